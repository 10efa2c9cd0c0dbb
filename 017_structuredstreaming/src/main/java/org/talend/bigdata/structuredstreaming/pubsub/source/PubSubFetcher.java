/*
 * Wraps a Pub/Sub subscriber stub so that a micro-batch stream can pull a bounded batch of
 * messages and later acknowledge them by ack ID. The options constructor reads the project and
 * subscription and turns them into a full subscription name. It then parses the batch size and
 * builds a gRPC stub whose credentials come from createCredentials, and the emulator channel, when
 * present, replaces that transport. pull and acknowledge share the stub and subscription name, and
 * close releases the stub.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.core.NoCredentialsProvider;
import com.google.api.gax.rpc.TransportChannelProvider;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.pubsub.v1.stub.GrpcSubscriberStub;
import com.google.cloud.pubsub.v1.stub.SubscriberStub;
import com.google.cloud.pubsub.v1.stub.SubscriberStubSettings;
import com.google.pubsub.v1.AcknowledgeRequest;
import com.google.pubsub.v1.ProjectSubscriptionName;
import com.google.pubsub.v1.PullRequest;
import com.google.pubsub.v1.PullResponse;
import com.google.pubsub.v1.ReceivedMessage;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.structuredstreaming.pubsub.common.PubSubCredentials;
import org.talend.bigdata.structuredstreaming.pubsub.common.PubSubEmulator;

/**
 * Pull-subscription client wrapper used by {@link PubSubMicroBatchStream} to fetch
 * one micro-batch worth of messages and acknowledge them after commit.
 */
final class PubSubFetcher implements Closeable {

    private static final Logger LOG = LoggerFactory.getLogger(PubSubFetcher.class);

    static final String OPTION_PROJECT_ID = "gcp.project.id";
    static final String OPTION_SUBSCRIPTION = "pubsub.subscription";
    static final String OPTION_AUTH_PATH = "gcp.auth.service.account.path";
    static final String OPTION_AUTH_TYPE = "gcp.auth.service.account.type";
    static final String OPTION_AUTH_ACCOUNT_ID = "gcp.auth.service.account.id";
    static final String OPTION_MAX_MESSAGES = "pubsub.max.messages";

    static final String AUTH_TYPE_SERVICE_ACCOUNT_P12 = "SERVICE_ACCOUNT_P12";

    /**
     * Batch size used when the option is absent, blank, not an integer, zero or negative.
     */
    private static final int DEFAULT_MAX_MESSAGES = 1_000;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the largest single gRPC response the channel accepts,
     * so one pull response carrying many messages must fit within it.
     */
    private static final int MAX_INBOUND_MESSAGE_SIZE = 20 * 1024 * 1024; // 20 MB

    private final SubscriberStub stub;
    private final String subscriptionName;
    private final int maxMessages;

    /**
     * Takes a ready-made stub and rejects a null stub or blank name; a non-positive size falls
     * back to the default, e.g. 0 or -3 becomes 1000.
     */
    PubSubFetcher(SubscriberStub stub, String subscriptionName, int maxMessages) {
        this.stub = Objects.requireNonNull(stub, "stub");
        this.subscriptionName = requireNonBlank(subscriptionName, "subscriptionName");
        this.maxMessages = maxMessages > 0 ? maxMessages : DEFAULT_MAX_MESSAGES;
    }

    /**
     * The required options are checked before the stub is built, so a missing project or
     * subscription throws IllegalArgumentException without opening a channel; the name takes the
     * form projects/{project}/subscriptions/{subscription}.
     */
    PubSubFetcher(Map<String, String> options) throws IOException {
        String projectId = require(options, OPTION_PROJECT_ID);
        String subscriptionId = require(options, OPTION_SUBSCRIPTION);
        this.subscriptionName = ProjectSubscriptionName.format(projectId, subscriptionId);
        this.maxMessages = parseMaxMessages(options);
        this.stub = createStub(options);
        LOG.info("PubSubFetcher initialised for subscription={}, maxMessages={}",
                subscriptionName,
                maxMessages);
    }

    /**
     * Pulls up to {@code maxMessages} messages from Pub/Sub.
     *
     * @return list of received messages; empty when no messages are available
     */
    List<ReceivedMessage> pull() {
        PullRequest pullRequest = PullRequest.newBuilder()
                .setMaxMessages(maxMessages)
                .setSubscription(subscriptionName)
                .build();
        // Synchronous unary call that blocks until the server answers; the list may be shorter
        // than maxMessages or empty, and stub errors propagate to the caller.
        PullResponse response = stub.pullCallable().call(pullRequest);
        List<ReceivedMessage> messages = response.getReceivedMessagesList();
        LOG.debug("Pulled {} message(s) from {}", messages.size(), subscriptionName);
        return messages;
    }

