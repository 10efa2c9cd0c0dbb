// Stands in for Google Cloud: the Dataproc REST API v1 (jobs submit/get/cancel, clusters create/get/delete, operations get),
// the Cloud Storage JSON API calls of the Cloud Storage client (get bucket; get, list, multipart upload and download of
// objects) and the OAuth token endpoint of the service-account keys it writes (it checks their JWT signature; the APIs take
// the Bearer tokens it issued and the access token it is given). Buckets are the sub-folders of its folder. A Spark job
// does not run Spark: it checks that its jars are in the buckets and that its mainClass is in one of them, writes its driver
// output to the bucket dataproc-staging-<region>, then goes PENDING → RUNNING → DONE, or to ERROR. A cluster is RUNNING
// once its create operation is read, or ERROR when one of its initialization action files is not in the buckets.
package stubs.dataproc;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

import stubs.HttpStandIn;

public class DataprocServer extends HttpStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final Pattern DATAPROC = Pattern.compile(
            "/v1/(projects/([^/]+)/regions/([^/]+)/(jobs|clusters|operations))(?:/([^/:]+))?(?::(\\w+))?");

    private static final Pattern STORAGE = Pattern.compile("(/download|/upload)?/storage/v1/b/([^/]+)(/o(?:/(.+))?)?");

    private static final Pattern GS_URI = Pattern.compile("gs://([^/]+)/(.+)");

    private static final Pattern CLUSTER_NAME = Pattern.compile("[a-z]([-a-z0-9]{0,49}[a-z0-9])?");

    private static final String[] JOB_STATES_BEFORE_END = { "RUNNING" };

    private final Path root;

    private final Map<String, PublicKey> keys = new ConcurrentHashMap<>();

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private final Map<String, Job> jobs = new ConcurrentHashMap<>();

    private final Map<String, ObjectNode> clusters = new ConcurrentHashMap<>();

    private final Map<String, Operation> operations = new ConcurrentHashMap<>();

    private static class Job {

        final ObjectNode json;

        String end;

        int polls;

        Job(ObjectNode json) {
            this.json = json;
        }
    }

    private static class Operation {

        final ObjectNode json;

        final ObjectNode created; // the cluster that a create makes; null for a delete

        final String error;

        Operation(ObjectNode json, ObjectNode created, String error) {
            this.json = json;
            this.created = created;
            this.error = error;
        }
    }

    public DataprocServer(int port, Path root, String accessToken) throws IOException {
        super(port);
        this.root = root.toAbsolutePath().normalize();
        tokens.add(accessToken);
        start();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    // args: port [folder holding the buckets]
    public static void main(String[] args) throws Exception {
        Path root = args.length > 1 ? Paths.get(args[1]) : Files.createTempDirectory("gcs");
        String token = "ya29." + UUID.randomUUID();
        DataprocServer server = new DataprocServer(Integer.parseInt(args[0]), root, token);
        Path key = server.writeServiceAccountKey(Files.createTempFile("service-account", ".json"), "stand-in");
        System.out.println("Dataproc root URL and Cloud Storage host " + server.url() + ", buckets in " + root
                + ", service-account key " + key + ", access token " + token);
    }

    /** Writes a service-account key file (a new RSA key) whose token_uri is this server's token endpoint. */
    public Path writeServiceAccountKey(Path file, String projectId) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String keyId = UUID.randomUUID().toString();
        keys.put(keyId, pair.getPublic());
        String pem = "-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(pair.getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n";
        return Files.write(file, MAPPER.writeValueAsBytes(MAPPER.createObjectNode().put("type", "service_account")
                .put("project_id", projectId).put("private_key_id", keyId).put("private_key", pem)
                .put("client_email", "talend@" + projectId + ".iam.gserviceaccount.com").put("client_id", "1")
                .put("token_uri", url() + "/token")));
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            Matcher dataproc = DATAPROC.matcher(path);
            Matcher storage = STORAGE.matcher(path);
            if (path.equals("/token") && exchange.getRequestMethod().equals("POST")) {
                token(exchange);
            } else if (!auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                throw new ApiError(401, "UNAUTHENTICATED", "Request had invalid authentication credentials.");
            } else if (dataproc.matches()) {
                send(exchange, 200, dataproc(exchange, dataproc));
            } else if (storage.matches()) {
                storage(exchange, storage);
            } else {
                throw new ApiError(404, "NOT_FOUND", "Not found: " + path);
            }
        } catch (ApiError e) {
            ObjectNode error = MAPPER.createObjectNode();
            error.putObject("error").put("code", e.status).put("message", e.getMessage()).put("status", e.code);
            send(exchange, e.status, error);
        } finally {
            exchange.close();
        }
    }

    // OAuth 2.0 JWT bearer grant: the assertion must be signed with the key of a file this server wrote, and not expired
    private void token(HttpExchange exchange) throws IOException {
        Map<String, List<String>> form = params(new String(body(exchange), StandardCharsets.UTF_8));
        String[] jwt = first(form, "assertion", "").split("\\.");
        boolean valid = false;
        if ("urn:ietf:params:oauth:grant-type:jwt-bearer".equals(first(form, "grant_type", "")) && jwt.length == 3) {
            try {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initVerify(keys.get(MAPPER.readTree(Base64.getUrlDecoder().decode(jwt[0])).path("kid").asText()));
                signature.update((jwt[0] + "." + jwt[1]).getBytes(StandardCharsets.US_ASCII));
                valid = signature.verify(Base64.getUrlDecoder().decode(jwt[2])) && MAPPER.readTree(
                        Base64.getUrlDecoder().decode(jwt[1])).path("exp").asLong() > Instant.now().getEpochSecond();
            } catch (Exception e) {
                valid = false;
            }
        }
        String token = "ya29." + UUID.randomUUID();
        if (valid) {
            tokens.add(token);
        }
        send(exchange, valid ? 200 : 400, valid
                ? MAPPER.createObjectNode().put("access_token", token).put("expires_in", 3600)
                        .put("token_type", "Bearer")
                : MAPPER.createObjectNode().put("error", "invalid_grant").put("error_description", "Invalid JWT Signature."));
    }

    private JsonNode dataproc(HttpExchange exchange, Matcher m) throws IOException {
        String request = exchange.getRequestMethod() + " " + m.group(4) + (m.group(5) == null ? "" : "/")
                + (m.group(6) == null ? "" : ":" + m.group(6));
        String collection = m.group(1);
        String key = collection + "/" + m.group(5);
        switch (request) {
        case "POST jobs:submit":
            return submit(m.group(2), m.group(3), MAPPER.readTree(body(exchange)).path("job"));
        case "GET jobs/":
            return poll(find(jobs, key, "Job"));
        case "POST jobs/:cancel":
            return cancel(find(jobs, key, "Job"));
        case "POST clusters":
            return create(m.group(2), collection, MAPPER.readTree(body(exchange)));
        case "GET clusters/":
            return find(clusters, key, "Cluster");
        case "DELETE clusters/":
            find(clusters, key, "Cluster");
            return operation(collection, clusters.remove(key), "DELETE", null);
        case "GET operations/":
            return poll(find(operations, key, "Operation"));
        default:
            throw new ApiError(404, "NOT_FOUND", "Not found: " + exchange.getRequestMethod() + " " + m.group());
        }
    }

    private static <T> T find(Map<String, T> map, String key, String kind) {
        T found = map.get(key);
        if (found == null) {
            throw new ApiError(404, "NOT_FOUND", "Not found: " + kind + " " + key);
        }
        return found;
    }

    private ObjectNode submit(String project, String region, JsonNode request) throws IOException {
        if (!request.path("sparkJob").hasNonNull("mainClass") || request.path("placement").path("clusterName").asText()
                .isEmpty()) {
            throw new ApiError(400, "INVALID_ARGUMENT", "This stand-in takes Spark jobs with a mainClass and a cluster.");
        }
        ObjectNode json = ((ObjectNode) request).deepCopy();
        String id = json.path("reference").path("jobId").asText(UUID.randomUUID().toString());
        String key = "projects/" + project + "/regions/" + region + "/jobs/" + id;
        Job job = new Job(json);
        if (jobs.putIfAbsent(key, job) != null) {
            throw new ApiError(409, "ALREADY_EXISTS", "Already exists: Failed to submit job: Job " + key);
        }
        String uuid = UUID.randomUUID().toString();
        String output = "dataproc-staging-" + region + "/google-cloud-dataproc-metainfo/" + uuid + "/jobs/" + id
                + "/driveroutput";
        json.putObject("reference").put("projectId", project).put("jobId", id);
        json.put("jobUuid", uuid).put("driverOutputResourceUri", "gs://" + output);
        json.putObject("status").put("state", "PENDING").put("stateStartTime", Instant.now().toString());

        JsonNode spark = json.path("sparkJob");
        String mainClass = spark.path("mainClass").asText();
        List<String> jars = new ArrayList<>();
        spark.path("jarFileUris").forEach(jar -> jars.add(jar.asText()));
        List<String> log = new ArrayList<>(List.of("spark-submit --class " + mainClass + " --jars " + String.join(",", jars)
                + " --properties " + spark.path("properties") + " --driver-log-levels "
                + spark.path("loggingConfig").path("driverLogLevels") + " " + spark.path("args")));
        Map<String, Path> local = new LinkedHashMap<>();
        jars.forEach(jar -> local.put(jar, object(jar)));
        String launch = loadClass(mainClass, local);
        job.end = loaded(launch) ? "DONE" : "ERROR";
        log.add(launch);
        if (!loaded(launch)) {
            json.with("status").put("details", "Job failed with message [" + launch + "]");
        }
        Path file = root.resolve(output + ".000000000");
        Files.createDirectories(file.getParent());
        Files.write(file, log);
        return json;
    }

    private static ObjectNode poll(Job job) {
        int poll = job.polls++;
        String state = poll < JOB_STATES_BEFORE_END.length ? JOB_STATES_BEFORE_END[poll] : job.end;
        return setState(job.json, state);
    }

    private static ObjectNode cancel(Job job) {
        String state = job.json.path("status").path("state").asText();
        if (List.of("DONE", "ERROR", "CANCELLED").contains(state)) {
            throw new ApiError(400, "FAILED_PRECONDITION", "Cannot cancel a job in state: '" + state + "'");
        }
        job.end = "CANCELLED";
        job.polls = JOB_STATES_BEFORE_END.length;
        return setState(job.json, "CANCEL_PENDING");
    }

    private static ObjectNode setState(ObjectNode json, String state) {
        if (!state.equals(json.path("status").path("state").asText())) {
            json.with("status").put("state", state).put("stateStartTime", Instant.now().toString());
        }
        return json;
    }

    private ObjectNode create(String project, String collection, JsonNode request) {
        String name = request.path("clusterName").asText();
        if (!CLUSTER_NAME.matcher(name).matches() || !request.path("projectId").asText(project).equals(project)) {
            throw new ApiError(400, "INVALID_ARGUMENT", "Invalid cluster name or project: " + name);
        }
        ObjectNode cluster = ((ObjectNode) request).deepCopy().put("projectId", project)
                .put("clusterUuid", UUID.randomUUID().toString());
        if (clusters.putIfAbsent(collection + "/" + name, setState(cluster, "CREATING")) != null) {
            throw new ApiError(409, "ALREADY_EXISTS", "Already exists: Failed to create cluster " + name);
        }
        String error = null;
        for (JsonNode action : request.path("config").path("initializationActions")) {
            Path local = object(action.path("executableFile").asText());
            if (error == null && (local == null || !Files.isRegularFile(local))) {
                error = "Initialization action failed. Failed action '" + action.path("executableFile").asText() + "'";
            }
        }
        return operation(collection, cluster, "CREATE", error);
    }

    private ObjectNode operation(String collection, ObjectNode cluster, String type, String error) {
        String name = collection.replaceAll("clusters$", "operations/") + UUID.randomUUID();
        ObjectNode json = MAPPER.createObjectNode().put("name", name);
        json.putObject("metadata").put("@type", "type.googleapis.com/google.cloud.dataproc.v1.ClusterOperationMetadata")
                .put("clusterName", cluster.path("clusterName").asText())
                .put("clusterUuid", cluster.path("clusterUuid").asText()).put("operationType", type);
        operations.put(name, new Operation(json, type.equals("CREATE") ? cluster : null, error));
        return json;
    }

    private static ObjectNode poll(Operation operation) {
        if (!operation.json.path("done").asBoolean()) {
            operation.json.put("done", true);
            if (operation.error != null) {
                operation.json.putObject("error").put("code", 9).put("message", operation.error);
            } else if (operation.created != null) {
                operation.json.set("response", operation.created);
            }
            if (operation.created != null) {
                setState(operation.created, operation.error == null ? "RUNNING" : "ERROR");
            }
        }
        return operation.json;
    }

    private void storage(HttpExchange exchange, Matcher m) throws IOException {
        String method = exchange.getRequestMethod();
        String bucket = m.group(2);
        Path dir = root.resolve(bucket).normalize();
        Map<String, List<String>> query = params(exchange.getRequestURI().getRawQuery());
        String name = m.group(4) == null ? null : URLDecoder.decode(m.group(4), StandardCharsets.UTF_8);
        Path file = name == null ? null : object("gs://" + bucket + "/" + name);
        if (!dir.getParent().equals(root) || !Files.isDirectory(dir)) {
            throw new ApiError(404, "NOT_FOUND", "The specified bucket does not exist.");
        } else if ("/upload".equals(m.group(1)) && method.equals("POST") && m.group(3) != null && name == null) {
            send(exchange, 200, upload(exchange, bucket, query));
        } else if (!method.equals("GET")) {
            throw new ApiError(405, "METHOD_NOT_ALLOWED", "Method not allowed: " + method);
        } else if (m.group(3) == null) {
            send(exchange, 200, MAPPER.createObjectNode().put("kind", "storage#bucket").put("id", bucket)
                    .put("name", bucket).put("location", "US").put("storageClass", "STANDARD").put("metageneration", "1"));
        } else if (name == null) {
            ObjectNode list = MAPPER.createObjectNode().put("kind", "storage#objects");
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path each : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    String objectName = dir.relativize(each).toString().replace('\\', '/');
                    if (objectName.startsWith(first(query, "prefix", ""))) {
                        list.withArray("items").add(objectJson(bucket, objectName, each));
                    }
                }
            }
            send(exchange, 200, list);
        } else if (file == null || !Files.isRegularFile(file)) {
            throw new ApiError(404, "NOT_FOUND", "No such object: " + bucket + "/" + name);
        } else if ("media".equals(first(query, "alt", ""))) {
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            send(exchange, 200, objectJson(bucket, name, file));
        }
    }

    // uploadType=multipart: a JSON part with the object's metadata, then a part with its bytes
    private ObjectNode upload(HttpExchange exchange, String bucket, Map<String, List<String>> query)
            throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)")
                .matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!"multipart".equals(first(query, "uploadType", "")) || !boundary.find()) {
            throw new ApiError(400, "INVALID_ARGUMENT", "This stand-in takes multipart uploads only.");
        }
        byte[] body = body(exchange);
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        List<byte[]> parts = new ArrayList<>();
        for (String part : text.split("(^|\r\n)--" + Pattern.quote(boundary.group(1)), -1)) {
            int content = part.indexOf("\r\n\r\n");
            if (content >= 0) {
                parts.add(part.substring(content + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        String name = parts.size() == 2 ? MAPPER.readTree(parts.get(0)).path("name").asText(null) : null;
        Path file = name == null ? null : object("gs://" + bucket + "/" + name);
        if (file == null) {
            throw new ApiError(400, "INVALID_ARGUMENT", "A multipart upload needs a metadata part and a media part.");
        }
        Files.createDirectories(file.getParent());
        Files.write(file, parts.get(1));
        return objectJson(bucket, name, file);
    }

    // the local file of a gs:// URI, or null when it is not one or leaves its bucket
    private Path object(String uri) {
        Matcher gs = GS_URI.matcher(uri);
        Path dir = gs.matches() ? root.resolve(gs.group(1)).normalize() : null;
        Path file = dir == null ? null : dir.resolve(gs.group(2)).normalize();
        return file != null && dir.getParent().equals(root) && file.startsWith(dir) && !file.equals(dir) ? file : null;
    }

    private static ObjectNode objectJson(String bucket, String name, Path file) throws IOException {
        Instant modified = Files.getLastModifiedTime(file).toInstant();
        long generation = modified.toEpochMilli() * 1000;
        return MAPPER.createObjectNode().put("kind", "storage#object").put("id", bucket + "/" + name + "/" + generation)
                .put("bucket", bucket).put("name", name).put("generation", String.valueOf(generation))
                .put("metageneration", "1").put("contentType", "application/octet-stream")
                .put("size", String.valueOf(Files.size(file))).put("timeCreated", modified.toString())
                .put("updated", modified.toString());
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        try (InputStream body = gzip ? new GZIPInputStream(in) : in) {
            return body.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonNode json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", MAPPER.writeValueAsBytes(json));
    }
}
