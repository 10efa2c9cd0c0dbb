package org.talend.cde.model;

public class CommonResourceMountSpec {

    private String resourceName;

    public CommonResourceMountSpec resourceName(String resourceName) {
        this.resourceName = resourceName;
        return this;
    }
}
