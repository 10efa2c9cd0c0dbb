package org.talend.bigdata.tmap.filters;

import java.io.Serializable;

import org.apache.spark.api.java.function.FilterFunction;

/**
 * Represent a filter to apply over one or more input datasets
 *
 * @param <T> type of the dataset
 */
public class Filter<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterFunction<T> filterFunction;

    private String datasetTo;

    public Filter(FilterFunction<T> filterFunction, String datasetTo) {
        this.filterFunction = filterFunction;
        this.datasetTo = datasetTo;
    }

    public FilterFunction<T> getFilterFunction() {
        return filterFunction;
    }

    public String getDatasetTo() {
        return datasetTo;
    }
}
