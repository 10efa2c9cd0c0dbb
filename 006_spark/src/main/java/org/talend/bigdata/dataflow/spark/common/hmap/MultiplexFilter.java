package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.spark.api.java.function.Function;

import scala.Tuple2;

/**
 * Keeps the two part Tuples whose first half equals the tag.
 *
 * @param <TAG> the tag used for the output record, usually an integer or string
 * @param <VALUE> an IndexedRecord or a Tuple2 containing the joined values
 */
@SuppressWarnings("serial")
public class MultiplexFilter<TAG,VALUE> implements Function<Tuple2<TAG,VALUE>, Boolean>{
	private static final long serialVersionUID = 1L;
	private final TAG mTag;
	public MultiplexFilter(TAG order){ mTag = order; }
	@Override
	public Boolean call(Tuple2<TAG, VALUE> t) throws Exception { return mTag.equals(t._1); }
}
