/*
 * Turns each row of a Spark dataset, or each group of rows, into an XML string column using dom4j,
 * driven by a list of slash-separated path mappings. Dataframe holds the settings and validates
 * them the first time getDatasetWithXmlColumn is read. It then either maps every input row through
 * RowToXmlConverter, or groups rows by the chosen columns, collects each group into a list of
 * structs and maps each group through GroupedRowsToXmlConverter. Both converters build the
 * document through a map from normalized path to element, set element text before attributes, can
 * prune empty elements, and serialize through the shared static helpers at the end. When a
 * partition key column is set, its value is carried beside the XML in a second column named
 * partitionKey.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;

import scala.Tuple2;

/**
 * Value.Enclosing makes the Immutables processor generate the implementations and builders of the
 * nested immutable types inside one enclosing generated class.
 */
@Value.Enclosing
public interface TWriteXMLFields {

    /**
     * ELEMENT mappings create the element at their path and set its text; ATTRIBUTE mappings put a
     * named attribute on the element at their path.
     */
    enum NodeType {
        ELEMENT,
        ATTRIBUTE
    }

    /**
     * Only LOOP is read, and only by GroupedRowsToXmlConverter, to force a mapping into the
     * per-row loop; ROOT and GROUP are handled the same way, as non-loop mappings, and
     * RowToXmlConverter ignores the section.
     */
    enum MappingSection {
        ROOT,
        GROUP,
        LOOP
    }

    /**
     * Immutable settings for one conversion; the result is computed lazily from these values, so a
     * built instance always yields the same dataset plan.
     */
    @Value.Immutable
    abstract class Dataframe implements Serializable, Component.WithSchemaDescription {

        public static final String DEFAULT_OUTPUT_COLUMN = "xmlField";
        /**
         * Temporary column that holds each group's collected rows between the aggregation and the
         * grouped converter.
         */
        private static final String GROUPED_ROWS_COLUMN = "__tWriteXMLFieldsGroupedRows";
        /**
         * Fixed name of the second output column, written only when partitionKeyColumn is present.
         */
        private static final String PARTITION_KEY_COLUMN = "partitionKey";

        abstract Dataset<Row> inputDataset();

        abstract List<XmlNodeMapping> mappings();

        /**
         * Column whose value is copied, as a string, next to each XML value; in grouped mode it
         * must be one of the group-by columns.
         */
        abstract Optional<String> partitionKeyColumn();

        /**
         * Read only in grouped mode: mappings at one of these paths, or below one, are repeated
         * once per row of the group.
         */
        @Value.Default
        public List<String> loopPaths() {
            return List.of();
        }

        /**
         * A non-empty list switches to grouped mode, giving one XML document per distinct key
         * combination instead of one per input row.
         */
        @Value.Default
        public List<String> groupByColumns() {
            return List.of();
        }

        @Override
        @Value.Default
        public List<Component.SchemaFieldDescription> schemaFieldDescriptions() {
            return List.of();
        }

        /**
         * Goes into the XML declaration through the dom4j OutputFormat; the result is still a Java
         * String, not encoded bytes.
         */
        @Value.Default
        public String encoding() {
            return "UTF-8";
        }

        @Value.Default
        public String outputColumnName() {
            return DEFAULT_OUTPUT_COLUMN;
        }

        /**
         * When true, elements left with no children, no attributes and empty text are pruned after
         * building; the root element is always kept.
         */
        @Value.Default
        public boolean removeEmptyElement() {
            return true;
        }

        @Value.Default
        public boolean prettyPrint() {
            return true;
        }

        /**
         * Lazy means the generated implementation computes this once and caches it, so validation
         * errors surface on the first call, not when the instance is built. All three checks run
         * before the branch, so both modes see validated settings.
         */
        @Value.Lazy
        public Dataset<Row> getDatasetWithXmlColumn() {
            validateMappings();
            validateGroupByColumns();
            validatePartitionKeyColumn();
            // Tests the raw list; since validateGroupByColumns already threw when every entry is
            // blank, the grouped path always has at least one sanitized column.
            if (!groupByColumns().isEmpty()) {
                return getGroupedDatasetWithXmlColumn();
            }

            RowToXmlConverter converter =
                    new RowToXmlConverter(mappings(), encoding(), removeEmptyElement(), prettyPrint());

            return toXmlOutput(inputDataset(), converter);
        }

