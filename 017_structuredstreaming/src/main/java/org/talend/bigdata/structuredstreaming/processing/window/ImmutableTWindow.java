package org.talend.bigdata.structuredstreaming.processing.window;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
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

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;

@Generated(from = "TWindow", generator = "Immutables")
@ParametersAreNonnullByDefault
public final class ImmutableTWindow {

  private ImmutableTWindow() {}

  /**
   * Immutable implementation of {@link TWindow.TumblingWindow}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTWindow.TumblingWindow.builder()}.
   */
  @Generated(from = "TWindow.TumblingWindow", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class TumblingWindow
      extends TWindow.TumblingWindow {
    private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
    private final StructType outputRowStruct;
    private final StructType stringTypedOutputRowStruct;
    private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
    private final Dataset<Row> inputDataset;
    private final String timeColumn;
    private final Dataset<Row> applyWindow;
    private final String windowDuration;
    private final String startTime;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private TumblingWindow(Builder builder) {
      this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
      this.inputDataset = builder.inputDataset;
      this.timeColumn = builder.timeColumn;
      this.windowDuration = builder.windowDuration;
      if (builder.applyWindow != null) {
        initShim.applyWindow(builder.applyWindow);
      }
      if (builder.startTime != null) {
        initShim.startTime(builder.startTime);
      }
      this.outputRowStruct = initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
      this.applyWindow = initShim.applyWindow();
      this.startTime = initShim.startTime();
      this.initShim = null;
    }

    private TumblingWindow(
        ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
        Dataset<Row> inputDataset,
        String timeColumn,
        Dataset<Row> applyWindow,
        String windowDuration,
        String startTime) {
      this.schemaFieldDescriptions = schemaFieldDescriptions;
      this.inputDataset = inputDataset;
      this.timeColumn = timeColumn;
      this.initShim.applyWindow(applyWindow);
      this.windowDuration = windowDuration;
      this.initShim.startTime(startTime);
      this.outputRowStruct = initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
      this.applyWindow = initShim.applyWindow();
      this.startTime = initShim.startTime();
      this.initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "TWindow.TumblingWindow", generator = "Immutables")
    private final class InitShim {
      private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
      private StructType outputRowStruct;

      StructType getOutputRowStruct() {
        if (outputRowStructBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
          outputRowStructBuildStage = STAGE_INITIALIZING;
          this.outputRowStruct = Objects.requireNonNull(TumblingWindow.super.getOutputRowStruct(), "outputRowStruct");
          outputRowStructBuildStage = STAGE_INITIALIZED;
        }
        return this.outputRowStruct;
      }

      private byte stringTypedOutputRowStructBuildStage = STAGE_UNINITIALIZED;
      private StructType stringTypedOutputRowStruct;

      StructType getStringTypedOutputRowStruct() {
        if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (stringTypedOutputRowStructBuildStage == STAGE_UNINITIALIZED) {
          stringTypedOutputRowStructBuildStage = STAGE_INITIALIZING;
          this.stringTypedOutputRowStruct = Objects.requireNonNull(TumblingWindow.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
          stringTypedOutputRowStructBuildStage = STAGE_INITIALIZED;
        }
        return this.stringTypedOutputRowStruct;
      }

      private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
      private Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

      Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
        if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
          schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
          this.schemaFieldDescriptionsMap = Objects.requireNonNull(TumblingWindow.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
          schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
        }
        return this.schemaFieldDescriptionsMap;
      }

      private byte applyWindowBuildStage = STAGE_UNINITIALIZED;
      private Dataset<Row> applyWindow;

      Dataset<Row> applyWindow() {
        if (applyWindowBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (applyWindowBuildStage == STAGE_UNINITIALIZED) {
          applyWindowBuildStage = STAGE_INITIALIZING;
          this.applyWindow = Objects.requireNonNull(TumblingWindow.super.applyWindow(), "applyWindow");
          applyWindowBuildStage = STAGE_INITIALIZED;
        }
        return this.applyWindow;
      }

      void applyWindow(Dataset<Row> applyWindow) {
        this.applyWindow = applyWindow;
        applyWindowBuildStage = STAGE_INITIALIZED;
      }

      private byte startTimeBuildStage = STAGE_UNINITIALIZED;
      private String startTime;

      String startTime() {
        if (startTimeBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (startTimeBuildStage == STAGE_UNINITIALIZED) {
          startTimeBuildStage = STAGE_INITIALIZING;
          this.startTime = Objects.requireNonNull(TumblingWindow.super.startTime(), "startTime");
          startTimeBuildStage = STAGE_INITIALIZED;
        }
        return this.startTime;
      }

      void startTime(String startTime) {
        this.startTime = startTime;
        startTimeBuildStage = STAGE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
        if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
        if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
        if (applyWindowBuildStage == STAGE_INITIALIZING) attributes.add("applyWindow");
        if (startTimeBuildStage == STAGE_INITIALIZING) attributes.add("startTime");
        return "Cannot build TumblingWindow, attribute initializers form cycle " + attributes;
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
     * @return The computed-at-construction value of the {@code outputRowStruct} attribute
     */
    @Override
    public StructType getOutputRowStruct() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getOutputRowStruct()
          : this.outputRowStruct;
    }

    /**
     * @return The computed-at-construction value of the {@code stringTypedOutputRowStruct} attribute
     */
    @Override
    public StructType getStringTypedOutputRowStruct() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getStringTypedOutputRowStruct()
          : this.stringTypedOutputRowStruct;
    }

    /**
     * @return The computed-at-construction value of the {@code schemaFieldDescriptionsMap} attribute
     */
    @Override
    public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getSchemaFieldDescriptionsMap()
          : this.schemaFieldDescriptionsMap;
    }

    /**
     * @return The value of the {@code inputDataset} attribute
     */
    @Override
    public Dataset<Row> inputDataset() {
      return inputDataset;
    }

    /**
     * @return The value of the {@code timeColumn} attribute
     */
    @Override
    public String timeColumn() {
      return timeColumn;
    }

    /**
     * @return The computed-at-construction value of the {@code applyWindow} attribute
     */
    @Override
    public Dataset<Row> applyWindow() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.applyWindow()
          : this.applyWindow;
    }

    /**
     * @return The value of the {@code windowDuration} attribute
     */
    @Override
    public String windowDuration() {
      return windowDuration;
    }

    /**
     * @return The value of the {@code startTime} attribute
     */
    @Override
    public String startTime() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.startTime()
          : this.startTime;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.TumblingWindow#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
     * A value is copied from a non-null value.
     * @param elements The elements to set
     * @return A modified copy of the {@code this} object
     */
    public final TumblingWindow withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new TumblingWindow(newValue, this.inputDataset, this.timeColumn, this.applyWindow, this.windowDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.TumblingWindow#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same value.
     * @param elements An iterable of schemaFieldDescriptions elements to set
     * @return A modified copy of {@code this} object
     */
    public final TumblingWindow withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      if (this.schemaFieldDescriptions == elements) return this;
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new TumblingWindow(newValue, this.inputDataset, this.timeColumn, this.applyWindow, this.windowDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.TumblingWindow#inputDataset() inputDataset} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning the same value.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final TumblingWindow withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new TumblingWindow(this.schemaFieldDescriptions, newValue, this.timeColumn, this.applyWindow, this.windowDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.TumblingWindow#timeColumn() timeColumn} attribute.
     * An equals check used to prevent copying of the same value by returning the same value.
     * @param value A new value for timeColumn
     * @return A modified copy of the {@code this} object
     */
    public final TumblingWindow withTimeColumn(String value) {
      String newValue = Objects.requireNonNull(value, "timeColumn");
      if (this.timeColumn.equals(newValue)) return this;
      return new TumblingWindow(this.schemaFieldDescriptions, this.inputDataset, newValue, this.applyWindow, this.windowDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.TumblingWindow#applyWindow() applyWindow} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning the same value.
     * @param value A new value for applyWindow
     * @return A modified copy of the {@code this} object
     */
    public final TumblingWindow withApplyWindow(Dataset<Row> value) {
      if (this.applyWindow == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "applyWindow");
      return new TumblingWindow(this.schemaFieldDescriptions, this.inputDataset, this.timeColumn, newValue, this.windowDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.TumblingWindow#windowDuration() windowDuration} attribute.
     * An equals check used to prevent copying of the same value by returning the same value.
     * @param value A new value for windowDuration
     * @return A modified copy of the {@code this} object
     */
    public final TumblingWindow withWindowDuration(String value) {
      String newValue = Objects.requireNonNull(value, "windowDuration");
      if (this.windowDuration.equals(newValue)) return this;
      return new TumblingWindow(this.schemaFieldDescriptions, this.inputDataset, this.timeColumn, this.applyWindow, newValue, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.TumblingWindow#startTime() startTime} attribute.
     * An equals check used to prevent copying of the same value by returning the same value.
     * @param value A new value for startTime
     * @return A modified copy of the {@code this} object
     */
    public final TumblingWindow withStartTime(String value) {
      String newValue = Objects.requireNonNull(value, "startTime");
      if (this.startTime.equals(newValue)) return this;
      return new TumblingWindow(this.schemaFieldDescriptions, this.inputDataset, this.timeColumn, this.applyWindow, this.windowDuration, newValue);
    }

    /**
     * This instance is equal to all instances of {@code TumblingWindow} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof TumblingWindow
          && equalTo(0, (TumblingWindow) another);
    }

    private boolean equalTo(int synthetic, TumblingWindow another) {
      return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
          && outputRowStruct.equals(another.outputRowStruct)
          && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
          && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
          && inputDataset.equals(another.inputDataset)
          && timeColumn.equals(another.timeColumn)
          && applyWindow.equals(another.applyWindow)
          && windowDuration.equals(another.windowDuration)
          && startTime.equals(another.startTime);
    }

    /**
     * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code inputDataset}, {@code timeColumn}, {@code applyWindow}, {@code windowDuration}, {@code startTime}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + schemaFieldDescriptions.hashCode();
      h += (h << 5) + outputRowStruct.hashCode();
      h += (h << 5) + stringTypedOutputRowStruct.hashCode();
      h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
      h += (h << 5) + inputDataset.hashCode();
      h += (h << 5) + timeColumn.hashCode();
      h += (h << 5) + applyWindow.hashCode();
      h += (h << 5) + windowDuration.hashCode();
      h += (h << 5) + startTime.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code TumblingWindow} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("TumblingWindow")
          .omitNullValues()
          .add("schemaFieldDescriptions", schemaFieldDescriptions)
          .add("outputRowStruct", outputRowStruct)
          .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
          .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
          .add("inputDataset", inputDataset)
          .add("timeColumn", timeColumn)
          .add("applyWindow", applyWindow)
          .add("windowDuration", windowDuration)
          .add("startTime", startTime)
          .toString();
    }

    /**
     * Construct a new immutable {@code TumblingWindow} instance.
     * @param instance The instance to copy
     * @return A copied immutable TumblingWindow instance
     */
    public static TumblingWindow copyOf(TWindow.TumblingWindow instance) {
      if (instance instanceof TumblingWindow) {
        return (TumblingWindow) instance;
      }
      return TumblingWindow.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableTWindow.TumblingWindow TumblingWindow}.
     * <pre>
     * ImmutableTWindow.TumblingWindow.builder()
     *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TWindow.TumblingWindow#schemaFieldDescriptions() schemaFieldDescriptions} elements
     *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TWindow.TumblingWindow#inputDataset() inputDataset}
     *    .timeColumn(String) // required {@link TWindow.TumblingWindow#timeColumn() timeColumn}
     *    .applyWindow(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // {@link TWindow.TumblingWindow#applyWindow() applyWindow}
     *    .windowDuration(String) // required {@link TWindow.TumblingWindow#windowDuration() windowDuration}
     *    .startTime(String) // {@link TWindow.TumblingWindow#startTime() startTime}
     *    .build();
     * </pre>
     * @return A new TumblingWindow builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTWindow.TumblingWindow TumblingWindow}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instantiated immediately before a series of calls to {@link #build()} method on it.</em>
     * Instance of {@code Builder} can be reused - it is safe to call {@link #build()}
     * multiple times to build multiple instances.
     * @see ImmutableTWindow.TumblingWindow#builder()
     */
    @Generated(from = "TWindow.TumblingWindow", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private static final long INIT_BIT_TIME_COLUMN = 0x2L;
      private static final long INIT_BIT_WINDOW_DURATION = 0x4L;
      private long initBits = 0x7L;

      private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
      private @Nullable Dataset<Row> inputDataset;
      private @Nullable String timeColumn;
      private @Nullable Dataset<Row> applyWindow;
      private @Nullable String windowDuration;
      private @Nullable String startTime;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.processing.window.TWindow.TumblingWindow} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TWindow.TumblingWindow instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.common.Component.WithSchemaDescription} instance.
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
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.processing.window.TWindow.WindowBase} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TWindow.WindowBase instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      private void from(Object object) {
        long bits = 0;
        if (object instanceof TWindow.TumblingWindow) {
          TWindow.TumblingWindow instance = (TWindow.TumblingWindow) object;
          if ((bits & 0x1L) == 0) {
            timeColumn(instance.timeColumn());
            bits |= 0x1L;
          }
          startTime(instance.startTime());
          windowDuration(instance.windowDuration());
          if ((bits & 0x4L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x4L;
          }
          if ((bits & 0x2L) == 0) {
            applyWindow(instance.applyWindow());
            bits |= 0x2L;
          }
          if ((bits & 0x8L) == 0) {
            inputDataset(instance.inputDataset());
            bits |= 0x8L;
          }
        }
        if (object instanceof Component.WithSchemaDescription) {
          Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
          if ((bits & 0x4L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x4L;
          }
        }
        if (object instanceof TWindow.WindowBase) {
          TWindow.WindowBase instance = (TWindow.WindowBase) object;
          if ((bits & 0x1L) == 0) {
            timeColumn(instance.timeColumn());
            bits |= 0x1L;
          }
          if ((bits & 0x4L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x4L;
          }
          if ((bits & 0x2L) == 0) {
            applyWindow(instance.applyWindow());
            bits |= 0x2L;
          }
          if ((bits & 0x8L) == 0) {
            inputDataset(instance.inputDataset());
            bits |= 0x8L;
          }
        }
      }

      /**
       * Adds one element to {@link TWindow.TumblingWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param element A schemaFieldDescriptions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
        this.schemaFieldDescriptions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link TWindow.TumblingWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An array of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
        this.schemaFieldDescriptions.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TWindow.TumblingWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions = ImmutableList.builder();
        return addAllSchemaFieldDescriptions(elements);
      }

      /**
       * Adds elements to {@link TWindow.TumblingWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions.addAll(elements);
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.TumblingWindow#inputDataset() inputDataset} attribute.
       * @param inputDataset The value for inputDataset 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder inputDataset(Dataset<Row> inputDataset) {
        this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
        initBits &= ~INIT_BIT_INPUT_DATASET;
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.TumblingWindow#timeColumn() timeColumn} attribute.
       * @param timeColumn The value for timeColumn 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder timeColumn(String timeColumn) {
        this.timeColumn = Objects.requireNonNull(timeColumn, "timeColumn");
        initBits &= ~INIT_BIT_TIME_COLUMN;
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.TumblingWindow#applyWindow() applyWindow} attribute.
       * @param applyWindow The value for applyWindow 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder applyWindow(Dataset<Row> applyWindow) {
        this.applyWindow = Objects.requireNonNull(applyWindow, "applyWindow");
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.TumblingWindow#windowDuration() windowDuration} attribute.
       * @param windowDuration The value for windowDuration 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder windowDuration(String windowDuration) {
        this.windowDuration = Objects.requireNonNull(windowDuration, "windowDuration");
        initBits &= ~INIT_BIT_WINDOW_DURATION;
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.TumblingWindow#startTime() startTime} attribute.
       * @param startTime The value for startTime 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder startTime(String startTime) {
        this.startTime = Objects.requireNonNull(startTime, "startTime");
        return this;
      }

      /**
       * Builds a new {@link ImmutableTWindow.TumblingWindow TumblingWindow}.
       * @return An immutable instance of TumblingWindow
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public TumblingWindow build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new TumblingWindow(this);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        if ((initBits & INIT_BIT_TIME_COLUMN) != 0) attributes.add("timeColumn");
        if ((initBits & INIT_BIT_WINDOW_DURATION) != 0) attributes.add("windowDuration");
        return "Cannot build TumblingWindow, some of required attributes are not set " + attributes;
      }
    }
  }

  /**
   * Immutable implementation of {@link TWindow.SlidingWindow}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTWindow.SlidingWindow.builder()}.
   */
  @Generated(from = "TWindow.SlidingWindow", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class SlidingWindow
      extends TWindow.SlidingWindow {
    private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
    private final StructType outputRowStruct;
    private final StructType stringTypedOutputRowStruct;
    private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
    private final Dataset<Row> inputDataset;
    private final String timeColumn;
    private final Dataset<Row> applyWindow;
    private final String windowDuration;
    private final String slideDuration;
    private final String startTime;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private SlidingWindow(Builder builder) {
      this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
      this.inputDataset = builder.inputDataset;
      this.timeColumn = builder.timeColumn;
      this.windowDuration = builder.windowDuration;
      this.slideDuration = builder.slideDuration;
      if (builder.applyWindow != null) {
        initShim.applyWindow(builder.applyWindow);
      }
      if (builder.startTime != null) {
        initShim.startTime(builder.startTime);
      }
      this.outputRowStruct = initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
      this.applyWindow = initShim.applyWindow();
      this.startTime = initShim.startTime();
      this.initShim = null;
    }

    private SlidingWindow(
        ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
        Dataset<Row> inputDataset,
        String timeColumn,
        Dataset<Row> applyWindow,
        String windowDuration,
        String slideDuration,
        String startTime) {
      this.schemaFieldDescriptions = schemaFieldDescriptions;
      this.inputDataset = inputDataset;
      this.timeColumn = timeColumn;
      this.initShim.applyWindow(applyWindow);
      this.windowDuration = windowDuration;
      this.slideDuration = slideDuration;
      this.initShim.startTime(startTime);
      this.outputRowStruct = initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
      this.applyWindow = initShim.applyWindow();
      this.startTime = initShim.startTime();
      this.initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "TWindow.SlidingWindow", generator = "Immutables")
    private final class InitShim {
      private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
      private StructType outputRowStruct;

      StructType getOutputRowStruct() {
        if (outputRowStructBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
          outputRowStructBuildStage = STAGE_INITIALIZING;
          this.outputRowStruct = Objects.requireNonNull(SlidingWindow.super.getOutputRowStruct(), "outputRowStruct");
          outputRowStructBuildStage = STAGE_INITIALIZED;
        }
        return this.outputRowStruct;
      }

      private byte stringTypedOutputRowStructBuildStage = STAGE_UNINITIALIZED;
      private StructType stringTypedOutputRowStruct;

      StructType getStringTypedOutputRowStruct() {
        if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (stringTypedOutputRowStructBuildStage == STAGE_UNINITIALIZED) {
          stringTypedOutputRowStructBuildStage = STAGE_INITIALIZING;
          this.stringTypedOutputRowStruct = Objects.requireNonNull(SlidingWindow.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
          stringTypedOutputRowStructBuildStage = STAGE_INITIALIZED;
        }
        return this.stringTypedOutputRowStruct;
      }

      private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
      private Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

      Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
        if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
          schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
          this.schemaFieldDescriptionsMap = Objects.requireNonNull(SlidingWindow.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
          schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
        }
        return this.schemaFieldDescriptionsMap;
      }

      private byte applyWindowBuildStage = STAGE_UNINITIALIZED;
      private Dataset<Row> applyWindow;

      Dataset<Row> applyWindow() {
        if (applyWindowBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (applyWindowBuildStage == STAGE_UNINITIALIZED) {
          applyWindowBuildStage = STAGE_INITIALIZING;
          this.applyWindow = Objects.requireNonNull(SlidingWindow.super.applyWindow(), "applyWindow");
          applyWindowBuildStage = STAGE_INITIALIZED;
        }
        return this.applyWindow;
      }

      void applyWindow(Dataset<Row> applyWindow) {
        this.applyWindow = applyWindow;
        applyWindowBuildStage = STAGE_INITIALIZED;
      }

      private byte startTimeBuildStage = STAGE_UNINITIALIZED;
      private String startTime;

      String startTime() {
        if (startTimeBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (startTimeBuildStage == STAGE_UNINITIALIZED) {
          startTimeBuildStage = STAGE_INITIALIZING;
          this.startTime = Objects.requireNonNull(SlidingWindow.super.startTime(), "startTime");
          startTimeBuildStage = STAGE_INITIALIZED;
        }
        return this.startTime;
      }

      void startTime(String startTime) {
        this.startTime = startTime;
        startTimeBuildStage = STAGE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
        if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
        if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
        if (applyWindowBuildStage == STAGE_INITIALIZING) attributes.add("applyWindow");
        if (startTimeBuildStage == STAGE_INITIALIZING) attributes.add("startTime");
        return "Cannot build SlidingWindow, attribute initializers form cycle " + attributes;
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
     * @return The computed-at-construction value of the {@code outputRowStruct} attribute
     */
    @Override
    public StructType getOutputRowStruct() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getOutputRowStruct()
          : this.outputRowStruct;
    }

    /**
     * @return The computed-at-construction value of the {@code stringTypedOutputRowStruct} attribute
     */
    @Override
    public StructType getStringTypedOutputRowStruct() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getStringTypedOutputRowStruct()
          : this.stringTypedOutputRowStruct;
    }

    /**
     * @return The computed-at-construction value of the {@code schemaFieldDescriptionsMap} attribute
     */
    @Override
    public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getSchemaFieldDescriptionsMap()
          : this.schemaFieldDescriptionsMap;
    }

    /**
     * @return The value of the {@code inputDataset} attribute
     */
    @Override
    public Dataset<Row> inputDataset() {
      return inputDataset;
    }

    /**
     * @return The value of the {@code timeColumn} attribute
     */
    @Override
    public String timeColumn() {
      return timeColumn;
    }

    /**
     * @return The computed-at-construction value of the {@code applyWindow} attribute
     */
    @Override
    public Dataset<Row> applyWindow() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.applyWindow()
          : this.applyWindow;
    }

    /**
     * @return The value of the {@code windowDuration} attribute
     */
    @Override
    public String windowDuration() {
      return windowDuration;
    }

    /**
     * @return The value of the {@code slideDuration} attribute
     */
    @Override
    public String slideDuration() {
      return slideDuration;
    }

    /**
     * @return The value of the {@code startTime} attribute
     */
    @Override
    public String startTime() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.startTime()
          : this.startTime;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SlidingWindow#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
     * A value is copied from a non-null value.
     * @param elements The elements to set
     * @return A modified copy of the {@code this} object
     */
    public final SlidingWindow withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new SlidingWindow(newValue, this.inputDataset, this.timeColumn, this.applyWindow, this.windowDuration, this.slideDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SlidingWindow#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same value.
     * @param elements An iterable of schemaFieldDescriptions elements to set
     * @return A modified copy of {@code this} object
     */
    public final SlidingWindow withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      if (this.schemaFieldDescriptions == elements) return this;
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new SlidingWindow(newValue, this.inputDataset, this.timeColumn, this.applyWindow, this.windowDuration, this.slideDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SlidingWindow#inputDataset() inputDataset} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning the same value.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final SlidingWindow withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new SlidingWindow(this.schemaFieldDescriptions, newValue, this.timeColumn, this.applyWindow, this.windowDuration, this.slideDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SlidingWindow#timeColumn() timeColumn} attribute.
     * An equals check used to prevent copying of the same value by returning the same value.
     * @param value A new value for timeColumn
     * @return A modified copy of the {@code this} object
     */
    public final SlidingWindow withTimeColumn(String value) {
      String newValue = Objects.requireNonNull(value, "timeColumn");
      if (this.timeColumn.equals(newValue)) return this;
      return new SlidingWindow(this.schemaFieldDescriptions, this.inputDataset, newValue, this.applyWindow, this.windowDuration, this.slideDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SlidingWindow#applyWindow() applyWindow} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning the same value.
     * @param value A new value for applyWindow
     * @return A modified copy of the {@code this} object
     */
    public final SlidingWindow withApplyWindow(Dataset<Row> value) {
      if (this.applyWindow == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "applyWindow");
      return new SlidingWindow(this.schemaFieldDescriptions, this.inputDataset, this.timeColumn, newValue, this.windowDuration, this.slideDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SlidingWindow#windowDuration() windowDuration} attribute.
     * An equals check used to prevent copying of the same value by returning the same value.
     * @param value A new value for windowDuration
     * @return A modified copy of the {@code this} object
     */
    public final SlidingWindow withWindowDuration(String value) {
      String newValue = Objects.requireNonNull(value, "windowDuration");
      if (this.windowDuration.equals(newValue)) return this;
      return new SlidingWindow(this.schemaFieldDescriptions, this.inputDataset, this.timeColumn, this.applyWindow, newValue, this.slideDuration, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SlidingWindow#slideDuration() slideDuration} attribute.
     * An equals check used to prevent copying of the same value by returning the same value.
     * @param value A new value for slideDuration
     * @return A modified copy of the {@code this} object
     */
    public final SlidingWindow withSlideDuration(String value) {
      String newValue = Objects.requireNonNull(value, "slideDuration");
      if (this.slideDuration.equals(newValue)) return this;
      return new SlidingWindow(this.schemaFieldDescriptions, this.inputDataset, this.timeColumn, this.applyWindow, this.windowDuration, newValue, this.startTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SlidingWindow#startTime() startTime} attribute.
     * An equals check used to prevent copying of the same value by returning the same value.
     * @param value A new value for startTime
     * @return A modified copy of the {@code this} object
     */
    public final SlidingWindow withStartTime(String value) {
      String newValue = Objects.requireNonNull(value, "startTime");
      if (this.startTime.equals(newValue)) return this;
      return new SlidingWindow(this.schemaFieldDescriptions, this.inputDataset, this.timeColumn, this.applyWindow, this.windowDuration, this.slideDuration, newValue);
    }

    /**
     * This instance is equal to all instances of {@code SlidingWindow} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof SlidingWindow
          && equalTo(0, (SlidingWindow) another);
    }

    private boolean equalTo(int synthetic, SlidingWindow another) {
      return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
          && outputRowStruct.equals(another.outputRowStruct)
          && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
          && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
          && inputDataset.equals(another.inputDataset)
          && timeColumn.equals(another.timeColumn)
          && applyWindow.equals(another.applyWindow)
          && windowDuration.equals(another.windowDuration)
          && slideDuration.equals(another.slideDuration)
          && startTime.equals(another.startTime);
    }

    /**
     * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code inputDataset}, {@code timeColumn}, {@code applyWindow}, {@code windowDuration}, {@code slideDuration}, {@code startTime}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + schemaFieldDescriptions.hashCode();
      h += (h << 5) + outputRowStruct.hashCode();
      h += (h << 5) + stringTypedOutputRowStruct.hashCode();
      h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
      h += (h << 5) + inputDataset.hashCode();
      h += (h << 5) + timeColumn.hashCode();
      h += (h << 5) + applyWindow.hashCode();
      h += (h << 5) + windowDuration.hashCode();
      h += (h << 5) + slideDuration.hashCode();
      h += (h << 5) + startTime.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code SlidingWindow} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("SlidingWindow")
          .omitNullValues()
          .add("schemaFieldDescriptions", schemaFieldDescriptions)
          .add("outputRowStruct", outputRowStruct)
          .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
          .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
          .add("inputDataset", inputDataset)
          .add("timeColumn", timeColumn)
          .add("applyWindow", applyWindow)
          .add("windowDuration", windowDuration)
          .add("slideDuration", slideDuration)
          .add("startTime", startTime)
          .toString();
    }

    /**
     * Construct a new immutable {@code SlidingWindow} instance.
     * @param instance The instance to copy
     * @return A copied immutable SlidingWindow instance
     */
    public static SlidingWindow copyOf(TWindow.SlidingWindow instance) {
      if (instance instanceof SlidingWindow) {
        return (SlidingWindow) instance;
      }
      return SlidingWindow.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableTWindow.SlidingWindow SlidingWindow}.
     * <pre>
     * ImmutableTWindow.SlidingWindow.builder()
     *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TWindow.SlidingWindow#schemaFieldDescriptions() schemaFieldDescriptions} elements
     *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TWindow.SlidingWindow#inputDataset() inputDataset}
     *    .timeColumn(String) // required {@link TWindow.SlidingWindow#timeColumn() timeColumn}
     *    .applyWindow(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // {@link TWindow.SlidingWindow#applyWindow() applyWindow}
     *    .windowDuration(String) // required {@link TWindow.SlidingWindow#windowDuration() windowDuration}
     *    .slideDuration(String) // required {@link TWindow.SlidingWindow#slideDuration() slideDuration}
     *    .startTime(String) // {@link TWindow.SlidingWindow#startTime() startTime}
     *    .build();
     * </pre>
     * @return A new SlidingWindow builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTWindow.SlidingWindow SlidingWindow}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instantiated immediately before a series of calls to {@link #build()} method on it.</em>
     * Instance of {@code Builder} can be reused - it is safe to call {@link #build()}
     * multiple times to build multiple instances.
     * @see ImmutableTWindow.SlidingWindow#builder()
     */
    @Generated(from = "TWindow.SlidingWindow", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private static final long INIT_BIT_TIME_COLUMN = 0x2L;
      private static final long INIT_BIT_WINDOW_DURATION = 0x4L;
      private static final long INIT_BIT_SLIDE_DURATION = 0x8L;
      private long initBits = 0xfL;

      private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
      private @Nullable Dataset<Row> inputDataset;
      private @Nullable String timeColumn;
      private @Nullable Dataset<Row> applyWindow;
      private @Nullable String windowDuration;
      private @Nullable String slideDuration;
      private @Nullable String startTime;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.processing.window.TWindow.SlidingWindow} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TWindow.SlidingWindow instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.common.Component.WithSchemaDescription} instance.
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
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.processing.window.TWindow.WindowBase} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TWindow.WindowBase instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      private void from(Object object) {
        long bits = 0;
        if (object instanceof TWindow.SlidingWindow) {
          TWindow.SlidingWindow instance = (TWindow.SlidingWindow) object;
          if ((bits & 0x1L) == 0) {
            timeColumn(instance.timeColumn());
            bits |= 0x1L;
          }
          windowDuration(instance.windowDuration());
          if ((bits & 0x2L) == 0) {
            applyWindow(instance.applyWindow());
            bits |= 0x2L;
          }
          startTime(instance.startTime());
          if ((bits & 0x4L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x4L;
          }
          slideDuration(instance.slideDuration());
          if ((bits & 0x8L) == 0) {
            inputDataset(instance.inputDataset());
            bits |= 0x8L;
          }
        }
        if (object instanceof Component.WithSchemaDescription) {
          Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
          if ((bits & 0x4L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x4L;
          }
        }
        if (object instanceof TWindow.WindowBase) {
          TWindow.WindowBase instance = (TWindow.WindowBase) object;
          if ((bits & 0x1L) == 0) {
            timeColumn(instance.timeColumn());
            bits |= 0x1L;
          }
          if ((bits & 0x4L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x4L;
          }
          if ((bits & 0x2L) == 0) {
            applyWindow(instance.applyWindow());
            bits |= 0x2L;
          }
          if ((bits & 0x8L) == 0) {
            inputDataset(instance.inputDataset());
            bits |= 0x8L;
          }
        }
      }

      /**
       * Adds one element to {@link TWindow.SlidingWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param element A schemaFieldDescriptions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
        this.schemaFieldDescriptions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link TWindow.SlidingWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An array of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
        this.schemaFieldDescriptions.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TWindow.SlidingWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions = ImmutableList.builder();
        return addAllSchemaFieldDescriptions(elements);
      }

      /**
       * Adds elements to {@link TWindow.SlidingWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions.addAll(elements);
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SlidingWindow#inputDataset() inputDataset} attribute.
       * @param inputDataset The value for inputDataset 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder inputDataset(Dataset<Row> inputDataset) {
        this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
        initBits &= ~INIT_BIT_INPUT_DATASET;
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SlidingWindow#timeColumn() timeColumn} attribute.
       * @param timeColumn The value for timeColumn 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder timeColumn(String timeColumn) {
        this.timeColumn = Objects.requireNonNull(timeColumn, "timeColumn");
        initBits &= ~INIT_BIT_TIME_COLUMN;
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SlidingWindow#applyWindow() applyWindow} attribute.
       * @param applyWindow The value for applyWindow 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder applyWindow(Dataset<Row> applyWindow) {
        this.applyWindow = Objects.requireNonNull(applyWindow, "applyWindow");
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SlidingWindow#windowDuration() windowDuration} attribute.
       * @param windowDuration The value for windowDuration 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder windowDuration(String windowDuration) {
        this.windowDuration = Objects.requireNonNull(windowDuration, "windowDuration");
        initBits &= ~INIT_BIT_WINDOW_DURATION;
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SlidingWindow#slideDuration() slideDuration} attribute.
       * @param slideDuration The value for slideDuration 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder slideDuration(String slideDuration) {
        this.slideDuration = Objects.requireNonNull(slideDuration, "slideDuration");
        initBits &= ~INIT_BIT_SLIDE_DURATION;
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SlidingWindow#startTime() startTime} attribute.
       * @param startTime The value for startTime 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder startTime(String startTime) {
        this.startTime = Objects.requireNonNull(startTime, "startTime");
        return this;
      }

      /**
       * Builds a new {@link ImmutableTWindow.SlidingWindow SlidingWindow}.
       * @return An immutable instance of SlidingWindow
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public SlidingWindow build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new SlidingWindow(this);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        if ((initBits & INIT_BIT_TIME_COLUMN) != 0) attributes.add("timeColumn");
        if ((initBits & INIT_BIT_WINDOW_DURATION) != 0) attributes.add("windowDuration");
        if ((initBits & INIT_BIT_SLIDE_DURATION) != 0) attributes.add("slideDuration");
        return "Cannot build SlidingWindow, some of required attributes are not set " + attributes;
      }
    }
  }

  /**
   * Immutable implementation of {@link TWindow.SessionWindow}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTWindow.SessionWindow.builder()}.
   */
  @Generated(from = "TWindow.SessionWindow", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class SessionWindow
      extends TWindow.SessionWindow {
    private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
    private final StructType outputRowStruct;
    private final StructType stringTypedOutputRowStruct;
    private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
    private final Dataset<Row> inputDataset;
    private final String timeColumn;
    private final Dataset<Row> applyWindow;
    private final String gapDuration;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private SessionWindow(Builder builder) {
      this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
      this.inputDataset = builder.inputDataset;
      this.timeColumn = builder.timeColumn;
      this.gapDuration = builder.gapDuration;
      if (builder.applyWindow != null) {
        initShim.applyWindow(builder.applyWindow);
      }
      this.outputRowStruct = initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
      this.applyWindow = initShim.applyWindow();
      this.initShim = null;
    }

    private SessionWindow(
        ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
        Dataset<Row> inputDataset,
        String timeColumn,
        Dataset<Row> applyWindow,
        String gapDuration) {
      this.schemaFieldDescriptions = schemaFieldDescriptions;
      this.inputDataset = inputDataset;
      this.timeColumn = timeColumn;
      this.initShim.applyWindow(applyWindow);
      this.gapDuration = gapDuration;
      this.outputRowStruct = initShim.getOutputRowStruct();
      this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
      this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
      this.applyWindow = initShim.applyWindow();
      this.initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "TWindow.SessionWindow", generator = "Immutables")
    private final class InitShim {
      private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
      private StructType outputRowStruct;

      StructType getOutputRowStruct() {
        if (outputRowStructBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
          outputRowStructBuildStage = STAGE_INITIALIZING;
          this.outputRowStruct = Objects.requireNonNull(SessionWindow.super.getOutputRowStruct(), "outputRowStruct");
          outputRowStructBuildStage = STAGE_INITIALIZED;
        }
        return this.outputRowStruct;
      }

      private byte stringTypedOutputRowStructBuildStage = STAGE_UNINITIALIZED;
      private StructType stringTypedOutputRowStruct;

      StructType getStringTypedOutputRowStruct() {
        if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (stringTypedOutputRowStructBuildStage == STAGE_UNINITIALIZED) {
          stringTypedOutputRowStructBuildStage = STAGE_INITIALIZING;
          this.stringTypedOutputRowStruct = Objects.requireNonNull(SessionWindow.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
          stringTypedOutputRowStructBuildStage = STAGE_INITIALIZED;
        }
        return this.stringTypedOutputRowStruct;
      }

      private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
      private Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

      Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
        if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
          schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
          this.schemaFieldDescriptionsMap = Objects.requireNonNull(SessionWindow.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
          schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
        }
        return this.schemaFieldDescriptionsMap;
      }

      private byte applyWindowBuildStage = STAGE_UNINITIALIZED;
      private Dataset<Row> applyWindow;

      Dataset<Row> applyWindow() {
        if (applyWindowBuildStage == STAGE_INITIALIZING)
          throw new IllegalStateException(formatInitCycleMessage());
        if (applyWindowBuildStage == STAGE_UNINITIALIZED) {
          applyWindowBuildStage = STAGE_INITIALIZING;
          this.applyWindow = Objects.requireNonNull(SessionWindow.super.applyWindow(), "applyWindow");
          applyWindowBuildStage = STAGE_INITIALIZED;
        }
        return this.applyWindow;
      }

      void applyWindow(Dataset<Row> applyWindow) {
        this.applyWindow = applyWindow;
        applyWindowBuildStage = STAGE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
        if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
        if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
        if (applyWindowBuildStage == STAGE_INITIALIZING) attributes.add("applyWindow");
        return "Cannot build SessionWindow, attribute initializers form cycle " + attributes;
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
     * @return The computed-at-construction value of the {@code outputRowStruct} attribute
     */
    @Override
    public StructType getOutputRowStruct() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getOutputRowStruct()
          : this.outputRowStruct;
    }

    /**
     * @return The computed-at-construction value of the {@code stringTypedOutputRowStruct} attribute
     */
    @Override
    public StructType getStringTypedOutputRowStruct() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getStringTypedOutputRowStruct()
          : this.stringTypedOutputRowStruct;
    }

    /**
     * @return The computed-at-construction value of the {@code schemaFieldDescriptionsMap} attribute
     */
    @Override
    public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getSchemaFieldDescriptionsMap()
          : this.schemaFieldDescriptionsMap;
    }

    /**
     * @return The value of the {@code inputDataset} attribute
     */
    @Override
    public Dataset<Row> inputDataset() {
      return inputDataset;
    }

    /**
     * @return The value of the {@code timeColumn} attribute
     */
    @Override
    public String timeColumn() {
      return timeColumn;
    }

    /**
     * @return The computed-at-construction value of the {@code applyWindow} attribute
     */
    @Override
    public Dataset<Row> applyWindow() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.applyWindow()
          : this.applyWindow;
    }

    /**
     * @return The value of the {@code gapDuration} attribute
     */
    @Override
    public String gapDuration() {
      return gapDuration;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SessionWindow#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
     * A value is copied from a non-null value.
     * @param elements The elements to set
     * @return A modified copy of the {@code this} object
     */
    public final SessionWindow withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new SessionWindow(newValue, this.inputDataset, this.timeColumn, this.applyWindow, this.gapDuration);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SessionWindow#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same value.
     * @param elements An iterable of schemaFieldDescriptions elements to set
     * @return A modified copy of {@code this} object
     */
    public final SessionWindow withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      if (this.schemaFieldDescriptions == elements) return this;
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new SessionWindow(newValue, this.inputDataset, this.timeColumn, this.applyWindow, this.gapDuration);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SessionWindow#inputDataset() inputDataset} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning the same value.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final SessionWindow withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new SessionWindow(this.schemaFieldDescriptions, newValue, this.timeColumn, this.applyWindow, this.gapDuration);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SessionWindow#timeColumn() timeColumn} attribute.
     * An equals check used to prevent copying of the same value by returning the same value.
     * @param value A new value for timeColumn
     * @return A modified copy of the {@code this} object
     */
    public final SessionWindow withTimeColumn(String value) {
      String newValue = Objects.requireNonNull(value, "timeColumn");
      if (this.timeColumn.equals(newValue)) return this;
      return new SessionWindow(this.schemaFieldDescriptions, this.inputDataset, newValue, this.applyWindow, this.gapDuration);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SessionWindow#applyWindow() applyWindow} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning the same value.
     * @param value A new value for applyWindow
     * @return A modified copy of the {@code this} object
     */
    public final SessionWindow withApplyWindow(Dataset<Row> value) {
      if (this.applyWindow == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "applyWindow");
      return new SessionWindow(this.schemaFieldDescriptions, this.inputDataset, this.timeColumn, newValue, this.gapDuration);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWindow.SessionWindow#gapDuration() gapDuration} attribute.
     * An equals check used to prevent copying of the same value by returning the same value.
     * @param value A new value for gapDuration
     * @return A modified copy of the {@code this} object
     */
    public final SessionWindow withGapDuration(String value) {
      String newValue = Objects.requireNonNull(value, "gapDuration");
      if (this.gapDuration.equals(newValue)) return this;
      return new SessionWindow(this.schemaFieldDescriptions, this.inputDataset, this.timeColumn, this.applyWindow, newValue);
    }

    /**
     * This instance is equal to all instances of {@code SessionWindow} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof SessionWindow
          && equalTo(0, (SessionWindow) another);
    }

    private boolean equalTo(int synthetic, SessionWindow another) {
      return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
          && outputRowStruct.equals(another.outputRowStruct)
          && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
          && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
          && inputDataset.equals(another.inputDataset)
          && timeColumn.equals(another.timeColumn)
          && applyWindow.equals(another.applyWindow)
          && gapDuration.equals(another.gapDuration);
    }

    /**
     * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code inputDataset}, {@code timeColumn}, {@code applyWindow}, {@code gapDuration}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + schemaFieldDescriptions.hashCode();
      h += (h << 5) + outputRowStruct.hashCode();
      h += (h << 5) + stringTypedOutputRowStruct.hashCode();
      h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
      h += (h << 5) + inputDataset.hashCode();
      h += (h << 5) + timeColumn.hashCode();
      h += (h << 5) + applyWindow.hashCode();
      h += (h << 5) + gapDuration.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code SessionWindow} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("SessionWindow")
          .omitNullValues()
          .add("schemaFieldDescriptions", schemaFieldDescriptions)
          .add("outputRowStruct", outputRowStruct)
          .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
          .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
          .add("inputDataset", inputDataset)
          .add("timeColumn", timeColumn)
          .add("applyWindow", applyWindow)
          .add("gapDuration", gapDuration)
          .toString();
    }

    /**
     * Construct a new immutable {@code SessionWindow} instance.
     * @param instance The instance to copy
     * @return A copied immutable SessionWindow instance
     */
    public static SessionWindow copyOf(TWindow.SessionWindow instance) {
      if (instance instanceof SessionWindow) {
        return (SessionWindow) instance;
      }
      return SessionWindow.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableTWindow.SessionWindow SessionWindow}.
     * <pre>
     * ImmutableTWindow.SessionWindow.builder()
     *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TWindow.SessionWindow#schemaFieldDescriptions() schemaFieldDescriptions} elements
     *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TWindow.SessionWindow#inputDataset() inputDataset}
     *    .timeColumn(String) // required {@link TWindow.SessionWindow#timeColumn() timeColumn}
     *    .applyWindow(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // {@link TWindow.SessionWindow#applyWindow() applyWindow}
     *    .gapDuration(String) // required {@link TWindow.SessionWindow#gapDuration() gapDuration}
     *    .build();
     * </pre>
     * @return A new SessionWindow builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTWindow.SessionWindow SessionWindow}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instantiated immediately before a series of calls to {@link #build()} method on it.</em>
     * Instance of {@code Builder} can be reused - it is safe to call {@link #build()}
     * multiple times to build multiple instances.
     * @see ImmutableTWindow.SessionWindow#builder()
     */
    @Generated(from = "TWindow.SessionWindow", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private static final long INIT_BIT_TIME_COLUMN = 0x2L;
      private static final long INIT_BIT_GAP_DURATION = 0x4L;
      private long initBits = 0x7L;

      private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
      private @Nullable Dataset<Row> inputDataset;
      private @Nullable String timeColumn;
      private @Nullable Dataset<Row> applyWindow;
      private @Nullable String gapDuration;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.common.Component.WithSchemaDescription} instance.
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
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.processing.window.TWindow.WindowBase} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TWindow.WindowBase instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.processing.window.TWindow.SessionWindow} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TWindow.SessionWindow instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      private void from(Object object) {
        long bits = 0;
        if (object instanceof Component.WithSchemaDescription) {
          Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
          if ((bits & 0x4L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x4L;
          }
        }
        if (object instanceof TWindow.WindowBase) {
          TWindow.WindowBase instance = (TWindow.WindowBase) object;
          if ((bits & 0x1L) == 0) {
            timeColumn(instance.timeColumn());
            bits |= 0x1L;
          }
          if ((bits & 0x4L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x4L;
          }
          if ((bits & 0x2L) == 0) {
            applyWindow(instance.applyWindow());
            bits |= 0x2L;
          }
          if ((bits & 0x8L) == 0) {
            inputDataset(instance.inputDataset());
            bits |= 0x8L;
          }
        }
        if (object instanceof TWindow.SessionWindow) {
          TWindow.SessionWindow instance = (TWindow.SessionWindow) object;
          if ((bits & 0x1L) == 0) {
            timeColumn(instance.timeColumn());
            bits |= 0x1L;
          }
          if ((bits & 0x4L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x4L;
          }
          if ((bits & 0x2L) == 0) {
            applyWindow(instance.applyWindow());
            bits |= 0x2L;
          }
          gapDuration(instance.gapDuration());
          if ((bits & 0x8L) == 0) {
            inputDataset(instance.inputDataset());
            bits |= 0x8L;
          }
        }
      }

      /**
       * Adds one element to {@link TWindow.SessionWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param element A schemaFieldDescriptions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
        this.schemaFieldDescriptions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link TWindow.SessionWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An array of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
        this.schemaFieldDescriptions.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TWindow.SessionWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions = ImmutableList.builder();
        return addAllSchemaFieldDescriptions(elements);
      }

      /**
       * Adds elements to {@link TWindow.SessionWindow#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions.addAll(elements);
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SessionWindow#inputDataset() inputDataset} attribute.
       * @param inputDataset The value for inputDataset 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder inputDataset(Dataset<Row> inputDataset) {
        this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
        initBits &= ~INIT_BIT_INPUT_DATASET;
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SessionWindow#timeColumn() timeColumn} attribute.
       * @param timeColumn The value for timeColumn 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder timeColumn(String timeColumn) {
        this.timeColumn = Objects.requireNonNull(timeColumn, "timeColumn");
        initBits &= ~INIT_BIT_TIME_COLUMN;
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SessionWindow#applyWindow() applyWindow} attribute.
       * @param applyWindow The value for applyWindow 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder applyWindow(Dataset<Row> applyWindow) {
        this.applyWindow = Objects.requireNonNull(applyWindow, "applyWindow");
        return this;
      }

      /**
       * Initializes the value for the {@link TWindow.SessionWindow#gapDuration() gapDuration} attribute.
       * @param gapDuration The value for gapDuration 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder gapDuration(String gapDuration) {
        this.gapDuration = Objects.requireNonNull(gapDuration, "gapDuration");
        initBits &= ~INIT_BIT_GAP_DURATION;
        return this;
      }

      /**
       * Builds a new {@link ImmutableTWindow.SessionWindow SessionWindow}.
       * @return An immutable instance of SessionWindow
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public SessionWindow build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new SessionWindow(this);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        if ((initBits & INIT_BIT_TIME_COLUMN) != 0) attributes.add("timeColumn");
        if ((initBits & INIT_BIT_GAP_DURATION) != 0) attributes.add("gapDuration");
        return "Cannot build SessionWindow, some of required attributes are not set " + attributes;
      }
    }
  }
}
