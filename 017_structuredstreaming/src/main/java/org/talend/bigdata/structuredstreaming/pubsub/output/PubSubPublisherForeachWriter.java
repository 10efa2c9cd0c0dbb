/*
 * Spark foreach sink that publishes rows to one Pub/Sub topic. Spark calls open on the executor
 * for each partition and epoch, which builds a Publisher; process hands each row's message to it
 * asynchronously and keeps the future; close waits for all of them and then shuts the publisher
 * down, so a failed publish surfaces in close. Only the configuration and the ordering flag travel
 * with the writer; the publisher and the futures are transient and rebuilt in open.
 */
package org.talend.bigdata.structuredstreaming.pubsub.output;

import com.google.api.core.ApiFuture;
import com.google.api.core.ApiFutures;
import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.core.NoCredentialsProvider;
import com.google.cloud.pubsub.v1.Publisher;
import com.google.protobuf.ByteString;
import com.google.pubsub.v1.PubsubMessage;
import com.google.pubsub.v1.TopicName;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.spark.sql.ForeachWriter;
import org.apache.spark.sql.Row;
import org.talend.bigdata.structuredstreaming.pubsub.common.PubSubCredentials;
import org.talend.bigdata.structuredstreaming.pubsub.common.PubSubEmulator;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

/**
 * Publishes each row of a partition to the Pub/Sub topic: the {@value #SERIALIZED_VALUE} column (binary, or a string
 * sent as UTF-8) is the message data, and the {@value #PARTITION_KEY} column the ordering key when ordering is used.
 */
public class PubSubPublisherForeachWriter extends ForeachWriter<Row> {

    private static final long serialVersionUID = 1L;

    static final String SERIALIZED_VALUE = "serializedValue";

    static final String PARTITION_KEY = "partitionKey";

    /**
     * Ordering keys longer than this many UTF-8 bytes are cut by truncate.
     */
    private static final int MAX_ORDERING_KEY_BYTES = 1024;

    private final TPubSubConfiguration configuration;

    private final boolean useOrderingKey;

    /**
     * Null until open builds it, which lets close skip waiting when open did not get that far.
     */
    private transient Publisher publisher;

    private transient List<ApiFuture<String>> pendingPublishes;

    public PubSubPublisherForeachWriter(TPubSubConfiguration configuration, boolean useOrderingKey) {
        this.configuration = configuration;
        this.useOrderingKey = useOrderingKey;
    }

    @Override
    public boolean open(long partitionId, long epochId) {
        TopicName topic = TopicName.of(configuration.tGoogleCloudConfiguration().googleProjectId(), configuration.topic());
        try {
            // Ordering is enabled exactly when toMessage may set ordering keys, since the Pub/Sub
            // publisher rejects an ordering key when ordering is off.
            Publisher.Builder builder = Publisher.newBuilder(topic).setEnableMessageOrdering(useOrderingKey);
            PubSubCredentials.create(configuration.tGoogleCloudConfiguration())
                    .ifPresent(credentials -> builder.setCredentialsProvider(FixedCredentialsProvider.create(credentials)));
            // Runs after the credentials step, so with an emulator the plain-text channel and no
            // credentials replace any configured credentials.
            PubSubEmulator.channelProvider().ifPresent(channel -> builder.setChannelProvider(channel)
                    .setCredentialsProvider(NoCredentialsProvider.create()));
            publisher = builder.build();
        } catch (IOException e) {
            throw new PubSubOutputException("Failed to create a Pub/Sub publisher for topic " + topic, e);
        }
        // A fresh list on each open, so a partition and epoch waits only on its own publishes.
        pendingPublishes = new ArrayList<>();
        return true;
    }

    @Override
    public void process(Row row) {
        // publish returns at once; the future is kept so close can wait for it.
        pendingPublishes.add(publisher.publish(toMessage(row, useOrderingKey)));
    }

    @Override
    public void close(Throwable errorOrNull) {
        if (publisher == null) {
            return;
        }
        try {
            // allAsList fails when any publish fails; the cause is unwrapped so the Pub/Sub error
            // becomes the cause of the thrown exception.
            ApiFutures.allAsList(pendingPublishes).get();
        } catch (ExecutionException e) {
            throw new PubSubOutputException("Failed to publish to Pub/Sub topic " + configuration.topic(), e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new PubSubOutputException("Interrupted while publishing to Pub/Sub topic " + configuration.topic(), e);
        } finally {
            // Runs even when waiting failed or was interrupted, so the publisher's resources are
            // released in every case.
            shutdown();
        }
    }

    private void shutdown() {
        publisher.shutdown();
        try {
            // Waits up to 60 seconds for the publisher to finish sending.
            publisher.awaitTermination(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new PubSubOutputException("Interrupted while shutting down the Pub/Sub publisher", e);
        }
    }

    static PubsubMessage toMessage(Row row, boolean useOrderingKey) {
        PubsubMessage.Builder message = PubsubMessage.newBuilder().setData(ByteString.copyFrom(extractData(row)));
        // The key is read only when the row has a partitionKey column, such as the one
        // TPubSubOutput adds for a static key; the column must hold strings, and a null or empty
        // key leaves the message without ordering key.
        if (useOrderingKey && Arrays.asList(row.schema().fieldNames()).contains(PARTITION_KEY)) {
            String key = row.getAs(PARTITION_KEY);
            if (key != null && !key.isEmpty()) {
                message.setOrderingKey(truncate(key));
            }
        }
        return message.build();
    }

    static byte[] extractData(Row row) {
        Object value = row.getAs(SERIALIZED_VALUE);
        if (value == null) {
            // A null value gives a message with empty data rather than an error.
            return new byte[0];
        }
        if (value instanceof byte[] bytes) {
            return bytes;
        }
        if (value instanceof String text) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
        throw new IllegalStateException(
                "Column " + SERIALIZED_VALUE + " must be binary or string, not " + value.getClass().getName());
    }

    /** The key cut to at most 1024 UTF-8 bytes, at a character boundary. */
    private static String truncate(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= MAX_ORDERING_KEY_BYTES) {
            return key;
        }
        int end = MAX_ORDERING_KEY_BYTES;
        // Steps back over UTF-8 continuation bytes (10xxxxxx) so no character is split: 1023 ASCII
        // bytes then a 3-byte character make 1026 bytes, bytes[1024] is a continuation byte, end
        // drops to 1023, the character's lead byte, and the key keeps the 1023 ASCII characters.
        while ((bytes[end] & 0xC0) == 0x80) {
            end--;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }
}
