/*
 * Runs a SparkJob against a local Knox gateway and Livy server and checks the return code of
 * executeJob. Each run starts a fresh server pair on one temporary folder and runs executeJob on a
 * single-thread executor. While the job runs, the test thread hands it to a callback, then waits
 * for the code. The servers and the executor are stopped in a finally block, whether the run
 * passes or throws.
 */
package org.talend.bigdata.launcher.livy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.talend.bigdata.launcher.TestJars.jar;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.launcher.fs.KnoxWebHDFS;
import org.talend.bigdata.launcher.security.Credentials;

import stubs.knox.KnoxGateway;
import stubs.livy.LivyServer;

class SparkJobTest {

    @TempDir
    Path tmp;

    /**
     * Set by run before the job is built and read by the cancel callback, so it only holds a
     * useful value during a run.
     */
    private String livyEndpoint;

    @Test
    void batchThatReachesSuccessGivesZero() throws Exception {
        // demo.Main matches the demo/Main.class entry packed into the job jar, and a zero code is
        // expected.
        assertEquals(0, run("demo.Main"));
    }

    @Test
    void batchThatEndsDeadGivesNonZeroCode() throws Exception {
        // No jar built in run holds demo.Missing; only a non-zero code is asserted, not its value.
        assertNotEquals(0, run("demo.Missing"));
    }

    @Test
    void cancelledBatchGivesNonZeroCode() throws Exception {
        assertNotEquals(0, run("demo.Main", job -> {
            HttpClient client = HttpClient.newHttpClient();
            // Batch id 0 is taken as the first batch, since each run starts a new LivyServer.
            URI state = URI.create(livyEndpoint + "/livy/batches/0/state");
            // Waits until the state of batch 0 answers 200, that is until the submission has
            // reached the server.
            while (client.send(HttpRequest.newBuilder(state).build(), BodyHandlers.discarding()).statusCode() != 200) {
                Thread.sleep(10);
            }
            // the job knows its batch id only once the submit answer is read: cancel until the batch is gone
            while (client.send(HttpRequest.newBuilder(state).build(), BodyHandlers.discarding()).statusCode() == 200) {
                job.cancelJob();
                Thread.sleep(10);
            }
        }));
    }

    private int run(String className) throws Exception {
        // The empty callback lets the test thread go straight to waiting for the return code.
        return run(className, job -> {});
    }

    // while the job runs, duringJob is given it in another thread
    private int run(String className, Callback duringJob) throws Exception {
        // createDirectory fails if the folder exists, so run can be called only once per test,
        // since each test gets its own tmp. Both servers are given this one folder.
        Path hdfs = Files.createDirectory(tmp.resolve("hdfs"));
        // Port 0 lets the server pick its port, which is read back through port(). The user and
        // password match those passed to KnoxWebHDFS and Credentials below.
        KnoxGateway knox = new KnoxGateway(0, hdfs, "talend", "secret");
        LivyServer livy = new LivyServer(0, hdfs);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        livyEndpoint = "http://localhost:" + livy.port();
        try {
            // withLibJars takes one comma-joined string holding two jar paths.
            SparkJob job = new SparkJob.Builder()
                    .withFileSystem(new KnoxWebHDFS("talend", "secret", "http://localhost:" + knox.port() + "/gateway/default/webhdfs/v1"))
                    .withCredentials(new Credentials("talend", "secret"))
                    .withLivyEndpoint(livyEndpoint)
                    .withUsername("talend")
                    .withRemoteFolder("/user/talend/demo")
                    .withJarToExecute(jar(tmp, "demo_job.jar", "demo/Main.class").toString())
                    .withLibJars(jar(tmp, "lib.jar", "demo/Lib.class") + "," + jar(tmp, "log4j-1.2-api-2.20.0.jar", "org/apache/log4j/Logger.class"))
                    .withClassToExecute(className)
                    .withApplicationName("demo")
                    .withArguments(List.of("--context=Default"))
                    .withConfiguration(Map.of("spark.executor.instances", "1"))
                    .withIntervalPollingDuration(300)
                    .withMaxMissingStatuses(1)
                    .build();
            // executeJob runs in the executor thread so the callback can act during the run. get
            // rethrows a failure of executeJob wrapped in an ExecutionException.
            Future<Integer> returnCode = executor.submit(job::executeJob);
            duringJob.accept(job);
            return returnCode.get();
        } finally {
            // shutdownNow interrupts a job still running when the callback or get threw, before
            // the servers go down.
            executor.shutdownNow();
            livy.stop();
            knox.stop();
        }
    }

    /**
     * Used instead of Consumer because accept may throw checked exceptions, as HttpClient.send and
     * Thread.sleep in the cancel callback do.
     */
    interface Callback {
        void accept(SparkJob job) throws Exception;
    }
}
