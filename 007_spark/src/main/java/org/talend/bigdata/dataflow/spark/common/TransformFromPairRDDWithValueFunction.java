/*
 * A Spark function that turns a pair RDD into an RDD of its values only, dropping the keys.
 */
package org.talend.bigdata.dataflow.spark.common;

import org.apache.spark.api.java.JavaPairRDD;
import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.api.java.function.Function;

/** Keeps the values of a pair RDD. */
public class TransformFromPairRDDWithValueFunction<K, V> implements Function<JavaPairRDD<K, V>, JavaRDD<V>> {

    private static final long serialVersionUID = 1L;

    @Override
    public JavaRDD<V> call(JavaPairRDD<K, V> rdd) {
        // values() is a lazy transformation: nothing is computed until an action runs on the
        // result.
        return rdd.values();
    }
}
