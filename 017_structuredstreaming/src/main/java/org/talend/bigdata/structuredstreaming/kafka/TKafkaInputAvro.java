package org.talend.bigdata.structuredstreaming.kafka;

import static org.apache.spark.sql.avro.functions.from_avro;

import io.confluent.kafka.schemaregistry.ParsedSchema;
import io.confluent.kafka.schemaregistry.client.CachedSchemaRegistryClient;
import io.confluent.kafka.schemaregistry.client.SchemaRegistryClient;
import io.confluent.kafka.schemaregistry.client.rest.exceptions.RestClientException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.io.BinaryDecoder;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.util.Utf8;
import org.apache.spark.api.java.function.MapPartitionsFunction;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.avro.AvroReadSchemaSanitizer;
import org.talend.bigdata.structuredstreaming.avro.AvroSchemaBuilder;

/**
 * Kafka input that decodes Avro message values, either with a local schema or with the writer
 * schema fetched from a Confluent Schema Registry, configured through {@code tKafkaConfiguration()}.
 */
@Value.Immutable
public abstract class TKafkaInputAvro extends TKafkaInputBase {

    /**
     * Confluent wire format is one magic byte (0), then a 4-byte big-endian schema ID, then the
     * Avro binary body.
     */
    private static final String HTTP_URL_PREFIX = "http://";

    private static final String HTTPS_URL_PREFIX = "https://";

    private static final int CONFLUENT_MAGIC_BYTE = 0;

    private static final int CONFLUENT_SCHEMA_ID_OFFSET = 1;

    private static final int CONFLUENT_SCHEMA_ID_SIZE_BYTES = 4;

    /**
     * Header is 1 + 4 = 5 bytes, so the Avro body always starts at index 5.
     */
    private static final int CONFLUENT_WIRE_HEADER_SIZE_BYTES = CONFLUENT_SCHEMA_ID_OFFSET + CONFLUENT_SCHEMA_ID_SIZE_BYTES;

    private static final int SCHEMA_REGISTRY_CACHE_SIZE = 100;

    /**
     * Returns a canonical {@code http://} / {@code https://} Schema Registry URL.
     *
     * <p>Accepts {@code http://host:port}, {@code https://host:port}, or a bare
     * {@code host:port} (defaults to {@code http://}).</p>
     */
    private String normalizedSchemaRegistryUrl() {
        String raw = tKafkaConfiguration().schemaRegistryUrl();
        if (raw == null || raw.trim().isEmpty()) {
            throw new IllegalArgumentException("Schema Registry URL must be provided when Schema Registry is enabled.");
        }
        String url = raw.trim();
        if (url.startsWith(HTTP_URL_PREFIX) || url.startsWith(HTTPS_URL_PREFIX)) {
            return url;
        }
        if (url.contains("://")) {
            throw new IllegalArgumentException(
                    "Unsupported Schema Registry URL scheme in '" + url + "'. URL must start with http:// or https://.");
        }
        return HTTP_URL_PREFIX + url;
    }

    @Value.Default
    public boolean useHierarchicalMode() {
        return false;
    }

    /**
     * Controls {@code failOnDataLoss} Kafka source option.
     */
    @Override
    @Value.Default
    public boolean failOnDataLoss() {
        return true;
    }

    /**
     * Optional strict Avro schema to apply as-is. Takes precedence over generated schema from
     * {@link #schemaFieldDescriptions()}.
     */
    public abstract Optional<Schema> specificRecordSchema();

    /**
     * Builds and returns a {@link Dataset} backed by the Kafka streaming source.
     *
     * <p>Without Schema Registry, the decoded Avro record is projected directly as root-level
     * output columns. With Schema Registry, each message is decoded with the writer schema
     * referenced by its Confluent wire header.</p>
     */
    @Override
    public Dataset<Row> load() {
        final Dataset<Row> kafkaStream = buildKafkaDataStreamReader().load();
        final Dataset<Row> outputDataset;
        // Boolean.TRUE.equals treats a null flag as disabled.
        if (Boolean.TRUE.equals(tKafkaConfiguration().isSchemaRegistry())) {
            outputDataset = getAvroFromSchemaRegistry(kafkaStream);
        } else {
            // from_avro is given the sanitized schema, not the one from resolveAvroSchema() as is.
            final Schema avroSchema = AvroReadSchemaSanitizer.stripStringableJavaClass(resolveAvroSchema());
            // The decoded struct is flattened, so the output columns are exactly the record's
            // top-level fields, in schema order.
            outputDataset = kafkaStream
                    .select(from_avro(functions.col(VALUE), avroSchema.toString()).as("decoded_value"))
                    .select("decoded_value.*");
        }
        // Watermarking is applied after decoding in both modes, so it sees decoded columns, not
        // raw Kafka columns.
        return withWatermarking(outputDataset);
    }

