package org.talend.bigdata.common;

import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "Component.SchemaFieldDescription", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableSchemaFieldDescription
    implements Component.SchemaFieldDescription {
  private final String name;
  private final String type;
  private final @Nullable String comment;
  private final boolean isNullable;
  private final String pattern;
  private final boolean useLocalTimezone;
  private final boolean useGlobalTimestamp;
  private final boolean trim;
  private final boolean isPrecisionSet;
  private final Integer precision;
  private final boolean isScaleSet;
  private final Integer scale;
  private final @Nullable String newName;
  private final boolean first;
  private final @Nullable String after;
  private final @Nullable Object defaultValue;
  private final boolean advancedSeparator;
  private final Character thousandsSeparator;
  private final Character decimalSeparator;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableSchemaFieldDescription(ImmutableSchemaFieldDescription.Builder builder) {
    this.name = builder.name;
    this.type = builder.type;
    this.comment = builder.comment;
    this.newName = builder.newName;
    this.after = builder.after;
    this.defaultValue = builder.defaultValue;
    if (builder.isNullableIsSet()) {
      initShim.isNullable(builder.isNullable);
    }
    if (builder.pattern != null) {
      initShim.pattern(builder.pattern);
    }
    if (builder.useLocalTimezoneIsSet()) {
      initShim.useLocalTimezone(builder.useLocalTimezone);
    }
    if (builder.useGlobalTimestampIsSet()) {
      initShim.useGlobalTimestamp(builder.useGlobalTimestamp);
    }
    if (builder.trimIsSet()) {
      initShim.trim(builder.trim);
    }
    if (builder.isPrecisionSetIsSet()) {
      initShim.isPrecisionSet(builder.isPrecisionSet);
    }
    if (builder.precision != null) {
      initShim.precision(builder.precision);
    }
    if (builder.isScaleSetIsSet()) {
      initShim.isScaleSet(builder.isScaleSet);
    }
    if (builder.scale != null) {
      initShim.scale(builder.scale);
    }
    if (builder.firstIsSet()) {
      initShim.first(builder.first);
    }
    if (builder.advancedSeparatorIsSet()) {
      initShim.advancedSeparator(builder.advancedSeparator);
    }
    if (builder.thousandsSeparator != null) {
      initShim.thousandsSeparator(builder.thousandsSeparator);
    }
    if (builder.decimalSeparator != null) {
      initShim.decimalSeparator(builder.decimalSeparator);
    }
    this.isNullable = initShim.isNullable();
    this.pattern = initShim.pattern();
    this.useLocalTimezone = initShim.useLocalTimezone();
    this.useGlobalTimestamp = initShim.useGlobalTimestamp();
    this.trim = initShim.trim();
    this.isPrecisionSet = initShim.isPrecisionSet();
    this.precision = initShim.precision();
    this.isScaleSet = initShim.isScaleSet();
    this.scale = initShim.scale();
    this.first = initShim.first();
    this.advancedSeparator = initShim.advancedSeparator();
    this.thousandsSeparator = initShim.thousandsSeparator();
    this.decimalSeparator = initShim.decimalSeparator();
    this.initShim = null;
  }

  private ImmutableSchemaFieldDescription(
      String name,
      String type,
      @Nullable String comment,
      boolean isNullable,
      String pattern,
      boolean useLocalTimezone,
      boolean useGlobalTimestamp,
      boolean trim,
      boolean isPrecisionSet,
      Integer precision,
      boolean isScaleSet,
      Integer scale,
      @Nullable String newName,
      boolean first,
      @Nullable String after,
      @Nullable Object defaultValue,
      boolean advancedSeparator,
      Character thousandsSeparator,
      Character decimalSeparator) {
    this.name = name;
    this.type = type;
    this.comment = comment;
    this.isNullable = isNullable;
    this.pattern = pattern;
    this.useLocalTimezone = useLocalTimezone;
    this.useGlobalTimestamp = useGlobalTimestamp;
    this.trim = trim;
    this.isPrecisionSet = isPrecisionSet;
    this.precision = precision;
    this.isScaleSet = isScaleSet;
    this.scale = scale;
    this.newName = newName;
    this.first = first;
    this.after = after;
    this.defaultValue = defaultValue;
    this.advancedSeparator = advancedSeparator;
    this.thousandsSeparator = thousandsSeparator;
    this.decimalSeparator = decimalSeparator;
    this.initShim = null;
  }

  @Generated(from = "Component.SchemaFieldDescription", generator = "Immutables")
  private final class InitShim {
    private byte isNullableBuildStage = STAGE_UNINITIALIZED;
    private boolean isNullable;

    boolean isNullable() {
      if (isNullableBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isNullableBuildStage == STAGE_UNINITIALIZED) {
        isNullableBuildStage = STAGE_INITIALIZING;
        this.isNullable = ImmutableSchemaFieldDescription.this.isNullableInitialize();
        isNullableBuildStage = STAGE_INITIALIZED;
      }
      return this.isNullable;
    }

    void isNullable(boolean isNullable) {
      this.isNullable = isNullable;
      isNullableBuildStage = STAGE_INITIALIZED;
    }

    private byte patternBuildStage = STAGE_UNINITIALIZED;
    private String pattern;

    String pattern() {
      if (patternBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (patternBuildStage == STAGE_UNINITIALIZED) {
        patternBuildStage = STAGE_INITIALIZING;
        this.pattern = Objects.requireNonNull(ImmutableSchemaFieldDescription.this.patternInitialize(), "pattern");
        patternBuildStage = STAGE_INITIALIZED;
      }
      return this.pattern;
    }

    void pattern(String pattern) {
      this.pattern = pattern;
      patternBuildStage = STAGE_INITIALIZED;
    }

    private byte useLocalTimezoneBuildStage = STAGE_UNINITIALIZED;
    private boolean useLocalTimezone;

    boolean useLocalTimezone() {
      if (useLocalTimezoneBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useLocalTimezoneBuildStage == STAGE_UNINITIALIZED) {
        useLocalTimezoneBuildStage = STAGE_INITIALIZING;
        this.useLocalTimezone = ImmutableSchemaFieldDescription.this.useLocalTimezoneInitialize();
        useLocalTimezoneBuildStage = STAGE_INITIALIZED;
      }
      return this.useLocalTimezone;
    }

    void useLocalTimezone(boolean useLocalTimezone) {
      this.useLocalTimezone = useLocalTimezone;
      useLocalTimezoneBuildStage = STAGE_INITIALIZED;
    }

    private byte useGlobalTimestampBuildStage = STAGE_UNINITIALIZED;
    private boolean useGlobalTimestamp;

    boolean useGlobalTimestamp() {
      if (useGlobalTimestampBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useGlobalTimestampBuildStage == STAGE_UNINITIALIZED) {
        useGlobalTimestampBuildStage = STAGE_INITIALIZING;
        this.useGlobalTimestamp = ImmutableSchemaFieldDescription.this.useGlobalTimestampInitialize();
        useGlobalTimestampBuildStage = STAGE_INITIALIZED;
      }
      return this.useGlobalTimestamp;
    }

    void useGlobalTimestamp(boolean useGlobalTimestamp) {
      this.useGlobalTimestamp = useGlobalTimestamp;
      useGlobalTimestampBuildStage = STAGE_INITIALIZED;
    }

    private byte trimBuildStage = STAGE_UNINITIALIZED;
    private boolean trim;

    boolean trim() {
      if (trimBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (trimBuildStage == STAGE_UNINITIALIZED) {
        trimBuildStage = STAGE_INITIALIZING;
        this.trim = ImmutableSchemaFieldDescription.this.trimInitialize();
        trimBuildStage = STAGE_INITIALIZED;
      }
      return this.trim;
    }

    void trim(boolean trim) {
      this.trim = trim;
      trimBuildStage = STAGE_INITIALIZED;
    }

    private byte isPrecisionSetBuildStage = STAGE_UNINITIALIZED;
    private boolean isPrecisionSet;

    boolean isPrecisionSet() {
      if (isPrecisionSetBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isPrecisionSetBuildStage == STAGE_UNINITIALIZED) {
        isPrecisionSetBuildStage = STAGE_INITIALIZING;
        this.isPrecisionSet = ImmutableSchemaFieldDescription.this.isPrecisionSetInitialize();
        isPrecisionSetBuildStage = STAGE_INITIALIZED;
      }
      return this.isPrecisionSet;
    }

    void isPrecisionSet(boolean isPrecisionSet) {
      this.isPrecisionSet = isPrecisionSet;
      isPrecisionSetBuildStage = STAGE_INITIALIZED;
    }

    private byte precisionBuildStage = STAGE_UNINITIALIZED;
    private Integer precision;

    Integer precision() {
      if (precisionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (precisionBuildStage == STAGE_UNINITIALIZED) {
        precisionBuildStage = STAGE_INITIALIZING;
        this.precision = Objects.requireNonNull(ImmutableSchemaFieldDescription.this.precisionInitialize(), "precision");
        precisionBuildStage = STAGE_INITIALIZED;
      }
      return this.precision;
    }

    void precision(Integer precision) {
      this.precision = precision;
      precisionBuildStage = STAGE_INITIALIZED;
    }

    private byte isScaleSetBuildStage = STAGE_UNINITIALIZED;
    private boolean isScaleSet;

    boolean isScaleSet() {
      if (isScaleSetBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isScaleSetBuildStage == STAGE_UNINITIALIZED) {
        isScaleSetBuildStage = STAGE_INITIALIZING;
        this.isScaleSet = ImmutableSchemaFieldDescription.this.isScaleSetInitialize();
        isScaleSetBuildStage = STAGE_INITIALIZED;
      }
      return this.isScaleSet;
    }

    void isScaleSet(boolean isScaleSet) {
      this.isScaleSet = isScaleSet;
      isScaleSetBuildStage = STAGE_INITIALIZED;
    }

    private byte scaleBuildStage = STAGE_UNINITIALIZED;
    private Integer scale;

    Integer scale() {
      if (scaleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (scaleBuildStage == STAGE_UNINITIALIZED) {
        scaleBuildStage = STAGE_INITIALIZING;
        this.scale = Objects.requireNonNull(ImmutableSchemaFieldDescription.this.scaleInitialize(), "scale");
        scaleBuildStage = STAGE_INITIALIZED;
      }
      return this.scale;
    }

    void scale(Integer scale) {
      this.scale = scale;
      scaleBuildStage = STAGE_INITIALIZED;
    }

    private byte firstBuildStage = STAGE_UNINITIALIZED;
    private boolean first;

    boolean first() {
      if (firstBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (firstBuildStage == STAGE_UNINITIALIZED) {
        firstBuildStage = STAGE_INITIALIZING;
        this.first = ImmutableSchemaFieldDescription.this.firstInitialize();
        firstBuildStage = STAGE_INITIALIZED;
      }
      return this.first;
    }

    void first(boolean first) {
      this.first = first;
      firstBuildStage = STAGE_INITIALIZED;
    }

    private byte advancedSeparatorBuildStage = STAGE_UNINITIALIZED;
    private boolean advancedSeparator;

    boolean advancedSeparator() {
      if (advancedSeparatorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (advancedSeparatorBuildStage == STAGE_UNINITIALIZED) {
        advancedSeparatorBuildStage = STAGE_INITIALIZING;
        this.advancedSeparator = ImmutableSchemaFieldDescription.this.advancedSeparatorInitialize();
        advancedSeparatorBuildStage = STAGE_INITIALIZED;
      }
      return this.advancedSeparator;
    }

    void advancedSeparator(boolean advancedSeparator) {
      this.advancedSeparator = advancedSeparator;
      advancedSeparatorBuildStage = STAGE_INITIALIZED;
    }

    private byte thousandsSeparatorBuildStage = STAGE_UNINITIALIZED;
    private Character thousandsSeparator;

    Character thousandsSeparator() {
      if (thousandsSeparatorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (thousandsSeparatorBuildStage == STAGE_UNINITIALIZED) {
        thousandsSeparatorBuildStage = STAGE_INITIALIZING;
        this.thousandsSeparator = Objects.requireNonNull(ImmutableSchemaFieldDescription.this.thousandsSeparatorInitialize(), "thousandsSeparator");
        thousandsSeparatorBuildStage = STAGE_INITIALIZED;
      }
      return this.thousandsSeparator;
    }

    void thousandsSeparator(Character thousandsSeparator) {
      this.thousandsSeparator = thousandsSeparator;
      thousandsSeparatorBuildStage = STAGE_INITIALIZED;
    }

    private byte decimalSeparatorBuildStage = STAGE_UNINITIALIZED;
    private Character decimalSeparator;

    Character decimalSeparator() {
      if (decimalSeparatorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (decimalSeparatorBuildStage == STAGE_UNINITIALIZED) {
        decimalSeparatorBuildStage = STAGE_INITIALIZING;
        this.decimalSeparator = Objects.requireNonNull(ImmutableSchemaFieldDescription.this.decimalSeparatorInitialize(), "decimalSeparator");
        decimalSeparatorBuildStage = STAGE_INITIALIZED;
      }
      return this.decimalSeparator;
    }

    void decimalSeparator(Character decimalSeparator) {
      this.decimalSeparator = decimalSeparator;
      decimalSeparatorBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isNullableBuildStage == STAGE_INITIALIZING) attributes.add("isNullable");
      if (patternBuildStage == STAGE_INITIALIZING) attributes.add("pattern");
      if (useLocalTimezoneBuildStage == STAGE_INITIALIZING) attributes.add("useLocalTimezone");
      if (useGlobalTimestampBuildStage == STAGE_INITIALIZING) attributes.add("useGlobalTimestamp");
      if (trimBuildStage == STAGE_INITIALIZING) attributes.add("trim");
      if (isPrecisionSetBuildStage == STAGE_INITIALIZING) attributes.add("isPrecisionSet");
      if (precisionBuildStage == STAGE_INITIALIZING) attributes.add("precision");
      if (isScaleSetBuildStage == STAGE_INITIALIZING) attributes.add("isScaleSet");
      if (scaleBuildStage == STAGE_INITIALIZING) attributes.add("scale");
      if (firstBuildStage == STAGE_INITIALIZING) attributes.add("first");
      if (advancedSeparatorBuildStage == STAGE_INITIALIZING) attributes.add("advancedSeparator");
      if (thousandsSeparatorBuildStage == STAGE_INITIALIZING) attributes.add("thousandsSeparator");
      if (decimalSeparatorBuildStage == STAGE_INITIALIZING) attributes.add("decimalSeparator");
      return "Cannot build SchemaFieldDescription, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile InitShim initShim = new InitShim();

  private boolean isNullableInitialize() {
    return Component.SchemaFieldDescription.super.isNullable();
  }

  private String patternInitialize() {
    return Component.SchemaFieldDescription.super.pattern();
  }

  private boolean useLocalTimezoneInitialize() {
    return Component.SchemaFieldDescription.super.useLocalTimezone();
  }

  private boolean useGlobalTimestampInitialize() {
    return Component.SchemaFieldDescription.super.useGlobalTimestamp();
  }

  private boolean trimInitialize() {
    return Component.SchemaFieldDescription.super.trim();
  }

  private boolean isPrecisionSetInitialize() {
    return Component.SchemaFieldDescription.super.isPrecisionSet();
  }

  private Integer precisionInitialize() {
    return Component.SchemaFieldDescription.super.precision();
  }

  private boolean isScaleSetInitialize() {
    return Component.SchemaFieldDescription.super.isScaleSet();
  }

  private Integer scaleInitialize() {
    return Component.SchemaFieldDescription.super.scale();
  }

  private boolean firstInitialize() {
    return Component.SchemaFieldDescription.super.first();
  }

  private boolean advancedSeparatorInitialize() {
    return Component.SchemaFieldDescription.super.advancedSeparator();
  }

  private Character thousandsSeparatorInitialize() {
    return Component.SchemaFieldDescription.super.thousandsSeparator();
  }

  private Character decimalSeparatorInitialize() {
    return Component.SchemaFieldDescription.super.decimalSeparator();
  }

  /**
   * @return The value of the {@code isNullable} attribute
   */
  @Override
  public boolean isNullable() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isNullable()
        : this.isNullable;
  }

  /**
   * @return The value of the {@code pattern} attribute
   */
  @Override
  public String pattern() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.pattern()
        : this.pattern;
  }

  /**
   * @return The value of the {@code useLocalTimezone} attribute
   */
  @Override
  public boolean useLocalTimezone() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useLocalTimezone()
        : this.useLocalTimezone;
  }

  /**
   * @return The value of the {@code useGlobalTimestamp} attribute
   */
  @Override
  public boolean useGlobalTimestamp() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useGlobalTimestamp()
        : this.useGlobalTimestamp;
  }

  /**
   * @return The value of the {@code trim} attribute
   */
  @Override
  public boolean trim() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.trim()
        : this.trim;
  }

  /**
   * @return The value of the {@code isPrecisionSet} attribute
   */
  @Override
  public boolean isPrecisionSet() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isPrecisionSet()
        : this.isPrecisionSet;
  }

  /**
   * @return The value of the {@code precision} attribute
   */
  @Override
  public Integer precision() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.precision()
        : this.precision;
  }

  /**
   * @return The value of the {@code isScaleSet} attribute
   */
  @Override
  public boolean isScaleSet() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isScaleSet()
        : this.isScaleSet;
  }

  /**
   * @return The value of the {@code scale} attribute
   */
  @Override
  public Integer scale() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.scale()
        : this.scale;
  }

  /**
   * @return The value of the {@code first} attribute
   */
  @Override
  public boolean first() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.first()
        : this.first;
  }

  /**
   * @return The value of the {@code advancedSeparator} attribute
   */
  @Override
  public boolean advancedSeparator() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.advancedSeparator()
        : this.advancedSeparator;
  }

  /**
   * @return The value of the {@code thousandsSeparator} attribute
   */
  @Override
  public Character thousandsSeparator() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.thousandsSeparator()
        : this.thousandsSeparator;
  }

  /**
   * @return The value of the {@code decimalSeparator} attribute
   */
  @Override
  public Character decimalSeparator() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.decimalSeparator()
        : this.decimalSeparator;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public String type() {
    return type;
  }

  /**
   * @return The value of the {@code comment} attribute
   */
  @Override
  public Optional<String> comment() {
    return Optional.ofNullable(comment);
  }

  /**
   * @return The value of the {@code newName} attribute
   */
  @Override
  public Optional<String> newName() {
    return Optional.ofNullable(newName);
  }

  /**
   * @return The value of the {@code after} attribute
   */
  @Override
  public Optional<String> after() {
    return Optional.ofNullable(after);
  }

  /**
   * @return The value of the {@code defaultValue} attribute
   */
  @Override
  public @Nullable Object defaultValue() {
    return defaultValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#name() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        newValue,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#type() type} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        newValue,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link Component.SchemaFieldDescription#comment() comment} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for comment
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchemaFieldDescription withComment(String value) {
    String newValue = Objects.requireNonNull(value, "comment");
    if (Objects.equals(this.comment, newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        newValue,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Component.SchemaFieldDescription#comment() comment} attribute.
   * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for comment
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchemaFieldDescription withComment(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.comment, value)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        value,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#isNullable() isNullable} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isNullable
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withIsNullable(boolean value) {
    if (this.isNullable == value) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        value,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#pattern() pattern} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pattern
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withPattern(String value) {
    String newValue = Objects.requireNonNull(value, "pattern");
    if (this.pattern.equals(newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        newValue,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#useLocalTimezone() useLocalTimezone} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useLocalTimezone
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withUseLocalTimezone(boolean value) {
    if (this.useLocalTimezone == value) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        value,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#useGlobalTimestamp() useGlobalTimestamp} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useGlobalTimestamp
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withUseGlobalTimestamp(boolean value) {
    if (this.useGlobalTimestamp == value) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        value,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#trim() trim} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for trim
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withTrim(boolean value) {
    if (this.trim == value) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        value,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#isPrecisionSet() isPrecisionSet} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPrecisionSet
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withIsPrecisionSet(boolean value) {
    if (this.isPrecisionSet == value) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        value,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#precision() precision} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for precision
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withPrecision(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "precision");
    if (this.precision.equals(newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        newValue,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#isScaleSet() isScaleSet} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isScaleSet
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withIsScaleSet(boolean value) {
    if (this.isScaleSet == value) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        value,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#scale() scale} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scale
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withScale(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "scale");
    if (this.scale.equals(newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        newValue,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link Component.SchemaFieldDescription#newName() newName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for newName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchemaFieldDescription withNewName(String value) {
    String newValue = Objects.requireNonNull(value, "newName");
    if (Objects.equals(this.newName, newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        newValue,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Component.SchemaFieldDescription#newName() newName} attribute.
   * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for newName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchemaFieldDescription withNewName(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.newName, value)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        value,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#first() first} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for first
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withFirst(boolean value) {
    if (this.first == value) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        value,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link Component.SchemaFieldDescription#after() after} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for after
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchemaFieldDescription withAfter(String value) {
    String newValue = Objects.requireNonNull(value, "after");
    if (Objects.equals(this.after, newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        newValue,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Component.SchemaFieldDescription#after() after} attribute.
   * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for after
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchemaFieldDescription withAfter(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.after, value)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        value,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#defaultValue() defaultValue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for defaultValue (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withDefaultValue(@Nullable Object value) {
    if (this.defaultValue == value) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        value,
        this.advancedSeparator,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#advancedSeparator() advancedSeparator} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advancedSeparator
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withAdvancedSeparator(boolean value) {
    if (this.advancedSeparator == value) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        value,
        this.thousandsSeparator,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#thousandsSeparator() thousandsSeparator} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for thousandsSeparator
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withThousandsSeparator(Character value) {
    Character newValue = Objects.requireNonNull(value, "thousandsSeparator");
    if (this.thousandsSeparator.equals(newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        newValue,
        this.decimalSeparator);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Component.SchemaFieldDescription#decimalSeparator() decimalSeparator} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for decimalSeparator
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchemaFieldDescription withDecimalSeparator(Character value) {
    Character newValue = Objects.requireNonNull(value, "decimalSeparator");
    if (this.decimalSeparator.equals(newValue)) return this;
    return new ImmutableSchemaFieldDescription(
        this.name,
        this.type,
        this.comment,
        this.isNullable,
        this.pattern,
        this.useLocalTimezone,
        this.useGlobalTimestamp,
        this.trim,
        this.isPrecisionSet,
        this.precision,
        this.isScaleSet,
        this.scale,
        this.newName,
        this.first,
        this.after,
        this.defaultValue,
        this.advancedSeparator,
        this.thousandsSeparator,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSchemaFieldDescription
        && equalTo(0, (ImmutableSchemaFieldDescription) another);
  }

  private boolean equalTo(int synthetic, ImmutableSchemaFieldDescription another) {
    return name.equals(another.name)
        && type.equals(another.type)
        && Objects.equals(comment, another.comment)
        && isNullable == another.isNullable
        && pattern.equals(another.pattern)
        && useLocalTimezone == another.useLocalTimezone
        && useGlobalTimestamp == another.useGlobalTimestamp
        && trim == another.trim
        && isPrecisionSet == another.isPrecisionSet
        && precision.equals(another.precision)
        && isScaleSet == another.isScaleSet
        && scale.equals(another.scale)
        && Objects.equals(newName, another.newName)
        && first == another.first
        && Objects.equals(after, another.after)
        && Objects.equals(defaultValue, another.defaultValue)
        && advancedSeparator == another.advancedSeparator
        && thousandsSeparator.equals(another.thousandsSeparator)
        && decimalSeparator.equals(another.decimalSeparator);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code type}, {@code comment}, {@code isNullable}, {@code pattern}, {@code useLocalTimezone}, {@code useGlobalTimestamp}, {@code trim}, {@code isPrecisionSet}, {@code precision}, {@code isScaleSet}, {@code scale}, {@code newName}, {@code first}, {@code after}, {@code defaultValue}, {@code advancedSeparator}, {@code thousandsSeparator}, {@code decimalSeparator}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + type.hashCode();
    h += (h << 5) + Objects.hashCode(comment);
    h += (h << 5) + Booleans.hashCode(isNullable);
    h += (h << 5) + pattern.hashCode();
    h += (h << 5) + Booleans.hashCode(useLocalTimezone);
    h += (h << 5) + Booleans.hashCode(useGlobalTimestamp);
    h += (h << 5) + Booleans.hashCode(trim);
    h += (h << 5) + Booleans.hashCode(isPrecisionSet);
    h += (h << 5) + precision.hashCode();
    h += (h << 5) + Booleans.hashCode(isScaleSet);
    h += (h << 5) + scale.hashCode();
    h += (h << 5) + Objects.hashCode(newName);
    h += (h << 5) + Booleans.hashCode(first);
    h += (h << 5) + Objects.hashCode(after);
    h += (h << 5) + Objects.hashCode(defaultValue);
    h += (h << 5) + Booleans.hashCode(advancedSeparator);
    h += (h << 5) + thousandsSeparator.hashCode();
    h += (h << 5) + decimalSeparator.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SchemaFieldDescription} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SchemaFieldDescription")
        .omitNullValues()
        .add("name", name)
        .add("type", type)
        .add("comment", comment)
        .add("isNullable", isNullable)
        .add("pattern", pattern)
        .add("useLocalTimezone", useLocalTimezone)
        .add("useGlobalTimestamp", useGlobalTimestamp)
        .add("trim", trim)
        .add("isPrecisionSet", isPrecisionSet)
        .add("precision", precision)
        .add("isScaleSet", isScaleSet)
        .add("scale", scale)
        .add("newName", newName)
        .add("first", first)
        .add("after", after)
        .add("defaultValue", defaultValue)
        .add("advancedSeparator", advancedSeparator)
        .add("thousandsSeparator", thousandsSeparator)
        .add("decimalSeparator", decimalSeparator)
        .toString();
  }

  /**
   * Construct a new immutable {@code SchemaFieldDescription} instance.
   * @param instance The instance to copy
   * @return A copied immutable SchemaFieldDescription instance
   */
  public static ImmutableSchemaFieldDescription copyOf(Component.SchemaFieldDescription instance) {
    if (instance instanceof ImmutableSchemaFieldDescription) {
      return (ImmutableSchemaFieldDescription) instance;
    }
    return ImmutableSchemaFieldDescription.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSchemaFieldDescription ImmutableSchemaFieldDescription}.
   * @return A new ImmutableSchemaFieldDescription builder
   */
  public static ImmutableSchemaFieldDescription.Builder builder() {
    return new ImmutableSchemaFieldDescription.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSchemaFieldDescription ImmutableSchemaFieldDescription}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Component.SchemaFieldDescription", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_TYPE = 0x2L;
    private static final long OPT_BIT_IS_NULLABLE = 0x1L;
    private static final long OPT_BIT_USE_LOCAL_TIMEZONE = 0x2L;
    private static final long OPT_BIT_USE_GLOBAL_TIMESTAMP = 0x4L;
    private static final long OPT_BIT_TRIM = 0x8L;
    private static final long OPT_BIT_IS_PRECISION_SET = 0x10L;
    private static final long OPT_BIT_IS_SCALE_SET = 0x20L;
    private static final long OPT_BIT_FIRST = 0x40L;
    private static final long OPT_BIT_ADVANCED_SEPARATOR = 0x80L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String name;
    private @Nullable String type;
    private @Nullable String comment;
    private boolean isNullable;
    private @Nullable String pattern;
    private boolean useLocalTimezone;
    private boolean useGlobalTimestamp;
    private boolean trim;
    private boolean isPrecisionSet;
    private @Nullable Integer precision;
    private boolean isScaleSet;
    private @Nullable Integer scale;
    private @Nullable String newName;
    private boolean first;
    private @Nullable String after;
    private @Nullable Object defaultValue;
    private boolean advancedSeparator;
    private @Nullable Character thousandsSeparator;
    private @Nullable Character decimalSeparator;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Component.SchemaFieldDescription} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(Component.SchemaFieldDescription instance) {
      Objects.requireNonNull(instance, "instance");
      name(instance.name());
      type(instance.type());
      Optional<String> commentOptional = instance.comment();
      if (commentOptional.isPresent()) {
        comment(commentOptional);
      }
      isNullable(instance.isNullable());
      pattern(instance.pattern());
      useLocalTimezone(instance.useLocalTimezone());
      useGlobalTimestamp(instance.useGlobalTimestamp());
      trim(instance.trim());
      isPrecisionSet(instance.isPrecisionSet());
      precision(instance.precision());
      isScaleSet(instance.isScaleSet());
      scale(instance.scale());
      Optional<String> newNameOptional = instance.newName();
      if (newNameOptional.isPresent()) {
        newName(newNameOptional);
      }
      first(instance.first());
      Optional<String> afterOptional = instance.after();
      if (afterOptional.isPresent()) {
        after(afterOptional);
      }
      @Nullable Object defaultValueValue = instance.defaultValue();
      if (defaultValueValue != null) {
        defaultValue(defaultValueValue);
      }
      advancedSeparator(instance.advancedSeparator());
      thousandsSeparator(instance.thousandsSeparator());
      decimalSeparator(instance.decimalSeparator());
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the optional value {@link Component.SchemaFieldDescription#comment() comment} to comment.
     * @param comment The value for comment
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder comment(String comment) {
      this.comment = Objects.requireNonNull(comment, "comment");
      return this;
    }

    /**
     * Initializes the optional value {@link Component.SchemaFieldDescription#comment() comment} to comment.
     * @param comment The value for comment
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder comment(Optional<String> comment) {
      this.comment = comment.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#isNullable() isNullable} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Component.SchemaFieldDescription#isNullable() isNullable}.</em>
     * @param isNullable The value for isNullable 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isNullable(boolean isNullable) {
      this.isNullable = isNullable;
      optBits |= OPT_BIT_IS_NULLABLE;
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#pattern() pattern} attribute.
     * @param pattern The value for pattern 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pattern(String pattern) {
      this.pattern = Objects.requireNonNull(pattern, "pattern");
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#useLocalTimezone() useLocalTimezone} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Component.SchemaFieldDescription#useLocalTimezone() useLocalTimezone}.</em>
     * @param useLocalTimezone The value for useLocalTimezone 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useLocalTimezone(boolean useLocalTimezone) {
      this.useLocalTimezone = useLocalTimezone;
      optBits |= OPT_BIT_USE_LOCAL_TIMEZONE;
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#useGlobalTimestamp() useGlobalTimestamp} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Component.SchemaFieldDescription#useGlobalTimestamp() useGlobalTimestamp}.</em>
     * @param useGlobalTimestamp The value for useGlobalTimestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGlobalTimestamp(boolean useGlobalTimestamp) {
      this.useGlobalTimestamp = useGlobalTimestamp;
      optBits |= OPT_BIT_USE_GLOBAL_TIMESTAMP;
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#trim() trim} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Component.SchemaFieldDescription#trim() trim}.</em>
     * @param trim The value for trim 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trim(boolean trim) {
      this.trim = trim;
      optBits |= OPT_BIT_TRIM;
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#isPrecisionSet() isPrecisionSet} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Component.SchemaFieldDescription#isPrecisionSet() isPrecisionSet}.</em>
     * @param isPrecisionSet The value for isPrecisionSet 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isPrecisionSet(boolean isPrecisionSet) {
      this.isPrecisionSet = isPrecisionSet;
      optBits |= OPT_BIT_IS_PRECISION_SET;
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#precision() precision} attribute.
     * @param precision The value for precision 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder precision(Integer precision) {
      this.precision = Objects.requireNonNull(precision, "precision");
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#isScaleSet() isScaleSet} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Component.SchemaFieldDescription#isScaleSet() isScaleSet}.</em>
     * @param isScaleSet The value for isScaleSet 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isScaleSet(boolean isScaleSet) {
      this.isScaleSet = isScaleSet;
      optBits |= OPT_BIT_IS_SCALE_SET;
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#scale() scale} attribute.
     * @param scale The value for scale 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder scale(Integer scale) {
      this.scale = Objects.requireNonNull(scale, "scale");
      return this;
    }

    /**
     * Initializes the optional value {@link Component.SchemaFieldDescription#newName() newName} to newName.
     * @param newName The value for newName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder newName(String newName) {
      this.newName = Objects.requireNonNull(newName, "newName");
      return this;
    }

    /**
     * Initializes the optional value {@link Component.SchemaFieldDescription#newName() newName} to newName.
     * @param newName The value for newName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder newName(Optional<String> newName) {
      this.newName = newName.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#first() first} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Component.SchemaFieldDescription#first() first}.</em>
     * @param first The value for first 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder first(boolean first) {
      this.first = first;
      optBits |= OPT_BIT_FIRST;
      return this;
    }

    /**
     * Initializes the optional value {@link Component.SchemaFieldDescription#after() after} to after.
     * @param after The value for after
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder after(String after) {
      this.after = Objects.requireNonNull(after, "after");
      return this;
    }

    /**
     * Initializes the optional value {@link Component.SchemaFieldDescription#after() after} to after.
     * @param after The value for after
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder after(Optional<String> after) {
      this.after = after.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#defaultValue() defaultValue} attribute.
     * @param defaultValue The value for defaultValue (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder defaultValue(@Nullable Object defaultValue) {
      this.defaultValue = defaultValue;
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#advancedSeparator() advancedSeparator} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Component.SchemaFieldDescription#advancedSeparator() advancedSeparator}.</em>
     * @param advancedSeparator The value for advancedSeparator 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder advancedSeparator(boolean advancedSeparator) {
      this.advancedSeparator = advancedSeparator;
      optBits |= OPT_BIT_ADVANCED_SEPARATOR;
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#thousandsSeparator() thousandsSeparator} attribute.
     * @param thousandsSeparator The value for thousandsSeparator 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder thousandsSeparator(Character thousandsSeparator) {
      this.thousandsSeparator = Objects.requireNonNull(thousandsSeparator, "thousandsSeparator");
      return this;
    }

    /**
     * Initializes the value for the {@link Component.SchemaFieldDescription#decimalSeparator() decimalSeparator} attribute.
     * @param decimalSeparator The value for decimalSeparator 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder decimalSeparator(Character decimalSeparator) {
      this.decimalSeparator = Objects.requireNonNull(decimalSeparator, "decimalSeparator");
      return this;
    }

    /**
     * Builds a new {@link ImmutableSchemaFieldDescription ImmutableSchemaFieldDescription}.
     * @return An immutable instance of SchemaFieldDescription
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSchemaFieldDescription build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSchemaFieldDescription(this);
    }

    private boolean isNullableIsSet() {
      return (optBits & OPT_BIT_IS_NULLABLE) != 0;
    }

    private boolean useLocalTimezoneIsSet() {
      return (optBits & OPT_BIT_USE_LOCAL_TIMEZONE) != 0;
    }

    private boolean useGlobalTimestampIsSet() {
      return (optBits & OPT_BIT_USE_GLOBAL_TIMESTAMP) != 0;
    }

    private boolean trimIsSet() {
      return (optBits & OPT_BIT_TRIM) != 0;
    }

    private boolean isPrecisionSetIsSet() {
      return (optBits & OPT_BIT_IS_PRECISION_SET) != 0;
    }

    private boolean isScaleSetIsSet() {
      return (optBits & OPT_BIT_IS_SCALE_SET) != 0;
    }

    private boolean firstIsSet() {
      return (optBits & OPT_BIT_FIRST) != 0;
    }

    private boolean advancedSeparatorIsSet() {
      return (optBits & OPT_BIT_ADVANCED_SEPARATOR) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build SchemaFieldDescription, some of required attributes are not set " + attributes;
    }
  }
}
