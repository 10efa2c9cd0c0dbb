/*
 * Collects the settings for a Google Dataproc job through chained setters and leaves creating the
 * concrete job to a subclass's build(). Each with-method stores one value in a protected field and
 * returns this, so the calls can come in any order. Calling the same setter again overwrites the
 * earlier value. Nothing is checked here, so any field that is never set is still null when
 * build() reads it.
 */
package org.talend.bigdata.utils;

import java.util.List;
import java.util.Map;

import org.talend.bigdata.launcher.google.dataproc.GoogleDataprocJob;

/**
 * T is the job type that build() produces. The setters are declared to return DataprocBuilder<T>,
 * not the subclass, so a setter added only in a subclass cannot follow a base setter in the same
 * chain without a cast.
 */
public abstract class DataprocBuilder<T extends GoogleDataprocJob> {

    protected String serviceAccountCredentialsPath;

    protected String jarsBucket;

    protected String libjars;

    protected String jarToExecute;

    protected String mainClass;

    /**
     * The list passed to withArgs is kept as the same reference, not a copy, so later changes by
     * the caller are seen by build().
     */
    protected List<String> args;

    /**
     * The map passed to withConf is kept as the same reference, so entries the caller adds after
     * setting it are still visible to build().
     */
    protected Map<String, String> conf;

    protected String talendJobName;

    protected String clusterName;

    protected String region;

    protected String projectId;

    protected String logLevel;

    protected String oauthType;

    protected String serviceAccountId;

    protected String accessToken;

    public DataprocBuilder<T> withAuthenticationType(String oauthType) {
        this.oauthType = oauthType;

        return this;
    }

    public DataprocBuilder<T> withServiceAccountId(String serviceAccountId) {
        this.serviceAccountId = serviceAccountId;

        return this;
    }

    public DataprocBuilder<T> withAccessToken(String accessToken) {
        this.accessToken = accessToken;

        return this;
    }

    public DataprocBuilder<T> withJarToExecute(String jarToExecute) {
        this.jarToExecute = jarToExecute;

        return this;
    }

    public DataprocBuilder<T> withMainClass(String mainClass) {
        this.mainClass = mainClass;

        return this;
    }

    public DataprocBuilder<T> withJarsBucket(String jarsBucket) {
        this.jarsBucket = jarsBucket;

        return this;
    }

    public DataprocBuilder<T> withLibJars(String libJars) {
        this.libjars = libJars;

        return this;
    }

    public DataprocBuilder<T> withClusterName(String clusterName) {
        this.clusterName = clusterName;

        return this;
    }

    public DataprocBuilder<T> withTalendJobName(String talendJobName) {
        this.talendJobName = talendJobName;

        return this;
    }

    public DataprocBuilder<T> withRegion(String region) {
        this.region = region;

        return this;
    }

    public DataprocBuilder<T> withProjectId(String projectId) {
        this.projectId = projectId;

        return this;
    }

    public DataprocBuilder<T> withConf(Map<String, String> conf) {
        this.conf = conf;

        return this;
    }

    public DataprocBuilder<T> withArgs(List<String> args) {
        this.args = args;

        return this;
    }

    public DataprocBuilder<T> withServiceAccountCredentialsPath(String serviceAccountCredentialsPath) {
        this.serviceAccountCredentialsPath = serviceAccountCredentialsPath;

        return this;
    }

    public DataprocBuilder<T> withLogLevel(String logLevel) {
        this.logLevel = logLevel;

        return this;
    }

    /**
     * Subclasses create T from the protected fields above. If build() runs before any setter,
     * every one of those fields is null.
     */
    abstract public T build();
}
