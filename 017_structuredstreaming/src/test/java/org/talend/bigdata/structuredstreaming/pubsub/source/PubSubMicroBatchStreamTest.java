/*
 * Tests for the micro-batch stream, which drive it through a PubSubFetcher backed by an in-memory
 * SubscriberStub. The stub replays scripted pull responses in order and records every pull
 * request, acknowledge request and close call. Most tests follow the call order Spark uses:
 * latestOffset pulls messages and assigns them a batch offset, planInputPartitions returns one
 * partition holding that batch's messages, and commit acknowledges them. Streams built from an
 * empty options map with no injected fetcher are expected to plan empty partitions, to reject
 * latestOffset for missing options, and to wrap credential load failures.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import com.google.api.core.ApiFuture;
import com.google.api.core.ApiFutures;
import com.google.api.gax.rpc.ApiCallContext;
import com.google.api.gax.rpc.UnaryCallable;
import com.google.cloud.pubsub.v1.stub.SubscriberStub;
import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.google.pubsub.v1.AcknowledgeRequest;
import com.google.pubsub.v1.ProjectSubscriptionName;
import com.google.pubsub.v1.PubsubMessage;
import com.google.pubsub.v1.PullRequest;
import com.google.pubsub.v1.PullResponse;
import com.google.pubsub.v1.ReceivedMessage;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.spark.sql.connector.read.InputPartition;
import org.apache.spark.sql.connector.read.PartitionReaderFactory;
import org.apache.spark.sql.connector.read.streaming.Offset;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class PubSubMicroBatchStreamTest {

    private static final String PROJECT_ID = "my-project";
    private static final String SUBSCRIPTION_ID = "my-subscription";
    /**
     * Full resource path of the subscription. Tests compare it with the subscription field of
     * recorded pull and acknowledge requests, so it must match the value the fetcher is built
     * with.
     */
    private static final String FULL_SUBSCRIPTION = ProjectSubscriptionName.format(PROJECT_ID, SUBSCRIPTION_ID);
    /**
     * The file is expected not to exist, so loading credentials from it fails with an IOException.
     */
    private static final String INVALID_SERVICE_ACCOUNT_PATH = "this/path/does/not/exist.json";
    /**
     * These counts follow the scripted responses: two messages from one pull give one partition,
     * one acknowledge request and two ack IDs in it.
     */
    private static final int EXPECTED_PARTITION_COUNT = 1;
    private static final int EXPECTED_MESSAGE_COUNT = 2;
    private static final int EXPECTED_ACK_BATCH_COUNT = 1;
    private static final int EXPECTED_ACK_IDS_COUNT = 2;
    private static final int EXPECTED_SINGLE_MESSAGE_BATCH_SIZE = 1;
    private static final int EXPECTED_TWO_ACK_CALLS = 2;
    private static final String ACK_ID_1 = "ack-1";
    private static final String ACK_ID_2 = "ack-2";
    private static final String ACK_ID_3 = "ack-3";
    private static final String MSG_ID_1 = "id-1";
    private static final String MSG_ID_2 = "id-2";
    private static final String MSG_ID_3 = "id-3";
    private static final String MSG_VALUE_1 = "value-1";
    private static final String MSG_VALUE_2 = "value-2";
    private static final String MSG_VALUE_3 = "value-3";

    @Test
    void streamShouldReturnInitialOffsetAndDeserializeOffsets() {
        // No fetcher and no options; initialOffset and deserializeOffset are expected to work
        // without either.
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of());

        // initialOffset() returns INITIAL_OFFSET
        Assertions.assertEquals(PubSubMicroBatchStream.INITIAL_OFFSET, stream.initialOffset());

        // deserializeOffset() returns the correct PubSubOffset
        Offset deserialized = stream.deserializeOffset("{\"batchId\":12}");
        // The JSON "{\"batchId\":12}" is expected to parse to batch 12, and equality is compared
        // by batchId.
        Assertions.assertEquals(new PubSubOffset(12L), deserialized);
    }

    @Test
    void latestOffsetShouldKeepCurrentOffsetWhenFetcherReturnsNoMessages() {
        // One empty pull response, so the first latestOffset call receives no messages.
        FakeSubscriberStub stub = new FakeSubscriberStub(List.of(Collections.emptyList()));
        PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 10);
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of(), fetcher);

        Offset latest = stream.latestOffset();

        // An empty pull leaves the offset at INITIAL_OFFSET instead of allocating a new batch ID.
        Assertions.assertEquals(PubSubMicroBatchStream.INITIAL_OFFSET, latest);
        // Even with no messages, the pull must have been sent to the configured subscription.
        Assertions.assertNotNull(stub.lastPullRequest);
        Assertions.assertEquals(FULL_SUBSCRIPTION, stub.lastPullRequest.getSubscription());
    }

    @Test
    void streamShouldPlanSinglePartitionAndCommitShouldAckPendingMessages() {
        ReceivedMessage first = receivedMessage(ACK_ID_1, MSG_ID_1, MSG_VALUE_1);
        ReceivedMessage second = receivedMessage(ACK_ID_2, MSG_ID_2, MSG_VALUE_2);

        // One pull returns both messages, so they end up in the same batch.
        FakeSubscriberStub stub = new FakeSubscriberStub(List.of(Arrays.asList(first, second)));
        PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 25);
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of(), fetcher);

        Offset end = stream.latestOffset();
        // A start batch ID of -1 equals INITIAL_OFFSET's batch ID, so this range covers only the
        // batch that latestOffset just produced.
        InputPartition[] partitions = stream.planInputPartitions(new PubSubOffset(-1L), end);

        Assertions.assertEquals(EXPECTED_PARTITION_COUNT, partitions.length);
        PubSubInputPartition partition = Assertions.assertInstanceOf(PubSubInputPartition.class, partitions[0]);
        // The messages must keep the order in which the pull returned them.
        Assertions.assertEquals(EXPECTED_MESSAGE_COUNT, partition.messages().size());
        Assertions.assertEquals(MSG_ID_1, partition.messages().get(0).messageId());
        Assertions.assertEquals(MSG_ID_2, partition.messages().get(1).messageId());

        // Committing the end offset is expected to send every ack ID of that batch in a single
        // request, in pull order.
        stream.commit(end);

        Assertions.assertEquals(EXPECTED_ACK_BATCH_COUNT, stub.acknowledgeRequests.size());
        AcknowledgeRequest request = stub.acknowledgeRequests.get(0);
        Assertions.assertEquals(FULL_SUBSCRIPTION, request.getSubscription());
        Assertions.assertEquals(EXPECTED_ACK_IDS_COUNT, request.getAckIdsCount());
        Assertions.assertEquals(ACK_ID_1, request.getAckIds(0));
        Assertions.assertEquals(ACK_ID_2, request.getAckIds(1));

        // Second commit is a no-op.
        stream.commit(end);
        // The count stays at one, so ack IDs that were already acknowledged must not remain
        // pending for a repeated commit.
        Assertions.assertEquals(EXPECTED_ACK_BATCH_COUNT, stub.acknowledgeRequests.size());
    }

    @Test
    void streamShouldPlanSinglePartitionAndNoOpCommitWhenNoPendingMessages() {
        // Without a fetcher, planning and committing must not reach Pub/Sub.
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of());

        InputPartition[] partitions = stream.planInputPartitions(new PubSubOffset(0L), new PubSubOffset(1L));

        // A range that has no fetched messages still yields exactly one partition, which is empty,
        // and not zero partitions.
        Assertions.assertEquals(EXPECTED_PARTITION_COUNT, partitions.length);
        PubSubInputPartition partition = Assertions.assertInstanceOf(PubSubInputPartition.class, partitions[0]);
        Assertions.assertTrue(partition.messages().isEmpty());

        // Committing with nothing pending and stopping with no fetcher are both expected to
        // complete without throwing.
        stream.commit(new PubSubOffset(1L));
        stream.stop();
    }

    @Test
    void streamShouldExposePartitionReaderFactory() {
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of());

        PartitionReaderFactory factory = stream.createReaderFactory();

        Assertions.assertNotNull(factory);
        Assertions.assertInstanceOf(PubSubPartitionReaderFactory.class, factory);
    }

    @Test
    void latestOffsetShouldFailFastWhenRequiredOptionsAreMissing() {
        // Constructing with empty options succeeds; the required options are only checked when
        // latestOffset first needs a fetcher.
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of());

        IllegalArgumentException exception =
                Assertions.assertThrows(IllegalArgumentException.class, stream::latestOffset);

        // Guards against a null message so that the contains checks below cannot throw.
        String message = exception.getMessage() == null ? "" : exception.getMessage();
        Assertions.assertTrue(
                message.contains("gcp.project.id")
                        || message.contains("pubsub.subscription"));
    }

    @Test
    void latestOffsetShouldWrapFetcherInitializationIOException() {
        // Both required options are present so that validation passes, and creating the fetcher
        // then fails while reading the credentials file.
        Map<String, String> options = Map.of(
                "gcp.project.id",
                PROJECT_ID,
                "pubsub.subscription",
                SUBSCRIPTION_ID,
                "gcp.auth.service.account.path",
                INVALID_SERVICE_ACCOUNT_PATH);
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(options);

        // The error message is irrelevant; only the cause type matters in this test.
        IllegalStateException exception =
                Assertions.assertThrows(IllegalStateException.class, stream::latestOffset);

        // The IOException from loading credentials must be kept as the cause of the
        // IllegalStateException.
        Assertions.assertInstanceOf(IOException.class, exception.getCause());
    }

    @Test
    void stopShouldCloseFetcherWhenPresent() {
        // No pull responses are needed, because only close calls are counted.
        FakeSubscriberStub stub = new FakeSubscriberStub(List.of());
        PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 3);
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of(), fetcher);

        stream.stop();

        // Stopping closes the injected fetcher, which is expected to close the stub exactly once.
        Assertions.assertEquals(1, stub.closeCallCount);
    }

    @Test
    void latestOffsetCalledTwiceShouldPreserveAllBatchMessages() {
        // Given: Pub/Sub returns 2 messages in the first fetch, 1 message in the second
        ReceivedMessage msg1 = receivedMessage(ACK_ID_1, MSG_ID_1, MSG_VALUE_1);
        ReceivedMessage msg2 = receivedMessage(ACK_ID_2, MSG_ID_2, MSG_VALUE_2);
        ReceivedMessage msg3 = receivedMessage(ACK_ID_3, MSG_ID_3, MSG_VALUE_3);

        // Two pulls are scripted: the first returns two messages and the second returns one.
        FakeSubscriberStub stub = new FakeSubscriberStub(
                List.of(Arrays.asList(msg1, msg2), List.of(msg3)));
        PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 25);
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of(), fetcher);

        // When: call latestOffset twice before committing either batch
        Offset offsetN = stream.latestOffset();
        // A second latestOffset before any commit must allocate a new batch and must not overwrite
        // or merge the first batch's messages.
        Offset offsetN1 = stream.latestOffset();

        // Then: first batchId=0 contains msg1 + msg2
        InputPartition[] firstPartitions = stream.planInputPartitions(
                PubSubMicroBatchStream.INITIAL_OFFSET, offsetN);
        // INITIAL_OFFSET to offsetN selects only the first batch, so msg3 must not appear here.
        Assertions.assertEquals(EXPECTED_PARTITION_COUNT, firstPartitions.length);
        PubSubInputPartition firstPartition =
                Assertions.assertInstanceOf(PubSubInputPartition.class, firstPartitions[0]);
        Assertions.assertEquals(EXPECTED_MESSAGE_COUNT, firstPartition.messages().size());
        Assertions.assertEquals(MSG_ID_1, firstPartition.messages().get(0).messageId());
        Assertions.assertEquals(MSG_ID_2, firstPartition.messages().get(1).messageId());

        // Commit batchId=0: ack-1 and ack-2 (msg1 + msg2)
        stream.commit(offsetN);
        // Committing offsetN acknowledges only ack-1 and ack-2; ack-3 stays pending for its own
        // batch.
        Assertions.assertEquals(EXPECTED_ACK_BATCH_COUNT, stub.acknowledgeRequests.size());
        AcknowledgeRequest firstAckRequest = stub.acknowledgeRequests.get(0);
        Assertions.assertEquals(EXPECTED_ACK_IDS_COUNT, firstAckRequest.getAckIdsCount());
        Assertions.assertEquals(ACK_ID_1, firstAckRequest.getAckIds(0));
        Assertions.assertEquals(ACK_ID_2, firstAckRequest.getAckIds(1));

        // Then: second batch (batchId=1) contains only msg3 — msg1/msg2 are not re-delivered
        InputPartition[] secondPartitions = stream.planInputPartitions(offsetN, offsetN1);
        // offsetN to offsetN1 selects only the second batch, so msg3 alone is returned.
        Assertions.assertEquals(EXPECTED_PARTITION_COUNT, secondPartitions.length);
        PubSubInputPartition secondPartition =
                Assertions.assertInstanceOf(PubSubInputPartition.class, secondPartitions[0]);
        Assertions.assertEquals(
                EXPECTED_SINGLE_MESSAGE_BATCH_SIZE, secondPartition.messages().size());
        Assertions.assertEquals(MSG_ID_3, secondPartition.messages().get(0).messageId());

        // Commit batchId=1: ack-3 only
        stream.commit(offsetN1);
        // A second acknowledge request is added, holding just ack-3.
        Assertions.assertEquals(EXPECTED_TWO_ACK_CALLS, stub.acknowledgeRequests.size());
        AcknowledgeRequest secondAckRequest = stub.acknowledgeRequests.get(1);
        Assertions.assertEquals(EXPECTED_SINGLE_MESSAGE_BATCH_SIZE, secondAckRequest.getAckIdsCount());
        Assertions.assertEquals(ACK_ID_3, secondAckRequest.getAckIds(0));
    }

    @Test
    void streamShouldProcessConsecutiveBatchesIndependently() {
        ReceivedMessage msg1 = receivedMessage(ACK_ID_1, MSG_ID_1, MSG_VALUE_1);
        ReceivedMessage msg2 = receivedMessage(ACK_ID_2, MSG_ID_2, MSG_VALUE_2);

        // First fetch returns msg1, second returns nothing, third returns msg2
        FakeSubscriberStub stub = new FakeSubscriberStub(
                List.of(List.of(msg1), Collections.emptyList(), List.of(msg2)));
        // The three scripted responses are consumed by three latestOffset calls, one per cycle.
        PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 10);
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of(), fetcher);

        // Cycle 1: fetch msg1
        Offset offset0 = stream.latestOffset();
        // The first batch covers the range from INITIAL_OFFSET to offset0 and contains only msg1.
        InputPartition[] partitions0 = stream.planInputPartitions(
                PubSubMicroBatchStream.INITIAL_OFFSET, offset0);
        PubSubInputPartition partition0 =
                Assertions.assertInstanceOf(PubSubInputPartition.class, partitions0[0]);
        Assertions.assertEquals(EXPECTED_SINGLE_MESSAGE_BATCH_SIZE, partition0.messages().size());
        Assertions.assertEquals(MSG_ID_1, partition0.messages().get(0).messageId());
        stream.commit(offset0);

        // Cycle 2: no messages — offset is unchanged
        Offset same = stream.latestOffset();
        // The empty second pull consumes its scripted response but returns the same offset, so no
        // batch is created for it.
        Assertions.assertEquals(offset0, same);

        // Cycle 3: fetch msg2
        Offset offset1 = stream.latestOffset();
        // The range from offset0 to offset1 holds only msg2, so the empty cycle leaves no
        // partition or batch in between.
        InputPartition[] partitions1 = stream.planInputPartitions(offset0, offset1);
        PubSubInputPartition partition1 =
                Assertions.assertInstanceOf(PubSubInputPartition.class, partitions1[0]);
        Assertions.assertEquals(EXPECTED_SINGLE_MESSAGE_BATCH_SIZE, partition1.messages().size());
        Assertions.assertEquals(MSG_ID_2, partition1.messages().get(0).messageId());
        stream.commit(offset1);

        // One acknowledge request per committed batch, and none for the empty cycle, in commit
        // order.
        Assertions.assertEquals(EXPECTED_TWO_ACK_CALLS, stub.acknowledgeRequests.size());
        Assertions.assertEquals(ACK_ID_1, stub.acknowledgeRequests.get(0).getAckIds(0));
        Assertions.assertEquals(ACK_ID_2, stub.acknowledgeRequests.get(1).getAckIds(0));
    }

    @Test
    void planInputPartitionsShouldThrowForUnknownOffsetType() {
        PubSubMicroBatchStream stream = new PubSubMicroBatchStream(Map.of());
        // An anonymous Offset that is not a PubSubOffset, so planning cannot read a batch ID from
        // it.
        Offset unknownOffset = new Offset() {
            @Override
            public String json() {
                return "{\"unknown\":true}";
            }
        };

        // An end offset of an unrecognised type is expected to be rejected with
        // IllegalArgumentException.
        IllegalArgumentException ex = Assertions.assertThrows(
                IllegalArgumentException.class,
                () -> stream.planInputPartitions(
                        PubSubMicroBatchStream.INITIAL_OFFSET, unknownOffset));

        String message = ex.getMessage() == null ? "" : ex.getMessage();
        Assertions.assertTrue(message.contains("Unexpected offset type"));
    }

    /**
     * Builds a received message with an ack ID, message ID and UTF-8 payload; attributes and
     * publish time are left at protobuf defaults.
     */
    private static ReceivedMessage receivedMessage(String ackId, String messageId, String data) {
        PubsubMessage message = PubsubMessage.newBuilder()
                .setMessageId(messageId)
                .setData(ByteString.copyFromUtf8(data))
                .build();
        return ReceivedMessage.newBuilder()
                .setAckId(ackId)
                .setMessage(message)
                .build();
    }

    /**
     * Minimal fake {@link SubscriberStub} that replays scripted {@link PullResponse} messages and
     * captures acknowledgement requests.
     */
    private static final class FakeSubscriberStub extends SubscriberStub {

        /**
         * FIFO queue of scripted pull results; each pull consumes one entry.
         */
        private final Deque<List<ReceivedMessage>> responseQueue;
        /**
         * Every acknowledge request, kept in call order so that tests can check per-batch
         * acknowledgements by index.
         */
        private final List<AcknowledgeRequest> acknowledgeRequests = new ArrayList<>();
        /**
         * Only the most recent pull request is kept; earlier ones are overwritten.
         */
        private PullRequest lastPullRequest;
        /**
         * Counts close calls only; the shutdown methods below are not counted.
         */
        private int closeCallCount;

        private FakeSubscriberStub(List<List<ReceivedMessage>> responses) {
            responseQueue = new ArrayDeque<>(responses);
        }

        @Override
        public UnaryCallable<PullRequest, PullResponse> pullCallable() {
            // call and futureCall share one implementation, so the same pull happens whichever
            // method the fetcher uses.
            return new UnaryCallable<PullRequest, PullResponse>() {
                @Override
                public PullResponse call(PullRequest request) {
                    lastPullRequest = request;
                    // Once the script runs out, pulls return an empty response instead of null, so
                    // the fetcher can keep polling.
                    List<ReceivedMessage> msgs = responseQueue.isEmpty()
                            ? Collections.emptyList()
                            : responseQueue.poll();
                    // Wraps the scripted list in a PullResponse, so the fetcher parses it exactly
                    // as it would a real server reply.
                    return PullResponse.newBuilder().addAllReceivedMessages(msgs).build();
                }

                @Override
                public ApiFuture<PullResponse> futureCall(PullRequest request, ApiCallContext context) {
                    // Completes at once with the synchronous result, so a future-based caller sees
                    // the same queue consumption.
                    return ApiFutures.immediateFuture(call(request));
                }
            };
        }

        @Override
        public UnaryCallable<AcknowledgeRequest, Empty> acknowledgeCallable() {
            return new UnaryCallable<AcknowledgeRequest, Empty>() {
                @Override
                public Empty call(AcknowledgeRequest request) {
                    // Records the request unchanged; the test reads its subscription and ack IDs
                    // later.
                    acknowledgeRequests.add(request);
                    return Empty.getDefaultInstance();
                }

                @Override
                public ApiFuture<Empty> futureCall(AcknowledgeRequest request, ApiCallContext context) {
                    // Delegates to call, so acknowledgements sent asynchronously are recorded as
                    // well.
                    return ApiFutures.immediateFuture(call(request));
                }
            };
        }

        @Override
        public void close() {
            // Increments the counter that stopShouldCloseFetcherWhenPresent checks for exactly one
            // call.
            closeCallCount++;
        }

        /**
         * The lifecycle methods do nothing; isShutdown and isTerminated report false and
         * awaitTermination reports true, so a caller never waits.
         */
        @Override
        public void shutdown() {
            // no-op
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public void shutdownNow() {
            // no-op
        }

        @Override
        public boolean awaitTermination(long duration, TimeUnit unit) {
            return true;
        }
    }
}
