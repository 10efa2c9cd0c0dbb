/*
 * Fluent front end for assembling an HMapSpec. Each method forwards its arguments to the one spec
 * this builder owns, often wrapped in a TransformDef, FilterDef or JoinDef, and returns this so
 * calls can be chained. Validation errors come from the spec as SpecException. build ends by
 * calling the spec's own build, and every call before or after it works on that same spec object.
 */
package org.talend.bigdata.dataflow.hmap;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.Builder;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.functions.FlatMapper;
import org.talend.bigdata.dataflow.hmap.HMapSpec.FilterDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.TransformDef;
import org.talend.bigdata.dataflow.hmap.aggregate.AggregateOp;
import org.talend.bigdata.dataflow.hmap.filter.Condition;

public class HMapSpecBuilder implements Builder<HMapSpec, SpecException> {

    /**********************************************************************************************************************************************
     * Instance members
     *********************************************************************************************************************************************/

    private final HMapSpec mSpec = new HMapSpec();

    /**********************************************************************************************************************************************
     * Interface Builder<HMapSpec>
     *********************************************************************************************************************************************/

    public HMapSpecBuilder declareInput(String tag, Schema s) throws SpecException {
        mSpec.declareInput(tag, s, null);
        return this;
    }

    /**
     * The flat mapper m is passed to the spec along with the input; the two-argument overload
     * below passes null in its place.
     */
    public HMapSpecBuilder declareInputPull(String tag, Schema s, FlatMapper<? super IndexedRecord, ? extends IndexedRecord> m) throws SpecException {
        mSpec.declareInput(tag, s, m);
        return this;
    }

    public HMapSpecBuilder declareInputPull(String tag, Schema s) throws SpecException {
        mSpec.declareInput(tag, s, null);
        return this;
    }

    public HMapSpecBuilder declareOutput(String tag, Schema s, OutputType... outTypes) throws SpecException {
        mSpec.declareOutput(tag, s, outTypes);
        return this;
    }

    public HMapSpecBuilder unionOutputs(String toOutTag, String... fromOutTags) throws SpecException {
        mSpec.unionOutputs(toOutTag, fromOutTags);
        return this;
    }

    public HMapSpecBuilder postProcess(String outTag, PostProcessor<?> pp) throws SpecException {
        mSpec.postProcess(outTag, pp);
        return this;
    }

    public HMapSpecBuilder map(String input, String output) throws SpecException {
        // The third TransformDef argument tells the kinds apart: null here for a plain mapping,
        // true in mapHint, and an AggregateOp in aggregate.
        mSpec.transform(new TransformDef(input, output, null));
        return this;
    }

    public HMapSpecBuilder mapHint(String input, String output) throws SpecException {
        mSpec.transform(new TransformDef(input, output, true));
        return this;
    }

    public HMapSpecBuilder mapAll(String input, String output) throws SpecException {
        // Handled by the spec's own mapAll instead of a single TransformDef.
        mSpec.mapAll(input, output);
        return this;
    }

    public HMapSpecBuilder aggregate(String input, String output, AggregateOp op) throws SpecException {
        mSpec.transform(new TransformDef(input, output, op));
        return this;
    }

    public HMapSpecBuilder filter(String expr, Condition<?> condition) throws SpecException {
        // The expression and its condition are paired in one FilterDef.
        mSpec.filter(new FilterDef(expr, condition));
        return this;
    }

    public HMapSpecBuilder joinKeySize(int size) throws SpecException {
        mSpec.joinKeySize(size);
        return this;
    }

    public HMapSpecBuilder broadcast(Boolean  shouldBroadcast) throws SpecException {
        // The Boolean is passed on unchanged, so a null value also reaches the spec.
        mSpec.shouldBroadcastDataset(shouldBroadcast);
        return this;
    }

    public HMapSpecBuilder joinKey(String inTag, JoinType joinType, JoinMatchType matchType, String... accessors) throws SpecException {
        // Joins on the given accessors and passes no post-processor.
        mSpec.joinKey(new JoinDef(inTag, joinType, matchType, accessors), null);
        return this;
    }

    public HMapSpecBuilder joinKey(String inTag, JoinType joinType, JoinMatchType matchType, PostProcessor<?> pp) throws SpecException {
        // The key comes from the post-processor, so the JoinDef gets an empty accessor array
        // rather than null.
        mSpec.joinKey(new JoinDef(inTag, joinType, matchType, new String[0]), pp);
        return this;
    }

    public HMapSpecBuilder joinExpr(String inTag, String expr) throws SpecException {
        mSpec.joinExpression(inTag, expr);
        return this;
    }

    @Override
    public HMapSpec build() throws SpecException {
        // Returns whatever the spec's build returns, and this builder keeps the same spec
        // afterwards.
        return mSpec.build();
    }

}
