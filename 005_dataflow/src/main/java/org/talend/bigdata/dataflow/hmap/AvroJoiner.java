/*
 * Joins a main record stream with lookup inputs described by an HMapSpec, and sends the results to
 * the emitter registered for each output. The constructor builds one JoinStep per joined input, by
 * join type and match type, and indexes it by input order; for a transform spec no steps exist and
 * transformNoJoin() is the entry point. Between reset() calls, lookups are added with addLookup()
 * and main records fed to transformMain(). transformJoinStep() then positions the steps
 * recursively to enumerate the cartesian product of matches, runs the transformers that fill the
 * output setters, and finally filters, post-processes and emits. Inner misses go to REJECT_INNER
 * outputs and filter misses to REJECT_FILTERS outputs, with an exception unwinding the recursion
 * after an inner reject.
 */
package org.talend.bigdata.dataflow.hmap;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hexpr.AvroSetter;
import org.talend.bigdata.dataflow.hexpr.HExprRecord;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputType;

/**
 * Avro specific joiner. Configured with a HMapSpec. Multi-valued keys are iterated as a cartesian product.
 * 
 */
public class AvroJoiner<EMIT_CONTEXT> {

    /**
     * context is passed through unchanged from the transform call, and tag is the tag of the
     * output's redirect target.
     */
    public interface AvroJoinEmitter<EMIT_CONTEXT> {

        /**
         * Emit a record part of the join result.
         * 
         * @param tag
         * @param r
         */
        public void emit(EMIT_CONTEXT context, String tag, IndexedRecord r);
    }

    private final HMapSpec mSpec;

    /**
     * Outputs with no emitter still run filters and post-processing but emit nothing.
     */
    private final HashMap<OutputDef, AvroJoinEmitter<EMIT_CONTEXT>> mOut = new HashMap<>();

    private final ArrayList<JoinStep> mJoinSteps;

    /**
     * Set once a main record with UNIQUE match type has been processed; later transformMain()
     * calls do nothing until reset().
     */
    private boolean mUniqueMainProcessed = false;

    /**
     * Maps an input's order to the index of its step in mJoinSteps, so addLookup() can find the
     * step from an InputDef.
     */
    private final int[] mInputOrderToJoinStepOrder;

    /**
     * When true, an empty record built from the root expression replaces a null setter root before
     * the filters run.
     */
    private final static boolean AVOID_NULL_RECORD_OUTPUT = true;

    public AvroJoiner(HMapSpec spec) {
        mSpec = spec;
        if (mSpec.isTransform()) {
            mInputOrderToJoinStepOrder = null;
            mJoinSteps = null;
        } else {
            mInputOrderToJoinStepOrder = new int[spec.getInputSize()];
            // If any REJECT_INNER output exists, inner steps use the WithReject variants, which
            // report a missing match so the combination can be rejected; otherwise a missing match
            // simply yields no combination.
            boolean hasRejectInner = mSpec.getOutputs(OutputType.REJECT_INNER).iterator().hasNext();
            mJoinSteps = new ArrayList<AvroJoiner<EMIT_CONTEXT>.JoinStep>();
            // Create one join step per input, according to its join type and match type.
            for (InputDef in : mSpec.getInputs()) {
                JoinDef jd = in.getJoin();
                switch (jd.getJoinType()) {
                case INNER:
                    // The step's index is its position before it is added, which is the current
                    // size.
                    mInputOrderToJoinStepOrder[in.getOrder()] = mJoinSteps.size();
                    switch (jd.getJoinMatchType()) {
                    case ALL:
                        mJoinSteps.add(hasRejectInner ? new JoinStepInnerAllWithReject(in) : new JoinStepInnerAll(in));
                        break;
                    case UNIQUE:
                        mJoinSteps.add(hasRejectInner ? new JoinStepInnerUniqueWithReject(in)
                                : new JoinStepInnerUnique(in));
                        break;
                    }
                    break;
                case LEFT_OUTER:
                    mInputOrderToJoinStepOrder[in.getOrder()] = mJoinSteps.size();
                    switch (jd.getJoinMatchType()) {
                    case ALL:
                        mJoinSteps.add(new JoinStepLeftOuterAll(in));
                        break;
                    case UNIQUE:
                        mJoinSteps.add(new JoinStepLeftOuterUnique(in));
                        break;
                    }
                    break;
                case NESTED:
                    mInputOrderToJoinStepOrder[in.getOrder()] = mJoinSteps.size();
                    mJoinSteps.add(new JoinStepNested(in));
                    break;
                default:
                    // Inputs with any other join type get neither a step nor an order mapping.
                    continue;
                }
            }
        }
    }

