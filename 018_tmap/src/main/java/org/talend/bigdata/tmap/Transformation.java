package org.talend.bigdata.tmap;

import java.io.Serializable;

import org.apache.spark.api.java.function.FlatMapFunction;
import org.apache.spark.sql.Encoder;

import scala.Tuple2;

/** This class represents a linear transformation. */
public abstract class Transformation<I, O> implements FlatMapFunction<I, O>, Serializable {

    private static final long serialVersionUID = 1L;

    private String datasetFrom;
    /**
     * Set only by the pair constructor, which leaves datasetFrom null; the single-name constructor
     * leaves this null instead.
     */
    private Tuple2<String, String> datasetsFrom;

    private String datasetTo;

    private Encoder<O> encoder;

    protected Transformation(String datasetFrom, String datasetTo, Encoder<O> encoder) {
        this.datasetFrom = datasetFrom;
        this.datasetTo = datasetTo;
        this.encoder = encoder;
    }

    protected Transformation(Tuple2<String, String> datasetsFrom, String datasetTo, Encoder<O> encoder) {
        this.datasetsFrom = datasetsFrom;
        this.datasetTo = datasetTo;
        this.encoder = encoder;
    }

    public String getDatasetFrom() {
        return datasetFrom;
    }

    public Tuple2<String, String> getDatasetsFrom() {
        return datasetsFrom;
    }

    public String getDatasetTo() {
        return datasetTo;
    }

    /**
     * Returns the encoder given at construction.
     */
    public Encoder<O> getEncoder() {
        return encoder;
    }
}
