/*
 * Checks KnoxYarn against a stub gateway. With the right password checkService answers true. With
 * a wrong one it throws, and the cause carries the gateway's 401.
 */
package org.talend.bigdata.launcher.knox.yarn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.apache.knox.gateway.shell.ErrorResponse;
import org.apache.knox.gateway.shell.KnoxShellException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.knox.KnoxGateway;

class KnoxYarnTest {

    @Test
    void checkServiceAnswersTrue(@TempDir Path hdfs) throws Exception {
        KnoxGateway knox = new KnoxGateway(0, hdfs, "talend", "secret");
        try {
            KnoxYarn yarn = new KnoxYarn("talend", "secret", "http://localhost:" + knox.port() + "/gateway/default");
            assertTrue(((CheckService.Response) yarn.checkService()).check());
            KnoxYarn wrongPassword = new KnoxYarn("talend", "wrong", "http://localhost:" + knox.port() + "/gateway/default");
            KnoxShellException refused = assertThrows(KnoxShellException.class, wrongPassword::checkService);
            // The HTTP status sits on the ErrorResponse wrapped as the cause, not on the thrown
            // exception.
            assertEquals(401, ((ErrorResponse) refused.getCause()).getResponse().getStatusLine().getStatusCode());
        } finally {
            // The gateway is stopped even when an assertion fails, so its port is freed.
            knox.stop();
        }
    }
}
