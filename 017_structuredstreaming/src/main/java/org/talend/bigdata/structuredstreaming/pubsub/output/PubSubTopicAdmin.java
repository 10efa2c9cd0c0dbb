/*
 * Creates the output topic under the configured project through a TopicAdminClient that gets the
 * same credentials and emulator handling as the publisher; a topic that already exists is left as
 * it is.
 */
package org.talend.bigdata.structuredstreaming.pubsub.output;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.core.NoCredentialsProvider;
import com.google.api.gax.rpc.AlreadyExistsException;
import com.google.cloud.pubsub.v1.TopicAdminClient;
import com.google.cloud.pubsub.v1.TopicAdminSettings;
import com.google.pubsub.v1.TopicName;

import java.io.IOException;

import org.talend.bigdata.structuredstreaming.pubsub.common.PubSubCredentials;
import org.talend.bigdata.structuredstreaming.pubsub.common.PubSubEmulator;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

/**
 * Creates the topic of a {@link TPubSubOutput} when it does not exist yet.
 */
public final class PubSubTopicAdmin {

    private PubSubTopicAdmin() {
    }

    public static void createTopicIfNotExists(TPubSubConfiguration configuration) {
        TopicName topic = TopicName.of(configuration.tGoogleCloudConfiguration().googleProjectId(), configuration.topic());
        // The try closes the client on every path; AlreadyExistsException is swallowed, while
        // other API errors, being unchecked, propagate unwrapped.
        try (TopicAdminClient client = TopicAdminClient.create(settings(configuration))) {
            client.createTopic(topic);
        } catch (AlreadyExistsException e) {
            // the topic is there already
        } catch (IOException e) {
            // Wraps an IOException from building the settings, such as loading credentials, or
            // from creating the client.
            throw new PubSubOutputException("Failed to create Pub/Sub topic " + topic, e);
        }
    }

    /**
     * Configured credentials first, then the emulator channel with no credentials, which wins
     * because the later setCredentialsProvider replaces the earlier one; with neither, the
     * builder's defaults apply.
     */
    private static TopicAdminSettings settings(TPubSubConfiguration configuration) throws IOException {
        TopicAdminSettings.Builder settings = TopicAdminSettings.newBuilder();
        PubSubCredentials.create(configuration.tGoogleCloudConfiguration())
                .ifPresent(credentials -> settings.setCredentialsProvider(FixedCredentialsProvider.create(credentials)));
        PubSubEmulator.channelProvider().ifPresent(channel -> settings.setTransportChannelProvider(channel)
                .setCredentialsProvider(NoCredentialsProvider.create()));
        return settings.build();
    }
}
