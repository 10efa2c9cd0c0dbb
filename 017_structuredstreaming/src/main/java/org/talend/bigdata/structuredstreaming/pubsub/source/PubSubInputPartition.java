package org.talend.bigdata.structuredstreaming.pubsub.source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.spark.sql.connector.read.InputPartition;

/**
 * An {@link InputPartition} carrying one micro-batch worth of Pub/Sub messages.
 *
 * <p>Each instance corresponds to exactly one executor-side task: the partition
 * reader converts the messages into Spark {@link org.apache.spark.sql.catalyst.InternalRow}
 * objects matching {@link PubSubSchema#SCHEMA}.
 *
 * <p>{@link java.io.Serializable} is implemented so Spark can forward tasks to executors.
 */
public final class PubSubInputPartition implements InputPartition {

    private static final long serialVersionUID = 1L;

    private final List<SerializableMessage> messages;

    PubSubInputPartition(List<SerializableMessage> messages) {
        this.messages = Collections.unmodifiableList(new ArrayList<SerializableMessage>(messages));
    }

    List<SerializableMessage> messages() {
        return messages;
    }
}
