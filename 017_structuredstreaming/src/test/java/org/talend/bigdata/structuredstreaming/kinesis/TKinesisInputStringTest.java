/*
 * Checks that TKinesisInputString reads back as strings the records TKinesisOutput wrote, using
 * the write and streamOptions helpers of TKinesisOutputTest and a temporary folder for the
 * streams.
 */
package org.talend.bigdata.structuredstreaming.kinesis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.talend.bigdata.structuredstreaming.kinesis.TKinesisOutputTest.streamOptions;
import static org.talend.bigdata.structuredstreaming.kinesis.TKinesisOutputTest.write;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.field;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.fixedStream;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.readAll;

import java.nio.file.Path;
import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.TestData;

public class TKinesisInputStringTest {

    private static SparkSession spark;

    @TempDir
    static Path streams;

    @BeforeAll
    static void setUp() {
        spark = TestData.SPARK.sparkSession();
    }

    @AfterAll
    static void tearDown() {
        spark.stop();
    }

    @Test
    void loadReadsTheRecordsAsStrings() throws Exception {
        Dataset<Row> messages = fixedStream(spark, List.of(RowFactory.create("hello"), RowFactory.create("world")),
                field("messageContent", "java.lang.String"));
        // With no dataset or static key, the output derives partition keys from the four shards.
        write(ImmutableTKinesisOutput.builder().input(messages).numberOfShards(4), streams, "messages");

        // Reads with the same options the writer used, so it sees the "messages" stream from its
        // oldest record.
        Dataset<Row> read = readAll(ImmutableTKinesisInputString.builder().sparkSession(spark)
                .putAllOptions(streamOptions(streams, "messages")).build().load(), "messages");

        // Sorting by data fixes the order before the payloads are compared as strings.
        assertEquals(List.of("hello", "world"), read.orderBy("data").as(Encoders.STRING()).collectAsList());
    }
}
