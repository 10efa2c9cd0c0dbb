/*
 * Checks that a NESTED join key on a single input folds every lookup record sharing a key into the
 * B array of one output record. The test feeds each key's records through addLookup, then calls
 * finishJoinKey to produce that group's row, then reset to clear it before the next key.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.talend.bigdata.dataflow.GenericTestDataResource.createRecord;
import static org.talend.bigdata.dataflow.GenericTestDataResource.schemaSimpleFlat;
import static org.talend.bigdata.dataflow.GenericTestDataResource.schemaSimpleNested;
import static org.talend.bigdata.dataflow.hmap.TestAvroJoiner.createAndAddEmitterMocks;
import static org.talend.bigdata.dataflow.hmap.TestAvroJoiner.mCtx;
import static org.talend.bigdata.dataflow.hmap.TestAvroJoiner.verifyEmitCalls;

import java.io.IOException;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.hmap.AvroJoiner.AvroJoinEmitter;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;

public class TestAvroJoiner_GroupBy extends TestHelper
{
    @BeforeClass
    public static void setup() throws IOException
    {
        TestHelper.setupTestSchemas();
    }
    
    
    @Test
    public void testSingleInputJoin() throws SpecException
    {
        // Only the B fields of Out are mapped, so the top-level a1, a2 and a3 of every expected
        // row stay null.
        final HMapSpec spec = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleFlat)
                .declareOutput("Out",  schemaSimpleNested)
                .map("In.a1", "Out.B.b1")
                .map("In.a2", "Out.B.b2")
                .map("In.a3", "Out.B.b3")
                .joinKey("In", JoinType.NESTED, JoinMatchType.ALL, "In.a1")
                .build();
        AvroJoiner<Object> mJoiner = new AvroJoiner<>(spec);
        // The returned map holds the emitter mocks keyed by output tag; verifyEmitCalls later
        // reads the entry for Out.
        HashMap<String, AvroJoinEmitter<Object>> mOutEmit = createAndAddEmitterMocks(mJoiner, spec);
        
        final HMapSpec.InputDef in = spec.getInput("In");
        
        // The test groups the records itself: every record added before a finishJoinKey carries
        // the same a1 value.
        mJoiner.addLookup(in, createRecord(schemaSimpleFlat,  1, "1_0", 1.0));
        mJoiner.finishJoinKey(mCtx);
        // Calling reset between groups keeps key 1's record out of the key 2 array, so each group
        // yields exactly one row.
        mJoiner.reset();
        
        mJoiner.addLookup(in, createRecord(schemaSimpleFlat,  2, "2_0", 2.0));
        mJoiner.addLookup(in, createRecord(schemaSimpleFlat,  2, "2_1", 2.1));
        mJoiner.finishJoinKey(mCtx);
        mJoiner.reset();
        
        mJoiner.addLookup(in, createRecord(schemaSimpleFlat,  3, "3_0", 3.0));
        mJoiner.addLookup(in, createRecord(schemaSimpleFlat,  3, "3_1", 3.1));
        mJoiner.addLookup(in, createRecord(schemaSimpleFlat,  3, "3_2", 3.2));
        mJoiner.finishJoinKey(mCtx);
        mJoiner.reset();
        
        // Three groups give three rows, and each B array keeps the order the records were added
        // in; for key 3 that is 3_0, 3_1, 3_2.
        verifyEmitCalls(mOutEmit, "Out",
            "{'a1': null, 'a2': null, 'a3': null, 'B': [{'b1': 1, 'b2': '1_0', 'b3': 1.0}]}",
            "{'a1': null, 'a2': null, 'a3': null, 'B': [{'b1': 2, 'b2': '2_0', 'b3': 2.0}, "
                     +                             "{'b1': 2, 'b2': '2_1', 'b3': 2.1}]}",
            "{'a1': null, 'a2': null, 'a3': null, 'B': [{'b1': 3, 'b2': '3_0', 'b3': 3.0}, "
                     +                             "{'b1': 3, 'b2': '3_1', 'b3': 3.1}, "
                     +                             "{'b1': 3, 'b2': '3_2', 'b3': 3.2}]}");
    }

}
