/*
 * Serializes an HMapSpec with Java serialization, reads it back, and runs an AvroJoiner on the
 * copy alone. The join, the mappings and the post-processor must therefore all work from
 * deserialized state.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.talend.bigdata.dataflow.GenericTestDataResource.createRecord;
import static org.talend.bigdata.dataflow.GenericTestDataResource.schemaSimpleFlat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.avro.generic.IndexedRecord;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;

/** A spec shipped to an executor: its copy rebuilds getters and setters, and its post-processor sees the copy. */
public class TestHMapSpec_Deserialized {

    @Test
    public void testJoinWithDeserializedSpec() throws Exception {
        // In supplies a1 and In2 supplies a3 for Out; the rows are joined on a1 with In as main
        // and In2 as an inner lookup, and Out is then post-processed.
        HMapSpec spec = new HMap().createSpecBuilder()
                .declareInput("In", schemaSimpleFlat)
                .declareInput("In2", schemaSimpleFlat)
                .declareOutput("Out", schemaSimpleFlat)
                .map("In.a1", "Out.a1")
                .map("In2.a3", "Out.a3")
                .joinKey("In", JoinType.MAIN, JoinMatchType.ALL, "In.a1")
                .joinKey("In2", JoinType.INNER, JoinMatchType.ALL, "In2.a1")
                .postProcess("Out", new AbstractTestHMapHelper.ConcatAllStringsProcessor("In", "..."))
                .build();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(spec);
        }
        // From here on only the copy is used, including for the input and output handles passed to
        // the joiner.
        HMapSpec copy = (HMapSpec) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        List<IndexedRecord> emitted = new ArrayList<>();
        AvroJoiner<Object> joiner = new AvroJoiner<>(copy);
        joiner.addEmitter(copy.getOutput("Out"), (ctx, tag, r) -> emitted.add(r));
        // The joiner is reset first, then the lookup row is added before the main row arrives, so
        // the In2 record is ready to match.
        joiner.reset();
        joiner.addLookup(copy.getInput("In2"), createRecord(schemaSimpleFlat, 1, "in2", 2.1));
        joiner.transformMain(null, copy.getInput("In"), createRecord(schemaSimpleFlat, 1, "in1", 1.1));

        // Main a1=1 matches the lookup's a1=1, giving a1 1 from In and a3 2.1 from In2. a2 is not
        // mapped, yet it reads "in1..." — In's string "in1" plus the suffix added by the
        // post-processor.
        assertEquals("[{\"a1\": 1, \"a2\": \"in1...\", \"a3\": 2.1}]", emitted.toString());
    }
}
