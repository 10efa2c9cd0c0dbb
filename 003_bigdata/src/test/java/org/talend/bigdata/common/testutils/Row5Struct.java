package org.talend.bigdata.common.testutils;

import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

@org.apache.avro.specific.AvroGenerated
public class Row5Struct extends SpecificRecordBase implements SpecificRecord {

	public static final int serialVersionUID = 1;

	/**
	 * The parser skips checking field defaults against their types. No field in this schema
	 * declares a default. The field order here fixes the indexes used by get, put, fields() and
	 * fieldSetFlags(): Id 0, Total_Minutes 1, Total_Hours 2, Log_Info 3.
	 */
	public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser()
			.setValidateDefaults(false).parse(
					"{\"type\":\"record\",\"name\":\"Row5Struct\",\"namespace\":\"local_project.copy_of_lyr3_protel_vw_rpa_view_jobinfo_248_cdp_0_1\",\"fields\":[{\"name\":\"Id\",\"type\":\"long\"},{\"name\":\"Total_Minutes\",\"type\":[\"int\",\"null\"]},{\"name\":\"Total_Hours\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.math.BigDecimal\"},\"null\"]},{\"name\":\"Log_Info\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]}]}");

	public static org.apache.avro.Schema getClassSchema() {
		return SCHEMA$;
	}

	/**
	 * Id is the only field whose schema is not a union with null. It is held as a primitive and
	 * can never be null.
	 */
	public long Id;

	public Integer Total_Minutes;

	/**
	 * The schema stores this as a string, and its Java type comes from the java-class property.
	 */
	public java.math.BigDecimal Total_Hours;

	public java.lang.String Log_Info;

	public org.apache.avro.Schema getSchema() {
		return SCHEMA$;
	}

	/**
	 * The index follows the schema field order, and any index outside 0 to 3 throws
	 * AvroRuntimeException. Id is returned boxed, so it is never null.
	 */
	public java.lang.Object get(int field$) {
		switch (field$) {
		case 0:
			return Id;
		case 1:
			return Total_Minutes;
		case 2:
			return Total_Hours;
		case 3:
			return Log_Info;
		default:
			throw new org.apache.avro.AvroRuntimeException("Bad index");
		}
	}

	@SuppressWarnings(value = "unchecked")
	public void put(int field$, java.lang.Object value$) {
		switch (field$) {
		case 0:
			// A null value throws NullPointerException when it is unboxed into the primitive
			// field. A value of another type fails the cast.
			Id = (java.lang.Long) value$;
			break;
		case 1:
			Total_Minutes = (java.lang.Integer) value$;
			break;
		case 2:
			Total_Hours = (java.math.BigDecimal) value$;
			break;
		case 3:
			Log_Info = (java.lang.String) value$;
			break;
		default:
			throw new org.apache.avro.AvroRuntimeException("Bad index");
		}
	}

	/**
	 * Gets the value of the 'Id' field.
	 */
	public java.lang.Long getId() {
		return Id;
	}

	/**
	 * Sets the value of the 'Id' field.
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setId(java.lang.Long value) {
		// Passing null throws NullPointerException on unboxing.
		this.Id = value;
	}

	/**
	 * Gets the value of the 'Total_Minutes' field.
	 */
	public java.lang.Integer getTotalMinutes() {
		return Total_Minutes;
	}

	/**
	 * Sets the value of the 'Total_Minutes' field.
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setTotalMinutes(java.lang.Integer value) {
		this.Total_Minutes = value;
	}

	/**
	 * Gets the value of the 'Total_Hours' field.
	 */
	public java.math.BigDecimal getTotalHours() {
		return Total_Hours;
	}

	/**
	 * Sets the value of the 'Total_Hours' field.
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setTotalHours(java.math.BigDecimal value) {
		this.Total_Hours = value;
	}

	/**
	 * Gets the value of the 'Log_Info' field.
	 */
	public java.lang.String getLogInfo() {
		return Log_Info;
	}

	/**
	 * Sets the value of the 'Log_Info' field.
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setLogInfo(java.lang.String value) {
		this.Log_Info = value;
	}

	/**
	 * Creates a new Row5Struct RecordBuilder.
	 * 
	 * @return A new Row5Struct RecordBuilder
	 */
	public static org.talend.bigdata.common.testutils.Row5Struct.Builder newBuilder() {
		return new org.talend.bigdata.common.testutils.Row5Struct.Builder();
	}

