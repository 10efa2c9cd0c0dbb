package org.talend.bigdata.structuredstreaming.kinesis;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TKinesisOutput", generator = "Immutables")
@Immutable
public final class ImmutableTKinesisOutput extends TKinesisOutput {
  private final Dataset<Row> input;
  private final Encoder<Row> encoder;
  private final Class<?> rowClass;
  private final ImmutableMap<String, String> options;
  private final Optional<String> queryName;
  private final OutputMode outputMode;
  private final @Nullable Trigger trigger;
  private final int numberOfShards;
  private final boolean useDatasetPartitionKey;
  private final Optional<String> useStaticPartitionKey;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTKinesisOutput(Dataset<Row> input) {
    this.input = Objects.requireNonNull(input, "input");
    this.trigger = null;
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.outputMode = initShim.outputMode();
    this.numberOfShards = initShim.numberOfShards();
    this.useDatasetPartitionKey = initShim.useDatasetPartitionKey();
    this.useStaticPartitionKey = initShim.useStaticPartitionKey();
    this.initShim = null;
  }

  private ImmutableTKinesisOutput(ImmutableTKinesisOutput.Builder builder) {
    this.input = builder.input;
    this.trigger = builder.trigger;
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
    if (builder.numberOfShardsIsSet()) {
      initShim.numberOfShards(builder.numberOfShards);
    }
    if (builder.useDatasetPartitionKeyIsSet()) {
      initShim.useDatasetPartitionKey(builder.useDatasetPartitionKey);
    }
    if (builder.useStaticPartitionKey != null) {
      initShim.useStaticPartitionKey(builder.useStaticPartitionKey);
    }
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.outputMode = initShim.outputMode();
    this.numberOfShards = initShim.numberOfShards();
    this.useDatasetPartitionKey = initShim.useDatasetPartitionKey();
    this.useStaticPartitionKey = initShim.useStaticPartitionKey();
    this.initShim = null;
  }

  private ImmutableTKinesisOutput(
      Dataset<Row> input,
      Encoder<Row> encoder,
      Class<?> rowClass,
      ImmutableMap<String, String> options,
      Optional<String> queryName,
      OutputMode outputMode,
      @Nullable Trigger trigger,
      int numberOfShards,
      boolean useDatasetPartitionKey,
      Optional<String> useStaticPartitionKey) {
    this.input = input;
    this.encoder = encoder;
    this.rowClass = rowClass;
    this.options = options;
    this.queryName = queryName;
    this.outputMode = outputMode;
    this.trigger = trigger;
    this.numberOfShards = numberOfShards;
    this.useDatasetPartitionKey = useDatasetPartitionKey;
    this.useStaticPartitionKey = useStaticPartitionKey;
    this.initShim = null;
  }

  @Generated(from = "TKinesisOutput", generator = "Immutables")
  private final class InitShim {
    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private Encoder<Row> encoder;

