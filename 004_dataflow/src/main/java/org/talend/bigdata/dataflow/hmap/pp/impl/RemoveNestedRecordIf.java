/*
 * Removes elements from a nested collection inside an Avro record, in place, as a post-processing
 * step. On the first call, postProcess builds the getter, the loop expression and the setter from
 * that record's schema. It then walks the loop expression and keeps each element for which the
 * condition is false. The kept list is written back only when at least one element was dropped.
 */
package org.talend.bigdata.dataflow.hmap.pp.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hexpr.AvroGetter;
import org.talend.bigdata.dataflow.hexpr.AvroSetter;
import org.talend.bigdata.dataflow.hexpr.HExpr;
import org.talend.bigdata.dataflow.hmap.PostProcessor;
import org.talend.bigdata.dataflow.hmap.filter.Condition;
import org.talend.bigdata.dataflow.hmap.filter.WithAvroGetter;
import org.talend.bigdata.dataflow.hmap.filter.WithChildConditions;
import org.talend.bigdata.dataflow.hmap.filter.impl.HExprLoopAny;

public class RemoveNestedRecordIf<RECORD extends IndexedRecord> implements PostProcessor<RECORD>, WithChildConditions<RECORD>, WithAvroGetter {
   private static final long serialVersionUID = 1L;
   
   /**
    * Loop path relative to the record root; it is prefixed with the root expression's name before
    * use.
    */
   private final String mExprLoop;
   private final Condition<RECORD> mCondition;

   /**
    * Transient helpers are null after deserialization and are rebuilt lazily from the first
    * processed record's schema, so later records are expected to share that schema.
    */
   private transient AvroGetter mGetter;
   private transient HExpr mHExprLoop;
   private transient AvroSetterWithPublic mSetter;
   
   public RemoveNestedRecordIf(String exprLoop, Condition<RECORD> condition) {
      mExprLoop = exprLoop;
      mCondition = condition;
   }

   @Override
   public void postProcess(RECORD record) {
      if (mGetter == null) {
         HExprLoopAny.setAvroGetterOnAllChildConditions(this, new AvroGetter("X", record.getSchema()));
      }
      
      if (mHExprLoop == null) {
         // For example, a root named R and a loop path items give the expression R.items.
         mHExprLoop = mGetter.getHExpr(mGetter.getRootHExpr().getName() + '.' + mExprLoop);
      }
      
      if (mSetter == null) {
         mSetter = new AvroSetterWithPublic("GET", record.getSchema());
      }
      
      mGetter.setRootValue(record);
      boolean modified = false;
      // Elements not removed, collected in their original iteration order.
      final List<Object> kept = new ArrayList<Object>();
      while(mGetter.hasNext(mHExprLoop)) {
         final Object looped = mGetter.next(mHExprLoop);
         if (mCondition.evaluate(record)) {
            modified = true;
         } else {
            kept.add(looped);
         }
      }
      
      // Records where nothing was removed are left untouched.
      if (modified) {
         // The setter must be pointed at this record before the nested list is replaced.
         mSetter.setRootValueInternal(record);
         mSetter.setInternal(mHExprLoop, kept);
      }
   }

   @SuppressWarnings("unchecked")
   @Override
   public Iterator<Condition<RECORD>> getChildConditions() {
      // A single-element iterator, so getter propagation over child conditions reaches the one
      // condition.
      return Arrays.asList(mCondition).iterator();
   }

   @Override
   public AvroGetter getAvroGetter() {
      return mGetter;
   }

   @Override
   public void setAvroGetter(AvroGetter getter) {
      mGetter = getter;
   }
   
   /**
    * Re-declares the two internal setter methods as public overrides that delegate unchanged to
    * AvroSetter.
    */
   public static class AvroSetterWithPublic extends AvroSetter {
      public AvroSetterWithPublic(String tag, Schema schema) {
         super(tag, schema);
      }

      @Override
      public void setInternal(HExpr expr, Object value) {
         super.setInternal(expr, value);
      }

      @Override
      public void setRootValueInternal(IndexedRecord record) {
         super.setRootValueInternal(record);
      }
   }
   
}
