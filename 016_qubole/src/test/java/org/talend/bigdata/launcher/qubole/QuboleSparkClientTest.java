/*
 * Runs a Spark job through QuboleSparkClient, with its jars moved through a local S3Server, and
 * both servers share tmp/s3 as storage. The client gets the S3 endpoint from the system property
 * qubole.s3.endpoint. That property is set before the test and cleared after it, so it does not
 * carry over to other tests. The test checks the run output and the uploaded lib jar, and that
 * closing the client empties the jobs folder.
 */
package org.talend.bigdata.launcher.qubole;

import static org.assertj.core.api.Assertions.assertThat;
import static org.talend.bigdata.launcher.TestJars.jar;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.qubole.QuboleServer;
import stubs.s3.S3Server;

class QuboleSparkClientTest {

    @TempDir
    Path tmp;

    private S3Server s3;

    private QuboleServer qubole;

    @BeforeEach
    void start() throws Exception {
        s3 = new S3Server(0, tmp.resolve("s3"));
        qubole = new QuboleServer(0, "api-key", tmp.resolve("s3"));
        System.setProperty("qubole.s3.endpoint", "http://localhost:" + s3.port());
    }

    @AfterEach
    void stop() {
        System.clearProperty("qubole.s3.endpoint");
        qubole.stop();
        s3.stop();
    }

    @Test
    void jarsAreUploadedSubmittedAndRemovedOnClose() throws Exception {
        // Jars go under /jobs/ in bucket of the S3Account. The first listed is reported as the
        // main-class jar and the rest as jars.
        QuboleSparkClient.Job job = new QuboleSparkClient.Job("Demo_Job", "0.1", List.of(jar(tmp, "demo_job_0_1.jar", "demo/Main.class").toString(),
                jar(tmp, "lib.jar", "demo/Lib.class").toString()), "yarn", "demo.Main",
                new QuboleSparkClient.S3Account("AKID", "SECRET", "bucket", "/jobs/", "us-east-1"));
        job.setDeployMode("client");
        job.setConfigs(Map.of("spark.executor.memory", "1g"));
        try (QuboleSparkClient client = new QuboleSparkClient("api-key", "http://localhost:" + qubole.port() + "/api")) {
            // -calledByQubole shows up among the arguments though the job sets none.
            assertThat(client.execute(job)).isEqualTo("main class demo.Main loaded from s3://bucket/jobs/demo_job_0_1.jar,"
                    + " jars [s3://bucket/jobs/lib.jar], args [-calledByQubole]\n");
            // The uploaded copy must match the local lib.jar byte for byte.
            assertThat(tmp.resolve("s3/bucket/jobs/lib.jar")).hasSameBinaryContentAs(tmp.resolve("lib.jar"));
        }
        // Checked after the try block, that is once close has run.
        assertThat(tmp.resolve("s3/bucket/jobs")).isEmptyDirectory();
    }
}
