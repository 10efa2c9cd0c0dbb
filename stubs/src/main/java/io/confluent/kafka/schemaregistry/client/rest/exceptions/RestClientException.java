// Stands in for Confluent's kafka-schema-registry-client (not served by any registry here): an error answer of the
// Schema Registry REST API.
package io.confluent.kafka.schemaregistry.client.rest.exceptions;

public class RestClientException extends Exception {

    public RestClientException(String message, int status, int errorCode) {
        super(message + " (HTTP " + status + ", error code " + errorCode + ")");
    }
}
