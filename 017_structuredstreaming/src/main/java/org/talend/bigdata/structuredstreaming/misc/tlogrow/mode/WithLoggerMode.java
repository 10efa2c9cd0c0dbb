/*
 * Turns Spark row field values into display strings for a logging component and declares the two
 * log operations that implementers supply. getFormattedValue picks a rendering by runtime type:
 * null becomes an empty string, and every date kind goes through formatDateValue. Byte arrays are
 * decoded as UTF-8 and kept as text only if isPrintableString accepts them. formatDateValue looks
 * up a pattern in the schema field description map and uses the JVM default zone when
 * useLocalTimeZone is true.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow.mode;

import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Optional;
import java.util.TimeZone;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructField;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;

import routines.system.FormatterUtils;

public interface WithLoggerMode extends Component.WithSchemaDescription {

    @Value.Default
    default String componentName(){ return "tLogRow";}
    @Value.Default
    default boolean useLocalTimeZone(){return false;}

    @Value.Default
    default String getFormattedValue(Row recordValue, StructField field) {
        Object fieldValue = recordValue.getAs(field.name());
        if (fieldValue == null) {
            return "";
        }
        // Timestamp and java.sql.Date both extend java.util.Date, so these three branches all end
        // in the same formatDateValue overload.
        if (fieldValue instanceof Timestamp) {
            return formatDateValue((Timestamp) fieldValue, field.name());
        }
        if (fieldValue instanceof Date) {
            return formatDateValue((Date) fieldValue, field.name());
        }
        if (fieldValue instanceof java.util.Date) {
            return formatDateValue((java.util.Date) fieldValue, field.name());
        }
        if (fieldValue instanceof byte[]) {
            byte[] byteArray = (byte[]) fieldValue;
            try {
                String decodedString = new String(byteArray, StandardCharsets.UTF_8);
                if (isPrintableString(decodedString)) {
                    return decodedString;
                }
            } catch (Exception e) {
            }

            // Fallback for mostly unprintable bytes, e.g. bytes 1, 2, 3 print as "[1, 2, 3]".
            return Arrays.toString(byteArray);
        }
        return fieldValue.toString();
    }

    /**
     * An empty string counts as printable; otherwise at least 80% of characters must pass the
     * test, e.g. 8 of 10 gives exactly 80.0 and returns true.
     */
    default boolean isPrintableString(String str) {
        if (str.isEmpty()) {
            return true;
        }
        int printableCount = 0;
        int length = str.length();

        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // Letters and digits in any script, any whitespace and all ASCII from space to '~'
            // count as printable.
            if (Character.isLetterOrDigit(c) || Character.isWhitespace(c) || 
                (c >= 32 && c < 127) || (c == '\n') || (c == '\r') || (c == '\t')) {
                printableCount++;
            }
        }
        double printableRatio = (printableCount * 100.0) / length;

        return printableRatio >= 80.0;
    }

    default String formatDateValue(java.util.Date dateValue, String fieldName) {
        // A field with no map entry yields an empty Optional, as does the map lookup for an
        // unknown name, so it falls through to Date.toString().
        Optional<Component.SchemaFieldDescription> schemaFieldDescriptionOptional = Optional.ofNullable(getSchemaFieldDescriptionsMap().get(fieldName));
        if (schemaFieldDescriptionOptional.isPresent() && !schemaFieldDescriptionOptional.get().pattern().isEmpty()) {
            String pattern=schemaFieldDescriptionOptional.get().pattern();
            // The local-zone variant passes the JVM default zone ID; the other variant formats
            // without a zone argument.
            if(useLocalTimeZone()){
                return FormatterUtils.format_Date_Locale(dateValue,pattern,TimeZone.getDefault().getID());
            }else {
                return FormatterUtils.format_Date(dateValue,pattern);
            }
        }
        return dateValue.toString();
    }


    String log(Row row);

    String log(Dataset<Row> ds);

}
