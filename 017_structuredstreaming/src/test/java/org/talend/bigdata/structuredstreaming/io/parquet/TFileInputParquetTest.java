/*
 * Tests the streaming Parquet reader both end to end and through its helper methods. The read
 * tests copy a Parquet resource into a per-test temporary folder, build a reader, drain its stream
 * into a Spark in-memory table and compare the rows or schema. Other tests call isPartitioned,
 * buildAlignedSchema and reorderToUserSchema directly on hand-built schemas that differ only in
 * where t_Integer sits. Two tests write streaming output with the Parquet writer, one partitioned
 * and one not, then read it back to check column order and values. The rest cover schema inference
 * and its retry loop, the latter through a nested implementation whose inference results are
 * scripted and whose calls are counted.
 */
package org.talend.bigdata.structuredstreaming.io.parquet;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.Trigger;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.common.testutils.TestUtils;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;
import org.talend.bigdata.structuredstreaming.technical.tfixedflowstreaminput.ImmutableTFixedFlowStreamInput;
import org.talend.bigdata.structuredstreaming.utils.TestUtil;

/**
 * All tests take the same SparkSession from TestData, so anything registered in it, such as
 * memory-sink tables, is visible across tests; each streaming test therefore gives its query its
 * own name.
 */
class TFileInputParquetTest {

    /**
     * Hadoop reads this system property to find its home directory; the file-reading tests point
     * it at the bundled winutils folder before touching the file system.
     */
    private static final String HADOOP_HOME_DIR_PROPERTY = "hadoop.home.dir";
    private static final String WINUTILS_PATH = "src/test/resources/winutils/";
    /**
     * Relative resource path of the two-row Parquet file; it is copied into the temp folder and
     * read back from the datafiles/parquet directory under it.
     */
    private static final String TEST_PARQUET_RESOURCE = "datafiles/parquet/testFile_1.parquet";

    /**
     * Joined with PARQUET_DIR as "datafiles/parquet", both when setUp creates the directory and
     * when tests build the read path.
     */
    private static final String DATAFILES_DIR = "datafiles";

    private static final String PARQUET_DIR = "parquet";

    /**
     * Spark's memory sink keeps streamed rows in a table named after the query, which the tests
     * then query with SQL.
     */
    private static final String MEMORY_FORMAT = "memory";
    private static final String APPEND_MODE = "append";

    /**
     * Option key for a streaming query's checkpoint directory; the write and read queries in the
     * round-trip tests each get their own directory.
     */
    private static final String CHECKPOINT_LOCATION = "checkpointLocation";

    /**
     * Path given to readers that the tests never call read() on, plus the retry-test reader, so
     * nothing is ever looked up at it.
     */
    private static final String DUMMY_PATH = "/dummy/path";

    // Column names
    private static final String INTEGER_COLUMN = "IntegerColumn";

    private static final String STRING_COLUMN = "StringColumn";

    private static final String BOOLEAN_COLUMN = "BooleanColumn";

    // Column names matching TestUtil.immutableSchemaStructureFieldDescriptionList order
    // Used by partitioner tests to build schemas in source vs user order
    private static final String T_BOOLEAN = "t_Boolean";

    /**
     * The T_ constants are listed in the same order as createUserOrderSchema; only T_INTEGER
     * changes position in createPartitionedOrderSchema.
     */
    private static final String T_BYTE = "t_Byte";

    private static final String T_BYTE_ARRAY = "t_byteArray";

    private static final String T_DATE = "t_Date";

    private static final String T_TIMESTAMP = "t_TimeStamp";

    private static final String T_DOUBLE = "t_Double";

    private static final String T_FLOAT = "t_Float";

    private static final String T_INTEGER = "t_Integer";

    private static final String T_LONG = "t_Long";

    private static final String T_SHORT = "t_Short";

    private static final String T_STRING = "t_String";

    private static final String T_CHAR = "t_Char";

    /**
     * JUnit injects a fresh directory into this field for each test and removes it afterwards, so
     * files and checkpoints do not leak between tests.
     */
    @TempDir
    Path testWorkingFolder;

    @BeforeEach
    void setUp() throws Exception {
        // Creates datafiles/parquet inside the fresh temp folder before every test, ready for the
        // copied resource file.
        final Path parquetDir = testWorkingFolder.resolve(DATAFILES_DIR + "/" + PARQUET_DIR + "/");
        TestUtil.createTempDirectory(parquetDir);
    }

