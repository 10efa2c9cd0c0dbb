package org.talend.cde.model;

import java.util.List;

public class CommonResource {

    private List<CommonFileResource> files;

    public List<CommonFileResource> getFiles() {
        return files;
    }
}
