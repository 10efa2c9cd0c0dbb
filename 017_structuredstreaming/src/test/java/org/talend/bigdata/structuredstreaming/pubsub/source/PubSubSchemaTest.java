/*
 * Checks the fixed Pub-Sub Spark schema by looking each column up by name with StructType.apply
 * and comparing its data type and nullable flag against Spark's DataTypes singletons. Each test
 * reads the shared static schema and changes nothing, so the tests run in any order.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.MapType;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.Test;

/**
 * Unit tests for {@link PubSubSchema}.
 * <p>
 * The Pub-Sub schema is fixed. These tests verify the
 * four mandatory columns, their types, and nullability contracts.
 * </p>
 */
class PubSubSchemaTest {

    // ------------------------------------------------------------------
    // Schema structure
    // ------------------------------------------------------------------

    @Test
    void schemaShouldHaveFourFields() {
        StructType schema = PubSubSchema.SCHEMA;
        // fields() counts only top-level columns, so the map's key and value types do not add to
        // the count. Together with the four name lookups, this fixes the column set exactly.
        assertEquals(4, schema.fields().length);
    }

    // ------------------------------------------------------------------
    // event_id
    // ------------------------------------------------------------------

    @Test
    void eventIdFieldShouldBeNonNullableString() {
        // StructType.apply throws IllegalArgumentException for an unknown name, so a renamed
        // column fails here with an exception rather than as an assertion.
        StructField field = PubSubSchema.SCHEMA.apply("event_id");
        assertEquals(DataTypes.StringType, field.dataType());
        assertFalse(field.nullable(), "event_id must be non-nullable");
    }

    // ------------------------------------------------------------------
    // message_data
    // ------------------------------------------------------------------

    @Test
    void messageDataFieldShouldBeNullableBinary() {
        StructField field = PubSubSchema.SCHEMA.apply("message_data");
        assertEquals(DataTypes.BinaryType, field.dataType());
        assertTrue(field.nullable(), "message_data should be nullable (attribute-only messages)");
    }

    // ------------------------------------------------------------------
    // message_attributes
    // ------------------------------------------------------------------

    @Test
    void messageAttributesFieldShouldBeNullableStringToStringMap() {
        StructField field = PubSubSchema.SCHEMA.apply("message_attributes");
        // Checking the type before the cast on the next line makes a wrong type fail with this
        // message instead of a ClassCastException.
        assertTrue(field.dataType() instanceof MapType, "message_attributes should be MapType");
        MapType mapType = (MapType) field.dataType();
        assertEquals(DataTypes.StringType, mapType.keyType());
        assertEquals(DataTypes.StringType, mapType.valueType());
        // Only the column's own nullability is asserted here; the map's valueContainsNull flag is
        // not checked.
        assertTrue(field.nullable());
    }

    // ------------------------------------------------------------------
    // publish_time
    // ------------------------------------------------------------------

    @Test
    void publishTimeFieldShouldBeNullableTimestamp() {
        StructField field = PubSubSchema.SCHEMA.apply("publish_time");
        assertEquals(DataTypes.TimestampType, field.dataType());
        assertTrue(field.nullable());
    }

    // ------------------------------------------------------------------
    // Field name constants
    // ------------------------------------------------------------------

    @Test
    void fieldNameConstantsShouldMatchSchemaFieldNames() {
        StructType schema = PubSubSchema.SCHEMA;
        // Because apply throws on a missing name, these lines fail by exception; assertNotNull
        // only confirms a field came back.
        assertNotNull(schema.apply("event_id"));
        assertNotNull(schema.apply("message_data"));
        assertNotNull(schema.apply("message_attributes"));
        assertNotNull(schema.apply("publish_time"));
    }
}
