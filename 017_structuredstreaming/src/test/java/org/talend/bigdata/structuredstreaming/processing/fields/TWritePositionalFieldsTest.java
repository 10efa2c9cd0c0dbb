/*
 * Checks the positional-record component by building small Spark DataFrames in memory, configuring
 * the component through its generated immutable builder, calling getPositionalRecord, and
 * collecting the result back to the driver to compare the text. All tests share one SparkSession,
 * which is opened once before any test and stopped after the last one. Helpers supply the input
 * datasets, string schema descriptions and field formats. Two collectors read the serialized
 * column either as a string or as bytes decoded with a chosen charset, and they sort the rows so
 * that assertions by index do not depend on partition order. Each expected string is traced from
 * the padding, truncation, header, separator and encoding rules.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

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
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;

/**
 * Tests for {@link TWritePositionalFields}: field separation, padding/truncation semantics,
 * output types, and optional header/encoding/advanced separator options.
 */
class TWritePositionalFieldsTest
{
    /**
     * Column names and cell values reused by the datasets and the expected strings. "Alice" sorts
     * before "Bob", so once the collected rows are sorted, the Alice record is at index 0 and the
     * Bob record is at index 1.
     */
    private static final String COL_NAME = "name";
    private static final String COL_DEPT = "department";
    private static final String COL_VALUE = "value";
    private static final String ALICE = "Alice";
    private static final String BOB = "Bob";
    private static final String ENGINEERING = "Engineering";
    private static final String MARKETING = "Marketing";

    /**
     * Output column names the tests look for. The serialized record is read at index 0 in every
     * test, and partitionKey is expected only when a partition key column has been configured.
     */
    private static final String SERIALIZED_VALUE = "serializedValue";
    private static final String PARTITION_KEY = "partitionKey";

    /**
     * Static so that one session serves the whole class; it is assigned in setUp and stopped in
     * tearDown.
     */
    private static SparkSession spark;

    @BeforeAll
    static void setUp()
    {
        spark = TestData.SPARK.sparkSession();
    }

    @AfterAll
    static void tearDown()
    {
        // The null check keeps tearDown from throwing when the session was never obtained.
        if (spark != null)
            spark.stop();
    }

    /**
     * Two rows with non-nullable string columns: "Alice" (5 chars) with "Engineering" (11 chars),
     * and "Bob" (3 chars) with "Marketing" (9 chars). These lengths drive the padding arithmetic
     * in the expected strings below.
     */
    private static Dataset<Row> createStringDataset()
    {
        return spark.createDataFrame(
                Arrays.asList(
                        RowFactory.create(ALICE, ENGINEERING),
                        RowFactory.create(BOB, MARKETING)),
                new StructType(new StructField[]{
                        new StructField(COL_NAME, DataTypes.StringType, false, Metadata.empty()),
                        new StructField(COL_DEPT, DataTypes.StringType, false, Metadata.empty())
                }));
    }

    /**
     * One row and one column, used by the single-field tests for alignment, truncation and size
     * limits, so that each expected string shows the effect of exactly one field format.
     */
    private static Dataset<Row> createSingleFieldDataset(String fieldName, String value)
    {
        return spark.createDataFrame(
                List.of(RowFactory.create(value)),
                new StructType(new StructField[]{
                        new StructField(fieldName, DataTypes.StringType, false, Metadata.empty())
                }));
    }

    /**
     * Also used by the partition key test, where the null department must come out as a null key
     * rather than as an empty or padded string.
     */
    private static Dataset<Row> createNullableDataset()
    {
        // Second column explicitly nullable; used to verify null→\"\" → padding.
        return spark.createDataFrame(
                Arrays.asList(
                        RowFactory.create(ALICE, null)),
                new StructType(new StructField[]{
                        new StructField(COL_NAME, DataTypes.StringType, false, Metadata.empty()),
                        new StructField(COL_DEPT, DataTypes.StringType, true, Metadata.empty())
                }));
    }

