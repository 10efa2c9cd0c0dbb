/*
 * Prints each streaming micro-batch to standard output as text built by the configured logger
 * mode. The stream is set lazily, interruption restores the thread's interrupt flag, other
 * failures are rethrown unchecked, and the stream is always flushed.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow;

import java.io.PrintStream;

import org.apache.spark.api.java.function.VoidFunction2;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.misc.tlogrow.mode.WithLoggerMode;

@Value.Immutable
public abstract class TLogRowForEachBatchWriter implements VoidFunction2<Dataset<Row>, Long> {

    /**
     * Transient, so it is null after the writer is deserialized; call assigns it before first use.
     */
    private transient PrintStream console;

    abstract WithLoggerMode loggerMode();

    @Override
    public void call(Dataset<Row> inputDataset, Long batchId) throws Exception {

        try {
            if (console == null) {
                console = System.out;
            }
            console.println(loggerMode().log(inputDataset));
        } catch (Exception e) {
            // Interruption may come directly or wrapped as the cause; in both cases nothing is
            // rethrown.
            if (e instanceof InterruptedException || e.getCause() instanceof InterruptedException) {
                // Cleanly handle InterruptedException
                Thread.currentThread().interrupt();
            } else {
                throw new RuntimeException(e);
            }
        } finally {
            if (console != null) {
                console.flush();
            }
        }
    }
}
