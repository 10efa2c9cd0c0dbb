/*
 * Builds a Spark job description and submits it to Google Dataproc, with credentials chosen by the
 * auth type. The nested Builder picks one of two constructors: service-account path and optional
 * account id, or access token. Both delegate to a shared constructor that fills the inherited job
 * fields. getStorage lazily creates a Storage client that matches that auth type. execute is given
 * the URIs of the uploaded jars, builds a Dataproc client, wraps main class, jars, properties,
 * arguments and logging in a SparkJob whose id is the Talend job name, and submits it.
 */
package org.talend.bigdata.launcher.google.dataproc;

import com.google.api.services.dataproc.Dataproc;
import com.google.api.services.dataproc.model.Job;
import com.google.api.services.dataproc.model.JobPlacement;
import com.google.api.services.dataproc.model.JobReference;
import com.google.api.services.dataproc.model.LoggingConfig;
import com.google.api.services.dataproc.model.SparkJob;
import com.google.api.services.dataproc.model.SubmitJobRequest;
import com.google.cloud.storage.Storage;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.utils.DataprocBuilder;

public class DataprocSparkJob extends GoogleDataprocJob {

    private static final Logger SPARK_LOG = LoggerFactory.getLogger(DataprocSparkJob.class);

    /**
     * Stays null when no log level is given, so the submitted SparkJob then carries no logging
     * config.
     */
    private LoggingConfig loggingConfig;

    /**
     * Cached client built on the first getStorage call; it is separate from the base class's
     * private field of the same name.
     */
    private Storage storage;

    /**
     * Replaced with a freshly built client on every execute call.
     */
    private Dataproc dataproc;

    private DataprocSparkJob(String talendJobName, String clusterName, String region, String projectId, String jarsBucket,
            AuthType oauthType, Map<String, String> conf, String mainClass, String jarToExecute, String libJars,
            List<String> args, String logLevel) {
        this.talendJobName = talendJobName;
        this.clusterName = clusterName;
        this.projectId = projectId;
        this.region = region;
        this.jarsBucket = jarsBucket;
        this.oauthType = oauthType;
        this.conf = conf; // Spark conf
        this.mainClass = mainClass;
        this.jarToExecute = jarToExecute;
        this.libJars = libJars;
        this.args = args;
        // A non-empty level sets only the driver's root logger; for example "DEBUG" becomes the
        // map {"root": "DEBUG"}.
        if (StringUtils.isNotEmpty(logLevel)) {
            this.loggingConfig = new LoggingConfig();
            Map<String, String> driverLogLevels = new HashMap<>();
            driverLogLevels.put("root", logLevel);
            this.loggingConfig.setDriverLogLevels(driverLogLevels);
        }
    }

    /**
     * serviceAccountId may be null, in which case getStorage and execute fall back to the factory
     * methods that take the credentials path alone.
     */
    private DataprocSparkJob(String talendJobName, String clusterName, String region, String projectId, String jarsBucket,
            AuthType oauthType, String serviceAccountCredentialsPath, String serviceAccountId, Map<String, String> conf,
            String mainClass, String jarToExecute, String libJars, List<String> args, String logLevel) {
        this(talendJobName, clusterName, region, projectId, jarsBucket, oauthType, conf, mainClass, jarToExecute, libJars,
                args, logLevel);
        this.serviceAccountCredentialsPath = serviceAccountCredentialsPath;
        this.serviceAccountId = serviceAccountId;
    }

    /**
     * Used for every auth type other than SERVICE_ACCOUNT, including the OAUTH_API default.
     */
    private DataprocSparkJob(String talendJobName, String clusterName, String region, String projectId, String jarsBucket,
            AuthType oauthType, String accessToken, Map<String, String> conf, String mainClass, String jarToExecute,
            String libJars, List<String> args, String logLevel) {
        this(talendJobName, clusterName, region, projectId, jarsBucket, oauthType, conf, mainClass, jarToExecute, libJars,
                args, logLevel);
        this.accessToken = accessToken;
    }