    /**
     * Resolves the Avro schema to use for decoding: an explicit schema if provided, otherwise
     * a built schema from field descriptions.
     *
     * @throws IllegalArgumentException if neither source is available
     */
    private Schema resolveAvroSchema() {
        // An explicit schema wins, and field descriptions are then not checked at all.
        final Optional<Schema> explicitSchema = specificRecordSchema();
        if (explicitSchema.isPresent()) {
            return explicitSchema.get();
        }
        validateSchemaFieldDescriptions();
        return buildAvroSchema();
    }

    private void validateSchemaFieldDescriptions() {
        if (schemaFieldDescriptions() == null || schemaFieldDescriptions().isEmpty()) {
            throw new IllegalArgumentException("When Schema Registry is disabled, either specificRecordSchema must be provided "
                    + "or schemaFieldDescriptions must be non-empty");
        }
    }

    /**
     * Builds an Avro schema from field descriptions.
     */
    private Schema buildAvroSchema() {
        return new AvroSchemaBuilder().buildSchema(schemaFieldDescriptions());
    }

    /**
     * Resolves schemas from Confluent Schema Registry at executor level using writer ID from
     * Confluent wire payload, then decodes as Avro GenericRecord.
     *
     * <p>Expected payload format: {@code [magic_byte=0][4-byte schema id][avro payload]}.</p>
     *
     * <p>Each incoming row must expose the Kafka payload in the {@code value} column as
     * {@code binary}. The schema ID is extracted from bytes {@code [1..4]} of that same payload
     * and then used to fetch the writer schema from Schema Registry.</p>
     *
     * @param kafkaDataset the raw Kafka dataset with a {@code value} column
     * @return dataset mapped to {@link #getOutputRowStruct()}
     */
    private Dataset<Row> getAvroFromSchemaRegistry(final Dataset<Row> kafkaDataset) {
        // Field descriptions define the output columns and their order in this mode, so an empty
        // list cannot produce rows.
        if (schemaFieldDescriptions().isEmpty()) {
            throw new IllegalStateException(
                    "Schema field descriptions must be provided when Schema Registry mode is enabled.");
        }
        final StructType outputSchema = getOutputRowStruct();
        // Built on the driver and serialized to executors. Only plain config is captured here; the
        // registry client is created lazily on each executor.
        final SchemaByIdAvroDecoder partitionDecoder = new SchemaByIdAvroDecoder(
                normalizedSchemaRegistryUrl(), getSchemaRegistryClientConfig(), schemaFieldDescriptions(), outputSchema);
        return kafkaDataset
                .select(functions.col(TKafkaInputAvro.VALUE))
                .mapPartitions(partitionDecoder, Encoders.row(outputSchema));
    }

    static int extractSchemaIdFromConfluentPayload(final byte[] valueBytes) {
        validateConfluentPayloadHeader(valueBytes);
        // ByteBuffer reads big-endian by default. For example, header bytes 00 00 00 00 2A give
        // schema ID 42.
        return ByteBuffer.wrap(valueBytes, CONFLUENT_SCHEMA_ID_OFFSET, CONFLUENT_SCHEMA_ID_SIZE_BYTES).getInt();
    }

    static byte[] extractAvroPayloadFromConfluentPayload(final byte[] valueBytes) {
        validateConfluentPayloadHeader(valueBytes);
        // Copies everything after the 5-byte header. A 12-byte message yields a 7-byte Avro body.
        return Arrays.copyOfRange(valueBytes, CONFLUENT_WIRE_HEADER_SIZE_BYTES, valueBytes.length);
    }

