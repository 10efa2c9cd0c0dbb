/*
 * Tests for AvroRowConverter, most of them driven through AvroSchemaBuilder. Each test builds a
 * Spark row, either through the shared local SparkSession or as a Mockito mock. It turns field
 * descriptions into an Avro schema with buildSchema and into a name index with indexByAvroName,
 * then passes the row, schema and index to toGenericRecord. The fields of the resulting record are
 * then read back by their Avro names. One session serves every test: it is created once before the
 * first test and stopped once after the last. The helpers field and unwrapNullable build minimal
 * descriptions and strip the null branch from nullable unions.
 */
package org.talend.bigdata.structuredstreaming.avro;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.generic.GenericRecord;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;

/** Unit tests for {@link AvroRowConverter}. */
class AvroRowConverterTest {

  private static SparkSession spark;

  @BeforeAll
  static void setUp() {
    // local[*] runs Spark inside the test JVM with one worker thread per core, and getOrCreate
    // reuses a session that is already active in the JVM instead of failing.
    spark = SparkSession.builder().appName("AvroRowConverterTest").master("local[*]").getOrCreate();
  }

  @AfterAll
  static void tearDown() {
    // Guards against a NullPointerException in teardown when setUp threw before the session was
    // assigned.
    if (spark != null) {
      spark.stop();
    }
  }

  /**
   * The Spark column is a string but the description type is byte[], so the value has to cross a
   * string/bytes conversion. The non-ASCII row is the one that separates UTF-8 from single-byte
   * charsets, because the ASCII row round-trips under nearly any charset.
   */
  @Test
  void toGenericRecordShouldUseUtf8ForBytesFallback() {
    // Arrange
    Dataset<Row> input =
        spark.createDataFrame(
            List.of(
                RowFactory.create("ascii-text"), // ASCII string
                RowFactory.create("中文")), // Non-ASCII string
            new StructType().add("payload", DataTypes.StringType, true));
    // AvroSchemaBuilderTest shows that byte[] becomes an Avro string with java-class byte[], which
    // is why the record value is read back with toString.
    List<Component.SchemaFieldDescription> descriptions = List.of(field("payload", "byte[]"));
    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);

    // Act (UTF-8 expected)
    List<Row> rows = input.collectAsList();

    // indexByAvroName is static and rebuilt for each conversion, so the converter instance itself
    // holds no per-schema state in these calls.
    GenericRecord asciiRecord =
        new AvroRowConverter()
            .toGenericRecord(rows.get(0), schema, AvroRowConverter.indexByAvroName(descriptions));
    String asciiPayload = asciiRecord.get("payload").toString();

    GenericRecord chineseRecord =
        new AvroRowConverter()
            .toGenericRecord(rows.get(1), schema, AvroRowConverter.indexByAvroName(descriptions));
    String chinesePayload = chineseRecord.get("payload").toString();

    // Assert
    Assertions.assertEquals("ascii-text", asciiPayload);
    Assertions.assertEquals("中文", chinesePayload);
    // Compares the UTF-8 encodings as well as the strings, so a mismatch is reported as differing
    // byte arrays.
    Assertions.assertArrayEquals(
        "ascii-text".getBytes(java.nio.charset.StandardCharsets.UTF_8),
        asciiPayload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    Assertions.assertArrayEquals(
        "中文".getBytes(java.nio.charset.StandardCharsets.UTF_8),
        chinesePayload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

  /**
   * Each Java class name in a description must survive into the Avro schema as the java-class
   * property on the field's non-null type.
   */
  @Test
  void schemaBuilderShouldPreserveLegacyJavaClassMetadataForStringBasedTypes() {
    // field() sets no nullability, so these fields may or may not be unions; unwrapNullable makes
    // the property lookup work in both cases.
    List<Component.SchemaFieldDescription> descriptions =
        List.of(
            field("byteField", "java.lang.Byte"),
            field("shortField", "java.lang.Short"),
            field("charField", "java.lang.Character"),
            field("decimalField", "java.math.BigDecimal"),
            field("stringField", "java.lang.String"));

    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);

    Assertions.assertEquals(
        "java.lang.Byte", unwrapNullable(schema.getField("byteField").schema()).getProp("java-class"));
    Assertions.assertEquals(
        "java.lang.Short",
        unwrapNullable(schema.getField("shortField").schema()).getProp("java-class"));
    Assertions.assertEquals(
        "java.lang.Character",
        unwrapNullable(schema.getField("charField").schema()).getProp("java-class"));
    Assertions.assertEquals(
        "java.math.BigDecimal",
        unwrapNullable(schema.getField("decimalField").schema()).getProp("java-class"));
    Assertions.assertEquals(
        "java.lang.String", unwrapNullable(schema.getField("stringField").schema()).getProp("java-class"));
  }

  /**
   * Under Spark's default settings a DateType column comes back from the Row as java.sql.Date, and
   * the converter must store its toString text, here 2020-06-05.
   */
  @Test
  void toGenericRecordShouldConvertSqlDateToString() {
    // Prepare an input Spark row with a java.sql.Date value.
    // Create a java.sql.Date for the test
    Date inputDate = Date.valueOf("2020-06-05");
    // The row goes through a DataFrame rather than RowFactory alone, so its values carry the types
    // Spark itself produces for a DateType column.
    Dataset<Row> input =
        spark.createDataFrame(
            List.of(RowFactory.create(inputDate)),
            new StructType().add("eventDate", DataTypes.DateType, true));
    Row row = input.first();

    // Build the Avro schema and convert the row to Avro GenericRecord.
    List<Component.SchemaFieldDescription> descriptions = List.of(field("eventDate", "java.sql.Date"));
    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);
    GenericRecord avroRecord =
        new AvroRowConverter().toGenericRecord(row, schema, AvroRowConverter.indexByAvroName(descriptions));

    // java.sql.Date should be converted to a string matching Date.toString().
    Assertions.assertEquals(inputDate.toString(), avroRecord.get("eventDate").toString());
  }

