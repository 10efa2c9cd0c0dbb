/*
 * Unit tests for AvroGetter, which resolves dotted paths rooted at the name In, such as In.B.b1,
 * against one Avro record and walks nested arrays one element at a time. Each test builds a schema
 * and a record from GenericTestDataResource fixtures, hands the record over with setRootValue,
 * then reads paths with get. Array paths become HExpr handles through getHExpr and are stepped
 * with hasNext and next. After each step, get on paths below that array reads the current element,
 * while paths above it keep their values. The last test checks that HExprLoopAny gives the same
 * answer on repeated evaluations of one record.
 */
package org.talend.bigdata.dataflow.hexpr;

import java.io.IOException;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.bigdata.dataflow.GenericTestDataResource;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.hmap.filter.impl.HExprIs;
import org.talend.bigdata.dataflow.hmap.filter.impl.HExprLoopAny;

public class TestAvroGetter extends TestHelper {

    /**
     * Runs once for the class; setupTestSchemas fills the static schemas inherited from
     * TestHelper.
     */
    @BeforeClass
    public static void setup() throws IOException {
        setupTestSchemas();
    }

    @Test
    public void testGetTopLevel() {
        // The first argument is the root name that every path below starts with.
        AvroGetter avt = new AvroGetter("In", GenericTestDataResource.schema2NestedWithUnions);
        IndexedRecord r = GenericTestDataResource.createRecord(avt.getRootSchema(),
                GenericTestDataResource.object2Nested);
        // Every path read below is resolved against r.
        avt.setRootValue(r);

        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));

        // Non leaf
        Object in = avt.get("In");
        Assert.assertTrue("In", in instanceof IndexedRecord);
        Assert.assertEquals(r, in);

        // The B union.
        Object inB = avt.get("In.B");
        Assert.assertTrue("In.B", inB instanceof List);

        // The C array.
        Object inC = avt.get("In.C");
        Assert.assertTrue("In.C", inC instanceof List);
    }

    @Test
    public void testOneLevelIterate() {
        AvroGetter avt = new AvroGetter("In", GenericTestDataResource.schemaSimpleNested);

        // Extract the interesting HExpr nodes
        HExpr inB = avt.getHExpr("In.B");
        avt.setRootValue(GenericTestDataResource.createRecord(avt.getRootSchema(),
                GenericTestDataResource.objectSimpleNested));

        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));

        // Each next moves In.B to its next element. The first gives b1..b3 = 4, 5, 6, while the
        // top-level fields still read 1, 2, 3.
        Assert.assertEquals("In.B", true, avt.hasNext(inB));
        avt.next(inB);
        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));
        // B level fields
        Assert.assertEquals("In.B.b1", 4, avt.get("In.B.b1"));
        Assert.assertEquals("In.B.b2", 5, avt.get("In.B.b2"));
        Assert.assertEquals("In.B.b3", 6, avt.get("In.B.b3"));

        Assert.assertEquals("In.B", true, avt.hasNext(inB));
        avt.next(inB);
        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));
        // B level fields
        Assert.assertEquals("In.B.b1", 7, avt.get("In.B.b1"));
        Assert.assertEquals("In.B.b2", 8, avt.get("In.B.b2"));
        Assert.assertEquals("In.B.b3", 9, avt.get("In.B.b3"));

        // After the second element hasNext is false, so the fixture's B array holds exactly two
        // elements.
        Assert.assertEquals("In.B", false, avt.hasNext(inB));
    }

    @Test
    public void testIterateSchema2Nested() {
        AvroGetter avt = new AvroGetter("In", GenericTestDataResource.schema2Nested);

        // Extract the interesting HExpr nodes
        HExpr inB = avt.getHExpr("In.B");
        // C is a sibling of B under In, not nested in it, so the two handles iterate
        // independently.
        HExpr inC = avt.getHExpr("In.C");
        avt.setRootValue(GenericTestDataResource.createRecord(avt.getRootSchema(),
                GenericTestDataResource.object2Nested));

        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));

        Assert.assertEquals("In.B", true, avt.hasNext(inB));
        avt.next(inB);
        // B level fields
        Assert.assertEquals("In.B.b1", 4, avt.get("In.B.b1"));
        Assert.assertEquals("In.B.b2", 5, avt.get("In.B.b2"));
        Assert.assertEquals("In.B.b3", 6, avt.get("In.B.b3"));

        Assert.assertEquals("In.B.C", true, avt.hasNext(inC));
        avt.next(inC);
        // C level fields
        Assert.assertEquals("In.C.c1", "a", avt.get("In.C.c1"));
        Assert.assertEquals("In.C.c2", "b", avt.get("In.C.c2"));
        Assert.assertEquals("In.C.c3", "c", avt.get("In.C.c3"));

        // Moving B to its second element neither resets nor advances C: In.C still reads its first
        // element a, b, c below.
        Assert.assertEquals("In.B", true, avt.hasNext(inB));
        avt.next(inB);
        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));
        // B level fields
        Assert.assertEquals("In.B.b1", 7, avt.get("In.B.b1"));
        Assert.assertEquals("In.B.b2", 8, avt.get("In.B.b2"));
        Assert.assertEquals("In.B.b3", 9, avt.get("In.B.b3"));
        // C level fields
        Assert.assertEquals("In.C.c1", "a", avt.get("In.C.c1"));
        Assert.assertEquals("In.C.c2", "b", avt.get("In.C.c2"));
        Assert.assertEquals("In.C.c3", "c", avt.get("In.C.c3"));

        Assert.assertEquals("In.B.C", true, avt.hasNext(inC));
        avt.next(inC);
        // C level fields
        Assert.assertEquals("In.C.c1", "d", avt.get("In.C.c1"));
        Assert.assertEquals("In.C.c2", "e", avt.get("In.C.c2"));
        Assert.assertEquals("In.C.c3", "f", avt.get("In.C.c3"));

        // Both loops are exhausted after two elements each.
        Assert.assertEquals("In.B", false, avt.hasNext(inB));
        Assert.assertEquals("In.C", false, avt.hasNext(inC));
    }

    @Test
    public void testIterateSchemaNested3Levels() {
        AvroGetter avt = new AvroGetter("In", GenericTestDataResource.schemaNested3Levels);

        // Extract the interesting HExpr nodes
        HExpr inB = avt.getHExpr("In.B");
        // Here C lives inside each B element, so its path is In.B.C, and what it iterates depends
        // on the current B element.
        HExpr inBC = avt.getHExpr("In.B.C");
        avt.setRootValue(GenericTestDataResource.createRecord(avt.getRootSchema(),
                GenericTestDataResource.objectNested3Levels));

        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));

        Assert.assertEquals("In.B", true, avt.hasNext(inB));
        avt.next(inB);
        //  B level fields
        Assert.assertEquals("In.B.b1", 4, avt.get("In.B.b1"));
        Assert.assertEquals("In.B.b2", 5, avt.get("In.B.b2"));
        Assert.assertEquals("In.B.b3", 6, avt.get("In.B.b3"));

        Assert.assertEquals("In.B.C", true, avt.hasNext(inBC));
        avt.next(inBC);
        //  BC level fields
        Assert.assertEquals("In.B.C.c1", "a", avt.get("In.B.C.c1"));
        Assert.assertEquals("In.B.C.c2", "b", avt.get("In.B.C.c2"));
        Assert.assertEquals("In.B.C.c3", "c", avt.get("In.B.C.c3"));

        // hasNext on B stays true while C is partway through the first B element; neither check
        // moves a loop.
        Assert.assertEquals("In.B", true, avt.hasNext(inB));
        Assert.assertEquals("In.B.C", true, avt.hasNext(inBC));
        avt.next(inBC);
        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));
        //  B level fields
        Assert.assertEquals("In.B.b1", 4, avt.get("In.B.b1"));
        Assert.assertEquals("In.B.b2", 5, avt.get("In.B.b2"));
        Assert.assertEquals("In.B.b3", 6, avt.get("In.B.b3"));
        //  BC level fields
        Assert.assertEquals("In.B.C.c1", "d", avt.get("In.B.C.c1"));
        Assert.assertEquals("In.B.C.c2", "e", avt.get("In.B.C.c2"));
        Assert.assertEquals("In.B.C.c3", "f", avt.get("In.B.C.c3"));

        // C is exhausted for the first B element after a..c and d..f, while B still has a second
        // element.
        Assert.assertEquals("In.B", true, avt.hasNext(inB));
        Assert.assertEquals("In.B.C", false, avt.hasNext(inBC));
        // Advancing B restarts C at the first C element of the new B, which then reads g, h, i.
        avt.next(inB);
        Assert.assertEquals("In.B.C", true, avt.hasNext(inBC));
        avt.next(inBC);
        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));
        //  B level fields
        Assert.assertEquals("In.B.b1", 7, avt.get("In.B.b1"));
        Assert.assertEquals("In.B.b2", 8, avt.get("In.B.b2"));
        Assert.assertEquals("In.B.b3", 9, avt.get("In.B.b3"));
        //  BC level fields
        Assert.assertEquals("In.B.C.c1", "g", avt.get("In.B.C.c1"));
        Assert.assertEquals("In.B.C.c2", "h", avt.get("In.B.C.c2"));
        Assert.assertEquals("In.B.C.c3", "i", avt.get("In.B.C.c3"));

        // B is exhausted while C still has one more element in the second B, so the inner loop can
        // go on after the outer one ends.
        Assert.assertEquals("In.B", false, avt.hasNext(inB));
        Assert.assertEquals("In.B.C", true, avt.hasNext(inBC));
        avt.next(inBC);
        // Top level fields
        Assert.assertEquals("In.a1", 1, avt.get("In.a1"));
        Assert.assertEquals("In.a2", 2, avt.get("In.a2"));
        Assert.assertEquals("In.a3", 3, avt.get("In.a3"));
        //  B level fields
        Assert.assertEquals("In.B.b1", 7, avt.get("In.B.b1"));
        Assert.assertEquals("In.B.b2", 8, avt.get("In.B.b2"));
        Assert.assertEquals("In.B.b3", 9, avt.get("In.B.b3"));
        //  BC level fields
        Assert.assertEquals("In.B.C.c1", "j", avt.get("In.B.C.c1"));
        Assert.assertEquals("In.B.C.c2", "k", avt.get("In.B.C.c2"));
        Assert.assertEquals("In.B.C.c3", "m", avt.get("In.B.C.c3"));

        Assert.assertEquals("In.B", false, avt.hasNext(inB));
        Assert.assertEquals("In.B.C", false, avt.hasNext(inBC));
    }

    @Test
    public void testNullArrayIsEmpty() {
        // The template is an int followed by an array of one-field records, and the test reaches
        // that array as In.B.
        AvroGetter avt = new AvroGetter("In", GenericTestDataResource.createSchemaFromObject("In", new Object[] { 1, new Object[][] { { 2 } } }, "B"));
        // The array value is null instead of a list.
        avt.setRootValue(GenericTestDataResource.createRecord(avt.getRootSchema(), 1, null));
        // A null array behaves as empty: hasNext returns false instead of failing.
        Assert.assertFalse(avt.hasNext(avt.getHExpr("In.B")));
    }

    @Test
    public void testLoopRestartsOnSameRecord() {
        Schema s = GenericTestDataResource.createSchemaFromObject("In", new Object[] { 1, new Object[][] { { "pen" } } });
        // Two nested records, of which only the first has b1 equal to pen.
        IndexedRecord r = GenericTestDataResource.createRecord(s, 1, new Object[][] { { "pen" }, { "ink" } });
        // True when any element of array B has B.b1 equal to pen. Here the loop is evaluated on
        // the record directly, with no AvroGetter involved.
        HExprLoopAny<IndexedRecord> loop = new HExprLoopAny<>("B", new HExprIs<>("B.b1", "pen"));
        // Evaluating the same record three times must give true each time. If the loop kept its
        // position from the previous call, later evaluations would start past the pen element.
        for (int i = 0; i < 3; i++) {
            Assert.assertTrue(loop.evaluate(r));
        }
    }
}
