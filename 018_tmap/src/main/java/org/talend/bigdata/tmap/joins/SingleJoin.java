package org.talend.bigdata.tmap.joins;

import java.io.Serializable;

import org.apache.spark.api.java.function.FlatMapFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;

/**
 *
 * This abstract class represents the first join applied on the input datasets.
 * Thereafter, a transformation to selected columns  for the output dataset will be applied
 */
public abstract class SingleJoin<O> extends Join implements FlatMapFunction<Row, O>, Serializable {

    private static final long serialVersionUID = 1L;

    private String datasetFromA;
    private String datasetFromB;

    Encoder<O> encoder;

    protected SingleJoin(
            String datasetFromA, String datasetFromB, String datasetTo, Column condition, String joinType,
            Encoder<O> encoder) {
        this.datasetFromA = datasetFromA;
        this.datasetFromB = datasetFromB;
        this.datasetTo = datasetTo;
        this.condition = condition;
        this.joinType = joinType;
        this.encoder = encoder;
    }

    public String getDatasetFromA() {
        return datasetFromA;
    }

    public String getDatasetFromB() {
        return datasetFromB;
    }

    public Encoder<O> getEncoder() {
        return encoder;
    }
}
