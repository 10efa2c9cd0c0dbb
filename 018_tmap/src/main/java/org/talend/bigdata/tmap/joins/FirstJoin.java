/*
 * Holds the first join of a chain, which names two input datasets, A and B. It also holds the
 * result name, condition and join type kept by Join.
 */
package org.talend.bigdata.tmap.joins;

import java.io.Serializable;

import org.apache.spark.sql.Column;

/** This class represents the first join applied on two input datasets */
public class FirstJoin extends Join implements Serializable {

    private static final long serialVersionUID = 1L;

    private String datasetFromA;
    private String datasetFromB;

    /**
     * Fills the inherited fields directly; columnsToSelect stays null and the streaming flag stays
     * false until the Join setters are called.
     */
    public FirstJoin(
            String datasetFromA, String datasetFromB, String datasetTo, Column condition, String joinType) {
        this.datasetFromA = datasetFromA;
        this.datasetFromB = datasetFromB;
        this.datasetTo = datasetTo;
        this.condition = condition;
        this.joinType = joinType;
    }

    public String getDatasetFromA() {
        return datasetFromA;
    }

    public String getDatasetFromB() {
        return datasetFromB;
    }
}
