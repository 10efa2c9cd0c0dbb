/*
 * Wraps each value as a (null, value) pair, so that a plain RDD or stream can be passed to
 * operations that need key-value pairs.
 */
package org.talend.bigdata.dataflow.spark.common;

import org.apache.spark.api.java.function.PairFunction;

import scala.Tuple2;

/** Pairs each value with a null key. */
public class MapToPairWithNullKeyFunction<K, V> implements PairFunction<V, K, V> {

    private static final long serialVersionUID = 1L;

    @Override
    public Tuple2<K, V> call(V v) {
        return new Tuple2<>(null, v);
    }
}
