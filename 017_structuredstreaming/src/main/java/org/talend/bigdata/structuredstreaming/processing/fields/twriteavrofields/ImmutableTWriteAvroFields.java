package org.talend.bigdata.structuredstreaming.processing.fields.twriteavrofields;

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

import org.apache.avro.specific.SpecificRecordBase;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.Serialization;

@ParametersAreNonnullByDefault
@SuppressWarnings("all")
@Generated(from = "TWriteAvroFields", generator = "Immutables")
public final class ImmutableTWriteAvroFields {

    private ImmutableTWriteAvroFields() {}

    @CheckReturnValue
    @Immutable
    @Generated(from = "TWriteAvroFields.TypedDataset", generator = "Immutables")
    public static final class TypedDataset<T extends SpecificRecordBase, O extends SpecificRecordBase> extends TWriteAvroFields.TypedDataset<T, O> {
        private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
        private final StructType outputRowStruct;
        private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
        private final Encoder<O> encoder;
        private final Dataset<T> inputDataset;
        private final Serialization.Supplier<O> outputSupplier;
        private final Dataset<O> binaryRecordFromAvro;
        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;

        private TypedDataset(ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> builder) {
            this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
            this.encoder = builder.encoder;
            this.inputDataset = builder.inputDataset;
            this.outputSupplier = builder.outputSupplier;
            if (builder.binaryRecordFromAvro != null) {
                initShim.binaryRecordFromAvro(builder.binaryRecordFromAvro);
            }
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.binaryRecordFromAvro = initShim.getBinaryRecordFromAvro();
            this.initShim = null;
        }

        private TypedDataset(ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions, Encoder<O> encoder, Dataset<T> inputDataset, Serialization.Supplier<O> outputSupplier, Dataset<O> binaryRecordFromAvro) {
            this.schemaFieldDescriptions = schemaFieldDescriptions;
            this.encoder = encoder;
            this.inputDataset = inputDataset;
            this.outputSupplier = outputSupplier;
            this.initShim.binaryRecordFromAvro(binaryRecordFromAvro);
            this.outputRowStruct = initShim.getOutputRowStruct();
            this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
            this.binaryRecordFromAvro = initShim.getBinaryRecordFromAvro();
            this.initShim = null;
        }

        private transient volatile InitShim initShim = new InitShim();

        @Generated(from = "TWriteAvroFields.TypedDataset", generator = "Immutables")
        private final class InitShim {
            private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
            private StructType outputRowStruct;

            StructType getOutputRowStruct() {
                if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
                    outputRowStructBuildStage = STAGE_INITIALIZING;
                    this.outputRowStruct = Objects.requireNonNull(ImmutableTWriteAvroFields.TypedDataset.super.getOutputRowStruct(), "outputRowStruct");
                    outputRowStructBuildStage = STAGE_INITIALIZED;
                }
                return this.outputRowStruct;
            }