    /**
     * Acknowledges messages by their ack IDs.
     *
     * @param ackIds non-null list; no-op when empty
     */
    void acknowledge(List<String> ackIds) {
        // Returning early avoids sending an acknowledge request with no ack IDs.
        if (ackIds.isEmpty()) {
            return;
        }
        AcknowledgeRequest ackRequest = AcknowledgeRequest.newBuilder()
                .setSubscription(subscriptionName)
                .addAllAckIds(ackIds)
                .build();
        // Messages that are pulled but never acknowledged become eligible for redelivery after
        // their ack deadline, so calling this only after a commit gives at-least-once delivery.
        stub.acknowledgeCallable().call(ackRequest);
        LOG.debug("Acknowledged {} message(s)", ackIds.size());
    }

    @Override
    public void close() {
        // Close errors are only logged, so shutting down never fails the caller.
        try {
            stub.close();
        } catch (Exception e) {
            LOG.warn("Error while closing PubSubFetcher stub", e);
        }
    }

    /**
     * The order matters: the default transport and any explicit credentials are set first, so that
     * the emulator override below can replace both.
     */
    private static SubscriberStub createStub(Map<String, String> options) throws IOException {
        TransportChannelProvider channelProvider = SubscriberStubSettings
                .defaultGrpcTransportProviderBuilder()
                .setMaxInboundMessageSize(MAX_INBOUND_MESSAGE_SIZE)
                .build();

        SubscriberStubSettings.Builder settingsBuilder = SubscriberStubSettings.newBuilder()
                .setTransportChannelProvider(channelProvider);

        // When no credentials are returned, no provider is set and the settings keep their default
        // Application Default Credentials lookup.
        Optional<GoogleCredentials> credentials = createCredentials(options);
        if (credentials.isPresent()) {
            settingsBuilder.setCredentialsProvider(FixedCredentialsProvider.create(credentials.get()));
        }
        // The emulator channel comes with NoCredentialsProvider, which overrides any credentials
        // chosen above.
        PubSubEmulator.channelProvider().ifPresent(channel -> settingsBuilder.setTransportChannelProvider(channel)
                .setCredentialsProvider(NoCredentialsProvider.create()));

        return GrpcSubscriberStub.create(settingsBuilder.build());
    }

    /**
     * Builds Google credentials from the connector options.
     * <ul>
     *   <li>{@code SERVICE_ACCOUNT_P12} — requires {@code gcp.auth.service.account.id}</li>
     *   <li>anything else with a {@code gcp.auth.service.account.path} → JSON credentials</li>
     *   <li>no path → Application Default Credentials</li>
     * </ul>
     */
    static Optional<GoogleCredentials> createCredentials(Map<String, String> options) throws IOException {
        // A missing or blank path means Application Default Credentials, whatever the auth type
        // says.
        String authPath = options.getOrDefault(OPTION_AUTH_PATH, "");
        if (authPath.isBlank()) {
            LOG.info("PubSubFetcher using Application Default Credentials");
            return Optional.empty();
        }

        // Normalised before comparison, so " service_account_p12 " matches the P12 type.
        String authType = options.getOrDefault(OPTION_AUTH_TYPE, "").trim().toUpperCase();
        if (AUTH_TYPE_SERVICE_ACCOUNT_P12.equals(authType)) {
            // The P12 type throws IllegalArgumentException when the account ID is missing or
            // blank.
            String accountId = require(options, OPTION_AUTH_ACCOUNT_ID);
            GoogleCredentials credentials = PubSubCredentials.loadP12Credentials(authPath, accountId);
            LOG.info("PubSubFetcher using P12 service-account credentials from: {}", authPath);
            return Optional.of(credentials);
        }

        // Any other type, including a blank or unknown one, is treated as a JSON key file.
        GoogleCredentials credentials = PubSubCredentials.loadJsonCredentials(authPath);
        LOG.info("PubSubFetcher using JSON service-account credentials from: {}", authPath);
        return Optional.of(credentials);
    }

    /**
     * Examples: " 500 " gives 500, "-5" gives 1000, and "abc" or "3000000000" (beyond int range)
     * throws NumberFormatException, which logs a warning and gives 1000.
     */
    private static int parseMaxMessages(Map<String, String> options) {
        String raw = options.get(OPTION_MAX_MESSAGES);
        if (raw == null || raw.isBlank()) {
            return DEFAULT_MAX_MESSAGES;
        }
        try {
            int val = Integer.parseInt(raw.trim());
            return val > 0 ? val : DEFAULT_MAX_MESSAGES;
        } catch (NumberFormatException e) {
            LOG.warn("Invalid value '{}' for option '{}', using default {}",
                    raw,
                    OPTION_MAX_MESSAGES,
                    DEFAULT_MAX_MESSAGES,
                    e);
            return DEFAULT_MAX_MESSAGES;
        }
    }

    /**
     * Returns the value trimmed, e.g. " my-project " becomes "my-project".
     */
    private static String require(Map<String, String> options, String key) {
        String value = options.get(key);
        if (value == null || value.isBlank()) {
            throw new IllegalArgumentException(
                    "Required Pub/Sub connector option is missing or blank: " + key);
        }
        return value.trim();
    }

    /**
     * Unlike require, returns the value untrimmed.
     */
    private static String requireNonBlank(String value, String fieldName) {
        if (value == null || value.isBlank()) {
            throw new IllegalArgumentException(fieldName + " must not be null or blank");
        }
        return value;
    }
}
