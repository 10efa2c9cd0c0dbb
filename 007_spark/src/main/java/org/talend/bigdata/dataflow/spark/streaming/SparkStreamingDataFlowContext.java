/*
 * Holds the job name and the Spark streaming context that a streaming data flow runs in. Instances
 * come only from the Builder, which sets the application name, the optional master and the batch
 * interval on one SparkConf before creating the context. The plain Spark context is read back from
 * the streaming context, so both share that configuration.
 */
package org.talend.bigdata.dataflow.spark.streaming;

import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.serializer.KryoSerializer;
import org.apache.spark.streaming.Duration;
import org.apache.spark.streaming.api.java.JavaStreamingContext;
import org.talend.bigdata.dataflow.DataFlowContext;

public class SparkStreamingDataFlowContext implements DataFlowContext {

    private final String mJobName;
    private final JavaStreamingContext mStreamingContext;

    /**
     * Collects the settings. Nothing is created until build() runs, so the setters may be called
     * in any order.
     */
    public static class Builder {
        private String mJobName;
        private String mMaster;
        private Duration mBatchInterval;

        public Builder withJobName(String jobName) {
            mJobName = jobName;
            return this;
        }

        public Builder withMaster(String master) {
            mMaster = master;
            return this;
        }

        public Builder withBatchInterval(Duration batchInterval) {
            mBatchInterval = batchInterval;
            return this;
        }

        public SparkStreamingDataFlowContext build() {
            // Avro records are not java.io.Serializable: the shuffles of a join need Kryo
            SparkConf conf = new SparkConf().setAppName(mJobName).set("spark.serializer", KryoSerializer.class.getName());
            // With no master given, the master is left to SparkConf's other sources, such as the
            // one spark-submit passes to the application.
            if (mMaster != null) {
                conf.setMaster(mMaster);
            }
            // Each call creates a new streaming context, and with it a new Spark context, from
            // this configuration. The batch interval sets how often the DStreams cut a batch.
            return new SparkStreamingDataFlowContext(mJobName, new JavaStreamingContext(conf, mBatchInterval));
        }
    }

    private SparkStreamingDataFlowContext(String jobName, JavaStreamingContext streamingContext) {
        mJobName = jobName;
        mStreamingContext = streamingContext;
    }

    @Override
    public String getJobName() {
        return mJobName;
    }

    public JavaSparkContext getSparkContext() {
        // Returns the Spark context that the streaming context was created with, not a new one.
        return mStreamingContext.sparkContext();
    }

    public JavaStreamingContext getStreamingContext() {
        return mStreamingContext;
    }
}
