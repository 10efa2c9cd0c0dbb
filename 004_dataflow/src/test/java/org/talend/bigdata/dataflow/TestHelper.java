/*
 * Shared fixtures for the dataflow tests: static Avro schemas, builders for generic records, and
 * readers that turn Avro output files back into values tests can compare. setupTestSchemas must
 * run first, because every schema field stays null until it does and the record builders read
 * those fields. The first three schemas are built in code and the rest are parsed from .avsc
 * resources on the test classpath. Tests write under UNIT_TEST_OUTPUT_DIR and read results back in
 * one of two forms: normalized, sorted strings through readAvroFiles and readAvroRecord, or raw
 * records through readAvroRecordFiles. deleteUnitTestOutputDir clears that directory.
 */
package org.talend.bigdata.dataflow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.file.DataFileReader;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.generic.IndexedRecord;
import org.apache.avro.io.DatumReader;
import org.apache.commons.io.FileUtils;

public class TestHelper {

    /**
     * Both directory paths are relative to the process working directory, not to the classpath.
     */
    final static public String UNIT_TEST_INPUT_DIR = "target/test-classes/";

    final static public String UNIT_TEST_OUTPUT_DIR = "target/test-output/";

    public static Schema aSchemaNoTypes;

    public static Schema bSchemaNoTypes;

    public static Schema cSchemaNoTypes;

    public static Schema aSchema;

    public static Schema aRejectSchema;

    public static Schema bSchema;

    public static Schema cSchema_1b;

    public static Schema cSchema_Nb;

    public static Schema cSchema_sum_Nb;

    public static Schema dSchema;

    public static Schema eSchema;

    public static void setupTestSchemas() throws IOException {

        // Record A has four string fields, but getASchemaRecord fills only a, b and c, so unused
        // stays null in records built there.
        aSchemaNoTypes = Schema.createRecord("A", null, null, false);
        aSchemaNoTypes.setFields(Arrays.asList(
                new Schema.Field("a", Schema.create(Schema.Type.STRING), null, null),
                new Schema.Field("b", Schema.create(Schema.Type.STRING), null, null),
                new Schema.Field("c", Schema.create(Schema.Type.STRING), null, null),
                new Schema.Field("unused", Schema.create(Schema.Type.STRING), null, null)));

        bSchemaNoTypes = Schema.createRecord("B", null, null, false);
        bSchemaNoTypes.setFields(Arrays.asList(
                new Schema.Field("d", Schema.create(Schema.Type.STRING), null, null),
                new Schema.Field("e", Schema.create(Schema.Type.STRING), null, null),
                new Schema.Field("f", Schema.create(Schema.Type.STRING), null, null)));

        cSchemaNoTypes = Schema.createRecord("C", null, null, false);
        // The nested record reuses the name B with only e and f. Field B of C holds either null or
        // an array of these records.
        Schema cNestedSchema = Schema.createRecord("B", null, null, false);
        cNestedSchema.setFields(Arrays.asList(
                new Schema.Field("e", Schema.create(Schema.Type.STRING), null, null),
                new Schema.Field("f", Schema.create(Schema.Type.STRING), null, null)));
        cSchemaNoTypes.setFields(Arrays.asList(
                new Schema.Field("a", Schema.create(Schema.Type.STRING), null, null),
                new Schema.Field("b", Schema.create(Schema.Type.STRING), null, null),
                new Schema.Field("c", Schema.create(Schema.Type.STRING), null, null),
                new Schema.Field("B", Schema.createUnion(Arrays.asList(
                        Schema.create(Schema.Type.NULL),
                        Schema.createArray(cNestedSchema))), null, null)));

        // Each resource path starts with a slash, so it is looked up from the classpath root
        // rather than from this class's package.
        aSchema = new Schema.Parser().parse(TestHelper.class.getResourceAsStream("/aSchema.avsc"));
        aRejectSchema = new Schema.Parser().parse(TestHelper.class.getResourceAsStream("/aRejectSchema.avsc"));
        bSchema = new Schema.Parser().parse(TestHelper.class.getResourceAsStream("/bSchema.avsc"));
        cSchema_1b = new Schema.Parser().parse(TestHelper.class.getResourceAsStream("/cSchema_1b.avsc"));
        cSchema_Nb = new Schema.Parser().parse(TestHelper.class.getResourceAsStream("/cSchema_Nb.avsc"));
        cSchema_sum_Nb = new Schema.Parser().parse(TestHelper.class.getResourceAsStream("/cSchema_sum_Nb.avsc"));
        dSchema = new Schema.Parser().parse(TestHelper.class.getResourceAsStream("/dSchema.avsc"));
        eSchema = new Schema.Parser().parse(TestHelper.class.getResourceAsStream("/eSchema.avsc"));

    }

    /**
     * Removes the output directory and everything inside it, so the next test starts without files
     * left by an earlier one.
     */
    public static void deleteUnitTestOutputDir() throws IOException {
        FileUtils.deleteDirectory(new File(TestHelper.UNIT_TEST_OUTPUT_DIR));
    }

