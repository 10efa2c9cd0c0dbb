package org.talend.bigdata.common.testutils;

import java.util.Date;

import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

@org.apache.avro.specific.AvroGenerated
public class Row7Struct extends SpecificRecordBase implements SpecificRecord {

	public static final int serialVersionUID = 1;

	/**
	 * Unlike Row5Struct, this parser keeps default validation on, but no field declares a default.
	 * Every field is a union with null, so all five may be null. The indexes used by get, put,
	 * fields() and fieldSetFlags() follow this order: t_Boolean 0, t_Date 1, t_TimeStamp 2,
	 * t_Integer 3, t_String 4.
	 */
	public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse(
			"{\"type\":\"record\",\"name\":\"row7Struct\",\"namespace\":\"local_project.junittest2_0_1\",\"fields\":[{\"name\":\"t_Boolean\",\"type\":[\"boolean\",\"null\"]},{\"name\":\"t_Date\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.util.Date\"},\"null\"]},{\"name\":\"t_TimeStamp\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.util.Date\"},\"null\"]},{\"name\":\"t_Integer\",\"type\":[\"int\",\"null\"]},{\"name\":\"t_String\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]}]}");

	public static org.apache.avro.Schema getClassSchema() {
		return SCHEMA$;
	}

	public java.lang.Boolean t_Boolean;

	/**
	 * t_Date and t_TimeStamp share the same schema: a string with java-class java.util.Date. Only
	 * their names tell them apart.
	 */
	public java.util.Date t_Date;

	public Date t_TimeStamp;

	public Integer t_Integer;

	public java.lang.String t_String;

	public org.apache.avro.Schema getSchema() {
		return SCHEMA$;
	}

	/**
	 * The index follows the schema field order, and any index outside 0 to 4 throws
	 * AvroRuntimeException.
	 */
	public java.lang.Object get(int field$) {
		switch (field$) {
		case 0:
			return t_Boolean;
		case 1:
			return t_Date;
		case 2:
			return t_TimeStamp;
		case 3:
			return t_Integer;
		case 4:
			return t_String;
		default:
			throw new org.apache.avro.AvroRuntimeException("Bad index");
		}
	}

