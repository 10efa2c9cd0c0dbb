/*
 * Runs CDE SparkJobs against a local CdeServer, checking return codes, driver logs printed to
 * stdout, token handling, resource reuse and cancellation. start writes demo_job.jar and lib.jar
 * into tmp, and builder points every job at those two paths. A test that rewrites a jar therefore
 * changes what the next job it builds reads. API keys come from token(), which asks the server's
 * token endpoint the way a user would, or from the job's own token generation.
 */
package org.talend.bigdata.launcher.cde;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.talend.bigdata.launcher.TestJars.jar;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.structuredstreaming.utils.ConsoleLinesCaptor;
import org.talend.cde.invoker.ApiException;

import com.fasterxml.jackson.databind.ObjectMapper;

import stubs.cde.CdeServer;

class SparkJobTest {

    @TempDir
    Path tmp;

    private CdeServer cde;

    private String url;

    @BeforeEach
    void start() throws Exception {
        cde = new CdeServer(0, Files.createDirectory(tmp.resolve("cde")), "talend", "secret");
        url = "http://localhost:" + cde.port();
        // Both jars are written under fixed names that later tests overwrite to change their
        // content between runs.
        jar(tmp, "demo_job.jar", "demo/Main.class");
        jar(tmp, "lib.jar", "demo/Lib.class");
    }

    @AfterEach
    void stop() {
        cde.stop();
    }

    @Test
    void runThatSucceedsGivesZeroAndItsDriverLogs() throws Exception {
        SparkJob job = builder(token(), "demo.Main").withFetchLog(LogType.DRIVER_STDOUT).withFetchLog(LogType.DRIVER_STDERR).build();
        // stdout returns the console lines printed while the action runs. assertDoesNotThrow lets
        // executeJob, which declares checked exceptions, be called inside a Runnable and yields
        // its code.
        String out = stdout(() -> assertEquals(0, assertDoesNotThrow(job::executeJob)));
        // The log should carry the context property as --context_param env=test, the extra
        // argument, and the main class found in the job jar.
        assertThat(out).contains("--context_param env=test", "--verbose", "main class demo.Main loaded from demo_job.jar");
    }

    @Test
    void runThatFailsGivesOneAndItsDriverStderrOnly() throws Exception {
        SparkJob job = builder(token(), "demo.Missing").withFetchLog(LogType.DRIVER_STDOUT).withFetchLog(LogType.DRIVER_STDERR).build();
        String out = stdout(() -> assertEquals(1, assertDoesNotThrow(job::executeJob)));
        // A failed run gives code 1. The absence of any spark-submit text is what checks that only
        // driver stderr reached the console.
        assertThat(out).contains("java.lang.ClassNotFoundException: demo.Missing").doesNotContain("spark-submit");
    }

    @Test
    void generatedTokenIsAccepted() throws Exception {
        // The API key is null here, and the job is given the token endpoint and the workload user
        // and password instead.
        assertEquals(0, builder(null, "demo.Main").withGenerateToken(true).withTokenEndpoint(url + "/gateway/cdp-proxy-token")
                .withWorkloadUser("talend").withWorkloadPassword("secret").build().executeJob());
    }

    @Test
    void unknownApiKeyGivesOne() throws Exception {
        // A key the server does not accept is reported as return code 1, not as an exception.
        assertEquals(1, builder("not-a-token", "demo.Main").build().executeJob());
    }

    @Test
    void existingResourceKeepsItsLibJarsUnlessOverriddenButGetsTheNewJobJar() throws Exception {
        // The first run uses the jars from start; both are then rewritten with new class entries.
        assertEquals(0, builder(token(), "demo.Main").build().executeJob());
        jar(tmp, "demo_job.jar", "demo/Main2.class");
        jar(tmp, "lib.jar", "demo/Lib2.class");
        // Lib2 is not found, since without override the earlier lib.jar is kept.
        assertEquals(1, builder(token(), "demo.Lib2").build().executeJob());
        // Main2 is found because the new job jar is used.
        assertEquals(0, builder(token(), "demo.Main2").build().executeJob());
        // With withOverrideDependencies the new lib.jar is used as well, so Lib2 is found.
        assertEquals(0, builder(token(), "demo.Lib2").withOverrideDependencies(true).build().executeJob());
    }

    @Test
    void cancelledRunGivesOne() throws Exception {
        SparkJob job = builder(token(), "demo.Main").withPollingInterval(300).build();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<Integer> returnCode = executor.submit(job::executeJob);
            // The loop also ends if the job finishes on its own, and the assertion below then
            // checks whatever code it gave.
            while (!returnCode.isDone()) {
                try {
                    job.cancelJob(); // fails until the run is started
                    break;
                } catch (ApiException notYet) {
                    Thread.sleep(10);
                }
            }
            // The one-minute bound makes a job that never ends fail the test with a
            // TimeoutException instead of blocking.
            assertEquals(1, returnCode.get(1, TimeUnit.MINUTES));
        } finally {
            executor.shutdownNow();
        }
    }

    private SparkJob.Builder builder(String apiKey, String className) {
        Properties context = new Properties();
        context.setProperty("env", "test");
        String jobJar = tmp.resolve("demo_job.jar").toString();
        // All jobs share the name demo, and the job jar is listed in withJars as well as in
        // withJarToExecute.
        return new SparkJob.Builder().withBasePath(url + "/dex/api/v1").withApiKey(apiKey).withJobName("demo")
                .withJarToExecute(jobJar).withJars(List.of(jobJar, tmp.resolve("lib.jar").toString())).withClassName(className)
                .withContext(context).withArgument("--verbose").withConf(Map.of("spark.executor.instances", "1"))
                .withPollingInterval(50);
    }

    // what a user does to get an API key: ask the Knox token endpoint with the workload credentials
    private String token() throws Exception {
        // Basic authentication with talend:secret, the credentials the server was started with.
        HttpRequest request = HttpRequest.newBuilder(URI.create(url + "/gateway/cdp-proxy-token/knoxtoken/api/v1/token"))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("talend:secret".getBytes(StandardCharsets.UTF_8))).build();
        String answer = HttpClient.newHttpClient().send(request, BodyHandlers.ofString()).body();
        // Jackson's get returns null for a missing access_token, so asText would then throw a
        // NullPointerException.
        return new ObjectMapper().readTree(answer).get("access_token").asText();
    }

    private static String stdout(Runnable action) {
        // Lines are joined with \n and carry no trailing newline.
        return String.join("\n", ConsoleLinesCaptor.getCapturedLinesList(action));
    }
}
