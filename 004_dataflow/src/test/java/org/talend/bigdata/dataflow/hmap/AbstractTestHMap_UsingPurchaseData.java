/*
 * Abstract JUnit suite that runs the same purchase and store join scenarios against whatever
 * DataFlow a subclass returns from getDataFlow. Each test writes Avro data from the
 * PurchaseTestDataResource rule into a fresh temporary folder. It then builds everything into one
 * DataFlow: an Io input component for each file-backed source, an HMap component that joins or
 * filters into the tag OUT, and an Io output component that writes OUT as Avro. Only after all
 * components are built does it call execute, read the written files back as strings and check the
 * row count and one expected row. The nested static classes are the filter, join key expression
 * and pull-input callbacks that the HMap specs plug in.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertThat;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.avro.generic.IndexedRecord;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.bigdata.dataflow.DataFlow;
import org.talend.bigdata.dataflow.PurchaseTestDataResource;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.functions.FlatMapper;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;
import org.talend.bigdata.dataflow.hmap.filter.Condition;
import org.talend.bigdata.dataflow.io.Io;
import org.talend.bigdata.dataflow.io.IoSpec;

public abstract class AbstractTestHMap_UsingPurchaseData {
    /**
     * Filter condition that keeps a record when its first field, an Integer, is odd. In
     * testFilterPurchases_withInnerJoin that field is Purchase.store_id, so 1 % 2 is 1 and store 1
     * passes, while store 2 gives 0 and is dropped; Java's % gives -1 for a negative odd id such
     * as -3, so that would not pass.
     */
    public static class OddStoreFilter implements Condition<IndexedRecord> {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean evaluate(IndexedRecord record) {
            return 1 == ((Integer) record.get(0)) % 2;
        }
    }

    /**
     * Join key expression for the Purchase side: instead of reading a key column, it fills the
     * record passed to postProcess with the current Purchase's store_id plus one. A purchase for
     * store 1 therefore matches the Store whose store_id is 2, which is why the expression tests
     * expect 'CA' where the plain join gives 'FR'.
     */
    public static class PurchaseJoinKeyExpressionBuilder extends HMapContextConfigurableBase implements
            PostProcessor<IndexedRecord> {
        private static final long serialVersionUID = 1L;

        @Override
        public void postProcess(IndexedRecord record) {
            // The tag must be the same "Purchase" name the spec declares with declareInput, since
            // the record is looked up by that name.
            IndexedRecord purchase = getInputRecord("Purchase");
            // Field 0 of the Purchase record is store_id; it is unboxed, incremented and boxed
            // back into field 0 of the key record.
            record.put(0, 1 + (Integer) purchase.get(0));
        }
    }

    /**
     * Pull a store dataset.
     */
    public static class StoreFlatMapper implements FlatMapper<IndexedRecord, IndexedRecord> {
        private static final long serialVersionUID = 1L;

        /**
         * No setup or teardown is needed because the records come from a static array.
         */
        public void prepare() throws Exception {}

        @Override
        public Iterable<IndexedRecord> flatMap(IndexedRecord next) throws Exception {
            // The incoming record is expected to carry the store id as an Integer in field 0.
            int storeId = (Integer) next.get(0);
            // Store ids are 1-based: id n maps to array element n - 1, so id 1 returns
            // sStoreRecords[0]. An id above the array length returns an empty list, so that key
            // finds no Store record.
            return storeId <= PurchaseTestDataResource.sStoreRecords.length ? //
                    Arrays.asList(PurchaseTestDataResource.sStoreRecords[(storeId - 1)]) : //
                    Collections.<IndexedRecord> emptyList();
        }

        public void cleanup() throws Exception {}
    }

    /**
     * Rule that supplies the purchase and store records and schemas and writes them out as Avro
     * files on request.
     */
    @Rule
    public PurchaseTestDataResource mStore = new PurchaseTestDataResource();

    /**
     * Each test gets its own temporary folder created under target/, so the fixed names store/,
     * purchase/ and out/ do not collide between tests.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder(new File("target/"));

    /**
     * Subclasses return the DataFlow implementation under test; each test calls it once and builds
     * every component into that same instance.
     */
    public abstract DataFlow<?> getDataFlow();

    @Test
    public void testDecoratePurchases() throws IOException, SpecException {
        DataFlow<?> df = getDataFlow();

        // write input data
        File store = mStore.writeStoreAvro(mTmp.newFolder("store/"));
        File purchase = mStore.writePurchaseAvro(mTmp.newFolder("purchase/"));
        // The out directory is only named here, not created; the output component writes under
        // this path and readAvroFiles reads the result back from it.
        File out = new File(mTmp.getRoot() + "/out/");

        // setup an IO component to read the input data
        Io io = new Io();
        // The tag given to avroInput is the name the HMap spec later refers to with declareInput
        // and in its map and joinKey paths.
        IoSpec inSpec = io //
                .createSpecBuilder() //
                .avroInput("Store", PurchaseTestDataResource.sStoreSchema, store.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(inSpec).build(df);

        inSpec = io //
                .createSpecBuilder() //
                .avroInput("Purchase", PurchaseTestDataResource.sPurchaseSchema, purchase.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(inSpec).build(df);

        // setup an HMap component to process the input data
        HMap hmap = new HMap();
        // Joins each Purchase (MAIN) to the Store with the same store_id (INNER) and builds an OUT
        // record from four Purchase fields plus the Store location.
        HMapSpec hmapSpec = hmap //
                .createSpecBuilder() //
                .declareInput("Purchase", PurchaseTestDataResource.sPurchaseSchema) //
                .declareInput("Store", PurchaseTestDataResource.sStoreSchema) //
                .declareOutput("OUT", PurchaseTestDataResource.sDecoratedPurchaseSchema) //
                .map("Purchase.store_id", "OUT.store_id") //
                .map("Purchase.item", "OUT.item") //
                .map("Purchase.date", "OUT.date") //
                .map("Purchase.price", "OUT.price") //
                .map("Store.location", "OUT.location") //
                .joinKey("Purchase", JoinType.MAIN, JoinMatchType.ALL, "Purchase.store_id") //
                .joinKey("Store", JoinType.INNER, JoinMatchType.ALL, "Store.store_id") //
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        // setup another IO component to write the result data
        IoSpec outSpec = io //
                .createSpecBuilder() //
                .avroOutput("OUT", PurchaseTestDataResource.sDecoratedPurchaseSchema, out.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        // Runs the whole pipeline; components are only wired before this call, so nothing is
        // written to out until here.
        df.execute();
        // Each written record comes back as a string in the single-quoted form used by the
        // assertions below.
        List<String> outResults = Arrays.asList(TestHelper.readAvroFiles(out.toString(),
                PurchaseTestDataResource.sDecoratedPurchaseSchema));

        // then
        assertThat(outResults, hasSize(100));
        // 100 rows means every purchase found a store; the sample row shows store 1 decorated with
        // location 'FR'.
        assertThat(
                outResults,
                hasItem("{'store_id': 1, 'location': 'FR', 'item': '72srm5', 'date': 1410939231071, 'price': 78.89}"));
    }

    /**
     * Same pipeline as testDecoratePurchases except that the Purchase join key is built by
     * PurchaseJoinKeyExpressionBuilder instead of being read from the store_id column.
     */
    @Test
    public void testDecoratePurchases_withJoinKeyExpression() throws IOException, SpecException {
        DataFlow<?> df = getDataFlow();

        // write input data
        File store = mStore.writeStoreAvro(mTmp.newFolder("store/"));
        File purchase = mStore.writePurchaseAvro(mTmp.newFolder("purchase/"));
        File out = new File(mTmp.getRoot() + "/out/");

        // setup an IO component to read the input data
        Io io = new Io();
        IoSpec inSpec = io //
                .createSpecBuilder() //
                .avroInput("Store", PurchaseTestDataResource.sStoreSchema, store.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(inSpec).build(df);

        inSpec = io //
                .createSpecBuilder() //
                .avroInput("Purchase", PurchaseTestDataResource.sPurchaseSchema, purchase.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(inSpec).build(df);

        // setup an HMap component to process the input data
        HMap hmap = new HMap();
        // OUT.store_id is still mapped from Purchase.store_id, so the output keeps the original id
        // even though the join used id plus one.
        HMapSpec hmapSpec = hmap //
                .createSpecBuilder() //
                .declareInput("Purchase", PurchaseTestDataResource.sPurchaseSchema) //
                .declareInput("Store", PurchaseTestDataResource.sStoreSchema) //
                .declareOutput("OUT", PurchaseTestDataResource.sDecoratedPurchaseSchema) //
                .map("Purchase.store_id", "OUT.store_id") //
                .map("Purchase.item", "OUT.item") //
                .map("Purchase.date", "OUT.date") //
                .map("Purchase.price", "OUT.price") //
                .map("Store.location", "OUT.location") //
                .joinKey("Purchase", JoinType.MAIN, JoinMatchType.ALL, new PurchaseJoinKeyExpressionBuilder()) //
                .joinKey("Store", JoinType.INNER, JoinMatchType.ALL, "Store.store_id") //
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        // setup another IO component to write the result data
        IoSpec outSpec = io //
                .createSpecBuilder() //
                .avroOutput("OUT", PurchaseTestDataResource.sDecoratedPurchaseSchema, out.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();
        List<String> outResults = Arrays.asList(TestHelper.readAvroFiles(out.toString(),
                PurchaseTestDataResource.sDecoratedPurchaseSchema));

        // then
        assertThat(outResults, hasSize(80));
        // 80 of the 100 purchases remain: the 20 whose shifted key matches no store are dropped by
        // the INNER join, and store 1 purchases carry store 2's location 'CA'.
        assertThat(
                outResults,
                hasItem("{'store_id': 1, 'location': 'CA', 'item': '72srm5', 'date': 1410939231071, 'price': 78.89}"));
    }

    /**
     * Same expected result as the previous test, but no store file is written: Store is declared
     * with declareInputPull, so its records come from StoreFlatMapper and only the Purchase file
     * has an Io input.
     */
    @Test
    public void testDecoratePurchases_withJoinKeyExpressionAndPullInput() throws IOException, SpecException {
        DataFlow<?> df = getDataFlow();

        // write input data
        File purchase = mStore.writePurchaseAvro(mTmp.newFolder("purchase/"));
        File out = new File(mTmp.getRoot() + "/out/");

        // setup an IO component to read the input data
        Io io = new Io();
        IoSpec inSpec = io //
                .createSpecBuilder() //
                .avroInput("Purchase", PurchaseTestDataResource.sPurchaseSchema, purchase.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(inSpec).build(df);

        // setup an HMap component to process the input data
        HMap hmap = new HMap();
        // The Store joinKey names no column, so joinKeySize(1) gives the key length explicitly,
        // matching the single field that PurchaseJoinKeyExpressionBuilder sets.
        HMapSpec hmapSpec = hmap //
                .createSpecBuilder() //
                .declareInput("Purchase", PurchaseTestDataResource.sPurchaseSchema) //
                .declareInputPull("Store", PurchaseTestDataResource.sStoreSchema, new StoreFlatMapper()) //
                .declareOutput("OUT", PurchaseTestDataResource.sDecoratedPurchaseSchema) //
                .map("Purchase.store_id", "OUT.store_id") //
                .map("Purchase.item", "OUT.item") //
                .map("Purchase.date", "OUT.date") //
                .map("Purchase.price", "OUT.price") //
                .map("Store.location", "OUT.location") //
                .joinKey("Purchase", JoinType.MAIN, JoinMatchType.ALL, new PurchaseJoinKeyExpressionBuilder()) //
                .joinKey("Store", JoinType.INNER, JoinMatchType.ALL) //
                .joinKeySize(1) //
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        // setup another IO component to write the result data
        IoSpec outSpec = io //
                .createSpecBuilder() //
                .avroOutput("OUT", PurchaseTestDataResource.sDecoratedPurchaseSchema, out.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();
        List<String> outResults = Arrays.asList(TestHelper.readAvroFiles(out.toString(),
                PurchaseTestDataResource.sDecoratedPurchaseSchema));

        // then
        assertThat(outResults, hasSize(80));
        assertThat(
                outResults,
                hasItem("{'store_id': 1, 'location': 'CA', 'item': '72srm5', 'date': 1410939231071, 'price': 78.89}"));
    }

    /**
     * Keeps only purchases with an odd store_id via OddStoreFilter, joins them INNER with Store
     * and writes the surviving Purchase records unchanged through mapAll.
     */
    @Test
    public void testFilterPurchases_withInnerJoin() throws IOException, SpecException {
        DataFlow<?> df = getDataFlow();

        // write input data
        File store = mStore.writeStoreAvro(mTmp.newFolder("store/"));
        File purchase = mStore.writePurchaseAvro(mTmp.newFolder("purchase/"));
        File out = new File(mTmp.getRoot() + "/out/");

        // setup an IO component to read the input data
        Io io = new Io();
        IoSpec inSpec = io //
                .createSpecBuilder() //
                .avroInput("Store", PurchaseTestDataResource.sStoreSchema, store.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(inSpec).build(df);

        inSpec = io //
                .createSpecBuilder() //
                .avroInput("Purchase", PurchaseTestDataResource.sPurchaseSchema, purchase.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(inSpec).build(df);

        // setup an HMap component to process the input data
        HMap hmap = new HMap();
        // The filter is attached to the Purchase input and the output reuses the Purchase schema,
        // so no Store field appears in OUT.
        HMapSpec hmapSpec = hmap //
                .createSpecBuilder() //
                .declareInput("Purchase", PurchaseTestDataResource.sPurchaseSchema) //
                .declareInput("Store", PurchaseTestDataResource.sStoreSchema) //
                .filter("Purchase", new OddStoreFilter()) //
                .declareOutput("OUT", PurchaseTestDataResource.sPurchaseSchema) //
                .mapAll("Purchase", "OUT") //
                .joinKey("Purchase", JoinType.MAIN, JoinMatchType.ALL, "Purchase.store_id") //
                .joinKey("Store", JoinType.INNER, JoinMatchType.ALL, "Store.store_id") //
                .build();
        hmap.createDataFlowBuilder(hmapSpec).build(df);

        // setup another IO component to write the result data
        IoSpec outSpec = io //
                .createSpecBuilder() //
                .avroOutput("OUT", PurchaseTestDataResource.sPurchaseSchema, out.getAbsolutePath()) //
                .build();
        io.createDataFlowBuilder(outSpec).build(df);

        df.execute();
        List<String> outResults = Arrays.asList(TestHelper.readAvroFiles(out.toString(),
                PurchaseTestDataResource.sPurchaseSchema));

        // then
        assertThat(outResults, hasSize(60));
        // 60 of the 100 purchases have an odd store_id and all of them find a store; store 1 is
        // odd, so its purchase is kept.
        assertThat(outResults, hasItem("{'store_id': 1, 'item': '72srm5', 'date': 1410939231071, 'price': 78.89}"));
    }

}
