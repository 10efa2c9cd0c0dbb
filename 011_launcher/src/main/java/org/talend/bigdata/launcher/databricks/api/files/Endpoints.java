/*
 * Maps each constant to a REST path under /api/2.0/fs, which getAPIPath returns.
 */
package org.talend.bigdata.launcher.databricks.api.files;

public enum Endpoints {

    CREATE("/api/2.0/fs/files"),
    DIRECTORIES("/api/2.0/fs/directories");

    private String path;

    Endpoints(String path) {
        this.path = path;
    }

    public String getAPIPath() {
        return path;
    }

}