    @Test
    void testParquetFileInput() throws Exception {
        // Needs to be set before the first Hadoop file-system access in this test; the same line
        // is repeated in each file-reading test, so none depends on test order.
        System.setProperty(HADOOP_HOME_DIR_PROPERTY, new File(WINUTILS_PATH).getAbsolutePath());
        final SparkSession sparkSession = TestData.SPARK.sparkSession();

        ArrayList<String> referenceList = new ArrayList<>();
        // Each string is Row.toString output: the 12 values in user-schema order, comma-separated
        // inside brackets, with the date and timestamp shown as in the default time zone set
        // below.
        referenceList.add("[true,1,123,2020-06-05,2020-06-05 12:00:00.0,1.0,1.0,1,1,1,abc,a]");
        referenceList.add("[false,9,789,2020-06-06,2020-06-06 12:00:00.0,9.0,9.0,9,9,9,xyz,z]");

        // Resolving an empty path gives the temp folder itself, so the copied resource ends up
        // under datafiles/parquet there, which is where the reader is pointed.
        final Path parquetDir = testWorkingFolder.resolve("");
        TestUtils.getResourceFileUrlInsideTempFolder(TEST_PARQUET_RESOURCE, parquetDir.toString(), getClass());

        // Date and Timestamp values render in the JVM default zone, so pinning it to UTC keeps
        // "2020-06-05 12:00:00.0" in the reference strings stable on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        // The reader takes the user schema from TestUtil and one directory path with a trailing
        // separator; read() returns a streaming Dataset, not a batch one.
        final Dataset<Row> parquetFileTFileInputParquet = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(parquetDir.resolve(DATAFILES_DIR +"/" +PARQUET_DIR).toAbsolutePath() + File.separator)
                .build()
                .read();

        // processAllAvailable blocks until the query has handled every file currently in the
        // directory, so the table holds both rows before the SELECT runs.
        parquetFileTFileInputParquet.writeStream()
                .format(MEMORY_FORMAT)
                .queryName("myTable")
                .outputMode(APPEND_MODE)
                .start()
                .processAllAvailable();

        // The memory sink registered "myTable" in the shared session, so plain SQL can read what
        // the stream produced.
        final List<Row> rowList = sparkSession.sql("SELECT * FROM myTable").collectAsList();

        // The resource holds exactly two rows; a count other than 2 means files were missed or
        // read twice.
        Assertions.assertEquals(2, rowList.size());
        Assertions.assertEquals(referenceList.get(0), rowList.get(0).toString());
        Assertions.assertEquals(referenceList.get(1), rowList.get(1).toString());
    }

    /**
     * Same data and assertions as testParquetFileInput, but with readDatesInLocalTimeZone enabled.
     */
    @Test
    void applyLocalTimezoneIfNeededTest() throws TimeoutException {
        System.setProperty(HADOOP_HOME_DIR_PROPERTY, new File(WINUTILS_PATH).getAbsolutePath());
        final SparkSession sparkSession = TestData.SPARK.sparkSession();

        ArrayList<String> referenceList = new ArrayList<>();
        referenceList.add("[true,1,123,2020-06-05,2020-06-05 12:00:00.0,1.0,1.0,1,1,1,abc,a]");
        referenceList.add("[false,9,789,2020-06-06,2020-06-06 12:00:00.0,9.0,9.0,9,9,9,xyz,z]");

        final Path parquetDir = testWorkingFolder.resolve("");
        TestUtils.getResourceFileUrlInsideTempFolder(TEST_PARQUET_RESOURCE, parquetDir.toString(), getClass());

        // With the default zone set to UTC, a local-zone adjustment has no visible effect, so the
        // same reference strings as in the plain read must match.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        final Dataset<Row> parquetFileTFileInputParquet = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(parquetDir.resolve(DATAFILES_DIR+"/"+PARQUET_DIR).toAbsolutePath() +File.separator)
                .readDatesInLocalTimeZone(true)
                .build()
                .read();

        parquetFileTFileInputParquet.writeStream()
                .format(MEMORY_FORMAT)
                .queryName("myTable2")
                .outputMode(APPEND_MODE)
                .start()
                .processAllAvailable();

        final List<Row> rowList = sparkSession.sql("SELECT * FROM myTable2").collectAsList();

        Assertions.assertEquals(2, rowList.size());
        Assertions.assertEquals(referenceList.get(0), rowList.get(0).toString());
        Assertions.assertEquals(referenceList.get(1), rowList.get(1).toString());
    }

    /**
     * Checks only the resulting schema, so no default time zone is set and no row values are
     * compared.
     */
    @Test
    void testReadWithProcessinTimeWatermarking() throws TimeoutException {
        System.setProperty(HADOOP_HOME_DIR_PROPERTY, new File(WINUTILS_PATH).getAbsolutePath());
        final SparkSession sparkSession = TestData.SPARK.sparkSession();

        final Path parquetDir = testWorkingFolder.resolve("");
        TestUtils.getResourceFileUrlInsideTempFolder(TEST_PARQUET_RESOURCE, parquetDir.toString(), getClass());

        final Dataset<Row> parquetFileTFileInputParquet = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(parquetDir.resolve(DATAFILES_DIR+"/"+PARQUET_DIR).toAbsolutePath() +File.separator)
                .enableWatermarking(StreamReader.WatermarkingType.PROCESSING_TIME)
                .build()
                .read();

        parquetFileTFileInputParquet.writeStream().format(MEMORY_FORMAT).queryName("testReadWithProcessinTimeWatermarking").outputMode(APPEND_MODE).start().processAllAvailable();
        // To ensure the resulting schema is a 13-fields one : 12 schema fields + watermark column added while processingTime based watermarking
        // - & that the column created is named "processing_time"
        final Dataset<Row> data = sparkSession.sql("SELECT * FROM testReadWithProcessinTimeWatermarking");
        final StructType schema = data.schema();
        // 12 user-schema fields plus 1 watermark column gives 13.
        Assertions.assertEquals(13, schema.fields().length);
        Assertions.assertTrue(Arrays.asList(schema.fieldNames()).contains("processing_time"));
    }

