/*
 * Builds Spark aggregations from a list of column/function operations in three shapes: over the
 * whole dataset, grouped by named columns, or grouped by a time window plus optional columns. Each
 * AggregationOperation becomes one aliased Spark Column through toColumn. Each applyAggregation
 * passes the first column apart from the rest because Spark's agg and groupBy take a first
 * argument plus varargs. Invalid setups throw AggregationException, and the immutable types get
 * generated builders.
 */
package org.talend.bigdata.structuredstreaming.processing.aggregation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.RelationalGroupedDataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.processing.window.TWindow;

@Value.Enclosing
public interface TAggregateRow {

    /**
     * One shared instance is thrown every time, so its stack trace is the one captured when the
     * interface was initialized.
     */
    AggregationException NO_AGGREGATION_OPERATIONS_SPECIFIED = new AggregationException("No aggregation operations specified");


  /**
   * Each constant carries the lowercase name used as the default alias prefix.
   */
  enum AggregationFunction {
      COUNT("count"),
      SUM("sum"),
      MIN("min"),
      MAX("max"),
      AVG("avg"),
      STDDEV("stddev");
      private final String sparkFunction;

      AggregationFunction(String sparkFunction) {
          this.sparkFunction = sparkFunction;
      }

      public String getSparkFunction() {
          return sparkFunction;
      }
  }


  @Value.Immutable
  interface AggregationOperation extends Serializable {
      String columnName();
      AggregationFunction function();

      /**
       * Default result column name, e.g. SUM on "amount" gives "sum_amount".
       */
      @Value.Default
      default String alias() {
          return function().getSparkFunction() + "_" + columnName();
      }

      /**
       * Maps the enum to the matching static function in org.apache.spark.sql.functions and
       * renames the result with alias().
       */
      default Column toColumn() {
          switch (function()) {
              case COUNT:
                  return functions.count(columnName()).as(alias());
              case SUM:
                  return functions.sum(columnName()).as(alias());
              case MIN:
                  return functions.min(columnName()).as(alias());
              case MAX:
                  return functions.max(columnName()).as(alias());
              case AVG:
                  return functions.avg(columnName()).as(alias());
              case STDDEV:
                  return functions.stddev(columnName()).as(alias());
              default:
                  throw new AggregationException("Unsupported aggregation function: " + function());
          }
      }
  }



  interface AggregationBase extends Serializable, Component.WithSchemaDescription {

      Dataset<Row> inputDataset();

      List<AggregationOperation> operations();

      Dataset<Row> applyAggregation();



  }



  /**
   * Aggregates the whole dataset without grouping, so Spark returns a single result row.
   */
  @Value.Immutable
    abstract class SimpleAggregation implements AggregationBase {

        @Override
        public Dataset<Row> applyAggregation() {
            if(operations().isEmpty()) {
                throw NO_AGGREGATION_OPERATIONS_SPECIFIED;
            }

            // Spark's agg(Column, Column...) needs the first column separately; a single operation
            // skips building the empty varargs array.
            Column firstAgg = operations().get(0).toColumn();

            if(operations().size() == 1) {
                return inputDataset().agg(firstAgg);
            }

            Column[] otherAggs = operations().subList(1, operations().size())
                .stream()
                .map(AggregationOperation::toColumn)
                .toArray(Column[]::new);

            return inputDataset().agg(firstAgg, otherAggs);
        }
    }



    /**
     * Groups by named columns, requiring at least one group column and one operation.
     */
    @Value.Immutable
    abstract class GroupedAggregation implements AggregationBase {

        public abstract List<String> groupByColumns();

        @Override
        public Dataset<Row> applyAggregation() {
            if(groupByColumns().isEmpty()){
                throw new AggregationException("No group by columns specified");
            }
            if(operations().isEmpty()) {
                throw NO_AGGREGATION_OPERATIONS_SPECIFIED;
            }

            String firstGroupCol = groupByColumns().get(0);
            // Splits for groupBy(String, String...), e.g. ["region", "year"] gives "region" and
            // ["year"].
            String[] otherGroupCols = groupByColumns().subList(1, groupByColumns().size()).toArray(new String[0]);
            RelationalGroupedDataset grouped = inputDataset().groupBy(firstGroupCol, otherGroupCols);

            Column firstAgg = operations().get(0).toColumn();

            if(operations().size() == 1) {
                return grouped.agg(firstAgg);
            }

            Column[] otherAggs = operations().subList(1, operations().size())
                .stream()
                .map(AggregationOperation::toColumn)
                .toArray(Column[]::new);

            return grouped.agg(firstAgg, otherAggs);
        }
    }



    /**
     * Groups by a window column first, then by any extra named columns, before aggregating.
     */
    @Value.Immutable
    abstract class WindowedAggregation implements AggregationBase {

        @Value.Default
        public Optional<String> windowColumn() {
            return Optional.empty();
        }

        @Value.Default
        public Optional<TWindow.WindowBase> windowComponent() {
            return Optional.empty();
        }

        @Value.Default
        public List<String> groupByColumns(){
            return List.of();
        }

        /**
         * Runs when an instance is built and requires exactly one window source; a blank
         * windowColumn counts as absent, so a blank column with no component is rejected.
         */
        @Value.Check
        protected void validateWindowSpec() {
            boolean hasComponent = windowComponent().isPresent();
            boolean hasColumn = windowColumn().isPresent() && !windowColumn().get().isBlank();

            if (hasComponent && hasColumn) {
                throw new AggregationException("Provide either windowComponent OR windowColumn, not both");
            }
            if (!hasComponent && !hasColumn) {
                throw new AggregationException("WindowedAggregation requires windowComponent or windowColumn to be set");
            }
        }

        /**
         * A window component takes precedence and supplies its own window column; otherwise the
         * named column is used.
         */
        private Column resolveWindowGroupingColumn() {
            if (windowComponent().isPresent()) {
                return windowComponent().get().getWindowColumn();
            }
            if (windowColumn().isEmpty()) {
                throw new AggregationException("Neither window column name or window component are specified");
            }

            return functions.col(windowColumn().get());
        }

        @Override
        public Dataset<Row> applyAggregation() {
            if (operations().isEmpty()) {
                throw NO_AGGREGATION_OPERATIONS_SPECIFIED;
            }

            Column windowGrouping = resolveWindowGroupingColumn();

            // The window grouping always sits first, e.g. groupByColumns ["deviceId"] gives
            // [window, col("deviceId")].
            Column[] groupCols;
            if (groupByColumns().isEmpty()) {
                groupCols = new Column[] {windowGrouping};
            } else {
                groupCols = new Column[1 + groupByColumns().size()];
                groupCols[0] = windowGrouping;
                for (int i = 0; i < groupByColumns().size(); i++) {
                    groupCols[i + 1] = functions.col(groupByColumns().get(i));
                }
            }

            RelationalGroupedDataset grouped = inputDataset().groupBy(groupCols);
            Column[] allAggs = operations().stream().map(AggregationOperation::toColumn).toArray(Column[]::new);
            // The empty-operations check above guarantees allAggs[0] exists; with one operation,
            // copyOfRange returns an empty varargs array.
            return grouped.agg(allAggs[0], Arrays.copyOfRange(allAggs, 1, allAggs.length));
        }
    }



    /**
     * Unchecked, so builders and applyAggregation can throw it without declaring it.
     */
    class AggregationException extends RuntimeException {
        public AggregationException(String message) {
            super(message);
        }

        public AggregationException(String message, Throwable cause) {
            super(message, cause);
        }
    }



}
