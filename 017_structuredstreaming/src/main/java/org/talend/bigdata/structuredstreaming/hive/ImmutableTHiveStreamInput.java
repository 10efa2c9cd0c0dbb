package org.talend.bigdata.structuredstreaming.hive;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.apache.spark.sql.SparkSession;
import org.immutables.value.Generated;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "THiveStreamInput", generator = "Immutables")
@Immutable
public final class ImmutableTHiveStreamInput extends THiveStreamInput {
  private final SparkSession sparkSession;
  private final String tableName;
  private final String sqlQuery;
  private final String databaseName;
  private final String streamViewName;
  private final String externalTablePath;
  private final String format;
  private final @Nullable StreamReader.WatermarkingType enableWatermarking;
  private final @Nullable String watermarkColumn;
  private final @Nullable String watermarkDelay;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTHiveStreamInput(ImmutableTHiveStreamInput.Builder builder) {
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    if (builder.sparkSession != null) {
      initShim.sparkSession(builder.sparkSession);
    }
    if (builder.tableName != null) {
      initShim.tableName(builder.tableName);
    }
    if (builder.sqlQuery != null) {
      initShim.sqlQuery(builder.sqlQuery);
    }
    if (builder.databaseName != null) {
      initShim.databaseName(builder.databaseName);
    }
    if (builder.streamViewName != null) {
      initShim.streamViewName(builder.streamViewName);
    }
    if (builder.externalTablePath != null) {
      initShim.externalTablePath(builder.externalTablePath);
    }
    if (builder.format != null) {
      initShim.format(builder.format);
    }
    this.sparkSession = initShim.sparkSession();
    this.tableName = initShim.tableName();
    this.sqlQuery = initShim.sqlQuery();
    this.databaseName = initShim.databaseName();
    this.streamViewName = initShim.streamViewName();
    this.externalTablePath = initShim.externalTablePath();
    this.format = initShim.format();
    this.initShim = null;
  }

  private ImmutableTHiveStreamInput(
      SparkSession sparkSession,
      String tableName,
      String sqlQuery,
      String databaseName,
      String streamViewName,
      String externalTablePath,
      String format,
      @Nullable StreamReader.WatermarkingType enableWatermarking,
      @Nullable String watermarkColumn,
      @Nullable String watermarkDelay) {
    this.sparkSession = sparkSession;
    this.tableName = tableName;
    this.sqlQuery = sqlQuery;
    this.databaseName = databaseName;
    this.streamViewName = streamViewName;
    this.externalTablePath = externalTablePath;
    this.format = format;
    this.enableWatermarking = enableWatermarking;
    this.watermarkColumn = watermarkColumn;
    this.watermarkDelay = watermarkDelay;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "THiveStreamInput", generator = "Immutables")
  private final class InitShim {
    private byte sparkSessionBuildStage = STAGE_UNINITIALIZED;
    private SparkSession sparkSession;

    SparkSession sparkSession() {
      if (sparkSessionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sparkSessionBuildStage == STAGE_UNINITIALIZED) {
        sparkSessionBuildStage = STAGE_INITIALIZING;
        this.sparkSession = Objects.requireNonNull(ImmutableTHiveStreamInput.super.sparkSession(), "sparkSession");
        sparkSessionBuildStage = STAGE_INITIALIZED;
      }
      return this.sparkSession;
    }

    void sparkSession(SparkSession sparkSession) {
      this.sparkSession = sparkSession;
      sparkSessionBuildStage = STAGE_INITIALIZED;
    }

    private byte tableNameBuildStage = STAGE_UNINITIALIZED;
    private String tableName;

