package org.talend.cde.model;

public class CommonFileResource {

    private String path;

    public String getPath() {
        return path;
    }
}
