package org.talend.bigdata.structuredstreaming.processing.fields;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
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

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;

@ParametersAreNonnullByDefault
@Generated(from = "TWriteXMLFields", generator = "Immutables")
public final class ImmutableTWriteXMLFields {
    private ImmutableTWriteXMLFields() {
    }

    /**
     * Immutable implementation of {@link TWriteXMLFields.XmlNodeMapping}.
     * <p>
     * Use the builder to create immutable instances:
     * {@code ImmutableTWriteXMLFields.XmlNodeMapping.builder()}.
     */
    @CheckReturnValue
    @Generated(from = "TWriteXMLFields.XmlNodeMapping", generator = "Immutables")
    @Immutable
    public static final class XmlNodeMapping implements TWriteXMLFields.XmlNodeMapping {
        private final String path;
        private final TWriteXMLFields.NodeType nodeType;
        private final TWriteXMLFields.MappingSection section;
        private final @Nullable String attributeName;
        private final @Nullable String column;
        private final @Nullable String staticValue;

        private XmlNodeMapping(Builder builder) {
            this.path = builder.path;
            this.attributeName = builder.attributeName;
            this.column = builder.column;
            this.staticValue = builder.staticValue;
            if (builder.nodeType != null) {
                initShim.nodeType(builder.nodeType);
            }
            if (builder.section != null) {
                initShim.section(builder.section);
            }
            this.nodeType = initShim.nodeType();
            this.section = initShim.section();
            this.initShim = null;
        }

        private XmlNodeMapping(
                String path,
                TWriteXMLFields.NodeType nodeType,
                TWriteXMLFields.MappingSection section,
                @Nullable String attributeName,
                @Nullable String column,
                @Nullable String staticValue) {
            this.path = path;
            this.nodeType = nodeType;
            this.section = section;
            this.attributeName = attributeName;
            this.column = column;
            this.staticValue = staticValue;
            this.initShim = null;
        }

        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;
        private transient volatile InitShim initShim = new InitShim();

        @Generated(from = "TWriteXMLFields.XmlNodeMapping", generator = "Immutables")
        private final class InitShim {
            private byte nodeTypeBuildStage = STAGE_UNINITIALIZED;
            private TWriteXMLFields.NodeType nodeType;

            TWriteXMLFields.NodeType nodeType() {
                if (nodeTypeBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (nodeTypeBuildStage == STAGE_UNINITIALIZED) {
                    nodeTypeBuildStage = STAGE_INITIALIZING;
                    this.nodeType = Objects.requireNonNull(nodeTypeInitialize(), "nodeType");
                    nodeTypeBuildStage = STAGE_INITIALIZED;
                }
                return this.nodeType;
            }

            void nodeType(TWriteXMLFields.NodeType nodeType) {
                this.nodeType = nodeType;
                nodeTypeBuildStage = STAGE_INITIALIZED;
            }

            private byte sectionBuildStage = STAGE_UNINITIALIZED;
            private TWriteXMLFields.MappingSection section;

            TWriteXMLFields.MappingSection section() {
                if (sectionBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (sectionBuildStage == STAGE_UNINITIALIZED) {
                    sectionBuildStage = STAGE_INITIALIZING;
                    this.section = Objects.requireNonNull(sectionInitialize(), "section");
                    sectionBuildStage = STAGE_INITIALIZED;
                }
                return this.section;
            }

            void section(TWriteXMLFields.MappingSection section) {
                this.section = section;
                sectionBuildStage = STAGE_INITIALIZED;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (nodeTypeBuildStage == STAGE_INITIALIZING) attributes.add("nodeType");
                if (sectionBuildStage == STAGE_INITIALIZING) attributes.add("section");
                return "Cannot build XmlNodeMapping, attribute initializers form cycle " + attributes;
            }
        }

        private TWriteXMLFields.NodeType nodeTypeInitialize() {
            return TWriteXMLFields.XmlNodeMapping.super.nodeType();
        }

        private TWriteXMLFields.MappingSection sectionInitialize() {
            return TWriteXMLFields.XmlNodeMapping.super.section();
        }

        /**
         * @return The value of the {@code path} attribute
         */
        @Override
        public String path() {
            return path;
        }

        /**
         * @return The value of the {@code nodeType} attribute
         */
        @Override
        public TWriteXMLFields.NodeType nodeType() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.nodeType()
                : this.nodeType;
        }

        @Override
        public TWriteXMLFields.MappingSection section() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.section()
                : this.section;
        }

        /**
         * @return The value of the {@code attributeName} attribute
         */
        @Override
        public Optional<String> attributeName() {
            return Optional.ofNullable(attributeName);
        }

        @Override
        public Optional<String> column() {
            return Optional.ofNullable(column);
        }

