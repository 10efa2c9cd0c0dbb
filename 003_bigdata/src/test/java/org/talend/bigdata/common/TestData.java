/*
 * Test fixtures for Avro, Hadoop and Spark tests, built as nested classes of one interface. The
 * Avro records read and write fields by position, and each position follows the field order of the
 * record's schema. The SPARK factories start or reuse a local session. The DATASET helpers use
 * such a session to read multiline JSON resources, located through TestUtils inside a temp folder,
 * into rows, and can map each row into one of the records, stored with a Kryo encoder. The Kryo
 * registrator and the InetAddress serializer plug into Spark's Kryo serialization when
 * sparkSessionWithUTCConf sets them in the configuration.
 */
package org.talend.bigdata.common;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.data.RecordBuilder;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.InputSplit;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.RecordReader;
import org.apache.hadoop.mapred.RecordWriter;
import org.apache.hadoop.mapred.Reporter;
import org.apache.hadoop.util.Progressable;
import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.serializer.KryoRegistrator;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.StructField;
import org.talend.bigdata.common.testutils.DSRow13AvroRecord;
import org.talend.bigdata.common.testutils.FixedFlowInput_4;
import org.talend.bigdata.common.testutils.Row13Struct;
import org.talend.bigdata.common.testutils.TestUtils;

/**
 * Classes nested in an interface are implicitly public and static, so tests can create them
 * without an enclosing instance, for example new TestData.Record1().
 */
public interface TestData {

    /**
     * Holds three string fields at positions 0 (id), 1 (firstname) and 2 (lastname); subclasses
     * supply only the schema. The schemas of Record1 and Record2 declare the fields in this same
     * order, so a position found by name in either schema reaches the matching field here.
     */
    abstract class MyDefaultRecord extends SpecificRecordBase implements Serializable {

        protected String id;

        public String firstname;

        protected String lastname;

        /**
         * Any position outside 0 to 2 throws AvroRuntimeException rather than returning null.
         */
        public Object get(int field) {
            switch (field) {
                case 0:
                    return id;
                case 1:
                    return firstname;
                case 2:
                    return lastname;

                default:
                    throw new AvroRuntimeException("No field for position " + field);
            }
        }

        /**
         * Every value is stored through toString, so a JSON number read by Spark as the Long 7
         * becomes "7". A null value throws NullPointerException, and a position outside 0 to 2
         * throws AvroRuntimeException.
         */
        public void put(int pos, Object value) {
            switch (pos) {
                case 0:
                    id = value.toString();
                    break;
                case 1:
                    firstname = value.toString();
                    break;
                case 2:
                    lastname = value.toString();
                    break;
                default:
                    throw new AvroRuntimeException("No field for position " + pos);
            }
        }

    }

    class Record1 extends MyDefaultRecord implements Serializable {
        /**
         * The string defaults, "0" for id and "" for the names, apply only when Avro builds or
         * reads a record from this schema; a plain new Record1() keeps its fields null. Being
         * transient, the field is not written by Java serialization.
         */
        private transient final Schema SCHEMA = SchemaBuilder
                .record("record1")
                .namespace("org.talend.bigdata.core")
                .fields()
                .name("id").type().stringType().stringDefault("0")
                .name("firstname").type().stringType().stringDefault("")
                .name("lastname").type().stringType().stringDefault("").endRecord();

        @Override
        public Schema getSchema() {
            return SCHEMA;
        }
    }

    class Record2 extends MyDefaultRecord implements Serializable {

        /**
         * Same three fields as Record1 under the record name record2, held in a public field that
         * is not transient.
         */
        public final Schema SCHEMA = SchemaBuilder
                .record("record2")
                .namespace("org.talend.bigdata.core")
                .fields()
                .name("id").type().stringType().stringDefault("0")
                .name("firstname").type().stringType().stringDefault("")
                .name("lastname").type().stringType().stringDefault("").endRecord();

        /**
         * The DATASET mapping creates one Record2 per row through this constructor.
         */
        public Record2() {
        }

        @Override
        public Schema getSchema() {
            return SCHEMA;
        }
    }

