// Stand-in for Talend's CDE jobs API client (org.talend.cde, not served by any registry): what launcher.cde.SparkJob calls.
package org.talend.cde.api;

import static org.talend.cde.invoker.ApiClient.escape;

import org.talend.cde.invoker.ApiClient;
import org.talend.cde.invoker.ApiException;
import org.talend.cde.model.CommonJobCreateRequest;
import org.talend.cde.model.CommonRunJobResponse;
import org.talend.cde.model.CommonRunRequest;

public class JobsApi {

    private final ApiClient apiClient;

    public JobsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void deleteJob(String name) throws ApiException {
        apiClient.invokeAPI("DELETE", "/jobs/" + escape(name), null, null);
    }

    public void createJob(CommonJobCreateRequest request) throws ApiException {
        apiClient.invokeAPI("POST", "/jobs", request, null);
    }

    public CommonRunJobResponse runJob(String name, CommonRunRequest request) throws ApiException {
        return apiClient.invokeAPI("POST", "/jobs/" + escape(name) + "/run", request, CommonRunJobResponse.class);
    }
}
