/*
 * Starts a streaming query that writes Avro files to the resolved output path, clearing the output
 * and checkpoint first when asked to. With empty batches allowed it uses the plain file sink;
 * otherwise foreachBatch appends only the non-empty micro-batches.
 */
package org.talend.bigdata.structuredstreaming.io.avro;

import java.util.concurrent.TimeoutException;

import org.apache.spark.api.java.function.VoidFunction2;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.streaming.DataStreamWriter;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.output.FileWriter;

/**
 * Writes a stream as Avro files into a folder.
 */
@Value.Immutable
public abstract class TAvroOutput implements FileWriter {

    /** When false, a micro-batch without rows writes no file. */
    @Value.Default
    public boolean isWriteEmptyBatches() {
        return true;
    }

    @Override
    public StreamingQuery start() throws TimeoutException {
        if (isOverride()) {
            // Runs before the writer starts, so the query begins with no old files and no old
            // checkpoint.
            cleanupOutputDirectoryAndCheckpoint();
        }
        String format = FileFormat.AVRO.getFormatName();
        String outputPath = resolveOutputPath();
        DataStreamWriter<Row> writer = writer();
        if (isWriteEmptyBatches()) {
            return writer.format(format).start(outputPath);
        }
        return writer.foreachBatch((VoidFunction2<Dataset<Row>, Long>) (batch, batchId) -> {
            if (!batch.isEmpty()) {
                // A batch write defaults to failing on an existing folder, so Append keeps earlier
                // batches' files, and options() is passed here because this path bypasses the
                // sink.
                batch.write().mode(SaveMode.Append).options(options()).format(format).save(outputPath);
            }
        }).start();
    }
}
