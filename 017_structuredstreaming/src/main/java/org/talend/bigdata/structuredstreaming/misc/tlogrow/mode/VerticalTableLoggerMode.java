/*
 * Renders Spark rows as vertical tables: each row's non-null field values are formatted into an
 * array indexed by schema position and passed, with the column names, a field count and a title,
 * to VerticalFormatLogger. verticalTitlePrintOption picks the title: the component name, the
 * label, or both joined by "--". A dataset is logged by taking at most 1000 rows to the driver and
 * concatenating their tables, each followed by a newline.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow.mode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructField;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.util.TLogRowUtils;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.util.VerticalFormatLogger;

@Value.Immutable
public abstract  class VerticalTableLoggerMode  implements WithLoggerMode {

    public enum VerticalTitlePrintOptions{
        UNIQUE_NAME,
        LABEL,
        BOTH
    }

    @Value.Default
    public String componentLabel(){ return "tLogRow";}

    @Value.Default
    public VerticalTitlePrintOptions verticalTitlePrintOption(){
        return VerticalTitlePrintOptions.UNIQUE_NAME;
    };

    @Override
    public String log(Row row) {
        List<StructField> fields = Arrays.asList(row.schema().fields());
        String[] columnNames = TLogRowUtils.getColumnsNameArray(fields) ;
        // Counts every schema field, null or not, so the count passed to print always equals the
        // number of columns.
        AtomicInteger i = new AtomicInteger();
        VerticalFormatLogger verticalFormatLogger = new VerticalFormatLogger();
        String[] rowArray = new String[columnNames.length];
        fields.forEach(f -> {
            // A null value leaves its slot in rowArray null instead of a formatted string.
            if (row.getAs(f.name())!=null) {
                // The slot comes from the field's index in the row, so values stay aligned with
                // columnNames.
                rowArray[row.fieldIndex(f.name())] = getFormattedValue(row, f);
            }
            i.getAndIncrement();
        });
        String titleName = "";
        switch (verticalTitlePrintOption()){
            case LABEL:
                titleName = componentLabel();
                break;
            case UNIQUE_NAME:
                titleName = componentName();
                break;
            case BOTH:
                titleName= componentName()+"--"+componentLabel();
                break;
        }
        return verticalFormatLogger.print(columnNames, rowArray, i.get(), titleName);
    }

    @Override
    public String log(Dataset<Row> ds) {
        StringBuilder allBatches = new StringBuilder();
        // takeAsList brings up to 1000 rows to the driver; any rows beyond that are not logged.
        List<Row> rowList = ds.takeAsList(1000);
        for (Row recordValue : rowList) {
            allBatches.append(log(recordValue)).append("\n");
        }
        return allBatches.toString();
    }

}
