/*
 * Runs streaming writes through THiveOutput into a local Spark session with Hive support, reads
 * the results back, and runs two round trips through THiveStreamInput. setUp builds one session
 * for all tests, backed by an in-memory Derby metastore, a Spark warehouse and a Hadoop-type
 * Iceberg catalog named local, all under the class temporary folder. Each write test starts a
 * query, waits a fixed time for micro-batches, checks the target table and stops the query in a
 * finally block, so a failed assertion does not leave it running. Each test uses its own tables
 * and checkpoint folders, because a reused checkpoint makes a query resume from old offsets.
 */
package org.talend.bigdata.structuredstreaming.hive;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.spark.SparkConf;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.StreamingQueryException;
import org.apache.spark.sql.streaming.Trigger;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.iceberg.ImmutableTIcebergInput;
import org.talend.bigdata.structuredstreaming.iceberg.ImmutableTIcebergOutput;
import org.talend.bigdata.structuredstreaming.iceberg.TIcebergInput;
import org.talend.bigdata.structuredstreaming.iceberg.TIcebergOutput;

/**
 * Test the generation of a rate stream in an external, managed and Iceberg table.
 */
class THiveOutputTest {

    private static final String PARQUET_FORMAT = "parquet";
    private static final String RATE_FORMAT = "rate";

    private static final String TIMESTAMP_COLUMN = "timestamp";
    private static final String VALUE_COLUMN = "value";

    private static final String EXTERNAL_TABLE = "myexternaltable";
    private static final String MANAGED_TABLE = "default.mymanagedtable";
    private static final String ICEBERG_SOURCE_TABLE = "local.default.ratetoicebergtable";
    private static final String ICEBERG_TO_HIVE_TABLE = "default.icebergtohivetable";

    /**
     * Five rows per second with a one-second trigger gives the write tests several batches within
     * the wait below.
     */
    private static final int ROWS_PER_SECOND = 5;
    /**
     * The Iceberg feed runs at one row per second with no ramp-up, so the full rate applies from
     * the first batch.
     */
    private static final int INTEGRATION_ROWS_PER_SECOND = 1;
    private static final int RATE_RAMP_UP_TIME = 0;
    private static final String PROCESSING_INTERVAL = "1 second";

    /**
     * Upper bound for awaitTermination; the rate streams do not end on their own, so each wait
     * normally lasts this long.
     */
    private static final long WAIT_TIMEOUT_MS = 8_000L;
    /**
     * The rate source numbers its rows from zero, so after ordering by value the first row must
     * hold 0.
     */
    private static final long EXPECTED_FIRST_VALUE = 0L;

    /**
     * Static, so JUnit creates it before setUp runs and the same folder serves every test in the
     * class.
     */
    @TempDir
    static Path tempDir;

    /**
     * One session for the whole class, created in setUp and stopped in tearDown.
     */
    private static SparkSession ss;

    @BeforeAll
    static void setUp() {
        // Points Hadoop at the bundled winutils folder, which Hadoop needs for local file access
        // on Windows.
        System.setProperty("hadoop.home.dir", new File("src/test/resources/winutils/").getAbsolutePath());
        // Selects the JDK14 logging type for DataNucleus, the persistence layer behind the Hive
        // metastore.
        System.setProperty("nucleus.loggingtype", "JDK14");

        String warehouseUri = tempDir.resolve("warehouse").toUri().toString();
        String icebergWarehouseUri = tempDir.resolve("iceberg-warehouse").toUri().toString();

        // true also loads any spark.* system properties, on top of the explicit settings below.
        SparkConf conf = new SparkConf(true);
        conf.set("spark.sql.catalogImplementation", "hive");
        // Registers the Iceberg SQL extensions and a catalog named local whose tables are plain
        // files under icebergWarehouseUri; ICEBERG_SOURCE_TABLE has the local prefix so that it
        // lands in this catalog.
        conf.set("spark.sql.extensions", "org.apache.iceberg.spark.extensions.IcebergSparkSessionExtensions");
        conf.set("spark.sql.catalog.local", "org.apache.iceberg.spark.SparkCatalog");
        conf.set("spark.sql.catalog.local.type", "hadoop");
        conf.set("spark.sql.catalog.local.warehouse", icebergWarehouseUri);
        conf.set("spark.sql.catalog.local.default.write.metadata-flush-after-create", "true");

        // Managed tables are written under the temporary warehouse folder.
        conf.set("spark.sql.warehouse.dir", warehouseUri);
        // The in-memory Derby name includes System.nanoTime, so each setUp gets a new, empty
        // metastore; create=true makes Derby build the database on first connect.
        conf.set("javax.jdo.option.ConnectionURL",
                "jdbc:derby:memory:hive_metastore_" + System.nanoTime() + ";create=true");
        conf.set("javax.jdo.option.ConnectionDriverName", "org.apache.derby.jdbc.EmbeddedDriver");

        // Lets DataNucleus create the metastore tables in the empty database and turns off Hive's
        // metastore schema-version check.
        conf.set("datanucleus.schema.autoCreateAll", "true");
        conf.set("hive.metastore.schema.verification", "false");

        ss = TestData.SPARK.sparkSessionWithHive(conf);
    }

