package org.talend.bigdata.structuredstreaming.hive;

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

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.Trigger;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.common.output.StreamWriter;

/**
 * Immutable implementation of {@link THiveOutput}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTHiveOutput.builder()}.
 */
@Generated(from = "THiveOutput", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableTHiveOutput extends THiveOutput {
  private final Dataset<Row> input;
  private final Encoder<Row> encoder;
  private final Class<?> rowClass;
  private final ImmutableMap<String, String> options;
  private final Optional<String> queryName;
  private final OutputMode outputMode;
  private final @Nullable Trigger trigger;
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final @Nullable String table;
  private final String format;
  private final boolean external;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTHiveOutput(Dataset<Row> input) {
    this.input = Objects.requireNonNull(input, "input");
    this.trigger = null;
    this.schemaFieldDescriptions = ImmutableList.of();
    this.table = null;
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.outputMode = initShim.outputMode();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.format = initShim.format();
    this.external = initShim.external();
    this.initShim = null;
  }

  private ImmutableTHiveOutput(ImmutableTHiveOutput.Builder builder) {
    this.input = builder.input;
    this.trigger = builder.trigger;
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    this.table = builder.table;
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
    if (builder.format != null) {
      initShim.format(builder.format);
    }
    if (builder.externalIsSet()) {
      initShim.external(builder.external);
    }
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.outputMode = initShim.outputMode();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.format = initShim.format();
    this.external = initShim.external();
    this.initShim = null;
  }

  private ImmutableTHiveOutput(
      Dataset<Row> input,
      Encoder<Row> encoder,
      Class<?> rowClass,
      ImmutableMap<String, String> options,
      Optional<String> queryName,
      OutputMode outputMode,
      @Nullable Trigger trigger,
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      @Nullable String table,
      String format,
      boolean external) {
    this.input = input;
    this.initShim.encoder(encoder);
    this.initShim.rowClass(rowClass);
    this.initShim.options(options);
    this.initShim.queryName(queryName);
    this.initShim.outputMode(outputMode);
    this.trigger = trigger;
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    this.table = table;
    this.initShim.format(format);
    this.initShim.external(external);
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.outputMode = initShim.outputMode();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.format = initShim.format();
    this.external = initShim.external();
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "THiveOutput", generator = "Immutables")
  private final class InitShim {
    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private Encoder<Row> encoder;

    Encoder<Row> encoder() {
      if (encoderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (encoderBuildStage == STAGE_UNINITIALIZED) {
        encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(ImmutableTHiveOutput.super.encoder(), "encoder");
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
        this.rowClass = Objects.requireNonNull(ImmutableTHiveOutput.super.rowClass(), "rowClass");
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
        this.options = ImmutableMap.copyOf(ImmutableTHiveOutput.super.options());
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
        this.queryName = Objects.requireNonNull(ImmutableTHiveOutput.super.queryName(), "queryName");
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
        this.outputMode = Objects.requireNonNull(ImmutableTHiveOutput.super.outputMode(), "outputMode");
        outputModeBuildStage = STAGE_INITIALIZED;
      }
      return this.outputMode;
    }

    void outputMode(OutputMode outputMode) {
      this.outputMode = outputMode;
      outputModeBuildStage = STAGE_INITIALIZED;
    }

    private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType outputRowStruct;

    StructType getOutputRowStruct() {
      if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
        outputRowStructBuildStage = STAGE_INITIALIZING;
        this.outputRowStruct = Objects.requireNonNull(ImmutableTHiveOutput.super.getOutputRowStruct(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTHiveOutput.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTHiveOutput.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte formatBuildStage = STAGE_UNINITIALIZED;
    private String format;

    String format() {
      if (formatBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (formatBuildStage == STAGE_UNINITIALIZED) {
        formatBuildStage = STAGE_INITIALIZING;
        this.format = Objects.requireNonNull(ImmutableTHiveOutput.super.format(), "format");
        formatBuildStage = STAGE_INITIALIZED;
      }
      return this.format;
    }

    void format(String format) {
      this.format = format;
      formatBuildStage = STAGE_INITIALIZED;
    }

    private byte externalBuildStage = STAGE_UNINITIALIZED;
    private boolean external;

    boolean external() {
      if (externalBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (externalBuildStage == STAGE_UNINITIALIZED) {
        externalBuildStage = STAGE_INITIALIZING;
        this.external = ImmutableTHiveOutput.super.external();
        externalBuildStage = STAGE_INITIALIZED;
      }
      return this.external;
    }

    void external(boolean external) {
      this.external = external;
      externalBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (queryNameBuildStage == STAGE_INITIALIZING) attributes.add("queryName");
      if (outputModeBuildStage == STAGE_INITIALIZING) attributes.add("outputMode");
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (formatBuildStage == STAGE_INITIALIZING) attributes.add("format");
      if (externalBuildStage == STAGE_INITIALIZING) attributes.add("external");
      return "Cannot build THiveOutput, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * The input dataset.
   * @return the value of the input attribute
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
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  /**
   * @return The value of the {@code stringTypedOutputRowStruct} attribute
   */
  @Override
  public StructType getStringTypedOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  /**
   * @return The value of the {@code schemaFieldDescriptionsMap} attribute
   */
  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  /**
   * @return The value of the {@code table} attribute
   */
  @Override
  Optional<String> table() {
    return Optional.ofNullable(table);
  }

  /**
   * @return The value of the {@code format} attribute
   */
  @Override
  String format() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.format()
        : this.format;
  }

  /**
   * @return The value of the {@code external} attribute
   */
  @Override
  boolean external() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.external()
        : this.external;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link THiveOutput#input() input} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTHiveOutput withInput(Dataset<Row> value) {
    if (this.input == value) return this;
    Dataset<Row> newValue = Objects.requireNonNull(value, "input");
    return new ImmutableTHiveOutput(
        newValue,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.schemaFieldDescriptions,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link THiveOutput#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTHiveOutput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTHiveOutput(
        this.input,
        newValue,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.schemaFieldDescriptions,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link THiveOutput#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTHiveOutput withRowClass(Class<?> value) {
    if (this.rowClass == value) return this;
    Class<?> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        newValue,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.schemaFieldDescriptions,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link THiveOutput#options() options} map.
   * This is a replacing operation and will discard previous values. To modify a map attribute incrementally
   * use approperiate {@code with} operation available for map or multimap type.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTHiveOutput withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        newValue,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.schemaFieldDescriptions,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link THiveOutput#queryName() queryName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queryName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTHiveOutput withQueryName(Optional<String> value) {
    Optional<String> newValue = Objects.requireNonNull(value, "queryName");
    if (this.queryName.equals(newValue)) return this;
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        newValue,
        this.outputMode,
        this.trigger,
        this.schemaFieldDescriptions,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link THiveOutput#outputMode() outputMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for outputMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTHiveOutput withOutputMode(OutputMode value) {
    if (this.outputMode == value) return this;
    OutputMode newValue = Objects.requireNonNull(value, "outputMode");
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        newValue,
        this.trigger,
        this.schemaFieldDescriptions,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link THiveOutput#trigger() trigger} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTHiveOutput withTrigger(Trigger value) {
    Trigger newValue = Objects.requireNonNull(value, "trigger");
    if (this.trigger == newValue) return this;
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        newValue,
        this.schemaFieldDescriptions,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link THiveOutput#trigger() trigger} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTHiveOutput withTrigger(Optional<? extends Trigger> optional) {
    Trigger value = optional.orElse(null);
    if (this.trigger == value) return this;
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        value,
        this.schemaFieldDescriptions,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link THiveOutput#schemaFieldDescriptions() schemaFieldDescriptions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTHiveOutput withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        newValue,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link THiveOutput#schemaFieldDescriptions() schemaFieldDescriptions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTHiveOutput withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        newValue,
        this.table,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link THiveOutput#table() table} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for table
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTHiveOutput withTable(String value) {
    String newValue = Objects.requireNonNull(value, "table");
    if (Objects.equals(this.table, newValue)) return this;
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.schemaFieldDescriptions,
        newValue,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link THiveOutput#table() table} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for table
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTHiveOutput withTable(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.table, value)) return this;
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.schemaFieldDescriptions,
        value,
        this.format,
        this.external);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link THiveOutput#format() format} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for format
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTHiveOutput withFormat(String value) {
    String newValue = Objects.requireNonNull(value, "format");
    if (this.format.equals(newValue)) return this;
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.schemaFieldDescriptions,
        this.table,
        newValue,
        this.external);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link THiveOutput#external() external} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for external
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTHiveOutput withExternal(boolean value) {
    if (this.external == value) return this;
    return new ImmutableTHiveOutput(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.outputMode,
        this.trigger,
        this.schemaFieldDescriptions,
        this.table,
        this.format,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTHiveOutput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTHiveOutput
        && equalTo(0, (ImmutableTHiveOutput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTHiveOutput another) {
    return input.equals(another.input)
        && encoder.equals(another.encoder)
        && rowClass.equals(another.rowClass)
        && options.equals(another.options)
        && queryName.equals(another.queryName)
        && outputMode.equals(another.outputMode)
        && Objects.equals(trigger, another.trigger)
        && schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
        && outputRowStruct.equals(another.outputRowStruct)
        && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
        && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
        && Objects.equals(table, another.table)
        && format.equals(another.format)
        && external == another.external;
  }

  /**
   * Computes a hash code from attributes: {@code input}, {@code encoder}, {@code rowClass}, {@code options}, {@code queryName}, {@code outputMode}, {@code trigger}, {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code table}, {@code format}, {@code external}.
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
    h += (h << 5) + schemaFieldDescriptions.hashCode();
    h += (h << 5) + outputRowStruct.hashCode();
    h += (h << 5) + stringTypedOutputRowStruct.hashCode();
    h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
    h += (h << 5) + Objects.hashCode(table);
    h += (h << 5) + format.hashCode();
    h += (h << 5) + Booleans.hashCode(external);
    return h;
  }

  /**
   * Prints the immutable value {@code THiveOutput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("THiveOutput")
        .omitNullValues()
        .add("input", input)
        .add("encoder", encoder)
        .add("rowClass", rowClass)
        .add("options", options)
        .add("queryName", queryName)
        .add("outputMode", outputMode)
        .add("trigger", trigger)
        .add("schemaFieldDescriptions", schemaFieldDescriptions)
        .add("outputRowStruct", outputRowStruct)
        .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
        .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
        .add("table", table)
        .add("format", format)
        .add("external", external)
        .toString();
  }

  /**
   * Construct a new immutable {@code THiveOutput} instance.
   * @param input The value for the {@code input} attribute
   * @return An immutable THiveOutput instance
   */
  public static ImmutableTHiveOutput of(Dataset<Row> input) {
    return new ImmutableTHiveOutput(input);
  }

  /**
   * Creates an immutable copy of a {@link THiveOutput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable THiveOutput instance
   */
  public static ImmutableTHiveOutput copyOf(THiveOutput instance) {
    if (instance instanceof ImmutableTHiveOutput) {
      return (ImmutableTHiveOutput) instance;
    }
    return ImmutableTHiveOutput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTHiveOutput ImmutableTHiveOutput}.
   * <pre>
   * ImmutableTHiveOutput.builder()
   *    .input(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link THiveOutput#input() input}
   *    .encoder(org.apache.spark.sql.Encoder&lt;org.apache.spark.sql.Row&gt;) // optional {@link THiveOutput#encoder() encoder}
   *    .rowClass(Class&amp;lt;?&amp;gt;) // optional {@link THiveOutput#rowClass() rowClass}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link THiveOutput#options() options} mappings
   *    .queryName(Optional&amp;lt;String&amp;gt;) // optional {@link THiveOutput#queryName() queryName}
   *    .outputMode(org.apache.spark.sql.streaming.OutputMode) // optional {@link THiveOutput#outputMode() outputMode}
   *    .trigger&#64;Nullable(org.apache.spark.sql.streaming.Trigger) // optional {@link THiveOutput#trigger() trigger}
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link THiveOutput#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .table&#64;Nullable(String) // optional {@link THiveOutput#table() table}
   *    .format(String) // optional {@link THiveOutput#format() format}
   *    .external(boolean) // optional {@link THiveOutput#external() external}
   *    .build();
   * </pre>
   * @return A new ImmutableTHiveOutput builder
   */
  public static ImmutableTHiveOutput.Builder builder() {
    return new ImmutableTHiveOutput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTHiveOutput ImmutableTHiveOutput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "THiveOutput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_EXTERNAL = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Dataset<Row> input;
    private @Nullable Encoder<Row> encoder;
    private @Nullable Class<?> rowClass;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private @Nullable Optional<String> queryName;
    private @Nullable OutputMode outputMode;
    private @Nullable Trigger trigger;
    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private @Nullable String table;
    private @Nullable String format;
    private boolean external;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WithSchemaDescription} instance.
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
     * Fill a builder with attribute values from the provided {@code THiveOutput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(THiveOutput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x20L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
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
        if ((bits & 0x40L) == 0) {
          encoder(instance.encoder());
          bits |= 0x40L;
        }
      }
      if (object instanceof THiveOutput) {
        THiveOutput instance = (THiveOutput) object;
        input(instance.input());
        external(instance.external());
        if ((bits & 0x1L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x2L;
        }
        format(instance.format());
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
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          encoder(instance.encoder());
          bits |= 0x40L;
        }
        Optional<String> tableOptional = instance.table();
        if (tableOptional.isPresent()) {
          table(tableOptional);
        }
      }
    }

    /**
     * Initializes the value for the {@link THiveOutput#input() input} attribute.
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
     * Initializes the value for the {@link THiveOutput#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveOutput#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<?> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Put one entry to the {@link THiveOutput#options() options} map.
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
     * Put one entry to the {@link THiveOutput#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link THiveOutput#options() options} map. Nulls are not permitted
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
     * Put all mappings from the specified map as entries to {@link THiveOutput#options() options} map. Nulls are not permitted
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
     * Initializes the optional value {@link THiveOutput#queryName() queryName} to queryName.
     * @param queryName The value for queryName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder queryName(Optional<String> queryName) {
      this.queryName = Objects.requireNonNull(queryName, "queryName");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveOutput#outputMode() outputMode} attribute.
     * @param outputMode The value for outputMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder outputMode(OutputMode outputMode) {
      this.outputMode = Objects.requireNonNull(outputMode, "outputMode");
      return this;
    }

    /**
     * Initializes the optional value {@link THiveOutput#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Trigger trigger) {
      this.trigger = Objects.requireNonNull(trigger, "trigger");
      return this;
    }

    /**
     * Initializes the optional value {@link THiveOutput#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Optional<? extends Trigger> trigger) {
      this.trigger = trigger.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link THiveOutput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link THiveOutput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link THiveOutput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link THiveOutput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link THiveOutput#table() table} to table.
     * @param table The value for table
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder table(String table) {
      this.table = Objects.requireNonNull(table, "table");
      return this;
    }

    /**
     * Initializes the optional value {@link THiveOutput#table() table} to table.
     * @param table The value for table
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder table(Optional<String> table) {
      this.table = table.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link THiveOutput#format() format} attribute.
     * @param format The value for format 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder format(String format) {
      this.format = Objects.requireNonNull(format, "format");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveOutput#external() external} attribute.
     * @param external The value for external 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder external(boolean external) {
      this.external = external;
      optBits |= OPT_BIT_EXTERNAL;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTHiveOutput ImmutableTHiveOutput}.
     * @return An immutable instance of THiveOutput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTHiveOutput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTHiveOutput(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean externalIsSet() {
      return (optBits & OPT_BIT_EXTERNAL) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build THiveOutput, some of required attributes are not set " + attributes;
    }
  }
}