    /**
     * Seven string fields: positions 0 to 2 hold the first id/firstname/lastname, 3 to 5 the
     * second, and 6 the description. The schema is static, so all instances return the same Schema
     * object.
     */
    class MyJoinRecord extends SpecificRecordBase implements Serializable {
        private String id1;
        private String firstname1;
        private String lastname1;

        private String id2;
        private String firstname2;
        private String lastname2;

        private String description;

        public static final Schema SCHEMA = SchemaBuilder
                .record("record")
                .namespace("org.talend.bigdata.core")
                .fields()
                .name("id1").type().stringType().stringDefault("0")
                .name("firstname1").type().stringType().stringDefault("")
                .name("lastname1").type().stringType().stringDefault("")
                .name("id2").type().stringType().stringDefault("0")
                .name("firstname2").type().stringType().stringDefault("")
                .name("lastname2").type().stringType().stringDefault("")
                .name("description").type().stringType().stringDefault("").endRecord();

        @Override
        public Schema getSchema() {
            return SCHEMA;
        }

        /**
         * Positions follow the schema order exactly; anything outside 0 to 6 throws
         * AvroRuntimeException.
         */
        @Override
        public Object get(int field) {
            switch (field) {
                case 0:
                    return id1;
                case 1:
                    return firstname1;
                case 2:
                    return lastname1;
                case 3:
                    return id2;
                case 4:
                    return firstname2;
                case 5:
                    return lastname2;
                case 6:
                    return description;

                default:
                    throw new AvroRuntimeException("No field for position " + field);
            }
        }

        /**
         * Like MyDefaultRecord.put, each value goes through toString, so a null value throws
         * NullPointerException.
         */
        @Override
        public void put(int pos, Object value) {
            switch (pos) {
                case 0:
                    id1 = value.toString();
                    break;
                case 1:
                    firstname1 = value.toString();
                    break;
                case 2:
                    lastname1 = value.toString();
                    break;
                case 3:
                    id2 = value.toString();
                    break;
                case 4:
                    firstname2 = value.toString();
                    break;
                case 5:
                    lastname2 = value.toString();
                    break;
                case 6:
                    description = value.toString();
                    break;
                default:
                    throw new AvroRuntimeException("No field for position " + pos);
            }
        }
    }

    /**
     * A single-field record holding one text line. getSchema builds a new Schema on every call, so
     * two calls return equal but distinct objects.
     */
    class MyCsvLineRecord extends SpecificRecordBase implements Serializable {
        private String line;

        public Schema getSchema() {
            return SchemaBuilder.record("MyCsvLineRecord").fields().name("line").type().stringType().stringDefault("").endRecord();
        }

        /**
         * The position is ignored: any index, even an invalid one, returns the line.
         */
        @Override
        public Object get(int field) {
            return line;
        }

        @Override
        public void put(int field, Object value) {
            // A null value is stored as the four-character text "null" instead of failing, and the
            // position is ignored just as in get.
            this.line = value == null ? "null" : value.toString();
        }
    }

    /**
     * Carries the produced line, the input line it came from, and an error message, at positions
     * 0, 1 and 2.
     */
    class MyCsvLineRecordOnError extends SpecificRecordBase implements Serializable {
        private String line;
        private String inputLine;
        private String errorMessage;

        public Schema getSchema() {
            return SchemaBuilder.record("MyCsvLineRecord").fields()
                    .name("line").type().stringType().stringDefault("")
                    .name("inputLine").type().stringType().stringDefault("")
                    .name("errorMessage").type().stringType().stringDefault("")
                    .endRecord();
        }

        /**
         * Null fields read back as empty strings, so a record that was never filled reads as three
         * "" values. Positions outside 0 to 2 throw a plain RuntimeException.
         */
        @Override
        public Object get(int field) {
            if (field == 0) {
                return line == null ? "" : line;
            } else if (field == 1) {
                return inputLine == null ? "" : inputLine;
            } else if (field == 2) {
                return errorMessage == null ? "" : errorMessage;
            } else {
                throw new RuntimeException("No fields at position " + field);
            }
        }

        /**
         * Positions outside 0 to 2 are ignored without error, unlike get. A null value throws
         * NullPointerException through toString.
         */
        @Override
        public void put(int field, Object value) {
            if (field == 0) {
                line = value.toString();
            } else if (field == 1) {
                inputLine = value.toString();
            } else if (field == 2) {
                errorMessage = value.toString();
            }
        }
    }

