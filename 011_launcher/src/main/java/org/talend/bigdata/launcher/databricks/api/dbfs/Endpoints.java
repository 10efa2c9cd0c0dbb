/*
 * Enumerates the DBFS REST operations. Each constant stores its fixed version 2.0 path and returns
 * it through the shared endpoint interface, so code written against that interface can accept any
 * of these constants.
 */
package org.talend.bigdata.launcher.databricks.api.dbfs;

public enum Endpoints implements org.talend.bigdata.launcher.databricks.api.common.Endpoints {

    ADD_BLOCK("/api/2.0/dbfs/add-block"),
    CLOSE("/api/2.0/dbfs/close"),
    CREATE("/api/2.0/dbfs/create"),
    DELETE("/api/2.0/dbfs/delete"),
    GET_STATUS("/api/2.0/dbfs/get-status"),
    LIST("/api/2.0/dbfs/list"),
    MKDIRS("/api/2.0/dbfs/mkdirs"),
    PUT("/api/2.0/dbfs/put"),
    READ("/api/2.0/dbfs/read");

    private String path;

    Endpoints(String path) {
        this.path = path;
    }

    @Override
    public String getAPIPath() {
        return path;
    }

}
