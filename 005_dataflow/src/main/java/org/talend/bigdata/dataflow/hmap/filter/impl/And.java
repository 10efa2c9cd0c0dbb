/*
 * Condition that holds only when every wrapped condition holds. It checks them in argument order
 * and stops at the first false. With no conditions it returns true.
 */
package org.talend.bigdata.dataflow.hmap.filter.impl;

import java.util.Arrays;
import java.util.List;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hmap.filter.Condition;

public class And<RECORD extends IndexedRecord> implements Condition<RECORD> {

    private static final long serialVersionUID = 1L;

    private List<Condition<RECORD>> conditions;

    @SafeVarargs
    public And(Condition<RECORD>... conditions) {
        // Arrays.asList wraps the varargs array as a fixed-size list view rather than copying it.
        this.conditions = Arrays.asList(conditions);
    }

    @Override
    public boolean evaluate(RECORD record) {
        for (Condition<RECORD> condition : conditions) {
            if (!condition.evaluate(record)) {
                return false;
            }
        }
        return true;
    }
}
