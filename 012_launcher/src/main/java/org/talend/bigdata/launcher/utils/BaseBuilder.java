/*
 * Fluent base for builders of some product T: each with* setter stores one value in a protected
 * field and returns the same builder, so calls chain, and a subclass's build() reads the fields to
 * make the result. Fields never set stay null, or zero for the int timeouts, except
 * intervalPollingDuration (30000 ms) and maxMissingStatuses (5). The map and list setters keep the
 * caller's references, so later changes by the caller show through.
 */
package org.talend.bigdata.launcher.utils;

import java.util.List;
import java.util.Map;

import org.talend.bigdata.launcher.fs.FileSystem;
import org.talend.bigdata.launcher.security.Credentials;

public abstract class BaseBuilder<T> {

    protected FileSystem fileSystem;

    protected Credentials credentials;

    protected String userAgent;

    protected String remoteFolder;

    protected String livyEndpoint;

    protected String libJars;

    protected String username;

    protected String classToExecute;

    protected String jarToExecute;

    protected Map<String, String> configuration;

    protected String applicationName;

    protected String driverMemory;

    protected String executorMemory;

    /**
     * Boxed, so an unset core count is null rather than 0.
     */
    protected Integer driverCore;

    protected Integer executorCore;

    protected List<String> arguments;

    // milliseconds
    protected Integer intervalPollingDuration = 30000;

    /**
     * Boxed like the polling interval, so it can be set to null.
     */
    protected Integer maxMissingStatuses = 5;

    /**
     * Primitive int with no setter here, so it stays 0 unless a subclass assigns it.
     */
    protected int connectionTimeout;

    protected int socketTimeout;

    public abstract T build();

    public BaseBuilder<T> withFileSystem(FileSystem fileSystem) {
        this.fileSystem = fileSystem;
        return this;
    }

    public BaseBuilder<T> withCredentials(Credentials credentials) {
        this.credentials = credentials;
        return this;
    }

    public BaseBuilder<T> withRemoteFolder(String remoteFolder) {
        this.remoteFolder = remoteFolder;
        return this;
    }

    public BaseBuilder<T> withLivyEndpoint(String livyEndpoint) {
        this.livyEndpoint = livyEndpoint;
        return this;
    }

    public BaseBuilder<T> withLibJars(String libJars) {
        this.libJars = libJars;
        return this;
    }

    public BaseBuilder<T> withUsername(String username) {
        this.username = username;
        return this;
    }

    public BaseBuilder<T> withClassToExecute(String classToExecute) {
        this.classToExecute = classToExecute;
        return this;
    }

    public BaseBuilder<T> withJarToExecute(String jarToExecute) {
        this.jarToExecute = jarToExecute;
        return this;
    }

    /**
     * Stored by reference, not copied.
     */
    public BaseBuilder<T> withConfiguration(Map<String, String> configuration) {
        this.configuration = configuration;
        return this;
    }

    public BaseBuilder<T> withApplicationName(String applicationName) {
        this.applicationName = applicationName;
        return this;
    }

    public BaseBuilder<T> withDriverMemory(String driverMemory) {
        this.driverMemory = driverMemory;
        return this;
    }

    public BaseBuilder<T> withExecutorMemory(String executorMemory) {
        this.executorMemory = executorMemory;
        return this;
    }

    public BaseBuilder<T> withArguments(List<String> arguments) {
        this.arguments = arguments;
        return this;
    }

    /**
     * Passing null replaces the 30000 ms default with null, since the field is a boxed Integer.
     */
    public BaseBuilder<T> withIntervalPollingDuration(Integer intervalPollingDuration) {
        this.intervalPollingDuration = intervalPollingDuration;
        return this;
    }

    /**
     * Passing null likewise replaces the default of 5 with null.
     */
    public BaseBuilder<T> withMaxMissingStatuses(Integer maxMissingStatuses) {
        this.maxMissingStatuses = maxMissingStatuses;
        return this;
    }
}
