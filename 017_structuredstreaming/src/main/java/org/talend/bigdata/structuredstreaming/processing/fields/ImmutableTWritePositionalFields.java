package org.talend.bigdata.structuredstreaming.processing.fields;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Chars;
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

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;

/**
 * {@code Immutable} implementation of {@link TWritePositionalFields}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTWritePositionalFields.FieldFormat.of()}.
 * Use the builder to create immutable instances:
 * {@code ImmutableTWritePositionalFields.Dataframe.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "TWritePositionalFields", generator = "Immutables")
public final class ImmutableTWritePositionalFields {
  private ImmutableTWritePositionalFields() {}

  /**
   * Immutable implementation of {@link TWritePositionalFields.FieldFormat}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTWritePositionalFields.FieldFormat.builder()}.
   * Use the static factory method to create immutable instances:
   * {@code ImmutableTWritePositionalFields.FieldFormat.of()}.
   */
  @Generated(from = "TWritePositionalFields.FieldFormat", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class FieldFormat implements TWritePositionalFields.FieldFormat {
    private final int size;
    private final char paddingChar;
    private final TWritePositionalFields.Align align;
    private final TWritePositionalFields.Keep keep;

    private FieldFormat(int size, char paddingChar, TWritePositionalFields.Align align, TWritePositionalFields.Keep keep) {
      this.size = size;
      this.paddingChar = paddingChar;
      this.align = Objects.requireNonNull(align, "align");
      this.keep = Objects.requireNonNull(keep, "keep");
    }

    private FieldFormat(
        FieldFormat original,
        int size,
        char paddingChar,
        TWritePositionalFields.Align align,
        TWritePositionalFields.Keep keep) {
      this.size = size;
      this.paddingChar = paddingChar;
      this.align = align;
      this.keep = keep;
    }

    /**
     * @return The value of the {@code size} attribute
     */
    @Override
    public int size() {
      return size;
    }

    /**
     * @return The value of the {@code paddingChar} attribute
     */
    @Override
    public char paddingChar() {
      return paddingChar;
    }

    /**
     * @return The value of the {@code align} attribute
     */
    @Override
    public TWritePositionalFields.Align align() {
      return align;
    }

    /**
     * @return The value of the {@code keep} attribute
     */
    @Override
    public TWritePositionalFields.Keep keep() {
      return keep;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.FieldFormat#size() size} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for size
     * @return A modified copy of the {@code this} object
     */
    public final FieldFormat withSize(int value) {
      if (this.size == value) return this;
      return new FieldFormat(this, value, this.paddingChar, this.align, this.keep);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.FieldFormat#paddingChar() paddingChar} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for paddingChar
     * @return A modified copy of the {@code this} object
     */
    public final FieldFormat withPaddingChar(char value) {
      if (this.paddingChar == value) return this;
      return new FieldFormat(this, this.size, value, this.align, this.keep);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.FieldFormat#align() align} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for align
     * @return A modified copy of the {@code this} object
     */
    public final FieldFormat withAlign(TWritePositionalFields.Align value) {
      TWritePositionalFields.Align newValue = Objects.requireNonNull(value, "align");
      if (this.align == newValue) return this;
      return new FieldFormat(this, this.size, this.paddingChar, newValue, this.keep);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.FieldFormat#keep() keep} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for keep
     * @return A modified copy of the {@code this} object
     */
    public final FieldFormat withKeep(TWritePositionalFields.Keep value) {
      TWritePositionalFields.Keep newValue = Objects.requireNonNull(value, "keep");
      if (this.keep == newValue) return this;
      return new FieldFormat(this, this.size, this.paddingChar, this.align, newValue);
    }

    /**
     * This instance is equal to all instances of {@code FieldFormat} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof FieldFormat
          && equalTo(0, (FieldFormat) another);
    }

    private boolean equalTo(int synthetic, FieldFormat another) {
      return size == another.size
          && paddingChar == another.paddingChar
          && align.equals(another.align)
          && keep.equals(another.keep);
    }

    /**
     * Computes a hash code from attributes: {@code size}, {@code paddingChar}, {@code align}, {@code keep}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + size;
      h += (h << 5) + Chars.hashCode(paddingChar);
      h += (h << 5) + align.hashCode();
      h += (h << 5) + keep.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code FieldFormat} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("FieldFormat")
          .omitNullValues()
          .add("size", size)
          .add("paddingChar", paddingChar)
          .add("align", align)
          .add("keep", keep)
          .toString();
    }

    /**
     * Construct a new immutable {@code FieldFormat} instance.
     * @param size The value for the {@code size} attribute
     * @param paddingChar The value for the {@code paddingChar} attribute
     * @param align The value for the {@code align} attribute
     * @param keep The value for the {@code keep} attribute
     * @return An immutable FieldFormat instance
     */
    public static FieldFormat of(int size, char paddingChar, TWritePositionalFields.Align align, TWritePositionalFields.Keep keep) {
      return new FieldFormat(size, paddingChar, align, keep);
    }

    /**
     * Creates an immutable copy of a {@link TWritePositionalFields.FieldFormat} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable FieldFormat instance
     */
    public static FieldFormat copyOf(TWritePositionalFields.FieldFormat instance) {
      if (instance instanceof FieldFormat) {
        return (FieldFormat) instance;
      }
      return FieldFormat.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableTWritePositionalFields.FieldFormat FieldFormat}.
     * <pre>
     * ImmutableTWritePositionalFields.FieldFormat.builder()
     *    .size(int) // required {@link TWritePositionalFields.FieldFormat#size() size}
     *    .paddingChar(char) // required {@link TWritePositionalFields.FieldFormat#paddingChar() paddingChar}
     *    .align(org.talend.bigdata.structuredstreaming.processing.fields.TWritePositionalFields.Align) // required {@link TWritePositionalFields.FieldFormat#align() align}
     *    .keep(org.talend.bigdata.structuredstreaming.processing.fields.TWritePositionalFields.Keep) // required {@link TWritePositionalFields.FieldFormat#keep() keep}
     *    .build();
     * </pre>
     * @return A new FieldFormat builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTWritePositionalFields.FieldFormat FieldFormat}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TWritePositionalFields.FieldFormat", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_SIZE = 0x1L;
      private static final long INIT_BIT_PADDING_CHAR = 0x2L;
      private static final long INIT_BIT_ALIGN = 0x4L;
      private static final long INIT_BIT_KEEP = 0x8L;
      private long initBits = 0xfL;

      private int size;
      private char paddingChar;
      private @Nullable TWritePositionalFields.Align align;
      private @Nullable TWritePositionalFields.Keep keep;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code TWritePositionalFields.FieldFormat} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TWritePositionalFields.FieldFormat instance) {
        Objects.requireNonNull(instance, "instance");
        size(instance.size());
        paddingChar(instance.paddingChar());
        align(instance.align());
        keep(instance.keep());
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.FieldFormat#size() size} attribute.
       * @param size The value for size 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder size(int size) {
        this.size = size;
        initBits &= ~INIT_BIT_SIZE;
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.FieldFormat#paddingChar() paddingChar} attribute.
       * @param paddingChar The value for paddingChar 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder paddingChar(char paddingChar) {
        this.paddingChar = paddingChar;
        initBits &= ~INIT_BIT_PADDING_CHAR;
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.FieldFormat#align() align} attribute.
       * @param align The value for align 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder align(TWritePositionalFields.Align align) {
        this.align = Objects.requireNonNull(align, "align");
        initBits &= ~INIT_BIT_ALIGN;
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.FieldFormat#keep() keep} attribute.
       * @param keep The value for keep 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder keep(TWritePositionalFields.Keep keep) {
        this.keep = Objects.requireNonNull(keep, "keep");
        initBits &= ~INIT_BIT_KEEP;
        return this;
      }

      /**
       * Builds a new {@link ImmutableTWritePositionalFields.FieldFormat FieldFormat}.
       * @return An immutable instance of FieldFormat
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public FieldFormat build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new FieldFormat(null, size, paddingChar, align, keep);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_SIZE) != 0) attributes.add("size");
        if ((initBits & INIT_BIT_PADDING_CHAR) != 0) attributes.add("paddingChar");
        if ((initBits & INIT_BIT_ALIGN) != 0) attributes.add("align");
        if ((initBits & INIT_BIT_KEEP) != 0) attributes.add("keep");
        return "Cannot build FieldFormat, some of required attributes are not set " + attributes;
      }
    }
  }

  /**
   * Immutable implementation of {@link TWritePositionalFields.Dataframe}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTWritePositionalFields.Dataframe.builder()}.
   */
  @Generated(from = "TWritePositionalFields.Dataframe", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class Dataframe extends TWritePositionalFields.Dataframe {
    private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
    private final StructType outputRowStruct;
    private final StructType stringTypedOutputRowStruct;
    private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
    private final String encoding;
    private final boolean advancedSeparator;
    private final char thousandsSeparator;
    private final char decimalSeparator;
    private final char fieldSeparator;
    private final boolean includeHeader;
    private final String rowSeparator;
    private final Dataset<Row> inputDataset;
    private final @Nullable String partitionKeyColumn;
    private final ImmutableList<TWritePositionalFields.FieldFormat> fieldFormats;
    private final TWritePositionalFields.OutputType outputType;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private Dataframe(
        ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
        String encoding,
        boolean advancedSeparator,
        char thousandsSeparator,
        char decimalSeparator,
        char fieldSeparator,
        boolean includeHeader,
        String rowSeparator,
        Dataset<Row> inputDataset,
        @Nullable String partitionKeyColumn,
        ImmutableList<TWritePositionalFields.FieldFormat> fieldFormats,
        TWritePositionalFields.OutputType outputType) {
      this.schemaFieldDescriptions = schemaFieldDescriptions;
      this.initShim.encoding(encoding);
      this.initShim.advancedSeparator(advancedSeparator);
      this.initShim.thousandsSeparator(thousandsSeparator);
      this.initShim.decimalSeparator(decimalSeparator);
      this.initShim.fieldSeparator(fieldSeparator);
      this.initShim.includeHeader(includeHeader);
      this.initShim.rowSeparator(rowSeparator);
      this.inputDataset = inputDataset;
      this.partitionKeyColumn = partitionKeyColumn;
      this.fieldFormats = fieldFormats;
      this.initShim.outputType(outputType);
      this.outputRowStruct = this.initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
      this.encoding = this.initShim.encoding();
      this.advancedSeparator = this.initShim.advancedSeparator();
      this.thousandsSeparator = this.initShim.thousandsSeparator();
      this.decimalSeparator = this.initShim.decimalSeparator();
      this.fieldSeparator = this.initShim.fieldSeparator();
      this.includeHeader = this.initShim.includeHeader();
      this.rowSeparator = this.initShim.rowSeparator();
      this.outputType = this.initShim.outputType();
      this.initShim = null;
    }

    private Dataframe(Builder builder) {
      this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
      this.inputDataset = builder.inputDataset;
      this.partitionKeyColumn = builder.partitionKeyColumn;
      this.fieldFormats = builder.fieldFormats.build();
      if (builder.encoding != null) {
        this.initShim.encoding(builder.encoding);
      }
      if (builder.advancedSeparatorIsSet()) {
        this.initShim.advancedSeparator(builder.advancedSeparator);
      }
      if (builder.thousandsSeparatorIsSet()) {
        this.initShim.thousandsSeparator(builder.thousandsSeparator);
      }
      if (builder.decimalSeparatorIsSet()) {
        this.initShim.decimalSeparator(builder.decimalSeparator);
      }
      if (builder.fieldSeparatorIsSet()) {
        this.initShim.fieldSeparator(builder.fieldSeparator);
      }
      if (builder.includeHeaderIsSet()) {
        this.initShim.includeHeader(builder.includeHeader);
      }
      if (builder.rowSeparator != null) {
        this.initShim.rowSeparator(builder.rowSeparator);
      }
      if (builder.outputType != null) {
        this.initShim.outputType(builder.outputType);
      }
      this.outputRowStruct = this.initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
      this.encoding = this.initShim.encoding();
      this.advancedSeparator = this.initShim.advancedSeparator();
      this.thousandsSeparator = this.initShim.thousandsSeparator();
      this.decimalSeparator = this.initShim.decimalSeparator();
      this.fieldSeparator = this.initShim.fieldSeparator();
      this.includeHeader = this.initShim.includeHeader();
      this.rowSeparator = this.initShim.rowSeparator();
      this.outputType = this.initShim.outputType();
      this.initShim = null;
    }

    private transient volatile ImmutableTWritePositionalFields.Dataframe.InitShim initShim = new ImmutableTWritePositionalFields.Dataframe.InitShim();

    @Generated(from = "TWritePositionalFields.Dataframe", generator = "Immutables")
    private final class InitShim {
      private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
      private StructType outputRowStruct;

      StructType getOutputRowStruct() {
        if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
          outputRowStructBuildStage = STAGE_INITIALIZING;
          this.outputRowStruct = Objects.requireNonNull(Dataframe.super.getOutputRowStruct(), "outputRowStruct");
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
          this.stringTypedOutputRowStruct = Objects.requireNonNull(Dataframe.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
          this.schemaFieldDescriptionsMap = Objects.requireNonNull(Dataframe.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
          schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
        }
        return this.schemaFieldDescriptionsMap;
      }

      private byte encodingBuildStage = STAGE_UNINITIALIZED;
      private String encoding;

      String encoding() {
        if (encodingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (encodingBuildStage == STAGE_UNINITIALIZED) {
          encodingBuildStage = STAGE_INITIALIZING;
          this.encoding = Objects.requireNonNull(Dataframe.super.encoding(), "encoding");
          encodingBuildStage = STAGE_INITIALIZED;
        }
        return this.encoding;
      }

      void encoding(String encoding) {
        this.encoding = encoding;
        encodingBuildStage = STAGE_INITIALIZED;
      }

      private byte advancedSeparatorBuildStage = STAGE_UNINITIALIZED;
      private boolean advancedSeparator;

      boolean advancedSeparator() {
        if (advancedSeparatorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (advancedSeparatorBuildStage == STAGE_UNINITIALIZED) {
          advancedSeparatorBuildStage = STAGE_INITIALIZING;
          this.advancedSeparator = Dataframe.super.advancedSeparator();
          advancedSeparatorBuildStage = STAGE_INITIALIZED;
        }
        return this.advancedSeparator;
      }

      void advancedSeparator(boolean advancedSeparator) {
        this.advancedSeparator = advancedSeparator;
        advancedSeparatorBuildStage = STAGE_INITIALIZED;
      }

      private byte thousandsSeparatorBuildStage = STAGE_UNINITIALIZED;
      private char thousandsSeparator;

      char thousandsSeparator() {
        if (thousandsSeparatorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (thousandsSeparatorBuildStage == STAGE_UNINITIALIZED) {
          thousandsSeparatorBuildStage = STAGE_INITIALIZING;
          this.thousandsSeparator = Dataframe.super.thousandsSeparator();
          thousandsSeparatorBuildStage = STAGE_INITIALIZED;
        }
        return this.thousandsSeparator;
      }

      void thousandsSeparator(char thousandsSeparator) {
        this.thousandsSeparator = thousandsSeparator;
        thousandsSeparatorBuildStage = STAGE_INITIALIZED;
      }

      private byte decimalSeparatorBuildStage = STAGE_UNINITIALIZED;
      private char decimalSeparator;

      char decimalSeparator() {
        if (decimalSeparatorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (decimalSeparatorBuildStage == STAGE_UNINITIALIZED) {
          decimalSeparatorBuildStage = STAGE_INITIALIZING;
          this.decimalSeparator = Dataframe.super.decimalSeparator();
          decimalSeparatorBuildStage = STAGE_INITIALIZED;
        }
        return this.decimalSeparator;
      }

      void decimalSeparator(char decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
        decimalSeparatorBuildStage = STAGE_INITIALIZED;
      }

      private byte fieldSeparatorBuildStage = STAGE_UNINITIALIZED;
      private char fieldSeparator;

      char fieldSeparator() {
        if (fieldSeparatorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (fieldSeparatorBuildStage == STAGE_UNINITIALIZED) {
          fieldSeparatorBuildStage = STAGE_INITIALIZING;
          this.fieldSeparator = Dataframe.super.fieldSeparator();
          fieldSeparatorBuildStage = STAGE_INITIALIZED;
        }
        return this.fieldSeparator;
      }

      void fieldSeparator(char fieldSeparator) {
        this.fieldSeparator = fieldSeparator;
        fieldSeparatorBuildStage = STAGE_INITIALIZED;
      }

      private byte includeHeaderBuildStage = STAGE_UNINITIALIZED;
      private boolean includeHeader;

      boolean includeHeader() {
        if (includeHeaderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (includeHeaderBuildStage == STAGE_UNINITIALIZED) {
          includeHeaderBuildStage = STAGE_INITIALIZING;
          this.includeHeader = Dataframe.super.includeHeader();
          includeHeaderBuildStage = STAGE_INITIALIZED;
        }
        return this.includeHeader;
      }

      void includeHeader(boolean includeHeader) {
        this.includeHeader = includeHeader;
        includeHeaderBuildStage = STAGE_INITIALIZED;
      }

      private byte rowSeparatorBuildStage = STAGE_UNINITIALIZED;
      private String rowSeparator;

      String rowSeparator() {
        if (rowSeparatorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (rowSeparatorBuildStage == STAGE_UNINITIALIZED) {
          rowSeparatorBuildStage = STAGE_INITIALIZING;
          this.rowSeparator = Objects.requireNonNull(Dataframe.super.rowSeparator(), "rowSeparator");
          rowSeparatorBuildStage = STAGE_INITIALIZED;
        }
        return this.rowSeparator;
      }

      void rowSeparator(String rowSeparator) {
        this.rowSeparator = rowSeparator;
        rowSeparatorBuildStage = STAGE_INITIALIZED;
      }

      private byte outputTypeBuildStage = STAGE_UNINITIALIZED;
      private TWritePositionalFields.OutputType outputType;

      TWritePositionalFields.OutputType outputType() {
        if (outputTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (outputTypeBuildStage == STAGE_UNINITIALIZED) {
          outputTypeBuildStage = STAGE_INITIALIZING;
          this.outputType = Objects.requireNonNull(Dataframe.super.outputType(), "outputType");
          outputTypeBuildStage = STAGE_INITIALIZED;
        }
        return this.outputType;
      }

      void outputType(TWritePositionalFields.OutputType outputType) {
        this.outputType = outputType;
        outputTypeBuildStage = STAGE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
        if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
        if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
        if (encodingBuildStage == STAGE_INITIALIZING) attributes.add("encoding");
        if (advancedSeparatorBuildStage == STAGE_INITIALIZING) attributes.add("advancedSeparator");
        if (thousandsSeparatorBuildStage == STAGE_INITIALIZING) attributes.add("thousandsSeparator");
        if (decimalSeparatorBuildStage == STAGE_INITIALIZING) attributes.add("decimalSeparator");
        if (fieldSeparatorBuildStage == STAGE_INITIALIZING) attributes.add("fieldSeparator");
        if (includeHeaderBuildStage == STAGE_INITIALIZING) attributes.add("includeHeader");
        if (rowSeparatorBuildStage == STAGE_INITIALIZING) attributes.add("rowSeparator");
        if (outputTypeBuildStage == STAGE_INITIALIZING) attributes.add("outputType");
        return "Cannot build Dataframe, attribute initializers form cycle " + attributes;
      }
    }

    /**
     * @return The computed-at-construction value of the {@code schemaFieldDescriptions} attribute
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
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.getOutputRowStruct()
          : this.outputRowStruct;
    }

    /**
     * @return The computed-at-construction value of the {@code stringTypedOutputRowStruct} attribute
     */
    @Override
    public StructType getStringTypedOutputRowStruct() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.getStringTypedOutputRowStruct()
          : this.stringTypedOutputRowStruct;
    }

    /**
     * @return The computed-at-construction value of the {@code schemaFieldDescriptionsMap} attribute
     */
    @Override
    public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.getSchemaFieldDescriptionsMap()
          : this.schemaFieldDescriptionsMap;
    }

    /**
     * @return The computed-at-construction value of the {@code encoding} attribute
     */
    @Override
    public String encoding() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.encoding()
          : this.encoding;
    }

    /**
     * @return The computed-at-construction value of the {@code advancedSeparator} attribute
     */
    @Override
    public boolean advancedSeparator() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.advancedSeparator()
          : this.advancedSeparator;
    }

    /**
     * @return The computed-at-construction value of the {@code thousandsSeparator} attribute
     */
    @Override
    public char thousandsSeparator() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.thousandsSeparator()
          : this.thousandsSeparator;
    }

    /**
     * @return The computed-at-construction value of the {@code decimalSeparator} attribute
     */
    @Override
    public char decimalSeparator() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.decimalSeparator()
          : this.decimalSeparator;
    }

    /**
     * @return The computed-at-construction value of the {@code fieldSeparator} attribute
     */
    @Override
    public char fieldSeparator() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.fieldSeparator()
          : this.fieldSeparator;
    }

    /**
     * @return The computed-at-construction value of the {@code includeHeader} attribute
     */
    @Override
    public boolean includeHeader() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.includeHeader()
          : this.includeHeader;
    }

    /**
     * @return The computed-at-construction value of the {@code rowSeparator} attribute
     */
    @Override
    public String rowSeparator() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.rowSeparator()
          : this.rowSeparator;
    }

    /**
     * @return The value of the {@code inputDataset} attribute
     */
    @Override
    public Dataset<Row> inputDataset() {
      return inputDataset;
    }

    /**
     * @return The value of the {@code partitionKeyColumn} attribute
     */
    @Override
    Optional<String> partitionKeyColumn() {
      return Optional.ofNullable(partitionKeyColumn);
    }

    /**
     * @return The value of the {@code fieldFormats} attribute
     */
    @Override
    public ImmutableList<TWritePositionalFields.FieldFormat> fieldFormats() {
      return fieldFormats;
    }

    /**
     * @return The computed-at-construction value of the {@code outputType} attribute
     */
    @Override
    public TWritePositionalFields.OutputType outputType() {
      ImmutableTWritePositionalFields.Dataframe.InitShim shim = this.initShim;
      return shim != null
          ? shim.outputType()
          : this.outputType;
    }

    /**
     * Copy the current immutable object by replacing the {@link TWritePositionalFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} attribute with the specified values.
     * This is a replacement copy: the {@code schemaFieldDescriptions} attribute would initially be empty.
     * Use {@code addSchemaFieldDescriptions} methods to set one element at a time.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(newValue, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by replacing the {@link TWritePositionalFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} attribute with the specified elements.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of schemaFieldDescriptions elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      if (this.schemaFieldDescriptions == elements) return this;
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(newValue, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#encoding() encoding} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for encoding
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withEncoding(String value) {
      String newValue = Objects.requireNonNull(value, "encoding");
      if (this.encoding.equals(newValue)) return this;
      return new Dataframe(this.schemaFieldDescriptions, newValue, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#advancedSeparator() advancedSeparator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for advancedSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withAdvancedSeparator(boolean value) {
      if (this.advancedSeparator == value) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, value, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#thousandsSeparator() thousandsSeparator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for thousandsSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withThousandsSeparator(char value) {
      if (this.thousandsSeparator == value) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, value, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#decimalSeparator() decimalSeparator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for decimalSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withDecimalSeparator(char value) {
      if (this.decimalSeparator == value) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, value, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#fieldSeparator() fieldSeparator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for fieldSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withFieldSeparator(char value) {
      if (this.fieldSeparator == value) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, value, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#includeHeader() includeHeader} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for includeHeader
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withIncludeHeader(boolean value) {
      if (this.includeHeader == value) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, value, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#rowSeparator() rowSeparator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for rowSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withRowSeparator(String value) {
      String newValue = Objects.requireNonNull(value, "rowSeparator");
      if (this.rowSeparator.equals(newValue)) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, newValue, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#inputDataset() inputDataset} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, newValue, this.partitionKeyColumn, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for partitionKeyColumn
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withPartitionKeyColumn(String value) {
      String newValue = Objects.requireNonNull(value, "partitionKeyColumn");
      if (Objects.equals(this.partitionKeyColumn, newValue)) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, newValue, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link TWritePositionalFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for partitionKeyColumn
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withPartitionKeyColumn(Optional<String> optional) {
      String value = optional.orElse(null);
      if (Objects.equals(this.partitionKeyColumn, value)) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, value, this.fieldFormats, this.outputType);
    }

    /**
     * Copy the current immutable object by replacing the {@link TWritePositionalFields.Dataframe#fieldFormats() fieldFormats} attribute with the specified values.
     * This is a replacement copy: the {@code fieldFormats} attribute would initially be empty.
     * Use {@code addFieldFormats} methods to set one element at a time.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withFieldFormats(TWritePositionalFields.FieldFormat... elements) {
      ImmutableList<TWritePositionalFields.FieldFormat> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, newValue, this.outputType);
    }

    /**
     * Copy the current immutable object by replacing the {@link TWritePositionalFields.Dataframe#fieldFormats() fieldFormats} attribute with the specified elements.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of fieldFormats elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withFieldFormats(Iterable<? extends TWritePositionalFields.FieldFormat> elements) {
      if (this.fieldFormats == elements) return this;
      ImmutableList<TWritePositionalFields.FieldFormat> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, newValue, this.outputType);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWritePositionalFields.Dataframe#outputType() outputType} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for outputType
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withOutputType(TWritePositionalFields.OutputType value) {
      TWritePositionalFields.OutputType newValue = Objects.requireNonNull(value, "outputType");
      if (this.outputType == newValue) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.encoding, this.advancedSeparator, this.thousandsSeparator, this.decimalSeparator, this.fieldSeparator, this.includeHeader, this.rowSeparator, this.inputDataset, this.partitionKeyColumn, this.fieldFormats, newValue);
    }

    /**
     * This instance is equal to all instances of {@code Dataframe} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Dataframe
          && equalTo(0, (Dataframe) another);
    }

    private boolean equalTo(int synthetic, Dataframe another) {
      return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
          && outputRowStruct.equals(another.outputRowStruct)
          && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
          && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
          && encoding.equals(another.encoding)
          && advancedSeparator == another.advancedSeparator
          && thousandsSeparator == another.thousandsSeparator
          && decimalSeparator == another.decimalSeparator
          && fieldSeparator == another.fieldSeparator
          && includeHeader == another.includeHeader
          && rowSeparator.equals(another.rowSeparator)
          && inputDataset.equals(another.inputDataset)
          && Objects.equals(partitionKeyColumn, another.partitionKeyColumn)
          && fieldFormats.equals(another.fieldFormats)
          && outputType.equals(another.outputType);
    }

    /**
     * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code encoding}, {@code advancedSeparator}, {@code thousandsSeparator}, {@code decimalSeparator}, {@code fieldSeparator}, {@code includeHeader}, {@code rowSeparator}, {@code inputDataset}, {@code partitionKeyColumn}, {@code fieldFormats}, {@code outputType}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + schemaFieldDescriptions.hashCode();
      h += (h << 5) + outputRowStruct.hashCode();
      h += (h << 5) + stringTypedOutputRowStruct.hashCode();
      h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
      h += (h << 5) + encoding.hashCode();
      h += (h << 5) + Booleans.hashCode(advancedSeparator);
      h += (h << 5) + Chars.hashCode(thousandsSeparator);
      h += (h << 5) + Chars.hashCode(decimalSeparator);
      h += (h << 5) + Chars.hashCode(fieldSeparator);
      h += (h << 5) + Booleans.hashCode(includeHeader);
      h += (h << 5) + rowSeparator.hashCode();
      h += (h << 5) + inputDataset.hashCode();
      h += (h << 5) + Objects.hashCode(partitionKeyColumn);
      h += (h << 5) + fieldFormats.hashCode();
      h += (h << 5) + outputType.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Dataframe} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Dataframe")
          .omitNullValues()
          .add("schemaFieldDescriptions", schemaFieldDescriptions)
          .add("outputRowStruct", outputRowStruct)
          .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
          .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
          .add("encoding", encoding)
          .add("advancedSeparator", advancedSeparator)
          .add("thousandsSeparator", thousandsSeparator)
          .add("decimalSeparator", decimalSeparator)
          .add("fieldSeparator", fieldSeparator)
          .add("includeHeader", includeHeader)
          .add("rowSeparator", rowSeparator)
          .add("inputDataset", inputDataset)
          .add("partitionKeyColumn", partitionKeyColumn)
          .add("fieldFormats", fieldFormats)
          .add("outputType", outputType)
          .toString();
    }

    private static final long POSITIONAL_RECORD_LAZY_INIT_BIT = 0x1L;
    private transient volatile long lazyInitBitmap;

    private transient Dataset<Row> positionalRecord;

    @Override
    public Dataset<Row> getPositionalRecord() {
      if ((lazyInitBitmap & POSITIONAL_RECORD_LAZY_INIT_BIT) == 0) {
        synchronized (this) {
          if ((lazyInitBitmap & POSITIONAL_RECORD_LAZY_INIT_BIT) == 0) {
            this.positionalRecord = Objects.requireNonNull(Dataframe.super.getPositionalRecord(), "positionalRecord");
            lazyInitBitmap |= POSITIONAL_RECORD_LAZY_INIT_BIT;
          }
        }
      }
      return positionalRecord;
    }

    /**
     * Creates an immutable copy of a {@link TWritePositionalFields.Dataframe} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Dataframe instance
     */
    public static Dataframe copyOf(TWritePositionalFields.Dataframe instance) {
      if (instance instanceof Dataframe) {
        return (Dataframe) instance;
      }
      return Dataframe.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableTWritePositionalFields.Dataframe Dataframe}.
     * <pre>
     * ImmutableTWritePositionalFields.Dataframe.builder()
     *    .addSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TWritePositionalFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} elements
     *    .encoding(String) // optional {@link TWritePositionalFields.Dataframe#encoding() encoding}
     *    .advancedSeparator(boolean) // optional {@link TWritePositionalFields.Dataframe#advancedSeparator() advancedSeparator}
     *    .thousandsSeparator(char) // optional {@link TWritePositionalFields.Dataframe#thousandsSeparator() thousandsSeparator}
     *    .decimalSeparator(char) // optional {@link TWritePositionalFields.Dataframe#decimalSeparator() decimalSeparator}
     *    .fieldSeparator(char) // optional {@link TWritePositionalFields.Dataframe#fieldSeparator() fieldSeparator}
     *    .includeHeader(boolean) // optional {@link TWritePositionalFields.Dataframe#includeHeader() includeHeader}
     *    .rowSeparator(String) // optional {@link TWritePositionalFields.Dataframe#rowSeparator() rowSeparator}
     *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TWritePositionalFields.Dataframe#inputDataset() inputDataset}
     *    .partitionKeyColumn(String) // optional {@link TWritePositionalFields.Dataframe#partitionKeyColumn() partitionKeyColumn}
     *    .addFieldFormats|addAllFieldFormats(org.talend.bigdata.structuredstreaming.processing.fields.TWritePositionalFields.FieldFormat) // {@link TWritePositionalFields.Dataframe#fieldFormats() fieldFormats} elements
     *    .outputType(org.talend.bigdata.structuredstreaming.processing.fields.TWritePositionalFields.OutputType) // optional {@link TWritePositionalFields.Dataframe#outputType() outputType}
     *    .build();
     * </pre>
     * @return A new Dataframe builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTWritePositionalFields.Dataframe Dataframe}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TWritePositionalFields.Dataframe", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private static final long OPT_BIT_ADVANCED_SEPARATOR = 0x1L;
      private static final long OPT_BIT_THOUSANDS_SEPARATOR = 0x2L;
      private static final long OPT_BIT_DECIMAL_SEPARATOR = 0x4L;
      private static final long OPT_BIT_FIELD_SEPARATOR = 0x8L;
      private static final long OPT_BIT_INCLUDE_HEADER = 0x10L;
      private long initBits = 0x1L;
      private long optBits;

      private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
      private @Nullable String encoding;
      private boolean advancedSeparator;
      private char thousandsSeparator;
      private char decimalSeparator;
      private char fieldSeparator;
      private boolean includeHeader;
      private @Nullable String rowSeparator;
      private @Nullable Dataset<Row> inputDataset;
      private @Nullable String partitionKeyColumn;
      private ImmutableList.Builder<TWritePositionalFields.FieldFormat> fieldFormats = ImmutableList.builder();
      private @Nullable TWritePositionalFields.OutputType outputType;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code TWritePositionalFields.Dataframe} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TWritePositionalFields.Dataframe instance) {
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
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.processing.fields.AbstractFieldSerializer} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(AbstractFieldSerializer instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      private void from(Object object) {
        long bits = 0;
        if (object instanceof TWritePositionalFields.Dataframe) {
          TWritePositionalFields.Dataframe instance = (TWritePositionalFields.Dataframe) object;
          if ((bits & 0x1L) == 0) {
            fieldSeparator(instance.fieldSeparator());
            bits |= 0x1L;
          }
          if ((bits & 0x2L) == 0) {
            decimalSeparator(instance.decimalSeparator());
            bits |= 0x2L;
          }
          if ((bits & 0x4L) == 0) {
            rowSeparator(instance.rowSeparator());
            bits |= 0x4L;
          }
          addAllFieldFormats(instance.fieldFormats());
          outputType(instance.outputType());
          if ((bits & 0x8L) == 0) {
            advancedSeparator(instance.advancedSeparator());
            bits |= 0x8L;
          }
          if ((bits & 0x10L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x10L;
          }
          if ((bits & 0x20L) == 0) {
            encoding(instance.encoding());
            bits |= 0x20L;
          }
          if ((bits & 0x40L) == 0) {
            thousandsSeparator(instance.thousandsSeparator());
            bits |= 0x40L;
          }
          if ((bits & 0x80L) == 0) {
            includeHeader(instance.includeHeader());
            bits |= 0x80L;
          }
          if ((bits & 0x100L) == 0) {
            inputDataset(instance.inputDataset());
            bits |= 0x100L;
          }
          if ((bits & 0x200L) == 0) {
            Optional<String> partitionKeyColumnOptional = instance.partitionKeyColumn();
            if (partitionKeyColumnOptional.isPresent()) {
              partitionKeyColumn(partitionKeyColumnOptional);
            }
            bits |= 0x200L;
          }
        }
        if (object instanceof Component.WithSchemaDescription) {
          Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
          if ((bits & 0x10L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x10L;
          }
        }
        if (object instanceof AbstractFieldSerializer) {
          AbstractFieldSerializer instance = (AbstractFieldSerializer) object;
          if ((bits & 0x1L) == 0) {
            fieldSeparator(instance.fieldSeparator());
            bits |= 0x1L;
          }
          if ((bits & 0x2L) == 0) {
            decimalSeparator(instance.decimalSeparator());
            bits |= 0x2L;
          }
          if ((bits & 0x4L) == 0) {
            rowSeparator(instance.rowSeparator());
            bits |= 0x4L;
          }
          if ((bits & 0x8L) == 0) {
            advancedSeparator(instance.advancedSeparator());
            bits |= 0x8L;
          }
          if ((bits & 0x10L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x10L;
          }
          if ((bits & 0x20L) == 0) {
            encoding(instance.encoding());
            bits |= 0x20L;
          }
          if ((bits & 0x40L) == 0) {
            thousandsSeparator(instance.thousandsSeparator());
            bits |= 0x40L;
          }
          if ((bits & 0x80L) == 0) {
            includeHeader(instance.includeHeader());
            bits |= 0x80L;
          }
          if ((bits & 0x100L) == 0) {
            inputDataset(instance.inputDataset());
            bits |= 0x100L;
          }
          if ((bits & 0x200L) == 0) {
            Optional<String> partitionKeyColumnOptional = instance.partitionKeyColumn();
            if (partitionKeyColumnOptional.isPresent()) {
              partitionKeyColumn(partitionKeyColumnOptional);
            }
            bits |= 0x200L;
          }
        }
      }

      /**
       * Adds one element to {@link TWritePositionalFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param element A schemaFieldDescriptions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
        this.schemaFieldDescriptions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link TWritePositionalFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An array of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
        this.schemaFieldDescriptions.add(elements);
        return this;
      }

      /**
       * Sets or replaces all elements for {@link TWritePositionalFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions = ImmutableList.builder();
        return addAllSchemaFieldDescriptions(elements);
      }

      /**
       * Adds elements to {@link TWritePositionalFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions.addAll(elements);
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#encoding() encoding} attribute.
       * @param encoding The value for encoding 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder encoding(String encoding) {
        this.encoding = Objects.requireNonNull(encoding, "encoding");
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#advancedSeparator() advancedSeparator} attribute.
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
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#thousandsSeparator() thousandsSeparator} attribute.
       * @param thousandsSeparator The value for thousandsSeparator 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder thousandsSeparator(char thousandsSeparator) {
        this.thousandsSeparator = thousandsSeparator;
        optBits |= OPT_BIT_THOUSANDS_SEPARATOR;
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#decimalSeparator() decimalSeparator} attribute.
       * @param decimalSeparator The value for decimalSeparator 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder decimalSeparator(char decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
        optBits |= OPT_BIT_DECIMAL_SEPARATOR;
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#fieldSeparator() fieldSeparator} attribute.
       * @param fieldSeparator The value for fieldSeparator 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder fieldSeparator(char fieldSeparator) {
        this.fieldSeparator = fieldSeparator;
        optBits |= OPT_BIT_FIELD_SEPARATOR;
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#includeHeader() includeHeader} attribute.
       * @param includeHeader The value for includeHeader 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder includeHeader(boolean includeHeader) {
        this.includeHeader = includeHeader;
        optBits |= OPT_BIT_INCLUDE_HEADER;
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#rowSeparator() rowSeparator} attribute.
       * @param rowSeparator The value for rowSeparator 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder rowSeparator(String rowSeparator) {
        this.rowSeparator = Objects.requireNonNull(rowSeparator, "rowSeparator");
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#inputDataset() inputDataset} attribute.
       * @param inputDataset The value for inputDataset 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder inputDataset(Dataset<Row> inputDataset) {
        this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
        initBits &= ~INIT_BIT_INPUT_DATASET;
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
       * @param partitionKeyColumn The value for partitionKeyColumn
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder partitionKeyColumn(String partitionKeyColumn) {
        this.partitionKeyColumn = Objects.requireNonNull(partitionKeyColumn, "partitionKeyColumn");
        return this;
      }

      /**
       * Initializes the optional value {@link TWritePositionalFields.Dataframe#partitionKeyColumn() partitionKeyColumn} to partitionKeyColumn.
       * @param partitionKeyColumn The value for partitionKeyColumn
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder partitionKeyColumn(Optional<String> partitionKeyColumn) {
        this.partitionKeyColumn = partitionKeyColumn.orElse(null);
        return this;
      }

      /**
       * Adds one element to {@link TWritePositionalFields.Dataframe#fieldFormats() fieldFormats} list.
       * @param element A fieldFormats element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addFieldFormats(TWritePositionalFields.FieldFormat element) {
        this.fieldFormats.add(element);
        return this;
      }

      /**
       * Adds elements to {@link TWritePositionalFields.Dataframe#fieldFormats() fieldFormats} list.
       * @param elements An array of fieldFormats elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addFieldFormats(TWritePositionalFields.FieldFormat... elements) {
        this.fieldFormats.add(elements);
        return this;
      }

      /**
       * Sets or replaces all elements for {@link TWritePositionalFields.Dataframe#fieldFormats() fieldFormats} list.
       * @param elements An iterable of fieldFormats elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder fieldFormats(Iterable<? extends TWritePositionalFields.FieldFormat> elements) {
        this.fieldFormats = ImmutableList.builder();
        return addAllFieldFormats(elements);
      }

      /**
       * Adds elements to {@link TWritePositionalFields.Dataframe#fieldFormats() fieldFormats} list.
       * @param elements An iterable of fieldFormats elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAllFieldFormats(Iterable<? extends TWritePositionalFields.FieldFormat> elements) {
        this.fieldFormats.addAll(elements);
        return this;
      }

      /**
       * Initializes the value for the {@link TWritePositionalFields.Dataframe#outputType() outputType} attribute.
       * @param outputType The value for outputType 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder outputType(TWritePositionalFields.OutputType outputType) {
        this.outputType = Objects.requireNonNull(outputType, "outputType");
        return this;
      }

      /**
       * Builds a new {@link ImmutableTWritePositionalFields.Dataframe Dataframe}.
       * @return An immutable instance of Dataframe
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Dataframe build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Dataframe(this);
      }

      private boolean advancedSeparatorIsSet() {
        return (optBits & OPT_BIT_ADVANCED_SEPARATOR) != 0;
      }

      private boolean thousandsSeparatorIsSet() {
        return (optBits & OPT_BIT_THOUSANDS_SEPARATOR) != 0;
      }

      private boolean decimalSeparatorIsSet() {
        return (optBits & OPT_BIT_DECIMAL_SEPARATOR) != 0;
      }

      private boolean fieldSeparatorIsSet() {
        return (optBits & OPT_BIT_FIELD_SEPARATOR) != 0;
      }

      private boolean includeHeaderIsSet() {
        return (optBits & OPT_BIT_INCLUDE_HEADER) != 0;
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        return "Cannot build Dataframe, some of required attributes are not set " + attributes;
      }
    }
  }
}