    @AfterAll
    static void tearDown() {
        // Guards against setUp having failed before the session was assigned.
        if (ss != null) {
            ss.stop();
        }
    }

    /**
     * Unbounded rate source with timestamp and value columns, matching the layouts of the tables
     * the tests create.
     */
    private static Dataset<Row> createRateStream() {
        return ss.readStream()
                .format(RATE_FORMAT)
                .option("rowsPerSecond", (long) ROWS_PER_SECOND)
                .load();
    }

    /**
     * Slower variant, used as the Iceberg feed in testIcebergToHive.
     */
    private static Dataset<Row> createIntegrationRateStream() {
        return ss.readStream()
                .format(RATE_FORMAT)
                .option("rowsPerSecond", (long) INTEGRATION_ROWS_PER_SECOND)
                .option("rampUpTime", (long) RATE_RAMP_UP_TIME)
                .load();
    }

    /**
     * awaitTermination blocks until the query stops or the timeout passes, and rethrows a query
     * failure as StreamingQueryException, so a broken write fails here rather than showing up as
     * an empty table.
     */
    private static void awaitStreamingProgress(StreamingQuery query) throws StreamingQueryException {
        query.awaitTermination(WAIT_TIMEOUT_MS);
    }

    /**
     * Reads the table in batch mode, sorted by value, so rows.get(0) is the lowest value written:
     * with values 0 to n, the first row must hold 0 and a non-null timestamp.
     */
    private static void assertRateTableContainsExpectedRows(String tableName) {
        Dataset<Row> tableDataset = ss.table(tableName).orderBy(VALUE_COLUMN);
        List<Row> rows = tableDataset.collectAsList();

        assertFalse(rows.isEmpty(), "Expected at least one row in table '" + tableName + "'.");

        // Column order must be timestamp then value, as declared in each CREATE TABLE.
        assertArrayEquals(new String[] { TIMESTAMP_COLUMN, VALUE_COLUMN }, tableDataset.columns());

        Row firstRow = rows.get(0);
        // Read as Number, so the check holds whichever numeric class the stored BIGINT maps to.
        Number firstValue = firstRow.getAs(VALUE_COLUMN);

        assertNotNull(firstRow.getAs(TIMESTAMP_COLUMN));
        assertNotNull(firstValue);
        assertEquals(EXPECTED_FIRST_VALUE, firstValue.longValue());
    }

    /**
     * Accepts null and already-stopped queries, so finally blocks can call it for queries that
     * never started.
     */
    private static void stopQuery(StreamingQuery query) {
        if (query != null && query.isActive()) {
            try {
                query.stop();
            } catch (TimeoutException e) {
                // stop throws the checked TimeoutException; wrapping it means callers need no
                // extra throws clause.
                throw new IllegalStateException("Unable to stop streaming query cleanly.", e);
            }
        }
    }

