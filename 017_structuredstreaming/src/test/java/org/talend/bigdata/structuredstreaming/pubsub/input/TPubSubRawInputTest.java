/*
 * Tests a Pub/Sub raw-payload stream reader that is assembled through generated immutable
 * builders. Each test nests three builders: a Google Cloud configuration, a Pub/Sub configuration
 * wrapping it, and the reader with a payload type and optional schema and watermark settings. It
 * then inspects one result. The decoding tests feed a small in-memory DataFrame with a single
 * binary "message_data" column through decodePayloadDataset and check the PAYLOAD column: UTF-8
 * text for STRING, identical bytes for BYTES. The other tests check the connector option map,
 * reader-level overrides winning over configuration values, the fixed source format, and empty
 * defaults for optional settings.
 */
package org.talend.bigdata.structuredstreaming.pubsub.input;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;
import org.talend.bigdata.structuredstreaming.googlecloud.ImmutableTGoogleCloudConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.ImmutableTPubSubConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;
import org.talend.bigdata.structuredstreaming.common.input.RawPayloadStreamReader.PayloadType;

/**
 * Each test builds its own reader from the session given by TestData.SPARK, so settings made in
 * one test never reach another.
 */
class TPubSubRawInputTest {

    /**
     * These labels are read back unchanged from the options map under "gcp.project.id" and
     * "pubsub.subscription".
     */
    private static final String PROJECT_ID = "project-a";
    private static final String SUBSCRIPTION = "sub-a";
    /**
     * Used both as the field name in the schema descriptions and as the column name read from
     * decoded rows, so the decoding asserts find the column only under this exact name.
     */
    private static final String PAYLOAD = "payload";

    /**
     * One-field description whose type string "java.lang.String" is paired with PayloadType.STRING
     * in every test that uses it; List.of returns an unmodifiable list.
     */
    private static List<ImmutableSchemaFieldDescription> rawStringSchema() {
        return List.of(ImmutableSchemaFieldDescription.builder().name(PAYLOAD).type("java.lang.String").build());
    }

    /**
     * Same one-field shape with type "byte[]", always paired with PayloadType.BYTES.
     */
    private static List<ImmutableSchemaFieldDescription> rawBytesSchema() {
        return List.of(ImmutableSchemaFieldDescription.builder().name(PAYLOAD).type("byte[]").build());
    }

    /**
     * With STRING payload type, two binary rows should come back as text in input order; the
     * index-based asserts below rely on that order being kept.
     */
    @Test
    void decodePayloadDatasetShouldDecodeStringPayload() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // Both words are encoded as UTF-8, so decoding them back as UTF-8 text must reproduce them
        // exactly.
        List<Row> rows = List.of(RowFactory.create("hello".getBytes(StandardCharsets.UTF_8)),
                RowFactory.create("world".getBytes(StandardCharsets.UTF_8)));
        // The fields of a one-column StructType are copied into a new StructType, giving a schema
        // with a single BinaryType column named "message_data". The asserts read PAYLOAD, so they
        // pass only if the decoded dataset exposes that column.
        StructType schema = DataTypes.createStructType(new StructType().add("message_data", DataTypes.BinaryType).fields());
        Dataset<Row> input = sparkSession.createDataFrame(rows, schema);

