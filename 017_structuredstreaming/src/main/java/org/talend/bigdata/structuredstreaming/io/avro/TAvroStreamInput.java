package org.talend.bigdata.structuredstreaming.io.avro;

import java.util.Arrays;
import java.util.Optional;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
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

    /** Avro has no 8- or 16-bit ints: Spark stores byte and short columns as int and reads them back as int only. */
    @Override
    default Optional<StructType> schema() {
        return StreamReader.super.schema().map(schema -> new StructType(Arrays.stream(schema.fields())
                .map(f -> f.dataType() == DataTypes.ByteType || f.dataType() == DataTypes.ShortType
                        ? new StructField(f.name(), DataTypes.IntegerType, f.nullable(), f.metadata()) : f)
                .toArray(StructField[]::new)));
    }

    @Override
    default Dataset<Row> load() {
        return withWatermarking(dataStreamReader().load(path()));
    }
}
