/*
 * Tests an HMap data flow that splits generated bank records into three Avro outputs. BankUtil
 * parses the bank schema once, then writes 1000 random records from a fixed seed. The test wires
 * an Avro input, the HMap and three Avro outputs into the DataFlow supplied by a subclass,
 * executes it, and reads each output back. Each output keeps records of one communication type
 * that have at least one statement with the paired account, and its post-process drops every other
 * statement. The expected counts depend on that seed, the record count and the exact order of
 * Random calls in BankUtil.
 */
package org.talend.bigdata.dataflow.hmap;

import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.nullValue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.avro.Schema;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.generic.IndexedRecord;
import org.apache.avro.io.DatumWriter;
import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.bigdata.dataflow.DataFlow;
import org.talend.bigdata.dataflow.SpecException;
import org.talend.bigdata.dataflow.TestHelper;
import org.talend.bigdata.dataflow.hmap.filter.Condition;
import org.talend.bigdata.dataflow.hmap.filter.impl.And;
import org.talend.bigdata.dataflow.hmap.filter.impl.HExprIs;
import org.talend.bigdata.dataflow.hmap.filter.impl.HExprLoopAny;
import org.talend.bigdata.dataflow.hmap.filter.impl.Not;
import org.talend.bigdata.dataflow.hmap.pp.impl.RemoveNestedRecordIf;
import org.talend.bigdata.dataflow.io.Io;
import org.talend.bigdata.dataflow.io.IoSpec;

public abstract class AbstractTestHMap_AdvancedScenarios {

    /**
     * Paired by index with ADDR_RECORD_ACCOUNTS. Index i feeds OUT(i+1) for i in 0..2. Records
     * drawn with index 3 ("n/a") are generated but match no output.
     */
    public static final String[] BANK_INFO_COMM_TYPES = {"ltrcad01", "ltrcan01", "ltrfrd01", "n/a"};

    /**
     * A statement only ever receives the account at the same index as its record's communication
     * type.
     */
    public static final String[] ADDR_RECORD_ACCOUNTS = {"999999",   "999998",   "999997",   "n/a"};

    /**
     * Rooted under target/ and created fresh for each test, so the input and output folders of one
     * run never mix with another's.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder(new File("target/"));

    /**
     * Each concrete subclass supplies the execution engine, so the same scenario runs unchanged
     * against every DataFlow implementation.
     */
    public abstract DataFlow<?> getDataFlow();

