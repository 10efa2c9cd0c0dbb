package org.talend.bigdata.structuredstreaming.processing.filtering;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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

@Generated(from = "TFilterColumns", generator = "Immutables")
@ParametersAreNonnullByDefault
public final class ImmutableTFilterColumns {
  private ImmutableTFilterColumns() {}
  /**
   * Immutable implementation of {@link TFilterColumns.Dataframe}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTFilterColumns.Dataframe.builder()}.
   */
  @Generated(from = "TFilterColumns.Dataframe", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class Dataframe extends TFilterColumns.Dataframe {
    private final Dataset<Row> inputDataset;
    private final ImmutableList<String> columnNames;

    private Dataframe(Dataset<Row> inputDataset, Iterable<String> columnNames) {
      this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
      this.columnNames = ImmutableList.copyOf(columnNames);
    }

    private Dataframe(Builder builder) {
      this.inputDataset = builder.inputDataset;
      this.columnNames = builder.columnNamesIsSet()
          ? builder.columnNames.build()
          : ImmutableList.copyOf(super.columnNames());
    }

    private Dataframe(Dataframe original, Dataset<Row> inputDataset, ImmutableList<String> columnNames) {
      this.inputDataset = inputDataset;
      this.columnNames = columnNames;
    }

    /**
     * @return The value of the {@code inputDataset} attribute
     */
    @Override
    public Dataset<Row> inputDataset() {
      return inputDataset;
    }

    /**
     * @return The value of the {@code columnNames} attribute
     */
    @Override
    public ImmutableList<String> columnNames() {
      return columnNames;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TFilterColumns.Dataframe#inputDataset() inputDataset} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new Dataframe(this, newValue, this.columnNames);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TFilterColumns.Dataframe#columnNames() columnNames}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withColumnNames(String... elements) {
      ImmutableList<String> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this, this.inputDataset, newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link TFilterColumns.Dataframe#columnNames() columnNames}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of columnNames elements to set
     * @return A modified copy of {@code this} object
     */
    public final Dataframe withColumnNames(Iterable<String> elements) {
      if (this.columnNames == elements) return this;
      ImmutableList<String> newValue = ImmutableList.copyOf(elements);
      return new Dataframe(this, this.inputDataset, newValue);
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
          && columnNames.equals(another.columnNames);
    }

    /**
     * Computes a hash code from attributes: {@code inputDataset}, {@code columnNames}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + inputDataset.hashCode();
      h += (h << 5) + columnNames.hashCode();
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
          .add("columnNames", columnNames)
          .toString();
    }

    private static final long FILTER_COLUMNS_LAZY_INIT_BIT = 0x1L;
    private static final long FILTER_DESCRIPTION_LAZY_INIT_BIT = 0x2L;
    private transient volatile long lazyInitBitmap;

    private transient Dataset<Row> filterColumns;

    /**
     * @return The computed-at-most-once value of the {@code filterColumns} attribute
     */
    @Override
    public Dataset<Row> filterColumns() {
      if ((lazyInitBitmap & FILTER_COLUMNS_LAZY_INIT_BIT) == 0) {
        synchronized (this) {
          if ((lazyInitBitmap & FILTER_COLUMNS_LAZY_INIT_BIT) == 0) {
            this.filterColumns = Objects.requireNonNull(super.filterColumns(), "filterColumns");
            lazyInitBitmap |= FILTER_COLUMNS_LAZY_INIT_BIT;
          }
        }
      }
      return filterColumns;
    }

    private transient String filterDescription;

    /**
     * @return The computed-at-most-once value of the {@code filterDescription} attribute
     */
    @Override
    public String getFilterDescription() {
      if ((lazyInitBitmap & FILTER_DESCRIPTION_LAZY_INIT_BIT) == 0) {
        synchronized (this) {
          if ((lazyInitBitmap & FILTER_DESCRIPTION_LAZY_INIT_BIT) == 0) {
            this.filterDescription = Objects.requireNonNull(super.getFilterDescription(), "filterDescription");
            lazyInitBitmap |= FILTER_DESCRIPTION_LAZY_INIT_BIT;
          }
        }
      }
      return filterDescription;
    }

    /**
     * Construct a new immutable {@code Dataframe} instance.
     * @param inputDataset The value for the {@code inputDataset} attribute
     * @param columnNames The value for the {@code columnNames} attribute
     * @return An immutable Dataframe instance
     */
    public static Dataframe of(Dataset<Row> inputDataset, List<String> columnNames) {
      return of(inputDataset, (Iterable<String>) columnNames);
    }

    /**
     * Construct a new immutable {@code Dataframe} instance.
     * @param inputDataset The value for the {@code inputDataset} attribute
     * @param columnNames The value for the {@code columnNames} attribute
     * @return An immutable Dataframe instance
     */
    public static Dataframe of(Dataset<Row> inputDataset, Iterable<String> columnNames) {
      return new Dataframe(inputDataset, columnNames);
    }

    /**
     * Creates an immutable copy of a {@link TFilterColumns.Dataframe} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Dataframe instance
     */
    public static Dataframe copyOf(TFilterColumns.Dataframe instance) {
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
     * ImmutableTFilterColumns.Dataframe.builder()
     *    .inputDataset(org.apache.spark.sql.Dataset&amp;lt;org.apache.spark.sql.Row&amp;gt;) // required {@link TFilterColumns.Dataframe#inputDataset() inputDataset}
     *    .addColumnNames|addAllColumnNames(String) // {@link TFilterColumns.Dataframe#columnNames() columnNames} elements
     *    .build();
     * </pre>
     * @return A new Dataframe builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link Dataframe Dataframe}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TFilterColumns.Dataframe", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private static final long OPT_BIT_COLUMN_NAMES = 0x1L;
      private long initBits = 0x1L;
      private long optBits;

      private @Nullable Dataset<Row> inputDataset;
      private ImmutableList.Builder<String> columnNames = ImmutableList. builder();

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code TFilterColumns.Dataframe} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TFilterColumns.Dataframe instance) {
        Objects.requireNonNull(instance, "instance");
        inputDataset(instance.inputDataset());
        addAllColumnNames(instance.columnNames());
        return this;
      }

      /**
       * Initializes the value for the {@link TFilterColumns.Dataframe#inputDataset() inputDataset} attribute.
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
       * Adds one element to {@link TFilterColumns.Dataframe#columnNames() columnNames} list.
       * @param element A columnNames element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addColumnNames(String element) {
        this.columnNames.add(element);
        optBits |= OPT_BIT_COLUMN_NAMES;
        return this;
      }

      /**
       * Adds elements to {@link TFilterColumns.Dataframe#columnNames() columnNames} list.
       * @param elements An array of columnNames elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addColumnNames(String... elements) {
        this.columnNames.add(elements);
        optBits |= OPT_BIT_COLUMN_NAMES;
        return this;
      }


      /**
       * Sets or replaces all elements for {@link TFilterColumns.Dataframe#columnNames() columnNames} list.
       * @param elements An iterable of columnNames elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder columnNames(Iterable<String> elements) {
        this.columnNames = ImmutableList. builder();
        return addAllColumnNames(elements);
      }

      /**
       * Adds elements to {@link TFilterColumns.Dataframe#columnNames() columnNames} list.
       * @param elements An iterable of columnNames elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAllColumnNames(Iterable<String> elements) {
        this.columnNames.addAll(elements);
        optBits |= OPT_BIT_COLUMN_NAMES;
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

      private boolean columnNamesIsSet() {
        return (optBits & OPT_BIT_COLUMN_NAMES) != 0;
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        return "Cannot build Dataframe, some of required attributes are not set " + attributes;
      }
    }
  }
}
