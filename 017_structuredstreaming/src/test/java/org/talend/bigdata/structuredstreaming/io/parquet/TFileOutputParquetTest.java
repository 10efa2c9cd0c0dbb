/*
 * Tests for the streaming Parquet writer. Each test builds a streaming Dataset, either from the
 * fixed-flow source or by reading a Parquet resource copied into a per-test temporary folder. It
 * hands that Dataset to ImmutableTFileOutputParquet, starts the query and waits for it. It then
 * reads the output folder back with the batch Parquet reader and checks row counts, row text,
 * column order or partition folders. Several tests set the JVM-wide default time zone, which
 * changes how dates and timestamps print in the expected strings.
 */
package org.talend.bigdata.structuredstreaming.io.parquet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.Trigger;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.CleanupMode;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.technical.tfixedflowstreaminput.ImmutableTFixedFlowStreamInput;
import org.talend.bigdata.structuredstreaming.utils.TestUtil;

import routines.TalendDate;

/**
 * Every test uses its own sub-folders for output and checkpoints, so queries never share
 * checkpoint state unless a test deliberately reuses one path.
 */
class TFileOutputParquetTest {

    /**
     * JUnit injects a fresh temporary folder for each test method and deletes it afterwards, even
     * when the test fails, so files copied or written here do not leak into other tests.
     */
    @TempDir(cleanup = CleanupMode.ALWAYS)
    Path testWorkingFolder;

    /**
     * same test as basic, but with override mode
     *
     * @throws Exception
     */
    @Test
    void testFileOutputParquet_override() throws Exception {

        // The session comes from shared test data, so settings made on it or on the JVM outlive
        // this method.
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // Output and checkpoint sit in separate sibling folders, so reading the output back never
        // picks up checkpoint files.
        String outputPath = testWorkingFolder.resolve("testFileOutputParquet_override").toAbsolutePath().toString();
        String checkpointPath = testWorkingFolder.resolve("testFileOutputParquet_checkpoint").toAbsolutePath().toString();

        // Builds a streaming source of two rows that cover every type in the all-types schema; the
        // rows differ only in the int, string and boolean fields, so both are kept as distinct
        // records.
        Dataset<Row> dsRow1 = ImmutableTFixedFlowStreamInput.builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypes)
                .sparkSession(sparkSession)
                .duplicateRowsBy(1)
                .rows(Arrays.asList(
                        RowFactory
                                .create(Byte.parseByte("1"), Short.parseShort("1"), 1, Long.parseLong("1"),
                                        Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "abc",
                                        "Hello".getBytes(), true, new Date(
                                        TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()),
                                        new Timestamp(
                                                TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00")
                                                        .getTime())),
                        RowFactory
                                .create(Byte.parseByte("1"), Short.parseShort("1"), 2, Long.parseLong("1"),
                                        Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "xyz",
                                        "Hello".getBytes(), false, new Date(
                                        TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()),
                                        new Timestamp(
                                                TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00")
                                                        .getTime()))
                ))
                .putOptions("rowsPerBatch", "1")
                .build()
                .load();

        // write the first time
        ImmutableTFileOutputParquet tFileOutputParquet1 = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .putOptions("checkpointLocation", checkpointPath + "/testLoad")
                .trigger(Trigger.AvailableNow())
                .putOptions("compression", "UNCOMPRESSED")
                .build();

        // The first query writes the two rows without the override flag; its checkpoint folder is
        // reused by the second query below.
        StreamingQuery streamingQuery = tFileOutputParquet1.start();
        // Waits at most five seconds; the boolean that tells whether the query ended is ignored,
        // so the assertions read whatever was committed by then.
        streamingQuery.awaitTermination(5000);

        // write one more time, overriding the previous output
        ImmutableTFileOutputParquet tFileOutputParquet2 = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .isOverride(true)
                .putOptions("checkpointLocation", checkpointPath + "/testLoad")
                .trigger(Trigger.AvailableNow())
                .putOptions("compression", "UNCOMPRESSED")
                .build();

        // The second query writes the same input to the same path with isOverride set, so the
        // folder is expected to hold only one run's output.
        StreamingQuery streamingQuery2 = tFileOutputParquet2.start();
        streamingQuery2.awaitTermination(5000);

        // read result from disk
        Dataset<Row> outputData = sparkSession
                .read()
                .parquet(outputPath);

