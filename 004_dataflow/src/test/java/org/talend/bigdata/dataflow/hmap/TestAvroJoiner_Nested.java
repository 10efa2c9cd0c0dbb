/*
 * Checks that a lookup joined as NESTED becomes a list field B in the output, holding one
 * sub-record for each lookup row whose key matches the main row. The spec, the joiner and its
 * mocked emitters are set up once. Three scenarios then run in turn, each started by reset, with
 * zero, one and four lookup rows added before a single transformMain call. The three emitted
 * records are checked at the end, in call order.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.talend.bigdata.dataflow.GenericTestDataResource.createRecord;
import static org.talend.bigdata.dataflow.hmap.TestAvroJoiner.createAndAddEmitterMocks;
import static org.talend.bigdata.dataflow.hmap.TestAvroJoiner.mCtx;
import static org.talend.bigdata.dataflow.hmap.TestAvroJoiner.verifyEmitCalls;

import java.io.IOException;
import java.util.HashMap;

import org.apache.avro.Schema;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.bigdata.dataflow.GenericTestDataResource;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.hmap.AvroJoiner.AvroJoinEmitter;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;

public class TestAvroJoiner_Nested extends TestHelper {
	
    @BeforeClass
    public static void setup() throws IOException {
    	setupTestSchemas();        
    }
    
	@Test
	public void testNestedJoin_HierarchicalOutput () throws SpecException {
		// Every row shares 1 in its first column, which is the join key on both sides, so each B
		// row added below matches a1.
		Object[] a1   = new Object[] { 1, 2, 3                  };
		Object[] b1   = new Object[] { 1, 4, 5                  };  
		Object[] b2   = new Object[] { 1, 6, 7                  };  
		Object[] b3   = new Object[] { 1, 8, 9                  };  
		Object[] b4   = new Object[] { 1, 10, 11                };
		
    	// Expected output: the main fields plus a nested list of the matching lookup rows
    	Object   outA1   = 1;
    	Object   outA2   = 2;
    	Object   outA3   = 3;
    	Object[] rowB1   = new Object[] { 4, 5 };
    	Object[] rowB2   = new Object[] { 6, 7 };
    	Object[] rowB3   = new Object[] { 8, 9 };
    	Object[] rowB4   = new Object[] { 10, 11 };

    	// expRec only feeds createSchemaFromObject; its fourth element, an array of rows, gives
    	// Out the nested list of two-field records that the expected strings show as B with b1 and
    	// b2.
    	Object[] expRec  = new Object[] { outA1, outA2, outA3, new Object[][] { rowB1, rowB2, rowB3, rowB4 } };
		
		Schema inASchema = GenericTestDataResource.createSchemaFromObject("InARecord", a1);
		Schema inBSchema = GenericTestDataResource.createSchemaFromObject("InBRecord", b1);
		Schema outSchema = GenericTestDataResource.createSchemaFromObject("OutRecord", expRec);
				
		// InB.a1 is used only as the join key and is not mapped, so each nested B entry keeps just
		// InB's second and third columns, as b1 and b2.
		HMapSpec spec = new HMap().createSpecBuilder()
				.declareInput("InA", inASchema)
				.declareInput("InB", inBSchema)
				.declareOutput("Out", outSchema)
				.map("InA.a1", "Out.a1")
				.map("InA.a2", "Out.a2")
				.map("InA.a3", "Out.a3")
				.map("InB.a2", "Out.B.b1")
				.map("InB.a3", "Out.B.b2")
				.joinKey("InA", JoinType.MAIN    , JoinMatchType.ALL,    new String[] { "InA.a1" })
				.joinKey("InB", JoinType.NESTED  , JoinMatchType.ALL,    new String[] { "InB.a1" })
				.build();
		
		AvroJoiner<Object> mJoiner = new AvroJoiner<>(spec);
		
    	// The emitters are keyed by output name, and verifyEmitCalls later reads the one for
    	// "Out".
    	HashMap<String, AvroJoinEmitter<Object>>  mOutEmit = createAndAddEmitterMocks(mJoiner, spec);          
		mJoiner.reset();
		
		// Lookups first, then main input.		
		InputDef inA = spec.getInput("InA");
		InputDef inB = spec.getInput("InB");
		
		// ------------------------------------------------------------------------------------------		
		// Main only with no lookups - B is null
		mJoiner.transformMain(mCtx, inA, createRecord(inASchema, a1));
		
		// ---------------------------------------------------------------------------
		mJoiner.reset();
		
		mJoiner.addLookup(inB, createRecord(inBSchema, b1));
		
		// One matching lookup - B holds one row
		mJoiner.transformMain(mCtx, inA, createRecord(inASchema, a1));
		
		// ---------------------------------------------------------------------------
		mJoiner.reset();
		
		// b1 is added again here; the third expected record has four B entries, not five, so the
		// reset above must clear earlier lookups.
		mJoiner.addLookup(inB, createRecord(inBSchema, b1));
		mJoiner.addLookup(inB, createRecord(inBSchema, b2));
		mJoiner.addLookup(inB, createRecord(inBSchema, b3));
		mJoiner.addLookup(inB, createRecord(inBSchema, b4));

		// Four matching lookups - B holds all four rows
		mJoiner.transformMain(mCtx, inA, createRecord(inASchema, a1));
		
		mJoiner.reset();
				
		// One expected string per transformMain call, in the order the calls were made.
		verifyEmitCalls(mOutEmit, "Out", new String[]{
			"{'a1': 1, 'a2': 2, 'a3': 3, 'B': null}",		
			"{'a1': 1, 'a2': 2, 'a3': 3, 'B': [{'b1': 4, 'b2': 5}]}",		
			"{'a1': 1, 'a2': 2, 'a3': 3, 'B': [{'b1': 4, 'b2': 5}, {'b1': 6, 'b2': 7}, {'b1': 8, 'b2': 9}, {'b1': 10, 'b2': 11}]}"
		});			
	}
}
