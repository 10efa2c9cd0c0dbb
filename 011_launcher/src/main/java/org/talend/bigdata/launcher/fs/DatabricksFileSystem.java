/*
 * Implements the launcher's FileSystem against a Databricks workspace over HTTP. Every request
 * goes through the shared httpClient and carries the user agent and a Bearer token. Status and
 * listing calls decode JSON into FileInfo and FileInfoList, and a 404 reads as an absent file or
 * an empty folder. Downloads pull a file in API_MAX_SIZE blocks by offset into a caller's stream.
 * Uploads run create, then one add-block call per base64-encoded block, then close, with the
 * handle from create tying the steps together. notExistsOrIsDifferent decides whether an upload is
 * needed, using the jobJarName that updateDatabricksJarList sets along with the clusterJars map.
 */
package org.talend.bigdata.launcher.fs;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.fluent.Executor;
import org.apache.http.client.fluent.Request;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.commons.io.IOUtils;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.talend.bigdata.launcher.databricks.api.common.Endpoints;
import org.talend.bigdata.launcher.utils.BigDataLauncherException;

public class DatabricksFileSystem extends FileSystem {

    /**
     * One remote entry as decoded by Jackson; the aliases let this class read both response
     * shapes, and keys absent from a response leave their fields null.
     */
    public static class FileInfo {

        public String path;

        @JsonAlias("is_directory")
        public Boolean is_dir;

        @JsonAlias("size")
        public Long file_size;

        /**
         * Jackson calls this for an object_type key, so is_dir becomes true only for the exact
         * value DIRECTORY and false for any other value.
         */
        @JsonProperty("object_type")
        void setObjectType(String objectType) {
            is_dir = "DIRECTORY".equals(objectType);
        }
    }

    /**
     * Wrapper for listing responses. The entries may arrive under files, objects or contents; when
     * none of these keys is present, files stays null, which getFileInfoList turns into an empty
     * list.
     */
    public static class FileInfoList {

        @JsonAlias({ "objects", "contents" })
        public List<FileInfo> files;
    }

    /**
     * Result of the create call; handle identifies the open remote file for the add-block and
     * close calls that copyFromLocal makes after it.
     */
    public static class ReadReponseCreate {

        public Long handle;

        @Override
        public String toString() {
            return "Handle number = " + this.handle + "\n";
        }

        public String toStringHandle() {
            return Long.toString(this.handle);
        }
    }

    public static class ReadResponseOpen {

        public long bytes_read;

        public String data;

        /**
         * Decodes the base64 payload at construction time and keeps it as a String built with the
         * platform default charset.
         */
        public ReadResponseOpen(long read, String dataFile) {
            Base64 decoder = new Base64();
            byte[] decodedBytes = decoder.decode(dataFile);
            this.bytes_read = read;
            this.data = new String(decodedBytes);
        }

        @Override
        public String toString() {
            String res = "Bytes read = " + bytes_read + "\n";
            res += "Data = " + data;
            return res;
        }
    }

    /**
     * Base URL of the workspace; createURIBuilder keeps its path and appends each API path to it.
     */
    public final String endpoint;

    /**
     * Sent as "Bearer <token>" in the Authorization header of every request.
     */
    public final String token;

    public final String userAgent;

    /**
     * Folder passed to updateDatabricksJarList when exists finds clusterJars null.
     */
    public String filePath;

    /**
     * Matched case-insensitively inside remote paths by notExistsOrIsDifferent to force a
     * re-upload; it must be set before that method is called.
     */
    protected String jobJarName;

    /**
     * Remote path mapped to size in bytes for the plain files of one folder, as filled by
     * updateDatabricksJarList.
     */
    protected Map<String, Long> clusterJars;

    protected CloseableHttpClient httpClient;

