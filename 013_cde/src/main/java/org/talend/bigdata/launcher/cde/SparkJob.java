/*
 * Submits a Spark application to a remote job service through generated REST clients, waits for
 * the run to finish and turns its final status into an exit code. The Builder collects settings.
 * The constructor can first trade workload credentials for a bearer token through a Knox session,
 * then sets up one ApiClient that the resource, job and job-run APIs all share. executeJob uploads
 * jars into a resource named after the job, replaces any job of that name, starts a run and hands
 * over to awaitEnd, which polls the status and then prints the requested logs. awaitEnd and
 * cancelJob act on runId, which executeJob sets once a run has started.
 */
package org.talend.bigdata.launcher.cde;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.knox.gateway.shell.KnoxSession;
import org.apache.knox.gateway.shell.knox.token.Get;
import org.apache.knox.gateway.shell.knox.token.Token;
import org.apache.knox.gateway.util.JsonUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.launcher.Job;
import org.talend.cde.api.JobRunsApi;
import org.talend.cde.api.JobsApi;
import org.talend.cde.api.ResourcesApi;
import org.talend.cde.invoker.ApiClient;
import org.talend.cde.invoker.ApiException;
import org.talend.cde.model.CommonFileResource;
import org.talend.cde.model.CommonJobCreateRequest;
import org.talend.cde.model.CommonResource;
import org.talend.cde.model.CommonResourceMountSpec;
import org.talend.cde.model.CommonResourceRequest;
import org.talend.cde.model.CommonRunDescribeResponse;
import org.talend.cde.model.CommonRunJobResponse;
import org.talend.cde.model.CommonRunRequest;
import org.talend.cde.model.CommonSparkAppSpec;

public class SparkJob extends Job {

    /**
     * Run status strings from the service are compared against these constant names. Only starting
     * and running keep the polling loop going, so any other status string ends it.
     */
    public enum JobRunStatus {
        starting, running, succeeded, failed
    };

    private static Logger LOG = LoggerFactory.getLogger(SparkJob.class);

    private String className;

    private ApiClient client;

    private Map<String, String> conf;

    private Properties context;

    private Integer driverCores;

    private String driverMemory;

    private Integer executorCores;

    private String executorMemory;

    private List<String> jars;

    private String jobName;

    private String jarToExecute;

    private String logLevel;

    private Integer numExecutors;

    private boolean overrideDependencies;

    /**
     * Milliseconds, because it goes straight to Thread.sleep. The default of 10 * 1000 is 10
     * seconds, used between status polls and before each log fetch attempt.
     */
    private Integer pollingInterval = 10 * 1000;

    private JobRunsApi jobRunsApi;

    /**
     * Stays 0 until executeJob stores the id of the run it started.
     */
    private int runId;

    /**
     * A null or empty list means fetchAndDisplayLogs prints nothing.
     */
    private List<LogType> logsToFetch;

    private List<String> arguments;

    public SparkJob(Builder builder) throws IOException, URISyntaxException {
      // This runs before the client is configured, so a generated token replaces any key given
      // through withApiKey. It also writes that token back into the builder.
      if (builder.generateToken) {
        builder.apiKey = acquireKnoxToken(builder.tokenEndpoint, builder.workloadUser, builder.workloadPassword);
      }
      this.client = new ApiClient();
      this.client.setApiKeyPrefix("Bearer");
      this.client.setApiKey(builder.apiKey);
      this.client.setDebugging(builder.debugging);
      this.client.setBasePath(builder.basePath);

      this.arguments = builder.arguments;
      this.className = builder.className;
      this.context = builder.context;
      this.jobName = builder.jobName;
      this.jars = builder.jars;
      this.jarToExecute = builder.jarToExecute;
      this.numExecutors = builder.numExecutors;
      this.conf = builder.conf;
      this.driverCores = builder.driverCores;
      this.driverMemory = builder.driverMemory;
      this.executorCores = builder.executorCores;
      this.executorMemory = builder.executorMemory;
      this.logLevel = builder.logLevel;
      this.logsToFetch = builder.logsToFetch;
      this.overrideDependencies = builder.overrideDependencies;
      // A null interval keeps the 10 second default.
      if (builder.pollingInterval != null) {
        this.pollingInterval = builder.pollingInterval;
      }
      this.jobRunsApi = new JobRunsApi(client);
    }

