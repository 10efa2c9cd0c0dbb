// Base of the HTTP stand-in servers of stubs/: a JDK HttpServer on localhost that hands every request to handle().
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public abstract class HttpStandIn {

    private final HttpServer server;

    /** An error to answer: its HTTP status, the service's error code (e.g. NOT_FOUND) and its message. */
    protected static class ApiError extends RuntimeException {

        public final int status;

        public final String code;

        public ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Binds the port (0 for a free one); the subclass calls {@link #start()} once its fields are set. */
    protected HttpStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    protected void start() {
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    protected abstract void handle(HttpExchange exchange) throws IOException;

    /** Answers with the body in the given content type, or with no body (and no content type) when it is null or empty. */
    protected static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        boolean empty = body == null || body.length == 0;
        if (!empty) {
            exchange.getResponseHeaders().add("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!empty) {
                out.write(body);
            }
        }
    }

    /** The decoded name=value pairs of a query string or a form body, with every value of a name in order. */
    protected static Map<String, List<String>> params(String encoded) {
        Map<String, List<String>> params = new HashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            params.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** The first value of a name in params, or orElse when it has none. */
    protected static String first(Map<String, List<String>> params, String name, String orElse) {
        List<String> values = params.get(name);
        return values == null ? orElse : values.get(0);
    }

    /** The Authorization header of HTTP Basic auth with this user and password. */
    protected static String basicAuth(String user, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** Whether the request has this Authorization header; if not, the answer's headers ask for Basic auth (for a 401). */
    protected static boolean authorized(HttpExchange exchange, String basicAuth) {
        if (basicAuth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return true;
        }
        exchange.getResponseHeaders().add("WWW-Authenticate", "BASIC realm=\"application\"");
        return false;
    }

    /**
     * Loads a class from jars as a cluster launching a job would: every jar (its name mapped to its local file, or to
     * null when it is not there) must be a readable jar. Returns "main class C loaded from J", or the launch's error.
     */
    protected static String loadClass(String className, Map<String, Path> jars) {
        String entry = className.replace('.', '/') + ".class";
        String foundIn = null;
        for (Map.Entry<String, Path> jar : jars.entrySet()) {
            if (jar.getValue() == null || !Files.isRegularFile(jar.getValue())) {
                return "java.io.FileNotFoundException: File " + jar.getKey() + " does not exist.";
            }
            try (JarFile file = new JarFile(jar.getValue().toFile())) {
                foundIn = foundIn == null && file.getJarEntry(entry) != null ? jar.getKey() : foundIn;
            } catch (IOException e) {
                return "java.util.zip.ZipException: " + jar.getKey() + ": " + e.getMessage();
            }
        }
        return foundIn == null ? "java.lang.ClassNotFoundException: " + className
                : "main class " + className + " loaded from " + foundIn;
    }

    protected static boolean loaded(String launch) {
        return launch.startsWith("main class ");
    }
}
