/*
 * Tags each record with the input name given at construction, producing (name, record) pairs so
 * that records from several inputs can share one stream.
 */
package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.Function;

import scala.Tuple2;

/**
 * Converts a {@link IndexedRecord} with an associated input name.
 *
 */
public class MapToTaggedTupleFunction implements Function<IndexedRecord, Tuple2<String,IndexedRecord>>{

	private static final long serialVersionUID = 1L;

	public static final String PREJOIN_KEY = "prejoined";

	private final String mInputName;

	public MapToTaggedTupleFunction(final String tag){
		mInputName = tag;
	}

	@Override
	public Tuple2<String, IndexedRecord> call(IndexedRecord t) throws Exception {
		// The record itself is placed in the pair as its second element.
		return new Tuple2<String, IndexedRecord>(mInputName, t);
	}
}
