/*
 * Exercises the aggregation component against a small in-memory sales dataset, using one local
 * SparkSession that is built once before all tests and stopped after them. Each test builds its
 * operations with the generated immutable builders. It then either inspects the built object or
 * calls applyAggregation and checks the row count, the column names and, where the data makes them
 * exact, the computed values. Global, grouped and windowed aggregations are covered, the windowed
 * ones both with a precomputed window column and with a window component, along with the
 * validation failures each kind raises. Tests share nothing but the session, and each one rebuilds
 * the dataset.
 */
package org.talend.bigdata.structuredstreaming.processing.aggregation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.structuredstreaming.processing.window.ImmutableTWindow;

/**
 * Unit tests for {@link TAggregateRow} component.
 * 
 * <p>Tests cover:
 * <ul>
 *   <li>Aggregation operations</li>
 *   <li>Simple aggregation (global)</li>
 *   <li>Grouped aggregation (with groupBy)</li>
 *   <li>Windowed aggregation</li>
 *   <li>Edge cases and error handling</li>
 * </ul>
 */
class TAggregateRowTest {

    /**
     * Shared by all tests and static because the BeforeAll and AfterAll hooks are static, so one
     * session serves the whole class.
     */
    private static SparkSession spark;

    /**
     * Runs once before any test. local[2] runs Spark inside the JVM with two worker threads, two
     * shuffle partitions keep the groupBy and window stages of an eight-row dataset small, and the
     * web UI is turned off so no port is bound. getOrCreate may return a session already active in
     * the same JVM.
     */
    @BeforeAll
    static void setUp() {
        spark = SparkSession.builder()
            .appName("TAggregateRowTest")
            .master("local[2]")
            .config("spark.sql.shuffle.partitions", "2")
            .config("spark.ui.enabled", "false")
            .getOrCreate();
    }

    /**
     * Stops the session after all tests finish; the null check covers a setUp that failed before
     * assigning the field.
     */
    @AfterAll
    static void tearDown() {
        if (spark != null) {
            spark.stop();
        }
    }

    // ========================================
    // Helper Methods
    // ========================================

    /**
     * Creates a test dataset with sales data:
     * timestamp (Timestamp), category (String), amount (Double), quantity (Double)
     */
    private Dataset<Row> createTestDataset() {
        // Rows are added in time order, one minute apart, so the windowed tests can work out which
        // window each row lands in.
        List<Row> data = new ArrayList<>();
        
        // Every timestamp is an offset from this one instant, which sits exactly on a five-minute
        // boundary; the tumbling and sliding window counts below depend on that alignment.
        Instant baseTime = Instant.parse("2025-01-01T10:00:00Z");
        
        // Per category, A holds 100, 150, 300 and 450 (four rows, sum 1000), B holds 200 and 250
        // (two rows, sum 450), and C holds 350 and 400 (two rows, sum 750). The amounts over all
        // rows sum to 2200, and each quantity is one tenth of its amount.
        data.add(RowFactory.create(Timestamp.from(baseTime), "categoryA", 100.0, 10.0));
        data.add(RowFactory.create(Timestamp.from(baseTime.plus(1, ChronoUnit.MINUTES)), "categoryA", 150.0, 15.0));
        data.add(RowFactory.create(Timestamp.from(baseTime.plus(2, ChronoUnit.MINUTES)), "categoryB", 200.0, 20.0));
        data.add(RowFactory.create(Timestamp.from(baseTime.plus(3, ChronoUnit.MINUTES)), "categoryB", 250.0, 25.0));
        // The row at +4 minutes is the last before the +5 boundary, so a five-minute tumbling
        // window holds rows +0..+4 (five rows) and the next holds +5..+7 (three rows).
        data.add(RowFactory.create(Timestamp.from(baseTime.plus(4, ChronoUnit.MINUTES)), "categoryA", 300.0, 30.0));
        data.add(RowFactory.create(Timestamp.from(baseTime.plus(5, ChronoUnit.MINUTES)), "categoryC", 350.0, 35.0));
        data.add(RowFactory.create(Timestamp.from(baseTime.plus(6, ChronoUnit.MINUTES)), "categoryC", 400.0, 40.0));
        data.add(RowFactory.create(Timestamp.from(baseTime.plus(7, ChronoUnit.MINUTES)), "categoryA", 450.0, 45.0));
        
        // Column order fixes the positional getters used in assertions. amount and quantity are
        // DoubleType, which is why sums and averages are read with getDouble while COUNT results
        // are read with getLong. Every field is declared non-nullable, so no test here exercises
        // null values.
        StructType schema = DataTypes.createStructType(new StructField[] {
            DataTypes.createStructField("timestamp", DataTypes.TimestampType, false),
            DataTypes.createStructField("category", DataTypes.StringType, false),
            DataTypes.createStructField("amount", DataTypes.DoubleType, false),
            DataTypes.createStructField("quantity", DataTypes.DoubleType, false)
        });
        
        // createDataFrame checks each Row against this schema when rows are evaluated, so the
        // boxed values above must stay doubles; a literal such as 100 would be an Integer and fail
        // against DoubleType.
        return spark.createDataFrame(data, schema);
    }

