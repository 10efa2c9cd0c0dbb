/*
 * Turns every row of an input Spark dataset into one text record and returns it as a dataset with
 * a serializedValue column, plus a partitionKey column when a partition key column is configured.
 * buildRecord chooses between String values and byte[] values encoded with the configured charset.
 * Both paths map each row through convertToString, which writes an optional header with
 * appendHeader and then hands the row body to the subclass's appendRow. Subclasses format single
 * values with formatFieldValue, which sends dates, decimals and other numbers to helpers that read
 * the encoding and separator settings. Those settings have @Value.Default fallbacks.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;

import routines.system.FormatterUtils;

import scala.Tuple2;

abstract class AbstractFieldSerializer
        implements Serializable, Component.WithSchemaDescription {

    /**
     * Output column names: SERIALIZED_VALUE_COLUMN holds the serialized row, and
     * PARTITION_KEY_COLUMN appears only when partitionKeyColumn() is present.
     */
    final static String SERIALIZED_VALUE_COLUMN = "serializedValue";
    final static String MESSAGE_CONTENT_COLUMN = "messageContent";
    final static String PARTITION_KEY_COLUMN = "partitionKey";
    final static String DEFAULT_ENCODING = "UTF-8";
    final static char DEFAULT_FIELD_SEPARATOR = ';';
    final static char DEFAULT_THOUSANDS_SEPARATOR = ',';
    final static char DEFAULT_DECIMAL_SEPARATOR = '.';

    public abstract Dataset<Row> inputDataset();

    /**
     * When empty, the output has only the serializedValue column. When present, it names the input
     * column whose value becomes partitionKey.
     */
    abstract Optional<String> partitionKeyColumn();

    @Value.Default
    public String encoding() {
        return DEFAULT_ENCODING;
    }

    @Value.Default
    public boolean advancedSeparator() {
        return false;
    }

    @Value.Default
    public char thousandsSeparator() {
        return DEFAULT_THOUSANDS_SEPARATOR;
    }

    @Value.Default
    public char decimalSeparator() {
        return DEFAULT_DECIMAL_SEPARATOR;
    }

    @Value.Default
    public char fieldSeparator() {
        return DEFAULT_FIELD_SEPARATOR;
    }

    @Value.Default
    public boolean includeHeader() {
        return false;
    }

    @Value.Default
    public String rowSeparator() {
        return "\n";
    }

    /**
     * Append the row representation (without header) to the provided StringBuilder.
     */
    protected abstract void appendRow(StringBuilder sb, Row row);

    /**
     * true yields String values and false yields byte[] from getCharset(). The column layout is
     * the same either way.
     */
    protected Dataset<Row> buildRecord(boolean isString) {
        return isString ? buildStringRecord() : buildBytesRecord();
    }

    Dataset<Row> buildBytesRecord() {
        Optional<String> pkColumnOpt = partitionKeyColumn();
        if (pkColumnOpt.isPresent()) {
            return buildBytesRecordWithPartitionKey(pkColumnOpt.get());
        }
        // The intersection cast with Serializable lets Spark ship the lambda, which captures this
        // serializer. Encoders.BINARY produces a single column named "value", so it is renamed.
        Dataset<byte[]> binaryDataset = inputDataset()
                .map((MapFunction<Row, byte[]> & Serializable) row -> convertToBytes(row), Encoders.BINARY());
        return binaryDataset.select(binaryDataset.col("value").as(SERIALIZED_VALUE_COLUMN));
    }

    private Dataset<Row> buildBytesRecordWithPartitionKey(String pkColumnName) {
        // Encode as (byte[] serializedValue, String partitionKey) tuple
        Dataset<Tuple2<byte[], String>> mappedDataset = inputDataset()
                .map((MapFunction<Row, Tuple2<byte[], String>> & Serializable) row -> new Tuple2<>(
                        convertToBytes(row),
                        getPartitionKeyValue(row, pkColumnName)),
                        Encoders.tuple(Encoders.BINARY(), Encoders.STRING()));
        // Tuple encoders name their columns _1 and _2, so these are mapped to serializedValue and
        // partitionKey.
        return mappedDataset.select(
                mappedDataset.col("_1").as(SERIALIZED_VALUE_COLUMN),
                mappedDataset.col("_2").as(PARTITION_KEY_COLUMN));
    }

    Dataset<Row> buildStringRecord() {
        Optional<String> pkColumnOpt = partitionKeyColumn();
        if (pkColumnOpt.isPresent()) {
            return buildStringRecordWithPartitionKey(pkColumnOpt.get());
        }
        Dataset<String> stringDataset = inputDataset()
                .map((MapFunction<Row, String> & Serializable) row -> convertToString(row), Encoders.STRING());
        return stringDataset.select(stringDataset.col("value").as(SERIALIZED_VALUE_COLUMN));
    }

    private Dataset<Row> buildStringRecordWithPartitionKey(String pkColumnName) {
        // Encode as (String serializedValue, String partitionKey) tuple
        Dataset<Tuple2<String, String>> mappedDataset = inputDataset()
                .map((MapFunction<Row, Tuple2<String, String>> & Serializable) row -> new Tuple2<>(
                        convertToString(row),
                        getPartitionKeyValue(row, pkColumnName)),
                        Encoders.tuple(Encoders.STRING(), Encoders.STRING()));
        return mappedDataset.select(
                mappedDataset.col("_1").as(SERIALIZED_VALUE_COLUMN),
                mappedDataset.col("_2").as(PARTITION_KEY_COLUMN));
    }

    /**
     * The whole record is encoded, header included. An unknown encoding() fails here, once per
     * row, with FieldSerializerException.
     */
    byte[] convertToBytes(Row row) {
        return convertToString(row).getBytes(getCharset());
    }

    /**
     * Convert a row to string with optional header.
     * Template method pattern: header logic is shared, row formatting is delegated to {@link #appendRow}.
     */
    String convertToString(Row row) {
        StringBuilder sb = new StringBuilder();
        // With includeHeader set, every record repeats the header. For example, fields a and b
        // with separator ';' and the default row separator give "a;b\n" followed by the row text.
        if (includeHeader()) {
            appendHeader(sb);
            sb.append(rowSeparator());
        }
        appendRow(sb, row);
        return sb.toString();
    }

    /**
     * Append the header line using the configured field separator.
     */
    void appendHeader(StringBuilder sb) {
        // Header order follows schemaFieldDescriptions(). Separators go only between names, so an
        // empty list yields an empty header.
        List<Component.SchemaFieldDescription> fields = schemaFieldDescriptions();
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) {
                sb.append(fieldSeparator());
            }
            sb.append(fields.get(i).name());
        }
    }

    /**
     * null becomes an empty string. BigDecimal is checked before the general Number branch so that
     * scale rounding applies to it. Other numbers get separators only when advancedSeparator() is
     * true; otherwise they fall through to String.valueOf. byte[] is decoded with the configured
     * charset.
     */
    String formatFieldValue(Object value, Component.SchemaFieldDescription field) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return formatDate((Date) value, field.pattern());
        } else if (value instanceof BigDecimal) {
            return formatBigDecimal((BigDecimal) value, field);
        } else if (value instanceof Number && advancedSeparator()) {
            return formatNumber(value);
        } else if (value instanceof byte[]) {
            return new String((byte[]) value, getCharset());
        }
        return String.valueOf(value);
    }

    /**
     * The charset is resolved on every call. Illegal and unsupported names are both wrapped in
     * FieldSerializerException, which carries the name.
     */
    Charset getCharset() {
        try {
            return Charset.forName(encoding());
        } catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
            throw new FieldSerializerException("Unsupported charset: " + encoding(), e);
        }
    }

    String formatDate(Date date, String pattern) {
        // Without a pattern, the format comes from Date.toString().
        if (pattern == null || pattern.isEmpty()) {
            return date.toString();
        }
        return FormatterUtils.format_Date(date, pattern);
    }

    String formatBigDecimal(BigDecimal bd, Component.SchemaFieldDescription field) {
        // Scaling rounds half up, so scale 2 turns 1.235 into 1.24. toPlainString avoids exponent
        // notation, so 1E+3 becomes "1000".
        BigDecimal scaled = field.isScaleSet()
                ? bd.setScale(field.scale().intValue(), RoundingMode.HALF_UP)
                : bd;
        String plainString = scaled.toPlainString();
        if (!advancedSeparator()) {
            return plainString;
        }
        return FormatterUtils.format_Number(plainString, thousandsSeparator(), decimalSeparator());
    }

    String formatNumber(Object value) {
        // NaN and infinities cannot be parsed by new BigDecimal, so they are returned the way Java
        // prints them.
        if ((value instanceof Double || value instanceof Float) && !Double.isFinite(((Number) value).doubleValue())) {
            return String.valueOf(value);
        }
        // Parsing String.valueOf keeps the digits Java prints for a double, so 0.1 stays 0.1.
        // toPlainString expands 1.0E10 to 10000000000 before the separators are applied.
        String plainString = new BigDecimal(String.valueOf(value)).toPlainString();
        return FormatterUtils.format_Number(plainString, thousandsSeparator(), decimalSeparator());
    }

    String getPartitionKeyValue(Row row, String partitionKeyColumnName) {
        // The column is looked up by name. A null value gives a null key rather than the text
        // "null".
        Object partitionKeyValue = row.getAs(partitionKeyColumnName);
        return partitionKeyValue == null ? null : partitionKeyValue.toString();
    }

    /**
     * The exception is unchecked, so it leaves the MapFunction lambdas without being declared.
     */
    static class FieldSerializerException extends RuntimeException {
        FieldSerializerException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
