/*
 * Tests the Avro streaming input. One integration test reads Avro files from the test resources
 * through ImmutableTAvroStreamInput with a twelve-field schema, drains the stream into a memory
 * sink, and compares both rows with expected text. Three unit tests use a stub of the
 * TAvroStreamInput interface to check its defaults. The stub inherits format(), path() and load()
 * and replaces only the pieces that load works with, so the tests can check that load reads the
 * default path through dataStreamReader() and passes the loaded dataset through withWatermarking.
 */
package org.talend.bigdata.structuredstreaming.io.avro;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeoutException;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

class TAvroInputStreamTest {

    @Test
    void read_avro_files_with_all_types() throws TimeoutException {

        final SparkSession sparkSession = TestData.SPARK.sparkSession();

        Dataset<Row> dsRow1;

        // The expected strings below list values in the order these twelve fields are added, with
        // t_Boolean first and t_Char last.
        List<ImmutableSchemaFieldDescription> schemaFieldDescriptionListtAvroStreamInput1Component = new ArrayList<>();
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_Boolean")
                .type("org.apache.spark.sql.types.DataTypes.BooleanType").pattern("").isNullable(true).isPrecisionSet(true)
                .precision(-1).isScaleSet(true).scale(-1).build());
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_Byte")
                .type("org.apache.spark.sql.types.DataTypes.ByteType").pattern("").isNullable(true).isPrecisionSet(true)
                .precision(-1).isScaleSet(true).scale(-1).build());
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_Date")
                .type("org.apache.spark.sql.types.DataTypes.DateType").pattern("").isNullable(true).isPrecisionSet(true)
                .precision(-1).isScaleSet(true).scale(-1).build());
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_TimeStamp")
                .type("org.apache.spark.sql.types.DataTypes.TimestampType").pattern("").isNullable(true)
                .isPrecisionSet(true).precision(-1).isScaleSet(true).scale(-1).build());
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_Double")
                .type("org.apache.spark.sql.types.DataTypes.DoubleType").pattern("").isNullable(true).isPrecisionSet(true)
                .precision(-1).isScaleSet(true).scale(-1).build());
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_Float")
                .type("org.apache.spark.sql.types.DataTypes.FloatType").pattern("").isNullable(true).isPrecisionSet(true)
                .precision(-1).isScaleSet(true).scale(-1).build());
        // t_BigDecimal names DecimalType itself rather than a DataTypes constant; its expected
        // values print as whole numbers, 1 and 9.
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_BigDecimal")
                .type("org.apache.spark.sql.types.DecimalType").pattern("").isNullable(true).isPrecisionSet(true)
                .precision(-1).isScaleSet(true).scale(-1).build());
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_Integer")
                .type("org.apache.spark.sql.types.DataTypes.IntegerType").pattern("").isNullable(true).isPrecisionSet(true)
                .precision(-1).isScaleSet(true).scale(-1).build());
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_Long")
                .type("org.apache.spark.sql.types.DataTypes.LongType").pattern("").isNullable(true).isPrecisionSet(true)
                .precision(-1).isScaleSet(true).scale(-1).build());
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_Short")
                .type("org.apache.spark.sql.types.DataTypes.ShortType").pattern("").isNullable(true).isPrecisionSet(true)
                .precision(-1).isScaleSet(true).scale(-1).build());
        // Both text columns use java.lang.String; in the expected rows t_Char holds a single
        // character, a or z.
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_String")
                .type("java.lang.String").pattern("").isNullable(true).isPrecisionSet(true).precision(-1).isScaleSet(true)
                .scale(-1).build());
        schemaFieldDescriptionListtAvroStreamInput1Component.add(ImmutableSchemaFieldDescription.builder().name("t_Char")
                .type("java.lang.String").pattern("").isNullable(true).isPrecisionSet(true).precision(-1).isScaleSet(true)
                .scale(-1).build());

        final ArrayList<String> referenceList = new ArrayList<>();
        // Written in Row.toString() form: comma-separated values in schema order inside brackets.
        // The timestamp prints as java.sql.Timestamp text, which is why it ends in .0.
        referenceList.add("[true,1,2020-06-05,2020-06-05 12:00:00.0,1.0,1.0,1,1,1,1,abc,a]");
        referenceList.add("[false,9,2020-06-06,2020-06-06 12:00:00.0,9.0,9.0,9,9,9,9,xyz,z]");

        dsRow1 = ImmutableTAvroStreamInput.builder().sparkSession(sparkSession)
                .addAllSchemaFieldDescriptions(schemaFieldDescriptionListtAvroStreamInput1Component)
                .path(Path.of("017_structuredstreaming", "src", "test", "resources", "datafiles", "avro").toAbsolutePath().toString()).build()
                .load();

        // processAllAvailable blocks until the stream has read all files available at that point,
        // so the memory table avro_all_types is complete before the query below.
        dsRow1.writeStream().format("memory").queryName("avro_all_types").outputMode("append").start().processAllAvailable();

        final List<Row> rowList = sparkSession.sql("SELECT * FROM avro_all_types").collectAsList();

        // The index-based checks rely on the collected list holding the true row before the false
        // row.
        Assertions.assertEquals(2, rowList.size());
        Assertions.assertEquals(referenceList.get(0), rowList.get(0).toString());
        Assertions.assertEquals(referenceList.get(1), rowList.get(1).toString());
    }

    @Test
    void format_shouldDefaultToAvro() {
        // The stub overrides neither format() nor path(), so this test and the next one see the
        // interface defaults.
        final TAvroStreamInput input = new TestAvroStreamInput();

        Assertions.assertEquals(Optional.of("avro"), input.format());
    }

    @Test
    void path_shouldDefaultToEmptyString() {
        final TAvroStreamInput input = new TestAvroStreamInput();

        Assertions.assertEquals("", input.path());
    }

    @Test
    void load_shouldDelegateToDataStreamReaderAndWatermarking() {
        final TestAvroStreamInput input = new TestAvroStreamInput();
        final DataStreamReader dataStreamReader = Mockito.mock(DataStreamReader.class);
        @SuppressWarnings("unchecked")
        final Dataset<Row> loaded = Mockito.mock(Dataset.class);
        @SuppressWarnings("unchecked")
        final Dataset<Row> watermarkApplied = Mockito.mock(Dataset.class);

        // Sets the stub's private fields directly, which the enclosing test class is allowed to do
        // with a nested class's members.
        input.dataStreamReader = dataStreamReader;
        input.watermarkApplied = watermarkApplied;

        // Stubbed only for the empty path, which is path()'s default; if load passed any other
        // path, the mock would return null and the assertSame on watermarkInput would fail.
        Mockito.when(dataStreamReader.load("")).thenReturn(loaded);

        final Dataset<Row> result = input.load();

        // Shows that load returns the result of withWatermarking, not the raw loaded dataset.
        Assertions.assertSame(watermarkApplied, result);
        Assertions.assertSame(loaded, input.watermarkInput);
        Mockito.verify(dataStreamReader).load("");
    }

    /**
     * Minimal TAvroStreamInput. Schema and watermark settings are empty, and sparkSession is never
     * assigned, so sparkSession() returns null. dataStreamReader() and withWatermarking() return
     * whatever the test stored in the fields.
     */
    private static final class TestAvroStreamInput implements TAvroStreamInput {
        private SparkSession sparkSession;
        private DataStreamReader dataStreamReader;
        private Dataset<Row> watermarkInput;
        private Dataset<Row> watermarkApplied;

        @Override
        public SparkSession sparkSession() {
            return sparkSession;
        }

        @Override
        public List<Component.SchemaFieldDescription> schemaFieldDescriptions() {
            return Collections.emptyList();
        }

        @Override
        public Optional<StreamReader.WatermarkingType> enableWatermarking() {
            return Optional.empty();
        }

        @Override
        public Optional<String> watermarkColumn() {
            return Optional.empty();
        }

        @Override
        public Optional<String> watermarkDelay() {
            return Optional.empty();
        }

        @Override
        public DataStreamReader dataStreamReader() {
            return dataStreamReader;
        }

        /**
         * Records the dataset that load passes in and returns the preset result, so the test can
         * trace data from the reader through watermarking without a real Spark session.
         */
        @Override
        public Dataset<Row> withWatermarking(Dataset<Row> ds) {
            watermarkInput = ds;
            return watermarkApplied;
        }
    }
}
