package org.talend.bigdata.common.testutils;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.data.RecordBuilder;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

@AvroGenerated
public class Row12Struct extends SpecificRecordBase implements SpecificRecord {
    public static final int serialVersionUID = 1;

    /**
     * Field order fixes the indices 0 and 1 used by get, put and fieldSetFlags(). Both fields are
     * unions with "null" second and declare no default.
     */
    public static final Schema SCHEMA$ = new Schema.Parser().parse(
            "{\"type\":\"record\",\"name\":\"Row12Struct\",\"namespace\":\"local_project.support_cases_tbd_15719_ds_0_1\",\"fields\":[{\"name\":\"t_id\",\"type\":[\"int\",\"null\"]},{\"name\":\"t_Sring\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]}]}");

    public static Schema getClassSchema() {
        return SCHEMA$;
    }

    public Integer t_id;

    /**
     * "avro.java.string" set to String makes the reader produce java.lang.String rather than
     * Avro's Utf8, which the cast in put relies on.
     */
    public String t_Sring;

    public Row12Struct() {
    }

    @Override
    public Schema getSchema() {
        return SCHEMA$;
    }

    // Used by DatumWriter. Applications should not call.
    @Override
    public Object get(int field$) {
        switch (field$) {
        case 0:
            return t_id;
        case 1:
            return t_Sring;
        default:
            throw new AvroRuntimeException("Bad index");
        }
    }

    // Used by DatumReader. Applications should not call.
    @Override
    public void put(int field$, Object value$) {
        // Index 0 is t_id and 1 is t_Sring, as in SCHEMA$. A mismatched type throws
        // ClassCastException, and any other index throws AvroRuntimeException.
        switch (field$) {
        case 0:
            t_id = (Integer)value$;
            break;
        case 1:
            t_Sring = (String)value$;
            break;
        default:
            throw new AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the value of the 't_id' field.
     */
    public Integer getTId() {
        return t_id;
    }

    /**
     * Sets the value of the 't_id' field.
     * @param value the value to set.
     */
    public void setTId(Integer value) {
        this.t_id = value;
    }

    /**
     * Gets the value of the 't_Sring' field.
     */
    public String getTSring() {
        return t_Sring;
    }

    /**
     * Sets the value of the 't_Sring' field.
     * @param value the value to set.
     */
    public void setTSring(String value) {
        this.t_Sring = value;
    }

    /**
     * Creates a new Row12Struct RecordBuilder.
     * @return A new Row12Struct RecordBuilder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Creates a new Row12Struct RecordBuilder by copying an existing Builder.
     * @param other The existing builder to copy.
     * @return A new Row12Struct RecordBuilder
     */
    public static Builder newBuilder(Builder other) {
        return new Builder(other);
    }

    /**
     * Creates a new Row12Struct RecordBuilder by copying an existing Row12Struct instance.
     * @param other The existing instance to copy.
     * @return A new Row12Struct RecordBuilder
     */
    public static Builder newBuilder(Row12Struct other) {
        return new Builder(other);
    }

    /**
     * RecordBuilder for Row12Struct instances.
     */
    public static class Builder extends SpecificRecordBuilderBase<Row12Struct>
            implements RecordBuilder<Row12Struct> {

        private Integer t_id;

        private String t_Sring;

        /** Creates a new Builder */
        private Builder() {
            super(Row12Struct.SCHEMA$);
        }

        /**
         * Creates a Builder by copying an existing Builder.
         * @param other The existing Builder to copy.
         */
        private Builder(Builder other) {
            super(other);
            // Null counts as valid for these unions, so the copy flags both fields as set even
            // where other left them unset, and build() on the copy succeeds with nulls.
            if (isValidValue(fields()[0], other.t_id)) {
                this.t_id = data().deepCopy(fields()[0].schema(), other.t_id);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.t_Sring)) {
                this.t_Sring = data().deepCopy(fields()[1].schema(), other.t_Sring);
                fieldSetFlags()[1] = true;
            }
        }

        /**
         * Creates a Builder by copying an existing Row12Struct instance
         * @param other The existing instance to copy.
         */
        private Builder(Row12Struct other) {
            super(Row12Struct.SCHEMA$);
            // A builder made from a record always has both fields set, since null values pass the
            // check too.
            if (isValidValue(fields()[0], other.t_id)) {
                this.t_id = data().deepCopy(fields()[0].schema(), other.t_id);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.t_Sring)) {
                this.t_Sring = data().deepCopy(fields()[1].schema(), other.t_Sring);
                fieldSetFlags()[1] = true;
            }
        }

        /**
         * Gets the value of the 't_id' field.
         * @return The value.
         */
        public Integer getTId() {
            return t_id;
        }

        /**
         * Sets the value of the 't_id' field.
         * @param value The value of 't_id'.
         * @return This builder.
         */
        public Builder setTId(Integer value) {
            // Since each union admits null, validate accepts any value here. Setting null marks
            // the field as set, while clearTId unsets it.
            validate(fields()[0], value);
            this.t_id = value;
            fieldSetFlags()[0] = true;
            return this;
        }

        /**
         * Checks whether the 't_id' field has been set.
         * @return True if the 't_id' field has been set, false otherwise.
         */
        public boolean hasTId() {
            return fieldSetFlags()[0];
        }


        /**
         * Clears the value of the 't_id' field.
         * @return This builder.
         */
        public Builder clearTId() {
            t_id = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /**
         * Gets the value of the 't_Sring' field.
         * @return The value.
         */
        public String getTSring() {
            return t_Sring;
        }

        /**
         * Sets the value of the 't_Sring' field.
         * @param value The value of 't_Sring'.
         * @return This builder.
         */
        public Builder setTSring(String value) {
            validate(fields()[1], value);
            this.t_Sring = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /**
         * Checks whether the 't_Sring' field has been set.
         * @return True if the 't_Sring' field has been set, false otherwise.
         */
        public boolean hasTSring() {
            return fieldSetFlags()[1];
        }


        /**
         * Clears the value of the 't_Sring' field.
         * @return This builder.
         */
        public Builder clearTSring() {
            t_Sring = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        @Override
        public Row12Struct build() {
            try {
                // References pass to the record uncopied. Integer and String are immutable, so
                // neither side can alter a value through the other.
                Row12Struct record = new Row12Struct();

                // With no defaults in SCHEMA$, an unset field makes defaultValue fail. Set both
                // fields, null included, before build(), or expect an AvroRuntimeException.
                record.t_id = fieldSetFlags()[0]
                        ? this.t_id
                        : (Integer) defaultValue(fields()[0]);

                record.t_Sring = fieldSetFlags()[1]
                        ? this.t_Sring
                        : (String) defaultValue(fields()[1]);

                return record;
            } catch (Exception e) {
                throw new AvroRuntimeException(e);
            }
        }
    }
}
