package org.talend.bigdata.structuredstreaming.pubsub.source;

import com.google.protobuf.Timestamp;
import com.google.pubsub.v1.PubsubMessage;
import com.google.pubsub.v1.ReceivedMessage;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable snapshot of one Pub/Sub message, safe to pass from the
 * Spark driver to Spark executors through an {@link org.apache.spark.sql.connector.read.InputPartition}.
 *
 * <p>The fields are all immutable and use only JDK types ({@code byte[]}, {@code Map}, primitives)
 * so Java serialisation works without any additional configuration.
 */
public final class SerializableMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String ackId;
    private final String messageId;
    private final byte[] data;
    private final Map<String, String> attributes;
    /** Microseconds since the Unix epoch. */
    private final long publishTimeMicros;

    SerializableMessage(String ackId, String messageId, byte[] data,
            Map<String, String> attributes, long publishTimeMicros) {
        this.ackId = ackId;
        this.messageId = messageId;
        this.data = data == null ? null : data.clone();
        this.attributes = attributes == null || attributes.isEmpty()
                ? Collections.emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(attributes));
        this.publishTimeMicros = publishTimeMicros;
    }

    String ackId() {
        return ackId;
    }

    String messageId() {
        return messageId;
    }

    byte[] data() {
        return data == null ? null : data.clone();
    }

    Map<String, String> attributes() {
        return attributes;
    }

    long publishTimeMicros() {
        return publishTimeMicros;
    }

    /** Converts a Google Pub/Sub {@link ReceivedMessage} to a serializable form. */
    public static SerializableMessage from(ReceivedMessage received) {
        PubsubMessage msg = received.getMessage();
        Timestamp ts = msg.getPublishTime();
        long micros = ts.getSeconds() * 1_000_000L + ts.getNanos() / 1_000L;
        byte[] rawData = msg.getData().isEmpty() ? null : msg.getData().toByteArray();
        Map<String, String> attrs = msg.getAttributesCount() > 0
                ? msg.getAttributesMap()
                : Collections.emptyMap();
        return new SerializableMessage(received.getAckId(), msg.getMessageId(), rawData, attrs, micros);
    }
}
