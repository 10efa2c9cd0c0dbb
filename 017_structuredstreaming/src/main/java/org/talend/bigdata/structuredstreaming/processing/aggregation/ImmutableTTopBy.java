package org.talend.bigdata.structuredstreaming.processing.aggregation;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.ObjectStreamException;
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

@ParametersAreNonnullByDefault
@Generated(from = "TTopBy", generator = "Immutables")
public final class ImmutableTTopBy {
    private ImmutableTTopBy() {
    }

    /**
     * Immutable implementation of {@link TTopBy.SortCriterion}.
     * <p>
     * Use the builder to create immutable instances:
     * {@code ImmutableTTopBy.SortCriterion.builder()}.
     */
    @CheckReturnValue
    @Generated(from = "TTopBy.SortCriterion", generator = "Immutables")
    @Immutable
    public static final class SortCriterion implements TTopBy.SortCriterion {
        private final String columnName;
        private final TTopBy.SortType sortType;
        private final TTopBy.SortOrder order;

        private SortCriterion(SortCriterion.Builder builder) {
            this.columnName = builder.columnName;
            if (builder.sortType != null) {
                initShim.sortType(builder.sortType);
            }
            if (builder.order != null) {
                initShim.order(builder.order);
            }
            this.sortType = initShim.sortType();
            this.order = initShim.order();
            this.initShim = null;
        }

        private SortCriterion(String columnName, TTopBy.SortType sortType, TTopBy.SortOrder order) {
            this.columnName = columnName;
            this.sortType = sortType;
            this.order = order;
            this.initShim = null;
        }

        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;
        private transient volatile InitShim initShim = new InitShim();

        @Generated(from = "TTopBy.SortCriterion", generator = "Immutables")
        private final class InitShim {
            private byte sortTypeBuildStage = STAGE_UNINITIALIZED;
            private TTopBy.SortType sortType;

            TTopBy.SortType sortType() {
                if (sortTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (sortTypeBuildStage == STAGE_UNINITIALIZED) {
                    sortTypeBuildStage = STAGE_INITIALIZING;
                    this.sortType = Objects.requireNonNull(sortTypeInitialize(), "sortType");
                    sortTypeBuildStage = STAGE_INITIALIZED;
                }
                return this.sortType;
            }

            void sortType(TTopBy.SortType sortType) {
                this.sortType = sortType;
                sortTypeBuildStage = STAGE_INITIALIZED;
            }

            private byte orderBuildStage = STAGE_UNINITIALIZED;
            private TTopBy.SortOrder order;

            TTopBy.SortOrder order() {
                if (orderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (orderBuildStage == STAGE_UNINITIALIZED) {
                    orderBuildStage = STAGE_INITIALIZING;
                    this.order = Objects.requireNonNull(orderInitialize(), "order");
                    orderBuildStage = STAGE_INITIALIZED;
                }
                return this.order;
            }

            void order(TTopBy.SortOrder order) {
                this.order = order;
                orderBuildStage = STAGE_INITIALIZED;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (sortTypeBuildStage == STAGE_INITIALIZING) attributes.add("sortType");
                if (orderBuildStage == STAGE_INITIALIZING) attributes.add("order");
                return "Cannot build SortCriterion, attribute initializers form cycle " + attributes;
            }
        }

        private TTopBy.SortType sortTypeInitialize() {
            return TTopBy.SortCriterion.super.sortType();
        }

        private TTopBy.SortOrder orderInitialize() {
            return TTopBy.SortCriterion.super.order();
        }

        /**
         * @return The value of the {@code columnName} attribute
         */
        @Override
        public String columnName() {
            return columnName;
        }

        /**
         * @return The value of the {@code sortType} attribute
         */
        @Override
        public TTopBy.SortType sortType() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.sortType()
                    : this.sortType;
        }

