package org.talend.bigdata.structuredstreaming.processing.fields;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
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

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Generated;

@Generated(from = "TWriteJSONFields", generator = "Immutables")
@ParametersAreNonnullByDefault
public final class ImmutableTWriteJSONFields {
  private ImmutableTWriteJSONFields() {}

  @Generated(from = "TWriteJSONFields.JsonElement", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class JsonElement implements TWriteJSONFields.JsonElement {
    private final String path;
    private final Optional<String> order;
    private final Optional<String> column;
    private final Optional<Object> fixedValue;
    private final String attribute;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private JsonElement(Builder builder) {
      this.path = builder.path;
      if (builder.order != null) {
        initShim.order(builder.order);
      }
      if (builder.column != null) {
        initShim.column(builder.column);
      }
      if (builder.fixedValue != null) {
        initShim.fixedValue(builder.fixedValue);
      }
      if (builder.attribute != null) {
        initShim.attribute(builder.attribute);
      }
      this.order = initShim.order();
      this.column = initShim.column();
      this.fixedValue = initShim.fixedValue();
      this.attribute = initShim.attribute();
      this.initShim = null;
    }

    private JsonElement(
        String path,
        Optional<String> order,
        Optional<String> column,
        Optional<Object> fixedValue,
        String attribute) {
      this.path = path;
      this.order = order;
      this.column = column;
      this.fixedValue = fixedValue;
      this.attribute = attribute;
      this.initShim = null;
    }

    @Generated(from = "TWriteJSONFields.JsonElement", generator = "Immutables")
    private final class InitShim {
      private byte orderBuildStage = STAGE_UNINITIALIZED;
      private Optional<String> order;

      Optional<String> order() {
        if (orderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (orderBuildStage == STAGE_UNINITIALIZED) {
          orderBuildStage = STAGE_INITIALIZING;
          this.order = Objects.requireNonNull(JsonElement.this.orderInitialize(), "order");
          orderBuildStage = STAGE_INITIALIZED;
        }
        return this.order;
      }

      void order(Optional<String> order) {
        this.order = order;
        orderBuildStage = STAGE_INITIALIZED;
      }

      private byte columnBuildStage = STAGE_UNINITIALIZED;
      private Optional<String> column;

      Optional<String> column() {
        if (columnBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (columnBuildStage == STAGE_UNINITIALIZED) {
          columnBuildStage = STAGE_INITIALIZING;
          this.column = Objects.requireNonNull(JsonElement.this.columnInitialize(), "column");
          columnBuildStage = STAGE_INITIALIZED;
        }
        return this.column;
      }

      void column(Optional<String> column) {
        this.column = column;
        columnBuildStage = STAGE_INITIALIZED;
      }

      private byte fixedValueBuildStage = STAGE_UNINITIALIZED;
      private Optional<Object> fixedValue;

      Optional<Object> fixedValue() {
        if (fixedValueBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (fixedValueBuildStage == STAGE_UNINITIALIZED) {
          fixedValueBuildStage = STAGE_INITIALIZING;
          this.fixedValue = Objects.requireNonNull(JsonElement.this.fixedValueInitialize(), "fixedValue");
          fixedValueBuildStage = STAGE_INITIALIZED;
        }
        return this.fixedValue;
      }

      void fixedValue(Optional<Object> fixedValue) {
        this.fixedValue = fixedValue;
        fixedValueBuildStage = STAGE_INITIALIZED;
      }

      private byte attributeBuildStage = STAGE_UNINITIALIZED;
      private String attribute;

      String attribute() {
        if (attributeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (attributeBuildStage == STAGE_UNINITIALIZED) {
          attributeBuildStage = STAGE_INITIALIZING;
          this.attribute = Objects.requireNonNull(JsonElement.this.attributeInitialize(), "attribute");
          attributeBuildStage = STAGE_INITIALIZED;
        }
        return this.attribute;
      }

      void attribute(String attribute) {
        this.attribute = attribute;
        attributeBuildStage = STAGE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (orderBuildStage == STAGE_INITIALIZING) attributes.add("order");
        if (columnBuildStage == STAGE_INITIALIZING) attributes.add("column");
        if (fixedValueBuildStage == STAGE_INITIALIZING) attributes.add("fixedValue");
        if (attributeBuildStage == STAGE_INITIALIZING) attributes.add("attribute");
        return "Cannot build JsonElement, attribute initializers form cycle " + attributes;
      }
    }

    private Optional<String> orderInitialize() {
      return TWriteJSONFields.JsonElement.super.order();
    }

    private Optional<String> columnInitialize() {
      return TWriteJSONFields.JsonElement.super.column();
    }

    private Optional<Object> fixedValueInitialize() {
      return TWriteJSONFields.JsonElement.super.fixedValue();
    }

    private String attributeInitialize() {
      return TWriteJSONFields.JsonElement.super.attribute();
    }

    private transient volatile InitShim initShim = new InitShim();

    /**
     * @return The value of the {@code path} attribute
     */
    @Override
    public String path() {
      return path;
    }

    /**
     * @return The value of the {@code order} attribute
     */
    @Override
    public Optional<String> order() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.order()
          : this.order;
    }

    /**
     * @return The value of the {@code column} attribute
     */
    @Override
    public Optional<String> column() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.column()
          : this.column;
    }

    /**
     * @return The value of the {@code fixedValue} attribute
     */
    @Override
    public Optional<Object> fixedValue() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.fixedValue()
          : this.fixedValue;
    }

    /**
     * @return The value of the {@code attribute} attribute
     */
    @Override
    public String attribute() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.attribute()
          : this.attribute;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.JsonElement#path() path} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for path
     * @return A modified copy of the {@code this} object
     */
    public final JsonElement withPath(String value) {
      String newValue = Objects.requireNonNull(value, "path");
      if (this.path.equals(newValue)) return this;
      return new JsonElement(newValue, this.order, this.column, this.fixedValue, this.attribute);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.JsonElement#order() order} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for order
     * @return A modified copy of the {@code this} object
     */
    public final JsonElement withOrder(Optional<String> value) {
      Optional<String> newValue = Objects.requireNonNull(value, "order");
      if (this.order.equals(newValue)) return this;
      return new JsonElement(this.path, newValue, this.column, this.fixedValue, this.attribute);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.JsonElement#column() column} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for column
     * @return A modified copy of the {@code this} object
     */
    public final JsonElement withColumn(Optional<String> value) {
      Optional<String> newValue = Objects.requireNonNull(value, "column");
      if (this.column.equals(newValue)) return this;
      return new JsonElement(this.path, this.order, newValue, this.fixedValue, this.attribute);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.JsonElement#fixedValue() fixedValue} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for fixedValue
     * @return A modified copy of the {@code this} object
     */
    public final JsonElement withFixedValue(Optional<Object> value) {
      Optional<Object> newValue = Objects.requireNonNull(value, "fixedValue");
      if (this.fixedValue.equals(newValue)) return this;
      return new JsonElement(this.path, this.order, this.column, newValue, this.attribute);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.JsonElement#attribute() attribute} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for attribute
     * @return A modified copy of the {@code this} object
     */
    public final JsonElement withAttribute(String value) {
      String newValue = Objects.requireNonNull(value, "attribute");
      if (this.attribute.equals(newValue)) return this;
      return new JsonElement(this.path, this.order, this.column, this.fixedValue, newValue);
    }

    /**
     * This instance is equal to all instances of {@code JsonElement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof JsonElement
          && equalTo(0, (JsonElement) another);
    }

    private boolean equalTo(int synthetic, JsonElement another) {
      return path.equals(another.path)
          && order.equals(another.order)
          && column.equals(another.column)
          && fixedValue.equals(another.fixedValue)
          && attribute.equals(another.attribute);
    }

    /**
     * Computes a hash code from attributes: {@code path}, {@code order}, {@code column}, {@code fixedValue}, {@code attribute}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + path.hashCode();
      h += (h << 5) + order.hashCode();
      h += (h << 5) + column.hashCode();
      h += (h << 5) + fixedValue.hashCode();
      h += (h << 5) + attribute.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code JsonElement} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("JsonElement")
          .omitNullValues()
          .add("path", path)
          .add("order", order)
          .add("column", column)
          .add("fixedValue", fixedValue)
          .add("attribute", attribute)
          .toString();
    }

    /**
     * Creates an immutable copy of a {@link TWriteJSONFields.JsonElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable JsonElement instance
     */
    public static JsonElement copyOf(TWriteJSONFields.JsonElement instance) {
      if (instance instanceof JsonElement) {
        return (JsonElement) instance;
      }
      return JsonElement.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link JsonElement JsonElement}.
     * <pre>
     * JsonElement.builder()
     *    .path(String) // required {@link TWriteJSONFields.JsonElement#path() path}
     *    .order(java.util.Optional&lt;String&gt;) // optional {@link TWriteJSONFields.JsonElement#order() order}
     *    .column(java.util.Optional&lt;String&gt;) // optional {@link TWriteJSONFields.JsonElement#column() column}
     *    .fixedValue(java.util.Optional&lt;Object&gt;) // optional {@link TWriteJSONFields.JsonElement#fixedValue() fixedValue}
     *    .attribute(String) // optional {@link TWriteJSONFields.JsonElement#attribute() attribute}
     *    .build();
     * </pre>
     * @return A new JsonElement builder
     */
    public static JsonElement.Builder builder() {
      return new JsonElement.Builder();
    }

    /**
     * Builds instances of type {@link JsonElement JsonElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TWriteJSONFields.JsonElement", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_PATH = 0x1L;
      private long initBits = 0x1L;

      private @Nullable String path;
      private @Nullable Optional<String> order;
      private @Nullable Optional<String> column;
      private @Nullable Optional<Object> fixedValue;
      private @Nullable String attribute;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code TWriteJSONFields.JsonElement} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder from(TWriteJSONFields.JsonElement instance) {
        Objects.requireNonNull(instance, "instance");
        path(instance.path());
        order(instance.order());
        column(instance.column());
        fixedValue(instance.fixedValue());
        attribute(instance.attribute());
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteJSONFields.JsonElement#path() path} attribute.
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
       * Initializes the optional value {@link TWriteJSONFields.JsonElement#order() order} to order.
       * @param order The value for order
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder order(Optional<String> order) {
        this.order = Objects.requireNonNull(order, "order");
        return this;
      }

      /**
       * Initializes the optional value {@link TWriteJSONFields.JsonElement#column() column} to column.
       * @param column The value for column
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder column(Optional<String> column) {
        this.column = Objects.requireNonNull(column, "column");
        return this;
      }

      /**
       * Initializes the optional value {@link TWriteJSONFields.JsonElement#fixedValue() fixedValue} to fixedValue.
       * @param fixedValue The value for fixedValue
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder fixedValue(Optional<Object> fixedValue) {
        this.fixedValue = Objects.requireNonNull(fixedValue, "fixedValue");
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteJSONFields.JsonElement#attribute() attribute} attribute.
       * @param attribute The value for attribute 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder attribute(String attribute) {
        this.attribute = Objects.requireNonNull(attribute, "attribute");
        return this;
      }

      /**
       * Builds a new {@link JsonElement JsonElement}.
       * @return An immutable instance of JsonElement
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public JsonElement build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new JsonElement(this);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
        return "Cannot build JsonElement, some of required attributes are not set " + attributes;
      }
    }
  }

  @Generated(from = "TWriteJSONFields.Dataframe", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class Dataframe extends TWriteJSONFields.Dataframe {
    private final Dataset<Row> inputDataset;
    private final TWriteJSONFields.OutputType outputType;
    private final boolean removeHeader;
    private final ImmutableList<TWriteJSONFields.JsonElement> rootTable;
    private final ImmutableList<TWriteJSONFields.JsonElement> groupTable;
    private final ImmutableList<TWriteJSONFields.JsonElement> loopTable;
    private final ImmutableList<String> groupByColumns;
    private final Optional<String> partitionKeyColumn;
    private final Optional<String> watermarkColumn;
    private final Optional<String> watermarkDelay;
    private final String outputMode;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private Dataframe(Builder builder) {
      this.inputDataset = builder.inputDataset;
      if (builder.outputType != null) {
        initShim.outputType(builder.outputType);
      }
      if (builder.removeHeaderIsSet()) {
        initShim.removeHeader(builder.removeHeader);
      }
      if (builder.rootTableIsSet()) {
        initShim.rootTable(builder.rootTable.build());
      }
      if (builder.groupTableIsSet()) {
        initShim.groupTable(builder.groupTable.build());
      }
      if (builder.loopTableIsSet()) {
        initShim.loopTable(builder.loopTable.build());
      }
      if (builder.groupByColumnsIsSet()) {
        initShim.groupByColumns(builder.groupByColumns.build());
      }
      if (builder.partitionKeyColumn != null) {
        initShim.partitionKeyColumn(builder.partitionKeyColumn);
      }
      if (builder.watermarkColumn != null) {
        initShim.watermarkColumn(builder.watermarkColumn);
      }
      if (builder.watermarkDelay != null) {
        initShim.watermarkDelay(builder.watermarkDelay);
      }
      if (builder.outputMode != null) {
        initShim.outputMode(builder.outputMode);
      }
      this.outputType = initShim.outputType();
      this.removeHeader = initShim.removeHeader();
      this.rootTable = initShim.rootTable();
      this.groupTable = initShim.groupTable();
      this.loopTable = initShim.loopTable();
      this.groupByColumns = initShim.groupByColumns();
      this.partitionKeyColumn = initShim.partitionKeyColumn();
      this.watermarkColumn = initShim.watermarkColumn();
      this.watermarkDelay = initShim.watermarkDelay();
      this.outputMode = initShim.outputMode();
      this.initShim = null;
    }

    private Dataframe(
        Dataset<Row> inputDataset,
        TWriteJSONFields.OutputType outputType,
        boolean removeHeader,
        ImmutableList<TWriteJSONFields.JsonElement> rootTable,
        ImmutableList<TWriteJSONFields.JsonElement> groupTable,
        ImmutableList<TWriteJSONFields.JsonElement> loopTable,
        ImmutableList<String> groupByColumns,
        Optional<String> partitionKeyColumn,
        Optional<String> watermarkColumn,
        Optional<String> watermarkDelay,
        String outputMode) {
      this.inputDataset = inputDataset;
      this.outputType = outputType;
      this.removeHeader = removeHeader;
      this.rootTable = rootTable;
      this.groupTable = groupTable;
      this.loopTable = loopTable;
      this.groupByColumns = groupByColumns;
      this.partitionKeyColumn = partitionKeyColumn;
      this.watermarkColumn = watermarkColumn;
      this.watermarkDelay = watermarkDelay;
      this.outputMode = outputMode;
      this.initShim = null;
    }

    @Generated(from = "TWriteJSONFields.Dataframe", generator = "Immutables")
    private final class InitShim {
      private byte outputTypeBuildStage = STAGE_UNINITIALIZED;
      private TWriteJSONFields.OutputType outputType;

      TWriteJSONFields.OutputType outputType() {
        if (outputTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (outputTypeBuildStage == STAGE_UNINITIALIZED) {
          outputTypeBuildStage = STAGE_INITIALIZING;
          this.outputType = Objects.requireNonNull(ImmutableTWriteJSONFields.Dataframe.super.outputType(), "outputType");
          outputTypeBuildStage = STAGE_INITIALIZED;
        }
        return this.outputType;
      }

      void outputType(TWriteJSONFields.OutputType outputType) {
        this.outputType = outputType;
        outputTypeBuildStage = STAGE_INITIALIZED;
      }

      private byte removeHeaderBuildStage = STAGE_UNINITIALIZED;
      private boolean removeHeader;

      boolean removeHeader() {
        if (removeHeaderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (removeHeaderBuildStage == STAGE_UNINITIALIZED) {
          removeHeaderBuildStage = STAGE_INITIALIZING;
          this.removeHeader = ImmutableTWriteJSONFields.Dataframe.super.removeHeader();
          removeHeaderBuildStage = STAGE_INITIALIZED;
        }
        return this.removeHeader;
      }

      void removeHeader(boolean removeHeader) {
        this.removeHeader = removeHeader;
        removeHeaderBuildStage = STAGE_INITIALIZED;
      }

      private byte rootTableBuildStage = STAGE_UNINITIALIZED;
      private ImmutableList<TWriteJSONFields.JsonElement> rootTable;

      ImmutableList<TWriteJSONFields.JsonElement> rootTable() {
        if (rootTableBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (rootTableBuildStage == STAGE_UNINITIALIZED) {
          rootTableBuildStage = STAGE_INITIALIZING;
          this.rootTable = ImmutableList.copyOf(ImmutableTWriteJSONFields.Dataframe.super.rootTable());
          rootTableBuildStage = STAGE_INITIALIZED;
        }
        return this.rootTable;
      }

      void rootTable(ImmutableList<TWriteJSONFields.JsonElement> rootTable) {
        this.rootTable = rootTable;
        rootTableBuildStage = STAGE_INITIALIZED;
      }

      private byte groupTableBuildStage = STAGE_UNINITIALIZED;
      private ImmutableList<TWriteJSONFields.JsonElement> groupTable;

      ImmutableList<TWriteJSONFields.JsonElement> groupTable() {
        if (groupTableBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (groupTableBuildStage == STAGE_UNINITIALIZED) {
          groupTableBuildStage = STAGE_INITIALIZING;
          this.groupTable = ImmutableList.copyOf(ImmutableTWriteJSONFields.Dataframe.super.groupTable());
          groupTableBuildStage = STAGE_INITIALIZED;
        }
        return this.groupTable;
      }

      void groupTable(ImmutableList<TWriteJSONFields.JsonElement> groupTable) {
        this.groupTable = groupTable;
        groupTableBuildStage = STAGE_INITIALIZED;
      }

      private byte loopTableBuildStage = STAGE_UNINITIALIZED;
      private ImmutableList<TWriteJSONFields.JsonElement> loopTable;

      ImmutableList<TWriteJSONFields.JsonElement> loopTable() {
        if (loopTableBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (loopTableBuildStage == STAGE_UNINITIALIZED) {
          loopTableBuildStage = STAGE_INITIALIZING;
          this.loopTable = ImmutableList.copyOf(ImmutableTWriteJSONFields.Dataframe.super.loopTable());
          loopTableBuildStage = STAGE_INITIALIZED;
        }
        return this.loopTable;
      }

      void loopTable(ImmutableList<TWriteJSONFields.JsonElement> loopTable) {
        this.loopTable = loopTable;
        loopTableBuildStage = STAGE_INITIALIZED;
      }

      private byte groupByColumnsBuildStage = STAGE_UNINITIALIZED;
      private ImmutableList<String> groupByColumns;

      ImmutableList<String> groupByColumns() {
        if (groupByColumnsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (groupByColumnsBuildStage == STAGE_UNINITIALIZED) {
          groupByColumnsBuildStage = STAGE_INITIALIZING;
          this.groupByColumns = ImmutableList.copyOf(ImmutableTWriteJSONFields.Dataframe.super.groupByColumns());
          groupByColumnsBuildStage = STAGE_INITIALIZED;
        }
        return this.groupByColumns;
      }

      void groupByColumns(ImmutableList<String> groupByColumns) {
        this.groupByColumns = groupByColumns;
        groupByColumnsBuildStage = STAGE_INITIALIZED;
      }

      private byte partitionKeyColumnBuildStage = STAGE_UNINITIALIZED;
      private Optional<String> partitionKeyColumn;

      Optional<String> partitionKeyColumn() {
        if (partitionKeyColumnBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (partitionKeyColumnBuildStage == STAGE_UNINITIALIZED) {
          partitionKeyColumnBuildStage = STAGE_INITIALIZING;
          this.partitionKeyColumn = Objects.requireNonNull(ImmutableTWriteJSONFields.Dataframe.super.partitionKeyColumn(), "partitionKeyColumn");
          partitionKeyColumnBuildStage = STAGE_INITIALIZED;
        }
        return this.partitionKeyColumn;
      }

      void partitionKeyColumn(Optional<String> partitionKeyColumn) {
        this.partitionKeyColumn = partitionKeyColumn;
        partitionKeyColumnBuildStage = STAGE_INITIALIZED;
      }

      private byte watermarkColumnBuildStage = STAGE_UNINITIALIZED;
      private Optional<String> watermarkColumn;

      Optional<String> watermarkColumn() {
        if (watermarkColumnBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (watermarkColumnBuildStage == STAGE_UNINITIALIZED) {
          watermarkColumnBuildStage = STAGE_INITIALIZING;
          this.watermarkColumn = Objects.requireNonNull(ImmutableTWriteJSONFields.Dataframe.super.watermarkColumn(), "watermarkColumn");
          watermarkColumnBuildStage = STAGE_INITIALIZED;
        }
        return this.watermarkColumn;
      }

      void watermarkColumn(Optional<String> watermarkColumn) {
        this.watermarkColumn = watermarkColumn;
        watermarkColumnBuildStage = STAGE_INITIALIZED;
      }

      private byte watermarkDelayBuildStage = STAGE_UNINITIALIZED;
      private Optional<String> watermarkDelay;

      Optional<String> watermarkDelay() {
        if (watermarkDelayBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (watermarkDelayBuildStage == STAGE_UNINITIALIZED) {
          watermarkDelayBuildStage = STAGE_INITIALIZING;
          this.watermarkDelay = Objects.requireNonNull(ImmutableTWriteJSONFields.Dataframe.super.watermarkDelay(), "watermarkDelay");
          watermarkDelayBuildStage = STAGE_INITIALIZED;
        }
        return this.watermarkDelay;
      }

      void watermarkDelay(Optional<String> watermarkDelay) {
        this.watermarkDelay = watermarkDelay;
        watermarkDelayBuildStage = STAGE_INITIALIZED;
      }

      private byte outputModeBuildStage = STAGE_UNINITIALIZED;
      private String outputMode;

      String outputMode() {
        if (outputModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (outputModeBuildStage == STAGE_UNINITIALIZED) {
          outputModeBuildStage = STAGE_INITIALIZING;
          this.outputMode = Objects.requireNonNull(ImmutableTWriteJSONFields.Dataframe.super.outputMode(), "outputMode");
          outputModeBuildStage = STAGE_INITIALIZED;
        }
        return this.outputMode;
      }

      void outputMode(String outputMode) {
        this.outputMode = outputMode;
        outputModeBuildStage = STAGE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (outputTypeBuildStage == STAGE_INITIALIZING) attributes.add("outputType");
        if (removeHeaderBuildStage == STAGE_INITIALIZING) attributes.add("removeHeader");
        if (rootTableBuildStage == STAGE_INITIALIZING) attributes.add("rootTable");
        if (groupTableBuildStage == STAGE_INITIALIZING) attributes.add("groupTable");
        if (loopTableBuildStage == STAGE_INITIALIZING) attributes.add("loopTable");
        if (groupByColumnsBuildStage == STAGE_INITIALIZING) attributes.add("groupByColumns");
        if (partitionKeyColumnBuildStage == STAGE_INITIALIZING) attributes.add("partitionKeyColumn");
        if (watermarkColumnBuildStage == STAGE_INITIALIZING) attributes.add("watermarkColumn");
        if (watermarkDelayBuildStage == STAGE_INITIALIZING) attributes.add("watermarkDelay");
        if (outputModeBuildStage == STAGE_INITIALIZING) attributes.add("outputMode");
        return "Cannot build Dataframe, attribute initializers form cycle " + attributes;
      }
    }

    private transient volatile InitShim initShim = new InitShim();

    /**
     * @return The value of the {@code inputDataset} attribute
     */
    @Override
    public Dataset<Row> inputDataset() {
      return inputDataset;
    }

    /**
     * @return The value of the {@code outputType} attribute
     */
    @Override
    public TWriteJSONFields.OutputType outputType() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.outputType()
          : this.outputType;
    }

    /**
     * @return The value of the {@code removeHeader} attribute
     */
    @Override
    public boolean removeHeader() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.removeHeader()
          : this.removeHeader;
    }

    /**
     * @return The value of the {@code rootTable} attribute
     */
    @Override
    public ImmutableList<TWriteJSONFields.JsonElement> rootTable() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.rootTable()
          : this.rootTable;
    }

    /**
     * @return The value of the {@code groupTable} attribute
     */
    @Override
    public ImmutableList<TWriteJSONFields.JsonElement> groupTable() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.groupTable()
          : this.groupTable;
    }

    /**
     * @return The value of the {@code loopTable} attribute
     */
    @Override
    public ImmutableList<TWriteJSONFields.JsonElement> loopTable() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.loopTable()
          : this.loopTable;
    }

    /**
     * @return The value of the {@code groupByColumns} attribute
     */
    @Override
    public ImmutableList<String> groupByColumns() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.groupByColumns()
          : this.groupByColumns;
    }

    /**
     * @return The value of the {@code partitionKeyColumn} attribute
     */
    @Override
    public Optional<String> partitionKeyColumn() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.partitionKeyColumn()
          : this.partitionKeyColumn;
    }

