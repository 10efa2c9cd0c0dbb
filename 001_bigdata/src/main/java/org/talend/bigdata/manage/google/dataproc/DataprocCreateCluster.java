/*
 * Turns settings collected by a builder into a Google Dataproc cluster-creation request, sends it,
 * and can wait for the resulting long-running operation to finish. Builder setters either write
 * straight into one shared DataprocCreateCluster instance or stage per-group machine settings that
 * build() folds into three InstanceGroupHolder objects. run() opens a client through
 * DataprocDriver, calls configureRequest() to assemble the Cluster body from GCE, instance-group,
 * software and initialization-action parts, and submits it for the configured project and region.
 * When waiting is enabled it polls the operation every ten seconds, throws on a reported error,
 * then fetches and logs the cluster state.
 */
package org.talend.bigdata.manage.google.dataproc;

import com.google.api.services.dataproc.Dataproc;
import com.google.api.services.dataproc.model.Cluster;
import com.google.api.services.dataproc.model.ClusterConfig;
import com.google.api.services.dataproc.model.DiskConfig;
import com.google.api.services.dataproc.model.GceClusterConfig;
import com.google.api.services.dataproc.model.InstanceGroupConfig;
import com.google.api.services.dataproc.model.NodeInitializationAction;
import com.google.api.services.dataproc.model.Operation;
import com.google.api.services.dataproc.model.SoftwareConfig;
import com.google.api.services.dataproc.model.Status;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.launcher.google.dataproc.DataprocDriver;

/**
 * Instances come only through Builder because the constructor is private, so every field is filled
 * by builder setters before run() reads them.
 */
public class DataprocCreateCluster {

    /**
     * Progress and the final cluster state are logged at info level; only the start of the status
     * check is logged at debug level.
     */
    private static Logger LOG = LoggerFactory.getLogger(DataprocCreateCluster.class);

    // Paths
    private static final String ROOT_URI = "https://www.googleapis.com/compute/v1/projects/%s";

    /**
     * Formatted with the project id and the network name to give a global network URI.
     */
    private static final String NETWORKS_URI = ROOT_URI + "/global/networks/%s";

    /**
     * Takes three arguments: project id, region and subnetwork name; the region is cut from the
     * zone, not taken from the region field.
     */
    private static final String SUBNETWORKS_URI = ROOT_URI + "/regions/%s/subnetworks/%s";

    private static final String ZONES_URI = ROOT_URI + "/zones/%s";

    /**
     * Nested under the zone URI, so it needs three arguments in order: project id, zone and
     * machine type.
     */
    private static final String MACHINE_TYPES_URI = ZONES_URI + "/machineTypes/%s";

    /**
     * Passed with the credentials path to DataprocDriver.createDataprocClient when run() opens the
     * client.
     */
    protected String talendJobName;

    protected String clusterName;

    protected String projectId;

    protected String zone;

    /**
     * Used for the create call, the operation lookup path and the cluster lookup, but not for the
     * subnetwork URI.
     */
    protected String region;

    protected String networkName;

    /**
     * Optional; when empty or null no subnetwork URI is put in the request.
     */
    protected String subnetworkName;

    // Service account path
    protected String serviceAccountCredentialsPath;

    // Dataproc image version
    protected String version;

    // Instance group for master
    protected InstanceGroupHolder masterInstanceGroupHolder;

    // Instance group for worker
    protected InstanceGroupHolder workerInstanceGroupHolder;

    // Instance group for secondary worker
    // Secondary workers use preemptible instances
    protected InstanceGroupHolder secondaryWorkerInstanceGroupHolder;

    // List of Initialization actions
    protected List<InitializationActionHolder> initializationActions = new ArrayList<>();

    /**
     * Sent as GCE tags only when the list is non-empty.
     */
    protected List<String> tags = new ArrayList<>();

    // Should client wait until cluster is ready
    protected boolean waitForClusterReady;

    /**
     * Always written to the GCE config, so false is sent explicitly rather than left unset.
     */
    protected boolean internalIpOnly;