        /**
         * Maps each source row to its XML string and renames the result column; in grouped mode
         * the source rows hold the group keys plus the collected list, not the original input
         * rows.
         */
        private Dataset<Row> toXmlOutput(Dataset<Row> source, MapFunction<Row, String> converter) {
            String outputColumn = outputColumnName().trim();
            if (outputColumn.isEmpty()) {
                throw new IllegalArgumentException("outputColumnName must not be blank");
            }

            Optional<String> pkColumnOpt = partitionKeyColumn();
            if (pkColumnOpt.isPresent()) {
                // With a partition key, the output has both columns, so equal names would give two
                // columns called partitionKey.
                if (PARTITION_KEY_COLUMN.equals(outputColumn)) {
                    throw new IllegalArgumentException(
                            "outputColumnName must not be '" + PARTITION_KEY_COLUMN
                                    + "' when partitionKeyColumn is set");
                }
                // The lambda calls only the converter and a static helper, so it captures just
                // converter and pkColumnName; the Serializable intersection cast lets Spark ship
                // it to executors.
                String pkColumnName = pkColumnOpt.get().trim();
                // Encode XML then capture the chosen column in the same map pass → (value, partitionKey)
                Dataset<Tuple2<String, String>> mappedDataset = source.map(
                        (MapFunction<Row, Tuple2<String, String>> & Serializable) row -> new Tuple2<>(
                                converter.call(row), getPartitionKeyValue(row, pkColumnName)),
                        Encoders.tuple(Encoders.STRING(), Encoders.STRING()));
                // The tuple encoder names its fields _1 and _2; they are renamed to the output
                // column and partitionKey.
                return mappedDataset.select(
                        mappedDataset.col("_1").as(outputColumn),
                        mappedDataset.col("_2").as(PARTITION_KEY_COLUMN));
            }

            // A Dataset of String has the single column value, renamed here to the requested
            // output name.
            Dataset<String> xmlDataset = source.map(converter, Encoders.STRING());
            return xmlDataset.select(xmlDataset.col("value").as(outputColumn));
        }

        /**
         * Any cell type is turned into text with toString, for example the Integer 42 becomes
         * "42"; a null cell stays null rather than becoming "null".
         */
        private static String getPartitionKeyValue(Row row, String partitionKeyColumnName) {
            Object partitionKeyValue = row.getAs(partitionKeyColumnName);
            return partitionKeyValue == null ? null : partitionKeyValue.toString();
        }

        /**
         * Builds one row per group, holding the group columns plus a list of structs, each struct
         * being a complete input row.
         */
        private Dataset<Row> getGroupedDatasetWithXmlColumn() {
            List<String> groupingColumns = sanitizedGroupByColumns();
            String firstGroupingColumn = groupingColumns.get(0);

            // Dataset.groupBy(String, String...) takes the first column separately, hence the
            // split into head and rest.
            String[] otherGroupingColumns = groupingColumns
                    .subList(1, groupingColumns.size())
                    .toArray(new String[0]);
            // Wrapping every input column, group columns included, keeps each collected struct a
            // full row, so mappings can read any input column by name inside the group.
            Column[] allInputColumns = Arrays.stream(inputDataset().columns())
                    .map(functions::col)
                    .toArray(Column[]::new);

            Dataset<Row> groupedDataset = inputDataset()
                    .groupBy(firstGroupingColumn, otherGroupingColumns)
                    .agg(
                            functions.collect_list(functions.struct(allInputColumns))
                                    .alias(GROUPED_ROWS_COLUMN));

            GroupedRowsToXmlConverter converter =
                    new GroupedRowsToXmlConverter(
                            mappings(),
                            loopPaths(),
                            encoding(),
                            removeEmptyElement(),
                            prettyPrint(),
                            GROUPED_ROWS_COLUMN);

            return toXmlOutput(groupedDataset, converter);
        }

        /**
         * Runs before any conversion; a mapping list made only of ATTRIBUTE entries is rejected
         * because it would create no element with text.
         */
        private void validateMappings() {
            if (mappings() == null || mappings().isEmpty()) {
                throw new IllegalArgumentException("mappings must not be empty when generating XML");
            }
            boolean hasElement = mappings().stream().anyMatch(mapping -> mapping.nodeType() == NodeType.ELEMENT);
            if (!hasElement) {
                throw new IllegalArgumentException("mappings must contain at least one ELEMENT node");
            }
            mappings().forEach(this::validateMapping);
        }

