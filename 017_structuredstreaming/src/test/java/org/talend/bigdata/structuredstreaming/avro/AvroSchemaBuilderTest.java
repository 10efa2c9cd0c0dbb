/*
 * Tests for AvroSchemaBuilder. They pin how sanitizeName rewrites a field name into a legal Avro
 * name: null or blank input, trimming, replacing illegal characters, and a leading digit. They
 * also pin how buildSchema maps description types to Avro types. Date and timestamp types,
 * including the Spark DataTypes names, become strings tagged with a java.sql java-class; byte[]
 * becomes a tagged string while java.nio.ByteBuffer becomes bytes. Nullable fields become a union
 * with the inner type first and null second.
 */
package org.talend.bigdata.structuredstreaming.avro;

import java.util.List;

import org.apache.avro.Schema;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;

class AvroSchemaBuilderTest {

  /**
   * null input gets the fixed fallback name field rather than an exception.
   */
  @Test
  void sanitizeNameShouldReturnDefaultWhenNull() {
    Assertions.assertEquals("field", AvroSchemaBuilder.sanitizeName(null));
  }

  /**
   * Blank input, whether empty or whitespace only, also falls back to field, so the whitespace is
   * trimmed before the blank check.
   */
  @Test
  void sanitizeNameShouldReturnDefaultWhenBlank() {
    Assertions.assertEquals("field", AvroSchemaBuilder.sanitizeName(""));
    Assertions.assertEquals("field", AvroSchemaBuilder.sanitizeName("   "));
  }

  /**
   * Names that already match the Avro pattern are returned unchanged, including a leading
   * underscore and digits after the first character.
   */
  @Test
  void sanitizeNameShouldPreserveLegalNames() {
    Assertions.assertEquals("simple", AvroSchemaBuilder.sanitizeName("simple"));
    Assertions.assertEquals("camelCase", AvroSchemaBuilder.sanitizeName("camelCase"));
    Assertions.assertEquals("_underscore", AvroSchemaBuilder.sanitizeName("_underscore"));
    Assertions.assertEquals("name123", AvroSchemaBuilder.sanitizeName("name123"));
  }

  /**
   * Each illegal character becomes one underscore; for example, my-field@name has two illegal
   * characters and becomes my_field_name.
   */
  @Test
  void sanitizeNameShouldReplaceIllegalCharactersWithUnderscores() {
    Assertions.assertEquals("my_field", AvroSchemaBuilder.sanitizeName("my-field"));
    Assertions.assertEquals("my_field", AvroSchemaBuilder.sanitizeName("my.field"));
    Assertions.assertEquals("my_field", AvroSchemaBuilder.sanitizeName("my field"));
    Assertions.assertEquals("my_field_name", AvroSchemaBuilder.sanitizeName("my-field@name"));
  }

  /**
   * A leading digit is kept and prefixed with an underscore rather than replaced, so 1field
   * becomes _1field and 123 becomes _123.
   */
  @Test
  void sanitizeNameShouldPrependUnderscoreWhenStartingWithDigit() {
    Assertions.assertEquals("_1field", AvroSchemaBuilder.sanitizeName("1field"));
    Assertions.assertEquals("_123", AvroSchemaBuilder.sanitizeName("123"));
  }

  @Test
  void sanitizeNameShouldHandleMultipleConsecutiveIllegalCharacters() {
    Assertions.assertEquals("my__field", AvroSchemaBuilder.sanitizeName("my@@field"));
    Assertions.assertEquals("my__field", AvroSchemaBuilder.sanitizeName("my--field"));
  }

  /**
   * Trimming happens before replacement, otherwise the spaces in "  my field  " would turn into
   * leading and trailing underscores.
   */
  @Test
  void sanitizeNameShouldTrimWhitespace() {
    Assertions.assertEquals("field", AvroSchemaBuilder.sanitizeName("  field  "));
    Assertions.assertEquals("my_field", AvroSchemaBuilder.sanitizeName("  my field  "));
  }

  /**
   * Checks each output against Avro's name rule: a letter or underscore first, then letters,
   * digits or underscores.
   */
  @Test
  void sanitizeNameShouldProduceAvroCompliantNames() {
    String[] testCases = {
      "simple",
      "camelCase",
      "_underscore",
      "name123",
      "1field",
      "my-field",
      "my.field",
      "my field",
      "my@@field",
      "my--field",
      "  field  ",
      "  my field  "
    };

    for (String testCase : testCases) {
      String sanitized = AvroSchemaBuilder.sanitizeName(testCase);
      Assertions.assertTrue(
          sanitized.matches("[A-Za-z_][A-Za-z0-9_]*"),
          "Sanitized '" + testCase + "' -> '" + sanitized + "' does not match Avro pattern");
    }
  }

