/*
 * Exercises TKinesisInputAvro, a Spark structured-streaming source that reads the "aws-kinesis"
 * format and decodes Avro payloads into a decoded_value struct. Configuration tests build the
 * input through ImmutableTKinesisInputAvro's builder against a real SparkSession, which is shared
 * by the class, created once in setUp and stopped in tearDown. Load tests instead hand the builder
 * a Mockito SparkSession whose readStream chain and Dataset selects are stubbed, so load runs
 * without a stream. Each load test then checks which calls were made or that the returned Dataset
 * is the exact mock at the end of the stubbed select path, with or without metadata.
 */
package org.talend.bigdata.structuredstreaming.kinesis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.spark.SparkContext;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;

public class TKinesisInputAvroTest {

    private static SparkSession sparkSession;

    @BeforeAll
    public static void setUp() {
        // Only the configuration tests use this session; the load tests build their own mocked
        // sessions and never touch it.
        sparkSession = TestData.SPARK.sparkSession();
    }

    @AfterAll
    public static void tearDown() {
        // Null check lets tearDown run even if setUp threw before assigning the session.
        if (sparkSession != null) {
            sparkSession.stop();
        }
    }

    /**
     * Parses a record schema named TestRecord with fields id and name as strings and age as int.
     * Each call returns a newly parsed Schema, so tests that compare schemas keep the instance
     * they passed in.
     */
    private static Schema getTestAvroSchema() {
        String schemaString = "{\n" + "  \"type\": \"record\",\n" + "  \"name\": \"TestRecord\",\n" + "  \"fields\": [\n"
                + "    {\"name\": \"id\", \"type\": \"string\"},\n" + "    {\"name\": \"name\", \"type\": \"string\"},\n"
                + "    {\"name\": \"age\", \"type\": \"int\"}\n" + "  ]\n" + "}";
        return new Schema.Parser().parse(schemaString);
    }

    @Test
    void testFormatConfiguration() {
        // Only the session and Avro schema are supplied, so the "aws-kinesis" format comes from
        // the class itself, not from any builder option.
        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(sparkSession)
                .avroSchema(getTestAvroSchema()).build();

        assertNotNull(kinesisInput);
        assertTrue(kinesisInput.format().isPresent());
        assertEquals("aws-kinesis", kinesisInput.format().get());
    }

    @Test
    void testAvroSchemaConfiguration() {
        Schema schema = getTestAvroSchema();
        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(sparkSession).avroSchema(schema)
                .build();

        assertNotNull(kinesisInput);
        // Same instance that was passed to the builder, so the accessor is expected to return the
        // configured schema unchanged.
        assertEquals(schema, kinesisInput.avroSchema());
        assertEquals("TestRecord", schema.getName());
    }

    @Test
    void testSchemaConfiguration() {
        // A single field description named decoded_value of type struct; the test expects schema()
        // to be a StructType with exactly one field, so one description yields one column. The
        // cast throws ClassCastException if schema() holds anything other than a StructType.
        List<ImmutableSchemaFieldDescription> schemaFieldDescriptions = new ArrayList<>();
        schemaFieldDescriptions
                .add(ImmutableSchemaFieldDescription.builder().name("decoded_value").type("struct").build());

        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(sparkSession)
                .avroSchema(getTestAvroSchema())
                .schemaFieldDescriptions(schemaFieldDescriptions)
                .build();

        assertNotNull(kinesisInput);
        assertTrue(kinesisInput.schema().isPresent());
        assertEquals(1, ((StructType) kinesisInput.schema().get()).length());
    }

    @Test
    void testLoadWithMocks() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mock(Dataset.class);
        Dataset<Row> deserializedDs = mock(Dataset.class);

