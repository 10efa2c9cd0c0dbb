/*
 * Joins a main Avro record with buffered lookup records and emits mapped output records through
 * per-output emitters. The constructor turns each input's join definition into a join step.
 * addLookup fills the steps for the current key, then transformMain or finishJoinKey walks every
 * combination of step positions, runs the input transformers into the output setters, and hands
 * off to doFiltersPostProcessAndEmit to filter, post-process and emit. Inner-join misses go to
 * REJECT_INNER outputs and filter misses to REJECT_FILTERS outputs. reset must run between keys,
 * because the steps, the setters and the unique-main flag carry state across calls.
 */
package org.talend.bigdata.dataflow.hmap;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hexpr.AvroSetter;
import org.talend.bigdata.dataflow.hexpr.HExprRecord;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputType;

/*
 * This is the generic avro joiner description. Join keys are not handled here.
 */
public class AvroJoiner<EMIT_CONTEXT> {

	/**
	 * Receives each emitted record together with the caller's context and the tag of the output it
	 * is redirected to.
	 */
	public static interface AvroJoinEmitter<EMIT_CONTEXT> {
		public void emit(EMIT_CONTEXT context, String tag, IndexedRecord record);
	}

	private final HMapSpec mSpec;

	/**
	 * An output with no emitter here is still evaluated and counted as emitted, but nothing is
	 * sent.
	 */
	private final HashMap<OutputDef, AvroJoinEmitter<EMIT_CONTEXT>> mOut = new HashMap<>();

	// Inputs are supposed to come in the HMapSpec.getInputs() order
	// There can be as much joins as there are lookups, defined by inputs
	private final ArrayList<JoinStep> mJoinSteps;

	/**
	 * Set once a UNIQUE-match main record has been joined, so that later main records are skipped
	 * until reset.
	 */
	private boolean mUniqueMainProcessed = false;

	// map from def index to join step index, used in add lookups
	private final int[] mInputOrderToJoinStepOrder;

	private static final boolean AVOID_NULL_RECORD_OUTPUT = true;

	public AvroJoiner(HMapSpec spec) {

		mSpec = spec;

		// A transform spec has no join steps and is served by transformNoJoin; addLookup needs a
		// spec with join steps.
		if (mSpec.isTransform()) {
			mInputOrderToJoinStepOrder = null;
			mJoinSteps = null;
		} else {
			mInputOrderToJoinStepOrder = new int[spec.getInputSize()];
			// Any REJECT_INNER output switches inner joins to the WithReject steps. These iterate
			// even without a match, so the miss can be routed to that output.
			boolean hasRejectInner = mSpec.getOutputs(OutputType.REJECT_INNER).iterator().hasNext();
			mJoinSteps = new ArrayList<>();
			for (HMapSpec.InputDef in : mSpec.getInputs()) {

				HMapSpec.JoinDef jd = in.getJoin();
				switch (jd.getJoinType()) {
				case INNER:
					// The step index is the number of steps added so far, so steps follow input
					// order. An input of any other join type gets no step and keeps the default
					// slot 0.
					mInputOrderToJoinStepOrder[in.getOrder()] = mJoinSteps.size();
					switch (jd.getJoinMatchType()) {
					case ALL:
						mJoinSteps.add(hasRejectInner ? new JoinStepInnerAllWithReject(in) : new JoinStepInnerAll(in));
						break;
					case UNIQUE:
						mJoinSteps.add(
								hasRejectInner ? new JoinStepInnerUniqueWithReject(in) : new JoinStepInnerUnique(in));
						break;
					default:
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
					default:
						break;
					}
					break;
				case NESTED:
					mInputOrderToJoinStepOrder[in.getOrder()] = mJoinSteps.size();
					mJoinSteps.add(new JoinStepNested(in));
					break;
				default:
					break;
				}
			}
		}
	}

	// resets output setters and the records held by the join steps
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

	public void addEmitter(OutputDef out, AvroJoinEmitter<EMIT_CONTEXT> emitter) {
		mOut.put(out, emitter);
	}

