/*
 * Builds Apache HttpClient fluent requests for a Livy-style batch REST API. The public factories
 * turn a job action into an API path under the version-prefixed batches path. The private Get,
 * Delete and Post helpers join that path to the root endpoint with the inherited buildFullEndpoint
 * and wrap the resulting request together with both parts for the superclass.
 */
package org.talend.bigdata.launcher.livy;

import java.util.Base64;

import org.apache.http.client.fluent.Request;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicHeader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.launcher.AbstractSparkJobRequest;

class SparkJobRequest extends AbstractSparkJobRequest {

    /**
     * Suffix appended to livyVersion with no separator, so any slash between them must come from
     * livyVersion itself.
     */
    private static final String BATCHES_PATH = "/batches";

    private static final Logger LOGGER = LoggerFactory.getLogger(SparkJobRequest.class);

    private SparkJobRequest(Request request, String rootEndpoint, String apiPath) {
        super(request, rootEndpoint, apiPath);
    }

    /**
     * Read-only calls carry no extra header, unlike Delete and Post, which both set X-Requested-By
     * to the username.
     */
    private static SparkJobRequest Get(String rootEndpoint, String apiPath) {
        String fullEndpoint = buildFullEndpoint(rootEndpoint, apiPath);
        return new SparkJobRequest(Request.Get(fullEndpoint), rootEndpoint, apiPath);
    }

    private static SparkJobRequest Delete(String rootEndpoint, String apiPath, String username) {
        String fullEndpoint = buildFullEndpoint(rootEndpoint, apiPath);
        return new SparkJobRequest(
                Request.Delete(fullEndpoint).addHeader(new BasicHeader("X-Requested-By", username)), rootEndpoint, apiPath);
    }

    /**
     * The body is sent unchanged as application/json; callers must pass an already serialized JSON
     * batch description.
     */
    private static SparkJobRequest Post(String rootEndpoint, String apiPath, String body, String username, String password) {
        String auth = Base64.getEncoder().encodeToString((username + ":" + password).getBytes());
        String fullEndpoint = buildFullEndpoint(rootEndpoint, apiPath);
        LOGGER.debug("Full endpoint to call: {} Authorization: ", fullEndpoint, auth);
        return new SparkJobRequest(
                Request.Post(fullEndpoint).addHeader(new BasicHeader("X-Requested-By", username)).bodyString(body,
                        ContentType.APPLICATION_JSON),
                rootEndpoint,
                apiPath);
    }

    /**
     * Submits a new batch by posting to livyVersion + "/batches".
     */
    public static SparkJobRequest run(String rootEndpoint, String body, String username, String password, String livyVersion) {
        return Post(rootEndpoint, livyVersion + BATCHES_PATH, body, username, password);
    }

    /**
     * For jobId 7 the API path is livyVersion + "/batches/7/log"; a null jobId would become the
     * text "null".
     */
    public static SparkJobRequest log(String rootEndpoint, Long jobId, String livyVersion) {
        LOGGER.info("<<<<<<<<<<LOG: endpoint = {}/{}{}/{}/log", rootEndpoint, livyVersion, BATCHES_PATH, jobId);
        return Get(rootEndpoint, livyVersion + BATCHES_PATH + "/" + jobId + "/log");
    }

    public static SparkJobRequest state(String rootEndpoint, Long jobId, String livyVersion) {
        LOGGER.info("<<<<<<<<<<STATE: endpoint = {}/{}{}/{}/state", rootEndpoint, livyVersion, BATCHES_PATH, jobId);
        return Get(rootEndpoint, livyVersion + BATCHES_PATH + "/" + jobId + "/state");
    }

    /**
     * Targets the batch resource itself, livyVersion + "/batches/" + jobId, with no action suffix.
     */
    public static SparkJobRequest cancel(String rootEndpoint, Long jobId, String username, String livyVersion) {
        LOGGER.info("<<<<<<<<<<CANCEL: endpoint = {}/{}{}/{}", rootEndpoint, livyVersion, BATCHES_PATH, jobId);
        return Delete(rootEndpoint, livyVersion + BATCHES_PATH + "/" + jobId, username);
    }
}
