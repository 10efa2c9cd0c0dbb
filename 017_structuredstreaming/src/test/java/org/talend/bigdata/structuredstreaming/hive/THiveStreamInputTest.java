/*
 * Unit tests for THiveStreamInput.readDataSet against a mocked SparkSession and readers, so no
 * Spark runtime is needed. For catalog tables the expected path is: quote the name with backticks,
 * read key/value rows from DESCRIBE FORMATTED, take Location, take the format from Provider or
 * else from InputFormat, get the schema from spark.table, then stream with
 * readStream().format().schema().load(location). For an external path the schema comes instead
 * from a batch read of the same path and format. A missing location or format must raise
 * IllegalStateException before any reader is opened. The helpers at the end stub only the exact
 * call chain each case needs.
 */
package org.talend.bigdata.structuredstreaming.hive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.List;

import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.Test;

class THiveStreamInputTest {

    /**
     * Table location returned in the stubbed DESCRIBE output; load is stubbed only for this path.
     */
    private static final String LOCATION = "file:///tmp/hive-table";

    private static final String EXTERNAL_TABLE_PATH = "file:///tmp/external-hive-table";

    /**
     * Shared instance, so the stubs and verifies on schema(SCHEMA) match by equality.
     */
    private static final StructType SCHEMA = new StructType().add("value", DataTypes.LongType);

    @Test
    void testReadDataSetUsesProviderFormatAndTableLocation() {
        // Database and table are each wrapped in backticks and joined with a dot.
        String qualifiedTableName = "`default`.`events`";

        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> expectedDataset = mock(Dataset.class);

        // Location and Provider carry surrounding spaces, so the trimmed values must be what reach
        // format and load; an InputFormat row is also present, so the case checks that a set
        // Provider is used ahead of it.
        prepareSuccessfulRead(
                spark,
                streamReader,
                expectedDataset,
                qualifiedTableName,
                List.of(
                        row("Location", " " + LOCATION + " "),
                        row("Provider", " parquet "),
                        row("InputFormat", "org.apache.hadoop.mapred.TextInputFormat")));

        THiveStreamInput input = ImmutableTHiveStreamInput.builder()
                .sparkSession(spark)
                .databaseName("default")
                .tableName("events")
                .build();

        Dataset<Row> dataset = input.readDataSet();

        assertSame(expectedDataset, dataset);

        // DESCRIBE FORMATTED is expected exactly three times per read; changing how often the
        // metadata is fetched breaks this count.
        verify(spark, times(3)).sql("DESCRIBE FORMATTED " + qualifiedTableName);
        // The schema must come from the catalog table rather than from the files.
        verify(spark).table(qualifiedTableName);

        verify(streamReader).format("parquet");
        verify(streamReader).schema(SCHEMA);
        verify(streamReader).load(LOCATION);
    }

    @Test
    void testReadDataSetFallsBackToInputFormatWhenProviderIsBlank() {
        // With no database name set, only the table name is quoted.
        String qualifiedTableName = "`orders`";

        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> expectedDataset = mock(Dataset.class);

        // A blank Provider must count as missing, so the format comes from the InputFormat class;
        // here OrcInputFormat must yield orc.
        prepareSuccessfulRead(
                spark,
                streamReader,
                expectedDataset,
                qualifiedTableName,
                List.of(
                        row("Location", LOCATION),
                        row("Provider", "   "),
                        row("InputFormat", "org.apache.hadoop.hive.ql.io.orc.OrcInputFormat")));

        THiveStreamInput input = ImmutableTHiveStreamInput.builder()
                .sparkSession(spark)
                .tableName("orders")
                .build();

        Dataset<Row> dataset = input.readDataSet();

        assertSame(expectedDataset, dataset);

        verify(spark, times(3)).sql("DESCRIBE FORMATTED " + qualifiedTableName);
        verify(spark).table(qualifiedTableName);

        verify(streamReader).format("orc");
        verify(streamReader).load(LOCATION);
    }

