package org.talend.bigdata.common;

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

import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;

@Generated(from = "ComponentExternalSchemaDescription", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableComponentExternalSchemaDescription
		implements ComponentExternalSchemaDescription {
	private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
	private final StructType outputRowStruct;
	private final StructType stringTypedOutputRowStruct;
	private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

	private ImmutableComponentExternalSchemaDescription(
			ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions) {
		this.schemaFieldDescriptions = schemaFieldDescriptions;
		this.outputRowStruct = this.initShim.getOutputRowStruct();
		this.stringTypedOutputRowStruct = this.initShim.getStringTypedOutputRowStruct();
		this.schemaFieldDescriptionsMap = this.initShim.getSchemaFieldDescriptionsMap();
		this.initShim = null;
	}

	@Generated(from = "ComponentExternalSchemaDescription", generator = "Immutables")
	private final class InitShim {
		private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
		private StructType outputRowStruct;

		StructType getOutputRowStruct() {
			if (this.outputRowStructBuildStage == STAGE_INITIALIZING)
				throw new IllegalStateException(formatInitCycleMessage());
			if (this.outputRowStructBuildStage == STAGE_UNINITIALIZED) {
				this.outputRowStructBuildStage = STAGE_INITIALIZING;
				this.outputRowStruct = Objects.requireNonNull(getOutputRowStructInitialize(), "outputRowStruct");
				this.outputRowStructBuildStage = STAGE_INITIALIZED;
			}
			return this.outputRowStruct;
		}

		private byte stringTypedOutputRowStructBuildStage = STAGE_UNINITIALIZED;
		private StructType stringTypedOutputRowStruct;

		StructType getStringTypedOutputRowStruct() {
			if (this.stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING)
				throw new IllegalStateException(formatInitCycleMessage());
			if (this.stringTypedOutputRowStructBuildStage == STAGE_UNINITIALIZED) {
				this.stringTypedOutputRowStructBuildStage = STAGE_INITIALIZING;
				this.stringTypedOutputRowStruct = Objects
						.requireNonNull(getStringTypedOutputRowStructInitialize(), "stringTypedOutputRowStruct");
				this.stringTypedOutputRowStructBuildStage = STAGE_INITIALIZED;
			}
			return this.stringTypedOutputRowStruct;
		}

		private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
		private Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

		Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
			if (this.schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING)
				throw new IllegalStateException(formatInitCycleMessage());
			if (this.schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
				this.schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
				this.schemaFieldDescriptionsMap = Objects
						.requireNonNull(getSchemaFieldDescriptionsMapInitialize(), "schemaFieldDescriptionsMap");
				this.schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
			}
			return this.schemaFieldDescriptionsMap;
		}

		private String formatInitCycleMessage() {
			List<String> attributes = new ArrayList<>();
			if (this.outputRowStructBuildStage == STAGE_INITIALIZING)
				attributes.add("outputRowStruct");
			if (this.stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING)
				attributes.add("stringTypedOutputRowStruct");
			if (this.schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING)
				attributes.add("schemaFieldDescriptionsMap");
			return "Cannot build ComponentExternalSchemaDescription, attribute initializers form cycle " + attributes;
		}
	}

	private StructType getOutputRowStructInitialize() {
		return ComponentExternalSchemaDescription.super.getOutputRowStruct();
	}

	private StructType getStringTypedOutputRowStructInitialize() {
		return ComponentExternalSchemaDescription.super.getStringTypedOutputRowStruct();
	}

	private Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMapInitialize() {
		return ComponentExternalSchemaDescription.super.getSchemaFieldDescriptionsMap();
	}

	private transient volatile InitShim initShim = new InitShim();

	private static final byte STAGE_INITIALIZING = -1;
	private static final byte STAGE_UNINITIALIZED = 0;
	private static final byte STAGE_INITIALIZED = 1;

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
		return shim != null ? shim.getOutputRowStruct() : this.outputRowStruct;
	}

	/**
	 * @return The value of the {@code stringTypedOutputRowStruct} attribute
	 */
	@Override
	public StructType getStringTypedOutputRowStruct() {
		InitShim shim = this.initShim;
		return shim != null ? shim.getStringTypedOutputRowStruct() : this.stringTypedOutputRowStruct;
	}

	/**
	 * @return The value of the {@code schemaFieldDescriptionsMap} attribute
	 */
	@Override
	public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
		InitShim shim = this.initShim;
		return shim != null ? shim.getSchemaFieldDescriptionsMap() : this.schemaFieldDescriptionsMap;
	}

	/**
	 * Copy the current immutable object with elements that replace the content of
	 * {@link ComponentExternalSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions}.
	 * 
	 * @param elements
	 *            The elements to set
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableComponentExternalSchemaDescription withSchemaFieldDescriptions(
			Component.SchemaFieldDescription... elements) {
		ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
		return new ImmutableComponentExternalSchemaDescription(newValue);
	}

	/**
	 * Copy the current immutable object with elements that replace the content of
	 * {@link ComponentExternalSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions}. A shallow
	 * reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * 
	 * @param elements
	 *            An iterable of schemaFieldDescriptions elements to set
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableComponentExternalSchemaDescription withSchemaFieldDescriptions(
			Iterable<? extends Component.SchemaFieldDescription> elements) {
		if (this.schemaFieldDescriptions == elements)
			return this;
		ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
		return new ImmutableComponentExternalSchemaDescription(newValue);
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableComponentExternalSchemaDescription} that have equal
	 * attribute values.
	 * 
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another)
			return true;
		return another instanceof ImmutableComponentExternalSchemaDescription
				&& equalTo(0, (ImmutableComponentExternalSchemaDescription) another);
	}

	private boolean equalTo(int synthetic, ImmutableComponentExternalSchemaDescription another) {
		return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
				&& outputRowStruct.equals(another.outputRowStruct)
				&& stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
				&& schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap);
	}

	/**
	 * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct},
	 * {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}.
	 * 
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + schemaFieldDescriptions.hashCode();
		h += (h << 5) + outputRowStruct.hashCode();
		h += (h << 5) + stringTypedOutputRowStruct.hashCode();
		h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code ComponentExternalSchemaDescription} with attribute values.
	 * 
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper("ComponentExternalSchemaDescription").omitNullValues()
				.add("schemaFieldDescriptions", schemaFieldDescriptions).add("outputRowStruct", outputRowStruct)
				.add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
				.add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap).toString();
	}

	/**
	 * Creates an immutable copy of a {@link ComponentExternalSchemaDescription} value. Uses accessors to get values to
	 * initialize the new immutable instance. If an instance is already immutable, it is returned as is.
	 * 
	 * @param instance
	 *            The instance to copy
	 * @return A copied immutable ComponentExternalSchemaDescription instance
	 */
	public static ImmutableComponentExternalSchemaDescription copyOf(ComponentExternalSchemaDescription instance) {
		if (instance instanceof ImmutableComponentExternalSchemaDescription) {
			return (ImmutableComponentExternalSchemaDescription) instance;
		}
		return ImmutableComponentExternalSchemaDescription.builder().from(instance).build();
	}

	/**
	 * Creates a builder for {@link ImmutableComponentExternalSchemaDescription ImmutableComponentExternalSchemaDescription}.
	 * 
	 * <pre>
	 * ImmutableComponentExternalSchemaDescription.builder()
	 * 		.addSchemaFieldDescriptions|addAllSchemaFieldDescriptions(Component.SchemaFieldDescription) // {@link ComponentExternalSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions} elements
	 * 		.build();
	 * </pre>
	 * 
	 * @return A new ImmutableComponentExternalSchemaDescription builder
	 */
	public static ImmutableComponentExternalSchemaDescription.Builder builder() {
		return new ImmutableComponentExternalSchemaDescription.Builder();
	}

	/**
	 * Builds instances of type {@link ImmutableComponentExternalSchemaDescription ImmutableComponentExternalSchemaDescription}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an immutable instance.
	 * 
	 * <p>
	 * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead
	 * used immediately to create instances.</em>
	 */
	@Generated(from = "ComponentExternalSchemaDescription", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList
				.builder();

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code Component.WithSchemaDescription} instance.
		 * Collection elements will be added, not replaced.
		 * 
		 * @param instance
		 *            The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(Component.WithSchemaDescription instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code ComponentExternalSchemaDescription} instance.
		 * Collection elements will be added, not replaced.
		 * 
		 * @param instance
		 *            The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(ComponentExternalSchemaDescription instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		@SuppressWarnings("unchecked")
		private void from(Object object) {
			long bits = 0;
			if (object instanceof Component.WithSchemaDescription) {
				Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
				if ((bits & 0x1L) == 0) {
					addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
					bits |= 0x1L;
				}
			}
			if (object instanceof ComponentExternalSchemaDescription) {
				ComponentExternalSchemaDescription instance = (ComponentExternalSchemaDescription) object;
				if ((bits & 0x1L) == 0) {
					addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
					bits |= 0x1L;
				}
			}
		}

		/**
		 * Adds one element to {@link ComponentExternalSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions}
		 * list.
		 * 
		 * @param element
		 *            A schemaFieldDescriptions element
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
			schemaFieldDescriptions.add(element);
			return this;
		}

		/**
		 * Adds elements to {@link ComponentExternalSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions}
		 * list.
		 * 
		 * @param elements
		 *            An array of schemaFieldDescriptions elements
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
			schemaFieldDescriptions.add(elements);
			return this;
		}

		/**
		 * Sets or replaces all elements for {@link ComponentExternalSchemaDescription#schemaFieldDescriptions()
		 * schemaFieldDescriptions} list.
		 * 
		 * @param elements
		 *            An iterable of schemaFieldDescriptions elements
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder schemaFieldDescriptions(
				Iterable<? extends Component.SchemaFieldDescription> elements) {
			this.schemaFieldDescriptions = ImmutableList.builder();
			return addAllSchemaFieldDescriptions(elements);
		}

		/**
		 * Adds elements to {@link ComponentExternalSchemaDescription#schemaFieldDescriptions() schemaFieldDescriptions}
		 * list.
		 * 
		 * @param elements
		 *            An iterable of schemaFieldDescriptions elements
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder addAllSchemaFieldDescriptions(
				Iterable<? extends Component.SchemaFieldDescription> elements) {
			this.schemaFieldDescriptions.addAll(elements);
			return this;
		}

		/**
		 * Builds a new {@link ImmutableComponentExternalSchemaDescription ImmutableComponentExternalSchemaDescription}.
		 * 
		 * @return An immutable instance of ComponentExternalSchemaDescription
		 */
		public ImmutableComponentExternalSchemaDescription build() {
			return new ImmutableComponentExternalSchemaDescription(schemaFieldDescriptions.build());
		}
	}
}
