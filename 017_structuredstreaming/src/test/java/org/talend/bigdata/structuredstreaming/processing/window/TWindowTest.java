/*
 * Exercises the tumbling, sliding and session window types of TWindow against a small batch
 * Dataset. The tests check that each type builds with the expected settings and defaults, yields a
 * window Column, and produces a dataset with a "window" column that can be grouped, aggregated,
 * filtered and read as start/end struct fields. One local SparkSession is created before all tests
 * and stopped after them. Every test calls createTestDataset on that session to get a fresh 20-row
 * input, builds a window through the generated Immutable builders, then inspects accessors, calls
 * getWindowColumn, or calls applyWindow and runs Spark operations on the result. The session is
 * the only state tests share, so their order does not matter.
 */
package org.talend.bigdata.structuredstreaming.processing.window;

import static org.apache.spark.sql.functions.avg;
import static org.apache.spark.sql.functions.col;
import static org.apache.spark.sql.functions.count;
import static org.apache.spark.sql.functions.first;
import static org.apache.spark.sql.functions.last;
import static org.apache.spark.sql.functions.sum;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Simple test class for TWindow functionality
 * Uses JUnit 5 assertions (jupiter)
 */
class TWindowTest {
    
    private static SparkSession spark;
    
    @BeforeAll
    static void setUp() {
        // Runs Spark in-process on two worker threads. Shuffle partitions drop from Spark's
        // default of 200 to 2, so each groupBy on twenty rows schedules two tasks instead of
        // hundreds. The web UI is disabled so no HTTP port is bound during the test run.
        spark = SparkSession.builder()
                .appName("TWindowTest")
                .master("local[2]")
                .config("spark.sql.shuffle.partitions", "2")
                .config("spark.ui.enabled", "false")
                .getOrCreate();
    }
    
    @AfterAll
    static void tearDown() {
        // Guards against setUp having thrown before the field was assigned, so tearDown does not
        // add a NullPointerException on top of the original failure.
        if (spark != null) {
            spark.stop();
        }
    }
    
    /**
     * Create test dataset with timestamp and values
     */
    private Dataset<Row> createTestDataset() {
        // Builds a fresh DataFrame on each call, so one test's transformations cannot leak into
        // another test's input.
        List<Row> data = new ArrayList<>();
        // A fixed instant keeps window boundaries and row-to-window assignments identical on every
        // run, regardless of the machine's clock or time zone.
        Instant baseTime = Instant.parse("2025-01-01T10:00:00Z");
        
        // Produces twenty events two minutes apart: i = 0 lands at 10:00 and i = 19 at 10:38, so
        // the data spans thirty-eight minutes.
        for (int i = 0; i < 20; i++) {
            // The multiplication happens in int before widening to long; with i at most 19 the
            // largest offset is 38 minutes.
            Timestamp ts = Timestamp.from(baseTime.plus(i * 2, ChronoUnit.MINUTES));
            // The value is i * 10, ranging 0 to 190, cast so the boxed object is a Double matching
            // the DoubleType field. Category cycles through i % 3, giving category_0 and
            // category_1 seven rows each and category_2 six rows.
            data.add(RowFactory.create(ts, "event_" + i, (double)(i * 10), "category_" + (i % 3)));
        }
        
        // These field names are the ones later passed as timeColumn and used in groupBy, select
        // and filter. All four are declared non-nullable, so no null handling is exercised.
        StructType schema = DataTypes.createStructType(new StructField[] {
            DataTypes.createStructField("timestamp", DataTypes.TimestampType, false),
            DataTypes.createStructField("event_name", DataTypes.StringType, false),
            DataTypes.createStructField("value", DataTypes.DoubleType, false),
            DataTypes.createStructField("category", DataTypes.StringType, false)
        });
        
        return spark.createDataFrame(data, schema);
    }
    
    // ═══════════════════════════════════════════════════════════════
    // TUMBLING WINDOW TESTS
    // ═══════════════════════════════════════════════════════════════
    
    @Test
    void testTumblingWindow_BasicCreation() {
        Dataset<Row> input = createTestDataset();
        
        // Durations are given as Spark interval strings such as "10 minutes". No startTime is set
        // here, so the assertions below also check its default.
        TWindow.TumblingWindow window = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .build();
        
        Assertions.assertNotNull(window, "Window should not be null");
        Assertions.assertEquals("10 minutes", window.windowDuration());
        Assertions.assertEquals("timestamp", window.timeColumn());
        // Expects the builder to supply "0 seconds" as startTime when none is given, meaning no
        // offset from the standard window grid.
        Assertions.assertEquals("0 seconds", window.startTime());
    }
    
    @Test
    void testTumblingWindow_GetWindowColumn() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.TumblingWindow window = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .build();
        
