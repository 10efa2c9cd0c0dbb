/*
 * Maps a generic input record onto an output whose schema comes from the generated class
 * out1Struct. It then checks that the transformer's output root value is an instance of that class
 * while the input is not.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.talend.bigdata.dataflow.GenericTestDataResource.createRecord;

import java.io.IOException;

import org.apache.avro.generic.IndexedRecord;
import org.apache.avro.util.Utf8;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.bigdata.dataflow.GenericTestDataResource;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.test.specific.out1Struct;

public class TestAvroMapTransformer_SpecificRecords extends TestHelper {
	
    @BeforeClass
    public static void setup() throws IOException {
    	setupTestSchemas();        
    }
    
	@Test
	public void testBasicSpecificOut () throws SpecException, IOException, ClassNotFoundException {
        HMapSpec hs = new HMap().createSpecBuilder()
                .declareInput ("In", GenericTestDataResource.schemaSimpleFlat)
                .declareOutput("Out", out1Struct.getClassSchema())
                .map("In.a1", "Out.a1")
                .map("In.a2", "Out.a2")
                .map("In.a3", "Out.a3")
                .build();

        AvroMapTransformer transformer = hs.getTransformer("In", "Out");

        // The string field is given as Avro Utf8.
        IndexedRecord in = createRecord(GenericTestDataResource.schemaSimpleFlat, 1, new Utf8("One"), 1.0);

        transformer.transformInput(in);

        IndexedRecord out = hs.getOutput("Out").getSetter().getRootValue();

        // The input is built by createRecord, so it is not an out1Struct; only the output is
        // expected to be one.
        Assert.assertNotEquals(out1Struct.class, in.getClass());
        Assert.assertEquals(out1Struct.class, out.getClass());
	}
}
