/*
 * Enumerates the workspace status, listing and directory creation endpoints, each a version 2.0
 * path reachable through the shared endpoint interface.
 */
package org.talend.bigdata.launcher.databricks.api.workspace;

public enum Endpoints implements org.talend.bigdata.launcher.databricks.api.common.Endpoints {

    GET_STATUS("/api/2.0/workspace/get-status"),
    LIST("/api/2.0/workspace/list"),
    MKDIRS("/api/2.0/workspace/mkdirs");

    private String path;

    Endpoints(String path) {
        this.path = path;
    }

    @Override
    public String getAPIPath() {
        return path;
    }

}
