/*
 * Unit tests for the Component helpers that turn raw field values into typed Java, Spark and Avro
 * values according to a per-field schema description, and render them back to text. Most tests
 * build an ImmutableSchemaFieldDescription with a name, a Java type name and optional pattern,
 * precision, scale, trim, separator or nullability settings, call one parse, cast, coerce or
 * render method, and check both the value and its runtime class. Avro schemas that carry a
 * "java-class" property act as hints that choose between outputs such as java.sql.Date or
 * Timestamp, and byte[] or ByteBuffer. Dataset tests share one local SparkSession, and tests that
 * change the JVM time zone, Spark conf or Hadoop default URI restore them in finally blocks.
 */
package org.talend.bigdata.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.avro.Schema;
import org.apache.hadoop.fs.FileSystem;
import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.ArrayType;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.MapType;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.assertj.core.api.Assertions;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import scala.Tuple2;

public class ComponentTest {

    /**
     * Row count that testCastBigDecimalMultipleRows builds from three input strings and expects
     * back after casting.
     */
    private static final int EXPECTED_THREE_ROWS = 3;
    /**
     * Fixed instant in epoch milliseconds. The date tests only check that this exact millisecond
     * value survives each conversion unchanged, so the tests do not depend on which calendar day
     * it falls on.
     */
    private static final long TEST_EPOCH_MS = 1739318400000L;
    /**
     * Fully qualified class names used as the description's type string. The parse and cast
     * methods choose their branch from these exact strings; testParseValueByTypeUnsupported shows
     * that an unrecognised name makes parseValueByType return its input unchanged.
     */
    private static final String TYPE_JAVA_STRING    = "java.lang.String";
    private static final String TYPE_UTIL_DATE      = "java.util.Date";
    private static final String TYPE_SQL_DATE       = "java.sql.Date";
    private static final String TYPE_SQL_TIMESTAMP  = "java.sql.Timestamp";
    private static final String TYPE_BIG_DECIMAL   = "java.math.BigDecimal";
    private static final String TYPE_JAVA_INTEGER  = "java.lang.Integer";
    private static final String TYPE_JAVA_CHARACTER  = "java.lang.Character";
    private static final String TYPE_BYTE_BUFFER = "java.nio.ByteBuffer";
    private static final String FIELD_INT = "intField";
    private static final String FIELD_STR = "strField";
    private static final String FIELD_DATE     = "dateField";
    private static final String FIELD_DECIMAL  = "decimalField";
    /**
     * Avro schema property key that avroSchemaWithClass sets. The conversions read it to learn
     * which Java class an Avro field stands for.
     */
    private static final String AVRO_JAVA_CLASS = "java-class";
    /**
     * Day-first pattern paired with DATE_11_02_2026, which matches it. The year-first string
     * "2026-02-11" is used elsewhere as input that does not match this pattern.
     */
    private static final String PATTERN_DD_MM_YYYY = "dd-MM-yyyy";
    private static final String DATE_11_02_2026    = "11-02-2026";
    private static final String VALUE_TEST     = "testValue";
    /**
     * Decimal inputs whose extra fraction digits give the precision and scale tests something to
     * round away.
     */
    private static final String VALUE_123_45         = "123.45";
    private static final String VALUE_123_456789     = "123.456789";
    private static final String FIELD_CHAR     = "charField";
    private static final String FIELD_BUFFER   = "bufferField";
    private static final String FIELD_AMOUNT     = "amount";
    /**
     * Text expected when the instant 2020-06-05T12:00:00Z is rendered with PATTERN_TIMESTAMP in
     * UTC. The Paris rendering of the same instant is two hours later because of the summer
     * offset.
     */
    private static final String RENDERED_DATE_UTC = "2020-06-05 12:00:00";

    private static final String TIMEZONE_EUROPE_PARIS = "Europe/Paris";
    /**
     * Spark conf key that getLocalTimeZone reads before it falls back to the JVM default zone.
     */
    private static final String STUDIO_TIMEZONE_CONF_KEY = "spark.hadoop.talendStudioTimeZone";
    private static final String FILE_URI_PREFIX = "file:///";
    /**
     * Hadoop configuration key that one setUriPrefix test sets to steer the default file system.
     */
    private static final String SPARK_HADOOP_DEFAULT_FS_KEY = "spark.hadoop.fs.defaultFS";
    /**
     * Value returned by uriPrefixHadoopConf in the HDFS tests. The asserted results never contain
     * it, so the tests show which branches leave it unused.
     */
    private static final String HDFS_IGNORED_VALUE = "hdfs://ignored-value";

    private static final String OUTPUT_FOLDER_NAME = "component-output";

    /**
     * European-style number: '.' groups thousands and ',' marks the fraction. With those
     * separators declared, "1.234,56" normalises to "1234.56" and the integer form "1.234" parses
     * as 1234.
     */
    private static final String VALUE_EU_NUMBER = "1.234,56";
    private static final String VALUE_NORMALIZED_NUMBER = "1234.56";
    private static final String VALUE_EU_INTEGER = "1.234";

    /**
     * Precision and scale values for descriptions. A value only takes effect when the matching
     * isPrecisionSet or isScaleSet flag is also true.
     */
    private static final int PRECISION_4 = 4;
    private static final int PRECISION_5 = 5;
    private static final int SCALE_1 = 1;
    private static final int SCALE_2 = 2;
    private static final long LONG_7 = 7L;

    /**
     * Expected results of rounding. For example, 123.456789 gives 123.5 at precision 4 and 123.46
     * at scale 2, 42.56 gives 42.6 at scale 1, 1.235 gives 1.24 at scale 2, and 12.346 gives 12.35
     * at precision 5 with scale 2.
     */
    private static final String VALUE_123_5 = "123.5";
    private static final String VALUE_123_46 = "123.46";
    private static final String VALUE_42_56 = "42.56";
    private static final String VALUE_42_6 = "42.6";
    private static final String VALUE_42_5  = "42.5";
    private static final String VALUE_99_99  = "99.99";
    private static final String VALUE_7  = "7";
    private static final String VALUE_1_235 = "1.235";
    private static final String VALUE_1_24 = "1.24";
    private static final String VALUE_12_346   = "12.346";
    private static final String VALUE_12_35   = "12.35";

    private static final String TYPE_JAVA_BOOLEAN = "java.lang.Boolean";
    private static final String TYPE_JAVA_BYTE    = "java.lang.Byte";
    private static final String TYPE_JAVA_DOUBLE  = "java.lang.Double";
    private static final String TYPE_JAVA_FLOAT   = "java.lang.Float";
    private static final String TYPE_JAVA_LONG    = "java.lang.Long";
    private static final String TYPE_JAVA_SHORT   = "java.lang.Short";
    /**
     * Written in source form "byte[]", not the JVM class name "[B", because that is the spelling
     * the description type and the Avro java-class hint are compared against in these tests.
     */
    private static final String TYPE_BYTE_ARRAY   = "byte[]";

    /**
     * The date-only and date-time patterns. parseDateDataset and castDSField return java.sql.Date
     * for the first and Timestamp for the second.
     */
    private static final String PATTERN_YYYY_MM_DD      = "yyyy-MM-dd";
    private static final String PATTERN_TIMESTAMP = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_STR_2020_06_05 = "2020-06-05";
    private static final String TIMESTAMP_STR    = "2020-06-05 12:00:00";

    private static final String VALUE_42  = "42";
    private static final String VALUE_123 = "123";
    private static final String VALUE_TRUE  = "true";
    private static final String VALUE_HELLO = "hello";
    private static final String VALUE_A     = "A";
    private static final String VALUE_5     = "5";
    private static final String VALUE_10    = "10";
    private static final String VALUE_3_14  = "3.14";
    private static final String VALUE_2_71  = "2.71";

    private static final String FIELD_TEST = "f";

    /**
     * Too short to match dd-MM-yyyy. It is used to trigger the IllegalArgumentException path of
     * parseDate.
     */
    private static final String SHORT_DATE_STR = "12";



    /**
     * One SparkSession for the whole class. It is created once in setUpSpark and stopped in
     * tearDownSpark, so Dataset tests do not each pay the start-up cost.
     */
    private static SparkSession sparkSession;
    /**
     * String-typed description rebuilt before every test, so tests that call parseString,
     * parseByte and similar methods on it all start from the same settings.
     */
    private Component.SchemaFieldDescription fieldDescription;

    /**
     * Uses Kryo with registration not required, so classes that were never registered with Kryo
     * still serialize instead of failing the job. local[*] runs Spark in this JVM on all available
     * cores, and getOrCreate reuses an active session if one exists.
     */
    @BeforeClass
    public static void setUpSpark() {
        SparkConf conf = new SparkConf(true);
        conf.set("spark.serializer", "org.apache.spark.serializer.KryoSerializer");
        conf.set("spark.kryo.registrationRequired", "false");
        sparkSession = SparkSession.builder().appName("ComponentTest").master("local[*]")
                .config(conf).getOrCreate();
    }

    @AfterClass
    public static void tearDownSpark() {
        // Null when setUpSpark failed before the assignment. Skipping stop then lets the original
        // failure show instead of a NullPointerException.
        if (sparkSession != null) {
            sparkSession.stop();
        }
    }

    @Before
    public void setUp() {
        fieldDescription = ImmutableSchemaFieldDescription.builder()
                .name("testField")
                .type(TYPE_JAVA_STRING)
                .build();
    }

    /**
     * Changes the default time zone for the whole JVM, including Spark code running in it, and
     * returns the previous zone ID. Callers pass that ID to setOriginalTimeZone in a finally block
     * so later tests are not affected.
     */
    private static String setTimeZone(String timeZone) {
        String originalTimeZone = TimeZone.getDefault().getID();
        TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
        return originalTimeZone;
    }

    private static void setOriginalTimeZone(String originalTimeZone) {
        TimeZone.setDefault(TimeZone.getTimeZone(originalTimeZone));
    }

    /**
     * asString decodes the buffer's bytes as UTF-8 text. An ASCII word round-trips to the same
     * string.
     */
    @Test
    public void testConversionsAsStringByteBuffer() {
        ByteBuffer buffer = ByteBuffer.wrap(VALUE_HELLO.getBytes(StandardCharsets.UTF_8));
        String result = Component.Conversions.asString(buffer);
        Assert.assertEquals(VALUE_HELLO, result);
    }

    @Test
    public void testConversionsAsStringBytes() {
        byte[] bytes = "world".getBytes(StandardCharsets.UTF_8);
        String result = Component.Conversions.asString(bytes);
        Assert.assertEquals("world", result);
    }

