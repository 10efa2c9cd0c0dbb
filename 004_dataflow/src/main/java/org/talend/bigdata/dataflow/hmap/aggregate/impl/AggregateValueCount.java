/*
 * Counts non-null inputs; compute returns the total boxed as an Integer, zero when none arrived.
 */
package org.talend.bigdata.dataflow.hmap.aggregate.impl;

import org.talend.bigdata.dataflow.hmap.aggregate.AggregateValue;

/**
 * Count non-null values 
 * 
 */
public class AggregateValueCount implements AggregateValue {
	
	private int count;

	@Override
	public void combine(Object value) {
		if (value!=null) {
			++count;
		}
	}

	@Override
	public Object compute() {
		return count;
	}
	
}
