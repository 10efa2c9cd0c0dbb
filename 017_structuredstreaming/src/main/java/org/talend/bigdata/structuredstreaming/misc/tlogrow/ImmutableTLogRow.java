package org.talend.bigdata.structuredstreaming.misc.tlogrow;

import com.google.common.base.MoreObjects;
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

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.Trigger;
import org.immutables.value.Generated;
import org.talend.bigdata.structuredstreaming.common.output.StreamWriter;

@Generated(from = "TLogRow", generator = "Immutables")
@ParametersAreNonnullByDefault
public final class ImmutableTLogRow {
  private ImmutableTLogRow() {}

  /**
   * Immutable implementation of {@link TLogRow.Dataframe}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTLogRow.Dataframe.builder()}.
   */
  @Generated(from = "TLogRow.Dataframe", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class Dataframe extends TLogRow.Dataframe {
    private final Dataset<Row> input;
    private final Encoder<Row> encoder;
    private final Class<?> rowClass;
    private final ImmutableMap<String, String> options;
    private final Optional<String> queryName;
    private final OutputMode outputMode;
    private final @Nullable Trigger trigger;
    private final TLogRowForEachBatchWriter tLogRowForEachBatchWriter;

    private Dataframe(
        Dataset<Row> input,
        TLogRowForEachBatchWriter tLogRowForEachBatchWriter) {
      this.input = Objects.requireNonNull(input, "input");
      this.tLogRowForEachBatchWriter = Objects.requireNonNull(tLogRowForEachBatchWriter, "tLogRowForEachBatchWriter");
      this.trigger = null;
      this.encoder = initShim.encoder();
      this.rowClass = initShim.rowClass();
      this.options = initShim.options();
      this.queryName = initShim.queryName();
      this.outputMode = initShim.outputMode();
      this.initShim = null;
    }

    private Dataframe(Builder builder) {
      this.input = builder.input;
      this.trigger = builder.trigger;
      this.tLogRowForEachBatchWriter = builder.tLogRowForEachBatchWriter;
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
      this.encoder = initShim.encoder();
      this.rowClass = initShim.rowClass();
      this.options = initShim.options();
      this.queryName = initShim.queryName();
      this.outputMode = initShim.outputMode();
      this.initShim = null;
    }

    private Dataframe(
        Dataset<Row> input,
        Encoder<Row> encoder,
        Class<?> rowClass,
        ImmutableMap<String, String> options,
        Optional<String> queryName,
        OutputMode outputMode,
        @Nullable Trigger trigger,
        TLogRowForEachBatchWriter tLogRowForEachBatchWriter) {
      this.input = input;
      this.encoder = encoder;
      this.rowClass = rowClass;
      this.options = options;
      this.queryName = queryName;
      this.outputMode = outputMode;
      this.trigger = trigger;
      this.tLogRowForEachBatchWriter = tLogRowForEachBatchWriter;
      this.initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "TLogRow.Dataframe", generator = "Immutables")
    private final class InitShim {
      private byte encoderBuildStage = STAGE_UNINITIALIZED;
      private Encoder<Row> encoder;

      Encoder<Row> encoder() {
        if (encoderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (encoderBuildStage == STAGE_UNINITIALIZED) {
          encoderBuildStage = STAGE_INITIALIZING;
          this.encoder = Objects.requireNonNull(Dataframe.super.encoder(), "encoder");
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
          this.rowClass = Objects.requireNonNull(Dataframe.super.rowClass(), "rowClass");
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
          this.options = ImmutableMap.copyOf(Dataframe.super.options());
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
          this.queryName = Objects.requireNonNull(Dataframe.super.queryName(), "queryName");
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
          this.outputMode = Objects.requireNonNull(Dataframe.super.outputMode(), "outputMode");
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
        if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
        if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
        if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
        if (queryNameBuildStage == STAGE_INITIALIZING) attributes.add("queryName");
        if (outputModeBuildStage == STAGE_INITIALIZING) attributes.add("outputMode");
        return "Cannot build Dataframe, attribute initializers form cycle " + attributes;
      }
    }

    /**
     * @return The value of the {@code input} attribute
     */
    @Override
    public Dataset<Row> input() {
      return input;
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
     * @return The value of the {@code rowClass} attribute
     */
    @Override
    public Class<?> rowClass() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.rowClass()
          : this.rowClass;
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
     * A query name, which is unique across all active queries associated with the SparkSession.
     * @return The value of the {@code queryName} attribute
     */
    @Override
    public Optional<String> queryName() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.queryName()
          : this.queryName;
    }

    /**
     * @return The value of the {@code outputMode} attribute
     */
    @Override
    public OutputMode outputMode() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.outputMode()
          : this.outputMode;
    }

    /**
     * @return The value of the {@code trigger} attribute
     */
    @Override
    public Optional<Trigger> trigger() {
      return Optional.ofNullable(trigger);
    }

    /**
     * @return The value of the {@code tLogRowForEachBatchWriter} attribute
     */
    @Override
    TLogRowForEachBatchWriter tLogRowForEachBatchWriter() {
      return tLogRowForEachBatchWriter;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TLogRow.Dataframe#input() input} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for input
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withInput(Dataset<Row> value) {
      if (this.input == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "input");
      return new Dataframe(newValue, this.encoder, this.rowClass, this.options, this.queryName, this.outputMode, this.trigger, this.tLogRowForEachBatchWriter);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TLogRow.Dataframe#encoder() encoder} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for encoder
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withEncoder(Encoder<Row> value) {
      if (this.encoder == value) return this;
      Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
      return new Dataframe(this.input, newValue, this.rowClass, this.options, this.queryName, this.outputMode, this.trigger, this.tLogRowForEachBatchWriter);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TLogRow.Dataframe#rowClass() rowClass} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for rowClass
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withRowClass(Class<?> value) {
      if (this.rowClass == value) return this;
      Class<?> newValue = Objects.requireNonNull(value, "rowClass");
      return new Dataframe(this.input, this.encoder, newValue, this.options, this.queryName, this.outputMode, this.trigger, this.tLogRowForEachBatchWriter);
    }

    /**
     * Copy the current immutable object by replacing the {@link TLogRow.Dataframe#options() options} map with the specified map.
     * Nulls are not permitted as keys or values.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param entries The entries to be added to the options map
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withOptions(Map<String, ? extends String> entries) {
      if (this.options == entries) return this;
      ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
      return new Dataframe(this.input, this.encoder, this.rowClass, newValue, this.queryName, this.outputMode, this.trigger, this.tLogRowForEachBatchWriter);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TLogRow.Dataframe#queryName() queryName} attribute.
     * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for queryName
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withQueryName(Optional<String> value) {
      Optional<String> newValue = Objects.requireNonNull(value, "queryName");
      if (this.queryName.equals(newValue)) return this;
      return new Dataframe(this.input, this.encoder, this.rowClass, this.options, newValue, this.outputMode, this.trigger, this.tLogRowForEachBatchWriter);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TLogRow.Dataframe#outputMode() outputMode} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for outputMode
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withOutputMode(OutputMode value) {
      if (this.outputMode == value) return this;
      OutputMode newValue = Objects.requireNonNull(value, "outputMode");
      return new Dataframe(this.input, this.encoder, this.rowClass, this.options, this.queryName, newValue, this.trigger, this.tLogRowForEachBatchWriter);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TLogRow.Dataframe#trigger() trigger} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param value The value for trigger
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withTrigger(Trigger value) {
      Trigger newValue = Objects.requireNonNull(value, "trigger");
      if (this.trigger == newValue) return this;
      return new Dataframe(this.input, this.encoder, this.rowClass, this.options, this.queryName, this.outputMode, newValue, this.tLogRowForEachBatchWriter);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link TLogRow.Dataframe#trigger() trigger} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for trigger
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withTrigger(Optional<? extends Trigger> optional) {
      @Nullable Trigger value = optional.orElse(null);
      if (this.trigger == value) return this;
      return new Dataframe(this.input, this.encoder, this.rowClass, this.options, this.queryName, this.outputMode, value, this.tLogRowForEachBatchWriter);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TLogRow.Dataframe#tLogRowForEachBatchWriter() tLogRowForEachBatchWriter} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for tLogRowForEachBatchWriter
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withTLogRowForEachBatchWriter(TLogRowForEachBatchWriter value) {
      if (this.tLogRowForEachBatchWriter == value) return this;
      TLogRowForEachBatchWriter newValue = Objects.requireNonNull(value, "tLogRowForEachBatchWriter");
      return new Dataframe(this.input, this.encoder, this.rowClass, this.options, this.queryName, this.outputMode, this.trigger, newValue);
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
      return input.equals(another.input)
          && encoder.equals(another.encoder)
          && rowClass.equals(another.rowClass)
          && options.equals(another.options)
          && queryName.equals(another.queryName)
          && outputMode.equals(another.outputMode)
          && Objects.equals(trigger, another.trigger)
          && tLogRowForEachBatchWriter.equals(another.tLogRowForEachBatchWriter);
    }

    /**
     * Computes a hash code from attributes: {@code input}, {@code encoder}, {@code rowClass}, {@code options}, {@code queryName}, {@code outputMode}, {@code trigger}, {@code tLogRowForEachBatchWriter}.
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
      h += (h << 5) + tLogRowForEachBatchWriter.hashCode();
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
          .add("input", input)
          .add("encoder", encoder)
          .add("rowClass", rowClass)
          .add("options", options)
          .add("queryName", queryName)
          .add("outputMode", outputMode)
          .add("trigger", trigger)
          .add("tLogRowForEachBatchWriter", tLogRowForEachBatchWriter)
          .toString();
    }

    /**
     * Construct a new immutable {@code Dataframe} instance.
     * @param input The value for the {@code input} attribute
     * @param tLogRowForEachBatchWriter The value for the {@code tLogRowForEachBatchWriter} attribute
     * @return An immutable Dataframe instance
     */
    public static Dataframe of(Dataset<Row> input, TLogRowForEachBatchWriter tLogRowForEachBatchWriter) {
      return new Dataframe(input, tLogRowForEachBatchWriter);
    }

    /**
     * Creates an immutable copy of a {@link TLogRow.Dataframe} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Dataframe instance
     */
    public static Dataframe copyOf(TLogRow.Dataframe instance) {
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
     * ImmutableTLogRow.Dataframe.builder()
     *    .input(org.apache.spark.sql.Dataset&amp;lt;org.apache.spark.sql.Row&amp;gt;) // required {@link TLogRow.Dataframe#input() input}
     *    .encoder(org.apache.spark.sql.Encoder&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link TLogRow.Dataframe#encoder() encoder}
     *    .rowClass(Class&amp;lt;?&amp;gt;) // optional {@link TLogRow.Dataframe#rowClass() rowClass}
     *    .putOptions|putAllOptions(String =&gt; String) // {@link TLogRow.Dataframe#options() options} mappings
     *    .queryName(java.util.Optional&amp;lt;String&amp;gt;) // optional {@link TLogRow.Dataframe#queryName() queryName}
     *    .outputMode(org.apache.spark.sql.streaming.OutputMode) // optional {@link TLogRow.Dataframe#outputMode() outputMode}
     *    .trigger(org.apache.spark.sql.streaming.Trigger) // optional {@link TLogRow.Dataframe#trigger() trigger}
     *    .tLogRowForEachBatchWriter(org.talend.bigdata.structuredstreaming.misc.tlogrow.TLogRowForEachBatchWriter) // required {@link TLogRow.Dataframe#tLogRowForEachBatchWriter() tLogRowForEachBatchWriter}
     *    .build();
     * </pre>
     * @return A new Dataframe builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link Dataframe Dataframe}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TLogRow.Dataframe", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT = 0x1L;
      private static final long INIT_BIT_T_LOG_ROW_FOR_EACH_BATCH_WRITER = 0x2L;
      private static final long OPT_BIT_OPTIONS = 0x1L;
      private long initBits = 0x3L;
      private long optBits;

      private @Nullable Dataset<Row> input;
      private @Nullable Encoder<Row> encoder;
      private @Nullable Class<?> rowClass;
      private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
      private @Nullable Optional<String> queryName;
      private @Nullable OutputMode outputMode;
      private @Nullable Trigger trigger;
      private @Nullable TLogRowForEachBatchWriter tLogRowForEachBatchWriter;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.common.output.StreamWriter} instance.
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

      /**
       * Fill a builder with attribute values from the provided {@link TLogRow.Dataframe} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TLogRow.Dataframe instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      private void from(Object object) {
        long bits = 0;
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
        if (object instanceof TLogRow.Dataframe) {
          TLogRow.Dataframe instance = (TLogRow.Dataframe) object;
          input(instance.input());
          if ((bits & 0x1L) == 0) {
            rowClass(instance.rowClass());
            bits |= 0x1L;
          }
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
          tLogRowForEachBatchWriter(instance.tLogRowForEachBatchWriter());
        }
      }

      /**
       * Initializes the value for the {@link TLogRow.Dataframe#input() input} attribute.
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
       * Initializes the value for the {@link TLogRow.Dataframe#encoder() encoder} attribute.
       * @param encoder The value for encoder 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder encoder(Encoder<Row> encoder) {
        this.encoder = Objects.requireNonNull(encoder, "encoder");
        return this;
      }

      /**
       * Initializes the value for the {@link TLogRow.Dataframe#rowClass() rowClass} attribute.
       * @param rowClass The value for rowClass 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder rowClass(Class<?> rowClass) {
        this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
        return this;
      }

      /**
       * Put one entry to the {@link TLogRow.Dataframe#options() options} map.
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
       * Put one entry to the {@link TLogRow.Dataframe#options() options} map. Nulls are not permitted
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
       * Sets or replaces all mappings from the specified map as entries for the {@link TLogRow.Dataframe#options() options} map. Nulls are not permitted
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
       * Put all mappings from the specified map as entries to {@link TLogRow.Dataframe#options() options} map. Nulls are not permitted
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
       * Initializes the value for the {@link TLogRow.Dataframe#queryName() queryName} attribute.
       * @param queryName The value for queryName 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder queryName(Optional<String> queryName) {
        this.queryName = Objects.requireNonNull(queryName, "queryName");
        return this;
      }

      /**
       * Initializes the value for the {@link TLogRow.Dataframe#outputMode() outputMode} attribute.
       * @param outputMode The value for outputMode 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder outputMode(OutputMode outputMode) {
        this.outputMode = Objects.requireNonNull(outputMode, "outputMode");
        return this;
      }

      /**
       * Initializes the optional value {@link TLogRow.Dataframe#trigger() trigger} to trigger.
       * @param trigger The value for trigger
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder trigger(Trigger trigger) {
        this.trigger = Objects.requireNonNull(trigger, "trigger");
        return this;
      }

      /**
       * Initializes the optional value {@link TLogRow.Dataframe#trigger() trigger} to trigger.
       * @param trigger The value for trigger
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder trigger(Optional<? extends Trigger> trigger) {
        this.trigger = trigger.orElse(null);
        return this;
      }

      /**
       * Initializes the value for the {@link TLogRow.Dataframe#tLogRowForEachBatchWriter() tLogRowForEachBatchWriter} attribute.
       * @param tLogRowForEachBatchWriter The value for tLogRowForEachBatchWriter 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder tLogRowForEachBatchWriter(TLogRowForEachBatchWriter tLogRowForEachBatchWriter) {
        this.tLogRowForEachBatchWriter = Objects.requireNonNull(tLogRowForEachBatchWriter, "tLogRowForEachBatchWriter");
        initBits &= ~INIT_BIT_T_LOG_ROW_FOR_EACH_BATCH_WRITER;
        return this;
      }

      /**
       * Builds a new {@link Dataframe Dataframe}.
       * @return An immutable instance of Dataframe
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Dataframe build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Dataframe(this);
      }

      private boolean optionsIsSet() {
        return (optBits & OPT_BIT_OPTIONS) != 0;
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
        if ((initBits & INIT_BIT_T_LOG_ROW_FOR_EACH_BATCH_WRITER) != 0) attributes.add("tLogRowForEachBatchWriter");
        return "Cannot build Dataframe, some of required attributes are not set " + attributes;
      }
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
  }
}
