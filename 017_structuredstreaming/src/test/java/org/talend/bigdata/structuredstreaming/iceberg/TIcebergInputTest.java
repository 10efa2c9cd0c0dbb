/*
 * Checks that the Iceberg streaming input can read back rows that the Iceberg streaming output
 * wrote. Setup builds one shared Spark session whose default catalog, "local", is a Hadoop-type
 * Iceberg catalog rooted at /tmp/warehouse. Each test first calls createTable, which streams
 * rate-source rows into a fresh table through ImmutableTIcebergOutput and polls with batch reads
 * until rows appear. The test then reads the same table as a stream into a memory sink and asserts
 * that the sink received at least one row.
 */
package org.talend.bigdata.structuredstreaming.iceberg;

import java.util.concurrent.TimeoutException;

import org.apache.spark.SparkConf;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.catalyst.analysis.NoSuchTableException;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.StreamingQueryException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;

public class TIcebergInputTest {

    /**
     * Shared by every test; built once in setUp and stopped in tearDown, so all tests use the same
     * catalog settings.
     */
    private static SparkSession ss;

    @BeforeAll
    public static void setUp() {
        SparkConf conf = new SparkConf(true);
        conf.set("spark.sql.extensions", "org.apache.iceberg.spark.extensions.IcebergSparkSessionExtensions");
        conf.set("spark.sql.catalog.local", "org.apache.iceberg.spark.SparkCatalog");
        conf.set("spark.sql.catalog.local.type", "hadoop");
        conf.set("spark.sql.catalog.local.warehouse", "/tmp/warehouse");
        conf.set("spark.sql.catalog.local.default.write.metadata-flush-after-create", "true");
        conf.set("spark.sql.defaultCatalog", "local");

        ss = TestData.SPARK.sparkSession(conf);
        // Only mydb is created here; the tables in this class live in the catalog's default
        // namespace, local.default.
        ss.sql("CREATE DATABASE IF NOT EXISTS mydb");
    }


    @AfterAll
    public static void tearDown() {
        ss.stop();
    }


    /**
     * Requires setUp to have run. Replaces the named table with rate-source data and returns only
     * once a batch read sees rows, or throws IllegalStateException when the retries run out; the
     * streaming write is stopped on both of these paths.
     */
    public void createTable( String table) throws NoSuchTableException, TimeoutException, StreamingQueryException {
        // Drop any existing table
        ss.sql("DROP TABLE IF EXISTS local.default."+table);

        // Read the streaming rows from rate source
        Dataset<Row> ds_row1 = ss.readStream()
                .format("rate")
                .option("rowsPerSecond", 1)
                .option("rampUpTime", 0)
                .load();
        // Add data to the table
        StreamingQuery query = ImmutableTIcebergOutput.builder().table("local.default."+table)
                .input(ds_row1)
                .outputMode(OutputMode.Append())
                .putOptions("checkpointLocation", "/tmp/cplocation/"+table)
                .build()
                .toTable();

        // Check data source has data
        int retries = 10;
        // Polls up to 10 times, sleeping 500 ms after each try, so the write gets about five
        // seconds to commit its first batch before the check gives up.
        boolean success = false;

        for (int i = 0; i < retries; i++) {
            // A batch read sees only committed snapshots, so a count above zero means the stream
            // has committed at least one micro-batch.
            long count = ss.read()
                    .format("iceberg")
                    .load("local.default."+table) // <-- MUST MATCH your table path
                    .count();

            if (count > 0) {
                success = true;
                break;
            }

            try { Thread.sleep(500); } catch (InterruptedException ignored) {}
        }
        // Stopped before the failure check so the writer does not keep running when no data
        // arrived.
        query.stop();
        if (!success) {
            throw new IllegalStateException("No data was written to the Iceberg table: " + table);
        }
    }

    @Test
    void testTableWithoutSchema() throws TimeoutException, StreamingQueryException, NoSuchTableException {
        // Insert data in
        createTable("mytablewithoutschema");

        // Create component
        ImmutableTIcebergInput tIcebergInput = ImmutableTIcebergInput.builder()
                .sparkSession(ss)
                .tableName("local.default.mytablewithoutschema")
                .build();
        // Read data
        StreamingQuery query = tIcebergInput.table()
                .writeStream()
                .format("memory")
                .queryName("mytablewithoutschemaQuery")
                .start();

        // Blocks until the streaming read has processed all data currently available in the table,
        // so the memory table queried next is already filled.
        query.processAllAvailable();

        // Check data
        Dataset<Row> result = ss.sql("SELECT * FROM mytablewithoutschemaQuery");
        result.show(false); // debug

        long count = result.count();


        Assertions.assertTrue(count > 0, "Expected data in the DataFrame, but found none.");

        // Clean
        query.stop();
    }

    /**
     * Same flow as testTableWithoutSchema, but with an explicit schema; its two fields, timestamp
     * and value, are the columns the Spark rate source produces.
     */
    @Test
    void testTableWithSchema() throws TimeoutException, StreamingQueryException, NoSuchTableException {
        //  Insert data
        createTable("mytablewithschema");

        // Create component
        ImmutableTIcebergInput tIcebergInput = ImmutableTIcebergInput.builder()
                .sparkSession(ss)
                .tableName("local.default.mytablewithschema")
                .addSchemaFieldDescriptions(
                        ImmutableSchemaFieldDescription.builder()
                                .name("timestamp")
                                .type("timestamp")
                                .isNullable(true)
                                .build(),
                        ImmutableSchemaFieldDescription.builder()
                                .name("value")
                                .type("long")
                                .isNullable(true)
                                .build())
                .build();
        // Read data
        StreamingQuery query = tIcebergInput.table()
                .writeStream()
                .format("memory")
                .queryName("mytablewithschemaQuery")
                .start();

        query.processAllAvailable();

        Dataset<Row> result = ss.sql("SELECT * FROM mytablewithschemaQuery");
        long count = result.count();

        Assertions.assertTrue(count > 0, "Expected data in the Dataset, but found none.");

        query.stop();
    }


}