    /**
     * Clears the unique-main flag, every output setter and the lookup records of every step.
     */
    public void reset() {
        mUniqueMainProcessed = false;
        for (OutputDef out : mSpec.getOutputs()) {
            out.getSetter().reset();
        }
        if (mJoinSteps != null) {
            for (JoinStep js : mJoinSteps) {
                js.resetRecords();
            }
        }
    }

    /**
     * Register the emitter contracted to receive data for a given output.
     * 
     * @param out
     * @param emitter
     */
    public void addEmitter(OutputDef out, AvroJoinEmitter<EMIT_CONTEXT> emitter) {
        mOut.put(out, emitter);
    }

    public void transformNoJoin(EMIT_CONTEXT context, InputDef in, IndexedRecord record) {
        // A record that no NORMAL output keeps after filtering is run again through the
        // REJECT_FILTERS transformers and outputs.
        if (!doFiltersPostProcessAndEmit(context, in, record, OutputType.NORMAL)) {
            doFiltersPostProcessAndEmit(context, in, record, OutputType.REJECT_FILTERS);
        }
    }

    /**
     * Adds a single lookup record to the join step of its input.
     * 
     * @param record
     * @param in
     */
    public void addLookup(InputDef in, IndexedRecord record) {
        // Needs a join step for the input; mJoinSteps is null for a transform spec.
        mJoinSteps.get(mInputOrderToJoinStepOrder[in.getOrder()]).addRecord(record);
    }

    public void transformMain(EMIT_CONTEXT context, InputDef in, IndexedRecord record) {
        // For a UNIQUE main input, only the first record after a reset is joined.
        if (mUniqueMainProcessed) {
            return;
        }
        try {
            transformJoinStep(0, context, in, record);
        } catch (AbortOnFirstRejectInnerException e) {
            // Not possible
        }
        if (in.getJoin().getJoinMatchType() == JoinMatchType.UNIQUE) {
            mUniqueMainProcessed = true;
        }
    }

    public void finishJoinKey(EMIT_CONTEXT context) {
        try {
            // With a null main input and record, the main-side transformers are skipped, so
            // combinations are emitted from lookup-side values only.
            transformJoinStep(0, context, null, null);
        } catch (AbortOnFirstRejectInnerException e) {
            // Not possible
        }
    }

