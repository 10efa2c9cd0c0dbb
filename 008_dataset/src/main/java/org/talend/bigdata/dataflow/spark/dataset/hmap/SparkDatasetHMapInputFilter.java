package org.talend.bigdata.dataflow.spark.dataset.hmap;

import org.talend.bigdata.dataflow.DataFlowPipelineBuilder;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.spark.dataset.SparkDatasetDataFlow;

public class SparkDatasetHMapInputFilter implements DataFlowPipelineBuilder.PipelinePartialBuilder<SparkDatasetDataFlow, HMapSpec> {

	@Override
    public void build(SparkDatasetDataFlow sparkDataFlow, HMapSpec hMapSpec, DataFlowPipelineBuilder.Pipeline pipeline, Iterable<DataFlowPipelineBuilder.Pipeline> incoming) {
		// we don't do anything
    }
}
