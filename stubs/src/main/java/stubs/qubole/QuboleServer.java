// Stands in for Qubole Data Service's commands API v1.2 ({endpoint}/v1.2/commands: submit, status, results, kill), every
// call carrying its X-AUTH-TOKEN. Submitted commands run one after another in the background: a HiveCommand's query on a
// local Spark SQL session (rows as tab-separated lines); a ShellCommand's echo and sleep lines (any other program ends it
// in error); a SparkCommand's spark-submit line, checked against the S3 stand-in's folder (its jars exist and hold its
// class; Spark is not run); a PigCommand with empty results (its Latin statements are not run). Other command types end
// in error. A command is waiting, running, then done or error; a kill before its end makes it cancelled.
package stubs.qubole;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

import stubs.HttpStandIn;

public class QuboleServer extends HttpStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final Pattern COMMANDS = Pattern.compile(".*/v1\\.2/commands(?:/(\\d+)(/results)?)?/?");

    private static final Pattern S3_URI = Pattern.compile("s3[an]?://([^/]+)/(.+)");

    private final String token;

    private final Path s3Root;

    private final Map<Integer, Command> commands = new ConcurrentHashMap<>();

    private final AtomicInteger nextId = new AtomicInteger(1);

    private final ExecutorService runner = Executors.newSingleThreadExecutor();

    private SparkSession spark;

    private static class Command {

        final String type;

        volatile boolean started;

        Future<String> run;

        Command(String type) {
            this.type = type;
        }

        String status() {
            if (!run.isDone()) {
                return started ? "running" : "waiting";
            }
            try {
                run.get();
                return "done";
            } catch (CancellationException e) {
                return "cancelled";
            } catch (Exception e) {
                return "error";
            }
        }

        String results() {
            try {
                return run.isDone() && !run.isCancelled() ? run.get() : "";
            } catch (Exception e) {
                return e.getCause().toString();
            }
        }
    }

    public QuboleServer(int port, String token, Path s3Root) throws IOException {
        super(port);
        this.token = token;
        this.s3Root = s3Root == null ? null : s3Root.toAbsolutePath().normalize();
        start();
    }

    @Override
    public void stop() {
        super.stop();
        runner.shutdownNow();
    }

    // args: port [token [folder-of-the-S3-stand-in]]
    public static void main(String[] args) throws IOException {
        String token = args.length > 1 ? args[1] : UUID.randomUUID().toString();
        QuboleServer qubole = new QuboleServer(Integer.parseInt(args[0]), token, args.length > 2 ? Paths.get(args[2]) : null);
        System.out.println("Qubole API on http://localhost:" + qubole.port() + "/api, X-AUTH-TOKEN " + token);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            Matcher m = COMMANDS.matcher(exchange.getRequestURI().getPath());
            String method = exchange.getRequestMethod();
            Command command = m.matches() && m.group(1) != null ? commands.get(Integer.parseInt(m.group(1))) : null;
            if (!token.equals(exchange.getRequestHeaders().getFirst("X-AUTH-TOKEN"))) {
                send(exchange, 401, "{\"error\":{\"error_code\":401,\"error_message\":\"Invalid Token\"}}");
            } else if (!m.matches()) {
                send(exchange, 404, "{\"error\":\"Not found\"}");
            } else if (m.group(1) == null && method.equals("POST")) {
                JsonNode request = MAPPER.readTree(exchange.getRequestBody());
                Command submitted = new Command(request.path("command_type").asText());
                submitted.run = runner.submit(() -> {
                    submitted.started = true;
                    return run(submitted.type, request);
                });
                int id = nextId.getAndIncrement();
                commands.put(id, submitted);
                send(exchange, 200, answer(id, submitted).toString());
            } else if (command == null) {
                send(exchange, 404, "{\"error\":\"Command " + m.group(1) + " not found\"}");
            } else if (m.group(2) != null && method.equals("GET")) {
                ObjectNode answer = MAPPER.createObjectNode().put("results", command.results()).put("inline", true);
                answer.putArray("result_location");
                send(exchange, 200, answer.toString());
            } else if (method.equals("GET")) {
                send(exchange, 200, answer(Integer.parseInt(m.group(1)), command).toString());
            } else if (method.equals("PUT") && "kill".equals(MAPPER.readTree(exchange.getRequestBody()).path("status").asText())) {
                send(exchange, 200, "{\"kill_succeeded\":\"" + command.run.cancel(true) + "\"}");
            } else {
                send(exchange, 422, "{\"error\":\"Unsupported request\"}");
            }
        } finally {
            exchange.close();
        }
    }

    private String run(String type, JsonNode request) throws Exception {
        switch (type) {
        case "HiveCommand":
            return hive(request.path("query").asText());
        case "ShellCommand":
            return shell(request.path("inline").asText());
        case "SparkCommand":
            // Only the cmdline form is read. A SparkCommand given as program or sql text, which
            // Qubole also accepts, yields no words here and so ends in error.
            return sparkSubmit(words(request.path("cmdline").asText()).get(0));
        case "PigCommand":
            return "";
        default:
            throw new IllegalArgumentException(type + " is not run by this stand-in");
        }
    }

    private String hive(String query) {
        spark = spark != null ? spark : SparkSession.builder().master("local[1]").appName("qubole-hive")
                .config("spark.ui.enabled", "false").config("spark.sql.shuffle.partitions", "1").getOrCreate();
        // spark.sql parses a single statement, so a query holding several ';'-separated statements
        // ends in error here. Qubole runs such a query as a Hive script.
        return spark.sql(query).collectAsList().stream()
                .map(QuboleServer::rowText).collect(Collectors.joining("\n"));
    }

    private static String rowText(Row row) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < row.length(); i++) {
            values.add(row.isNullAt(i) ? "NULL" : String.valueOf(row.get(i)));
        }
        return String.join("\t", values);
    }

    private static String shell(String script) throws InterruptedException {
        StringBuilder out = new StringBuilder();
        for (List<String> words : words(script)) {
            if (words.get(0).equals("echo")) {
                out.append(String.join(" ", words.subList(1, words.size()))).append('\n');
            } else if (words.get(0).equals("sleep")) {
                Thread.sleep((long) (Double.parseDouble(words.get(1)) * 1000));
            } else {
                throw new IllegalArgumentException("sh: " + words.get(0) + ": not run by this stand-in (echo and sleep only)");
            }
        }
        return out.toString();
    }

    private String sparkSubmit(List<String> words) throws Exception {
        if (!words.get(0).endsWith("spark-submit")) {
            throw new IllegalArgumentException(words.get(0) + ": not spark-submit");
        }
        String className = null;
        List<String> jars = new ArrayList<>();
        int i = 1;
        for (; i < words.size() && words.get(i).startsWith("--"); i += 2) {
            if (words.get(i).equals("--class")) {
                className = words.get(i + 1);
            } else if (words.get(i).equals("--jars")) {
                jars.addAll(List.of(words.get(i + 1).split(",")));
            }
        }
        if (i >= words.size()) {
            throw new IllegalArgumentException("Error: Must specify a primary resource (JAR or Python or R file)");
        }
        String appJar = words.get(i);
        Map<String, Path> files = new LinkedHashMap<>();
        for (String file : Stream.concat(Stream.of(appJar), jars.stream()).toList()) {
            Matcher uri = S3_URI.matcher(file);
            Path local = s3Root == null || !uri.matches() ? null : s3Root.resolve(uri.group(1)).resolve(uri.group(2)).normalize();
            files.put(file, local == null || !local.startsWith(s3Root) ? null : local);
        }
        String launch = loadClass(className, files);
        if (!loaded(launch)) {
            throw new IllegalStateException(launch);
        }
        return launch + ", jars " + jars + ", args " + words.subList(i + 1, words.size()) + "\n";
    }

    // the commands of a script (split at ';' and newlines), each as its words, with quotes removed as a shell does
    private static List<List<String>> words(String script) {
        // The shell the script would run under gives special meaning to backslashes, $ expansions,
        // globs, pipes and redirections, but none of these has it here. Outside quotes, each
        // character is only whitespace, ';', a quote or part of a word.
        List<List<String>> commands = new ArrayList<>(List.of(new ArrayList<>()));
        StringBuilder word = null;
        char quote = 0;
        for (char c : (script + "\n").toCharArray()) {
            List<String> current = commands.get(commands.size() - 1);
            if (quote != 0 && c != quote) {
                word.append(c);
            } else if (quote != 0 || c == '\'' || c == '"') {
                quote = quote != 0 ? 0 : c;
                word = word == null ? new StringBuilder() : word;
            } else if (Character.isWhitespace(c) || c == ';') {
                if (word != null) {
                    current.add(word.toString());
                    word = null;
                }
                if ((c == ';' || c == '\n') && !current.isEmpty()) {
                    commands.add(new ArrayList<>());
                }
            } else {
                word = (word == null ? new StringBuilder() : word).append(c);
            }
        }
        commands.remove(commands.size() - 1);
        return commands;
    }

    private static ObjectNode answer(int id, Command command) {
        return MAPPER.createObjectNode().put("id", id).put("status", command.status()).put("command_type", command.type);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
