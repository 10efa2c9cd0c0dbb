/*
 * Keeps a running top-N of rows for each partition key of a streaming Dataset. TopBy groups rows
 * by a key built from the partition columns, or by one global key when there are none.
 * flatMapGroupsWithState then merges each batch's rows into the list kept in TopByState, drops
 * exact duplicates, sorts by the SortCriterion list with a full-row tie-break, trims to top(), and
 * emits the result in Update mode. Construction requires top() > 0 and at least one criterion.
 */
package org.talend.bigdata.structuredstreaming.processing.aggregation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.spark.api.java.function.FlatMapGroupsWithStateFunction;
import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.KeyValueGroupedDataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.streaming.GroupState;
import org.apache.spark.sql.streaming.GroupStateTimeout;
import org.apache.spark.sql.streaming.OutputMode;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;

@Value.Enclosing
public interface TTopBy {

    enum SortType {
        NUM, ALPHA, DATE
    }



    enum SortOrder {
        ASC, DESC
    }


    /**
     * One sort key: a column, how its values are compared, and a direction, defaulting to NUM and
     * ASC.
     */
    @Value.Immutable
    interface SortCriterion extends Serializable {


        String columnName();

        @Value.Default
        default SortType sortType() {
            return SortType.NUM;
        }

        @Value.Default
        default SortOrder order() {
            return SortOrder.ASC;
        }

        default Column toOrderColumn() {
            Column column = functions.col(columnName());
            return order() == SortOrder.DESC ? column.desc() : column.asc();
        }
    }


    @Value.Immutable
    abstract class TopBy implements Serializable, Component.WithSchemaDescription {

        /**
         * Used as the group key when no partition columns are set, so all rows share a single
         * top-N state.
         */
        private static final String GLOBAL_KEY = "__talend_topby_global_key";

        public abstract Dataset<Row> inputDataset();

        @Value.Default
        public int top() {
            return 5;
        }

        @Value.Default
        public List<String> partitionColumns() {
            return List.of();
        }

        public abstract List<SortCriterion> criteria();

        @Value.Check
        protected void validate() {
            if (top() <= 0) {
                throw new TopByException("Top value must be greater than 0");
            }
            if (criteria().isEmpty()) {
                throw new TopByException("At least one sort criterion is required");
            }
        }

        public Dataset<Row> topBy() {
            KeyValueGroupedDataset<String, Row> grouped =
                    inputDataset().groupByKey((MapFunction<Row, String> & Serializable) row -> buildPartitionKey(row),
                            Encoders.STRING());

            return grouped.flatMapGroupsWithState(
                    (FlatMapGroupsWithStateFunction<String, Row, TopByState, Row> & Serializable)
                            (key, values, state) -> {
                        // Works on a copy of the stored list, which is then sorted, trimmed and
                        // wrapped in a new TopByState.
                        List<Row> topRows = state.exists() ? new ArrayList<>(state.get().rows()) : new ArrayList<>();

                        mergeRows(topRows, values, rowComparator());

                        // An empty list after merging means nothing is stored or emitted for this
                        // key.
                        if (topRows.isEmpty()) {
                            state.remove();
                            return List.<Row>of().iterator();
                        }

                        TopByState nextState = new TopByState(topRows);
                        state.update(nextState);

                        // Emits a sorted copy, so the returned iterator does not share the list
                        // held in state.
                        List<Row> orderedTopRows = new ArrayList<>(topRows);
                        orderedTopRows.sort(rowComparator());
                        return orderedTopRows.iterator();
                    },
                    OutputMode.Update(),
                    Encoders.javaSerialization(TopByState.class),
                    Encoders.row(inputDataset().schema()),
                    GroupStateTimeout.NoTimeout()
            );
        }

        private String buildPartitionKey(Row row) {
            if (partitionColumns().isEmpty()) {
                return GLOBAL_KEY;
            }

            StringBuilder builder = new StringBuilder();
            for (String column : partitionColumns()) {
                Object value = row.getAs(column);
                builder.append('\u001F').append(value == null ? "__NULL__" : value);
            }
            return builder.toString();
        }

        /**
         * Criteria are applied in order, and the first non-zero comparison decides, negated for
         * DESC. Rows that tie on every criterion fall back to a field-by-field comparison, so
         * distinct rows still get a fixed order.
         */
        private Comparator<Row> rowComparator() {
            return (left, right) -> {
                for (SortCriterion criterion : criteria()) {
                    int result = compareValues(left.getAs(criterion.columnName()),
                            right.getAs(criterion.columnName()),
                            criterion);
                    if (result != 0) {
                        return criterion.order() == SortOrder.DESC ? -result : result;
                    }
                }
                return compareRowsByAllFields(left, right);
            };
        }

        /**
         * Compares position by position up to left.length(), so both rows are expected to share
         * the input schema.
         */
        private int compareRowsByAllFields(Row left, Row right) {
            int numFields = left.length();
            for (int i = 0; i < numFields; i++) {
                int cmp = compareFieldValues(left.get(i), right.get(i));
                if (cmp != 0) {
                    return cmp;
                }
            }
            return 0;
        }

