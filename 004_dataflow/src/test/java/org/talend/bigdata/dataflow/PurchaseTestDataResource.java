/*
 * Holds fixed store and purchase test data as Avro schemas, raw rows and generic records, and can
 * write either record set to an Avro data file. The schemas are written as JSON with single
 * quotes, and every single quote is replaced with a double quote before parsing. At class load the
 * raw rows become records through GenericTestDataResource.createRecord, matched to their schema by
 * field position. writeStoreAvro and writePurchaseAvro serialize those records and return the
 * directory that holds the file, while getName reports the test method name captured when the rule
 * is applied.
 */
package org.talend.bigdata.dataflow;

import java.io.File;
import java.io.IOException;

import org.apache.avro.Schema;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.generic.IndexedRecord;
import org.apache.avro.io.DatumWriter;
import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

public class PurchaseTestDataResource extends ExternalResource {

    /**
     * Test method name captured in apply and read back through getName.
     */
    String mName;

    @Override
    public Statement apply(Statement base, Description description) {
        mName = description.getMethodName();
        return super.apply(base, description);
    }

    @Override
    protected void before() throws Throwable {
    }

    @Override
    protected void after() {
    }

    // Different sets of test data:

    public static final Schema sStoreSchema = new Schema.Parser().parse((""
            + "{"
            + "'type':'record',"
            + "'name':'store',"
            + "'fields':["
            + "  {'name':'store_id','type':'int'},"
            + "  {'name':'name','type':'string'},"
            + "  {'name':'location','type':'string'}"
            + "]"
            + "})").replaceAll("'", "\""));

    /**
     * Purchases refer to a store only through store_id; date is a long and price a double.
     */
    public static final Schema sPurchaseSchema = new Schema.Parser().parse((""
            + "{"
            + "'type':'record',"
            + "'name':'purchase',"
            + "'fields':["
            + "  {'name':'store_id','type':'int'},"
            + "  {'name':'item','type':'string'},"
            + "  {'name':'date','type':'long'},"
            + "  {'name':'price','type':'double'}"
            + "]"
            + "})").replaceAll("'", "\""));

    /**
     * One store with its total and an array of its purchases. The nested purchase record has no
     * store_id, since the id appears once, on the enclosing store.
     */
    public static final Schema sNestedPurchaseSchema = new Schema.Parser().parse((""
            + "{"
            + "'type':'record',"
            + "'name':'store_purchase',"
            + "'fields':["
            + "  {'name':'store_id','type':'int'},"
            + "  {'name':'name','type':'string'},"
            + "  {'name':'location','type':'string'},"
            + "  {'name':'total','type':'double'},"
            + "  {'name':'purchases','type':{"
            + "      'type':'array',"
            + "      'items':{"
            + "          'type':'record',"
            + "          'name':'purchase',"
            + "          'fields':["
            + "            {'name':'item','type':'string'},"
            + "            {'name':'date','type':'long'},"
            + "            {'name':'price','type':'double'}"
            + "            ]"
            + "          }"
            + "      }"
            + "  }"
            + "]"
            + "}"
    ).replaceAll("'", "\""));


    /**
     * Flat purchase widened with the store's location, placed right after store_id. It reuses the
     * record name purchase without a clash, because each schema is parsed by its own Parser.
     */
    public static final Schema sDecoratedPurchaseSchema = new Schema.Parser().parse((""
            + "{"
            + "'type':'record',"
            + "'name':'purchase',"
            + "'fields':["
            + "  {'name':'store_id','type':'int'},"
            + "  {'name':'location','type':'string'},"
            + "  {'name':'item','type':'string'},"
            + "  {'name':'date','type':'long'},"
            + "  {'name':'price','type':'double'}"
            + "]"
            + "})").replaceAll("'", "\""));


    /**
     * Embeds the whole store record as field store by splicing in sStoreSchema's JSON, which works
     * only because sStoreSchema is declared, and so initialized, earlier in the class. That JSON
     * already uses double quotes, so the quote replacement leaves it unchanged.
     */
    public static final Schema sDecoratedNestedPurchaseSchema = new Schema.Parser().parse((""
            + "{"
            + "'type':'record',"
            + "'name':'purchase',"
            + "'fields':["
            + "{'name':'store','type':"
            + sStoreSchema.toString()
            + "},"
            + "  {'name':'item','type':'string'},"
            + "  {'name':'date','type':'long'},"
            + "  {'name':'price','type':'double'}"
            + "]"
            + "})").replaceAll("'", "\""));

