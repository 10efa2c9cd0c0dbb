/*
 * Tests the fixed-flow streaming input against a shared local Spark session, mostly end to end:
 * each test builds an input from field descriptions and literal rows, calls load, streams the
 * result into an in-memory table, then queries that table to check row count, column count or the
 * rendered values. One test instead drives load with mocked Spark objects so that a reported Spark
 * version of 3.4.0 can be checked without a cluster. The session and the current streaming query
 * live in static fields, so the per-test hook must stop each query before the next test starts
 * one, and the session is stopped once after all tests.
 */
package org.talend.bigdata.structuredstreaming.technical.tfixedflowstreaminput;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.spark.SparkContext;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.Trigger;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentMatchers;
import org.mockito.Mockito;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;
import org.talend.bigdata.structuredstreaming.utils.TestUtil;

class TFixedFlowStreamInputTest {

    /**
     * Created once in setUp and shared by every real-Spark test; tearDown stops it only after the
     * last test.
     */
    private static SparkSession ss;

    /**
     * Holds whichever streaming query the running test started, so stopStreamingQuery can stop it;
     * the mock-only test never assigns it.
     */
    private static StreamingQuery query;

    /**
     * Twelve-field schema shared by testInlineContext, testSingleTable and testTable; the column
     * order here must match the value order of every row those tests create, with the binary
     * column last.
     */
    private static List<ImmutableSchemaFieldDescription> schemaFieldDescriptionListTFixedFlowStreamInputComponent = new ArrayList<>();

