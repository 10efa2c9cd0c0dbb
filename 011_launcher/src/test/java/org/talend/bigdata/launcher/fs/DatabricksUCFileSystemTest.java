package org.talend.bigdata.launcher.fs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.http.impl.client.HttpClients;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.databricks.DatabricksServer;

class DatabricksUCFileSystemTest {

    @TempDir
    Path tmp;

    @Test
    void putsAFileIntoAVolumeAndReplacesIt() throws Exception {
        DatabricksServer databricks = new DatabricksServer(0, tmp.resolve("databricks"), "dapi-test");
        try {
            DatabricksUCFileSystem fs = new DatabricksUCFileSystem("http://localhost:" + databricks.port(), "dapi-test",
                    "talend-test", true, HttpClients.createDefault());
            Path local = Files.writeString(tmp.resolve("app.jar"), "first");
            fs.copyFromLocalToUC(local.toString(), "/Volumes/main/default/jars/app.jar");
            Files.writeString(local, "second");
            fs.copyFromLocalToUC(local.toString(), "/Volumes/main/default/jars/app.jar");

            assertEquals("second", Files.readString(tmp.resolve("databricks/dbfs/Volumes/main/default/jars/app.jar")));
        } finally {
            databricks.stop();
        }
    }

    @Test
    void listsTheFilesOfAVolumeFolder() throws Exception {
        DatabricksServer databricks = new DatabricksServer(0, tmp.resolve("databricks"), "dapi-test");
        try {
            DatabricksUCFileSystem fs = new DatabricksUCFileSystem("http://localhost:" + databricks.port(), "dapi-test",
                    "talend-test", true, HttpClients.createDefault());
            fs.copyFromLocalToUC(Files.writeString(tmp.resolve("app.jar"), "first").toString(), "/Volumes/main/default/jars/app.jar");

            List<DatabricksFileSystem.FileInfo> files = fs.list("/Volumes/main/default/jars");

            assertEquals(1, files.size());
            // Listing entries carry the full path from the dbfs root, not just the file name.
            assertEquals("/Volumes/main/default/jars/app.jar", files.get(0).path);
            assertEquals(false, files.get(0).is_dir);
            // 5 is the byte length of "first", taken from the local file size.
            assertEquals(5L, files.get(0).file_size);
        } finally {
            databricks.stop();
        }
    }
}
