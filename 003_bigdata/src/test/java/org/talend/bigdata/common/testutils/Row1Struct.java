package org.talend.bigdata.common.testutils;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificData;

/**
 * Avro specific record with seven nullable fields. Each field's union lists the value type first
 * and null second, so branch index 0 means a value is present and index 1 means null. Field
 * positions 0 to 6 follow the schema's field order, and get, put, the builder and the custom
 * coders all depend on that order.
 */
@AvroGenerated
public class Row1Struct extends org.apache.avro.specific.SpecificRecordBase
        implements
            org.apache.avro.specific.SpecificRecord {
    private static final long serialVersionUID = -3209291788333682493L;

    /**
     * The schema namespace differs from the Java package. No field declares a default, so skipping
     * default validation has nothing to check. t_BigDecimal is an Avro string whose java-class
     * hint maps it to BigDecimal, so the number travels as its decimal text.
     */
    public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser()
            .setValidateDefaults(false)
            .parse("{\"type\":\"record\",\"name\":\"Row1Struct\",\"namespace\":\"org.talend.bigdata.core.utils\",\"fields\":[{\"name\":\"t_Boolean\",\"type\":[\"boolean\",\"null\"]},{\"name\":\"t_Double\",\"type\":[\"double\",\"null\"]},{\"name\":\"t_Float\",\"type\":[\"float\",\"null\"]},{\"name\":\"t_BigDecimal\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.math.BigDecimal\"},\"null\"]},{\"name\":\"t_Integer\",\"type\":[\"int\",\"null\"]},{\"name\":\"t_Long\",\"type\":[\"long\",\"null\"]},{\"name\":\"t_String\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]}]}");
    public static org.apache.avro.Schema getClassSchema() {
        return SCHEMA$;
    }

    /**
     * A single SpecificData instance is shared by the encoder, the decoder, the datum writer and
     * reader, and every instance of the class.
     */
    private static SpecificData MODEL$ = new SpecificData();

    /**
     * Built once and shared by all calls. The output carries a header with the schema fingerprint,
     * and the matching decoder checks that fingerprint.
     */
    private static final BinaryMessageEncoder<Row1Struct> ENCODER = new BinaryMessageEncoder<Row1Struct>(MODEL$, SCHEMA$);

    private static final BinaryMessageDecoder<Row1Struct> DECODER = new BinaryMessageDecoder<Row1Struct>(MODEL$, SCHEMA$);

    /**
     * Return the BinaryMessageEncoder instance used by this class.
     * @return the message encoder used by this class
     */
    public static BinaryMessageEncoder<Row1Struct> getEncoder() {
        return ENCODER;
    }

    /**
     * Return the BinaryMessageDecoder instance used by this class.
     * @return the message decoder used by this class
     */
    public static BinaryMessageDecoder<Row1Struct> getDecoder() {
        return DECODER;
    }

    /**
     * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
     * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
     * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
     */
    public static BinaryMessageDecoder<Row1Struct> createDecoder(SchemaStore resolver) {
        // The resolver lets the decoder look up, by fingerprint, writer schemas other than SCHEMA$
        // and resolve them against this class.
        return new BinaryMessageDecoder<Row1Struct>(MODEL$, SCHEMA$, resolver);
    }

    /** Serializes this Row1Struct to a ByteBuffer. */
    public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
        // Uses the shared single-object encoder, so the buffer starts with the schema fingerprint
        // header.
        return ENCODER.encode(this);
    }

    /** Deserializes a Row1Struct from a ByteBuffer. */
    public static Row1Struct fromByteBuffer(
            java.nio.ByteBuffer b) throws java.io.IOException {
        // Fails with an IOException-type error when the buffer's fingerprint is not one this
        // decoder knows.
        return DECODER.decode(b);
    }

    private java.lang.Boolean t_Boolean;
    private java.lang.Double t_Double;
    private java.lang.Float t_Float;
    private java.math.BigDecimal t_BigDecimal;
    private java.lang.Integer t_Integer;
    private java.lang.Long t_Long;
    private java.lang.String t_String;

    /**
     * Default constructor.  Note that this does not initialize fields
     * to their default values from the schema.  If that is desired then
     * one should use <code>newBuilder()</code>.
     */
    public Row1Struct() {}

    /**
     * All-args constructor.
     * @param t_Boolean The new value for t_Boolean
     * @param t_Double The new value for t_Double
     * @param t_Float The new value for t_Float
     * @param t_BigDecimal The new value for t_BigDecimal
     * @param t_Integer The new value for t_Integer
     * @param t_Long The new value for t_Long
     * @param t_String The new value for t_String
     */
    public Row1Struct(java.lang.Boolean t_Boolean, java.lang.Double t_Double, java.lang.Float t_Float, java.math.BigDecimal t_BigDecimal, java.lang.Integer t_Integer, java.lang.Long t_Long, java.lang.String t_String) {
        this.t_Boolean = t_Boolean;
        this.t_Double = t_Double;
        this.t_Float = t_Float;
        this.t_BigDecimal = t_BigDecimal;
        this.t_Integer = t_Integer;
        this.t_Long = t_Long;
        this.t_String = t_String;
    }

    public org.apache.avro.specific.SpecificData getSpecificData() {
        return MODEL$;
    }
    public org.apache.avro.Schema getSchema() {
        return SCHEMA$;
    }

    // Used by DatumWriter.  Applications should not call.
    public java.lang.Object get(int field$) {
        // The case numbers are field positions in SCHEMA$ and must stay in step with put and the
        // schema's field order.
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
            // Only indexes 0 to 6 are valid.
            throw new IndexOutOfBoundsException("Invalid index: " + field$);
        }
    }

    // Used by DatumReader.  Applications should not call.
    @SuppressWarnings(value = "unchecked")
    public void put(int field$, java.lang.Object value$) {
        switch (field$) {
        case 0:
            // The value must already be a Boolean or null, otherwise the cast throws
            // ClassCastException. The other non-string cases follow the same rule.
            t_Boolean = (java.lang.Boolean) value$;
            break;
        case 1:
            t_Double = (java.lang.Double) value$;
            break;
        case 2:
            t_Float = (java.lang.Float) value$;
            break;
        case 3:
            t_BigDecimal = (java.math.BigDecimal) value$;
            break;
        case 4:
            t_Integer = (java.lang.Integer) value$;
            break;
        case 5:
            t_Long = (java.lang.Long) value$;
            break;
        case 6:
            // Any non-null value, such as Avro's Utf8 or another CharSequence, is stored as its
            // String form. Null stays null.
            t_String = value$ != null ? value$.toString() : null;
            break;
        default:
            throw new IndexOutOfBoundsException("Invalid index: " + field$);
        }
    }

    /**
     * Gets the value of the 't_Boolean' field.
     * @return The value of the 't_Boolean' field.
     */
    public java.lang.Boolean getTBoolean() {
        return t_Boolean;
    }


    /**
     * Sets the value of the 't_Boolean' field.
     * @param value the value to set.
     */
    public void setTBoolean(java.lang.Boolean value) {
        this.t_Boolean = value;
    }

    /**
     * Gets the value of the 't_Double' field.
     * @return The value of the 't_Double' field.
     */
    public java.lang.Double getTDouble() {
        return t_Double;
    }


    /**
     * Sets the value of the 't_Double' field.
     * @param value the value to set.
     */
    public void setTDouble(java.lang.Double value) {
        this.t_Double = value;
    }

    /**
     * Gets the value of the 't_Float' field.
     * @return The value of the 't_Float' field.
     */
    public java.lang.Float getTFloat() {
        return t_Float;
    }


    /**
     * Sets the value of the 't_Float' field.
     * @param value the value to set.
     */
    public void setTFloat(java.lang.Float value) {
        this.t_Float = value;
    }

    /**
     * Gets the value of the 't_BigDecimal' field.
     * @return The value of the 't_BigDecimal' field.
     */
    public java.math.BigDecimal getTBigDecimal() {
        return t_BigDecimal;
    }


    /**
     * Sets the value of the 't_BigDecimal' field.
     * @param value the value to set.
     */
    public void setTBigDecimal(java.math.BigDecimal value) {
        this.t_BigDecimal = value;
    }

    /**
     * Gets the value of the 't_Integer' field.
     * @return The value of the 't_Integer' field.
     */
    public java.lang.Integer getTInteger() {
        return t_Integer;
    }


    /**
     * Sets the value of the 't_Integer' field.
     * @param value the value to set.
     */
    public void setTInteger(java.lang.Integer value) {
        this.t_Integer = value;
    }

    /**
     * Gets the value of the 't_Long' field.
     * @return The value of the 't_Long' field.
     */
    public java.lang.Long getTLong() {
        return t_Long;
    }


    /**
     * Sets the value of the 't_Long' field.
     * @param value the value to set.
     */
    public void setTLong(java.lang.Long value) {
        this.t_Long = value;
    }

    /**
     * Gets the value of the 't_String' field.
     * @return The value of the 't_String' field.
     */
    public java.lang.String getTString() {
        return t_String;
    }


    /**
     * Sets the value of the 't_String' field.
     * @param value the value to set.
     */
    public void setTString(java.lang.String value) {
        this.t_String = value;
    }

    /**
     * Creates a new Row1Struct RecordBuilder.
     * @return A new Row1Struct RecordBuilder
     */
    public static org.talend.bigdata.common.testutils.Row1Struct.Builder newBuilder() {
        return new org.talend.bigdata.common.testutils.Row1Struct.Builder();
    }

    /**
     * Creates a new Row1Struct RecordBuilder by copying an existing Builder.
     * @param other The existing builder to copy.
     * @return A new Row1Struct RecordBuilder
     */
    public static org.talend.bigdata.common.testutils.Row1Struct.Builder newBuilder(org.talend.bigdata.common.testutils.Row1Struct.Builder other) {
        // A null argument yields an empty builder instead of failing.
        if (other == null) {
            return new org.talend.bigdata.common.testutils.Row1Struct.Builder();
        } else {
            return new org.talend.bigdata.common.testutils.Row1Struct.Builder(other);
        }
    }

    /**
     * Creates a new Row1Struct RecordBuilder by copying an existing Row1Struct instance.
     * @param other The existing instance to copy.
     * @return A new Row1Struct RecordBuilder
     */
    public static org.talend.bigdata.common.testutils.Row1Struct.Builder newBuilder(org.talend.bigdata.common.testutils.Row1Struct other) {
        // A null argument yields an empty builder instead of failing.
        if (other == null) {
            return new org.talend.bigdata.common.testutils.Row1Struct.Builder();
        } else {
            return new org.talend.bigdata.common.testutils.Row1Struct.Builder(other);
        }
    }

    /**
     * RecordBuilder for Row1Struct instances.
     */
    @AvroGenerated
    public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<Row1Struct>
            implements org.apache.avro.data.RecordBuilder<Row1Struct> {

        private java.lang.Boolean t_Boolean;
        private java.lang.Double t_Double;
        private java.lang.Float t_Float;
        private java.math.BigDecimal t_BigDecimal;
        private java.lang.Integer t_Integer;
        private java.lang.Long t_Long;
        private java.lang.String t_String;

        /** Creates a new Builder */
        private Builder() {
            super(SCHEMA$);
        }

        /**
         * Creates a Builder by copying an existing Builder.
         * @param other The existing Builder to copy.
         */
        private Builder(org.talend.bigdata.common.testutils.Row1Struct.Builder other) {
            // The base constructor copies the other builder's state. Each field value is
            // deep-copied so the two builders don't share mutable values. The set flag is copied
            // from other, so a field unset there stays unset here and still falls back to its
            // default in build.
            super(other);
            if (isValidValue(fields()[0], other.t_Boolean)) {
                this.t_Boolean = data().deepCopy(fields()[0].schema(), other.t_Boolean);
                fieldSetFlags()[0] = other.fieldSetFlags()[0];
            }
            if (isValidValue(fields()[1], other.t_Double)) {
                this.t_Double = data().deepCopy(fields()[1].schema(), other.t_Double);
                fieldSetFlags()[1] = other.fieldSetFlags()[1];
            }
            if (isValidValue(fields()[2], other.t_Float)) {
                this.t_Float = data().deepCopy(fields()[2].schema(), other.t_Float);
                fieldSetFlags()[2] = other.fieldSetFlags()[2];
            }
            if (isValidValue(fields()[3], other.t_BigDecimal)) {
                this.t_BigDecimal = data().deepCopy(fields()[3].schema(), other.t_BigDecimal);
                fieldSetFlags()[3] = other.fieldSetFlags()[3];
            }
            if (isValidValue(fields()[4], other.t_Integer)) {
                this.t_Integer = data().deepCopy(fields()[4].schema(), other.t_Integer);
                fieldSetFlags()[4] = other.fieldSetFlags()[4];
            }
            if (isValidValue(fields()[5], other.t_Long)) {
                this.t_Long = data().deepCopy(fields()[5].schema(), other.t_Long);
                fieldSetFlags()[5] = other.fieldSetFlags()[5];
            }
            if (isValidValue(fields()[6], other.t_String)) {
                this.t_String = data().deepCopy(fields()[6].schema(), other.t_String);
                fieldSetFlags()[6] = other.fieldSetFlags()[6];
            }
        }

        /**
         * Creates a Builder by copying an existing Row1Struct instance
         * @param other The existing instance to copy.
         */
        private Builder(org.talend.bigdata.common.testutils.Row1Struct other) {
            // Every value copied from an existing record is marked as set, so build keeps the
            // record's values, nulls included, instead of looking up schema defaults.
            super(SCHEMA$);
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

        /**
         * Gets the value of the 't_Boolean' field.
         * @return The value.
         */
        public java.lang.Boolean getTBoolean() {
            return t_Boolean;
        }


        /**
         * Sets the value of the 't_Boolean' field.
         * @param value The value of 't_Boolean'.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder setTBoolean(java.lang.Boolean value) {
            // validate rejects values the field schema does not accept. Each field type here is a
            // union with null, so null is allowed.
            validate(fields()[0], value);
            this.t_Boolean = value;
            fieldSetFlags()[0] = true;
            return this;
        }

        /**
         * Checks whether the 't_Boolean' field has been set.
         * @return True if the 't_Boolean' field has been set, false otherwise.
         */
        public boolean hasTBoolean() {
            return fieldSetFlags()[0];
        }


        /**
         * Clears the value of the 't_Boolean' field.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder clearTBoolean() {
            // Clearing also drops the set flag, so build will look up a schema default for this
            // field again.
            t_Boolean = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Double' field.
         * @return The value.
         */
        public java.lang.Double getTDouble() {
            return t_Double;
        }


        /**
         * Sets the value of the 't_Double' field.
         * @param value The value of 't_Double'.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder setTDouble(java.lang.Double value) {
            validate(fields()[1], value);
            this.t_Double = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /**
         * Checks whether the 't_Double' field has been set.
         * @return True if the 't_Double' field has been set, false otherwise.
         */
        public boolean hasTDouble() {
            return fieldSetFlags()[1];
        }


        /**
         * Clears the value of the 't_Double' field.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder clearTDouble() {
            t_Double = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Float' field.
         * @return The value.
         */
        public java.lang.Float getTFloat() {
            return t_Float;
        }


        /**
         * Sets the value of the 't_Float' field.
         * @param value The value of 't_Float'.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder setTFloat(java.lang.Float value) {
            validate(fields()[2], value);
            this.t_Float = value;
            fieldSetFlags()[2] = true;
            return this;
        }

        /**
         * Checks whether the 't_Float' field has been set.
         * @return True if the 't_Float' field has been set, false otherwise.
         */
        public boolean hasTFloat() {
            return fieldSetFlags()[2];
        }


        /**
         * Clears the value of the 't_Float' field.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder clearTFloat() {
            t_Float = null;
            fieldSetFlags()[2] = false;
            return this;
        }

        /**
         * Gets the value of the 't_BigDecimal' field.
         * @return The value.
         */
        public java.math.BigDecimal getTBigDecimal() {
            return t_BigDecimal;
        }


        /**
         * Sets the value of the 't_BigDecimal' field.
         * @param value The value of 't_BigDecimal'.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder setTBigDecimal(java.math.BigDecimal value) {
            validate(fields()[3], value);
            this.t_BigDecimal = value;
            fieldSetFlags()[3] = true;
            return this;
        }

        /**
         * Checks whether the 't_BigDecimal' field has been set.
         * @return True if the 't_BigDecimal' field has been set, false otherwise.
         */
        public boolean hasTBigDecimal() {
            return fieldSetFlags()[3];
        }


        /**
         * Clears the value of the 't_BigDecimal' field.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder clearTBigDecimal() {
            t_BigDecimal = null;
            fieldSetFlags()[3] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Integer' field.
         * @return The value.
         */
        public java.lang.Integer getTInteger() {
            return t_Integer;
        }


        /**
         * Sets the value of the 't_Integer' field.
         * @param value The value of 't_Integer'.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder setTInteger(java.lang.Integer value) {
            validate(fields()[4], value);
            this.t_Integer = value;
            fieldSetFlags()[4] = true;
            return this;
        }

        /**
         * Checks whether the 't_Integer' field has been set.
         * @return True if the 't_Integer' field has been set, false otherwise.
         */
        public boolean hasTInteger() {
            return fieldSetFlags()[4];
        }


        /**
         * Clears the value of the 't_Integer' field.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder clearTInteger() {
            t_Integer = null;
            fieldSetFlags()[4] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Long' field.
         * @return The value.
         */
        public java.lang.Long getTLong() {
            return t_Long;
        }


        /**
         * Sets the value of the 't_Long' field.
         * @param value The value of 't_Long'.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder setTLong(java.lang.Long value) {
            validate(fields()[5], value);
            this.t_Long = value;
            fieldSetFlags()[5] = true;
            return this;
        }

        /**
         * Checks whether the 't_Long' field has been set.
         * @return True if the 't_Long' field has been set, false otherwise.
         */
        public boolean hasTLong() {
            return fieldSetFlags()[5];
        }


        /**
         * Clears the value of the 't_Long' field.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder clearTLong() {
            t_Long = null;
            fieldSetFlags()[5] = false;
            return this;
        }

        /**
         * Gets the value of the 't_String' field.
         * @return The value.
         */
        public java.lang.String getTString() {
            return t_String;
        }


        /**
         * Sets the value of the 't_String' field.
         * @param value The value of 't_String'.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder setTString(java.lang.String value) {
            validate(fields()[6], value);
            this.t_String = value;
            fieldSetFlags()[6] = true;
            return this;
        }

        /**
         * Checks whether the 't_String' field has been set.
         * @return True if the 't_String' field has been set, false otherwise.
         */
        public boolean hasTString() {
            return fieldSetFlags()[6];
        }


        /**
         * Clears the value of the 't_String' field.
         * @return This builder.
         */
        public org.talend.bigdata.common.testutils.Row1Struct.Builder clearTString() {
            t_String = null;
            fieldSetFlags()[6] = false;
            return this;
        }

        /**
         * A field whose set flag is false takes its schema default. Because no field in SCHEMA$
         * has one, building with any field never set fails. The AvroMissingFieldException is
         * rethrown as is, and any other failure is wrapped in AvroRuntimeException.
         */
        @Override
        @SuppressWarnings("unchecked")
        public Row1Struct build() {
            try {
                Row1Struct record = new Row1Struct();
                record.t_Boolean = fieldSetFlags()[0] ? this.t_Boolean : (java.lang.Boolean) defaultValue(fields()[0]);
                record.t_Double = fieldSetFlags()[1] ? this.t_Double : (java.lang.Double) defaultValue(fields()[1]);
                record.t_Float = fieldSetFlags()[2] ? this.t_Float : (java.lang.Float) defaultValue(fields()[2]);
                record.t_BigDecimal = fieldSetFlags()[3] ? this.t_BigDecimal : (java.math.BigDecimal) defaultValue(fields()[3]);
                record.t_Integer = fieldSetFlags()[4] ? this.t_Integer : (java.lang.Integer) defaultValue(fields()[4]);
                record.t_Long = fieldSetFlags()[5] ? this.t_Long : (java.lang.Long) defaultValue(fields()[5]);
                record.t_String = fieldSetFlags()[6] ? this.t_String : (java.lang.String) defaultValue(fields()[6]);
                return record;
            } catch (org.apache.avro.AvroMissingFieldException e) {
                throw e;
            } catch (java.lang.Exception e) {
                throw new org.apache.avro.AvroRuntimeException(e);
            }
        }
    }

    /**
     * Used only by writeExternal. It writes Avro binary of SCHEMA$ into the Java object stream.
     */
    @SuppressWarnings("unchecked")
    private static final org.apache.avro.io.DatumWriter<Row1Struct>
            WRITER$ = (org.apache.avro.io.DatumWriter<Row1Struct>)MODEL$.createDatumWriter(SCHEMA$);

    /**
     * Java serialization goes through Avro binary, so readExternal must use the same schema, field
     * order and union branch order.
     */
    @Override public void writeExternal(java.io.ObjectOutput out)
            throws java.io.IOException {
        WRITER$.write(this, SpecificData.getEncoder(out));
    }

    @SuppressWarnings("unchecked")
    private static final org.apache.avro.io.DatumReader<Row1Struct>
            READER$ = (org.apache.avro.io.DatumReader<Row1Struct>)MODEL$.createDatumReader(SCHEMA$);

    /**
     * Fills this existing instance in place from the Avro binary written by writeExternal.
     */
    @Override public void readExternal(java.io.ObjectInput in)
            throws java.io.IOException {
        READER$.read(this, SpecificData.getDecoder(in));
    }

    /**
     * Returning true makes Avro's specific reader and writer call customEncode and customDecode
     * instead of walking the fields through get and put.
     */
    @Override protected boolean hasCustomCoders() { return true; }

    /**
     * Fields are written in schema order as a union branch index followed by the value: index 0
     * and the value, or index 1 and null. Reordering these blocks, or the union branches in
     * SCHEMA$, makes the bytes disagree with the schema and with customDecode.
     */
    @Override public void customEncode(org.apache.avro.io.Encoder out)
            throws java.io.IOException {
        if (this.t_Boolean == null) {
            out.writeIndex(1);
            out.writeNull();
        } else {
            out.writeIndex(0);
            out.writeBoolean(this.t_Boolean);
        }

        if (this.t_Double == null) {
            out.writeIndex(1);
            out.writeNull();
        } else {
            out.writeIndex(0);
            out.writeDouble(this.t_Double);
        }

        if (this.t_Float == null) {
            out.writeIndex(1);
            out.writeNull();
        } else {
            out.writeIndex(0);
            out.writeFloat(this.t_Float);
        }

        if (this.t_BigDecimal == null) {
            out.writeIndex(1);
            out.writeNull();
        } else {
            out.writeIndex(0);
            // The BigDecimal is written as its toString text, which may use exponent form. For
            // example, 1E+3 is written as "1E+3" and customDecode parses it back to the same
            // unscaled value and scale.
            out.writeString(this.t_BigDecimal.toString());
        }

        if (this.t_Integer == null) {
            out.writeIndex(1);
            out.writeNull();
        } else {
            out.writeIndex(0);
            out.writeInt(this.t_Integer);
        }

        if (this.t_Long == null) {
            out.writeIndex(1);
            out.writeNull();
        } else {
            out.writeIndex(0);
            out.writeLong(this.t_Long);
        }

        if (this.t_String == null) {
            out.writeIndex(1);
            out.writeNull();
        } else {
            out.writeIndex(0);
            out.writeString(this.t_String);
        }

    }

    @Override public void customDecode(org.apache.avro.io.ResolvingDecoder in)
            throws java.io.IOException {
        // readFieldOrderIfDiff returns null when the writer's field order matches this schema, so
        // fields can be read straight through. Otherwise it returns the fields in the order the
        // writer wrote them, and pos() gives each field's position in this class.
        org.apache.avro.Schema.Field[] fieldOrder = in.readFieldOrderIfDiff();
        if (fieldOrder == null) {
            // Any branch index other than 0 is read as the null branch.
            if (in.readIndex() != 0) {
                in.readNull();
                this.t_Boolean = null;
            } else {
                this.t_Boolean = in.readBoolean();
            }

            if (in.readIndex() != 0) {
                in.readNull();
                this.t_Double = null;
            } else {
                this.t_Double = in.readDouble();
            }

            if (in.readIndex() != 0) {
                in.readNull();
                this.t_Float = null;
            } else {
                this.t_Float = in.readFloat();
            }

            if (in.readIndex() != 0) {
                in.readNull();
                this.t_BigDecimal = null;
            } else {
                // Text that is not a valid BigDecimal makes the constructor throw
                // NumberFormatException.
                this.t_BigDecimal = new java.math.BigDecimal(in.readString());
            }

            if (in.readIndex() != 0) {
                in.readNull();
                this.t_Integer = null;
            } else {
                this.t_Integer = in.readInt();
            }

            if (in.readIndex() != 0) {
                in.readNull();
                this.t_Long = null;
            } else {
                this.t_Long = in.readLong();
            }

            if (in.readIndex() != 0) {
                in.readNull();
                this.t_String = null;
            } else {
                this.t_String = in.readString();
            }

        } else {
            // The count 7 must equal the number of fields in SCHEMA$. Each writer field is
            // dispatched by its position in this class, not by the loop index.
            for (int i = 0; i < 7; i++) {
                switch (fieldOrder[i].pos()) {
                case 0:
                    if (in.readIndex() != 0) {
                        in.readNull();
                        this.t_Boolean = null;
                    } else {
                        this.t_Boolean = in.readBoolean();
                    }
                    break;

                case 1:
                    if (in.readIndex() != 0) {
                        in.readNull();
                        this.t_Double = null;
                    } else {
                        this.t_Double = in.readDouble();
                    }
                    break;

                case 2:
                    if (in.readIndex() != 0) {
                        in.readNull();
                        this.t_Float = null;
                    } else {
                        this.t_Float = in.readFloat();
                    }
                    break;

                case 3:
                    if (in.readIndex() != 0) {
                        in.readNull();
                        this.t_BigDecimal = null;
                    } else {
                        this.t_BigDecimal = new java.math.BigDecimal(in.readString());
                    }
                    break;

                case 4:
                    if (in.readIndex() != 0) {
                        in.readNull();
                        this.t_Integer = null;
                    } else {
                        this.t_Integer = in.readInt();
                    }
                    break;

                case 5:
                    if (in.readIndex() != 0) {
                        in.readNull();
                        this.t_Long = null;
                    } else {
                        this.t_Long = in.readLong();
                    }
                    break;

                case 6:
                    if (in.readIndex() != 0) {
                        in.readNull();
                        this.t_String = null;
                    } else {
                        this.t_String = in.readString();
                    }
                    break;

                default:
                    // This is reached only if the resolver reports a field position outside 0 to
                    // 6.
                    throw new java.io.IOException("Corrupt ResolvingDecoder.");
                }
            }
        }
    }
}
