// Stand-in for Talend's CDE jobs API client (org.talend.cde, not served by any registry): what launcher.cde.SparkJob calls.
package org.talend.cde.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonSparkAppSpec {

    private String file;

    private String className;

    private List<String> args;

    private List<String> jars;

    private Integer numExecutors;

    private Map<String, String> conf;

    private Integer driverCores;

    private String driverMemory;

    private Integer executorCores;

    private String executorMemory;

    private String logLevel;

    public CommonSparkAppSpec file(String file) {
        this.file = file;
        return this;
    }

    public CommonSparkAppSpec className(String className) {
        this.className = className;
        return this;
    }

    public CommonSparkAppSpec addArgsItem(String argsItem) {
        if (args == null) {
            args = new ArrayList<>();
        }
        args.add(argsItem);
        return this;
    }

    public CommonSparkAppSpec jars(List<String> jars) {
        this.jars = jars;
        return this;
    }

    public CommonSparkAppSpec numExecutors(Integer numExecutors) {
        this.numExecutors = numExecutors;
        return this;
    }

    public CommonSparkAppSpec conf(Map<String, String> conf) {
        this.conf = conf;
        return this;
    }

    public CommonSparkAppSpec driverCores(Integer driverCores) {
        this.driverCores = driverCores;
        return this;
    }

    public CommonSparkAppSpec driverMemory(String driverMemory) {
        this.driverMemory = driverMemory;
        return this;
    }

    public CommonSparkAppSpec executorCores(Integer executorCores) {
        this.executorCores = executorCores;
        return this;
    }

    public CommonSparkAppSpec executorMemory(String executorMemory) {
        this.executorMemory = executorMemory;
        return this;
    }

    public CommonSparkAppSpec logLevel(String logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