    /**
     * Runs once per class, before any test, because the schema list is static and appending again
     * would duplicate its fields.
     */
    @BeforeAll
    static void setUp() {
        ss = TestData.SPARK.sparkSession();
        // Every field has an empty pattern and is nullable; types are given as fully qualified
        // Spark type names in text form.
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("ByteColumn").type("org.apache.spark.sql.types.DataTypes.ByteType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("ShortColumn").type("org.apache.spark.sql.types.DataTypes.ShortType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("IntegerColumn").type("org.apache.spark.sql.types.DataTypes.IntegerType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("LongColumn").type("org.apache.spark.sql.types.DataTypes.LongType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("FloatColumn").type("org.apache.spark.sql.types.DataTypes.FloatType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("DoubleColumn").type("org.apache.spark.sql.types.DataTypes.DoubleType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("DecimalColumn").type("org.apache.spark.sql.types.DecimalType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("StringColumn").type("org.apache.spark.sql.types.DataTypes.StringType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("BooleanColumn").type("org.apache.spark.sql.types.DataTypes.BooleanType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("DateColumn").type("org.apache.spark.sql.types.DataTypes.DateType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("TimastampColumn").type("org.apache.spark.sql.types.DataTypes.TimestampType").pattern("").isNullable(true).build());
        schemaFieldDescriptionListTFixedFlowStreamInputComponent.add(ImmutableSchemaFieldDescription.builder().name("BinaryColumn").type("org.apache.spark.sql.types.BinaryType").pattern("").isNullable(true).build());
    }

    @Test
    void testLoad() throws TimeoutException {

        // Unlike the shared list, this schema places the binary column ninth and the boolean
        // column tenth, and the single row below follows that same order.
        ImmutableTFixedFlowStreamInput input = ImmutableTFixedFlowStreamInput.builder()
                .sparkSession(ss)
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder().name("ByteColumn").type("org.apache.spark.sql.types.DataTypes.ByteType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("ShortColumn").type("org.apache.spark.sql.types.DataTypes.ShortType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("IntegerColumn").type("org.apache.spark.sql.types.DataTypes.IntegerType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("LongColumn").type("org.apache.spark.sql.types.DataTypes.LongType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("FloatColumn").type("org.apache.spark.sql.types.DataTypes.FloatType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("DoubleColumn").type("org.apache.spark.sql.types.DataTypes.DoubleType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("DecimalColumn").type("org.apache.spark.sql.types.DecimalType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("StringColumn").type("org.apache.spark.sql.types.DataTypes.StringType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("BinaryColumn").type("org.apache.spark.sql.types.BinaryType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("BooleanColumn").type("org.apache.spark.sql.types.DataTypes.BooleanType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("DateColumn").type("org.apache.spark.sql.types.DataTypes.DateType").pattern("").isNullable(true).build(),
                        ImmutableSchemaFieldDescription.builder().name("TimestampColumn").type("org.apache.spark.sql.types.DataTypes.TimestampType").pattern("").isNullable(true).build())
                .rows(
                        Arrays.asList(
                                RowFactory.create( (byte) 1, (short) 1, 1, 1L, 1.0F, 1.0d, new BigDecimal("1"), "abc", new byte[] {1,2,3,4}, true, Date.valueOf("2020-06-05"), Timestamp.valueOf("2020-06-05 12:00:00"))
                        )
                )
                .duplicateRowsBy(3)
                .putOptions("rowsPerBatch","1")
                .enableWatermarking(StreamReader.WatermarkingType.PROCESSING_TIME)
                .watermarkDelay("10 seconds")
                .build();
        // duplicateRowsBy(3) with one literal row is expected to yield 3 streamed rows, as
        // asserted below.
        Dataset<Row> ds = input.load();
        // The memory sink exposes the stream as a temporary table named by queryName, which ss.sql
        // then reads; AvailableNow consumes what the source has and then finishes.
        query = ds.writeStream()
                .format("memory")
                .queryName("writerquery")
                .trigger(Trigger.AvailableNow())
                .start();

        // Blocks until every available record has reached the sink, so the count below sees all
        // rows instead of a partial micro-batch.
        query.processAllAvailable();

        Dataset<Row> result = ss.sql("SELECT * FROM writerquery");
        // Prints rows without truncating long cell values, which helps when the assertions fail.
        result.show(false);
        // The output is required to carry 13 columns, one more than the twelve described fields.
        Assertions.assertEquals(13, result.schema().fields().length);
        long count = result.count();
        Assertions.assertEquals(3, count);
    }

    @Test
    void testLoadSpark34(){
        // Every Spark object is a mock, so load runs with no real session, and only the calls
        // stubbed below return anything useful.
        SparkSession spark = Mockito.mock(SparkSession.class);
        SparkContext  context  = Mockito.mock(SparkContext.class);
        DataStreamReader reader = Mockito.mock(DataStreamReader.class);
        Dataset<Row> ds = Mockito.mock(Dataset.class);
        Dataset<Row> staticRows = Mockito.mock(Dataset.class);

        Mockito.when(spark.sparkContext()).thenReturn(context);
        // A sparkContext reporting version 3.4.0 is what steers load into the path this test
        // checks.
        Mockito.when(context.version()).thenReturn("3.4.0");

        Mockito.when(spark.readStream()).thenReturn(reader);
        // Stubbing format, options and load to return the same reader or dataset lets load's
        // fluent call chain reach its end with any format name or option map.
        Mockito.when(reader.format(ArgumentMatchers.anyString())).thenReturn(reader);
        Mockito.when(reader.options(ArgumentMatchers.anyMap())).thenReturn(reader);
        Mockito.when(reader.load()).thenReturn(ds);

        // crossJoin and drop return the same mock, so whatever load chains after the join still
        // works and the mock can be verified.
        Mockito.when(ds.crossJoin(ArgumentMatchers.any())).thenReturn(ds);
        Mockito.when(ds.drop(ArgumentMatchers.anyString())).thenReturn(ds);

        // Any call that builds a static DataFrame from a list and a StructType returns staticRows,
        // which the verify below looks for.
        Mockito.when(spark.createDataFrame(ArgumentMatchers.anyList(),ArgumentMatchers.any(StructType.class))).thenReturn(staticRows);

        // A single string field and no rows are enough, because only the call sequence is checked,
        // not any data.
        ImmutableTFixedFlowStreamInput input = ImmutableTFixedFlowStreamInput.builder()
                .sparkSession(spark)
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder().name("name").type("org.apache.spark.sql.types.DataTypes.StringType").isNullable(true).build())
                .build();

        input.load();

        // Passes only if load joined the stream with the exact DataFrame that createDataFrame
        // returned.
        Mockito.verify(ds).crossJoin(staticRows);
    }

    @Test
    void testInlineContext() throws TimeoutException {

        // With isStringContent(true) every value is given as text and is expected to come out
        // typed per the shared schema; for example "1.0" in the float column reads back as 1.0 and
        // "true" as true.
        Dataset<Row> ds = ImmutableTFixedFlowStreamInput.builder().addAllSchemaFieldDescriptions(schemaFieldDescriptionListTFixedFlowStreamInputComponent)
                .sparkSession(ss)
                .duplicateRowsBy(1)
                .isStringContent(true)
                .rows(Arrays.asList(
                                RowFactory.create("1","1","1","1","1.0","1.0","1", "abc", "true", "2020-06-05", "2020-06-05 12:00:00","Hello"),
                                RowFactory.create("3","3","3","3","3.0","3.0","3", "rtg", "false","2020-06-12" , "2020-12-12 12:00:00","456")
                ))
                .putOptions("rowsPerBatch","1")
                .putOptions("numPartitions", "2")
                .build()
                .load();

        // Reuses the query name from testLoad; stopStreamingQuery must have stopped that query
        // first, because Spark rejects a new query whose name matches an active one.
        query = ds.writeStream()
                .format("memory")
                .queryName("writerquery")
                .trigger(Trigger.AvailableNow())
                .start();

        query.processAllAvailable();

        Dataset<Row> result = ss.sql("SELECT * FROM writerquery");
        List<String> rowStrings = TestUtil.convertDataSetToStringList(result);
        // The timestamp shows a trailing ".0" because the converted value is rendered like a
        // java.sql.Timestamp, and the binary column given as "Hello" reads back as the same text.
        Assertions.assertEquals("1,1,1,1,1.0,1.0,1,abc,true,2020-06-05,2020-06-05 12:00:00.0,Hello",rowStrings.get(0));
        Assertions.assertEquals("3,3,3,3,3.0,3.0,3,rtg,false,2020-06-12,2020-12-12 12:00:00.0,456",rowStrings.get(1));
    }

    @Test
    void testSingleTable() throws TimeoutException {
        // Two literal rows with duplicateRowsBy(2) are expected to produce 4 output rows.
        Dataset<Row> ds1 = ImmutableTFixedFlowStreamInput.builder().addAllSchemaFieldDescriptions(schemaFieldDescriptionListTFixedFlowStreamInputComponent)
                .sparkSession(ss)
                .duplicateRowsBy(2)
                .rows(Arrays.asList(
                        RowFactory.create(Byte.parseByte("1"), Short.parseShort("1"), 1, Long.parseLong("1"), Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "abc", true, Date.valueOf("2020-06-05"), Timestamp.valueOf("2020-06-05 12:00:00"), ("Hello").getBytes()),
                        RowFactory.create(Byte.parseByte("2"), Short.parseShort("2"), 2, Long.parseLong("2"), Float.parseFloat("2"), Double.parseDouble("2"), new BigDecimal("2"), "xyz", false, Date.valueOf("2020-06-05"), Timestamp.valueOf("2020-06-05 12:00:00"), ("123").getBytes())
                ))
                .putOptions("rowsPerBatch","1")
                .putOptions("numPartitions", "2")
                .build()
                .load();

        // A distinct query name keeps this test's memory table apart from the writerquery table
        // that earlier tests fill.
        query = ds1.writeStream()
                .format("memory")
                .queryName("testSingleTable")
                .trigger(Trigger.AvailableNow())
                .start();

        query.processAllAvailable();

        Dataset<Row> result = ss.sql("SELECT * FROM testSingleTable");
        List<String> rowStrings = TestUtil.convertDataSetToStringList(result);
        // The asserted order is row one, row two, row one, row two, so the whole input list is
        // expected to repeat as a block rather than each row back to back.
        Assertions.assertEquals("1,1,1,1,1.0,1.0,1,abc,true,2020-06-05,2020-06-05 12:00:00.0,Hello",rowStrings.get(0));
        Assertions.assertEquals("2,2,2,2,2.0,2.0,2,xyz,false,2020-06-05,2020-06-05 12:00:00.0,123",rowStrings.get(1));
        Assertions.assertEquals("1,1,1,1,1.0,1.0,1,abc,true,2020-06-05,2020-06-05 12:00:00.0,Hello",rowStrings.get(2));
        Assertions.assertEquals("2,2,2,2,2.0,2.0,2,xyz,false,2020-06-05,2020-06-05 12:00:00.0,123",rowStrings.get(3));
    }

    @Test
    void testTable() throws TimeoutException {
        // A single row duplicated once is the base case, which checks that duplicateRowsBy(1) adds
        // no extra copies.
        Dataset<Row> dsRow2 = ImmutableTFixedFlowStreamInput.builder().addAllSchemaFieldDescriptions(schemaFieldDescriptionListTFixedFlowStreamInputComponent)
                .sparkSession(ss)
                .duplicateRowsBy(1)
                .rows(Arrays.asList(
                        RowFactory.create(Byte.parseByte("1"), Short.parseShort("1"), 1, Long.parseLong("1"), Float.parseFloat("1"), Double.parseDouble("1"), new BigDecimal("1"), "abc", true, Date.valueOf("2020-06-05"), Timestamp.valueOf("2020-06-05 12:00:00"),  ("Hello").getBytes())
                ))
                .putOptions("rowsPerBatch","1")
                .putOptions("numPartitions", "2")
                .build()
                .load();

        query = dsRow2.writeStream()
                .format("memory")
                .queryName("testTable")
                .trigger(Trigger.AvailableNow())
                .start();

        query.processAllAvailable();

        Dataset<Row> result = ss.sql("SELECT * FROM testTable");
        List<String> rowStrings = TestUtil.convertDataSetToStringList(result);
        Assertions.assertEquals("1,1,1,1,1.0,1.0,1,abc,true,2020-06-05,2020-06-05 12:00:00.0,Hello",rowStrings.get(0));
    }

    /**
     * Runs after every test, including a failed one, so a query left running cannot hold its name
     * or sink for the next test.
     */
    @AfterEach
    void stopStreamingQuery() throws TimeoutException {
        // query stays null until the first real-Spark test runs, and testLoadSpark34 does not
        // assign it, so a stopped query from an earlier test may be stopped again here.
        if (query != null) {
            query.stop();
        }
    }

    /**
     * Stops the shared session only after all tests; the guard covers the case where setUp failed
     * before assigning it.
     */
    @AfterAll
    static void tearDown() {
        if (ss != null) {
            ss.stop();
        }
    }
}
