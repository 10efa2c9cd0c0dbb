package org.talend.bigdata.structuredstreaming.pubsub.source;

import com.google.pubsub.v1.ReceivedMessage;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.spark.sql.connector.read.InputPartition;
import org.apache.spark.sql.connector.read.PartitionReaderFactory;
import org.apache.spark.sql.connector.read.streaming.MicroBatchStream;
import org.apache.spark.sql.connector.read.streaming.Offset;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spark {@link MicroBatchStream} implementation backed by Google Cloud Pub/Sub pull subscriptions.
 *
 * <p>Each micro-batch:
 * <ol>
 *   <li>{@link #latestOffset()} pulls a batch of messages and advances the offset counter.</li>
 *   <li>{@link #planInputPartitions(Offset, Offset)} packages the fetched messages into one
 *       {@link PubSubInputPartition}.</li>
 *   <li>{@link #commit(Offset)} acknowledges the committed messages to Pub/Sub so they are
 *       not redelivered.</li>
 * </ol>
 *
 * <p>Messages are held in memory between {@code latestOffset()} and {@code commit()}.
 */
final class PubSubMicroBatchStream implements MicroBatchStream {

    private static final Logger LOG = LoggerFactory.getLogger(PubSubMicroBatchStream.class);

    /** Initial offset before any data has been fetched (batchId = -1). */
    static final PubSubOffset INITIAL_OFFSET = new PubSubOffset(-1L);

    private final Map<String, String> options;

    /** Lazily created; the stream runs on the Spark driver so no serialization needed. */
    private PubSubFetcher fetcher;

    private PubSubOffset currentOffset = INITIAL_OFFSET;

    /**
     * Messages fetched for each batchId, kept until {@link #commit(Offset)} is called.
     * Using a {@link LinkedHashMap} keeps insertion order.
     */
    private final Map<Long, List<SerializableMessage>> pendingBatches = new LinkedHashMap<>();

    /** Package-private constructor; the fetcher is created lazily. */
    PubSubMicroBatchStream(Map<String, String> options) {
        this.options = options;
    }

    /** Package-private constructor accepting a pre-built fetcher. */
    PubSubMicroBatchStream(Map<String, String> options, PubSubFetcher fetcher) {
        this.options = options;
        this.fetcher = fetcher;
    }

    // -------------------------------------------------------------------------
    // MicroBatchStream
    // -------------------------------------------------------------------------

    @Override
    public Offset initialOffset() {
        return INITIAL_OFFSET;
    }

    @Override
    public void stop() {
        closeFetcher();
        LOG.info("PubSubMicroBatchStream stopped");
    }

    @Override
    public Offset latestOffset() {
        PubSubFetcher f = ensureFetcher();
        List<ReceivedMessage> fetched = f.pull();

        if (fetched.isEmpty()) {
            LOG.debug("No new messages; offset stays at {}", currentOffset);
            return currentOffset;
        }

        List<SerializableMessage> messages = fetched.stream()
                .map(SerializableMessage::from)
                .toList();

        currentOffset = new PubSubOffset(currentOffset.batchId() + 1L);
        pendingBatches.put(currentOffset.batchId(), messages);

        LOG.debug("Fetched {} message(s); advancing to {}", messages.size(), currentOffset);
        return currentOffset;
    }

    @Override
    public InputPartition[] planInputPartitions(Offset start, Offset end) {
        long batchId = endBatchId(end);
        List<SerializableMessage> messages = pendingBatches.getOrDefault(batchId, Collections.emptyList());
        return new InputPartition[] { new PubSubInputPartition(messages) };
    }

    @Override
    public PartitionReaderFactory createReaderFactory() {
        return new PubSubPartitionReaderFactory();
    }

    /**
     * Acknowledges the messages of the batch at {@code end} and removes it from the pending cache.
     * Messages from earlier batches (at or before {@code end}) are also removed defensively.
     */
    @Override
    public void commit(Offset end) {
        long committedId = endBatchId(end);

        List<SerializableMessage> messages = pendingBatches.get(committedId);
        if (messages != null && !messages.isEmpty()) {
            List<String> ackIds = messages.stream()
                    .map(SerializableMessage::ackId)
                    .toList();
            ensureFetcher().acknowledge(ackIds);
            LOG.debug("ACKed {} message(s) for {}", ackIds.size(), end);
        }

        // Clean up all committed (and earlier) batches to prevent unbounded memory growth
        removeCommittedBatches(committedId);
    }

    @Override
    public Offset deserializeOffset(String json) {
        return PubSubOffset.fromJson(json);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private PubSubFetcher ensureFetcher() {
        if (fetcher == null) {
            try {
                fetcher = new PubSubFetcher(options);
            } catch (IOException e) {
                throw new IllegalStateException("Failed to initialise PubSubFetcher", e);
            }
        }
        return fetcher;
    }

    private void closeFetcher() {
        if (fetcher != null) {
            fetcher.close();
            fetcher = null;
        }
    }

    private static long endBatchId(Offset end) {
        if (!(end instanceof PubSubOffset)) {
            throw new IllegalArgumentException("Unexpected offset type: " + end.getClass().getName());
        }
        return ((PubSubOffset) end).batchId();
    }

    private void removeCommittedBatches(long committedId) {
        Iterator<Long> it = pendingBatches.keySet().iterator();
        while (it.hasNext()) {
            if (it.next() <= committedId) {
                it.remove();
            }
        }
    }
}
