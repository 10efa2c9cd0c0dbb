/*
 * Starts a Spark structured streaming query that hands each micro-batch to a
 * TLogRowForEachBatchWriter, supplied when the immutable Dataframe value is built.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow;

import java.util.concurrent.TimeoutException;

import org.apache.spark.sql.streaming.StreamingQuery;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.output.StreamWriter;

@Value.Enclosing
public interface TLogRow {

    @Value.Immutable
    abstract class Dataframe implements StreamWriter {

        /**
         * The generated factory takes this as a positional argument, so it must be given at
         * construction.
         */
        @Value.Parameter
        abstract TLogRowForEachBatchWriter tLogRowForEachBatchWriter();

        @Override
        public StreamingQuery start() throws TimeoutException {
            // The returned handle is how callers await or stop the running query.
            return writer() //
                    .foreachBatch(tLogRowForEachBatchWriter()) //
                    .start();
        }
    }

}
