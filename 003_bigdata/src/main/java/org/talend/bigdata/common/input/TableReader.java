/*
 * Reads a catalog table by name with the session's reader and options, keeping Row results or
 * converting them with encoder() for another rowClass.
 */
package org.talend.bigdata.common.input;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;

public interface TableReader<T> extends Reader<T> {

  @Value.Parameter
  String tableName();

  public default Dataset<T> read() {
    Dataset<Row> ds =  sparkSession()
            .read()
            .options(options())
            .table(tableName());    
    return Row.class.equals(this.rowClass())? (Dataset<T>) ds: ds.as(encoder());
  }

}
