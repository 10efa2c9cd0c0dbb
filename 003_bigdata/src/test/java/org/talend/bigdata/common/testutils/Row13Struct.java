package org.talend.bigdata.common.testutils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Line are all types we can expect to be manipulated by a component in a data flow.
 * 
 * Includes boxed types, as well as {@link BigDecimal}, dates and a byte buffer.
 *
 */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class Row13Struct extends org.apache.avro.specific.SpecificRecordBase implements
        org.apache.avro.specific.SpecificRecord {

    public static final int serialVersionUID = 1;
    /**
     * Field order here fixes every index in this file. Index 0 is t_Boolean through index 12,
     * which is t_Char. The switches in get and put, the builder's fields() and fieldSetFlags()
     * positions, and the bean descriptors all follow this order, so reordering or inserting a
     * field means updating each of them. Every field is a union with "null" as its second branch,
     * and no field declares a default. The Byte, Date, BigDecimal, Short, String and Character
     * fields are written as Avro strings. "avro.java.string" asks for java.lang.String rather than
     * Utf8, and "java-class" names the Java type the string maps to.
     */
    public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser()
            .parse("{\"type\":\"record\",\"name\":\"Row13Struct\",\"namespace\":\"local_project.spl34x_io_parquet_ds_0_1\","
                    + "\"fields\":[{\"name\":\"t_Boolean\",\"type\":[\"boolean\",\"null\"]},{\"name\":\"t_Byte\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.Byte\"},\"null\"]},"
                    + "{\"name\":\"t_byteArray\",\"type\":[\"bytes\",\"null\"]},"
                    + "{\"name\":\"t_Date\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.util.Date\"},\"null\"]},"
                    + "{\"name\":\"t_TimeStamp\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.util.Date\"},\"null\"]},"
                    + "{\"name\":\"t_Double\",\"type\":[\"double\",\"null\"]},"
                    + "{\"name\":\"t_Float\",\"type\":[\"float\",\"null\"]},"
                    + "{\"name\":\"t_BigDecimal\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.math.BigDecimal\"},\"null\"]},"
                    + "{\"name\":\"t_Integer\",\"type\":[\"int\",\"null\"]},"
                    + "{\"name\":\"t_Long\",\"type\":[\"long\",\"null\"]},"
                    + "{\"name\":\"t_Short\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.Short\"},\"null\"]},"
                    + "{\"name\":\"t_String\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]},"
                    + "{\"name\":\"t_Char\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.Character\"},\"null\"]}" + "]}");

    /**
     * Returns the same static schema instance as getSchema, so callers can reach it without
     * creating a record.
     */
    public static org.apache.avro.Schema getClassSchema() {
        return SCHEMA$;
    }

    /**
     * These public fields are what get, put and build read and write directly. The typed getters
     * and setters below only pass values through, with no validation and no copying.
     */
    public Boolean t_Boolean;
    public Byte t_Byte;
    /**
     * The buffer is held by reference, so its contents, position and limit are shared with whoever
     * supplied it.
     */
    public java.nio.ByteBuffer t_byteArray;
    public Date t_Date;
    public Date t_TimeStamp;
    public Double t_Double;
    public Float t_Float;
    public BigDecimal t_BigDecimal;
    public Integer t_Integer;
    public Long t_Long;
    public Short t_Short;
    public String t_String;
    public Character t_Char;

    /**
     * Avro's generic code reads and writes this record by index against this schema through get
     * and put.
     */
    @Override
    public org.apache.avro.Schema getSchema() {
        return SCHEMA$;
    }

    @Override
    public Object get(int field$) {
        // The index follows the field order of SCHEMA$.
        switch (field$) {
        case 0:
            return t_Boolean;
        case 1:
            return t_Byte;
        case 2:
            return t_byteArray;
        case 3:
            return t_Date;
        case 4:
            return t_TimeStamp;
        case 5:
            return t_Double;
        case 6:
            return t_Float;
        case 7:
            return t_BigDecimal;
        case 8:
            return t_Integer;
        case 9:
            return t_Long;
        case 10:
            return t_Short;
        case 11:
            return t_String;
        case 12:
            return t_Char;
        default:
            // Any index outside 0..12 throws instead of returning null.
            throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    @Override
    public void put(int field$, Object value$) {
        // The casts are unchecked until run time. A value of the wrong Java type, such as a String
        // at index 1, fails with ClassCastException before the assignment, so the field keeps its
        // old value. Null passes every cast and is accepted at every index.
        switch (field$) {
        case 0:
            t_Boolean = (Boolean) value$;
            break;
        case 1:
            t_Byte = (Byte) value$;
            break;
        case 2:
            t_byteArray = (java.nio.ByteBuffer) value$;
            break;
        case 3:
            t_Date = (Date) value$;
            break;
        case 4:
            t_TimeStamp = (Date) value$;
            break;
        case 5:
            t_Double = (Double) value$;
            break;
        case 6:
            t_Float = (Float) value$;
            break;
        case 7:
            t_BigDecimal = (BigDecimal) value$;
            break;
        case 8:
            t_Integer = (Integer) value$;
            break;
        case 9:
            t_Long = (Long) value$;
            break;
        case 10:
            t_Short = (Short) value$;
            break;
        case 11:
            t_String = (String) value$;
            break;
        case 12:
            t_Char = (Character) value$;
            break;
        default:
            throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the value of the 't_Boolean' field.
     */
    public Boolean getTBoolean() {
        return t_Boolean;
    }

    /**
     * Sets the value of the 't_Boolean' field.
     * 
     * @param value the value to set.
     */
    public void setTBoolean(Boolean value) {
        this.t_Boolean = value;
    }

    /**
     * Gets the value of the 't_Byte' field.
     */
    public Byte getTByte() {
        return t_Byte;
    }

    /**
     * Sets the value of the 't_Byte' field.
     * 
     * @param value the value to set.
     */
    public void setTByte(Byte value) {
        this.t_Byte = value;
    }

    /**
     * Gets the value of the 't_byteArray' field.
     */
    public java.nio.ByteBuffer getTByteArray() {
        return t_byteArray;
    }

    /**
     * Sets the value of the 't_byteArray' field.
     * 
     * @param value the value to set.
     */
    public void setTByteArray(java.nio.ByteBuffer value) {
        this.t_byteArray = value;
    }

    /**
     * Gets the value of the 't_Date' field.
     */
    public Date getTDate() {
        return t_Date;
    }

    /**
     * Sets the value of the 't_Date' field.
     * 
     * @param value the value to set.
     */
    public void setTDate(Date value) {
        this.t_Date = value;
    }

    /**
     * Gets the value of the 't_TimeStamp' field.
     */
    public Date getTTimeStamp() {
        return t_TimeStamp;
    }

    /**
     * Sets the value of the 't_TimeStamp' field.
     * 
     * @param value the value to set.
     */
    public void setTTimeStamp(Date value) {
        this.t_TimeStamp = value;
    }

    /**
     * Gets the value of the 't_Double' field.
     */
    public Double getTDouble() {
        return t_Double;
    }

    /**
     * Sets the value of the 't_Double' field.
     * 
     * @param value the value to set.
     */
    public void setTDouble(Double value) {
        this.t_Double = value;
    }

    /**
     * Gets the value of the 't_Float' field.
     */
    public Float getTFloat() {
        return t_Float;
    }

    /**
     * Sets the value of the 't_Float' field.
     * 
     * @param value the value to set.
     */
    public void setTFloat(Float value) {
        this.t_Float = value;
    }

    /**
     * Gets the value of the 't_BigDecimal' field.
     */
    public BigDecimal getTBigDecimal() {
        return t_BigDecimal;
    }

    /**
     * Sets the value of the 't_BigDecimal' field.
     * 
     * @param value the value to set.
     */
    public void setTBigDecimal(BigDecimal value) {
        this.t_BigDecimal = value;
    }

    /**
     * Gets the value of the 't_Integer' field.
     */
    public Integer getTInteger() {
        return t_Integer;
    }

    /**
     * Sets the value of the 't_Integer' field.
     * 
     * @param value the value to set.
     */
    public void setTInteger(Integer value) {
        this.t_Integer = value;
    }

    /**
     * Gets the value of the 't_Long' field.
     */
    public Long getTLong() {
        return t_Long;
    }

    /**
     * Sets the value of the 't_Long' field.
     * 
     * @param value the value to set.
     */
    public void setTLong(Long value) {
        this.t_Long = value;
    }

    /**
     * Gets the value of the 't_Short' field.
     */
    public Short getTShort() {
        return t_Short;
    }

    /**
     * Sets the value of the 't_Short' field.
     * 
     * @param value the value to set.
     */
    public void setTShort(Short value) {
        this.t_Short = value;
    }

    /**
     * Gets the value of the 't_String' field.
     */
    public String getTString() {
        return t_String;
    }

    /**
     * Sets the value of the 't_String' field.
     * 
     * @param value the value to set.
     */
    public void setTString(String value) {
        this.t_String = value;
    }

    /**
     * Gets the value of the 't_Char' field.
     */
    public Character getTChar() {
        return t_Char;
    }

    /**
     * Sets the value of the 't_Char' field.
     * 
     * @param value the value to set.
     */
    public void setTChar(Character value) {
        this.t_Char = value;
    }

    /**
     * Creates a new Row13Struct RecordBuilder.
     * 
     * @return A new Row13Struct RecordBuilder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Creates a new Row13Struct RecordBuilder by copying an existing Builder.
     * 
     * @param other The existing builder to copy.
     * @return A new Row13Struct RecordBuilder
     */
    public static Builder newBuilder(Builder other) {
        return new Builder(other);
    }

    /**
     * Creates a new Row13Struct RecordBuilder by copying an existing Row13Struct instance.
     * 
     * @param other The existing instance to copy.
     * @return A new Row13Struct RecordBuilder
     */
    public static Builder newBuilder(Row13Struct other) {
        return new Builder(other);
    }

    /**
     * RecordBuilder for Row13Struct instances.
     */
    public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<Row13Struct> implements
            org.apache.avro.data.RecordBuilder<Row13Struct> {

        /**
         * The builder keeps its own field values, and nothing reaches a record until build().
         * fieldSetFlags() records which fields were set explicitly, whether to a value or to null.
         */
        private Boolean t_Boolean;
        private Byte t_Byte;
        private java.nio.ByteBuffer t_byteArray;
        private Date t_Date;
        private Date t_TimeStamp;
        private Double t_Double;
        private Float t_Float;
        private BigDecimal t_BigDecimal;
        private Integer t_Integer;
        private Long t_Long;
        private Short t_Short;
        private String t_String;
        private Character t_Char;

        /** Creates a new Builder */
        private Builder() {
            // In a fresh builder every flag is false. build() therefore succeeds only after each
            // of the thirteen fields has been set, and setting a field to null counts.
            super(Row13Struct.SCHEMA$);
        }

        /**
         * Creates a Builder by copying an existing Builder.
         * 
         * @param other The existing Builder to copy.
         */
        private Builder(Builder other) {
            // super(other) carries over the schema and the set flags of the source builder. Every
            // field accepts null, so isValidValue is true even for a null value, and each branch
            // below runs. The copy ends with all thirteen flags true, including fields the source
            // never set, and those fields build as null instead of failing.
            super(other);
            if (isValidValue(fields()[0], other.t_Boolean)) {
                t_Boolean = data().deepCopy(fields()[0].schema(), other.t_Boolean);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.t_Byte)) {
                t_Byte = data().deepCopy(fields()[1].schema(), other.t_Byte);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.t_byteArray)) {
                // For a bytes schema, deepCopy produces a new buffer. The new builder does not
                // share the source buffer's contents or position.
                t_byteArray = data().deepCopy(fields()[2].schema(), other.t_byteArray);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.t_Date)) {
                t_Date = data().deepCopy(fields()[3].schema(), other.t_Date);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.t_TimeStamp)) {
                t_TimeStamp = data().deepCopy(fields()[4].schema(), other.t_TimeStamp);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.t_Double)) {
                t_Double = data().deepCopy(fields()[5].schema(), other.t_Double);
                fieldSetFlags()[5] = true;
            }
            if (isValidValue(fields()[6], other.t_Float)) {
                t_Float = data().deepCopy(fields()[6].schema(), other.t_Float);
                fieldSetFlags()[6] = true;
            }
            if (isValidValue(fields()[7], other.t_BigDecimal)) {
                t_BigDecimal = data().deepCopy(fields()[7].schema(), other.t_BigDecimal);
                fieldSetFlags()[7] = true;
            }
            if (isValidValue(fields()[8], other.t_Integer)) {
                t_Integer = data().deepCopy(fields()[8].schema(), other.t_Integer);
                fieldSetFlags()[8] = true;
            }
            if (isValidValue(fields()[9], other.t_Long)) {
                t_Long = data().deepCopy(fields()[9].schema(), other.t_Long);
                fieldSetFlags()[9] = true;
            }
            if (isValidValue(fields()[10], other.t_Short)) {
                t_Short = data().deepCopy(fields()[10].schema(), other.t_Short);
                fieldSetFlags()[10] = true;
            }
            if (isValidValue(fields()[11], other.t_String)) {
                t_String = data().deepCopy(fields()[11].schema(), other.t_String);
                fieldSetFlags()[11] = true;
            }
            if (isValidValue(fields()[12], other.t_Char)) {
                t_Char = data().deepCopy(fields()[12].schema(), other.t_Char);
                fieldSetFlags()[12] = true;
            }
        }

        /**
         * Creates a Builder by copying an existing Row13Struct instance
         * 
         * @param other The existing instance to copy.
         */
        private Builder(Row13Struct other) {
            // This starts from a fresh schema and fresh flags. As with the builder copy, every
            // field ends up marked set, so a builder made from a record can be built at once, with
            // null wherever the record held null.
            super(Row13Struct.SCHEMA$);
            if (isValidValue(fields()[0], other.t_Boolean)) {
                t_Boolean = data().deepCopy(fields()[0].schema(), other.t_Boolean);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.t_Byte)) {
                t_Byte = data().deepCopy(fields()[1].schema(), other.t_Byte);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.t_byteArray)) {
                t_byteArray = data().deepCopy(fields()[2].schema(), other.t_byteArray);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.t_Date)) {
                t_Date = data().deepCopy(fields()[3].schema(), other.t_Date);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.t_TimeStamp)) {
                t_TimeStamp = data().deepCopy(fields()[4].schema(), other.t_TimeStamp);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.t_Double)) {
                t_Double = data().deepCopy(fields()[5].schema(), other.t_Double);
                fieldSetFlags()[5] = true;
            }
            if (isValidValue(fields()[6], other.t_Float)) {
                t_Float = data().deepCopy(fields()[6].schema(), other.t_Float);
                fieldSetFlags()[6] = true;
            }
            if (isValidValue(fields()[7], other.t_BigDecimal)) {
                t_BigDecimal = data().deepCopy(fields()[7].schema(), other.t_BigDecimal);
                fieldSetFlags()[7] = true;
            }
            if (isValidValue(fields()[8], other.t_Integer)) {
                t_Integer = data().deepCopy(fields()[8].schema(), other.t_Integer);
                fieldSetFlags()[8] = true;
            }
            if (isValidValue(fields()[9], other.t_Long)) {
                t_Long = data().deepCopy(fields()[9].schema(), other.t_Long);
                fieldSetFlags()[9] = true;
            }
            if (isValidValue(fields()[10], other.t_Short)) {
                t_Short = data().deepCopy(fields()[10].schema(), other.t_Short);
                fieldSetFlags()[10] = true;
            }
            if (isValidValue(fields()[11], other.t_String)) {
                t_String = data().deepCopy(fields()[11].schema(), other.t_String);
                fieldSetFlags()[11] = true;
            }
            if (isValidValue(fields()[12], other.t_Char)) {
                t_Char = data().deepCopy(fields()[12].schema(), other.t_Char);
                fieldSetFlags()[12] = true;
            }
        }

        /**
         * Gets the value of the 't_Boolean' field.
         * 
         * @return The value.
         */
        public Boolean getTBoolean() {
            return t_Boolean;
        }

        /**
         * Sets the value of the 't_Boolean' field.
         * 
         * @param value The value of 't_Boolean'.
         * @return This builder.
         */
        public Builder setTBoolean(Boolean value) {
            // validate rejects null only for fields whose schema disallows it. Every field here is
            // a nullable union, so null passes and still marks the field as set.
            validate(fields()[0], value);
            this.t_Boolean = value;
            // Setting null is not the same as clearing. This flag makes build() use the given
            // value, null included, instead of looking for a default.
            fieldSetFlags()[0] = true;
            return this;
        }

        /**
         * Checks whether the 't_Boolean' field has been set.
         * 
         * @return True if the 't_Boolean' field has been set, false otherwise.
         */
        public boolean hasTBoolean() {
            // This reports the flag, not whether the value is non-null. It returns true for a
            // field set to null, and true for every field of a builder copied from another builder
            // or from a record.
            return fieldSetFlags()[0];
        }

        /**
         * Clears the value of the 't_Boolean' field.
         * 
         * @return This builder.
         */
        public Builder clearTBoolean() {
            // Unlike setTBoolean(null), this drops the flag, so build() will look for a default
            // that the schema does not declare. build() then fails until the field is set again.
            t_Boolean = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Byte' field.
         * 
         * @return The value.
         */
        public Byte getTByte() {
            return t_Byte;
        }

        /**
         * Sets the value of the 't_Byte' field.
         * 
         * @param value The value of 't_Byte'.
         * @return This builder.
         */
        public Builder setTByte(Byte value) {
            validate(fields()[1], value);
            this.t_Byte = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /**
         * Checks whether the 't_Byte' field has been set.
         * 
         * @return True if the 't_Byte' field has been set, false otherwise.
         */
        public boolean hasTByte() {
            return fieldSetFlags()[1];
        }

        /**
         * Clears the value of the 't_Byte' field.
         * 
         * @return This builder.
         */
        public Builder clearTByte() {
            t_Byte = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        /**
         * Gets the value of the 't_byteArray' field.
         * 
         * @return The value.
         */
        public java.nio.ByteBuffer getTByteArray() {
            return t_byteArray;
        }

        /**
         * Sets the value of the 't_byteArray' field.
         * 
         * @param value The value of 't_byteArray'.
         * @return This builder.
         */
        public Builder setTByteArray(java.nio.ByteBuffer value) {
            // The caller's buffer is stored as is. The built record shares it, and later reads
            // through either one move the same position.
            validate(fields()[2], value);
            this.t_byteArray = value;
            fieldSetFlags()[2] = true;
            return this;
        }

        /**
         * Checks whether the 't_byteArray' field has been set.
         * 
         * @return True if the 't_byteArray' field has been set, false otherwise.
         */
        public boolean hasTByteArray() {
            return fieldSetFlags()[2];
        }

        /**
         * Clears the value of the 't_byteArray' field.
         * 
         * @return This builder.
         */
        public Builder clearTByteArray() {
            t_byteArray = null;
            fieldSetFlags()[2] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Date' field.
         * 
         * @return The value.
         */
        public Date getTDate() {
            return t_Date;
        }

        /**
         * Sets the value of the 't_Date' field.
         * 
         * @param value The value of 't_Date'.
         * @return This builder.
         */
        public Builder setTDate(Date value) {
            validate(fields()[3], value);
            this.t_Date = value;
            fieldSetFlags()[3] = true;
            return this;
        }

        /**
         * Checks whether the 't_Date' field has been set.
         * 
         * @return True if the 't_Date' field has been set, false otherwise.
         */
        public boolean hasTDate() {
            return fieldSetFlags()[3];
        }

        /**
         * Clears the value of the 't_Date' field.
         * 
         * @return This builder.
         */
        public Builder clearTDate() {
            t_Date = null;
            fieldSetFlags()[3] = false;
            return this;
        }

        /**
         * Gets the value of the 't_TimeStamp' field.
         * 
         * @return The value.
         */
        public Date getTTimeStamp() {
            return t_TimeStamp;
        }

        /**
         * Sets the value of the 't_TimeStamp' field.
         * 
         * @param value The value of 't_TimeStamp'.
         * @return This builder.
         */
        public Builder setTTimeStamp(Date value) {
            validate(fields()[4], value);
            this.t_TimeStamp = value;
            fieldSetFlags()[4] = true;
            return this;
        }

        /**
         * Checks whether the 't_TimeStamp' field has been set.
         * 
         * @return True if the 't_TimeStamp' field has been set, false otherwise.
         */
        public boolean hasTTimeStamp() {
            return fieldSetFlags()[4];
        }

        /**
         * Clears the value of the 't_TimeStamp' field.
         * 
         * @return This builder.
         */
        public Builder clearTTimeStamp() {
            t_TimeStamp = null;
            fieldSetFlags()[4] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Double' field.
         * 
         * @return The value.
         */
        public Double getTDouble() {
            return t_Double;
        }

        /**
         * Sets the value of the 't_Double' field.
         * 
         * @param value The value of 't_Double'.
         * @return This builder.
         */
        public Builder setTDouble(Double value) {
            validate(fields()[5], value);
            this.t_Double = value;
            fieldSetFlags()[5] = true;
            return this;
        }

        /**
         * Checks whether the 't_Double' field has been set.
         * 
         * @return True if the 't_Double' field has been set, false otherwise.
         */
        public boolean hasTDouble() {
            return fieldSetFlags()[5];
        }

        /**
         * Clears the value of the 't_Double' field.
         * 
         * @return This builder.
         */
        public Builder clearTDouble() {
            t_Double = null;
            fieldSetFlags()[5] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Float' field.
         * 
         * @return The value.
         */
        public Float getTFloat() {
            return t_Float;
        }

        /**
         * Sets the value of the 't_Float' field.
         * 
         * @param value The value of 't_Float'.
         * @return This builder.
         */
        public Builder setTFloat(Float value) {
            validate(fields()[6], value);
            this.t_Float = value;
            fieldSetFlags()[6] = true;
            return this;
        }

        /**
         * Checks whether the 't_Float' field has been set.
         * 
         * @return True if the 't_Float' field has been set, false otherwise.
         */
        public boolean hasTFloat() {
            return fieldSetFlags()[6];
        }

        /**
         * Clears the value of the 't_Float' field.
         * 
         * @return This builder.
         */
        public Builder clearTFloat() {
            t_Float = null;
            fieldSetFlags()[6] = false;
            return this;
        }

        /**
         * Gets the value of the 't_BigDecimal' field.
         * 
         * @return The value.
         */
        public BigDecimal getTBigDecimal() {
            return t_BigDecimal;
        }

        /**
         * Sets the value of the 't_BigDecimal' field.
         * 
         * @param value The value of 't_BigDecimal'.
         * @return This builder.
         */
        public Builder setTBigDecimal(BigDecimal value) {
            validate(fields()[7], value);
            this.t_BigDecimal = value;
            fieldSetFlags()[7] = true;
            return this;
        }

        /**
         * Checks whether the 't_BigDecimal' field has been set.
         * 
         * @return True if the 't_BigDecimal' field has been set, false otherwise.
         */
        public boolean hasTBigDecimal() {
            return fieldSetFlags()[7];
        }

        /**
         * Clears the value of the 't_BigDecimal' field.
         * 
         * @return This builder.
         */
        public Builder clearTBigDecimal() {
            t_BigDecimal = null;
            fieldSetFlags()[7] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Integer' field.
         * 
         * @return The value.
         */
        public Integer getTInteger() {
            return t_Integer;
        }

        /**
         * Sets the value of the 't_Integer' field.
         * 
         * @param value The value of 't_Integer'.
         * @return This builder.
         */
        public Builder setTInteger(Integer value) {
            validate(fields()[8], value);
            this.t_Integer = value;
            fieldSetFlags()[8] = true;
            return this;
        }

        /**
         * Checks whether the 't_Integer' field has been set.
         * 
         * @return True if the 't_Integer' field has been set, false otherwise.
         */
        public boolean hasTInteger() {
            return fieldSetFlags()[8];
        }

        /**
         * Clears the value of the 't_Integer' field.
         * 
         * @return This builder.
         */
        public Builder clearTInteger() {
            t_Integer = null;
            fieldSetFlags()[8] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Long' field.
         * 
         * @return The value.
         */
        public Long getTLong() {
            return t_Long;
        }

        /**
         * Sets the value of the 't_Long' field.
         * 
         * @param value The value of 't_Long'.
         * @return This builder.
         */
        public Builder setTLong(Long value) {
            validate(fields()[9], value);
            this.t_Long = value;
            fieldSetFlags()[9] = true;
            return this;
        }

        /**
         * Checks whether the 't_Long' field has been set.
         * 
         * @return True if the 't_Long' field has been set, false otherwise.
         */
        public boolean hasTLong() {
            return fieldSetFlags()[9];
        }

        /**
         * Clears the value of the 't_Long' field.
         * 
         * @return This builder.
         */
        public Builder clearTLong() {
            t_Long = null;
            fieldSetFlags()[9] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Short' field.
         * 
         * @return The value.
         */
        public Short getTShort() {
            return t_Short;
        }

        /**
         * Sets the value of the 't_Short' field.
         * 
         * @param value The value of 't_Short'.
         * @return This builder.
         */
        public Builder setTShort(Short value) {
            validate(fields()[10], value);
            this.t_Short = value;
            fieldSetFlags()[10] = true;
            return this;
        }

        /**
         * Checks whether the 't_Short' field has been set.
         * 
         * @return True if the 't_Short' field has been set, false otherwise.
         */
        public boolean hasTShort() {
            return fieldSetFlags()[10];
        }

        /**
         * Clears the value of the 't_Short' field.
         * 
         * @return This builder.
         */
        public Builder clearTShort() {
            t_Short = null;
            fieldSetFlags()[10] = false;
            return this;
        }

        /**
         * Gets the value of the 't_String' field.
         * 
         * @return The value.
         */
        public String getTString() {
            return t_String;
        }

        /**
         * Sets the value of the 't_String' field.
         * 
         * @param value The value of 't_String'.
         * @return This builder.
         */
        public Builder setTString(String value) {
            validate(fields()[11], value);
            this.t_String = value;
            fieldSetFlags()[11] = true;
            return this;
        }

        /**
         * Checks whether the 't_String' field has been set.
         * 
         * @return True if the 't_String' field has been set, false otherwise.
         */
        public boolean hasTString() {
            return fieldSetFlags()[11];
        }

        /**
         * Clears the value of the 't_String' field.
         * 
         * @return This builder.
         */
        public Builder clearTString() {
            t_String = null;
            fieldSetFlags()[11] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Char' field.
         * 
         * @return The value.
         */
        public Character getTChar() {
            return t_Char;
        }

        /**
         * Sets the value of the 't_Char' field.
         * 
         * @param value The value of 't_Char'.
         * @return This builder.
         */
        public Builder setTChar(Character value) {
            validate(fields()[12], value);
            this.t_Char = value;
            fieldSetFlags()[12] = true;
            return this;
        }

        /**
         * Checks whether the 't_Char' field has been set.
         * 
         * @return True if the 't_Char' field has been set, false otherwise.
         */
        public boolean hasTChar() {
            return fieldSetFlags()[12];
        }

        /**
         * Clears the value of the 't_Char' field.
         * 
         * @return This builder.
         */
        public Builder clearTChar() {
            t_Char = null;
            fieldSetFlags()[12] = false;
            return this;
        }

        /**
         * Each field takes the builder value when its flag is set, and otherwise goes through
         * defaultValue. No field in SCHEMA$ declares a default, so any unset field makes
         * defaultValue throw.
         */
        @Override
        public Row13Struct build() {
            try {
                // The record is returned only after all thirteen fields resolve. A failure partway
                // through discards it, so no half-filled record escapes.
                Row13Struct record = new Row13Struct();
                record.t_Boolean = fieldSetFlags()[0] ? this.t_Boolean : (Boolean) defaultValue(fields()[0]);
                record.t_Byte = fieldSetFlags()[1] ? this.t_Byte : (Byte) defaultValue(fields()[1]);
                record.t_byteArray = fieldSetFlags()[2] ? this.t_byteArray
                        : (java.nio.ByteBuffer) defaultValue(fields()[2]);
                record.t_Date = fieldSetFlags()[3] ? this.t_Date : (Date) defaultValue(fields()[3]);
                record.t_TimeStamp = fieldSetFlags()[4] ? this.t_TimeStamp : (Date) defaultValue(fields()[4]);
                record.t_Double = fieldSetFlags()[5] ? this.t_Double : (Double) defaultValue(fields()[5]);
                record.t_Float = fieldSetFlags()[6] ? this.t_Float : (Float) defaultValue(fields()[6]);
                record.t_BigDecimal = fieldSetFlags()[7] ? this.t_BigDecimal : (BigDecimal) defaultValue(fields()[7]);
                record.t_Integer = fieldSetFlags()[8] ? this.t_Integer : (Integer) defaultValue(fields()[8]);
                record.t_Long = fieldSetFlags()[9] ? this.t_Long : (Long) defaultValue(fields()[9]);
                record.t_Short = fieldSetFlags()[10] ? this.t_Short : (Short) defaultValue(fields()[10]);
                record.t_String = fieldSetFlags()[11] ? this.t_String : (String) defaultValue(fields()[11]);
                record.t_Char = fieldSetFlags()[12] ? this.t_Char : (Character) defaultValue(fields()[12]);
                return record;
            } catch (Exception e) {
                // Every failure, including a missing default or a bad cast, reaches the caller as
                // AvroRuntimeException, with the original exception as its cause.
                throw new org.apache.avro.AvroRuntimeException(e);
            }
        }
    }

}
