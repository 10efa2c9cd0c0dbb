/*
 * Runs Hive queries on Qubole. A Job holds a normalized query and optional cluster label, name and
 * user agent; executeAsync turns these into a Hive submission, and execute waits on a result latch
 * and returns the result text. Instances come only from the nested Builder. The string overloads
 * submit a bare query, optionally with a cluster label.
 */
package org.talend.bigdata.launcher.qubole;

import com.qubole.qds.sdk.java.api.HiveCommandBuilder;
import com.qubole.qds.sdk.java.client.ResultLatch;
import com.qubole.qds.sdk.java.entities.CommandResponse;
import com.qubole.qds.sdk.java.entities.ResultValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuboleHiveClient extends QuboleClient {

    private QuboleHiveClient(String apiKey, String apiEndpoint) {
        super(apiKey, apiEndpoint);
    }

    /**
     * Each optional setting reaches the builder only when present, and the user agent becomes a
     * single tag; get() returns on submission, not when the query finishes.
     */
    public CommandResponse executeAsync(Job job) throws Exception {
        HiveCommandBuilder builder = getHiveBuilder().query(job.query);
        job.clusterLabel.ifPresent(builder::clusterLabel);
        job.jobName.ifPresent(builder::name);
        job.userAgent.ifPresent(tags -> builder.tags(new String[] { tags }));
        return builder.invoke().get();
    }

    public String execute(Job job) throws Exception {
        ResultLatch latch = new ResultLatch(client, executeAsync(job).getId());
        // Logs the job's query, already collapsed to one line with S3 credentials stripped.
        logger.info("job [" + job.jobName.orElse("name_missing") + "] sent to cluster, with query: \""
                        + job.getLoggingQuery() + "\"");
        logger.info("waiting for execution results ...");
        String results = latch.awaitResult().getResults();
        logger.info("execution finished");
        return results;
    }

    @Deprecated
    public CommandResponse executeAsync(String query) throws Exception {

        HiveCommandBuilder builder = getHiveBuilder().query(query);

        return builder.invoke().get();
    }

    @Deprecated
    public CommandResponse executeAsync(String query, String clusterLabel) throws Exception {

        return getHiveBuilder().query(query).clusterLabel(clusterLabel).invoke().get();
    }

    @Deprecated
    public ResultValue execute(String query) throws Exception {

        ResultLatch latch = new ResultLatch(client, executeAsync(query).getId());

        return latch.awaitResult();
    }

    @Deprecated
    public ResultValue execute(String query, String clusterLabel) throws Exception {

        ResultLatch latch = new ResultLatch(client, executeAsync(query, clusterLabel).getId());

        return latch.awaitResult();
    }

    private HiveCommandBuilder getHiveBuilder() {
        return client.command().hive();
    }

    public static final class Builder {

        /**
         * Used unless setApiEndpoint is called; apiKey has no default and is passed on as null if
         * never set.
         */
        private String apiEndpoint = "https://api.qubole.com/api";

        private String apiKey;

        public QuboleHiveClient.Builder setApiEndpoint(String apiEndpoint) {
            this.apiEndpoint = apiEndpoint;
            return this;
        }

        public QuboleHiveClient.Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public QuboleHiveClient build() {
            return new QuboleHiveClient(apiKey, apiEndpoint);
        }
    }

    public static class Job extends QuboleJob {

        private static final Logger logger = LoggerFactory.getLogger(Job.class);

        private String query;

        public Job(String query) {
            // Collapsing every whitespace run to one space before wiping puts the query on one
            // line, so the wipe pattern's dot is not stopped by line breaks; a null query throws
            // NullPointerException from trim.
            this.query = wipeS3Credentials(query.trim().replaceAll("\\s+", " "));
            logger.info("A qubole hive job created with query: \"" + getLoggingQuery() + "\"");
        }

        private String getLoggingQuery() {
            return query;
        }
    }
}