    /**
     * Private so that callers must go through Builder, which fills the instance-group holders in
     * build().
     */
    private DataprocCreateCluster() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Opens the client, builds the request, submits it, and only when waitForClusterReady is set
     * blocks until the operation is done; otherwise it returns right after submission.
     */
    public void run() throws IOException, GeneralSecurityException, InterruptedException {
        Dataproc dataproc = DataprocDriver.createDataprocClient(talendJobName, serviceAccountCredentialsPath);
        Cluster cluster = configureRequest();
        LOG.info("Sending creation request for cluster " + clusterName);
        Dataproc.Projects.Regions.Clusters.Create createCluster =
                dataproc.projects().regions().clusters().create(projectId, region, cluster);
        // Returns the long-running operation at once; the cluster is not ready at this point.
        Operation createClusterOperation = createCluster.execute();
        if (waitForClusterReady) {
            LOG.info("Waiting until the operation " + createClusterOperation.getName() + " is done.");

            boolean pollOperationState = true;

            // Ends only once a refreshed operation reports done as true; a null done value counts
            // as still running.
            while (pollOperationState) {
                // Sleep 10s
                Thread.sleep(10000);

                LOG.info("Operation " + createClusterOperation.getName() + " is still ongoing...");

                // Refresh operation state
                Dataproc.Projects.Regions.Operations.Get getOperation = dataproc.projects()
                        .regions()
                        .operations()
                        .get(createClusterOperation.getName());
                // Replaces the local operation with the refreshed copy, whose done flag decides
                // whether the loop continues.
                createClusterOperation = getOperation.execute();

                // Cluster creation is done, no need to poll anymore
                pollOperationState =
                        !(createClusterOperation.getDone() != null && createClusterOperation.getDone());

            }

            // Detect Error
            Status error = createClusterOperation.getError();
            // An error is read only after the operation is done, and turns into a RuntimeException
            // carrying its code and message; with no error the cluster is fetched and its state
            // logged.
            if (error != null) {
                throw new RuntimeException("Failed to create cluster "
                        + clusterName + " : [" + error.getCode() + "] " + error.getMessage());
            }

            // Check cluster status
            checkClusterStatus(dataproc);
        } else {
            // In this branch neither the operation error nor the cluster state is checked, so a
            // failed creation goes unnoticed here.
            LOG.info("Not waiting until the cluster is available : fire and forget.");
        }

    }

    /**
     * Configure requests body.
     */
    protected Cluster configureRequest() {
        // Each part is built on its own from fields set by the builder; the three instance groups
        // share the same zone and project for their machine type URIs.
        GceClusterConfig gceClusterConfig = buildGceClusterConfig();
        InstanceGroupConfig masterConfig = buildInstanceGroupConfig(masterInstanceGroupHolder);
        InstanceGroupConfig workerConfig = buildInstanceGroupConfig(workerInstanceGroupHolder);
        InstanceGroupConfig secondaryWorkerConfig = buildInstanceGroupConfig(secondaryWorkerInstanceGroupHolder);
        SoftwareConfig softwareConfig = buildSoftwareConfig();
        List<NodeInitializationAction> nodeInitializationActions = buildNodeIntializationActions();
        ClusterConfig clusterConfig = new ClusterConfig();
        clusterConfig.setGceClusterConfig(gceClusterConfig);
        clusterConfig.setMasterConfig(masterConfig);
        clusterConfig.setWorkerConfig(workerConfig);
        clusterConfig.setSecondaryWorkerConfig(secondaryWorkerConfig);
        clusterConfig.setSoftwareConfig(softwareConfig);

        // An empty action list is left off the request instead of being sent as an empty list.
        if (!nodeInitializationActions.isEmpty()) {
            clusterConfig.setInitializationActions(nodeInitializationActions);
        }

        Cluster cluster = new Cluster();
        cluster.setClusterName(clusterName);
        cluster.setProjectId(projectId);
        cluster.setConfig(clusterConfig);

        return cluster;
    }

