package org.talend.bigdata.structuredstreaming.kafka;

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

import org.apache.avro.Schema;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

/**
 * Kafka Component to read data stream with data format based on specificRecord schema.
 * See {@link TKafkaInputAvro}
 */
@Generated(from = "TKafkaInputAvro", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableTKafkaInputAvro extends TKafkaInputAvro {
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
  private final TKafkaConfiguration tKafkaConfiguration;
  private final String topic;
  private final String groupId;
  private final String startingOffset;
  private final boolean isSetNumberOfRecordsPerSecond;
  private final int numberOfRecordsPerSecond;
  private final ImmutableMap<String, String> kafKaPropertiesMap;
  private final boolean useHierarchicalMode;
  private final boolean failOnDataLoss;
  private final @Nullable Schema specificRecordSchema;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTKafkaInputAvro(SparkSession sparkSession, TKafkaConfiguration tKafkaConfiguration) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.tKafkaConfiguration = Objects.requireNonNull(tKafkaConfiguration, "tKafkaConfiguration");
    this.schemaFieldDescriptions = ImmutableList.of();
    this.enableWatermarking = null;
    this.watermarkColumn = null;
    this.watermarkDelay = null;
    this.specificRecordSchema = null;
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.topic = this.initShim.topic();
    this.groupId = this.initShim.groupId();
    this.startingOffset = this.initShim.startingOffset();
    this.isSetNumberOfRecordsPerSecond = this.initShim.isSetNumberOfRecordsPerSecond();
    this.numberOfRecordsPerSecond = this.initShim.numberOfRecordsPerSecond();
    this.kafKaPropertiesMap = this.initShim.kafKaPropertiesMap();
    this.useHierarchicalMode = this.initShim.useHierarchicalMode();
    this.failOnDataLoss = this.initShim.failOnDataLoss();
    this.initShim = null;
  }

  private ImmutableTKafkaInputAvro(ImmutableTKafkaInputAvro.Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    this.tKafkaConfiguration = builder.tKafkaConfiguration;
    this.specificRecordSchema = builder.specificRecordSchema;
    if (builder.rowClass != null) {
      initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      initShim.encoder(builder.encoder);
    }
    if (builder.optionsIsSet()) {
      initShim.options(builder.options.build());
    }
    if (builder.topic != null) {
      initShim.topic(builder.topic);
    }
    if (builder.groupId != null) {
      initShim.groupId(builder.groupId);
    }
    if (builder.startingOffset != null) {
      initShim.startingOffset(builder.startingOffset);
    }
    if (builder.isSetNumberOfRecordsPerSecondIsSet()) {
      initShim.isSetNumberOfRecordsPerSecond(builder.isSetNumberOfRecordsPerSecond);
    }
    if (builder.numberOfRecordsPerSecondIsSet()) {
      initShim.numberOfRecordsPerSecond(builder.numberOfRecordsPerSecond);
    }
    if (builder.kafKaPropertiesMapIsSet()) {
      initShim.kafKaPropertiesMap(builder.kafKaPropertiesMap.build());
    }
    if (builder.useHierarchicalModeIsSet()) {
      initShim.useHierarchicalMode(builder.useHierarchicalMode);
    }
    if (builder.failOnDataLossIsSet()) {
      initShim.failOnDataLoss(builder.failOnDataLoss);
    }
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.topic = this.initShim.topic();
    this.groupId = this.initShim.groupId();
    this.startingOffset = this.initShim.startingOffset();
    this.isSetNumberOfRecordsPerSecond = this.initShim.isSetNumberOfRecordsPerSecond();
    this.numberOfRecordsPerSecond = this.initShim.numberOfRecordsPerSecond();
    this.kafKaPropertiesMap = this.initShim.kafKaPropertiesMap();
    this.useHierarchicalMode = this.initShim.useHierarchicalMode();
    this.failOnDataLoss = this.initShim.failOnDataLoss();
    this.initShim = null;
  }

  private ImmutableTKafkaInputAvro(
      SparkSession sparkSession,
      Class<Row> rowClass,
      Encoder<Row> encoder,
      ImmutableMap<String, String> options,
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      @Nullable StreamReader.WatermarkingType enableWatermarking,
      @Nullable String watermarkColumn,
      @Nullable String watermarkDelay,
      TKafkaConfiguration tKafkaConfiguration,
      String topic,
      String groupId,
      String startingOffset,
      boolean isSetNumberOfRecordsPerSecond,
      int numberOfRecordsPerSecond,
      ImmutableMap<String, String> kafKaPropertiesMap,
      boolean useHierarchicalMode,
      boolean failOnDataLoss,
      @Nullable Schema specificRecordSchema) {
    this.sparkSession = sparkSession;
    this.initShim.rowClass(rowClass);
    this.initShim.encoder(encoder);
    this.initShim.options(options);
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    this.enableWatermarking = enableWatermarking;
    this.watermarkColumn = watermarkColumn;
    this.watermarkDelay = watermarkDelay;
    this.tKafkaConfiguration = tKafkaConfiguration;
    this.initShim.topic(topic);
    this.initShim.groupId(groupId);
    this.initShim.startingOffset(startingOffset);
    this.initShim.isSetNumberOfRecordsPerSecond(isSetNumberOfRecordsPerSecond);
    this.initShim.numberOfRecordsPerSecond(numberOfRecordsPerSecond);
    this.initShim.kafKaPropertiesMap(kafKaPropertiesMap);
    this.initShim.useHierarchicalMode(useHierarchicalMode);
    this.initShim.failOnDataLoss(failOnDataLoss);
    this.specificRecordSchema = specificRecordSchema;
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.topic = this.initShim.topic();
    this.groupId = this.initShim.groupId();
    this.startingOffset = this.initShim.startingOffset();
    this.isSetNumberOfRecordsPerSecond = this.initShim.isSetNumberOfRecordsPerSecond();
    this.numberOfRecordsPerSecond = this.initShim.numberOfRecordsPerSecond();
    this.kafKaPropertiesMap = this.initShim.kafKaPropertiesMap();
    this.useHierarchicalMode = this.initShim.useHierarchicalMode();
    this.failOnDataLoss = this.initShim.failOnDataLoss();
    this.initShim = null;
  }

  private transient volatile ImmutableTKafkaInputAvro.InitShim initShim = new ImmutableTKafkaInputAvro.InitShim();

  @Generated(from = "TKafkaInputAvro", generator = "Immutables")
  private final class InitShim {
    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTKafkaInputAvro.super.rowClass(), "rowClass");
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
        this.encoder = Objects.requireNonNull(ImmutableTKafkaInputAvro.super.encoder(), "encoder");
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
        this.context = Objects.requireNonNull(ImmutableTKafkaInputAvro.super.context(), "context");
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
        this.options = ImmutableMap.copyOf(ImmutableTKafkaInputAvro.super.options());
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
        this.outputRowStruct = Objects.requireNonNull(ImmutableTKafkaInputAvro.super.getOutputRowStruct(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTKafkaInputAvro.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTKafkaInputAvro.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte topicBuildStage = STAGE_UNINITIALIZED;
    private String topic;

    String topic() {
      if (topicBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (topicBuildStage == STAGE_UNINITIALIZED) {
        topicBuildStage = STAGE_INITIALIZING;
        this.topic = Objects.requireNonNull(ImmutableTKafkaInputAvro.super.topic(), "topic");
        topicBuildStage = STAGE_INITIALIZED;
      }
      return this.topic;
    }

    void topic(String topic) {
      this.topic = topic;
      topicBuildStage = STAGE_INITIALIZED;
    }

    private byte groupIdBuildStage = STAGE_UNINITIALIZED;
    private String groupId;

    String groupId() {
      if (groupIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (groupIdBuildStage == STAGE_UNINITIALIZED) {
        groupIdBuildStage = STAGE_INITIALIZING;
        this.groupId = Objects.requireNonNull(ImmutableTKafkaInputAvro.super.groupId(), "groupId");
        groupIdBuildStage = STAGE_INITIALIZED;
      }
      return this.groupId;
    }

    void groupId(String groupId) {
      this.groupId = groupId;
      groupIdBuildStage = STAGE_INITIALIZED;
    }

    private byte startingOffsetBuildStage = STAGE_UNINITIALIZED;
    private String startingOffset;

    String startingOffset() {
      if (startingOffsetBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (startingOffsetBuildStage == STAGE_UNINITIALIZED) {
        startingOffsetBuildStage = STAGE_INITIALIZING;
        this.startingOffset = Objects.requireNonNull(ImmutableTKafkaInputAvro.super.startingOffset(), "startingOffset");
        startingOffsetBuildStage = STAGE_INITIALIZED;
      }
      return this.startingOffset;
    }

    void startingOffset(String startingOffset) {
      this.startingOffset = startingOffset;
      startingOffsetBuildStage = STAGE_INITIALIZED;
    }

    private byte isSetNumberOfRecordsPerSecondBuildStage = STAGE_UNINITIALIZED;
    private boolean isSetNumberOfRecordsPerSecond;

    boolean isSetNumberOfRecordsPerSecond() {
      if (isSetNumberOfRecordsPerSecondBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isSetNumberOfRecordsPerSecondBuildStage == STAGE_UNINITIALIZED) {
        isSetNumberOfRecordsPerSecondBuildStage = STAGE_INITIALIZING;
        this.isSetNumberOfRecordsPerSecond = ImmutableTKafkaInputAvro.super.isSetNumberOfRecordsPerSecond();
        isSetNumberOfRecordsPerSecondBuildStage = STAGE_INITIALIZED;
      }
      return this.isSetNumberOfRecordsPerSecond;
    }

    void isSetNumberOfRecordsPerSecond(boolean isSetNumberOfRecordsPerSecond) {
      this.isSetNumberOfRecordsPerSecond = isSetNumberOfRecordsPerSecond;
      isSetNumberOfRecordsPerSecondBuildStage = STAGE_INITIALIZED;
    }

    private byte numberOfRecordsPerSecondBuildStage = STAGE_UNINITIALIZED;
    private int numberOfRecordsPerSecond;

    int numberOfRecordsPerSecond() {
      if (numberOfRecordsPerSecondBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (numberOfRecordsPerSecondBuildStage == STAGE_UNINITIALIZED) {
        numberOfRecordsPerSecondBuildStage = STAGE_INITIALIZING;
        this.numberOfRecordsPerSecond = ImmutableTKafkaInputAvro.super.numberOfRecordsPerSecond();
        numberOfRecordsPerSecondBuildStage = STAGE_INITIALIZED;
      }
      return this.numberOfRecordsPerSecond;
    }

    void numberOfRecordsPerSecond(int numberOfRecordsPerSecond) {
      this.numberOfRecordsPerSecond = numberOfRecordsPerSecond;
      numberOfRecordsPerSecondBuildStage = STAGE_INITIALIZED;
    }

    private byte kafKaPropertiesMapBuildStage = STAGE_UNINITIALIZED;
    private ImmutableMap<String, String> kafKaPropertiesMap;

    ImmutableMap<String, String> kafKaPropertiesMap() {
      if (kafKaPropertiesMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (kafKaPropertiesMapBuildStage == STAGE_UNINITIALIZED) {
        kafKaPropertiesMapBuildStage = STAGE_INITIALIZING;
        this.kafKaPropertiesMap = ImmutableMap.copyOf(ImmutableTKafkaInputAvro.super.kafKaPropertiesMap());
        kafKaPropertiesMapBuildStage = STAGE_INITIALIZED;
      }
      return this.kafKaPropertiesMap;
    }

    void kafKaPropertiesMap(ImmutableMap<String, String> kafKaPropertiesMap) {
      this.kafKaPropertiesMap = kafKaPropertiesMap;
      kafKaPropertiesMapBuildStage = STAGE_INITIALIZED;
    }

    private byte useHierarchicalModeBuildStage = STAGE_UNINITIALIZED;
    private boolean useHierarchicalMode;

    boolean useHierarchicalMode() {
      if (useHierarchicalModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useHierarchicalModeBuildStage == STAGE_UNINITIALIZED) {
        useHierarchicalModeBuildStage = STAGE_INITIALIZING;
        this.useHierarchicalMode = ImmutableTKafkaInputAvro.super.useHierarchicalMode();
        useHierarchicalModeBuildStage = STAGE_INITIALIZED;
      }
      return this.useHierarchicalMode;
    }

    void useHierarchicalMode(boolean useHierarchicalMode) {
      this.useHierarchicalMode = useHierarchicalMode;
      useHierarchicalModeBuildStage = STAGE_INITIALIZED;
    }

    private byte failOnDataLossBuildStage = STAGE_UNINITIALIZED;
    private boolean failOnDataLoss;

    boolean failOnDataLoss() {
      if (failOnDataLossBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (failOnDataLossBuildStage == STAGE_UNINITIALIZED) {
        failOnDataLossBuildStage = STAGE_INITIALIZING;
        this.failOnDataLoss = ImmutableTKafkaInputAvro.super.failOnDataLoss();
        failOnDataLossBuildStage = STAGE_INITIALIZED;
      }
      return this.failOnDataLoss;
    }

    void failOnDataLoss(boolean failOnDataLoss) {
      this.failOnDataLoss = failOnDataLoss;
      failOnDataLossBuildStage = STAGE_INITIALIZED;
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
      if (topicBuildStage == STAGE_INITIALIZING) attributes.add("topic");
      if (groupIdBuildStage == STAGE_INITIALIZING) attributes.add("groupId");
      if (startingOffsetBuildStage == STAGE_INITIALIZING) attributes.add("startingOffset");
      if (isSetNumberOfRecordsPerSecondBuildStage == STAGE_INITIALIZING) attributes.add("isSetNumberOfRecordsPerSecond");
      if (numberOfRecordsPerSecondBuildStage == STAGE_INITIALIZING) attributes.add("numberOfRecordsPerSecond");
      if (kafKaPropertiesMapBuildStage == STAGE_INITIALIZING) attributes.add("kafKaPropertiesMap");
      if (useHierarchicalModeBuildStage == STAGE_INITIALIZING) attributes.add("useHierarchicalMode");
      if (failOnDataLossBuildStage == STAGE_INITIALIZING) attributes.add("failOnDataLoss");
      return "Cannot build TKafkaInputAvro, attribute initializers form cycle " + attributes;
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
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  /**
   * @return The value of the {@code encoder} attribute
   */
  @Override
  public Encoder<Row> encoder() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  /**
   * @return The value of the {@code context} attribute
   */
  @Override
  public JavaSparkContext context() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.context()
        : this.context;
  }

  /**
   * @return The value of the {@code options} attribute
   */
  @Override
  public ImmutableMap<String, String> options() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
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
   * @return The value of the {@code outputRowStruct} attribute
   */
  @Override
  public StructType getOutputRowStruct() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  /**
   * @return The value of the {@code stringTypedOutputRowStruct} attribute
   */
  @Override
  public StructType getStringTypedOutputRowStruct() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  /**
   * @return The value of the {@code schemaFieldDescriptionsMap} attribute
   */
  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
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
   * @return The value of the {@code tKafkaConfiguration} attribute
   */
  @Override
  public TKafkaConfiguration tKafkaConfiguration() {
    return tKafkaConfiguration;
  }

  /**
   * @return The value of the {@code topic} attribute
   */
  @Override
  public String topic() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.topic()
        : this.topic;
  }

  /**
   * @return The value of the {@code groupId} attribute
   */
  @Override
  public String groupId() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.groupId()
        : this.groupId;
  }

  /**
   * @return The value of the {@code startingOffset} attribute
   */
  @Override
  public String startingOffset() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.startingOffset()
        : this.startingOffset;
  }

  /**
   * @return The value of the {@code isSetNumberOfRecordsPerSecond} attribute
   */
  @Override
  public boolean isSetNumberOfRecordsPerSecond() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.isSetNumberOfRecordsPerSecond()
        : this.isSetNumberOfRecordsPerSecond;
  }

  /**
   * @return The value of the {@code numberOfRecordsPerSecond} attribute
   */
  @Override
  public int numberOfRecordsPerSecond() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.numberOfRecordsPerSecond()
        : this.numberOfRecordsPerSecond;
  }

  /**
   * @return The value of the {@code kafKaPropertiesMap} attribute
   */
  @Override
  public ImmutableMap<String, String> kafKaPropertiesMap() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.kafKaPropertiesMap()
        : this.kafKaPropertiesMap;
  }

  /**
   * @return The value of the {@code useHierarchicalMode} attribute
   */
  @Override
  public boolean useHierarchicalMode() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.useHierarchicalMode()
        : this.useHierarchicalMode;
  }

  /**
   * @return The value of the {@code failOnDataLoss} attribute
   */
  @Override
  public boolean failOnDataLoss() {
    ImmutableTKafkaInputAvro.InitShim shim = this.initShim;
    return shim != null
        ? shim.failOnDataLoss()
        : this.failOnDataLoss;
  }

  /**
   * @return The value of the {@code specificRecordSchema} attribute
   */
  @Override
  public Optional<Schema> specificRecordSchema() {
    return Optional.ofNullable(specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#sparkSession() sparkSession} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTKafkaInputAvro(
        newValue,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        newValue,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        newValue,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by replacing the {@link TKafkaInputAvro#options() options} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        newValue,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TKafkaInputAvro#schemaFieldDescriptions() schemaFieldDescriptions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TKafkaInputAvro#schemaFieldDescriptions() schemaFieldDescriptions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TKafkaInputAvro#enableWatermarking() enableWatermarking} attribute.
   * @param value The value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withEnableWatermarking(StreamReader.WatermarkingType value) {
    StreamReader.WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        newValue,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TKafkaInputAvro#enableWatermarking() enableWatermarking} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withEnableWatermarking(Optional<? extends StreamReader.WatermarkingType> optional) {
    StreamReader.WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        value,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TKafkaInputAvro#watermarkColumn() watermarkColumn} attribute.
   * @param value The value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withWatermarkColumn(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        newValue,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TKafkaInputAvro#watermarkColumn() watermarkColumn} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withWatermarkColumn(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        value,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TKafkaInputAvro#watermarkDelay() watermarkDelay} attribute.
   * @param value The value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withWatermarkDelay(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        newValue,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TKafkaInputAvro#watermarkDelay() watermarkDelay} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withWatermarkDelay(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        value,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#tKafkaConfiguration() tKafkaConfiguration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tKafkaConfiguration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withTKafkaConfiguration(TKafkaConfiguration value) {
    if (this.tKafkaConfiguration == value) return this;
    TKafkaConfiguration newValue = Objects.requireNonNull(value, "tKafkaConfiguration");
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        newValue,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#topic() topic} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for topic
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withTopic(String value) {
    String newValue = Objects.requireNonNull(value, "topic");
    if (this.topic.equals(newValue)) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        newValue,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#groupId() groupId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for groupId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withGroupId(String value) {
    String newValue = Objects.requireNonNull(value, "groupId");
    if (this.groupId.equals(newValue)) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        newValue,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#startingOffset() startingOffset} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startingOffset
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withStartingOffset(String value) {
    String newValue = Objects.requireNonNull(value, "startingOffset");
    if (this.startingOffset.equals(newValue)) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        newValue,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#isSetNumberOfRecordsPerSecond() isSetNumberOfRecordsPerSecond} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSetNumberOfRecordsPerSecond
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withIsSetNumberOfRecordsPerSecond(boolean value) {
    if (this.isSetNumberOfRecordsPerSecond == value) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        value,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#numberOfRecordsPerSecond() numberOfRecordsPerSecond} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for numberOfRecordsPerSecond
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withNumberOfRecordsPerSecond(int value) {
    if (this.numberOfRecordsPerSecond == value) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        value,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by replacing the {@link TKafkaInputAvro#kafKaPropertiesMap() kafKaPropertiesMap} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the kafKaPropertiesMap map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withKafKaPropertiesMap(Map<String, ? extends String> entries) {
    if (this.kafKaPropertiesMap == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        newValue,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#useHierarchicalMode() useHierarchicalMode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useHierarchicalMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withUseHierarchicalMode(boolean value) {
    if (this.useHierarchicalMode == value) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        value,
        this.failOnDataLoss,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaInputAvro#failOnDataLoss() failOnDataLoss} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for failOnDataLoss
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaInputAvro withFailOnDataLoss(boolean value) {
    if (this.failOnDataLoss == value) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        value,
        this.specificRecordSchema);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TKafkaInputAvro#specificRecordSchema() specificRecordSchema} attribute.
   * @param value The value for specificRecordSchema
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withSpecificRecordSchema(Schema value) {
    Schema newValue = Objects.requireNonNull(value, "specificRecordSchema");
    if (this.specificRecordSchema == newValue) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TKafkaInputAvro#specificRecordSchema() specificRecordSchema} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for specificRecordSchema
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKafkaInputAvro withSpecificRecordSchema(Optional<? extends Schema> optional) {
    Schema value = optional.orElse(null);
    if (this.specificRecordSchema == value) return this;
    return new ImmutableTKafkaInputAvro(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tKafkaConfiguration,
        this.topic,
        this.groupId,
        this.startingOffset,
        this.isSetNumberOfRecordsPerSecond,
        this.numberOfRecordsPerSecond,
        this.kafKaPropertiesMap,
        this.useHierarchicalMode,
        this.failOnDataLoss,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTKafkaInputAvro} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTKafkaInputAvro
        && equalTo(0, (ImmutableTKafkaInputAvro) another);
  }

  private boolean equalTo(int synthetic, ImmutableTKafkaInputAvro another) {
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
        && tKafkaConfiguration.equals(another.tKafkaConfiguration)
        && topic.equals(another.topic)
        && groupId.equals(another.groupId)
        && startingOffset.equals(another.startingOffset)
        && isSetNumberOfRecordsPerSecond == another.isSetNumberOfRecordsPerSecond
        && numberOfRecordsPerSecond == another.numberOfRecordsPerSecond
        && kafKaPropertiesMap.equals(another.kafKaPropertiesMap)
        && useHierarchicalMode == another.useHierarchicalMode
        && failOnDataLoss == another.failOnDataLoss
        && Objects.equals(specificRecordSchema, another.specificRecordSchema);
  }

  /**
   * Computes a hash code from attributes: {@code sparkSession}, {@code rowClass}, {@code encoder}, {@code context}, {@code options}, {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code enableWatermarking}, {@code watermarkColumn}, {@code watermarkDelay}, {@code tKafkaConfiguration}, {@code topic}, {@code groupId}, {@code startingOffset}, {@code isSetNumberOfRecordsPerSecond}, {@code numberOfRecordsPerSecond}, {@code kafKaPropertiesMap}, {@code useHierarchicalMode}, {@code failOnDataLoss}, {@code specificRecordSchema}.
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
    h += (h << 5) + tKafkaConfiguration.hashCode();
    h += (h << 5) + topic.hashCode();
    h += (h << 5) + groupId.hashCode();
    h += (h << 5) + startingOffset.hashCode();
    h += (h << 5) + Booleans.hashCode(isSetNumberOfRecordsPerSecond);
    h += (h << 5) + numberOfRecordsPerSecond;
    h += (h << 5) + kafKaPropertiesMap.hashCode();
    h += (h << 5) + Booleans.hashCode(useHierarchicalMode);
    h += (h << 5) + Booleans.hashCode(failOnDataLoss);
    h += (h << 5) + Objects.hashCode(specificRecordSchema);
    return h;
  }

  /**
   * Prints the immutable value {@code TKafkaInputAvro} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TKafkaInputAvro")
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
        .add("tKafkaConfiguration", tKafkaConfiguration)
        .add("topic", topic)
        .add("groupId", groupId)
        .add("startingOffset", startingOffset)
        .add("isSetNumberOfRecordsPerSecond", isSetNumberOfRecordsPerSecond)
        .add("numberOfRecordsPerSecond", numberOfRecordsPerSecond)
        .add("kafKaPropertiesMap", kafKaPropertiesMap)
        .add("useHierarchicalMode", useHierarchicalMode)
        .add("failOnDataLoss", failOnDataLoss)
        .add("specificRecordSchema", specificRecordSchema)
        .toString();
  }

  /**
   * Construct a new immutable {@code TKafkaInputAvro} instance.
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @param tKafkaConfiguration The value for the {@code tKafkaConfiguration} attribute
   * @return An immutable TKafkaInputAvro instance
   */
  public static ImmutableTKafkaInputAvro of(SparkSession sparkSession, TKafkaConfiguration tKafkaConfiguration) {
    return new ImmutableTKafkaInputAvro(sparkSession, tKafkaConfiguration);
  }

  /**
   * Creates an immutable copy of a {@link TKafkaInputAvro} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TKafkaInputAvro instance
   */
  public static ImmutableTKafkaInputAvro copyOf(TKafkaInputAvro instance) {
    if (instance instanceof ImmutableTKafkaInputAvro) {
      return (ImmutableTKafkaInputAvro) instance;
    }
    return ImmutableTKafkaInputAvro.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTKafkaInputAvro ImmutableTKafkaInputAvro}.
   * <pre>
   * ImmutableTKafkaInputAvro.builder()
   *    .sparkSession(org.apache.spark.sql.SparkSession) // required {@link TKafkaInputAvro#sparkSession() sparkSession}
   *    .rowClass(Class&lt;org.apache.spark.sql.Row&gt;) // optional {@link TKafkaInputAvro#rowClass() rowClass}
   *    .encoder(org.apache.spark.sql.Encoder&lt;org.apache.spark.sql.Row&gt;) // optional {@link TKafkaInputAvro#encoder() encoder}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TKafkaInputAvro#options() options} mappings
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TKafkaInputAvro#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .enableWatermarking(org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType) // optional {@link TKafkaInputAvro#enableWatermarking() enableWatermarking}
   *    .watermarkColumn(String) // optional {@link TKafkaInputAvro#watermarkColumn() watermarkColumn}
   *    .watermarkDelay(String) // optional {@link TKafkaInputAvro#watermarkDelay() watermarkDelay}
   *    .tKafkaConfiguration(org.talend.bigdata.structuredstreaming.kafka.TKafkaConfiguration) // required {@link TKafkaInputAvro#tKafkaConfiguration() tKafkaConfiguration}
   *    .topic(String) // optional {@link TKafkaInputAvro#topic() topic}
   *    .groupId(String) // optional {@link TKafkaInputAvro#groupId() groupId}
   *    .startingOffset(String) // optional {@link TKafkaInputAvro#startingOffset() startingOffset}
   *    .isSetNumberOfRecordsPerSecond(boolean) // optional {@link TKafkaInputAvro#isSetNumberOfRecordsPerSecond() isSetNumberOfRecordsPerSecond}
   *    .numberOfRecordsPerSecond(int) // optional {@link TKafkaInputAvro#numberOfRecordsPerSecond() numberOfRecordsPerSecond}
   *    .putKafKaPropertiesMap|putAllKafKaPropertiesMap(String =&gt; String) // {@link TKafkaInputAvro#kafKaPropertiesMap() kafKaPropertiesMap} mappings
   *    .useHierarchicalMode(boolean) // optional {@link TKafkaInputAvro#useHierarchicalMode() useHierarchicalMode}
   *    .failOnDataLoss(boolean) // optional {@link TKafkaInputAvro#failOnDataLoss() failOnDataLoss}
   *    .specificRecordSchema(org.apache.avro.Schema) // optional {@link TKafkaInputAvro#specificRecordSchema() specificRecordSchema}
   *    .build();
   * </pre>
   * @return A new ImmutableTKafkaInputAvro builder
   */
  public static ImmutableTKafkaInputAvro.Builder builder() {
    return new ImmutableTKafkaInputAvro.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTKafkaInputAvro ImmutableTKafkaInputAvro}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TKafkaInputAvro", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPARK_SESSION = 0x1L;
    private static final long INIT_BIT_T_KAFKA_CONFIGURATION = 0x2L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_IS_SET_NUMBER_OF_RECORDS_PER_SECOND = 0x2L;
    private static final long OPT_BIT_NUMBER_OF_RECORDS_PER_SECOND = 0x4L;
    private static final long OPT_BIT_KAF_KA_PROPERTIES_MAP = 0x8L;
    private static final long OPT_BIT_USE_HIERARCHICAL_MODE = 0x10L;
    private static final long OPT_BIT_FAIL_ON_DATA_LOSS = 0x20L;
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
    private @Nullable TKafkaConfiguration tKafkaConfiguration;
    private @Nullable String topic;
    private @Nullable String groupId;
    private @Nullable String startingOffset;
    private boolean isSetNumberOfRecordsPerSecond;
    private int numberOfRecordsPerSecond;
    private ImmutableMap.Builder<String, String> kafKaPropertiesMap = ImmutableMap.builder();
    private boolean useHierarchicalMode;
    private boolean failOnDataLoss;
    private @Nullable Schema specificRecordSchema;

    private Builder() {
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
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.kafka.TKafkaInputBase} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TKafkaInputBase instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.kafka.TKafkaInputAvro} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TKafkaInputAvro instance) {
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
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x2000L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x2000L;
        }
      }
      if (object instanceof TKafkaInputBase) {
        TKafkaInputBase instance = (TKafkaInputBase) object;
        if ((bits & 0x1L) == 0) {
          numberOfRecordsPerSecond(instance.numberOfRecordsPerSecond());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          groupId(instance.groupId());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          putAllKafKaPropertiesMap(instance.kafKaPropertiesMap());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          failOnDataLoss(instance.failOnDataLoss());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          startingOffset(instance.startingOffset());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          Optional<String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x100L;
        }
        if ((bits & 0x200L) == 0) {
          isSetNumberOfRecordsPerSecond(instance.isSetNumberOfRecordsPerSecond());
          bits |= 0x200L;
        }
        if ((bits & 0x400L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x400L;
        }
        if ((bits & 0x800L) == 0) {
          topic(instance.topic());
          bits |= 0x800L;
        }
        if ((bits & 0x1000L) == 0) {
          tKafkaConfiguration(instance.tKafkaConfiguration());
          bits |= 0x1000L;
        }
        if ((bits & 0x2000L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x2000L;
        }
      }
      if (object instanceof TKafkaInputAvro) {
        TKafkaInputAvro instance = (TKafkaInputAvro) object;
        if ((bits & 0x1L) == 0) {
          numberOfRecordsPerSecond(instance.numberOfRecordsPerSecond());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          groupId(instance.groupId());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          putAllKafKaPropertiesMap(instance.kafKaPropertiesMap());
          bits |= 0x8L;
        }
        encoder(instance.encoder());
        if ((bits & 0x10L) == 0) {
          failOnDataLoss(instance.failOnDataLoss());
          bits |= 0x10L;
        }
        rowClass(instance.rowClass());
        if ((bits & 0x20L) == 0) {
          startingOffset(instance.startingOffset());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x40L;
        }
        {
          Optional<Schema> specificRecordSchemaOptional = instance.specificRecordSchema();
          if (specificRecordSchemaOptional.isPresent()) {
            specificRecordSchema(specificRecordSchemaOptional);
          }
        }
        useHierarchicalMode(instance.useHierarchicalMode());
        if ((bits & 0x80L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          Optional<String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x100L;
        }
        if ((bits & 0x200L) == 0) {
          isSetNumberOfRecordsPerSecond(instance.isSetNumberOfRecordsPerSecond());
          bits |= 0x200L;
        }
        if ((bits & 0x400L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x400L;
        }
        if ((bits & 0x800L) == 0) {
          topic(instance.topic());
          bits |= 0x800L;
        }
        if ((bits & 0x1000L) == 0) {
          tKafkaConfiguration(instance.tKafkaConfiguration());
          bits |= 0x1000L;
        }
        if ((bits & 0x2000L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x2000L;
        }
      }
      if (object instanceof StreamReader) {
        StreamReader instance = (StreamReader) object;
        if ((bits & 0x400L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x400L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x2000L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x2000L;
        }
        if ((bits & 0x80L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          Optional<String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x100L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#sparkSession() sparkSession} attribute.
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
     * Initializes the value for the {@link TKafkaInputAvro#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Put one entry to the {@link TKafkaInputAvro#options() options} map.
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
     * Put one entry to the {@link TKafkaInputAvro#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link TKafkaInputAvro#options() options} map. Nulls are not permitted
     * @param entries The entries that will be used to replace the content of the options map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder options(Map<String, ? extends String> entries) {
      this.options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TKafkaInputAvro#options() options} map. Nulls are not permitted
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
     * Adds one element to {@link TKafkaInputAvro#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link TKafkaInputAvro#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link TKafkaInputAvro#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link TKafkaInputAvro#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link TKafkaInputAvro#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(StreamReader.WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    /**
     * Initializes the optional value {@link TKafkaInputAvro#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(Optional<? extends StreamReader.WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link TKafkaInputAvro#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    /**
     * Initializes the optional value {@link TKafkaInputAvro#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(Optional<String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link TKafkaInputAvro#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    /**
     * Initializes the optional value {@link TKafkaInputAvro#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(Optional<String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#tKafkaConfiguration() tKafkaConfiguration} attribute.
     * @param tKafkaConfiguration The value for tKafkaConfiguration 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder tKafkaConfiguration(TKafkaConfiguration tKafkaConfiguration) {
      this.tKafkaConfiguration = Objects.requireNonNull(tKafkaConfiguration, "tKafkaConfiguration");
      initBits &= ~INIT_BIT_T_KAFKA_CONFIGURATION;
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#topic() topic} attribute.
     * @param topic The value for topic 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder topic(String topic) {
      this.topic = Objects.requireNonNull(topic, "topic");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#groupId() groupId} attribute.
     * @param groupId The value for groupId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder groupId(String groupId) {
      this.groupId = Objects.requireNonNull(groupId, "groupId");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#startingOffset() startingOffset} attribute.
     * @param startingOffset The value for startingOffset 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startingOffset(String startingOffset) {
      this.startingOffset = Objects.requireNonNull(startingOffset, "startingOffset");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#isSetNumberOfRecordsPerSecond() isSetNumberOfRecordsPerSecond} attribute.
     * @param isSetNumberOfRecordsPerSecond The value for isSetNumberOfRecordsPerSecond 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isSetNumberOfRecordsPerSecond(boolean isSetNumberOfRecordsPerSecond) {
      this.isSetNumberOfRecordsPerSecond = isSetNumberOfRecordsPerSecond;
      optBits |= OPT_BIT_IS_SET_NUMBER_OF_RECORDS_PER_SECOND;
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#numberOfRecordsPerSecond() numberOfRecordsPerSecond} attribute.
     * @param numberOfRecordsPerSecond The value for numberOfRecordsPerSecond 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder numberOfRecordsPerSecond(int numberOfRecordsPerSecond) {
      this.numberOfRecordsPerSecond = numberOfRecordsPerSecond;
      optBits |= OPT_BIT_NUMBER_OF_RECORDS_PER_SECOND;
      return this;
    }

    /**
     * Put one entry to the {@link TKafkaInputAvro#kafKaPropertiesMap() kafKaPropertiesMap} map.
     * @param key The key in the kafKaPropertiesMap map
     * @param value The associated value in the kafKaPropertiesMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putKafKaPropertiesMap(String key, String value) {
      this.kafKaPropertiesMap.put(key, value);
      optBits |= OPT_BIT_KAF_KA_PROPERTIES_MAP;
      return this;
    }

    /**
     * Put one entry to the {@link TKafkaInputAvro#kafKaPropertiesMap() kafKaPropertiesMap} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putKafKaPropertiesMap(Map.Entry<String, ? extends String> entry) {
      this.kafKaPropertiesMap.put(entry);
      optBits |= OPT_BIT_KAF_KA_PROPERTIES_MAP;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link TKafkaInputAvro#kafKaPropertiesMap() kafKaPropertiesMap} map. Nulls are not permitted
     * @param entries The entries that will be used to replace the content of the kafKaPropertiesMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder kafKaPropertiesMap(Map<String, ? extends String> entries) {
      this.kafKaPropertiesMap = ImmutableMap.builder();
      optBits |= OPT_BIT_KAF_KA_PROPERTIES_MAP;
      return putAllKafKaPropertiesMap(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TKafkaInputAvro#kafKaPropertiesMap() kafKaPropertiesMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the kafKaPropertiesMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllKafKaPropertiesMap(Map<String, ? extends String> entries) {
      this.kafKaPropertiesMap.putAll(entries);
      optBits |= OPT_BIT_KAF_KA_PROPERTIES_MAP;
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#useHierarchicalMode() useHierarchicalMode} attribute.
     * @param useHierarchicalMode The value for useHierarchicalMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useHierarchicalMode(boolean useHierarchicalMode) {
      this.useHierarchicalMode = useHierarchicalMode;
      optBits |= OPT_BIT_USE_HIERARCHICAL_MODE;
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaInputAvro#failOnDataLoss() failOnDataLoss} attribute.
     * @param failOnDataLoss The value for failOnDataLoss 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder failOnDataLoss(boolean failOnDataLoss) {
      this.failOnDataLoss = failOnDataLoss;
      optBits |= OPT_BIT_FAIL_ON_DATA_LOSS;
      return this;
    }

    /**
     * Initializes the optional value {@link TKafkaInputAvro#specificRecordSchema() specificRecordSchema} to specificRecordSchema.
     * @param specificRecordSchema The value for specificRecordSchema
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder specificRecordSchema(Schema specificRecordSchema) {
      this.specificRecordSchema = Objects.requireNonNull(specificRecordSchema, "specificRecordSchema");
      return this;
    }

    /**
     * Initializes the optional value {@link TKafkaInputAvro#specificRecordSchema() specificRecordSchema} to specificRecordSchema.
     * @param specificRecordSchema The value for specificRecordSchema
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder specificRecordSchema(Optional<? extends Schema> specificRecordSchema) {
      this.specificRecordSchema = specificRecordSchema.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableTKafkaInputAvro ImmutableTKafkaInputAvro}.
     * @return An immutable instance of TKafkaInputAvro
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableTKafkaInputAvro build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTKafkaInputAvro(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean isSetNumberOfRecordsPerSecondIsSet() {
      return (optBits & OPT_BIT_IS_SET_NUMBER_OF_RECORDS_PER_SECOND) != 0;
    }

    private boolean numberOfRecordsPerSecondIsSet() {
      return (optBits & OPT_BIT_NUMBER_OF_RECORDS_PER_SECOND) != 0;
    }

    private boolean kafKaPropertiesMapIsSet() {
      return (optBits & OPT_BIT_KAF_KA_PROPERTIES_MAP) != 0;
    }

    private boolean useHierarchicalModeIsSet() {
      return (optBits & OPT_BIT_USE_HIERARCHICAL_MODE) != 0;
    }

    private boolean failOnDataLossIsSet() {
      return (optBits & OPT_BIT_FAIL_ON_DATA_LOSS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      if ((initBits & INIT_BIT_T_KAFKA_CONFIGURATION) != 0) attributes.add("tKafkaConfiguration");
      return "Cannot build TKafkaInputAvro, some of required attributes are not set " + attributes;
    }
  }
}
