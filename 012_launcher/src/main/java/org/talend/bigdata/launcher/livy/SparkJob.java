/*
 * Submits a Spark application as a batch through a Livy REST endpoint and reports how it ended.
 * executeJob runs a fixed sequence. sendFiles supplies a comma-separated jar list, and
 * createExecuteBody turns it into the JSON body. start posts that body through
 * SparkJobRequest.run, expects HTTP 201 and stores the batch id in jobId. waitStatus then polls
 * the state request for the return code, and generateLog fetches the log. One shared httpClient
 * serves every request, and cancelJob builds its DELETE from the same jobId field. Instances come
 * only from the nested Builder, since the constructor is private.
 */
package org.talend.bigdata.launcher.livy;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.impl.client.CloseableHttpClient;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.talend.bigdata.launcher.SparkBaseJob;
import org.talend.bigdata.launcher.fs.FileSystem;
import org.talend.bigdata.launcher.security.Credentials;
import org.talend.bigdata.launcher.utils.BaseBuilder;

public class SparkJob extends SparkBaseJob {

    /**
     * Stays null when no Livy endpoint is given; every SparkJobRequest in this class is handed
     * this client through withHttpClient.
     */
    protected CloseableHttpClient httpClient;

    /**
     * Volatile so that a value written by executeJob on one thread is visible to getReturnCode
     * callers on another.
     */
    volatile int returnCode;

    private SparkJob(FileSystem fs, Credentials credentials, String userAgent, String remoteFolder, String livyEndpoint,
            String libJars, String username, String clazz, String jar, Map<String, String> configuration, String appName,
            String driverMemory, String executorMemory, Integer driverCore, Integer executorCore, List<String> args,
            Integer pollingIntervalDuration, Integer maxMissingStatuses, int connectionTimeout, int socketTimeout) {

        this.mClassToExecute = clazz;
        this.mCredentials = credentials;
        this.userAgent = userAgent;
        this.mFileSystem = fs;
        this.mJarToExecute = jar;
        this.mLibjars = libJars;
        this.mLivyEndpoint = livyEndpoint;
        this.mRemoteFolder = remoteFolder;
        this.mUsername = username;
        this.mConf = configuration;
        this.mAppName = appName;
        this.mDriverCore = driverCore;
        this.mDriverMemory = driverMemory;
        this.mExecutorCore = executorCore;
        this.mExecutorMemory = executorMemory;
        this.mArgs = args;

        this.pollingIntervalDuration = pollingIntervalDuration;
        this.maxMissingStatuses = maxMissingStatuses;
        // -1 stands for "no result yet" and is what getReturnCode reports until waitStatus has
        // returned inside executeJob.
        this.returnCode = -1;

        // The client is only created when there is an endpoint to talk to.
        if (this.mLivyEndpoint != null) {
            httpClient = createHttpClient(connectionTimeout, socketTimeout);
        }
    }

    @Override
    protected String createExecuteBody(ObjectMapper mapper, String remoteLibJars) throws JsonProcessingException {
        // Starts from the node built by the base class and adds only the jars array to it.
        ObjectNode executeBodyObjectNode = createExecuteBodyObjectNode(mapper);
        // A null list leaves the "jars" key out entirely. For example,
        // "a.jar,log4j-1.2-api.jar,b.jar" becomes ["a.jar","b.jar"].
        if (remoteLibJars != null){
            ArrayNode jars = mapper.createArrayNode();
            // The split does no trimming, so spaces after commas stay in the names, and an empty
            // string yields one empty entry that is still added.
            for (String jar : remoteLibJars.split(",")) {
                // log4j-1.2-api jars are left out of the submitted jars
                if ( ! jar.contains("log4j-1.2-api")){
                    jars.add(jar);
                }
            }
            executeBodyObjectNode.set("jars", jars);
        }
        return mapper.writeValueAsString(executeBodyObjectNode);
    }


    @Override
    public int executeJob() throws Exception {
        String remoteLibJars = sendFiles();
        ObjectMapper mapper = new ObjectMapper();

        String body = createExecuteBody(mapper, remoteLibJars);
        // The same body string goes to start and into the POST request, and only a 201 Created
        // status is accepted as success.
        jobId = start(mapper, body, HttpStatus.SC_CREATED,
                SparkJobRequest
                        .run(mLivyEndpoint, body, mUsername)
                        .withHttpClient(httpClient)
        );
        // The order matters: the state is awaited before the log request is built, and both use
        // the jobId that start just returned.
        returnCode = waitStatus(new ObjectMapper(),
                SparkJobRequest
                        .state(mLivyEndpoint, jobId)
                        .withHttpClient(httpClient));
        log = generateLog(new ObjectMapper(),
                SparkJobRequest
                        .log(mLivyEndpoint, jobId)
                        .withHttpClient(httpClient));
        return getReturnCode();
    }

    @Override
    public void cancelJob() throws Exception {
        // Passed as a supplier, so the DELETE request is built, and jobId read, only when the base
        // cancelJob invokes it.
        cancelJob(() -> SparkJobRequest
                .cancel(mLivyEndpoint, jobId, mUsername)
                .withHttpClient(httpClient)
        );
    }

    public int getReturnCode() {
        return returnCode;
    }

    public static class Builder extends BaseBuilder<SparkJob> {
        @Override
        public SparkJob build() {
            // Arguments are positional and must follow the private constructor's order; neighbours
            // of the same type, such as driverMemory and executorMemory, would compile even if
            // swapped.
            return new SparkJob(
                    fileSystem,
                    credentials,
                    userAgent,
                    remoteFolder,
                    livyEndpoint,
                    libJars,
                    username,
                    classToExecute,
                    jarToExecute,
                    configuration,
                    applicationName,
                    driverMemory,
                    executorMemory,
                    driverCore,
                    executorCore,
                    arguments,
                    intervalPollingDuration,
                    maxMissingStatuses,
                    connectionTimeout,
                    socketTimeout);
        }
    }
}
