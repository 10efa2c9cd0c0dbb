/*
 * Base class for jobs launched on Google Dataproc: it uploads jars to Google Storage, lets a
 * subclass submit the job, polls until the job is done, then records the outcome. executeJob sets
 * the order: uploadJars, execute, wait, and then returnCode, jobLogUrl and jobDone. getJobLog
 * needs jobLogUrl, so it only works after executeJob. cancelJob reads jobDone to skip a finished
 * job. Like wait, it builds a new Dataproc client from the auth fields and finds the job by
 * talendJobName. The Storage client is created lazily and cached, and subclasses may override
 * getStorage.
 */
package org.talend.bigdata.launcher.google.dataproc;

import com.google.api.gax.paging.Page;
import com.google.api.services.dataproc.Dataproc;
import com.google.api.services.dataproc.model.CancelJobRequest;
import com.google.cloud.storage.Blob;
import com.google.cloud.storage.Bucket;
import com.google.cloud.storage.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.launcher.Job;

public abstract class GoogleDataprocJob extends Job {

    /**
     * SERVICE_ACCOUNT authenticates with the credentials file and an optional account id;
     * OAUTH_API uses accessToken.
     */
    public enum AuthType {
        OAUTH_API,
        SERVICE_ACCOUNT;
    }

    private static org.slf4j.Logger DATAPROC_LOG = LoggerFactory.getLogger(GoogleDataprocJob.class);

    protected String talendJobName;

    protected String clusterName;

    protected String projectId;

    protected String region;

    protected String jarsBucket;

    /**
     * Default used when a subclass never sets a type.
     */
    protected AuthType oauthType = AuthType.OAUTH_API;

    protected String serviceAccountCredentialsPath;

    protected String serviceAccountId;

    protected String accessToken;

    protected String libJars;

    protected Map<String, String> conf;

    protected String jarToExecute;

    protected String mainClass;

    protected List<String> args;

    /**
     * Set by executeJob from the final job status through DataprocJobUtil.
     */
    protected int returnCode;

    protected String jobLogUrl; // Google Dataproc driver output resource uri.

    private Storage storage;

    private Dataproc dataproc;

    /**
     * Cleared at the start of executeJob and set only after the final status is read, so cancelJob
     * sends a request while a run is in progress.
     */
    protected boolean jobDone = false;

    public StringBuilder getJobLog() {

        StringBuilder sb = new StringBuilder();
        // jobLogUrl must already be set, which executeJob does; group 1 is used as the bucket and
        // group 2 as the blob-name prefix, and a URI that does not match yields an empty builder.
        Matcher m = DataprocJobUtil.GS_URI_PATTERN.matcher(jobLogUrl);
        if (m.find()) {

            Bucket bucket = getStorage().get(m.group(1));
            // Every blob whose name starts with the prefix is read in full and appended in turn,
            // each one preceded by a "Scanning file:" line.
            Page<Blob> bList = bucket.list(Storage.BlobListOption.prefix(m.group(2)));

            Iterator<Blob> it = bList.iterateAll().iterator();
            while (it.hasNext()) {
                Blob blob = it.next();
                sb.append("Scanning file: " + blob.getName() + System.getProperty("line.separator"));
                // Decodes the bytes with the platform default charset.
                sb.append(new String(blob.getContent()));
            }
        }
        return sb;
    }

    /**
     * Implement the job execution based on the Google Dataproc API. Google Storage client & DataProc client can be used
     * directly.
     * 
     * @param jarFileUris jar list uri on GS (if dependencies have been uploaded by framework).
     * @return a handle on submitted job. The handle can be used to investigate on job progress but applicable methods
     * have to apply specific job types (mapreduce, spark, pig...etc).
     */
    protected abstract com.google.api.services.dataproc.model.Job execute(List<String> jarFileUris)
            throws IOException, GeneralSecurityException;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setJobLogUrl(String jobLogUrl) {
        this.jobLogUrl = jobLogUrl;
    }

