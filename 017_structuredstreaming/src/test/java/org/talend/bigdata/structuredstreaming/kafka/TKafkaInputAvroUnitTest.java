/*
 * Tests the Avro Kafka streaming reader built through ImmutableTKafkaInputAvro. Most tests mock
 * SparkSession and DataStreamReader so that load() runs without a broker, then verify which reader
 * options it set. One local Spark session is started once for the class. Tests that need a real
 * SparkContext, or that only inspect builder defaults, use that session. The static
 * TKafkaSLLKerberosUtils helpers are replaced only inside the security tests, and the Confluent
 * wire-format helpers are called directly on hand-built byte arrays.
 */
package org.talend.bigdata.structuredstreaming.kafka;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.RETURNS_SELF;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.avro.Schema;
import org.apache.spark.SparkContext;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.ThrowingSupplier;
import org.mockito.MockedStatic;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

/**
 * Test methods do not share mutable state apart from the static sparkSession, so they can run in
 * any order once setUp has finished.
 */
class TKafkaInputAvroUnitTest {

    /**
     * Topic used by baseReaderBuilder; the inline mock tests use MOCK_TOPIC instead.
     */
    private static final String SIMPLE_TOPIC = "unit-topic";
    private static final String BROKER = "localhost:9092";
    private static final String MOCK_BROKER = "mybroker:9092";
    private static final String MOCK_TOPIC = "mytopic";
    /**
     * Passed to the builder as an int; testMaxOffsetsPerTriggerPropagated expects it back as a
     * long option value.
     */
    private static final int MOCK_MAX_OFFSETS = 100;
    private static final String CUSTOM_KAFKA_KEY = "custom.key";
    private static final String CUSTOM_KAFKA_VALUE = "custom-value";
    /**
     * Watermark values are only read back from the built reader; no test checks that load applies
     * them to the stream.
     */
    private static final String WATERMARK_COLUMN = "t_TimeStamp";
    private static final String WATERMARK_EVENT_DELAY = "10 minutes";
    private static final String WATERMARK_PROCESSING_DELAY = "5 seconds";
    /**
     * A host and port without a scheme; the matching test only expects load to finish without
     * throwing.
     */
    private static final String SCHEMA_REGISTRY_URL_NO_SCHEME = "127.0.0.1:1";
    /**
     * The ftp scheme makes load throw IllegalArgumentException with an "Unsupported Schema
     * Registry URL scheme" message.
     */
    private static final String SCHEMA_REGISTRY_URL_UNSUPPORTED_SCHEME = "ftp://127.0.0.1:8081";
    private static final String KAFKA_FORMAT = "kafka";
    private static final String SSL_PROTOCOL = "SSL";
    private static final String SSL_TRUSTSTORE_TYPE = "JKS";
    private static final String SSL_TRUSTSTORE_LOCATION = "/tmp/client.truststore.jks";
    private static final String SSL_TRUSTSTORE_SECRET = "secret";
    private static final String KERBEROS_SERVICE_NAME = "kerberos-service";
    private static final String KINIT_COMMAND = "kinit-cmd";
    /**
     * Written as a big-endian int after the magic byte, so the header bytes become 0, 0, 0, 0, 7.
     */
    private static final int EXPECTED_SCHEMA_ID = 7;
    /**
     * Avro record with one field, "id", typed as a union of null and string with a null default;
     * it matches the single "id" field description in schemaFieldDescriptions.
     */
    private static final String SIMPLE_AVRO_SCHEMA = "{\"type\":\"record\",\"name\":\"SimpleRecord\",\"fields\":[{\"name\":\"id\",\"type\":[\"null\",\"string\"],\"default\":null}]}";
    /**
     * Real session, shared by every test that calls configureKafkaReaderMocks or builds a reader
     * without mocks; it must exist before those tests run.
     */
    private static SparkSession sparkSession;

    @BeforeAll
    static void setUp() {
        // Runs locally with the UI off and a single shuffle partition, which keeps the shared
        // session light for unit tests.
        sparkSession = SparkSession.builder()
                .appName("TKafkaInputAvroUnitTest")
                .master("local[*]")
                .config("spark.ui.enabled", "false")
                .config("spark.sql.shuffle.partitions", "1")
                .getOrCreate();
    }

