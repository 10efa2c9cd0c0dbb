/*
 * Imports a file into a stub server's workspace under a user folder. It then checks the stored
 * bytes on disk and a recursive listing of /Users, which includes each folder level down to the
 * file.
 */
package org.talend.bigdata.launcher.fs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.databricks.DatabricksServer;

class DatabricksWSFileSystemTest {

    @TempDir
    Path tmp;

    @Test
    void importsAFileIntoTheWorkspaceAndListsIt() throws Exception {
        DatabricksServer databricks = new DatabricksServer(0, tmp.resolve("databricks"), "dapi-test");
        try {
            DatabricksWSFileSystem fs = new DatabricksWSFileSystem("http://localhost:" + databricks.port(), "dapi-test",
                    "talend-test", true);
            Path local = Files.writeString(tmp.resolve("app.jar"), "jar bytes");
            // The third argument is the target file's parent folder.
            fs.copyFromLocalToWS(local.toString(), "/Users/talend/jars/app.jar", "/Users/talend/jars");

            assertEquals("jar bytes", Files.readString(tmp.resolve("databricks/workspace/Users/talend/jars/app.jar")));
            List<DatabricksFileSystem.FileInfo> listing = fs.list("/Users", true);
            // The listing holds every folder level between /Users and the file, in top-down order.
            assertEquals(List.of("/Users/talend", "/Users/talend/jars", "/Users/talend/jars/app.jar"),
                    listing.stream().map(f -> f.path).collect(Collectors.toList()));
            // 9 is the byte length of "jar bytes".
            assertEquals(9L, listing.get(2).file_size);
        } finally {
            databricks.stop();
        }
    }
}
