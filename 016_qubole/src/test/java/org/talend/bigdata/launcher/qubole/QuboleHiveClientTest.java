/*
 * Exercises QuboleHiveClient and QubolePigClient against a local QuboleServer that accepts the key
 * api-key and is given no storage folder. A new server and Hive client are made before each test.
 * After each test the client is closed first, then the server. The tests cover a query's rows, a
 * shell command's output, cancelling an asynchronous command and a Pig job.
 */
package org.talend.bigdata.launcher.qubole;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.qubole.QuboleServer;

class QuboleHiveClientTest {

    private QuboleServer qubole;

    private QuboleHiveClient client;

    @BeforeEach
    void start() throws Exception {
        qubole = new QuboleServer(0, "api-key", null);
        client = new QuboleHiveClient.Builder().setApiEndpoint("http://localhost:" + qubole.port() + "/api").setApiKey("api-key")
                .build();
    }

    @AfterEach
    void stop() throws Exception {
        client.close();
        qubole.stop();
    }

    @Test
    void hiveQueryGivesItsRows() throws Exception {
        QuboleHiveClient.Job job = new QuboleHiveClient.Job("SELECT name, count(*)\n  FROM VALUES ('b'), ('a'), ('b') AS t(name)"
                + " GROUP BY name ORDER BY name");
        job.setJobName("count_names");
        // Rows come back tab-separated, one per line and ordered by name, with no trailing
        // newline.
        assertEquals("a\t1\nb\t2", client.execute(job));
    }

    @Test
    void shellCommandGivesItsOutput() throws Exception {
        // Shell output is returned as printed, keeping the double space and the final newline.
        assertEquals("hello\ntwo  words\n", client.execShell("echo hello; echo 'two  words'", "default").getResults());
    }

    @Test
    void cancelKillsTheCommand() throws Exception {
        String id = String.valueOf(client.execShellAsync("sleep 60; echo never").getId());
        // Cancelled right after submission while sleep 60 still runs. waitForResults must then
        // throw a message containing "cancelled" rather than wait out the minute.
        client.cancel(id);
        assertThat(assertThrows(Exception.class, () -> client.waitForResults(id))).hasMessageContaining("cancelled");
    }

    @Test
    void pigJobEndsDone() throws Exception {
        try (QubolePigClient pig = new QubolePigClient.Builder().setApiEndpoint("http://localhost:" + qubole.port() + "/api")
                .setApiKey("api-key").build()) {
            // The DUMP of this job is expected to give an empty string.
            assertEquals("", pig.execute(new QubolePigClient.Job("A = LOAD 's3://bucket/in'; DUMP A;")));
        }
    }
}
