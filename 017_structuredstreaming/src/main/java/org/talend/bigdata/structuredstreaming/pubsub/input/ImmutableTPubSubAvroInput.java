package org.talend.bigdata.structuredstreaming.pubsub.input;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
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
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

@ParametersAreNonnullByDefault
@Generated(from = "TPubSubAvroInput", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableTPubSubAvroInput extends TPubSubAvroInput {
  private final SparkSession sparkSession;
  private final Class<Row> rowClass;
  private final Encoder<Row> encoder;
  private final JavaSparkContext context;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final @Nullable StreamReader.WatermarkingType enableWatermarking;
  private final @Nullable String watermarkColumn;
  private final @Nullable String watermarkDelay;
  private final TPubSubConfiguration tPubSubConfiguration;
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final int maxMessages;
  private final int ackDeadlineSeconds;
  private final Schema specificRecordSchema;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTPubSubAvroInput(
      SparkSession sparkSession,
      TPubSubConfiguration tPubSubConfiguration,
      Schema specificRecordSchema) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.tPubSubConfiguration = Objects.requireNonNull(tPubSubConfiguration, "tPubSubConfiguration");
    this.specificRecordSchema = Objects.requireNonNull(specificRecordSchema, "specificRecordSchema");
    this.enableWatermarking = null;
    this.watermarkColumn = null;
    this.watermarkDelay = null;
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.schemaFieldDescriptions = initShim.schemaFieldDescriptions();
    this.maxMessages = initShim.maxMessages();
    this.ackDeadlineSeconds = initShim.ackDeadlineSeconds();
    this.initShim = null;
  }

  private ImmutableTPubSubAvroInput(ImmutableTPubSubAvroInput.Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    this.tPubSubConfiguration = builder.tPubSubConfiguration;
    this.specificRecordSchema = builder.specificRecordSchema;
    if (builder.rowClass != null) {
      initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      initShim.encoder(builder.encoder);
    }
    if (builder.schemaFieldDescriptionsIsSet()) {
      initShim.schemaFieldDescriptions(builder.schemaFieldDescriptions.build());
    }
    if (builder.maxMessagesIsSet()) {
      initShim.maxMessages(builder.maxMessages);
    }
    if (builder.ackDeadlineSecondsIsSet()) {
      initShim.ackDeadlineSeconds(builder.ackDeadlineSeconds);
    }
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.schemaFieldDescriptions = initShim.schemaFieldDescriptions();
    this.maxMessages = initShim.maxMessages();
    this.ackDeadlineSeconds = initShim.ackDeadlineSeconds();
    this.initShim = null;
  }

  private ImmutableTPubSubAvroInput(
      SparkSession sparkSession,
      Class<Row> rowClass,
      Encoder<Row> encoder,
      @Nullable StreamReader.WatermarkingType enableWatermarking,
      @Nullable String watermarkColumn,
      @Nullable String watermarkDelay,
      TPubSubConfiguration tPubSubConfiguration,
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      int maxMessages,
      int ackDeadlineSeconds,
      Schema specificRecordSchema) {
    this.sparkSession = sparkSession;
    this.initShim.rowClass(rowClass);
    this.initShim.encoder(encoder);
    this.enableWatermarking = enableWatermarking;
    this.watermarkColumn = watermarkColumn;
    this.watermarkDelay = watermarkDelay;
    this.tPubSubConfiguration = tPubSubConfiguration;
    this.initShim.schemaFieldDescriptions(schemaFieldDescriptions);
    this.initShim.maxMessages(maxMessages);
    this.initShim.ackDeadlineSeconds(ackDeadlineSeconds);
    this.specificRecordSchema = specificRecordSchema;
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.schemaFieldDescriptions = initShim.schemaFieldDescriptions();
    this.maxMessages = initShim.maxMessages();
    this.ackDeadlineSeconds = initShim.ackDeadlineSeconds();
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TPubSubAvroInput", generator = "Immutables")
  private final class InitShim {
    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTPubSubAvroInput.super.rowClass(), "rowClass");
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
        this.encoder = Objects.requireNonNull(ImmutableTPubSubAvroInput.super.encoder(), "encoder");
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
        this.context = Objects.requireNonNull(ImmutableTPubSubAvroInput.super.context(), "context");
        contextBuildStage = STAGE_INITIALIZED;
      }
      return this.context;
    }

    private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType outputRowStruct;

    StructType getOutputRowStruct() {
      if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
        outputRowStructBuildStage = STAGE_INITIALIZING;
        this.outputRowStruct = Objects.requireNonNull(ImmutableTPubSubAvroInput.super.getOutputRowStruct(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTPubSubAvroInput.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTPubSubAvroInput.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte schemaFieldDescriptionsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;

    ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
      if (schemaFieldDescriptionsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaFieldDescriptionsBuildStage == STAGE_UNINITIALIZED) {
        schemaFieldDescriptionsBuildStage = STAGE_INITIALIZING;
        this.schemaFieldDescriptions = ImmutableList.copyOf(ImmutableTPubSubAvroInput.super.schemaFieldDescriptions());
        schemaFieldDescriptionsBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptions;
    }

    void schemaFieldDescriptions(ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions) {
      this.schemaFieldDescriptions = schemaFieldDescriptions;
      schemaFieldDescriptionsBuildStage = STAGE_INITIALIZED;
    }

    private byte maxMessagesBuildStage = STAGE_UNINITIALIZED;
    private int maxMessages;

    int maxMessages() {
      if (maxMessagesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maxMessagesBuildStage == STAGE_UNINITIALIZED) {
        maxMessagesBuildStage = STAGE_INITIALIZING;
        this.maxMessages = ImmutableTPubSubAvroInput.super.maxMessages();
        maxMessagesBuildStage = STAGE_INITIALIZED;
      }
      return this.maxMessages;
    }

    void maxMessages(int maxMessages) {
      this.maxMessages = maxMessages;
      maxMessagesBuildStage = STAGE_INITIALIZED;
    }

    private byte ackDeadlineSecondsBuildStage = STAGE_UNINITIALIZED;
    private int ackDeadlineSeconds;

    int ackDeadlineSeconds() {
      if (ackDeadlineSecondsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (ackDeadlineSecondsBuildStage == STAGE_UNINITIALIZED) {
        ackDeadlineSecondsBuildStage = STAGE_INITIALIZING;
        this.ackDeadlineSeconds = ImmutableTPubSubAvroInput.super.ackDeadlineSeconds();
        ackDeadlineSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.ackDeadlineSeconds;
    }

    void ackDeadlineSeconds(int ackDeadlineSeconds) {
      this.ackDeadlineSeconds = ackDeadlineSeconds;
      ackDeadlineSecondsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (contextBuildStage == STAGE_INITIALIZING) attributes.add("context");
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (schemaFieldDescriptionsBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptions");
      if (maxMessagesBuildStage == STAGE_INITIALIZING) attributes.add("maxMessages");
      if (ackDeadlineSecondsBuildStage == STAGE_INITIALIZING) attributes.add("ackDeadlineSeconds");
      return "Cannot build TPubSubAvroInput, attribute initializers form cycle " + attributes;
    }
  }

  @Override
  public SparkSession sparkSession() {
    return sparkSession;
  }

  @Override
  public Class<Row> rowClass() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  @Override
  public Encoder<Row> encoder() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  @Override
  public JavaSparkContext context() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.context()
        : this.context;
  }

  @Override
  public StructType getOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  @Override
  public StructType getStringTypedOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  @Override
  public Optional<StreamReader.WatermarkingType> enableWatermarking() {
    return Optional.ofNullable(enableWatermarking);
  }

  @Override
  public Optional<String> watermarkColumn() {
    return Optional.ofNullable(watermarkColumn);
  }

  @Override
  public Optional<String> watermarkDelay() {
    return Optional.ofNullable(watermarkDelay);
  }

  @Override
  public TPubSubConfiguration tPubSubConfiguration() {
    return tPubSubConfiguration;
  }

  @Override
  public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.schemaFieldDescriptions()
        : this.schemaFieldDescriptions;
  }

  @Override
  public int maxMessages() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.maxMessages()
        : this.maxMessages;
  }

  @Override
  public int ackDeadlineSeconds() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.ackDeadlineSeconds()
        : this.ackDeadlineSeconds;
  }

  @Override
  public Schema specificRecordSchema() {
    return specificRecordSchema;
  }

  public final ImmutableTPubSubAvroInput withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTPubSubAvroInput(
        newValue,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        newValue,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withEnableWatermarking(StreamReader.WatermarkingType value) {
    StreamReader.WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        newValue,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withEnableWatermarking(Optional<? extends StreamReader.WatermarkingType> optional) {
    StreamReader.WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        value,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withWatermarkColumn(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        newValue,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withWatermarkColumn(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        value,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withWatermarkDelay(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        newValue,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withWatermarkDelay(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        value,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withTPubSubConfiguration(TPubSubConfiguration value) {
    if (this.tPubSubConfiguration == value) return this;
    TPubSubConfiguration newValue = Objects.requireNonNull(value, "tPubSubConfiguration");
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        newValue,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        newValue,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        newValue,
        this.maxMessages,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withMaxMessages(int value) {
    if (this.maxMessages == value) return this;
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        value,
        this.ackDeadlineSeconds,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withAckDeadlineSeconds(int value) {
    if (this.ackDeadlineSeconds == value) return this;
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        value,
        this.specificRecordSchema);
  }

  public final ImmutableTPubSubAvroInput withSpecificRecordSchema(Schema value) {
    if (this.specificRecordSchema == value) return this;
    Schema newValue = Objects.requireNonNull(value, "specificRecordSchema");
    return new ImmutableTPubSubAvroInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTPubSubAvroInput
        && equalTo(0, (ImmutableTPubSubAvroInput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTPubSubAvroInput another) {
    return sparkSession.equals(another.sparkSession)
        && rowClass.equals(another.rowClass)
        && encoder.equals(another.encoder)
        && context.equals(another.context)
        && outputRowStruct.equals(another.outputRowStruct)
        && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
        && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
        && Objects.equals(enableWatermarking, another.enableWatermarking)
        && Objects.equals(watermarkColumn, another.watermarkColumn)
        && Objects.equals(watermarkDelay, another.watermarkDelay)
        && tPubSubConfiguration.equals(another.tPubSubConfiguration)
        && schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
        && maxMessages == another.maxMessages
        && ackDeadlineSeconds == another.ackDeadlineSeconds
        && specificRecordSchema.equals(another.specificRecordSchema);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sparkSession.hashCode();
    h += (h << 5) + rowClass.hashCode();
    h += (h << 5) + encoder.hashCode();
    h += (h << 5) + context.hashCode();
    h += (h << 5) + outputRowStruct.hashCode();
    h += (h << 5) + stringTypedOutputRowStruct.hashCode();
    h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
    h += (h << 5) + Objects.hashCode(enableWatermarking);
    h += (h << 5) + Objects.hashCode(watermarkColumn);
    h += (h << 5) + Objects.hashCode(watermarkDelay);
    h += (h << 5) + tPubSubConfiguration.hashCode();
    h += (h << 5) + schemaFieldDescriptions.hashCode();
    h += (h << 5) + maxMessages;
    h += (h << 5) + ackDeadlineSeconds;
    h += (h << 5) + specificRecordSchema.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TPubSubAvroInput")
        .omitNullValues()
        .add("sparkSession", sparkSession)
        .add("rowClass", rowClass)
        .add("encoder", encoder)
        .add("context", context)
        .add("outputRowStruct", outputRowStruct)
        .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
        .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
        .add("enableWatermarking", enableWatermarking)
        .add("watermarkColumn", watermarkColumn)
        .add("watermarkDelay", watermarkDelay)
        .add("tPubSubConfiguration", tPubSubConfiguration)
        .add("schemaFieldDescriptions", schemaFieldDescriptions)
        .add("maxMessages", maxMessages)
        .add("ackDeadlineSeconds", ackDeadlineSeconds)
        .add("specificRecordSchema", specificRecordSchema)
        .toString();
  }

  public static ImmutableTPubSubAvroInput of(
      SparkSession sparkSession,
      TPubSubConfiguration tPubSubConfiguration,
      Schema specificRecordSchema) {
    return new ImmutableTPubSubAvroInput(sparkSession, tPubSubConfiguration, specificRecordSchema);
  }

  public static ImmutableTPubSubAvroInput copyOf(TPubSubAvroInput instance) {
    if (instance instanceof ImmutableTPubSubAvroInput) {
      return (ImmutableTPubSubAvroInput) instance;
    }
    return ImmutableTPubSubAvroInput.builder()
        .from(instance)
        .build();
  }

  public static ImmutableTPubSubAvroInput.Builder builder() {
    return new ImmutableTPubSubAvroInput.Builder();
  }

  @Generated(from = "TPubSubAvroInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPARK_SESSION = 0x1L;
    private static final long INIT_BIT_T_PUB_SUB_CONFIGURATION = 0x2L;
    private static final long INIT_BIT_SPECIFIC_RECORD_SCHEMA = 0x4L;
    private static final long OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS = 0x1L;
    private static final long OPT_BIT_MAX_MESSAGES = 0x2L;
    private static final long OPT_BIT_ACK_DEADLINE_SECONDS = 0x4L;
    private long initBits = 0x7L;
    private long optBits;

    private @Nullable SparkSession sparkSession;
    private @Nullable Class<Row> rowClass;
    private @Nullable Encoder<Row> encoder;
    private @Nullable StreamReader.WatermarkingType enableWatermarking;
    private @Nullable String watermarkColumn;
    private @Nullable String watermarkDelay;
    private @Nullable TPubSubConfiguration tPubSubConfiguration;
    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private int maxMessages;
    private int ackDeadlineSeconds;
    private @Nullable Schema specificRecordSchema;

    private Builder() {
    }

    @CanIgnoreReturnValue 
    public final Builder from(TPubSubAvroInput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder from(Component.WithSchemaDescription instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder from(StreamReader instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder from(TPubSubInputBase instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof TPubSubAvroInput) {
        TPubSubAvroInput instance = (TPubSubAvroInput) object;
        rowClass(instance.rowClass());
        if ((bits & 0x1L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          } 
          bits |= 0x1L;
        }
        specificRecordSchema(instance.specificRecordSchema());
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
          maxMessages(instance.maxMessages());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          } 
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          tPubSubConfiguration(instance.tPubSubConfiguration());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
        encoder(instance.encoder());
        if ((bits & 0x80L) == 0) {
          ackDeadlineSeconds(instance.ackDeadlineSeconds());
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
      if (object instanceof StreamReader) {
        StreamReader instance = (StreamReader) object;
        if ((bits & 0x10L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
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
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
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
      if (object instanceof TPubSubInputBase) {
        TPubSubInputBase instance = (TPubSubInputBase) object;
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
          maxMessages(instance.maxMessages());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          } 
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          tPubSubConfiguration(instance.tPubSubConfiguration());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          ackDeadlineSeconds(instance.ackDeadlineSeconds());
          bits |= 0x80L;
        }
      }
    }

    @CanIgnoreReturnValue 
    public final Builder sparkSession(SparkSession sparkSession) {
      this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
      initBits &= ~INIT_BIT_SPARK_SESSION;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(StreamReader.WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(Optional<? extends StreamReader.WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(Optional<String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(Optional<String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder tPubSubConfiguration(TPubSubConfiguration tPubSubConfiguration) {
      this.tPubSubConfiguration = Objects.requireNonNull(tPubSubConfiguration, "tPubSubConfiguration");
      initBits &= ~INIT_BIT_T_PUB_SUB_CONFIGURATION;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
      return this;
    }


    @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder maxMessages(int maxMessages) {
      this.maxMessages = maxMessages;
      optBits |= OPT_BIT_MAX_MESSAGES;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder ackDeadlineSeconds(int ackDeadlineSeconds) {
      this.ackDeadlineSeconds = ackDeadlineSeconds;
      optBits |= OPT_BIT_ACK_DEADLINE_SECONDS;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder specificRecordSchema(Schema specificRecordSchema) {
      this.specificRecordSchema = Objects.requireNonNull(specificRecordSchema, "specificRecordSchema");
      initBits &= ~INIT_BIT_SPECIFIC_RECORD_SCHEMA;
      return this;
    }

    public ImmutableTPubSubAvroInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTPubSubAvroInput(this);
    }

    private boolean schemaFieldDescriptionsIsSet() {
      return (optBits & OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS) != 0;
    }

    private boolean maxMessagesIsSet() {
      return (optBits & OPT_BIT_MAX_MESSAGES) != 0;
    }

    private boolean ackDeadlineSecondsIsSet() {
      return (optBits & OPT_BIT_ACK_DEADLINE_SECONDS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      if ((initBits & INIT_BIT_T_PUB_SUB_CONFIGURATION) != 0) attributes.add("tPubSubConfiguration");
      if ((initBits & INIT_BIT_SPECIFIC_RECORD_SCHEMA) != 0) attributes.add("specificRecordSchema");
      return "Cannot build TPubSubAvroInput, some of required attributes are not set " + attributes;
    }
  }
}
