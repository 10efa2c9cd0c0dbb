// Stands in for a Databricks workspace's REST API: DBFS API 2.0 (get-status, list, read, create / add-block / close, mkdirs,
// delete), the Workspace API (get-status, list, mkdirs, import) and the Files API upload (PUT /api/2.0/fs/files{path}) and
// folder listing (GET /api/2.0/fs/directories{path}), on files kept in a local folder (DBFS and volumes in dbfs/, the
// workspace in workspace/). Every call needs "Authorization: Bearer <token>".
package stubs.databricks;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.HttpStandIn;

public class DatabricksServer extends HttpStandIn {

    public static final String DEFAULT_TOKEN = "dapi-stand-in";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String API = "/api/2.0/";

    private static final int MAX_BLOCK = 1_048_576;

    private final Path dbfs;

    private final Path workspace;

    private final String token;

    /**
     * Handles stay open here until close is called; the real service closes a handle after it has
     * been idle for some minutes.
     */
    private final Map<Long, Path> handles = new ConcurrentHashMap<>();

    private final AtomicLong nextHandle = new AtomicLong();

    public DatabricksServer(int port, Path root, String token) throws IOException {
        super(port);
        dbfs = Files.createDirectories(root.toAbsolutePath().normalize().resolve("dbfs"));
        workspace = Files.createDirectories(root.toAbsolutePath().normalize().resolve("workspace"));
        this.token = token;
        start();
    }

