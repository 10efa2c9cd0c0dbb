/*
 * Declares the HDFS operations run through a Knox session, each returning the raw Knox
 * BasicResponse for the caller to inspect. Only put and get take a timeout, and they throw the
 * checked exceptions of a bounded asynchronous wait.
 */
package org.talend.bigdata.launcher.fs;

import java.nio.file.Path;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.knox.gateway.shell.BasicResponse;
import org.apache.knox.gateway.shell.KnoxSession;

public interface HdfsOperations {
    BasicResponse status(KnoxSession session, String file);

    /**
     * In DefaultHdfsOperations the timeout is counted in seconds.
     */
    BasicResponse put(KnoxSession session, Path localFile, String remotePath, int timeout)
            throws ExecutionException, InterruptedException, TimeoutException;

    BasicResponse remove(KnoxSession session, String folder);

    BasicResponse mkdir(KnoxSession session, String folder);

    BasicResponse ls(KnoxSession session, String folder);

    BasicResponse get(KnoxSession session, String remotePath, Path localFile, int timeout)
            throws ExecutionException, InterruptedException, TimeoutException;

    BasicResponse rename(KnoxSession session, String source, String destination);

    BasicResponse open(KnoxSession session, String file);
}
