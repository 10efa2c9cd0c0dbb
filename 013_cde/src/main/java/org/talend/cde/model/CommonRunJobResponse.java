package org.talend.cde.model;

public class CommonRunJobResponse {

    private Integer id;

    public Integer getId() {
        return id;
    }
}
