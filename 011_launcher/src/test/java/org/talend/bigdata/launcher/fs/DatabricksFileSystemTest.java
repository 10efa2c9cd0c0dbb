/*
 * Drives DatabricksFileSystem against a stub server that keeps its files under a temp folder and
 * accepts a single token. Each test starts a fresh server and client and stops the server
 * afterwards. The tests cover upload, recursive listing, reading back, deleting, the checks that
 * decide whether a jar must be uploaded, and a refused token.
 */
package org.talend.bigdata.launcher.fs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.launcher.utils.BigDataLauncherException;

import stubs.databricks.DatabricksServer;

class DatabricksFileSystemTest {

    @TempDir
    Path tmp;

    private DatabricksServer databricks;

    private DatabricksFileSystem fs;

    @BeforeEach
    void startServer() throws Exception {
        databricks = new DatabricksServer(0, tmp.resolve("databricks"), "dapi-test");
        fs = new DatabricksFileSystem("http://localhost:" + databricks.port(), "dapi-test", "talend-test");
    }

    @AfterEach
    void stopServer() {
        databricks.stop();
    }

    /**
     * The random generator is seeded with the size, so two jars of the same size hold the same
     * bytes, and a new size gives new content. Random bytes barely compress, so the jar is about
     * size bytes long.
     */
    static Path jar(Path file, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(file))) {
            out.putNextEntry(new ZipEntry("data.bin"));
            out.write(bytes);
        }
        return file;
    }

    @Test
    void copiesAJarUpListsReadsItBackAndDeletesTheFolder() throws Exception {
        Path jar = jar(tmp.resolve("app.jar"), 2_500_000);
        fs.mkdir("/talend/lib");
        fs.copyFromLocal(jar.toString(), "/talend/lib/app.jar");

        List<DatabricksFileSystem.FileInfo> listing = fs.list("/talend", true);
        // A recursive listing returns the folder before the file inside it, with full paths.
        assertEquals(List.of("/talend/lib", "/talend/lib/app.jar"), listing.stream().map(f -> f.path).collect(Collectors.toList()));
        // file_size is compared with the local jar's byte count, not with the 2,500,000 bytes of
        // content before zipping.
        assertEquals(Files.size(jar), listing.get(1).file_size);
        // open streams the remote file, and its bytes must match the local jar exactly.
        assertArrayEquals(Files.readAllBytes(jar), fs.open("/talend/lib/app.jar").readAllBytes());
        fs.copyToLocal("/talend/lib/app.jar", tmp.resolve("back/app.jar").toString());
        assertArrayEquals(Files.readAllBytes(jar), Files.readAllBytes(tmp.resolve("back/app.jar")));

        assertTrue(fs.exists("/talend/lib/app.jar"));
        // Deleting /talend also removes /talend/lib and the jar inside it.
        fs.delete("/talend");
        assertFalse(fs.exists("/talend/lib"));
        // A missing path gives a null status rather than an exception.
        assertNull(fs.getStatus("/talend"));
    }

    @Test
    void uploadsOnlyMissingChangedOrJobJars() throws Exception {
        Path lib = jar(tmp.resolve("lib.jar"), 100);
        Path job = jar(tmp.resolve("job.jar"), 200);
        fs.copyFromLocal(lib.toString(), "/jars/lib.jar");
        fs.copyFromLocal(job.toString(), "/jars/job.jar");
        // After both jars are uploaded, the jar list is refreshed with job.jar as the second
        // argument.
        fs.updateDatabricksJarList("/jars", "job.jar");

        assertFalse(fs.notExistsOrIsDifferent(lib.toString(), "/jars/lib.jar"));
        // job.jar counts as needing upload even though its bytes match the remote copy.
        assertTrue(fs.notExistsOrIsDifferent(job.toString(), "/jars/job.jar"));
        assertTrue(fs.notExistsOrIsDifferent(lib.toString(), "/jars/other.jar"));
        // jar(lib, 300) overwrites the local lib.jar with 300 new random bytes, so it no longer
        // matches the remote copy.
        assertTrue(fs.notExistsOrIsDifferent(jar(lib, 300).toString(), "/jars/lib.jar"));
    }

    @Test
    void failsWhenTheTokenIsRefused() {
        DatabricksFileSystem refused = new DatabricksFileSystem("http://localhost:" + databricks.port(), "other", "talend-test");
        // The client was built with a token the stub does not accept, so even a status check on
        // "/" fails with BigDataLauncherException.
        assertThrows(BigDataLauncherException.class, () -> refused.getStatus("/"));
    }
}
