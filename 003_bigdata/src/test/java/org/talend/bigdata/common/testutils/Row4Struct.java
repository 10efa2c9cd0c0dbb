package org.talend.bigdata.common.testutils;

import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

/**
 * Avro specific record for five nullable string fields, item1 to item5. Its constructor is public.
 */
public class Row4Struct extends SpecificRecordBase implements SpecificRecord {

    /**
     * Positions follow this list, from item1 at 0 through item5 at 4. Each field is a union of
     * string and null with no default.
     */
    public static final org.apache.avro.Schema   SCHEMA$ = new org.apache.avro.Schema.Parser()
            .parse("{\"type\":\"record\",\"name\":\"Row4Struct\",\"namespace\":\"local_project.case_00291843_emr62_0_1\",\"fields\":[{\"name\":\"item1\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]},{\"name\":\"item2\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]},{\"name\":\"item3\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]},{\"name\":\"item4\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]},{\"name\":\"item5\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]}]}");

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
     * Fields are public, so callers may write them directly, bypassing both put and the builder's
     * validation.
     */
    public java.lang.String item1;

    public java.lang.String item2;

    public java.lang.String item3;

    public java.lang.String item4;

    public java.lang.String item5;

   
    /**
     * Leaves all five fields null. Nothing is read from schema defaults.
     */
    public Row4Struct() {
    }

