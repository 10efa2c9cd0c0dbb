package org.talend.bigdata.structuredstreaming.misc.tlogrow;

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
import org.talend.bigdata.structuredstreaming.misc.tlogrow.mode.WithLoggerMode;

@ParametersAreNonnullByDefault
@Generated(from = "TLogRowForEachBatchWriter", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableTLogRowForEachBatchWriter extends TLogRowForEachBatchWriter {
  private final WithLoggerMode loggerMode;

  private ImmutableTLogRowForEachBatchWriter(WithLoggerMode loggerMode) {
    this.loggerMode = loggerMode;
  }

  /**
   * @return The value of the {@code loggerMode} attribute
   */
  @Override
  WithLoggerMode loggerMode() {
    return loggerMode;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TLogRowForEachBatchWriter#loggerMode() loggerMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for loggerMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTLogRowForEachBatchWriter withLoggerMode(WithLoggerMode value) {
    if (this.loggerMode == value) return this;
    WithLoggerMode newValue = Objects.requireNonNull(value, "loggerMode");
    return new ImmutableTLogRowForEachBatchWriter(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTLogRowForEachBatchWriter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTLogRowForEachBatchWriter
        && equalTo(0, (ImmutableTLogRowForEachBatchWriter) another);
  }

  private boolean equalTo(int synthetic, ImmutableTLogRowForEachBatchWriter another) {
    return loggerMode.equals(another.loggerMode);
  }

  /**
   * Computes a hash code from attributes: {@code loggerMode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + loggerMode.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TLogRowForEachBatchWriter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TLogRowForEachBatchWriter")
        .omitNullValues()
        .add("loggerMode", loggerMode)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link TLogRowForEachBatchWriter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TLogRowForEachBatchWriter instance
   */
  public static ImmutableTLogRowForEachBatchWriter copyOf(TLogRowForEachBatchWriter instance) {
    if (instance instanceof ImmutableTLogRowForEachBatchWriter) {
      return (ImmutableTLogRowForEachBatchWriter) instance;
    }
    return ImmutableTLogRowForEachBatchWriter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTLogRowForEachBatchWriter ImmutableTLogRowForEachBatchWriter}.
   * <pre>
   * ImmutableTLogRowForEachBatchWriter.builder()
   *    .loggerMode(org.talend.bigdata.structuredstreaming.misc.tlogrow.mode.WithLoggerMode) // required {@link TLogRowForEachBatchWriter#loggerMode() loggerMode}
   *    .build();
   * </pre>
   * @return A new ImmutableTLogRowForEachBatchWriter builder
   */
  public static ImmutableTLogRowForEachBatchWriter.Builder builder() {
    return new ImmutableTLogRowForEachBatchWriter.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTLogRowForEachBatchWriter ImmutableTLogRowForEachBatchWriter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TLogRowForEachBatchWriter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LOGGER_MODE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable WithLoggerMode loggerMode;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.talend.bigdata.structuredstreaming.misc.tlogrow.TLogRowForEachBatchWriter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TLogRowForEachBatchWriter instance) {
      Objects.requireNonNull(instance, "instance");
      loggerMode(instance.loggerMode());
      return this;
    }

    /**
     * Initializes the value for the {@link TLogRowForEachBatchWriter#loggerMode() loggerMode} attribute.
     * @param loggerMode The value for loggerMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder loggerMode(WithLoggerMode loggerMode) {
      this.loggerMode = Objects.requireNonNull(loggerMode, "loggerMode");
      initBits &= ~INIT_BIT_LOGGER_MODE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTLogRowForEachBatchWriter ImmutableTLogRowForEachBatchWriter}.
     * @return An immutable instance of TLogRowForEachBatchWriter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTLogRowForEachBatchWriter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTLogRowForEachBatchWriter(loggerMode);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LOGGER_MODE) != 0) attributes.add("loggerMode");
      return "Cannot build TLogRowForEachBatchWriter, some of required attributes are not set " + attributes;
    }
  }
}
