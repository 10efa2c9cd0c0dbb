/*
 * Serializes Avro generic records through Kryo by writing a compact integer key for the record's
 * schema followed by the record's Avro binary encoding, and reads them back by mapping that key to
 * a schema. Keys come from a static registry filled by registerSchema, so every schema must be
 * registered, in the same order, wherever records are written or read; registerIntoConfig copies
 * that registry into Properties.
 */
package org.talend.bigdata.dataflow.serializer;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.io.BinaryDecoder;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.io.EncoderFactory;

public class KryoAvroRecordSerializer extends Serializer<GenericData.Record> {

    private BinaryEncoder encoder;

    private BinaryDecoder decoder;

    /**
     * Kept in step with the reverse map by registerSchema, so keys stay dense from 0.
     */
    private static Map<Schema, Integer> sRegistrySchemaToKey = new HashMap<Schema, Integer>();

    private static Map<Integer, Schema> sRegistryKeyToSchema = new HashMap<Integer, Schema>();

    @Override
    public GenericData.Record read(Kryo kryo, Input input, Class<GenericData.Record> klazz) {

        DatumReader<GenericData.Record> reader = new GenericDatumReader<GenericData.Record>(readSchema(input));
        // Passing the previous decoder lets the factory reuse it instead of allocating one per
        // record.
        decoder = DecoderFactory.get().directBinaryDecoder(input, decoder);

        try {
            return reader.read(null, decoder);
        } catch (IOException e) {
            throw new RuntimeException("An error occured while deserializing Avro Record.", e);
        }
    }

    @Override
    public void write(Kryo kryo, Output output, GenericData.Record record) {
        // The key must precede the data, since read needs the schema before it can decode
        // anything.
        writeSchema(output, record.getSchema());

        DatumWriter<GenericData.Record> writer = new GenericDatumWriter<GenericData.Record>(record.getSchema());
        encoder = EncoderFactory.get().directBinaryEncoder(output, encoder);

        try {
            writer.write(record, encoder);
        } catch (IOException e) {
            throw new RuntimeException("An error occured while serializing Avro Record.", e);
        }
    }

    private static Schema readSchema(Input input) {
        return sRegistryKeyToSchema.get(input.readInt(true));
    }

    private static void writeSchema(Output output, Schema schema) {
        // An unregistered schema makes get return null, and unboxing it throws
        // NullPointerException.
        output.writeInt(sRegistrySchemaToKey.get(schema), true);
    }

    public static synchronized void registerSchema(Schema schema) {
        if (!sRegistrySchemaToKey.containsKey(schema)) {
            // The current size becomes the key: the first schema gets 0, the second 1.
            int count = sRegistryKeyToSchema.size();
            sRegistryKeyToSchema.put(count, schema);
            sRegistrySchemaToKey.put(schema, count);
        }
    }

    public static void registerIntoConfig(Properties platformConfig) {
        for (Map.Entry<Integer, Schema> entry : sRegistryKeyToSchema.entrySet()) {
            // Each schema's JSON text is stored under its key, for example
            // org.talend.avro.schema.0.
            platformConfig.setProperty("org.talend.avro.schema." + entry.getKey(), entry.getValue().toString());
        }
    }

}
