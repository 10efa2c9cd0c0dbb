package org.talend.bigdata.structuredstreaming.googlecloud;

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

import org.immutables.value.Generated;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "TGoogleCloudConfiguration", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableTGoogleCloudConfiguration implements TGoogleCloudConfiguration {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TGoogleCloudConfiguration", generator = "Immutables")
  private final class InitShim {
    private byte googleProjectIdBuildStage;
    private String googleProjectId;
    String googleProjectId() {
      if (googleProjectIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (googleProjectIdBuildStage == STAGE_UNINITIALIZED) {
        googleProjectIdBuildStage = STAGE_INITIALIZING;
        this.googleProjectId = Objects.requireNonNull(ImmutableTGoogleCloudConfiguration.this.googleProjectIdInitialize(), "googleProjectId");
        googleProjectIdBuildStage = STAGE_INITIALIZED;
      }
      return this.googleProjectId;
    }

    void googleProjectId(String googleProjectId) {
      this.googleProjectId = googleProjectId;
      googleProjectIdBuildStage = STAGE_INITIALIZED;
    }

    private byte useGcpAuthenticationBuildStage;
    private boolean useGcpAuthentication;
    boolean useGcpAuthentication() {
      if (useGcpAuthenticationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useGcpAuthenticationBuildStage == STAGE_UNINITIALIZED) {
        useGcpAuthenticationBuildStage = STAGE_INITIALIZING;
        this.useGcpAuthentication = ImmutableTGoogleCloudConfiguration.this.useGcpAuthenticationInitialize();
        useGcpAuthenticationBuildStage = STAGE_INITIALIZED;
      }
      return this.useGcpAuthentication;
    }

    void useGcpAuthentication(boolean useGcpAuthentication) {
      this.useGcpAuthentication = useGcpAuthentication;
      useGcpAuthenticationBuildStage = STAGE_INITIALIZED;
    }

    private byte gcpAuthenticationTypeBuildStage;
    private String gcpAuthenticationType;
    String gcpAuthenticationType() {
      if (gcpAuthenticationTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (gcpAuthenticationTypeBuildStage == STAGE_UNINITIALIZED) {
        gcpAuthenticationTypeBuildStage = STAGE_INITIALIZING;
        this.gcpAuthenticationType = Objects.requireNonNull(ImmutableTGoogleCloudConfiguration.this.gcpAuthenticationTypeInitialize(), "gcpAuthenticationType");
        gcpAuthenticationTypeBuildStage = STAGE_INITIALIZED;
      }
      return this.gcpAuthenticationType;
    }

    void gcpAuthenticationType(String gcpAuthenticationType) {
      this.gcpAuthenticationType = gcpAuthenticationType;
      gcpAuthenticationTypeBuildStage = STAGE_INITIALIZED;
    }

    private byte normalizedGcpAuthenticationTypeBuildStage;
    private String normalizedGcpAuthenticationType;
    String normalizedGcpAuthenticationType() {
      if (normalizedGcpAuthenticationTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (normalizedGcpAuthenticationTypeBuildStage == STAGE_UNINITIALIZED) {
        normalizedGcpAuthenticationTypeBuildStage = STAGE_INITIALIZING;
        this.normalizedGcpAuthenticationType = Objects.requireNonNull(ImmutableTGoogleCloudConfiguration.this.normalizedGcpAuthenticationTypeInitialize(), "normalizedGcpAuthenticationType");
        normalizedGcpAuthenticationTypeBuildStage = STAGE_INITIALIZED;
      }
      return this.normalizedGcpAuthenticationType;
    }

    private byte gcpAuthenticationPathBuildStage;
    private String gcpAuthenticationPath;
    String gcpAuthenticationPath() {
      if (gcpAuthenticationPathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (gcpAuthenticationPathBuildStage == STAGE_UNINITIALIZED) {
        gcpAuthenticationPathBuildStage = STAGE_INITIALIZING;
        this.gcpAuthenticationPath = Objects.requireNonNull(ImmutableTGoogleCloudConfiguration.this.gcpAuthenticationPathInitialize(), "gcpAuthenticationPath");
        gcpAuthenticationPathBuildStage = STAGE_INITIALIZED;
      }
      return this.gcpAuthenticationPath;
    }

    void gcpAuthenticationPath(String gcpAuthenticationPath) {
      this.gcpAuthenticationPath = gcpAuthenticationPath;
      gcpAuthenticationPathBuildStage = STAGE_INITIALIZED;
    }

    private byte gcpServiceAccountIdBuildStage;
    private String gcpServiceAccountId;
    String gcpServiceAccountId() {
      if (gcpServiceAccountIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (gcpServiceAccountIdBuildStage == STAGE_UNINITIALIZED) {
        gcpServiceAccountIdBuildStage = STAGE_INITIALIZING;
        this.gcpServiceAccountId = Objects.requireNonNull(ImmutableTGoogleCloudConfiguration.this.gcpServiceAccountIdInitialize(), "gcpServiceAccountId");
        gcpServiceAccountIdBuildStage = STAGE_INITIALIZED;
      }
      return this.gcpServiceAccountId;
    }

    void gcpServiceAccountId(String gcpServiceAccountId) {
      this.gcpServiceAccountId = gcpServiceAccountId;
      gcpServiceAccountIdBuildStage = STAGE_INITIALIZED;
    }

    private byte isServiceAccountP12BuildStage;
    private boolean isServiceAccountP12;
    boolean isServiceAccountP12() {
      if (isServiceAccountP12BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isServiceAccountP12BuildStage == STAGE_UNINITIALIZED) {
        isServiceAccountP12BuildStage = STAGE_INITIALIZING;
        this.isServiceAccountP12 = ImmutableTGoogleCloudConfiguration.this.isServiceAccountP12Initialize();
        isServiceAccountP12BuildStage = STAGE_INITIALIZED;
      }
      return this.isServiceAccountP12;
    }

    private byte isServiceAccountJsonBuildStage;
    private boolean isServiceAccountJson;
    boolean isServiceAccountJson() {
      if (isServiceAccountJsonBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isServiceAccountJsonBuildStage == STAGE_UNINITIALIZED) {
        isServiceAccountJsonBuildStage = STAGE_INITIALIZING;
        this.isServiceAccountJson = ImmutableTGoogleCloudConfiguration.this.isServiceAccountJsonInitialize();
        isServiceAccountJsonBuildStage = STAGE_INITIALIZED;
      }
      return this.isServiceAccountJson;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (googleProjectIdBuildStage == STAGE_INITIALIZING) attributes.add("googleProjectId");
      if (useGcpAuthenticationBuildStage == STAGE_INITIALIZING) attributes.add("useGcpAuthentication");
      if (gcpAuthenticationTypeBuildStage == STAGE_INITIALIZING) attributes.add("gcpAuthenticationType");
      if (normalizedGcpAuthenticationTypeBuildStage == STAGE_INITIALIZING) attributes.add("normalizedGcpAuthenticationType");
      if (gcpAuthenticationPathBuildStage == STAGE_INITIALIZING) attributes.add("gcpAuthenticationPath");
      if (gcpServiceAccountIdBuildStage == STAGE_INITIALIZING) attributes.add("gcpServiceAccountId");
      if (isServiceAccountP12BuildStage == STAGE_INITIALIZING) attributes.add("isServiceAccountP12");
      if (isServiceAccountJsonBuildStage == STAGE_INITIALIZING) attributes.add("isServiceAccountJson");
      return "Cannot build TGoogleCloudConfiguration, attribute initializers form cycle " + attributes;
    }
  }

  private String googleProjectIdInitialize() {
    return TGoogleCloudConfiguration.super.googleProjectId();
  }

  private boolean useGcpAuthenticationInitialize() {
    return TGoogleCloudConfiguration.super.useGcpAuthentication();
  }

  private String gcpAuthenticationTypeInitialize() {
    return TGoogleCloudConfiguration.super.gcpAuthenticationType();
  }

  private String normalizedGcpAuthenticationTypeInitialize() {
    return TGoogleCloudConfiguration.super.normalizedGcpAuthenticationType();
  }

  private String gcpAuthenticationPathInitialize() {
    return TGoogleCloudConfiguration.super.gcpAuthenticationPath();
  }

  private String gcpServiceAccountIdInitialize() {
    return TGoogleCloudConfiguration.super.gcpServiceAccountId();
  }

  private boolean isServiceAccountP12Initialize() {
    return TGoogleCloudConfiguration.super.isServiceAccountP12();
  }

  private boolean isServiceAccountJsonInitialize() {
    return TGoogleCloudConfiguration.super.isServiceAccountJson();
  }

  private final String googleProjectId;
  private final boolean useGcpAuthentication;
  private final String gcpAuthenticationType;
  private final String normalizedGcpAuthenticationType;
  private final String gcpAuthenticationPath;
  private final String gcpServiceAccountId;
  private final boolean isServiceAccountP12;
  private final boolean isServiceAccountJson;

  @SuppressWarnings("Immutable")
  private ImmutableTGoogleCloudConfiguration(Builder builder) {
    if (builder.googleProjectId != null) {
      initShim.googleProjectId(builder.googleProjectId);
    }
    if (builder.useGcpAuthenticationIsSet()) {
      initShim.useGcpAuthentication(builder.useGcpAuthentication);
    }
    if (builder.gcpAuthenticationType != null) {
      initShim.gcpAuthenticationType(builder.gcpAuthenticationType);
    }
    if (builder.gcpAuthenticationPath != null) {
      initShim.gcpAuthenticationPath(builder.gcpAuthenticationPath);
    }
    if (builder.gcpServiceAccountId != null) {
      initShim.gcpServiceAccountId(builder.gcpServiceAccountId);
    }
    this.googleProjectId = initShim.googleProjectId();
    this.useGcpAuthentication = initShim.useGcpAuthentication();
    this.gcpAuthenticationType = initShim.gcpAuthenticationType();
    this.normalizedGcpAuthenticationType = initShim.normalizedGcpAuthenticationType();
    this.gcpAuthenticationPath = initShim.gcpAuthenticationPath();
    this.gcpServiceAccountId = initShim.gcpServiceAccountId();
    this.isServiceAccountP12 = initShim.isServiceAccountP12();
    this.isServiceAccountJson = initShim.isServiceAccountJson();
    this.initShim = null;
  }

  private ImmutableTGoogleCloudConfiguration(
      String googleProjectId,
      boolean useGcpAuthentication,
      String gcpAuthenticationType,
      String gcpAuthenticationPath,
      String gcpServiceAccountId) {
    initShim.googleProjectId(googleProjectId);
    initShim.useGcpAuthentication(useGcpAuthentication);
    initShim.gcpAuthenticationType(gcpAuthenticationType);
    initShim.gcpAuthenticationPath(gcpAuthenticationPath);
    initShim.gcpServiceAccountId(gcpServiceAccountId);
    this.googleProjectId = initShim.googleProjectId();
    this.useGcpAuthentication = initShim.useGcpAuthentication();
    this.gcpAuthenticationType = initShim.gcpAuthenticationType();
    this.normalizedGcpAuthenticationType = initShim.normalizedGcpAuthenticationType();
    this.gcpAuthenticationPath = initShim.gcpAuthenticationPath();
    this.gcpServiceAccountId = initShim.gcpServiceAccountId();
    this.isServiceAccountP12 = initShim.isServiceAccountP12();
    this.isServiceAccountJson = initShim.isServiceAccountJson();
    this.initShim = null;
  }

  /**
   * Google Project Id
   * @return The value of the {@code googleProjectId} attribute
   */
  @Override
  public String googleProjectId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.googleProjectId()
        : this.googleProjectId;
  }

  /**
   * Whether to use Google Cloud authentication or not.
   * @return The value of the {@code useGcpAuthentication} attribute
   */
  @Override
  public boolean useGcpAuthentication() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useGcpAuthentication()
        : this.useGcpAuthentication;
  }

  /**
   * Google Cloud Key Type (JSON, P12, ...)
   * @return The value of the {@code gcpAuthenticationType} attribute
   */
  @Override
  public String gcpAuthenticationType() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.gcpAuthenticationType()
        : this.gcpAuthenticationType;
  }

  /**
   * Google Cloud Key Type trimmed and normalized in uppercase.
   * <p>Also defaults to JSON if set to an invalid type.</p>
   * @return The value of the {@code normalizedGcpAuthenticationType} attribute
   */
  @Override
  public String normalizedGcpAuthenticationType() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.normalizedGcpAuthenticationType()
        : this.normalizedGcpAuthenticationType;
  }

  /**
   * Path to Google Cloud authentication file
   * @return The value of the {@code gcpAuthenticationPath} attribute
   */
  @Override
  public String gcpAuthenticationPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.gcpAuthenticationPath()
        : this.gcpAuthenticationPath;
  }

  /**
   * Google Cloud Service Account Id
   * @return The value of the {@code gcpServiceAccountId} attribute
   */
  @Override
  public String gcpServiceAccountId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.gcpServiceAccountId()
        : this.gcpServiceAccountId;
  }

  /** @return The value of the {@code isServiceAccountP12} attribute */
  @Override
  public boolean isServiceAccountP12() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isServiceAccountP12()
        : this.isServiceAccountP12;
  }

  /** @return The value of the {@code isServiceAccountJson} attribute */
  @Override
  public boolean isServiceAccountJson() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isServiceAccountJson()
        : this.isServiceAccountJson;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TGoogleCloudConfiguration#googleProjectId() googleProjectId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for googleProjectId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTGoogleCloudConfiguration withGoogleProjectId(String value) {
    String newValue = Objects.requireNonNull(value, "googleProjectId");
    if (this.googleProjectId.equals(newValue)) return this;
    return new ImmutableTGoogleCloudConfiguration(
        newValue,
        this.useGcpAuthentication,
        this.gcpAuthenticationType,
        this.gcpAuthenticationPath,
        this.gcpServiceAccountId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TGoogleCloudConfiguration#useGcpAuthentication() useGcpAuthentication} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useGcpAuthentication
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTGoogleCloudConfiguration withUseGcpAuthentication(boolean value) {
    if (this.useGcpAuthentication == value) return this;
    return new ImmutableTGoogleCloudConfiguration(
        this.googleProjectId,
        value,
        this.gcpAuthenticationType,
        this.gcpAuthenticationPath,
        this.gcpServiceAccountId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TGoogleCloudConfiguration#gcpAuthenticationType() gcpAuthenticationType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for gcpAuthenticationType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTGoogleCloudConfiguration withGcpAuthenticationType(String value) {
    String newValue = Objects.requireNonNull(value, "gcpAuthenticationType");
    if (this.gcpAuthenticationType.equals(newValue)) return this;
    return new ImmutableTGoogleCloudConfiguration(
        this.googleProjectId,
        this.useGcpAuthentication,
        newValue,
        this.gcpAuthenticationPath,
        this.gcpServiceAccountId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TGoogleCloudConfiguration#gcpAuthenticationPath() gcpAuthenticationPath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for gcpAuthenticationPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTGoogleCloudConfiguration withGcpAuthenticationPath(String value) {
    String newValue = Objects.requireNonNull(value, "gcpAuthenticationPath");
    if (this.gcpAuthenticationPath.equals(newValue)) return this;
    return new ImmutableTGoogleCloudConfiguration(
        this.googleProjectId,
        this.useGcpAuthentication,
        this.gcpAuthenticationType,
        newValue,
        this.gcpServiceAccountId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TGoogleCloudConfiguration#gcpServiceAccountId() gcpServiceAccountId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for gcpServiceAccountId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTGoogleCloudConfiguration withGcpServiceAccountId(String value) {
    String newValue = Objects.requireNonNull(value, "gcpServiceAccountId");
    if (this.gcpServiceAccountId.equals(newValue)) return this;
    return new ImmutableTGoogleCloudConfiguration(
        this.googleProjectId,
        this.useGcpAuthentication,
        this.gcpAuthenticationType,
        this.gcpAuthenticationPath,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTGoogleCloudConfiguration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTGoogleCloudConfiguration
        && equalTo(0, (ImmutableTGoogleCloudConfiguration) another);
  }

  private boolean equalTo(int synthetic, ImmutableTGoogleCloudConfiguration another) {
    return googleProjectId.equals(another.googleProjectId)
        && useGcpAuthentication == another.useGcpAuthentication
        && gcpAuthenticationType.equals(another.gcpAuthenticationType)
        && normalizedGcpAuthenticationType.equals(another.normalizedGcpAuthenticationType)
        && gcpAuthenticationPath.equals(another.gcpAuthenticationPath)
        && gcpServiceAccountId.equals(another.gcpServiceAccountId)
        && isServiceAccountP12 == another.isServiceAccountP12
        && isServiceAccountJson == another.isServiceAccountJson;
  }

  /**
   * Computes a hash code from attributes: {@code googleProjectId}, {@code useGcpAuthentication}, {@code gcpAuthenticationType}, {@code normalizedGcpAuthenticationType}, {@code gcpAuthenticationPath}, {@code gcpServiceAccountId}, {@code isServiceAccountP12}, {@code isServiceAccountJson}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + googleProjectId.hashCode();
    h += (h << 5) + Booleans.hashCode(useGcpAuthentication);
    h += (h << 5) + gcpAuthenticationType.hashCode();
    h += (h << 5) + normalizedGcpAuthenticationType.hashCode();
    h += (h << 5) + gcpAuthenticationPath.hashCode();
    h += (h << 5) + gcpServiceAccountId.hashCode();
    h += (h << 5) + Booleans.hashCode(isServiceAccountP12);
    h += (h << 5) + Booleans.hashCode(isServiceAccountJson);
    return h;
  }

  /**
   * Prints the immutable value {@code TGoogleCloudConfiguration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TGoogleCloudConfiguration")
        .omitNullValues()
        .add("googleProjectId", googleProjectId)
        .add("useGcpAuthentication", useGcpAuthentication)
        .add("gcpAuthenticationType", gcpAuthenticationType)
        .add("normalizedGcpAuthenticationType", normalizedGcpAuthenticationType)
        .add("gcpAuthenticationPath", gcpAuthenticationPath)
        .add("gcpServiceAccountId", gcpServiceAccountId)
        .add("isServiceAccountP12", isServiceAccountP12)
        .add("isServiceAccountJson", isServiceAccountJson)
        .toString();
  }

  /**
   * Construct a new immutable {@code TGoogleCloudConfiguration} instance.
   * @param instance The instance to copy
   * @return A copied immutable TGoogleCloudConfiguration instance
   */
  public static ImmutableTGoogleCloudConfiguration copyOf(TGoogleCloudConfiguration instance) {
    if (instance instanceof ImmutableTGoogleCloudConfiguration) {
      return (ImmutableTGoogleCloudConfiguration) instance;
    }
    return ImmutableTGoogleCloudConfiguration.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTGoogleCloudConfiguration ImmutableTGoogleCloudConfiguration}.
   * @return A new ImmutableTGoogleCloudConfiguration builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTGoogleCloudConfiguration ImmutableTGoogleCloudConfiguration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TGoogleCloudConfiguration", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_USE_GCP_AUTHENTICATION = 0x1L;
    private long optBits;

    private @Nullable String googleProjectId;
    private boolean useGcpAuthentication;
    private @Nullable String gcpAuthenticationType;
    private @Nullable String gcpAuthenticationPath;
    private @Nullable String gcpServiceAccountId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TGoogleCloudConfiguration} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TGoogleCloudConfiguration instance) {
      Objects.requireNonNull(instance, "instance");
      googleProjectId(instance.googleProjectId());
      useGcpAuthentication(instance.useGcpAuthentication());
      gcpAuthenticationType(instance.gcpAuthenticationType());
      gcpAuthenticationPath(instance.gcpAuthenticationPath());
      gcpServiceAccountId(instance.gcpServiceAccountId());
      return this;
    }

    /**
     * Initializes the value for the {@link TGoogleCloudConfiguration#googleProjectId() googleProjectId} attribute.
     * @param googleProjectId The value for googleProjectId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder googleProjectId(String googleProjectId) {
      this.googleProjectId = Objects.requireNonNull(googleProjectId, "googleProjectId");
      return this;
    }

    /**
     * Initializes the value for the {@link TGoogleCloudConfiguration#useGcpAuthentication() useGcpAuthentication} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TGoogleCloudConfiguration#useGcpAuthentication() useGcpAuthentication}.</em>
     * @param useGcpAuthentication The value for useGcpAuthentication 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGcpAuthentication(boolean useGcpAuthentication) {
      this.useGcpAuthentication = useGcpAuthentication;
      optBits |= OPT_BIT_USE_GCP_AUTHENTICATION;
      return this;
    }

    /**
     * Initializes the value for the {@link TGoogleCloudConfiguration#gcpAuthenticationType() gcpAuthenticationType} attribute.
     * @param gcpAuthenticationType The value for gcpAuthenticationType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder gcpAuthenticationType(String gcpAuthenticationType) {
      this.gcpAuthenticationType = Objects.requireNonNull(gcpAuthenticationType, "gcpAuthenticationType");
      return this;
    }

    /**
     * Initializes the value for the {@link TGoogleCloudConfiguration#gcpAuthenticationPath() gcpAuthenticationPath} attribute.
     * @param gcpAuthenticationPath The value for gcpAuthenticationPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder gcpAuthenticationPath(String gcpAuthenticationPath) {
      this.gcpAuthenticationPath = Objects.requireNonNull(gcpAuthenticationPath, "gcpAuthenticationPath");
      return this;
    }

    /**
     * Initializes the value for the {@link TGoogleCloudConfiguration#gcpServiceAccountId() gcpServiceAccountId} attribute.
     * @param gcpServiceAccountId The value for gcpServiceAccountId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder gcpServiceAccountId(String gcpServiceAccountId) {
      this.gcpServiceAccountId = Objects.requireNonNull(gcpServiceAccountId, "gcpServiceAccountId");
      return this;
    }

    /**
     * Builds a new {@link ImmutableTGoogleCloudConfiguration ImmutableTGoogleCloudConfiguration}.
     * @return An immutable instance of TGoogleCloudConfiguration
     */
    public ImmutableTGoogleCloudConfiguration build() {
      return new ImmutableTGoogleCloudConfiguration(this);
    }

    private boolean useGcpAuthenticationIsSet() {
      return (optBits & OPT_BIT_USE_GCP_AUTHENTICATION) != 0;
    }
  }
}
