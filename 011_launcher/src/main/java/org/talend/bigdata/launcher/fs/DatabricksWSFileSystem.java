/*
 * Manages files in the Databricks workspace over its REST API: it uploads a local file, creates
 * folders and lists folder contents. An upload reads the whole file into memory and Base64-encodes
 * it. It then creates the target folder with mkdir and posts a JSON import request carrying the
 * encoded content. Listing builds its URL with the inherited builder and hands parsing to an
 * inherited helper. Every request sends the bearer token and user agent on the shared HTTP client,
 * and checked failures inside each request are rethrown as BigDataLauncherException naming the
 * remote path.
 */
package org.talend.bigdata.launcher.fs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.fluent.Executor;
import org.apache.http.client.fluent.Request;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.Base64Variants;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.talend.bigdata.launcher.databricks.api.workspace.Endpoints;
import org.talend.bigdata.launcher.utils.BigDataLauncherException;

/** Utilities to handle files in the Databricks workspace. */
public class DatabricksWSFileSystem extends DatabricksFileSystem {

    public final String endpoint;
    public final String token;
    public final String userAgent;

    protected static final Logger LOG = LoggerFactory.getLogger(DatabricksWSFileSystem.class);

    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public DatabricksWSFileSystem(String endpoint, String token, String userAgent, boolean overwrite,
            CloseableHttpClient httpClient) {
        super(endpoint, token, userAgent);
        this.endpoint = endpoint;
        this.token = token;
        this.userAgent = userAgent;
        this.overwrite = overwrite;
        // Both httpClient and overwrite are assigned here but declared outside this class.
        this.httpClient = httpClient;
    }

    public DatabricksWSFileSystem(String endpoint, String token, String userAgent, boolean overwrite) {
        // Builds a default client with HttpClientBuilder for callers that do not supply one.
        this(endpoint, token, userAgent, overwrite, HttpClientBuilder.create().build());
    }

    public void copyFromLocalToWS(final String localFile, final String path, final String folderPath) throws IOException {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // These settings change the shared mapper that mkdir also uses, so they stay in effect
        // after this call.
        mapper.setSerializationInclusion(JsonInclude.Include.ALWAYS).setBase64Variant(Base64Variants.MIME_NO_LINEFEEDS);

        File file = new File(localFile);
        byte[] bytes = loadFile(file);

        // This single-argument form produces unchunked output with no line breaks; every 3 input
        // bytes become 4 characters, so a 6-byte file encodes to 8 characters.
        final byte[] encoded = Base64.encodeBase64(bytes);
        String encodedJar = new String(encoded);

        // The folder is created before the import. mkdir runs outside the try, so its own
        // BigDataLauncherException propagates unchanged.
        mkdir(folderPath);

        try {
            final ObjectNode node = mapper.createObjectNode();
            node.put("path", path);
            node.put("format", "AUTO");
            node.put("overwrite", overwrite);
            node.put("content", encodedJar);

            final String url = endpoint + "/api/2.0/workspace/import";

            final URI apiEndpoint = new URI(url);

            Request request = Request.Post(apiEndpoint)
                    .userAgent(userAgent)
                    .setHeader("Accept", "*/*")
                    .setHeader("Authorization", "Bearer " + token)
                    .body(new StringEntity(mapper.writeValueAsString(node), ContentType.APPLICATION_JSON));

            HttpResponse response = Executor.newInstance(httpClient).execute(request).returnResponse();

            // The status is only logged at debug, not checked, and the logged body includes the
            // full encoded content.
            LOG.debug("Creating file at {} with body request {} and response code {} ", url, mapper.writeValueAsString(node),
                    response.getStatusLine().getStatusCode());

        } catch (URISyntaxException | IOException e) {
            throw new BigDataLauncherException(String.format("Error creating file at '%s'", path), e);
        }
    }

    /**
     * Loads the whole file into an array sized by file.length(). The loop is needed because read
     * may return fewer bytes than asked; for example, a 10-byte file read as 6 then 4 ends with
     * offset 10. The loop stops when the array is full or the stream reports end (-1). If the
     * stream ends early, the remaining bytes stay zero.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        long length = file.length();

        byte[] bytes = new byte[(int) length];

        int offset = 0;
        int numRead = 0;
        try {
            while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }
        } catch (IOException ioe) {
            // The original exception is replaced, so its cause is not carried along.
            throw new IOException("Could not completely read file " + file.getName());
        } finally {
            // Runs on every path, so the stream is closed even when reading fails.
            is.close();
        }
        return bytes;
    }

    @Override
    public List<DatabricksFileSystem.FileInfo> list(final String folder, final boolean includeSubDir)
            throws BigDataLauncherException {
        try {
            // The folder goes in the "path" query parameter; includeSubDir is passed to the
            // inherited list parser.
            URI uri = createURIBuilder(endpoint, Endpoints.LIST).setParameter("path", folder).build();
            return getFileInfoList(uri, includeSubDir);
        } catch (URISyntaxException | HttpException | IOException e) {
            throw new BigDataLauncherException(String.format("Error getting content of remote folder '%s'", folder), e);
        }
    }

    @Override
    public void mkdir(final String path) {
        try {
            final ObjectNode node = mapper.createObjectNode();
            node.put("path", path);

            URI apiEndpoint = createURIBuilder(endpoint, Endpoints.MKDIRS).build();

            Request request = Request.Post(apiEndpoint)
                    .userAgent(userAgent)
                    .setHeader("Accept", "*/*")
                    .setHeader("Authorization", "Bearer " + token)
                    .body(new StringEntity(mapper.writeValueAsString(node), ContentType.APPLICATION_JSON));

            HttpResponse response = Executor.newInstance(httpClient).execute(request).returnResponse();

            LOG.debug("Create a directory {} at {} with response {}", mapper.writeValueAsString(node), path,
                    response.getStatusLine().getStatusCode());

        } catch (URISyntaxException | IOException e) {
            throw new BigDataLauncherException(String.format("Error getting content of file in workspace '%s'", path), e);
        }
    }

}
