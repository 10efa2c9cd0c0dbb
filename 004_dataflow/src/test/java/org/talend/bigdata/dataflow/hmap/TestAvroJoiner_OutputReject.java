/*
 * Tests how AvroJoiner routes records to reject outputs. A separate REJECT_FILTERS output receives
 * records that fail an output's filter. A REJECT_INNER output receives main records that lack an
 * inner-join lookup. An output may also combine either kind with NORMAL. Each test builds an
 * HMapSpec with the fluent builder, wraps it in an AvroJoiner and attaches mock emitters per
 * output through TestAvroJoiner's helpers. It then pushes records through and checks which records
 * each output received. Each scenario calls reset() first, then addLookup for the lookup records
 * that main record should meet, then transformMain, or transformNoJoin when no join key is
 * declared.
 */
package org.talend.bigdata.dataflow.hmap;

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
import org.talend.bigdata.dataflow.hmap.AbstractTestHMapHelper.AddToFirstFieldProcessor;
import org.talend.bigdata.dataflow.hmap.AbstractTestHMapHelper.FieldMustBeBetween;
import org.talend.bigdata.dataflow.hmap.HMapSpec.InputDef;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputType;

/**
 * Extends TestHelper for its static schema setup; the emitter mocks, the mCtx context and
 * verifyEmitCalls are statically imported from TestAvroJoiner.
 */
public class TestAvroJoiner_OutputReject extends TestHelper {
    /**
     * JUnit runs this once, before any test method in this class.
     */
    @BeforeClass
    public static void setup() throws IOException {
        TestHelper.setupTestSchemas();
    }

    /** Test output REJECT_FILTERS (no join). */
    @Test
    public void testBasicNoJoinRejectRejectFilters() throws SpecException {
        // Used both as the filter and as a post-processor.
        final FieldMustBeBetween<Integer> filterPostProcessor = new FieldMustBeBetween<>(1, 3, "a4");

        // Both outputs take every field of In with mapAll. Out is filtered on a1 and then has 1000
        // added to its first field. Reject is declared REJECT_FILTERS with the wider
        // schemaSimpleFlatReject and uses the same FieldMustBeBetween as its post-processor. No
        // joinKey is declared, so records go through transformNoJoin.
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput("In", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Reject", GenericTestDataResource.schemaSimpleFlatReject, OutputType.REJECT_FILTERS)
                .mapAll("In", "Out")
                .mapAll("In", "Reject")
                .filter("Out", filterPostProcessor)
                .postProcess("Out", new AddToFirstFieldProcessor(1000))
                .postProcess("Reject", filterPostProcessor)
                .build();

        // The joiner is built from the finished spec, and emitters are attached next, before any
        // record is transformed.
        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);

        // The returned map is keyed by output name, and verifyEmitCalls is given that name to pick
        // the emitter whose calls it checks.
        HashMap<String, AvroJoiner.AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);

        // The InputDef object, not the input's name, is what the transform calls take.
        InputDef in = hs.getInput("In");

        // Run a few values through, and verify the mock emitter.
        joiner.reset();
        // a1=1 sits on the lower bound of FieldMustBeBetween(1, 3), so per the expected results it
        // is kept off Out and lands on Reject with the text 'a1 <= 1 failed'.
        joiner.transformNoJoin(mCtx, in,
                GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1_1", 1.1d));
        joiner.reset();
        // a1=2 passes the filter, and AddToFirstFieldProcessor(1000) turns it into 1002 on Out.
        joiner.transformNoJoin(mCtx, in,
                GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_2", 1.2d));
        joiner.reset();
        // a1=3 equals the upper bound and fails with 'a1 >= 3 failed', so both bounds of the range
        // are exclusive.
        joiner.transformNoJoin(mCtx, in,
                GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 3, "in1_3", 1.3d));

        // Only the a1=2 record reaches Out: 2 + 1000 = 1002, with a2 and a3 copied unchanged from
        // In.
        verifyEmitCalls(emitters, "Out", "{'a1': 1002, 'a2': 'in1_2', 'a3': 1.2}");

        // Reject records keep the raw a1, with no +1000, and carry the failure text in a4. That
        // text quotes the record as built for Out, with its inner quotes written as /'.
        verifyEmitCalls(emitters, "Reject",
                "{'a1': 1, 'a2': 'in1_1', 'a3': 1.1, 'a4': '{/'a1/': 1, /'a2/': /'in1_1/', /'a3/': 1.1} a1 <= 1 failed'}",
                "{'a1': 3, 'a2': 'in1_3', 'a3': 1.3, 'a4': '{/'a1/': 3, /'a2/': /'in1_3/', /'a3/': 1.3} a1 >= 3 failed'}"
        );
    }

