package org.talend.bigdata.structuredstreaming.avro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;

/**
 * Regression coverage for the Avro read-side schema sanitisation.
 * <p>
 * {@code AvroSchemaBuilder} sets {@code java-class=java.lang.<Wrapper>} on stringable fields.
 * {@link AvroReadSchemaSanitizer#stripStringableJavaClass} removes it, and these tests pin the
 * sanitisation contract:
 * <ul>
 * <li>STRING / {@code avro.java.string="String"} fields drop {@code java-class}, including inside
 * arrays and maps.</li>
 * <li>Field names, order, nullability unions, aliases and {@code avro.java.string} are
 * preserved.</li>
 * <li>A null schema is rejected.</li>
 * </ul>
 */
class AvroReadSchemaSanitizerTest {

    /**
     * Both constants are property names that Avro's specific and reflect readers act on. Only the
     * first may be removed.
     */
    private static final String JAVA_CLASS_PROP = "java-class";
    private static final String AVRO_JAVA_STRING_PROP = "avro.java.string";

    /**
     * Builds the schema shape produced by {@link AvroSchemaBuilder} for a record containing
     * one BYTE / SHORT / INT / DECIMAL / STRING (avro.java.string) / DATE / TIMESTAMP column.
     */
    private Schema buildBuilderSchema() {
        // IntegerColumn is the only non-nullable entry. It keeps one bare INT field in the record,
        // which the union and unchanged-field tests depend on.
        List<ImmutableSchemaFieldDescription> descriptions = List.of(
                ImmutableSchemaFieldDescription.builder().name("ByteColumn")
                        .type("org.apache.spark.sql.types.DataTypes.ByteType").pattern("").isNullable(true).build(),
                ImmutableSchemaFieldDescription.builder().name("ShortColumn")
                        .type("org.apache.spark.sql.types.DataTypes.ShortType").pattern("").isNullable(true).build(),
                ImmutableSchemaFieldDescription.builder().name("IntegerColumn")
                        .type("org.apache.spark.sql.types.DataTypes.IntegerType").pattern("").isNullable(false).build(),
                ImmutableSchemaFieldDescription.builder().name("DecimalColumn")
                        .type("org.apache.spark.sql.types.DecimalType").pattern("").isNullable(true).build(),
                ImmutableSchemaFieldDescription.builder().name("StringColumn")
                        .type("org.apache.spark.sql.types.DataTypes.StringType").pattern("").isNullable(true).build(),
                ImmutableSchemaFieldDescription.builder().name("DateColumn")
                        .type("org.apache.spark.sql.types.DataTypes.DateType").pattern("").isNullable(true).build(),
                ImmutableSchemaFieldDescription.builder().name("TimestampColumn")
                        .type("org.apache.spark.sql.types.DataTypes.TimestampType").pattern("").isNullable(true).build());
        return new AvroSchemaBuilder().buildSchema(descriptions);
    }

    /** Returns the STRING branch of a (possibly nullable) union, otherwise the field's own schema. */
    private Schema stringFieldSchema(Schema avroRecord, String fieldName) {
        // getField returns null for an unknown name, so a misspelt column fails with a
        // NullPointerException rather than an assertion.
        Schema fieldSchema = avroRecord.getField(fieldName).schema();
        if (fieldSchema.getType() == Schema.Type.UNION) {
            // orElseThrow makes a field without a STRING branch fail the test outright, so every
            // column passed here must be stringable. The NULL branch carries no props and is
            // skipped.
            return fieldSchema.getTypes().stream().filter(s -> s.getType() == Schema.Type.STRING).findFirst().orElseThrow();
        }
        return fieldSchema;
    }

