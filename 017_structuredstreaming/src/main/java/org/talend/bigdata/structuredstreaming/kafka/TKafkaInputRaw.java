/*
 * Loads Kafka records and keeps only the value, topic, partition and key columns, with the value
 * renamed to payloadFieldName(), then applies watermarking. Every other Kafka column, such as
 * offset and timestamp, is dropped.
 */
package org.talend.bigdata.structuredstreaming.kafka;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.DataTypes;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.input.RawPayloadStreamReader;

/**
 * Reads Kafka messages as raw payload values plus transport metadata.
 */
@Value.Immutable
public abstract class TKafkaInputRaw extends TKafkaInputBase implements RawPayloadStreamReader {

    @Override
    public Dataset<Row> load() {
        final Dataset<Row> dataSetWithALineValue = buildKafkaDataStreamReader().load();
        final Dataset<Row> outputDataset = decodePayloadDataset(dataSetWithALineValue);
        return withWatermarking(outputDataset);
    }

    Dataset<Row> decodePayloadDataset(final Dataset<Row> dataSetWithALineValue) {
        // For BYTES the value and key stay binary, exactly as Kafka delivered them.
        if (payloadType() == PayloadType.BYTES) {
            return dataSetWithALineValue.select(//
                    functions.col(VALUE).alias(payloadFieldName()), //
                    functions.col(TOPIC).alias(TOPIC), //
                    functions.col(PARTITION).alias(PARTITION), //
                    functions.col(KEY).alias(KEY));
        } else {
            // Any other payload type casts value and key to strings, which Spark reads as UTF-8; a
            // null key stays null.
            return dataSetWithALineValue.select(//
                    functions.col(VALUE).cast(DataTypes.StringType).alias(payloadFieldName()), //
                    functions.col(TOPIC).alias(TOPIC), //
                    functions.col(PARTITION).alias(PARTITION), //
                    functions.col(KEY).cast(DataTypes.StringType).alias(KEY));
        }
    }
}