    private static void validateConfluentPayloadHeader(final byte[] valueBytes) {
        if (valueBytes == null) {
            throw new IllegalStateException("Kafka message value is null and cannot be decoded.");
        }
        // At least one body byte is required, so a 5-byte message is rejected.
        if (valueBytes.length <= CONFLUENT_WIRE_HEADER_SIZE_BYTES) {
            throw new IllegalStateException("Kafka message value does not contain a valid Confluent wire header and payload.");
        }
        if (valueBytes[0] != CONFLUENT_MAGIC_BYTE) {
            throw new IllegalStateException("Kafka message value does not use Confluent Avro wire format (invalid magic byte).");
        }
    }

    /**
     * Decodes each row with the writer schema named by its own header, so one stream may mix
     * schema versions. The client and caches are transient: they are null after deserialization
     * and rebuilt on first call.
     */
    private static final class SchemaByIdAvroDecoder implements MapPartitionsFunction<Row, Row> {

        private final String schemaRegistryUrl;

        private final Map<String, String> schemaRegistryConfig;

        private final List<Component.SchemaFieldDescription> schemaFieldDescriptions;

        private final StructType outputSchema;

        private transient SchemaRegistryClient schemaRegistryClient;

        private transient Map<Integer, Schema> schemaCache;

        private transient Map<Integer, GenericDatumReader<GenericRecord>> readersBySchemaId;

        private SchemaByIdAvroDecoder(final String schemaRegistryUrl,
                final Map<String, String> schemaRegistryConfig,
                final List<Component.SchemaFieldDescription> schemaFieldDescriptions,
                final StructType outputSchema) {
            this.schemaRegistryUrl = schemaRegistryUrl;
            this.schemaRegistryConfig = schemaRegistryConfig;
            this.schemaFieldDescriptions = schemaFieldDescriptions;
            this.outputSchema = outputSchema;
        }

        @Override
        public Iterator<Row> call(final Iterator<Row> inputRows) {
            initializePartitionStateIfNeeded();
            // The whole partition's output is buffered in memory before returning. Any thrown
            // exception fails the entire partition.
            final List<Row> decodedRows = new ArrayList<>();
            while (inputRows.hasNext()) {
                final Row input = inputRows.next();
                final byte[] valueBytes = input.getAs(VALUE);
                // A null value (e.g. a tombstone) yields an all-null row, one slot per field
                // description, instead of failing.
                if (valueBytes == null) {
                    decodedRows.add(RowFactory.create(new Object[schemaFieldDescriptions.size()]));
                    continue;
                }
                // A missing magic byte or a short header throws, failing the task; such messages
                // are not skipped.
                final int schemaId = extractSchemaIdFromConfluentPayload(valueBytes);
                final byte[] avroPayload = extractAvroPayloadFromConfluentPayload(valueBytes);
                final Schema avroSchema = resolveSchemaById(schemaId);
                final GenericRecord decodedRecord = decodeAvroRecord(avroPayload, avroSchema, schemaId);
                decodedRows.add(buildOutputRow(decodedRecord, avroSchema, schemaFieldDescriptions, outputSchema));
            }
            return decodedRows.iterator();
        }

        private void initializePartitionStateIfNeeded() {
            if (schemaRegistryClient == null) {
                schemaRegistryClient = new CachedSchemaRegistryClient(schemaRegistryUrl, SCHEMA_REGISTRY_CACHE_SIZE,
                        schemaRegistryConfig);
            }
            if (schemaCache == null) {
                schemaCache = new HashMap<>();
            }
            if (readersBySchemaId == null) {
                readersBySchemaId = new HashMap<>();
            }
        }

        private Schema resolveSchemaById(final int schemaId) {
            // Cache has no eviction. It grows with the number of distinct schema IDs seen by this
            // decoder instance.
            if (schemaCache.containsKey(schemaId)) {
                return schemaCache.get(schemaId);
            }
            try {
                final ParsedSchema parsedSchema = schemaRegistryClient.getSchemaById(schemaId);
                // IDs that resolve to a non-Avro registered schema are rejected.
                if (!(parsedSchema.rawSchema() instanceof Schema resolvedSchema)) {
                    throw new IllegalStateException("Resolved schema ID " + schemaId + " is not an Avro schema.");
                }
                schemaCache.put(schemaId, resolvedSchema);
                return resolvedSchema;
            } catch (IOException | RestClientException e) {
                throw new IllegalStateException("Unable to fetch schema by ID: " + schemaId, e);
            }
        }

