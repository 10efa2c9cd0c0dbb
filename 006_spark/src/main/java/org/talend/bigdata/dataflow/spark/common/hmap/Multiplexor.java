package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.spark.api.java.function.Function;

import scala.Tuple2;

/*
 * Adds a tag key to the stream by pairing it with a known value.
 *
 * @param <TAG> the tag used for the output record, usually an integer or string
 * @param <VALUE> an IndexedRecord or a Tuple2 containing the joined values
 */
@SuppressWarnings("serial")
public class Multiplexor<TAG, VALUE> implements Function<VALUE, Tuple2<TAG, VALUE>> {

	private static final long serialVersionUID = 1L;

	private final TAG mTag;

	public Multiplexor(TAG order) { mTag = order; }

	@Override
	public Tuple2<TAG, VALUE> call(VALUE t) throws Exception { return new Tuple2<>(mTag, t); }

}
