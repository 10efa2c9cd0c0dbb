/*
 * Base for the file systems the launcher uses to stage a job's jars. Subclasses supply the basic
 * operations and a path prefix, on which copyJobJars and remotePath build. The listing, renaming
 * and status operations throw UnsupportedOperationException, naming the subclass and the
 * operation, unless a subclass overrides them.
 */
package org.talend.bigdata.launcher.fs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.fs.PathFilter;
import org.talend.bigdata.launcher.utils.Utils;

public abstract class FileSystem {

    protected boolean overwrite = true;

    public abstract boolean exists(String file);

    public abstract InputStream open(String file);

    public abstract void delete(String path);

    public abstract void mkdir(String folder);

    public abstract void copyFromLocal(String localFile, String targetFolder);

    public abstract String getFileSystemPrefix();

    /** Copies a job's jar and its lib jars (comma-separated) into a folder; returns the remote lib jars, comma-separated. */
    public String copyJobJars(String jar, String libJars, String remoteFolder) {
        // The folder is created before any copy, so every jar lands in an existing folder.
        mkdir(remoteFolder);
        copyFromLocal(jar, remoteFolder);
        // The main jar is already copied at this point. A null return only means there are no lib
        // jars to pass on.
        if (libJars == null || libJars.isEmpty()) {
            return null;
        }
        List<String> remoteLibJars = new ArrayList<>();
        // Paths are split on commas alone, so any space next to a comma stays part of a path.
        for (String libJar : libJars.split(",")) {
            copyFromLocal(libJar, remoteFolder);
            // The remote path is computed the same way as the main jar's path in the submission
            // body, so that the names match what was copied.
            remoteLibJars.add(remotePath(libJar, remoteFolder));
        }
        return String.join(",", remoteLibJars);
    }

    /** The path of a local file once copied into a remote folder, with the file system's prefix. */
    public String remotePath(String localFile, String remoteFolder) {
        return getFileSystemPrefix() + Utils.appendFirstSlash(remoteFolder) + "/" + Paths.get(localFile).getFileName();
    }

    public boolean deleteAndReturnStatus(String path) {
        throw unsupported("deleteAndReturnStatus");
    }

    public List<FileStatus> ls(String folder) {
        throw unsupported("ls");
    }

    public Path[] lsPaths(String folder) {
        throw unsupported("lsPaths");
    }

    public boolean rename(String source, String destination) throws IOException {
        throw unsupported("rename");
    }

    public org.apache.hadoop.fs.FileStatus[] listStatus(Path path) {
        throw unsupported("listStatus");
    }

    public org.apache.hadoop.fs.FileStatus[] listStatus(Path path, PathFilter filter) {
        throw unsupported("listStatus");
    }

    public org.apache.hadoop.fs.FileStatus getFileStatus(Path path) throws IOException {
        throw unsupported("getFileStatus");
    }

    /**
     * Returned, not thrown, so that each caller can write throw and the compiler sees that the
     * method ends there.
     */
    private UnsupportedOperationException unsupported(String operation) {
        return new UnsupportedOperationException(getClass().getSimpleName() + " does not support " + operation);
    }
}
