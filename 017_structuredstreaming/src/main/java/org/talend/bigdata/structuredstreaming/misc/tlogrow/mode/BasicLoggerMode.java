/*
 * Turns Spark rows into one delimited text line each, and a batch into a block of such lines.
 * log(Dataset) writes an optional tab-separated header of column names, takes at most 1000 rows
 * and appends log(Row) for each, followed by a newline. log(Row) walks the row's schema fields in
 * order and adds, per field, an optional column-name label, the value (optionally padded to a
 * fixed width) and the separator. By default the separator is "|" and every option is off.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow.mode;

import java.util.Arrays;
import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructField;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.util.TLogRowUtils;

@Value.Immutable
public abstract class BasicLoggerMode implements WithLoggerMode {

    @Value.Default
    public String fieldSeparator() {
        return "|";
    }

    @Value.Default
    public boolean printHeader() {
        return false;
    }

    @Value.Default
    public boolean printComponentUniqueName() {
        return false;
    }

    @Value.Default
    public boolean printSchemaColumnName() {
        return false;
    }

    @Value.Default
    public boolean useFixedLengthForValues() {
        return false;
    }

    @Value.Default
    public Map<String, Integer> fixedLengthValuesMap() {
        return Collections.emptyMap();
    }

    @Override
    public String log(Row recordValue) {

        StringBuilder stringBuilder = new StringBuilder();

        final List<StructField> fieldList = Arrays.asList(recordValue.schema().fields());

        // A lambda cannot reassign a local variable, so this flag makes the bracketed component
        // name appear only once, before the first field of the row.
        AtomicBoolean rowHeaderActive = new AtomicBoolean(true);

        fieldList.forEach(
                (field) -> {
                    // Adding prefix if needed
                    if (printComponentUniqueName() && rowHeaderActive.get()) {
                        stringBuilder.append("[").append(componentName()).append("] ");
                        rowHeaderActive.set(false);
                    }
                    // Adding schema column name if needed
                    if (printSchemaColumnName()) {
                        stringBuilder.append(field.name()).append(": ");
                    }
                    // Printing the field if needed
                    if (recordValue.getAs(field.name()) != null) {
                        if (useFixedLengthForValues()) {
                            // The pattern "%1$" plus the width from the map pads on the left to
                            // that width, e.g. width 5 and value "ab" give "   ab"; a longer value
                            // is kept whole, not cut.
                            Formatter formatter = new Formatter(new StringBuilder());
                            stringBuilder.append(
                                    formatter
                                            .format(
                                                    "%1$" + fixedLengthValuesMap().get(field.name()) + "s",
                                                    getFormattedValue(recordValue, field)));
                        } else {
                            stringBuilder.append(getFormattedValue(recordValue, field));
                        }
                    }
                    stringBuilder.append(fieldSeparator());
                });

        // Drops the last character, which is the separator after the final field, so "a|b|"
        // becomes "a|b".
        return stringBuilder
                .delete(stringBuilder.length() - 1, stringBuilder.length())
                .toString();
    }

    @Override
    public String log(Dataset<Row> ds) {

        StringBuilder result = new StringBuilder();

        // printing header if needed
        if (printHeader()) {
            final List<StructField> fields = Arrays.asList(ds.schema().fields());

            String[] columnNames = TLogRowUtils.getColumnsNameArray(fields);
            StringBuilder headerStringBuilder = new StringBuilder();
            Arrays.stream(columnNames)
                    .forEach((columnName) -> headerStringBuilder.append(columnName).append("\t"));
            // Removes the tab left after the last column name.
            headerStringBuilder.deleteCharAt(headerStringBuilder.length() - 1);
            result.append(headerStringBuilder).append("\n");
        }

        // Only the first 1000 rows of the batch are logged
        List<Row> rowList = ds.takeAsList(1000);

        // Every line, the last one included, ends in a newline; an empty batch with no header
        // gives an empty string.
        for (org.apache.spark.sql.Row row : rowList) {
            result.append(log(row)).append("\n");
        }
        return result.toString();
    }
}