    /**
     * The name is concatenated into SQL unchanged, so it must already be a valid, qualified
     * identifier.
     */
    private static void dropTableIfExists(String tableName) {
        ss.sql("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * External case: the table is bound to a folder, and the output writes files straight to that
     * folder.
     */
    @Test
    void testExternalTable() throws TimeoutException, StreamingQueryException {
        String externalTableDir = tempDir.resolve(EXTERNAL_TABLE).toUri().toString();
        String checkpointDir = tempDir.resolve("cp-external").toUri().toString();

        // Dropping first means IF NOT EXISTS cannot keep a table with an older location or schema.
        dropTableIfExists(EXTERNAL_TABLE);

        ss.sql("CREATE EXTERNAL TABLE IF NOT EXISTS " + EXTERNAL_TABLE + " (`" + TIMESTAMP_COLUMN + "` TIMESTAMP, `"
                + VALUE_COLUMN + "` BIGINT) USING PARQUET LOCATION '" + externalTableDir + "'");

        // No table name is set; the target is the path option, and the table sees the rows only
        // because its LOCATION is that same folder.
        THiveOutput output = ImmutableTHiveOutput.builder()
                .putOptions("checkpointLocation", checkpointDir)
                .putOptions("format", PARQUET_FORMAT)
                .putOptions("path", externalTableDir)
                .trigger(Trigger.ProcessingTime(PROCESSING_INTERVAL))
                .input(createRateStream())
                .external(true)
                .build();

        StreamingQuery query = output.start();

        try {
            awaitStreamingProgress(query);
            assertRateTableContainsExpectedRows(EXTERNAL_TABLE);
        } finally {
            stopQuery(query);
        }
    }

    /**
     * Managed case: the output is given the table name and the format through builder methods
     * instead of raw options.
     */
    @Test
    void testManagedTable() throws TimeoutException, StreamingQueryException {
        String checkpointDir = tempDir.resolve("cp-managed").toUri().toString();

        dropTableIfExists(MANAGED_TABLE);

        ss.sql("CREATE TABLE IF NOT EXISTS " + MANAGED_TABLE + " (`" + TIMESTAMP_COLUMN + "` TIMESTAMP, `" + VALUE_COLUMN
                + "` BIGINT) USING PARQUET");

        THiveOutput output = ImmutableTHiveOutput.builder()
                .input(createRateStream())
                .putOptions("checkpointLocation", checkpointDir)
                .format(PARQUET_FORMAT)
                .outputMode(OutputMode.Append())
                .table(MANAGED_TABLE)
                .build();

        StreamingQuery query = output.start();

        try {
            awaitStreamingProgress(query);
            assertRateTableContainsExpectedRows(MANAGED_TABLE);
        } finally {
            stopQuery(query);
        }
    }

    /**
     * Two chained streams: a rate feed written into an Iceberg table, then that table read back
     * and written into a Hive table.
     */
    @Test
    void testIcebergToHive() throws TimeoutException, StreamingQueryException {
        String icebergCheckpointDir = tempDir.resolve("cp-ratetoicebergtable").toUri().toString();
        String hiveCheckpointDir = tempDir.resolve("cp-icebergtohivetable").toUri().toString();

        // Both tables are dropped first, so neither stream sees rows from an earlier run.
        dropTableIfExists(ICEBERG_TO_HIVE_TABLE);
        dropTableIfExists(ICEBERG_SOURCE_TABLE);

        // STORED AS PARQUET gives a Hive-format table, unlike the USING PARQUET data source tables
        // in the other tests.
        ss.sql("CREATE TABLE IF NOT EXISTS " + ICEBERG_TO_HIVE_TABLE + " (`" + TIMESTAMP_COLUMN + "` TIMESTAMP, `"
                + VALUE_COLUMN + "` BIGINT) STORED AS PARQUET");

        TIcebergOutput icebergOutput = ImmutableTIcebergOutput.builder()
                .table(ICEBERG_SOURCE_TABLE)
                .input(createIntegrationRateStream())
                .outputMode(OutputMode.Append())
                .putOptions("checkpointLocation", icebergCheckpointDir)
                .build();

        // Declared outside the try, so the finally block can stop whichever queries started before
        // a failure.
        StreamingQuery icebergQuery = null;
        StreamingQuery hiveQuery = null;

        try {
            icebergQuery = icebergOutput.toTable();
            // The wait gives the Iceberg table committed rows before it is read as input for the
            // Hive stream.
            awaitStreamingProgress(icebergQuery);

            TIcebergInput icebergInput = ImmutableTIcebergInput.builder()
                    .sparkSession(ss)
                    .tableName(ICEBERG_SOURCE_TABLE)
                    .build();
            Dataset<Row> icebergDataset = icebergInput.table();

            // Each schema field description pairs a column name with a Java type name: Timestamp
            // for timestamp and Long for value, matching the Hive table's TIMESTAMP and BIGINT
            // columns.
            THiveOutput hiveOutput = ImmutableTHiveOutput.builder()
                    .putOptions("checkpointLocation", hiveCheckpointDir)
                    .putOptions("format", PARQUET_FORMAT)
                    .input(icebergDataset)
                    .outputMode(OutputMode.Append())
                    .table(ICEBERG_TO_HIVE_TABLE)
                    .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                            .name(TIMESTAMP_COLUMN)
                            .type("java.sql.Timestamp")
                            .build())
                    .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                            .name(VALUE_COLUMN)
                            .type("java.lang.Long")
                            .build())
                    .external(false)
                    .build();

            hiveQuery = hiveOutput.start();
            awaitStreamingProgress(hiveQuery);
            assertRateTableContainsExpectedRows(ICEBERG_TO_HIVE_TABLE);
        } finally {
            // Stops the downstream Hive query before its Iceberg source.
            stopQuery(hiveQuery);
            stopQuery(icebergQuery);
        }
    }

