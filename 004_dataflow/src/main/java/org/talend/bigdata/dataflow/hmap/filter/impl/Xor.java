/*
 * True when exactly one child condition holds, checked in order with an early exit.
 */
package org.talend.bigdata.dataflow.hmap.filter.impl;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hmap.filter.Condition;
import org.talend.bigdata.dataflow.hmap.filter.WithChildConditions;

public class Xor<RECORD extends IndexedRecord> implements Condition<RECORD>,
		WithChildConditions<RECORD> {

	private static final long serialVersionUID = 1L;

	private List<Condition<RECORD>> conditions;

	@SafeVarargs
	public Xor(Condition<RECORD>... conditions) {
		this.conditions = Arrays.asList(conditions);
	}

	@Override
	public boolean evaluate(RECORD record) {
		boolean result = false;
		for (Condition<RECORD> condition : conditions) {
			if (condition.evaluate(record)) {
				// A second success ends the scan with false, so later children aren't evaluated;
				// e.g. true, true, false returns false after two calls.
				if (result) {
					// Second occurrence of success condition
					return false;
				}
				result = true;
			}
		}
		// No children, or none true, yields false.
		return result;
	}

	@Override
	public Iterator<Condition<RECORD>> getChildConditions() {
		return conditions.iterator();
	}

}