    @Override
    public int executeJob() throws Exception {
      ResourcesApi resourcesApi = new ResourcesApi(client);
      JobsApi jobsApi = new JobsApi(client);

      // Starts true, and only a 404 sets it false. A 401 logs the message and returns exit code 1
      // before anything is created. Any other API error propagates.
      boolean resourceExists = true;
      CommonResource resource = null;
      try {
        resource = resourcesApi.getResource(jobName, true);
      } catch (ApiException ae) {
        if (404 == ae.getCode()) {
          resourceExists = false;
        } else if (401 == ae.getCode()) {
          LOG.error(ae.getMessage());
          return 1;
        } else {
          throw ae;
        }
      }

      if (!resourceExists) {
        CommonResourceRequest resourceRequest = new CommonResourceRequest();
        resourceRequest.setName(jobName);

        resourcesApi.createResource(resourceRequest);
      }

      // Holds names of files already in the resource, used to skip uploads. For a newly created
      // resource it stays empty, so every jar is uploaded.
      List<String> resourceFiles = new ArrayList<>();
      if (resourceExists) {
        if (resource.getFiles() != null) {
          resourceFiles = resource.getFiles().stream().map(CommonFileResource::getPath).collect(Collectors.toList());
        }
      }
      // jars must be set; a null list throws here.
      for (String jar : jars) {
        String jarName = Paths.get(jar).getFileName().toString();
        // Files are matched by file name only. Example: with override off, "/tmp/lib/a.jar" is
        // skipped if "a.jar" is already in the resource, even if the local file changed. The jar
        // to execute is always uploaded again, and override forces every jar to be uploaded.
        if (!overrideDependencies && !jar.equals(jarToExecute) && resourceFiles.contains(jarName)) {
          continue;
        }
        LOG.info("Deploying " + jar);
        resourcesApi.putResourceFile(jobName, jarName, new File(jar));
      }

      // Removes the old job definition so createJob below can reuse the same name. A 404 just
      // means there was none.
      try {
        jobsApi.deleteJob(jobName);
      } catch (ApiException ae) {
        if (404 == ae.getCode()) {
          // no previous job to delete
        } else {
          throw ae;
        }
      }
      // The main file and the jars are referenced by file name alone, matching the names used for
      // the upload into the mounted resource. "-calledByCDE" is always the first argument, ahead
      // of context and user arguments.
      CommonSparkAppSpec sparkAppSpec =
              new CommonSparkAppSpec()
                      .file(Paths.get(jarToExecute).getFileName().toString())
                      .className(className)
                      .addArgsItem("-calledByCDE")
                      .jars(jars.stream().map(j -> Paths.get(j).getFileName().toString()).collect(Collectors.toList()))
                      .numExecutors(numExecutors)
                      .conf(conf)
                      .driverCores(driverCores)
                      .driverMemory(driverMemory)
                      .executorCores(executorCores)
                      .executorMemory(executorMemory)
                      .logLevel(logLevel);
      // Each property becomes one argument string, including its inner space. Example: env=dev
      // gives "--context_param env=dev". The order follows the Properties key iteration.
      if (context != null && context.stringPropertyNames() != null) {
        for (String contextParam : context.stringPropertyNames()) {
          sparkAppSpec = sparkAppSpec.addArgsItem("--context_param " + contextParam + "=" + context.getProperty(contextParam));
        }
      }
      if(arguments != null) {
        for (String argsItem : arguments) {
          sparkAppSpec = sparkAppSpec.addArgsItem(argsItem);
        }
      }

      // Mounting the resource named jobName makes the uploaded jars visible to the run.
      CommonJobCreateRequest jobRequest =
              new CommonJobCreateRequest()
                      .name(jobName)
                      .type("spark")
                      .mounts(Arrays.asList(new CommonResourceMountSpec().resourceName(jobName)))
                      .spark(sparkAppSpec);
      jobsApi.createJob(jobRequest);

      CommonRunRequest runJobRequest = new CommonRunRequest();
      CommonRunJobResponse runJobResponse = jobsApi.runJob(jobName, runJobRequest);

      // Stored in the field so awaitEnd and cancelJob can address this run.
      runId = runJobResponse.getId();
      LOG.info("Starting job (Run ID : " + runId + ")");

      return awaitEnd();
    }