        // Only checks that a Column object comes back; no Spark job runs, because the column is
        // never evaluated against data.
        Column windowCol = window.getWindowColumn();
        Assertions.assertNotNull(windowCol, "Window column should not be null");
    }
    
    @Test
    void testTumblingWindow_ApplyWindow() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.TumblingWindow window = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .build();
        
        // applyWindow returns a new Dataset built from the input that the builder captured; the
        // input itself is left unchanged.
        Dataset<Row> result = window.applyWindow();
        
        Assertions.assertNotNull(result, "Result dataset should not be null");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("window"), 
                "Result should contain 'window' column");
        // Each count() triggers a Spark job. Equality holds only if every row is assigned to
        // exactly one tumbling window, so all twenty rows survive with an added column.
        Assertions.assertEquals(input.count(), result.count(), 
                "Should have same number of rows");
    }
    
    @Test
    void testTumblingWindow_WithStartTime() {
        Dataset<Row> input = createTestDataset();
        
        // The 5-minute startTime shifts the grid of 10-minute windows; the test checks only that
        // the value is stored and that a column can still be built.
        TWindow.TumblingWindow window = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .startTime("5 minutes")
                .build();
        
        Assertions.assertNotNull(window, "Window should not be null");
        Assertions.assertEquals("5 minutes", window.startTime());
        
        Column windowCol = window.getWindowColumn();
        Assertions.assertNotNull(windowCol, "Window column should not be null");
    }
    
    @Test
    void testTumblingWindow_Aggregation() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.TumblingWindow window = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .build();
        
        // The data covers minutes 0 to 38 after 10:00. With 10-minute buckets starting at 10:00,
        // that gives four windows of five rows each; the first would total 0+10+20+30+40 = 100.
        // The test checks only that at least one window exists and that the aliased columns are
        // present.
        Dataset<Row> result = window
                .applyWindow()
                .groupBy(col("window"))
                .agg(
                    count("*").alias("count"),
                    sum("value").alias("total_value")
                )
                .orderBy("window");
        
        Assertions.assertNotNull(result, "Aggregated result should not be null");
        
        long windowCount = result.count();
        Assertions.assertTrue(windowCount > 0, "Should have multiple windows");
        
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("window"), 
                "Should have window column");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("count"), 
                "Should have count column");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("total_value"), 
                "Should have total_value column");
    }
    
    // ═══════════════════════════════════════════════════════════════
    // SLIDING WINDOW TESTS
    // ═══════════════════════════════════════════════════════════════
    
    @Test
    void testSlidingWindow_BasicCreation() {
        Dataset<Row> input = createTestDataset();
        
        // A slide shorter than the window duration makes consecutive windows overlap by five
        // minutes.
        TWindow.SlidingWindow window = ImmutableTWindow.SlidingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .slideDuration("5 minutes")
                .build();
        
        Assertions.assertNotNull(window, "Window should not be null");
        Assertions.assertEquals("10 minutes", window.windowDuration());
        Assertions.assertEquals("5 minutes", window.slideDuration());
        Assertions.assertEquals("timestamp", window.timeColumn());
        Assertions.assertEquals("0 seconds", window.startTime());
    }
    
    @Test
    void testSlidingWindow_GetWindowColumn() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.SlidingWindow window = ImmutableTWindow.SlidingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .slideDuration("5 minutes")
                .build();
        
        Column windowCol = window.getWindowColumn();
        Assertions.assertNotNull(windowCol, "Window column should not be null");
    }
    
    @Test
    void testSlidingWindow_ApplyWindow() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.SlidingWindow window = ImmutableTWindow.SlidingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .slideDuration("5 minutes")
                .build();
        
        // With a 10-minute window advancing every 5 minutes, each instant falls in 10 / 5 = 2
        // windows, so the twenty inputs can become up to forty rows. That is why the test asserts
        // a positive count instead of equality with the input count.
        Dataset<Row> result = window.applyWindow();
        
        Assertions.assertNotNull(result, "Result dataset should not be null");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("window"), 
                "Result should contain 'window' column");
        // Sliding windows can create multiple rows per input row
        Assertions.assertTrue(result.count() > 0, "Should have rows");
    }
    
    @Test
    void testSlidingWindow_WithStartTime() {
        Dataset<Row> input = createTestDataset();
        
        // The 2-minute startTime offsets where each overlapping window begins; only storage of the
        // value and creation of the column are verified.
        TWindow.SlidingWindow window = ImmutableTWindow.SlidingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .slideDuration("5 minutes")
                .startTime("2 minutes")
                .build();
        
        Assertions.assertNotNull(window, "Window should not be null");
        Assertions.assertEquals("2 minutes", window.startTime());
        
        Column windowCol = window.getWindowColumn();
        Assertions.assertNotNull(windowCol, "Window column should not be null");
    }
    
    @Test
    void testSlidingWindow_Aggregation() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.SlidingWindow window = ImmutableTWindow.SlidingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .slideDuration("5 minutes")
                .build();
        
        // Grouping by both the window and category splits each window's rows across the three
        // categories, which hold 7, 7 and 6 rows overall. orderBy gives the result a deterministic
        // row order.
        Dataset<Row> result = window
                .applyWindow()
                .groupBy(col("window"), col("category"))
                .agg(
                    count("*").alias("count"),
                    avg("value").alias("avg_value")
                )
                .orderBy("window", "category");
        
        Assertions.assertNotNull(result, "Aggregated result should not be null");
        Assertions.assertTrue(result.count() > 0, "Should have windows");
        
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("window"), 
                "Should have window column");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("category"), 
                "Should have category column");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("count"), 
                "Should have count column");
    }
    
    // ═══════════════════════════════════════════════════════════════
    // SESSION WINDOW TESTS
    // ═══════════════════════════════════════════════════════════════
    
    @Test
    void testSessionWindow_BasicCreation() {
        Dataset<Row> input = createTestDataset();
        
        // Session windows take a gap instead of a fixed length. Here the gap is 5 minutes, while
        // consecutive events are only 2 minutes apart, so no gap between neighbouring events
        // exceeds it.
        TWindow.SessionWindow window = ImmutableTWindow.SessionWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .gapDuration("5 minutes")
                .build();
        
        Assertions.assertNotNull(window, "Window should not be null");
        Assertions.assertEquals("5 minutes", window.gapDuration());
        Assertions.assertEquals("timestamp", window.timeColumn());
    }
    
    @Test
    void testSessionWindow_GetWindowColumn() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.SessionWindow window = ImmutableTWindow.SessionWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .gapDuration("5 minutes")
                .build();
        
        Column windowCol = window.getWindowColumn();
        Assertions.assertNotNull(windowCol, "Window column should not be null");
    }
    
    @Test
    void testSessionWindow_ApplyWindow() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.SessionWindow window = ImmutableTWindow.SessionWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .gapDuration("5 minutes")
                .build();
        
        Dataset<Row> result = window.applyWindow();
        
        Assertions.assertNotNull(result, "Result dataset should not be null");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("window"), 
                "Result should contain 'window' column");
        // Expects session assignment to label each row once without duplicating or dropping it,
        // leaving all twenty rows.
        Assertions.assertEquals(input.count(), result.count(), 
                "Should have same number of rows");
    }
    
    @Test
    void testSessionWindow_Aggregation() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.SessionWindow window = ImmutableTWindow.SessionWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .gapDuration("5 minutes")
                .build();
        
        // Per window and category this counts the events and takes the first and last timestamp
        // seen in each group. Only the row count and the presence of the window column are
        // asserted, not the timestamp values.
        Dataset<Row> result = window
                .applyWindow()
                .groupBy(col("window"), col("category"))
                .agg(
                    count("*").alias("events_in_session"),
                    first("timestamp").alias("session_start"),
                    last("timestamp").alias("session_end")
                )
                .orderBy("window", "category");
        
        Assertions.assertNotNull(result, "Aggregated result should not be null");
        Assertions.assertTrue(result.count() > 0, "Should have sessions");
        
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("window"), 
                "Should have window column");
    }
    
    // ═══════════════════════════════════════════════════════════════
    // DIRECT COLUMN USAGE TESTS
    // ═══════════════════════════════════════════════════════════════
    
    @Test
    void testTumblingWindow_DirectColumnUsage() {
        Dataset<Row> input = createTestDataset();
        
        TWindow.TumblingWindow window = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .build();
        
        // Use the window column directly without applying
        Column windowCol = window.getWindowColumn();
        // input is the same Dataset that was given to the builder, so the column is used against
        // the schema it was built for. Renaming it to my_window shows the caller controls the
        // output name when the column is attached directly.
        Dataset<Row> result = input
                .withColumn("my_window", windowCol)
                .select(col("my_window"), col("event_name"), col("value"));
        
        Assertions.assertNotNull(result, "Result should not be null");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("my_window"), 
                "Should have my_window column");
        Assertions.assertEquals(input.count(), result.count(), 
                "Should have same number of rows");
    }
    
    // ═══════════════════════════════════════════════════════════════
    // EXCEPTION TESTS
    // ═══════════════════════════════════════════════════════════════
    
    @Test
    void testWindowException_Creation() {
        // Covers both constructors: message only, and message plus cause.
        TWindow.WindowException ex1 = new TWindow.WindowException("Test message");
        Assertions.assertNotNull(ex1, "Exception should not be null");
        Assertions.assertEquals("Test message", ex1.getMessage());
        
        Exception cause = new RuntimeException("Cause");
        TWindow.WindowException ex2 = new TWindow.WindowException("Test with cause", cause);
        Assertions.assertNotNull(ex2, "Exception with cause should not be null");
        Assertions.assertEquals("Test with cause", ex2.getMessage());
        // Exception does not override equals, so this compares by identity and confirms the exact
        // cause instance is kept.
        Assertions.assertEquals(cause, ex2.getCause());
    }
    
    // ═══════════════════════════════════════════════════════════════
    // INTEGRATION TESTS
    // ═══════════════════════════════════════════════════════════════
    
    @Test
    void testMultipleWindowTypes_SameDataset() {
        // A single input Dataset backs all three window objects. Spark Datasets are immutable, so
        // building and applying one window cannot alter what the others see.
        Dataset<Row> input = createTestDataset();
        
        // Apply different window types to same dataset
        TWindow.TumblingWindow tumbling = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .build();
        
        TWindow.SlidingWindow sliding = ImmutableTWindow.SlidingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .slideDuration("5 minutes")
                .build();
        
        TWindow.SessionWindow session = ImmutableTWindow.SessionWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .gapDuration("5 minutes")
                .build();
        
        // All should work independently
        Assertions.assertNotNull(tumbling, "Tumbling window should not be null");
        Assertions.assertNotNull(sliding, "Sliding window should not be null");
        Assertions.assertNotNull(session, "Session window should not be null");
        
        // All should produce valid results
        Assertions.assertTrue(tumbling.applyWindow().count() > 0, 
                "Tumbling window should produce results");
        // Each applyWindow().count() runs its own Spark job over the shared input, so the three
        // window types are evaluated independently.
        Assertions.assertTrue(sliding.applyWindow().count() > 0, 
                "Sliding window should produce results");
        Assertions.assertTrue(session.applyWindow().count() > 0, 
                "Session window should produce results");
    }
    
    @Test
    void testWindowWithWatermark() {
        // The watermark names the same timestamp column as the window with a 10-minute delay. The
        // windows below are 5 minutes long, so with buckets starting at 10:00 the 2-minute spacing
        // yields eight windows holding alternately three and two rows.
        Dataset<Row> input = createTestDataset()
                .withWatermark("timestamp", "10 minutes");
        
        TWindow.TumblingWindow window = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("5 minutes")
                .build();
        
        // The watermarked input goes through applyWindow, and the grouping then runs on the
        // windowed result.
        Dataset<Row> result = window
                .applyWindow()
                .groupBy(col("window"))
                .agg(count("*").alias("count"));
        
        Assertions.assertNotNull(result, "Result with watermark should not be null");
        Assertions.assertTrue(result.count() > 0, "Should have windows");
    }
    
    @Test
    void testWindowChaining() {
        Dataset<Row> input = createTestDataset();
        
        // Plain 10-minute tumbling window, used as the starting point for a chain of ordinary
        // Dataset operations.
        TWindow.TumblingWindow window = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .build();
        
        // Chain multiple operations
        Dataset<Row> result = window
                .applyWindow()
                .filter(col("value").gt(50))
                .groupBy(col("window"), col("category"))
                .agg(count("*").alias("count"))
                .filter(col("count").geq(2))
                .orderBy("window");
        
        Assertions.assertNotNull(result, "Chained result should not be null");
        Assertions.assertTrue(result.count() >= 0, "Should execute without errors");
    }
    
    // ═══════════════════════════════════════════════════════════════
    // STRUCT ACCESS TEST
    // ═══════════════════════════════════════════════════════════════
    
    @Test
    void testWindowStructAccess() {
        Dataset<Row> input = createTestDataset();
        
        // A plain 10-minute tumbling window whose output column is read below as a struct rather
        // than as a whole.
        TWindow.TumblingWindow window = ImmutableTWindow.TumblingWindow.builder()
                .inputDataset(input)
                .timeColumn("timestamp")
                .windowDuration("10 minutes")
                .build();
        
        // Apply window - result should have 'window' column with struct type
        Dataset<Row> windowedDataset = window.applyWindow();
        
        // Access window start and end times (struct fields)
        Dataset<Row> result = windowedDataset
                .select(
                    col("window.start").alias("window_start"),
                    col("window.end").alias("window_end"),
                    col("event_name"),
                    col("value")
                );
        
        Assertions.assertNotNull(result, "Result should not be null");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("window_start"), 
                "Should have window_start column");
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("window_end"), 
                "Should have window_end column");
        // Projecting struct fields does not change cardinality, so the row count must still equal
        // the twenty input rows.
        Assertions.assertEquals(input.count(), result.count(), 
                "Should have same number of rows");
    }
}
