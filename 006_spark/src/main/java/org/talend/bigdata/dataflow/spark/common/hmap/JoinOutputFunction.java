package org.talend.bigdata.dataflow.spark.common.hmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.PairFlatMapFunction;
import org.talend.bigdata.dataflow.functions.FlatMapperIterator;
import org.talend.bigdata.dataflow.hmap.AvroJoiner;
import org.talend.bigdata.dataflow.hmap.AvroJoiner.AvroJoinEmitter;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputDef;
import org.talend.bigdata.dataflow.keys.IndexedRecordGetter;

import scala.Tuple2;

/**
 * Performs a hash map join using a spark transform.
 *
 * For each key, rows are emitted only if there are any main rows.
 * Step 1: Invoke {@link AvroJoiner#reset()} and add all the lookup rows (pull inputs and grouped lookups) for this key.
 * Step 2: Process each main row by invoking {@link AvroJoiner#transformMain}.
 *
 * @param <JOIN_KEY> the key type for the join, either a IndexedRecord for composite keys, or a type corresponding to a single HExpr
 * @param <INPUT_MAIN> the PairRDD "value"/row for the main input stream, {@link IndexedRecord} for a single input, or {@link Tuple2} for multiple inputs
 * @param <INPUT_LOOKUP> the PairRDD "value"/row for the lookup input streams, {@link IndexedRecord} for a single input, or {@link Tuple2} for multiple inputs
 * @param <OUTPUT> the PairRDD "value"/row for the output records, {@link IndexedRecord} for a single output, or {@link Tuple2} for multiple outputs
 */