    Encoder<Row> encoder() {
      if (encoderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (encoderBuildStage == STAGE_UNINITIALIZED) {
        encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(ImmutableTKinesisOutput.super.encoder(), "encoder");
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
        this.rowClass = Objects.requireNonNull(ImmutableTKinesisOutput.super.rowClass(), "rowClass");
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
        this.options = ImmutableMap.copyOf(ImmutableTKinesisOutput.super.options());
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
        this.queryName = Objects.requireNonNull(ImmutableTKinesisOutput.super.queryName(), "queryName");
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
        this.outputMode = Objects.requireNonNull(ImmutableTKinesisOutput.super.outputMode(), "outputMode");
        outputModeBuildStage = STAGE_INITIALIZED;
      }
      return this.outputMode;
    }

    void outputMode(OutputMode outputMode) {
      this.outputMode = outputMode;
      outputModeBuildStage = STAGE_INITIALIZED;
    }

    private byte numberOfShardsBuildStage = STAGE_UNINITIALIZED;
    private int numberOfShards;

    int numberOfShards() {
      if (numberOfShardsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (numberOfShardsBuildStage == STAGE_UNINITIALIZED) {
        numberOfShardsBuildStage = STAGE_INITIALIZING;
        this.numberOfShards = ImmutableTKinesisOutput.super.numberOfShards();
        numberOfShardsBuildStage = STAGE_INITIALIZED;
      }
      return this.numberOfShards;
    }

    void numberOfShards(int numberOfShards) {
      this.numberOfShards = numberOfShards;
      numberOfShardsBuildStage = STAGE_INITIALIZED;
    }

    private byte useDatasetPartitionKeyBuildStage = STAGE_UNINITIALIZED;
    private boolean useDatasetPartitionKey;

    boolean useDatasetPartitionKey() {
      if (useDatasetPartitionKeyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useDatasetPartitionKeyBuildStage == STAGE_UNINITIALIZED) {
        useDatasetPartitionKeyBuildStage = STAGE_INITIALIZING;
        this.useDatasetPartitionKey = ImmutableTKinesisOutput.super.useDatasetPartitionKey();
        useDatasetPartitionKeyBuildStage = STAGE_INITIALIZED;
      }
      return this.useDatasetPartitionKey;
    }

    void useDatasetPartitionKey(boolean useDatasetPartitionKey) {
      this.useDatasetPartitionKey = useDatasetPartitionKey;
      useDatasetPartitionKeyBuildStage = STAGE_INITIALIZED;
    }

    private byte useStaticPartitionKeyBuildStage = STAGE_UNINITIALIZED;
    private Optional<String> useStaticPartitionKey;

    Optional<String> useStaticPartitionKey() {
      if (useStaticPartitionKeyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useStaticPartitionKeyBuildStage == STAGE_UNINITIALIZED) {
        useStaticPartitionKeyBuildStage = STAGE_INITIALIZING;
        this.useStaticPartitionKey = Objects.requireNonNull(ImmutableTKinesisOutput.super.useStaticPartitionKey(), "useStaticPartitionKey");
        useStaticPartitionKeyBuildStage = STAGE_INITIALIZED;
      }
      return this.useStaticPartitionKey;
    }

    void useStaticPartitionKey(Optional<String> useStaticPartitionKey) {
      this.useStaticPartitionKey = useStaticPartitionKey;
      useStaticPartitionKeyBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (queryNameBuildStage == STAGE_INITIALIZING) attributes.add("queryName");
      if (outputModeBuildStage == STAGE_INITIALIZING) attributes.add("outputMode");
      if (numberOfShardsBuildStage == STAGE_INITIALIZING) attributes.add("numberOfShards");
      if (useDatasetPartitionKeyBuildStage == STAGE_INITIALIZING) attributes.add("useDatasetPartitionKey");
      if (useStaticPartitionKeyBuildStage == STAGE_INITIALIZING) attributes.add("useStaticPartitionKey");
      return "Cannot build TKinesisOutput, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile InitShim initShim = new InitShim();

  @Override
  public Dataset<Row> input() {
    return input;
  }

  @Override
  public Encoder<Row> encoder() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  @Override
  public Class<?> rowClass() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  @Override
  public ImmutableMap<String, String> options() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.options()
        : this.options;
  }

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

  @Override
  int numberOfShards() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.numberOfShards()
        : this.numberOfShards;
  }

  @Override
  boolean useDatasetPartitionKey() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useDatasetPartitionKey()
        : this.useDatasetPartitionKey;
  }

