/*
 * Builds a pipeline graph from an HMap spec and hands it to a backend. Each push input becomes a
 * load stage followed by one filter stage per input filter. All input chains feed one core stage,
 * a transform for a single input or a join for several. The core stage then feeds one store stage
 * per output. build picks a backend builder class from the data flow's simple class name, creates
 * it by reflection and passes it the data flow, the spec and this builder.
 */
package org.talend.bigdata.dataflow.hmap;

import java.util.ArrayList;

import org.talend.bigdata.dataflow.DataFlow;
import org.talend.bigdata.dataflow.DataFlowPipelineBuilder;

public class HMapDataFlowBuilder extends DataFlowPipelineBuilder {

    private final HMapSpec mSpec;

    public HMapDataFlowBuilder(HMapSpec spec) {
        mSpec = spec;

        ArrayList<Pipeline> loadPipelines = new ArrayList<>();
        for (HMapSpec.InputDef in : mSpec.getInputs()) {
            // Pull inputs get no load or filter stages, so they never enter the pipeline graph
            // built here.
            if (in.isPull())
                continue;

            Pipeline loadPipeline = new PipelineHMapLoad(in.getTag(), in.getOrder());
            int size = in.getFilterSize();
            // Filters are chained in index order and loadPipeline is moved to the newest stage.
            // With two filters the chain is load, filter 0, filter 1, and filter 1 is collected.
            // With no filters the load stage itself is collected.
            for (int i = 0; i < size; i++) {
                PipelineHMapInputFilter filterPipeline = new PipelineHMapInputFilter(in.getTag(), in.getOrder(), i);
                addFrom(loadPipeline, filterPipeline);
                loadPipeline = filterPipeline;
            }

            loadPipelines.add(loadPipeline);
        }

        // With zero push inputs neither branch runs and corePipeline stays null.
        Pipeline corePipeline = null;
        if (loadPipelines.size() == 1) {
            corePipeline = new PipelineHMapTransform("transform");
        } else if (loadPipelines.size() > 1) {
            corePipeline = new PipelineHMapJoin("join");
        }
        addTo(corePipeline, loadPipelines.toArray(new Pipeline[loadPipelines.size()]));

        for (HMapSpec.OutputDef out : mSpec.getOutputs()) {
            addFrom(corePipeline, new PipelineHMapStore(out.getTag(), out.getOrder()));
        }
    }

    @Override
    public void build(DataFlow<?> df) {
        PipelineFactory<DataFlow<?>, HMapSpec> hMapBackendPipelineBuilder = null;

        String className = null;

        // The backend is chosen by the prefix of the data flow's simple class name. A flow whose
        // name matches none of the three prefixes is rejected before any reflection happens.
        if (df.getClass().getSimpleName().startsWith("Cascading")) {
            className = "org.talend.bigdata.dataflow.cascading.hmap.CascadingHMapPipelineBuilder";
        } else if (df.getClass().getSimpleName().startsWith("SparkBatch")) {
            className = "org.talend.bigdata.dataflow.spark.batch.hmap.SparkHMapPipelineBuilder";
        } else if (df.getClass().getSimpleName().startsWith("SparkStreaming")) {
            className = "org.talend.bigdata.dataflow.spark.streaming.hmap.SparkHMapPipelineBuilder";
        } else {
            throw new UnsupportedOperationException(
                    this.getClass().getSimpleName() + " doesn't support data flows of type " + df.getClass().getSimpleName());
        }

        try {
            // The backend class must be on the classpath and have an accessible no-arg
            // constructor. Each of the three reflective failures is rethrown as a RuntimeException
            // that names the class. The cast is unchecked.
            Class<?> c = Class.forName(className);
            hMapBackendPipelineBuilder = (PipelineFactory<DataFlow<?>, HMapSpec>) c.newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot instantiate " + className, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot instantiate " + className, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot instantiate " + className, e);
        }
        // The backend gets this builder so it can read the pipeline graph built in the
        // constructor.
        hMapBackendPipelineBuilder.buildPipelines(df, mSpec, this);
    }

    public class PipelineHMapLoad extends Pipeline {

        private final int mOrder;

        /**
         * Constructors are private, so only this builder creates these stages; order is copied
         * from the spec's input or output definition.
         */
        private PipelineHMapLoad(String tag, int order) {
            super(tag);

            mOrder = order;
        }

        public int getOrder() {
            return mOrder;
        }
    }

    public class PipelineHMapInputFilter extends Pipeline {

        private final int mOrder;
        /**
         * Zero-based position of this filter within its input's filters, from 0 to getFilterSize()
         * minus 1.
         */
        public final int mFilterNumber;

        private PipelineHMapInputFilter(String tag, int order, int filterNumber) {
            super(tag);
            mFilterNumber = filterNumber;
            mOrder = order;
        }

        public int getOrder() {
            return mOrder;
        }
    }

    public class PipelineHMapTransform extends Pipeline {

        private PipelineHMapTransform(String tag) {
            super(tag);
        }
    }

    public class PipelineHMapJoin extends Pipeline {

        private PipelineHMapJoin(String tag) {
            super(tag);
        }
    }

    public class PipelineHMapStore extends Pipeline {

        private final int mOrder;

        private PipelineHMapStore(String tag, int order) {
            super(tag);

            mOrder = order;
        }

        public int getOrder() {
            return mOrder;
        }
    }
}
