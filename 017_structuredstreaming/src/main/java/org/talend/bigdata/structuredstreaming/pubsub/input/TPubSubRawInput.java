/*
 * Reads a Pub/Sub stream and exposes each message's data as a single column, named payload unless
 * overridden. load decodes the raw stream and then applies watermarking.
 */
package org.talend.bigdata.structuredstreaming.pubsub.input;

import static org.apache.spark.sql.functions.col;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.DataTypes;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.input.RawPayloadStreamReader;

@Value.Immutable
public abstract class TPubSubRawInput extends TPubSubInputBase implements RawPayloadStreamReader {

    @Value.Default
    public String payloadFieldName() { return "payload"; }

    @Value.Default
    public PayloadType payloadType() { return PayloadType.STRING; }

    @Override
    public Dataset<Row> load() {
        Dataset<Row> pubSubDataset = dataStreamReader().load();
        return withWatermarking(decodePayloadDataset(pubSubDataset));
    }

    Dataset<Row> decodePayloadDataset(Dataset<Row> pubSubDataset) {

        // BYTES keeps the data column as it is. Every other payload type, STRING included, takes
        // the cast to a string below.
        if (payloadType() == PayloadType.BYTES) {
            return pubSubDataset.select(col(DATA_COLUMN).alias(payloadFieldName()));
        }

        return pubSubDataset.select(col(DATA_COLUMN).cast(DataTypes.StringType).alias(payloadFieldName()));
    }
}
