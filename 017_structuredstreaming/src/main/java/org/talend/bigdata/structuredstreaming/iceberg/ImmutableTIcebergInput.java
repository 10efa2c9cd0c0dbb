package org.talend.bigdata.structuredstreaming.iceberg;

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
import org.talend.bigdata.structuredstreaming.common.input.TableReader;

@ParametersAreNonnullByDefault
@Generated(from = "TIcebergInput", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableTIcebergInput extends TIcebergInput {
  private final SparkSession sparkSession;
  private final Class<Row> rowClass;
  private final Encoder<Row> encoder;
  private final JavaSparkContext context;
  private final ImmutableMap<String, String> options;
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final @Nullable StreamReader.WatermarkingType enableWatermarking;
  private final @Nullable String watermarkColumn;
  private final @Nullable String watermarkDelay;
  private final @Nullable String format;
  private final String tableName;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTIcebergInput(SparkSession sparkSession, String tableName) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.tableName = Objects.requireNonNull(tableName, "tableName");
    this.schemaFieldDescriptions = ImmutableList.of();
    this.enableWatermarking = null;
    this.watermarkColumn = null;
    this.watermarkDelay = null;
    this.format = null;
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.initShim = null;
  }

  private ImmutableTIcebergInput(Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    this.format = builder.format;
    this.tableName = builder.tableName;
    if (builder.rowClass != null) {
      initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      initShim.encoder(builder.encoder);
    }
    if (builder.optionsIsSet()) {
      initShim.options(builder.options.build());
    }
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.initShim = null;
  }

  private ImmutableTIcebergInput(
      SparkSession sparkSession,
      Class<Row> rowClass,
      Encoder<Row> encoder,
      ImmutableMap<String, String> options,
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      @Nullable StreamReader.WatermarkingType enableWatermarking,
      @Nullable String watermarkColumn,
      @Nullable String watermarkDelay,
      @Nullable String format,
      String tableName) {
    this.sparkSession = sparkSession;
    this.initShim.rowClass(rowClass);
    this.initShim.encoder(encoder);
    this.initShim.options(options);
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    this.enableWatermarking = enableWatermarking;
    this.watermarkColumn = watermarkColumn;
    this.watermarkDelay = watermarkDelay;
    this.format = format;
    this.tableName = tableName;
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TIcebergInput", generator = "Immutables")
  private final class InitShim {
    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTIcebergInput.super.rowClass(), "rowClass");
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
        this.encoder = Objects.requireNonNull(ImmutableTIcebergInput.super.encoder(), "encoder");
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
        this.context = Objects.requireNonNull(ImmutableTIcebergInput.super.context(), "context");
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
        this.options = ImmutableMap.copyOf(ImmutableTIcebergInput.super.options());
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
        this.outputRowStruct = Objects.requireNonNull(ImmutableTIcebergInput.super.getOutputRowStruct(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTIcebergInput.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTIcebergInput.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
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
      return "Cannot build TIcebergInput, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code tableName} attribute
   */
  @Override
  public String tableName() {
    return tableName;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StreamReader#sparkSession() sparkSession} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergInput withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTIcebergInput(
        newValue,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIcebergInput#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergInput withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTIcebergInput(
        this.sparkSession,
        newValue,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIcebergInput#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergInput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        newValue,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link StreamReader#options() options}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries that will be used to replace the content of {@code options}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        newValue,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TIcebergInput#schemaFieldDescriptions() schemaFieldDescriptions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TIcebergInput#schemaFieldDescriptions() schemaFieldDescriptions}.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StreamReader#enableWatermarking() enableWatermarking} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withEnableWatermarking(StreamReader.WatermarkingType value) {
    StreamReader.WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        newValue,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StreamReader#enableWatermarking() enableWatermarking} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withEnableWatermarking(Optional<? extends StreamReader.WatermarkingType> optional) {
    StreamReader.WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        value,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StreamReader#watermarkColumn() watermarkColumn} attribute.
   * @param value The value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withWatermarkColumn(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        newValue,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StreamReader#watermarkColumn() watermarkColumn} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withWatermarkColumn(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        value,
        this.watermarkDelay,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StreamReader#watermarkDelay() watermarkDelay} attribute.
   * @param value The value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withWatermarkDelay(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        newValue,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StreamReader#watermarkDelay() watermarkDelay} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withWatermarkDelay(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        value,
        this.format,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StreamReader#format() format} attribute.
   * @param value The value for format
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withFormat(String value) {
    String newValue = Objects.requireNonNull(value, "format");
    if (Objects.equals(this.format, newValue)) return this;
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        newValue,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StreamReader#format() format} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for format
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergInput withFormat(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.format, value)) return this;
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        value,
        this.tableName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TableReader#tableName() tableName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tableName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergInput withTableName(String value) {
    String newValue = Objects.requireNonNull(value, "tableName");
    if (this.tableName.equals(newValue)) return this;
    return new ImmutableTIcebergInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTIcebergInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTIcebergInput
        && equalTo(0, (ImmutableTIcebergInput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTIcebergInput another) {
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
        && tableName.equals(another.tableName);
  }

  /**
   * Computes a hash code from attributes: {@code sparkSession}, {@code rowClass}, {@code encoder}, {@code context}, {@code options}, {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code enableWatermarking}, {@code watermarkColumn}, {@code watermarkDelay}, {@code format}, {@code tableName}.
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
    h += (h << 5) + tableName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TIcebergInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TIcebergInput")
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
        .add("tableName", tableName)
        .toString();
  }

  /**
   * Construct a new immutable {@code TIcebergInput} instance.
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @param tableName The value for the {@code tableName} attribute
   * @return An immutable TIcebergInput instance
   */
  public static ImmutableTIcebergInput of(SparkSession sparkSession, String tableName) {
    return new ImmutableTIcebergInput(sparkSession, tableName);
  }

  /**
   * Creates an immutable copy of a {@link TIcebergInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TIcebergInput instance
   */
  public static ImmutableTIcebergInput copyOf(TIcebergInput instance) {
    if (instance instanceof ImmutableTIcebergInput) {
      return (ImmutableTIcebergInput) instance;
    }
    return ImmutableTIcebergInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTIcebergInput ImmutableTIcebergInput}.
   * <pre>
   * ImmutableTIcebergInput.builder()
   *    .sparkSession(org.apache.spark.sql.SparkSession) // required {@link TIcebergInput#sparkSession() sparkSession}
   *    .rowClass(Class&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link TIcebergInput#rowClass() rowClass}
   *    .encoder(org.apache.spark.sql.Encoder&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link TIcebergInput#encoder() encoder}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TIcebergInput#options() options} mappings
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TIcebergInput#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .enableWatermarking(org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType) // optional {@link TIcebergInput#enableWatermarking() enableWatermarking}
   *    .watermarkColumn(String) // optional {@link TIcebergInput#watermarkColumn() watermarkColumn}
   *    .watermarkDelay(String) // optional {@link TIcebergInput#watermarkDelay() watermarkDelay}
   *    .format(String) // optional {@link TIcebergInput#format() format}
   *    .tableName(String) // required {@link TableReader#tableName() tableName}
   *    .build();
   * </pre>
   * @return A new ImmutableTIcebergInput builder
   */
  public static ImmutableTIcebergInput.Builder builder() {
    return new ImmutableTIcebergInput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTIcebergInput ImmutableTIcebergInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TIcebergInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPARK_SESSION = 0x1L;
    private static final long INIT_BIT_TABLE_NAME = 0x2L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable SparkSession sparkSession;
    private @Nullable Class<Row> rowClass;
    private @Nullable Encoder<Row> encoder;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private @Nullable StreamReader.WatermarkingType enableWatermarking;
    private @Nullable String watermarkColumn;
    private @Nullable String watermarkDelay;
    private @Nullable String format;
    private @Nullable String tableName;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.common.input.TableReader} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TableReader instance) {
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
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.iceberg.TIcebergInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TIcebergInput instance) {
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
      if (object instanceof TableReader) {
        TableReader instance = (TableReader) object;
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
        if ((bits & 0x80L) == 0) {
          tableName(instance.tableName());
          bits |= 0x80L;
        }
      }
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
      }
      if (object instanceof TIcebergInput) {
        TIcebergInput instance = (TIcebergInput) object;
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
        encoder(instance.encoder());
        if ((bits & 0x80L) == 0) {
          tableName(instance.tableName());
          bits |= 0x80L;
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
    }

    /**
     * Initializes the value for the {@link TIcebergInput#sparkSession() sparkSession} attribute.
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
     * Initializes the value for the {@link TIcebergInput#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Initializes the value for the {@link TIcebergInput#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Put one entry to the {@link TIcebergInput#options() options} map.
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
     * Put one entry to the {@link TIcebergInput#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link TIcebergInput#options() options} map. Nulls are not permitted
     * @param entries The entries that will be used to replace the content of {@code options}
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder options(Map<String, ? extends String> entries) {
      this.options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TIcebergInput#options() options} map. Nulls are not permitted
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
     * Adds one element to {@link TIcebergInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link TIcebergInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TIcebergInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link TIcebergInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link TIcebergInput#enableWatermarking() enableWatermarking} attribute.
     * @param enableWatermarking The value for enableWatermarking 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(StreamReader.WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    /**
     * Initializes the optional value{@link TIcebergInput#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(Optional<? extends StreamReader.WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TIcebergInput#watermarkColumn() watermarkColumn} attribute.
     * @param watermarkColumn The value for watermarkColumn 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    /**
     * Initializes the optional value{@link TIcebergInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(Optional<String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TIcebergInput#watermarkDelay() watermarkDelay} attribute.
     * @param watermarkDelay The value for watermarkDelay 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    /**
     * Initializes the optional value{@link TIcebergInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(Optional<String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TIcebergInput#format() format} attribute.
     * @param format The value for format 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder format(String format) {
      this.format = Objects.requireNonNull(format, "format");
      return this;
    }

    /**
     * Initializes the optional value{@link TIcebergInput#format() format} to format.
     * @param format The value for format
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder format(Optional<String> format) {
      this.format = format.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TIcebergInput#tableName() tableName} attribute.
     * @param tableName The value for tableName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder tableName(String tableName) {
      this.tableName = Objects.requireNonNull(tableName, "tableName");
      initBits &= ~INIT_BIT_TABLE_NAME;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTIcebergInput ImmutableTIcebergInput}.
     * @return An immutable instance of TIcebergInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTIcebergInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTIcebergInput(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      if ((initBits & INIT_BIT_TABLE_NAME) != 0) attributes.add("tableName");
      return "Cannot build TIcebergInput, some of required attributes are not set " + attributes;
    }
  }
}
