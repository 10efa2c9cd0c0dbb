package org.talend.bigdata.structuredstreaming.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.Trigger;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.structuredstreaming.technical.tfixedflowstreaminput.ImmutableTFixedFlowStreamInput;

/**
 * Schemas and helpers shared by the Structured Streaming tests.
 */
public final class TestUtil {

    private static final String SPARK_TYPES = "org.apache.spark.sql.types.DataTypes.";

    private static final String DATE_PATTERN = "dd-MM-yyyy";

    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The columns of datafiles/parquet/testFile_1.parquet (the rows of 003 testutils FixedFlowInput_4). */
    public static final List<ImmutableSchemaFieldDescription> immutableSchemaStructureFieldDescriptionList = List.of(
            field("t_Boolean", SPARK_TYPES + "BooleanType", ""),
            field("t_Byte", SPARK_TYPES + "ByteType", ""),
            field("t_byteArray", SPARK_TYPES + "StringType", ""),
            field("t_Date", SPARK_TYPES + "DateType", DATE_PATTERN),
            field("t_TimeStamp", SPARK_TYPES + "TimestampType", TIMESTAMP_PATTERN),
            field("t_Double", SPARK_TYPES + "DoubleType", ""),
            field("t_Float", SPARK_TYPES + "FloatType", ""),
            field("t_Integer", SPARK_TYPES + "IntegerType", ""),
            field("t_Long", SPARK_TYPES + "LongType", ""),
            field("t_Short", SPARK_TYPES + "ShortType", ""),
            field("t_String", SPARK_TYPES + "StringType", ""),
            field("t_Char", SPARK_TYPES + "StringType", ""));

    public static final List<ImmutableSchemaFieldDescription> immutableSchemaStructureFieldDescriptionListAllTypes =
            allTypes(DATE_PATTERN, TIMESTAMP_PATTERN);

    public static final List<ImmutableSchemaFieldDescription> immutableSchemaStructureFieldDescriptionListAllTypesWithoutBinaryColumn =
            immutableSchemaStructureFieldDescriptionListAllTypes.stream()
                    .filter(field -> !field.name().equals("BinaryColumn"))
                    .collect(Collectors.toUnmodifiableList());

    /** The columns of datafiles/parquet/file_allTypes.parquet. */
    public static final List<ImmutableSchemaFieldDescription> immutableSchemaStructureFieldDescriptionListWithEmptyPattern =
            allTypes("", "");

    private TestUtil() {
    }

    private static List<ImmutableSchemaFieldDescription> allTypes(String datePattern, String timestampPattern) {
        return List.of(
                field("ByteColumn", SPARK_TYPES + "ByteType", ""),
                field("ShortColumn", SPARK_TYPES + "ShortType", ""),
                field("IntegerColumn", SPARK_TYPES + "IntegerType", ""),
                field("LongColumn", SPARK_TYPES + "LongType", ""),
                field("FloatColumn", SPARK_TYPES + "FloatType", ""),
                field("DoubleColumn", SPARK_TYPES + "DoubleType", ""),
                field("DecimalColumn", "org.apache.spark.sql.types.DecimalType", ""),
                field("StringColumn", SPARK_TYPES + "StringType", ""),
                field("BinaryColumn", "org.apache.spark.sql.types.BinaryType", ""),
                field("BooleanColumn", SPARK_TYPES + "BooleanType", ""),
                field("DateColumn", SPARK_TYPES + "DateType", datePattern),
                field("TimastampColumn", SPARK_TYPES + "TimestampType", timestampPattern));
    }

    private static ImmutableSchemaFieldDescription field(String name, String type, String pattern) {
        return ImmutableSchemaFieldDescription.builder().name(name).type(type).pattern(pattern).isNullable(true).build();
    }

    public static Component.SchemaFieldDescription field(String name, String type) {
        return ImmutableSchemaFieldDescription.builder().name(name).type(type).build();
    }

    /** A stream of the rows, one a batch. */
    public static Dataset<Row> fixedStream(SparkSession spark, List<Row> rows, Component.SchemaFieldDescription... fields) {
        return ImmutableTFixedFlowStreamInput.builder().sparkSession(spark).addSchemaFieldDescriptions(fields)
                .rows(rows).putOptions("rowsPerBatch", "1").build().load();
    }

    /** Everything the stream holds now, as the in-memory table {@code name}. */
    public static Dataset<Row> readAll(Dataset<Row> stream, String name) throws Exception {
        stream.writeStream().format("memory").queryName(name).trigger(Trigger.AvailableNow()).start()
                .awaitTermination();
        return stream.sparkSession().table(name);
    }

    public static void createTempDirectory(Path directory) throws IOException {
        Files.createDirectories(directory);
    }

    /** Each row as its values joined by commas, in the order collected; bytes are shown as UTF-8 text. */
    public static List<String> convertDataSetToStringList(Dataset<Row> dataset) {
        return dataset.collectAsList().stream()
                .map(row -> IntStream.range(0, row.length())
                        .mapToObj(i -> Component.Conversions.normalizeRawFieldValue(row.get(i)))
                        .collect(Collectors.joining(",")))
                .collect(Collectors.toList());
    }
}
