/*
 * Decodes the Avro payload of each Kinesis record into one struct column, then spreads that struct
 * into top-level columns. load reads the stream, selects the decoded struct (plus the metadata
 * columns when asked), expands it with .*, re-adding the metadata columns, and applies the
 * watermark last.
 */
package org.talend.bigdata.structuredstreaming.kinesis;

import static org.apache.spark.sql.avro.functions.from_avro;
import static org.apache.spark.sql.functions.col;

import java.util.Map;
import java.util.stream.Collectors;

import org.apache.avro.Schema;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.avro.AvroReadSchemaSanitizer;

/**
 * Kinesis input with the record payload decoded from Avro into one column per field. With the metadata, the Avro fields
 * named like a metadata column are left out.
 */
@Value.Immutable
public abstract class TKinesisInputAvro extends TKinesisInput {

    private static final String DECODED_VALUE = "decoded_value";

    @Value.Parameter
    public abstract Schema avroSchema();

    @Override
    Column payload() {
        Schema writerSchema = AvroReadSchemaSanitizer.stripStringableJavaClass(avroSchema());
        // With metadata, from_avro's avroSchema option reads each record with a schema lacking the
        // fields named like metadata columns, so the spread fields cannot clash with streamName,
        // partitionKey and the others.
        Column decoded = includeMetadata()
                ? from_avro(col(DATA), writerSchema.toString(),
                        Map.of("avroSchema", withoutMetadata(writerSchema).toString()))
                : from_avro(col(DATA), writerSchema.toString());
        return decoded.alias(DECODED_VALUE);
    }

    @Override
    public Dataset<Row> load() {
        Dataset<Row> decoded = selectWithMetadata(dataStreamReader().load(), payload());
        // The second selectWithMetadata carries the metadata columns from the first select next to
        // the spread fields.
        return withWatermarking(includeMetadata() ? selectWithMetadata(decoded, col(DECODED_VALUE + ".*"))
                : decoded.select(DECODED_VALUE + ".*"));
    }

    /**
     * Keeps the name, doc and namespace and the other fields in order; each field is copied
     * because an Avro field can belong to only one record schema.
     */
    private static Schema withoutMetadata(Schema schema) {
        return Schema.createRecord(schema.getName(), schema.getDoc(), schema.getNamespace(), false,
                schema.getFields().stream().filter(field -> !METADATA_COLUMNS.contains(field.name()))
                        .map(field -> new Schema.Field(field, field.schema())).collect(Collectors.toList()));
    }
}
