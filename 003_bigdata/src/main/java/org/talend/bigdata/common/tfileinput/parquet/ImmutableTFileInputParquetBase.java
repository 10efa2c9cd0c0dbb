package org.talend.bigdata.common.tfileinput.parquet;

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

@Generated(from = "tFileInputParquetBase", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableTFileInputParquetBase implements tFileInputParquetBase {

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

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTFileInputParquetBase(SparkSession sparkSession, Iterable<String> paths) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.paths = ImmutableList.copyOf(paths);
    this.schemaFieldDescriptions = ImmutableList.of();
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.previousURI = this.initShim.previousURI();
    this.isS3StorageWithBucketNameSpecified = this.initShim.isS3StorageWithBucketNameSpecified();
    this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration =
            this.initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration();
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

  private ImmutableTFileInputParquetBase(ImmutableTFileInputParquetBase.Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    this.paths = builder.paths.build();
    if (builder.rowClass != null) {
      this.initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      this.initShim.encoder(builder.encoder);
    }
    if (builder.optionsIsSet()) {
      this.initShim.options(builder.options.build());
    }
    if (builder.isS3StorageWithBucketNameSpecifiedIsSet()) {
      this.initShim.isS3StorageWithBucketNameSpecified(builder.isS3StorageWithBucketNameSpecified);
    }
    if (builder.isNotEmptyHadoopPrefixWithDefineStorageConfigurationIsSet()) {
      this.initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration(
          builder.isNotEmptyHadoopPrefixWithDefineStorageConfiguration);
    }
    if (builder.isGSSparkStorageWithDBKSparkModeIsSet()) {
      this.initShim.isGSSparkStorageWithDBKSparkMode(builder.isGSSparkStorageWithDBKSparkMode);
    }
    if (builder.isHdfsStorageClassIsSet()) {
      this.initShim.isHdfsStorageClass(builder.isHdfsStorageClass);
    }
    if (builder.useCDPKnoxIsSet()) {
      this.initShim.useCDPKnox(builder.useCDPKnox);
    }
    if (builder.isSetHadoopConfIsSet()) {
      this.initShim.isSetHadoopConf(builder.isSetHadoopConf);
    }
    if (builder.gSStorageName != null) {
      this.initShim.gSStorageName(builder.gSStorageName);
    }
    if (builder.s3UriExtractedFromPath != null) {
      this.initShim.s3UriExtractedFromPath(builder.s3UriExtractedFromPath);
    }
    if (builder.uriPrefixHadoopConf != null) {
      this.initShim.uriPrefixHadoopConf(builder.uriPrefixHadoopConf);
    }
    if (builder.gSClass != null) {
      this.initShim.gSClass(builder.gSClass);
    }
    if (builder.readDatesInLocalTimeZoneIsSet()) {
      this.initShim.readDatesInLocalTimeZone(builder.readDatesInLocalTimeZone);
    }
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.previousURI = this.initShim.previousURI();
    this.isS3StorageWithBucketNameSpecified = this.initShim.isS3StorageWithBucketNameSpecified();
    this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration =
            this.initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration();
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

  private ImmutableTFileInputParquetBase(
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
      ImmutableList<String> paths) {
    this.sparkSession = sparkSession;
    this.initShim.rowClass(rowClass);
    this.initShim.encoder(encoder);
    this.initShim.options(options);
    this.initShim.isS3StorageWithBucketNameSpecified(isS3StorageWithBucketNameSpecified);
    this.initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration(
        isNotEmptyHadoopPrefixWithDefineStorageConfiguration);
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
    this.rowClass = this.initShim.rowClass();
    this.encoder = this.initShim.encoder();
    this.context = this.initShim.context();
    this.options = this.initShim.options();
    this.previousURI = this.initShim.previousURI();
    this.isS3StorageWithBucketNameSpecified = this.initShim.isS3StorageWithBucketNameSpecified();
    this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration =
            this.initShim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration();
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

  private transient volatile ImmutableTFileInputParquetBase.InitShim initShim = new ImmutableTFileInputParquetBase.InitShim();

  @Generated(from = "tFileInputParquetBase", generator = "Immutables")
  private final class InitShim {
    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (this.rowClassBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.rowClassBuildStage == STAGE_UNINITIALIZED) {
        this.rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.rowClassInitialize(), "rowClass");
        this.rowClassBuildStage = STAGE_INITIALIZED;
      }
      return this.rowClass;
    }

    void rowClass(Class<Row> rowClass) {
      this.rowClass = rowClass;
      this.rowClassBuildStage = STAGE_INITIALIZED;
    }

    private byte encoderBuildStage = STAGE_UNINITIALIZED;
    private Encoder<Row> encoder;

    Encoder<Row> encoder() {
      if (this.encoderBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.encoderBuildStage == STAGE_UNINITIALIZED) {
        this.encoderBuildStage = STAGE_INITIALIZING;
        this.encoder = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.encoderInitialize(), "encoder");
        this.encoderBuildStage = STAGE_INITIALIZED;
      }
      return this.encoder;
    }

    void encoder(Encoder<Row> encoder) {
      this.encoder = encoder;
      this.encoderBuildStage = STAGE_INITIALIZED;
    }

    private byte contextBuildStage = STAGE_UNINITIALIZED;
    private JavaSparkContext context;

    JavaSparkContext context() {
      if (this.contextBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.contextBuildStage == STAGE_UNINITIALIZED) {
        this.contextBuildStage = STAGE_INITIALIZING;
        this.context = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.contextInitialize(), "context");
        this.contextBuildStage = STAGE_INITIALIZED;
      }
      return this.context;
    }

    private byte optionsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableMap<String, String> options;

    ImmutableMap<String, String> options() {
      if (this.optionsBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.optionsBuildStage == STAGE_UNINITIALIZED) {
        this.optionsBuildStage = STAGE_INITIALIZING;
        this.options = ImmutableMap.copyOf(ImmutableTFileInputParquetBase.this.optionsInitialize());
        this.optionsBuildStage = STAGE_INITIALIZED;
      }
      return this.options;
    }

    void options(ImmutableMap<String, String> options) {
      this.options = options;
      this.optionsBuildStage = STAGE_INITIALIZED;
    }

    private byte previousURIBuildStage = STAGE_UNINITIALIZED;
    private URI previousURI;

    URI previousURI() {
      if (this.previousURIBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.previousURIBuildStage == STAGE_UNINITIALIZED) {
        this.previousURIBuildStage = STAGE_INITIALIZING;
        this.previousURI = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.previousURIInitialize(), "previousURI");
        this.previousURIBuildStage = STAGE_INITIALIZED;
      }
      return this.previousURI;
    }

    private byte isS3StorageWithBucketNameSpecifiedBuildStage = STAGE_UNINITIALIZED;
    private boolean isS3StorageWithBucketNameSpecified;

    boolean isS3StorageWithBucketNameSpecified() {
      if (this.isS3StorageWithBucketNameSpecifiedBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.isS3StorageWithBucketNameSpecifiedBuildStage == STAGE_UNINITIALIZED) {
        this.isS3StorageWithBucketNameSpecifiedBuildStage = STAGE_INITIALIZING;
        this.isS3StorageWithBucketNameSpecified =
            ImmutableTFileInputParquetBase.this.isS3StorageWithBucketNameSpecifiedInitialize();
        this.isS3StorageWithBucketNameSpecifiedBuildStage = STAGE_INITIALIZED;
      }
      return this.isS3StorageWithBucketNameSpecified;
    }

    void isS3StorageWithBucketNameSpecified(boolean isS3StorageWithBucketNameSpecified) {
      this.isS3StorageWithBucketNameSpecified = isS3StorageWithBucketNameSpecified;
      this.isS3StorageWithBucketNameSpecifiedBuildStage = STAGE_INITIALIZED;
    }

    private byte isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage = STAGE_UNINITIALIZED;
    private boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration;

    boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration() {
      if (this.isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage == STAGE_UNINITIALIZED) {
        this.isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage = STAGE_INITIALIZING;
        this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration =
            ImmutableTFileInputParquetBase.this.isNotEmptyHadoopPrefixWithDefineStorageConfigurationInitialize();
        this.isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage = STAGE_INITIALIZED;
      }
      return this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
    }

    void isNotEmptyHadoopPrefixWithDefineStorageConfiguration(boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration) {
      this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration = isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
      this.isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage = STAGE_INITIALIZED;
    }

    private byte isGSSparkStorageWithDBKSparkModeBuildStage = STAGE_UNINITIALIZED;
    private boolean isGSSparkStorageWithDBKSparkMode;

    boolean isGSSparkStorageWithDBKSparkMode() {
      if (this.isGSSparkStorageWithDBKSparkModeBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.isGSSparkStorageWithDBKSparkModeBuildStage == STAGE_UNINITIALIZED) {
        this.isGSSparkStorageWithDBKSparkModeBuildStage = STAGE_INITIALIZING;
        this.isGSSparkStorageWithDBKSparkMode =
            ImmutableTFileInputParquetBase.this.isGSSparkStorageWithDBKSparkModeInitialize();
        this.isGSSparkStorageWithDBKSparkModeBuildStage = STAGE_INITIALIZED;
      }
      return this.isGSSparkStorageWithDBKSparkMode;
    }

    void isGSSparkStorageWithDBKSparkMode(boolean isGSSparkStorageWithDBKSparkMode) {
      this.isGSSparkStorageWithDBKSparkMode = isGSSparkStorageWithDBKSparkMode;
      this.isGSSparkStorageWithDBKSparkModeBuildStage = STAGE_INITIALIZED;
    }

    private byte isHdfsStorageClassBuildStage = STAGE_UNINITIALIZED;
    private boolean isHdfsStorageClass;

    boolean isHdfsStorageClass() {
      if (this.isHdfsStorageClassBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.isHdfsStorageClassBuildStage == STAGE_UNINITIALIZED) {
        this.isHdfsStorageClassBuildStage = STAGE_INITIALIZING;
        this.isHdfsStorageClass = ImmutableTFileInputParquetBase.this.isHdfsStorageClassInitialize();
        this.isHdfsStorageClassBuildStage = STAGE_INITIALIZED;
      }
      return this.isHdfsStorageClass;
    }

    void isHdfsStorageClass(boolean isHdfsStorageClass) {
      this.isHdfsStorageClass = isHdfsStorageClass;
      this.isHdfsStorageClassBuildStage = STAGE_INITIALIZED;
    }

    private byte useCDPKnoxBuildStage = STAGE_UNINITIALIZED;
    private boolean useCDPKnox;

    boolean useCDPKnox() {
      if (this.useCDPKnoxBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.useCDPKnoxBuildStage == STAGE_UNINITIALIZED) {
        this.useCDPKnoxBuildStage = STAGE_INITIALIZING;
        this.useCDPKnox = ImmutableTFileInputParquetBase.this.useCDPKnoxInitialize();
        this.useCDPKnoxBuildStage = STAGE_INITIALIZED;
      }
      return this.useCDPKnox;
    }

    void useCDPKnox(boolean useCDPKnox) {
      this.useCDPKnox = useCDPKnox;
      this.useCDPKnoxBuildStage = STAGE_INITIALIZED;
    }

    private byte isSetHadoopConfBuildStage = STAGE_UNINITIALIZED;
    private boolean isSetHadoopConf;

    boolean isSetHadoopConf() {
      if (this.isSetHadoopConfBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.isSetHadoopConfBuildStage == STAGE_UNINITIALIZED) {
        this.isSetHadoopConfBuildStage = STAGE_INITIALIZING;
        this.isSetHadoopConf = ImmutableTFileInputParquetBase.this.isSetHadoopConfInitialize();
        this.isSetHadoopConfBuildStage = STAGE_INITIALIZED;
      }
      return this.isSetHadoopConf;
    }

    void isSetHadoopConf(boolean isSetHadoopConf) {
      this.isSetHadoopConf = isSetHadoopConf;
      this.isSetHadoopConfBuildStage = STAGE_INITIALIZED;
    }

    private byte gSStorageNameBuildStage = STAGE_UNINITIALIZED;
    private String gSStorageName;

    String gSStorageName() {
      if (this.gSStorageNameBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.gSStorageNameBuildStage == STAGE_UNINITIALIZED) {
        this.gSStorageNameBuildStage = STAGE_INITIALIZING;
        this.gSStorageName = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.gSStorageNameInitialize(), "gSStorageName");
        this.gSStorageNameBuildStage = STAGE_INITIALIZED;
      }
      return this.gSStorageName;
    }

    void gSStorageName(String gSStorageName) {
      this.gSStorageName = gSStorageName;
      this.gSStorageNameBuildStage = STAGE_INITIALIZED;
    }

    private byte s3UriExtractedFromPathBuildStage = STAGE_UNINITIALIZED;
    private String s3UriExtractedFromPath;

    String s3UriExtractedFromPath() {
      if (this.s3UriExtractedFromPathBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.s3UriExtractedFromPathBuildStage == STAGE_UNINITIALIZED) {
        this.s3UriExtractedFromPathBuildStage = STAGE_INITIALIZING;
        this.s3UriExtractedFromPath = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.s3UriExtractedFromPathInitialize(), "s3UriExtractedFromPath");
        this.s3UriExtractedFromPathBuildStage = STAGE_INITIALIZED;
      }
      return this.s3UriExtractedFromPath;
    }

    void s3UriExtractedFromPath(String s3UriExtractedFromPath) {
      this.s3UriExtractedFromPath = s3UriExtractedFromPath;
      this.s3UriExtractedFromPathBuildStage = STAGE_INITIALIZED;
    }

    private byte uriPrefixHadoopConfBuildStage = STAGE_UNINITIALIZED;
    private String uriPrefixHadoopConf;

    String uriPrefixHadoopConf() {
      if (this.uriPrefixHadoopConfBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.uriPrefixHadoopConfBuildStage == STAGE_UNINITIALIZED) {
        this.uriPrefixHadoopConfBuildStage = STAGE_INITIALIZING;
        this.uriPrefixHadoopConf = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.uriPrefixHadoopConfInitialize(), "uriPrefixHadoopConf");
        this.uriPrefixHadoopConfBuildStage = STAGE_INITIALIZED;
      }
      return this.uriPrefixHadoopConf;
    }

    void uriPrefixHadoopConf(String uriPrefixHadoopConf) {
      this.uriPrefixHadoopConf = uriPrefixHadoopConf;
      this.uriPrefixHadoopConfBuildStage = STAGE_INITIALIZED;
    }

    private byte gSClassBuildStage = STAGE_UNINITIALIZED;
    private Class<?> gSClass;

    Class<?> gSClass() {
      if (this.gSClassBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.gSClassBuildStage == STAGE_UNINITIALIZED) {
        this.gSClassBuildStage = STAGE_INITIALIZING;
        this.gSClass = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.gSClassInitialize(), "gSClass");
        this.gSClassBuildStage = STAGE_INITIALIZED;
      }
      return this.gSClass;
    }

    void gSClass(Class<?> gSClass) {
      this.gSClass = gSClass;
      this.gSClassBuildStage = STAGE_INITIALIZED;
    }

    private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType outputRowStruct;

    StructType getOutputRowStruct() {
      if (this.outputRowStructBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.outputRowStructBuildStage == STAGE_UNINITIALIZED) {
        this.outputRowStructBuildStage = STAGE_INITIALIZING;
        this.outputRowStruct = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.getOutputRowStructInitialize(), "outputRowStruct");
        this.outputRowStructBuildStage = STAGE_INITIALIZED;
      }
      return this.outputRowStruct;
    }

    private byte stringTypedOutputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType stringTypedOutputRowStruct;

    StructType getStringTypedOutputRowStruct() {
      if (this.stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.stringTypedOutputRowStructBuildStage == STAGE_UNINITIALIZED) {
        this.stringTypedOutputRowStructBuildStage = STAGE_INITIALIZING;
        this.stringTypedOutputRowStruct = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.getStringTypedOutputRowStructInitialize(), "stringTypedOutputRowStruct");
        this.stringTypedOutputRowStructBuildStage = STAGE_INITIALIZED;
      }
      return this.stringTypedOutputRowStruct;
    }

    private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
    private Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

    Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      if (this.schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
        this.schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.getSchemaFieldDescriptionsMapInitialize(), "schemaFieldDescriptionsMap");
        this.schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte readDatesInLocalTimeZoneBuildStage = STAGE_UNINITIALIZED;
    private boolean readDatesInLocalTimeZone;

    boolean readDatesInLocalTimeZone() {
      if (this.readDatesInLocalTimeZoneBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.readDatesInLocalTimeZoneBuildStage == STAGE_UNINITIALIZED) {
        this.readDatesInLocalTimeZoneBuildStage = STAGE_INITIALIZING;
        this.readDatesInLocalTimeZone =
            ImmutableTFileInputParquetBase.this.readDatesInLocalTimeZoneInitialize();
        this.readDatesInLocalTimeZoneBuildStage = STAGE_INITIALIZED;
      }
      return this.readDatesInLocalTimeZone;
    }

    void readDatesInLocalTimeZone(boolean readDatesInLocalTimeZone) {
      this.readDatesInLocalTimeZone = readDatesInLocalTimeZone;
      this.readDatesInLocalTimeZoneBuildStage = STAGE_INITIALIZED;
    }

    private byte pathsWithPrefixBuildStage = STAGE_UNINITIALIZED;
    private List<String> pathsWithPrefix;

    List<String> pathsWithPrefix() {
      if (this.pathsWithPrefixBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (this.pathsWithPrefixBuildStage == STAGE_UNINITIALIZED) {
        this.pathsWithPrefixBuildStage = STAGE_INITIALIZING;
        this.pathsWithPrefix = Objects.requireNonNull(
            ImmutableTFileInputParquetBase.this.pathsWithPrefixInitialize(), "pathsWithPrefix");
        this.pathsWithPrefixBuildStage = STAGE_INITIALIZED;
      }
      return this.pathsWithPrefix;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (this.rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (this.encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (this.contextBuildStage == STAGE_INITIALIZING) attributes.add("context");
      if (this.optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (this.previousURIBuildStage == STAGE_INITIALIZING) attributes.add("previousURI");
      if (this.isS3StorageWithBucketNameSpecifiedBuildStage == STAGE_INITIALIZING) attributes.add("isS3StorageWithBucketNameSpecified");
      if (this.isNotEmptyHadoopPrefixWithDefineStorageConfigurationBuildStage == STAGE_INITIALIZING) attributes.add("isNotEmptyHadoopPrefixWithDefineStorageConfiguration");
      if (this.isGSSparkStorageWithDBKSparkModeBuildStage == STAGE_INITIALIZING) attributes.add("isGSSparkStorageWithDBKSparkMode");
      if (this.isHdfsStorageClassBuildStage == STAGE_INITIALIZING) attributes.add("isHdfsStorageClass");
      if (this.useCDPKnoxBuildStage == STAGE_INITIALIZING) attributes.add("useCDPKnox");
      if (this.isSetHadoopConfBuildStage == STAGE_INITIALIZING) attributes.add("isSetHadoopConf");
      if (this.gSStorageNameBuildStage == STAGE_INITIALIZING) attributes.add("gSStorageName");
      if (this.s3UriExtractedFromPathBuildStage == STAGE_INITIALIZING) attributes.add("s3UriExtractedFromPath");
      if (this.uriPrefixHadoopConfBuildStage == STAGE_INITIALIZING) attributes.add("uriPrefixHadoopConf");
      if (this.gSClassBuildStage == STAGE_INITIALIZING) attributes.add("gSClass");
      if (this.outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (this.stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (this.schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (this.readDatesInLocalTimeZoneBuildStage == STAGE_INITIALIZING) attributes.add("readDatesInLocalTimeZone");
      if (this.pathsWithPrefixBuildStage == STAGE_INITIALIZING) attributes.add("pathsWithPrefix");
      return "Cannot build tFileInputParquetBase, attribute initializers form cycle " + attributes;
    }
  }

  private Class<Row> rowClassInitialize() {
    return tFileInputParquetBase.super.rowClass();
  }

  private Encoder<Row> encoderInitialize() {
    return tFileInputParquetBase.super.encoder();
  }

  private JavaSparkContext contextInitialize() {
    return tFileInputParquetBase.super.context();
  }

  private Map<String, String> optionsInitialize() {
    return tFileInputParquetBase.super.options();
  }

  private URI previousURIInitialize() {
    return tFileInputParquetBase.super.previousURI();
  }

  private boolean isS3StorageWithBucketNameSpecifiedInitialize() {
    return tFileInputParquetBase.super.isS3StorageWithBucketNameSpecified();
  }

  private boolean isNotEmptyHadoopPrefixWithDefineStorageConfigurationInitialize() {
    return tFileInputParquetBase.super.isNotEmptyHadoopPrefixWithDefineStorageConfiguration();
  }

  private boolean isGSSparkStorageWithDBKSparkModeInitialize() {
    return tFileInputParquetBase.super.isGSSparkStorageWithDBKSparkMode();
  }

  private boolean isHdfsStorageClassInitialize() {
    return tFileInputParquetBase.super.isHdfsStorageClass();
  }

  private boolean useCDPKnoxInitialize() {
    return tFileInputParquetBase.super.useCDPKnox();
  }

  private boolean isSetHadoopConfInitialize() {
    return tFileInputParquetBase.super.isSetHadoopConf();
  }

  private String gSStorageNameInitialize() {
    return tFileInputParquetBase.super.gSStorageName();
  }

  private String s3UriExtractedFromPathInitialize() {
    return tFileInputParquetBase.super.s3UriExtractedFromPath();
  }

  private String uriPrefixHadoopConfInitialize() {
    return tFileInputParquetBase.super.uriPrefixHadoopConf();
  }

  private Class<?> gSClassInitialize() {
    return tFileInputParquetBase.super.gSClass();
  }

  private StructType getOutputRowStructInitialize() {
    return tFileInputParquetBase.super.getOutputRowStruct();
  }

  private StructType getStringTypedOutputRowStructInitialize() {
    return tFileInputParquetBase.super.getStringTypedOutputRowStruct();
  }

  private Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMapInitialize() {
    return tFileInputParquetBase.super.getSchemaFieldDescriptionsMap();
  }

  private boolean readDatesInLocalTimeZoneInitialize() {
    return tFileInputParquetBase.super.readDatesInLocalTimeZone();
  }

  private List<String> pathsWithPrefixInitialize() {
    return tFileInputParquetBase.super.pathsWithPrefix();
  }

  @Override
  public SparkSession sparkSession() {
    return this.sparkSession;
  }

  @Override
  public Class<Row> rowClass() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  @Override
  public Encoder<Row> encoder() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  @Override
  public JavaSparkContext context() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.context()
        : this.context;
  }

  @Override
  public ImmutableMap<String, String> options() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.options()
        : this.options;
  }

  @Override
  public URI previousURI() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.previousURI()
        : this.previousURI;
  }

  @Override
  public boolean isS3StorageWithBucketNameSpecified() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.isS3StorageWithBucketNameSpecified()
        : this.isS3StorageWithBucketNameSpecified;
  }

  @Override
  public boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.isNotEmptyHadoopPrefixWithDefineStorageConfiguration()
        : this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
  }

  @Override
  public boolean isGSSparkStorageWithDBKSparkMode() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.isGSSparkStorageWithDBKSparkMode()
        : this.isGSSparkStorageWithDBKSparkMode;
  }

  @Override
  public boolean isHdfsStorageClass() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.isHdfsStorageClass()
        : this.isHdfsStorageClass;
  }

  @Override
  public boolean useCDPKnox() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.useCDPKnox()
        : this.useCDPKnox;
  }

  @Override
  public boolean isSetHadoopConf() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.isSetHadoopConf()
        : this.isSetHadoopConf;
  }

  @Override
  public String gSStorageName() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.gSStorageName()
        : this.gSStorageName;
  }

  @Override
  public String s3UriExtractedFromPath() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.s3UriExtractedFromPath()
        : this.s3UriExtractedFromPath;
  }

  @Override
  public String uriPrefixHadoopConf() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.uriPrefixHadoopConf()
        : this.uriPrefixHadoopConf;
  }

  @Override
  public Class<?> gSClass() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.gSClass()
        : this.gSClass;
  }

  @Override
  public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
    return this.schemaFieldDescriptions;
  }

  @Override
  public StructType getOutputRowStruct() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  @Override
  public StructType getStringTypedOutputRowStruct() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  @Override
  public boolean readDatesInLocalTimeZone() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.readDatesInLocalTimeZone()
        : this.readDatesInLocalTimeZone;
  }

  @Override
  public ImmutableList<String> paths() {
    return this.paths;
  }

  @Override
  public List<String> pathsWithPrefix() {
    ImmutableTFileInputParquetBase.InitShim shim = this.initShim;
    return shim != null
        ? shim.pathsWithPrefix()
        : this.pathsWithPrefix;
  }

  public final ImmutableTFileInputParquetBase withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTFileInputParquetBase(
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
      this.paths);
  }

  public final ImmutableTFileInputParquetBase withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withIsS3StorageWithBucketNameSpecified(boolean value) {
    if (this.isS3StorageWithBucketNameSpecified == value) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withIsNotEmptyHadoopPrefixWithDefineStorageConfiguration(boolean value) {
    if (this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration == value) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withIsGSSparkStorageWithDBKSparkMode(boolean value) {
    if (this.isGSSparkStorageWithDBKSparkMode == value) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withIsHdfsStorageClass(boolean value) {
    if (this.isHdfsStorageClass == value) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withUseCDPKnox(boolean value) {
    if (this.useCDPKnox == value) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withIsSetHadoopConf(boolean value) {
    if (this.isSetHadoopConf == value) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withGSStorageName(String value) {
    String newValue = Objects.requireNonNull(value, "gSStorageName");
    if (this.gSStorageName.equals(newValue)) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withS3UriExtractedFromPath(String value) {
    String newValue = Objects.requireNonNull(value, "s3UriExtractedFromPath");
    if (this.s3UriExtractedFromPath.equals(newValue)) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withUriPrefixHadoopConf(String value) {
    String newValue = Objects.requireNonNull(value, "uriPrefixHadoopConf");
    if (this.uriPrefixHadoopConf.equals(newValue)) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withGSClass(Class<?> value) {
    if (this.gSClass == value) return this;
    Class<?> newValue = Objects.requireNonNull(value, "gSClass");
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withSchemaFieldDescriptions(
      Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withReadDatesInLocalTimeZone(boolean value) {
    if (this.readDatesInLocalTimeZone == value) return this;
    return new ImmutableTFileInputParquetBase(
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
        this.paths);
  }

  public final ImmutableTFileInputParquetBase withPaths(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFileInputParquetBase(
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
        newValue);
  }

  public final ImmutableTFileInputParquetBase withPaths(Iterable<String> elements) {
    if (this.paths == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFileInputParquetBase(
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
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTFileInputParquetBase
        && equalTo(0, (ImmutableTFileInputParquetBase) another);
  }

  private boolean equalTo(int synthetic, ImmutableTFileInputParquetBase another) {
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
        && pathsWithPrefix.equals(another.pathsWithPrefix);
  }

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
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("tFileInputParquetBase")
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
        .toString();
  }

  public static ImmutableTFileInputParquetBase of(SparkSession sparkSession, List<String> paths) {
    return of(sparkSession, (Iterable<String>) paths);
  }

  public static ImmutableTFileInputParquetBase of(SparkSession sparkSession, Iterable<String> paths) {
    return new ImmutableTFileInputParquetBase(sparkSession, paths);
  }

  public static ImmutableTFileInputParquetBase copyOf(tFileInputParquetBase instance) {
    if (instance instanceof ImmutableTFileInputParquetBase) {
      return (ImmutableTFileInputParquetBase) instance;
    }
    return ImmutableTFileInputParquetBase.builder()
        .from(instance)
        .build();
  }

  public static ImmutableTFileInputParquetBase.Builder builder() {
    return new ImmutableTFileInputParquetBase.Builder();
  }

  @Generated(from = "tFileInputParquetBase", generator = "Immutables")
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

    @Nullable
    private SparkSession sparkSession;
    @Nullable
    private Class<Row> rowClass;
    @Nullable
    private Encoder<Row> encoder;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private boolean isS3StorageWithBucketNameSpecified;
    private boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
    private boolean isGSSparkStorageWithDBKSparkMode;
    private boolean isHdfsStorageClass;
    private boolean useCDPKnox;
    private boolean isSetHadoopConf;
    @Nullable
    private String gSStorageName;
    @Nullable
    private String s3UriExtractedFromPath;
    @Nullable
    private String uriPrefixHadoopConf;
    @Nullable
    private Class<?> gSClass;
    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private boolean readDatesInLocalTimeZone;
    private ImmutableList.Builder<String> paths = ImmutableList.builder();

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(Component.WithSchemaDescription instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder from(tFileInputParquetBase instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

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
        if ((bits & 0x200L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x200L;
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
        if ((bits & 0x4L) == 0) {
          isSetHadoopConf(instance.isSetHadoopConf());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          isHdfsStorageClass(instance.isHdfsStorageClass());
          bits |= 0x8L;
        }
        readDatesInLocalTimeZone(instance.readDatesInLocalTimeZone());
        if ((bits & 0x10L) == 0) {
          gSClass(instance.gSClass());
          bits |= 0x10L;
        }
        encoder(instance.encoder());
        if ((bits & 0x20L) == 0) {
          useCDPKnox(instance.useCDPKnox());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          s3UriExtractedFromPath(instance.s3UriExtractedFromPath());
          bits |= 0x40L;
        }
        rowClass(instance.rowClass());
        sparkSession(instance.sparkSession());
        addAllPaths(instance.paths());
        if ((bits & 0x80L) == 0) {
          isNotEmptyHadoopPrefixWithDefineStorageConfiguration(instance.isNotEmptyHadoopPrefixWithDefineStorageConfiguration());
          bits |= 0x80L;
        }
        putAllOptions(instance.options());
        if ((bits & 0x100L) == 0) {
          gSStorageName(instance.gSStorageName());
          bits |= 0x100L;
        }
        if ((bits & 0x200L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x200L;
        }
        if ((bits & 0x400L) == 0) {
          isGSSparkStorageWithDBKSparkMode(instance.isGSSparkStorageWithDBKSparkMode());
          bits |= 0x400L;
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
        if ((bits & 0x4L) == 0) {
          isSetHadoopConf(instance.isSetHadoopConf());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          isHdfsStorageClass(instance.isHdfsStorageClass());
          bits |= 0x8L;
        }
        if ((bits & 0x80L) == 0) {
          isNotEmptyHadoopPrefixWithDefineStorageConfiguration(instance.isNotEmptyHadoopPrefixWithDefineStorageConfiguration());
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          gSStorageName(instance.gSStorageName());
          bits |= 0x100L;
        }
        if ((bits & 0x10L) == 0) {
          gSClass(instance.gSClass());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          useCDPKnox(instance.useCDPKnox());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          s3UriExtractedFromPath(instance.s3UriExtractedFromPath());
          bits |= 0x40L;
        }
        if ((bits & 0x400L) == 0) {
          isGSSparkStorageWithDBKSparkMode(instance.isGSSparkStorageWithDBKSparkMode());
          bits |= 0x400L;
        }
      }
    }

    @CanIgnoreReturnValue
    public final Builder sparkSession(SparkSession sparkSession) {
      this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
      initBits &= ~INIT_BIT_SPARK_SESSION;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder rowClass(Class<Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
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
    public final Builder isS3StorageWithBucketNameSpecified(boolean isS3StorageWithBucketNameSpecified) {
      this.isS3StorageWithBucketNameSpecified = isS3StorageWithBucketNameSpecified;
      optBits |= OPT_BIT_IS_S3_STORAGE_WITH_BUCKET_NAME_SPECIFIED;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder isNotEmptyHadoopPrefixWithDefineStorageConfiguration(boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration) {
      this.isNotEmptyHadoopPrefixWithDefineStorageConfiguration = isNotEmptyHadoopPrefixWithDefineStorageConfiguration;
      optBits |= OPT_BIT_IS_NOT_EMPTY_HADOOP_PREFIX_WITH_DEFINE_STORAGE_CONFIGURATION;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder isGSSparkStorageWithDBKSparkMode(boolean isGSSparkStorageWithDBKSparkMode) {
      this.isGSSparkStorageWithDBKSparkMode = isGSSparkStorageWithDBKSparkMode;
      optBits |= OPT_BIT_IS_G_S_SPARK_STORAGE_WITH_D_B_K_SPARK_MODE;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder isHdfsStorageClass(boolean isHdfsStorageClass) {
      this.isHdfsStorageClass = isHdfsStorageClass;
      optBits |= OPT_BIT_IS_HDFS_STORAGE_CLASS;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder useCDPKnox(boolean useCDPKnox) {
      this.useCDPKnox = useCDPKnox;
      optBits |= OPT_BIT_USE_C_D_P_KNOX;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder isSetHadoopConf(boolean isSetHadoopConf) {
      this.isSetHadoopConf = isSetHadoopConf;
      optBits |= OPT_BIT_IS_SET_HADOOP_CONF;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder gSStorageName(String gSStorageName) {
      this.gSStorageName = Objects.requireNonNull(gSStorageName, "gSStorageName");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder s3UriExtractedFromPath(String s3UriExtractedFromPath) {
      this.s3UriExtractedFromPath = Objects.requireNonNull(s3UriExtractedFromPath, "s3UriExtractedFromPath");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder uriPrefixHadoopConf(String uriPrefixHadoopConf) {
      this.uriPrefixHadoopConf = Objects.requireNonNull(uriPrefixHadoopConf, "uriPrefixHadoopConf");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder gSClass(Class<?> gSClass) {
      this.gSClass = Objects.requireNonNull(gSClass, "gSClass");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      return this;
    }


    @CanIgnoreReturnValue
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    @CanIgnoreReturnValue
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder readDatesInLocalTimeZone(boolean readDatesInLocalTimeZone) {
      this.readDatesInLocalTimeZone = readDatesInLocalTimeZone;
      optBits |= OPT_BIT_READ_DATES_IN_LOCAL_TIME_ZONE;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addPaths(String element) {
      this.paths.add(element);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addPaths(String... elements) {
      this.paths.add(elements);
      return this;
    }


    @CanIgnoreReturnValue
    public final Builder paths(Iterable<String> elements) {
      this.paths = ImmutableList.builder();
      return addAllPaths(elements);
    }

    @CanIgnoreReturnValue
    public final Builder addAllPaths(Iterable<String> elements) {
      this.paths.addAll(elements);
      return this;
    }

    public ImmutableTFileInputParquetBase build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTFileInputParquetBase(this);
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
      return "Cannot build tFileInputParquetBase, some of required attributes are not set " + attributes;
    }
  }
}
