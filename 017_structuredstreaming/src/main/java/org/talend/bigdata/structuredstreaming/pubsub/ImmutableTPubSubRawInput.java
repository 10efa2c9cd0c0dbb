package org.talend.bigdata.structuredstreaming.pubsub;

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

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component.SchemaFieldDescription;
import org.talend.bigdata.common.Component.WithSchemaDescription;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType;

@ParametersAreNonnullByDefault
@Generated(from = "TPubSubRawInput", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableTPubSubRawInput extends TPubSubRawInput {
  private final SparkSession sparkSession;
  private final Class<Row> rowClass;
  private final Encoder<Row> encoder;
  private final JavaSparkContext context;
  private final StructType outputRowStruct;
  private final Map<String, SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final @Nullable WatermarkingType enableWatermarking;
  private final @Nullable String watermarkColumn;
  private final @Nullable String watermarkDelay;
  private final TPubSubConfiguration tPubSubConfiguration;
  private final ImmutableList<SchemaFieldDescription> schemaFieldDescriptions;
  private final int maxMessages;
  private final int ackDeadlineSeconds;
  private final String payloadFieldName;
  private final PayloadType payloadType;

  private ImmutableTPubSubRawInput(SparkSession sparkSession, TPubSubConfiguration tPubSubConfiguration) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.tPubSubConfiguration = Objects.requireNonNull(tPubSubConfiguration, "tPubSubConfiguration");
    this.enableWatermarking = null;
    this.watermarkColumn = null;
    this.watermarkDelay = null;
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.schemaFieldDescriptions = this.initShim.schemaFieldDescriptions();
    this.maxMessages = this.initShim.maxMessages();
    this.ackDeadlineSeconds = this.initShim.ackDeadlineSeconds();
    this.payloadFieldName = this.initShim.payloadFieldName();
    this.payloadType = this.initShim.payloadType();
    this.initShim = null;
  }

  private ImmutableTPubSubRawInput(ImmutableTPubSubRawInput.Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    this.tPubSubConfiguration = builder.tPubSubConfiguration;
    if (builder.rowClass != null) {
      this.initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      this.initShim.encoder(builder.encoder);
    }
    if (builder.schemaFieldDescriptionsIsSet()) {
      this.initShim.schemaFieldDescriptions(builder.schemaFieldDescriptions.build());
    }
    if (builder.maxMessagesIsSet()) {
      this.initShim.maxMessages(builder.maxMessages);
    }
    if (builder.ackDeadlineSecondsIsSet()) {
      this.initShim.ackDeadlineSeconds(builder.ackDeadlineSeconds);
    }
    if (builder.payloadFieldName != null) {
      this.initShim.payloadFieldName(builder.payloadFieldName);
    }
    if (builder.payloadType != null) {
      this.initShim.payloadType(builder.payloadType);
    }
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.schemaFieldDescriptions = this.initShim.schemaFieldDescriptions();
    this.maxMessages = this.initShim.maxMessages();
    this.ackDeadlineSeconds = this.initShim.ackDeadlineSeconds();
    this.payloadFieldName = this.initShim.payloadFieldName();
    this.payloadType = this.initShim.payloadType();
    this.initShim = null;
  }

  private ImmutableTPubSubRawInput(
      SparkSession sparkSession,
      Class<Row> rowClass,
      Encoder<Row> encoder,
      @Nullable WatermarkingType enableWatermarking,
      @Nullable String watermarkColumn,
      @Nullable String watermarkDelay,
      TPubSubConfiguration tPubSubConfiguration,
      ImmutableList<SchemaFieldDescription> schemaFieldDescriptions,
      int maxMessages,
      int ackDeadlineSeconds,
      String payloadFieldName,
      PayloadType payloadType) {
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
    this.initShim.payloadFieldName(payloadFieldName);
    this.initShim.payloadType(payloadType);
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.schemaFieldDescriptions = this.initShim.schemaFieldDescriptions();
    this.maxMessages = this.initShim.maxMessages();
    this.ackDeadlineSeconds = this.initShim.ackDeadlineSeconds();
    this.payloadFieldName = this.initShim.payloadFieldName();
    this.payloadType = this.initShim.payloadType();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TPubSubRawInput", generator = "Immutables")
  private final class InitShim {
    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTPubSubRawInput.super.rowClass(), "rowClass");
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
        this.encoder = Objects.requireNonNull(ImmutableTPubSubRawInput.super.encoder(), "encoder");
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

    private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
    private Map<String, SchemaFieldDescription> schemaFieldDescriptionsMap;

    Map<String, SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTPubSubRawInput.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte schemaFieldDescriptionsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableList<SchemaFieldDescription> schemaFieldDescriptions;

    ImmutableList<SchemaFieldDescription> schemaFieldDescriptions() {
      if (schemaFieldDescriptionsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaFieldDescriptionsBuildStage == STAGE_UNINITIALIZED) {
        schemaFieldDescriptionsBuildStage = STAGE_INITIALIZING;
        this.schemaFieldDescriptions = ImmutableList.copyOf(ImmutableTPubSubRawInput.super.schemaFieldDescriptions());
        schemaFieldDescriptionsBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptions;
    }

    void schemaFieldDescriptions(ImmutableList<SchemaFieldDescription> schemaFieldDescriptions) {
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

    private byte payloadFieldNameBuildStage = STAGE_UNINITIALIZED;
    private String payloadFieldName;

    String payloadFieldName() {
      if (payloadFieldNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (payloadFieldNameBuildStage == STAGE_UNINITIALIZED) {
        payloadFieldNameBuildStage = STAGE_INITIALIZING;
        this.payloadFieldName = Objects.requireNonNull(ImmutableTPubSubRawInput.super.payloadFieldName(), "payloadFieldName");
        payloadFieldNameBuildStage = STAGE_INITIALIZED;
      }
      return this.payloadFieldName;
    }

    void payloadFieldName(String payloadFieldName) {
      this.payloadFieldName = payloadFieldName;
      payloadFieldNameBuildStage = STAGE_INITIALIZED;
    }

    private byte payloadTypeBuildStage = STAGE_UNINITIALIZED;
    private PayloadType payloadType;

    PayloadType payloadType() {
      if (payloadTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (payloadTypeBuildStage == STAGE_UNINITIALIZED) {
        payloadTypeBuildStage = STAGE_INITIALIZING;
        this.payloadType = Objects.requireNonNull(ImmutableTPubSubRawInput.super.payloadType(), "payloadType");
        payloadTypeBuildStage = STAGE_INITIALIZED;
      }
      return this.payloadType;
    }

    void payloadType(PayloadType payloadType) {
      this.payloadType = payloadType;
      payloadTypeBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (contextBuildStage == STAGE_INITIALIZING) attributes.add("context");
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (schemaFieldDescriptionsBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptions");
      if (maxMessagesBuildStage == STAGE_INITIALIZING) attributes.add("maxMessages");
      if (ackDeadlineSecondsBuildStage == STAGE_INITIALIZING) attributes.add("ackDeadlineSeconds");
      if (payloadFieldNameBuildStage == STAGE_INITIALIZING) attributes.add("payloadFieldName");
      if (payloadTypeBuildStage == STAGE_INITIALIZING) attributes.add("payloadType");
      return "Cannot build TPubSubRawInput, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code schemaFieldDescriptionsMap} attribute
   */
  @Override
  public Map<String, SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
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
   * @return The value of the {@code tPubSubConfiguration} attribute
   */
  @Override
  public TPubSubConfiguration tPubSubConfiguration() {
    return tPubSubConfiguration;
  }

  /**
   * @return The value of the {@code schemaFieldDescriptions} attribute
   */
  @Override
  public ImmutableList<SchemaFieldDescription> schemaFieldDescriptions() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.schemaFieldDescriptions()
        : this.schemaFieldDescriptions;
  }

  /**
   * @return The value of the {@code maxMessages} attribute
   */
  @Override
  public int maxMessages() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.maxMessages()
        : this.maxMessages;
  }

  /**
   * @return The value of the {@code ackDeadlineSeconds} attribute
   */
  @Override
  public int ackDeadlineSeconds() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.ackDeadlineSeconds()
        : this.ackDeadlineSeconds;
  }

  /**
   * @return The value of the {@code payloadFieldName} attribute
   */
  @Override
  public String payloadFieldName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.payloadFieldName()
        : this.payloadFieldName;
  }

  /**
   * @return The value of the {@code payloadType} attribute
   */
  @Override
  public PayloadType payloadType() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.payloadType()
        : this.payloadType;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubInputBase#sparkSession() sparkSession} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubRawInput#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubRawInput#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubInputBase#enableWatermarking() enableWatermarking} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for enableWatermarking
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withEnableWatermarking(WatermarkingType value) {
    WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TPubSubInputBase#enableWatermarking() enableWatermarking} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withEnableWatermarking(Optional<? extends WatermarkingType> optional) {
    @Nullable WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubInputBase#watermarkColumn() watermarkColumn} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for watermarkColumn
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withWatermarkColumn(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TPubSubInputBase#watermarkColumn() watermarkColumn} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withWatermarkColumn(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubInputBase#watermarkDelay() watermarkDelay} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for watermarkDelay
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withWatermarkDelay(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TPubSubInputBase#watermarkDelay() watermarkDelay} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withWatermarkDelay(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubInputBase#tPubSubConfiguration() tPubSubConfiguration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tPubSubConfiguration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withTPubSubConfiguration(TPubSubConfiguration value) {
    if (this.tPubSubConfiguration == value) return this;
    TPubSubConfiguration newValue = Objects.requireNonNull(value, "tPubSubConfiguration");
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TPubSubInputBase#schemaFieldDescriptions() schemaFieldDescriptions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withSchemaFieldDescriptions(SchemaFieldDescription... elements) {
    ImmutableList<SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TPubSubInputBase#schemaFieldDescriptions() schemaFieldDescriptions}.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubRawInput withSchemaFieldDescriptions(Iterable<? extends SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubInputBase#maxMessages() maxMessages} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxMessages
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withMaxMessages(int value) {
    if (this.maxMessages == value) return this;
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubInputBase#ackDeadlineSeconds() ackDeadlineSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ackDeadlineSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withAckDeadlineSeconds(int value) {
    if (this.ackDeadlineSeconds == value) return this;
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubRawInput#payloadFieldName() payloadFieldName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for payloadFieldName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withPayloadFieldName(String value) {
    String newValue = Objects.requireNonNull(value, "payloadFieldName");
    if (this.payloadFieldName.equals(newValue)) return this;
    return new ImmutableTPubSubRawInput(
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
        newValue,
        this.payloadType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubRawInput#payloadType() payloadType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for payloadType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubRawInput withPayloadType(PayloadType value) {
    PayloadType newValue = Objects.requireNonNull(value, "payloadType");
    if (this.payloadType == newValue) return this;
    return new ImmutableTPubSubRawInput(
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
        this.payloadFieldName,
        newValue);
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
    return sparkSession.equals(another.sparkSession)
        && rowClass.equals(another.rowClass)
        && encoder.equals(another.encoder)
        && context.equals(another.context)
        && outputRowStruct.equals(another.outputRowStruct)
        && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
        && Objects.equals(enableWatermarking, another.enableWatermarking)
        && Objects.equals(watermarkColumn, another.watermarkColumn)
        && Objects.equals(watermarkDelay, another.watermarkDelay)
        && tPubSubConfiguration.equals(another.tPubSubConfiguration)
        && schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
        && maxMessages == another.maxMessages
        && ackDeadlineSeconds == another.ackDeadlineSeconds
        && payloadFieldName.equals(another.payloadFieldName)
        && payloadType.equals(another.payloadType);
  }

  /**
   * Computes a hash code from attributes: {@code sparkSession}, {@code rowClass}, {@code encoder}, {@code context}, {@code outputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code enableWatermarking}, {@code watermarkColumn}, {@code watermarkDelay}, {@code tPubSubConfiguration}, {@code schemaFieldDescriptions}, {@code maxMessages}, {@code ackDeadlineSeconds}, {@code payloadFieldName}, {@code payloadType}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sparkSession.hashCode();
    h += (h << 5) + rowClass.hashCode();
    h += (h << 5) + encoder.hashCode();
    h += (h << 5) + context.hashCode();
    h += (h << 5) + outputRowStruct.hashCode();
    h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
    h += (h << 5) + Objects.hashCode(enableWatermarking);
    h += (h << 5) + Objects.hashCode(watermarkColumn);
    h += (h << 5) + Objects.hashCode(watermarkDelay);
    h += (h << 5) + tPubSubConfiguration.hashCode();
    h += (h << 5) + schemaFieldDescriptions.hashCode();
    h += (h << 5) + maxMessages;
    h += (h << 5) + ackDeadlineSeconds;
    h += (h << 5) + payloadFieldName.hashCode();
    h += (h << 5) + payloadType.hashCode();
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
        .add("sparkSession", sparkSession)
        .add("rowClass", rowClass)
        .add("encoder", encoder)
        .add("context", context)
        .add("outputRowStruct", outputRowStruct)
        .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
        .add("enableWatermarking", enableWatermarking)
        .add("watermarkColumn", watermarkColumn)
        .add("watermarkDelay", watermarkDelay)
        .add("tPubSubConfiguration", tPubSubConfiguration)
        .add("schemaFieldDescriptions", schemaFieldDescriptions)
        .add("maxMessages", maxMessages)
        .add("ackDeadlineSeconds", ackDeadlineSeconds)
        .add("payloadFieldName", payloadFieldName)
        .add("payloadType", payloadType)
        .toString();
  }

  /**
   * Construct a new immutable {@code TPubSubRawInput} instance.
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @param tPubSubConfiguration The value for the {@code tPubSubConfiguration} attribute
   * @return An immutable TPubSubRawInput instance
   */
  public static ImmutableTPubSubRawInput of(SparkSession sparkSession, TPubSubConfiguration tPubSubConfiguration) {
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
   *    .sparkSession(org.apache.spark.sql.SparkSession) // required {@link TPubSubInputBase#sparkSession() sparkSession}
   *    .rowClass(Class&amp;lt;Row&amp;gt;) // optional {@link TPubSubRawInput#rowClass() rowClass}
   *    .encoder(Encoder&amp;lt;Row&amp;gt;) // optional {@link TPubSubRawInput#encoder() encoder}
   *    .enableWatermarking(org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType) // optional {@link TPubSubInputBase#enableWatermarking() enableWatermarking}
   *    .watermarkColumn(String) // optional {@link TPubSubInputBase#watermarkColumn() watermarkColumn}
   *    .watermarkDelay(String) // optional {@link TPubSubInputBase#watermarkDelay() watermarkDelay}
   *    .tPubSubConfiguration(org.talend.bigdata.structuredstreaming.pubsub.TPubSubConfiguration) // required {@link TPubSubInputBase#tPubSubConfiguration() tPubSubConfiguration}
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TPubSubInputBase#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .maxMessages(int) // optional {@link TPubSubInputBase#maxMessages() maxMessages}
   *    .ackDeadlineSeconds(int) // optional {@link TPubSubInputBase#ackDeadlineSeconds() ackDeadlineSeconds}
   *    .payloadFieldName(String) // optional {@link TPubSubRawInput#payloadFieldName() payloadFieldName}
   *    .payloadType(org.talend.bigdata.structuredstreaming.pubsub.TPubSubRawInput.PayloadType) // optional {@link TPubSubRawInput#payloadType() payloadType}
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

    private @Nullable SparkSession sparkSession;
    private @Nullable Class<Row> rowClass;
    private @Nullable Encoder<Row> encoder;
    private @Nullable WatermarkingType enableWatermarking;
    private @Nullable String watermarkColumn;
    private @Nullable String watermarkDelay;
    private @Nullable TPubSubConfiguration tPubSubConfiguration;
    private ImmutableList.Builder<SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private int maxMessages;
    private int ackDeadlineSeconds;
    private @Nullable String payloadFieldName;
    private @Nullable PayloadType payloadType;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.pubsub.TPubSubInputBase} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TPubSubInputBase instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.pubsub.TPubSubRawInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TPubSubRawInput instance) {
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
    public final Builder from(WithSchemaDescription instance) {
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
          Optional<WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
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
      if (object instanceof TPubSubRawInput) {
        TPubSubRawInput instance = (TPubSubRawInput) object;
        payloadFieldName(instance.payloadFieldName());
        rowClass(instance.rowClass());
        if ((bits & 0x1L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x1L;
        }
        payloadType(instance.payloadType());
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
          Optional<WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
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
      if (object instanceof WithSchemaDescription) {
        WithSchemaDescription instance = (WithSchemaDescription) object;
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
      }
      if (object instanceof StreamReader) {
        StreamReader instance = (StreamReader) object;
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
    }

    /**
     * Initializes the value for the {@link TPubSubInputBase#sparkSession() sparkSession} attribute.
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
     * Initializes the value for the {@link TPubSubRawInput#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubInputBase#enableWatermarking() enableWatermarking} attribute.
     * @param enableWatermarking The value for enableWatermarking 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    /**
     * Initializes the optional value {@link TPubSubInputBase#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(Optional<? extends WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubInputBase#watermarkColumn() watermarkColumn} attribute.
     * @param watermarkColumn The value for watermarkColumn 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    /**
     * Initializes the optional value {@link TPubSubInputBase#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(Optional<String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubInputBase#watermarkDelay() watermarkDelay} attribute.
     * @param watermarkDelay The value for watermarkDelay 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    /**
     * Initializes the optional value {@link TPubSubInputBase#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(Optional<String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubInputBase#tPubSubConfiguration() tPubSubConfiguration} attribute.
     * @param tPubSubConfiguration The value for tPubSubConfiguration 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder tPubSubConfiguration(TPubSubConfiguration tPubSubConfiguration) {
      this.tPubSubConfiguration = Objects.requireNonNull(tPubSubConfiguration, "tPubSubConfiguration");
      initBits &= ~INIT_BIT_T_PUB_SUB_CONFIGURATION;
      return this;
    }

    /**
     * Adds one element to {@link TPubSubInputBase#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
      return this;
    }

    /**
     * Adds elements to {@link TPubSubInputBase#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TPubSubInputBase#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link TPubSubInputBase#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubInputBase#maxMessages() maxMessages} attribute.
     * @param maxMessages The value for maxMessages 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxMessages(int maxMessages) {
      this.maxMessages = maxMessages;
      optBits |= OPT_BIT_MAX_MESSAGES;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubInputBase#ackDeadlineSeconds() ackDeadlineSeconds} attribute.
     * @param ackDeadlineSeconds The value for ackDeadlineSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ackDeadlineSeconds(int ackDeadlineSeconds) {
      this.ackDeadlineSeconds = ackDeadlineSeconds;
      optBits |= OPT_BIT_ACK_DEADLINE_SECONDS;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#payloadFieldName() payloadFieldName} attribute.
     * @param payloadFieldName The value for payloadFieldName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder payloadFieldName(String payloadFieldName) {
      this.payloadFieldName = Objects.requireNonNull(payloadFieldName, "payloadFieldName");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubRawInput#payloadType() payloadType} attribute.
     * @param payloadType The value for payloadType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder payloadType(PayloadType payloadType) {
      this.payloadType = Objects.requireNonNull(payloadType, "payloadType");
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