        /**
         * A path needs at least one non-empty segment after normalizing, so "/" or "//" fail. A
         * column name is trimmed and must exist in the input schema; staticValue is not checked.
         */
        private void validateMapping(XmlNodeMapping mapping) {
            if (normalizePathValue(mapping.path()).isEmpty()) {
                throw new IllegalArgumentException("mapping path must not be blank");
            }
            Optional<String> column = mapping.column();
            if (column.isPresent()) {
                String columnName = column.get().trim();
                if (columnName.isEmpty()) {
                    throw new IllegalArgumentException("mapping column must not be blank");
                }
                Set<String> availableColumns = Arrays.stream(inputDataset().columns())
                        .collect(Collectors.toSet());
                if (!availableColumns.contains(columnName)) {
                    throw new IllegalArgumentException(
                            "mapping column contains unknown column: " + columnName);
                }
            }

            if (mapping.nodeType() == TWriteXMLFields.NodeType.ATTRIBUTE) {
                String attributeName = mapping.attributeName().orElse("").trim();
                if (attributeName.isEmpty()) {
                    throw new IllegalArgumentException("ATTRIBUTE mapping requires attributeName");
                }
            }
        }

        /**
         * Entries are trimmed and blanks dropped first; for example [" id ", "", null] leaves only
         * "id", which must then exist in the input.
         */
        private void validateGroupByColumns() {
            if (groupByColumns().isEmpty()) {
                return;
            }

            List<String> groupingColumns = sanitizedGroupByColumns();
            if (groupingColumns.isEmpty()) {
                throw new IllegalArgumentException(
                        "groupByColumns must contain at least one non-blank column");
            }

            Set<String> availableColumns =
                    Arrays.stream(inputDataset().columns()).collect(Collectors.toSet());
            List<String> missingColumns = groupingColumns.stream()
                    .filter(column -> !availableColumns.contains(column))
                    .toList();
            if (!missingColumns.isEmpty()) {
                throw new IllegalArgumentException(
                        "groupByColumns contains unknown columns: " + String.join(", ", missingColumns));
            }
        }

        /**
         * Drops null and blank entries and trims the rest, in order; for example [" a", null, "",
         * "b "] gives ["a", "b"].
         */
        private List<String> sanitizedGroupByColumns() {
            return groupByColumns().stream()
                    .filter(Objects::nonNull)
                    .map(String::trim)
                    .filter(column -> !column.isEmpty())
                    .toList();
        }

        /**
         * In grouped mode the key is read from the aggregated rows, which only carry the group
         * columns and the collected list, so it must be one of the group columns. Otherwise it
         * must be an input column.
         */
        private void validatePartitionKeyColumn() {
            Optional<String> pkColumnOpt = partitionKeyColumn();
            if (pkColumnOpt.isEmpty()) {
                return;
            }
            String pkColumn = pkColumnOpt.get().trim();
            if (pkColumn.isEmpty()) {
                throw new IllegalArgumentException("partitionKeyColumn must not be blank");
            }
            if (!groupByColumns().isEmpty()) {
                if (!sanitizedGroupByColumns().contains(pkColumn)) {
                    throw new IllegalArgumentException(
                            "partitionKeyColumn '" + pkColumn
                                    + "' must be one of the groupBy columns when Group by is used");
                }
            } else {
                Set<String> availableColumns =
                        Arrays.stream(inputDataset().columns()).collect(Collectors.toSet());
                if (!availableColumns.contains(pkColumn)) {
                    throw new IllegalArgumentException(
                            "partitionKeyColumn contains unknown column: " + pkColumn);
                }
            }
        }
    }

    /**
     * One output node: where it goes (path), what kind it is, and its value, taken from column
     * when present and else from staticValue. With neither, the element is created without text.
     */
    @Value.Immutable
    interface XmlNodeMapping extends Serializable {
        String path();

        @Value.Default
        default TWriteXMLFields.NodeType nodeType() {
            return TWriteXMLFields.NodeType.ELEMENT;
        }

        @Value.Default
        default TWriteXMLFields.MappingSection section() {
            return TWriteXMLFields.MappingSection.ROOT;
        }

        Optional<String> attributeName();

        Optional<String> column();

