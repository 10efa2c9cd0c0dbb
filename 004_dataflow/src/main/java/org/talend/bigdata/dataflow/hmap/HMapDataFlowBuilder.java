/*
 * Turns an HMapSpec into a graph of pipeline stages and then hands that graph to a
 * backend-specific builder. The constructor creates a load stage for each input that is not a pull
 * input, chains that input's filter stages behind it, and feeds the chain tails into one core
 * stage. The core stage is a transform for one loaded input or a join for several, and it fans out
 * to one store stage per output. build later picks the backend from the data flow's class name and
 * passes it the spec and this builder.
 */
package org.talend.bigdata.dataflow.hmap;

import java.util.ArrayList;

import org.talend.bigdata.dataflow.DataFlow;
import org.talend.bigdata.dataflow.DataFlowPipelineBuilder;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputDef;

public class HMapDataFlowBuilder extends DataFlowPipelineBuilder {

    /**********************************************************************************************************************************************
     * Instance members
     *********************************************************************************************************************************************/

    private final HMapSpec mSpec;

    /**********************************************************************************************************************************************
     * CTORs
     *********************************************************************************************************************************************/
    public HMapDataFlowBuilder(final HMapSpec spec) {

        mSpec = spec;

        // Build the pipeline
        // Add/request the dataflow
        // Link to the dataflow
        ArrayList<Pipeline> loadPipelines = new ArrayList<>();
        // Pull inputs get no load chain here, so only the other inputs count toward choosing
        // transform or join.
        for (InputDef in : mSpec.getInputs()) {
            if (in.isPull())
                continue;
            Pipeline loadPipeline = new PipelineHMapLoad(in.getTag(), in.getOrder());
            int size = in.getFilterSize();
            // Each filter becomes the new tail: with a filter size of 2 the chain is load, filter
            // 0, filter 1, and filter 1 is the stage added to loadPipelines.
            for (int i = 0; i < size; i++) {
                PipelineHMapInputFilter filterPipeline = new PipelineHMapInputFilter(in.getTag(), in.getOrder(), i);
                addFrom(loadPipeline, filterPipeline);
                loadPipeline = filterPipeline;
            }
            loadPipelines.add(loadPipeline);
        }

        Pipeline corePipeline = null;
        // A single loaded input needs only a transform, while two or more need a join; every
        // collected tail is then handed to addTo together with the chosen core stage.
        if (loadPipelines.size() == 1)
            corePipeline = new PipelineHMapTransform("transform");
        else if (loadPipelines.size() > 1)
            corePipeline = new PipelineHMapJoin("join");

        addTo(corePipeline, loadPipelines.toArray(new Pipeline[loadPipelines.size()]));

        // Each declared output gets its own store stage attached to the core stage, carrying that
        // output's tag and order.
        for (OutputDef out : mSpec.getOutputs())
            addFrom(corePipeline, new PipelineHMapStore(out.getTag(), out.getOrder()));

    }

    /**********************************************************************************************************************************************
     * Inner Classes
     *********************************************************************************************************************************************/

    // Pipelines used in the execution plan
    public class PipelineHMapLoad extends Pipeline {
        
        /**
         * Order value taken from the input definition.
         */
        private final int mOrder;

        /**
         * Private constructor, so only the enclosing builder creates these stages; as inner
         * classes they are also bound to that builder instance.
         */
        private PipelineHMapLoad(final String tag, int order) {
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
         * Zero-based position of this filter in its input's chain, equal to the loop index i that
         * created it.
         */
        public final int mFilterNumber;

        private PipelineHMapInputFilter(final String tag, final int order, final int filterNumber) {
            super(tag);
            mFilterNumber = filterNumber;
            mOrder = order;
        }
        
        public int getOrder() {
            return mOrder;
        }

    }

    public class PipelineHMapTransform extends Pipeline {

        private PipelineHMapTransform(final String tag) {
            super(tag);
        }

    }

    public class PipelineHMapJoin extends Pipeline {

        private PipelineHMapJoin(final String tag) {
            super(tag);
        }

    }

    public class PipelineHMapStore extends Pipeline {
        
        /**
         * Order value taken from the output definition.
         */
        private final int mOrder;

        private PipelineHMapStore(final String tag, int order) {
            super(tag);
            mOrder = order;
        }
        
        public int getOrder() {
            return mOrder;
        }

    }

    @Override
    public void build(DataFlow<?> df) {

        // The backend is chosen by the prefix of the data flow class's simple name, checked in the
        // order Cascading, SparkBatch, SparkStreaming, SparkDataset; any other name throws
        // UnsupportedOperationException.
        PipelineFactory<DataFlow<?>, HMapSpec> hMapBackendPipelineBuilder = null;
        String className = null;

        // Instantiate the proper backend builder class
        if (df.getClass().getSimpleName().startsWith("Cascading")) {
            className = "org.talend.bigdata.dataflow.cascading.hmap.CascadingHMapPipelineBuilder";
        } else if (df.getClass().getSimpleName().startsWith("SparkBatch")) {
            className = "org.talend.bigdata.dataflow.spark.batch.hmap.SparkHMapPipelineBuilder";
        } else if (df.getClass().getSimpleName().startsWith("SparkStreaming")) {
            className = "org.talend.bigdata.dataflow.spark.streaming.hmap.SparkHMapPipelineBuilder";
        } else if (df.getClass().getSimpleName().startsWith("SparkDataset")) {
            className = "org.talend.bigdata.dataflow.spark.dataset.hmap.SparkDatasetHMapPipelineBuilder";
        } else
            throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support data flows of type " + df.getClass().getSimpleName());

        // The backend class is loaded by name and created through its public no-argument
        // constructor, and load or instantiation failures are rethrown as RuntimeException naming
        // the class.
        try {
            Class<?> c = Class.forName(className);
            // A class that is not a PipelineFactory fails this cast with ClassCastException, which
            // is not wrapped like the reflection errors above.
            hMapBackendPipelineBuilder = (PipelineFactory<DataFlow<?>, HMapSpec>) c.newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot instantiate " + className, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot instantiate " + className, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot instantiate " + className, e);
        }
       
        // Call the backend builder method
        hMapBackendPipelineBuilder.buildPipelines(df, mSpec, this);

    }

}
