package org.talend.bigdata.structuredstreaming.io.avro;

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
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.Trigger;
import org.immutables.value.Generated;
import org.talend.bigdata.structuredstreaming.common.output.FileWriter;
import org.talend.bigdata.structuredstreaming.common.output.StreamWriter;

@Generated(from = "TAvroOutput", generator = "Immutables")
@SuppressWarnings({ "all" })
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableTAvroOutput extends TAvroOutput {
  private final Dataset<Row> input;
  private final Encoder<Row> encoder;
  private final Class<?> rowClass;
  private final ImmutableMap<String, String> options;
  private final Optional<String> queryName;
  private final @Nullable Trigger trigger;
  private final SparkSession sparkSession;
  private final String path;
  private final boolean isOverride;
  private final transient OutputMode outputMode;
  private final boolean isWriteEmptyBatches;

  private ImmutableTAvroOutput(Dataset<Row> input, SparkSession sparkSession, String path) {
    this.input = Objects.requireNonNull(input, "input");
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.path = Objects.requireNonNull(path, "path");
    this.trigger = null;
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.isOverride = initShim.isOverride();
    this.outputMode = initShim.outputMode();
    this.isWriteEmptyBatches = initShim.isWriteEmptyBatches();
    this.initShim = null;
  }

  private ImmutableTAvroOutput(Builder builder) {
    this.input = builder.input;
    this.trigger = builder.trigger;
    this.sparkSession = builder.sparkSession;
    this.path = builder.path;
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
    if (builder.isOverrideIsSet()) {
      initShim.isOverride(builder.isOverride);
    }
    if (builder.isWriteEmptyBatchesIsSet()) {
      initShim.isWriteEmptyBatches(builder.isWriteEmptyBatches);
    }
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.isOverride = initShim.isOverride();
    this.outputMode = initShim.outputMode();
    this.isWriteEmptyBatches = initShim.isWriteEmptyBatches();
    this.initShim = null;
  }

  private ImmutableTAvroOutput(
      Dataset<Row> input,
      Encoder<Row> encoder,
      Class<?> rowClass,
      ImmutableMap<String, String> options,
      Optional<String> queryName,
      @Nullable Trigger trigger,
      SparkSession sparkSession,
      String path,
      boolean isOverride,
      boolean isWriteEmptyBatches) {
    this.input = input;
    this.initShim.encoder(encoder);
    this.initShim.rowClass(rowClass);
    this.initShim.options(options);
    this.initShim.queryName(queryName);
    this.trigger = trigger;
    this.sparkSession = sparkSession;
    this.path = path;
    this.initShim.isOverride(isOverride);
    this.initShim.isWriteEmptyBatches(isWriteEmptyBatches);
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.isOverride = initShim.isOverride();
    this.outputMode = initShim.outputMode();
    this.isWriteEmptyBatches = initShim.isWriteEmptyBatches();
    this.initShim = null;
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
   * @return The value of the {@code trigger} attribute
   */
  @Override
  public Optional<Trigger> trigger() {
    return Optional.ofNullable(trigger);
  }

  /**
   * @return The value of the {@code sparkSession} attribute
   */
  @Override
  public SparkSession sparkSession() {
    return sparkSession;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  public String path() {
    return path;
  }

  /**
   * @return The value of the {@code isOverride} attribute
   */
  @Override
  public boolean isOverride() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isOverride()
        : this.isOverride;
  }

  /**
   * @return The computed-at-construction value of the {@code outputMode} attribute
   */
  @Override
  public OutputMode outputMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.outputMode()
        : this.outputMode;
  }

  /**
   * @return The value of the {@code isWriteEmptyBatches} attribute
   */
  @Override
  public boolean isWriteEmptyBatches() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isWriteEmptyBatches()
        : this.isWriteEmptyBatches;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAvroOutput#input() input} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAvroOutput withInput(Dataset<Row> value) {
    if (this.input == value) return this;
    Dataset<Row> newValue = Objects.requireNonNull(value, "input");
    return new ImmutableTAvroOutput(
        newValue,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAvroOutput#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAvroOutput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTAvroOutput(
        this.input,
        newValue,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAvroOutput#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAvroOutput withRowClass(Class<?> value) {
    if (this.rowClass == value) return this;
    Class<?> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTAvroOutput(
        this.input,
        this.encoder,
        newValue,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by replacing the {@link TAvroOutput#options() options} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTAvroOutput withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTAvroOutput(
        this.input,
        this.encoder,
        this.rowClass,
        newValue,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAvroOutput#queryName() queryName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queryName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAvroOutput withQueryName(Optional<String> value) {
    Optional<String> newValue = Objects.requireNonNull(value, "queryName");
    if (this.queryName.equals(newValue)) return this;
    return new ImmutableTAvroOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        newValue,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TAvroOutput#trigger() trigger} attribute.
   * @param value The value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTAvroOutput withTrigger(Trigger value) {
    Trigger newValue = Objects.requireNonNull(value, "trigger");
    if (this.trigger == newValue) return this;
    return new ImmutableTAvroOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        newValue,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TAvroOutput#trigger() trigger} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTAvroOutput withTrigger(Optional<? extends Trigger> optional) {
    Trigger value = optional.orElse(null);
    if (this.trigger == value) return this;
    return new ImmutableTAvroOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        value,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAvroOutput#sparkSession() sparkSession} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAvroOutput withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTAvroOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        newValue,
        this.path,
        this.isOverride,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAvroOutput#path() path} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAvroOutput withPath(String value) {
    String newValue = Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return new ImmutableTAvroOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        newValue,
        this.isOverride,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAvroOutput#isOverride() isOverride} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isOverride
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAvroOutput withIsOverride(boolean value) {
    if (this.isOverride == value) return this;
    return new ImmutableTAvroOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        value,
        this.isWriteEmptyBatches);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAvroOutput#isWriteEmptyBatches() isWriteEmptyBatches} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isWriteEmptyBatches
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAvroOutput withIsWriteEmptyBatches(boolean value) {
    if (this.isWriteEmptyBatches == value) return this;
    return new ImmutableTAvroOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTAvroOutput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTAvroOutput
        && equalTo(0, (ImmutableTAvroOutput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTAvroOutput another) {
    return input.equals(another.input)
        && encoder.equals(another.encoder)
        && rowClass.equals(another.rowClass)
        && options.equals(another.options)
        && queryName.equals(another.queryName)
        && Objects.equals(trigger, another.trigger)
        && sparkSession.equals(another.sparkSession)
        && path.equals(another.path)
        && isOverride == another.isOverride
        && outputMode.equals(another.outputMode)
        && isWriteEmptyBatches == another.isWriteEmptyBatches;
  }

  /**
   * Computes a hash code from attributes: {@code input}, {@code encoder}, {@code rowClass}, {@code options}, {@code queryName}, {@code trigger}, {@code sparkSession}, {@code path}, {@code isOverride}, {@code outputMode}, {@code isWriteEmptyBatches}.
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
    h += (h << 5) + Objects.hashCode(trigger);
    h += (h << 5) + sparkSession.hashCode();
    h += (h << 5) + path.hashCode();
    h += (h << 5) + Booleans.hashCode(isOverride);
    h += (h << 5) + outputMode.hashCode();
    h += (h << 5) + Booleans.hashCode(isWriteEmptyBatches);
    return h;
  }

  /**
   * Prints the immutable value {@code TAvroOutput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TAvroOutput")
        .omitNullValues()
        .add("input", input)
        .add("encoder", encoder)
        .add("rowClass", rowClass)
        .add("options", options)
        .add("queryName", queryName)
        .add("trigger", trigger)
        .add("sparkSession", sparkSession)
        .add("path", path)
        .add("isOverride", isOverride)
        .add("outputMode", outputMode)
        .add("isWriteEmptyBatches", isWriteEmptyBatches)
        .toString();
  }

  /**
   * Construct a new immutable {@code TAvroOutput} instance.
   * @param input The value for the {@code input} attribute
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @param path The value for the {@code path} attribute
   * @return An immutable TAvroOutput instance
   */
  public static ImmutableTAvroOutput of(Dataset<Row> input, SparkSession sparkSession, String path) {
    return new ImmutableTAvroOutput(input, sparkSession, path);
  }

  /**
   * Creates an immutable copy of a {@link TAvroOutput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TAvroOutput instance
   */
  public static ImmutableTAvroOutput copyOf(TAvroOutput instance) {
    if (instance instanceof ImmutableTAvroOutput) {
      return (ImmutableTAvroOutput) instance;
    }
    return ImmutableTAvroOutput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTAvroOutput ImmutableTAvroOutput}.
   * <pre>
   * ImmutableTAvroOutput.builder()
   *    .input(org.apache.spark.sql.Dataset&amp;lt;org.apache.spark.sql.Row&amp;gt;) // required {@link TAvroOutput#input() input}
   *    .encoder(org.apache.spark.sql.Encoder&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link TAvroOutput#encoder() encoder}
   *    .rowClass(Class&lt;?&gt;) // optional {@link TAvroOutput#rowClass() rowClass}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TAvroOutput#options() options} mappings
   *    .queryName(Optional&amp;lt;String&amp;gt;) // optional {@link TAvroOutput#queryName() queryName}
   *    .trigger(org.apache.spark.sql.streaming.Trigger) // optional {@link TAvroOutput#trigger() trigger}
   *    .sparkSession(org.apache.spark.sql.SparkSession) // required {@link TAvroOutput#sparkSession() sparkSession}
   *    .path(String) // required {@link TAvroOutput#path() path}
   *    .isOverride(boolean) // optional {@link TAvroOutput#isOverride() isOverride}
   *    .isWriteEmptyBatches(boolean) // optional {@link TAvroOutput#isWriteEmptyBatches() isWriteEmptyBatches}
   *    .build();
   * </pre>
   * @return A new ImmutableTAvroOutput builder
   */
  public static ImmutableTAvroOutput.Builder builder() {
    return new ImmutableTAvroOutput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTAvroOutput ImmutableTAvroOutput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TAvroOutput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private static final long INIT_BIT_SPARK_SESSION = 0x2L;
    private static final long INIT_BIT_PATH = 0x4L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_IS_OVERRIDE = 0x2L;
    private static final long OPT_BIT_IS_WRITE_EMPTY_BATCHES = 0x4L;
    private long initBits = 0x7L;
    private long optBits;

    private @Nullable Dataset<Row> input;
    private @Nullable Encoder<Row> encoder;
    private @Nullable Class<?> rowClass;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private @Nullable Optional<String> queryName;
    private @Nullable Trigger trigger;
    private @Nullable SparkSession sparkSession;
    private @Nullable String path;
    private boolean isOverride;
    private boolean isWriteEmptyBatches;

    private Builder() {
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

    /**
     * Fill a builder with attribute values from the provided {@code FileWriter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(FileWriter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code TAvroOutput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TAvroOutput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof StreamWriter) {
        StreamWriter instance = (StreamWriter) object;
        if ((bits & 0x8L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x8L;
        }
        if ((bits & 0x20L) == 0) {
          queryName(instance.queryName());
          bits |= 0x20L;
        }
        if ((bits & 0x2L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x2L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<Trigger> triggerOptional = instance.trigger();
          if (triggerOptional.isPresent()) {
            trigger(triggerOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          encoder(instance.encoder());
          bits |= 0x80L;
        }
      }
      if (object instanceof FileWriter) {
        FileWriter instance = (FileWriter) object;
        if ((bits & 0x1L) == 0) {
          path(instance.path());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          isOverride(instance.isOverride());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          queryName(instance.queryName());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<Trigger> triggerOptional = instance.trigger();
          if (triggerOptional.isPresent()) {
            trigger(triggerOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          encoder(instance.encoder());
          bits |= 0x80L;
        }
      }
      if (object instanceof TAvroOutput) {
        TAvroOutput instance = (TAvroOutput) object;
        input(instance.input());
        if ((bits & 0x1L) == 0) {
          path(instance.path());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          isOverride(instance.isOverride());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          queryName(instance.queryName());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<Trigger> triggerOptional = instance.trigger();
          if (triggerOptional.isPresent()) {
            trigger(triggerOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          encoder(instance.encoder());
          bits |= 0x80L;
        }
        isWriteEmptyBatches(instance.isWriteEmptyBatches());
      }
    }

    /**
     * Initializes the value for the {@link TAvroOutput#input() input} attribute.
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
     * Initializes the value for the {@link TAvroOutput#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Initializes the value for the {@link TAvroOutput#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<?> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Put one entry to the {@link TAvroOutput#options() options} map.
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
     * Put one entry to the {@link TAvroOutput#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link TAvroOutput#options() options} map. Nulls are not permitted
     * @param entries The entries that will be added to the options map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder options(Map<String, ? extends String> entries) {
      options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TAvroOutput#options() options} map. Nulls are not permitted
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
     * Initializes the optional value {@link TAvroOutput#queryName() queryName} to queryName.
     * @param queryName The value for queryName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder queryName(Optional<String> queryName) {
      this.queryName = Objects.requireNonNull(queryName, "queryName");
      return this;
    }

    /**
     * Initializes the optional value {@link TAvroOutput#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Trigger trigger) {
      this.trigger = Objects.requireNonNull(trigger, "trigger");
      return this;
    }

    /**
     * Initializes the optional value {@link TAvroOutput#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Optional<? extends Trigger> trigger) {
      this.trigger = trigger.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TAvroOutput#sparkSession() sparkSession} attribute.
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
     * Initializes the value for the {@link TAvroOutput#path() path} attribute.
     * @param path The value for path 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder path(String path) {
      this.path = Objects.requireNonNull(path, "path");
      initBits &= ~INIT_BIT_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link TAvroOutput#isOverride() isOverride} attribute.
     * @param isOverride The value for isOverride 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOverride(boolean isOverride) {
      this.isOverride = isOverride;
      optBits |= OPT_BIT_IS_OVERRIDE;
      return this;
    }

    /**
     * Initializes the value for the {@link TAvroOutput#isWriteEmptyBatches() isWriteEmptyBatches} attribute.
     * @param isWriteEmptyBatches The value for isWriteEmptyBatches 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isWriteEmptyBatches(boolean isWriteEmptyBatches) {
      this.isWriteEmptyBatches = isWriteEmptyBatches;
      optBits |= OPT_BIT_IS_WRITE_EMPTY_BATCHES;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTAvroOutput ImmutableTAvroOutput}.
     * @return An immutable instance of TAvroOutput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTAvroOutput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTAvroOutput(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean isOverrideIsSet() {
      return (optBits & OPT_BIT_IS_OVERRIDE) != 0;
    }

    private boolean isWriteEmptyBatchesIsSet() {
      return (optBits & OPT_BIT_IS_WRITE_EMPTY_BATCHES) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
      return "Cannot build TAvroOutput, some of required attributes are not set " + attributes;
    }
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TAvroOutput", generator = "Immutables")
  private final class InitShim {
    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private Encoder<Row> encoder;

    Encoder<Row> encoder() {
      if (encoderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (encoderBuildStage == STAGE_UNINITIALIZED) {
        encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(ImmutableTAvroOutput.super.encoder(), "encoder");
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
        this.rowClass = Objects.requireNonNull(ImmutableTAvroOutput.super.rowClass(), "rowClass");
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
        this.options = ImmutableMap.copyOf(ImmutableTAvroOutput.super.options());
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
        this.queryName = Objects.requireNonNull(ImmutableTAvroOutput.super.queryName(), "queryName");
        queryNameBuildStage = STAGE_INITIALIZED;
      }
      return this.queryName;
    }

    void queryName(Optional<String> queryName) {
      this.queryName = queryName;
      queryNameBuildStage = STAGE_INITIALIZED;
    }

    private byte isOverrideBuildStage = STAGE_UNINITIALIZED;
    private boolean isOverride;

    boolean isOverride() {
      if (isOverrideBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isOverrideBuildStage == STAGE_UNINITIALIZED) {
        isOverrideBuildStage = STAGE_INITIALIZING;
        this.isOverride = ImmutableTAvroOutput.super.isOverride();
        isOverrideBuildStage = STAGE_INITIALIZED;
      }
      return this.isOverride;
    }

    void isOverride(boolean isOverride) {
      this.isOverride = isOverride;
      isOverrideBuildStage = STAGE_INITIALIZED;
    }

    private byte outputModeBuildStage = STAGE_UNINITIALIZED;
    private OutputMode outputMode;

    OutputMode outputMode() {
      if (outputModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputModeBuildStage == STAGE_UNINITIALIZED) {
        outputModeBuildStage = STAGE_INITIALIZING;
        this.outputMode = Objects.requireNonNull(ImmutableTAvroOutput.super.outputMode(), "outputMode");
        outputModeBuildStage = STAGE_INITIALIZED;
      }
      return this.outputMode;
    }

    private byte isWriteEmptyBatchesBuildStage = STAGE_UNINITIALIZED;
    private boolean isWriteEmptyBatches;

    boolean isWriteEmptyBatches() {
      if (isWriteEmptyBatchesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isWriteEmptyBatchesBuildStage == STAGE_UNINITIALIZED) {
        isWriteEmptyBatchesBuildStage = STAGE_INITIALIZING;
        this.isWriteEmptyBatches = ImmutableTAvroOutput.super.isWriteEmptyBatches();
        isWriteEmptyBatchesBuildStage = STAGE_INITIALIZED;
      }
      return this.isWriteEmptyBatches;
    }

    void isWriteEmptyBatches(boolean isWriteEmptyBatches) {
      this.isWriteEmptyBatches = isWriteEmptyBatches;
      isWriteEmptyBatchesBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (queryNameBuildStage == STAGE_INITIALIZING) attributes.add("queryName");
      if (isOverrideBuildStage == STAGE_INITIALIZING) attributes.add("isOverride");
      if (outputModeBuildStage == STAGE_INITIALIZING) attributes.add("outputMode");
      if (isWriteEmptyBatchesBuildStage == STAGE_INITIALIZING) attributes.add("isWriteEmptyBatches");
      return "Cannot build TAvroOutput, attribute initializers form cycle " + attributes;
    }
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
}
