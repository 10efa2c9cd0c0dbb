/*
 * Implements the launcher's file-system operations against HDFS, reached over WebHDFS through a
 * Knox gateway session. Every remote call goes through the injected HdfsOperations with the
 * current KnoxSession, and most results are judged by an HTTP 200 status. Uploads and downloads
 * retry on timeout, logging in again before each retry, so the session field is the one piece of
 * state that changes after construction. Directory listings come back as JSON and are parsed into
 * FileStatus objects. Those objects feed existence checks, recursive directory downloads and
 * conversion into Hadoop FileStatus arrays.
 */
package org.talend.bigdata.launcher.fs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.fs.PathFilter;
import org.apache.knox.gateway.shell.BasicResponse;
import org.apache.knox.gateway.shell.KnoxSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.launcher.utils.Utils;


public class KnoxWebHDFS extends FileSystem {

    private static final Logger     LOGGER     = LoggerFactory.getLogger(KnoxWebHDFS.class);

    /**
     * Passed through the constructors into the timeout field, which is handed unchanged to every
     * put and get call.
     */
    private static final int        DEFAULT_TIMEOUT          = 120;
    /**
     * Seeds the attempt counter for each upload or download. With 3, a call is made at most three
     * times before the TimeoutException is rethrown.
     */
    private static final int        REPEAT                   = 3;
    private static final String     FAILED_TO_COPY_FILE_MSG  = "failed to copy file '";
    private static final String     HDFS_SEPARATOR           = "/";
    private static final String     FILE_TYPE_DIRECTORY      = "DIRECTORY";

    private final String            user;
    private final String            password;
    private final String            endpoint;
    private final int               timeout;

    /**
     * Not final because relogin replaces it with a fresh login after a timeout. Every later
     * operation then uses the new session.
     */
    private KnoxSession             session;
    private final HdfsOperations    hdfsOperations;

    /**
     * Tolerant variant: null arguments are only logged, and any failure is logged instead of
     * thrown. It uses whatever overwrite flag is currently set.
     */
    @Override
    public void copyFromLocal(String localFile, String targetFolder) {
        if (localFile == null) {
            LOGGER.warn("try to copy null. ignored");
            return;
        }
        if (targetFolder == null) {
            LOGGER.warn("try to copy to nowhere. ignored");
            return;
        }
        try {
            copyLocalFileToRemoteWithException(localFile, targetFolder);
        }
        catch (Exception e) {
            LOGGER.error(FAILED_TO_COPY_FILE_MSG + localFile + "'", e);
        }
    }

    /**
     * Stores the flag in the inherited overwrite field, so it also governs later calls to the
     * two-argument copyFromLocal. Unlike that variant, this one lets failures propagate.
     */
    public void copyFromLocal(String localFile, String targetFolder, boolean overwrite) throws IOException {
        this.overwrite = overwrite;
        copyLocalFileToRemoteWithException(localFile, targetFolder);
    }

    /**
     * The order matters: the local file is checked first, then the remote name is built, then a
     * conflicting remote file either stops the upload or lets it overwrite, and only then is data
     * sent.
     */
    private void copyLocalFileToRemoteWithException(String localFile, String targetFolder) throws IOException {
        validateLocalFileExists(localFile);
        String remotePath = buildRemotePath(localFile, targetFolder);
        handleRemoteFileConflict(remotePath);
        uploadFile(localFile, remotePath);
    }

    private void validateLocalFileExists(String localFile) throws FileNotFoundException {
        if (!Files.exists(Paths.get(localFile))) {
            throw new FileNotFoundException("File not found: " + localFile);
        }
    }

    /**
     * Only the last name component is kept. For example, local "/tmp/a/job.jar" with target "out"
     * gives the normalized "out" followed by "/job.jar".
     */
    private String buildRemotePath(String localFile, String targetFolder) {
        String fileName = Paths.get(localFile).getFileName().toString();
        return Utils.appendFirstSlash(targetFolder) + HDFS_SEPARATOR + fileName;
    }

    /**
     * exists() reports false on any lookup error, so in that case the upload simply goes ahead.
     */
    private void handleRemoteFileConflict(String remotePath) throws IOException {
        if (!exists(remotePath)) {
            return;
        }
        LOGGER.warn("{} file already existing on remote file system", remotePath);
        if (overwrite) {
            LOGGER.warn("Overwriting the file as requested");
            return;
        }
        throw new IOException("File already exists and overwrite is set to false: " + remotePath);
    }

