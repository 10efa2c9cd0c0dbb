/*
 * Checks a streaming Avro writer end to end with Spark Structured Streaming. Each test builds a
 * fixed-flow streaming dataset of all-types rows and hands it to ImmutableTAvroOutput with a
 * checkpoint location and an AvailableNow trigger. It then waits in awaitTermination for the query
 * to finish, and only after that inspects the output directory, either through Spark's Avro batch
 * reader or by opening the Avro files directly. The sparkSession field is assigned inside each
 * test and shut down in tearDown, so every test starts with its own session and its own temporary
 * folder.
 */
package org.talend.bigdata.structuredstreaming.io.avro;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.avro.file.DataFileReader;
import org.apache.avro.generic.GenericDatumReader;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.Trigger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.CleanupMode;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.common.output.FileWriter;
import org.talend.bigdata.structuredstreaming.technical.tfixedflowstreaminput.ImmutableTFixedFlowStreamInput;
import org.talend.bigdata.structuredstreaming.utils.TestUtil;

import routines.TalendDate;

class TAvroOutputTest {

    /**
     * A fresh folder is injected per test method and deleted even when the test fails, so the
     * append and override tests, which use identical subfolder names, each start from an empty
     * output directory.
     */
    @TempDir(cleanup = CleanupMode.ALWAYS)
    Path testWorkingFolder;
    /**
     * A 30 second upper bound used by awaitTermination, so a query that never stops fails the test
     * instead of hanging the build.
     */
    private static final long STREAM_TIMEOUT_MS = 30000L;

    /**
     * Stays null until a test assigns it, which lets tearDown skip cleanup for a test that failed
     * before creating a session.
     */
    private SparkSession sparkSession = null;

    @AfterEach
    void tearDown() throws TimeoutException {
        if (sparkSession != null) {
            // Active queries are stopped before the session itself, so no micro-batch is still
            // running when the session is stopped.
            for (StreamingQuery query : sparkSession.streams().active()) {
                query.stop();
            }
            sparkSession.catalog().clearCache();
            sparkSession.stop();
            // Clearing both the thread-local active session and the global default session means
            // SparkSession's lookups no longer hand out this stopped instance to the next test.
            SparkSession.clearActiveSession();
            SparkSession.clearDefaultSession();
            sparkSession = null;
        }
    }

    /* Avro test CASES
     * Case Test1: load test_override3 with 2 lines of data, load again with 2 lines of data, avro catalog file length=4;
      * Case Test2: load test_override3 with 2 lines of data, load again with 2 lines of data (override option is set true), avro catalog file length= 2;
      * Case Test3: load test_allTypes with all types of data;
     */


    @Test
    void testAvroOutput_append() throws Exception {
        // Each test obtains its session here; tearDown relies on this assignment to know there is
        // something to stop.
        sparkSession = TestData.SPARK.sparkSession();

        String outputPath = testWorkingFolder.resolve("testFileOutputParquet_override3").toAbsolutePath().toString();
        Path checkpointPath = testWorkingFolder.resolve("testFileOutputParquet_checkpoint3");

        // Two rows that differ only in the integer (1 vs 2), string ("abc" vs "xyz") and boolean
        // (true vs false) columns; all other columns hold 1 or the instant 2020-06-05 12:00:00
        // parsed in UTC.
        Dataset<Row> dsRow1 = ImmutableTFixedFlowStreamInput.builder().addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypesWithoutBinaryColumn).sparkSession(sparkSession).duplicateRowsBy(1)
                .rows(
                        Arrays.asList(RowFactory.create(Byte.parseByte("1"), Short.parseShort("1"), 1, Long.parseLong("1"), Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "abc", true, new java.sql.Date(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()), new Timestamp(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime())),
                                RowFactory.create(Byte.parseByte("1"), Short.parseShort("1"), 2, Long.parseLong("1"), Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "xyz", false, new java.sql.Date(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()), new Timestamp(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()))))
                .putOptions("rowsPerBatch", "1")
                .build()
                .load();
        //write first time, the avro file contains 2 lines
        ImmutableTAvroOutput tAvroOutput = ImmutableTAvroOutput.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .putOptions("checkpointLocation", checkpointPath.resolve("testLoad").toString())
                .trigger(Trigger.AvailableNow())
                .build();
        // With Trigger.AvailableNow the query processes what the source has available and then
        // stops by itself, which is what lets awaitTermination return true.
        StreamingQuery streamingQuery = tAvroOutput.start();
        awaitTermination(streamingQuery);