        // test result
        List<Row> dataList = outputData.collectAsList();
        // Two rows means the first run's rows were replaced rather than added to: 2 rows per run,
        // one run left. The append test expects 4 for the same input.
        assertEquals(2, dataList.size());

    }

    /**
     * Checks that enabling the UTC override for dates does not turn a null timestamp into a value
     * or make the write fail.
     */
    @Test
    void nullTimestampStaysNullWhenDatesAreOverriddenWithUtc() throws Exception {
        SparkSession sparkSession = TestData.SPARK.sparkSession();
        // Passes a relative-style string from the temp folder; the path is only used as given for
        // both writing and reading.
        String outputPath = testWorkingFolder.resolve("utc").toString();
        // One row with an Integer id and a null Timestamp, built with the TestUtil helpers instead
        // of the full-schema builder.
        Dataset<Row> input = TestUtil.fixedStream(sparkSession, Arrays.asList(RowFactory.create(1, null)),
                TestUtil.field("id", "java.lang.Integer"), TestUtil.field("ts", "java.sql.Timestamp"));

        // The query uses AvailableNow, which stops on its own once all current input is processed.
        // That is why the call without a timeout returns here.
        ImmutableTFileOutputParquet.builder().sparkSession(sparkSession).path(outputPath).input(input)
                .overrideDatesTZwithUTC(true).trigger(Trigger.AvailableNow())
                .putOptions("checkpointLocation", testWorkingFolder.resolve("utcCheckpoint").toString())
                .build().start().awaitTermination();

        // Row equality in Spark compares field values, so the read-back row must be exactly (1,
        // null) for this to pass.
        assertEquals(Arrays.asList(RowFactory.create(1, null)), sparkSession.read().parquet(outputPath).collectAsList());
    }

    /**
     * same test as basic, but with append mode
     *
     * @throws Exception
     */
    @Test
    void testFileOutputParquet_append() throws Exception {
        // Same flow as the override test, but the second query leaves isOverride unset, so both
        // runs' rows are expected to stay.
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        String outputPath = testWorkingFolder.resolve("testFileOutputParquet_append").toAbsolutePath().toString();
        // The checkpoint base is the same folder as the output; the actual checkpoint goes into
        // its testLoad sub-folder.
        String checkpointPath = testWorkingFolder.resolve("testFileOutputParquet_append").toAbsolutePath().toString();

        // Same two all-types rows as in the override test, so each run contributes two records.
        Dataset<Row> dsRow1 = ImmutableTFixedFlowStreamInput.builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypes)
                .sparkSession(sparkSession)
                .duplicateRowsBy(1)
                .rows(Arrays.asList(
                        RowFactory
                                .create(Byte.parseByte("1"), Short.parseShort("1"), 1, Long.parseLong("1"),
                                        Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "abc",
                                        "Hello".getBytes(), true, new Date(
                                        TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()),
                                        new Timestamp(
                                                TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00")
                                                        .getTime())),
                        RowFactory
                                .create(Byte.parseByte("1"), Short.parseShort("1"), 2, Long.parseLong("1"),
                                        Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "xyz",
                                        "Hello".getBytes(), false, new Date(
                                        TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00").getTime()),
                                        new Timestamp(
                                                TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00")
                                                        .getTime()))
                ))
                .putOptions("rowsPerBatch", "1")
                .build()
                .load();

        // write the first time
        ImmutableTFileOutputParquet tFileOutputParquet1 = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .putOptions("checkpointLocation", checkpointPath + "/testLoad")
                .trigger(Trigger.AvailableNow())
                .putOptions("compression", "UNCOMPRESSED")
                .build();

        // First run writes two rows into the output folder.
        StreamingQuery streamingQuery = tFileOutputParquet1.start();
        // Waits up to five seconds without checking whether the query really finished.
        streamingQuery.awaitTermination(5000);

        // write one more time, appending to the previous output
        ImmutableTFileOutputParquet tFileOutputParquet2 = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(dsRow1)
                .putOptions("checkpointLocation", checkpointPath + "/testLoad")
                .trigger(Trigger.AvailableNow())
                .putOptions("compression", "UNCOMPRESSED")
                .build();

        // Second run targets the same path and checkpoint without the override flag.
        StreamingQuery streamingQuery2 = tFileOutputParquet2.start();
        streamingQuery2.awaitTermination(5000);

        // read result from disk
        Dataset<Row> outputData = sparkSession
                .read()
                .parquet(outputPath);

        // test result
        List<Row> dataList = outputData.collectAsList();
        // Four rows is 2 rows × 2 runs, showing that the second run added to the first instead of
        // replacing it.
        assertEquals(4, dataList.size());

    }

    /**
     * simple read parquet file, write parquet file.
     *
     * @throws Exception
     */
    @Test
    void testFileOutputParquet_basic() throws Exception {

        // Reads a Parquet resource through ImmutableTFileInputParquet as a stream, writes it out
        // and compares the printed rows with fixed strings.
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // Expected Row.toString text for the two records in the resource file, in file order. The
        // timestamp field prints as 12:00:00 only because the default zone is UTC when the rows
        // print.
        ArrayList<String> referenceList = new ArrayList<>();
        referenceList
                .add("[true,1,123,2020-06-05,2020-06-05 12:00:00.0,1.0,1.0,1,1,1,abc,a]");
        referenceList
                .add("[false,9,789,2020-06-06,2020-06-06 12:00:00.0,9.0,9.0,9,9,9,xyz,z]");

        // Resolves the bundled resource to a file path; requireNonNull fails fast with a
        // NullPointerException if the resource is missing from the test classpath.
        Path sourceFile = Paths
                .get(Objects.requireNonNull(getClass().getResource("/datafiles/parquet/testFile_1.parquet")).toURI());
        // The resource is copied into the temp folder so the input reads a private folder holding
        // just this one file.
        Path targetFile = testWorkingFolder.resolve("datafiles/parquet/testFile_1.parquet");
        Files.createDirectories(targetFile.getParent());
        Files.copy(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);

        // The input is given the folder, with a trailing separator, rather than the file itself.
        String parquetPath = testWorkingFolder.resolve("datafiles").resolve("parquet").toAbsolutePath()
                + File.separator;

        String checkpointPath = testWorkingFolder.resolve("checkpoint").toAbsolutePath().toString();

        // Sets the JVM default zone to UTC before reading, so the timestamps print as in
        // referenceList. This test does not restore the previous zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The schema comes from the field-description list in TestUtil, and the read returns a
        // streaming Dataset over the copied folder.
        Dataset<Row> parquetFileTFileInputParquet = ImmutableTFileInputParquet.builder().sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(parquetPath)
                .build()
                .read();

        // The writer gets a ProcessingTime trigger, so the query keeps polling every second
        // instead of ending by itself.
        ImmutableTFileOutputParquet immutableTFileOutputParquet = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(testWorkingFolder.resolve("output").toAbsolutePath().toString())
                .input(parquetFileTFileInputParquet)
                .putOptions("checkpointLocation", checkpointPath + "/testLoad")
                .trigger(Trigger.ProcessingTime("1 second"))
                .build();

        // With a ProcessingTime trigger the query does not stop, so the five-second wait always
        // runs out. It must be long enough for the first micro-batch to commit.
        StreamingQuery streamingQuery = immutableTFileOutputParquet.start();
        streamingQuery.awaitTermination(5000);

        // Reads back with the input's schema, so column order and types match the input and the
        // strings compare field by field.
        Dataset<Row> outputData = sparkSession.read()
                .schema(parquetFileTFileInputParquet.schema())
                .parquet(testWorkingFolder.resolve("output").toAbsolutePath().toString());

        List<Row> dataList = outputData.collectAsList();
        // Both records of the source file must have been written.
        assertEquals(2, dataList.size());

        // Checks by position; this relies on the batch read returning rows in the order they were
        // written to the single source file.
        assertEquals(referenceList.get(0), dataList.get(0).toString());
        assertEquals(referenceList.get(1), dataList.get(1).toString());

    }

    @Test
    void testFileOutputParquet_sort() throws Exception {
        // Hadoop reads hadoop.home.dir to find its helper binaries on Windows. It is set before
        // the session is obtained from the shared test data.
        System.setProperty("hadoop.home.dir", new File("src/test/resources/winutils/").getAbsolutePath());
        SparkSession sparkSession = TestData.SPARK.sparkSession();


        ArrayList<String> referenceList = new ArrayList<>();
        // Same two records as the basic test, but with the fields in alphabetical column-name
        // order, as sortColumnsAlphabetically should produce.
        referenceList
                .add("[true,1,a,2020-06-05,1.0,1.0,1,1,1,abc,2020-06-05 12:00:00.0,123]");
        referenceList
                .add("[false,9,z,2020-06-06,9.0,9.0,9,9,9,xyz,2020-06-06 12:00:00.0,789]");

        Path sourceFile = Paths
                .get(Objects.requireNonNull(getClass().getResource("/datafiles/parquet/testFile_1.parquet")).toURI());
        Path targetFile = testWorkingFolder.resolve("datafiles/parquet/testFile_1.parquet");
        Files.createDirectories(targetFile.getParent());
        Files.copy(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);

        String parquetPath = testWorkingFolder.resolve("datafiles").resolve("parquet").toAbsolutePath()
                + File.separator;

        String checkpointPath = testWorkingFolder.resolve("checkpoint").toAbsolutePath().toString();

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Same streaming input as the basic test, over the same copied resource.
        Dataset<Row> parquetFileTFileInputParquet = ImmutableTFileInputParquet.builder().sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(parquetPath)
                .build()
                .read();

        // Enables alphabetical column sorting and uses AvailableNow, so the query ends after the
        // current input.
        ImmutableTFileOutputParquet immutableTFileOutputParquet = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(testWorkingFolder.resolve("output").toAbsolutePath().toString())
                .input(parquetFileTFileInputParquet)
                .putOptions("checkpointLocation", checkpointPath + "/testLoad")
                .sortColumnsAlphabetically(true)
                .trigger(Trigger.AvailableNow())
                .build();

        StreamingQuery streamingQuery = immutableTFileOutputParquet.start();
        streamingQuery.awaitTermination(5000);

        // Reads back without a schema, so the columns come back in the order stored in the Parquet
        // files, which is what the next check inspects.
        Dataset<Row> outputData = sparkSession.read()
                .parquet(testWorkingFolder.resolve("output").toAbsolutePath().toString());
        String[] columnsToCheck = outputData.columns();
        // Clones before sorting so the array in the output's order stays untouched for the
        // comparison.
        String[] columnsSorted = outputData.columns().clone();
        // String sort is by UTF-16 code units, so upper-case letters sort before lower-case ones.
        java.util.Arrays.sort(columnsSorted);
        // Passes only if the stored column order is already sorted.
        Assertions.assertArrayEquals(columnsSorted, columnsToCheck);

        List<Row> dataList = outputData.collectAsList();
        assertEquals(2, dataList.size());

        assertEquals(referenceList.get(0), dataList.get(0).toString());
        assertEquals(referenceList.get(1), dataList.get(1).toString());
    }

    /**
     * Test partition by one column
     */
    @Test
    void testFileOutputParquet_partition() throws Exception {
        // Writes the resource data partitioned by one column and checks the folder layout and the
        // row split.
        System.setProperty("hadoop.home.dir", new File("src/test/resources/winutils/").getAbsolutePath());
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        Path sourceFile = Paths
                .get(Objects.requireNonNull(getClass().getResource("/datafiles/parquet/testFile_1.parquet")).toURI());
        Path targetFile = testWorkingFolder.resolve("datafiles/parquet/testFile_1.parquet");
        Files.createDirectories(targetFile.getParent());
        Files.copy(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);

        String parquetPath = testWorkingFolder.resolve("datafiles").resolve("parquet").toAbsolutePath()
                + File.separator;

        String checkpointPath = testWorkingFolder.resolve("checkpoint").toAbsolutePath().toString();

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Dataset<Row> parquetFileTFileInputParquet = ImmutableTFileInputParquet.builder().sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(parquetPath)
                .build()
                .read();

        // Partitions by t_Boolean. The source has one true and one false record, so two partition
        // folders are expected.
        ImmutableTFileOutputParquet immutableTFileOutputParquet = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(testWorkingFolder.resolve("output").toAbsolutePath().toString())
                .input(parquetFileTFileInputParquet)
                .putOptions("checkpointLocation", checkpointPath + "/testPartition")
                .partitionColumns(new String[] { "t_Boolean" })
                .trigger(Trigger.AvailableNow())
                .build();

        StreamingQuery streamingQuery = immutableTFileOutputParquet.start();
        streamingQuery.awaitTermination(5000);

        // The output path is kept as a Path for the file-system checks that follow.
        Path outputPath = testWorkingFolder.resolve("output");

        // Check that partition directories are created (t_Boolean=true/false)
        Path truePartition = outputPath.resolve("t_Boolean=true");
        Path falsePartition = outputPath.resolve("t_Boolean=false");

        // Spark names partition folders column=value, so these exact names must exist directly
        // under the output folder.
        Assertions.assertTrue(Files.exists(truePartition), "Partition directory t_Boolean=true should exist");
        Assertions.assertTrue(Files.exists(falsePartition), "Partition directory t_Boolean=false should exist");

        // Check that there are parquet files in each partition directory
        try (java.util.stream.Stream<Path> truePartitionStream = Files.list(truePartition)) {
            // Files.list is lazy and holds a directory handle, hence the try-with-resources.
            // anyMatch only needs one .parquet data file per partition.
            Assertions.assertTrue(truePartitionStream.anyMatch(p -> p.toString().endsWith(".parquet")),
                    "True partition should contain parquet files");
        }

        try (java.util.stream.Stream<Path> falsePartitionStream = Files.list(falsePartition)) {
            Assertions.assertTrue(falsePartitionStream.anyMatch(p -> p.toString().endsWith(".parquet")),
                    "False partition should contain parquet files");
        }

        // Read back the partitioned data to verify content
        Dataset<Row> outputData = sparkSession
                .read()
                .parquet(outputPath.toAbsolutePath().toString());

        // Verify that we can read the data back
        List<Row> dataList = outputData.collectAsList();
        // Reading the root folder merges the partitions back, so the total equals the source's two
        // records.
        assertEquals(2, dataList.size());

        // Verify partition column values
        Dataset<Row> truePartitionData = sparkSession.read().parquet(truePartition.toAbsolutePath().toString());
        // Reading one partition folder directly returns only the rows stored under it.
        Dataset<Row> falsePartitionData = sparkSession.read().parquet(falsePartition.toAbsolutePath().toString());

        // One row per partition, matching the one true and one false record in the source.
        Assertions.assertEquals(1, truePartitionData.count());
        Assertions.assertEquals(1, falsePartitionData.count());
    }

    /**
     * Test partition by multiple columns
     */
    @Test
    void testFileOutputParquet_multipartition() throws Exception {
        // Same setup as the single-column partition test, but with two partition columns and a
        // ProcessingTime trigger.
        System.setProperty("hadoop.home.dir", new File("src/test/resources/winutils/").getAbsolutePath());
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        Path sourceFile = Paths
                .get(Objects.requireNonNull(getClass().getResource("/datafiles/parquet/testFile_1.parquet")).toURI());
        Path targetFile = testWorkingFolder.resolve("datafiles/parquet/testFile_1.parquet");
        Files.createDirectories(targetFile.getParent());
        Files.copy(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);

        String parquetPath = testWorkingFolder.resolve("datafiles").resolve("parquet").toAbsolutePath()
                + File.separator;

        String checkpointPath = testWorkingFolder.resolve("checkpoint").toAbsolutePath().toString();

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Dataset<Row> parquetFileTFileInputParquet = ImmutableTFileInputParquet.builder().sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(parquetPath)
                .build()
                .read();

        // Partitions by t_Boolean and then t_Byte, which gives nested column=value folders, one
        // level per column.
        ImmutableTFileOutputParquet immutableTFileOutputParquet = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(testWorkingFolder.resolve("output").toAbsolutePath().toString())
                .input(parquetFileTFileInputParquet)
                .putOptions("checkpointLocation", checkpointPath + "/testMultiPartition")
                .partitionColumns(new String[] { "t_Boolean", "t_Byte" })
                .trigger(Trigger.ProcessingTime("1 second"))
                .build();

        StreamingQuery streamingQuery = immutableTFileOutputParquet.start();
        streamingQuery.awaitTermination(5000);

        Path outputPath = testWorkingFolder.resolve("output");

        // Check that nested partition directories (name=value) are created
        List<Path> partitionDirs;
        // Files.walk descends into sub-folders, so folders from both partition levels are counted;
        // the stream is closed by try-with-resources.
        try (java.util.stream.Stream<Path> walkStream = Files.walk(outputPath)) {
            // Keeps only folders whose own name has '=', which excludes the output root and any
            // other folders without it.
            partitionDirs = walkStream
                    .filter(Files::isDirectory)
                    .filter(p -> p.getFileName().toString().contains("="))
                    .toList();
        }

        // Only requires at least two partition folders, so the exact nesting count is not pinned
        // down.
        Assertions.assertTrue(partitionDirs.size() >= 2, "Should have partition directories");

        // Verify we can read back the partitioned data
        Dataset<Row> outputData = sparkSession
                .read()
                .parquet(outputPath.toAbsolutePath().toString());

        // Should have 2 records (matching the test file size)
        Assertions.assertEquals(2, outputData.count());
    }

    /**
     * Writes with the UTC override while the JVM zone is GMT+2, then reads in UTC to see how
     * timestamps were shifted.
     */
    @Test
    void testFileOutputParquet_forceUtc() throws Exception {
        // Force timezone to GMT+2 (non-UTC)
        String originalTimeZone = TimeZone.getDefault().getID();
        // The zone is changed before the session and the read are set up, so the write runs under
        // GMT+2. The original ID is saved above for the finally block.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+2"));

        System.setProperty("hadoop.home.dir", new File("src/test/resources/winutils/").getAbsolutePath());
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        ArrayList<String> referenceList = new ArrayList<>();
        // Same records as the basic test, but the timestamps print as 14:00 instead of 12:00: a
        // two-hour shift that equals the GMT+2 offset.
        referenceList.add("[true,1,123,2020-06-05,2020-06-05 14:00:00.0,1.0,1.0,1,1,1,abc,a]");
        referenceList.add("[false,9,789,2020-06-06,2020-06-06 14:00:00.0,9.0,9.0,9,9,9,xyz,z]");

        // The try/finally restores the original default zone even when an assertion fails, so
        // later tests do not run in GMT+2 or UTC.
        try {
            Path sourceFile = Paths.get(
                    Objects.requireNonNull(getClass().getResource("/datafiles/parquet/testFile_1.parquet")).toURI());
            Path targetFile = testWorkingFolder.resolve("datafiles/parquet/testFile_1.parquet");
            Files.createDirectories(targetFile.getParent());
            Files.copy(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);

            String parquetPath = testWorkingFolder.resolve("datafiles").resolve("parquet").toAbsolutePath()
                    + File.separator;
            String checkpointPath = testWorkingFolder.resolve("checkpoint").toAbsolutePath().toString();

            Dataset<Row> parquetFileTFileInputParquet = ImmutableTFileInputParquet.builder().sparkSession(sparkSession)
                    .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                    .addPaths(parquetPath)
                    .build()
                    .read();

            // Same writer as the basic test, with overrideDatesTZwithUTC enabled.
            ImmutableTFileOutputParquet immutableTFileOutputParquet = ImmutableTFileOutputParquet.builder()
                    .sparkSession(sparkSession)
                    .path(testWorkingFolder.resolve("output").toAbsolutePath().toString())
                    .input(parquetFileTFileInputParquet)
                    .putOptions("checkpointLocation", checkpointPath + "/testLoad")
                    .trigger(Trigger.ProcessingTime("1 second"))
                    .overrideDatesTZwithUTC(true)
                    .build();

            StreamingQuery streamingQuery = immutableTFileOutputParquet.start();
            // The ProcessingTime query keeps running, so this wait always uses the full five
            // seconds.
            streamingQuery.awaitTermination(5000);

            // Switches to UTC only for reading and printing, so the rows are shown in UTC while
            // they were written under GMT+2.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            Dataset<Row> outputData = sparkSession.read()
                    .schema(parquetFileTFileInputParquet.schema())
                    .parquet(testWorkingFolder.resolve("output").toAbsolutePath().toString());

            // Both source records must be present before the string checks.
            List<Row> dataList = outputData.collectAsList();
            assertEquals(2, dataList.size());

            System.out.println("Expected: " + referenceList.get(0));
            System.out.println("Actual:   " + dataList.get(0).toString());
            // Compares by position with the 14:00 expectations; the printed Expected/Actual lines
            // above show the difference when this fails.
            assertEquals(referenceList.get(0), dataList.get(0).toString());
            assertEquals(referenceList.get(1), dataList.get(1).toString());
        } finally {
            // Restore original timezone
            TimeZone.setDefault(TimeZone.getTimeZone(originalTimeZone));
        }
    }
}