    /**
     * Any failure, including a TimeoutException left after the retries run out, reaches the caller
     * wrapped in an IOException.
     */
    private void uploadFile(String localFile, String remotePath) throws IOException {
        LOGGER.info("copying local file {} to WebHDFS path {}", localFile, remotePath);
        try (BasicResponse response = putFile(Paths.get(localFile), remotePath, new AtomicInteger(REPEAT))) {
            logDebugResponse(response);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Copies a single file only: with copyDirectory false, a remote directory makes this return
     * false.
     */
    public boolean copyToLocal(String remoteFile, String localFile, boolean overwrite) throws IOException {
        return copyToLocal(remoteFile, localFile, overwrite, false, false);
    }

    public boolean copyToLocal(String remoteFile, String localFile, boolean overwrite, boolean copyDirectory) throws IOException {
        return copyToLocal(remoteFile, localFile, overwrite, false, copyDirectory);
    }

    /**
     * Returns false when the source is a directory and copyDirectory is off, or when the
     * destination exists and overwrite is off. It throws IOException for a missing remote path and
     * for directory-onto-file copies.
     */
    public boolean copyToLocal(String remoteFile, String localFile, boolean overwrite, boolean append, boolean copyDirectory) throws IOException {
        if (remoteFile == null) {
            throw new IllegalArgumentException("remoteFile cannot be null");
        }
        if (localFile == null) {
            throw new IllegalArgumentException("localFile cannot be null");
        }

        validateRemoteFileExists(remoteFile);
        // Asked after the existence check, because isRemoteDirectory returns false when the
        // listing fails, which would otherwise mistake a missing path for a file.
        boolean srcIsDir = isRemoteDirectory(remoteFile);
        
        if (srcIsDir && !copyDirectory) {
            LOGGER.warn("Remote path is a directory but copyDirectory is false: {}", remoteFile);
            return false;
        }

        // A null from checkDest means the copy is skipped, and it is reported as false rather than
        // as an error.
        File dst = checkDest(srcIsDir, new File(localFile), overwrite);
        if (dst == null) {
            return false;
        }

        if (srcIsDir) {
            return copyRemoteDirectoryToLocal(remoteFile, dst, overwrite, append, copyDirectory);
        } else {
            return copySingleFileToLocal(remoteFile, dst);
        }
    }

    /**
     * Recurses through copyToLocal for each entry, so nested directories are handled and each
     * child gets its own existence and overwrite checks. The loop stops at the first child that
     * fails, and children already copied stay on disk.
     */
    private boolean copyRemoteDirectoryToLocal(String remoteDir, File localDir, boolean overwrite, boolean append, boolean copyDirectory) {
        if (!localDir.exists() && !localDir.mkdirs()) {
            LOGGER.error("Failed to create local directory: {}", localDir.getAbsolutePath());
            return false;
        }

        // listStatus strips any scheme and authority from the path and lists by its path part.
        org.apache.hadoop.fs.FileStatus[] contents = listStatus(new Path(remoteDir));
        for (org.apache.hadoop.fs.FileStatus fileStatus : contents) {
            String remotePath = Utils.appendFirstSlash(remoteDir) + HDFS_SEPARATOR + fileStatus.getPath().getName();
            String localPath = localDir.getAbsolutePath() + File.separator + fileStatus.getPath().getName();
            
            try {
                if (!copyToLocal(remotePath, localPath, overwrite, append, copyDirectory)) {
                    LOGGER.warn("Failed to copy: {}", remotePath);
                    return false;
                }
            } catch (IOException e) {
                LOGGER.error("Error copying {}: {}", remotePath, e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Any download failure, including timeouts left after retries, becomes an IOException naming
     * the remote file.
     */
    private boolean copySingleFileToLocal(String remoteFile, File localFile) throws IOException {
        try {
            downloadFileToLocalFile(remoteFile, localFile);
            return true;
        } catch (Exception e) {
            throw new IOException(FAILED_TO_COPY_FILE_MSG + remoteFile + "'", e);
        }
    }

    /**
     * Three outcomes: null when the destination exists and overwrite is off, an exception when a
     * directory would land on an existing file, and otherwise the destination unchanged. An
     * existing directory with overwrite on is therefore reused and merged into.
     */
    private File checkDest(boolean srcIsDir, File dst, boolean overwrite) throws IOException {
        if (dst.exists()) {
            if (!overwrite) {
                LOGGER.warn("Destination already exists and overwrite is false: {}", dst.getAbsolutePath());
                return null;
            } else if (dst.isFile() && srcIsDir) {
                throw new IOException("Cannot copy directory to file: " + dst.getAbsolutePath());
            }
        }
        return dst;
    }

    private void downloadFileToLocalFile(String remoteFile, File localFile) throws Exception {
        LOGGER.info("copying remote file {} to local file {}", remoteFile, localFile.getAbsolutePath());
        try (BasicResponse response = getFile(remoteFile, localFile.toPath(), new AtomicInteger(REPEAT))) {
            logDebugResponse(response);
        }
    }

    /**
     * Decides by listing the path: a failed listing gives false, and an empty listing is treated
     * as an empty directory. More than one entry means a directory.
     */
    public boolean isRemoteDirectory(String remoteFile) {
        List<FileStatus> contents = lsOrNull(remoteFile);
        
        if (contents == null) {
            return false;
        }
        
        if (contents.isEmpty()) {
            return true;
        }
        
        // listing a plain file yields a single FILE entry with an empty path suffix
        if (contents.size() == 1) {
            FileStatus status = contents.get(0);
            // A single entry is a directory's only child whenever its type is not FILE or it
            // carries a non-empty name.
            return !"FILE".equalsIgnoreCase(status.getType()) || !"".equals(status.getPathSuffix());
        }
        
        return true;
    }

    private void validateRemoteFileExists(String remoteFile) throws FileNotFoundException {
        if (!exists(remoteFile)) {
            throw new FileNotFoundException("Remote file not found: " + remoteFile);
        }
    }


    // on timeout, logs in again and retries until the attempts are used up
    private BasicResponse putFile(java.nio.file.Path localFile, String remotePath, AtomicInteger remainingAttempts) throws Exception {
        LOGGER.debug("timeout=: {}", timeout);
        try {
            return hdfsOperations.put(session, localFile, remotePath, timeout);
        } catch (TimeoutException te) {
            relogin();
            if (remainingAttempts.decrementAndGet() == 0) {
                throw te;
            }
            return putFile(localFile, remotePath, remainingAttempts);
        }
    }

    /**
     * Same retry scheme as putFile, applied to downloads into the given local path.
     */
    private BasicResponse getFile(String remotePath, java.nio.file.Path localFile, AtomicInteger remainingAttempts) throws Exception {
        LOGGER.debug("timeout=: {}", timeout);
        try {
            return hdfsOperations.get(session, remotePath, localFile, timeout);
        } catch (TimeoutException te) {
            relogin();
            if (remainingAttempts.decrementAndGet() == 0) {
                throw te;
            }
            return getFile(remotePath, localFile, remainingAttempts);
        }
    }

    /**
     * Closes the current session before the new login. If the login throws, the field still holds
     * the closed session.
     */
    private void relogin() throws IOException, InterruptedException, URISyntaxException {
        session.shutdown();
        session = KnoxSession.login(endpoint, user, password);
    }

    @Override
    public String getFileSystemPrefix() {
        return "hdfs://";
    }

    public KnoxWebHDFS(final String user, final String password, final String endpoint) throws URISyntaxException {
        this(user, password, endpoint, DEFAULT_TIMEOUT);
    }

    public KnoxWebHDFS(final String user, final String password, final String endpoint, final int timeout) throws URISyntaxException {
        this(user, password, endpoint, timeout, new DefaultHdfsOperations());
    }

    /**
     * Normalizes the endpoint by removing a trailing slash, passing the result through
     * Utils.removeAPIend, and then removing a trailing slash again, in case that step leaves one
     * behind. A session is opened at once, so construction fails if login fails.
     */
    KnoxWebHDFS(final String user, final String password, final String endpoint, final int timeout, final HdfsOperations hdfsOperations) throws URISyntaxException {
        this.user = user;
        this.password = password;
        String adaptedEndpoint = Utils.removeLastSlash(endpoint);
        adaptedEndpoint = Utils.removeAPIend(adaptedEndpoint);
        this.endpoint = Utils.removeLastSlash(adaptedEndpoint);
        this.session = KnoxSession.login(this.endpoint, this.user, this.password);
        this.timeout = timeout;
        this.hdfsOperations = hdfsOperations;
    }

    /**
     * Takes an existing session instead of logging in, but normalizes the endpoint the same way,
     * because relogin later uses this.endpoint.
     */
    KnoxWebHDFS(final String user, final String password, final String endpoint, final int timeout, final HdfsOperations hdfsOperations, final KnoxSession session) {
        this.user = user;
        this.password = password;
        String adaptedEndpoint = Utils.removeLastSlash(endpoint);
        adaptedEndpoint = Utils.removeAPIend(adaptedEndpoint);
        this.endpoint = Utils.removeLastSlash(adaptedEndpoint);
        this.session = session;
        this.timeout = timeout;
        this.hdfsOperations = hdfsOperations;
    }



    /**
     * True only for an HTTP 200 on the status request. Any other status or exception gives false,
     * so a network error looks the same as a missing file.
     */
    @Override
    public boolean exists(String file) {
        boolean doesExist = false;
        try (BasicResponse response = hdfsOperations.status(session, file)) {
            logDebugResponse(response);
            if (HttpURLConnection.HTTP_OK == response.getStatusCode()) {
                doesExist = true;
            }
        }
        catch (Exception e) {
            LOGGER.warn(e.getMessage());
        }
        return doesExist;
    }

    /**
     * Returns null when opening fails, so callers must check before reading.
     */
    @Override
    public InputStream open(String file) {
        InputStream stream = null; 
        try {
            stream = hdfsOperations.open(session, file).getStream();
        }
        catch (IOException e) {
            LOGGER.error("failed to open file '" + file + "'", e);
        }
        return stream;
    }

    @Override
    public void delete(String folder) {
        try (BasicResponse response = hdfsOperations.remove(session, folder)) {
            logDebugResponse(response);
        }
        catch (Exception e) {
            LOGGER.error("failed to delete directory '" + folder + "'", e);
        }
    }

    /**
     * Same request as delete, but reports success only when the status is HTTP 200. Exceptions are
     * logged and give false.
     */
    @Override
    public boolean deleteAndReturnStatus(String folder) {
        try (BasicResponse response = hdfsOperations.remove(session, folder)) {
            logDebugResponse(response);
            return response.getStatusCode() == HttpURLConnection.HTTP_OK;
        }
        catch (Exception e) {
            LOGGER.error("failed to delete directory '" + folder + "'", e);
        }
        return false;
    }
    
    @Override
    public void mkdir(String folder) {
        LOGGER.info("create directory '" + folder + "'");
        try (BasicResponse response = hdfsOperations.mkdir(session, folder)){
            logDebugResponse(response);
        }
        catch (Exception e) {
            LOGGER.error("failed to create directory '{}'", folder, e);
        }
    }

    /**
     * Reads the response body as a string for the debug log line.
     */
    private void logDebugResponse(BasicResponse response) throws IOException {
        LOGGER.debug("{} - status: {}", response.getString(), response.getStatusCode());
    }

    /**
     * Hides listing failures behind an empty list. Use lsOrNull internally when a failure must be
     * told apart from an empty directory.
     */
    @Override
    public List<FileStatus> ls(String folder) {
        List<FileStatus> fileStatuses = lsOrNull(folder);
        return fileStatuses == null ? new ArrayList<>() : fileStatuses;
    }

    /**
     * Returns null on any request or parse error, and an empty list for an empty directory. If the
     * JSON lacks FileStatuses.FileStatus, path() yields a missing node and the loop adds nothing.
     */
    private List<FileStatus> lsOrNull(String folder) {
        List<FileStatus> fileStatuses = new ArrayList<>();
        try (BasicResponse response = hdfsOperations.ls(session, folder)) {
            logDebugResponse(response);
            String text = response.getString();
            LOGGER.info("ls of folder '{}':\n{}", folder, text);
            ObjectMapper mapper = new ObjectMapper();
            JsonNode root = mapper.readTree(text);
            JsonNode fileStatusArray = root.path("FileStatuses").path("FileStatus");
            for (JsonNode fileStatusNode : fileStatusArray) {
                org.talend.bigdata.launcher.fs.FileStatus fileStatus = mapper.treeToValue(fileStatusNode, org.talend.bigdata.launcher.fs.FileStatus.class);
                fileStatuses.add(fileStatus);
            }
        }
        catch (Exception e) {
            LOGGER.error("failed to ls directory '" + folder + "'", e);
            return null;
        }
        return fileStatuses;
    }

    @Override
    public Path[] lsPaths(String folder) {
        List<org.talend.bigdata.launcher.fs.FileStatus> fileStatuses = ls(folder);
        List<Path> paths = new ArrayList<>();
        for (org.talend.bigdata.launcher.fs.FileStatus status : fileStatuses) {
            paths.add(new Path(folder + HDFS_SEPARATOR + status.getPathSuffix()));
        }
        return paths.toArray(new Path[0]);
    }

    /**
     * A non-200 status returns false, while a thrown exception becomes an IOException, so callers
     * see two different kinds of failure.
     */
    @Override
    public boolean rename(String source, String destination) throws IOException {
        try (BasicResponse response = hdfsOperations.rename(session, source, destination)) {
            logDebugResponse(response);
            boolean success = response.getStatusCode() == HttpURLConnection.HTTP_OK;
            if (success) {
                LOGGER.info("Successfully renamed '{}' to '{}'", source, destination);
            } else {
                LOGGER.warn("Failed to rename '{}' to '{}': status code {}", source, destination, response.getStatusCode());
            }
            return success;
        } catch (Exception e) {
            throw new IOException("failed to rename '" + source + "' to '" + destination + "'", e);
        }
    }

    @Override
    public org.apache.hadoop.fs.FileStatus[] listStatus(Path path) {
        String folder = path.toUri().getPath();
        List<org.talend.bigdata.launcher.fs.FileStatus> fileStatuses = ls(folder);
        List<org.apache.hadoop.fs.FileStatus> hadoopStatuses = new ArrayList<>();
        for (org.talend.bigdata.launcher.fs.FileStatus status : fileStatuses) {
            Path filePath = new Path(folder + HDFS_SEPARATOR + status.getPathSuffix());
            // Only an exact, case-sensitive "DIRECTORY" type marks an entry as a directory. The
            // symlink argument below is passed as null.
            boolean isDir = FILE_TYPE_DIRECTORY.equals(status.getType());
            org.apache.hadoop.fs.FileStatus hadoopStatus = new org.apache.hadoop.fs.FileStatus(
                    status.getLength(),
                    isDir,
                    status.getReplication(),
                    status.getBlockSize(),
                    status.getModificationTime(),
                    status.getAccessTime(),
                    null,
                    status.getOwner(),
                    status.getGroup(),
                    filePath);
            hadoopStatuses.add(hadoopStatus);
        }
        return hadoopStatuses.toArray(new org.apache.hadoop.fs.FileStatus[0]);
    }

    /**
     * A null filter returns the unfiltered array. Otherwise entries are kept when the filter
     * accepts their built path.
     */
    @Override
    public org.apache.hadoop.fs.FileStatus[] listStatus(Path path, PathFilter filter) {
        org.apache.hadoop.fs.FileStatus[] allStatuses = listStatus(path);
        if (filter == null) {
            return allStatuses;
        }
        List<org.apache.hadoop.fs.FileStatus> filteredStatuses = new ArrayList<>();
        for (org.apache.hadoop.fs.FileStatus status : allStatuses) {
            if (filter.accept(status.getPath())) {
                filteredStatuses.add(status);
            }
        }
        return filteredStatuses.toArray(new org.apache.hadoop.fs.FileStatus[0]);
    }

    @Override
    public org.apache.hadoop.fs.FileStatus getFileStatus(Path path) throws IOException {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        String pathStr = path.toUri().getPath();
        if (!exists(pathStr)) {
            throw new FileNotFoundException("File not found: " + pathStr);
        }
        try {
            Path parentPath = new Path(pathStr).getParent();
            String fileName = new Path(pathStr).getName();
            
            if (parentPath == null) {
                throw new FileNotFoundException("Cannot determine parent path for: " + pathStr);
            }
            
            String parentPathStr = parentPath.toUri().getPath();
            List<org.talend.bigdata.launcher.fs.FileStatus> statuses = ls(parentPathStr);
            for (org.talend.bigdata.launcher.fs.FileStatus status : statuses) {
                if (status.getPathSuffix().equals(fileName)) {
                    boolean isDir = FILE_TYPE_DIRECTORY.equals(status.getType());
                    return new org.apache.hadoop.fs.FileStatus(
                            status.getLength(),
                            isDir,
                            status.getReplication(),
                            status.getBlockSize(),
                            status.getModificationTime(),
                            status.getAccessTime(),
                            null,
                            status.getOwner(),
                            status.getGroup(),
                            path);
                }
            }
            throw new FileNotFoundException("File not found in parent directory listing: " + pathStr);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("failed to get file status for '" + pathStr + "'", e);
        }
    }

}
