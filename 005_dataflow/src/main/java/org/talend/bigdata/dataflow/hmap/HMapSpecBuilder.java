package org.talend.bigdata.dataflow.hmap;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.Builder;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.functions.FlatMapper;
import org.talend.bigdata.dataflow.hmap.aggregate.AggregateOp;
import org.talend.bigdata.dataflow.hmap.filter.Condition;

/**
 * This is the preferred way to build and validate a map specification.
 */
public class HMapSpecBuilder implements Builder<HMapSpec, SpecException> {

    private final HMapSpec mSpec;

    public HMapSpecBuilder() {
        mSpec = new HMapSpec();
    }

    /**
     * @param tag
     *            Unique String tagging this input
     * @param s
     *            Schema of this input
     */
    public HMapSpecBuilder declareInput(String tag, Schema s) throws SpecException {
        mSpec.declareInput(tag, s, null);
        return this;
    }

    /**
     * Declare a pull input which will run a flat mapper on every joined key.
     *
     * @param tag
     *            Unique String tagging this input
     * @param s
     *            Schema of this input
     * @param m
     *            a flat mapper that takes a KEY as input.
     */
    public HMapSpecBuilder declareInputPull(String tag, Schema s, FlatMapper<? super IndexedRecord, ? extends IndexedRecord> m)
            throws SpecException {
        mSpec.declareInput(tag, s, m);
        return this;
    }

    /**
     * @param tag
     *            Unique String tagging this output
     * @param outTypes
     *            all output types for this tag, outputs will be the concatenation of *all* joined inputs. It may be a best
     *            practice to not specify outputs that are not needed.
     */
    public HMapSpecBuilder declareOutput(String tag, Schema s, HMapSpec.OutputType... outTypes) throws SpecException {
        mSpec.declareOutput(tag, s, outTypes);
        return this;
    }

    /**
     * If you want a single output from the concatenation of multiple joined inputs, just tag them with the same outputTag in
     * {@link #map(String, String)}
     */
    public HMapSpecBuilder unionOutputs(String toOutTag, String... fromOutTags) throws SpecException {
        mSpec.unionOutputs(toOutTag, fromOutTags);
        return this;
    }

    /**
     * Post Process this output before handing it off to the callback / backing storage.
     */
    public HMapSpecBuilder postProcess(String outTag, PostProcessor<?> pp) throws SpecException {
        mSpec.postProcess(outTag, pp);
        return this;
    }

    /**
     * Map the specified input to the specified output.
     */
    public HMapSpecBuilder map(String input, String output) throws SpecException {
        mSpec.transform(new HMapSpec.TransformDef(input, output, null));
        return this;
    }

    /**
     * Map the specified input to the specified output, with an aggregation hint.
     */
    public HMapSpecBuilder mapHint(String input, String output) throws SpecException {
        mSpec.transform(new HMapSpec.TransformDef(input, output, true));
        return this;
    }

    /**
     * Map all non-mapped inputs to the specified output, as a fall back passthrough behavior.
     */
    public HMapSpecBuilder mapAll(String input, String output) throws SpecException {
        mSpec.mapAll(input, output);
        return this;
    }

    /**
     * Aggregate the specified input into the specified output
     */
    public HMapSpecBuilder aggregate(String input, String output, AggregateOp op) throws SpecException {
        mSpec.transform(new HMapSpec.TransformDef(input, output, op));
        return this;
    }

    /**
     * Filter the specified input
     */
    public HMapSpecBuilder filter(String expr, Condition<?> condition) throws SpecException {
        mSpec.filter(new HMapSpec.FilterDef(expr, condition));
        return this;
    }

    /**
     * Force the join key size.
     */
    public HMapSpecBuilder joinKeySize(int size) throws SpecException {
        mSpec.joinKeySize(size);
        return this;
    }

    /**
     * Join the specified input with the specified join key.
     */
    public HMapSpecBuilder joinKey(String inTag, HMapSpec.JoinType joinType, HMapSpec.JoinMatchType matchType,
            String... accessors) throws SpecException {
        mSpec.joinKey(new HMapSpec.JoinDef(inTag, joinType, matchType, accessors), null);
        return this;
    }

    /**
     * Callback version of {@link #joinKey(String, HMapSpec.JoinType, HMapSpec.JoinMatchType, String...)}
     */
    public HMapSpecBuilder joinKey(String inTag, HMapSpec.JoinType joinType, HMapSpec.JoinMatchType matchType,
            PostProcessor<?> pp) throws SpecException {
        mSpec.joinKey(new HMapSpec.JoinDef(inTag, joinType, matchType, new String[0]), pp);
        return this;
    }

    @Override
    public HMapSpec build() throws SpecException {
        return mSpec.build();
    }
}
