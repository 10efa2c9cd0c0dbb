/*
 * Sorts a Spark row dataset by an ordered list of criteria, each naming a column, a value type and
 * a direction. Immutables builds the criterion and the Dataframe component and runs their checks
 * at construction, rejecting a blank column name or an empty criteria list. The sorted dataset and
 * a text summary are both computed lazily from the same criteria, which are turned into typed,
 * ordered columns and passed to orderBy in list order.
 */
package org.talend.bigdata.structuredstreaming.processing.sorting;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.immutables.value.Value;

@Value.Enclosing
public interface TSortRow {

    enum SortType {
        ALPHA, NUM, DATE
    }

    enum SortOrder {
        ASC, DESC
    }

    // --- Sort criterion (one per column clause) ---

    @Value.Immutable
    interface SortCriterion extends Serializable {
        String columnName();

        @Value.Default
        default SortType sortType() {
            return SortType.ALPHA;
        }

        @Value.Default
        default SortOrder sortOrder() {
            return SortOrder.ASC;
        }

        @Value.Check
        default void validate() {
            // isBlank also rejects names made only of whitespace, not just the empty string.
            if (columnName().isBlank()) {
                throw new IllegalArgumentException("Sort criterion column name cannot be blank");
            }
        }
    }

    // --- Main component ---

    @Value.Immutable
    abstract class Dataframe implements Serializable {

        @Value.Parameter
        public abstract Dataset<Row> inputDataset();

        @Value.Parameter
        public abstract List<SortCriterion> sortCriteria();

        @Value.Check
        protected void validateCriteria() {
            if (sortCriteria().isEmpty()) {
                throw new IllegalArgumentException("At least one sort criterion must be provided");
            }
            // Runs after the empty check, so a null entry fails here with NullPointerException
            // instead of later, during sorting.
            sortCriteria().forEach(Objects::requireNonNull);
        }

        @Value.Lazy
        public Dataset<Row> getSortedDataset() {
            // List order is sort precedence: [a NUM DESC, b ALPHA ASC] becomes
            // orderBy(col(a).cast("double").desc(), col(b).asc()).
            Column[] sortColumns = sortCriteria().stream()
                    .map(this::toSortColumn)
                    .toArray(Column[]::new);
            return inputDataset().orderBy(sortColumns);
        }

        @Value.Lazy
        public String getSortDescription() {
            String description = sortCriteria().stream()
                    .map(c -> c.columnName() + " (" + c.sortType() + ", " + c.sortOrder() + ")")
                    .reduce((left, right) -> left + ", " + right)
                    .orElse("");
            return "Sort rows by: " + description;
        }

        private Column toSortColumn(SortCriterion criterion) {
            Column typedColumn = toTypedColumn(criterion);
            return criterion.sortOrder() == SortOrder.DESC ? typedColumn.desc() : typedColumn.asc();
        }

        private Column toTypedColumn(SortCriterion criterion) {
            return switch (criterion.sortType()) {
                // ALPHA keeps the column's own type with no cast.
                case ALPHA -> functions.col(criterion.columnName());
                // The cast makes numeric strings order by value, so "10" sorts after "9" rather
                // than before it.
                case NUM -> functions.col(criterion.columnName()).cast("double");
                case DATE -> functions.col(criterion.columnName()).cast("timestamp");
            };
        }
    }
}