	public void transformNoJoin(EMIT_CONTEXT context, InputDef in, IndexedRecord record) {
		// The REJECT_FILTERS outputs are evaluated only when no NORMAL output kept the record.
		if (!doFiltersPostProcessAndEmit(context, in, record, OutputType.NORMAL)) {
			doFiltersPostProcessAndEmit(context, in, record, OutputType.REJECT_FILTERS);
		}
	}

	public void addLookup(InputDef in, IndexedRecord record) {
		// The input's order selects its step; the record is only buffered here and is joined
		// later, when transformMain or finishJoinKey runs.
		mJoinSteps.get(mInputOrderToJoinStepOrder[in.getOrder()]).addRecord(record);
	}

	public void transformMain(EMIT_CONTEXT context, InputDef in, IndexedRecord record) {

		if (mUniqueMainProcessed) {
			return;
		}
		try {
			transformJoinStep(0, context, in, record);
		} catch (AbortOnFirstRejectInnerException e) {
			// the inner reject has already been emitted
		}
		if (in.getJoin().getJoinMatchType() == JoinMatchType.UNIQUE) {
			mUniqueMainProcessed = true;
		}
	}

	public void finishJoinKey(EMIT_CONTEXT context) {
		try {
			// With no main input or record, the main transformers are skipped, so outputs are
			// built from lookup transformers alone.
			transformJoinStep(0, context, null, null);
		} catch (AbortOnFirstRejectInnerException e) {
			// the inner reject has already been emitted
		}
	}

	/**
	 * The recursion depth selects a join step, and each level loops over that step's positions, so
	 * the leaf calls visit the cartesian product. For example, two InnerAll steps holding 2 and 3
	 * records give 6 leaf calls, while a step holding 0 records gives none.
	 */
	private void transformJoinStep(int depth, EMIT_CONTEXT context, InputDef mainIn, IndexedRecord mainRecord)
			throws AbortOnFirstRejectInnerException {

		// not yet at last steps, will go recursive
		if (mJoinSteps != null && depth < mJoinSteps.size()) {

			JoinStep js = mJoinSteps.get(depth);

			boolean reset = true;

			// The first call resets the position and later calls advance it.
			while (js.incrementPosition(reset)) {
				reset = false;
				try {
					transformJoinStep(depth + 1, context, mainIn, mainRecord);
				} catch (AbortOnFirstRejectInnerException e) {
					// A WithReject step swallows the abort, and the return skips its remaining
					// positions so the outer step moves on. Any other step rethrows, which
					// abandons the whole main record.
					AbortOnFirstRejectInnerException.absorbAbort(js, e);
					return;
				}
			}
			return;
		}

		boolean rejectedInner = false;
		// At the leaf every step writes its current record; only the WithReject steps can return
		// false, which means they had no match.
		for (JoinStep js : mJoinSteps) {
			rejectedInner |= !js.transformCurrent(OutputType.NORMAL);
			// if a lookup added no record => should go to reject
			if (rejectedInner) {
				break;
			}
		}

		if (rejectedInner) {
			// do transform all, this might be used to enrich
			// reject results
			rejectedInner = false;
			// The REJECT_INNER transformers rerun from the first step, so reject outputs see the
			// same lookups up to the missing one.
			for (JoinStep js : mJoinSteps) {
				rejectedInner |= !js.transformCurrent(OutputType.REJECT_INNER);
				if (rejectedInner) {
					break;
				}
			}
			// does emit only the main input in the redirection set in reject conf ...
			doFiltersPostProcessAndEmit(context, mainIn, mainRecord, OutputType.REJECT_INNER);
			// Unwinds the recursion so the enclosing steps can decide whether to keep iterating
			// after this inner reject.
			throw new AbortOnFirstRejectInnerException();
		}
		if (!doFiltersPostProcessAndEmit(context, mainIn, mainRecord, OutputType.NORMAL)) {
			// Each step's REJECT_FILTERS transformers run for the same combination before those
			// outputs are evaluated.
			for (JoinStep js : mJoinSteps) {
				js.transformCurrent(OutputType.REJECT_FILTERS);
			}
			doFiltersPostProcessAndEmit(context, mainIn, mainRecord, OutputType.REJECT_FILTERS);
		}
	}

