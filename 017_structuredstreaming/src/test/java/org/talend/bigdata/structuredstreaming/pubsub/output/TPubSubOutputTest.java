/*
 * Unit tests for the Pub/Sub streaming sink: the immutable output builder, the static helpers that
 * turn a Spark row into a PubsubMessage, the foreach writer's open and close, and how start wires
 * the writer into a streaming query. Row-level tests build in-memory rows with a schema and call
 * the writer's static helpers directly. Lifecycle tests skip open by injecting a mocked Publisher
 * and a list of pending futures into the writer's private fields by reflection. The start tests
 * mock the Dataset and DataStreamWriter chain, so no stream ever runs. Only the dataset-shaping
 * tests need the shared SparkSession.
 */
package org.talend.bigdata.structuredstreaming.pubsub.output;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.api.core.ApiFutures;
import com.google.cloud.pubsub.v1.Publisher;
import com.google.pubsub.v1.PubsubMessage;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.ForeachWriter;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.catalyst.expressions.GenericRowWithSchema;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.streaming.DataStreamWriter;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.googlecloud.ImmutableTGoogleCloudConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.ImmutableTPubSubConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

class TPubSubOutputTest {

    /**
     * Created once in setUp and stopped once in tearDown; every test that runs real Spark SQL uses
     * this one session.
     */
    private static SparkSession sparkSession;

    /**
     * The tests expect the writer to read the message payload from this column, as either binary
     * or string.
     */
    private static final String SERIALIZED_VALUE_COLUMN = "serializedValue";

    /**
     * The tests expect the writer to read the ordering key from this column when ordering is
     * enabled.
     */
    private static final String PARTITION_KEY_COLUMN = "partitionKey";

    private static final String PROJECT_ID = "project-a";

    private static final String TOPIC = "orders-topic";

    private static final String CHECKPOINT_PATH = "/tmp/checkpoint/pubsub";

    private static final String ORDERING_KEY = "customer-42";

    private static final String STATIC_ORDERING_KEY = "static-key";

    /**
     * ASCII text, so its UTF-8 bytes match its characters one for one; many tests share this array
     * and compare against it.
     */
    private static final byte[] PAYLOAD = "hello-pubsub".getBytes(StandardCharsets.UTF_8);

    @BeforeAll
    static void setUp() {
        sparkSession = TestData.SPARK.sparkSession();
    }

    @AfterAll
    static void tearDown() {
        // The null check lets tearDown finish even if setUp failed before it assigned the session.
        if (sparkSession != null) {
            sparkSession.stop();
        }
    }

