package org.talend.bigdata.structuredstreaming.processing.filtering;

import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Generated;

@Generated(from = "TFilterRow", generator = "Immutables")
@ParametersAreNonnullByDefault
public final class ImmutableTFilterRow {
  private ImmutableTFilterRow() {}
  /**
   * Immutable implementation of {@link TFilterRow.Dataframe}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTFilterRow.Dataframe.builder()}.
   */
  @Generated(from = "TFilterRow.Dataframe", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class Dataframe extends TFilterRow.Dataframe {
    private final Dataset<Row> inputDataset;
    private final Column filterCondition;
    private final boolean generateReject;

    private Dataframe(
        Dataset<Row> inputDataset,
        Column filterCondition,
        boolean generateReject) {
      this.inputDataset = Objects.requireNonNull(inputDataset, "inputDataset");
      this.filterCondition = Objects.requireNonNull(filterCondition, "filterCondition");
      this.generateReject = generateReject;
    }

    private Dataframe(Builder builder) {
      this.inputDataset = builder.inputDataset;
      this.filterCondition = builder.filterCondition;
      this.generateReject = builder.generateRejectIsSet()
          ? builder.generateReject
          : super.generateReject();
    }

    private Dataframe(
        Dataframe original,
        Dataset<Row> inputDataset,
        Column filterCondition,
        boolean generateReject) {
      this.inputDataset = inputDataset;
      this.filterCondition = filterCondition;
      this.generateReject = generateReject;
    }

    /**
     * @return The value of the {@code inputDataset} attribute
     */
    @Override
    public Dataset<Row> inputDataset() {
      return inputDataset;
    }

    /**
     * @return The value of the {@code filterCondition} attribute
     */
    @Override
    public Column filterCondition() {
      return filterCondition;
    }

    /**
     * @return The value of the {@code generateReject} attribute
     */
    @Override
    public boolean generateReject() {
      return generateReject;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TFilterRow.Dataframe#inputDataset() inputDataset} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for inputDataset
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withInputDataset(Dataset<Row> value) {
      if (this.inputDataset == value) return this;
      Dataset<Row> newValue = Objects.requireNonNull(value, "inputDataset");
      return new Dataframe(this, newValue, this.filterCondition, this.generateReject);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TFilterRow.Dataframe#filterCondition() filterCondition} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for filterCondition
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withFilterCondition(Column value) {
      if (this.filterCondition == value) return this;
      Column newValue = Objects.requireNonNull(value, "filterCondition");
      return new Dataframe(this, this.inputDataset, newValue, this.generateReject);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TFilterRow.Dataframe#generateReject() generateReject} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for generateReject
     * @return A modified copy of the {@code this} object
     */
    public final Dataframe withGenerateReject(boolean value) {
      if (this.generateReject == value) return this;
      return new Dataframe(this, this.inputDataset, this.filterCondition, value);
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
          && filterCondition.equals(another.filterCondition)
          && generateReject == another.generateReject;
    }

    /**
     * Computes a hash code from attributes: {@code inputDataset}, {@code filterCondition}, {@code generateReject}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + inputDataset.hashCode();
      h += (h << 5) + filterCondition.hashCode();
      h += (h << 5) + Booleans.hashCode(generateReject);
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
          .add("filterCondition", filterCondition)
          .add("generateReject", generateReject)
          .toString();
    }

    private static final long FILTERED_DATASET_LAZY_INIT_BIT = 0x1L;
    private static final long REJECTED_DATASET_LAZY_INIT_BIT = 0x2L;
    private static final long FILTER_DESCRIPTION_LAZY_INIT_BIT = 0x4L;
    private transient volatile long lazyInitBitmap;

    private transient Dataset<Row> filteredDataset;

    /**
     * @return The computed-at-most-once value of the {@code filteredDataset} attribute
     */
    @Override
    public Dataset<Row> getFilteredDataset() {
      if ((lazyInitBitmap & FILTERED_DATASET_LAZY_INIT_BIT) == 0) {
        synchronized (this) {
          if ((lazyInitBitmap & FILTERED_DATASET_LAZY_INIT_BIT) == 0) {
            this.filteredDataset = Objects.requireNonNull(super.getFilteredDataset(), "filteredDataset");
            lazyInitBitmap |= FILTERED_DATASET_LAZY_INIT_BIT;
          }
        }
      }
      return filteredDataset;
    }

    private transient Dataset<Row> rejectedDataset;

    /**
     * @return The computed-at-most-once value of the {@code rejectedDataset} attribute
     */
    @Override
    public Dataset<Row> getRejectedDataset() {
      if ((lazyInitBitmap & REJECTED_DATASET_LAZY_INIT_BIT) == 0) {
        synchronized (this) {
          if ((lazyInitBitmap & REJECTED_DATASET_LAZY_INIT_BIT) == 0) {
            this.rejectedDataset = Objects.requireNonNull(super.getRejectedDataset(), "rejectedDataset");
            lazyInitBitmap |= REJECTED_DATASET_LAZY_INIT_BIT;
          }
        }
      }
      return rejectedDataset;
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
     * @param filterCondition The value for the {@code filterCondition} attribute
     * @param generateReject The value for the {@code generateReject} attribute
     * @return An immutable Dataframe instance
     */
    public static Dataframe of(Dataset<Row> inputDataset, Column filterCondition, boolean generateReject) {
      return new Dataframe(inputDataset, filterCondition, generateReject);
    }

    /**
     * Creates an immutable copy of a {@link TFilterRow.Dataframe} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Dataframe instance
     */
    public static Dataframe copyOf(TFilterRow.Dataframe instance) {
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
     * ImmutableTFilterRow.Dataframe.builder()
     *    .inputDataset(org.apache.spark.sql.Dataset&amp;lt;org.apache.spark.sql.Row&amp;gt;) // required {@link TFilterRow.Dataframe#inputDataset() inputDataset}
     *    .filterCondition(org.apache.spark.sql.Column) // required {@link TFilterRow.Dataframe#filterCondition() filterCondition}
     *    .generateReject(boolean) // optional {@link TFilterRow.Dataframe#generateReject() generateReject}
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
    @Generated(from = "TFilterRow.Dataframe", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_INPUT_DATASET = 0x1L;
      private static final long INIT_BIT_FILTER_CONDITION = 0x2L;
      private static final long OPT_BIT_GENERATE_REJECT = 0x1L;
      private long initBits = 0x3L;
      private long optBits;

      private @Nullable Dataset<Row> inputDataset;
      private @Nullable Column filterCondition;
      private boolean generateReject;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code TFilterRow.Dataframe} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder from(TFilterRow.Dataframe instance) {
        Objects.requireNonNull(instance, "instance");
        inputDataset(instance.inputDataset());
        filterCondition(instance.filterCondition());
        generateReject(instance.generateReject());
        return this;
      }

      /**
       * Initializes the value for the {@link TFilterRow.Dataframe#inputDataset() inputDataset} attribute.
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
       * Initializes the value for the {@link TFilterRow.Dataframe#filterCondition() filterCondition} attribute.
       * @param filterCondition The value for filterCondition 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder filterCondition(Column filterCondition) {
        this.filterCondition = Objects.requireNonNull(filterCondition, "filterCondition");
        initBits &= ~INIT_BIT_FILTER_CONDITION;
        return this;
      }

      /**
       * Initializes the value for the {@link TFilterRow.Dataframe#generateReject() generateReject} attribute.
       * If not set, this attribute will have a default value as returned by the initializer of {@link TFilterRow.Dataframe#generateReject() generateReject}.
       * @param generateReject The value for generateReject 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder generateReject(boolean generateReject) {
        this.generateReject = generateReject;
        optBits |= OPT_BIT_GENERATE_REJECT;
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

      private boolean generateRejectIsSet() {
        return (optBits & OPT_BIT_GENERATE_REJECT) != 0;
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_INPUT_DATASET) != 0) attributes.add("inputDataset");
        if ((initBits & INIT_BIT_FILTER_CONDITION) != 0) attributes.add("filterCondition");
        return "Cannot build Dataframe, some of required attributes are not set " + attributes;
      }
    }
  }
}