        Optional<String> staticValue();
    }

    /**
     * Builds one document per input row, walking all mappings over a fresh path-to-element map, so
     * no state is shared between rows.
     */
    final class RowToXmlConverter implements MapFunction<Row, String> {

        private static final long serialVersionUID = 1L;

        private final List<XmlNodeMapping> mappings;
        private final String encoding;
        private final boolean removeEmptyElement;
        private final boolean prettyPrint;

        RowToXmlConverter(
                List<XmlNodeMapping> mappings,
                String encoding,
                boolean removeEmptyElement,
                boolean prettyPrint) {
            this.mappings = mappings;
            this.encoding = encoding;
            this.removeEmptyElement = removeEmptyElement;
            this.prettyPrint = prettyPrint;
        }

        @Override
        public String call(Row row) {
            Document document = DocumentHelper.createDocument();
            // Keys are normalized paths such as "root/item", each mapped to the single element
            // created for that path within this document.
            Map<String, Element> elementsByPath = new LinkedHashMap<>();

            // All elements are created first so that every attribute finds its owner element in
            // the map when applyAttributes runs.
            buildElements(document, elementsByPath, row);
            applyAttributes(elementsByPath, row);

            if (removeEmptyElement && document.getRootElement() != null) {
                removeEmptyElements(document.getRootElement());
            }

            return serialize(document, prettyPrint, encoding);
        }

        /**
         * Mapping order fixes the order of sibling elements in the output. A repeated path reuses
         * one element, so a later non-null value replaces the earlier text.
         */
        private void buildElements(Document document, Map<String, Element> elementsByPath, Row row) {
            for (XmlNodeMapping mapping : mappings) {
                if (mapping.nodeType() == TWriteXMLFields.NodeType.ELEMENT) {
                    Element element = getOrCreateElement(document, elementsByPath, mapping.path());
                    // getOrCreateElement returns null only when the path has no non-empty segment.
                    if (element == null) {
                        throw new IllegalArgumentException(
                                "mapping path must not be blank: " + mapping.path());
                    }
                    String value = resolveValue(row, mapping);
                    if (value != null) {
                        element.setText(value);
                    }
                } else if (mapping.nodeType() == TWriteXMLFields.NodeType.ATTRIBUTE) {
                    // An ATTRIBUTE mapping creates its owner element here, without text, so the
                    // owner exists even when no ELEMENT mapping names that path.
                    getOrCreateElement(document, elementsByPath, mapping.path());
                }
            }
        }

        /**
         * A null value, from a null cell or no value source, means the attribute is left off
         * instead of written empty.
         */
        private void applyAttributes(Map<String, Element> elementsByPath, Row row) {
            for (XmlNodeMapping mapping : mappings) {
                if (mapping.nodeType() != TWriteXMLFields.NodeType.ATTRIBUTE) {
                    continue;
                }
                // The lookup uses the normalized path, the same form getOrCreateElement uses for
                // its keys, so "/a//b/" finds the element stored under "a/b".
                Element owner = elementsByPath.get(normalizePathValue(mapping.path()));
                Optional<String> attributeName = mapping.attributeName();
                String value = resolveValue(row, mapping);
                if (owner != null && attributeName.isPresent() && value != null) {
                    owner.addAttribute(attributeName.get().trim(), value);
                }
            }
        }
    }

    /**
     * Builds one document per group. Non-loop mappings are filled once from the group's first row;
     * loop mappings add a new anchor element, with its own children and attributes, for each row
     * of the group.
     */
    final class GroupedRowsToXmlConverter implements MapFunction<Row, String> {

        private static final long serialVersionUID = 1L;

        /**
         * Each mapping lands in exactly one of the two lists, split once in the constructor by
         * isLoopMapping.
         */
        private final List<XmlNodeMapping> nonLoopMappings;
        private final List<XmlNodeMapping> loopMappings;
        private final String encoding;
        private final boolean removeEmptyElement;
        private final boolean prettyPrint;
        private final String groupedRowsColumn;
        /**
         * Path of the element repeated per grouped row, derived from the loop mappings' paths; its
         * parent path is "" when the anchor is top-level.
         */
        private final String loopAnchorPath;
        private final String loopAnchorParentPath;

