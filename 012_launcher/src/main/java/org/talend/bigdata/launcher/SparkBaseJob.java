/*
 * Runs a Spark application through a REST batch service. sendFiles stages the jars, a subclass
 * builds the submission body, start posts it and returns the job's id, waitStatus polls until the
 * job ends, and generateLog fetches the job's log. The subclass supplies each request as an
 * AbstractSparkJobRequest, run on a client from createHttpClient that carries the user agent, the
 * timeouts and any credentials. jobId is volatile, so a cancel from another thread sees the id
 * once it is set.
 */
package org.talend.bigdata.launcher;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.launcher.fs.FileSystem;
import org.talend.bigdata.launcher.utils.BigDataLauncherException;

/** A Spark application sent as a batch to a REST job service (Livy): jars go through mFileSystem first. */
public abstract class SparkBaseJob extends Job {

    private static final Logger LOG = LoggerFactory.getLogger(SparkBaseJob.class);

    /**
     * Where sendFiles stages the jars; its prefix also forms the remote jar path in the submission
     * body.
     */
    protected FileSystem mFileSystem;

    protected String mRemoteFolder;

    protected String mJarToExecute;

    /**
     * Comma-separated local lib jar paths, or null or empty for none.
     */
    protected String mLibjars;

    protected String mClassToExecute;

    protected String mLivyEndpoint;

    protected String mUsername;

    protected String userAgent;

    protected Map<String, String> mConf;

    protected String mAppName;

    protected String mDriverMemory;

    protected String mExecutorMemory;

    protected Integer mDriverCore;

    protected Integer mExecutorCore;

    protected List<String> mArgs;

    /**
     * Milliseconds to sleep before every status poll, the first one included.
     */
    protected Integer pollingIntervalDuration;

    /**
     * How many polls in a row may return no state before waitStatus gives up.
     */
    protected Integer maxMissingStatuses;

    /**
     * Null until a job is submitted; cancelJob does nothing while it is null.
     */
    protected volatile Long jobId;

    protected String log;

    /**
     * remoteLibJars is what sendFiles returned, null when there are no lib jars.
     */
    protected abstract String createExecuteBody(ObjectMapper mapper, String remoteLibJars) throws JsonProcessingException;

    /**
     * Both timeouts are in milliseconds, as RequestConfig takes them.
     */
    protected CloseableHttpClient createHttpClient(int connectionTimeout, int socketTimeout) {
        HttpClientBuilder builder = HttpClientBuilder.create()
                .setUserAgent(userAgent)
                .setDefaultRequestConfig(RequestConfig.custom()
                        .setConnectTimeout(connectionTimeout)
                        .setSocketTimeout(socketTimeout)
                        .build());
        if (mCredentials != null) {
            CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
            // AuthScope.ANY offers the credentials to whatever host and realm asks for them, so
            // the client can answer the service's authentication challenge.
            credentialsProvider.setCredentials(AuthScope.ANY, mCredentials);
            builder.setDefaultCredentialsProvider(credentialsProvider);
        }
        return builder.build();
    }

    /** Copies the job jar and the lib jars into mRemoteFolder; returns the remote lib jars, comma-separated. */
    protected String sendFiles() throws Exception {
        return mFileSystem.copyJobJars(mJarToExecute, mLibjars, mRemoteFolder);
    }

    protected ObjectNode createExecuteBodyObjectNode(ObjectMapper mapper) {
        // The jar path is the remote one, so sendFiles must run before the body is sent.
        ObjectNode body = mapper.createObjectNode()
                .put("file", mFileSystem.remotePath(mJarToExecute, mRemoteFolder))
                .put("className", mClassToExecute)
                .put("name", mAppName)
                .put("driverMemory", mDriverMemory)
                .put("driverCores", mDriverCore)
                .put("executorMemory", mExecutorMemory)
                .put("executorCores", mExecutorCore);
        // A null list or map ends up as a JSON null field, which the loop below removes.
        body.set("args", mapper.valueToTree(mArgs));
        body.set("conf", mapper.valueToTree(mConf));
        // Every null field is dropped, e.g. an unset driverMemory or executorCores, so the service
        // applies its own default instead of receiving null.
        for (Iterator<JsonNode> values = body.elements(); values.hasNext();) {
            if (values.next().isNull()) {
                values.remove();
            }
        }
        return body;
    }

