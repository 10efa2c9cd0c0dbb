/*
 * Tests PubSubPartitionReader, which walks the SerializableMessage list of a PubSubInputPartition
 * and turns each message into an InternalRow. The expected row layout is column 0 for the message
 * ID as UTF8String, column 1 for the payload bytes, column 2 for the attributes and column 3 for
 * the publish time in microseconds. next() moves to the following message and returns false once
 * none remain; get() returns the row for the current message.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import java.util.List;
import java.util.Map;

import org.apache.spark.sql.catalyst.InternalRow;
import org.apache.spark.unsafe.types.UTF8String;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class PubSubPartitionReaderTest {

    /**
     * The constructor takes the ack ID first and the message ID second; the helper swaps them so
     * that call sites list the message ID first.
     */
    private static SerializableMessage makeMessage(String messageId, String ackId,
            byte[] data, Map<String, String> attrs, long publishTimeMicros) {
        return new SerializableMessage(ackId, messageId, data, attrs, publishTimeMicros);
    }

    @Test
    void readerShouldIterateOverAllMessages() {
        List<SerializableMessage> messages = List.of(
                makeMessage("id1", "ack1", "hello".getBytes(), Map.of(), 1_000_000L),
                makeMessage("id2", "ack2", "world".getBytes(), Map.of(), 2_000_000L));

        PubSubInputPartition partition = new PubSubInputPartition(messages);
        PubSubPartitionReader reader = new PubSubPartitionReader(partition);

        Assertions.assertTrue(reader.next());
        InternalRow row1 = reader.get();
        // Strings are stored as Spark's UTF8String, so the expected value must be converted before
        // comparing.
        Assertions.assertEquals(UTF8String.fromString("id1"), row1.get(0, null));
        // Column 1 holds the raw payload bytes, compared by content.
        Assertions.assertArrayEquals("hello".getBytes(), (byte[]) row1.get(1, null));

        Assertions.assertTrue(reader.next());
        InternalRow row2 = reader.get();
        Assertions.assertEquals(UTF8String.fromString("id2"), row2.get(0, null));
        Assertions.assertArrayEquals("world".getBytes(), (byte[]) row2.get(1, null));

        // After the last message, next() returns false.
        Assertions.assertFalse(reader.next());
        reader.close();
    }

    @Test
    void readerShouldEmitPublishTimeMicros() {
        // Publish time is already in microseconds and must come out unchanged as a long in column
        // 3.
        long expectedMicros = 1_711_123_456_789_000L;
        List<SerializableMessage> messages = List.of(
                makeMessage("id1", "ack1", new byte[0], Map.of(), expectedMicros));

        PubSubInputPartition partition = new PubSubInputPartition(messages);
        PubSubPartitionReader reader = new PubSubPartitionReader(partition);

        Assertions.assertTrue(reader.next());
        InternalRow row = reader.get();
        Assertions.assertEquals(expectedMicros, row.getLong(3));
        reader.close();
    }

    @Test
    void readerShouldHandleNullData() {
        List<SerializableMessage> messages = List.of(
                makeMessage("id1", "ack1", null, Map.of(), 0L));

        PubSubInputPartition partition = new PubSubInputPartition(messages);
        PubSubPartitionReader reader = new PubSubPartitionReader(partition);

        Assertions.assertTrue(reader.next());
        InternalRow row = reader.get();
        // A null payload may be represented either as a null flag or as a null value; both are
        // accepted.
        Assertions.assertTrue(row.isNullAt(1) || row.get(1, null) == null);
        reader.close();
    }

    @Test
    void readerShouldHandleMessageAttributes() {
        Map<String, String> attrs = Map.of("env", "prod", "version", "2");
        List<SerializableMessage> messages = List.of(
                makeMessage("id1", "ack1", new byte[0], attrs, 0L));

        PubSubInputPartition partition = new PubSubInputPartition(messages);
        PubSubPartitionReader reader = new PubSubPartitionReader(partition);

        Assertions.assertTrue(reader.next());
        InternalRow row = reader.get();
        // Only the presence of the attributes is checked, not how the map is encoded in the row.
        Assertions.assertNotNull(row.get(2, null));
        reader.close();
    }

    @Test
    void emptyPartitionShouldProduceNoRows() {
        PubSubInputPartition partition = new PubSubInputPartition(List.of());
        PubSubPartitionReader reader = new PubSubPartitionReader(partition);

        // An empty partition returns false on the very first next(), so get() is never called.
        Assertions.assertFalse(reader.next());
        reader.close();
    }
}