    /**
     * Follows the shape of Avro-generated specific records: a static schema, positional get/put,
     * bean accessors and a Builder. Both fields are unions with null, so null is a legal value for
     * each.
     */
    class EmptyStringFieldsStruct extends SpecificRecordBase implements SpecificRecord {

        public static final int serialVersionUID = 1;

        /**
         * The avro.java.string property set to String makes Avro readers produce java.lang.String
         * for t_String instead of Utf8, which matches the String cast in put.
         */
        public static final Schema SCHEMA$ = new Schema.Parser()
                .parse("{\"type\":\"record\",\"name\":\"EmptyStringFieldsStruct\",\"namespace\":\"eeeee.yyyy_0_1\",\"fields\":[{\"name\":\"t_id\",\"type\":[\"int\",\"null\"]},{\"name\":\"t_String\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]}]}");

        public static Schema getClassSchema() {
            return SCHEMA$;
        }

        public Integer t_id;
        public String t_String;

        @Override
        public Schema getSchema() {
            return SCHEMA$;
        }

        @Override
        public Object get(int field) {
            switch (field) {
                case 0:
                    return t_id;
                case 1:
                    return t_String;

                default:
                    throw new AvroRuntimeException("Bad index");
            }
        }

        /**
         * The casts throw ClassCastException for a value of another type, for example a Long at
         * position 0. Null passes both casts.
         */
        @Override
        public void put(int field, Object value) {
            switch (field) {
                case 0:
                    t_id = (Integer) value;
                    break;
                case 1:
                    t_String = (String) value;
                    break;

                default:
                    throw new AvroRuntimeException("Bad index");
            }
        }

        public Integer getTId() {
            return t_id;
        }

        public void setTId(Integer value) {
            t_id = value;
        }

        public String getTString() {
            return t_String;
        }

        public void setTString(String value) {
            t_String = value;
        }

        public static EmptyStringFieldsStruct.Builder newBuilder() {
            return new EmptyStringFieldsStruct.Builder();
        }

        public static EmptyStringFieldsStruct.Builder newBuilder(EmptyStringFieldsStruct.Builder other) {
            return new EmptyStringFieldsStruct.Builder(other);
        }

        public static EmptyStringFieldsStruct.Builder newBuilder(EmptyStringFieldsStruct other) {
            return new EmptyStringFieldsStruct.Builder(other);
        }

        /**
         * Keeps a value and a set-flag for each field; build() takes the value of each flagged
         * field and the schema default for the rest.
         */
        public static class Builder extends SpecificRecordBuilderBase<EmptyStringFieldsStruct> implements RecordBuilder<EmptyStringFieldsStruct> {

            private Integer t_id;
            private String t_String;

            private Builder() {
                super(EmptyStringFieldsStruct.SCHEMA$);
            }

            /**
             * Copies only values that are valid for the field's schema; each one is deep-copied
             * through Avro's data model, so later changes to the source builder do not reach this
             * one.
             */
            private Builder(EmptyStringFieldsStruct.Builder other) {
                super(other);
                if (isValidValue(fields()[0], other.t_id)) {
                    this.t_id = (java.lang.Integer) data().deepCopy(fields()[0].schema(), other.t_id);
                    fieldSetFlags()[0] = true;
                }
                if (isValidValue(fields()[1], other.t_String)) {
                    this.t_String = (java.lang.String) data().deepCopy(fields()[1].schema(), other.t_String);
                    fieldSetFlags()[1] = true;
                }
            }

            /**
             * Starts from a fresh schema state and takes each valid value from an existing record,
             * marking that field as set.
             */
            private Builder(EmptyStringFieldsStruct other) {
                super(EmptyStringFieldsStruct.SCHEMA$);
                if (isValidValue(fields()[0], other.t_id)) {
                    this.t_id = (java.lang.Integer) data().deepCopy(fields()[0].schema(), other.t_id);
                    fieldSetFlags()[0] = true;
                }
                if (isValidValue(fields()[1], other.t_String)) {
                    this.t_String = (java.lang.String) data().deepCopy(fields()[1].schema(), other.t_String);
                    fieldSetFlags()[1] = true;
                }
            }

            public java.lang.Integer getTId() {
                return t_id;
            }