    String tableName() {
      if (tableNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (tableNameBuildStage == STAGE_UNINITIALIZED) {
        tableNameBuildStage = STAGE_INITIALIZING;
        this.tableName = Objects.requireNonNull(ImmutableTHiveStreamInput.super.tableName(), "tableName");
        tableNameBuildStage = STAGE_INITIALIZED;
      }
      return this.tableName;
    }

    void tableName(String tableName) {
      this.tableName = tableName;
      tableNameBuildStage = STAGE_INITIALIZED;
    }

    private byte sqlQueryBuildStage = STAGE_UNINITIALIZED;
    private String sqlQuery;

    String sqlQuery() {
      if (sqlQueryBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sqlQueryBuildStage == STAGE_UNINITIALIZED) {
        sqlQueryBuildStage = STAGE_INITIALIZING;
        this.sqlQuery = Objects.requireNonNull(ImmutableTHiveStreamInput.super.sqlQuery(), "sqlQuery");
        sqlQueryBuildStage = STAGE_INITIALIZED;
      }
      return this.sqlQuery;
    }

    void sqlQuery(String sqlQuery) {
      this.sqlQuery = sqlQuery;
      sqlQueryBuildStage = STAGE_INITIALIZED;
    }

    private byte databaseNameBuildStage = STAGE_UNINITIALIZED;
    private String databaseName;

    String databaseName() {
      if (databaseNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (databaseNameBuildStage == STAGE_UNINITIALIZED) {
        databaseNameBuildStage = STAGE_INITIALIZING;
        this.databaseName = Objects.requireNonNull(ImmutableTHiveStreamInput.super.databaseName(), "databaseName");
        databaseNameBuildStage = STAGE_INITIALIZED;
      }
      return this.databaseName;
    }

    void databaseName(String databaseName) {
      this.databaseName = databaseName;
      databaseNameBuildStage = STAGE_INITIALIZED;
    }

    private byte streamViewNameBuildStage = STAGE_UNINITIALIZED;
    private String streamViewName;

    String streamViewName() {
      if (streamViewNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (streamViewNameBuildStage == STAGE_UNINITIALIZED) {
        streamViewNameBuildStage = STAGE_INITIALIZING;
        this.streamViewName = Objects.requireNonNull(ImmutableTHiveStreamInput.super.streamViewName(), "streamViewName");
        streamViewNameBuildStage = STAGE_INITIALIZED;
      }
      return this.streamViewName;
    }

    void streamViewName(String streamViewName) {
      this.streamViewName = streamViewName;
      streamViewNameBuildStage = STAGE_INITIALIZED;
    }

    private byte externalTablePathBuildStage = STAGE_UNINITIALIZED;
    private String externalTablePath;

    String externalTablePath() {
      if (externalTablePathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (externalTablePathBuildStage == STAGE_UNINITIALIZED) {
        externalTablePathBuildStage = STAGE_INITIALIZING;
        this.externalTablePath = Objects.requireNonNull(ImmutableTHiveStreamInput.super.externalTablePath(), "externalTablePath");
        externalTablePathBuildStage = STAGE_INITIALIZED;
      }
      return this.externalTablePath;
    }

    void externalTablePath(String externalTablePath) {
      this.externalTablePath = externalTablePath;
      externalTablePathBuildStage = STAGE_INITIALIZED;
    }

    private byte formatBuildStage = STAGE_UNINITIALIZED;
    private String format;

    String format() {
      if (formatBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (formatBuildStage == STAGE_UNINITIALIZED) {
        formatBuildStage = STAGE_INITIALIZING;
        this.format = Objects.requireNonNull(ImmutableTHiveStreamInput.super.format(), "format");
        formatBuildStage = STAGE_INITIALIZED;
      }
      return this.format;
    }

    void format(String format) {
      this.format = format;
      formatBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (sparkSessionBuildStage == STAGE_INITIALIZING) attributes.add("sparkSession");
      if (tableNameBuildStage == STAGE_INITIALIZING) attributes.add("tableName");
      if (sqlQueryBuildStage == STAGE_INITIALIZING) attributes.add("sqlQuery");
      if (databaseNameBuildStage == STAGE_INITIALIZING) attributes.add("databaseName");
      if (streamViewNameBuildStage == STAGE_INITIALIZING) attributes.add("streamViewName");
      if (externalTablePathBuildStage == STAGE_INITIALIZING) attributes.add("externalTablePath");
      if (formatBuildStage == STAGE_INITIALIZING) attributes.add("format");
      return "Cannot build THiveStreamInput, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Return the Apache Spark session.
   * @return The Spark Session.
   */
  @Override
  SparkSession sparkSession() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.sparkSession()
        : this.sparkSession;
  }

  /**
   * Return the input table name.
   * @return the Input table Name
   */
  @Override
  String tableName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.tableName()
        : this.tableName;
  }

  /**
   * Returns the SQL query
   * @return Returns the SQL query
   */
  @Override
  String sqlQuery() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.sqlQuery()
        : this.sqlQuery;
  }

  /**
   * Return the Databasename of the Hive Database
   * @return Returns the Databasename of the Hive Database
   */
  @Override
  String databaseName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.databaseName()
        : this.databaseName;
  }

  /**
   * Returns streamViewName
   * @return Returns the streamViewName
   */
  @Override
  String streamViewName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.streamViewName()
        : this.streamViewName;
  }

  /**
   * returns externalTablePath
   * @return Returns externalTablePath
   */
  @Override
  String externalTablePath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.externalTablePath()
        : this.externalTablePath;
  }

/**
 * Returns format
 * @return Returns the format
 */
  @Override
  String format() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.format()
        : this.format;
  }

  /**
   * Returns the WaterMarkingType
   *  @return Returns Watermarking
   */
  @Override
  Optional<StreamReader.WatermarkingType> enableWatermarking() {
    return Optional.ofNullable(enableWatermarking);
  }

  /**
   * Returns watermarkcolumn
   * @return Returns the watermark column
   */
  @Override
  Optional<String> watermarkColumn() {
    return Optional.ofNullable(watermarkColumn);
  }

