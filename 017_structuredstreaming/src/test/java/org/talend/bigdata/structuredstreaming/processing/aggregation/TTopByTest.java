/*
 * Tests the TTopBy component, which keeps the first N rows of each group of a Dataset after
 * sorting them by one or more criteria. Each test builds its input from Spark SQL literals or a
 * streaming source and configures a TopBy through the generated Immutable builders: an input
 * dataset, a top count, optional partition columns and sort criteria. It then calls topBy() and
 * checks the result. A single local SparkSession is created before all tests, shared by them, and
 * stopped afterwards. The tests cover builder validation, criterion defaults, null and empty
 * inputs, ties, and streaming queries written to the in-memory sink.
 */
package org.talend.bigdata.structuredstreaming.processing.aggregation;

import static org.apache.spark.sql.functions.col;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.Trigger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.structuredstreaming.technical.tfixedflowstreaminput.ImmutableTFixedFlowStreamInput;

/**
 * Unit tests for {@link TTopBy} component.
 * Tests various scenarios including partitioning, sorting, null handling and streaming.
 */
class TTopByTest {

    /**
     * Shared by every test and by the memory-sink tables they query by name, so table names
     * registered by streaming tests must stay unique across the class.
     */
    private static SparkSession spark;

    /**
     * Runs once before any test, so the session must be static and must exist before any dataset
     * is built.
     */
    @BeforeAll
    static void setUp() {
        // Two local threads and two shuffle partitions keep the window and aggregation stages
        // small and fast. The UI is disabled to avoid binding a port. getOrCreate returns an
        // already active session if one exists in the JVM.
        spark = SparkSession.builder()
                .appName("TTopByTest")
                .master("local[2]")
                .config("spark.ui.enabled", "false")
                .config("spark.sql.shuffle.partitions", "2")
                .getOrCreate();
    }

    /**
     * Runs once after all tests and releases the local Spark context.
     */
    @AfterAll
    static void tearDown() {
        // Guards against setUp having failed before the session was assigned, which would
        // otherwise turn a setup error into a NullPointerException.
        if (spark != null) {
            spark.stop();
        }
    }

    /**
     * Fixture with two groups of three rows whose scores are all distinct, so any top-N selection
     * has exactly one correct answer. Group A has 10, 20 and 15; group B has 5, 30 and 25.
     */
    private Dataset<Row> createDataset() {
        return spark.sql("SELECT 'A' as grp, 'alice' as name, 10 as score\n"
                + "UNION ALL SELECT 'A', 'bob', 20\n"
                + "UNION ALL SELECT 'A', 'carol', 15\n"
                + "UNION ALL SELECT 'B', 'dave', 5\n"
                + "UNION ALL SELECT 'B', 'eve', 30\n"
                + "UNION ALL SELECT 'B', 'frank', 25\n");
    }

    /**
     * Top 2 per grp by score descending: group A keeps 20 and 15, dropping alice with 10, and
     * group B drops dave with 5. That gives 4 rows in total.
     */
    @Test
    void applyTopByShouldReturnTopTwoRowsPerGroup() {
        Dataset<Row> input = createDataset();

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(2)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        // Group B should have eve(30), frank(25)
        assertEquals(4L, output.count());
        // The result order is not part of the contract, so it is re-sorted by grp then score
        // ascending, giving A15, A20, B25, B30 in positional order.
        List<Row> rows = output.orderBy("grp", "score").collectAsList();
        assertEquals("A", rows.get(0).getAs("grp"));
        assertEquals(15, ((Number) rows.get(0).getAs("score")).intValue());
        assertEquals("A", rows.get(1).getAs("grp"));
        assertEquals(20, ((Number) rows.get(1).getAs("score")).intValue());
        assertEquals("B", rows.get(2).getAs("grp"));
        assertEquals(25, ((Number) rows.get(2).getAs("score")).intValue());
        assertEquals("B", rows.get(3).getAs("grp"));
        assertEquals(30, ((Number) rows.get(3).getAs("score")).intValue());
    }