    /**
     * Queries the run status, then sleeps, so it returns at least one interval after the final
     * status is seen. Only "succeeded" gives 0. Any other final status, including one not in
     * JobRunStatus, returns 1 and fetches logs as for a failed run.
     */
    public int awaitEnd() throws ApiException, InterruptedException {
      CommonRunDescribeResponse jobRunResponse = null;
      String currentStatus = SparkJob.JobRunStatus.starting.toString();
      while (SparkJob.JobRunStatus.starting.toString().equals(currentStatus) || SparkJob.JobRunStatus.running.toString().equals(currentStatus)) {
        jobRunResponse = jobRunsApi.getJobRun(runId);
        currentStatus = jobRunResponse.getStatus();
        LOG.info("Status : " + currentStatus);
        Thread.sleep(pollingInterval);
      }
      // jobRunResponse is non-null here because the loop body always runs at least once.
      LOG.info("Spark application url : " + jobRunResponse.getSpark().getSparkAppURL());
      fetchAndDisplayLogs(logsToFetch, SparkJob.JobRunStatus.succeeded.toString().equals(currentStatus)
              ? SparkJob.JobRunStatus.succeeded : SparkJob.JobRunStatus.failed);
      return SparkJob.JobRunStatus.succeeded.toString().equals(currentStatus) ? 0 : 1;
    }

    /**
     * Logs in to the Knox endpoint with the workload credentials, requests a token and parses the
     * JSON reply into a map. It returns the "access_token" entry, which is null if the key is
     * absent.
     */
    private String acquireKnoxToken(String tokenEndpoint, String workloadUser, String workloadPassword) throws IOException, URISyntaxException {

      KnoxSession knoxSession = KnoxSession.login(tokenEndpoint, workloadUser, workloadPassword);

      Get.Response getTokenResponse = Token.get(knoxSession).now();
      Map<String, String> tokenAsMap = JsonUtils.getMapFromJsonString(getTokenResponse.getString());

      return tokenAsMap.get("access_token");
    }

    /**
     * Handles each requested log type in list order and prints its lines to standard output.
     * Before each fetch attempt it sleeps one polling interval, and it keeps retrying until the
     * API returns a list rather than null.
     */
    public void fetchAndDisplayLogs(List<LogType> logsToFetch, JobRunStatus jobRunStatus) throws ApiException, InterruptedException {
      List<String> logs = null;
      if (logsToFetch == null || logsToFetch.isEmpty()) {
        return;
      }
      for (LogType logType : logsToFetch) {
        // Applies only when the run is treated as failed, so other log types are still printed.
        if (jobRunStatus.equals(SparkJob.JobRunStatus.failed) && logType.equals(LogType.DRIVER_STDOUT)) {
          continue; //Driver stdout is skipped when a job fails
        }
        while (logs == null) {
          LOG.info("Fetching logs " + logType.getValue());
          Thread.sleep(pollingInterval);
          logs = jobRunsApi.getJobRunLogs(runId, logType.getValue(), null, null, null);
        }
        logs.stream().forEach(System.out::println);
        // Resets the list so the next log type enters the fetch loop again.
        logs = null;
      }
    }

    /**
     * Kills the run identified by runId, so it only targets a real run after executeJob has
     * started one.
     */
    public void cancelJob() throws Exception {
      LOG.info("Killing job");
      jobRunsApi.killJobRun(runId);
    }

