package org.talend.bigdata.structuredstreaming.processing.fields;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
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
@Generated(from = "TWriteAvroFields", generator = "Immutables")
public final class ImmutableTWriteAvroFields {
  private ImmutableTWriteAvroFields() {
  }

  /**
   * Immutable implementation of {@link TWriteAvroFields.Dataframe}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTWriteAvroFields.Dataframe.builder()}.
   */
  @CheckReturnValue
  @Generated(from = "TWriteAvroFields.Dataframe", generator = "Immutables")
  @Immutable
  public static final class Dataframe extends TWriteAvroFields.Dataframe {
    private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
    private final StructType outputRowStruct;
    private final StructType stringTypedOutputRowStruct;
    private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
    private final Dataset<Row> inputDataset;
    private final @Nullable String partitionKeyColumn;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private Dataframe(
        ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
        Dataset<Row> inputDataset,
        @Nullable String partitionKeyColumn) {
          this.schemaFieldDescriptions = schemaFieldDescriptions;
          this.inputDataset = inputDataset;
          this.partitionKeyColumn = partitionKeyColumn;
          this.outputRowStruct = initShim.getOutputRowStruct();
          this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
          this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
          this.initShim = null;
        }

      @Generated(from = "TWriteAvroFields.Dataframe", generator = "Immutables")
      private final class InitShim {
      private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
      private StructType outputRowStruct;

      StructType getOutputRowStruct() {
        if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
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
        if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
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
        if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
          schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
          this.schemaFieldDescriptionsMap = Objects.requireNonNull(Dataframe.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
          schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
        }
        return this.schemaFieldDescriptionsMap;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
        if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
        if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
        return "Cannot build Dataframe, attribute initializers form cycle " + attributes;
      }
    }    private transient volatile InitShim initShim = new InitShim();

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
    Dataset<Row> inputDataset() {
      return inputDataset;
    }

    @Override
    Optional<String> partitionKeyColumn() {
      return Optional.ofNullable(partitionKeyColumn);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteAvroFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(newValue, this.inputDataset, this.partitionKeyColumn);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteAvroFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of schemaFieldDescriptions elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      if (this.schemaFieldDescriptions == elements) return this;
      ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(newValue, this.inputDataset, this.partitionKeyColumn);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TWriteAvroFields.Dataframe#inputDataset() inputDataset} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new Dataframe(this.schemaFieldDescriptions, newValue, this.partitionKeyColumn);
    }

    /**
     * Copy the current immutable object by setting a <b>present</b> value for the optional {@link TWriteAvroFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for partitionKeyColumn
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withPartitionKeyColumn(String value) {
      String newValue = Objects.requireNonNull(value, "partitionKeyColumn");
      if (Objects.equals(this.partitionKeyColumn, newValue)) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.inputDataset, newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link TWriteAvroFields.Dataframe#partitionKeyColumn() partitionKeyColumn} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for partitionKeyColumn
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withPartitionKeyColumn(Optional<String> optional) {
      @Nullable String value = optional.orElse(null);
      if (Objects.equals(this.partitionKeyColumn, value)) return this;
      return new Dataframe(this.schemaFieldDescriptions, this.inputDataset, value);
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
      return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
          && outputRowStruct.equals(another.outputRowStruct)
          && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
          && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
          && inputDataset.equals(another.inputDataset)
          && Objects.equals(partitionKeyColumn, another.partitionKeyColumn);
    }

    /**
     * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code inputDataset}, {@code partitionKeyColumn}.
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
      h += (h << 5) + Objects.hashCode(partitionKeyColumn);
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
          .add("schemaFieldDescriptions", schemaFieldDescriptions)
          .add("outputRowStruct", outputRowStruct)
          .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
          .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
          .add("inputDataset", inputDataset)
          .add("partitionKeyColumn", partitionKeyColumn)
          .toString();
    }


    private static final long BINARY_RECORD_FROM_AVRO_LAZY_INIT_BIT = 0x1L;
    private transient volatile long lazyInitBitmap;
    private transient Dataset<Row> binaryRecordFromAvro;

    /**
     * @return lazy initialized value of binaryRecordFromAvro.
     */
    @Override
    public Dataset<Row> getBinaryRecordFromAvro() {
      if ((lazyInitBitmap & BINARY_RECORD_FROM_AVRO_LAZY_INIT_BIT) == 0) {
        synchronized(this) {
          if ((lazyInitBitmap & BINARY_RECORD_FROM_AVRO_LAZY_INIT_BIT) == 0) {
            this.binaryRecordFromAvro = Objects.requireNonNull(super.getBinaryRecordFromAvro(), "binaryRecordFromAvro");
            lazyInitBitmap |= BINARY_RECORD_FROM_AVRO_LAZY_INIT_BIT;
          }
        }
      }
      return binaryRecordFromAvro;
    }