    @Test
    void shouldRemoveJavaClassFromStringFields() {
        Schema original = buildBuilderSchema();
        // Sanity: AvroSchemaBuilder still emits java-class on every stringable column —
        // otherwise this test would pass trivially even with no sanitisation.
        assertEquals("java.lang.Byte", stringFieldSchema(original, "ByteColumn").getProp(JAVA_CLASS_PROP));

        Schema sanitized = AvroReadSchemaSanitizer.stripStringableJavaClass(original);
        assertNull(stringFieldSchema(sanitized, "ByteColumn").getProp(JAVA_CLASS_PROP));
        assertNull(stringFieldSchema(sanitized, "ShortColumn").getProp(JAVA_CLASS_PROP));
        // Decimal, date and timestamp columns are looked up through stringFieldSchema, so these
        // assertions also require the builder to emit them as STRING branches.
        assertNull(stringFieldSchema(sanitized, "DecimalColumn").getProp(JAVA_CLASS_PROP));
        assertNull(stringFieldSchema(sanitized, "StringColumn").getProp(JAVA_CLASS_PROP));
        assertNull(stringFieldSchema(sanitized, "DateColumn").getProp(JAVA_CLASS_PROP));
        assertNull(stringFieldSchema(sanitized, "TimestampColumn").getProp(JAVA_CLASS_PROP));
    }

    @Test
    void shouldPreserveAvroJavaStringProp() {
        Schema sanitized = AvroReadSchemaSanitizer.stripStringableJavaClass(buildBuilderSchema());

        // java-class is stripped while avro.java.string survives.
        assertEquals("String", stringFieldSchema(sanitized, "ByteColumn").getProp(AVRO_JAVA_STRING_PROP));
        assertEquals("String", stringFieldSchema(sanitized, "StringColumn").getProp(AVRO_JAVA_STRING_PROP));
    }

    @Test
    void shouldPreserveFieldNamesAndOrder() {
        Schema sanitized = AvroReadSchemaSanitizer.stripStringableJavaClass(buildBuilderSchema());
        List<String> names = sanitized.getFields().stream().map(Schema.Field::name).toList();
        assertEquals(List.of("ByteColumn", "ShortColumn", "IntegerColumn", "DecimalColumn", "StringColumn", "DateColumn",
                "TimestampColumn"), names);
    }

    @Test
    void shouldPreserveNullabilityUnions() {
        Schema sanitized = AvroReadSchemaSanitizer.stripStringableJavaClass(buildBuilderSchema());

        // Nullable column — outer schema is a union with NULL.
        Schema nullableField = sanitized.getField("ByteColumn").schema();
        assertEquals(Schema.Type.UNION, nullableField.getType());
        assertTrue(nullableField.getTypes().stream().anyMatch(s -> s.getType() == Schema.Type.NULL));

        // Non-nullable column — outer schema is the bare INT type (no union).
        Schema nonNullableField = sanitized.getField("IntegerColumn").schema();
        // A non-nullable column must stay a bare type. If the rebuild wrapped every field in a
        // union, this would see UNION.
        assertEquals(Schema.Type.INT, nonNullableField.getType());
    }

    @Test
    void shouldLeaveNonStringFieldsUnchanged() {
        Schema original = buildBuilderSchema();
        Schema sanitized = AvroReadSchemaSanitizer.stripStringableJavaClass(original);

        // INTEGER must still be a bare INT after sanitisation.
        assertEquals(Schema.Type.INT, sanitized.getField("IntegerColumn").schema().getType());
    }

    @Test
    void shouldProduceParseableSchema() {
        Schema sanitized = AvroReadSchemaSanitizer.stripStringableJavaClass(buildBuilderSchema());
        // Round-tripping through toString + Schema.Parser guards against a structurally invalid schema.
        Schema reparsed = new Schema.Parser().parse(sanitized.toString());
        assertNotNull(reparsed);
        // The check runs on the whole JSON text, so it also catches java-class on any nested or
        // non-string schema.
        assertFalse(sanitized.toString().contains(JAVA_CLASS_PROP));
    }

