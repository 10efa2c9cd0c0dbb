/*
 * Submits a Spark job to Qubole as a shell spark-submit command. executeAsync records the job,
 * uploads its local jars to S3, builds a spark-submit line that points at those S3 copies, and
 * sends it through the Qubole SDK; execute then blocks until the command's results are ready. The
 * client keeps only the most recently submitted job, and close uses it to delete that job's
 * uploaded jars before closing the parent client.
 */
package org.talend.bigdata.launcher.qubole;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.DeleteObjectRequest;
import com.qubole.qds.sdk.java.api.SparkCommandBuilder;
import com.qubole.qds.sdk.java.client.ResultLatch;
import com.qubole.qds.sdk.java.entities.CommandResponse;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuboleSparkClient extends QuboleClient {

    /**
     * Replaced on each executeAsync call, so close cleans up only the latest job's jars.
     */
    private Job job;

    public QuboleSparkClient(String apiKey) {
        this(apiKey, "https://api.qubole.com/api");
    }

    public QuboleSparkClient(String apiKey, String apiEndpoint) {
        super(apiKey, apiEndpoint);
    }

    public CommandResponse executeAsync(Job job) throws Exception {
        setJob(job);
        job.uploadJarsToS3();
        SparkCommandBuilder builder = getSparkBuilder();
        builder.language(Job.LANGUAGE);
        // The no-argument form leaves credentials out of the jar URLs and drops any config whose
        // key contains awsSecretAccessKey.
        builder.cmdLine(job.submitCommand());
        job.clusterLabel.ifPresent(label -> builder.clusterLabel(label));
        job.jobName.ifPresent(name -> builder.name(name));
        job.userAgent.ifPresent(useragent -> builder.tags(new String[] { useragent }));
        logger.info("spark-submit command: " + job.submitCommand());
        // invoke returns a future; get waits only for Qubole's response to the submission, not for
        // the Spark job to finish.
        return builder.invoke().get();
    }

    public String execute(Job job) throws Exception {
        // Waits on the command by the id from the submission response, then returns the text of
        // its results.
        ResultLatch latch = new ResultLatch(client, executeAsync(job).getId());
        return latch.awaitResult().getResults();
    }

    private void setJob(Job job) {
        this.job = job;
    }

    /**
     * Throws NoSuchElementException when no job has been submitted; close checks hasJob first to
     * avoid this.
     */
    private Job getJob() {
        if (!hasJob()) {
            throw new NoSuchElementException("Qubole spark client doesn't contain any job.");
        }

        return this.job;
    }

    private boolean hasJob() {
        return this.job != null;
    }

    @Override
    public void close() throws Exception {
        // Deletion runs before super.close, so if it throws the parent close is not reached.
        if (hasJob()) {
            getJob().cleanJarsOnS3();
        }

        super.close();
    }

    public static class S3Account {

        private String accessKey;

        private String secretKey;

        private String bucketName;

        private String bucketKey;

        private String region;

        public S3Account(String accessKey, String secretKey, String bucketName, String bucketKey, String region) {
            this.accessKey = accessKey;
            this.secretKey = secretKey;
            this.bucketName = bucketName;
            // Strips leading and trailing slashes, so "/libs/" becomes "libs" and keys can be
            // joined with a single "/"; a null bucketKey throws NullPointerException.
            this.bucketKey = bucketKey.replaceAll("^/+|/+$", "");
            this.region = region;
        }
    }

    public static class Job extends QuboleJob {

        private static final Logger logger = LoggerFactory.getLogger(Job.class);

        private static final String LANGUAGE = "command_line";

        private static final String SPARK_SUBMIT_BIN = "/usr/lib/spark/bin/spark-submit";

        /**
         * Added after the application jar, so spark-submit passes it to the main class as a
         * program argument.
         */
        private static final String SPARK_SUBMIT_QUBOLE_FLAG = "-calledByQubole";

        private String talendJobName;

        private String talendJobVersion;

        private List<String> jars;

        private String master;

        private String mainClass;

        private Optional<String> deployMode = Optional.empty();

        private Optional<Map<String, String>> configs = Optional.empty();

        private S3Account s3Account;

        private AmazonS3 s3Client;

        private Function<Boolean, Function<String, String>> jarProcessFuncGenerator = withCredentials -> jar -> {
            String jarName = jar.split("/")[jar.split("/").length - 1];
            String fullBucketKey = s3Account.bucketKey + "/" + jarName;
            return ("s3://" + ((!withCredentials) ? "" : (s3Account.accessKey + ":" + s3Account.secretKey + "@"))
                    + s3Account.bucketName + "/" + fullBucketKey);
        };

        public Job(String talendJobName, String talendJobVersion, List<String> jars, String master, String mainClass,
                S3Account s3Account) {
            this.talendJobName = talendJobName;
            this.talendJobVersion = talendJobVersion;
            this.jars = jars;
            this.master = master;
            this.mainClass = mainClass;
            this.s3Account = s3Account;
        }

        private void uploadJarsToS3() {
            logger.info("preparing resource jars on s3.");
            BasicAWSCredentials awsCredentials = new BasicAWSCredentials(s3Account.accessKey, s3Account.secretKey);
            // When the system property qubole.s3.endpoint is set, that endpoint is used with
            // path-style access; otherwise the default endpoint for the region is used.
            String endpoint = System.getProperty("qubole.s3.endpoint");
            AmazonS3ClientBuilder s3Builder = endpoint == null ? AmazonS3ClientBuilder.standard().withRegion(s3Account.region)
                    : AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(true)
                            .withEndpointConfiguration(new EndpointConfiguration(endpoint, s3Account.region));
            s3Client = s3Builder.withCredentials(new AWSStaticCredentialsProvider(awsCredentials)).build();
            // Each jar goes to bucketKey/fileName, so two jars with the same file name in
            // different directories land on the same key and the later one overwrites the earlier.
            for (String jar : jars) {
                String jarBucketKey = s3Account.bucketKey.replaceAll("^/+|/+$", "") + "/"
                        + jar.split("/")[jar.split("/").length - 1];
                logger.info("uploading jar: s3://" + s3Account.bucketName + "/" + jarBucketKey);
                s3Client.putObject(s3Account.bucketName, jarBucketKey, new File(jar));
            }
        }

        private void cleanJarsOnS3() {
            // A null client means uploadJarsToS3 never got as far as building it, so there is
            // nothing to delete; keys are derived the same way as on upload.
            if (s3Client != null) {
                for (String jar : jars) {
                    String jarBucketKey = s3Account.bucketKey.replaceAll("^/+|/+$", "") + "/"
                            + jar.split("/")[jar.split("/").length - 1];
                    logger.info("deleting jar: s3://" + s3Account.bucketName + "/" + jarBucketKey);
                    s3Client.deleteObject(new DeleteObjectRequest(s3Account.bucketName, jarBucketKey));
                }
            }
        }

        String submitCommand() {
            return submitCommand(false);
        }

        String submitCommand(boolean explicitCredentials) {
            // Parts are joined with spaces in this order: binary, --class, --master, optional
            // --deploy-mode, --conf entries, optional --jars, application jar, Qubole flag.
            StringJoiner stringJoiner = new StringJoiner(" ");
            stringJoiner.add(SPARK_SUBMIT_BIN);
            stringJoiner.add("--class " + mainClass);
            stringJoiner.add("--master " + master);
            deployMode.ifPresent(deployMode -> stringJoiner.add("--deploy-mode " + deployMode));
            configs.ifPresent(configs -> configs.forEach((k, v) -> {
                if (explicitCredentials || (!explicitCredentials && !k.contains("awsSecretAccessKey"))) {
                    stringJoiner.add("--conf \"" + k + "=" + v + "\"");
                }
            }));
            List<String> processedJars = jars.stream().map(jarProcessFuncGenerator.apply(explicitCredentials))
                    .collect(Collectors.toList());

            // The application jar is found by the substring of the lowercased job name, "_" and
            // the version with dots as underscores, so "MyJob" with "0.1" looks for "myjob_0_1".
            // Throws IllegalArgumentException if no jar matches; if several match, findAny picks
            // one.
            String appJar = processedJars.stream()
                    .filter(jar -> jar.contains(
                            talendJobName.toLowerCase() + "_" + talendJobVersion.replace(".", "_")))
                    .findAny().orElseThrow(() -> new IllegalArgumentException(
                            "application jar [" + talendJobName.toLowerCase() + "_" + talendJobVersion.replace(".", "_")
                                    + ".jar] not found in " + jars.toString()));

            List<String> additionalJars = processedJars.stream()
                    .filter(jar -> !jar.contains(
                            talendJobName.toLowerCase() + "_" + talendJobVersion.replace(".", "_")))
                    .collect(Collectors.toList());
            StringJoiner jarsJoiner = new StringJoiner(",");
            for (String jar : additionalJars) {
                jarsJoiner.add(jar);
            }

            // --jars is written only when there are other jars besides the application jar.
            if (!additionalJars.isEmpty()) {
                stringJoiner.add("--jars " + jarsJoiner.toString());
            }
            stringJoiner.add(appJar);

            stringJoiner.add(SPARK_SUBMIT_QUBOLE_FLAG);

            return stringJoiner.toString();
        }

        public void setDeployMode(String deployMode) {
            // Passing null clears a previously set value.
            this.deployMode = Optional.ofNullable(deployMode);
        }

        public void setConfigs(Map<String, String> configs) {
            this.configs = Optional.ofNullable(configs);
        }
    }
}