    /**
     * Without partition columns the whole dataset forms one group. The six scores sorted
     * descending are 30, 25, 20, 15, 10, 5, so top 3 keeps 30, 25 and 20.
     */
    @Test
    void applyTopByShouldHandleGlobalTopWhenNoPartition() {
        Dataset<Row> input = createDataset();

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(3)
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        assertEquals(3L, output.count());
        // Sorted again descending before comparison, because the assertion checks a list in a
        // fixed order.
        List<Integer> scores = output.orderBy(col("score").desc())
                .collectAsList()
                .stream()
                .map(r -> ((Number) r.getAs("score")).intValue())
                .toList();
        assertEquals(Arrays.asList(30, 25, 20), scores);
    }

    /**
     * The lambda includes build(), so the expected exception must be raised during builder
     * validation, before topBy() is ever called, whenever the criteria list is empty.
     */
    @Test
    void applyTopByShouldFailWhenNoCriteria() {
        Dataset<Row> input = createDataset();

        assertThrows(TTopBy.TopByException.class, () ->
                ImmutableTTopBy.TopBy.builder()
                        .inputDataset(input)
                        .top(1)
                        .addPartitionColumns("grp")
                        .build()
        );
    }

    /**
     * A top count of 0 must be rejected at build time with TopByException even though a valid
     * criterion is supplied.
     */
    @Test
    void applyTopByShouldFailWhenTopIsInvalid() {
        Dataset<Row> input = createDataset();

        assertThrows(TTopBy.TopByException.class, () ->
                ImmutableTTopBy.TopBy.builder()
                        .inputDataset(input)
                        .top(0)
                        .addCriteria(
                                ImmutableTTopBy.SortCriterion.builder()
                                        .columnName("score")
                                        .build())
                        .build()
        );
    }

    /**
     * A criterion built with only a column name must default to ascending order and numeric sort
     * type.
     */
    @Test
    void sortCriterionDefaultsShouldBeAscAndNum() {
        TTopBy.SortCriterion criterion = ImmutableTTopBy.SortCriterion.builder()
                .columnName("score")
                .build();

        assertEquals(TTopBy.SortOrder.ASC, criterion.order());
        assertEquals(TTopBy.SortType.NUM, criterion.sortType());
        // The order column is checked through its string form, which Spark renders with the sort
        // direction, so this assertion depends on that rendering containing ASC.
        assertTrue(criterion.toOrderColumn().toString().contains("ASC"));
    }

    /**
     * Same fixture as the descending test but with default ordering: group A's two smallest
     * scores, 10 and 15, must be kept. Only group A's rows are asserted, though 4 rows are
     * expected in total.
     */
    @Test
    void applyTopByShouldSortAscendingByDefault() {
        Dataset<Row> input = createDataset();

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(2)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .build()) // default is ASC NUM
                .build();

        Dataset<Row> output = topBy.topBy();

