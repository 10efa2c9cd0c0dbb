/*
 * Condition that returns the opposite of the single condition it wraps, for any record.
 */
package org.talend.bigdata.dataflow.hmap.filter.impl;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hmap.filter.Condition;

public class Not<RECORD extends IndexedRecord> implements Condition<RECORD> {

    private static final long serialVersionUID = 1L;

    private Condition<RECORD> condition;

    public Not(Condition<RECORD> condition) {
        this.condition = condition;
    }

    @Override
    public boolean evaluate(RECORD record) {
        return !condition.evaluate(record);
    }
}
