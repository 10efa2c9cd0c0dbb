/*
 * Starts a streaming Parquet write of the input dataset, with optional column changes before
 * writing. start first sorts the columns alphabetically if asked, then rewrites timestamp columns
 * through a UTC UDF if asked. It then builds the writer from the changed dataset and adds
 * partitioning when columns are given. When override is set, it cleans the output directory and
 * checkpoint before starting the query at the resolved path.
 */
package org.talend.bigdata.structuredstreaming.io.parquet;

import java.io.Serializable;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.api.java.UDF1;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.streaming.DataStreamWriter;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.types.DataTypes;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.output.FileWriter;

@Value.Immutable
public abstract class TFileOutputParquet implements FileWriter {

    @Value.Default
    boolean sortColumnsAlphabetically() {
        return false;
    }

    @Value.Default
    String[] partitionColumns() {
        return new String[0];
    }

    @Value.Default
    boolean overrideDatesTZwithUTC() {
        return false;
    }

    @Override
    public StreamingQuery start() throws TimeoutException {
        Dataset<Row> df = input();
        if (sortColumnsAlphabetically()) {
            df = sortedColumnDataframe(df);
        }

        if (overrideDatesTZwithUTC()) {
            df = forceUTC(df);
        }

        DataStreamWriter<Row> writer = writer(df);

        // The default empty array means no partitionBy call, so output is written unpartitioned.
        if (partitionColumns().length > 0) {
            writer = writer.partitionBy(partitionColumns());
        }

        // Cleanup runs after the writer is fully configured but before start, so nothing has been
        // written by this query yet.
        if (this.isOverride()) {
            cleanupOutputDirectoryAndCheckpoint();
        }

        return writer.start(resolveOutputPath());
    }

    private Dataset<Row> sortedColumnDataframe(Dataset<Row> df) {
        String[] columns = df.columns();
        // Sorts in place by natural String order, which is case-sensitive: "Zeta" comes before
        // "alpha".
        Arrays.sort(columns);
        return df.select(Arrays.stream(columns).map(functions::col).toArray(Column[]::new));
    }

    private Dataset<Row> forceUTC(Dataset<Row> df) {
        df.sparkSession()
                .udf()
                .register(
                        "forceUTC",
                        (UDF1<Object, Timestamp> & Serializable)
                                (value) -> {
                                    if (value == null) {
                                        return null;
                                    }
                                    // Reads the timestamp's wall-clock fields in the JVM default
                                    // zone and pins them to UTC. For example, in a UTC+2 JVM a
                                    // value shown as 10:00 becomes the instant 10:00 UTC, which
                                    // displays as 12:00.
                                    ZonedDateTime zdt =
                                            ((Timestamp) value).toLocalDateTime().atZone(ZoneId.of("UTC"));
                                    Instant instant = zdt.toInstant();
                                    return Timestamp.from(instant);
                                },
                        DataTypes.TimestampType);

        // Keeps the column order; only TimestampType columns go through the UDF, aliased back to
        // their own names.
        return df.select(
                Arrays.stream(df.schema().fields())
                        .map(
                                f -> {
                                    if (f.dataType().equals(DataTypes.TimestampType)) {
                                        return functions.callUDF("forceUTC", functions.col(f.name())).alias(f.name());
                                    } else {
                                        return functions.col(f.name());
                                    }
                                })
                        .toArray(Column[]::new));
    }
}
