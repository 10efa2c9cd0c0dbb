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

@ParametersAreNonnullByDefault
@Generated(from = "TWriteDelimitedFields", generator = "Immutables")
public final class ImmutableTWriteDelimitedFields {
  private ImmutableTWriteDelimitedFields() {}
  /**
   * Immutable implementation of {@link TWriteDelimitedFields.Dataframe}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTWriteDelimitedFields.Dataframe.builder()}.
   */
  @Generated(from = "TWriteDelimitedFields.Dataframe", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class Dataframe extends TWriteDelimitedFields.Dataframe {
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
    private final TWriteDelimitedFields.OutputType outputType;
    private final boolean csvMode;
    private final char escapeChar;
    private final char textEnclosure;

    private Dataframe(Dataframe.Builder builder) {
      this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
      this.inputDataset = builder.inputDataset;
      this.partitionKeyColumn = builder.partitionKeyColumn;
      if (builder.encoding != null) {
        initShim.encoding(builder.encoding);
      }
      if (builder.advancedSeparatorIsSet()) {
        initShim.advancedSeparator(builder.advancedSeparator);
      }
      if (builder.thousandsSeparatorIsSet()) {
        initShim.thousandsSeparator(builder.thousandsSeparator);
      }
      if (builder.decimalSeparatorIsSet()) {
        initShim.decimalSeparator(builder.decimalSeparator);
      }
      if (builder.fieldSeparatorIsSet()) {
        initShim.fieldSeparator(builder.fieldSeparator);
      }
      if (builder.includeHeaderIsSet()) {
        initShim.includeHeader(builder.includeHeader);
      }
      if (builder.rowSeparator != null) {
        initShim.rowSeparator(builder.rowSeparator);
      }
      if (builder.outputType != null) {
        initShim.outputType(builder.outputType);
      }
      if (builder.csvModeIsSet()) {
        initShim.csvMode(builder.csvMode);
      }
      if (builder.escapeCharIsSet()) {
        initShim.escapeChar(builder.escapeChar);
      }
      if (builder.textEnclosureIsSet()) {
        initShim.textEnclosure(builder.textEnclosure);
      }
      this.outputRowStruct = initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
      this.encoding = initShim.encoding();
      this.advancedSeparator = initShim.advancedSeparator();
      this.thousandsSeparator = initShim.thousandsSeparator();
      this.decimalSeparator = initShim.decimalSeparator();
      this.fieldSeparator = initShim.fieldSeparator();
      this.includeHeader = initShim.includeHeader();
      this.rowSeparator = initShim.rowSeparator();
      this.outputType = initShim.outputType();
      this.csvMode = initShim.csvMode();
      this.escapeChar = initShim.escapeChar();
      this.textEnclosure = initShim.textEnclosure();
      this.initShim = null;
    }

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
        TWriteDelimitedFields.OutputType outputType,
        boolean csvMode,
        char escapeChar,
        char textEnclosure) {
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
      this.initShim.outputType(outputType);
      this.initShim.csvMode(csvMode);
      this.initShim.escapeChar(escapeChar);
      this.initShim.textEnclosure(textEnclosure);
      this.outputRowStruct = initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
      this.encoding = initShim.encoding();
      this.advancedSeparator = initShim.advancedSeparator();
      this.thousandsSeparator = initShim.thousandsSeparator();
      this.decimalSeparator = initShim.decimalSeparator();
      this.fieldSeparator = initShim.fieldSeparator();
      this.includeHeader = initShim.includeHeader();
      this.rowSeparator = initShim.rowSeparator();
      this.outputType = initShim.outputType();
      this.csvMode = initShim.csvMode();
      this.escapeChar = initShim.escapeChar();
      this.textEnclosure = initShim.textEnclosure();
      this.initShim = null;
    }

    private transient volatile ImmutableTWriteDelimitedFields.Dataframe.InitShim initShim = new InitShim();

    @Generated(from = "TWriteDelimitedFields.Dataframe", generator = "Immutables")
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
      private TWriteDelimitedFields.OutputType outputType;

      TWriteDelimitedFields.OutputType outputType() {
        if (outputTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (outputTypeBuildStage == STAGE_UNINITIALIZED) {
          outputTypeBuildStage = STAGE_INITIALIZING;
          this.outputType = Objects.requireNonNull(Dataframe.super.outputType(), "outputType");
          outputTypeBuildStage = STAGE_INITIALIZED;
        }
        return this.outputType;
      }

      void outputType(TWriteDelimitedFields.OutputType outputType) {
        this.outputType = outputType;
        outputTypeBuildStage = STAGE_INITIALIZED;
      }

      private byte csvModeBuildStage = STAGE_UNINITIALIZED;
      private boolean csvMode;

      boolean csvMode() {
        if (csvModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (csvModeBuildStage == STAGE_UNINITIALIZED) {
          csvModeBuildStage = STAGE_INITIALIZING;
          this.csvMode = Dataframe.super.csvMode();
          csvModeBuildStage = STAGE_INITIALIZED;
        }
        return this.csvMode;
      }

      void csvMode(boolean csvMode) {
        this.csvMode = csvMode;
        csvModeBuildStage = STAGE_INITIALIZED;
      }

      private byte escapeCharBuildStage = STAGE_UNINITIALIZED;
      private char escapeChar;

      char escapeChar() {
        if (escapeCharBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (escapeCharBuildStage == STAGE_UNINITIALIZED) {
          escapeCharBuildStage = STAGE_INITIALIZING;
          this.escapeChar = Dataframe.super.escapeChar();
          escapeCharBuildStage = STAGE_INITIALIZED;
        }
        return this.escapeChar;
      }

      void escapeChar(char escapeChar) {
        this.escapeChar = escapeChar;
        escapeCharBuildStage = STAGE_INITIALIZED;
      }

      private byte textEnclosureBuildStage = STAGE_UNINITIALIZED;
      private char textEnclosure;

      char textEnclosure() {
        if (textEnclosureBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (textEnclosureBuildStage == STAGE_UNINITIALIZED) {
          textEnclosureBuildStage = STAGE_INITIALIZING;
          this.textEnclosure = Dataframe.super.textEnclosure();
          textEnclosureBuildStage = STAGE_INITIALIZED;
        }
        return this.textEnclosure;
      }

      void textEnclosure(char textEnclosure) {
        this.textEnclosure = textEnclosure;
        textEnclosureBuildStage = STAGE_INITIALIZED;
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
        if (csvModeBuildStage == STAGE_INITIALIZING) attributes.add("csvMode");
        if (escapeCharBuildStage == STAGE_INITIALIZING) attributes.add("escapeChar");
        if (textEnclosureBuildStage == STAGE_INITIALIZING) attributes.add("textEnclosure");
        return "Cannot build Dataframe, attribute initializers form cycle " + attributes;
      }
    }

    /**
     * @return The value of the {@code schemaFieldDescriptions} attribute
     */
    @Override
    public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
      return schemaFieldDescriptions;
    }

    /**
     * @return The value of the {@code outputRowStruct} attribute
     */
    @Override
    public StructType getOutputRowStruct() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getOutputRowStruct()
          : this.outputRowStruct;
    }

    /**
     * @return The value of the {@code stringTypedOutputRowStruct} attribute
     */
    @Override
    public StructType getStringTypedOutputRowStruct() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getStringTypedOutputRowStruct()
          : this.stringTypedOutputRowStruct;
    }

    /**
     * @return The value of the {@code schemaFieldDescriptionsMap} attribute
     */
    @Override
    public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getSchemaFieldDescriptionsMap()
          : this.schemaFieldDescriptionsMap;
    }

