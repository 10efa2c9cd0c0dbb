package org.talend.bigdata.structuredstreaming.processing.sorting;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TSortRow", generator = "Immutables")
public final class ImmutableTSortRow {
    private ImmutableTSortRow() {
    }

    @CheckReturnValue
    @Generated(from = "TSortRow.SortCriterion", generator = "Immutables")
    @Immutable
    public static final class SortCriterion implements TSortRow.SortCriterion {
        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;

        private SortCriterion(SortCriterion.Builder builder) {
            this.columnName = builder.columnName;
            if (builder.sortType != null) {
                initShim.sortType(builder.sortType);
            }
            if (builder.sortOrder != null) {
                initShim.sortOrder(builder.sortOrder);
            }
            this.sortType = initShim.sortType();
            this.sortOrder = initShim.sortOrder();
            this.initShim = null;
        }

        private SortCriterion(
                String columnName,
                TSortRow.SortType sortType,
                TSortRow.SortOrder sortOrder) {
            this.columnName = columnName;
            this.sortType = sortType;
            this.sortOrder = sortOrder;
            this.initShim = null;
        }

        private transient volatile ImmutableTSortRow.SortCriterion.InitShim initShim = new ImmutableTSortRow.SortCriterion.InitShim();

        @Generated(from = "TSortRow.SortCriterion", generator = "Immutables")
        private final class InitShim {
            private byte sortTypeBuildStage = STAGE_UNINITIALIZED;
            private TSortRow.SortType sortType;