@SuppressWarnings("serial")
public class JoinOutputFunction<JOIN_KEY,INPUT_MAIN,INPUT_LOOKUP,OUTPUT>
	implements PairFlatMapFunction<Iterator<Tuple2<JOIN_KEY, Tuple2<Iterable<INPUT_MAIN>, Iterable<INPUT_LOOKUP>>>>, JOIN_KEY, OUTPUT>{

	private static final long serialVersionUID = 1L;

	private final HMapSpec mSpec;

	private JoinInputAdder<INPUT_MAIN> mInputMain;
	private JoinInputAdder<INPUT_LOOKUP> mInputLookup;
	private final IndexedRecordGetter<JOIN_KEY> mFetcherForPullKeyExpression;
	private AvroJoinEmitter<Object> mOutputEmitter;
	private transient AvroJoiner<Object> mJoiner; // not serialized, created in JoinOutputIterator#prepare()

	private transient JOIN_KEY mJoinKey;
	private final List<Tuple2<JOIN_KEY,OUTPUT>> mOutput = new ArrayList<>();


	/**
	 * @param spec the map join specification where all inputs have a specified join expressions on the key
	 * @param inputMain adds the rows of the main stream input
	 * @param inputLookup adds the rows of the lookup stream inputs
	 * @param pullKeyFetcher the method to create the join key used to query the pull/lookup inputs
	 * @param outputEmitter the output emitter
	 */
	public JoinOutputFunction (HMapSpec spec, final JoinInputAdder<INPUT_MAIN> inputMain, final JoinInputAdder<INPUT_LOOKUP> inputLookup, IndexedRecordGetter<JOIN_KEY> pullKeyFetcher, OutEmitter<JOIN_KEY, OUTPUT> outputEmitter){
		mSpec = spec;
		(mInputMain    = inputMain   ).mParent = this;
		(mInputLookup  = inputLookup ).mParent = this;
		mFetcherForPullKeyExpression = pullKeyFetcher;
		outputEmitter.mParent = this;
		mOutputEmitter = outputEmitter;

	}

	/**
	 * Sub-class for adding input rows to the joiner.
	 */
	public static abstract class JoinInputAdder<INPUT> implements Serializable{
		private static final long serialVersionUID = 1L;
		protected JoinOutputFunction<?,?,?,?> mParent;
		abstract void add(INPUT in);
	}

	/** Accepts an {@link IndexedRecord} and passes it to {@link AvroJoiner#transformMain} for single-input streams. */
	public static class InMain1Adder extends JoinInputAdder<IndexedRecord>{
		private static final long serialVersionUID = 1L;
		private transient HMapSpec.InputDef mIn; // resolved lazily from the spec
		@Override
		public void add(IndexedRecord main) {
			if (mIn == null) mIn = mParent.mSpec.getFirstInputMain();
			mParent.mJoiner.transformMain(mParent, mIn, main);
		}
	}

	/** Accepts an {@link IndexedRecord} and passes it to {@link AvroJoiner#transformMain} for multiple input streams. */
	public static class InMainNAdder extends JoinInputAdder<Tuple2<Byte,IndexedRecord>>{
		private static final long serialVersionUID = 1L;
		@Override
		public void add(Tuple2<Byte,IndexedRecord> main) {
			mParent.mJoiner.transformMain(mParent, mParent.mSpec.getInput(main._1.byteValue()), main._2);
		}
	}


	/** Accepts an {@link IndexedRecord} and passes it to {@link AvroJoiner#addLookup(HMapSpec.InputDef, IndexedRecord)} for single-input streams. */
	public static class InLookup1Adder extends JoinInputAdder<IndexedRecord>{
		private static final long serialVersionUID = 1L;
		private transient HMapSpec.InputDef mIn;
		@Override
		public void add(IndexedRecord lookup) {
			if (mIn == null) mIn = mParent.mSpec.getFirstInputLookup();
			mParent.mJoiner.addLookup(mIn, lookup);
		}
	}

	/** Accepts an {@link IndexedRecord} and passes it to {@link AvroJoiner#addLookup(HMapSpec.InputDef, IndexedRecord)} for multiple input streams. */
	public static class InLookupNAdder extends JoinInputAdder<Tuple2<Byte,IndexedRecord>>{
		private static final long serialVersionUID = 1L;
		@Override
		public void add(Tuple2<Byte,IndexedRecord> lookup) {
			mParent.mJoiner.addLookup(mParent.mSpec.getInput(lookup._1.byteValue()), lookup._2);
		}
	}


	/**
	 * Responsible for defining the record as a key and a value tuple or tuple.
	 * @param <OUTPUT> the record class or tuple for the value
	 */
	public static abstract class OutEmitter<JOIN_KEY,OUTPUT> implements AvroJoinEmitter<Object>, Serializable{
		private static final long serialVersionUID = 1L;
		protected JoinOutputFunction<JOIN_KEY,?,?,OUTPUT> mParent;
	}

	/** output a record associated with the join key to a single output. */
	public static class Out1Emitter<JOIN_KEY> extends OutEmitter<JOIN_KEY,IndexedRecord>{
		private static final long serialVersionUID = 1L;
		@Override
		public void emit(Object context, String outTag, IndexedRecord r) {
			mParent.mOutput.add(new Tuple2<>(mParent.mJoinKey, r));
		}
	}

	/** output a record associated with the join key and a output id to a multiple output. */
	public static class OutNEmitter<JOIN_KEY> extends OutEmitter<JOIN_KEY,Tuple2<Byte,IndexedRecord>>{
		private static final long serialVersionUID = 1L;
		@Override
		public void emit(Object context, String outTag, IndexedRecord r) {
			mParent.mOutput.add(new Tuple2<>(mParent.mJoinKey, new Tuple2<Byte,IndexedRecord>( (byte) mParent.mSpec.getOutputOrder(outTag).intValue(), r)));
		}
	}

	@Override
	public Iterable<Tuple2<JOIN_KEY,OUTPUT>> call(Iterator<Tuple2<JOIN_KEY, Tuple2<Iterable<INPUT_MAIN>, Iterable<INPUT_LOOKUP>>>> iterator) throws Exception {
		return ()->new JoinOutputIterator(iterator);
	}

	/**
	 * Processes each key, group of mains and group of lookups. Filters out any groups that have no main rows, and joins the others using the {@link JoinOutputInnerIterator}.
	 */
	private final class JoinOutputIterator extends FlatMapperIterator<Tuple2<JOIN_KEY, Tuple2<Iterable<INPUT_MAIN>, Iterable<INPUT_LOOKUP>>>,Tuple2<JOIN_KEY,OUTPUT>>{

		private static final long serialVersionUID = 1L;
		private boolean mPreparedPullSources = false;

		public JoinOutputIterator(Iterator<Tuple2<JOIN_KEY, Tuple2<Iterable<INPUT_MAIN>, Iterable<INPUT_LOOKUP>>>> iterator) { super(iterator); }

		@Override public void prepare() throws Exception {
			mJoiner = new AvroJoiner<Object>(mSpec);
			for (OutputDef out : mSpec.getOutputs()) {
				mJoiner.addEmitter(out, mOutputEmitter); // will have the context object as object and output tag as string
			}
		}

		@Override public Iterable<Tuple2<JOIN_KEY, OUTPUT>> flatMap(final Tuple2<JOIN_KEY, Tuple2<Iterable<INPUT_MAIN>, Iterable<INPUT_LOOKUP>>> next) throws Exception {
			return () -> {
				Iterable<INPUT_MAIN> main = next._2._1;
				if (main.iterator().hasNext()){
					return new JoinOutputInnerIterator(next._1, next._2._1,  next._2._2);
				}
				return Collections.<Tuple2<JOIN_KEY, OUTPUT>>emptyList().iterator();
			};
		}

		@Override public void cleanup() throws Exception {
			if (mPreparedPullSources){
				for (InputDef pull : mSpec.getInputsPull()){ pull.getPullSource().cleanup(); }
				mPreparedPullSources = false;
			}
		}

		/** Convert the iterator so we are guaranteed only 1 iteration over the mains, and allows us to emit multiple values per main. */
		private final class JoinOutputInnerIterator extends FlatMapperIterator<INPUT_MAIN, Tuple2<JOIN_KEY,OUTPUT>>{

			private static final long serialVersionUID = 1L;
			private final Iterable<INPUT_LOOKUP> mLookups;

			public JoinOutputInnerIterator(JOIN_KEY joinKey, Iterable<INPUT_MAIN> mains, Iterable<INPUT_LOOKUP> lookups) {
				super(mains.iterator());
				mJoinKey = joinKey;
				mLookups = lookups;
			}

			@Override public void prepare() throws Exception {
				mJoiner.reset(); //once per input lookup key, clear the entries.
				if (!mPreparedPullSources) {
					for (InputDef pull : mSpec.getInputsPull()) { pull.getPullSource().prepare(); }
					mPreparedPullSources = true;
				}

				for (InputDef pull : mSpec.getInputsPull()){
					for (IndexedRecord lookupRecord : pull.getPullSource().flatMap(mFetcherForPullKeyExpression.get(mJoinKey))){
						if (pull.isKeptAfterFilters(lookupRecord)) mJoiner.addLookup(pull, lookupRecord);
					}
				}

				for (INPUT_LOOKUP lookup : mLookups){ mInputLookup.add(lookup); }
			}

			@Override public Iterable<Tuple2<JOIN_KEY, OUTPUT>> flatMap(INPUT_MAIN next) throws Exception {
				mOutput.clear();
				mInputMain.add(next);
				return mOutput;
			}

			@Override public void cleanup() throws Exception {}

		}

	}
}
