/*
 * Runs one hash-map join step for each pair of main and lookup input, and returns the records that
 * the join emitted. Each call builds a new joiner from the spec and feeds it in a fixed order:
 * records from the pull sources first, then the paired lookup, then the main record. The adder and
 * emitter objects hold a back-reference to this function. Through it they reach the shared spec,
 * the current joiner and the output buffer.
 */
package org.talend.bigdata.dataflow.spark.dataset.common.hmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.FlatMapFunction;
import org.talend.bigdata.dataflow.hmap.AvroJoiner;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.keys.IndexedRecordGetter;

import scala.Tuple2;

/**
 * This function for a joinWith phase.
 */
public class JoinOutputFunction<INPUT_MAIN, INPUT_LOOKUP, OUTPUT>
		implements FlatMapFunction<Tuple2<INPUT_MAIN, INPUT_LOOKUP>, OUTPUT> {

	private static final long serialVersionUID = 1L;

	private final HMapSpec mSpec;

	private JoinInputAdder<INPUT_MAIN> mInputMain;

	private JoinInputAdder<INPUT_LOOKUP> mInputLookup;

	private final IndexedRecordGetter<IndexedRecord> mFetcherForPullKeyExpression;

	private AvroJoiner.AvroJoinEmitter<Object> mOutputEmitter;

	/**
	 * Transient and rebuilt at the start of every call, so it is never carried through
	 * serialization.
	 */
	private transient AvroJoiner<Object> mJoiner;

	/**
	 * The emitter fills this buffer during a call. It is cleared at the start of each call and
	 * copied before it is returned.
	 */
	private final List<OUTPUT> mOutput = new ArrayList<>();

	/**
	 * It starts false and is set true, then false again within the same call, so every pull source
	 * is prepared and cleaned up once per call.
	 */
	private boolean mPreparedPullSources = false;

	public JoinOutputFunction(HMapSpec spec, JoinInputAdder<INPUT_MAIN> inputMain,
			JoinInputAdder<INPUT_LOOKUP> inputLookup, IndexedRecordGetter<IndexedRecord> pullKeyFetcher,
			OutEmitter<OUTPUT> outputEmitter) {
		mSpec = spec;

		// Setting the parent rebinds the passed object to this function, so an adder or emitter
		// shared by two functions ends up pointing at the last one built.
		inputMain.mParent = this;
		mInputMain = inputMain;

		inputLookup.mParent = this;
		mInputLookup = inputLookup;

		outputEmitter.mParent = this;
		mFetcherForPullKeyExpression = pullKeyFetcher;
		mOutputEmitter = outputEmitter;
	}

	@Override
	public Iterator<OUTPUT> call(Tuple2<INPUT_MAIN, INPUT_LOOKUP> inputs) throws Exception {
		// Every output in the spec is registered with the same emitter, so all outputs land in one
		// buffer.
		mJoiner = new AvroJoiner<>(mSpec);
		mJoiner.reset();

		for (HMapSpec.OutputDef out : mSpec.getOutputs()) {
			mJoiner.addEmitter(out, mOutputEmitter);
		}

		mOutput.clear();

		INPUT_MAIN main = inputs._1;
		INPUT_LOOKUP lookup = inputs._2;

		// patch: first pull indexedRecord and prepare pullSource if any to force a
		// first pull Map.
		if (!mPreparedPullSources) {
			for (HMapSpec.InputDef pull : mSpec.getInputsPull()) {
				pull.getPullSource().prepare();
			}
			mPreparedPullSources = true;
		}
		// pull indexedRecord
		for (HMapSpec.InputDef pull : mSpec.getInputsPull()) {
			Iterable<IndexedRecord> pulled = pull.getPullSource()
					.flatMap(mFetcherForPullKeyExpression.get(null));
			for (IndexedRecord lookupRecord : pulled) {
				if (pull.isKeptAfterFilters(lookupRecord)) {
					mJoiner.addLookup(pull, lookupRecord);
				}
			}
		}
		// close patch
		mInputLookup.add(lookup);
		// second part patch: if needed close pull source
		if (mPreparedPullSources) {
			for (HMapSpec.InputDef pull : mSpec.getInputsPull()) {
				pull.getPullSource().cleanup();
			}
			mPreparedPullSources = false;
		}
		// The main record is added last, after every lookup for this call is in the joiner.
		mInputMain.add(main);
		// The copy keeps the returned iterator apart from the buffer, which the next call clears.
		return new ArrayList<>(mOutput).iterator();
	}

	public static abstract class JoinInputAdder<INPUT> implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Parent reference set when the outer function is created.
		 */
		protected JoinOutputFunction<?, ?, ?> mParent;

		abstract void add(INPUT input);

	}

	public static class InMain1Adder extends JoinInputAdder<IndexedRecord> {

		private static final long serialVersionUID = 1L;

		private transient HMapSpec.InputDef mIn;

		@Override
		public void add(IndexedRecord main) {
			// The input is cached lazily because the field is transient and comes back null after
			// deserialization.
			if (mIn == null) {
				mIn = mParent.mSpec.getFirstInputMain();
			}
			mParent.mJoiner.transformMain(mParent, mIn, main);
		}
	}

	public static class InMainNAdder extends JoinInputAdder<Tuple2<Byte, IndexedRecord>> {

		private static final long serialVersionUID = 1L;

		@Override
		public void add(Tuple2<Byte, IndexedRecord> main) {
			// The byte tag of the tuple selects which main input of the spec the record belongs
			// to.
			mParent.mJoiner.transformMain(mParent, mParent.mSpec.getInput(main._1.byteValue()), main._2);
		}

	}

	public static class InLookup1Adder extends JoinInputAdder<IndexedRecord> {

		private static final long serialVersionUID = 1L;

		private transient HMapSpec.InputDef mIn;

		@Override
		public void add(IndexedRecord lookup) {
			if (mIn == null) {
				mIn = mParent.mSpec.getFirstInputLookup();
			}
			mParent.mJoiner.addLookup(mIn, lookup);
		}
	}

	public static class InLookupNAdder extends JoinInputAdder<Tuple2<Byte, IndexedRecord>> {

		private static final long serialVersionUID = 1L;

		@Override
		public void add(Tuple2<Byte, IndexedRecord> lookup) {
			mParent.mJoiner.addLookup(mParent.mSpec.getInput(lookup._1.byteValue()), lookup._2);
		}
	}

	public static abstract class OutEmitter<OUTPUT>
			implements AvroJoiner.AvroJoinEmitter<Object>, java.io.Serializable {

		private static final long serialVersionUID = 1L;

		protected JoinOutputFunction<?, ?, OUTPUT> mParent;
	}

	public static class Out1Emitter extends OutEmitter<IndexedRecord> {

		private static final long serialVersionUID = 1L;

		@Override
		public void emit(Object context, String outTag, IndexedRecord r) {
			// With a single output, the tag and context are ignored.
			mParent.mOutput.add(r);
		}
	}

	public static class OutNEmitter extends OutEmitter<Tuple2<Byte, IndexedRecord>> {

		private static final long serialVersionUID = 1L;

		@Override
		public void emit(Object context, String outTag, IndexedRecord r) {
			// The output order is narrowed to a byte, so an order of 200 would become -56.
			mParent.mOutput.add(new Tuple2<>((byte) mParent.mSpec.getOutputOrder(outTag).intValue(), r));
		}

	}
}