  /**
   * Most values arrive as strings and have to be parsed into the type named by their description.
   * intField is already an Integer, date and timestamp columns become text, and byte[] stays
   * string-like.
   */
  @Test
  void toGenericRecordShouldConvertMultipleFieldTypes() {
    // Prepare mixed-type input values
    Date inputDate = Date.valueOf("2020-06-05");
    // Timestamp.toString renders this value as 2020-06-05 12:34:56.0, and that full text is what
    // the assertion further down expects.
    Timestamp inputTimestamp = Timestamp.valueOf("2020-06-05 12:34:56");
    Dataset<Row> input =
        spark.createDataFrame(
            List.of(
                RowFactory.create(
                    123,
                    "1234567890123",
                    "3.5",
                    "8.75",
                    "true",
                    inputDate,
                    inputTimestamp,
                    "ABC")),
            new StructType()
                .add("intField", DataTypes.IntegerType, true)
                .add("longField", DataTypes.StringType, true)
                .add("floatField", DataTypes.StringType, true)
                .add("doubleField", DataTypes.StringType, true)
                .add("booleanField", DataTypes.StringType, true)
                .add("dateField", DataTypes.DateType, true)
                .add("timestampField", DataTypes.TimestampType, true)
                .add("bytesField", DataTypes.StringType, true));

    // Build schema descriptions for the primitive, date and bytes field types.
    List<Component.SchemaFieldDescription> descriptions =
        List.of(
            field("intField", "java.lang.Integer"),
            field("longField", "java.lang.Long"),
            field("floatField", "java.lang.Float"),
            field("doubleField", "java.lang.Double"),
            field("booleanField", "java.lang.Boolean"),
            field("dateField", "java.sql.Date"),
            field("timestampField", "java.sql.Timestamp"),
            field("bytesField", "byte[]"));
    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);

    // Convert the first Spark row to Avro GenericRecord.
    GenericRecord avroRecord =
        new AvroRowConverter()
            .toGenericRecord(input.first(), schema, AvroRowConverter.indexByAvroName(descriptions));

