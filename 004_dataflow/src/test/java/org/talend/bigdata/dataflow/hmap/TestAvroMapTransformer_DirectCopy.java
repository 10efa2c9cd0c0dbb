/*
 * Builds specs that map each input field to an output field, takes the transformer for the In to
 * Out pair, runs transformInput, and reads the result back as the root value of the output's
 * setter. The result must equal the input record, both for a flat schema and for one with a nested
 * list of records.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.talend.bigdata.dataflow.GenericTestDataResource.createRecord;

import java.io.IOException;

import org.apache.avro.generic.IndexedRecord;
import org.junit.Assert;
import org.junit.Test;
import org.talend.bigdata.dataflow.GenericTestDataResource;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;

/**
 * Test copying fields directly from an input to an output.
 */
public class TestAvroMapTransformer_DirectCopy extends TestHelper {
	@Test
	public void testDirectCopyTopLevelFlat () throws SpecException, IOException, ClassNotFoundException {
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput ("In", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Out", GenericTestDataResource.schemaSimpleFlat)
                .map("In.a1", "Out.a1")
                .map("In.a2", "Out.a2")
                .map("In.a3", "Out.a3")
                .build();

        // transformInput returns nothing; its result is read from the output's setter below.
        AvroMapTransformer transformer = hs.getTransformer("In", "Out");

        IndexedRecord in = createRecord(GenericTestDataResource.schemaSimpleFlat, 1, "One", 1.0);

        transformer.transformInput(in);

        IndexedRecord out = hs.getOutput("Out").getSetter().getRootValue();

        Assert.assertEquals(in, out);
	}

	@Test
	public void testDirectCopyTopLevelNested () throws SpecException, IOException, ClassNotFoundException {
        // In.a2 goes to Out.a3 and In.a3 to Out.a2. The input below puts 1 in all three top
        // fields, so the swap keeps the output equal to the input.
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput ("In", GenericTestDataResource.schemaSimpleNested)
                .declareOutput("Out", GenericTestDataResource.schemaSimpleNested)
                .map("In.a1", "Out.a1")
                .map("In.a2", "Out.a3")
                .map("In.a3", "Out.a2")
                .map("In.B.b1", "Out.B.b1")
                .map("In.B.b2", "Out.B.b2")
                .map("In.B.b3", "Out.B.b3")
                .build();

        AvroMapTransformer transformer = hs.getTransformer("In", "Out");

        // Both nested rows, {2, 2, 2} and {3, 3, 3}, have to be copied field by field for the
        // equality check to pass.
        IndexedRecord in = createRecord(GenericTestDataResource.schemaSimpleNested, 1, 1, 1, new Object[][] { { 2, 2, 2}, { 3, 3, 3} });

        transformer.transformInput(in);

        IndexedRecord out = hs.getOutput("Out").getSetter().getRootValue();

        Assert.assertEquals(in, out);
	}

}
