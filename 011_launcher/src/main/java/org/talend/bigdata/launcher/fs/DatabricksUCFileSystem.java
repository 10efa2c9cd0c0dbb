/*
 * Uploads local files to a Databricks files REST API and reads remote listings and file status,
 * authenticating every request with a bearer token. Each URL is built from the configured
 * endpoint, whose own path is kept as a prefix. Uploads stream the local file in an HTTP PUT over
 * the injected client. Listing and status reuse the parent class's response parsing. Each URI,
 * HTTP or I/O failure inside those calls is rethrown as a BigDataLauncherException that names the
 * remote path.
 */
package org.talend.bigdata.launcher.fs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.http.HttpException;
import org.apache.http.client.fluent.Executor;
import org.apache.http.client.fluent.Request;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.talend.bigdata.launcher.databricks.api.files.Endpoints;
import org.talend.bigdata.launcher.utils.BigDataLauncherException;

public class DatabricksUCFileSystem extends DatabricksFileSystem {

    public final String endpoint;
    public final String token;
    public final String userAgent;

    protected CloseableHttpClient httpClient;
    protected static final Logger LOG = LoggerFactory.getLogger(DatabricksUCFileSystem.class);

    /**
     * Unknown JSON fields in API responses are ignored instead of failing deserialization.
     */
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public DatabricksUCFileSystem(String endpoint, String token, String userAgent, boolean overwrite,
            CloseableHttpClient httpClient) {
        super(endpoint, token, userAgent);
        this.endpoint = endpoint;
        this.token = token;
        this.userAgent = userAgent;
        // The overwrite flag is declared in the parent class; it is assigned here because the
        // parent constructor does not take it.
        this.overwrite = overwrite;
        this.httpClient = httpClient;
    }

    /**
     * Builds a URI whose path is the endpoint's path, followed by the API path and the given file path.
     */
    private URIBuilder createURIBuilderWithPath(String endpoint, Endpoints apiPath, String path) throws URISyntaxException {
        final URI baseURI = new URI(endpoint);

        final URIBuilder builder = new URIBuilder(endpoint);
        builder.setPath(baseURI.getPath() + apiPath.getAPIPath() + path);

        return builder;
    }

    public void copyFromLocalToUC(final String localFile, final String path) throws IOException {
        final File file = new File(localFile);
        // The stream is opened before the try, so a missing local file escapes as a plain
        // FileNotFoundException rather than the wrapped launcher exception.
        final FileInputStream fis = new FileInputStream(file);

        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            final ObjectNode node = mapper.createObjectNode();
            node.put("path", path);
            node.put("overwrite", overwrite);

            // The overwrite choice goes both in the query string and in the JSON node.
            URI apiEndpoint = createURIBuilderWithPath(endpoint, Endpoints.CREATE, path).setParameter("overwrite", String.valueOf(overwrite)).build();

            Request request = Request.Put(apiEndpoint)
                    .userAgent(userAgent)
                    .setHeader("Accept", "*/*")
                    .setHeader("Authorization", "Bearer " + token)
                    .body(new StringEntity(mapper.writeValueAsString(node), ContentType.APPLICATION_JSON))
                    .bodyStream(fis);

            // returnResponse reads the whole response from the server.
            Executor.newInstance(httpClient).execute(request).returnResponse();

        } catch (URISyntaxException | IOException e) {
            throw new BigDataLauncherException(String.format("Error creating file at '%s'", path), e);
        }
    }

    @Override
    public List<DatabricksFileSystem.FileInfo> list(final String folder, final boolean includeSubDir)
            throws BigDataLauncherException {
        try {
            // The folder is placed in the URL path; whether subdirectories are walked is decided
            // by the inherited getFileInfoList.
            URI uri = createURIBuilderWithPath(endpoint, Endpoints.DIRECTORIES, folder).build();
            return getFileInfoList(uri, includeSubDir);
        } catch (URISyntaxException | HttpException | IOException e) {
            throw new BigDataLauncherException(String.format("Error getting content of remote folder '%s'", folder), e);
        }
    }

    @Override
    public DatabricksFileSystem.FileInfo getStatus(String remoteFile) {
        try {
            // Status uses the workspace GET_STATUS endpoint, which takes the file as a "path"
            // query parameter instead of in the URL path.
            URI apiEndpoint = createURIBuilder(endpoint,
                    org.talend.bigdata.launcher.databricks.api.workspace.Endpoints.GET_STATUS)
                    .setParameter("path", remoteFile).build();
            return getFileInfo(apiEndpoint);
        } catch (URISyntaxException | HttpException | IOException e) {
            throw new BigDataLauncherException(String.format("Error getting status of remote file '%s'", remoteFile), e);
        }
    }

}
