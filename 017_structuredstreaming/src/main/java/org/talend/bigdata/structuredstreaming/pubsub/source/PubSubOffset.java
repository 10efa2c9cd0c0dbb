package org.talend.bigdata.structuredstreaming.pubsub.source;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.Serializable;

import org.apache.spark.sql.connector.read.streaming.Offset;

/**
 * Represents an offset in the Google Cloud Pub/Sub stream.
 *
 * <p>Because Pub/Sub pull subscriptions do not expose a durable monotonic sequence number,
 * {@link PubSubMicroBatchStream} uses an incremental batch counter as the stream offset,
 * starting at -1 and incrementing by 1 for each poll that returns messages.
 *
 * <p>JSON format: {@code {"batchId": N}}
 */
public final class PubSubOffset extends Offset implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final long batchId;

    public PubSubOffset(long batchId) {
        this.batchId = batchId;
    }

    /** Monotonically increasing batch counter. */
    public long batchId() {
        return batchId;
    }

    /** Serialises this offset to a JSON string: {@code {"batchId": N}}. */
    public String json() {
        ObjectNode node = MAPPER.createObjectNode();
        node.put("batchId", batchId);
        return node.toString();
    }

    public static PubSubOffset fromJson(String json) {
        try {
            JsonNode rootNode = MAPPER.readTree(json);
            JsonNode batchIdNode = rootNode == null ? null : rootNode.get("batchId");
            if (batchIdNode == null || !batchIdNode.canConvertToLong()) {
                throw new IllegalArgumentException("Missing or invalid 'batchId' in PubSubOffset JSON: " + json);
            }
            long id = batchIdNode.asLong();
            return new PubSubOffset(id);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to deserialize PubSubOffset from: " + json, e);
        }
    }

    public boolean isAfter(PubSubOffset other) {
        return batchId > other.batchId;
    }

    @Override
    public String toString() {
        return "PubSubOffset{batchId=" + batchId + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PubSubOffset))
            return false;
        return batchId == ((PubSubOffset) obj).batchId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(batchId);
    }
}
