/*
 * Maps one input Avro record onto an output record, reading through an AvroGetter and writing
 * through an AvroSetter along hierarchical HExpr levels. Transform definitions are registered with
 * addTransform, then build is called once to link each InputStep under its parent level and settle
 * which output levels each step opens; transformInput then runs per record. Execution walks the
 * InputStep tree depth first over every input array element: a step opens its OutputSteps, copies,
 * promotes and combines aggregates, recurses, then closes the OutputSteps, which write demoted
 * fields and final aggregate results. Both step maps are shared by the outer class and its two
 * inner classes.
 */
package org.talend.bigdata.dataflow.hmap;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.hexpr.AvroGetter;
import org.talend.bigdata.dataflow.hexpr.AvroSetter;
import org.talend.bigdata.dataflow.hexpr.HExpr;
import org.talend.bigdata.dataflow.hmap.HMapSpec.TransformDef;
import org.talend.bigdata.dataflow.hmap.aggregate.AggregateValue;
import org.talend.bigdata.dataflow.hmap.aggregate.AggregateValueFactory;

public class AvroMapTransformer {

    private final AvroGetter mIn;
    private final AvroSetter mOut;
    private final InputStep mRootInStep;
    /**
     * Keyed by level; holds the input root plus every input array level met in addTransform.
     */
    private final HashMap<HExpr, InputStep> mInSteps = new HashMap<>();
    /**
     * Holds the output root, output array levels met in addTransform, and any level that receives
     * a creation, aggregate or demotion.
     */
    private final HashMap<HExpr, OutputStep> mOutSteps = new HashMap<>();

    /**
     * The root step is seeded to open the output root, so each transformInput starts a new output
     * record before any field is written.
     */
    public AvroMapTransformer(AvroGetter inRoot, AvroSetter outRoot) {
        mIn = inRoot;
        mOut = outRoot;
        mRootInStep = new InputStep(mIn.getRootHExpr());
        mRootInStep.mCreateOnPrepare.add(mOut.getRootHExpr());
        mInSteps.put(mIn.getRootHExpr(), mRootInStep);
        mOutSteps.put(mOut.getRootHExpr(), new OutputStep(mOut.getRootHExpr()));
    }

    void addTransform(TransformDef td) {
        // Register any missing in substep
        HExpr inLevel = td.mInput.getContainerParent();
        // Walks up from the input's container to the first registered level, adding a step only
        // for array levels; since the root is registered in the constructor, a chain reaching it
        // stops there.
        while (inLevel != null && !mInSteps.containsKey(inLevel)) {
            if (inLevel.isArray())
                mInSteps.put(inLevel, new InputStep(inLevel));
            inLevel = inLevel.getContainerParent();
        }
        HExpr outLevel = td.mOutput.getContainerParent();
        while (outLevel != null && !mOutSteps.containsKey(outLevel)) {
            if (outLevel.isArray())
                mOutSteps.put(outLevel, new OutputStep(outLevel));
            outLevel = outLevel.getContainerParent();
        }

        // Hint-only definitions only register levels; others go to the step of the input's
        // container, which must already be registered, and only the root and array levels get one.
        if (!td.mHintOnly) {
            InputStep step = mInSteps.get(td.mInput.getContainerParent());
            step.addTransform(td);
        }
    }

    /**
     * Every step must be linked to its parent before the recursive build, because build reads the
     * substeps' creation sets; call after all addTransform calls and before transformInput.
     */
    void build() throws SpecException {
        // Wire them together
        for (InputStep step : mInSteps.values())
            step.buildIntoSubSteps();
        mRootInStep.build();
    }

    /**
     * The root step recurses through every input array element, so one call fills the whole output
     * record held by the setter.
     */
    public void transformInput(IndexedRecord root) {
        mIn.setRootValue(root);
        mRootInStep.execute();
    }

    /**
     * Only ensures an OutputStep exists for the level, since execute and cleanup look one up for
     * each level in mCreateOnPrepare.
     */
    private void addCreateOnPrepare(InputStep inStep, HExpr outLevel) {
        OutputStep outStep = mOutSteps.get(outLevel);
        if (outStep == null)
            mOutSteps.put(outLevel, outStep = new OutputStep(outLevel));
    }

    /**
     * The OutputStep instantiates this aggregate on each onCreate and replaces it with its
     * computed result on onCleanup.
     */
    private void addAggregate(HExpr outLevel, TransformDef td) {
        OutputStep outStep = mOutSteps.get(outLevel);
        if (outStep == null)
            mOutSteps.put(outLevel, outStep = new OutputStep(outLevel));
        outStep.mToAggregate.add(td);
    }

    /**
     * Demoted values are written at cleanup, once per opened instance of the output level.
     */
    private void addDemotion(HExpr outLevel, TransformDef td) {
        OutputStep outStep = mOutSteps.get(outLevel);
        if (outStep == null)
            mOutSteps.put(outLevel, outStep = new OutputStep(outLevel));
        outStep.mToDemote.add(td);
    }

