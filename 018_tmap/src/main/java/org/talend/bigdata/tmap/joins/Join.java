/*
 * Keeps the state shared by join steps: the result dataset name, a Spark Column used as the join
 * condition, the join type string, the columns to keep and a streaming flag. Subclass constructors
 * set the first three.
 */
package org.talend.bigdata.tmap.joins;

import org.apache.spark.sql.Column;

import scala.collection.Seq;

/** This abstract class is a parent of all types of Join */
public abstract class Join {

    /** The name of the resulting dataset */
    protected String datasetTo;

    protected Column condition;
    protected String joinType;

    /**
     * Starts false; only setStructuredStreaming changes it, and nothing resets it.
     */
    protected boolean isStructuredStreaming = false;

    /**
     * Stays null until setColumnsToSelect is called.
     */
    protected Seq<String> columnsToSelect;

    public Seq<String> getColumnsToSelect() {
        return columnsToSelect;
    }

    /**
     * Returns this so the call can be chained right after a constructor.
     */
    public Join setColumnsToSelect(Seq<String> columnsToSelect) {
        this.columnsToSelect = columnsToSelect;
        return this;
    }

    public String getDatasetTo() {
        return datasetTo;
    }

    public Column getCondition() {
        return condition;
    }

    public String getJoinType() {
        return joinType;
    }

    public boolean isStructuredSteaming() {
        return isStructuredStreaming;
    }

    public Join setStructuredStreaming() {
        this.isStructuredStreaming = true;
        return this;
    }
}