    protected Long start(ObjectMapper mapper, String body, int expectedStatus, AbstractSparkJobRequest request)
            throws IOException {
        // The body is only logged here; the request already carries what is sent.
        LOG.debug("submitting to {}: {}", request, body);
        HttpResponse response = request.execute();
        // The answer is read before the status check, so that a failure message includes the
        // service's reply.
        String answer = EntityUtils.toString(response.getEntity());
        // Any status other than the expected one, even another success code, counts as a failed
        // submission.
        if (response.getStatusLine().getStatusCode() != expectedStatus) {
            throw new BigDataLauncherException("job submission to " + request + " failed: " + response.getStatusLine() + " " + answer);
        }
        // The JSON answer must contain an id field; its value is read as a long.
        Long id = mapper.readTree(answer).get("id").asLong();
        LOG.info("job submitted to {}, id {}", request, id);
        return id;
    }

    /** Polls the job state until it ends; 0 when it succeeded, 1 when it failed or its state went missing too often. */
    protected int waitStatus(ObjectMapper mapper, AbstractSparkJobRequest request) throws InterruptedException {
        // Counts consecutive polls without a state; any state that comes through resets it.
        int missingStatuses = 0;
        while (true) {
            Thread.sleep(pollingIntervalDuration);
            String state = null;
            try {
                HttpResponse response = request.execute();
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    // path and asText(null) give null when there is no state field, so such a
                    // reply counts as missing, just like a failed call.
                    state = mapper.readTree(response.getEntity().getContent()).path("state").asText(null);
                } else {
                    LOG.warn("no state from {}: {}", request, response.getStatusLine());
                }
            } catch (IOException e) {
                LOG.warn("no state from {}: {}", request, e.getMessage());
            }
            if (state == null) {
                // Example: with maxMissingStatuses 3, the fourth missing state in a row returns 1,
                // while three misses followed by a state keep the polling going.
                if (++missingStatuses > maxMissingStatuses) {
                    LOG.error("job {}: {} statuses missing in a row, giving up", jobId, missingStatuses);
                    return 1;
                }
                continue;
            }
            missingStatuses = 0;
            LOG.info("job {} is {}", jobId, state);
            // Only these four states end the polling; any other state loops again.
            switch (state) {
            case "success":
                return 0;
            case "dead":
            case "killed":
            case "error":
                return 1;
            default:
            }
        }
    }

    /**
     * A non-200 answer gives an empty log instead of an exception, though an IOException from the
     * call itself still propagates.
     */
    protected String generateLog(ObjectMapper mapper, AbstractSparkJobRequest request) throws IOException {
        HttpResponse response = request.execute();
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            LOG.warn("no log from {}: {}", request, response.getStatusLine());
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Each element of the log array becomes one line. When the answer has no log field, path
        // gives a missing node, which yields no elements.
        for (JsonNode line : mapper.readTree(response.getEntity().getContent()).path("log")) {
            text.append(line.asText()).append(System.lineSeparator());
        }
        LOG.info("log of job {}:{}{}", jobId, System.lineSeparator(), text);
        return text.toString();
    }

    /**
     * The Callable runs only once jobId is set, so it may use the id to build the cancel request.
     */
    protected void cancelJob(Callable<AbstractSparkJobRequest> request) throws Exception {
        if (jobId == null) {
            return;
        }
        AbstractSparkJobRequest cancel = request.call();
        HttpResponse response = cancel.execute();
        // The response status is only logged, so a failed cancel does not throw.
        LOG.info("cancel of job {} at {}: {}", jobId, cancel, response.getStatusLine());
    }
}