    @Test
    void testReadDataSetQuotesDatabaseAndTableIdentifiers() {
        // Backticks inside a name are doubled before wrapping: analytics`prod becomes
        // `analytics``prod`.
        String qualifiedTableName = "`analytics``prod`.`sales``events`";

        SparkSession spark = mock(SparkSession.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> expectedDataset = mock(Dataset.class);

        // No InputFormat row at all; Provider text alone decides the format.
        prepareSuccessfulRead(
                spark,
                streamReader,
                expectedDataset,
                qualifiedTableName,
                List.of(
                        row("Location", LOCATION),
                        row("Provider", "text")));

        THiveStreamInput input = ImmutableTHiveStreamInput.builder()
                .sparkSession(spark)
                .databaseName("analytics`prod")
                .tableName("sales`events")
                .build();

        Dataset<Row> dataset = input.readDataSet();

        assertSame(expectedDataset, dataset);

        verify(spark, times(3)).sql("DESCRIBE FORMATTED " + qualifiedTableName);
        verify(spark).table(qualifiedTableName);
        verify(streamReader).format("text");
    }

    @Test
    void testReadDataSetThrowsWhenLocationCannotBeDetermined() {
        SparkSession spark = mock(SparkSession.class);
        String qualifiedTableName = "`default`.`missing_location`";

        // Only the DESCRIBE call is stubbed, so any other call on the mock returns Mockito's
        // default null; the verify below checks that readStream is never reached.
        prepareDescribeFormattedRows(
                spark,
                qualifiedTableName,
                List.of(
                        row("Location", "   "),
                        row("Provider", "parquet")));

        THiveStreamInput input = ImmutableTHiveStreamInput.builder()
                .sparkSession(spark)
                .databaseName("default")
                .tableName("missing_location")
                .build();

        IllegalStateException exception = assertThrows(
                IllegalStateException.class,
                input::readDataSet);

        // The message includes the quoted name, so the exact wording is part of what the test
        // fixes.
        assertEquals(
                "Cannot determine Hive table location for " + qualifiedTableName,
                exception.getMessage());

        verify(spark, never()).readStream();
    }

    @Test
    void testReadDataSetThrowsWhenFormatCannotBeDetermined() {
        SparkSession spark = mock(SparkSession.class);
        String qualifiedTableName = "`default`.`unknown_format`";

        // No Provider row and an InputFormat class that matches no known format, so no format can
        // be chosen.
        prepareDescribeFormattedRows(
                spark,
                qualifiedTableName,
                List.of(
                        row("Location", LOCATION),
                        row("InputFormat", "com.example.CustomInputFormat")));

        THiveStreamInput input = ImmutableTHiveStreamInput.builder()
                .sparkSession(spark)
                .databaseName("default")
                .tableName("unknown_format")
                .build();

        IllegalStateException exception = assertThrows(
                IllegalStateException.class,
                input::readDataSet);

        assertEquals(
                "Cannot determine Hive table format for " + qualifiedTableName,
                exception.getMessage());

        verify(spark, never()).readStream();
    }

    /**
     * External-path mode: the stream is opened on the path with the given format and a schema
     * found by a batch read of the same path.
     */
    @Test
    void testReadDataSetReadsExternalTableWithInferredSchema() {
        SparkSession spark = mock(SparkSession.class);
        DataFrameReader batchReader = mock(DataFrameReader.class);
        DataStreamReader streamReader = mock(DataStreamReader.class);
        Dataset<Row> schemaDataset = mock(Dataset.class);
        Dataset<Row> expectedDataset = mock(Dataset.class);

        // The batch chain yields schemaDataset, whose schema must be passed to the stream reader;
        // the stream stubs only match that exact schema.
        when(spark.read()).thenReturn(batchReader);
        when(batchReader.format("json")).thenReturn(batchReader);
        when(batchReader.load(EXTERNAL_TABLE_PATH)).thenReturn(schemaDataset);
        when(schemaDataset.schema()).thenReturn(SCHEMA);

        when(spark.readStream()).thenReturn(streamReader);
        when(streamReader.format("json")).thenReturn(streamReader);
        when(streamReader.schema(SCHEMA)).thenReturn(streamReader);
        when(streamReader.load(EXTERNAL_TABLE_PATH)).thenReturn(expectedDataset);

        THiveStreamInput input = ImmutableTHiveStreamInput.builder()
                .sparkSession(spark)
                .externalTablePath(EXTERNAL_TABLE_PATH)
                .format("json")
                .build();

        Dataset<Row> dataset = input.readDataSet();

        assertSame(expectedDataset, dataset);

        verify(spark).read();
        verify(batchReader).format("json");
        verify(batchReader).load(EXTERNAL_TABLE_PATH);
        verify(schemaDataset).schema();

        verify(spark).readStream();
        verify(streamReader).format("json");
        verify(streamReader).schema(SCHEMA);
        verify(streamReader).load(EXTERNAL_TABLE_PATH);

        // The catalog is never consulted in this mode.
        verify(spark, never()).table(anyString());
    }

    @Test
    void testReadDataSetThrowsWhenExternalTableFormatCannotBeDetermined() {
        SparkSession spark = mock(SparkSession.class);

        // A blank format must count as missing, and the check must run before any batch or stream
        // reader is opened.
        THiveStreamInput input = ImmutableTHiveStreamInput.builder()
                .sparkSession(spark)
                .externalTablePath(EXTERNAL_TABLE_PATH)
                .format("   ")
                .build();

        IllegalStateException exception = assertThrows(
                IllegalStateException.class,
                input::readDataSet);

        assertEquals(
                "Cannot determine external table format for path " + EXTERNAL_TABLE_PATH,
                exception.getMessage());

        verify(spark, never()).read();
        verify(spark, never()).readStream();
    }

    /**
     * Stubs the DESCRIBE rows, the catalog table's schema and a fluent stream reader whose load
     * returns expectedDataset only for LOCATION, so any other path gives null and fails
     * assertSame.
     */
    private static void prepareSuccessfulRead(
            SparkSession spark,
            DataStreamReader streamReader,
            Dataset<Row> expectedDataset,
            String qualifiedTableName,
            List<Row> describeFormattedRows) {

        Dataset<Row> tableDataset = mock(Dataset.class);

        prepareDescribeFormattedRows(spark, qualifiedTableName, describeFormattedRows);

        when(spark.readStream()).thenReturn(streamReader);
        when(spark.table(qualifiedTableName)).thenReturn(tableDataset);
        when(tableDataset.schema()).thenReturn(SCHEMA);

        // Any format string returns the same reader so the chain continues; the chosen format is
        // checked by verify instead.
        when(streamReader.format(anyString())).thenReturn(streamReader);
        when(streamReader.schema(SCHEMA)).thenReturn(streamReader);
        when(streamReader.load(LOCATION)).thenReturn(expectedDataset);
    }

    /**
     * The sql stub matches only the exact DESCRIBE FORMATTED string, so a name quoted differently
     * gets null from the mock.
     */
    private static void prepareDescribeFormattedRows(
            SparkSession spark,
            String qualifiedTableName,
            List<Row> describeFormattedRows) {

        Dataset<Row> describeDataset = mock(Dataset.class);

        when(spark.sql("DESCRIBE FORMATTED " + qualifiedTableName)).thenReturn(describeDataset);
        when(describeDataset.collectAsList()).thenReturn(describeFormattedRows);
    }

    /**
     * Builds a row shaped like DESCRIBE FORMATTED output: key in the first column, value in the
     * second, and a null comment.
     */
    private static Row row(String key, String value) {
        return RowFactory.create(key, value, null);
    }
}
