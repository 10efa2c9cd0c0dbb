/*
 * Checks that TKinesisInput returns each record's raw bytes and, with includeMetadata, its stream
 * name, partition key, sequence number and arrival time, after TKinesisOutput wrote one record to
 * a stream in a temporary folder.
 */
package org.talend.bigdata.structuredstreaming.kinesis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.talend.bigdata.structuredstreaming.kinesis.TKinesisOutputTest.streamOptions;
import static org.talend.bigdata.structuredstreaming.kinesis.TKinesisOutputTest.write;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.field;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.fixedStream;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.readAll;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.TestData;

public class TKinesisInputTest {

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
    void loadReadsTheRecordBytesWithTheirMetadata() throws Exception {
        Dataset<Row> messages = fixedStream(spark, List.of(RowFactory.create("hello", "k1")),
                field("messageContent", "java.lang.String"), field("partitionKey", "java.lang.String"));
        // useDatasetPartitionKey takes each record's key from the partitionKey column, here "k1".
        write(ImmutableTKinesisOutput.builder().input(messages).useDatasetPartitionKey(true), streams, "raw");

        Dataset<Row> read = readAll(ImmutableTKinesisInput.builder().sparkSession(spark).includeMetadata(true)
                .putAllOptions(streamOptions(streams, "raw")).build().load(), "raw");

        // The metadata columns follow data in this fixed order.
        assertEquals(List.of("data", "streamName", "partitionKey", "sequenceNumber", "approximateArrivalTimestamp"),
                Arrays.asList(read.columns()));
        // The stream holds one record, so first() is that record.
        Row record = read.first();
        // data holds the bytes as written, the UTF-8 encoding of "hello", not a decoded string.
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), (byte[]) record.getAs("data"));
        // Joining the two fields checks both in one assertion: stream "raw" and key "k1".
        assertEquals("raw k1", record.getAs("streamName") + " " + record.getAs("partitionKey"));
    }
}
