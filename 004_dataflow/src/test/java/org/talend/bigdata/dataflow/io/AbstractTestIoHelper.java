/*
 * Abstract JUnit tests that copy a three-record dataset between Avro files and pipe-delimited flat
 * files through a DataFlow supplied by a subclass. Each test builds an input spec and an output
 * spec with Io and adds both to the same flow. It then executes the flow once and checks the
 * written records against fixed expected strings.
 */
package org.talend.bigdata.dataflow.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.bigdata.dataflow.DataFlow;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;

public abstract class AbstractTestIoHelper extends TestHelper {
    
    /**
     * JUnit runs this once, before any test in the class, so schemas and the output directory are
     * prepared a single time.
     */
    @BeforeClass
    public static void setup() throws IOException {
        setupTestSchemas();
        deleteUnitTestOutputDir();
    }

    /**
     * Each test calls this once and adds both its input and output stages to the returned flow.
     */
    public abstract DataFlow<?> getDataFlow();
    
    @Test
    public void test_copy_avroToAvro() throws IOException, SpecException {
        DataFlow<?> df = getDataFlow();
        // The output directory is named after the flow's job name; a trailing "/" is appended when
        // it is passed to the output spec.
        String outDir = "target/test-output/" + df.getContext().getJobName();     
        Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder()
                .avroInput("A", aSchema, "target/test-classes/a.avro")
                .build();
        // The input and output specs both use the record name "A" and are added to the same df.
        io.createDataFlowBuilder(inSpec).build(df);
        IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("A", aSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);
        // Execute only after both specs are built into df; the checks below read what this run
        // writes.
        df.execute();
        
        String[] out = readAvroFiles(outDir, aSchema);
        Assert.assertEquals(3, out.length);
        Assert.assertEquals("{'a': 1, 'b': 'Liquid', 'c': 0.0, 'unused': 'unused'}", out[0]);
        Assert.assertEquals("{'a': 2, 'b': 'Semi-solid', 'c': 1.0, 'unused': 'unused'}", out[1]);
        Assert.assertEquals("{'a': 3, 'b': 'Dry', 'c': 1.0, 'unused': 'unused'}", out[2]);
    }
    
    @Test
    public void test_copy_flatToAvro() throws IOException, SpecException {
        DataFlow<?> df = getDataFlow();
        String outDir = "target/test-output/" + df.getContext().getJobName();     
        Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder()
                .flatInput("A", aSchema, "target/test-classes/a.csv", "|", "\n")
                .build();
        io.createDataFlowBuilder(inSpec).build(df);
        IoSpec outSpec = io.createSpecBuilder()
                .avroOutput("A", aSchema, outDir + "/")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);
        df.execute();
        
        String[] out = readAvroFiles(outDir, aSchema);
        Assert.assertEquals(3, out.length);
        Assert.assertEquals("{'a': 1, 'b': 'Liquid', 'c': 0.0, 'unused': 'unused'}", out[0]);
        Assert.assertEquals("{'a': 2, 'b': 'Semi-solid', 'c': 1.0, 'unused': 'unused'}", out[1]);
        Assert.assertEquals("{'a': 3, 'b': 'Dry', 'c': 1.0, 'unused': 'unused'}", out[2]);
    }
    
    @Test
    public void test_copy_flatToFlat() throws IOException, SpecException {
        DataFlow<?> df = getDataFlow();
        String outDir = "target/test-output/" + df.getContext().getJobName();     
        Io io = new Io();
        IoSpec inSpec = io.createSpecBuilder()
                .flatInput("A", aSchema, "target/test-classes/a.csv", "|", "\n")
                .build();
        io.createDataFlowBuilder(inSpec).build(df);
        IoSpec outSpec = io.createSpecBuilder()
                .flatOutput("A", aSchema, outDir + "/", "|", "\n")
                .build();
        io.createDataFlowBuilder(outSpec).build(df);
        df.execute();
        
        // Only part-00000 is read, so the test expects all three records in that single part file.
        InputStream is = new FileInputStream(outDir + "/part-00000");
        StringWriter ow = new StringWriter();
        IOUtils.copy(is, ow);
        String[] outContents = ow.toString().split("\n");
        // Sorting makes the check independent of write order; the records begin with "1|", "2|"
        // and "3|", so they sort into the order asserted below.
        Arrays.sort(outContents);
        Assert.assertEquals(3, outContents.length);
        Assert.assertEquals("1|Liquid|0.0|unused", outContents[0]);
        Assert.assertEquals("2|Semi-solid|1.0|unused", outContents[1]);
        Assert.assertEquals("3|Dry|1.0|unused", outContents[2]);
    }
}
