/*
 * Exercises the transformer that copies values from Avro records on one or more declared inputs
 * into a declared output record, following a spec of path-to-path mappings, aggregations and an
 * optional flatten mode. Each test builds input and expected records from nested Object arrays,
 * builds an HMapSpec, gets the transformer for an input/output pair and calls transformInput. It
 * then reads the result back from the output's setter rather than from a return value. Because
 * that output root persists across calls, join tests feed several records through one or two
 * transformers before comparing the accumulated result. Records are compared through
 * readAvroRecord.
 */
package org.talend.bigdata.dataflow.hmap;

import java.io.IOException;
import java.util.Iterator;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.bigdata.dataflow.GenericTestDataResource;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.hmap.aggregate.AggregateOp;

/**
 * Most tests go through testTransformation, which derives both schemas from sample data. So one
 * mapping list can be checked against several output shapes just by changing the expected array.
 */
public class TestAvroMapTransformer extends TestHelper {

	/**
	 * test initialization: create schema
	 * @throws IOException 
	 */
	@BeforeClass
	public static void setup() throws IOException {
		// Runs once before any test of the class, which is why JUnit requires this @BeforeClass
		// method to be static.
		setupTestSchemas();
	}
	
	/**
	 * Mappings below read this as a1=1, a2=2, a3=3 and a nested B with b1=4, b2=5. For example,
	 * In.B.b1 lands as 4 in the skip-level expectations.
	 */
	static Object[] in1 = new Object[] { 1, 2, 3, new Object[] { 4, 5 } };
	/**
	 * Same shape as in1 with every value multiplied by ten, so its rows can be told apart from
	 * in1's in multi-row expectations.
	 */
	static Object[] in1_10 = new Object[] { 10, 20, 30, new Object[] { 40, 50 } };
	/**
	 * A single field holding in1 and in1_10 as two rows, so the mappings address in1's fields one
	 * level down: a1 becomes In.B.b1, and in1's B becomes In.B.C.
	 */
	static Object[] in1_multi = new Object[] { new Object[][] { in1, in1_10 } };

	/**
	 * Like in1, but B holds two rows, {4,5} and {6,7}, so mappings from In.B run once per row.
	 */
	static Object[] in2 = new Object[] { 1, 2, 3, new Object[][] { { 4, 5 }, { 6, 7 } } };

	/**
	 * Adds a second repeated field C with string rows next to B, used to check that two sibling
	 * arrays map independently.
	 */
	static Object[] in3 = new Object[] { 1, 2, 3, new Object[][] { { 4, 5 }, { 6, 7 } }, new Object[][] { { "a", "b" }, { "c", "d" } } };

	/**
	 * Left unassigned here and filled in by the static block further down.
	 */
	static Object[] in4;

	/**
	 * Static initializers run in text order, so each schema built here sees only the arrays
	 * declared above it; only sIn2 is referenced by a test below.
	 */
	static Schema sIn1 = GenericTestDataResource.createSchemaFromObject("In1", null, in1);
	static Schema sIn1_Null = GenericTestDataResource.createSchemaFromObject("In1", in1, "B");
	static Schema sIn2 = GenericTestDataResource.createSchemaFromObject("In2", null, in2);
	static Schema sIn2_Null = GenericTestDataResource.createSchemaFromObject("In2", in2, "B");

	static Schema sIn3 = GenericTestDataResource.createSchemaFromObject("In3", null, in3);
	static Schema sIn3_Null = GenericTestDataResource.createSchemaFromObject("In3", in3, "B", "C");

	// in4 is only assigned in the static block below, so these are built while it is still null
	static Schema sIn4 = GenericTestDataResource.createSchemaFromObject("In4", null, in4);
	static Schema sIn4_Null = GenericTestDataResource.createSchemaFromObject("In4", in4, "B", "C");

	static {
		// Each B row of in4 carries its own C array of three-string rows: the first row gets a..f
		// and the second g..m.
		Object in4_c1 = new Object[][] { { "a", "b", "c" }, { "d", "e", "f" } };
		Object in4_c2 = new Object[][] { { "g", "h", "i" }, { "j", "k", "m" } };
		// in4 has top-level values 1,2,3 and a B array of two rows, {4,5,C} and {6,7,C}. Tests 4a
		// to 4c read C's three columns as In.B.C.c1 to c3.
		in4 = new Object[] { 1, 2, 3, new Object[][] { { 4, 5, in4_c1 }, { 6, 7, in4_c2 } } };
	}

