/*
 * Creates and deletes a cluster named demo-cluster through DataprocCreateCluster and
 * DataprocDeleteCluster against a DataprocServer, signing in with a service-account key the server
 * writes for demo-project. Before each test the Dataproc root URL property points clients at the
 * server, and it is cleared afterwards. Results are checked by reading the cluster back with a
 * Dataproc client built from the same key.
 */
package org.talend.bigdata.manage.google.dataproc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.dataproc.Dataproc;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.launcher.google.dataproc.DataprocDriver;
import org.talend.bigdata.manage.google.dataproc.DataprocCreateCluster.InitializationActionHolder;

import stubs.dataproc.DataprocServer;

class DataprocClusterTest {

    @TempDir
    Path tmp;

    private DataprocServer google;

    private String key;

    @BeforeEach
    void startStandIn() throws Exception {
        google = new DataprocServer(0, Files.createDirectories(tmp.resolve("gcs/talend-init")).getParent(), "user-token");
        key = google.writeServiceAccountKey(tmp.resolve("key.json"), "demo-project").toString();
        // setup.sh exists and missing.sh does not; the two creation tests differ only in which of
        // them the initialization action names.
        Files.write(tmp.resolve("gcs/talend-init/setup.sh"), List.of("#!/bin/sh"));
        System.setProperty(DataprocDriver.DATAPROC_ROOT_URL_PROPERTY, google.url());
    }

    @AfterEach
    void stopStandIn() {
        System.clearProperty(DataprocDriver.DATAPROC_ROOT_URL_PROPERTY);
        google.stop();
    }

    @Test
    void createdClusterIsRunningOnceWaitedFor() throws Exception {
        // The create waits for the cluster to be ready, so the cluster must already be RUNNING
        // when it is read back.
        create(true, "gs://talend-init/setup.sh").run();

        assertEquals("RUNNING", cluster().execute().getStatus().getState());
    }

    @Test
    void failedInitializationActionFailsTheCreation() {
        // The initialization action points at a script that was never written, and creation is
        // expected to fail naming the cluster.
        DataprocCreateCluster create = create(true, "gs://talend-init/missing.sh");

        assertThat(assertThrows(RuntimeException.class, create::run)).hasMessageContaining("Failed to create cluster demo-cluster");
    }

    @Test
    void deletedClusterIsGone() throws Exception {
        // Creation here does not wait for readiness; the delete that follows must still remove the
        // cluster, so a later get gives 404.
        create(false, "gs://talend-init/setup.sh").run();
        DataprocDeleteCluster.newBuilder().withServiceAccountCredentialsPath(key).withTalendJobName("demo")
                .withClusterName("demo-cluster").withRegion("europe-west1").withProjectId("demo-project").build().run();

        assertEquals(404, assertThrows(GoogleJsonResponseException.class, cluster()::execute).getStatusCode());
    }

    /**
     * Builds one master, two workers and no secondary workers, with a single initialization action
     * and its 600s timeout; wait chooses whether run blocks until the cluster is ready.
     */
    private DataprocCreateCluster create(boolean wait, String initializationAction) {
        return DataprocCreateCluster.newBuilder().withServiceAccountCredentialsPath(key).withTalendJobName("demo")
                .withClusterName("demo-cluster").withRegion("europe-west1").withZone("europe-west1-b")
                .withProjectId("demo-project").withVersion("latest").withMasterInstanceType("n1-standard-4")
                .withMasterNumInstances(1).withWorkerInstanceType("n1-standard-4").withWorkerNumInstances(2)
                .withSecondaryWorkerNumInstances(0).withWaitForClusterReady(wait)
                .withInitializationActions(List.of(new InitializationActionHolder(initializationAction, "600s")))
                .build();
    }

    private Dataproc.Projects.Regions.Clusters.Get cluster() throws Exception {
        // Returns an unexecuted Get request. In cluster()::execute the receiver cluster() is
        // evaluated when the reference is made, so only execute() runs inside assertThrows.
        return DataprocDriver.createDataprocClient("demo", key).projects().regions().clusters()
                .get("demo-project", "europe-west1", "demo-cluster");
    }
}
