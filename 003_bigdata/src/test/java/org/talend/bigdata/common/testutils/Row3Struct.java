package org.talend.bigdata.common.testutils;

import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

/**
 * Avro specific record for seven nullable typed columns. Its constructor is public, so fields can
 * be filled by put or by setters without a builder.
 */
@AvroGenerated
public class Row3Struct extends SpecificRecordBase implements SpecificRecord {

    /**
     * Positions follow this field list: t_Boolean 0, t_Double 1, t_Float 2, t_BigDecimal 3,
     * t_Integer 4, t_Long 5, t_String 6. Every type is a union with null listed second and no
     * default. t_BigDecimal is carried as an Avro string whose java-class property names
     * java.math.BigDecimal.
     */
    public static final org.apache.avro.Schema   SCHEMA$ = new org.apache.avro.Schema.Parser()
            .parse("{\"type\":\"record\",\"name\":\"Row3Struct\",\"namespace\":\"local_project.spl31x_io_delimited_rdd_0_1\",\"fields\":[{\"name\":\"t_Boolean\",\"type\":[\"boolean\",\"null\"]},{\"name\":\"t_Double\",\"type\":[\"double\",\"null\"]},{\"name\":\"t_Float\",\"type\":[\"float\",\"null\"]},{\"name\":\"t_BigDecimal\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.math.BigDecimal\"},\"null\"]},{\"name\":\"t_Integer\",\"type\":[\"int\",\"null\"]},{\"name\":\"t_Long\",\"type\":[\"long\",\"null\"]},{\"name\":\"t_String\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]}]}");

    public static final int                      serialVersionUID = 1;

    /**
     * @return the SCHEMA$
     */
    public static org.apache.avro.Schema getClassSchema() {
        return SCHEMA$;
    }

    public org.apache.avro.Schema getSchema() {
        return SCHEMA$;
    }

    /**
     * Boxed types let each field hold null, matching the null branch of every union.
     */
    public java.lang.Boolean t_Boolean;

    public java.lang.Double t_Double;

    public java.lang.Float t_Float;

    public java.math.BigDecimal t_BigDecimal;

    public java.lang.Integer t_Integer;

    public java.lang.Long t_Long;

    public java.lang.String t_String;

    /**
     * Default constructor. Note that this does not initialize fields to their
     * default values from the schema. If that is desired then one should use
     * <code>newBuilder()</code>.
     */

    public Row3Struct() {
    }