    /**
     * Accepts indices 0 to 4 only. Anything else throws AvroRuntimeException.
     */
    public java.lang.Object get(int field$) {
        switch (field$) {
            case 0:
                return item1;
            case 1:
                return item2;
            case 2:
                return item3;
            case 3:
                return item4;
            case 4:
                return item5;
            default:
                throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    /**
     * Non-String values throw ClassCastException. Null is stored unchanged.
     */
    public void put(int field$, java.lang.Object value$) {
        switch (field$) {
            case 0:
                item1 = (java.lang.String) value$;
                break;
            case 1:
                item2 = (java.lang.String) value$;
                break;
            case 2:
                item3 = (java.lang.String) value$;
                break;
            case 3:
                item4 = (java.lang.String) value$;
                break;
            case 4:
                item5 = (java.lang.String) value$;
                break;
            default:
                throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the value of the 'item1' field.
     */
    public java.lang.String getItem1() {
        return item1;
    }

    /**
     * Sets the value of the 'item1' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setItem1(java.lang.String value) {
        this.item1 = value;
    }

    /**
     * Gets the value of the 'item2' field.
     */
    public java.lang.String getItem2() {
        return item2;
    }

    /**
     * Sets the value of the 'item2' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setItem2(java.lang.String value) {
        this.item2 = value;
    }

    /**
     * Gets the value of the 'item3' field.
     */
    public java.lang.String getItem3() {
        return item3;
    }

    /**
     * Sets the value of the 'item3' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setItem3(java.lang.String value) {
        this.item3 = value;
    }

    /**
     * Gets the value of the 'item4' field.
     */
    public java.lang.String getItem4() {
        return item4;
    }

    /**
     * Sets the value of the 'item4' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setItem4(java.lang.String value) {
        this.item4 = value;
    }

    /**
     * Gets the value of the 'item5' field.
     */
    public java.lang.String getItem5() {
        return item5;
    }

    /**
     * Sets the value of the 'item5' field.
     * 
     * @param value
     *            the value to set.
     */
    public void setItem5(java.lang.String value) {
        this.item5 = value;
    }

    /** Creates a new Row4Struct RecordBuilder */
    public static Row4Struct.Builder newBuilder() {
        return new Row4Struct.Builder();
    }

    /** Creates a new Row4Struct RecordBuilder by copying an existing Builder */
    public static Row4Struct.Builder newBuilder(Row4Struct.Builder other) {
        return new Row4Struct.Builder(other);
    }

    /** Creates a new Row4Struct RecordBuilder by copying an existing Row4Struct instance */
    public static Row4Struct.Builder newBuilder(Row4Struct other) {
        return new Row4Struct.Builder(other);
    }

    /**
     * RecordBuilder for Row4Struct instances.
     */
    public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<Row4Struct>
            implements org.apache.avro.data.RecordBuilder<Row4Struct> {

        private java.lang.String item1;

        private java.lang.String item2;

        private java.lang.String item3;

        private java.lang.String item4;

        private java.lang.String item5;

       
        /**
         * Empty builder whose set flags all start false.
         */
        private Builder() {
            super(Row4Struct.SCHEMA$);
        }

      
        /**
         * Copies the other builder's flags through super, then deep-copies each value that
         * isValidValue accepts. Null is accepted because every union includes null.
         */
        private Builder(Row4Struct.Builder other) {
            super(other);
            if (isValidValue(fields()[0], other.item1)) {
                this.item1 = data().deepCopy(fields()[0].schema(), other.item1);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.item2)) {
                this.item2 = data().deepCopy(fields()[1].schema(), other.item2);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.item3)) {
                this.item3 = data().deepCopy(fields()[2].schema(), other.item3);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.item4)) {
                this.item4 = data().deepCopy(fields()[3].schema(), other.item4);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.item5)) {
                this.item5 = data().deepCopy(fields()[4].schema(), other.item5);
                fieldSetFlags()[4] = true;
            }
        }

       
        /**
         * A record carries no set flags. Each field that passes isValidValue is copied and marked
         * set, and null passes because every union includes null.
         */
        private Builder(Row4Struct other) {
            super(Row4Struct.SCHEMA$);
            if (isValidValue(fields()[0], other.item1)) {
                this.item1 = data().deepCopy(fields()[0].schema(), other.item1);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.item2)) {
                this.item2 = data().deepCopy(fields()[1].schema(), other.item2);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.item3)) {
                this.item3 = data().deepCopy(fields()[2].schema(), other.item3);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.item4)) {
                this.item4 = data().deepCopy(fields()[3].schema(), other.item4);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.item5)) {
                this.item5 = data().deepCopy(fields()[4].schema(), other.item5);
                fieldSetFlags()[4] = true;
            }
        }

        /** Gets the value of the 'item1' field */
        public java.lang.String getItem1() {
            return item1;
        }

        /** Sets the value of the 'item1' field */
        public Row4Struct.Builder setItem1(java.lang.String value) {
            // validate throws before the assignment, so on rejection the value and flag stay
            // unchanged.
            validate(fields()[0], value);
            this.item1 = value;
            fieldSetFlags()[0] = true;
            return this;
        }

        /** Checks whether the 'item1' field has been set */
        public boolean hasItem1() {
            return fieldSetFlags()[0];
        }

        /** Clears the value of the 'item1' field */
        public Row4Struct.Builder clearItem1() {
            // After clearing, hasItem1() is false and build() takes the default path.
            item1 = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /** Gets the value of the 'item2' field */
        public java.lang.String getItem2() {
            return item2;
        }

        /** Sets the value of the 'item2' field */
        public Row4Struct.Builder setItem2(java.lang.String value) {
            validate(fields()[1], value);
            this.item2 = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /** Checks whether the 'item2' field has been set */
        public boolean hasItem2() {
            return fieldSetFlags()[1];
        }

        /** Clears the value of the 'item2' field */
        public Row4Struct.Builder clearItem2() {
            item2 = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        /** Gets the value of the 'item3' field */
        public java.lang.String getItem3() {
            return item3;
        }

        /** Sets the value of the 'item3' field */
        public Row4Struct.Builder setItem3(java.lang.String value) {
            validate(fields()[2], value);
            this.item3 = value;
            fieldSetFlags()[2] = true;
            return this;
        }

        /** Checks whether the 'item3' field has been set */
        public boolean hasItem3() {
            return fieldSetFlags()[2];
        }

        /** Clears the value of the 'item3' field */
        public Row4Struct.Builder clearItem3() {
            item3 = null;
            fieldSetFlags()[2] = false;
            return this;
        }

        /** Gets the value of the 'item4' field */
        public java.lang.String getItem4() {
            return item4;
        }

        /** Sets the value of the 'item4' field */
        public Row4Struct.Builder setItem4(java.lang.String value) {
            validate(fields()[3], value);
            this.item4 = value;
            fieldSetFlags()[3] = true;
            return this;
        }

        /** Checks whether the 'item4' field has been set */
        public boolean hasItem4() {
            return fieldSetFlags()[3];
        }

        /** Clears the value of the 'item4' field */
        public Row4Struct.Builder clearItem4() {
            item4 = null;
            fieldSetFlags()[3] = false;
            return this;
        }

        /** Gets the value of the 'item5' field */
        public java.lang.String getItem5() {
            return item5;
        }

        /** Sets the value of the 'item5' field */
        public Row4Struct.Builder setItem5(java.lang.String value) {
            validate(fields()[4], value);
            this.item5 = value;
            fieldSetFlags()[4] = true;
            return this;
        }

        /** Checks whether the 'item5' field has been set */
        public boolean hasItem5() {
            return fieldSetFlags()[4];
        }

        /** Clears the value of the 'item5' field */
        public Row4Struct.Builder clearItem5() {
            item5 = null;
            fieldSetFlags()[4] = false;
            return this;
        }

        @Override
        public Row4Struct build() {
            try {
                // Fields are filled in schema order, each from the builder or from defaultValue.
                Row4Struct record = new Row4Struct();
                // Testing the flag rather than null lets an explicitly set null pass into the
                // record.
                record.item1 = fieldSetFlags()[0] ? this.item1 : (java.lang.String) defaultValue(fields()[0]);
                record.item2 = fieldSetFlags()[1] ? this.item2 : (java.lang.String) defaultValue(fields()[1]);
                record.item3 = fieldSetFlags()[2] ? this.item3 : (java.lang.String) defaultValue(fields()[2]);
                record.item4 = fieldSetFlags()[3] ? this.item4 : (java.lang.String) defaultValue(fields()[3]);
                record.item5 = fieldSetFlags()[4] ? this.item5 : (java.lang.String) defaultValue(fields()[4]);
                return record;
            } catch (Exception e) {
                // Any failure while building, checked or unchecked, is rethrown as
                // AvroRuntimeException.
                throw new org.apache.avro.AvroRuntimeException(e);
            }
        }
    }

}
