package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.PairFunction;
import org.talend.bigdata.dataflow.keys.JoinKeyRecord;

import scala.Tuple2;

/**
 * Simply outputs the same value with a null JoinKeyRecord.
 *
 * @param <KEY> must match the input
 */
public class MapPairToPairWithNullKeyFunction<KEY>
implements PairFunction<Tuple2<KEY, IndexedRecord>, JoinKeyRecord, IndexedRecord>{

	private static final long serialVersionUID = 1L;

	public MapPairToPairWithNullKeyFunction(){}

	@Override
	public Tuple2<JoinKeyRecord, IndexedRecord> call(Tuple2<KEY, IndexedRecord> t) throws Exception {
		return new Tuple2<>(null, t._2);
	}

}
