/*
 * Gives the launcher an HDFS file system reached through a Knox gateway's WebHDFS API. The
 * constructor normalizes the gateway endpoint and logs in once. Every later operation reuses that
 * single session to send a status, mkdir, recursive remove or put request. Failures are logged and
 * never thrown, so callers get no error signal except the false result of exists.
 */
package org.talend.bigdata.launcher.fs;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.knox.gateway.shell.BasicResponse;
import org.apache.knox.gateway.shell.KnoxSession;
import org.apache.knox.gateway.shell.hdfs.Hdfs;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.launcher.utils.Utils;

public class KnoxWebHDFS extends FileSystem {

    private static final Logger LOGGER = LoggerFactory.getLogger(KnoxWebHDFS.class);

    private KnoxSession session;

    private String user;

    private String password;

    private String endpoint;

    private String hdfsHost;

    private int port;

    public KnoxWebHDFS(String user, String password, String endpoint) throws URISyntaxException {
        // Uses port 8020 when the caller gives none.
        this(user, password, endpoint, 8020);
    }

    public KnoxWebHDFS(String user, String password, String endpoint, int port) throws URISyntaxException {

        this.user = user;
        this.password = password;
        endpoint = Utils.removeLastSlash(endpoint);
        if(endpoint.endsWith("/livy")) {
            endpoint = endpoint.substring(0, endpoint.length() - 5);
        }
        this.endpoint = Utils.removeLastSlash(endpoint);
        hdfsHost = endpoint.replace("https://", "").split("/")[0];

        this.port = port;
        // Logs in here, so each operation uses a session that already exists.
        this.session = getSession();
    }

    public KnoxSession getSession() throws URISyntaxException {
        return KnoxSession.login(endpoint, user, password);
    }

    /**
     * Returns true only when the status request answers 200. Any other code, or any exception,
     * gives false.
     */
    public boolean exists(String file) {
        boolean doesExist = false;
        try {
            BasicResponse response = Hdfs.status(session).file(Utils.appendFirstSlash(file)).now();
            LOGGER.debug("{} - status: {}", response.getString(), response.getStatusCode());

            if (200 == response.getStatusCode()) {
                doesExist = true;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
        return doesExist;
    }

    public InputStream open(String file) {
        return null;
    }

    public void delete(String folder) {
        try {
            // Removes recursively, so a directory goes with its contents.
            BasicResponse response = Hdfs.rm(session).file(Utils.appendFirstSlash(folder)).recursive().now();
            LOGGER.debug("{} - status: {}", response.getString(), response.getStatusCode());
        } catch (Exception e) {
            LOGGER.error("failed to delete directory '" + folder + "'", e);
        }
    }

    public void mkdir(String folder) {
        LOGGER.info("create directory '" + folder + "'");
        try {
            BasicResponse response = Hdfs.mkdir(session).dir(Utils.appendFirstSlash(folder)).now();
            LOGGER.debug("{} - status: {}", response.getString(), response.getStatusCode());
        } catch (Exception e) {
            LOGGER.error("failed to create directory '" + folder + "'", e);
        }
    }

    public void copyFromLocal(String localFile, String targetFolder) {
        // Null arguments are skipped with a warning rather than an exception.
        if (localFile == null) {
            LOGGER.warn("try to copy null. ignored");
            return;
        }
        if(targetFolder == null) {
            LOGGER.warn("try to copy to nowhere. ignored");
            return;
        }
        Path path = Paths.get(localFile);
        try {
            if (!Files.exists(path)) {
                // Thrown inside the try, so a missing local file is only logged, like a failed
                // upload.
                throw new FileNotFoundException("File not found: " + localFile);
            }
            LOGGER.info("copying local file " + localFile + " to WebHDFS path " + targetFolder);
            // Builds the target path from the folder and the local file's name. For example,
            // "/tmp/a.jar" into "libs" goes to "libs" with a leading slash from
            // Utils.appendFirstSlash, then "/a.jar".
            String to = Utils.appendFirstSlash(targetFolder) + "/" + path.getFileName();
            // Replaces any file already at the target path.
            BasicResponse response = Hdfs.put(session).overwrite(true).file(path.toString()).to(to).now();
            LOGGER.debug("{} - status: {}", response.getString(), response.getStatusCode());
        } catch (Exception e) {
            LOGGER.error("failed to copy file '" + localFile + "'", e);
        }
    }

    @Override
    public String getFileSystemPrefix() {
        return "hdfs://";
    }
}
