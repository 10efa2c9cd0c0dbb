/*
 * Turns each row of an input dataset into one fixed-width text record, where each schema field's
 * formatted value is padded or cut to a set width and appended with no separator. FieldFormat
 * entries match schema fields by position, and fields without one get a built-in default.
 * getPositionalRecord lazily hands off to the inherited buildRecord, passing true only when the
 * output type is STRING.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;

@Value.Enclosing
public interface TWritePositionalFields {

    static enum OutputType {
        BYTES, STRING
    };

    static enum Align {
        LEFT, CENTER, RIGHT
    };

    static enum Keep {
        ALL, LEFT, MIDDLE, RIGHT
    };

    /**
     * Width, fill character, alignment for short values and which part to keep for long values,
     * for one field.
     */
    @Value.Immutable
    interface FieldFormat extends Serializable {

        @Value.Parameter
        int size();

        @Value.Parameter
        char paddingChar();

        @Value.Parameter
        Align align();

        @Value.Parameter
        Keep keep();
    }

    @Value.Immutable
    abstract class Dataframe extends AbstractFieldSerializer {

        private static final int DEFAULT_FIELD_SIZE = 10;

        private static final char DEFAULT_PADDING_CHAR = ' ';

        @Override
        public abstract Dataset<Row> inputDataset();

        @Override
        abstract Optional<String> partitionKeyColumn();

        public abstract List<FieldFormat> fieldFormats();

        /**
         * Output is BYTES unless a builder sets it.
         */
        @Value.Default
        public OutputType outputType() {
            return OutputType.BYTES;
        }

        /**
         * Computed once on first call and reused afterwards.
         */
        @Value.Lazy
        public Dataset<Row> getPositionalRecord() {
            return buildRecord(outputType() == OutputType.STRING);
        }

        @Override
        protected void appendRow(final StringBuilder sb, final Row row) {
            final List<Component.SchemaFieldDescription> fields = schemaFieldDescriptions();
            final List<FieldFormat> formats = fieldFormats();
            for (int i = 0; i < fields.size(); i++) {
                final Object value = row.getAs(fields.get(i).name());
                final String formatted = formatFieldValue(value, fields.get(i));
                // Fields past the end of fieldFormats fall back to width 10, space padding, left
                // alignment and no truncation.
                var format = (i < formats.size()) ? formats.get(i) : defaultFieldFormat();
                sb.append(applyPositionalFormat(formatted, format));
            }
        }

        private String applyPositionalFormat(final String value, final FieldFormat format) {
            final int size = format.size();
            // A non-positive size leaves the value unchanged
            if (size <= 0) {
                return value;
            }
            final int len = value.length();
            // A value exactly as long as size goes to truncate, where every Keep mode returns it
            // whole.
            return len >= size ? truncate(value, size, format.keep()) : pad(value, size, format.paddingChar(), format.align());
        }

        private String truncate(final String value, final int size, final Keep keep) {
            return switch (keep) {
                // Overlong values are kept, so this field can be wider than its size.
                case ALL -> value;
                case LEFT -> value.substring(0, size);
                case RIGHT -> value.substring(value.length() - size);
                case MIDDLE -> {
                    // Example: length 7, size 3 gives start 2, keeping characters 2 to 4.
                    final int start = (value.length() - size) / 2;
                    yield value.substring(start, start + size);
                }
            };
        }

        private String pad(final String value, final int size, final char paddingChar, final Align align) {
            final int padCount = size - value.length();
            final String padding = String.valueOf(paddingChar).repeat(padCount);
            return switch (align) {
                case LEFT  -> value + padding;
                case RIGHT -> padding + value;
                // An odd pad count puts the extra character on the right: padCount 5 gives 2
                // before and 3 after.
                case CENTER ->
                    String.valueOf(paddingChar).repeat(padCount / 2) +
                    value +
                    String.valueOf(paddingChar).repeat(padCount - (padCount / 2));
            };
        }

        private static FieldFormat defaultFieldFormat() {
            return ImmutableTWritePositionalFields.FieldFormat.of(DEFAULT_FIELD_SIZE, DEFAULT_PADDING_CHAR, Align.LEFT,
                    Keep.ALL);
        }
    }
}