    /**
     * The Java int, String and double given are stored as they are; the record is not checked
     * against the schema when values are put.
     */
    public static GenericRecord getASchemaRecord(int a, String b, double c) {
        GenericRecord record = new GenericData.Record(aSchemaNoTypes);
        record.put("a", a);
        record.put("b", b);
        record.put("c", c);
        return record;
    }

    public static GenericRecord getBSchemaRecord(int d, String e, double f) {
        GenericRecord record = new GenericData.Record(bSchemaNoTypes);
        record.put("d", d);
        record.put("e", e);
        record.put("f", f);
        return record;
    }

    /**
     * The schema of field B in cSchema_1b is used directly to build the nested record, so it must
     * be a plain record schema. Both e and f go into that single nested record.
     */
    public static GenericRecord getCSchema_1bRecord(int a, String b, double c, String e, double f) {
        GenericRecord record = new GenericData.Record(cSchema_1b);
        record.put("a", a);
        record.put("b", b);
        record.put("c", c);
        GenericRecord fieldRecordNested = new GenericData.Record(record.getSchema().getField("B").schema());
        record.put("B", fieldRecordNested);
        fieldRecordNested.put("e", e);
        fieldRecordNested.put("f", f);
        return record;
    }

    /**
     * Builds a C record whose field B is an array with one nested record per value in fs, all
     * sharing the same e. For example, fs = {1.5, 2.5} gives B = [{e, 1.5}, {e, 2.5}], and no fs
     * gives an empty array. Field B of cSchema_Nb must be an array schema.
     */
    public static GenericRecord getCSchema_NbRecord(int a, String b, double c, String e, double... fs) {
        GenericRecord record = new GenericData.Record(cSchema_Nb);
        record.put("a", a);
        record.put("b", b);
        record.put("c", c);
        // The size is only the initial capacity; the array starts empty and grows through add.
        GenericData.Array array = new GenericData.Array(fs.length, record.getSchema().getField("B").schema());
        record.put("B", array);
        for (double f : fs) {
            GenericRecord fieldRecordNested = new GenericData.Record(
                    record.getSchema().getField("B").schema().getElementType());
            array.add(fieldRecordNested);
            fieldRecordNested.put("e", e);
            fieldRecordNested.put("f", f);
        }
        return record;
    }

    /**
     * Reads every .avro file directly inside dirName, skipping subdirectories, and returns each
     * record as its toString text, normalized and sorted. Sorting makes the result independent of
     * file listing order and of how records were split across files. If dirName does not exist or
     * is not a directory, listFiles returns null and the loop throws NullPointerException.
     */
    public static String[] readAvroFiles(String dirName, Schema schema) throws IOException {
        ArrayList<String> outContentsList = new ArrayList<String>();

        File inputDir = new File(dirName);
        for (File input : inputDir.listFiles()) {
            if (input.isFile() && input.getName().endsWith(".avro")) {
                // The given schema is the reader schema. Each file's writer schema comes from its
                // header, and Avro resolves every record from the writer schema to the reader
                // schema.
                DatumReader<GenericRecord> datumReader = new GenericDatumReader<GenericRecord>(schema);
                try (DataFileReader<GenericRecord> dataFileReader = new DataFileReader<GenericRecord>(input, datumReader);) {
                    // Stays null, so next builds a fresh record for each entry instead of
                    // refilling an earlier one.
                    GenericRecord reuse = null;
                    while (dataFileReader.hasNext()) {
                        String line = dataFileReader.next(reuse).toString();
                        // Double quotes become single quotes, so the text can be compared with
                        // expected strings written using single quotes.
                        line = line.replace('"', '\'');
                        // Replace windows slashes with a forward slash.
                        line = line.replace('\\', '/');
                        outContentsList.add(line);
                    }
                }
            }
        }

        Collections.sort(outContentsList);
        return outContentsList.toArray(new String[outContentsList.size()]);
    }

    /**
     * Selects files the same way as readAvroFiles, but keeps the records themselves and does not
     * sort them. Their order follows listFiles, which the File API leaves unspecified, and then
     * the order within each file.
     */
    public static List<GenericRecord> readAvroRecordFiles(String dirName, Schema schema) throws IOException {
        ArrayList<GenericRecord> outContentsList = new ArrayList<>();

        File inputDir = new File(dirName);
        for (File input : inputDir.listFiles()) {
            if (input.isFile() && input.getName().endsWith(".avro")) {
                DatumReader<GenericRecord> datumReader = new GenericDatumReader<GenericRecord>(schema);
                try (DataFileReader<GenericRecord> dataFileReader = new DataFileReader<GenericRecord>(input, datumReader);) {
                    while (dataFileReader.hasNext()) {
                        // Passing null makes each call return a new record, so the list never
                        // holds the same object twice.
                        outContentsList.add(dataFileReader.next(null));
                    }
                }
            }
        }

        return outContentsList;
    }

    /**
     * Applies the same quote and slash normalization as readAvroFiles to one record, so an
     * in-memory record can be compared with the strings that method produces.
     */
    public static String readAvroRecord(IndexedRecord record) {
        String line = record.toString();
        line = line.replace('"', '\'');
        // Replace windows slashes with a forward slash.
        line = line.replace('\\', '/');
        return line;
    }
}
