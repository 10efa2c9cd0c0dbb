// Stands in for an Apache Livy server's batch REST API (/livy/batches). A batch does not run Spark: it checks, in the
// folder that holds the HDFS files (the one given to stubs.knox.KnoxGateway), that its file and jars exist and that its
// className is in them; it then goes from starting through running to success, or to dead with the error in its log.
package stubs.livy;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.HttpStandIn;

public class LivyServer extends HttpStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final Pattern BATCHES = Pattern.compile(".*/batches(?:/(\\d+)(/state|/log)?)?/?");

    private static final String[] STATES_BEFORE_END = { "starting", "running" };

    private final Path hdfsRoot;

    private final Map<Long, Batch> batches = new ConcurrentHashMap<>();

    private final AtomicLong nextId = new AtomicLong();

    private static class Batch {

        final List<String> log = new ArrayList<>();

        String end;

        int polls;
    }

    public LivyServer(int port, Path hdfsRoot) throws IOException {
        super(port);
        this.hdfsRoot = hdfsRoot.toAbsolutePath().normalize();
        start();
    }

    // args: port folder-holding-the-HDFS-files
    public static void main(String[] args) throws IOException {
        LivyServer livy = new LivyServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Livy on http://localhost:" + livy.port() + "/livy/batches, HDFS in " + args[1]);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            Matcher m = BATCHES.matcher(exchange.getRequestURI().getPath());
            String method = exchange.getRequestMethod();
            Batch batch = m.matches() && m.group(1) != null ? batches.get(Long.parseLong(m.group(1))) : null;
            boolean csrfHeader = exchange.getRequestHeaders().containsKey("X-Requested-By");
            if (!m.matches()) {
                send(exchange, 404, "\"Not found\"");
            } else if (!method.equals("GET") && !csrfHeader) {
                send(exchange, 400, "\"Missing Required Header for CSRF protection.\"");
            } else if (m.group(1) == null && method.equals("POST")) {
                long id = nextId.getAndIncrement();
                batches.put(id, submit(MAPPER.readTree(exchange.getRequestBody())));
                send(exchange, 201, answer(id).put("state", "starting").toString());
            } else if (batch == null) {
                send(exchange, 404, "\"Session '" + m.group(1) + "' not found.\"");
            } else if (method.equals("DELETE") && m.group(2) == null) {
                batches.remove(Long.parseLong(m.group(1)));
                send(exchange, 200, "{\"msg\":\"deleted\"}");
            } else if ("/state".equals(m.group(2))) {
                int poll = batch.polls++;
                // The state moves on one step per /state request, not with time: starting, then
                // running, then the end decided at submit. Livy instead reports the job's actual
                // progress.
                String state = poll < STATES_BEFORE_END.length ? STATES_BEFORE_END[poll] : batch.end;
                send(exchange, 200, answer(Long.parseLong(m.group(1))).put("state", state).toString());
            } else if ("/log".equals(m.group(2))) {
                // Any from and size query parameters are ignored, and the whole log goes back with
                // from 0. Livy pages the log by those parameters.
                ObjectNode answer = answer(Long.parseLong(m.group(1))).put("from", 0).put("total", batch.log.size());
                answer.set("log", MAPPER.valueToTree(batch.log));
                send(exchange, 200, answer.toString());
            } else {
                // A GET of /batches/{id} ends here with 405, and a GET of /batches ends above with
                // 404. Livy answers these with the batch and the batch list.
                send(exchange, 405, "\"Method not allowed\"");
            }
        } finally {
            exchange.close();
        }
    }

    private Batch submit(JsonNode request) {
        Batch batch = new Batch();
        String className = request.path("className").asText();
        List<String> files = new ArrayList<>(List.of(request.path("file").asText()));
        request.path("jars").forEach(jar -> files.add(jar.asText()));
        batch.log.add("spark-submit --class " + className + " --jars " + String.join(",", files.subList(1, files.size()))
                + " " + files.get(0) + " " + request.path("args"));
        Map<String, Path> jars = new LinkedHashMap<>();
        for (String file : files) {
            Path local = hdfsRoot.resolve("." + URI.create(file).getPath()).normalize();
            jars.put(file, local.startsWith(hdfsRoot) ? local : null);
        }
        String launch = loadClass(className, jars);
        return end(batch, loaded(launch) ? "success" : "dead", launch);
    }

    private static Batch end(Batch batch, String state, String logLine) {
        batch.log.add(logLine);
        batch.end = state;
        return batch;
    }

    private static ObjectNode answer(long id) {
        return MAPPER.createObjectNode().put("id", id);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
