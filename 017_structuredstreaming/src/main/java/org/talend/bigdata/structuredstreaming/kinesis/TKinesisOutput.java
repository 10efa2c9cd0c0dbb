package org.talend.bigdata.structuredstreaming.kinesis;

import static org.apache.spark.sql.functions.col;
import static org.apache.spark.sql.functions.floor;
import static org.apache.spark.sql.functions.rand;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.TimeoutException;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.output.StreamWriter;

/**
 * Kinesis output: writes the {@code serializedValue} (or else {@code messageContent}) column of its input as record
 * data, with the partition key of the dataset, a static one, or a random one among the number of shards. The stream,
 * region and endpoint are given through {@code options()}.
 */
@Value.Immutable
public abstract class TKinesisOutput implements StreamWriter {

    private static final String SERIALIZED_VALUE_COLUMN = "serializedValue";

    private static final String MESSAGE_CONTENT_COLUMN = "messageContent";

    private static final String PARTITION_KEY_COLUMN = "partitionKey";

    @Value.Default
    int numberOfShards() {
        return 1;
    }

    @Value.Default
    boolean useDatasetPartitionKey() {
        return false;
    }

    @Value.Default
    public Optional<String> useStaticPartitionKey() {
        return Optional.empty();
    }

    @Override
    public StreamingQuery start() throws TimeoutException {
        return writer(kinesisRecords()).format(TKinesisInput.KINESIS_FORMAT).start();
    }

    Dataset<Row> kinesisRecords() {
        Column data = col(Arrays.asList(input().columns()).contains(SERIALIZED_VALUE_COLUMN) ? SERIALIZED_VALUE_COLUMN
                : MESSAGE_CONTENT_COLUMN);
        Column partitionKey = useDatasetPartitionKey() ? col(PARTITION_KEY_COLUMN)
                : useStaticPartitionKey().map(functions::lit)
                        .orElseGet(() -> floor(rand().multiply(numberOfShards())).cast("string"));
        return input().select(data.alias(TKinesisInput.DATA), partitionKey.alias(PARTITION_KEY_COLUMN));
    }
}
