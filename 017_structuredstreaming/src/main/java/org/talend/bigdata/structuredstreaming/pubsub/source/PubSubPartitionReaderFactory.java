package org.talend.bigdata.structuredstreaming.pubsub.source;

import org.apache.spark.sql.catalyst.InternalRow;
import org.apache.spark.sql.connector.read.InputPartition;
import org.apache.spark.sql.connector.read.PartitionReader;
import org.apache.spark.sql.connector.read.PartitionReaderFactory;

/**
 * Creates {@link PubSubPartitionReader} instances on executors.
 *
 * <p>Must be {@link java.io.Serializable} because Spark serialises it from the driver
 * to the executor JVMs.
 */
final class PubSubPartitionReaderFactory implements PartitionReaderFactory {

    private static final long serialVersionUID = 1L;

    PubSubPartitionReaderFactory() {
    }

    @Override
    public PartitionReader<InternalRow> createReader(
            InputPartition partition) {
        if (!(partition instanceof PubSubInputPartition)) {
            throw new IllegalArgumentException(
                    "Expected PubSubInputPartition, got: " + partition.getClass().getName());
        }
        return new PubSubPartitionReader((PubSubInputPartition) partition);
    }
}
