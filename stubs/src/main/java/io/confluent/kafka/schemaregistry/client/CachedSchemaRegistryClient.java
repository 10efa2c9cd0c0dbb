// Stands in for Confluent's kafka-schema-registry-client (not served by any registry here): fetches schemas by id
// with GET {url}/schemas/ids/{id}, with basic authentication (basic.auth.credentials.source=USER_INFO,
// basic.auth.user.info) and an HTTPS trust store (schema.registry.ssl.truststore.location/type/password), and keeps
// up to the given number of them.
package io.confluent.kafka.schemaregistry.client;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.confluent.kafka.schemaregistry.ParsedSchema;
import io.confluent.kafka.schemaregistry.client.rest.exceptions.RestClientException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.avro.Schema;

public class CachedSchemaRegistryClient implements SchemaRegistryClient {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final String baseUrl;

    private final int cacheCapacity;

    private final Map<String, ?> configs;

    private final Map<Integer, ParsedSchema> schemasById = new HashMap<>();

    public CachedSchemaRegistryClient(String baseUrl, int cacheCapacity, Map<String, ?> configs) {
        // Only one URL is used here, whereas the Confluent client splits a comma-separated list of
        // URLs and tries the others when one fails.
        this.baseUrl = baseUrl.replaceAll("/+$", "");
        this.cacheCapacity = cacheCapacity;
        this.configs = configs;
    }

    @Override
    public synchronized ParsedSchema getSchemaById(int id) throws IOException, RestClientException {
        ParsedSchema schema = schemasById.get(id);
        if (schema == null) {
            JsonNode answer = get("/schemas/ids/" + id);
            String text = answer.path("schema").asText();
            // Here a non-Avro schema comes back with its plain text as the raw schema; the
            // Confluent client builds a typed schema for it through its schema providers.
            Object raw = answer.path("schemaType").asText("AVRO").equals("AVRO") ? new Schema.Parser().parse(text) : text;
            schema = () -> raw;
            if (schemasById.size() < cacheCapacity) {
                schemasById.put(id, schema);
            }
        }
        return schema;
    }

    private String config(String key) {
        return Objects.toString(configs.get(key), "");
    }

    private JsonNode get(String path) throws IOException, RestClientException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestProperty("Accept", "application/vnd.schemaregistry.v1+json");
        if (config("basic.auth.credentials.source").equals("USER_INFO")) {
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString(config("basic.auth.user.info").getBytes(StandardCharsets.UTF_8)));
        }
        if (connection instanceof HttpsURLConnection https && !config("schema.registry.ssl.truststore.location").isEmpty()) {
            https.setSSLSocketFactory(trustStoreContext().getSocketFactory());
        }
        int status = connection.getResponseCode();
        try (InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            JsonNode answer = body == null ? MAPPER.createObjectNode() : MAPPER.readTree(body);
            if (status >= 400) {
                throw new RestClientException(answer.path("message").asText("HTTP " + status), status,
                        answer.path("error_code").asInt(status));
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    private SSLContext trustStoreContext() throws IOException {
        String type = config("schema.registry.ssl.truststore.type");
        try (InputStream in = Files.newInputStream(Paths.get(config("schema.registry.ssl.truststore.location")))) {
            KeyStore trustStore = KeyStore.getInstance(type.isEmpty() ? KeyStore.getDefaultType() : type);
            trustStore.load(in, config("schema.registry.ssl.truststore.password").toCharArray());
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(trustStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, factory.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot load the Schema Registry trust store", e);
        }
    }
}
