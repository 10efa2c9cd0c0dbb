/*
 * Keeps Spark Streaming DStreams under string tags in two stores: one for streams of IndexedRecord
 * values and one for intermediate streams of any type. Each put saves the given stream and also
 * derives its other form, so a tag can be read back as a pair stream or as a plain stream. A null
 * put clears both forms for that tag. execute starts the streaming context and blocks, so every
 * stream must be stored and wired before it is called.
 */
package org.talend.bigdata.dataflow.spark.streaming;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.streaming.api.java.JavaDStream;
import org.apache.spark.streaming.api.java.JavaDStreamLike;
import org.apache.spark.streaming.api.java.JavaPairDStream;
import org.apache.spark.streaming.api.java.JavaStreamingContext;
import org.talend.bigdata.dataflow.spark.SparkDataFlow;
import org.talend.bigdata.dataflow.spark.common.MapToPairWithNullKeyFunction;
import org.talend.bigdata.dataflow.spark.common.SparkDataState;
import org.talend.bigdata.dataflow.spark.common.SparkTagParameters;
import org.talend.bigdata.dataflow.spark.common.TransformFromPairRDDWithValueFunction;

public class SparkStreamingDataFlow extends SparkDataFlow<SparkStreamingDataFlowContext> {

    /**
     * Record streams; putPairDStream and putDStream each fill both the pair and non-pair form of a
     * tag in one call.
     */
    private final SparkDataState<JavaPairDStream<?, ? extends IndexedRecord>, JavaDStream<? extends IndexedRecord>> mDStreams;

    /**
     * Separate store for streams of any element type, so the same tag can be used here and in
     * mDStreams without clashing.
     */
    private final SparkDataState<JavaPairDStream<?, ?>, JavaDStream<?>> mIntermediateDStreams;

    private final SparkTagParameters mTagParameters;

    public SparkStreamingDataFlow(SparkStreamingDataFlowContext context) {
        super(context);

        mDStreams = new SparkDataState<>();
        mIntermediateDStreams = new SparkDataState<>();
        mTagParameters = new SparkTagParameters();
    }

    @Override
    public void execute() {
        // Spark Streaming accepts no new DStream operations once the context is started, so all
        // puts and transforms must happen before this call.
        ssc().start();
        try {
            ssc().awaitTermination();
        } catch (InterruptedException ignored) {
        }
    }

    @SuppressWarnings("unchecked")
    public void put(String tag, JavaDStreamLike<?, ?, ?> dStreamLike) {
        // Anything that is not a JavaDStream is cast to JavaPairDStream, so any other
        // JavaDStreamLike fails here with a ClassCastException.
        if (dStreamLike instanceof JavaDStream) {
            putDStream(tag, (JavaDStream) dStreamLike);
        } else {
            putPairDStream(tag, (JavaPairDStream) dStreamLike);
        }
    }

    @SuppressWarnings("unchecked")
    public <K, V extends IndexedRecord> JavaPairDStream<K, V> getPairDStream(String pairTag) {
        // The cast goes through the raw type because the stored wildcard type cannot be cast
        // straight to the caller's K and V; a wrong choice fails only when elements are used.
        return (JavaPairDStream<K, V>) (JavaPairDStream) mDStreams.getPairData(pairTag);
    }

    public <K, V extends IndexedRecord> void putPairDStream(String pairTag, JavaPairDStream<K, V> pairDStream) {
        // Both forms are set to null, so a later get of either form returns null.
        if (pairDStream == null) {
            mDStreams.putPairData(pairTag, null, null);
        } else {
            // Stores the pair stream plus a non-pair stream derived from it with transform.
            mDStreams.putPairData(pairTag, pairDStream,
                    pairDStream.transform(new TransformFromPairRDDWithValueFunction<>()));
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends IndexedRecord> JavaDStream<V> getDStream(String tag) {
        return (JavaDStream<V>) (JavaDStream) mDStreams.getNonPairData(tag);
    }

    public <V extends IndexedRecord> void putDStream(String tag, JavaDStream<V> dStream) {
        if (dStream == null) {
            mDStreams.putNonPairData(tag, null, null);
        } else {
            // The pair form is derived with mapToPair, using MapToPairWithNullKeyFunction.
            mDStreams.putNonPairData(tag, dStream, dStream.mapToPair(new MapToPairWithNullKeyFunction<>()));
        }
    }

    @SuppressWarnings("unchecked")
    public <K, V> JavaPairDStream<K, V> getIntermediatePairDStream(String pairTag) {
        return (JavaPairDStream<K, V>) mIntermediateDStreams.getPairData(pairTag);
    }

    public <K, V> void putIntermediatePairDStream(String pairTag, JavaPairDStream<K, V> pairDStream) {
        if (pairDStream == null) {
            mIntermediateDStreams.putPairData(pairTag, null, null);
        } else {
            mIntermediateDStreams.putPairData(pairTag, pairDStream,
                    pairDStream.transform(new TransformFromPairRDDWithValueFunction<>()));
        }
    }

    @SuppressWarnings("unchecked")
    public <V> JavaDStream<V> getIntermediateDStream(String tag) {
        return (JavaDStream<V>) mIntermediateDStreams.getNonPairData(tag);
    }

    public <V> void putIntermediateDStream(String tag, JavaDStream<V> dStream) {
        if (dStream == null) {
            mIntermediateDStreams.putNonPairData(tag, null, null);
        } else {
            // Same scheme as putDStream, but in the intermediate store and with no IndexedRecord
            // bound.
            mIntermediateDStreams.putNonPairData(tag, dStream, dStream.mapToPair(new MapToPairWithNullKeyFunction<>()));
        }
    }

    public JavaSparkContext sc() {
        return mContext.getSparkContext();
    }

    public JavaStreamingContext ssc() {
        return mContext.getStreamingContext();
    }
}
