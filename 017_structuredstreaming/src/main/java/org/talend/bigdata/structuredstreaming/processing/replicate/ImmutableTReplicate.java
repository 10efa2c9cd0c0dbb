package org.talend.bigdata.structuredstreaming.processing.replicate;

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

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TReplicate", generator = "Immutables")
@Immutable
public final class ImmutableTReplicate implements TReplicate {
    private final Boolean isTriggerSet;
    private final String triggerDuration;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private ImmutableTReplicate(Builder builder) {
        if (builder.isTriggerSet != null) {
            initShim.isTriggerSet(builder.isTriggerSet);
        }
        if (builder.triggerDuration != null) {
            initShim.triggerDuration(builder.triggerDuration);
        }
        this.isTriggerSet = initShim.isTriggerSet();
        this.triggerDuration = initShim.triggerDuration();
        this.initShim = null;
    }

    private ImmutableTReplicate(
            Boolean isTriggerSet,
            String triggerDuration) {
        this.isTriggerSet = isTriggerSet;
        this.triggerDuration = triggerDuration;
        this.initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "TReplicate", generator = "Immutables")
    private final class InitShim {
        private byte isTriggerSetBuildStage = STAGE_UNINITIALIZED;
        private Boolean isTriggerSet;

        Boolean isTriggerSet() {
            if (isTriggerSetBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (isTriggerSetBuildStage == STAGE_UNINITIALIZED) {
                isTriggerSetBuildStage = STAGE_INITIALIZING;
                this.isTriggerSet = Objects.requireNonNull(isTriggerSetInitialize(), "isTriggerSet");
                isTriggerSetBuildStage = STAGE_INITIALIZED;
            }
            return this.isTriggerSet;
        }

        void isTriggerSet(Boolean isTriggerSet) {
            this.isTriggerSet = isTriggerSet;
            isTriggerSetBuildStage = STAGE_INITIALIZED;
        }

        private byte triggerDurationBuildStage = STAGE_UNINITIALIZED;
        private String triggerDuration;

        String triggerDuration() {
            if (triggerDurationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (triggerDurationBuildStage == STAGE_UNINITIALIZED) {
                triggerDurationBuildStage = STAGE_INITIALIZING;
                this.triggerDuration = Objects.requireNonNull(triggerDurationInitialize(), "triggerDuration");
                triggerDurationBuildStage = STAGE_INITIALIZED;
            }
            return this.triggerDuration;
        }

        void triggerDuration(String triggerDuration) {
            this.triggerDuration = triggerDuration;
            triggerDurationBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (isTriggerSetBuildStage == STAGE_INITIALIZING) attributes.add("isTriggerSet");
            if (triggerDurationBuildStage == STAGE_INITIALIZING) attributes.add("triggerDuration");
            return "Cannot build TReplicate, attribute initializers form cycle " + attributes;
        }
    }

    private Boolean isTriggerSetInitialize() {
        return TReplicate.super.isTriggerSet();
    }

    private String triggerDurationInitialize() {
        return TReplicate.super.triggerDuration();
    }

    /**
     * @return The value of the {@code isTriggerSet} attribute
     */
    @Override
    public Boolean isTriggerSet() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.isTriggerSet()
                : this.isTriggerSet;
    }

    /**
     * @return The value of the {@code triggerDuration} attribute
     */
    @Override
    public String triggerDuration() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.triggerDuration()
                : this.triggerDuration;
    }

    /**
     * Copy the current immutable object with a value for the {@link TReplicate#isTriggerSet() isTriggerSet} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isTriggerSet
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableTReplicate withIsTriggerSet(Boolean value) {
        Boolean newValue = Objects.requireNonNull(value, "isTriggerSet");
        if (this.isTriggerSet.equals(newValue)) return this;
        return new ImmutableTReplicate(newValue, this.triggerDuration);
    }

    /**
     * Copy the current immutable object with a value for the {@link TReplicate#triggerDuration() triggerDuration} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for triggerDuration
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableTReplicate withTriggerDuration(String value) {
        String newValue = Objects.requireNonNull(value, "triggerDuration");
        if (this.triggerDuration.equals(newValue)) return this;
        return new ImmutableTReplicate(this.isTriggerSet, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTReplicate} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTReplicate
                && equalTo(0, (ImmutableTReplicate) another);
    }

    private boolean equalTo(int synthetic, ImmutableTReplicate another) {
        return isTriggerSet.equals(another.isTriggerSet)
                && triggerDuration.equals(another.triggerDuration);
    }

    /**
     * Computes a hash code from attributes: {@code isTriggerSet}, {@code triggerDuration}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + isTriggerSet.hashCode();
        h += (h << 5) + triggerDuration.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TReplicate} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("TReplicate")
                .omitNullValues()
                .add("isTriggerSet", isTriggerSet)
                .add("triggerDuration", triggerDuration)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link TReplicate} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable TReplicate instance
     */
    public static ImmutableTReplicate copyOf(TReplicate instance) {
        if (instance instanceof ImmutableTReplicate) {
            return (ImmutableTReplicate) instance;
        }
        return ImmutableTReplicate.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableTReplicate ImmutableTReplicate}.
     * <pre>
     * ImmutableTReplicate.builder()
     *    .isTriggerSet(Boolean) // optional {@link TReplicate#isTriggerSet() isTriggerSet}
     *    .triggerDuration(String) // optional {@link TReplicate#triggerDuration() triggerDuration}
     *    .build();
     * </pre>
     * @return A new ImmutableTReplicate builder
     */
    public static ImmutableTReplicate.Builder builder() {
        return new ImmutableTReplicate.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTReplicate ImmutableTReplicate}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TReplicate", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        @Nullable
        private Boolean isTriggerSet;
        @Nullable
        private String triggerDuration;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code TReplicate} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(TReplicate instance) {
            Objects.requireNonNull(instance, "instance");
            isTriggerSet(instance.isTriggerSet());
            triggerDuration(instance.triggerDuration());
            return this;
        }

        /**
         * Initializes the value for the {@link TReplicate#isTriggerSet() isTriggerSet} attribute.
         * @param isTriggerSet The value for isTriggerSet 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder isTriggerSet(Boolean isTriggerSet) {
            this.isTriggerSet = Objects.requireNonNull(isTriggerSet, "isTriggerSet");
            return this;
        }

        /**
         * Initializes the value for the {@link TReplicate#triggerDuration() triggerDuration} attribute.
         * @param triggerDuration The value for triggerDuration 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder triggerDuration(String triggerDuration) {
            this.triggerDuration = Objects.requireNonNull(triggerDuration, "triggerDuration");
            return this;
        }

        /**
         * Builds a new {@link ImmutableTReplicate ImmutableTReplicate}.
         * @return An immutable instance of TReplicate
         */
        public ImmutableTReplicate build() {
            return new ImmutableTReplicate(this);
        }
    }
}
