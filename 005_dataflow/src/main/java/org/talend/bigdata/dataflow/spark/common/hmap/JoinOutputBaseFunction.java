/*
 * Spark partition function that joins the records grouped under each join key through an
 * AvroJoiner. call returns a lazy Iterable whose FlatMapperIterator runs prepare, then join once
 * per key group, then cleanup. For each key, pull-source lookups are added first, then the
 * shuffled lookups, and then each main record is transformed. Subclasses implement the emitter
 * callbacks registered for every output and can append to the protected mOutput list, which join
 * returns.
 */
package org.talend.bigdata.dataflow.spark.common.hmap;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.PairFlatMapFunction;
import org.talend.bigdata.dataflow.functions.FlatMapperIterator;
import org.talend.bigdata.dataflow.hmap.AvroJoiner;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.keys.JoinKeyRecord;

import scala.Tuple2;

public abstract class JoinOutputBaseFunction<KEY, OUTPUT> implements
        PairFlatMapFunction<Iterator<Tuple2<JoinKeyRecord, Tuple2<Iterable<Tuple2<String, IndexedRecord>>, Iterable<Tuple2<String, IndexedRecord>>>>>, KEY, OUTPUT>,
        AvroJoiner.AvroJoinEmitter<Object> {

    private static final long serialVersionUID = 1L;

    private final HMapSpec mSpec;
    /**
     * Transient, so it is not serialized with the function; prepare rebuilds it where the
     * partition runs.
     */
    private transient AvroJoiner<Object> mJoiner;
    /**
     * Set on the first key so pull sources are prepared at most once per function instance, and so
     * cleanup knows whether they need releasing.
     */
    private transient boolean mPreparedPullSources = false;
    /**
     * Current join key, visible to subclasses while emitter callbacks run for that key.
     */
    protected JoinKeyRecord mJoinKey = null;
    /**
     * The same list is returned for every key and cleared at the start of the next. Its contents
     * therefore reflect only the most recent key.
     */
    protected final ArrayList<Tuple2<KEY, OUTPUT>> mOutput = new ArrayList<Tuple2<KEY, OUTPUT>>();

    JoinOutputBaseFunction(HMapSpec spec) {
        mSpec = spec;
    }

    @Override
    public Iterable<Tuple2<KEY, OUTPUT>> call(
            Iterator<Tuple2<JoinKeyRecord, Tuple2<Iterable<Tuple2<String, IndexedRecord>>, Iterable<Tuple2<String, IndexedRecord>>>>> iterator)
            throws Exception {
        // Nothing is prepared until iterator() is requested on the returned Iterable.
        return new Iterable<Tuple2<KEY, OUTPUT>>() {
            @Override
            public Iterator<Tuple2<KEY, OUTPUT>> iterator() {
                return new FlatMapperIterator<Tuple2<JoinKeyRecord, Tuple2<Iterable<Tuple2<String, IndexedRecord>>, Iterable<Tuple2<String, IndexedRecord>>>>, Tuple2<KEY, OUTPUT>>(
                        iterator) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public void prepare() throws Exception {
                        JoinOutputBaseFunction.this.prepare();
                    }

                    @Override
                    public Iterable<Tuple2<KEY, OUTPUT>> flatMap(
                            Tuple2<JoinKeyRecord, Tuple2<Iterable<Tuple2<String, IndexedRecord>>, Iterable<Tuple2<String, IndexedRecord>>>> next)
                            throws Exception {
                        return JoinOutputBaseFunction.this.join(next);
                    }

                    @Override
                    public void cleanup() throws Exception {
                        JoinOutputBaseFunction.this.cleanup();
                    }
                };
            }
        };
    }

    private void prepare() {
        mJoiner = new AvroJoiner<>(mSpec);
        for (HMapSpec.OutputDef out : mSpec.getOutputs()) {
            // Every output registers this same object as its emitter.
            mJoiner.addEmitter(out, this);
        }
    }

    private Iterable<Tuple2<KEY, OUTPUT>> join(
            Tuple2<JoinKeyRecord, Tuple2<Iterable<Tuple2<String, IndexedRecord>>, Iterable<Tuple2<String, IndexedRecord>>>> t)
            throws Exception {
        mJoinKey = t._1();
        // Output and joiner state are reset first so results from the previous key do not carry
        // over.
        mOutput.clear();
        mJoiner.reset();

        // add pull lookups, preparing the pull sources once
        if (!mPreparedPullSources) {
            for (HMapSpec.InputDef pull : mSpec.getInputsPull()) {
                pull.getPullSource().prepare();
            }
            mPreparedPullSources = true;
        }
        for (HMapSpec.InputDef pull : mSpec.getInputsPull()) {

            // Each pull source is queried with the current key. Records rejected by that input's
            // filters are dropped before reaching the joiner.
            Iterable<? extends IndexedRecord> it = pull.getPullSource().flatMap(mJoinKey);

            for (IndexedRecord lookupRecord : it) {
                // filter if needed
                if (pull.isKeptAfterFilters(lookupRecord)) {
                    mJoiner.addLookup(pull, lookupRecord);
                }
            }
        }

        // add lookups
        for (Tuple2<String, IndexedRecord> lookup : t._2()._1()) {
            mJoiner.addLookup(mSpec.getInput(lookup._1()), lookup._2());
        }

        // join with mains
        for (Tuple2<String, IndexedRecord> main : t._2()._2()) {
            mJoiner.transformMain(main, mSpec.getInput(main._1()), main._2());
        }

        return mOutput;
    }

    private void cleanup() throws Exception {
        if (mPreparedPullSources) {
            for (HMapSpec.InputDef pull : mSpec.getInputsPull()) {
                pull.getPullSource().cleanup();
            }
        }
    }
}
