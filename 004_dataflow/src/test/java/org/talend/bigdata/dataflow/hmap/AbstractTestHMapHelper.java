/*
 * Runs the HMap record-mapping component end to end in a series of JUnit tests; concrete
 * subclasses choose the execution engine by returning a DataFlow from getDataFlow. Each test
 * registers Io inputs on the flow, then one or more HMap specs (declared inputs and outputs, field
 * mappings, join keys, filters, post-processors), then Io outputs, and only then calls execute.
 * Afterwards it reads the written Avro or flat files and compares their text with expected rows.
 * The nested static classes are small conditions, flat mappers and post-processors that the specs
 * plug into HMap, and some of them carry per-record state between their own calls.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.hamcrest.CoreMatchers.anyOf;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.bigdata.dataflow.DataFlow;
import org.talend.bigdata.dataflow.GenericTestDataResource;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.functions.FlatMapper;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputType;
import org.talend.bigdata.dataflow.hmap.aggregate.AggregateOp;
import org.talend.bigdata.dataflow.hmap.filter.Condition;
import org.talend.bigdata.dataflow.io.Io;
import org.talend.bigdata.dataflow.io.IoSpec;

/**
 * Holds only test logic; the single abstract hook is getDataFlow, so one subclass per engine
 * reuses every test here unchanged.
 */
public abstract class AbstractTestHMapHelper extends TestHelper {

    /**
     * Runs once per test class, before any test method, so the shared schemas and output directory
     * are prepared before the first spec is built.
     */
    @BeforeClass
    public static void setup() throws IOException {
        TestHelper.setupTestSchemas();
        TestHelper.deleteUnitTestOutputDir();
    }

    /**
     * Checks the three joined records made from a.csv/b.csv: each top-level record's first three
     * fields and the nested child entries grouped under it. The field names are passed in already
     * quoted (for example "'a'") because the readers print names in single quotes; this lets one
     * helper serve both the a/b/c and the a1/a2/a3 output schemas. When aggregate is true the
     * third field must hold the sum of that record's nested second values instead of the copied
     * A.c value.
     */
    private void assertNestedRecords(String[] out, boolean aggregate, String a1, String a2, String a3, String b1, String b2) {
        // Exactly one output record per main-input row; a join that dropped or duplicated a main
        // row fails here first.
        assertEquals(3, out.length);

        // The expected sums are the nested values below added up: 1401.6 + 1275.82 + 910.0 +
        // 1000.0 + 894.0 + 1936.0 + 1415.55 = 8832.97 for key 1, and 1281.04 + 95947.0 + 1090.5 =
        // 98318.54 for key 2.
        if (aggregate) {
            // Either last digit is accepted because double addition of these values can round to a
            // neighbouring printed value depending on the order in which the engine adds them.
            assertThat(out[0], anyOf(containsString("{" +a1+ ": 1, " +a2+ ": 'Liquid', " +a3+ ": 8832.96"),
                    containsString("{" +a1+ ": 1, " +a2+ ": 'Liquid', " +a3+ ": 8832.97")));
            assertThat(out[1], anyOf(containsString("{" +a1+ ": 2, " +a2+ ": 'Semi-solid', " +a3+ ": 98318.54"),
                    containsString("{" +a1+ ": 2, " +a2+ ": 'Semi-solid', " +a3+ ": 98318.55")));
            assertThat(out[2], anyOf(containsString("{" +a1+ ": 3, " +a2+ ": 'Dry', " +a3+ ": 6767.18"),
                    containsString("{" +a1+ ": 3, " +a2+ ": 'Dry', " +a3+ ": 6767.19")));
        } else {
            // Without aggregation the third field is copied straight from the main input, so the
            // exact value is known; the pattern has no closing brace because more fields follow
            // it.
            assertThat(out[0], containsString("{" +a1+ ": 1, " +a2+ ": 'Liquid', " +a3+ ": 0.0"));
            assertThat(out[1], containsString("{" +a1+ ": 2, " +a2+ ": 'Semi-solid', " +a3+ ": 1.0"));
            assertThat(out[2], containsString("{" +a1+ ": 3, " +a2+ ": 'Dry', " +a3+ ": 1.0"));
        }

        // Nested entries are checked with containsString rather than position, so the order of
        // children inside a record's list is deliberately left free; only membership under the
        // right parent is asserted.
        assertThat(out[0], containsString("{" +b1+ ": 'golden syrup', " +b2+ ": 1401.6}"));
        assertThat(out[0], containsString("{" +b1+ ": 'buttermilk', " +b2+ ": 1275.82}"));
        assertThat(out[0], containsString("{" +b1+ ": 'olive oil', " +b2+ ": 910.0}"));
        assertThat(out[0], containsString("{" +b1+ ": 'water', " +b2+ ": 1000.0}"));
        assertThat(out[0], containsString("{" +b1+ ": 'vegetable oil', " +b2+ ": 894.0}"));
        assertThat(out[0], containsString("{" +b1+ ": 'molasses', " +b2+ ": 1936.0}"));
        assertThat(out[0], containsString("{" +b1+ ": 'honey', " +b2+ ": 1415.55}"));

        // The second record holds three children, matching the three terms of its 98318.54 sum.
        assertThat(out[1], containsString("{" +b1+ ": 'tinned pumpkin', " +b2+ ": 1281.04}"));
        assertThat(out[1], containsString("{" +b1+ ": 'butter', " +b2+ ": 95947.0}"));
        assertThat(out[1], containsString("{" +b1+ ": 'peanut butter', " +b2+ ": 1090.5}"));

        // The third record holds twelve children; together with the seven and three above this
        // accounts for every nested value the helper expects.
        assertThat(out[2], containsString("{" +b1+ ": 'walnuts, crushed', " +b2+ ": 615.92}"));
        assertThat(out[2], containsString("{" +b1+ ": 'sugar, powdered', " +b2+ ": 510.0}"));
        assertThat(out[2], containsString("{" +b1+ ": 'sugar, brown', " +b2+ ": 810.0}"));
        assertThat(out[2], containsString("{" +b1+ ": 'sugar', " +b2+ ": 850.0}"));
        assertThat(out[2], containsString("{" +b1+ ": 'salt', " +b2+ ": 1234.21}"));
        assertThat(out[2], containsString("{" +b1+ ": 'rice krispies', " +b2+ ": 109.9}"));
        assertThat(out[2], containsString("{" +b1+ ": 'puffed wheat', " +b2+ ": 63.4}"));
        assertThat(out[2], containsString("{" +b1+ ": 'flour', " +b2+ ": 688.51}"));
        assertThat(out[2], containsString("{" +b1+ ": 'coconut, grated', " +b2+ ": 359.27}"));
        assertThat(out[2], containsString("{" +b1+ ": 'cocoa', " +b2+ ": 338.14}"));
        assertThat(out[2], containsString("{" +b1+ ": 'chocolate chips', " +b2+ ": 747.9}"));
        assertThat(out[2], containsString("{" +b1+ ": 'biscuit crumbs', " +b2+ ": 439.94}"));
    }

