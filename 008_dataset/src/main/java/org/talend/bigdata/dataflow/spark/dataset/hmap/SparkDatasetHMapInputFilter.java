/*
 * Applies an input's row filters to its Spark dataset, and replaces the dataset stored under that
 * input's tag with the filtered one.
 */
package org.talend.bigdata.dataflow.spark.dataset.hmap;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.FilterFunction;
import org.talend.bigdata.dataflow.DataFlowPipelineBuilder;
import org.talend.bigdata.dataflow.hmap.HMapDataFlowBuilder;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.spark.dataset.SparkDatasetDataFlow;

public class SparkDatasetHMapInputFilter implements DataFlowPipelineBuilder.PipelinePartialBuilder<SparkDatasetDataFlow, HMapSpec> {

	@Override
    public void build(SparkDatasetDataFlow sparkDataFlow, HMapSpec hMapSpec, DataFlowPipelineBuilder.Pipeline pipeline, Iterable<DataFlowPipelineBuilder.Pipeline> incoming) {
		// Pipelines with any other filter number leave the dataset untouched.
		if (((HMapDataFlowBuilder.PipelineHMapInputFilter) pipeline).mFilterNumber == 0) {
			HMapSpec.InputDef in = hMapSpec.getInput(pipeline.getTag());
			// The cast selects Spark's Java FilterFunction overload of filter. Rows for which
			// isKeptAfterFilters returns false are dropped.
			sparkDataFlow.putDataset(in.getTag(), sparkDataFlow.<IndexedRecord>getDataset(in.getTag()).filter((FilterFunction<IndexedRecord>) in::isKeptAfterFilters));
		}
    }
}
