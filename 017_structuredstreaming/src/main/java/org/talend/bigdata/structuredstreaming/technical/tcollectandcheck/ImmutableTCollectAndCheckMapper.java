package org.talend.bigdata.structuredstreaming.technical.tcollectandcheck;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TCollectAndCheckMapper}.
 * <p>
 * Use the builder to create immutable instances: {@code ImmutableTCollectAndCheckMapper.builder()}. Use the static
 * factory method to create immutable instances: {@code ImmutableTCollectAndCheckMapper.of()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "TCollectAndCheckMapper", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableTCollectAndCheckMapper extends TCollectAndCheckMapper {
    private final StructType schema;
    private final String separator;

    private ImmutableTCollectAndCheckMapper(StructType schema) {
        this.schema = Objects.requireNonNull(schema, "schema");
        this.separator = Objects.requireNonNull(super.separator(), "separator");
    }

    private ImmutableTCollectAndCheckMapper(ImmutableTCollectAndCheckMapper.Builder builder) {
        this.schema = builder.schema;
        if (builder.separator != null) {
            this.separator = builder.separator;
        } else {
            this.separator = Objects.requireNonNull(super.separator(), "separator");
        }
    }

    private ImmutableTCollectAndCheckMapper(StructType schema, String separator) {
        this.schema = schema;
        this.separator = separator;
    }

    /**
     * @return The value of the {@code schema} attribute
     */
    @Override
    StructType schema() {
        return schema;
    }

    /**
     * @return The value of the {@code separator} attribute
     */
    @Override
    String separator() {
        return separator;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TCollectAndCheckMapper#schema() schema}
     * attribute. A shallow reference equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for schema
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTCollectAndCheckMapper withSchema(StructType value) {
        if (this.schema == value)
            return this;
        StructType newValue = Objects.requireNonNull(value, "schema");
        return new ImmutableTCollectAndCheckMapper(newValue, this.separator);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TCollectAndCheckMapper#separator() separator}
     * attribute. A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for separator
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTCollectAndCheckMapper withSeparator(String value) {
        String newValue = Objects.requireNonNull(value, "separator");
        if (this.separator.equals(newValue))
            return this;
        return new ImmutableTCollectAndCheckMapper(this.schema, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTCollectAndCheckMapper} that have equal attribute
     * values.
     * 
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another)
            return true;
        return another instanceof ImmutableTCollectAndCheckMapper
                && equalTo(0, (ImmutableTCollectAndCheckMapper) another);
    }

    private boolean equalTo(int synthetic, ImmutableTCollectAndCheckMapper another) {
        return schema.equals(another.schema) && separator.equals(another.separator);
    }

    /**
     * Computes a hash code from attributes: {@code schema}, {@code separator}.
     * 
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + schema.hashCode();
        h += (h << 5) + separator.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TCollectAndCheckMapper} with attribute values.
     * 
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("TCollectAndCheckMapper")
                .omitNullValues()
                .add("schema", schema)
                .add("separator", separator)
                .toString();
    }

    /**
     * Construct a new immutable {@code TCollectAndCheckMapper} instance.
     * 
     * @param schema The value for the {@code schema} attribute
     * @return An immutable TCollectAndCheckMapper instance
     */
    public static ImmutableTCollectAndCheckMapper of(StructType schema) {
        return new ImmutableTCollectAndCheckMapper(schema);
    }

    /**
     * Creates an immutable copy of a {@link TCollectAndCheckMapper} value. Uses accessors to get values to initialize
     * the new immutable instance. If an instance is already immutable, it is returned as is.
     * 
     * @param instance The instance to copy
     * @return A copied immutable TCollectAndCheckMapper instance
     */
    public static ImmutableTCollectAndCheckMapper copyOf(TCollectAndCheckMapper instance) {
        if (instance instanceof ImmutableTCollectAndCheckMapper) {
            return (ImmutableTCollectAndCheckMapper) instance;
        }
        return ImmutableTCollectAndCheckMapper.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableTCollectAndCheckMapper ImmutableTCollectAndCheckMapper}.
     * 
     * <pre>
     * ImmutableTCollectAndCheckMapper.builder()
     *    .schema(org.apache.spark.sql.types.StructType) // required {@link TCollectAndCheckMapper#schema() schema}
     *    .separator(String) // optional {@link TCollectAndCheckMapper#separator() separator}
     *    .build();
     * </pre>
     * 
     * @return A new ImmutableTCollectAndCheckMapper builder
     */
    public static ImmutableTCollectAndCheckMapper.Builder builder() {
        return new ImmutableTCollectAndCheckMapper.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTCollectAndCheckMapper ImmutableTCollectAndCheckMapper}. Initialize
     * attributes and then invoke the {@link #build()} method to create an immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead
     * used immediately to create instances.</em>
     */
    @Generated(from = "TCollectAndCheckMapper", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_SCHEMA = 0x1L;
        private long initBits = 0x1L;

        private @Nullable StructType schema;
        private @Nullable String separator;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code TCollectAndCheckMapper} instance. Regular
         * attribute values will be replaced with those from the given instance. Absent optional values will not replace
         * present values.
         * 
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder from(TCollectAndCheckMapper instance) {
            Objects.requireNonNull(instance, "instance");
            schema(instance.schema());
            separator(instance.separator());
            return this;
        }

        /**
         * Initializes the value for the {@link TCollectAndCheckMapper#schema() schema} attribute.
         * 
         * @param schema The value for schema
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder schema(StructType schema) {
            this.schema = Objects.requireNonNull(schema, "schema");
            initBits &= ~INIT_BIT_SCHEMA;
            return this;
        }

        /**
         * Initializes the value for the {@link TCollectAndCheckMapper#separator() separator} attribute.
         * <p>
         * <em> If not set, this attribute will have a default value as returned by the initializer of
         * {@link TCollectAndCheckMapper#separator() separator}.</em>
         * 
         * @param separator The value for separator
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder separator(String separator) {
            this.separator = Objects.requireNonNull(separator, "separator");
            return this;
        }

        /**
         * Builds a new {@link ImmutableTCollectAndCheckMapper ImmutableTCollectAndCheckMapper}.
         * 
         * @return An immutable instance of TCollectAndCheckMapper
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableTCollectAndCheckMapper build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableTCollectAndCheckMapper(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_SCHEMA) != 0)
                attributes.add("schema");
            return "Cannot build TCollectAndCheckMapper, some of required attributes are not set " + attributes;
        }
    }
}