        /**
         * @return The value of the {@code order} attribute
         */
        @Override
        public TTopBy.SortOrder order() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.order()
                    : this.order;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TTopBy.SortCriterion#columnName() columnName} attribute.
         * An equals check is used to prevent copying of the same value by returning {@code this}.
         *
         * @param value A new value for columnName
         * @return A modified copy of the {@code this} object
         */
        public final SortCriterion withColumnName(String value) {
            String newValue = Objects.requireNonNull(value, "columnName");
            if (this.columnName.equals(newValue)) return this;
            return new SortCriterion(newValue, this.sortType, this.order);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TTopBy.SortCriterion#sortType() sortType} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         *
         * @param value A new value for sortType
         * @return A modified copy of the {@code this} object
         */
        public final SortCriterion withSortType(TTopBy.SortType value) {
            TTopBy.SortType newValue = Objects.requireNonNull(value, "sortType");
            if (this.sortType == newValue) return this;
            return new SortCriterion(this.columnName, newValue, this.order);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TTopBy.SortCriterion#order() order} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         *
         * @param value A new value for order
         * @return A modified copy of the {@code this} object
         */
        public final SortCriterion withOrder(TTopBy.SortOrder value) {
            TTopBy.SortOrder newValue = Objects.requireNonNull(value, "order");
            if (this.order == newValue) return this;
            return new SortCriterion(this.columnName, this.sortType, newValue);
        }

        /**
         * This instance is equal to all instances of {@code SortCriterion} that have equal attribute values.
         *
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof SortCriterion
                    && equalTo(0, (SortCriterion) another);
        }

        private boolean equalTo(int synthetic, SortCriterion another) {
            return columnName.equals(another.columnName)
                    && sortType.equals(another.sortType)
                    && order.equals(another.order);
        }

        /**
         * Computes a hash code from attributes: {@code columnName}, {@code sortType}, {@code order}.
         *
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + columnName.hashCode();
            h += (h << 5) + sortType.hashCode();
            h += (h << 5) + order.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code SortCriterion} with attribute values.
         *
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("SortCriterion")
                    .omitNullValues()
                    .add("columnName", columnName)
                    .add("sortType", sortType)
                    .add("order", order)
                    .toString();
        }

        /**
         * Creates an immutable copy of a {@link TTopBy.SortCriterion} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         *
         * @param instance The instance to copy
         * @return A copied immutable SortCriterion instance
         */
        public static SortCriterion copyOf(TTopBy.SortCriterion instance) {
            if (instance instanceof SortCriterion) {
                return (SortCriterion) instance;
            }
            return SortCriterion.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link SortCriterion SortCriterion}.
         * <pre>
         * SortCriterion.builder()
         *    .columnName(String) // required {@link TTopBy.SortCriterion#columnName() columnName}
         *    .sortType(org.talend.bigdata.structuredstreaming.processing.aggregation.TTopBy.SortType) // optional {@link TTopBy.SortCriterion#sortType() sortType}
         *    .order(org.talend.bigdata.structuredstreaming.processing.aggregation.TTopBy.SortOrder) // optional {@link TTopBy.SortCriterion#order() order}
         *    .build();
         * </pre>
         *
         * @return A new SortCriterion builder
         */
        public static SortCriterion.Builder builder() {
            return new SortCriterion.Builder();
        }

        /**
         * Builds instances of type {@link SortCriterion SortCriterion}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TTopBy.SortCriterion", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_COLUMN_NAME = 0x1L;
            private long initBits = 0x1L;

            private @Nullable String columnName;
            private @Nullable TTopBy.SortType sortType;
            private @Nullable TTopBy.SortOrder order;

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code SortCriterion} instance.
             * Regular attribute values will be replaced with those from the given instance.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final SortCriterion.Builder from(TTopBy.SortCriterion instance) {
                Objects.requireNonNull(instance, "instance");
                columnName(instance.columnName());
                sortType(instance.sortType());
                order(instance.order());
                return this;
            }

            /**
             * Initializes the value for the {@link TTopBy.SortCriterion#columnName() columnName} attribute.
             *
             * @param columnName The value for columnName
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final SortCriterion.Builder columnName(String columnName) {
                this.columnName = Objects.requireNonNull(columnName, "columnName");
                initBits &= ~INIT_BIT_COLUMN_NAME;
                return this;
            }

            /**
             * Initializes the value for the {@link TTopBy.SortCriterion#sortType() sortType} attribute.
             *
             * @param sortType The value for sortType
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final SortCriterion.Builder sortType(TTopBy.SortType sortType) {
                this.sortType = Objects.requireNonNull(sortType, "sortType");
                return this;
            }

            /**
             * Initializes the value for the {@link TTopBy.SortCriterion#order() order} attribute.
             *
             * @param order The value for order
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final SortCriterion.Builder order(TTopBy.SortOrder order) {
                this.order = Objects.requireNonNull(order, "order");
                return this;
            }

            /**
             * Builds a new {@link SortCriterion SortCriterion}.
             *
             * @return An immutable instance of SortCriterion
             * @throws IllegalStateException if any required attributes are missing
             */
            public SortCriterion build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new SortCriterion(this);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_COLUMN_NAME) != 0) attributes.add("columnName");
                return "Cannot build SortCriterion, some of required attributes are not set " + attributes;
            }
        }
    }

    /**
     * Immutable implementation of {@link TTopBy.TopBy}.
     * <p>
     * Use the builder to create immutable instances:
     * {@code ImmutableTTopBy.TopBy.builder()}.
     */
    @CheckReturnValue
    @Generated(from = "TTopBy.TopBy", generator = "Immutables")
    @Immutable
    public static final class TopBy extends TTopBy.TopBy {
        private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
        private final StructType outputRowStruct;
        private final StructType stringTypedOutputRowStruct;
        private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
        private final Dataset<Row> inputDataset;
        private final int top;
        private final ImmutableList<String> partitionColumns;
        private final ImmutableList<TTopBy.SortCriterion> criteria;

        private TopBy(TopBy.Builder builder) {
            this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
            this.inputDataset = builder.inputDataset;
            this.criteria = builder.criteria.build();
            if (builder.topIsSet()) {
                initShim.top(builder.top);
            }
            if (builder.partitionColumnsIsSet()) {
                initShim.partitionColumns(builder.partitionColumns.build());
            }
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.top = initShim.top();
            this.partitionColumns = initShim.partitionColumns();
            this.initShim = null;
        }

        private TopBy(
                ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
                Dataset<Row> inputDataset,
                int top,
                ImmutableList<String> partitionColumns,
                ImmutableList<TTopBy.SortCriterion> criteria) {
            this.schemaFieldDescriptions = schemaFieldDescriptions;
            this.inputDataset = inputDataset;
            initShim.top(top);
            initShim.partitionColumns(partitionColumns);
            this.criteria = criteria;
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.top = initShim.top();
            this.partitionColumns = initShim.partitionColumns();
            this.initShim = null;
        }

        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;
        private transient volatile InitShim initShim = new InitShim();

        @Generated(from = "TTopBy.TopBy", generator = "Immutables")
        private final class InitShim {
            private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
            private StructType outputRowStruct;

            StructType getOutputRowStruct() {
                if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
                    outputRowStructBuildStage = STAGE_INITIALIZING;
                    this.outputRowStruct = Objects.requireNonNull(TopBy.super.getOutputRowStruct(), "outputRowStruct");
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
                    this.stringTypedOutputRowStruct = Objects.requireNonNull(TopBy.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
                    this.schemaFieldDescriptionsMap = Objects.requireNonNull(TopBy.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
                    schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
                }
                return this.schemaFieldDescriptionsMap;
            }

            private byte topBuildStage = STAGE_UNINITIALIZED;
            private int top;

            int top() {
                if (topBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (topBuildStage == STAGE_UNINITIALIZED) {
                    topBuildStage = STAGE_INITIALIZING;
                    this.top = TopBy.super.top();
                    topBuildStage = STAGE_INITIALIZED;
                }
                return this.top;
            }

            void top(int top) {
                this.top = top;
                topBuildStage = STAGE_INITIALIZED;
            }

            private byte partitionColumnsBuildStage = STAGE_UNINITIALIZED;
            private ImmutableList<String> partitionColumns;

            ImmutableList<String> partitionColumns() {
                if (partitionColumnsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (partitionColumnsBuildStage == STAGE_UNINITIALIZED) {
                    partitionColumnsBuildStage = STAGE_INITIALIZING;
                    this.partitionColumns = ImmutableList.copyOf(TopBy.super.partitionColumns());
                    partitionColumnsBuildStage = STAGE_INITIALIZED;
                }
                return this.partitionColumns;
            }

            void partitionColumns(ImmutableList<String> partitionColumns) {
                this.partitionColumns = partitionColumns;
                partitionColumnsBuildStage = STAGE_INITIALIZED;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
                if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
                if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
                if (topBuildStage == STAGE_INITIALIZING) attributes.add("top");
                if (partitionColumnsBuildStage == STAGE_INITIALIZING) attributes.add("partitionColumns");
                return "Cannot build TopBy, attribute initializers form cycle " + attributes;
            }
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("override")
        @Override
        public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
            return schemaFieldDescriptions;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("override")
        @Override
        public StructType getOutputRowStruct() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.getOutputRowStruct()
                    : this.outputRowStruct;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("override")
        @Override
        public StructType getStringTypedOutputRowStruct() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.getStringTypedOutputRowStruct()
                    : this.stringTypedOutputRowStruct;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("override")
        @Override
        public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.getSchemaFieldDescriptionsMap()
                    : this.schemaFieldDescriptionsMap;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("override")
        @Override
        public Dataset<Row> inputDataset() {
            return inputDataset;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("override")
        @Override
        public int top() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.top()
                    : this.top;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("override")
        @Override
        public ImmutableList<String> partitionColumns() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.partitionColumns()
                    : this.partitionColumns;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("override")
        @Override
        public ImmutableList<TTopBy.SortCriterion> criteria() {
            return criteria;
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TTopBy.TopBy#schemaFieldDescriptions() schemaFieldDescriptions}.
         *
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final TopBy withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return validate(new TopBy(newValue, this.inputDataset, this.top, this.partitionColumns, this.criteria));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TTopBy.TopBy#schemaFieldDescriptions() schemaFieldDescriptions}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * <p><em>If the provided iterable is the same object as previous value of the attribute, then this method returns this.</em></p>
         *
         * @param elements An iterable of schemaFieldDescriptions elements to set
         * @return A modified copy of {@code this} object
         */
        public final TopBy withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
            if (this.schemaFieldDescriptions == elements) return this;
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return validate(new TopBy(newValue, this.inputDataset, this.top, this.partitionColumns, this.criteria));
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TTopBy.TopBy#inputDataset() inputDataset} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         *
         * @param value A new value for inputDataset
         * @return A modified copy of the {@code this} object
         */
        public final TopBy withInputDataset(Dataset<Row> value) {
            if (this.inputDataset == value) return this;
            Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
            return validate(new TopBy(this.schemaFieldDescriptions, newValue, this.top, this.partitionColumns, this.criteria));
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TTopBy.TopBy#top() top} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         *
         * @param value A new value for top
         * @return A modified copy of the {@code this} object
         */
        public final TopBy withTop(int value) {
            if (this.top == value) return this;
            return validate(new TopBy(this.schemaFieldDescriptions, this.inputDataset, value, this.partitionColumns, this.criteria));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TTopBy.TopBy#partitionColumns() partitionColumns}.
         *
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final TopBy withPartitionColumns(String... elements) {
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return validate(new TopBy(this.schemaFieldDescriptions, this.inputDataset, this.top, newValue, this.criteria));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TTopBy.TopBy#partitionColumns() partitionColumns}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * <p><em>If the provided iterable is the same object as previous value of the attribute, then this method returns this.</em></p>
         *
         * @param elements An iterable of partitionColumns elements to set
         * @return A modified copy of {@code this} object
         */
        public final TopBy withPartitionColumns(Iterable<String> elements) {
            if (this.partitionColumns == elements) return this;
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return validate(new TopBy(this.schemaFieldDescriptions, this.inputDataset, this.top, newValue, this.criteria));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TTopBy.TopBy#criteria() criteria}.
         *
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final TopBy withCriteria(TTopBy.SortCriterion... elements) {
            ImmutableList<TTopBy.SortCriterion> newValue = ImmutableList.copyOf(elements);
            return validate(new TopBy(this.schemaFieldDescriptions, this.inputDataset, this.top, this.partitionColumns, newValue));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TTopBy.TopBy#criteria() criteria}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * <p><em>If the provided iterable is the same object as previous value of the attribute, then this method returns this.</em></p>
         *
         * @param elements An iterable of criteria elements to set
         * @return A modified copy of {@code this} object
         */
        public final TopBy withCriteria(Iterable<? extends TTopBy.SortCriterion> elements) {
            if (this.criteria == elements) return this;
            ImmutableList<TTopBy.SortCriterion> newValue = ImmutableList.copyOf(elements);
            return validate(new TopBy(this.schemaFieldDescriptions, this.inputDataset, this.top, this.partitionColumns, newValue));
        }

        /**
         * This instance is equal to all instances of {@code TopBy} that have equal attribute values.
         *
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof TopBy
                    && equalTo(0, (TopBy) another);
        }

        private boolean equalTo(int synthetic, TopBy another) {
            return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
                    && outputRowStruct.equals(another.outputRowStruct)
                    && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
                    && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
                    && inputDataset.equals(another.inputDataset)
                    && top == another.top
                    && partitionColumns.equals(another.partitionColumns)
                    && criteria.equals(another.criteria);
        }

        /**
         * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code inputDataset}, {@code top}, {@code partitionColumns}, {@code criteria}.
         *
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
            h += (h << 5) + top;
            h += (h << 5) + partitionColumns.hashCode();
            h += (h << 5) + criteria.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code TopBy} with attribute values.
         *
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("TopBy")
                    .omitNullValues()
                    .add("schemaFieldDescriptions", schemaFieldDescriptions)
                    .add("outputRowStruct", outputRowStruct)
                    .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
                    .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
                    .add("inputDataset", inputDataset)
                    .add("top", top)
                    .add("partitionColumns", partitionColumns)
                    .add("criteria", criteria)
                    .toString();
        }

        private static TopBy validate(TopBy instance) {
            instance.validate();
            return instance;
        }

        /**
         * Creates an immutable copy of a {@link TTopBy.TopBy} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         *
         * @param instance The instance to copy
         * @return A copied immutable TopBy instance
         */
        public static TopBy copyOf(TTopBy.TopBy instance) {
            if (instance instanceof TopBy) {
                return (TopBy) instance;
            }
            return TopBy.builder()
                    .from(instance)
                    .build();
        }

        private Object readResolve() throws ObjectStreamException {
            return validate(this);
        }

        /**
         * Creates a builder for {@link TopBy TopBy}.
         * <pre>
         * TopBy.builder()
         *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TTopBy.TopBy#schemaFieldDescriptions() schemaFieldDescriptions} elements
         *    .schemaFieldDescriptions(Iterable&lt;? extends org.talend.bigdata.common.Component.SchemaFieldDescription&gt;) // {@link TTopBy.TopBy#schemaFieldDescriptions() schemaFieldDescriptions} elements
         *    .addAllSchemaFieldDescriptions(Iterable&lt;? extends org.talend.bigdata.common.Component.SchemaFieldDescription&gt;) // {@link TTopBy.TopBy#schemaFieldDescriptions() schemaFieldDescriptions} elements
         *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TTopBy.TopBy#inputDataset() inputDataset}
         *    .top(int) // optional {@link TTopBy.TopBy#top() top}
         *    .addPartitionColumns|addAllPartitionColumns(String) // {@link TTopBy.TopBy#partitionColumns() partitionColumns} elements
         *    .partitionColumns(Iterable&lt;String&gt;) // {@link TTopBy.TopBy#partitionColumns() partitionColumns} elements
         *    .addAllPartitionColumns(Iterable&lt;String&gt;) // {@link TTopBy.TopBy#partitionColumns() partitionColumns} elements
         *    .addCriteria|addAllCriteria(TTopBy.SortCriterion) // {@link TTopBy.TopBy#criteria() criteria} elements
         *    .criteria(Iterable&lt;? extends org.talend.bigdata.structuredstreaming.processing.aggregation.TTopBy.SortCriterion&gt;) // {@link TTopBy.TopBy#criteria() criteria} elements
         *    .addAllCriteria(Iterable&lt;? extends org.talend.bigdata.structuredstreaming.processing.aggregation.TTopBy.SortCriterion&gt;) // {@link TTopBy.TopBy#criteria() criteria} elements
         *    .build();
         * </pre>
         *
         * @return A new TopBy builder
         */
        public static TopBy.Builder builder() {
            return new TopBy.Builder();
        }

        /**
         * Builds instances of type {@link TopBy TopBy}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TTopBy.TopBy", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_INPUT_DATASET = 0x1L;
            private static final long OPT_BIT_TOP = 0x1L;
            private static final long OPT_BIT_PARTITION_COLUMNS = 0x2L;
            private long initBits = 0x1L;
            private long optBits;

            private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
            private @Nullable Dataset<Row> inputDataset;
            private int top;
            private ImmutableList.Builder<String> partitionColumns = ImmutableList.builder();
            private ImmutableList.Builder<TTopBy.SortCriterion> criteria = ImmutableList.builder();

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code WithSchemaDescription} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * Collection elements and entries will be added, not replaced.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder from(Component.WithSchemaDescription instance) {
                Objects.requireNonNull(instance, "instance");
                from((Object) instance);
                return this;
            }

            /**
             * Fill a builder with attribute values from the provided {@code TopBy} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * Collection elements and entries will be added, not replaced.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder from(TTopBy.TopBy instance) {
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
                if (object instanceof TTopBy.TopBy) {
                    TTopBy.TopBy instance = (TTopBy.TopBy) object;
                    top(instance.top());
                    if ((bits & 0x1L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x1L;
                    }
                    addAllPartitionColumns(instance.partitionColumns());
                    addAllCriteria(instance.criteria());
                    inputDataset(instance.inputDataset());
                }
            }

            /**
             * Adds one element to {@link TTopBy.TopBy#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param element A schemaFieldDescriptions element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
                this.schemaFieldDescriptions.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TTopBy.TopBy#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An array of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
                this.schemaFieldDescriptions.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TTopBy.TopBy#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions = ImmutableList.builder();
                return addAllSchemaFieldDescriptions(elements);
            }

            /**
             * Adds elements to {@link TTopBy.TopBy#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions.addAll(elements);
                return this;
            }

            /**
             * Initializes the value for the {@link TTopBy.TopBy#inputDataset() inputDataset} attribute.
             * @param inputDataset The value for inputDataset
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder inputDataset(Dataset<Row> inputDataset) {
                this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
                initBits &= ~INIT_BIT_INPUT_DATASET;
                return this;
            }

            /**
             * Initializes the value for the {@link TTopBy.TopBy#top() top} attribute.
             * @param top The value for top
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder top(int top) {
                this.top = top;
                optBits |= OPT_BIT_TOP;
                return this;
            }

            /**
             * Adds one element to {@link TTopBy.TopBy#partitionColumns() partitionColumns} list.
             * @param element A partitionColumns element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder addPartitionColumns(String element) {
                this.partitionColumns.add(element);
                optBits |= OPT_BIT_PARTITION_COLUMNS;
                return this;
            }

            /**
             * Adds elements to {@link TTopBy.TopBy#partitionColumns() partitionColumns} list.
             * @param elements An array of partitionColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder addPartitionColumns(String... elements) {
                this.partitionColumns.add(elements);
                optBits |= OPT_BIT_PARTITION_COLUMNS;
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TTopBy.TopBy#partitionColumns() partitionColumns} list.
             * @param elements An iterable of partitionColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder partitionColumns(Iterable<String> elements) {
                this.partitionColumns = ImmutableList.builder();
                return addAllPartitionColumns(elements);
            }

            /**
             * Adds elements to {@link TTopBy.TopBy#partitionColumns() partitionColumns} list.
             * @param elements An iterable of partitionColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder addAllPartitionColumns(Iterable<String> elements) {
                this.partitionColumns.addAll(elements);
                optBits |= OPT_BIT_PARTITION_COLUMNS;
                return this;
            }

            /**
             * Adds one element to {@link TTopBy.TopBy#criteria() criteria} list.
             * @param element A criteria element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder addCriteria(TTopBy.SortCriterion element) {
                this.criteria.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TTopBy.TopBy#criteria() criteria} list.
             * @param elements An array of criteria elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder addCriteria(TTopBy.SortCriterion... elements) {
                this.criteria.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TTopBy.TopBy#criteria() criteria} list.
             * @param elements An iterable of criteria elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder criteria(Iterable<? extends TTopBy.SortCriterion> elements) {
                this.criteria = ImmutableList.builder();
                return addAllCriteria(elements);
            }

            /**
             * Adds elements to {@link TTopBy.TopBy#criteria() criteria} list.
             * @param elements An iterable of criteria elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final TopBy.Builder addAllCriteria(Iterable<? extends TTopBy.SortCriterion> elements) {
                this.criteria.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link TopBy TopBy}.
             *
             * @return An immutable instance of TopBy
             * @throws IllegalStateException if any required attributes are missing
             */
            public TopBy build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return TopBy.validate(new TopBy(this));
            }

            private boolean topIsSet() {
                return (optBits & OPT_BIT_TOP) != 0;
            }

            private boolean partitionColumnsIsSet() {
                return (optBits & OPT_BIT_PARTITION_COLUMNS) != 0;
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
                return "Cannot build TopBy, some of required attributes are not set " + attributes;
            }
        }
    }
}
