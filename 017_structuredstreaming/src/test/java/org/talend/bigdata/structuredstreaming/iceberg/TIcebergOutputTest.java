/*
 * Checks that ImmutableTIcebergOutput streams rate-source rows into an Iceberg table, once through
 * start() and once through toTable(). A shared Spark session uses a Hadoop-type Iceberg catalog
 * named local under /tmp/warehouse. Before each test the target table local.mydb.mytable is
 * dropped and the /tmp/cp checkpoint root is deleted, so each test creates the table again and
 * starts with no stored stream progress. Each test then gives the stream a timed wait and asserts
 * that at least five rows reached the table.
 */
package org.talend.bigdata.structuredstreaming.iceberg;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FileUtils;
import org.apache.spark.SparkConf;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.StreamingQueryException;
import org.apache.spark.sql.streaming.Trigger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.TestData;

public class TIcebergOutputTest {
    private static SparkSession ss;
    /**
     * Root of the per-test checkpoint directories, such as /tmp/cp/testLoad, which dropTable
     * deletes before each test.
     */
    private static final String CHECKPOINT_PATH = "/tmp/cp";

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
        ss.sql("CREATE DATABASE IF NOT EXISTS mydb");
    }

    @AfterAll
    public static void tearDown() {
        ss.stop();
    }

    @BeforeEach
    public void dropTable() throws IOException {
        ss.sql("DROP TABLE IF EXISTS local.mydb.mytable");
        // Removing checkpoints matters as much as dropping the table, because a stream started on
        // an existing checkpoint resumes from its stored offsets instead of starting over.
        FileUtils.deleteDirectory(new File(CHECKPOINT_PATH));
    }

    @Test
    @Disabled("To be fixed for Jenkins")
    public void testStart() throws StreamingQueryException, InterruptedException {
        ss.sql("CREATE TABLE local.mydb.mytable (timestamp timestamp, value long)");

        Dataset<Row> data = ss.readStream()
                .format("rate")
                .load();

        ImmutableTIcebergOutput immutableTIcebergOutput = ImmutableTIcebergOutput.builder()
                .table("local.mydb.mytable")
                .putOptions("checkpointLocation", "/tmp/cp/testStart")
                .trigger(Trigger.ProcessingTime("1 second"))
                .input(data)
                .build();

        StreamingQuery query = immutableTIcebergOutput.start();
        // Waits at most 3900 ms; a rate-source query does not end on its own, so this works as a
        // timed pause while batches are written.
        query.awaitTermination(3900);

        Dataset<Row> ds2 = ss.sql("SELECT * FROM local.mydb.mytable");
        Thread.sleep(2000);
        Assertions.assertTrue(ds2.count() >= 5);
        ds2.show();
    }

    @Test
    public void testToTable() throws StreamingQueryException, TimeoutException, InterruptedException {
        ss.sql("CREATE TABLE local.mydb.mytable (timestamp timestamp, value long)");

        Dataset<Row> data = ss.readStream()
                .format("rate")
                .load();

        ImmutableTIcebergOutput immutableTIcebergOutput = ImmutableTIcebergOutput.builder()
                .table("local.mydb.mytable")
                .putOptions("checkpointLocation", "/tmp/cp/testLoad")
                .trigger(Trigger.ProcessingTime("1 second"))
                .input(data)
                .build();

        StreamingQuery query = immutableTIcebergOutput.toTable();
        // Same timed wait as in testStart, here 4500 ms. At the rate source's default of one row
        // per second with a one-second trigger, this wait plus the 2000 ms sleep below gives about
        // six seconds of writing for the five-row check.
        query.awaitTermination(4500);

        Dataset<Row> ds2 = ss.sql("SELECT * FROM local.mydb.mytable");
        Thread.sleep(2000);
        Assertions.assertTrue(ds2.count() >= 5);
        ds2.show();
    }

}