    /**
     * Unknown JSON keys are ignored, so extra fields in API responses do not break decoding into
     * FileInfo and the other response classes.
     */
    private ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
            false);

    /**
     * Extra attempts after a failed read or add-block request, so each block gets at most four
     * tries: at 3, 2, 1 and 0 remaining.
     */
    protected static final int API_MAX_RETRY = 3;

    /**
     * Block size in bytes (1 MiB). It is both the length requested per read and the number of raw
     * bytes encoded per uploaded block; base64 makes the sent text about a third larger.
     */
    protected static final int API_MAX_SIZE = 1_048_576;

    protected static Logger LOG = LoggerFactory.getLogger(DatabricksFileSystem.class);

    /**
     * Sets endpoint, token, userAgent, overwrite to true
     * 
     * @param endpoint
     * @param token
     * @param userAgent
     */
    public DatabricksFileSystem(String endpoint, String token, String userAgent) {
        this(endpoint, token, userAgent, true);
    }

    /**
     * Creates DatabricksFileSystem from a new httpClient
     * 
     * @see DatabricksFileSystem.DatabricksFileSystem(String, String, String, boolean, CloseableHttpClient) for
     *      details
     * 
     * @param endpoint
     *            URI to which fileSystem should connect
     * @param token
     *            Databricks identification TOKEN
     * @param userAgent
     *            user-agent to send in HTTP calls to databricks endpoint
     * @param overwrite
     *            wether the stream should overwrite remote with local
     */
    public DatabricksFileSystem(String endpoint, String token, String userAgent, boolean overwrite) {
        this(endpoint, token, userAgent, overwrite, HttpClientBuilder.create().build());
    }

    /**
     * Create a DatabricksFileSystem targeted at a specified endpoint, identified with a token and giving a
     * userAgent in HTTP calls to databricks. HTTP calls will be made using provided httpClient.
     * 
     * @param endpoint
     *            URI to which fileSystem should connect
     * @param token
     *            Databricks identification TOKEN
     * @param userAgent
     *            user-agent to send in HTTP calls to databricks endpoint
     * @param overwrite
     *            wether the stream should overwrite remote with local
     * @param httpClient
     *            httpClient which will be used to perform HTTP calls to databricks endpoint
     */
    public DatabricksFileSystem(String endpoint, String token, String userAgent, boolean overwrite,
            CloseableHttpClient httpClient) {
        this.endpoint = endpoint;
        this.token = token;
        this.userAgent = userAgent;
        this.overwrite = overwrite;
        // Starts as an empty map, not null, so exists does not reload it until something sets it
        // back to null.
        this.clusterJars = new HashMap<>();
        this.httpClient = httpClient;
    }

    protected URIBuilder createURIBuilder(String endpoint, Endpoints apiPath) throws URISyntaxException {
        URI baseURI = new URI(endpoint);
        URIBuilder builder = new URIBuilder(endpoint);
        builder.setPath(baseURI.getPath() + apiPath.getAPIPath());
        return builder;
    }

    protected FileInfo getFileInfo(final URI apiEndpoint) throws IOException, HttpException {
        FileInfo result;
        Request request = Request.Get(apiEndpoint) //
                .userAgent(userAgent) //
                .setHeader("Accept", "*/*") //
                .setHeader("Authorization", "Bearer " + token);
        HttpResponse response = Executor.newInstance(httpClient) //
                .execute(request) //
                .returnResponse();

        // Only 200 is parsed. A 404 returns null, which getStatus callers read as "does not
        // exist", and any other status throws with the status line and URI.
        switch (response.getStatusLine().getStatusCode()) {
        case HttpStatus.SC_OK:
            result = mapper.readValue(response.getEntity().getContent(), FileInfo.class);
            break;
        case HttpStatus.SC_NOT_FOUND:
            result = null;
            break;
        default:
            throw new HttpException(String.format("HTTP Protocol Error : %s %s", response.getStatusLine(), apiEndpoint));
        }
        return result;
    }

    /**
     * Wraps every URI, HTTP and I/O failure into BigDataLauncherException. A null return therefore
     * means only that the server answered 404.
     */
    public FileInfo getStatus(String remoteFile) {
        try {
            URI apiEndpoint = createURIBuilder(endpoint,
                    org.talend.bigdata.launcher.databricks.api.dbfs.Endpoints.GET_STATUS) //
                    .setParameter("path", remoteFile) //
                    .build();
            return getFileInfo(apiEndpoint);
        } catch (URISyntaxException | HttpException | IOException e) {
            throw new BigDataLauncherException(String.format("Error getting status of remote file '%s'", remoteFile), e);
        }
    }

    public List<FileInfo> list(String folder) throws BigDataLauncherException {
        return list(folder, false);
    }

    /**
     * Fetches one folder listing. With includeSubDir it expands directories depth-first, placing
     * each directory's descendants right after it, so a folder holding [d, f], with d holding [x],
     * yields [d, x, f].
     */
    protected List<FileInfo> getFileInfoList(URI uri, boolean includeSubDir) throws IOException, HttpException {
        List<FileInfo> result;
        Request request = Request.Get(uri) //
                .userAgent(userAgent) //
                .setHeader("Accept", "*/*") //
                .setHeader("Authorization", "Bearer " + token);
        HttpResponse response = Executor.newInstance(httpClient) //
                .execute(request) //
                .returnResponse();

        switch (response.getStatusLine().getStatusCode()) {
        case HttpStatus.SC_OK:
            List<FileInfo> fileList = mapper.readValue(response.getEntity().getContent(), FileInfoList.class).files;

            // Guards the case where the response had no entries key, so callers never get null.
            if (fileList == null) {
                fileList = Collections.emptyList();
            }

            if (includeSubDir) {
                ListIterator<FileInfo> iter = fileList.listIterator();
                FileInfo fileInfo;
                // ListIterator.add inserts before the cursor, so the added sub-entries are not
                // visited again; they are already expanded by the recursive list call. The loop
                // stops at the first null element.
                while (iter.hasNext() && (fileInfo = iter.next()) != null) {
                    if (fileInfo.is_dir) {
                        for (FileInfo subFileInfo : list(fileInfo.path, true)) {
                            iter.add(subFileInfo);
                        }
                    }

                }
            }
            result = fileList;
            break;
        case HttpStatus.SC_NOT_FOUND:
            // A missing folder gives an immutable empty list rather than an error.
            result = Collections.emptyList();
            break;
        default:
            // The status code goes only to the debug log; the exception carries the raw response
            // body.
            LOG.debug(String.valueOf(response.getStatusLine().getStatusCode()));
            throw new HttpException(IOUtils.toString(response.getEntity().getContent()));
        }
        return result;
    }

    /**
     * Each recursion level makes its own HTTP call, so a deep tree costs one request per
     * directory.
     */
    public List<FileInfo> list(String folder, boolean includeSubDir) throws BigDataLauncherException {
        try {
            URI uri = createURIBuilder(endpoint, org.talend.bigdata.launcher.databricks.api.dbfs.Endpoints.LIST) //
                    .setParameter("path", folder) //
                    .build();
            return getFileInfoList(uri, includeSubDir);
        } catch (URISyntaxException | HttpException | IOException e) {
            throw new BigDataLauncherException(String.format("Error getting content of remote folder '%s'", folder), e);
        }

    }

    /**
     * The remote check itself ignores clusterJars; the refresh only runs when the map was reset to
     * null.
     */
    @Override
    public boolean exists(String file) {
        if (clusterJars == null) {
            updateDatabricksJarList(filePath, jobJarName);
        }
        return getStatus(file) != null;
    }

    /**
     * Checks run in order and the first match wins. A missing remote file, or a path containing
     * jobJarName, means upload; so does a size that differs from the local File.length. Anything
     * else skips the upload.
     */
    public boolean notExistsOrIsDifferent(String localFile, String remoteFile) {
        FileInfo fileStatus = getStatus(remoteFile);

        if (fileStatus == null) {
            LOG.debug("{} does not exist", remoteFile);
            return true;
        } else if (remoteFile.toLowerCase().contains(jobJarName.toLowerCase())) {
            LOG.info("forcing upload of application jar");
            return true;
        } else if ((new File(localFile)).length() != fileStatus.file_size) {
            LOG.info(localFile + " has different size, reuploading");
            return true;
        } else {
            LOG.info("skipping upload of " + localFile);
            return false;
        }
    }

    /**
     * Starts at offset 0 with the full retry budget; readFileBlock recurses until a short block
     * ends the file.
     */
    private OutputStream readFile(OutputStream stream, String path) throws BigDataLauncherException {
        return readFileBlock(stream, path, 0, API_MAX_RETRY);

    }

    /**
     * Reads one block at offset and recurses. A 2,500,000-byte file takes offsets 0, 1,048,576 and
     * 2,097,152, and the last returns 402,848 bytes, which stops it. A file of exactly
     * API_MAX_SIZE bytes needs one more request at the next offset.
     */
    private OutputStream readFileBlock(OutputStream stream, String path, int offset, int retry)
            throws BigDataLauncherException {
        try {
            URI uri = createURIBuilder(endpoint, org.talend.bigdata.launcher.databricks.api.dbfs.Endpoints.READ) //
                    .setParameter("path", path) //
                    .setParameter("offset", Integer.toString(offset)) //
                    .setParameter("length", Integer.toString(API_MAX_SIZE)) //
                    .build();
            Request request = Request.Get(uri) //
                    .userAgent(userAgent) //
                    .setHeader("Accept", "*/*") //
                    .setHeader("Authorization", "Bearer " + token);
            HttpResponse response = Executor.newInstance(httpClient) //
                    .execute(request) //
                    .returnResponse();
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                Base64 decoder = new Base64();
                JsonNode node = mapper.readTree(response.getEntity().getContent());

                // bytes_read from the response decides whether another block follows; it is
                // compared with API_MAX_SIZE, not with the decoded length.
                int block_size = Integer.parseInt(String.valueOf(node.get("bytes_read")));

                stream.write(decoder.decode(String.valueOf(node.get("data"))));
                stream.flush();

                // a full block means more data may follow
                if (block_size == API_MAX_SIZE) {
                    // The retry budget resets after each successful block, so the limit applies
                    // per block, not per file.
                    return readFileBlock(stream, path, offset + API_MAX_SIZE, API_MAX_RETRY);
                } else {
                    return stream;
                }
            }

            else if (retry <= 0) {

                // After the last retry fails, the response body is decoded as a JSON string for
                // the message.
                throw new HttpException(mapper.readValue(response.getEntity().getContent(), String.class));

            }

            else {

                // A failed request repeats the same offset, so no data is written twice and none
                // is skipped.
                retry = retry - 1;
                return readFileBlock(stream, path, offset, retry);
            }

        } catch (HttpException | URISyntaxException | IOException e) {
            throw new BigDataLauncherException(String.format("Error getting content of remote file '%s'", path), e);
        }
    }

    /**
     * Buffers the whole remote file in memory. On any read failure it logs and returns an empty
     * stream instead of throwing, so callers cannot tell an empty file from an error.
     */
    @Override
    public InputStream open(String file) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        InputStream result;
        try {
            readFile(stream, file);
            result = new ByteArrayInputStream(stream.toByteArray());
        } catch (BigDataLauncherException e) {
            LOG.error("error reading file " + file, e);
            result = new ByteArrayInputStream(new byte[0]);
        }
        return result;
    }

    /**
     * Posts path with recursive set to true. Any non-200 status becomes a BigDataLauncherException
     * whose message carries the decoded body.
     */
    @Override
    public void delete(String path) throws BigDataLauncherException {
        try {
            ObjectNode node = mapper.createObjectNode();
            node.put("path", path);
            node.put("recursive", true);
            URI apiEndpoint = createURIBuilder(endpoint,
                    org.talend.bigdata.launcher.databricks.api.dbfs.Endpoints.DELETE).build();
            Request request = Request.Post(apiEndpoint) //
                    .userAgent(userAgent) //
                    .setHeader("Accept", "*/*") //
                    .setHeader("Authorization", "Bearer " + token) //
                    .body(new StringEntity(mapper.writeValueAsString(node), ContentType.APPLICATION_JSON));
            HttpResponse response = Executor.newInstance(httpClient) //
                    .execute(request) //
                    .returnResponse();

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new HttpException(mapper.readValue(response.getEntity().getContent(), String.class));
            }

        } catch (HttpException | URISyntaxException | IOException e) {
            throw new BigDataLauncherException(String.format("Error getting content of remote file '%s'", path), e);
        }

    }

    /**
     * Posts the path to the mkdirs endpoint; any non-200 status is thrown as
     * BigDataLauncherException.
     */
    @Override
    public void mkdir(String path) {
        try {
            ObjectNode node = mapper.createObjectNode();
            node.put("path", path);
            URI apiEndpoint = createURIBuilder(endpoint,
                    org.talend.bigdata.launcher.databricks.api.dbfs.Endpoints.MKDIRS).build();
            Request request = Request.Post(apiEndpoint) //
                    .userAgent(userAgent) //
                    .setHeader("Accept", "*/*") //
                    .setHeader("Authorization", "Bearer " + token) //
                    .body(new StringEntity(mapper.writeValueAsString(node), ContentType.APPLICATION_JSON));
            HttpResponse response = Executor.newInstance(httpClient) //
                    .execute(request) //
                    .returnResponse();

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new HttpException(mapper.readValue(response.getEntity().getContent(), String.class));
            }

        } catch (HttpException | URISyntaxException | IOException e) {
            throw new BigDataLauncherException(String.format("Error getting content of remote file '%s'", path), e);
        }

    }

    /**
     * block must already be base64 text; copyFromLocal encodes before calling.
     */
    private void sendFileBlock(String path, long handle, byte[] block) {
        sendFileBlock(path, handle, block, API_MAX_RETRY); // a failed block is retried up to API_MAX_RETRY times

    }

    /**
     * Posts one block for the open handle. A non-200 response recurses with one fewer retry, and
     * at zero retries the body is thrown.
     */
    private void sendFileBlock(String path, long handle, byte[] block, int retry) {
        try {
            ObjectNode node = mapper.createObjectNode();
            node.put("handle", handle);
            // The bytes are base64, hence ASCII, so this conversion does not depend on the default
            // charset.
            node.put("data", new String(block));

            URI apiEndpoint = createURIBuilder(endpoint,
                    org.talend.bigdata.launcher.databricks.api.dbfs.Endpoints.ADD_BLOCK).build();
            Request request = Request.Post(apiEndpoint) //
                    .userAgent(userAgent) //
                    .setHeader("Accept", "*/*") //
                    .setHeader("Authorization", "Bearer " + token) //
                    .body(new StringEntity(mapper.writeValueAsString(node), ContentType.APPLICATION_JSON));
            HttpResponse response = Executor.newInstance(httpClient) //
                    .execute(request) //
                    .returnResponse();

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK && retry > 0) {
                retry = retry - 1;
                sendFileBlock(path, handle, block, retry);
            } else if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new HttpException(mapper.readValue(response.getEntity().getContent(), String.class));
            }

        } catch (HttpException | URISyntaxException | IOException e) {
            throw new BigDataLauncherException(String.format("Error write block for file '%s'", path), e);
        }

    }

    public void copyToLocal(String remoteFile, String localFile) {
        copyToLocal(remoteFile, localFile, true);
    }

    /**
     * Refuses an existing local file unless localOverwrite is true, and creates missing parent
     * folders first. The file is opened and truncated before the download, so a failed read can
     * leave it partly written.
     */
    public void copyToLocal(String remoteFile, String localFile, boolean localOverwrite) {
        final Path localPath = Paths.get(localFile);
        if (localPath.toFile().exists() && !localOverwrite) {
            throw new BigDataLauncherException("Local file already exists : " + localPath.toAbsolutePath().toString());
        }
        if (!localPath.getParent().toFile().exists()) {
            if (!localPath.getParent().toFile().mkdirs()) {
                throw new BigDataLauncherException(
                        "Could not create local folder : " + localPath.getParent().toAbsolutePath().toString());
            }
        }

        // try-with-resources closes the local file even when readFile throws.
        try (FileOutputStream fileOutput = new FileOutputStream(localPath.toFile())) {
            readFile(fileOutput, remoteFile);
        } catch (IOException e) {
            throw new BigDataLauncherException("Unexpected Error: " + e.getMessage(), e);
        }
    }

    /**
     * Three phases share the handle. Create opens the remote file (overwrite follows the
     * constructor flag), the loop sends base64 blocks, and close runs in finally even when reading
     * fails. If create fails, nothing is sent and close is not attempted.
     */
    @Override
    public void copyFromLocal(String localFile, String path) {
        this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Long handle = null;
        try {
            ObjectNode node = this.mapper.createObjectNode();
            node.put("path", path);
            node.put("overwrite", overwrite);

            URI apiEndpoint = createURIBuilder(endpoint,
                    org.talend.bigdata.launcher.databricks.api.dbfs.Endpoints.CREATE).build();
            Request request = Request.Post(apiEndpoint) //
                    .userAgent(userAgent) //
                    .setHeader("Accept", "*/*") //
                    .setHeader("Authorization", "Bearer " + token) //
                    .body(new StringEntity(this.mapper.writeValueAsString(node), ContentType.APPLICATION_JSON));
            HttpResponse response = Executor.newInstance(httpClient) //
                    .execute(request) //
                    .returnResponse();

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                // Uses the response body as the message when there is one; otherwise falls back to
                // the status line.
                if (response.getEntity() != null && response.getEntity().getContent() != null) {
                    throw new HttpException(IOUtils.toString(response.getEntity().getContent()));
                }
                throw new HttpException("Unexpected HTTP response code " + response.getStatusLine());
            }
            ReadReponseCreate data = this.mapper.readValue(response.getEntity().getContent(), ReadReponseCreate.class);

            if (data != null) {
                handle = data.handle;
            }
            // Without a handle no block can be sent, so this fails before any local file is
            // opened.
            if (handle == null) {
                throw new IOException("Error in reponse: handle value can not be null");
            }

        } catch (HttpException | URISyntaxException | IOException e) {
            throw new BigDataLauncherException(String.format("Error creating file at '%s'", path), e);
        }

        // The buffer shrinks to fit the tail. For 2,500,000 bytes: two sends of 1,048,576 leave
        // 402,848, the buffer is resized to that, a third send leaves 0, and the next read returns
        // -1. An empty file gets a zero-length buffer, whose read returns 0, so no block is sent.
        File file = new File(localFile);
        int file_length = new Long(file.length()).intValue();
        int buffer_size = Math.min(API_MAX_SIZE, file_length);
        byte[] buffer = new byte[buffer_size];

        Base64 encoder = new Base64();
        try (FileInputStream fis = new FileInputStream(file); BufferedInputStream bis = new BufferedInputStream(fis)) {
            while (bis.read(buffer) > 0) {
                // The whole buffer is encoded, so its length must match the bytes still to send,
                // which the resizing below keeps true.
                byte[] encodedBytes = encoder.encode(buffer);
                sendFileBlock(path, handle, encodedBytes);
                file_length = file_length - buffer_size;

                // Resizes only when a partial tail remains; at exactly 0 the loop ends on the next
                // read.
                if (file_length > 0 && file_length < API_MAX_SIZE) {
                    buffer_size = file_length;
                    buffer = new byte[buffer_size];
                }
            }
        } catch (IOException e) {
            throw new BigDataLauncherException(String.format("Error reading local file '%s'", localFile), e);
        } finally {

            // Closing in finally frees the handle on every path after create. If close itself
            // fails, its exception replaces any exception from the read loop.
            try {
                ObjectNode node = this.mapper.createObjectNode();
                node.put("handle", handle);
                URI apiEndpoint = createURIBuilder(endpoint,
                        org.talend.bigdata.launcher.databricks.api.dbfs.Endpoints.CLOSE).build();
                Request request = Request.Post(apiEndpoint) //
                        .userAgent(userAgent) //
                        .setHeader("Accept", "*/*") //
                        .setHeader("Authorization", "Bearer " + token) //
                        .body(new StringEntity(this.mapper.writeValueAsString(node), ContentType.APPLICATION_JSON));
                HttpResponse response = Executor.newInstance(httpClient) //
                        .execute(request) //
                        .returnResponse();

                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new HttpException(IOUtils.toString(response.getEntity().getContent()));
                }

            } catch (HttpException | URISyntaxException | IOException e) {
                throw new BigDataLauncherException(String.format("Error closing file at '%s'", path), e);
            }
        }

    }

    @Override
    public String getFileSystemPrefix() {
        return null;
    }

    /**
     * Lists baseFolder without recursion and keeps only plain files, mapping path to size.
     * Collectors.toMap throws IllegalStateException on duplicate paths, and a null size from the
     * response also makes it throw.
     */
    public void updateDatabricksJarList(String baseFolder, String jobJarName) {
        clusterJars = list(baseFolder).stream() //
                .filter(x -> x.is_dir == false) //
                .collect(Collectors.toMap(x -> x.path, x -> x.file_size));
        this.jobJarName = jobJarName;
    }
}
