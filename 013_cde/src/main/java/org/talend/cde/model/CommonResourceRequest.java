package org.talend.cde.model;

public class CommonResourceRequest {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
