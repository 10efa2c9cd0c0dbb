package org.talend.bigdata.structuredstreaming.common.input;

import java.util.Optional;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.types.StructType;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.input.Reader;

/**
 * Base of the Structured Streaming inputs: a stream of rows read with an optional format, the component options and
 * the schema of its field descriptions, with optional watermarking.
 */
public interface StreamReader extends Reader<Row>, Component.WithSchemaDescription {

    String PROCESSING_TIME_COLUMN = "processing_time";

    enum WatermarkingType {
        EVENT_TIME,
        PROCESSING_TIME
    }

    Optional<WatermarkingType> enableWatermarking();

    Optional<String> watermarkColumn();

    Optional<String> watermarkDelay();

    Optional<String> format();

    default Optional<StructType> schema() {
        return schemaFieldDescriptions().isEmpty() ? Optional.empty() : Optional.of(getOutputRowStruct());
    }

    default DataStreamReader dataStreamReader() {
        DataStreamReader reader = sparkSession().readStream();
        if (format().isPresent()) {
            reader = reader.format(format().get());
        }
        reader = reader.options(options());
        return schema().isPresent() ? reader.schema(schema().get()) : reader;
    }

    default Dataset<Row> load() {
        return withWatermarking(dataStreamReader().load());
    }

    /**
     * Event time: a watermark on the given column. Processing time: a {@value #PROCESSING_TIME_COLUMN} column holding the
     * time each row is processed, with a watermark on it when a delay is given.
     */
    default Dataset<Row> withWatermarking(Dataset<Row> ds) {
        return withWatermarking(ds, enableWatermarking(), watermarkColumn(), watermarkDelay());
    }

    static Dataset<Row> withWatermarking(Dataset<Row> ds, Optional<WatermarkingType> enableWatermarking,
            Optional<String> watermarkColumn, Optional<String> watermarkDelay) {
        if (!enableWatermarking.isPresent()) {
            return ds;
        }
        String column = watermarkColumn.orElse(null);
        Dataset<Row> result = ds;
        if (enableWatermarking.get() == WatermarkingType.PROCESSING_TIME) {
            column = PROCESSING_TIME_COLUMN;
            result = ds.withColumn(column, functions.current_timestamp());
        }
        return column != null && watermarkDelay.isPresent() ? result.withWatermark(column, watermarkDelay.get())
                : result;
    }
}