            /**
             * validate checks the value against the field schema before storing it. Null passes
             * here because the field is a union with null.
             */
            public EmptyStringFieldsStruct.Builder setTId(Integer value) {
                validate(fields()[0], value);
                this.t_id = value;
                fieldSetFlags()[0] = true;
                return this;
            }

            public boolean hasTId() {
                return fieldSetFlags()[0];
            }

            /**
             * Clearing resets the flag, so a later build() falls back to the field's default
             * instead of keeping null.
             */
            public EmptyStringFieldsStruct.Builder clearTId() {
                t_id = null;
                fieldSetFlags()[0] = false;
                return this;
            }

            public java.lang.String getTString() {
                return t_String;
            }

            public EmptyStringFieldsStruct.Builder setTString(String value) {
                validate(fields()[1], value);
                this.t_String = value;
                fieldSetFlags()[1] = true;
                return this;
            }

            public boolean hasTString() {
                return fieldSetFlags()[1];
            }

            public EmptyStringFieldsStruct.Builder clearTString() {
                t_String = null;
                fieldSetFlags()[1] = false;
                return this;
            }

            /**
             * The schema declares no default for either field, so build() before both fields are
             * set makes defaultValue fail; that failure is rethrown as AvroRuntimeException.
             */
            @Override
            public EmptyStringFieldsStruct build() {
                try {
                    EmptyStringFieldsStruct record = new EmptyStringFieldsStruct();
                    record.t_id = fieldSetFlags()[0] ? this.t_id : (java.lang.Integer) defaultValue(fields()[0]);
                    record.t_String = fieldSetFlags()[1] ? this.t_String : (java.lang.String) defaultValue(fields()[1]);
                    return record;
                } catch (Exception e) {
                    throw new org.apache.avro.AvroRuntimeException(e);
                }
            }
        }
    }

    class MultiFileInputFormat extends FileInputFormat<NullWritable, String> {

        @Override
        public RecordReader<NullWritable, String> getRecordReader(InputSplit split, JobConf job, Reporter reporter) throws IOException {
            return null;
        }


    }

    class MyFileOutputFormat extends FileOutputFormat<NullWritable, Record1> {

        public RecordWriter<NullWritable, Record1> getRecordWriter(FileSystem ignored, final JobConf job, String name, Progressable progress) throws IOException {

            return new RecordWriter<NullWritable, Record1>() {

                @Override
                public void write(NullWritable key, Record1 value) throws IOException {
                    FileSystem.get(job);
                }

                public void close(Reporter reporter) throws IOException {

                }
            };
        }
    }

    /**
     * Fourteen nullable fields at positions 0 to 13, in the same order as the schema. The schema
     * declares Byte, Date, BigDecimal, Short and Character values as strings with a java-class
     * hint, while put stores the Java types directly.
     */
    class RecordWithAllTypes extends SpecificRecordBase implements Serializable {
        public Boolean t_Boolean;
        public Byte t_Byte;
        public ByteBuffer t_byteArray;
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
        public Integer forRej;

        /**
         * Parses the JSON schema again on every call. Default validation is turned off for this
         * parse.
         */
        public Schema getSchema() {
            return new Schema.Parser().setValidateDefaults(false).parse("{\"type\":\"record\",\"name\":\"row2Struct\",\"namespace\":\"local_project.standalone_io_delimited_0_1\",\"fields\":[{\"name\":\"t_Boolean\",\"type\":[\"boolean\",\"null\"]},{\"name\":\"t_Byte\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.Byte\"},\"null\"]},{\"name\":\"t_byteArray\",\"type\":[\"bytes\",\"null\"]},{\"name\":\"t_Date\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.util.Date\"},\"null\"]},{\"name\":\"t_TimeStamp\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.util.Date\"},\"null\"]},{\"name\":\"t_Double\",\"type\":[\"double\",\"null\"]},{\"name\":\"t_Float\",\"type\":[\"float\",\"null\"]},{\"name\":\"t_BigDecimal\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.math.BigDecimal\"},\"null\"]},{\"name\":\"t_Integer\",\"type\":[\"int\",\"null\"]},{\"name\":\"t_Long\",\"type\":[\"long\",\"null\"]},{\"name\":\"t_Short\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.Short\"},\"null\"]},{\"name\":\"t_String\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.String\"},\"null\"]},{\"name\":\"t_Char\",\"type\":[{\"type\":\"string\",\"avro.java.string\":\"String\",\"java-class\":\"java.lang.Character\"},\"null\"]},{\"name\":\"forRej\",\"type\":[\"int\",\"null\"]}]}");
        }

