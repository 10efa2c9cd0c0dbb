/*
 * Holds an intermediate join step that names one input dataset, beside the result name, condition
 * and join type kept by Join.
 */
package org.talend.bigdata.tmap.joins;

import java.io.Serializable;

import org.apache.spark.sql.Column;

/** This class represents an intermediary join applied on the input datasets. */
public class TemporaryJoin extends Join implements Serializable {

    private static final long serialVersionUID = 1L;

    private String datasetFrom;

    /**
     * Leaves columnsToSelect null and the streaming flag false until the Join setters are used.
     */
    public TemporaryJoin(String datasetFrom, String datasetTo, Column condition, String joinType) {
        this.datasetFrom = datasetFrom;
        this.datasetTo = datasetTo;
        this.condition = condition;
        this.joinType = joinType;
    }

    public String getDatasetFrom() {
        return datasetFrom;
    }
}
