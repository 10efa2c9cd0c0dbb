/*
 * Submits Pig Latin statements to Qubole through the pig command builder inherited from
 * QuboleClient, either returning the submission response or blocking until the command's result is
 * ready. The constructor is private, so instances come only from the nested Builder. The execute
 * methods call the matching executeAsync to obtain a command id, then wait on it with a
 * ResultLatch bound to the inherited client.
 */
package org.talend.bigdata.launcher.qubole;

import com.qubole.qds.sdk.java.client.ResultLatch;
import com.qubole.qds.sdk.java.entities.CommandResponse;
import com.qubole.qds.sdk.java.entities.ResultValue;

@Deprecated
public class QubolePigJob extends QuboleClient {

    private QubolePigJob(String apiKey, String apiEndpoint) {
        super(apiKey, apiEndpoint);
    }

    /**
     * get() waits only for the submission response, not for the Pig command to finish; the
     * response's id is what execute polls on.
     */
    public CommandResponse executeAsync(String command) throws Exception {
        return getPigBuilder()
                .latin_statements(command)
                .invoke()
                .get();
    }

    /**
     * Same submission, but targeted at the cluster carrying the given label.
     */
    public CommandResponse executeAsync(String command, String clusterLabel) throws Exception {
        return getPigBuilder()
                .clusterLabel(clusterLabel)
                .latin_statements(command)
                .invoke()
                .get();
    }

    public ResultValue execute(String command) throws Exception {
        ResultLatch latch = new ResultLatch(client, executeAsync(command).getId());
        return latch.awaitResult();
    }

    public ResultValue execute(String command, String clusterLabel) throws Exception {
        ResultLatch latch = new ResultLatch(client, executeAsync(command, clusterLabel).getId());
        return latch.awaitResult();
    }

    public static final class Builder {
        /**
         * Used unless setApiEndpoint is called; apiKey has no default, so build() passes null if
         * setApiKey was never called.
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

        public QubolePigJob build() {
            return new QubolePigJob(apiKey, apiEndpoint);
        }
    }
}
