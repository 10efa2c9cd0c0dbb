package org.talend.bigdata.structuredstreaming.common.input;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;

/**
 * A stream read from a table of the session's catalog.
 */
public interface TableReader extends StreamReader {

    @Value.Parameter
    String tableName();

    default Dataset<Row> table() {
        return withWatermarking(sparkSession().readStream().options(options()).table(tableName()));
    }
}
