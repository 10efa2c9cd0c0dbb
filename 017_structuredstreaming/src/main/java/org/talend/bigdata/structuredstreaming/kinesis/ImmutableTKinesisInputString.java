package org.talend.bigdata.structuredstreaming.kinesis;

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

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TKinesisInputString", generator = "Immutables")
@Immutable
@SuppressWarnings({ "all" })
public final class ImmutableTKinesisInputString extends TKinesisInputString {
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final SparkSession sparkSession;
  private final Class<Row> rowClass;
  private final Encoder<Row> encoder;
  private final JavaSparkContext context;
  private final ImmutableMap<String, String> options;
  private final @Nullable StreamReader.WatermarkingType enableWatermarking;
  private final @Nullable String watermarkColumn;
  private final @Nullable String watermarkDelay;
  private final boolean includeMetadata;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTKinesisInputString(SparkSession sparkSession) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");
    this.schemaFieldDescriptions = ImmutableList.of();
    this.enableWatermarking = null;
    this.watermarkColumn = null;
    this.watermarkDelay = null;
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.includeMetadata = initShim.includeMetadata();
    this.initShim = null;
  }

  private ImmutableTKinesisInputString(Builder builder) {
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    this.sparkSession = builder.sparkSession;
    this.enableWatermarking = builder.enableWatermarking;
    this.watermarkColumn = builder.watermarkColumn;
    this.watermarkDelay = builder.watermarkDelay;
    if (builder.rowClass != null) {
      initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      initShim.encoder(builder.encoder);
    }
    if (builder.optionsIsSet()) {
      initShim.options(builder.options.build());
    }
    if (builder.includeMetadataIsSet()) {
      initShim.includeMetadata(builder.includeMetadata);
    }
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.includeMetadata = initShim.includeMetadata();
    this.initShim = null;
  }

  private ImmutableTKinesisInputString(
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      SparkSession sparkSession,
      Class<Row> rowClass,
      Encoder<Row> encoder,
      ImmutableMap<String, String> options,
      @Nullable StreamReader.WatermarkingType enableWatermarking,
      @Nullable String watermarkColumn,
      @Nullable String watermarkDelay,
      boolean includeMetadata) {
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    this.sparkSession = sparkSession;
    initShim.rowClass(rowClass);
    initShim.encoder(encoder);
    initShim.options(options);
    this.enableWatermarking = enableWatermarking;
    this.watermarkColumn = watermarkColumn;
    this.watermarkDelay = watermarkDelay;
    initShim.includeMetadata(includeMetadata);
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.includeMetadata = initShim.includeMetadata();
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TKinesisInputString", generator = "Immutables")
  private final class InitShim {
    private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType outputRowStruct;

    StructType getOutputRowStruct() {
      if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
        outputRowStructBuildStage = STAGE_INITIALIZING;
        this.outputRowStruct = Objects.requireNonNull(ImmutableTKinesisInputString.super.getOutputRowStruct(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTKinesisInputString.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTKinesisInputString.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTKinesisInputString.super.rowClass(), "rowClass");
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
        this.encoder = Objects.requireNonNull(ImmutableTKinesisInputString.super.encoder(), "encoder");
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
        this.context = Objects.requireNonNull(ImmutableTKinesisInputString.super.context(), "context");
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
        this.options = ImmutableMap.copyOf(ImmutableTKinesisInputString.super.options());
        optionsBuildStage = STAGE_INITIALIZED;
      }
      return this.options;
    }

    void options(ImmutableMap<String, String> options) {
      this.options = options;
      optionsBuildStage = STAGE_INITIALIZED;
    }

    private byte includeMetadataBuildStage = STAGE_UNINITIALIZED;
    private boolean includeMetadata;

    boolean includeMetadata() {
      if (includeMetadataBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (includeMetadataBuildStage == STAGE_UNINITIALIZED) {
        includeMetadataBuildStage = STAGE_INITIALIZING;
        this.includeMetadata = ImmutableTKinesisInputString.super.includeMetadata();
        includeMetadataBuildStage = STAGE_INITIALIZED;
      }
      return this.includeMetadata;
    }

    void includeMetadata(boolean includeMetadata) {
      this.includeMetadata = includeMetadata;
      includeMetadataBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (contextBuildStage == STAGE_INITIALIZING) attributes.add("context");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (includeMetadataBuildStage == STAGE_INITIALIZING) attributes.add("includeMetadata");
      return "Cannot build TKinesisInputString, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code schemaFieldDescriptions} attribute
   */
  @Override
  public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
    return schemaFieldDescriptions;
  }

  /**
   * {@inheritDoc}
   *
   * <p>The initializer for this attribute is intercepted to cache the
   * lazily-computed value in a non-{@code final} field. Custom initializer
   * access may be less efficient, and using it bypasses the safeguard against
   * reentrant usage, detection of which triggers an {@code IllegalStateException}
   * from the initializer. Reentrant use usually indicates a logic error, a
   * circular dependency, or mutable state in the default initializer. Other
   * threads or attribute initializers may have access before complete
   * initialization has completed.
   */
  @Override
  public StructType getOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  /**
   * {@inheritDoc}
   *
   * <p>The initializer for this attribute is intercepted to cache the
   * lazily-computed value in a non-{@code final} field. Custom initializer
   * access may be less efficient, and using it bypasses the safeguard against
   * reentrant usage, detection of which triggers an {@code IllegalStateException}
   * from the initializer. Reentrant use usually indicates a logic error, a
   * circular dependency, or mutable state in the default initializer. Other
   * threads or attribute initializers may have access before complete
   * initialization has completed.
   */
  @Override
  public StructType getStringTypedOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  /**
   * {@inheritDoc}
   *
   * <p>The initializer for this attribute is intercepted to cache the
   * lazily-computed value in a non-{@code final} field. Custom initializer
   * access may be less efficient, and using it bypasses the safeguard against
   * reentrant usage, detection of which triggers an {@code IllegalStateException}
   * from the initializer. Reentrant use usually indicates a logic error, a
   * circular dependency, or mutable state in the default initializer. Other
   * threads or attribute initializers may have access before complete
   * initialization has completed.
   */
  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  /**
   * @return The value of the {@code sparkSession} attribute
   */
  @Override
  public SparkSession sparkSession() {
    return sparkSession;
  }

  /**
   * {@inheritDoc}
   *
   * <p>The initializer for this attribute is intercepted to cache the
   * lazily-computed value in a non-{@code final} field. Custom initializer
   * access may be less efficient, and using it bypasses the safeguard against
   * reentrant usage, detection of which triggers an {@code IllegalStateException}
   * from the initializer. Reentrant use usually indicates a logic error, a
   * circular dependency, or mutable state in the default initializer. Other
   * threads or attribute initializers may have access before complete
   * initialization has completed.
   */
  @Override
  public Class<Row> rowClass() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  /**
   * {@inheritDoc}
   *
   * <p>The initializer for this attribute is intercepted to cache the
   * lazily-computed value in a non-{@code final} field. Custom initializer
   * access may be less efficient, and using it bypasses the safeguard against
   * reentrant usage, detection of which triggers an {@code IllegalStateException}
   * from the initializer. Reentrant use usually indicates a logic error, a
   * circular dependency, or mutable state in the default initializer. Other
   * threads or attribute initializers may have access before complete
   * initialization has completed.
   */
  @Override
  public Encoder<Row> encoder() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  /**
   * {@inheritDoc}
   *
   * <p>The initializer for this attribute is intercepted to cache the
   * lazily-computed value in a non-{@code final} field. Custom initializer
   * access may be less efficient, and using it bypasses the safeguard against
   * reentrant usage, detection of which triggers an {@code IllegalStateException}
   * from the initializer. Reentrant use usually indicates a logic error, a
   * circular dependency, or mutable state in the default initializer. Other
   * threads or attribute initializers may have access before complete
   * initialization has completed.
   */
  @Override
  public JavaSparkContext context() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.context()
        : this.context;
  }

  /**
   * {@inheritDoc}
   *
   * <p>The initializer for this attribute is intercepted to cache the
   * lazily-computed value in a non-{@code final} field. Custom initializer
   * access may be less efficient, and using it bypasses the safeguard against
   * reentrant usage, detection of which triggers an {@code IllegalStateException}
   * from the initializer. Reentrant use usually indicates a logic error, a
   * circular dependency, or mutable state in the default initializer. Other
   * threads or attribute initializers may have access before complete
   * initialization has completed.
   */
  @Override
  public ImmutableMap<String, String> options() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.options()
        : this.options;
  }

  /**
   * @return The value of the {@code enableWatermarking} attribute
   */
  @Override
  public Optional<StreamReader.WatermarkingType> enableWatermarking() {
    return Optional.ofNullable(enableWatermarking);
  }

  /**
   * @return The value of the {@code watermarkColumn} attribute
   */
  @Override
  public Optional<String> watermarkColumn() {
    return Optional.ofNullable(watermarkColumn);
  }

  /**
   * @return The value of the {@code watermarkDelay} attribute
   */
  @Override
  public Optional<String> watermarkDelay() {
    return Optional.ofNullable(watermarkDelay);
  }

  /**
   * {@inheritDoc}
   *
   * <p>The initializer for this attribute is intercepted to cache the
   * lazily-computed value in a non-{@code final} field. Custom initializer
   * access may be less efficient, and using it bypasses the safeguard against
   * reentrant usage, detection of which triggers an {@code IllegalStateException}
   * from the initializer. Reentrant use usually indicates a logic error, a
   * circular dependency, or mutable state in the default initializer. Other
   * threads or attribute initializers may have access before complete
   * initialization has completed.
   */
  @Override
  public boolean includeMetadata() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.includeMetadata()
        : this.includeMetadata;
  }

  /**
   * Copy the current immutable object by replacing the {@link TKinesisInput#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisInputString withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTKinesisInputString(newValue, this.sparkSession, this.rowClass, this.encoder, this.options, this.enableWatermarking, this.watermarkColumn, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by replacing the {@link TKinesisInput#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
   * A tweaked equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisInputString withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTKinesisInputString(newValue, this.sparkSession, this.rowClass, this.encoder, this.options, this.enableWatermarking, this.watermarkColumn, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisInputString#sparkSession() sparkSession} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sparkSession
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisInputString withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, newValue, this.rowClass, this.encoder, this.options, this.enableWatermarking, this.watermarkColumn, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisInputString#rowClass() rowClass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rowClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisInputString withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, newValue, this.encoder, this.options, this.enableWatermarking, this.watermarkColumn, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisInputString#encoder() encoder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for encoder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisInputString withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, this.rowClass, newValue, this.options, this.enableWatermarking, this.watermarkColumn, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by replacing the {@link TKinesisInputString#options() options} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisInputString withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, this.rowClass, this.encoder, newValue, this.enableWatermarking, this.watermarkColumn, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TKinesisInput#enableWatermarking() enableWatermarking} attribute.
   * @param value The value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisInputString withEnableWatermarking(StreamReader.WatermarkingType value) {
    StreamReader.WatermarkingType newValue = Objects.requireNonNull(value, "enableWatermarking");
    if (this.enableWatermarking == newValue) return this;
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, this.rowClass, this.encoder, this.options, newValue, this.watermarkColumn, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TKinesisInput#enableWatermarking() enableWatermarking} attribute.
   * A shallow reference equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for enableWatermarking
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisInputString withEnableWatermarking(Optional<? extends StreamReader.WatermarkingType> optional) {
    StreamReader.WatermarkingType value = optional.orElse(null);
    if (this.enableWatermarking == value) return this;
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, this.rowClass, this.encoder, this.options, value, this.watermarkColumn, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TKinesisInput#watermarkColumn() watermarkColumn} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisInputString withWatermarkColumn(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkColumn");
    if (Objects.equals(this.watermarkColumn, newValue)) return this;
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, this.rowClass, this.encoder, this.options, this.enableWatermarking, newValue, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TKinesisInput#watermarkColumn() watermarkColumn} attribute.
   * A tweaked equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkColumn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisInputString withWatermarkColumn(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkColumn, value)) return this;
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, this.rowClass, this.encoder, this.options, this.enableWatermarking, value, this.watermarkDelay, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TKinesisInput#watermarkDelay() watermarkDelay} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisInputString withWatermarkDelay(String value) {
    String newValue = Objects.requireNonNull(value, "watermarkDelay");
    if (Objects.equals(this.watermarkDelay, newValue)) return this;
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, this.rowClass, this.encoder, this.options, this.enableWatermarking, this.watermarkColumn, newValue, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TKinesisInput#watermarkDelay() watermarkDelay} attribute.
   * A tweaked equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for watermarkDelay
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTKinesisInputString withWatermarkDelay(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.watermarkDelay, value)) return this;
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, this.rowClass, this.encoder, this.options, this.enableWatermarking, this.watermarkColumn, value, this.includeMetadata);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKinesisInput#includeMetadata() includeMetadata} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for includeMetadata
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKinesisInputString withIncludeMetadata(boolean value) {
    if (this.includeMetadata == value) return this;
    return new ImmutableTKinesisInputString(this.schemaFieldDescriptions, this.sparkSession, this.rowClass, this.encoder, this.options, this.enableWatermarking, this.watermarkColumn, this.watermarkDelay, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTKinesisInputString} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTKinesisInputString
        && equalTo(0, (ImmutableTKinesisInputString) another);
  }

  private boolean equalTo(int synthetic, ImmutableTKinesisInputString another) {
    return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
        && outputRowStruct.equals(another.outputRowStruct)
        && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
        && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
        && sparkSession.equals(another.sparkSession)
        && rowClass.equals(another.rowClass)
        && encoder.equals(another.encoder)
        && context.equals(another.context)
        && options.equals(another.options)
        && Objects.equals(enableWatermarking, another.enableWatermarking)
        && Objects.equals(watermarkColumn, another.watermarkColumn)
        && Objects.equals(watermarkDelay, another.watermarkDelay)
        && includeMetadata == another.includeMetadata;
  }

  /**
   * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code sparkSession}, {@code rowClass}, {@code encoder}, {@code context}, {@code options}, {@code enableWatermarking}, {@code watermarkColumn}, {@code watermarkDelay}, {@code includeMetadata}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + schemaFieldDescriptions.hashCode();
    h += (h << 5) + outputRowStruct.hashCode();
    h += (h << 5) + stringTypedOutputRowStruct.hashCode();
    h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
    h += (h << 5) + sparkSession.hashCode();
    h += (h << 5) + rowClass.hashCode();
    h += (h << 5) + encoder.hashCode();
    h += (h << 5) + context.hashCode();
    h += (h << 5) + options.hashCode();
    h += (h << 5) + Objects.hashCode(enableWatermarking);
    h += (h << 5) + Objects.hashCode(watermarkColumn);
    h += (h << 5) + Objects.hashCode(watermarkDelay);
    h += (h << 5) + Booleans.hashCode(includeMetadata);
    return h;
  }

  /**
   * Prints the immutable value {@code TKinesisInputString} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TKinesisInputString")
        .omitNullValues()
        .add("schemaFieldDescriptions", schemaFieldDescriptions)
        .add("outputRowStruct", outputRowStruct)
        .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
        .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
        .add("sparkSession", sparkSession)
        .add("rowClass", rowClass)
        .add("encoder", encoder)
        .add("context", context)
        .add("options", options)
        .add("enableWatermarking", enableWatermarking)
        .add("watermarkColumn", watermarkColumn)
        .add("watermarkDelay", watermarkDelay)
        .add("includeMetadata", includeMetadata)
        .toString();
  }

  /**
   * Construct a new immutable implementation
   * @param sparkSession The value for the {@code sparkSession} attribute
   * @return An immutable implementation
   */
  public static ImmutableTKinesisInputString of(SparkSession sparkSession) {
    return new ImmutableTKinesisInputString(sparkSession);
  }

  /**
   * Creates an immutable copy of a {@link TKinesisInputString} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TKinesisInputString instance
   */
  public static ImmutableTKinesisInputString copyOf(TKinesisInputString instance) {
    if (instance instanceof ImmutableTKinesisInputString) {
      return (ImmutableTKinesisInputString) instance;
    }
    return ImmutableTKinesisInputString.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTKinesisInputString ImmutableTKinesisInputString}.
   * <pre>
   * ImmutableTKinesisInputString.builder()
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TKinesisInput#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .sparkSession(org.apache.spark.sql.SparkSession) // required {@link TKinesisInputString#sparkSession() sparkSession}
   *    .rowClass(Class&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link TKinesisInputString#rowClass() rowClass}
   *    .encoder(org.apache.spark.sql.Encoder&amp;lt;org.apache.spark.sql.Row&amp;gt;) // optional {@link TKinesisInputString#encoder() encoder}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TKinesisInput#options() options} mappings
   *    .enableWatermarking(org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType) // optional {@link TKinesisInput#enableWatermarking() enableWatermarking}
   *    .watermarkColumn(String) // optional {@link TKinesisInput#watermarkColumn() watermarkColumn}
   *    .watermarkDelay(String) // optional {@link TKinesisInput#watermarkDelay() watermarkDelay}
   *    .includeMetadata(boolean) // optional {@link TKinesisInput#includeMetadata() includeMetadata}
   *    .build();
   * </pre>
   * @return A new ImmutableTKinesisInputString builder
   */
  public static ImmutableTKinesisInputString.Builder builder() {
    return new ImmutableTKinesisInputString.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTKinesisInputString ImmutableTKinesisInputString}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TKinesisInputString", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPARK_SESSION = 0x1L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_INCLUDE_METADATA = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private @Nullable SparkSession sparkSession;
    private @Nullable Class<Row> rowClass;
    private @Nullable Encoder<Row> encoder;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private @Nullable StreamReader.WatermarkingType enableWatermarking;
    private @Nullable String watermarkColumn;
    private @Nullable String watermarkDelay;
    private boolean includeMetadata;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TKinesisInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * {@code Map} and {@code List} elements will be added to the respective
     * collections from the builder.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(TKinesisInput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code WithSchemaDescription} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * {@code Map} and {@code List} elements will be added to the respective
     * collections from the builder.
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
     * Fill a builder with attribute values from the provided {@code StreamReader} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * {@code Map} and {@code List} elements will be added to the respective
     * collections from the builder.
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
     * Fill a builder with attribute values from the provided {@code TKinesisInputString} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * {@code Map} and {@code List} elements will be added to the respective
     * collections from the builder.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(TKinesisInputString instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof TKinesisInput) {
        TKinesisInput instance = (TKinesisInput) object;
        if ((bits & 0x1L) == 0) {
          includeMetadata(instance.includeMetadata());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          Optional<String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
      }
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
      }
      if (object instanceof StreamReader) {
        StreamReader instance = (StreamReader) object;
        if ((bits & 0x10L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x2L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
        if ((bits & 0x4L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          Optional<String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x8L;
        }
      }
      if (object instanceof TKinesisInputString) {
        TKinesisInputString instance = (TKinesisInputString) object;
        if ((bits & 0x1L) == 0) {
          includeMetadata(instance.includeMetadata());
          bits |= 0x1L;
        }
        rowClass(instance.rowClass());
        if ((bits & 0x2L) == 0) {
          Optional<String> watermarkDelayOptional = instance.watermarkDelay();
          if (watermarkDelayOptional.isPresent()) {
            watermarkDelay(watermarkDelayOptional);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          sparkSession(instance.sparkSession());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          Optional<String> watermarkColumnOptional = instance.watermarkColumn();
          if (watermarkColumnOptional.isPresent()) {
            watermarkColumn(watermarkColumnOptional);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          putAllOptions(instance.options());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          Optional<StreamReader.WatermarkingType> enableWatermarkingOptional = instance.enableWatermarking();
          if (enableWatermarkingOptional.isPresent()) {
            enableWatermarking(enableWatermarkingOptional);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x40L;
        }
        encoder(instance.encoder());
      }
    }

    /**
     * Adds one element to {@link TKinesisInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      schemaFieldDescriptions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link TKinesisInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      schemaFieldDescriptions.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TKinesisInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link TKinesisInput#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link TKinesisInputString#sparkSession() sparkSession} attribute.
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
     * Initializes the value for the {@link TKinesisInputString#rowClass() rowClass} attribute.
     * @param rowClass The value for rowClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder rowClass(Class<Row> rowClass) {
      this.rowClass = Objects.requireNonNull(rowClass, "rowClass");
      return this;
    }

    /**
     * Initializes the value for the {@link TKinesisInputString#encoder() encoder} attribute.
     * @param encoder The value for encoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder encoder(Encoder<Row> encoder) {
      this.encoder = Objects.requireNonNull(encoder, "encoder");
      return this;
    }

    /**
     * Put one entry to the {@link TKinesisInput#options() options} map.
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
     * Put one entry to the {@link TKinesisInput#options() options} map. Nulls are not permitted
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
     * Sets or replaces all mappings from the specified map as entries for the {@link TKinesisInput#options() options} map. Nulls are not permitted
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
     * Put all mappings from the specified map as entries to {@link TKinesisInput#options() options} map. Nulls are not permitted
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
     * Initializes the optional value {@link TKinesisInput#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder enableWatermarking(StreamReader.WatermarkingType enableWatermarking) {
      this.enableWatermarking = Objects.requireNonNull(enableWatermarking, "enableWatermarking");
      return this;
    }

    /**
     * Initializes the optional value {@link TKinesisInput#enableWatermarking() enableWatermarking} to enableWatermarking.
     * @param enableWatermarking The value for enableWatermarking
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder enableWatermarking(Optional<? extends StreamReader.WatermarkingType> enableWatermarking) {
      this.enableWatermarking = enableWatermarking.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link TKinesisInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder watermarkColumn(String watermarkColumn) {
      this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
      return this;
    }

    /**
     * Initializes the optional value {@link TKinesisInput#watermarkColumn() watermarkColumn} to watermarkColumn.
     * @param watermarkColumn The value for watermarkColumn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder watermarkColumn(Optional<String> watermarkColumn) {
      this.watermarkColumn = watermarkColumn.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link TKinesisInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder watermarkDelay(String watermarkDelay) {
      this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
      return this;
    }

    /**
     * Initializes the optional value {@link TKinesisInput#watermarkDelay() watermarkDelay} to watermarkDelay.
     * @param watermarkDelay The value for watermarkDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder watermarkDelay(Optional<String> watermarkDelay) {
      this.watermarkDelay = watermarkDelay.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link TKinesisInput#includeMetadata() includeMetadata} attribute.
     * @param includeMetadata The value for includeMetadata 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder includeMetadata(boolean includeMetadata) {
      this.includeMetadata = includeMetadata;
      optBits |= OPT_BIT_INCLUDE_METADATA;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTKinesisInputString ImmutableTKinesisInputString}.
     * @return An immutable instance of TKinesisInputString
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableTKinesisInputString build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTKinesisInputString(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean includeMetadataIsSet() {
      return (optBits & OPT_BIT_INCLUDE_METADATA) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      return "Cannot build TKinesisInputString, some of required attributes are not set " + attributes;
    }
  }
}
