// Stands in for a Confluent Schema Registry's REST API, in memory: POST /subjects/{subject}/versions with
// {"schema": "..."} registers an Avro schema (checked and kept in its canonical form; the same schema keeps its id) and
// answers {"id": n}; GET /schemas/ids/{id} answers {"schema": "..."}.
package stubs.schemaregistry;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.avro.Schema;
import org.apache.avro.SchemaParseException;

import stubs.HttpStandIn;

public class SchemaRegistryServer extends HttpStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final Pattern REGISTER = Pattern.compile("/subjects/([^/]+)/versions/?");

    private static final Pattern BY_ID = Pattern.compile("/schemas/ids/(\\d{1,9})/?");

    /** Registered schemas; the id of a schema is its index + 1. */
    private final List<String> schemas = new CopyOnWriteArrayList<>();

    private final Map<String, Integer> ids = new ConcurrentHashMap<>();

    public SchemaRegistryServer(int port) throws IOException {
        super(port);
        start();
    }

    // args: port
    public static void main(String[] args) throws IOException {
        SchemaRegistryServer registry = new SchemaRegistryServer(Integer.parseInt(args[0]));
        System.out.println("Schema Registry on http://localhost:" + registry.port());
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher register = REGISTER.matcher(path);
        Matcher byId = BY_ID.matcher(path);
        ObjectNode answer = MAPPER.createObjectNode();
        int status = 200;
        // The subject taken from the path is never recorded here, unlike Schema Registry, which
        // files each schema as a version under its subject and checks it against the subject's
        // compatibility setting, answering 409 on a clash.
        if (register.matches() && exchange.getRequestMethod().equals("POST")) {
            try {
                JsonNode request = MAPPER.readTree(exchange.getRequestBody());
                // Any schemaType field in the request is ignored and the text is always parsed as
                // Avro, whereas Schema Registry also accepts JSON Schema and Protobuf there.
                answer.put("id", register(new Schema.Parser().parse(request.path("schema").asText()).toString()));
            } catch (JsonProcessingException e) {
                status = error(answer, 400, 400, e.getOriginalMessage());
            } catch (SchemaParseException e) {
                status = error(answer, 422, 42201, "Invalid schema: " + e.getMessage());
            }
        } else if (byId.matches() && exchange.getRequestMethod().equals("GET")) {
            int id = Integer.parseInt(byId.group(1));
            if (id >= 1 && id <= schemas.size()) {
                answer.put("schema", schemas.get(id - 1));
            } else {
                status = error(answer, 404, 40403, "Schema " + id + " not found");
            }
        } else {
            status = error(answer, 404, 404, "HTTP 404 Not Found");
        }
        send(exchange, status, "application/vnd.schemaregistry.v1+json", MAPPER.writeValueAsBytes(answer));
    }

    private synchronized int register(String schema) {
        return ids.computeIfAbsent(schema, s -> {
            schemas.add(s);
            return schemas.size();
        });
    }

    private static int error(ObjectNode answer, int status, int errorCode, String message) {
        answer.put("error_code", errorCode);
        answer.put("message", message);
        return status;
    }
}