    // ========================================
    // Test: AggregationOperation
    // ========================================

    @Test
    void testAggregationOperation_Count() {
        // Tests the operation value object alone, with no dataset; toColumn is only checked to
        // return a non-null Column, and its expression is never run.
        TAggregateRow.AggregationOperation op = ImmutableTAggregateRow.AggregationOperation.builder()
            .columnName("amount")
            .function(TAggregateRow.AggregationFunction.COUNT)
            .alias("count_amount")
            .build();
        
        assertEquals("amount", op.columnName());
        assertEquals(TAggregateRow.AggregationFunction.COUNT, op.function());
        assertEquals("count_amount", op.alias());
        assertNotNull(op.toColumn());
    }

    /**
     * When no alias is set, the built operation still has one: SUM on amount is expected to give
     * sum_amount, the function name, an underscore, then the column name.
     */
    @Test
    void testAggregationOperation_DefaultAlias() {
        TAggregateRow.AggregationOperation op = ImmutableTAggregateRow.AggregationOperation.builder()
            .columnName("amount")
            .function(TAggregateRow.AggregationFunction.SUM)
            .build();
        
        assertEquals("sum_amount", op.alias(), "Default alias should be function_columnName");
    }

    /**
     * Loops over every enum constant, so a function without a column mapping fails here. The alias
     * is taken from getSparkFunction, and the column expressions are only built, never run on
     * data.
     */
    @Test
    void testAggregationOperation_AllFunctions() {
        // Test all aggregation functions
        for (TAggregateRow.AggregationFunction func : TAggregateRow.AggregationFunction.values()) {
            TAggregateRow.AggregationOperation op = ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(func)
                .alias("test_" + func.getSparkFunction())
                .build();
            
            assertNotNull(op.toColumn(), "toColumn() should work for " + func);
        }
    }

    // ========================================
    // Test: SimpleAggregation
    // ========================================