	/**
	 * Creates a new Row5Struct RecordBuilder by copying an existing Builder.
	 * 
	 * @param other
	 *            The existing builder to copy.
	 * @return A new Row5Struct RecordBuilder
	 */
	public static org.talend.bigdata.common.testutils.Row5Struct.Builder newBuilder(org.talend.bigdata.common.testutils.Row5Struct.Builder other) {
		return new org.talend.bigdata.common.testutils.Row5Struct.Builder(other);
	}

	/**
	 * Creates a new Row5Struct RecordBuilder by copying an existing Row5Struct
	 * instance.
	 * 
	 * @param other
	 *            The existing instance to copy.
	 * @return A new Row5Struct RecordBuilder
	 */
	public static org.talend.bigdata.common.testutils.Row5Struct.Builder newBuilder(org.talend.bigdata.common.testutils.Row5Struct other) {
		return new org.talend.bigdata.common.testutils.Row5Struct.Builder(other);
	}

	/**
	 * RecordBuilder for Row5Struct instances.
	 */
	public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<org.talend.bigdata.common.testutils.Row5Struct>
			implements
			org.apache.avro.data.RecordBuilder<org.talend.bigdata.common.testutils.Row5Struct> {

		/**
		 * The builder keeps its own copy of each field plus one set flag per field. Only flagged
		 * values reach build(), and unflagged fields take the schema default.
		 */
		private long Id;

		private Integer Total_Minutes;

		private java.math.BigDecimal Total_Hours;

		private java.lang.String Log_Info;

		/** Creates a new Builder */
		private Builder() {
			super(org.talend.bigdata.common.testutils.Row5Struct.SCHEMA$);
		}

		/**
		 * Creates a Builder by copying an existing Builder.
		 * 
		 * @param other
		 *            The existing Builder to copy.
		 */
		private Builder(org.talend.bigdata.common.testutils.Row5Struct.Builder other) {
			super(other);
			// isValidValue accepts any non-null value, and null for the three nullable fields, and
			// Id is a primitive. Every check therefore passes, and the copy reports all four
			// fields as set, even ones the source builder never set.
			if (isValidValue(fields()[0], other.Id)) {
				this.Id = data().deepCopy(fields()[0].schema(), other.Id);
				fieldSetFlags()[0] = true;
			}
			if (isValidValue(fields()[1], other.Total_Minutes)) {
				this.Total_Minutes = data().deepCopy(fields()[1].schema(), other.Total_Minutes);
				fieldSetFlags()[1] = true;
			}
			if (isValidValue(fields()[2], other.Total_Hours)) {
				this.Total_Hours = data().deepCopy(fields()[2].schema(), other.Total_Hours);
				fieldSetFlags()[2] = true;
			}
			if (isValidValue(fields()[3], other.Log_Info)) {
				this.Log_Info = data().deepCopy(fields()[3].schema(), other.Log_Info);
				fieldSetFlags()[3] = true;
			}
		}

		/**
		 * Creates a Builder by copying an existing Row5Struct instance
		 * 
		 * @param other
		 *            The existing instance to copy.
		 */
		private Builder(org.talend.bigdata.common.testutils.Row5Struct other) {
			super(org.talend.bigdata.common.testutils.Row5Struct.SCHEMA$);
			// The same holds when copying a record: all four fields end up flagged as set. Id
			// carries whatever the record held, which is 0 if it was never assigned.
			if (isValidValue(fields()[0], other.Id)) {
				this.Id = data().deepCopy(fields()[0].schema(), other.Id);
				fieldSetFlags()[0] = true;
			}
			if (isValidValue(fields()[1], other.Total_Minutes)) {
				this.Total_Minutes = data().deepCopy(fields()[1].schema(), other.Total_Minutes);
				fieldSetFlags()[1] = true;
			}
			if (isValidValue(fields()[2], other.Total_Hours)) {
				this.Total_Hours = data().deepCopy(fields()[2].schema(), other.Total_Hours);
				fieldSetFlags()[2] = true;
			}
			if (isValidValue(fields()[3], other.Log_Info)) {
				this.Log_Info = data().deepCopy(fields()[3].schema(), other.Log_Info);
				fieldSetFlags()[3] = true;
			}
		}

		/**
		 * Gets the value of the 'Id' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getId() {
			return Id;
		}

		/**
		 * Sets the value of the 'Id' field.
		 * 
		 * @param value
		 *            The value of 'Id'.
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row5Struct.Builder setId(long value) {
			// The long schema accepts any primitive value, so this check never rejects.
			validate(fields()[0], value);
			this.Id = value;
			fieldSetFlags()[0] = true;
			return this;
		}

		/**
		 * Checks whether the 'Id' field has been set.
		 * 
		 * @return True if the 'Id' field has been set, false otherwise.
		 */
		public boolean hasId() {
			return fieldSetFlags()[0];
		}

		/**
		 * Clears the value of the 'Id' field.
		 * 
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row5Struct.Builder clearId() {
			// Only the flag is cleared. The old Id stays in the builder and getId() still returns
			// it, but build() ignores it.
			fieldSetFlags()[0] = false;
			return this;
		}

		/**
		 * Gets the value of the 'Total_Minutes' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Integer getTotalMinutes() {
			return Total_Minutes;
		}

		/**
		 * Sets the value of the 'Total_Minutes' field.
		 * 
		 * @param value
		 *            The value of 'Total_Minutes'.
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row5Struct.Builder setTotalMinutes(java.lang.Integer value) {
			// Null passes because the schema is a union with null.
			validate(fields()[1], value);
			this.Total_Minutes = value;
			fieldSetFlags()[1] = true;
			return this;
		}

		/**
		 * Checks whether the 'Total_Minutes' field has been set.
		 * 
		 * @return True if the 'Total_Minutes' field has been set, false
		 *         otherwise.
		 */
		public boolean hasTotalMinutes() {
			return fieldSetFlags()[1];
		}

		/**
		 * Clears the value of the 'Total_Minutes' field.
		 * 
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row5Struct.Builder clearTotalMinutes() {
			// Both the value and the flag are reset, so the getter reads null afterwards.
			Total_Minutes = null;
			fieldSetFlags()[1] = false;
			return this;
		}

		/**
		 * Gets the value of the 'Total_Hours' field.
		 * 
		 * @return The value.
		 */
		public java.math.BigDecimal getTotalHours() {
			return Total_Hours;
		}

		/**
		 * Sets the value of the 'Total_Hours' field.
		 * 
		 * @param value
		 *            The value of 'Total_Hours'.
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row5Struct.Builder setTotalHours(java.math.BigDecimal value) {
			validate(fields()[2], value);
			this.Total_Hours = value;
			fieldSetFlags()[2] = true;
			return this;
		}

		/**
		 * Checks whether the 'Total_Hours' field has been set.
		 * 
		 * @return True if the 'Total_Hours' field has been set, false otherwise.
		 */
		public boolean hasTotalHours() {
			return fieldSetFlags()[2];
		}

		/**
		 * Clears the value of the 'Total_Hours' field.
		 * 
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row5Struct.Builder clearTotalHours() {
			Total_Hours = null;
			fieldSetFlags()[2] = false;
			return this;
		}

		/**
		 * Gets the value of the 'Log_Info' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getLogInfo() {
			return Log_Info;
		}

		/**
		 * Sets the value of the 'Log_Info' field.
		 * 
		 * @param value
		 *            The value of 'Log_Info'.
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row5Struct.Builder setLogInfo(java.lang.String value) {
			validate(fields()[3], value);
			this.Log_Info = value;
			fieldSetFlags()[3] = true;
			return this;
		}

		/**
		 * Checks whether the 'Log_Info' field has been set.
		 * 
		 * @return True if the 'Log_Info' field has been set, false otherwise.
		 */
		public boolean hasLogInfo() {
			return fieldSetFlags()[3];
		}

		/**
		 * Clears the value of the 'Log_Info' field.
		 * 
		 * @return This builder.
		 */
		public org.talend.bigdata.common.testutils.Row5Struct.Builder clearLogInfo() {
			Log_Info = null;
			fieldSetFlags()[3] = false;
			return this;
		}

		@Override
		public org.talend.bigdata.common.testutils.Row5Struct build() {
			try {
				org.talend.bigdata.common.testutils.Row5Struct record = new org.talend.bigdata.common.testutils.Row5Struct();
				// Each unset field falls back to its schema default. No field declares one, so a
				// field left unset makes defaultValue fail. Any exception in this block is
				// rethrown as AvroRuntimeException.
				record.Id = fieldSetFlags()[0] ? this.Id : (java.lang.Long) defaultValue(fields()[0]);
				record.Total_Minutes = fieldSetFlags()[1] ? this.Total_Minutes : (java.lang.Integer) defaultValue(fields()[1]);
				record.Total_Hours = fieldSetFlags()[2] ? this.Total_Hours : (java.math.BigDecimal) defaultValue(fields()[2]);
				record.Log_Info = fieldSetFlags()[3] ? this.Log_Info : (java.lang.String) defaultValue(fields()[3]);
				return record;
			} catch (Exception e) {
				throw new org.apache.avro.AvroRuntimeException(e);
			}
		}
	}

}
