/*
 * Deletes a Google Cloud Dataproc cluster: the Builder fills the job name, credentials path,
 * project, region and cluster name into one instance, and run() builds a Dataproc client from the
 * job name and credentials path, then sends a delete request for that cluster. The result of
 * execute() is discarded, so run() does not wait for the deletion to finish.
 */
package org.talend.bigdata.manage.google.dataproc;

import com.google.api.services.dataproc.Dataproc;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.launcher.google.dataproc.DataprocDriver;

public class DataprocDeleteCluster {

    private static Logger LOG = LoggerFactory.getLogger(DataprocDeleteCluster.class);

    protected String talendJobName;

    protected String clusterName;

    protected String projectId;

    protected String region;

    protected String serviceAccountCredentialsPath;

    /**
     * A private constructor means instances come only from the Builder.
     */
    private DataprocDeleteCluster() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void run() throws IOException, GeneralSecurityException, InterruptedException {
        Dataproc dataproc = DataprocDriver.createDataprocClient(talendJobName, serviceAccountCredentialsPath);
        LOG.info("Sending deletion request for cluster " + clusterName);

        Dataproc.Projects.Regions.Clusters.Delete deleteCluster =
                dataproc.projects().regions().clusters().delete(projectId, region, clusterName);
        // Any IOException from the request propagates to the caller, and the second log line is
        // then skipped.
        deleteCluster.execute();
        LOG.info("A request has been sent to delete cluster " + clusterName);
    }

    /**
     * Builder.
     */
    public static class Builder {

        /**
         * Every setter writes into this single instance, and build() returns that same object, so
         * setters called after build() still change it. Fields never set stay null.
         */
        private DataprocDeleteCluster dataprocDeleteCluster = new DataprocDeleteCluster();

        private Builder() {
        }

        /**
         * Does the same as the outer newBuilder().
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder withServiceAccountCredentialsPath(String serviceAccountCredentialsPath) {
            dataprocDeleteCluster.serviceAccountCredentialsPath = serviceAccountCredentialsPath;
            return this;
        }

        public Builder withTalendJobName(String talendJobName) {
            dataprocDeleteCluster.talendJobName = talendJobName;
            return this;
        }

        public Builder withClusterName(String clusterName) {
            dataprocDeleteCluster.clusterName = clusterName;
            return this;
        }

        public Builder withRegion(String region) {
            dataprocDeleteCluster.region = region;
            return this;
        }

        public Builder withProjectId(String projectId) {
            dataprocDeleteCluster.projectId = projectId;
            return this;
        }

        public DataprocDeleteCluster build() {
            return dataprocDeleteCluster;
        }
    }
}
