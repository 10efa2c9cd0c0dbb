// Stand-in for Talend's CDE jobs API client (org.talend.cde, not served by any registry): what launcher.cde.SparkJob calls.
package org.talend.cde.model;

import java.util.List;

public class CommonJobCreateRequest {

    private String name;

    private String type;

    private List<CommonResourceMountSpec> mounts;

    private CommonSparkAppSpec spark;

    public CommonJobCreateRequest name(String name) {
        this.name = name;
        return this;
    }

    public CommonJobCreateRequest type(String type) {
        this.type = type;
        return this;
    }

    public CommonJobCreateRequest mounts(List<CommonResourceMountSpec> mounts) {
        this.mounts = mounts;
        return this;
    }

    public CommonJobCreateRequest spark(CommonSparkAppSpec spark) {
        this.spark = spark;
        return this;
    }
}