    @Test
    public void testFilterStatementInfo() throws IOException, SpecException {

        DataFlow<?> df = getDataFlow();

        // Seed 0 and 1000 records make the input identical on every run, which the exact counts
        // asserted below rely on.
        File bankInfo = BankUtil.writeBankAvro(0L, mTmp.newFolder("in/"), 1000);

        File out1 = new File(mTmp.getRoot() + "/out1/");
        File out2 = new File(mTmp.getRoot() + "/out2/");
        File out3 = new File(mTmp.getRoot() + "/out3/");

        Io io = new Io();

        IoSpec inSpec = io.createSpecBuilder()
                .avroInput("IN", BankUtil.getRoot(), bankInfo.getAbsolutePath())
                .build();

        IoSpec out1Spec = io.createSpecBuilder().avroOutput("OUT1", BankUtil.getRoot(), out1.getAbsolutePath()).build();
        IoSpec out2Spec = io.createSpecBuilder().avroOutput("OUT2", BankUtil.getRoot(), out2.getAbsolutePath()).build();
        IoSpec out3Spec = io.createSpecBuilder().avroOutput("OUT3", BankUtil.getRoot(), out3.getAbsolutePath()).build();

        HMap hmap = new HMap();

        HMapSpecBuilder hsb = hmap.createSpecBuilder()
                .declareInput("IN", BankUtil.sBankRoot)
                .declareOutput("OUT1", BankUtil.sBankRoot)
                .declareOutput("OUT2", BankUtil.sBankRoot)
                .declareOutput("OUT3", BankUtil.sBankRoot)
                .mapAll("IN", "OUT1")
                .mapAll("IN", "OUT2")
                .mapAll("IN", "OUT3");

        // Builds the filter and post-process for OUT1..OUT3 only. No output exists for the fourth
        // ("n/a") type.
        for (int i = 0; i < 3; i++) {

            String name = "OUT" + (i + 1);

            // The communication type is matched against the paired account's index, so OUT1 wants
            // "ltrcad01" with account "999999", and so on.
            Condition<IndexedRecord> commTypeTest = new HExprIs("Bank_Info.Record.Communication_Type", BANK_INFO_COMM_TYPES[i]);

            // Two separate HExprIs instances with the same path and value are built: one goes
            // inside the any-loop filter and one inside the Not of the post-process.
            Condition<IndexedRecord> accountTest1 = new HExprIs("Statement_Info.Address_Record.Record.Account",
                    ADDR_RECORD_ACCOUNTS[i]);
            Condition<IndexedRecord> accountTest2 = new HExprIs("Statement_Info.Address_Record.Record.Account",
                    ADDR_RECORD_ACCOUNTS[i]);

            // A record reaches this output only when its communication type matches and the loop
            // over Statement_Info finds at least one statement whose address-record account
            // matches.
            hsb.filter(name, new And(commTypeTest, new HExprLoopAny("Statement_Info", accountTest1)));
            // Statements whose account differs are stripped from records that passed the filter.
            // This is why assertBankRecords can require every remaining statement to carry the
            // account.
            hsb.postProcess(name, new RemoveNestedRecordIf("Statement_Info", new Not(accountTest2)));
        }

        HMapSpec hmapSpec = hsb.build();

        // All builders attach to the same DataFlow. The names IN and OUT1..OUT3 in the IoSpecs
        // match the ones declared in the HMap spec.
        io.createDataFlowBuilder(inSpec).build(df);
        hmap.createDataFlowBuilder(hmapSpec).build(df);
        io.createDataFlowBuilder(out1Spec).build(df);
        io.createDataFlowBuilder(out2Spec).build(df);
        io.createDataFlowBuilder(out3Spec).build(df);

        df.execute();

        List<GenericRecord> out1Results = TestHelper.readAvroRecordFiles(out1.toString(), BankUtil.getRoot());
        List<GenericRecord> out2Results = TestHelper.readAvroRecordFiles(out2.toString(), BankUtil.getRoot());
        List<GenericRecord> out3Results = TestHelper.readAvroRecordFiles(out3.toString(), BankUtil.getRoot());

        // These totals are fixed by seed 0. Changing the seed, the record count or the order of
        // Random calls in BankUtil changes them.
        Assert.assertThat(out1Results, Matchers.hasSize(237));
        Assert.assertThat(out2Results, Matchers.hasSize(232));
        Assert.assertThat(out3Results, Matchers.hasSize(218));

        // The final number is the total of statements left across all records of that output after
        // post-processing.
        BankUtil.assertBankRecords(out1Results, BANK_INFO_COMM_TYPES[0], ADDR_RECORD_ACCOUNTS[0], 650);
        BankUtil.assertBankRecords(out2Results, BANK_INFO_COMM_TYPES[1], ADDR_RECORD_ACCOUNTS[1], 664);
        BankUtil.assertBankRecords(out3Results, BANK_INFO_COMM_TYPES[2], ADDR_RECORD_ACCOUNTS[2], 657);
    }

    /**
     * Holds the bank schema and its nested record schemas, plus helpers that generate and check
     * records against them. The static block at the end fills every schema field before any helper
     * can use them.
     */
    public static final class BankUtil {

        public static Schema           sBankRoot                       = null;
        public static Schema           sBankInfo                       = null;
        public static Schema           sBankInfo_Record                = null;
        public static Schema           sBranchInfo                     = null;
        public static Schema           sBranchInfo_Record              = null;
        public static Schema           sStatementInfo                  = null;
        public static Schema           sStatementInfo_StatementHeader  = null;
        public static Schema           sStatementInfo_StatementHeader_Record     = null;
        public static Schema           sStatementInfo_AddressRecord    = null;
        public static Schema           sStatementInfo_AddressRecord_Record     = null;

