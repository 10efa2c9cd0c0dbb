package org.talend.bigdata.structuredstreaming.kafka;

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
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.Trigger;
import org.immutables.value.Generated;

/**
 * Utility class for {@code TKafkaOutput} stuff.
 *
 */
@ParametersAreNonnullByDefault
@Generated(from = "TKafkaOutput", generator = "Immutables")
public final class ImmutableTKafkaOutput {

  private ImmutableTKafkaOutput() {
  }

  /**
   * Immutable implementation of {@link TKafkaOutput.Dataframe}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTKafkaOutput.Dataframe.builder()}.
   */
  @SuppressWarnings("all")
  @CheckReturnValue
  @Generated(from = "TKafkaOutput.Dataframe", generator = "Immutables")
  @Immutable
  public static final class Dataframe extends TKafkaOutput.Dataframe {
    private final ImmutableMap<String, String> kafKaPropertiesMap;
    private final String topic;
    private final int partition;
    private final boolean isPartitionEnabled;
    private final String key;
    private final boolean isCompressDataSelected;
    private final TKafkaOutput.Compression compression;
    private final Optional<String> checkpointLocationOptional;
    private final Optional<Trigger> trigger;
    private final OutputMode outputMode;
    private final Dataset<Row> inputDataset;
    private final TKafkaConfiguration tKafkaConfiguration;
    private final SparkSession sparkSession;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private Dataframe(Builder builder) {
      this.inputDataset = builder.inputDataset;
      this.tKafkaConfiguration = builder.tKafkaConfiguration;
      this.sparkSession = builder.sparkSession;
      if (builder.kafKaPropertiesMapIsSet()) {
        initShim.kafKaPropertiesMap(builder.kafKaPropertiesMap.build());
      }
      if (builder.topic != null) {
        initShim.topic(builder.topic);
      }
      if (builder.partitionIsSet()) {
        initShim.partition(builder.partition);
      }
      if (builder.isPartitionEnabledIsSet()) {
        initShim.isPartitionEnabled(builder.isPartitionEnabled);
      }
      if (builder.key != null) {
        initShim.key(builder.key);
      }
      if (builder.isCompressDataSelectedIsSet()) {
        initShim.isCompressDataSelected(builder.isCompressDataSelected);
      }
      if (builder.compression != null) {
        initShim.compression(builder.compression);
      }
      if (builder.checkpointLocationOptional != null) {
        initShim.checkpointLocationOptional(builder.checkpointLocationOptional);
      }
      if (builder.trigger != null) {
        initShim.trigger(builder.trigger);
      }
      if (builder.outputMode != null) {
        initShim.outputMode(builder.outputMode);
      }
      this.kafKaPropertiesMap = initShim.kafKaPropertiesMap();
      this.topic = initShim.topic();
      this.partition = initShim.partition();
      this.isPartitionEnabled = initShim.isPartitionEnabled();
      this.key = initShim.key();
      this.isCompressDataSelected = initShim.isCompressDataSelected();
      this.compression = initShim.compression();
      this.checkpointLocationOptional = initShim.checkpointLocationOptional();
      this.trigger = initShim.trigger();
      this.outputMode = initShim.outputMode();
      this.initShim = null;
    }

    private Dataframe(
        ImmutableMap<String, String> kafKaPropertiesMap,
        String topic,
        int partition,
        boolean isPartitionEnabled,
        String key,
        boolean isCompressDataSelected,
        TKafkaOutput.Compression compression,
        Optional<String> checkpointLocationOptional,
        Optional<Trigger> trigger,
        OutputMode outputMode,
        Dataset<Row> inputDataset,
        TKafkaConfiguration tKafkaConfiguration,
        SparkSession sparkSession) {
      this.kafKaPropertiesMap = kafKaPropertiesMap;
      this.topic = topic;
      this.partition = partition;
      this.isPartitionEnabled = isPartitionEnabled;
      this.key = key;
      this.isCompressDataSelected = isCompressDataSelected;
      this.compression = compression;
      this.checkpointLocationOptional = checkpointLocationOptional;
      this.trigger = trigger;
      this.outputMode = outputMode;
      this.inputDataset = inputDataset;
      this.tKafkaConfiguration = tKafkaConfiguration;
      this.sparkSession = sparkSession;
      this.initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "TKafkaOutput.Dataframe", generator = "Immutables")
    private final class InitShim {
      private byte kafKaPropertiesMapBuildStage = STAGE_UNINITIALIZED;
      private ImmutableMap<String, String> kafKaPropertiesMap;

