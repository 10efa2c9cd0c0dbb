package org.talend.bigdata.structuredstreaming.processing.fields;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Optional;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;

/**
 * Converts a DataFrame into delimited text records.
 */
@Value.Enclosing
public interface TWriteDelimitedFields {

    enum OutputType {
        BYTES,
        STRING
    }

    @Value.Immutable
    abstract class Dataframe extends AbstractFieldSerializer {

        static final char DEFAULT_ESCAPE_CHAR = '"';

        static final char NO_ENCLOSURE = '\u0000';

        @Override
        public abstract Dataset<Row> inputDataset();

        @Override
        abstract Optional<String> partitionKeyColumn();

        @Value.Default
        public OutputType outputType() {
            return OutputType.BYTES;
        }

        @Value.Default
        public boolean csvMode() {
            return false;
        }

        @Value.Default
        public char escapeChar() {
            return DEFAULT_ESCAPE_CHAR;
        }

        @Value.Default
        public char textEnclosure() {
            return NO_ENCLOSURE;
        }

        @Value.Lazy
        public Dataset<Row> getDelimitedRecord() {
            return buildRecord(outputType() == OutputType.STRING);
        }

        @Override
        Charset getCharset() {
            try {
                return Charset.forName(encoding());
            } catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
                throw new WriteDelimitedFieldsException("Unsupported charset: " + encoding(), e);
            }
        }

        @Override
        protected void appendRow(final StringBuilder sb, final Row row) {
            List<Component.SchemaFieldDescription> fields = schemaFieldDescriptions();
            for (int i = 0; i < fields.size(); i++) {
                if (i > 0) {
                    sb.append(fieldSeparator());
                }
                Object value = row.getAs(fields.get(i).name());
                String formatted = formatFieldValue(value, fields.get(i));
                if (csvMode()) {
                    appendCsvField(sb, formatted);
                } else {
                    sb.append(formatted);
                }
            }
        }

        private void appendCsvField(final StringBuilder sb, final String value) {
            final char enclosure = textEnclosure();
            if (enclosure != NO_ENCLOSURE) {
                sb.append(enclosure);
                sb.append(value.replace(String.valueOf(enclosure), String.valueOf(escapeChar()) + enclosure));
                sb.append(enclosure);
            } else {
                sb.append(value);
            }
        }
    }

    class WriteDelimitedFieldsException extends AbstractFieldSerializer.FieldSerializerException {

        public WriteDelimitedFieldsException(String message, Throwable cause) {
            super(message, cause);
        }

    }

}