    /**
     * Configure Node initialization actions.
     */
    protected List<NodeInitializationAction> buildNodeIntializationActions() {
        // Returns a new list each call, one action per holder in the same order; with no holders
        // the result is empty.
        List<NodeInitializationAction> nodeInitializationActions = new ArrayList<>();
        if (!initializationActions.isEmpty()) {
            for (InitializationActionHolder initializationAction : initializationActions) {
                NodeInitializationAction nodeInitializationAction = new NodeInitializationAction();
                nodeInitializationAction.setExecutableFile(initializationAction.executableFile);
                // A null or empty timeout leaves the action's timeout unset instead of sending an
                // empty string.
                if (StringUtils.isNotEmpty(initializationAction.executionTimeout)) {
                    nodeInitializationAction.setExecutionTimeout(initializationAction.executionTimeout);
                }

                nodeInitializationActions.add(nodeInitializationAction);
            }
        }

        return nodeInitializationActions;
    }

    /**
     * Configure Software configuration.
     */
    protected SoftwareConfig buildSoftwareConfig() {
        SoftwareConfig softwareConfig = new SoftwareConfig();
        // The value "latest" leaves the image version unset; any other value, null included, is
        // passed through as is.
        if (!"latest".equals(version)) {
            softwareConfig.setImageVersion(version);
        }
        return softwareConfig;
    }

    /**
     * Configure GCE info such as zone, network...
     */
    private GceClusterConfig buildGceClusterConfig() {
        GceClusterConfig gceClusterConfig = new GceClusterConfig();
        // The zone URI always uses the zone field; for project "p" and zone "z" it ends in
        // "/projects/p/zones/z".
        gceClusterConfig.setZoneUri(String.format(ZONES_URI, projectId, zone));
        if (StringUtils.isNotEmpty(networkName)) {
            gceClusterConfig.setNetworkUri(String.format(NETWORKS_URI, projectId, networkName));
        }
        if (StringUtils.isNotEmpty(subnetworkName)) {
            // The region is the zone minus its last two characters, so zone "europe-west1-b"
            // yields region "europe-west1"; this needs a zone of at least two characters whenever
            // a subnetwork is named.
            gceClusterConfig.setSubnetworkUri(String.format(SUBNETWORKS_URI, projectId, zone.substring(0, zone.length() - 2),
                    subnetworkName));
        }
        // Unlike network and tags, this is set even when false.
        gceClusterConfig.setInternalIpOnly(internalIpOnly);
        if (!tags.isEmpty()) {
            gceClusterConfig.setTags(tags);
        }
        return gceClusterConfig;
    }

    /**
     * Configure master/worker/secondary worker configurations.
     */
    protected InstanceGroupConfig buildInstanceGroupConfig(InstanceGroupHolder holder) {
        InstanceGroupConfig instanceGroupConfig = new InstanceGroupConfig();
        DiskConfig diskConfig = new DiskConfig();
        // Null sizes leave the disk field unset; secondary workers always reach here with both
        // null because their holder comes from the two-argument constructor.
        if (holder.bootDiskSizeGb != null) {
            diskConfig.setBootDiskSizeGb(holder.bootDiskSizeGb);
        }
        if (holder.numLocalSsds != null) {
            diskConfig.setNumLocalSsds(holder.numLocalSsds);
        }
        // The instance count is passed as is, so a null count from the builder stays unset in the
        // request.
        instanceGroupConfig.setNumInstances(holder.numInstances);
        // For type "n1-standard-4" the URI ends in "/zones/<zone>/machineTypes/n1-standard-4".
        instanceGroupConfig.setMachineTypeUri(String.format(MACHINE_TYPES_URI, projectId, zone, holder.instanceType));
        instanceGroupConfig.setDiskConfig(diskConfig);
        // Master and worker holders are built with false and the secondary group with true.
        instanceGroupConfig.setIsPreemptible(holder.isPreemptible);

        return instanceGroupConfig;
    }

