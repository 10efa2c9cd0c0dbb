package org.talend.bigdata.structuredstreaming.misc.tlogrow.mode;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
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

import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;

/**
 * Immutable implementation of {@link TableLoggerMode}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTableLoggerMode.builder()}.
 */
@Generated(from = "TableLoggerMode", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableTableLoggerMode
    extends TableLoggerMode
{
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final String componentName;
  private final boolean useLocalTimeZone;

  private ImmutableTableLoggerMode(ImmutableTableLoggerMode.Builder builder) {
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    if (builder.componentName != null) {
      initShim.componentName(builder.componentName);
    }
    if (builder.useLocalTimeZoneIsSet()) {
      initShim.useLocalTimeZone(builder.useLocalTimeZone);
    }
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.componentName = initShim.componentName();
    this.useLocalTimeZone = initShim.useLocalTimeZone();
    this.initShim = null;
  }

  private ImmutableTableLoggerMode(
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      String componentName,
      boolean useLocalTimeZone) {
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    initShim.componentName(componentName);
    initShim.useLocalTimeZone(useLocalTimeZone);
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.componentName = initShim.componentName();
    this.useLocalTimeZone = initShim.useLocalTimeZone();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TableLoggerMode", generator = "Immutables")
  private final class InitShim {
    private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType outputRowStruct;

    StructType getOutputRowStruct() {
      if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
        outputRowStructBuildStage = STAGE_INITIALIZING;
        this.outputRowStruct = Objects.requireNonNull(ImmutableTableLoggerMode.super.getOutputRowStruct(), "outputRowStruct");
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
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableTableLoggerMode.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTableLoggerMode.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte componentNameBuildStage = STAGE_UNINITIALIZED;
    private String componentName;

    String componentName() {
      if (componentNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (componentNameBuildStage == STAGE_UNINITIALIZED) {
        componentNameBuildStage = STAGE_INITIALIZING;
        this.componentName = Objects.requireNonNull(ImmutableTableLoggerMode.super.componentName(), "componentName");
        componentNameBuildStage = STAGE_INITIALIZED;
      }
      return this.componentName;
    }

    void componentName(String componentName) {
      this.componentName = componentName;
      componentNameBuildStage = STAGE_INITIALIZED;
    }

    private byte useLocalTimeZoneBuildStage = STAGE_UNINITIALIZED;
    private boolean useLocalTimeZone;

    boolean useLocalTimeZone() {
      if (useLocalTimeZoneBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useLocalTimeZoneBuildStage == STAGE_UNINITIALIZED) {
        useLocalTimeZoneBuildStage = STAGE_INITIALIZING;
        this.useLocalTimeZone = ImmutableTableLoggerMode.super.useLocalTimeZone();
        useLocalTimeZoneBuildStage = STAGE_INITIALIZED;
      }
      return this.useLocalTimeZone;
    }

    void useLocalTimeZone(boolean useLocalTimeZone) {
      this.useLocalTimeZone = useLocalTimeZone;
      useLocalTimeZoneBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (componentNameBuildStage == STAGE_INITIALIZING) attributes.add("componentName");
      if (useLocalTimeZoneBuildStage == STAGE_INITIALIZING) attributes.add("useLocalTimeZone");
      return "Cannot build TableLoggerMode, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code outputRowStruct} attribute
   */
  @SuppressWarnings("FinalizeDoesntCallSuperFinalize")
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
  @SuppressWarnings("FinalizeDoesntCallSuperFinalize")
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
  @SuppressWarnings("FinalizeDoesntCallSuperFinalize")
  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  /**
   * @return The value of the {@code componentName} attribute
   */
  @SuppressWarnings("FinalizeDoesntCallSuperFinalize")
  @Override
  public String componentName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.componentName()
        : this.componentName;
  }

  /**
   * @return The value of the {@code useLocalTimeZone} attribute
   */
  @SuppressWarnings("FinalizeDoesntCallSuperFinalize")
  @Override
  public boolean useLocalTimeZone() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useLocalTimeZone()
        : this.useLocalTimeZone;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TableLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTableLoggerMode withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTableLoggerMode(newValue, this.componentName, this.useLocalTimeZone);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TableLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTableLoggerMode withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTableLoggerMode(newValue, this.componentName, this.useLocalTimeZone);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TableLoggerMode#componentName() componentName} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for componentName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTableLoggerMode withComponentName(String value) {
    String newValue = Objects.requireNonNull(value, "componentName");
    if (this.componentName.equals(newValue)) return this;
    return new ImmutableTableLoggerMode(this.schemaFieldDescriptions, newValue, this.useLocalTimeZone);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TableLoggerMode#useLocalTimeZone() useLocalTimeZone} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for useLocalTimeZone
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTableLoggerMode withUseLocalTimeZone(boolean value) {
    if (this.useLocalTimeZone == value) return this;
    return new ImmutableTableLoggerMode(this.schemaFieldDescriptions, this.componentName, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTableLoggerMode} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTableLoggerMode
        && equalTo(0, (ImmutableTableLoggerMode) another);
  }

  private boolean equalTo(int synthetic, ImmutableTableLoggerMode another) {
    return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
        && outputRowStruct.equals(another.outputRowStruct)
        && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
        && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
        && componentName.equals(another.componentName)
        && useLocalTimeZone == another.useLocalTimeZone;
  }

  /**
   * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code componentName}, {@code useLocalTimeZone}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + schemaFieldDescriptions.hashCode();
    h += (h << 5) + outputRowStruct.hashCode();
    h += (h << 5) + stringTypedOutputRowStruct.hashCode();
    h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
    h += (h << 5) + componentName.hashCode();
    h += (h << 5) + Booleans.hashCode(useLocalTimeZone);
    return h;
  }

  /**
   * Prints the immutable value {@code TableLoggerMode} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TableLoggerMode")
        .omitNullValues()
        .add("schemaFieldDescriptions", schemaFieldDescriptions)
        .add("outputRowStruct", outputRowStruct)
        .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
        .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
        .add("componentName", componentName)
        .add("useLocalTimeZone", useLocalTimeZone)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link TableLoggerMode} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TableLoggerMode instance
   */
  public static ImmutableTableLoggerMode copyOf(TableLoggerMode instance) {
    if (instance instanceof ImmutableTableLoggerMode) {
      return (ImmutableTableLoggerMode) instance;
    }
    return ImmutableTableLoggerMode.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTableLoggerMode ImmutableTableLoggerMode}.
   * <pre>
   * ImmutableTableLoggerMode.builder()
   *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link WithLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} elements
   *    .componentName(String) // optional {@link WithLoggerMode#componentName() componentName}
   *    .useLocalTimeZone(boolean) // optional {@link WithLoggerMode#useLocalTimeZone() useLocalTimeZone}
   *    .build();
   * </pre>
   * @return A new ImmutableTableLoggerMode builder
   */
  public static ImmutableTableLoggerMode.Builder builder() {
    return new ImmutableTableLoggerMode.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTableLoggerMode ImmutableTableLoggerMode}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TableLoggerMode", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_USE_LOCAL_TIME_ZONE = 0x1L;
    private long optBits;

    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    @Nullable
    private String componentName;
    private boolean useLocalTimeZone;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TableLoggerMode} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TableLoggerMode instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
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
     * Fill a builder with attribute values from the provided {@code WithLoggerMode} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(WithLoggerMode instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof TableLoggerMode) {
        TableLoggerMode instance = (TableLoggerMode) object;
        if ((bits & 0x4L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          useLocalTimeZone(instance.useLocalTimeZone());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          componentName(instance.componentName());
          bits |= 0x2L;
        }
      }
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x4L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x4L;
        }
      }
      if (object instanceof WithLoggerMode) {
        WithLoggerMode instance = (WithLoggerMode) object;
        if ((bits & 0x4L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          useLocalTimeZone(instance.useLocalTimeZone());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          componentName(instance.componentName());
          bits |= 0x2L;
        }
      }
    }

    /**
     * Adds one element to {@link TableLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link TableLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TableLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link TableLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link TableLoggerMode#componentName() componentName} attribute.
     * @param componentName The value for componentName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder componentName(String componentName) {
      this.componentName = Objects.requireNonNull(componentName, "componentName");
      return this;
    }

    /**
     * Initializes the value for the {@link TableLoggerMode#useLocalTimeZone() useLocalTimeZone} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TableLoggerMode#useLocalTimeZone() useLocalTimeZone}.</em>
     * @param useLocalTimeZone The value for useLocalTimeZone 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useLocalTimeZone(boolean useLocalTimeZone) {
      this.useLocalTimeZone = useLocalTimeZone;
      optBits |= OPT_BIT_USE_LOCAL_TIME_ZONE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTableLoggerMode ImmutableTableLoggerMode}.
     * @return An immutable instance of TableLoggerMode
     */
    public ImmutableTableLoggerMode build() {
      return new ImmutableTableLoggerMode(this);
    }

    private boolean useLocalTimeZoneIsSet() {
      return (optBits & OPT_BIT_USE_LOCAL_TIME_ZONE) != 0;
    }
  }
}