    /**
     * Verifies that {@code isPartitioned()} returns {@code false} when the actual Parquet
     * result schema already matches the user-defined field order — no reorder should be applied.
     */
    @Test
    void testIsPartitionedReturnsFalseWhenOrderMatches() {
        // Only the session and the schema comparison are needed here; the reader's path is never
        // opened.
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // Build a schema whose order is identical to user schema descriptions
        StructType sameOrderSchema = createUserOrderSchema();

        // The reader's schema descriptions are TestUtil's list, which has the same names in the
        // same order as sameOrderSchema.
        ImmutableTFileInputParquet reader = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(DUMMY_PATH)
                .build();

        // Order matches user schema — no reorder needed
        Assertions.assertFalse(reader.isPartitioned(sameOrderSchema),
                "isPartitioned must return false when column order matches — no reorder needed");
    }

    /**
     * Verifies that {@code isPartitioned()} returns {@code true} when Spark moved the
     * partition column to the end of the schema.
     */
    @Test
    void testIsPartitionedReturnsTrueWhenPartitionColumnMovedToEnd() {
        // createPartitionedOrderSchema has the same 12 fields as the user schema, with t_Integer
        // moved from position 8 to position 12.
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // t_Integer (partition) moved to end
        StructType partitionedSchema = createPartitionedOrderSchema();

        // Same reader setup as the previous test; only the schema passed to isPartitioned differs.
        ImmutableTFileInputParquet reader = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(DUMMY_PATH)
                .build();

        // Order differs from user schema (partition col at end) — reorder must be applied
        Assertions.assertTrue(reader.isPartitioned(partitionedSchema),
                "isPartitioned must return true when partition column is moved to end by Spark");
    }

    /**
     * Verifies that {@code isPartitioned()} returns {@code false} when no schema field
     * descriptions are configured — nothing to compare against.
     */
    @Test
    void testIsPartitionedReturnsFalseWhenSchemaDescriptionsEmpty() {
        // Covers the edge case where the reader has no user schema at all.
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // Any single-column schema works here; with no descriptions configured there is nothing to
        // compare it against.
        StructType anySchema = DataTypes.createStructType(Collections.singletonList(
                DataTypes.createStructField("col1", DataTypes.IntegerType, true)
        ));

        // No schema descriptions configured
        ImmutableTFileInputParquet reader = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addPaths(DUMMY_PATH)
                .build();

        Assertions.assertFalse(reader.isPartitioned(anySchema),
                "isPartitioned must return false when no schema field descriptions are configured");
    }

    /**
     * Verifies that {@code buildAlignedSchema()} produces column names in Spark's physical
     * (source) order — the order of the schema passed to it.
     *
     * <p>The source schema has the partition column (t_Integer) moved to the end:
     * {@code t_Boolean, t_Byte, t_byteArray, t_Date, t_TimeStamp, t_Double, t_Float, t_Long, t_Short, t_String, t_Char, t_Integer}
     */
    @Test
    void testBuildAlignedSchemaProducesSourceOrderWithUserTypes() {
        // The source schema is the reordered one, so the test can see whether buildAlignedSchema
        // keeps the source order or goes back to user order.
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // Source schema: partition column t_Integer moved to end
        StructType sourceSchema = createPartitionedOrderSchema();

        ImmutableTFileInputParquet reader = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(DUMMY_PATH)
                .build();

        // Works on the schema alone; no Dataset or file is involved.
        StructType aligned = reader.buildAlignedSchema(sourceSchema);

        // Aligned schema must follow Spark source order
        String[] alignedNames = aligned.fieldNames();
        String[] sourceNames = sourceSchema.fieldNames();
        // Element-wise comparison: every one of the 12 names must be in the same position as in
        // sourceSchema, not merely present.
        Assertions.assertArrayEquals(sourceNames, alignedNames,
                "buildAlignedSchema must produce column names in Spark physical (source) order");

        // Partition column (t_Integer) is physically at the end
        Assertions.assertEquals(T_INTEGER, alignedNames[alignedNames.length - 1],
                "Partition column must be at the end of the aligned schema");
    }

