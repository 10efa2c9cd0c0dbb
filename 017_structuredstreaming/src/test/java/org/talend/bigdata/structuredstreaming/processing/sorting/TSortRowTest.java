/*
 * Drives TSortRow.Dataframe over a four-row dataset built with Spark SQL and checks that each sort
 * type (ALPHA, NUM, DATE) orders rows by its own reading of string columns. It also checks that
 * several criteria act as a primary key and then tie-breakers, that bad configuration fails at
 * construction with IllegalArgumentException, and that getSortDescription reports the configured
 * criteria. One SparkSession from TestData is shared by every test: it is obtained once before the
 * first test and stopped once after the last.
 */
package org.talend.bigdata.structuredstreaming.processing.sorting;

import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.TestData;

/**
 * Unit tests for {@link TSortRow}, covering ordering, validation and the sort description.
 */
class TSortRowTest {

    private static SparkSession spark;

    /**
     * Obtain the Spark session shared by all tests.
     */
    @BeforeAll
    static void setUp() {
        spark = TestData.SPARK.sparkSession();
    }

    /**
     * Stop the Spark session after all tests are executed.
     */
    @AfterAll
    static void tearDown() {
        // Guards against setUp having failed before assigning the session, so teardown does not
        // add a NullPointerException.
        if (spark != null) {
            spark.stop();
        }
    }

    /**
     * Build a small in-memory dataset containing string, numeric-like and date-like string values.
     */
    private Dataset<Row> createSortDataset() {
        // Every column except id is a string, so the same text sorts differently per sort type:
        // numText orders "10" < "2" < "3" as text but 2, 2, 3, 10 as numbers, and dateText mixes a
        // date-only value with full timestamps. numText repeats "2" for ids 1 and 4 to set up a
        // tie.
        return spark.sql(
                "SELECT 1 as id, 'apple' as label, '2' as numText, '2024-01-01 12:00:00' as dateText\n" +
                        "UNION ALL SELECT 2 as id, 'Banana' as label, '10' as numText, '2024-01-01' as dateText\n" +
                        "UNION ALL SELECT 3 as id, 'cherry' as label, '3' as numText, '2023-12-31 23:59:59' as dateText\n" +
                        "UNION ALL SELECT 4 as id, 'zebra' as label, '2' as numText, '2024-01-02 00:00:00' as dateText\n"
        );
    }

    /**
     * Alpha sort relies on the default Spark SQL ordering: uppercase letters come first.
     */
    @Test
    void sortAlphaAscendingShouldUseNaturalSparkOrdering() {
        Dataset<Row> input = createSortDataset();

        TSortRow.Dataframe sortRow = ImmutableTSortRow.Dataframe.of(
                input,
                List.of(ImmutableTSortRow.SortCriterion.builder()
                        .columnName("label")
                        .sortType(TSortRow.SortType.ALPHA)
                        .sortOrder(TSortRow.SortOrder.ASC)
                        .build()));

        // collectAsList brings the sorted rows to the driver, so list position reflects the sort
        // order.
        List<Row> rows = sortRow.getSortedDataset().collectAsList();

        Assertions.assertEquals(4, rows.size());
        // Spark compares strings by code point, so "Banana" (B is 66) sorts before "apple" (a is
        // 97); no case folding is applied.
        Assertions.assertEquals("Banana", rows.get(0).getAs("label"));
        Assertions.assertEquals("apple", rows.get(1).getAs("label"));
        Assertions.assertEquals("cherry", rows.get(2).getAs("label"));
        Assertions.assertEquals("zebra", rows.get(3).getAs("label"));
    }

    /**
     * Num sort must cast string values to numeric before ordering.
     */
    @Test
    void sortNumAscendingShouldCastToDouble() {
        Dataset<Row> input = createSortDataset();

        TSortRow.Dataframe sortRow = ImmutableTSortRow.Dataframe.of(
                input,
                List.of(ImmutableTSortRow.SortCriterion.builder()
                        .columnName("numText")
                        .sortType(TSortRow.SortType.NUM)
                        .sortOrder(TSortRow.SortOrder.ASC)
                        .build()));

        List<Row> rows = sortRow.getSortedDataset().collectAsList();

        Assertions.assertEquals(4, rows.size());
        // Ids 1 and 4 tie on 2; with a single criterion this test expects id 1 first, while the
        // multi-criteria test breaks the same tie explicitly.
        Assertions.assertEquals(1, ((Number) rows.get(0).getAs("id")).intValue());
        Assertions.assertEquals(4, ((Number) rows.get(1).getAs("id")).intValue());
        Assertions.assertEquals(3, ((Number) rows.get(2).getAs("id")).intValue());
        Assertions.assertEquals(2, ((Number) rows.get(3).getAs("id")).intValue());

        Assertions.assertEquals("2", rows.get(0).getAs("numText"));
        Assertions.assertEquals("2", rows.get(1).getAs("numText"));
        Assertions.assertEquals("3", rows.get(2).getAs("numText"));
        // "10" comes last, which only happens if the text is compared as a number; compared as
        // strings, "10" would come first.
        Assertions.assertEquals("10", rows.get(3).getAs("numText"));
    }

