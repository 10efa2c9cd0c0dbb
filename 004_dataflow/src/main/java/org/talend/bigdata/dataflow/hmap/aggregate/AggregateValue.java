/*
 * Accumulator contract: feed values through combine, then read the result from compute.
 */
package org.talend.bigdata.dataflow.hmap.aggregate;

/**
 * Aggregate Value
 * 
 */
public interface AggregateValue {

	void combine(Object value);

	Object compute();

}
