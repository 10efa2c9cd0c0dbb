package org.talend.bigdata.structuredstreaming.technical.tcollectandcheck;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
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

import org.apache.logging.log4j.Logger;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TCollectAndCheckWriter}.
 * <p>
 * Use the builder to create immutable instances: {@code ImmutableTCollectAndCheckWriter.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "TCollectAndCheckWriter", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableTCollectAndCheckWriter extends TCollectAndCheckWriter {
    private final Logger logger;
    private final String componentName;
    private final ImmutableList<String> referenceDataList;
    private final boolean keepReferenceOrder;

    private ImmutableTCollectAndCheckWriter(ImmutableTCollectAndCheckWriter.Builder builder) {
        this.logger = builder.logger;
        if (builder.componentName != null) {
            initShim.componentName(builder.componentName);
        }
        if (builder.referenceDataListIsSet()) {
            initShim.referenceDataList(builder.referenceDataList.build());
        }
        if (builder.keepReferenceOrderIsSet()) {
            initShim.keepReferenceOrder(builder.keepReferenceOrder);
        }
        this.componentName = initShim.componentName();
        this.referenceDataList = initShim.referenceDataList();
        this.keepReferenceOrder = initShim.keepReferenceOrder();
        this.initShim = null;
    }

    private ImmutableTCollectAndCheckWriter(
            Logger logger,
            String componentName,
            ImmutableList<String> referenceDataList,
            boolean keepReferenceOrder) {
        this.logger = logger;
        this.componentName = componentName;
        this.referenceDataList = referenceDataList;
        this.keepReferenceOrder = keepReferenceOrder;
        this.initShim = null;
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    @SuppressWarnings("Immutable")
    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "TCollectAndCheckWriter", generator = "Immutables")
    private final class InitShim {
        private byte componentNameBuildStage = STAGE_UNINITIALIZED;
        private String componentName;

        String componentName() {
            if (componentNameBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(formatInitCycleMessage());
            if (componentNameBuildStage == STAGE_UNINITIALIZED) {
                componentNameBuildStage = STAGE_INITIALIZING;
                this.componentName = Objects.requireNonNull(
                        ImmutableTCollectAndCheckWriter.super.componentName(), "componentName");
                componentNameBuildStage = STAGE_INITIALIZED;
            }
            return this.componentName;
        }

        void componentName(String componentName) {
            this.componentName = componentName;
            componentNameBuildStage = STAGE_INITIALIZED;
        }

        private byte referenceDataListBuildStage = STAGE_UNINITIALIZED;
        private ImmutableList<String> referenceDataList;

        ImmutableList<String> referenceDataList() {
            if (referenceDataListBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(formatInitCycleMessage());
            if (referenceDataListBuildStage == STAGE_UNINITIALIZED) {
                referenceDataListBuildStage = STAGE_INITIALIZING;
                this.referenceDataList = ImmutableList.copyOf(
                        ImmutableTCollectAndCheckWriter.super.referenceDataList());
                referenceDataListBuildStage = STAGE_INITIALIZED;
            }
            return this.referenceDataList;
        }

        void referenceDataList(ImmutableList<String> referenceDataList) {
            this.referenceDataList = referenceDataList;
            referenceDataListBuildStage = STAGE_INITIALIZED;
        }

        private byte keepReferenceOrderBuildStage = STAGE_UNINITIALIZED;
        private boolean keepReferenceOrder;

        boolean keepReferenceOrder() {
            if (keepReferenceOrderBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(formatInitCycleMessage());
            if (keepReferenceOrderBuildStage == STAGE_UNINITIALIZED) {
                keepReferenceOrderBuildStage = STAGE_INITIALIZING;
                this.keepReferenceOrder =
                        ImmutableTCollectAndCheckWriter.super.keepReferenceOrder();
                keepReferenceOrderBuildStage = STAGE_INITIALIZED;
            }
            return this.keepReferenceOrder;
        }

        void keepReferenceOrder(boolean keepReferenceOrder) {
            this.keepReferenceOrder = keepReferenceOrder;
            keepReferenceOrderBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (componentNameBuildStage == STAGE_INITIALIZING)
                attributes.add("componentName");
            if (referenceDataListBuildStage == STAGE_INITIALIZING)
                attributes.add("referenceDataList");
            if (keepReferenceOrderBuildStage == STAGE_INITIALIZING)
                attributes.add("keepReferenceOrder");
            return "Cannot build TCollectAndCheckWriter, attribute initializers form cycle " + attributes;
        }
    }

    /**
     * @return The value of the {@code logger} attribute
     */
    @Override
    Logger getLogger() {
        return logger;
    }

    /**
     * @return The value of the {@code componentName} attribute
     */
    @Override
    String componentName() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.componentName()
                : this.componentName;
    }

    /**
     * @return The value of the {@code referenceDataList} attribute
     */
    @Override
    ImmutableList<String> referenceDataList() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.referenceDataList()
                : this.referenceDataList;
    }

    /**
     * @return The value of the {@code keepReferenceOrder} attribute
     */
    @Override
    boolean keepReferenceOrder() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.keepReferenceOrder()
                : this.keepReferenceOrder;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TCollectAndCheckWriter#getLogger() logger}
     * attribute. A shallow reference equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for logger
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTCollectAndCheckWriter withLogger(Logger value) {
        if (this.logger == value)
            return this;
        Logger newValue = Objects.requireNonNull(value, "logger");
        return new ImmutableTCollectAndCheckWriter(
                newValue,
                this.componentName,
                this.referenceDataList,
                this.keepReferenceOrder);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TCollectAndCheckWriter#componentName()
     * componentName} attribute. A value equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for componentName
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTCollectAndCheckWriter withComponentName(String value) {
        String newValue = Objects.requireNonNull(value, "componentName");
        if (this.componentName.equals(newValue))
            return this;
        return new ImmutableTCollectAndCheckWriter(this.logger, newValue, this.referenceDataList,
                this.keepReferenceOrder);
    }

    /**
     * Copy the current immutable object with elements that replace the content of the
     * {@link TCollectAndCheckWriter#referenceDataList() referenceDataList} attribute.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableTCollectAndCheckWriter withReferenceDataList(String... elements) {
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return new ImmutableTCollectAndCheckWriter(
                this.logger,
                this.componentName,
                newValue,
                this.keepReferenceOrder);
    }

    /**
     * Copy the current immutable object with elements that replace the content of the
     * {@link TCollectAndCheckWriter#referenceDataList() referenceDataList} attribute. A shallow reference equality
     * check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param elements An iterable of referenceDataList elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableTCollectAndCheckWriter withReferenceDataList(Iterable<String> elements) {
        if (this.referenceDataList == elements)
            return this;
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return new ImmutableTCollectAndCheckWriter(
                this.logger,
                this.componentName,
                newValue,
                this.keepReferenceOrder);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link TCollectAndCheckWriter#keepReferenceOrder() keepReferenceOrder} attribute. A value equality check is used
     * to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for keepReferenceOrder
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTCollectAndCheckWriter withKeepReferenceOrder(boolean value) {
        if (this.keepReferenceOrder == value)
            return this;
        return new ImmutableTCollectAndCheckWriter(
                this.logger,
                this.componentName,
                this.referenceDataList,
                value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTCollectAndCheckWriter} that have equal attribute
     * values.
     * 
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another)
            return true;
        return another instanceof ImmutableTCollectAndCheckWriter
                && equalTo(0, (ImmutableTCollectAndCheckWriter) another);
    }

    private boolean equalTo(int synthetic, ImmutableTCollectAndCheckWriter another) {
        return logger.equals(another.logger)
                && componentName.equals(another.componentName)
                && referenceDataList.equals(another.referenceDataList)
                && keepReferenceOrder == another.keepReferenceOrder;
    }

    /**
     * Computes a hash code from attributes: {@code logger}, {@code componentName}, {@code referenceDataList},
     * {@code keepReferenceOrder}.
     * 
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + logger.hashCode();
        h += (h << 5) + componentName.hashCode();
        h += (h << 5) + referenceDataList.hashCode();
        h += (h << 5) + Booleans.hashCode(keepReferenceOrder);
        return h;
    }

    /**
     * Prints the immutable value {@code TCollectAndCheckWriter} with attribute values.
     * 
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("TCollectAndCheckWriter")
                .omitNullValues()
                .add("logger", logger)
                .add("componentName", componentName)
                .add("referenceDataList", referenceDataList)
                .add("keepReferenceOrder", keepReferenceOrder)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link TCollectAndCheckWriter} value. Uses accessors to get values to initialize
     * the new immutable instance. If an instance is already immutable, it is returned as is.
     * 
     * @param instance The instance to copy
     * @return A copied immutable TCollectAndCheckWriter instance
     */
    public static ImmutableTCollectAndCheckWriter copyOf(TCollectAndCheckWriter instance) {
        if (instance instanceof ImmutableTCollectAndCheckWriter) {
            return (ImmutableTCollectAndCheckWriter) instance;
        }
        return ImmutableTCollectAndCheckWriter.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableTCollectAndCheckWriter ImmutableTCollectAndCheckWriter}.
     * 
     * <pre>
     * ImmutableTCollectAndCheckWriter.builder()
     *    .logger(org.apache.logging.log4j.Logger) // required {@link TCollectAndCheckWriter#getLogger() logger}
     *    .componentName(String) // optional {@link TCollectAndCheckWriter#componentName() componentName}
     *    .addReferenceDataList|addAllReferenceDataList(String) // {@link TCollectAndCheckWriter#referenceDataList() referenceDataList} elements
     *    .keepReferenceOrder(boolean) // optional {@link TCollectAndCheckWriter#keepReferenceOrder() keepReferenceOrder}
     *    .build();
     * </pre>
     * 
     * @return A new ImmutableTCollectAndCheckWriter builder
     */
    public static ImmutableTCollectAndCheckWriter.Builder builder() {
        return new ImmutableTCollectAndCheckWriter.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTCollectAndCheckWriter ImmutableTCollectAndCheckWriter}. Initialize
     * attributes and then invoke the {@link #build()} method to create an immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead
     * used immediately to create instances.</em>
     */
    @Generated(from = "TCollectAndCheckWriter", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_LOGGER = 0x1L;
        private static final long OPT_BIT_REFERENCE_DATA_LIST = 0x1L;
        private static final long OPT_BIT_KEEP_REFERENCE_ORDER = 0x2L;
        private long initBits = 0x1L;
        private long optBits;

        private @Nullable Logger logger;
        private @Nullable String componentName;
        private ImmutableList.Builder<String> referenceDataList = ImmutableList.builder();
        private boolean keepReferenceOrder;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code TCollectAndCheckWriter} instance. Regular
         * attribute values will be replaced with those from the given instance. Absent optional values will not replace
         * present values. Collection elements and entries will be added, not replaced.
         * 
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder from(TCollectAndCheckWriter instance) {
            Objects.requireNonNull(instance, "instance");
            logger(instance.getLogger());
            componentName(instance.componentName());
            addAllReferenceDataList(instance.referenceDataList());
            keepReferenceOrder(instance.keepReferenceOrder());
            return this;
        }

        /**
         * Initializes the value for the {@link TCollectAndCheckWriter#getLogger() logger} attribute.
         * 
         * @param logger The value for logger
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder logger(Logger logger) {
            this.logger = Objects.requireNonNull(logger, "logger");
            initBits &= ~INIT_BIT_LOGGER;
            return this;
        }

        /**
         * Initializes the value for the {@link TCollectAndCheckWriter#componentName() componentName} attribute.
         * <p>
         * <em> If not set, this attribute will have a default value as returned by the initializer of
         * {@link TCollectAndCheckWriter#componentName() componentName}.</em>
         * 
         * @param componentName The value for componentName
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder componentName(String componentName) {
            this.componentName = Objects.requireNonNull(componentName, "componentName");
            return this;
        }

        /**
         * Adds one element to {@link TCollectAndCheckWriter#referenceDataList() referenceDataList} list.
         * 
         * @param element A referenceDataList element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addReferenceDataList(String element) {
            referenceDataList.add(element);
            optBits |= OPT_BIT_REFERENCE_DATA_LIST;
            return this;
        }

        /**
         * Adds elements to {@link TCollectAndCheckWriter#referenceDataList() referenceDataList} list.
         * 
         * @param elements An array of referenceDataList elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addReferenceDataList(String... elements) {
            referenceDataList.add(elements);
            optBits |= OPT_BIT_REFERENCE_DATA_LIST;
            return this;
        }


        /**
         * Sets or replaces all elements for {@link TCollectAndCheckWriter#referenceDataList() referenceDataList} list.
         * 
         * @param elements An iterable of referenceDataList elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder referenceDataList(Iterable<String> elements) {
            this.referenceDataList = ImmutableList.builder();
            return addAllReferenceDataList(elements);
        }

        /**
         * Adds elements to {@link TCollectAndCheckWriter#referenceDataList() referenceDataList} list.
         * 
         * @param elements An iterable of referenceDataList elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addAllReferenceDataList(Iterable<String> elements) {
            referenceDataList.addAll(elements);
            optBits |= OPT_BIT_REFERENCE_DATA_LIST;
            return this;
        }

        /**
         * Initializes the value for the {@link TCollectAndCheckWriter#keepReferenceOrder() keepReferenceOrder}
         * attribute.
         * <p>
         * <em> If not set, this attribute will have a default value as returned by the initializer of
         * {@link TCollectAndCheckWriter#keepReferenceOrder() keepReferenceOrder}.</em>
         * 
         * @param keepReferenceOrder The value for keepReferenceOrder
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder keepReferenceOrder(boolean keepReferenceOrder) {
            this.keepReferenceOrder = keepReferenceOrder;
            optBits |= OPT_BIT_KEEP_REFERENCE_ORDER;
            return this;
        }

        /**
         * Builds a new {@link ImmutableTCollectAndCheckWriter ImmutableTCollectAndCheckWriter}.
         * 
         * @return An immutable instance of TCollectAndCheckWriter
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableTCollectAndCheckWriter build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableTCollectAndCheckWriter(this);
        }

        private boolean referenceDataListIsSet() {
            return (optBits & OPT_BIT_REFERENCE_DATA_LIST) != 0;
        }

        private boolean keepReferenceOrderIsSet() {
            return (optBits & OPT_BIT_KEEP_REFERENCE_ORDER) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_LOGGER) != 0)
                attributes.add("logger");
            return "Cannot build TCollectAndCheckWriter, some of required attributes are not set " + attributes;
        }
    }
}
