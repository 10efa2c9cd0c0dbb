/*
 * Maps each AggregateOp to a new AggregateValue implementation, so every call starts with its own
 * empty state.
 */
package org.talend.bigdata.dataflow.hmap.aggregate;

import org.talend.bigdata.dataflow.hmap.aggregate.impl.AggregateValueAvg;
import org.talend.bigdata.dataflow.hmap.aggregate.impl.AggregateValueCount;
import org.talend.bigdata.dataflow.hmap.aggregate.impl.AggregateValueFirst;
import org.talend.bigdata.dataflow.hmap.aggregate.impl.AggregateValueLast;
import org.talend.bigdata.dataflow.hmap.aggregate.impl.AggregateValueMax;
import org.talend.bigdata.dataflow.hmap.aggregate.impl.AggregateValueMin;
import org.talend.bigdata.dataflow.hmap.aggregate.impl.AggregateValueSum;

/**
 * Factory for AggregateValue
 * 
 */
public class AggregateValueFactory {

	/**
	 * Returns a new instance on every call because accumulators hold mutable state and must not be
	 * shared. A null type throws NullPointerException at the switch.
	 */
	public static AggregateValue create(AggregateOp type) {
		switch (type) {
		case AVG:
			return new AggregateValueAvg();
		case COUNT:
			return new AggregateValueCount();
		case FIRST:
			return new AggregateValueFirst();
		case LAST:
			return new AggregateValueLast();
		case MAX:
			return new AggregateValueMax();
		case MIN:
			return new AggregateValueMin();
		case SUM:
			return new AggregateValueSum();
		}
		// Reached only if a constant is added to AggregateOp without a case here; callers then
		// receive null.
		return null;
	}

}
