// Base of the HTTP stand-in servers of stubs/: a JDK HttpServer on localhost that hands every request to handle().
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public abstract class HttpStandIn {

    private final HttpServer server;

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
}