    /**
     * Date sort must cast string values to timestamp before ordering.
     */
    @Test
    void sortDateAscendingShouldCastToTimestamp() {
        Dataset<Row> input = createSortDataset();

        TSortRow.Dataframe sortRow = ImmutableTSortRow.Dataframe.of(
                input,
                List.of(ImmutableTSortRow.SortCriterion.builder()
                        .columnName("dateText")
                        .sortType(TSortRow.SortType.DATE)
                        .sortOrder(TSortRow.SortOrder.ASC)
                        .build()));

        List<Row> rows = sortRow.getSortedDataset().collectAsList();

        Assertions.assertEquals(4, rows.size());
        Assertions.assertEquals(3, ((Number) rows.get(0).getAs("id")).intValue());
        // "2024-01-01" casts to midnight of that day, so it follows "2023-12-31 23:59:59" (id 3)
        // and precedes "2024-01-01 12:00:00" (id 1).
        Assertions.assertEquals(2, ((Number) rows.get(1).getAs("id")).intValue());
        Assertions.assertEquals(1, ((Number) rows.get(2).getAs("id")).intValue());
        Assertions.assertEquals(4, ((Number) rows.get(3).getAs("id")).intValue());

        Assertions.assertEquals("2023-12-31 23:59:59", rows.get(0).getAs("dateText"));
        Assertions.assertEquals("2024-01-01", rows.get(1).getAs("dateText"));
        Assertions.assertEquals("2024-01-01 12:00:00", rows.get(2).getAs("dateText"));
        Assertions.assertEquals("2024-01-02 00:00:00", rows.get(3).getAs("dateText"));
    }

    /**
     * Multiple criteria should be applied in declaration order.
     */
    @Test
    void sortWithMultipleCriteriaShouldApplyPriorityInOrder() {
        Dataset<Row> input = createSortDataset();

        TSortRow.Dataframe sortRow = ImmutableTSortRow.Dataframe.of(
                input,
                List.of(
                        ImmutableTSortRow.SortCriterion.builder()
                                .columnName("numText")
                                .sortType(TSortRow.SortType.NUM)
                                .sortOrder(TSortRow.SortOrder.ASC)
                                .build(),
                        ImmutableTSortRow.SortCriterion.builder()
                                .columnName("label")
                                .sortType(TSortRow.SortType.ALPHA)
                                .sortOrder(TSortRow.SortOrder.DESC)
                                .build()));

        List<Row> rows = sortRow.getSortedDataset().collectAsList();

        Assertions.assertEquals(4, rows.size());
        // numText ASC is the primary key, so ids 1 and 4 (both 2) come before 3 and 10; within
        // that tie, label DESC puts "zebra" (id 4) ahead of "apple" (id 1).
        Assertions.assertEquals(4, ((Number) rows.get(0).getAs("id")).intValue());
        Assertions.assertEquals(1, ((Number) rows.get(1).getAs("id")).intValue());
        Assertions.assertEquals(3, ((Number) rows.get(2).getAs("id")).intValue());
        Assertions.assertEquals(2, ((Number) rows.get(3).getAs("id")).intValue());

        Assertions.assertEquals("zebra", rows.get(0).getAs("label"));
        Assertions.assertEquals("apple", rows.get(1).getAs("label"));
    }

    /**
     * TSortRow requires at least one sort criterion.
     */
    @Test
    void shouldThrowWhenCriteriaListIsEmpty() {
        Dataset<Row> input = createSortDataset();

        // The exception is expected from Dataframe.of itself, so the criteria list is checked when
        // the object is built, before any sorting is asked for.
        IllegalArgumentException exception = Assertions.assertThrows(
                IllegalArgumentException.class,
                () -> createEmptySort(input));

        Assertions.assertNotNull(exception.getMessage());
        Assertions.assertTrue(exception.getMessage().contains("At least one sort criterion"));
    }

    private void createEmptySort(Dataset<Row> input) {
        // The result is discarded; only the exception thrown during construction matters.
        ImmutableTSortRow.Dataframe.of(input, List.of());
    }

    /**
     * A sort criterion must not accept a blank column name.
     */
    @Test
    void shouldThrowWhenCriterionColumnNameIsBlank() {
        IllegalArgumentException exception = Assertions.assertThrows(
                IllegalArgumentException.class,
                this::createBlankColumnSort);

        Assertions.assertNotNull(exception.getMessage());
        Assertions.assertTrue(exception.getMessage().contains("cannot be blank"));
    }

    private void createBlankColumnSort() {
        // Only the column name is set; the assertion holds only if the failure raised is an
        // IllegalArgumentException saying the name cannot be blank, so a whitespace-only name
        // counts as blank.
        ImmutableTSortRow.SortCriterion.builder()
                .columnName(" ")
                .build();
    }

    /**
     * The component should provide a human-readable description of the configured sort criteria.
     */
    @Test
    void sortDescriptionShouldContainConfiguredCriteria() {
        Dataset<Row> input = createSortDataset();

        TSortRow.Dataframe sortRow = ImmutableTSortRow.Dataframe.of(
                input,
                List.of(ImmutableTSortRow.SortCriterion.builder()
                        .columnName("dateText")
                        .sortType(TSortRow.SortType.DATE)
                        .sortOrder(TSortRow.SortOrder.DESC)
                        .build()));

        // Checks only that the description contains the phrase, the column, the type and the order
        // name, not its exact wording or layout.
        String description = sortRow.getSortDescription();

        Assertions.assertNotNull(description);
        Assertions.assertTrue(description.contains("Sort rows by"));
        Assertions.assertTrue(description.contains("dateText"));
        Assertions.assertTrue(description.contains("DATE"));
        Assertions.assertTrue(description.contains("DESC"));
    }
}
