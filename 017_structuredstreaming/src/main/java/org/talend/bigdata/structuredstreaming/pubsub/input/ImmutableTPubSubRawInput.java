package org.talend.bigdata.structuredstreaming.pubsub.input;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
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

import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.common.input.RawPayloadStreamReader;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

@CheckReturnValue
@Generated(from = "TPubSubRawInput", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
public final class ImmutableTPubSubRawInput extends TPubSubRawInput {

  private final java.lang.String payloadFieldName;
  private final RawPayloadStreamReader.PayloadType payloadType;
  private final org.apache.spark.sql.SparkSession sparkSession;
  private final Class<org.apache.spark.sql.Row> rowClass;
  private final org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> encoder;
  private final org.apache.spark.api.java.JavaSparkContext context;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final java.util.Map<java.lang.String,Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final @Nullable StreamReader.WatermarkingType enableWatermarking;
  private final @Nullable java.lang.String watermarkColumn;
  private final @Nullable java.lang.String watermarkDelay;
  private final TPubSubConfiguration tPubSubConfiguration;
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final int maxMessages;
  private final int ackDeadlineSeconds;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTPubSubRawInput(
      org.apache.spark.sql.SparkSession sparkSession,
      TPubSubConfiguration tPubSubConfiguration) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.tPubSubConfiguration = Objects.requireNonNull(tPubSubConfiguration, "tPubSubConfiguration");
    this.enableWatermarking = null;
    this.watermarkColumn = null;
    this.watermarkDelay = null;
    this.payloadFieldName = initShim.payloadFieldName();
    this.payloadType = initShim.payloadType();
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

  private ImmutableTPubSubRawInput(ImmutableTPubSubRawInput.Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    this.tPubSubConfiguration = builder.tPubSubConfiguration;
    if (builder.payloadFieldName != null) {
      initShim.payloadFieldName(builder.payloadFieldName);
    }
    if (builder.payloadType != null) {
      initShim.payloadType(builder.payloadType);
    }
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
    this.payloadFieldName = initShim.payloadFieldName();
    this.payloadType = initShim.payloadType();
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

  private ImmutableTPubSubRawInput(
      java.lang.String payloadFieldName,
      RawPayloadStreamReader.PayloadType payloadType,
      org.apache.spark.sql.SparkSession sparkSession,
      Class<org.apache.spark.sql.Row> rowClass,
      org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> encoder,
      @Nullable StreamReader.WatermarkingType enableWatermarking,
      @Nullable java.lang.String watermarkColumn,
      @Nullable java.lang.String watermarkDelay,
      TPubSubConfiguration tPubSubConfiguration,
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      int maxMessages,
      int ackDeadlineSeconds) {
    this.initShim.payloadFieldName(payloadFieldName);
    this.initShim.payloadType(payloadType);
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
    this.payloadFieldName = this.initShim.payloadFieldName();
    this.payloadType = this.initShim.payloadType();
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.schemaFieldDescriptions = this.initShim.schemaFieldDescriptions();
    this.maxMessages = this.initShim.maxMessages();
    this.ackDeadlineSeconds = this.initShim.ackDeadlineSeconds();
    this.initShim = null;
  }

  @Generated(from = "TPubSubRawInput", generator = "Immutables")
  private final class InitShim {
    private byte payloadFieldNameBuildStage = STAGE_UNINITIALIZED;
    private java.lang.String payloadFieldName;

    java.lang.String payloadFieldName() {
      if (payloadFieldNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (payloadFieldNameBuildStage == STAGE_UNINITIALIZED) {
        payloadFieldNameBuildStage = STAGE_INITIALIZING;
        this.payloadFieldName = Objects.requireNonNull(ImmutableTPubSubRawInput.super.payloadFieldName(), "payloadFieldName");
        payloadFieldNameBuildStage = STAGE_INITIALIZED;
      }
      return this.payloadFieldName;
    }

    void payloadFieldName(java.lang.String payloadFieldName) {
      this.payloadFieldName = payloadFieldName;
      payloadFieldNameBuildStage = STAGE_INITIALIZED;
    }

    private byte payloadTypeBuildStage = STAGE_UNINITIALIZED;
    private RawPayloadStreamReader.PayloadType payloadType;

    RawPayloadStreamReader.PayloadType payloadType() {
      if (payloadTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (payloadTypeBuildStage == STAGE_UNINITIALIZED) {
        payloadTypeBuildStage = STAGE_INITIALIZING;
        this.payloadType = Objects.requireNonNull(ImmutableTPubSubRawInput.super.payloadType(), "payloadType");
        payloadTypeBuildStage = STAGE_INITIALIZED;
      }
      return this.payloadType;
    }

    void payloadType(RawPayloadStreamReader.PayloadType payloadType) {
      this.payloadType = payloadType;
      payloadTypeBuildStage = STAGE_INITIALIZED;
    }

    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
        private Class<org.apache.spark.sql.Row> rowClass;

    Class<org.apache.spark.sql.Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTPubSubRawInput.super.rowClass(), "rowClass");
        rowClassBuildStage = STAGE_INITIALIZED;
      }
      return this.rowClass;
    }

    void rowClass(Class<org.apache.spark.sql.Row> rowClass) {
      this.rowClass = rowClass;
      rowClassBuildStage = STAGE_INITIALIZED;
    }

    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> encoder;

    org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> encoder() {
      if (encoderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (encoderBuildStage == STAGE_UNINITIALIZED) {
        encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(ImmutableTPubSubRawInput.super.encoder(), "encoder");
        encoderBuildStage = STAGE_INITIALIZED;
      }
      return this.encoder;
    }

    void encoder(org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> encoder) {
      this.encoder = encoder;
      encoderBuildStage = STAGE_INITIALIZED;
    }

    private byte contextBuildStage = STAGE_UNINITIALIZED;
    private org.apache.spark.api.java.JavaSparkContext context;

    org.apache.spark.api.java.JavaSparkContext context() {
      if (contextBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (contextBuildStage == STAGE_UNINITIALIZED) {
        contextBuildStage = STAGE_INITIALIZING;
        this.context = Objects.requireNonNull(ImmutableTPubSubRawInput.super.context(), "context");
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
        this.outputRowStruct = Objects.requireNonNull(ImmutableTPubSubRawInput.super.getOutputRowStruct(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTPubSubRawInput.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
        stringTypedOutputRowStructBuildStage = STAGE_INITIALIZED;
      }
      return this.stringTypedOutputRowStruct;
    }

    private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
    private java.util.Map<java.lang.String,Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

    java.util.Map<java.lang.String,Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTPubSubRawInput.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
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
        this.schemaFieldDescriptions = ImmutableList.copyOf(ImmutableTPubSubRawInput.super.schemaFieldDescriptions());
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
        this.maxMessages = ImmutableTPubSubRawInput.super.maxMessages();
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
        this.ackDeadlineSeconds = ImmutableTPubSubRawInput.super.ackDeadlineSeconds();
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
      if (payloadFieldNameBuildStage == STAGE_INITIALIZING) attributes.add("payloadFieldName");
      if (payloadTypeBuildStage == STAGE_INITIALIZING) attributes.add("payloadType");
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (contextBuildStage == STAGE_INITIALIZING) attributes.add("context");
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (schemaFieldDescriptionsBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptions");
      if (maxMessagesBuildStage == STAGE_INITIALIZING) attributes.add("maxMessages");
      if (ackDeadlineSecondsBuildStage == STAGE_INITIALIZING) attributes.add("ackDeadlineSeconds");
      return "Cannot build TPubSubRawInput, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile ImmutableTPubSubRawInput.InitShim initShim = new ImmutableTPubSubRawInput.InitShim();

  /**
   * @return the name of the payload field in the source message
   */
  @Override
  public java.lang.String payloadFieldName() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.payloadFieldName()
        : this.payloadFieldName;
  }

  /**
   * @return The type of the column that will contain the payload
   */
  @Override
  public RawPayloadStreamReader.PayloadType payloadType() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.payloadType()
        : this.payloadType;
  }

  /**
   * @return Current spark session
   */
  @Override
  public org.apache.spark.sql.SparkSession sparkSession() {
    return sparkSession;
  }

  /**
   * @return The class used to represent the rows within the spark stream
   */
  @Override
  public Class<org.apache.spark.sql.Row> rowClass() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  /**
   * @return The encoder used to encode rows of the class {@link #rowClass()}
   */
  @Override
  public org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> encoder() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  @Override
  public org.apache.spark.api.java.JavaSparkContext context() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.context()
        : this.context;
  }

  @Override
  public StructType getOutputRowStruct() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  @Override
  public StructType getStringTypedOutputRowStruct() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  @Override
  public java.util.Map<java.lang.String,Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  /**
   * @return The definition of watermarking behavior
   */
  @Override
  public Optional<StreamReader.WatermarkingType> enableWatermarking() {
    return Optional.ofNullable(enableWatermarking);
  }

  /**
   * @return Name of the column to be used to compute the watermarking
   */
  @Override
  public Optional<java.lang.String> watermarkColumn() {
    return Optional.ofNullable(watermarkColumn);
  }

  /**
   * @return Delay to apply to watermarking
   */
  @Override
  public Optional<java.lang.String> watermarkDelay() {
    return Optional.ofNullable(watermarkDelay);
  }

  /**
   * @return Google cloud configuration
   */
  @Override
  public TPubSubConfiguration tPubSubConfiguration() {
    return tPubSubConfiguration;
  }

  /**
   * @return Field of the source data model
   */
  @Override
  public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.schemaFieldDescriptions()
        : this.schemaFieldDescriptions;
  }

  /**
   * Maximum number of messages per partition to pull in a single batch.
   * @return the maximum number of messages per partition
   */
  @Override
  public int maxMessages() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.maxMessages()
        : this.maxMessages;
  }

  /**
   * The maximum of seconds after each read from a partition
   * before a message is redelivered.
   * @return the maximum of seconds before a non acknowledged message is redelivered
   */
  @Override
  public int ackDeadlineSeconds() {
    ImmutableTPubSubRawInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.ackDeadlineSeconds()
        : this.ackDeadlineSeconds;
  }

  /**
   * Copy the current immutable object with {@link #payloadFieldName()} set to a specific value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for payloadFieldName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withPayloadFieldName(java.lang.String value) {
    java.lang.String newValue = Objects.requireNonNull(value, "payloadFieldName");
    if (this.payloadFieldName.equals(newValue)) return this;
    return new ImmutableTPubSubRawInput(
        newValue,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #payloadType()} set to a specific value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for payloadType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withPayloadType(RawPayloadStreamReader.PayloadType value) {
    RawPayloadStreamReader.PayloadType newValue = Objects.requireNonNull(value, "payloadType");
    if (this.payloadType == newValue) return this;
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        newValue,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #sparkSession()} set to a specific value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withSparkSession(org.apache.spark.sql.SparkSession value) {
    if (this.sparkSession == value) return this;
    org.apache.spark.sql.SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        newValue,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #rowClass()} set to a specific value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withRowClass(Class<org.apache.spark.sql.Row> value) {
    if (this.rowClass == value) return this;
    Class<org.apache.spark.sql.Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        newValue,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #encoder()} set to a specific value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withEncoder(org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> value) {
    if (this.encoder == value) return this;
    org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #enableWatermarking()} set to a specific value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for enableWatermarking
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withEnableWatermarking(StreamReader.WatermarkingType value) {
    StreamReader.WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        newValue,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #enableWatermarking()} set to an optional value.
   * A shallow reference equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withEnableWatermarking(Optional<? extends StreamReader.WatermarkingType> optional) {
    @Nullable StreamReader.WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        value,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #watermarkColumn()} set to a specific value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for watermarkColumn
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withWatermarkColumn(java.lang.String value) {
    @Nullable java.lang.String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        newValue,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #watermarkColumn()} set to an optional value.
   * Value equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withWatermarkColumn(Optional<java.lang.String> optional) {
    @Nullable java.lang.String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        value,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #watermarkDelay()} set to a specific value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for watermarkDelay
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withWatermarkDelay(java.lang.String value) {
    @Nullable java.lang.String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        newValue,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #watermarkDelay()} set to an optional value.
   * Value equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withWatermarkDelay(Optional<java.lang.String> optional) {
    @Nullable java.lang.String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        value,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #tPubSubConfiguration()} set to a specific value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tPubSubConfiguration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withTPubSubConfiguration(TPubSubConfiguration value) {
    if (this.tPubSubConfiguration == value) return this;
    TPubSubConfiguration newValue = Objects.requireNonNull(value, "tPubSubConfiguration");
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        newValue,
        this.schemaFieldDescriptions,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link #schemaFieldDescriptions()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        newValue,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #schemaFieldDescriptions()} set to a specific value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        newValue,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #maxMessages()} set to a specific value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxMessages
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withMaxMessages(int value) {
    if (this.maxMessages == value) return this;
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        value,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with {@link #ackDeadlineSeconds()} set to a specific value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ackDeadlineSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withAckDeadlineSeconds(int value) {
    if (this.ackDeadlineSeconds == value) return this;
    return new ImmutableTPubSubRawInput(
        this.payloadFieldName,
        this.payloadType,
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.tPubSubConfiguration,
        this.schemaFieldDescriptions,
        this.maxMessages,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTPubSubRawInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTPubSubRawInput
        && equalTo(0, (ImmutableTPubSubRawInput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTPubSubRawInput another) {
    return payloadFieldName.equals(another.payloadFieldName)
        && payloadType.equals(another.payloadType)
        && sparkSession.equals(another.sparkSession)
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
        && ackDeadlineSeconds == another.ackDeadlineSeconds;
  }

  /**
   * Computes a hash code from attributes: {@code payloadFieldName}, {@code payloadType}, {@code sparkSession}, {@code rowClass}, {@code encoder}, {@code context}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code enableWatermarking}, {@code watermarkColumn}, {@code watermarkDelay}, {@code tPubSubConfiguration}, {@code schemaFieldDescriptions}, {@code maxMessages}, {@code ackDeadlineSeconds}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + payloadFieldName.hashCode();
    h += (h << 5) + payloadType.hashCode();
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
    return h;
  }

  /**
   * Prints the immutable value {@code TPubSubRawInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TPubSubRawInput")
        .omitNullValues()
        .add("payloadFieldName", payloadFieldName)
        .add("payloadType", payloadType)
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
        .toString();
  }

  /**
   * Construct a new immutable {@code TPubSubRawInput} instance.
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @param tPubSubConfiguration The value for the {@code tPubSubConfiguration} attribute
   * @return An immutable TPubSubRawInput instance
   */
  public static ImmutableTPubSubRawInput of(org.apache.spark.sql.SparkSession sparkSession, TPubSubConfiguration tPubSubConfiguration) {
    return new ImmutableTPubSubRawInput(sparkSession, tPubSubConfiguration);
  }

  /**
   * Creates an immutable copy of a {@link TPubSubRawInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TPubSubRawInput instance
   */
  public static ImmutableTPubSubRawInput copyOf(TPubSubRawInput instance) {
    if (instance instanceof ImmutableTPubSubRawInput) {
      return (ImmutableTPubSubRawInput) instance;
    }
    return ImmutableTPubSubRawInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTPubSubRawInput ImmutableTPubSubRawInput}.
   * <pre>
   * ImmutableTPubSubRawInput.builder()
   *    .payloadFieldName(String) // optional {@link TPubSubRawInput#payloadFieldName() payloadFieldName}
   *    .payloadType(org.talend.bigdata.structuredstreaming.common.input.RawPayloadStreamReader.PayloadType) // optional {@link TPubSubRawInput#payloadType() payloadType}
   *    .sparkSession(org.apache.spark.sql.SparkSession) // required {@link TPubSubRawInput#sparkSession() sparkSession}
   *    .rowClass(Class&lt;org.apache.spark.sql.Row&gt;) // optional {@link TPubSubRawInput#rowClass() rowClass}
   *    .encoder(org.apache.spark.sql.Encoder&lt;org.apache.spark.sql.Row&gt;) // optional {@link TPubSubRawInput#encoder() encoder}
   *    .enableWatermarking(org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType) // optional {@link TPubSubRawInput#enableWatermarking() enableWatermarking}
   *    .watermarkColumn(String) // optional {@link TPubSubRawInput#watermarkColumn() watermarkColumn}
   *    .watermarkDelay(String) // optional {@link TPubSubRawInput#watermarkDelay() watermarkDelay}
   *    .tPubSubConfiguration(org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration) // required {@link TPubSubRawInput#tPubSubConfiguration() tPubSubConfiguration}
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TPubSubRawInput#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .maxMessages(int) // optional {@link TPubSubRawInput#maxMessages() maxMessages}
   *    .ackDeadlineSeconds(int) // optional {@link TPubSubRawInput#ackDeadlineSeconds() ackDeadlineSeconds}
   *    .build();
   * </pre>
   * @return A new ImmutableTPubSubRawInput builder
   */
  public static ImmutableTPubSubRawInput.Builder builder() {
    return new ImmutableTPubSubRawInput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTPubSubRawInput ImmutableTPubSubRawInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TPubSubRawInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPARK_SESSION = 0x1L;
    private static final long INIT_BIT_T_PUB_SUB_CONFIGURATION = 0x2L;
    private static final long OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS = 0x1L;
    private static final long OPT_BIT_MAX_MESSAGES = 0x2L;
    private static final long OPT_BIT_ACK_DEADLINE_SECONDS = 0x4L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable java.lang.String payloadFieldName;
    private @Nullable RawPayloadStreamReader.PayloadType payloadType;
    private @Nullable org.apache.spark.sql.SparkSession sparkSession;
    private @Nullable Class<org.apache.spark.sql.Row> rowClass;
    private @Nullable org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> encoder;
    private @Nullable StreamReader.WatermarkingType enableWatermarking;
    private @Nullable java.lang.String watermarkColumn;
    private @Nullable java.lang.String watermarkDelay;
    private @Nullable TPubSubConfiguration tPubSubConfiguration;
    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private int maxMessages;
    private int ackDeadlineSeconds;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.common.Component.WithSchemaDescription} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder from(Component.WithSchemaDescription instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.common.input.RawPayloadStreamReader} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder from(RawPayloadStreamReader instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.common.input.StreamReader} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder from(StreamReader instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.pubsub.input.TPubSubInputBase} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder from(TPubSubInputBase instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.pubsub.input.TPubSubRawInput} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder from(TPubSubRawInput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x100L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x100L;
        }
      }
      if (object instanceof RawPayloadStreamReader) {
        RawPayloadStreamReader instance = (RawPayloadStreamReader) object;
        if ((bits & 0x2L) == 0) {
          payloadType(instance.payloadType());
          bits |= 0x2L;
        }
        if ((bits & 0x1L) == 0) {
          payloadFieldName(instance.payloadFieldName());
          bits |= 0x1L;
        }
      }
      if (object instanceof StreamReader) {
        StreamReader instance = (StreamReader) object;
        if ((bits & 0x40L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<java.lang.String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x100L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x100L;
        }
        if ((bits & 0x8L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<java.lang.String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x10L;
        }
      }
      if (object instanceof TPubSubInputBase) {
        TPubSubInputBase instance = (TPubSubInputBase) object;
        if ((bits & 0x4L) == 0) {
          Optional<java.lang.String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<java.lang.String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          maxMessages(instance.maxMessages());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          tPubSubConfiguration(instance.tPubSubConfiguration());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x100L;
        }
        if ((bits & 0x200L) == 0) {
          ackDeadlineSeconds(instance.ackDeadlineSeconds());
          bits |= 0x200L;
        }
      }
      if (object instanceof TPubSubRawInput) {
        TPubSubRawInput instance = (TPubSubRawInput) object;
        if ((bits & 0x1L) == 0) {
          payloadFieldName(instance.payloadFieldName());
          bits |= 0x1L;
        }
        rowClass(instance.rowClass());
        if ((bits & 0x2L) == 0) {
          payloadType(instance.payloadType());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<java.lang.String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<java.lang.String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          maxMessages(instance.maxMessages());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          tPubSubConfiguration(instance.tPubSubConfiguration());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x100L;
        }
        encoder(instance.encoder());
        if ((bits & 0x200L) == 0) {
          ackDeadlineSeconds(instance.ackDeadlineSeconds());
          bits |= 0x200L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#payloadFieldName() payloadFieldName} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TPubSubRawInput#payloadFieldName() payloadFieldName}.</em>
     * @param payloadFieldName The value for payloadFieldName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder payloadFieldName(java.lang.String payloadFieldName) {
      this.payloadFieldName = Objects.requireNonNull(payloadFieldName, "payloadFieldName");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#payloadType() payloadType} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TPubSubRawInput#payloadType() payloadType}.</em>
     * @param payloadType The value for payloadType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder payloadType(RawPayloadStreamReader.PayloadType payloadType) {
      this.payloadType = Objects.requireNonNull(payloadType, "payloadType");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#sparkSession() sparkSession} attribute.
     * @param sparkSession The value for sparkSession 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder sparkSession(org.apache.spark.sql.SparkSession sparkSession) {
      this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
      initBits &= ~INIT_BIT_SPARK_SESSION;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#rowClass() rowClass} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TPubSubRawInput#rowClass() rowClass}.</em>
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder rowClass(Class<org.apache.spark.sql.Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#encoder() encoder} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TPubSubRawInput#encoder() encoder}.</em>
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder encoder(org.apache.spark.sql.Encoder<org.apache.spark.sql.Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#enableWatermarking() enableWatermarking} attribute.
     * @param enableWatermarking The value for enableWatermarking 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder enableWatermarking(StreamReader.WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    /**
     * Initializes the optional value {@link TPubSubRawInput#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder enableWatermarking(Optional<? extends StreamReader.WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#watermarkColumn() watermarkColumn} attribute.
     * @param watermarkColumn The value for watermarkColumn 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder watermarkColumn(java.lang.String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    /**
     * Initializes the optional value {@link TPubSubRawInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder watermarkColumn(Optional<java.lang.String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#watermarkDelay() watermarkDelay} attribute.
     * @param watermarkDelay The value for watermarkDelay 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder watermarkDelay(java.lang.String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    /**
     * Initializes the optional value {@link TPubSubRawInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder watermarkDelay(Optional<java.lang.String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#tPubSubConfiguration() tPubSubConfiguration} attribute.
     * @param tPubSubConfiguration The value for tPubSubConfiguration 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder tPubSubConfiguration(TPubSubConfiguration tPubSubConfiguration) {
      this.tPubSubConfiguration = Objects.requireNonNull(tPubSubConfiguration, "tPubSubConfiguration");
      initBits &= ~INIT_BIT_T_PUB_SUB_CONFIGURATION;
      return this;
    }

    /**
     * Adds one element to {@link TPubSubRawInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
      return this;
    }

    /**
     * Adds elements to {@link TPubSubRawInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TPubSubRawInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link TPubSubRawInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#maxMessages() maxMessages} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TPubSubRawInput#maxMessages() maxMessages}.</em>
     * @param maxMessages The value for maxMessages 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder maxMessages(int maxMessages) {
      this.maxMessages = maxMessages;
      optBits |= OPT_BIT_MAX_MESSAGES;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#ackDeadlineSeconds() ackDeadlineSeconds} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TPubSubRawInput#ackDeadlineSeconds() ackDeadlineSeconds}.</em>
     * @param ackDeadlineSeconds The value for ackDeadlineSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTPubSubRawInput.Builder ackDeadlineSeconds(int ackDeadlineSeconds) {
      this.ackDeadlineSeconds = ackDeadlineSeconds;
      optBits |= OPT_BIT_ACK_DEADLINE_SECONDS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTPubSubRawInput ImmutableTPubSubRawInput}.
     * @return An immutable instance of TPubSubRawInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTPubSubRawInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTPubSubRawInput(this);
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
      return "Cannot build TPubSubRawInput, some of required attributes are not set " + attributes;
    }
  }
}