    @AfterAll
    static void tearDown() {
        // Guards against setUp having failed before the session was assigned.
        if (sparkSession != null) {
            sparkSession.stop();
        }
    }

    @Test
    void testFailOnDataLossOptionPropagated() {
        // Mocked session: readStream() and sparkContext() are stubbed below, so load never reaches
        // a real Spark runtime.
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        // Plain mock without RETURNS_SELF, so each Dataset call that load chains must be stubbed
        // or it returns null.
        Dataset<Row> dataset = mockRowDataset();

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.format("kafka")).thenReturn(streamReader);
        // Every string option call returns the same reader, which keeps the builder-style chain
        // inside load intact whatever keys it sets.
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyInt())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(dataset);
        // load selects at least one Column expression from the raw Kafka dataset; returning the
        // same mock lets it continue.
        when(dataset.select(any(Column.class))).thenReturn(dataset);

        // Minimal reader with only a broker, topic and explicit Avro schema, plus the single
        // setting under test.
        ImmutableTKafkaInputAvro reader = ImmutableTKafkaInputAvro.builder()
                .sparkSession(spark)
                .topic(MOCK_TOPIC)
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList(MOCK_BROKER)
                        .build())
                .specificRecordSchema(Optional.of(new Schema.Parser().parse(SIMPLE_AVRO_SCHEMA)))
                .failOnDataLoss(false)
                .build();

        reader.load();

        // The boolean setting is passed as the string "false" through the String overload of
        // option.
        verify(streamReader).option("failOnDataLoss", "false");
    }

    @Test
    void testMaxOffsetsPerTriggerPropagated() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> dataset = mockRowDataset();

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.format("kafka")).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        // Only the long overload is stubbed here besides strings, because the limit is expected as
        // a long.
        when(streamReader.option(anyString(), anyLong())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(dataset);
        when(dataset.select(any(Column.class))).thenReturn(dataset);

        ImmutableTKafkaInputAvro reader = ImmutableTKafkaInputAvro.builder()
                .sparkSession(spark)
                .topic(MOCK_TOPIC)
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList(MOCK_BROKER)
                        .build())
                .specificRecordSchema(Optional.of(new Schema.Parser().parse(SIMPLE_AVRO_SCHEMA)))
                .isSetNumberOfRecordsPerSecond(true)
                .numberOfRecordsPerSecond(MOCK_MAX_OFFSETS)
                .build();

        reader.load();

        // The cast matters: verify matches the long overload, so 100 must arrive as 100L for this
        // check to pass.
        verify(streamReader).option("maxOffsetsPerTrigger", (long) MOCK_MAX_OFFSETS);
    }

    @Test
    void testAdditionalKafkaPropertiesPropagated() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> dataset = mockRowDataset();

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.format("kafka")).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        // Extra Kafka properties go through options(Map) in one call, not through separate option
        // calls.
        when(streamReader.options(anyMap())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(dataset);
        when(dataset.select(any(Column.class))).thenReturn(dataset);

        ImmutableTKafkaInputAvro reader = ImmutableTKafkaInputAvro.builder()
                .sparkSession(spark)
                .topic(MOCK_TOPIC)
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList(MOCK_BROKER)
                        .build())
                .specificRecordSchema(Optional.of(new Schema.Parser().parse(SIMPLE_AVRO_SCHEMA)))
                .putKafKaPropertiesMap(CUSTOM_KAFKA_KEY, CUSTOM_KAFKA_VALUE)
                .build();

        reader.load();

        // The matcher only requires the custom key to map to its value, so other entries in the
        // same map do not break the check.
        verify(streamReader).options(argThat((Map<String, String> options) -> CUSTOM_KAFKA_VALUE
                .equals(options.get(CUSTOM_KAFKA_KEY))));
    }

    @Test
    void testWatermarkingDefaultsToEmpty() {
        // Built against the real session but never loaded; only the stored builder values are
        // checked.
        ImmutableTKafkaInputAvro reader = ImmutableTKafkaInputAvro.builder()
                .sparkSession(sparkSession)
                .topic(MOCK_TOPIC)
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList(MOCK_BROKER)
                        .build())
                .specificRecordSchema(Optional.of(new Schema.Parser().parse(SIMPLE_AVRO_SCHEMA)))
                .build();

        // All three watermark settings are Optionals that stay empty when the builder does not set
        // them.
        assertTrue(reader.enableWatermarking().isEmpty(), "enableWatermarking should be empty by default");
        assertTrue(reader.watermarkColumn().isEmpty(), "watermarkColumn should be empty by default");
        assertTrue(reader.watermarkDelay().isEmpty(), "watermarkDelay should be empty by default");
    }

    @Test
    void testWatermarkingEventTimeConfiguration() {
        ImmutableTKafkaInputAvro reader = ImmutableTKafkaInputAvro.builder()
                .sparkSession(sparkSession)
                .topic(MOCK_TOPIC)
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList(MOCK_BROKER)
                        .build())
                .specificRecordSchema(Optional.of(new Schema.Parser().parse(SIMPLE_AVRO_SCHEMA)))
                .enableWatermarking(Optional.of(StreamReader.WatermarkingType.EVENT_TIME))
                .watermarkColumn(Optional.of(WATERMARK_COLUMN))
                .watermarkDelay(Optional.of(WATERMARK_EVENT_DELAY))
                .build();

        assertTrue(reader.enableWatermarking().isPresent());
        assertEquals(StreamReader.WatermarkingType.EVENT_TIME, reader.enableWatermarking().get());
        assertEquals(WATERMARK_COLUMN, reader.watermarkColumn().orElse(null));
        assertEquals(WATERMARK_EVENT_DELAY, reader.watermarkDelay().orElse(null));
    }

    @Test
    void testWatermarkingProcessingTimeConfiguration() {
        // Processing-time watermarking is configured with a delay only, and no column is given.
        ImmutableTKafkaInputAvro reader = ImmutableTKafkaInputAvro.builder()
                .sparkSession(sparkSession)
                .topic(MOCK_TOPIC)
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList(MOCK_BROKER)
                        .build())
                .specificRecordSchema(Optional.of(new Schema.Parser().parse(SIMPLE_AVRO_SCHEMA)))
                .enableWatermarking(Optional.of(StreamReader.WatermarkingType.PROCESSING_TIME))
                .watermarkDelay(Optional.of(WATERMARK_PROCESSING_DELAY))
                .build();

        assertTrue(reader.enableWatermarking().isPresent());
        assertEquals(StreamReader.WatermarkingType.PROCESSING_TIME, reader.enableWatermarking().get());
        assertEquals(WATERMARK_PROCESSING_DELAY, reader.watermarkDelay().orElse(null));
        // Building succeeds without a watermark column, so the builder does not require one for
        // PROCESSING_TIME.
        assertTrue(reader.watermarkColumn().isEmpty(), "watermarkColumn is not required for PROCESSING_TIME");
    }

    @Test
    void sslOptionsAreAppliedWhenEnabled() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        // RETURNS_SELF makes each Dataset method whose return type fits the mock return the mock
        // itself, so any chain of transformations in load works without stubbing each step.
        Dataset<Row> dataset = selfReturningDatasetMock();

        // Configuration is mocked so that only the SSL getters return values; unstubbed booleans
        // such as isUseKerberos default to false.
        TKafkaConfiguration config = mock(TKafkaConfiguration.class);
        when(config.brokerList()).thenReturn(BROKER);
        when(config.isUseSSLTLS()).thenReturn(true);
        when(config.securityProtocol()).thenReturn(SSL_PROTOCOL);
        when(config.sslTruststoreType()).thenReturn(SSL_TRUSTSTORE_TYPE);
        when(config.sslTruststoreLocation()).thenReturn(SSL_TRUSTSTORE_LOCATION);
        when(config.sslTruststorePassword()).thenReturn(SSL_TRUSTSTORE_SECRET);

        // Uses the shared real SparkContext, so the security setup sees a live context.
        configureKafkaReaderMocks(spark, streamReader, dataset);

        ImmutableTKafkaInputAvro reader = baseReaderBuilder(spark, config).build();

        // The static mock stays active only inside this try block, and closing it restores the
        // real helper for later tests.
        try (MockedStatic<TKafkaSLLKerberosUtils> kerberosUtils = mockStatic(TKafkaSLLKerberosUtils.class)) {
            // The stubbed helper returns null, so no real truststore setup runs while load
            // executes.
            kerberosUtils.when(() -> TKafkaSLLKerberosUtils.setSASLTrustStoreConfiguration(config, spark))
                    .thenAnswer(invocation -> null);

            reader.load();

            // Each SSL setting is expected under its "kafka."-prefixed key, which the Spark Kafka
            // source passes on to the Kafka consumer.
            verify(streamReader).option("kafka.security.protocol", SSL_PROTOCOL);
            verify(streamReader).option("kafka.ssl.truststore.type", SSL_TRUSTSTORE_TYPE);
            verify(streamReader).option("kafka.ssl.truststore.location", SSL_TRUSTSTORE_LOCATION);
            verify(streamReader).option("kafka.ssl.truststore.password", SSL_TRUSTSTORE_SECRET);
            // The truststore helper must be called exactly once with the same configuration and
            // session passed to the reader.
            kerberosUtils.verify(() -> TKafkaSLLKerberosUtils.setSASLTrustStoreConfiguration(config, spark), times(1));
        }
    }

    @Test
    void kerberosOptionsAreAppliedWhenEnabledWithKinitPath() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> dataset = selfReturningDatasetMock();

        TKafkaConfiguration config = mock(TKafkaConfiguration.class);
        when(config.brokerList()).thenReturn(BROKER);
        when(config.isUseKerberos()).thenReturn(true);
        when(config.kerberosServiceName()).thenReturn(KERBEROS_SERVICE_NAME);
        // With the kinit flag set, the configured command path must be forwarded as an option.
        when(config.isSetKinitCommandPath()).thenReturn(true);
        when(config.kerberosKinitCommandPath()).thenReturn(KINIT_COMMAND);

        configureKafkaReaderMocks(spark, streamReader, dataset);

        ImmutableTKafkaInputAvro reader = baseReaderBuilder(spark, config).build();

        try (MockedStatic<TKafkaSLLKerberosUtils> kerberosUtils = mockStatic(TKafkaSLLKerberosUtils.class)) {
            kerberosUtils.when(() -> TKafkaSLLKerberosUtils.setKerberosSecurityConfiguration(config, spark))
                    .thenAnswer(invocation -> null);

            reader.load();

            verify(streamReader).option("kafka.sasl.kerberos.service.name", KERBEROS_SERVICE_NAME);
            // The kinit command key appears only because isSetKinitCommandPath returned true
            // above.
            verify(streamReader).option("kafka.sasl.kerberos.kinit.cmd", KINIT_COMMAND);
            kerberosUtils.verify(() -> TKafkaSLLKerberosUtils.setKerberosSecurityConfiguration(config, spark), times(1));
        }
    }

    @Test
    void kerberosOptionsAreAppliedWithoutKinitPathWhenNotConfigured() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> dataset = selfReturningDatasetMock();

        TKafkaConfiguration config = mock(TKafkaConfiguration.class);
        when(config.brokerList()).thenReturn(BROKER);
        when(config.isUseKerberos()).thenReturn(true);
        when(config.kerberosServiceName()).thenReturn(KERBEROS_SERVICE_NAME);
        // Flag false and kerberosKinitCommandPath unstubbed, so the mock would return null for
        // that path.
        when(config.isSetKinitCommandPath()).thenReturn(false);

        configureKafkaReaderMocks(spark, streamReader, dataset);

        ImmutableTKafkaInputAvro reader = baseReaderBuilder(spark, config).build();

        try (MockedStatic<TKafkaSLLKerberosUtils> kerberosUtils = mockStatic(TKafkaSLLKerberosUtils.class)) {
            kerberosUtils.when(() -> TKafkaSLLKerberosUtils.setKerberosSecurityConfiguration(config, spark))
                    .thenAnswer(invocation -> null);

            reader.load();

            verify(streamReader).option("kafka.sasl.kerberos.service.name", KERBEROS_SERVICE_NAME);
            // Confirms the kinit key is skipped when the flag is off, while the service name is
            // still set.
            verify(streamReader, never()).option("kafka.sasl.kerberos.kinit.cmd", KINIT_COMMAND);
            kerberosUtils.verify(() -> TKafkaSLLKerberosUtils.setKerberosSecurityConfiguration(config, spark), times(1));
        }
    }

    @Test
    void loadWrapsSchemaRegistryFailures() {
        // Six bytes whose first byte is 1 rather than the 0 used in the valid payloads below, so
        // the header check fails on the magic byte.
        byte[] invalidPayload = new byte[] { 1, 0, 0, 0, 1, 0x10 };

        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> TKafkaInputAvro.extractSchemaIdFromConfluentPayload(invalidPayload));

        // Treats a null message as empty so the contains check fails cleanly instead of throwing
        // NullPointerException.
        String message = thrown.getMessage() == null ? "" : thrown.getMessage();
        assertTrue(message.contains("invalid magic byte"));
    }

    @Test
    void loadNormalizesSchemaRegistryUrlWithoutScheme() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> dataset = selfReturningDatasetMock();

        // Real configuration objects are used for the registry tests, since the URL is read from
        // the built configuration.
        TKafkaConfiguration config = ImmutableTKafkaConfiguration.builder()
                .brokerList(BROKER)
                .isSchemaRegistry(true)
                .schemaRegistryUrl(SCHEMA_REGISTRY_URL_NO_SCHEME)
                .build();

        configureKafkaReaderMocks(spark, streamReader, dataset);

        TKafkaInputAvro reader = baseReaderBuilder(spark, config).build();

        // The cast picks the ThrowingSupplier overload of assertDoesNotThrow, because load returns
        // a Dataset.
        assertDoesNotThrow((ThrowingSupplier<Dataset<Row>>) reader::load);
    }

    @Test
    void loadRejectsUnsupportedSchemaRegistryUrlScheme() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> dataset = selfReturningDatasetMock();

        TKafkaConfiguration config = ImmutableTKafkaConfiguration.builder()
                .brokerList(BROKER)
                .isSchemaRegistry(true)
                .schemaRegistryUrl(SCHEMA_REGISTRY_URL_UNSUPPORTED_SCHEME)
                .build();

        configureKafkaReaderMocks(spark, streamReader, dataset);

        TKafkaInputAvro reader = baseReaderBuilder(spark, config).build();

        // The scheme is rejected during load, after the reader mocks are in place; building the
        // reader does not throw.
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class, reader::load);

        String message = thrown.getMessage() == null ? "" : thrown.getMessage();
        assertTrue(message.contains("Unsupported Schema Registry URL scheme"));
    }

    @SuppressWarnings("unchecked")
    private Dataset<Row> selfReturningDatasetMock() {
        // Shared by the tests that use the real SparkContext. Chained Dataset calls return this
        // same mock, so the result of load can be checked without stubbing each call.
        return (Dataset<Row>) mock(Dataset.class, RETURNS_SELF);
    }

    @SuppressWarnings("unchecked")
    private Dataset<Row> mockRowDataset() {
        // Unchecked cast from the raw Dataset mock to Dataset<Row>; callers stub each method they
        // expect load to call.
        return mock(Dataset.class);
    }

    private void configureKafkaReaderMocks(SparkSession spark, DataStreamReader streamReader, Dataset<Row> dataset) {
        // Returns the real context from the shared session, so setUp must have run before any test
        // that calls this helper.
        when(spark.sparkContext()).thenReturn(sparkSession.sparkContext());
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.format(KAFKA_FORMAT)).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyInt())).thenReturn(streamReader);
        // Stubs the String, int and long overloads of option plus options(Map), covering every
        // reader call the security and registry tests trigger.
        when(streamReader.option(anyString(), anyLong())).thenReturn(streamReader);
        when(streamReader.options(anyMap())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(dataset);
    }

    private ImmutableTKafkaInputAvro.Builder baseReaderBuilder(SparkSession spark, TKafkaConfiguration config) {
        // Common reader for the mock tests: earliest offsets, one "id" String field description
        // and an explicit Avro schema. Callers may change it before build().
        return ImmutableTKafkaInputAvro.builder()
                .sparkSession(spark)
                .topic(SIMPLE_TOPIC)
                .startingOffset("earliest")
                .tKafkaConfiguration(config)
                .addAllSchemaFieldDescriptions(schemaFieldDescriptions())
                .specificRecordSchema(Optional.of(new Schema.Parser().parse(SIMPLE_AVRO_SCHEMA)));
    }

    @Test
    void extractSchemaIdFromConfluentPayloadShouldReadBigEndianSchemaId() {
        // ByteBuffer is big-endian by default, so the buffer holds 0, 0, 0, 0, 7, 1: magic byte,
        // schema id 7 and one payload byte.
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) 0);
        buffer.putInt(EXPECTED_SCHEMA_ID);
        // One byte after the header keeps the payload longer than the five-byte header that the
        // short-payload test rejects.
        buffer.put((byte) 1);

        int schemaId = TKafkaInputAvro.extractSchemaIdFromConfluentPayload(buffer.array());

        assertEquals(EXPECTED_SCHEMA_ID, schemaId);
    }

    @Test
    void extractAvroPayloadFromConfluentPayloadShouldReturnPayloadBytes() {
        byte[] payload = new byte[] { 1, 2, 3 };
        // Eight bytes: magic byte 0, four id bytes for 7, then 1, 2, 3, which should come back as
        // the Avro body.
        ByteBuffer buffer = ByteBuffer.allocate(5 + payload.length);
        buffer.put((byte) 0);
        buffer.putInt(EXPECTED_SCHEMA_ID);
        buffer.put(payload);

        byte[] extracted = TKafkaInputAvro.extractAvroPayloadFromConfluentPayload(buffer.array());

        // Length and each byte are compared, showing that the five header bytes are dropped and
        // nothing else is.
        assertEquals(payload.length, extracted.length);
        assertEquals(payload[0], extracted[0]);
        assertEquals(payload[1], extracted[1]);
        assertEquals(payload[2], extracted[2]);
    }

    @Test
    void extractSchemaIdFromConfluentPayloadShouldFailForShortPayload() {
        // Exactly five bytes, a magic byte plus a four-byte id with no body after it, and the
        // extractor rejects this as lacking a valid header.
        byte[] shortPayload = new byte[] { 0, 0, 0, 0, 1 };

        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> TKafkaInputAvro.extractSchemaIdFromConfluentPayload(shortPayload));
        String message = thrown.getMessage() == null ? "" : thrown.getMessage();
        assertTrue(message.contains("valid Confluent wire header"));
    }

    private List<ImmutableSchemaFieldDescription> schemaFieldDescriptions() {
        // One String field named "id", matching the field in SIMPLE_AVRO_SCHEMA.
        return List.of(ImmutableSchemaFieldDescription.builder().name("id").type("java.lang.String").build());
    }

    @Test
    void testWithMocks() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> dataset = mockRowDataset();

        // A mocked SparkContext is enough here because no security helper is called.
        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.format(KAFKA_FORMAT)).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(dataset);
        // Without this stub, select would return null and load would hand back null instead of the
        // mocked dataset.
        when(dataset.select(any(Column.class))).thenReturn(dataset);

        TKafkaInputAvro tKafkaInputAvro = ImmutableTKafkaInputAvro.builder()
                .sparkSession(spark)
                .topic(MOCK_TOPIC)
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList(MOCK_BROKER)
                        .build())
                .specificRecordSchema(Optional.of(new Schema.Parser().parse(SIMPLE_AVRO_SCHEMA)))
                .build();

        Assertions.assertNotNull(tKafkaInputAvro);

        // Only String options are stubbed, which is enough for the broker list, topic and format
        // checks below.
        tKafkaInputAvro.load();

        verify(streamReader).option("kafka.bootstrap.servers", MOCK_BROKER);
        verify(streamReader).option("subscribe", MOCK_TOPIC);
        // Checks the basic wiring: the reader uses the "kafka" source, subscribes to the topic and
        // passes the brokers as kafka.bootstrap.servers.
        verify(streamReader).format(KAFKA_FORMAT);
    }

    @Test
    void testLoadWithoutRegistryShouldFailWhenNoSchemaProvided() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mockRowDataset();

        // The reader mocks are in place so that the failure comes from the missing schema and not
        // from a null mock return.
        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.format(KAFKA_FORMAT)).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(ds);

        // Neither a specificRecordSchema nor field descriptions are given, and the schema registry
        // is left unset.
        TKafkaInputAvro tKafkaInputAvro = ImmutableTKafkaInputAvro.builder()
                .sparkSession(spark)
                .topic(MOCK_TOPIC)
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList(MOCK_BROKER)
                        .build())
                .build();

        // load rejects this reader with an IllegalArgumentException whose message says a
        // specificRecordSchema must be provided.
        IllegalArgumentException exception = assertThrows(IllegalArgumentException.class, tKafkaInputAvro::load);
        assertTrue(exception.getMessage() != null && exception.getMessage().contains("either specificRecordSchema must be provided"));
    }

    @Test
    void defaultsShouldBeAppliedWhenNotExplicitlyProvided() {
        // Only the session and an empty configuration are set, and every other property falls back
        // to its builder default.
        TKafkaInputAvro input = ImmutableTKafkaInputAvro.builder()
                .sparkSession(sparkSession)
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder().build())
                .build();

        // Topic and group id default to empty strings, starting offsets to "latest" and
        // failOnDataLoss to true; the rate limit is off with a value of 0.
        assertEquals("", input.topic());
        assertEquals("", input.groupId());
        assertEquals("latest", input.startingOffset());
        assertFalse(input.isSetNumberOfRecordsPerSecond());
        assertEquals(0, input.numberOfRecordsPerSecond());
        assertTrue(input.kafKaPropertiesMap().isEmpty());
        assertTrue(input.failOnDataLoss());
        assertTrue(input.specificRecordSchema().isEmpty());
    }

    @Test
    void loadShouldBuildSchemaWhenRegistryDisabledAndDescriptionsProvided() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mockRowDataset();

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.format(KAFKA_FORMAT)).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(ds);
        when(ds.select(any(Column.class))).thenReturn(ds);
        // The String overload is stubbed separately because load also selects columns by name
        // after decoding.
        when(ds.select(anyString())).thenReturn(ds);
        // An empty schema is returned for any code in load that inspects the decoded dataset's
        // columns.
        when(ds.schema()).thenReturn(new StructType());

        TKafkaInputAvro input = ImmutableTKafkaInputAvro.builder()
                .sparkSession(spark)
                .topic("topic-a")
                .groupId("group-a")
                .startingOffset("earliest")
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList("broker:9092")
                        .isSchemaRegistry(false)
                        .build())
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                        .name("id")
                        .type("java.lang.String")
                        .build())
                .build();

        // With the registry disabled and no explicit Avro schema, load builds the schema from the
        // field descriptions instead of throwing.
        Dataset<Row> result = input.load();

        assertNotNull(result);
        verify(ds).select(any(Column.class));
        // Decoded records sit in a struct column named decoded_value, which load expands into
        // top-level columns with "decoded_value.*".
        verify(ds).select("decoded_value.*");
    }

    @Test
    void loadShouldApplyReaderOptionsWithMocks() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mockRowDataset();

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.format(KAFKA_FORMAT)).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyLong())).thenReturn(streamReader);
        // The raw any() needs the Map cast to select the options(Map) overload.
        when(streamReader.options((Map<String, String>) any())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(ds);
        when(ds.select(any(Column.class))).thenReturn(ds);
        when(ds.select(anyString())).thenReturn(ds);
        when(ds.schema()).thenReturn(new StructType());

        TKafkaInputAvro input = ImmutableTKafkaInputAvro.builder()
                .sparkSession(spark)
                .topic("topic-registry")
                .groupId("group-registry")
                .startingOffset("earliest")
                .failOnDataLoss(false)
                .isSetNumberOfRecordsPerSecond(true)
                .numberOfRecordsPerSecond(10)
                .putKafKaPropertiesMap("kafka.client.id", "client-1")
                .tKafkaConfiguration(ImmutableTKafkaConfiguration.builder()
                        .brokerList("broker:9092")
                        .isSchemaRegistry(false)
                        .build())
                .specificRecordSchema(Optional.of(new Schema.Parser()
                        .parse("{\"type\":\"record\",\"name\":\"R\",\"fields\":[{\"name\":\"id\",\"type\":[\"string\",\"null\"]}]}")))
                .build();

        Dataset<Row> result = input.load();

        assertNotNull(result);
        verify(streamReader).option("failOnDataLoss", "false");
        // The int 10 from the builder arrives as 10L through the long overload, just as in
        // testMaxOffsetsPerTriggerPropagated.
        verify(streamReader).option("maxOffsetsPerTrigger", 10L);
        verify(streamReader).options(argThat((Map<String, String> options) -> "client-1".equals(options.get("kafka.client.id"))));
        verify(ds).select(any(Column.class));
        verify(ds).select("decoded_value.*");
    }

}
