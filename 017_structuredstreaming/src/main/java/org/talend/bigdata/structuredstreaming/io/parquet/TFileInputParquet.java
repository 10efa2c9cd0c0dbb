package org.talend.bigdata.structuredstreaming.io.parquet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.tfileinput.parquet.tFileInputParquetBase;
import org.talend.bigdata.common.utils.Utils;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

@Value.Immutable
public interface TFileInputParquet extends tFileInputParquetBase, StreamReader {

    // Constants for schema inference retry mechanism
    int SOURCE_SCHEMA_INFERENCE_MAX_ATTEMPTS = 10; // 10 × 1s = 10 seconds
    long SOURCE_SCHEMA_INFERENCE_RETRY_DELAY_MS = 1000; // Delay between retries in milliseconds

    default Dataset<Row> read() {
        sparkSession().udf().register("forceTimeZone", new ForceTimeZone(), DataTypes.TimestampType);

        Dataset<Row> ds = readWithPartitionAwareSchema();
        ds = applyLocalTimezoneIfNeeded(ds);

        return withWatermarking(ds);
    }

    default Dataset<Row> readWithPartitionAwareSchema() {
        String sourcePath = pathsWithPrefix().get(0);

        StructType sourceSchema = inferSourceSchemaWithRetry(sourcePath);

        if (sourceSchema != null && isPartitioned(sourceSchema)) {
            // Source is partitioned: apply user schema to skip partition discovery
            StructType alignedSchema = buildAlignedSchema(sourceSchema);
            Dataset<Row> ds = dataStreamReader().schema(alignedSchema).parquet(sourcePath);
            return reorderToUserSchema(ds);
        }

        return dataStreamReader().parquet(sourcePath);
    }

    default StructType inferSourceSchema(String sourcePath) {
        try {
            return sparkSession().read().parquet(sourcePath).schema();
        } catch (Exception e) {
            // Path might not exist yet or directory empty
            return null;
        }
    }

    /**
     * Attempts to infer source schema, retrying with a fixed delay between attempts.
     * The source directory might not exist yet or be empty when the job starts.
     *
     * @param sourcePath The path to the source parquet files
     * @return The source schema, or null if inference failed after all retry attempts
     */
    default StructType inferSourceSchemaWithRetry(String sourcePath) {
        for (int attempt = 1; attempt <= SOURCE_SCHEMA_INFERENCE_MAX_ATTEMPTS; attempt++) {
            StructType schema = inferSourceSchema(sourcePath);
            if (schema != null) {
                return schema;
            }

            if (attempt < SOURCE_SCHEMA_INFERENCE_MAX_ATTEMPTS) {
                sleepBeforeNextSchemaInferenceAttempt();
            }
        }
        // Return null on all inference failures (path not found, I/O errors, etc.)
        return null;
    }

    default void sleepBeforeNextSchemaInferenceAttempt() {
        try {
            Thread.sleep(SOURCE_SCHEMA_INFERENCE_RETRY_DELAY_MS);
        } catch (InterruptedException interruptedException) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Checks if the user schema contains the same columns as the source but in a different order.
     * If true, the files are likely stored in sub-directories (Hive partitioning).
     * If false (or the user schema is empty), the files are treated as not partitioned.
     */
    default boolean isPartitioned(StructType sourceSchema) {
        if (schemaFieldDescriptions().isEmpty()) {
            return false;
        }

        List<String> userColumnNames =
                schemaFieldDescriptions().stream()
                        .map(Component.SchemaFieldDescription::name).toList();
        List<String> sourceColumnNames =
                Arrays.stream(sourceSchema.fields())
                        .map(StructField::name).toList();

        Set<String> uniqueUserColumnNames = new LinkedHashSet<>(userColumnNames);
        Set<String> uniqueSourceColumnNames = new LinkedHashSet<>(sourceColumnNames);

        return uniqueUserColumnNames.equals(uniqueSourceColumnNames) && !userColumnNames.equals(sourceColumnNames);
    }

    /**
     * Build a user schema aligned with source file columns order.
     * This skips partition discovery for Hive.
     */
    default StructType buildAlignedSchema(StructType sourceSchema) {
        List<String> sourceColumnOrder =
                Arrays.stream(sourceSchema.fields())
                        .map(StructField::name).toList();

        // Build Spark schema from user description
        List<StructField> userFields = new ArrayList<>();
        for (Component.SchemaFieldDescription desc : schemaFieldDescriptions()) {
            StructField userField =
                    DataTypes.createStructField(
                            desc.name(),
                            Utils.parseDataType(desc.type()),
                            desc.isNullable());
            userFields.add(userField);
        }

        Map<String, StructField> userFieldByName =
                userFields.stream().collect(Collectors.toMap(StructField::name, f -> f));

        // Order fields according to source file structure
        List<StructField> alignedFields =
                sourceColumnOrder.stream()
                        .map(userFieldByName::get)
                        .filter(Objects::nonNull).toList();

        return DataTypes.createStructType(alignedFields);
    }

    /** Reorder Dataset columns to match user-defined schema order. */
    default Dataset<Row> reorderToUserSchema(Dataset<Row> ds) {
        Column[] userOrderColumns =
                schemaFieldDescriptions().stream()
                        .map(desc -> functions.col(desc.name()))
                        .toArray(Column[]::new);
        return ds.select(userOrderColumns);
    }

    default Dataset<Row> applyLocalTimezoneIfNeeded(Dataset<Row> dataset) {
        if (readDatesInLocalTimeZone()) {
            List<Component.SchemaFieldDescription> dateFields =
                    schemaFieldDescriptions().stream()
                            .filter(
                                    schemaFieldDescription -> schemaFieldDescription.type().equals("org.apache.spark.sql.types.DataTypes.TimestampType"))
                            .toList();

            if (!dateFields.isEmpty()) {
                String sessionTimeZone = sparkSession().conf().get("spark.sql.session.timeZone");
                for (Component.SchemaFieldDescription schemaFieldDescription : dateFields) {
                    // Apply a local time zone on all dates included in the schema
                    dataset = dataset.withColumn(schemaFieldDescription.name(), functions.callUDF(
                            "forceTimeZone",
                            functions.col(schemaFieldDescription.name()),
                            functions.lit(sessionTimeZone)));
                }
            }
        }

        return dataset;
    }
}
