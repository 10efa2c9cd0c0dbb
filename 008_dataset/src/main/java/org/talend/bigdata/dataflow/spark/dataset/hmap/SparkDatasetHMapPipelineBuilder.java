/*
 * Registers one Spark Dataset builder for each HMap pipeline stage class (filter, join, load,
 * store and transform), keyed by that class.
 */
package org.talend.bigdata.dataflow.spark.dataset.hmap;

import org.talend.bigdata.dataflow.DataFlowPipelineBuilder;
import org.talend.bigdata.dataflow.hmap.HMapDataFlowBuilder;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.spark.dataset.SparkDatasetDataFlow;

public class SparkDatasetHMapPipelineBuilder extends DataFlowPipelineBuilder.PipelineFactory<SparkDatasetDataFlow, HMapSpec>{
    
    private static final long serialVersionUID = 1L;

    public SparkDatasetHMapPipelineBuilder() {
        put(HMapDataFlowBuilder.PipelineHMapInputFilter.class,  new SparkDatasetHMapInputFilter());
        // Each builder is a single instance reused for every pipeline of its class, so the join
        // builder's fields carry over from one build to the next.
        put(HMapDataFlowBuilder.PipelineHMapJoin.class,         new SparkDatasetHMapJoin());
        put(HMapDataFlowBuilder.PipelineHMapLoad.class,         new SparkDatasetHMapLoad());
        put(HMapDataFlowBuilder.PipelineHMapStore.class,        new SparkDatasetHMapStore());
        put(HMapDataFlowBuilder.PipelineHMapTransform.class,    new SparkDatasetHMapTransform());
    }
}
