package org.talend.bigdata.tmap.joins;

import java.io.Serializable;

import org.apache.spark.api.java.function.FlatMapFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;

/**
 * This abstract class represents the last join applied on the input datasets.
 * Thereafter, a transformation to selected columns for the output dataset will be applied
 */
public abstract class LastJoin<O> extends Join implements FlatMapFunction<Row, O>, Serializable {

    private static final long serialVersionUID = 1L;

    private String datasetFrom;

    Encoder<O> encoder;

    protected LastJoin(String datasetFrom, String datasetTo, Column condition, String joinType, Encoder<O> encoder) {
        this.datasetFrom = datasetFrom;
        this.datasetTo = datasetTo;
        this.condition = condition;
        this.joinType = joinType;
        this.encoder = encoder;
    }

    public String getDatasetFrom() {
        return datasetFrom;
    }

    public Encoder<O> getEncoder() {
        return encoder;
    }
}
