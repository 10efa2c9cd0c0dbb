/*
 * Turns each row of an input Spark dataset into Avro-serialized bytes, optionally alongside a
 * string partition key. The result is a dataset with a "serializedValue" column, plus a
 * "partitionKey" column when a key column is configured. Dataframe is an Immutables value, and its
 * lazy getBinaryRecordFromAvro builds the mapped dataset once. Schema descriptions are checked on
 * the driver before mapping. Each serialized copy then builds its own serialization helper on
 * first use. Serialization failures surface as WriteAvroFieldsException.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

import java.io.Serializable;
import java.util.Optional;

import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.avro.AvroSerializationHelper;

import scala.Tuple2;

/**
 * Converts a DataFrame to Avro-serialized bytes.
 */
@Value.Enclosing
public interface TWriteAvroFields {

    @Value.Immutable
    abstract class Dataframe implements Serializable, Component.WithSchemaDescription {

        /**
         * Transient, so it is not shipped with the map lambdas; each deserialized copy starts with
         * null and builds its own helper in convert.
         */
        private transient AvroSerializationHelper avroSerializationHelper;

        abstract Dataset<Row> inputDataset();

        abstract Optional<String> partitionKeyColumn();

        @Value.Lazy
        public Dataset<Row> getBinaryRecordFromAvro() {
            // Fails fast while the plan is built, instead of only when the first row is processed.
            validateSchemaFieldDescriptions();

            Optional<String> pkColumnOpt = partitionKeyColumn();
            if (pkColumnOpt.isPresent()) {
                String pkColumnName = pkColumnOpt.get();
                // The tuple encoder names the fields _1 and _2, which the select below renames.
                Dataset<Tuple2<byte[], String>> mappedDataset = inputDataset().map(
                        (MapFunction<Row, Tuple2<byte[], String>> & Serializable) row ->
                                new Tuple2<>(convert(row), getPartitionKeyValue(row, pkColumnName)),
                        Encoders.tuple(Encoders.BINARY(), Encoders.STRING()));
                return mappedDataset.select(
                        mappedDataset.col("_1").as(SERIALIZED_VALUE_COLUMN),
                        mappedDataset.col("_2").as("partitionKey"));
            }
            Dataset<byte[]> binaryDataset = inputDataset()
                    .map((MapFunction<Row, byte[]> & Serializable) row -> convert(row), Encoders.BINARY());
            return binaryDataset.select(binaryDataset.col("value").as(SERIALIZED_VALUE_COLUMN));
        }

        private String getPartitionKeyValue(Row row, String partitionKeyColumnName) {
            Object partitionKeyValue = row.getAs(partitionKeyColumnName);
            // A null key stays null rather than becoming the string "null".
            return partitionKeyValue == null ? null : partitionKeyValue.toString();
        }

        private byte[] convert(Row value) {
            // Built on the first row handled by this instance copy, then reused for later rows.
            if (this.avroSerializationHelper == null) {
                validateSchemaFieldDescriptions();
                this.avroSerializationHelper = new AvroSerializationHelper(this.schemaFieldDescriptions());
            }

            try {
                return avroSerializationHelper.serialize(value);
            } catch (AvroSerializationHelper.AvroSerializationException e) {
                throw new WriteAvroFieldsException("Failed to convert row to Avro", e);
            }
        }

        private void validateSchemaFieldDescriptions() {
            // Both a null and an empty list are rejected.
            if (this.schemaFieldDescriptions() == null || this.schemaFieldDescriptions().isEmpty()) {
                throw new IllegalArgumentException(
                        "schemaFieldDescriptions must not be empty when converting Spark rows to Avro");
            }
        }

        private static final String SERIALIZED_VALUE_COLUMN = "serializedValue";
    }

    /**
     * Unchecked, so convert can throw it without declaring it.
     */
    class WriteAvroFieldsException extends RuntimeException {

        public WriteAvroFieldsException(String message, Throwable cause) {
            super(message, cause);
        }
    }

}
