/*
 * Exercises post-processors, which are attached to an output with postProcess and change each
 * record built for that output before it reaches the emitter. Each test builds a spec, creates an
 * AvroJoiner over it and registers a mocked emitter for "Out". It then feeds records through
 * transformNoJoin or, after addLookup calls, transformMain, and captures the emitted records to
 * compare their printed form. The cases cover plain copying, a join that leaves a field unmapped
 * for the processor to fill, a build that is rejected when one output gets two processors, and the
 * removal of entries from a nested list.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.mockito.Mockito.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;
import static org.talend.bigdata.dataflow.GenericTestDataResource.createRecord;

import java.io.IOException;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.talend.bigdata.dataflow.GenericTestDataResource;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;
import org.talend.bigdata.dataflow.hmap.filter.impl.HExprIs;
import org.talend.bigdata.dataflow.hmap.filter.impl.Not;
import org.talend.bigdata.dataflow.hmap.pp.impl.RemoveNestedRecordIf;

public class TestAvroJoiner_PostProcessor extends TestHelper {
    @BeforeClass
    public static void setup() throws IOException {
    	setupTestSchemas();        
    }
    
	@Test
	public void testBasicNoJoinWithPostProcessor () throws SpecException {
		// The expected results show AddToFirstFieldProcessor(100) adding 100 to the first field: 1
		// becomes 101 and 2 becomes 102, while a2 and a3 pass through unchanged.
		HMapSpec hs = new HMap().createSpecBuilder()
				.declareInput("In", GenericTestDataResource.schemaSimpleFlat)
				.declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
				.mapAll("In", "Out")
				.postProcess("Out", new AbstractTestHMapHelper.AddToFirstFieldProcessor(100))
				.build();
		
		// ctx is a mock so that verifyNoMoreInteractions(ctx) at the end proves the joiner only
		// passes it on to emit and never calls it.
		Object ctx = mock(Object.class);
		AvroJoiner<Object>             joiner  = new AvroJoiner<>(hs);
		AvroJoiner.AvroJoinEmitter<Object>      outEmit = mock(AvroJoiner.AvroJoinEmitter.class);
		joiner.addEmitter(hs.getOutput("Out"), outEmit);		
				
		InputDef in = hs.getInput("In");

		// reset runs before each transformNoJoin, as in every test here.
		joiner.reset();
		
		joiner.transformNoJoin(ctx, in, createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1", 1.1)) ;
		
		joiner.reset();
		
		joiner.transformNoJoin(ctx, in, createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_2", 1.2)) ;
		
		ArgumentCaptor<IndexedRecord>              records = ArgumentCaptor.forClass(IndexedRecord.class); 
        // The captor collects both emitted records in emit order, so get(0) is the record that
        // started with a1 = 1.
        verify(outEmit, times(2)).emit(eq(ctx), eq("Out"), records.capture());
        Assert.assertEquals("{'a1': 101, 'a2': 'in1', 'a3': 1.1}", readAvroRecord(records.getAllValues().get(0)));  
        Assert.assertEquals("{'a1': 102, 'a2': 'in1_2', 'a3': 1.2}", readAvroRecord(records.getAllValues().get(1)));           
        // This fails if the processor made the joiner emit extra records or call the emitter any
        // other way.
        verifyNoMoreInteractions(outEmit);	
        verifyNoMoreInteractions(ctx);	
	}	
	
	@Test
	public void testBasicNoJoinWithPostProcessorHMapConfigurable () throws SpecException {
		HMapSpec hs = new HMap().createSpecBuilder()
				.declareInput("In", GenericTestDataResource.schemaSimpleFlat)
				.declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
				.mapAll("In", "Out")
				.postProcess("Out", new AbstractTestHMapHelper.ConcatAllStringsProcessor("In", "..."))
				.build();
		
		Object ctx = mock(Object.class);
		AvroJoiner<Object>             joiner  = new AvroJoiner<>(hs);
		AvroJoiner.AvroJoinEmitter<Object>      outEmit = mock(AvroJoiner.AvroJoinEmitter.class);
		joiner.addEmitter(hs.getOutput("Out"), outEmit);		
				
		InputDef in = hs.getInput("In");

		joiner.reset();
		
		joiner.transformNoJoin(ctx, in, createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1", 1.1)) ;
		
		joiner.reset();
		
		joiner.transformNoJoin(ctx, in, createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_2", 1.2)) ;
		
		ArgumentCaptor<IndexedRecord>              records = ArgumentCaptor.forClass(IndexedRecord.class); 
        verify(outEmit, times(2)).emit(eq(ctx), eq("Out"), records.capture());
        Assert.assertEquals("{'a1': 1, 'a2': 'in1...', 'a3': 1.1}", readAvroRecord(records.getAllValues().get(0)));  
        Assert.assertEquals("{'a1': 2, 'a2': 'in1_2...', 'a3': 1.2}", readAvroRecord(records.getAllValues().get(1)));           
        verifyNoMoreInteractions(outEmit);	
        verifyNoMoreInteractions(ctx);	
	}
	
    /**
     * build must throw SpecException when a second postProcess is given for the same output.
     */
    @Test(expected=SpecException.class)
	public void testBuildFailOnTwoPostProcessors () throws SpecException {
		new HMap().createSpecBuilder()
			.declareInput("In", GenericTestDataResource.schemaSimpleNested)
			.declareOutput("Out", GenericTestDataResource.schemaSimpleNested)
			.mapAll("In", "Out")
			.postProcess("Out", new AbstractTestHMapHelper.AddToFirstFieldProcessor())
			.postProcess("Out", new AbstractTestHMapHelper.AddToFirstFieldProcessor())
			.build();		
	}
    
	@Test
	public void testJoin3WithPostProcessAndMapHint () throws SpecException {
		// Out.a2 has no map here; the expected 'IN2' is In2's a2 in upper case, so the value comes
		// from SetOutFieldToInToUpperCase reading In2, with mapHint linking In2 to Out.
		HMapSpec hs = new HMap().createSpecBuilder()
				.declareInput("In", GenericTestDataResource.schemaSimpleFlat)
				.declareInput("In2", GenericTestDataResource.schemaSimpleFlat)
				.declareInput("In3", GenericTestDataResource.schemaSimpleFlat)
				.declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
				.map("In.a1", "Out.a1")
				.mapHint("In2", "Out")
				.postProcess("Out", new AbstractTestHMapHelper.SetOutFieldToInToUpperCase("In2", 1, 1))
				.map("In3.a3", "Out.a3")
				.joinKey("In", JoinType.MAIN, JoinMatchType.ALL, new String[] { "In.a1" })
				.joinKey("In2", JoinType.INNER, JoinMatchType.ALL, new String[] { "In2.a1" })
				.joinKey("In3", JoinType.INNER, JoinMatchType.ALL, new String[] { "In3.a1" })
				.build();

		Object ctx = mock(Object.class);
		AvroJoiner<Object>             joiner  = new AvroJoiner<>(hs);
		AvroJoiner.AvroJoinEmitter<Object>      outEmit = mock(AvroJoiner.AvroJoinEmitter.class);
		joiner.addEmitter(hs.getOutput("Out"), outEmit);		
					
		// Lookups first, then main input.		
		InputDef in = hs.getInput("In");
		InputDef in2 = hs.getInput("In2");
		InputDef in3 = hs.getInput("In3");

		joiner.reset();
		
		// All three records carry key 1, so the one main row joins both lookups and yields a
		// single emit.
		joiner.addLookup(in2, createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in2", 2.1)) ;
		joiner.addLookup(in3, createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in3", 3.1)) ;
				
		joiner.transformMain(ctx, in, createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1", 1.1)) ;
		
		ArgumentCaptor<IndexedRecord>              records = ArgumentCaptor.forClass(IndexedRecord.class); 
        verify(outEmit, times(1)).emit(eq(ctx), eq("Out"), records.capture());
        // a1 comes from In, a2 is In2's 'in2' upper-cased by the processor, and a3 is In3's 3.1.
        Assert.assertEquals("{'a1': 1, 'a2': 'IN2', 'a3': 3.1}", readAvroRecord(records.getAllValues().get(0)));           
        verifyNoMoreInteractions(outEmit);	
        verifyNoMoreInteractions(ctx);	
	}	
	
	@Test
	public void testJoin3WithPostProcessAndMapHintLeftOuter () throws SpecException {
		// The same mapping as the previous test with LEFT_OUTER lookups, so the main row is
		// emitted even when a lookup has no match.
		HMapSpec hs = new HMap().createSpecBuilder()
				.declareInput("In", GenericTestDataResource.schemaSimpleFlat)
				.declareInput("In2", GenericTestDataResource.schemaSimpleFlat)
				.declareInput("In3", GenericTestDataResource.schemaSimpleFlat)
				.declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
				.map("In.a1", "Out.a1")
				.mapHint("In2", "Out")
				.postProcess("Out", new AbstractTestHMapHelper.SetOutFieldToInToUpperCase("In2", 1, 1))
				.map("In3.a3", "Out.a3")
				.joinKey("In", JoinType.MAIN, JoinMatchType.ALL, new String[] { "In.a1" })
				.joinKey("In2", JoinType.LEFT_OUTER, JoinMatchType.ALL, new String[] { "In2.a1" })
				.joinKey("In3", JoinType.LEFT_OUTER, JoinMatchType.ALL, new String[] { "In3.a1" })
				.build();
		
		Object ctx = mock(Object.class);
		AvroJoiner<Object>             joiner  = new AvroJoiner<>(hs);
		AvroJoiner.AvroJoinEmitter<Object>      outEmit = mock(AvroJoiner.AvroJoinEmitter.class);
		joiner.addEmitter(hs.getOutput("Out"), outEmit);		
					
		// Lookups first, then main input.		
		InputDef in = hs.getInput("In");
		InputDef in2 = hs.getInput("In2");
		InputDef in3 = hs.getInput("In3");

		joiner.reset();
		
		// Four scenarios follow, each ended by reset: key 1 matches both lookups, key 2 only In2,
		// key 3 only In3, and key 4 neither.
		joiner.addLookup(in2, createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in2_1", 2.1)) ;
		joiner.addLookup(in3, createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in3_1", 3.1)) ;
				
		joiner.transformMain(ctx, in, createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1_1", 1.1)) ;
		
		joiner.reset();
		
		joiner.addLookup(in2, createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in2_2", 2.2)) ;
		
		joiner.transformMain(ctx, in, createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_3", 1.2)) ;
		
		joiner.reset();
		
		joiner.addLookup(in3, createRecord(GenericTestDataResource.schemaSimpleFlat, 3, "in3_3", 3.3)) ;
		
		joiner.transformMain(ctx, in, createRecord(GenericTestDataResource.schemaSimpleFlat, 3, "in1_3", 1.3)) ;
		
		joiner.reset();
		
		joiner.transformMain(ctx, in, createRecord(GenericTestDataResource.schemaSimpleFlat, 4, "in1_4", 1.4)) ;
		
		ArgumentCaptor<IndexedRecord>              records = ArgumentCaptor.forClass(IndexedRecord.class); 
        verify(outEmit, times(4)).emit(eq(ctx), eq("Out"), records.capture());
        Assert.assertEquals("{'a1': 1, 'a2': 'IN2_1', 'a3': 3.1}", readAvroRecord(records.getAllValues().get(0)));           
        // When In3 has no match, a3 is null. When In2 has no match, as in the next two records,
        // the processor leaves a2 null instead of failing.
        Assert.assertEquals("{'a1': 2, 'a2': 'IN2_2', 'a3': null}", readAvroRecord(records.getAllValues().get(1)));           
        Assert.assertEquals("{'a1': 3, 'a2': null, 'a3': 3.3}", readAvroRecord(records.getAllValues().get(2)));           
        Assert.assertEquals("{'a1': 4, 'a2': null, 'a3': null}", readAvroRecord(records.getAllValues().get(3)));           
        verifyNoMoreInteractions(outEmit);	
        verifyNoMoreInteractions(ctx);	
	}

	@Test
	public void testRemoveNestedRecordIf () throws SpecException {
		// The schema is an int followed by a list of records holding a string and an int; the
		// values given here only shape the schema.
		Schema s = GenericTestDataResource.createSchemaFromObject("In", new Object[] { 1, new Object[][] { { "pen", 2 } } });
		HMapSpec hs = new HMap().createSpecBuilder().declareInput("In", s).declareOutput("Out", s).mapAll("In", "Out")
				.postProcess("Out", new RemoveNestedRecordIf<>("B", new Not<>(new HExprIs<>("B.b1", "pen")))).build();

		AvroJoiner<Object>             joiner  = new AvroJoiner<>(hs);
		AvroJoiner.AvroJoinEmitter<Object>      outEmit = mock(AvroJoiner.AvroJoinEmitter.class);
		joiner.addEmitter(hs.getOutput("Out"), outEmit);
		joiner.reset();
		// Of the three nested entries, only {'ink', 3} fails the "pen" test and is expected to be
		// removed.
		joiner.transformNoJoin(TestAvroJoiner.mCtx, hs.getInput("In"), createRecord(s, 1, new Object[][] { { "pen", 2 }, { "ink", 3 }, { "pen", 4 } }));

		ArgumentCaptor<IndexedRecord>              records = ArgumentCaptor.forClass(IndexedRecord.class);
		verify(outEmit).emit(eq(TestAvroJoiner.mCtx), eq("Out"), records.capture());
		// The entries that remain keep their original order: pen 2, then pen 4.
		Assert.assertEquals("{'a1': 1, 'B': [{'b1': 'pen', 'b2': 2}, {'b1': 'pen', 'b2': 4}]}", readAvroRecord(records.getValue()));
	}
}
