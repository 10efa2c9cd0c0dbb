/*
 * Renders Spark rows as a text table through TableFormatLogger, titled with componentName(). Each
 * table has a header row of column names followed by data rows. One method handles a single Row.
 * The other handles a Dataset, collecting its first 1000 rows to the driver and formatting them
 * the same way.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow.mode;

import java.util.Arrays;
import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructField;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.util.TLogRowUtils;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.util.TableFormatLogger;

@Value.Immutable
public abstract class TableLoggerMode implements WithLoggerMode {

    @Override
    public String log(Row recordValue) {
        List<StructField> fieldList = Arrays.asList(recordValue.schema().fields());
        String[] columnsNameArray = TLogRowUtils.getColumnsNameArray(fieldList);
        TableFormatLogger tableFormatLogger = new TableFormatLogger();
        tableFormatLogger.setTableName(componentName());
        tableFormatLogger.setNbColumns(columnsNameArray.length);
        tableFormatLogger.addRow(columnsNameArray);
        String[] rowArray = new String[columnsNameArray.length];

        // Each cell is placed by the field's index, so it lines up with its header column. A null
        // value skips getFormattedValue and leaves that slot null. The lambda returns a value
        // because it implements a Scala function; the value is ignored.
        recordValue.schema().foreach(s -> {
            if (recordValue.getAs(s.name()) != null) {
                rowArray[recordValue.fieldIndex(s.name())] = getFormattedValue(recordValue, s);
            }
            return true;
        });

        tableFormatLogger.addRow(rowArray);
        return tableFormatLogger.format().toString();
    }

    @Override
    public String log(Dataset<Row> ds) {
        List<StructField> fields = Arrays.asList(ds.schema().fields());
        String[] columnNames = TLogRowUtils.getColumnsNameArray(fields);

        TableFormatLogger tableFormatLogger = new TableFormatLogger();
        tableFormatLogger.setTableName(componentName());
        tableFormatLogger.setNbColumns(columnNames.length);
        tableFormatLogger.addRow(columnNames);

        // only the first 1000 rows are printed
        List<Row> rowList = ds.limit(1000).collectAsList();
        // A fresh array per row keeps a null field from showing the previous row's value.
        for (Row row : rowList) {
            String[] rows = new String[columnNames.length];
            ds.schema().foreach(field -> {
                if (row.getAs(field.name()) != null) {
                    rows[row.fieldIndex(field.name())] = this.getFormattedValue(row, field);
                }
                return true;
            });
            tableFormatLogger.addRow(rows);
        }

        return tableFormatLogger.format().toString();
    }
}
