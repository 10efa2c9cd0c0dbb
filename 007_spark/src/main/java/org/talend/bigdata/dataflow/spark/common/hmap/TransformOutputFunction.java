package org.talend.bigdata.dataflow.spark.common.hmap;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hmap.HMapSpec;

import scala.Tuple2;

/** Emits each output record under the key of its input: (key, record), or (key, (output tag, record)) for several outputs. */
public class TransformOutputFunction<KEY> extends TransformOutputBaseFunction<KEY, Object> {

    private static final long serialVersionUID = 1L;
    private final boolean mMultiOutput;

    public TransformOutputFunction(HMapSpec spec) {
        super(spec);
        mMultiOutput = spec.isMultiOutput();
    }

    @Override
    public void emit(Tuple2<KEY, ? extends IndexedRecord> context, String outTag, IndexedRecord r) {
        mOutput.add(new Tuple2<>(context._1(), mMultiOutput ? new Tuple2<>(outTag, r) : r));
    }
}
