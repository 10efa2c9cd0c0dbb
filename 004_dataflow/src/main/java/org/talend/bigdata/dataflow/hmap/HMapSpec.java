/*
 * Holds the declared inputs, outputs, transforms, filters and joins of an HMap, checks each
 * declaration as it is added, and answers the queries made at run time. Declarations arrive
 * through the package-private mutators and end with build(), which rejects a spec with no input,
 * output or transform, or with an input that is neither joined nor mapped. Each input and output
 * keeps its schema as JSON and creates its Avro getter or setter on first use, and transform
 * accessors are resolved against those getters and setters. For each input, transformers() groups
 * the transforms into one AvroMapTransformer per output and caches the result.
 */
package org.talend.bigdata.dataflow.hmap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.functions.FlatMapper;
import org.talend.bigdata.dataflow.hexpr.AvroGetter;
import org.talend.bigdata.dataflow.hexpr.AvroSetter;
import org.talend.bigdata.dataflow.hexpr.HExpr;
import org.talend.bigdata.dataflow.hexpr.HExprUtil;
import org.talend.bigdata.dataflow.hmap.aggregate.AggregateOp;
import org.talend.bigdata.dataflow.hmap.filter.Condition;

/**
 * The validated description of an HMap: inputs (main, lookups, pull lookups), outputs, maps, filters, joins and
 * post-processors. Expressions are dotted paths starting with a tag ("In.B.b1").
 * <p>
 * Serializable: schemas travel as JSON; getters, setters, expressions and transformers are rebuilt lazily, and every
 * HMapContextConfigurable handed to the spec gets the spec again after deserialization.
 */
