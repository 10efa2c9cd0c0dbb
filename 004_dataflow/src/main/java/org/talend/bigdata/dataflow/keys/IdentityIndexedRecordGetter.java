/*
 * Uses the input record itself as the key, with no copy or projection of its fields.
 */
package org.talend.bigdata.dataflow.keys;

import java.io.Serializable;

import org.apache.avro.generic.IndexedRecord;

public class IdentityIndexedRecordGetter implements Serializable, IndexedRecordGetter<IndexedRecord> {
   /** Default serial version UID. */
	private static final long serialVersionUID = 1L;

	@Override
   public IndexedRecord get(IndexedRecord input) {
      return input;
   }
}