    /**
     * Renders a Markdown-style report: both schemas pretty-printed in code fences, the InputStep
     * tree indented four spaces per depth, then OutputSteps in the setter's iteration order,
     * skipping levels without a step.
     */
    public String toExecutionPlan() {
        StringWriter sOut = new StringWriter();
        PrintWriter out = new PrintWriter(sOut);
        out.println("Transformation from " + mIn.getRootHExpr() + " to " + mOut.getRootHExpr());
        out.println("==============");
        out.println();
        out.println("In schema");
        out.println("---------");
        out.println("```");
        out.println(mIn.getRootSchema().toString(true));
        out.println("```");
        out.println();
        out.println("Out schema");
        out.println("----------");
        out.println("```");
        out.println(mOut.getRootSchema().toString(true));
        out.println("```");
        out.println();
        out.println("InputSteps");
        out.println("----------");
        mRootInStep.toExecutionPlan("", out);
        out.println();
        out.println("OutputSteps");
        out.println("-----------");
        for (HExpr outExpr : mOut) {
            OutputStep outStep = mOutSteps.get(outExpr);
            if (outStep != null)
                outStep.toExecutionPlan("", out);
        }
        out.close();
        return sOut.toString();
    }

    /**
     * Work done each time the getter is positioned on one element of mLevel, or once per record
     * for the root.
     */
    private class InputStep {

        private final HExpr mLevel;
        /**
         * Output levels opened when this step starts and closed in reverse comparator order when
         * it ends.
         */
        private final TreeSet<HExpr> mCreateOnPrepare = new TreeSet<>(new HExpr.FqNameComparable());
        private final ArrayList<TransformDef> mToCopy = new ArrayList<>();
        private final ArrayList<TransformDef> mToAggregate = new ArrayList<>();
        private final ArrayList<TransformDef> mToPromote = new ArrayList<>();

        private final ArrayList<InputStep> mSubSteps = new ArrayList<>();

        InputStep(HExpr level) {
            mLevel = level;
        }

        void addTransform(TransformDef td) {
            // level is mInput's level

            int inCardinality = td.mInput.getCardinalityLevel();
            int outCardinality = td.mOutput.getCardinalityLevel();
            // With no operator, relative depth picks the action: input at cardinality 1 to output
            // at 0 is a promotion, written again on every visit of this step; input at 0 to output
            // at 1 is a demotion, handed to the output level's OutputStep; equal depths are a
            // plain copy.
            if (td.mOp == null) {
                // TODO how to deal with demoting fields for just that transform
                // vs. whole outputType

                // Make sure onCreate is called on mOutput's container parent
                if (!mCreateOnPrepare.contains(td.mOutput.getContainerParent())) {
                    // Registered both here and as an OutputStep, so execute finds a step for every
                    // level it opens.
                    mCreateOnPrepare.add(td.mOutput.getContainerParent());
                    addCreateOnPrepare(this, td.mOutput.getContainerParent());
                }

                if (inCardinality == outCardinality) {
                    // copy
                    mToCopy.add(td);

                } else if (inCardinality > outCardinality) {
                    // promotion
                    mToPromote.add(td);

                } else {
                    // demotion
                    addDemotion(td.mOutput.getContainerParent(), td);
                }

            } else {
                // This step combines each input value into the aggregate, while the output level's
                // OutputStep creates and finalizes it.
                mToAggregate.add(td);
                addAggregate(td.mOutput.getContainerParent(), td);
            }
        }

        /**
         * The root has no container and stays the top of the tree; any other step's container
         * level must itself be registered.
         */
        private void buildIntoSubSteps() {
            HExpr inLevel = mLevel.getContainerParent();
            if (inLevel != null)
                mInSteps.get(inLevel).mSubSteps.add(this);
        }

        /**
         * Substeps are built first so their creation sets are final before this step tests them.
         */
        void build() throws SpecException {
            // Child
            for (InputStep substep : mSubSteps)
                substep.build();

            // Transitive
            ArrayList<HExpr> added = new ArrayList<>();
            // A level opened by any descendant is dropped here so it is created per inner element;
            // otherwise its containers deeper than this step are opened here too. New levels are
            // collected in added and merged after the loop, because only removal through the
            // iterator is allowed while iterating the TreeSet.
            Iterator<HExpr> i = mCreateOnPrepare.iterator();
            while (i.hasNext()) {
                HExpr create = i.next();
                // FIXME should include up the hierarchy until mLevel.parent?

                // Keep only if not created in a substep
                if (isCreatedInStep(false, create))
                    i.remove();

                else {

                    // Check it isn't created higher up as well (In which case
                    // it will get demoted
                    create = create.getContainerParent();
                    // For a step at cardinality 1, the walk stops at the first container of
                    // cardinality 1 or 0, or at one already opened or queued.
                    while (create != null && !mCreateOnPrepare.contains(create) && !added.contains(create) && create.getCardinalityLevel() > mLevel.getCardinalityLevel()) {
                        added.add(create);
                        addCreateOnPrepare(this, create);
                        create = create.getContainerParent();
                    }
                }
            }
            mCreateOnPrepare.addAll(added);
        }

