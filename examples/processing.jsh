// Example: a small Dataset on Spark local[*] through TFilterRow, TSortRow and TAggregateRow.
// Run from the project root (see README.md):  bash examples/run-example.sh
// (jshell ends a statement at the end of a complete line, so continued lines end with a dot or an operator.)
import java.util.List;
import org.apache.spark.sql.*;
import org.talend.bigdata.structuredstreaming.processing.filtering.*;
import org.talend.bigdata.structuredstreaming.processing.sorting.*;
import org.talend.bigdata.structuredstreaming.processing.aggregation.*;

SparkSession spark = SparkSession.builder().master("local[*]").appName("processing-example").
        config("spark.ui.enabled", "false").getOrCreate();
spark.sparkContext().setLogLevel("ERROR");

Dataset<Row> sales = spark.sql("SELECT * FROM VALUES ('north', 'apples', 120), ('south', 'pears', 40), " +
        "('north', 'pears', 75), ('south', 'apples', 300), ('east', 'plums', 15) AS sales(region, product, amount)");
System.out.println("Input rows:");
sales.collectAsList().forEach(System.out::println);

Dataset<Row> filtered = ImmutableTFilterRow.Dataframe.of(sales, functions.col("amount").geq(40), false).getFilteredDataset();
System.out.println("Filtered (amount >= 40):");
filtered.collectAsList().forEach(System.out::println);

Dataset<Row> sorted = ImmutableTSortRow.Dataframe.of(filtered, List.of(ImmutableTSortRow.SortCriterion.builder().
        columnName("amount").sortType(TSortRow.SortType.NUM).sortOrder(TSortRow.SortOrder.DESC).build())).
        getSortedDataset();
System.out.println("Sorted by amount, descending:");
sorted.collectAsList().forEach(System.out::println);

Dataset<Row> totals = ImmutableTAggregateRow.GroupedAggregation.builder().inputDataset(sorted).
        addGroupByColumns("region").
        addOperations(ImmutableTAggregateRow.AggregationOperation.builder().columnName("amount").
                function(TAggregateRow.AggregationFunction.SUM).alias("total").build()).
        build().applyAggregation();
System.out.println("Total amount per region:");
totals.orderBy("region").collectAsList().forEach(System.out::println);

spark.stop();
/exit
