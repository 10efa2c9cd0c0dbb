/*
 * Builds a streaming Dataset from a Spark session and string options, typed either as plain rows
 * or as T. Loading goes through dataStreamReader; unless the row class is Row, asDataset converts
 * the rows. It uses the optional map function when present and otherwise the encoder, which
 * defaults to Kryo over the row class.
 */
package org.talend.bigdata.structuredstreaming.input;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.immutables.value.Value;

public interface StreamReader<T> {

  @Value.Parameter
  SparkSession sparkSession();

  @Value.Default
  @SuppressWarnings("unchecked")
  default Class<T> rowClass() {
    return (Class<T>) Row.class;
  }

  @Value.Default
  default Encoder<T> encoder() {
    return Encoders.kryo(rowClass());
  }

  @Value.Default
  default Map<String, String> options() {
    return Collections.emptyMap();
  }

  Optional<MapFunction<Row, T>> toDatasetMapFunction();

  default DataStreamReader dataStreamReader() {
    return sparkSession().readStream().options(options());
  }

  default Dataset<T> asDataset(Dataset<Row> ds) {
    if (toDatasetMapFunction().isPresent()) {
      return ds.map(toDatasetMapFunction().get(), encoder());
    } else {
      return ds.as(encoder());
    }
  }

  @SuppressWarnings("unchecked")
  default Dataset<T> load() {
    Dataset<Row> ds = dataStreamReader().load();
    // The Row.class check skips conversion for the default row class and returns the loaded rows
    // unchanged through an unchecked cast.
    return Row.class.equals(rowClass()) ? (Dataset<T>) ds : asDataset(ds);
  }
}