        private GenericRecord decodeAvroRecord(final byte[] avroPayload,
                final Schema avroSchema,
                final int schemaId) {
            try {
                // One reader per schema ID. This is consistent because schemaCache always returns
                // the same schema for an ID within this instance.
                final GenericDatumReader<GenericRecord> datumReader = readersBySchemaId.computeIfAbsent(schemaId,
                        ignored -> new GenericDatumReader<>(avroSchema));
                // The writer schema is also the reader schema, so no schema resolution happens.
                // Fields the writer lacks come out null in buildOutputRow.
                final BinaryDecoder decoder = DecoderFactory.get().binaryDecoder(avroPayload, null);
                return datumReader.read(null, decoder);
            } catch (IOException e) {
                throw new IllegalStateException("Unable to decode Avro payload for schema ID: " + schemaId, e);
            }
        }
    }

    /**
     * Position i of the result matches field description i and outputSchema field i. Both lists
     * must have the same length and order. Fields are looked up by name. A name absent from the
     * decoded schema gives null.
     */
    static Row buildOutputRow(
            final GenericRecord decodedRecord,
            final Schema decodedSchema,
            final List<? extends Component.SchemaFieldDescription> schemaFieldDescriptions,
            final StructType outputSchema) {
        final Object[] outputValues = new Object[schemaFieldDescriptions.size()];
        for (int i = 0; i < schemaFieldDescriptions.size(); i++) {
            final Component.SchemaFieldDescription schemaFieldDescription = schemaFieldDescriptions.get(i);
            final Schema.Field decodedField = decodedSchema.getField(schemaFieldDescription.name());
            if (decodedField == null) {
                outputValues[i] = null;
                continue;
            }
            Object rawValue = decodedRecord.get(schemaFieldDescription.name());
            // Avro strings arrive as Utf8 and are turned into String before parsing.
            if (rawValue instanceof Utf8) {
                rawValue = rawValue.toString();
            }
            // A null value is never passed to parseObject.
            final Object parsedValue = rawValue == null ? null : schemaFieldDescription.parseObject(rawValue, decodedField);
            outputValues[i] = Component.Conversions.coerceToSparkDataType(parsedValue, outputSchema.fields()[i].dataType(), decodedField);
        }
        return RowFactory.create(outputValues);
    }

    /**
     * Builds the Schema Registry client configuration map from auth and truststore settings in
     * {@link #tKafkaConfiguration()}.
     *
     * <p>Includes basic auth credentials when provided, and truststore configuration
     * when {@code isSchemaRegistryKeystoreSet()} is true.</p>
     *
     * @return map of Schema Registry client config keys and values
     */
    private Map<String, String> getSchemaRegistryClientConfig() {
        final Map<String, String> config = new HashMap<>();
        // Basic auth is sent only when both username and password are non-empty. Otherwise no
        // credentials are configured.
        if (!tKafkaConfiguration().schemaRegistryUsername().isEmpty()
                && !tKafkaConfiguration().schemaRegistryPassword().isEmpty()) {
            config.put("basic.auth.credentials.source", "USER_INFO");
            // Credentials are sent as "username:password".
            config.put("basic.auth.user.info", tKafkaConfiguration().schemaRegistryUsername() + ":"
                    + tKafkaConfiguration().schemaRegistryPassword());
        }

        // A null keystore flag counts as false.
        if (Boolean.TRUE.equals(tKafkaConfiguration().isSchemaRegistryKeystoreSet())) {
            config.put("schema.registry.ssl.truststore.type", tKafkaConfiguration().schemaRegistryTruststoreType());
            config.put("schema.registry.ssl.truststore.location", tKafkaConfiguration().schemaRegistryTruststoreLocation());
            config.put("schema.registry.ssl.truststore.password", tKafkaConfiguration().schemaRegistryTruststorePassword());
        }
        return config;
    }
}
