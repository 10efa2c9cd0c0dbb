// Stand-in for Talend's CDE jobs API client (org.talend.cde, not served by any registry): what launcher.cde.SparkJob calls.
package org.talend.cde.api;

import static org.talend.cde.invoker.ApiClient.query;

import java.util.Arrays;
import java.util.List;

import org.talend.cde.invoker.ApiClient;
import org.talend.cde.invoker.ApiException;
import org.talend.cde.model.CommonRunDescribeResponse;

public class JobRunsApi {

    private final ApiClient apiClient;

    public JobRunsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public CommonRunDescribeResponse getJobRun(Integer id) throws ApiException {
        return apiClient.invokeAPI("GET", "/job-runs/" + id, null, CommonRunDescribeResponse.class);
    }

    /** The lines of one log of a run (type e.g. "driver/stdout"), or null while the log is not there yet. */
    public List<String> getJobRunLogs(Integer id, String type, Boolean follow, Integer offset, Integer limit) throws ApiException {
        String[] lines = apiClient.invokeAPI("GET", "/job-runs/" + id + "/logs"
                + query("type", type, "follow", follow, "offset", offset, "limit", limit), null, String[].class);
        return lines == null ? null : Arrays.asList(lines);
    }

    public void killJobRun(Integer id) throws ApiException {
        apiClient.invokeAPI("POST", "/job-runs/" + id + "/kill", null, null);
    }
}
