/*
 * Loads a Spark Dataset from a list of file paths, taking the session, options, row type and
 * encoder from Reader, and records the Hadoop default filesystem URI.
 */
package org.talend.bigdata.common.input;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.hadoop.fs.FileSystem;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;

import scala.collection.JavaConverters;

public interface FileReader<T> extends Reader<T> {

  @Value.Parameter
  List<String> paths();
  
  @Value.Derived
  default URI previousURI() {
    // As a derived attribute, this is computed once, when the immutable instance is built, from
    // the Hadoop configuration of the wrapped context.
    return FileSystem.getDefaultUri(context().hadoopConfiguration());
  }

  default public Dataset<T> read() throws IOException, URISyntaxException {
    // The Java path list becomes a Scala Seq so that all paths go to one load call.
    Dataset<Row> ds =  sparkSession()
            .read()
            .options(options())
            .load(JavaConverters.collectionAsScalaIterableConverter(paths()).asScala().toSeq());
    // Row keeps the untyped Dataset; any other rowClass is converted through encoder().
    return Row.class.equals(this.rowClass())? (Dataset<T>) ds: ds.as(encoder());
  }
}