        /**
         * @return The value of the {@code staticValue} attribute
         */
        @Override
        public Optional<String> staticValue() {
            return Optional.ofNullable(staticValue);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TWriteXMLFields.XmlNodeMapping#path() path} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for path
         * @return A modified copy of the {@code this} object
         */
        public final XmlNodeMapping withPath(String value) {
            String newValue = Objects.requireNonNull(value, "path");
            if (this.path.equals(newValue)) return this;
            return new XmlNodeMapping(newValue, this.nodeType, this.section, this.attributeName, this.column, this.staticValue);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TWriteXMLFields.XmlNodeMapping#nodeType() nodeType} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for nodeType
         * @return A modified copy of the {@code this} object
         */
        public final XmlNodeMapping withNodeType(TWriteXMLFields.NodeType value) {
            TWriteXMLFields.NodeType newValue = Objects.requireNonNull(value, "nodeType");
            if (this.nodeType == newValue) return this;
            return new XmlNodeMapping(this.path, newValue, this.section, this.attributeName, this.column, this.staticValue);
        }

        public final XmlNodeMapping withSection(TWriteXMLFields.MappingSection value) {
            TWriteXMLFields.MappingSection newValue = Objects.requireNonNull(value, "section");
            if (this.section == newValue) return this;
            return new XmlNodeMapping(this.path, this.nodeType, newValue, this.attributeName, this.column, this.staticValue);
        }

        /**
         * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TWriteXMLFields.XmlNodeMapping#attributeName() attributeName} attribute.
         * An equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for attributeName
         * @return A modified copy of {@code this} object
         */
        public final XmlNodeMapping withAttributeName(String value) {
            String newValue = Objects.requireNonNull(value, "attributeName");
            if (Objects.equals(this.attributeName, newValue)) return this;
            return new XmlNodeMapping(this.path, this.nodeType, this.section, newValue, this.column, this.staticValue);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link TWriteXMLFields.XmlNodeMapping#attributeName() attributeName} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for attributeName
         * @return A modified copy of {@code this} object
         */
        public final XmlNodeMapping withAttributeName(Optional<String> optional) {
            @Nullable String value = optional.orElse(null);
            if (Objects.equals(this.attributeName, value)) return this;
            return new XmlNodeMapping(this.path, this.nodeType, this.section, value, this.column, this.staticValue);
        }

        public final XmlNodeMapping withColumn(String value) {
            String newValue = Objects.requireNonNull(value, "column");
            if (Objects.equals(this.column, newValue)) return this;
            return new XmlNodeMapping(this.path, this.nodeType, this.section, this.attributeName, newValue, this.staticValue);
        }

        public final XmlNodeMapping withColumn(Optional<String> optional) {
            @Nullable String value = optional.orElse(null);
            if (Objects.equals(this.column, value)) return this;
            return new XmlNodeMapping(this.path, this.nodeType, this.section, this.attributeName, value, this.staticValue);
        }

        /**
         * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TWriteXMLFields.XmlNodeMapping#staticValue() staticValue} attribute.
         * An equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for staticValue
         * @return A modified copy of {@code this} object
         */
        public final XmlNodeMapping withStaticValue(String value) {
            String newValue = Objects.requireNonNull(value, "staticValue");
            if (Objects.equals(this.staticValue, newValue)) return this;
            return new XmlNodeMapping(this.path, this.nodeType, this.section, this.attributeName, this.column, newValue);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link TWriteXMLFields.XmlNodeMapping#staticValue() staticValue} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for staticValue
         * @return A modified copy of {@code this} object
         */
        public final XmlNodeMapping withStaticValue(Optional<String> optional) {
            @Nullable String value = optional.orElse(null);
            if (Objects.equals(this.staticValue, value)) return this;
            return new XmlNodeMapping(this.path, this.nodeType, this.section, this.attributeName, this.column, value);
        }

        /**
         * This instance is equal to all instances of {@code XmlNodeMapping} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof XmlNodeMapping
                && equalTo(0, (XmlNodeMapping) another);
        }

        private boolean equalTo(int synthetic, XmlNodeMapping another) {
            return path.equals(another.path)
                && nodeType.equals(another.nodeType)
                && section.equals(another.section)
                && Objects.equals(attributeName, another.attributeName)
                && Objects.equals(column, another.column)
                && Objects.equals(staticValue, another.staticValue);
        }

        /**
         * Computes a hash code from attributes: {@code path}, {@code nodeType}, {@code section}, {@code attributeName}, {@code column}, {@code staticValue}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + path.hashCode();
            h += (h << 5) + nodeType.hashCode();
            h += (h << 5) + section.hashCode();
            h += (h << 5) + Objects.hashCode(attributeName);
            h += (h << 5) + Objects.hashCode(column);
            h += (h << 5) + Objects.hashCode(staticValue);
            return h;
        }

        /**
         * Prints the immutable value {@code XmlNodeMapping} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("XmlNodeMapping")
                .omitNullValues()
                .add("path", path)
                .add("nodeType", nodeType)
                .add("section", section)
                .add("attributeName", attributeName)
                .add("column", column)
                .add("staticValue", staticValue)
                .toString();
        }

        /**
         * Construct a new immutable {@code XmlNodeMapping} instance.
         * @param instance The instance to copy
         * @return A copied immutable XmlNodeMapping instance
         */
        public static XmlNodeMapping copyOf(TWriteXMLFields.XmlNodeMapping instance) {
            if (instance instanceof XmlNodeMapping) {
                return (XmlNodeMapping) instance;
            }
            return XmlNodeMapping.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link ImmutableTWriteXMLFields.XmlNodeMapping XmlNodeMapping}.
         * <pre>
         * ImmutableTWriteXMLFields.XmlNodeMapping.builder()
         *    .path(String) // required {@link TWriteXMLFields.XmlNodeMapping#path() path}
         *    .nodeType(org.talend.bigdata.structuredstreaming.processing.fields.TWriteXMLFields.NodeType) // optional {@link TWriteXMLFields.XmlNodeMapping#nodeType() nodeType}
         *    .section(org.talend.bigdata.structuredstreaming.processing.fields.TWriteXMLFields.MappingSection) // optional {@link TWriteXMLFields.XmlNodeMapping#section() section}
         *    .attributeName(String) // optional {@link TWriteXMLFields.XmlNodeMapping#attributeName() attributeName}
         *    .column(String) // optional {@link TWriteXMLFields.XmlNodeMapping#column() column}
         *    .staticValue(String) // optional {@link TWriteXMLFields.XmlNodeMapping#staticValue() staticValue}
         *    .build();
         * </pre>
         * @return A new XmlNodeMapping builder
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builds instances of type {@link ImmutableTWriteXMLFields.XmlNodeMapping XmlNodeMapping}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TWriteXMLFields.XmlNodeMapping", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_PATH = 0x1L;
            private long initBits = 0x1L;

            private @Nullable String path;
            private @Nullable TWriteXMLFields.NodeType nodeType;
            private @Nullable TWriteXMLFields.MappingSection section;
            private @Nullable String attributeName;
            private @Nullable String column;
            private @Nullable String staticValue;

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code XmlNodeMapping} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder from(TWriteXMLFields.XmlNodeMapping instance) {
                Objects.requireNonNull(instance, "instance");
                path(instance.path());
                nodeType(instance.nodeType());
                section(instance.section());
                Optional<String> attributeNameOptional = instance.attributeName();
                if (attributeNameOptional.isPresent()) {
                    attributeName(attributeNameOptional);
                }
                Optional<String> columnOptional = instance.column();
                if (columnOptional.isPresent()) {
                    column(columnOptional);
                }
                Optional<String> staticValueOptional = instance.staticValue();
                if (staticValueOptional.isPresent()) {
                    staticValue(staticValueOptional);
                }
                return this;
            }

            /**
             * Initializes the value for the {@link TWriteXMLFields.XmlNodeMapping#path() path} attribute.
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
             * Initializes the value for the {@link TWriteXMLFields.XmlNodeMapping#nodeType() nodeType} attribute.
             * @param nodeType The value for nodeType
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder nodeType(TWriteXMLFields.NodeType nodeType) {
                this.nodeType = Objects.requireNonNull(nodeType, "nodeType");
                return this;
            }

            /**
             * Initializes the value for the {@link TWriteXMLFields.XmlNodeMapping#section() section} attribute.
             * @param section The value for section
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder section(TWriteXMLFields.MappingSection section) {
                this.section = Objects.requireNonNull(section, "section");
                return this;
            }

            /**
             * Initializes the optional value {@link TWriteXMLFields.XmlNodeMapping#attributeName() attributeName} to attributeName.
             * @param attributeName The value for attributeName
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder attributeName(String attributeName) {
                this.attributeName = Objects.requireNonNull(attributeName, "attributeName");
                return this;
            }

            /**
             * Initializes the optional value {@link TWriteXMLFields.XmlNodeMapping#attributeName() attributeName} to attributeName.
             * @param attributeName The value for attributeName
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder attributeName(Optional<String> attributeName) {
                this.attributeName = attributeName.orElse(null);
                return this;
            }

            @CanIgnoreReturnValue
            public final Builder column(String column) {
                this.column = Objects.requireNonNull(column, "column");
                return this;
            }

            @CanIgnoreReturnValue
            public final Builder column(Optional<String> column) {
                this.column = column.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link TWriteXMLFields.XmlNodeMapping#staticValue() staticValue} to staticValue.
             * @param staticValue The value for staticValue
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder staticValue(String staticValue) {
                this.staticValue = Objects.requireNonNull(staticValue, "staticValue");
                return this;
            }

            /**
             * Initializes the optional value {@link TWriteXMLFields.XmlNodeMapping#staticValue() staticValue} to staticValue.
             * @param staticValue The value for staticValue
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder staticValue(Optional<String> staticValue) {
                this.staticValue = staticValue.orElse(null);
                return this;
            }

            /**
             * Builds a new {@link ImmutableTWriteXMLFields.XmlNodeMapping XmlNodeMapping}.
             * @return An immutable instance of XmlNodeMapping
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public XmlNodeMapping build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new XmlNodeMapping(this);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
                return "Cannot build XmlNodeMapping, some of required attributes are not set " + attributes;
            }
        }
    }


    @CheckReturnValue
    @Generated(from = "TWriteXMLFields.Dataframe", generator = "Immutables")
    @Immutable
    public static final class Dataframe extends TWriteXMLFields.Dataframe {
        private final StructType outputRowStruct;
        private final StructType stringTypedOutputRowStruct;
        private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
        private final Dataset<Row> inputDataset;
        private final ImmutableList<TWriteXMLFields.XmlNodeMapping> mappings;
        private final @Nullable String partitionKeyColumn;
        private final ImmutableList<String> loopPaths;
        private final ImmutableList<String> groupByColumns;
        private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
        private final String encoding;
        private final String outputColumnName;
        private final boolean removeEmptyElement;
        private final boolean prettyPrint;

        private Dataframe(Builder builder) {
            this.inputDataset = builder.inputDataset;
            this.mappings = builder.mappings.build();
            this.partitionKeyColumn = builder.partitionKeyColumn;
            if (builder.loopPathsIsSet()) {
                initShim.loopPaths(builder.loopPaths.build());
            }
            if (builder.groupByColumnsIsSet()) {
                initShim.groupByColumns(builder.groupByColumns.build());
            }
            if (builder.schemaFieldDescriptionsIsSet()) {
                initShim.schemaFieldDescriptions(builder.schemaFieldDescriptions.build());
            }
            if (builder.encoding != null) {
                initShim.encoding(builder.encoding);
            }
            if (builder.outputColumnName != null) {
                initShim.outputColumnName(builder.outputColumnName);
            }
            if (builder.removeEmptyElementIsSet()) {
                initShim.removeEmptyElement(builder.removeEmptyElement);
            }
            if (builder.prettyPrintIsSet()) {
                initShim.prettyPrint(builder.prettyPrint);
            }
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.loopPaths = initShim.loopPaths();
            this.groupByColumns = initShim.groupByColumns();
            this.schemaFieldDescriptions = initShim.schemaFieldDescriptions();
            this.encoding = initShim.encoding();
            this.outputColumnName = initShim.outputColumnName();
            this.removeEmptyElement = initShim.removeEmptyElement();
            this.prettyPrint = initShim.prettyPrint();
            this.initShim = null;
        }

        private Dataframe(
                Dataset<Row> inputDataset,
                ImmutableList<TWriteXMLFields.XmlNodeMapping> mappings,
                @Nullable String partitionKeyColumn,
                ImmutableList<String> loopPaths,
                ImmutableList<String> groupByColumns,
                ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
                String encoding,
                String outputColumnName,
                boolean removeEmptyElement,
                boolean prettyPrint) {
            this.inputDataset = inputDataset;
            this.mappings = mappings;
            this.partitionKeyColumn = partitionKeyColumn;
            initShim.loopPaths(loopPaths);
            initShim.groupByColumns(groupByColumns);
            initShim.schemaFieldDescriptions(schemaFieldDescriptions);
            initShim.encoding(encoding);
            initShim.outputColumnName(outputColumnName);
            initShim.removeEmptyElement(removeEmptyElement);
            initShim.prettyPrint(prettyPrint);
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.loopPaths = initShim.loopPaths();
            this.groupByColumns = initShim.groupByColumns();
            this.schemaFieldDescriptions = initShim.schemaFieldDescriptions();
            this.encoding = initShim.encoding();
            this.outputColumnName = initShim.outputColumnName();
            this.removeEmptyElement = initShim.removeEmptyElement();
            this.prettyPrint = initShim.prettyPrint();
            this.initShim = null;
        }

        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;
        private transient volatile InitShim initShim = new InitShim();

        @Generated(from = "TWriteXMLFields.Dataframe", generator = "Immutables")
        private final class InitShim {
            private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
            private StructType outputRowStruct;

            StructType getOutputRowStruct() {
                if (outputRowStructBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
                    outputRowStructBuildStage = STAGE_INITIALIZING;
                    this.outputRowStruct = Objects.requireNonNull(Dataframe.super.getOutputRowStruct(), "outputRowStruct");
                    outputRowStructBuildStage = STAGE_INITIALIZED;
                }
                return this.outputRowStruct;
            }

            private byte stringTypedOutputRowStructBuildStage = STAGE_UNINITIALIZED;
            private StructType stringTypedOutputRowStruct;

            StructType getStringTypedOutputRowStruct() {
                if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (stringTypedOutputRowStructBuildStage == STAGE_UNINITIALIZED) {
                    stringTypedOutputRowStructBuildStage = STAGE_INITIALIZING;
                    this.stringTypedOutputRowStruct = Objects.requireNonNull(Dataframe.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
                    stringTypedOutputRowStructBuildStage = STAGE_INITIALIZED;
                }
                return this.stringTypedOutputRowStruct;
            }

            private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
            private Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

            Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
                if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
                    schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
                    this.schemaFieldDescriptionsMap = Objects.requireNonNull(Dataframe.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
                    schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
                }
                return this.schemaFieldDescriptionsMap;
            }

            private byte loopPathsBuildStage = STAGE_UNINITIALIZED;
            private ImmutableList<String> loopPaths;

            ImmutableList<String> loopPaths() {
                if (loopPathsBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (loopPathsBuildStage == STAGE_UNINITIALIZED) {
                    loopPathsBuildStage = STAGE_INITIALIZING;
                    this.loopPaths = ImmutableList.copyOf(Dataframe.super.loopPaths());
                    loopPathsBuildStage = STAGE_INITIALIZED;
                }
                return this.loopPaths;
            }

            void loopPaths(ImmutableList<String> loopPaths) {
                this.loopPaths = loopPaths;
                loopPathsBuildStage = STAGE_INITIALIZED;
            }

            private byte groupByColumnsBuildStage = STAGE_UNINITIALIZED;
            private ImmutableList<String> groupByColumns;

            ImmutableList<String> groupByColumns() {
                if (groupByColumnsBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (groupByColumnsBuildStage == STAGE_UNINITIALIZED) {
                    groupByColumnsBuildStage = STAGE_INITIALIZING;
                    this.groupByColumns = ImmutableList.copyOf(Dataframe.super.groupByColumns());
                    groupByColumnsBuildStage = STAGE_INITIALIZED;
                }
                return this.groupByColumns;
            }

            void groupByColumns(ImmutableList<String> groupByColumns) {
                this.groupByColumns = groupByColumns;
                groupByColumnsBuildStage = STAGE_INITIALIZED;
            }

            private byte schemaFieldDescriptionsBuildStage = STAGE_UNINITIALIZED;
            private ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;

            ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
                if (schemaFieldDescriptionsBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (schemaFieldDescriptionsBuildStage == STAGE_UNINITIALIZED) {
                    schemaFieldDescriptionsBuildStage = STAGE_INITIALIZING;
                    this.schemaFieldDescriptions = ImmutableList.copyOf(Dataframe.super.schemaFieldDescriptions());
                    schemaFieldDescriptionsBuildStage = STAGE_INITIALIZED;
                }
                return this.schemaFieldDescriptions;
            }

            void schemaFieldDescriptions(ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions) {
                this.schemaFieldDescriptions = schemaFieldDescriptions;
                schemaFieldDescriptionsBuildStage = STAGE_INITIALIZED;
            }

            private byte encodingBuildStage = STAGE_UNINITIALIZED;
            private String encoding;

            String encoding() {
                if (encodingBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (encodingBuildStage == STAGE_UNINITIALIZED) {
                    encodingBuildStage = STAGE_INITIALIZING;
                    this.encoding = Objects.requireNonNull(Dataframe.super.encoding(), "encoding");
                    encodingBuildStage = STAGE_INITIALIZED;
                }
                return this.encoding;
            }

            void encoding(String encoding) {
                this.encoding = encoding;
                encodingBuildStage = STAGE_INITIALIZED;
            }

            private byte outputColumnNameBuildStage = STAGE_UNINITIALIZED;
            private String outputColumnName;

            String outputColumnName() {
                if (outputColumnNameBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (outputColumnNameBuildStage == STAGE_UNINITIALIZED) {
                    outputColumnNameBuildStage = STAGE_INITIALIZING;
                    this.outputColumnName = Objects.requireNonNull(Dataframe.super.outputColumnName(), "outputColumnName");
                    outputColumnNameBuildStage = STAGE_INITIALIZED;
                }
                return this.outputColumnName;
            }

            void outputColumnName(String outputColumnName) {
                this.outputColumnName = outputColumnName;
                outputColumnNameBuildStage = STAGE_INITIALIZED;
            }

            private byte removeEmptyElementBuildStage = STAGE_UNINITIALIZED;
            private boolean removeEmptyElement;

            boolean removeEmptyElement() {
                if (removeEmptyElementBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (removeEmptyElementBuildStage == STAGE_UNINITIALIZED) {
                    removeEmptyElementBuildStage = STAGE_INITIALIZING;
                    this.removeEmptyElement = Dataframe.super.removeEmptyElement();
                    removeEmptyElementBuildStage = STAGE_INITIALIZED;
                }
                return this.removeEmptyElement;
            }

            void removeEmptyElement(boolean removeEmptyElement) {
                this.removeEmptyElement = removeEmptyElement;
                removeEmptyElementBuildStage = STAGE_INITIALIZED;
            }

            private byte prettyPrintBuildStage = STAGE_UNINITIALIZED;
            private boolean prettyPrint;

            boolean prettyPrint() {
                if (prettyPrintBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (prettyPrintBuildStage == STAGE_UNINITIALIZED) {
                    prettyPrintBuildStage = STAGE_INITIALIZING;
                    this.prettyPrint = Dataframe.super.prettyPrint();
                    prettyPrintBuildStage = STAGE_INITIALIZED;
                }
                return this.prettyPrint;
            }

            void prettyPrint(boolean prettyPrint) {
                this.prettyPrint = prettyPrint;
                prettyPrintBuildStage = STAGE_INITIALIZED;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
                if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
                if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
                if (loopPathsBuildStage == STAGE_INITIALIZING) attributes.add("loopPaths");
                if (groupByColumnsBuildStage == STAGE_INITIALIZING) attributes.add("groupByColumns");
                if (schemaFieldDescriptionsBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptions");
                if (encodingBuildStage == STAGE_INITIALIZING) attributes.add("encoding");
                if (outputColumnNameBuildStage == STAGE_INITIALIZING) attributes.add("outputColumnName");
                if (removeEmptyElementBuildStage == STAGE_INITIALIZING) attributes.add("removeEmptyElement");
                if (prettyPrintBuildStage == STAGE_INITIALIZING) attributes.add("prettyPrint");
                return "Cannot build Dataframe, attribute initializers form cycle " + attributes;
            }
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
        Dataset<Row> inputDataset() {
            return inputDataset;
        }

        @Override
        ImmutableList<TWriteXMLFields.XmlNodeMapping> mappings() {
            return mappings;
        }

        @Override
        Optional<String> partitionKeyColumn() {
            return Optional.ofNullable(partitionKeyColumn);
        }

        @Override
        public ImmutableList<String> loopPaths() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.loopPaths()
                : this.loopPaths;
        }

        @Override
        public ImmutableList<String> groupByColumns() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.groupByColumns()
                : this.groupByColumns;
        }

        @Override
        public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.schemaFieldDescriptions()
                : this.schemaFieldDescriptions;
        }

        @Override
        public String encoding() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.encoding()
                : this.encoding;
        }

        @Override
        public String outputColumnName() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.outputColumnName()
                : this.outputColumnName;
        }

        @Override
        public boolean removeEmptyElement() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.removeEmptyElement()
                : this.removeEmptyElement;
        }

        @Override
        public boolean prettyPrint() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.prettyPrint()
                : this.prettyPrint;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TWriteXMLFields.Dataframe#inputDataset() inputDataset} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for inputDataset
         * @return A modified copy of the {@code this} object
         */
        public final Dataframe withInputDataset(Dataset<Row> value) {
            if (this.inputDataset == value) return this;
            Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
            return new Dataframe(
                newValue,
                this.mappings,
                this.partitionKeyColumn,
                this.loopPaths,
                this.groupByColumns,
                this.schemaFieldDescriptions,
                this.encoding,
                this.outputColumnName,
                this.removeEmptyElement,
                this.prettyPrint);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TWriteXMLFields.Dataframe#mappings() mappings}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withMappings(TWriteXMLFields.XmlNodeMapping... elements) {
            ImmutableList<TWriteXMLFields.XmlNodeMapping> newValue = ImmutableList.copyOf(elements);
            return new Dataframe(this.inputDataset, newValue, this.partitionKeyColumn, this.loopPaths, this.groupByColumns, this.schemaFieldDescriptions, this.encoding, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TWriteXMLFields.Dataframe#mappings() mappings}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of mappings elements to set
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withMappings(Iterable<? extends TWriteXMLFields.XmlNodeMapping> elements) {
            if (this.mappings == elements) return this;
            ImmutableList<TWriteXMLFields.XmlNodeMapping> newValue = ImmutableList.copyOf(elements);
            return new Dataframe(
                this.inputDataset,
                newValue,
                this.partitionKeyColumn,
                this.loopPaths,
                this.groupByColumns,
                this.schemaFieldDescriptions,
                this.encoding,
                this.outputColumnName,
                this.removeEmptyElement,
                this.prettyPrint);
        }

        /**
         * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TWriteXMLFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param value The value for partitionKeyColumn
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withPartitionKeyColumn(String value) {
            String newValue = Objects.requireNonNull(value, "partitionKeyColumn");
            if (Objects.equals(this.partitionKeyColumn, newValue)) return this;
            return new Dataframe(this.inputDataset, this.mappings, newValue, this.loopPaths, this.groupByColumns, this.schemaFieldDescriptions, this.encoding, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link TWriteXMLFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for partitionKeyColumn
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withPartitionKeyColumn(Optional<String> optional) {
            @Nullable String value = optional.orElse(null);
            if (Objects.equals(this.partitionKeyColumn, value)) return this;
            return new Dataframe(this.inputDataset, this.mappings, value, this.loopPaths, this.groupByColumns, this.schemaFieldDescriptions, this.encoding, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TWriteXMLFields.Dataframe#loopPaths() loopPaths}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withLoopPaths(String... elements) {
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, newValue, this.groupByColumns, this.schemaFieldDescriptions, this.encoding, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TWriteXMLFields.Dataframe#loopPaths() loopPaths}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of loopPaths elements to set
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withLoopPaths(Iterable<String> elements) {
            if (this.loopPaths == elements) return this;
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, newValue, this.groupByColumns, this.schemaFieldDescriptions, this.encoding, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TWriteXMLFields.Dataframe#groupByColumns() groupByColumns}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withGroupByColumns(String... elements) {
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, this.loopPaths, newValue, this.schemaFieldDescriptions, this.encoding, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TWriteXMLFields.Dataframe#groupByColumns() groupByColumns}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of groupByColumns elements to set
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withGroupByColumns(Iterable<String> elements) {
            if (this.groupByColumns == elements) return this;
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, this.loopPaths, newValue, this.schemaFieldDescriptions, this.encoding, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TWriteXMLFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, this.loopPaths, this.groupByColumns, newValue, this.encoding, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link TWriteXMLFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of schemaFieldDescriptions elements to set
         * @return A modified copy of {@code this} object
         */
        public final Dataframe withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
            if (this.schemaFieldDescriptions == elements) return this;
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, this.loopPaths, this.groupByColumns, newValue, this.encoding, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TWriteXMLFields.Dataframe#encoding() encoding} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for encoding
         * @return A modified copy of the {@code this} object
         */
        public final Dataframe withEncoding(String value) {
            String newValue = Objects.requireNonNull(value, "encoding");
            if (this.encoding.equals(newValue)) return this;
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, this.loopPaths, this.groupByColumns, this.schemaFieldDescriptions, newValue, this.outputColumnName, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TWriteXMLFields.Dataframe#outputColumnName() outputColumnName} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for outputColumnName
         * @return A modified copy of the {@code this} object
         */
        public final Dataframe withOutputColumnName(String value) {
            String newValue = Objects.requireNonNull(value, "outputColumnName");
            if (this.outputColumnName.equals(newValue)) return this;
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, this.loopPaths, this.groupByColumns, this.schemaFieldDescriptions, this.encoding, newValue, this.removeEmptyElement, this.prettyPrint);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TWriteXMLFields.Dataframe#removeEmptyElement() removeEmptyElement} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for removeEmptyElement
         * @return A modified copy of the {@code this} object
         */
        public final Dataframe withRemoveEmptyElement(boolean value) {
            if (this.removeEmptyElement == value) return this;
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, this.loopPaths, this.groupByColumns, this.schemaFieldDescriptions, this.encoding, this.outputColumnName, value, this.prettyPrint);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link TWriteXMLFields.Dataframe#prettyPrint() prettyPrint} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for prettyPrint
         * @return A modified copy of the {@code this} object
         */
        public final Dataframe withPrettyPrint(boolean value) {
            if (this.prettyPrint == value) return this;
            return new Dataframe(this.inputDataset, this.mappings, this.partitionKeyColumn, this.loopPaths, this.groupByColumns, this.schemaFieldDescriptions, this.encoding, this.outputColumnName, this.removeEmptyElement, value);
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
            return outputRowStruct.equals(another.outputRowStruct)
                && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
                && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
                && inputDataset.equals(another.inputDataset)
                && mappings.equals(another.mappings)
                && Objects.equals(partitionKeyColumn, another.partitionKeyColumn)
                && loopPaths.equals(another.loopPaths)
                && groupByColumns.equals(another.groupByColumns)
                && schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
                && encoding.equals(another.encoding)
                && outputColumnName.equals(another.outputColumnName)
                && removeEmptyElement == another.removeEmptyElement
                && prettyPrint == another.prettyPrint;
        }

        /**
         * Computes a hash code from attributes: {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code inputDataset}, {@code mappings}, {@code partitionKeyColumn}, {@code loopPaths}, {@code groupByColumns}, {@code schemaFieldDescriptions}, {@code encoding}, {@code outputColumnName}, {@code removeEmptyElement}, {@code prettyPrint}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + outputRowStruct.hashCode();
            h += (h << 5) + stringTypedOutputRowStruct.hashCode();
            h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
            h += (h << 5) + inputDataset.hashCode();
            h += (h << 5) + mappings.hashCode();
            h += (h << 5) + Objects.hashCode(partitionKeyColumn);
            h += (h << 5) + loopPaths.hashCode();
            h += (h << 5) + groupByColumns.hashCode();
            h += (h << 5) + schemaFieldDescriptions.hashCode();
            h += (h << 5) + encoding.hashCode();
            h += (h << 5) + outputColumnName.hashCode();
            h += (h << 5) + Booleans.hashCode(removeEmptyElement);
            h += (h << 5) + Booleans.hashCode(prettyPrint);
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
                .add("outputRowStruct", outputRowStruct)
                .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
                .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
                .add("inputDataset", inputDataset)
                .add("mappings", mappings)
                .add("partitionKeyColumn", partitionKeyColumn)
                .add("loopPaths", loopPaths)
                .add("groupByColumns", groupByColumns)
                .add("schemaFieldDescriptions", schemaFieldDescriptions)
                .add("encoding", encoding)
                .add("outputColumnName", outputColumnName)
                .add("removeEmptyElement", removeEmptyElement)
                .add("prettyPrint", prettyPrint)
                .toString();
        }

        private static final long DATASET_WITH_XML_COLUMN_LAZY_INIT_BIT = 0x1L;
        private transient volatile long lazyInitBitmap;
        private transient Dataset<Row> datasetWithXmlColumn;

        @Override
        public Dataset<Row> getDatasetWithXmlColumn() {
            if ((lazyInitBitmap & DATASET_WITH_XML_COLUMN_LAZY_INIT_BIT) == 0) {
                synchronized (this) {
                    if ((lazyInitBitmap & DATASET_WITH_XML_COLUMN_LAZY_INIT_BIT) == 0) {
                        this.datasetWithXmlColumn = Objects.requireNonNull(Dataframe.super.getDatasetWithXmlColumn(), "datasetWithXmlColumn");
                        lazyInitBitmap |= DATASET_WITH_XML_COLUMN_LAZY_INIT_BIT;
                    }
                }
            }
            return this.datasetWithXmlColumn;
        }

        /**
         * Construct a new immutable {@code Dataframe} instance.
         * @param instance The instance to copy
         * @return A copied immutable Dataframe instance
         */
        public static Dataframe copyOf(TWriteXMLFields.Dataframe instance) {
            if (instance instanceof Dataframe) {
                return (Dataframe) instance;
            }
            return Dataframe.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link ImmutableTWriteXMLFields.Dataframe Dataframe}.
         * <pre>
         * ImmutableTWriteXMLFields.Dataframe.builder()
         *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TWriteXMLFields.Dataframe#inputDataset() inputDataset}
         *    .addMappings|addAllMappings(org.talend.bigdata.structuredstreaming.processing.fields.TWriteXMLFields.XmlNodeMapping) // {@link TWriteXMLFields.Dataframe#mappings() mappings} elements
         *    .partitionKeyColumn(String) // optional {@link TWriteXMLFields.Dataframe#partitionKeyColumn() partitionKeyColumn}
         *    .addLoopPaths|addAllLoopPaths(String) // {@link TWriteXMLFields.Dataframe#loopPaths() loopPaths} elements
         *    .addGroupByColumns|addAllGroupByColumns(String) // {@link TWriteXMLFields.Dataframe#groupByColumns() groupByColumns} elements
         *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TWriteXMLFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} elements
         *    .encoding(String) // optional {@link TWriteXMLFields.Dataframe#encoding() encoding}
         *    .outputColumnName(String) // optional {@link TWriteXMLFields.Dataframe#outputColumnName() outputColumnName}
         *    .removeEmptyElement(boolean) // optional {@link TWriteXMLFields.Dataframe#removeEmptyElement() removeEmptyElement}
         *    .prettyPrint(boolean) // optional {@link TWriteXMLFields.Dataframe#prettyPrint() prettyPrint}
         *    .build();
         * </pre>
         * @return A new Dataframe builder
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builds instances of type {@link ImmutableTWriteXMLFields.Dataframe Dataframe}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "TWriteXMLFields.Dataframe", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_INPUT_DATASET = 0x1L;
            private static final long OPT_BIT_LOOP_PATHS = 0x1L;
            private static final long OPT_BIT_GROUP_BY_COLUMNS = 0x2L;
            private static final long OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS = 0x4L;
            private static final long OPT_BIT_REMOVE_EMPTY_ELEMENT = 0x8L;
            private static final long OPT_BIT_PRETTY_PRINT = 0x10L;
            private long initBits = 0x1L;
            private long optBits;

            private @Nullable Dataset<Row> inputDataset;
            private ImmutableList.Builder<TWriteXMLFields.XmlNodeMapping> mappings = ImmutableList.builder();
            private @Nullable String partitionKeyColumn;
            private ImmutableList.Builder<String> loopPaths = ImmutableList.builder();
            private ImmutableList.Builder<String> groupByColumns = ImmutableList.builder();
            private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
            private @Nullable String encoding;
            private @Nullable String outputColumnName;
            private boolean removeEmptyElement;
            private boolean prettyPrint;

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Dataframe} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * Collection elements and entries will be added, not replaced.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder from(TWriteXMLFields.Dataframe instance) {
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

            private void from(Object object) {
                long bits = 0;
                if (object instanceof TWriteXMLFields.Dataframe) {
                    TWriteXMLFields.Dataframe instance = (TWriteXMLFields.Dataframe) object;
                    addAllMappings(instance.mappings());
                    addAllLoopPaths(instance.loopPaths());
                    prettyPrint(instance.prettyPrint());
                    removeEmptyElement(instance.removeEmptyElement());
                    outputColumnName(instance.outputColumnName());
                    if ((bits & 0x1L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x1L;
                    }
                    encoding(instance.encoding());
                    inputDataset(instance.inputDataset());
                    Optional<String> partitionKeyColumnOptional = instance.partitionKeyColumn();
                    if (partitionKeyColumnOptional.isPresent()) {
                        partitionKeyColumn(partitionKeyColumnOptional);
                    }
                    addAllGroupByColumns(instance.groupByColumns());
                }
                if (object instanceof Component.WithSchemaDescription) {
                    Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
                    if ((bits & 0x1L) == 0) {
                        addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
                        bits |= 0x1L;
                    }
                }
            }

            /**
             * Initializes the value for the {@link TWriteXMLFields.Dataframe#inputDataset() inputDataset} attribute.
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
             * Adds one element to {@link TWriteXMLFields.Dataframe#mappings() mappings} list.
             * @param element A mappings element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addMappings(TWriteXMLFields.XmlNodeMapping element) {
                this.mappings.add(element);
                return this;
            }

            /**
             * Adds elements to {@link TWriteXMLFields.Dataframe#mappings() mappings} list.
             * @param elements An array of mappings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addMappings(TWriteXMLFields.XmlNodeMapping... elements) {
                this.mappings.add(elements);
                return this;
            }

            /**
             * Sets or replaces all elements for {@link TWriteXMLFields.Dataframe#mappings() mappings} list.
             * @param elements An iterable of mappings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder mappings(Iterable<? extends TWriteXMLFields.XmlNodeMapping> elements) {
                this.mappings = ImmutableList.builder();
                return addAllMappings(elements);
            }

            /**
             * Adds elements to {@link TWriteXMLFields.Dataframe#mappings() mappings} list.
             * @param elements An iterable of mappings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addAllMappings(Iterable<? extends TWriteXMLFields.XmlNodeMapping> elements) {
                this.mappings.addAll(elements);
                return this;
            }

            @CanIgnoreReturnValue
            public final Builder partitionKeyColumn(String partitionKeyColumn) {
                this.partitionKeyColumn = Objects.requireNonNull(partitionKeyColumn, "partitionKeyColumn");
                return this;
            }

            @CanIgnoreReturnValue
            public final Builder partitionKeyColumn(Optional<String> partitionKeyColumn) {
                this.partitionKeyColumn = partitionKeyColumn.orElse(null);
                return this;
            }

            /**
             * Adds one element to {@link TWriteXMLFields.Dataframe#loopPaths() loopPaths} list.
             * @param element A loopPaths element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addLoopPaths(String element) {
                this.loopPaths.add(element);
                optBits |= OPT_BIT_LOOP_PATHS;
                return this;
            }

            /**
             * Adds elements to {@link TWriteXMLFields.Dataframe#loopPaths() loopPaths} list.
             * @param elements An array of loopPaths elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addLoopPaths(String... elements) {
                this.loopPaths.add(elements);
                optBits |= OPT_BIT_LOOP_PATHS;
                return this;
            }

            /**
             * Sets or replaces all elements for {@link TWriteXMLFields.Dataframe#loopPaths() loopPaths} list.
             * @param elements An iterable of loopPaths elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder loopPaths(Iterable<String> elements) {
                this.loopPaths = ImmutableList.builder();
                return addAllLoopPaths(elements);
            }

            /**
             * Adds elements to {@link TWriteXMLFields.Dataframe#loopPaths() loopPaths} list.
             * @param elements An iterable of loopPaths elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addAllLoopPaths(Iterable<String> elements) {
                this.loopPaths.addAll(elements);
                optBits |= OPT_BIT_LOOP_PATHS;
                return this;
            }

            /**
             * Adds one element to {@link TWriteXMLFields.Dataframe#groupByColumns() groupByColumns} list.
             * @param element A groupByColumns element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addGroupByColumns(String element) {
                this.groupByColumns.add(element);
                optBits |= OPT_BIT_GROUP_BY_COLUMNS;
                return this;
            }

            /**
             * Adds elements to {@link TWriteXMLFields.Dataframe#groupByColumns() groupByColumns} list.
             * @param elements An array of groupByColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addGroupByColumns(String... elements) {
                this.groupByColumns.add(elements);
                optBits |= OPT_BIT_GROUP_BY_COLUMNS;
                return this;
            }

            /**
             * Sets or replaces all elements for {@link TWriteXMLFields.Dataframe#groupByColumns() groupByColumns} list.
             * @param elements An iterable of groupByColumns elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder groupByColumns(Iterable<String> elements) {
                this.groupByColumns = ImmutableList.builder();
                return addAllGroupByColumns(elements);
            }

            /**
             * Adds elements to {@link TWriteXMLFields.Dataframe#groupByColumns() groupByColumns} list.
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
             * Adds one element to {@link TWriteXMLFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param element A schemaFieldDescriptions element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
                this.schemaFieldDescriptions.add(element);
                optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
                return this;
            }

            /**
             * Adds elements to {@link TWriteXMLFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An array of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
                this.schemaFieldDescriptions.add(elements);
                optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
                return this;
            }

            /**
             * Sets or replaces all elements for {@link TWriteXMLFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions = ImmutableList.builder();
                return addAllSchemaFieldDescriptions(elements);
            }

            /**
             * Adds elements to {@link TWriteXMLFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
             * @param elements An iterable of schemaFieldDescriptions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions.addAll(elements);
                optBits |= OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS;
                return this;
            }

            /**
             * Initializes the value for the {@link TWriteXMLFields.Dataframe#encoding() encoding} attribute.
             * @param encoding The value for encoding
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder encoding(String encoding) {
                this.encoding = Objects.requireNonNull(encoding, "encoding");
                return this;
            }

            /**
             * Initializes the value for the {@link TWriteXMLFields.Dataframe#outputColumnName() outputColumnName} attribute.
             * @param outputColumnName The value for outputColumnName
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder outputColumnName(String outputColumnName) {
                this.outputColumnName = Objects.requireNonNull(outputColumnName, "outputColumnName");
                return this;
            }

            /**
             * Initializes the value for the {@link TWriteXMLFields.Dataframe#removeEmptyElement() removeEmptyElement} attribute.
             * @param removeEmptyElement The value for removeEmptyElement
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder removeEmptyElement(boolean removeEmptyElement) {
                this.removeEmptyElement = removeEmptyElement;
                optBits |= OPT_BIT_REMOVE_EMPTY_ELEMENT;
                return this;
            }

            /**
             * Initializes the value for the {@link TWriteXMLFields.Dataframe#prettyPrint() prettyPrint} attribute.
             * @param prettyPrint The value for prettyPrint
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder prettyPrint(boolean prettyPrint) {
                this.prettyPrint = prettyPrint;
                optBits |= OPT_BIT_PRETTY_PRINT;
                return this;
            }

            /**
             * Builds a new {@link ImmutableTWriteXMLFields.Dataframe Dataframe}.
             * @return An immutable instance of Dataframe
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public Dataframe build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new Dataframe(this);
            }

            private boolean loopPathsIsSet() {
                return (optBits & OPT_BIT_LOOP_PATHS) != 0;
            }

            private boolean groupByColumnsIsSet() {
                return (optBits & OPT_BIT_GROUP_BY_COLUMNS) != 0;
            }

            private boolean schemaFieldDescriptionsIsSet() {
                return (optBits & OPT_BIT_SCHEMA_FIELD_DESCRIPTIONS) != 0;
            }

            private boolean removeEmptyElementIsSet() {
                return (optBits & OPT_BIT_REMOVE_EMPTY_ELEMENT) != 0;
            }

            private boolean prettyPrintIsSet() {
                return (optBits & OPT_BIT_PRETTY_PRINT) != 0;
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
                return "Cannot build Dataframe, some of required attributes are not set " + attributes;
            }
        }
    }
}
