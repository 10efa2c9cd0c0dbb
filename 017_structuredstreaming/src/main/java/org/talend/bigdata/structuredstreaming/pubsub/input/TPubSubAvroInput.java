/*
 * Reads a Pub/Sub stream whose message data is Avro binary and turns each message into a row of
 * the record's fields. load takes the raw stream from the inherited reader, decodes the
 * message_data column with the given schema, flattens the result into top-level columns, then
 * applies watermarking.
 */
package org.talend.bigdata.structuredstreaming.pubsub.input;

import static org.apache.spark.sql.avro.functions.from_avro;
import static org.apache.spark.sql.functions.col;

import org.apache.avro.Schema;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.avro.AvroReadSchemaSanitizer;

@Value.Immutable
public abstract class TPubSubAvroInput extends TPubSubInputBase {

    private static final String DECODED_VALUE = "decoded_value";

    @Value.Parameter
    public abstract Schema specificRecordSchema();

    @Override
    public Dataset<Row> load() {
        Dataset<Row> pubSubDataset = dataStreamReader().load();
        return withWatermarking(decodeAvroDataset(pubSubDataset));
    }

    /**
     * Two selects are needed. The first gives one struct column named decoded_value, and the
     * second expands it so each record field becomes its own column: a record with fields id and
     * name yields columns id and name.
     */
    Dataset<Row> decodeAvroDataset(Dataset<Row> pubSubDataset) {
        // Strip the String-able Java class from the schema before using it as the reader schema
        String readerSchema = AvroReadSchemaSanitizer.stripStringableJavaClass(specificRecordSchema()).toString();
        return pubSubDataset
                .select(from_avro(col(DATA_COLUMN),readerSchema).alias(DECODED_VALUE))
                .select(DECODED_VALUE + ".*");
    }

}
