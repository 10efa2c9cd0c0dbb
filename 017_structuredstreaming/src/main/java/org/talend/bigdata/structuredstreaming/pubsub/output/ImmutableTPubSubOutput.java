package org.talend.bigdata.structuredstreaming.pubsub.output;

import com.google.common.base.MoreObjects;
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

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.Trigger;
import org.immutables.value.Generated;
import org.talend.bigdata.structuredstreaming.common.output.StreamWriter;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

/**
 * Immutable implementation of {@link TPubSubOutput}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTPubSubOutput.builder()}.
 */
@Generated(from = "TPubSubOutput", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableTPubSubOutput extends TPubSubOutput {
  private final Dataset<Row> input;
  private final Encoder<Row> encoder;
  private final Class<?> rowClass;
  private final ImmutableMap<String, String> options;
  private final Optional<String> queryName;
  private final OutputMode outputMode;
  private final @Nullable Trigger trigger;
  private final TPubSubConfiguration tPubSubConfiguration;
  private final boolean useOrderingKey;
  private final boolean createTopicIfNotExists;
  private final @Nullable String checkpointLocation;
  private final Optional<String> useStaticOrderingKey;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTPubSubOutput(Dataset<Row> input, TPubSubConfiguration tPubSubConfiguration) {
    this.input = Objects.requireNonNull(input, "input");
    this.tPubSubConfiguration = Objects.requireNonNull(tPubSubConfiguration, "tPubSubConfiguration");
    this.trigger = null;
    this.checkpointLocation = null;
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.outputMode = initShim.outputMode();
    this.useOrderingKey = initShim.useOrderingKey();
    this.createTopicIfNotExists = initShim.createTopicIfNotExists();
    this.useStaticOrderingKey = initShim.useStaticOrderingKey();
    this.initShim = null;
  }

  private ImmutableTPubSubOutput(ImmutableTPubSubOutput.Builder builder) {
    this.input = builder.input;
    this.trigger = builder.trigger;
    this.tPubSubConfiguration = builder.tPubSubConfiguration;
    this.checkpointLocation = builder.checkpointLocation;
    if (builder.encoder != null) {
      initShim.encoder(builder.encoder);
    }
    if (builder.rowClass != null) {
      initShim.rowClass(builder.rowClass);
    }
    if (builder.optionsIsSet()) {
      initShim.options(builder.options.build());
    }
    if (builder.queryName != null) {
      initShim.queryName(builder.queryName);
    }
    if (builder.outputMode != null) {
      initShim.outputMode(builder.outputMode);
    }
    if (builder.useOrderingKeyIsSet()) {
      initShim.useOrderingKey(builder.useOrderingKey);
    }
    if (builder.createTopicIfNotExistsIsSet()) {
      initShim.createTopicIfNotExists(builder.createTopicIfNotExists);
    }
    if (builder.useStaticOrderingKey != null) {
      initShim.useStaticOrderingKey(builder.useStaticOrderingKey);
    }
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.outputMode = initShim.outputMode();
    this.useOrderingKey = initShim.useOrderingKey();
    this.createTopicIfNotExists = initShim.createTopicIfNotExists();
    this.useStaticOrderingKey = initShim.useStaticOrderingKey();
    this.initShim = null;
  }

  private ImmutableTPubSubOutput(
      Dataset<Row> input,
      Encoder<Row> encoder,
      Class<?> rowClass,
      ImmutableMap<String, String> options,
      Optional<String> queryName,
      OutputMode outputMode,
      @Nullable Trigger trigger,
      TPubSubConfiguration tPubSubConfiguration,
      boolean useOrderingKey,
      boolean createTopicIfNotExists,
      @Nullable String checkpointLocation,
      Optional<String> useStaticOrderingKey) {
    this.input = input;
    this.encoder = encoder;
    this.rowClass = rowClass;
    this.options = options;
    this.queryName = queryName;
    this.outputMode = outputMode;
    this.trigger = trigger;
    this.tPubSubConfiguration = tPubSubConfiguration;
    this.useOrderingKey = useOrderingKey;
    this.createTopicIfNotExists = createTopicIfNotExists;
    this.checkpointLocation = checkpointLocation;
    this.useStaticOrderingKey = useStaticOrderingKey;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TPubSubOutput", generator = "Immutables")
  private final class InitShim {
    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private Encoder<Row> encoder;

    Encoder<Row> encoder() {
      if (encoderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (encoderBuildStage == STAGE_UNINITIALIZED) {
        encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(ImmutableTPubSubOutput.super.encoder(), "encoder");
        encoderBuildStage = STAGE_INITIALIZED;
      }
      return this.encoder;
    }

    void encoder(Encoder<Row> encoder) {
      this.encoder = encoder;
      encoderBuildStage = STAGE_INITIALIZED;
    }

    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<?> rowClass;

    Class<?> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTPubSubOutput.super.rowClass(), "rowClass");
        rowClassBuildStage = STAGE_INITIALIZED;
      }
      return this.rowClass;
    }

    void rowClass(Class<?> rowClass) {
      this.rowClass = rowClass;
      rowClassBuildStage = STAGE_INITIALIZED;
    }

    private byte optionsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableMap<String, String> options;

    ImmutableMap<String, String> options() {
      if (optionsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (optionsBuildStage == STAGE_UNINITIALIZED) {
        optionsBuildStage = STAGE_INITIALIZING;
        this.options = ImmutableMap.copyOf(ImmutableTPubSubOutput.super.options());
        optionsBuildStage = STAGE_INITIALIZED;
      }
      return this.options;
    }

    void options(ImmutableMap<String, String> options) {
      this.options = options;
      optionsBuildStage = STAGE_INITIALIZED;
    }

    private byte queryNameBuildStage = STAGE_UNINITIALIZED;
    private Optional<String> queryName;

    Optional<String> queryName() {
      if (queryNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (queryNameBuildStage == STAGE_UNINITIALIZED) {
        queryNameBuildStage = STAGE_INITIALIZING;
        this.queryName = Objects.requireNonNull(ImmutableTPubSubOutput.super.queryName(), "queryName");
        queryNameBuildStage = STAGE_INITIALIZED;
      }
      return this.queryName;
    }

    void queryName(Optional<String> queryName) {
      this.queryName = queryName;
      queryNameBuildStage = STAGE_INITIALIZED;
    }

    private byte outputModeBuildStage = STAGE_UNINITIALIZED;
    private OutputMode outputMode;

    OutputMode outputMode() {
      if (outputModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputModeBuildStage == STAGE_UNINITIALIZED) {
        outputModeBuildStage = STAGE_INITIALIZING;
        this.outputMode = Objects.requireNonNull(ImmutableTPubSubOutput.super.outputMode(), "outputMode");
        outputModeBuildStage = STAGE_INITIALIZED;
      }
      return this.outputMode;
    }

    void outputMode(OutputMode outputMode) {
      this.outputMode = outputMode;
      outputModeBuildStage = STAGE_INITIALIZED;
    }

    private byte useOrderingKeyBuildStage = STAGE_UNINITIALIZED;
    private boolean useOrderingKey;

    boolean useOrderingKey() {
      if (useOrderingKeyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useOrderingKeyBuildStage == STAGE_UNINITIALIZED) {
        useOrderingKeyBuildStage = STAGE_INITIALIZING;
        this.useOrderingKey = ImmutableTPubSubOutput.super.useOrderingKey();
        useOrderingKeyBuildStage = STAGE_INITIALIZED;
      }
      return this.useOrderingKey;
    }

    void useOrderingKey(boolean useOrderingKey) {
      this.useOrderingKey = useOrderingKey;
      useOrderingKeyBuildStage = STAGE_INITIALIZED;
    }

    private byte createTopicIfNotExistsBuildStage = STAGE_UNINITIALIZED;
    private boolean createTopicIfNotExists;

    boolean createTopicIfNotExists() {
      if (createTopicIfNotExistsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (createTopicIfNotExistsBuildStage == STAGE_UNINITIALIZED) {
        createTopicIfNotExistsBuildStage = STAGE_INITIALIZING;
        this.createTopicIfNotExists = ImmutableTPubSubOutput.super.createTopicIfNotExists();
        createTopicIfNotExistsBuildStage = STAGE_INITIALIZED;
      }
      return this.createTopicIfNotExists;
    }

    void createTopicIfNotExists(boolean createTopicIfNotExists) {
      this.createTopicIfNotExists = createTopicIfNotExists;
      createTopicIfNotExistsBuildStage = STAGE_INITIALIZED;
    }

    private byte useStaticOrderingKeyBuildStage = STAGE_UNINITIALIZED;
    private Optional<String> useStaticOrderingKey;

    Optional<String> useStaticOrderingKey() {
      if (useStaticOrderingKeyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useStaticOrderingKeyBuildStage == STAGE_UNINITIALIZED) {
        useStaticOrderingKeyBuildStage = STAGE_INITIALIZING;
        this.useStaticOrderingKey = Objects.requireNonNull(ImmutableTPubSubOutput.super.useStaticOrderingKey(), "useStaticOrderingKey");
        useStaticOrderingKeyBuildStage = STAGE_INITIALIZED;
      }
      return this.useStaticOrderingKey;
    }

    void useStaticOrderingKey(Optional<String> useStaticOrderingKey) {
      this.useStaticOrderingKey = useStaticOrderingKey;
      useStaticOrderingKeyBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (queryNameBuildStage == STAGE_INITIALIZING) attributes.add("queryName");
      if (outputModeBuildStage == STAGE_INITIALIZING) attributes.add("outputMode");
      if (useOrderingKeyBuildStage == STAGE_INITIALIZING) attributes.add("useOrderingKey");
      if (createTopicIfNotExistsBuildStage == STAGE_INITIALIZING) attributes.add("createTopicIfNotExists");
      if (useStaticOrderingKeyBuildStage == STAGE_INITIALIZING) attributes.add("useStaticOrderingKey");
      return "Cannot build TPubSubOutput, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * The input dataset, it corresponds to the dataframe that will be send to PubSub.
   * @return the input dataset, it corresponds to the dataframe that will be send to PubSub
   */
  @Override
  public Dataset<Row> input() {
    return input;
  }

  /**
   * The Dataset Encoder, used to serialize sent data.
   * @return the Dataset Encoder, used to serialize sent data
   */
  @Override
  public Encoder<Row> encoder() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  /**
   * Coded Row class, used to serialize sent data.
   * @return the coded Row class, used to serialize sent data
   */
  @Override
  public Class<?> rowClass() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ImmutableMap<String, String> options() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.options()
        : this.options;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<String> queryName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.queryName()
        : this.queryName;
  }

  @Override
  public OutputMode outputMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.outputMode()
        : this.outputMode;
  }

  @Override
  public Optional<Trigger> trigger() {
    return Optional.ofNullable(trigger);
  }

  /**
   * The {@link TPubSubConfiguration} to get properties required to connect to the PubSub cluster.
   * @return the {@code TPubSubConfiguration} to get properties required to connect to the PubSub cluster
   */
  @Override
  public TPubSubConfiguration tPubSubConfiguration() {
    return tPubSubConfiguration;
  }

  /**
   * Use ordering key when sending messages.
   * @return {@code true} if enable
   */
  @Override
  public boolean useOrderingKey() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useOrderingKey()
        : this.useOrderingKey;
  }

  /**
   * If the topic does not exist, create it.
   * @return {@code true} if enable
   */
  @Override
  public boolean createTopicIfNotExists() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.createTopicIfNotExists()
        : this.createTopicIfNotExists;
  }

  /**
   * The input location to use for checkpointing.
   * @return the input location to use for checkpointing
   */
  @Override
  public Optional<String> checkpointLocation() {
    return Optional.ofNullable(checkpointLocation);
  }

  /**
   * To provide a static OrderingKey when writing a dataframe (works only when ordering key is enabled), the ordering key will be shared amongst all rows.
   * @return the provided static OrderingKey when writing a dataframe
   */
  @Override
  public Optional<String> useStaticOrderingKey() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useStaticOrderingKey()
        : this.useStaticOrderingKey;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubOutput#input() input} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubOutput withInput(Dataset<Row> value) {
    if (this.input == value) return this;
    Dataset<Row> newValue = Objects.requireNonNull(value, "input");
    return new ImmutableTPubSubOutput(
        newValue,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubOutput#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubOutput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTPubSubOutput(
        this.input,
        newValue,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubOutput#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * <p><em>If the same as existing value, then the {@code this} object is returned</em>
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubOutput withRowClass(Class<?> value) {
    if (this.rowClass == value) return this;
    Class<?> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        newValue,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  /**
   * Copy the current immutable object by replacing the {@link TPubSubOutput#options() options} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubOutput withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        newValue,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubOutput#queryName() queryName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queryName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubOutput withQueryName(Optional<String> value) {
    Optional<String> newValue = Objects.requireNonNull(value, "queryName");
    if (this.queryName.equals(newValue)) return this;
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        newValue,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubOutput#outputMode() outputMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for outputMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubOutput withOutputMode(OutputMode value) {
    if (this.outputMode == value) return this;
    OutputMode newValue = Objects.requireNonNull(value, "outputMode");
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        newValue,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  public final ImmutableTPubSubOutput withTrigger(Trigger value) {
    Trigger newValue = Objects.requireNonNull(value, "trigger");
    if (this.trigger == newValue) return this;
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        newValue,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  /** Copy the current immutable object by setting an optional value for the {@code trigger} attribute; an absent value clears it. */
  public final ImmutableTPubSubOutput withTrigger(Optional<? extends Trigger> optional) {
    Trigger value = optional.orElse(null);
    if (this.trigger == value) return this;
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        value,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubOutput#tPubSubConfiguration() tPubSubConfiguration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tPubSubConfiguration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubOutput withTPubSubConfiguration(TPubSubConfiguration value) {
    if (this.tPubSubConfiguration == value) return this;
    TPubSubConfiguration newValue = Objects.requireNonNull(value, "tPubSubConfiguration");
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        newValue,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubOutput#useOrderingKey() useOrderingKey} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useOrderingKey
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubOutput withUseOrderingKey(boolean value) {
    if (this.useOrderingKey == value) return this;
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        value,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubOutput#createTopicIfNotExists() createTopicIfNotExists} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createTopicIfNotExists
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubOutput withCreateTopicIfNotExists(boolean value) {
    if (this.createTopicIfNotExists == value) return this;
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        value,
        this.checkpointLocation,
        this.useStaticOrderingKey);
  }

  public final ImmutableTPubSubOutput withCheckpointLocation(String value) {
    String newValue = Objects.requireNonNull(value, "checkpointLocation");
    if (Objects.equals(this.checkpointLocation, newValue)) return this;
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        newValue,
        this.useStaticOrderingKey);
  }

  /** Copy the current immutable object by setting an optional value for the {@code checkpointLocation} attribute; an absent value clears it. */
  public final ImmutableTPubSubOutput withCheckpointLocation(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.checkpointLocation, value)) return this;
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        value,
        this.useStaticOrderingKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubOutput#useStaticOrderingKey() useStaticOrderingKey} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useStaticOrderingKey
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubOutput withUseStaticOrderingKey(Optional<String> value) {
    Optional<String> newValue = Objects.requireNonNull(value, "useStaticOrderingKey");
    if (this.useStaticOrderingKey.equals(newValue)) return this;
    return new ImmutableTPubSubOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.tPubSubConfiguration,
        this.useOrderingKey,
        this.createTopicIfNotExists,
        this.checkpointLocation,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTPubSubOutput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTPubSubOutput
        && equalTo(0, (ImmutableTPubSubOutput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTPubSubOutput another) {
    return input.equals(another.input)
        && encoder.equals(another.encoder)
        && rowClass.equals(another.rowClass)
        && options.equals(another.options)
        && queryName.equals(another.queryName)
        && outputMode.equals(another.outputMode)
        && Objects.equals(trigger, another.trigger)
        && tPubSubConfiguration.equals(another.tPubSubConfiguration)
        && useOrderingKey == another.useOrderingKey
        && createTopicIfNotExists == another.createTopicIfNotExists
        && Objects.equals(checkpointLocation, another.checkpointLocation)
        && useStaticOrderingKey.equals(another.useStaticOrderingKey);
  }

  /**
   * Computes a hash code from attributes: {@code input}, {@code encoder}, {@code rowClass}, {@code options}, {@code queryName}, {@code outputMode}, {@code trigger}, {@code tPubSubConfiguration}, {@code useOrderingKey}, {@code createTopicIfNotExists}, {@code checkpointLocation}, {@code useStaticOrderingKey}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + input.hashCode();
    h += (h << 5) + encoder.hashCode();
    h += (h << 5) + rowClass.hashCode();
    h += (h << 5) + options.hashCode();
    h += (h << 5) + queryName.hashCode();
    h += (h << 5) + outputMode.hashCode();
    h += (h << 5) + Objects.hashCode(trigger);
    h += (h << 5) + tPubSubConfiguration.hashCode();
    h += (h << 5) + Booleans.hashCode(useOrderingKey);
    h += (h << 5) + Booleans.hashCode(createTopicIfNotExists);
    h += (h << 5) + Objects.hashCode(checkpointLocation);
    h += (h << 5) + useStaticOrderingKey.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TPubSubOutput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TPubSubOutput")
        .omitNullValues()
        .add("input", input)
        .add("encoder", encoder)
        .add("rowClass", rowClass)
        .add("options", options)
        .add("queryName", queryName)
        .add("outputMode", outputMode)
        .add("trigger", trigger)
        .add("tPubSubConfiguration", tPubSubConfiguration)
        .add("useOrderingKey", useOrderingKey)
        .add("createTopicIfNotExists", createTopicIfNotExists)
        .add("checkpointLocation", checkpointLocation)
        .add("useStaticOrderingKey", useStaticOrderingKey)
        .toString();
  }

  /**
   * Construct a new immutable {@code TPubSubOutput} instance.
   * @param input The value for the {@code input} attribute
   * @param tPubSubConfiguration The value for the {@code tPubSubConfiguration} attribute
   * @return An immutable TPubSubOutput instance
   */
  public static ImmutableTPubSubOutput of(Dataset<Row> input, TPubSubConfiguration tPubSubConfiguration) {
    return new ImmutableTPubSubOutput(input, tPubSubConfiguration);
  }

  /**
   * Creates an immutable copy of a {@link TPubSubOutput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TPubSubOutput instance
   */
  public static ImmutableTPubSubOutput copyOf(TPubSubOutput instance) {
    if (instance instanceof ImmutableTPubSubOutput) {
      return (ImmutableTPubSubOutput) instance;
    }
    return ImmutableTPubSubOutput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTPubSubOutput ImmutableTPubSubOutput}.
   * <pre>
   * ImmutableTPubSubOutput.builder()
   *    .input(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TPubSubOutput#input() input}
   *    .encoder(org.apache.spark.sql.Encoder&lt;org.apache.spark.sql.Row&gt;) // optional {@link TPubSubOutput#encoder() encoder}
   *    .rowClass(Class&lt;?&gt;) // optional {@link TPubSubOutput#rowClass() rowClass}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TPubSubOutput#options() options} mappings
   *    .queryName(Optional&lt;String&gt;) // optional {@link TPubSubOutput#queryName() queryName}
   *    .outputMode(org.apache.spark.sql.streaming.OutputMode) // optional {@link TPubSubOutput#outputMode() outputMode}
   *    .trigger(Optional&lt;? extends org.apache.spark.sql.streaming.Trigger&gt;) // optional {@link TPubSubOutput#trigger() trigger}
   *    .tPubSubConfiguration(org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration) // required {@link TPubSubOutput#tPubSubConfiguration() tPubSubConfiguration}
   *    .useOrderingKey(boolean) // optional {@link TPubSubOutput#useOrderingKey() useOrderingKey}
   *    .createTopicIfNotExists(boolean) // optional {@link TPubSubOutput#createTopicIfNotExists() createTopicIfNotExists}
   *    .checkpointLocation(String) // optional {@link TPubSubOutput#checkpointLocation() checkpointLocation}
   *    .useStaticOrderingKey(Optional&lt;String&gt;) // optional {@link TPubSubOutput#useStaticOrderingKey() useStaticOrderingKey}
   *    .build();
   * </pre>
   * @return A new ImmutableTPubSubOutput builder
   */
  public static ImmutableTPubSubOutput.Builder builder() {
    return new ImmutableTPubSubOutput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTPubSubOutput ImmutableTPubSubOutput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TPubSubOutput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private static final long INIT_BIT_T_PUB_SUB_CONFIGURATION = 0x2L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_USE_ORDERING_KEY = 0x2L;
    private static final long OPT_BIT_CREATE_TOPIC_IF_NOT_EXISTS = 0x4L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable Dataset<Row> input;
    private @Nullable Encoder<Row> encoder;
    private @Nullable Class<?> rowClass;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private @Nullable Optional<String> queryName;
    private @Nullable OutputMode outputMode;
    private @Nullable Trigger trigger;
    private @Nullable TPubSubConfiguration tPubSubConfiguration;
    private boolean useOrderingKey;
    private boolean createTopicIfNotExists;
    private @Nullable String checkpointLocation;
    private @Nullable Optional<String> useStaticOrderingKey;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TPubSubOutput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TPubSubOutput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code StreamWriter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(StreamWriter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof TPubSubOutput) {
        TPubSubOutput instance = (TPubSubOutput) object;
        input(instance.input());
        if ((bits & 0x1L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x1L;
        }
        {
          Optional<String> optional = instance.checkpointLocation();
          if (optional.isPresent()) {
            checkpointLocation(optional);
          }
        }
        createTopicIfNotExists(instance.createTopicIfNotExists());
        if ((bits & 0x2L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          queryName(instance.queryName());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          outputMode(instance.outputMode());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<Trigger> optional = instance.trigger();
          if (optional.isPresent()) {
            trigger(optional);
          }
          bits |= 0x10L;
        }
        tPubSubConfiguration(instance.tPubSubConfiguration());
        if ((bits & 0x20L) == 0) {
          encoder(instance.encoder());
          bits |= 0x20L;
        }
        useOrderingKey(instance.useOrderingKey());
        useStaticOrderingKey(instance.useStaticOrderingKey());
      }
      if (object instanceof StreamWriter) {
        StreamWriter instance = (StreamWriter) object;
        if ((bits & 0x2L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          queryName(instance.queryName());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x1L;
        }
        if ((bits & 0x8L) == 0) {
          outputMode(instance.outputMode());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<Trigger> optional = instance.trigger();
          if (optional.isPresent()) {
            trigger(optional);
          }
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          encoder(instance.encoder());
          bits |= 0x20L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TPubSubOutput#input() input} attribute.
     * @param input The value for input 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder input(Dataset<Row> input) {
      this.input = Objects.requireNonNull(input, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubOutput#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubOutput#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<?> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Put one entry to the {@link TPubSubOutput#options() options} map.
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
     * Put one entry to the {@link TPubSubOutput#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link TPubSubOutput#options() options} map. Nulls are not permitted
     * @param entries The entries that will be used to replace the options map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder options(Map<String, ? extends String> entries) {
      this.options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TPubSubOutput#options() options} map. Nulls are not permitted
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
     * Initializes the value for the {@link TPubSubOutput#queryName() queryName} attribute.
     * @param queryName The value for queryName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder queryName(Optional<String> queryName) {
      this.queryName = Objects.requireNonNull(queryName, "queryName");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubOutput#outputMode() outputMode} attribute.
     * @param outputMode The value for outputMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder outputMode(OutputMode outputMode) {
      this.outputMode = Objects.requireNonNull(outputMode, "outputMode");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubOutput#trigger() trigger} attribute.
     * @param trigger The value for trigger 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Trigger trigger) {
      this.trigger = Objects.requireNonNull(trigger, "trigger");
      return this;
    }

    /**
     * Initializes the optional value {@link TPubSubOutput#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Optional<? extends Trigger> trigger) {
      this.trigger = trigger.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubOutput#tPubSubConfiguration() tPubSubConfiguration} attribute.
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
     * Initializes the value for the {@link TPubSubOutput#useOrderingKey() useOrderingKey} attribute.
     * @param useOrderingKey The value for useOrderingKey 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useOrderingKey(boolean useOrderingKey) {
      this.useOrderingKey = useOrderingKey;
      optBits |= OPT_BIT_USE_ORDERING_KEY;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubOutput#createTopicIfNotExists() createTopicIfNotExists} attribute.
     * @param createTopicIfNotExists The value for createTopicIfNotExists 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder createTopicIfNotExists(boolean createTopicIfNotExists) {
      this.createTopicIfNotExists = createTopicIfNotExists;
      optBits |= OPT_BIT_CREATE_TOPIC_IF_NOT_EXISTS;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubOutput#checkpointLocation() checkpointLocation} attribute.
     * @param checkpointLocation The value for checkpointLocation 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder checkpointLocation(String checkpointLocation) {
      this.checkpointLocation = Objects.requireNonNull(checkpointLocation, "checkpointLocation");
      return this;
    }

    /**
     * Initializes the optional value {@link TPubSubOutput#checkpointLocation() checkpointLocation} to checkpointLocation.
     * @param checkpointLocation The value for checkpointLocation
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder checkpointLocation(Optional<String> checkpointLocation) {
      this.checkpointLocation = checkpointLocation.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubOutput#useStaticOrderingKey() useStaticOrderingKey} attribute.
     * @param useStaticOrderingKey The value for useStaticOrderingKey 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useStaticOrderingKey(Optional<String> useStaticOrderingKey) {
      this.useStaticOrderingKey = Objects.requireNonNull(useStaticOrderingKey, "useStaticOrderingKey");
      return this;
    }

    /**
     * Builds a new {@link ImmutableTPubSubOutput ImmutableTPubSubOutput}.
     * @return An immutable instance of TPubSubOutput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTPubSubOutput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTPubSubOutput(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean useOrderingKeyIsSet() {
      return (optBits & OPT_BIT_USE_ORDERING_KEY) != 0;
    }

    private boolean createTopicIfNotExistsIsSet() {
      return (optBits & OPT_BIT_CREATE_TOPIC_IF_NOT_EXISTS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      if ((initBits & INIT_BIT_T_PUB_SUB_CONFIGURATION) != 0) attributes.add("tPubSubConfiguration");
      return "Cannot build TPubSubOutput, some of required attributes are not set " + attributes;
    }
  }
}
