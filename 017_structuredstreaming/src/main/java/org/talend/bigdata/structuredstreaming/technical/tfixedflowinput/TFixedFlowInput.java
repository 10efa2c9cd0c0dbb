/*
 * Produces a batch Spark dataset from a fixed list of rows repeated a configured number of times.
 * The Immutables annotation generates the concrete class. load derives the schema from the field
 * descriptions, coerces the repeated rows to it through the shared converter, and builds the data
 * frame from the session.
 */
package org.talend.bigdata.structuredstreaming.technical.tfixedflowinput;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.input.Reader;
import org.talend.bigdata.structuredstreaming.common.input.FixedRowsSchemaConverter;

@Value.Immutable
public abstract class TFixedFlowInput
        implements
        Reader<Row>,
        Component.WithSchemaDescription {

    public abstract List<Row> rows();

    /**
     * Defaults to one copy. Zero or a negative value makes load produce no rows, because the range
     * is then empty.
     */
    @Value.Default
    public int duplicateRowsBy() {
        return 1;
    }

    @Value.Default
    public boolean isStringContent() { return false; }

    /**
     * Builds the Spark schema from the field descriptions, or empty when none are given.
     * */
    public Optional<StructType> schema() {
        return schemaFieldDescriptions().isEmpty() ?
                Optional.empty() :
                Optional.of(convertSchemaFieldDescriptionsToStructType());
    }

    public Dataset<Row> load() {

        // Repeats the whole list rather than each row in turn: rows r1,r2 with duplicateRowsBy 3
        // give r1,r2,r1,r2,r1,r2.
        List<Row> duplicatedRows = IntStream.range(0, duplicateRowsBy())
                .boxed()
                .flatMap(i -> rows().stream())
                .toList();

        // Without field descriptions, schema() is empty and load fails here, before any conversion
        // or Spark call.
        StructType schema = schema().orElseThrow(() -> new IllegalStateException("Schema must be present"));

        List<Row> convertedRows = FixedRowsSchemaConverter.convertRowsToSchema(duplicatedRows, schema);

        return sparkSession().createDataFrame(convertedRows, schema);
    }

    private StructType convertSchemaFieldDescriptionsToStructType() {
        List<StructField> fields = new ArrayList<>();

        // Fields keep the order of the descriptions, so the values in each row must line up with
        // that order.
        for (Component.SchemaFieldDescription desc : schemaFieldDescriptions()) {
            StructField field = DataTypes.createStructField(
                    desc.name(),
                    Component.Conversions.asSparkDataType(desc.type()),
                    desc.isNullable()
            );
            fields.add(field);
        }

        return DataTypes.createStructType(fields);
    }

}
