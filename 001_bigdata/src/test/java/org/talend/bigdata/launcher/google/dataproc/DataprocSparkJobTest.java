/*
 * Runs DataprocSparkJob end to end against a DataprocServer whose url() is written into the
 * Dataproc root URL and storage host system properties, with a folder under the temporary
 * directory as its storage root. Each test builds a job through the shared builder, then checks
 * the return code of executeJob, the job log, or the exception it throws. The properties are set
 * before each test and cleared after it, so one test's server address never reaches the next.
 */
package org.talend.bigdata.launcher.google.dataproc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.talend.bigdata.launcher.TestJars.jar;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.utils.DataprocBuilder;

import stubs.dataproc.DataprocServer;

class DataprocSparkJobTest {

    @TempDir
    Path tmp;

    private DataprocServer google;

    @BeforeEach
    void startStandIn() throws Exception {
        // Only talend-jars is created under gcs, and getParent() hands gcs itself to the server;
        // no-such-bucket gets no folder, which the last test relies on. The token matches the one
        // passed to withAccessToken.
        google = new DataprocServer(0, Files.createDirectories(tmp.resolve("gcs/talend-jars")).getParent(), "user-token");
        System.setProperty(DataprocDriver.DATAPROC_ROOT_URL_PROPERTY, google.url());
        System.setProperty(DataprocDriver.STORAGE_HOST_PROPERTY, google.url());
    }

    @AfterEach
    void stopStandIn() {
        System.clearProperty(DataprocDriver.DATAPROC_ROOT_URL_PROPERTY);
        System.clearProperty(DataprocDriver.STORAGE_HOST_PROPERTY);
        google.stop();
    }

    @Test
    void jobThatEndsDoneGivesZeroAndItsDriverOutput() throws Exception {
        Path key = google.writeServiceAccountKey(tmp.resolve("key.json"), "demo-project");
        // The key is written by the server for demo-project, so SERVICE_ACCOUNT authentication
        // here uses credentials the server issued.
        DataprocSparkJob job = builder("demo.Main", "gs://talend-jars/jobs/demo").withAuthenticationType("SERVICE_ACCOUNT")
                .withServiceAccountCredentialsPath(key.toString()).build();

        assertEquals(0, job.executeJob());
        assertThat(job.getJobLog().toString()).contains("--context_param env=test", "spark.executor.instances",
                "main class demo.Main loaded from gs://talend-jars/jobs/demo/demo_job.jar");
        assertThat(tmp.resolve("gcs/talend-jars/jobs/demo/lib.jar")).exists();
    }

    @Test
    void jobThatEndsInErrorGivesNonZeroCode() throws Exception {
        // demo_job.jar holds only demo/Main.class, so asking for demo.Missing is expected to fail
        // in the driver and give a non-zero code.
        DataprocSparkJob job = builder("demo.Missing", "gs://talend-jars/jobs").withAccessToken("user-token").build();

        assertNotEquals(0, job.executeJob());
        assertThat(job.getJobLog().toString()).contains("java.lang.ClassNotFoundException: demo.Missing");
    }

    @Test
    void missingBucketStopsTheJobBeforeItIsSubmitted() throws Exception {
        // The test expects the missing bucket to be reported as an exception from executeJob
        // rather than as a return code.
        DataprocSparkJob job = builder("demo.Main", "gs://no-such-bucket/jobs").withAccessToken("user-token").build();

        assertThat(assertThrows(RuntimeException.class, job::executeJob)).hasMessageContaining("no-such-bucket cannot be found");
    }

    private DataprocBuilder<DataprocSparkJob> builder(String mainClass, String jarsBucket) throws Exception {
        // Names the Talend job after the main class, e.g. demo.Main gives demo_demo_Main. Each jar
        // is built in tmp with a single class entry, and one argument and one Spark property are
        // passed.
        return new DataprocSparkJob.Builder().withTalendJobName("demo_" + mainClass.replace('.', '_'))
                .withClusterName("demo-cluster").withRegion("europe-west1").withProjectId("demo-project")
                .withJarsBucket(jarsBucket).withJarToExecute(jar(tmp, "demo_job.jar", "demo/Main.class").toString())
                .withLibJars(jar(tmp, "lib.jar", "demo/Lib.class").toString()).withMainClass(mainClass)
                .withArgs(List.of("--context_param env=test")).withConf(Map.of("spark.executor.instances", "1"))
                .withLogLevel("INFO");
    }
}
