/*
 * Exercises the row-logging component end to end. Most tests either copy a Parquet fixture into a
 * JUnit temp folder, or write rows from a Spark SQL query and read them back as a file stream.
 * They then chain the input Dataset, a logger mode, an ImmutableTLogRowForEachBatchWriter and an
 * ImmutableTLogRow.Dataframe, start the streaming query, and compare the console output that
 * ConsoleLinesCaptor records while it runs. Basic mode is captured as one entry per row, while the
 * table and vertical modes are captured as whole multi-line blocks. One SparkSession is shared by
 * every test; it is built once, after the JVM default time zone is set to UTC, and the expected
 * timestamps assume that zone. After each test any query still active is stopped, and a few tests
 * skip streaming and call the mode's log or getFormattedValue directly on batch Datasets.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.StreamingQueryException;
import org.apache.spark.sql.types.StructField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.common.testutils.TestUtils;
import org.talend.bigdata.structuredstreaming.io.parquet.ImmutableTFileInputParquet;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.mode.ImmutableBasicLoggerMode;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.mode.ImmutableTableLoggerMode;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.mode.ImmutableVerticalTableLoggerMode;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.mode.VerticalTableLoggerMode;
import org.talend.bigdata.structuredstreaming.utils.ConsoleLinesCaptor;
import org.talend.bigdata.structuredstreaming.utils.TestUtil;

/**
 * Each test builds a fresh pipeline but reuses the static session, so the tests depend on tearDown
 * stopping leftover queries and on the time zone being put back after the one test that changes
 * it.
 */
public class TLogRowTest {



    /**
     * Relative folder used twice in most tests: as the classpath prefix of the fixture resources,
     * and as the folder beneath the copy target that the Parquet reader is pointed at.
     */
    public static final String DATAFILES_PARQUET = "datafiles/parquet";
    /**
     * Static because it is created in the static setupAll and stopped in the static tearDownAll;
     * every test method reads the same instance from here.
     */
    private static SparkSession sparkSession;

    /**
     * With JUnit's default per-method lifecycle this instance field receives a new empty directory
     * for every test, so files copied or written by one test are not read by another.
     */
    @TempDir
    Path testWorkingFolder;


    /**
     * Captured when the test instance is constructed; under the default per-method lifecycle that
     * happens after setupAll has run, so this holds the UTC zone and restoring it puts later tests
     * back on UTC.
     */
    TimeZone originalTZ = TimeZone.getDefault();

    /**
     * The default zone is set before the session is created, so the session and any code that
     * reads the JVM default zone see UTC from the first test on.
     */
    @BeforeAll
    static  void setupAll(){
        // Run the tests with UTC as the default time zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Hadoop reads hadoop.home.dir to locate its native helper binaries; pointing it at the
        // bundled winutils folder lets Spark's local file access run on Windows.
        System.setProperty("hadoop.home.dir", new File("src/test/resources/winutils/").getAbsolutePath());
        sparkSession  = TestData.SPARK.sparkSessionWithUTCConf(false);
    }

    @AfterAll
    static void tearDownAll(){
        // The field is null when setupAll failed before the assignment; stopping only an existing
        // session keeps the original setup failure from being followed by a NullPointerException
        // here.
        if(sparkSession!=null) {
            sparkSession.stop();
        }
    }

