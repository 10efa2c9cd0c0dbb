/*
 * Negates a single child condition and reports it as its only child, so getter propagation reaches
 * conditions nested under the negation.
 */
package org.talend.bigdata.dataflow.hmap.filter.impl;

import java.util.Arrays;
import java.util.Iterator;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hmap.filter.Condition;
import org.talend.bigdata.dataflow.hmap.filter.WithChildConditions;

public class Not<RECORD extends IndexedRecord> implements Condition<RECORD>,
		WithChildConditions<RECORD> {

	private static final long serialVersionUID = 1L;
	private Condition<RECORD> condition;

	public Not(Condition<RECORD> condition) {
		this.condition = condition;
	}

	@Override
	public boolean evaluate(RECORD record) {
		// Over HExprLoopAny this reads as "no element matches": true only when the loop finds no
		// match.
		return !condition.evaluate(record);
	}

	@Override
	public Iterator<Condition<RECORD>> getChildConditions() {
		return Arrays.asList(condition).iterator();
	}

}
