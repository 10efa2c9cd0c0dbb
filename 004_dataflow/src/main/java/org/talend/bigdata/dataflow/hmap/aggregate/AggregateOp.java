/*
 * Names the seven aggregate operations that AggregateValueFactory turns into accumulators.
 */
package org.talend.bigdata.dataflow.hmap.aggregate;

public enum AggregateOp {
    COUNT, MIN, MAX, SUM, AVG, FIRST, LAST;
}