        GroupedRowsToXmlConverter(
                List<XmlNodeMapping> mappings,
                List<String> loopPaths,
                String encoding,
                boolean removeEmptyElement,
                boolean prettyPrint,
                String groupedRowsColumn) {
            // Loop paths are normalized and blank ones dropped, so "/orders/item/" and
            // "orders/item" are treated alike.
            List<String> normalizedLoopPaths = loopPaths.stream()
                    .map(TWriteXMLFields::normalizePathValue)
                    .filter(path -> !path.isEmpty())
                    .toList();

            this.loopMappings = mappings.stream()
                    .filter(mapping -> isLoopMapping(mapping, normalizedLoopPaths))
                    .toList();
            this.nonLoopMappings = mappings.stream()
                    .filter(mapping -> !isLoopMapping(mapping, normalizedLoopPaths))
                    .toList();
            this.encoding = encoding;
            this.removeEmptyElement = removeEmptyElement;
            this.prettyPrint = prettyPrint;
            this.groupedRowsColumn = groupedRowsColumn;
            this.loopAnchorPath = resolveLoopAnchorPath(loopMappings);
            // For example, ELEMENT loop mappings at "a/x" and "b/y" share no leading segment, so
            // the anchor is empty and construction fails; the same happens when every loop mapping
            // is an ATTRIBUTE.
            if (!loopMappings.isEmpty() && loopAnchorPath.isEmpty()) {
                throw new IllegalArgumentException(
                        "Loop mappings must contain at least one ELEMENT path to define the repeating loop element; "
                                + "attribute-only loop mappings cannot produce one element per grouped row");
            }
            this.loopAnchorParentPath = parentPath(loopAnchorPath);
        }

        /**
         * A mapping loops when its section is LOOP or its path equals, or lies below, a configured
         * loop path.
         */
        private boolean isLoopMapping(XmlNodeMapping mapping, List<String> normalizedLoopPaths) {
            String normalizedPath = normalizePathValue(mapping.path());
            boolean bySection = mapping.section() == TWriteXMLFields.MappingSection.LOOP;
            boolean byLoopPath = normalizedLoopPaths.stream()
                    .anyMatch(loopPath -> isSameOrDescendantPath(normalizedPath, loopPath));
            return bySection || byLoopPath;
        }

        /**
         * Compares whole segments, so "root/item/name" is below "root/item", but "root/items" is
         * not, which a plain startsWith test would accept.
         */
        private static boolean isSameOrDescendantPath(String path, String ancestor) {
            List<String> pathSegments = splitPath(path);
            List<String> ancestorSegments = splitPath(ancestor);
            if (pathSegments.size() < ancestorSegments.size()) {
                return false;
            }
            return pathSegments.subList(0, ancestorSegments.size()).equals(ancestorSegments);
        }

        /**
         * An empty group returns the empty string instead of a document.
         */
        @Override
        public String call(Row groupedRow) {
            List<Row> groupedInputRows = extractGroupedRows(groupedRow);
            if (groupedInputRows.isEmpty()) {
                return "";
            }

            Document document = DocumentHelper.createDocument();
            // This map is kept across all rows of the group, so non-loop elements and the anchor's
            // parent are created once and shared by every repetition.
            Map<String, Element> sharedElementsByPath = new LinkedHashMap<>();

            // Build non-repeating nodes once from the first row.
            applyMappings(nonLoopMappings, groupedInputRows.get(0), document, sharedElementsByPath);

            // Without loop mappings the document reflects only the first row of the group.
            if (loopMappings.isEmpty()) {
                if (removeEmptyElement && document.getRootElement() != null) {
                    removeEmptyElements(document.getRootElement());
                }
                return serialize(document, prettyPrint, encoding);
            }

            // Repeat the loop element once per grouped row.
            for (Row row : groupedInputRows) {
                // Each call appends a new anchor, so the repeated elements follow the order of the
                // collected list, which nothing here sorts.
                applyLoopMappings(row, document, sharedElementsByPath);
            }

            if (removeEmptyElement && document.getRootElement() != null) {
                removeEmptyElements(document.getRootElement());
            }
            return serialize(document, prettyPrint, encoding);
        }

        /**
         * Non-Row entries of the collected list are skipped, not turned into elements.
         */
        private List<Row> extractGroupedRows(Row groupedRow) {
            int groupedRowsIndex = groupedRow.fieldIndex(groupedRowsColumn);
            List<?> rawRows = groupedRow.getList(groupedRowsIndex);
            return rawRows.stream()
                    .filter(Row.class::isInstance)
                    .map(Row.class::cast)
                    .toList();
        }

