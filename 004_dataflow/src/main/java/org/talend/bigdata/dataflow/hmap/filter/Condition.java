/*
 * Boolean test on one Avro record; serializable, so whole condition trees can be serialized.
 */
package org.talend.bigdata.dataflow.hmap.filter;

import java.io.Serializable;

import org.apache.avro.generic.IndexedRecord;

/**
 * Avro IndexedRecord Condition
 * 
 */
public interface Condition<RECORD extends IndexedRecord> extends Serializable {

	boolean evaluate(RECORD record);

}
