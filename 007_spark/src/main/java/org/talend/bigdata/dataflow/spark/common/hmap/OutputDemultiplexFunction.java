/*
 * Splits a tagged pair stream by output. Each call keeps the record only when its tag equals the
 * constructor's tag, leaves the key unchanged and drops the tag.
 */
package org.talend.bigdata.dataflow.spark.common.hmap;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.PairFlatMapFunction;

import scala.Tuple2;

/** Keeps only the records tagged with the given output tag, dropping the tag */
public class OutputDemultiplexFunction<KEY> 
        implements PairFlatMapFunction<Tuple2<KEY, Tuple2<String, ? extends IndexedRecord>>, KEY,IndexedRecord> {
    private static final long serialVersionUID = 1L;

    private final String mTag;
    private final ArrayList<Tuple2<KEY, IndexedRecord>> mOutput = new ArrayList<>(1);
    
    public OutputDemultiplexFunction(String tag) {
        mTag=tag;
    }
    
    @Override
    public Iterator<Tuple2<KEY, IndexedRecord>> call(Tuple2<KEY, Tuple2<String, ? extends IndexedRecord>> t) throws Exception {
        // The single list is reused across calls, so each returned iterator yields zero or one
        // pair and is valid only until the next call.
        mOutput.clear();
        if (t._2()._1().equals(mTag)) {
            mOutput.add(new Tuple2<>(t._1(), t._2()._2()));
        }
        return mOutput.iterator();
    }

}