      ImmutableMap<String, String> kafKaPropertiesMap() {
        if (kafKaPropertiesMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (kafKaPropertiesMapBuildStage == STAGE_UNINITIALIZED) {
          kafKaPropertiesMapBuildStage = STAGE_INITIALIZING;
          this.kafKaPropertiesMap = ImmutableMap.copyOf(ImmutableTKafkaOutput.Dataframe.super.kafKaPropertiesMap());
          kafKaPropertiesMapBuildStage = STAGE_INITIALIZED;
        }
        return this.kafKaPropertiesMap;
      }

      void kafKaPropertiesMap(ImmutableMap<String, String> kafKaPropertiesMap) {
        this.kafKaPropertiesMap = kafKaPropertiesMap;
        kafKaPropertiesMapBuildStage = STAGE_INITIALIZED;
      }

      private byte topicBuildStage = STAGE_UNINITIALIZED;
      private String topic;

      String topic() {
        if (topicBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (topicBuildStage == STAGE_UNINITIALIZED) {
          topicBuildStage = STAGE_INITIALIZING;
          this.topic = Objects.requireNonNull(ImmutableTKafkaOutput.Dataframe.super.topic(), "topic");
          topicBuildStage = STAGE_INITIALIZED;
        }
        return this.topic;
      }

      void topic(String topic) {
        this.topic = topic;
        topicBuildStage = STAGE_INITIALIZED;
      }

      private byte partitionBuildStage = STAGE_UNINITIALIZED;
      private int partition;

      int partition() {
        if (partitionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (partitionBuildStage == STAGE_UNINITIALIZED) {
          partitionBuildStage = STAGE_INITIALIZING;
          this.partition = ImmutableTKafkaOutput.Dataframe.super.partition();
          partitionBuildStage = STAGE_INITIALIZED;
        }
        return this.partition;
      }

      void partition(int partition) {
        this.partition = partition;
        partitionBuildStage = STAGE_INITIALIZED;
      }

      private byte isPartitionEnabledBuildStage = STAGE_UNINITIALIZED;
      private boolean isPartitionEnabled;

      boolean isPartitionEnabled() {
        if (isPartitionEnabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (isPartitionEnabledBuildStage == STAGE_UNINITIALIZED) {
          isPartitionEnabledBuildStage = STAGE_INITIALIZING;
          this.isPartitionEnabled = ImmutableTKafkaOutput.Dataframe.super.isPartitionEnabled();
          isPartitionEnabledBuildStage = STAGE_INITIALIZED;
        }
        return this.isPartitionEnabled;
      }

      void isPartitionEnabled(boolean isPartitionEnabled) {
        this.isPartitionEnabled = isPartitionEnabled;
        isPartitionEnabledBuildStage = STAGE_INITIALIZED;
      }

      private byte keyBuildStage = STAGE_UNINITIALIZED;
      private String key;

      String key() {
        if (keyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (keyBuildStage == STAGE_UNINITIALIZED) {
          keyBuildStage = STAGE_INITIALIZING;
          this.key = Objects.requireNonNull(ImmutableTKafkaOutput.Dataframe.super.key(), "key");
          keyBuildStage = STAGE_INITIALIZED;
        }
        return this.key;
      }

      void key(String key) {
        this.key = key;
        keyBuildStage = STAGE_INITIALIZED;
      }

      private byte isCompressDataSelectedBuildStage = STAGE_UNINITIALIZED;
      private boolean isCompressDataSelected;

      boolean isCompressDataSelected() {
        if (isCompressDataSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (isCompressDataSelectedBuildStage == STAGE_UNINITIALIZED) {
          isCompressDataSelectedBuildStage = STAGE_INITIALIZING;
          this.isCompressDataSelected = ImmutableTKafkaOutput.Dataframe.super.isCompressDataSelected();
          isCompressDataSelectedBuildStage = STAGE_INITIALIZED;
        }
        return this.isCompressDataSelected;
      }

      void isCompressDataSelected(boolean isCompressDataSelected) {
        this.isCompressDataSelected = isCompressDataSelected;
        isCompressDataSelectedBuildStage = STAGE_INITIALIZED;
      }

      private byte compressionBuildStage = STAGE_UNINITIALIZED;
      private TKafkaOutput.Compression compression;

      TKafkaOutput.Compression compression() {
        if (compressionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (compressionBuildStage == STAGE_UNINITIALIZED) {
          compressionBuildStage = STAGE_INITIALIZING;
          this.compression = Objects.requireNonNull(ImmutableTKafkaOutput.Dataframe.super.compression(), "compression");
          compressionBuildStage = STAGE_INITIALIZED;
        }
        return this.compression;
      }

      void compression(TKafkaOutput.Compression compression) {
        this.compression = compression;
        compressionBuildStage = STAGE_INITIALIZED;
      }

      private byte checkpointLocationOptionalBuildStage = STAGE_UNINITIALIZED;
      private Optional<String> checkpointLocationOptional;

      Optional<String> checkpointLocationOptional() {
        if (checkpointLocationOptionalBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (checkpointLocationOptionalBuildStage == STAGE_UNINITIALIZED) {
          checkpointLocationOptionalBuildStage = STAGE_INITIALIZING;
          this.checkpointLocationOptional = Objects.requireNonNull(ImmutableTKafkaOutput.Dataframe.super.checkpointLocationOptional(), "checkpointLocationOptional");
          checkpointLocationOptionalBuildStage = STAGE_INITIALIZED;
        }
        return this.checkpointLocationOptional;
      }

      void checkpointLocationOptional(Optional<String> checkpointLocationOptional) {
        this.checkpointLocationOptional = checkpointLocationOptional;
        checkpointLocationOptionalBuildStage = STAGE_INITIALIZED;
      }

      private byte triggerBuildStage = STAGE_UNINITIALIZED;
      private Optional<Trigger> trigger;

      Optional<Trigger> trigger() {
        if (triggerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (triggerBuildStage == STAGE_UNINITIALIZED) {
          triggerBuildStage = STAGE_INITIALIZING;
          this.trigger = Objects.requireNonNull(ImmutableTKafkaOutput.Dataframe.super.trigger(), "trigger");
          triggerBuildStage = STAGE_INITIALIZED;
        }
        return this.trigger;
      }

      void trigger(Optional<Trigger> trigger) {
        this.trigger = trigger;
        triggerBuildStage = STAGE_INITIALIZED;
      }

      private byte outputModeBuildStage = STAGE_UNINITIALIZED;
      private OutputMode outputMode;

      OutputMode outputMode() {
        if (outputModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (outputModeBuildStage == STAGE_UNINITIALIZED) {
          outputModeBuildStage = STAGE_INITIALIZING;
          this.outputMode = Objects.requireNonNull(ImmutableTKafkaOutput.Dataframe.super.outputMode(), "outputMode");
          outputModeBuildStage = STAGE_INITIALIZED;
        }
        return this.outputMode;
      }

      void outputMode(OutputMode outputMode) {
        this.outputMode = outputMode;
        outputModeBuildStage = STAGE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (kafKaPropertiesMapBuildStage == STAGE_INITIALIZING) attributes.add("kafKaPropertiesMap");
        if (topicBuildStage == STAGE_INITIALIZING) attributes.add("topic");
        if (partitionBuildStage == STAGE_INITIALIZING) attributes.add("partition");
        if (isPartitionEnabledBuildStage == STAGE_INITIALIZING) attributes.add("isPartitionEnabled");
        if (keyBuildStage == STAGE_INITIALIZING) attributes.add("key");
        if (isCompressDataSelectedBuildStage == STAGE_INITIALIZING) attributes.add("isCompressDataSelected");
        if (compressionBuildStage == STAGE_INITIALIZING) attributes.add("compression");
        if (checkpointLocationOptionalBuildStage == STAGE_INITIALIZING) attributes.add("checkpointLocationOptional");
        if (triggerBuildStage == STAGE_INITIALIZING) attributes.add("trigger");
        if (outputModeBuildStage == STAGE_INITIALIZING) attributes.add("outputMode");
        return "Cannot build Dataframe, attribute initializers form cycle " + attributes;
      }
    }

    /**
     * Kafka properties
     */
    @Override
    public ImmutableMap<String, String> kafKaPropertiesMap() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.kafKaPropertiesMap()
          : this.kafKaPropertiesMap;
    }

    /**
     * Topic
     */
    @Override
    public String topic() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.topic()
          : this.topic;
    }

    /**
     * The partition number where data will be pushed
     */
    @Override
    public int partition() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.partition()
          : this.partition;
    }

    /**
     * Enable data partition
     */
    @Override
    public boolean isPartitionEnabled() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.isPartitionEnabled()
          : this.isPartitionEnabled;
    }

    /**
     * Define the kafka message key
     */
    @Override
    public String key() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.key()
          : this.key;
    }

    /**
     * Enable data compression before publishing it to kafka
     */
    @Override
    public boolean isCompressDataSelected() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.isCompressDataSelected()
          : this.isCompressDataSelected;
    }

    /**
     * Compression codec
     */
    @Override
    public TKafkaOutput.Compression compression() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.compression()
          : this.compression;
    }

    /**
     * Checkpoint location
     */
    @Override
    public Optional<String> checkpointLocationOptional() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.checkpointLocationOptional()
          : this.checkpointLocationOptional;
    }

    /**
     * Define trigger between micro-batches.
     */
    @Override
    public Optional<Trigger> trigger() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.trigger()
          : this.trigger;
    }

