package org.talend.bigdata.structuredstreaming.io.parquet;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.net.URI;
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

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.tfileinput.parquet.tFileInputParquetBase;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

@Generated(from = "TFileInputParquet", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableTFileInputParquet
    implements TFileInputParquet {
  private final SparkSession sparkSession;
  private final Class<Row> rowClass;
  private final Encoder<Row> encoder;
  private final JavaSparkContext context;
  private final ImmutableMap<String, String> options;
  private final URI previousURI;
  private final boolean isS3StorageWithBucketNameSpecified;
  private final boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
  private final boolean isGSSparkStorageWithDBKSparkMode;
  private final boolean isHdfsStorageClass;
  private final boolean useCDPKnox;
  private final boolean isSetHadoopConf;
  private final String gSStorageName;
  private final String s3UriExtractedFromPath;
  private final String uriPrefixHadoopConf;
  private final Class<?> gSClass;
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final boolean readDatesInLocalTimeZone;
  private final ImmutableList<String> paths;
  private final List<String> pathsWithPrefix;
  private final @Nullable StreamReader.WatermarkingType enableWatermarking;
  private final @Nullable String watermarkColumn;
  private final @Nullable String watermarkDelay;
  private final @Nullable String format;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTFileInputParquet(SparkSession sparkSession, Iterable<String> paths) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.paths = ImmutableList.copyOf(paths);
    this.schemaFieldDescriptions = ImmutableList.of();
    this.enableWatermarking = null;
    this.watermarkColumn = null;
    this.watermarkDelay = null;
    this.format = null;
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.previousURI = initShim.previousURI();
    this.isS3StorageWithBucketNameSpecified = initShim.isS3StorageWithBucketNameSpecified();
    this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration = initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration();
    this.isGSSparkStorageWithDBKSparkMode = initShim.isGSSparkStorageWithDBKSparkMode();
    this.isHdfsStorageClass = initShim.isHdfsStorageClass();
    this.useCDPKnox = initShim.useCDPKnox();
    this.isSetHadoopConf = initShim.isSetHadoopConf();
    this.gSStorageName = initShim.gSStorageName();
    this.s3UriExtractedFromPath = initShim.s3UriExtractedFromPath();
    this.uriPrefixHadoopConf = initShim.uriPrefixHadoopConf();
    this.gSClass = initShim.gSClass();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.readDatesInLocalTimeZone = initShim.readDatesInLocalTimeZone();
    this.pathsWithPrefix = initShim.pathsWithPrefix();
    this.initShim = null;
  }

  private ImmutableTFileInputParquet(ImmutableTFileInputParquet.Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    this.paths = builder.paths.build();
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    this.format = builder.format;
    if (builder.rowClass != null) {
      initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      initShim.encoder(builder.encoder);
    }
    if (builder.optionsIsSet()) {
      initShim.options(builder.options.build());
    }
    if (builder.isS3StorageWithBucketNameSpecifiedIsSet()) {
      initShim.isS3StorageWithBucketNameSpecified(builder.isS3StorageWithBucketNameSpecified);
    }
    if (builder.isNotEmptyHadoopPrefixWithDefineStorageConfigurationIsSet()) {
      initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration(builder.isNotEmptyHadoopPrefixWithDefineStorageConfiguration);
    }
    if (builder.isGSSparkStorageWithDBKSparkModeIsSet()) {
      initShim.isGSSparkStorageWithDBKSparkMode(builder.isGSSparkStorageWithDBKSparkMode);
    }
    if (builder.isHdfsStorageClassIsSet()) {
      initShim.isHdfsStorageClass(builder.isHdfsStorageClass);
    }
    if (builder.useCDPKnoxIsSet()) {
      initShim.useCDPKnox(builder.useCDPKnox);
    }
    if (builder.isSetHadoopConfIsSet()) {
      initShim.isSetHadoopConf(builder.isSetHadoopConf);
    }
    if (builder.gSStorageName != null) {
      initShim.gSStorageName(builder.gSStorageName);
    }
    if (builder.s3UriExtractedFromPath != null) {
      initShim.s3UriExtractedFromPath(builder.s3UriExtractedFromPath);
    }
    if (builder.uriPrefixHadoopConf != null) {
      initShim.uriPrefixHadoopConf(builder.uriPrefixHadoopConf);
    }
    if (builder.gSClass != null) {
      initShim.gSClass(builder.gSClass);
    }
    if (builder.readDatesInLocalTimeZoneIsSet()) {
      initShim.readDatesInLocalTimeZone(builder.readDatesInLocalTimeZone);
    }
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.previousURI = initShim.previousURI();
    this.isS3StorageWithBucketNameSpecified = initShim.isS3StorageWithBucketNameSpecified();
    this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration = initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration();
    this.isGSSparkStorageWithDBKSparkMode = initShim.isGSSparkStorageWithDBKSparkMode();
    this.isHdfsStorageClass = initShim.isHdfsStorageClass();
    this.useCDPKnox = initShim.useCDPKnox();
    this.isSetHadoopConf = initShim.isSetHadoopConf();
    this.gSStorageName = initShim.gSStorageName();
    this.s3UriExtractedFromPath = initShim.s3UriExtractedFromPath();
    this.uriPrefixHadoopConf = initShim.uriPrefixHadoopConf();
    this.gSClass = initShim.gSClass();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.readDatesInLocalTimeZone = initShim.readDatesInLocalTimeZone();
    this.pathsWithPrefix = initShim.pathsWithPrefix();
    this.initShim = null;
  }

  private ImmutableTFileInputParquet(
      SparkSession sparkSession,
      Class<Row> rowClass,
      Encoder<Row> encoder,
      ImmutableMap<String, String> options,
      boolean isS3StorageWithBucketNameSpecified,
      boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
      boolean isGSSparkStorageWithDBKSparkMode,
      boolean isHdfsStorageClass,
      boolean useCDPKnox,
      boolean isSetHadoopConf,
      String gSStorageName,
      String s3UriExtractedFromPath,
      String uriPrefixHadoopConf,
      Class<?> gSClass,
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      boolean readDatesInLocalTimeZone,
      ImmutableList<String> paths,
      @Nullable StreamReader.WatermarkingType enableWatermarking,
      @Nullable String watermarkColumn,
      @Nullable String watermarkDelay,
      @Nullable String format) {
    this.sparkSession = sparkSession;
    this.initShim.rowClass(rowClass);
    this.initShim.encoder(encoder);
    this.initShim.options(options);
    this.initShim.isS3StorageWithBucketNameSpecified(isS3StorageWithBucketNameSpecified);
    this.initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration(isNotEmptyHadoopPrefixWithDefineStorageConfiguration);
    this.initShim.isGSSparkStorageWithDBKSparkMode(isGSSparkStorageWithDBKSparkMode);
    this.initShim.isHdfsStorageClass(isHdfsStorageClass);
    this.initShim.useCDPKnox(useCDPKnox);
    this.initShim.isSetHadoopConf(isSetHadoopConf);
    this.initShim.gSStorageName(gSStorageName);
    this.initShim.s3UriExtractedFromPath(s3UriExtractedFromPath);
    this.initShim.uriPrefixHadoopConf(uriPrefixHadoopConf);
    this.initShim.gSClass(gSClass);
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    this.initShim.readDatesInLocalTimeZone(readDatesInLocalTimeZone);
    this.paths = paths;
    this.enableWatermarking = enableWatermarking;
    this.watermarkColumn = watermarkColumn;
    this.watermarkDelay = watermarkDelay;
    this.format = format;
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.previousURI = this.initShim.previousURI();
    this.isS3StorageWithBucketNameSpecified = this.initShim.isS3StorageWithBucketNameSpecified();
    this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration = this.initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration();
    this.isGSSparkStorageWithDBKSparkMode = this.initShim.isGSSparkStorageWithDBKSparkMode();
    this.isHdfsStorageClass = this.initShim.isHdfsStorageClass();
    this.useCDPKnox = this.initShim.useCDPKnox();
    this.isSetHadoopConf = this.initShim.isSetHadoopConf();
    this.gSStorageName = this.initShim.gSStorageName();
    this.s3UriExtractedFromPath = this.initShim.s3UriExtractedFromPath();
    this.uriPrefixHadoopConf = this.initShim.uriPrefixHadoopConf();
    this.gSClass = this.initShim.gSClass();
    this.outputRowStruct = this.initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
    this.readDatesInLocalTimeZone = this.initShim.readDatesInLocalTimeZone();
    this.pathsWithPrefix = this.initShim.pathsWithPrefix();
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TFileInputParquet", generator = "Immutables")
  private final class InitShim {
    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(rowClassInitialize(), "rowClass");
        rowClassBuildStage = STAGE_INITIALIZED;
      }
      return this.rowClass;
    }

    void rowClass(Class<Row> rowClass) {
      this.rowClass = rowClass;
      rowClassBuildStage = STAGE_INITIALIZED;
    }

    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private Encoder<Row> encoder;

    Encoder<Row> encoder() {
      if (encoderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (encoderBuildStage == STAGE_UNINITIALIZED) {
        encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(encoderInitialize(), "encoder");
        encoderBuildStage = STAGE_INITIALIZED;
      }
      return this.encoder;
    }

    void encoder(Encoder<Row> encoder) {
      this.encoder = encoder;
      encoderBuildStage = STAGE_INITIALIZED;
    }

    private byte contextBuildStage = STAGE_UNINITIALIZED;
    private JavaSparkContext context;

    JavaSparkContext context() {
      if (contextBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (contextBuildStage == STAGE_UNINITIALIZED) {
        contextBuildStage = STAGE_INITIALIZING;
        this.context = Objects.requireNonNull(contextInitialize(), "context");
        contextBuildStage = STAGE_INITIALIZED;
      }
      return this.context;
    }

    private byte optionsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableMap<String, String> options;

    ImmutableMap<String, String> options() {
      if (optionsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (optionsBuildStage == STAGE_UNINITIALIZED) {
        optionsBuildStage = STAGE_INITIALIZING;
        this.options = ImmutableMap.copyOf(optionsInitialize());
        optionsBuildStage = STAGE_INITIALIZED;
      }
      return this.options;
    }

    void options(ImmutableMap<String, String> options) {
      this.options = options;
      optionsBuildStage = STAGE_INITIALIZED;
    }

    private byte previousURIBuildStage = STAGE_UNINITIALIZED;
    private URI previousURI;

    URI previousURI() {
      if (previousURIBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (previousURIBuildStage == STAGE_UNINITIALIZED) {
        previousURIBuildStage = STAGE_INITIALIZING;
        this.previousURI = Objects.requireNonNull(previousURIInitialize(), "previousURI");
        previousURIBuildStage = STAGE_INITIALIZED;
      }
      return this.previousURI;
    }

    private byte isS3StorageWithBucketNameSpecifiedBuildStage = STAGE_UNINITIALIZED;
    private boolean isS3StorageWithBucketNameSpecified;

    boolean isS3StorageWithBucketNameSpecified() {
      if (isS3StorageWithBucketNameSpecifiedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isS3StorageWithBucketNameSpecifiedBuildStage == STAGE_UNINITIALIZED) {
        isS3StorageWithBucketNameSpecifiedBuildStage = STAGE_INITIALIZING;
        this.isS3StorageWithBucketNameSpecified = isS3StorageWithBucketNameSpecifiedInitialize();
        isS3StorageWithBucketNameSpecifiedBuildStage = STAGE_INITIALIZED;
      }
      return this.isS3StorageWithBucketNameSpecified;
    }

    void isS3StorageWithBucketNameSpecified(boolean isS3StorageWithBucketNameSpecified) {
      this.isS3StorageWithBucketNameSpecified = isS3StorageWithBucketNameSpecified;
      isS3StorageWithBucketNameSpecifiedBuildStage = STAGE_INITIALIZED;
    }

    private byte isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage = STAGE_UNINITIALIZED;
    private boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration;

    boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration() {
      if (isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage == STAGE_UNINITIALIZED) {
        isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage = STAGE_INITIALIZING;
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration = isNotEmptyHadoopPrefixWithDefineStorageConfigurationInitialize();
        isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage = STAGE_INITIALIZED;
      }
      return this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
    }

    void isNotEmptyHadoopPrefixWithDefineStorageConfiguration(boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration) {
      this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration = isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
      isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage = STAGE_INITIALIZED;
    }

    private byte isGSSparkStorageWithDBKSparkModeBuildStage = STAGE_UNINITIALIZED;
    private boolean isGSSparkStorageWithDBKSparkMode;

    boolean isGSSparkStorageWithDBKSparkMode() {
      if (isGSSparkStorageWithDBKSparkModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isGSSparkStorageWithDBKSparkModeBuildStage == STAGE_UNINITIALIZED) {
        isGSSparkStorageWithDBKSparkModeBuildStage = STAGE_INITIALIZING;
        this.isGSSparkStorageWithDBKSparkMode = isGSSparkStorageWithDBKSparkModeInitialize();
        isGSSparkStorageWithDBKSparkModeBuildStage = STAGE_INITIALIZED;
      }
      return this.isGSSparkStorageWithDBKSparkMode;
    }

    void isGSSparkStorageWithDBKSparkMode(boolean isGSSparkStorageWithDBKSparkMode) {
      this.isGSSparkStorageWithDBKSparkMode = isGSSparkStorageWithDBKSparkMode;
      isGSSparkStorageWithDBKSparkModeBuildStage = STAGE_INITIALIZED;
    }

    private byte isHdfsStorageClassBuildStage = STAGE_UNINITIALIZED;
    private boolean isHdfsStorageClass;

    boolean isHdfsStorageClass() {
      if (isHdfsStorageClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isHdfsStorageClassBuildStage == STAGE_UNINITIALIZED) {
        isHdfsStorageClassBuildStage = STAGE_INITIALIZING;
        this.isHdfsStorageClass = isHdfsStorageClassInitialize();
        isHdfsStorageClassBuildStage = STAGE_INITIALIZED;
      }
      return this.isHdfsStorageClass;
    }

    void isHdfsStorageClass(boolean isHdfsStorageClass) {
      this.isHdfsStorageClass = isHdfsStorageClass;
      isHdfsStorageClassBuildStage = STAGE_INITIALIZED;
    }

    private byte useCDPKnoxBuildStage = STAGE_UNINITIALIZED;
    private boolean useCDPKnox;

    boolean useCDPKnox() {
      if (useCDPKnoxBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useCDPKnoxBuildStage == STAGE_UNINITIALIZED) {
        useCDPKnoxBuildStage = STAGE_INITIALIZING;
        this.useCDPKnox = useCDPKnoxInitialize();
        useCDPKnoxBuildStage = STAGE_INITIALIZED;
      }
      return this.useCDPKnox;
    }

    void useCDPKnox(boolean useCDPKnox) {
      this.useCDPKnox = useCDPKnox;
      useCDPKnoxBuildStage = STAGE_INITIALIZED;
    }

    private byte isSetHadoopConfBuildStage = STAGE_UNINITIALIZED;
    private boolean isSetHadoopConf;

    boolean isSetHadoopConf() {
      if (isSetHadoopConfBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isSetHadoopConfBuildStage == STAGE_UNINITIALIZED) {
        isSetHadoopConfBuildStage = STAGE_INITIALIZING;
        this.isSetHadoopConf = isSetHadoopConfInitialize();
        isSetHadoopConfBuildStage = STAGE_INITIALIZED;
      }
      return this.isSetHadoopConf;
    }

    void isSetHadoopConf(boolean isSetHadoopConf) {
      this.isSetHadoopConf = isSetHadoopConf;
      isSetHadoopConfBuildStage = STAGE_INITIALIZED;
    }

    private byte gSStorageNameBuildStage = STAGE_UNINITIALIZED;
    private String gSStorageName;

    String gSStorageName() {
      if (gSStorageNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (gSStorageNameBuildStage == STAGE_UNINITIALIZED) {
        gSStorageNameBuildStage = STAGE_INITIALIZING;
        this.gSStorageName = Objects.requireNonNull(gSStorageNameInitialize(), "gSStorageName");
        gSStorageNameBuildStage = STAGE_INITIALIZED;
      }
      return this.gSStorageName;
    }

    void gSStorageName(String gSStorageName) {
      this.gSStorageName = gSStorageName;
      gSStorageNameBuildStage = STAGE_INITIALIZED;
    }

    private byte s3UriExtractedFromPathBuildStage = STAGE_UNINITIALIZED;
    private String s3UriExtractedFromPath;

    String s3UriExtractedFromPath() {
      if (s3UriExtractedFromPathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (s3UriExtractedFromPathBuildStage == STAGE_UNINITIALIZED) {
        s3UriExtractedFromPathBuildStage = STAGE_INITIALIZING;
        this.s3UriExtractedFromPath = Objects.requireNonNull(s3UriExtractedFromPathInitialize(), "s3UriExtractedFromPath");
        s3UriExtractedFromPathBuildStage = STAGE_INITIALIZED;
      }
      return this.s3UriExtractedFromPath;
    }

    void s3UriExtractedFromPath(String s3UriExtractedFromPath) {
      this.s3UriExtractedFromPath = s3UriExtractedFromPath;
      s3UriExtractedFromPathBuildStage = STAGE_INITIALIZED;
    }

    private byte uriPrefixHadoopConfBuildStage = STAGE_UNINITIALIZED;
    private String uriPrefixHadoopConf;

    String uriPrefixHadoopConf() {
      if (uriPrefixHadoopConfBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (uriPrefixHadoopConfBuildStage == STAGE_UNINITIALIZED) {
        uriPrefixHadoopConfBuildStage = STAGE_INITIALIZING;
        this.uriPrefixHadoopConf = Objects.requireNonNull(uriPrefixHadoopConfInitialize(), "uriPrefixHadoopConf");
        uriPrefixHadoopConfBuildStage = STAGE_INITIALIZED;
      }
      return this.uriPrefixHadoopConf;
    }

    void uriPrefixHadoopConf(String uriPrefixHadoopConf) {
      this.uriPrefixHadoopConf = uriPrefixHadoopConf;
      uriPrefixHadoopConfBuildStage = STAGE_INITIALIZED;
    }

    private byte gSClassBuildStage = STAGE_UNINITIALIZED;
    private Class<?> gSClass;

    Class<?> gSClass() {
      if (gSClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (gSClassBuildStage == STAGE_UNINITIALIZED) {
        gSClassBuildStage = STAGE_INITIALIZING;
        this.gSClass = Objects.requireNonNull(gSClassInitialize(), "gSClass");
        gSClassBuildStage = STAGE_INITIALIZED;
      }
      return this.gSClass;
    }

    void gSClass(Class<?> gSClass) {
      this.gSClass = gSClass;
      gSClassBuildStage = STAGE_INITIALIZED;
    }

    private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType outputRowStruct;

    StructType getOutputRowStruct() {
      if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
        outputRowStructBuildStage = STAGE_INITIALIZING;
        this.outputRowStruct = Objects.requireNonNull(getOutputRowStructInitialize(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(getStringTypedOutputRowStructInitialize(), "stringTypedOutputRowStruct");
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
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(getSchemaFieldDescriptionsMapInitialize(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte readDatesInLocalTimeZoneBuildStage = STAGE_UNINITIALIZED;
    private boolean readDatesInLocalTimeZone;

    boolean readDatesInLocalTimeZone() {
      if (readDatesInLocalTimeZoneBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (readDatesInLocalTimeZoneBuildStage == STAGE_UNINITIALIZED) {
        readDatesInLocalTimeZoneBuildStage = STAGE_INITIALIZING;
        this.readDatesInLocalTimeZone = readDatesInLocalTimeZoneInitialize();
        readDatesInLocalTimeZoneBuildStage = STAGE_INITIALIZED;
      }
      return this.readDatesInLocalTimeZone;
    }

    void readDatesInLocalTimeZone(boolean readDatesInLocalTimeZone) {
      this.readDatesInLocalTimeZone = readDatesInLocalTimeZone;
      readDatesInLocalTimeZoneBuildStage = STAGE_INITIALIZED;
    }

    private byte pathsWithPrefixBuildStage = STAGE_UNINITIALIZED;
    private List<String> pathsWithPrefix;

    List<String> pathsWithPrefix() {
      if (pathsWithPrefixBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (pathsWithPrefixBuildStage == STAGE_UNINITIALIZED) {
        pathsWithPrefixBuildStage = STAGE_INITIALIZING;
        this.pathsWithPrefix = Objects.requireNonNull(pathsWithPrefixInitialize(), "pathsWithPrefix");
        pathsWithPrefixBuildStage = STAGE_INITIALIZED;
      }
      return this.pathsWithPrefix;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (contextBuildStage == STAGE_INITIALIZING) attributes.add("context");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (previousURIBuildStage == STAGE_INITIALIZING) attributes.add("previousURI");
      if (isS3StorageWithBucketNameSpecifiedBuildStage == STAGE_INITIALIZING) attributes.add("isS3StorageWithBucketNameSpecified");
      if (isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage == STAGE_INITIALIZING) attributes.add("isNotEmptyHadoopPrefixWithDefineStorageConfiguration");
      if (isGSSparkStorageWithDBKSparkModeBuildStage == STAGE_INITIALIZING) attributes.add("isGSSparkStorageWithDBKSparkMode");
      if (isHdfsStorageClassBuildStage == STAGE_INITIALIZING) attributes.add("isHdfsStorageClass");
      if (useCDPKnoxBuildStage == STAGE_INITIALIZING) attributes.add("useCDPKnox");
      if (isSetHadoopConfBuildStage == STAGE_INITIALIZING) attributes.add("isSetHadoopConf");
      if (gSStorageNameBuildStage == STAGE_INITIALIZING) attributes.add("gSStorageName");
      if (s3UriExtractedFromPathBuildStage == STAGE_INITIALIZING) attributes.add("s3UriExtractedFromPath");
      if (uriPrefixHadoopConfBuildStage == STAGE_INITIALIZING) attributes.add("uriPrefixHadoopConf");
      if (gSClassBuildStage == STAGE_INITIALIZING) attributes.add("gSClass");
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (readDatesInLocalTimeZoneBuildStage == STAGE_INITIALIZING) attributes.add("readDatesInLocalTimeZone");
      if (pathsWithPrefixBuildStage == STAGE_INITIALIZING) attributes.add("pathsWithPrefix");
      return "Cannot build TFileInputParquet, attribute initializers form cycle " + attributes;
    }
  }

  private Class<Row> rowClassInitialize() {
    return TFileInputParquet.super.rowClass();
  }

  private Encoder<Row> encoderInitialize() {
    return TFileInputParquet.super.encoder();
  }

  private JavaSparkContext contextInitialize() {
    return TFileInputParquet.super.context();
  }

  private Map<String, String> optionsInitialize() {
    return TFileInputParquet.super.options();
  }

  private URI previousURIInitialize() {
    return TFileInputParquet.super.previousURI();
  }

  private boolean isS3StorageWithBucketNameSpecifiedInitialize() {
    return TFileInputParquet.super.isS3StorageWithBucketNameSpecified();
  }

  private boolean isNotEmptyHadoopPrefixWithDefineStorageConfigurationInitialize() {
    return TFileInputParquet.super.isNotEmptyHadoopPrefixWithDefineStorageConfiguration();
  }

  private boolean isGSSparkStorageWithDBKSparkModeInitialize() {
    return TFileInputParquet.super.isGSSparkStorageWithDBKSparkMode();
  }

  private boolean isHdfsStorageClassInitialize() {
    return TFileInputParquet.super.isHdfsStorageClass();
  }

  private boolean useCDPKnoxInitialize() {
    return TFileInputParquet.super.useCDPKnox();
  }

  private boolean isSetHadoopConfInitialize() {
    return TFileInputParquet.super.isSetHadoopConf();
  }

  private String gSStorageNameInitialize() {
    return TFileInputParquet.super.gSStorageName();
  }

  private String s3UriExtractedFromPathInitialize() {
    return TFileInputParquet.super.s3UriExtractedFromPath();
  }

  private String uriPrefixHadoopConfInitialize() {
    return TFileInputParquet.super.uriPrefixHadoopConf();
  }

  private Class<?> gSClassInitialize() {
    return TFileInputParquet.super.gSClass();
  }

  private StructType getOutputRowStructInitialize() {
    return TFileInputParquet.super.getOutputRowStruct();
  }

  private StructType getStringTypedOutputRowStructInitialize() {
    return TFileInputParquet.super.getStringTypedOutputRowStruct();
  }

  private Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMapInitialize() {
    return TFileInputParquet.super.getSchemaFieldDescriptionsMap();
  }

  private boolean readDatesInLocalTimeZoneInitialize() {
    return TFileInputParquet.super.readDatesInLocalTimeZone();
  }

  private List<String> pathsWithPrefixInitialize() {
    return TFileInputParquet.super.pathsWithPrefix();
  }

  /**
   * The spark session.
   * @return the sparkSession
   */
  @Override
  public SparkSession sparkSession() {
    return sparkSession;
  }

  /**
   * The row class.
   * @return the rowClass
   */
  @Override
  public Class<Row> rowClass() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  /**
   * The encoder of {@link #rowClass()}.
   * @return the encoder
   */
  @Override
  public Encoder<Row> encoder() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  /**
   * The java spark context.
   * @return the context
   */
  @Override
  public JavaSparkContext context() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.context()
        : this.context;
  }

  /**
   * The options.
   * @return the options
   */
  @Override
  public ImmutableMap<String, String> options() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.options()
        : this.options;
  }

  @Override
  public URI previousURI() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.previousURI()
        : this.previousURI;
  }

  @Override
  public boolean isS3StorageWithBucketNameSpecified() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isS3StorageWithBucketNameSpecified()
        : this.isS3StorageWithBucketNameSpecified;
  }

  @Override
  public boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration()
        : this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
  }

  @Override
  public boolean isGSSparkStorageWithDBKSparkMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isGSSparkStorageWithDBKSparkMode()
        : this.isGSSparkStorageWithDBKSparkMode;
  }

  @Override
  public boolean isHdfsStorageClass() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isHdfsStorageClass()
        : this.isHdfsStorageClass;
  }

  @Override
  public boolean useCDPKnox() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useCDPKnox()
        : this.useCDPKnox;
  }

  @Override
  public boolean isSetHadoopConf() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isSetHadoopConf()
        : this.isSetHadoopConf;
  }

  @Override
  public String gSStorageName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.gSStorageName()
        : this.gSStorageName;
  }

  @Override
  public String s3UriExtractedFromPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.s3UriExtractedFromPath()
        : this.s3UriExtractedFromPath;
  }

  @Override
  public String uriPrefixHadoopConf() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.uriPrefixHadoopConf()
        : this.uriPrefixHadoopConf;
  }

  @Override
  public Class<?> gSClass() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.gSClass()
        : this.gSClass;
  }

  @Override
  public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
    return schemaFieldDescriptions;
  }

  /**
   * @return The full struct schema of output
   */
  @Override
  public StructType getOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  /**
   * @return The full struct string schema of output
   */
  @Override
  public StructType getStringTypedOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  @Override
  public boolean readDatesInLocalTimeZone() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.readDatesInLocalTimeZone()
        : this.readDatesInLocalTimeZone;
  }

  /**
   * The used paths
   * @return The path list, read-only.
   */
  @Override
  public ImmutableList<String> paths() {
    return paths;
  }

  @Override
  public List<String> pathsWithPrefix() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.pathsWithPrefix()
        : this.pathsWithPrefix;
  }

  /**
   * Enable or disable watermarking
   */
  @Override
  public Optional<StreamReader.WatermarkingType> enableWatermarking() {
    return Optional.ofNullable(enableWatermarking);
  }

  @Override
  public Optional<String> watermarkColumn() {
    return Optional.ofNullable(watermarkColumn);
  }

  @Override
  public Optional<String> watermarkDelay() {
    return Optional.ofNullable(watermarkDelay);
  }

  @Override
  public Optional<String> format() {
    return Optional.ofNullable(format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#sparkSession() sparkSession} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTFileInputParquet(
        newValue,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        newValue,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        newValue,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by replacing the {@link TFileInputParquet#options() options} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        newValue,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#isS3StorageWithBucketNameSpecified() isS3StorageWithBucketNameSpecified} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isS3StorageWithBucketNameSpecified
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withIsS3StorageWithBucketNameSpecified(boolean value) {
    if (this.isS3StorageWithBucketNameSpecified == value) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        value,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#isNotEmptyHadoopPrefixWithDefineStorageConfiguration() isNotEmptyHadoopPrefixWithDefineStorageConfiguration} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isNotEmptyHadoopPrefixWithDefineStorageConfiguration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withIsNotEmptyHadoopPrefixWithDefineStorageConfiguration(boolean value) {
    if (this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration == value) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        value,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#isGSSparkStorageWithDBKSparkMode() isGSSparkStorageWithDBKSparkMode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isGSSparkStorageWithDBKSparkMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withIsGSSparkStorageWithDBKSparkMode(boolean value) {
    if (this.isGSSparkStorageWithDBKSparkMode == value) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        value,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#isHdfsStorageClass() isHdfsStorageClass} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isHdfsStorageClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withIsHdfsStorageClass(boolean value) {
    if (this.isHdfsStorageClass == value) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        value,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#useCDPKnox() useCDPKnox} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useCDPKnox
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withUseCDPKnox(boolean value) {
    if (this.useCDPKnox == value) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        value,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#isSetHadoopConf() isSetHadoopConf} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSetHadoopConf
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withIsSetHadoopConf(boolean value) {
    if (this.isSetHadoopConf == value) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        value,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#gSStorageName() gSStorageName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for gSStorageName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withGSStorageName(String value) {
    String newValue = Objects.requireNonNull(value, "gSStorageName");
    if (this.gSStorageName.equals(newValue)) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        newValue,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#s3UriExtractedFromPath() s3UriExtractedFromPath} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for s3UriExtractedFromPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withS3UriExtractedFromPath(String value) {
    String newValue = Objects.requireNonNull(value, "s3UriExtractedFromPath");
    if (this.s3UriExtractedFromPath.equals(newValue)) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        newValue,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#uriPrefixHadoopConf() uriPrefixHadoopConf} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uriPrefixHadoopConf
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withUriPrefixHadoopConf(String value) {
    String newValue = Objects.requireNonNull(value, "uriPrefixHadoopConf");
    if (this.uriPrefixHadoopConf.equals(newValue)) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        newValue,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#gSClass() gSClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for gSClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withGSClass(Class<?> value) {
    if (this.gSClass == value) return this;
    Class<?> newValue = Objects.requireNonNull(value, "gSClass");
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        newValue,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TFileInputParquet#schemaFieldDescriptions() schemaFieldDescriptions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        newValue,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TFileInputParquet#schemaFieldDescriptions() schemaFieldDescriptions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        newValue,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TFileInputParquet#readDatesInLocalTimeZone() readDatesInLocalTimeZone} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for readDatesInLocalTimeZone
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTFileInputParquet withReadDatesInLocalTimeZone(boolean value) {
    if (this.readDatesInLocalTimeZone == value) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        value,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TFileInputParquet#paths() paths}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withPaths(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TFileInputParquet#paths() paths}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of paths elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withPaths(Iterable<String> elements) {
    if (this.paths == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        newValue,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TFileInputParquet#enableWatermarking() enableWatermarking} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withEnableWatermarking(StreamReader.WatermarkingType value) {
    StreamReader.WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        newValue,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TFileInputParquet#enableWatermarking() enableWatermarking} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withEnableWatermarking(Optional<? extends StreamReader.WatermarkingType> optional) {
    StreamReader.WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        value,
        this.watermarkColumn,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TFileInputParquet#watermarkColumn() watermarkColumn} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withWatermarkColumn(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        newValue,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TFileInputParquet#watermarkColumn() watermarkColumn} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withWatermarkColumn(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        value,
        this.watermarkDelay,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TFileInputParquet#watermarkDelay() watermarkDelay} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withWatermarkDelay(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        newValue,
        this.format);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TFileInputParquet#watermarkDelay() watermarkDelay} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withWatermarkDelay(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        value,
        this.format);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TFileInputParquet#format() format} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for format
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withFormat(String value) {
    String newValue = Objects.requireNonNull(value, "format");
    if (Objects.equals(this.format, newValue)) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TFileInputParquet#format() format} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for format
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTFileInputParquet withFormat(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.format, value)) return this;
    return new ImmutableTFileInputParquet(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.isS3StorageWithBucketNameSpecified,
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration,
        this.isGSSparkStorageWithDBKSparkMode,
        this.isHdfsStorageClass,
        this.useCDPKnox,
        this.isSetHadoopConf,
        this.gSStorageName,
        this.s3UriExtractedFromPath,
        this.uriPrefixHadoopConf,
        this.gSClass,
        this.schemaFieldDescriptions,
        this.readDatesInLocalTimeZone,
        this.paths,
        this.enableWatermarking,
        this.watermarkColumn,
        this.watermarkDelay,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTFileInputParquet} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTFileInputParquet
        && equalTo(0, (ImmutableTFileInputParquet) another);
  }

  private boolean equalTo(int synthetic, ImmutableTFileInputParquet another) {
    return sparkSession.equals(another.sparkSession)
        && rowClass.equals(another.rowClass)
        && encoder.equals(another.encoder)
        && context.equals(another.context)
        && options.equals(another.options)
        && previousURI.equals(another.previousURI)
        && isS3StorageWithBucketNameSpecified == another.isS3StorageWithBucketNameSpecified
        && isNotEmptyHadoopPrefixWithDefineStorageConfiguration == another.isNotEmptyHadoopPrefixWithDefineStorageConfiguration
        && isGSSparkStorageWithDBKSparkMode == another.isGSSparkStorageWithDBKSparkMode
        && isHdfsStorageClass == another.isHdfsStorageClass
        && useCDPKnox == another.useCDPKnox
        && isSetHadoopConf == another.isSetHadoopConf
        && gSStorageName.equals(another.gSStorageName)
        && s3UriExtractedFromPath.equals(another.s3UriExtractedFromPath)
        && uriPrefixHadoopConf.equals(another.uriPrefixHadoopConf)
        && gSClass.equals(another.gSClass)
        && schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
        && outputRowStruct.equals(another.outputRowStruct)
        && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
        && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
        && readDatesInLocalTimeZone == another.readDatesInLocalTimeZone
        && paths.equals(another.paths)
        && pathsWithPrefix.equals(another.pathsWithPrefix)
        && Objects.equals(enableWatermarking, another.enableWatermarking)
        && Objects.equals(watermarkColumn, another.watermarkColumn)
        && Objects.equals(watermarkDelay, another.watermarkDelay)
        && Objects.equals(format, another.format);
  }

  /**
   * Computes a hash code from attributes: {@code sparkSession}, {@code rowClass}, {@code encoder}, {@code context}, {@code options}, {@code previousURI}, {@code isS3StorageWithBucketNameSpecified}, {@code isNotEmptyHadoopPrefixWithDefineStorageConfiguration}, {@code isGSSparkStorageWithDBKSparkMode}, {@code isHdfsStorageClass}, {@code useCDPKnox}, {@code isSetHadoopConf}, {@code gSStorageName}, {@code s3UriExtractedFromPath}, {@code uriPrefixHadoopConf}, {@code gSClass}, {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code readDatesInLocalTimeZone}, {@code paths}, {@code pathsWithPrefix}, {@code enableWatermarking}, {@code watermarkColumn}, {@code watermarkDelay}, {@code format}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sparkSession.hashCode();
    h += (h << 5) + rowClass.hashCode();
    h += (h << 5) + encoder.hashCode();
    h += (h << 5) + context.hashCode();
    h += (h << 5) + options.hashCode();
    h += (h << 5) + previousURI.hashCode();
    h += (h << 5) + Booleans.hashCode(isS3StorageWithBucketNameSpecified);
    h += (h << 5) + Booleans.hashCode(isNotEmptyHadoopPrefixWithDefineStorageConfiguration);
    h += (h << 5) + Booleans.hashCode(isGSSparkStorageWithDBKSparkMode);
    h += (h << 5) + Booleans.hashCode(isHdfsStorageClass);
    h += (h << 5) + Booleans.hashCode(useCDPKnox);
    h += (h << 5) + Booleans.hashCode(isSetHadoopConf);
    h += (h << 5) + gSStorageName.hashCode();
    h += (h << 5) + s3UriExtractedFromPath.hashCode();
    h += (h << 5) + uriPrefixHadoopConf.hashCode();
    h += (h << 5) + gSClass.hashCode();
    h += (h << 5) + schemaFieldDescriptions.hashCode();
    h += (h << 5) + outputRowStruct.hashCode();
    h += (h << 5) + stringTypedOutputRowStruct.hashCode();
    h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
    h += (h << 5) + Booleans.hashCode(readDatesInLocalTimeZone);
    h += (h << 5) + paths.hashCode();
    h += (h << 5) + pathsWithPrefix.hashCode();
    h += (h << 5) + Objects.hashCode(enableWatermarking);
    h += (h << 5) + Objects.hashCode(watermarkColumn);
    h += (h << 5) + Objects.hashCode(watermarkDelay);
    h += (h << 5) + Objects.hashCode(format);
    return h;
  }

  /**
   * Prints the immutable value {@code TFileInputParquet} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TFileInputParquet")
        .omitNullValues()
        .add("sparkSession", sparkSession)
        .add("rowClass", rowClass)
        .add("encoder", encoder)
        .add("context", context)
        .add("options", options)
        .add("previousURI", previousURI)
        .add("isS3StorageWithBucketNameSpecified", isS3StorageWithBucketNameSpecified)
        .add("isNotEmptyHadoopPrefixWithDefineStorageConfiguration", isNotEmptyHadoopPrefixWithDefineStorageConfiguration)
        .add("isGSSparkStorageWithDBKSparkMode", isGSSparkStorageWithDBKSparkMode)
        .add("isHdfsStorageClass", isHdfsStorageClass)
        .add("useCDPKnox", useCDPKnox)
        .add("isSetHadoopConf", isSetHadoopConf)
        .add("gSStorageName", gSStorageName)
        .add("s3UriExtractedFromPath", s3UriExtractedFromPath)
        .add("uriPrefixHadoopConf", uriPrefixHadoopConf)
        .add("gSClass", gSClass)
        .add("schemaFieldDescriptions", schemaFieldDescriptions)
        .add("outputRowStruct", outputRowStruct)
        .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
        .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
        .add("readDatesInLocalTimeZone", readDatesInLocalTimeZone)
        .add("paths", paths)
        .add("pathsWithPrefix", pathsWithPrefix)
        .add("enableWatermarking", enableWatermarking)
        .add("watermarkColumn", watermarkColumn)
        .add("watermarkDelay", watermarkDelay)
        .add("format", format)
        .toString();
  }

  /**
   * Construct a new immutable {@code TFileInputParquet} instance.
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @param paths The value for the {@code paths} attribute
   * @return An immutable TFileInputParquet instance
   */
  public static ImmutableTFileInputParquet of(SparkSession sparkSession, List<String> paths) {
    return of(sparkSession, (Iterable<String>) paths);
  }

  /**
   * Construct a new immutable {@code TFileInputParquet} instance.
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @param paths The value for the {@code paths} attribute
   * @return An immutable TFileInputParquet instance
   */
  public static ImmutableTFileInputParquet of(SparkSession sparkSession, Iterable<String> paths) {
    return new ImmutableTFileInputParquet(sparkSession, paths);
  }

  /**
   * Creates an immutable copy of a {@link TFileInputParquet} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TFileInputParquet instance
   */
  public static ImmutableTFileInputParquet copyOf(TFileInputParquet instance) {
    if (instance instanceof ImmutableTFileInputParquet) {
      return (ImmutableTFileInputParquet) instance;
    }
    return ImmutableTFileInputParquet.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTFileInputParquet ImmutableTFileInputParquet}.
   * <pre>
   * ImmutableTFileInputParquet.builder()
   *    .sparkSession(org.apache.spark.sql.SparkSession) // required {@link TFileInputParquet#sparkSession() sparkSession}
   *    .rowClass(Class&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link TFileInputParquet#rowClass() rowClass}
   *    .encoder(org.apache.spark.sql.Encoder&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link TFileInputParquet#encoder() encoder}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TFileInputParquet#options() options} mappings
   *    .isS3StorageWithBucketNameSpecified(boolean) // optional {@link TFileInputParquet#isS3StorageWithBucketNameSpecified() isS3StorageWithBucketNameSpecified}
   *    .isNotEmptyHadoopPrefixWithDefineStorageConfiguration(boolean) // optional {@link TFileInputParquet#isNotEmptyHadoopPrefixWithDefineStorageConfiguration() isNotEmptyHadoopPrefixWithDefineStorageConfiguration}
   *    .isGSSparkStorageWithDBKSparkMode(boolean) // optional {@link TFileInputParquet#isGSSparkStorageWithDBKSparkMode() isGSSparkStorageWithDBKSparkMode}
   *    .isHdfsStorageClass(boolean) // optional {@link TFileInputParquet#isHdfsStorageClass() isHdfsStorageClass}
   *    .useCDPKnox(boolean) // optional {@link TFileInputParquet#useCDPKnox() useCDPKnox}
   *    .isSetHadoopConf(boolean) // optional {@link TFileInputParquet#isSetHadoopConf() isSetHadoopConf}
   *    .gSStorageName(String) // optional {@link TFileInputParquet#gSStorageName() gSStorageName}
   *    .s3UriExtractedFromPath(String) // optional {@link TFileInputParquet#s3UriExtractedFromPath() s3UriExtractedFromPath}
   *    .uriPrefixHadoopConf(String) // optional {@link TFileInputParquet#uriPrefixHadoopConf() uriPrefixHadoopConf}
   *    .gSClass(Class&amp;lt;?&amp;gt;) // optional {@link TFileInputParquet#gSClass() gSClass}
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link Component.WithSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .readDatesInLocalTimeZone(boolean) // optional {@link TFileInputParquet#readDatesInLocalTimeZone() readDatesInLocalTimeZone}
   *    .addPaths|addAllPaths(String) // {@link TFileInputParquet#paths() paths} elements
   *    .enableWatermarking(org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType) // optional {@link TFileInputParquet#enableWatermarking() enableWatermarking}
   *    .watermarkColumn(String) // optional {@link TFileInputParquet#watermarkColumn() watermarkColumn}
   *    .watermarkDelay(String) // optional {@link TFileInputParquet#watermarkDelay() watermarkDelay}
   *    .format(String) // optional {@link TFileInputParquet#format() format}
   *    .build();
   * </pre>
   * @return A new ImmutableTFileInputParquet builder
   */
  public static ImmutableTFileInputParquet.Builder builder() {
    return new ImmutableTFileInputParquet.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTFileInputParquet ImmutableTFileInputParquet}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TFileInputParquet", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPARK_SESSION = 0x1L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_IS_S3_STORAGE_WITH_BUCKET_NAME_SPECIFIED = 0x2L;
    private static final long OPT_BIT_IS_NOT_EMPTY_HADOOP_PREFIX_WITH_DEFINE_STORAGE_CONFIGURATION = 0x4L;
    private static final long OPT_BIT_IS_G_S_SPARK_STORAGE_WITH_D_B_K_SPARK_MODE = 0x8L;
    private static final long OPT_BIT_IS_HDFS_STORAGE_CLASS = 0x10L;
    private static final long OPT_BIT_USE_C_D_P_KNOX = 0x20L;
    private static final long OPT_BIT_IS_SET_HADOOP_CONF = 0x40L;
    private static final long OPT_BIT_READ_DATES_IN_LOCAL_TIME_ZONE = 0x80L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable SparkSession sparkSession;
    private @Nullable Class<Row> rowClass;
    private @Nullable Encoder<Row> encoder;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private boolean isS3StorageWithBucketNameSpecified;
    private boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
    private boolean isGSSparkStorageWithDBKSparkMode;
    private boolean isHdfsStorageClass;
    private boolean useCDPKnox;
    private boolean isSetHadoopConf;
    private @Nullable String gSStorageName;
    private @Nullable String s3UriExtractedFromPath;
    private @Nullable String uriPrefixHadoopConf;
    private @Nullable Class<?> gSClass;
    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private boolean readDatesInLocalTimeZone;
    private ImmutableList.Builder<String> paths = ImmutableList.builder();
    private @Nullable StreamReader.WatermarkingType enableWatermarking;
    private @Nullable String watermarkColumn;
    private @Nullable String watermarkDelay;
    private @Nullable String format;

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
     * Fill a builder with attribute values from the provided {@code TFileInputParquet} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TFileInputParquet instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code tFileInputParquetBase} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(tFileInputParquetBase instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code StreamReader} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(StreamReader instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code WithUriBuildPrefix} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(Component.WithUriBuildPrefix instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x20000L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x20000L;
        }
      }
      if (object instanceof TFileInputParquet) {
        TFileInputParquet instance = (TFileInputParquet) object;
        if ((bits & 0x1L) == 0) {
          uriPrefixHadoopConf(instance.uriPrefixHadoopConf());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          isS3StorageWithBucketNameSpecified(instance.isS3StorageWithBucketNameSpecified());
          bits |= 0x2L;
        }
        if ((bits & 0x40L) == 0) {
          isSetHadoopConf(instance.isSetHadoopConf());
          bits |= 0x40L;
        }
        if ((bits & 0x10L) == 0) {
          isHdfsStorageClass(instance.isHdfsStorageClass());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          Optional<String> format = instance.format();
          if (format.isPresent()) {
            format(format);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x80L) == 0) {
          readDatesInLocalTimeZone(instance.readDatesInLocalTimeZone());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          gSClass(instance.gSClass());
          bits |= 0x100L;
        }
        if ((bits & 0x200L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarking = instance.enableWatermarking();
          if (enableWatermarking.isPresent()) {
            enableWatermarking(enableWatermarking);
          }
          bits |= 0x200L;
        }
        encoder(instance.encoder());
        if ((bits & 0x400L) == 0) {
          useCDPKnox(instance.useCDPKnox());
          bits |= 0x400L;
        }
        if ((bits & 0x800L) == 0) {
          s3UriExtractedFromPath(instance.s3UriExtractedFromPath());
          bits |= 0x800L;
        }
        rowClass(instance.rowClass());
        if ((bits & 0x1000L) == 0) {
          Optional<String> watermarkDelay = instance.watermarkDelay();
          if (watermarkDelay.isPresent()) {
            watermarkDelay(watermarkDelay);
          }
          bits |= 0x1000L;
        }
        if ((bits & 0x2000L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x2000L;
        }
        if ((bits & 0x4000L) == 0) {
          addAllPaths(instance.paths());
          bits |= 0x4000L;
        }
        if ((bits & 0x8000L) == 0) {
          Optional<String> watermarkColumn = instance.watermarkColumn();
          if (watermarkColumn.isPresent()) {
            watermarkColumn(watermarkColumn);
          }
          bits |= 0x8000L;
        }
        if ((bits & 0x10000L) == 0) {
          isNotEmptyHadoopPrefixWithDefineStorageConfiguration(instance.isNotEmptyHadoopPrefixWithDefineStorageConfiguration());
          bits |= 0x10000L;
        }
        if ((bits & 0x4L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x4L;
        }
        if ((bits & 0x40000L) == 0) {
          gSStorageName(instance.gSStorageName());
          bits |= 0x40000L;
        }
        if ((bits & 0x20000L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x20000L;
        }
        if ((bits & 0x80000L) == 0) {
          isGSSparkStorageWithDBKSparkMode(instance.isGSSparkStorageWithDBKSparkMode());
          bits |= 0x80000L;
        }
      }
      if (object instanceof tFileInputParquetBase) {
        tFileInputParquetBase instance = (tFileInputParquetBase) object;
        if ((bits & 0x1L) == 0) {
          uriPrefixHadoopConf(instance.uriPrefixHadoopConf());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          isS3StorageWithBucketNameSpecified(instance.isS3StorageWithBucketNameSpecified());
          bits |= 0x2L;
        }
        if ((bits & 0x40L) == 0) {
          isSetHadoopConf(instance.isSetHadoopConf());
          bits |= 0x40L;
        }
        if ((bits & 0x10L) == 0) {
          isHdfsStorageClass(instance.isHdfsStorageClass());
          bits |= 0x10L;
        }
        if ((bits & 0x80L) == 0) {
          readDatesInLocalTimeZone(instance.readDatesInLocalTimeZone());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          gSClass(instance.gSClass());
          bits |= 0x100L;
        }
        if ((bits & 0x400L) == 0) {
          useCDPKnox(instance.useCDPKnox());
          bits |= 0x400L;
        }
        if ((bits & 0x800L) == 0) {
          s3UriExtractedFromPath(instance.s3UriExtractedFromPath());
          bits |= 0x800L;
        }
        if ((bits & 0x2000L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x2000L;
        }
        if ((bits & 0x4000L) == 0) {
          addAllPaths(instance.paths());
          bits |= 0x4000L;
        }
        if ((bits & 0x10000L) == 0) {
          isNotEmptyHadoopPrefixWithDefineStorageConfiguration(instance.isNotEmptyHadoopPrefixWithDefineStorageConfiguration());
          bits |= 0x10000L;
        }
        if ((bits & 0x4L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x4L;
        }
        if ((bits & 0x40000L) == 0) {
          gSStorageName(instance.gSStorageName());
          bits |= 0x40000L;
        }
        if ((bits & 0x20000L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x20000L;
        }
        if ((bits & 0x80000L) == 0) {
          isGSSparkStorageWithDBKSparkMode(instance.isGSSparkStorageWithDBKSparkMode());
          bits |= 0x80000L;
        }
      }
      if (object instanceof StreamReader) {
        StreamReader instance = (StreamReader) object;
        if ((bits & 0x1000L) == 0) {
          Optional<String> watermarkDelay = instance.watermarkDelay();
          if (watermarkDelay.isPresent()) {
            watermarkDelay(watermarkDelay);
          }
          bits |= 0x1000L;
        }
        if ((bits & 0x2000L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x2000L;
        }
        if ((bits & 0x8000L) == 0) {
          Optional<String> watermarkColumn = instance.watermarkColumn();
          if (watermarkColumn.isPresent()) {
            watermarkColumn(watermarkColumn);
          }
          bits |= 0x8000L;
        }
        if ((bits & 0x20L) == 0) {
          Optional<String> format = instance.format();
          if (format.isPresent()) {
            format(format);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x4L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x4L;
        }
        if ((bits & 0x200L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarking = instance.enableWatermarking();
          if (enableWatermarking.isPresent()) {
            enableWatermarking(enableWatermarking);
          }
          bits |= 0x200L;
        }
        if ((bits & 0x20000L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x20000L;
        }
      }
      if (object instanceof Component.WithUriBuildPrefix) {
        Component.WithUriBuildPrefix instance = (Component.WithUriBuildPrefix) object;
        if ((bits & 0x1L) == 0) {
          uriPrefixHadoopConf(instance.uriPrefixHadoopConf());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          isS3StorageWithBucketNameSpecified(instance.isS3StorageWithBucketNameSpecified());
          bits |= 0x2L;
        }
        if ((bits & 0x40L) == 0) {
          isSetHadoopConf(instance.isSetHadoopConf());
          bits |= 0x40L;
        }
        if ((bits & 0x10L) == 0) {
          isHdfsStorageClass(instance.isHdfsStorageClass());
          bits |= 0x10L;
        }
        if ((bits & 0x10000L) == 0) {
          isNotEmptyHadoopPrefixWithDefineStorageConfiguration(instance.isNotEmptyHadoopPrefixWithDefineStorageConfiguration());
          bits |= 0x10000L;
        }
        if ((bits & 0x40000L) == 0) {
          gSStorageName(instance.gSStorageName());
          bits |= 0x40000L;
        }
        if ((bits & 0x100L) == 0) {
          gSClass(instance.gSClass());
          bits |= 0x100L;
        }
        if ((bits & 0x400L) == 0) {
          useCDPKnox(instance.useCDPKnox());
          bits |= 0x400L;
        }
        if ((bits & 0x800L) == 0) {
          s3UriExtractedFromPath(instance.s3UriExtractedFromPath());
          bits |= 0x800L;
        }
        if ((bits & 0x80000L) == 0) {
          isGSSparkStorageWithDBKSparkMode(instance.isGSSparkStorageWithDBKSparkMode());
          bits |= 0x80000L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#sparkSession() sparkSession} attribute.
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
     * Initializes the value for the {@link TFileInputParquet#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder rowClass(Class<Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Put one entry to the {@link TFileInputParquet#options() options} map.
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
     * Put one entry to the {@link TFileInputParquet#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link TFileInputParquet#options() options} map. Nulls are not permitted
     * @param entries The entries that will be used to replace all the current mappings in the {@link TFileInputParquet#options() options} map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder options(Map<String, ? extends String> entries) {
      this.options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TFileInputParquet#options() options} map. Nulls are not permitted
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
     * Initializes the value for the {@link TFileInputParquet#isS3StorageWithBucketNameSpecified() isS3StorageWithBucketNameSpecified} attribute.
     * @param isS3StorageWithBucketNameSpecified The value for isS3StorageWithBucketNameSpecified 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isS3StorageWithBucketNameSpecified(boolean isS3StorageWithBucketNameSpecified) {
      this.isS3StorageWithBucketNameSpecified = isS3StorageWithBucketNameSpecified;
      optBits |= OPT_BIT_IS_S3_STORAGE_WITH_BUCKET_NAME_SPECIFIED;
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#isNotEmptyHadoopPrefixWithDefineStorageConfiguration() isNotEmptyHadoopPrefixWithDefineStorageConfiguration} attribute.
     * @param isNotEmptyHadoopPrefixWithDefineStorageConfiguration The value for isNotEmptyHadoopPrefixWithDefineStorageConfiguration 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isNotEmptyHadoopPrefixWithDefineStorageConfiguration(boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration) {
      this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration = isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
      optBits |= OPT_BIT_IS_NOT_EMPTY_HADOOP_PREFIX_WITH_DEFINE_STORAGE_CONFIGURATION;
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#isGSSparkStorageWithDBKSparkMode() isGSSparkStorageWithDBKSparkMode} attribute.
     * @param isGSSparkStorageWithDBKSparkMode The value for isGSSparkStorageWithDBKSparkMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isGSSparkStorageWithDBKSparkMode(boolean isGSSparkStorageWithDBKSparkMode) {
      this.isGSSparkStorageWithDBKSparkMode = isGSSparkStorageWithDBKSparkMode;
      optBits |= OPT_BIT_IS_G_S_SPARK_STORAGE_WITH_D_B_K_SPARK_MODE;
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#isHdfsStorageClass() isHdfsStorageClass} attribute.
     * @param isHdfsStorageClass The value for isHdfsStorageClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isHdfsStorageClass(boolean isHdfsStorageClass) {
      this.isHdfsStorageClass = isHdfsStorageClass;
      optBits |= OPT_BIT_IS_HDFS_STORAGE_CLASS;
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#useCDPKnox() useCDPKnox} attribute.
     * @param useCDPKnox The value for useCDPKnox 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useCDPKnox(boolean useCDPKnox) {
      this.useCDPKnox = useCDPKnox;
      optBits |= OPT_BIT_USE_C_D_P_KNOX;
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#isSetHadoopConf() isSetHadoopConf} attribute.
     * @param isSetHadoopConf The value for isSetHadoopConf 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isSetHadoopConf(boolean isSetHadoopConf) {
      this.isSetHadoopConf = isSetHadoopConf;
      optBits |= OPT_BIT_IS_SET_HADOOP_CONF;
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#gSStorageName() gSStorageName} attribute.
     * @param gSStorageName The value for gSStorageName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder gSStorageName(String gSStorageName) {
      this.gSStorageName = Objects.requireNonNull(gSStorageName, "gSStorageName");
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#s3UriExtractedFromPath() s3UriExtractedFromPath} attribute.
     * @param s3UriExtractedFromPath The value for s3UriExtractedFromPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder s3UriExtractedFromPath(String s3UriExtractedFromPath) {
      this.s3UriExtractedFromPath = Objects.requireNonNull(s3UriExtractedFromPath, "s3UriExtractedFromPath");
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#uriPrefixHadoopConf() uriPrefixHadoopConf} attribute.
     * @param uriPrefixHadoopConf The value for uriPrefixHadoopConf 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder uriPrefixHadoopConf(String uriPrefixHadoopConf) {
      this.uriPrefixHadoopConf = Objects.requireNonNull(uriPrefixHadoopConf, "uriPrefixHadoopConf");
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#gSClass() gSClass} attribute.
     * @param gSClass The value for gSClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder gSClass(Class<?> gSClass) {
      this.gSClass = Objects.requireNonNull(gSClass, "gSClass");
      return this;
    }

    /**
     * Adds one element to {@link TFileInputParquet#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link TFileInputParquet#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TFileInputParquet#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link TFileInputParquet#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#readDatesInLocalTimeZone() readDatesInLocalTimeZone} attribute.
     * @param readDatesInLocalTimeZone The value for readDatesInLocalTimeZone 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder readDatesInLocalTimeZone(boolean readDatesInLocalTimeZone) {
      this.readDatesInLocalTimeZone = readDatesInLocalTimeZone;
      optBits |= OPT_BIT_READ_DATES_IN_LOCAL_TIME_ZONE;
      return this;
    }

    /**
     * Adds one element to {@link TFileInputParquet#paths() paths} list.
     * @param element A paths element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addPaths(String element) {
      this.paths.add(element);
      return this;
    }

    /**
     * Adds elements to {@link TFileInputParquet#paths() paths} list.
     * @param elements An array of paths elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addPaths(String... elements) {
      this.paths.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TFileInputParquet#paths() paths} list.
     * @param elements An iterable of paths elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder paths(Iterable<String> elements) {
      this.paths = ImmutableList.builder();
      return addAllPaths(elements);
    }

    /**
     * Adds elements to {@link TFileInputParquet#paths() paths} list.
     * @param elements An iterable of paths elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllPaths(Iterable<String> elements) {
      this.paths.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#enableWatermarking() enableWatermarking} attribute.
     * @param enableWatermarking The value for enableWatermarking 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(StreamReader.WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    /**
     * Initializes the optional value {@link TFileInputParquet#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder enableWatermarking(Optional<? extends StreamReader.WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#watermarkColumn() watermarkColumn} attribute.
     * @param watermarkColumn The value for watermarkColumn 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    /**
     * Initializes the optional value {@link TFileInputParquet#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkColumn(Optional<String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#watermarkDelay() watermarkDelay} attribute.
     * @param watermarkDelay The value for watermarkDelay 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    /**
     * Initializes the optional value {@link TFileInputParquet#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder watermarkDelay(Optional<String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TFileInputParquet#format() format} attribute.
     * @param format The value for format 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder format(String format) {
      this.format = Objects.requireNonNull(format, "format");
      return this;
    }

    /**
     * Initializes the optional value {@link TFileInputParquet#format() format} to format.
     * @param format The value for format
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder format(Optional<String> format) {
      this.format = format.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableTFileInputParquet ImmutableTFileInputParquet}.
     * @return An immutable instance of TFileInputParquet
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTFileInputParquet build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTFileInputParquet(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean isS3StorageWithBucketNameSpecifiedIsSet() {
      return (optBits & OPT_BIT_IS_S3_STORAGE_WITH_BUCKET_NAME_SPECIFIED) != 0;
    }

    private boolean isNotEmptyHadoopPrefixWithDefineStorageConfigurationIsSet() {
      return (optBits & OPT_BIT_IS_NOT_EMPTY_HADOOP_PREFIX_WITH_DEFINE_STORAGE_CONFIGURATION) != 0;
    }

    private boolean isGSSparkStorageWithDBKSparkModeIsSet() {
      return (optBits & OPT_BIT_IS_G_S_SPARK_STORAGE_WITH_D_B_K_SPARK_MODE) != 0;
    }

    private boolean isHdfsStorageClassIsSet() {
      return (optBits & OPT_BIT_IS_HDFS_STORAGE_CLASS) != 0;
    }

    private boolean useCDPKnoxIsSet() {
      return (optBits & OPT_BIT_USE_C_D_P_KNOX) != 0;
    }

    private boolean isSetHadoopConfIsSet() {
      return (optBits & OPT_BIT_IS_SET_HADOOP_CONF) != 0;
    }

    private boolean readDatesInLocalTimeZoneIsSet() {
      return (optBits & OPT_BIT_READ_DATES_IN_LOCAL_TIME_ZONE) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      return "Cannot build TFileInputParquet, some of required attributes are not set " + attributes;
    }
  }
}