    /**
     * Verifies that {@code reorderToUserSchema()} exposes columns in user-defined schema order
     * and preserves values, starting from a schema where the partition column (t_Integer)
     * was moved to the end.
     */
    @Test
    void testReorderToUserSchemaRestoresUserDefinedOrder() {
        // Builds its input in memory, so no Parquet file or streaming query is involved.
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // Physical/source schema: partition column t_Integer moved to end
        StructType alignedSchema = createPartitionedOrderSchema();

        // Build a one-row Dataset whose physical column order follows alignedSchema
        Dataset<Row> alignedDs = sparkSession.createDataFrame(
                List.of(RowFactory.create(
                        true,    // t_Boolean
                        (byte) 1, // t_Byte
                        "abc",    // t_byteArray
                        null,     // t_Date
                        null,     // t_TimeStamp
                        1.0,      // t_Double
                        1.0f,     // t_Float
                        1L,       // t_Long
                        (short) 1,// t_Short
                        "str",    // t_String
                        "c",      // t_Char
                        42        // t_Integer (partition column, moved to end)
                )),
                alignedSchema
        );

        // The reader needs the user schema descriptions, because those give the target column
        // order for reorderToUserSchema.
        ImmutableTFileInputParquet reader = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(DUMMY_PATH)
                .build();

        // Apply the reorder
        Dataset<Row> reordered = reader.reorderToUserSchema(alignedDs);

        // Column names after reorder must match user-defined schema order
        List<String> expectedOrder = TestUtil.immutableSchemaStructureFieldDescriptionList
                .stream()
                .map(ImmutableSchemaFieldDescription::name)
                .toList();

        Assertions.assertArrayEquals(
                expectedOrder.toArray(new String[0]),
                reordered.columns(),
                "reorderToUserSchema must restore columns to the user-defined schema order");

        // Non-null values must be preserved
        Row firstRow = reordered.first();
        // getAs looks the value up by column name, not by position, so 42 being found under
        // t_Integer shows that values followed their names during the reorder.
        Assertions.assertEquals(Integer.valueOf(42), firstRow.<Integer>getAs(T_INTEGER),
                "t_Integer value must be preserved after reorder");
    }

    /**
     * End-to-end test for the {@code isOverride=true} partitioned Parquet read path.
     *
     * <ol>
     *   <li>Write partitioned Parquet with {@code isOverride=true}, {@code partitionColumns={"IntegerColumn"}}.</li>
     *   <li>Read back with {@link ImmutableTFileInputParquet} using the user-defined schema.</li>
     *   <li>Assert that the in-memory table has user-defined column order with correct values.</li>
     * </ol>
     */
    @Test
    void testReadPartitionedParquetWithOverwriteColumnOrderAndValuesAreCorrect() throws Exception {
        // Three separate directories under the temp folder: the written output, the write query's
        // checkpoint and the read query's checkpoint, since two streaming queries cannot share one
        // checkpoint.
        final SparkSession sparkSession = TestData.SPARK.sparkSession();
        final String outputPath = testWorkingFolder.resolve("output_partitioned").toAbsolutePath().toString();
        final String checkpointOut = testWorkingFolder.resolve("checkpoint_out").toAbsolutePath().toString();
        final String checkpointIn = testWorkingFolder.resolve("checkpoint_in").toAbsolutePath().toString();

        // -------------------------------------------------------------------------
        // Step 1: Write partitioned Parquet with isOverride=true
        // -------------------------------------------------------------------------
        final Dataset<Row> inputStream = ImmutableTFixedFlowStreamInput.builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypes)
                .sparkSession(sparkSession)
                .duplicateRowsBy(1)
                .rows(Arrays.asList(
                        RowFactory.create((byte) 1, Short.parseShort("1"), 1, Long.parseLong("1"),
                                Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"),
                                "abc", "Hello".getBytes(), true, null, null),
                        RowFactory.create((byte) 2, Short.parseShort("2"), 2, Long.parseLong("2"),
                                Float.parseFloat("2"), Double.parseDouble("2"), new BigDecimal("2"),
                                "xyz", "World".getBytes(), false, null, null)))
                .putOptions("rowsPerBatch", "1") // Write one row at a time
                .build()
                .load();

        // Partitioning by IntegerColumn makes Spark store that column in directory names, and
        // Spark's reader then puts partition columns after the data columns, which is the order
        // problem this test covers.
        final ImmutableTFileOutputParquet writer = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(inputStream)
                .partitionColumns(new String[] { INTEGER_COLUMN })
                .isOverride(true)
                .putOptions(CHECKPOINT_LOCATION, checkpointOut)
                .trigger(Trigger.AvailableNow())
                .build();