    @Test
    void testSimpleAggregation_BasicCreation() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.SimpleAggregation agg = ImmutableTAggregateRow.SimpleAggregation.builder()
            .inputDataset(input)
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("total_count")
                .build())
            .build();
        
        // Checks construction only: the builder keeps the single added operation, and
        // applyAggregation is not called.
        assertNotNull(agg);
        assertEquals(1, agg.operations().size());
    }

    @Test
    void testSimpleAggregation_Count() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.SimpleAggregation agg = ImmutableTAggregateRow.SimpleAggregation.builder()
            .inputDataset(input)
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("total_count")
                .build())
            .build();
        
        // A global aggregation collapses the dataset to one row with no grouping columns, so the
        // aggregate is the first and only column.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertEquals(1, result.count(), "Should have exactly one row for global aggregation");
        assertTrue(Arrays.asList(result.columns()).contains("total_count"));
        
        // Column 0 is the only column, and COUNT comes back as a long, hence getLong and the
        // expected value 8.
        long count = result.first().getLong(0);
        assertEquals(8, count, "Should count all 8 rows");
    }

    @Test
    void testSimpleAggregation_Sum() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.SimpleAggregation agg = ImmutableTAggregateRow.SimpleAggregation.builder()
            .inputDataset(input)
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("total_sum")
                .build())
            .build();
        
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertEquals(1, result.count());
        assertTrue(Arrays.asList(result.columns()).contains("total_sum"));
        
        // SUM over a double column yields a double: 100+150+200+250+300+350+400+450 = 2200,
        // compared with a 0.01 tolerance for floating-point rounding.
        double sum = result.first().getDouble(0);
        assertEquals(2200.0, sum, 0.01, "Sum should be 100+150+200+250+300+350+400+450");
    }

    @Test
    void testSimpleAggregation_Min() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.SimpleAggregation agg = ImmutableTAggregateRow.SimpleAggregation.builder()
            .inputDataset(input)
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.MIN)
                .alias("min_amount")
                .build())
            .build();
        
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        // The smallest amount is the first row's 100, read from the only column.
        double min = result.first().getDouble(0);
        assertEquals(100.0, min, 0.01);
    }

    @Test
    void testSimpleAggregation_Max() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.SimpleAggregation agg = ImmutableTAggregateRow.SimpleAggregation.builder()
            .inputDataset(input)
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.MAX)
                .alias("max_amount")
                .build())
            .build();
        
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        // The largest amount is the last row's 450.
        double max = result.first().getDouble(0);
        assertEquals(450.0, max, 0.01);
    }

    @Test
    void testSimpleAggregation_Avg() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.SimpleAggregation agg = ImmutableTAggregateRow.SimpleAggregation.builder()
            .inputDataset(input)
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.AVG)
                .alias("avg_amount")
                .build())
            .build();
        
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        // 2200 divided by 8 rows gives exactly 275.
        double avg = result.first().getDouble(0);
        assertEquals(275.0, avg, 0.01, "Average should be 2200/8");
    }

    @Test
    void testSimpleAggregation_StdDev() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.SimpleAggregation agg = ImmutableTAggregateRow.SimpleAggregation.builder()
            .inputDataset(input)
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.STDDEV)
                .alias("stddev_amount")
                .build())
            .build();
        
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        // Only the sign is checked, not the value; the eight amounts are all different, so their
        // spread is above zero.
        double stddev = result.first().getDouble(0);
        assertTrue(stddev > 0, "Standard deviation should be positive");
    }

    @Test
    void testSimpleAggregation_MultipleOperations() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.SimpleAggregation agg = ImmutableTAggregateRow.SimpleAggregation.builder()
            .inputDataset(input)
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("count")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("sum")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.AVG)
                .alias("avg")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.MIN)
                .alias("min")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.MAX)
                .alias("max")
                .build())
            .build();
        
        // The five operations all read amount, so each needs its own alias to become a separate
        // output column; presence is checked by name, not by position.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertEquals(1, result.count());
        assertTrue(Arrays.asList(result.columns()).contains("count"));
        assertTrue(Arrays.asList(result.columns()).contains("sum"));
        assertTrue(Arrays.asList(result.columns()).contains("avg"));
        assertTrue(Arrays.asList(result.columns()).contains("min"));
        assertTrue(Arrays.asList(result.columns()).contains("max"));
    }

    @Test
    void testSimpleAggregation_EmptyOperations_ThrowsException() {
        Dataset<Row> input = createTestDataset();
        
        // No operation is added. The build succeeds and the exception is expected only when
        // applyAggregation runs, so the empty-list check lives in that method, not in the builder.
        TAggregateRow.SimpleAggregation agg = ImmutableTAggregateRow.SimpleAggregation.builder()
            .inputDataset(input)
            .build();
        
        assertThrows(TAggregateRow.AggregationException.class, () -> agg.applyAggregation(),
            "Should throw exception when no operations specified");
    }

    // ========================================
    // Test: GroupedAggregation
    // ========================================

    @Test
    void testGroupedAggregation_BasicCreation() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.GroupedAggregation agg = ImmutableTAggregateRow.GroupedAggregation.builder()
            .inputDataset(input)
            .addGroupByColumns("category")
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("total")
                .build())
            .build();
        
        // Construction only: the group-by list keeps the single name that was added.
        assertNotNull(agg);
        assertEquals(1, agg.groupByColumns().size());
        assertEquals("category", agg.groupByColumns().get(0));
    }

    @Test
    void testGroupedAggregation_SingleGroupBy() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.GroupedAggregation agg = ImmutableTAggregateRow.GroupedAggregation.builder()
            .inputDataset(input)
            .addGroupByColumns("category")
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("total_amount")
                .build())
            .build();
        
        // Grouping by category gives one row per distinct value, A, B and C, so 3 rows. The
        // grouping column is kept next to the aggregate.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertEquals(3, result.count(), "Should have 3 categories (A, B, C)");
        assertTrue(Arrays.asList(result.columns()).contains("category"));
        assertTrue(Arrays.asList(result.columns()).contains("total_amount"));
    }

    @Test
    void testGroupedAggregation_Count() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.GroupedAggregation agg = ImmutableTAggregateRow.GroupedAggregation.builder()
            .inputDataset(input)
            .addGroupByColumns("category")
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("count")
                .build())
            .build();
        
        // Spark does not order groupBy output, so the result is sorted by category before
        // positional reads. Row 0 is then categoryA, with the grouping column at index 0 and the
        // count at index 1.
        Dataset<Row> result = agg.applyAggregation().orderBy("category");
        
        assertNotNull(result);
        assertEquals(3, result.count());
        
        List<Row> rows = result.collectAsList();
        assertEquals("categoryA", rows.get(0).getString(0));
        // categoryA rows sit at +0, +1, +4 and +7 minutes, four in all; B and C each have two.
        assertEquals(4, rows.get(0).getLong(1), "CategoryA should have 4 rows");
        
        assertEquals("categoryB", rows.get(1).getString(0));
        assertEquals(2, rows.get(1).getLong(1), "CategoryB should have 2 rows");
        
        assertEquals("categoryC", rows.get(2).getString(0));
        assertEquals(2, rows.get(2).getLong(1), "CategoryC should have 2 rows");
    }

    @Test
    void testGroupedAggregation_MultipleAggregations() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.GroupedAggregation agg = ImmutableTAggregateRow.GroupedAggregation.builder()
            .inputDataset(input)
            .addGroupByColumns("category")
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("count")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("sum")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.MIN)
                .alias("min")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.MAX)
                .alias("max")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.AVG)
                .alias("avg")
                .build())
            .build();
        
        // Each of the 3 category rows carries the key plus five aggregate columns; only their
        // names are checked here.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertEquals(3, result.count());
        
        List<String> columns = Arrays.asList(result.columns());
        assertTrue(columns.contains("category"));
        assertTrue(columns.contains("count"));
        assertTrue(columns.contains("sum"));
        assertTrue(columns.contains("min"));
        assertTrue(columns.contains("max"));
        assertTrue(columns.contains("avg"));
    }

    @Test
    void testGroupedAggregation_MultipleColumns() {
        Dataset<Row> input = createTestDataset();
        
        TAggregateRow.GroupedAggregation agg = ImmutableTAggregateRow.GroupedAggregation.builder()
            .inputDataset(input)
            .addGroupByColumns("category")
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("sum_amount")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("quantity")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("sum_quantity")
                .build())
            .build();
        
        // Operations in one pass may read different source columns. Per category the amount sums
        // would be 1000, 450 and 750 and the quantity sums 100, 45 and 75, though only the column
        // names are asserted.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertEquals(3, result.count());
        assertTrue(Arrays.asList(result.columns()).contains("sum_amount"));
        assertTrue(Arrays.asList(result.columns()).contains("sum_quantity"));
    }

    @Test
    void testGroupedAggregation_EmptyGroupBy_ThrowsException() {
        Dataset<Row> input = createTestDataset();
        
        // No group-by column is added; a grouped aggregation with an empty key list must fail at
        // applyAggregation rather than produce a global result.
        TAggregateRow.GroupedAggregation agg = ImmutableTAggregateRow.GroupedAggregation.builder()
            .inputDataset(input)
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("total")
                .build())
            .build();
        
        assertThrows(TAggregateRow.AggregationException.class, () -> agg.applyAggregation(),
            "Should throw exception when no group by columns specified");
    }

    @Test
    void testGroupedAggregation_EmptyOperations_ThrowsException() {
        Dataset<Row> input = createTestDataset();
        
        // Group-by keys are present but there is no operation; this also fails at
        // applyAggregation, so both lists are checked there.
        TAggregateRow.GroupedAggregation agg = ImmutableTAggregateRow.GroupedAggregation.builder()
            .inputDataset(input)
            .addGroupByColumns("category")
            .build();
        
        assertThrows(TAggregateRow.AggregationException.class, () -> agg.applyAggregation(),
            "Should throw exception when no operations specified");
    }

    // ========================================
    // Test: WindowedAggregation
    // ========================================

    @Test
    void testWindowedAggregation_BasicCreation() {
        Dataset<Row> input = createTestDataset();
        // The window column is precomputed with Spark's window function, which yields a struct
        // holding each row's window start and end. The aggregation learns its name through
        // windowColumn.
        Dataset<Row> withWindow = input.withColumn("window", 
            functions.window(functions.col("timestamp"), "5 minutes"));
        
        // windowColumn takes an Optional, so a missing value is Optional.empty; windowComponent is
        // left unset in these precomputed-column tests.
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(withWindow)
            .windowColumn(Optional.of("window"))
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("total")
                .build())
            .build();
        
        // No group-by column was added, so that list is empty, and windowColumn holds the name
        // that was given.
        assertNotNull(agg);
        assertEquals("window", agg.windowColumn().get());
        assertEquals(0, agg.groupByColumns().size());
    }

    @Test
    void testWindowedAggregation_SimpleWindow() {
        Dataset<Row> input = createTestDataset();
        Dataset<Row> withWindow = input.withColumn("window", 
            functions.window(functions.col("timestamp"), "5 minutes"));
        
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(withWindow)
            .windowColumn(Optional.of("window"))
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("total_per_window")
                .build())
            .build();
        
        // With five-minute tumbling windows the rows split into [+0,+5) and [+5,+10), so two
        // result rows; the test only asserts that there is at least one.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertTrue(result.count() > 0, "Should have multiple windows");
        assertTrue(Arrays.asList(result.columns()).contains("window"));
        assertTrue(Arrays.asList(result.columns()).contains("total_per_window"));
    }

    @Test
    void testWindowedAggregation_WithAdditionalGrouping() {
        Dataset<Row> input = createTestDataset();
        Dataset<Row> withWindow = input.withColumn("window", 
            functions.window(functions.col("timestamp"), "5 minutes"));
        
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(withWindow)
            .windowColumn(Optional.of("window"))
            .addGroupByColumns("category")
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("count")
                .build())
            .build();
        
        // Grouping by window and category gives four rows: the first window holds A (3 rows) and B
        // (2 rows), the second holds C (2 rows) and A (1 row). Only the existence of rows and the
        // key columns is checked.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertTrue(result.count() > 0);
        assertTrue(Arrays.asList(result.columns()).contains("window"));
        assertTrue(Arrays.asList(result.columns()).contains("category"));
        assertTrue(Arrays.asList(result.columns()).contains("count"));
    }

    @Test
    void testWindowedAggregation_MultipleAggregations() {
        Dataset<Row> input = createTestDataset();
        Dataset<Row> withWindow = input.withColumn("window", 
            functions.window(functions.col("timestamp"), "5 minutes"));
        
        // Mixes COUNT, SUM, AVG and STDDEV in one windowed pass, with one output row per window;
        // values are not asserted, only column names.
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(withWindow)
            .windowColumn(Optional.of("window"))
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("count")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("sum")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.AVG)
                .alias("avg")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.STDDEV)
                .alias("stddev")
                .build())
            .build();
        
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertTrue(result.count() > 0);
        assertTrue(Arrays.asList(result.columns()).contains("count"));
        assertTrue(Arrays.asList(result.columns()).contains("sum"));
        assertTrue(Arrays.asList(result.columns()).contains("avg"));
        assertTrue(Arrays.asList(result.columns()).contains("stddev"));
    }

    @Test
    void testWindowedAggregation_MultipleAdditionalGroupBy() {
        // A constant region column adds a second extra key that splits no group, so the result has
        // the same groups as grouping by window and category alone.
        Dataset<Row> input = createTestDataset()
            .withColumn("region", functions.lit("region1"));
        Dataset<Row> withWindow = input.withColumn("window", 
            functions.window(functions.col("timestamp"), "5 minutes"));
        
        // Group-by columns accumulate one call at a time, giving category and then region as keys
        // beside the window.
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(withWindow)
            .windowColumn(Optional.of("window"))
            .addGroupByColumns("category")
            .addGroupByColumns("region")
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("sum")
                .build())
            .build();
        
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertTrue(result.count() > 0);
        assertTrue(Arrays.asList(result.columns()).contains("window"));
        assertTrue(Arrays.asList(result.columns()).contains("category"));
        assertTrue(Arrays.asList(result.columns()).contains("region"));
    }

    @Test
    void testWindowedAggregation_EmptyOperations_ThrowsException() {
        Dataset<Row> input = createTestDataset();
        Dataset<Row> withWindow = input.withColumn("window", 
            functions.window(functions.col("timestamp"), "5 minutes"));
        
        // The window column is set and valid, so the missing operation list is the condition this
        // test expects to trigger the exception.
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(withWindow)
            .windowColumn(Optional.of("window"))
            .build();
        
        assertThrows(TAggregateRow.AggregationException.class, () -> agg.applyAggregation(),
            "Should throw exception when no operations specified");
    }

    // ========================================
    // Integration Tests
    // ========================================

    @Test
    void testIntegration_WindowThenAggregate() {
        // Chains the two stages as a pipeline would: window assignment first, then aggregation by
        // window and category with three metrics.
        Dataset<Row> input = createTestDataset();
        
        // Apply window
        Dataset<Row> withWindow = input.withColumn("window", 
            functions.window(functions.col("timestamp"), "5 minutes"));
        
        // Apply windowed aggregation
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(withWindow)
            .windowColumn(Optional.of("window"))
            .addGroupByColumns("category")
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("count")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.SUM)
                .alias("sum")
                .build())
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.AVG)
                .alias("avg")
                .build())
            .build();
        
        // From the grouping traced above there are four window and category rows; for example
        // categoryA in the first window has count 3, sum 550 (100+150+300) and average about
        // 183.33.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertTrue(result.count() > 0);
        
        List<String> columns = Arrays.asList(result.columns());
        assertTrue(columns.contains("window"));
        assertTrue(columns.contains("category"));
        assertTrue(columns.contains("count"));
        assertTrue(columns.contains("sum"));
        assertTrue(columns.contains("avg"));
    }

    @Test
    void testAggregationException_WithMessage() {
        // The message-only constructor must return its message unchanged from getMessage.
        TAggregateRow.AggregationException ex = new TAggregateRow.AggregationException("Test message");
        
        assertEquals("Test message", ex.getMessage());
    }

    @Test
    void testAggregationException_WithMessageAndCause() {
        Exception cause = new RuntimeException("Cause");
        // The two-argument constructor must keep the cause, so getCause returns the same instance;
        // assertEquals compares by identity here because exceptions do not override equals.
        TAggregateRow.AggregationException ex = new TAggregateRow.AggregationException("Test message", cause);
        
        assertEquals("Test message", ex.getMessage());
        assertEquals(cause, ex.getCause());
    }

    // ========================================
    // Tests TWindow Integration
    // ========================================

    @Test
    void testWindowedAggregation_WithWindowComponent_Tumbling() {
        // The component holds the time column and the duration, and the aggregation is expected to
        // apply it to the raw dataset and output a column named window.
        Dataset<Row> input = createTestDataset();
        
        // Créer un wrapper TWindow
        ImmutableTWindow.TumblingWindow tumbling = ImmutableTWindow.TumblingWindow.builder()
            .inputDataset(input)
            .timeColumn("timestamp")
            .windowDuration("5 minutes")
            .build();
        
        // Utiliser WindowedAggregation avec windowComponent
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(input) // inputDataset reste brut, sans colonne window
            .windowComponent(Optional.of(tumbling))
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("count_amount")
                .build())
            .build();
        
        // Five-minute tumbling windows over rows at +0..+7 minutes put 5 rows in [+0,+5) and 3
        // rows in [+5,+10), giving the two result rows.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        // Données de 10:00 à 10:07 avec fenêtres de 5m => 2 fenêtres (10:00-10:05) et (10:05-10:10)
        assertEquals(2, result.count(), "Expect 2 tumbling windows of 5 minutes across 8 minutes span");
        List<String> cols = Arrays.asList(result.columns());
        assertTrue(cols.contains("window"));
        assertTrue(cols.contains("count_amount"));
    }

    @Test
    void testWindowedAggregation_WithWindowComponent_Sliding() {
        Dataset<Row> input = createTestDataset();
        
        // A sliding window places each row in every window that covers it; with a 10-minute length
        // and a 5-minute slide, each row falls into two windows.
        ImmutableTWindow.SlidingWindow sliding = ImmutableTWindow.SlidingWindow.builder()
            .inputDataset(input)
            .timeColumn("timestamp")
            .windowDuration("10 minutes")
            .slideDuration("5 minutes")
            .build();
        
        // inputDataset gets the raw data again, the same reference the sliding component was built
        // with.
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(input)
            .windowComponent(Optional.of(sliding))
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("count_amount")
                .build())
            .build();
        
        // Per window: [-5,+5) holds rows +0..+4, five rows; [+0,+10) holds all eight; [+5,+15)
        // holds +5..+7, three rows. Only the window count of three is asserted.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        // Fenêtres de 10m toutes les 5m : [09:55-10:05], [10:00-10:10], [10:05-10:15] => 3 fenêtres
        assertEquals(3, result.count(), "Sliding windows (10m duration, 5m slide) over 8m span should yield 3 windows");
        assertTrue(Arrays.asList(result.columns()).contains("window"));
    }

    @Test
    void testWindowedAggregation_WithWindowComponent_Session() {
        Dataset<Row> input = createTestDataset();
        
        // A session stays open while events keep arriving within the gap. Here consecutive rows
        // are one minute apart, under the two-minute gap, so the session keeps extending.
        ImmutableTWindow.SessionWindow sessionWindow = ImmutableTWindow.SessionWindow.builder()
            .inputDataset(input)
            .timeColumn("timestamp")
            .gapDuration("2 minutes")
            .build();
        
        TAggregateRow.WindowedAggregation agg = ImmutableTAggregateRow.WindowedAggregation.builder()
            .inputDataset(input)
            .windowComponent(Optional.of(sessionWindow))
            .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                .columnName("amount")
                .function(TAggregateRow.AggregationFunction.COUNT)
                .alias("count_amount")
                .build())
            .build();
        
        // The single session runs from the first row to the last row plus the gap, so all eight
        // rows are counted in it.
        Dataset<Row> result = agg.applyAggregation();
        
        assertNotNull(result);
        assertEquals(1, result.count(), "All rows should fall into a single session window with 2m gap");
        List<String> cols = Arrays.asList(result.columns());
        // Session mode names its output column session_window rather than window, so checks for
        // this mode must look up that name, and the count is found with fieldIndex instead of a
        // fixed position.
        assertTrue(cols.contains("session_window"));
        long cnt = result.first().getLong(result.schema().fieldIndex("count_amount"));
        assertEquals(8, cnt);
    }

    @Test
    void testWindowedAggregation_MutualExclusion_ThrowsException() {
        Dataset<Row> input = createTestDataset();
        
        ImmutableTWindow.TumblingWindow tumbling = ImmutableTWindow.TumblingWindow.builder()
            .inputDataset(input)
            .timeColumn("timestamp")
            .windowDuration("5 minutes")
            .build();
        
        // The lambda wraps build() itself, so setting both windowColumn and windowComponent must
        // be rejected while the object is built, not later in applyAggregation; the window column
        // named here does not even exist in the input.
        assertThrows(TAggregateRow.AggregationException.class, () ->
            ImmutableTAggregateRow.WindowedAggregation.builder()
                .inputDataset(input)
                .windowColumn(Optional.of("window"))
                .windowComponent(Optional.of(tumbling))
                .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                    .columnName("amount")
                    .function(TAggregateRow.AggregationFunction.COUNT)
                    .alias("count_amount")
                    .build())
                .build(),
            "Should throw when both windowColumn and windowComponent are provided");
    }

    @Test
    void testWindowedAggregation_MissingSpec_ThrowsException() {
        Dataset<Row> input = createTestDataset();
        
        // Also rejected during build(): with neither a window column nor a component, a windowed
        // aggregation has no window to group by.
        assertThrows(TAggregateRow.AggregationException.class, () ->
            ImmutableTAggregateRow.WindowedAggregation.builder()
                .inputDataset(input)
                .addOperations(ImmutableTAggregateRow.AggregationOperation.builder()
                    .columnName("amount")
                    .function(TAggregateRow.AggregationFunction.COUNT)
                    .alias("count_amount")
                    .build())
                .build(),
            "Should throw when neither windowComponent nor windowColumn is set");
    }
}
