package org.talend.bigdata.dataflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * A data flow builder that describes its work as a graph of pipelines. A backend {@link PipelineFactory} then builds each
 * pipeline, upstream pipelines first.
 */
public abstract class DataFlowPipelineBuilder extends DataFlowBuilder {

    // each pipeline with its upstream pipelines, in the order they were added
    private final LinkedHashMap<Pipeline, List<Pipeline>> mIncoming = new LinkedHashMap<>();

    public static class Pipeline {

        private final String mTag;

        public Pipeline(String tag) {
            mTag = tag;
        }

        public String getTag() {
            return mTag;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "[" + mTag + "]";
        }
    }

    /** Adds the edge from -> to; a null end is ignored. */
    protected void addFrom(Pipeline from, Pipeline to) {
        if (from != null) {
            mIncoming.computeIfAbsent(from, p -> new ArrayList<>());
        }
        if (to != null) {
            List<Pipeline> incoming = mIncoming.computeIfAbsent(to, p -> new ArrayList<>());
            if (from != null) {
                incoming.add(from);
            }
        }
    }

    protected void addTo(Pipeline to, Pipeline... from) {
        for (Pipeline f : from) {
            addFrom(f, to);
        }
    }

    public interface PipelinePartialBuilder<DF, SPEC> {

        void build(DF df, SPEC spec, Pipeline pipeline, Iterable<Pipeline> incoming);
    }

    /** Builds the pipelines of a graph with the partial builder registered for each pipeline class. */
    public static class PipelineFactory<DF, SPEC> implements Serializable {

        private static final long serialVersionUID = 1L;

        private final HashMap<Class<? extends Pipeline>, PipelinePartialBuilder<DF, SPEC>> mBuilders = new HashMap<>();

        public void put(Class<? extends Pipeline> pipelineClass, PipelinePartialBuilder<DF, SPEC> builder) {
            mBuilders.put(pipelineClass, builder);
        }

        public void buildPipelines(DF df, SPEC spec, DataFlowPipelineBuilder graph) {
            Set<Pipeline> built = new HashSet<>();
            for (Pipeline p : graph.mIncoming.keySet()) {
                build(df, spec, graph, p, built);
            }
        }

        private void build(DF df, SPEC spec, DataFlowPipelineBuilder graph, Pipeline p, Set<Pipeline> built) {
            if (!built.add(p)) {
                return;
            }
            List<Pipeline> incoming = graph.mIncoming.get(p);
            for (Pipeline in : incoming) {
                build(df, spec, graph, in, built);
            }
            PipelinePartialBuilder<DF, SPEC> builder = mBuilders.get(p.getClass());
            if (builder == null) {
                throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot build " + p);
            }
            builder.build(df, spec, p, incoming);
        }
    }
}
