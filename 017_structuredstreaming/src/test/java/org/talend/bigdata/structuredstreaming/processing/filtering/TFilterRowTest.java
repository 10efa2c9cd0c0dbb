/*
 * Checks row filtering through TFilterRow.Dataframe. Each test builds a small Spark dataset and
 * passes a Spark Column condition plus a flag to the ImmutableTFilterRow factory. It then counts
 * or inspects the rows from getFilteredDataset or getRejectedDataset, or the text of
 * getFilterDescription. The flag turns on the reject output: when set, rows failing the condition
 * come back with an added errorMessage column, and when clear, asking for rejects throws
 * IllegalStateException. One local Spark session is shared by all tests and stopped after the last
 * one.
 */
package org.talend.bigdata.structuredstreaming.processing.filtering;

import static org.apache.spark.sql.functions.abs;
import static org.apache.spark.sql.functions.col;
import static org.apache.spark.sql.functions.length;
import static org.apache.spark.sql.functions.lit;
import static org.apache.spark.sql.functions.lower;
import static org.apache.spark.sql.functions.substring;
import static org.apache.spark.sql.functions.upper;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TFilterRowTest {
    
    private static SparkSession spark;
    
    @BeforeAll
    static void setUp() {
        // Set Hadoop home directory
        System.setProperty("hadoop.home.dir", "/");
        // Spark's default warehouse is spark-warehouse under the working directory; pointing it at
        // the system temp directory keeps test runs from writing there.
        spark = SparkSession.builder()
                .appName("TFilterRowTest")
                .master("local[*]")
                .config("spark.sql.warehouse.dir", System.getProperty("java.io.tmpdir") + "/spark-warehouse")
                .getOrCreate();
    }
    
    @AfterAll
    static void tearDown() {
        // Guards against setUp having failed before the session was assigned.
        if (spark != null) {
            spark.stop();
        }
    }
    
    /**
     * Four rows: (1, Alice, 25, 75.5), (2, Bob, 30, 85.0), (3, Charlie, 35, 92.5) and (4, null,
     * 28, 65.0). Many tests rely on the null name: comparisons and string functions on it yield
     * null, which a Spark filter treats as false, so that row is dropped. The score literals are
     * decimals in Spark SQL, so tests read them through Number rather than as Double.
     */
    private Dataset<Row> createTestDataset() {
        return spark.sql("SELECT\n" +
                "    1 as id,\n" +
                "    'Alice' as name,\n" +
                "    25 as age,\n" +
                "    'alice@example.com' as email,\n" +
                "    75.5 as score\n" +
                "UNION ALL SELECT\n" +
                "    2 as id,\n" +
                "    'Bob' as name,\n" +
                "    30 as age,\n" +
                "    'bob@example.com' as email,\n" +
                "    85.0 as score\n" +
                "UNION ALL SELECT\n" +
                "    3 as id,\n" +
                "    'Charlie' as name,\n" +
                "    35 as age,\n" +
                "    'charlie@example.com' as email,\n" +
                "    92.5 as score\n" +
                "UNION ALL SELECT\n" +
                "    4 as id,\n" +
                "    null as name,\n" +
                "    28 as age,\n" +
                "    'unknown@example.com' as email,\n" +
                "    65.0 as score\n");
    }
    
    @Test
    void testSimpleEqualsCondition() {
        Dataset<Row> input = createTestDataset();
        Column condition = col("name").equalTo(lit("Alice"));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        // The null-name row compares to null rather than false and is dropped too, leaving only
        // Alice.
        assertEquals(1, result.count());
        assertEquals("Alice", result.first().getAs("name"));
    }
    
    @Test
    void testGreaterThanCondition() {
        Dataset<Row> input = createTestDataset();
        Column condition = col("age").gt(lit(28));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        // Ages 30 and 35 pass; 25 fails, and 28 is not strictly greater than 28.
        assertEquals(2, result.count());
        // Reading age through Number keeps the check independent of the exact boxed numeric class
        // Spark returns.
        assertTrue(result.collectAsList().stream()
                .allMatch(row -> ((Number)row.getAs("age")).intValue() > 28));
    }
    
    @Test
    void testLowerCaseFunction() {
        Dataset<Row> input = createTestDataset();
        Column condition = lower(col("name")).equalTo(lit("bob"));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        // lower turns Bob into bob, while Alice and Charlie differ and the null name yields null.
        assertEquals(1, result.count());
        assertEquals("Bob", result.first().getAs("name"));
    }
    
    @Test
    void testUpperCaseFunction() {
        Dataset<Row> input = createTestDataset();
        Column condition = upper(col("name")).equalTo(lit("CHARLIE"));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        assertEquals(1, result.count());
        assertEquals("Charlie", result.first().getAs("name"));
    }
    
    @Test
    void testLowerCaseFirstCharFunction() {
        Dataset<Row> input = createTestDataset();
        // Test that first character can be lowercase (matching Alice)
        Column condition = lower(substring(col("name"), 1, 1)).equalTo(lit("a"));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        // Spark's substring is 1-based, so (1, 1) takes the first character: A, B, C, and null for
        // the fourth row. Only Alice's lowered a matches.
        assertEquals(1, result.count());
        assertEquals("Alice", result.first().getAs("name"));
    }
    
    @Test
    void testUpperCaseFirstCharFunction() {
        Dataset<Row> input = createTestDataset();
        // Test that first character can be uppercase (matching Bob)
        Column condition = upper(substring(col("name"), 1, 1)).equalTo(lit("B"));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        assertEquals(1, result.count());
        assertEquals("Bob", result.first().getAs("name"));
    }
    
    @Test
    void testAbsoluteValueFunction() {
        Dataset<Row> input = spark.sql("SELECT 1 as id, -10 as value\n" +
                "UNION ALL SELECT 2 as id, 20 as value\n" +
                "UNION ALL SELECT 3 as id, -30 as value\n");
        
        // Absolute values are 10, 20 and 30, and the two above 15 are rows 2 and 3.
        Column condition = abs(col("value")).gt(lit(15));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        assertEquals(2, result.count()); // 20 and -30 (abs=30)
    }
    
    @Test
    void testLengthFunction() {
        Dataset<Row> input = createTestDataset();
        // Name lengths are 5, 3, 7 and null, and Alice's 5 is not strictly greater than 5.
        Column condition = length(col("name")).gt(lit(5));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        assertEquals(1, result.count()); // Only Charlie has length > 5
        assertEquals("Charlie", result.first().getAs("name"));
    }
    
    @Test
    void testRegexMatch() {
        Dataset<Row> input = createTestDataset();
        // The pattern requires A or B as the first character; rlike on the null name yields null
        // and drops that row.
        Column condition = col("name").rlike("^[AB].*");
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        assertEquals(2, result.count()); // Alice and Bob
    }
    
    @Test
    void testCombinedConditionsAnd() {
        Dataset<Row> input = createTestDataset();
        Column condition = col("age").gt(lit(25))
                .and(col("score").gt(lit(80.0)));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        // Alice fails on age 25 and the fourth row on score 65.0, so only rows passing both sides
        // remain.
        assertEquals(2, result.count()); // Bob and Charlie
    }
    
    @Test
    void testCombinedConditionsOr() {
        Dataset<Row> input = createTestDataset();
        Column condition = col("age").lt(lit(27))
                .or(col("score").gt(lit(90.0)));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        // Bob (30, 85.0) and the fourth row (28, 65.0) fail both sides of the OR.
        assertEquals(2, result.count()); // Alice (age 25), Charlie (score 92.5)
    }
    
    @Test
    void testFilterAndRejectOutputs() {
        Dataset<Row> input = createTestDataset();
        Column condition = col("score").geq(lit(80.0));
        
        // true enables the reject output, which getRejectedDataset reads below.
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, true);
        
        Dataset<Row> filtered = filter.getFilteredDataset();
        Dataset<Row> rejected = filter.getRejectedDataset();
        
        // Check filtered
        assertEquals(2, filtered.count()); // Bob (85), Charlie (92.5)
        // Scores arrive as decimal values, so they are compared through Number.doubleValue.
        assertTrue(filtered.collectAsList().stream()
                .allMatch(row -> ((Number)row.getAs("score")).doubleValue() >= 80.0));
        
        // Check rejected
        assertEquals(2, rejected.count()); // Alice (75.5), null name (65)
        assertTrue(rejected.collectAsList().stream()
                .allMatch(row -> ((Number)row.getAs("score")).doubleValue() < 80.0));
        
        // Check that rejected dataset has error message
        assertTrue(Arrays.asList(rejected.columns()).contains("errorMessage"));
        // first() may return either rejected row; the check expects the same fixed message
        // regardless.
        assertEquals("Filter condition not met", rejected.first().getAs("errorMessage"));
    }
    
    @Test
    void testNullHandling() {
        Dataset<Row> input = createTestDataset();
        // isNotNull never yields null itself, so the only row dropped is the one with a null name.
        Column condition = col("name").isNotNull();
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        Dataset<Row> result = filter.getFilteredDataset();
        
        assertEquals(3, result.count()); // Alice, Bob, Charlie (excluding null name)
        assertTrue(result.collectAsList().stream()
                .allMatch(row -> row.getAs("name") != null));
    }
    
    @Test
    void testRejectOnlyOutput() {
        Dataset<Row> input = createTestDataset();
        Column condition = col("age").lt(lit(30));
        
        // Ages 25 and 28 pass the condition. The rejects are read without touching the filtered
        // output first, so getRejectedDataset must work on its own.
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, true);
        
        Dataset<Row> rejected = filter.getRejectedDataset();
        
        assertEquals(2, rejected.count()); // Bob (30), Charlie (35)
        assertTrue(Arrays.asList(rejected.columns()).contains("errorMessage"));
    }
    
    @Test
    void testRejectNotConfigured() {
        Dataset<Row> input = createTestDataset();
        Column condition = col("age").gt(lit(25));
        
        // false leaves the reject output off, so the call below must throw.
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        assertThrows(IllegalStateException.class, filter::getRejectedDataset);
    }
    
    @Test
    void testFilterDescription() {
        Dataset<Row> input = createTestDataset();
        Column condition = col("age").gt(lit(25));
        
        TFilterRow.Dataframe filter = ImmutableTFilterRow.Dataframe.of(
                input, condition, false);
        
        // Only fixed words in the description are checked, not how the condition itself is
        // rendered.
        String description = filter.getFilterDescription();
        assertNotNull(description);
        assertTrue(description.contains("Filter rows"));
        assertTrue(description.contains("condition"));
    }
}
