/*
 * Checks how HMapSpecBuilder validates a spec. One test builds a complete spec with push and pull
 * inputs, several output types, maps, an aggregate, filters, join keys, a post-processor and a
 * union, then round-trips it through Java serialization. Most other tests set up a partial builder
 * and expect a SpecException from the next builder call or from build(). Each failing case arms
 * the shared ExpectedException rule only after setup, so an error raised during setup still fails
 * the test. The last tests cover join expressions and how many key names a join reports with and
 * without one.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.talend.bigdata.dataflow.GenericTestDataResource.schema2Nested;
import static org.talend.bigdata.dataflow.GenericTestDataResource.schemaNested3Levels;
import static org.talend.bigdata.dataflow.GenericTestDataResource.schemaSimpleFlat;
import static org.talend.bigdata.dataflow.GenericTestDataResource.schemaSimpleNested;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType.ALL;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType.UNIQUE;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType.INNER;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType.MAIN;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType.NESTED;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.OutputType.FLATTEN;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.OutputType.NORMAL;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.OutputType.REJECT_FILTERS;
import static org.talend.bigdata.dataflow.hmap.aggregate.AggregateOp.COUNT;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.hmap.AbstractTestHMapHelper.ConcatAllStringsProcessor;
import org.talend.bigdata.dataflow.hmap.AbstractTestHMapHelper.FirstFieldMustBe;
import org.talend.bigdata.dataflow.hmap.AbstractTestHMapHelper.FirstFieldMustNotBe;
import org.talend.bigdata.dataflow.hmap.AbstractTestHMapHelper.IdentityFlatMapper;

/**
 * Each test creates its own HMap and builder, so no builder state is shared between tests; only
 * the schemas prepared once for the class are common.
 */
public class TestHMapSpec extends TestHelper {

    @BeforeClass
    public static void setup() throws IOException {
        // Runs once, before any test method, through the helper inherited from TestHelper; every
        // test then reads the statically imported schemas.
        setupTestSchemas();
    }

    /**
     * Starts with no expected exception. A test that calls thrown.expect passes only if a matching
     * exception leaves the test method after that call. JUnit creates a new instance for each
     * test, so an expectation does not carry over to the next test.
     */
    @Rule
    public ExpectedException thrown = ExpectedException.none();

    @Test
    public void testBasicSerialization() throws SpecException, IOException, ClassNotFoundException {
        // Uses every builder feature at once, so serialization must reach each kind of nested
        // object: the flat mapper, the filters, the post-processor and the output types. Accessors
        // take the form TAG.field. unionOutputs takes the target output first and then the outputs
        // merged into it. The pull input PULL joins with no key accessors.
        final HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput("X", schemaSimpleNested)
                .declareInput("Y", schema2Nested)
                .declareInputPull("PULL", schemaNested3Levels, new IdentityFlatMapper())
                .declareOutput("OUT", schemaNested3Levels)
                .declareOutput("OUT2", schemaNested3Levels, FLATTEN)
                .declareOutput("OUT3", schemaNested3Levels, REJECT_FILTERS, NORMAL)
                .map("X.a1", "OUT.a1")
                .map("Y.a1", "OUT.a2")
                .map("X.a1", "OUT2.a1")
                .map("Y.a1", "OUT3.a2")
                .map("PULL.a1", "OUT3.a2")
                .aggregate("X.B.b1", "OUT.a3", COUNT)
                .filter("X", new FirstFieldMustNotBe(1))
                .filter("OUT", new FirstFieldMustNotBe(1))
                .filter("OUT", new FirstFieldMustBe(2))
                .joinKey("X", MAIN, ALL, "X.a2")
                .joinKey("Y", NESTED, ALL, "Y.a2")
                .joinKey("PULL", INNER, UNIQUE)
                .postProcess("OUT", new ConcatAllStringsProcessor("X", "..."))
                .unionOutputs("OUT", "OUT3")
                .build();

        // Serialize spec to byte array
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        final ObjectOutputStream out = new ObjectOutputStream(baos);
        // Java serialization walks the whole object graph. Any non-Serializable object reachable
        // from the spec, such as a helper filter, mapper or processor, makes writeObject throw
        // NotSerializableException.
        out.writeObject(hs);
        // Closing flushes the buffered object stream, so baos holds the complete serialized form
        // before toByteArray copies it.
        out.close();
        final byte[] serialized = baos.toByteArray();
        // Read spec from byte array
        final ByteArrayInputStream bais = new ByteArrayInputStream(serialized);
        final ObjectInputStream in = new ObjectInputStream(bais);
        // Returns a separate instance rebuilt from the bytes. The cast holds because the stream
        // contains only the single HMapSpec written above.
        final HMapSpec copy = (HMapSpec) in.readObject();
        in.close();

        // Test copied spec
        assertEquals(hs.getInput("X").getSchema(), copy.getInput("X").getSchema());
        // Only the schemas of X, Y and OUT are compared. Joins, filters, unions and the remaining
        // outputs are exercised only in that they serialize and deserialize without throwing.
        assertEquals(hs.getInput("Y").getSchema(), copy.getInput("Y").getSchema());
        assertEquals(hs.getOutput("OUT").getSchema(), copy.getOutput("OUT").getSchema());
    }