        /**
         * Nulls sort first. Comparables use compareTo, and a ClassCastException or a zero result
         * falls through to comparing toString forms. For example, Integer 2 against Long 2 throws
         * in compareTo, and then "2" vs "2" gives 0.
         */
        private int compareFieldValues(Object leftVal, Object rightVal) {
            if (leftVal == null && rightVal == null) {
                return 0;
            }
            if (leftVal == null) {
                return -1;
            }
            if (rightVal == null) {
                return 1;
            }

            if (leftVal instanceof Comparable && rightVal instanceof Comparable) {
                try {
                    @SuppressWarnings("unchecked")
                    int cmp = ((Comparable<Object>) leftVal).compareTo(rightVal);
                    if (cmp != 0) {
                        return cmp;
                    }
                } catch (ClassCastException ignored) {
                }
            }

            return leftVal.toString().compareTo(rightVal.toString());
        }

        /**
         * Deduplicates by rowToKey against both the stored rows and earlier rows of this batch. It
         * then sorts and trims in place, leaving at most top() rows in comparator order.
         */
        private void mergeRows(List<Row> topRows, Iterator<Row> incomingRows, Comparator<Row> comparator) {
            Set<String> seen = new HashSet<>();
            for (Row existingRow : topRows) {
                seen.add(rowToKey(existingRow));
            }

            List<Row> newRows = new ArrayList<>();
            while (incomingRows.hasNext()) {
                Row row = incomingRows.next();
                String rowKey = rowToKey(row);
                if (!seen.contains(rowKey)) {
                    newRows.add(row);
                    seen.add(rowKey);
                }
            }

            topRows.addAll(newRows);
            topRows.sort(comparator);
            trimTopRows(topRows);
        }

        /**
         * Builds a content key for duplicate detection, prefixing each field with U+001E. Byte
         * arrays become hex and object arrays go through Arrays.toString, because their own
         * toString does not reflect content.
         */
        private String rowToKey(Row row) {
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < row.length(); i++) {
                Object val = row.get(i);
                key.append('\u001E');
                if (val == null) {
                    key.append("__NULL__");
                } else if (val instanceof byte[]) {
                    key.append(HexFormat.of().formatHex((byte[]) val));
                } else if (val instanceof Object[]) {
                    key.append(Arrays.toString((Object[]) val));
                } else {
                    key.append(val.toString());
                }
            }
            return key.toString();
        }

        /**
         * Removes from the end, where the lowest-ranked rows sit after sorting. For example, with
         * top 5 and 7 rows it removes index 6, then index 5.
         */
        private void trimTopRows(List<Row> topRows) {
            while (topRows.size() > top()) {
                topRows.remove(topRows.size() - 1);
            }
        }

        /**
         * The same reference, or null on either side, is settled before sortType is checked. Null
         * ranks below any value, so ASC puts nulls first and DESC, after negation, puts them last.
         */
        private int compareValues(Object left, Object right, SortCriterion criterion) {
            if (left == right) {
                return 0;
            }
            if (left == null) {
                return -1;
            }
            if (right == null) {
                return 1;
            }

            return switch (criterion.sortType()) {
                // Compares the String.valueOf forms, so 10 sorts before 9 under ALPHA.
                case ALPHA -> String.valueOf(left).compareTo(String.valueOf(right));
                case DATE, NUM -> criterion.sortType() == SortType.DATE ?
                        compareComparableValues(left, right) : compareNumericValues(left, right);
            };
        }

        /**
         * Uses natural ordering only when left is an instance of right's class; any other pair is
         * compared by its string forms.
         */
        @SuppressWarnings("unchecked")
        private int compareComparableValues(Object left, Object right) {
            if (left instanceof Comparable<?> comparableLeft && right.getClass().isInstance(left)) {
                return ((Comparable<Object>) comparableLeft).compareTo(right);
            }
            if (left instanceof Comparable && right instanceof Comparable) {
                return String.valueOf(left).compareTo(String.valueOf(right));
            }
            return String.valueOf(left).compareTo(String.valueOf(right));
        }

        /**
         * Compares the BigDecimal forms of toString, so Integer 3 and Double 3.0 compare equal and
         * large longs keep full precision. NaN or infinite floats cannot become a BigDecimal, so
         * Double.compare handles them, where NaN ranks above +Infinity.
         */
        private int compareNumericValues(Object left, Object right) {
            if (left instanceof Number leftNumber && right instanceof Number rightNumber) {
                if (isNonFinite(leftNumber) || isNonFinite(rightNumber)) {
                    return Double.compare(leftNumber.doubleValue(), rightNumber.doubleValue());
                }
                return new BigDecimal(leftNumber.toString()).compareTo(new BigDecimal(rightNumber.toString()));
            }
            return compareComparableValues(left, right);
        }

        private static boolean isNonFinite(Number number) {
            return (number instanceof Double || number instanceof Float) && !Double.isFinite(number.doubleValue());
        }

        /**
         * State for one key, stored with Java serialization; it holds the sorted, deduplicated,
         * trimmed top rows as passed in.
         */
        public static final class TopByState implements Serializable {

            private final List<Row> rows;

            TopByState(List<Row> rows) {
                this.rows = rows;
            }

            List<Row> rows() {
                return rows;
            }
        }
    }

    /**
     * Unchecked exception thrown by validate when a TopBy is built with invalid settings.
     */
    class TopByException extends RuntimeException {
        public TopByException(String message) {
            super(message);
        }
    }

}