    /**
     * This index-to-field mapping must stay in step with SCHEMA$ and with put. Indices outside 0
     * to 6 throw AvroRuntimeException.
     */
    public java.lang.Object get(int field$) {
        switch (field$) {
            case 0:
                return t_Boolean;
            case 1:
                return t_Double;
            case 2:
                return t_Float;
            case 3:
                return t_BigDecimal;
            case 4:
                return t_Integer;
            case 5:
                return t_Long;
            case 6:
                return t_String;
            default:
                throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    /**
     * Each cast matches the field's Java type. A value of another boxed type, for example an
     * Integer for t_Long, throws ClassCastException rather than being converted. Null is accepted
     * for every field.
     */
    public void put(int field$, java.lang.Object value$) {
        switch (field$) {
            case 0:
                t_Boolean = (java.lang.Boolean) value$;
                break;
            case 1:
                t_Double = (java.lang.Double) value$;
                break;
            case 2:
                t_Float = (java.lang.Float) value$;
                break;
            case 3:
                // The value must already be a BigDecimal. A String is not parsed here.
                t_BigDecimal = (java.math.BigDecimal) value$;
                break;
            case 4:
                t_Integer = (java.lang.Integer) value$;
                break;
            case 5:
                t_Long = (java.lang.Long) value$;
                break;
            case 6:
                t_String = (java.lang.String) value$;
                break;
            default:
                throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the value of the 't_Boolean' field.
     */
    public java.lang.Boolean getTBoolean() {
        return t_Boolean;
    }

    /**
     * Sets the value of the 't_Boolean' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setTBoolean(java.lang.Boolean value) {
        this.t_Boolean = value;
    }

    /**
     * Gets the value of the 't_Double' field.
     */
    public java.lang.Double getTDouble() {
        return t_Double;
    }

    /**
     * Sets the value of the 't_Double' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setTDouble(java.lang.Double value) {
        this.t_Double = value;
    }

    /**
     * Gets the value of the 't_Float' field.
     */
    public java.lang.Float getTFloat() {
        return t_Float;
    }

    /**
     * Sets the value of the 't_Float' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setTFloat(java.lang.Float value) {
        this.t_Float = value;
    }

    /**
     * Gets the value of the 't_BigDecimal' field.
     */
    public java.math.BigDecimal getTBigDecimal() {
        return t_BigDecimal;
    }

    /**
     * Sets the value of the 't_BigDecimal' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setTBigDecimal(java.math.BigDecimal value) {
        this.t_BigDecimal = value;
    }

    /**
     * Gets the value of the 't_Integer' field.
     */
    public java.lang.Integer getTInteger() {
        return t_Integer;
    }

    /**
     * Sets the value of the 't_Integer' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setTInteger(java.lang.Integer value) {
        this.t_Integer = value;
    }

    /**
     * Gets the value of the 't_Long' field.
     */
    public java.lang.Long getTLong() {
        return t_Long;
    }

    /**
     * Sets the value of the 't_Long' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setTLong(java.lang.Long value) {
        this.t_Long = value;
    }

    /**
     * Gets the value of the 't_String' field.
     */
    public java.lang.String getTString() {
        return t_String;
    }

    /**
     * Sets the value of the 't_String' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setTString(java.lang.String value) {
        this.t_String = value;
    }

    /** Creates a new Row3Struct RecordBuilder */
    public static Row3Struct.Builder newBuilder() {
        return new Row3Struct.Builder();
    }

    /** Creates a new Row3Struct RecordBuilder by copying an existing Builder */
    public static Row3Struct.Builder newBuilder(Row3Struct.Builder other) {
        return new Row3Struct.Builder(other);
    }

    /** Creates a new Row3Struct RecordBuilder by copying an existing Row3Struct instance */
    public static Row3Struct.Builder newBuilder(Row3Struct other) {
        return new Row3Struct.Builder(other);
    }

    /**
     * RecordBuilder for Row3Struct instances.
     */
    public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<Row3Struct>
            implements org.apache.avro.data.RecordBuilder<Row3Struct> {

        private java.lang.Boolean    t_Boolean;

        private java.lang.Double     t_Double;

        private java.lang.Float      t_Float;

        private java.math.BigDecimal t_BigDecimal;

        private java.lang.Integer    t_Integer;

        private java.lang.Long       t_Long;

        private java.lang.String     t_String;

        /** Creates a new Builder */
        private Builder() {
            super(Row3Struct.SCHEMA$);
        }

        /** Creates a Builder by copying an existing Builder */
        private Builder(Row3Struct.Builder other) {
            // super(other) copies the schema and set flags from the other builder. The checks
            // below then copy each value with deepCopy on its field schema.
            super(other);
            // Null also passes because each union includes null, so a null held by the source
            // builder is copied and marked set.
            if (isValidValue(fields()[0], other.t_Boolean)) {
                this.t_Boolean = data().deepCopy(fields()[0].schema(), other.t_Boolean);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.t_Double)) {
                this.t_Double = data().deepCopy(fields()[1].schema(), other.t_Double);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.t_Float)) {
                this.t_Float = data().deepCopy(fields()[2].schema(), other.t_Float);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.t_BigDecimal)) {
                this.t_BigDecimal = data().deepCopy(fields()[3].schema(), other.t_BigDecimal);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.t_Integer)) {
                this.t_Integer = data().deepCopy(fields()[4].schema(), other.t_Integer);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.t_Long)) {
                this.t_Long = data().deepCopy(fields()[5].schema(), other.t_Long);
                fieldSetFlags()[5] = true;
            }
            if (isValidValue(fields()[6], other.t_String)) {
                this.t_String = data().deepCopy(fields()[6].schema(), other.t_String);
                fieldSetFlags()[6] = true;
            }
        }

