/*
 * Finds the smallest non-null input, parsing each into a Double, by scanning all stored values at
 * compute time.
 */
package org.talend.bigdata.dataflow.hmap.aggregate.impl;

import java.util.ArrayList;
import java.util.List;

import org.talend.bigdata.dataflow.hmap.aggregate.AggregateValue;

public class AggregateValueMin implements AggregateValue {

	private List<Double> values = new ArrayList<Double>();

	@Override
	public void combine(Object value) {
		if (value!=null) {
			values.add(new Double(value.toString()));
		}
	}

	@Override
	public Object compute() {
		Double min = null;
		for (Double value : values) {
			// The first stored value seeds the minimum; with no values, null is returned.
			if (min==null) {
				min = value;
			} else if (min > value) {
				min = value;
			}
		}
		return min;
	}
	
}