    /**
     * Non-ASCII letters, whose bytes differ between UTF-8 and ISO-8859-1. Padding is measured in
     * characters: the expected decoded "André     " is five letters plus five spaces, which makes
     * ten.
     */
    private static Dataset<Row> createFrenchDataset()
    {
        return spark.createDataFrame(
                Arrays.asList(
                        RowFactory.create("André", "département"),
                        RowFactory.create("Zoé", "ingénierie")),
                new StructType(new StructField[]{
                        new StructField(COL_NAME, DataTypes.StringType, false, Metadata.empty()),
                        new StructField(COL_DEPT, DataTypes.StringType, false, Metadata.empty())
                }));
    }

    /**
     * A description of a string column with an empty pattern. Its name must match the DataFrame
     * column it describes, because the helpers reuse the same constants for both.
     */
    private static ImmutableSchemaFieldDescription stringField(String name)
    {
        return ImmutableSchemaFieldDescription.builder()
                .name(name)
                .type("java.lang.String")
                .pattern("")
                .isNullable(false)
                .build();
    }

    /**
     * The order follows the column order of createStringDataset. Field formats are matched to
     * these descriptions by list position, as the test with a shorter format list shows.
     */
    private static List<ImmutableSchemaFieldDescription> twoStringFields()
    {
        return List.of(stringField(COL_NAME), stringField(COL_DEPT));
    }

    /**
     * Argument order is size, padding char, alignment, keep mode. This order is reused by every
     * direct call in the tests below.
     */
    private static TWritePositionalFields.FieldFormat fmt(
            int size, char paddingChar, TWritePositionalFields.Align align, TWritePositionalFields.Keep keep)
    {
        return ImmutableTWritePositionalFields.FieldFormat.of(size, paddingChar, align, keep);
    }

    /**
     * Left alignment with space padding and Keep.ALL: a shorter value is filled on the right up to
     * the size, and a longer value is left whole, as testTruncateKeepAll confirms.
     */
    private static TWritePositionalFields.FieldFormat leftPad(int size)
    {
        return fmt(size, ' ', TWritePositionalFields.Align.LEFT, TWritePositionalFields.Keep.ALL);
    }

    /**
     * Reads column 0 as a String, so it only fits STRING output. Sorting makes the index-based
     * assertions independent of how Spark partitions and orders the collected rows.
     */
    private static List<String> collectSortedStringRows(Dataset<Row> dataset)
    {
        return dataset.collectAsList().stream()
                .map(row -> row.getString(0))
                .sorted()
                .toList();
    }

    /**
     * Casts column 0 to byte[] for BYTES output and decodes it with the given charset. Decoding
     * with a charset other than the one used to write changes non-ASCII text, which
     * testCustomEncoding relies on.
     */
    private static List<String> collectSortedByteRows(Dataset<Row> dataset, Charset charset)
    {
        return dataset.collectAsList().stream()
                .map(row -> new String((byte[]) row.get(0), charset))
                .sorted()
                .toList();
    }

    /**
     * No outputType is set, so the default BYTES applies. Trace: "Alice" (5) plus 5 spaces makes
     * 10, and "Engineering" (11) plus 4 spaces makes 15, giving a 25-char record; no field
     * separator is inserted between the fields.
     */
    @Test
    void testBasicPositionalBytesOutput()
    {
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .addFieldFormats(leftPad(10), leftPad(15))
                .build();

        Dataset<Row> result = component.getPositionalRecord();
        Assertions.assertEquals(SERIALIZED_VALUE, result.columns()[0]);

        List<String> rows = collectSortedByteRows(result, StandardCharsets.UTF_8);
        Assertions.assertEquals(2, rows.size());
        Assertions.assertEquals("Alice     Engineering    ", rows.get(0));
        Assertions.assertEquals("Bob       Marketing      ", rows.get(1));
    }