    /** Test output REJECT_FILTERS (join). */
    @Test
    public void testBasicWithJoinRejectFilters() throws SpecException {
        // Used both as the filter and as a post-processor.
        final FieldMustBeBetween<Integer> filterPostProcessor = new FieldMustBeBetween<>(1, 3, "a4");

        // Out takes a1 and a2 from In but a3 from In2, while Reject takes a2 from In2 and a3 from
        // In. The expected records therefore show which input each field came from. In is the MAIN
        // input and In2 an INNER lookup, both joined on a1.
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput("In", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("In2", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Reject", GenericTestDataResource.schemaSimpleFlatReject, OutputType.REJECT_FILTERS)
                .map("In.a1", "Out.a1")
                .map("In.a2", "Out.a2")
                .map("In2.a3", "Out.a3")
                .map("In.a1", "Reject.a1")
                .map("In2.a2", "Reject.a2")
                .map("In.a3", "Reject.a3")
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1")
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1")
                .filter("Out", filterPostProcessor)
                .postProcess("Out", new AddToFirstFieldProcessor(1000))
                .postProcess("Reject", filterPostProcessor)
                .build();

        @SuppressWarnings("unchecked")
        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);

        HashMap<String, AvroJoiner.AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);

        InputDef in = hs.getInput("In");
        // In2 is only ever passed to addLookup, and In only to transformMain.
        InputDef in2 = hs.getInput("In2");

        // Join incoming data.

        joiner.reset();

        // a1=1 is rejected by the filter.
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in2_1", 2.1d));
        // Should give the value from In2.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1_1", 1.1d));


        // Each reset() begins a new main record, and the lookup for that key is added just before
        // transformMain.
        joiner.reset();

        // Should give same result: value from In2_2.
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in2_2", 2.2d));
        // a1=2 matches in2_2 and passes the filter, so Out gets a1 from In, a2 'in1_2' from In and
        // a3 2.2 from In2.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_2", 1.2d));

        joiner.reset();

        // a1=3 is rejected by the filter.
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 3, "in2_3", 2.3d));
        // a1=3 matches in2_3 but fails the upper bound, so it is expected on Reject only.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 3, "in1_3", 1.3d));

        verifyEmitCalls(emitters, "Out", "{'a1': 1002, 'a2': 'in1_2', 'a3': 2.2}");
        // Reject gets a1 and a3 from In (1, 1.1) and a2 'in2_1' from In2. The a4 text quotes the
        // Out record with a1 1 and a3 2.1, so the filter saw Out before AddToFirstFieldProcessor
        // ran; with 1001 it would have failed the upper bound instead.
        verifyEmitCalls(emitters, "Reject",
                "{'a1': 1, 'a2': 'in2_1', 'a3': 1.1, 'a4': '{/'a1/': 1, /'a2/': /'in1_1/', /'a3/': 2.1} a1 <= 1 failed'}",
                "{'a1': 3, 'a2': 'in2_3', 'a3': 1.3, 'a4': '{/'a1/': 3, /'a2/': /'in1_3/', /'a3/': 2.3} a1 >= 3 failed'}"
        );
    }


    /** Test output REJECT_INNER: main records without a matching lookup are rejected. */
    @Test
    public void testBasicWithJoinRejectInner() throws SpecException {
        // No filter or post-processor is set here. Reject is REJECT_INNER with the plain schema
        // and copies a1, a2 and a3 from In, so it can only describe the main record.
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput("In", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("In2", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Reject", GenericTestDataResource.schemaSimpleFlat, OutputType.REJECT_INNER)
                .map("In.a1", "Out.a1")
                .map("In.a2", "Out.a2")
                .map("In2.a3", "Out.a3")
                .map("In.a1", "Reject.a1")
                .map("In.a2", "Reject.a2")
                .map("In.a3", "Reject.a3")
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1")
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1")
                .build();

        @SuppressWarnings("unchecked")
        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);

        HashMap<String, AvroJoiner.AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);

        InputDef in = hs.getInput("In");
        InputDef in2 = hs.getInput("In2");

        // Join incoming data.

        joiner.reset();
        // No lookup has been added for a1=1, so the INNER join on In2 finds nothing and the main
        // record goes to Reject instead of Out.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1_1", 1.1d));

        joiner.reset();
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in2_2", 2.2d));
        // The lookup in2_2 shares key 2, so the join succeeds and Out gets a3 2.2 from In2.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_2", 1.2d));

        // Out has no post-processor in this spec, so a1 stays 2.
        verifyEmitCalls(emitters, "Out", "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2}");
        verifyEmitCalls(emitters, "Reject", "{'a1': 1, 'a2': 'in1_1', 'a3': 1.1}");
    }

    /** Test separate REJECT_FILTERS and REJECT_INNER outputs. */
    @Test
    public void testWith_1RejectFilters_1RejectInner() throws SpecException {
        // Used both as the filter and as a post-processor.
        final FieldMustBeBetween<Integer> filterPostProcessor = new FieldMustBeBetween<>(1, 4, "a4");

        // Two reject outputs split the failures. RejectF (REJECT_FILTERS) takes filter failures
        // with a4 text, and RejectI (REJECT_INNER) takes main records without an In2 match. The
        // range is now (1, 4), so only a1 values 2 and 3 pass the filter.
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput("In", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("In2", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("RejectF", GenericTestDataResource.schemaSimpleFlatReject, OutputType.REJECT_FILTERS)
                .declareOutput("RejectI", GenericTestDataResource.schemaSimpleFlat, OutputType.REJECT_INNER)
                .map("In.a1", "Out.a1")
                .map("In.a2", "Out.a2")
                .map("In2.a3", "Out.a3")
                .map("In.a1", "RejectF.a1")
                .map("In2.a2", "RejectF.a2")
                .map("In.a3", "RejectF.a3")
                .mapAll("In", "RejectI")
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1")
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1")
                .filter("Out", filterPostProcessor)
                .postProcess("Out", new AddToFirstFieldProcessor(1000))
                .postProcess("RejectF", filterPostProcessor)
                .build();

        @SuppressWarnings("unchecked")
        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);

        HashMap<String, AvroJoiner.AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);

        InputDef in = hs.getInput("In");
        InputDef in2 = hs.getInput("In2");

        // Join incoming data.

        // a1=1 -> Reject Filter.
        joiner.reset();
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in2_1", 2.1d));
        // A match is found, but a1=1 fails the lower bound, so it is expected on RejectF only.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1_1", 1.1d));

        // a1=2 -> value
        joiner.reset();
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in2_2", 2.2d));
        // a1=2 joins with in2_2 and lies inside (1, 4).
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_2", 1.2d));

        // a1=3 -> Reject Inner.
        joiner.reset();
        // no lookup
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 3, "in1_3", 1.3d));

        // a1=4 -> Reject Inner.
        joiner.reset();
        // no lookup
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 4, "in1_4", 1.4d));

        // Only a1=2 both joins and passes the filter: 2 + 1000 = 1002.
        verifyEmitCalls(emitters, "Out", "{'a1': 1002, 'a2': 'in1_2', 'a3': 2.2}");

        // RejectF mixes sources as mapped: a1 and a3 from In, and a2 'in2_1' from In2.
        verifyEmitCalls(emitters, "RejectF",
                "{'a1': 1, 'a2': 'in2_1', 'a3': 1.1, 'a4': '{/'a1/': 1, /'a2/': /'in1_1/', /'a3/': 2.1} a1 <= 1 failed'}"
        );

        // a1=3 would pass the filter and a1=4 would fail it, yet both appear here with In's fields
        // only, and RejectF lists neither. Records with a missing lookup therefore go to RejectI
        // whatever the filter would decide.
        verifyEmitCalls(emitters, "RejectI",
                "{'a1': 3, 'a2': 'in1_3', 'a3': 1.3}",
                "{'a1': 4, 'a2': 'in1_4', 'a3': 1.4}"
                );
    }

    /** Test an output that is both NORMAL and REJECT_FILTERS. */
    @Test
    public void testWith_BothNormalAndRejectFilter() throws SpecException {
        // Used both as the filter and as a post-processor.
        final FieldMustBeBetween<Integer> filterPostProcessor = new FieldMustBeBetween<>(1, 4, "a4");

        // Out is both NORMAL and REJECT_FILTERS and uses schemaSimpleFlatReject, so its records
        // have an a4 field. The same FieldMustBeBetween filters Out and post-processes it. There
        // is no AddToFirstFieldProcessor, so a1 values are not shifted.
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput("In", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("In2", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Out", GenericTestDataResource.schemaSimpleFlatReject, OutputType.NORMAL, OutputType.REJECT_FILTERS)
                .declareOutput("Reject", GenericTestDataResource.schemaSimpleFlat, OutputType.REJECT_INNER)
                .map("In.a1", "Out.a1")
                .map("In.a2", "Out.a2")
                .map("In2.a3", "Out.a3")
                .mapAll("In", "Reject")
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1")
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1")
                .filter("Out", filterPostProcessor)
                .postProcess("Out", filterPostProcessor)
                .build();

        @SuppressWarnings("unchecked")
        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);

        HashMap<String, AvroJoiner.AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);

        InputDef in = hs.getInput("In");
        InputDef in2 = hs.getInput("In2");

        // Join incoming data.

        // a1=1 -> Reject Filter. No "Out".
        joiner.reset();
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in2_1", 2.1d));
        // The output being filtered is itself the REJECT_FILTERS output, and the expected results
        // show this failing record emitted on neither output.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1_1", 1.1d));

        // a1=2 -> value
        joiner.reset();
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in2_2", 2.2d));
        // Joins with in2_2 and passes the filter, so Out receives it with a3 2.2.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_2", 1.2d));

        // a1=3 -> Reject Inner.
        joiner.reset();
        // no lookup
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 3, "in1_3", 1.3d));

        // a1=4 -> Reject Inner.
        joiner.reset();
        // no lookup
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 4, "in1_4", 1.4d));

        // a4 is null for the one record that passed the filter.
        verifyEmitCalls(emitters, "Out",
                "{'a1': 2, 'a2': 'in1_2', 'a3': 2.2, 'a4': null}"
        );

        // Both keys without a lookup go to the REJECT_INNER output, including a1=4, which sits on
        // the filter's upper bound.
        verifyEmitCalls(emitters, "Reject",
                "{'a1': 3, 'a2': 'in1_3', 'a3': 1.3}",
                "{'a1': 4, 'a2': 'in1_4', 'a3': 1.4}"
        );
    }

    /** Test an output that is both NORMAL and REJECT_INNER. */
    @Test
    public void testWith_BothNormalAndRejectInner() throws SpecException {
        // Used both as the filter and as a post-processor.
        final FieldMustBeBetween<Integer> filterPostProcessor = new FieldMustBeBetween<>(1, 4, "a4");

        // Out is NORMAL plus REJECT_INNER, so main records without an In2 match are also sent to
        // Out, through Out's filter and post-processor. Reject (REJECT_FILTERS) copies every In
        // field.
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput("In", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("In2", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Out", GenericTestDataResource.schemaSimpleFlat, OutputType.NORMAL, OutputType.REJECT_INNER)
                .declareOutput("Reject", GenericTestDataResource.schemaSimpleFlatReject, OutputType.REJECT_FILTERS)
                .map("In.a1", "Out.a1")
                .map("In.a2", "Out.a2")
                .map("In2.a3", "Out.a3")
                .mapAll("In", "Reject")
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1")
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1")
                .filter("Out", filterPostProcessor)
                .postProcess("Out", new AddToFirstFieldProcessor(1000))
                .postProcess("Reject", filterPostProcessor)
                .build();

        @SuppressWarnings("unchecked")
        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);

        HashMap<String, AvroJoiner.AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);

        InputDef in = hs.getInput("In");
        InputDef in2 = hs.getInput("In2");

        // Join incoming data.

        // a1=1 -> Reject Filter, with a3. No "Out".
        joiner.reset();
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in2_1", 2.1d));
        // a1=1 joins but fails the lower bound, so it goes to Reject with In's fields and the Out
        // record quoted in the a4 message.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1_1", 1.1d));

        // a1=2 -> value
        joiner.reset();
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in2_2", 2.2d));
        // a1=2 is joined and passes, giving 1002 on Out.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_2", 1.2d));

        // a1=3 -> Reject Inner, emitted in "Out" with a null a3.
        joiner.reset();
        // no lookup
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 3, "in1_3", 1.3d));

        // a1=4 -> Reject Inner, not emitted.
        joiner.reset();
        // no lookup
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 4, "in1_4", 1.4d));

        // The a1=3 record had no lookup yet passed (1, 4), so it appears on Out as 1003 with a3
        // null, since a3 comes from the absent In2 record. The a1=4 record had no lookup and
        // failed the filter, and it is listed on neither output.
        verifyEmitCalls(emitters, "Out",
                "{'a1': 1002, 'a2': 'in1_2', 'a3': 2.2}",
                "{'a1': 1003, 'a2': 'in1_3', 'a3': null}"
        );

        // Reject holds only the a1=1 filter failure. Its a1, a2 and a3 come from In via mapAll,
        // while a4 quotes Out with a3 2.1 from In2.
        verifyEmitCalls(emitters, "Reject",
                "{'a1': 1, 'a2': 'in1_1', 'a3': 1.1, 'a4': '{/'a1/': 1, /'a2/': /'in1_1/', /'a3/': 2.1} a1 <= 1 failed'}"
        );
    }

    /** Test an output that is both REJECT_FILTERS and REJECT_INNER. */
    @Test
    public void testWith_BothRejectFilterAndRejectInner() throws SpecException {
        // Used both as the filter and as a post-processor.
        final FieldMustBeBetween<Integer> filterPostProcessor = new FieldMustBeBetween<>(1, 4, "a4");

        // A single output, Reject, takes both kinds of failure, while Out is the plain joined
        // output with the +1000 post-processor.
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput("In", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("In2", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Reject", GenericTestDataResource.schemaSimpleFlatReject, OutputType.REJECT_FILTERS, OutputType.REJECT_INNER)
                .map("In.a1", "Out.a1")
                .map("In.a2", "Out.a2")
                .map("In2.a3", "Out.a3")
                .mapAll("In", "Reject") // Filters + inner
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1")
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1")
                .filter("Out", filterPostProcessor)
                .postProcess("Out", new AddToFirstFieldProcessor(1000))
                .postProcess("Reject", filterPostProcessor)
                .build();

        @SuppressWarnings("unchecked")
        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);

        HashMap<String, AvroJoiner.AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);

        InputDef in = hs.getInput("In");
        InputDef in2 = hs.getInput("In2");

        // Join incoming data.

        // a1=1 -> Reject Filter, with a3. No "Out".
        joiner.reset();
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in2_1", 2.1d));
        // Joins with in2_1 but fails the lower bound, so it goes to Reject with a failure message.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "in1_1", 1.1d));

        // a1=2 -> value
        joiner.reset();
        joiner.addLookup(in2, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in2_2", 2.2d));
        // a1=2 joins and passes, becoming 1002 on Out.
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "in1_2", 1.2d));

        // a1=3 -> Reject Inner.
        joiner.reset();
        // no lookup
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 3, "in1_3", 1.3d));

        // a1=4 -> Reject Inner.
        joiner.reset();
        // no lookup
        joiner.transformMain(mCtx, in, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 4, "in1_4", 1.4d));

        // Only the joined record that passed the filter reaches Out.
        verifyEmitCalls(emitters, "Out",
                "{'a1': 1002, 'a2': 'in1_2', 'a3': 2.2}"
        );

        // Filter failures carry the message in a4, while the inner rejects 3 and 4 carry a4 null.
        // No filter message is attached to a record rejected for its missing lookup, even a1=4,
        // which lies on the filter's upper bound.
        verifyEmitCalls(emitters, "Reject",
                "{'a1': 1, 'a2': 'in1_1', 'a3': 1.1, 'a4': '{/'a1/': 1, /'a2/': /'in1_1/', /'a3/': 2.1} a1 <= 1 failed'}",
                "{'a1': 3, 'a2': 'in1_3', 'a3': 1.3, 'a4': null}",
                "{'a1': 4, 'a2': 'in1_4', 'a3': 1.4, 'a4': null}"
        );
    }

    /**
     * Test an output that is both NORMAL and REJECT_INNER, with the lookups declared in different orders.
     */
    @Test
    public void testWith_RejectInnerWithDifferentOrders() throws SpecException {
        // The output schema is built from three strings, one per field a1 to a3 as the inline
        // comments mark. Each field receives the a2 string of one input: Main, Lookup2 or Lookup3.
        Schema outSchema = GenericTestDataResource.createSchemaFromObject("outSchema", new Object[]{
                "main", // a1
                "lookup2", // a2
                "lookup3"  // a3
        });

        // Main, first lookup, second lookup.
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput("Main", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("Lookup2", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("Lookup3", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Reject", outSchema, OutputType.NORMAL, OutputType.REJECT_INNER)
                .map("Main.a2", "Reject.a1")
                .map("Lookup2.a2", "Reject.a2")
                .map("Lookup3.a2", "Reject.a3")
                .joinKey("Main", JoinType.MAIN, JoinMatchType.ALL, "Main.a1")
                .joinKey("Lookup2", JoinType.INNER, JoinMatchType.ALL, "Lookup2.a1")
                .joinKey("Lookup3", JoinType.LEFT_OUTER, JoinMatchType.ALL, "Lookup3.a1")
                .build();

        @SuppressWarnings("unchecked")
        AvroJoiner<Object> joiner = new AvroJoiner<>(hs);

        HashMap<String, AvroJoiner.AvroJoinEmitter<Object>> emitters = createAndAddEmitterMocks(joiner, hs);

        // This spec declares Lookup2 (INNER) before Lookup3 (LEFT_OUTER). Lookup2 is never given a
        // record, so every main record fails the INNER join on it.
        InputDef main = hs.getInput("Main");
        InputDef lookup3 = hs.getInput("Lookup3");

        // No match for main=1
        joiner.reset();
        // main=1 meets no lookup at all, so it is emitted on Reject with a2 and a3 null.
        joiner.transformMain(mCtx, main, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "main.1.1", 1.1d));


        // Possible match for joins, but inner so no.
        joiner.reset();
        // Two Lookup3 records share key 2, so a kept LEFT_OUTER match would yield one row per
        // record.
        joiner.addLookup(lookup3, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "lookup3.2.1", 2.1d));
        joiner.addLookup(lookup3, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "lookup3.2.2", 2.2d));

        // No reset() is called between these two main records, so both meet the same two Lookup3
        // records.
        joiner.transformMain(mCtx, main, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "main.2.1", 2.1d));
        joiner.transformMain(mCtx, main, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "main.2.2", 2.2d));

        // With Lookup2 declared first, the failed INNER join yields a single row per main record.
        // a3 stays null despite the two Lookup3 matches, giving three rows in total.
        verifyEmitCalls(emitters, "Reject",
                "{'a1': 'main.1.1', 'a2': null, 'a3': null}",
                "{'a1': 'main.2.1', 'a2': null, 'a3': null}",
                "{'a1': 'main.2.2', 'a2': null, 'a3': null}"
                );

        // main, second lookup, first lookup.
        HMapSpec hs1 = new HMap().createSpecBuilder()
                .declareInput("Main", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("Lookup3", GenericTestDataResource.schemaSimpleFlat)
                .declareInput("Lookup2", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Reject", outSchema, OutputType.NORMAL, OutputType.REJECT_INNER)
                .map("Main.a2", "Reject.a1")
                .map("Lookup2.a2", "Reject.a2")
                .map("Lookup3.a2", "Reject.a3")
                .joinKey("Main", JoinType.MAIN, JoinMatchType.ALL, "Main.a1")
                .joinKey("Lookup2", JoinType.INNER, JoinMatchType.ALL, "Lookup2.a1")
                .joinKey("Lookup3", JoinType.LEFT_OUTER, JoinMatchType.ALL, "Lookup3.a1")
                .build();

        @SuppressWarnings("unchecked")
        AvroJoiner<Object> joiner1 = new AvroJoiner<>(hs1);

        HashMap<String, AvroJoiner.AvroJoinEmitter<Object>> emitters1 = createAndAddEmitterMocks(joiner1, hs1);

        // Only the declaration order of Lookup2 and Lookup3 differs from the first spec; mappings
        // and join keys are identical.
        InputDef main1 = hs1.getInput("Main");
        InputDef lookup31 = hs1.getInput("Lookup3");

        // No match for main=1
        joiner1.reset();
        // As before, main=1 has no lookups and gives one row of nulls.
        joiner1.transformMain(mCtx, main1, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "main.1.1", 1.1d));


        // Possible match for joins, but inner so no.
        joiner1.reset();
        // The same two Lookup3 records for key 2 as in the first spec.
        joiner1.addLookup(lookup31, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "lookup3.2.1", 2.1d));
        joiner1.addLookup(lookup31, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "lookup3.2.2", 2.2d));

        // Both main records again share the lookups added after the single reset().
        joiner1.transformMain(mCtx, main1, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "main.2.1", 2.1d));
        joiner1.transformMain(mCtx, main1, GenericTestDataResource.createRecord(GenericTestDataResource.schemaSimpleFlat, 2, "main.2.2", 2.2d));

        // With Lookup3 declared before the failing INNER join on Lookup2, its LEFT_OUTER matches
        // are kept. Two main records × two Lookup3 records give four rows for key 2, each with a2
        // null, plus the main=1 row: five in all.
        verifyEmitCalls(emitters1, "Reject",
                "{'a1': 'main.1.1', 'a2': null, 'a3': null}",
                "{'a1': 'main.2.1', 'a2': null, 'a3': 'lookup3.2.1'}",
                "{'a1': 'main.2.1', 'a2': null, 'a3': 'lookup3.2.2'}",
                "{'a1': 'main.2.2', 'a2': null, 'a3': 'lookup3.2.1'}",
                "{'a1': 'main.2.2', 'a2': null, 'a3': 'lookup3.2.2'}"
        );

    }

}