        public static Schema getRoot() {
            return sBankRoot;
        }

        /**
         * When out is a directory the file is written as bank-00000.avro inside it. The parent
         * directory is returned either way, and that directory path is what the test passes to
         * avroInput.
         */
        public static File writeBankAvro(long seed, File out, int count) throws IOException {
            Random rnd = new Random(seed);
            File avroFile = out.isDirectory() ? (out = new File(out, "bank-00000.avro")) : out;

            DatumWriter<GenericRecord> datumWriter = new GenericDatumWriter<GenericRecord>(getRoot());
            DataFileWriter<GenericRecord> dataFileWriter = new DataFileWriter<GenericRecord>(datumWriter);
            dataFileWriter.create(getRoot(), avroFile);

            for (int i = 0; i < count; i++) {
                dataFileWriter.append(createBankRecord(rnd));
            }
            dataFileWriter.close();
            return avroFile.getParentFile();
        }

        /**
         * The Random call order is fixed: Bank_Info fields, Branch_info fields, communication
         * type, statement count, then each statement. Reordering these calls changes every
         * generated value after the change.
         */
        public static GenericRecord createBankRecord(Random rnd) {
            GenericRecord record                    = (GenericRecord) GenericData.get().newRecord(null, sBankRoot);
            GenericRecord  record_bi                = (GenericRecord) GenericData.get().newRecord(null, sBankInfo);
            GenericRecord  record_bi_r              = (GenericRecord) GenericData.get().newRecord(null, sBankInfo_Record);

            GenericRecord record_bri                = (GenericRecord) GenericData.get().newRecord(null, sBranchInfo);
            GenericRecord  record_bri_r             = (GenericRecord) GenericData.get().newRecord(null, sBranchInfo_Record);

            record.put("Bank_Info", record_bi);
            record_bi.put("Record", record_bi_r);

            record.put("Branch_info", record_bri);
            record_bri.put("Record", record_bri_r);

            List<GenericRecord> statementInfo = new ArrayList<>();
            record.put("Statement_Info", statementInfo);

            // fillRecordFields also writes a random value into Communication_Type. The put after
            // the nextInt call replaces it.
            fillRecordFields(rnd, record_bi_r);
            fillRecordFields(rnd, record_bri_r);

            int biType = rnd.nextInt(BANK_INFO_COMM_TYPES.length);
            record_bi_r.put("Communication_Type", BANK_INFO_COMM_TYPES[biType]);

            // Between 1 and 9 statements per record, since nextInt(9) returns 0..8.
            int statementCount = 1 + rnd.nextInt(9);
            for (int si = 0; si < statementCount; si++) {
                statementInfo.add(createStatementInfo(rnd, biType));
            }
            return record;
        }

        /**
         * biType ties this statement's optional account to the communication type already chosen
         * for its parent record.
         */
        public static GenericRecord createStatementInfo(Random rnd, int biType) {
            GenericRecord record_si                 = (GenericRecord) GenericData.get().newRecord(null, sStatementInfo);
            GenericRecord  record_si_sh             = (GenericRecord) GenericData.get().newRecord(null, sStatementInfo_StatementHeader);
            GenericRecord   record_si_sh_r          = (GenericRecord) GenericData.get().newRecord(null, sStatementInfo_StatementHeader_Record);
            GenericRecord  record_si_ar             = (GenericRecord) GenericData.get().newRecord(null, sStatementInfo_AddressRecord);
            GenericRecord   record_si_ar_r          = (GenericRecord) GenericData.get().newRecord(null, sStatementInfo_AddressRecord_Record);

            record_si.put("Statement_Header", record_si_sh);
            record_si_sh.put("Record", record_si_sh_r);

            record_si.put("Address_Record", record_si_ar);
            record_si_ar.put("Record", record_si_ar_r);

            fillRecordFields(rnd, record_si_sh_r);
            fillRecordFields(rnd, record_si_ar_r);

            // Fill Account if rand is 0
            if (0 == rnd.nextInt(2)) {
                record_si_ar_r.put("Account", ADDR_RECORD_ACCOUNTS[biType]);
            }
            return record_si;
        }