        assertEquals(4L, output.count());
        List<Row> rows = output.orderBy("grp", "score").collectAsList();
        assertEquals("A", rows.get(0).getAs("grp"));
        assertEquals(10, ((Number) rows.get(0).getAs("score")).intValue());
        assertEquals("A", rows.get(1).getAs("grp"));
        assertEquals(15, ((Number) rows.get(1).getAs("score")).intValue());
    }

    /**
     * ALPHA sorting compares the names as strings. Descending over zebra, apple, banana and cherry
     * gives zebra then cherry, so those two are kept with top 2.
     */
    @Test
    void applyTopByShouldSortAlphabetically() {
        Dataset<Row> input = spark.sql("SELECT 'A' as grp, 'zebra' as name, 1 as idx\n"
                + "UNION ALL SELECT 'A', 'apple', 2\n"
                + "UNION ALL SELECT 'A', 'banana', 3\n"
                + "UNION ALL SELECT 'A', 'cherry', 4\n");

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(2)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("name")
                                .sortType(TTopBy.SortType.ALPHA)
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        assertEquals(2L, output.count());
        // Re-sorted by name descending so the expected order zebra, cherry does not depend on how
        // the result is ordered.
        List<Row> rows = output.orderBy(col("name").desc()).collectAsList();
        assertEquals("zebra", rows.get(0).getAs("name"));
        assertEquals("cherry", rows.get(1).getAs("name"));
    }

    /**
     * Two partition columns form compound groups (A,X), (A,Y) and (B,X). Top 1 by descending score
     * keeps one row per pair, so the count is 3.
     */
    @Test
    void applyTopByShouldHandleMultiplePartitionColumns() {
        Dataset<Row> input = spark.sql("SELECT 'A' as grp1, 'X' as grp2, 10 as score\n"
                + "UNION ALL SELECT 'A', 'X', 20\n"
                + "UNION ALL SELECT 'A', 'Y', 5\n"
                + "UNION ALL SELECT 'A', 'Y', 15\n"
                + "UNION ALL SELECT 'B', 'X', 25\n");

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(1)
                .addPartitionColumns("grp1")
                .addPartitionColumns("grp2")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        // Top 1 per (grp1, grp2): A,X->20, A,Y->15, B,X->25
        assertEquals(3L, output.count());
        // Ordering by grp1 then grp2 puts the groups in the order (A,X), (A,Y), (B,X), matching
        // the expected scores 20, 15, 25.
        List<Row> rows = output.orderBy("grp1", "grp2").collectAsList();
        assertEquals(20, ((Number) rows.get(0).getAs("score")).intValue());
        assertEquals(15, ((Number) rows.get(1).getAs("score")).intValue());
        assertEquals(25, ((Number) rows.get(2).getAs("score")).intValue());
    }

    /**
     * WHERE 1 = 0 yields a dataset with the grp, nm and score columns but no rows. topBy must then
     * return an empty result rather than fail.
     */
    @Test
    void applyTopByShouldHandleEmptyDataset() {
        Dataset<Row> input = spark.sql("SELECT 'A' as grp, 'name' as nm, 0 as score\nWHERE 1 = 0\n");

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(1)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        assertEquals(0L, output.count());
    }

    /**
     * A top count larger than the group size keeps every row of the group, so both rows survive
     * with top 100.
     */
    @Test
    void applyTopByShouldHandleTopLargerThanDataset() {
        Dataset<Row> input = spark.sql("SELECT 'A' as grp, 'alice' as name, 10 as score\n"
                + "UNION ALL SELECT 'A', 'bob', 20\n");

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(100)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        assertEquals(2L, output.count());
    }

    /**
     * One row with top 5 must come back unchanged, with its other columns still intact.
     */
    @Test
    void applyTopByShouldHandleSingleRow() {
        Dataset<Row> input = spark.sql("SELECT 'A' as grp, 'alice' as name, 10 as score\n");

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(5)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        assertEquals(1L, output.count());
        Row row = output.collectAsList().get(0);
        assertEquals("alice", row.getAs("name"));
        assertEquals(10, ((Number) row.getAs("score")).intValue());
    }

    /**
     * Supplies description, SQL text and expected count. The description only feeds the display
     * name through the {0} placeholder. Every scenario has at least three rows in one group, so
     * top 2 yields 2 rows wherever nulls sort.
     */
    static Stream<Object[]> provideNullSortColumnScenarios() {
        return Stream.of(
                new Object[]{"Mixed nulls and values in sort column", 
                    "SELECT 'A' as grp, 'alice' as name, 10 as score\n"
                    + "UNION ALL SELECT 'A', 'bob', null\n"
                    + "UNION ALL SELECT 'A', 'carol', 20\n",
                    2},
                new Object[]{"Multiple nulls in sort column",
                    "SELECT 'A' as grp, 'alice' as name, 10 as score\n"
                    + "UNION ALL SELECT 'A', 'bob', null\n"
                    + "UNION ALL SELECT 'A', 'carol', null\n"
                    + "UNION ALL SELECT 'A', 'dave', 15\n",
                    2},
                new Object[]{"All nulls in sort column",
                    "SELECT 'A' as grp, 'alice' as name, null as score\n"
                    + "UNION ALL SELECT 'A', 'bob', null\n"
                    + "UNION ALL SELECT 'A', 'carol', null\n",
                    2}
        );
    }

    /**
     * Only the row count is asserted, so the test holds whether nulls sort first or last under
     * ascending order; it checks that null scores are neither dropped nor make the ranking fail.
     */
    @ParameterizedTest(name = "{index} - {0}")
    @MethodSource("provideNullSortColumnScenarios")
    void applyTopByShouldHandleNullValuesInSortColumn(String description, String sqlQuery, int expectedCount) {
        Dataset<Row> input = spark.sql(sqlQuery);

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(2)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .order(TTopBy.SortOrder.ASC)
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        // Should select top 2 rows, null scores included
        assertEquals(expectedCount, output.count());
    }

    /**
     * Each scenario uses top 1 per grp, so the expected count equals the number of distinct grp
     * values, with null counted as its own group.
     */
    static Stream<Object[]> provideNullPartitionColumnScenarios() {
        return Stream.of(
                new Object[]{"Nulls in partition column with distinct groups",
                    "SELECT 'A' as grp, 'alice' as name, 10 as score\n"
                    + "UNION ALL SELECT null, 'bob', 20\n"
                    + "UNION ALL SELECT 'A', 'carol', 15\n"
                    + "UNION ALL SELECT null, 'dave', 25\n",
                    2},  // Result: 1 from grp='A' + 1 from NULL group
                new Object[]{"Multiple nulls in partition column",
                    "SELECT 'A' as grp, 'alice' as name, 10 as score\n"
                    + "UNION ALL SELECT null, 'bob', 20\n"
                    + "UNION ALL SELECT null, 'carol', 15\n"
                    + "UNION ALL SELECT 'B', 'dave', 25\n",
                    3},  // Result: 1 from grp='A' + 1 from NULL group + 1 from grp='B'
                new Object[]{"Single non-null and multiple null partitions",
                    "SELECT 'A' as grp, 'alice' as name, 30 as score\n"
                    + "UNION ALL SELECT null, 'bob', 20\n"
                    + "UNION ALL SELECT null, 'carol', 15\n"
                    + "UNION ALL SELECT null, 'dave', 25\n",
                    2}  // Result: 1 from grp='A' + 1 from NULL group
        );
    }

    /**
     * With top 1 and descending score, a null grp value must act as a single group rather than
     * being discarded or split per row.
     */
    @ParameterizedTest(name = "{index} - {0}")
    @MethodSource("provideNullPartitionColumnScenarios")
    void applyTopByShouldHandleNullValuesInPartitionColumn(String description, String sqlQuery, int expectedCount) {
        Dataset<Row> input = spark.sql(sqlQuery);

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(1)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        // Should handle null partition values
        assertEquals(expectedCount, output.count());
    }

    /**
     * The rate-micro-batch source emits 20 rows per batch with an increasing value column. value %
     * 2 splits them into groups 0 and 1, and top 2 descending is then requested per group.
     */
    @Test
    void applyTopByShouldPreserveStreamingWithPartitions() throws Exception {
        Dataset<Row> streamingInput = spark.readStream()
                .format("rate-micro-batch")
                .option("rowsPerBatch", "20")
                .option("numPartitions", "1")
                .load()
                .selectExpr("(value % 2) as grp", "value");

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(streamingInput)
                .top(2)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("value")
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        // The result must still be a streaming Dataset, since a batch result could not be passed
        // to writeStream below.
        Dataset<Row> result = topBy.topBy();
        
        // Verify result is still a streaming dataset
        assertTrue(result.isStreaming());

        // Start streaming query and process all available data
        StreamingQuery query = result.writeStream()
                .format("memory")
                .queryName("ttopby_partition_streaming")
                .outputMode("update")
                .trigger(Trigger.AvailableNow())
                .start();

        // Blocks until the AvailableNow run finishes. Any exception raised inside the streaming
        // query is rethrown here and fails the test.
        query.awaitTermination();
        
        // Verify streaming maintained with partition grouping
        assertEquals(Boolean.TRUE, result.isStreaming());
    }

    /**
     * A fixed-flow stream with one row per batch, so the nine scores arrive across several
     * micro-batches and the global top 3 must be kept across them.
     */
    @Test
    void applyTopByShouldReturnOrderedTopWithFixedFlowInput() throws Exception {
        // The schema has a single non-nullable integer column named score. The type is given as
        // the fully qualified DataTypes constant name and the pattern is left empty.
        Dataset<Row> streamingInput = ImmutableTFixedFlowStreamInput.builder()
                .sparkSession(spark)
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                        .name("score")
                        .type("org.apache.spark.sql.types.DataTypes.IntegerType")
                        .pattern("")
                        .isNullable(false)
                        .build())
                .rows(Arrays.asList(
                        RowFactory.create(111),
                        RowFactory.create(100),
                        RowFactory.create(5),
                        RowFactory.create(7),
                        RowFactory.create(1),
                        RowFactory.create(3),
                        RowFactory.create(6),
                        RowFactory.create(90),
                        RowFactory.create(34)))
                .putOptions("rowsPerBatch", "1")
                .build()
                .load();

        // No partition columns, so the whole stream is ranked together. Of 111, 100, 5, 7, 1, 3,
        // 6, 90 and 34, the three largest are 111, 100 and 90.
        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(streamingInput)
                .top(3)
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        Dataset<Row> result = topBy.topBy();

        // Update output mode is used, so the in-memory table receives the rows emitted by each
        // micro-batch, and it is read afterwards under this query name.
        StreamingQuery query = result.writeStream()
                .format("memory")
                .queryName("ttopby_fixed_flow_test")
                .outputMode("update")
                .trigger(Trigger.AvailableNow())
                .start();

        query.awaitTermination();

        // Reads the memory sink's table by its query name. The assertion requires it to hold
        // exactly 111, 100 and 90 once every batch has been processed.
        List<Integer> values = spark.sql("SELECT score FROM ttopby_fixed_flow_test ORDER BY score DESC")
                .collectAsList()
                .stream()
                .map(row -> ((Number) row.getAs("score")).intValue())
                .toList();

        assertEquals(Arrays.asList(111, 100, 90), values);
    }

    /**
     * A DESC order must be reflected in the column's rendered sort direction.
     */
    @Test
    void sortCriterionDescShouldGenerateDescColumn() {
        TTopBy.SortCriterion criterion = ImmutableTTopBy.SortCriterion.builder()
                .columnName("score")
                .order(TTopBy.SortOrder.DESC)
                .build();

        assertTrue(criterion.toOrderColumn().toString().contains("DESC"));
    }

    /**
     * Checks only that the ALPHA sort type and column name are kept on the built criterion.
     */
    @Test
    void sortCriterionAlphaShouldBeSerializable() {
        TTopBy.SortCriterion criterion = ImmutableTTopBy.SortCriterion.builder()
                .columnName("name")
                .sortType(TTopBy.SortType.ALPHA)
                .order(TTopBy.SortOrder.ASC)
                .build();

        assertEquals(TTopBy.SortType.ALPHA, criterion.sortType());
        assertEquals("name", criterion.columnName());
    }

    /**
     * The output must keep exactly the three input columns grp, name and score, so any extra
     * column added while ranking would fail the field count of 3.
     */
    @Test
    void applyTopByShouldReturnCorrectSchemaAfterTransformation() {
        Dataset<Row> input = createDataset();

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(2)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        assertEquals(3, output.schema().fields().length);
        assertTrue(Arrays.stream(output.columns()).anyMatch(col -> col.equals("grp")));
        assertTrue(Arrays.stream(output.columns()).anyMatch(col -> col.equals("name")));
        assertTrue(Arrays.stream(output.columns()).anyMatch(col -> col.equals("score")));
    }

    /**
     * DATE sorting over four dates with ids 1 to 4. Descending with top 2 keeps the two latest
     * dates, which belong to ids 3 and 1 in that order.
     */
    @Test
    void applyTopByShouldHandleDateSortType() {
        Dataset<Row> input = spark.sql("SELECT 'A' as grp, cast('2023-01-15' as date) as event_date, 1 as id\n"
                + "UNION ALL SELECT 'A', cast('2023-01-10' as date), 2\n"
                + "UNION ALL SELECT 'A', cast('2023-01-20' as date), 3\n"
                + "UNION ALL SELECT 'A', cast('2023-01-05' as date), 4\n");

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(2)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("event_date")
                                .sortType(TTopBy.SortType.DATE)
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        assertEquals(2L, output.count());
        // Re-sorted latest first so the id checks, 3 then 1, follow date order.
        List<Row> rows = output.orderBy(col("event_date").desc()).collectAsList();
        assertEquals(3, ((Number) rows.get(0).getAs("id")).intValue());
        assertEquals(1, ((Number) rows.get(1).getAs("id")).intValue());
    }

    /**
     * UNION ALL of int, long and double coerces score to a common wider numeric type, so the
     * ranking must handle that widened column. Descending top 2 keeps 20 and 15.
     */
    @Test
    void applyTopByShouldHandleMixedNumericTypes() {
        Dataset<Row> input = spark.sql("SELECT 'A' as grp, cast(10 as int) as score\n"
                + "UNION ALL SELECT 'A', cast(20 as long)\n"
                + "UNION ALL SELECT 'A', cast(15 as double)\n");

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(2)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        Dataset<Row> output = topBy.topBy();

        assertEquals(2L, output.count());
    }

    /**
     * Four rows with the same score and top 2. Which two names survive is not fixed by the
     * criteria, so the test asserts only the size and that repeated runs return the same names.
     */
    @Test
    void applyTopByShouldMaintainDeterministicOrderForTiedRows() {
        // Create dataset with tied scores
        Dataset<Row> input = spark.sql("SELECT 'A' as grp, 'alice' as name, 100 as score\n"
                + "UNION ALL SELECT 'A', 'bob', 100\n"
                + "UNION ALL SELECT 'A', 'carol', 100\n"
                + "UNION ALL SELECT 'A', 'dave', 100\n");

        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(input)
                .top(2)
                .addPartitionColumns("grp")
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        // Run three times to ensure consistency
        List<String> run1 = topBy.topBy().orderBy("name").collectAsList()
                .stream()
                .map(r -> (String) r.getAs("name"))
                .toList();
        
        // Each run calls topBy() again on the same configured instance, so topBy() must be
        // callable more than once on it.
        List<String> run2 = topBy.topBy().orderBy("name").collectAsList()
                .stream()
                .map(r -> (String) r.getAs("name"))
                .toList();

        List<String> run3 = topBy.topBy().orderBy("name").collectAsList()
                .stream()
                .map(r -> (String) r.getAs("name"))
                .toList();

        // All three runs should return identical results
        assertEquals(2, run1.size());
        // Lists are compared after sorting by name, so only the set of chosen names must match
        // across runs, not their order.
        assertEquals(run1, run2);
        assertEquals(run2, run3);
    }

    /**
     * Four rows arrive one per batch: a 50 first, then three tied 100s. A global top 2 by
     * descending score must settle on two of the 100s.
     */
    @Test
    void applyTopByShouldHandleMultiBatchTiedRowsConsistently() throws Exception {
        // Create streaming source with multi-batch tied rows
        Dataset<Row> streamingInput = ImmutableTFixedFlowStreamInput.builder()
                .sparkSession(spark)
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                        .name("score")
                        .type("org.apache.spark.sql.types.DataTypes.IntegerType")
                        .pattern("")
                        .isNullable(false)
                        .build())
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                        .name("id")
                        .type("org.apache.spark.sql.types.DataTypes.IntegerType")
                        .pattern("")
                        .isNullable(false)
                        .build())
                .rows(Arrays.asList(
                        RowFactory.create(50, 1),
                        RowFactory.create(100, 2),    // Tied
                        RowFactory.create(100, 3),    // Tied
                        RowFactory.create(100, 4)))   // Tied
                .putOptions("rowsPerBatch", "1")
                .build()
                .load();

        // No partition columns and top 2, so the ranking covers all batches seen by the query
        // together.
        TTopBy.TopBy topBy = ImmutableTTopBy.TopBy.builder()
                .inputDataset(streamingInput)
                .top(2)
                .addCriteria(
                        ImmutableTTopBy.SortCriterion.builder()
                                .columnName("score")
                                .order(TTopBy.SortOrder.DESC)
                                .build())
                .build();

        Dataset<Row> result = topBy.topBy();

        StreamingQuery query = result.writeStream()
                .format("memory")
                .queryName("ttopby_multi_batch_tied_test")
                .outputMode("update")
                .trigger(Trigger.AvailableNow())
                .start();

        query.awaitTermination();

        // Only rows with score 100 are read back, ordered by id. The test requires exactly two of
        // them, without fixing which ids are kept.
        List<Row> finalRows = spark.sql(
                "SELECT score, id FROM ttopby_multi_batch_tied_test WHERE score = 100 ORDER BY id")
                .collectAsList();

        // Top 2 should be two of the tied 100s
        assertEquals(2, finalRows.size());
        assertEquals(100, ((Number) finalRows.get(0).getAs("score")).intValue());
        assertEquals(100, ((Number) finalRows.get(1).getAs("score")).intValue());
    }

}