        // Declared outside the try so the finally block can stop a query that started but did not
        // end in time.
        StreamingQuery writeQuery = null;
        try {
            writeQuery = writer.start();
            // With Trigger.AvailableNow the query handles the available input and then ends on its
            // own, so awaitTermination returns true once writing is finished and false after 10
            // seconds otherwise.
            boolean writeFinished = writeQuery.awaitTermination(10000);
            Assertions.assertTrue(writeFinished, "Streaming write did not terminate within the expected timeout");
        } finally {
            // Stop the query if it is still active
            if (writeQuery != null && writeQuery.isActive()) {
                // Stops a query that is still running after a timeout, so it does not keep writing
                // while the read step or later tests run.
                writeQuery.stop();
            }
        }

        // -------------------------------------------------------------------------
        // Step 2: Read back with ImmutableTFileInputParquet using user-defined schema
        // -------------------------------------------------------------------------
        final org.talend.bigdata.structuredstreaming.io.parquet.TFileInputParquet reader = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypes)
                .addPaths(outputPath)
                .build();
        // The reader points at the partitioned output root, so Spark sees the partition
        // directories below it.
        final Dataset<Row> readStream = reader.read();

        // The memory sink and checkpointIn keep the read query apart from the write query's state.
        final StreamingQuery readMemoryQuery = readStream
                .writeStream()
                .format(MEMORY_FORMAT)
                .queryName("testPartitionedRead")
                .outputMode(APPEND_MODE)
                .option(CHECKPOINT_LOCATION, checkpointIn)
                .start();

        try {
            // Stopping in finally ends the read query even if processAllAvailable throws, so it
            // does not keep running in the shared session.
            readMemoryQuery.processAllAvailable();
        } finally {
            readMemoryQuery.stop();
        }

        // -------------------------------------------------------------------------
        // Step 3: Assert — order=user-defined, values=correct (IntegerColumn=1/2)
        // -------------------------------------------------------------------------
        final List<Row> rows = sparkSession.sql("SELECT * FROM testPartitionedRead")
                .orderBy(INTEGER_COLUMN).collectAsList();

        // Re-queried without ordering just to get its columns; ordering does not change column
        // order.
        final Dataset<Row> resultDs = sparkSession.sql("SELECT * FROM testPartitionedRead");
        final String[] actualColumns = resultDs.columns();
        final List<String> expectedColumns = TestUtil.immutableSchemaStructureFieldDescriptionListAllTypes
                .stream().map(ImmutableSchemaFieldDescription::name).toList();
        // Without the reorder, the Spark partition read would end with IntegerColumn, and this
        // array comparison would fail on position.
        Assertions.assertArrayEquals(
                expectedColumns.toArray(new String[0]),
                actualColumns,
                "Column order must match user-defined schema order after partitioned read");

        // Rows were sorted by IntegerColumn above, so index 0 must be the row with value 1, "abc"
        // and true, and index 1 the row with value 2, "xyz" and false.
        Assertions.assertEquals(2, rows.size(), "Should have read exactly 2 rows");
        final Row row1 = rows.get(0);
        // The values are fetched by name, so passing these checks also shows that each column
        // still holds its own data after the reorder.
        Assertions.assertEquals(1, row1.<Integer> getAs(INTEGER_COLUMN).intValue(), INTEGER_COLUMN + " row1");
        Assertions.assertEquals("abc", row1.getAs(STRING_COLUMN), STRING_COLUMN + " row1");
        Assertions.assertEquals(true, row1.<Boolean> getAs(BOOLEAN_COLUMN), BOOLEAN_COLUMN + " row1");
        final Row row2 = rows.get(1);
        Assertions.assertEquals(2, row2.<Integer> getAs(INTEGER_COLUMN).intValue(), INTEGER_COLUMN + " row2");
        Assertions.assertEquals("xyz", row2.getAs(STRING_COLUMN), STRING_COLUMN + " row2");
        Assertions.assertEquals(false, row2.<Boolean> getAs(BOOLEAN_COLUMN), BOOLEAN_COLUMN + " row2");
    }

    /**
     * Verifies that reading a non-partitioned Parquet output keeps the user-defined column order
     * and the written values.
     */
    @Test
    void testReadNonPartitionedParquetNoReorderApplied() throws Exception {
        // Same round trip as the partitioned test but with separate output and checkpoint
        // directories, so the two tests never share files.
        final SparkSession sparkSession = TestData.SPARK.sparkSession();
        final String outputPath = testWorkingFolder.resolve("output_nopartition").toAbsolutePath().toString();
        final String checkpointOut = testWorkingFolder.resolve("checkpoint_nopart_out").toAbsolutePath().toString();
        final String checkpointIn = testWorkingFolder.resolve("checkpoint_nopart_in").toAbsolutePath().toString();

        // The IntegerColumn values 10 and 20 differ from the byte and short values 5 and 6, so a
        // column mix-up would produce a visible mismatch.
        final Dataset<Row> inputStream = ImmutableTFixedFlowStreamInput.builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypes)
                .sparkSession(sparkSession)
                .duplicateRowsBy(1)
                .rows(Arrays.asList(
                        RowFactory.create((byte) 5, Short.parseShort("5"), 10, Long.parseLong("5"),
                                Float.parseFloat("5"), Double.parseDouble("5"), new BigDecimal("5"),
                                "hello", "Data".getBytes(), true, null, null),
                        RowFactory.create((byte) 6, Short.parseShort("6"), 20, Long.parseLong("6"),
                                Float.parseFloat("6"), Double.parseDouble("6"), new BigDecimal("6"),
                                "world", "More".getBytes(), false, null, null)))
                .putOptions("rowsPerBatch", "1") // Write one row at a time
                .build()
                .load();

        // No partition columns are set, so every column stays inside the Parquet files and the
        // read schema should already be in user order.
        final ImmutableTFileOutputParquet writer = ImmutableTFileOutputParquet.builder()
                .sparkSession(sparkSession)
                .path(outputPath)
                .input(inputStream)
                // No partitionColumns, no isOverride — writes a plain, non-partitioned Parquet file
                .putOptions(CHECKPOINT_LOCATION, checkpointOut)
                .trigger(Trigger.AvailableNow())
                .build();

        final StreamingQuery writeQuery = writer.start();
        boolean writeFinished = writeQuery.awaitTermination(10000);
        // On timeout the query is stopped and awaitTermination waits for it to shut down before
        // the test fails, so no writer keeps running into later tests.
        if (!writeFinished) {
            writeQuery.stop();
            writeQuery.awaitTermination();
            Assertions.fail("Streaming write query did not finish within timeout");
        }

        // Read back with the user-defined schema
        final org.talend.bigdata.structuredstreaming.io.parquet.TFileInputParquet reader = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListAllTypes)
                .addPaths(outputPath)
                .build();
        // Same reader configuration as the partitioned test; only the path differs.
        final Dataset<Row> readStream = reader.read();

        final StreamingQuery readQuery = readStream
                .writeStream()
                .format(MEMORY_FORMAT)
                .queryName("testNonPartitionedRead")
                .outputMode(APPEND_MODE)
                .option(CHECKPOINT_LOCATION, checkpointIn)
                .start();
        try {
            // Everything runs inside this try so that both queries are stopped in finally, even
            // when an assertion fails.
            readQuery.processAllAvailable();

            // Sorted by IntegerColumn so that row 0 holds 10 and row 1 holds 20, whatever order
            // the files were read in.
            final List<Row> rows = sparkSession.sql("SELECT * FROM testNonPartitionedRead")
                    .orderBy(INTEGER_COLUMN).collectAsList();

            // Verify column order is user-defined
            final Dataset<Row> resultDs = sparkSession.sql("SELECT * FROM testNonPartitionedRead");
            final List<String> expectedColumns = TestUtil.immutableSchemaStructureFieldDescriptionListAllTypes
                    .stream().map(ImmutableSchemaFieldDescription::name).toList();
            Assertions.assertArrayEquals(expectedColumns.toArray(new String[0]), resultDs.columns(),
                    "Column order must match user-defined schema for non-partitioned read");

            Assertions.assertEquals(2, rows.size(), "Should have read exactly 2 rows");
            // 10 and 20 come from the third value of each input row, which confirms the column
            // mapping, not just the row count.
            Assertions.assertEquals(10, rows.get(0).<Integer> getAs(INTEGER_COLUMN).intValue(), INTEGER_COLUMN + " row1");
            Assertions.assertEquals("hello", rows.get(0).getAs(STRING_COLUMN), STRING_COLUMN + " row1");
            Assertions.assertEquals(20, rows.get(1).<Integer> getAs(INTEGER_COLUMN).intValue(), INTEGER_COLUMN + " row2");
            Assertions.assertEquals("world", rows.get(1).getAs(STRING_COLUMN), STRING_COLUMN + " row2");
        } finally {
            readQuery.stop();
            // Stopping the write query again here covers the path where it finished normally and
            // was never stopped above.
            writeQuery.stop();
        }
    }

    @Test
    void testInferSourceSchemaNonExistentPathReturnsNull() {
        final SparkSession sparkSession = TestData.SPARK.sparkSession();
        // The directory is resolved but never created, so inference runs against a path that does
        // not exist.
        final String nonExistentPath = testWorkingFolder.resolve("missing_infer_source_schema")
                .toAbsolutePath()
                .toString();
        final ImmutableTFileInputParquet reader = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(nonExistentPath)
                .build();

        // Called with the path as an argument, not read from the reader's configured paths.
        final StructType result = reader.inferSourceSchema(nonExistentPath);

        // The expected outcome for a missing path is a null result, not an exception.
        Assertions.assertNull(result, "inferSourceSchema must return null when the source path does not exist");
    }

    @Test
    void testInferSourceSchemaValidParquetPathReturnsNonNullSchema() {
        final SparkSession sparkSession = TestData.SPARK.sparkSession();
        // The test writes its own batch Parquet data so that inference has real files to read,
        // independent of the bundled resource.
        final String parquetPath = testWorkingFolder.resolve("infer_schema_parquet").toAbsolutePath().toString();
        final StructType batchSchema = DataTypes.createStructType(Arrays.asList(
                DataTypes.createStructField("id", DataTypes.IntegerType, false),
                DataTypes.createStructField("name", DataTypes.StringType, true)));
        final Dataset<Row> batchData = sparkSession.createDataFrame(List.of(
                RowFactory.create(1, "Alice"),
                RowFactory.create(2, "Bob")), batchSchema);

        // A batch write creates the directory and its Parquet part files in one call, before any
        // inference runs.
        batchData.write().parquet(parquetPath);

        // No schema descriptions are given, because inferSourceSchema takes its schema from the
        // files only.
        final ImmutableTFileInputParquet reader = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addPaths(parquetPath)
                .build();

        final StructType result = reader.inferSourceSchema(parquetPath);

        Assertions.assertNotNull(result, "inferSourceSchema must return a StructType when Parquet files are present");
        // Two fields, id and name, were written, so the inferred schema must have exactly 2.
        Assertions.assertEquals(2, result.fields().length, "Inferred schema must contain the 2 written fields");
    }

    @Test
    void testInferSourceSchemaWithRetryReturnsSchemaAfterInitialNullAttempts() {
        // Scripted results are null, null, schema: attempts 1 and 2 fail and attempt 3 succeeds,
        // giving 3 inference calls and a sleep only after each of the 2 failures.
        final int expectedInferenceCalls = 3;
        final int expectedSleepCalls = 2;
        final StructType expectedSchema = DataTypes.createStructType(Collections
                .singletonList(DataTypes.createStructField("id", DataTypes.IntegerType, false)));
        // Arrays.asList accepts null elements, whereas List.of throws on null, which matters
        // because the failed attempts are scripted as nulls.
        final RetryAwareReader reader = new RetryAwareReader(Arrays.asList(null, null, expectedSchema));

        // inferSourceSchemaWithRetry is not overridden in RetryAwareReader, so the interface's own
        // retry loop runs against the scripted inferSourceSchema and sleep counter.
        final StructType result = reader.inferSourceSchemaWithRetry(DUMMY_PATH);

        Assertions.assertNotNull(result, "Schema should be returned once inference eventually succeeds");
        Assertions.assertEquals(expectedSchema, result, "Returned schema must match the inferred schema");
        Assertions.assertEquals(expectedInferenceCalls, reader.getInferenceCalls(),
                "Retry loop should stop immediately after the first successful inference");
        Assertions.assertEquals(expectedSleepCalls, reader.getSleepCalls(),
                "Sleep should only happen between failed attempts");
    }

    @Test
    void testInferSourceSchemaWithRetryReturnsNullWhenInferenceNeverSucceeds() {
        // The test expects at most 10 attempts: with 10 failures there are 10 inference calls and
        // 9 sleeps, one between each pair of attempts and none after the last.
        final int expectedInferenceCalls = 10;
        final int expectedSleepCalls = 9;
        final List<StructType> failedAttempts = new ArrayList<>();
        // Fills exactly as many nulls as the expected attempt count, so every call gets a scripted
        // failure.
        for (int i = 0; i < 10; i++) {
            failedAttempts.add(null);
        }
        final RetryAwareReader reader = new RetryAwareReader(failedAttempts);

        final StructType result = reader.inferSourceSchemaWithRetry(DUMMY_PATH);

        // After the last failed attempt the loop returns null rather than throwing.
        Assertions.assertNull(result, "Schema should remain null after all retry attempts fail");
        Assertions.assertEquals(expectedInferenceCalls, reader.getInferenceCalls(),
                "Retry loop should perform the configured maximum number of attempts");
        Assertions.assertEquals(expectedSleepCalls, reader.getSleepCalls(),
                "Sleep should not occur after the final failed attempt");
    }

    /**
     * Field names and order match TestUtil's user schema list; t_byteArray is typed as a string
     * here and in the partitioned variant alike.
     */
    private StructType createUserOrderSchema() {
        return DataTypes.createStructType(Arrays.asList(
                DataTypes.createStructField(T_BOOLEAN, DataTypes.BooleanType, true),
                DataTypes.createStructField(T_BYTE, DataTypes.ByteType, true),
                DataTypes.createStructField(T_BYTE_ARRAY, DataTypes.StringType, true),
                DataTypes.createStructField(T_DATE, DataTypes.DateType, true),
                DataTypes.createStructField(T_TIMESTAMP, DataTypes.TimestampType, true),
                DataTypes.createStructField(T_DOUBLE, DataTypes.DoubleType, true),
                DataTypes.createStructField(T_FLOAT, DataTypes.FloatType, true),
                DataTypes.createStructField(T_INTEGER, DataTypes.IntegerType, true),
                DataTypes.createStructField(T_LONG, DataTypes.LongType, true),
                DataTypes.createStructField(T_SHORT, DataTypes.ShortType, true),
                DataTypes.createStructField(T_STRING, DataTypes.StringType, true),
                DataTypes.createStructField(T_CHAR, DataTypes.StringType, true)));
    }

    /**
     * Builds the user-order schema with the partition column (t_Integer) moved to the end,
     * as Spark places partition columns after the data columns.
     */
    private StructType createPartitionedOrderSchema() {
        // Identical to createUserOrderSchema except that t_Integer is the 12th field instead of
        // the 8th.
        return DataTypes.createStructType(Arrays.asList(
                DataTypes.createStructField(T_BOOLEAN, DataTypes.BooleanType, true),
                DataTypes.createStructField(T_BYTE, DataTypes.ByteType, true),
                DataTypes.createStructField(T_BYTE_ARRAY, DataTypes.StringType, true),
                DataTypes.createStructField(T_DATE, DataTypes.DateType, true),
                DataTypes.createStructField(T_TIMESTAMP, DataTypes.TimestampType, true),
                DataTypes.createStructField(T_DOUBLE, DataTypes.DoubleType, true),
                DataTypes.createStructField(T_FLOAT, DataTypes.FloatType, true),
                DataTypes.createStructField(T_LONG, DataTypes.LongType, true),
                DataTypes.createStructField(T_SHORT, DataTypes.ShortType, true),
                DataTypes.createStructField(T_STRING, DataTypes.StringType, true),
                DataTypes.createStructField(T_CHAR, DataTypes.StringType, true),
                DataTypes.createStructField(T_INTEGER, DataTypes.IntegerType, true)));
    }

    /**
     * Implements TFileInputParquet with scripted inference results and call counters, so the retry
     * loop can be checked without Spark reads; the accessor methods return only what the interface
     * requires.
     */
    private static final class RetryAwareReader implements TFileInputParquet {

        /**
         * Result i is returned on call i; after the list runs out, the last entry is repeated.
         */
        private final List<StructType> inferenceResults;

        /**
         * Incremented after each lookup, so it serves both as the next index and as the total call
         * count read by the test.
         */
        private int inferenceCalls;

        /**
         * Counts calls to sleepBeforeNextSchemaInferenceAttempt; the override does nothing else.
         */
        private int sleepCalls;

        private RetryAwareReader(final List<StructType> inferenceResults) {
            this.inferenceResults = inferenceResults;
        }

        @Override
        public StructType inferSourceSchema(final String sourcePath) {
            final StructType result;
            // An empty script makes every call return null.
            if (inferenceResults.isEmpty()) {
                result = null;
            } else {
                // Clamps to the last index: with 3 entries, call number 5 (inferenceCalls 4) reads
                // index min(4, 2) = 2.
                final int index = Math.min(inferenceCalls, inferenceResults.size() - 1);
                result = inferenceResults.get(index);
            }
            // The increment comes after the lookup, so the first call reads index 0.
            inferenceCalls++;
            return result;
        }

        @Override
        public void sleepBeforeNextSchemaInferenceAttempt() {
            // Only counting here lets the tests check that the loop calls it between attempts and
            // not after the final one.
            sleepCalls++;
        }

        @Override
        public org.apache.spark.sql.SparkSession sparkSession() {
            // Returns the shared session; the retry tests never use it.
            return TestData.SPARK.sparkSession();
        }

        @Override
        public java.util.List<String> paths() {
            // A single path; inferSourceSchemaWithRetry receives its path as an argument in the
            // tests.
            return Collections.singletonList(DUMMY_PATH);
        }

        @Override
        public java.util.List<org.talend.bigdata.common.Component.SchemaFieldDescription> schemaFieldDescriptions() {
            // Empty schema descriptions, as with a reader built without any.
            return Collections.emptyList();
        }

        @Override
        public java.util.Optional<org.talend.bigdata.structuredstreaming.common.input.StreamReader.WatermarkingType> enableWatermarking() {
            // No watermarking, column, delay or format is configured, so each of these optional
            // accessors returns empty.
            return Optional.empty();
        }

        @Override
        public java.util.Optional<String> watermarkColumn() {
            return Optional.empty();
        }

        @Override
        public java.util.Optional<String> watermarkDelay() {
            return Optional.empty();
        }

        @Override
        public java.util.Optional<String> format() {
            return Optional.empty();
        }

        /**
         * Lets the tests compare the number of inference attempts with the expected count.
         */
        private int getInferenceCalls() {
            return inferenceCalls;
        }

        /**
         * Lets the tests check how many pauses happened between attempts.
         */
        private int getSleepCalls() {
            return sleepCalls;
        }
    }
}