    private void transformJoinStep(int depth, EMIT_CONTEXT context, InputDef mainIn, IndexedRecord mainRecord)
            throws AbortOnFirstRejectInnerException {
        // Base case: every step is positioned on one combination.
        if (mJoinSteps == null || depth >= mJoinSteps.size()) {
            // All join steps are positioned: apply the transformers of the current combination.
            boolean rejectedInner = false;
            for (JoinStep js : mJoinSteps) {
                // transformCurrent() returns false only for a WithReject step with no match, and
                // the loop stops at the first such step.
                rejectedInner |= !js.transformCurrent(OutputType.NORMAL);
                if (rejectedInner) {
                    break;
                }
            }
            if (rejectedInner) {
                // Reject as soon as possible.
                rejectedInner = false;
                // The REJECT_INNER transformers run on each step up to and including the first one
                // that rejects.
                for (JoinStep js : mJoinSteps) {
                    rejectedInner |= !js.transformCurrent(OutputType.REJECT_INNER);
                    if (rejectedInner) {
                        break;
                    }
                }
                doFiltersPostProcessAndEmit(context, mainIn, mainRecord, OutputType.REJECT_INNER);
                // The exception climbs the recursion until the loop of a WithReject step catches
                // it; that step then skips its remaining positions and returns normally.
                throw new AbortOnFirstRejectInnerException();
            } else {
                // If no NORMAL output kept the combination, every step feeds its REJECT_FILTERS
                // transformers and the REJECT_FILTERS outputs are tried.
                if (!doFiltersPostProcessAndEmit(context, mainIn, mainRecord, OutputType.NORMAL)) {
                    for (JoinStep js : mJoinSteps) {
                        js.transformCurrent(OutputType.REJECT_FILTERS);
                    }
                    doFiltersPostProcessAndEmit(context, mainIn, mainRecord, OutputType.REJECT_FILTERS);
                }
            }
            return;
        }
        JoinStep js = mJoinSteps.get(depth);
        boolean resetToStart = true;
        // The first call resets the step, and each later call advances it. For example, an
        // inner-all step with 2 records followed by a left-outer-all step with 3 records reaches
        // the base case 6 times; if the second step has 0 records, the base case is reached 2
        // times.
        while (js.incrementPosition(resetToStart)) {
            resetToStart = false;
            try {
                transformJoinStep(depth + 1, context, mainIn, mainRecord);
            } catch (AbortOnFirstRejectInnerException e) {
                AbortOnFirstRejectInnerException.absorbAbort(js, e);
                return;
            }
        }
    }

    private boolean doFiltersPostProcessAndEmit(EMIT_CONTEXT context, InputDef mainIn, IndexedRecord mainRecord,
            OutputType outType) {
        // Main-side transformers run only when a main record is present.
        if (mainIn != null && mainRecord != null) {
            for (AvroMapTransformer amt : mainIn.getTransformers(outType)) {
                amt.transformInput(mainRecord);
            }
        }
        boolean isEmitted = false;
        for (OutputDef out : mSpec.getOutputs(outType)) {
            AvroSetter as = out.getSetter();
            IndexedRecord r = as.getRootValue();
            if (AVOID_NULL_RECORD_OUTPUT && r == null) {
                // Avoid null records output.
                r = ((HExprRecord) as.getRootHExpr()).createEmptyRecord();
            }
            // The filters see the record after the null substitution.
            if (out.isKeptAfterFilters(r)) {
                PostProcessor<? extends IndexedRecord> pp = out.getPostProcessor();
                if (pp != null) {
                    ((PostProcessor<IndexedRecord>) pp).postProcess(r);
                }
                // The record is emitted through the emitter and tag of the redirect target, not of
                // this output.
                OutputDef actualOut = out.getRedirect();
                AvroJoinEmitter<EMIT_CONTEXT> emitter = mOut.get(actualOut);
                if (emitter != null) {
                    if (actualOut.isFlattened()) {
                        // A flattened output emits each element of the root's field 0 as a
                        // separate record.
                        for (IndexedRecord flattened : (Iterable<IndexedRecord>) r.get(0)) {
                            emitter.emit(context, actualOut.getTag(), flattened);
                        }
                    } else {
                        emitter.emit(context, actualOut.getTag(), r);
                    }
                }
                // A record counts as emitted once it passes the filters, even if no emitter is
                // registered.
                isEmitted = true;
            }
            // The setter is cleared after each output, so the next combination starts empty.
            as.reset();
        }
        return isEmitted;
    }

    /**
     * Cursor over one input's lookup records. incrementPosition(true) moves to the first position
     * and incrementPosition(false) to the next, each returning whether the position is valid.
     * transformCurrent() feeds the current record to the transformers of the given output type.
     */
    private abstract class JoinStep {

