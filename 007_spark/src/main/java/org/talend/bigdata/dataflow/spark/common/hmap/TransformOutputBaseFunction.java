/*
 * Applies an HMap spec to each (key, record) pair of a Spark partition and returns the outputs the
 * joiner produces for it. prepare builds one joiner per partition, with this object as the emitter
 * for every output, and takes the first non-pull input as the main input. When the spec has pull
 * inputs, each record's join key is computed into a reused key record and used to query every pull
 * source, and the matching lookups are loaded before the record is transformed. Without pull
 * inputs the record is transformed with no join. Emitted results collect in mOutput, which is
 * cleared for each record.
 */
package org.talend.bigdata.dataflow.spark.common.hmap;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.PairFlatMapFunction;
import org.talend.bigdata.dataflow.functions.FlatMapperIterator;
import org.talend.bigdata.dataflow.hexpr.HExpr;
import org.talend.bigdata.dataflow.hmap.AvroJoiner;
import org.talend.bigdata.dataflow.hmap.AvroJoiner.AvroJoinEmitter;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputDef;
import org.talend.bigdata.dataflow.hmap.PostProcessor;
import org.talend.bigdata.dataflow.keys.JoinKeyRecord;

import scala.Tuple2;

/**
 * Base class for HMap transform implementations.
 * 
 * @param <KEY> output key
 * @param <OUTPUT> type of output
 */
public abstract class TransformOutputBaseFunction<KEY, OUTPUT> 
      implements PairFlatMapFunction<Iterator<
        Tuple2<KEY, ? extends IndexedRecord> 
      >,  
      KEY, OUTPUT>,
      AvroJoinEmitter<Tuple2<KEY, ? extends IndexedRecord>> {
      
    private static final long serialVersionUID = 1L;

    protected final HMapSpec mSpec;
    private transient InputDef mIn;
    /**
     * Typed with the input pair as context, which transform passes on every call.
     */
    private transient AvroJoiner<Tuple2<KEY, ? extends IndexedRecord>> mJoiner;
    
    /**
     * Non-null only when the spec has pull inputs, and transform uses that to choose between the
     * join path and the plain path.
     */
    private transient IndexedRecord mJoinKey;
    private transient HExpr[] mJoinKeyHExpr;
    private transient PostProcessor<IndexedRecord> mJoinKeyProcessor;
    private transient boolean mPreparedPullSources=false;
    
    /**
     * Shared buffer cleared at the start of each transform, so the returned Iterable is only valid
     * until the next record is processed.
     */
    protected final ArrayList<Tuple2<KEY, OUTPUT>> mOutput = new ArrayList<>();
    
    
    TransformOutputBaseFunction(HMapSpec spec) {
        mSpec = spec;
    
        // The joiner is transient: it is built in prepare()
    
    }
    

    @Override
    public Iterator<Tuple2<KEY, OUTPUT>> call(Iterator<Tuple2<KEY, ? extends IndexedRecord>> iterator) throws Exception {
          // Delegates the partition lifecycle to this function's prepare, transform and cleanup.
          return new FlatMapperIterator<Tuple2<KEY, ? extends IndexedRecord>, 
                                        Tuple2<KEY, OUTPUT>>(iterator) {
              private static final long serialVersionUID = 1L;
              @Override
              public void prepare() throws Exception { TransformOutputBaseFunction.this.prepare(); }
              @Override
              public Iterable<Tuple2<KEY, OUTPUT>> flatMap(
                  Tuple2<KEY, ? extends IndexedRecord> next) throws Exception {
                  return transform(next);
              }
              @Override
              public void cleanup() throws Exception { TransformOutputBaseFunction.this.cleanup(); }
            };
    }
      
    final void prepare() {
      mIn = mSpec.getFirstInputNonPull();
        
      mJoiner = new AvroJoiner<>(mSpec);
      for (OutputDef out:mSpec.getOutputs()) {
          mJoiner.addEmitter(out, this);
      }

      // Prepare parameters for join key extraction
      if (mSpec.getInputsPull().iterator().hasNext()) {
          // A single key record is allocated here and overwritten for every input record.
          mJoinKeyHExpr = mIn.getJoin().getKeys();
          mJoinKey = new JoinKeyRecord(mSpec.getJoinKeySchema());
          mJoinKeyProcessor = (PostProcessor<IndexedRecord>)mIn.getJoin().getJoinKeyProcessor();
      }
    }
      
    final Iterable<Tuple2<KEY, OUTPUT>> transform(
          Tuple2<KEY, ? extends IndexedRecord> t) throws Exception {
          // Clearing and resetting first keeps outputs and lookups of the previous record out of
          // this one.
          mOutput.clear();
          mJoiner.reset();
          
          if (mJoinKey==null) {
              // There is no join key: transform and return directly
              mJoiner.transformNoJoin(t, mIn, t._2());              
          } else { // There is a join key
              // Set the source record as input value.
              mIn.getGetter().setRootValue(t._2());

              // Compute join key:
              if (mJoinKeyProcessor!=null) {
                  // If the key was pre-processed, post-process
                  mJoinKeyProcessor.postProcess(mJoinKey);
              } else {
                  // The key was a simple record: we can just evaluate hexprs.                
                  for(int i=0; i<mJoinKeyHExpr.length; i++)
                      mJoinKey.put(i, mIn.getGetter().get(mJoinKeyHExpr[i]));
              }
              
              // Pull sources are prepared only once per instance, on the first record that needs a
              // join; cleanup runs only when this flag shows they were prepared.
              if (!mPreparedPullSources) {
                  for(InputDef pull:mSpec.getInputsPull()) pull.getPullSource().prepare();
                  mPreparedPullSources = true;
              }
              
              // Every pull source is queried with the same key; for example, a key matching two
              // records, one of them filtered out, adds one lookup.
              for(InputDef pull:mSpec.getInputsPull()) {
                  for(IndexedRecord lookupRecord:pull.getPullSource().flatMap(mJoinKey)) {
                      if (pull.isKeptAfterFilters(lookupRecord)) {
                          mJoiner.addLookup(pull, lookupRecord);
                      }
                  }
              }
           
              // Lookups are loaded first, so the main record joins against all of them.
              mJoiner.transformMain(t, mIn, t._2());
          }
          return mOutput;
      }

    final void cleanup() throws Exception {
        if (mPreparedPullSources) {
            for(InputDef pull:mSpec.getInputsPull()) pull.getPullSource().cleanup();
        }
    }

}