	@SuppressWarnings(value = "unchecked")
	public void put(int field$, java.lang.Object value$) {
		// Null is stored as is for every index. A value of the wrong type throws
		// ClassCastException.
		switch (field$) {
		case 0:
			t_Boolean = (java.lang.Boolean) value$;
			break;
		case 1:
			t_Date = (java.util.Date) value$;
			break;
		case 2:
			t_TimeStamp = (Date) value$;
			break;
		case 3:
			t_Integer = (Integer) value$;
			break;
		case 4:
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
	 * Gets the value of the 't_Date' field.
	 */
	public java.util.Date getTDate() {
		return t_Date;
	}

	/**
	 * Sets the value of the 't_Date' field.
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setTDate(java.util.Date value) {
		// The Date is stored by reference, so later changes to the caller's Date show through this
		// record.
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
	 * @param value
	 *            the value to set.
	 */
	public void setTTimeStamp(Date value) {
		this.t_TimeStamp = value;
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
	 * @param value
	 *            the value to set.
	 */
	public void setTInteger(Integer value) {
		this.t_Integer = value;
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

	/**
	 * Creates a new row7Struct RecordBuilder.
	 * 
	 * @return A new row7Struct RecordBuilder
	 */
	public static org.talend.bigdata.common.testutils.Row7Struct.Builder newBuilder() {
		return new org.talend.bigdata.common.testutils.Row7Struct.Builder();
	}

	/**
	 * Creates a new row7Struct RecordBuilder by copying an existing Builder.
	 * 
	 * @param other
	 *            The existing builder to copy.
	 * @return A new row7Struct RecordBuilder
	 */
	public static org.talend.bigdata.common.testutils.Row7Struct.Builder newBuilder(
			org.talend.bigdata.common.testutils.Row7Struct.Builder other) {
		return new org.talend.bigdata.common.testutils.Row7Struct.Builder(other);
	}

	/**
	 * Creates a new row7Struct RecordBuilder by copying an existing row7Struct instance.
	 * 
	 * @param other
	 *            The existing instance to copy.
	 * @return A new row7Struct RecordBuilder
	 */
	public static org.talend.bigdata.common.testutils.Row7Struct.Builder newBuilder(org.talend.bigdata.common.testutils.Row7Struct other) {
		return new org.talend.bigdata.common.testutils.Row7Struct.Builder(other);
	}

	/**
	 * RecordBuilder for row7Struct instances.
	 */
	public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<org.talend.bigdata.common.testutils.Row7Struct>
			implements org.apache.avro.data.RecordBuilder<org.talend.bigdata.common.testutils.Row7Struct> {

		/**
		 * The builder keeps its own copy of each field plus one set flag per field. Only flagged
		 * values reach build(), and unflagged fields take the schema default.
		 */
		private java.lang.Boolean t_Boolean;

		private java.util.Date t_Date;

		private Date t_TimeStamp;

		private Integer t_Integer;

		private java.lang.String t_String;

		/** Creates a new Builder */
		private Builder() {
			super(org.talend.bigdata.common.testutils.Row7Struct.SCHEMA$);
		}

		/**
		 * Creates a Builder by copying an existing Builder.
		 * 
		 * @param other
		 *            The existing Builder to copy.
		 */
		private Builder(org.talend.bigdata.common.testutils.Row7Struct.Builder other) {
			super(other);
			// Every field is nullable, so isValidValue passes for any value, including null. The
			// copy reports all five fields as set, even ones the source builder never set.
			if (isValidValue(fields()[0], other.t_Boolean)) {
				this.t_Boolean = data().deepCopy(fields()[0].schema(), other.t_Boolean);
				fieldSetFlags()[0] = true;
			}
			if (isValidValue(fields()[1], other.t_Date)) {
				this.t_Date = data().deepCopy(fields()[1].schema(), other.t_Date);
				fieldSetFlags()[1] = true;
			}
			if (isValidValue(fields()[2], other.t_TimeStamp)) {
				this.t_TimeStamp = data().deepCopy(fields()[2].schema(), other.t_TimeStamp);
				fieldSetFlags()[2] = true;
			}
			if (isValidValue(fields()[3], other.t_Integer)) {
				this.t_Integer = data().deepCopy(fields()[3].schema(), other.t_Integer);
				fieldSetFlags()[3] = true;
			}
			if (isValidValue(fields()[4], other.t_String)) {
				this.t_String = data().deepCopy(fields()[4].schema(), other.t_String);
				fieldSetFlags()[4] = true;
			}
		}

		/**
		 * Creates a Builder by copying an existing row7Struct instance
		 * 
		 * @param other
		 *            The existing instance to copy.
		 */
		private Builder(org.talend.bigdata.common.testutils.Row7Struct other) {
			super(org.talend.bigdata.common.testutils.Row7Struct.SCHEMA$);
			// The same holds when copying a record: all five fields end up flagged as set, with
			// nulls copied as nulls.
			if (isValidValue(fields()[0], other.t_Boolean)) {
				this.t_Boolean = data().deepCopy(fields()[0].schema(), other.t_Boolean);
				fieldSetFlags()[0] = true;
			}
			if (isValidValue(fields()[1], other.t_Date)) {
				this.t_Date = data().deepCopy(fields()[1].schema(), other.t_Date);
				fieldSetFlags()[1] = true;
			}
			if (isValidValue(fields()[2], other.t_TimeStamp)) {
				this.t_TimeStamp = data().deepCopy(fields()[2].schema(), other.t_TimeStamp);
				fieldSetFlags()[2] = true;
			}
			if (isValidValue(fields()[3], other.t_Integer)) {
				this.t_Integer = data().deepCopy(fields()[3].schema(), other.t_Integer);
				fieldSetFlags()[3] = true;
			}
			if (isValidValue(fields()[4], other.t_String)) {
				this.t_String = data().deepCopy(fields()[4].schema(), other.t_String);
				fieldSetFlags()[4] = true;
			}
		}

		/**
		 * Gets the value of the 't_Boolean' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Boolean getTBoolean() {
			return t_Boolean;
		}

		/**
		 * Sets the value of the 't_Boolean' field.
		 * 
		 * @param value
		 *            The value of 't_Boolean'.
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder setTBoolean(java.lang.Boolean value) {
			// Every field accepts null, and non-null values are not checked further, so validate
			// never rejects here. The parameter type alone enforces the field type.
			validate(fields()[0], value);
			this.t_Boolean = value;
			fieldSetFlags()[0] = true;
			return this;
		}

		/**
		 * Checks whether the 't_Boolean' field has been set.
		 * 
		 * @return True if the 't_Boolean' field has been set, false otherwise.
		 */
		public boolean hasTBoolean() {
			return fieldSetFlags()[0];
		}

		/**
		 * Clears the value of the 't_Boolean' field.
		 * 
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder clearTBoolean() {
			// Both the value and the flag are reset. The getter then reads null, and build() falls
			// back to the schema default.
			t_Boolean = null;
			fieldSetFlags()[0] = false;
			return this;
		}

		/**
		 * Gets the value of the 't_Date' field.
		 * 
		 * @return The value.
		 */
		public java.util.Date getTDate() {
			return t_Date;
		}

		/**
		 * Sets the value of the 't_Date' field.
		 * 
		 * @param value
		 *            The value of 't_Date'.
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder setTDate(java.util.Date value) {
			validate(fields()[1], value);
			// The Date is kept by reference, and build() hands that same reference to the record.
			// Changing the caller's Date afterwards alters both the builder and any record built
			// from it.
			this.t_Date = value;
			fieldSetFlags()[1] = true;
			return this;
		}

		/**
		 * Checks whether the 't_Date' field has been set.
		 * 
		 * @return True if the 't_Date' field has been set, false otherwise.
		 */
		public boolean hasTDate() {
			return fieldSetFlags()[1];
		}

		/**
		 * Clears the value of the 't_Date' field.
		 * 
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder clearTDate() {
			t_Date = null;
			fieldSetFlags()[1] = false;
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
		 * @param value
		 *            The value of 't_TimeStamp'.
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder setTTimeStamp(Date value) {
			validate(fields()[2], value);
			this.t_TimeStamp = value;
			fieldSetFlags()[2] = true;
			return this;
		}

		/**
		 * Checks whether the 't_TimeStamp' field has been set.
		 * 
		 * @return True if the 't_TimeStamp' field has been set, false otherwise.
		 */
		public boolean hasTTimeStamp() {
			return fieldSetFlags()[2];
		}

		/**
		 * Clears the value of the 't_TimeStamp' field.
		 * 
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder clearTTimeStamp() {
			t_TimeStamp = null;
			fieldSetFlags()[2] = false;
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
		 * @param value
		 *            The value of 't_Integer'.
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder setTInteger(Integer value) {
			validate(fields()[3], value);
			this.t_Integer = value;
			fieldSetFlags()[3] = true;
			return this;
		}

		/**
		 * Checks whether the 't_Integer' field has been set.
		 * 
		 * @return True if the 't_Integer' field has been set, false otherwise.
		 */
		public boolean hasTInteger() {
			return fieldSetFlags()[3];
		}

		/**
		 * Clears the value of the 't_Integer' field.
		 * 
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder clearTInteger() {
			t_Integer = null;
			fieldSetFlags()[3] = false;
			return this;
		}

		/**
		 * Gets the value of the 't_String' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getTString() {
			return t_String;
		}

		/**
		 * Sets the value of the 't_String' field.
		 * 
		 * @param value
		 *            The value of 't_String'.
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder setTString(java.lang.String value) {
			validate(fields()[4], value);
			this.t_String = value;
			fieldSetFlags()[4] = true;
			return this;
		}

		/**
		 * Checks whether the 't_String' field has been set.
		 * 
		 * @return True if the 't_String' field has been set, false otherwise.
		 */
		public boolean hasTString() {
			return fieldSetFlags()[4];
		}

		/**
		 * Clears the value of the 't_String' field.
		 * 
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row7Struct.Builder clearTString() {
			t_String = null;
			fieldSetFlags()[4] = false;
			return this;
		}

		@Override
		public org.talend.bigdata.common.testutils.Row7Struct build() {
			try {
				org.talend.bigdata.common.testutils.Row7Struct record = new org.talend.bigdata.common.testutils.Row7Struct();
				// Each unset field falls back to its schema default. No field declares one, so a
				// field left unset makes defaultValue fail. Any exception in this block is
				// rethrown as AvroRuntimeException.
				record.t_Boolean = fieldSetFlags()[0] ? this.t_Boolean : (java.lang.Boolean) defaultValue(fields()[0]);
				record.t_Date = fieldSetFlags()[1] ? this.t_Date : (java.util.Date) defaultValue(fields()[1]);
				record.t_TimeStamp = fieldSetFlags()[2] ? this.t_TimeStamp : (Date) defaultValue(fields()[2]);
				record.t_Integer = fieldSetFlags()[3] ? this.t_Integer : (Integer) defaultValue(fields()[3]);
				record.t_String = fieldSetFlags()[4] ? this.t_String : (java.lang.String) defaultValue(fields()[4]);
				return record;
			} catch (Exception e) {
				throw new org.apache.avro.AvroRuntimeException(e);
			}
		}
	}

}
