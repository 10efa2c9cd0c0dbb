/*
 * Builds a streaming Dataset from files. readDataSet either reads a non-blank external path with
 * an explicit format, or finds a table's location and format through DESCRIBE FORMATTED. In both
 * cases a batch read first gives the schema the file stream needs. stream() then adds watermarking
 * and, when an SQL query is set, registers the stream as a temp view and returns the query's
 * result.
 */
package org.talend.bigdata.structuredstreaming.hive;

import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.StructType;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

/**
 * Streams the files of a Hive table (found from its location and format) or of an external path in a given format.
 */
@Value.Immutable
public abstract class THiveStreamInput {

    @Value.Default
    SparkSession sparkSession() {
        // SparkSession.active throws when no session is active.
        return SparkSession.active();
    }

    @Value.Default
    String tableName() {
        return "";
    }

    @Value.Default
    String sqlQuery() {
        return "";
    }

    @Value.Default
    String databaseName() {
        return "";
    }

    @Value.Default
    String streamViewName() {
        return "";
    }

    @Value.Default
    String externalTablePath() {
        return "";
    }

    @Value.Default
    String format() {
        return "";
    }

    abstract Optional<StreamReader.WatermarkingType> enableWatermarking();

    abstract Optional<String> watermarkColumn();

    abstract Optional<String> watermarkDelay();

    public Dataset<Row> readDataSet() {
        // A blank path, spaces included, falls through to the table branch.
        if (!externalTablePath().isBlank()) {
            String path = externalTablePath();
            String format = format().trim();
            if (format.isEmpty()) {
                throw new IllegalStateException("Cannot determine external table format for path " + path);
            }
            // The batch load reads the path once only to get its schema.
            return stream(format, sparkSession().read().format(format).load(path).schema(), path);
        }
        // Example: database sales and table or`ders become `sales`.`or``ders`; a blank database
        // gives just the quoted table.
        String table = (databaseName().isBlank() ? "" : quote(databaseName()) + ".") + quote(tableName());
        String location = describe(table, "Location");
        if (location.isEmpty()) {
            throw new IllegalStateException("Cannot determine Hive table location for " + table);
        }
        return stream(tableFormat(table), sparkSession().table(table).schema(), location);
    }

    private Dataset<Row> stream(String format, StructType schema, String path) {
        Dataset<Row> ds = sparkSession().readStream().format(format).schema(schema).load(path);
        ds = StreamReader.withWatermarking(ds, enableWatermarking(), watermarkColumn(), watermarkDelay());
        if (sqlQuery().isBlank()) {
            return ds;
        }
        // The query sees this stream only through streamViewName; an existing view of that name is
        // replaced.
        ds.createOrReplaceTempView(streamViewName());
        return sparkSession().sql(sqlQuery());
    }

    /** The table's provider, or for Hive serde tables the file format its InputFormat class names. */
    private String tableFormat(String table) {
        String provider = describe(table, "Provider");
        // Lower-cased so the substring match ignores case, e.g. MapredParquetInputFormat yields
        // parquet.
        String inputFormat = describe(table, "InputFormat").toLowerCase(Locale.ROOT);
        // A provider other than hive, such as parquet, is used directly as the stream format.
        if (!provider.isEmpty() && !"hive".equalsIgnoreCase(provider)) {
            return provider;
        }
        // Checked in this order, first match wins; an input format naming none of the four throws.
        return Stream.of("parquet", "orc", "avro", "text").filter(inputFormat::contains).findFirst()
                .orElseThrow(() -> new IllegalStateException("Cannot determine Hive table format for " + table));
    }

    private String describe(String table, String key) {
        // Keeps rows whose trimmed first column equals the key and whose value is non-null; a
        // repeated key yields its last value, a missing key an empty string.
        return sparkSession().sql("DESCRIBE FORMATTED " + table).collectAsList().stream()
                .filter(row -> key.equals(String.valueOf(row.get(0)).trim()) && !row.isNullAt(1))
                .map(row -> row.getString(1).trim())
                .reduce((first, last) -> last)
                .orElse("");
    }

    private static String quote(String identifier) {
        return "`" + identifier.replace("`", "``") + "`";
    }
}
