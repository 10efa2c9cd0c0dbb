/*
 * Builds a streaming sink that turns each input row into one string with the mapper and passes
 * each micro-batch of those strings to the writer for checking.
 */
package org.talend.bigdata.structuredstreaming.technical.tcollectandcheck;

import java.util.concurrent.TimeoutException;

import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.output.StreamWriter;

@Value.Enclosing
public interface TCollectAndCheck {
    /**
     * A {@link StreamWriter} that maps records into strings and checks each batch against reference data.
     */
    @Value.Immutable
    abstract class DataFrame implements StreamWriter {
        @Value.Parameter
        abstract TCollectAndCheckMapper tCollectAndCheckMapper();
        @Value.Parameter
        abstract TCollectAndCheckWriter tCollectAndCheckWriter();

        @Override
        public StreamingQuery start() throws TimeoutException {
            // Encoders.STRING gives the mapped Dataset a String element type, which matches the
            // Dataset<String> that the writer's foreachBatch function takes. The output mode comes
            // from the StreamWriter base.
            return input()
                    .map(tCollectAndCheckMapper(), Encoders.STRING())
                    .writeStream()
                    .outputMode(outputMode())
                    .foreachBatch(tCollectAndCheckWriter())
                    .start();
        }
    }
}