	/**
	 * Returns true if any output of this type passed its filters, whether or not an emitter is
	 * registered for it.
	 */
	private boolean doFiltersPostProcessAndEmit(EMIT_CONTEXT context, InputDef mainIn, IndexedRecord mainRecord, OutputType outType) {

		if(mainIn != null && mainRecord != null){
			for (AvroMapTransformer amt : mainIn.getTransformers(outType)) {
				amt.transformInput(mainRecord);
			}
		}
		boolean isEmitted = false;
		for (OutputDef out : mSpec.getOutputs(outType)) {

			AvroSetter as = out.getSetter();

			// A root that no transformer set becomes an empty record, so filtering and emission
			// still have a record to work on.
			IndexedRecord r = as.getRootValue();
			if (r == null) {
				r = ((HExprRecord) as.getRootHExpr()).createEmptyRecord();
			}
			if (out.isKeptAfterFilters(r)) {

				@SuppressWarnings({"rawtypes", "unchecked"})
				PostProcessor<? extends IndexedRecord> pp = out.getPostProcessor();
				if (pp != null) {
					((PostProcessor) pp).postProcess(r);
				}

				OutputDef actualOut = out.getRedirect();
				// emit or ignore
				AvroJoinEmitter<EMIT_CONTEXT> emitter = mOut.get(actualOut);
				if (emitter != null) {
					if (actualOut.isFlattened()) {
						// A flattened output emits each element of the iterable in field 0 as a
						// separate record.
						for (IndexedRecord flattened : ((Iterable<IndexedRecord>) r.get(0))) {
							emitter.emit(context, actualOut.getTag(), flattened);
						}
					} else {
						emitter.emit(context, actualOut.getTag(), r);
					}
				}
				isEmitted = true;
			}
			// Each setter is cleared after its output is evaluated, so the next combination starts
			// empty.
			as.reset();
		}
		return isEmitted;
	}

	private abstract class JoinStep {

		/**
		 * The transformer lists are fetched once per output type when the step is built.
		 */
		protected final Iterable<AvroMapTransformer> mOutputTransformers;
		protected final Iterable<AvroMapTransformer> mOutputRejectTransformers;
		protected final Iterable<AvroMapTransformer> mOutputRejectInnerTransformers;
		protected final InputDef mIn;

		JoinStep(InputDef in) {

			mIn = in;
			mOutputTransformers = in.getTransformers(OutputType.NORMAL);
			mOutputRejectTransformers = in.getTransformers(OutputType.REJECT_FILTERS);
			mOutputRejectInnerTransformers = in.getTransformers(OutputType.REJECT_INNER);
		}

		abstract void resetRecords();

		abstract void addRecord(IndexedRecord record);

		// returns false if does not execute and reset is false
		abstract boolean incrementPosition(boolean reset);

		/**
		 * Writes the current record through the transformers for outType; a false result means an
		 * inner match is missing.
		 */
		abstract boolean transformCurrent(OutputType outType);
	}

	private class JoinStepInnerUnique extends JoinStep {

		/**
		 * Holds only the first lookup record for the key; any later records are ignored.
		 */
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
			if (mRecord == null) {
				mRecord = record;
			}
		}

		@Override
		boolean incrementPosition(boolean reset) {

			if (reset) {
				// true if there is a record
				return mRecord != null;
			}
			// only tries to process one
			return false;
		}

		@Override
		boolean transformCurrent(OutputType outType) {

			// NORMAL and REJECT_FILTERS select their own lists, and any other type uses the
			// REJECT_INNER list.
			Iterable<AvroMapTransformer> transformers = outType == OutputType.NORMAL ? mOutputTransformers
					: outType == OutputType.REJECT_FILTERS ? mOutputRejectTransformers : mOutputRejectInnerTransformers;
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
			// always OK to run at reset (does something, even with null record):
			// - there is only one record - which can be null
			// - there is no record
			return reset;
		}

