package org.talend.bigdata.structuredstreaming.misc.rate;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "TRateInput", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableTRateInput extends TRateInput {
  private final SparkSession sparkSession;
  private final Class<Row> rowClass;
  private final Encoder<Row> encoder;
  private final JavaSparkContext context;
  private final ImmutableMap<String, String> options;
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final @Nullable WatermarkingType enableWatermarking;
  private final @Nullable String watermarkColumn;
  private final @Nullable String watermarkDelay;

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTRateInput(SparkSession sparkSession) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.schemaFieldDescriptions = ImmutableList.of();
    this.enableWatermarking = null;
    this.watermarkColumn = null;
    this.watermarkDelay = null;
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.initShim = null;
  }

  private ImmutableTRateInput(ImmutableTRateInput.Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    if (builder.rowClass != null) {
      this.initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      this.initShim.encoder(builder.encoder);
    }
    if (builder.optionsIsSet()) {
      this.initShim.options(builder.options.build());
    }
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.initShim = null;
  }

  private ImmutableTRateInput(
      SparkSession sparkSession,
      Class<Row> rowClass,
      Encoder<Row> encoder,
      ImmutableMap<String, String> options,
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      @Nullable WatermarkingType enableWatermarking,
      @Nullable String watermarkColumn,
      @Nullable String watermarkDelay) {
    this.sparkSession = sparkSession;
    this.initShim.rowClass(rowClass);
    this.initShim.encoder(encoder);
    this.initShim.options(options);
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    this.enableWatermarking = enableWatermarking;
    this.watermarkColumn = watermarkColumn;
    this.watermarkDelay = watermarkDelay;
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TRateInput", generator = "Immutables")
  private final class InitShim {
    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTRateInput.super.rowClass(), "rowClass");
        rowClassBuildStage = STAGE_INITIALIZED;
      }
      return this.rowClass;
    }

    void rowClass(Class<Row> rowClass) {
      this.rowClass = rowClass;
      rowClassBuildStage = STAGE_INITIALIZED;
    }

    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private Encoder<Row> encoder;

    Encoder<Row> encoder() {
      if (encoderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (encoderBuildStage == STAGE_UNINITIALIZED) {
        encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(ImmutableTRateInput.super.encoder(), "encoder");
        encoderBuildStage = STAGE_INITIALIZED;
      }
      return this.encoder;
    }

    void encoder(Encoder<Row> encoder) {
      this.encoder = encoder;
      encoderBuildStage = STAGE_INITIALIZED;
    }

    private byte contextBuildStage = STAGE_UNINITIALIZED;
    private JavaSparkContext context;

    JavaSparkContext context() {
      if (contextBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (contextBuildStage == STAGE_UNINITIALIZED) {
        contextBuildStage = STAGE_INITIALIZING;
        this.context = Objects.requireNonNull(ImmutableTRateInput.super.context(), "context");
        contextBuildStage = STAGE_INITIALIZED;
      }
      return this.context;
    }

    private byte optionsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableMap<String, String> options;

    ImmutableMap<String, String> options() {
      if (optionsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (optionsBuildStage == STAGE_UNINITIALIZED) {
        optionsBuildStage = STAGE_INITIALIZING;
        this.options = ImmutableMap.copyOf(ImmutableTRateInput.super.options());
        optionsBuildStage = STAGE_INITIALIZED;
      }
      return this.options;
    }

    void options(ImmutableMap<String, String> options) {
      this.options = options;
      optionsBuildStage = STAGE_INITIALIZED;
    }

    private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType outputRowStruct;

    StructType getOutputRowStruct() {
      if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
        outputRowStructBuildStage = STAGE_INITIALIZING;
        this.outputRowStruct = Objects.requireNonNull(ImmutableTRateInput.super.getOutputRowStruct(), "outputRowStruct");
        outputRowStructBuildStage = STAGE_INITIALIZED;
      }
      return this.outputRowStruct;
    }

    private byte stringTypedOutputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType stringTypedOutputRowStruct;

    StructType getStringTypedOutputRowStruct() {
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (stringTypedOutputRowStructBuildStage == STAGE_UNINITIALIZED) {
        stringTypedOutputRowStructBuildStage = STAGE_INITIALIZING;
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTRateInput.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
        stringTypedOutputRowStructBuildStage = STAGE_INITIALIZED;
      }
      return this.stringTypedOutputRowStruct;
    }

    private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
    private Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

    Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTRateInput.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (contextBuildStage == STAGE_INITIALIZING) attributes.add("context");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      return "Cannot build TRateInput, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code sparkSession} attribute
   */
  @Override
  public SparkSession sparkSession() {
    return sparkSession;
  }

  /**
   * @return The value of the {@code rowClass} attribute
   */
  @Override
  public Class<Row> rowClass() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  /**
   * @return The value of the {@code encoder} attribute
   */
  @Override
  public Encoder<Row> encoder() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  /**
   * @return The value of the {@code context} attribute
   */
  @Override
  public JavaSparkContext context() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.context()
        : this.context;
  }

  /**
   * @return The value of the {@code options} attribute
   */
  @Override
  public ImmutableMap<String, String> options() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.options()
        : this.options;
  }

  /**
   * @return The value of the {@code schemaFieldDescriptions} attribute
   */
  @Override
  public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
    return schemaFieldDescriptions;
  }

  /**
   * @return The computed-at-construction value of the {@code outputRowStruct} attribute
   */
  @Override
  public StructType getOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  /**
   * @return The computed-at-construction value of the {@code stringTypedOutputRowStruct} attribute
   */
  @Override
  public StructType getStringTypedOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  /**
   * @return The computed-at-construction value of the {@code schemaFieldDescriptionsMap} attribute
   */
  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  /**
   * @return The value of the {@code enableWatermarking} attribute
   */
  @Override
  public Optional<WatermarkingType> enableWatermarking() {
    return Optional.ofNullable(enableWatermarking);
  }

  /**
   * @return The value of the {@code watermarkColumn} attribute
   */
  @Override
  public Optional<String> watermarkColumn() {
    return Optional.ofNullable(watermarkColumn);
  }

  /**
   * @return The value of the {@code watermarkDelay} attribute
   */
  @Override
  public Optional<String> watermarkDelay() {
    return Optional.ofNullable(watermarkDelay);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TRateInput#sparkSession() sparkSession} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTRateInput withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTRateInput(
        newValue,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TRateInput#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTRateInput withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTRateInput(
        this.sparkSession,
        newValue,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TRateInput#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTRateInput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        newValue,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object by replacing the {@link TRateInput#options() options} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTRateInput withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        newValue,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TRateInput#schemaFieldDescriptions() schemaFieldDescriptions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTRateInput withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TRateInput#schemaFieldDescriptions() schemaFieldDescriptions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTRateInput withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TRateInput#enableWatermarking() enableWatermarking} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTRateInput withEnableWatermarking(WatermarkingType value) {
    @Nullable WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        newValue,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TRateInput#enableWatermarking() enableWatermarking} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTRateInput withEnableWatermarking(Optional<? extends WatermarkingType> optional) {
    @Nullable WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        value,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TRateInput#watermarkColumn() watermarkColumn} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTRateInput withWatermarkColumn(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        newValue,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TRateInput#watermarkColumn() watermarkColumn} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTRateInput withWatermarkColumn(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        value,
        this.watermarkDelay);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TRateInput#watermarkDelay() watermarkDelay} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTRateInput withWatermarkDelay(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TRateInput#watermarkDelay() watermarkDelay} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTRateInput withWatermarkDelay(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTRateInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTRateInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTRateInput
        && equalTo(0, (ImmutableTRateInput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTRateInput another) {
    return sparkSession.equals(another.sparkSession)
        && rowClass.equals(another.rowClass)
        && encoder.equals(another.encoder)
        && context.equals(another.context)
        && options.equals(another.options)
        && schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
        && outputRowStruct.equals(another.outputRowStruct)
        && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
        && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
        && Objects.equals(enableWatermarking, another.enableWatermarking)
        && Objects.equals(watermarkColumn, another.watermarkColumn)
        && Objects.equals(watermarkDelay, another.watermarkDelay);
  }

  /**
   * Computes a hash code from attributes: {@code sparkSession}, {@code rowClass}, {@code encoder}, {@code context}, {@code options}, {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code enableWatermarking}, {@code watermarkColumn}, {@code watermarkDelay}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sparkSession.hashCode();
    h += (h << 5) + rowClass.hashCode();
    h += (h << 5) + encoder.hashCode();
    h += (h << 5) + context.hashCode();
    h += (h << 5) + options.hashCode();
    h += (h << 5) + schemaFieldDescriptions.hashCode();
    h += (h << 5) + outputRowStruct.hashCode();
    h += (h << 5) + stringTypedOutputRowStruct.hashCode();
    h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
    h += (h << 5) + Objects.hashCode(enableWatermarking);
    h += (h << 5) + Objects.hashCode(watermarkColumn);
    h += (h << 5) + Objects.hashCode(watermarkDelay);
    return h;
  }

  /**
   * Prints the immutable value {@code TRateInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TRateInput")
        .omitNullValues()
        .add("sparkSession", sparkSession)
        .add("rowClass", rowClass)
        .add("encoder", encoder)
        .add("context", context)
        .add("options", options)
        .add("schemaFieldDescriptions", schemaFieldDescriptions)
        .add("outputRowStruct", outputRowStruct)
        .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
        .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
        .add("enableWatermarking", enableWatermarking)
        .add("watermarkColumn", watermarkColumn)
        .add("watermarkDelay", watermarkDelay)
        .toString();
  }

  /**
   * Construct a new immutable {@code TRateInput} instance.
  * @param sparkSession The value for the {@code sparkSession} attribute
   * @return An immutable TRateInput instance
   */
  public static ImmutableTRateInput of(SparkSession sparkSession) {
    return new ImmutableTRateInput(sparkSession);
  }

  /**
   * Creates an immutable copy of a {@link TRateInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TRateInput instance
   */
  public static ImmutableTRateInput copyOf(TRateInput instance) {
    if (instance instanceof ImmutableTRateInput) {
      return (ImmutableTRateInput) instance;
    }
    return ImmutableTRateInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTRateInput ImmutableTRateInput}.
   * <pre>
   * ImmutableTRateInput.builder()
   *    .rowClass(org.apache.spark.sql.Row) // optional {@link TRateInput#rowClass() rowClass}
   *    .encoder(org.apache.spark.sql.Encoder&lt;org.apache.spark.sql.Row&gt;) // optional {@link TRateInput#encoder() encoder}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TRateInput#options() options} mappings
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link Component.WithSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .enableWatermarking(org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType) // optional {@link TRateInput#enableWatermarking() enableWatermarking}
   *    .watermarkColumn(String) // optional {@link TRateInput#watermarkColumn() watermarkColumn}
   *    .watermarkDelay(String) // optional {@link TRateInput#watermarkDelay() watermarkDelay}
   *    .build();
   * </pre>
   * @return A new ImmutableTRateInput builder
   */
  public static ImmutableTRateInput.Builder builder() {
    return new ImmutableTRateInput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTRateInput ImmutableTRateInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TRateInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPARK_SESSION = 0x1L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable SparkSession sparkSession;
    private @Nullable Class<Row> rowClass;
    private @Nullable Encoder<Row> encoder;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private @Nullable WatermarkingType enableWatermarking;
    private @Nullable String watermarkColumn;
    private @Nullable String watermarkDelay;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.misc.rate.TRateInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TRateInput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.common.Component.WithSchemaDescription} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(Component.WithSchemaDescription instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.common.input.StreamReader} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(StreamReader instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof TRateInput) {
        TRateInput instance = (TRateInput) object;
        rowClass(instance.rowClass());
        if ((bits & 0x1L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x20L;
        }
        encoder(instance.encoder());
      }
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x20L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x20L;
        }
      }
      if (object instanceof StreamReader) {
        StreamReader instance = (StreamReader) object;
        if ((bits & 0x8L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x10L;
        }
        if ((bits & 0x1L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x20L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x20L;
        }
        if ((bits & 0x2L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x4L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TRateInput#sparkSession() sparkSession} attribute.
     * @param sparkSession The value for sparkSession 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder sparkSession(SparkSession sparkSession) {
      this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
      initBits &= ~INIT_BIT_SPARK_SESSION;
      return this;
    }

    /**
     * Initializes the value for the {@link TRateInput#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Initializes the value for the {@link TRateInput#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Put one entry to the {@link TRateInput#options() options} map.
     * @param key The key in the options map
     * @param value The associated value in the options map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putOptions(String key, String value) {
      this.options.put(key, value);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    /**
     * Put one entry to the {@link TRateInput#options() options} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putOptions(Map.Entry<String, ? extends String> entry) {
      this.options.put(entry);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link TRateInput#options() options} map. Nulls are not permitted
     * @param entries The entries that will be added to the options map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder options(Map<String, ? extends String> entries) {
      this.options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TRateInput#options() options} map. Nulls are not permitted
     * @param entries The entries that will be added to the options map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllOptions(Map<String, ? extends String> entries) {
      this.options.putAll(entries);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    /**
     * Adds one element to {@link TRateInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link TRateInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TRateInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link TRateInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link TRateInput#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    /**
     * Initializes the optional value {@link TRateInput#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(Optional<? extends WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link TRateInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    /**
     * Initializes the optional value {@link TRateInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(Optional<String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link TRateInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    /**
     * Initializes the optional value {@link TRateInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(Optional<String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableTRateInput ImmutableTRateInput}.
     * @return An immutable instance of TRateInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTRateInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTRateInput(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      return "Cannot build TRateInput, some of required attributes are not set " + attributes;
    }
  }
}