    /**
     * Pre-creates datafiles/parquet under the per-test temp folder, so that directory exists
     * before any fixture copy or reader path refers to it.
     */
    @BeforeEach
    void setUp() throws Exception {

        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET+"/");
        TestUtil.createTempDirectory(parquetDir);
    }


    /**
     * awaitTermination in the tests only waits a bounded time and does not stop the query, so
     * without this loop a streaming query from one test could keep running on the shared session
     * into the next test.
     */
    @AfterEach
    void tearDown() {
        for (StreamingQuery query : sparkSession.streams().active()) {
            try {
                query.stop();
            } catch (TimeoutException e) {
                // A stop that times out leaves the current thread's interrupt flag set, and the
                // loop carries on with the remaining queries instead of failing the teardown.
                Thread.currentThread().interrupt();
            }
        }
    }


    /**
     * Baseline: the basic mode with only a | separator set prints one line per row, with no header
     * line and no component prefix.
     */
    @Test
    void test_log_basicMode() throws IOException, URISyntaxException {

        // Copies into the temp root here; the reader below then looks in root/datafiles/parquet,
        // the same relative path the resource has on the classpath.
        Path parquetDir = testWorkingFolder.resolve("");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        // The reader receives the same schema description list as the logger mode, so both sides
        // work on the same twelve fields.
        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath()+ File.separator   )
                .build()
                .read();


        // Only the separator is set; every other basic-mode option keeps its default, which the
        // expected output shows as no header, no prefix and no padding.
        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .fieldSeparator("|")
                .build();

        // Wraps the mode; the Dataframe below takes this writer rather than the mode itself, so
        // every mode variation in these tests is passed in through this wrapper.
        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        // Joins input and writer; start() launches the streaming query and returns its
        // StreamingQuery handle.
        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();


        // Console lines printed while the lambda runs are collected into the list.
        // awaitTermination(10000) waits at most 10,000 ms and returns without stopping the query,
        // so the capture holds what the file source emitted in that window; a query still running
        // afterwards is stopped in tearDown.
        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                // Either streaming failure is rethrown unchecked, so it surfaces as a test error
                // rather than as an empty or short capture.
                throw new RuntimeException(e);
            }
        });


        // ============== TEST VERIFY =================
        assertEquals(2, collectedStringList.size());
        // Twelve fields in schema order joined by |; 12:00:00 is the UTC rendering, compare
        // 14:00:00 expected when useLocalTimeZone is on under Europe/Paris.
        assertEquals("true|1|123|05-06-2020|2020-06-05 12:00:00|1.0|1.0|1|1|1|abc|a",collectedStringList.get(0));
        assertEquals("false|9|789|06-06-2020|2020-06-06 12:00:00|9.0|9.0|9|9|9|xyz|z",collectedStringList.get(1));

    }



    /**
     * Checks that useLocalTimeZone shifts timestamps into the JVM default zone. Europe/Paris is
     * UTC+2 in June, so the 12:00:00 UTC values seen in the baseline are expected as 14:00:00,
     * while the date fields stay unchanged.
     */
    @Test
    void test_log_basicMode_useLocalTimeZone() throws IOException, URISyntaxException {

        // Only the JVM default changes; the shared session keeps the UTC configuration it was
        // built with, so this test varies the JVM zone and the mode's option, not the session
        // settings.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));

        // Here the copy target is already datafiles/parquet, and the reader path adds
        // DATAFILES_PARQUET once more, giving datafiles/parquet/datafiles/parquet beneath the temp
        // folder.
        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET+"/");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath()+File.separator   )
                .build()
                .read();


        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .fieldSeparator("|")
                .useLocalTimeZone(true)
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();


        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // Restored before the assertions so a failing assertion does not leave later tests running
        // under Paris time; originalTZ holds UTC, matching setupAll.
        TimeZone.setDefault(originalTZ);

        // ============== TEST VERIFY =================
        assertEquals(2, collectedStringList.size());
        // 12:00 UTC plus the two-hour summer offset gives 14:00; without the zone applied this
        // line would read 12:00:00 as in the baseline and the comparison would fail.
        assertEquals("true|1|123|05-06-2020|2020-06-05 14:00:00|1.0|1.0|1|1|1|abc|a",collectedStringList.get(0));
        assertEquals("false|9|789|06-06-2020|2020-06-06 14:00:00|9.0|9.0|9|9|9|xyz|z",collectedStringList.get(1));


    }


    /**
     * printHeader adds one line of column names ahead of the rows, so three lines are expected for
     * the two-row fixture.
     */
    @Test
    void test_log_basicMode_printHeader() throws IOException, URISyntaxException {

        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET+"/");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath()+File.separator   )
                .build()
                .read();


        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .fieldSeparator("|")
                .printHeader(true)
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();

        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // ============== TEST VERIFY =================
        assertEquals(3, collectedStringList.size());
        // The header joins the field names with tab characters even though the configured
        // separator is |; only data rows use the separator.
        assertEquals("t_Boolean\tt_Byte\tt_byteArray\tt_Date\tt_TimeStamp\tt_Double\tt_Float\tt_Integer\tt_Long\tt_Short\tt_String\tt_Char",collectedStringList.get(0));
        assertEquals("true|1|123|05-06-2020|2020-06-05 12:00:00|1.0|1.0|1|1|1|abc|a",collectedStringList.get(1));
        assertEquals("false|9|789|06-06-2020|2020-06-06 12:00:00|9.0|9.0|9|9|9|xyz|z",collectedStringList.get(2));

    }


    /**
     * With both header and component-name printing on, the name is added as a bracketed prefix to
     * data rows while the header line stays unprefixed.
     */
    @Test
    void test_log_basicMode_printHeader_printComponentName() throws IOException, URISyntaxException {

        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET +"/");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator)
                .build()
                .read();


        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .fieldSeparator("|")
                .printHeader(true)
                .printComponentUniqueName(true)
                .componentName("tLogRow_1")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();

        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // ============== TEST VERIFY =================

        collectedStringList.forEach(System.out::println);
        // The forEach above runs after the capture has finished, so its output is not part of the
        // list; the count stays three, one header plus two prefixed rows.
        assertEquals(3, collectedStringList.size());
        assertEquals("t_Boolean\tt_Byte\tt_byteArray\tt_Date\tt_TimeStamp\tt_Double\tt_Float\tt_Integer\tt_Long\tt_Short\tt_String\tt_Char",collectedStringList.get(0));
        // Prefix format is the component name in square brackets followed by one space, then the
        // row exactly as in the baseline test.
        assertEquals("[tLogRow_1] true|1|123|05-06-2020|2020-06-05 12:00:00|1.0|1.0|1|1|1|abc|a",collectedStringList.get(1));
        assertEquals("[tLogRow_1] false|9|789|06-06-2020|2020-06-06 12:00:00|9.0|9.0|9|9|9|xyz|z",collectedStringList.get(2));

    }




    /**
     * printSchemaColumnName labels every value with its field name as "name: value"; fields are
     * still joined by the | separator and no separate header line is printed.
     */
    @Test
    void test_log_basicMode_printSchemaColumnName() throws IOException, URISyntaxException {

        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET +"/");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator)
                .build()
                .read();


        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .fieldSeparator("|")
                .printSchemaColumnName(true)
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();

        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // ============== TEST VERIFY =================

        collectedStringList.forEach(System.out::println);
        // Still two lines: the names appear inline in each row rather than as an extra header
        // line.
        assertEquals(2, collectedStringList.size());
        assertEquals("t_Boolean: true|t_Byte: 1|t_byteArray: 123|t_Date: 05-06-2020|t_TimeStamp: 2020-06-05 12:00:00|t_Double: 1.0|t_Float: 1.0|t_Integer: 1|t_Long: 1|t_Short: 1|t_String: abc|t_Char: a",collectedStringList.get(0));
        assertEquals("t_Boolean: false|t_Byte: 9|t_byteArray: 789|t_Date: 06-06-2020|t_TimeStamp: 2020-06-06 12:00:00|t_Double: 9.0|t_Float: 9.0|t_Integer: 9|t_Long: 9|t_Short: 9|t_String: xyz|t_Char: z",collectedStringList.get(1));

    }



    /**
     * useFixedLengthForValues pads each value on the left to the width mapped to its field name.
     * With width 10, "true" (4 characters) gets 6 leading spaces and "1" gets 9; "05-06-2020" is
     * exactly 10 and gets none; the 19-character timestamp is longer than its width and is printed
     * whole, not cut.
     */
    @Test
    void test_log_basicMode_useFixedLengths() throws IOException, URISyntaxException {


        // Keys are the twelve schema field names, each mapped to width 10.
        Map<String,Integer> useFixedLengthsMap = new HashMap<>(){{
            put("t_Boolean",10);
            put("t_Byte",10);
            put("t_byteArray",10);
            put("t_Date",10);
            put("t_TimeStamp",10);
            put("t_Double",10);
            put("t_Float",10);
            put("t_Integer",10);
            put("t_Long",10);
            put("t_Short",10);
            put("t_String",10);
            put("t_Char",10);
        }};


        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET +"/");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator)
                .build()
                .read();


        // Both the flag and the width map are set; the expected lines show the widths applied with
        // values right-aligned.
        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .fieldSeparator("|")
                .useFixedLengthForValues(true)
                .fixedLengthValuesMap(useFixedLengthsMap)
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();

        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // ============== TEST VERIFY =================

        collectedStringList.forEach(System.out::println);
        assertEquals(2, collectedStringList.size());
        // For example "abc" becomes 7 spaces plus abc, and "false" in the next row becomes 5
        // spaces plus false, so each padded column spans 10 characters.
        assertEquals("      true|         1|       123|05-06-2020|2020-06-05 12:00:00|       1.0|       1.0|         1|         1|         1|       abc|         a",collectedStringList.get(0));
        assertEquals("     false|         9|       789|06-06-2020|2020-06-06 12:00:00|       9.0|       9.0|         9|         9|         9|       xyz|         z",collectedStringList.get(1));

    }


    /**
     * Table mode renders a whole batch as one framed block. The block has a title row with the
     * component name and =-edged rule rows around the header, then one line per data row, with '.'
     * and ''' corners on the outer borders.
     */
    @Test
    void test_log_tableMode() throws IOException, URISyntaxException {

        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET +"/");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator)
                .build()
                .read();


        // componentName supplies the centred title; no field separator is set because the table
        // draws its own | borders.
        ImmutableTableLoggerMode tableLoggerMode = ImmutableTableLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .componentName("tLogRow_1")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(tableLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();



        // The table is captured as one multi-line entry, so the list has a single element for the
        // two-row batch.
        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedTableLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });


        // ============== TEST VERIFY =================
        IntStream.range(0, collectedStringList.size()).forEach(i -> {
            String s = collectedStringList.get(i);
            // Numbered echo of the captured entries for diagnosis; it runs after the capture and
            // does not change the list.
            System.out.println("Line " + i + ": " + s);
        });


        // Each column is as wide as its longest cell: t_Boolean stays at 9 because "false" is
        // shorter, while t_TimeStamp grows from its 11-character header to the 19-character value.
        // The twelve widths sum to 106, plus 11 inner separators gives the 117-character interior
        // across which tLogRow_1 is centred.
        assertEquals(1, collectedStringList.size());
        assertEquals(".---------+------+-----------+----------+-------------------+--------+-------+---------+------+-------+--------+------." +"\n" +
                     "|                                                      tLogRow_1                                                      |" +"\n" +
                     "|=--------+------+-----------+----------+-------------------+--------+-------+---------+------+-------+--------+-----=|" +"\n" +
                     "|t_Boolean|t_Byte|t_byteArray|t_Date    |t_TimeStamp        |t_Double|t_Float|t_Integer|t_Long|t_Short|t_String|t_Char|" +"\n" +
                     "|=--------+------+-----------+----------+-------------------+--------+-------+---------+------+-------+--------+-----=|" +"\n" +
                     "|true     |1     |123        |05-06-2020|2020-06-05 12:00:00|1.0     |1.0    |1        |1     |1      |abc     |a     |" +"\n" +
                     "|false    |9     |789        |06-06-2020|2020-06-06 12:00:00|9.0     |9.0    |9        |9     |9      |xyz     |z     |" +"\n" +
                     "'---------+------+-----------+----------+-------------------+--------+-------+---------+------+-------+--------+------'"+"\n", collectedStringList.get(0));

    }


    /**
     * Calls log on a batch Dataset directly, without streaming or console capture, and checks that
     * a null cell is rendered on its own rather than carrying over the value rendered in the row
     * before it.
     */
    @Test
    void test_log_tableMode_nullValueDoesNotInheritPreviousRowValue() {
        // UNION ALL keeps both rows in order; Bob's value column is an explicit null cast to
        // string so its type matches Alice's.
        org.apache.spark.sql.Dataset<org.apache.spark.sql.Row> ds = sparkSession.sql(
                "SELECT 'Alice' as name, 'hello' as value " +
                        "UNION ALL " +
                        "SELECT 'Bob', cast(null as string)");

        // Two descriptions matching the SQL columns; value is nullable and name is not, mirroring
        // where the null actually appears.
        java.util.List<org.talend.bigdata.common.ImmutableSchemaFieldDescription> fields = java.util.List.of(
                org.talend.bigdata.common.ImmutableSchemaFieldDescription.builder().name("name").type("org.apache.spark.sql.types.DataTypes.StringType").pattern("").isNullable(false).build(),
                org.talend.bigdata.common.ImmutableSchemaFieldDescription.builder().name("value").type("org.apache.spark.sql.types.DataTypes.StringType").pattern("").isNullable(true).build());

        org.talend.bigdata.structuredstreaming.misc.tlogrow.mode.ImmutableTableLoggerMode mode =
                org.talend.bigdata.structuredstreaming.misc.tlogrow.mode.ImmutableTableLoggerMode.builder()
                        .addAllSchemaFieldDescriptions(fields)
                        .componentName("tLogRow_1")
                        .build();

        // log returns the rendered table as a String, so no console capture is needed here.
        String result = mode.log(ds);
        // Split on the platform line separator; each resulting line holds at most one data row,
        // picked out below by the name it contains.
        String[] lines = result.split(System.lineSeparator());
        // orElseThrow makes the test fail if either row is missing from the rendered output.
        String aliceLine = java.util.Arrays.stream(lines).filter(l -> l.contains("Alice")).findFirst().orElseThrow();
        String bobLine = java.util.Arrays.stream(lines).filter(l -> l.contains("Bob")).findFirst().orElseThrow();

        org.junit.jupiter.api.Assertions.assertTrue(aliceLine.contains("hello"),
                "Non-null value should appear in its row");
        // Bob's null row must not inherit the "hello" from Alice's row
        org.junit.jupiter.api.Assertions.assertFalse(bobLine.contains("hello"),
                "Null value must not inherit 'hello' from the preceding row");
    }


    /**
     * Vertical mode prints one key/value table per row, so the two-row fixture yields two captured
     * blocks. UNIQUE_NAME puts the component name in the title, and the label "notPrinted" is
     * expected not to appear.
     */
    @Test
    void test_log_verticalMode_printUniqueName() throws IOException, URISyntaxException {

        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET +"/");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator)
                .build()
                .read();


        // Both name and label are set, so the title option alone decides which of them is shown.
        ImmutableVerticalTableLoggerMode verticalTableLoggerMode = ImmutableVerticalTableLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .verticalTitlePrintOption(VerticalTableLoggerMode.VerticalTitlePrintOptions.UNIQUE_NAME)
                .componentName("tLogRow_1")
                .componentLabel("notPrinted")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(verticalTableLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();


        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedTableLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });


        // ============== TEST VERIFY =================
        collectedStringList.forEach(System.out::println);
        // Each block lists the twelve fields top to bottom as key then value; the title line is
        // identical in both blocks and does not vary per row.
        assertEquals(2, collectedStringList.size());
        assertEquals(".--------------------------------." +"\n" +
                     "|         #12. tLogRow_1         |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| key      | value               |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| t_Boolean| true                |" +"\n" +
                     "| t_Byte   | 1                   |" +"\n" +
                     "| t_byteArray| 123                 |" +"\n" +
                     "| t_Date   | 05-06-2020          |" +"\n" +
                     "| t_TimeStamp| 2020-06-05 12:00:00 |" +"\n" +
                     "| t_Double | 1.0                 |" +"\n" +
                     "| t_Float  | 1.0                 |" +"\n" +
                     "| t_Integer| 1                   |" +"\n" +
                     "| t_Long   | 1                   |" +"\n" +
                     "| t_Short  | 1                   |" +"\n" +
                     "| t_String | abc                 |" +"\n" +
                     "| t_Char   | a                   |" +"\n" +
                     "+----------+---------------------+" +"\n", collectedStringList.get(0));
        assertEquals(".--------------------------------." +"\n" +
                     "|         #12. tLogRow_1         |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| key      | value               |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| t_Boolean| false               |" +"\n" +
                     "| t_Byte   | 9                   |" +"\n" +
                     "| t_byteArray| 789                 |" +"\n" +
                     "| t_Date   | 06-06-2020          |" +"\n" +
                     "| t_TimeStamp| 2020-06-06 12:00:00 |" +"\n" +
                     "| t_Double | 9.0                 |" +"\n" +
                     "| t_Float  | 9.0                 |" +"\n" +
                     "| t_Integer| 9                   |" +"\n" +
                     "| t_Long   | 9                   |" +"\n" +
                     "| t_Short  | 9                   |" +"\n" +
                     "| t_String | xyz                 |" +"\n" +
                     "| t_Char   | z                   |" +"\n" +
                     "+----------+---------------------+" +"\n", collectedStringList.get(1));

    }


    /**
     * LABEL shows componentLabel instead; the name is set to "notPrinted", so a title built from
     * the name would fail the comparison.
     */
    @Test
    void test_log_verticalMode_printLabel() throws IOException, URISyntaxException {

        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET +"/");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator)
                .build()
                .read();


        // Label and name are swapped compared with the UNIQUE_NAME test, so the expected blocks
        // equal that test's blocks only if the label is what gets printed.
        ImmutableVerticalTableLoggerMode verticalTableLoggerMode = ImmutableVerticalTableLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .verticalTitlePrintOption(VerticalTableLoggerMode.VerticalTitlePrintOptions.LABEL)
                .componentLabel("tLogRow_1")
                .componentName("notPrinted")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(verticalTableLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();


        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedTableLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });


        // ============== TEST VERIFY =================
        collectedStringList.forEach(System.out::println);
        assertEquals(2, collectedStringList.size());
        assertEquals(".--------------------------------." +"\n" +
                     "|         #12. tLogRow_1         |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| key      | value               |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| t_Boolean| true                |" +"\n" +
                     "| t_Byte   | 1                   |" +"\n" +
                     "| t_byteArray| 123                 |" +"\n" +
                     "| t_Date   | 05-06-2020          |" +"\n" +
                     "| t_TimeStamp| 2020-06-05 12:00:00 |" +"\n" +
                     "| t_Double | 1.0                 |" +"\n" +
                     "| t_Float  | 1.0                 |" +"\n" +
                     "| t_Integer| 1                   |" +"\n" +
                     "| t_Long   | 1                   |" +"\n" +
                     "| t_Short  | 1                   |" +"\n" +
                     "| t_String | abc                 |" +"\n" +
                     "| t_Char   | a                   |" +"\n" +
                     "+----------+---------------------+" +"\n", collectedStringList.get(0));
        assertEquals(".--------------------------------." +"\n" +
                     "|         #12. tLogRow_1         |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| key      | value               |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| t_Boolean| false               |" +"\n" +
                     "| t_Byte   | 9                   |" +"\n" +
                     "| t_byteArray| 789                 |" +"\n" +
                     "| t_Date   | 06-06-2020          |" +"\n" +
                     "| t_TimeStamp| 2020-06-06 12:00:00 |" +"\n" +
                     "| t_Double | 9.0                 |" +"\n" +
                     "| t_Float  | 9.0                 |" +"\n" +
                     "| t_Integer| 9                   |" +"\n" +
                     "| t_Long   | 9                   |" +"\n" +
                     "| t_Short  | 9                   |" +"\n" +
                     "| t_String | xyz                 |" +"\n" +
                     "| t_Char   | z                   |" +"\n" +
                     "+----------+---------------------+" +"\n", collectedStringList.get(1));

    }

    /**
     * BOTH prints name and label together in the title of each per-row block.
     */
    @Test
    void test_log_verticalMode_printBothLabelName() throws IOException, URISyntaxException {

        Path parquetDir = testWorkingFolder.resolve(DATAFILES_PARQUET +"/");
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());


        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath() + File.separator)
                .build()
                .read();


        // Distinct _name and _label suffixes make the order of the two parts visible in the
        // expected title.
        ImmutableVerticalTableLoggerMode verticalTableLoggerMode = ImmutableVerticalTableLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionList)
                .verticalTitlePrintOption(VerticalTableLoggerMode.VerticalTitlePrintOptions.BOTH)
                .componentLabel("tLogRow_1_label")
                .componentName("tLogRow_1_name")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(verticalTableLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();


        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedTableLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });


        // ============== TEST VERIFY =================
        collectedStringList.forEach(System.out::println);
        assertEquals(2, collectedStringList.size());
        // Title is the name, then "--", then the label; unlike the single-value titles, this one
        // carries no centring spaces.
        assertEquals(".--------------------------------." +"\n" +
                     "|#12. tLogRow_1_name--tLogRow_1_label|" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| key      | value               |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| t_Boolean| true                |" +"\n" +
                     "| t_Byte   | 1                   |" +"\n" +
                     "| t_byteArray| 123                 |" +"\n" +
                     "| t_Date   | 05-06-2020          |" +"\n" +
                     "| t_TimeStamp| 2020-06-05 12:00:00 |" +"\n" +
                     "| t_Double | 1.0                 |" +"\n" +
                     "| t_Float  | 1.0                 |" +"\n" +
                     "| t_Integer| 1                   |" +"\n" +
                     "| t_Long   | 1                   |" +"\n" +
                     "| t_Short  | 1                   |" +"\n" +
                     "| t_String | abc                 |" +"\n" +
                     "| t_Char   | a                   |" +"\n" +
                     "+----------+---------------------+" +"\n", collectedStringList.get(0));
        assertEquals(".--------------------------------." +"\n" +
                     "|#12. tLogRow_1_name--tLogRow_1_label|" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| key      | value               |" +"\n" +
                     "+----------+---------------------+" +"\n" +
                     "| t_Boolean| false               |" +"\n" +
                     "| t_Byte   | 9                   |" +"\n" +
                     "| t_byteArray| 789                 |" +"\n" +
                     "| t_Date   | 06-06-2020          |" +"\n" +
                     "| t_TimeStamp| 2020-06-06 12:00:00 |" +"\n" +
                     "| t_Double | 9.0                 |" +"\n" +
                     "| t_Float  | 9.0                 |" +"\n" +
                     "| t_Integer| 9                   |" +"\n" +
                     "| t_Long   | 9                   |" +"\n" +
                     "| t_Short  | 9                   |" +"\n" +
                     "| t_String | xyz                 |" +"\n" +
                     "| t_Char   | z                   |" +"\n" +
                     "+----------+---------------------+" +"\n", collectedStringList.get(1));

    }


    /**
     * Uses a different fixture and the schema list variant with empty patterns; dates and
     * timestamps then appear in the forms java.sql.Date and java.sql.Timestamp print by default,
     * 2020-06-05 and 2020-06-05 12:00:00.0.
     */
    @Test
    void test_log_basicMode_data_with_emptyDataPattern() throws IOException, URISyntaxException {

        Path parquetDir = testWorkingFolder.resolve("");
        // Copied under the temp root, as in the baseline test; the reader looks in
        // datafiles/parquet beneath it.
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/file_allTypes.parquet",parquetDir.toString(), getClass());


        // Reader and mode share the empty-pattern list, so neither side is given a date pattern.
        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListWithEmptyPattern)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath()+File.separator   )
                .build()
                .read();

        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(TestUtil.immutableSchemaStructureFieldDescriptionListWithEmptyPattern)
                .fieldSeparator("|")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe   tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();


        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });


        // ============== TEST VERIFY =================
        assertEquals(1, collectedStringList.size());
        // One row in this fixture's own column order; note the trailing .0 on the timestamp, which
        // the patterned schema used elsewhere does not produce.
        assertEquals("1|1|1|1|1.0|1.0|1|abc|Hello|true|2020-06-05|2020-06-05 12:00:00.0", collectedStringList.get(0));


    }

    /**
     * Test for byte array values containing valid integers and strings.
     */
    @Test
    void test_log_byteArrayHandling() throws IOException {

        // Separate subfolder, so the Parquet files written below are the only input of this test's
        // file stream.
        Path parquetDir = testWorkingFolder.resolve("byte_array_test");
        // Created before Spark writes into it; the overwrite mode below also replaces anything
        // already in the folder.
        TestUtil.createTempDirectory(parquetDir);

        // Create test data with byte arrays
        Dataset<Row> staticData = sparkSession.sql(
                "SELECT " +
                        "    cast('hello' as binary) as text_as_bytes, " +
                        "    cast('567' as binary) as numeric_as_bytes, " +
                        "    unhex('01020304') as binary_data"
        );

        // Write test data to temp directory
        staticData.write().mode("overwrite").parquet(parquetDir.toString());

        // Create streaming DataFrame from the static data
        Dataset<Row> streamingData = sparkSession
                .readStream()
                .schema(staticData.schema())
                .parquet(parquetDir.toString());

        // No schema descriptions are given, so formatting here relies on the Spark field types of
        // the streamed columns.
        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .fieldSeparator("|")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        // The stream input was given staticData's schema, since Spark file stream sources need a
        // schema up front; the query picks up the Parquet files already in the folder as its first
        // batch.
        ImmutableTLogRow.Dataframe tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(streamingData)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();

        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // ============== VERIFY BYTE ARRAY HANDLING =================
        assertEquals(1, collectedStringList.size());
        // One row with three binary columns: bytes that form readable text ("hello", "567") are
        // expected as text, while the bytes 01 02 03 04 are expected in java.util.Arrays.toString
        // form as [1, 2, 3, 4].
        String output = collectedStringList.get(0);

        // Should contain text data as strings, numeric data as strings, and binary data as typed arrays
        assertTrue(output.contains("hello"), "Text data 'hello' stored as bytes should display as text, got: " + output);
        assertTrue(output.contains("567"), "Numeric data '567' stored as bytes should display as text, got: " + output);
        // Binary data should display as [1, 2, 3, 4] while text data displays normally
        assertTrue(output.contains("[1, 2, 3, 4]"), "Binary data should display as [1, 2, 3, 4], got: " + output);

    }



    /**
     * Three nulls of different Spark types (string, int, binary) each render as an empty field, so
     * the whole line is just the two separators between them.
     */
    @Test
    void test_log_nullFieldValues() throws IOException {

        // Test that null values are logged as empty fields
        Path parquetDir = testWorkingFolder.resolve("null_values_test");
        // Own subfolder keeps this stream's input limited to the single null row written below.
        TestUtil.createTempDirectory(parquetDir);

        // Create test data with null values
        Dataset<Row> staticData = sparkSession.sql(
                "SELECT " +
                        "    cast(null as string) as null_string, " +
                        "    cast(null as int) as null_int, " +
                        "    cast(null as binary) as null_binary"
        );

        // Write test data to temp directory
        staticData.write().mode("overwrite").parquet(parquetDir.toString());

        // Create streaming DataFrame from the static data
        Dataset<Row> streamingData = sparkSession
                .readStream()
                .schema(staticData.schema())
                .parquet(parquetDir.toString());

        // Same bare basic mode as the byte-array test: no schema descriptions, no header, only the
        // separator.
        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .fieldSeparator("|")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(streamingData)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();

        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // ============== VERIFY NULL VALUES =================
        assertEquals(1, collectedStringList.size());
        String output = collectedStringList.get(0);

        // Should contain empty strings for null values
        assertEquals("||", output, "Null values should display as empty strings, got: " + output);

    }

    /**
     * Replaces only t_Date's pattern with yyyy-MM-dd, keeps every other description as it was,
     * then checks that the first row carries the date in that form.
     */
    @Test
    void test_log_dateTypeHandling() throws IOException, URISyntaxException {

        // Test that date pattern formatting is applied correctly
        Path parquetDir = testWorkingFolder.resolve("");
        // Copied under the temp root; the reader looks in datafiles/parquet beneath it, as in the
        // baseline test.
        TestUtils.getResourceFileUrlInsideTempFolder(DATAFILES_PARQUET+"/testFile_1.parquet",parquetDir.toString(), getClass());

        // Create schema with custom date pattern for t_Date field
        List<Component.SchemaFieldDescription> schemaWithDatePattern = TestUtil.immutableSchemaStructureFieldDescriptionList.stream()
                .map(field -> {
                    // from(field) copies every attribute of the original description before the
                    // pattern is overridden, so name, type and nullability stay the same.
                    if ("t_Date".equals(field.name())) {
                        return ImmutableSchemaFieldDescription.builder()
                                .from(field)
                                .pattern("yyyy-MM-dd")
                                .build();
                    }
                    // All other fields pass through unchanged, keeping the list in its original
                    // order.
                    return field;
                })
                .collect(Collectors.toList());

        // Reader and mode both get the modified list, so the new pattern is seen on both sides.
        Dataset<Row> inputDataframe = ImmutableTFileInputParquet.builder()
                .sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(schemaWithDatePattern)
                .addPaths(   parquetDir.resolve(DATAFILES_PARQUET).toAbsolutePath()+File.separator   )
                .build()
                .read();

        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .addAllSchemaFieldDescriptions(schemaWithDatePattern)
                .fieldSeparator("|")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(inputDataframe)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();

        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // ============== VERIFY DATE FORMATTING =================
        assertEquals(2, collectedStringList.size());

        // Check first row - date should be formatted as yyyy-MM-dd
        String firstRow = collectedStringList.get(0);
        // The baseline renders this date as 05-06-2020; the assertion looks for the year-first
        // form instead.
        assertTrue(firstRow.contains("2020-06-05"), "Date field should be formatted with pattern yyyy-MM-dd, got: " + firstRow);

    }

    /**
     * The first column holds a zero-length binary value, which is expected to render as an empty
     * field; the second column checks that non-empty text bytes still print as text.
     */
    @Test
    void test_log_emptyByteArray() throws IOException {

        // Own subfolder, so only the row written below feeds this stream.
        Path parquetDir = testWorkingFolder.resolve("empty_byte_array_test");
        TestUtil.createTempDirectory(parquetDir);

        // Create test data with an empty byte array
        Dataset<Row> staticData = sparkSession.sql(
                "SELECT " +
                        "    cast('' as binary) as empty_bytes, " +
                        "    cast('test' as binary) as non_empty_bytes"
        );

        // Write test data to temp directory
        staticData.write().mode("overwrite").parquet(parquetDir.toString());

        // Create streaming DataFrame from the static data
        Dataset<Row> streamingData = sparkSession
                .readStream()
                .schema(staticData.schema())
                .parquet(parquetDir.toString());

        ImmutableBasicLoggerMode basicLoggerMode = ImmutableBasicLoggerMode
                .builder()
                .fieldSeparator("|")
                .build();

        ImmutableTLogRowForEachBatchWriter tLogRowForEachBatchWriter  =  ImmutableTLogRowForEachBatchWriter.builder()
                .loggerMode(basicLoggerMode)
                .build();

        ImmutableTLogRow.Dataframe tLogRow = ImmutableTLogRow.Dataframe
                .builder()
                .input(streamingData)
                .tLogRowForEachBatchWriter(tLogRowForEachBatchWriter)
                .build();

        List<String> collectedStringList = ConsoleLinesCaptor.getCapturedLinesList(() -> {
            try {
                tLogRow.start().awaitTermination(10000);
            } catch (StreamingQueryException | TimeoutException e) {
                throw new RuntimeException(e);
            }
        });

        // ============== VERIFY EMPTY BYTE ARRAY HANDLING =================
        assertEquals(1, collectedStringList.size());
        // With an empty first field the line begins with the separator; "|test" is the exact form
        // the assertions accept.
        String output = collectedStringList.get(0);

        // Should handle empty arrays gracefully - first field empty, second contains 'test'
        assertTrue(output.startsWith("|") || output.equals("|test"),
                "Empty byte array should display as empty string, got: " + output);
        assertTrue(output.contains("test"), "Non-empty byte array should display as 'test', got: " + output);

    }

    /**
     * Calls getFormattedValue(Row, StructField) directly on single-row batch Datasets, covering
     * null, zero-length binary and date values without any stream.
     */
    @Test
    void test_getFormattedValue_directMethodCalls() {
        // Calls getFormattedValue directly for null, empty binary and date values

        ImmutableBasicLoggerMode loggerMode = ImmutableBasicLoggerMode.builder()
                .fieldSeparator("|")
                .build();

        // Test null value
        Dataset<Row> nullDataset = sparkSession.sql("SELECT cast(null as string) as test_field");
        // first() returns the only row, and the StructField comes from the same Dataset's schema,
        // so the type the formatter sees matches the value.
        Row nullRow = nullDataset.first();
        StructField nullField = nullDataset.schema().fields()[0];

        // A null string yields an empty string, the same rendering the streamed null test expects.
        String nullResult = loggerMode.getFormattedValue(nullRow, nullField);
        assertEquals("", nullResult, "Null value should return empty string (line 33)");

        // Test empty byte array
        Dataset<Row> emptyBytesDataset = sparkSession.sql("SELECT cast('' as binary) as test_field");
        Row emptyBytesRow = emptyBytesDataset.first();
        StructField emptyBytesField = emptyBytesDataset.schema().fields()[0];

        // Zero-length binary also yields an empty string rather than an empty-array rendering such
        // as [].
        String emptyBytesResult = loggerMode.getFormattedValue(emptyBytesRow, emptyBytesField);
        assertEquals("", emptyBytesResult, "Empty byte array should return empty string (line 75)");

        // Test date handling
        Dataset<Row> dateDataset = sparkSession.sql("SELECT cast('2020-06-05' as date) as test_field");
        Row dateRow = dateDataset.first();
        StructField dateField = dateDataset.schema().fields()[0];

        // The mode has no schema descriptions and so no date pattern; only the year is asserted,
        // so any default date format that contains 2020 passes.
        String dateResult = loggerMode.getFormattedValue(dateRow, dateField);
        assertNotNull(dateResult, "Date value should be formatted");
        assertTrue(dateResult.contains("2020"), "Date formatting should work for sql.Date");
    }

}
