/*
 * Holds the single version 2.0 files endpoint path, which getAPIPath returns unchanged.
 */
package org.talend.bigdata.launcher.databricks.api.files;

public enum Endpoints {

    CREATE("/api/2.0/fs/files");

    private String path;

    Endpoints(String path) {
        this.path = path;
    }

    public String getAPIPath() {
        return path;
    }

}