    /**
     * Shared tail for the two basic join tests, which differ only in whether A and B were
     * registered as Avro or flat inputs; the flow must already contain inputs tagged A and B. A is
     * the main side and B is nested on A.a = B.d, so each C record carries A's a, b, c plus a list
     * of the matching B rows' e and f under C.B.
     */
    private void finishTestBasicJoinToNested(DataFlow<?> df, final String outDir) throws IOException, SpecException {
        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("A", aSchema)
                .declareInput("B", bSchema)
                .declareOutput("C", cSchema_Nb)
                .map("A.a", "C.a")
                .map("A.b", "C.b")
                .map("A.c", "C.c")
                .map("B.e", "C.B.e")
                .map("B.f", "C.B.f")
                .joinKey("A", JoinType.MAIN, JoinMatchType.ALL, "A.a")
                .joinKey("B", JoinType.NESTED, JoinMatchType.ALL, "B.d")
                .build();
        // Building the HMap into the flow consumes the A and B streams registered earlier; the
        // output below can only be attached once tag C exists.
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final Io io = new Io();
        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("C", cSchema_Nb, outDir + "/")
                .build();
        // The Avro writer is attached to tag C; the trailing slash makes outDir a directory that
        // the writer fills and readAvroFiles later scans.
        io.createDataFlowBuilder(outSpec).build(df);

        // Nothing runs until execute; all the builder calls above only wire the graph.
        df.execute();

        final String[] out = readAvroFiles(outDir, cSchema_Nb);
        assertEquals(3, out.length);

        // false because C.c is mapped from A.c here, not aggregated.
        assertNestedRecords(out, false, "'a'", "'b'", "'c'", "'e'", "'f'");
    }

    /**
     * Each test calls this once and derives its output directory from the context's job name, so
     * two tests whose flows share a job name would write into and read back the same directory.
     */
    public abstract DataFlow<?> getDataFlow();

    @Test
    public void test_aggregate_FromSecondLevelToTopLevel() throws SpecException, IOException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        // Flat input arguments are the tag, schema, file path, field separator "|" and record
        // separator "\n".
        IoSpec inSpecA = io.createSpecBuilder().flatInput("A", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpecA).build(df);
        IoSpec inSpecB = io.createSpecBuilder().flatInput("B", bSchema, "target/test-classes/b.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpecB).build(df);

        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("A", aSchema)
                .declareInput("B", bSchema)
                .declareOutput("C", cSchema_Nb)
                .map("A.a", "C.a")
                .map("A.b", "C.b")
                .map("B.e", "C.B.e")
                .map("B.f", "C.B.f")
                .aggregate("B.f", "C.c", AggregateOp.SUM)
                .joinKey("A", JoinType.MAIN, JoinMatchType.ALL, "A.a")
                .joinKey("B", JoinType.NESTED, JoinMatchType.ALL, "B.d")
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("C", cSchema_Nb, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, cSchema_Nb);

        // true switches the helper to the summed expectations, such as 8832.97 for key 1.
        assertNestedRecords(out, true, "'a'", "'b'", "'c'", "'e'", "'f'");
    }

