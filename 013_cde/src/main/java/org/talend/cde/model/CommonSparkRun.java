package org.talend.cde.model;

public class CommonSparkRun {

    private String sparkAppURL;

    public String getSparkAppURL() {
        return sparkAppURL;
    }
}