    /**
     * @return The value of the {@code encoding} attribute
     */
    @Override
    public String encoding() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.encoding()
          : this.encoding;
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
    public char thousandsSeparator() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.thousandsSeparator()
          : this.thousandsSeparator;
    }

    /**
     * @return The value of the {@code decimalSeparator} attribute
     */
    @Override
    public char decimalSeparator() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.decimalSeparator()
          : this.decimalSeparator;
    }

    /**
     * @return The value of the {@code fieldSeparator} attribute
     */
    @Override
    public char fieldSeparator() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.fieldSeparator()
          : this.fieldSeparator;
    }

    /**
     * @return The value of the {@code includeHeader} attribute
     */
    @Override
    public boolean includeHeader() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.includeHeader()
          : this.includeHeader;
    }

    /**
     * @return The value of the {@code rowSeparator} attribute
     */
    @Override
    public String rowSeparator() {
      InitShim shim = this.initShim;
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
     * @return The value of the {@code outputType} attribute
     */
    @Override
    public TWriteDelimitedFields.OutputType outputType() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.outputType()
          : this.outputType;
    }

    /**
     * @return The value of the {@code csvMode} attribute
     */
    @Override
    public boolean csvMode() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.csvMode()
          : this.csvMode;
    }

    /**
     * @return The value of the {@code escapeChar} attribute
     */
    @Override
    public char escapeChar() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.escapeChar()
          : this.escapeChar;
    }

    /**
     * @return The value of the {@code textEnclosure} attribute
     */
    @Override
    public char textEnclosure() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.textEnclosure()
          : this.textEnclosure;
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TWriteDelimitedFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions}.
     * A new instance is always returned.
     * @param elements The elements for schemaFieldDescriptions
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(
          newValue,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by replacing the {@link TWriteDelimitedFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
     * A shallow reference equality is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of schemaFieldDescriptions elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      if (this.schemaFieldDescriptions == elements) return this;
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(
          newValue,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#encoding() encoding} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for encoding
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withEncoding(String value) {
      String newValue = Objects.requireNonNull(value, "encoding");
      if (this.encoding.equals(newValue)) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          newValue,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#advancedSeparator() advancedSeparator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for advancedSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withAdvancedSeparator(boolean value) {
      if (this.advancedSeparator == value) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          value,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#thousandsSeparator() thousandsSeparator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for thousandsSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withThousandsSeparator(char value) {
      if (this.thousandsSeparator == value) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          value,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#decimalSeparator() decimalSeparator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for decimalSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withDecimalSeparator(char value) {
      if (this.decimalSeparator == value) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          value,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#fieldSeparator() fieldSeparator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for fieldSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withFieldSeparator(char value) {
      if (this.fieldSeparator == value) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          value,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#includeHeader() includeHeader} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for includeHeader
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withIncludeHeader(boolean value) {
      if (this.includeHeader == value) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          value,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#rowSeparator() rowSeparator} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for rowSeparator
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withRowSeparator(String value) {
      String newValue = Objects.requireNonNull(value, "rowSeparator");
      if (this.rowSeparator.equals(newValue)) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          newValue,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#inputDataset() inputDataset} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          newValue,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link TWriteDelimitedFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
     * @param value The value for partitionKeyColumn
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withPartitionKeyColumn(String value) {
      String newValue = Objects.requireNonNull(value, "partitionKeyColumn");
      if (Objects.equals(this.partitionKeyColumn, newValue)) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          newValue,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link TWriteDelimitedFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for partitionKeyColumn
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withPartitionKeyColumn(Optional<String> optional) {
      String value = optional.orElse(null);
      if (Objects.equals(this.partitionKeyColumn, value)) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          value,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copies the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#outputType() outputType} attribute.
     * A shallow reference equality is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for outputType
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withOutputType(TWriteDelimitedFields.OutputType value) {
      TWriteDelimitedFields.OutputType newValue = Objects.requireNonNull(value, "outputType");
      if (this.outputType == newValue) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          newValue,
          this.csvMode,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#csvMode() csvMode} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for csvMode
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withCsvMode(boolean value) {
      if (this.csvMode == value) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          value,
          this.escapeChar,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#escapeChar() escapeChar} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for escapeChar
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withEscapeChar(char value) {
      if (this.escapeChar == value) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          value,
          this.textEnclosure);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteDelimitedFields.Dataframe#textEnclosure() textEnclosure} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for textEnclosure
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withTextEnclosure(char value) {
      if (this.textEnclosure == value) return this;
      return new Dataframe(
          this.schemaFieldDescriptions,
          this.encoding,
          this.advancedSeparator,
          this.thousandsSeparator,
          this.decimalSeparator,
          this.fieldSeparator,
          this.includeHeader,
          this.rowSeparator,
          this.inputDataset,
          this.partitionKeyColumn,
          this.outputType,
          this.csvMode,
          this.escapeChar,
          value);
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
          && outputType.equals(another.outputType)
          && csvMode == another.csvMode
          && escapeChar == another.escapeChar
          && textEnclosure == another.textEnclosure;
    }

    /**
     * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code encoding}, {@code advancedSeparator}, {@code thousandsSeparator}, {@code decimalSeparator}, {@code fieldSeparator}, {@code includeHeader}, {@code rowSeparator}, {@code inputDataset}, {@code partitionKeyColumn}, {@code outputType}, {@code csvMode}, {@code escapeChar}, {@code textEnclosure}.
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
      h += (h << 5) + outputType.hashCode();
      h += (h << 5) + Booleans.hashCode(csvMode);
      h += (h << 5) + Chars.hashCode(escapeChar);
      h += (h << 5) + Chars.hashCode(textEnclosure);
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
          .add("outputType", outputType)
          .add("csvMode", csvMode)
          .add("escapeChar", escapeChar)
          .add("textEnclosure", textEnclosure)
          .toString();
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile long lazyInitBitmap;

    private static final long DELIMITED_RECORD_LAZY_INIT_BIT = 0x1L;
    private transient Dataset<Row> delimitedRecord;

    /**
     * @return The computed-at-runtime value of the {@code delimitedRecord} attribute
     */
    @Override
    public Dataset<Row> getDelimitedRecord() {
      if ((lazyInitBitmap & DELIMITED_RECORD_LAZY_INIT_BIT) == 0) {
        synchronized (this) {
          if ((lazyInitBitmap & DELIMITED_RECORD_LAZY_INIT_BIT) == 0) {
            this.delimitedRecord = Objects.requireNonNull(super.getDelimitedRecord(), "delimitedRecord");
            lazyInitBitmap |= DELIMITED_RECORD_LAZY_INIT_BIT;
          }
        }
      }
      return delimitedRecord;
    }

    /**
     * Creates an immutable copy of a {@link Dataframe} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Dataframe instance
     */
    public static Dataframe copyOf(TWriteDelimitedFields.Dataframe instance) {
      if (instance instanceof Dataframe) {
        return (Dataframe) instance;
      }
      return Dataframe.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Dataframe Dataframe}.
     * <pre>
     * Dataframe.builder()
     *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TWriteDelimitedFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} elements
     *    .encoding(String) // optional {@link TWriteDelimitedFields.Dataframe#encoding() encoding}
     *    .advancedSeparator(boolean) // optional {@link TWriteDelimitedFields.Dataframe#advancedSeparator() advancedSeparator}
     *    .thousandsSeparator(char) // optional {@link TWriteDelimitedFields.Dataframe#thousandsSeparator() thousandsSeparator}
     *    .decimalSeparator(char) // optional {@link TWriteDelimitedFields.Dataframe#decimalSeparator() decimalSeparator}
     *    .fieldSeparator(char) // optional {@link TWriteDelimitedFields.Dataframe#fieldSeparator() fieldSeparator}
     *    .includeHeader(boolean) // optional {@link TWriteDelimitedFields.Dataframe#includeHeader() includeHeader}
     *    .rowSeparator(String) // optional {@link TWriteDelimitedFields.Dataframe#rowSeparator() rowSeparator}
     *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TWriteDelimitedFields.Dataframe#inputDataset() inputDataset}
     *    .partitionKeyColumn(String) // optional {@link TWriteDelimitedFields.Dataframe#partitionKeyColumn() partitionKeyColumn}
     *    .outputType(org.talend.bigdata.structuredstreaming.processing.fields.TWriteDelimitedFields.OutputType) // optional {@link TWriteDelimitedFields.Dataframe#outputType() outputType}
     *    .csvMode(boolean) // optional {@link TWriteDelimitedFields.Dataframe#csvMode() csvMode}
     *    .escapeChar(char) // optional {@link TWriteDelimitedFields.Dataframe#escapeChar() escapeChar}
     *    .textEnclosure(char) // optional {@link TWriteDelimitedFields.Dataframe#textEnclosure() textEnclosure}
     *    .build();
     * </pre>
     * @return A new Dataframe builder
     */
    public static ImmutableTWriteDelimitedFields.Dataframe.Builder builder() {
      return new ImmutableTWriteDelimitedFields.Dataframe.Builder();
    }

    /**
     * Builds instances of type {@link Dataframe Dataframe}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TWriteDelimitedFields.Dataframe", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private static final long OPT_BIT_ADVANCED_SEPARATOR = 0x1L;
      private static final long OPT_BIT_THOUSANDS_SEPARATOR = 0x2L;
      private static final long OPT_BIT_DECIMAL_SEPARATOR = 0x4L;
      private static final long OPT_BIT_FIELD_SEPARATOR = 0x8L;
      private static final long OPT_BIT_INCLUDE_HEADER = 0x10L;
      private static final long OPT_BIT_CSV_MODE = 0x20L;
      private static final long OPT_BIT_ESCAPE_CHAR = 0x40L;
      private static final long OPT_BIT_TEXT_ENCLOSURE = 0x80L;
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
      private @Nullable TWriteDelimitedFields.OutputType outputType;
      private boolean csvMode;
      private char escapeChar;
      private char textEnclosure;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Component.WithSchemaDescription} instance.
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
       * Fill a builder with attribute values from the provided {@code AbstractFieldSerializer} instance.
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

      /**
       * Fill a builder with attribute values from the provided {@code Dataframe} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TWriteDelimitedFields.Dataframe instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      private void from(Object object) {
        long bits = 0;
        if (object instanceof Component.WithSchemaDescription) {
          Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
          if ((bits & 0x20L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x20L;
          }
        }
        if (object instanceof AbstractFieldSerializer) {
          AbstractFieldSerializer instance = (AbstractFieldSerializer) object;
          if ((bits & 0x10L) == 0) {
            fieldSeparator(instance.fieldSeparator());
            bits |= 0x10L;
          }
          if ((bits & 0x1L) == 0) {
            decimalSeparator(instance.decimalSeparator());
            bits |= 0x1L;
          }
          if ((bits & 0x2L) == 0) {
            rowSeparator(instance.rowSeparator());
            bits |= 0x2L;
          }
          if ((bits & 0x4L) == 0) {
            advancedSeparator(instance.advancedSeparator());
            bits |= 0x4L;
          }
          if ((bits & 0x8L) == 0) {
            encoding(instance.encoding());
            bits |= 0x8L;
          }
          if ((bits & 0x20L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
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
        if (object instanceof TWriteDelimitedFields.Dataframe) {
          TWriteDelimitedFields.Dataframe instance = (TWriteDelimitedFields.Dataframe) object;
          csvMode(instance.csvMode());
          escapeChar(instance.escapeChar());
          if ((bits & 0x1L) == 0) {
            decimalSeparator(instance.decimalSeparator());
            bits |= 0x1L;
          }
          if ((bits & 0x2L) == 0) {
            rowSeparator(instance.rowSeparator());
            bits |= 0x2L;
          }
          outputType(instance.outputType());
          if ((bits & 0x4L) == 0) {
            advancedSeparator(instance.advancedSeparator());
            bits |= 0x4L;
          }
          if ((bits & 0x8L) == 0) {
            encoding(instance.encoding());
            bits |= 0x8L;
          }
          textEnclosure(instance.textEnclosure());
          if ((bits & 0x10L) == 0) {
            fieldSeparator(instance.fieldSeparator());
            bits |= 0x10L;
          }
          if ((bits & 0x20L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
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
       * Adds one element to {@link TWriteDelimitedFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * A cloned new immutable list is created upon calling {@link #build()}.
       * @param element A schemaFieldDescriptions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
        this.schemaFieldDescriptions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link TWriteDelimitedFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * A cloned new immutable list is created upon calling {@link #build()}.
       * @param elements An array of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
        this.schemaFieldDescriptions.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TWriteDelimitedFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * A cloned new immutable list is created upon calling {@link #build()}.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions = ImmutableList.builder();
        return addAllSchemaFieldDescriptions(elements);
      }

      /**
       * Adds elements to {@link TWriteDelimitedFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * A cloned new immutable list is created upon calling {@link #build()}.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions.addAll(elements);
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#encoding() encoding} attribute.
       * @param encoding The value for encoding 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder encoding(String encoding) {
        this.encoding = Objects.requireNonNull(encoding, "encoding");
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#advancedSeparator() advancedSeparator} attribute.
       * If not set, this attribute will have a default value as returned by the initializer of {@link TWriteDelimitedFields.Dataframe#advancedSeparator() advancedSeparator}.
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
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#thousandsSeparator() thousandsSeparator} attribute.
       * If not set, this attribute will have a default value as returned by the initializer of {@link TWriteDelimitedFields.Dataframe#thousandsSeparator() thousandsSeparator}.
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
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#decimalSeparator() decimalSeparator} attribute.
       * If not set, this attribute will have a default value as returned by the initializer of {@link TWriteDelimitedFields.Dataframe#decimalSeparator() decimalSeparator}.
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
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#fieldSeparator() fieldSeparator} attribute.
       * If not set, this attribute will have a default value as returned by the initializer of {@link TWriteDelimitedFields.Dataframe#fieldSeparator() fieldSeparator}.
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
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#includeHeader() includeHeader} attribute.
       * If not set, this attribute will have a default value as returned by the initializer of {@link TWriteDelimitedFields.Dataframe#includeHeader() includeHeader}.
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
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#rowSeparator() rowSeparator} attribute.
       * @param rowSeparator The value for rowSeparator 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder rowSeparator(String rowSeparator) {
        this.rowSeparator = Objects.requireNonNull(rowSeparator, "rowSeparator");
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#inputDataset() inputDataset} attribute.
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
       * Initializes the optional value {@link TWriteDelimitedFields.Dataframe#partitionKeyColumn() partitionKeyColumn} to partitionKeyColumn.
       * @param partitionKeyColumn The value for partitionKeyColumn
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder partitionKeyColumn(String partitionKeyColumn) {
        this.partitionKeyColumn = Objects.requireNonNull(partitionKeyColumn, "partitionKeyColumn");
        return this;
      }

      /**
       * Initializes the optional value {@link TWriteDelimitedFields.Dataframe#partitionKeyColumn() partitionKeyColumn} to partitionKeyColumn.
       * @param partitionKeyColumn The value for partitionKeyColumn
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder partitionKeyColumn(Optional<String> partitionKeyColumn) {
        this.partitionKeyColumn = partitionKeyColumn.orElse(null);
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#outputType() outputType} attribute.
       * @param outputType The value for outputType 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder outputType(TWriteDelimitedFields.OutputType outputType) {
        this.outputType = Objects.requireNonNull(outputType, "outputType");
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#csvMode() csvMode} attribute.
       * If not set, this attribute will have a default value as returned by the initializer of {@link TWriteDelimitedFields.Dataframe#csvMode() csvMode}.
       * @param csvMode The value for csvMode 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder csvMode(boolean csvMode) {
        this.csvMode = csvMode;
        optBits |= OPT_BIT_CSV_MODE;
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#escapeChar() escapeChar} attribute.
       * If not set, this attribute will have a default value as returned by the initializer of {@link TWriteDelimitedFields.Dataframe#escapeChar() escapeChar}.
       * @param escapeChar The value for escapeChar 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder escapeChar(char escapeChar) {
        this.escapeChar = escapeChar;
        optBits |= OPT_BIT_ESCAPE_CHAR;
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteDelimitedFields.Dataframe#textEnclosure() textEnclosure} attribute.
       * If not set, this attribute will have a default value as returned by the initializer of {@link TWriteDelimitedFields.Dataframe#textEnclosure() textEnclosure}.
       * @param textEnclosure The value for textEnclosure 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder textEnclosure(char textEnclosure) {
        this.textEnclosure = textEnclosure;
        optBits |= OPT_BIT_TEXT_ENCLOSURE;
        return this;
      }

      /**
       * Builds a new {@link Dataframe Dataframe}.
       * @return An immutable instance of Dataframe
       * @throws IllegalStateException if any required attributes are missing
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

      private boolean csvModeIsSet() {
        return (optBits & OPT_BIT_CSV_MODE) != 0;
      }

      private boolean escapeCharIsSet() {
        return (optBits & OPT_BIT_ESCAPE_CHAR) != 0;
      }

      private boolean textEnclosureIsSet() {
        return (optBits & OPT_BIT_TEXT_ENCLOSURE) != 0;
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        return "Cannot build Dataframe, some of required attributes are not set " + attributes;
      }
    }
  }
}
