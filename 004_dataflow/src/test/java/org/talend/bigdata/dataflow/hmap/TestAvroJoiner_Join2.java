/*
 * Checks two-input joins across each pairing of main match type (ALL or UNIQUE) with lookup join
 * type (INNER or LEFT_OUTER) and lookup match type (ALL or UNIQUE). FlatJoinerTestCaseHelper
 * declares the inputs, the output and the field maps, and each test adds its join keys. The first
 * record fed builds the spec, the joiner and the emitter mocks. flatTransformJoin2Sampler then
 * replays one fixed sequence of keyed records, and each test lists the rows it expects on Out.
 * Across the tests, key 3 has only a main record, key 4 only a lookup record, and keys 5 to 7
 * carry duplicates.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.talend.bigdata.dataflow.GenericTestDataResource.schemaSimpleFlat;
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
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;

public class TestAvroJoiner_Join2 extends TestHelper
{
    /**
     * Holds one joiner setup for a single test; the spec stays mutable through mSpecBuilder until
     * the first record arrives.
     */
    public static class FlatJoinerTestCaseHelper
    {
        protected AvroJoiner<Object> mJoiner;
        /**
         * Filled only when the first record is fed, so it is null before any transform call.
         */
        HashMap<String,AvroJoinEmitter<Object>> mOutEmit;

        protected final HMapSpecBuilder mSpecBuilder;
        /**
         * Stays null until the first transform call, which is what triggers the build.
         */
        protected HMapSpec mSpec = null;

        public FlatJoinerTestCaseHelper() throws SpecException
        {
            this(schemaSimpleFlat, schemaSimpleFlat, schemaSimpleFlat);
        }

        /**
         * mSpecBuilder is assigned before maps() runs, so an override such as the one in
         * testJoin2_MA_LU_ignoreMain can use it, but fields of a subclass are not set yet at that
         * point.
         */
        public FlatJoinerTestCaseHelper(Schema inMain, Schema inLookup, Schema out) throws SpecException
        {
            mSpecBuilder = new HMap().createSpecBuilder();
            declareInputs(inMain, inLookup);
            declareOutputs(out);
            maps();
        }

        protected void declareInputs(Schema inMain, Schema inLookup) throws SpecException
        {
            mSpecBuilder
                    .declareInput("In", inMain)
                    .declareInput("In2", inLookup);
        }

        protected void declareOutputs(Schema out) throws SpecException
        {
            mSpecBuilder.declareOutput("Out", out);
        }

        /**
         * For each key the lookup records (input 2) are fed before the main ones (input 1), and
         * reset closes the key. Key 3 has no lookup, so only LEFT_OUTER emits a row for it. Key 4
         * has no main record, and no test expects a row for it. Keys 5, 6 and 7 pair 3 lookups
         * with 1 main, 1 lookup with 3 mains, and 2 with 2.
         */
        public void flatTransformJoin2Sampler() throws SpecException
        {
            transformSimple(1,2, 0);
            transformSimple(1,1, 0);
            mJoiner.reset();

            transformSimple(2,2, 0);
            transformSimple(2,1, 0);
            mJoiner.reset();

            transformSimple(3,1, 0);
            mJoiner.reset();
            
            transformSimple(4,2, 0);
            mJoiner.reset();
            
            // With ALL on both sides these give three rows, one per lookup (5.21, 5.22, 5.23);
            // with a UNIQUE lookup only the first, 5.21.
            transformSimple(5,2, 1);
            transformSimple(5,2, 2);
            transformSimple(5,2, 3);
            transformSimple(5,1, 0);
            mJoiner.reset();
            
            // The lookup here has dupl 0, so its label carries no suffix (in2_6), while the mains
            // become in1_6_1 to in1_6_3.
            transformSimple(6,2, 0);
            transformSimple(6,1, 1);
            transformSimple(6,1, 2);
            transformSimple(6,1, 3);
            mJoiner.reset();
            
            // Main ALL with lookup ALL gives 2 × 2 = 4 rows; a UNIQUE side on either end cuts its
            // count to one, so UNIQUE on both gives a single row.
            transformSimple(7,2, 1);
            transformSimple(7,2, 2);
            transformSimple(7,1, 1);
            transformSimple(7,1, 2);
            mJoiner.reset();
        }

        /**
         * This only adds to the builder, so every joinKey call must come before the first
         * transform; later calls never reach the built spec.
         */
        public void joinKey(String inTag, JoinType joinType, JoinMatchType matchType,
                String ... accessors) throws SpecException
        {
            mSpecBuilder.joinKey(inTag, joinType, matchType, accessors);
        }

        /**
         * a1 and a2 come from the main input and a3 from the lookup, so a3 shows which lookup
         * record was joined, and null shows that none was.
         */
        protected void maps() throws SpecException
        {
            mSpecBuilder.map("In.a1",  "Out.a1");
            mSpecBuilder.map("In.a2",  "Out.a2");
            mSpecBuilder.map("In2.a3", "Out.a3");

        }

        /**
         * Builds the spec on first use, so the input and join-key declarations are frozen from
         * then on.
         */
        public void transform(String inTag, Schema schema, Object[] record) throws SpecException
        {
            if(mSpec == null)
            {
                mSpec = mSpecBuilder.build();
                mJoiner = new AvroJoiner<>(mSpec);
                mOutEmit = createAndAddEmitterMocks(mJoiner, mSpec);
            }
            // Only the tag "In" goes through transformMain; every other tag is stored as a lookup
            // through addLookup.
            if("In".equals(inTag))
            {
                    mJoiner.transformMain(mCtx, mSpec.getInput(inTag), GenericTestDataResource.createRecord(schema, record));
            }
            else
            {
                    mJoiner.addLookup(mSpec.getInput(inTag), GenericTestDataResource.createRecord(schema, record));
            }
        }

        /**
         * Feeds a record built from key, input number and duplicate index into the joiner:
         * input 1 is the main input, any other is a lookup input.
         */
        public void transformSimple(int key, int input, int dupl) throws SpecException
        {
            // Input 2 maps to "In2", the lookup declared in declareInputs; any input number other
            // than 1 or 2 names an undeclared tag.
            final String inTag = (input == 1) ? "In" : "In"+input;

            String label = "in"+input + "_"+key;
            // The value encodes key and input, for example key 5 from input 2 gives 5 + 0.2 = 5.2.
            double value = key + 0.1 * input;

            if(dupl > 0)
            {
                label = label + "_" + dupl;
                // Key 5, input 2, dupl 3 gives label in2_5_3 and value 5.2 + 0.03 = 5.23; because
                // of the modulo, dupl 12 adds only 0.02.
                value = value + 0.01 * (dupl%10);
            }
            transform(inTag, schemaSimpleFlat, new Object[] {key, label, value});
        }

        /**
         * Feeds a record with the three field values given directly, bypassing the label and value
         * encoding above.
         */
        public void transformSimple(String inTag, int a1, String a2, double a3) throws SpecException
        {
            transform(inTag, schemaSimpleFlat, new Object[] {a1, a2, a3});
        }
    }

    @BeforeClass
    public static void setup() throws IOException
    {
        TestHelper.setupTestSchemas();
    }


    @Test
    public void testJoin2_MA_IA() throws SpecException
    {
        final FlatJoinerTestCaseHelper tc = new FlatJoinerTestCaseHelper();;

        // Main ALL with an INNER ALL lookup: every main record pairs with every lookup record of
        // its key, and keys lacking either side give nothing.
        tc.joinKey("In",  JoinType.MAIN, JoinMatchType.ALL, "In.a1");
        tc.joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1");
        tc.flatTransformJoin2Sampler();
        verifyEmitCalls(tc.mOutEmit, "Out",
            "{'a1': 1, 'a2': 'in1_1', 'a3': 1.2}",
            "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.21}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.22}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.23}",
            "{'a1': 6, 'a2': 'in1_6_1', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in1_6_2', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in1_6_3', 'a3': 6.2}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.21}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.22}",
            "{'a1': 7, 'a2': 'in1_7_2', 'a3': 7.21}",
            "{'a1': 7, 'a2': 'in1_7_2', 'a3': 7.22}"
        );
    };


    @Test
    public void testJoin2_MA_IU() throws SpecException
    {
        FlatJoinerTestCaseHelper tc = new FlatJoinerTestCaseHelper();

        tc.joinKey("In",  JoinType.MAIN, JoinMatchType.ALL, "In.a1");
        // A UNIQUE lookup joins only the first lookup record of each key, so keys 5 and 7 always
        // show a3 = x.21.
        tc.joinKey("In2", JoinType.INNER, JoinMatchType.UNIQUE, "In2.a1");
        tc.flatTransformJoin2Sampler();
        verifyEmitCalls(tc.mOutEmit, "Out",
            "{'a1': 1, 'a2': 'in1_1', 'a3': 1.2}",
            "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.21}",
            "{'a1': 6, 'a2': 'in1_6_1', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in1_6_2', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in1_6_3', 'a3': 6.2}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.21}",
            "{'a1': 7, 'a2': 'in1_7_2', 'a3': 7.21}"
        );
    };

    @Test
    public void testJoin2_MA_LA() throws SpecException
    {
        FlatJoinerTestCaseHelper tc = new FlatJoinerTestCaseHelper();

        tc.joinKey("In",  JoinType.MAIN, JoinMatchType.ALL, "In.a1");
        // LEFT_OUTER adds the row for key 3 with a3 null because it has a main record but no
        // lookup.
        tc.joinKey("In2", JoinType.LEFT_OUTER, JoinMatchType.ALL, "In2.a1");
        tc.flatTransformJoin2Sampler();
        verifyEmitCalls(tc.mOutEmit, "Out",
            "{'a1': 1, 'a2': 'in1_1', 'a3': 1.2}",
            "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}",
            "{'a1': 3, 'a2': 'in1_3', 'a3': null}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.21}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.22}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.23}",
            "{'a1': 6, 'a2': 'in1_6_1', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in1_6_2', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in1_6_3', 'a3': 6.2}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.21}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.22}",
            "{'a1': 7, 'a2': 'in1_7_2', 'a3': 7.21}",
            "{'a1': 7, 'a2': 'in1_7_2', 'a3': 7.22}"
        );
    }

    @Test
    public void testJoin2_MA_LU() throws SpecException
    {
        FlatJoinerTestCaseHelper tc = new FlatJoinerTestCaseHelper();

        tc.joinKey("In",  JoinType.MAIN, JoinMatchType.ALL, "In.a1");
        tc.joinKey("In2", JoinType.LEFT_OUTER, JoinMatchType.UNIQUE, "In2.a1");
        tc.flatTransformJoin2Sampler();
        verifyEmitCalls(tc.mOutEmit, "Out",
            "{'a1': 1, 'a2': 'in1_1', 'a3': 1.2}",
            "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}",
            "{'a1': 3, 'a2': 'in1_3', 'a3': null}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.21}",
            "{'a1': 6, 'a2': 'in1_6_1', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in1_6_2', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in1_6_3', 'a3': 6.2}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.21}",
            "{'a1': 7, 'a2': 'in1_7_2', 'a3': 7.21}"
        );
    }


    @Test
    public void testJoin2_MU_IA() throws SpecException
    {
        FlatJoinerTestCaseHelper tc = new FlatJoinerTestCaseHelper();

        // A UNIQUE main keeps only the first main record per key, so keys 6 and 7 show only the
        // in1_x_1 mains.
        tc.joinKey("In",  JoinType.MAIN, JoinMatchType.UNIQUE, "In.a1");
        tc.joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1");
        tc.flatTransformJoin2Sampler();
        verifyEmitCalls(tc.mOutEmit, "Out",
            "{'a1': 1, 'a2': 'in1_1', 'a3': 1.2}",
            "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.21}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.22}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.23}",
            "{'a1': 6, 'a2': 'in1_6_1', 'a3': 6.2}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.21}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.22}"
        );
    }


    @Test
    public void testJoin2_MU_IU() throws SpecException
    {
        FlatJoinerTestCaseHelper tc = new FlatJoinerTestCaseHelper();

        tc.joinKey("In",  JoinType.MAIN, JoinMatchType.UNIQUE, "In.a1");
        tc.joinKey("In2", JoinType.INNER, JoinMatchType.UNIQUE, "In2.a1");
        tc.flatTransformJoin2Sampler();
        verifyEmitCalls(tc.mOutEmit, "Out",
            "{'a1': 1, 'a2': 'in1_1', 'a3': 1.2}",
            "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.21}",
            "{'a1': 6, 'a2': 'in1_6_1', 'a3': 6.2}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.21}"
        );
    }

    @Test
    public void testJoin2_MU_LA() throws SpecException
    {
        FlatJoinerTestCaseHelper tc = new FlatJoinerTestCaseHelper();

        // A UNIQUE main still joins with every lookup under ALL, giving key 5 three rows and key 7
        // two.
        tc.joinKey("In",  JoinType.MAIN, JoinMatchType.UNIQUE, "In.a1");
        tc.joinKey("In2", JoinType.LEFT_OUTER, JoinMatchType.ALL, "In2.a1");
        tc.flatTransformJoin2Sampler();
        verifyEmitCalls(tc.mOutEmit, "Out",
            "{'a1': 1, 'a2': 'in1_1', 'a3': 1.2}",
            "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}",
            "{'a1': 3, 'a2': 'in1_3', 'a3': null}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.21}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.22}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.23}",
            "{'a1': 6, 'a2': 'in1_6_1', 'a3': 6.2}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.21}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.22}"
        );
    }

    @Test
    public void testJoin2_MU_LU() throws SpecException
    {
        FlatJoinerTestCaseHelper tc = new FlatJoinerTestCaseHelper();

        // With UNIQUE on both sides each key with a main record gives at most one row, and the
        // LEFT_OUTER lookup keeps key 3 with a3 null.
        tc.joinKey("In",  JoinType.MAIN, JoinMatchType.UNIQUE, "In.a1");
        tc.joinKey("In2", JoinType.LEFT_OUTER, JoinMatchType.UNIQUE, "In2.a1");
        tc.flatTransformJoin2Sampler();
        verifyEmitCalls(tc.mOutEmit, "Out",
            "{'a1': 1, 'a2': 'in1_1', 'a3': 1.2}",
            "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}",
            "{'a1': 3, 'a2': 'in1_3', 'a3': null}",
            "{'a1': 5, 'a2': 'in1_5', 'a3': 5.21}",
            "{'a1': 6, 'a2': 'in1_6_1', 'a3': 6.2}",
            "{'a1': 7, 'a2': 'in1_7_1', 'a3': 7.21}"
        );
    }

    @Test
    public void testJoin2_MA_LU_ignoreMain() throws SpecException
    {
        final FlatJoinerTestCaseHelper tc = new FlatJoinerTestCaseHelper()
        {
            // All three Out fields are taken from the lookup, so the main records only decide how
            // many rows a key gets.
            protected void maps() throws SpecException
            {
                mSpecBuilder.map("In2.a1",  "Out.a1");
                mSpecBuilder.map("In2.a2",  "Out.a2");
                mSpecBuilder.map("In2.a3",  "Out.a3");

            };
        };

        tc.joinKey("In",  JoinType.MAIN, JoinMatchType.ALL, "In.a1");
        tc.joinKey("In2", JoinType.LEFT_OUTER, JoinMatchType.UNIQUE, "In2.a1");
        tc.flatTransformJoin2Sampler();
        // Key 3 gives an all-null row because no lookup matched, key 6 repeats the single lookup
        // once for each of its three mains, and key 7 repeats the first lookup once for each of
        // its two mains.
        verifyEmitCalls(tc.mOutEmit, "Out",
            "{'a1': 1, 'a2': 'in2_1', 'a3': 1.2}",
            "{'a1': 2, 'a2': 'in2_2', 'a3': 2.2}",
            "{'a1': null, 'a2': null, 'a3': null}",
            "{'a1': 5, 'a2': 'in2_5_1', 'a3': 5.21}",
            "{'a1': 6, 'a2': 'in2_6', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in2_6', 'a3': 6.2}",
            "{'a1': 6, 'a2': 'in2_6', 'a3': 6.2}",
            "{'a1': 7, 'a2': 'in2_7_1', 'a3': 7.21}",
            "{'a1': 7, 'a2': 'in2_7_1', 'a3': 7.21}"
        );
    }
}