        /** Output transformers for the passing join-step records. */
        protected final Iterable<AvroMapTransformer> mOutputTransformers;

        /**
         * Output transformers applied when the joined records are rejected by the output filters.
         */
        protected final Iterable<AvroMapTransformer> mOutputRejectTransformers;

        /**
         * Output transformers applied when an inner join finds no match.
         */
        protected final Iterable<AvroMapTransformer> mOutputRejectInnerTransformers;

        /**
         * Definition of the joined input.
         */
        protected final InputDef mIn;

        JoinStep(InputDef in) {
            mIn = in;
            mOutputTransformers = in.getTransformers(OutputType.NORMAL);
            mOutputRejectTransformers = in.getTransformers(OutputType.REJECT_FILTERS);
            mOutputRejectInnerTransformers = in.getTransformers(OutputType.REJECT_INNER);
        }

        abstract void resetRecords();

        abstract void addRecord(IndexedRecord record);

        abstract boolean incrementPosition(boolean reset);

        abstract boolean transformCurrent(OutputType outType); // boolean true means not rejectInner
    }

    /**
     * Holds at most one lookup record, the first one added since resetRecords().
     */
    private class JoinStepInnerUnique extends JoinStep {

        protected IndexedRecord mRecord;

        JoinStepInnerUnique(InputDef in) {
            super(in);
        }

        @Override
        void resetRecords() {
            mRecord = null;
        }

        @Override
        void addRecord(IndexedRecord record) {
            // Records added after the first are ignored.
            if (mRecord == null) {
                mRecord = record;
            }
        }

        @Override
        boolean incrementPosition(boolean reset) {
            // Has a single position, which is valid only after a reset and only if a record is
            // present.
            if (reset) {
                return mRecord != null;
            } else {
                return false;
            }
        }

        @Override
        boolean transformCurrent(OutputType outType) {
            // Any type other than NORMAL or REJECT_FILTERS selects the REJECT_INNER transformers.
            Iterable<AvroMapTransformer> transformers = outType == OutputType.NORMAL ? mOutputTransformers
                    : (outType == OutputType.REJECT_FILTERS ? mOutputRejectTransformers
                            : mOutputRejectInnerTransformers);
            for (AvroMapTransformer amt : transformers) {
                amt.transformInput(mRecord);
            }
            return true;
        }
    }

    private class JoinStepLeftOuterUnique extends JoinStepInnerUnique {

        JoinStepLeftOuterUnique(InputDef in) {
            super(in);
        }

        @Override
        boolean incrementPosition(boolean reset) {
            // Always has exactly one position, even without a match, so the combination goes on
            // with the joined values cleared.
            return reset;
        }

        @Override
        boolean transformCurrent(OutputType outType) {
            if (mRecord != null) {
                super.transformCurrent(outType);
            } else {
                mIn.getGetter().reset(); // Clean attributes accessible from joined data.
            }
            return true;
        }
    }

    /**
     * One position per collected record, in insertion order.
     */
    private class JoinStepInnerAll extends JoinStep {

        protected int mIndex = 0;

        protected final ArrayList<IndexedRecord> mRecords = new ArrayList<>();

        JoinStepInnerAll(InputDef in) {
            super(in);
        }

        @Override
        void resetRecords() {
            mRecords.clear();
        }

        @Override
        void addRecord(IndexedRecord record) {
            mRecords.add(record);
        }

        @Override
        boolean incrementPosition(boolean reset) {
            if (reset) {
                mIndex = 0;
            } else {
                ++mIndex;
            }
            // For example, with 3 records the checks give true at index 0, 1 and 2 and false at
            // index 3.
            return mIndex < mRecords.size();
        }