            TSortRow.SortType sortType() {
                if (sortTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (sortTypeBuildStage == STAGE_UNINITIALIZED) {
                    sortTypeBuildStage = STAGE_INITIALIZING;
                    this.sortType = Objects.requireNonNull(sortTypeInitialize(), "sortType");
                    sortTypeBuildStage = STAGE_INITIALIZED;
                }
                return this.sortType;
            }

            void sortType(TSortRow.SortType sortType) {
                this.sortType = sortType;
                sortTypeBuildStage = STAGE_INITIALIZED;
            }

            private byte sortOrderBuildStage = STAGE_UNINITIALIZED;
            private TSortRow.SortOrder sortOrder;

            TSortRow.SortOrder sortOrder() {
                if (sortOrderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (sortOrderBuildStage == STAGE_UNINITIALIZED) {
                    sortOrderBuildStage = STAGE_INITIALIZING;
                    this.sortOrder = Objects.requireNonNull(sortOrderInitialize(), "sortOrder");
                    sortOrderBuildStage = STAGE_INITIALIZED;
                }
                return this.sortOrder;
            }

            void sortOrder(TSortRow.SortOrder sortOrder) {
                this.sortOrder = sortOrder;
                sortOrderBuildStage = STAGE_INITIALIZED;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (sortTypeBuildStage == STAGE_INITIALIZING) attributes.add("sortType");
                if (sortOrderBuildStage == STAGE_INITIALIZING) attributes.add("sortOrder");
                return "Cannot build SortCriterion, attribute initializers form cycle " + attributes;
            }
        }

        private TSortRow.SortType sortTypeInitialize() {
            return TSortRow.SortCriterion.super.sortType();
        }

        private TSortRow.SortOrder sortOrderInitialize() {
            return TSortRow.SortCriterion.super.sortOrder();
        }

        private final String columnName;

        private final TSortRow.SortType sortType;

        private final TSortRow.SortOrder sortOrder;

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
        public TSortRow.SortType sortType() {
            ImmutableTSortRow.SortCriterion.InitShim shim = this.initShim;
            return shim != null
                    ? shim.sortType()
                    : this.sortType;
        }

        /**
         * @return The value of the {@code sortOrder} attribute
         */
        @Override
        public TSortRow.SortOrder sortOrder() {
            ImmutableTSortRow.SortCriterion.InitShim shim = this.initShim;
            return shim != null
                    ? shim.sortOrder()
                    : this.sortOrder;
        }

        /**
         * Copy the current immutable object with a value for the {@link TSortRow.SortCriterion#columnName() columnName} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for columnName
         * @return A modified copy or the {@code this} object
         */
        public final ImmutableTSortRow.SortCriterion withColumnName(String value) {
            String newValue = Objects.requireNonNull(value, "columnName");
            if (this.columnName.equals(newValue)) return this;
            return validate(new SortCriterion(newValue, this.sortType, this.sortOrder));
        }

        /**
         * Copy the current immutable object with a value for the {@link TSortRow.SortCriterion#sortType() sortType} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for sortType
         * @return A modified copy or the {@code this} object
         */
        public final ImmutableTSortRow.SortCriterion withSortType(TSortRow.SortType value) {
            TSortRow.SortType newValue = Objects.requireNonNull(value, "sortType");
            if (this.sortType == newValue) return this;
            return validate(new SortCriterion(this.columnName, newValue, this.sortOrder));
        }

        /**
         * Copy the current immutable object with a value for the {@link TSortRow.SortCriterion#sortOrder() sortOrder} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for sortOrder
         * @return A modified copy or the {@code this} object
         */
        public final ImmutableTSortRow.SortCriterion withSortOrder(TSortRow.SortOrder value) {
            TSortRow.SortOrder newValue = Objects.requireNonNull(value, "sortOrder");
            if (this.sortOrder == newValue) return this;
            return validate(new SortCriterion(this.columnName, this.sortType, newValue));
        }

        /**
         * This instance is equal to all instances of {@code SortCriterion} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableTSortRow.SortCriterion
                    && equalTo(0, (ImmutableTSortRow.SortCriterion) another);
        }

        private boolean equalTo(int synthetic, ImmutableTSortRow.SortCriterion another) {
            return columnName.equals(another.columnName)
                    && sortType.equals(another.sortType)
                    && sortOrder.equals(another.sortOrder);
        }

        /**
         * Computes a hash code from attributes: {@code columnName}, {@code sortType}, {@code sortOrder}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + columnName.hashCode();
            h += (h << 5) + sortType.hashCode();
            h += (h << 5) + sortOrder.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code SortCriterion} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("SortCriterion")
                    .omitNullValues()
                    .add("columnName", columnName)
                    .add("sortType", sortType)
                    .add("sortOrder", sortOrder)
                    .toString();
        }

        private static ImmutableTSortRow.SortCriterion validate(ImmutableTSortRow.SortCriterion instance) {
            instance.validate();
            return instance;
        }

        /**
         * Creates an immutable copy of a {@link TSortRow.SortCriterion} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable SortCriterion instance
         */
        public static ImmutableTSortRow.SortCriterion copyOf(TSortRow.SortCriterion instance) {
            if (instance instanceof ImmutableTSortRow.SortCriterion) {
                return (ImmutableTSortRow.SortCriterion) instance;
            }
            return ImmutableTSortRow.SortCriterion.builder()
                    .from(instance)
                    .build();
        }

        private Object readResolve() throws ObjectStreamException {
            return validate(this);
        }

        /**
         * Creates a builder for {@link ImmutableTSortRow.SortCriterion SortCriterion}.
         * <pre>
         * ImmutableTSortRow.SortCriterion.builder()
         *    .columnName(String) // required {@link TSortRow.SortCriterion#columnName() columnName}
         *    .sortType(org.talend.bigdata.structuredstreaming.processing.sorting.TSortRow.SortType) // optional {@link TSortRow.SortCriterion#sortType() sortType}
         *    .sortOrder(org.talend.bigdata.structuredstreaming.processing.sorting.TSortRow.SortOrder) // optional {@link TSortRow.SortCriterion#sortOrder() sortOrder}
         *    .build();
         * </pre>
         * @return A new SortCriterion builder
         */
        public static ImmutableTSortRow.SortCriterion.Builder builder() {
            return new ImmutableTSortRow.SortCriterion.Builder();
        }

        /**
         * Builds instances of type {@link ImmutableTSortRow.SortCriterion SortCriterion}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TSortRow.SortCriterion", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_COLUMN_NAME = 0x1L;
            private long initBits = 0x1L;

            @Nullable private String columnName;
            @Nullable private TSortRow.SortType sortType;
            @Nullable private TSortRow.SortOrder sortOrder;

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code SortCriterion} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.SortCriterion.Builder from(TSortRow.SortCriterion instance) {
                Objects.requireNonNull(instance, "instance");
                columnName(instance.columnName());
                sortType(instance.sortType());
                sortOrder(instance.sortOrder());
                return this;
            }

            /**
             * Initializes the value for the {@link TSortRow.SortCriterion#columnName() columnName} attribute.
             * @param columnName The value for columnName 
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.SortCriterion.Builder columnName(String columnName) {
                this.columnName = Objects.requireNonNull(columnName, "columnName");
                initBits &= ~INIT_BIT_COLUMN_NAME;
                return this;
            }

            /**
             * Initializes the value for the {@link TSortRow.SortCriterion#sortType() sortType} attribute.
             * @param sortType The value for sortType 
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.SortCriterion.Builder sortType(TSortRow.SortType sortType) {
                this.sortType = Objects.requireNonNull(sortType, "sortType");
                return this;
            }

            /**
             * Initializes the value for the {@link TSortRow.SortCriterion#sortOrder() sortOrder} attribute.
             * @param sortOrder The value for sortOrder 
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.SortCriterion.Builder sortOrder(TSortRow.SortOrder sortOrder) {
                this.sortOrder = Objects.requireNonNull(sortOrder, "sortOrder");
                return this;
            }

            /**
             * Builds a new {@link ImmutableTSortRow.SortCriterion SortCriterion}.
             * @return An immutable instance of SortCriterion
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public ImmutableTSortRow.SortCriterion build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return ImmutableTSortRow.SortCriterion.validate(new ImmutableTSortRow.SortCriterion(this));
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_COLUMN_NAME) != 0) attributes.add("columnName");
                return "Cannot build SortCriterion, some of required attributes are not set " + attributes;
            }
        }
    }

    @CheckReturnValue
    @Generated(from = "TSortRow.Dataframe", generator = "Immutables")
    @Immutable
    public static final class Dataframe extends TSortRow.Dataframe {

        private Dataframe(
                ImmutableTSortRow.Dataframe original,
                Dataset<Row> inputDataset,
                ImmutableList<TSortRow.SortCriterion> sortCriteria) {
            this.inputDataset = inputDataset;
            this.sortCriteria = sortCriteria;
        }

        private Dataframe(Dataset<Row> inputDataset, Iterable<? extends TSortRow.SortCriterion> sortCriteria) {
            this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
            this.sortCriteria = ImmutableList.copyOf(sortCriteria);
        }

        private final Dataset<Row> inputDataset;

        private final ImmutableList<TSortRow.SortCriterion> sortCriteria;
        private transient volatile long lazyInitBitmap;
        private static final long SORTED_DATASET_LAZY_INIT_BIT = 0x1L;
        private transient Dataset<Row> sortedDataset;
        private static final long SORT_DESCRIPTION_LAZY_INIT_BIT = 0x2L;
        private transient String sortDescription;

        /**
         * @return The value of the {@code inputDataset} attribute
         */
        @Override
        public Dataset<Row> inputDataset() {
            return inputDataset;
        }

        /**
         * @return The value of the {@code sortCriteria} attribute
         */
        @Override
        public ImmutableList<TSortRow.SortCriterion> sortCriteria() {
            return sortCriteria;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TSortRow.Dataframe#inputDataset() inputDataset} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for inputDataset
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableTSortRow.Dataframe withInputDataset(Dataset<Row> value) {
            if (this.inputDataset == value) return this;
            Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
            return validate(new Dataframe(this, newValue, this.sortCriteria));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TSortRow.Dataframe#sortCriteria() sortCriteria}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableTSortRow.Dataframe withSortCriteria(TSortRow.SortCriterion... elements) {
            ImmutableList<TSortRow.SortCriterion> newValue = ImmutableList.copyOf(elements);
            return validate(new Dataframe(this, this.inputDataset, newValue));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TSortRow.Dataframe#sortCriteria() sortCriteria}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of sortCriteria elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableTSortRow.Dataframe withSortCriteria(Iterable<? extends TSortRow.SortCriterion> elements) {
            if (this.sortCriteria == elements) return this;
            ImmutableList<TSortRow.SortCriterion> newValue = ImmutableList.copyOf(elements);
            return validate(new Dataframe(this, this.inputDataset, newValue));
        }

        /**
         * This instance is equal to all instances of {@code Dataframe} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableTSortRow.Dataframe
                    && equalTo(0, (ImmutableTSortRow.Dataframe) another);
        }

        private boolean equalTo(int synthetic, ImmutableTSortRow.Dataframe another) {
            return inputDataset.equals(another.inputDataset)
                    && sortCriteria.equals(another.sortCriteria);
        }

        /**
         * Computes a hash code from attributes: {@code inputDataset}, {@code sortCriteria}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + inputDataset.hashCode();
            h += (h << 5) + sortCriteria.hashCode();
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
                    .add("sortCriteria", sortCriteria)
                    .toString();
        }

        /**
         * @return The computed-once value of the {@code sortedDataset} attribute
         */
        @Override
        public Dataset<Row> getSortedDataset() {
            if ((lazyInitBitmap & SORTED_DATASET_LAZY_INIT_BIT) == 0) {
                synchronized (this) {
                    if ((lazyInitBitmap & SORTED_DATASET_LAZY_INIT_BIT) == 0) {
                        this.sortedDataset = Objects.requireNonNull(super.getSortedDataset(), "sortedDataset");
                        lazyInitBitmap |= SORTED_DATASET_LAZY_INIT_BIT;
                    }
                }
            }
            return sortedDataset;
        }

        /**
         * @return The computed-once value of the {@code sortDescription} attribute
         */
        @Override
        public String getSortDescription() {
            if ((lazyInitBitmap & SORT_DESCRIPTION_LAZY_INIT_BIT) == 0) {
                synchronized (this) {
                    if ((lazyInitBitmap & SORT_DESCRIPTION_LAZY_INIT_BIT) == 0) {
                        this.sortDescription = Objects.requireNonNull(super.getSortDescription(), "sortDescription");
                        lazyInitBitmap |= SORT_DESCRIPTION_LAZY_INIT_BIT;
                    }
                }
            }
            return sortDescription;
        }

        public static ImmutableTSortRow.Dataframe of(Dataset<Row> inputDataset, List<TSortRow.SortCriterion> sortCriteria) {
            return of(inputDataset, (Iterable<? extends TSortRow.SortCriterion>) sortCriteria);
        }

        public static ImmutableTSortRow.Dataframe of(Dataset<Row> inputDataset, Iterable<? extends TSortRow.SortCriterion> sortCriteria) {
            return validate(new ImmutableTSortRow.Dataframe(inputDataset, sortCriteria));
        }

        private static ImmutableTSortRow.Dataframe validate(ImmutableTSortRow.Dataframe instance) {
            instance.validateCriteria();
            return instance;
        }

        /**
         * Creates an immutable copy of a {@link TSortRow.Dataframe} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable Dataframe instance
         */
        public static ImmutableTSortRow.Dataframe copyOf(TSortRow.Dataframe instance) {
            if (instance instanceof ImmutableTSortRow.Dataframe) {
                return (ImmutableTSortRow.Dataframe) instance;
            }
            return ImmutableTSortRow.Dataframe.builder()
                    .from(instance)
                    .build();
        }

        private Object readResolve() throws ObjectStreamException {
            return validate(this);
        }

        /**
         * Creates a builder for {@link ImmutableTSortRow.Dataframe Dataframe}.
         * <pre>
         * ImmutableTSortRow.Dataframe.builder()
         *    .inputDataset(org.apache.spark.sql.Dataset&amp;lt;org.apache.spark.sql.Row&amp;gt;) // required {@link TSortRow.Dataframe#inputDataset() inputDataset}
         *    .addSortCriteria|addAllSortCriteria(org.talend.bigdata.structuredstreaming.processing.sorting.TSortRow.SortCriterion) // {@link TSortRow.Dataframe#sortCriteria() sortCriteria} elements
         *    .build();
         * </pre>
         * @return A new Dataframe builder
         */
        public static ImmutableTSortRow.Dataframe.Builder builder() {
            return new ImmutableTSortRow.Dataframe.Builder();
        }

        /**
         * Builds instances of type {@link ImmutableTSortRow.Dataframe Dataframe}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TSortRow.Dataframe", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_INPUT_DATASET = 0x1L;
            private long initBits = 0x1L;

            @Nullable private Dataset<Row> inputDataset;
            private ImmutableList.Builder<TSortRow.SortCriterion> sortCriteria = ImmutableList.builder();

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Dataframe} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Collection elements and entries will be added, not replaced.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.Dataframe.Builder from(TSortRow.Dataframe instance) {
                Objects.requireNonNull(instance, "instance");
                inputDataset(instance.inputDataset());
                addAllSortCriteria(instance.sortCriteria());
                return this;
            }

            /**
             * Initializes the value for the {@link TSortRow.Dataframe#inputDataset() inputDataset} attribute.
             * @param inputDataset The value for inputDataset 
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.Dataframe.Builder inputDataset(Dataset<Row> inputDataset) {
                this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
                initBits &= ~INIT_BIT_INPUT_DATASET;
                return this;
            }

            /**
             * Adds one element to {@link TSortRow.Dataframe#sortCriteria() sortCriteria} list.
             * @param element A sortCriteria element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.Dataframe.Builder addSortCriteria(TSortRow.SortCriterion element) {
                sortCriteria.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TSortRow.Dataframe#sortCriteria() sortCriteria} list.
             * @param elements An array of sortCriteria elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.Dataframe.Builder addSortCriteria(TSortRow.SortCriterion... elements) {
                sortCriteria.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TSortRow.Dataframe#sortCriteria() sortCriteria} list.
             * @param elements An iterable of sortCriteria elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.Dataframe.Builder sortCriteria(Iterable<? extends TSortRow.SortCriterion> elements) {
                this.sortCriteria = ImmutableList.builder();
                return addAllSortCriteria(elements);
            }

            /**
             * Adds elements to {@link TSortRow.Dataframe#sortCriteria() sortCriteria} list.
             * @param elements An iterable of sortCriteria elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableTSortRow.Dataframe.Builder addAllSortCriteria(Iterable<? extends TSortRow.SortCriterion> elements) {
                this.sortCriteria.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link ImmutableTSortRow.Dataframe Dataframe}.
             * @return An immutable instance of Dataframe
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public ImmutableTSortRow.Dataframe build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return ImmutableTSortRow.Dataframe.validate(new ImmutableTSortRow.Dataframe(null, inputDataset, sortCriteria.build()));
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
                return "Cannot build Dataframe, some of required attributes are not set " + attributes;
            }
        }
    }
}