    @Test
    void shouldStripJavaClassNestedInArrayAndMap() {
        // Build a record with an ARRAY<STRING> and a MAP<STRING> whose inner STRING carries
        // java-class. Guards the ARRAY / MAP recursion branches.
        Schema strStrChild = Schema.create(Schema.Type.STRING);
        strStrChild.addProp(JAVA_CLASS_PROP, "java.lang.Byte");
        strStrChild.addProp(AVRO_JAVA_STRING_PROP, "String");

        Schema arrayField = Schema.createArray(strStrChild);
        // The array and the map share one element schema instance. Both paths must come out
        // stripped, so mutating or caching that shared instance would show up in one assertion or
        // the other.
        Schema mapField = Schema.createMap(strStrChild);
        Schema nestedRecord = SchemaBuilder.record("Nested").fields().name("arr").type(arrayField).noDefault().name("mp")
                .type(mapField).noDefault().endRecord();

        Schema sanitized = AvroReadSchemaSanitizer.stripStringableJavaClass(nestedRecord);
        assertNull(sanitized.getField("arr").schema().getElementType().getProp(JAVA_CLASS_PROP));
        assertNull(sanitized.getField("mp").schema().getValueType().getProp(JAVA_CLASS_PROP));
        // avro.java.string preserved in the array element.
        assertEquals("String", sanitized.getField("arr").schema().getElementType().getProp(AVRO_JAVA_STRING_PROP));
    }

    /**
     * Namespace-qualified record aliases and field aliases must survive the rebuild.
     */
    @Test
    void shouldPreserveRecordAndFieldAliases() {
        // Field with a stringable type so the rebuild also strips java-class.
        Schema aliasedString = Schema.create(Schema.Type.STRING);
        aliasedString.addProp(JAVA_CLASS_PROP, "java.lang.Byte");
        aliasedString.addProp(AVRO_JAVA_STRING_PROP, "String");
        // Null doc and null default give a field with no default, matching the noDefault fields
        // used elsewhere.
        Schema.Field aliasedField = new Schema.Field("currentField", aliasedString, null, null);
        aliasedField.addAlias("legacyField");

        // The last argument false marks a plain record, not an error type. The namespace is what
        // qualifies the alias checked below.
        Schema aliasedRecord = Schema.createRecord("CurrentRecord", null, "org.talend.test", false);
        aliasedRecord.setFields(List.of(aliasedField));
        aliasedRecord.addAlias("LegacyRecord");

        Schema sanitized = AvroReadSchemaSanitizer.stripStringableJavaClass(aliasedRecord);

        // Avro qualifies an unqualified alias with the record's namespace, so the alias added as
        // "LegacyRecord" is reported in full. A rebuild that drops the namespace or the alias
        // fails here.
        assertTrue(sanitized.getAliases().contains("org.talend.test.LegacyRecord"));
        assertTrue(sanitized.getField("currentField").aliases().contains("legacyField"));
        // And the nested stringable schema was sanitised as a side effect of the rebuild.
        assertNull(sanitized.getField("currentField").schema().getProp(JAVA_CLASS_PROP));
    }

    @Test
    void shouldReturnEquivalentSchemaWhenNoJavaClassPresent() {
        // Schema without any java-class annotations — the sanitiser must return a schema with
        // the same number of fields and no java-class leakage.
        Schema plain = SchemaBuilder.record("Plain").fields().name("id").type().intType().noDefault().name("name").type()
                .stringType().noDefault().endRecord();

        Schema sanitized = AvroReadSchemaSanitizer.stripStringableJavaClass(plain);
        assertEquals(plain.getFields().size(), sanitized.getFields().size());
        // The input never had java-class, so this checks that the sanitiser adds nothing and
        // returns every field.
        assertNull(sanitized.getField("name").schema().getProp(JAVA_CLASS_PROP));
    }

    @Test
    void shouldRejectNullSchema() {
        IllegalArgumentException ex = assertThrows(IllegalArgumentException.class,
                () -> AvroReadSchemaSanitizer.stripStringableJavaClass(null));
        // The exact message is pinned, so any wording change to the null check breaks this test.
        assertEquals("schema must not be null", ex.getMessage());
    }
}