    /**
     * Define output mode
     */
    @Override
    public OutputMode outputMode() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.outputMode()
          : this.outputMode;
    }

    @Override
    public Dataset<Row> inputDataset() {
      return inputDataset;
    }

    @Override
    public TKafkaConfiguration tKafkaConfiguration() {
      return tKafkaConfiguration;
    }

    @Override
    public SparkSession sparkSession() {
      return sparkSession;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#kafKaPropertiesMap() kafKaPropertiesMap} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param entries The entries to set as the kafKa properties map
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withKafKaPropertiesMap(Map<String, ? extends String> entries) {
      if (this.kafKaPropertiesMap == entries) return this;
      ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
      return new Dataframe(newValue, this.topic, this.partition, this.isPartitionEnabled, this.key, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, this.trigger, this.outputMode, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#topic() topic} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for topic
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withTopic(String value) {
      String newValue = Objects.requireNonNull(value, "topic");
      if (this.topic.equals(newValue)) return this;
      return new Dataframe(this.kafKaPropertiesMap, newValue, this.partition, this.isPartitionEnabled, this.key, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, this.trigger, this.outputMode, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#partition() partition} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for partition
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withPartition(int value) {
      if (this.partition == value) return this;
      return new Dataframe(this.kafKaPropertiesMap, this.topic, value, this.isPartitionEnabled, this.key, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, this.trigger, this.outputMode, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#isPartitionEnabled() isPartitionEnabled} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isPartitionEnabled
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withIsPartitionEnabled(boolean value) {
      if (this.isPartitionEnabled == value) return this;
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, value, this.key, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, this.trigger, this.outputMode, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#key() key} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for key
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withKey(String value) {
      String newValue = Objects.requireNonNull(value, "key");
      if (this.key.equals(newValue)) return this;
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, this.isPartitionEnabled, newValue, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, this.trigger, this.outputMode, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#isCompressDataSelected() isCompressDataSelected} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isCompressDataSelected
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withIsCompressDataSelected(boolean value) {
      if (this.isCompressDataSelected == value) return this;
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, this.isPartitionEnabled, this.key, value, this.compression, this.checkpointLocationOptional, this.trigger, this.outputMode, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#compression() compression} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for compression
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withCompression(TKafkaOutput.Compression value) {
      TKafkaOutput.Compression newValue = Objects.requireNonNull(value, "compression");
      if (this.compression == newValue) return this;
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, this.isPartitionEnabled, this.key, this.isCompressDataSelected, newValue, this.checkpointLocationOptional, this.trigger, this.outputMode, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#checkpointLocationOptional() checkpointLocationOptional} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for checkpointLocationOptional
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withCheckpointLocationOptional(Optional<String> value) {
      Optional<String> newValue = Objects.requireNonNull(value, "checkpointLocationOptional");
      if (this.checkpointLocationOptional.equals(newValue)) return this;
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, this.isPartitionEnabled, this.key, this.isCompressDataSelected, this.compression, newValue, this.trigger, this.outputMode, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#trigger() trigger} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for trigger
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withTrigger(Optional<Trigger> value) {
      Optional<Trigger> newValue = Objects.requireNonNull(value, "trigger");
      if (this.trigger.equals(newValue)) return this;
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, this.isPartitionEnabled, this.key, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, newValue, this.outputMode, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#outputMode() outputMode} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for outputMode
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withOutputMode(OutputMode value) {
      if (this.outputMode == value) return this;
      OutputMode newValue = Objects.requireNonNull(value, "outputMode");
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, this.isPartitionEnabled, this.key, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, this.trigger, newValue, this.inputDataset, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#inputDataset() inputDataset} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, this.isPartitionEnabled, this.key, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, this.trigger, this.outputMode, newValue, this.tKafkaConfiguration, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#tKafkaConfiguration() tKafkaConfiguration} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for tKafkaConfiguration
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withTKafkaConfiguration(TKafkaConfiguration value) {
      if (this.tKafkaConfiguration == value) return this;
      TKafkaConfiguration newValue = Objects.requireNonNull(value, "tKafkaConfiguration");
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, this.isPartitionEnabled, this.key, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, this.trigger, this.outputMode, this.inputDataset, newValue, this.sparkSession);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TKafkaOutput.Dataframe#sparkSession() sparkSession} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for sparkSession
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withSparkSession(SparkSession value) {
      if (this.sparkSession == value) return this;
      SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
      return new Dataframe(this.kafKaPropertiesMap, this.topic, this.partition, this.isPartitionEnabled, this.key, this.isCompressDataSelected, this.compression, this.checkpointLocationOptional, this.trigger, this.outputMode, this.inputDataset, this.tKafkaConfiguration, newValue);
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
      return kafKaPropertiesMap.equals(another.kafKaPropertiesMap)
          && topic.equals(another.topic)
          && partition == another.partition
          && isPartitionEnabled == another.isPartitionEnabled
          && key.equals(another.key)
          && isCompressDataSelected == another.isCompressDataSelected
          && compression.equals(another.compression)
          && checkpointLocationOptional.equals(another.checkpointLocationOptional)
          && trigger.equals(another.trigger)
          && outputMode.equals(another.outputMode)
          && inputDataset.equals(another.inputDataset)
          && tKafkaConfiguration.equals(another.tKafkaConfiguration)
          && sparkSession.equals(another.sparkSession);
    }

    /**
     * Computes a hash code from attributes: {@code kafKaPropertiesMap}, {@code topic}, {@code partition}, {@code isPartitionEnabled}, {@code key}, {@code isCompressDataSelected}, {@code compression}, {@code checkpointLocationOptional}, {@code trigger}, {@code outputMode}, {@code inputDataset}, {@code tKafkaConfiguration}, {@code sparkSession}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + kafKaPropertiesMap.hashCode();
      h += (h << 5) + topic.hashCode();
      h += (h << 5) + partition;
      h += (h << 5) + Booleans.hashCode(isPartitionEnabled);
      h += (h << 5) + key.hashCode();
      h += (h << 5) + Booleans.hashCode(isCompressDataSelected);
      h += (h << 5) + compression.hashCode();
      h += (h << 5) + checkpointLocationOptional.hashCode();
      h += (h << 5) + trigger.hashCode();
      h += (h << 5) + outputMode.hashCode();
      h += (h << 5) + inputDataset.hashCode();
      h += (h << 5) + tKafkaConfiguration.hashCode();
      h += (h << 5) + sparkSession.hashCode();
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
          .add("kafKaPropertiesMap", kafKaPropertiesMap)
          .add("topic", topic)
          .add("partition", partition)
          .add("isPartitionEnabled", isPartitionEnabled)
          .add("key", key)
          .add("isCompressDataSelected", isCompressDataSelected)
          .add("compression", compression)
          .add("checkpointLocationOptional", checkpointLocationOptional)
          .add("trigger", trigger)
          .add("outputMode", outputMode)
          .add("inputDataset", inputDataset)
          .add("tKafkaConfiguration", tKafkaConfiguration)
          .add("sparkSession", sparkSession)
          .toString();
    }

    /**
     * Construct a new immutable {@code Dataframe} instance.
     * @param instance The instance to copy
     * @return A copied immutable Dataframe instance
     */
    public static Dataframe copyOf(TKafkaOutput.Dataframe instance) {
      if (instance instanceof Dataframe) {
        return (Dataframe) instance;
      }
      return ImmutableTKafkaOutput.Dataframe.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableTKafkaOutput.Dataframe Dataframe}.
     * <pre>
     * Dataframe.builder()
     *    .putAllKafKaPropertiesMap(Map&lt;String, ? extends String&gt; entries) // {@link TKafkaOutput.Dataframe#kafKaPropertiesMap() kafKaPropertiesMap} mappings
     *    .topic(String) // optional {@link TKafkaOutput.Dataframe#topic() topic}
     *    .partition(int) // optional {@link TKafkaOutput.Dataframe#partition() partition}
     *    .isPartitionEnabled(boolean) // optional {@link TKafkaOutput.Dataframe#isPartitionEnabled() isPartitionEnabled}
     *    .key(String) // optional {@link TKafkaOutput.Dataframe#key() key}
     *    .isCompressDataSelected(boolean) // optional {@link TKafkaOutput.Dataframe#isCompressDataSelected() isCompressDataSelected}
     *    .compression(TKafkaOutput.Compression) // optional {@link TKafkaOutput.Dataframe#compression() compression}
     *    .checkpointLocationOptional(Optional&lt;String&gt;) // optional {@link TKafkaOutput.Dataframe#checkpointLocationOptional() checkpointLocationOptional}
     *    .trigger(Optional&lt;Trigger&gt;) // optional {@link TKafkaOutput.Dataframe#trigger() trigger}
     *    .outputMode(OutputMode) // optional {@link TKafkaOutput.Dataframe#outputMode() outputMode}
     *    .inputDataset(Dataset&lt;Row&gt;) // required {@link TKafkaOutput.Dataframe#inputDataset() inputDataset}
     *    .tKafkaConfiguration(TKafkaConfiguration) // required {@link TKafkaOutput.Dataframe#tKafkaConfiguration() tKafkaConfiguration}
     *    .sparkSession(SparkSession) // required {@link TKafkaOutput.Dataframe#sparkSession() sparkSession}
     *    .build();
     * </pre>
     * @return A new Dataframe builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTKafkaOutput.Dataframe Dataframe}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TKafkaOutput.Dataframe", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private static final long INIT_BIT_T_KAFKA_CONFIGURATION = 0x2L;
      private static final long INIT_BIT_SPARK_SESSION = 0x4L;
      private static final long OPT_BIT_KAF_KA_PROPERTIES_MAP = 0x1L;
      private static final long OPT_BIT_PARTITION = 0x2L;
      private static final long OPT_BIT_IS_PARTITION_ENABLED = 0x4L;
      private static final long OPT_BIT_IS_COMPRESS_DATA_SELECTED = 0x8L;
      private long initBits = 0x7L;
      private long optBits;

      private ImmutableMap.Builder<String, String> kafKaPropertiesMap = ImmutableMap.builder();
      private @Nullable String topic;
      private int partition;
      private boolean isPartitionEnabled;
      private @Nullable String key;
      private boolean isCompressDataSelected;
      private @Nullable TKafkaOutput.Compression compression;
      private @Nullable Optional<String> checkpointLocationOptional;
      private @Nullable Optional<Trigger> trigger;
      private @Nullable OutputMode outputMode;
      private @Nullable Dataset<Row> inputDataset;
      private @Nullable TKafkaConfiguration tKafkaConfiguration;
      private @Nullable SparkSession sparkSession;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Dataframe} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * 
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TKafkaOutput.Dataframe instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code WithAdvanceComponentConfiguration} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * 
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TKafkaOutput.WithAdvanceComponentConfiguration instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code WithComponentConfiguration} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * 
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TKafkaOutput.WithComponentConfiguration instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      private void from(Object object) {
        long bits = 0;
        if (object instanceof TKafkaOutput.Dataframe) {
          TKafkaOutput.Dataframe instance = (TKafkaOutput.Dataframe) object;
          if ((bits & 0x1L) == 0) {
            putAllKafKaPropertiesMap(instance.kafKaPropertiesMap());
            bits |= 0x1L;
          }
          if ((bits & 0x2L) == 0) {
            trigger(instance.trigger());
            bits |= 0x2L;
          }
          if ((bits & 0x4L) == 0) {
            outputMode(instance.outputMode());
            bits |= 0x4L;
          }
          if ((bits & 0x8L) == 0) {
            partition(instance.partition());
            bits |= 0x8L;
          }
          if ((bits & 0x10L) == 0) {
            isPartitionEnabled(instance.isPartitionEnabled());
            bits |= 0x10L;
          }
          if ((bits & 0x20L) == 0) {
            checkpointLocationOptional(instance.checkpointLocationOptional());
            bits |= 0x20L;
          }
          sparkSession(instance.sparkSession());
          if ((bits & 0x40L) == 0) {
            topic(instance.topic());
            bits |= 0x40L;
          }
          tKafkaConfiguration(instance.tKafkaConfiguration());
          if ((bits & 0x80L) == 0) {
            isCompressDataSelected(instance.isCompressDataSelected());
            bits |= 0x80L;
          }
          if ((bits & 0x100L) == 0) {
            compression(instance.compression());
            bits |= 0x100L;
          }
          if ((bits & 0x200L) == 0) {
            key(instance.key());
            bits |= 0x200L;
          }
          inputDataset(instance.inputDataset());
        }
        if (object instanceof TKafkaOutput.WithAdvanceComponentConfiguration) {
          TKafkaOutput.WithAdvanceComponentConfiguration instance = (TKafkaOutput.WithAdvanceComponentConfiguration) object;
          if ((bits & 0x1L) == 0) {
            putAllKafKaPropertiesMap(instance.kafKaPropertiesMap());
            bits |= 0x1L;
          }
        }
        if (object instanceof TKafkaOutput.WithComponentConfiguration) {
          TKafkaOutput.WithComponentConfiguration instance = (TKafkaOutput.WithComponentConfiguration) object;
          if ((bits & 0x8L) == 0) {
            partition(instance.partition());
            bits |= 0x8L;
          }
          if ((bits & 0x10L) == 0) {
            isPartitionEnabled(instance.isPartitionEnabled());
            bits |= 0x10L;
          }
          if ((bits & 0x20L) == 0) {
            checkpointLocationOptional(instance.checkpointLocationOptional());
            bits |= 0x20L;
          }
          if ((bits & 0x40L) == 0) {
            topic(instance.topic());
            bits |= 0x40L;
          }
          if ((bits & 0x1L) == 0) {
            putAllKafKaPropertiesMap(instance.kafKaPropertiesMap());
            bits |= 0x1L;
          }
          if ((bits & 0x2L) == 0) {
            trigger(instance.trigger());
            bits |= 0x2L;
          }
          if ((bits & 0x4L) == 0) {
            outputMode(instance.outputMode());
            bits |= 0x4L;
          }
          if ((bits & 0x80L) == 0) {
            isCompressDataSelected(instance.isCompressDataSelected());
            bits |= 0x80L;
          }
          if ((bits & 0x100L) == 0) {
            compression(instance.compression());
            bits |= 0x100L;
          }
          if ((bits & 0x200L) == 0) {
            key(instance.key());
            bits |= 0x200L;
          }
        }
      }

      /**
       * Put one entry to the {@link Dataframe#kafKaPropertiesMap() kafKaPropertiesMap} map.
       * @param key The key in the kafKa properties map map
       * @param value The associated value in the kafKa properties map map
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder putKafKaPropertiesMap(String key, String value) {
        this.kafKaPropertiesMap.put(key, value);
        optBits |= OPT_BIT_KAF_KA_PROPERTIES_MAP;
        return this;
      }

      /**
       * Put one entry to the {@link Dataframe#kafKaPropertiesMap() kafKaPropertiesMap} map. Nulls are not permitted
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
       * Sets or replaces all mappings from the specified map as entries for the {@link Dataframe#kafKaPropertiesMap() kafKaPropertiesMap} map. Nulls are not permitted
       * @param entries The entries that will be added to the kafKa properties map map
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder kafKaPropertiesMap(Map<String, ? extends String> entries) {
        this.kafKaPropertiesMap = ImmutableMap.builder();
        optBits |= OPT_BIT_KAF_KA_PROPERTIES_MAP;
        return putAllKafKaPropertiesMap(entries);
      }

      /**
       * Put all mappings from the specified map as entries to {@link Dataframe#kafKaPropertiesMap() kafKaPropertiesMap} map. Nulls are not permitted
       * @param entries The entries that will be added to the kafKa properties map map
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder putAllKafKaPropertiesMap(Map<String, ? extends String> entries) {
        this.kafKaPropertiesMap.putAll(entries);
        optBits |= OPT_BIT_KAF_KA_PROPERTIES_MAP;
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#topic() topic} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaOutput.Dataframe#topic() topic}.</em>
       * @param topic The value for topic 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder topic(String topic) {
        this.topic = Objects.requireNonNull(topic, "topic");
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#partition() partition} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaOutput.Dataframe#partition() partition}.</em>
       * @param partition The value for partition 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder partition(int partition) {
        this.partition = partition;
        optBits |= OPT_BIT_PARTITION;
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#isPartitionEnabled() isPartitionEnabled} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaOutput.Dataframe#isPartitionEnabled() isPartitionEnabled}.</em>
       * @param isPartitionEnabled The value for isPartitionEnabled 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder isPartitionEnabled(boolean isPartitionEnabled) {
        this.isPartitionEnabled = isPartitionEnabled;
        optBits |= OPT_BIT_IS_PARTITION_ENABLED;
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#key() key} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaOutput.Dataframe#key() key}.</em>
       * @param key The value for key 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder key(String key) {
        this.key = Objects.requireNonNull(key, "key");
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#isCompressDataSelected() isCompressDataSelected} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaOutput.Dataframe#isCompressDataSelected() isCompressDataSelected}.</em>
       * @param isCompressDataSelected The value for isCompressDataSelected 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder isCompressDataSelected(boolean isCompressDataSelected) {
        this.isCompressDataSelected = isCompressDataSelected;
        optBits |= OPT_BIT_IS_COMPRESS_DATA_SELECTED;
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#compression() compression} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaOutput.Dataframe#compression() compression}.</em>
       * @param compression The value for compression 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder compression(TKafkaOutput.Compression compression) {
        this.compression = Objects.requireNonNull(compression, "compression");
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#checkpointLocationOptional() checkpointLocationOptional} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaOutput.Dataframe#checkpointLocationOptional() checkpointLocationOptional}.</em>
       * @param checkpointLocationOptional The value for checkpointLocationOptional 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder checkpointLocationOptional(Optional<String> checkpointLocationOptional) {
        this.checkpointLocationOptional = Objects.requireNonNull(checkpointLocationOptional, "checkpointLocationOptional");
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#trigger() trigger} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaOutput.Dataframe#trigger() trigger}.</em>
       * @param trigger The value for trigger 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder trigger(Optional<Trigger> trigger) {
        this.trigger = Objects.requireNonNull(trigger, "trigger");
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#outputMode() outputMode} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaOutput.Dataframe#outputMode() outputMode}.</em>
       * @param outputMode The value for outputMode 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder outputMode(OutputMode outputMode) {
        this.outputMode = Objects.requireNonNull(outputMode, "outputMode");
        return this;
      }

      /**
       * Initializes the value for the {@link Dataframe#inputDataset() inputDataset} attribute.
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
       * Initializes the value for the {@link Dataframe#tKafkaConfiguration() tKafkaConfiguration} attribute.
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
       * Initializes the value for the {@link Dataframe#sparkSession() sparkSession} attribute.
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
       * Builds a new {@link ImmutableTKafkaOutput.Dataframe Dataframe}.
       * @return An immutable instance of Dataframe
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Dataframe build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Dataframe(this);
      }

      private boolean kafKaPropertiesMapIsSet() {
        return (optBits & OPT_BIT_KAF_KA_PROPERTIES_MAP) != 0;
      }

      private boolean partitionIsSet() {
        return (optBits & OPT_BIT_PARTITION) != 0;
      }

      private boolean isPartitionEnabledIsSet() {
        return (optBits & OPT_BIT_IS_PARTITION_ENABLED) != 0;
      }

      private boolean isCompressDataSelectedIsSet() {
        return (optBits & OPT_BIT_IS_COMPRESS_DATA_SELECTED) != 0;
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        if ((initBits & INIT_BIT_T_KAFKA_CONFIGURATION) != 0) attributes.add("tKafkaConfiguration");
        if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
        return "Cannot build Dataframe, some of required attributes are not set " + attributes;
      }
    }
  }
}
