/*
 * Wraps each input as the only field of a new one-slot JoinKeyRecord, so keys compare by the
 * input's own equals and hashCode.
 */
package org.talend.bigdata.dataflow.keys;

import java.io.Serializable;

import org.apache.avro.generic.IndexedRecord;

public class NonReusableJoinKeyIndexedRecordFetcher<IN> implements Serializable, IndexedRecordGetter<IN> {
   
   private static final long serialVersionUID = 1L;
   
   @Override
   public final IndexedRecord get(IN input) {
      final JoinKeyRecord joinKey = new JoinKeyRecord(1);
      joinKey.put(0, input);
      return joinKey;
   }
}
