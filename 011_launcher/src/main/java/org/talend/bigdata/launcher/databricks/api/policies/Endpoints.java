/*
 * Holds the cluster policy listing endpoint, a version 2.0 path read through getAPIPath.
 */
package org.talend.bigdata.launcher.databricks.api.policies;

public enum Endpoints {

    //Policies
    LIST_POLICIES("api/2.0/policies/clusters/list");

    private String path;

    Endpoints(String path) {
        this.path = path;
    }

    public String getAPIPath() {
        return path;
    }

}
