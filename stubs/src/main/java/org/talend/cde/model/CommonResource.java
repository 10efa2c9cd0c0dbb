// Stand-in for Talend's CDE jobs API client (org.talend.cde, not served by any registry): what launcher.cde.SparkJob calls.
package org.talend.cde.model;

import java.util.List;

public class CommonResource {

    private List<CommonFileResource> files;

    public List<CommonFileResource> getFiles() {
        return files;
    }
}
