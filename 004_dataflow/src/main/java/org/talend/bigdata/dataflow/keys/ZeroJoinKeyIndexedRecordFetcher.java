/*
 * Returns one shared, empty JoinKeyRecord for every input. All inputs therefore get equal keys
 * with the same hash and fall into a single key group.
 */
package org.talend.bigdata.dataflow.keys;

import java.io.Serializable;

import org.apache.avro.generic.IndexedRecord;

public class ZeroJoinKeyIndexedRecordFetcher<JOIN_KEY_IN> implements Serializable, IndexedRecordGetter<JOIN_KEY_IN> {
   
   private static final long serialVersionUID = 1L;

   private final JoinKeyRecord mReusableJoinKey = new JoinKeyRecord(0);
   
   @Override
   public IndexedRecord get(JOIN_KEY_IN input) {
      return mReusableJoinKey;
   }
}
