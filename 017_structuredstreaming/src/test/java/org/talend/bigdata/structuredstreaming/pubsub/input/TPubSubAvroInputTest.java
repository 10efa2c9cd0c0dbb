/*
 * Tests TPubSubAvroInput, built through ImmutableTPubSubAvroInput.builder() on the Spark session
 * shared via TestData.SPARK. One test encodes two SQL rows to Avro binary with to_avro and checks
 * that decodeAvroDataset restores name and age. The other tests check the builder: it rejects a
 * missing specificRecordSchema and keeps field descriptions in order. They also check that
 * schema() stays empty, that maxMessages and ackDeadlineSeconds come from the
 * TPubSubConfiguration, and that the three watermark options are empty Optionals unless given.
 */
package org.talend.bigdata.structuredstreaming.pubsub.input;

import java.util.List;
import java.util.Optional;

import org.apache.avro.Schema;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.functions;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;
import org.talend.bigdata.structuredstreaming.googlecloud.ImmutableTGoogleCloudConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.ImmutableTPubSubConfiguration;

class TPubSubAvroInputTest {

    /**
     * Most tests pass this subscription; the missing-schema test omits it and the configuration
     * builder still builds.
     */
    private static final String SUBSCRIPTION = "sub-a";

    /**
     * The Avro record has a string "name" and an int "age". The same JSON drives to_avro when
     * encoding and is parsed into PERSON_SCHEMA for the reader, so the writer and reader schemas
     * match.
     */
    private static final String PERSON_AVRO_SCHEMA = "{\"type\":\"record\",\"name\":\"Person\",\"fields\":["
            + "{\"name\":\"name\",\"type\":\"string\"}," + "{\"name\":\"age\",\"type\":\"int\"}]}";

    /**
     * The schema is parsed once at class initialisation, so invalid JSON here fails loading the
     * whole test class rather than a single test.
     */
    private static final Schema PERSON_SCHEMA = new Schema.Parser().parse(PERSON_AVRO_SCHEMA);

    /**
     * The descriptions follow the Avro field order, name then age, with Java type names matching
     * Avro string and int.
     */
    private static List<ImmutableSchemaFieldDescription> avroFieldDescriptions() {
        return List.of(ImmutableSchemaFieldDescription.builder().name("name").type("java.lang.String").build(),
                ImmutableSchemaFieldDescription.builder().name("age").type("java.lang.Integer").build());
    }

    @Test
    void decodeAvroDatasetShouldDecodeExpectedFieldValues() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // UNION ALL yields two rows. Spark types the literals as string and int, which line up
        // with the Avro field types that to_avro encodes against.
        Dataset<Row> source = sparkSession.sql(
                "SELECT 'Alice' as name, 30 as age UNION ALL " + "SELECT 'Bob' as name, 25 as age");

        // struct packs both columns in schema order, and to_avro turns each struct into one binary
        // value. The alias gives a single binary column named message_data, which is the dataset
        // decodeAvroDataset receives.
        Dataset<Row> avroInput = source.select(org.apache.spark.sql.avro.functions.to_avro(
                functions.struct(functions.col("name"), functions.col("age")), PERSON_AVRO_SCHEMA).alias("message_data"));

