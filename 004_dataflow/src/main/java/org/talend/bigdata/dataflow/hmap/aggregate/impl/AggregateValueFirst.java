/*
 * Keeps the first non-null input; a null leaves the slot open, so a later value can still take it.
 */
package org.talend.bigdata.dataflow.hmap.aggregate.impl;

import org.talend.bigdata.dataflow.hmap.aggregate.AggregateValue;

public class AggregateValueFirst implements AggregateValue {

	private Object first;

	@Override
	public void combine(Object value) {
		if (first == null) {
			first = value;
		}
	}

	@Override
	public Object compute() {
		return first;
	}
	
}