    // Verify each converted value.
    Assertions.assertEquals(123, avroRecord.get("intField"));
    // 1234567890123 is larger than Integer.MAX_VALUE (2147483647), so the string has to be parsed
    // as a long; an int parse would overflow or fail.
    Assertions.assertEquals(1234567890123L, avroRecord.get("longField"));
    // The cast proves that a Float object is stored, not the original String; the delta only
    // absorbs rounding.
    Assertions.assertEquals(3.5f, (Float) avroRecord.get("floatField"), 0.0001f);
    Assertions.assertEquals(8.75d, (Double) avroRecord.get("doubleField"), 0.0001d);
    Assertions.assertEquals(true, avroRecord.get("booleanField"));
    Assertions.assertEquals(inputDate.toString(), avroRecord.get("dateField").toString());
    Assertions.assertEquals(
        inputTimestamp.toString(), avroRecord.get("timestampField").toString());
    // byte[] fields come back as text, matching the string mapping used for byte[].
    Assertions.assertEquals("ABC", avroRecord.get("bytesField").toString());
  }

  /**
   * Here Spark already holds native typed values, so the converter must pass Float, Double, Long
   * and Boolean through unchanged. A BinaryType column yields a byte[] that must end up as its
   * text.
   */
  @Test
  void toGenericRecordShouldHandleDirectPrimitiveValuesAndBytesForms() {
    // Prepare direct primitive Java objects
    // (e.g. when Spark represents some fields directly).
    byte[] rawBytes = "direct-bytes".getBytes(StandardCharsets.UTF_8);
    // The objects are boxed explicitly so that each column's Java class matches its Spark type.
    Dataset<Row> input =
        spark.createDataFrame(
            java.util.List.of(
                RowFactory.create(
                    Float.valueOf(3.14f),
                    Double.valueOf(2.71828d),
                    Long.valueOf(9876543210L),
                    Boolean.TRUE,
                    rawBytes)),
            new StructType()
                .add("floatDirect", DataTypes.FloatType, true)
                .add("doubleDirect", DataTypes.DoubleType, true)
                .add("longDirect", DataTypes.LongType, true)
                .add("booleanDirect", DataTypes.BooleanType, true)
                .add("bytesDirect", DataTypes.BinaryType, true));

    List<Component.SchemaFieldDescription> descriptions =
        List.of(
            field("floatDirect", "java.lang.Float"),
            field("doubleDirect", "java.lang.Double"),
            field("longDirect", "java.lang.Long"),
            field("booleanDirect", "java.lang.Boolean"),
            field("bytesDirect", "byte[]"));

    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);

    GenericRecord avroRecord =
        new AvroRowConverter()
            .toGenericRecord(input.first(), schema, AvroRowConverter.indexByAvroName(descriptions));

    // Assert
    Assertions.assertEquals(3.14f, (Float) avroRecord.get("floatDirect"), 0.001f);
    Assertions.assertEquals(2.71828d, (Double) avroRecord.get("doubleDirect"), 0.001d);
    // 9876543210 is larger than the int range, so the test confirms the value is not narrowed to
    // an int.
    Assertions.assertEquals(9876543210L, avroRecord.get("longDirect"));
    Assertions.assertEquals(true, avroRecord.get("booleanDirect"));
    // The byte[] from the BinaryType column is decoded back to the UTF-8 text it was built from.
    Assertions.assertEquals("direct-bytes", avroRecord.get("bytesDirect").toString());
  }

  /**
   * Both timestamp columns hold the same value but are described as different Java classes. Both
   * must yield 2020-06-05 12:34:56.0 and keep their own java-class, and a null string must stay
   * null.
   */
  @Test
  void toGenericRecordShouldHandleNullValuesAndTimestampConversions() {
    Timestamp ts = Timestamp.valueOf("2020-06-05 12:34:56");
    Dataset<Row> input =
        spark.createDataFrame(
            List.of(
                RowFactory.create(null, ts, ts)
            ),
            new StructType()
                .add("nullField", DataTypes.StringType, true)
                .add("timestampForSql", DataTypes.TimestampType, true)
                .add("utilDate", DataTypes.TimestampType, true));

    List<Component.SchemaFieldDescription> descriptions =
        List.of(
            field("nullField", "java.lang.String"),
            field("timestampForSql", "java.sql.Timestamp"),
            field("utilDate", "java.util.Date"));

    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);

    GenericRecord avroRecord =
        new AvroRowConverter()
            .toGenericRecord(input.first(), schema, AvroRowConverter.indexByAvroName(descriptions));

    // A null input produces a null field value, not the text null or an empty string.
    Assertions.assertNull(avroRecord.get("nullField"));
    Assertions.assertEquals(ts.toString(), avroRecord.get("timestampForSql").toString());
    // Describing the field as java.util.Date still yields Timestamp.toString text here, because
    // the Row value is a java.sql.Timestamp.
    Assertions.assertEquals(ts.toString(), avroRecord.get("utilDate").toString());
    Assertions.assertEquals(
        "java.sql.Timestamp",
        unwrapNullable(schema.getField("timestampForSql").schema()).getProp("java-class"));
    Assertions.assertEquals(
        "java.util.Date",
        unwrapNullable(schema.getField("utilDate").schema()).getProp("java-class"));
  }

  /**
   * Covers a byte[] value read from a BinaryType column into a byte[]-described field, with the
   * result readable as the original text.
   */
  @Test
  void toGenericRecordShouldHandleByteArrayAndByteBuffer() {
    byte[] rawBytes = "test-bytes".getBytes(StandardCharsets.UTF_8);
    Dataset<Row> input =
        spark.createDataFrame(
            List.of(RowFactory.create(rawBytes)),
            new StructType().add("bytesField", DataTypes.BinaryType, true));

    List<Component.SchemaFieldDescription> descriptions = List.of(field("bytesField", "byte[]"));
    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);

    // Convert byte[] from Spark Row to Avro
    AvroRowConverter converter = new AvroRowConverter();
    GenericRecord avroRecord =
        converter.toGenericRecord(input.first(), schema, AvroRowConverter.indexByAvroName(descriptions));

    Assertions.assertEquals("test-bytes", avroRecord.get("bytesField").toString());
  }

  /**
   * A mocked Row lets the test supply values that a Spark Row would not hold for these column
   * types, such as a java.util.Date under TimestampType or a ByteBuffer under BinaryType. The
   * hand-built Avro schema, not the descriptions, decides each target type.
   */
  @Test
  void toGenericRecordShouldCoverFallbackAndConversionBranches() {
    Timestamp timestamp = Timestamp.valueOf("2020-06-05 12:34:56");
    Date sqlDate = Date.valueOf("2020-06-05");
    // A plain java.util.Date one second after the timestamp; its toString uses Date's own format
    // and so differs from the Timestamp text.
    java.util.Date utilDate = new java.util.Date(timestamp.getTime() + 1000L);
    // ByteBuffer.equals compares remaining contents, so the assertion at the end passes for this
    // buffer or any buffer with the same remaining bytes.
    ByteBuffer inputBuffer = ByteBuffer.wrap("buffer-bytes".getBytes(StandardCharsets.UTF_8));
    StructType rowSchema =
        new StructType()
            .add("raw_field", DataTypes.StringType, true)
            .add("boolFromString", DataTypes.StringType, true)
            .add(
                "mapField",
                DataTypes.createMapType(DataTypes.StringType, DataTypes.StringType),
                true)
            .add("stringFromTimestamp", DataTypes.TimestampType, true)
            .add("stringFromUtilDate", DataTypes.TimestampType, true)
            .add("stringFromInteger", DataTypes.IntegerType, true)
            .add("stringFromDate", DataTypes.DateType, true)
            .add("stringFromString", DataTypes.StringType, true)
            .add("stringFromUtilDate2", DataTypes.TimestampType, true)
            .add("intFromString", DataTypes.StringType, true)
            .add("floatFromString", DataTypes.StringType, true)
            .add("doubleFromString", DataTypes.StringType, true)
            .add("bytesFromBuffer", DataTypes.BinaryType, true);
    // Positions must line up with the field order of rowSchema, because each value is stubbed as
    // row.get(i) for the same index i.
    Object[] values =
        new Object[] {
          "fallback-hit",
          "true",
          Map.of("k", "v"),
          timestamp,
          utilDate,
          42,
          sqlDate,
          "some-string",
          utilDate,
          "123456",
          "3.14",
          "2.71828",
          inputBuffer
        };
    // Only schema() and get(int) are stubbed; any other Row method returns Mockito's defaults
    // (null, 0 or false).
    Row row = Mockito.mock(Row.class);
    Mockito.when(row.schema()).thenReturn(rowSchema);
    for (int i = 0; i < values.length; i++) {
      Mockito.when(row.get(i)).thenReturn(values[i]);
    }
      // No field here is a union, so every type is used exactly as written; the record name and
      // namespace only make the schema valid.
      Schema schema =
        SchemaBuilder.record("CoverageRecord")
        .namespace("org.talend.test")
            .fields()
        .name("raw_field")
            .type()
            .stringType()
            .noDefault()
        .name("boolFromString")
            .type()
            .booleanType()
            .noDefault()
            .name("mapField")
            .type()
            .map()
            .values()
            .stringType()
            .noDefault()
        .name("stringFromTimestamp")
            .type()
            .stringType()
            .noDefault()
        .name("stringFromUtilDate")
            .type()
            .stringType()
            .noDefault()
        .name("stringFromInteger")
            .type()
            .stringType()
            .noDefault()
        .name("stringFromDate")
            .type()
            .stringType()
            .noDefault()
        .name("stringFromString")
            .type()
            .stringType()
            .noDefault()
        .name("stringFromUtilDate2")
            .type()
            .stringType()
            .noDefault()
        .name("intFromString")
            .type()
            .intType()
            .noDefault()
        .name("floatFromString")
            .type()
            .floatType()
            .noDefault()
        .name("doubleFromString")
            .type()
            .doubleType()
            .noDefault()
        .name("bytesFromBuffer")
            .type()
            .bytesType()
            .noDefault()
        .endRecord();

    // The only description is named raw field, which sanitizes to the Avro name raw_field. The
    // Spark column already uses that name, and no other field has a description, so their values
    // must be resolved without one.
    List<Component.SchemaFieldDescription> descriptions =
        List.of(field("raw field", "java.lang.String"));

    GenericRecord avroRecord =
        new AvroRowConverter()
            .toGenericRecord(row, schema, AvroRowConverter.indexByAvroName(descriptions));

    Assertions.assertEquals("fallback-hit", avroRecord.get("raw_field").toString());
    // The string true becomes Boolean true because the Avro field is boolean.
    Assertions.assertEquals(true, avroRecord.get("boolFromString"));
    // Unchecked cast; the input Map.of value should reach the Avro map field with its entry k to v
    // intact.
    Assertions.assertEquals("v", ((Map<String, String>) avroRecord.get("mapField")).get("k"));
    Assertions.assertEquals(timestamp.toString(), avroRecord.get("stringFromTimestamp").toString());
    // A java.util.Date going into a string field is stored as its toString text.
    Assertions.assertEquals(utilDate.toString(), avroRecord.get("stringFromUtilDate").toString());
    // The Integer 42 is stored as the string 42 because the Avro field is a string.
    Assertions.assertEquals("42", avroRecord.get("stringFromInteger").toString());
    Assertions.assertEquals(sqlDate.toString(), avroRecord.get("stringFromDate").toString());
    Assertions.assertEquals("some-string", avroRecord.get("stringFromString").toString());
    Assertions.assertEquals(utilDate.toString(), avroRecord.get("stringFromUtilDate2").toString());
    // The string 123456 is parsed to the Integer 123456 because the Avro field is int.
    Assertions.assertEquals(123456, avroRecord.get("intFromString"));
    Assertions.assertEquals(3.14f, ((Float) avroRecord.get("floatFromString")).floatValue(), 0.001f);
    Assertions.assertEquals(
        2.71828d, ((Double) avroRecord.get("doubleFromString")).doubleValue(), 0.00001d);
    // The BYTES field keeps the ByteBuffer form, not text, unlike byte[]-described fields.
    Assertions.assertEquals(inputBuffer, avroRecord.get("bytesFromBuffer"));
  }

  /**
   * Sets only name and type; every other attribute, nullability included, keeps the builder's
   * default.
   */
  private static Component.SchemaFieldDescription field(String name, String type) {
    return ImmutableSchemaFieldDescription.builder().name(name).type(type).build();
  }

  /**
   * Returns the first non-null branch of a union, for example the string type in a union of null
   * and string, and returns a non-union schema unchanged. A union with no non-null branch falls
   * back to the union itself.
   */
  private static Schema unwrapNullable(Schema schema) {
    if (schema.getType() != Schema.Type.UNION) {
      return schema;
    }
    return schema.getTypes().stream()
        .filter(type -> type.getType() != Schema.Type.NULL)
        .findFirst()
        .orElse(schema);
  }

  /**
   * my field and my-field both sanitize to my_field. indexByAvroName must refuse the pair with an
   * IllegalArgumentException whose message names both originals and the shared sanitized name.
   */
  @Test
  void indexByAvroNameShouldThrowOnSanitizedNameCollision() {
    List<Component.SchemaFieldDescription> fields =
        List.of(
            ImmutableSchemaFieldDescription.builder()
                .name("my field")
                .type("id_String")
                .build(),
            ImmutableSchemaFieldDescription.builder()
                .name("my-field")
                .type("id_String")
                .build());

    IllegalArgumentException ex =
        Assertions.assertThrows(
            IllegalArgumentException.class, () -> AvroRowConverter.indexByAvroName(fields));
    Assertions.assertTrue(ex.getMessage().contains("my field"));
    Assertions.assertTrue(ex.getMessage().contains("my-field"));
    Assertions.assertTrue(ex.getMessage().contains("my_field"));
  }
}
