/*
 * Gathers join results for a single output: emit pairs each record with the current join key and
 * drops the tag.
 */
package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hmap.HMapSpec;

import scala.Tuple2;

/**
 * Example of a subclass that outputs to a single output
 */
public class JoinOutputSingleFunction<KEY>
	extends JoinOutputBaseFunction<Object, IndexedRecord>{

	private static final long serialVersionUID = 1L;

	public JoinOutputSingleFunction(HMapSpec spec){
		super(spec);
	}

	@Override
	public void emit(Object context, String outTag, IndexedRecord r){
		// Tag and context are ignored, so records from every tag land in one stream.
		mOutput.add(new Tuple2<>(mJoinKey, r));
	}

}