        /**
         * The first call passes false so the caller's own set is skipped; every descendant's set
         * is checked recursively.
         */
        private boolean isCreatedInStep(boolean includeThis, HExpr outLevel) {
            if (includeThis && mCreateOnPrepare.contains(outLevel))
                return true;
            for (InputStep inStep : mSubSteps)
                if (inStep.isCreatedInStep(true, outLevel))
                    return true;
            return false;
        }

        /**
         * Opening first makes target containers and aggregates exist before writes; closing after
         * recursion, in reverse order, lets aggregates see every inner element before they
         * compute.
         */
        public void execute() {
            // onCreate
            for (HExpr toCreate : mCreateOnPrepare)
                mOutSteps.get(toCreate).onCreate();

            // Copy
            for (TransformDef td : mToCopy)
                mOut.set(td.mOutput, mIn.get(td.mInput));

            // Promote
            for (TransformDef td : mToPromote)
                mOut.set(td.mOutput, mIn.get(td.mInput));

            // Aggregate
            for (TransformDef td : mToAggregate) {
                // The aggregate was placed by the OutputStep's onCreate, so its output level must
                // be opened by this step or an enclosing one.
                AggregateValue aggr = (AggregateValue) mOut.get(td.mOutput);
                aggr.combine(mIn.get(td.mInput));
            }

            // recurse
            for (InputStep step : mSubSteps) {
                // Each substep runs once per remaining element of its level, with the getter's
                // cursor advanced before each run.
                while (mIn.hasNext(step.mLevel)) {
                    // Move to next cell at this level
                    mIn.next(step.mLevel);
                    step.execute();
                }
            }

            // onCleanup
            for (HExpr toCreate : mCreateOnPrepare.descendingSet())
                mOutSteps.get(toCreate).onCleanup();

        }

        /**
         * Substeps are printed beneath this step, indented four more spaces.
         */
        public void toExecutionPlan(String indent, PrintWriter out) {
            out.println(indent + "mLevel: " + mLevel + " ----------");
            for (HExpr create : mCreateOnPrepare)
                out.println(indent + "mCreateOnPrepare: " + create);
            for (TransformDef td : mToCopy)
                out.println(indent + "mToCopy: " + td);
            for (TransformDef td : mToAggregate)
                out.println(indent + "mToAggregate: " + td);
            for (TransformDef td : mToPromote)
                out.println(indent + "mToPromote: " + td);

            for (InputStep subStep : mSubSteps)
                subStep.toExecutionPlan(indent + "    ", out);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + mLevel + ":" + mOut.getRootHExpr().getFullyQualifiedName() + "}";
        }
    }

    /**
     * Opens and closes one output level for the InputStep listing it in mCreateOnPrepare.
     */
    private class OutputStep {

        private final HExpr mLevel;
        private final ArrayList<TransformDef> mToAggregate = new ArrayList<>();
        private final ArrayList<TransformDef> mToDemote = new ArrayList<>();

        OutputStep(HExpr level) {
            mLevel = level;
        }

        // Todo optimize for array levels
        public void onCreate() {

            // Even if no output field comes from this level, we still want to
            // create the value
            if (mLevel.getContainerParent() == null || mLevel.isArray())
                mOut.create(mLevel);
            // Matches children by reference, so only levels whose container is this same HExpr
            // instance are fetched; the result is discarded.
            for (HExpr array : mOutSteps.keySet())
                if (array.getContainerParent() == mLevel)
                    mOut.get(array);

            // Instantiate all the aggregates at this level
            for (TransformDef td : mToAggregate)
                mOut.set(td.mOutput, AggregateValueFactory.create(td.mOp));

        }

        /**
         * Demoted fields read the input as currently positioned; aggregates are replaced in place
         * by their results, so the output holds plain values once the level closes.
         */
        public void onCleanup() {
            for (TransformDef td : mToDemote)
                mOut.set(td.mOutput, mIn.get(td.mInput));
            for (TransformDef td : mToAggregate) {
                AggregateValue value = (AggregateValue) mOut.get(td.mOutput);
                mOut.set(td.mOutput, value.compute());
            }
        }

        /**
         * Demotions print before aggregates, mirroring onCleanup's order.
         */
        public void toExecutionPlan(String indent, PrintWriter out) {
            out.println(indent + "mLevel: " + mLevel + " ----------");
            for (TransformDef td : mToDemote)
                out.println(indent + "mToDemote: " + td);
            for (TransformDef td : mToAggregate)
                out.println(indent + "mToAggregate: " + td);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + mIn.getRootHExpr().getFullyQualifiedName() + ":" + mLevel + "}";
        }
    }

}
