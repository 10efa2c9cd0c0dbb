/*
 * Spark pair function that rekeys each record by a composite join key. The key is built from the
 * input's join expressions, or by its join key post-processor when one is set. The input
 * definition is looked up lazily on the first call because the transient fields are not serialized
 * with the function.
 */
package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.PairFunction;
import org.talend.bigdata.dataflow.hexpr.HExpr;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.hmap.PostProcessor;
import org.talend.bigdata.dataflow.keys.JoinKeyRecord;

import scala.Tuple2;

/**
 * Outputs a primary key using a composite of HExpressions.
 *
 * @param <KEY> must match the key in the input {@link Tuple2}
 */
@SuppressWarnings("serial")
public class MapPairToPairWithCompositeKeyFunction<KEY> implements PairFunction<Tuple2<KEY, IndexedRecord>, JoinKeyRecord, IndexedRecord>{

	private static final long serialVersionUID = 1L;
	private final int mOrder;
	private final HMapSpec mSpec;
	private transient HMapSpec.InputDef mIn;
	private transient HExpr[] mJoinKeyHExpr;
	private transient PostProcessor<IndexedRecord> mJoinKeyProcessor;


	public MapPairToPairWithCompositeKeyFunction(int inOrder, HMapSpec hMapSpec){
		mOrder = inOrder;
		mSpec = hMapSpec;
	}

	@Override
	public Tuple2<JoinKeyRecord, IndexedRecord> call(Tuple2<KEY, IndexedRecord> t) throws Exception {
		// mIn doubles as the initialization flag; after deserialization it is null again, so setup
		// reruns once per copy.
		if (mIn == null){
			mIn = mSpec.getInput(mOrder);
			mJoinKeyHExpr = mIn.getJoin().getKeys();
			mJoinKeyProcessor = (PostProcessor<IndexedRecord>) mIn.getJoin().getJoinKeyProcessor();
		}
		// A new key record is made on every call because it leaves inside the returned pair.
		JoinKeyRecord joinKey = new JoinKeyRecord(mSpec.getJoinKeySchema());

		mIn.getGetter().setRootValue(t._2); // inject and fetch
		if (mJoinKeyProcessor != null){
			mJoinKeyProcessor.postProcess(joinKey);
		}else{
			// Key field i comes from expression i, so the expression order must match the field
			// order of the join key schema.
			for (int i = 0; i < mJoinKeyHExpr.length; i++){
				joinKey.put(i, mIn.getGetter().get(mJoinKeyHExpr[i]));
			}
		}
		return new Tuple2<>(joinKey, t._2);
	}

}