	/** tests aggregations next to plain mappings
	 * 
	 * @throws SpecException
	 * @throws IOException
	 * @throws ClassNotFoundException 
	 */
	@Test
	public void testBasicAggregate2a() throws SpecException, IOException, ClassNotFoundException {

		// aggregated values are expected as Double
		Object[] expected = new Object[] { 1, 10.0, 5.0, new Object[][] { { 4, 5 }, { 6, 7 } } };
		// The output schema is derived from the expected values, so Out.a2 and Out.a3 take the
		// Double type of 10.0 and 5.0.
		Schema outSchema = GenericTestDataResource.createSchemaFromObject("OutRecord", expected);
		// Aggregations sit next to plain mappings from the same source fields. Over in2's B rows
		// {4,5} and {6,7}, the SUM of b1 is 4+6=10 and the MIN of b2 is min(5,7)=5, while B itself
		// is still copied row by row.
		HMapSpec hs = new HMap().createSpecBuilder().declareInput("In", sIn2).declareOutput("Out", outSchema)
				.map("In.a1", "Out.a1").map("In.B.b1", "Out.B.b1").map("In.B.b2", "Out.B.b2")
				.aggregate("In.B.b1", "Out.a2", AggregateOp.SUM).aggregate("In.B.b2", "Out.a3", AggregateOp.MIN).build();

		// A transformer exists per declared input/output pair; it is looked up by the two names
		// used in declareInput and declareOutput.
		AvroMapTransformer transformer = hs.getTransformer("In", "Out");
		boolean debug = false;
		// Flip debug to true to print the execution plan the spec produced for this pair.
		if (debug) System.out.println(transformer.toExecutionPlan());
		
		// Extract and Assign
		transformer.transformInput(GenericTestDataResource.createRecord(sIn2, in2));
		// transformInput returns nothing checked here; the built record is held by the output's
		// setter and read back from its root.
		IndexedRecord recordActual = hs.getOutput("Out").getSetter().getRootValue();
		IndexedRecord recordExpected = GenericTestDataResource.createRecord(outSchema, expected);
		// Both sides pass through readAvroRecord before comparison, so the assertion compares what
		// that helper reads from each record.
		Assert.assertEquals("testBasicAggregate2a", 
				readAvroRecord(recordExpected), 
				readAvroRecord(recordActual));
		
	}

	/** tests a flattened output
	 * 
	 * @throws SpecException
	 * @throws IOException
	 * @throws ClassNotFoundException 
	 */
	@Test
	public void testBasicFlatten() throws SpecException, IOException, ClassNotFoundException {

		// B is a single record with b1="id" and a C array of four rows. Flattening should yield
		// one output row per C row.
		Object[] in = new Object[] { 1, 2, 3, new Object[] { "id", new Object[][] { { 4, 5 }, { 6, 7 }, { 8, 9 }, { 10, 11 } } } };
		// Each flat row combines the top-level a3 (3), B.b1 ("id") and one C row; out0 to out3
		// follow the C rows in order.
		Object[] out0 = new Object[] { 3, "id", 4, 5 };
		Object[] out1 = new Object[] { 3, "id", 6, 7 };
		Object[] out2 = new Object[] { 3, "id", 8, 9 };
		Object[] out3 = new Object[] { 3, "id", 10, 11 };
		// The input schema is built from the nested input array, while the flat schema comes from
		// a single flat row.
		Schema inSchema = GenericTestDataResource.createSchemaFromObject("InARecord", in);
		Schema flatSchema = GenericTestDataResource.createSchemaFromObject("OutFlatRecord", out0);
		// FLATTEN output type: the mappings target the flat row's fields a1..a4, yet the result
		// holds many such rows.
		HMapSpec hs = new HMap().createSpecBuilder().declareInput("In", inSchema)
				.declareOutput("Out", flatSchema, HMapSpec.OutputType.FLATTEN).map("In.a3", "Out.a1").map("In.B.b1", "Out.a2")
				.map("In.B.C.c1", "Out.a3").map("In.B.C.c2", "Out.a4").build();

		// Test existence of transformers
		AvroMapTransformer amt = hs.getTransformer("In", "Out");

		// Extract and Assign
		amt.transformInput(GenericTestDataResource.createRecord(inSchema, in));
		// In flatten mode the root's first field holds the produced rows as an Iterable of
		// IndexedRecord, hence the unchecked cast.
		IndexedRecord out = hs.getOutput("Out").getSetter().getRootValue();
		@SuppressWarnings("unchecked")
		Iterator<IndexedRecord> flattened = ((Iterable<IndexedRecord>) out.get(0)).iterator();
		// Each row is checked in order; an empty or shorter iterator fails at the matching hasNext
		// assertion.
		Assert.assertTrue(flattened.hasNext());
		Assert.assertEquals(readAvroRecord(GenericTestDataResource.createRecord(flatSchema, out0)), readAvroRecord(flattened.next()));
		Assert.assertTrue(flattened.hasNext());
		Assert.assertEquals(readAvroRecord(GenericTestDataResource.createRecord(flatSchema, out1)), readAvroRecord(flattened.next()));
		Assert.assertTrue(flattened.hasNext());
		Assert.assertEquals(readAvroRecord(GenericTestDataResource.createRecord(flatSchema, out2)), readAvroRecord(flattened.next()));
		Assert.assertTrue(flattened.hasNext());
		Assert.assertEquals(readAvroRecord(GenericTestDataResource.createRecord(flatSchema, out3)), readAvroRecord(flattened.next()));
		// Exactly four rows are expected, one per C row of the input.
		Assert.assertTrue(!flattened.hasNext());
	}