        //write second time, the avro file contains 4 lines
        ImmutableTAvroOutput tAvroOutput2 = ImmutableTAvroOutput.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .putOptions("checkpointLocation", checkpointPath.resolve("testLoad").toString())
                .trigger(Trigger.AvailableNow())
                .isOverride(false)
                .build();
        // Same output path and same checkpoint as the first run, with isOverride(false), so the
        // expected result is the first run's rows plus the second run's rows.
        StreamingQuery streamingQuery2 = tAvroOutput2.start();
        awaitTermination(streamingQuery2);

        // A batch read of the whole output directory, using the format name that
        // FileWriter.FileFormat.AVRO supplies, so rows from every file written by both runs are
        // counted.
        Dataset<Row> outputData = sparkSession.read().format (FileWriter.FileFormat.AVRO.getFormatName()).load(outputPath);
        List<Row> dataList = outputData.collectAsList();
        // Two rows per run times two runs gives 4.
        Assertions.assertEquals(4, dataList.size());
    }
    @Test
    void testAvroOutput_override() throws Exception {
        sparkSession = TestData.SPARK.sparkSession();

        String outputPath = testWorkingFolder.resolve("testFileOutputParquet_override3").toAbsolutePath().toString();
        Path checkpointPath = testWorkingFolder.resolve("testFileOutputParquet_checkpoint3");

        Dataset<Row> dsRow1 = ImmutableTFixedFlowStreamInput.builder().addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypesWithoutBinaryColumn).sparkSession(sparkSession).duplicateRowsBy(1)
                .rows(
                        Arrays.asList(RowFactory.create(Byte.parseByte("1"), Short.parseShort("1"), 1, Long.parseLong("1"), Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "abc", true, new java.sql.Date(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()), new Timestamp(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime())),
                                RowFactory.create(Byte.parseByte("1"), Short.parseShort("1"), 2, Long.parseLong("1"), Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "xyz", false, new java.sql.Date(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()), new Timestamp(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()))))
                .putOptions("rowsPerBatch", "1")
                .build()
                .load();

        //write first time, the avro file contains 2 lines
        ImmutableTAvroOutput tAvroOutput = ImmutableTAvroOutput.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .putOptions("checkpointLocation", checkpointPath.resolve("testLoad").toString())
                .trigger(Trigger.AvailableNow())
                .build();
        StreamingQuery streamingQuery = tAvroOutput.start();
        awaitTermination(streamingQuery);

        //write second time, because of option override=true, the avro file still contains 2 lines instead of 4.
        ImmutableTAvroOutput tAvroOutput2 = ImmutableTAvroOutput.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .putOptions("checkpointLocation", checkpointPath.resolve("testLoad").toString())
                .trigger(Trigger.AvailableNow())
                .isOverride(true)
                .build();
        // Identical to the append case except for isOverride(true); the assertion below expects
        // the second run to replace what the first run wrote.
        StreamingQuery streamingQuery2 = tAvroOutput2.start();
        awaitTermination(streamingQuery2);

        Dataset<Row> outputData = sparkSession.read().format (FileWriter.FileFormat.AVRO.getFormatName()).load(outputPath);
        List<Row> dataList = outputData.collectAsList();
        // Only the two rows of the second run remain, not 2 + 2.
        Assertions.assertEquals(2, dataList.size());
    }
    @Test
    void testAvroOutput_allTypes() throws Exception {
        sparkSession = TestData.SPARK.sparkSession();

        String outputPath = testWorkingFolder.resolve("testFileOutputParquet_allTypes").toAbsolutePath().toString();
        Path checkpointPath = testWorkingFolder.resolve("testFileOutputParquet_checkpoint_allTypes");

        // duplicateRowsBy(2) here, where the other tests use 1; the assertion at the end of the
        // read expects the two listed rows to yield 4 output rows.
        Dataset<Row> dsRow1 = ImmutableTFixedFlowStreamInput.builder().addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypesWithoutBinaryColumn).sparkSession(sparkSession).duplicateRowsBy(2)
                .rows(
                        Arrays.asList(RowFactory.create(Byte.parseByte("1"), Short.parseShort("1"), 1, Long.parseLong("1"), Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "abc", true, new java.sql.Date(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()), new Timestamp(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime())),
                                RowFactory.create(Byte.parseByte("1"), Short.parseShort("1"), 2, Long.parseLong("1"), Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "xyz", false, new java.sql.Date(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()), new Timestamp(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()))))
                .putOptions("rowsPerBatch", "1")
                .build()
                .load();
        ImmutableTAvroOutput tAvroOutput = ImmutableTAvroOutput.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .putOptions("checkpointLocation", checkpointPath.resolve("testLoad").toString())
                .trigger(Trigger.AvailableNow())
                .build();
        StreamingQuery streamingQuery3 = tAvroOutput.start();
        awaitTermination(streamingQuery3);

        // Read back in batch mode only after the query has terminated, so the directory holds the
        // complete output.
        Dataset<Row> outputData = sparkSession.read().format (FileWriter.FileFormat.AVRO.getFormatName()).load(outputPath);
        List<Row> dataList = outputData.collectAsList();
        Assertions.assertEquals (4, dataList.size ());

        // Grouping by IntegerColumn makes the checks independent of the order in which rows come
        // back from the files.
        Map<Integer, List<Row>> rowsByIntegerColumn = new HashMap<> ();
        for (Row row : dataList) {
            // Casting to Number and calling intValue accepts whichever boxed numeric type the
            // reader returns for the column.
            rowsByIntegerColumn.computeIfAbsent (((Number) row.getAs ("IntegerColumn")).intValue (), ignored -> new ArrayList<> ())
                .add (row);
        }

        // Exactly the keys 1 and 2 must appear, and each must appear twice, which is the 4 rows
        // counted above split evenly by source row.
        Assertions.assertEquals (Set.of (1, 2), rowsByIntegerColumn.keySet ());
        Assertions.assertEquals (2, rowsByIntegerColumn.get (1).size ());
        Assertions.assertEquals (2, rowsByIntegerColumn.get (2).size ());

        // Each group is checked against the values of the listed row it came from.
        rowsByIntegerColumn.get (1).forEach (row -> assertAllTypesRow (row, 1, "abc", true));
        rowsByIntegerColumn.get (2).forEach (row -> assertAllTypesRow (row, 2, "xyz", false));
    }

    @Test
    void testAvroOutput_withoutEmptyBatchesKeepsTheOptions() throws Exception {
        sparkSession = TestData.SPARK.sparkSession();

        // Checkpoint and output folders are both under the per-test temp folder, so nothing is
        // shared with the other tests.
        String outputPath = testWorkingFolder.resolve("testAvroOutput_deflate").toAbsolutePath().toString();
        Dataset<Row> dsRow1 = ImmutableTFixedFlowStreamInput.builder().addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypesWithoutBinaryColumn).sparkSession(sparkSession).duplicateRowsBy(1)
                .rows(
                        Arrays.asList(RowFactory.create(Byte.parseByte("1"), Short.parseShort("1"), 1, Long.parseLong("1"), Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "abc", true, new java.sql.Date(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()), new Timestamp(TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()))))
                .putOptions("rowsPerBatch", "1")
                .build()
                .load();
        // The compression option is passed through putOptions together with
        // isWriteEmptyBatches(false); the check below reads the codec back from the written files
        // to confirm the option still reached the writer.
        ImmutableTAvroOutput tAvroOutput = ImmutableTAvroOutput.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .putOptions("checkpointLocation", testWorkingFolder.resolve("testAvroOutput_deflate_checkpoint").toString())
                .putOptions("compression", "deflate")
                .isWriteEmptyBatches(false)
                .trigger(Trigger.AvailableNow())
                .build();
        // The file checks below must wait for termination, otherwise the directory could still be
        // incomplete.
        awaitTermination(tAvroOutput.start());

        List<Path> avroFiles;
        // Files.list is not recursive, so only .avro files directly in the output folder are
        // collected; other files in the folder are ignored by the filter.
        try (Stream<Path> files = Files.list(Paths.get(outputPath))) {
            avroFiles = files.filter(file -> file.toString().endsWith(".avro")).collect(Collectors.toList());
        }
        // Without this assertion an empty list would make the codec loop pass without checking
        // anything.
        Assertions.assertFalse(avroFiles.isEmpty());
        for (Path avroFile : avroFiles) {
            // Opening the file with a plain Avro DataFileReader reads the container header, where
            // the avro.codec metadata entry records the compression codec used for the data
            // blocks.
            try (DataFileReader<Object> reader = new DataFileReader<>(avroFile.toFile(), new GenericDatumReader<>())) {
                Assertions.assertEquals("deflate", reader.getMetaString("avro.codec"));
            }
        }
    }

    /**
     * Checks every column of an all-types row, with only the integer, string and boolean values
     * varying between the two source rows. Numeric columns go through Number conversions so a
     * different boxed type from the reader still compares, and the decimal uses compareTo, so for
     * example 1.00 versus 1 gives 0 where equals would fail on scale.
     */
    private void assertAllTypesRow (Row row, int integerValue, String stringValue, boolean booleanValue) {
        Assertions.assertEquals ((byte) 1, ((Number) row.getAs ("ByteColumn")).byteValue ());
        Assertions.assertEquals ((short) 1, ((Number) row.getAs ("ShortColumn")).shortValue ());
        Assertions.assertEquals (integerValue, ((Number) row.getAs ("IntegerColumn")).intValue ());
        Assertions.assertEquals (1L, ((Number) row.getAs ("LongColumn")).longValue ());
        Assertions.assertEquals (1.0f, ((Number) row.getAs ("FloatColumn")).floatValue ());
        Assertions.assertEquals (1.0d, ((Number) row.getAs ("DoubleColumn")).doubleValue ());
        Assertions.assertEquals (0, ((BigDecimal) row.getAs ("DecimalColumn")).compareTo (BigDecimal.ONE));
        Assertions.assertEquals (stringValue, row.getAs ("StringColumn"));
        Assertions.assertEquals (Boolean.valueOf (booleanValue), row.getAs ("BooleanColumn"));
        // java.sql.Date renders as yyyy-MM-dd, and Timestamp.toString always appends fractional
        // seconds, hence the trailing ".0".
        Assertions.assertEquals ("2020-06-05", row.getAs ("DateColumn").toString ());
        Assertions.assertEquals ("2020-06-05 12:00:00.0", row.getAs ("TimastampColumn").toString ());
    }
    /**
     * Asserts that the query finishes within STREAM_TIMEOUT_MS. A query that ended with an error
     * makes awaitTermination throw rather than return, which also fails the test.
     */
    private void awaitTermination (StreamingQuery streamingQuery) throws Exception {
        try {
            Assertions.assertTrue (streamingQuery.awaitTermination (STREAM_TIMEOUT_MS),
                    "Streaming query did not finish within " + STREAM_TIMEOUT_MS + " ms");
        } finally {
            // Runs whether or not the assertion passed, so a query that timed out is stopped
            // instead of being left running.
            if (streamingQuery.isActive ()) {
                streamingQuery.stop ();
            }
        }
    }
}