        public Object get(int field) {
            switch (field) {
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
                case 13:
                    return forRej;

                default:
                    throw new AvroRuntimeException("Bad index");
            }
        }

        /**
         * Each cast fixes the accepted Java type for its position, for example Short at 10 and
         * Character at 12; another type throws ClassCastException, while null is accepted
         * everywhere.
         */
        public void put(int field, Object value) {
            switch (field) {
                case 0:
                    t_Boolean = (Boolean) value;
                    break;
                case 1:
                    t_Byte = (Byte) value;
                    break;
                case 2:
                    t_byteArray = (ByteBuffer) value;
                    break;
                case 3:
                    t_Date = (Date) value;
                    break;
                case 4:
                    t_TimeStamp = (Date) value;
                    break;
                case 5:
                    t_Double = (Double) value;
                    break;
                case 6:
                    t_Float = (Float) value;
                    break;
                case 7:
                    t_BigDecimal = (BigDecimal) value;
                    break;
                case 8:
                    t_Integer = (Integer) value;
                    break;
                case 9:
                    t_Long = (Long) value;
                    break;
                case 10:
                    t_Short = (Short) value;
                    break;
                case 11:
                    t_String = (String) value;
                    break;
                case 12:
                    t_Char = (Character) value;
                    break;
                case 13:
                    forRej = (Integer) value;
                    break;
                default:
                    throw new AvroRuntimeException("Bad index");
            }
        }
    }



    /**
     * Each factory uses a local master with as many worker threads as there are cores. getOrCreate
     * returns an already active session when one exists, so the first factory a test run calls
     * decides most of the shared session's setup.
     */
    class SPARK {

        public static SparkSession sparkSession() {
            return SparkSession
                    .builder()
                    .appName("default-test-app")
                    .master("local[*]")
                    .getOrCreate();
        }

        /**
         * Applies the given SparkConf before the app name and master, so those two settings
         * override any the configuration holds.
         */
        public static SparkSession sparkSession(SparkConf conf) {
            return SparkSession
                    .builder().config(conf)
                    .appName("default-test-app")
                    .master("local[*]")
                    .getOrCreate();
        }

        /**
         * Same as the previous factory but with Hive support enabled, which requires the Hive
         * classes on the classpath.
         */
        public static SparkSession sparkSessionWithHive(SparkConf conf) {
            return SparkSession
                    .builder().config(conf)
                    .appName("default-test-app")
                    .master("local[*]")
                    .enableHiveSupport()
                    .getOrCreate();
        }

        /**
         * A new JobConf loads the default Hadoop configuration resources found on the classpath.
         */
        public static JobConf job() {
            return new JobConf();
        }

        /**
         * Builds its own SparkContext rather than going through the builder's master. Only one
         * SparkContext can run per JVM, so this must run before any other factory has started one
         * in the same test JVM.
         */
        public static SparkSession sparkSessionWithUTCConf(boolean isLocalTimezone) {
            SparkConf sparkConfiguration = new SparkConf(true);
            // The serializer and registrator settings must be set together: the registrator is
            // used only when Kryo is the serializer.
            sparkConfiguration.set("spark.serializer", "org.apache.spark.serializer.KryoSerializer");
            sparkConfiguration.set("spark.kryo.registrator", TalendKryoRegistrator.class.getName());
            // The session time zone controls how Spark SQL renders and parses timestamps; UTC
            // makes results independent of the machine's zone.
            sparkConfiguration.set("spark.sql.session.timeZone", "UTC");
            if (isLocalTimezone) {
                // Spark copies properties with the spark.hadoop. prefix into the Hadoop
                // Configuration with the prefix removed, so Hadoop-side code sees
                // talendStudioTimeZone.
                sparkConfiguration.set("spark.hadoop.talendStudioTimeZone", "Europe/Paris");
            }
            sparkConfiguration.setAppName("default-test-app");
            sparkConfiguration.setMaster("local[*]");
            return SparkSession
                    .builder().sparkContext(new JavaSparkContext(sparkConfiguration).sc())
                    .getOrCreate();
        }

    }

