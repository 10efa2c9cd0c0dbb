/*
 * Wraps one named Spark Dataset as a source for mappings and joins. It holds the filters that
 * outputs register against it, an optional unique-match deduplication on the join columns, and
 * watermark settings with optional per-output column aliases. getInputDS(to) builds the view of
 * this input that one output sees.
 */
package org.talend.bigdata.tmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.spark.api.java.function.FilterFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.expressions.Window;
import org.apache.spark.sql.functions;
import org.talend.bigdata.tmap.filters.Filter;

public class TMapInput<T> implements Serializable {


	private static final long serialVersionUID = 1L;
	/**
	 * A temporary column name; the SQL filter string in getInputDS names it literally, so both
	 * must change together.
	 */
	private static final String UNIQUECOLUMN = "Qlik_Unique_Column";
	private String name;
	private Dataset<T> inputDS;
	private boolean isUniqueMatch;
	/**
	 * Transient, so the join columns are not carried through Java serialization of this object.
	 */
	private transient Column[] joinCols;
	private boolean isStructuredStreaming;

	/**
	 * Each filter is tied to one target output through its getDatasetTo value.
	 */
	private List<Filter> filtersFromOutput = new ArrayList<>();
	private String watermarkColumn;
	private String watermarkDelay;
	/**
	 * Maps an output name to the column that holds this input's watermark in that output.
	 */
	private final Map<String, String> watermarkColumnByOutput = new HashMap<>();

	public TMapInput(String name, Dataset<T> inputDS, boolean isUniqueMatch, Column[] joinCols, boolean isStructuredStreaming) {
		this.name = name;
		this.inputDS = inputDS;
		this.isUniqueMatch = isUniqueMatch;
		this.joinCols = joinCols;
		this.isStructuredStreaming = isStructuredStreaming;
	}

	public TMapInput(String name, Dataset<T> inputDS, boolean isUniqueMatch, Column[] joinCols, FilterFunction<T> filter,
			boolean isStructuredStreaming) {
		this.name = name;
		// The filter is applied once here, so every later view, including getInputDS(), starts
		// from the filtered rows.
		this.inputDS = inputDS.filter(filter);
		this.isUniqueMatch = isUniqueMatch;
		this.joinCols = joinCols;
		this.isStructuredStreaming = isStructuredStreaming;
	}

	public void addFilter(Filter filter) {
		filtersFromOutput.add(filter);
	}

	public TMapInput<T> withWatermark(String watermarkColumn, String watermarkDelay) {
		this.watermarkColumn = watermarkColumn;
		this.watermarkDelay = watermarkDelay;
		return this;
	}

	/**
	 * Declares that {@code outputColumnName} on output DataSet {@code outputName} represents
	 * this input watermark column.
	 * This allows inputs to reapply watermarks to aliased columns.
	 */
	public TMapInput<T> addWatermarkOutputAlias(String outputName, String outputColumnName) {
		watermarkColumnByOutput.put(outputName, outputColumnName);
		return this;
	}

	public boolean hasWatermark() {
		return watermarkColumn != null && watermarkDelay != null;
	}

	public Optional<String> getWatermarkColumn() {
		return Optional.ofNullable(watermarkColumn);
	}

	public Optional<String> getWatermarkDelay() {
		return Optional.ofNullable(watermarkDelay);
	}

	/**
	 * Returns the watermark column for the given output.
	 */
	public Optional<String> getWatermarkColumnForOutput(String outputName) {
		if (!hasWatermark()) {
			return Optional.empty();
		}
		// Without an alias for this output, the input's own watermark column name is used.
		return Optional.of(watermarkColumnByOutput.getOrDefault(outputName, watermarkColumn));
	}

	public List<FilterFunction> getFilterFunctionsForOutput() {
		return filtersFromOutput.stream().map(Filter::getFilterFunction).collect(Collectors.toList());
	}

	/**
	 * Returns input DF for specific output by applying filter on input Dataset,
	 * than filter specific to relation between input and output, and lastly
	 * Dropping duplicates from input over the key column.
	 * 
	 */
	public Dataset<T> getInputDS(String to) {

		Dataset result = inputDS;
		if (!filtersFromOutput.isEmpty()) {
			// Only one filter is applied per output, even when several were registered for it.
			Optional<Filter> filter = filtersFromOutput.stream().filter(f -> f.getDatasetTo().equals(to)).findAny();
			if (filter.isPresent()) {
				result = result.filter(filter.get().getFilterFunction());
			}
		}
		// Streaming deduplication copies each join expression into numbered key columns, such as
		// Qlik_Unique_Column_0 and _1 for two join columns. It drops duplicates on those columns
		// within the watermark, then removes them.
		if (isUniqueMatch && isStructuredStreaming) {
			String[] keyNames = new String[joinCols.length];
			for (int i = 0; i < joinCols.length; i++) {
				keyNames[i] = UNIQUECOLUMN + "_" + i;
				result = result.withColumn(keyNames[i], joinCols[i]);
			}
			result = result.dropDuplicatesWithinWatermark(keyNames).drop(keyNames);
		} else if (isUniqueMatch) {
			// Batch deduplication keeps row number 1 per join key; the ordering uses the partition
			// columns themselves, so which duplicate is kept is not determined.
			result = result.withColumn(UNIQUECOLUMN, functions.row_number().over(Window.partitionBy(joinCols).orderBy(joinCols)))
					.filter("Qlik_Unique_Column = 1").drop(UNIQUECOLUMN);
		}
		return result;

	}

	/**
	 * Returns the Dataset with only the constructor filter applied, without output filters or
	 * deduplication.
	 */
	public Dataset<T> getInputDS() {
		return inputDS;
	}

	public String getName() {
		return name;
	}

}
