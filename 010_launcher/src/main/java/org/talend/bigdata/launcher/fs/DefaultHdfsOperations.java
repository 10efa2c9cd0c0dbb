/*
 * Performs HDFS file operations through a Knox gateway session, each method building one Knox
 * shell Hdfs request and returning its BasicResponse. Most calls run synchronously with now(),
 * while put and get transfer file contents asynchronously and wait a bounded number of seconds for
 * the result.
 */
package org.talend.bigdata.launcher.fs;

import java.nio.file.Path;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.knox.gateway.shell.BasicResponse;
import org.apache.knox.gateway.shell.KnoxSession;
import org.apache.knox.gateway.shell.hdfs.Hdfs;
import org.talend.bigdata.launcher.utils.Utils;

public class DefaultHdfsOperations implements HdfsOperations {

    @Override
    public BasicResponse status(KnoxSession session, String file) {
        // Only status, mkdir and open pass the path through Utils.appendFirstSlash; the other
        // methods send the caller's path unchanged.
        return Hdfs.status(session).file(Utils.appendFirstSlash(file)).now();
    }

    @Override
    public BasicResponse put(KnoxSession session, Path localFile, String remotePath, int timeout)
            throws ExecutionException, InterruptedException, TimeoutException {
        // Overwrite is on, so an existing remote file is replaced. later() submits the upload and
        // get blocks at most timeout seconds, so 30 waits half a minute. Expiry raises
        // TimeoutException, and a failed upload surfaces as ExecutionException.
        return Hdfs.put(session)
                .overwrite(true)
                .file(localFile.toString())
                .to(remotePath)
                .later()
                .get(timeout, TimeUnit.SECONDS);
    }

    @Override
    public BasicResponse remove(KnoxSession session, String folder) {
        // recursive() lets a non-empty folder be deleted together with all its contents.
        return Hdfs.rm(session).file(folder).recursive().now();
    }

    @Override
    public BasicResponse mkdir(KnoxSession session, String folder) {
        return Hdfs.mkdir(session)
                .dir(Utils.appendFirstSlash(folder))
                .now();
    }

    @Override
    public BasicResponse ls(KnoxSession session, String folder) {
        return Hdfs.ls(session).dir(folder).now();
    }

    @Override
    public BasicResponse get(KnoxSession session, String remotePath, Path localFile, int timeout)
            throws ExecutionException, InterruptedException, TimeoutException {
        // Writes the remote content into localFile with the same bounded wait as put. open, by
        // contrast, keeps the content in its synchronous response.
        return Hdfs.get(session)
                .from(remotePath)
                .file(localFile.toString())
                .later()
                .get(timeout, TimeUnit.SECONDS);
    }

    @Override
    public BasicResponse rename(KnoxSession session, String source, String destination) {
        return Hdfs.rename(session)
                .file(source)
                .to(destination)
                .now();
    }

    @Override
    public BasicResponse open(KnoxSession session, String file) {
        return Hdfs.get(session).from(Utils.appendFirstSlash(file)).now();
    }
}
