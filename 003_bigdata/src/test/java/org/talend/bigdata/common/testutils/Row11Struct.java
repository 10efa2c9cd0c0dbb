package org.talend.bigdata.common.testutils;

import java.math.BigDecimal;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.data.RecordBuilder;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

@AvroGenerated
public class Row11Struct extends SpecificRecordBase implements SpecificRecord {
    public static final int serialVersionUID = 1;

    /**
     * Field order here fixes the indices used by get, put, fields() and fieldSetFlags(), so moving
     * or inserting a field shifts every index in this file. Each field is a union with "null" as
     * its second branch, so null is a legal value everywhere, and no field declares a default.
     */
    public static final Schema SCHEMA$ = new Schema.Parser().parse(
            "{\"type\":\"record\",\"name\":\"Row11Struct\",\"namespace\":\"local_project.advance_spl34x_io_delimited_csv_ds_0_1\",\"fields\":[{\"name\":\"integer\",\"type\":[\"int\",\"null\"]},{\"name\":\"shortValue\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.Short\"},\"null\"]},{\"name\":\"bigDecimal\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.math.BigDecimal\"},\"null\"]},{\"name\":\"floatValue\",\"type\":[\"float\",\"null\"]},{\"name\":\"longValue\",\"type\":[\"long\",\"null\"]},{\"name\":\"doubleValue\",\"type\":[\"double\",\"null\"]}]}");

    public static Schema getClassSchema() {
        return SCHEMA$;
    }

    public Integer integer;

    /**
     * Stored as an Avro string. "avro.java.string" and "java-class" in SCHEMA$ tell the reader to
     * build a Short from the text, which is what the cast in put expects; text that is not a valid
     * short fails while reading.
     */
    public Short shortValue;

    /**
     * Same string encoding as shortValue, with java.math.BigDecimal as the target class, so the
     * number travels as text rather than as an Avro decimal logical type.
     */
    public BigDecimal bigDecimal;

    public Float floatValue;

    public Long longValue;

    public Double doubleValue;

    public Row11Struct() {
    }

    @Override
    public Schema getSchema() {
        // All instances return the same SCHEMA$ object, parsed once when the class loads.
        return SCHEMA$;
    }

    // Used by DatumWriter. Applications should not call.
    @Override
    public Object get(int field$) {
        // Indices follow the field order in SCHEMA$, and anything outside 0 to 5 throws
        // AvroRuntimeException.
        switch (field$) {
        case 0:
            return integer;
        case 1:
            return shortValue;
        case 2:
            return bigDecimal;
        case 3:
            return floatValue;
        case 4:
            return longValue;
        case 5:
            return doubleValue;
        default:
            throw new AvroRuntimeException("Bad index");
        }
    }