    public Storage getStorage() {
        if (storage == null) {
            try {
                // The base version always uses the credentials path; DataprocSparkJob overrides
                // this to honour token auth and account ids.
                storage = DataprocDriver.createStorageService(serviceAccountCredentialsPath, projectId);
            } catch (Exception e) {
                throw new RuntimeException("Failed to create Google Storage client.", e);
            }
        }
        return storage;
    }

    public void cancelJob() throws Exception {
        // jobDone is true only after a completed executeJob, so a call before or during a run
        // sends a cancel request.
        if (jobDone) { // Job is done.No need to ask to cancel.
            DATAPROC_LOG.info("No need to send a job cancel request for " + getTalendJobName());
        } else { // Job is still running...Ask to cancel...
            DATAPROC_LOG.info("Sending cancel request for job " + getTalendJobName());
            if (AuthType.SERVICE_ACCOUNT.equals(oauthType)) {
                dataproc = serviceAccountId == null ? DataprocDriver.createDataprocClient(talendJobName,
                        serviceAccountCredentialsPath) : DataprocDriver.createDataprocClient(talendJobName,
                                serviceAccountCredentialsPath, serviceAccountId);
            } else {
                dataproc = DataprocDriver.createDataprocClientWithToken(talendJobName, accessToken);
            }

            // The job is addressed by the Talend job name because that is the id the subclass
            // submits with.
            Dataproc.Projects.Regions.Jobs.Cancel request = dataproc.projects().regions().jobs().cancel(projectId,
                    region, getTalendJobName(), new CancelJobRequest());
            request.execute();
        }

    }

    public int executeJob() throws Exception {

        // Reset so that a cancel during a second run on the same instance still sends a request.
        jobDone = false;

        // Uploads happen first so the subclass receives the jar URIs, with the job jar first and
        // then the external jars.
        com.google.api.services.dataproc.model.Job job = execute(uploadJars());

        // now wait
        com.google.api.services.dataproc.model.Job finalJob = wait(job);
        setReturnCode(DataprocJobUtil.convertToReturnCode(finalJob.getStatus()));
        setJobLogUrl(retrieveLogUri(finalJob));
        jobDone = true;
        return getReturnCode();
    }

    private com.google.api.services.dataproc.model.Job wait(com.google.api.services.dataproc.model.Job job)
            throws InterruptedException, IOException, GeneralSecurityException {
        com.google.api.services.dataproc.model.Job newestJob = job;

        if (AuthType.SERVICE_ACCOUNT.equals(oauthType)) {
            dataproc = serviceAccountId == null ? DataprocDriver.createDataprocClient(talendJobName,
                    serviceAccountCredentialsPath) : DataprocDriver.createDataprocClient(talendJobName,
                            serviceAccountCredentialsPath, serviceAccountId);
        } else {
            dataproc = DataprocDriver.createDataprocClientWithToken(talendJobName, accessToken);
        }
        // The status returned by submit is checked before any sleep, so a job that is already done
        // returns at once; after that, polling runs every 2 seconds with no timeout, and an
        // interrupt ends it with InterruptedException.
        while (!DataprocJobUtil.isJobDone(newestJob.getStatus())) {
            Thread.sleep(2000);
            newestJob = dataproc.projects().regions().jobs().get(projectId, region, getTalendJobName()).execute();
        }
        return newestJob;
    }

    private String retrieveLogUri(com.google.api.services.dataproc.model.Job finalJob) {
        return finalJob.getDriverOutputResourceUri();
    }

