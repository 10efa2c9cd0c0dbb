/*
 * Tests a collect-and-check pipeline in which a mapper turns each Spark Row into one
 * separator-joined string and a writer compares a batch of such strings against a reference list,
 * logging a success message or throwing. End-to-end tests build a parquet or fixed-flow streaming
 * input, wire it with a mapper and a writer into a DataFrame component, start the query, wait up
 * to ten seconds, then inspect captured console lines or the StreamingQueryException message.
 * Other tests call the writer's call(dataset, batchId) or the mapper's call(row) directly, or
 * check builder defaults. One SparkSession is created before all tests and stopped after them,
 * while each test gets its own temporary folder.
 */
package org.talend.bigdata.structuredstreaming.technical.tcollectandcheck;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQueryException;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.common.testutils.TestUtils;
import org.talend.bigdata.structuredstreaming.io.parquet.ImmutableTFileInputParquet;
import org.talend.bigdata.structuredstreaming.technical.tfixedflowstreaminput.ImmutableTFixedFlowStreamInput;
import org.talend.bigdata.structuredstreaming.utils.ConsoleLinesCaptor;
import org.talend.bigdata.structuredstreaming.utils.TestUtil;

public class TCollectAndCheckTest {

    /**
     * Relative folder used both as the resource path of the parquet test file and as the directory
     * read under the temp folder.
     */
    public static final String DATAFILES_PARQUET = "datafiles/parquet";

    /**
     * Passed to every writer built here; the end-to-end tests look for the writer's success
     * message among the captured console lines.
     */
    private static final Logger log = LogManager.getLogger();

    private static SparkSession sparkSession;

    /**
     * JUnit injects a fresh temporary directory for each test and deletes it afterwards, so files
     * placed by one test are not seen by another.
     */
    @TempDir
    Path testWorkingFolder;

    @BeforeAll
    public static void setUpAll() {

        // Must be set before Spark starts touching the Hadoop file system, pointing it at the
        // bundled winutils folder so local file access works on Windows.
        System.setProperty("hadoop.home.dir", new File("src/test/resources/winutils/").getAbsolutePath());
        // A UTC-configured session keeps the rendering of timestamp columns independent of the
        // machine's time zone, which the reference strings depend on.
        sparkSession = TestData.SPARK.sparkSessionWithUTCConf(false);
    }

    @AfterAll
    public static void tearDown() {

        // Runs once after the last test; tests that use TestData.SPARK.sparkSession() directly are
        // not covered by this stop.
        sparkSession.stop();
    }

