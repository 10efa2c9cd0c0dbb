/*
 * Runs the builder-configured Dataframe form of the JSON-writing transform over a three-row Spark
 * dataset (id, name, city) and checks the schema, row count and parsed JSON that getJsonDataset
 * produces. Each test builds a configuration through the immutable builder: ROOT and LOOP tables
 * of JsonElement entries made by the factory helpers at the end, plus optional output type, header
 * removal, partition key, group-by columns, output mode and watermark settings. Success cases
 * collect the rows and parse each payload with one shared Jackson ObjectMapper, keying results by
 * id or city rather than by row position. Configuration errors are thrown straight from
 * getJsonDataset, while element-level errors appear only when collectAsList runs the job and are
 * found by walking the exception's cause chain.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;

import org.apache.spark.SparkException;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.TestData;

class TWriteJSONFieldsTest {

    /**
     * One mapper is shared by every test; only readTree is called on it, which parses input
     * without changing the mapper's configuration.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @Test
    void testGetJsonDataset_bytesOutputWithHeaderRemoved() throws Exception {
        // The input has ids 1, 2 and 3 with names Alice, Bob and Cleo and cities Paris, Paris and
        // London, so each id maps to exactly one expected name.
        Dataset<Row> input = createSimpleInput();

        // The first ROOT entry is a "main" element at /root with no column, and the two "branch"
        // entries after it each bind an input column to a path under /root.
        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.BYTES)
                .removeHeader(true)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .addRootTable(leaf("/root/name", "name"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();

        // The schema is compared through StructType.toString, so the column name, BinaryType and
        // the nullable flag true must all match exactly for this to pass.
        Assertions.assertEquals("StructType(StructField(serializedValue,BinaryType,true))",
                output.schema().toString());
        // Three input rows with no grouping must give three output rows, one JSON document per
        // input row.
        Assertions.assertEquals(3, rows.size());

        // Results are compared as id-to-name maps so the check does not depend on the order in
        // which collectAsList returns rows.
        Map<Integer, String> expected = new HashMap<>();
        expected.put(1, "Alice");
        expected.put(2, "Bob");
        expected.put(3, "Cleo");

        Map<Integer, String> actual = new HashMap<>();
        for (Row row : rows) {
            // The binary value is decoded with the platform default charset; the names here are
            // plain ASCII, so they decode the same under any common default.
            String payload = new String((byte[]) row.getAs("serializedValue"));
            JsonNode json = OBJECT_MAPPER.readTree(payload);
            // Because the header is removed, id and name are read at the top level; JsonNode.get
            // returns null for an absent key, so a payload of the wrong shape fails here with a
            // NullPointerException before the map comparison.
            actual.put(json.get("id").asInt(), json.get("name").asText());
        }

        Assertions.assertEquals(expected, actual);
    }

    @Test
    void testGetJsonDataset_stringOutputWithHeader() throws Exception {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .addRootTable(leaf("/root/name", "name"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();

        // The only difference from the bytes schema is the column name and type: messageContent of
        // StringType instead of serializedValue of BinaryType.
        Assertions.assertEquals("StructType(StructField(messageContent,StringType,true))",
                output.schema().toString());
        Assertions.assertEquals(3, rows.size());

        Map<Integer, String> expected = new HashMap<>();
        expected.put(1, "Alice");
        expected.put(2, "Bob");
        expected.put(3, "Cleo");

        Map<Integer, String> actualRecords = new HashMap<>();
        for (Row row : rows) {
            String payload = row.getAs("messageContent");
            JsonNode json = OBJECT_MAPPER.readTree(payload);
            // Since removeHeader is false, the fields sit one level down under "root", unlike the
            // bytes test above where they are read directly from the top level.
            JsonNode root = json.get("root");
            actualRecords.put(root.get("id").asInt(), root.get("name").asText());
        }

        Assertions.assertEquals(expected, actualRecords);
    }

    @Test
    void testGetJsonDataset_stringOutputWithPartitionKey() throws Exception {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .partitionKeyColumn(Optional.of("city"))
                .removeHeader(true)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .addRootTable(leaf("/root/name", "name"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();

        // Column order is part of the expected string: messageContent comes first and partitionKey
        // second.
        Assertions.assertEquals(
                "StructType(StructField(messageContent,StringType,true),StructField(partitionKey,StringType,true))",
                output.schema().toString());
        Assertions.assertEquals(3, rows.size());

        // Map.of gives immutable maps; assertEquals still compares them by content against the
        // HashMaps built below.
        Map<Integer, String> expectedNamesById = Map.of(
                1, "Alice",
                2, "Bob",
                3, "Cleo"
                );
        // The expected partition of each id is its city in the input: ids 1 and 2 are in Paris, id
        // 3 is in London.
        Map<Integer, String> expectedPartitionById = Map.of(
                1, "Paris",
                2, "Paris",
                3, "London"
                );

        Map<Integer, String> actualNamesById = new HashMap<>();
        Map<Integer, String> actualPartitionById = new HashMap<>();
        for (Row row : rows) {
            String payload = row.getAs("messageContent");
            // With removeHeader true, the parsed document itself holds id and name, so the
            // variable named root is the whole document here, not a child node.
            JsonNode root = OBJECT_MAPPER.readTree(payload);
            int id = root.get("id").asInt();
            actualNamesById.put(id, root.get("name").asText());
            // The partition value is read from the row's own partitionKey column, not from the
            // JSON, because city is not one of the JSON leaves in this configuration.
            actualPartitionById.put(id, row.getAs("partitionKey"));
        }

        Assertions.assertEquals(expectedNamesById, actualNamesById);
        Assertions.assertEquals(expectedPartitionById, actualPartitionById);
    }

    @Test
    void testGetJsonDataset_bytesOutputWithPartitionKey() throws Exception {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.BYTES)
                .partitionKeyColumn(Optional.of("city"))
                .removeHeader(true)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .addRootTable(leaf("/root/name", "name"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();

        Assertions.assertEquals(
                "StructType(StructField(serializedValue,BinaryType,true),StructField(partitionKey,StringType,true))",
                output.schema().toString());
        Assertions.assertEquals(3, rows.size());

        Map<Integer, String> expectedNamesById = Map.of(
                1, "Alice",
                2, "Bob",
                3, "Cleo"
                );
        Map<Integer, String> expectedPartitionById = Map.of(
                1, "Paris",
                2, "Paris",
                3, "London"
                );

        Map<Integer, String> actualNamesById = new HashMap<>();
        Map<Integer, String> actualPartitionById = new HashMap<>();
        for (Row row : rows) {
            // Binary payload decoded and parsed in one step; with the header removed, id and name
            // are again at top level.
            JsonNode root = OBJECT_MAPPER.readTree(new String((byte[]) row.getAs("serializedValue")));
            int id = root.get("id").asInt();
            actualNamesById.put(id, root.get("name").asText());
            actualPartitionById.put(id, row.getAs("partitionKey"));
        }

        Assertions.assertEquals(expectedNamesById, actualNamesById);
        Assertions.assertEquals(expectedPartitionById, actualPartitionById);
    }

    @Test
    void testGetJsonDataset_loopOutput() throws Exception {
        Dataset<Row> input = createGroupedInput();

        // The ROOT table holds the /root container and its city leaf; the LOOP table begins with a
        // container at /root/items, and its leaves become the fields of each array element.
        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/city", "city"))
                .addLoopTable(root("/root/items"))
                .addLoopTable(leaf("/root/items/id", "id"))
                .addLoopTable(leaf("/root/items/name", "name"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();

        // Three input rows and no grouping give three documents.
        Assertions.assertEquals(3, rows.size());

        Map<Integer, String> namesById = new HashMap<>();
        Map<Integer, String> citiesById = new HashMap<>();
        for (Row row : rows) {
            JsonNode payload = OBJECT_MAPPER.readTree(row.<String>getAs("messageContent"));
            JsonNode root = payload.get("root");
            JsonNode items = root.get("items");
            // Each items node must be a JSON array of exactly one element, because without
            // grouping each row contributes only its own item.
            Assertions.assertTrue(items.isArray());
            Assertions.assertEquals(1, items.size());

            JsonNode item = items.get(0);
            int id = item.get("id").asInt();
            namesById.put(id, item.get("name").asText());
            // The city comes from the ROOT level of the same document, so each id ends up paired
            // with the city of its own row.
            citiesById.put(id, root.get("city").asText());
        }

        Assertions.assertEquals(Map.of(1, "Alice", 2, "Bob", 3, "Cleo"), namesById);
        Assertions.assertEquals(Map.of(1, "Paris", 2, "Paris", 3, "London"), citiesById);
    }

    @Test
    void testGetJsonDataset_loopOutputGroupedByCity() throws Exception {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/city", "city"))
                .addLoopTable(root("/root/items"))
                .addLoopTable(leaf("/root/items/id", "id"))
                .addLoopTable(leaf("/root/items/name", "name"))
                .addGroupByColumns("city")
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();

        // Two output rows, one for each distinct city value in the input.
        Assertions.assertEquals(2, rows.size());

        // JSON order inside "items" is not guaranteed, so only validate grouped city membership.
        Map<String, List<String>> namesByCity = new HashMap<>();
        for (Row row : rows) {
            JsonNode root = OBJECT_MAPPER.readTree(row.<String>getAs("messageContent")).get("root");
            String city = root.get("city").asText();

            // Sorting makes Paris compare equal to [Alice, Bob]; the index-based stream reads the
            // name of each items element in turn.
            List<String> names = IntStream.range(0, root.get("items").size())
                    .mapToObj(index -> root.get("items").get(index).get("name").asText())
                    .sorted()
                    .toList();
            // A later document with the same city would overwrite the earlier one; with exactly
            // two rows, both lookups below being non-null also proves each city appears exactly
            // once.
            namesByCity.put(city, names);
        }

        Assertions.assertEquals(List.of("Alice", "Bob"), namesByCity.get("Paris"));
        Assertions.assertEquals(List.of("Cleo"), namesByCity.get("London"));
    }

    @Test
    void testOutputModeDefaultsToUpdate() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .build();

        // Only the accessor is checked, so this test needs no Spark action.
        Assertions.assertEquals("update", dataframe.outputMode());
    }

    @Test
    void testGetJsonDataset_shouldFailWhenOutputModeIsInvalid() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputMode("invalid-mode")
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .build();

        IllegalArgumentException ex = Assertions.assertThrows(IllegalArgumentException.class, dataframe::getJsonDataset);
        // Only part of the message is matched, so extra detail in the message such as the rejected
        // value does not break the test.
        Assertions.assertTrue(ex.getMessage().contains("Unsupported output mode"));
    }

    @Test
    void testGetJsonDatasetShouldFailWhenGroupTableConfigured() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .addGroupTable(root("/root/group"))
                .build();

        UnsupportedOperationException ex = Assertions.assertThrows(UnsupportedOperationException.class,
                dataframe::getJsonDataset);
        Assertions.assertTrue(ex.getMessage().contains("does not support the option \"group element\""));
    }

    @Test
    void testGetJsonDatasetShouldFailWhenOnlyWatermarkColumnConfigured() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .watermarkColumn(Optional.of("id"))
                .build();

        IllegalStateException ex = Assertions.assertThrows(IllegalStateException.class, dataframe::getJsonDataset);
        Assertions.assertTrue(ex.getMessage().contains("Watermark configuration is incomplete"));
    }

    @Test
    void testGetJsonDatasetShouldFailWhenOnlyWatermarkDelayConfigured() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .watermarkDelay(Optional.of("10 minutes"))
                .build();

        IllegalStateException ex = Assertions.assertThrows(IllegalStateException.class, dataframe::getJsonDataset);
        Assertions.assertTrue(ex.getMessage().contains("Watermark configuration is incomplete"));
    }

    @Test
    void testGroupedLoopInBatchModeWithAppendOutputModeSucceeds() {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .outputMode("append")
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/city", "city"))
                .addLoopTable(root("/root/items"))
                .addLoopTable(leaf("/root/items/id", "id"))
                .addLoopTable(leaf("/root/items/name", "name"))
                .addGroupByColumns("city")
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(2, rows.size());
    }

    @Test
    void testGetJsonDatasetShouldAcceptTrimmedMixedCaseOutputMode() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .outputMode("  UpDaTe  ")
                .removeHeader(true)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        Assertions.assertEquals(3, output.collectAsList().size());
    }

    @Test
    void testGroupedLoopInBatchModeWithCompleteOutputModeSucceeds() {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .outputMode("complete")
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/city", "city"))
                .addLoopTable(root("/root/items"))
                .addLoopTable(leaf("/root/items/id", "id"))
                .addLoopTable(leaf("/root/items/name", "name"))
                .addGroupByColumns("city")
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(2, rows.size());
    }

    @Test
    void testGroupedLoopShouldIgnoreBlankGroupByColumns() {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/city", "city"))
                .addLoopTable(root("/root/items"))
                .addLoopTable(leaf("/root/items/id", "id"))
                .addGroupByColumns("", "   ", "city")
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(2, rows.size());
    }

    @Test
    void testGetJsonDatasetShouldNormalizeRootPathWithoutLeadingSlash() throws Exception {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(root("root"))
                .addRootTable(leaf("root/id", "id"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(3, rows.size());

        for (Row row : rows) {
            JsonNode root = OBJECT_MAPPER.readTree(row.<String>getAs("messageContent")).get("root");
            // Only the presence of id under root is checked; its value is covered by the other
            // tests.
            Assertions.assertNotNull(root.get("id"));
        }
    }

    @Test
    void testGetJsonDatasetShouldFailWhenPathIsEmpty() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root(""))
                .build();

        SparkException ex = Assertions.assertThrows(SparkException.class, () -> dataframe.getJsonDataset().collectAsList());
        // The expected WriteJSONFieldsException is searched for anywhere in the cause chain of the
        // SparkException, not only as its direct cause.
        assertWrappedWriteJsonFieldsException(ex, "Path cannot be empty");
    }

    @Test
    void testGetJsonDataset_rootFixedByteArrayValue() throws Exception {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(root("/root"))
                .addRootTable(fixed("/root/source", "stream".getBytes(StandardCharsets.UTF_8)))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(3, rows.size());

        for (Row row : rows) {
            JsonNode root = OBJECT_MAPPER.readTree(row.<String>getAs("messageContent")).get("root");
            Assertions.assertEquals("stream", root.get("source").asText());
        }
    }

    @Test
    void testGetJsonDataset_rootFixedCharacterValue() throws Exception {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(root("/root"))
                .addRootTable(fixed("/root/flag", 'Y'))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(3, rows.size());

        for (Row row : rows) {
            JsonNode root = OBJECT_MAPPER.readTree(row.<String>getAs("messageContent")).get("root");
            Assertions.assertEquals("Y", root.get("flag").asText());
        }
    }

    @Test
    void testGroupedLoopWithPartitionKeyShouldAggregateByGroup() throws Exception {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .partitionKeyColumn(Optional.of("city"))
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/city", "city"))
                .addLoopTable(root("/root/items"))
                .addLoopTable(leaf("/root/items/id", "id"))
                .addLoopTable(leaf("/root/items/name", "name"))
                .addGroupByColumns("city")
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(2, rows.size());

        Map<String, Integer> itemCountByPartition = new HashMap<>();
        for (Row row : rows) {
            String partition = row.getAs("partitionKey");
            JsonNode root = OBJECT_MAPPER.readTree(row.<String>getAs("messageContent")).get("root");
            // Keyed by partition; with two rows and both lookups below present, each city appears
            // exactly once, with item counts 2 for Paris and 1 for London.
            itemCountByPartition.put(partition, root.get("items").size());
        }

        Assertions.assertEquals(2, itemCountByPartition.get("Paris"));
        Assertions.assertEquals(1, itemCountByPartition.get("London"));
    }

    @Test
    void testGetJsonDatasetShouldFailWhenLeafParentIsMissing() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/another/id", "id"))
                .build();

        SparkException ex = Assertions.assertThrows(SparkException.class, () -> dataframe.getJsonDataset().collectAsList());
        assertWrappedWriteJsonFieldsException(ex, "No parent found for node");
    }

    @Test
    void testGroupedLoopInBatchModeSucceeds() {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/city", "city"))
                .addLoopTable(root("/root/items"))
                .addLoopTable(leaf("/root/items/id", "id"))
                .addGroupByColumns("city")
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(2, rows.size());
    }

    @Test
    void testGetJsonDataset_rootFixedValue() throws Exception {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/id", "id"))
                .addRootTable(fixed("/root/source", "stream"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(3, rows.size());

        for (Row row : rows) {
            JsonNode root = OBJECT_MAPPER.readTree(row.<String>getAs("messageContent")).get("root");
            Assertions.assertNotNull(root.get("id"));
            Assertions.assertEquals("stream", root.get("source").asText());
        }
    }

    @Test
    void testGetJsonDataset_loopSingleFixedValue() throws Exception {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/city", "city"))
                .addLoopTable(fixed("/root/items", "constant-item"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();

        // No grouping is configured, so three rows give three documents even though two of them
        // share Paris.
        Assertions.assertEquals(3, rows.size());
        for (Row row : rows) {
            JsonNode root = OBJECT_MAPPER.readTree(row.<String>getAs("messageContent")).get("root");
            JsonNode items = root.get("items");
            Assertions.assertTrue(items.isArray());
            Assertions.assertEquals(1, items.size());
            for (JsonNode item : items) {
                // Each array element is a bare string, not an object, so asText returns the
                // constant directly.
                Assertions.assertEquals("constant-item", item.asText());
            }
        }
    }

    @Test
    void testGetJsonDataset_loopSingleColumnValue() throws Exception {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(root("/root"))
                .addRootTable(leaf("/root/city", "city"))
                .addLoopTable(mainLeaf("/root/items", "name"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(3, rows.size());

        Map<String, String> namesByCityAndRow = new HashMap<>();
        for (Row row : rows) {
            JsonNode root = OBJECT_MAPPER.readTree(row.<String>getAs("messageContent")).get("root");
            JsonNode city = root.get("city");
            JsonNode items = root.get("items");
            Assertions.assertTrue(items.isArray());
            Assertions.assertEquals(1, items.size());
            // The key combines city and name because Alice and Bob share Paris; three distinct
            // keys show each row produced its own single-item document.
            namesByCityAndRow.put(city.asText() + "-" + items.get(0).asText(), items.get(0).asText());
        }

        Assertions.assertEquals(3, namesByCityAndRow.size());
        Assertions.assertTrue(namesByCityAndRow.containsKey("Paris-Alice"));
        Assertions.assertTrue(namesByCityAndRow.containsKey("Paris-Bob"));
        Assertions.assertTrue(namesByCityAndRow.containsKey("London-Cleo"));
    }

    @Test
    void testGetJsonDataset_namespaceUnsupported() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addRootTable(withAttribute("/root/nsNode", "ns"))
                .build();

        SparkException ex = Assertions.assertThrows(SparkException.class, () -> dataframe.getJsonDataset().collectAsList());
        assertWrappedUnsupportedOperation(ex, "namespace");
    }

    @Test
    void testGetJsonDataset_attributeUnsupported() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addRootTable(withAttribute("/root/attrNode", "attri"))
                .build();

        SparkException ex = Assertions.assertThrows(SparkException.class, () -> dataframe.getJsonDataset().collectAsList());
        assertWrappedUnsupportedOperation(ex, "attribute");
    }

    @Test
    void testGetJsonDataset_unknownAttributeUnhandled() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addRootTable(withAttribute("/root/unknownNode", "unknown"))
                .build();

        SparkException ex = Assertions.assertThrows(SparkException.class, () -> dataframe.getJsonDataset().collectAsList());
        assertWrappedWriteJsonFieldsException(ex, "Unhandled element type unknown");
    }

    @Test
    void testGetJsonDataset_shouldFailWhenRootTableIsEmpty() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .build();

        TWriteJSONFields.WriteJSONFieldsException ex = Assertions.assertThrows(
                TWriteJSONFields.WriteJSONFieldsException.class,
                dataframe::getJsonDataset);

        Assertions.assertTrue(ex.getMessage().contains("ROOT table must contain at least one element"));
    }

    @Test
    void testGetJsonDataset_shouldFailWhenFirstRootElementIsLeaf() {
        Dataset<Row> input = createSimpleInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(leaf("/root/id", "id"))
                .build();

        TWriteJSONFields.WriteJSONFieldsException ex = Assertions.assertThrows(
                TWriteJSONFields.WriteJSONFieldsException.class,
                dataframe::getJsonDataset);

        Assertions.assertTrue(ex.getMessage().contains("The first ROOT element must be a container"));
    }

    @Test
    void testGetJsonDataset_shouldFailWhenFirstLoopElementIsLeafInObjectMode() {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .addRootTable(root("/root"))
                .addLoopTable(leaf("/root/items/id", "id"))
                .build();

        TWriteJSONFields.WriteJSONFieldsException ex = Assertions.assertThrows(
                TWriteJSONFields.WriteJSONFieldsException.class,
                dataframe::getJsonDataset);

        Assertions.assertTrue(ex.getMessage().contains("The first LOOP element must be a container"));
    }

    @Test
    void testJsonElementBuilderAcceptsOrderMetadata() {
        ImmutableTWriteJSONFields.JsonElement element = ImmutableTWriteJSONFields.JsonElement.builder()
                .path("/root")
                .order(Optional.of("10"))
                .build();

        Assertions.assertTrue(element.order().isPresent());
        Assertions.assertEquals("10", element.order().get());
    }

    @Test
    void testGetJsonDataset_loopOutputWithOrderMetadata() throws Exception {
        Dataset<Row> input = createGroupedInput();

        ImmutableTWriteJSONFields.Dataframe dataframe = ImmutableTWriteJSONFields.Dataframe.builder().inputDataset(input)
                .outputType(TWriteJSONFields.OutputType.STRING)
                .removeHeader(false)
                .addRootTable(rootWithOrder("/root", "1"))
                .addRootTable(leafWithOrder("/root/city", "city", "2"))
                .addLoopTable(rootWithOrder("/root/items", "3"))
                .addLoopTable(leafWithOrder("/root/items/id", "id", "4"))
                .addLoopTable(leafWithOrder("/root/items/name", "name", "5"))
                .build();

        Dataset<Row> output = dataframe.getJsonDataset();
        List<Row> rows = output.collectAsList();
        Assertions.assertEquals(3, rows.size());

        Map<Integer, String> namesById = new HashMap<>();
        for (Row row : rows) {
            String messageContent = row.<String>getAs("messageContent");
            // Parsing from UTF-8 bytes instead of the String gives the same tree for this ASCII
            // content.
            JsonNode payload = OBJECT_MAPPER.readTree(messageContent.getBytes(StandardCharsets.UTF_8));
            JsonNode item = payload.get("root").get("items").get(0);
            namesById.put(item.get("id").asInt(), item.get("name").asText());
        }

        Assertions.assertEquals(Map.of(1, "Alice", 2, "Bob", 3, "Cleo"), namesById);
    }

    /**
     * Builds a new DataFrame on the shared TestData Spark session on each call, so no test sees
     * another test's dataset.
     */
    private Dataset<Row> createSimpleInput() {
        SparkSession sparkSession = TestData.SPARK.sparkSession();

        // Two Paris rows and one London row give groups of sizes 2 and 1 when grouped by city.
        List<Row> rows = Arrays.asList(RowFactory.create(1, "Alice", "Paris"), RowFactory.create(2, "Bob", "Paris"),
                RowFactory.create(3, "Cleo", "London"));

        // All three columns are declared non-nullable, matching the non-null values in every row.
        StructType schema =
                new StructType(new StructField[] { new StructField("id", DataTypes.IntegerType, false, Metadata.empty()),
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                        new StructField("city", DataTypes.StringType, false, Metadata.empty()) });

        return sparkSession.createDataFrame(rows, schema);
    }

    /**
     * Returns the same three rows as createSimpleInput; grouping and loop tests call it by this
     * name.
     */
    private Dataset<Row> createGroupedInput() {
        return createSimpleInput();
    }

    /**
     * A "main" element with no column or fixed value; the tests use it as the container that must
     * open the ROOT and LOOP tables.
     */
    private ImmutableTWriteJSONFields.JsonElement root(String path) {
        return ImmutableTWriteJSONFields.JsonElement.builder()
                .path(path)
                .attribute("main")
                .build();
    }

    /**
     * A "branch" element whose value, per the tests, is taken from the named input column for each
     * row.
     */
    private ImmutableTWriteJSONFields.JsonElement leaf(String path, String column) {
        return ImmutableTWriteJSONFields.JsonElement.builder()
                .path(path)
                .column(Optional.of(column))
                .attribute("branch")
                .build();
    }

    /**
     * A "main" element that also binds a column; used alone as a LOOP entry to produce scalar
     * array items.
     */
    private ImmutableTWriteJSONFields.JsonElement mainLeaf(String path, String column) {
        return ImmutableTWriteJSONFields.JsonElement.builder()
                .path(path)
                .column(Optional.of(column))
                .attribute("main")
                .build();
    }

    /**
     * Takes any Object as the constant, so callers pass a String, a byte array or a Character; the
     * value is the same for every row.
     */
    private ImmutableTWriteJSONFields.JsonElement fixed(String path, Object value) {
        return ImmutableTWriteJSONFields.JsonElement.builder()
                .path(path)
                .fixedValue(Optional.of(value))
                .attribute("branch")
                .build();
    }

    /**
     * Sets only path and attribute, with no column or fixed value, so tests can drive the
     * namespace, attribute and unknown-attribute branches.
     */
    private ImmutableTWriteJSONFields.JsonElement withAttribute(String path, String attribute) {
        return ImmutableTWriteJSONFields.JsonElement.builder()
                .path(path)
                .attribute(attribute)
                .build();
    }

    /**
     * Same as root but with an order value attached.
     */
    private ImmutableTWriteJSONFields.JsonElement rootWithOrder(String path, String order) {
        return ImmutableTWriteJSONFields.JsonElement.builder()
                .path(path)
                .order(Optional.of(order))
                .attribute("main")
                .build();
    }

    /**
     * Same as leaf but with an order value attached; builder call order does not matter for the
     * built element.
     */
    private ImmutableTWriteJSONFields.JsonElement leafWithOrder(String path, String column, String order) {
        return ImmutableTWriteJSONFields.JsonElement.builder()
                .path(path)
                .order(Optional.of(order))
                .column(Optional.of(column))
                .attribute("branch")
                .build();
    }

    /**
     * Walks getCause until it reaches an UnsupportedOperationException, since the failure is
     * expected nested inside the SparkException; if none is found the loop ends on null and
     * assertNotNull fails with a clear message before getMessage could throw.
     */
    private void assertWrappedUnsupportedOperation(Throwable throwable, String expectedMessagePart) {
        Throwable cause = throwable;
        while (cause != null && !(cause instanceof UnsupportedOperationException)) {
            cause = cause.getCause();
        }
        Assertions.assertNotNull(cause, "Expected UnsupportedOperationException in the cause chain");
        Assertions.assertTrue(cause.getMessage().contains(expectedMessagePart));
    }

    /**
     * Same walk for WriteJSONFieldsException; instanceof also matches any subclass, and the first
     * match in the chain is the one whose message is checked.
     */
    private void assertWrappedWriteJsonFieldsException(Throwable throwable, String expectedMessagePart) {
        Throwable cause = throwable;
        while (cause != null && !(cause instanceof TWriteJSONFields.WriteJSONFieldsException)) {
            cause = cause.getCause();
        }
        Assertions.assertNotNull(cause, "Expected WriteJSONFieldsException in the cause chain");
        Assertions.assertTrue(cause.getMessage().contains(expectedMessagePart));
    }
}
