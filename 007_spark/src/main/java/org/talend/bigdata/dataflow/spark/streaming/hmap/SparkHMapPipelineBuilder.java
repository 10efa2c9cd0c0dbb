/*
 * Registers, for each HMap pipeline step type, the Spark Streaming code that builds that step.
 * Loading adds nothing. Filtering narrows an input's DStream under its own tag. Transform and join
 * each write a keyed intermediate DStream under the pipeline's tag. Store turns that intermediate
 * stream into the output's DStream. Each step reads the DStreams that earlier steps put in the
 * flow, so the steps must be applied in pipeline order.
 */
package org.talend.bigdata.dataflow.spark.streaming.hmap;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.Function;
import org.apache.spark.streaming.api.java.JavaPairDStream;
import org.talend.bigdata.dataflow.DataFlowPipelineBuilder.Pipeline;
import org.talend.bigdata.dataflow.DataFlowPipelineBuilder.PipelineFactory;
import org.talend.bigdata.dataflow.hmap.HMapDataFlowBuilder;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.keys.JoinKeyRecord;
import org.talend.bigdata.dataflow.spark.common.hmap.JoinOutputBaseFunction;
import org.talend.bigdata.dataflow.spark.common.hmap.JoinOutputMultiFunction;
import org.talend.bigdata.dataflow.spark.common.hmap.JoinOutputSingleFunction;
import org.talend.bigdata.dataflow.spark.common.hmap.MapPairToPairWithCompositeKeyFunction;
import org.talend.bigdata.dataflow.spark.common.hmap.MapToTaggedTupleFunction;
import org.talend.bigdata.dataflow.spark.common.hmap.OutputDemultiplexFunction;
import org.talend.bigdata.dataflow.spark.common.hmap.TransformOutputFunction;
import org.talend.bigdata.dataflow.spark.streaming.SparkStreamingDataFlow;

import scala.Tuple2;

/**
 * Builds an HMap on the DStreams of a SparkStreamingDataFlow, batch by batch. Inputs are read from and outputs put to
 * the flow under their tags; the transform or join result is kept as the intermediate DStream of its pipeline, with
 * records tagged by output name when there are several outputs.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SparkHMapPipelineBuilder extends PipelineFactory<SparkStreamingDataFlow, HMapSpec> {

    private static final long serialVersionUID = 1L;

    public SparkHMapPipelineBuilder() {
        // Load adds no operation: the filter, transform and join steps read inputs straight from
        // the flow by their tags.
        put(HMapDataFlowBuilder.PipelineHMapLoad.class, (df, spec, p, incoming) -> { });
        put(HMapDataFlowBuilder.PipelineHMapInputFilter.class, SparkHMapPipelineBuilder::filter);
        put(HMapDataFlowBuilder.PipelineHMapTransform.class, SparkHMapPipelineBuilder::transform);
        put(HMapDataFlowBuilder.PipelineHMapJoin.class, SparkHMapPipelineBuilder::join);
        put(HMapDataFlowBuilder.PipelineHMapStore.class, SparkHMapPipelineBuilder::store);
    }

    /** The first filter pipeline of an input applies all its filters. */
    private static void filter(SparkStreamingDataFlow df, HMapSpec spec, Pipeline p, Iterable<Pipeline> incoming) {
        // Filter pipelines with a number above zero add nothing; otherwise each of them would
        // apply every filter of the input again.
        if (((HMapDataFlowBuilder.PipelineHMapInputFilter) p).mFilterNumber == 0) {
            InputDef in = spec.getInput(p.getTag());
            Function<Tuple2<Object, IndexedRecord>, Boolean> kept = t -> in.isKeptAfterFilters(t._2());
            // Replaces the input's DStream under the same tag, so a later transform or join reads
            // the filtered stream.
            df.putPairDStream(p.getTag(), df.<Object, IndexedRecord>getPairDStream(p.getTag()).filter(kept));
        }
    }

    private static void transform(SparkStreamingDataFlow df, HMapSpec spec, Pipeline p, Iterable<Pipeline> incoming) {
        // Only the first incoming pipeline is read: a transform takes a single input.
        JavaPairDStream in = df.getPairDStream(incoming.iterator().next().getTag());
        // The result goes to the intermediate streams, not to the flow's outputs. Only the store
        // step publishes it, under each output's tag.
        df.putIntermediatePairDStream(p.getTag(), in.mapPartitionsToPair(new TransformOutputFunction<>(spec)));
    }

    /** Keys each input, tags its records with its input tag, then joins the cogrouped (lookups, mains) of each key. */
    private static void join(SparkStreamingDataFlow df, HMapSpec spec, Pipeline p, Iterable<Pipeline> incoming) {
        // The inputs are split into mains and lookups. Inputs of the same kind are unioned, so a
        // single cogroup covers all of them.
        JavaPairDStream<JoinKeyRecord, Tuple2<String, IndexedRecord>> mains = null, lookups = null;
        for (Pipeline from : incoming) {
            InputDef in = spec.getInput(from.getTag());
            // Each record is rekeyed with a JoinKeyRecord built from the input's order and the
            // spec, then paired with its input tag. After the cogroup, the join function can still
            // tell which input each record came from.
            JavaPairDStream<JoinKeyRecord, Tuple2<String, IndexedRecord>> tagged = df.<Object, IndexedRecord>getPairDStream(from.getTag())
                    .mapToPair(new MapPairToPairWithCompositeKeyFunction<>(in.getOrder(), spec))
                    .mapValues(new MapToTaggedTupleFunction(from.getTag()));
            if (in.isMain()) {
                mains = mains == null ? tagged : mains.union(tagged);
            } else {
                lookups = lookups == null ? tagged : lookups.union(tagged);
            }
        }
        // With several outputs, the join function used is the multi-output one, whose records the
        // store step demultiplexes. With one output, the single-output function is used.
        JoinOutputBaseFunction<Object, ?> join = spec.isMultiOutput() ? new JoinOutputMultiFunction<>(spec) : new JoinOutputSingleFunction<>(spec);
        // Lookups cogrouped with mains give, for each key, a pair of (lookup records, main
        // records) in that order. The join function reads that order.
        df.putIntermediatePairDStream(p.getTag(), lookups.cogroup(mains).mapPartitionsToPair(join));
    }

    private static void store(SparkStreamingDataFlow df, HMapSpec spec, Pipeline p, Iterable<Pipeline> incoming) {
        // A store takes its single incoming pipeline's intermediate stream, written earlier by a
        // transform or join.
        JavaPairDStream out = df.getIntermediatePairDStream(incoming.iterator().next().getTag());
        // With several outputs, flatMapToPair lets each tagged record yield zero or more pairs,
        // and the demultiplexer is given this store's tag. With one output, the stream is stored
        // as it is.
        df.putPairDStream(p.getTag(), spec.isMultiOutput() ? out.flatMapToPair(new OutputDemultiplexFunction<>(p.getTag())) : out);
    }
}