    /**
     * Check the cluster status.
     */
    protected void checkClusterStatus(Dataproc dataproc) throws IOException {
        LOG.debug("Checking status of cluster " + clusterName);
        Dataproc.Projects.Regions.Clusters.Get getCluster =
                dataproc.projects().regions().clusters().get(projectId, region, clusterName);
        // Fetches the cluster by project, region and name after the operation has finished, to
        // report its current state.
        Cluster actualCluster = getCluster.execute();

        // State and state start time come from the cluster status and are only logged, not
        // compared with any expected value.
        String state = actualCluster.getStatus().getState();
        String startTime = actualCluster.getStatus().getStateStartTime();

        LOG.info("Cluster " + clusterName + " has been created. Current state : " + state + ". Started at " + startTime);
    }

    /**
     * Holder for master/worker/secondary worker configuration.
     */
    public static class InstanceGroupHolder {

        /**
         * Machine type name placed into the machine type URI for the group's zone.
         */
        protected String instanceType;

        protected Integer numInstances;

        /**
         * Left null to keep the boot disk size out of the request.
         */
        protected Integer bootDiskSizeGb;

        protected Integer numLocalSsds;

        protected boolean isPreemptible;

        public InstanceGroupHolder(String instanceType, Integer numInstances, Integer bootDiskSizeGb,
                Integer numLocalSsds, boolean isPreemptible) {
            this.instanceType = instanceType;
            this.numInstances = numInstances;
            this.bootDiskSizeGb = bootDiskSizeGb;
            this.numLocalSsds = numLocalSsds;
            this.isPreemptible = isPreemptible;
        }

        /**
         * Leaves both disk fields null and marks the group preemptible; build() uses it only for
         * secondary workers.
         */
        public InstanceGroupHolder(String instanceType, Integer numInstances) {
            this.instanceType = instanceType;
            this.numInstances = numInstances;
            this.isPreemptible = true;
        }

    }

    /**
     * Helper to configure Node initialization actions.
     */
    public static class InitializationActionHolder {

        protected String executableFile;

        /**
         * Optional; null or empty keeps the timeout out of the request.
         */
        protected String executionTimeout;

        public InitializationActionHolder(String executableFile, String executionTimeout) {
            this.executableFile = executableFile;
            this.executionTimeout = executionTimeout;
        }

        /**
         * Leaves the timeout null, so the action is sent with its executable file only.
         */
        public InitializationActionHolder(String executableFile) {
            this.executableFile = executableFile;
        }

    }

    /**
     * Builder.
     */
    public static class Builder {

        /**
         * All setters that do not touch instance groups write into this single object, and build()
         * returns it.
         */
        private DataprocCreateCluster dataprocCreateCluster = new DataprocCreateCluster();

        /**
         * Per-group values are staged here and only turned into holders inside build().
         */
        protected String masterInstanceType;

        protected Integer masterNumInstances;

        protected Integer masterBootDiskSizeGb;

        protected Integer masterNumLocalSsds;

        protected String workerInstanceType;

        protected Integer workerNumInstances;

        protected Integer workerBootDiskSizeGb;

        protected Integer workerNumLocalSsds;

        protected Integer secondaryWorkerNumInstances;

        private Builder() {
        }

        /**
         * Gives the same result as the outer class's newBuilder().
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * The path is handed to DataprocDriver together with the job name when the client is
         * created.
         */
        public Builder withServiceAccountCredentialsPath(String serviceAccountCredentialsPath) {
            dataprocCreateCluster.serviceAccountCredentialsPath = serviceAccountCredentialsPath;
            return this;
        }

        public Builder withTalendJobName(String talendJobName) {
            dataprocCreateCluster.talendJobName = talendJobName;
            return this;
        }

        public Builder withClusterName(String clusterName) {
            dataprocCreateCluster.clusterName = clusterName;
            return this;
        }

        public Builder withRegion(String region) {
            dataprocCreateCluster.region = region;
            return this;
        }

        public Builder withZone(String zone) {
            dataprocCreateCluster.zone = zone;
            return this;
        }

