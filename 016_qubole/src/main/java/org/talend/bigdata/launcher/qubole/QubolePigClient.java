/*
 * Submits Pig Latin statements to Qubole through the QDS Java SDK and can block until their
 * results arrive. A Builder passes the API key and endpoint to the private constructor. A Job
 * normalizes its statement and carries per-job options, which executeAsync copies onto a
 * PigCommandBuilder. execute submits the job, then waits on a ResultLatch for the returned command
 * id.
 */
package org.talend.bigdata.launcher.qubole;

import com.qubole.qds.sdk.java.api.PigCommandBuilder;
import com.qubole.qds.sdk.java.client.ResultLatch;
import com.qubole.qds.sdk.java.entities.CommandResponse;

import java.util.Optional;

import org.apache.log4j.Logger;

public class QubolePigClient extends QuboleClient {

    Optional<String> clusterLabel = Optional.empty();

    private QubolePigClient(String apiKey, String apiEndpoint) {
        super(apiKey, apiEndpoint);
    }

    public void setClusterLabel(String clusterLabel) {
        this.clusterLabel = Optional.ofNullable(clusterLabel);
    }

    public CommandResponse executeAsync(Job job) throws Exception {
        PigCommandBuilder builder = getPigBuilder()
                .latin_statements(job.statement);
        // The job's own label wins, and the client-wide label applies only when the job has none;
        // with neither set, no label is sent.
        job.clusterLabel.or(() -> clusterLabel).ifPresent(builder::clusterLabel);
        job.jobName.ifPresent(builder::name);
        // The user agent goes out as a single tag.
        job.userAgent.ifPresent(tags -> builder.tags(new String[] { tags }));
        return builder.invoke().get();
    }

    public String execute(Job job) throws Exception {
        ResultLatch latch = new ResultLatch(client,
                executeAsync(job).getId());
        logger.info("job [" + job.jobName.orElse("name_missing") + "] sent to cluster, with statement: \""
                + job.getLoggingStatement() + "\"");
        logger.info("waiting for execution results ...");
        // Blocks until the command finishes, then returns its output as a string.
        String results = latch.awaitResult().getResults();
        logger.info("execution finished");
        return results;
    }

    public static final class Builder {
        /**
         * Used when setApiEndpoint is never called; apiKey has no default.
         */
        private String apiEndpoint = "https://api.qubole.com/api";
        private String apiKey;

        public Builder setApiEndpoint(String apiEndpoint) {
            this.apiEndpoint = apiEndpoint;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public QubolePigClient build() {
            return new QubolePigClient(apiKey, apiEndpoint);
        }
    }

    public static class Job extends QuboleJob {

        private static final Logger logger = Logger.getLogger(Job.class);

        private String statement;

        public Job(String statement) {
            // Collapses every whitespace run, newlines included, to one space: "  a\n\tb " becomes
            // "a b". A null statement throws NullPointerException.
            this.statement = statement.trim().replaceAll("\\s+", " ");
            logger.info("A qubole pig job created with statement: " + getLoggingStatement());
        }

        /**
         * Statements are logged only through this, so they pass through wipeS3Credentials first.
         */
        private String getLoggingStatement() {
            return wipeS3Credentials(statement);
        }
    }
}
