/*
 * Holds the intermediate Spark datasets, untyped Row DataFrames and record encoders of one job in
 * three tag-keyed maps, alongside the job's context. Pipeline builders store their results under a
 * tag, and later builders read them back by that tag. A stage must therefore store its output
 * before any stage that reads it runs.
 */
package org.talend.bigdata.dataflow.spark.dataset;

import java.util.HashMap;
import java.util.Map;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.talend.bigdata.dataflow.DataFlow;

public class SparkDatasetDataFlow implements DataFlow<SparkDatasetDataFlowContext> {
    
    private final SparkDatasetDataFlowContext mContext;
    
    /**
     * The three maps are independent, so one tag can hold a Dataset here and a DataFrame in
     * mDataFrame at the same time. Putting an existing tag replaces the old value, and getting an
     * unknown tag returns null.
     */
    private final Map<String, Dataset<? extends IndexedRecord>> mDatasets;

    private final Map<String, Dataset<Row>> mDataFrame;

    private final Map<String, Encoder<? extends IndexedRecord>> mEncoders;

    public SparkDatasetDataFlow(SparkDatasetDataFlowContext context) {
        mContext = context;
        mDatasets = new HashMap<>();
        mDataFrame = new HashMap<>();
        mEncoders = new HashMap<>();
    }

    public void putDataFrame(String tag, Dataset<Row> dataset) {
        mDataFrame.put(tag, dataset);
    }

    public Dataset<Row> getDataFrame(String tag) {
        return mDataFrame.get(tag);
    }

    public void putDataset(String tag, Dataset<? extends IndexedRecord> dataset) {
        mDatasets.put(tag, dataset);
    }

	public void putEncoder(String tag, Encoder<? extends IndexedRecord> encoder) {
		mEncoders.put(tag, encoder);
	}

	@SuppressWarnings("unchecked")
	public <V extends IndexedRecord> Dataset<V> getDataset(String tag) {
        return (Dataset<V>) mDatasets.get(tag);
    }
    
    @SuppressWarnings("unchecked")
	public <V extends IndexedRecord> Encoder<V> getEncoder(String tag) {
        return (Encoder<V>) mEncoders.get(tag);
    }

    @Override
    public SparkDatasetDataFlowContext getContext() {
        return mContext;
    }

    @Override
    public void execute() {
    }
}