    @Test
    public void testFail_build_DeclareInputMissing() throws SpecException {
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareOutput("Out", schemaSimpleNested);
        // Arming the rule here, after setup, means only build() can satisfy it. The spec has an
        // output but no input.
        thrown.expect(SpecException.class);
        hsb.build();
    }

    @Test
    public void testFail_build_DeclareOutputMissing() throws SpecException {
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested);
        // Mirrors the previous test: the spec has an input but no output.
        thrown.expect(SpecException.class);
        hsb.build();
    }

    @Test
    public void testFail_build_Empty() throws SpecException {
        thrown.expect(SpecException.class);
        // A builder with no inputs, outputs or maps must be rejected by build().
        new HMap().createSpecBuilder().build();
    }

    @Test
    public void testFail_build_MissingMaps() throws SpecException {
        // Both tags are declared as inputs, so the spec has no output and no map. The test only
        // requires build() to reject it.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareInput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.build();
    }

    @Test
    public void testFail_build_UnusedInput() throws SpecException {
        // In2 is declared but no map reads from it, and build() must reject the spec even though
        // the mapping from In to Out is valid.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareInput("In2", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested)
                .map("In.a1", "Out.a1");
        thrown.expect(SpecException.class);
        hsb.build();
    }

    // ////////////////////////////////////////////////////////////////////////////
    // /// declareInput ////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////

    @Test
    public void testFail_declareInput_DuplicateTag() throws SpecException {
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested);
        thrown.expect(SpecException.class);
        // Redeclaring a tag fails at declareInput itself, not later at build().
        hsb.declareInput("In", schemaSimpleNested);
    }

    @Test
    public void testFail_declareInput_SameTagAsOutput() throws SpecException {
        // Inputs and outputs share one tag namespace, so a tag already used for an output cannot
        // name an input.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareOutput("X", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.declareInput("X", schemaSimpleNested);
    }

    // /////////////////////////////////////////////////////////////////////////////
    // //// declareOutput //////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    @Test
    public void testFail_declareOutput_DuplicateTag() throws SpecException {
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.declareOutput("Out", schemaSimpleNested);
    }

    @Test
    public void testFail_declareOutput_SameTagAsInput() throws SpecException {
        // The reverse case: a tag already used for an input cannot name an output.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("X", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.declareOutput("X", schemaSimpleNested);
    }

    // /////////////////////////////////////////////////////////////////////////////
    // //// filter /////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    @Test
    public void testFail_filter_UnknownTag() throws SpecException {
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        // X is not a declared tag and the filter argument is null. The test relies only on a
        // SpecException being thrown, whichever check raises it.
        hsb.filter("X.a1", null);
    }

    // /////////////////////////////////////////////////////////////////////////////
    // //// joinKey ////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    public void testFail_joinKey_InputBadAccessor() throws SpecException {
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareInput("In2", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested)
                .joinKey("In", MAIN, ALL, "In.a1");
        thrown.expect(SpecException.class);
        hsb.joinKey("In2", INNER, ALL, "In2.unknown");
    }

    @Test
    public void testFail_joinKey_InputPullTagIsMain() throws SpecException {
        // In already joins as INNER with key In.a1. A pull input, declared with a flat mapper,
        // must not take the MAIN join role.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareInputPull("Pull", schemaSimpleNested, new IdentityFlatMapper())
                .declareOutput("Out", schemaSimpleNested)
                .joinKey("In", INNER, ALL, "In.a1");
        thrown.expect(SpecException.class);
        hsb.joinKey("Pull", MAIN, ALL);
    }

    @Test
    public void testFail_joinKey_InputPullTagSpecifiesAccessors() throws SpecException {
        // In testBasicSerialization the pull input joins with no key accessors. Here, giving the
        // pull input the key Pull.a1 must fail.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareInputPull("Pull", schemaSimpleNested, new IdentityFlatMapper())
                .declareOutput("Out", schemaSimpleNested)
                .joinKey("In", MAIN, ALL, "In.a1");
        thrown.expect(SpecException.class);
        hsb.joinKey("Pull", INNER, ALL, "Pull.a1");
    }

    @Test
    public void testFail_joinKey_InputUnknown() throws SpecException {
        // joinKey must reject a tag that was never declared, even when the other inputs are valid.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareInput("In2", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested)
                .joinKey("In", MAIN, ALL, "In.a1");
        thrown.expect(SpecException.class);
        hsb.joinKey("Unknown", INNER, ALL, "Unknown.a1");
    }

    // /////////////////////////////////////////////////////////////////////////////
    // //// map ////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    @Test
    public void testFail_map_InputBadAccessor() throws SpecException {
        // Neither the field In.unknown nor the output tag Unknown exists, so either check can
        // raise the SpecException.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.map("In.unknown", "Unknown");
    }

    @Test
    public void testFail_map_InputNotPrimitive() throws SpecException {
        // The aggregate on X.B.b1 above shows that B is a nested record with field b1. Mapping
        // In.B as a whole is refused, because map accepts only primitive fields.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.map("In.B", "Out.a1");
    }

    @Test
    public void testFail_map_MissingInput() throws SpecException {
        // map checks tags as it is called, so a map issued before any declareInput fails at once.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder();
        thrown.expect(SpecException.class);
        hsb.map("In.a", "Unknown");
    }

    @Test
    public void testFail_map_OnInputBadTag() throws SpecException {
        // The input tag Unknown was never declared.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.map("Unknown.a1", "Unknown");
    }

    @Test
    public void testFail_map_OutputBadAccessor() throws SpecException {
        // Out is declared, but its schema has no field named unknown.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.map("In.a1", "Out.unknown");
    }

    @Test
    public void testFail_map_OutputBadTag() throws SpecException {
        // The accessor has a valid field name, but the output tag is undeclared.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.map("In.a1", "Unknown.a1");
    }

    @Test
    public void testFail_map_OutputNotPrimitive() throws SpecException {
        // The output-side counterpart of the input test: the nested record B cannot be a map
        // target.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.map("In.a1", "Out.B");
    }

    // /////////////////////////////////////////////////////////////////////////////
    // //// unionOutputs ///////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    @Test
    public void testFail_unionOutputs_FromTagIsAnInput() throws SpecException {
        // Every source of a union must be a declared output. An input used as a source fails.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.unionOutputs("Out", "In");
    }

    @Test
    public void testFail_unionOutputs_FromTagIsAnInput2() throws SpecException {
        // Each source is checked, not just the first: Out2 is a valid source but In is not.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested)
                .declareOutput("Out2", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.unionOutputs("Out", "Out2", "In");
    }

    @Test
    public void testFail_unionOutputs_MismatchedSchema() throws SpecException {
        // Out and Out2 have different schemas and Unknown is not declared, so either check can
        // raise the exception.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested)
                .declareOutput("Out2", schemaNested3Levels);
        thrown.expect(SpecException.class);
        hsb.unionOutputs("Out", "Out2", "Unknown");
    }

    @Test
    public void testFail_unionOutputs_MismatchedSchema2() throws SpecException {
        // Out and Out2 share a schema. The third source is spelled out3, while the declared Out3
        // has a different schema. The test passes whichever check fails.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested)
                .declareOutput("Out2", schemaSimpleNested)
                .declareOutput("Out3", schemaNested3Levels);
        thrown.expect(SpecException.class);
        hsb.unionOutputs("Out", "Out2", "out3");
    }

    @Test
    public void testFail_unionOutputs_MissingFrom() throws SpecException {
        // A union source that was never declared must be rejected.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.unionOutputs("Out", "Unknown");
    }

    @Test
    public void testFail_unionOutputs_MissingFrom2() throws SpecException {
        // Same as the previous test, but the undeclared tag comes after a valid source.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested)
                .declareOutput("Out2", schemaSimpleNested);

        thrown.expect(SpecException.class);
        hsb.unionOutputs("Out", "Out2", "Unknown");
    }

    @Test
    public void testFail_unionOutputs_MissingTo() throws SpecException {
        // The target, given as the first argument, must be a declared output.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.unionOutputs("Unknown", "Out");
    }

    @Test
    public void testFail_unionOutputs_ToTagAlreadyUsedAsFrom() throws SpecException {
        // Once Out2 has been merged into Out, it cannot become a union target itself, so unions
        // are never chained, such as Out3 into Out2 into Out.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested)
                .declareOutput("Out2", schemaSimpleNested)
                .declareOutput("Out3", schemaSimpleNested)
                .unionOutputs("Out", "Out2");
        thrown.expect(SpecException.class);
        hsb.unionOutputs("Out2", "Out3");
    }

    @Test
    public void testFail_unionOutputs_ToTagIsAnInput() throws SpecException {
        // An input cannot be a union target.
        final HMapSpecBuilder hsb = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleNested)
                .declareOutput("Out", schemaSimpleNested);
        thrown.expect(SpecException.class);
        hsb.unionOutputs("In", "Out");
    }

    // /////////////////////////////////////////////////////////////////////////////
    // //// join expression ////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    @Test
    public void testJoinExpr_build() throws SpecException {
        // joinKey with no accessors, followed by joinExpr, supplies the join condition as an
        // expression string. The test passes if build() throws nothing.
        new HMap().createSpecBuilder().declareInput("row1", schemaSimpleFlat)
                .declareOutput("row2", schemaSimpleFlat)
                .map("row1.a1", "row2.a1")
                .joinKey("row1", INNER, ALL)
                .joinExpr("row1",
                        "row1.a1 == row2.col1")
                .build();
    }

    /**
     * With expected on the annotation, a SpecException from any call in the chain passes,
     * including one from build() on this spec, which has no output.
     */
    @Test(expected=SpecException.class)
    public void testJoinExpr_unknown_input() throws SpecException {
        new HMap().createSpecBuilder().declareInput("in", schemaSimpleFlat)
                .joinExpr("in2", "anything").build();
    }

    @Test
    public void testGetKeyNames() throws SpecException {
        final HMapSpec hs = new HMap().createSpecBuilder().declareInput("row1", schemaSimpleFlat)
                .declareOutput("row2", schemaSimpleFlat)
                .map("row1.a1", "row2.a1")
                .joinKey("row1", INNER, ALL)
                .joinExpr("row1",
                        "row1.a1 == row2.a1")
                .build();
        
        // With a custom expression and no key accessor, the join still reports exactly one key
        // name.
        assertEquals(1, hs.getInput("row1").getJoin().getKeysNames().length);
        assertTrue(hs.getInput("row1").getJoin().useCustomJoinExpression());
        
        final HMapSpec hs2 = new HMap().createSpecBuilder().declareInput("row1", schemaSimpleFlat)
                .declareOutput("row2", schemaSimpleFlat)
                .map("row1.a1", "row2.a1")
                .joinKey("row1", INNER, ALL, "row1.a1")
                .build();
        
        // With the single accessor row1.a1 and no expression, the join reports one key name and no
        // custom expression, so both join styles give the same key count.
        assertEquals(1, hs2.getInput("row1").getJoin().getKeysNames().length);
        assertFalse(hs2.getInput("row1").getJoin().useCustomJoinExpression());
    }
    
    
}
