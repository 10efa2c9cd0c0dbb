/*
 * Checks the order in which PipelineFactory.buildPipelines visits the pipeline graph HMap builds
 * for a spec with two inputs, a filter on In2, a join keyed on a1 and two outputs. Each registered
 * partial builder only records its pipeline with its incoming list, so the recorded list shows
 * both the visit order and the edges.
 */
package org.talend.bigdata.dataflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.talend.bigdata.dataflow.GenericTestDataResource.schemaSimpleFlat;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.talend.bigdata.dataflow.DataFlowPipelineBuilder.PipelineFactory;
import org.talend.bigdata.dataflow.hmap.HMap;
import org.talend.bigdata.dataflow.hmap.HMapDataFlowBuilder;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;

/** A backend builds the HMap pipelines upstream first, each with its incoming pipelines. */
public class TestDataFlowPipelineBuilder {

    @Test
    public void testBuildPipelinesInDependencyOrder() throws SpecException {
        HMapSpec spec = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleFlat)
                .declareInput("In2", schemaSimpleFlat)
                .declareOutput("Out", schemaSimpleFlat)
                .declareOutput("Out2", schemaSimpleFlat)
                .mapAll("In", "Out")
                .mapAll("In2", "Out2")
                .filter("In2", r -> true)
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1")
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1")
                .build();
        List<String> built = new ArrayList<>();
        PipelineFactory<Object, HMapSpec> backend = new PipelineFactory<>();
        // All four HMap pipeline classes are registered; any class left out would make build throw
        // UnsupportedOperationException when it reaches that pipeline.
        for (Class<? extends DataFlowPipelineBuilder.Pipeline> c : List.of(HMapDataFlowBuilder.PipelineHMapStore.class,
                HMapDataFlowBuilder.PipelineHMapJoin.class, HMapDataFlowBuilder.PipelineHMapInputFilter.class,
                HMapDataFlowBuilder.PipelineHMapLoad.class)) {
            backend.put(c, (df, s, pipeline, incoming) -> built.add(pipeline + "<-" + incoming));
        }

        // The data flow is null because the recording builders never use it.
        backend.buildPipelines(null, spec, new HMap().createDataFlowBuilder(spec));

        // build recurses into a pipeline's incoming pipelines before recording it and skips any
        // already built. So Load[In2] comes before its filter, the join comes after both its
        // inputs, and each store lists only the join.
        assertEquals(List.of("PipelineHMapLoad[In2]<-[]", "PipelineHMapInputFilter[In2]<-[PipelineHMapLoad[In2]]",
                "PipelineHMapLoad[In]<-[]",
                "PipelineHMapJoin[join]<-[PipelineHMapLoad[In], PipelineHMapInputFilter[In2]]",
                "PipelineHMapStore[Out]<-[PipelineHMapJoin[join]]", "PipelineHMapStore[Out2]<-[PipelineHMapJoin[join]]"), built);
    }
}