    @Override
    public Storage getStorage() {
        // A client is built once and then reused; if creation throws, storage stays null and the
        // next call tries again.
        if (storage == null) {
            try {
                if (AuthType.SERVICE_ACCOUNT.equals(oauthType)) {
                    storage = serviceAccountId == null ? DataprocDriver.createStorageService(serviceAccountCredentialsPath,
                            projectId) : DataprocDriver.createStorageService(serviceAccountCredentialsPath, serviceAccountId,
                                    projectId);
                } else {
                    // Every non-service-account type authenticates with the access token.
                    storage = DataprocDriver.createStorageToken(accessToken, projectId);
                }
            } catch (Exception e) {
                // Any failure, checked or not, reaches callers only as a RuntimeException.
                throw new RuntimeException("Failed to create Google Storage client.", e);
            }
        }
        return storage;
    }

    /**
     * @see com.google.api.services.dataproc.model.SparkJob
     */
    @Override
    protected Job execute(List<String> jarsFileUris) throws IOException, GeneralSecurityException {
        // Makes the same credential choice as getStorage, but builds a new Dataproc client on each
        // submission.
        if (AuthType.SERVICE_ACCOUNT.equals(oauthType)) {
            dataproc = serviceAccountId == null ? DataprocDriver.createDataprocClient(talendJobName,
                    serviceAccountCredentialsPath) : DataprocDriver.createDataprocClient(talendJobName,
                            serviceAccountCredentialsPath, serviceAccountId);
        } else {
            dataproc = DataprocDriver.createDataprocClientWithToken(talendJobName, accessToken);
        }
        List<String> remoteArgs = DataprocJobUtil.prepareArgs(args);
        Map<String, String> properties = DataprocJobUtil.prepareProperties(conf);
        SparkJob sparkJob = new SparkJob().setMainClass(mainClass).setJarFileUris(jarsFileUris).setProperties(properties)
                .setArgs(remoteArgs).setLoggingConfig(loggingConfig);

        // The job id is the Talend job name, and the base class uses that same id in its later get
        // and cancel calls.
        Job job = new Job().setReference(new JobReference().setJobId(talendJobName))
                .setPlacement(new JobPlacement().setClusterName(clusterName)).setSparkJob(sparkJob);
        try {
            SPARK_LOG.info("Submitting job " + talendJobName + "to Google Dataproc...");
            return dataproc.projects().regions().jobs()
                    .submit(projectId, region, new SubmitJobRequest().setJob(job)).execute();
        } catch (IOException e) {
            SPARK_LOG.error(e.getMessage());
            SPARK_LOG.info("Trying to use job.");
            Job retrievedJob = dataproc.projects().regions().jobs().get(projectId, region, talendJobName).execute();
            SPARK_LOG.info("Despite exception, job was verified submitted.");
            return retrievedJob;
        }
    }

    public static class Builder extends DataprocBuilder<DataprocSparkJob> {

        @Override
        public DataprocSparkJob build() {
            DataprocSparkJob dataprocSparkJob = null;
            // oauthType is a String here and must equal the enum name "SERVICE_ACCOUNT" exactly to
            // select service-account credentials.
            if (AuthType.SERVICE_ACCOUNT.name().equals(oauthType)) {
                dataprocSparkJob = new DataprocSparkJob(talendJobName, clusterName, region, projectId, jarsBucket,
                        AuthType.valueOf(oauthType), serviceAccountCredentialsPath, serviceAccountId, conf, mainClass,
                        jarToExecute, libjars, args, logLevel);
            } else {
                dataprocSparkJob = new DataprocSparkJob(talendJobName, clusterName, region, projectId, jarsBucket,
                        oauthType == null ? AuthType.OAUTH_API : AuthType.valueOf(oauthType), accessToken, conf, mainClass,
                        jarToExecute, libjars, args, logLevel);
            }
            return dataprocSparkJob;
        }

    }

}
