package org.talend.bigdata.structuredstreaming.processing.aggregation;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.ObjectStreamException;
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

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.processing.window.TWindow;

@Generated(from = "TAggregateRow", generator = "Immutables")
@ParametersAreNonnullByDefault
public final class ImmutableTAggregateRow {
    private ImmutableTAggregateRow() {}

    @Generated(from = "TAggregateRow.AggregationOperation", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class AggregationOperation implements TAggregateRow.AggregationOperation {
        private final String columnName;
        private final TAggregateRow.AggregationFunction function;
        private final String alias;

        private AggregationOperation(Builder builder) {
            this.columnName = builder.columnName;
            this.function = builder.function;
            this.alias = builder.alias != null ? builder.alias : Objects.requireNonNull(TAggregateRow.AggregationOperation.super.alias(), "alias");
        }

        private AggregationOperation(
                String columnName,
                TAggregateRow.AggregationFunction function,
                String alias) {
            this.columnName = columnName;
            this.function = function;
            this.alias = alias;
        }

        /**
         * @return The value of the {@code columnName} attribute
         */
        @Override
        public String columnName() {
            return columnName;
        }

        /**
         * @return The value of the {@code function} attribute
         */
        @Override
        public TAggregateRow.AggregationFunction function() {
            return function;
        }

        /**
         * @return The value of the {@code alias} attribute
         */
        @Override
        public String alias() {
            return alias;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TAggregateRow.AggregationOperation#columnName() columnName} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for columnName
         * @return A modified copy of the {@code this} object
         */
        public final AggregationOperation withColumnName(String value) {
            String newValue = Objects.requireNonNull(value, "columnName");
            if (this.columnName.equals(newValue)) return this;
            return new AggregationOperation(newValue, this.function, this.alias);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TAggregateRow.AggregationOperation#function() function} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for function
         * @return A modified copy of the {@code this} object
         */
        public final AggregationOperation withFunction(TAggregateRow.AggregationFunction value) {
            TAggregateRow.AggregationFunction newValue = Objects.requireNonNull(value, "function");
            if (this.function == newValue) return this;
            return new AggregationOperation(this.columnName, newValue, this.alias);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TAggregateRow.AggregationOperation#alias() alias} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for alias
         * @return A modified copy of the {@code this} object
         */
        public final AggregationOperation withAlias(String value) {
            String newValue = Objects.requireNonNull(value, "alias");
            if (this.alias.equals(newValue)) return this;
            return new AggregationOperation(this.columnName, this.function, newValue);
        }

        /**
         * This instance is equal to all instances of {@code AggregationOperation} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof AggregationOperation
                && equalTo(0, (AggregationOperation) another);
        }

        private boolean equalTo(int synthetic, AggregationOperation another) {
            return columnName.equals(another.columnName)
                && function.equals(another.function)
                && alias.equals(another.alias);
        }

        /**
         * Computes a hash code from attributes: {@code columnName}, {@code function}, {@code alias}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + columnName.hashCode();
            h += (h << 5) + function.hashCode();
            h += (h << 5) + alias.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code AggregationOperation} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("AggregationOperation")
                .omitNullValues()
                .add("columnName", columnName)
                .add("function", function)
                .add("alias", alias)
                .toString();
        }

        /**
         * Creates an immutable copy of a {@link TAggregateRow.AggregationOperation} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable AggregationOperation instance
         */
        public static AggregationOperation copyOf(TAggregateRow.AggregationOperation instance) {
            if (instance instanceof AggregationOperation) {
                return (AggregationOperation) instance;
            }
            return AggregationOperation.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link AggregationOperation AggregationOperation}.
         * <pre>
         * ImmutableTAggregateRow.AggregationOperation.builder()
         *    .columnName(String) // required {@link TAggregateRow.AggregationOperation#columnName() columnName}
         *    .function(org.talend.bigdata.structuredstreaming.processing.aggregation.TAggregateRow.AggregationFunction) // required {@link TAggregateRow.AggregationOperation#function() function}
         *    .alias(String) // optional {@link TAggregateRow.AggregationOperation#alias() alias}
         *    .build();
         * </pre>
         * @return A new AggregationOperation builder
         */
        public static AggregationOperation.Builder builder() {
            return new AggregationOperation.Builder();
        }

        /**
         * Builds instances of type {@link AggregationOperation AggregationOperation}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TAggregateRow.AggregationOperation", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_COLUMN_NAME = 0x1L;
            private static final long INIT_BIT_FUNCTION = 0x2L;
            private long initBits = 0x3L;

            private @Nullable String columnName;
            private @Nullable TAggregateRow.AggregationFunction function;
            private @Nullable String alias;

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code TAggregateRow.AggregationOperation} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder from(TAggregateRow.AggregationOperation instance) {
                Objects.requireNonNull(instance, "instance");
                columnName(instance.columnName());
                function(instance.function());
                alias(instance.alias());
                return this;
            }

            /**
             * Initializes the value for the {@link TAggregateRow.AggregationOperation#columnName() columnName} attribute.
             * @param columnName The value for columnName 
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder columnName(String columnName) {
                this.columnName = Objects.requireNonNull(columnName, "columnName");
                initBits &= ~INIT_BIT_COLUMN_NAME;
                return this;
            }

            /**
             * Initializes the value for the {@link TAggregateRow.AggregationOperation#function() function} attribute.
             * @param function The value for function 
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder function(TAggregateRow.AggregationFunction function) {
                this.function = Objects.requireNonNull(function, "function");
                initBits &= ~INIT_BIT_FUNCTION;
                return this;
            }

            /**
             * Initializes the value for the {@link TAggregateRow.AggregationOperation#alias() alias} attribute.
             * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TAggregateRow.AggregationOperation#alias() alias}.</em>
             * @param alias The value for alias 
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder alias(String alias) {
                this.alias = Objects.requireNonNull(alias, "alias");
                return this;
            }

            /**
             * Builds a new {@link AggregationOperation AggregationOperation}.
             * @return An immutable instance of AggregationOperation
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public AggregationOperation build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new AggregationOperation(this);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_COLUMN_NAME) != 0) attributes.add("columnName");
                if ((initBits & INIT_BIT_FUNCTION) != 0) attributes.add("function");
                return "Cannot build AggregationOperation, some of required attributes are not set " + attributes;
            }
        }
    }

    @Generated(from = "TAggregateRow.SimpleAggregation", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class SimpleAggregation extends TAggregateRow.SimpleAggregation {
        private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
        private final StructType outputRowStruct;
        private final StructType stringTypedOutputRowStruct;
        private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
        private final Dataset<Row> inputDataset;
        private final ImmutableList<TAggregateRow.AggregationOperation> operations;

        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;
        @SuppressWarnings("Immutable")
        private transient volatile InitShim initShim = new InitShim();

        @Generated(from = "TAggregateRow.SimpleAggregation", generator = "Immutables")
        private final class InitShim {
            private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
            private StructType outputRowStruct;

            StructType getOutputRowStruct() {
                if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
                    outputRowStructBuildStage = STAGE_INITIALIZING;
                    this.outputRowStruct = Objects.requireNonNull(SimpleAggregation.super.getOutputRowStruct(), "outputRowStruct");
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
                    this.stringTypedOutputRowStruct = Objects.requireNonNull(SimpleAggregation.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
                    this.schemaFieldDescriptionsMap = Objects.requireNonNull(SimpleAggregation.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
                    schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
                }
                return this.schemaFieldDescriptionsMap;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
                if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
                if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
                return "Cannot build SimpleAggregation, attribute initializers form cycle " + attributes;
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
         * @return The value of the {@code operations} attribute
         */
        @Override
        public ImmutableList<TAggregateRow.AggregationOperation> operations() {
            return operations;
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.SimpleAggregation#schemaFieldDescriptions() schemaFieldDescriptions}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final SimpleAggregation withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return new SimpleAggregation(newValue, this.inputDataset, this.operations);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.SimpleAggregation#schemaFieldDescriptions() schemaFieldDescriptions}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of schemaFieldDescriptions elements to set
         * @return A modified copy of {@code this} object
         */
        public final SimpleAggregation withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
            if (this.schemaFieldDescriptions == elements) return this;
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return new SimpleAggregation(newValue, this.inputDataset, this.operations);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TAggregateRow.SimpleAggregation#inputDataset() inputDataset} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for inputDataset
         * @return A modified copy of the {@code this} object
         */
        public final SimpleAggregation withInputDataset(Dataset<Row> value) {
            if (this.inputDataset == value) return this;
            Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
            return new SimpleAggregation(this.schemaFieldDescriptions, newValue, this.operations);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.SimpleAggregation#operations() operations}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final SimpleAggregation withOperations(TAggregateRow.AggregationOperation... elements) {
            ImmutableList<TAggregateRow.AggregationOperation> newValue = ImmutableList.copyOf(elements);
            return new SimpleAggregation(this.schemaFieldDescriptions, this.inputDataset, newValue);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.SimpleAggregation#operations() operations}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of operations elements to set
         * @return A modified copy of {@code this} object
         */
        public final SimpleAggregation withOperations(Iterable<? extends TAggregateRow.AggregationOperation> elements) {
            if (this.operations == elements) return this;
            ImmutableList<TAggregateRow.AggregationOperation> newValue = ImmutableList.copyOf(elements);
            return new SimpleAggregation(this.schemaFieldDescriptions, this.inputDataset, newValue);
        }

        /**
         * This instance is equal to all instances of {@code SimpleAggregation} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof SimpleAggregation
                && equalTo(0, (SimpleAggregation) another);
        }

        private boolean equalTo(int synthetic, SimpleAggregation another) {
            return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
                && outputRowStruct.equals(another.outputRowStruct)
                && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
                && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
                && inputDataset.equals(another.inputDataset)
                && operations.equals(another.operations);
        }

        /**
         * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code inputDataset}, {@code operations}.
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
            h += (h << 5) + operations.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code SimpleAggregation} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("SimpleAggregation")
                .omitNullValues()
                .add("schemaFieldDescriptions", schemaFieldDescriptions)
                .add("outputRowStruct", outputRowStruct)
                .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
                .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
                .add("inputDataset", inputDataset)
                .add("operations", operations)
                .toString();
        }

        /**
         * Creates an immutable copy of a {@link TAggregateRow.SimpleAggregation} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable SimpleAggregation instance
         */
        public static SimpleAggregation copyOf(TAggregateRow.SimpleAggregation instance) {
            if (instance instanceof SimpleAggregation) {
                return (SimpleAggregation) instance;
            }
            return SimpleAggregation.builder()
                .from(instance)
                .build();
        }

        private SimpleAggregation(
                ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
                Dataset<Row> inputDataset,
                ImmutableList<TAggregateRow.AggregationOperation> operations) {
            this.schemaFieldDescriptions = schemaFieldDescriptions;
            this.inputDataset = inputDataset;
            this.operations = operations;
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.initShim = null;
        }

        /**
         * Creates a builder for {@link SimpleAggregation SimpleAggregation}.
         * <pre>
         * ImmutableTAggregateRow.SimpleAggregation.builder()
         *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link Component.WithSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions} elements
         *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TAggregateRow.SimpleAggregation#inputDataset() inputDataset}
         *    .addOperations|addAllOperations(org.talend.bigdata.structuredstreaming.processing.aggregation.TAggregateRow.AggregationOperation) // {@link TAggregateRow.SimpleAggregation#operations() operations} elements
         *    .build();
         * </pre>
         * @return A new SimpleAggregation builder
         */
        public static SimpleAggregation.Builder builder() {
            return new SimpleAggregation.Builder();
        }

        /**
         * Builds instances of type {@link SimpleAggregation SimpleAggregation}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TAggregateRow.SimpleAggregation", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_INPUT_DATASET = 0x1L;
            private long initBits = 0x1L;

            private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
            private @Nullable Dataset<Row> inputDataset;
            private ImmutableList.Builder<TAggregateRow.AggregationOperation> operations = ImmutableList.builder();

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Component.WithSchemaDescription} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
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
             * Fill a builder with attribute values from the provided {@code TAggregateRow.SimpleAggregation} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder from(TAggregateRow.SimpleAggregation instance) {
                Objects.requireNonNull(instance, "instance");
                from((Object) instance);
                return this;
            }

            /**
             * Fill a builder with attribute values from the provided {@code TAggregateRow.AggregationBase} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder from(TAggregateRow.AggregationBase instance) {
                Objects.requireNonNull(instance, "instance");
                from((Object) instance);
                return this;
            }

            private void from(Object object) {
                long bits = 0;
                if (object instanceof Component.WithSchemaDescription) {
                    Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
                    if ((bits & 0x2L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x2L;
                    }
                }
                if (object instanceof TAggregateRow.SimpleAggregation) {
                    TAggregateRow.SimpleAggregation instance = (TAggregateRow.SimpleAggregation) object;
                    if ((bits & 0x2L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x2L;
                    }
                    if ((bits & 0x4L) == 0) {
                        inputDataset(instance.inputDataset());
                        bits |= 0x4L;
                    }
                    if ((bits & 0x1L) == 0) {
                        addAllOperations(instance.operations());
                        bits |= 0x1L;
                    }
                }
                if (object instanceof TAggregateRow.AggregationBase) {
                    TAggregateRow.AggregationBase instance = (TAggregateRow.AggregationBase) object;
                    if ((bits & 0x2L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x2L;
                    }
                    if ((bits & 0x4L) == 0) {
                        inputDataset(instance.inputDataset());
                        bits |= 0x4L;
                    }
                    if ((bits & 0x1L) == 0) {
                        addAllOperations(instance.operations());
                        bits |= 0x1L;
                    }
                }
            }

            /**
             * Adds one element to {@link TAggregateRow.SimpleAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param element A schemaFieldDescriptions element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
                schemaFieldDescriptions.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TAggregateRow.SimpleAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An array of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
                schemaFieldDescriptions.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TAggregateRow.SimpleAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions = ImmutableList.builder();
                return addAllSchemaFieldDescriptions(elements);
            }

            /**
             * Adds elements to {@link TAggregateRow.SimpleAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions.addAll(elements);
                return this;
            }

            /**
             * Initializes the value for the {@link TAggregateRow.SimpleAggregation#inputDataset() inputDataset} attribute.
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
             * Adds one element to {@link TAggregateRow.SimpleAggregation#operations() operations} list.
             * @param element A operations element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addOperations(TAggregateRow.AggregationOperation element) {
                operations.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TAggregateRow.SimpleAggregation#operations() operations} list.
             * @param elements An array of operations elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addOperations(TAggregateRow.AggregationOperation... elements) {
                operations.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TAggregateRow.SimpleAggregation#operations() operations} list.
             * @param elements An iterable of operations elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder operations(Iterable<? extends TAggregateRow.AggregationOperation> elements) {
                this.operations = ImmutableList.builder();
                return addAllOperations(elements);
            }

            /**
             * Adds elements to {@link TAggregateRow.SimpleAggregation#operations() operations} list.
             * @param elements An iterable of operations elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addAllOperations(Iterable<? extends TAggregateRow.AggregationOperation> elements) {
                this.operations.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link SimpleAggregation SimpleAggregation}.
             * @return An immutable instance of SimpleAggregation
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public SimpleAggregation build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new SimpleAggregation(
                    schemaFieldDescriptions.build(),
                    inputDataset,
                    operations.build());
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
                return "Cannot build SimpleAggregation, some of required attributes are not set " + attributes;
            }
        }
    }

    @Generated(from = "TAggregateRow.GroupedAggregation", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class GroupedAggregation extends TAggregateRow.GroupedAggregation {
        private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
        private final StructType outputRowStruct;
        private final StructType stringTypedOutputRowStruct;
        private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
        private final Dataset<Row> inputDataset;
        private final ImmutableList<TAggregateRow.AggregationOperation> operations;
        private final ImmutableList<String> groupByColumns;

        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;
        @SuppressWarnings("Immutable")
        private transient volatile InitShim initShim = new InitShim();

        @Generated(from = "TAggregateRow.GroupedAggregation", generator = "Immutables")
        private final class InitShim {
            private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
            private StructType outputRowStruct;

            StructType getOutputRowStruct() {
                if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
                    outputRowStructBuildStage = STAGE_INITIALIZING;
                    this.outputRowStruct = Objects.requireNonNull(GroupedAggregation.super.getOutputRowStruct(), "outputRowStruct");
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
                    this.stringTypedOutputRowStruct = Objects.requireNonNull(GroupedAggregation.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
                    this.schemaFieldDescriptionsMap = Objects.requireNonNull(GroupedAggregation.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
                    schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
                }
                return this.schemaFieldDescriptionsMap;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
                if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
                if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
                return "Cannot build GroupedAggregation, attribute initializers form cycle " + attributes;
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
         * @return The value of the {@code operations} attribute
         */
        @Override
        public ImmutableList<TAggregateRow.AggregationOperation> operations() {
            return operations;
        }

        /**
         * @return The value of the {@code groupByColumns} attribute
         */
        @Override
        public ImmutableList<String> groupByColumns() {
            return groupByColumns;
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.GroupedAggregation#schemaFieldDescriptions() schemaFieldDescriptions}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final GroupedAggregation withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return new GroupedAggregation(newValue, this.inputDataset, this.operations, this.groupByColumns);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.GroupedAggregation#schemaFieldDescriptions() schemaFieldDescriptions}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of schemaFieldDescriptions elements to set
         * @return A modified copy of {@code this} object
         */
        public final GroupedAggregation withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
            if (this.schemaFieldDescriptions == elements) return this;
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return new GroupedAggregation(newValue, this.inputDataset, this.operations, this.groupByColumns);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TAggregateRow.GroupedAggregation#inputDataset() inputDataset} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for inputDataset
         * @return A modified copy of the {@code this} object
         */
        public final GroupedAggregation withInputDataset(Dataset<Row> value) {
            if (this.inputDataset == value) return this;
            Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
            return new GroupedAggregation(this.schemaFieldDescriptions, newValue, this.operations, this.groupByColumns);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.GroupedAggregation#operations() operations}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final GroupedAggregation withOperations(TAggregateRow.AggregationOperation... elements) {
            ImmutableList<TAggregateRow.AggregationOperation> newValue = ImmutableList.copyOf(elements);
            return new GroupedAggregation(this.schemaFieldDescriptions, this.inputDataset, newValue, this.groupByColumns);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.GroupedAggregation#operations() operations}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of operations elements to set
         * @return A modified copy of {@code this} object
         */
        public final GroupedAggregation withOperations(Iterable<? extends TAggregateRow.AggregationOperation> elements) {
            if (this.operations == elements) return this;
            ImmutableList<TAggregateRow.AggregationOperation> newValue = ImmutableList.copyOf(elements);
            return new GroupedAggregation(this.schemaFieldDescriptions, this.inputDataset, newValue, this.groupByColumns);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.GroupedAggregation#groupByColumns() groupByColumns}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final GroupedAggregation withGroupByColumns(String... elements) {
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return new GroupedAggregation(this.schemaFieldDescriptions, this.inputDataset, this.operations, newValue);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.GroupedAggregation#groupByColumns() groupByColumns}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of groupByColumns elements to set
         * @return A modified copy of {@code this} object
         */
        public final GroupedAggregation withGroupByColumns(Iterable<String> elements) {
            if (this.groupByColumns == elements) return this;
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return new GroupedAggregation(this.schemaFieldDescriptions, this.inputDataset, this.operations, newValue);
        }

        /**
         * This instance is equal to all instances of {@code GroupedAggregation} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof GroupedAggregation
                && equalTo(0, (GroupedAggregation) another);
        }

        private boolean equalTo(int synthetic, GroupedAggregation another) {
            return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
                && outputRowStruct.equals(another.outputRowStruct)
                && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
                && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
                && inputDataset.equals(another.inputDataset)
                && operations.equals(another.operations)
                && groupByColumns.equals(another.groupByColumns);
        }

        /**
         * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code inputDataset}, {@code operations}, {@code groupByColumns}.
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
            h += (h << 5) + operations.hashCode();
            h += (h << 5) + groupByColumns.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code GroupedAggregation} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("GroupedAggregation")
                .omitNullValues()
                .add("schemaFieldDescriptions", schemaFieldDescriptions)
                .add("outputRowStruct", outputRowStruct)
                .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
                .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
                .add("inputDataset", inputDataset)
                .add("operations", operations)
                .add("groupByColumns", groupByColumns)
                .toString();
        }

        /**
         * Creates an immutable copy of a {@link TAggregateRow.GroupedAggregation} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable GroupedAggregation instance
         */
        public static GroupedAggregation copyOf(TAggregateRow.GroupedAggregation instance) {
            if (instance instanceof GroupedAggregation) {
                return (GroupedAggregation) instance;
            }
            return GroupedAggregation.builder()
                .from(instance)
                .build();
        }

        private GroupedAggregation(
                ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
                Dataset<Row> inputDataset,
                ImmutableList<TAggregateRow.AggregationOperation> operations,
                ImmutableList<String> groupByColumns) {
            this.schemaFieldDescriptions = schemaFieldDescriptions;
            this.inputDataset = inputDataset;
            this.operations = operations;
            this.groupByColumns = groupByColumns;
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.initShim = null;
        }

        /**
         * Creates a builder for {@link GroupedAggregation GroupedAggregation}.
         * <pre>
         * ImmutableTAggregateRow.GroupedAggregation.builder()
         *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link Component.WithSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions} elements
         *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TAggregateRow.GroupedAggregation#inputDataset() inputDataset}
         *    .addOperations|addAllOperations(org.talend.bigdata.structuredstreaming.processing.aggregation.TAggregateRow.AggregationOperation) // {@link TAggregateRow.GroupedAggregation#operations() operations} elements
         *    .addGroupByColumns|addAllGroupByColumns(String) // {@link TAggregateRow.GroupedAggregation#groupByColumns() groupByColumns} elements
         *    .build();
         * </pre>
         * @return A new GroupedAggregation builder
         */
        public static GroupedAggregation.Builder builder() {
            return new GroupedAggregation.Builder();
        }

        /**
         * Builds instances of type {@link GroupedAggregation GroupedAggregation}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TAggregateRow.GroupedAggregation", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_INPUT_DATASET = 0x1L;
            private long initBits = 0x1L;

            private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
            private @Nullable Dataset<Row> inputDataset;
            private ImmutableList.Builder<TAggregateRow.AggregationOperation> operations = ImmutableList.builder();
            private ImmutableList.Builder<String> groupByColumns = ImmutableList.builder();

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code TAggregateRow.GroupedAggregation} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder from(TAggregateRow.GroupedAggregation instance) {
                Objects.requireNonNull(instance, "instance");
                from((Object) instance);
                return this;
            }

            /**
             * Fill a builder with attribute values from the provided {@code Component.WithSchemaDescription} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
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
             * Fill a builder with attribute values from the provided {@code TAggregateRow.AggregationBase} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder from(TAggregateRow.AggregationBase instance) {
                Objects.requireNonNull(instance, "instance");
                from((Object) instance);
                return this;
            }

            private void from(Object object) {
                long bits = 0;
                if (object instanceof TAggregateRow.GroupedAggregation) {
                    TAggregateRow.GroupedAggregation instance = (TAggregateRow.GroupedAggregation) object;
                    if ((bits & 0x1L) == 0) {
                        addAllOperations(instance.operations());
                        bits |= 0x1L;
                    }
                    if ((bits & 0x2L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x2L;
                    }
                    if ((bits & 0x4L) == 0) {
                        inputDataset(instance.inputDataset());
                        bits |= 0x4L;
                    }
                    addAllGroupByColumns(instance.groupByColumns());
                }
                if (object instanceof Component.WithSchemaDescription) {
                    Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
                    if ((bits & 0x2L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x2L;
                    }
                }
                if (object instanceof TAggregateRow.AggregationBase) {
                    TAggregateRow.AggregationBase instance = (TAggregateRow.AggregationBase) object;
                    if ((bits & 0x2L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x2L;
                    }
                    if ((bits & 0x4L) == 0) {
                        inputDataset(instance.inputDataset());
                        bits |= 0x4L;
                    }
                    if ((bits & 0x1L) == 0) {
                        addAllOperations(instance.operations());
                        bits |= 0x1L;
                    }
                }
            }

            /**
             * Adds one element to {@link TAggregateRow.GroupedAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param element A schemaFieldDescriptions element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
                schemaFieldDescriptions.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TAggregateRow.GroupedAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An array of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
                schemaFieldDescriptions.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TAggregateRow.GroupedAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions = ImmutableList.builder();
                return addAllSchemaFieldDescriptions(elements);
            }

            /**
             * Adds elements to {@link TAggregateRow.GroupedAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions.addAll(elements);
                return this;
            }

            /**
             * Initializes the value for the {@link TAggregateRow.GroupedAggregation#inputDataset() inputDataset} attribute.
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
             * Adds one element to {@link TAggregateRow.GroupedAggregation#operations() operations} list.
             * @param element A operations element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addOperations(TAggregateRow.AggregationOperation element) {
                operations.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TAggregateRow.GroupedAggregation#operations() operations} list.
             * @param elements An array of operations elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addOperations(TAggregateRow.AggregationOperation... elements) {
                operations.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TAggregateRow.GroupedAggregation#operations() operations} list.
             * @param elements An iterable of operations elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder operations(Iterable<? extends TAggregateRow.AggregationOperation> elements) {
                this.operations = ImmutableList.builder();
                return addAllOperations(elements);
            }

            /**
             * Adds elements to {@link TAggregateRow.GroupedAggregation#operations() operations} list.
             * @param elements An iterable of operations elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addAllOperations(Iterable<? extends TAggregateRow.AggregationOperation> elements) {
                this.operations.addAll(elements);
                return this;
            }

            /**
             * Adds one element to {@link TAggregateRow.GroupedAggregation#groupByColumns() groupByColumns} list.
             * @param element A groupByColumns element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addGroupByColumns(String element) {
                groupByColumns.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TAggregateRow.GroupedAggregation#groupByColumns() groupByColumns} list.
             * @param elements An array of groupByColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addGroupByColumns(String... elements) {
                groupByColumns.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TAggregateRow.GroupedAggregation#groupByColumns() groupByColumns} list.
             * @param elements An iterable of groupByColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder groupByColumns(Iterable<String> elements) {
                this.groupByColumns = ImmutableList.builder();
                return addAllGroupByColumns(elements);
            }

            /**
             * Adds elements to {@link TAggregateRow.GroupedAggregation#groupByColumns() groupByColumns} list.
             * @param elements An iterable of groupByColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addAllGroupByColumns(Iterable<String> elements) {
                this.groupByColumns.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link GroupedAggregation GroupedAggregation}.
             * @return An immutable instance of GroupedAggregation
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public GroupedAggregation build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new GroupedAggregation(
                    schemaFieldDescriptions.build(),
                    inputDataset,
                    operations.build(),
                    groupByColumns.build());
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
                return "Cannot build GroupedAggregation, some of required attributes are not set " + attributes;
            }
        }
    }

    @Generated(from = "TAggregateRow.WindowedAggregation", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class WindowedAggregation extends TAggregateRow.WindowedAggregation {
        private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
        private final StructType outputRowStruct;
        private final StructType stringTypedOutputRowStruct;
        private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
        private final Dataset<Row> inputDataset;
        private final ImmutableList<TAggregateRow.AggregationOperation> operations;
        private final Optional<String> windowColumn;
        private final Optional<TWindow.WindowBase> windowComponent;
        private final ImmutableList<String> groupByColumns;

        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;
        @SuppressWarnings("Immutable")
        private transient volatile InitShim initShim = new InitShim();

        @Generated(from = "TAggregateRow.WindowedAggregation", generator = "Immutables")
        private final class InitShim {
            private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
            private StructType outputRowStruct;

            StructType getOutputRowStruct() {
                if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
                    outputRowStructBuildStage = STAGE_INITIALIZING;
                    this.outputRowStruct = Objects.requireNonNull(WindowedAggregation.super.getOutputRowStruct(), "outputRowStruct");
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
                    this.stringTypedOutputRowStruct = Objects.requireNonNull(WindowedAggregation.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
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
                    this.schemaFieldDescriptionsMap = Objects.requireNonNull(WindowedAggregation.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
                    schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
                }
                return this.schemaFieldDescriptionsMap;
            }

            private byte windowColumnBuildStage = STAGE_UNINITIALIZED;
            private Optional<String> windowColumn;

            Optional<String> windowColumn() {
                if (windowColumnBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (windowColumnBuildStage == STAGE_UNINITIALIZED) {
                    windowColumnBuildStage = STAGE_INITIALIZING;
                    this.windowColumn = Objects.requireNonNull(WindowedAggregation.super.windowColumn(), "windowColumn");
                    windowColumnBuildStage = STAGE_INITIALIZED;
                }
                return this.windowColumn;
            }

            void windowColumn(Optional<String> windowColumn) {
                this.windowColumn = windowColumn;
                windowColumnBuildStage = STAGE_INITIALIZED;
            }

            private byte windowComponentBuildStage = STAGE_UNINITIALIZED;
            private Optional<TWindow.WindowBase> windowComponent;

            Optional<TWindow.WindowBase> windowComponent() {
                if (windowComponentBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (windowComponentBuildStage == STAGE_UNINITIALIZED) {
                    windowComponentBuildStage = STAGE_INITIALIZING;
                    this.windowComponent = Objects.requireNonNull(WindowedAggregation.super.windowComponent(), "windowComponent");
                    windowComponentBuildStage = STAGE_INITIALIZED;
                }
                return this.windowComponent;
            }

            void windowComponent(Optional<TWindow.WindowBase> windowComponent) {
                this.windowComponent = windowComponent;
                windowComponentBuildStage = STAGE_INITIALIZED;
            }

            private byte groupByColumnsBuildStage = STAGE_UNINITIALIZED;
            private ImmutableList<String> groupByColumns;

            ImmutableList<String> groupByColumns() {
                if (groupByColumnsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (groupByColumnsBuildStage == STAGE_UNINITIALIZED) {
                    groupByColumnsBuildStage = STAGE_INITIALIZING;
                    this.groupByColumns = ImmutableList.copyOf(WindowedAggregation.super.groupByColumns());
                    groupByColumnsBuildStage = STAGE_INITIALIZED;
                }
                return this.groupByColumns;
            }

            void groupByColumns(ImmutableList<String> groupByColumns) {
                this.groupByColumns = groupByColumns;
                groupByColumnsBuildStage = STAGE_INITIALIZED;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
                if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
                if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
                if (windowColumnBuildStage == STAGE_INITIALIZING) attributes.add("windowColumn");
                if (windowComponentBuildStage == STAGE_INITIALIZING) attributes.add("windowComponent");
                if (groupByColumnsBuildStage == STAGE_INITIALIZING) attributes.add("groupByColumns");
                return "Cannot build WindowedAggregation, attribute initializers form cycle " + attributes;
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
         * @return The value of the {@code operations} attribute
         */
        @Override
        public ImmutableList<TAggregateRow.AggregationOperation> operations() {
            return operations;
        }

        /**
         * @return The value of the {@code windowColumn} attribute
         */
        @Override
        public Optional<String> windowColumn() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.windowColumn()
                : this.windowColumn;
        }

        /**
         * @return The value of the {@code windowComponent} attribute
         */
        @Override
        public Optional<TWindow.WindowBase> windowComponent() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.windowComponent()
                : this.windowComponent;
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
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.WindowedAggregation#schemaFieldDescriptions() schemaFieldDescriptions}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final WindowedAggregation withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return validate(new WindowedAggregation(newValue, this.inputDataset, this.operations, this.windowColumn, this.windowComponent, this.groupByColumns));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.WindowedAggregation#schemaFieldDescriptions() schemaFieldDescriptions}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of schemaFieldDescriptions elements to set
         * @return A modified copy of {@code this} object
         */
        public final WindowedAggregation withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
            if (this.schemaFieldDescriptions == elements) return this;
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return validate(new WindowedAggregation(newValue, this.inputDataset, this.operations, this.windowColumn, this.windowComponent, this.groupByColumns));
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TAggregateRow.WindowedAggregation#inputDataset() inputDataset} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for inputDataset
         * @return A modified copy of the {@code this} object
         */
        public final WindowedAggregation withInputDataset(Dataset<Row> value) {
            if (this.inputDataset == value) return this;
            Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
            return validate(new WindowedAggregation(this.schemaFieldDescriptions, newValue, this.operations, this.windowColumn, this.windowComponent, this.groupByColumns));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.WindowedAggregation#operations() operations}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final WindowedAggregation withOperations(TAggregateRow.AggregationOperation... elements) {
            ImmutableList<TAggregateRow.AggregationOperation> newValue = ImmutableList.copyOf(elements);
            return validate(new WindowedAggregation(this.schemaFieldDescriptions, this.inputDataset, newValue, this.windowColumn, this.windowComponent, this.groupByColumns));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.WindowedAggregation#operations() operations}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of operations elements to set
         * @return A modified copy of {@code this} object
         */
        public final WindowedAggregation withOperations(Iterable<? extends TAggregateRow.AggregationOperation> elements) {
            if (this.operations == elements) return this;
            ImmutableList<TAggregateRow.AggregationOperation> newValue = ImmutableList.copyOf(elements);
            return validate(new WindowedAggregation(this.schemaFieldDescriptions, this.inputDataset, newValue, this.windowColumn, this.windowComponent, this.groupByColumns));
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TAggregateRow.WindowedAggregation#windowColumn() windowColumn} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for windowColumn
         * @return A modified copy of the {@code this} object
         */
        public final WindowedAggregation withWindowColumn(Optional<String> value) {
            Optional<String> newValue = Objects.requireNonNull(value, "windowColumn");
            if (this.windowColumn.equals(newValue)) return this;
            return validate(new WindowedAggregation(this.schemaFieldDescriptions, this.inputDataset, this.operations, newValue, this.windowComponent, this.groupByColumns));
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TAggregateRow.WindowedAggregation#windowComponent() windowComponent} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for windowComponent
         * @return A modified copy of the {@code this} object
         */
        public final WindowedAggregation withWindowComponent(Optional<TWindow.WindowBase> value) {
            Optional<TWindow.WindowBase> newValue = Objects.requireNonNull(value, "windowComponent");
            if (this.windowComponent.equals(newValue)) return this;
            return validate(new WindowedAggregation(this.schemaFieldDescriptions, this.inputDataset, this.operations, this.windowColumn, newValue, this.groupByColumns));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.WindowedAggregation#groupByColumns() groupByColumns}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final WindowedAggregation withGroupByColumns(String... elements) {
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return validate(new WindowedAggregation(this.schemaFieldDescriptions, this.inputDataset, this.operations, this.windowColumn, this.windowComponent, newValue));
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TAggregateRow.WindowedAggregation#groupByColumns() groupByColumns}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of groupByColumns elements to set
         * @return A modified copy of {@code this} object
         */
        public final WindowedAggregation withGroupByColumns(Iterable<String> elements) {
            if (this.groupByColumns == elements) return this;
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return validate(new WindowedAggregation(this.schemaFieldDescriptions, this.inputDataset, this.operations, this.windowColumn, this.windowComponent, newValue));
        }

        /**
         * This instance is equal to all instances of {@code WindowedAggregation} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof WindowedAggregation
                && equalTo(0, (WindowedAggregation) another);
        }

        private boolean equalTo(int synthetic, WindowedAggregation another) {
            return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
                && outputRowStruct.equals(another.outputRowStruct)
                && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
                && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
                && inputDataset.equals(another.inputDataset)
                && operations.equals(another.operations)
                && windowColumn.equals(another.windowColumn)
                && windowComponent.equals(another.windowComponent)
                && groupByColumns.equals(another.groupByColumns);
        }

        /**
         * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code inputDataset}, {@code operations}, {@code windowColumn}, {@code windowComponent}, {@code groupByColumns}.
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
            h += (h << 5) + operations.hashCode();
            h += (h << 5) + windowColumn.hashCode();
            h += (h << 5) + windowComponent.hashCode();
            h += (h << 5) + groupByColumns.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code WindowedAggregation} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("WindowedAggregation")
                .omitNullValues()
                .add("schemaFieldDescriptions", schemaFieldDescriptions)
                .add("outputRowStruct", outputRowStruct)
                .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
                .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
                .add("inputDataset", inputDataset)
                .add("operations", operations)
                .add("windowColumn", windowColumn)
                .add("windowComponent", windowComponent)
                .add("groupByColumns", groupByColumns)
                .toString();
        }

        /**
         * Validates the window specification and returns the given instance in case of success.
         */
        private static WindowedAggregation validate(WindowedAggregation instance) {
            instance.validateWindowSpec();
            return instance;
        }

        /**
         * Creates an immutable copy of a {@link TAggregateRow.WindowedAggregation} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable WindowedAggregation instance
         */
        public static WindowedAggregation copyOf(TAggregateRow.WindowedAggregation instance) {
            if (instance instanceof WindowedAggregation) {
                return (WindowedAggregation) instance;
            }
            return WindowedAggregation.builder()
                .from(instance)
                .build();
        }

        private WindowedAggregation(Builder builder) {
            this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
            this.inputDataset = builder.inputDataset;
            this.operations = builder.operations.build();
            if (builder.windowColumn != null) {
                initShim.windowColumn(builder.windowColumn);
            }
            if (builder.windowComponent != null) {
                initShim.windowComponent(builder.windowComponent);
            }
            if (builder.groupByColumnsIsSet()) {
                initShim.groupByColumns(builder.groupByColumns.build());
            }
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.windowColumn = initShim.windowColumn();
            this.windowComponent = initShim.windowComponent();
            this.groupByColumns = initShim.groupByColumns();
            this.initShim = null;
        }

        private WindowedAggregation(
                ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
                Dataset<Row> inputDataset,
                ImmutableList<TAggregateRow.AggregationOperation> operations,
                Optional<String> windowColumn,
                Optional<TWindow.WindowBase> windowComponent,
                ImmutableList<String> groupByColumns) {
            this.schemaFieldDescriptions = schemaFieldDescriptions;
            this.inputDataset = inputDataset;
            this.operations = operations;
            this.initShim.windowColumn(windowColumn);
            this.initShim.windowComponent(windowComponent);
            this.initShim.groupByColumns(groupByColumns);
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.windowColumn = initShim.windowColumn();
            this.windowComponent = initShim.windowComponent();
            this.groupByColumns = initShim.groupByColumns();
            this.initShim = null;
        }

        /**
         * Re-validates the window specification when the instance is deserialized.
         */
        @SuppressWarnings("all")
        private Object readResolve() throws ObjectStreamException {
            return validate(this);
        }

        /**
         * Creates a builder for {@link WindowedAggregation WindowedAggregation}.
         * <pre>
         * ImmutableTAggregateRow.WindowedAggregation.builder()
         *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link Component.WithSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions} elements
         *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TAggregateRow.WindowedAggregation#inputDataset() inputDataset}
         *    .addOperations|addAllOperations(org.talend.bigdata.structuredstreaming.processing.aggregation.TAggregateRow.AggregationOperation) // {@link TAggregateRow.WindowedAggregation#operations() operations} elements
         *    .windowColumn(Optional&lt;String&gt;) // optional {@link TAggregateRow.WindowedAggregation#windowColumn() windowColumn}
         *    .windowComponent(Optional&lt;org.talend.bigdata.structuredstreaming.processing.window.TWindow.WindowBase&gt;) // optional {@link TAggregateRow.WindowedAggregation#windowComponent() windowComponent}
         *    .addGroupByColumns|addAllGroupByColumns(String) // {@link TAggregateRow.WindowedAggregation#groupByColumns() groupByColumns} elements
         *    .build();
         * </pre>
         * @return A new WindowedAggregation builder
         */
        public static WindowedAggregation.Builder builder() {
            return new WindowedAggregation.Builder();
        }

        /**
         * Builds instances of type {@link WindowedAggregation WindowedAggregation}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TAggregateRow.WindowedAggregation", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_INPUT_DATASET = 0x1L;
            private static final long OPT_BIT_GROUP_BY_COLUMNS = 0x1L;
            private long initBits = 0x1L;
            private long optBits;

            private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
            private @Nullable Dataset<Row> inputDataset;
            private ImmutableList.Builder<TAggregateRow.AggregationOperation> operations = ImmutableList.builder();
            private @Nullable Optional<String> windowColumn;
            private @Nullable Optional<TWindow.WindowBase> windowComponent;
            private ImmutableList.Builder<String> groupByColumns = ImmutableList.builder();

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code TAggregateRow.WindowedAggregation} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder from(TAggregateRow.WindowedAggregation instance) {
                Objects.requireNonNull(instance, "instance");
                from((Object) instance);
                return this;
            }

            /**
             * Fill a builder with attribute values from the provided {@code Component.WithSchemaDescription} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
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
             * Fill a builder with attribute values from the provided {@code TAggregateRow.AggregationBase} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder from(TAggregateRow.AggregationBase instance) {
                Objects.requireNonNull(instance, "instance");
                from((Object) instance);
                return this;
            }

            private void from(Object object) {
                long bits = 0;
                if (object instanceof TAggregateRow.WindowedAggregation) {
                    TAggregateRow.WindowedAggregation instance = (TAggregateRow.WindowedAggregation) object;
                    windowColumn(instance.windowColumn());
                    windowComponent(instance.windowComponent());
                    if ((bits & 0x1L) == 0) {
                        addAllOperations(instance.operations());
                        bits |= 0x1L;
                    }
                    if ((bits & 0x2L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x2L;
                    }
                    if ((bits & 0x4L) == 0) {
                        inputDataset(instance.inputDataset());
                        bits |= 0x4L;
                    }
                    addAllGroupByColumns(instance.groupByColumns());
                }
                if (object instanceof Component.WithSchemaDescription) {
                    Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
                    if ((bits & 0x2L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x2L;
                    }
                }
                if (object instanceof TAggregateRow.AggregationBase) {
                    TAggregateRow.AggregationBase instance = (TAggregateRow.AggregationBase) object;
                    if ((bits & 0x2L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x2L;
                    }
                    if ((bits & 0x4L) == 0) {
                        inputDataset(instance.inputDataset());
                        bits |= 0x4L;
                    }
                    if ((bits & 0x1L) == 0) {
                        addAllOperations(instance.operations());
                        bits |= 0x1L;
                    }
                }
            }

            /**
             * Adds one element to {@link TAggregateRow.WindowedAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param element A schemaFieldDescriptions element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
                schemaFieldDescriptions.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TAggregateRow.WindowedAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An array of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
                schemaFieldDescriptions.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TAggregateRow.WindowedAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions = ImmutableList.builder();
                return addAllSchemaFieldDescriptions(elements);
            }

            /**
             * Adds elements to {@link TAggregateRow.WindowedAggregation#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions.addAll(elements);
                return this;
            }

            /**
             * Initializes the value for the {@link TAggregateRow.WindowedAggregation#inputDataset() inputDataset} attribute.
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
             * Adds one element to {@link TAggregateRow.WindowedAggregation#operations() operations} list.
             * @param element A operations element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addOperations(TAggregateRow.AggregationOperation element) {
                operations.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TAggregateRow.WindowedAggregation#operations() operations} list.
             * @param elements An array of operations elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addOperations(TAggregateRow.AggregationOperation... elements) {
                operations.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TAggregateRow.WindowedAggregation#operations() operations} list.
             * @param elements An iterable of operations elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder operations(Iterable<? extends TAggregateRow.AggregationOperation> elements) {
                this.operations = ImmutableList.builder();
                return addAllOperations(elements);
            }

            /**
             * Adds elements to {@link TAggregateRow.WindowedAggregation#operations() operations} list.
             * @param elements An iterable of operations elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addAllOperations(Iterable<? extends TAggregateRow.AggregationOperation> elements) {
                this.operations.addAll(elements);
                return this;
            }

            /**
             * Initializes the optional value {@link TAggregateRow.WindowedAggregation#windowColumn() windowColumn} to windowColumn.
             * @param windowColumn The value for windowColumn
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder windowColumn(Optional<String> windowColumn) {
                this.windowColumn = Objects.requireNonNull(windowColumn, "windowColumn");
                return this;
            }

            /**
             * Initializes the optional value {@link TAggregateRow.WindowedAggregation#windowComponent() windowComponent} to windowComponent.
             * @param windowComponent The value for windowComponent
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder windowComponent(Optional<TWindow.WindowBase> windowComponent) {
                this.windowComponent = Objects.requireNonNull(windowComponent, "windowComponent");
                return this;
            }

            /**
             * Adds one element to {@link TAggregateRow.WindowedAggregation#groupByColumns() groupByColumns} list.
             * @param element A groupByColumns element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addGroupByColumns(String element) {
                groupByColumns.add(element);
                optBits |= OPT_BIT_GROUP_BY_COLUMNS;
                return this;
            }

            /**
             * Adds elements to {@link TAggregateRow.WindowedAggregation#groupByColumns() groupByColumns} list.
             * @param elements An array of groupByColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addGroupByColumns(String... elements) {
                groupByColumns.add(elements);
                optBits |= OPT_BIT_GROUP_BY_COLUMNS;
                return this;
            }


            /**
             * Sets or replaces all elements for {@link TAggregateRow.WindowedAggregation#groupByColumns() groupByColumns} list.
             * @param elements An iterable of groupByColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder groupByColumns(Iterable<String> elements) {
                this.groupByColumns = ImmutableList.builder();
                return addAllGroupByColumns(elements);
            }

            /**
             * Adds elements to {@link TAggregateRow.WindowedAggregation#groupByColumns() groupByColumns} list.
             * @param elements An iterable of groupByColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final Builder addAllGroupByColumns(Iterable<String> elements) {
                this.groupByColumns.addAll(elements);
                optBits |= OPT_BIT_GROUP_BY_COLUMNS;
                return this;
            }

            /**
             * Builds a new {@link WindowedAggregation WindowedAggregation}.
             * @return An immutable instance of WindowedAggregation
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public WindowedAggregation build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return WindowedAggregation.validate(new WindowedAggregation(this));
            }

            private boolean groupByColumnsIsSet() {
                return (optBits & OPT_BIT_GROUP_BY_COLUMNS) != 0;
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
                return "Cannot build WindowedAggregation, some of required attributes are not set " + attributes;
            }
        }
    }
}