        /**
         * The empty-anchor branch only applies a plain mapping pass; otherwise a new anchor is
         * created and the row's mappings are resolved against it.
         */
        private void applyLoopMappings(
                Row row,
                Document document,
                Map<String, Element> sharedElementsByPath) {
            if (loopAnchorPath == null || loopAnchorPath.isEmpty()) {
                applyMappings(loopMappings, row, document, sharedElementsByPath);
                return;
            }

            Element loopAnchor = createLoopAnchor(document, sharedElementsByPath);
            if (loopAnchor == null) {
                return;
            }

            // A copy of the shared map keeps this row's child elements out of the shared map, so
            // the next row builds its own children under its own anchor.
            Map<String, Element> rowElementsByPath = new LinkedHashMap<>(sharedElementsByPath);
            // The anchor must be in the map before the mappings run, because
            // getOrCreateElementForMapping routes loop paths to it only when this key is present.
            rowElementsByPath.put(loopAnchorPath, loopAnchor);
            applyElementMappings(loopMappings, row, document, rowElementsByPath);
            applyAttributeMappings(loopMappings, row, document, rowElementsByPath);
        }

        /**
         * For example, with anchor "orders/item" the parent "orders" is found or created once in
         * the shared map, and each call appends a new item element under it.
         */
        private Element createLoopAnchor(Document document, Map<String, Element> sharedElementsByPath) {
            String loopAnchorName = leafName(loopAnchorPath);
            if (loopAnchorName == null || loopAnchorName.isEmpty()) {
                return null;
            }

            // A top-level anchor becomes the root when the document is still empty; otherwise it
            // is appended under the existing root.
            if (loopAnchorParentPath == null || loopAnchorParentPath.isEmpty()) {
                Element rootElement = document.getRootElement();
                if (rootElement == null) {
                    return document.addElement(loopAnchorName);
                }
                return rootElement.addElement(loopAnchorName);
            }

            Element loopParent = sharedElementsByPath.get(loopAnchorParentPath);
            if (loopParent == null) {
                loopParent = getOrCreateElement(document, sharedElementsByPath, loopAnchorParentPath);
            }
            // addElement always appends a new child, unlike getOrCreateElement, which reuses the
            // element already stored for a path.
            return loopParent == null ? null : loopParent.addElement(loopAnchorName);
        }

        private void applyMappings(
                List<XmlNodeMapping> mappings,
                Row row,
                Document document,
                Map<String, Element> elementsByPath) {
            applyElementMappings(mappings, row, document, elementsByPath);
            applyAttributeMappings(mappings, row, document, elementsByPath);
        }

        /**
         * Same element pass as RowToXmlConverter, except that paths under the loop anchor are
         * resolved inside the current row's anchor.
         */
        private void applyElementMappings(
                List<XmlNodeMapping> mappings,
                Row row,
                Document document,
                Map<String, Element> elementsByPath) {
            for (XmlNodeMapping mapping : mappings) {
                if (mapping.nodeType() != TWriteXMLFields.NodeType.ELEMENT) {
                    continue;
                }
                Element element = getOrCreateElementForMapping(document, elementsByPath, mapping.path());
                if (element == null) {
                    throw new IllegalArgumentException(
                            "mapping path must not be blank: " + mapping.path());
                }
                String value = resolveValue(row, mapping);
                if (value != null) {
                    element.setText(value);
                }
            }
        }

        private void applyAttributeMappings(
                List<XmlNodeMapping> mappings,
                Row row,
                Document document,
                Map<String, Element> elementsByPath) {
            for (XmlNodeMapping mapping : mappings) {
                if (mapping.nodeType() != TWriteXMLFields.NodeType.ATTRIBUTE) {
                    continue;
                }
                // Looks up the owner first, then creates it if missing, so an attribute whose path
                // names no ELEMENT mapping still gets an element.
                String normalizedPath = normalizePathValue(mapping.path());
                Element owner = elementsByPath.get(normalizedPath);
                if (owner == null) {
                    owner = getOrCreateElementForMapping(document, elementsByPath, mapping.path());
                }
                Optional<String> attributeName = mapping.attributeName();
                String value = resolveValue(row, mapping);
                if (owner != null && attributeName.isPresent() && value != null) {
                    owner.addAttribute(attributeName.get().trim(), value);
                }
            }
        }