        // Mockito returns null from unstubbed object methods, so sparkContext() is stubbed to hand
        // back a mock in case load or the builder reads it.
        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        // Every reader call returns the same reader so the fluent chain continues; a missed stub
        // would return null and break the chain with a NullPointerException.
        when(streamReader.options(anyMap())).thenReturn(streamReader);
        // Stubbed only for "aws-kinesis": any other format string returns null from the mock, so
        // load would fail and the test would catch a wrong format.
        when(streamReader.format("aws-kinesis")).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        // load() yields ds, the raw stream; the non-metadata path first selects one Column on it
        // (stubbed to return ds itself) and then "decoded_value.*" to flatten the struct.
        when(streamReader.load()).thenReturn(ds);

        // Mock the select on the original dataset
        when(ds.select(any(Column.class))).thenReturn(ds);
        // Mock the select on the deserialized dataset
        when(ds.select("decoded_value.*")).thenReturn(deserializedDs);

        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(spark)
                .avroSchema(getTestAvroSchema()).build();

        assertNotNull(kinesisInput);

        // Runs the real load logic against the mocks; nothing is streamed.
        Dataset<Row> result = kinesisInput.load();

        assertNotNull(result);
        // verify without a count checks exactly one call each, so load must open the stream once
        // and load it once.
        verify(spark).readStream();
        verify(streamReader).format("aws-kinesis");
        verify(streamReader).load();
    }

    @Test
    void testLoadReturnsDataset() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mock(Dataset.class);
        Dataset<Row> deserializedDs = mock(Dataset.class);

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.options(anyMap())).thenReturn(streamReader);
        // Here format accepts any string, so this test does not pin the format value; it only
        // checks the returned Dataset.
        when(streamReader.format(anyString())).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(ds);
        when(ds.select(any(Column.class))).thenReturn(ds);
        when(ds.select("decoded_value.*")).thenReturn(deserializedDs);

        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(spark)
                .avroSchema(getTestAvroSchema()).build();

        Dataset<Row> result = kinesisInput.load();

        assertNotNull(result);
        // Mock equality is identity, so load must return exactly what select("decoded_value.*")
        // produced, meaning that flattening select is its final step.
        assertEquals(deserializedDs, result);
    }

    @Test
    void testLoadCallsDataStreamReaderMethods() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mock(Dataset.class);
        Dataset<Row> deserializedDs = mock(Dataset.class);

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.options(anyMap())).thenReturn(streamReader);
        when(streamReader.format("aws-kinesis")).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(ds);
        when(ds.select(any(Column.class))).thenReturn(ds);
        when(ds.select("decoded_value.*")).thenReturn(deserializedDs);

        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(spark)
                .avroSchema(getTestAvroSchema()).build();

        kinesisInput.load();

        verify(spark).readStream();
        // Unlike testLoadWithMocks, load() on the reader is not verified here, only the session
        // call and the format.
        verify(streamReader).format("aws-kinesis");
    }

    @Test
    void testLoadDeserializesAvroData() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mock(Dataset.class);
        Dataset<Row> deserializedDs = mock(Dataset.class);

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.options(anyMap())).thenReturn(streamReader);
        when(streamReader.format(anyString())).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(ds);
        when(ds.select(any(Column.class))).thenReturn(ds);
        when(ds.select("decoded_value.*")).thenReturn(deserializedDs);

        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(spark)
                .avroSchema(getTestAvroSchema()).build();

        Dataset<Row> result = kinesisInput.load();

        assertNotNull(result);
        // Confirms the struct is flattened by its string column pattern, exactly once, on the
        // Dataset returned from the stream.
        verify(ds).select("decoded_value.*");
    }

    @Test
    void testLoadWithMetadataIncluded() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mock(Dataset.class);
        Dataset<Row> withMetadataDs = mock(Dataset.class);
        // Two stages on the metadata path: withMetadataDs after the first select on ds and
        // flattenedDs after the second select on it.
        Dataset<Row> flattenedDs = mock(Dataset.class);

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.options(anyMap())).thenReturn(streamReader);
        when(streamReader.format("aws-kinesis")).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(ds);

        // Mock the first select operation that keeps all columns with metadata
        when(ds.select(
                any(Column.class),
                any(Column.class),
                any(Column.class),
                any(Column.class),
                any(Column.class)))
                .thenReturn(withMetadataDs);

        // Mock the second select operation that flattens decoded_value
        when(withMetadataDs.select(
                any(Column.class),
                any(Column.class),
                any(Column.class),
                any(Column.class),
                any(Column.class)))
                .thenReturn(flattenedDs);

        // includeMetadata(true) switches load to the metadata path; both stubs match only a select
        // of exactly five Column arguments, so a different column count would return null and fail
        // the assertions below.
        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(spark)
                .avroSchema(getTestAvroSchema()).includeMetadata(true).build();

        assertTrue(kinesisInput.includeMetadata());

        // Uses the same format and load stubs as the non-metadata tests; only the selects differ.
        Dataset<Row> result = kinesisInput.load();

        assertNotNull(result);
        verify(spark).readStream();
        verify(streamReader).format("aws-kinesis");
        verify(streamReader).load();
    }

    @Test
    void testLoadWithMetadataFiltersAvroSchema() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mock(Dataset.class);
        Dataset<Row> withMetadataDs = mock(Dataset.class);
        Dataset<Row> flattenedDs = mock(Dataset.class);

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.options(anyMap())).thenReturn(streamReader);
        // Any format string is accepted here, so this test checks only the returned Dataset.
        when(streamReader.format(anyString())).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(ds);

        // Mock the first select operation that keeps all columns with metadata
        when(ds.select(
                any(Column.class),
                any(Column.class),
                any(Column.class),
                any(Column.class),
                any(Column.class)))
                .thenReturn(withMetadataDs);

        // Mock the second select operation that flattens decoded_value
        when(withMetadataDs.select(
                any(Column.class),
                any(Column.class),
                any(Column.class),
                any(Column.class),
                any(Column.class)))
                .thenReturn(flattenedDs);

        // Create Avro schema with metadata fields included
        String schemaWithMetadataString = "{\n" + "  \"type\": \"record\",\n" + "  \"name\": \"TestRecord\",\n"
                + "  \"fields\": [\n" + "    {\"name\": \"id\", \"type\": \"string\"},\n"
                + "    {\"name\": \"partitionKey\", \"type\": \"string\"},\n"
                + "    {\"name\": \"sequenceNumber\", \"type\": \"string\"}\n" + "  ]\n" + "}";
        // Schema whose fields include partitionKey and sequenceNumber alongside id, the names the
        // inline comment calls metadata fields.
        Schema schemaWithMetadata = new Schema.Parser().parse(schemaWithMetadataString);

        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(spark)
                .avroSchema(schemaWithMetadata).includeMetadata(true).build();

        // The assertions only see mocks, so they show load still reaches the second select when
        // the Avro schema contains these names; they do not inspect which columns were kept.
        Dataset<Row> result = kinesisInput.load();

        assertNotNull(result);
        // Identity match proves the metadata path ends with the select on withMetadataDs.
        assertEquals(flattenedDs, result);
    }

    @Test
    void testLoadWithoutMetadataByDefault() {
        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> ds = mock(Dataset.class);
        Dataset<Row> deserializedDs = mock(Dataset.class);

        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));
        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.options(anyMap())).thenReturn(streamReader);
        when(streamReader.format(anyString())).thenReturn(streamReader);
        when(streamReader.option(anyString(), anyString())).thenReturn(streamReader);
        when(streamReader.load()).thenReturn(ds);
        when(ds.select(any(Column.class))).thenReturn(ds);
        when(ds.select("decoded_value.*")).thenReturn(deserializedDs);

        // includeMetadata is not set, so its default value decides the path load takes.
        TKinesisInputAvro kinesisInput = ImmutableTKinesisInputAvro.builder().sparkSession(spark)
                .avroSchema(getTestAvroSchema()).build();

        // includeMetadata should default to false
        assertFalse(kinesisInput.includeMetadata());

        // With the default, load must follow the one-column select then "decoded_value.*" path and
        // return its result.
        Dataset<Row> result = kinesisInput.load();

        assertNotNull(result);
        // Should return the deserialized dataset without metadata
        assertEquals(deserializedDs, result);
    }

}
