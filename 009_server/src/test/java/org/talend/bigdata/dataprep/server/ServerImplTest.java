/*
 * Starts a stub preparation server on a free port that serves JSON files from a temp folder and
 * checks credentials. It then drives ServerImpl against it. One test fetches a preparation and
 * checks that Utils.extractActions keeps only its actions. The other checks that a wrong password
 * surfaces as an HTTP 401.
 */
package org.talend.bigdata.dataprep.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.http.client.HttpResponseException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.dataprep.DataPrepServer;

class ServerImplTest {

    @TempDir
    Path preparations;

    private DataPrepServer dataprep;

    private String url;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the stub pick a free port, which port() then reports for the URL.
        dataprep = new DataPrepServer(0, preparations, "talend", "secret");
        url = "http://localhost:" + dataprep.port();
    }

    @AfterEach
    void stop() {
        dataprep.stop();
    }

    @Test
    void fetchesTheActionsOfAPreparation() throws Exception {
        // The stub serves the preparation from a file named after its id.
        Files.writeString(preparations.resolve("541f7606.json"),
                "{\"preparationId\":\"541f7606\",\"stepsCount\":1,\"actions\":[{\"action\":\"uppercase\"}],\"version\":\"0.9.1\"}");

        String details = new ServerImpl(url, "talend", "secret").getPreparation("541f7606", "UTF-8");

        // preparationId, stepsCount and version are all dropped, and only the actions array is
        // kept.
        assertEquals("{\"actions\":[{\"action\":\"uppercase\"}]}", Utils.extractActions(details));
    }

    @Test
    void wrongPasswordIsRefusedAtLogin() {
        HttpResponseException e = assertThrows(HttpResponseException.class,
                () -> new ServerImpl(url, "talend", "wrong").getPreparation("541f7606", "UTF-8"));
        // The 401 arrives as an HttpResponseException with that status code.
        assertEquals(401, e.getStatusCode());
    }
}
