package org.talend.bigdata.structuredstreaming.kinesis;

import static org.apache.spark.sql.functions.col;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

/**
 * Kinesis input: the record payload as bytes in {@value #DATA}, with the record metadata columns when asked. The
 * stream, region and endpoint are given through {@code options()} ({@code kinesis.streamName}, {@code kinesis.region}).
 */
@Value.Immutable
public abstract class TKinesisInput implements StreamReader {

    static final String KINESIS_FORMAT = "aws-kinesis";

    static final String DATA = "data";

    static final List<String> METADATA_COLUMNS = List.of("streamName", "partitionKey", "sequenceNumber",
            "approximateArrivalTimestamp");

    @Value.Default
    public boolean includeMetadata() {
        return false;
    }

    @Override
    public Optional<String> format() {
        return Optional.of(KINESIS_FORMAT);
    }

    Column payload() {
        return col(DATA);
    }

    @Override
    public Dataset<Row> load() {
        return withWatermarking(selectWithMetadata(dataStreamReader().load(), payload()));
    }

    Dataset<Row> selectWithMetadata(Dataset<Row> ds, Column payload) {
        List<Column> columns = new ArrayList<>(List.of(payload));
        if (includeMetadata()) {
            METADATA_COLUMNS.forEach(name -> columns.add(col(name)));
        }
        return ds.select(columns.toArray(new Column[0]));
    }
}