  @Override
  public Optional<String> useStaticPartitionKey() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useStaticPartitionKey()
        : this.useStaticPartitionKey;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisOutput#input() input} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisOutput withInput(Dataset<Row> value) {
    if (this.input == value) return this;
    Dataset<Row> newValue = Objects.requireNonNull(value, "input");
    return new ImmutableTKinesisOutput(
        newValue,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.numberOfShards,
        this.useDatasetPartitionKey,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisOutput#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisOutput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTKinesisOutput(
        this.input,
        newValue,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.numberOfShards,
        this.useDatasetPartitionKey,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisOutput#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisOutput withRowClass(Class<?> value) {
    if (this.rowClass == value) return this;
    Class<?> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTKinesisOutput(
        this.input,
        this.encoder,
        newValue,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.numberOfShards,
        this.useDatasetPartitionKey,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TKinesisOutput#options() options}.
   * A shallow reference equality check is used on unchanged values to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisOutput withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTKinesisOutput(
        this.input,
        this.encoder,
        this.rowClass,
        newValue,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.numberOfShards,
        this.useDatasetPartitionKey,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisOutput#queryName() queryName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queryName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisOutput withQueryName(Optional<String> value) {
    Optional<String> newValue = Objects.requireNonNull(value, "queryName");
    if (this.queryName.equals(newValue)) return this;
    return new ImmutableTKinesisOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        newValue,
        this.outputMode,
        this.trigger,
        this.numberOfShards,
        this.useDatasetPartitionKey,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisOutput#outputMode() outputMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for outputMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisOutput withOutputMode(OutputMode value) {
    if (this.outputMode == value) return this;
    OutputMode newValue = Objects.requireNonNull(value, "outputMode");
    return new ImmutableTKinesisOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        newValue,
        this.trigger,
        this.numberOfShards,
        this.useDatasetPartitionKey,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TKinesisOutput#trigger() trigger} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param value The value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisOutput withTrigger(Trigger value) {
    Trigger newValue = Objects.requireNonNull(value, "trigger");
    if (this.trigger == newValue) return this;
    return new ImmutableTKinesisOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        newValue,
        this.numberOfShards,
        this.useDatasetPartitionKey,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TKinesisOutput#trigger() trigger} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisOutput withTrigger(Optional<? extends Trigger> optional) {
    Trigger value = optional.orElse(null);
    if (this.trigger == value) return this;
    return new ImmutableTKinesisOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        value,
        this.numberOfShards,
        this.useDatasetPartitionKey,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisOutput#numberOfShards() numberOfShards} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for numberOfShards
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisOutput withNumberOfShards(int value) {
    if (this.numberOfShards == value) return this;
    return new ImmutableTKinesisOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        value,
        this.useDatasetPartitionKey,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisOutput#useDatasetPartitionKey() useDatasetPartitionKey} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useDatasetPartitionKey
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisOutput withUseDatasetPartitionKey(boolean value) {
    if (this.useDatasetPartitionKey == value) return this;
    return new ImmutableTKinesisOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.numberOfShards,
        value,
        this.useStaticPartitionKey);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisOutput#useStaticPartitionKey() useStaticPartitionKey} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useStaticPartitionKey
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisOutput withUseStaticPartitionKey(Optional<String> value) {
    Optional<String> newValue = Objects.requireNonNull(value, "useStaticPartitionKey");
    if (this.useStaticPartitionKey.equals(newValue)) return this;
    return new ImmutableTKinesisOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.numberOfShards,
        this.useDatasetPartitionKey,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTKinesisOutput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTKinesisOutput
        && equalTo(0, (ImmutableTKinesisOutput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTKinesisOutput another) {
    return input.equals(another.input)
        && encoder.equals(another.encoder)
        && rowClass.equals(another.rowClass)
        && options.equals(another.options)
        && queryName.equals(another.queryName)
        && outputMode.equals(another.outputMode)
        && Objects.equals(trigger, another.trigger)
        && numberOfShards == another.numberOfShards
        && useDatasetPartitionKey == another.useDatasetPartitionKey
        && useStaticPartitionKey.equals(another.useStaticPartitionKey);
  }

  /**
   * Computes a hash code from attributes: {@code input}, {@code encoder}, {@code rowClass}, {@code options}, {@code queryName}, {@code outputMode}, {@code trigger}, {@code numberOfShards}, {@code useDatasetPartitionKey}, {@code useStaticPartitionKey}.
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
    h += (h << 5) + numberOfShards;
    h += (h << 5) + Booleans.hashCode(useDatasetPartitionKey);
    h += (h << 5) + useStaticPartitionKey.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TKinesisOutput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TKinesisOutput")
        .omitNullValues()
        .add("input", input)
        .add("encoder", encoder)
        .add("rowClass", rowClass)
        .add("options", options)
        .add("queryName", queryName)
        .add("outputMode", outputMode)
        .add("trigger", trigger)
        .add("numberOfShards", numberOfShards)
        .add("useDatasetPartitionKey", useDatasetPartitionKey)
        .add("useStaticPartitionKey", useStaticPartitionKey)
        .toString();
  }

  /**
   * Construct a new immutable {@code TKinesisOutput} instance.
   * @param input The value for the {@code input} attribute
   * @return An immutable TKinesisOutput instance
   */
  public static ImmutableTKinesisOutput of(Dataset<Row> input) {
    return new ImmutableTKinesisOutput(input);
  }

  /**
   * Creates an immutable copy of a {@link TKinesisOutput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TKinesisOutput instance
   */
  public static ImmutableTKinesisOutput copyOf(TKinesisOutput instance) {
    if (instance instanceof ImmutableTKinesisOutput) {
      return (ImmutableTKinesisOutput) instance;
    }
    return ImmutableTKinesisOutput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates builder for {@link ImmutableTKinesisOutput ImmutableTKinesisOutput}.
   * <pre>
   * ImmutableTKinesisOutput.builder()
   *    .input(org.apache.spark.sql.Dataset&amp;lt;org.apache.spark.sql.Row&amp;gt;) // required {@link TKinesisOutput#input() input}
   *    .encoder(org.apache.spark.sql.Encoder&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link TKinesisOutput#encoder() encoder}
   *    .rowClass(Class&amp;lt;?&amp;gt;) // optional {@link TKinesisOutput#rowClass() rowClass}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TKinesisOutput#options() options} mappings
   *    .queryName(java.util.Optional&amp;lt;String&amp;gt;) // optional {@link TKinesisOutput#queryName() queryName}
   *    .outputMode(org.apache.spark.sql.streaming.OutputMode) // optional {@link TKinesisOutput#outputMode() outputMode}
   *    .trigger(org.apache.spark.sql.streaming.Trigger) // optional {@link TKinesisOutput#trigger() trigger}
   *    .numberOfShards(int) // optional {@link TKinesisOutput#numberOfShards() numberOfShards}
   *    .useDatasetPartitionKey(boolean) // optional {@link TKinesisOutput#useDatasetPartitionKey() useDatasetPartitionKey}
   *    .useStaticPartitionKey(java.util.Optional&amp;lt;String&amp;gt;) // optional {@link TKinesisOutput#useStaticPartitionKey() useStaticPartitionKey}
   *    .build();
   * </pre>
   * @return A new ImmutableTKinesisOutput builder
   */
  public static ImmutableTKinesisOutput.Builder builder() {
    return new ImmutableTKinesisOutput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTKinesisOutput ImmutableTKinesisOutput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TKinesisOutput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_NUMBER_OF_SHARDS = 0x2L;
    private static final long OPT_BIT_USE_DATASET_PARTITION_KEY = 0x4L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Dataset<Row> input;
    private @Nullable Encoder<Row> encoder;
    private @Nullable Class<?> rowClass;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private @Nullable Optional<String> queryName;
    private @Nullable OutputMode outputMode;
    private @Nullable Trigger trigger;
    private int numberOfShards;
    private boolean useDatasetPartitionKey;
    private @Nullable Optional<String> useStaticPartitionKey;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TKinesisOutput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TKinesisOutput instance) {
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
      if (object instanceof TKinesisOutput) {
        TKinesisOutput instance = (TKinesisOutput) object;
        input(instance.input());
        if ((bits & 0x1L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x1L;
        }
        useStaticPartitionKey(instance.useStaticPartitionKey());
        numberOfShards(instance.numberOfShards());
        useDatasetPartitionKey(instance.useDatasetPartitionKey());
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
          Optional<Trigger> triggerOptional = instance.trigger();
          if (triggerOptional.isPresent()) {
            trigger(triggerOptional);
          } 
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          encoder(instance.encoder());
          bits |= 0x20L;
        }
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
          Optional<Trigger> triggerOptional = instance.trigger();
          if (triggerOptional.isPresent()) {
            trigger(triggerOptional);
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
     * Initializes the value for the {@link TKinesisOutput#input() input} attribute.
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
     * Initializes the value for the {@link TKinesisOutput#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Initializes the value for the {@link TKinesisOutput#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<?> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Put one entry to the {@link TKinesisOutput#options() options} map.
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
     * Put one entry to the {@link TKinesisOutput#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link TKinesisOutput#options() options} map. Nulls are not permitted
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
     * Put all mappings from the specified map as entries to {@link TKinesisOutput#options() options} map. Nulls are not permitted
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
     * Initializes the value for the {@link TKinesisOutput#queryName() queryName} attribute.
     * @param queryName The value for queryName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder queryName(Optional<String> queryName) {
      this.queryName = Objects.requireNonNull(queryName, "queryName");
      return this;
    }

    /**
     * Initializes the value for the {@link TKinesisOutput#outputMode() outputMode} attribute.
     * @param outputMode The value for outputMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder outputMode(OutputMode outputMode) {
      this.outputMode = Objects.requireNonNull(outputMode, "outputMode");
      return this;
    }

    /**
     * Initializes the optional value {@link TKinesisOutput#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Trigger trigger) {
      this.trigger = Objects.requireNonNull(trigger, "trigger");
      return this;
    }

    /**
     * Initializes the optional value {@link TKinesisOutput#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Optional<? extends Trigger> trigger) {
      this.trigger = trigger.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TKinesisOutput#numberOfShards() numberOfShards} attribute.
     * @param numberOfShards The value for numberOfShards 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder numberOfShards(int numberOfShards) {
      this.numberOfShards = numberOfShards;
      optBits |= OPT_BIT_NUMBER_OF_SHARDS;
      return this;
    }

    /**
     * Initializes the value for the {@link TKinesisOutput#useDatasetPartitionKey() useDatasetPartitionKey} attribute.
     * @param useDatasetPartitionKey The value for useDatasetPartitionKey 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useDatasetPartitionKey(boolean useDatasetPartitionKey) {
      this.useDatasetPartitionKey = useDatasetPartitionKey;
      optBits |= OPT_BIT_USE_DATASET_PARTITION_KEY;
      return this;
    }

    /**
     * Initializes the value for the {@link TKinesisOutput#useStaticPartitionKey() useStaticPartitionKey} attribute.
     * @param useStaticPartitionKey The value for useStaticPartitionKey 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useStaticPartitionKey(Optional<String> useStaticPartitionKey) {
      this.useStaticPartitionKey = Objects.requireNonNull(useStaticPartitionKey, "useStaticPartitionKey");
      return this;
    }

    /**
     * Builds a new {@link ImmutableTKinesisOutput ImmutableTKinesisOutput}.
     * @return An immutable instance of TKinesisOutput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTKinesisOutput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTKinesisOutput(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean numberOfShardsIsSet() {
      return (optBits & OPT_BIT_NUMBER_OF_SHARDS) != 0;
    }

    private boolean useDatasetPartitionKeyIsSet() {
      return (optBits & OPT_BIT_USE_DATASET_PARTITION_KEY) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build TKinesisOutput, some of required attributes are not set " + attributes;
    }
  }
}
