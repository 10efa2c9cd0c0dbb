/*
 * Maps each record of the first incoming input to output records through the HMap spec, without
 * any join, and stores the result under the first output's tag.
 */
package org.talend.bigdata.dataflow.spark.dataset.hmap;

import java.util.ArrayList;
import java.util.List;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.MapPartitionsFunction;
import org.talend.bigdata.dataflow.DataFlowPipelineBuilder;
import org.talend.bigdata.dataflow.hmap.AvroJoiner;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.spark.dataset.SparkDatasetDataFlow;

public class SparkDatasetHMapTransform implements DataFlowPipelineBuilder.PipelinePartialBuilder<SparkDatasetDataFlow, HMapSpec> {

	@Override
    public void build(SparkDatasetDataFlow sparkDataFlow, HMapSpec hMapSpec, DataFlowPipelineBuilder.Pipeline pipeline, Iterable<DataFlowPipelineBuilder.Pipeline> incoming) {
		HMapSpec.InputDef in = hMapSpec.getInput(incoming.iterator().next().getTag());
		HMapSpec.OutputDef out = hMapSpec.getOutputs().iterator().next();
		// Each partition gets its own AvroJoiner and list, created inside the function on the
		// executor. Every emitted record is held in memory and returned only after the whole
		// partition has been read. The records are serialized with the encoder stored under the
		// output tag, which must already be present.
		sparkDataFlow.putDataset(out.getTag(), sparkDataFlow.<IndexedRecord>getDataset(in.getTag()).mapPartitions((MapPartitionsFunction<IndexedRecord, IndexedRecord>) records -> {
			List<IndexedRecord> output = new ArrayList<>();
			AvroJoiner<Object> joiner = new AvroJoiner<>(hMapSpec);
			joiner.addEmitter(out, (context, tag, r) -> output.add(r));
			records.forEachRemaining(record -> joiner.transformNoJoin(null, in, record));
			return output.iterator();
		}, sparkDataFlow.getEncoder(out.getTag())));
    }
}
