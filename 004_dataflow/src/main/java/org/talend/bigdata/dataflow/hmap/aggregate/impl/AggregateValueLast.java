/*
 * Keeps whatever combine received most recently, including null, which replaces any earlier value.
 */
package org.talend.bigdata.dataflow.hmap.aggregate.impl;

import org.talend.bigdata.dataflow.hmap.aggregate.AggregateValue;

public class AggregateValueLast implements AggregateValue {

	private Object last;

	@Override
	public void combine(Object value) {
		last = value;
	}

	@Override
	public Object compute() {
		return last;
	}
	
}
