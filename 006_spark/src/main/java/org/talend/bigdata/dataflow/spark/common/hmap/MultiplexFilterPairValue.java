package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.spark.api.java.function.Function;

import scala.Tuple2;

/**
 * Alternative filter, where the data stream is key/(tag/record), keeping the items whose inner tag equals the tag.
 *
 * @param <KEY> first object
 * @param <TAG> second object (usually int or string) in an inner tuple2
 * @param <VALUE> a record object, or a tuple2 representing a join
 */
public class MultiplexFilterPairValue<KEY,TAG,VALUE> implements Function<Tuple2<KEY,Tuple2<TAG,VALUE>>, Boolean>{

	private static final long serialVersionUID = 1L;
	private final TAG mTag;
	public MultiplexFilterPairValue(TAG order){ mTag = order; }
	@Override
	public Boolean call(Tuple2<KEY,Tuple2<TAG, VALUE>> t) throws Exception { return mTag.equals(t._2._1); }

}
