/*
 * Unit tests for AvroJoiner that drive it directly, without any DataFlow: each test builds an
 * HMapSpec, creates the joiner from it, registers one Mockito emitter per declared output and
 * feeds records by hand. For each main record the tests call reset, then addLookup for the lookup
 * input, then transformMain, or transformNoJoin when no join key is declared. verifyEmitCalls then
 * compares, in order, the string form of every record emitted under one output tag. The shared
 * mock context mCtx is passed to every transform and must reach each emit call unchanged.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;
import static org.talend.bigdata.dataflow.GenericTestDataResource.createRecord;
import static org.talend.bigdata.dataflow.GenericTestDataResource.createSchemaFromObject;
import static org.talend.bigdata.dataflow.GenericTestDataResource.schemaSimpleFlat;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.hmap.AvroJoiner.AvroJoinEmitter;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;

public class TestAvroJoiner extends TestHelper {

    /**
     * Shared mock used as the context argument; verifyEmitCalls requires every emit to receive
     * exactly this object and checks that the joiner calls nothing on it.
     */
    public static Object mCtx = mock(Object.class);

    /**
     * Creates one mock for each output definition in hs, registers it with addEmitter and returns
     * the mocks keyed by output tag, so tests look up the emitter for 'Out' or 'Out2' by name.
     */
    public static HashMap<String, AvroJoinEmitter<Object>> createAndAddEmitterMocks(AvroJoiner<Object> joiner,
            HMapSpec hs) {
        HashMap<String, AvroJoinEmitter<Object>> mocks = new HashMap<>();
        for (HMapSpec.OutputDef out : hs.getOutputs()) {
            @SuppressWarnings("unchecked")
            AvroJoinEmitter<Object> emitterMock = mock(AvroJoinEmitter.class);
            joiner.addEmitter(out, emitterMock);
            mocks.put(out.getTag(), emitterMock);
        }
        return mocks;
    }

    @BeforeClass
    public static void setup() throws IOException {
        setupTestSchemas();
    }

    /**
     * Checks that the emitter for outTag received exactly the expected records, in emit order,
     * each compared by its string form.
     */
    public static void verifyEmitCalls(HashMap<String, AvroJoinEmitter<Object>> emitters, boolean print, String outTag,
            String... expected) {
        @SuppressWarnings("unchecked")
        ArgumentCaptor<IndexedRecord> records = ArgumentCaptor.forClass(IndexedRecord.class);
        // atLeast(0) lets verification pass with no calls, as for Out2 under unionOutputs, while
        // still capturing every record emitted with mCtx and this tag.
        verify(emitters.get(outTag), atLeast(0)).emit(eq(mCtx), eq(outTag), records.capture());

        List<IndexedRecord> allValues = records.getAllValues();

        // The print flag dumps the captured records as quoted, comma-terminated lines that can be
        // pasted in as the expected arguments.
        if (print) {
            for (int i = 0; i < allValues.size(); i++) {
                System.out.println("    \"" + readAvroRecord(allValues.get(i)) + "\", //");
            }
        }
        // Count is checked first, so a missing or extra record fails with a size mismatch before
        // any content comparison.
        assertEquals(expected.length, allValues.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], readAvroRecord(allValues.get(i)));
        }

        // The matching emit calls are already verified, so any other call on this emitter, such as
        // an emit under a different tag, fails here.
        verifyNoMoreInteractions(emitters.get(outTag));
        verifyNoMoreInteractions(mCtx);
    }

    public static void verifyEmitCalls(HashMap<String, AvroJoinEmitter<Object>> emitters, String outTag,
            String... expected) {
        verifyEmitCalls(emitters, false, outTag, expected);
    }

    /**
     * With no joinKey the joiner is driven through transformNoJoin; mapAll copies every field of
     * In into Out, so each input record comes out unchanged.
     */
    @Test
    public void testBasicNoJoin() throws SpecException {
        HMapSpec hs = new HMap().createSpecBuilder().declareInput("In", schemaSimpleFlat)
                .declareOutput("Out", schemaSimpleFlat).mapAll("In", "Out").build();

        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);
        HashMap<String, AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);
        HMapSpec.InputDef in = hs.getInput("In");

        // reset is called before each main record so that state from the previous record,
        // including lookups, does not carry over.
        joiner.reset();
        joiner.transformNoJoin(mCtx, in, createRecord(schemaSimpleFlat, 1, "in1_1", 1.1));

        joiner.reset();
        joiner.transformNoJoin(mCtx, in, createRecord(schemaSimpleFlat, 2, "in1_2", 1.2));

        verifyEmitCalls(emitters, "Out", //
                "{'a1': 1, 'a2': 'in1_1', 'a3': 1.1}", //
                "{'a1': 2, 'a2': 'in1_2', 'a3': 1.2}" //
                );
    }

    @Test
    public void testBasicWithJoin() throws SpecException {
        HMapSpec hs = new HMap().createSpecBuilder() //
                .declareInput("In", schemaSimpleFlat) //
                .declareInput("In2", schemaSimpleFlat) //
                .declareOutput("Out", schemaSimpleFlat) //
                .map("In.a1", "Out.a1") //
                .map("In.a2", "Out.a2") //
                .map("In2.a3", "Out.a3") //
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1") //
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1") //
                .build();

        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);
        HashMap<String, AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);
        HMapSpec.InputDef in = hs.getInput("In");
        HMapSpec.InputDef in2 = hs.getInput("In2");
        hs.getInput("In3");

        // The lookup with key 1 is added before the main record with key 1; a1 and a2 come from
        // the main record and a3 from the lookup, giving a3 2.1 for the first row.
        joiner.reset();
        joiner.addLookup(in2, createRecord(schemaSimpleFlat, 1, "in2_1", 2.1));
        joiner.transformMain(mCtx, in, createRecord(schemaSimpleFlat, 1, "in1_1", 1.1));

        joiner.reset();
        joiner.addLookup(in2, createRecord(schemaSimpleFlat, 2, "in2_2", 2.2));
        joiner.transformMain(mCtx, in, createRecord(schemaSimpleFlat, 2, "in1_2", 1.2));

        verifyEmitCalls(emitters, "Out", //
                "{'a1': 1, 'a2': 'in1_1', 'a3': 2.1}", //
                "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}" //
                );
    }

    /**
     * Each joined pair yields one record per output; Out2 takes a2 from the lookup and a3 from the
     * main record, the reverse of Out.
     */
    @Test
    public void testMultipleOutputs() throws SpecException {
        HMapSpec hs = new HMap().createSpecBuilder() //
                .declareInput("In", schemaSimpleFlat) //
                .declareInput("In2", schemaSimpleFlat) //
                .declareOutput("Out", schemaSimpleFlat) //
                .declareOutput("Out2", schemaSimpleFlat) //
                .map("In.a1", "Out.a1") //
                .map("In.a2", "Out.a2") //
                .map("In2.a3", "Out.a3") //
                .map("In.a1", "Out2.a1") //
                .map("In2.a2", "Out2.a2") //
                .map("In.a3", "Out2.a3") //
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1") //
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1") //
                .build();

        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);
        HashMap<String, AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);
        HMapSpec.InputDef in = hs.getInput("In");
        HMapSpec.InputDef in2 = hs.getInput("In2");

        joiner.reset();
        joiner.addLookup(in2, createRecord(schemaSimpleFlat, 1, "in2_1", 2.1));
        joiner.transformMain(mCtx, in, createRecord(schemaSimpleFlat, 1, "in1_1", 1.1));

        joiner.reset();
        joiner.addLookup(in2, createRecord(schemaSimpleFlat, 2, "in2_2", 2.2));
        joiner.transformMain(mCtx, in, createRecord(schemaSimpleFlat, 2, "in1_2", 1.2));

        verifyEmitCalls(emitters, "Out", //
                "{'a1': 1, 'a2': 'in1_1', 'a3': 2.1}", //
                "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}" //
                );

        verifyEmitCalls(emitters, "Out2", //
                "{'a1': 1, 'a2': 'in2_1', 'a3': 1.1}", //
                "{'a1': 2, 'a2': 'in2_2', 'a3': 1.2}" //
                );
    }

    /**
     * unionOutputs("Out", "Out2") sends Out2's records to the Out emitter under tag 'Out', each
     * right after the Out record from the same join, so Out sees four records and Out2's own
     * emitter none.
     */
    @Test
    public void testRedirectOutputs() throws SpecException {
        HMapSpec hs = new HMap().createSpecBuilder() //
                .declareInput("In", schemaSimpleFlat) //
                .declareInput("In2", schemaSimpleFlat) //
                .declareOutput("Out", schemaSimpleFlat) //
                .declareOutput("Out2", schemaSimpleFlat) //
                .unionOutputs("Out", "Out2") //
                .map("In.a1", "Out.a1") //
                .map("In.a2", "Out.a2") //
                .map("In2.a3", "Out.a3") //
                .map("In.a1", "Out2.a1") //
                .map("In2.a2", "Out2.a2") //
                .map("In.a3", "Out2.a3") //
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1") //
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1") //
                .build();

        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);
        HashMap<String, AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);
        HMapSpec.InputDef in = hs.getInput("In");
        HMapSpec.InputDef in2 = hs.getInput("In2");

        joiner.reset();
        joiner.addLookup(in2, createRecord(schemaSimpleFlat, 1, "in2_1", 2.1));
        joiner.transformMain(mCtx, in, createRecord(schemaSimpleFlat, 1, "in1_1", 1.1));

        joiner.reset();
        joiner.addLookup(in2, createRecord(schemaSimpleFlat, 2, "in2_2", 2.2));
        joiner.transformMain(mCtx, in, createRecord(schemaSimpleFlat, 2, "in1_2", 1.2));

        verifyEmitCalls(emitters, "Out", //
                "{'a1': 1, 'a2': 'in1_1', 'a3': 2.1}", //
                "{'a1': 1, 'a2': 'in2_1', 'a3': 1.1}", //
                "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}", //
                "{'a1': 2, 'a2': 'in2_2', 'a3': 1.2}" //
                );

        verifyEmitCalls(emitters, "Out2");

    }

    /**
     * Checks that an empty nested array still produces a normal output record but no flattened
     * rows.
     */
    @Test
    public void testEmptyNestedArray() throws SpecException {
        // The sample object defines the schema: a1 is an int and B an array of records with b1 and
        // b2, as the expected strings show.
        Object[] in = { 1, new Object[][] { { "pen", 2 } } };
        Schema inSchema = createSchemaFromObject("In", in);
        HMapSpec hs = new HMap().createSpecBuilder().declareInput("In", inSchema).declareOutput("Out", inSchema)
                .declareOutput("Flat", createSchemaFromObject("Flat", new Object[] { 1, "pen" }), HMapSpec.OutputType.FLATTEN)
                .mapAll("In", "Out").map("In.a1", "Flat.a1").map("In.B.b1", "Flat.a2").build();

        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);
        HashMap<String, AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);
        joiner.reset();
        // First record has the same a1 but an empty B array.
        joiner.transformNoJoin(mCtx, hs.getInput("In"), createRecord(inSchema, 1, new Object[0][]));
        joiner.reset();
        joiner.transformNoJoin(mCtx, hs.getInput("In"), createRecord(inSchema, in));

        verifyEmitCalls(emitters, "Out", "{'a1': 1, 'B': []}", "{'a1': 1, 'B': [{'b1': 'pen', 'b2': 2}]}");
        // FLATTEN yields one Flat row per element of B, so the empty-B record produces none and
        // only the 'pen' element of the second record appears.
        verifyEmitCalls(emitters, "Flat", "{'a1': 1, 'a2': 'pen'}");
    }
}
