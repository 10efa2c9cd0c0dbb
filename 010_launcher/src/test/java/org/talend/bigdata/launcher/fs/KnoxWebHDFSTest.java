/*
 * Runs KnoxWebHDFS against a stub gateway that backs its HDFS with a temp folder and checks a user
 * and password. A fresh gateway and client are built before each test and the gateway is stopped
 * after it. The tests cover round trips of files and directories, rename, delete and exists, and
 * what a second upload does when the third argument is false.
 */
package org.talend.bigdata.launcher.fs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.knox.KnoxGateway;

class KnoxWebHDFSTest {

    @TempDir
    Path tmp;

    private KnoxGateway knox;

    private KnoxWebHDFS fs;

    @BeforeEach
    void startGateway() throws Exception {
        // The stub's file system root is the "hdfs" folder, so local test files under tmp are kept
        // apart from it.
        knox = new KnoxGateway(0, Files.createDirectory(tmp.resolve("hdfs")), "talend", "secret");
        fs = new KnoxWebHDFS("talend", "secret", "http://localhost:" + knox.port() + "/gateway/default/webhdfs/v1/");
    }

    @AfterEach
    void stopGateway() {
        knox.stop();
    }

    @Test
    void copiesUpListsCopiesBackRenamesAndDeletes() throws Exception {
        Path local = Files.writeString(tmp.resolve("data.txt"), "hello knox");
        fs.mkdir("/user/talend");
        // The target is a folder, so the file keeps its name as data.txt in the listing below.
        fs.copyFromLocal(local.toString(), "/user/talend", false);

        List<FileStatus> listing = fs.ls("/user/talend");
        assertEquals(List.of("data.txt"), listing.stream().map(FileStatus::getPathSuffix).collect(Collectors.toList()));
        // 10 is the byte length of "hello knox".
        assertEquals(10, listing.get(0).getLength());

        // copyToLocal reports success as a boolean rather than by throwing.
        assertTrue(fs.copyToLocal("/user/talend/data.txt", tmp.resolve("back.txt").toString(), false));
        assertEquals("hello knox", Files.readString(tmp.resolve("back.txt")));

        assertTrue(fs.rename("/user/talend/data.txt", "/user/talend/renamed.txt"));
        assertFalse(fs.exists("/user/talend/data.txt"));
        // The file is checked under its new name, confirming that the rename moved it.
        assertTrue(fs.deleteAndReturnStatus("/user/talend/renamed.txt"));
        assertFalse(fs.exists("/user/talend/renamed.txt"));
    }

    @Test
    void copiesADirectoryBack() throws Exception {
        // With this two-argument form the target acts as a folder: b.txt lands under /out/part2,
        // as the read below shows.
        fs.copyFromLocal(Files.writeString(tmp.resolve("a.txt"), "a").toString(), "/out/part1");
        fs.copyFromLocal(Files.writeString(tmp.resolve("b.txt"), "b").toString(), "/out/part2");

        // Copying a directory returns false without the extra true argument and succeeds with it.
        // The same target path is used for both calls.
        assertFalse(fs.copyToLocal("/out", tmp.resolve("copy").toString(), false));
        assertTrue(fs.copyToLocal("/out", tmp.resolve("copy").toString(), false, true));
        assertEquals("b", Files.readString(tmp.resolve("copy/part2/b.txt")));
    }

    @Test
    void keepsAnExistingFileWhenOverwriteIsOff() throws Exception {
        Path local = Files.writeString(tmp.resolve("data.txt"), "first");
        fs.copyFromLocal(local.toString(), "/in", false);
        Files.writeString(local, "second");

        // With the third argument false, a second upload over an existing file throws, and the
        // read-back shows the remote copy still holds "first".
        assertThrows(IOException.class, () -> fs.copyFromLocal(local.toString(), "/in", false));
        assertTrue(fs.copyToLocal("/in/data.txt", tmp.resolve("back.txt").toString(), false));
        assertEquals("first", Files.readString(tmp.resolve("back.txt")));
    }
}
