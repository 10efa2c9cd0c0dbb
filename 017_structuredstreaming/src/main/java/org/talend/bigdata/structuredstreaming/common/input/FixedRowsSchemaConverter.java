/*
 * convertRowsToSchema rebuilds each row with one value per schema field, passing value i through
 * convert with field i's type. convert dispatches on the Spark type: string, binary, boolean, date
 * and timestamp are handled directly, other non-numeric types pass values through unchanged, and
 * numeric types go through a BigDecimal that is then narrowed or widened to the target.
 */
package org.talend.bigdata.structuredstreaming.common.input;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.types.BinaryType;
import org.apache.spark.sql.types.BooleanType;
import org.apache.spark.sql.types.ByteType;
import org.apache.spark.sql.types.DataType;
import org.apache.spark.sql.types.DateType;
import org.apache.spark.sql.types.DoubleType;
import org.apache.spark.sql.types.FloatType;
import org.apache.spark.sql.types.IntegerType;
import org.apache.spark.sql.types.LongType;
import org.apache.spark.sql.types.NumericType;
import org.apache.spark.sql.types.ShortType;
import org.apache.spark.sql.types.StringType;
import org.apache.spark.sql.types.StructType;
import org.apache.spark.sql.types.TimestampType;

/**
 * Coerces the values of fixed rows to the types of a schema: string content is parsed ("1", "1.0", "true",
 * "2020-06-05", "2020-06-05 12:00:00"), numbers are narrowed or widened, strings become bytes for a binary field.
 */
public final class FixedRowsSchemaConverter {

    private FixedRowsSchemaConverter() {
    }

    public static List<Row> convertRowsToSchema(List<Row> rows, StructType schema) {
        return rows.stream().map(row -> {
            // The width follows the schema: surplus row values are dropped and missing trailing
            // ones become null, e.g. a 2-value row against 3 fields gives [v0, v1, null] after
            // conversion.
            Object[] values = new Object[schema.fields().length];
            for (int i = 0; i < values.length; i++) {
                values[i] = i < row.length() ? convert(row.get(i), schema.fields()[i].dataType()) : null;
            }
            return RowFactory.create(values);
        }).collect(Collectors.toList());
    }

    static Object convert(Object value, DataType type) {
        // Null stays null for every type.
        if (value == null) {
            return null;
        }
        // Text for parsing is trimmed, except byte arrays, which are decoded as UTF-8 untrimmed.
        String text = value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : value.toString().trim();
        if (type instanceof StringType) {
            // The string target keeps the untrimmed toString, so " a " stays " a ".
            return value instanceof byte[] ? text : value.toString();
        } else if (type instanceof BinaryType) {
            if (value instanceof ByteBuffer) {
                // duplicate() reads the remaining bytes without moving the caller's buffer
                // position.
                ByteBuffer buffer = ((ByteBuffer) value).duplicate();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                return bytes;
            }
            return value instanceof byte[] ? value : value.toString().getBytes(StandardCharsets.UTF_8);
        } else if (type instanceof BooleanType) {
            // Boolean.valueOf is true only for "true" in any case; "1" or "yes" give false.
            return value instanceof Boolean ? value : Boolean.valueOf(text);
        } else if (type instanceof DateType) {
            // Date.valueOf accepts only yyyy-[m]m-[d]d text and throws IllegalArgumentException
            // otherwise.
            return value instanceof java.util.Date ? new Date(((java.util.Date) value).getTime())
                    : value instanceof LocalDate ? Date.valueOf((LocalDate) value) : Date.valueOf(text);
        } else if (type instanceof TimestampType) {
            // Timestamp.valueOf needs a time part: "2020-06-05" alone throws
            // IllegalArgumentException.
            return value instanceof java.util.Date ? new Timestamp(((java.util.Date) value).getTime())
                    : value instanceof LocalDateTime ? Timestamp.valueOf((LocalDateTime) value) : Timestamp.valueOf(text);
        } else if (!(type instanceof NumericType)) {
            return value;
        }
        // Non-numeric text throws NumberFormatException; "1.0" read for IntegerType becomes
        // BigDecimal 1.0, then intValue 1.
        BigDecimal number = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(text);
        if (type instanceof ByteType) {
            // Fractions are dropped and overflow wraps: "300" for ByteType gives 44 (300 − 256).
            return number.byteValue();
        } else if (type instanceof ShortType) {
            return number.shortValue();
        } else if (type instanceof IntegerType) {
            return number.intValue();
        } else if (type instanceof LongType) {
            return number.longValue();
        } else if (type instanceof FloatType) {
            return number.floatValue();
        } else if (type instanceof DoubleType) {
            return number.doubleValue();
        }
        // DecimalType, the remaining numeric type, gets the BigDecimal as is.
        return number;
    }
}
