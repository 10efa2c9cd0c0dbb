package org.talend.bigdata.structuredstreaming.technical.tfixedflowstreaminput;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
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

/**
 * Immutable implementation of {@link TFixedFlowStreamInput}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTFixedFlowStreamInput.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTFixedFlowStreamInput.of()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TFixedFlowStreamInput", generator = "Immutables")
@Immutable
public final class ImmutableTFixedFlowStreamInput extends TFixedFlowStreamInput {
  private final SparkSession sparkSession;
  private final Class<Row> rowClass;
  private final Encoder<Row> encoder;
  private final JavaSparkContext context;
  private final ImmutableMap<String, String> options;
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  @Nullable
  private final StreamReader.WatermarkingType enableWatermarking;
  @Nullable
  private final String watermarkColumn;
  @Nullable
  private final String watermarkDelay;
  @Nullable
  private final String format;
  private final ImmutableList<Row> rows;
  private final int duplicateRowsBy;
  private final boolean isStringContent;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTFixedFlowStreamInput(SparkSession sparkSession) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.schemaFieldDescriptions = ImmutableList.of();
    this.enableWatermarking = null;
    this.watermarkColumn = null;
    this.watermarkDelay = null;
    this.format = null;
    this.rows = ImmutableList.of();
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.duplicateRowsBy = initShim.duplicateRowsBy();
    this.isStringContent = initShim.isStringContent();
    this.initShim = null;
  }

  private ImmutableTFixedFlowStreamInput(ImmutableTFixedFlowStreamInput.Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    this.format = builder.format;
    this.rows = builder.rows.build();
    if (builder.rowClass != null) {
      initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      initShim.encoder(builder.encoder);
    }
    if (builder.optionsIsSet()) {
      initShim.options(builder.options.build());
    }
    if (builder.duplicateRowsByIsSet()) {
      initShim.duplicateRowsBy(builder.duplicateRowsBy);
    }
    if (builder.isStringContentIsSet()) {
      initShim.isStringContent(builder.isStringContent);
    }
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.duplicateRowsBy = initShim.duplicateRowsBy();
    this.isStringContent = initShim.isStringContent();
    this.initShim = null;
  }

  private ImmutableTFixedFlowStreamInput(
      SparkSession sparkSession,
      Class<Row> rowClass,
      Encoder<Row> encoder,
      ImmutableMap<String, String> options,
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      @Nullable StreamReader.WatermarkingType enableWatermarking,
      @Nullable String watermarkColumn,
      @Nullable String watermarkDelay,
      @Nullable String format,
      ImmutableList<Row> rows,
      int duplicateRowsBy,
      boolean isStringContent) {
    this.sparkSession = sparkSession;
    this.initShim.rowClass(rowClass);
    this.initShim.encoder(encoder);
    this.initShim.options(options);
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    this.enableWatermarking = enableWatermarking;
    this.watermarkColumn = watermarkColumn;
    this.watermarkDelay = watermarkDelay;
    this.format = format;
    this.rows = rows;
    this.initShim.duplicateRowsBy(duplicateRowsBy);
    this.initShim.isStringContent(isStringContent);
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.duplicateRowsBy = this.initShim.duplicateRowsBy();
    this.isStringContent = this.initShim.isStringContent();
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TFixedFlowStreamInput", generator = "Immutables")
  private final class InitShim {
    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTFixedFlowStreamInput.super.rowClass(), "rowClass");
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
        this.encoder = Objects.requireNonNull(ImmutableTFixedFlowStreamInput.super.encoder(), "encoder");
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
        this.context = Objects.requireNonNull(ImmutableTFixedFlowStreamInput.super.context(), "context");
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
        this.options = ImmutableMap.copyOf(ImmutableTFixedFlowStreamInput.super.options());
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
        this.outputRowStruct = Objects.requireNonNull(ImmutableTFixedFlowStreamInput.super.getOutputRowStruct(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTFixedFlowStreamInput.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTFixedFlowStreamInput.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte duplicateRowsByBuildStage = STAGE_UNINITIALIZED;
    private int duplicateRowsBy;

    int duplicateRowsBy() {
      if (duplicateRowsByBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (duplicateRowsByBuildStage == STAGE_UNINITIALIZED) {
        duplicateRowsByBuildStage = STAGE_INITIALIZING;
        this.duplicateRowsBy = ImmutableTFixedFlowStreamInput.super.duplicateRowsBy();
        duplicateRowsByBuildStage = STAGE_INITIALIZED;
      }
      return this.duplicateRowsBy;
    }

    void duplicateRowsBy(int duplicateRowsBy) {
      this.duplicateRowsBy = duplicateRowsBy;
      duplicateRowsByBuildStage = STAGE_INITIALIZED;
    }

    private byte isStringContentBuildStage = STAGE_UNINITIALIZED;
    private boolean isStringContent;

    boolean isStringContent() {
      if (isStringContentBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isStringContentBuildStage == STAGE_UNINITIALIZED) {
        isStringContentBuildStage = STAGE_INITIALIZING;
        this.isStringContent = ImmutableTFixedFlowStreamInput.super.isStringContent();
        isStringContentBuildStage = STAGE_INITIALIZED;
      }
      return this.isStringContent;
    }

    void isStringContent(boolean isStringContent) {
      this.isStringContent = isStringContent;
      isStringContentBuildStage = STAGE_INITIALIZED;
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
      if (duplicateRowsByBuildStage == STAGE_INITIALIZING) attributes.add("duplicateRowsBy");
      if (isStringContentBuildStage == STAGE_INITIALIZING) attributes.add("isStringContent");
      return "Cannot build TFixedFlowStreamInput, attribute initializers form cycle " + attributes;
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
   * @return The computed-at-construction value of the {@code rowClass} attribute
   */
  @Override
  public Class<Row> rowClass() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  /**
   * @return The computed-at-construction value of the {@code encoder} attribute
   */
  @Override
  public Encoder<Row> encoder() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  /**
   * @return The computed-at-construction value of the {@code context} attribute
   */
  @Override
  public JavaSparkContext context() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.context()
        : this.context;
  }

  /**
   * @return The computed-at-construction value of the {@code options} attribute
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
  public Optional<StreamReader.WatermarkingType> enableWatermarking() {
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
   * @return The value of the {@code format} attribute
   */
  @Override
  public Optional<String> format() {
    return Optional.ofNullable(format);
  }

  /**
   * @return The value of the {@code rows} attribute
   */
  @Override
  public ImmutableList<Row> rows() {
    return rows;
  }

  /**
   * @return The computed-at-construction value of the {@code duplicateRowsBy} attribute
   */
  @Override
  public int duplicateRowsBy() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.duplicateRowsBy()
        : this.duplicateRowsBy;
  }

  /**
   * @return The computed-at-construction value of the {@code isStringContent} attribute
   */
  @Override
  public boolean isStringContent() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isStringContent()
        : this.isStringContent;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFixedFlowStreamInput#sparkSession() sparkSession} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTFixedFlowStreamInput(
        newValue,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFixedFlowStreamInput#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        newValue,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFixedFlowStreamInput#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        newValue,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TFixedFlowStreamInput#options() options} map.
   * This instance is in the copy-on-write style, so if the same {@code Map} instance as the original is passed in, no copy is done and the current instance is returned.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        newValue,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TFixedFlowStreamInput#schemaFieldDescriptions() schemaFieldDescriptions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TFixedFlowStreamInput#schemaFieldDescriptions() schemaFieldDescriptions}.
   * A shallow reference equality check is used on elements to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TFixedFlowStreamInput#enableWatermarking() enableWatermarking} attribute.
   * @param value The value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withEnableWatermarking(StreamReader.WatermarkingType value) {
    StreamReader.WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        newValue,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TFixedFlowStreamInput#enableWatermarking() enableWatermarking} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withEnableWatermarking(Optional<? extends StreamReader.WatermarkingType> optional) {
    StreamReader.WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        value,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TFixedFlowStreamInput#watermarkColumn() watermarkColumn} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withWatermarkColumn(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        newValue,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TFixedFlowStreamInput#watermarkColumn() watermarkColumn} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withWatermarkColumn(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        value,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TFixedFlowStreamInput#watermarkDelay() watermarkDelay} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withWatermarkDelay(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        newValue,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TFixedFlowStreamInput#watermarkDelay() watermarkDelay} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withWatermarkDelay(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        value,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TFixedFlowStreamInput#format() format} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for format
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withFormat(String value) {
    String newValue = Objects.requireNonNull(value, "format");
    if (Objects.equals(this.format, newValue)) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        newValue,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TFixedFlowStreamInput#format() format} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for format
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withFormat(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.format, value)) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        value,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TFixedFlowStreamInput#rows() rows}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withRows(Row... elements) {
    ImmutableList<Row> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        newValue,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TFixedFlowStreamInput#rows() rows}.
   * A shallow reference equality check is used on elements to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of rows elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withRows(Iterable<? extends Row> elements) {
    if (this.rows == elements) return this;
    ImmutableList<Row> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        newValue,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFixedFlowStreamInput#duplicateRowsBy() duplicateRowsBy} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for duplicateRowsBy
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withDuplicateRowsBy(int value) {
    if (this.duplicateRowsBy == value) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        value,
        this.isStringContent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFixedFlowStreamInput#isStringContent() isStringContent} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isStringContent
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFixedFlowStreamInput withIsStringContent(boolean value) {
    if (this.isStringContent == value) return this;
    return new ImmutableTFixedFlowStreamInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.rows,
        this.duplicateRowsBy,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTFixedFlowStreamInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTFixedFlowStreamInput
        && equalTo(0, (ImmutableTFixedFlowStreamInput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTFixedFlowStreamInput another) {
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
        && Objects.equals(watermarkDelay, another.watermarkDelay)
        && Objects.equals(format, another.format)
        && rows.equals(another.rows)
        && duplicateRowsBy == another.duplicateRowsBy
        && isStringContent == another.isStringContent;
  }

  /**
   * Computes a hash code from attributes: {@code sparkSession}, {@code rowClass}, {@code encoder}, {@code context}, {@code options}, {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code enableWatermarking}, {@code watermarkColumn}, {@code watermarkDelay}, {@code format}, {@code rows}, {@code duplicateRowsBy}, {@code isStringContent}.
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
    h += (h << 5) + Objects.hashCode(format);
    h += (h << 5) + rows.hashCode();
    h += (h << 5) + duplicateRowsBy;
    h += (h << 5) + Booleans.hashCode(isStringContent);
    return h;
  }

  /**
   * Prints the immutable value {@code TFixedFlowStreamInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TFixedFlowStreamInput")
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
        .add("format", format)
        .add("rows", rows)
        .add("duplicateRowsBy", duplicateRowsBy)
        .add("isStringContent", isStringContent)
        .toString();
  }

  /**
   * Construct a new immutable {@code TFixedFlowStreamInput} instance.
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @return An immutable TFixedFlowStreamInput instance
   */
  public static ImmutableTFixedFlowStreamInput of(SparkSession sparkSession) {
    return new ImmutableTFixedFlowStreamInput(sparkSession);
  }

  /**
   * Creates an immutable copy of a {@link TFixedFlowStreamInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TFixedFlowStreamInput instance
   */
  public static ImmutableTFixedFlowStreamInput copyOf(TFixedFlowStreamInput instance) {
    if (instance instanceof ImmutableTFixedFlowStreamInput) {
      return (ImmutableTFixedFlowStreamInput) instance;
    }
    return ImmutableTFixedFlowStreamInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTFixedFlowStreamInput ImmutableTFixedFlowStreamInput}.
   * <pre>
   * ImmutableTFixedFlowStreamInput.builder()
   *    .sparkSession(org.apache.spark.sql.SparkSession) // required {@link TFixedFlowStreamInput#sparkSession() sparkSession}
   *    .rowClass(Class&lt;org.apache.spark.sql.Row&gt;) // optional {@link TFixedFlowStreamInput#rowClass() rowClass}
   *    .encoder(org.apache.spark.sql.Encoder&lt;org.apache.spark.sql.Row&gt;) // optional {@link TFixedFlowStreamInput#encoder() encoder}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TFixedFlowStreamInput#options() options} mappings
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TFixedFlowStreamInput#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .enableWatermarking(org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType) // optional {@link TFixedFlowStreamInput#enableWatermarking() enableWatermarking}
   *    .watermarkColumn(String) // optional {@link TFixedFlowStreamInput#watermarkColumn() watermarkColumn}
   *    .watermarkDelay(String) // optional {@link TFixedFlowStreamInput#watermarkDelay() watermarkDelay}
   *    .format(String) // optional {@link TFixedFlowStreamInput#format() format}
   *    .addRows|addAllRows(org.apache.spark.sql.Row) // {@link TFixedFlowStreamInput#rows() rows} elements
   *    .duplicateRowsBy(int) // optional {@link TFixedFlowStreamInput#duplicateRowsBy() duplicateRowsBy}
   *    .isStringContent(boolean) // optional {@link TFixedFlowStreamInput#isStringContent() isStringContent}
   *    .build();
   * </pre>
   * @return A new ImmutableTFixedFlowStreamInput builder
   */
  public static ImmutableTFixedFlowStreamInput.Builder builder() {
    return new ImmutableTFixedFlowStreamInput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTFixedFlowStreamInput ImmutableTFixedFlowStreamInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TFixedFlowStreamInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPARK_SESSION = 0x1L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_DUPLICATE_ROWS_BY = 0x2L;
    private static final long OPT_BIT_IS_STRING_CONTENT = 0x4L;
    private long initBits = 0x1L;
    private long optBits;

    @Nullable
    private SparkSession sparkSession;
    @Nullable
    private Class<Row> rowClass;
    @Nullable
    private Encoder<Row> encoder;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    @Nullable
    private StreamReader.WatermarkingType enableWatermarking;
    @Nullable
    private String watermarkColumn;
    @Nullable
    private String watermarkDelay;
    @Nullable
    private String format;
    private ImmutableList.Builder<Row> rows = ImmutableList.builder();
    private int duplicateRowsBy;
    private boolean isStringContent;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WithSchemaDescription} instance.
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
     * Fill a builder with attribute values from the provided {@code StreamReader} instance.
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

    /**
     * Fill a builder with attribute values from the provided {@code TFixedFlowStreamInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder from(TFixedFlowStreamInput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
      }
      if (object instanceof StreamReader) {
        StreamReader instance = (StreamReader) object;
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
          Optional<String> formatOptional = instance.format();
          if (formatOptional.isPresent()) {
            format(formatOptional);
          }
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
      }
      if (object instanceof TFixedFlowStreamInput) {
        TFixedFlowStreamInput instance = (TFixedFlowStreamInput) object;
        rowClass(instance.rowClass());
        duplicateRowsBy(instance.duplicateRowsBy());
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
          Optional<String> formatOptional = instance.format();
          if (formatOptional.isPresent()) {
            format(formatOptional);
          }
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
        addAllRows(instance.rows());
        encoder(instance.encoder());
        isStringContent(instance.isStringContent());
      }
    }

    /**
     * Initializes the value for the {@link TFixedFlowStreamInput#sparkSession() sparkSession} attribute.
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
     * Initializes the value for the {@link TFixedFlowStreamInput#rowClass() rowClass} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TFixedFlowStreamInput#rowClass() rowClass}.</em>
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder rowClass(Class<Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Initializes the value for the {@link TFixedFlowStreamInput#encoder() encoder} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TFixedFlowStreamInput#encoder() encoder}.</em>
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Put one entry to the {@link TFixedFlowStreamInput#options() options} map.
     * Nulls are not permitted
     * @param key The key in the options map
     * @param value The associated value in the options map
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder putOptions(String key, String value) {
      options.put(key, value);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    /**
     * Put one entry to the {@link TFixedFlowStreamInput#options() options} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder putOptions(Map.Entry<String, ? extends String> entry) {
      options.put(entry);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link TFixedFlowStreamInput#options() options} map. Nulls are not permitted
     * @param entries The entries that will be used to replace the content of the options map
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder options(Map<String, ? extends String> entries) {
      options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TFixedFlowStreamInput#options() options} map. Nulls are not permitted
     * @param entries The entries that will be added to the options map
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder putAllOptions(Map<String, ? extends String> entries) {
      options.putAll(entries);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    /**
     * Adds one element to {@link TFixedFlowStreamInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      schemaFieldDescriptions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link TFixedFlowStreamInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      schemaFieldDescriptions.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link TFixedFlowStreamInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link TFixedFlowStreamInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      schemaFieldDescriptions.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link TFixedFlowStreamInput#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder enableWatermarking(StreamReader.WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    /**
     * Initializes the optional value {@link TFixedFlowStreamInput#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder enableWatermarking(Optional<? extends StreamReader.WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link TFixedFlowStreamInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder watermarkColumn(String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    /**
     * Initializes the optional value {@link TFixedFlowStreamInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder watermarkColumn(Optional<String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link TFixedFlowStreamInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder watermarkDelay(String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    /**
     * Initializes the optional value {@link TFixedFlowStreamInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder watermarkDelay(Optional<String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link TFixedFlowStreamInput#format() format} to format.
     * @param format The value for format
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder format(String format) {
      this.format = Objects.requireNonNull(format, "format");
      return this;
    }

    /**
     * Initializes the optional value {@link TFixedFlowStreamInput#format() format} to format.
     * @param format The value for format
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder format(Optional<String> format) {
      this.format = format.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link TFixedFlowStreamInput#rows() rows} list.
     * @param element A rows element
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder addRows(Row element) {
      rows.add(element);
      return this;
    }

    /**
     * Adds elements to {@link TFixedFlowStreamInput#rows() rows} list.
     * @param elements An array of rows elements
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder addRows(Row... elements) {
      rows.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link TFixedFlowStreamInput#rows() rows} list.
     * @param elements An iterable of rows elements
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder rows(Iterable<? extends Row> elements) {
      rows = ImmutableList.builder();
      return addAllRows(elements);
    }

    /**
     * Adds elements to {@link TFixedFlowStreamInput#rows() rows} list.
     * @param elements An iterable of rows elements
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder addAllRows(Iterable<? extends Row> elements) {
      rows.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link TFixedFlowStreamInput#duplicateRowsBy() duplicateRowsBy} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TFixedFlowStreamInput#duplicateRowsBy() duplicateRowsBy}.</em>
     * @param duplicateRowsBy The value for duplicateRowsBy 
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder duplicateRowsBy(int duplicateRowsBy) {
      this.duplicateRowsBy = duplicateRowsBy;
      optBits |= OPT_BIT_DUPLICATE_ROWS_BY;
      return this;
    }

    /**
     * Initializes the value for the {@link TFixedFlowStreamInput#isStringContent() isStringContent} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TFixedFlowStreamInput#isStringContent() isStringContent}.</em>
     * @param isStringContent The value for isStringContent 
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder isStringContent(boolean isStringContent) {
      this.isStringContent = isStringContent;
      optBits |= OPT_BIT_IS_STRING_CONTENT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTFixedFlowStreamInput ImmutableTFixedFlowStreamInput}.
     * @return An immutable instance of TFixedFlowStreamInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTFixedFlowStreamInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTFixedFlowStreamInput(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean duplicateRowsByIsSet() {
      return (optBits & OPT_BIT_DUPLICATE_ROWS_BY) != 0;
    }

    private boolean isStringContentIsSet() {
      return (optBits & OPT_BIT_IS_STRING_CONTENT) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      return "Cannot build TFixedFlowStreamInput, some of required attributes are not set " + attributes;
    }
  }
}