        // Only this test sets googleProjectId; the others build without it, so it is not needed to
        // construct the reader.
        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                ImmutableTPubSubConfiguration.builder().tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder()
                        .googleProjectId("project-a").build()).subscription(SUBSCRIPTION).build())
                .addAllSchemaFieldDescriptions(avroFieldDescriptions()).specificRecordSchema(PERSON_SCHEMA).build();

        // Sorting by name fixes the row order, because Spark does not guarantee UNION ALL output
        // order; "Alice" sorts before "Bob", so index 0 is Alice.
        List<Row> decodedRows = reader.decodeAvroDataset(avroInput).orderBy("name").collectAsList();

        Assertions.assertEquals(2, decodedRows.size());
        Assertions.assertEquals("Alice", decodedRows.get(0).getAs("name"));
        // The <Integer> witness fixes getAs's generic return type, so assertEquals resolves to a
        // single overload instead of being ambiguous.
        Assertions.assertEquals(30, decodedRows.get(0).<Integer>getAs("age"));
        Assertions.assertEquals("Bob", decodedRows.get(1).getAs("name"));
        Assertions.assertEquals(25, decodedRows.get(1).<Integer>getAs("age"));
    }

    @Test
    void builderShouldFailWhenSpecificRecordSchemaIsMissing() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // Every required input is supplied except specificRecordSchema. build is deferred to
        // assertThrows, so the IllegalStateException is captured instead of failing the test.
        ImmutableTPubSubAvroInput.Builder readerBuilder = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession)
                .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder().tGoogleCloudConfiguration(
                                ImmutableTGoogleCloudConfiguration.builder().build()).build())
                .addAllSchemaFieldDescriptions(avroFieldDescriptions());

        IllegalStateException error = Assertions.assertThrows(IllegalStateException.class, readerBuilder::build);

        String errorMessage = error.getMessage();
        Assertions.assertNotNull(errorMessage);
        // Only the attribute name in the message is checked, not its exact wording.
        Assertions.assertTrue(errorMessage.contains("specificRecordSchema"));
    }

    @Test
    void schemaFieldDescriptionsShouldBeStoredInReader() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).build()).addAllSchemaFieldDescriptions(avroFieldDescriptions())
                .specificRecordSchema(PERSON_SCHEMA).build();

        // Index 0 is name and index 1 is age because addAllSchemaFieldDescriptions keeps the list
        // order.
        Assertions.assertEquals(2, reader.schemaFieldDescriptions().size());
        Assertions.assertEquals("name", reader.schemaFieldDescriptions().get(0).name());
        Assertions.assertEquals("java.lang.String", reader.schemaFieldDescriptions().get(0).type());
        Assertions.assertEquals("age", reader.schemaFieldDescriptions().get(1).name());
        Assertions.assertEquals("java.lang.Integer", reader.schemaFieldDescriptions().get(1).type());

        // Pub/Sub source provider doesn't support external metadata, so schema must be
        // empty
        Assertions.assertTrue(reader.schema().isEmpty(), "Pub/Sub source provider does not support external metadata, "
                + "schema must be empty");
    }

    @Test
    void maxMessagesShouldDefaultToConfigurationValue() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // 222 is set only on the nested configuration, never on the reader builder.
        // reader.maxMessages() returning 222 shows the reader's default is read from
        // tPubSubConfiguration.
        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).maxMessages(222).build()).addAllSchemaFieldDescriptions(
                        avroFieldDescriptions()).specificRecordSchema(PERSON_SCHEMA).build();

        Assertions.assertEquals(222, reader.maxMessages(), "maxMessages should inherit the configuration value");
    }

    @Test
    void ackDeadlineSecondsShouldDefaultToConfigurationValue() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // As with maxMessages, 33 is given only to the configuration, so the reader value must be
        // the inherited one.
        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).ackDeadlineSeconds(33).build()).addAllSchemaFieldDescriptions(
                        avroFieldDescriptions()).specificRecordSchema(PERSON_SCHEMA).build();

        Assertions.assertEquals(33, reader.ackDeadlineSeconds(), "ackDeadlineSeconds should inherit the configuration value");
    }

    @Test
    void enableWatermarkingShouldDefaultToEmpty() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).build()).addAllSchemaFieldDescriptions(avroFieldDescriptions())
                .specificRecordSchema(PERSON_SCHEMA).build();

        // The builder never sets enableWatermarking, and the accessor returns an empty Optional
        // rather than null.
        Assertions.assertTrue(reader.enableWatermarking().isEmpty(), "enableWatermarking should default to empty Optional");
    }

    @Test
    void enableWatermarkingShouldAllowProvidingEventTime() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // EVENT_TIME is passed already wrapped in an Optional, and the test expects the same
        // constant back.
        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).build()).addAllSchemaFieldDescriptions(avroFieldDescriptions())
                .specificRecordSchema(PERSON_SCHEMA).enableWatermarking(
                        Optional.of(StreamReader.WatermarkingType.EVENT_TIME)).build();

        Assertions.assertTrue(reader.enableWatermarking().isPresent(), "enableWatermarking should store provided value");
        Assertions.assertEquals(StreamReader.WatermarkingType.EVENT_TIME, reader.enableWatermarking().get(),
                "enableWatermarking should return EVENT_TIME");
    }

    @Test
    void enableWatermarkingShouldAllowProvidingProcessingTime() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // Together with the EVENT_TIME test, this covers both WatermarkingType constants passing
        // through the builder unchanged.
        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).build()).addAllSchemaFieldDescriptions(avroFieldDescriptions())
                .specificRecordSchema(PERSON_SCHEMA).enableWatermarking(
                        Optional.of(StreamReader.WatermarkingType.PROCESSING_TIME)).build();

        Assertions.assertTrue(reader.enableWatermarking().isPresent(), "enableWatermarking should store provided value");
        Assertions.assertEquals(StreamReader.WatermarkingType.PROCESSING_TIME, reader.enableWatermarking().get(),
                "enableWatermarking should return PROCESSING_TIME");
    }

    @Test
    void watermarkColumnShouldDefaultToEmpty() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).build()).addAllSchemaFieldDescriptions(avroFieldDescriptions())
                .specificRecordSchema(PERSON_SCHEMA).build();

        Assertions.assertTrue(reader.watermarkColumn().isEmpty(), "watermarkColumn should default to empty Optional");
    }

    @Test
    void watermarkColumnShouldAllowProvidingValue() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // "timestamp" is not among the field descriptions, yet build succeeds, so the builder does
        // not check that the watermark column exists.
        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).build()).addAllSchemaFieldDescriptions(avroFieldDescriptions())
                .specificRecordSchema(PERSON_SCHEMA).watermarkColumn(Optional.of("timestamp")).build();

        Assertions.assertTrue(reader.watermarkColumn().isPresent(), "watermarkColumn should store provided value");
        Assertions.assertEquals("timestamp", reader.watermarkColumn().get(), "watermarkColumn should return the set value");
    }

    @Test
    void watermarkDelayShouldDefaultToEmpty() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).build()).addAllSchemaFieldDescriptions(avroFieldDescriptions())
                .specificRecordSchema(PERSON_SCHEMA).build();

        Assertions.assertTrue(reader.watermarkDelay().isEmpty(), "watermarkDelay should default to empty Optional");
    }

    @Test
    void watermarkDelayShouldAllowProvidingValue() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // The delay is stored as the raw string "10 minutes"; the builder does no parsing that
        // would change it.
        TPubSubAvroInput reader = ImmutableTPubSubAvroInput.builder().sparkSession(sparkSession).tPubSubConfiguration(
                        ImmutableTPubSubConfiguration.builder()
                                .tGoogleCloudConfiguration(ImmutableTGoogleCloudConfiguration.builder().build())
                                .subscription(SUBSCRIPTION).build()).addAllSchemaFieldDescriptions(avroFieldDescriptions())
                .specificRecordSchema(PERSON_SCHEMA).watermarkDelay(Optional.of("10 minutes")).build();

        Assertions.assertTrue(reader.watermarkDelay().isPresent(), "watermarkDelay should store provided value");
        Assertions.assertEquals("10 minutes", reader.watermarkDelay().get(), "watermarkDelay should return the set value");
    }
}
