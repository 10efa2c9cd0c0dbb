// Stands in for Amazon S3's object API with path-style addressing, as AWS SDK v1 calls it: PUT /{bucket}/{key} (plain or
// aws-chunked body; the ETag answered is the MD5 of the bytes, which the SDK checks) and DELETE /{bucket}/{key}. Objects are
// the files {folder}/{bucket}/{key}. A request without an AWS Authorization header is denied; signatures are not checked.
package stubs.s3;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import stubs.HttpStandIn;

public class S3Server extends HttpStandIn {

    private final Path root;

    public S3Server(int port, Path root) throws IOException {
        super(port);
        this.root = root.toAbsolutePath().normalize();
        start();
    }

    // args: port [folder]
    public static void main(String[] args) throws IOException {
        Path folder = args.length > 1 ? Paths.get(args[1]) : Files.createTempDirectory("s3");
        S3Server s3 = new S3Server(Integer.parseInt(args[0]), folder);
        System.out.println("S3 on http://localhost:" + s3.port() + " (path-style), objects in " + folder);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Path file = root.resolve(path.substring(1)).normalize();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("AWS")) {
                send(exchange, 403, error("AccessDenied", "Access Denied", path));
            } else if (!file.startsWith(root) || root.relativize(file).getNameCount() < 2) {
                send(exchange, 400, error("InvalidRequest", "Path-style /bucket/key expected", path));
            } else if (exchange.getRequestMethod().equals("PUT")) {
                String sha256 = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
                byte[] bytes = sha256 != null && sha256.startsWith("STREAMING-") ? unchunk(exchange.getRequestBody())
                        : exchange.getRequestBody().readAllBytes();
                Files.createDirectories(file.getParent());
                Files.write(file, bytes);
                exchange.getResponseHeaders().add("ETag", "\"" + HexFormat.of().formatHex(md5(bytes)) + "\"");
                exchange.sendResponseHeaders(200, -1);
            } else if (exchange.getRequestMethod().equals("DELETE")) {
                Files.deleteIfExists(file);
                exchange.sendResponseHeaders(204, -1);
            } else {
                // GET, HEAD and every other method get 405 here, whereas S3 serves an object's
                // bytes on GET and its metadata on HEAD.
                send(exchange, 405, error("MethodNotAllowed", "The specified method is not allowed", path));
            }
        } finally {
            exchange.close();
        }
    }

    // aws-chunked: "<hex size>;chunk-signature=...\r\n<bytes>\r\n" repeated, ending with a chunk of size 0
    private static byte[] unchunk(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int size = chunkSize(in); size > 0; size = chunkSize(in)) {
            out.write(in.readNBytes(size));
            in.readNBytes(2);
        }
        return out.toByteArray();
    }

    private static int chunkSize(InputStream in) throws IOException {
        StringBuilder header = new StringBuilder();
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            header.append((char) c);
        }
        return Integer.parseInt(header.toString().split(";")[0].trim(), 16);
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String error(String code, String message, String resource) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><Resource>" + resource + "</Resource></Error>";
    }

    private static void send(HttpExchange exchange, int status, String xml) throws IOException {
        send(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
