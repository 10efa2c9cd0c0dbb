/*
 * Serializable contract that maps an input of type IN to an Avro IndexedRecord.
 */
package org.talend.bigdata.dataflow.keys;

import java.io.Serializable;

import org.apache.avro.generic.IndexedRecord;

public interface IndexedRecordGetter<IN> extends Serializable {
   public IndexedRecord get(IN input);
}