        /**
         * Returns null for a blank path. Paths equal to or under the anchor go to the row's
         * anchor, but only when the anchor is in the given map; the "/" suffix stops "root/items"
         * from matching anchor "root/item".
         */
        private Element getOrCreateElementForMapping(
                Document document, Map<String, Element> elementsByPath, String path) {
            String normalizedPath = normalizePathValue(path);
            if (normalizedPath.isEmpty()) {
                return null;
            }
            if (loopAnchorPath != null
                    && !loopAnchorPath.isEmpty()
                    && (normalizedPath.equals(loopAnchorPath)
                            || normalizedPath.startsWith(loopAnchorPath + "/"))
                    && elementsByPath.containsKey(loopAnchorPath)) {
                return getOrCreateLoopScopedElement(document, elementsByPath, normalizedPath);
            }
            return getOrCreateElement(document, elementsByPath, normalizedPath);
        }

        /**
         * Creates the path's segments below the anchor one at a time, storing each under its full
         * path, in the per-row map passed in.
         */
        private Element getOrCreateLoopScopedElement(
                Document document, Map<String, Element> elementsByPath, String normalizedPath) {
            Element loopAnchor = elementsByPath.get(loopAnchorPath);
            if (loopAnchor == null) {
                return getOrCreateElement(document, elementsByPath, normalizedPath);
            }

            if (normalizedPath.equals(loopAnchorPath)) {
                return loopAnchor;
            }

            Element parent = loopAnchor;
            StringBuilder currentPath = new StringBuilder(loopAnchorPath);
            // For example, path "orders/item/price/amount" with anchor "orders/item" gives the
            // suffix "price/amount" and the keys "orders/item/price" and
            // "orders/item/price/amount".
            String suffix = normalizedPath.substring(loopAnchorPath.length() + 1);
            for (String segment : splitPath(suffix)) {
                currentPath.append('/').append(segment);
                String key = currentPath.toString();
                Element parentSnapshot = parent;
                parent = elementsByPath.computeIfAbsent(
                        key,
                        currentKey -> TWriteXMLFields.createElement(document, parentSnapshot, segment));
            }
            return parent;
        }

        /**
         * Returns "" when no loop mapping is an ELEMENT. Otherwise the anchor is the single loop
         * path, or the longest segment prefix shared by all loop paths: "o/item/name" and
         * "o/item/price" give "o/item".
         */
        private static String resolveLoopAnchorPath(List<XmlNodeMapping> loopMappings) {
            List<String> elementPaths = loopMappings.stream()
                    .filter(mapping -> mapping.nodeType() == TWriteXMLFields.NodeType.ELEMENT)
                    .map(mapping -> normalizePathValue(mapping.path()))
                    .filter(path -> !path.isEmpty())
                    .toList();
            if (elementPaths.isEmpty()) {
                return "";
            }
            // Attribute paths count here too, so an ELEMENT at "o/item/name" with an ATTRIBUTE on
            // "o/item" gives anchor "o/item", while the ELEMENT alone would make "o/item/name" the
            // repeated element.
            List<String> anchorPaths = loopMappings.stream()
                    .map(mapping -> normalizePathValue(mapping.path()))
                    .filter(path -> !path.isEmpty())
                    .toList();
            if (anchorPaths.size() == 1) {
                return anchorPaths.get(0);
            }

            List<String> prefix = splitPath(anchorPaths.get(0));
            for (int i = 1; i < anchorPaths.size(); i++) {
                prefix = commonPrefix(prefix, splitPath(anchorPaths.get(i)));
            }
            return String.join("/", prefix);
        }

        /**
         * Stops at the first segment that differs; ["a","b","c"] and ["a","b","d"] give ["a","b"],
         * and ["a"] and ["b"] give an empty list.
         */
        private static List<String> commonPrefix(List<String> left, List<String> right) {
            int maxSize = Math.min(left.size(), right.size());
            List<String> prefix = new ArrayList<>();
            for (int i = 0; i < maxSize; i++) {
                if (!left.get(i).equals(right.get(i))) {
                    break;
                }
                prefix.add(left.get(i));
            }
            return prefix;
        }

