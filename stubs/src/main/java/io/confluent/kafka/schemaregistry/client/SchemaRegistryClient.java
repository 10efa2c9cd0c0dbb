// Stands in for Confluent's kafka-schema-registry-client (not served by any registry here): the client interface.
package io.confluent.kafka.schemaregistry.client;

import io.confluent.kafka.schemaregistry.ParsedSchema;
import io.confluent.kafka.schemaregistry.client.rest.exceptions.RestClientException;

import java.io.IOException;

public interface SchemaRegistryClient {

    ParsedSchema getSchemaById(int id) throws IOException, RestClientException;
}