    public List<String> uploadJars() {

        DATAPROC_LOG.info("Starting to upload dependencies into " + jarsBucket);

        // jarsBucket must match the Google Storage URI pattern; group 1 is taken as the bucket
        // name and group 2 as the folder the jars go into.
        Matcher matcher = DataprocJobUtil.GS_URI_PATTERN.matcher(jarsBucket);

        if (matcher.find()) {

            List<String> jarFileUris = new ArrayList<>();

            String bucketName = matcher.group(1);
            String gsJarFolderPath = matcher.group(2);
            Bucket bucket = getStorage().get(bucketName);
            // Storage.get returns null for a bucket that is missing or cannot be read, which is
            // turned into a descriptive error before any upload.
            if (bucket == null) { // cannot find google storage bucket or bucket cannot be read.
                throw new RuntimeException("Bucket " + bucketName + " cannot be found or cannot be read. "
                        + "Please check the Google Storage URI you provided : " + jarsBucket);
            }

            jarFileUris.add(uploadJobJar(bucket, gsJarFolderPath));
            jarFileUris.addAll(uploadExternalJars(bucket, gsJarFolderPath));

            DATAPROC_LOG.info("Finish uploading dependencies into " + jarsBucket);

            return jarFileUris;

        } else {
            throw new RuntimeException(jarsBucket + " is not a valid Google Storage URI (gs://bucket/folder)");
        }

    }

    /**
     * Upload the jar file when it does not exist on Google Storage yet, or when override is set.
     * 
     * @param override In some time, we still want to upload to replace existing jars. (Eg. routines.jar)
     * @return uploaded jar file uri
     */
    protected String uploadJar(Bucket bucket, String gsJarFolderPath, File localLibJarFile, boolean override) {
        // A slash is added only when the folder lacks one, so "libs" and "libs/" with "a.jar" both
        // give "libs/a.jar".
        String jarFileBlobId = gsJarFolderPath + (gsJarFolderPath.endsWith("/") ? "" : "/") + localLibJarFile.getName();
        Blob jarFileBlob = bucket.get(jarFileBlobId);
        String gsJarUri;
        // Existence is checked by blob name only, so a changed local jar with the same name is not
        // re-uploaded unless override is set.
        if (jarFileBlob == null || override) { // the jar file does not exist on Google Storage.
            try (FileInputStream jarInputStream = new FileInputStream(localLibJarFile)) {
                jarFileBlob = bucket.create(jarFileBlobId, jarInputStream);
                gsJarUri = DataprocJobUtil.getGoogleStorageUri(jarFileBlob);
                DATAPROC_LOG.debug(localLibJarFile.getName() + " has been uploaded to " + gsJarUri);
            } catch (Exception e) {
                throw new RuntimeException("Failed to upload " + localLibJarFile.getAbsolutePath() + " to Google Storage.",
                        e);
            }
        } else {
            gsJarUri = DataprocJobUtil.getGoogleStorageUri(jarFileBlob);
            DATAPROC_LOG.debug(localLibJarFile.getName() + " already exists on " + gsJarUri
                    + ". No need to upload it again.");
        }
        return gsJarUri;
    }

    /**
     * Upload external jar libraries which are defined in LIBJARS separated by comma.
     */
    protected List<String> uploadExternalJars(Bucket bucket, String gsJarFolderPath) {

        List<String> jarFileUris = new ArrayList<>();
        if (StringUtils.isNotEmpty(libJars)) {
            // The limit of -1 keeps empty entries and nothing is trimmed, so "a.jar,,b.jar" gives
            // three paths, each passed to uploadJar.
            String[] libJarPaths = libJars.split(",", -1);
            for (String libJarPath : libJarPaths) {
                // Any path containing "routines" anywhere is re-uploaded on every run, even if it
                // already exists.
                jarFileUris.add(uploadJar(bucket, gsJarFolderPath, new File(libJarPath), libJarPath.contains("routines")));
            }
        } else {
            DATAPROC_LOG.info("No jars or external dependencies need to be uploaded on Google Storage.");
        }
        return jarFileUris;
    }

    protected String uploadJobJar(Bucket bucket, String gsJarFolderPath) {
        // A null or empty job jar is rejected before anything is uploaded.
        if (StringUtils.isEmpty(jarToExecute)) {
            throw new RuntimeException("Job jar has not been provided.");
        }

        // The job jar is always uploaded with override on, replacing any earlier copy with the
        // same name.
        return uploadJar(bucket, gsJarFolderPath, new File(jarToExecute), true);
    }

    public String getTalendJobName() {
        return talendJobName;
    }

}