  /**
   * Returns the watermark delay
   * @return Returns the watermark delay
   */
  @Override
  Optional<String> watermarkDelay() {
    return Optional.ofNullable(watermarkDelay);
  }

  /**
   * Copies this object with a new value for the {@code sparkSession} attribute.
   * @return A modified copy, or {@code this} if the value is the same
   */
  public final ImmutableTHiveStreamInput withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTHiveStreamInput(
        newValue,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }



  /**
   * Copies this object with a new value for the {@code tableName} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withTableName(String value) {
    String newValue = Objects.requireNonNull(value, "tableName");
    if (this.tableName.equals(newValue)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        newValue,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new value for the {@code sqlQuery} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withSqlQuery(String value) {
    String newValue = Objects.requireNonNull(value, "sqlQuery");
    if (this.sqlQuery.equals(newValue)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        newValue,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new value for the {@code databaseName} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withDatabaseName(String value) {
    String newValue = Objects.requireNonNull(value, "databaseName");
    if (this.databaseName.equals(newValue)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        newValue,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new value for the {@code streamViewName} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withStreamViewName(String value) {
    String newValue = Objects.requireNonNull(value, "streamViewName");
    if (this.streamViewName.equals(newValue)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        newValue,
        this.externalTablePath,
        this.format,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new value for the {@code externalTablePath} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withExternalTablePath(String value) {
    String newValue = Objects.requireNonNull(value, "externalTablePath");
    if (this.externalTablePath.equals(newValue)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        newValue,
        this.format,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new value for the {@code format} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withFormat(String value) {
    String newValue = Objects.requireNonNull(value, "format");
    if (this.format.equals(newValue)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new value for the {@code enableWatermarking} attribute.
   * @return A modified copy, or {@code this} if the value is the same
   */
  public final ImmutableTHiveStreamInput withEnableWatermarking(StreamReader.WatermarkingType value) {
    StreamReader.WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        newValue,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new optional value for the {@code enableWatermarking} attribute.
   * @return A modified copy, or {@code this} if the value is the same
   */
  public final ImmutableTHiveStreamInput withEnableWatermarking(Optional<? extends StreamReader.WatermarkingType> optional) {
    @Nullable StreamReader.WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        value,
        this.watermarkColumn,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new value for the {@code watermarkColumn} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withWatermarkColumn(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        this.enableWatermarking,
        newValue,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new optional value for the {@code watermarkColumn} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withWatermarkColumn(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        this.enableWatermarking,
        value,
        this.watermarkDelay);
  }

  /**
   * Copies this object with a new value for the {@code watermarkDelay} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withWatermarkDelay(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        this.enableWatermarking,
        this.watermarkColumn,
        newValue);
  }

  /**
   * Copies this object with a new optional value for the {@code watermarkDelay} attribute.
   * @return A modified copy, or {@code this} if the value is equal
   */
  public final ImmutableTHiveStreamInput withWatermarkDelay(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTHiveStreamInput(
        this.sparkSession,
        this.tableName,
        this.sqlQuery,
        this.databaseName,
        this.streamViewName,
        this.externalTablePath,
        this.format,
        this.enableWatermarking,
        this.watermarkColumn,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTHiveStreamInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTHiveStreamInput
        && equalTo(0, (ImmutableTHiveStreamInput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTHiveStreamInput another) {
    return sparkSession.equals(another.sparkSession)
        && tableName.equals(another.tableName)
        && sqlQuery.equals(another.sqlQuery)
        && databaseName.equals(another.databaseName)
        && streamViewName.equals(another.streamViewName)
        && externalTablePath.equals(another.externalTablePath)
        && format.equals(another.format)
        && Objects.equals(enableWatermarking, another.enableWatermarking)
        && Objects.equals(watermarkColumn, another.watermarkColumn)
        && Objects.equals(watermarkDelay, another.watermarkDelay);
  }

  /**
   * Computes a hash code from attributes: {@code sparkSession}, {@code tableName}, {@code sqlQuery}, {@code databaseName}, {@code streamViewName}, {@code externalTablePath}, {@code format}, {@code enableWatermarking}, {@code watermarkColumn}, {@code watermarkDelay}.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sparkSession.hashCode();
    h += (h << 5) + tableName.hashCode();
    h += (h << 5) + sqlQuery.hashCode();
    h += (h << 5) + databaseName.hashCode();
    h += (h << 5) + streamViewName.hashCode();
    h += (h << 5) + externalTablePath.hashCode();
    h += (h << 5) + format.hashCode();
    h += (h << 5) + Objects.hashCode(enableWatermarking);
    h += (h << 5) + Objects.hashCode(watermarkColumn);
    h += (h << 5) + Objects.hashCode(watermarkDelay);
    return h;
  }

  /**
   * Prints the immutable value {@code THiveStreamInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("THiveStreamInput")
        .omitNullValues()
        .add("sparkSession", sparkSession)
        .add("tableName", tableName)
        .add("sqlQuery", sqlQuery)
        .add("databaseName", databaseName)
        .add("streamViewName", streamViewName)
        .add("externalTablePath", externalTablePath)
        .add("format", format)
        .add("enableWatermarking", enableWatermarking)
        .add("watermarkColumn", watermarkColumn)
        .add("watermarkDelay", watermarkDelay)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link THiveStreamInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable THiveStreamInput instance
   */
  public static ImmutableTHiveStreamInput copyOf(THiveStreamInput instance) {
    if (instance instanceof ImmutableTHiveStreamInput) {
      return (ImmutableTHiveStreamInput) instance;
    }
    return ImmutableTHiveStreamInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTHiveStreamInput ImmutableTHiveStreamInput}.
   *
   * @return A new THiveStreamInput builder
   */
  public static ImmutableTHiveStreamInput.Builder builder() {
    return new ImmutableTHiveStreamInput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTHiveStreamInput ImmutableTHiveStreamInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   *
   * {@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.
   */
  @Generated(from = "THiveStreamInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable SparkSession sparkSession;
    private @Nullable String tableName;
    private @Nullable String sqlQuery;
    private @Nullable String databaseName;
    private @Nullable String streamViewName;
    private @Nullable String externalTablePath;
    private @Nullable String format;
    private @Nullable StreamReader.WatermarkingType enableWatermarking;
    private @Nullable String watermarkColumn;
    private @Nullable String watermarkDelay;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.hive.THiveStreamInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(THiveStreamInput instance) {
      Objects.requireNonNull(instance, "instance");
      sparkSession(instance.sparkSession());
      tableName(instance.tableName());
      sqlQuery(instance.sqlQuery());
      databaseName(instance.databaseName());
      streamViewName(instance.streamViewName());
      externalTablePath(instance.externalTablePath());
      format(instance.format());
      Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
      if (enableWatermarkingOptional.isPresent()) {
        enableWatermarking(enableWatermarkingOptional);
      }
      Optional<String> watermarkColumnOptional = instance.watermarkColumn();
      if (watermarkColumnOptional.isPresent()) {
        watermarkColumn(watermarkColumnOptional);
      }
      Optional<String> watermarkDelayOptional = instance.watermarkDelay();
      if (watermarkDelayOptional.isPresent()) {
        watermarkDelay(watermarkDelayOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link THiveStreamInput#sparkSession() sparkSession} attribute.
     * @param sparkSession The value for sparkSession
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder sparkSession(SparkSession sparkSession) {
      this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveStreamInput#tableName() tableName} attribute.
     * @param tableName The value for tableName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder tableName(String tableName) {
      this.tableName = Objects.requireNonNull(tableName, "tableName");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveStreamInput#sqlQuery() sqlQuery} attribute.
     * @param sqlQuery The value for sqlQuery
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder sqlQuery(String sqlQuery) {
      this.sqlQuery = Objects.requireNonNull(sqlQuery, "sqlQuery");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveStreamInput#databaseName() databaseName} attribute.
     * @param databaseName The value for databaseName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder databaseName(String databaseName) {
      this.databaseName = Objects.requireNonNull(databaseName, "databaseName");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveStreamInput#streamViewName() streamViewName} attribute.
     * @param streamViewName The value for streamViewName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder streamViewName(String streamViewName) {
      this.streamViewName = Objects.requireNonNull(streamViewName, "streamViewName");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveStreamInput#externalTablePath() externalTablePath} attribute.
     * @param externalTablePath The value for externalTablePath
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder externalTablePath(String externalTablePath) {
      this.externalTablePath = Objects.requireNonNull(externalTablePath, "externalTablePath");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveStreamInput#format() format} attribute.
     * @param format The value for format
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder format(String format) {
      this.format = Objects.requireNonNull(format, "format");
      return this;
    }

    /**
     * Initializes the value for the {@link THiveStreamInput#enableWatermarking() enableWatermarking} attribute.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder enableWatermarking(StreamReader.WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    /**
     * Initializes the optional value {@link THiveStreamInput#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder enableWatermarking(Optional<? extends StreamReader.WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link THiveStreamInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder watermarkColumn(String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    /**
     * Initializes the optional value {@link THiveStreamInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder watermarkColumn(Optional<String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link THiveStreamInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder watermarkDelay(String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    /**
     * Initializes the optional value {@link THiveStreamInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder watermarkDelay(Optional<String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableTHiveStreamInput ImmutableTHiveStreamInput}.
     * @return An immutable instance of THiveStreamInput
     * @throws IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableTHiveStreamInput build() {
      return new ImmutableTHiveStreamInput(this);
    }
  }
}