    /**
     * Creates an immutable copy of a {@link TWriteAvroFields.Dataframe} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Dataframe instance
     */
    public static Dataframe copyOf(TWriteAvroFields.Dataframe instance) {
      if (instance instanceof Dataframe) {
        return (Dataframe) instance;
      }
      return Dataframe.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableTWriteAvroFields.Dataframe Dataframe}.
     * <pre>
     * ImmutableTWriteAvroFields.Dataframe.builder()
     *    .addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(org.talend.bigdata.common.Component.SchemaFieldDescription) // {@link TWriteAvroFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} elements
     *    .inputDataset(org.apache.spark.sql.Dataset&lt;org.apache.spark.sql.Row&gt;) // required {@link TWriteAvroFields.Dataframe#inputDataset() inputDataset}
     *    .partitionKeyColumn(String) // optional {@link TWriteAvroFields.Dataframe#partitionKeyColumn() partitionKeyColumn}
     *    .build();
     * </pre>
     * @return A new Dataframe builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTWriteAvroFields.Dataframe Dataframe}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TWriteAvroFields.Dataframe", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private long initBits = 0x1L;

      private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
      private @Nullable Dataset<Row> inputDataset;
      private @Nullable String partitionKeyColumn;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code org.talend.bigdata.common.Component.WithSchemaDescription} instance. Regular attribute values will be replaced with those from the given instance. Absent optional values will not replace present values. Collection elements and entries will be added, not replaced.
       *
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
       * Fill a builder with attribute values from the provided {@code TWriteAvroFields.Dataframe} instance. Regular attribute values will be replaced with those from the given instance. Absent optional values will not replace present values. Collection elements and entries will be added, not replaced.
       *
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder from(TWriteAvroFields.Dataframe instance) {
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
        if (object instanceof TWriteAvroFields.Dataframe) {
          TWriteAvroFields.Dataframe instance = (TWriteAvroFields.Dataframe) object;
          if ((bits & 0x1L) == 0) {
            addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
            bits |= 0x1L;
          }
          inputDataset(instance.inputDataset());
          Optional<String> partitionKeyColumnOptional = instance.partitionKeyColumn();
          if (partitionKeyColumnOptional.isPresent()) {
            partitionKeyColumn(partitionKeyColumnOptional);
          }
        }
      }

      /**
       * Adds one element to {@link TWriteAvroFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param element A schemaFieldDescriptions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
        this.schemaFieldDescriptions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link TWriteAvroFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An array of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
        this.schemaFieldDescriptions.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TWriteAvroFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions = ImmutableList.builder();
        return addAllSchemaFieldDescriptions(elements);
      }

      /**
       * Adds elements to {@link TWriteAvroFields.Dataframe#schemaFieldDescriptions() schemaFieldDescriptions} list.
       * @param elements An iterable of schemaFieldDescriptions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
        this.schemaFieldDescriptions.addAll(elements);
        return this;
      }

      /**
       * Initializes the value for the {@link TWriteAvroFields.Dataframe#inputDataset() inputDataset} attribute.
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
       * Initializes the optional value {@link TWriteAvroFields.Dataframe#partitionKeyColumn() partitionKeyColumn} to partitionKeyColumn.
       * @param partitionKeyColumn The value for partitionKeyColumn
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder partitionKeyColumn(String partitionKeyColumn) {
        this.partitionKeyColumn = Objects.requireNonNull(partitionKeyColumn, "partitionKeyColumn");
        return this;
      }

      /**
       * Initializes the optional value {@link TWriteAvroFields.Dataframe#partitionKeyColumn() partitionKeyColumn} to partitionKeyColumn.
       * @param partitionKeyColumn The optional value partitionKeyColumn
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder partitionKeyColumn(Optional<String> partitionKeyColumn) {
        this.partitionKeyColumn = partitionKeyColumn.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link ImmutableTWriteAvroFields.Dataframe Dataframe}.
       * @return An immutable instance of Dataframe
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Dataframe build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Dataframe(schemaFieldDescriptions.build(), inputDataset, partitionKeyColumn);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        return "Cannot build Dataframe, some of required attributes are not set " + attributes;
      }
    }
  }
}
