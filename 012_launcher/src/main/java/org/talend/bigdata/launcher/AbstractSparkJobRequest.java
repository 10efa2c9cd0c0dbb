/*
 * Pairs a prepared HTTP request with the endpoint it targets. The endpoint is used only as the
 * request's text in logs and error messages. withHttpClient must set the client before execute is
 * called, since the request runs on that client with its settings and credentials.
 */
package org.talend.bigdata.launcher;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.fluent.Executor;
import org.apache.http.client.fluent.Request;
import org.apache.http.impl.client.CloseableHttpClient;
import org.talend.bigdata.launcher.utils.Utils;

/** A request to a Spark job service, run on the job's HTTP client. */
public abstract class AbstractSparkJobRequest {

    private final Request request;

    private final String fullEndpoint;

    private CloseableHttpClient httpClient;

    protected AbstractSparkJobRequest(Request request, String rootEndpoint, String apiPath) {
        this.request = request;
        this.fullEndpoint = buildFullEndpoint(rootEndpoint, apiPath);
    }

    protected static String buildFullEndpoint(String rootEndpoint, String apiPath) {
        return Utils.removeLastSlash(rootEndpoint) + Utils.appendFirstSlash(apiPath);
    }

    public AbstractSparkJobRequest withHttpClient(CloseableHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public HttpResponse execute() throws IOException {
        // returnResponse reads the whole body into memory, so the caller can still read the entity
        // after the connection has been released.
        return Executor.newInstance(httpClient).execute(request).returnResponse();
    }

    @Override
    public String toString() {
        return fullEndpoint;
    }
}
