// Stands in for Apache Hive's WebHCat REST API (templeton v1: mapreduce/jar and the delete of a job; Basic auth of one
// user). A job does not run: in the folder that holds the HDFS files (the one given to stubs.knox.KnoxGateway), it checks
// that its jar and lib jars exist and that its class is in them, then writes stdout, stderr and exit (0, or 1) in its
// status folder.
package stubs.webhcat;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import stubs.HttpStandIn;

public class WebHCatServer extends HttpStandIn {

    private static final String SUBMIT = "/templeton/v1/mapreduce/jar";

    private static final String JOBS = "/templeton/v1/jobs/";

    private final Path hdfsRoot;

    private final String basicAuth;

    private final Map<String, Integer> exitValues = new ConcurrentHashMap<>();

    private final AtomicLong nextId = new AtomicLong(1);

    public WebHCatServer(int port, Path hdfsRoot, String user, String password) throws IOException {
        super(port);
        this.hdfsRoot = hdfsRoot.toAbsolutePath().normalize();
        this.basicAuth = basicAuth(user, password);
        start();
    }

    // args: port user password folder-holding-the-HDFS-files
    public static void main(String[] args) throws IOException {
        WebHCatServer webhcat = new WebHCatServer(Integer.parseInt(args[0]), Paths.get(args[3]), args[1], args[2]);
        System.out.println("WebHCat on http://localhost:" + webhcat.port() + "/templeton/v1, HDFS in " + args[3]);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String id = path.substring(path.lastIndexOf('/') + 1);
            if (!authorized(exchange, basicAuth)) {
                send(exchange, 401, "{\"error\":\"Unauthorized\"}");
            } else if (path.endsWith(SUBMIT) && method.equals("POST")) {
                Map<String, List<String>> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String jobId = "job_" + System.currentTimeMillis() + "_" + nextId.getAndIncrement();
                exitValues.put(jobId, run(form));
                send(exchange, 200, "{\"id\":\"" + jobId + "\"}");
            } else if (path.endsWith(JOBS + id) && method.equals("DELETE") && exitValues.containsKey(id)) {
                send(exchange, 200, "{\"id\":\"" + id + "\",\"exitValue\":" + exitValues.get(id) + ",\"completed\":\"done\"}");
            } else {
                send(exchange, 404, "{\"error\":\"Not Found\"}");
            }
        } finally {
            exchange.close();
        }
    }

    // writes in the job's status folder what its run gives: the command, the outcome of the checks and the exit code
    private int run(Map<String, List<String>> form) throws IOException {
        String className = first(form, "class", "");
        List<String> files = new ArrayList<>(List.of(first(form, "jar", "")));
        if (form.containsKey("libjars")) {
            files.addAll(List.of(first(form, "libjars", "").split(",")));
        }
        String outcome = check(className, files);
        int exit = loaded(outcome) ? 0 : 1;
        Path status = local(first(form, "statusdir", ""));
        Files.createDirectories(status);
        Files.writeString(status.resolve("stdout"), "hadoop jar " + files.get(0) + " " + className + " -libjars "
                + String.join(",", files.subList(1, files.size())) + " " + String.join(" ", form.getOrDefault("arg", List.of())) + "\n");
        Files.writeString(status.resolve("stderr"), outcome + "\n");
        Files.writeString(status.resolve("exit"), exit + "\n");
        return exit;
    }

    private String check(String className, List<String> files) {
        Map<String, Path> jars = new LinkedHashMap<>();
        files.forEach(file -> jars.put(file, local(file)));
        return loadClass(className, jars);
    }

    private Path local(String hdfsPath) {
        Path file = hdfsRoot.resolve("." + URI.create(hdfsPath).getPath()).normalize();
        return file.startsWith(hdfsRoot) ? file : null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