        @Override
        boolean transformCurrent(OutputType outType) {
            Iterable<AvroMapTransformer> transformers = outType == OutputType.NORMAL ? mOutputTransformers
                    : (outType == OutputType.REJECT_FILTERS ? mOutputRejectTransformers
                            : mOutputRejectInnerTransformers);
            for (AvroMapTransformer amt : transformers) {
                amt.transformInput(mRecords.get(mIndex));
            }
            return true;
        }
    }

    private class JoinStepLeftOuterAll extends JoinStepInnerAll {

        JoinStepLeftOuterAll(InputDef in) {
            super(in);
        }

        @Override
        boolean incrementPosition(boolean reset) {
            super.incrementPosition(reset);
            // With no records, index 0 still counts as one position. Reset gives true and the
            // first increment gives false, so an unmatched main record still yields one
            // combination.
            return mRecords.size() == 0 ? mIndex == 0 : mIndex < mRecords.size();
        }

        @Override
        boolean transformCurrent(OutputType outType) {
            if (mRecords.size() != 0) {
                super.transformCurrent(outType);
            } else {
                mIn.getGetter().reset(); // Clean attributes accessible from joined data.
            }
            return true;
        }
    }

    /**
     * Reuses the left-outer positioning so that a miss still reaches the base case, where
     * returning false marks the inner rejection.
     */
    private class JoinStepInnerUniqueWithReject extends JoinStepLeftOuterUnique {

        JoinStepInnerUniqueWithReject(InputDef in) {
            super(in);
        }

        @Override
        boolean transformCurrent(OutputType outType) {
            super.transformCurrent(outType);
            return mRecord != null;
        }
    }

    /**
     * Like the unique variant, a miss still reaches the base case; an empty record list returns
     * false there.
     */
    private class JoinStepInnerAllWithReject extends JoinStepLeftOuterAll {

        JoinStepInnerAllWithReject(InputDef in) {
            super(in);
        }

        @Override
        boolean transformCurrent(OutputType outType) {
            super.transformCurrent(outType);
            return mRecords.size() != 0;
        }
    }

    /**
     * Nested join: all lookup records are passed to the transformers in a single step, giving one pass per main
     * record.
     */
    private class JoinStepNested extends JoinStepLeftOuterAll {

        JoinStepNested(InputDef in) {
            super(in);
        }

        @Override
        boolean incrementPosition(boolean reset) {
            // Exactly one position: true right after a reset (index 0) and false after any
            // increment.
            super.incrementPosition(reset);
            return mIndex == 0;
        }

        @Override
        boolean transformCurrent(OutputType outType) {
            if (mRecords.size() == 0) {
                mIn.getGetter().reset(); // Clean attributes accessible from joined data.
            } else {
                Iterable<AvroMapTransformer> transformers = outType == OutputType.NORMAL ? mOutputTransformers
                        : (outType == OutputType.REJECT_FILTERS ? mOutputRejectTransformers
                                : mOutputRejectInnerTransformers);
                // Every transformer receives every lookup record, and all records pass through one
                // transformer before the next transformer starts.
                for (AvroMapTransformer amt : transformers) {
                    for (IndexedRecord record : mRecords) {
                        amt.transformInput(record);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Exception interrupting pass in case of inner join rejection.
     */
    private final static class AbortOnFirstRejectInnerException extends Exception {

        private static final boolean ENABLED = true;

        private static final long serialVersionUID = 1L;

        public static void absorbAbort(AvroJoiner<?>.JoinStep js, AbortOnFirstRejectInnerException e)
                throws AbortOnFirstRejectInnerException {
            // Only WithReject steps absorb the abort; any other step rethrows it to the level
            // above.
            if (ENABLED && (js instanceof AvroJoiner<?>.JoinStepInnerAllWithReject
                    || js instanceof AvroJoiner<?>.JoinStepInnerUniqueWithReject)) {
                // Inner join steps with reject stop the abort here.
                return;
            } else {
                throw e;
            }
        }
    }

}
