/*
 * Reads a streaming Dataset from a named table rather than a configured source; options() are not
 * applied, and rows reach T as in load.
 */
package org.talend.bigdata.structuredstreaming.input;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;

public interface TableReader<T> extends StreamReader<T> {

  @Value.Parameter
  String tableName();

  @SuppressWarnings("unchecked")
  default Dataset<T> table() {
    Dataset<Row> ds = sparkSession().readStream().table(tableName());
    return Row.class.equals(rowClass()) ? (Dataset<T>) ds : asDataset(ds);
  }
}
