/*
 * Turns Spark rows into Avro binary bytes against a schema built once from field descriptions. The
 * constructor derives the schema and a name index, toGenericRecord hands both to AvroRowConverter,
 * and serialize encodes that record with per-thread writer, buffer and encoder state that is
 * reused across calls. That state lives in a transient ThreadLocal, so it is rebuilt by
 * readResolve after Java deserialization or lazily on first use, and cleanup drops it for the
 * calling thread.
 */
package org.talend.bigdata.structuredstreaming.avro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.io.EncoderFactory;
import org.apache.spark.sql.Row;
import org.talend.bigdata.common.Component;

public class AvroSerializationHelper implements Serializable {

    private final Schema schema;

    /**
     * Field descriptions keyed by Avro field name, passed with the schema on every conversion.
     */
    private final Map<String, Component.SchemaFieldDescription> fieldsByAvroName;

    private final AvroRowConverter avroRowConverter;

    /**
     * Transient because ThreadLocal is not Serializable; each thread gets its own
     * SerializationState, so serialize needs no locking.
     */
    private transient ThreadLocal<SerializationState> serializationState;

    public AvroSerializationHelper(List<? extends Component.SchemaFieldDescription> schemaFieldDescriptions) {
        // Null or empty descriptions are rejected before any state is built.
        if (schemaFieldDescriptions != null && !schemaFieldDescriptions.isEmpty()) {
            this.fieldsByAvroName = AvroRowConverter.indexByAvroName(schemaFieldDescriptions);
            this.schema = new AvroSchemaBuilder().buildSchema(schemaFieldDescriptions);
            this.avroRowConverter = new AvroRowConverter();
            this.initSerializationState();
        } else {
            throw new IllegalArgumentException("schemaFieldDescriptions must not be null or empty");
        }
    }

    public Schema schema() {
        return this.schema;
    }

    public GenericRecord toGenericRecord(Row row) {
        return avroRowConverter.toGenericRecord(row, this.schema, this.fieldsByAvroName);
    }

    public byte[] serialize(Row row) {
        SerializationState state = this.getOrInitSerializationState().get();
        // Rewinds the buffer so bytes from the previous row on this thread are discarded, while
        // its grown capacity is kept.
        state.outputStream.reset();
        // Passing the previous encoder lets the factory reconfigure it onto the buffer instead of
        // allocating; on the first call it is null and a new one is created.
        state.binaryEncoder = EncoderFactory.get().binaryEncoder(state.outputStream, state.binaryEncoder);
        try {
            state.datumWriter.write(this.toGenericRecord(row), state.binaryEncoder);
            // The binary encoder buffers internally, so without this flush the array below could
            // miss the record's last bytes.
            state.binaryEncoder.flush();
            // toByteArray returns a copy, so the next call reusing the buffer cannot change bytes
            // already handed out.
            return state.outputStream.toByteArray();
        } catch (IOException e) {
            throw new AvroSerializationException("Failed to serialize row to Avro bytes", e);
        }
    }

    private void initSerializationState() {
        this.serializationState = ThreadLocal.withInitial(() -> new SerializationState(this.schema));
    }

    private ThreadLocal<SerializationState> getOrInitSerializationState() {
        // Covers any path where the field is still null, creating the ThreadLocal on first use.
        if (this.serializationState == null) {
            this.initSerializationState();
        }
        return this.serializationState;
    }

    /**
     * Release any {@link ThreadLocal} state held by the current thread.
     */
    public void cleanup() {
        if (this.serializationState != null) {
            // Only the calling thread's entry is removed; a later serialize on this thread builds
            // a new state through withInitial.
            this.serializationState.remove();
        }
    }

    /**
     * Java deserialization skips the constructor and leaves the transient field null, so it is
     * recreated here before the instance is returned.
     */
    protected Object readResolve() {
        this.initSerializationState();
        return this;
    }

    private static class SerializationState {

        private final DatumWriter<GenericRecord> datumWriter;

        private final ByteArrayOutputStream outputStream;

        /**
         * Not final because serialize replaces it with the encoder the factory returns.
         */
        private BinaryEncoder binaryEncoder;

        private SerializationState(Schema schema) {
            this.datumWriter = new GenericDatumWriter<>(schema);
            this.outputStream = new ByteArrayOutputStream();
        }
    }

    /**
     * Thrown when an Avro record cannot be serialized to its binary representation.
     */
    public static class AvroSerializationException extends RuntimeException {

        public AvroSerializationException(String message, Throwable cause) {
            super(message, cause);
        }
    }

}