    // Used by DatumReader. Applications should not call.
    @Override
    public void put(int field$, Object value$) {
        // The casts assume the reader already produced the Java types named in SCHEMA$. Any other
        // type for a field throws ClassCastException, and null passes every cast.
        switch (field$) {
        case 0:
            integer = (Integer)value$;
            break;
        case 1:
            shortValue = (Short)value$;
            break;
        case 2:
            bigDecimal = (BigDecimal)value$;
            break;
        case 3:
            floatValue = (Float)value$;
            break;
        case 4:
            longValue = (Long)value$;
            break;
        case 5:
            doubleValue = (Double)value$;
            break;
        default:
            throw new AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the value of the 'integer' field.
     */
    public Integer getInteger() {
        return integer;
    }

    /**
     * Sets the value of the 'integer' field.
     * @param value the value to set.
     */
    public void setInteger(Integer value) {
        // These record setters skip the schema check that Builder applies and write the public
        // field directly.
        this.integer = value;
    }

    /**
     * Gets the value of the 'shortValue' field.
     */
    public Short getShortValue() {
        return shortValue;
    }

    /**
     * Sets the value of the 'shortValue' field.
     * @param value the value to set.
     */
    public void setShortValue(Short value) {
        this.shortValue = value;
    }

    /**
     * Gets the value of the 'bigDecimal' field.
     */
    public BigDecimal getBigDecimal() {
        return bigDecimal;
    }

    /**
     * Sets the value of the 'bigDecimal' field.
     * @param value the value to set.
     */
    public void setBigDecimal(BigDecimal value) {
        this.bigDecimal = value;
    }

    /**
     * Gets the value of the 'floatValue' field.
     */
    public Float getFloatValue() {
        return floatValue;
    }

    /**
     * Sets the value of the 'floatValue' field.
     * @param value the value to set.
     */
    public void setFloatValue(Float value) {
        this.floatValue = value;
    }

    /**
     * Gets the value of the 'longValue' field.
     */
    public Long getLongValue() {
        return longValue;
    }

    /**
     * Sets the value of the 'longValue' field.
     * @param value the value to set.
     */
    public void setLongValue(Long value) {
        this.longValue = value;
    }

    /**
     * Gets the value of the 'doubleValue' field.
     */
    public Double getDoubleValue() {
        return doubleValue;
    }

    /**
     * Sets the value of the 'doubleValue' field.
     * @param value the value to set.
     */
    public void setDoubleValue(Double value) {
        this.doubleValue = value;
    }

    /**
     * Creates a new Row11Struct RecordBuilder.
     * @return A new Row11Struct RecordBuilder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Creates a new Row11Struct RecordBuilder by copying an existing Builder.
     * @param other The existing builder to copy.
     * @return A new Row11Struct RecordBuilder
     */
    public static Builder newBuilder(Builder other) {
        return new Builder(other);
    }

    /**
     * Creates a new Row11Struct RecordBuilder by copying an existing Row11Struct instance.
     * @param other The existing instance to copy.
     * @return A new Row11Struct RecordBuilder
     */
    public static Builder newBuilder(Row11Struct other) {
        return new Builder(other);
    }

    /**
     * RecordBuilder for Row11Struct instances.
     */
    public static class Builder extends SpecificRecordBuilderBase<Row11Struct>
            implements RecordBuilder<Row11Struct> {

        /**
         * The builder keeps its own values and flags apart from any record until build() copies
         * them over.
         */
        private Integer integer;

        private Short shortValue;

        private BigDecimal bigDecimal;

        private Float floatValue;

        private Long longValue;

        private Double doubleValue;

        /** Creates a new Builder */
        private Builder() {
            super(Row11Struct.SCHEMA$);
        }

        /**
         * Creates a Builder by copying an existing Builder.
         * @param other The existing Builder to copy.
         */
        private Builder(Builder other) {
            // Copies the schema and the set flags of other before the field values are recopied
            // below.
            super(other);
            // Every union here admits null, so this check passes even when other holds null. The
            // copy therefore marks all six fields as set, including ones other never set, and
            // build() on the copy never falls back to defaultValue.
            if (isValidValue(fields()[0], other.integer)) {
                this.integer = data().deepCopy(fields()[0].schema(), other.integer);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.shortValue)) {
                this.shortValue = data().deepCopy(fields()[1].schema(), other.shortValue);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.bigDecimal)) {
                this.bigDecimal = data().deepCopy(fields()[2].schema(), other.bigDecimal);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.floatValue)) {
                this.floatValue = data().deepCopy(fields()[3].schema(), other.floatValue);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.longValue)) {
                this.longValue = data().deepCopy(fields()[4].schema(), other.longValue);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.doubleValue)) {
                this.doubleValue = data().deepCopy(fields()[5].schema(), other.doubleValue);
                fieldSetFlags()[5] = true;
            }
        }

        /**
         * Creates a Builder by copying an existing Row11Struct instance
         * @param other The existing instance to copy.
         */
        private Builder(Row11Struct other) {
            super(Row11Struct.SCHEMA$);
            // As in the Builder copy, a null field of other still counts as valid, so a builder
            // made from a record has all six fields set.
            if (isValidValue(fields()[0], other.integer)) {
                this.integer = data().deepCopy(fields()[0].schema(), other.integer);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.shortValue)) {
                this.shortValue = data().deepCopy(fields()[1].schema(), other.shortValue);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.bigDecimal)) {
                this.bigDecimal = data().deepCopy(fields()[2].schema(), other.bigDecimal);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.floatValue)) {
                this.floatValue = data().deepCopy(fields()[3].schema(), other.floatValue);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.longValue)) {
                this.longValue = data().deepCopy(fields()[4].schema(), other.longValue);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.doubleValue)) {
                this.doubleValue = data().deepCopy(fields()[5].schema(), other.doubleValue);
                fieldSetFlags()[5] = true;
            }
        }

        /**
         * Gets the value of the 'integer' field.
         * @return The value.
         */
        public Integer getInteger() {
            return integer;
        }

        /**
         * Sets the value of the 'integer' field.
         * @param value The value of 'integer'.
         * @return This builder.
         */
        public Builder setInteger(Integer value) {
            // Because every union includes null, validate accepts any value here, null included.
            // Setting null marks the field as set, unlike clearInteger, so build() keeps the null
            // instead of asking for a default.
            validate(fields()[0], value);
            this.integer = value;
            fieldSetFlags()[0] = true;
            return this;
        }

        /**
         * Checks whether the 'integer' field has been set.
         * @return True if the 'integer' field has been set, false otherwise.
         */
        public boolean hasInteger() {
            return fieldSetFlags()[0];
        }


        /**
         * Clears the value of the 'integer' field.
         * @return This builder.
         */
        public Builder clearInteger() {
            // Unsetting sends build() to defaultValue for this field, which fails because SCHEMA$
            // gives no default.
            integer = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /**
         * Gets the value of the 'shortValue' field.
         * @return The value.
         */
        public Short getShortValue() {
            return shortValue;
        }

        /**
         * Sets the value of the 'shortValue' field.
         * @param value The value of 'shortValue'.
         * @return This builder.
         */
        public Builder setShortValue(Short value) {
            validate(fields()[1], value);
            this.shortValue = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /**
         * Checks whether the 'shortValue' field has been set.
         * @return True if the 'shortValue' field has been set, false otherwise.
         */
        public boolean hasShortValue() {
            return fieldSetFlags()[1];
        }


        /**
         * Clears the value of the 'shortValue' field.
         * @return This builder.
         */
        public Builder clearShortValue() {
            shortValue = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        /**
         * Gets the value of the 'bigDecimal' field.
         * @return The value.
         */
        public BigDecimal getBigDecimal() {
            return bigDecimal;
        }

        /**
         * Sets the value of the 'bigDecimal' field.
         * @param value The value of 'bigDecimal'.
         * @return This builder.
         */
        public Builder setBigDecimal(BigDecimal value) {
            validate(fields()[2], value);
            this.bigDecimal = value;
            fieldSetFlags()[2] = true;
            return this;
        }

        /**
         * Checks whether the 'bigDecimal' field has been set.
         * @return True if the 'bigDecimal' field has been set, false otherwise.
         */
        public boolean hasBigDecimal() {
            return fieldSetFlags()[2];
        }


        /**
         * Clears the value of the 'bigDecimal' field.
         * @return This builder.
         */
        public Builder clearBigDecimal() {
            bigDecimal = null;
            fieldSetFlags()[2] = false;
            return this;
        }

        /**
         * Gets the value of the 'floatValue' field.
         * @return The value.
         */
        public Float getFloatValue() {
            return floatValue;
        }

        /**
         * Sets the value of the 'floatValue' field.
         * @param value The value of 'floatValue'.
         * @return This builder.
         */
        public Builder setFloatValue(Float value) {
            validate(fields()[3], value);
            this.floatValue = value;
            fieldSetFlags()[3] = true;
            return this;
        }

        /**
         * Checks whether the 'floatValue' field has been set.
         * @return True if the 'floatValue' field has been set, false otherwise.
         */
        public boolean hasFloatValue() {
            return fieldSetFlags()[3];
        }


        /**
         * Clears the value of the 'floatValue' field.
         * @return This builder.
         */
        public Builder clearFloatValue() {
            floatValue = null;
            fieldSetFlags()[3] = false;
            return this;
        }

        /**
         * Gets the value of the 'longValue' field.
         * @return The value.
         */
        public Long getLongValue() {
            return longValue;
        }

        /**
         * Sets the value of the 'longValue' field.
         * @param value The value of 'longValue'.
         * @return This builder.
         */
        public Builder setLongValue(Long value) {
            validate(fields()[4], value);
            this.longValue = value;
            fieldSetFlags()[4] = true;
            return this;
        }

        /**
         * Checks whether the 'longValue' field has been set.
         * @return True if the 'longValue' field has been set, false otherwise.
         */
        public boolean hasLongValue() {
            return fieldSetFlags()[4];
        }


        /**
         * Clears the value of the 'longValue' field.
         * @return This builder.
         */
        public Builder clearLongValue() {
            longValue = null;
            fieldSetFlags()[4] = false;
            return this;
        }

        /**
         * Gets the value of the 'doubleValue' field.
         * @return The value.
         */
        public Double getDoubleValue() {
            return doubleValue;
        }

        /**
         * Sets the value of the 'doubleValue' field.
         * @param value The value of 'doubleValue'.
         * @return This builder.
         */
        public Builder setDoubleValue(Double value) {
            validate(fields()[5], value);
            this.doubleValue = value;
            fieldSetFlags()[5] = true;
            return this;
        }

        /**
         * Checks whether the 'doubleValue' field has been set.
         * @return True if the 'doubleValue' field has been set, false otherwise.
         */
        public boolean hasDoubleValue() {
            return fieldSetFlags()[5];
        }


        /**
         * Clears the value of the 'doubleValue' field.
         * @return This builder.
         */
        public Builder clearDoubleValue() {
            doubleValue = null;
            fieldSetFlags()[5] = false;
            return this;
        }

        @Override
        public Row11Struct build() {
            try {
                // The builder's references are handed to the record without copying. Every field
                // type here is immutable, so neither side can change a value through the other.
                Row11Struct record = new Row11Struct();

                // No field in SCHEMA$ declares a default, so defaultValue fails for any field left
                // unset. Every field, even one meant to stay null, must be set before build(), and
                // that failure reaches the caller wrapped in AvroRuntimeException.
                record.integer = fieldSetFlags()[0]
                        ? this.integer
                        : (Integer) defaultValue(fields()[0]);

                record.shortValue = fieldSetFlags()[1]
                        ? this.shortValue
                        : (Short) defaultValue(fields()[1]);

                record.bigDecimal = fieldSetFlags()[2]
                        ? this.bigDecimal
                        : (BigDecimal) defaultValue(fields()[2]);

                record.floatValue = fieldSetFlags()[3]
                        ? this.floatValue
                        : (Float) defaultValue(fields()[3]);

                record.longValue = fieldSetFlags()[4]
                        ? this.longValue
                        : (Long) defaultValue(fields()[4]);

                record.doubleValue = fieldSetFlags()[5]
                        ? this.doubleValue
                        : (Double) defaultValue(fields()[5]);

                return record;
            } catch (Exception e) {
                // Any exception from defaultValue or a cast arrives wrapped in
                // AvroRuntimeException, so callers see a single exception type.
                throw new AvroRuntimeException(e);
            }
        }
    }
}
