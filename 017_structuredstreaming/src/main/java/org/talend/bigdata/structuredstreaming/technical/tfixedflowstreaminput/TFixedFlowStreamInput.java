/*
 * Turns a fixed list of rows into a streaming dataset by cross joining it with Spark's
 * rate-micro-batch source. Each rate row emits a full copy of the repeated fixed rows. The rate
 * columns are dropped after the join, and watermarking is applied last.
 */
package org.talend.bigdata.structuredstreaming.technical.tfixedflowstreaminput;

import java.util.List;
import java.util.stream.IntStream;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.input.FixedRowsSchemaConverter;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

@Value.Immutable
public abstract class TFixedFlowStreamInput
        implements StreamReader {

    public abstract List<Row> rows();

    @Value.Default
    public int duplicateRowsBy() {
        return 1;
    }

    @Value.Default
    public boolean isStringContent() { return false; }

    @Override
    public Dataset<Row> load() {

        // Uses the same repetition as the batch reader: the whole list is copied duplicateRowsBy
        // times.
        List<Row> localRows = IntStream.range(0, duplicateRowsBy())
                .boxed()
                .flatMap(i -> rows().stream())
                .toList();

        Dataset<Row> rateStream = sparkSession().readStream()
                .format("rate-micro-batch")
                .options(options())
                .load();

        // Imposer le bon schema
        StructType schema = schema().orElseThrow(() -> new IllegalStateException("Schema must be present"));
        List<Row> convertedRows = FixedRowsSchemaConverter.convertRowsToSchema(localRows, schema);

        Dataset<Row> staticRows = sparkSession().createDataFrame(convertedRows, schema);
        // Dropping timestamp and value leaves only the schema columns. For example, a micro-batch
        // of 2 rate rows joined with 3 fixed rows yields 6 rows.
        Dataset<Row> fixedDS = rateStream.crossJoin(staticRows)
                .drop("timestamp")
                .drop("value");

        return withWatermarking(fixedDS);
    }

}
