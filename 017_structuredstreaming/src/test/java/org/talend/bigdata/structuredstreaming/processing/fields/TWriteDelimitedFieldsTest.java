/*
 * Tests the Dataframe form of TWriteDelimitedFields, which turns each input row into one delimited
 * record. Each test builds a small Spark dataset and a matching list of schema field descriptions,
 * then configures the component through its generated builder. It calls getDelimitedRecord,
 * collects the result on the driver, and compares the records with literal expected text. All
 * tests share one SparkSession that is opened before the first test and stopped after the last.
 * The helpers read column 0 either as a String or as byte[] decoded with a chosen charset, and
 * sort the results so that assertions do not depend on the order rows come back in.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.spark.SparkException;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;

import routines.system.FormatterUtils;

/**
 * Covers separators, headers, CSV enclosure and escaping, nulls, decimal scale, locale-style
 * number separators, encodings, defaults and the optional partition key column, for both STRING
 * and BYTES output.
 */
class TWriteDelimitedFieldsTest {

    /**
     * Named counts used in row-count assertions, so each expected size reads as what the fixture
     * produces.
     */
    private static final int EXPECTED_TWO_ROWS = 2;

    private static final int EXPECTED_ONE_ROW = 1;

    /**
     * Shared across every test because of the static BeforeAll/AfterAll lifecycle. It is null
     * until setUp runs.
     */
    private static SparkSession spark;

    @BeforeAll
    static void setUp() {
        // Session comes from the project's shared test fixture; every dataset built below depends
        // on it being set first.
        spark = TestData.SPARK.sparkSession();
    }

    @AfterAll
    static void tearDown() {
        // Guards the stop call for the case where setUp failed before assigning the session.
        if (spark != null) {
            spark.stop();
        }
    }

    /**
     * Two rows whose first fields sort Alice before Bob, so after sorting, index 0 is always
     * Alice's record. Both columns are declared non-nullable.
     */
    private static Dataset<Row> createStringDataset() {
        return spark.createDataFrame(
                Arrays.asList(
                        RowFactory.create("Alice", "Engineering"),
                        RowFactory.create("Bob", "Marketing")),
                new StructType(new StructField[] {
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                        new StructField("department", DataTypes.StringType, false, Metadata.empty())}));
    }

    /**
     * Names and order mirror createStringDataset's columns. Types are given as Java class names
     * and the pattern is empty, so no date or number pattern applies.
     */
    private static List<ImmutableSchemaFieldDescription> stringSchemaDescriptions() {
        return List.of(
                ImmutableSchemaFieldDescription.builder()
                        .name("name").type("java.lang.String").pattern("").isNullable(false).build(),
                ImmutableSchemaFieldDescription.builder()
                        .name("department").type("java.lang.String").pattern("").isNullable(false).build());
    }

    /**
     * One row that mixes a String, a Long and a Double, used to check how non-string values are
     * rendered as text.
     */
    private static Dataset<Row> createMixedTypeDataset() {
        return spark.createDataFrame(
                Arrays.asList(
                        RowFactory.create("Alice", 30L, 75000.5)),
                new StructType(new StructField[] {
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                        new StructField("age", DataTypes.LongType, false, Metadata.empty()),
                        new StructField("salary", DataTypes.DoubleType, false, Metadata.empty())}));
    }

    /**
     * Descriptions line up with createMixedTypeDataset: java.lang.Long for the LongType column and
     * java.lang.Double for the DoubleType column.
     */
    private static List<ImmutableSchemaFieldDescription> mixedTypeSchemaDescriptions() {
        return List.of(
                ImmutableSchemaFieldDescription.builder()
                        .name("name").type("java.lang.String").pattern("").isNullable(false).build(),
                ImmutableSchemaFieldDescription.builder()
                        .name("age").type("java.lang.Long").pattern("").isNullable(false).build(),
                ImmutableSchemaFieldDescription.builder()
                        .name("salary").type("java.lang.Double").pattern("").isNullable(false).build());
    }

    /**
     * Collects every row to the driver, reads column 0 as a String (valid only for STRING output),
     * and sorts so tests can index the results by alphabetical order.
     */
    private static List<String> collectSortedStringRows(final Dataset<Row> dataset) {
        return dataset.collectAsList().stream()
                .map(row -> row.getString(0))
                .sorted()
                .toList();
    }

    /**
     * For BYTES output, column 0 holds byte[], so it is cast and decoded with the charset the test
     * passes. That charset must match the component's encoding for the text to compare equal.
     */
    private static List<String> collectSortedByteRows(final Dataset<Row> dataset,
            final Charset charset) {
        return dataset.collectAsList().stream()
                .map(row -> new String((byte[]) row.get(0), charset))
                .sorted()
                .toList();
    }

