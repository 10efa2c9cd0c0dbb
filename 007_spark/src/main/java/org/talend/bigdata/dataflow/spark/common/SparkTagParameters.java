package org.talend.bigdata.dataflow.spark.common;

/** Per-tag settings of a Spark data flow; none are set yet. */
public class SparkTagParameters {
}
