// Stand-in for Talend's CDE jobs API client (org.talend.cde, not served by any registry): what launcher.cde.SparkJob calls.
package org.talend.cde.model;

public class CommonResourceRequest {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
