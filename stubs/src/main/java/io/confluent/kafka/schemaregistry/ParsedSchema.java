// Stands in for Confluent's kafka-schema-registry-client (not served by any registry here): a schema fetched from a
// Schema Registry.
package io.confluent.kafka.schemaregistry;

public interface ParsedSchema {

    /** The parsed schema: an {@code org.apache.avro.Schema} for an Avro schema, else the schema text. */
    Object rawSchema();
}
