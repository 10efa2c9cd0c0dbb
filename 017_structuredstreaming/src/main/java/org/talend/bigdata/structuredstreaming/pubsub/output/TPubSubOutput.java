package org.talend.bigdata.structuredstreaming.pubsub.output;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeoutException;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.streaming.DataStreamWriter;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.output.StreamWriter;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

/**
 * Publishes a stream to a Pub/Sub topic, one message per row (see {@link PubSubPublisherForeachWriter}).
 */
@Value.Immutable
public abstract class TPubSubOutput implements StreamWriter {

    /** The {@link TPubSubConfiguration} to get properties required to connect to the PubSub cluster. */
    @Value.Parameter
    public abstract TPubSubConfiguration tPubSubConfiguration();

    /** Use ordering key when sending messages. */
    @Value.Default
    public boolean useOrderingKey() {
        return false;
    }

    /** If the topic does not exist, create it. */
    @Value.Default
    public boolean createTopicIfNotExists() {
        return false;
    }

    /** The input location to use for checkpointing. */
    public abstract Optional<String> checkpointLocation();

    /** A static OrderingKey shared amongst all rows (works only when ordering key is enabled). */
    @Value.Default
    public Optional<String> useStaticOrderingKey() {
        return Optional.empty();
    }

    @Override
    public StreamingQuery start() throws TimeoutException {
        if (createTopicIfNotExists()) {
            PubSubTopicAdmin.createTopicIfNotExists(tPubSubConfiguration());
        }
        Dataset<Row> dataset = useStaticOrderingKey().isPresent() ? input()
                .withColumn(PubSubPublisherForeachWriter.PARTITION_KEY, functions.lit(useStaticOrderingKey().get()))
                : input();
        DataStreamWriter<Row> writer = dataset.writeStream().outputMode(outputMode())
                .foreach(new PubSubPublisherForeachWriter(tPubSubConfiguration(), useOrderingKey()));
        for (Map.Entry<String, String> option : options().entrySet()) {
            writer = writer.option(option.getKey(), option.getValue());
        }
        if (checkpointLocation().isPresent()) {
            writer = writer.option("checkpointLocation", checkpointLocation().get());
        }
        if (trigger().isPresent()) {
            writer = writer.trigger(trigger().get());
        }
        return queryName().isPresent() ? writer.queryName(queryName().get()).start() : writer.start();
    }
}
