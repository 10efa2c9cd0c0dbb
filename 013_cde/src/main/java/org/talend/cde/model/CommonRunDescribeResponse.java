package org.talend.cde.model;

public class CommonRunDescribeResponse {

    private String status;

    private CommonSparkRun spark;

    public String getStatus() {
        return status;
    }

    public CommonSparkRun getSpark() {
        return spark;
    }
}