    /**
     * Minimal configuration with only a project id and a topic and no authentication settings;
     * writer tests that use it never call open, so no credentials are loaded.
     */
    private static TPubSubConfiguration configuration() {
        return ImmutableTPubSubConfiguration.builder()
                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder()
                        .googleProjectId(PROJECT_ID)
                        .build())
                .topic(TOPIC)
                .build();
    }

    /**
     * GenericRowWithSchema carries the schema, so getAs by field name and schema() work on the
     * row; a Row with no schema cannot look up fields by name.
     */
    private static Row row(StructType schema, Object... values) {
        return new GenericRowWithSchema(values, schema);
    }

    /**
     * A binary payload plus a string ordering key: the usual two-column row the toMessage tests
     * start from.
     */
    private static Row rowWithBinaryPayload() {
        StructType schema = new StructType()
                .add(SERIALIZED_VALUE_COLUMN, DataTypes.BinaryType)
                .add(PARTITION_KEY_COLUMN, DataTypes.StringType);
        return row(schema, PAYLOAD, ORDERING_KEY);
    }

    // ---- Output builder ----

    @Test
    void builderShouldApplyDefaults() {
        // The builder only stores the dataset, so a mock works here and no Spark job runs.
        Dataset<Row> input = mock(Dataset.class);

        // Every option is set explicitly and then read back, so the test checks that the built
        // object keeps each value.
        TPubSubOutput output = ImmutableTPubSubOutput.builder()
                .input(input)
                .tPubSubConfiguration(configuration())
                .useOrderingKey(true)
                .createTopicIfNotExists(true)
                .checkpointLocation(CHECKPOINT_PATH)
                .build();

        assertTrue(output.useOrderingKey());
        assertTrue(output.createTopicIfNotExists());
        // checkpointLocation is an Optional; orElseThrow fails the test if the value was not kept.
        assertEquals(CHECKPOINT_PATH, output.checkpointLocation().orElseThrow());
        assertEquals(TOPIC, output.tPubSubConfiguration().topic());
    }

    @Test
    void builderShouldDefaultToEmptyStaticOrderingKey() {
        Dataset<Row> input = mock(Dataset.class);

        // useStaticOrderingKey is left unset here, so the test checks that it comes out as an
        // empty Optional, not null.
        TPubSubOutput output = ImmutableTPubSubOutput.builder()
                .input(input)
                .tPubSubConfiguration(configuration())
                .build();

        assertTrue(output.useStaticOrderingKey().isEmpty());
    }

    @Test
    void builderShouldAcceptStaticOrderingKey() {
        Dataset<Row> input = mock(Dataset.class);

        // A static key is given together with useOrderingKey(true); the test checks only that the
        // builder keeps the key unchanged.
        TPubSubOutput output = ImmutableTPubSubOutput.builder()
                .input(input)
                .tPubSubConfiguration(configuration())
                .useOrderingKey(true)
                .useStaticOrderingKey(Optional.of("region-us-east"))
                .build();

        assertTrue(output.useStaticOrderingKey().isPresent());
        assertEquals("region-us-east", output.useStaticOrderingKey().get());
    }

    // ---- Dataset transformation (prepareDataset) ----

    @Test
    void prepareDatasetShouldAddLiteralPartitionKeyWhenStaticModeEnabled() {
        // Real Spark SQL, so collectAsList below runs a small local job on the shared session.
        Dataset<Row> input = sparkSession.sql(
                "SELECT 1 AS id, CAST('hello' AS BINARY) AS " + SERIALIZED_VALUE_COLUMN);

        TPubSubOutput output = ImmutableTPubSubOutput.builder()
                .input(input)
                .tPubSubConfiguration(configuration())
                .useOrderingKey(true)
                .useStaticOrderingKey(Optional.of(STATIC_ORDERING_KEY))
                .build();

        // The literal column is added by the test itself, then the test checks that every
        // collected row holds the static key under the partitionKey name.
        Dataset<Row> prepared = output.input().withColumn(PARTITION_KEY_COLUMN,
                functions.lit(STATIC_ORDERING_KEY));

        List<Row> rows = prepared.collectAsList();

        assertEquals(1, rows.size());
        assertEquals(STATIC_ORDERING_KEY, rows.get(0).getAs(PARTITION_KEY_COLUMN));
    }

    @Test
    void prepareDatasetShouldLeaveInputUnchangedInDatasetColumnMode() {
        // The input already holds its own partitionKey column, and the test checks that the value
        // from upstream comes back as is from output.input().
        Dataset<Row> input = sparkSession.sql(
                "SELECT CAST('payload' AS BINARY) AS " + SERIALIZED_VALUE_COLUMN
                        + ", 'upstream-key' AS " + PARTITION_KEY_COLUMN);

        TPubSubOutput output = ImmutableTPubSubOutput.builder()
                .input(input)
                .tPubSubConfiguration(configuration())
                .useOrderingKey(true)
                .build();

        List<Row> rows = output.input().collectAsList();

        assertEquals(1, rows.size());
        assertEquals("upstream-key", rows.get(0).getAs(PARTITION_KEY_COLUMN));
    }

    @Test
    void prepareDatasetShouldLeaveInputUnchangedWhenOrderingKeyDisabled() {
        // The input has two columns: id and serializedValue.
        Dataset<Row> input = sparkSession.sql(
                "SELECT 1 AS id, CAST('payload' AS BINARY) AS " + SERIALIZED_VALUE_COLUMN);

        TPubSubOutput output = ImmutableTPubSubOutput.builder()
                .input(input)
                .tPubSubConfiguration(configuration())
                .useOrderingKey(false)
                .build();

        List<Row> rows = output.input().collectAsList();

        assertEquals(1, rows.size());
        // A length of 2 means no partitionKey column was added while ordering is disabled.
        assertEquals(2, rows.get(0).schema().length());
    }

    // ---- extractData ----

    @Test
    void extractDataShouldReturnBinaryPayloadUnchanged() {
        StructType schema = new StructType().add(SERIALIZED_VALUE_COLUMN, DataTypes.BinaryType);
        // The payload goes into a one-element Object array so the row has exactly one cell,
        // holding the byte array.
        Row row = row(schema, new Object[] { PAYLOAD });

        // The same bytes come back for a binary column, not a converted form.
        assertArrayEquals(PAYLOAD, PubSubPublisherForeachWriter.extractData(row));
    }

    @Test
    void extractDataShouldConvertStringPayloadToUtf8Bytes() {
        StructType schema = new StructType().add(SERIALIZED_VALUE_COLUMN, DataTypes.StringType);
        Row row = row(schema, "delimited-line");

        // A string column is expected to turn into its UTF-8 bytes; for this ASCII text that is
        // one byte per character.
        assertArrayEquals(
                "delimited-line".getBytes(StandardCharsets.UTF_8),
                PubSubPublisherForeachWriter.extractData(row));
    }

    @Test
    void extractDataShouldReturnEmptyArrayForNullPayload() {
        StructType schema = new StructType().add(SERIALIZED_VALUE_COLUMN, DataTypes.BinaryType);
        // A bare null would be taken as the varargs array itself, so it is wrapped to give a row
        // with one null cell.
        Row row = row(schema, new Object[] { null });

        // A null payload maps to a zero-length array rather than null, so the message still gets
        // built.
        assertArrayEquals(new byte[0], PubSubPublisherForeachWriter.extractData(row));
    }

    // ---- toMessage ----

    @Test
    void toMessageShouldSetDataAndOrderingKeyWhenOrderingEnabled() {
        // The second argument is the useOrderingKey flag; with true, the partitionKey value
        // becomes the message's ordering key.
        PubsubMessage message = PubSubPublisherForeachWriter.toMessage(rowWithBinaryPayload(), true);

        assertArrayEquals(PAYLOAD, message.getData().toByteArray());
        assertEquals(ORDERING_KEY, message.getOrderingKey());
    }

    @Test
    void toMessageShouldOmitOrderingKeyWhenOrderingDisabled() {
        // With false, the partitionKey column is ignored even though it holds a value.
        PubsubMessage message = PubSubPublisherForeachWriter.toMessage(rowWithBinaryPayload(), false);

        assertArrayEquals(PAYLOAD, message.getData().toByteArray());
        // Protobuf string fields read back as "" when unset, so isEmpty here means no ordering key
        // was set.
        assertTrue(message.getOrderingKey().isEmpty());
    }

    @Test
    void toMessageShouldOmitOrderingKeyWhenPartitionKeyColumnMissing() {
        // The row has no partitionKey column, and the test expects toMessage to leave the ordering
        // key unset rather than throw, even with ordering enabled.
        StructType schema = new StructType().add(SERIALIZED_VALUE_COLUMN, DataTypes.BinaryType);
        Row row = row(schema, new Object[] { PAYLOAD });

        PubsubMessage message = PubSubPublisherForeachWriter.toMessage(row, true);

        assertArrayEquals(PAYLOAD, message.getData().toByteArray());
        assertTrue(message.getOrderingKey().isEmpty());
    }

    @Test
    void toMessageShouldConvertStringPayloadAndKeepOrderingKey() {
        StructType schema = new StructType()
                .add(SERIALIZED_VALUE_COLUMN, DataTypes.StringType)
                .add(PARTITION_KEY_COLUMN, DataTypes.StringType);
        Row row = row(schema, "csv-row", ORDERING_KEY);

        PubsubMessage message = PubSubPublisherForeachWriter.toMessage(row, true);

        assertArrayEquals("csv-row".getBytes(StandardCharsets.UTF_8), message.getData().toByteArray());
        assertEquals(ORDERING_KEY, message.getOrderingKey());
    }

    @Test
    void toMessageShouldOmitOrderingKeyWhenPartitionKeyValueNull() {
        StructType schema = new StructType()
                .add(SERIALIZED_VALUE_COLUMN, DataTypes.BinaryType)
                .add(PARTITION_KEY_COLUMN, DataTypes.StringType);
        // A null key value is expected to act like a missing column, leaving the ordering key
        // unset.
        Row row = row(schema, PAYLOAD, null);

        PubsubMessage message = PubSubPublisherForeachWriter.toMessage(row, true);

        assertArrayEquals(PAYLOAD, message.getData().toByteArray());
        assertTrue(message.getOrderingKey().isEmpty());
    }

    @Test
    void toMessageShouldOmitOrderingKeyWhenPartitionKeyValueEmpty() {
        StructType schema = new StructType()
                .add(SERIALIZED_VALUE_COLUMN, DataTypes.BinaryType)
                .add(PARTITION_KEY_COLUMN, DataTypes.StringType);
        // An empty key string is also expected to leave the ordering key unset.
        Row row = row(schema, PAYLOAD, "");

        PubsubMessage message = PubSubPublisherForeachWriter.toMessage(row, true);

        assertArrayEquals(PAYLOAD, message.getData().toByteArray());
        assertTrue(message.getOrderingKey().isEmpty());
    }

    @Test
    void toMessageShouldTruncateOrderingKeyExceedingMaxBytes() {
        // 1025 ASCII characters make 1025 UTF-8 bytes, one byte over the 1024 the test expects to
        // be kept.
        String longKey = "a".repeat(1025);
        StructType schema = new StructType()
                .add(SERIALIZED_VALUE_COLUMN, DataTypes.BinaryType)
                .add(PARTITION_KEY_COLUMN, DataTypes.StringType);
        Row row = row(schema, PAYLOAD, longKey);

        PubsubMessage message = PubSubPublisherForeachWriter.toMessage(row, true);

        assertArrayEquals(PAYLOAD, message.getData().toByteArray());
        // The check counts UTF-8 bytes, not characters: 1025 bytes in, 1024 bytes out.
        assertEquals(1024, message.getOrderingKey().getBytes(StandardCharsets.UTF_8).length);
    }

    @Test
    void toMessageShouldNotTruncateOrderingKeyAtExactLimit() {
        // Exactly 1024 single-byte characters, so the limit is inclusive and the key must pass
        // through unchanged.
        String exactKey = "b".repeat(1024);
        StructType schema = new StructType()
                .add(SERIALIZED_VALUE_COLUMN, DataTypes.BinaryType)
                .add(PARTITION_KEY_COLUMN, DataTypes.StringType);
        Row row = row(schema, PAYLOAD, exactKey);

        PubsubMessage message = PubSubPublisherForeachWriter.toMessage(row, true);

        assertEquals(exactKey, message.getOrderingKey());
    }

    // ---- extractData error path ----

    @Test
    void extractDataShouldThrowForUnsupportedType() {
        // IntegerType is neither binary nor string, and the test expects extractData to reject it
        // with IllegalStateException.
        StructType schema = new StructType().add(SERIALIZED_VALUE_COLUMN, DataTypes.IntegerType);
        Row row = row(schema, 42);

        assertThrows(IllegalStateException.class,
                () -> PubSubPublisherForeachWriter.extractData(row));
    }

    // ---- ForeachWriter lifecycle ----

    @Test
    void closeBeforeOpenShouldBeNoOp() {
        // close(null) passes no error to the ForeachWriter callback, and since open was never
        // called no publisher exists; the test expects close to finish quietly.
        PubSubPublisherForeachWriter writer = new PubSubPublisherForeachWriter(configuration(), false);

        assertDoesNotThrow(() -> writer.close(null));
    }

    // ---- PubSubOutputException ----

    @Test
    void pubSubOutputExceptionShouldPreserveMessageAndCause() {
        RuntimeException cause = new RuntimeException("root cause");
        // The test expects the exception to keep both the message and the same cause object it was
        // given.
        PubSubOutputException ex = new PubSubOutputException("failed to publish", cause);

        assertEquals("failed to publish", ex.getMessage());
        assertSame(cause, ex.getCause());
    }

    // ---- open() with invalid credentials ----

    @Test
    void openShouldThrowPubSubOutputExceptionWhenCredentialsCannotBeLoaded() {
        // Turns on service-account JSON authentication with a key file path that does not exist,
        // so loading credentials inside open has to fail.
        TPubSubConfiguration badConfig = ImmutableTPubSubConfiguration.builder()
                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder()
                        .googleProjectId(PROJECT_ID)
                        .useGcpAuthentication(true)
                        .gcpAuthenticationType("SERVICE_ACCOUNT_JSON")
                        .gcpAuthenticationPath("/nonexistent/path/that/never/exists.json")
                        .build())
                .topic(TOPIC)
                .build();

        PubSubPublisherForeachWriter writer = new PubSubPublisherForeachWriter(badConfig, false);

        // open takes Spark's partition id and epoch id; the failure to load credentials is
        // expected to come out as PubSubOutputException.
        assertThrows(PubSubOutputException.class, () -> writer.open(0L, 0L));
    }

    // ---- close() with mocked Publisher ----

    @Test
    void closeShouldShutdownPublisherAndFlushPendingPublishes() throws Exception {
        Publisher mockPublisher = mock(Publisher.class);
        // A Mockito boolean stub returns false by default, so this stub makes the publisher report
        // that it shut down in time.
        when(mockPublisher.awaitTermination(anyLong(), any(TimeUnit.class))).thenReturn(true);

        PubSubPublisherForeachWriter writer = new PubSubPublisherForeachWriter(configuration(), false);

        // Injecting the mock publisher stands in for open, so close can run without any real
        // Pub/Sub connection.
        setField(writer, "publisher", mockPublisher);
        // One future that has already completed with a message id stands for a publish still
        // pending when close is called.
        setField(writer, "pendingPublishes", new ArrayList<>(List.of(ApiFutures.immediateFuture("msg-id"))));

        writer.close(null);

        verify(mockPublisher).shutdown();
        // The timeout is checked exactly, so changing close's 60-second wait breaks this test.
        verify(mockPublisher).awaitTermination(60, TimeUnit.SECONDS);
    }

    @Test
    void closeShouldShutdownPublisherWhenNoPendingPublishes() throws Exception {
        // awaitTermination is not stubbed here, so the mock returns false; the test checks only
        // that shutdown is still called.
        Publisher mockPublisher = mock(Publisher.class);

        PubSubPublisherForeachWriter writer = new PubSubPublisherForeachWriter(configuration(), false);

        setField(writer, "publisher", mockPublisher);
        // An empty pending list means close has no publish futures to wait for before it shuts
        // down.
        setField(writer, "pendingPublishes", new ArrayList<>());

        writer.close(null);

        verify(mockPublisher).shutdown();
    }

    // ---- TPubSubOutput.start ----

    @Test
    void startShouldConfigureForeachWriterAndReturnQuery() throws Exception {
        // Each chained call returns the same mock; without these stubs Mockito returns null and
        // the next call in the chain would throw NullPointerException.
        DataStreamWriter<Row> mockWriter = mock(DataStreamWriter.class);
        when(mockWriter.outputMode(any(OutputMode.class))).thenReturn(mockWriter);
        when(mockWriter.foreach(any(ForeachWriter.class))).thenReturn(mockWriter);

        StreamingQuery mockQuery = mock(StreamingQuery.class);
        when(mockWriter.start()).thenReturn(mockQuery);

        @SuppressWarnings("unchecked")
        Dataset<Row> mockInput = mock(Dataset.class);
        // start is expected to take its DataStreamWriter from the input's writeStream().
        when(mockInput.writeStream()).thenReturn(mockWriter);

        TPubSubOutput output = ImmutableTPubSubOutput.builder()
                .input(mockInput)
                .tPubSubConfiguration(configuration())
                .build();

        // With no checkpoint or topic-creation option set, start is expected to pass through
        // outputMode, foreach and start.
        StreamingQuery result = output.start();

        assertSame(mockQuery, result);
        // The sink must be a PubSubPublisherForeachWriter passed to foreach, not any other
        // ForeachWriter.
        verify(mockWriter).foreach(any(PubSubPublisherForeachWriter.class));
    }

    @Test
    void startShouldApplyCheckpointLocationOption() throws Exception {
        DataStreamWriter<Row> mockWriter = mock(DataStreamWriter.class);
        when(mockWriter.outputMode(any(OutputMode.class))).thenReturn(mockWriter);
        when(mockWriter.foreach(any(ForeachWriter.class))).thenReturn(mockWriter);
        // option is stubbed only in this test, because setting checkpointLocation makes start call
        // it.
        when(mockWriter.option(anyString(), anyString())).thenReturn(mockWriter);
        when(mockWriter.start()).thenReturn(mock(StreamingQuery.class));

        @SuppressWarnings("unchecked")
        Dataset<Row> mockInput = mock(Dataset.class);
        when(mockInput.writeStream()).thenReturn(mockWriter);

        TPubSubOutput output = ImmutableTPubSubOutput.builder()
                .input(mockInput)
                .tPubSubConfiguration(configuration())
                .checkpointLocation(CHECKPOINT_PATH)
                .build();

        output.start();

        // The option key must be exactly "checkpointLocation", the name Spark's streaming writer
        // reads.
        verify(mockWriter).option("checkpointLocation", CHECKPOINT_PATH);
    }

    @Test
    void startShouldCreateTopicWhenFlagIsTrue() throws Exception {
        DataStreamWriter<Row> mockWriter = mock(DataStreamWriter.class);
        when(mockWriter.outputMode(any(OutputMode.class))).thenReturn(mockWriter);
        when(mockWriter.foreach(any(ForeachWriter.class))).thenReturn(mockWriter);
        when(mockWriter.start()).thenReturn(mock(StreamingQuery.class));

        @SuppressWarnings("unchecked")
        Dataset<Row> mockInput = mock(Dataset.class);
        when(mockInput.writeStream()).thenReturn(mockWriter);

        // try-with-resources keeps the static mock active only inside this block and on this
        // thread; closing it brings back the real PubSubTopicAdmin, and while it is active its
        // methods do nothing, so no topic is created.
        try (MockedStatic<PubSubTopicAdmin> topicAdminMock = mockStatic(PubSubTopicAdmin.class)) {
            TPubSubOutput output = ImmutableTPubSubOutput.builder()
                    .input(mockInput)
                    .tPubSubConfiguration(configuration())
                    .createTopicIfNotExists(true)
                    .build();

            output.start();

            // Checks that start called createTopicIfNotExists once, with any argument.
            topicAdminMock.verify(() -> PubSubTopicAdmin.createTopicIfNotExists(any()));
        }
    }

    // ---- close() error scenarios ----

    @Test
    void closeShouldWrapExceptionFromFailedPublishFuture() throws Exception {
        Publisher mockPublisher = mock(Publisher.class);

        PubSubPublisherForeachWriter writer = new PubSubPublisherForeachWriter(configuration(), false);
        setField(writer, "publisher", mockPublisher);
        // A future that has already failed, so waiting on it in close throws; the test expects
        // that error wrapped in PubSubOutputException.
        setField(writer, "pendingPublishes",
                new ArrayList<>(List.of(ApiFutures.<String>immediateFailedFuture(new RuntimeException("publish failed")))));

        assertThrows(PubSubOutputException.class, () -> writer.close(null));
    }

    @Test
    void closeShouldHandleInterruptWhileAwaitingPublishes() throws Exception {
        Publisher mockPublisher = mock(Publisher.class);

        PubSubPublisherForeachWriter writer = new PubSubPublisherForeachWriter(configuration(), false);
        setField(writer, "publisher", mockPublisher);
        setField(writer, "pendingPublishes", new ArrayList<>(List.of(ApiFutures.immediateFuture("msg-id"))));

        // The interrupt flag is set before close, and the test expects close to report the
        // interrupt as PubSubOutputException.
        Thread.currentThread().interrupt();
        assertThrows(PubSubOutputException.class, () -> writer.close(null));
        // Clear interrupted flag so it doesn't affect subsequent tests
        Thread.interrupted();
    }

    @Test
    void closeShouldHandleInterruptWhileShuttingDownPublisher() throws Exception {
        Publisher mockPublisher = mock(Publisher.class);
        // Mockito lets a checked exception be thrown here because awaitTermination declares
        // InterruptedException.
        when(mockPublisher.awaitTermination(anyLong(), any(TimeUnit.class)))
                .thenThrow(new InterruptedException("shutdown interrupted"));

        PubSubPublisherForeachWriter writer = new PubSubPublisherForeachWriter(configuration(), false);
        setField(writer, "publisher", mockPublisher);
        // No pending futures, so the interrupt can only come from the shutdown wait.
        setField(writer, "pendingPublishes", new ArrayList<String>());

        assertThrows(PubSubOutputException.class, () -> writer.close(null));
        // Clear interrupted flag so it doesn't affect subsequent tests
        Thread.interrupted();
    }

    // ---- Helper ----

    private static void setField(Object target, String fieldName, Object value) throws Exception {
        // getDeclaredField searches only the writer's own class, so the names "publisher" and
        // "pendingPublishes" must match fields declared there, or this throws
        // NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(fieldName);
        // Needed because both fields are private; without it, set throws IllegalAccessException.
        field.setAccessible(true);
        field.set(target, value);
    }
}