    /**
     * Reads JSON resources from the temp folder given by the test and turns them into DataFrames
     * or datasets of Avro records.
     */
    class DATASET {


        /**
         * The multiline option lets one JSON value span several lines, so a file holding a
         * pretty-printed array is read as one row per element. show() runs a Spark job and prints
         * up to 20 rows. requireNonNull makes a missing resource fail here with
         * NullPointerException.
         */
        public static Dataset<Row> buildDataFrame(Class /*suppose to be testClass*/ callingClass, String datafilePath, String tempFolder) {
            Dataset<Row> rowDataset = SPARK.sparkSession().sqlContext().read().option("multiline", "true")
                    .json(Objects.requireNonNull(TestUtils.getResourceFileUrlInsideTempFolder(datafilePath, tempFolder, callingClass)).toString());
            rowDataset.show();
            return rowDataset;
        }

        /**
         * Generic form of the row-to-record mapping: the supplier makes a fresh record per row,
         * and Encoders.kryo stores each record as one binary column.
         */
        public static <RECORD extends SpecificRecordBase> Dataset<RECORD> buildDataSetOfRecord(Class /*suppose to be testClass*/  callingClass, String dataFilePath, String tempFolder, Serialization.Supplier<RECORD> recordSupplier, Class<RECORD> recordClass) {
            return buildDataFrame(callingClass, dataFilePath, tempFolder)
                    .map((MapFunction & Serializable) value -> {
                        Row row = (Row) value;
                        RECORD record = recordSupplier.get();
                        for (StructField field : row.schema().fields()) {
                            // Fields are set by column name, so the record's schema must name
                            // every JSON column. The value keeps Spark's inferred type, such as
                            // Long for a JSON integer, and the record's put decides how to convert
                            // it.
                            record.put(field.name(), row.getAs(field.name()));
                        }
                        return record;
                    }, Encoders.kryo(recordClass));
        }


        /**
         * Same mapping as buildDataSetOfRecord, fixed to record-dataset1.json and Record1.
         */
        public static Dataset<Record1> buildDataSetOfRecord1(Class /*suppose to be testClass*/  callingClass, String tempFolder) {
            SparkSession sparkSession = SPARK.sparkSession();
            Dataset<Row> rowDataset = sparkSession.sqlContext().read().option("multiline", "true")
                    .json(Objects.requireNonNull(TestUtils.getResourceFileUrlInsideTempFolder("dataset-files/record-dataset1.json", tempFolder, callingClass).toString()));
            rowDataset.show();

            Dataset<Record1> dataset = rowDataset.map(
                    (MapFunction & Serializable) value -> {
                        Row row = (Row) value;
                        Record1 record1 = new Record1();
                        // Spark's JSON inference orders columns alphabetically (firstname, id,
                        // lastname), so each value is placed by looking up its name in the Record1
                        // schema rather than by column index. For a row with id 1, put(0, 1L)
                        // stores "1". A column absent from the schema makes getField return null
                        // and pos() throw.
                        final Schema recordSchema = record1.getSchema();
                        Arrays.stream(row.schema().fieldNames()).forEach(name -> {
                            record1.put(recordSchema.getField(name).pos(), row.get(row.fieldIndex(name)));
                        });
                        return record1;
                    },
                    Encoders.kryo(Record1.class)
            );
            // With a Kryo encoder the printed schema shows a single binary value column, not the
            // record's fields.
            dataset.printSchema();
            dataset.show();
            return dataset;
        }

        /**
         * Resolves the file under dataset-files/ relative to TestData itself, not to a calling
         * test class.
         */
        public static Dataset<Row> readDataset(SparkSession sparkSession, String jsonFile, String tempFolder) {
            return sparkSession.sqlContext().read().option("multiline", "true")
                    .json(Objects.requireNonNull(TestUtils.getResourceFileUrlInsideTempFolder("dataset-files/" + jsonFile, tempFolder, TestData.class)).toString());
        }

