package org.talend.bigdata.structuredstreaming.pubsub.common;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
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

import org.immutables.value.Generated;
import org.talend.bigdata.structuredstreaming.googlecloud.TGoogleCloudConfiguration;

/**
 * Immutable implementation of {@link TPubSubConfiguration}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTPubSubConfiguration.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTPubSubConfiguration.copyOf(instance)}
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TPubSubConfiguration", generator = "Immutables")
@Immutable
public final class ImmutableTPubSubConfiguration implements TPubSubConfiguration {
  private final TGoogleCloudConfiguration tGoogleCloudConfiguration;
  private final String topic;
  private final String subscription;
  private final ImmutableMap<String, String> options;
  private final int maxMessages;
  private final int ackDeadlineSeconds;

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTPubSubConfiguration(Builder builder) {
    this.tGoogleCloudConfiguration = builder.tGoogleCloudConfiguration;
    if (builder.topic != null) {
      initShim.topic(builder.topic);
    }
    if (builder.subscription != null) {
      initShim.subscription(builder.subscription);
    }
    if (builder.optionsIsSet()) {
      initShim.options(builder.options.build());
    }
    if (builder.maxMessagesIsSet()) {
      initShim.maxMessages(builder.maxMessages);
    }
    if (builder.ackDeadlineSecondsIsSet()) {
      initShim.ackDeadlineSeconds(builder.ackDeadlineSeconds);
    }
    this.topic = initShim.topic();
    this.subscription = initShim.subscription();
    this.options = initShim.options();
    this.maxMessages = initShim.maxMessages();
    this.ackDeadlineSeconds = initShim.ackDeadlineSeconds();
    this.initShim = null;
  }

  private ImmutableTPubSubConfiguration(
      TGoogleCloudConfiguration tGoogleCloudConfiguration,
      String topic,
      String subscription,
      ImmutableMap<String, String> options,
      int maxMessages,
      int ackDeadlineSeconds) {
    this.tGoogleCloudConfiguration = tGoogleCloudConfiguration;
    this.topic = topic;
    this.subscription = subscription;
    this.options = options;
    this.maxMessages = maxMessages;
    this.ackDeadlineSeconds = ackDeadlineSeconds;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TPubSubConfiguration", generator = "Immutables")
  private final class InitShim {
    private byte topicBuildStage = STAGE_UNINITIALIZED;
    private String topic;

    String topic() {
      if (topicBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (topicBuildStage == STAGE_UNINITIALIZED) {
        topicBuildStage = STAGE_INITIALIZING;
        this.topic = Objects.requireNonNull(topicInitialize(), "topic");
        topicBuildStage = STAGE_INITIALIZED;
      }
      return this.topic;
    }

    void topic(String topic) {
      this.topic = topic;
      topicBuildStage = STAGE_INITIALIZED;
    }

    private byte subscriptionBuildStage = STAGE_UNINITIALIZED;
    private String subscription;

    String subscription() {
      if (subscriptionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (subscriptionBuildStage == STAGE_UNINITIALIZED) {
        subscriptionBuildStage = STAGE_INITIALIZING;
        this.subscription = Objects.requireNonNull(subscriptionInitialize(), "subscription");
        subscriptionBuildStage = STAGE_INITIALIZED;
      }
      return this.subscription;
    }

    void subscription(String subscription) {
      this.subscription = subscription;
      subscriptionBuildStage = STAGE_INITIALIZED;
    }

    private byte optionsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableMap<String, String> options;

    ImmutableMap<String, String> options() {
      if (optionsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (optionsBuildStage == STAGE_UNINITIALIZED) {
        optionsBuildStage = STAGE_INITIALIZING;
        this.options = ImmutableMap.copyOf(optionsInitialize());
        optionsBuildStage = STAGE_INITIALIZED;
      }
      return this.options;
    }

    void options(ImmutableMap<String, String> options) {
      this.options = options;
      optionsBuildStage = STAGE_INITIALIZED;
    }

    private byte maxMessagesBuildStage = STAGE_UNINITIALIZED;
    private int maxMessages;

    int maxMessages() {
      if (maxMessagesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maxMessagesBuildStage == STAGE_UNINITIALIZED) {
        maxMessagesBuildStage = STAGE_INITIALIZING;
        this.maxMessages = maxMessagesInitialize();
        maxMessagesBuildStage = STAGE_INITIALIZED;
      }
      return this.maxMessages;
    }

    void maxMessages(int maxMessages) {
      this.maxMessages = maxMessages;
      maxMessagesBuildStage = STAGE_INITIALIZED;
    }

    private byte ackDeadlineSecondsBuildStage = STAGE_UNINITIALIZED;
    private int ackDeadlineSeconds;

    int ackDeadlineSeconds() {
      if (ackDeadlineSecondsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (ackDeadlineSecondsBuildStage == STAGE_UNINITIALIZED) {
        ackDeadlineSecondsBuildStage = STAGE_INITIALIZING;
        this.ackDeadlineSeconds = ackDeadlineSecondsInitialize();
        ackDeadlineSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.ackDeadlineSeconds;
    }

    void ackDeadlineSeconds(int ackDeadlineSeconds) {
      this.ackDeadlineSeconds = ackDeadlineSeconds;
      ackDeadlineSecondsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (topicBuildStage == STAGE_INITIALIZING) attributes.add("topic");
      if (subscriptionBuildStage == STAGE_INITIALIZING) attributes.add("subscription");
      if (optionsBuildStage == STAGE_INITIALIZING) attributes.add("options");
      if (maxMessagesBuildStage == STAGE_INITIALIZING) attributes.add("maxMessages");
      if (ackDeadlineSecondsBuildStage == STAGE_INITIALIZING) attributes.add("ackDeadlineSeconds");
      return "Cannot build TPubSubConfiguration, attribute initializers form cycle " + attributes;
    }
  }

  private String topicInitialize() {
    return TPubSubConfiguration.super.topic();
  }

  private String subscriptionInitialize() {
    return TPubSubConfiguration.super.subscription();
  }

  private Map<String, String> optionsInitialize() {
    return TPubSubConfiguration.super.options();
  }

  private int maxMessagesInitialize() {
    return TPubSubConfiguration.super.maxMessages();
  }

  private int ackDeadlineSecondsInitialize() {
    return TPubSubConfiguration.super.ackDeadlineSeconds();
  }

  /**
   * @return The value of the {@code tGoogleCloudConfiguration} attribute
   */
  @Override
  public TGoogleCloudConfiguration tGoogleCloudConfiguration() {
    return tGoogleCloudConfiguration;
  }

  /**
   * @return The value of the {@code topic} attribute
   */
  @Override
  public String topic() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.topic()
        : this.topic;
  }

  /**
   * @return The value of the {@code subscription} attribute
   */
  @Override
  public String subscription() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.subscription()
        : this.subscription;
  }

  /**
   * @return The value of the {@code options} attribute
   */
  @Override
  public ImmutableMap<String, String> options() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.options()
        : this.options;
  }

  /**
   * @return The value of the {@code maxMessages} attribute
   */
  @Override
  public int maxMessages() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.maxMessages()
        : this.maxMessages;
  }

  /**
   * @return The value of the {@code ackDeadlineSeconds} attribute
   */
  @Override
  public int ackDeadlineSeconds() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.ackDeadlineSeconds()
        : this.ackDeadlineSeconds;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubConfiguration#tGoogleCloudConfiguration() tGoogleCloudConfiguration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tGoogleCloudConfiguration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubConfiguration withTGoogleCloudConfiguration(TGoogleCloudConfiguration value) {
    if (this.tGoogleCloudConfiguration == value) return this;
    TGoogleCloudConfiguration newValue = Objects.requireNonNull(value, "tGoogleCloudConfiguration");
    return new ImmutableTPubSubConfiguration(
        newValue,
        this.topic,
        this.subscription,
        this.options,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubConfiguration#topic() topic} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for topic
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubConfiguration withTopic(String value) {
    String newValue = Objects.requireNonNull(value, "topic");
    if (this.topic.equals(newValue)) return this;
    return new ImmutableTPubSubConfiguration(
        this.tGoogleCloudConfiguration,
        newValue,
        this.subscription,
        this.options,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubConfiguration#subscription() subscription} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for subscription
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubConfiguration withSubscription(String value) {
    String newValue = Objects.requireNonNull(value, "subscription");
    if (this.subscription.equals(newValue)) return this;
    return new ImmutableTPubSubConfiguration(
        this.tGoogleCloudConfiguration,
        this.topic,
        newValue,
        this.options,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TPubSubConfiguration#options() options} map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the options map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPubSubConfiguration withOptions(Map<String, ? extends String> entries) {
    if (this.options == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableTPubSubConfiguration(
        this.tGoogleCloudConfiguration,
        this.topic,
        this.subscription,
        newValue,
        this.maxMessages,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubConfiguration#maxMessages() maxMessages} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxMessages
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubConfiguration withMaxMessages(int value) {
    if (this.maxMessages == value) return this;
    return new ImmutableTPubSubConfiguration(
        this.tGoogleCloudConfiguration,
        this.topic,
        this.subscription,
        this.options,
        value,
        this.ackDeadlineSeconds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPubSubConfiguration#ackDeadlineSeconds() ackDeadlineSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ackDeadlineSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTPubSubConfiguration withAckDeadlineSeconds(int value) {
    if (this.ackDeadlineSeconds == value) return this;
    return new ImmutableTPubSubConfiguration(
        this.tGoogleCloudConfiguration,
        this.topic,
        this.subscription,
        this.options,
        this.maxMessages,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTPubSubConfiguration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTPubSubConfiguration
        && equalTo(0, (ImmutableTPubSubConfiguration) another);
  }

  private boolean equalTo(int synthetic, ImmutableTPubSubConfiguration another) {
    return tGoogleCloudConfiguration.equals(another.tGoogleCloudConfiguration)
        && topic.equals(another.topic)
        && subscription.equals(another.subscription)
        && options.equals(another.options)
        && maxMessages == another.maxMessages
        && ackDeadlineSeconds == another.ackDeadlineSeconds;
  }

  /**
   * Computes a hash code from attributes: {@code tGoogleCloudConfiguration}, {@code topic}, {@code subscription}, {@code options}, {@code maxMessages}, {@code ackDeadlineSeconds}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + tGoogleCloudConfiguration.hashCode();
    h += (h << 5) + topic.hashCode();
    h += (h << 5) + subscription.hashCode();
    h += (h << 5) + options.hashCode();
    h += (h << 5) + maxMessages;
    h += (h << 5) + ackDeadlineSeconds;
    return h;
  }

  /**
   * Prints the immutable value {@code TPubSubConfiguration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TPubSubConfiguration")
        .omitNullValues()
        .add("tGoogleCloudConfiguration", tGoogleCloudConfiguration)
        .add("topic", topic)
        .add("subscription", subscription)
        .add("options", options)
        .add("maxMessages", maxMessages)
        .add("ackDeadlineSeconds", ackDeadlineSeconds)
        .toString();
  }

  /**
   * Construct a new immutable {@code ImmutableTPubSubConfiguration} instance.
   * @param instance The instance from which to copy values
   * @return A copied immutable TPubSubConfiguration instance
   */
  public static ImmutableTPubSubConfiguration copyOf(TPubSubConfiguration instance) {
    if (instance instanceof ImmutableTPubSubConfiguration) {
      return (ImmutableTPubSubConfiguration) instance;
    }
    return ImmutableTPubSubConfiguration.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTPubSubConfiguration ImmutableTPubSubConfiguration}.
   * <pre>
   * ImmutableTPubSubConfiguration.builder()
   *    .tGoogleCloudConfiguration(org.talend.bigdata.structuredstreaming.googlecloud.TGoogleCloudConfiguration) // required {@link TPubSubConfiguration#tGoogleCloudConfiguration() tGoogleCloudConfiguration}
   *    .topic(String) // optional {@link TPubSubConfiguration#topic() topic}
   *    .subscription(String) // optional {@link TPubSubConfiguration#subscription() subscription}
   *    .putOptions|putAllOptions(String =&gt; String) // {@link TPubSubConfiguration#options() options} mappings
   *    .maxMessages(int) // optional {@link TPubSubConfiguration#maxMessages() maxMessages}
   *    .ackDeadlineSeconds(int) // optional {@link TPubSubConfiguration#ackDeadlineSeconds() ackDeadlineSeconds}
   *    .build();
   * </pre>
   * @return A new ImmutableTPubSubConfiguration builder
   */
  public static ImmutableTPubSubConfiguration.Builder builder() {
    return new ImmutableTPubSubConfiguration.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTPubSubConfiguration ImmutableTPubSubConfiguration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TPubSubConfiguration", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_T_GOOGLE_CLOUD_CONFIGURATION = 0x1L;
    private static final long OPT_BIT_OPTIONS = 0x1L;
    private static final long OPT_BIT_MAX_MESSAGES = 0x2L;
    private static final long OPT_BIT_ACK_DEADLINE_SECONDS = 0x4L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable TGoogleCloudConfiguration tGoogleCloudConfiguration;
    private @Nullable String topic;
    private @Nullable String subscription;
    private ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    private int maxMessages;
    private int ackDeadlineSeconds;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TPubSubConfiguration} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TPubSubConfiguration instance) {
      Objects.requireNonNull(instance, "instance");
      tGoogleCloudConfiguration(instance.tGoogleCloudConfiguration());
      topic(instance.topic());
      subscription(instance.subscription());
      putAllOptions(instance.options());
      maxMessages(instance.maxMessages());
      ackDeadlineSeconds(instance.ackDeadlineSeconds());
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubConfiguration#tGoogleCloudConfiguration() tGoogleCloudConfiguration} attribute.
     * @param tGoogleCloudConfiguration The value for tGoogleCloudConfiguration 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder tGoogleCloudConfiguration(TGoogleCloudConfiguration tGoogleCloudConfiguration) {
      this.tGoogleCloudConfiguration = Objects.requireNonNull(tGoogleCloudConfiguration, "tGoogleCloudConfiguration");
      initBits &= ~INIT_BIT_T_GOOGLE_CLOUD_CONFIGURATION;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubConfiguration#topic() topic} attribute.
     * @param topic The value for topic 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder topic(String topic) {
      this.topic = Objects.requireNonNull(topic, "topic");
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubConfiguration#subscription() subscription} attribute.
     * @param subscription The value for subscription 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder subscription(String subscription) {
      this.subscription = Objects.requireNonNull(subscription, "subscription");
      return this;
    }

    /**
     * Put one entry to the {@link TPubSubConfiguration#options() options} map.
     * @param key The key in the options map
     * @param value The associated value in the options map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putOptions(String key, String value) {
      this.options.put(key, value);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    /**
     * Put one entry to the {@link TPubSubConfiguration#options() options} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putOptions(Map.Entry<String, ? extends String> entry) {
      this.options.put(entry);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link TPubSubConfiguration#options() options} map. Nulls are not permitted
     * @param entries The entries that will be used to replace the content of the {@code options} map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder options(Map<String, ? extends String> entries) {
      this.options = ImmutableMap.builder();
      optBits |= OPT_BIT_OPTIONS;
      return putAllOptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TPubSubConfiguration#options() options} map. Nulls are not permitted
     * @param entries The entries that will be added to the options map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllOptions(Map<String, ? extends String> entries) {
      this.options.putAll(entries);
      optBits |= OPT_BIT_OPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubConfiguration#maxMessages() maxMessages} attribute.
     * @param maxMessages The value for maxMessages 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxMessages(int maxMessages) {
      this.maxMessages = maxMessages;
      optBits |= OPT_BIT_MAX_MESSAGES;
      return this;
    }

    /**
     * Initializes the value for the {@link TPubSubConfiguration#ackDeadlineSeconds() ackDeadlineSeconds} attribute.
     * @param ackDeadlineSeconds The value for ackDeadlineSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ackDeadlineSeconds(int ackDeadlineSeconds) {
      this.ackDeadlineSeconds = ackDeadlineSeconds;
      optBits |= OPT_BIT_ACK_DEADLINE_SECONDS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTPubSubConfiguration ImmutableTPubSubConfiguration}.
     * @return An immutable instance of TPubSubConfiguration
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTPubSubConfiguration build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTPubSubConfiguration(this);
    }

    private boolean optionsIsSet() {
      return (optBits & OPT_BIT_OPTIONS) != 0;
    }

    private boolean maxMessagesIsSet() {
      return (optBits & OPT_BIT_MAX_MESSAGES) != 0;
    }

    private boolean ackDeadlineSecondsIsSet() {
      return (optBits & OPT_BIT_ACK_DEADLINE_SECONDS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_T_GOOGLE_CLOUD_CONFIGURATION) != 0) attributes.add("tGoogleCloudConfiguration");
      return "Cannot build TPubSubConfiguration, some of required attributes are not set " + attributes;
    }
  }
}
