/*
 * Drops the listed columns from a Spark Dataset and keeps the rest in their input order, through
 * an Immutables value class whose inputs are fixed when it is built. filterColumns is computed
 * lazily, and it throws if no column would remain.
 */
package org.talend.bigdata.structuredstreaming.processing.filtering;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;

/**
 * Immutable Filter Columns
 */
@Value.Enclosing
public interface TFilterColumns {

	@Value.Immutable
	abstract class Dataframe implements Serializable {

		@Value.Parameter
		public abstract Dataset<Row> inputDataset();

		@Value.Parameter
		@Value.Default
		public List<String> columnNames() {
			// An empty list excludes nothing, so every input column is kept.
			return new ArrayList<>();
		}

		@Value.Lazy
		public Dataset<Row> filterColumns() {
			List<String> inputColumns = Arrays.asList(inputDataset().columns());

			// Get columns to keep
			List<String> selectedColumns = getSelectedColumns(inputColumns);

			// Validation
			if (selectedColumns.isEmpty()) {
				throw new IllegalArgumentException("All columns were filtered out - no columns remaining");
			}

			// Create new dataset with selected columns
			return inputDataset().select(selectedColumns.stream().map(inputDataset()::col).toArray(Column[]::new));
		}

		private List<String> getSelectedColumns(List<String> inputColumns) {
			// Names match exactly through List.contains, and names with no matching input column
			// are ignored; for example, columns a, b, c with exclusions b and x give a, c.
			return inputColumns.stream().filter(col -> !columnNames().contains(col))
					.toList();
		}

		@Value.Lazy
		public String getFilterDescription() {
			return String.format("Exclude columns: %s", String.join(", ", columnNames()));
		}
	}

}