	/** tests joining two inputs into one output
	 * 
	 * @throws SpecException
	 * @throws IOException
	 * @throws ClassNotFoundException 
	 */
	@Test
	public void testBasicJoin2a() throws SpecException, IOException, ClassNotFoundException {

		// InA supplies a single record with the top-level values, and each b record is one InB
		// record holding two values.
		Object[] a1 = new Object[] { 1, 2, 3 };
		Object[] b1 = new Object[] { 4, 5 };
		Object[] b2 = new Object[] { 6, 7 };
		Object[] b3 = new Object[] { 8, 9 };
		Object[] b4 = new Object[] { 10, 11 };
		// The B array of the output is expected to hold the four InB records in the order they are
		// fed in.
		Object[] expected = new Object[] { 1, 2, 3, new Object[][] { { 4, 5 }, { 6, 7 }, { 8, 9 }, { 10, 11 } } };
		Schema inASchema = GenericTestDataResource.createSchemaFromObject("InARecord", a1);
		Schema inBSchema = GenericTestDataResource.createSchemaFromObject("InBRecord", b1);
		Schema outSchema = GenericTestDataResource.createSchemaFromObject("OutRecord", expected);

		// Two inputs map into one output. InA fills the top-level fields, and InB's a1/a2 become
		// the fields of Out.B rows.
		HMapSpec hs = new HMap().createSpecBuilder().declareInput("InA", inASchema).declareInput("InB", inBSchema)
				.declareOutput("Out", outSchema).map("InA.a1", "Out.a1").map("InA.a2", "Out.a2").map("InA.a3", "Out.a3")
				.map("InB.a1", "Out.B.b1").map("InB.a2", "Out.B.b2").build();

		// Test existence of transformers
		AvroMapTransformer aTransformer = hs.getTransformer("InA", "Out");
		// A separate transformer exists for the InB to Out pair, and it writes into the same
		// output as aTransformer.
		AvroMapTransformer bTransformer = hs.getTransformer("InB", "Out");

		// Extract and Assign
		aTransformer.transformInput(GenericTestDataResource.createRecord(inASchema, a1));
		// Each InB record adds one row to Out.B; the output root is kept between calls, so the
		// rows accumulate in call order.
		bTransformer.transformInput(GenericTestDataResource.createRecord(inBSchema, b1));
		bTransformer.transformInput(GenericTestDataResource.createRecord(inBSchema, b2));
		bTransformer.transformInput(GenericTestDataResource.createRecord(inBSchema, b3));
		bTransformer.transformInput(GenericTestDataResource.createRecord(inBSchema, b4));
		// The joined record is read once, after all five inputs have been transformed.
		IndexedRecord out = hs.getOutput("Out").getSetter().getRootValue();
		Assert.assertEquals(readAvroRecord(GenericTestDataResource.createRecord(outSchema, expected)), readAvroRecord(out));
	}

