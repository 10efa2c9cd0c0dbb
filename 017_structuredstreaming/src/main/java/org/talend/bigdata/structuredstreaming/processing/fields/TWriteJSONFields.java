/*
 * Turns each row, or each group of rows, of a Spark dataset into one JSON document laid out by a
 * tree of slash-separated paths, and returns the documents as UTF-8 bytes or text, optionally with
 * a partition key beside them. getJsonDataset validates the configuration and then chooses the
 * path with or without a partition key. When there is a loop table and at least one group column,
 * rows are grouped and each group's rows are collected into a list of structs; otherwise each row
 * is handled alone. buildJson fills a map from normalized path to object node, first from the root
 * entries using one row and then from the loop entries as an array with one item per loop row.
 * Element settings are copied into a serializable record before Spark lambdas capture them.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.immutables.value.Value;

import scala.Tuple2;

@Value.Enclosing
public interface TWriteJSONFields {

    /**
     * A main element is always a container node; as the only loop entry with a column, its values
     * become plain items of the loop array.
     */
    String ATTRIBUTE_MAIN = "main";

    /**
     * The default attribute: with a column it is a leaf that takes a row value, and without one it
     * is a container.
     */
    String ATTRIBUTE_BRANCH = "branch";

    /**
     * Namespace elements are always rejected with UnsupportedOperationException when the tree is
     * built.
     */
    String ATTRIBUTE_NAMESPACE = "ns";

    /**
     * Attribute elements are rejected in the same way as namespace elements.
     */
    String ATTRIBUTE_ATTRIBUTE = "attri";

    /**
     * BYTES gives a binary serializedValue column, while STRING gives a text messageContent
     * column.
     */
    public enum OutputType {
        BYTES,
        STRING
    }

    /**
     * Unchecked error for configuration and tree-building problems, thrown on the driver or inside
     * Spark tasks.
     */
    public class WriteJSONFieldsException extends RuntimeException {

        public WriteJSONFieldsException(String pMessage) {
            super(pMessage);
        }
    }

    /**
     * One node of the output tree; the path may omit its leading slash, because normalizePath adds
     * it.
     */
    @Value.Immutable
    public interface JsonElement extends Serializable {

        String path();

        @Value.Default
        default Optional<String> order() {
            return Optional.empty();
        }

        /**
         * Input column read for a leaf; a branch element without a column is a container instead.
         */
        @Value.Default
        default Optional<String> column() {
            return Optional.empty();
        }

        /**
         * When present, this value is written for every row and is checked before the branch and
         * leaf rules, so it wins over any attribute.
         */
        @Value.Default
        default Optional<Object> fixedValue() {
            return Optional.empty();
        }

        @Value.Default
        default String attribute() {
            return ATTRIBUTE_BRANCH;
        }
    }

    /**
     * Holds the configuration and builds the JSON dataset from it; instances come from the
     * generated Immutables builder.
     */
    @Value.Immutable
    public abstract class Dataframe implements Serializable {

        /**
         * Being static, the mapper is not serialized with the instance; each JVM that runs
         * buildJson initializes its own copy.
         */
        private static final ObjectMapper JSON_MAPPER = new ObjectMapper();
        /**
         * Name of the aggregated column that holds a group's rows; extractGroupedRows reads the
         * column back by this name.
         */
        private static final String GROUP_ROWS_ALIAS = "__groupRows";
        /**
         * These three modes are only checked in validateConfiguration; only append can be rejected
         * there.
         */
        private static final String OUTPUT_MODE_APPEND = "append";
        private static final String OUTPUT_MODE_UPDATE = "update";
        private static final String OUTPUT_MODE_COMPLETE = "complete";

        /**
         * Rows to convert; when grouping, every one of its columns is packed into the per-row
         * structs.
         */
        public abstract Dataset<Row> inputDataset();

        @Value.Default
        public OutputType outputType() {
            return OutputType.BYTES;
        }

        /**
         * True emits the root object itself; false wraps it under a key named after the root
         * path's last segment.
         */
        @Value.Default
        public boolean removeHeader() {
            return true;
        }

        /**
         * Entries are applied in list order, so a parent must come before its children; the first
         * entry must be a container and its path is the document root.
         */
        @Value.Default
        public List<JsonElement> rootTable() {
            return Collections.emptyList();
        }

        /**
         * Must stay empty, because any element here makes validation fail.
         */
        @Value.Default
        public List<JsonElement> groupTable() {
            return Collections.emptyList();
        }

        /**
         * The first entry's path names the array and says where it is attached; the number of
         * entries picks fixed-value, single-column or object mode.
         */
        @Value.Default
        public List<JsonElement> loopTable() {
            return Collections.emptyList();
        }

        /**
         * Null and blank names are dropped; together with a non-empty loop table, the remaining
         * names turn on grouping.
         */
        @Value.Default
        public List<String> groupByColumns() {
            return Collections.emptyList();
        }

        /**
         * Named column whose value is copied, as a string, into a partitionKey column next to the
         * payload.
         */
        @Value.Default
        public Optional<String> partitionKeyColumn() {
            return Optional.empty();
        }

        /**
         * Used only on the grouped path with streaming input; watermarkDelay must be set together
         * with it.
         */
        @Value.Default
        public Optional<String> watermarkColumn() {
            return Optional.empty();
        }

        @Value.Default
        public Optional<String> watermarkDelay() {
            return Optional.empty();
        }

        /**
         * Read only by validation, where it is trimmed and lowercased before the checks.
         */
        @Value.Default
        public String outputMode() {
            return OUTPUT_MODE_UPDATE;
        }

        /**
         * Immutables computes a lazy attribute once and caches it, so validation and plan building
         * happen on the first call only. Example: STRING output without a partition key gives one
         * column, messageContent; BYTES output with a key gives serializedValue and partitionKey.
         */
        @Value.Lazy
        public Dataset<Row> getJsonDataset() {
            validateConfiguration();
            Optional<String> partitionKeyColumnName = partitionKeyColumn();
            if (partitionKeyColumnName.isPresent()) {
                return getJsonDatasetWithPartitionKey(partitionKeyColumnName.get());
            }

            Dataset<String> payloadDataset = rowJsonDataset();
            // A null payload maps to null instead of failing on getBytes.
            if (outputType() == OutputType.BYTES) {
                Dataset<byte[]> bytesPayloadDataset =
                        payloadDataset.map((MapFunction<String, byte[]> & Serializable) pPayload -> {
                            if (pPayload == null) {
                                return null;
                            }
                            return pPayload.getBytes(StandardCharsets.UTF_8);
                        }, Encoders.BINARY());
                // A dataset with a single encoder exposes its values as column value, which is
                // renamed here.
                return bytesPayloadDataset.select(new Column[]{
                        functions.col("value").as("serializedValue")
                });
            }

            return payloadDataset.select(new Column[]{
                    functions.col("value").as("messageContent")
            });
        }

        /**
         * The tuple encoder names the columns _1 and _2; they become the payload column and
         * partitionKey.
         */
        private Dataset<Row> getJsonDatasetWithPartitionKey(String partitionKeyColumnName) {
            Dataset<Tuple2<String, String>> payloadWithPartitionKeyDataset =
                    rowJsonDatasetWithPartitionKey(partitionKeyColumnName);
            if (outputType() == OutputType.BYTES) {
                Dataset<Tuple2<byte[], String>> bytesPayloadWithPartitionKey =
                        payloadWithPartitionKeyDataset.map(
                                (MapFunction<Tuple2<String, String>, Tuple2<byte[], String>> & Serializable)
                                        payloadAndPartitionKey -> {
                                            String payload = payloadAndPartitionKey._1();
                                            byte[] payloadBytes = payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
                                            return new Tuple2<>(payloadBytes, payloadAndPartitionKey._2());
                                        },
                                Encoders.tuple(Encoders.BINARY(), Encoders.STRING()));
                return bytesPayloadWithPartitionKey.select(
                        functions.col("_1").as("serializedValue"),
                        functions.col("_2").as("partitionKey"));
            }

            return payloadWithPartitionKeyDataset.select(
                    functions.col("_1").as("messageContent"),
                    functions.col("_2").as("partitionKey"));
        }

        /**
         * Entries are converted on the driver, so the lambda below captures only these locals and
         * not the Dataframe instance.
         */
        private Dataset<String> rowJsonDataset() {
            List<SerializableJsonElement> rootEntries = toSerializableEntries(rootTable());
            List<SerializableJsonElement> loopEntries = toSerializableEntries(loopTable());
            boolean removeRootHeader = removeHeader();

            if (supportsGroupedLoopProcessing()) {
                return groupedLoopJsonDataset(rootEntries, loopEntries, removeRootHeader);
            }

            // Without grouping, each row is both the root row and the only loop row, so each
            // document's loop array has at most one item.
            return inputDataset().map((MapFunction<Row, String> & Serializable) row ->
                    buildJson(row, Collections.singletonList(row), rootEntries, loopEntries, removeRootHeader),
                    Encoders.STRING());
        }

        private Dataset<Tuple2<String, String>> rowJsonDatasetWithPartitionKey(String partitionKeyColumnName) {
            List<SerializableJsonElement> rootEntries = toSerializableEntries(rootTable());
            List<SerializableJsonElement> loopEntries = toSerializableEntries(loopTable());
            boolean removeRootHeader = removeHeader();

            if (supportsGroupedLoopProcessing()) {
                return groupedLoopJsonDatasetWithPartitionKey(rootEntries, loopEntries, removeRootHeader, partitionKeyColumnName);
            }

            // The partition key comes from the same row that supplies the root values.
            return inputDataset().map((MapFunction<Row, Tuple2<String, String>> & Serializable) row ->
                            new Tuple2<>(
                                    buildJson(row, Collections.singletonList(row), rootEntries, loopEntries, removeRootHeader),
                                    getPartitionKeyValue(row, partitionKeyColumnName)),
                    Encoders.tuple(Encoders.STRING(), Encoders.STRING()));
        }

        private Dataset<String> groupedLoopJsonDataset(List<SerializableJsonElement> rootEntries,
                List<SerializableJsonElement> loopEntries, boolean removeRootHeader) {
            // supportsGroupedLoopProcessing has already made sure this array is non-empty, so
            // index 0 below exists.
            String[] groupByColumnsArray = normalizedGroupByColumns().toArray(String[]::new);
            // The watermark, if any, is set before grouping, so the packed structs also carry the
            // watermark column.
            Dataset<Row> groupedInputDataset = applyWatermarkingIfConfigured(inputDataset());
            // Each input column becomes a struct field, so collected rows keep every field under
            // its own name.
            Column[] allInputColumnsAsStruct = Arrays.stream(groupedInputDataset.columns())
                    .map(functions::col)
                    .toArray(Column[]::new);

            // Each group keeps all of its input rows as a list of structs
            Dataset<Row> groupedDataset = groupedInputDataset
                    .groupBy(groupByColumnsArray[0], Arrays.copyOfRange(groupByColumnsArray, 1, groupByColumnsArray.length))
                    .agg(functions.collect_list(functions.struct(allInputColumnsAsStruct)).alias(GROUP_ROWS_ALIAS));

            // The first collected row supplies the root values and all collected rows feed the
            // loop. Example: grouping by id over (1,a) and (1,b) gives one document whose loop
            // array has two items.
            return groupedDataset.map((MapFunction<Row, String> & Serializable) groupedRow -> {
                List<Row> loopRows = extractGroupedRows(groupedRow);
                if (loopRows.isEmpty()) {
                    // extractGroupedRows returns an empty list for a null or empty collection, and
                    // such a group is rejected here.
                    throw new WriteJSONFieldsException("Grouped rows cannot be empty.");
                }
                return buildJson(loopRows.get(0), loopRows, rootEntries, loopEntries, removeRootHeader);
            }, Encoders.STRING());
        }

        private Dataset<Tuple2<String, String>> groupedLoopJsonDatasetWithPartitionKey(List<SerializableJsonElement> rootEntries,
                List<SerializableJsonElement> loopEntries, boolean removeRootHeader, String partitionKeyColumnName) {
            String[] groupByColumnsArray = normalizedGroupByColumns().toArray(String[]::new);
            Dataset<Row> groupedInputDataset = applyWatermarkingIfConfigured(inputDataset());
            Column[] allInputColumnsAsStruct = Arrays.stream(groupedInputDataset.columns())
                    .map(functions::col)
                    .toArray(Column[]::new);

            // Same grouping as groupedLoopJsonDataset, with the partition key added to each
            // output.
            Dataset<Row> groupedDataset = groupedInputDataset
                    .groupBy(groupByColumnsArray[0], Arrays.copyOfRange(groupByColumnsArray, 1, groupByColumnsArray.length))
                    .agg(functions.collect_list(functions.struct(allInputColumnsAsStruct)).alias(GROUP_ROWS_ALIAS));

            return groupedDataset.map((MapFunction<Row, Tuple2<String, String>> & Serializable) groupedRow -> {
                List<Row> loopRows = extractGroupedRows(groupedRow);
                if (loopRows.isEmpty()) {
                    throw new WriteJSONFieldsException("Grouped rows cannot be empty.");
                }
                // The partition key is also read from the first collected row, so other values in
                // the group are ignored.
                Row rootRow = loopRows.get(0);
                String payload = buildJson(rootRow, loopRows, rootEntries, loopEntries, removeRootHeader);
                return new Tuple2<>(payload, getPartitionKeyValue(rootRow, partitionKeyColumnName));
            }, Encoders.tuple(Encoders.STRING(), Encoders.STRING()));
        }

        /**
         * The key is turned into text with toString; a null value stays null.
         */
        private static String getPartitionKeyValue(Row row, String partitionKeyColumnName) {
            Object partitionKeyValue = row.getAs(partitionKeyColumnName);
            return partitionKeyValue == null ? null : partitionKeyValue.toString();
        }

        private static List<Row> extractGroupedRows(Row groupedRow) {
            List<Object> groupedRowsRaw = groupedRow.getList(groupedRow.fieldIndex(GROUP_ROWS_ALIAS));
            if (groupedRowsRaw == null || groupedRowsRaw.isEmpty()) {
                return Collections.emptyList();
            }
            // Struct items of the collected list are expected to be Rows; asRow throws on anything
            // else, null included.
            return groupedRowsRaw.stream().map(Dataframe::asRow).toList();
        }

        private static Row asRow(Object value) {
            if (value instanceof Row row) {
                return row;
            }
            throw new WriteJSONFieldsException("Expected grouped row to be a Spark Row, but got: "
                    + (value == null ? "null" : value.getClass().getName()));
        }

        /**
         * Returns the dataset unchanged for batch input or when either watermark option is
         * missing.
         */
        private Dataset<Row> applyWatermarkingIfConfigured(Dataset<Row> dataset) {
            Optional<String> watermarkColumnOptional = watermarkColumn();
            Optional<String> watermarkDelayOptional = watermarkDelay();
            if (!dataset.isStreaming() || watermarkColumnOptional.isEmpty() || watermarkDelayOptional.isEmpty()) {
                return dataset;
            }
            String watermarkCol = watermarkColumnOptional.get();
            // The check runs before withWatermark so that the error lists the available column
            // names.
            validateWatermarkColumnExists(dataset, watermarkCol);
            return dataset.withWatermark(watermarkCol, watermarkDelayOptional.get());
        }

        private void validateWatermarkColumnExists(Dataset<Row> dataset, String columnName) {
            List<String> availableColumns = Arrays.asList(dataset.columns());
            if (!availableColumns.contains(columnName)) {
                throw new WriteJSONFieldsException("Watermark column '" + columnName
                        + "' does not exist in the input dataset. Available columns are: " + availableColumns);
            }
        }

        /**
         * Decides between grouped processing and row-by-row processing for both output shapes.
         */
        private boolean supportsGroupedLoopProcessing() {
            return !loopTable().isEmpty() && !normalizedGroupByColumns().isEmpty();
        }

        /**
         * Example: ["id", " ", null] becomes ["id"]; names that are kept are not trimmed.
         */
        private List<String> normalizedGroupByColumns() {
            return groupByColumns().stream()
                    .filter(pColumnName -> pColumnName != null && !pColumnName.trim().isEmpty())
                    .toList();
        }

        /**
         * The tree map is keyed by normalized path. Root entries go in first so the loop's parent
         * node exists. Example: root path doc with removeRootHeader false gives {"doc":{...}}.
         */
        private static String buildJson(Row rootRow, List<Row> loopRows, List<SerializableJsonElement> rootEntries,
                        List<SerializableJsonElement> loopEntries, boolean removeRootHeader) {
            Map<String, ObjectNode> outputTree = new HashMap<>();

            mapEntries(rootRow, rootEntries, outputTree);
            applyLoopRows(loopRows, outputTree, loopEntries);

            // validateConfiguration ensures that rootEntries has a first element.
            String rootPath = normalizePath(rootEntries.get(0).path());
            String rootName = nodeName(rootPath);
            ObjectNode rootNode = outputTree.get(rootPath);

            // Guards against a missing node at the root path, for example when no container was
            // registered there.
            if (rootNode == null) {
                throw new WriteJSONFieldsException("Root node was not generated for path: " + rootPath);
            }

            if (removeRootHeader) {
                return rootNode.toString();
            }

            ObjectNode wrapped = JSON_MAPPER.createObjectNode();
            wrapped.set(rootName, rootNode);
            return wrapped.toString();
        }

        /**
         * Example: loop path /doc/items attaches an array named items to the node at /doc. Only
         * nodes made from root entries can be the parent.
         */
        private static void applyLoopRows(List<Row> loopRows, Map<String, ObjectNode> outputTree,
                List<SerializableJsonElement> loopEntries) {
            if (loopEntries.isEmpty()) {
                return;
            }

            SerializableJsonElement firstLoopElement = loopEntries.get(0);
            String firstLoopPath = normalizePath(firstLoopElement.path());

            String parentPath = parentPath(firstLoopPath);
            String nodeName = nodeName(firstLoopPath);

            ObjectNode parentNode = outputTree.get(parentPath);

            if (parentNode == null) {
                throw new WriteJSONFieldsException("Loop parent node was not generated for path: "
                        + parentPath + " (loop path: " + firstLoopPath + ")");
            }

            ArrayNode loopArray = JSON_MAPPER.createArrayNode();
            // set replaces any field of the same name on the parent, including a root leaf written
            // at the same path.
            parentNode.set(nodeName, loopArray);

            // Fixed-value mode repeats the same value once for each loop row.
            if (isSingleLoopFixedValue(loopEntries)) {
                Object value = loopEntries.get(0).fixedValue();
                for (int i = 0; i < loopRows.size(); i++) {
                    loopArray.addPOJO(toJsonCompatibleValue(value));
                }
                return;
            }

            // Single-column mode produces an array of that column's plain values, one per row.
            if (isSingleLoopColumnValue(loopEntries)) {
                String column = loopEntries.get(0).column();
                for (Row loopRow : loopRows) {
                    loopArray.addPOJO(toJsonCompatibleValue(loopRow.getAs(column)));
                }
                return;
            }

            // Object mode builds a fresh map for each row, so the nodes of one row never mix with
            // another's; later loop entries must sit under the first loop path.
            for (Row loopRow : loopRows) {
                Map<String, ObjectNode> jsonSubTree = new HashMap<>();
                mapEntries(loopRow, loopEntries, jsonSubTree);

                ObjectNode objectToAdd = jsonSubTree.get(firstLoopPath);
                // The item is skipped when the first loop entry did not register a node at its own
                // path, for instance when it carries a fixed value.
                if (objectToAdd != null) {
                    loopArray.add(objectToAdd);
                }
            }
        }

        /**
         * Any attribute qualifies; only the presence of a fixed value counts.
         */
        private static boolean isSingleLoopFixedValue(List<SerializableJsonElement> loopEntries) {
            return loopEntries.size() == 1 && loopEntries.get(0).fixedValue() != null;
        }

        /**
         * When an entry has both, applyLoopRows checks the fixed value first, so the fixed value
         * wins.
         */
        private static boolean isSingleLoopColumnValue(List<SerializableJsonElement> loopEntries) {
            if (loopEntries.size() != 1) {
                return false;
            }
            SerializableJsonElement loopElement = loopEntries.get(0);
            return ATTRIBUTE_MAIN.equals(loopElement.attribute()) && loopElement.column() != null;
        }

        /**
         * Used only by validation, which requires a container as the first loop entry only when
         * per-row objects are built.
         */
        private boolean isLoopObjectMode() {
            List<SerializableJsonElement> loopEntries = toSerializableEntries(loopTable());
            return !loopEntries.isEmpty() && !isSingleLoopFixedValue(loopEntries) && !isSingleLoopColumnValue(loopEntries);
        }

        /**
         * Each entry is tried as a fixed value, then a branch, then a leaf; the first handler that
         * returns true wins, and if none does the entry is rejected.
         */
        private static void mapEntries(Row row, List<SerializableJsonElement> entries, Map<String, ObjectNode> outputTree) {
            for (SerializableJsonElement entry : entries) {
                String path = normalizePath(entry.path());
                String parentPath = parentPath(path);
                String nodeName = nodeName(path);

                boolean handled = applyFixedValueEntry(entry, outputTree, parentPath, nodeName);

                if (!handled) {
                    handled = applyBranchEntry(entry, outputTree, path, parentPath, nodeName);
                }

                if (!handled) {
                    handled = applyLeafEntry(row, entry, outputTree, parentPath, nodeName);
                }

                if (!handled) {
                    throwUnsupportedOrUnhandled(entry);
                }
            }
        }

        /**
         * No node is registered at the entry's own path, so entries placed below a fixed value
         * find no parent.
         */
        private static boolean applyFixedValueEntry(SerializableJsonElement entry, Map<String, ObjectNode> outputTree,
                String parentPath, String nodeName) {
            if (entry.fixedValue() == null) {
                return false;
            }

            ObjectNode parentNode = requireParentNode(outputTree, parentPath, nodeName);
            parentNode.set(nodeName, JSON_MAPPER.valueToTree(toJsonCompatibleValue(entry.fixedValue())));
            return true;
        }

        /**
         * The node replaces any earlier node at the same path. It is attached only when the parent
         * exists, so the root, whose parent is "", stays unattached without an error.
         */
        private static boolean applyBranchEntry(SerializableJsonElement entry, Map<String, ObjectNode> outputTree,
                String path, String parentPath, String nodeName) {
            if (!isBranchNode(entry)) {
                return false;
            }

            ObjectNode objectNode = JSON_MAPPER.createObjectNode();
            outputTree.put(path, objectNode);
            if (outputTree.containsKey(parentPath)) {
                outputTree.get(parentPath).set(nodeName, objectNode);
            }
            return true;
        }

        /**
         * Jackson's ObjectNode.set stores a null node as a JSON null, so a null column value
         * appears as null.
         */
        private static boolean applyLeafEntry(Row row, SerializableJsonElement entry, Map<String, ObjectNode> outputTree,
                String parentPath, String nodeName) {
            if (!isLeafNode(entry)) {
                return false;
            }

            ObjectNode parentNode = requireParentNode(outputTree, parentPath, nodeName);
            String columnName = entry.column();
            parentNode.set(nodeName, JSON_MAPPER.valueToTree(toJsonCompatibleValue(row.getAs(columnName))));
            return true;
        }

        /**
         * The parent must have been created by an earlier entry of the same list; otherwise an
         * error is thrown.
         */
        private static ObjectNode requireParentNode(Map<String, ObjectNode> outputTree, String parentPath, String nodeName) {
            ObjectNode parentNode = outputTree.get(parentPath);
            if (parentNode == null) {
                throw new WriteJSONFieldsException("No parent found for node " + nodeName + ".");
            }
            return parentNode;
        }

        /**
         * Reached only for attributes other than main and branch, because those are always handled
         * as a branch or a leaf.
         */
        private static void throwUnsupportedOrUnhandled(SerializableJsonElement entry) {
            if (ATTRIBUTE_NAMESPACE.equals(entry.attribute())) {
                throw new UnsupportedOperationException(
                        "This component does not support namespace, please remove them from the tree.");
            }
            if (ATTRIBUTE_ATTRIBUTE.equals(entry.attribute())) {
                throw new UnsupportedOperationException(
                        "This component does not support attribute, please remove them from the tree.");
            }
            throw new WriteJSONFieldsException("Unhandled element type " + entry.attribute() + ".");
        }

        /**
         * && binds tighter than ||, so main is a container even when it has a column, while branch
         * is a container only without one.
         */
        private static boolean isBranchNode(SerializableJsonElement entry) {
            return ATTRIBUTE_MAIN.equals(entry.attribute())
                    || ATTRIBUTE_BRANCH.equals(entry.attribute()) && entry.column() == null;
        }

        private static boolean isLeafNode(SerializableJsonElement entry) {
            return ATTRIBUTE_BRANCH.equals(entry.attribute()) && entry.column() != null;
        }

        /**
         * Binary values are decoded as UTF-8 text and characters become strings; other values are
         * passed to Jackson unchanged.
         */
        private static Object toJsonCompatibleValue(Object value) {
            if (value instanceof byte[]) {
                return new String((byte[]) value, StandardCharsets.UTF_8);
            }
            if (value instanceof ByteBuffer) {
                // duplicate lets the bytes be read without moving the original buffer's position.
                ByteBuffer copy = ((ByteBuffer) value).duplicate();
                byte[] copiedBytes = new byte[copy.remaining()];
                copy.get(copiedBytes);
                return new String(copiedBytes, StandardCharsets.UTF_8);
            }
            if (value instanceof Character) {
                return String.valueOf((Character) value);
            }
            return value;
        }

        /**
         * Example: doc/items becomes /doc/items; a null or empty path throws.
         */
        private static String normalizePath(String pPath) {
            if (pPath == null || pPath.isEmpty()) {
                throw new WriteJSONFieldsException("Path cannot be empty");
            }
            return pPath.startsWith("/") ? pPath : "/" + pPath;
        }

        /**
         * Example: /doc/items gives /doc, while /doc gives "" because its only slash is at index
         * 0.
         */
        private static String parentPath(String path) {
            int index = path.lastIndexOf('/');
            if (index <= 0) {
                return "";
            }
            return path.substring(0, index);
        }

        /**
         * Example: /doc/items gives items; with a trailing slash, as in /doc/, the whole path is
         * returned.
         */
        private static String nodeName(String path) {
            int index = path.lastIndexOf('/');
            if (index < 0 || index == path.length() - 1) {
                return path;
            }
            return path.substring(index + 1);
        }

        /**
         * Optional is not Serializable, so each Optional is flattened to a nullable field before
         * Spark lambdas capture the list.
         */
        private static List<SerializableJsonElement> toSerializableEntries(List<JsonElement> entries) {
            return entries.stream()
                    .map(entry -> new SerializableJsonElement(
                            entry.path(),
                            entry.order().orElse(null),
                            entry.column().orElse(null),
                            entry.fixedValue().orElse(null),
                            entry.attribute()))
                    .toList();
        }

        /**
         * Checks run in a fixed order and the first failure stops the call; none of them reads any
         * data.
         */
        private void validateConfiguration() {
            if (rootTable().isEmpty()) {
                throw new WriteJSONFieldsException("ROOT table must contain at least one element.");
            }
            // The first element is converted only so that isBranchNode can be reused for the
            // check.
            SerializableJsonElement firstRootElement = toSerializableEntries(List.of(rootTable().get(0))).get(0);
            if (!isBranchNode(firstRootElement)) {
                throw new WriteJSONFieldsException(
                        "The first ROOT element must be a container (branch) node, but got: "
                                + rootTable().get(0).path());
            }
            // Fixed-value and single-column loops skip this check because they build no loop
            // objects.
            if (isLoopObjectMode()) {
                SerializableJsonElement firstLoopElement = toSerializableEntries(List.of(loopTable().get(0))).get(0);
                if (!isBranchNode(firstLoopElement)) {
                    throw new WriteJSONFieldsException(
                            "The first LOOP element must be a container (branch) node, but got: "
                                    + loopTable().get(0).path());
                }
            }
            if (!groupTable().isEmpty()) {
                throw new UnsupportedOperationException(
                        "This component does not support the option \"group element\", please remove them from the tree.");
            }
            // Exactly one of the two options being set is rejected.
            if (watermarkColumn().isPresent() != watermarkDelay().isPresent()) {
                throw new IllegalStateException(
                        "Watermark configuration is incomplete. Configure both watermarkColumn and watermarkDelay, or neither.");
            }
            // The mode is normalized for batch input as well, so an unknown mode string fails for
            // any dataset.
            String normalizedOutputMode = normalizedOutputMode();
            // Append mode is refused for a streaming grouped aggregation that has no watermark.
            if (inputDataset().isStreaming()
                    && supportsGroupedLoopProcessing()
                    && watermarkColumn().isEmpty()
                    && watermarkDelay().isEmpty()
                    && OUTPUT_MODE_APPEND.equals(normalizedOutputMode)) {
                throw new IllegalStateException(
                        "Grouped loop processing without watermarking does not support append output mode. "
                                + "Use outputMode 'update' or 'complete', or configure watermarkColumn and watermarkDelay.");
            }
        }

        /**
         * Example: " Update " becomes update; the ROOT locale keeps lowercasing independent of the
         * default locale.
         */
        private String normalizedOutputMode() {
            String mode = outputMode();
            if (mode == null) {
                throw new IllegalArgumentException("Output mode cannot be null.");
            }
            String normalizedMode = mode.trim().toLowerCase(Locale.ROOT);
            if (!OUTPUT_MODE_APPEND.equals(normalizedMode)
                    && !OUTPUT_MODE_UPDATE.equals(normalizedMode)
                    && !OUTPUT_MODE_COMPLETE.equals(normalizedMode)) {
                throw new IllegalArgumentException(
                        "Unsupported output mode '" + mode + "'. Supported values are append, update, complete.");
            }
            return normalizedMode;
        }

        /**
         * Plain nullable copy of JsonElement that Spark can serialize into task closures.
         */
        private record SerializableJsonElement(String path, String order, String column, Object fixedValue,
                String attribute) implements Serializable {
        }
    }

}