        public Builder withProjectId(String projectId) {
            dataprocCreateCluster.projectId = projectId;
            return this;
        }

        /**
         * Passing "latest" keeps the image version out of the request.
         */
        public Builder withVersion(String version) {
            dataprocCreateCluster.version = version;
            return this;
        }

        public Builder withMasterInstanceType(String masterInstanceType) {
            this.masterInstanceType = masterInstanceType;
            return this;
        }

        public Builder withMasterNumInstances(Integer masterNumInstances) {
            this.masterNumInstances = masterNumInstances;
            return this;
        }

        public Builder withMasterBootDiskSizeGb(Integer masterBootDiskSizeGb) {
            this.masterBootDiskSizeGb = masterBootDiskSizeGb;
            return this;
        }

        public Builder withMasterNumLocalSsds(Integer masterNumLocalSsds) {
            this.masterNumLocalSsds = masterNumLocalSsds;
            return this;
        }

        /**
         * Used for both the regular workers and the secondary workers.
         */
        public Builder withWorkerInstanceType(String workerInstanceType) {
            this.workerInstanceType = workerInstanceType;
            return this;
        }

        public Builder withWorkerBootDiskSizeGb(Integer workerBootDiskSizeGb) {
            this.workerBootDiskSizeGb = workerBootDiskSizeGb;
            return this;
        }

        public Builder withWorkerNumLocalSsds(Integer workerNumLocalSsds) {
            this.workerNumLocalSsds = workerNumLocalSsds;
            return this;
        }

        public Builder withWorkerNumInstances(Integer workerNumInstances) {
            this.workerNumInstances = workerNumInstances;
            return this;
        }

        /**
         * Secondary workers have no separate type or disk settings; they reuse the worker type and
         * get no disk sizes.
         */
        public Builder withSecondaryWorkerNumInstances(Integer secondaryWorkerNumInstances) {
            this.secondaryWorkerNumInstances = secondaryWorkerNumInstances;
            return this;
        }

        /**
         * When false, run() returns right after submitting and skips error and status checks.
         */
        public Builder withWaitForClusterReady(boolean waitForClusterReady) {
            dataprocCreateCluster.waitForClusterReady = waitForClusterReady;
            return this;
        }

        public Builder withNetworkName(String networkName) {
            dataprocCreateCluster.networkName = networkName;
            return this;
        }

        public Builder withSubnetworkName(String subnetworkName) {
            dataprocCreateCluster.subnetworkName = subnetworkName;
            return this;
        }

        /**
         * Stores the given list itself rather than a copy, replacing the default empty list.
         */
        public Builder withInitializationActions(List<InitializationActionHolder> initializationActions) {
            dataprocCreateCluster.initializationActions = initializationActions;
            return this;
        }

        /**
         * Stores the given list itself; an empty list means no tags are sent.
         */
        public Builder withTags(List<String> tags) {
            dataprocCreateCluster.tags = tags;
            return this;
        }

        public Builder withInternalIpOnly(boolean internalIpOnly) {
            dataprocCreateCluster.internalIpOnly = internalIpOnly;
            return this;
        }

        /**
         * Builds master and worker holders as non-preemptible and the secondary worker holder as
         * preemptible with the worker machine type; each call creates new holders on the same
         * shared instance.
         */
        public DataprocCreateCluster build() {
            dataprocCreateCluster.masterInstanceGroupHolder = new InstanceGroupHolder(masterInstanceType, masterNumInstances,
                    masterBootDiskSizeGb, masterNumLocalSsds, false);
            dataprocCreateCluster.workerInstanceGroupHolder = new InstanceGroupHolder(workerInstanceType, workerNumInstances,
                    workerBootDiskSizeGb, workerNumLocalSsds, false);
            dataprocCreateCluster.secondaryWorkerInstanceGroupHolder = new InstanceGroupHolder(workerInstanceType,
                    secondaryWorkerNumInstances);
            return dataprocCreateCluster;
        }
    }
}
