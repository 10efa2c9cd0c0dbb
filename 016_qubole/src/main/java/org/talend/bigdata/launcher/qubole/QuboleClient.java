/*
 * Wraps a Qubole QDS SDK client built from an API endpoint and key, and submits shell commands
 * through it. It either returns the submission response or waits on a result latch for the
 * command's result. Subclasses reuse the shared client and the protected builder accessors for
 * other command types. cancel and the shutdown-hook thread stop a command by id, and close
 * releases the client.
 */
package org.talend.bigdata.launcher.qubole;

import com.google.common.util.concurrent.Futures;
import com.qubole.qds.sdk.java.api.PigCommandBuilder;
import com.qubole.qds.sdk.java.api.ShellCommandBuilder;
import com.qubole.qds.sdk.java.api.SparkCommandBuilder;
import com.qubole.qds.sdk.java.client.DefaultQdsConfiguration;
import com.qubole.qds.sdk.java.client.QdsClient;
import com.qubole.qds.sdk.java.client.QdsClientFactory;
import com.qubole.qds.sdk.java.client.QdsConfiguration;
import com.qubole.qds.sdk.java.client.ResultLatch;
import com.qubole.qds.sdk.java.entities.CommandResponse;
import com.qubole.qds.sdk.java.entities.ResultValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class QuboleClient implements AutoCloseable {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    protected QdsClient client;

    /**
     * Package-private, so only classes in this package can construct one; the configuration takes
     * the endpoint first and the key second, the reverse of this constructor.
     */
    QuboleClient(String apiKey, String apiEndpoint) {
        QdsConfiguration conf = new DefaultQdsConfiguration(apiEndpoint, apiKey);
        this.client = QdsClientFactory.newClient(conf);
    }

    /**
     * Despite the name, get() blocks until the submission returns; the response carries the
     * command id, not its output, and the command may still be running.
     */
    public CommandResponse execShellAsync(String command) throws Exception {
        return getShellBuilder().inline(command).invoke().get();
    }

    public CommandResponse execShellAsync(String command, String clusterLabel) throws Exception {

        return getShellBuilder().inline(command).clusterLabel(clusterLabel).invoke().get();
    }

    /**
     * Submits, then blocks in awaitResult on a latch for the new command id until its result is
     * available.
     */
    public ResultValue execShell(String command) throws Exception {

        ResultLatch latch = new ResultLatch(client, execShellAsync(command).getId());

        return latch.awaitResult();
    }

    public ResultValue execShell(String command, String clusterLabel) throws Exception {

        ResultLatch latch = new ResultLatch(client, execShellAsync(command, clusterLabel).getId());

        return latch.awaitResult();
    }

    /**
     * Waits on a command submitted earlier, for example by an async method, and returns only its
     * result text.
     */
    public String waitForResults(String queryId) throws Exception {
        ResultLatch latch = new ResultLatch(client, queryId);

        return latch.awaitResult().getResults();
    }

    /**
     * The thread is neither started nor registered here; its run cancels queryId through this
     * client.
     */
    public ShutdownHook getShutdownHook(String queryId) {
        return new ShutdownHook(queryId);
    }

    protected ShellCommandBuilder getShellBuilder() {
        return client.command().shell();
    }

    protected SparkCommandBuilder getSparkBuilder() {
        return client.command().spark();
    }

    protected PigCommandBuilder getPigBuilder() {
        return client.command().pig();
    }

    /**
     * Blocks until the cancel request completes; getUnchecked rethrows failures as unchecked
     * exceptions.
     */
    public void cancel(String queryId) {
        Futures.getUnchecked(client.command().cancel(queryId).invoke());
    }

    @Override
    public void close() throws Exception {
        client.close();
    }

    private class ShutdownHook extends Thread {

        private String queryId;

        ShutdownHook(String queryId) {
            this.queryId = queryId;
        }

        @Override
        public void run() {
            logger.info("terminating job by shutdown hook");
            cancel(queryId);
        }
    }
}
