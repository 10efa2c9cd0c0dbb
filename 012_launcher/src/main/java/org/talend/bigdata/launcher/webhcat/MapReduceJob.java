/*
 * Submits a jar to WebHCat and can cancel it. executeJob creates the HTTP client, copies the jar
 * and lib jars to the remote folder, posts the form to templeton/v1/mapreduce/jar with user.name,
 * and hands off to the inherited execute() only when the status is 200. callWS keeps the job id
 * from the answer's "id" field, which cancelJob needs. The order matters: sendFiles must set
 * mRemoteLibJars before callWS builds the form, and httpClient must exist before any HTTP call.
 */
package org.talend.bigdata.launcher.webhcat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.fluent.Executor;
import org.apache.http.client.fluent.Form;
import org.apache.http.client.fluent.Request;
import org.apache.http.util.EntityUtils;
import org.talend.bigdata.launcher.fs.FileSystem;
import org.talend.bigdata.launcher.security.Credentials;
import org.talend.bigdata.launcher.utils.BigDataLauncherException;

/** A jar run by WebHCat (templeton v1 mapreduce/jar); WebHCat writes its exit code, stdout and stderr in the status folder. */
public class MapReduceJob extends WebHCatJob {

    private final String mJarToExecute;

    private final String mClassToExecute;

    /**
     * Set by executeJob from sendFiles; null leaves the libjars field out of the form.
     */
    private String mRemoteLibJars;

    /**
     * Null until a 200 answer is parsed; stays null if the answer has no id, since asText(null)
     * gives null for a missing node.
     */
    private String mJobId;

    public MapReduceJob(FileSystem fs, Credentials credentials, String userAgent, String jarToExecute, String classToExecute) {
        mFileSystem = fs;
        mCredentials = credentials;
        mUserAgent = userAgent;
        mJarToExecute = jarToExecute;
        mClassToExecute = classToExecute;
    }

    @Override
    public int executeJob() throws Exception {
        httpClient = createHttpClient();
        mRemoteLibJars = sendFiles();
        String url = createURIBuilder(mWebhcatEndpoint, "templeton/v1/mapreduce/jar").setParameter("user.name", mUsername).toString();
        int status = callWS(url);
        // Any non-200 status, such as a 4xx with an error body, stops here before execute() runs.
        if (status != HttpStatus.SC_OK) {
            throw new BigDataLauncherException("job submission to " + url + " failed with status " + status);
        }
        return execute();
    }

    /** Copies the jar and the lib jars into the remote folder; returns the remote lib jars, comma-separated. */
    @Override
    public String sendFiles() {
        return mFileSystem.copyJobJars(mJarToExecute, mLibjars, mRemoteFolder);
    }

    /** Submits the job to url; returns the HTTP status. */
    @Override
    public int callWS(String url) throws IOException {
        // The jar field points at the copy in the remote folder, not the local path.
        Form form = Form.form().add("jar", mFileSystem.remotePath(mJarToExecute, mRemoteFolder)).add("class", mClassToExecute).add("statusdir", mStatusFolder);
        if (mRemoteLibJars != null) {
            form.add("libjars", mRemoteLibJars);
        }
        if (mArgs != null) {
            // Each argument becomes a separate repeated arg field, in list order.
            mArgs.forEach(arg -> form.add("arg", arg));
        }
        HttpResponse response = Executor.newInstance(httpClient)
                .execute(Request.Post(url).bodyForm(form.build(), StandardCharsets.UTF_8)).returnResponse();
        // The body is read once as a string, then both logged and parsed for the job id.
        String answer = EntityUtils.toString(response.getEntity());
        LOGGER.info("job submission to {}: {} {}", url, response.getStatusLine(), answer);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            mJobId = new ObjectMapper().readTree(answer).path("id").asText(null);
        }
        return response.getStatusLine().getStatusCode();
    }

    @Override
    public void cancelJob() throws IOException, URISyntaxException {
        // Without a successful submission there is no job to delete.
        if (mJobId == null) {
            return;
        }
        String url = createURIBuilder(mWebhcatEndpoint, "templeton/v1/jobs/" + mJobId).setParameter("user.name", mUsername).toString();
        // The DELETE status is only logged; a failed cancel raises no error.
        HttpResponse response = Executor.newInstance(httpClient).execute(Request.Delete(url)).returnResponse();
        LOGGER.info("cancel of job {} at {}: {}", mJobId, url, response.getStatusLine());
    }
}
