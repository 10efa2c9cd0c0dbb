// Stands in for a Cloudera Data Engineering virtual cluster: its jobs REST API v1 (.../api/v1: resources and their files,
// jobs, job runs, their logs and kill; Bearer tokens) and the Knox token endpoint in front of it (.../knoxtoken/api/v1/token,
// Basic auth of the workload user, answering an access_token that the jobs API then accepts). Resource files are kept in a
// folder. A run does not run Spark: it checks that its job's file and jars are in the mounted resources and that its
// className is in one of them, then goes starting → running → succeeded, or to failed with the error in driver/stderr.
// A run killed before its end ends killed.
package stubs.cde;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import stubs.HttpStandIn;

public class CdeServer extends HttpStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final Pattern API = Pattern.compile(".*/api/v1/(resources|jobs|job-runs)(?:/([^/]+))?(?:/(.+))?");

    private static final String[] STATES_BEFORE_END = { "starting", "running" };

    private final Path root;

    private final String basicAuth;

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private final Map<String, JsonNode> jobs = new ConcurrentHashMap<>();

    private final Map<Integer, Run> runs = new ConcurrentHashMap<>();

    private final AtomicInteger nextRunId = new AtomicInteger(1);

    private static class Run {

        final Map<String, List<String>> logs = Map.of("driver/stdout", new ArrayList<>(), "driver/stderr", new ArrayList<>());

        String end;

        int polls;
    }

    public CdeServer(int port, Path root, String workloadUser, String workloadPassword) throws IOException {
        super(port);
        this.root = root.toAbsolutePath().normalize();
        this.basicAuth = basicAuth(workloadUser, workloadPassword);
        start();
    }

    // args: port workload-user workload-password [folder holding the resource files]
    public static void main(String[] args) throws IOException {
        Path root = args.length > 3 ? Paths.get(args[3]) : Files.createTempDirectory("cde-resources");
        CdeServer cde = new CdeServer(Integer.parseInt(args[0]), root, args[1], args[2]);
        System.out.println("CDE jobs API on http://localhost:" + cde.port() + "/dex/api/v1, token endpoint http://localhost:"
                + cde.port() + "/gateway/cdp-proxy-token, resources in " + root);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Matcher m = API.matcher(path);
            if (path.endsWith("/knoxtoken/api/v1/token") && exchange.getRequestMethod().equals("GET")) {
                if (authorized(exchange, basicAuth)) {
                    String token = UUID.randomUUID().toString();
                    // Tokens are kept for the life of the process and never expire, while a real
                    // Knox token endpoint issues tokens that carry an expiry.
                    tokens.add(token);
                    send(exchange, 200, MAPPER.createObjectNode().put("access_token", token));
                } else {
                    send(exchange, 401, null);
                }
            } else if (!m.matches()) {
                send(exchange, 404, message("not found"));
            } else if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                send(exchange, 401, message("invalid or missing access token"));
            } else {
                String name = m.group(2), rest = m.group(3);
                String route = exchange.getRequestMethod() + " " + m.group(1) + (name == null ? "" : "/{}")
                        + (rest == null ? "" : m.group(1).equals("resources") ? "/{}" : "/" + rest);
                api(exchange, route, name, rest);
            }
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String route, String name, String rest) throws IOException {
        Path resource = name == null ? null : root.resolve(name).normalize();
        Run run = name != null && name.matches("\\d+") ? runs.get(Integer.parseInt(name)) : null;
        switch (route) {
        case "POST resources":
            resource = root.resolve(MAPPER.readTree(exchange.getRequestBody()).path("name").asText()).normalize();
            if (!resource.getParent().equals(root) || Files.exists(resource)) {
                send(exchange, 409, message("resource already exists or has a bad name"));
            } else {
                Files.createDirectories(resource);
                send(exchange, 201, null);
            }
            return;
        case "GET resources/{}":
            if (!resource.getParent().equals(root) || !Files.isDirectory(resource)) {
                send(exchange, 404, message("resource " + name + " not found"));
                return;
            }
            ObjectNode answer = MAPPER.createObjectNode();
            if (first(params(exchange.getRequestURI().getRawQuery()), "includeFiles", "").equals("true")) {
                ArrayNode files = answer.putArray("files");
                try (Stream<Path> list = Files.list(resource)) {
                    for (Path file : (Iterable<Path>) list.sorted()::iterator) {
                        files.addObject().put("path", file.getFileName().toString());
                    }
                }
            }
            send(exchange, 200, answer);
            return;
        case "PUT resources/{}/{}":
            Path file = resource.resolve(rest).normalize();
            byte[] content = filePart(exchange);
            if (!resource.getParent().equals(root) || !Files.isDirectory(resource) || !file.startsWith(resource) || content == null) {
                send(exchange, 400, message("no resource " + name + ", bad path " + rest + " or no multipart part 'file'"));
            } else {
                Files.createDirectories(file.getParent());
                Files.write(file, content);
                send(exchange, 201, null);
            }
            return;
        case "POST jobs":
            JsonNode job = MAPPER.readTree(exchange.getRequestBody());
            if (jobs.putIfAbsent(job.path("name").asText(), job) != null) {
                send(exchange, 409, message("job " + job.path("name").asText() + " already exists"));
            } else {
                send(exchange, 201, null);
            }
            return;
        case "DELETE jobs/{}":
            if (jobs.remove(name) == null) {
                send(exchange, 404, message("job " + name + " not found"));
            } else {
                send(exchange, 204, null);
            }
            return;
        case "POST jobs/{}/run":
            if (!jobs.containsKey(name)) {
                send(exchange, 404, message("job " + name + " not found"));
                return;
            }
            int id = nextRunId.getAndIncrement();
            // The outcome is settled here, when the run is created and before any poll, while in
            // the real service it is known only once the Spark application ends.
            runs.put(id, submit(jobs.get(name)));
            send(exchange, 201, MAPPER.createObjectNode().put("id", id));
            return;
        }
        String logType = first(params(exchange.getRequestURI().getRawQuery()), "type", "");
        if (run == null) {
            send(exchange, 404, message("job run " + name + " not found"));
        } else if (route.equals("GET job-runs/{}")) {
            int poll = run.polls++;
            String host = exchange.getRequestHeaders().getFirst("Host");
            // The state comes only from how many times the run has been fetched: the first GET
            // answers starting, the second running, and every later one the end state fixed at
            // submit, whereas the real service reports the state of an actual Spark application as
            // it runs.
            ObjectNode answer = MAPPER.createObjectNode().put("status", poll < STATES_BEFORE_END.length ? STATES_BEFORE_END[poll] : run.end);
            answer.putObject("spark").put("sparkAppURL", "http://" + host + "/hs/history/spark-" + name + "/jobs/");
            send(exchange, 200, answer);
        } else if (route.equals("GET job-runs/{}/logs") && run.logs.containsKey(logType)) {
            send(exchange, 200, MAPPER.valueToTree(run.logs.get(logType)));
        } else if (route.equals("POST job-runs/{}/kill") && run.polls < STATES_BEFORE_END.length) {
            run.polls = STATES_BEFORE_END.length;
            end(run, "killed", "Job run killed by the user");
            send(exchange, 200, null);
        } else {
            send(exchange, 400, message(route + " is not possible for job run " + name));
        }
    }

    private Run submit(JsonNode job) {
        Run run = new Run();
        JsonNode spark = job.path("spark");
        String className = spark.path("className").asText();
        List<String> files = new ArrayList<>(List.of(spark.path("file").asText()));
        spark.path("jars").forEach(jar -> files.add(jar.asText()));
        run.logs.get("driver/stdout").add("spark-submit --class " + className + " --jars " + String.join(",", files.subList(1, files.size()))
                + " " + files.get(0) + " " + spark.path("args"));
        Map<String, Path> jars = new LinkedHashMap<>();
        for (String file : files) {
            Path local = null;
            for (JsonNode mount : job.path("mounts")) {
                Path candidate = root.resolve(mount.path("resourceName").asText()).resolve(file).normalize();
                local = local == null && candidate.startsWith(root) && Files.isRegularFile(candidate) ? candidate : local;
            }
            jars.put(file, local);
        }
        String launch = loadClass(className, jars);
        return end(run, loaded(launch) ? "succeeded" : "failed", launch);
    }

    private static Run end(Run run, String status, String stderrLine) {
        run.logs.get("driver/stderr").add(stderrLine);
        run.end = status;
        return run;
    }

    // the bytes of the multipart/form-data part named "file", or null
    private static byte[] filePart(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int part = b < 0 ? -1 : body.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part) + 4;
        int end = start < 4 ? -1 : body.indexOf("\r\n--" + type.substring(b + 9), start);
        return end < 0 ? null : body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static ObjectNode message(String message) {
        return MAPPER.createObjectNode().put("status", "error").put("message", message);
    }

    private static void send(HttpExchange exchange, int status, JsonNode json) throws IOException {
        send(exchange, status, "application/json", json == null ? null : MAPPER.writeValueAsBytes(json));
    }
}