    /**
     * The same input and formats as the bytes test. The identical expected text shows that the
     * output type changes only how the record is stored, not its content.
     */
    @Test
    void testBasicPositionalStringOutput()
    {
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .addFieldFormats(leftPad(10), leftPad(15))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        Dataset<Row> result = component.getPositionalRecord();
        Assertions.assertEquals(SERIALIZED_VALUE, result.columns()[0]);

        List<String> rows = collectSortedStringRows(result);
        Assertions.assertEquals(2, rows.size());
        Assertions.assertEquals("Alice     Engineering    ", rows.get(0));
        Assertions.assertEquals("Bob       Marketing      ", rows.get(1));
    }

    /**
     * Size 10 and a 5-char value with LEFT alignment: the 5 padding spaces go after the value.
     */
    @Test
    void testPaddingLeftAlign()
    {
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(10, ' ', TWritePositionalFields.Align.LEFT, TWritePositionalFields.Keep.ALL))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("Alice     ", row);
    }

    /**
     * RIGHT alignment puts all 5 padding spaces before the value.
     */
    @Test
    void testPaddingRightAlign()
    {
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(10, ' ', TWritePositionalFields.Align.RIGHT, TWritePositionalFields.Keep.ALL))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("     Alice", row);
    }

    @Test
    void testPaddingCenterAlign()
    {
        // \"Alice\" (5 chars) with size 10 -> total padding 5
        // center: left=2, right=3 => \"  Alice   \"
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(10, ' ', TWritePositionalFields.Align.CENTER, TWritePositionalFields.Keep.ALL))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("  Alice   ", row);
    }

    /**
     * Size 8 minus 5 chars leaves 3 padding chars. With RIGHT alignment they are placed in front,
     * so any char, here '0', can serve as padding.
     */
    @Test
    void testPaddingWithCustomChar()
    {
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(8, '0', TWritePositionalFields.Align.RIGHT, TWritePositionalFields.Keep.ALL))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("000Alice", row);
    }

    /**
     * Keep.LEFT with size 3 keeps the first three characters of the 5-char value, "Ali", and drops
     * "ce".
     */
    @Test
    void testTruncateKeepLeft()
    {
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(3, ' ', TWritePositionalFields.Align.LEFT, TWritePositionalFields.Keep.LEFT))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("Ali", row);
    }

    /**
     * Keep.RIGHT keeps the last three characters, indices 2 to 4 of "Alice", which gives "ice".
     */
    @Test
    void testTruncateKeepRight()
    {
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(3, ' ', TWritePositionalFields.Align.LEFT, TWritePositionalFields.Keep.RIGHT))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("ice", row);
    }

    /**
     * Keep.MIDDLE drops 2 of the 5 characters, one from each end, and keeps indices 1 to 3, which
     * gives "lic".
     */
    @Test
    void testTruncateKeepMiddle()
    {
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(3, ' ', TWritePositionalFields.Align.LEFT, TWritePositionalFields.Keep.MIDDLE))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("lic", row);
    }

    @Test
    void testTruncateKeepAll()
    {
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(3, ' ', TWritePositionalFields.Align.LEFT, TWritePositionalFields.Keep.ALL))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        // Keep.ALL with actualSize > size returns the full string unchanged
        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("Alice", row);
    }

    /**
     * Keep.LEFT is chosen here to show that a zero size skips truncation as well as padding;
     * otherwise a size of 0 would cut the value away entirely.
     */
    @Test
    void testSizeZeroPassesThrough()
    {
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(0, ' ', TWritePositionalFields.Align.LEFT, TWritePositionalFields.Keep.LEFT))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        // size == 0 → string returned as-is
        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("Alice", row);
    }

    @Test
    void testExactSizeNoChange()
    {
        Dataset<Row> ds = createSingleFieldDataset(COL_VALUE, ALICE);
        // \"Alice\" is 5 chars, size = 5 → no padding
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(stringField(COL_VALUE))
                .addFieldFormats(fmt(5, ' ', TWritePositionalFields.Align.LEFT, TWritePositionalFields.Keep.ALL))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("Alice", row);
    }

    /**
     * The header is the schema field names joined by the field separator ';' and followed by the
     * row separator. The data fields themselves are still joined with no separator. The row count
     * stays at 2, so the header is carried inside each record rather than added as an extra row.
     */
    @Test
    void testIncludeHeader()
    {
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .addFieldFormats(leftPad(10), leftPad(15))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .includeHeader(true)
                .rowSeparator("\n")
                .fieldSeparator(';')
                .build();

        Dataset<Row> result = component.getPositionalRecord();
        List<String> rows = collectSortedStringRows(result);

        Assertions.assertEquals(2, rows.size());
        // Each row should start with the header \"name;department\"
        String firstRow = rows.get(0);
        Assertions.assertTrue(firstRow.startsWith("name;department\n"),
                "Row should start with header");
        Assertions.assertEquals("name;department\nAlice     Engineering    ", firstRow);
    }

    /**
     * No field formats are given, so every field falls back to the default format. The expected
     * values below are consistent with a left-aligned size of 10 that keeps longer values whole.
     */
    @Test
    void testDefaultFormatAppliedWhenFormatListEmpty()
    {
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build(); // no fieldFormats → default format for every field

        Dataset<Row> result = component.getPositionalRecord();
        List<String> rows = collectSortedStringRows(result);

        Assertions.assertEquals(2, rows.size());
        // Default: values padded to 10 chars, longer values kept whole, no separator
        Assertions.assertEquals("Alice     Engineering", rows.get(0));
        // "Marketing" is nine characters, so one trailing space brings it to ten. "Engineering" in
        // the Alice row is eleven characters and is not truncated.
        Assertions.assertEquals("Bob       Marketing ", rows.get(1));
    }

    @Test
    void testDefaultFormatForExtraFieldsWhenListIsShorter()
    {
        // Only one format provided for two fields → second field uses the default format
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .addFieldFormats(leftPad(10))          // only for first field
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        Dataset<Row> result = component.getPositionalRecord();
        List<String> rows = collectSortedStringRows(result);

        Assertions.assertEquals(2, rows.size());
        // Alice: "Alice     " + "Engineering" (no padding) = "Alice     Engineering"
        Assertions.assertEquals("Alice     Engineering", rows.get(0));
    }

    @Test
    void testNullValueBecomesEmptyStringThenPadded()
    {
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createNullableDataset())
                .addAllSchemaFieldDescriptions(List.of(stringField(COL_NAME), stringField(COL_DEPT)))
                .addFieldFormats(leftPad(5), leftPad(5))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        // name padded to 5: \"Alice\" (no change), dept null → \"\" → padded to 5 → \"     \"
        Assertions.assertEquals("Alice     ", row); // \"Alice\" + \"     \" (spaces from empty null)
    }

    /**
     * BYTES output with a partition key adds a second column that holds the raw name value, while
     * the serialized record keeps the same positional layout as without a key.
     */
    @Test
    void testPartitionKeyBytesOutput()
    {
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .addFieldFormats(leftPad(10), leftPad(15))
                .partitionKeyColumn(Optional.of(COL_NAME))
                .build();

        Dataset<Row> result = component.getPositionalRecord();
        List<String> columnNames = Arrays.asList(result.columns());
        Assertions.assertTrue(columnNames.contains(SERIALIZED_VALUE));
        Assertions.assertTrue(columnNames.contains(PARTITION_KEY));

        // The rows hold byte arrays, so they are ordered by the key column in Spark rather than
        // sorted after decoding; this puts Alice first.
        List<Row> rows = result.orderBy(PARTITION_KEY).collectAsList();
        Assertions.assertEquals(2, rows.size());
        Assertions.assertEquals(ALICE, rows.get(0).getAs(PARTITION_KEY));
        Assertions.assertEquals(BOB, rows.get(1).getAs(PARTITION_KEY));

        // Verify the serialized byte content
        String aliceRecord = new String((byte[]) rows.get(0).getAs(SERIALIZED_VALUE), StandardCharsets.UTF_8);
        Assertions.assertEquals("Alice     Engineering    ", aliceRecord);
    }

    /**
     * With STRING output and a partition key, the serialized record is still the column at index
     * 0, next to the key column.
     */
    @Test
    void testPartitionKeyStringOutput()
    {
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .addFieldFormats(leftPad(10), leftPad(15))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .partitionKeyColumn(Optional.of(COL_NAME))
                .build();

        Dataset<Row> result = component.getPositionalRecord();
        List<String> columnNames = Arrays.asList(result.columns());
        Assertions.assertTrue(columnNames.contains(SERIALIZED_VALUE));
        Assertions.assertTrue(columnNames.contains(PARTITION_KEY));

        List<Row> rows = result.orderBy(PARTITION_KEY).collectAsList();
        Assertions.assertEquals(ALICE, rows.get(0).getAs(PARTITION_KEY));
        Assertions.assertEquals("Alice     Engineering    ", rows.get(0).getString(0));
    }

    /**
     * The key comes from the nullable department column. The serialized field pads the null to
     * spaces, but the key column is expected to stay null.
     */
    @Test
    void testPartitionKeyNullValue()
    {
        Dataset<Row> ds = createNullableDataset(); // name=\"Alice\", dept=null
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addAllSchemaFieldDescriptions(List.of(stringField(COL_NAME), stringField(COL_DEPT)))
                .addFieldFormats(leftPad(5), leftPad(5))
                .partitionKeyColumn(Optional.of(COL_DEPT))
                .build();

        Dataset<Row> result = component.getPositionalRecord();
        Row row = result.collectAsList().get(0);
        // Null dept yields a null partition key
        Assertions.assertNull(row.getAs(PARTITION_KEY));
    }

    @Test
    void testAdvancedSeparatorFormatsNumbers()
    {
        // A Double column, declared as java.lang.Double in the schema description. leftPad(0) uses
        // a zero size, so neither padding nor truncation changes the formatted number.
        Dataset<Row> ds = spark.createDataFrame(
                List.of(RowFactory.create(1234567.89)),
                new StructType(new StructField[]{
                        new StructField(COL_VALUE, DataTypes.DoubleType, false, Metadata.empty())
                }));

        // advancedSeparator = true, thousands='.', decimal=','
        // 1234567.89 → \"1.234.567,89\"
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                        .name(COL_VALUE)
                        .type("java.lang.Double")
                        .pattern("")
                        .isNullable(false)
                        .build())
                .addFieldFormats(leftPad(0))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .advancedSeparator(true)
                .thousandsSeparator('.')
                .decimalSeparator(',')
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("1.234.567,89", row);
    }

    /**
     * A DecimalType(10, 2) column whose description sets a scale of 2. The integer part 9876 is
     * grouped in threes from the right into "9,876", and the two fractional digits follow the '.'
     * decimal separator.
     */
    @Test
    void testAdvancedSeparatorBigDecimal()
    {
        Dataset<Row> ds = spark.createDataFrame(
                List.of(RowFactory.create(new BigDecimal("9876.54"))),
                new StructType(new StructField[]{
                        new StructField(COL_VALUE, DataTypes.createDecimalType(10, 2), false, Metadata.empty())
                }));

        // advancedSeparator = true, thousands=',', decimal='.'
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                        .name(COL_VALUE)
                        .type("java.math.BigDecimal")
                        .pattern("")
                        .isNullable(false)
                        .isScaleSet(true)
                        .scale(2)
                        .build())
                .addFieldFormats(leftPad(0))
                .outputType(TWritePositionalFields.OutputType.STRING)
                .advancedSeparator(true)
                .thousandsSeparator(',')
                .decimalSeparator('.')
                .build();

        String row = component.getPositionalRecord().collectAsList().get(0).getString(0);
        Assertions.assertEquals("9,876.54", row);
    }

    /**
     * BYTES output with an ISO-8859-1 encoding. The field sizes count characters, so the accented
     * values are padded exactly like ASCII values of the same length.
     */
    @Test
    void testCustomEncoding()
    {
        // Write French characters with ISO-8859-1, then decode back with the same charset
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createFrenchDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .addFieldFormats(leftPad(10), leftPad(15))
                .encoding("ISO-8859-1")
                .build();

        // The result is cached so that both decodings below read the same computed records instead
        // of running the plan twice.
        Dataset<Row> result = component.getPositionalRecord().cache();
        List<String> rowsIso = collectSortedByteRows(result, Charset.forName("ISO-8859-1"));

        Assertions.assertEquals(2, rowsIso.size());
        Assertions.assertEquals("André     département    ", rowsIso.get(0));
        Assertions.assertEquals("Zoé       ingénierie     ", rowsIso.get(1));

        // Same bytes decoded as UTF-8 would be wrong for non-ASCII characters
        // (the ISO-8859-1 encoded bytes of 'é' are a single byte 0xE9, which is invalid UTF-8)
        List<String> rowsUtf8 = collectSortedByteRows(result, StandardCharsets.UTF_8);
        // This only asserts that the UTF-8 decoding does not reproduce the word; it does not pin
        // down which replacement text appears instead.
        Assertions.assertFalse(rowsUtf8.get(0).contains("André"),
                "UTF-8 decoding should not reproduce correct French characters");
    }

    /**
     * Building the component with a bad charset name succeeds, and the failure shows up only when
     * collect runs the serialization as a Spark job.
     */
    @Test
    void testInvalidEncodingThrowsException()
    {
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .addFieldFormats(leftPad(10), leftPad(15))
                .encoding("invalid-charset")
                .build();

        // Spark wraps exceptions thrown during execution in a SparkException
        SparkException ex = Assertions.assertThrows(SparkException.class,
                () -> component.getPositionalRecord().collect());

        // The cause chain must contain our FieldSerializerException about the unsupported charset
        Throwable cause = ex.getCause();
        // Walks the cause chain until it finds a FieldSerializerException. If it reaches the end
        // first, cause is left null, and the next assertion reports that as a missing exception.
        while (cause != null && !(cause instanceof AbstractFieldSerializer.FieldSerializerException))
            cause = cause.getCause();

        Assertions.assertNotNull(cause, "Expected FieldSerializerException in cause chain");
        // The message check assumes the serializer's error text contains "Unsupported charset".
        Assertions.assertTrue(cause.getMessage().contains("Unsupported charset"));
    }

    /**
     * Reads only the builder defaults and never runs getPositionalRecord. The default field
     * separator ';' appears only in header text in the tests above, because data fields are joined
     * without it.
     */
    @Test
    void testDefaultValues()
    {
        ImmutableTWritePositionalFields.Dataframe component = ImmutableTWritePositionalFields.Dataframe.builder()
                .inputDataset(createStringDataset())
                .addAllSchemaFieldDescriptions(twoStringFields())
                .build();

        Assertions.assertEquals(TWritePositionalFields.OutputType.BYTES, component.outputType());
        Assertions.assertEquals("UTF-8", component.encoding());
        Assertions.assertFalse(component.includeHeader());
        Assertions.assertEquals("\n", component.rowSeparator());
        Assertions.assertEquals(';', component.fieldSeparator());
        Assertions.assertFalse(component.advancedSeparator());
        Assertions.assertEquals(',', component.thousandsSeparator());
        Assertions.assertEquals('.', component.decimalSeparator());
        Assertions.assertTrue(component.partitionKeyColumn().isEmpty());
    }
}
