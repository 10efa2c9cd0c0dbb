// Stand-in for Talend's CDE jobs API client (org.talend.cde, not served by any registry): what launcher.cde.SparkJob calls.
package org.talend.cde.api;

import static org.talend.cde.invoker.ApiClient.escape;
import static org.talend.cde.invoker.ApiClient.query;

import java.io.File;

import org.talend.cde.invoker.ApiClient;
import org.talend.cde.invoker.ApiException;
import org.talend.cde.model.CommonResource;
import org.talend.cde.model.CommonResourceRequest;

public class ResourcesApi {

    private final ApiClient apiClient;

    public ResourcesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public CommonResource getResource(String name, Boolean includeFiles) throws ApiException {
        return apiClient.invokeAPI("GET", "/resources/" + escape(name) + query("includeFiles", includeFiles), null, CommonResource.class);
    }

    public void createResource(CommonResourceRequest request) throws ApiException {
        apiClient.invokeAPI("POST", "/resources", request, null);
    }

    public void putResourceFile(String name, String filePath, File file) throws ApiException {
        apiClient.invokeAPI("PUT", "/resources/" + escape(name) + "/" + escape(filePath), file, null);
    }
}
