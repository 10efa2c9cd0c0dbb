/*
 * Builds HTTP requests for Livy's batch API, each tied to a root endpoint and an API path. The
 * public factories map an action to an HTTP method and path. run POSTs the JSON body to
 * /livy/batches, state and log GET sub-resources of /livy/batches/{id}, and cancel DELETEs
 * /livy/batches/{id}. Only the POST and the DELETE carry an X-Requested-By header with the
 * username. Instances come only from these factories.
 */
package org.talend.bigdata.launcher.livy;

import org.apache.http.client.fluent.Request;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicHeader;
import org.talend.bigdata.launcher.AbstractSparkJobRequest;

class SparkJobRequest extends AbstractSparkJobRequest {

    private final static String LIVY_BATCHES_PATH = "/livy/batches";
    /**
     * The slash-terminated path is used wherever an id follows, so jobId 42 gives
     * "/livy/batches/42/state".
     */
    private final static String LIVY_BATCHES_PATH_WITH_SLASH = "/livy/batches/";

    private SparkJobRequest(Request request, String rootEndpoint, String apiPath) {
        super(request, rootEndpoint, apiPath);
    }

    private static SparkJobRequest Get(String rootEndpoint, String apiPath) {
        String fullEndpoint = buildFullEndpoint(rootEndpoint, apiPath);
        // The object keeps the root and path alongside the full URL built by buildFullEndpoint.
        return new SparkJobRequest(Request.Get(fullEndpoint), rootEndpoint, apiPath);
    }

    private static SparkJobRequest Delete(String rootEndpoint, String apiPath, String username) {
        String fullEndpoint = buildFullEndpoint(rootEndpoint, apiPath);
        return new SparkJobRequest(Request
                .Delete(fullEndpoint)
                .addHeader(new BasicHeader("X-Requested-By", username)), rootEndpoint, apiPath);
    }

    private static SparkJobRequest Post(String rootEndpoint, String apiPath, String body, String username) {
        String fullEndpoint = buildFullEndpoint(rootEndpoint, apiPath);
        return new SparkJobRequest(Request
                .Post(fullEndpoint)
                .addHeader(new BasicHeader("X-Requested-By", username))
                .bodyString(body, ContentType.APPLICATION_JSON), rootEndpoint, apiPath);
    }

    public static SparkJobRequest run(String rootEndpoint, String body, String username) {
        return Post(rootEndpoint, LIVY_BATCHES_PATH, body, username);
    }

    public static SparkJobRequest log(String rootEndpoint, Long jobId) {
        // A null jobId would be concatenated as the text "null" rather than failing here.
        return Get(rootEndpoint, LIVY_BATCHES_PATH_WITH_SLASH + jobId + "/log");
    }

    public static SparkJobRequest state(String rootEndpoint, Long jobId) {
        return Get(rootEndpoint, LIVY_BATCHES_PATH_WITH_SLASH + jobId + "/state");
    }

    public static SparkJobRequest cancel(String rootEndpoint, Long jobId, String username) {
        return Delete(rootEndpoint, LIVY_BATCHES_PATH_WITH_SLASH + jobId, username);
    }

}
