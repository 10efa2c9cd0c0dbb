/*
 * Runs a job through a WebHCat HTTP endpoint and waits for it by watching a status folder on a
 * file system. Subclasses supply sendFiles and callWS, building requests with the client from
 * createHttpClient and URLs from createURIBuilder. execute then polls the status folder for an
 * exit file while a daemon thread echoes the job's stderr file. The endpoint must be set before
 * createHttpClient, and the status folder and mFileSystem must be set before execute or getStdOut.
 */
package org.talend.bigdata.launcher.webhcat;

import com.microsoft.azure.storage.StorageException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicHeader;
import org.talend.bigdata.launcher.Job;
import org.talend.bigdata.launcher.fs.FileSystem;

public abstract class WebHCatJob extends Job {

    protected FileSystem mFileSystem;
    protected String mStatusFolder;
    protected String mRemoteFolder;
    protected String mUserAgent;
    protected String mWebhcatEndpoint;
    protected CloseableHttpClient httpClient;
    protected String mLibjars;
    protected String mUsername;
    protected List<String> mArgs;

    protected static final Logger LOGGER = LoggerFactory.getLogger(WebHCatJob.class);


    protected CloseableHttpClient createHttpClient() throws URISyntaxException {
        // Logs each outgoing request line at info level and its headers at debug level, framed by
        // "###" markers.
        HttpRequestInterceptor logInterceptor = (request, context) -> {
            LOGGER.info("###");
            LOGGER.info(request.getRequestLine().toString());
            LOGGER.debug("");
            Arrays.stream(request.getAllHeaders()).map(Object::toString).forEach(LOGGER::debug);
            LOGGER.debug("");
            LOGGER.info("###");
        };

        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        credentialsProvider.setCredentials(new AuthScope(HttpHost.create(new URI(mWebhcatEndpoint).getAuthority())),
                mCredentials);

        // Content compression is disabled, and every request carries the Accept and no-cache
        // headers by default.
        return HttpClientBuilder.create()
                .addInterceptorLast(logInterceptor)
                .disableContentCompression()
                .setUserAgent(mUserAgent)
                .setDefaultHeaders(Arrays.asList(
                        new BasicHeader("Accept", "*/*"),
                        new BasicHeader("Cache-Control", "no-cache"),
                        new BasicHeader("Pragma", "no-cache"))
                )
                .setDefaultCredentialsProvider(credentialsProvider)
                .build();
    }

    protected static URIBuilder createURIBuilder(String endpoint, String apiPath) throws URISyntaxException {
        URI baseURI = new URI(endpoint);
        URIBuilder builder = new URIBuilder(endpoint);
        String path = baseURI.getPath();
        if (path.endsWith("/")){
            path = path.substring(0, path.length() -1);
        }
        if (apiPath.startsWith("/")){
            apiPath = apiPath.substring(1);
        }
        builder.setPath(path + "/" + apiPath);
        return builder;
    }

    public abstract String sendFiles() throws IOException, InvalidKeyException, URISyntaxException, StorageException;
    public abstract int callWS(String url) throws IOException, URISyntaxException;

    /**
     * Blocks with no timeout until the exit file appears, polling every two seconds, then parses
     * its first line. Meanwhile a daemon thread echoes stderr, so that thread cannot keep the JVM
     * alive after the job ends.
     */
    public Integer execute()
            throws IOException, InterruptedException, InvalidKeyException, URISyntaxException, StorageException {
        String status = mStatusFolder;
        String exitCode = status + "/exit";
        String stderr = status + "/stderr";
        // fs and stderr are effectively final locals, which lets the local class below capture
        // them.
        FileSystem fs = mFileSystem;
        // copy the job's stderr to System.err once it has content
        class StreamStdErr implements Runnable {
            @Override
            public void run() {
                InputStream input = null;
                BufferedReader reader = null;
                String line = null;
                try {
                    // Waits for the stderr file to exist, then reopens it until a first line can
                    // be read, because the file may exist before it has content.
                    while (!fs.exists(stderr)) {
                        Thread.sleep(2000);
                    }
                    input = fs.open(stderr);
                    reader = new BufferedReader(new InputStreamReader(input));
                    while ((line = reader.readLine()) == null) {
                        if (input != null) {
                            input.close();
                        }
                        if (reader != null) {
                            reader.close();
                        }
                        input = fs.open(stderr);
                        reader = new BufferedReader(new InputStreamReader(input));
                    }
                    // The do-while prints the line already read by the loop above before reading
                    // more. Output stops at the file's end at that moment, with no following of
                    // later writes.
                    do {
                        System.err.println(line);
                    } while ((line = reader.readLine()) != null);

                } catch (Exception e) {
                    // Failures only print a stack trace, and execute never sees them.
                    e.printStackTrace();
                    // this is not critical
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        StreamStdErr stream = new StreamStdErr();
        Thread streamThread = new Thread(stream);
        streamThread.setDaemon(true);
        streamThread.start();

        // The exit file is the completion signal. The stdout and stderr files sit beside it in the
        // same status folder.
        while (!fs.exists(exitCode)) {
            Thread.sleep(2000);
        }
        InputStream is = fs.open(exitCode);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String exitCodeLine = br.readLine();
        try {
            // A null line or non-numeric text makes parseInt throw, so either case returns 1.
            return Integer.parseInt(exitCodeLine);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Returns null instead of throwing when no stdout file exists. The caller owns the returned
     * stream and must close it.
     */
    public InputStream getStdOut() throws InvalidKeyException, URISyntaxException, StorageException {
        String stdout = mStatusFolder + "/stdout";
        if (!mFileSystem.exists(stdout)) {
            return null;
        }
        return mFileSystem.open(stdout);
    }

    /**
     * "/exit", "/stderr" and "/stdout" are appended to this folder, so a trailing slash would give
     * a double slash in those paths.
     */
    public void setStatusFolder(String folder) {
        mStatusFolder = folder;
    }

    public void setRemoteFolder(String folder) {
        this.mRemoteFolder = folder;
    }


    public void setLibJars(String libjars) {
        this.mLibjars = libjars;
    }

    public void setArgs(List<String> args) {
        this.mArgs = args;
    }

    public void setWebhcatEndpoint(String endpoint) {
        this.mWebhcatEndpoint = endpoint;
    }

    public String getStatusFolder() {
        return mStatusFolder;
    }

    public String getRemoteFolder() {
        return mRemoteFolder;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public String getUsername() {
        return mUsername;
    }

    public FileSystem getFileSystem() {
        return mFileSystem;
    }
}