        /**
         * Same as buildDataSetOfRecord1 but reads record-dataset2.json into Record2.
         */
        public static Dataset<Record2> buildDataSetOfRecord2(Class /*suppose to be testClass*/ callingClass, String tempFolder) {
            SparkSession sparkSession = SPARK.sparkSession();
            Dataset<Row> rowDataset = sparkSession.read().option("multiline", "true")
                    .json(Objects.requireNonNull(TestUtils.getResourceFileUrlInsideTempFolder("dataset-files/record-dataset2.json", tempFolder, callingClass)).toString());
            rowDataset.show();

            Dataset<Record2> dataset = rowDataset.map(
                    (MapFunction & Serializable) value -> {
                        Row row = (Row) value;
                        Record2 myDefaultRecord = new Record2();
                        final Schema recordSchema = myDefaultRecord.getSchema();
                        Arrays.stream(row.schema().fieldNames()).forEach(name -> {
                            myDefaultRecord.put(recordSchema.getField(name).pos(), row.get(row.fieldIndex(name)));
                        });
                        return myDefaultRecord;
                    },
                    Encoders.kryo(Record2.class)
            );
            // toJSON serialises the encoded value column, so the output shows the Kryo bytes
            // rather than the record fields.
            dataset.toJSON().show();
            return dataset;
        }

        /**
         * Like readDataset but always on the default session from SPARK.sparkSession().
         */
        public static Dataset<Row> readJsonFile(String fileName, String tempFolder) {
            return TestData.SPARK.sparkSession().read().option("multiline", "true")
                    .json(Objects.requireNonNull(TestUtils.getResourceFileUrlInsideTempFolder("dataset-files/" + fileName, tempFolder, TestData.class).toString()));
        }
    }

    /**
     * Spark calls registerClasses on each Kryo instance it creates. Kryo gives registered classes
     * ids in registration order, so every side must see the same classes on its classpath for
     * those ids to match.
     */
    class TalendKryoRegistrator implements KryoRegistrator {
        @Override
        public void registerClasses(Kryo kryo) {
            try {
                // This class is registered only when it is on the classpath; when it is missing,
                // registration continues with the next class.
                kryo.register(Class.forName("org.talend.bigdata.dataflow.keys.JoinKeyRecord"));
            } catch (ClassNotFoundException ignore) {
            }
            // Live addresses are Inet4Address or Inet6Address objects, which register() alone does
            // not cover; the default serializer also applies this serializer to those subclasses.
            kryo.register(InetAddress.class, new InetAddressSerializer());
            kryo.addDefaultSerializer(InetAddress.class, new InetAddressSerializer());

            kryo.register(DSRow13AvroRecord.class);
            kryo.register(Row13Struct.class);
            kryo.register(FixedFlowInput_4.class);
        }
    }

    /**
     * Stores only the raw address bytes behind an int length prefix: 4 bytes for IPv4, 16 for
     * IPv6. Any host name is not written, so a read-back address carries none.
     */
    class InetAddressSerializer extends Serializer<InetAddress> {

        /**
         * Write an InetAddress object to a Kryo stream
         *
         * @param kryo   Reference to Kryo object
         * @param output Kryo output stream
         * @param value  Values to be written on a Kryo stream
         */
        @Override
        public void write(Kryo kryo, Output output, InetAddress value) {
            // The length prefix tells read how many bytes follow, since IPv4 and IPv6 addresses
            // differ in size.
            output.writeInt(value.getAddress().length);
            output.writeBytes(value.getAddress());
        }

        /**
         * Read an InetAddress object from a Kryo stream
         *
         * @param kryo       Reference to Kryo object
         * @param input      Kryo input Stream
         * @param paramClass Not used, but kept as is from interface
         * @return {InetAddress} Instance of the InetAddress object prepared by Kryo
         */
        @Override
        public InetAddress read(Kryo kryo, Input input, Class<InetAddress> paramClass) {
            InetAddress inetAddress = null;
            try {
                // Reads in the same order write wrote; getByAddress returns an Inet4Address for 4
                // bytes and an Inet6Address for 16.
                int length = input.readInt();
                byte[] address = input.readBytes(length);
                inetAddress = InetAddress.getByAddress(address);
            } catch (UnknownHostException e) {

            } catch (KryoException e) {
                throw new RuntimeException(e);
            }
            return inetAddress;
        }
    }

}