    @Test
    void testBasicDelimitedBytesOutput() {
        // No outputType is set, so the default BYTES applies, which is why the rows are read
        // through collectSortedByteRows.
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        // The serialized record always lands in a single column named serializedValue.
        assertEquals("serializedValue", result.columns()[0]);

        List<String> rows = collectSortedByteRows(result, StandardCharsets.UTF_8);

        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        // With no fieldSeparator set, fields are joined with ';'. No row separator is appended to
        // the record itself.
        assertEquals("Alice;Engineering", rows.get(0));
        assertEquals("Bob;Marketing", rows.get(1));
    }

    @Test
    void testBasicDelimitedStringOutput() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        assertEquals("serializedValue", result.columns()[0]);

        // STRING output stores the record as text, so it can be read directly with getString.
        List<String> rows = collectSortedStringRows(result);

        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        assertEquals("Alice;Engineering", rows.get(0));
        assertEquals("Bob;Marketing", rows.get(1));
    }

    @Test
    void testIncludeHeader() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .includeHeader(true)
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        // With includeHeader, every record gets the header. The sorted first row only starts with
        // the header if both rows carry it: if only Alice's row had it, "Bob;Marketing" would sort
        // first, because 'B' sorts before 'n'.
        List<String> rows = collectSortedStringRows(result);

        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        String firstRow = rows.get(0);
        assertTrue(firstRow.startsWith("name;department\n"), "Should start with header line");
        // The header is the column names joined by the field separator, followed by the default
        // row separator "\n", then the record.
        assertEquals("name;department\nAlice;Engineering", firstRow);
    }

    @Test
    void testCustomFieldSeparator() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .fieldSeparator(',')
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        // Index 0 is Alice's record after sorting, so one assertion checks how the separator is
        // applied.
        String firstRow = collectSortedStringRows(result).get(0);
        assertEquals("Alice,Engineering", firstRow);
    }

    @Test
    void testPipeSeparator() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .fieldSeparator('|')
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        String firstRow = collectSortedStringRows(result).get(0);
        // '|' is used as a plain character with no escaping, because csvMode is off.
        assertEquals("Alice|Engineering", firstRow);
    }

    @Test
    void testCsvModeWithTextEnclosure() {
        // In csvMode with a '"' enclosure, each value is wrapped in the enclosure. The escape
        // character matches the enclosure, which gives RFC 4180-style doubling.
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .fieldSeparator(',')
                .csvMode(true)
                .textEnclosure('"')
                .escapeChar('"')
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        String firstRow = collectSortedStringRows(result).get(0);
        // Both fields are quoted, including values that contain no special characters.
        assertEquals("\"Alice\",\"Engineering\"", firstRow);
    }

    @Test
    void testCsvModeEscapesEnclosureInValues() {
        // The name contains the enclosure character twice, to exercise escaping inside an enclosed
        // value.
        Dataset<Row> ds = spark.createDataFrame(
                List.of(RowFactory.create("Alice \"The Great\"", "Engineering")),
                new StructType(new StructField[] {
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                        new StructField("department", DataTypes.StringType, false, Metadata.empty())}));

        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(ds)
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .fieldSeparator(',')
                .csvMode(true)
                .textEnclosure('"')
                .escapeChar('"')
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        // Only one row, so no sort is needed before reading index 0.
        String firstRow = result.collectAsList().get(0).getString(0);
        // Traced: Alice "The Great" has each '"' preceded by the escape '"', giving Alice ""The
        // Great"". Wrapping that in quotes gives "Alice ""The Great""", followed by ',' and
        // "Engineering".
        assertEquals("\"Alice \"\"The Great\"\"\",\"Engineering\"", firstRow);
    }

    @Test
    void testCsvModeWithNoEnclosure() {
        // csvMode is on but the enclosure is '\0', which is also the default. The expected output
        // shows this disables enclosing altogether.
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .csvMode(true)
                .textEnclosure('\0')
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        String firstRow = collectSortedStringRows(result).get(0);
        // The separator is left at the default ';', and no quotes appear, matching the non-CSV
        // output.
        assertEquals("Alice;Engineering", firstRow);
    }

    @Test
    void testNullFieldHandling() {
        // department is declared nullable in the Spark schema and set to null, and the field
        // description below marks it nullable too.
        Dataset<Row> ds = spark.createDataFrame(
                List.of(RowFactory.create("Alice", null)),
                new StructType(new StructField[] {
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                        new StructField("department", DataTypes.StringType, true, Metadata.empty())}));

        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(ds)
                .addAllSchemaFieldDescriptions(List.of(
                        ImmutableSchemaFieldDescription.builder()
                                .name("name").type("java.lang.String").pattern("").isNullable(false).build(),
                        ImmutableSchemaFieldDescription.builder()
                                .name("department").type("java.lang.String").pattern("").isNullable(true).build()))
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        String firstRow = result.collectAsList().get(0).getString(0);
        // A null field becomes empty text, so the record ends with the separator: "Alice;" and not
        // "Alice;null".
        assertEquals("Alice;", firstRow);
    }

    @Test
    void testBigDecimalPrecision() {
        // The price column is DecimalType(10, 2), and the input has more fractional digits than
        // that scale holds.
        Dataset<Row> ds = spark.createDataFrame(
                List.of(RowFactory.create("Item1", new BigDecimal("1234.56789"))),
                new StructType(new StructField[] {
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                        new StructField("price", DataTypes.createDecimalType(10, 2), false, Metadata.empty())}));

        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(ds)
                .addAllSchemaFieldDescriptions(List.of(
                        ImmutableSchemaFieldDescription.builder()
                                .name("name").type("java.lang.String").pattern("").isNullable(false).build(),
                        ImmutableSchemaFieldDescription.builder()
                                .name("price").type("java.math.BigDecimal").pattern("").isNullable(false).isScaleSet(true)
                                .scale(2).build()))
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        String firstRow = result.collectAsList().get(0).getString(0);
        // Traced: 1234.56789 at two decimals gives 1234.57, because the third digit 7 rounds up;
        // truncation would give 1234.56.
        assertEquals("Item1;1234.57", firstRow);
    }

    @Test
    void testAdvancedNumberSeparators() {
        // advancedSeparator turns on locale-style number rendering, here with a space for
        // thousands and a comma for decimals.
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createMixedTypeDataset())
                .addAllSchemaFieldDescriptions(mixedTypeSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .advancedSeparator(true)
                .thousandsSeparator(' ')
                .decimalSeparator(',')
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        String firstRow = result.collectAsList().get(0).getString(0);

        // The expected salary comes from the same FormatterUtils routine, not a literal, so the
        // test checks the component applies that routine to the Double column with these two
        // separators.
        String expectedSalary = FormatterUtils.format_Number("75000.5", ' ', ',');
        // The Long 30 is expected unchanged, and ';' still separates fields even though ',' is now
        // the decimal separator.
        assertEquals("Alice;30;" + expectedSalary, firstRow);
    }

    @Test
    void testDefaultParameters() {
        // Only the required inputs are set, so every other accessor returns its builder default.
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .build();

        // Defaults checked: ';' fields, "\n" rows, no header, BYTES output in UTF-8, csvMode off,
        // and number separators ',' and '.' unused unless advancedSeparator is set.
        assertEquals(';', component.fieldSeparator());
        assertFalse(component.includeHeader());
        assertEquals("\n", component.rowSeparator());
        assertEquals(TWriteDelimitedFields.OutputType.BYTES, component.outputType());
        assertEquals("UTF-8", component.encoding());
        assertFalse(component.csvMode());
        // The escape character defaults to '"' while the enclosure defaults to '\0', so CSV
        // quoting stays off until an enclosure is chosen.
        assertEquals('"', component.escapeChar());
        assertEquals('\0', component.textEnclosure());
        assertFalse(component.advancedSeparator());
        assertEquals(',', component.thousandsSeparator());
        assertEquals('.', component.decimalSeparator());
        assertTrue(component.partitionKeyColumn().isEmpty());
    }

    @Test
    void testEmptyDataset() {
        // Zero rows with the same two-column schema, to check that an empty input goes through the
        // transformation without failing.
        Dataset<Row> emptyDs = spark.createDataFrame(
                List.of(),
                new StructType(new StructField[] {
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                        new StructField("department", DataTypes.StringType, false, Metadata.empty())}));

        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(emptyDs)
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        List<Row> rows = result.collectAsList();
        // Empty input gives empty output, with no synthesized rows.
        assertEquals(0, rows.size());
    }

    @Test
    void testMixedTypesSerialization() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createMixedTypeDataset())
                .addAllSchemaFieldDescriptions(mixedTypeSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        List<Row> rows = result.collectAsList();
        assertEquals(1, rows.size());

        String firstRow = rows.get(0).getString(0);
        // The Long renders as 30 and the Double as 75000.5, in plain decimal form with no
        // exponent, when advancedSeparator is off.
        assertEquals("Alice;30;75000.5", firstRow);
    }

    @Test
    void testCustomEncoding() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.BYTES)
                .encoding("ISO-8859-1")
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        // The fixture text is plain ASCII, which encodes to the same bytes in UTF-8 and
        // ISO-8859-1. The assertions therefore show the named charset is accepted and applied end
        // to end.
        List<String> rows = collectSortedByteRows(result, Charset.forName("ISO-8859-1"));
        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        String firstRow = rows.get(0);
        assertEquals("Alice;Engineering", firstRow);
    }

    @Test
    void testInvalidEncodingThrowsException() {
        // An unknown charset name is accepted by the builder; the failure is only expected when
        // the result is collected.
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.BYTES)
                .encoding("invalid-charset")
                .build();

        // collectAsList is inside the lambda, so the error is expected wrapped in a
        // SparkException, as it is when thrown while Spark runs a job, not raised bare.
        SparkException exception = assertThrows(SparkException.class,
                () -> component.getDelimitedRecord().collectAsList());

        // Walks getCause until it finds the component's own exception type, or reaches null at the
        // end of the chain.
        Throwable cause = exception;
        while (cause != null && !(cause instanceof TWriteDelimitedFields.WriteDelimitedFieldsException)) {
            cause = cause.getCause();
        }
        assertNotNull(cause, "Expected WriteDelimitedFieldsException in cause chain");
        // The component's message is expected to name the problem as an unsupported charset.
        assertTrue(cause.getMessage().contains("Unsupported charset"));
    }

    @Test
    void testHeaderWithCustomRowSeparator() {
        // Combines includeHeader with a custom "\r\n" row separator, to show the header line ends
        // with the configured separator and not a fixed "\n".
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .includeHeader(true)
                .rowSeparator("\r\n")
                .build();

        Dataset<Row> result = component.getDelimitedRecord();

        String firstRow = collectSortedStringRows(result).get(0);
        // Traced: "name;department" + "\r\n" + "Alice;Engineering". Sorting still puts Alice
        // first, because both rows share the same header prefix.
        assertEquals("name;department\r\nAlice;Engineering", firstRow);
    }

    @Test
    void testPartitionKeyColumnDefaultsToEmpty() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .build();

        // With no partition key set, the Optional is empty. That keeps the single-column output
        // shape checked in testWithoutPartitionKeyUnchangedBehavior.
        assertTrue(component.partitionKeyColumn().isEmpty());
    }

    @Test
    void testPartitionKeyWithBytesOutput() {
        // Naming department as the partition key asks for its raw value to be carried next to the
        // serialized record.
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.BYTES)
                .partitionKeyColumn(Optional.of("department"))
                .build();

        Dataset<Row> result = component.getDelimitedRecord();
        // Rows are not sorted here: the assertions rely on collectAsList returning Alice then Bob,
        // in input order.
        List<Row> rows = result.collectAsList();

        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        assertEquals(2, result.columns().length);
        assertEquals("serializedValue", result.columns()[0]);
        // The key column is named partitionKey and placed after serializedValue.
        assertEquals("partitionKey", result.columns()[1]);

        byte[] firstRowBytes = (byte[]) rows.get(0).get(0);
        String firstRow = new String(firstRowBytes, StandardCharsets.UTF_8);
        assertEquals("Alice;Engineering", firstRow);
        // The key is a String even with BYTES output. It is the department value copied unchanged,
        // while the same value also stays inside the record.
        assertEquals("Engineering", rows.get(0).getString(1));

        byte[] secondRowBytes = (byte[]) rows.get(1).get(0);
        String secondRow = new String(secondRowBytes, StandardCharsets.UTF_8);
        assertEquals("Bob;Marketing", secondRow);
        assertEquals("Marketing", rows.get(1).getString(1));
    }

    @Test
    void testPartitionKeyWithStringOutput() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .partitionKeyColumn(Optional.of("department"))
                .build();

        Dataset<Row> result = component.getDelimitedRecord();
        List<Row> rows = result.collectAsList();

        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        // STRING output gives the same two-column layout; only the type of serializedValue
        // differs.
        assertEquals(2, result.columns().length);
        assertEquals("serializedValue", result.columns()[0]);
        assertEquals("partitionKey", result.columns()[1]);

        assertEquals("Alice;Engineering", rows.get(0).getString(0));
        assertEquals("Engineering", rows.get(0).getString(1));

        assertEquals("Bob;Marketing", rows.get(1).getString(0));
        assertEquals("Marketing", rows.get(1).getString(1));
    }

    @Test
    void testPartitionKeyWithNullValue() {
        // The key column's value is null, to check how a missing key is carried through.
        Dataset<Row> ds = spark.createDataFrame(
                List.of(RowFactory.create("Alice", null)),
                new StructType(new StructField[] {
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                        new StructField("department", DataTypes.StringType, true, Metadata.empty())}));

        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(ds)
                .addAllSchemaFieldDescriptions(List.of(
                        ImmutableSchemaFieldDescription.builder()
                                .name("name").type("java.lang.String").pattern("").isNullable(false).build(),
                        ImmutableSchemaFieldDescription.builder()
                                .name("department").type("java.lang.String").pattern("").isNullable(true).build()))
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .partitionKeyColumn(Optional.of("department"))
                .build();

        Dataset<Row> result = component.getDelimitedRecord();
        List<Row> rows = result.collectAsList();

        assertEquals(EXPECTED_ONE_ROW, rows.size());
        // The serialized record renders the null as empty text, as in testNullFieldHandling.
        assertEquals("Alice;", rows.get(0).getString(0));
        // The partition key keeps a real null and is not converted to empty text.
        assertNull(rows.get(0).getString(1));
    }

    @Test
    void testWithoutPartitionKeyUnchangedBehavior() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .build();

        Dataset<Row> result = component.getDelimitedRecord();
        // Without a partition key, the output keeps exactly one column.
        assertEquals(1, result.columns().length);
        assertEquals("serializedValue", result.columns()[0]);
        List<Row> rows = result.collectAsList();
        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        assertEquals("Alice;Engineering", rows.get(0).getString(0));
        assertEquals("Bob;Marketing", rows.get(1).getString(0));
    }

    @Test
    void testTabFieldSeparatorStringOutput() {
        // A tab character as separator, given as the char '\t'.
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .fieldSeparator('\t')
                .build();

        Dataset<Row> result = component.getDelimitedRecord();
        List<String> rows = collectSortedStringRows(result);

        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        // Sorting puts Alice first. The records join fields with a single real tab character.
        assertEquals("Alice\tEngineering", rows.get(0));
        assertEquals("Bob\tMarketing", rows.get(1));
    }

    @Test
    void testTabFieldSeparatorBytesOutput() {
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.BYTES)
                .fieldSeparator('\t')
                .build();

        Dataset<Row> result = component.getDelimitedRecord();
        List<String> rows = collectSortedByteRows(result, StandardCharsets.UTF_8);

        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        assertEquals("Alice\tEngineering", rows.get(0));
        // Tab is written as one raw byte in BYTES output, not as an escaped two-character
        // sequence.
        assertTrue(rows.get(0).contains("\t"), "Output must contain actual tab byte");
        // Guards against a backslash followed by 't' appearing in place of the tab byte.
        assertFalse(rows.get(0).contains("\\t"), "Output must not contain literal backslash-t");
    }

    @Test
    void testFieldValueContainingTabIsPreserved() {
        // The field value itself contains a tab while the separator is ';', to check that embedded
        // characters pass through untouched.
        Dataset<Row> ds = spark.createDataFrame(
                List.of(RowFactory.create("Tom\tOdell", "Music")),
                new StructType(new StructField[] {
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                        new StructField("department", DataTypes.StringType, false, Metadata.empty())}));

        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(ds)
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .fieldSeparator(';')
                .build();

        Dataset<Row> result = component.getDelimitedRecord();
        String firstRow = result.collectAsList().get(0).getString(0);

        // Outside csvMode there is no enclosing or escaping, so the embedded tab is copied as is.
        assertEquals("Tom\tOdell;Music", firstRow);
        assertTrue(firstRow.contains("\t"), "Tab inside field value must be an actual tab char");
    }

    @Test
    void testTabSeparatorWithHeader() {
        // Combines a tab separator with the header, so the header's column names are joined by the
        // same tab.
        ImmutableTWriteDelimitedFields.Dataframe component = ImmutableTWriteDelimitedFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(stringSchemaDescriptions())
                .outputType(TWriteDelimitedFields.OutputType.STRING)
                .fieldSeparator('\t')
                .includeHeader(true)
                .build();

        Dataset<Row> result = component.getDelimitedRecord();
        List<String> rows = collectSortedStringRows(result);

        assertEquals(EXPECTED_TWO_ROWS, rows.size());
        String firstRow = rows.get(0);
        // The header uses the configured separator and ends with the default "\n" row separator.
        assertTrue(firstRow.startsWith("name\tdepartment\n"), "Header must use actual tab separator");
        // Traced: "name" + tab + "department" + "\n" + "Alice" + tab + "Engineering". Every record
        // carries the header, so Alice's record still sorts first.
        assertEquals("name\tdepartment\nAlice\tEngineering", firstRow);
    }
}
