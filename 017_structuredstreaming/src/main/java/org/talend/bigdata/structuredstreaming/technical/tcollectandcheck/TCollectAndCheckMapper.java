/*
 * Turns a Row into one line of text by appending each schema field's formatted value followed by
 * the separator, then trimming the last separator. Fields are read by position, so the schema's
 * field count sets how many row values are read, whatever their names.
 */
package org.talend.bigdata.structuredstreaming.technical.tcollectandcheck;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;

@Value.Immutable
public abstract class TCollectAndCheckMapper implements MapFunction<Row, String> {
    @Value.Parameter
    abstract StructType schema();
    
    @Value.Default
    String separator() { return ";" ; }

    @Override
    public String call(Row recordRow) {

        // A null row, or a null or empty schema, yields an empty string instead of an exception.
        if (recordRow == null || schema() == null || schema().fields().length == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        StructField[] fields = schema().fields();
        
        for (int i = 0; i < fields.length; i++) {
            stringBuilder.append(getFormatedField(recordRow, i));
        }
        // Each field appends at least the separator, so values a and b give a;b; in the builder,
        // and trimming one separator leaves a;b.
        if (stringBuilder.length() > 0) {
            // drop the trailing separator
            stringBuilder.setLength(stringBuilder.length() - separator().length());
        }
        return stringBuilder.toString();
    }

    private String getFormatedField(Row recordRow, int fieldIndex) {

        Object value = recordRow.get(fieldIndex);

        if (value != null) {

            if (value instanceof Date || value instanceof Timestamp) {

                // Removes every dot followed by digits, so a fractional-seconds suffix such as
                // hh:mm:ss.0 becomes hh:mm:ss before comparison.
                return value.toString().replaceAll("\\.\\d+", "") + separator();
            } else if (value instanceof byte[] byteArray) {
                return Component.Conversions.asString(byteArray) + separator();
            } else {
                return value + separator();
            }
        } else {

            // A null value is written as the text null, so a row with null fields still produces a
            // comparable line.
            return "null" + separator();
        }
    }
 
}
