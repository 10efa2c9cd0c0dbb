/*
 * Exposes a condition's direct children so tree walks, such as getter propagation, can reach them.
 */
package org.talend.bigdata.dataflow.hmap.filter;

import java.io.Serializable;
import java.util.Iterator;

import org.apache.avro.generic.IndexedRecord;

public interface WithChildConditions<RECORD extends IndexedRecord> extends
		Serializable {

	Iterator<Condition<RECORD>> getChildConditions();

}
