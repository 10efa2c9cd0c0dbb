/*
 * Base for streaming sinks: implementations supply input and trigger, while defaults give Append
 * mode, no options and no query name. writer() chains the output mode, options, optional trigger
 * and optional query name onto writeStream; start() is left to each sink.
 */
package org.talend.bigdata.structuredstreaming.common.output;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeoutException;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.streaming.DataStreamWriter;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.Trigger;
import org.immutables.value.Value;

/**
 * Base of the Structured Streaming outputs: writes its input stream with the output mode, options, trigger and query
 * name of the component.
 */
public interface StreamWriter {

    @Value.Parameter
    Dataset<Row> input();

    @Value.Default
    default Encoder<Row> encoder() {
        // The Kryo encoder stores each Row as one binary column.
        return Encoders.kryo(Row.class);
    }

    @Value.Default
    default Class<?> rowClass() {
        return Row.class;
    }

    @Value.Default
    default Map<String, String> options() {
        return Collections.emptyMap();
    }

    @Value.Default
    default Optional<String> queryName() {
        return Optional.empty();
    }

    @Value.Default
    default OutputMode outputMode() {
        return OutputMode.Append();
    }

    Optional<Trigger> trigger();

    default DataStreamWriter<Row> writer() {
        return writer(input());
    }

    /**
     * Takes any dataset, so the same settings apply to one derived from input().
     */
    default DataStreamWriter<Row> writer(Dataset<Row> ds) {
        DataStreamWriter<Row> writer = ds.writeStream().outputMode(outputMode()).options(options());
        if (trigger().isPresent()) {
            writer = writer.trigger(trigger().get());
        }
        return queryName().isPresent() ? writer.queryName(queryName().get()) : writer;
    }

    StreamingQuery start() throws TimeoutException;
}