    /**
     * Five stores with ids 1 to 5; columns follow sStoreSchema field order: store_id, name,
     * location.
     */
    public static final Object[][] sStoreRawData = {
        {1,"StoreOne","FR"},
        {2,"StoreTwo","CA"},
        {3,"StoreThree","US"},
        {4,"StoreFour","FR"},
        {5,"StoreFive","CA"}
    };
    /**
     * 100 purchase rows in sPurchaseSchema field order. Each store_id is between 1 and 5, so each
     * purchase matches a row of sStoreRawData. The L suffix makes date a Long and the decimal
     * literals make price a Double; createRecord stores these boxed types unchanged.
     */
    public static final Object[][] sPurchaseRawData = {
        {3,"NoX6P8",1410941580274L,42.83},
        {2,"DvVsSx",1410941966714L,24.54},
        {4,"mqtALW",1410941219537L,92.69},
        {2,"HwrBXU",1410941310236L,11.75},
        {3,"Fx9D88",1410941101887L,41.66},
        {2,"hrBdog",1410942405504L,96.32},
        {2,"znNPfa",1410941540975L,0.06},
        {4,"T6yefs",1410939019755L,92.53},
        {2,"qy1Ga9",1410940720069L,95.35},
        {1,"SrbNrs",1410940150838L,32.55},
        {1,"IEriN0",1410940692599L,90.81},
        {1,"g5awow",1410940344342L,46.28},
        {4,"76Jsqt",1410942198694L,40.05},
        {5,"2ZcJoW",1410939742487L,44.72},
        {4,"NgIo1R",1410940427979L,51.57},
        {3,"yVLiw4",1410940204776L,42.27},
        {5,"aRiwTt",1410940986253L,15.13},
        {2,"ugFj1y",1410941633214L,68.69},
        {4,"h563L4",1410942183344L,53.94},
        {1,"k4IQYH",1410942351308L,74.16},
        {5,"kLqAvc",1410939204327L,11.83},
        {5,"ipWubd",1410941856805L,45.79},
        {5,"BmwaI7",1410940340050L,74.59},
        {1,"i8j962",1410939005457L,38.97},
        {1,"xGdkme",1410940251153L,15.8},
        {4,"sd8b5U",1410941780320L,92.38},
        {4,"jcpF9L",1410940768698L,72.91},
        {3,"8uhXpW",1410942432770L,81.92},
        {4,"VcoV27",1410939571991L,12.12},
        {1,"pozxEx",1410940103486L,72.47},
        {1,"8oVyLC",1410940539180L,66.18},
        {1,"Xj6qCz",1410939681184L,21.04},
        {3,"PcLbZb",1410941978893L,97.78},
        {4,"rXhtJV",1410941252203L,51.86},
        {1,"tA1z6O",1410939593167L,98.31},
        {3,"tBt9gr",1410939334860L,71.46},
        {4,"8hFAJp",1410939795798L,7.73},
        {5,"gh1dPy",1410941859558L,84.54},
        {3,"gf9uyH",1410939550049L,89.49},
        {5,"YwOXNC",1410940111072L,53.65},
        {1,"dELAxv",1410941660767L,6.16},
        {1,"paZukG",1410941736767L,64.54},
        {5,"o2W3IW",1410939854510L,78.59},
        {1,"SZGEs7",1410939068002L,94.92},
        {1,"y46neW",1410940635496L,24.04},
        {2,"uOlvEn",1410940007932L,67.86},
        {5,"bd15lh",1410940373521L,30.11},
        {1,"9KP5HJ",1410939294012L,16.41},
        {1,"eEpgV2",1410940753153L,38.69},
        {5,"ZIvylL",1410941316474L,9.9},
        {1,"VqigMm",1410941912626L,71.03},
        {2,"Cwc6Y8",1410939614172L,41.6},
        {4,"4gn1Dv",1410941278881L,89.21},
        {3,"2eJAbz",1410941207618L,54.13},
        {2,"DER7aG",1410941546013L,51.08},
        {1,"cclq9x",1410940877616L,64.13},
        {2,"3749BW",1410939363245L,4.69},
        {5,"6dgDb5",1410939550257L,27.28},
        {2,"A4f0eM",1410940941990L,83.07},
        {2,"thEl3L",1410940779465L,75.14},
        {1,"khOooe",1410942437181L,89.52},
        {5,"tAGvAR",1410940183033L,25.62},
        {1,"K3Rqt0",1410940215054L,16.08},
        {3,"6y9SWR",1410942323845L,71.11},
        {4,"nJSvI3",1410940827923L,61.43},
        {2,"cmtotD",1410939853442L,34.81},
        {4,"gdTDi2",1410939247912L,26.38},
        {3,"auDuLC",1410939549738L,43.9},
        {4,"68OClR",1410940668733L,74.47},
        {2,"FASFaH",1410942365252L,33.99},
        {1,"tUv6xT",1410940101340L,76.24},
        {1,"7o6O3B",1410941619136L,94.68},
        {1,"72srm5",1410939231071L,78.89},
        {2,"hKFzlg",1410939458523L,11.67},
        {5,"BBYctN",1410942466969L,91.09},
        {2,"6Fpydx",1410942407197L,12.66},
        {4,"KUebCf",1410942126288L,75.3},
        {3,"lKHWWB",1410941917992L,87.57},
        {1,"K1sITT",1410941917604L,39.92},
        {1,"M9Py51",1410942136875L,18.32},
        {5,"xH5Mi0",1410939204679L,9.17},
        {3,"M2Zck6",1410939539567L,10.3},
        {5,"VvULW0",1410941971886L,72.58},
        {2,"TZ8911",1410942365677L,88.72},
        {1,"q643c8",1410940223213L,25.6},
        {2,"MFzypU",1410941281159L,86.44},
        {5,"1SAqIK",1410939714606L,70.93},
        {3,"2ehnYZ",1410938959969L,60.16},
        {2,"z8VVKZ",1410941258992L,61.84},
        {5,"5XfQnv",1410942383090L,90.42},
        {4,"6rKdrN",1410938901213L,8.42},
        {2,"8yff3S",1410940782483L,40.22},
        {5,"TlYPaK",1410941213944L,97.8},
        {1,"lQfO73",1410939064747L,9.6},
        {4,"3tGn4v",1410942124559L,84.64},
        {4,"A8Y7f3",1410941071391L,57.08},
        {5,"wm4pRo",1410940187076L,11.03},
        {5,"mNJ3Gt",1410941188202L,91.53},
        {2,"Uqr77G",1410941934091L,7.57},
        {2,"PUaSuy",1410941904577L,30.13}
    };