		@Override
		boolean transformCurrent(OutputType outType) {

			// With no match, only the input's getter is reset and no transformer runs.
			if (mRecord != null) {
				super.transformCurrent(outType);
				return true;
			} else {
				// only reset output, and not filters outputs
				mIn.getGetter().reset();
				return true;
			}
		}
	}

	private class JoinStepInnerAll extends JoinStep {

		/**
		 * The current position, which is valid only while incrementPosition keeps returning true.
		 */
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
				mIndex++;
			}
			// iterate object array handles having no record : index will be 0
			// which is size
			return mIndex < mRecords.size();
		}

		@Override
		boolean transformCurrent(OutputType outType) {
			Iterable<AvroMapTransformer> transformers = outType == OutputType.NORMAL ? mOutputTransformers
					: outType == OutputType.REJECT_FILTERS ? mOutputRejectTransformers : mOutputRejectInnerTransformers;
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
			// A left outer step visits one position even when it holds no records: with size 0 it
			// returns true at index 0 and false at index 1.
			return mRecords.size() == 0 ? mIndex == 0 : mIndex < mRecords.size();
		}

		@Override
		boolean transformCurrent(OutputType outType) {
			// A single null record is handled the same way as no match.
			if (mRecords.size() == 1 && mRecords.get(0) == null) {
				mIn.getGetter().reset();
			} else if (mRecords.size() != 0) {
				super.transformCurrent(outType);
			} else {
				mIn.getGetter().reset();
			}
			return true;
		}
	}

	private class JoinStepInnerUniqueWithReject extends JoinStepLeftOuterUnique {

		JoinStepInnerUniqueWithReject(InputDef in) {
			super(in);
		}

		@Override
		boolean transformCurrent(OutputType outType) {
			super.transformCurrent(outType);
			// Iterates like a left outer step, so the leaf is reached even without a match, and
			// the false result routes that case to REJECT_INNER.
			return mRecord != null;
		}
	}

	private class JoinStepInnerAllWithReject extends JoinStepLeftOuterAll {

		JoinStepInnerAllWithReject(InputDef in) {
			super(in);
		}

		@Override
		boolean transformCurrent(OutputType outType) {
			super.transformCurrent(outType);
			// Zero records means no match; a single null record still counts as a match here.
			return mRecords.size() != 0;
		}
	}

	private class JoinStepNested extends JoinStepLeftOuterAll {

		JoinStepNested(InputDef in) {
			super(in);
		}

		@Override
		boolean incrementPosition(boolean reset) {
			// The index is 0 after a reset and 1 after the first advance, so this step runs
			// exactly once per combination.
			super.incrementPosition(reset);
			// executes only once
			return mIndex == 0;
		}

		@Override
		boolean transformCurrent(OutputType outType) {
			if (mRecords.size() == 0) {
				mIn.getGetter().reset();
			} else {
				Iterable<AvroMapTransformer> transformers = outType == OutputType.NORMAL ? mOutputTransformers
						: outType == OutputType.REJECT_FILTERS ? mOutputRejectTransformers
								: mOutputRejectInnerTransformers;
				// Every buffered record goes through each transformer in turn, instead of one
				// record per combination.
				for (AvroMapTransformer amt : transformers) {
					for (IndexedRecord record : mRecords) {
						amt.transformInput(record);
					}
				}
			}
			return true;
		}

	}

	// interrupt on first error except if always reject all rejected
	private static final class AbortOnFirstRejectInnerException extends Exception {

		private static final boolean ENABLED = true;

		private static final long serialVersionUID = 1L;

		public static void absorbAbort(AvroJoiner<?>.JoinStep js, AbortOnFirstRejectInnerException e)
				throws AbortOnFirstRejectInnerException {
			// ENABLED is true, so only the WithReject steps absorb the abort and any other step
			// passes it up.
			if (ENABLED && (js instanceof AvroJoiner<?>.JoinStepInnerAllWithReject || js instanceof AvroJoiner<?>.JoinStepInnerUniqueWithReject)) {
				// does nothing
			} else {
				throw e;
			}
		}
	}
}