        // Only the project id and subscription are set, which is enough configuration for
        // decodePayloadDataset in this test.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(
                                ImmutableTGoogleCloudConfiguration.builder().googleProjectId(PROJECT_ID).build())
                        .subscription(SUBSCRIPTION).build())
                .addAllSchemaFieldDescriptions(rawStringSchema()).payloadType(PayloadType.STRING).build();

        // Runs the decode on a static DataFrame rather than a live stream; collectAsList brings
        // both rows to the driver, which is fine at this size.
        List<Row> decodedRows = reader.decodePayloadDataset(input).collectAsList();

        // The row count must stay 2: decoding keeps each input row and neither drops nor splits
        // any.
        Assertions.assertEquals(2, decodedRows.size());
        Assertions.assertEquals("hello", decodedRows.get(0).getAs(PAYLOAD));
        Assertions.assertEquals("world", decodedRows.get(1).getAs(PAYLOAD));
    }

    /**
     * With BYTES payload type the binary input should pass through as byte arrays with the same
     * content.
     */
    @Test
    void decodePayloadDatasetShouldKeepBytesPayload() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // The arrays are kept in variables so their contents can be compared with the decoded
        // values later.
        byte[] first = "a".getBytes(StandardCharsets.UTF_8);
        byte[] second = "b".getBytes(StandardCharsets.UTF_8);
        List<Row> rows = List.of(RowFactory.create(first), RowFactory.create(second));
        StructType schema = DataTypes.createStructType(new StructType().add("message_data", DataTypes.BinaryType).fields());
        Dataset<Row> input = sparkSession.createDataFrame(rows, schema);

        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(
                                ImmutableTGoogleCloudConfiguration.builder().googleProjectId(PROJECT_ID).build())
                        .subscription(SUBSCRIPTION).build())
                .addAllSchemaFieldDescriptions(rawBytesSchema()).payloadType(PayloadType.BYTES).build();

        List<Row> decodedRows = reader.decodePayloadDataset(input).collectAsList();

        Assertions.assertEquals(2, decodedRows.size());
        // Arrays.equals compares contents; assertEquals on two byte[] values would compare
        // references and could fail even when the bytes match.
        Assertions.assertTrue(Arrays.equals(first, decodedRows.get(0).getAs(PAYLOAD)));
        Assertions.assertTrue(Arrays.equals(second, decodedRows.get(1).getAs(PAYLOAD)));
    }

    /**
     * Checks how options() maps the configuration fields and a free-form option into the flat
     * string map handed to the connector.
     */
    @Test
    void optionsShouldContainGoogleCloudAndPubSubSettings() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // Authentication is switched on with type "SERVICE_ACCOUNT_JSON" and a file path. Only the
        // path is asserted below; putOptions adds "maxFetchPeriod", which is expected to pass
        // through as given.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(
                                ImmutableTGoogleCloudConfiguration.builder().googleProjectId(PROJECT_ID)
                                        .useGcpAuthentication(true).gcpAuthenticationType("SERVICE_ACCOUNT_JSON")
                                        .gcpAuthenticationPath("/tmp/service.json").build())
                        .subscription(SUBSCRIPTION).topic("topic-a").putOptions("maxFetchPeriod", "10s").build())
                .build();

        // options() is read after build, so it reflects every value set on both nested
        // configurations.
        Map<String, String> options = reader.options();

        // Expected key mapping: project id to "gcp.project.id", subscription to
        // "pubsub.subscription", topic to "pubsub.topic".
        Assertions.assertEquals(PROJECT_ID, options.get("gcp.project.id"));
        Assertions.assertEquals(SUBSCRIPTION, options.get("pubsub.subscription"));
        Assertions.assertEquals("topic-a", options.get("pubsub.topic"));
        // The service account path is expected under "gcp.auth.service.account.path" when
        // authentication uses a JSON file.
        Assertions.assertEquals("/tmp/service.json", options.get("gcp.auth.service.account.path"));
        // A key added through putOptions keeps its own name and value ("10s") in the final map.
        Assertions.assertEquals("10s", options.get("maxFetchPeriod"));
    }

    /**
     * The declared field descriptions are kept as given, while schema() stays empty for a raw
     * STRING payload.
     */
    @Test
    void schemaShouldBeEmptyForRawStringPayloadType() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // The Google Cloud configuration here has no project id, so these accessors must work
        // without one.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build())
                .addAllSchemaFieldDescriptions(rawStringSchema()).payloadType(PayloadType.STRING).build();

        // Exactly one description is expected: the single entry from rawStringSchema, with its
        // name and type unchanged.
        Assertions.assertEquals(1, reader.schemaFieldDescriptions().size());
        Assertions.assertEquals(PAYLOAD, reader.schemaFieldDescriptions().get(0).name());
        Assertions.assertEquals("java.lang.String", reader.schemaFieldDescriptions().get(0).type());

        // Adding field descriptions must not feed into schema(); the two are checked
        // independently.
        Assertions.assertTrue(reader.schema().isEmpty(), "Pub/Sub source provider does not support external metadata, schema must be empty");
    }

    /**
     * Same check as the STRING case, but with the "byte[]" description and BYTES payload type.
     */
    @Test
    void schemaShouldBeEmptyForRawBytesPayloadType() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build())
                .addAllSchemaFieldDescriptions(rawBytesSchema()).payloadType(PayloadType.BYTES).build();

        // The "byte[]" type string must be kept verbatim and not converted to another type name.
        Assertions.assertEquals(1, reader.schemaFieldDescriptions().size());
        Assertions.assertEquals(PAYLOAD, reader.schemaFieldDescriptions().get(0).name());
        Assertions.assertEquals("byte[]", reader.schemaFieldDescriptions().get(0).type());

        Assertions.assertTrue(reader.schema().isEmpty(), "Pub/Sub source provider does not support external metadata, schema must be empty");
    }

    /**
     * When the reader builder leaves maxMessages unset, the reader takes its value from the
     * Pub/Sub configuration.
     */
    @Test
    void maxMessagesShouldDefaultToConfigurationValue() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // Only the configuration sets maxMessages (321); reader.maxMessages() is then expected to
        // return 321.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).maxMessages(321).build())
                .addAllSchemaFieldDescriptions(rawStringSchema()).payloadType(PayloadType.STRING).build();

        Assertions.assertEquals(321, reader.maxMessages(), "maxMessages should inherit the configuration value");
    }

    @Test
    void ackDeadlineSecondsShouldDefaultToConfigurationValue() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // Same inheritance for ackDeadlineSeconds: the configuration sets 45 and the reader
        // builder sets nothing.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).ackDeadlineSeconds(45).build())
                .addAllSchemaFieldDescriptions(rawStringSchema()).payloadType(PayloadType.STRING).build();

        Assertions.assertEquals(45, reader.ackDeadlineSeconds(), "ackDeadlineSeconds should inherit the configuration value");
    }

    /**
     * When both levels set a value, the reader-level value should win on the accessors and in
     * options().
     */
    @Test
    void optionsShouldUseBaseLevelOverridesForMaxMessagesAndAckDeadline() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // The configuration says 111 and 22 while the reader builder says 456 and 78; every assert
        // below expects 456 and 78.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(
                                ImmutableTGoogleCloudConfiguration.builder().googleProjectId(PROJECT_ID).build())
                        .subscription(SUBSCRIPTION).maxMessages(111).ackDeadlineSeconds(22).build())
                .addAllSchemaFieldDescriptions(rawStringSchema()).payloadType(PayloadType.STRING).maxMessages(456)
                .ackDeadlineSeconds(78).build();

        // options() must read the reader's own values and not go back to the nested configuration.
        Map<String, String> options = reader.options();

        Assertions.assertEquals(456, reader.maxMessages(), "Reader override should be retained on the base type");
        Assertions.assertEquals(78, reader.ackDeadlineSeconds(), "Reader override should be retained on the base type");
        // Option values are strings, so 456 becomes "456" under "pubsub.max.messages" and 78
        // becomes "78" under "pubsub.ack.deadline.seconds".
        Assertions.assertEquals("456", options.get("pubsub.max.messages"), "Options should use the base-level maxMessages override");
        Assertions.assertEquals("78", options.get("pubsub.ack.deadline.seconds"),
                "Options should use the base-level ackDeadlineSeconds override");
    }

    /**
     * No addAllSchemaFieldDescriptions call is made, so the reader must still build, with an empty
     * list.
     */
    @Test
    void schemaFieldDescriptionsShouldDefaultToEmptyList() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build()).payloadType(PayloadType.STRING).build();

        Assertions.assertTrue(reader.schemaFieldDescriptions().isEmpty(),
                "schemaFieldDescriptions should default to empty list when not provided");
    }

    /**
     * Leaving enableWatermarking unset should give an empty Optional, not null.
     */
    @Test
    void enableWatermarkingShouldDefaultToEmpty() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build()).payloadType(PayloadType.STRING).build();

        Assertions.assertTrue(reader.enableWatermarking().isEmpty(), "enableWatermarking should default to empty Optional");
    }

    /**
     * A supplied EVENT_TIME value must come back unchanged from the accessor.
     */
    @Test
    void enableWatermarkingShouldAllowProvidingValue() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build()).payloadType(PayloadType.STRING)
                .enableWatermarking(Optional.of(StreamReader.WatermarkingType.EVENT_TIME)).build();

        Assertions.assertTrue(reader.enableWatermarking().isPresent(), "enableWatermarking should store provided value");
        Assertions.assertEquals(StreamReader.WatermarkingType.EVENT_TIME, reader.enableWatermarking().get(),
                "enableWatermarking should return the set value");
    }

    /**
     * PROCESSING_TIME is stored as well, so both enum values used by the decode tests are covered.
     */
    @Test
    void enableWatermarkingShouldAllowProvidingProcessingTime() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build()).payloadType(PayloadType.STRING)
                .enableWatermarking(Optional.of(StreamReader.WatermarkingType.PROCESSING_TIME)).build();

        Assertions.assertTrue(reader.enableWatermarking().isPresent(), "enableWatermarking should store provided value");
        Assertions.assertEquals(StreamReader.WatermarkingType.PROCESSING_TIME, reader.enableWatermarking().get(),
                "enableWatermarking should return PROCESSING_TIME");
    }

    /**
     * watermarkColumn is optional and should default to an empty Optional.
     */
    @Test
    void watermarkColumnShouldDefaultToEmpty() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build()).payloadType(PayloadType.STRING).build();

        Assertions.assertTrue(reader.watermarkColumn().isEmpty(), "watermarkColumn should default to empty Optional");
    }

    @Test
    void watermarkColumnShouldAllowProvidingValue() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // "timestamp" is only stored and read back; no column with that name is needed, because
        // nothing is decoded here.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build()).payloadType(PayloadType.STRING)
                .watermarkColumn(Optional.of("timestamp")).build();

        Assertions.assertTrue(reader.watermarkColumn().isPresent(), "watermarkColumn should store provided value");
        Assertions.assertEquals("timestamp", reader.watermarkColumn().get(), "watermarkColumn should return the set value");
    }

    /**
     * watermarkDelay also defaults to an empty Optional when the builder leaves it unset.
     */
    @Test
    void watermarkDelayShouldDefaultToEmpty() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build()).payloadType(PayloadType.STRING).build();

        Assertions.assertTrue(reader.watermarkDelay().isEmpty(), "watermarkDelay should default to empty Optional");
    }

    @Test
    void watermarkDelayShouldAllowProvidingValue() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // The delay is a free-text interval string such as "10 minutes"; the test checks only that
        // it is stored verbatim.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build()).payloadType(PayloadType.STRING)
                .watermarkDelay(Optional.of("10 minutes")).build();

        Assertions.assertTrue(reader.watermarkDelay().isPresent(), "watermarkDelay should store provided value");
        Assertions.assertEquals("10 minutes", reader.watermarkDelay().get(), "watermarkDelay should return the set value");
    }

    /**
     * format() should always be present and name the Pub/Sub source provider, whatever the other
     * settings are.
     */
    @Test
    void formatShouldReturnGcpPubSubConnectorName() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                        .subscription(SUBSCRIPTION).build()).payloadType(PayloadType.STRING).build();

        Assertions.assertTrue(reader.format().isPresent(), "format should return a present Optional");
        // The expected value is a fully qualified class name rather than a short alias, so it
        // changes if that class is renamed or moved.
        Assertions.assertEquals("org.talend.bigdata.structuredstreaming.pubsub.source.PubSubSourceProvider", reader.format().get(),
                "format should return 'org.talend.bigdata.structuredstreaming.pubsub.source.PubSubSourceProvider' for the Google Cloud Pub/Sub connector");
    }

    /**
     * assertSame checks identity: the reader must return the very configuration instance passed to
     * its builder, not an equal copy.
     */
    @Test
    void tPubSubConfigurationShouldBeStoredAndRetrievable() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // maxMessages and ackDeadlineSeconds are set here but not asserted; only identity of the
        // whole object matters.
        TPubSubConfiguration config = ImmutableTPubSubConfiguration.builder()
                .tGoogleCloudConfiguration(
                        ImmutableTGoogleCloudConfiguration.builder().googleProjectId("test-project").build())
                .subscription("test-sub").maxMessages(500).ackDeadlineSeconds(120).build();
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(config).payloadType(PayloadType.STRING).build();

        Assertions.assertSame(config, reader.tPubSubConfiguration(),
                "Configuration should be stored and retrievable from the reader");
    }

    /**
     * Event-time watermark settings (column PAYLOAD, delay "1 minute") are present, yet
     * decodePayloadDataset must still return the same two text rows as without them.
     */
    @Test
    void decodeStringPayloadWithEventTimeWatermakring() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        List<Row> rows = List.of(RowFactory.create("hello".getBytes(StandardCharsets.UTF_8)),
                RowFactory.create("world".getBytes(StandardCharsets.UTF_8)));
        StructType schema = DataTypes.createStructType(new StructType().add("message_data", DataTypes.BinaryType).fields());
        Dataset<Row> input = sparkSession.createDataFrame(rows, schema);

        // The watermark column points at the decoded PAYLOAD column, so the decoded output has to
        // contain that column.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(
                                ImmutableTGoogleCloudConfiguration.builder().googleProjectId(PROJECT_ID).build())
                        .subscription(SUBSCRIPTION).build())
                .addAllSchemaFieldDescriptions(rawStringSchema()).payloadType(PayloadType.STRING)
                .enableWatermarking(Optional.of(StreamReader.WatermarkingType.EVENT_TIME)).watermarkColumn(Optional.of(PAYLOAD))
                .watermarkDelay(Optional.of("1 minute")).build();

        // The decoded rows and their order are expected to match the plain STRING decode test
        // exactly.
        List<Row> decodedRows = reader.decodePayloadDataset(input).collectAsList();
        Assertions.assertEquals(2, decodedRows.size(), "Should decode 2 rows");
        Assertions.assertEquals("hello", decodedRows.get(0).getAs(PAYLOAD), "First payload should be 'hello'");
        Assertions.assertEquals("world", decodedRows.get(1).getAs(PAYLOAD), "Second payload should be 'world'");
    }

    /**
     * Processing-time watermarking is given with a "5 minutes" delay and no watermark column; byte
     * payloads must still pass through unchanged.
     */
    @Test
    void decodeBytesPayloadWithProcessingTimeWatermarking() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        byte[] first = "a".getBytes(StandardCharsets.UTF_8);
        byte[] second = "b".getBytes(StandardCharsets.UTF_8);
        List<Row> rows = List.of(RowFactory.create(first), RowFactory.create(second));
        StructType schema = DataTypes.createStructType(new StructType().add("message_data", DataTypes.BinaryType).fields());
        Dataset<Row> input = sparkSession.createDataFrame(rows, schema);

        // No watermarkColumn is set here, unlike the event-time case, so decoding must not depend
        // on one.
        TPubSubRawInput reader = ImmutableTPubSubRawInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder()
                        .tGoogleCloudConfiguration(
                                ImmutableTGoogleCloudConfiguration.builder().googleProjectId(PROJECT_ID).build())
                        .subscription(SUBSCRIPTION).build())
                .addAllSchemaFieldDescriptions(rawBytesSchema()).payloadType(PayloadType.BYTES)
                .enableWatermarking(Optional.of(StreamReader.WatermarkingType.PROCESSING_TIME))
                .watermarkDelay(Optional.of("5 minutes")).build();

        // Two single-byte rows go in; two rows with identical byte content are expected out, in
        // the same order.
        List<Row> decodedRows = reader.decodePayloadDataset(input).collectAsList();
        Assertions.assertEquals(2, decodedRows.size(), "Should decode 2 rows");
        // Contents are again compared with Arrays.equals, for the same reason as in the plain
        // BYTES test.
        Assertions.assertTrue(Arrays.equals(first, decodedRows.get(0).getAs(PAYLOAD)), "First payload should match");
        Assertions.assertTrue(Arrays.equals(second, decodedRows.get(1).getAs(PAYLOAD)), "Second payload should match");
    }
}
