/*
 * Carries the job name and the SparkSession that pipeline stages share, and builds them through
 * the nested Builder, since the constructor is private.
 */
package org.talend.bigdata.dataflow.spark.dataset;

import org.apache.spark.sql.SparkSession;
import org.talend.bigdata.dataflow.DataFlowContext;

public class SparkDatasetDataFlowContext implements DataFlowContext {

	private String mJobName;
	private SparkSession mSparkSession;
	
	public static class Builder {
		private String mJobName;
		private SparkSession mSparkSession;
		private String master;
		
		public Builder withJobName(String jobName) {
			mJobName = jobName;
			return this;
		}
		
		public Builder withSparkSession(SparkSession sparkSession) {
			mSparkSession = sparkSession;
			return this;
		}
		
		public Builder withMaster(String master) {
			this.master = master;
			return this;
		}
		
		/**
		 * When no session was supplied, one is made from the job name and the optional master. A
		 * supplied session is used as is, so withMaster then has no effect.
		 */
		public SparkDatasetDataFlowContext build() {
			if (mSparkSession == null) {
				mSparkSession = buildNewSparkSession();
			}
			return new SparkDatasetDataFlowContext(mSparkSession, mJobName);
		}

		private SparkSession buildNewSparkSession() {
			SparkSession.Builder builder = SparkSession.builder()
			  .appName(mJobName);
			// getOrCreate may return a session already active in the JVM instead of a new one. The
			// master is set only when one was given.
			return (master == null ? builder : builder.master(master))
			  .getOrCreate();
		}
	}
	
	private SparkDatasetDataFlowContext(SparkSession sparkSession, String jobName) {
		mSparkSession = sparkSession;
		mJobName = jobName;
	}
	
	@Override
	public String getJobName() {
		return mJobName;
	}
	
	public SparkSession getSparkSession() {
		return mSparkSession;
	}
	
}
