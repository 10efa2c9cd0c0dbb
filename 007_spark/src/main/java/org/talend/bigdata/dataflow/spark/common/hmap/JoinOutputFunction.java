/*
 * Turns each grouped join key of a Spark partition into joined output pairs by driving an
 * AvroJoiner. For each group that has at least one main record, the group key is stored and
 * lookups are loaded into the joiner. The lookups come from pull sources, queried with a key
 * derived from the group key, and from the group's own lookup values. Each main record is then
 * pushed through the joiner. Pluggable adders feed main and lookup values into the joiner, and the
 * emitter appends joiner results, tagged with the stored key, to a shared output list. Adders and
 * emitter reach the joiner, spec, key and list through a back-reference set in the constructor.
 */
package org.talend.bigdata.dataflow.spark.common.hmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.api.java.function.PairFlatMapFunction;
import org.talend.bigdata.dataflow.functions.FlatMapperIterator;
import org.talend.bigdata.dataflow.hmap.AvroJoiner;
import org.talend.bigdata.dataflow.hmap.AvroJoiner.AvroJoinEmitter;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputDef;
import org.talend.bigdata.dataflow.keys.IndexedRecordGetter;

import scala.Tuple2;

/** Final step of a join over the pairs (join key, (mains, lookups)) */
public class JoinOutputFunction<
        JOIN_KEY,
        INPUT_MAIN,
        INPUT_LOOKUP,
        OUTPUT>
    implements PairFlatMapFunction<Iterator<Tuple2<JOIN_KEY, Tuple2<
          Iterable<INPUT_MAIN>, 
          Iterable<INPUT_LOOKUP> 
      >>>,  
    JOIN_KEY, OUTPUT> {
  private static final long serialVersionUID = 1L;

  private final HMapSpec mSpec;

  /**
   * Converts a grouped main value into a joiner call; single-input and byte-tagged multi-input
   * variants are defined below.
   */
  private JoinInputAdder<INPUT_MAIN> mInputMain;

  private JoinInputAdder<INPUT_LOOKUP> mInputLookup;

  /**
   * Maps the group's join key to the key used to query pull sources.
   */
  private final IndexedRecordGetter<JOIN_KEY> mFetcherForPullKeyExpression;

  /**
   * Registered for every output of the spec; it appends joined records to mOutput instead of
   * returning them.
   */
  private AvroJoinEmitter<Object> mOutputEmitter; 

  
  // Transient resources
  private transient AvroJoiner<Object> mJoiner;

  /**
   * Key of the group being processed; the emitters read it, so it must be set before any main of
   * that group is transformed.
   */
  private transient JOIN_KEY mJoinKey;
  /**
   * Reused buffer filled by the emitter while one main record is transformed; each inner flatMap
   * clears it first, so a returned list is only valid until the next main is processed.
   */
  private final List<Tuple2<JOIN_KEY, OUTPUT>> mOutput = new ArrayList<>();

  
  
  /**
   * Each helper gets this instance as mParent, which is how the adders and emitter reach the
   * joiner, spec, current key and output list.
   */
  public JoinOutputFunction(
          HMapSpec spec,

          JoinInputAdder<INPUT_MAIN> inputMain,

          JoinInputAdder<INPUT_LOOKUP> inputLookup,


          IndexedRecordGetter<JOIN_KEY>  pullKeyFetcher,

    
          OutEmitter<JOIN_KEY,OUTPUT> outputEmitter
          
  ) {
    mSpec = spec;
    inputMain.mParent = this;
    mInputMain = inputMain;

    inputLookup.mParent = this;
    mInputLookup = inputLookup;

    mFetcherForPullKeyExpression = pullKeyFetcher;
    
    outputEmitter.mParent = this;
    mOutputEmitter = outputEmitter;
  }
  
  @Override
  public Iterator<Tuple2<JOIN_KEY, OUTPUT>> call(
      Iterator<Tuple2<JOIN_KEY, Tuple2<Iterable<INPUT_MAIN>, Iterable<INPUT_LOOKUP>>>> iterator)
      throws Exception {
    return new JoinOutputIterator(iterator);
  }

  final class JoinOutputIterator extends FlatMapperIterator<Tuple2<JOIN_KEY, Tuple2<Iterable<INPUT_MAIN>, Iterable<INPUT_LOOKUP>>>, Tuple2<JOIN_KEY, OUTPUT>>  {
    private static final long serialVersionUID = 1L;
    /**
     * Pull sources are prepared on the first group that has mains and cleaned up once at the end
     * of the partition, so a partition without mains never touches them.
     */
    private boolean mPreparedPullSources=false;

    public JoinOutputIterator(
        Iterator<Tuple2<JOIN_KEY, Tuple2<Iterable<INPUT_MAIN>, Iterable<INPUT_LOOKUP>>>> iterator) {
      super(iterator);
    }

    @Override
    public void prepare() throws Exception {
      // One joiner per partition, reused across groups through reset(); all outputs share the same
      // emitter.
      mJoiner = new AvroJoiner<>(mSpec);
      for (OutputDef out: mSpec.getOutputs()) {
        mJoiner.addEmitter(out, JoinOutputFunction.this.mOutputEmitter);
      }
    }

    /** Groups without any main record produce no output */
    @Override
    public Iterable<Tuple2<JOIN_KEY, OUTPUT>> flatMap(
            final Tuple2<JOIN_KEY, Tuple2<Iterable<INPUT_MAIN>, Iterable<INPUT_LOOKUP>>> next)
            throws Exception {
      return new Iterable<Tuple2<JOIN_KEY, OUTPUT>>() {
        @Override
        public Iterator<Tuple2<JOIN_KEY, OUTPUT>> iterator() {
          Iterable<INPUT_MAIN> main = next._2()._1();
          // Only the first element is tested, so a group with lookups but no mains yields nothing
          // and never resets the joiner or queries pull sources.
          if (main.iterator().hasNext()) {
            return new JoinOutputInnerIterator(next._1(), next._2()._1(), next._2()._2());
          } else {
            return Collections.<Tuple2<JOIN_KEY, OUTPUT>>emptyList().iterator();
          }
        }
      };
    }

    @Override
    public void cleanup() throws Exception {
      if (mPreparedPullSources) {
        for(InputDef pull:mSpec.getInputsPull()) pull.getPullSource().cleanup();
        mPreparedPullSources = false;
      }
    }

    private final class JoinOutputInnerIterator 
        extends FlatMapperIterator<INPUT_MAIN, Tuple2<JOIN_KEY, OUTPUT>>
    {
      private static final long serialVersionUID = 1L;
      private final Iterable<INPUT_LOOKUP> mLookups;
      
      public JoinOutputInnerIterator(JOIN_KEY joinKey, Iterable<INPUT_MAIN> mains, Iterable<INPUT_LOOKUP> lookups) {
        super(mains.iterator());
        // Set when the group's iterator is created, so the emitter tags this group's outputs with
        // this key.
        mJoinKey = joinKey;
        mLookups = lookups;
      }

      @Override
      public void prepare() throws Exception {
        // Drops lookups left from the previous group so they cannot join with this group's mains.
        mJoiner.reset();

        if (!mPreparedPullSources) {
          for(InputDef pull:mSpec.getInputsPull()) pull.getPullSource().prepare();
          mPreparedPullSources = true;
        }
        
        for(InputDef pull:mSpec.getInputsPull()) {
          // The pull key is derived from the current group key; only records kept by the input's
          // filters become lookups.
          for(IndexedRecord lookupRecord:pull.getPullSource().flatMap(mFetcherForPullKeyExpression.get(mJoinKey))) {
            if (pull.isKeptAfterFilters(lookupRecord)) {
                mJoiner.addLookup(pull, lookupRecord);
            }
          }
        }
        
        // Grouped lookups are loaded before any main, so every main of the group sees the full
        // lookup set.
        for(INPUT_LOOKUP lookup:mLookups)
          mInputLookup.add(lookup);
      }

      @Override
      public Iterable<Tuple2<JOIN_KEY, OUTPUT>> flatMap(INPUT_MAIN next) throws Exception {
        // Example: if a main yields two joined records, the emitter appends two pairs and this
        // call returns a list of size two; a main producing nothing returns an empty list.
        mOutput.clear();
        mInputMain.add(next);
         return mOutput;
      }

      @Override
      public void cleanup() throws Exception {
      }
    }
  }
  
  /**
   * Subclasses decide how a grouped value maps to a spec input; mParent must be wired before add
   * is called.
   */
  public static abstract class JoinInputAdder<INPUT> implements Serializable {
      private static final long serialVersionUID = 1L;
      protected JoinOutputFunction<?,?,?,?> mParent;

      abstract void add(INPUT next);
  }

  public static class InMain1Adder extends JoinInputAdder<IndexedRecord> {
    private static final long serialVersionUID = 1L;
    private transient InputDef mIn;

    @Override
    public void add(IndexedRecord main) {
      // Looked up on first use because the field is transient and starts null after
      // deserialization.
      if (mIn==null) mIn = mParent.mSpec.getFirstInputMain();
      mParent.mJoiner.transformMain(mParent, mIn, main);
    }
  }

  public static class InMainNAdder extends JoinInputAdder<Tuple2<Byte, IndexedRecord>> {
    private static final long serialVersionUID = 1L;

    @Override
    public void add(Tuple2<Byte, IndexedRecord> main) {
      // The byte tag selects the input, so a value (3, r) is transformed as a main record of input
      // 3.
      mParent.mJoiner.transformMain(mParent, 
          mParent.mSpec.getInput(main._1().byteValue()), 
          main._2());
    }
  }

  public static class InLookup1Adder extends JoinInputAdder<IndexedRecord> {
    private static final long serialVersionUID = 1L;
    private transient InputDef mIn;

    @Override
    public void add(IndexedRecord lookup) {
      if (mIn==null) mIn = mParent.mSpec.getFirstInputLookup();
      // Same lazy caching as the main adder, here for the first lookup input.
      mParent.mJoiner.addLookup(mIn, lookup);
    }
  }

  public static class InLookupNAdder extends JoinInputAdder<Tuple2<Byte, IndexedRecord>> {
    private static final long serialVersionUID = 1L;

    @Override
    public void add(Tuple2<Byte, IndexedRecord> lookup) {
      // The byte tag picks the lookup input the record is added to.
      mParent.mJoiner.addLookup(
          mParent.mSpec.getInput(lookup._1().byteValue()), 
          lookup._2());
    }
  }

  /**
   * Base for emitters; mParent gives access to the current join key and the output buffer.
   */
  public static abstract class OutEmitter<JOIN_KEY, OUTPUT> implements AvroJoinEmitter<Object>, Serializable {
      private static final long serialVersionUID = 1L;
      protected JoinOutputFunction<JOIN_KEY,?,?,OUTPUT> mParent;

  }
  
  /**
   * Emits each output record paired with the current join key.
   */
  public static class Out1Emitter<JOIN_KEY> extends OutEmitter<JOIN_KEY, IndexedRecord> {
    private static final long serialVersionUID = 1L;
    
    @Override
    public void emit(Object context, String outTag, IndexedRecord r) {
      mParent.mOutput.add(new Tuple2<>(mParent.mJoinKey, r));
    }
  }

  /** 
   * Emits each output record, tagged with the order of its output, paired with the current join key.
   */
  public static class OutNEmitter<JOIN_KEY> extends OutEmitter<JOIN_KEY, Tuple2<Byte, IndexedRecord>> {
    private static final long serialVersionUID = 1L;
    
    @Override
    public void emit(Object context, String outTag, IndexedRecord r) {
      // The spec's order for the output tag is narrowed to a byte; a record emitted for an output
      // of order 2 becomes (key, (2, r)).
      mParent.mOutput.add(new Tuple2<JOIN_KEY, Tuple2<Byte, IndexedRecord>>(mParent.mJoinKey,
              new Tuple2<Byte, IndexedRecord>(
                  (byte)(int)mParent.mSpec.getOutputOrder(outTag),
                  r)));
    }
  }

}
