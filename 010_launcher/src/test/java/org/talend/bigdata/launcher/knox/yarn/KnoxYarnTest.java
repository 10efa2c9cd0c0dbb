package org.talend.bigdata.launcher.knox.yarn;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.knox.KnoxGateway;

class KnoxYarnTest {

    @Test
    void checkServiceAnswersTrue(@TempDir Path hdfs) throws Exception {
        KnoxGateway knox = new KnoxGateway(0, hdfs);
        try {
            KnoxYarn yarn = new KnoxYarn("talend", "secret", "http://localhost:" + knox.port() + "/gateway/default");
            assertTrue(((CheckService.Response) yarn.checkService()).check());
        } finally {
            knox.stop();
        }
    }
}
