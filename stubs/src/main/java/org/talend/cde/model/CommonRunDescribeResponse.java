// Stand-in for Talend's CDE jobs API client (org.talend.cde, not served by any registry): what launcher.cde.SparkJob calls.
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
