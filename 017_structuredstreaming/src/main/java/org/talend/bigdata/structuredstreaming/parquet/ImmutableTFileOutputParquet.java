package org.talend.bigdata.structuredstreaming.parquet;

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

@Generated(
        from = "TFileOutputParquet",
        generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableTFileOutputParquet extends TFileOutputParquet {
  private final Dataset<Row> input;
  private final Encoder<Row> encoder;
  private final Class<?> rowClass;
  private final ImmutableMap<String, String> options;
  private final Optional<String> queryName;
  private final @Nullable Trigger trigger;
  private final SparkSession sparkSession;
  private final String path;
  private final FileWriter.FileFormat format;
  private final boolean isOverride;
  private final transient OutputMode outputMode;
  private final boolean sortColumnsAlphabetically;
  private final String[] partitionColumns;
  private final boolean overrideDatesTZwithUTC;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTFileOutputParquet(
      Dataset<Row> input,
      SparkSession sparkSession,
      String path,
      FileWriter.FileFormat format) {
    this.input = Objects.requireNonNull(input, "input");
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.path = Objects.requireNonNull(path, "path");
    this.format = Objects.requireNonNull(format, "format");
    this.trigger = null;
    this.encoder = this.initShim.encoder();
    this.rowClass = this.initShim.rowClass();
    this.options = this.initShim.options();
    this.queryName = this.initShim.queryName();
    this.isOverride = this.initShim.isOverride();
    this.outputMode = this.initShim.outputMode();
    this.sortColumnsAlphabetically = this.initShim.sortColumnsAlphabetically();
    this.partitionColumns = this.initShim.partitionColumns();
    this.overrideDatesTZwithUTC = this.initShim.overrideDatesTZwithUTC();
    this.initShim = null;
  }

  private ImmutableTFileOutputParquet(ImmutableTFileOutputParquet.Builder builder) {
    this.input = builder.input;
    this.trigger = builder.trigger;
    this.sparkSession = builder.sparkSession;
    this.path = builder.path;
    this.format = builder.format;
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
      FileWriter.FileFormat format,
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
    this.format = format;
    this.initShim.isOverride(isOverride);
    this.initShim.sortColumnsAlphabetically(sortColumnsAlphabetically);
    this.initShim.partitionColumns(partitionColumns);
    this.initShim.overrideDatesTZwithUTC(overrideDatesTZwithUTC);
    this.encoder = this.initShim.encoder();
    this.rowClass = this.initShim.rowClass();
    this.options = this.initShim.options();
    this.queryName = this.initShim.queryName();
    this.isOverride = this.initShim.isOverride();
    this.outputMode = this.initShim.outputMode();
    this.sortColumnsAlphabetically = this.initShim.sortColumnsAlphabetically();
    this.partitionColumns = this.initShim.partitionColumns();
    this.overrideDatesTZwithUTC = this.initShim.overrideDatesTZwithUTC();
    this.initShim = null;
  }

  @Generated(
      from = "TFileOutputParquet",
      generator = "Immutables")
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
  public Optional<Trigger> trigger() {
    return Optional.ofNullable(trigger);
  }

  @Override
  public SparkSession sparkSession() {
    return sparkSession;
  }

  @Override
  public String path() {
    return path;
  }

  @Override
  public FileWriter.FileFormat format() {
    return format;
  }

  @Override
  public boolean isOverride() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isOverride()
        : this.isOverride;
  }

  @Override
  public OutputMode outputMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.outputMode()
        : this.outputMode;
  }

  @Override
  boolean sortColumnsAlphabetically() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.sortColumnsAlphabetically()
        : this.sortColumnsAlphabetically;
  }

  @Override
  String[] partitionColumns() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.partitionColumns().clone()
        : this.partitionColumns.clone();
  }

  @Override
  boolean overrideDatesTZwithUTC() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.overrideDatesTZwithUTC()
        : this.overrideDatesTZwithUTC;
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  public final ImmutableTFileOutputParquet withTrigger(Trigger value) {
    @Nullable Trigger newValue = Objects.requireNonNull(value, "trigger");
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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

  public final ImmutableTFileOutputParquet withFormat(FileWriter.FileFormat value) {
    FileWriter.FileFormat newValue = Objects.requireNonNull(value, "format");
    if (this.format == newValue) return this;
    return new ImmutableTFileOutputParquet(
        this.input,
        this.encoder,
        this.rowClass,
        this.options,
        this.queryName,
        this.trigger,
        this.sparkSession,
        this.path,
        newValue,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        value,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        value,
        this.partitionColumns,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        newValue,
        this.overrideDatesTZwithUTC);
  }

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
        this.format,
        this.isOverride,
        this.sortColumnsAlphabetically,
        this.partitionColumns,
        value);
  }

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
        && format.equals(another.format)
        && isOverride == another.isOverride
        && outputMode.equals(another.outputMode)
        && sortColumnsAlphabetically == another.sortColumnsAlphabetically
        && Arrays.equals(partitionColumns, another.partitionColumns)
        && overrideDatesTZwithUTC == another.overrideDatesTZwithUTC;
  }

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
    h += (h << 5) + format.hashCode();
    h += (h << 5) + Booleans.hashCode(isOverride);
    h += (h << 5) + outputMode.hashCode();
    h += (h << 5) + Booleans.hashCode(sortColumnsAlphabetically);
    h += (h << 5) + Arrays.hashCode(partitionColumns);
    h += (h << 5) + Booleans.hashCode(overrideDatesTZwithUTC);
    return h;
  }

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
        .add("format", format)
        .add("isOverride", isOverride)
        .add("outputMode", outputMode)
        .add("sortColumnsAlphabetically", sortColumnsAlphabetically)
        .add("partitionColumns", Arrays.toString(partitionColumns))
        .add("overrideDatesTZwithUTC", overrideDatesTZwithUTC)
        .toString();
  }

  public static ImmutableTFileOutputParquet of(
      Dataset<Row> input,
      SparkSession sparkSession,
      String path,
      FileWriter.FileFormat format) {
    return new ImmutableTFileOutputParquet(input, sparkSession, path, format);
  }

  public static ImmutableTFileOutputParquet copyOf(TFileOutputParquet instance) {
    if (instance instanceof ImmutableTFileOutputParquet) {
      return (ImmutableTFileOutputParquet) instance;
    }
    return ImmutableTFileOutputParquet.builder()
        .from(instance)
        .build();
  }

  public static ImmutableTFileOutputParquet.Builder builder() {
    return new ImmutableTFileOutputParquet.Builder();
  }

  @Generated(
      from = "TFileOutputParquet",
      generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private static final long INIT_BIT_SPARK_SESSION = 0x2L;
    private static final long INIT_BIT_PATH = 0x4L;
    private static final long INIT_BIT_FORMAT = 0x8L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_IS_OVERRIDE = 0x2L;
    private static final long OPT_BIT_SORT_COLUMNS_ALPHABETICALLY = 0x4L;
    private static final long OPT_BIT_OVERRIDE_DATES_T_ZWITH_U_T_C = 0x8L;
    private long initBits = 0xfL;
    private long optBits;

    private @Nullable Dataset<Row> input;
    private @Nullable Encoder<Row> encoder;
    private @Nullable Class<?> rowClass;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private @Nullable Optional<String> queryName;
    private @Nullable Trigger trigger;
    private @Nullable SparkSession sparkSession;
    private @Nullable String path;
    private @Nullable FileWriter.FileFormat format;
    private boolean isOverride;
    private boolean sortColumnsAlphabetically;
    private @Nullable String[] partitionColumns;
    private boolean overrideDatesTZwithUTC;

    private Builder() {
    }

    @CanIgnoreReturnValue 
    public final Builder from(TFileOutputParquet instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder from(StreamWriter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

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
        partitionColumns(instance.partitionColumns());
        if ((bits & 0x1L) == 0) {
          format(instance.format());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          Optional<Trigger> triggerOptional = instance.trigger();
          if (triggerOptional.isPresent()) {
            trigger(triggerOptional);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          encoder(instance.encoder());
          bits |= 0x4L;
        }
        input(instance.input());
        if ((bits & 0x8L) == 0) {
          path(instance.path());
          bits |= 0x8L;
        }
        overrideDatesTZwithUTC(instance.overrideDatesTZwithUTC());
        if ((bits & 0x10L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x10L;
        }
        sortColumnsAlphabetically(instance.sortColumnsAlphabetically());
        if ((bits & 0x20L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          isOverride(instance.isOverride());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          queryName(instance.queryName());
          bits |= 0x100L;
        }
      }
      if (object instanceof StreamWriter) {
        StreamWriter instance = (StreamWriter) object;
        if ((bits & 0x40L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x40L;
        }
        if ((bits & 0x100L) == 0) {
          queryName(instance.queryName());
          bits |= 0x100L;
        }
        if ((bits & 0x2L) == 0) {
          Optional<Trigger> triggerOptional = instance.trigger();
          if (triggerOptional.isPresent()) {
            trigger(triggerOptional);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x10L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x10L;
        }
        if ((bits & 0x4L) == 0) {
          encoder(instance.encoder());
          bits |= 0x4L;
        }
      }
      if (object instanceof FileWriter) {
        FileWriter instance = (FileWriter) object;
        if ((bits & 0x8L) == 0) {
          path(instance.path());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          rowClass(instance.rowClass());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x20L;
        }
        if ((bits & 0x1L) == 0) {
          format(instance.format());
          bits |= 0x1L;
        }
        if ((bits & 0x40L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          isOverride(instance.isOverride());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          queryName(instance.queryName());
          bits |= 0x100L;
        }
        if ((bits & 0x2L) == 0) {
          Optional<Trigger> triggerOptional = instance.trigger();
          if (triggerOptional.isPresent()) {
            trigger(triggerOptional);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          encoder(instance.encoder());
          bits |= 0x4L;
        }
      }
    }

    @CanIgnoreReturnValue 
    public final Builder input(Dataset<Row> input) {
      this.input = Objects.requireNonNull(input, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<?> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder putOptions(String key, String value) {
      this.options.put(key, value);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder putOptions(Map.Entry<String, ? extends String> entry) {
      this.options.put(entry);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder options(Map<String, ? extends String> entries) {
      this.options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    @CanIgnoreReturnValue 
    public final Builder putAllOptions(Map<String, ? extends String> entries) {
      this.options.putAll(entries);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder queryName(Optional<String> queryName) {
      this.queryName = Objects.requireNonNull(queryName, "queryName");
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder trigger(Trigger trigger) {
      this.trigger = Objects.requireNonNull(trigger, "trigger");
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder trigger(Optional<? extends Trigger> trigger) {
      this.trigger = trigger.orElse(null);
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder sparkSession(SparkSession sparkSession) {
      this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
      initBits &= ~INIT_BIT_SPARK_SESSION;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder path(String path) {
      this.path = Objects.requireNonNull(path, "path");
      initBits &= ~INIT_BIT_PATH;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder format(FileWriter.FileFormat format) {
      this.format = Objects.requireNonNull(format, "format");
      initBits &= ~INIT_BIT_FORMAT;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder isOverride(boolean isOverride) {
      this.isOverride = isOverride;
      optBits |= OPT_BIT_IS_OVERRIDE;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder sortColumnsAlphabetically(boolean sortColumnsAlphabetically) {
      this.sortColumnsAlphabetically = sortColumnsAlphabetically;
      optBits |= OPT_BIT_SORT_COLUMNS_ALPHABETICALLY;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder partitionColumns(String... partitionColumns) {
      this.partitionColumns = partitionColumns.clone();
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder overrideDatesTZwithUTC(boolean overrideDatesTZwithUTC) {
      this.overrideDatesTZwithUTC = overrideDatesTZwithUTC;
      optBits |= OPT_BIT_OVERRIDE_DATES_T_ZWITH_U_T_C;
      return this;
    }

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
      if ((initBits & INIT_BIT_FORMAT) != 0) attributes.add("format");
      return "Cannot build TFileOutputParquet, some of required attributes are not set " + attributes;
    }
  }
}
