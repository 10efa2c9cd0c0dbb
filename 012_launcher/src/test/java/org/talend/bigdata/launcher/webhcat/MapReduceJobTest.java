/*
 * Drives a MapReduceJob through a local Knox gateway and WebHCat server, checking its exit code,
 * its stdout and a refused login. Both servers are started before each test on that test's
 * temporary folder and stopped after it. The job helper builds one job per call from a class name
 * and a password. The endpoint, user, folders, lib jars and arguments are set on it after
 * construction and before executeJob.
 */
package org.talend.bigdata.launcher.webhcat;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.talend.bigdata.launcher.TestJars.jar;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.launcher.fs.KnoxWebHDFS;
import org.talend.bigdata.launcher.security.Credentials;
import org.talend.bigdata.launcher.utils.BigDataLauncherException;

import stubs.knox.KnoxGateway;
import stubs.webhcat.WebHCatServer;

class MapReduceJobTest {

    @TempDir
    Path tmp;

    private KnoxGateway knox;

    private WebHCatServer webhcat;

    @BeforeEach
    void startServers() throws Exception {
        Path hdfs = Files.createDirectory(tmp.resolve("hdfs"));
        knox = new KnoxGateway(0, hdfs, "talend", "secret");
        // Both servers get the same folder and the same talend/secret credentials.
        webhcat = new WebHCatServer(0, hdfs, "talend", "secret");
    }

    @AfterEach
    void stopServers() {
        // Stopped in the reverse order of their start.
        webhcat.stop();
        knox.stop();
    }

    @Test
    void jobWhoseClassIsInALibJarExitsWithZeroAndItsStdoutIsRead() throws Exception {
        MapReduceJob job = job("demo.Main", "secret");
        assertEquals(0, job.executeJob());
        // getStdOut is read only after executeJob has returned 0.
        try (InputStream stdout = job.getStdOut()) {
            assertEquals("hadoop jar hdfs:///user/talend/demo/demo_job.jar demo.Main -libjars hdfs:///user/talend/demo/lib.jar --context=Default\n",
                    new String(stdout.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    void jobWhoseClassIsMissingGivesTheExitCodeWritten() throws Exception {
        // demo.Missing is in neither jar, and the exit code 1 is expected back as the return
        // value, not as an exception.
        assertEquals(1, job("demo.Missing", "secret").executeJob());
    }

    @Test
    void wrongPasswordFailsTheSubmission() throws Exception {
        // Only the Credentials password is wrong, while KnoxWebHDFS keeps secret. The submission
        // then fails with an exception whose message ends with the HTTP status 401.
        assertThat(assertThrows(BigDataLauncherException.class, job("demo.Main", "wrong")::executeJob))
                .hasMessageEndingWith("status 401");
    }

    private MapReduceJob job(String className, String password) throws Exception {
        // The job jar holds only demo/Job.class, so demo.Main can only come from the lib jar set
        // below.
        MapReduceJob job = new MapReduceJob(new KnoxWebHDFS("talend", "secret", "http://localhost:" + knox.port() + "/gateway/default"),
                new Credentials("talend", password), "Talend", jar(tmp, "demo_job.jar", "demo/Job.class").toString(), className);
        job.setWebhcatEndpoint("http://localhost:" + webhcat.port());
        job.setUsername("talend");
        job.setRemoteFolder("/user/talend/demo");
        job.setStatusFolder("/user/talend/demo/status");
        // This jar holds demo/Main.class, the class the passing test runs.
        job.setLibJars(jar(tmp, "lib.jar", "demo/Main.class").toString());
        job.setArgs(List.of("--context=Default"));
        return job;
    }
}
