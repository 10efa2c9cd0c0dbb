/*
 * Starts a Spark streaming query that writes rows either directly as a stream in the configured
 * format or by inserting each micro-batch into a table, choosing the path from the external flag.
 */
package org.talend.bigdata.structuredstreaming.hive;

import java.io.Serializable;
import java.util.Optional;
import java.util.concurrent.TimeoutException;

import org.apache.spark.api.java.function.VoidFunction2;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.common.output.StreamWriter;

@Value.Immutable
public abstract class THiveOutput implements StreamWriter, Component.WithSchemaDescription {

    /** Specifies the table name. */
    abstract Optional<String> table();

    @Value.Default
    String format() {
        return "parquet";
    };

    /** Specifies whether to write the stream directly in the configured format instead of inserting each batch into the table. */
    @Value.Default
    boolean external() {
        return false;
    };

    @Override
    public StreamingQuery start() throws TimeoutException {
        StreamingQuery query;
        if (external()) {

            // The external path streams straight to the format's sink, so the table setting is not
            // used here.
            query = writer().format(format()).start();

        } else {
            query =
                    writer().foreachBatch((VoidFunction2<Dataset<Row>, Long> & Serializable) (batchDF, batchId) -> {
                        batchDF
                                .write()
                                .format(format())
                                .mode(OutputMode.Complete().equals(outputMode()) ? "overwrite" : "append")
                                .insertInto(table().orElse("mytable"));
                    })
                            .start();
        }

        return query;
    }
}