	/** tests joining two inputs with aggregations
	 * 
	 * @throws SpecException
	 * @throws IOException
	 * @throws ClassNotFoundException 
	 */
	@Test
	public void testBasicJoinAggregate2a() throws SpecException, IOException, ClassNotFoundException {

		// Same inputs as testBasicJoin2a, now with aggregations over the four InB records.
		Object[] a1 = new Object[] { 1, 2, 3 };
		Object[] b1 = new Object[] { 4, 5 };
		Object[] b2 = new Object[] { 6, 7 };
		Object[] b3 = new Object[] { 8, 9 };
		Object[] b4 = new Object[] { 10, 11 };
		// aggregated values are expected as Double
		Object[] expected = new Object[] { 1, 28.0, 5.0, new Object[][] { { 4, 5 }, { 6, 7 }, { 8, 9 }, { 10, 11 } } };
		Schema inASchema = GenericTestDataResource.createSchemaFromObject("InARecord", a1);
		Schema inBSchema = GenericTestDataResource.createSchemaFromObject("InBRecord", b1);
		Schema outSchema = GenericTestDataResource.createSchemaFromObject("OutRecord", expected);

		// Across the four InB records, the SUM of a1 is 4+6+8+10=28 and the MIN of a2 is
		// min(5,7,9,11)=5. The plain mappings still build the B rows.
		HMapSpec hs = new HMap().createSpecBuilder().declareInput("InA", inASchema).declareInput("InB", inBSchema)
				.declareOutput("Out", outSchema).map("InA.a1", "Out.a1").aggregate("InB.a1", "Out.a2", AggregateOp.SUM)
				.aggregate("InB.a2", "Out.a3", AggregateOp.MIN).map("InB.a1", "Out.B.b1").map("InB.a2", "Out.B.b2").build();

		// Test existence of transformers
		AvroMapTransformer aTransformer = hs.getTransformer("InA", "Out");
		AvroMapTransformer bTransformer = hs.getTransformer("InB", "Out");

		// Extract and Assign
		aTransformer.transformInput(GenericTestDataResource.createRecord(inASchema, a1));
		// Aggregates update on every InB call, so the expected values hold only after all four
		// records have gone through.
		bTransformer.transformInput(GenericTestDataResource.createRecord(inBSchema, b1));
		bTransformer.transformInput(GenericTestDataResource.createRecord(inBSchema, b2));
		bTransformer.transformInput(GenericTestDataResource.createRecord(inBSchema, b3));
		bTransformer.transformInput(GenericTestDataResource.createRecord(inBSchema, b4));
		// The aggregated fields and the B rows are checked together against one expected record.
		IndexedRecord out = hs.getOutput("Out").getSetter().getRootValue();
		Assert.assertEquals(readAvroRecord(GenericTestDataResource.createRecord(outSchema, expected)), readAvroRecord(out));
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform1_skipLevel() throws SpecException, IOException, ClassNotFoundException {
		// a3 and B's two values are moved two levels down into Out.B.C. In in1 this gives c1=3,
		// c2=4 and c3=5, while a1 and a2 stay on top.
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.B.C.c1", "In.B.b1", "Out.B.C.c2", "In.B.b2", "Out.B.C.c3" };
		Object[] expected = new Object[] { 1, 2, new Object[] { new Object[] { 3, 4, 5 } } };
		// The mapping is replayed against four expected shapes. Since testTransformation derives
		// the output schema from expected, only the wrapping of B and C changes.
		testTransformation("testBasicTransform1_skipLevel", false, in1, expected, mapping);

		// B's record is wrapped in a single-row Object[][] here, and C in the next case, then
		// both, giving the intoBN, intoCN and intoBCN variants.
		expected = new Object[] { 1, 2, new Object[][] { { new Object[] { 3, 4, 5 } } } };
		testTransformation("testBasicTransform1_skipLevel_intoBN", false, in1, expected, mapping);

		expected = new Object[] { 1, 2, new Object[] { new Object[][] { { 3, 4, 5 } } } };
		testTransformation("testBasicTransform1_skipLevel_intoCN", false, in1, expected, mapping);

		expected = new Object[] { 1, 2, new Object[][] { { new Object[][] { { 3, 4, 5 } } } } };
		testTransformation("testBasicTransform1_skipLevel_intoBCN", false, in1, expected, mapping);
	}

	@Test
	public void testBasicTransform1_skipLevel_fromMulti() throws SpecException, IOException, ClassNotFoundException {
		// Over in1_multi, B.b3 and B.C.c1/c2 are pushed into B.C.D for each of the two rows. Row 1
		// gives D=(3,4,5) and row 2 gives D=(30,40,50).
		String[] mapping = new String[] { "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.b2", "In.B.b3", "Out.B.C.D.d1", "In.B.C.c1", "Out.B.C.D.d2", "In.B.C.c2", "Out.B.C.D.d3" };
		// The two output rows keep in1 and in1_10 apart; each row's nested D carries only its own
		// row's values.
		Object[] expected = new Object[] { new Object[][] { { 1, 2, new Object[] { new Object[] { 3, 4, 5 } } }, { 10, 20, new Object[] { new Object[] { 30, 40, 50 } } } } };
		testTransformation("testBasicTransform1_skipLevel_fromMulti", false, in1_multi, expected, mapping);

		expected = new Object[] { new Object[][] { { 1, 2, new Object[][] { { new Object[] { 3, 4, 5 } } } }, { 10, 20, new Object[][] { { new Object[] { 30, 40, 50 } } } } } };
		testTransformation("testBasicTransform1_skipLevel_fromMulti_intoCN", false, in1_multi, expected, mapping);

		expected = new Object[] { new Object[][] { { 1, 2, new Object[] { new Object[][] { { 3, 4, 5 } } } }, { 10, 20, new Object[] { new Object[][] { { 30, 40, 50 } } } } } };
		testTransformation("testBasicTransform1_skipLevel_fromMulti_intoDN", false, in1_multi, expected, mapping);

		expected = new Object[] { new Object[][] { { 1, 2, new Object[][] { { new Object[][] { { 3, 4, 5 } } } } }, { 10, 20, new Object[][] { { new Object[][] { { 30, 40, 50 } } } } } } };
		testTransformation("testBasicTransform1_skipLevel_fromMulti_intoCDN", false, in1_multi, expected, mapping);

	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform1aCopy() throws SpecException, IOException, ClassNotFoundException {
		// Every field maps to the same path, so for in1 the expected record equals the input.
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.b2" };
		testTransformation("testBasicTransform1aCopy", false, in1, in1, mapping);

		// Same mapping, but the expected array wraps B in a single-row Object[][], so the derived
		// output B differs in shape from the input's.
		Object[] expected = new Object[] { 1, 2, 3, new Object[][] { { 4, 5 } } };
		testTransformation("testBasicTransform1aCopy_intoBN", false, in1, expected, mapping);
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform1bPromoteFlatten() throws SpecException, IOException, ClassNotFoundException {
		// B's two values are lifted to the top level as a4=4 and a5=5, giving the flat record
		// 1,2,3,4,5.
		testTransformation("testBasicTransform1bPromoteFlatten", false, in1, new Object[] { 1, 2, 3, 4,5 }, "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.a4",
				"In.B.b2", "Out.a5");
	}

	@Test
	public void testBasicTransform1bPromoteFlatten_fromMulti() throws SpecException, IOException, ClassNotFoundException {
		// Applied to each row of in1_multi, C's values are lifted into that row: (1,2,3,4,5) and
		// (10,20,30,40,50).
		Object[] expected = new Object[] { new Object[][] { {1, 2, 3, 4, 5}, { 10, 20, 30, 40, 50 } } };
		testTransformation("testBasicTransform1bPromoteFlatten_fromMulti", false, in1_multi, expected, "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.b2", "In.B.b3", "Out.B.b3", "In.B.C.c1", "Out.B.b4",
				"In.B.C.c2", "Out.B.b5");
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform1cDemote() throws SpecException, IOException, ClassNotFoundException {
		// a3 is pushed down into B next to the old B values, so Out.B becomes (3,4,5).
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.B.b1", "In.B.b1", "Out.B.b2", "In.B.b2", "Out.B.b3" };
		Object[] expected = new Object[] { 1, 2, new Object[] { 3, 4, 5 } };
		testTransformation("testBasicTransform1cDemote", false, in1, expected, mapping);

		// The same demotion with B wrapped in a single-row Object[][].
		expected = new Object[] { 1, 2, new Object[][] { { 3, 4, 5 } } };
		testTransformation("testBasicTransform1cDemote_intoBN", false, in1, expected, mapping);

	}

	@Test
	public void testBasicTransform1cDemote_fromMulti() throws SpecException, IOException, ClassNotFoundException {
		// Per multi row, b3 and the two C values go down into Out.B.C, giving C=(3,4,5) and
		// C=(30,40,50).
		String[] mapping = new String[] { "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.b2", "In.B.b3", "Out.B.C.c1", "In.B.C.c1", "Out.B.C.c2", "In.B.C.c2", "Out.B.C.c3" };
		Object[] expected = new Object[] { new Object[][] { { 1, 2, new Object[] { 3, 4, 5 } }, { 10, 20, new Object[] { 30, 40, 50 } } } };
		testTransformation("testBasicTransform1cDemote_fromMulti", false, in1_multi, expected, mapping);

		expected = new Object[] { new Object[][] { { 1, 2, new Object[][] { { 3, 4, 5 } } }, { 10, 20, new Object[][] { { 30, 40, 50 } } } } };
		testTransformation("testBasicTransform1cDemote_fromMulti_intoBN", false, in1_multi, expected, mapping);
	}

	// a demotion into B.C also creates B, and D is created after it
	@Test
	public void testBasicTransform1cDemote_intoTwoLevelsAndASecondArray() throws SpecException, IOException, ClassNotFoundException {
		// a2 goes two levels down into B.C and a3 into D, so Out is 1, B containing C containing
		// 2, and D containing 3, each wrapped as single-row arrays.
		Object[] expected = new Object[] { 1, new Object[][] { { new Object[][] { { 2 } } } }, new Object[][] { { 3 } } };
		testTransformation("testBasicTransform1cDemote_intoTwoLevelsAndASecondArray", false, in1, expected, "In.a1", "Out.a1", "In.a2", "Out.B.C.c1", "In.a3", "Out.D.d1");
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform1dRenest() throws SpecException, IOException, ClassNotFoundException {
		// a3 moves into B as b1 while in1's B values move one level deeper into B.C, giving B=(3,
		// C=(4,5)).
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.B.b1", "In.B.b1", "Out.B.C.c1", "In.B.b2", "Out.B.C.c2" };
		Object[] expected = new Object[] { 1, 2, new Object[] { 3, new Object[] { 4, 5 } } };
		testTransformation("testBasicTransform1dRenest", false, in1, expected, mapping);

		expected = new Object[] { 1, 2, new Object[][] { { 3, new Object[] { 4, 5 } } } };
		testTransformation("testBasicTransform1dRenest_intoBN", false, in1, expected, mapping);

		expected = new Object[] { 1, 2, new Object[] { 3, new Object[][] { { 4, 5 } } } };
		testTransformation("testBasicTransform1dRenest_intoCN", false, in1, expected, mapping);

		expected = new Object[] { 1, 2, new Object[][] { { 3, new Object[][] { { 4, 5 } } } } };
		testTransformation("testBasicTransform1dRenest_intoBCN", false, in1, expected, mapping);
	}

	@Test
	public void testBasicTransform1dRenest_fromMulti() throws SpecException, IOException, ClassNotFoundException {
		// The renest is applied per multi row: B.b3 becomes C.c1 and the old C values go into C.D,
		// so row 1 gives (1,2,(3,(4,5))).
		String[] mapping = new String[] { "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.b2", "In.B.b3", "Out.B.C.c1", "In.B.C.c1", "Out.B.C.D.d1", "In.B.C.c2", "Out.B.C.D.d2" };
		Object[] expected = new Object[] { new Object[][] { { 1, 2, new Object[] { 3, new Object[] { 4, 5 } } }, { 10, 20, new Object[] { 30, new Object[] { 40, 50 } } } } };
		testTransformation("testBasicTransform1dRenest_fromMulti", false, in1_multi, expected, mapping);

		expected = new Object[] { new Object[][] { { 1, 2, new Object[][] { { 3, new Object[] { 4, 5 } } } }, { 10, 20, new Object[][] { { 30, new Object[] { 40, 50 } } } } } };
		testTransformation("testBasicTransform1dRenest_fromMulti_intoCN", false, in1_multi, expected, mapping);

		expected = new Object[] { new Object[][] { { 1, 2, new Object[] { 3, new Object[][] { { 4, 5 } } } }, { 10, 20, new Object[] { 30, new Object[][] { { 40, 50 } } } } } };
		testTransformation("testBasicTransform1dRenest_fromMulti_intoDN", false, in1_multi, expected, mapping);

		expected = new Object[] { new Object[][] { { 1, 2, new Object[][] { { 3, new Object[][] { { 4, 5 } } } } }, { 10, 20, new Object[][] { { 30, new Object[][] { { 40, 50 } } } } } } };
		testTransformation("testBasicTransform1dRenest_fromMulti_intoCDN", false, in1_multi, expected, mapping);
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform2_demoteTwice() throws SpecException, IOException, ClassNotFoundException {
		// a3 (3) is copied into each of in2's two B rows, giving (3,4,5) and (3,6,7).
		Object[] expected = new Object[] { 1, 2, new Object[][] { { 3, 4, 5 }, { 3, 6, 7 } } };
		testTransformation("testBasicTransform2eRenestLow", false, in2, expected, "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.B.b1", "In.B.b1", "Out.B.b2", "In.B.b2", "Out.B.b3");
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform2aCopy() throws SpecException, IOException, ClassNotFoundException {
		// Identity mapping over in2, with two B rows, so input and expected are the same array.
		testTransformation("testBasicTransform1aCopy", false, in2, in2, "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.b2");
	}

	// basic tests using a split
	@Test
	public void testBasicTransform2bSplit() throws SpecException, IOException, ClassNotFoundException {
		// b1 and b2 of each B row go to two separate arrays: B gets 4 and 6, and C gets 5 and 7,
		// keeping row order.
		Object[] expected = new Object[] { 1, 2, 3, new Object[][] { { 4 }, { 6 } }, new Object[][] { { 5 }, { 7 } } };

		testTransformation("testBasicTransform2bSplit", false, in2, expected, "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.b1", "In.B.b2", "Out.C.c1");
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform2cRenest() throws SpecException, IOException, ClassNotFoundException {
		// Only b2 moves down into B.C inside each B row, so each row keeps b1 and gains a nested C
		// holding b2.
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.C.c1" };
		Object[] expected = new Object[] { 1, 2, 3, new Object[][] { { 4, new Object[] { 5 } }, { 6, new Object[] { 7 } } } };
		testTransformation("testBasicTransform2cRenest", false, in2, expected, mapping);

		expected = new Object[] { 1, 2, 3, new Object[][] { { 4, new Object[][] { { 5 } } }, { 6, new Object[][] { { 7 } } } } };
		testTransformation("testBasicTransform2cRenest_intoCN", false, in2, expected, mapping);
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform2cRenest_WithDemotion() throws SpecException, IOException, ClassNotFoundException {
		// Adds the demotion of a3 into every B row on top of the renest, giving (3,4,C=(5)) and
		// (3,6,C=(7)).
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.B.b1", "In.B.b1", "Out.B.b2", "In.B.b2", "Out.B.C.c1" };
		Object[] expected = new Object[] { 1, 2, new Object[][] { { 3, 4, new Object[] { 5 } }, { 3, 6, new Object[] { 7 } } } };
		testTransformation("testBasicTransform2cRenest", false, in2, expected, mapping);

		expected = new Object[] { 1, 2, new Object[][] { { 3, 4, new Object[][] { { 5 } } }, { 3, 6, new Object[][] { { 7 } } } } };
		testTransformation("testBasicTransform2cRenest_intoCN", false, in2, expected, mapping);
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform2dRenestHigh() throws SpecException, IOException, ClassNotFoundException {
		// Both B values move into a nested C inside each B row, so each of the two rows holds
		// C=(b1,b2).
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.C.c1", "In.B.b2", "Out.B.C.c2" };
		Object[] expected = new Object[] { 1, 2, 3, new Object[][] { { new Object[] { 4, 5 } }, { new Object[] { 6, 7 } } } };
		testTransformation("testBasicTransform2dRenestHigh", false, in2, expected, mapping);
		expected = new Object[] { 1, 2, 3, new Object[][] { { new Object[][] { { 4, 5 } } }, { new Object[][] { { 6, 7 } } } } };
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform2eRenestLow() throws SpecException, IOException, ClassNotFoundException {
		// With the same mapping, this expected shape makes B a single record whose C holds both
		// rows {4,5} and {6,7}.
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.C.c1", "In.B.b2", "Out.B.C.c2" };
		Object[] expected = new Object[] { 1, 2, 3, new Object[] { new Object[][] { { 4, 5 }, { 6, 7 } } } };
		testTransformation("testBasicTransform2eRenestLow", false, in2, expected, mapping);
		expected = new Object[] { 1, 2, 3, new Object[][] { { new Object[][] { { 4, 5 } } }, { new Object[][] { { 6, 7 } } } } };
	}

	@Test
	public void testBasicTransform3aCopy() throws SpecException, IOException, ClassNotFoundException {
		// Identity mapping over in3, so both arrays B and C come out unchanged.
		testTransformation("testBasicTransform1aCopy", false, in3, in3, "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.b2", "In.C.c1",
				"Out.C.c1", "In.C.c2", "Out.C.c2");
	}

	// basic case with a mapping of {"In.a1":"Out.a1"}
	@Test
	public void testBasicTransform3bRenest() throws SpecException, IOException, ClassNotFoundException {
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.C.c1", "In.C.c1", "Out.D.d1", "In.C.c2", "Out.D.d2" };
		Object[] expected = new Object[] { 1, 2, 3, new Object[][] { { 4, new Object[] { 5 } }, { 6, new Object[] { 7 } } }, new Object[][] { { "a", "b" }, { "c", "d" } } };
		testTransformation("testBasicTransform3bRenest", false, in3, expected, mapping);

		expected = new Object[] { 1, 2, 3, new Object[][] { { 4, new Object[][] { { 5 } } }, { 6, new Object[][] { { 7 } } } }, new Object[][] { { "a", "b" }, { "c", "d" } } };
		testTransformation("testBasicTransform3bRenest_intoCN", false, in3, expected, mapping);
	}

	@Test
	public void testBasicTransform4aCopy() throws SpecException, IOException, ClassNotFoundException {
		// Identity mapping over in4, including the C array nested inside each B row.
		testTransformation("testBasicTransform1aCopy", false, in4, in4, "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.b2", "In.B.C.c1",
				"Out.B.C.c1", "In.B.C.c2", "Out.B.C.c2", "In.B.C.c3", "Out.B.C.c3");
	}

	@Test
	public void testBasicTransform4bRenest() throws SpecException, IOException, ClassNotFoundException {
		// C's three columns split three ways: c1 stays in B.C, c2 moves to a sibling B.D, and c3
		// goes to a top-level E.
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.B.b1", "In.B.b2", "Out.B.b2", "In.B.C.c1", "Out.B.C.c1", "In.B.C.c2", "Out.B.D.d1",
				"In.B.C.c3", "Out.E.e1" };
		// c1 and d1 hold the first and second columns of each B row's own C rows: row 1 gives a,d
		// and b,e.
		Object c1 = new Object[][] { { "a" }, { "d" } };
		Object c2 = new Object[][] { { "g" }, { "j" } };
		Object d1 = new Object[][] { { "b" }, { "e" } };
		Object d2 = new Object[][] { { "h" }, { "k" } };
		// E collects the third column from both B rows in order: c,f from row 1, then i,m from row
		// 2.
		Object e1 = new Object[][] { { "c" }, { "f" }, { "i" }, { "m" } };
		Object[] expected = new Object[] { 1, 2, 3, new Object[][] { { 4, 5, c1, d1 }, { 6, 7, c2, d2 } }, e1 };
		testTransformation("testBasicTransform4bRenest", false, in4, expected, mapping);
	}

	@Test
	public void testBasicTransform4cFlat_noFlatten() throws SpecException, IOException, ClassNotFoundException {
		// Repeated values are mapped to single top-level fields with no flatten output type.
		String[] mapping = new String[] { "In.a1", "Out.a1", "In.a2", "Out.a2", "In.a3", "Out.a3", "In.B.b1", "Out.a4", "In.B.b2", "Out.a5", "In.B.C.c1", "Out.a6", "In.B.C.c2", "Out.a7", "In.B.C.c3", "Out.a8" };
		// The expected record holds the values of the last B row (6,7) and of that row's last C
		// row ("j","k","m").
		Object[] expected = new Object[] { 1, 2, 3, 6, 7, "j", "k", "m" };
		testTransformation("testBasicTransform4cFlatten", false, in4, expected, mapping);
	}

	@Test
	public void testBasicTransformTopLevelOnly() throws SpecException, IOException, ClassNotFoundException {
		// The same schema is used for input and output, with a2 and a3 swapped and B left
		// unmapped.
		HMapSpec hs = new HMap().createSpecBuilder().declareInput("In", GenericTestDataResource.schemaSimpleNested).declareOutput("Out", GenericTestDataResource.schemaSimpleNested).map("In.a1", "Out.a1").map("In.a2", "Out.a3")
				.map("In.a3", "Out.a2").build();

		AvroMapTransformer transformer = hs.getTransformer("In", "Out");
		// B is given as an empty row array, and the unmapped Out.B is expected to be null.
		IndexedRecord in = GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleNested, new Object[] { 1, 2, 3, new Object[][] {} });
		transformer.transformInput(in);
		IndexedRecord out = hs.getOutput("Out").getSetter().getRootValue();

		Assert.assertEquals(1, out.get(0));
		Assert.assertEquals(3, out.get(1));
		Assert.assertEquals(2, out.get(2));
		Assert.assertEquals(null, out.get(3));

		in = GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleNested, new Object[] { 10, 20, 30, new Object[][] {} });
		transformer.transformInput(in);
		out = hs.getOutput("Out").getSetter().getRootValue();

		Assert.assertEquals(10, out.get(0));
		Assert.assertEquals(30, out.get(1));
		Assert.assertEquals(20, out.get(2));
		Assert.assertEquals(null, out.get(3));
	}
	
	@Test
	public void testMapAll() throws SpecException, IOException, ClassNotFoundException {
		// Every leaf field of schemaSimpleNested is mapped to the same path by hand.
		HMapSpec explicit = new HMap().createSpecBuilder().declareInput("In", GenericTestDataResource.schemaSimpleNested).declareOutput("Out", GenericTestDataResource.schemaSimpleNested)
				.map("In.a1", "Out.a1").map("In.a2", "Out.a2").map("In.a3", "Out.a3").map("In.B.b1", "Out.B.b1").map("In.B.b2", "Out.B.b2").map("In.B.b3", "Out.B.b3").build();
		
		// mapAll between the two declared names should yield the same mappings as the explicit
		// list.
		HMapSpec implicit = new HMap().createSpecBuilder().declareInput("In", GenericTestDataResource.schemaSimpleNested).declareOutput("Out", GenericTestDataResource.schemaSimpleNested)
				.mapAll("In", "Out").build();
		
		// The specs are compared through their execution plan text, so equal plans count as equal
		// mappings.
		Assert.assertEquals(explicit.getTransformer("In", "Out").toExecutionPlan(), implicit.getTransformer("In", "Out").toExecutionPlan() );

	}

	/**
	 * Convenience overload that always declares a plain, non-flatten output.
	 */
	private IndexedRecord testTransformation(String msg, boolean debug, Object[] input, Object[] expected, String... maps) throws SpecException {
		return testTransformation(msg, debug, false, input, expected, maps);
	}

	/**
	 * Both schemas are derived from the sample arrays, so the expected array fixes the output's
	 * nesting and field types.
	 */
	private IndexedRecord testTransformation(String msg, boolean debug, boolean withFlatten, Object[] input, Object[] expected, String... maps) throws SpecException {

		Schema schemaIn = GenericTestDataResource.createSchemaFromObject("schemeIn", input);
		Schema schemaOut = GenericTestDataResource.createSchemaFromObject("schemeOut", expected);

		IndexedRecord recordIn = GenericTestDataResource.createRecord(schemaIn, input);
		IndexedRecord recordExpected = GenericTestDataResource.createRecord(schemaOut, expected);

		HMap hmap = new HMap();
		// The input and output names "In" and "Out" must match the path prefixes used in maps.
		HMapSpecBuilder hsb = hmap.createSpecBuilder().declareInput("In", schemaIn);
		if (withFlatten) {
			hsb = hsb.declareOutput("Out", schemaOut, HMapSpec.OutputType.FLATTEN);
		} else {
			hsb = hsb.declareOutput("Out", schemaOut);
		}

		// maps holds (input path, output path) pairs
		for (int i = 0; i + 1 < maps.length; i += 2) {
			// maps holds alternating source and target paths; the loop bound skips a trailing
			// unpaired path.
			hsb.map(maps[i], maps[i + 1]);
		}

		// build() finalises the spec; transformers are obtained only from the built spec.
		HMapSpec hs = hsb.build();
		AvroMapTransformer transformer = hs.getTransformer("In", "Out");
		if (debug) System.out.println(transformer.toExecutionPlan());
		// Extract and Assign
		transformer.transformInput(recordIn);
		// The result is read from the output's setter root after the single transformInput call.
		IndexedRecord recordActual = hs.getOutput("Out").getSetter().getRootValue();
		// msg names the failing case in the assertion message, so each variant of a mapping
		// reports separately.
		Assert.assertEquals(msg, readAvroRecord(recordExpected), readAvroRecord(recordActual));

		// Returns the produced record so a caller could inspect it further; every current caller
		// ignores it.
		return recordActual;
	}
}