    // args: port [folder holding the DBFS and workspace files]
    public static void main(String[] args) throws IOException {
        Path root = args.length > 1 ? Paths.get(args[1]) : Files.createTempDirectory("databricks");
        DatabricksServer server = new DatabricksServer(Integer.parseInt(args[0]), root, DEFAULT_TOKEN);
        System.out.println("Databricks on http://localhost:" + server.port() + " (token " + DEFAULT_TOKEN + "), files in " + root);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new ApiError(401, "UNAUTHENTICATED", "Invalid access token.");
            }
            String call = exchange.getRequestMethod() + " " + (path.contains(API) ? path.substring(path.indexOf(API) + API.length()) : path);
            send(exchange, 200, route(exchange, call, params(exchange.getRequestURI().getRawQuery())));
        } catch (ApiError e) {
            send(exchange, e.status, MAPPER.createObjectNode().put("error_code", e.code).put("message", e.getMessage()));
        } catch (IllegalArgumentException e) {
            send(exchange, 400, MAPPER.createObjectNode().put("error_code", "MALFORMED_REQUEST").put("message", e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private ObjectNode route(HttpExchange exchange, String call, Map<String, List<String>> query) throws IOException {
        if (call.startsWith("PUT fs/files/")) {
            upload(exchange, call.substring("PUT fs/files".length()), "true".equals(first(query, "overwrite", "")));
            return null;
        }
        if (call.startsWith("GET fs/directories/")) {
            // Returns every entry in one answer and ignores page_size and page_token, unlike the
            // real Files API, which pages directory listings.
            return list(existing(dbfs, call.substring("GET fs/directories".length())), "contents", this::volumeInfo);
        }
        JsonNode body = call.startsWith("POST ") ? MAPPER.readTree(exchange.getRequestBody()) : MAPPER.createObjectNode();
        ObjectNode answer = MAPPER.createObjectNode();
        switch (call) {
        case "GET dbfs/get-status":
            return dbfsInfo(existing(dbfs, first(query, "path", null)));
        case "GET dbfs/list":
            return list(existing(dbfs, first(query, "path", null)), "files", this::dbfsInfo);
        case "GET dbfs/read":
            return read(existing(dbfs, first(query, "path", null)), Long.parseLong(first(query, "offset", "0")),
                    Integer.parseInt(first(query, "length", "524288")));
        case "POST dbfs/create":
            Path created = writable(local(dbfs, body.path("path").asText(null)), body.path("overwrite").asBoolean());
            Files.createDirectories(created.getParent());
            Files.write(created, new byte[0]);
            long handle = nextHandle.incrementAndGet();
            handles.put(handle, created);
            return answer.put("handle", handle);
        case "POST dbfs/add-block":
            byte[] block = Base64.getDecoder().decode(body.path("data").asText(""));
            if (block.length > MAX_BLOCK) {
                throw new ApiError(400, "MAX_BLOCK_SIZE_EXCEEDED", "The block is over " + MAX_BLOCK + " bytes.");
            }
            Files.write(open(body.path("handle").asLong()), block, StandardOpenOption.APPEND);
            return answer;
        case "POST dbfs/close":
            open(body.path("handle").asLong());
            handles.remove(body.path("handle").asLong());
            return answer;
        case "POST dbfs/mkdirs":
        case "POST workspace/mkdirs":
            mkdirs(local(call.startsWith("POST dbfs") ? dbfs : workspace, body.path("path").asText(null)));
            return answer;
        case "POST dbfs/delete":
            // Ignores the "recursive" field and always removes the whole tree; the real API
            // refuses to delete a non-empty folder unless recursive is true.
            delete(local(dbfs, body.path("path").asText(null)));
            return answer;
        case "GET workspace/get-status":
            return workspaceInfo(existing(workspace, first(query, "path", null)));
        case "GET workspace/list":
            return list(existing(workspace, first(query, "path", null)), "objects", this::workspaceInfo);
        case "POST workspace/import":
            Path imported = writable(local(workspace, body.path("path").asText(null)), body.path("overwrite").asBoolean());
            if (!Files.isDirectory(imported.getParent())) {
                throw new ApiError(404, "RESOURCE_DOES_NOT_EXIST", "The parent folder of " + body.path("path").asText() + " does not exist.");
            }
            // Ignores "format" and "language" and stores the decoded bytes as they are, unlike the
            // real API, which takes both into account.
            Files.write(imported, Base64.getDecoder().decode(body.path("content").asText("")));
            return answer;
        default:
            throw new ApiError(404, "ENDPOINT_NOT_FOUND", "No API found for '" + call + "'");
        }
    }

    // Files API: the bytes of the request are the file; parent folders are made
    private void upload(HttpExchange exchange, String path, boolean overwrite) throws IOException {
        if (!path.startsWith("/Volumes/")) {
            throw new ApiError(400, "INVALID_PARAMETER_VALUE", "Not a volume path: " + path);
        }
        Path file = local(dbfs, path);
        if (Files.exists(file) && !overwrite) {
            throw new ApiError(409, "ALREADY_EXISTS", "The file being created already exists.");
        }
        Files.createDirectories(file.getParent());
        try (InputStream in = exchange.getRequestBody()) {
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private ObjectNode read(Path file, long offset, int length) throws IOException {
        if (length > MAX_BLOCK || Files.isDirectory(file)) {
            throw new ApiError(400, length > MAX_BLOCK ? "MAX_READ_SIZE_EXCEEDED" : "INVALID_PARAMETER_VALUE", "Cannot read " + file.getFileName());
        }
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r")) {
            byte[] bytes = new byte[(int) Math.max(0, Math.min(length, in.length() - offset))];
            in.seek(offset);
            in.readFully(bytes);
            return MAPPER.createObjectNode().put("bytes_read", bytes.length).put("data", Base64.getEncoder().encodeToString(bytes));
        }
    }

    private static void mkdirs(Path dir) throws IOException {
        try {
            Files.createDirectories(dir);
        } catch (java.nio.file.FileAlreadyExistsException e) {
            throw new ApiError(400, "RESOURCE_ALREADY_EXISTS", "A file exists at " + e.getFile());
        }
    }

    private static void delete(Path path) throws IOException {
        if (Files.exists(path)) {
            try (Stream<Path> all = Files.walk(path)) {
                for (Path p : all.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
    }

    private Path open(long handle) {
        Path file = handles.get(handle);
        if (file == null) {
            throw new ApiError(400, "RESOURCE_DOES_NOT_EXIST", "There is no open file with handle " + handle);
        }
        return file;
    }

    private static Path writable(Path file, boolean overwrite) {
        if (Files.isDirectory(file) || (Files.exists(file) && !overwrite)) {
            throw new ApiError(400, "RESOURCE_ALREADY_EXISTS", "A file or directory already exists at " + file.getFileName());
        }
        return file;
    }

    private static ObjectNode list(Path path, String key, Function<Path, ObjectNode> info) throws IOException {
        ObjectNode answer = MAPPER.createObjectNode();
        List<Path> entries = List.of(path);
        if (Files.isDirectory(path)) {
            try (Stream<Path> children = Files.list(path)) {
                entries = children.sorted().collect(Collectors.toList());
            }
        }
        if (!entries.isEmpty()) {
            ArrayNode array = answer.putArray(key);
            entries.forEach(p -> array.add(info.apply(p)));
        }
        return answer;
    }

    private ObjectNode dbfsInfo(Path file) {
        boolean dir = Files.isDirectory(file);
        // Gives no modification_time, which the real DBFS API includes for each file.
        return MAPPER.createObjectNode().put("path", remote(dbfs, file)).put("is_dir", dir)
                .put("file_size", dir ? 0 : file.toFile().length());
    }

    private ObjectNode volumeInfo(Path file) {
        boolean dir = Files.isDirectory(file);
        // Gives no name or last_modified, both of which the real Files API returns for each entry.
        ObjectNode info = MAPPER.createObjectNode().put("path", remote(dbfs, file)).put("is_directory", dir);
        return dir ? info : info.put("file_size", file.toFile().length());
    }

    private ObjectNode workspaceInfo(Path file) {
        // Gives no object_id or language, which the real Workspace API includes.
        ObjectNode info = MAPPER.createObjectNode().put("object_type", Files.isDirectory(file) ? "DIRECTORY" : "FILE")
                .put("path", remote(workspace, file));
        return Files.isDirectory(file) ? info : info.put("size", file.toFile().length());
    }

    private static String remote(Path root, Path file) {
        return "/" + root.relativize(file).toString().replace('\\', '/');
    }

    private static Path existing(Path root, String path) {
        Path file = local(root, path);
        if (!Files.exists(file)) {
            throw new ApiError(404, "RESOURCE_DOES_NOT_EXIST", "No file or directory exists on path " + path + ".");
        }
        return file;
    }

    private static Path local(Path root, String path) {
        String p = path == null ? "" : path.replaceFirst("^dbfs:", "");
        Path file = root.resolve("." + p).normalize();
        if (!p.startsWith("/") || !file.startsWith(root)) {
            throw new ApiError(400, "INVALID_PARAMETER_VALUE", "Path must be absolute: " + path);
        }
        return file;
    }

    private static void send(HttpExchange exchange, int status, ObjectNode json) throws IOException {
        send(exchange, json == null && status == 200 ? 204 : status, "application/json",
                json == null ? null : MAPPER.writeValueAsBytes(json));
    }
}