    /**
     * Sized from the raw arrays and filled by the static block below, which runs after those
     * arrays are set because static initializers run in textual order.
     */
    public static final IndexedRecord[] sStoreRecords = new IndexedRecord[sStoreRawData.length];
    public static final IndexedRecord[] sPurchaseRecords = new IndexedRecord[sPurchaseRawData.length];
    static {
        for (int i = 0; i < sStoreRawData.length; i++) {
            sStoreRecords[i] = GenericTestDataResource.createRecord(sStoreSchema, sStoreRawData[i]);
        }
        for (int i = 0; i < sPurchaseRawData.length; i++) {
            sPurchaseRecords[i] = GenericTestDataResource.createRecord(sPurchaseSchema, sPurchaseRawData[i]);
        }
    }

    /**
     * Writes all store records to out, or to store-00000.avro inside out when out is a directory.
     * Returns the parent of the written file, so a directory argument returns that same directory
     * and a file argument returns the folder that contains it.
     */
    public File writeStoreAvro(File out) throws IOException {
        if (out.isDirectory()) {
            out = new File(out, "store-00000.avro");
        }
        DatumWriter<GenericRecord> datumWriter = new GenericDatumWriter<GenericRecord>(sStoreSchema);
        DataFileWriter<GenericRecord> dataFileWriter = new DataFileWriter<GenericRecord>(datumWriter);
        // create writes the file header with the schema, so it must come before any append.
        dataFileWriter.create(sStoreSchema, out);
        for (IndexedRecord element : PurchaseTestDataResource.sStoreRecords) {
            // The cast holds because createRecord builds GenericData.Record, which implements
            // GenericRecord.
            dataFileWriter.append((GenericRecord) element);
        }
        // Closing flushes the last buffered block of records to the file.
        dataFileWriter.close();
        return out.getParentFile();
    }

    /**
     * Same steps as writeStoreAvro, applied to the purchase records, with the default file name
     * purchase-00000.avro.
     */
    public File writePurchaseAvro(File out) throws IOException {
        if (out.isDirectory()) {
            out = new File(out, "purchase-00000.avro");
        }
        DatumWriter<GenericRecord> datumWriter = new GenericDatumWriter<GenericRecord>(sPurchaseSchema);
        DataFileWriter<GenericRecord> dataFileWriter = new DataFileWriter<GenericRecord>(datumWriter);
        dataFileWriter.create(sPurchaseSchema, out);
        for (IndexedRecord element : PurchaseTestDataResource.sPurchaseRecords) {
            dataFileWriter.append((GenericRecord) element);
        }
        dataFileWriter.close();
        return out.getParentFile();
    }

    /**
     * Null until the rule has been applied to a test.
     */
    public String getName() {
        return mName;
    }
}