        /**
         * Every field of r's schema receives the decimal string of one nextLong, so each field
         * consumes exactly one random draw. This assumes the schema accepts a String in every
         * field.
         */
        public static GenericRecord fillRecordFields(Random rnd, GenericRecord r) {
            for (Schema.Field f : r.getSchema().getFields()) {
                r.put(f.name(), String.valueOf(rnd.nextLong()));
            }
            return r;
        }

        /**
         * Checks that every output record has the expected communication type and that every
         * remaining statement carries the expected account. It also checks that the number of
         * statements summed over all records equals expectedCount.
         */
        public static void assertBankRecords(List<GenericRecord> outResults, String communicationType, String account, int expectedCount) {

            int count = 0;

            for (GenericRecord outRecord : outResults) {
                GenericRecord record_bi = (GenericRecord) outRecord.get("Bank_Info");
                Assert.assertThat(record_bi, not(nullValue()));

                GenericRecord record_bi_r = (GenericRecord) record_bi.get("Record");
                Assert.assertThat(record_bi_r, not(nullValue()));

                // toString is applied because Avro readers commonly return strings as Utf8 rather
                // than String, and is() compares against a String.
                Assert.assertThat(record_bi_r.get("Communication_Type").toString(), is(communicationType));

                @SuppressWarnings("unchecked")
                GenericData.Array<GenericRecord> record_si = (GenericData.Array<GenericRecord>) outRecord.get("Statement_Info");
                Assert.assertThat(record_si, not(nullValue()));

                //
                // This assert that all statement info address record have the
                // correct account
                //
                for (GenericRecord si : record_si) {
                    GenericRecord record_si_ar = (GenericRecord) si.get("Address_Record");
                    Assert.assertThat(record_si_ar, not(nullValue()));
                    GenericRecord record_si_ar_r = (GenericRecord) record_si_ar.get("Record");
                    Assert.assertThat(record_si_ar_r, not(nullValue()));
                    Assert.assertThat(record_si_ar_r.get("Account").toString(), is(account));
                    count++;
                }
            }

            Assert.assertThat(count, is(expectedCount));
        }

        static {
            // An IOException here is rethrown unchecked. A failure in a static initializer
            // surfaces as ExceptionInInitializerError the first time BankUtil is used.
            try {
                // The schema is loaded from the classpath resource /advanced/bank.avsc, located
                // through TestHelper's class.
                sBankRoot = new Schema.Parser().parse(TestHelper.class.getResourceAsStream("/advanced/bank.avsc"));
                // Bank_Info and Branch_info are unions whose first branch is the record type. Note
                // the lowercase "info" in Branch_info, which must match the schema and
                // createBankRecord.
                sBankInfo = sBankRoot.getField("Bank_Info").schema().getTypes().get(0);
                sBranchInfo = sBankRoot.getField("Branch_info").schema().getTypes().get(0);
                // Statement_Info is an array, so its element type is the statement record schema.
                sStatementInfo = sBankRoot.getField("Statement_Info").schema().getElementType();

                sBankInfo_Record = sBankInfo.getField("Record").schema().getTypes().get(0);
                sBranchInfo_Record = sBranchInfo.getField("Record").schema().getTypes().get(0);

                // Statement_Header and its Record are used directly as record schemas, unlike the
                // union-typed fields around them.
                sStatementInfo_StatementHeader = sStatementInfo.getField("Statement_Header").schema();
                sStatementInfo_StatementHeader_Record = sStatementInfo_StatementHeader.getField("Record").schema();

                // Address_Record and its nested Record are unions again, and the first branch of
                // each is the record schema.
                sStatementInfo_AddressRecord = sStatementInfo.getField("Address_Record").schema().getTypes().get(0);
                sStatementInfo_AddressRecord_Record = sStatementInfo_AddressRecord.getField("Record").schema().getTypes().get(0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