            private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
            private Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

            Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
                if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
                    schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
                    this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableTWriteAvroFields.TypedDataset.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
                    schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
                }
                return this.schemaFieldDescriptionsMap;
            }

            private byte binaryRecordFromAvroBuildStage = STAGE_UNINITIALIZED;
            private Dataset<O> binaryRecordFromAvro;

            Dataset<O> getBinaryRecordFromAvro() {
                if (binaryRecordFromAvroBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (binaryRecordFromAvroBuildStage == STAGE_UNINITIALIZED) {
                    binaryRecordFromAvroBuildStage = STAGE_INITIALIZING;
                    this.binaryRecordFromAvro = Objects.requireNonNull(ImmutableTWriteAvroFields.TypedDataset.super.getBinaryRecordFromAvro(), "binaryRecordFromAvro");
                    binaryRecordFromAvroBuildStage = STAGE_INITIALIZED;
                }
                return this.binaryRecordFromAvro;
            }

            void binaryRecordFromAvro(Dataset<O> binaryRecordFromAvro) {
                this.binaryRecordFromAvro = binaryRecordFromAvro;
                binaryRecordFromAvroBuildStage = STAGE_INITIALIZED;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
                if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
                if (binaryRecordFromAvroBuildStage == STAGE_INITIALIZING) attributes.add("binaryRecordFromAvro");
                return "Cannot build TypedDataset, attribute initializers form cycle " + attributes;
            }
        }

        @Override
        public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
            return schemaFieldDescriptions;
        }

        @Override
        public StructType getOutputRowStruct() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.getOutputRowStruct()
                : this.outputRowStruct;
        }

        @Override
        public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.getSchemaFieldDescriptionsMap()
                : this.schemaFieldDescriptionsMap;
        }

        @Override
        public Encoder<O> encoder() {
            return encoder;
        }

        @Override
        Dataset<T> inputDataset() {
            return inputDataset;
        }

        @Override
        public Serialization.Supplier<O> outputSupplier() {
            return outputSupplier;
        }

        @Override
        public Dataset<O> getBinaryRecordFromAvro() {
            InitShim shim = this.initShim;
            return shim != null
                ? shim.getBinaryRecordFromAvro()
                : this.binaryRecordFromAvro;
        }

        public final TypedDataset<T, O> withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return new TypedDataset<T, O>(newValue, this.encoder, this.inputDataset, this.outputSupplier, this.binaryRecordFromAvro);
        }

        public final TypedDataset<T, O> withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
            if (this.schemaFieldDescriptions == elements) return this;
            ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
            return new TypedDataset<T, O>(newValue, this.encoder, this.inputDataset, this.outputSupplier, this.binaryRecordFromAvro);
        }

        public final TypedDataset<T, O> withEncoder(Encoder<O> value) {
            if (this.encoder == value) return this;
            Encoder<O> newValue = Objects.requireNonNull(value, "encoder");
            return new TypedDataset<T, O>(this.schemaFieldDescriptions, newValue, this.inputDataset, this.outputSupplier, this.binaryRecordFromAvro);
        }

        public final TypedDataset<T, O> withInputDataset(Dataset<T> value) {
            if (this.inputDataset == value) return this;
            Dataset<T> newValue = Objects.requireNonNull(value, "inputDataset");
            return new TypedDataset<T, O>(this.schemaFieldDescriptions, this.encoder, newValue, this.outputSupplier, this.binaryRecordFromAvro);
        }

        public final TypedDataset<T, O> withOutputSupplier(Serialization.Supplier<O> value) {
            if (this.outputSupplier == value) return this;
            Serialization.Supplier<O> newValue = Objects.requireNonNull(value, "outputSupplier");
            return new TypedDataset<T, O>(this.schemaFieldDescriptions, this.encoder, this.inputDataset, newValue, this.binaryRecordFromAvro);
        }

        public final TypedDataset<T, O> withBinaryRecordFromAvro(Dataset<O> value) {
            if (this.binaryRecordFromAvro == value) return this;
            Dataset<O> newValue = Objects.requireNonNull(value, "binaryRecordFromAvro");
            return new TypedDataset<T, O>(this.schemaFieldDescriptions, this.encoder, this.inputDataset, this.outputSupplier, newValue);
        }

        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof TypedDataset
                && equalTo(0, (TypedDataset<?, ?>) another);
        }

        private boolean equalTo(int synthetic, TypedDataset<?, ?> another) {
            return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
                && outputRowStruct.equals(another.outputRowStruct)
                && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
                && encoder.equals(another.encoder)
                && inputDataset.equals(another.inputDataset)
                && outputSupplier.equals(another.outputSupplier)
                && binaryRecordFromAvro.equals(another.binaryRecordFromAvro);
        }

        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + schemaFieldDescriptions.hashCode();
            h += (h << 5) + outputRowStruct.hashCode();
            h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
            h += (h << 5) + encoder.hashCode();
            h += (h << 5) + inputDataset.hashCode();
            h += (h << 5) + outputSupplier.hashCode();
            h += (h << 5) + binaryRecordFromAvro.hashCode();
            return h;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper("TypedDataset")
                .omitNullValues()
                .add("schemaFieldDescriptions", schemaFieldDescriptions)
                .add("outputRowStruct", outputRowStruct)
                .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
                .add("encoder", encoder)
                .add("inputDataset", inputDataset)
                .add("outputSupplier", outputSupplier)
                .add("binaryRecordFromAvro", binaryRecordFromAvro)
                .toString();
        }

        public static <T extends SpecificRecordBase, O extends SpecificRecordBase> TypedDataset<T, O> copyOf(TWriteAvroFields.TypedDataset<T, O> instance) {
            if (instance instanceof TypedDataset<?, ?>) {
                return (TypedDataset<T, O>) instance;
            }
            return ImmutableTWriteAvroFields.TypedDataset.<T, O>builder()
                .from(instance)
                .build();
        }

        public static <T extends SpecificRecordBase, O extends SpecificRecordBase> ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> builder() {
            return new ImmutableTWriteAvroFields.TypedDataset.Builder<T, O>();
        }

        @Generated(from = "TWriteAvroFields.TypedDataset", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder<T extends SpecificRecordBase, O extends SpecificRecordBase> {
            private static final long INIT_BIT_ENCODER = 0x1L;
            private static final long INIT_BIT_INPUT_DATASET = 0x2L;
            private static final long INIT_BIT_OUTPUT_SUPPLIER = 0x4L;
            private long initBits = 0x7L;

            private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
            private @Nullable Encoder<O> encoder;
            private @Nullable Dataset<T> inputDataset;
            private @Nullable Serialization.Supplier<O> outputSupplier;
            private @Nullable Dataset<O> binaryRecordFromAvro;

            private Builder() {
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> from(Component.WithSchemaDescription instance) {
                Objects.requireNonNull(instance, "instance");
                from((Object) instance);
                return this;
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> from(TWriteAvroFields.TypedDataset<T, O> instance) {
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
                if (object instanceof TWriteAvroFields.TypedDataset<?, ?>) {
                    TWriteAvroFields.TypedDataset<T, O> typedInstance = (TWriteAvroFields.TypedDataset<T, O>) object;
                    binaryRecordFromAvro(typedInstance.getBinaryRecordFromAvro());
                    if ((bits & 0x1L) == 0) {
                        addAllSchemaFieldDescriptions(typedInstance.schemaFieldDescriptions());
                        bits |= 0x1L;
                    }
                    encoder(typedInstance.encoder());
                    inputDataset(typedInstance.inputDataset());
                    outputSupplier(typedInstance.outputSupplier());
                }
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
                this.schemaFieldDescriptions.add(element);
                return this;
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
                this.schemaFieldDescriptions.add(elements);
                return this;
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions = ImmutableList.builder();
                return addAllSchemaFieldDescriptions(elements);
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
                this.schemaFieldDescriptions.addAll(elements);
                return this;
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> encoder(Encoder<O> encoder) {
                this.encoder = Objects.requireNonNull(encoder, "encoder");
                initBits &= ~INIT_BIT_ENCODER;
                return this;
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> inputDataset(Dataset<T> inputDataset) {
                this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
                initBits &= ~INIT_BIT_INPUT_DATASET;
                return this;
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> outputSupplier(Serialization.Supplier<O> outputSupplier) {
                this.outputSupplier = Objects.requireNonNull(outputSupplier, "outputSupplier");
                initBits &= ~INIT_BIT_OUTPUT_SUPPLIER;
                return this;
            }

            @CanIgnoreReturnValue
            public final ImmutableTWriteAvroFields.TypedDataset.Builder<T, O> binaryRecordFromAvro(Dataset<O> binaryRecordFromAvro) {
                this.binaryRecordFromAvro = Objects.requireNonNull(binaryRecordFromAvro, "binaryRecordFromAvro");
                return this;
            }

            public TypedDataset<T, O> build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new TypedDataset<T, O>(this);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_ENCODER) != 0) attributes.add("encoder");
                if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
                if ((initBits & INIT_BIT_OUTPUT_SUPPLIER) != 0) attributes.add("outputSupplier");
                return "Cannot build TypedDataset, some of required attributes are not set " + attributes;
            }
        }
    }
}
