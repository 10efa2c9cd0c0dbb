// Stands in for Google Cloud Pub/Sub (as its emulator does): a gRPC server on the loopback address that keeps topics,
// subscriptions and messages in memory and serves CreateTopic, Publish, CreateSubscription, Pull and Acknowledge.
// A message published to a topic goes to each subscription the topic has at that time; a pulled message is delivered
// again once its subscription's ack deadline has passed, unless it was acknowledged. Clients reach it through
// PUBSUB_EMULATOR_HOST=127.0.0.1:<port>.
package stubs.pubsub;

import com.google.protobuf.Empty;
import com.google.protobuf.Timestamp;
import com.google.pubsub.v1.AcknowledgeRequest;
import com.google.pubsub.v1.PublishRequest;
import com.google.pubsub.v1.PublishResponse;
import com.google.pubsub.v1.PublisherGrpc;
import com.google.pubsub.v1.PubsubMessage;
import com.google.pubsub.v1.PullRequest;
import com.google.pubsub.v1.PullResponse;
import com.google.pubsub.v1.ReceivedMessage;
import com.google.pubsub.v1.SubscriberGrpc;
import com.google.pubsub.v1.Subscription;
import com.google.pubsub.v1.Topic;

import io.grpc.Server;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class PubSubServer implements AutoCloseable {

    private static final int DEFAULT_ACK_DEADLINE_SECONDS = 10;

    private final Set<String> topics = new HashSet<>();

    private final Map<String, Queue> subscriptions = new HashMap<>();

    private long lastMessageId;

    private final Server server;

    /** The messages of one subscription not yet acknowledged, by ack id, with the time each one's lease ends. */
    private static final class Queue {

        final Subscription subscription;

        final Map<String, PubsubMessage> messages = new LinkedHashMap<>();

        final Map<String, Long> leasedUntil = new HashMap<>();

        Queue(Subscription subscription) {
            this.subscription = subscription;
        }
    }

    public PubSubServer(int port) {
        server = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), port))
                .addService(new PublisherService()).addService(new SubscriberService()).build();
    }

    public PubSubServer start() throws IOException {
        server.start();
        return this;
    }

    public int port() {
        return server.getPort();
    }

    @Override
    public void close() {
        server.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        PubSubServer server = new PubSubServer(Integer.parseInt(args[0])).start();
        System.out.println("Pub/Sub stand-in listening on 127.0.0.1:" + server.port());
        server.server.awaitTermination();
    }

    private synchronized Topic createTopic(Topic topic) {
        if (!topics.add(topic.getName())) {
            throw Status.ALREADY_EXISTS.withDescription("Topic already exists: " + topic.getName()).asRuntimeException();
        }
        return topic;
    }

    private synchronized PublishResponse publish(PublishRequest request) {
        requireTopic(request.getTopic());
        Instant now = Instant.now();
        PublishResponse.Builder response = PublishResponse.newBuilder();
        // Messages with neither data nor attributes are stored like any other, while Pub/Sub
        // rejects such a publish as an invalid argument.
        for (PubsubMessage message : request.getMessagesList()) {
            String id = String.valueOf(++lastMessageId);
            PubsubMessage stored = message.toBuilder().setMessageId(id)
                    .setPublishTime(Timestamp.newBuilder().setSeconds(now.getEpochSecond()).setNanos(now.getNano()))
                    .build();
            subscriptions.values().stream().filter(q -> q.subscription.getTopic().equals(request.getTopic()))
                    .forEach(q -> q.messages.put(id, stored));
            response.addMessageIds(id);
        }
        return response.build();
    }

    private synchronized Subscription createSubscription(Subscription subscription) {
        requireTopic(subscription.getTopic());
        if (subscriptions.containsKey(subscription.getName())) {
            throw Status.ALREADY_EXISTS.withDescription("Subscription already exists: " + subscription.getName())
                    .asRuntimeException();
        }
        Subscription created = subscription.getAckDeadlineSeconds() > 0 ? subscription
                : subscription.toBuilder().setAckDeadlineSeconds(DEFAULT_ACK_DEADLINE_SECONDS).build();
        subscriptions.put(created.getName(), new Queue(created));
        return created;
    }

    private synchronized PullResponse pull(PullRequest request) {
        Queue queue = requireSubscription(request.getSubscription());
        long now = System.currentTimeMillis();
        long leaseEnd = now + queue.subscription.getAckDeadlineSeconds() * 1000L;
        PullResponse.Builder response = PullResponse.newBuilder();
        for (Map.Entry<String, PubsubMessage> message : queue.messages.entrySet()) {
            // A maxMessages of zero or less gives an empty response here, while Pub/Sub requires
            // it to be positive.
            if (response.getReceivedMessagesCount() >= request.getMaxMessages()) {
                break;
            }
            if (queue.leasedUntil.getOrDefault(message.getKey(), 0L) <= now) {
                queue.leasedUntil.put(message.getKey(), leaseEnd);
                response.addReceivedMessages(
                        ReceivedMessage.newBuilder().setAckId(message.getKey()).setMessage(message.getValue()));
            }
        }
        return response.build();
    }

    private synchronized Empty acknowledge(AcknowledgeRequest request) {
        Queue queue = requireSubscription(request.getSubscription());
        queue.messages.keySet().removeAll(request.getAckIdsList());
        queue.leasedUntil.keySet().removeAll(request.getAckIdsList());
        return Empty.getDefaultInstance();
    }

    private void requireTopic(String topic) {
        if (!topics.contains(topic)) {
            throw Status.NOT_FOUND.withDescription("Topic not found: " + topic).asRuntimeException();
        }
    }

    private Queue requireSubscription(String subscription) {
        Queue queue = subscriptions.get(subscription);
        if (queue == null) {
            throw Status.NOT_FOUND.withDescription("Subscription not found: " + subscription).asRuntimeException();
        }
        return queue;
    }

    /** Answers with the value the call gives, or with the gRPC status it fails with. */
    private static <T> void answer(StreamObserver<T> observer, Supplier<T> call) {
        T value;
        try {
            value = call.get();
        } catch (RuntimeException e) {
            observer.onError(e);
            return;
        }
        observer.onNext(value);
        observer.onCompleted();
    }

    /**
     * Only CreateTopic and Publish are overridden, so other Publisher calls such as GetTopic or
     * DeleteTopic get UNIMPLEMENTED from the generated base class. Pub/Sub serves those calls.
     */
    private final class PublisherService extends PublisherGrpc.PublisherImplBase {

        @Override
        public void createTopic(Topic request, StreamObserver<Topic> observer) {
            answer(observer, () -> PubSubServer.this.createTopic(request));
        }

        @Override
        public void publish(PublishRequest request, StreamObserver<PublishResponse> observer) {
            answer(observer, () -> PubSubServer.this.publish(request));
        }
    }

    /**
     * Only CreateSubscription, Pull and Acknowledge are served here; streaming pull,
     * ModifyAckDeadline and the other Subscriber calls answer UNIMPLEMENTED from the base class.
     */
    private final class SubscriberService extends SubscriberGrpc.SubscriberImplBase {

        @Override
        public void createSubscription(Subscription request, StreamObserver<Subscription> observer) {
            answer(observer, () -> PubSubServer.this.createSubscription(request));
        }

        @Override
        public void pull(PullRequest request, StreamObserver<PullResponse> observer) {
            answer(observer, () -> PubSubServer.this.pull(request));
        }

        @Override
        public void acknowledge(AcknowledgeRequest request, StreamObserver<Empty> observer) {
            answer(observer, () -> PubSubServer.this.acknowledge(request));
        }
    }
}
