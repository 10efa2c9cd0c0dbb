package org.talend.bigdata.structuredstreaming.io.avro;

import java.util.Optional;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

/**
 * Streams the Avro files of a folder.
 */
@Value.Immutable
public interface TAvroStreamInput extends StreamReader {

    @Value.Default
    default String path() {
        return "";
    }

    @Override
    default Optional<String> format() {
        return Optional.of("avro");
    }

    @Override
    default Dataset<Row> load() {
        return withWatermarking(dataStreamReader().load(path()));
    }
}
