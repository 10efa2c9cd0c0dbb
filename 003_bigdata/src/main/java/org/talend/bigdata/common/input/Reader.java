/*
 * Holds the shared inputs of a Spark read: a session, a target row type with its encoder, and
 * reader options, which default to Row and to no options.
 */
package org.talend.bigdata.common.input;

import java.util.Collections;
import java.util.Map;

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.immutables.value.Value;

public interface Reader<T> {

  @Value.Parameter
  SparkSession sparkSession();

  @Value.Default
  default Class<T> rowClass() {
    // This is an unchecked cast, so the default is only correct when T is Row.
    return (Class<T>) Row.class;
  }

  @Value.Default
  public default Encoder<T> encoder() {
    // Both branches use Kryo, so a typed Dataset stores each object as one binary column.
    return (Row.class.equals(rowClass()))? 
        (Encoder<T>) Encoders.kryo(Row.class): 
        Encoders.kryo(rowClass());
  }

  @Value.Derived
  default JavaSparkContext context() {
    // Wraps the session's existing SparkContext instead of starting another.
    return JavaSparkContext.fromSparkContext(sparkSession().sparkContext());
  }

  @Value.Default
  default Map<String, String> options() {
    return Collections.emptyMap();
  }
  
}
