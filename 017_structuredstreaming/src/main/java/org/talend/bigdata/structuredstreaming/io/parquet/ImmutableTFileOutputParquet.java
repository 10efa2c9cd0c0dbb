package org.talend.bigdata.structuredstreaming.io.parquet;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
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

@Generated(from = "TFileOutputParquet", generator = "Immutables")
@SuppressWarnings({ "all" })
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableTFileOutputParquet extends TFileOutputParquet {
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
  private final boolean sortColumnsAlphabetically;
  private final String[] partitionColumns;
  private final boolean overrideDatesTZwithUTC;

  private ImmutableTFileOutputParquet(
      Dataset<Row> input,
      SparkSession sparkSession,
      String path) {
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
    this.sortColumnsAlphabetically = initShim.sortColumnsAlphabetically();
    this.partitionColumns = initShim.partitionColumns();
    this.overrideDatesTZwithUTC = initShim.overrideDatesTZwithUTC();
    this.initShim = null;
  }

  private ImmutableTFileOutputParquet(ImmutableTFileOutputParquet.Builder builder) {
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
    if (builder.sortColumnsAlphabeticallyIsSet()) {
      initShim.sortColumnsAlphabetically(builder.sortColumnsAlphabetically);
    }
    if (builder.partitionColumns != null) {
      initShim.partitionColumns(builder.partitionColumns);
    }
    if (builder.overrideDatesTZwithUTCIsSet()) {
      initShim.overrideDatesTZwithUTC(builder.overrideDatesTZwithUTC);
    }
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.isOverride = initShim.isOverride();
    this.outputMode = initShim.outputMode();
    this.sortColumnsAlphabetically = initShim.sortColumnsAlphabetically();
    this.partitionColumns = initShim.partitionColumns();
    this.overrideDatesTZwithUTC = initShim.overrideDatesTZwithUTC();
    this.initShim = null;
  }

  private ImmutableTFileOutputParquet(
      Dataset<Row> input,
      Encoder<Row> encoder,
      Class<?> rowClass,
      ImmutableMap<String, String> options,
      Optional<String> queryName,
      @Nullable Trigger trigger,
      SparkSession sparkSession,
      String path,
      boolean isOverride,
      boolean sortColumnsAlphabetically,
      String[] partitionColumns,
      boolean overrideDatesTZwithUTC) {
    this.input = input;
    this.initShim.encoder(encoder);
    this.initShim.rowClass(rowClass);
    this.initShim.options(options);
    this.initShim.queryName(queryName);
    this.trigger = trigger;
    this.sparkSession = sparkSession;
    this.path = path;
    this.initShim.isOverride(isOverride);
    this.initShim.sortColumnsAlphabetically(sortColumnsAlphabetically);
    this.initShim.partitionColumns(partitionColumns);
    this.initShim.overrideDatesTZwithUTC(overrideDatesTZwithUTC);
    this.encoder = initShim.encoder();
    this.rowClass = initShim.rowClass();
    this.options = initShim.options();
    this.queryName = initShim.queryName();
    this.isOverride = initShim.isOverride();
    this.outputMode = initShim.outputMode();
    this.sortColumnsAlphabetically = initShim.sortColumnsAlphabetically();
    this.partitionColumns = initShim.partitionColumns();
    this.overrideDatesTZwithUTC = initShim.overrideDatesTZwithUTC();
    this.initShim = null;
  }

  @Generated(from = "TFileOutputParquet", generator = "Immutables")
  private final class InitShim {
    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private Encoder<Row> encoder;

    Encoder<Row> encoder() {
      if (encoderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (encoderBuildStage == STAGE_UNINITIALIZED) {
        encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(ImmutableTFileOutputParquet.super.encoder(), "encoder");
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
        this.rowClass = Objects.requireNonNull(ImmutableTFileOutputParquet.super.rowClass(), "rowClass");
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
        this.options = ImmutableMap.copyOf(ImmutableTFileOutputParquet.super.options());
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
        this.queryName = Objects.requireNonNull(ImmutableTFileOutputParquet.super.queryName(), "queryName");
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
        this.isOverride = ImmutableTFileOutputParquet.super.isOverride();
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
        this.outputMode = Objects.requireNonNull(ImmutableTFileOutputParquet.super.outputMode(), "outputMode");
        outputModeBuildStage = STAGE_INITIALIZED;
      }
      return this.outputMode;
    }

    private byte sortColumnsAlphabeticallyBuildStage = STAGE_UNINITIALIZED;
    private boolean sortColumnsAlphabetically;

    boolean sortColumnsAlphabetically() {
      if (sortColumnsAlphabeticallyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sortColumnsAlphabeticallyBuildStage == STAGE_UNINITIALIZED) {
        sortColumnsAlphabeticallyBuildStage = STAGE_INITIALIZING;
        this.sortColumnsAlphabetically = ImmutableTFileOutputParquet.super.sortColumnsAlphabetically();
        sortColumnsAlphabeticallyBuildStage = STAGE_INITIALIZED;
      }
      return this.sortColumnsAlphabetically;
    }

    void sortColumnsAlphabetically(boolean sortColumnsAlphabetically) {
      this.sortColumnsAlphabetically = sortColumnsAlphabetically;
      sortColumnsAlphabeticallyBuildStage = STAGE_INITIALIZED;
    }

    private byte partitionColumnsBuildStage = STAGE_UNINITIALIZED;
    private String[] partitionColumns;

    String[] partitionColumns() {
      if (partitionColumnsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (partitionColumnsBuildStage == STAGE_UNINITIALIZED) {
        partitionColumnsBuildStage = STAGE_INITIALIZING;
        this.partitionColumns = ImmutableTFileOutputParquet.super.partitionColumns().clone();
        partitionColumnsBuildStage = STAGE_INITIALIZED;
      }
      return this.partitionColumns;
    }

    void partitionColumns(String[] partitionColumns) {
      this.partitionColumns = partitionColumns;
      partitionColumnsBuildStage = STAGE_INITIALIZED;
    }

    private byte overrideDatesTZwithUTCBuildStage = STAGE_UNINITIALIZED;
    private boolean overrideDatesTZwithUTC;

    boolean overrideDatesTZwithUTC() {
      if (overrideDatesTZwithUTCBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (overrideDatesTZwithUTCBuildStage == STAGE_UNINITIALIZED) {
        overrideDatesTZwithUTCBuildStage = STAGE_INITIALIZING;
        this.overrideDatesTZwithUTC = ImmutableTFileOutputParquet.super.overrideDatesTZwithUTC();
        overrideDatesTZwithUTCBuildStage = STAGE_INITIALIZED;
      }
      return this.overrideDatesTZwithUTC;
    }

    void overrideDatesTZwithUTC(boolean overrideDatesTZwithUTC) {
      this.overrideDatesTZwithUTC = overrideDatesTZwithUTC;
      overrideDatesTZwithUTCBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (queryNameBuildStage == STAGE_INITIALIZING) attributes.add("queryName");
      if (isOverrideBuildStage == STAGE_INITIALIZING) attributes.add("isOverride");
      if (outputModeBuildStage == STAGE_INITIALIZING) attributes.add("outputMode");
      if (sortColumnsAlphabeticallyBuildStage == STAGE_INITIALIZING) attributes.add("sortColumnsAlphabetically");
      if (partitionColumnsBuildStage == STAGE_INITIALIZING) attributes.add("partitionColumns");
      if (overrideDatesTZwithUTCBuildStage == STAGE_INITIALIZING) attributes.add("overrideDatesTZwithUTC");
      return "Cannot build TFileOutputParquet, attribute initializers form cycle " + attributes;
    }
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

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
   * @return The value of the {@code sortColumnsAlphabetically} attribute
   */
  @Override
  boolean sortColumnsAlphabetically() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.sortColumnsAlphabetically()
        : this.sortColumnsAlphabetically;
  }

  /**
   * @return The value of the {@code partitionColumns} attribute
   */
  @Override
  String[] partitionColumns() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.partitionColumns().clone()
        : this.partitionColumns.clone();
  }

  /**
   * @return The value of the {@code overrideDatesTZwithUTC} attribute
   */
  @Override
  boolean overrideDatesTZwithUTC() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.overrideDatesTZwithUTC()
        : this.overrideDatesTZwithUTC;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileOutputParquet#input() input} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileOutputParquet withInput(Dataset<Row> value) {
    if (this.input == value) return this;
    Dataset<Row> newValue = Objects.requireNonNull(value, "input");
    return new ImmutableTFileOutputParquet(
        newValue,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StreamWriter#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileOutputParquet withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTFileOutputParquet(
        this.input,
        newValue,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StreamWriter#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileOutputParquet withRowClass(Class<?> value) {
    if (this.rowClass == value) return this;
    Class<?> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        newValue,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link StreamWriter#options() options}.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileOutputParquet withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        newValue,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StreamWriter#queryName() queryName} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for queryName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileOutputParquet withQueryName(Optional<String> value) {
    Optional<String> newValue = Objects.requireNonNull(value, "queryName");
    if (this.queryName.equals(newValue)) return this;
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        newValue,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StreamWriter#trigger() trigger} attribute.
   * @param value The value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileOutputParquet withTrigger(Trigger value) {
    Trigger newValue = Objects.requireNonNull(value, "trigger");
    if (this.trigger == newValue) return this;
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        newValue,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StreamWriter#trigger() trigger} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for trigger
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileOutputParquet withTrigger(Optional<? extends Trigger> optional) {
    @Nullable Trigger value = optional.orElse(null);
    if (this.trigger == value) return this;
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        value,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileWriter#sparkSession() sparkSession} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileOutputParquet withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        newValue,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileWriter#path() path} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileOutputParquet withPath(String value) {
    String newValue = Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        newValue,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileWriter#isOverride() isOverride} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isOverride
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileOutputParquet withIsOverride(boolean value) {
    if (this.isOverride == value) return this;
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        value,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileOutputParquet#sortColumnsAlphabetically() sortColumnsAlphabetically} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sortColumnsAlphabetically
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileOutputParquet withSortColumnsAlphabetically(boolean value) {
    if (this.sortColumnsAlphabetically == value) return this;
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        value,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object with array that replaces the content of {@link TFileOutputParquet#partitionColumns() partitionColumns}.
   * If the array is empty, this is equivalent to a "clear" operation.
   * The input array is cloned before being saved as attribute values.
   * @param elements The non-null elements for partitionColumns
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileOutputParquet withPartitionColumns(String... elements) {
    String[] newValue = elements.clone();
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        newValue,
        this.overrideDatesTZwithUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileOutputParquet#overrideDatesTZwithUTC() overrideDatesTZwithUTC} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for overrideDatesTZwithUTC
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileOutputParquet withOverrideDatesTZwithUTC(boolean value) {
    if (this.overrideDatesTZwithUTC == value) return this;
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTFileOutputParquet} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTFileOutputParquet
        && equalTo(0, (ImmutableTFileOutputParquet) another);
  }

  private boolean equalTo(int synthetic, ImmutableTFileOutputParquet another) {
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
        && sortColumnsAlphabetically == another.sortColumnsAlphabetically
        && Arrays.equals(partitionColumns, another.partitionColumns)
        && overrideDatesTZwithUTC == another.overrideDatesTZwithUTC;
  }

  /**
   * Computes a hash code from attributes: {@code input}, {@code encoder}, {@code rowClass}, {@code options}, {@code queryName}, {@code trigger}, {@code sparkSession}, {@code path}, {@code isOverride}, {@code outputMode}, {@code sortColumnsAlphabetically}, {@code partitionColumns}, {@code overrideDatesTZwithUTC}.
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
    h += (h << 5) + Booleans.hashCode(sortColumnsAlphabetically);
    h += (h << 5) + Arrays.hashCode(partitionColumns);
    h += (h << 5) + Booleans.hashCode(overrideDatesTZwithUTC);
    return h;
  }

  /**
   * Prints the immutable value {@code TFileOutputParquet} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TFileOutputParquet")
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
        .add("sortColumnsAlphabetically", sortColumnsAlphabetically)
        .add("partitionColumns", Arrays.toString(partitionColumns))
        .add("overrideDatesTZwithUTC", overrideDatesTZwithUTC)
        .toString();
  }

  /**
   * Construct a new immutable {@code TFileOutputParquet} instance.
   * @param input The value for the {@code input} attribute
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @param path The value for the {@code path} attribute
   * @return An immutable TFileOutputParquet instance
   */
  public static ImmutableTFileOutputParquet of(Dataset<Row> input, SparkSession sparkSession, String path) {
    return new ImmutableTFileOutputParquet(input, sparkSession, path);
  }

  /**
   * Creates an immutable copy of a {@link TFileOutputParquet} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TFileOutputParquet instance
   */
  public static ImmutableTFileOutputParquet copyOf(TFileOutputParquet instance) {
    if (instance instanceof ImmutableTFileOutputParquet) {
      return (ImmutableTFileOutputParquet) instance;
    }
    return ImmutableTFileOutputParquet.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTFileOutputParquet ImmutableTFileOutputParquet}.
   * <pre>
   * ImmutableTFileOutputParquet.builder()
   *    .input(org.apache.spark.sql.Dataset&amp;lt;org.apache.spark.sql.Row&amp;gt;) // required {@link TFileOutputParquet#input() input}
   *    .encoder(org.apache.spark.sql.Encoder&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link StreamWriter#encoder() encoder}
   *    .rowClass(Class&amp;lt;?&amp;gt;) // optional {@link StreamWriter#rowClass() rowClass}
   *    .putOptions|putAllOptions(Map&amp;lt;String, String&amp;gt;) // {@link StreamWriter#options() options} mappings
   *    .queryName(Optional&amp;lt;String&amp;gt;) // optional {@link StreamWriter#queryName() queryName}
   *    .trigger(org.apache.spark.sql.streaming.Trigger) // optional {@link StreamWriter#trigger() trigger}
   *    .sparkSession(org.apache.spark.sql.SparkSession) // required {@link FileWriter#sparkSession() sparkSession}
   *    .path(String) // required {@link FileWriter#path() path}
   *    .isOverride(boolean) // optional {@link FileWriter#isOverride() isOverride}
   *    .sortColumnsAlphabetically(boolean) // optional {@link TFileOutputParquet#sortColumnsAlphabetically() sortColumnsAlphabetically}
   *    .partitionColumns(String...) // optional {@link TFileOutputParquet#partitionColumns() partitionColumns}
   *    .overrideDatesTZwithUTC(boolean) // optional {@link TFileOutputParquet#overrideDatesTZwithUTC() overrideDatesTZwithUTC}
   *    .build();
   * </pre>
   * @return A new ImmutableTFileOutputParquet builder
   */
  public static ImmutableTFileOutputParquet.Builder builder() {
    return new ImmutableTFileOutputParquet.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTFileOutputParquet ImmutableTFileOutputParquet}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TFileOutputParquet", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private static final long INIT_BIT_SPARK_SESSION = 0x2L;
    private static final long INIT_BIT_PATH = 0x4L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_IS_OVERRIDE = 0x2L;
    private static final long OPT_BIT_SORT_COLUMNS_ALPHABETICALLY = 0x4L;
    private static final long OPT_BIT_OVERRIDE_DATES_T_ZWITH_U_T_C = 0x8L;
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
    private boolean sortColumnsAlphabetically;
    private @Nullable String[] partitionColumns;
    private boolean overrideDatesTZwithUTC;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TFileOutputParquet} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TFileOutputParquet instance) {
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

    private void from(Object object) {
      long bits = 0;
      if (object instanceof TFileOutputParquet) {
        TFileOutputParquet instance = (TFileOutputParquet) object;
        input(instance.input());
        if ((bits & 0x4L) == 0) {
          path(instance.path());
          bits |= 0x4L;
        }
        overrideDatesTZwithUTC(instance.overrideDatesTZwithUTC());
        if ((bits & 0x2L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x2L;
        }
        sortColumnsAlphabetically(instance.sortColumnsAlphabetically());
        if ((bits & 0x1L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x1L;
        }
        partitionColumns(instance.partitionColumns());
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
        if ((bits & 0x4L) == 0) {
          path(instance.path());
          bits |= 0x4L;
        }
        if ((bits & 0x2L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x2L;
        }
        if ((bits & 0x1L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x1L;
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
    }

    /**
     * Initializes the value for the {@link TFileOutputParquet#input() input} attribute.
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
     * Initializes the value for the {@link StreamWriter#encoder() encoder} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link StreamWriter#encoder() encoder}.</em>
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Initializes the value for the {@link StreamWriter#rowClass() rowClass} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link StreamWriter#rowClass() rowClass}.</em>
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<?> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Put one entry to the {@link StreamWriter#options() options} map.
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
     * Put one entry to the {@link StreamWriter#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link StreamWriter#options() options} map. Nulls are not permitted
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
     * Put all mappings from the specified map as entries to {@link StreamWriter#options() options} map. Nulls are not permitted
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
     * Initializes the optional value {@link StreamWriter#queryName() queryName} to queryName.
     * @param queryName The value for queryName
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder queryName(Optional<String> queryName) {
      this.queryName = Objects.requireNonNull(queryName, "queryName");
      return this;
    }

    /**
     * Initializes the optional value {@link StreamWriter#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Trigger trigger) {
      this.trigger = Objects.requireNonNull(trigger, "trigger");
      return this;
    }

    /**
     * Initializes the optional value {@link StreamWriter#trigger() trigger} to trigger.
     * @param trigger The value for trigger
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder trigger(Optional<? extends Trigger> trigger) {
      this.trigger = trigger.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link FileWriter#sparkSession() sparkSession} attribute.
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
     * Initializes the value for the {@link FileWriter#path() path} attribute.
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
     * Initializes the value for the {@link FileWriter#isOverride() isOverride} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileWriter#isOverride() isOverride}.</em>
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
     * Initializes the value for the {@link TFileOutputParquet#sortColumnsAlphabetically() sortColumnsAlphabetically} attribute.
     * @param sortColumnsAlphabetically The value for sortColumnsAlphabetically 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder sortColumnsAlphabetically(boolean sortColumnsAlphabetically) {
      this.sortColumnsAlphabetically = sortColumnsAlphabetically;
      optBits |= OPT_BIT_SORT_COLUMNS_ALPHABETICALLY;
      return this;
    }

    /**
     * Initializes the value for the {@link TFileOutputParquet#partitionColumns() partitionColumns} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TFileOutputParquet#partitionColumns() partitionColumns}.</em>
     * @param elements The elements for partitionColumns
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder partitionColumns(String... elements) {
      this.partitionColumns = elements.clone();
      return this;
    }

    /**
     * Initializes the value for the {@link TFileOutputParquet#overrideDatesTZwithUTC() overrideDatesTZwithUTC} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TFileOutputParquet#overrideDatesTZwithUTC() overrideDatesTZwithUTC}.</em>
     * @param overrideDatesTZwithUTC The value for overrideDatesTZwithUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder overrideDatesTZwithUTC(boolean overrideDatesTZwithUTC) {
      this.overrideDatesTZwithUTC = overrideDatesTZwithUTC;
      optBits |= OPT_BIT_OVERRIDE_DATES_T_ZWITH_U_T_C;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTFileOutputParquet ImmutableTFileOutputParquet}.
     * @return An immutable instance of TFileOutputParquet
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTFileOutputParquet build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTFileOutputParquet(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean isOverrideIsSet() {
      return (optBits & OPT_BIT_IS_OVERRIDE) != 0;
    }

    private boolean sortColumnsAlphabeticallyIsSet() {
      return (optBits & OPT_BIT_SORT_COLUMNS_ALPHABETICALLY) != 0;
    }

    private boolean overrideDatesTZwithUTCIsSet() {
      return (optBits & OPT_BIT_OVERRIDE_DATES_T_ZWITH_U_T_C) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
      return "Cannot build TFileOutputParquet, some of required attributes are not set " + attributes;
    }
  }
}