    @Test
    public void test_basic_AvroToNestedAvro() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().avroInput("A", aSchema, "target/test-classes/a.avro").build();
        io.createDataFlowBuilder(inSpec).build(df);
        inSpec = io.createSpecBuilder().avroInput("B", bSchema, "target/test-classes/b.avro").build();
        io.createDataFlowBuilder(inSpec).build(df);

        finishTestBasicJoinToNested(df, outDir);
    }

    @Test
    public void test_basic_JoinFlatToNestedAvro() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("A", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);
        inSpec = io.createSpecBuilder().flatInput("B", bSchema, "target/test-classes/b.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        finishTestBasicJoinToNested(df, outDir);
    }

    @Test
    public void test_basic_TransformFlatToAvro() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("In", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("In", aSchema)
                .declareOutput("Out", bSchema)
                .map("In.a", "Out.d")
                .map("In.b", "Out.e")
                .map("In.c", "Out.f")
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("Out", bSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        // The expected array is in lexicographic order of the printed records, so the assertions
        // rely on readAvroFiles returning the records in that fixed order.
        final String[] out = readAvroFiles(outDir, bSchema);
        assertEquals(3, out.length);
        assertEquals("{'d': 1, 'e': 'Liquid', 'f': 0.0}", out[0]);
        assertEquals("{'d': 2, 'e': 'Semi-solid', 'f': 1.0}", out[1]);
        assertEquals("{'d': 3, 'e': 'Dry', 'f': 1.0}", out[2]);
    }

    @Test
    public void test_basic_TransformFlatToFlat() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("In", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("In", aSchema)
                .declareOutput("Out", bSchema)
                .map("In.a", "Out.d")
                .map("In.b", "Out.e")
                .map("In.c", "Out.f")
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .flatOutput("Out", bSchema, outDir + "/", "|", "\n")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        // The test reads only part-00000, so it expects the whole output in a single part file.
        final InputStream is = new FileInputStream(outDir + "/part-00000");
        final StringWriter ow = new StringWriter();
        IOUtils.copy(is, ow);
        // String.split drops trailing empty strings, so a final "\n" after the last row does not
        // add an empty line to the count.
        final String[] outContents = ow.toString().split("\n");
        // The engine gives no row order, so lines are sorted before comparing; "1|..." sorts
        // before "2|..." and "3|...".
        Arrays.sort(outContents);
        assertEquals(3, outContents.length);
        assertEquals("1|Liquid|0.0", outContents[0]);
        assertEquals("2|Semi-solid|1.0", outContents[1]);
        assertEquals("3|Dry|1.0", outContents[2]);
    }

    @Test
    public void test_filterIn_BasicTransformFlatToAvro() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("In", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("In", aSchema)
                .declareOutput("Out", bSchema)
                .map("In.a", "Out.d")
                .map("In.b", "Out.e")
                .map("In.c", "Out.f")
                .filter("In", new FirstFieldMustNotBe(1))
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("Out", bSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, bSchema);
        assertEquals(2, out.length);
        assertEquals("{'d': 2, 'e': 'Semi-solid', 'f': 1.0}", out[0]);
        assertEquals("{'d': 3, 'e': 'Dry', 'f': 1.0}", out[1]);
    }

    @Test
    public void test_filterOut_TransformFlatToAvroWithOutputFilter() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("In", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("In", aSchema)
                .declareOutput("Out", bSchema)
                .map("In.a", "Out.d")
                .map("In.b", "Out.e")
                .map("In.c", "Out.f")
                .filter("Out", new FirstFieldMustNotBe(1))
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("Out", bSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, bSchema);
        assertEquals(2, out.length);
        assertEquals("{'d': 2, 'e': 'Semi-solid', 'f': 1.0}", out[0]);
        assertEquals("{'d': 3, 'e': 'Dry', 'f': 1.0}", out[1]);
    }

    @Test
    public void test_inputPull_JoinFlatInputsToNestedAvro() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("A", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);
        inSpec = io.createSpecBuilder().flatInput("B", bSchema, "target/test-classes/b.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        // Sample values whose shape drives createSchemaFromObject: three scalars, a nested list of
        // string/double pairs and a nested list of single doubles, which the mappings below
        // address as a1..a3, B.b1/B.b2 and C.c1.
        final Object[][] objC1 = new Object[][] { { "2", 3.0 }, { "2", 3.0 } };
        final Object[] obj_C1 = new Object[] { 1, "2", 3.0, objC1, new Object[][] { { 99.0 } } };
        final Schema outSchema = GenericTestDataResource.createSchemaFromObject("Out", obj_C1);

        // The pull schema is built from a single double, so the pulled record has one field,
        // referenced below as B2.a1.
        final Schema pullSchema = GenericTestDataResource.createSchemaFromObject("PullRecord", 99.0);
        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("A", aSchema)
                .declareInput("B", bSchema)
                .declareInputPull("B2", pullSchema, new Fixed99FlatMapper(3))
                .declareOutput("C", outSchema)
                .map("A.a", "C.a1")
                .map("A.b", "C.a2")
                .map("A.c", "C.a3")
                .map("B.e", "C.B.b1")
                .map("B.f", "C.B.b2")
                .map("B2.a1", "C.C.c1")
                .joinKey("A", JoinType.MAIN, JoinMatchType.ALL, "A.a")
                .joinKey("B", JoinType.NESTED, JoinMatchType.ALL, "B.d")
                .joinKey("B2", JoinType.NESTED, JoinMatchType.ALL) // no join keys
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("C", outSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, outSchema);

        assertNestedRecords(out, false, "'a1'", "'a2'", "'a3'", "'b1'", "'b2'");

        // Every top-level record carries the same three pulled values in generation order, since
        // the pull join has no key that could narrow it.
        assertThat(out[0], containsString("'C': [{'c1': 99.0}, {'c1': 98.0}, {'c1': 97.0}]"));
        assertThat(out[1], containsString("'C': [{'c1': 99.0}, {'c1': 98.0}, {'c1': 97.0}]"));
        assertThat(out[2], containsString("'C': [{'c1': 99.0}, {'c1': 98.0}, {'c1': 97.0}]"));
    }

    @Test
    public void test_inputPull_JoinFlatInputsWithFilterToNestedAvro() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("A", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);
        inSpec = io.createSpecBuilder().flatInput("B", bSchema, "target/test-classes/b.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        final Object[][] objC1 = new Object[][] { { "2", 3.0 }, { "2", 3.0 } };
        final Object[] obj_C1 = new Object[] { 1, "2", 3.0, objC1, new Object[][] { { 99.0 } } };
        final Schema outSchema = GenericTestDataResource.createSchemaFromObject("Out", obj_C1);

        final Schema pullSchema = GenericTestDataResource.createSchemaFromObject("PullRecord", 99.0);
        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("A", aSchema)
                .declareInput("B", bSchema)
                .declareInputPull("B2", pullSchema, new Fixed99FlatMapper(4))
                .declareOutput("C", outSchema)
                .map("A.a", "C.a1")
                .map("A.b", "C.a2")
                .map("A.c", "C.a3")
                .map("B.e", "C.B.b1")
                .map("B.f", "C.B.b2")
                .map("B2.a1", "C.C.c1")
                .filter("B2", new FirstFieldMustNotBe(98.0))
                .filter("B2", new FirstFieldMustNotBe(97.0))
                .joinKey("A", JoinType.MAIN, JoinMatchType.ALL, "A.a")
                .joinKey("B", JoinType.NESTED, JoinMatchType.ALL, "B.d")
                .joinKey("B2", JoinType.NESTED, JoinMatchType.ALL) // no join keys
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("C", outSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, outSchema);

        assertNestedRecords(out, false, "'a1'", "'a2'", "'a3'", "'b1'", "'b2'");

        // Only the two pulled values that passed both filters remain, in their original order.
        assertThat(out[0], containsString("'C': [{'c1': 99.0}, {'c1': 96.0}]"));
        assertThat(out[1], containsString("'C': [{'c1': 99.0}, {'c1': 96.0}]"));
        assertThat(out[2], containsString("'C': [{'c1': 99.0}, {'c1': 96.0}]"));
    }

    @Test
    public void test_inputPull_JoinFlatToFlat() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("In", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        final Schema pullSchema = GenericTestDataResource.createSchemaFromObject("PullRecord", 99.0);
        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("In", aSchema)
                .declareInputPull("In2", pullSchema, new Fixed99FlatMapper())
                .declareOutput("Out", bSchema)
                .map("In.a", "Out.d")
                .map("In.b", "Out.e")
                .map("In2.a1", "Out.f")
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a", "In.b", "In.c")
                .joinKey("In2", JoinType.LEFT_OUTER, JoinMatchType.ALL) // no join keys
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .flatOutput("Out", bSchema, outDir + "/", "|", "\n")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        final InputStream is = new FileInputStream(outDir + "/part-00000");
        final StringWriter ow = new StringWriter();
        IOUtils.copy(is, ow);
        final String[] outContents = ow.toString().split("\n");
        Arrays.sort(outContents);
        assertEquals(3, outContents.length);
        // The third column is the pulled 99.0 instead of the input's c value, which shows the
        // pulled row was joined onto every main row.
        assertEquals("1|Liquid|99.0", outContents[0]);
        assertEquals("2|Semi-solid|99.0", outContents[1]);
        assertEquals("3|Dry|99.0", outContents[2]);
    }

    @Test
    public void test_join3_FlatInputsToNestedAvro() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("A", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);
        inSpec = io.createSpecBuilder().flatInput("B", bSchema, "target/test-classes/b.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);
        inSpec = io.createSpecBuilder().flatInput("B2", bSchema, "target/test-classes/b.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        // Each nested sample row has three fields so that b1..b3 and c1..c3 exist in the generated
        // schema.
        final Object[][] objC1 = new Object[][] { { 1, "2", 3.0 }, { 1, "2", 3.0 } };
        final Object[] obj_C1 = new Object[] { 1, "2", 3.0, objC1, objC1 };
        final Schema outSchema = GenericTestDataResource.createSchemaFromObject("Out", obj_C1);

        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("A", aSchema)
                .declareInput("B", bSchema)
                .declareInput("B2", bSchema)
                .declareOutput("C", outSchema)
                .map("A.a", "C.a1")
                .map("A.b", "C.a2")
                .map("A.c", "C.a3")
                .map("B.d", "C.B.b1")
                .map("B.e", "C.B.b2")
                .map("B.f", "C.B.b3")
                .map("B2.d", "C.C.c1")
                .map("B2.e", "C.C.c2")
                .map("B2.f", "C.C.c3")
                .joinKey("A", JoinType.MAIN, JoinMatchType.ALL, "A.a")
                .joinKey("B", JoinType.NESTED, JoinMatchType.ALL, "B.d")
                .joinKey("B2", JoinType.NESTED, JoinMatchType.ALL, "B2.d")
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("C", outSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, outSchema);
        assertEquals(3, out.length);
    }

    @Test
    public void test_reject_NoJoinRejectAndFilterFlows() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("In", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        // Sharing one instance is required here: postProcess has no record to test and only copies
        // mRejectCause, so it must run after evaluate on the same record.
        final FieldMustBeBetween<Integer> filterPostProcessor = new FieldMustBeBetween<>(1, 3, "errorMessage");
        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("In", aSchema)
                .declareOutput("Out", aSchema)
                .declareOutput("Reject", aRejectSchema, OutputType.REJECT_FILTERS)
                .mapAll("In", "Out")
                .mapAll("In", "Reject")
                .filter("Out", filterPostProcessor)
                .postProcess("Reject", filterPostProcessor)
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("Out", aSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);
        final IoSpec rejectSpec = io.createSpecBuilder()
                .avroOutput("Reject", aRejectSchema, outDir + "Reject/")
                .build();
        io.createDataFlowBuilder(rejectSpec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, aSchema);
        assertEquals(1, out.length);
        assertEquals("{'a': 2, 'b': 'Semi-solid', 'c': 1.0, 'unused': 'unused'}", out[0]);

        // The reject files go to a sibling directory (outDir + "Reject") so they are not mixed
        // with the Out files.
        final String[] reject = readAvroFiles(outDir + "Reject", aRejectSchema);
        assertEquals(2, reject.length);
        // Traced through evaluate: for a = 1, 1.compareTo(1) = 0 >= 0 triggers the floor branch
        // ("a <= 1 failed"); for a = 3 the floor check passes but 3.compareTo(3) = 0 <= 0 triggers
        // the roof branch ("a >= 3 failed").
        assertEquals("{'a': 1, 'b': 'Liquid', 'c': 0.0, 'unused': 'unused', 'errorMessage': '{/'a/': 1, /'b/': /'Liquid/', /'c/': 0.0, /'unused/': /'unused/'} a <= 1 failed'}", reject[0]);
        assertEquals("{'a': 3, 'b': 'Dry', 'c': 1.0, 'unused': 'unused', 'errorMessage': '{/'a/': 3, /'b/': /'Dry/', /'c/': 1.0, /'unused/': /'unused/'} a >= 3 failed'}", reject[1]);
    }

    @Test
    public void test_reject_WithJoinRejectAndFilterFlows() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("In", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);
        IoSpec in2Spec = io.createSpecBuilder().flatInput("In2", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(in2Spec).build(df);

        final FieldMustBeBetween<Integer> filterPostProcessor = new FieldMustBeBetween<>(1, 3, "errorMessage");
        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("In", aSchema)
                .declareInput("In2", aSchema)
                .declareOutput("Out", aSchema)
                .declareOutput("Reject", aRejectSchema, OutputType.REJECT_FILTERS)
                .map("In.a", "Out.a")
                .map("In2.b", "Out.b")
                .map("In.c", "Out.c")
                .map("In2.unused", "Out.unused")
                .mapAll("In", "Reject")
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a")
                .joinKey("In2", JoinType.NESTED, JoinMatchType.ALL, "In2.a")
                .filter("Out", filterPostProcessor)
                .postProcess("Reject", filterPostProcessor)
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("Out", aSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);
        final IoSpec rejectSpec = io.createSpecBuilder()
                .avroOutput("Reject", aRejectSchema, outDir + "Reject/")
                .build();
        io.createDataFlowBuilder(rejectSpec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, aSchema);
        assertEquals(1, out.length);
        assertEquals("{'a': 2, 'b': 'Semi-solid', 'c': 1.0, 'unused': 'unused'}", out[0]);

        final String[] reject = readAvroFiles(outDir + "Reject", aRejectSchema);
        assertEquals(2, reject.length);
        assertEquals("{'a': 1, 'b': 'Liquid', 'c': 0.0, 'unused': 'unused', 'errorMessage': '{/'a/': 1, /'b/': /'Liquid/', /'c/': 0.0, /'unused/': /'unused/'} a <= 1 failed'}", reject[0]);
        assertEquals("{'a': 3, 'b': 'Dry', 'c': 1.0, 'unused': 'unused', 'errorMessage': '{/'a/': 3, /'b/': /'Dry/', /'c/': 1.0, /'unused/': /'unused/'} a >= 3 failed'}", reject[1]);
    }

    @Test
    public void test_transform_withMapHintAndPostProcessor() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("In", aSchema, "target/test-classes/a.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        final Schema schemaFilterColumn = GenericTestDataResource.createSchemaFromObject("FilterColumn", "Text");
        HMap hmap = new HMap();
        HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("In", aSchema)
                .declareOutput("FilterColumn", schemaFilterColumn)
                .map("In.b", "FilterColumn.a1")
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        // The same HMap object builds a second spec; the spec, not the HMap instance, defines each
        // stage.
        hmapSpec = hmap.createSpecBuilder()
                .declareInput("FilterColumn", schemaFilterColumn)
                .declareOutput("Out", schemaFilterColumn)
                .mapHint("FilterColumn", "Out")
                .postProcess("Out", new ConcatAllStringsProcessor("FilterColumn", " xxx"))
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("Out", schemaFilterColumn, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, schemaFilterColumn);
        assertEquals(3, out.length);
        // Sorted record text puts 'Dry' before 'Liquid' and 'Semi-solid'.
        assertEquals("{'a1': 'Dry xxx'}", out[0]);
        assertEquals("{'a1': 'Liquid xxx'}", out[1]);
        assertEquals("{'a1': 'Semi-solid xxx'}", out[2]);
    }

    @Test
    public void test_union_OutputWithRedirectFlows() throws IOException, SpecException {
        final DataFlow<?> df = getDataFlow();
        final String outDir = "target/test-output/" + df.getContext().getJobName();

        final Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder().flatInput("In", bSchema, "target/test-classes/b.csv", "|", "\n").build();
        io.createDataFlowBuilder(inSpec).build(df);

        final HMap hmap = new HMap();
        final HMapSpec hmapSpec = hmap.createSpecBuilder()
                .declareInput("In", bSchema)
                .declareOutput("Out", bSchema)
                .map("In.e", "Out.e")
                .map("In.f", "Out.f")
                .filter("Out", new FieldMustBeBetween<>(2, 300.0, 800.0))
                .declareOutput("Out2", bSchema)
                .mapAll("In", "Out2")
                .filter("Out2", new FieldMustBeBetween<>(2, 1200.0, 1400.0))
                .unionOutputs("Out", "Out2")
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        final IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("Out", bSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);
        final IoSpec out2Spec = io.createSpecBuilder()
                .avroOutput("Out2", bSchema, outDir + "2/")
                .build();
        io.createDataFlowBuilder(out2Spec).build(df);

        df.execute();

        final String[] out = readAvroFiles(outDir, bSchema);
        assertEquals(10, out.length);
        // The three Out2 rows (1275.82, 1281.04, 1234.21) keep their d values because Out2 mapped
        // all fields; 1401.6 and 1415.55 lie above the 1400 roof.
        assertEquals("{'d': 1, 'e': 'buttermilk', 'f': 1275.82}", out[0]);
        assertEquals("{'d': 2, 'e': 'tinned pumpkin', 'f': 1281.04}", out[1]);
        assertEquals("{'d': 3, 'e': 'salt', 'f': 1234.21}", out[2]);
        // The seven Out rows have d null because only e and f were mapped; values such as 810.0,
        // 850.0, 109.9 and 63.4 fall outside 300..800.
        assertEquals("{'d': null, 'e': 'biscuit crumbs', 'f': 439.94}", out[3]);
        assertEquals("{'d': null, 'e': 'chocolate chips', 'f': 747.9}", out[4]);
        assertEquals("{'d': null, 'e': 'cocoa', 'f': 338.14}", out[5]);
        assertEquals("{'d': null, 'e': 'coconut, grated', 'f': 359.27}", out[6]);
        assertEquals("{'d': null, 'e': 'flour', 'f': 688.51}", out[7]);
        assertEquals("{'d': null, 'e': 'sugar, powdered', 'f': 510.0}", out[8]);
        assertEquals("{'d': null, 'e': 'walnuts, crushed', 'f': 615.92}", out[9]);

        final String[] out2 = readAvroFiles(outDir + "2/", bSchema);
        // Zero records confirms the union moved Out2's rows rather than copying them.
        assertEquals(0, out2.length);
    }

    /**
     * Returns a one-element list wrapping the same record object, so each input record maps to
     * exactly itself; prepare and cleanup do nothing.
     */
    public static class IdentityFlatMapper extends HMapContextConfigurableBase implements FlatMapper<IndexedRecord, IndexedRecord> {
        private static final long serialVersionUID = 1L;

        @Override
        public Iterable<IndexedRecord> flatMap(IndexedRecord next) {
            return Arrays.asList(next);
        }

        @Override
        public void prepare() throws Exception {
        }

        @Override
        public void cleanup() throws Exception {
        }
    }

    /**
     * Passes a record only when the value at mFieldPos is strictly greater than the floor and
     * strictly less than the roof. evaluate leaves a text cause in mRejectCause (null on success),
     * and postProcess copies that cause into the named reject field. The cause is per-instance
     * state, so it always describes the most recent evaluate call on this instance.
     */
    public static class FieldMustBeBetween<T> implements Condition<IndexedRecord>, PostProcessor<IndexedRecord> {
        private static final long serialVersionUID = 1L;
        private final int              mFieldPos;
        private final Comparable<T>    mFloorValue;
        private final Comparable<T>    mRoofValue;
        private final String           mRejectField;
        private String                 mRejectCause;

        /**
         * Field position defaults to 0 and, with no reject field, postProcess does nothing.
         */
        public FieldMustBeBetween(final Comparable<T> floorValue, final Comparable<T> roofValue) {
            this(0, floorValue, roofValue, null);
        }

        public FieldMustBeBetween(final Comparable<T> floorValue, final Comparable<T> roofValue, final String rejectField) {
            this(0, floorValue, roofValue, rejectField);
        }

        public FieldMustBeBetween(final int fieldPos, final Comparable<T> floorValue, final Comparable<T> roofValue) {
            this(fieldPos, floorValue, roofValue, null);
        }

        public FieldMustBeBetween(final int fieldPos, final Comparable<T> floorValue, final Comparable<T> roofValue, final String rejectField) {
            mFieldPos = fieldPos;
            mFloorValue = floorValue;
            mRoofValue = roofValue;
            mRejectField = rejectField;
        }

        @Override
        public boolean evaluate(final IndexedRecord record) {
            final boolean result;
            // floor.compareTo(value) >= 0 means value <= floor. The cast is unchecked, so a value
            // of another type, such as an Integer against Double bounds, fails with
            // ClassCastException inside compareTo, and a null value fails there as well.
            if (mFloorValue.compareTo((T) record.get(mFieldPos)) >= 0) {
                // The message always names the schema's first field, e.g. "a" for aSchema, and
                // starts with the whole record's text.
                mRejectCause = record.toString() + " " + record.getSchema().getFields().get(0).name() + " <= " + mFloorValue + " failed";
                result = false;
            } else if (mRoofValue.compareTo((T) record.get(mFieldPos)) <= 0) {
                mRejectCause = record.toString() + " " + record.getSchema().getFields().get(0).name() + " >= " + mRoofValue + " failed";
                result = false;
            } else {
                // Clearing the cause means a postProcess after a passing row writes null, not a
                // stale message.
                mRejectCause = null;
                result = true;
            }
            return result;
        }

        @Override
        public void postProcess(final IndexedRecord record) {
            // No-op when no reject field was given or the record's schema lacks it, so the same
            // instance can post-process records of schemas without that field.
            if (mRejectField != null) {
                if (record.getSchema().getField(mRejectField) != null) {
                    record.put(record.getSchema().getField(mRejectField).pos(), mRejectCause);
                }
            }
        }
    }

    /**
     * Rejects a record whose first field equals mValue using equals, so types must match: Integer
     * 1 never equals Double 1.0. A null first field throws NullPointerException.
     */
    public static class FirstFieldMustNotBe implements Condition<IndexedRecord> {
        private static final long serialVersionUID = 1L;
        private final Object mValue;
        public FirstFieldMustNotBe(final Object value) {
            mValue = value;
        }

        @Override
        public boolean evaluate(final IndexedRecord record) {
            return !record.get(0).equals(mValue);
        }
    }

    /**
     * The inverse of FirstFieldMustNotBe: passes only records whose first field equals mValue,
     * with the same type and null rules; it also extends HMapContextConfigurableBase.
     */
    public static class FirstFieldMustBe extends HMapContextConfigurableBase implements Condition<IndexedRecord> {
        private static final long serialVersionUID = 1L;
        private final Object mValue;
        public FirstFieldMustBe(final Object value) {
            mValue = value;
        }

        @Override
        public boolean evaluate(final IndexedRecord record) {
            return record.get(0).equals(mValue);
        }
    }

    /**
     * Ignores the incoming key and yields mCountdown pull records holding 99.0, 98.0, and so on
     * down by one per record; countdown 3 gives 99.0, 98.0, 97.0, and countdown 0 gives an empty
     * list.
     */
    public static class Fixed99FlatMapper extends HMapContextConfigurableBase implements FlatMapper<IndexedRecord, IndexedRecord> {
        private static final long serialVersionUID = 1L;
        private final int mCountdown;
        private Iterable<IndexedRecord> mOutput;

        /**
         * The default countdown is 1, so a single 99.0 record.
         */
        Fixed99FlatMapper() {
            mCountdown = 1;
        }

        Fixed99FlatMapper(final int countdown) {
            mCountdown = countdown;
        }

        @Override
        public Iterable<IndexedRecord> flatMap(IndexedRecord key) {
            // Built lazily on the first call and cached: every later call returns the same list
            // and the same record objects, so a change made to one of them is seen by every later
            // call.
            if (mOutput == null) {
                final Schema pullSchema = GenericTestDataResource.createSchemaFromObject("PullRecord", 99.0);
                final ArrayList<IndexedRecord> output = new ArrayList<>();
                for (int i = 0; i < mCountdown; i++) {
                    final IndexedRecord record = GenericTestDataResource.createRecord(pullSchema, 99.0 - i);
                    output.add(record);
                }
                mOutput = output;
            }
            return mOutput;
        }

        @Override
        public void prepare() throws Exception {
        }

        @Override
        public void cleanup() throws Exception {
        }
    }

    /**
     * Adds mIncrementBy to the first field, which must hold an Integer; the (int) cast unboxes it,
     * so another type throws ClassCastException and null throws NullPointerException. The default
     * increment is 1.
     */
    public static class AddToFirstFieldProcessor implements PostProcessor<IndexedRecord> {
        private static final long serialVersionUID = 1L;
        private final int mIncrementBy;
        AddToFirstFieldProcessor() {
            this(1);
        }
        AddToFirstFieldProcessor(final int incrementBy) {
            mIncrementBy = incrementBy;
        }
        @Override
        public void postProcess(final IndexedRecord record) {
            record.put(0, (int)record.get(0) + mIncrementBy);
        }
    }

    /**
     * For every field of the named input's schema whose type is exactly STRING, writes that input
     * value plus mSuffix into the output at the same position, so the output schema's positions
     * must line up with the input's. A nullable string is a UNION type in Avro and is skipped.
     */
    public static class ConcatAllStringsProcessor extends HMapContextConfigurableBase implements PostProcessor<IndexedRecord> {
        private static final long serialVersionUID = 1L;
        private final String mInTag;
        private final String mSuffix;
        ConcatAllStringsProcessor(final String inTag, final String suffix) {
            mInTag = inTag;
            mSuffix = suffix;
        }
        @Override
        public void postProcess(final IndexedRecord record) {
            // The current input record for the tag comes from the HMap context, which this class
            // only has because it extends HMapContextConfigurableBase.
            final IndexedRecord input = getInputRecord(mInTag);
            final Schema s = getHMapContext().getInput(mInTag).getSchema();
            for (final Schema.Field f : s.getFields()) {
                if (f.schema().getType() == Schema.Type.STRING) {
                    record.put(f.pos(), input.get(f.pos()).toString() + mSuffix);
                }
            }
        }
    }

    /**
     * Sets the output field at mOutPos to the upper-cased text of the input field at mInPos, or to
     * null when getInputRecord returns no record for mInTag. toUpperCase uses the default locale,
     * and a null input field throws NullPointerException.
     */
    public static class SetOutFieldToInToUpperCase extends HMapContextConfigurableBase implements PostProcessor<IndexedRecord> {
        private static final long serialVersionUID = 1L;
        private final String mInTag;
        private final int mInPos;
        private final int mOutPos;

        public SetOutFieldToInToUpperCase(String inTag, int inPos, int outPos) {
            mInTag = inTag;
            mInPos = inPos;
            mOutPos = outPos;
        }

        @Override
        public void postProcess(IndexedRecord out) {
            IndexedRecord in = getInputRecord(mInTag);
            out.put(mOutPos, in == null ? null : in.get(mInPos).toString().toUpperCase());
        }
    }
}
