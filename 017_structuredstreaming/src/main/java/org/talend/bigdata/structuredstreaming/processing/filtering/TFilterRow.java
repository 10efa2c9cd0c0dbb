/*
 * Splits a Spark Dataset by a Column condition: getFilteredDataset keeps the rows that match, and
 * getRejectedDataset keeps the rows where the negated condition holds and adds an errorMessage
 * column to them.
 */
package org.talend.bigdata.structuredstreaming.processing.filtering;

import java.io.Serializable;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.immutables.value.Value;

@Value.Enclosing
public interface TFilterRow {

	@Value.Immutable
	abstract class Dataframe implements Serializable {

		@Value.Parameter
		public abstract Dataset<Row> inputDataset();

		@Value.Parameter
		public abstract Column filterCondition();

		@Value.Parameter
		@Value.Default
		public boolean generateReject() {
			return false;
		}

		@Value.Lazy
		public Dataset<Row> getFilteredDataset() {
			return inputDataset().filter(filterCondition());
		}

		@Value.Lazy
		public Dataset<Row> getRejectedDataset() {
			if (!generateReject()) {
				// Rejects are only available when generateReject is set to true at construction;
				// with the default false, this call throws.
				throw new IllegalStateException("Reject output not configured");
			}

            // Under SQL null logic, not of a null condition is still null, so rows whose condition
            // evaluates to null appear in neither output.
            return inputDataset()
                    .filter(functions.not(filterCondition()))
                    .withColumn("errorMessage", functions.lit("Filter condition not met"));
		}

		@Value.Lazy
		public String getFilterDescription() {
			return String.format("Filter rows with condition: %s", filterCondition().toString());
		}

	}

}
