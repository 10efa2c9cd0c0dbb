/*
 * Serializes each Avro record of an input Dataset to Avro binary and stores the bytes in a fresh
 * output record built by outputSupplier. getBinaryRecordFromAvro maps every record through
 * convert. convert first rewrites field values via getGenericRecord using the schema field
 * descriptions, then writes them with a reused datum writer, encoder and buffer. These helpers
 * live in transient fields, so each deserialized copy rebuilds them lazily on first use.
 */
package org.talend.bigdata.structuredstreaming.processing.fields.twriteavrofields;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoder;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.Serialization;

@Value.Enclosing
public interface TWriteAvroFields {

    @Value.Immutable
    abstract class TypedDataset<T extends SpecificRecordBase, O extends SpecificRecordBase> implements Serializable, Component.WithSchemaDescription{

        private transient DatumWriter<GenericRecord> datumWriter;

        private transient BinaryEncoder binaryEncoder;

        private transient ByteArrayOutputStream outputStream;

        /**
         * Cached from the first converted record; the datum writer is built once from it, so every
         * later record is written with this schema.
         */
        private transient Schema schema;

        public abstract Encoder<O> encoder();

        abstract Dataset<T> inputDataset();

        public abstract Serialization.Supplier<O> outputSupplier();

        @Value.Default
        public Dataset<O> getBinaryRecordFromAvro(){
            return inputDataset()
                    .map((MapFunction<T, O> & Serializable) inputRecord -> {
                        O outputRecord = outputSupplier().get();
                        // the serialized record goes into the first field of the output schema
                        String fieldName = outputRecord.getSchema().getFields().stream().map(Schema.Field::name)
                                .findFirst().orElse("");
                        outputRecord.put(fieldName, ByteBuffer.wrap(convert(inputRecord)));
                        return outputRecord;
                    }, encoder());
        }

        private byte[] convert(T value) {
            if (schema == null) {
                schema = value.getSchema();
            }
            if (datumWriter == null) {
                datumWriter = new GenericDatumWriter<>(schema);
            }
            if (outputStream == null) {
                outputStream = new ByteArrayOutputStream();
            } else {
                // Resetting reuses the buffer so each call returns only the current record's
                // bytes, not bytes accumulated from earlier records.
                outputStream.reset();
            }
            // Passing the previous encoder lets EncoderFactory reuse it bound to the stream; the
            // flush below is required before toByteArray because the binary encoder buffers
            // output.
            binaryEncoder = EncoderFactory.get().binaryEncoder(outputStream, binaryEncoder);
            try {
                datumWriter.write(getGenericRecord(value), binaryEncoder);
                binaryEncoder.flush();
                return outputStream.toByteArray();
            } catch (IOException e) {
                // Wrapped unchecked because convert declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }

        /**
         * Copies each field into a generic record. A field's value is replaced by the parseObject
         * result of the first matching description; fields without a matching description keep
         * their raw value.
         */
        private GenericRecord getGenericRecord(T value) {
            GenericRecord genericRecord = new GenericData.Record(schema);
            value.getSchema().getFields().forEach(field -> {
                String name = field.name();
                Object fieldValue = value.get(field.name());
                // descriptions with spaces in their names match the Avro field with underscores instead
                Object parsedValue = schemaFieldDescriptions().stream()
                        .filter(fieldDescription -> !fieldDescription.name().contains(" ") ? fieldDescription.name().equals(name) : fieldDescription.name().replace(" ", "_").equals(name))
                        .findFirst().map(fieldDescription -> fieldDescription.parseObject(fieldValue, field))
                        .orElse(fieldValue);
                genericRecord.put(field.name(), parsedValue);
            });
            return genericRecord;
        }

    }


}