    /**
     * @return The value of the {@code watermarkColumn} attribute
     */
    @Override
    public Optional<String> watermarkColumn() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.watermarkColumn()
          : this.watermarkColumn;
    }

    /**
     * @return The value of the {@code watermarkDelay} attribute
     */
    @Override
    public Optional<String> watermarkDelay() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.watermarkDelay()
          : this.watermarkDelay;
    }

    /**
     * @return The value of the {@code outputMode} attribute
     */
    @Override
    public String outputMode() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.outputMode()
          : this.outputMode;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.Dataframe#inputDataset() inputDataset} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new Dataframe(newValue, this.outputType, this.removeHeader, this.rootTable, this.groupTable, this.loopTable, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.Dataframe#outputType() outputType} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for outputType
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withOutputType(TWriteJSONFields.OutputType value) {
      TWriteJSONFields.OutputType newValue = Objects.requireNonNull(value, "outputType");
      if (this.outputType == newValue) return this;
      return new Dataframe(this.inputDataset, newValue, this.removeHeader, this.rootTable, this.groupTable, this.loopTable, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.Dataframe#removeHeader() removeHeader} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for removeHeader
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withRemoveHeader(boolean value) {
      if (this.removeHeader == value) return this;
      return new Dataframe(this.inputDataset, this.outputType, value, this.rootTable, this.groupTable, this.loopTable, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TWriteJSONFields.Dataframe#rootTable() rootTable}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withRootTable(TWriteJSONFields.JsonElement... elements) {
      ImmutableList<TWriteJSONFields.JsonElement> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, newValue, this.groupTable, this.loopTable, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TWriteJSONFields.Dataframe#rootTable() rootTable}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of rootTable elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withRootTable(Iterable<? extends TWriteJSONFields.JsonElement> elements) {
      if (this.rootTable == elements) return this;
      ImmutableList<TWriteJSONFields.JsonElement> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, newValue, this.groupTable, this.loopTable, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TWriteJSONFields.Dataframe#groupTable() groupTable}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withGroupTable(TWriteJSONFields.JsonElement... elements) {
      ImmutableList<TWriteJSONFields.JsonElement> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, newValue, this.loopTable, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TWriteJSONFields.Dataframe#groupTable() groupTable}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of groupTable elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withGroupTable(Iterable<? extends TWriteJSONFields.JsonElement> elements) {
      if (this.groupTable == elements) return this;
      ImmutableList<TWriteJSONFields.JsonElement> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, newValue, this.loopTable, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TWriteJSONFields.Dataframe#loopTable() loopTable}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withLoopTable(TWriteJSONFields.JsonElement... elements) {
      ImmutableList<TWriteJSONFields.JsonElement> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, this.groupTable, newValue, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TWriteJSONFields.Dataframe#loopTable() loopTable}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of loopTable elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withLoopTable(Iterable<? extends TWriteJSONFields.JsonElement> elements) {
      if (this.loopTable == elements) return this;
      ImmutableList<TWriteJSONFields.JsonElement> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, this.groupTable, newValue, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TWriteJSONFields.Dataframe#groupByColumns() groupByColumns}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withGroupByColumns(String... elements) {
      ImmutableList<String> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, this.groupTable, this.loopTable, newValue, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TWriteJSONFields.Dataframe#groupByColumns() groupByColumns}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of groupByColumns elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withGroupByColumns(Iterable<String> elements) {
      if (this.groupByColumns == elements) return this;
      ImmutableList<String> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, this.groupTable, this.loopTable, newValue, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for partitionKeyColumn
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withPartitionKeyColumn(Optional<String> value) {
      Optional<String> newValue = Objects.requireNonNull(value, "partitionKeyColumn");
      if (this.partitionKeyColumn.equals(newValue)) return this;
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, this.groupTable, this.loopTable, this.groupByColumns, newValue, this.watermarkColumn, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.Dataframe#watermarkColumn() watermarkColumn} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for watermarkColumn
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withWatermarkColumn(Optional<String> value) {
      Optional<String> newValue = Objects.requireNonNull(value, "watermarkColumn");
      if (this.watermarkColumn.equals(newValue)) return this;
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, this.groupTable, this.loopTable, this.groupByColumns, this.partitionKeyColumn, newValue, this.watermarkDelay, this.outputMode);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.Dataframe#watermarkDelay() watermarkDelay} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for watermarkDelay
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withWatermarkDelay(Optional<String> value) {
      Optional<String> newValue = Objects.requireNonNull(value, "watermarkDelay");
      if (this.watermarkDelay.equals(newValue)) return this;
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, this.groupTable, this.loopTable, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, newValue, this.outputMode);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteJSONFields.Dataframe#outputMode() outputMode} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for outputMode
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withOutputMode(String value) {
      String newValue = Objects.requireNonNull(value, "outputMode");
      if (this.outputMode.equals(newValue)) return this;
      return new Dataframe(this.inputDataset, this.outputType, this.removeHeader, this.rootTable, this.groupTable, this.loopTable, this.groupByColumns, this.partitionKeyColumn, this.watermarkColumn, this.watermarkDelay, newValue);
    }

    /**
     * This instance is equal to all instances of {@code Dataframe} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Dataframe
          && equalTo(0, (Dataframe) another);
    }

    private boolean equalTo(int synthetic, Dataframe another) {
      return inputDataset.equals(another.inputDataset)
          && outputType.equals(another.outputType)
          && removeHeader == another.removeHeader
          && rootTable.equals(another.rootTable)
          && groupTable.equals(another.groupTable)
          && loopTable.equals(another.loopTable)
          && groupByColumns.equals(another.groupByColumns)
          && partitionKeyColumn.equals(another.partitionKeyColumn)
          && watermarkColumn.equals(another.watermarkColumn)
          && watermarkDelay.equals(another.watermarkDelay)
          && outputMode.equals(another.outputMode);
    }

    /**
     * Computes a hash code from attributes: {@code inputDataset}, {@code outputType}, {@code removeHeader}, {@code rootTable}, {@code groupTable}, {@code loopTable}, {@code groupByColumns}, {@code partitionKeyColumn}, {@code watermarkColumn}, {@code watermarkDelay}, {@code outputMode}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + inputDataset.hashCode();
      h += (h << 5) + outputType.hashCode();
      h += (h << 5) + Booleans.hashCode(removeHeader);
      h += (h << 5) + rootTable.hashCode();
      h += (h << 5) + groupTable.hashCode();
      h += (h << 5) + loopTable.hashCode();
      h += (h << 5) + groupByColumns.hashCode();
      h += (h << 5) + partitionKeyColumn.hashCode();
      h += (h << 5) + watermarkColumn.hashCode();
      h += (h << 5) + watermarkDelay.hashCode();
      h += (h << 5) + outputMode.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Dataframe} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Dataframe")
          .omitNullValues()
          .add("inputDataset", inputDataset)
          .add("outputType", outputType)
          .add("removeHeader", removeHeader)
          .add("rootTable", rootTable)
          .add("groupTable", groupTable)
          .add("loopTable", loopTable)
          .add("groupByColumns", groupByColumns)
          .add("partitionKeyColumn", partitionKeyColumn)
          .add("watermarkColumn", watermarkColumn)
          .add("watermarkDelay", watermarkDelay)
          .add("outputMode", outputMode)
          .toString();
    }

    private static final long JSON_DATASET_LAZY_INIT_BIT = 0x1L;
    private transient volatile long lazyInitBitmap;

    private transient Dataset<Row> jsonDataset;

    @Override
    public Dataset<Row> getJsonDataset() {
      if ((lazyInitBitmap & JSON_DATASET_LAZY_INIT_BIT) == 0) {
        synchronized (this) {
          if ((lazyInitBitmap & JSON_DATASET_LAZY_INIT_BIT) == 0) {
            this.jsonDataset = Objects.requireNonNull(Dataframe.super.getJsonDataset(), "jsonDataset");
            lazyInitBitmap |= JSON_DATASET_LAZY_INIT_BIT;
          }
        }
      }
      return jsonDataset;
    }

    /**
     * Creates an immutable copy of a {@link TWriteJSONFields.Dataframe} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Dataframe instance
     */
    public static Dataframe copyOf(TWriteJSONFields.Dataframe instance) {
      if (instance instanceof Dataframe) {
        return (Dataframe) instance;
      }
      return Dataframe.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Dataframe Dataframe}.
     * <pre>
     * Dataframe.builder()
     *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TWriteJSONFields.Dataframe#inputDataset() inputDataset}
     *    .outputType(org.talend.bigdata.structuredstreaming.processing.fields.TWriteJSONFields.OutputType) // optional {@link TWriteJSONFields.Dataframe#outputType() outputType}
     *    .removeHeader(boolean) // optional {@link TWriteJSONFields.Dataframe#removeHeader() removeHeader}
     *    .addRootTable|addAllRootTable(org.talend.bigdata.structuredstreaming.processing.fields.TWriteJSONFields.JsonElement) // {@link TWriteJSONFields.Dataframe#rootTable() rootTable} elements
     *    .addGroupTable|addAllGroupTable(org.talend.bigdata.structuredstreaming.processing.fields.TWriteJSONFields.JsonElement) // {@link TWriteJSONFields.Dataframe#groupTable() groupTable} elements
     *    .addLoopTable|addAllLoopTable(org.talend.bigdata.structuredstreaming.processing.fields.TWriteJSONFields.JsonElement) // {@link TWriteJSONFields.Dataframe#loopTable() loopTable} elements
     *    .addGroupByColumns|addAllGroupByColumns(String) // {@link TWriteJSONFields.Dataframe#groupByColumns() groupByColumns} elements
     *    .partitionKeyColumn(java.util.Optional&lt;String&gt;) // optional {@link TWriteJSONFields.Dataframe#partitionKeyColumn() partitionKeyColumn}
     *    .watermarkColumn(java.util.Optional&lt;String&gt;) // optional {@link TWriteJSONFields.Dataframe#watermarkColumn() watermarkColumn}
     *    .watermarkDelay(java.util.Optional&lt;String&gt;) // optional {@link TWriteJSONFields.Dataframe#watermarkDelay() watermarkDelay}
     *    .outputMode(String) // optional {@link TWriteJSONFields.Dataframe#outputMode() outputMode}
     *    .build();
     * </pre>
     * @return A new Dataframe builder
     */
    public static Dataframe.Builder builder() {
      return new Dataframe.Builder();
    }

    /**
     * Builds instances of type {@link Dataframe Dataframe}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TWriteJSONFields.Dataframe", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private static final long OPT_BIT_REMOVE_HEADER = 0x1L;
      private static final long OPT_BIT_ROOT_TABLE = 0x2L;
      private static final long OPT_BIT_GROUP_TABLE = 0x4L;
      private static final long OPT_BIT_LOOP_TABLE = 0x8L;
      private static final long OPT_BIT_GROUP_BY_COLUMNS = 0x10L;
      private long initBits = 0x1L;
      private long optBits;

      private @Nullable Dataset<Row> inputDataset;
      private @Nullable TWriteJSONFields.OutputType outputType;
      private boolean removeHeader;
      private ImmutableList.Builder<TWriteJSONFields.JsonElement> rootTable = ImmutableList.builder();
      private ImmutableList.Builder<TWriteJSONFields.JsonElement> groupTable = ImmutableList.builder();
      private ImmutableList.Builder<TWriteJSONFields.JsonElement> loopTable = ImmutableList.builder();
      private ImmutableList.Builder<String> groupByColumns = ImmutableList.builder();
      private @Nullable Optional<String> partitionKeyColumn;
      private @Nullable Optional<String> watermarkColumn;
      private @Nullable Optional<String> watermarkDelay;
      private @Nullable String outputMode;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code TWriteJSONFields.Dataframe} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder from(TWriteJSONFields.Dataframe instance) {
        Objects.requireNonNull(instance, "instance");
        inputDataset(instance.inputDataset());
        outputType(instance.outputType());
        removeHeader(instance.removeHeader());
        addAllRootTable(instance.rootTable());
        addAllGroupTable(instance.groupTable());
        addAllLoopTable(instance.loopTable());
        addAllGroupByColumns(instance.groupByColumns());
        partitionKeyColumn(instance.partitionKeyColumn());
        watermarkColumn(instance.watermarkColumn());
        watermarkDelay(instance.watermarkDelay());
        outputMode(instance.outputMode());
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteJSONFields.Dataframe#inputDataset() inputDataset} attribute.
       * @param inputDataset The value for inputDataset 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder inputDataset(Dataset<Row> inputDataset) {
        this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
        initBits &= ~INIT_BIT_INPUT_DATASET;
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteJSONFields.Dataframe#outputType() outputType} attribute.
       * @param outputType The value for outputType 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder outputType(TWriteJSONFields.OutputType outputType) {
        this.outputType = Objects.requireNonNull(outputType, "outputType");
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteJSONFields.Dataframe#removeHeader() removeHeader} attribute.
       * @param removeHeader The value for removeHeader 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder removeHeader(boolean removeHeader) {
        this.removeHeader = removeHeader;
        optBits |= OPT_BIT_REMOVE_HEADER;
        return this;
      }

      /**
       * Adds one element to {@link TWriteJSONFields.Dataframe#rootTable() rootTable} list.
       * @param element A rootTable element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addRootTable(TWriteJSONFields.JsonElement element) {
        this.rootTable.add(element);
        optBits |= OPT_BIT_ROOT_TABLE;
        return this;
      }

      /**
       * Adds elements to {@link TWriteJSONFields.Dataframe#rootTable() rootTable} list.
       * @param elements An array of rootTable elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addRootTable(TWriteJSONFields.JsonElement... elements) {
        this.rootTable.add(elements);
        optBits |= OPT_BIT_ROOT_TABLE;
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TWriteJSONFields.Dataframe#rootTable() rootTable} list.
       * @param elements An iterable of rootTable elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder rootTable(Iterable<? extends TWriteJSONFields.JsonElement> elements) {
        this.rootTable = ImmutableList.builder();
        return addAllRootTable(elements);
      }

      /**
       * Adds elements to {@link TWriteJSONFields.Dataframe#rootTable() rootTable} list.
       * @param elements An iterable of rootTable elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addAllRootTable(Iterable<? extends TWriteJSONFields.JsonElement> elements) {
        this.rootTable.addAll(elements);
        optBits |= OPT_BIT_ROOT_TABLE;
        return this;
      }

      /**
       * Adds one element to {@link TWriteJSONFields.Dataframe#groupTable() groupTable} list.
       * @param element A groupTable element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addGroupTable(TWriteJSONFields.JsonElement element) {
        this.groupTable.add(element);
        optBits |= OPT_BIT_GROUP_TABLE;
        return this;
      }

      /**
       * Adds elements to {@link TWriteJSONFields.Dataframe#groupTable() groupTable} list.
       * @param elements An array of groupTable elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addGroupTable(TWriteJSONFields.JsonElement... elements) {
        this.groupTable.add(elements);
        optBits |= OPT_BIT_GROUP_TABLE;
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TWriteJSONFields.Dataframe#groupTable() groupTable} list.
       * @param elements An iterable of groupTable elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder groupTable(Iterable<? extends TWriteJSONFields.JsonElement> elements) {
        this.groupTable = ImmutableList.builder();
        return addAllGroupTable(elements);
      }

      /**
       * Adds elements to {@link TWriteJSONFields.Dataframe#groupTable() groupTable} list.
       * @param elements An iterable of groupTable elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addAllGroupTable(Iterable<? extends TWriteJSONFields.JsonElement> elements) {
        this.groupTable.addAll(elements);
        optBits |= OPT_BIT_GROUP_TABLE;
        return this;
      }

      /**
       * Adds one element to {@link TWriteJSONFields.Dataframe#loopTable() loopTable} list.
       * @param element A loopTable element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addLoopTable(TWriteJSONFields.JsonElement element) {
        this.loopTable.add(element);
        optBits |= OPT_BIT_LOOP_TABLE;
        return this;
      }

      /**
       * Adds elements to {@link TWriteJSONFields.Dataframe#loopTable() loopTable} list.
       * @param elements An array of loopTable elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addLoopTable(TWriteJSONFields.JsonElement... elements) {
        this.loopTable.add(elements);
        optBits |= OPT_BIT_LOOP_TABLE;
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TWriteJSONFields.Dataframe#loopTable() loopTable} list.
       * @param elements An iterable of loopTable elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder loopTable(Iterable<? extends TWriteJSONFields.JsonElement> elements) {
        this.loopTable = ImmutableList.builder();
        return addAllLoopTable(elements);
      }

      /**
       * Adds elements to {@link TWriteJSONFields.Dataframe#loopTable() loopTable} list.
       * @param elements An iterable of loopTable elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addAllLoopTable(Iterable<? extends TWriteJSONFields.JsonElement> elements) {
        this.loopTable.addAll(elements);
        optBits |= OPT_BIT_LOOP_TABLE;
        return this;
      }

      /**
       * Adds one element to {@link TWriteJSONFields.Dataframe#groupByColumns() groupByColumns} list.
       * @param element A groupByColumns element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addGroupByColumns(String element) {
        this.groupByColumns.add(element);
        optBits |= OPT_BIT_GROUP_BY_COLUMNS;
        return this;
      }

      /**
       * Adds elements to {@link TWriteJSONFields.Dataframe#groupByColumns() groupByColumns} list.
       * @param elements An array of groupByColumns elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addGroupByColumns(String... elements) {
        this.groupByColumns.add(elements);
        optBits |= OPT_BIT_GROUP_BY_COLUMNS;
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TWriteJSONFields.Dataframe#groupByColumns() groupByColumns} list.
       * @param elements An iterable of groupByColumns elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder groupByColumns(Iterable<String> elements) {
        this.groupByColumns = ImmutableList.builder();
        return addAllGroupByColumns(elements);
      }

      /**
       * Adds elements to {@link TWriteJSONFields.Dataframe#groupByColumns() groupByColumns} list.
       * @param elements An iterable of groupByColumns elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder addAllGroupByColumns(Iterable<String> elements) {
        this.groupByColumns.addAll(elements);
        optBits |= OPT_BIT_GROUP_BY_COLUMNS;
        return this;
      }

      /**
       * Initializes the optional value {@link TWriteJSONFields.Dataframe#partitionKeyColumn() partitionKeyColumn} to partitionKeyColumn.
       * @param partitionKeyColumn The value for partitionKeyColumn
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder partitionKeyColumn(Optional<String> partitionKeyColumn) {
        this.partitionKeyColumn = Objects.requireNonNull(partitionKeyColumn, "partitionKeyColumn");
        return this;
      }

      /**
       * Initializes the optional value {@link TWriteJSONFields.Dataframe#watermarkColumn() watermarkColumn} to watermarkColumn.
       * @param watermarkColumn The value for watermarkColumn
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder watermarkColumn(Optional<String> watermarkColumn) {
        this.watermarkColumn = Objects.requireNonNull(watermarkColumn, "watermarkColumn");
        return this;
      }

      /**
       * Initializes the optional value {@link TWriteJSONFields.Dataframe#watermarkDelay() watermarkDelay} to watermarkDelay.
       * @param watermarkDelay The value for watermarkDelay
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder watermarkDelay(Optional<String> watermarkDelay) {
        this.watermarkDelay = Objects.requireNonNull(watermarkDelay, "watermarkDelay");
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteJSONFields.Dataframe#outputMode() outputMode} attribute.
       * @param outputMode The value for outputMode 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Dataframe.Builder outputMode(String outputMode) {
        this.outputMode = Objects.requireNonNull(outputMode, "outputMode");
        return this;
      }

      /**
       * Builds a new {@link Dataframe Dataframe}.
       * @return An immutable instance of Dataframe
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Dataframe build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Dataframe(this);
      }

      private boolean removeHeaderIsSet() {
        return (optBits & OPT_BIT_REMOVE_HEADER) != 0;
      }

      private boolean rootTableIsSet() {
        return (optBits & OPT_BIT_ROOT_TABLE) != 0;
      }

      private boolean groupTableIsSet() {
        return (optBits & OPT_BIT_GROUP_TABLE) != 0;
      }

      private boolean loopTableIsSet() {
        return (optBits & OPT_BIT_LOOP_TABLE) != 0;
      }

      private boolean groupByColumnsIsSet() {
        return (optBits & OPT_BIT_GROUP_BY_COLUMNS) != 0;
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        return "Cannot build Dataframe, some of required attributes are not set " + attributes;
      }
    }
  }
}
