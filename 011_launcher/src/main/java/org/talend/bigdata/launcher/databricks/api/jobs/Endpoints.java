/*
 * Groups the cluster, job and run REST operations, all under version 2.2. Each constant stores its
 * path and getAPIPath returns it as is.
 */
package org.talend.bigdata.launcher.databricks.api.jobs;

public enum Endpoints {

    // Cluster endpoints
    LIST_NODE_TYPES("/api/2.2/clusters/list-node-types"),
    RESTART_CLUSTER("/api/2.2/clusters/restart"),
    START_CLUSTER("/api/2.2/clusters/start"),
    GET_CLUSTERS("/api/2.2/clusters/get"),
    SPARK_VERSIONS("/api/2.2/clusters/spark-versions"),
    CREATE_CLUSTER("/api/2.2/clusters/create"),

    // Job endpoints
    CREATE("/api/2.2/jobs/create"),
    RUN_NOW("/api/2.2/jobs/run-now"),

    // Run endpoints
    RUNS_SUBMIT("/api/2.2/jobs/runs/submit"),
    RUNS_GET("/api/2.2/jobs/runs/get"),
    RUNS_CANCEL("/api/2.2/jobs/runs/cancel");

    /**
     * Assigned only in the constructor and never changed afterwards, so each constant keeps one
     * fixed path.
     */
    private String path;

    Endpoints(String path) {
        this.path = path;
    }

    public String getAPIPath() {
        return path;
    }

}