public class HMapSpec implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The array field of the record that holds the elements of a flattened output. */
    private static final String FLATTENED = "flattened";
    /**
     * Finds tag.column pairs in a custom join expression: in "Main.id = Lk.key", group 1 is "Main"
     * then "Lk", and group 2 is "id" then "key".
     */
    private static final Pattern COLUMN = Pattern.compile("(\\w+)\\.(\\w+)");

    /**
     * A non-pull input joined as INNER, LEFT_OUTER or NESTED counts as a lookup; one joined as
     * MAIN, or not joined at all, counts as a main input (see InputDef.isMain).
     */
    public enum JoinType {
        MAIN, INNER, LEFT_OUTER, NESTED
    }

    public enum JoinMatchType {
        ALL, UNIQUE
    }

    /**
     * FLATTEN is not stored as a type: OutputDef turns it into a flag, so querying outputs or
     * transformers by FLATTEN finds nothing.
     */
    public enum OutputType {
        NORMAL, REJECT_FILTERS, REJECT_INNER, FLATTEN
    }

    /**
     * Inputs in declaration order; each input's order is its index here, which is what
     * getInput(int) relies on.
     */
    private final ArrayList<InputDef> mInputs = new ArrayList<>();
    private final ArrayList<OutputDef> mOutputs = new ArrayList<>();
    /**
     * transformers() groups these per input and output by the tags in their accessors.
     */
    private final ArrayList<TransformDef> mTransforms = new ArrayList<>();
    /**
     * Every pull source, filter condition, join-key processor and post processor that implements
     * HMapContextConfigurable. The list is serialized with the spec so readObject can hand each of
     * them the new spec.
     */
    private final ArrayList<HMapContextConfigurable> mConfigurables = new ArrayList<>();
    /**
     * -1 means the size is not forced, and getJoinKeySize derives it from the joins instead.
     */
    private int mJoinKeySize = -1;
    private boolean mBroadcast;
    /**
     * Built on the first call to getJoinKeySchema; because it is transient, it is rebuilt after
     * deserialization.
     */
    private transient Schema mJoinKeySchema;

    // Definitions

    public static class TransformDef implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Accessors as given, for example "In.B.b1"; the first segment is the tag of an input or
         * an output.
         */
        private final String mIn;
        private final String mOut;
        /**
         * Resolved expressions; they are transient, so transformers() resolves them again after
         * deserialization.
         */
        transient HExpr mInput;
        transient HExpr mOutput;
        final AggregateOp mOp;
        /**
         * A hint may link non-primitive expressions; transform() rejects any other transform that
         * is not primitive to primitive.
         */
        final boolean mHintOnly;

        public TransformDef(String in, String out, boolean hintOnly) {
            this(in, out, null, hintOnly);
        }

        public TransformDef(String in, String out, AggregateOp op) {
            this(in, out, op, false);
        }

        private TransformDef(String in, String out, AggregateOp op, boolean hintOnly) {
            mIn = in;
            mOut = out;
            mOp = op;
            mHintOnly = hintOnly;
        }

        @Override
        public String toString() {
            return mIn + " -> " + mOut + (mOp != null ? " " + mOp : "") + (mHintOnly ? " (hint)" : "");
        }
    }

    public static class FilterDef {

        /**
         * Tag of the filtered input or output: filter() looks it up as a whole tag, not as a field
         * path.
         */
        private final String mExpr;
        private final Condition<?> mCondition;

        public FilterDef(String expr, Condition<?> condition) {
            mExpr = expr;
            mCondition = condition;
        }
    }

    public static class JoinDef implements Serializable {

        private static final long serialVersionUID = 1L;
        private final String mInTag;
        private final JoinType mJoinType;
        private final JoinMatchType mMatchType;
        /**
         * Resolved against the joined input's getter; always empty for a pull input, since joinKey
         * rejects pull inputs that have accessors.
         */
        private final String[] mAccessors;
        private PostProcessor<?> mJoinKeyProcessor;
        /**
         * Set by joinKey; getKeys and getCustomJoinExpression both read through it.
         */
        private InputDef mIn;
        private transient HExpr[] mKeys;

        public JoinDef(String inTag, JoinType joinType, JoinMatchType matchType, String[] accessors) {
            mInTag = inTag;
            mJoinType = joinType;
            mMatchType = matchType;
            mAccessors = accessors;
        }

        public JoinType getJoinType() {
            return mJoinType;
        }

        public JoinMatchType getJoinMatchType() {
            return mMatchType;
        }

        public HExpr[] getKeys() {
            // Resolved on the first call through the input's getter; joinKey rejects the join if
            // any entry comes back null.
            if (mKeys == null) {
                mKeys = Arrays.stream(mAccessors).map(mIn.getGetter()::getHExpr).toArray(HExpr[]::new);
            }
            return mKeys;
        }

        public PostProcessor<?> getJoinKeyProcessor() {
            return mJoinKeyProcessor;
        }

        /** The key column names; with a custom join expression, the columns of this input that the expression names. */
        public String[] getKeysNames() {
            if (useCustomJoinExpression()) {
                LinkedHashSet<String> names = new LinkedHashSet<>();
                // For example, "Main.id = Lk.id AND Lk.code = Main.code" with tag "Lk" gives
                // ["id", "code"]; the LinkedHashSet drops repeated names and keeps first-seen
                // order.
                Matcher m = COLUMN.matcher(getCustomJoinExpression());
                while (m.find()) {
                    if (m.group(1).equals(mInTag)) {
                        names.add(m.group(2));
                    }
                }
                return names.toArray(new String[0]);
            }
            // Names of the resolved key expressions, in accessor order.
            return Arrays.stream(getKeys()).map(HExpr::getName).toArray(String[]::new);
        }

        public boolean useCustomJoinExpression() {
            return getCustomJoinExpression() != null;
        }

        public String getCustomJoinExpression() {
            // The expression is stored on the InputDef by joinExpression, so it can be set before
            // or after joinKey.
            return mIn.mJoinExpression;
        }
    }

    /**
     * Not static: each input reaches its spec's outputs and transforms through transformers().
     */
    public class InputDef implements Serializable {

        private static final long serialVersionUID = 1L;
        private final String mTag;
        private final String mJsSchema;
        private final int mOrder;
        /**
         * A non-null value makes this a pull input, which joinKey accepts only as a lookup without
         * key accessors.
         */
        private final FlatMapper<IndexedRecord, IndexedRecord> mPullSource;
        private final ArrayList<Condition<?>> mFilters = new ArrayList<>();
        private JoinDef mJoin;
        private String mJoinExpression;
        /**
         * The Schema is transient, so getSchema parses mJsSchema again after deserialization.
         */
        private transient Schema mSchema;
        private transient AvroGetter mGetter;
        private transient Map<OutputDef, AvroMapTransformer> mTransformers;

        private InputDef(String tag, Schema schema, FlatMapper<IndexedRecord, IndexedRecord> pullSource, int order) {
            mTag = tag;
            mSchema = schema;
            mJsSchema = schema.toString();
            mPullSource = pullSource;
            mOrder = order;
        }

        public String getTag() {
            return mTag;
        }

        public int getOrder() {
            return mOrder;
        }

        public Schema getSchema() {
            if (mSchema == null) {
                mSchema = new Schema.Parser().parse(mJsSchema);
            }
            return mSchema;
        }

        public boolean isPull() {
            return mPullSource != null;
        }

        public boolean isMain() {
            // A pull input is never main; a non-pull input is main when it is unjoined or joined
            // as MAIN.
            return !isPull() && (mJoin == null || mJoin.mJoinType == JoinType.MAIN);
        }

        public boolean isLookup() {
            // Pull inputs count as lookups here; getFirstInputLookup leaves them out.
            return !isMain();
        }

        public FlatMapper<IndexedRecord, IndexedRecord> getPullSource() {
            return mPullSource;
        }

        public JoinDef getJoin() {
            return mJoin;
        }

        public int getFilterSize() {
            return mFilters.size();
        }

        public boolean isKeptAfterFilters(IndexedRecord record) {
            // True when every filter condition accepts the record, and so also when there is no
            // filter.
            return isKept(mFilters, record);
        }

        public AvroGetter getGetter() {
            if (mGetter == null) {
                mGetter = new AvroGetter(mTag, getSchema());
            }
            return mGetter;
        }

        /** The transformers from this input to the outputs of the given type, in output order. */
        public Iterable<AvroMapTransformer> getTransformers(OutputType outType) {
            // Asking for FLATTEN returns nothing, because OutputDef removes that type.
            return transformers(this).entrySet().stream().filter(e -> e.getKey().mTypes.contains(outType))
                    .map(Map.Entry::getValue).collect(Collectors.toList());
        }
    }

    public class OutputDef implements Serializable {

        private static final long serialVersionUID = 1L;
        private final String mTag;
        private final String mJsSchema;
        private final int mOrder;
        /**
         * Never contains FLATTEN; it holds NORMAL when no other type was given.
         */
        private final EnumSet<OutputType> mTypes;
        private final boolean mFlattened;
        private final ArrayList<Condition<?>> mFilters = new ArrayList<>();
        private PostProcessor<? extends IndexedRecord> mPostProcessor;
        /**
         * Starts out as the output itself; unionOutputs points it at another output with the same
         * schema.
         */
        private OutputDef mRedirect = this;
        private transient Schema mSchema;
        private transient AvroSetter mSetter;

        private OutputDef(String tag, Schema schema, OutputType[] types, int order) {
            mTag = tag;
            mSchema = schema;
            mJsSchema = schema.toString();
            mOrder = order;
            // For example, {FLATTEN} gives a flattened output with types {NORMAL}, and
            // {REJECT_FILTERS, FLATTEN} gives a flattened output with types {REJECT_FILTERS}.
            mTypes = EnumSet.noneOf(OutputType.class);
            mTypes.addAll(Arrays.asList(types));
            mFlattened = mTypes.remove(OutputType.FLATTEN);
            if (mTypes.isEmpty()) {
                mTypes.add(OutputType.NORMAL);
            }
        }

        public String getTag() {
            return mTag;
        }

        public int getOrder() {
            return mOrder;
        }

        public Schema getSchema() {
            if (mSchema == null) {
                mSchema = new Schema.Parser().parse(mJsSchema);
            }
            return mSchema;
        }

        public boolean isFlattened() {
            return mFlattened;
        }

        /** The output whose records this output emits: itself, or the target of unionOutputs. */
        public OutputDef getRedirect() {
            // Follows chains: with A unioned into B and B later unioned into C, A redirects to C.
            return mRedirect == this ? this : mRedirect.getRedirect();
        }

        public PostProcessor<? extends IndexedRecord> getPostProcessor() {
            return mPostProcessor;
        }

        public boolean isKeptAfterFilters(IndexedRecord record) {
            return isKept(mFilters, record);
        }

        /** The setter of the output record; a flattened output is set as a record holding the array of its elements. */
        public AvroSetter getSetter() {
            if (mSetter == null) {
                Schema schema = getSchema();
                if (mFlattened) {
                    // For example, a schema named Row becomes a record Row_flattened with one
                    // field "flattened", an array of Row; find() rewrites output accessors to
                    // match.
                    schema = Schema.createRecord(schema.getName() + "_flattened", null, null, false, Collections.singletonList(
                            new Schema.Field(FLATTENED, Schema.createArray(schema), null, (Object) null)));
                }
                mSetter = new AvroSetter(mTag, schema);
            }
            return mSetter;
        }
    }

    // Mutators, called by the HMapSpecBuilder

    @SuppressWarnings("unchecked")
    void declareInput(String tag, Schema s, FlatMapper<? super IndexedRecord, ? extends IndexedRecord> pullSource)
            throws SpecException {
        // Tags are unique across inputs and outputs together, so a tag names exactly one of them.
        checkNewTag(tag);
        mInputs.add(new InputDef(tag, s, (FlatMapper<IndexedRecord, IndexedRecord>) pullSource, mInputs.size()));
        // A pull source that implements HMapContextConfigurable receives this spec.
        configure(pullSource);
    }

    void declareOutput(String tag, Schema s, OutputType... outTypes) throws SpecException {
        checkNewTag(tag);
        mOutputs.add(new OutputDef(tag, s, outTypes, mOutputs.size()));
    }

    void unionOutputs(String toOutTag, String... fromOutTags) throws SpecException {
        OutputDef to = getOutput(toOutTag);
        // Because the target must not already be redirected, every redirect points at the end of a
        // chain, and no cycle can form.
        if (to == null || to.mRedirect != to) {
            throw new SpecException("Cannot union outputs into " + toOutTag + ": unknown output or already unioned into another");
        }
        // Every source is checked before any of them is redirected, so a failing call leaves all
        // outputs unchanged.
        for (String from : fromOutTags) {
            OutputDef out = getOutput(from);
            if (out == null || !out.getSchema().equals(to.getSchema())) {
                throw new SpecException("Cannot union " + from + " into " + toOutTag + ": unknown output or other schema");
            }
        }
        for (String from : fromOutTags) {
            getOutput(from).mRedirect = to;
        }
    }

    void postProcess(String outTag, PostProcessor<?> pp) throws SpecException {
        OutputDef out = getOutput(outTag);
        // Each output takes at most one post processor.
        if (out == null || out.mPostProcessor != null) {
            throw new SpecException("Cannot post-process " + outTag + ": unknown output or already post-processed");
        }
        out.mPostProcessor = (PostProcessor<? extends IndexedRecord>) pp;
        configure(pp);
    }

    void transform(TransformDef td) throws SpecException {
        // Resolving first makes an unknown accessor fail before the primitive check, which needs
        // both expressions.
        resolve(td);
        if (!td.mHintOnly && !(td.mInput.isPrimitive() && td.mOutput.isPrimitive())) {
            throw new SpecException("Only primitive fields can be mapped: " + td);
        }
        mTransforms.add(td);
    }

    /** Maps every primitive field of the input to the output field of the same path that nothing is mapped to yet. */
    void mapAll(String inTag, String outTag) throws SpecException {
        InputDef in = getInput(inTag);
        if (in == null || getOutput(outTag) == null) {
            throw new SpecException("Unknown input or output in mapAll(" + inTag + ", " + outTag + ")");
        }
        for (HExpr e : in.getGetter()) {
            // Replaces the input tag with the output tag: with inTag "In" and outTag "Out",
            // "In.B.b1" becomes "Out.B.b1".
            String outAccessor = outTag + e.getFullyQualifiedName().substring(inTag.length());
            HExpr out = find(outAccessor, true);
            // A null name marks an array element, which is skipped; transforms added here skip
            // transform()'s checks, since both ends are already resolved and primitive.
            if (e.isPrimitive() && e.getName() != null && out != null && out.isPrimitive()
                    && mTransforms.stream().noneMatch(td -> td.mOutput == out)) {
                TransformDef td = new TransformDef(e.getFullyQualifiedName(), outAccessor, (AggregateOp) null);
                td.mInput = e;
                td.mOutput = out;
                mTransforms.add(td);
            }
        }
    }

    void filter(FilterDef fd) throws SpecException {
        // The expression is a whole tag; because tags are unique, at most one of in and out is
        // found.
        InputDef in = getInput(fd.mExpr);
        OutputDef out = getOutput(fd.mExpr);
        if (in == null && out == null) {
            throw new SpecException("Cannot filter unknown input or output " + fd.mExpr);
        }
        (in != null ? in.mFilters : out.mFilters).add(fd.mCondition);
        configure(fd.mCondition);
    }

    void joinKeySize(int size) {
        mJoinKeySize = size;
    }

    void shouldBroadcastDataset(Boolean shouldBroadcast) {
        // A null argument counts as false.
        mBroadcast = Boolean.TRUE.equals(shouldBroadcast);
    }

    void joinKey(JoinDef jd, PostProcessor<?> pp) throws SpecException {
        InputDef in = getInput(jd.mInTag);
        if (in == null) {
            throw new SpecException("Cannot join unknown input " + jd.mInTag);
        }
        // A pull input can only be a lookup with no key accessors.
        if (in.isPull() && (jd.mJoinType == JoinType.MAIN || jd.mAccessors.length > 0)) {
            throw new SpecException("The pull input " + jd.mInTag + " can only be a lookup without key accessors");
        }
        // mIn must be set before getKeys, which resolves the accessors through its getter.
        jd.mIn = in;
        for (HExpr key : jd.getKeys()) {
            if (key == null) {
                throw new SpecException("Bad join key accessor for " + jd.mInTag + ": " + Arrays.toString(jd.mAccessors));
            }
        }
        jd.mJoinKeyProcessor = pp;
        configure(pp);
        // Set last, so an input whose keys are rejected stays unjoined.
        in.mJoin = jd;
    }

    void joinExpression(String inTag, String expr) throws SpecException {
        InputDef in = getInput(inTag);
        if (in == null) {
            throw new SpecException("Cannot set a join expression on unknown input " + inTag);
        }
        in.mJoinExpression = expr;
    }

    HMapSpec build() throws SpecException {
        if (mInputs.isEmpty() || mOutputs.isEmpty() || mTransforms.isEmpty()) {
            throw new SpecException("An HMap needs at least one input, one output and one map");
        }
        for (InputDef in : mInputs) {
            // Once any input is joined, every input must have a join, either MAIN or a lookup.
            if (in.mJoin == null && !isTransform()) {
                throw new SpecException("The input " + in.mTag + " has no join key, beside joined inputs");
            }
            // An unjoined input must be the source of at least one transform; when there are no
            // joins, this applies to every input.
            if (in.mJoin == null && mTransforms.stream().noneMatch(td -> tagOf(td.mIn).equals(in.mTag))) {
                throw new SpecException("The input " + in.mTag + " is neither mapped nor joined");
            }
        }
        return this;
    }

    // Queries

    public Iterable<InputDef> getInputs() {
        return mInputs;
    }

    public Iterable<InputDef> getInputsPull() {
        return mInputs.stream().filter(InputDef::isPull).collect(Collectors.toList());
    }

    public int getInputSize() {
        return mInputs.size();
    }

    /**
     * Orders are assigned as indexes into mInputs, so the order is the list index.
     */
    public InputDef getInput(int order) {
        return mInputs.get(order);
    }

    public InputDef getInput(String tag) {
        return firstInput(in -> in.mTag.equals(tag));
    }

    /**
     * Returns null when every input is a pull input or a lookup.
     */
    public InputDef getFirstInputMain() {
        return firstInput(InputDef::isMain);
    }

    public InputDef getFirstInputLookup() {
        return firstInput(in -> in.isLookup() && !in.isPull());
    }

    public InputDef getFirstInputNonPull() {
        return firstInput(in -> !in.isPull());
    }

    public Iterable<OutputDef> getOutputs() {
        return mOutputs;
    }

    public Iterable<OutputDef> getOutputs(OutputType outType) {
        return mOutputs.stream().filter(out -> out.mTypes.contains(outType)).collect(Collectors.toList());
    }

    public OutputDef getOutput(String tag) {
        return mOutputs.stream().filter(out -> out.mTag.equals(tag)).findFirst().orElse(null);
    }

    public Integer getOutputOrder(String tag) {
        OutputDef out = getOutput(tag);
        return out == null ? null : out.mOrder;
    }

    /** True when no input is joined: records are transformed one by one. */
    public boolean isTransform() {
        return mInputs.stream().allMatch(in -> in.mJoin == null);
    }

    /** True when records are emitted under more than one tag. */
    public boolean isMultiOutput() {
        // Only outputs that are not redirected count: with A, B and C, and B unioned into A, two
        // tags remain, so the result is true.
        return mOutputs.stream().filter(out -> out.getRedirect() == out).count() > 1;
    }

    /** The size forced with joinKeySize, else the largest number of key accessors of a join. */
    public int getJoinKeySize() {
        if (mJoinKeySize >= 0) {
            return mJoinKeySize;
        }
        // For example, joins with 2 and 1 accessors give 2; with no join the result is 0.
        return mInputs.stream().filter(in -> in.mJoin != null).mapToInt(in -> in.mJoin.mAccessors.length).max().orElse(0);
    }

    /** The record schema of the join key: the key fields of the first input joined on fields, else strings. */
    public Schema getJoinKeySchema() {
        if (mJoinKeySchema == null) {
            InputDef keyed = firstInput(in -> in.mJoin != null && in.mJoin.mAccessors.length > 0);
            // When no input is joined on accessors, the key is a record of getJoinKeySize generic
            // string fields, so a forced joinKeySize sets its width.
            mJoinKeySchema = keyed != null ? HExprUtil.createRecordSchema("key", keyed.mJoin.getKeys())
                    : HExprUtil.createGenericStringRecordSchema("key", getJoinKeySize());
        }
        return mJoinKeySchema;
    }

    public boolean useCustomJoinExpression() {
        return firstInput(in -> in.mJoinExpression != null) != null;
    }

    public boolean shouldBroadcastCondition() {
        return mBroadcast;
    }

    public AvroMapTransformer getTransformer(String inTag, String outTag) {
        // Returns null when no transform links the two tags.
        return transformers(getInput(inTag)).get(getOutput(outTag));
    }

    /** The current record of an input (the root of its getter). */
    @SuppressWarnings("unchecked")
    public <X extends IndexedRecord> X getInputRecord(String tag) {
        return (X) getInput(tag).getGetter().getRootValue();
    }

    /** The record being built for an output (the root of its setter). */
    @SuppressWarnings("unchecked")
    public <X extends IndexedRecord> X getOutputRecord(String tag) {
        return (X) getOutput(tag).getSetter().getRootValue();
    }

    // Internals

    private void checkNewTag(String tag) throws SpecException {
        if (getInput(tag) != null || getOutput(tag) != null) {
            throw new SpecException("The tag " + tag + " is already declared");
        }
    }

    private void configure(Object o) {
        // Objects that are not configurable are ignored, so callers can pass any pull source,
        // condition or processor.
        if (o instanceof HMapContextConfigurable) {
            ((HMapContextConfigurable) o).setHMapContext(this);
            // Kept in a serialized list, so each configurable must itself be serializable.
            mConfigurables.add((HMapContextConfigurable) o);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores the non-transient fields first; caches such as schemas, getters, setters and
        // transformers stay null until they are next used.
        in.defaultReadObject();
        for (HMapContextConfigurable c : mConfigurables) {
            c.setHMapContext(this);
        }
    }

    private static String tagOf(String accessor) {
        int dot = accessor.indexOf('.');
        // For example, "In.B.b1" gives "In", and a bare "In" gives "In".
        return dot < 0 ? accessor : accessor.substring(0, dot);
    }

    /** The expression of an input (or output) accessor, null if unknown. */
    private HExpr find(String accessor, boolean output) {
        String tag = tagOf(accessor);
        if (!output) {
            InputDef in = getInput(tag);
            return in == null ? null : in.getGetter().getHExpr(accessor);
        }
        OutputDef out = getOutput(tag);
        if (out == null) {
            return null;
        }
        // For a flattened output, "Out.x" becomes "Out.flattened.x", which addresses field x of
        // the elements of the wrapping array.
        return out.getSetter().getHExpr(out.mFlattened ? tag + '.' + FLATTENED + accessor.substring(tag.length()) : accessor);
    }

    private void resolve(TransformDef td) throws SpecException {
        td.mInput = find(td.mIn, false);
        td.mOutput = find(td.mOut, true);
        if (td.mInput == null || td.mOutput == null) {
            throw new SpecException("Unknown input or output expression in " + td);
        }
    }

    private InputDef firstInput(Predicate<InputDef> p) {
        return mInputs.stream().filter(p).findFirst().orElse(null);
    }

    private Map<OutputDef, AvroMapTransformer> transformers(InputDef in) {
        // Computed once per input and then reused until the spec is deserialized, because the
        // field is transient.
        if (in.mTransformers == null) {
            LinkedHashMap<OutputDef, AvroMapTransformer> transformers = new LinkedHashMap<>();
            try {
                // The map follows declaration order of the outputs, which getTransformers keeps.
                for (OutputDef out : mOutputs) {
                    AvroMapTransformer amt = null;
                    for (TransformDef td : mTransforms) {
                        if (tagOf(td.mIn).equals(in.mTag) && tagOf(td.mOut).equals(out.mTag)) {
                            // A transformer is created only when some transform links this input
                            // to this output, so an unlinked output gets no entry.
                            if (amt == null) {
                                amt = new AvroMapTransformer(in.getGetter(), out.getSetter());
                            }
                            // Resolving again ties each transform to the cached getter and setter
                            // this transformer uses, and restores the expressions after
                            // deserialization.
                            resolve(td);
                            amt.addTransform(td);
                        }
                    }
                    if (amt != null) {
                        // Built once all transforms for this pair have been added.
                        amt.build();
                        transformers.put(out, amt);
                    }
                }
            } catch (SpecException e) {
                // Rethrown unchecked because the query methods declare no SpecException; it is
                // raised only when an accessor no longer resolves.
                throw new IllegalStateException(e);
            }
            in.mTransformers = transformers;
        }
        return in.mTransformers;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static boolean isKept(List<Condition<?>> filters, IndexedRecord record) {
        // allMatch over an empty list is true, so a definition with no filters keeps every record.
        return filters.stream().allMatch(c -> ((Condition) c).evaluate(record));
    }
}