        /**
         * Empty segments from leading, trailing or doubled slashes are dropped; null or "" gives
         * an empty list.
         */
        private static List<String> splitPath(String path) {
            if (path == null || path.isEmpty()) {
                return List.of();
            }
            return Arrays.stream(path.split("/"))
                    .filter(segment -> !segment.isEmpty())
                    .toList();
        }

        /**
         * "a/b/c" gives "a/b"; a path with one segment or none gives "", which createLoopAnchor
         * reads as a top-level anchor.
         */
        private static String parentPath(String path) {
            List<String> segments = splitPath(path);
            if (segments.size() <= 1) {
                return "";
            }
            return String.join("/", segments.subList(0, segments.size() - 1));
        }

        /**
         * Last segment, used as the tag name of each new anchor element; "a/b/c" gives "c".
         */
        private static String leafName(String path) {
            List<String> segments = splitPath(path);
            if (segments.isEmpty()) {
                return "";
            }
            return segments.get(segments.size() - 1);
        }
    }

    /**
     * Drops empty segments and joins the rest with single slashes: "/a//b/" gives "a/b" and null
     * gives "". Every path-keyed map here uses this form.
     */
    static String normalizePathValue(String path) {
        if (path == null) {
            return "";
        }
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (!normalized.isEmpty()) {
                    normalized.append('/');
                }
                normalized.append(segment);
            }
        }
        return normalized.toString();
    }

    /**
     * Walks the path from the top, creating only the segments not yet in the map and storing each
     * under its cumulative key, for example "a", then "a/b". Returns null when the path has no
     * non-empty segment.
     */
    static Element getOrCreateElement(
            Document document, Map<String, Element> elementsByPath, String path) {
        Element parent = null;
        StringBuilder currentPath = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (!currentPath.isEmpty()) {
                currentPath.append('/');
            }
            currentPath.append(segment);
            String key = currentPath.toString();
            // parent is reassigned in the loop, so the lambda needs this effectively final copy.
            Element parentSnapshot = parent;
            parent = elementsByPath.computeIfAbsent(
                    key, currentKey -> createElement(document, parentSnapshot, segment));
        }
        return parent;
    }

    /**
     * A null parent means the element becomes the document's root.
     */
    static Element createElement(Document document, Element parent, String name) {
        if (parent == null) {
            return document.addElement(name);
        }
        return parent.addElement(name);
    }

    /**
     * The column, trimmed, takes precedence over staticValue; a null cell returns null, and
     * callers then leave the text or attribute unset.
     */
    static String resolveValue(Row row, XmlNodeMapping mapping) {
        Optional<String> column = mapping.column();
        if (column.isPresent()) {
            String columnName = column.get().trim();
            Object cellValue = row.getAs(columnName);
            return cellValue == null ? null : cellValue.toString();
        }
        return mapping.staticValue().orElse(null);
    }

    /**
     * Post-order: children are pruned first, so a parent whose children were all removed is itself
     * seen as empty. Text made only of spaces counts as content.
     */
    static void removeEmptyElements(Element element) {
        // The recursive calls remove children from this element, so iterating over a copy avoids
        // changing the live list mid-loop.
        List<Element> children = new ArrayList<>(element.elements());
        for (Element child : children) {
            removeEmptyElements(child);
        }
        boolean isEmpty =
                element.elements().isEmpty()
                        && element.attributes().isEmpty()
                        && element.getText().isEmpty();
        // The root has no parent element, so it is never removed, even when it ends up empty.
        if (isEmpty && element.getParent() != null) {
            element.getParent().remove(element);
        }
    }

    /**
     * Pretty print indents with new lines; the compact format writes everything on one line.
     */
    static String serialize(Document document, boolean prettyPrint, String encoding) {
        OutputFormat format = prettyPrint ? OutputFormat.createPrettyPrint() : OutputFormat.createCompactFormat();
        format.setEncoding(encoding);
        StringWriter stringWriter = new StringWriter();
        XMLWriter xmlWriter = new XMLWriter(stringWriter, format);
        try {
            xmlWriter.write(document);
            xmlWriter.flush();
            return stringWriter.toString();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to serialize XML document", e);
        } finally {
            // The content is already in the StringWriter by this point, so a failure while closing
            // cannot lose output and is ignored.
            try {
                xmlWriter.close();
            } catch (IOException ignored) {
                // ignore close errors
            }
        }
    }
}
