/*
 * Gathers join results bound for several outputs, keeping each record's output tag so that a later
 * step can split them.
 */
package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hmap.HMapSpec;

import scala.Tuple2;

/**
 * Example of a subclass that outputs to multiple outputs
 */
public class JoinOutputMultiFunction<KEY>
	extends JoinOutputBaseFunction<Object, Tuple2<String,IndexedRecord>>{

	private static final long serialVersionUID = 1L;

	public JoinOutputMultiFunction(HMapSpec spec){
		super(spec);
	}

	@Override
	public void emit(Object context, String outTag, IndexedRecord r){
		// The context argument is not used; the tag travels with the record as an inner pair under
		// the join key.
		mOutput.add(new Tuple2<>(mJoinKey, new Tuple2<String, IndexedRecord>(outTag,r)));
	}

}