    /**
     * Settings left unset stay null and are passed as null into the Spark spec. withArgument and
     * withFetchLog append to a list created on first use, while withJars replaces the whole list.
     */
    public static class Builder {
      protected String apiKey;

      protected List<String> arguments;

      protected String basePath;

      protected String className;

      protected Map<String, String> conf;

      protected Properties context;

      protected boolean debugging;

      protected Integer driverCores;

      protected String driverMemory;

      protected String executorMemory;

      protected Integer executorCores;

      protected boolean generateToken;

      protected String jarToExecute;

      protected List<String> jars;

      protected String jobName;

      protected String logLevel;

      protected List<LogType> logsToFetch;

      protected Integer numExecutors;

      protected boolean overrideDependencies;

      protected Integer pollingInterval;

      protected String tokenEndpoint;

      protected String workloadUser;

      protected String workloadPassword;


      public Builder() {

      }
      public Builder withApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
      }

      /**
       * Arguments are added in call order, after "-calledByCDE" and the context parameters.
       */
      public Builder withArgument(String argument) {
        if (this.arguments == null) {
          this.arguments = new ArrayList<>();
        }
        this.arguments.add(argument);

        return this;
      }

      public Builder withBasePath(String basePath) {
        this.basePath = basePath;
        return this;
      }

      public Builder withClassName(String className) {
        this.className = className;
        return this;
      }

      public Builder withConf(Map<String, String> conf) {
        this.conf = conf;
        return this;
      }

      public Builder withContext(Properties context) {
        this.context = context;
        return this;
      }

      public Builder withDebugging(boolean debugging) {
        this.debugging = debugging;
        return this;
      }

      public Builder withDriverCores(Integer driverCores) {
        this.driverCores = driverCores;
        return this;
      }

      public Builder withDriverMemory(String driverMemory) {
        this.driverMemory = driverMemory;
        return this;
      }

      public Builder withExecutorCores(Integer executorCores) {
        this.executorCores = executorCores;
        return this;
      }

      public Builder withExecutorMemory(String executorMemory) {
        this.executorMemory = executorMemory;
        return this;
      }

      /**
       * Duplicates are kept, so a log type added twice is fetched and printed twice.
       */
      public Builder withFetchLog(LogType logType) {
        if (this.logsToFetch == null) {
          this.logsToFetch = new ArrayList<>();
        }
        this.logsToFetch.add(logType);
        return this;
      }

      /**
       * When true, build needs tokenEndpoint, workloadUser and workloadPassword, and the token it
       * gets replaces apiKey.
       */
      public Builder withGenerateToken(boolean generate) {
        this.generateToken = generate;
        return this;
      }

      public Builder withJars(List<String> jars) {
        this.jars = jars;
        return this;
      }

      public Builder withJarToExecute(String jarToExecute) {
        this.jarToExecute = jarToExecute;
        return this;
      }

      public Builder withJobName(String jobName) {
        this.jobName = jobName;
        return this;
      }

      public Builder withLogLevel(String logLevel) {
        this.logLevel = logLevel;
        return this;
      }

      public Builder withNumExecutors(Integer numExecutors) {
        this.numExecutors = numExecutors;
        return this;
      }

      /**
       * When true, every jar is uploaded even if a file of that name already exists in the
       * resource.
       */
      public Builder withOverrideDependencies(boolean override) {
        this.overrideDependencies = override;
        return this;
      }

      public Builder withPollingInterval(Integer pollingInterval) {
        this.pollingInterval = pollingInterval;
        return this;
      }

      public Builder withTokenEndpoint(String tokenEndpoint) {
        this.tokenEndpoint = tokenEndpoint;
        return this;
      }

      public Builder withWorkloadUser(String workloadUser) {
        this.workloadUser = workloadUser;
        return this;
      }

      public Builder withWorkloadPassword(String workloadPassword) {
        this.workloadPassword = workloadPassword;
        return this;
      }

      /**
       * Construction may contact the token endpoint, which is where the IOException and
       * URISyntaxException come from.
       */
      public SparkJob build() throws IOException, URISyntaxException {
        return new SparkJob(this);
      }
    }
  }