    /**
     * Checks how each Spark SQL type maps to a Java class. Scalar types map to their boxed
     * classes, binary maps to byte[], a default decimal maps to BigDecimal, and the nested array,
     * map and struct types map to the interfaces List, Map and Row.
     */
    @Test
    public void testStructFieldToJavaType() {
        Assert.assertEquals(String.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.StringType, true)));
        Assert.assertEquals(Integer.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.IntegerType, true)));
        Assert.assertEquals(Long.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.LongType, true)));
        Assert.assertEquals(Double.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.DoubleType, true)));
        Assert.assertEquals(Boolean.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.BooleanType, true)));
        Assert.assertEquals(Timestamp.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.TimestampType, true)));
        Assert.assertEquals(Date.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.DateType, true)));
        Assert.assertEquals(Float.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.FloatType, true)));
        Assert.assertEquals(Short.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.ShortType, true)));
        Assert.assertEquals(Byte.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.ByteType, true)));
        Assert.assertEquals(byte[].class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.BinaryType, true)));
        Assert.assertEquals(BigDecimal.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, DataTypes.createDecimalType(), true)));
        ArrayType arrayType = new ArrayType(DataTypes.StringType, true);
        Assert.assertEquals(List.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, arrayType, true)));
        MapType mapType = new MapType(DataTypes.StringType, DataTypes.IntegerType, true);
        Assert.assertEquals(Map.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, mapType, true)));
        StructType structType = (new StructType()).add("nested", DataTypes.StringType);
        Assert.assertEquals(Row.class,
                Component.SchemaFieldDescription.structFieldToJavaType(
                        DataTypes.createStructField(FIELD_TEST, structType, true)));
    }

    /**
     * The description's own name and type are empty, so the result here is decided by each
     * StructField's data type. Numeric and boolean strings become boxed values, while Short and
     * Byte inputs come back as their decimal text.
     */
    @Test
    public void parseObjectStructFieldTest() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name("").type("").build();

        StructField intField = DataTypes.createStructField(FIELD_INT, DataTypes.IntegerType, true);
        StructField longField = DataTypes.createStructField("longField", DataTypes.LongType, true);
        StructField doubleField = DataTypes.createStructField("doubleField", DataTypes.DoubleType, true);
        StructField boolField = DataTypes.createStructField("boolField", DataTypes.BooleanType, true);
        StructField stringField = DataTypes.createStructField(FIELD_STR, DataTypes.StringType, true);
        StructField byteField = DataTypes.createStructField("byteField", DataTypes.ByteType, true);
        StructField shortField = DataTypes.createStructField("shortField", DataTypes.ShortType, true);
        StructField floatField = DataTypes.createStructField("floatField", DataTypes.FloatType, true);
        StructField tsField = DataTypes.createStructField("tsField", DataTypes.TimestampType, true);
        StructField dateField = DataTypes.createStructField(FIELD_DATE, DataTypes.DateType, true);
        StructField decimalField = DataTypes.createStructField(FIELD_DECIMAL, DataTypes.createDecimalType(), true);

        Assert.assertEquals(Integer.valueOf(123), c.parseObject(VALUE_123, intField));
        Assert.assertEquals(Long.valueOf(123L), c.parseObject(VALUE_123, longField));
        Assert.assertEquals("abc", c.parseObject("abc", stringField));
        Assert.assertEquals("123", c.parseObject(Short.valueOf((short) 123), shortField));
        Assert.assertEquals(Boolean.valueOf(true), c.parseObject(VALUE_TRUE, boolField));
        Assert.assertEquals(Double.valueOf(123.45), c.parseObject(VALUE_123_45, doubleField));
        Assert.assertEquals(Float.valueOf(1.5f), c.parseObject("1.5", floatField));
        Assert.assertEquals("10", c.parseObject(Byte.valueOf((byte) 10), byteField));

        // A java.util.Date sent to a timestamp or date struct field comes back as a String. Only
        // its year prefix is checked, so the assertion does not depend on the exact output format.
        java.util.Date utilDate = new java.util.Date(1710000000000L);
        Assert.assertTrue(((String) c.parseObject(utilDate, tsField)).startsWith("2024"));
        Assert.assertTrue(((String) c.parseObject(utilDate, dateField)).startsWith("2024"));

        // The double 42.5 is exactly representable in binary, so it converts to BigDecimal 42.5
        // with no trailing digits. Assert.assertEquals relies on BigDecimal.equals, which also
        // compares scale, so "42.50" would not match.
        Assert.assertEquals(new BigDecimal(VALUE_42_5), c.parseObject(VALUE_42_5, decimalField));
        Assert.assertEquals(new BigDecimal(VALUE_42_5), c.parseObject(42.5, decimalField));

        Assert.assertNull(c.parseObject(null, stringField));
        // assertSame shows that a String headed for a string field is returned as the same
        // instance, not as a copy.
        Assert.assertSame(VALUE_HELLO, c.parseObject(VALUE_HELLO, stringField));
    }

    /**
     * parseString maps null to null and any other value to its text. The Character 'a' gives "a"
     * and the Integer 123 gives "123".
     */
    @Test
    public void testParseStringWithNull() {
        Assertions.assertThat(fieldDescription.parseString(null)).isNull();
    }

    @Test
    public void testParseStringWithString() {
        Assertions.assertThat(fieldDescription.parseString(VALUE_TEST)).isEqualTo(VALUE_TEST);
    }

    @Test
    public void testParseStringWithCharacter() {
        Assertions.assertThat(fieldDescription.parseString('a')).isEqualTo("a");
    }

    @Test
    public void testParseStringWithInteger() {
        Assertions.assertThat(fieldDescription.parseString(123)).isEqualTo(VALUE_123);
    }

    /**
     * With no Avro hints, a Long epoch value becomes a plain java.util.Date holding the same
     * milliseconds.
     */
    @Test
    public void testParseDateFromLongToUtilDate() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_UTIL_DATE).build();
        Object result = desc.parseDate(TEST_EPOCH_MS, Collections.emptyList());
        Assertions.assertThat(result).isInstanceOf(java.util.Date.class);
        Assertions.assertThat(((java.util.Date) result).getTime()).isEqualTo(TEST_EPOCH_MS);
    }

    /**
     * A java.sql.Date hint makes parseDate return java.sql.Date. getTime still equals the input
     * milliseconds, so the value is not truncated to midnight.
     */
    @Test
    public void testParseDateFromLongToSqlDate() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_SQL_DATE).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_SQL_DATE));
        Object result = desc.parseDate(TEST_EPOCH_MS, fieldTypes);
        Assertions.assertThat(result).isInstanceOf(Date.class);
        Assertions.assertThat(((Date) result).getTime()).isEqualTo(TEST_EPOCH_MS);
    }

    /**
     * A Timestamp hint produces java.sql.Timestamp with unchanged milliseconds.
     */
    @Test
    public void testParseDateFromLongToSqlTimestamp() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_SQL_TIMESTAMP).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_SQL_TIMESTAMP));
        Object result = desc.parseDate(TEST_EPOCH_MS, fieldTypes);
        Assertions.assertThat(result).isInstanceOf(Timestamp.class);
        Assertions.assertThat(((Timestamp) result).getTime()).isEqualTo(TEST_EPOCH_MS);
    }

    /**
     * A string input is parsed with the description's pattern, then wrapped in the class named by
     * the hint.
     */
    @Test
    public void testParseDateFromStringToSqlDate() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_SQL_DATE).pattern(PATTERN_DD_MM_YYYY).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_SQL_DATE));
        Assertions.assertThat(desc.parseDate(DATE_11_02_2026, fieldTypes)).isInstanceOf(Date.class);
    }

    /**
     * Blank text such as a single space gives null instead of a parse error.
     */
    @Test
    public void testParseDateFromBlankStringToSqlDateIsNull() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_SQL_DATE).pattern(PATTERN_DD_MM_YYYY).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_SQL_DATE));
        Assertions.assertThat(desc.parseDate(" ", fieldTypes)).isNull();
    }

    /**
     * An existing java.util.Date is rewrapped as java.sql.Date or Timestamp according to the hint,
     * keeping the same instant.
     */
    @Test
    public void testParseDateFromDateToSqlDate() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_SQL_DATE).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_SQL_DATE));
        java.util.Date utilDate = new java.util.Date(TEST_EPOCH_MS);
        Object result = desc.parseDate(utilDate, fieldTypes);
        Assertions.assertThat(result).isInstanceOf(Date.class);
        Assertions.assertThat(((Date) result).getTime()).isEqualTo(utilDate.getTime());
    }

    @Test
    public void testParseDateFromDateToSqlTimestamp() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_SQL_TIMESTAMP).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_SQL_TIMESTAMP));
        java.util.Date utilDate = new java.util.Date(TEST_EPOCH_MS);
        Object result = desc.parseDate(utilDate, fieldTypes);
        Assertions.assertThat(result).isInstanceOf(Timestamp.class);
        Assertions.assertThat(((Timestamp) result).getTime()).isEqualTo(utilDate.getTime());
    }

    /**
     * Null input gives null before the pattern or hints are consulted.
     */
    @Test
    public void testParseDateNullReturnsNull() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_UTIL_DATE).pattern(PATTERN_DD_MM_YYYY).build();
        Assertions.assertThat(desc.parseDate(null, Collections.emptyList())).isNull();
    }

    /**
     * parseByte converts only numeric inputs. A String is returned as a String and is not parsed
     * here.
     */
    @Test
    public void testParseByteFromString() {
        Assertions.assertThat(fieldDescription.parseByte(VALUE_10)).isInstanceOf(String.class);
    }

    /**
     * An Integer narrows to the matching byte, so 10 gives (byte) 10.
     */
    @Test
    public void testParseByteFromInteger() {
        Assertions.assertThat(fieldDescription.parseByte(10)).isEqualTo((byte) 10);
    }

    @Test
    public void testParseByteFromNull() {
        Assertions.assertThat(fieldDescription.parseByte(null)).isNull();
    }

    /**
     * parseBigDecimal accepts numeric text or an existing BigDecimal and returns an equal
     * BigDecimal. Null stays null.
     */
    @Test
    public void testParseBigDecimalFromString() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).build();
        Assertions.assertThat(desc.parseBigDecimal(VALUE_123_45)).isInstanceOf(BigDecimal.class).isEqualTo(new BigDecimal(VALUE_123_45));
    }

    @Test
    public void testParseBigDecimalFromBigDecimal() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).build();
        BigDecimal input = new BigDecimal(VALUE_123_45);
        Assertions.assertThat(desc.parseBigDecimal(input)).isInstanceOf(BigDecimal.class).isEqualTo(input);
    }

    @Test
    public void testParseBigDecimalFromNull() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).build();
        Assertions.assertThat(desc.parseBigDecimal(null)).isNull();
    }

    /**
     * Scale 2 on 123 gives 123.00. Because BigDecimal.equals compares scale, this checks that the
     * scale really became 2, not just that the value is numerically equal.
     */
    @Test
    public void testParseBigDecimalWithScaleSet() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).isScaleSet(true).scale(SCALE_2).build();
        Assertions.assertThat(desc.parseBigDecimal(new BigDecimal(VALUE_123)))
            .isInstanceOf(BigDecimal.class).isEqualTo(new BigDecimal("123.00"));
    }

    /**
     * Precision 8 on 123456.789, which has 9 significant digits, drops one fraction digit and
     * gives 123456.79.
     */
    @Test
    public void testParseBigDecimalWithPrecisionSet() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).isPrecisionSet(true).precision(8).build();
        Assertions.assertThat(desc.parseBigDecimal(new BigDecimal("123456.789")))
            .isInstanceOf(BigDecimal.class).isEqualTo(new BigDecimal("123456.79"));
    }

    /**
     * With precision 5 and scale 2, 123.456789 gives 123.46, which has exactly 5 digits, so the
     * two limits agree on the result.
     */
    @Test
    public void testParseBigDecimalWithPrecisionAndScaleSet() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).isPrecisionSet(true).precision(PRECISION_5).isScaleSet(true).scale(SCALE_2).build();
        Assertions.assertThat(desc.parseBigDecimal(new BigDecimal(VALUE_123_456789)))
            .isInstanceOf(BigDecimal.class).isEqualTo(new BigDecimal(VALUE_123_46));
    }

    /**
     * parseShort narrows an Integer to short, as 100 gives (short) 100. A String passes through
     * unparsed, and null gives null.
     */
    @Test
    public void testParseShortFromInteger() {
        Assertions.assertThat(fieldDescription.parseShort(100)).isEqualTo((short) 100);
    }

    @Test
    public void testParseShortFromString() {
        Assertions.assertThat(fieldDescription.parseShort("50")).isInstanceOf(String.class);
    }

    @Test
    public void testParseShortFromNull() {
        Assertions.assertThat(fieldDescription.parseShort(null)).isNull();
    }

    /**
     * parseFloat narrows a Double to float, as 1.5 gives 1.5f. A String is left as a String, and
     * null stays null.
     */
    @Test
    public void testParseFloatFromDouble() {
        Assertions.assertThat(fieldDescription.parseFloat(1.5)).isEqualTo(1.5f);
    }

    @Test
    public void testParseFloatFromString() {
        Assertions.assertThat(fieldDescription.parseFloat("2.5")).isInstanceOf(String.class);
    }

    @Test
    public void testParseFloatFromNull() {
        Assertions.assertThat(fieldDescription.parseFloat(null)).isNull();
    }

    /**
     * parseLong widens an Integer to long, as 100 gives 100L. A String is left unparsed, and null
     * stays null.
     */
    @Test
    public void testParseLongFromInteger() {
        Assertions.assertThat(fieldDescription.parseLong(100)).isEqualTo(100L);
    }

    @Test
    public void testParseLongFromString() {
        Assertions.assertThat(fieldDescription.parseLong("50000")).isInstanceOf(String.class);
    }

    @Test
    public void testParseLongFromNull() {
        Assertions.assertThat(fieldDescription.parseLong(null)).isNull();
    }

    /**
     * With a Character hint, the Integer 65 is treated as a code point and gives 'A'.
     */
    @Test
    public void testParseCharacterToCharacterFromInteger() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_CHAR).type(TYPE_JAVA_CHARACTER).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_JAVA_CHARACTER));
        Assertions.assertThat(desc.parseCharacter(65, fieldTypes)).isEqualTo('A');
    }

    /**
     * With a String hint, the same Integer input comes back as text instead of a Character.
     */
    @Test
    public void testParseCharacterToStringFromInteger() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_CHAR).type(TYPE_JAVA_STRING).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_JAVA_STRING));
        Assertions.assertThat(desc.parseCharacter(65, fieldTypes)).isInstanceOf(String.class);
    }

    /**
     * A one-letter String with a Character hint gives that char.
     */
    @Test
    public void testParseCharacterFromString() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_CHAR).type(TYPE_JAVA_CHARACTER).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_JAVA_CHARACTER));
        Assertions.assertThat(desc.parseCharacter(VALUE_A, fieldTypes)).isEqualTo('A');
    }

    /**
     * The Avro field is a union of a Character-hinted string and null, while the description says
     * String. A Character input stays a Character and a String stays a String, so the input's own
     * class decides the output. Null gives null.
     */
    @Test
    public void testParseObjectCharacterValueIntoStringTypedFieldWithCharacterAvroClass() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_CHAR).type(TYPE_JAVA_STRING).build();
        Schema charSchema = avroSchemaWithClass(TYPE_JAVA_CHARACTER);
        Schema avroFieldSchema = Schema.createUnion(Arrays.asList(charSchema, Schema.create(Schema.Type.NULL)));
        Schema.Field avroField = new Schema.Field(FIELD_CHAR, avroFieldSchema, null, null);
        Assertions.assertThat(desc.parseObject('a', avroField)).isEqualTo('a');
        Assertions.assertThat(desc.parseObject('z', avroField)).isEqualTo('z');
        Assertions.assertThat(desc.parseObject("a", avroField)).isEqualTo("a");
        Assert.assertNull(desc.parseObject(null, avroField));
    }

    /**
     * With a byte[] hint, a byte array comes back with the same content.
     */
    @Test
    public void testParseByteBufferToByteArrayFromByteArray() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_BUFFER).type(TYPE_BYTE_BUFFER).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_BYTE_ARRAY));
        byte[] input = "test".getBytes(StandardCharsets.UTF_8);
        Assertions.assertThat(desc.parseByteBuffer(input, fieldTypes)).isEqualTo(input);
    }

    /**
     * With a byte[] hint, a String is encoded as UTF-8 bytes.
     */
    @Test
    public void testParseByteBufferToByteArrayFromString() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_BUFFER).type(TYPE_BYTE_BUFFER).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_BYTE_ARRAY));
        Object result = desc.parseByteBuffer("test", fieldTypes);
        Assertions.assertThat(result).isInstanceOf(byte[].class);
        Assertions.assertThat((byte[]) result).isEqualTo("test".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Without hints, byte input is wrapped in a ByteBuffer.
     */
    @Test
    public void testParseByteBufferToByteBufferFromByteArray() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_BUFFER).type(TYPE_BYTE_BUFFER).build();
        byte[] input = "test".getBytes(StandardCharsets.UTF_8);
        Assertions.assertThat(desc.parseByteBuffer(input, Collections.emptyList())).isInstanceOf(ByteBuffer.class);
    }

    /**
     * parse chooses its conversion from the description's type string and converts text to that
     * boxed type.
     */
    @Test
    public void testParseInteger() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_INT).type(TYPE_JAVA_INTEGER).build();
        Assertions.assertThat(desc.parse(VALUE_123)).isEqualTo(123);
    }

    @Test
    public void testParseString() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_STR).type(TYPE_JAVA_STRING).build();
        Assertions.assertThat(desc.parse(VALUE_TEST)).isEqualTo(VALUE_TEST);
    }

    /**
     * Blank input gives null even for a numeric type, so an empty column does not raise a
     * NumberFormatException.
     */
    @Test
    public void testParseBlank() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_INT).type(TYPE_JAVA_INTEGER).build();
        Assertions.assertThat(desc.parse("")).isNull();
    }

    /**
     * With trim enabled, surrounding spaces are removed before the value is returned, so "
     * testValue  " gives "testValue".
     */
    @Test
    public void testParseWithTrim() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_STR).type(TYPE_JAVA_STRING).trim(true).build();
        Assertions.assertThat(desc.parse("  testValue  ")).isEqualTo(VALUE_TEST);
    }

    @Test
    public void testParseBoolean() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name("boolField").type(TYPE_JAVA_BOOLEAN).build();
        Assertions.assertThat(desc.parse(VALUE_TRUE)).isEqualTo(true);
    }

    @Test
    public void testParseDouble() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name("dblField").type(TYPE_JAVA_DOUBLE).build();
        Assertions.assertThat(desc.parse(VALUE_123_45)).isEqualTo(123.45);
    }

    /**
     * For java.util.Date, parse uses the pattern, so a dd-MM-yyyy string yields a Date.
     */
    @Test
    public void testParseDate() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_UTIL_DATE).pattern(PATTERN_DD_MM_YYYY).build();
        Assertions.assertThat(desc.parse(DATE_11_02_2026)).isInstanceOf(java.util.Date.class);
    }

    @Test
    public void testParseDateWithValidDateString() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_UTIL_DATE).pattern(PATTERN_DD_MM_YYYY).build();
        Assertions.assertThat(desc.parseDate(DATE_11_02_2026)).isNotNull();
    }

    /**
     * Without a pattern, blank input still gives null instead of an error.
     */
    @Test
    public void testParseDateWithBlankString() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_UTIL_DATE).build();
        Assertions.assertThat(desc.parseDate("")).isNull();
    }

    /**
     * A year-first string does not fit dd-MM-yyyy. The test accepts any RuntimeException subtype.
     */
    @Test
    public void testParseDateWithInvalidFormat() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_UTIL_DATE).pattern(PATTERN_DD_MM_YYYY).build();
        Assertions.assertThatThrownBy(() -> desc.parseDate("2026-02-11")).isInstanceOf(RuntimeException.class);
    }

    /**
     * The pattern ends with the quoted literal '000Z', which the input lacks, yet the test expects
     * a non-null Date.
     */
    @Test
    public void testParseDateWithISOFormat() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_UTIL_DATE).pattern("yyyy-MM-dd'T'HH:mm:ss'000Z'").build();
        Assertions.assertThat(desc.parseDate("2026-02-11T15:55:36")).isNotNull();
    }

    /**
     * With useLocalTimezone set, only a non-null result is checked, because the exact instant
     * depends on the JVM's zone.
     */
    @Test
    public void testParseDateWithLocalTimezone() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DATE).type(TYPE_UTIL_DATE).pattern(PATTERN_DD_MM_YYYY).useLocalTimezone(true).build();
        Assertions.assertThat(desc.parseDate(DATE_11_02_2026)).isNotNull();
    }

    /**
     * The explicit zone decides the wall-clock text. The instant 12:00 UTC shows as 12:00 in UTC
     * and 14:00 in Europe/Paris, which is UTC+2 in June.
     */
    @Test
    public void testRenderFieldValueWithExplicitTimezone() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name("timestampField").type(TYPE_UTIL_DATE).pattern(PATTERN_TIMESTAMP).build();
        java.util.Date fixedDate = java.util.Date.from(Instant.parse("2020-06-05T12:00:00Z"));

        Assert.assertEquals(RENDERED_DATE_UTC, desc.renderFieldValue(fixedDate, "UTC"));
        Assert.assertEquals("2020-06-05 14:00:00", desc.renderFieldValue(fixedDate, TIMEZONE_EUROPE_PARIS));
    }

    /**
     * A null or blank zone falls back to the JVM default. The default is forced to UTC so the
     * expected text is the UTC rendering, and finally restores it even when an assertion fails.
     */
    @Test
    public void testRenderFieldValueWithBlankTimezoneFallsBackToDefault() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name("timestampField").type(TYPE_UTIL_DATE).pattern(PATTERN_TIMESTAMP).build();
        java.util.Date fixedDate = java.util.Date.from(Instant.parse("2020-06-05T12:00:00Z"));
        String originalTimeZone = setTimeZone("UTC");

        try {
            Assert.assertEquals(RENDERED_DATE_UTC, desc.renderFieldValue(fixedDate, null));
            Assert.assertEquals(RENDERED_DATE_UTC, desc.renderFieldValue(fixedDate, " "));
        } finally {
            setOriginalTimeZone(originalTimeZone);
        }
    }

    /**
     * Non-date values ignore the zone argument, so 123 renders as "123".
     */
    @Test
    public void testRenderFieldValueNonDateBranchUnchanged() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_INT).type(TYPE_JAVA_INTEGER).build();

        Assert.assertEquals(VALUE_123, desc.renderFieldValue(123, "Europe/Paris"));
    }

    /**
     * parseValueByType takes the target type as its third argument instead of reading the
     * description, and returns the converted value.
     */
    @Test
    public void testParseValueByTypeInteger() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_INT).type(TYPE_JAVA_INTEGER).build();
        Assertions.assertThat(desc.parseValueByType(VALUE_123, Collections.emptyList(), TYPE_JAVA_INTEGER)).isEqualTo(123);
    }

    @Test
    public void testParseValueByTypeString() {
        Assertions.assertThat(fieldDescription.parseValueByType("test", Collections.emptyList(), TYPE_JAVA_STRING)). isEqualTo("test");
    }

    @Test
    public void testParseValueByTypeBigDecimal() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).build();
        Assertions.assertThat(desc.parseValueByType(VALUE_123_45, Collections.emptyList(), TYPE_BIG_DECIMAL))
            .isInstanceOf(BigDecimal.class).isEqualTo(new BigDecimal(VALUE_123_45));
    }

    /**
     * For a type name it does not recognise, it returns the input unchanged.
     */
    @Test
    public void testParseValueByTypeUnsupported() {
        Assertions.assertThat(fieldDescription.parseValueByType("value", Collections.emptyList(), "unknown.Type")).isEqualTo("value");
    }

    /**
     * isJavaClass is true only when some hint's java-class property equals the given name. An
     * empty list gives false.
     */
    @Test
    public void testIsJavaClassMatches() {
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_SQL_DATE));
        Assertions.assertThat(Component.SchemaFieldDescription.isJavaClass(fieldTypes, TYPE_SQL_DATE)).isTrue();
    }

    @Test
    public void testIsJavaClassNotMatches() {
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_SQL_DATE));
        Assertions.assertThat(Component.SchemaFieldDescription.isJavaClass(fieldTypes, TYPE_SQL_TIMESTAMP)).isFalse();
    }

    @Test
    public void testIsJavaClassEmpty() {
        Assertions.assertThat(Component.SchemaFieldDescription.isJavaClass(Collections.emptyList(), TYPE_SQL_DATE)).isFalse();
    }

    /**
     * Builds a single-column DataFrame typed DecimalType(38, 18), so each value is stored with 18
     * fraction digits and the cast under test visibly reduces the scale. A null string becomes a
     * null cell, and the column name matches FIELD_AMOUNT so descriptions line up by name.
     */
    private Dataset<Row> createBigDecimalDataset(String... values) {
        StructType schema = new StructType().add(FIELD_AMOUNT, DataTypes.createDecimalType(38, 18));
        List<Row> rows = new ArrayList<Row>();
        for (String v : values) {
            rows.add(RowFactory.create(v == null ? null : new BigDecimal(v)));
        }
        return sparkSession.createDataFrame(rows, schema);
    }

    private Component.WithSchemaDescription createWithSchemaDescription(List<Component.SchemaFieldDescription> fields) {
        // The intersection cast makes the lambda serializable, so the component can be shipped if
        // Spark captures it in a task closure. The lambda supplies the field list that the
        // interface's default methods read.
        return (Component.WithSchemaDescription & Serializable) () -> fields;
    }

    /**
     * Sets both the is-set flags and the values, so castBigDecimal and parseBigDecimal honour the
     * precision and the scale.
     */
    private Component.SchemaFieldDescription bigDecimalField(int precision, int scale) {
        return ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL)
                .isPrecisionSet(true).precision(precision).isScaleSet(true).scale(scale).build();
    }

    /**
     * Precision 10 with scale 2 rounds 123.456789 to 123.46. isEqualByComparingTo ignores scale,
     * so the scale and precision are asserted separately.
     */
    @Test
    public void testCastBigDecimalBothPrecisionAndScaleSet() {
        Dataset<Row> input = createBigDecimalDataset(VALUE_123_456789);
        Component.WithSchemaDescription component = createWithSchemaDescription(
                Collections.singletonList(bigDecimalField(10, SCALE_2)));
        Dataset<Row> result = component.castBigDecimal(input);
        BigDecimal value = result.collectAsList().get(0).getDecimal(0);
        Assertions.assertThat(value).isEqualByComparingTo(new BigDecimal(VALUE_123_46));
        Assertions.assertThat(value.scale()).isEqualTo(SCALE_2);
        Assertions.assertThat(value.precision()).isLessThanOrEqualTo(10);
    }

    /**
     * With only precision set, the value ends with scale 0, so 123.456789 becomes 123.
     */
    @Test
    public void testCastBigDecimalOnlyPrecisionSet() {
        Dataset<Row> input = createBigDecimalDataset(VALUE_123_456789);
        Component.SchemaFieldDescription field = ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL)
                .isPrecisionSet(true).precision(10).build();
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.singletonList(field));
        BigDecimal value = component.castBigDecimal(input).collectAsList().get(0).getDecimal(0);
        Assertions.assertThat(value).isEqualByComparingTo(new BigDecimal("123"));
        Assertions.assertThat(value.scale()).isZero();
    }

    /**
     * With only scale 3 set, 123.456789 rounds to 123.457 and keeps scale 3.
     */
    @Test
    public void testCastBigDecimalOnlyScaleSet() {
        Dataset<Row> input = createBigDecimalDataset(VALUE_123_456789);
        Component.SchemaFieldDescription field = ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL)
                .isScaleSet(true).scale(3).build();
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.singletonList(field));
        BigDecimal value = component.castBigDecimal(input).collectAsList().get(0).getDecimal(0);
        Assertions.assertThat(value).isEqualByComparingTo(new BigDecimal("123.457"));
        Assertions.assertThat(value.scale()).isEqualTo(3);
    }

    /**
     * With neither set, the result matches the precision-only case: 123 with scale 0.
     */
    @Test
    public void testCastBigDecimalNothingSet() {
        Dataset<Row> input = createBigDecimalDataset(VALUE_123_456789);
        Component.SchemaFieldDescription field = ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL).build();
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.singletonList(field));
        BigDecimal value = component.castBigDecimal(input).collectAsList().get(0).getDecimal(0);
        Assertions.assertThat(value).isEqualByComparingTo(new BigDecimal("123"));
        Assertions.assertThat(value.scale()).isZero();
    }

    /**
     * Columns that are not decimal pass through unchanged.
     */
    @Test
    public void testCastBigDecimalNoBigDecimalFields() {
        StructType schema = new StructType().add("name", DataTypes.StringType);
        Dataset<Row> input = sparkSession.createDataFrame(Collections.<Row>singletonList(RowFactory.create(VALUE_HELLO)), schema);
        Component.SchemaFieldDescription field = ImmutableSchemaFieldDescription.builder().name("name").type(TYPE_JAVA_STRING).build();
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.singletonList(field));
        Assertions.assertThat(component.castBigDecimal(input).collectAsList().get(0).getString(0)).isEqualTo(VALUE_HELLO);
    }

    /**
     * Each column is cast with its own description. price 99.999 at scale 2 rounds up into the
     * integer part, giving 100.00. tax 7.5555 at scale 1 gives 7.6.
     */
    @Test
    public void testCastBigDecimalMultipleBigDecimalFields() {
        StructType multiSchema = new StructType()
            .add("price", DataTypes.createDecimalType(38, 18))
            .add("tax", DataTypes.createDecimalType(38, 18));
        Dataset<Row> input = sparkSession.createDataFrame(Collections.<Row>singletonList(
                RowFactory.create(new BigDecimal("99.999"), new BigDecimal("7.5555"))), multiSchema);
        Component.WithSchemaDescription component = createWithSchemaDescription(Arrays.asList(
            ImmutableSchemaFieldDescription.builder().name("price").type(TYPE_BIG_DECIMAL)
                .isPrecisionSet(true).precision(10).isScaleSet(true).scale(SCALE_2).build(),
            ImmutableSchemaFieldDescription.builder().name("tax").type(TYPE_BIG_DECIMAL)
                .isScaleSet(true).scale(SCALE_1).build()));
        Row row = component.castBigDecimal(input).collectAsList().get(0);
        Assertions.assertThat(row.getDecimal(0)).isEqualByComparingTo(new BigDecimal("100.00"));
        Assertions.assertThat(row.getDecimal(0).scale()).isEqualTo(SCALE_2);
        Assertions.assertThat(row.getDecimal(1)).isEqualByComparingTo(new BigDecimal("7.6"));
        Assertions.assertThat(row.getDecimal(1).scale()).isEqualTo(SCALE_1);
    }

    /**
     * Only the decimal column changes, with 50.123 at scale 1 giving 50.1. The string and integer
     * columns keep their values, types and positions.
     */
    @Test
    public void testCastBigDecimalMixedFieldTypes() {
        StructType mixedSchema = new StructType()
            .add("name", DataTypes.StringType)
            .add("amount", DataTypes.createDecimalType(38, 18))
            .add("count", DataTypes.IntegerType);
        Dataset<Row> input = sparkSession.createDataFrame(Collections.<Row>singletonList(
                RowFactory.create("item", new BigDecimal("50.123"), 10)), mixedSchema);
        Component.WithSchemaDescription component = createWithSchemaDescription(Arrays.asList(
            ImmutableSchemaFieldDescription.builder().name("name").type(TYPE_JAVA_STRING).build(),
            ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL)
                .isPrecisionSet(true).precision(10).isScaleSet(true).scale(SCALE_1).build(),
            ImmutableSchemaFieldDescription.builder().name("count").type(TYPE_JAVA_INTEGER).build()));
        Row row = component.castBigDecimal(input).collectAsList().get(0);
        Assertions.assertThat(row.getString(0)).isEqualTo("item");
        Assertions.assertThat(row.getDecimal(1)).isEqualByComparingTo(new BigDecimal("50.1"));
        Assertions.assertThat(row.getInt(2)).isEqualTo(10);
    }

    /**
     * A null decimal cell stays null after the cast.
     */
    @Test
    public void testCastBigDecimalWithNullValue() {
        Dataset<Row> input = createBigDecimalDataset((String) null);
        Component.SchemaFieldDescription field = ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL)
                .isPrecisionSet(true).precision(10).isScaleSet(true).scale(SCALE_2).isNullable(true).build();
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.singletonList(field));
        Assertions.assertThat(component.castBigDecimal(input).collectAsList().get(0).isNullAt(0)).isTrue();
    }

    /**
     * Each row is cast on its own: 1.111, 2.222 and 3.333 at scale 1 give 1.1, 2.2 and 3.3.
     */
    @Test
    public void testCastBigDecimalMultipleRows() {
        Dataset<Row> input = createBigDecimalDataset("1.111", "2.222", "3.333");
        Component.SchemaFieldDescription field = ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL)
                .isScaleSet(true).scale(SCALE_1).build();
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.singletonList(field));
        List<Row> rows = component.castBigDecimal(input).collectAsList();
        Assertions.assertThat(rows).hasSize(EXPECTED_THREE_ROWS);
        Assertions.assertThat(rows.get(0).getDecimal(0)).isEqualByComparingTo(new BigDecimal("1.1"));
        Assertions.assertThat(rows.get(1).getDecimal(0)).isEqualByComparingTo(new BigDecimal("2.2"));
        Assertions.assertThat(rows.get(2).getDecimal(0)).isEqualByComparingTo(new BigDecimal("3.3"));
    }

    /**
     * Nine integer digits plus eighteen fraction digits fit in (38, 18), so the value keeps every
     * digit and scale 18.
     */
    @Test
    public void testCastBigDecimalHighPrecisionAndScale() {
        Dataset<Row> input = createBigDecimalDataset("123456789.123456789");
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.singletonList(bigDecimalField(38, 18)));
        BigDecimal value = component.castBigDecimal(input).collectAsList().get(0).getDecimal(0);
        Assertions.assertThat(value.scale()).isEqualTo(18);
        Assertions.assertThat(value).isEqualByComparingTo(new BigDecimal("123456789.123456789"));
    }

    /**
     * Scale 0 rounds 99.99 to the nearest integer, 100.
     */
    @Test
    public void testCastBigDecimalScaleZero() {
        Dataset<Row> input = createBigDecimalDataset(VALUE_99_99);
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.singletonList(bigDecimalField(10, 0)));
        BigDecimal value = component.castBigDecimal(input).collectAsList().get(0).getDecimal(0);
        Assertions.assertThat(value).isEqualByComparingTo(new BigDecimal("100"));
        Assertions.assertThat(value.scale()).isZero();
    }

    /**
     * formatBigDecimalFields turns the decimal column into text. getString works because the
     * column is now a string column, and scale 2 gives "123.46".
     */
    @Test
    public void testFormatBigDecimalFieldsWithScaleSet() {
        Dataset<Row> input = sparkSession.createDataFrame(
                Collections.<Row>singletonList(RowFactory.create(new BigDecimal(VALUE_123_456789))),
                new StructType().add(FIELD_AMOUNT, DataTypes.createDecimalType(38, 18)));
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.<Component.SchemaFieldDescription>singletonList(
                ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL).isScaleSet(true).scale(SCALE_2).build()));
        Row row = component.formatBigDecimalFields(input, sparkSession).collectAsList().get(0);
        Assert.assertEquals(VALUE_123_46, row.getString(0));
    }

    /**
     * Without a scale, the stored 1.5000… loses its trailing zeros and renders as "1.5".
     */
    @Test
    public void testFormatBigDecimalFieldsWithoutScaleStripsTrailingZeros() {
        Dataset<Row> input = sparkSession.createDataFrame(
                Collections.<Row>singletonList(RowFactory.create(new BigDecimal("1.5000"))),
                new StructType().add(FIELD_AMOUNT, DataTypes.createDecimalType(38, 18)));
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.<Component.SchemaFieldDescription>singletonList(
                ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL).build()));
        Row row = component.formatBigDecimalFields(input, sparkSession).collectAsList().get(0);
        Assert.assertEquals("1.5", row.getString(0));
    }

    /**
     * A null decimal stays null in the string column instead of becoming text.
     */
    @Test
    public void testFormatBigDecimalFieldsWithNullValuePreserved() {
        Dataset<Row> input = sparkSession.createDataFrame(
                Collections.<Row>singletonList(RowFactory.create((BigDecimal) null)),
                new StructType().add(FIELD_AMOUNT, DataTypes.createDecimalType(38, 18), true));
        Component.WithSchemaDescription component = createWithSchemaDescription(Collections.<Component.SchemaFieldDescription>singletonList(
                ImmutableSchemaFieldDescription.builder().name(FIELD_AMOUNT).type(TYPE_BIG_DECIMAL).isScaleSet(true).scale(SCALE_2).build()));
        Row row = component.formatBigDecimalFields(input, sparkSession).collectAsList().get(0);
        Assert.assertTrue(row.isNullAt(0));
    }

    /**
     * The map is keyed by field name, so each description can be looked up by its column name.
     */
    @Test
    public void testGetSchemaFieldDescriptionsMapReturnsExpectedEntries() {
        Component.SchemaFieldDescription first = ImmutableSchemaFieldDescription.builder().name(FIELD_STR).type(TYPE_JAVA_STRING).build();
        Component.SchemaFieldDescription second = ImmutableSchemaFieldDescription.builder().name(FIELD_INT).type(TYPE_JAVA_INTEGER).build();
        Component.WithSchemaDescription component = createWithSchemaDescription(Arrays.asList(first, second));
        Map<String, Component.SchemaFieldDescription> fieldMap = component.getSchemaFieldDescriptionsMap();
        Assert.assertEquals(2L, fieldMap.size());
        Assert.assertEquals(TYPE_JAVA_STRING, fieldMap.get(FIELD_STR).type());
        Assert.assertEquals(TYPE_JAVA_INTEGER, fieldMap.get(FIELD_INT).type());
    }

    /**
     * asSparkDataType maps a Spark type class name to the matching DataTypes singleton.
     */
    @Test
    public void testAsSparkDataTypeIntegerType() {
        Assert.assertEquals(DataTypes.IntegerType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.IntegerType"));
    }

    @Test
    public void testAsSparkDataTypeLongType() {
        Assert.assertEquals(DataTypes.LongType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.LongType"));
    }

    @Test
    public void testAsSparkDataTypeDoubleType() {
        Assert.assertEquals(DataTypes.DoubleType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.DoubleType"));
    }

    @Test
    public void testAsSparkDataTypeFloatType() {
        Assert.assertEquals(DataTypes.FloatType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.FloatType"));
    }

    @Test
    public void testAsSparkDataTypeBooleanType() {
        Assert.assertEquals(DataTypes.BooleanType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.BooleanType"));
    }

    @Test
    public void testAsSparkDataTypeByteType() {
        Assert.assertEquals(DataTypes.ByteType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.ByteType"));
    }

    @Test
    public void testAsSparkDataTypeShortType() {
        Assert.assertEquals(DataTypes.ShortType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.ShortType"));
    }

    /**
     * The bare DecimalType name gives DecimalType(10, 0).
     */
    @Test
    public void testAsSparkDataTypeDecimalType() {
        Assert.assertEquals(DataTypes.createDecimalType(10, 0),
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.DecimalType"));
    }

    @Test
    public void testAsSparkDataTypeDateType() {
        Assert.assertEquals(DataTypes.DateType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.DateType"));
    }

    @Test
    public void testAsSparkDataTypeTimestampType() {
        Assert.assertEquals(DataTypes.TimestampType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.TimestampType"));
    }

    /**
     * The Java class name java.sql.Timestamp also maps to TimestampType.
     */
    @Test
    public void testAsSparkDataTypeTimestampFromJavaSql() {
        Assert.assertEquals(DataTypes.TimestampType,
                Component.Conversions.asSparkDataType(TYPE_SQL_TIMESTAMP));
    }

    @Test
    public void testAsSparkDataTypeBinaryType() {
        Assert.assertEquals(DataTypes.BinaryType,
                Component.Conversions.asSparkDataType("org.apache.spark.sql.types.BinaryType"));
    }

    /**
     * An unknown name, or an empty one, defaults to StringType.
     */
    @Test
    public void testAsSparkDataTypeDefaultStringType() {
        Assert.assertEquals(DataTypes.StringType,
                Component.Conversions.asSparkDataType("unknown.type"));
    }

    @Test
    public void testAsSparkDataTypeEmptyStringType() {
        Assert.assertEquals(DataTypes.StringType,
                Component.Conversions.asSparkDataType(""));
    }

    /**
     * Through parseObject, precision 4 trims 123.456789 to four significant digits, giving 123.5.
     */
    @Test
    public void parseObjectStructFieldBigDecimalStringAppliesPrecision() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL)
                .isPrecisionSet(true).precision(PRECISION_4).build();

        StructField decimalField = DataTypes.createStructField(FIELD_DECIMAL, DataTypes.createDecimalType(), true);

        BigDecimal result = (BigDecimal) c.parseObject(VALUE_123_456789, decimalField);

        Assert.assertEquals(new BigDecimal(VALUE_123_5), result);
    }

    /**
     * Scale 2 on the same text gives 123.46.
     */
    @Test
    public void parseObjectStructFieldBigDecimalStringAppliesScale() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL)
                .isScaleSet(true).scale(SCALE_2).build();

        StructField decimalField = DataTypes.createStructField(FIELD_DECIMAL, DataTypes.createDecimalType(), true);

        BigDecimal result = (BigDecimal) c.parseObject(VALUE_123_456789, decimalField);

        Assert.assertEquals(new BigDecimal(VALUE_123_46), result);
    }

    /**
     * The rounding also applies when the input is already a BigDecimal: 42.56 at scale 1 gives
     * 42.6.
     */
    @Test
    public void parseObjectStructFieldBigDecimalAlreadyBigDecimalAppliesScale() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL)
                .isScaleSet(true).scale(SCALE_1).build();

        StructField decimalField = DataTypes.createStructField(FIELD_DECIMAL, DataTypes.createDecimalType(), true);

        BigDecimal result = (BigDecimal) c.parseObject(new BigDecimal(VALUE_42_56), decimalField);

        Assert.assertEquals(new BigDecimal(VALUE_42_6), result);
    }

    /**
     * parseStructFieldBigDecimal parses numeric text into an equal BigDecimal.
     */
    @Test
    public void parseStructFieldBigDecimalFromString() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).build();

        Assert.assertEquals(new BigDecimal(VALUE_42_5), c.parseStructFieldBigDecimal(VALUE_42_5));
    }

    /**
     * With no precision or scale set, a BigDecimal input is returned as the same instance.
     */
    @Test
    public void parseStructFieldBigDecimalFromBigDecimalInstance() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).build();

        BigDecimal input = new BigDecimal(VALUE_99_99);

        Assert.assertSame(input, c.parseStructFieldBigDecimal(input));
    }

    /**
     * Other numbers go through their text form, so Long 7 gives BigDecimal 7 with scale 0.
     */
    @Test
    public void parseStructFieldBigDecimalFromOtherType() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).build();

        Assert.assertEquals(new BigDecimal(VALUE_7), c.parseStructFieldBigDecimal(Long.valueOf(LONG_7)));
    }

    @Test
    public void parseStructFieldBigDecimalNullReturnsNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL).build();

        Assert.assertNull(c.parseStructFieldBigDecimal(null));
    }

    /**
     * Scale 2 rounds 1.235 to 1.24.
     */
    @Test
    public void parseStructFieldBigDecimalAppliesPrecisionAndScale() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL)
                .isScaleSet(true).scale(SCALE_2).build();

        Assert.assertEquals(new BigDecimal(VALUE_1_24), c.parseStructFieldBigDecimal(VALUE_1_235));
    }

    /**
     * Null gives null even when a precision is configured.
     */
    @Test
    public void applyBigDecimalPrecisionAndScaleNullReturnsNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL)
                .isPrecisionSet(true).precision(PRECISION_5).build();

        Assert.assertNull(c.applyBigDecimalPrecisionAndScale(null));
    }

    /**
     * Precision 5 and scale 2 round 12.346 to 12.35.
     */
    @Test
    public void applyBigDecimalPrecisionAndScaleAppliesBoth() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL)
                .isPrecisionSet(true).precision(PRECISION_5).isScaleSet(true).scale(SCALE_2).build();

        Assert.assertEquals(new BigDecimal(VALUE_12_35), c.applyBigDecimalPrecisionAndScale(new BigDecimal(VALUE_12_346)));
    }


    /**
     * castDSField converts text for the Dataset path, choosing the boxed type from the
     * description. Blank or null input gives null.
     */
    @Test
    public void testCastDSFieldIntegerReturnsInteger() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_INTEGER).build();
        Assert.assertEquals(Integer.valueOf(42), c.castDSField(VALUE_42));
    }

    @Test
    public void testCastDSFieldIntegerBlankReturnsNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_INTEGER).build();
        Assert.assertNull(c.castDSField(""));
    }

    @Test
    public void testCastDSFieldLongReturnsLong() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type("java.lang.Long").build();
        Assert.assertEquals(Long.valueOf(123L), c.castDSField(VALUE_123));
    }

    @Test
    public void testCastDSFieldLongNullReturnsNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type("java.lang.Long").build();
        Assert.assertNull(c.castDSField(null));
    }

    @Test
    public void testCastDSFieldByteReturnsByte() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type("java.lang.Byte").build();
        Assert.assertEquals(Byte.valueOf((byte) 5), c.castDSField(VALUE_5));
    }

    @Test
    public void testCastDSFieldShortReturnsShort() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type("java.lang.Short").build();
        Assert.assertEquals(Short.valueOf((short) 10), c.castDSField(VALUE_10));
    }

    /**
     * Float and Double results are compared with a small delta because decimal text such as 3.14
     * has no exact binary value.
     */
    @Test
    public void testCastDSFieldFloatReturnsFloat() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type("java.lang.Float").build();
        Assert.assertEquals(3.14f, (Float) c.castDSField(VALUE_3_14), 0.001f);
    }

    @Test
    public void testCastDSFieldDoubleReturnsDouble() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_DOUBLE).build();
        Assert.assertEquals(2.71, (Double) c.castDSField(VALUE_2_71), 0.001);
    }

    @Test
    public void testCastDSFieldBigDecimalReturnsBigDecimal() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder()
            .name(FIELD_TEST).type(TYPE_BIG_DECIMAL).build();
        Assert.assertEquals(new BigDecimal(VALUE_99_99), c.castDSField(VALUE_99_99));
    }

    @Test
    public void testCastDSFieldBooleanTrueReturnsTrue() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_BOOLEAN).build();
        Assert.assertEquals(Boolean.TRUE, c.castDSField(VALUE_TRUE));
    }

    /**
     * For a Boolean marked not nullable, blank input gives FALSE instead of null.
     */
    @Test
    public void testCastDSFieldBooleanNonNullableBlankReturnsFalse() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_BOOLEAN).isNullable(false).build();
        Assert.assertEquals(Boolean.FALSE, c.castDSField(""));
    }

    /**
     * A Character type comes back as a one-letter String, not a Character.
     */
    @Test
    public void testCastDSFieldCharacterReturnsString() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_CHARACTER).build();
        Assert.assertEquals("A", c.castDSField("A"));
    }

    /**
     * Byte-typed descriptions turn text into a non-null value and keep null as null.
     */
    @Test
    public void testCastDSFieldByteBufferReturnsNonNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BYTE_BUFFER).build();
        Assert.assertNotNull(c.castDSField(VALUE_HELLO));
    }

    @Test
    public void testCastDSFieldByteBufferNullReturnsNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BYTE_BUFFER).build();
        Assert.assertNull(c.castDSField(null));
    }

    @Test
    public void testCastDSFieldByteArrayReturnsNonNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BYTE_ARRAY).build();
        Assert.assertNotNull(c.castDSField(VALUE_HELLO));
    }

    @Test
    public void testCastDSFieldStringReturnsString() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_STRING).build();
        Assert.assertEquals(VALUE_HELLO, c.castDSField(VALUE_HELLO));
    }

    /**
     * With trim set, surrounding spaces are removed before returning the String.
     */
    @Test
    public void testCastDSFieldTrimApplied() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_STRING).trim(true).build();
        Assert.assertEquals(VALUE_HELLO, c.castDSField("  hello  "));
    }

    /**
     * A date-only pattern yields java.sql.Date, and a date-time pattern with a Timestamp type
     * yields Timestamp.
     */
    @Test
    public void testCastDSFieldSqlDateReturnsSqlDate() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_SQL_DATE).pattern(PATTERN_YYYY_MM_DD).build();
        Object result = c.castDSField(DATE_STR_2020_06_05);
        Assert.assertTrue(result instanceof Date);
    }

    @Test
    public void testCastDSFieldTimestampReturnsTimestamp() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_SQL_TIMESTAMP).pattern(PATTERN_TIMESTAMP).build();
        Object result = c.castDSField(TIMESTAMP_STR);
        Assert.assertTrue(result instanceof Timestamp);
    }

    /**
     * A java.util.Date type with a date-only pattern also yields java.sql.Date on this path.
     */
    @Test
    public void testCastDSFieldUtilDateWithDatePatternReturnsSqlDate() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_UTIL_DATE).pattern(PATTERN_YYYY_MM_DD).build();
        Object result = c.castDSField(DATE_STR_2020_06_05);
        Assert.assertTrue(result instanceof Date);
    }


    /**
     * With advancedSeparator set, '.' thousands and ',' decimal are normalised before parsing, so
     * "1.234,56" gives 1234.56.
     */
    @Test
    public void testCastDSFieldAdvancedSeparator() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BIG_DECIMAL)
            .advancedSeparator(true).thousandsSeparator('.').decimalSeparator(',').build();
        Assert.assertEquals(new BigDecimal(VALUE_NORMALIZED_NUMBER), c.castDSField(VALUE_EU_NUMBER));
    }


    /**
     * castRDDField follows the same type dispatch for the RDD path. Blank text gives null, and
     * numeric text gives the boxed type.
     */
    @Test
    public void testCastRDDFieldIntegerReturnsInteger() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_INTEGER).build();
        Assert.assertEquals(Integer.valueOf(42), c.castRDDField(VALUE_42));
    }

    @Test
    public void testCastRDDFieldIntegerBlankReturnsNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_INTEGER).build();
        Assert.assertNull(c.castRDDField(""));
    }

    @Test
    public void testCastRDDFieldLongReturnsLong() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type("java.lang.Long").build();
        Assert.assertEquals(Long.valueOf(123L), c.castRDDField(VALUE_123));
    }

    @Test
    public void testCastRDDFieldDoubleReturnsDouble() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_DOUBLE).build();
        Assert.assertEquals(2.71, (Double) c.castRDDField(VALUE_2_71), 0.001);
    }

    @Test
    public void testCastRDDFieldFloatReturnsFloat() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type("java.lang.Float").build();
        Assert.assertEquals(3.14f, (Float) c.castRDDField(VALUE_3_14), 0.001f);
    }

    @Test
    public void testCastRDDFieldByteReturnsByte() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type("java.lang.Byte").build();
        Assert.assertEquals(Byte.valueOf((byte) 5), c.castRDDField(VALUE_5));
    }

    @Test
    public void testCastRDDFieldShortReturnsShort() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type("java.lang.Short").build();
        Assert.assertEquals(Short.valueOf((short) 10), c.castRDDField(VALUE_10));
    }

    @Test
    public void testCastRDDFieldBigDecimalReturnsBigDecimal() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BIG_DECIMAL).build();
        Assert.assertEquals(new BigDecimal(VALUE_99_99), c.castRDDField(VALUE_99_99));
    }

    @Test
    public void testCastRDDFieldBooleanReturnsBoolean() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_BOOLEAN).build();
        Assert.assertEquals(Boolean.TRUE, c.castRDDField(VALUE_TRUE));
    }

    @Test
    public void testCastRDDFieldByteBufferReturnsNonNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BYTE_BUFFER).build();
        Assert.assertNotNull(c.castRDDField(VALUE_HELLO));
    }

    @Test
    public void testCastRDDFieldStringReturnsString() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_STRING).build();
        Assert.assertEquals(VALUE_HELLO, c.castRDDField(VALUE_HELLO));
    }

    /**
     * Character and date inputs are only checked for a non-null result here.
     */
    @Test
    public void testCastRDDFieldCharacterReturnsNonNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_CHARACTER).build();
        Assert.assertNotNull(c.castRDDField("A"));
    }

    @Test
    public void testCastRDDFieldDateReturnsDate() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_UTIL_DATE).pattern(PATTERN_YYYY_MM_DD).build();
        Assert.assertNotNull(c.castRDDField(DATE_STR_2020_06_05));
    }


    /**
     * parseDateDataset returns null for null input.
     */
    @Test
    public void testParseDateDatasetNullReturnsNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_UTIL_DATE).pattern(PATTERN_YYYY_MM_DD).build();
        Assert.assertNull(c.parseDateDataset(null));
    }

    /**
     * The pattern decides the class: a date-only pattern gives java.sql.Date and a date-time
     * pattern gives Timestamp.
     */
    @Test
    public void testParseDateDatasetDatePatternReturnsSqlDate() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_UTIL_DATE).pattern(PATTERN_YYYY_MM_DD).build();
        Object result = c.parseDateDataset(DATE_STR_2020_06_05);
        Assert.assertTrue(result instanceof Date);
    }

    @Test
    public void testParseDateDatasetTimestampPatternReturnsTimestamp() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_UTIL_DATE).pattern(PATTERN_TIMESTAMP).build();
        Object result = c.parseDateDataset(TIMESTAMP_STR);
        Assert.assertTrue(result instanceof Timestamp);
    }

    /**
     * useGlobalTimestamp forces a Timestamp even for a date-only pattern.
     */
    @Test
    public void testParseDateDatasetUseGlobalTimestampReturnsTimestamp() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_UTIL_DATE).pattern(PATTERN_YYYY_MM_DD).useGlobalTimestamp(true).build();
        Object result = c.parseDateDataset(DATE_STR_2020_06_05);
        Assert.assertTrue(result instanceof Timestamp);
    }


    /**
     * parseTimestampDataset returns null for null input and otherwise parses the text into a
     * Timestamp.
     */
    @Test
    public void testParseTimestampDatasetNullReturnsNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_SQL_TIMESTAMP).pattern(PATTERN_TIMESTAMP).build();
        Assert.assertNull(c.parseTimestampDataset(null));
    }

    @Test
    public void testParseTimestampDatasetReturnsTimestamp() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_SQL_TIMESTAMP).pattern(PATTERN_TIMESTAMP).build();
        Object result = c.parseTimestampDataset(TIMESTAMP_STR);
        Assert.assertTrue(result instanceof Timestamp);
    }


    /**
     * Thousands separators are removed and the decimal separator becomes '.', so "1.234,56" gives
     * "1234.56".
     */
    @Test
    public void testParseNumberWithSeparatorsEUFormat() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BIG_DECIMAL).build();
        Assert.assertEquals(VALUE_NORMALIZED_NUMBER, c.parseNumberWithSeparators(VALUE_EU_NUMBER, Character.valueOf('.'), Character.valueOf(',')));
    }

    /**
     * When both separators are the same character, every occurrence becomes '.', so "1,234,56"
     * gives "1.234.56" with nothing removed.
     */
    @Test
    public void testParseNumberWithSeparatorsSameSeparatorCharacter() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BIG_DECIMAL).build();
        Assert.assertEquals("1.234.56", c.parseNumberWithSeparators("1,234,56", Character.valueOf(','), Character.valueOf(',')));
    }

    /**
     * Null gives null, and blank text is returned exactly as given, spaces included.
     */
    @Test
    public void testParseNumberWithSeparatorsNullAndBlankValues() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BIG_DECIMAL).build();
        Assert.assertNull(c.parseNumberWithSeparators(null, '.', ','));
        Assert.assertEquals("   ", c.parseNumberWithSeparators("   ", Character.valueOf('.'), Character.valueOf(',')));
    }


    /**
     * The one-argument parseByteBuffer wraps text into a non-null value and keeps null as null.
     */
    @Test
    public void testParseByteBufferNonNullReturnsNonNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BYTE_BUFFER).build();
        Assert.assertNotNull(c.parseByteBuffer(VALUE_HELLO));
    }

    @Test
    public void testParseByteBufferNullReturnsNull() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BYTE_BUFFER).build();
        Assert.assertNull(c.parseByteBuffer(null));
    }

    /**
     * With a byte[] hint, a ByteBuffer input is unwrapped to an array with the same bytes.
     */
    @Test
    public void testParseByteBufferToByteArrayFromByteBufferInput() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder().name(FIELD_BUFFER).type(TYPE_BYTE_BUFFER).build();
        List<Schema> fieldTypes = Collections.singletonList(avroSchemaWithClass(TYPE_BYTE_ARRAY));
        Object result = desc.parseByteBuffer(ByteBuffer.wrap("abc".getBytes(StandardCharsets.UTF_8)), fieldTypes);

        Assertions.assertThat(result).isInstanceOf(byte[].class);
        Assertions.assertThat((byte[]) result).isEqualTo("abc".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Without a Character hint, 65 becomes the text "65" and is not treated as a code point.
     */
    @Test
    public void testParseCharacterFallbackFromIntegerToStringWhenNoJavaClass() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_CHAR).type(TYPE_JAVA_CHARACTER).build();
        Object result = c.parseCharacter(65, Collections.emptyList());
        Assert.assertEquals("65", result);
    }


    /**
     * Byte arrays and ByteBuffers render as their UTF-8 decoded text, whatever the description
     * type.
     */
    @Test
    public void testRenderFieldValueWithByteArrayNormalization() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_BYTE_ARRAY).build();
        String rendered = c.renderFieldValue(VALUE_HELLO.getBytes(StandardCharsets.UTF_8));
        Assert.assertEquals(VALUE_HELLO, rendered);
    }

    @Test
    public void testRenderFieldValueWithByteBufferNormalization() {
        Component.SchemaFieldDescription c = ImmutableSchemaFieldDescription.builder().name(FIELD_TEST).type(TYPE_JAVA_STRING).build();
        String rendered = c.renderFieldValue(ByteBuffer.wrap(VALUE_HELLO.getBytes(StandardCharsets.UTF_8)));
        Assert.assertEquals(VALUE_HELLO, rendered);
    }

    /**
     * With a bucket named, both the URI and the prefix come from s3UriExtractedFromPath. The
     * SparkContext is shared by all tests, so finally puts back the previous default URI and then
     * calls FileSystem.get for the restored configuration.
     */
    @Test
    public void testSetUriPrefixS3BucketSpecified() throws Exception {
        JavaSparkContext context = JavaSparkContext.fromSparkContext(sparkSession.sparkContext());
        URI previousUri = FileSystem.getDefaultUri(context.hadoopConfiguration());

        try {
            Component.WithUriBuildPrefix component = new Component.WithUriBuildPrefix() {
                    public boolean isS3StorageWithBucketNameSpecified() { return true; }
                    public String s3UriExtractedFromPath() { return FILE_URI_PREFIX; }
                };

            Tuple2<URI, String> result = component.setUriPrefix(context, sparkSession, OUTPUT_FOLDER_NAME);

            Assert.assertEquals(FILE_URI_PREFIX, result._1().toString());
            Assert.assertEquals(FILE_URI_PREFIX, result._2());
        } finally {
            FileSystem.setDefaultUri(context.hadoopConfiguration(), previousUri);

            FileSystem.get(context.hadoopConfiguration());
        }
    }

    /**
     * The folder already carries its own scheme, so the prefix is empty while the URI still comes
     * from the S3 extract.
     */
    @Test
    public void testSetUriPrefixFolderWithSchemeReturnsEmptyPrefix() throws Exception {
        JavaSparkContext context = JavaSparkContext.fromSparkContext(sparkSession.sparkContext());

        URI previousUri = FileSystem.getDefaultUri(context.hadoopConfiguration());

        try {
            Component.WithUriBuildPrefix component = new Component.WithUriBuildPrefix() {
                    public boolean isS3StorageWithBucketNameSpecified() { return true; }
                    public String s3UriExtractedFromPath() { return FILE_URI_PREFIX; }
                };

            Tuple2<URI, String> result = component.setUriPrefix(context, sparkSession, "s3a://bucket/output");

            Assert.assertEquals(FILE_URI_PREFIX, result._1().toString());
            Assert.assertEquals("", result._2());
        } finally {
            FileSystem.setDefaultUri(context.hadoopConfiguration(), previousUri);

            FileSystem.get(context.hadoopConfiguration());
        }
    }

    /**
     * With HDFS storage and useCDPKnox, both parts of the result equal the default URI already in
     * force, and the value from uriPrefixHadoopConf is not used.
     */
    @Test
    public void testSetUriPrefixHdfsWithCDPKnoxUsesCurrentDefaultUri() throws Exception {
        JavaSparkContext context = JavaSparkContext.fromSparkContext(sparkSession.sparkContext());
        URI previousUri = FileSystem.getDefaultUri(context.hadoopConfiguration());

        try {
            Component.WithUriBuildPrefix component = new Component.WithUriBuildPrefix() {
                @Override
                public boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration() {
                    return true;
                }

                @Override
                public String uriPrefixHadoopConf() {
                    return HDFS_IGNORED_VALUE;
                }

                @Override
                public boolean isHdfsStorageClass() {
                    return true;
                }

                @Override
                public boolean useCDPKnox() {
                    return true;
                }
            };

            Tuple2<URI, String> result = component.setUriPrefix(context, sparkSession, OUTPUT_FOLDER_NAME);

            Assert.assertEquals(previousUri.toString(), result._1().toString());
            Assert.assertEquals(previousUri.toString(), result._2());
        } finally {
            FileSystem.setDefaultUri(context.hadoopConfiguration(), previousUri);
            FileSystem.get(context.hadoopConfiguration());
        }
    }

    @Test
    public void testSetUriPrefixHdfsWithSparkDefaultFsConfig() throws Exception {
        JavaSparkContext context = JavaSparkContext.fromSparkContext(sparkSession.sparkContext());
        URI previousUri = FileSystem.getDefaultUri(context.hadoopConfiguration());
        String previousDefaultFs = context.hadoopConfiguration().get(SPARK_HADOOP_DEFAULT_FS_KEY);

        try {
            context.hadoopConfiguration().set(SPARK_HADOOP_DEFAULT_FS_KEY, FILE_URI_PREFIX);

            Component.WithUriBuildPrefix component = new Component.WithUriBuildPrefix() {
                @Override
                public boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration() {
                    return true;
                }

                @Override
                public String uriPrefixHadoopConf() {
                    return HDFS_IGNORED_VALUE;
                }

                @Override
                public boolean isHdfsStorageClass() {
                    return true;
                }

                @Override
                public boolean isSetHadoopConf() {
                    return true;
                }
            };

            Tuple2<URI, String> result = component.setUriPrefix(context, sparkSession, OUTPUT_FOLDER_NAME);

            Assert.assertEquals(FILE_URI_PREFIX, result._1().toString());
            Assert.assertEquals(FILE_URI_PREFIX, result._2());
        } finally {
            if (previousDefaultFs == null) {
                context.hadoopConfiguration().unset(SPARK_HADOOP_DEFAULT_FS_KEY);
            } else {
                context.hadoopConfiguration().set(SPARK_HADOOP_DEFAULT_FS_KEY, previousDefaultFs);
            }

            FileSystem.setDefaultUri(context.hadoopConfiguration(), previousUri);
            FileSystem.get(context.hadoopConfiguration());
        }
    }

    /**
     * The manager is a shared singleton, and nothing here unregisters the two captors. assertSame
     * shows that publish hands the same SparkConf object to every registered component.
     */
    @Test
    public void testSparkConfigurationAwareComponentsManagerPublishesToRegisteredComponents() {
        Component.SparkConfigurationAwareComponentsManager manager = Component.SparkConfigurationAwareComponentsManager.getInstance();
        CapturingSparkAware first = new CapturingSparkAware();
        CapturingSparkAware second = new CapturingSparkAware();
        SparkConf conf = new SparkConf(false).setAppName("coverage-test");

        manager.register(first);
        manager.register(second);
        manager.publish(conf);

        Assert.assertSame(conf, first.pushedConf);
        Assert.assertSame(conf, second.pushedConf);
    }

    /**
     * Two calls to getInstance on this thread return the same manager.
     */
    @Test
    public void testSparkConfigurationAwareComponentsManagerSingletonPerThread() {
        Component.SparkConfigurationAwareComponentsManager first = Component.SparkConfigurationAwareComponentsManager.getInstance();
        Component.SparkConfigurationAwareComponentsManager second = Component.SparkConfigurationAwareComponentsManager.getInstance();

        Assert.assertSame(first, second);
    }

    /**
     * toString formats the date with the given pattern. The test expects "09-03-2024" for this
     * instant.
     */
    @Test
    public void testPatternFormattedSqlDateWithCustomPattern() {
        Component.PatternFormattedSqlDate date = new Component.PatternFormattedSqlDate(1710000000000L, PATTERN_DD_MM_YYYY);
        Assert.assertEquals("09-03-2024", date.toString());
    }

    /**
     * A blank pattern gives the same "09-03-2024" text as dd-MM-yyyy.
     */
    @Test
    public void testPatternFormattedSqlDateWithBlankPatternUsesDefault() {
        Component.PatternFormattedSqlDate date = new Component.PatternFormattedSqlDate(1710000000000L, "  ");
        Assert.assertEquals("09-03-2024", date.toString());
    }

    /**
     * The lambda supplies the session that getLocalTimeZone reads. Because the key is set on the
     * shared session, finally restores the previous value, or unsets the key when there was none.
     */
    @Test
    public void testGetLocalTimeZoneReadsSparkConfigWhenPresent() {
        String previous = sparkSession.conf().get(STUDIO_TIMEZONE_CONF_KEY, null);
        sparkSession.conf().set(STUDIO_TIMEZONE_CONF_KEY, TIMEZONE_EUROPE_PARIS);
        try {
            Component.WithSparkSessionConf component = () -> sparkSession;
            Assert.assertEquals(TIMEZONE_EUROPE_PARIS, component.getLocalTimeZone());
        } finally {
            if (previous == null) {
                sparkSession.conf().unset(STUDIO_TIMEZONE_CONF_KEY);
            } else {
                sparkSession.conf().set(STUDIO_TIMEZONE_CONF_KEY, previous);
            }
        }
    }

    /**
     * With the key unset and the JVM zone forced to UTC, the fallback returns "UTC". finally puts
     * back the conf entry only if one existed, then restores the zone.
     */
    @Test
    public void testGetLocalTimeZoneFallsBackToJvmDefault() {
        String previousConfig = sparkSession.conf().get(STUDIO_TIMEZONE_CONF_KEY, null);
        String previousTz = setTimeZone("UTC");
        try {
            sparkSession.conf().unset(STUDIO_TIMEZONE_CONF_KEY);
            Component.WithSparkSessionConf component = () -> sparkSession;
            Assert.assertEquals("UTC", component.getLocalTimeZone());
        } finally {
            if (previousConfig != null) {
                sparkSession.conf().set(STUDIO_TIMEZONE_CONF_KEY, previousConfig);
            }
            setOriginalTimeZone(previousTz);
        }
    }

    /**
     * With advancedSeparator, each numeric type first normalises '.' thousands and ',' decimal.
     * "1.234" gives 1234 for Integer, Long and Short, and "1.234,5" gives 1234.5 for Float.
     */
    @Test
    public void testParseValueByTypeAdvancedSeparatorForInteger() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_INT).type(TYPE_JAVA_INTEGER)
                .advancedSeparator(true).thousandsSeparator('.').decimalSeparator(',').build();
        Assert.assertEquals(Integer.valueOf(1234), desc.parseValueByType(VALUE_EU_INTEGER, Collections.emptyList(), TYPE_JAVA_INTEGER));
    }

    @Test
    public void testParseValueByTypeAdvancedSeparatorForLong() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name("longField").type(TYPE_JAVA_LONG)
                .advancedSeparator(true).thousandsSeparator('.').decimalSeparator(',').build();
        Assert.assertEquals(Long.valueOf(1234L), desc.parseValueByType(VALUE_EU_INTEGER, Collections.emptyList(), TYPE_JAVA_LONG));
    }

    @Test
    public void testParseValueByTypeAdvancedSeparatorForDouble() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name("doubleField").type(TYPE_JAVA_DOUBLE)
                .advancedSeparator(true).thousandsSeparator('.').decimalSeparator(',').build();
        Assert.assertEquals(1234.56d, (Double) desc.parseValueByType(VALUE_EU_NUMBER, Collections.emptyList(), TYPE_JAVA_DOUBLE), 0.001d);
    }

    @Test
    public void testParseValueByTypeAdvancedSeparatorForFloat() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name("floatField").type(TYPE_JAVA_FLOAT)
                .advancedSeparator(true).thousandsSeparator('.').decimalSeparator(',').build();
        Assert.assertEquals(1234.5f, (Float) desc.parseValueByType("1.234,5", Collections.emptyList(), TYPE_JAVA_FLOAT), 0.001f);
    }

    @Test
    public void testParseValueByTypeAdvancedSeparatorForShort() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name("shortField").type(TYPE_JAVA_SHORT)
                .advancedSeparator(true).thousandsSeparator('.').decimalSeparator(',').build();
        Assert.assertEquals(Short.valueOf((short) 1234), desc.parseValueByType(VALUE_EU_INTEGER, Collections.emptyList(), TYPE_JAVA_SHORT));
    }

    @Test
    public void testParseValueByTypeAdvancedSeparatorForBigDecimal() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL)
                .advancedSeparator(true).thousandsSeparator('.').decimalSeparator(',').build();
        Assert.assertEquals(new BigDecimal(VALUE_NORMALIZED_NUMBER), desc.parseValueByType(VALUE_EU_NUMBER, Collections.emptyList(), TYPE_BIG_DECIMAL));
    }

    /**
     * A pattern wrapped in double quotes still counts as the basic date pattern.
     */
    @Test
    public void testIsBasicDatePatternWithQuotedPattern() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DATE).type(TYPE_UTIL_DATE).pattern("\"" + PATTERN_YYYY_MM_DD + "\"").build();
        Assert.assertTrue(Component.SchemaFieldDescription.isBasicDatePattern(desc));
    }

    /**
     * "yyyyMMddHH" is not a basic date pattern.
     */
    @Test
    public void testIsBasicDatePatternWithNonBasicPatternReturnsFalse() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
                .name(FIELD_DATE).type(TYPE_UTIL_DATE).pattern("yyyyMMddHH").build();
        Assertions.assertThat(Component.SchemaFieldDescription.isBasicDatePattern(desc)).isFalse();
    }

    /**
     * Empty anonymous implementations, so only the interface default methods run. Folder and field
     * separator default to empty, and the row separator defaults to a newline.
     */
    @Test
    public void testDefaultOutputTextLayoutConfigurationValues() {
        Component.WithOutputTextLayoutConfiguration config = new Component.WithOutputTextLayoutConfiguration() {};
        Assert.assertEquals("", config.folder());
        Assert.assertEquals("\n", config.rowSeparator());
        Assert.assertEquals("", config.fieldSeparator());
    }

    /**
     * Compression defaults to off with "gzip" as the codec, and encoding defaults to UTF-8 without
     * custom encoding.
     */
    @Test
    public void testDefaultCompressionConfigurationValues() {
        Component.WithCompressionConfiguration config = new Component.WithCompressionConfiguration() {};
        Assertions.assertThat(config.compress()).isFalse();
        Assert.assertEquals("gzip", config.compression());
        Assert.assertEquals("UTF-8", config.encoding());
        Assertions.assertThat(config.isCustomEncoding()).isFalse();
    }

    /**
     * Advanced separators default to off, with ',' for thousands and '.' for decimals.
     */
    @Test
    public void testDefaultNumericSeparatorConfigurationValues() {
        Component.WithNumericSeparatorConfiguration config = new Component.WithNumericSeparatorConfiguration() {};
        Assertions.assertThat(config.useAdvanceSeparator()).isFalse();
        Assert.assertEquals(",", config.thousandsSeparator());
        Assert.assertEquals(".", config.decimalSeparator());
    }

    /**
     * The remaining configuration interfaces also default to false flags and empty strings.
     */
    @Test
    public void testDefaultHeaderConfigurationValues() {
        Component.WithHeaderConfiguration config = new Component.WithHeaderConfiguration() {};
        Assertions.assertThat(config.includeHeader()).isFalse();
        Assert.assertEquals("", config.header());
    }

    @Test
    public void testDefaultLocalTimezoneConfigurationValue() {
        Component.WithLocalTimezoneConfiguration config = new Component.WithLocalTimezoneConfiguration() {};
        Assertions.assertThat(config.useLocalTimeZone()).isFalse();
    }

    @Test
    public void testDefaultMergeConfigurationValues() {
        Component.WithMergeConfiguration config = new Component.WithMergeConfiguration() {};
        Assertions.assertThat(config.mergeResultToSingleFile()).isFalse();
        Assertions.assertThat(config.removeSourceDirectory()).isFalse();
        Assertions.assertThat(config.overwriteTargetFile()).isFalse();
        Assert.assertEquals("", config.mergeFilePath());
    }

    /**
     * normalizeRawFieldValue decodes byte arrays and buffers as UTF-8 text and turns other values
     * into their text.
     */
    @Test
    public void testConversionsNormalizeRawFieldValue() {
        byte[] bytes = VALUE_HELLO.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);

        Assert.assertEquals(VALUE_HELLO, Component.Conversions.normalizeRawFieldValue(bytes));
        Assert.assertEquals(VALUE_HELLO, Component.Conversions.normalizeRawFieldValue(buffer));
        Assert.assertEquals(VALUE_42, Component.Conversions.normalizeRawFieldValue(42));
    }

    /**
     * renderTypedValue works the same way but maps null to "" instead of null.
     */
    @Test
    public void testConversionsRenderTypedValue() {
        byte[] bytes = VALUE_HELLO.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);

        Assert.assertEquals("", Component.Conversions.renderTypedValue(null));
        Assert.assertEquals(VALUE_HELLO, Component.Conversions.renderTypedValue(bytes));
        Assert.assertEquals(VALUE_HELLO, Component.Conversions.renderTypedValue(buffer));
        Assert.assertEquals(VALUE_42, Component.Conversions.renderTypedValue(42));
    }

    /**
     * The no-argument and 0L constructors give equal objects with the same hash code, both
     * rendered "1970-01-01".
     */
    @Test
    public void testPatternFormattedSqlDateDefaultAndEpochConstructors() {
        Component.PatternFormattedSqlDate defaultDate = new Component.PatternFormattedSqlDate();
        Component.PatternFormattedSqlDate epochDate = new Component.PatternFormattedSqlDate(0L);

        Assertions.assertThat(defaultDate).hasToString("1970-01-01");
        Assertions.assertThat(epochDate).hasToString("1970-01-01");
        Assertions.assertThat(defaultDate).isEqualTo(epochDate).hasSameHashCodeAs(epochDate);
    }


    /**
     * getOutputRowStruct maps each description to its Spark type, including DecimalType(8, 2) from
     * precision 8 and scale 2, and keeps nullability. getStringTypedOutputRowStruct keeps the same
     * field names but makes every field StringType.
     */
    @Test
    public void testGetOutputRowStructAndStringTypedOutputRowStruct() {
        List<Component.SchemaFieldDescription> fields = Arrays.asList(
            ImmutableSchemaFieldDescription.builder().name(FIELD_INT).type(TYPE_JAVA_INTEGER).isNullable(false).build(),
            ImmutableSchemaFieldDescription.builder().name(FIELD_STR).type(TYPE_JAVA_STRING).isNullable(true).build(),
            ImmutableSchemaFieldDescription.builder().name(FIELD_DECIMAL).type(TYPE_BIG_DECIMAL)
                .isPrecisionSet(true).precision(8)
                .isScaleSet(true).scale(SCALE_2).isNullable(true).build());

        Component.WithSchemaDescription component = createWithSchemaDescription(fields);

        StructType typedStruct = component.getOutputRowStruct();
        StructType stringStruct = component.getStringTypedOutputRowStruct();

        Assert.assertEquals(3L, typedStruct.fields().length);
        Assert.assertEquals(DataTypes.IntegerType, typedStruct.apply(FIELD_INT).dataType());
        Assert.assertEquals(DataTypes.StringType, typedStruct.apply(FIELD_STR).dataType());
        Assert.assertEquals(DataTypes.createDecimalType(8, SCALE_2), typedStruct.apply(FIELD_DECIMAL).dataType());
        Assertions.assertThat(typedStruct.apply(FIELD_INT).nullable()).isFalse();

        Assert.assertEquals(3L, stringStruct.fields().length);
        Assert.assertEquals(DataTypes.StringType, stringStruct.apply(FIELD_INT).dataType());
        Assert.assertEquals(DataTypes.StringType, stringStruct.apply(FIELD_STR).dataType());
        Assert.assertEquals(DataTypes.StringType, stringStruct.apply(FIELD_DECIMAL).dataType());
    }



    @Test
    public void testParseDateThrowsIllegalArgumentExceptionForShortString() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type(TYPE_UTIL_DATE)
                        .pattern(PATTERN_DD_MM_YYYY)
                        .build();

        // Assert.fail throws an AssertionError, which this catch does not handle, so the test
        // fails if no exception is raised. The null check guards against an exception thrown
        // without a message.
        try {
            c.parseDate(SHORT_DATE_STR);
            Assert.fail("Expected IllegalArgumentException");
        } catch (IllegalArgumentException e) {
            String message = e.getMessage() != null ? e.getMessage() : "";
            Assert.assertTrue(message.contains("Unable to parse date"));
        }
    }

    /**
     * parse returns null for blank input for every supported type, so empty cells never reach a
     * number, boolean or date parser.
     */
    @Test
    public void testParseBlankIntegerReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type(TYPE_JAVA_INTEGER)
                        .build();

        Assert.assertNull(c.parse(""));
    }

    @Test
    public void testParseNullStringReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type(TYPE_JAVA_STRING)
                        .build();

        Assert.assertNull(c.parse(null));
    }

    @Test
    public void testParseBlankBooleanReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type(TYPE_JAVA_BOOLEAN)
                        .build();

        Assert.assertNull(c.parse(""));
    }

    @Test
    public void testParseBlankBigDecimalReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type(TYPE_BIG_DECIMAL)
                        .build();

        Assert.assertNull(c.parse(""));
    }

    @Test
    public void testParseBlankLongReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type("java.lang.Long")
                        .build();

        Assert.assertNull(c.parse(""));
    }

    @Test
    public void testParseBlankFloatReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type("java.lang.Float")
                        .build();

        Assert.assertNull(c.parse(""));
    }

    @Test
    public void testParseBlankDoubleReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type(TYPE_JAVA_DOUBLE)
                        .build();

        Assert.assertNull(c.parse(""));
    }

    @Test
    public void testParseBlankShortReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type("java.lang.Short")
                        .build();

        Assert.assertNull(c.parse(""));
    }

    @Test
    public void testParseBlankByteReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type("java.lang.Byte")
                        .build();

        Assert.assertNull(c.parse(""));
    }

    @Test
    public void testParseBlankCharacterReturnsNull() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type(TYPE_JAVA_CHARACTER)
                        .build();

        Assert.assertNull(c.parse(""));
    }

    @Test
    public void testParseIntegerValueReturnsInteger() {
        Component.SchemaFieldDescription c =
                ImmutableSchemaFieldDescription.builder()
                        .name(FIELD_TEST)
                        .type(TYPE_JAVA_INTEGER)
                        .build();

        Assert.assertEquals(Integer.valueOf(42), c.parse("42"));
    }

    /**
     * A STRING schema carrying the java-class property, used as the hint list entry that
     * parseDate, parseCharacter, parseByteBuffer and isJavaClass inspect.
     */
    private static Schema avroSchemaWithClass(String javaClass) {
        Schema schema = Schema.create(Schema.Type.STRING);
        schema.addProp(AVRO_JAVA_CLASS, javaClass);
        return schema;
    }

    /**
     * Test double that records the SparkConf it receives, so the publish test can check identity.
     */
    private static class CapturingSparkAware implements Component.SparkConfigurationAware {
        /**
         * Holds the last conf passed to push, or null if push was never called.
         */
        private SparkConf pushedConf;

        @Override
        public void push(SparkConf sparkConf) {
            pushedConf = sparkConf;
        }
    }


    @Test
    public void testSchemaFieldDescriptionParseInteger() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name(FIELD_INT)
            .type(TYPE_JAVA_INTEGER)
            .build();
        Assert.assertEquals(Integer.valueOf(123), desc.parse(VALUE_123));
        Assert.assertNull(desc.parse(""));
    }

    @Test
    public void testSchemaFieldDescriptionParseBigDecimal() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name(FIELD_DECIMAL)
            .type(TYPE_BIG_DECIMAL)
            .build();
        Assert.assertEquals(new BigDecimal("12.34"), desc.parse("12.34"));
    }

    @Test
    public void testSchemaFieldDescriptionParseByteBuffer() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("bytesField")
            .type(TYPE_BYTE_BUFFER)
            .build();
        // Null, empty and whitespace-only input all give null. Other text becomes a ByteBuffer of
        // its UTF-8 bytes, read through duplicate so the returned buffer's position is not moved.
        Assert.assertNull(desc.parse(null));
        Assert.assertNull(desc.parse(""));
        Assert.assertNull(desc.parse("   "));
        ByteBuffer parsed = (ByteBuffer) desc.parse(VALUE_HELLO);
        byte[] bytes = new byte[parsed.remaining()];
        parsed.duplicate().get(bytes);
        Assert.assertEquals(VALUE_HELLO, new String(bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void testSchemaFieldDescriptionParseDate() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name(FIELD_DATE)
            .type(TYPE_UTIL_DATE)
            .pattern(PATTERN_DD_MM_YYYY)
            .build();
        java.util.Date date = desc.parseDate("01-01-2020");
        Assert.assertNotNull(date);
    }

    /**
     * coerceToAvroType returns null for null input.
     */
    @Test
    public void testCoerceToAvroTypeNull() {
        Schema stringSchema = Schema.create(Schema.Type.STRING);
        Assert.assertNull(Component.SchemaFieldDescription.coerceToAvroType(null, stringSchema));
    }

    /**
     * A STRING schema takes any value as text: 123 gives "123" and true gives "true".
     */
    @Test
    public void testCoerceToAvroTypeString() {
        Schema stringSchema = Schema.create(Schema.Type.STRING);
        Assert.assertEquals(VALUE_123, Component.SchemaFieldDescription.coerceToAvroType(123, stringSchema));
        Assert.assertEquals(VALUE_TRUE, Component.SchemaFieldDescription.coerceToAvroType(true, stringSchema));
        Assert.assertEquals(VALUE_HELLO, Component.SchemaFieldDescription.coerceToAvroType(VALUE_HELLO, stringSchema));
    }

    /**
     * An INT schema accepts an Integer, numeric text or a Long, and narrows each to Integer 123.
     */
    @Test
    public void testCoerceToAvroTypeInt() {
        Schema intSchema = Schema.create(Schema.Type.INT);
        Assert.assertEquals(Integer.valueOf(123), Component.SchemaFieldDescription.coerceToAvroType(123, intSchema));
        Assert.assertEquals(Integer.valueOf(123), Component.SchemaFieldDescription.coerceToAvroType(VALUE_123, intSchema));
        Assert.assertEquals(Integer.valueOf(123), Component.SchemaFieldDescription.coerceToAvroType(123L, intSchema));
    }

    @Test
    public void testCoerceToAvroTypeLong() {
        Schema longSchema = Schema.create(Schema.Type.LONG);
        Assert.assertEquals(Long.valueOf(123L), Component.SchemaFieldDescription.coerceToAvroType(123L, longSchema));
        Assert.assertEquals(Long.valueOf(123L), Component.SchemaFieldDescription.coerceToAvroType(VALUE_123, longSchema));
        Assert.assertEquals(Long.valueOf(123L), Component.SchemaFieldDescription.coerceToAvroType(123, longSchema));
    }

    /**
     * Text for a long uses prefix-aware decoding: "0x10" is hexadecimal 1×16 = 16, and "010" has a
     * leading zero, so it is octal 1×8 = 8.
     */
    @Test
    public void testCoerceToAvroTypeLongHexadecimal() {
        Schema longSchema = Schema.create(Schema.Type.LONG);
        Assert.assertEquals(Long.valueOf(16L), Component.SchemaFieldDescription.coerceToAvroType("0x10", longSchema));
        Assert.assertEquals(Long.valueOf(8L), Component.SchemaFieldDescription.coerceToAvroType("010", longSchema));
    }

    /**
     * FLOAT and DOUBLE schemas accept boxed numbers, numeric text and Integers. The deltas allow
     * for binary rounding.
     */
    @Test
    public void testCoerceToAvroTypeFloat() {
        Schema floatSchema = Schema.create(Schema.Type.FLOAT);
        Assert.assertEquals(123.45f, (Float) Component.SchemaFieldDescription.coerceToAvroType(123.45f, floatSchema), 0.01f);
        Assert.assertEquals(123.45f, (Float) Component.SchemaFieldDescription.coerceToAvroType("123.45", floatSchema), 0.01f);
        Assert.assertEquals(123.0f, (Float) Component.SchemaFieldDescription.coerceToAvroType(123, floatSchema), 0.01f);
    }

    @Test
    public void testCoerceToAvroTypeDouble() {
        Schema doubleSchema = Schema.create(Schema.Type.DOUBLE);
        Assert.assertEquals(123.45, (Double) Component.SchemaFieldDescription.coerceToAvroType(123.45, doubleSchema), 0.01);
        Assert.assertEquals(123.45, (Double) Component.SchemaFieldDescription.coerceToAvroType("123.45", doubleSchema), 0.01);
        Assert.assertEquals(123.0, (Double) Component.SchemaFieldDescription.coerceToAvroType(123, doubleSchema), 0.01);
    }

    /**
     * BOOLEAN accepts Booleans and text case-insensitively, so "True" is true. Any other text,
     * such as "any-other-string", gives false rather than an error.
     */
    @Test
    public void testCoerceToAvroTypeBoolean() {
        Schema boolSchema = Schema.create(Schema.Type.BOOLEAN);
        Assert.assertEquals(Boolean.valueOf(true), Component.SchemaFieldDescription.coerceToAvroType(true, boolSchema));
        Assert.assertEquals(Boolean.valueOf(false), Component.SchemaFieldDescription.coerceToAvroType(false, boolSchema));
        Assert.assertEquals(Boolean.valueOf(true), Component.SchemaFieldDescription.coerceToAvroType(VALUE_TRUE, boolSchema));
        Assert.assertEquals(Boolean.valueOf(true), Component.SchemaFieldDescription.coerceToAvroType("True", boolSchema));
        Assert.assertEquals(Boolean.valueOf(false), Component.SchemaFieldDescription.coerceToAvroType("false", boolSchema));
        Assert.assertEquals(Boolean.valueOf(false), Component.SchemaFieldDescription.coerceToAvroType("any-other-string", boolSchema));
    }

    /**
     * BYTES turns a String into a ByteBuffer of its UTF-8 bytes and keeps a ByteBuffer's content.
     * Each result is read through duplicate so its position stays where it was.
     */
    @Test
    public void testCoerceToAvroTypeBytes() {
        Schema bytesSchema = Schema.create(Schema.Type.BYTES);

        ByteBuffer result = (ByteBuffer) Component.SchemaFieldDescription.coerceToAvroType(VALUE_HELLO, bytesSchema);
        byte[] helloBytes = new byte[result.remaining()];
        result.duplicate().get(helloBytes);
        Assert.assertEquals(VALUE_HELLO, new String(helloBytes, StandardCharsets.UTF_8));

        ByteBuffer bb = ByteBuffer.wrap("world".getBytes(StandardCharsets.UTF_8));
        result = (ByteBuffer) Component.SchemaFieldDescription.coerceToAvroType(bb, bytesSchema);
        byte[] worldBytes = new byte[result.remaining()];
        result.duplicate().get(worldBytes);
        Assert.assertEquals("world", new String(worldBytes, StandardCharsets.UTF_8));
    }

    /**
     * A byte array is wrapped into a ByteBuffer with identical bytes.
     */
    @Test
    public void testCoerceToAvroTypeBytesFromByteArray() {
        Schema bytesSchema = Schema.create(Schema.Type.BYTES);
        byte[] input = "test-bytes".getBytes(StandardCharsets.UTF_8);

        ByteBuffer result = (ByteBuffer) Component.SchemaFieldDescription.coerceToAvroType(input, bytesSchema);

        byte[] actual = new byte[result.remaining()];
        result.duplicate().get(actual);
        Assert.assertArrayEquals(input, actual);
    }

    /**
     * For a STRING schema, byte arrays and buffers are decoded as UTF-8 text.
     */
    @Test
    public void testCoerceToAvroTypeStringFromByteArray() {
        Schema stringSchema = Schema.create(Schema.Type.STRING);
        byte[] input = "hello-bytes".getBytes(StandardCharsets.UTF_8);

        Assert.assertEquals("hello-bytes", Component.SchemaFieldDescription.coerceToAvroType(input, stringSchema));
    }

    @Test
    public void testCoerceToAvroTypeStringFromByteBuffer() {
        Schema stringSchema = Schema.create(Schema.Type.STRING);
        ByteBuffer bb = ByteBuffer.wrap("hello-buffer".getBytes(StandardCharsets.UTF_8));

        Assert.assertEquals("hello-buffer", Component.SchemaFieldDescription.coerceToAvroType(bb, stringSchema));
    }

    /**
     * In a union with null, the non-null branch decides the coercion, and null stays null.
     */
    @Test
    public void testCoerceToAvroTypeWithNullableUnion() {
        Schema nullableStringSchema = Schema.createUnion(Arrays.asList(
            Schema.create(Schema.Type.NULL),
            Schema.create(Schema.Type.STRING)
        ));
        Assert.assertEquals(VALUE_123, Component.SchemaFieldDescription.coerceToAvroType(123, nullableStringSchema));
        Assert.assertEquals(VALUE_HELLO, Component.SchemaFieldDescription.coerceToAvroType(VALUE_HELLO, nullableStringSchema));
        Assert.assertNull(Component.SchemaFieldDescription.coerceToAvroType(null, nullableStringSchema));
    }

    /**
     * In a nullable LONG union, "0xAB" decodes as 10×16 + 11 = 171.
     */
    @Test
    public void testCoerceToAvroTypeWithNullableUnionLong() {
        Schema nullableLongSchema = Schema.createUnion(Arrays.asList(
            Schema.create(Schema.Type.NULL),
            Schema.create(Schema.Type.LONG)
        ));
        Assert.assertEquals(Long.valueOf(123L), Component.SchemaFieldDescription.coerceToAvroType(VALUE_123, nullableLongSchema));
        Assert.assertEquals(Long.valueOf(171L), Component.SchemaFieldDescription.coerceToAvroType("0xAB", nullableLongSchema));
        Assert.assertNull(Component.SchemaFieldDescription.coerceToAvroType(null, nullableLongSchema));
    }

    /**
     * The null branch can come first or second in the union with the same result.
     */
    @Test
    public void testCoerceToAvroTypeWithNullableUnionNullSecond() {
        Schema stringThenNullSchema = Schema.createUnion(Arrays.asList(
            Schema.create(Schema.Type.STRING),
            Schema.create(Schema.Type.NULL)
        ));
        Assert.assertEquals(VALUE_123, Component.SchemaFieldDescription.coerceToAvroType(123, stringThenNullSchema));
        Assert.assertEquals(VALUE_HELLO, Component.SchemaFieldDescription.coerceToAvroType(VALUE_HELLO, stringThenNullSchema));
        Assert.assertNull(Component.SchemaFieldDescription.coerceToAvroType(null, stringThenNullSchema));

        Schema longThenNullSchema = Schema.createUnion(Arrays.asList(
            Schema.create(Schema.Type.LONG),
            Schema.create(Schema.Type.NULL)
        ));
        Assert.assertEquals(Long.valueOf(456L), Component.SchemaFieldDescription.coerceToAvroType("456", longThenNullSchema));
        Assert.assertNull(Component.SchemaFieldDescription.coerceToAvroType(null, longThenNullSchema));
    }

    /**
     * A union with no null branch leaves the value unchanged, so "123" stays a String.
     */
    @Test
    public void testCoerceToAvroTypeWithNonNullUnion() {
        Schema nonNullUnion = Schema.createUnion(Arrays.asList(
            Schema.create(Schema.Type.INT),
            Schema.create(Schema.Type.STRING)
        ));
        Assert.assertEquals(VALUE_123, Component.SchemaFieldDescription.coerceToAvroType(VALUE_123, nonNullUnion));
    }

    /**
     * An unhandled schema type such as RECORD returns the same object.
     */
    @Test
    public void testCoerceToAvroTypeDefault() {
        Schema recordSchema = Schema.createRecord("Test", null, "test", false);
        Object customObj = new Object();
        Assert.assertSame(customObj, Component.SchemaFieldDescription.coerceToAvroType(customObj, recordSchema));
    }


    /**
     * For a Character type, only the first character of the text is kept, so "ABC" gives 'A'.
     */
    @Test
    public void testParseCharacter() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name(FIELD_CHAR)
            .type(TYPE_JAVA_CHARACTER)
            .build();
        Assert.assertEquals(Character.valueOf('A'), desc.parse("ABC"));
        Assert.assertNull(desc.parse(""));
    }

    /**
     * 127 is the largest byte value, so it parses without overflow.
     */
    @Test
    public void testParseByte() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("byteField")
            .type(TYPE_JAVA_BYTE)
            .build();
        Assert.assertEquals(Byte.valueOf((byte) 10), desc.parse(VALUE_10));
        Assert.assertEquals(Byte.valueOf((byte) 127), desc.parse("127"));
        Assert.assertNull(desc.parse(""));
    }

    @Test
    public void testParseShort() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("shortField")
            .type(TYPE_JAVA_SHORT)
            .build();
        Assert.assertEquals(Short.valueOf((short) 123), desc.parse(VALUE_123));
        Assert.assertEquals(Short.valueOf((short) 100), desc.parse("100"));
        Assert.assertNull(desc.parse(""));
    }

    @Test
    public void testParseFloat() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("floatField")
            .type(TYPE_JAVA_FLOAT)
            .build();
        Assert.assertEquals(1.5f, (Float) desc.parse("1.5"), 0.01f);
        Assert.assertNull(desc.parse(""));
    }

    @Test
    public void testParseDoubleFromString() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("doubleField")
            .type(TYPE_JAVA_DOUBLE)
            .build();
        Assert.assertEquals(2.5, (Double) desc.parse("2.5"), 0.01);
        Assert.assertNull(desc.parse(""));
    }

    /**
     * Long text is decoded with prefixes: "0xFF" is 15×16 + 15 = 255, and "010" is octal 8.
     */
    @Test
    public void testParseLong() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("longField")
            .type(TYPE_JAVA_LONG)
            .build();
        Assert.assertEquals(Long.valueOf(999L), desc.parse("999"));
        Assert.assertEquals(Long.valueOf(255L), desc.parse("0xFF"));
        Assert.assertEquals(Long.valueOf(8L), desc.parse("010"));
        Assert.assertNull(desc.parse(""));
    }

    /**
     * With trim set, surrounding spaces are removed before numeric parsing, so "  999  " parses.
     */
    @Test
    public void testParseLongWithTrim() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("longField")
            .type(TYPE_JAVA_LONG)
            .trim(true)
            .build();
        Assert.assertEquals(Long.valueOf(999L), desc.parse("  999  "));
    }

    @Test
    public void testParseIntegerWithTrim() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name(FIELD_INT)
            .type(TYPE_JAVA_INTEGER)
            .trim(true)
            .build();
        Assert.assertEquals(Integer.valueOf(123), desc.parse("  123  "));
    }

    /**
     * For numeric struct fields, parseObject converts by the field's type, narrowing Double 1.5 to
     * Float and widening Integer 500 to Long.
     */
    @Test
    public void testParseObjectFloatFromDouble() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("floatField")
            .type(TYPE_JAVA_FLOAT)
            .build();
        StructField field = DataTypes.createStructField("f", DataTypes.FloatType, true);
        float result = (Float) desc.parseObject(1.5, field);
        Assert.assertEquals(1.5f, result, 0.01f);
    }

    @Test
    public void testParseObjectLongFromInteger() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("longField")
            .type(TYPE_JAVA_LONG)
            .build();
        StructField field = DataTypes.createStructField("f", DataTypes.LongType, true);
        long result = (Long) desc.parseObject(500, field);
        Assert.assertEquals(500L, result);
    }

    /**
     * For a Binary struct field, a byte array comes back as a byte array with the same content,
     * even though the description's type is ByteBuffer.
     */
    @Test
    public void testParseObjectByteBufferAsBytes() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name("bytesField")
            .type(TYPE_BYTE_BUFFER)
            .build();
        StructField field = DataTypes.createStructField("f", DataTypes.BinaryType, true);
        byte[] input = "test".getBytes(StandardCharsets.UTF_8);
        byte[] result = (byte[]) desc.parseObject(input, field);
        Assert.assertArrayEquals(input, result);
    }

    /**
     * Double 42.5 converts to BigDecimal 42.5 exactly, scale included.
     */
    @Test
    public void testParseObjectBigDecimalFromDouble() {
        Component.SchemaFieldDescription desc = ImmutableSchemaFieldDescription.builder()
            .name(FIELD_DECIMAL)
            .type(TYPE_BIG_DECIMAL)
            .build();
        StructField field = DataTypes.createStructField("f", DataTypes.createDecimalType(), true);
        BigDecimal result = (BigDecimal) desc.parseObject(42.5, field);
        Assert.assertEquals(new BigDecimal(VALUE_42_5), result);
    }

}
