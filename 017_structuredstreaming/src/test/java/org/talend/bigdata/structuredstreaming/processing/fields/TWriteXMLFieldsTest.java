/*
 * Checks that the Dataframe variant of the XML writer turns each input row, or each group of rows,
 * into a single XML string column. Two fixtures drive most cases: a flat person dataset with
 * per-row mappings, and a team dataset whose GROUP and LOOP mappings are grouped by the team
 * column. Each test builds a component through the builder, calls getDatasetWithXmlColumn, and
 * then checks either the output schema and substrings of the rendered XML, or that an invalid
 * configuration raises IllegalArgumentException. Assertions look for substrings and find rows by a
 * distinctive token, so they depend neither on exact formatting nor on the order in which Spark
 * returns rows.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.talend.bigdata.common.TestData.SPARK;
import static org.talend.bigdata.structuredstreaming.processing.fields.TWriteXMLFields.MappingSection.GROUP;
import static org.talend.bigdata.structuredstreaming.processing.fields.TWriteXMLFields.MappingSection.LOOP;

import java.util.Arrays;
import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.structuredstreaming.processing.fields.ImmutableTWriteXMLFields.Dataframe;
import org.talend.bigdata.structuredstreaming.processing.fields.ImmutableTWriteXMLFields.XmlNodeMapping;
import org.talend.bigdata.structuredstreaming.processing.fields.TWriteXMLFields.NodeType;

class TWriteXMLFieldsTest {

    private static final String ROOT = "root";

    private static final String RECORD = "record";

    private static final String ID = "id";

    private static final String NAME = "name";

    private static final String CITY = "city";

    private static final String TEAM = "team";

    private static final String MEMBER = "member";

    private static final String PARTITION_KEY = "partitionKey";

    /**
     * The id column is non-nullable, while name and city are nullable so the empty-element tests
     * can pass a null name through the schema.
     */
    private static final StructType PERSON_SCHEMA = new StructType(new StructField[] {
            new StructField(ID, DataTypes.StringType, false, Metadata.empty()),
            new StructField(NAME, DataTypes.StringType, true, Metadata.empty()),
            new StructField(CITY, DataTypes.StringType, true, Metadata.empty()) });

    /**
     * The team column is the grouping key for the grouped tests; id and name describe each member
     * within a team.
     */
    private static final StructType TEAM_SCHEMA = new StructType(new StructField[] {
            new StructField(TEAM, DataTypes.StringType, false, Metadata.empty()),
            new StructField(ID, DataTypes.StringType, false, Metadata.empty()),
            new StructField(NAME, DataTypes.StringType, true, Metadata.empty()) });

    /**
     * Two rows with ids "1" and "2", so every flat-mapping test expects exactly two XML strings
     * and can tell them apart by id.
     */
    private Dataset<Row> personDataset() {
        SparkSession ss = SPARK.sparkSession();
        return ss.createDataFrame(Arrays.asList(RowFactory.create("1", "Alice", "Paris"), RowFactory.create("2", "Bob", "Berlin")),
                PERSON_SCHEMA);
    }

    /**
     * Paths are slash-separated from the root element. The root mapping has no column and only
     * creates the container. Element mappings with a column write that column as text. The
     * ATTRIBUTE mapping on root/record puts id on the record element, so Alice's row renders with
     * a record start tag carrying id="1" and name and city children.
     */
    private List<XmlNodeMapping> personMappings() {
        return List.of(XmlNodeMapping.builder().path(ROOT).build(),
                XmlNodeMapping.builder().path(ROOT + "/" + RECORD + "/" + NAME).column(NAME).build(),
                XmlNodeMapping.builder().path(ROOT + "/" + RECORD + "/" + CITY).column(CITY).build(),
                XmlNodeMapping.builder().path(ROOT + "/" + RECORD).nodeType(NodeType.ATTRIBUTE).attributeName(ID).column(ID).build());
    }

    /**
     * Three rows, two of which share "alpha", so grouping by team must reduce three inputs to two
     * XML outputs.
     */
    private Dataset<Row> teamDataset() {
        SparkSession ss = SPARK.sparkSession();
        return ss.createDataFrame(
                Arrays.asList(RowFactory.create("alpha", "1", "Alice"), RowFactory.create("alpha", "2", "Bob"),
                        RowFactory.create("beta", "3", "Carol")),
                TEAM_SCHEMA);
    }

    /**
     * The GROUP mapping writes one team element per group with the team value as its text. The
     * LOOP mappings describe a member element repeated for each row in the group, with an id
     * attribute and a name child; an element mapping and an attribute mapping share the member
     * path.
     */
    private List<XmlNodeMapping> groupedMappings() {
        return List.of(XmlNodeMapping.builder().path(ROOT).build(),
                XmlNodeMapping.builder().path(ROOT + "/" + TEAM).section(GROUP).column(TEAM).build(),
                XmlNodeMapping.builder().path(ROOT + "/" + TEAM + "/" + MEMBER).section(LOOP).build(),
                XmlNodeMapping.builder().path(ROOT + "/" + TEAM + "/" + MEMBER).section(LOOP).nodeType(NodeType.ATTRIBUTE)
                        .attributeName(ID).column(ID).build(),
                XmlNodeMapping.builder().path(ROOT + "/" + TEAM + "/" + MEMBER + "/" + NAME).section(LOOP).column(NAME).build());
    }

    @Test
    void getDatasetWithXmlColumnShouldProduceOneXmlColumn() {
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).addAllMappings(personMappings()).build();

        Dataset<Row> result = component.getDatasetWithXmlColumn();

        // With no extra options the input columns are dropped and only the generated XML column
        // remains, named xmlField by default.
        assertEquals(1, result.schema().fields().length);
        assertEquals("xmlField", result.schema().fields()[0].name());
        assertEquals(DataTypes.StringType, result.schema().fields()[0].dataType());
        List<Row> rows = result.collectAsList();
        assertEquals(2, rows.size());
        for (Row row : rows) {
            String xml = row.getString(0);
            assertNotNull(xml);
            // Every output row carries its own complete document with its own root element.
            assertTrue(xml.contains("<" + ROOT + ">"), xml);
        }
    }

    @Test
    void getDatasetWithXmlColumnShouldRenderColumnValues() {
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).addAllMappings(personMappings()).build();

        List<Row> rows = component.getDatasetWithXmlColumn().collectAsList();

        assertEquals(2, rows.size());
        // Rows are located by their attribute token because collectAsList gives no guaranteed
        // order.
        String aliceXml = findXmlContaining(rows, "id=\"1\"");
        assertNotNull(aliceXml);
        assertTrue(aliceXml.contains("<name>Alice</name>"), aliceXml);
        assertTrue(aliceXml.contains("<city>Paris</city>"), aliceXml);
        // Shows the attribute lands inside the record start tag, i.e. it attaches to the element
        // at the same path instead of creating a separate one.
        assertTrue(aliceXml.contains("<record id=\"1\">"), aliceXml);

        String bobXml = findXmlContaining(rows, "id=\"2\"");
        assertNotNull(bobXml);
        assertTrue(bobXml.contains("<name>Bob</name>"), bobXml);
        assertTrue(bobXml.contains("<city>Berlin</city>"), bobXml);
    }

    @Test
    void getDatasetWithXmlColumnShouldUseCustomOutputColumnName() {
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).addAllMappings(personMappings())
                .outputColumnName("payload").build();

        Dataset<Row> result = component.getDatasetWithXmlColumn();

        // The custom name replaces xmlField; only the first field is checked here.
        assertEquals("payload", result.schema().fields()[0].name());
    }

    @Test
    void getDatasetWithXmlColumnShouldSupportStaticValues() {
        // A staticValue mapping has no column, so the same literal is written into every row's
        // document.
        List<XmlNodeMapping> mappings = List.of(XmlNodeMapping.builder().path(ROOT).build(),
                XmlNodeMapping.builder().path(ROOT + "/" + NAME).column(NAME).build(),
                XmlNodeMapping.builder().path(ROOT + "/source").staticValue("system-a").build());
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).addAllMappings(mappings).build();

        List<Row> rows = component.getDatasetWithXmlColumn().collectAsList();

        assertEquals(2, rows.size());
        for (Row row : rows) {
            assertTrue(row.getString(0).contains("<source>system-a</source>"), row.getString(0));
        }
    }

    @Test
    void getDatasetWithXmlColumnShouldRemoveEmptyElementsByDefault() {
        SparkSession ss = SPARK.sparkSession();
        // A single row whose nullable name is null; city still has a value to prove the rest of
        // the record is rendered.
        Dataset<Row> dataset = ss.createDataFrame(List.of(RowFactory.create("1", null, "Paris")), PERSON_SCHEMA);
        Dataframe component = Dataframe.builder().inputDataset(dataset).addAllMappings(personMappings()).build();

        String xml = component.getDatasetWithXmlColumn().collectAsList().get(0).getString(0);

        // The check is on the bare opening prefix, so neither an empty pair of tags nor a
        // self-closing name tag may appear; removal is the default.
        assertFalse(xml.contains("<" + NAME), xml);
        assertTrue(xml.contains("<city>Paris</city>"), xml);
    }

    @Test
    void getDatasetWithXmlColumnShouldKeepEmptyElementsWhenDisabled() {
        SparkSession ss = SPARK.sparkSession();
        Dataset<Row> dataset = ss.createDataFrame(List.of(RowFactory.create("1", null, "Paris")), PERSON_SCHEMA);
        Dataframe component = Dataframe.builder().inputDataset(dataset).addAllMappings(personMappings()).removeEmptyElement(false)
                .build();

        String xml = component.getDatasetWithXmlColumn().collectAsList().get(0).getString(0);

        // Only the opening prefix is checked, so any empty form of the name element satisfies the
        // test once removal is turned off.
        assertTrue(xml.contains("<" + NAME), xml);
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenMappingsEmpty() {
        // No mappings are added at all.
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).build();

        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenNoElementMapping() {
        // The only mapping is an attribute, so there is no element anywhere to carry it and the
        // configuration is rejected.
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).addMappings(
                XmlNodeMapping.builder().path(ROOT).nodeType(NodeType.ATTRIBUTE).attributeName(ID).column(ID).build()).build();

        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenMappingPathIsBlank() {
        // A path made only of separators yields no usable segment and must be rejected.
        Dataframe component = Dataframe.builder().inputDataset(personDataset())
                .addMappings(XmlNodeMapping.builder().path("///").build()).build();

        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenAttributeNameMissing() {
        Dataframe component = Dataframe.builder().inputDataset(personDataset())
                // Valid root element mapping, but the attribute has no name.
                .addMappings(XmlNodeMapping.builder().path(ROOT).build())
                .addMappings(XmlNodeMapping.builder().path(ROOT + "/" + RECORD).nodeType(NodeType.ATTRIBUTE).column(ID).build())
                .build();

        // An ATTRIBUTE mapping without attributeName cannot be rendered, even though a valid root
        // element exists.
        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    @Test
    void getDatasetWithXmlColumnShouldGroupRowsByConfiguredColumns() {
        // Grouping by team collapses the three input rows into one document per distinct team
        // value.
        Dataframe component = Dataframe.builder().inputDataset(teamDataset()).addAllMappings(groupedMappings()).addGroupByColumns(TEAM)
                .build();

        List<Row> rows = component.getDatasetWithXmlColumn().collectAsList();

        assertEquals(2, rows.size());
        // The leading angle bracket matches the team element's text content, which is where the
        // GROUP mapping writes the team value.
        String alphaXml = findXmlContaining(rows, ">alpha");
        assertNotNull(alphaXml);
        // Both alpha members appear in one document, one repeated member element per input row in
        // the group.
        assertTrue(alphaXml.contains("<" + MEMBER + " id=\"1\">"), alphaXml);
        assertTrue(alphaXml.contains("<" + MEMBER + " id=\"2\">"), alphaXml);
        assertTrue(alphaXml.contains("<name>Alice</name>"), alphaXml);
        assertTrue(alphaXml.contains("<name>Bob</name>"), alphaXml);

        String betaXml = findXmlContaining(rows, ">beta");
        assertNotNull(betaXml);
        // Carol is the only beta row, so the beta document holds a single member element.
        assertTrue(betaXml.contains("<" + MEMBER + " id=\"3\">"), betaXml);
        assertTrue(betaXml.contains("<name>Carol</name>"), betaXml);
    }

    @Test
    void getDatasetWithXmlColumnShouldRepeatTheLoopNodeThatHasOnlyAnAttributeAndAChild() {
        // Drops the ELEMENT mapping whose path ends in member; the name child still ends in name,
        // so it stays. The loop node is then described only by its attribute and its child, and
        // the next assertions show it is still repeated once per row.
        List<XmlNodeMapping> mappings = groupedMappings().stream()
                .filter(mapping -> !(mapping.path().endsWith(MEMBER) && mapping.nodeType() == NodeType.ELEMENT)).toList();
        Dataframe component = Dataframe.builder().inputDataset(teamDataset()).addAllMappings(mappings).addGroupByColumns(TEAM)
                .build();

        String alphaXml = findXmlContaining(component.getDatasetWithXmlColumn().collectAsList(), ">alpha");
        assertTrue(alphaXml.contains("<" + MEMBER + " id=\"1\">"), alphaXml);
        assertTrue(alphaXml.contains("<" + MEMBER + " id=\"2\">"), alphaXml);
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenGroupByColumnUnknown() {
        // A group-by column missing from the input schema is rejected instead of silently ignored.
        Dataframe component = Dataframe.builder().inputDataset(teamDataset()).addAllMappings(groupedMappings())
                .addGroupByColumns("unknown_col").build();

        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    @Test
    void getDatasetWithXmlColumnShouldCreateAttributeOwnerWithoutElementMapping() {
        // The attribute path has no element mapping; its owner element is still created.
        Dataframe component = Dataframe.builder().inputDataset(personDataset())
                .addMappings(XmlNodeMapping.builder().path(ROOT).build())
                .addMappings(XmlNodeMapping.builder().path(ROOT + "/" + RECORD).nodeType(NodeType.ATTRIBUTE).attributeName(ID)
                        .column(ID).build())
                .build();

        // Record has no element mapping of its own, yet it is created so the id attribute has an
        // owner.
        List<Row> rows = component.getDatasetWithXmlColumn().collectAsList();

        assertEquals(2, rows.size());
        String aliceXml = findXmlContaining(rows, "id=\"1\"");
        assertNotNull(aliceXml);
        // The open-ended prefix allows the start tag to be self-closing or to continue, since
        // record has no children here.
        assertTrue(aliceXml.contains("<" + RECORD + " id=\"1\""), aliceXml);
        String bobXml = findXmlContaining(rows, "id=\"2\"");
        assertNotNull(bobXml);
        assertTrue(bobXml.contains("<" + RECORD + " id=\"2\""), bobXml);
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenLoopMappingsHaveNoElement() {
        // The loop path has only an attribute mapping and no element mapping.
        Dataframe component = Dataframe.builder().inputDataset(teamDataset())
                .addMappings(XmlNodeMapping.builder().path(ROOT).build())
                .addMappings(XmlNodeMapping.builder().path(ROOT + "/" + TEAM).section(GROUP).column(TEAM).build())
                .addMappings(XmlNodeMapping.builder().path(ROOT + "/" + TEAM + "/" + MEMBER).section(LOOP).nodeType(NodeType.ATTRIBUTE)
                        .attributeName(ID).column(ID).build())
                .addGroupByColumns(TEAM).build();

        // Unlike the test that keeps only an attribute and a child name element on the loop, here
        // the LOOP section has no element mapping anywhere, and the configuration is rejected.
        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    @Test
    void getDatasetWithXmlColumnShouldAddPartitionKeyColumnFromInputColumn() {
        // A partition key column copies a value from the same input row next to the XML column.
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).addAllMappings(personMappings())
                .partitionKeyColumn(ID).build();

        Dataset<Row> result = component.getDatasetWithXmlColumn();

        assertEquals(2, result.schema().fields().length);
        assertEquals("xmlField", result.schema().fields()[0].name());
        // The added column is always named partitionKey, whichever input column it is taken from.
        assertEquals(PARTITION_KEY, result.schema().fields()[1].name());
        List<Row> rows = result.collectAsList();
        assertEquals(2, rows.size());
        // Matching on the partition key value and then checking the XML of the same row proves key
        // and document come from one input row.
        Row aliceRow = rows.stream().filter(row -> "1".equals(row.getString(1))).findFirst().orElse(null);
        assertNotNull(aliceRow);
        assertTrue(aliceRow.getString(0).contains("Alice"), aliceRow.getString(0));
        Row bobRow = rows.stream().filter(row -> "2".equals(row.getString(1))).findFirst().orElse(null);
        assertNotNull(bobRow);
        assertTrue(bobRow.getString(0).contains("Bob"), bobRow.getString(0));
    }

    @Test
    void getDatasetWithXmlColumnShouldAddPartitionKeyColumnFromGroupByColumn() {
        // When grouping, the partition key is taken from the group-by column, so each output row
        // carries its team name.
        Dataframe component = Dataframe.builder().inputDataset(teamDataset()).addAllMappings(groupedMappings()).addGroupByColumns(TEAM)
                .partitionKeyColumn(TEAM).build();

        Dataset<Row> result = component.getDatasetWithXmlColumn();

        assertEquals(2, result.schema().fields().length);
        assertEquals(PARTITION_KEY, result.schema().fields()[1].name());
        List<Row> rows = result.collectAsList();
        assertEquals(2, rows.size());
        // The alpha row's document must hold both alpha members, ids 1 and 2.
        Row alphaRow = rows.stream().filter(row -> "alpha".equals(row.getString(1))).findFirst().orElse(null);
        assertNotNull(alphaRow);
        assertTrue(alphaRow.getString(0).contains("id=\"1\""), alphaRow.getString(0));
        assertTrue(alphaRow.getString(0).contains("id=\"2\""), alphaRow.getString(0));
        Row betaRow = rows.stream().filter(row -> "beta".equals(row.getString(1))).findFirst().orElse(null);
        assertNotNull(betaRow);
        assertTrue(betaRow.getString(0).contains("id=\"3\""), betaRow.getString(0));
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenPartitionKeyIsNotAGroupByColumn() {
        // id varies inside a team group, so it is not a group-by column and cannot be the
        // partition key of a grouped row.
        Dataframe component = Dataframe.builder().inputDataset(teamDataset()).addAllMappings(groupedMappings()).addGroupByColumns(TEAM)
                .partitionKeyColumn(ID).build();

        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenPartitionKeyColumnIsUnknown() {
        // A partition key column missing from the input schema is rejected.
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).addAllMappings(personMappings())
                .partitionKeyColumn("unknownColumn").build();

        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenOutputColumnNameIsBlank() {
        // A name made only of whitespace counts as blank and is rejected.
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).addAllMappings(personMappings())
                .outputColumnName("   ").build();

        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    @Test
    void getDatasetWithXmlColumnShouldFailWhenOutputColumnNameIsPartitionKeyAndPartitionKeyColumnIsSet() {
        // With a partition key set, an output column named partitionKey would clash with the added
        // key column, so this combination is rejected.
        Dataframe component = Dataframe.builder().inputDataset(personDataset()).addAllMappings(personMappings())
                .outputColumnName(PARTITION_KEY).partitionKeyColumn(ID).build();

        assertThrows(IllegalArgumentException.class, component::getDatasetWithXmlColumn);
    }

    /**
     * Reads column 0 of each row and returns the first XML containing the token, or null; callers
     * assert non-null so a missing row fails at that point, and each token is chosen to occur in
     * only one row.
     */
    private String findXmlContaining(List<Row> rows, String token) {
        return rows.stream().map(row -> row.getString(0)).filter(xml -> xml.contains(token)).findFirst().orElse(null);
    }
}
