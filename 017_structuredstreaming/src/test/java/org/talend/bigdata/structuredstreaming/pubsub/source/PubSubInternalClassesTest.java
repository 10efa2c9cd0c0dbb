/*
 * Unit tests for the source's internal types: the Spark input partition, the partition reader
 * factory and the serializable message. The partition must keep its own copy of the message list.
 * The factory must accept only Pub/Sub partitions. SerializableMessage.from must turn a received
 * Pub/Sub message into plain fields, including a microsecond publish time and a map of attributes
 * that cannot be changed.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;
import com.google.pubsub.v1.PubsubMessage;
import com.google.pubsub.v1.ReceivedMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.spark.sql.connector.read.InputPartition;
import org.apache.spark.sql.connector.read.PartitionReader;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PubSubInternalClassesTest {

    /**
     * 123 seconds plus 4,567 nanoseconds; converted to microseconds this is 123,000,004, because
     * the remaining 567 ns are truncated.
     */
    private static final long PUBLISH_SECONDS = 123L;
    private static final int PUBLISH_NANOS = 4_567;

    @Test
    void inputPartitionShouldDefensivelyCopyAndExposeImmutableMessages() {
        List<SerializableMessage> mutableMessages = new ArrayList<>();
        // Data is null and the attribute map is empty; the partition is expected to accept such a
        // message as it is.
        mutableMessages.add(new SerializableMessage("ack-1", "id-1", null, Map.of(), 1L));

        PubSubInputPartition partition = new PubSubInputPartition(mutableMessages);
        // Clearing the caller's list after construction must not shrink the partition, which shows
        // that the constructor copied the list.
        mutableMessages.clear();

        assertEquals(1, partition.messages().size());
    }

    @Test
    void readerFactoryShouldCreateReaderForPubSubPartition() {
        PubSubPartitionReaderFactory factory = new PubSubPartitionReaderFactory();
        PubSubInputPartition partition = new PubSubInputPartition(List.of());

        PartitionReader<?> reader = factory.createReader(partition);

        assertNotNull(reader);
        assertInstanceOf(PubSubPartitionReader.class, reader);
    }

    @Test
    void readerFactoryShouldRejectUnknownPartitionType() {
        PubSubPartitionReaderFactory factory = new PubSubPartitionReaderFactory();
        // An anonymous InputPartition that needs no method bodies, so it is a partition of the
        // wrong type that the factory should refuse.
        InputPartition unknownPartition = new InputPartition() {
        };

        IllegalArgumentException exception =
                assertThrows(IllegalArgumentException.class, () -> factory.createReader(unknownPartition));
        // Guards against a null exception message before checking the expected text.
        String message = exception.getMessage() == null ? "" : exception.getMessage();
        assertTrue(message.contains("Expected PubSubInputPartition"));
    }

    @Test
    void serializableMessageFromShouldConvertDataAttributesAndPublishTime() {
        PubsubMessage pubsubMessage = PubsubMessage.newBuilder()
                .setMessageId("msg-1")
                .setData(ByteString.copyFromUtf8("hello"))
                .putAttributes("env", "prod")
                .setPublishTime(Timestamp.newBuilder().setSeconds(PUBLISH_SECONDS).setNanos(PUBLISH_NANOS).build())
                .build();
        SerializableMessage serializable = SerializableMessage.from(
                ReceivedMessage.newBuilder()
                        .setAckId("ack-1")
                        .setMessage(pubsubMessage)
                        .build());

        assertEquals("ack-1", serializable.ackId());
        assertEquals("msg-1", serializable.messageId());
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), serializable.data());
        assertEquals("prod", serializable.attributes().get("env"));
        // 123 s × 1,000,000 = 123,000,000 µs, plus 4,567 ns / 1,000 = 4 µs under integer division,
        // gives 123,000,004.
        assertEquals(123_000_004L, serializable.publishTimeMicros());

        Map<String, String> attributesUnderTest = serializable.attributes();
        // The attributes map is expected to reject writes, so the converted message cannot be
        // altered after conversion.
        assertThrows(UnsupportedOperationException.class, () -> attributesUnderTest.put("k", "v"));
    }

    @Test
    void serializableMessageFromShouldHandleEmptyDataAndAttributes() {
        PubsubMessage pubsubMessage = PubsubMessage.newBuilder()
                .setMessageId("msg-2")
                .setPublishTime(Timestamp.newBuilder().setSeconds(1L).build())
                .build();
        SerializableMessage serializable = SerializableMessage.from(
                ReceivedMessage.newBuilder()
                        .setAckId("ack-2")
                        .setMessage(pubsubMessage)
                        .build());

        // When no data is set, data() is expected to be null rather than an empty byte array, so
        // callers must check for null.
        assertNull(serializable.data());
        assertTrue(serializable.attributes().isEmpty());
    }
}
