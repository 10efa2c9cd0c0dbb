/*
 * Holds one named output of a tMap transformation: the input names it draws from, the output types
 * it feeds, a typed result dataset and a joined Row dataset, each with an optional predicate.
 * Callers set the datasets through the setters before reading them. The getters then split each
 * dataset into kept rows (predicate true) and rejected rows (predicate false). Without a predicate
 * every row is kept, and the reject view is an empty dataset with the same schema, or null when no
 * dataset was set.
 */
package org.talend.bigdata.tmap;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.spark.api.java.function.FilterFunction;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

/**
 * a tMap transformation output
 *
 * @param <O> result type
 */
public class TMapOutput<O> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<String> relatedInputs;

    private Dataset<O> outputDs;
    private Dataset<Row> joinOutputDf;
    private FilterFunction<O> filter;
    private FilterFunction<Row> joinOutputFilter;
    /**
     * Only the constructors taking OutputType varargs replace this single NORMAL default.
     */
    private List<OutputType> outputTypes = Collections.singletonList(OutputType.NORMAL);

    public TMapOutput(String name, String relatedInput) {
        this.name = name;
        relatedInputs = Collections.singletonList(relatedInput);
    }

    public TMapOutput(String name, String relatedInput, OutputType... outputTypes) {
        this.name = name;
        relatedInputs = Collections.singletonList(relatedInput);
        // Passing no varargs leaves an empty list here, not the NORMAL default.
        this.outputTypes = Arrays.asList(outputTypes);
    }

    public TMapOutput(String name, String relatedInput, FilterFunction<O> filter) {
        this.name = name;
        relatedInputs = Collections.singletonList(relatedInput);
        this.filter = filter;
    }

    public TMapOutput(String name, List<String> relatedInputs, OutputType... outputTypes) {
        this.name = name;
        this.relatedInputs = relatedInputs;
        this.outputTypes = Arrays.asList(outputTypes);
    }

    public TMapOutput(String name, List<String> relatedInputs) {
        this.name = name;
        this.relatedInputs = relatedInputs;
    }

    public TMapOutput(String name, List<String> relatedInputs, FilterFunction<O> filter) {
        this.name = name;
        this.relatedInputs = relatedInputs;
        this.filter = filter;
    }

    public void setOutputDS(Dataset<O> ds) {
        this.outputDs = ds;
    }

    public void setJoinOutputDf(Dataset<Row> ds) {
        this.joinOutputDf = ds;
    }

    public Dataset<Row> getJoinOutputDf() {
        return joinOutputDf;
    }

    /** Returns datasets containing matching rows, according to expressions and constraint-rules. */
    public Dataset<Row> getJoinOutputFilteredDf() {
        if (joinOutputFilter != null) {
            // The predicate is read on each call, so one set later through setJoinOutputFilter
            // affects later calls; joinOutputDf must be set first or this throws.
            return joinOutputDf.filter(joinOutputFilter);
        }
        return joinOutputDf;
    }

    /** Returns dataset containing all non-matching rows, according to expressions and constraint-rules. */
    public Dataset<Row> getJoinOutputRejectsDf() {
        return getJoinOutputRejectsDf(joinOutputDf);
    }

    /** Returns the rows of the given dataset (joined as for this output) that this output does not keep. */
    public Dataset<Row> getJoinOutputRejectsDf(Dataset<Row> joined) {
        if (joinOutputFilter != null) {
            // The intersection cast makes the lambda serializable so Spark can ship it to
            // executors; because it reads an instance field it captures this whole output object,
            // which is why the class is Serializable.
            return joined.filter((FilterFunction<Row> & Serializable) row -> !joinOutputFilter.call(row));
        }
        // filter("false") keeps the schema but drops every row, so the reject side is empty when
        // nothing is filtered out.
        return joined == null ? null : joined.filter("false");
    }

    public Dataset<O> getOutputDS() {
        if (filter != null) {
            return outputDs.filter(filter);
        }

        return outputDs;
    }

    public Dataset<O> getOutputRejectDS() {
        if (filter != null) {
            // Same negation as the join rejects: a row is rejected exactly when filter returns
            // false.
            return outputDs.filter((FilterFunction<O> & Serializable) row -> !filter.call(row));
        }

        return outputDs == null ? null : outputDs.filter("false");
    }

    public String getName() {
        return name;
    }

    public List<String> getRelatedInputs() {
        return relatedInputs;
    }

    public String getRelatedInput() {
        // Throws IndexOutOfBoundsException when the list given to a constructor was empty.
        return relatedInputs.get(0);
    }

    public String getRelatedInput(String name) {
        // Returns the argument itself when listed, else null; a null argument throws
        // NullPointerException when the method reference is built.
        return relatedInputs.stream().filter(name::equals).findAny().orElse(null);
    }

    public List<OutputType> getOutputTypes() {
        return outputTypes;
    }

    public TMapOutput<O> setJoinOutputFilter(FilterFunction<Row> joinOutputFilter) {
        this.joinOutputFilter = joinOutputFilter;
        // Returns this so the call can be chained after a constructor.
        return this;
    }

    public FilterFunction<Row> getJoinOutputFilter() {
        return this.joinOutputFilter;
    }

    /**
     * Output type will be send to the output NORMAL content expected INNER_JOIN_REJECT inner join rejected content
     * OUTPUT_REJECT cancel rejected content
     */
    public enum OutputType {
        NORMAL,
        OUTPUT_REJECT,
        INNER_JOIN_REJECT
    }
}