  /**
   * isNullable(false) keeps each field a plain schema, so getType and getProp can be read without
   * unwrapping a union. The Spark DateType and TimestampType names must map to the same java.sql
   * classes as the Java class names.
   */
  @Test
  void dateAndTimestampShouldMapToStringWithJavaClass() {
    List<Component.SchemaFieldDescription> descriptions =
        List.of(
            ImmutableSchemaFieldDescription.builder()
                .name("dateField")
                .type("java.sql.Date")
                .isNullable(false)
                .build(),
            ImmutableSchemaFieldDescription.builder()
                .name("timestampField")
                .type("java.sql.Timestamp")
                .isNullable(false)
                .build(),
            ImmutableSchemaFieldDescription.builder()
                .name("sparkDateField")
                .type("org.apache.spark.sql.types.DataTypes.DateType")
                .isNullable(false)
                .build(),
            ImmutableSchemaFieldDescription.builder()
                .name("sparkTimestampField")
                .type("org.apache.spark.sql.types.DataTypes.TimestampType")
                .isNullable(false)
                .build());

    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);

    Assertions.assertEquals(Schema.Type.STRING, schema.getField("dateField").schema().getType());
    Assertions.assertEquals(
        "java.sql.Date", schema.getField("dateField").schema().getProp("java-class"));

    Assertions.assertEquals(
        Schema.Type.STRING, schema.getField("timestampField").schema().getType());
    Assertions.assertEquals(
        "java.sql.Timestamp",
        schema.getField("timestampField").schema().getProp("java-class"));

    Assertions.assertEquals(
        Schema.Type.STRING, schema.getField("sparkDateField").schema().getType());
    Assertions.assertEquals(
        "java.sql.Date",
        schema.getField("sparkDateField").schema().getProp("java-class"));

    Assertions.assertEquals(
        Schema.Type.STRING, schema.getField("sparkTimestampField").schema().getType());
    Assertions.assertEquals(
        "java.sql.Timestamp",
        schema.getField("sparkTimestampField").schema().getProp("java-class"));
  }

  /**
   * The nullable union is pinned as the inner type at index 0 and null at index 1, so code that
   * reads the first branch gets the value type. A non-nullable field is not wrapped at all.
   */
  @Test
  void nullableFieldShouldUseUnionWithNullAndInnerType() {
    List<Component.SchemaFieldDescription> descriptions =
        List.of(
            ImmutableSchemaFieldDescription.builder()
                .name("nullableInt")
                .type("java.lang.Integer")
                .isNullable(true)
                .build(),
            ImmutableSchemaFieldDescription.builder()
                .name("nonNullableString")
                .type("java.lang.String")
                .isNullable(false)
                .build());

    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);

    Schema nullableIntSchema = schema.getField("nullableInt").schema();
    Assertions.assertEquals(Schema.Type.UNION, nullableIntSchema.getType());
    Assertions.assertEquals(Schema.Type.INT, nullableIntSchema.getTypes().get(0).getType());
    Assertions.assertEquals(Schema.Type.NULL, nullableIntSchema.getTypes().get(1).getType());

    Assertions.assertEquals(
        Schema.Type.STRING, schema.getField("nonNullableString").schema().getType());
  }

  /**
   * The two binary-like types map differently: byte[] becomes a STRING tagged with java-class
   * byte[], while java.nio.ByteBuffer becomes Avro BYTES.
   */
  @Test
  void byteArrayShouldMapToStringWithJavaClassNotBytes() {
    List<Component.SchemaFieldDescription> descriptions =
        List.of(
            ImmutableSchemaFieldDescription.builder()
                .name("byteArrayField")
                .type("byte[]")
                .isNullable(false)
                .build(),
            ImmutableSchemaFieldDescription.builder()
                .name("byteBufferField")
                .type("java.nio.ByteBuffer")
                .isNullable(false)
                .build());

    Schema schema = new AvroSchemaBuilder().buildSchema(descriptions);

    Schema byteArraySchema = schema.getField("byteArrayField").schema();
    Assertions.assertEquals(Schema.Type.STRING, byteArraySchema.getType());
    Assertions.assertEquals("byte[]", byteArraySchema.getProp("java-class"));

    Assertions.assertEquals(
        Schema.Type.BYTES, schema.getField("byteBufferField").schema().getType());
  }
}
