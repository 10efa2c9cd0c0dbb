package org.talend.bigdata.structuredstreaming.iceberg;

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
import org.talend.bigdata.structuredstreaming.common.output.TableWriter;

@Generated(from = "TIcebergOutput", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@CheckReturnValue
@Immutable
public final class ImmutableTIcebergOutput extends TIcebergOutput {
  private final Dataset<Row> input;
  private final Encoder<Row> encoder;
  private final Class<?> rowClass;
  private final ImmutableMap<String, String> options;
  private final Optional<String> queryName;
  private final OutputMode outputMode;
  private final @Nullable Trigger trigger;
  private final String table;

  private ImmutableTIcebergOutput(Dataset<Row> input, String table) {
    this.input = Objects.requireNonNull(input, "input");
    this.table = Objects.requireNonNull(table, "table");
    this.trigger = null;
    this.encoder = this.initShim.encoder();
    this.rowClass = this.initShim.rowClass();
    this.options = this.initShim.options();
    this.queryName = this.initShim.queryName();
    this.outputMode = this.initShim.outputMode();
    this.initShim = null;
  }

  private ImmutableTIcebergOutput(Builder builder) {
    this.input = builder.input;
    this.trigger = builder.trigger;
    this.table = builder.table;
    if (builder.encoder != null) {
      this.initShim.encoder(builder.encoder);
    }
    if (builder.rowClass != null) {
      this.initShim.rowClass(builder.rowClass);
    }
    if (builder.optionsIsSet()) {
      initShim.options(builder.options.build());
    }
    if (builder.queryName != null) {
      this.initShim.queryName(builder.queryName);
    }
    if (builder.outputMode != null) {
      this.initShim.outputMode(builder.outputMode);
    }
    this.encoder = this.initShim.encoder();
    this.rowClass = this.initShim.rowClass();
    this.options = this.initShim.options();
    this.queryName = this.initShim.queryName();
    this.outputMode = this.initShim.outputMode();
    this.initShim = null;
  }

  private ImmutableTIcebergOutput(
      Dataset<Row> input,
      Encoder<Row> encoder,
      Class<?> rowClass,
      ImmutableMap<String, String> options,
      Optional<String> queryName,
      OutputMode outputMode,
      @Nullable Trigger trigger,
      String table) {
    this.input = input;
    this.encoder = encoder;
    this.rowClass = rowClass;
    this.options = options;
    this.queryName = queryName;
    this.outputMode = outputMode;
    this.trigger = trigger;
    this.table = table;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TIcebergOutput", generator = "Immutables")
  private final class InitShim {
    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private Encoder<Row> encoder;

    Encoder<Row> encoder() {
      if (encoderBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (encoderBuildStage == STAGE_UNINITIALIZED) {
        encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(ImmutableTIcebergOutput.super.encoder(), "encoder");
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
      if (rowClassBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTIcebergOutput.super.rowClass(), "rowClass");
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
      if (optionsBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (optionsBuildStage == STAGE_UNINITIALIZED) {
        optionsBuildStage = STAGE_INITIALIZING;
        this.options = ImmutableMap.copyOf(ImmutableTIcebergOutput.super.options());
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
      if (queryNameBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (queryNameBuildStage == STAGE_UNINITIALIZED) {
        queryNameBuildStage = STAGE_INITIALIZING;
        this.queryName = Objects.requireNonNull(ImmutableTIcebergOutput.super.queryName(), "queryName");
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
      if (outputModeBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (outputModeBuildStage == STAGE_UNINITIALIZED) {
        outputModeBuildStage = STAGE_INITIALIZING;
        this.outputMode = Objects.requireNonNull(ImmutableTIcebergOutput.super.outputMode(), "outputMode");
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
      return "Cannot build TIcebergOutput, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code table} attribute
   */
  @Override
  public String table() {
    return table;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIcebergOutput#input() input} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergOutput withInput(Dataset<Row> value) {
    if (this.input == value) return this;
    Dataset<Row> newValue = Objects.requireNonNull(value, "input");
    return new ImmutableTIcebergOutput(newValue, this.encoder, this.rowClass, this.options, this.queryName, this.outputMode, this.trigger, this.table);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIcebergOutput#encoder() encoder} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergOutput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTIcebergOutput(this.input, newValue, this.rowClass, this.options, this.queryName, this.outputMode, this.trigger, this.table);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIcebergOutput#rowClass() rowClass} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergOutput withRowClass(Class<?> value) {
    if (this.rowClass == value) return this;
    Class<?> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTIcebergOutput(this.input, this.encoder, newValue, this.options, this.queryName, this.outputMode, this.trigger, this.table);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TIcebergOutput#options() options}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergOutput withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTIcebergOutput(this.input, this.encoder, this.rowClass, newValue, this.queryName, this.outputMode, this.trigger, this.table);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIcebergOutput#queryName() queryName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queryName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergOutput withQueryName(Optional<String> value) {
    Optional<String> newValue = Objects.requireNonNull(value, "queryName");
    if (this.queryName.equals(newValue)) return this;
    return new ImmutableTIcebergOutput(this.input, this.encoder, this.rowClass, this.options, newValue, this.outputMode, this.trigger, this.table);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIcebergOutput#outputMode() outputMode} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for outputMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergOutput withOutputMode(OutputMode value) {
    if (this.outputMode == value) return this;
    OutputMode newValue = Objects.requireNonNull(value, "outputMode");
    return new ImmutableTIcebergOutput(this.input, this.encoder, this.rowClass, this.options, this.queryName, newValue, this.trigger, this.table);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TIcebergOutput#trigger() trigger} attribute.
   * @param value The value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergOutput withTrigger(Trigger value) {
    Trigger newValue = Objects.requireNonNull(value, "trigger");
    if (this.trigger == newValue) return this;
    return new ImmutableTIcebergOutput(this.input, this.encoder, this.rowClass, this.options, this.queryName, this.outputMode, newValue, this.table);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TIcebergOutput#trigger() trigger} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIcebergOutput withTrigger(Optional<? extends Trigger> optional) {
    Trigger value = optional.orElse(null);
    if (this.trigger == value) return this;
    return new ImmutableTIcebergOutput(this.input, this.encoder, this.rowClass, this.options, this.queryName, this.outputMode, value, this.table);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIcebergOutput#table() table} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for table
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTIcebergOutput withTable(String value) {
    String newValue = Objects.requireNonNull(value, "table");
    if (this.table.equals(newValue)) return this;
    return new ImmutableTIcebergOutput(this.input, this.encoder, this.rowClass, this.options, this.queryName, this.outputMode, this.trigger, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTIcebergOutput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTIcebergOutput
        && equalTo(0, (ImmutableTIcebergOutput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTIcebergOutput another) {
    return input.equals(another.input)
        && encoder.equals(another.encoder)
        && rowClass.equals(another.rowClass)
        && options.equals(another.options)
        && queryName.equals(another.queryName)
        && outputMode.equals(another.outputMode)
        && Objects.equals(trigger, another.trigger)
        && table.equals(another.table);
  }

  /**
   * Computes a hash code from attributes: {@code input}, {@code encoder}, {@code rowClass}, {@code options}, {@code queryName}, {@code outputMode}, {@code trigger}, {@code table}.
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
    h += (h << 5) + table.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TIcebergOutput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TIcebergOutput")
        .omitNullValues()
        .add("input", input)
        .add("encoder", encoder)
        .add("rowClass", rowClass)
        .add("options", options)
        .add("queryName", queryName)
        .add("outputMode", outputMode)
        .add("trigger", trigger)
        .add("table", table)
        .toString();
  }

  /**
   * Construct a new immutable {@code TIcebergOutput} instance.
   * @param input The value for the {@code input} attribute
   * @param table The value for the {@code table} attribute
   * @return An immutable TIcebergOutput instance
   */
  public static ImmutableTIcebergOutput of(Dataset<Row> input, String table) {
    return new ImmutableTIcebergOutput(input, table);
  }

  /**
   * Creates an immutable copy of a {@link TIcebergOutput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TIcebergOutput instance
   */
  public static ImmutableTIcebergOutput copyOf(TIcebergOutput instance) {
    if (instance instanceof ImmutableTIcebergOutput) {
      return (ImmutableTIcebergOutput) instance;
    }
    return ImmutableTIcebergOutput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTIcebergOutput ImmutableTIcebergOutput}.
   * @return A new ImmutableTIcebergOutput builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTIcebergOutput ImmutableTIcebergOutput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TIcebergOutput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private static final long INIT_BIT_TABLE = 0x2L;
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
    private @Nullable String table;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TIcebergOutput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TIcebergOutput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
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
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.common.output.TableWriter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TableWriter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof TIcebergOutput) {
        TIcebergOutput instance = (TIcebergOutput) object;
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
        if ((bits & 0x40L) == 0) {
          table(instance.table());
          bits |= 0x40L;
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
      if (object instanceof TableWriter) {
        TableWriter instance = (TableWriter) object;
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
        if ((bits & 0x40L) == 0) {
          table(instance.table());
          bits |= 0x40L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TIcebergOutput#input() input} attribute.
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
     * Initializes the value for the {@link TIcebergOutput#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Initializes the value for the {@link TIcebergOutput#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<?> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Put one entry to the {@link TIcebergOutput#options() options} map.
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
     * Put one entry to the {@link TIcebergOutput#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link TIcebergOutput#options() options} map.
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
     * Put all mappings from the specified map as entries to {@link TIcebergOutput#options() options} map.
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
     * Initializes the value for the {@link TIcebergOutput#queryName() queryName} attribute.
     * @param queryName The value for queryName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder queryName(Optional<String> queryName) {
      this.queryName = Objects.requireNonNull(queryName, "queryName");
      return this;
    }

    /**
     * Initializes the value for the {@link TIcebergOutput#outputMode() outputMode} attribute.
     * @param outputMode The value for outputMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder outputMode(OutputMode outputMode) {
      this.outputMode = Objects.requireNonNull(outputMode, "outputMode");
      return this;
    }

    /**
     * Initializes the optional value {@link TIcebergOutput#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Trigger trigger) {
      this.trigger = Objects.requireNonNull(trigger, "trigger");
      return this;
    }

    /**
     * Initializes the optional value {@link TIcebergOutput#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Optional<? extends Trigger> trigger) {
      this.trigger = trigger.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TIcebergOutput#table() table} attribute.
     * @param table The value for table 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder table(String table) {
      this.table = Objects.requireNonNull(table, "table");
      initBits &= ~INIT_BIT_TABLE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTIcebergOutput ImmutableTIcebergOutput}.
     * @return An immutable instance of TIcebergOutput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTIcebergOutput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTIcebergOutput(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      if ((initBits & INIT_BIT_TABLE) != 0) attributes.add("table");
      return "Cannot build TIcebergOutput, some of required attributes are not set " + attributes;
    }
  }
}
