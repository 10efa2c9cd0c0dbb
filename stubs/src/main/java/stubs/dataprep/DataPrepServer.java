// Stands in for a Talend Data Preparation server: its config.json, the login form, and the details of a preparation,
// read from <folder>/<id>.json. The login takes one user; it answers with a bearer token that the details then require.
package stubs.dataprep;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.HttpStandIn;

public class DataPrepServer extends HttpStandIn {

    private static final Pattern DETAILS = Pattern.compile("/api/preparations/([\\w-]+)/details");

    private final Path folder;

    private final String user;

    private final String password;

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public DataPrepServer(int port, Path folder, String user, String password) throws IOException {
        super(port);
        this.folder = folder;
        this.user = user;
        this.password = password;
        start();
    }

    // args: port user password [folder holding the preparations, <id>.json]
    public static void main(String[] args) throws IOException {
        Path folder = args.length > 3 ? Paths.get(args[3]) : Files.createTempDirectory("dataprep");
        DataPrepServer dataprep = new DataPrepServer(Integer.parseInt(args[0]), folder, args[1], args[2]);
        System.out.println("Data Preparation on http://localhost:" + dataprep.port() + ", preparations in " + folder);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Matcher details = DETAILS.matcher(exchange.getRequestURI().getPath());
            if (request.equals("GET /assets/config/config.json")) {
                String serverUrl = "http://" + exchange.getRequestHeaders().getFirst("Host");
                send(exchange, 200, "{\"serverUrl\": \"" + serverUrl + "\"}");
            } else if (request.equals("POST /login")) {
                Map<String, List<String>> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (user.equals(first(form, "username", null)) && password.equals(first(form, "password", null))) {
                    String token = "Bearer " + UUID.randomUUID();
                    tokens.add(token);
                    exchange.getResponseHeaders().add("Authorization", token);
                    send(exchange, 200, "{}");
                } else {
                    send(exchange, 401, "{\"message\":\"Bad credentials\"}");
                }
            } else if (!details.matches() || !exchange.getRequestMethod().equals("GET")) {
                send(exchange, 404, "{\"message\":\"Not Found\"}");
            } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
                send(exchange, 401, "{\"message\":\"Unauthorized\"}");
            } else if (!Files.isRegularFile(folder.resolve(details.group(1) + ".json"))) {
                send(exchange, 404, "{\"message\":\"Preparation " + details.group(1) + " does not exist\"}");
            } else {
                send(exchange, 200, Files.readString(folder.resolve(details.group(1) + ".json")));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
