/*
 * Submits a Spark job through a Livy REST endpoint, waits for it to finish and collects its log.
 * The private constructor is reached through the nested Builder. It copies settings into inherited
 * fields and creates a single HTTP client when an endpoint is given, and every request built here
 * reuses that client. executeJob works in order: it uploads files, builds the JSON body, starts
 * the job, polls its state, then fetches its log. cancelJob only fetches the log for the current
 * job id.
 */
package org.talend.bigdata.launcher.livy;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.CloseableHttpClient;
import org.talend.bigdata.launcher.SparkBaseJob;
import org.talend.bigdata.launcher.fs.FileSystem;
import org.talend.bigdata.launcher.security.Credentials;
import org.talend.bigdata.launcher.utils.BaseBuilder;

public class SparkJob extends SparkBaseJob {

    protected String mLivyVersion;

    protected CloseableHttpClient httpClient;

    /**
     * Holds -1 from construction until executeJob stores the result of waitStatus, so
     * getReturnCode still returns -1 if execution never reached that step.
     */
    int returnCode;

    private SparkJob(
            FileSystem fs,
            Credentials credentials,
            String userAgent,
            String remoteFolder,
            String livyEndpoint,
            String livyVersion,
            String libJars,
            String username,
            String classToExecute,
            String jarToExecute,
            Map<String, String> conf,
            String appName,
            String driverMemory,
            String executorMemory,
            Integer driverCore,
            Integer executorCore,
            List<String> args,
            Integer pollingIntervalDuration,
            Integer maxMissingStatuses,
            int connectionTimeout,
            int socketTimeout) {
        mClassToExecute = classToExecute;
        mCredentials = credentials;
        this.userAgent = userAgent;
        mFileSystem = fs;
        mJarToExecute = jarToExecute;
        mLibjars = libJars;
        mLivyEndpoint = livyEndpoint;
        mLivyVersion = livyVersion;
        mRemoteFolder = remoteFolder;
        mUsername = username;
        mConf = conf;
        mAppName = appName;
        mDriverCore = driverCore;
        mDriverMemory = driverMemory;
        mExecutorCore = executorCore;
        mExecutorMemory = executorMemory;
        mArgs = args;
        this.pollingIntervalDuration = pollingIntervalDuration;
        this.maxMissingStatuses = maxMissingStatuses;

        returnCode = -1;

        // When no endpoint is given, httpClient stays null.
        if (this.mLivyEndpoint != null) {
            // initialize the httpClient only one time
            httpClient = createHttpClientWithSSL(connectionTimeout, socketTimeout);
        }
    }

    /**
     * Starts from the body made by createExecuteBodyObjectNode and, if remoteLibJars is not null,
     * adds a "jars" array split on commas; "a.jar,b.jar" gives ["a.jar","b.jar"], and because
     * String.split drops trailing empty entries, "a.jar," gives ["a.jar"].
     */
    protected String createExecuteBody(ObjectMapper mapper, String remoteLibJars) throws JsonProcessingException {
        ObjectNode executeBodyObjectNode = createExecuteBodyObjectNode(mapper);

        // add livy specific argument to body
        if (remoteLibJars != null) {
            ArrayNode jars = mapper.createArrayNode();
            for (String jar : remoteLibJars.split(",")) {
                jars.add(jar);
            }
            executeBodyObjectNode.set("jars", jars);
        }
        return mapper.writeValueAsString(executeBodyObjectNode);
    }

    @Override
    public int executeJob()
            throws Exception {
        // sendFiles must run first because the jar list it returns goes into the body's "jars"
        // array.
        final String remoteLibJars = sendFiles();

        final ObjectMapper mapper = new ObjectMapper();
        final String body = createExecuteBody(mapper, remoteLibJars);

        // The jobId set here is used by the state and log requests below, so those requests can
        // only be built after start returns.
        jobId = start(mapper, body, 201, SparkJobRequest
                .run(mLivyEndpoint, body, mUsername, mCredentials.getPassword(), mLivyVersion)
                .withHttpClient(httpClient));
        returnCode = waitStatus(new ObjectMapper(),
                SparkJobRequest.state(mLivyEndpoint, jobId, mLivyVersion).withHttpClient(httpClient));
        log = generateLog(new ObjectMapper(),
                SparkJobRequest.log(mLivyEndpoint, jobId, mLivyVersion).withHttpClient(httpClient));
        return getReturnCode();
    }

    /**
     * Passes the inherited cancelJob a supplier that builds a log request for the current jobId
     * when it is called.
     */
    @Override
    public void cancelJob()
            throws Exception {
        // only try to retrieve logs
        cancelJob(() -> SparkJobRequest.log(mLivyEndpoint, jobId, mLivyVersion).withHttpClient(httpClient));
    }

    public int getReturnCode() {
        return returnCode;
    }

    /**
     * build passes the inherited BaseBuilder fields by position, so their order must match the
     * constructor's parameter list.
     */
    public static class Builder extends BaseBuilder<SparkJob> {

        @Override
        public SparkJob build() {
            return new SparkJob(fileSystem, credentials, userAgent, remoteFolder, livyEndpoint, livyVersion, libJars, username,
                    classToExecute, jarToExecute, configuration, applicationName, driverMemory, executorMemory, driverCore,
                    executorCore, arguments, intervalPollingDuration, maxMissingStatuses, connectionTimeout, socketTimeout);
        }
    }
}
