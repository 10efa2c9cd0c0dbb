package org.talend.bigdata.common.testutils;

import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

/**
 * Avro specific record with two nullable string fields. The no-argument constructor is private, so
 * code outside this class gets instances only through Builder.build().
 */
@AvroGenerated
public class Row2StructNoConstructor extends SpecificRecordBase implements SpecificRecord {

    /**
     * Field order here fixes the positions used by get and put: Column1 is 0 and Column2 is 1.
     * Each field is a union of string and null, with string listed first and no default declared.
     * The record name in the schema is Row2Struct, not the Java class name.
     */
    public static final org.apache.avro.Schema   SCHEMA$ = new org.apache.avro.Schema.Parser()
            .parse("{\"type\":\"record\",\"name\":\"Row2Struct\",\"namespace\":\"local_project.test_bigdata_job_delimitted_0_1\",\"fields\":[{\"name\":\"Column1\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]},{\"name\":\"Column2\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]}]}");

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

    public java.lang.String Column1;

    public java.lang.String Column2;

    /**
     * Default constructor. Note that this does not initialize fields to their
     * default values from the schema. If that is desired then one should use
     * <code>newBuilder()</code>.
     */
    private Row2StructNoConstructor() {
    }

    /**
     * Positional read used by Avro readers and writers. Any index other than 0 or 1 throws
     * AvroRuntimeException.
     */
    public java.lang.Object get(int field$) {
        switch (field$) {
            case 0:
                return Column1;
            case 1:
                return Column2;
            default:
                throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    /**
     * Positional write. The cast throws ClassCastException for a non-String value, while null is
     * stored as is.
     */
    public void put(int field$, java.lang.Object value$) {
        switch (field$) {
            case 0:
                Column1 = (java.lang.String) value$;
                break;
            case 1:
                Column2 = (java.lang.String) value$;
                break;
            default:
                throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the value of the 'Column1' field.
     */
    public java.lang.String getColumn1() {
        return Column1;
    }

    /**
     * Sets the value of the 'Column1' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setColumn1(java.lang.String value) {
        this.Column1 = value;
    }

    /**
     * Gets the value of the 'Column2' field.
     */
    public java.lang.String getColumn2() {
        return Column2;
    }

    /**
     * Sets the value of the 'Column2' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setColumn2(java.lang.String value) {
        this.Column2 = value;
    }

    /** Creates a new Row2Struct RecordBuilder */
    public static Row2StructNoConstructor.Builder newBuilder() {
        return new Row2StructNoConstructor.Builder();
    }

    /** Creates a new Row2Struct RecordBuilder by copying an existing Builder */
    public static Row2StructNoConstructor.Builder newBuilder(Row2StructNoConstructor.Builder other) {
        return new Row2StructNoConstructor.Builder(other);
    }

    /** Creates a new Row2Struct RecordBuilder by copying an existing Row2Struct instance */
    public static Row2StructNoConstructor.Builder newBuilder(Row2StructNoConstructor other) {
        return new Row2StructNoConstructor.Builder(other);
    }

    /**
     * RecordBuilder for Row2Struct instances.
     */
    public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<Row2StructNoConstructor>
            implements org.apache.avro.data.RecordBuilder<Row2StructNoConstructor> {

        private java.lang.String Column1;

        private java.lang.String Column2;

        /** Creates a new Builder */
        private Builder() {
            super(Row2StructNoConstructor.SCHEMA$);
        }

        /** Creates a Builder by copying an existing Builder */
        private Builder(Row2StructNoConstructor.Builder other) {
            super(other);
            // Null passes this check because the field's union includes null, so a copied null
            // still counts as set.
            if (isValidValue(fields()[0], other.Column1)) {
                this.Column1 = data().deepCopy(fields()[0].schema(), other.Column1);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.Column2)) {
                this.Column2 = data().deepCopy(fields()[1].schema(), other.Column2);
                fieldSetFlags()[1] = true;
            }
        }

        /** Creates a Builder by copying an existing Row2StructNoConstructor instance */
        private Builder(Row2StructNoConstructor other) {
            // Starts from fresh flags, all unset, rather than copying another builder's flags.
            super(Row2StructNoConstructor.SCHEMA$);
            if (isValidValue(fields()[0], other.Column1)) {
                this.Column1 = data().deepCopy(fields()[0].schema(), other.Column1);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.Column2)) {
                this.Column2 = data().deepCopy(fields()[1].schema(), other.Column2);
                fieldSetFlags()[1] = true;
            }
        }

        /** Gets the value of the 'Column1' field */
        public java.lang.String getColumn1() {
            return Column1;
        }

        /** Sets the value of the 'Column1' field */
        public Row2StructNoConstructor.Builder setColumn1(java.lang.String value) {
            // validate runs before the assignment and the flag, so a rejected value leaves the
            // builder unchanged.
            validate(fields()[0], value);
            this.Column1 = value;
            fieldSetFlags()[0] = true;
            return this;
        }

        /** Checks whether the 'Column1' field has been set */
        public boolean hasColumn1() {
            return fieldSetFlags()[0];
        }

        /** Clears the value of the 'Column1' field */
        public Row2StructNoConstructor.Builder clearColumn1() {
            Column1 = null;
            // With the flag cleared, build() falls back to defaultValue instead of using the null
            // just stored.
            fieldSetFlags()[0] = false;
            return this;
        }

        /** Gets the value of the 'Column2' field */
        public java.lang.String getColumn2() {
            return Column2;
        }

        /** Sets the value of the 'Column2' field */
        public Row2StructNoConstructor.Builder setColumn2(java.lang.String value) {
            validate(fields()[1], value);
            this.Column2 = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /** Checks whether the 'Column2' field has been set */
        public boolean hasColumn2() {
            return fieldSetFlags()[1];
        }

        /** Clears the value of the 'Column2' field */
        public Row2StructNoConstructor.Builder clearColumn2() {
            Column2 = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        @Override
        public Row2StructNoConstructor build() {
            try {
                // Only code inside this class can call the private constructor.
                Row2StructNoConstructor record = new Row2StructNoConstructor();
                // Unset fields take the schema default. None is declared, so any exception from
                // defaultValue surfaces as AvroRuntimeException.
                record.Column1 = fieldSetFlags()[0] ? this.Column1 : (java.lang.String) defaultValue(fields()[0]);
                record.Column2 = fieldSetFlags()[1] ? this.Column2 : (java.lang.String) defaultValue(fields()[1]);
                return record;
            } catch (Exception e) {
                throw new org.apache.avro.AvroRuntimeException(e);
            }
        }
    }
}
