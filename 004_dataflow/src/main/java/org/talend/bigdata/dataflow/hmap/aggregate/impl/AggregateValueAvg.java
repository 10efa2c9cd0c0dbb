/*
 * Averages non-null inputs, each parsed from its string form into a Double, when compute is
 * called.
 */
package org.talend.bigdata.dataflow.hmap.aggregate.impl;

import java.util.ArrayList;
import java.util.List;

import org.talend.bigdata.dataflow.hmap.aggregate.AggregateValue;

public class AggregateValueAvg implements AggregateValue {

	private List<Double> values = new ArrayList<Double>();

	@Override
	public void combine(Object value) {
		if (value != null) {
			values.add(new Double(value.toString()));
		}
	}

	@Override
	public Object compute() {
		Double avg = null;
		// With no stored values, compute returns null, not NaN.
		if (values.size()>0) {
			avg = 0d;
			for (Object value : values) {
				if (value!=null) {
					Double dValue = new Double(value.toString());
					avg = avg + dValue;
				}
			}
			// Example: inputs 2, null, 4 keep two values, so 6 / 2 gives 3.0.
			avg = avg / values.size();
		}
		return avg;
	}
	
}