    @BeforeEach
    void setUp() throws IOException {

        // Runs before each test so the datafiles/parquet folder already exists inside the fresh
        // temp folder when the parquet tests place their file there.
        final Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET + "/");
        TestUtil.createTempDirectory(parquetDir);
    }

    @Test
    void test_collect_check_ok() throws IOException, URISyntaxException {
        // Each reference holds twelve fields joined by ";" in schema column order, and must equal
        // the mapper's output for one row of testFile_1.parquet exactly.
        final ArrayList<String> referenceList = new ArrayList<>();
        referenceList.add("true;1;123;2020-06-05;2020-06-05 12:00:00;1.0;1.0;1;1;1;abc;a");
        referenceList.add("false;9;789;2020-06-06;2020-06-06 12:00:00;9.0;9.0;9;9;9;xyz;z");

        // Sets the JVM-wide default zone, so "2020-06-05 12:00:00" renders the same on any
        // machine; the change persists for later tests in the same JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        // Resolving the empty string yields the temp folder itself.
        final Path parquetDir = testWorkingFolder.resolve("");
        // Makes the bundled parquet resource available under the temp folder at the same relative
        // path that is read just below.
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET + "/testFile_1.parquet", parquetDir.toString(), getClass());
        // Reads the whole directory (note the trailing separator) using the shared field
        // descriptions, so the resulting schema fixes the column order the mapper joins.
        final Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder().sparkSession(sparkSession)
            .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList).addPaths(
                parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator).build().read();

        // The mapper needs the input schema to know which fields to join and in what order.
        final ImmutableTCollectAndCheckMapper tCollectAndCheckMapper = ImmutableTCollectAndCheckMapper.builder().separator(";").schema(inputDataframe.schema()).build();

        // The component name set here is what appears in the success message checked at the end of
        // the test.
        final ImmutableTCollectAndCheckWriter tCollectAndCheckWriter = ImmutableTCollectAndCheckWriter.builder().logger(log).componentName("tCollectAndCheck_1").addAllReferenceDataList(referenceList)
                .build();

        // Connects input, mapper and writer; start() launches the streaming query that runs the
        // mapper and then the writer on each batch.
        final ImmutableTCollectAndCheck.DataFrame tCollectAndCheck = ImmutableTCollectAndCheck.DataFrame.builder().input(inputDataframe)
                .tCollectAndCheckMapper(tCollectAndCheckMapper)
                .tCollectAndCheckWriter(tCollectAndCheckWriter)
                .build();

        // Capture console output to verify logs are correct
        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() ->
        {
            try {
                // The boolean returned by awaitTermination is ignored, so a query still running
                // after ten seconds does not fail the test here; only the later assertions do.
                tCollectAndCheck.start().awaitTermination(10_000);
            } catch (final StreamingQueryException | TimeoutException e) {
                // The lambda cannot throw checked exceptions, so the checked exceptions from start
                // and awaitTermination are wrapped unchecked.
                throw new RuntimeException(e);
            }
        });

        // A lower bound rather than an exact count, since other output may be interleaved with the
        // printed lines.
        Assertions.assertTrue(collectedStringList.size() >= 7, "Expected at least 7 lines but got: " + collectedStringList.size());
        // contains on the list matches a whole captured line, so the printed row must equal the
        // reference string exactly.
        Assertions.assertTrue(collectedStringList.contains(referenceList.get(0)), "Reference data not found: " + referenceList.get(0));
        Assertions.assertTrue(collectedStringList.contains(referenceList.get(1)), "Reference data not found: " + referenceList.get(1));
        // Only a substring check, because the captured line may carry logger prefixes around the
        // message.
        Assertions.assertTrue(collectedStringList.stream().anyMatch(collectedString ->
                collectedString.contains("tCollectAndCheck_1 batch' data is correct")),
            "Success message not found in output");
    }

    @Test
    void test_collect_check_exception_with_unexpected_line() throws IOException, URISyntaxException {
        final ArrayList<String> referenceList = new ArrayList<>();
        // The first reference matches the file's first row, and the second differs in every field
        // from the file's second row.
        referenceList.add("true;1;123;2020-06-05;2020-06-05 12:00:00;1.0;1.0;1;1;1;abc;a");
        // This second line is different from what's in the parquet file
        referenceList.add("false;99;999;2020-12-31;2020-12-31 23:59:59;99.0;99.0;99;99;99;wrong;w");

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        final Path parquetDir = testWorkingFolder.resolve("");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET + "/testFile_1.parquet", parquetDir.toString(), getClass());
        final Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder().sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList).addPaths(
                        parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator).build().read();

        final ImmutableTCollectAndCheckMapper tCollectAndCheckMapper = ImmutableTCollectAndCheckMapper.builder().separator(";").schema(inputDataframe.schema()).build();

        final ImmutableTCollectAndCheckWriter tCollectAndCheckWriter = ImmutableTCollectAndCheckWriter.builder().logger(log).componentName("tCollectAndCheck_1").addAllReferenceDataList(referenceList)
                .build();

        final ImmutableTCollectAndCheck.DataFrame tCollectAndCheck = ImmutableTCollectAndCheck.DataFrame.builder().input(inputDataframe)
                .tCollectAndCheckMapper(tCollectAndCheckMapper)
                .tCollectAndCheckWriter(tCollectAndCheckWriter)
                .build();

        // The writer's failure happens inside a streaming batch and reaches the test as a
        // StreamingQueryException whose message still carries the writer's text.
        final StreamingQueryException streamingQueryException = Assertions.assertThrows(StreamingQueryException.class, () -> tCollectAndCheck.start().awaitTermination(10_000));

        Assertions.assertTrue(streamingQueryException.getMessage().contains("This line was not expected"),
                "Expected exception about unexpected line");
    }

    @Test
    void test_collect_check_exception_with_missing_reference_line() {
        final ArrayList<String> referenceList = new ArrayList<>();
        // Two references against two incoming lines: counts agree, but line1 arrives twice and
        // line2 never, so the failure must come from an unmatched reference rather than a count
        // mismatch.
        referenceList.add("line1");
        referenceList.add("line2");

        // Create mock incoming data in which line2 is missing
        List<String> incomingList = new ArrayList<>();
        incomingList.add("line1");
        incomingList.add("line1");
        // A plain String dataset lets the writer be tested without a mapper or a streaming query.
        Dataset<String> mockDataset = sparkSession.createDataset(incomingList, Encoders.STRING());

        final ImmutableTCollectAndCheckWriter tCollectAndCheckWriter = ImmutableTCollectAndCheckWriter.builder()
            .logger(log)
            .componentName("tCollectAndCheck_1")
            .addAllReferenceDataList(referenceList)
            .build();

        // This should throw an exception because line2 is missing and line1 is duplicated
        final TCollectAndCheckWriter.LogicalException exception = Assertions.assertThrows(TCollectAndCheckWriter.LogicalException.class, () -> tCollectAndCheckWriter.call(mockDataset, 1L));
        Assertions.assertTrue(exception.getMessage().contains("References are missing"),
            "Expected exception about missing reference lines");
    }

    @Test
    void test_collect_check_with_empty_dataset() {
        final ArrayList<String> referenceList = new ArrayList<>();
        referenceList.add("line1");

        // Create empty dataset
        List<String> emptyList = new ArrayList<>();
        // Zero rows against one reference; the test requires no exception, so an empty batch is
        // not reported as a count mismatch.
        Dataset<String> emptyDataset = sparkSession.createDataset(emptyList, Encoders.STRING());

        final ImmutableTCollectAndCheckWriter tCollectAndCheckWriter = ImmutableTCollectAndCheckWriter.builder()
            .logger(log)
            .componentName("tCollectAndCheck_1")
            .addAllReferenceDataList(referenceList)
            .build();

        // Should handle empty dataset gracefully without throwing exception
        Assertions.assertDoesNotThrow(() -> tCollectAndCheckWriter.call(emptyDataset, 1L),
            "Empty dataset should be handled gracefully");
    }

    @Test
    void test_component_name_usage() {
        // Test default component name
        final ImmutableTCollectAndCheckWriter writerWithDefaultName = ImmutableTCollectAndCheckWriter.builder()
            .logger(log)
            .build();

        // With no componentName set on the builder, the value falls back to "TCollectAndCheck".
        Assertions.assertEquals("TCollectAndCheck", writerWithDefaultName.componentName(),
            "Default component name should be TCollectAndCheck");

        // Test custom component name
        final ImmutableTCollectAndCheckWriter writerWithCustomName = ImmutableTCollectAndCheckWriter.builder()
            .logger(log)
            .componentName("tCollectAndCheck_Custom")
            .build();

        Assertions.assertEquals("tCollectAndCheck_Custom", writerWithCustomName.componentName(),
            "Custom component name should be preserved");
    }

    @Test
    void test_mapper_default_separator() {
        // A one-column schema only satisfies the builder; its content plays no part in the
        // separator checks.
        StructType simpleSchema = new StructType()
                .add("name", DataTypes.StringType, true);

        // Test default separator is set to ";"
        final ImmutableTCollectAndCheckMapper mapperWithDefaultSeparator = ImmutableTCollectAndCheckMapper.builder()
                .schema(simpleSchema)
                .build();

        // With no separator set on the builder, ";" is used.
        Assertions.assertEquals(";", mapperWithDefaultSeparator.separator(),
                "Default separator should be semicolon");

        // Test custom separator is preserved
        final ImmutableTCollectAndCheckMapper mapperWithCustomSeparator = ImmutableTCollectAndCheckMapper.builder()
                .schema(simpleSchema)
                .separator(",")
                .build();

        Assertions.assertEquals(",", mapperWithCustomSeparator.separator(),
                "Custom separator should be preserved");
    }

    @Test
    void test_mapper_with_null_or_empty_inputs() {
        StructType testSchema = new StructType()
                .add("col1", DataTypes.StringType, true)
                .add("col2", DataTypes.IntegerType, true);

        final ImmutableTCollectAndCheckMapper mapper = ImmutableTCollectAndCheckMapper.builder()
                .schema(testSchema)
                .build();

        // Test null row returns empty string
        String resultWithNullRow = mapper.call(null);
        Assertions.assertEquals("", resultWithNullRow,
                "Mapper should return empty string for null row");

        // Test empty schema returns empty string
        StructType emptySchema = new StructType();
        final ImmutableTCollectAndCheckMapper mapperWithEmptySchema = ImmutableTCollectAndCheckMapper.builder()
                .schema(emptySchema)
                .build();

        // The row has two values but the schema has none, and the empty result shows the mapper's
        // output follows the schema's fields rather than the row's values.
        Row testRow = RowFactory.create("test", 123);
        String resultWithEmptySchema = mapperWithEmptySchema.call(testRow);
        Assertions.assertEquals("", resultWithEmptySchema,
                "Mapper should return empty string for empty schema");
    }

    @Test
    void test_mapper_with_null_field_value() {
        StructType testSchema = new StructType()
                .add("name", DataTypes.StringType, true)
                .add("age", DataTypes.IntegerType, true)
                .add("city", DataTypes.StringType, true);

        final ImmutableTCollectAndCheckMapper mapper = ImmutableTCollectAndCheckMapper.builder()
                .schema(testSchema)
                .separator(";")
                .build();

        // Test row with null values
        Row rowWithNulls = RowFactory.create("John", null, "NYC");
        // The null in the middle is written as the literal text "null", giving "John;null;NYC"
        // with separators only between fields and none at the end.
        String result = mapper.call(rowWithNulls);

        // Should contain "null" for the null field value
        Assertions.assertTrue(result.contains("null;"),
                "Mapper should output 'null;' for null field values");

        // The expected output should be "John;null;NYC"
        Assertions.assertEquals("John;null;NYC", result,
                "Mapper should handle null values correctly");

        // Test row with all null values
        Row rowAllNulls = RowFactory.create(null, null, null);
        String resultAllNulls = mapper.call(rowAllNulls);
        // Three null fields give two separators: "null;null;null".
        Assertions.assertEquals("null;null;null", resultAllNulls,
                "Mapper should handle all null values correctly");
    }


    @Test
    void test_collect_check_exception_raised_references_greater_than_incoming_data() throws IOException, URISyntaxException {
        // Same setting as in setUpAll, repeated here so this test also works when run on its own.
        System.setProperty("hadoop.home.dir", new File("src/test/resources/winutils/").getAbsolutePath());
        final ArrayList<String> referenceList = new ArrayList<>();
        // Four references, the last two identical, against the two rows in testFile_1.parquet;
        // since 4 differs from 2, the writer reports a line-count mismatch.
        referenceList.add("true;1;123;2020-06-05;2020-06-05 12:00:00;1.0;1.0;1;1;1;abc;a");
        referenceList.add("false;9;789;2020-06-06;2020-06-06 12:00:00;9.0;9.0;9;9;9;xyz;z");
        referenceList.add("false;10;567;2020-07-06;2020-07-06 12:00:00;8.0;8.0;8;8;8;qsd;q");
        referenceList.add("false;10;567;2020-07-06;2020-07-06 12:00:00;8.0;8.0;8;8;8;qsd;q");

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        final Path parquetDir = testWorkingFolder.resolve("");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET + "/testFile_1.parquet", parquetDir.toString(), getClass());
        final Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder().sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList).addPaths(
                        parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator).build().read();

        final ImmutableTCollectAndCheckMapper tCollectAndCheckMapper = ImmutableTCollectAndCheckMapper.builder().separator(";").schema(inputDataframe.schema()).build();

        final ImmutableTCollectAndCheckWriter tCollectAndCheckWriter = ImmutableTCollectAndCheckWriter.builder().logger(log).componentName("tCollectAndCheck_1").addAllReferenceDataList(referenceList)
                .build();

        final ImmutableTCollectAndCheck.DataFrame tCollectAndCheck = ImmutableTCollectAndCheck.DataFrame.builder().input(inputDataframe)
                .tCollectAndCheckMapper(tCollectAndCheckMapper)
                .tCollectAndCheckWriter(tCollectAndCheckWriter)
                .build();

        final StreamingQueryException streamingQueryException = Assertions.assertThrows(StreamingQueryException.class, () -> tCollectAndCheck.start().awaitTermination(10_000));

        // Checks the count-mismatch text, not the unexpected-line text, so the writer must compare
        // counts before it matches individual lines.
        Assertions.assertTrue(streamingQueryException.getMessage().contains("Number of lines do not match"),
                "Expected exception about line count mismatch");
    }


    @Test
    void testFullJobFromTheTalendStudio() throws IOException {

        // Schema fields : name = List<name , type , pattern , isNullable>
        final List<ImmutableSchemaFieldDescription> schemaFieldDescriptionListTFixedFlowStreamInput1Component = new ArrayList<ImmutableSchemaFieldDescription>() ;
        // Each column is described by its type as a fully qualified class string, an empty pattern
        // and a nullable flag; all three columns are strings.
        schemaFieldDescriptionListTFixedFlowStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("newColumn").type("org.apache.spark.sql.types.DataTypes.StringType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("newColumn1").type("org.apache.spark.sql.types.DataTypes.StringType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("newColumn2").type("org.apache.spark.sql.types.DataTypes.StringType").pattern("").isNullable(true).build());

        // Uses TestData.SPARK.sparkSession() rather than the shared field, so this session is not
        // the one stopped in tearDown.
        final Dataset<Row> dsRow1 = ImmutableTFixedFlowStreamInput.builder()
                .addAllSchemaFieldDescriptions(schemaFieldDescriptionListTFixedFlowStreamInput1Component)
                .sparkSession(TestData.SPARK.sparkSession())
                .duplicateRowsBy(1)
                .rows(
                Arrays.asList(
                RowFactory.create("newLine 1","test 1","second test 1"),
                RowFactory.create("newLine 2","test 2","second test 2"),
                RowFactory.create("newLine 3","test 3","second test 3")
            )
        ).putOptions("rowsPerBatch","1").build().load();

        // The "|" separator here must match the one used in the reference strings below, or no
        // line would compare equal.
        final ImmutableTCollectAndCheckMapper tCollectAndCheckMapperTCollectAndCheck1 = ImmutableTCollectAndCheckMapper.builder().separator("|").schema(dsRow1.schema()).build();

        // The three references equal the three fixed rows joined by "|" in schema order.
        final ImmutableTCollectAndCheckWriter tCollectAndCheckWriterTCollectAndCheck1 = ImmutableTCollectAndCheckWriter.builder().logger(log).componentName("tCollectAndCheck_1Component")
                .addAllReferenceDataList(Arrays.asList(
                    "newLine 1|test 1|second test 1",
                    "newLine 2|test 2|second test 2",
                    "newLine 3|test 3|second test 3"
                ))
                .build();

        final ImmutableTCollectAndCheck.DataFrame tCollectAndCheck1Component = ImmutableTCollectAndCheck.DataFrame.builder().input(dsRow1)
                .tCollectAndCheckMapper(tCollectAndCheckMapperTCollectAndCheck1)
                .tCollectAndCheckWriter(tCollectAndCheckWriterTCollectAndCheck1)
                .build();

        // Capture console output to verify logs are correct
        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() ->
        {
            try {
                // As in the first end-to-end test, the timeout result is ignored and any checked
                // exception is wrapped.
                tCollectAndCheck1Component.start().awaitTermination(10_000);
            } catch (final StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // Three rows give at least three printed lines; the bound stays loose because other output
        // may be captured as well.
        Assertions.assertTrue(collectedStringList.size() >= 3, "Expected at least 3 lines but got: " + collectedStringList.size());
        Assertions.assertTrue(collectedStringList.contains("newLine 1|test 1|second test 1"), "Reference data not found: newLine 1|test 1|second test 1");
        Assertions.assertTrue(collectedStringList.contains("newLine 2|test 2|second test 2"), "Reference data not found: newLine 2|test 2|second test 2");
        Assertions.assertTrue(collectedStringList.contains("newLine 3|test 3|second test 3"), "Reference data not found: newLine 3|test 3|second test 3");
        // The success message includes this component's own name, "tCollectAndCheck_1Component".
        Assertions.assertTrue(collectedStringList.stream().anyMatch(collectedString ->
                        collectedString.contains("tCollectAndCheck_1Component batch' data is correct")),
                "Success message not found in output"
        );

    }




}
