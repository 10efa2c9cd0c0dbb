/*
 * Tests the topic-creation helper of the Pub/Sub output without reaching Google Cloud, by
 * static-mocking the factory TopicAdminClient.create so it returns a Mockito client or throws.
 * Each test builds the same configuration, stubs the factory inside a try-with-resources block,
 * calls createTopicIfNotExists and checks the outcome. The cases cover normal creation, a topic
 * that already exists, and a failure to build the client.
 */
package org.talend.bigdata.structuredstreaming.pubsub.output;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;

import com.google.api.gax.rpc.AlreadyExistsException;
import com.google.cloud.pubsub.v1.TopicAdminClient;
import com.google.cloud.pubsub.v1.TopicAdminSettings;
import com.google.pubsub.v1.TopicName;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.talend.bigdata.structuredstreaming.googlecloud.ImmutableTGoogleCloudConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.ImmutableTPubSubConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

class PubSubTopicAdminTest {

    private static final String PROJECT_ID = "my-project";
    private static final String TOPIC = "orders-topic";

    /**
     * Only the project id and topic are set; the success test expects exactly these two values in
     * the TopicName it verifies.
     */
    private static TPubSubConfiguration configuration() {
        return ImmutableTPubSubConfiguration.builder()
                .tGoogleCloudConfiguration(
                        ImmutableTGoogleCloudConfiguration.builder()
                                .googleProjectId(PROJECT_ID)
                                .build())
                .topic(TOPIC)
                .build();
    }

    @Test
    void createTopicIfNotExistsShouldCreateTopicSuccessfully() {
        TopicAdminClient mockClient = mock(TopicAdminClient.class);
        // The static mock is active only inside this block, and closing it restores the real
        // factory, so other tests are unaffected.
        try (MockedStatic<TopicAdminClient> staticMock = mockStatic(TopicAdminClient.class)) {
            // Matching any settings object keeps the test independent of how the helper builds its
            // TopicAdminSettings.
            staticMock.when(() -> TopicAdminClient.create(any(TopicAdminSettings.class))).thenReturn(mockClient);

            final TPubSubConfiguration config = configuration();
            assertDoesNotThrow(() -> PubSubTopicAdmin.createTopicIfNotExists(config));

            verify(mockClient).createTopic(TopicName.of(PROJECT_ID, TOPIC));
            // The client must be closed after the call, not only used.
            verify(mockClient).close();
        }
    }

    @Test
    void createTopicIfNotExistsShouldIgnoreAlreadyExistsException() {
        TopicAdminClient mockClient = mock(TopicAdminClient.class);
        // Every createTopic call throws, which simulates an existing topic; the test passes only
        // if the helper swallows this exception.
        doThrow(mock(AlreadyExistsException.class)).when(mockClient).createTopic(any(TopicName.class));

        try (MockedStatic<TopicAdminClient> staticMock = mockStatic(TopicAdminClient.class)) {
            staticMock.when(() -> TopicAdminClient.create(any(TopicAdminSettings.class))).thenReturn(mockClient);

            final TPubSubConfiguration config = configuration();
            assertDoesNotThrow(() -> PubSubTopicAdmin.createTopicIfNotExists(config));
        }
    }

    @Test
    void createTopicIfNotExistsShouldWrapIOExceptionAsPubSubOutputException() {
        try (MockedStatic<TopicAdminClient> staticMock = mockStatic(TopicAdminClient.class)) {
            // Here the factory itself fails, so no client exists, and the checked IOException must
            // come out as PubSubOutputException.
            staticMock.when(() -> TopicAdminClient.create(any(TopicAdminSettings.class)))
                    .thenThrow(new IOException("connection failed"));

            final TPubSubConfiguration config = configuration();
            assertThrows(PubSubOutputException.class, () -> PubSubTopicAdmin.createTopicIfNotExists(config));
        }
    }
}
