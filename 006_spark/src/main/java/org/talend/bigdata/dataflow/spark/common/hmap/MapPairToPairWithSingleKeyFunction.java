/*
 * Spark pair function that rekeys each record by one scalar join key instead of a key record. The
 * constructor checks the spec up front, so a bad setup fails at construction rather than inside a
 * task: with no post-processor, the input must declare exactly one join expression. The transient
 * expression and fetcher are rebuilt on the first call after deserialization, while the
 * post-processor is a final field captured at construction.
 */
package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.PairFunction;
import org.talend.bigdata.dataflow.hexpr.HExpr;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.hmap.PostProcessor;
import org.talend.bigdata.dataflow.keys.IndexedRecordGetter;
import org.talend.bigdata.dataflow.keys.ReusableJoinKeyIndexedRecordFetcher;

import scala.Tuple2;

/**
 * Outputs a primary key using the first/only HExpressions, no composite key record is output.
 *
 * @param <KEY_IN_IGNORED> can be anything
 * @param <KEY_OUT> the type property in the first position on the output pair, must match the type that hexpr expression will return
 */
public class MapPairToPairWithSingleKeyFunction<KEY_IN_IGNORED,KEY_OUT> implements PairFunction<Tuple2<KEY_IN_IGNORED, IndexedRecord>, KEY_OUT, IndexedRecord>{

	private static final long serialVersionUID = 1L;
	private final int mOrder;
	private final HMapSpec mSpec;
	private final PostProcessor<IndexedRecord> mJoinKeyProcessor;

	private transient HMapSpec.InputDef mIn;
	private transient HExpr mJoinKeyHExpr;
	private transient IndexedRecordGetter<KEY_OUT> mFetcherForJoinKeyExpression;

	public MapPairToPairWithSingleKeyFunction(int order, HMapSpec hMapSpec) throws IllegalArgumentException{
		mOrder = order;
		mSpec = hMapSpec;
		HMapSpec.InputDef in = mSpec.getInput(mOrder);
		mJoinKeyProcessor = (PostProcessor<IndexedRecord>) in.getJoin().getJoinKeyProcessor();
		if (mJoinKeyProcessor == null){
			HExpr[]joinKeys = in.getJoin().getKeys();
			// For example, a join with two key expressions throws here with "Expected 1, actual
			// 2".
			if (joinKeys.length != 1){ throw new IllegalArgumentException("Error choosing a single join key.  Expected 1, actual " + joinKeys.length); }
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Tuple2<KEY_OUT, IndexedRecord> call(Tuple2<KEY_IN_IGNORED, IndexedRecord> t) throws Exception {
		if (mIn == null){
			mIn = mSpec.getInput(mOrder);
			// Only the expression path needs the first key; on the post-processor path
			// mJoinKeyHExpr stays null.
			if (mJoinKeyProcessor == null){
				HExpr[] joinKeys = mIn.getJoin().getKeys();
				mJoinKeyHExpr = joinKeys[0];
			}
			mFetcherForJoinKeyExpression = new ReusableJoinKeyIndexedRecordFetcher<>();
		}

		KEY_OUT joinKey;
		mIn.getGetter().setRootValue(t._2);
		if (mJoinKeyProcessor != null){
			// A key record is taken from the fetcher and filled by the post-processor, and only
			// its field 0 becomes the output key.
			IndexedRecord joinKeyAsRecord = mFetcherForJoinKeyExpression.get(null);
			mJoinKeyProcessor.postProcess(joinKeyAsRecord);
			joinKey = (KEY_OUT)joinKeyAsRecord.get(0);
		} else{
			// The generic cast is unchecked, so a type mismatch shows up only where the key is
			// later used.
			joinKey = (KEY_OUT) mIn.getGetter().get(mJoinKeyHExpr);
		}
		return new Tuple2<>(joinKey, t._2);
	}

}
