package org.talend.bigdata.common.testutils;

import org.apache.avro.AvroRuntimeException;

@org.apache.avro.specific.AvroGenerated
public class Row9Struct extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  public static final int serialVersionUID = 1;
  /**
   * The field order in this schema fixes the indices 0 to 11 used by get, put, fields() and
   * fieldSetFlags(). Reordering or inserting a field means renumbering every switch case and flag
   * index below. Every field is a union with "null" as its second branch, so null is a legal value
   * for each one. Several fields are Avro strings carrying a java-class hint, so their Java types
   * (Byte, byte[], Date, Timestamp, Short) differ from the Avro type in the schema.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser()
      .parse(
          "{\"type\":\"record\",\"name\":\"Row9Struct\",\"namespace\":\"local_project.io_delimited_csv_ds_include_header_0_1\",\"fields\":["
              + "{\"name\":\"t_Boolean\",\"type\":[\"boolean\",\"null\"]}," + "{\"name\":\"t_Byte\",\"type\":"
              + "[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.Byte\"},"
              + "\"null\"]}," + "{\"name\":\"t_byteArray\",\"type\":"
              + "[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"byte[]\"},"
              + "\"null\"]}," + "{\"name\":\"t_Date\",\"type\":"
              + "[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.sql.Date\"},"
              + "\"null\"]}," + "{\"name\":\"t_TimeStamp\",\"type\":"
              + "[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.sql.Timestamp\"},"
              + "\"null\"]}," + "{\"name\":\"t_Double\",\"type\":[\"double\",\"null\"]},"
              + "{\"name\":\"t_Float\",\"type\":[\"float\",\"null\"]},"
              + "{\"name\":\"t_Integer\",\"type\":[\"int\",\"null\"]},"
              + "{\"name\":\"t_Long\",\"type\":[\"long\",\"null\"]}," + "{\"name\":\"t_Short\",\"type\":"
              + "[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.Short\"},"
              + "\"null\"]}," + "{\"name\":\"t_String\",\"type\":"
              + "[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},"
              + "\"null\"]}," + "{\"name\":\"t_Char\",\"type\":"
              + "[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},"
              + "\"null\"]}]}");

  /**
   * This is static access to the same schema instance that getSchema() returns, usable without a
   * record.
   */
  public static org.apache.avro.Schema getClassSchema() {
    return SCHEMA$;
  }

  /**
   * These fields are public and mutable. Direct writes here skip the validation the Builder
   * performs. Fields stay null until assigned.
   */
  public java.lang.Boolean t_Boolean;
  public java.lang.Byte t_Byte;
  public byte[] t_byteArray;
  public java.sql.Date t_Date;
  public java.sql.Timestamp t_TimeStamp;
  public java.lang.Double t_Double;
  public java.lang.Float t_Float;
  public java.lang.Integer t_Integer;
  public java.lang.Long t_Long;
  public java.lang.Short t_Short;
  public java.lang.String t_String;
  public java.lang.String t_Char;

  /** Default constructor. */
  public Row9Struct() {
  }

  /**
   * This returns the shared static schema, so all instances report the identical Schema object.
   */
  public org.apache.avro.Schema getSchema() {
    return SCHEMA$;
  }

  // Used by DatumWriter. Applications should not call.
  public java.lang.Object get(int field$) {
    // Indices follow the field order in SCHEMA$. An index outside 0 to 11 throws
    // AvroRuntimeException instead of returning null.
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
      return t_Integer;
    case 8:
      return t_Long;
    case 9:
      return t_Short;
    case 10:
      return t_String;
    case 11:
      return t_Char;
    default:
      throw new AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader. Applications should not call.
  @SuppressWarnings(value = "unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Each cast must match the Java type of the field at that index, and a value of any other type
    // fails with ClassCastException. null passes every cast, so any field can be set to null here.
    // Index 11 (t_Char) takes a String, not a Character.
    switch (field$) {
    case 0:
      t_Boolean = (java.lang.Boolean) value$;
      break;
    case 1:
      t_Byte = (java.lang.Byte) value$;
      break;
    case 2:
      t_byteArray = (byte[]) value$;
      break;
    case 3:
      t_Date = (java.sql.Date) value$;
      break;
    case 4:
      t_TimeStamp = (java.sql.Timestamp) value$;
      break;
    case 5:
      t_Double = (java.lang.Double) value$;
      break;
    case 6:
      t_Float = (java.lang.Float) value$;
      break;
    case 7:
      t_Integer = (java.lang.Integer) value$;
      break;
    case 8:
      t_Long = (java.lang.Long) value$;
      break;
    case 9:
      t_Short = (java.lang.Short) value$;
      break;
    case 10:
      t_String = (java.lang.String) value$;
      break;
    case 11:
      t_Char = (java.lang.String) value$;
      break;
    default:
      // The same bound applies as in get: only indices 0 to 11 are accepted.
      throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 't_Boolean' field. @return The value of the 't_Boolean' field.
   */
  public java.lang.Boolean getTBoolean() {
    return t_Boolean;
  }

  /** Sets the value of the 't_Boolean' field. @param value the value to set. */
  public void setTBoolean(java.lang.Boolean value) {
    // Record setters do no validation; any value, null included, is stored as given.
    this.t_Boolean = value;
  }

  /** Gets the value of the 't_Byte' field. @return The value of the 't_Byte' field. */
  public java.lang.Byte getTByte() {
    return t_Byte;
  }

  /** Sets the value of the 't_Byte' field. @param value the value to set. */
  public void setTByte(java.lang.Byte value) {
    this.t_Byte = value;
  }

  /** Gets the value of the 't_byteArray' field. @return The value of the 't_byteArray' field. */
  public byte[] getTByteArray() {
    // This returns the stored array itself, so changes to its contents show up in this record.
    return t_byteArray;
  }

  /** Sets the value of the 't_byteArray' field. @param value the value to set. */
  public void setTByteArray(byte[] value) {
    // The array is stored without a copy, and later changes by the caller are visible here. Unlike
    // the Builder setter, this does no schema validation.
    this.t_byteArray = value;
  }

  /** Gets the value of the 't_Date' field. @return The value of the 't_Date' field. */
  public java.sql.Date getTDate() {
    return t_Date;
  }

  /** Sets the value of the 't_Date' field. @param value the value to set. */
  public void setTDate(java.sql.Date value) {
    this.t_Date = value;
  }

  /** Gets the value of the 't_TimeStamp' field. @return The value of the 't_TimeStamp' field. */
  public java.sql.Timestamp getTTimeStamp() {
    return t_TimeStamp;
  }

  /** Sets the value of the 't_TimeStamp' field. @param value the value to set. */
  public void setTTimeStamp(java.sql.Timestamp value) {
    this.t_TimeStamp = value;
  }

  /** Gets the value of the 't_Double' field. @return The value of the 't_Double' field. */
  public java.lang.Double getTDouble() {
    return t_Double;
  }

  /** Sets the value of the 't_Double' field. @param value the value to set. */
  public void setTDouble(java.lang.Double value) {
    this.t_Double = value;
  }

  /** Gets the value of the 't_Float' field. @return The value of the 't_Float' field. */
  public java.lang.Float getTFloat() {
    return t_Float;
  }

  /** Sets the value of the 't_Float' field. @param value the value to set. */
  public void setTFloat(java.lang.Float value) {
    this.t_Float = value;
  }

  /** Gets the value of the 't_Integer' field. @return The value of the 't_Integer' field. */
  public java.lang.Integer getTInteger() {
    return t_Integer;
  }

  /** Sets the value of the 't_Integer' field. @param value the value to set. */
  public void setTInteger(java.lang.Integer value) {
    this.t_Integer = value;
  }

  /** Gets the value of the 't_Long' field. @return The value of the 't_Long' field. */
  public java.lang.Long getTLong() {
    return t_Long;
  }

  /** Sets the value of the 't_Long' field. @param value the value to set. */
  public void setTLong(java.lang.Long value) {
    this.t_Long = value;
  }

  /** Gets the value of the 't_Short' field. @return The value of the 't_Short' field. */
  public java.lang.Short getTShort() {
    return t_Short;
  }

  /** Sets the value of the 't_Short' field. @param value the value to set. */
  public void setTShort(java.lang.Short value) {
    this.t_Short = value;
  }

  /** Gets the value of the 't_String' field. @return The value of the 't_String' field. */
  public java.lang.String getTString() {
    return t_String;
  }

  /** Sets the value of the 't_String' field. @param value the value to set. */
  public void setTString(java.lang.String value) {
    this.t_String = value;
  }

  /** Gets the value of the 't_Char' field. @return The value of the 't_Char' field. */
  public java.lang.String getTChar() {
    return t_Char;
  }

  /** Sets the value of the 't_Char' field. @param value the value to set. */
  public void setTChar(java.lang.String value) {
    this.t_Char = value;
  }

  /**
   * Creates a new Row9Struct RecordBuilder. @return A new Row9Struct RecordBuilder
   */
  public static org.talend.bigdata.common.testutils.Row9Struct.Builder newBuilder() {
    // The new builder has no field set. Every field needs a setter call (null allowed) before
    // build() can succeed.
    return new org.talend.bigdata.common.testutils.Row9Struct.Builder();
  }

  /**
   * Creates a new Row9Struct RecordBuilder by copying an existing Builder. @param other The
   * existing builder to copy. @return A new Row9Struct RecordBuilder
   */
  public static org.talend.bigdata.common.testutils.Row9Struct.Builder newBuilder(
      org.talend.bigdata.common.testutils.Row9Struct.Builder other) {
    // The copy takes over the other builder's values, and afterwards every field counts as set.
    return new org.talend.bigdata.common.testutils.Row9Struct.Builder(other);
  }

  /**
   * Creates a new Row9Struct RecordBuilder by copying an existing Row9Struct instance. @param
   * other The existing instance to copy. @return A new Row9Struct RecordBuilder
   */
  public static org.talend.bigdata.common.testutils.Row9Struct.Builder newBuilder(
      org.talend.bigdata.common.testutils.Row9Struct other) {
    // The copy reflects the record's current public field values, and every field counts as set.
    return new org.talend.bigdata.common.testutils.Row9Struct.Builder(other);
  }

  /**
   * RecordBuilder for Row9Struct instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<Row9Struct>
      implements org.apache.avro.data.RecordBuilder<Row9Struct> {

    /**
     * These mirror the record fields. Values reach a record only through build(), which checks
     * fieldSetFlags() for each field separately.
     */
    private java.lang.Boolean t_Boolean;
    private java.lang.Byte t_Byte;
    private byte[] t_byteArray;
    private java.sql.Date t_Date;
    private java.sql.Timestamp t_TimeStamp;
    private java.lang.Double t_Double;
    private java.lang.Float t_Float;
    private java.lang.Integer t_Integer;
    private java.lang.Long t_Long;
    private java.lang.Short t_Short;
    private java.lang.String t_String;
    private java.lang.String t_Char;

    /** Creates a new Builder */
    private Builder() {
      // A fresh builder has every flag false until a setter runs.
      super(org.talend.bigdata.common.testutils.Row9Struct.SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder. @param other The existing Builder to copy.
     */
    private Builder(org.talend.bigdata.common.testutils.Row9Struct.Builder other) {
      super(other);
      // A value is copied and flagged only when isValidValue accepts it. Every union here admits
      // null, so null values pass too. After this constructor all twelve fields read as set,
      // whether or not they were set on other.
      if (isValidValue(fields()[0], other.t_Boolean)) {
        this.t_Boolean = data().deepCopy(fields()[0].schema(), other.t_Boolean);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.t_Byte)) {
        this.t_Byte = data().deepCopy(fields()[1].schema(), other.t_Byte);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.t_byteArray)) {
        this.t_byteArray = data().deepCopy(fields()[2].schema(), other.t_byteArray);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.t_Date)) {
        this.t_Date = data().deepCopy(fields()[3].schema(), other.t_Date);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.t_TimeStamp)) {
        this.t_TimeStamp = data().deepCopy(fields()[4].schema(), other.t_TimeStamp);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.t_Double)) {
        this.t_Double = data().deepCopy(fields()[5].schema(), other.t_Double);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.t_Float)) {
        this.t_Float = data().deepCopy(fields()[6].schema(), other.t_Float);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.t_Integer)) {
        this.t_Integer = data().deepCopy(fields()[7].schema(), other.t_Integer);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.t_Long)) {
        this.t_Long = data().deepCopy(fields()[8].schema(), other.t_Long);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.t_Short)) {
        this.t_Short = data().deepCopy(fields()[9].schema(), other.t_Short);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.t_String)) {
        this.t_String = data().deepCopy(fields()[10].schema(), other.t_String);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.t_Char)) {
        this.t_Char = data().deepCopy(fields()[11].schema(), other.t_Char);
        fieldSetFlags()[11] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing Row9Struct instance @param other The existing
     * instance to copy.
     */
    private Builder(org.talend.bigdata.common.testutils.Row9Struct other) {
      // A record carries no set-flags of its own, so this builder starts from the class schema
      // with fresh flags.
      super(org.talend.bigdata.common.testutils.Row9Struct.SCHEMA$);
      // This follows the same rule as the builder copy. Each field of the source record passes
      // isValidValue, null included, so a builder made from a record reports every field as set
      // and build() succeeds without further setters.
      if (isValidValue(fields()[0], other.t_Boolean)) {
        this.t_Boolean = data().deepCopy(fields()[0].schema(), other.t_Boolean);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.t_Byte)) {
        this.t_Byte = data().deepCopy(fields()[1].schema(), other.t_Byte);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.t_byteArray)) {
        this.t_byteArray = data().deepCopy(fields()[2].schema(), other.t_byteArray);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.t_Date)) {
        this.t_Date = data().deepCopy(fields()[3].schema(), other.t_Date);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.t_TimeStamp)) {
        this.t_TimeStamp = data().deepCopy(fields()[4].schema(), other.t_TimeStamp);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.t_Double)) {
        this.t_Double = data().deepCopy(fields()[5].schema(), other.t_Double);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.t_Float)) {
        this.t_Float = data().deepCopy(fields()[6].schema(), other.t_Float);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.t_Integer)) {
        this.t_Integer = data().deepCopy(fields()[7].schema(), other.t_Integer);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.t_Long)) {
        this.t_Long = data().deepCopy(fields()[8].schema(), other.t_Long);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.t_Short)) {
        this.t_Short = data().deepCopy(fields()[9].schema(), other.t_Short);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.t_String)) {
        this.t_String = data().deepCopy(fields()[10].schema(), other.t_String);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.t_Char)) {
        this.t_Char = data().deepCopy(fields()[11].schema(), other.t_Char);
        fieldSetFlags()[11] = true;
      }
    }

    /**
     * Gets the value of the 't_Boolean' field. @return The value.
     */
    public java.lang.Boolean getTBoolean() {
      return t_Boolean;
    }

    /**
     * Sets the value of the 't_Boolean' field. @param value The value of 't_Boolean'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTBoolean(
        java.lang.Boolean value) {
      // validate rejects null only for a field that is not nullable and has no default. Every
      // union here includes null, so null is accepted, and the field is still marked as set.
      validate(fields()[0], value);
      this.t_Boolean = value;
      // The flag is what build() consults, so it must be set after the value is stored, as here,
      // for the value to be used.
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
     * Checks whether the 't_Boolean' field has been set. @return True if the 't_Boolean' field
     * has been set, false otherwise.
     */
    public boolean hasTBoolean() {
      // This reports the set-flag, not whether the value is non-null. It is true after
      // setTBoolean(null) and false after clearTBoolean().
      return fieldSetFlags()[0];
    }

    /**
     * Clears the value of the 't_Boolean' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTBoolean() {
      // Clearing is not the same as setting null. The flag returns to false, so build() looks for
      // a schema default, which this schema does not declare.
      t_Boolean = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
     * Gets the value of the 't_Byte' field. @return The value.
     */
    public java.lang.Byte getTByte() {
      return t_Byte;
    }

    /**
     * Sets the value of the 't_Byte' field. @param value The value of 't_Byte'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTByte(
        java.lang.Byte value) {
      validate(fields()[1], value);
      this.t_Byte = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
     * Checks whether the 't_Byte' field has been set. @return True if the 't_Byte' field has
     * been set, false otherwise.
     */
    public boolean hasTByte() {
      return fieldSetFlags()[1];
    }

    /**
     * Clears the value of the 't_Byte' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTByte() {
      t_Byte = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
     * Gets the value of the 't_byteArray' field. @return The value.
     */
    public byte[] getTByteArray() {
      return t_byteArray;
    }

    /**
     * Sets the value of the 't_byteArray' field. @param value The value of 't_byteArray'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTByteArray(
        byte[] value) {
      validate(fields()[2], value);
      // This keeps a reference to the caller's array rather than a copy.
      this.t_byteArray = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
     * Checks whether the 't_byteArray' field has been set. @return True if the 't_byteArray'
     * field has been set, false otherwise.
     */
    public boolean hasTByteArray() {
      return fieldSetFlags()[2];
    }

    /**
     * Clears the value of the 't_byteArray' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTByteArray() {
      t_byteArray = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
     * Gets the value of the 't_Date' field. @return The value.
     */
    public java.sql.Date getTDate() {
      return t_Date;
    }

    /**
     * Sets the value of the 't_Date' field. @param value The value of 't_Date'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTDate(
        java.sql.Date value) {
      validate(fields()[3], value);
      this.t_Date = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
     * Checks whether the 't_Date' field has been set. @return True if the 't_Date' field has
     * been set, false otherwise.
     */
    public boolean hasTDate() {
      return fieldSetFlags()[3];
    }

    /**
     * Clears the value of the 't_Date' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTDate() {
      t_Date = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
     * Gets the value of the 't_TimeStamp' field. @return The value.
     */
    public java.sql.Timestamp getTTimeStamp() {
      return t_TimeStamp;
    }

    /**
     * Sets the value of the 't_TimeStamp' field. @param value The value of 't_TimeStamp'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTTimeStamp(
        java.sql.Timestamp value) {
      validate(fields()[4], value);
      this.t_TimeStamp = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
     * Checks whether the 't_TimeStamp' field has been set. @return True if the 't_TimeStamp'
     * field has been set, false otherwise.
     */
    public boolean hasTTimeStamp() {
      return fieldSetFlags()[4];
    }

    /**
     * Clears the value of the 't_TimeStamp' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTTimeStamp() {
      t_TimeStamp = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
     * Gets the value of the 't_Double' field. @return The value.
     */
    public java.lang.Double getTDouble() {
      return t_Double;
    }

    /**
     * Sets the value of the 't_Double' field. @param value The value of 't_Double'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTDouble(
        java.lang.Double value) {
      validate(fields()[5], value);
      this.t_Double = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
     * Checks whether the 't_Double' field has been set. @return True if the 't_Double' field has
     * been set, false otherwise.
     */
    public boolean hasTDouble() {
      return fieldSetFlags()[5];
    }

    /**
     * Clears the value of the 't_Double' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTDouble() {
      t_Double = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
     * Gets the value of the 't_Float' field. @return The value.
     */
    public java.lang.Float getTFloat() {
      return t_Float;
    }

    /**
     * Sets the value of the 't_Float' field. @param value The value of 't_Float'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTFloat(
        java.lang.Float value) {
      validate(fields()[6], value);
      this.t_Float = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
     * Checks whether the 't_Float' field has been set. @return True if the 't_Float' field has
     * been set, false otherwise.
     */
    public boolean hasTFloat() {
      return fieldSetFlags()[6];
    }

    /**
     * Clears the value of the 't_Float' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTFloat() {
      t_Float = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
     * Gets the value of the 't_Integer' field. @return The value.
     */
    public java.lang.Integer getTInteger() {
      return t_Integer;
    }

    /**
     * Sets the value of the 't_Integer' field. @param value The value of 't_Integer'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTInteger(
        java.lang.Integer value) {
      validate(fields()[7], value);
      this.t_Integer = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
     * Checks whether the 't_Integer' field has been set. @return True if the 't_Integer' field
     * has been set, false otherwise.
     */
    public boolean hasTInteger() {
      return fieldSetFlags()[7];
    }

    /**
     * Clears the value of the 't_Integer' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTInteger() {
      t_Integer = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
     * Gets the value of the 't_Long' field. @return The value.
     */
    public java.lang.Long getTLong() {
      return t_Long;
    }

    /**
     * Sets the value of the 't_Long' field. @param value The value of 't_Long'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTLong(
        java.lang.Long value) {
      validate(fields()[8], value);
      this.t_Long = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
     * Checks whether the 't_Long' field has been set. @return True if the 't_Long' field has
     * been set, false otherwise.
     */
    public boolean hasTLong() {
      return fieldSetFlags()[8];
    }

    /**
     * Clears the value of the 't_Long' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTLong() {
      t_Long = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
     * Gets the value of the 't_Short' field. @return The value.
     */
    public java.lang.Short getTShort() {
      return t_Short;
    }

    /**
     * Sets the value of the 't_Short' field. @param value The value of 't_Short'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTShort(
        java.lang.Short value) {
      validate(fields()[9], value);
      this.t_Short = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
     * Checks whether the 't_Short' field has been set. @return True if the 't_Short' field has
     * been set, false otherwise.
     */
    public boolean hasTShort() {
      return fieldSetFlags()[9];
    }

    /**
     * Clears the value of the 't_Short' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTShort() {
      t_Short = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
     * Gets the value of the 't_String' field. @return The value.
     */
    public java.lang.String getTString() {
      return t_String;
    }

    /**
     * Sets the value of the 't_String' field. @param value The value of 't_String'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTString(
        java.lang.String value) {
      validate(fields()[10], value);
      this.t_String = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
     * Checks whether the 't_String' field has been set. @return True if the 't_String' field has
     * been set, false otherwise.
     */
    public boolean hasTString() {
      return fieldSetFlags()[10];
    }

    /**
     * Clears the value of the 't_String' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTString() {
      t_String = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
     * Gets the value of the 't_Char' field. @return The value.
     */
    public java.lang.String getTChar() {
      return t_Char;
    }

    /**
     * Sets the value of the 't_Char' field. @param value The value of 't_Char'.
     * @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder setTChar(
        java.lang.String value) {
      // t_Char is validated only as a nullable string, so nothing here limits it to a single
      // character.
      validate(fields()[11], value);
      this.t_Char = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
     * Checks whether the 't_Char' field has been set. @return True if the 't_Char' field has
     * been set, false otherwise.
     */
    public boolean hasTChar() {
      return fieldSetFlags()[11];
    }

    /**
     * Clears the value of the 't_Char' field. @return This builder.
     */
    public org.talend.bigdata.common.testutils.Row9Struct.Builder clearTChar() {
      t_Char = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    @Override
    public Row9Struct build() {
      try {
        // The record is filled through its public fields, so no further validation happens at this
        // point.
        Row9Struct record = new Row9Struct();
        // Each field takes the builder's value only when its flag is set. Otherwise it falls back
        // to the schema default. The schema declares no default for any field, so a field left
        // unset makes build() fail. To store null, set the field to null explicitly rather than
        // leaving it unset.
        record.t_Boolean = fieldSetFlags()[0] ? this.t_Boolean : (java.lang.Boolean) defaultValue(fields()[0]);
        record.t_Byte = fieldSetFlags()[1] ? this.t_Byte : (java.lang.Byte) defaultValue(fields()[1]);
        record.t_byteArray = fieldSetFlags()[2] ? this.t_byteArray : (byte[]) defaultValue(fields()[2]);
        record.t_Date = fieldSetFlags()[3] ? this.t_Date : (java.sql.Date) defaultValue(fields()[3]);
        record.t_TimeStamp = fieldSetFlags()[4] ? this.t_TimeStamp : (java.sql.Timestamp) defaultValue(fields()[4]);
        record.t_Double = fieldSetFlags()[5] ? this.t_Double : (java.lang.Double) defaultValue(fields()[5]);
        record.t_Float = fieldSetFlags()[6] ? this.t_Float : (java.lang.Float) defaultValue(fields()[6]);
        record.t_Integer = fieldSetFlags()[7] ? this.t_Integer : (java.lang.Integer) defaultValue(fields()[7]);
        record.t_Long = fieldSetFlags()[8] ? this.t_Long : (java.lang.Long) defaultValue(fields()[8]);
        record.t_Short = fieldSetFlags()[9] ? this.t_Short : (java.lang.Short) defaultValue(fields()[9]);
        record.t_String = fieldSetFlags()[10] ? this.t_String : (java.lang.String) defaultValue(fields()[10]);
        record.t_Char = fieldSetFlags()[11] ? this.t_Char : (java.lang.String) defaultValue(fields()[11]);
        return record;
      } catch (Exception e) {
        // Any failure while assembling the record, including a field with no value and no default,
        // surfaces as an unchecked AvroRuntimeException wrapping the cause.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}
