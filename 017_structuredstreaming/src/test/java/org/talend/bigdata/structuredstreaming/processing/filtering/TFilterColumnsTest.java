/*
 * Checks the column-exclusion step of TFilterColumns.Dataframe. Each test builds a one-row,
 * thirteen-column Spark dataset and wraps it with an exclusion list, using either the
 * ImmutableTFilterColumns factory or its builder. It then inspects the columns left by
 * filterColumns or the text returned by getFilterDescription. One local Spark session is created
 * before all tests and stopped after them, so every test shares it.
 */
package org.talend.bigdata.structuredstreaming.processing.filtering;

import java.util.Arrays;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TFilterColumnsTest {
    
    private static SparkSession spark;
    
    @BeforeAll
    static void setUp() {
        // local[*] runs Spark inside the test JVM with one worker thread per core, and getOrCreate
        // hands back an already active session in the JVM if there is one.
        spark = SparkSession.builder()
                .appName("TFilterColumnsTest")
                .master("local[*]")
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
     * Builds one row with thirteen columns, in this order: t_Boolean, t_Byte, t_byteArray, t_Date,
     * t_TimeStamp, t_Double, t_Float, t_BigDecimal, t_Integer, t_Long, t_Short, t_String, t_Char.
     * The names only hint at types: t_Byte is a plain integer literal, and t_Double and t_Float
     * are decimal literals in Spark SQL. The tests check only names and counts, so this does not
     * matter here.
     */
    private Dataset<Row> createTestDataset() {
        return spark.sql("SELECT true as t_Boolean, 1 as t_Byte, cast('abc' as binary) as t_byteArray, cast('2020-06-05' as date) as t_Date, " +
                "cast('2020-06-05 12:00:00' as timestamp) as t_TimeStamp, 1.0 as t_Double, 1.0 as t_Float, " +
                "cast(1.0 as decimal(10,2)) as t_BigDecimal, 1 as t_Integer, 1L as t_Long, cast(1 as short) as t_Short, " +
                "'abc' as t_String, 'a' as t_Char");
    }
    
    @Test
    void testFilterExplicitColumns() {
        Dataset<Row> input = createTestDataset();
        
        TFilterColumns.Dataframe filter = ImmutableTFilterColumns.Dataframe.of(
                input,
                Arrays.asList("t_byteArray", "t_Date", "t_TimeStamp")
        );
        
        Dataset<Row> result = filter.filterColumns();
        
        // 13 columns minus the 3 excluded leaves 10.
        Assertions.assertEquals(10, result.columns().length);
        Assertions.assertFalse(Arrays.asList(result.columns()).contains("t_byteArray"));
        Assertions.assertFalse(Arrays.asList(result.columns()).contains("t_Date"));
        Assertions.assertFalse(Arrays.asList(result.columns()).contains("t_TimeStamp"));
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("t_Boolean"));
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("t_String"));
        Assertions.assertTrue(Arrays.asList(result.columns()).contains("t_Integer"));
    }
    
    @Test
    void testFilterSingleColumn() {
        Dataset<Row> input = createTestDataset();
        
        TFilterColumns.Dataframe filter = ImmutableTFilterColumns.Dataframe.of(
                input,
                Arrays.asList("t_Char")
        );
        
        Dataset<Row> result = filter.filterColumns();
        
        // 13 columns minus t_Char leaves 12.
        Assertions.assertEquals(12, result.columns().length);
        Assertions.assertFalse(Arrays.asList(result.columns()).contains("t_Char"));
    }
    
    @Test
    void testFilterDescription() {
        Dataset<Row> input = createTestDataset();
        
        TFilterColumns.Dataframe filter = ImmutableTFilterColumns.Dataframe.of(
                input,
                Arrays.asList("col1", "col2")
        );
        
        // Only the description text is checked, so the listed names need not exist in the dataset.
        String desc = filter.getFilterDescription();
        Assertions.assertTrue(desc.contains("Exclude"));
        Assertions.assertTrue(desc.contains("col1"));
    }
    
    @Test
    void testFilterAllColumnsThrowsException() {
        Dataset<Row> input = createTestDataset();
        
        // The exclusion list is every column of the input, taken straight from input.columns().
        TFilterColumns.Dataframe filter = ImmutableTFilterColumns.Dataframe.of(
                input,
                Arrays.asList(input.columns())
        );

        // All columns are to be removed - throws exception
        Assertions.assertThrows(IllegalArgumentException.class, filter::filterColumns);
    }
    
    @Test
    void testFilterAllColumnsExceptOne() {
        Dataset<Row> input = createTestDataset();
        
        // Get all columns except the last one
        int totalColumns = input.columns().length;
        // Copies the first 12 of the 13 names, so t_Char, the last column, is the one left
        // standing.
        String[] allColumnsExceptOne = new String[totalColumns - 1];
        System.arraycopy(input.columns(), 0, allColumnsExceptOne, 0, totalColumns - 1);
        
        TFilterColumns.Dataframe filter = ImmutableTFilterColumns.Dataframe.of(
                input,
                Arrays.asList(allColumnsExceptOne)
        );
        
        Dataset<Row> result = filter.filterColumns();
        
        // Only one column should remain
        Assertions.assertEquals(1, result.columns().length);
    }
    
    @Test
    void testFilterNonExistentColumns() {
        Dataset<Row> input = createTestDataset();
        int originalColumnCount = input.columns().length;
        
        TFilterColumns.Dataframe filter = ImmutableTFilterColumns.Dataframe.of(
                input,
                Arrays.asList("nonexistent1", "nonexistent2")
        );
        
        // Names absent from the dataset are ignored rather than raising an error, so the count
        // stays at 13.
        Dataset<Row> result = filter.filterColumns();
        
        // All original columns should remain since none match the exclusion list
        Assertions.assertEquals(originalColumnCount, result.columns().length);
    }
    
    @Test
    void testFilterWithEmptyColumnList() {
        Dataset<Row> input = createTestDataset();
        int originalColumnCount = input.columns().length;
        
        TFilterColumns.Dataframe filter = ImmutableTFilterColumns.Dataframe.of(
                input,
                Arrays.asList()
        );
        
        // An empty list is accepted by filterColumns and excludes nothing.
        Dataset<Row> result = filter.filterColumns();
        
        // All columns should remain since no columns are excluded
        Assertions.assertEquals(originalColumnCount, result.columns().length);
        // The description keeps its Exclude wording even when nothing is listed.
        String desc = filter.getFilterDescription();
        Assertions.assertTrue(desc.contains("Exclude"));
    }
    
    @Test
    void testFilterWithDefaultColumnList() {
        Dataset<Row> input = createTestDataset();
        int originalColumnCount = input.columns().length;
        
        // Use builder without columnsToFilter to test the default
        TFilterColumns.Dataframe filter = ImmutableTFilterColumns.Dataframe.builder()
                .inputDataset(input)
                .build();
        
        // Whatever default the builder supplies for the omitted list must match none of these 13
        // names for the count check below to hold.
        Dataset<Row> result = filter.filterColumns();
        
        // All columns should remain with the default exclusion list
        Assertions.assertEquals(originalColumnCount, result.columns().length);
    }
}
