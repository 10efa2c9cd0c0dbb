package org.talend.bigdata.structuredstreaming.technical.tfixedflowinput;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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

@Generated(from = "TFixedFlowInput", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableTFixedFlowInput extends TFixedFlowInput {
  private final SparkSession sparkSession;
  private final Class<Row> rowClass;
  private final Encoder<Row> encoder;
  private final JavaSparkContext context;
  private final ImmutableMap<String, String> options;
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final ImmutableList<Row> rows;
  private final int duplicateRowsBy;
  private final boolean isStringContent;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTFixedFlowInput(SparkSession sparkSession) {
    this.sparkSession = Objects.requireNonNull(sparkSession, "sparkSession");

    this.schemaFieldDescriptions = ImmutableList.of();
    this.rows = ImmutableList.of();
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.duplicateRowsBy = initShim.duplicateRowsBy();
    this.isStringContent = initShim.isStringContent();
    this.initShim = null;
  }

  private ImmutableTFixedFlowInput(ImmutableTFixedFlowInput.Builder builder) {
    this.sparkSession = builder.sparkSession;
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    this.rows = builder.rows.build();
    if (builder.rowClass != null) {
      initShim.rowClass(builder.rowClass);
    }
    if (builder.encoder != null) {
      initShim.encoder(builder.encoder);
    }
    if (builder.optionsIsSet()) {
      initShim.options(builder.options.build());
    }
    if (builder.duplicateRowsByIsSet()) {
      initShim.duplicateRowsBy(builder.duplicateRowsBy);
    }
    if (builder.isStringContentIsSet()) {
      initShim.isStringContent(builder.isStringContent);
    }
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.duplicateRowsBy = initShim.duplicateRowsBy();
    this.isStringContent = initShim.isStringContent();
    this.initShim = null;
  }

  private ImmutableTFixedFlowInput(
      SparkSession sparkSession,
      Class<Row> rowClass,
      Encoder<Row> encoder,
      ImmutableMap<String, String> options,
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      ImmutableList<Row> rows,
      int duplicateRowsBy,
      boolean isStringContent) {
    this.sparkSession = sparkSession;
    this.initShim.rowClass(rowClass);
    this.initShim.encoder(encoder);
    this.initShim.options(options);
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    this.rows = rows;
    this.initShim.duplicateRowsBy(duplicateRowsBy);
    this.initShim.isStringContent(isStringContent);
    this.rowClass = initShim.rowClass();
    this.encoder = initShim.encoder();
    this.context = initShim.context();
    this.options = initShim.options();
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.duplicateRowsBy = initShim.duplicateRowsBy();
    this.isStringContent = initShim.isStringContent();
    this.initShim = null;
  }

  private transient volatile ImmutableTFixedFlowInput.InitShim initShim = new ImmutableTFixedFlowInput.InitShim();

  @Generated(from = "TFixedFlowInput", generator = "Immutables")
  private final class InitShim {
    private byte rowClassBuildStage = STAGE_UNINITIALIZED;
    private Class<Row> rowClass;

    Class<Row> rowClass() {
      if (rowClassBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rowClassBuildStage == STAGE_UNINITIALIZED) {
        rowClassBuildStage = STAGE_INITIALIZING;
        this.rowClass = Objects.requireNonNull(ImmutableTFixedFlowInput.super.rowClass(), "rowClass");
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
        this.encoder = Objects.requireNonNull(ImmutableTFixedFlowInput.super.encoder(), "encoder");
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
        this.context = Objects.requireNonNull(ImmutableTFixedFlowInput.super.context(), "context");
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
        this.options = ImmutableMap.copyOf(ImmutableTFixedFlowInput.super.options());
        optionsBuildStage = STAGE_INITIALIZED;
      }
      return this.options;
    }

    void options(ImmutableMap<String, String> options) {
      this.options = options;
      optionsBuildStage = STAGE_INITIALIZED;
    }

    private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType outputRowStruct;

    StructType getOutputRowStruct() {
      if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
        outputRowStructBuildStage = STAGE_INITIALIZING;
        this.outputRowStruct = Objects.requireNonNull(ImmutableTFixedFlowInput.super.getOutputRowStruct(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTFixedFlowInput.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTFixedFlowInput.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte duplicateRowsByBuildStage = STAGE_UNINITIALIZED;
    private int duplicateRowsBy;

    int duplicateRowsBy() {
      if (duplicateRowsByBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (duplicateRowsByBuildStage == STAGE_UNINITIALIZED) {
        duplicateRowsByBuildStage = STAGE_INITIALIZING;
        this.duplicateRowsBy = ImmutableTFixedFlowInput.super.duplicateRowsBy();
        duplicateRowsByBuildStage = STAGE_INITIALIZED;
      }
      return this.duplicateRowsBy;
    }

    void duplicateRowsBy(int duplicateRowsBy) {
      this.duplicateRowsBy = duplicateRowsBy;
      duplicateRowsByBuildStage = STAGE_INITIALIZED;
    }

    private byte isStringContentBuildStage = STAGE_UNINITIALIZED;
    private boolean isStringContent;

    boolean isStringContent() {
      if (isStringContentBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isStringContentBuildStage == STAGE_UNINITIALIZED) {
        isStringContentBuildStage = STAGE_INITIALIZING;
        this.isStringContent = ImmutableTFixedFlowInput.super.isStringContent();
        isStringContentBuildStage = STAGE_INITIALIZED;
      }
      return this.isStringContent;
    }

    void isStringContent(boolean isStringContent) {
      this.isStringContent = isStringContent;
      isStringContentBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (rowClassBuildStage == STAGE_INITIALIZING) attributes.add("rowClass");
      if (encoderBuildStage == STAGE_INITIALIZING) attributes.add("encoder");
      if (contextBuildStage == STAGE_INITIALIZING) attributes.add("context");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (duplicateRowsByBuildStage == STAGE_INITIALIZING) attributes.add("duplicateRowsBy");
      if (isStringContentBuildStage == STAGE_INITIALIZING) attributes.add("isStringContent");
      return "Cannot build TFixedFlowInput, attribute initializers form cycle " + attributes;
    }
  }

  @Override
  public SparkSession sparkSession() {
    return sparkSession;
  }

  @Override
  public Class<Row> rowClass() {
    ImmutableTFixedFlowInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.rowClass()
        : this.rowClass;
  }

  @Override
  public Encoder<Row> encoder() {
    ImmutableTFixedFlowInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.encoder()
        : this.encoder;
  }

  @Override
  public JavaSparkContext context() {
    ImmutableTFixedFlowInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.context()
        : this.context;
  }

  @Override
  public ImmutableMap<String, String> options() {
    ImmutableTFixedFlowInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.options()
        : this.options;
  }

  @Override
  public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
    return schemaFieldDescriptions;
  }

  @Override
  public StructType getOutputRowStruct() {
    ImmutableTFixedFlowInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  @Override
  public StructType getStringTypedOutputRowStruct() {
    ImmutableTFixedFlowInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    ImmutableTFixedFlowInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  @Override
  public ImmutableList<Row> rows() {
    return rows;
  }

  @Override
  public int duplicateRowsBy() {
    ImmutableTFixedFlowInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.duplicateRowsBy()
        : this.duplicateRowsBy;
  }

  @Override
  public boolean isStringContent() {
    ImmutableTFixedFlowInput.InitShim shim = this.initShim;
    return shim != null
        ? shim.isStringContent()
        : this.isStringContent;
  }

  public final ImmutableTFixedFlowInput withSparkSession(SparkSession value) {
    if (this.sparkSession == value) return this;
    SparkSession newValue = Objects.requireNonNull(value, "sparkSession");
    return new ImmutableTFixedFlowInput(
        newValue,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  public final ImmutableTFixedFlowInput withRowClass(Class<Row> value) {
    if (this.rowClass == value) return this;
    Class<Row> newValue = Objects.requireNonNull(value, "rowClass");
    return new ImmutableTFixedFlowInput(
        this.sparkSession,
        newValue,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  public final ImmutableTFixedFlowInput withEncoder(Encoder<Row> value) {
    if (this.encoder == value) return this;
    Encoder<Row> newValue = Objects.requireNonNull(value, "encoder");
    return new ImmutableTFixedFlowInput(
        this.sparkSession,
        this.rowClass,
        newValue,
        this.options,
        this.schemaFieldDescriptions,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  public final ImmutableTFixedFlowInput withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTFixedFlowInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        newValue,
        this.schemaFieldDescriptions,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  public final ImmutableTFixedFlowInput withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFixedFlowInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  public final ImmutableTFixedFlowInput withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFixedFlowInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        newValue,
        this.rows,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  public final ImmutableTFixedFlowInput withRows(Row... elements) {
    ImmutableList<Row> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFixedFlowInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        newValue,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  public final ImmutableTFixedFlowInput withRows(Iterable<? extends Row> elements) {
    if (this.rows == elements) return this;
    ImmutableList<Row> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTFixedFlowInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        newValue,
        this.duplicateRowsBy,
        this.isStringContent);
  }

  public final ImmutableTFixedFlowInput withDuplicateRowsBy(int value) {
    if (this.duplicateRowsBy == value) return this;
    return new ImmutableTFixedFlowInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.rows,
        value,
        this.isStringContent);
  }

  public final ImmutableTFixedFlowInput withIsStringContent(boolean value) {
    if (this.isStringContent == value) return this;
    return new ImmutableTFixedFlowInput(
        this.sparkSession,
        this.rowClass,
        this.encoder,
        this.options,
        this.schemaFieldDescriptions,
        this.rows,
        this.duplicateRowsBy,
        value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTFixedFlowInput
        && equalTo(0, (ImmutableTFixedFlowInput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTFixedFlowInput another) {
    return sparkSession.equals(another.sparkSession)
        && rowClass.equals(another.rowClass)
        && encoder.equals(another.encoder)
        && context.equals(another.context)
        && options.equals(another.options)
        && schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
        && outputRowStruct.equals(another.outputRowStruct)
        && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
        && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
        && rows.equals(another.rows)
        && duplicateRowsBy == another.duplicateRowsBy
        && isStringContent == another.isStringContent;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sparkSession.hashCode();
    h += (h << 5) + rowClass.hashCode();
    h += (h << 5) + encoder.hashCode();
    h += (h << 5) + context.hashCode();
    h += (h << 5) + options.hashCode();
    h += (h << 5) + schemaFieldDescriptions.hashCode();
    h += (h << 5) + outputRowStruct.hashCode();
    h += (h << 5) + stringTypedOutputRowStruct.hashCode();
    h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
    h += (h << 5) + rows.hashCode();
    h += (h << 5) + duplicateRowsBy;
    h += (h << 5) + Booleans.hashCode(isStringContent);
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TFixedFlowInput")
        .omitNullValues()
        .add("sparkSession", sparkSession)
        .add("rowClass", rowClass)
        .add("encoder", encoder)
        .add("context", context)
        .add("options", options)
        .add("schemaFieldDescriptions", schemaFieldDescriptions)
        .add("outputRowStruct", outputRowStruct)
        .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
        .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
        .add("rows", rows)
        .add("duplicateRowsBy", duplicateRowsBy)
        .add("isStringContent", isStringContent)
        .toString();
  }

  public static ImmutableTFixedFlowInput of(SparkSession sparkSession) {
    return new ImmutableTFixedFlowInput(sparkSession);
  }

  public static ImmutableTFixedFlowInput copyOf(TFixedFlowInput instance) {
    if (instance instanceof ImmutableTFixedFlowInput) {
      return (ImmutableTFixedFlowInput) instance;
    }
    return ImmutableTFixedFlowInput.builder()
        .from(instance)
        .build();
  }

  public static ImmutableTFixedFlowInput.Builder builder() {
    return new ImmutableTFixedFlowInput.Builder();
  }

  @Generated(from = "TFixedFlowInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPARK_SESSION = 0x1L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_DUPLICATE_ROWS_BY = 0x2L;
    private static final long OPT_BIT_IS_STRING_CONTENT = 0x4L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable SparkSession sparkSession;
    private @Nullable Class<Row> rowClass;
    private @Nullable Encoder<Row> encoder;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private ImmutableList.Builder<Row> rows = ImmutableList.builder();
    private int duplicateRowsBy;
    private boolean isStringContent;

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(Component.WithSchemaDescription instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder from(TFixedFlowInput instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x1L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x1L;
        }
      }
      if (object instanceof TFixedFlowInput) {
        TFixedFlowInput instance = (TFixedFlowInput) object;
        rowClass(instance.rowClass());
        duplicateRowsBy(instance.duplicateRowsBy());
        sparkSession(instance.sparkSession());
        putAllOptions(instance.options());
        if ((bits & 0x1L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x1L;
        }
        addAllRows(instance.rows());
        encoder(instance.encoder());
        isStringContent(instance.isStringContent());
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
      options.put(key, value);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder putOptions(Map.Entry<String, ? extends String> entry) {
      options.put(entry);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder options(Map<String, ? extends String> entries) {
      options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    @CanIgnoreReturnValue
    public final Builder putAllOptions(Map<String, ? extends String> entries) {
      options.putAll(entries);
      optBits |= OPT_BIT_OPTIONS;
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
    public final Builder addRows(Row element) {
      this.rows.add(element);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addRows(Row... elements) {
      this.rows.add(elements);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder rows(Iterable<? extends Row> elements) {
      this.rows = ImmutableList.builder();
      return addAllRows(elements);
    }

    @CanIgnoreReturnValue
    public final Builder addAllRows(Iterable<? extends Row> elements) {
      this.rows.addAll(elements);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder duplicateRowsBy(int duplicateRowsBy) {
      this.duplicateRowsBy = duplicateRowsBy;
      optBits |= OPT_BIT_DUPLICATE_ROWS_BY;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder isStringContent(boolean isStringContent) {
      this.isStringContent = isStringContent;
      optBits |= OPT_BIT_IS_STRING_CONTENT;
      return this;
    }

    public ImmutableTFixedFlowInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTFixedFlowInput(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean duplicateRowsByIsSet() {
      return (optBits & OPT_BIT_DUPLICATE_ROWS_BY) != 0;
    }

    private boolean isStringContentIsSet() {
      return (optBits & OPT_BIT_IS_STRING_CONTENT) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPARK_SESSION) != 0) attributes.add("sparkSession");
      return "Cannot build TFixedFlowInput, some of required attributes are not set " + attributes;
    }
  }
}
