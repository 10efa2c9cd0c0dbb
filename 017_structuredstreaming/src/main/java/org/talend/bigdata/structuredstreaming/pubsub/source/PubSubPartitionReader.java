/*
 * Serves the messages of one input partition to Spark as rows, one message per row. Spark calls
 * next before each get, and next advances an index through the partition's list. get builds a
 * four-column row holding the message ID as a string, the payload bytes, the attributes as a
 * string map and the publish time in microseconds.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import java.util.List;
import java.util.Map;

import org.apache.spark.sql.catalyst.InternalRow;
import org.apache.spark.sql.catalyst.expressions.GenericInternalRow;
import org.apache.spark.sql.catalyst.util.ArrayBasedMapData;
import org.apache.spark.sql.catalyst.util.GenericArrayData;
import org.apache.spark.sql.connector.read.PartitionReader;
import org.apache.spark.unsafe.types.UTF8String;

/**
 * Reads one {@link PubSubInputPartition} and converts each {@link SerializableMessage}
 * into a Spark {@link InternalRow} matching {@link PubSubSchema#SCHEMA}.
 */
final class PubSubPartitionReader implements PartitionReader<InternalRow> {

    private final List<SerializableMessage> messages;
    /**
     * Starts at -1 so the first next moves to index 0; for an empty list the first next returns
     * false.
     */
    private int currentIndex = -1;

    PubSubPartitionReader(PubSubInputPartition partition) {
        this.messages = partition.messages();
    }

    @Override
    public boolean next() {
        currentIndex++;
        return currentIndex < messages.size();
    }

    @Override
    public InternalRow get() {
        // Only valid after next returned true; otherwise the index is out of range and get throws.
        SerializableMessage msg = messages.get(currentIndex);
        return new GenericInternalRow(new Object[] { UTF8String.fromString(msg.messageId()), msg.data(), // byte[]
                                                                                                         // → Spark
                                                                                                         // binary
                toMapData(msg.attributes()),
                msg.publishTimeMicros() });
    }

    @Override
    public void close() {
        // nothing to release — no persistent connections held per partition
    }

    /**
     * Builds parallel key and value arrays in the map's iteration order, keeping null values as
     * null, e.g. {a=1, b=null} gives keys [a, b] and values [1, null].
     */
    private static ArrayBasedMapData toMapData(Map<String, String> attrs) {
        int size = attrs.size();
        Object[] keys = new Object[size];
        Object[] values = new Object[size];
        int i = 0;
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            keys[i] = UTF8String.fromString(entry.getKey());
            String val = entry.getValue();
            values[i] = val != null ? UTF8String.fromString(val) : null;
            i++;
        }
        return new ArrayBasedMapData(new GenericArrayData(keys), new GenericArrayData(values));
    }
}