        /** Creates a Builder by copying an existing Row3Struct instance */
        private Builder(Row3Struct other) {
            // Starts with all flags unset. A field from the record is marked set only when it
            // passes isValidValue.
            super(Row3Struct.SCHEMA$);
            if (isValidValue(fields()[0], other.t_Boolean)) {
                this.t_Boolean = data().deepCopy(fields()[0].schema(), other.t_Boolean);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.t_Double)) {
                this.t_Double = data().deepCopy(fields()[1].schema(), other.t_Double);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.t_Float)) {
                this.t_Float = data().deepCopy(fields()[2].schema(), other.t_Float);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.t_BigDecimal)) {
                this.t_BigDecimal = data().deepCopy(fields()[3].schema(), other.t_BigDecimal);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.t_Integer)) {
                this.t_Integer = data().deepCopy(fields()[4].schema(), other.t_Integer);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.t_Long)) {
                this.t_Long = data().deepCopy(fields()[5].schema(), other.t_Long);
                fieldSetFlags()[5] = true;
            }
            if (isValidValue(fields()[6], other.t_String)) {
                this.t_String = data().deepCopy(fields()[6].schema(), other.t_String);
                fieldSetFlags()[6] = true;
            }
        }

        /** Gets the value of the 't_Boolean' field */
        public java.lang.Boolean getTBoolean() {
            return t_Boolean;
        }

        /** Sets the value of the 't_Boolean' field */
        public Row3Struct.Builder setTBoolean(java.lang.Boolean value) {
            // validate runs before the assignment and the flag, so a rejected value leaves both
            // unchanged.
            validate(fields()[0], value);
            this.t_Boolean = value;
            fieldSetFlags()[0] = true;
            return this;
        }

        /** Checks whether the 't_Boolean' field has been set */
        public boolean hasTBoolean() {
            return fieldSetFlags()[0];
        }

        /** Clears the value of the 't_Boolean' field */
        public Row3Struct.Builder clearTBoolean() {
            // Clearing resets the flag, so build() uses defaultValue for this field rather than
            // the null just stored.
            t_Boolean = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /** Gets the value of the 't_Double' field */
        public java.lang.Double getTDouble() {
            return t_Double;
        }

        /** Sets the value of the 't_Double' field */
        public Row3Struct.Builder setTDouble(java.lang.Double value) {
            validate(fields()[1], value);
            this.t_Double = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /** Checks whether the 't_Double' field has been set */
        public boolean hasTDouble() {
            return fieldSetFlags()[1];
        }

        /** Clears the value of the 't_Double' field */
        public Row3Struct.Builder clearTDouble() {
            t_Double = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        /** Gets the value of the 't_Float' field */
        public java.lang.Float getTFloat() {
            return t_Float;
        }

        /** Sets the value of the 't_Float' field */
        public Row3Struct.Builder setTFloat(java.lang.Float value) {
            validate(fields()[2], value);
            this.t_Float = value;
            fieldSetFlags()[2] = true;
            return this;
        }

        /** Checks whether the 't_Float' field has been set */
        public boolean hasTFloat() {
            return fieldSetFlags()[2];
        }

        /** Clears the value of the 't_Float' field */
        public Row3Struct.Builder clearTFloat() {
            t_Float = null;
            fieldSetFlags()[2] = false;
            return this;
        }

        /** Gets the value of the 't_BigDecimal' field */
        public java.math.BigDecimal getTBigDecimal() {
            return t_BigDecimal;
        }

        /** Sets the value of the 't_BigDecimal' field */
        public Row3Struct.Builder setTBigDecimal(java.math.BigDecimal value) {
            validate(fields()[3], value);
            this.t_BigDecimal = value;
            fieldSetFlags()[3] = true;
            return this;
        }

        /** Checks whether the 't_BigDecimal' field has been set */
        public boolean hasTBigDecimal() {
            return fieldSetFlags()[3];
        }

        /** Clears the value of the 't_BigDecimal' field */
        public Row3Struct.Builder clearTBigDecimal() {
            t_BigDecimal = null;
            fieldSetFlags()[3] = false;
            return this;
        }

        /** Gets the value of the 't_Integer' field */
        public java.lang.Integer getTInteger() {
            return t_Integer;
        }

        /** Sets the value of the 't_Integer' field */
        public Row3Struct.Builder setTInteger(java.lang.Integer value) {
            validate(fields()[4], value);
            this.t_Integer = value;
            fieldSetFlags()[4] = true;
            return this;
        }

        /** Checks whether the 't_Integer' field has been set */
        public boolean hasTInteger() {
            return fieldSetFlags()[4];
        }

        /** Clears the value of the 't_Integer' field */
        public Row3Struct.Builder clearTInteger() {
            t_Integer = null;
            fieldSetFlags()[4] = false;
            return this;
        }

        /** Gets the value of the 't_Long' field */
        public java.lang.Long getTLong() {
            return t_Long;
        }

        /** Sets the value of the 't_Long' field */
        public Row3Struct.Builder setTLong(java.lang.Long value) {
            validate(fields()[5], value);
            this.t_Long = value;
            fieldSetFlags()[5] = true;
            return this;
        }

        /** Checks whether the 't_Long' field has been set */
        public boolean hasTLong() {
            return fieldSetFlags()[5];
        }

        /** Clears the value of the 't_Long' field */
        public Row3Struct.Builder clearTLong() {
            t_Long = null;
            fieldSetFlags()[5] = false;
            return this;
        }

        /** Gets the value of the 't_String' field */
        public java.lang.String getTString() {
            return t_String;
        }

        /** Sets the value of the 't_String' field */
        public Row3Struct.Builder setTString(java.lang.String value) {
            validate(fields()[6], value);
            this.t_String = value;
            fieldSetFlags()[6] = true;
            return this;
        }

        /** Checks whether the 't_String' field has been set */
        public boolean hasTString() {
            return fieldSetFlags()[6];
        }

        /** Clears the value of the 't_String' field */
        public Row3Struct.Builder clearTString() {
            t_String = null;
            fieldSetFlags()[6] = false;
            return this;
        }

        @Override
        public Row3Struct build() {
            try {
                // The public constructor leaves all fields null. Every field is then assigned from
                // the builder or from the schema default.
                Row3Struct record = new Row3Struct();
                // Set fields are taken as stored, null included. Unset ones fall back to
                // defaultValue. SCHEMA$ declares no defaults, so any exception from that call is
                // rethrown below as AvroRuntimeException.
                record.t_Boolean = fieldSetFlags()[0] ? this.t_Boolean : (java.lang.Boolean) defaultValue(fields()[0]);
                record.t_Double = fieldSetFlags()[1] ? this.t_Double : (java.lang.Double) defaultValue(fields()[1]);
                record.t_Float = fieldSetFlags()[2] ? this.t_Float : (java.lang.Float) defaultValue(fields()[2]);
                // The cast requires any default to come back as a BigDecimal.
                record.t_BigDecimal = fieldSetFlags()[3] ? this.t_BigDecimal : (java.math.BigDecimal) defaultValue(fields()[3]);
                record.t_Integer = fieldSetFlags()[4] ? this.t_Integer : (java.lang.Integer) defaultValue(fields()[4]);
                record.t_Long = fieldSetFlags()[5] ? this.t_Long : (java.lang.Long) defaultValue(fields()[5]);
                record.t_String = fieldSetFlags()[6] ? this.t_String : (java.lang.String) defaultValue(fields()[6]);
                return record;
            } catch (Exception e) {
                // Wrapping keeps build() free of checked exceptions, as RecordBuilder.build()
                // declares none.
                throw new org.apache.avro.AvroRuntimeException(e);
            }
        }
    }

}