    /**
     * Round trip: THiveOutput fills a Hive table from Parquet files, then THiveStreamInput streams
     * that table back into a memory sink.
     */
    @Test
    void testHiveStreamInputReadsRowsWrittenByHiveOutput() throws TimeoutException {
        String sourceDir = tempDir.resolve("hive-stream-source").toString();
        // Writes the values 0, 1 and 2 as Parquet files, a finite source for the stream below.
        ss.range(3).toDF(VALUE_COLUMN).write().parquet(sourceDir);
        ss.sql("CREATE TABLE default.hivestreamtable (`" + VALUE_COLUMN + "` BIGINT) STORED AS PARQUET");

        // File stream sources need an explicit schema, hence the StructType with one long column.
        StreamingQuery output = ImmutableTHiveOutput.builder()
                .input(ss.readStream().schema(new StructType().add(VALUE_COLUMN, DataTypes.LongType)).parquet(sourceDir))
                .putOptions("checkpointLocation", tempDir.resolve("cp-hivestreamtable").toString())
                .outputMode(OutputMode.Update())
                .table("default.hivestreamtable")
                .build()
                .start();
        // processAllAvailable blocks until every file present at start has been written, so no
        // timed wait is needed; the query is stopped before the table is read.
        output.processAllAvailable();
        output.stop();

        // Addressed only by database and table name; the memory sink exposes the streamed rows as
        // the temporary table hivestreamrows.
        StreamingQuery input = ImmutableTHiveStreamInput.builder()
                .sparkSession(ss)
                .databaseName("default")
                .tableName("hivestreamtable")
                .build()
                .readDataSet()
                .writeStream()
                .format("memory")
                .queryName("hivestreamrows")
                .start();
        input.processAllAvailable();
        input.stop();

        // Expects exactly the three source values, which also shows that none were written twice.
        assertEquals(List.of(0L, 1L, 2L),
                ss.sql("SELECT value FROM hivestreamrows ORDER BY value").as(Encoders.LONG()).collectAsList());
    }

    /**
     * External-path mode: the Parquet folder is streamed directly, registered as the view
     * people_stream, and sqlQuery runs against that view.
     */
    @Test
    void testHiveStreamInputQueryOnStreamView() throws TimeoutException {
        String peopleDir = tempDir.resolve("people").toString();
        // Two rows, ids 1 and 2, so the WHERE clause has one row to drop.
        ss.sql("SELECT 1 AS id, 'Ann' AS name, 30 AS age UNION ALL SELECT 2, 'Bob', 40").write().parquet(peopleDir);

        StreamingQuery input = ImmutableTHiveStreamInput.builder()
                .sparkSession(ss)
                .externalTablePath(peopleDir)
                .format(PARQUET_FORMAT)
                .sqlQuery("SELECT id, name FROM people_stream WHERE id = 1")
                .streamViewName("people_stream")
                .build()
                .readDataSet()
                .writeStream()
                .format("memory")
                .queryName("peoplerows")
                .start();
        input.processAllAvailable();
        input.stop();

        // Row.toString prints fields in brackets, so "[[1,Ann]]" means a single row holding only
        // id and name, with age projected away.
        assertEquals("[[1,Ann]]", ss.table("peoplerows").collectAsList().toString());
    }
}
