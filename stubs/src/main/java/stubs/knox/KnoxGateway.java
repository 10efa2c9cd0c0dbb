// Stands in for an Apache Knox gateway in front of WebHDFS (files kept in a local folder) and the YARN ResourceManager REST API,
// with the Basic auth of one user.
package stubs.knox;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.HttpStandIn;

public class KnoxGateway extends HttpStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String WEBHDFS = "/webhdfs/v1";

    private final Path root;

    private final String basicAuth;

    public KnoxGateway(int port, Path root, String user, String password) throws IOException {
        super(port);
        this.root = root.toAbsolutePath().normalize();
        this.basicAuth = basicAuth(user, password);
        start();
    }

    // args: port user password [folder holding the HDFS files]
    public static void main(String[] args) throws IOException {
        Path root = args.length > 3 ? Paths.get(args[3]) : Files.createTempDirectory("knox-hdfs");
        KnoxGateway gateway = new KnoxGateway(Integer.parseInt(args[0]), root, args[1], args[2]);
        System.out.println("Knox gateway on http://localhost:" + gateway.port() + "/gateway/default, HDFS in " + root);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!authorized(exchange, basicAuth)) {
                send(exchange, 401, null);
            } else if (path.contains(WEBHDFS)) {
                webhdfs(exchange, path.substring(path.indexOf(WEBHDFS) + WEBHDFS.length()));
            } else if (path.endsWith("/resourcemanager/v1/cluster/apps")) {
                send(exchange, 200, MAPPER.createObjectNode().putNull("apps")); // this cluster runs no YARN application
            } else {
                send(exchange, 404, null);
            }
        } finally {
            exchange.close();
        }
    }

    private void webhdfs(HttpExchange exchange, String hdfsPath) throws IOException {
        Map<String, List<String>> query = params(exchange.getRequestURI().getRawQuery());
        String op = exchange.getRequestMethod() + " " + first(query, "op", "");
        Path file = local(hdfsPath);
        if (file == null) {
            send(exchange, 403, remoteException("AccessControlException", "Permission denied: " + hdfsPath));
        } else if (!Files.exists(file) && !op.equals("PUT CREATE") && !op.equals("PUT MKDIRS") && !op.equals("DELETE DELETE")) {
            send(exchange, 404, remoteException("FileNotFoundException", "File does not exist: " + hdfsPath));
        } else if (op.equals("GET GETFILESTATUS")) {
            send(exchange, 200, MAPPER.createObjectNode().set("FileStatus", status(file, "")));
        } else if (op.equals("GET LISTSTATUS")) {
            ArrayNode statuses = MAPPER.createArrayNode();
            if (Files.isDirectory(file)) {
                try (Stream<Path> children = Files.list(file)) {
                    for (Path child : children.sorted().collect(Collectors.toList())) {
                        statuses.add(status(child, child.getFileName().toString()));
                    }
                }
            } else {
                statuses.add(status(file, ""));
            }
            ObjectNode answer = MAPPER.createObjectNode();
            answer.putObject("FileStatuses").set("FileStatus", statuses);
            send(exchange, 200, answer);
        } else if (op.equals("GET OPEN")) {
            // The offset and length parameters are ignored, and the whole file is sent in this
            // answer, while WebHDFS OPEN honours offset and length.
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } else if (op.equals("PUT CREATE")) {
            create(exchange, query, hdfsPath, file);
        } else if (op.equals("PUT MKDIRS")) {
            try {
                Files.createDirectories(file);
                send(exchange, 200, MAPPER.createObjectNode().put("boolean", true));
            } catch (IOException e) {
                send(exchange, 403, remoteException("FileAlreadyExistsException", "Path is not a directory: " + hdfsPath));
            }
        } else if (op.equals("DELETE DELETE")) {
            // The recursive parameter is not read, so a non-empty folder is always removed whole,
            // whereas WebHDFS refuses to delete a non-empty directory unless recursive is true.
            boolean deleted = Files.exists(file);
            if (deleted) {
                try (Stream<Path> all = Files.walk(file)) {
                    for (Path p : all.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                        Files.delete(p);
                    }
                }
            }
            send(exchange, 200, MAPPER.createObjectNode().put("boolean", deleted));
        } else if (op.equals("PUT RENAME")) {
            Path target = local(first(query, "destination", ""));
            if (target != null && Files.isDirectory(target)) {
                target = target.resolve(file.getFileName());
            }
            boolean renamed = target != null && !Files.exists(target) && Files.isDirectory(target.getParent());
            if (renamed) {
                Files.move(file, target);
            }
            send(exchange, 200, MAPPER.createObjectNode().put("boolean", renamed));
        } else {
            send(exchange, 400, remoteException("IllegalArgumentException", "Invalid value for webhdfs parameter \"op\": " + op));
        }
    }

    // a namenode answers CREATE with a redirect to a datanode, where the bytes are then PUT (here: the same server)
    private void create(HttpExchange exchange, Map<String, List<String>> query, String hdfsPath, Path file) throws IOException {
        if (Files.exists(file) && !"true".equals(first(query, "overwrite", ""))) {
            send(exchange, 403, remoteException("FileAlreadyExistsException", hdfsPath + " already exists"));
        } else if (!query.containsKey("datanode")) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            exchange.getResponseHeaders().add("Location", "http://" + host + exchange.getRequestURI() + "&datanode=true");
            send(exchange, 307, null);
        } else {
            Files.createDirectories(file.getParent());
            try (InputStream body = exchange.getRequestBody()) {
                Files.copy(body, file, StandardCopyOption.REPLACE_EXISTING);
            }
            exchange.getResponseHeaders().add("Location", "hdfs://" + hdfsPath);
            send(exchange, 201, null);
        }
    }

    private Path local(String hdfsPath) {
        Path file = root.resolve("." + hdfsPath).normalize();
        return file.startsWith(root) ? file : null;
    }

    private ObjectNode status(Path file, String pathSuffix) throws IOException {
        BasicFileAttributes attributes = Files.readAttributes(file, BasicFileAttributes.class);
        boolean directory = attributes.isDirectory();
        // Group, block size and replication are fixed values, and the permission, fileId and
        // childrenNum fields that real WebHDFS FileStatus objects carry are missing.
        return MAPPER.createObjectNode()
                .put("accessTime", attributes.lastAccessTime().toMillis())
                .put("blockSize", directory ? 0 : 134217728)
                .put("group", "supergroup")
                .put("length", directory ? 0 : attributes.size())
                .put("modificationTime", attributes.lastModifiedTime().toMillis())
                .put("owner", Files.getOwner(file).getName())
                .put("pathSuffix", pathSuffix)
                .put("replication", directory ? 0 : 1)
                .put("type", directory ? "DIRECTORY" : "FILE");
    }

    private static ObjectNode remoteException(String exception, String message) {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.putObject("RemoteException").put("exception", exception).put("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, ObjectNode json) throws IOException {
        send(exchange, status, "application/json", json == null ? null : MAPPER.writeValueAsBytes(json));
    }
}
