/*
 * Runs two HMap pipelines end to end on Spark Streaming. Each test writes delimited lines into its
 * own folder under the temp directory, wires flat inputs, an HMap spec and Avro outputs onto one
 * flow, and then calls run. run starts the flow on a second thread and polls read until enough
 * records are written, then stops the streaming context. read collects records only from batch
 * folders that hold a _SUCCESS marker and sorts them, so the assertions do not depend on batch or
 * partition order.
 */
package org.talend.bigdata.dataflow.spark.streaming.hmap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.file.DataFileReader;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.spark.streaming.Durations;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.dataflow.hmap.HMap;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType;
import org.talend.bigdata.dataflow.hmap.HMapSpec.OutputType;
import org.talend.bigdata.dataflow.hmap.filter.impl.HExprIs;
import org.talend.bigdata.dataflow.hmap.filter.impl.Not;
import org.talend.bigdata.dataflow.io.Io;
import org.talend.bigdata.dataflow.spark.streaming.SparkStreamingDataFlow;
import org.talend.bigdata.dataflow.spark.streaming.SparkStreamingDataFlowContext;

/**
 * The class-level limit applies to each test method, so a flow that never writes its records fails
 * after 120 seconds instead of hanging.
 */
@Timeout(120)
class SparkHMapPipelineBuilderTest {

    static final Schema PERSON = SchemaBuilder.record("Person").fields().requiredInt("id").requiredString("name").endRecord();
    static final Schema CITY = SchemaBuilder.record("City").fields().requiredInt("id").requiredString("city").endRecord();
    /**
     * JOINED carries id and name from PERSON and city from CITY, the fields the join spec maps
     * into it.
     */
    static final Schema JOINED = SchemaBuilder.record("Joined").fields().requiredInt("id").requiredString("name")
            .requiredString("city").endRecord();

    @TempDir
    Path dir;

    final Io io = new Io();
    final HMap hmap = new HMap();

    @Test
    void joinsDelimitedMainAndLookupIntoAvro() throws Exception {
        SparkStreamingDataFlow df = flow("join");
        // "|" splits fields and "\n" ends lines, so "1|ann" becomes id 1 and name "ann".
        io.createDataFlowBuilder(io.createSpecBuilder().flatInput("P", PERSON, input("p", "1|ann\n2|bob\n3|cid\n"), "|", "\n").build()).build(df);
        io.createDataFlowBuilder(io.createSpecBuilder().flatInput("C", CITY, input("c", "1|Paris\n3|Rome\n4|Oslo\n"), "|", "\n").build()).build(df);
        // P is the main input and C joins INNER on id. Person 2 has no city and is dropped, and
        // city 4 has no person. Only ids 1 and 3 reach J, which is why run waits for 2 records.
        hmap.createDataFlowBuilder(hmap.createSpecBuilder().declareInput("P", PERSON).declareInput("C", CITY).declareOutput("J", JOINED)
                .mapAll("P", "J").map("C.city", "J.city")
                .joinKey("P", JoinType.MAIN, JoinMatchType.ALL, "P.id").joinKey("C", JoinType.INNER, JoinMatchType.ALL, "C.id")
                .build()).build(df);
        io.createDataFlowBuilder(io.createSpecBuilder().avroOutput("J", JOINED, dir + "/out/j/").build()).build(df);

        run(df, 2, "j");
        assertEquals(List.of("{\"id\": 1, \"name\": \"ann\", \"city\": \"Paris\"}", "{\"id\": 3, \"name\": \"cid\", \"city\": \"Rome\"}"),
                read("j"));
    }

    @Test
    void filtersAndSplitsOneInputIntoTwoOutputs() throws Exception {
        SparkStreamingDataFlow df = flow("transform");
        io.createDataFlowBuilder(io.createSpecBuilder().flatInput("P", PERSON, input("p", "1|ann\n2|bob\n3|cid\n"), "|", "\n").build()).build(df);
        // The input filter drops id 3 before mapping, so cid reaches neither output. Of ann and
        // bob, only ann passes the Ann filter. Other is a REJECT_FILTERS output and gets bob, the
        // record that output filter turned away.
        hmap.createDataFlowBuilder(hmap.createSpecBuilder().declareInput("P", PERSON)
                .declareOutput("Ann", PERSON).declareOutput("Other", PERSON, OutputType.REJECT_FILTERS)
                .mapAll("P", "Ann").mapAll("P", "Other")
                .filter("P", new Not<>(new HExprIs<>("id", 3))).filter("Ann", new HExprIs<>("name", "ann"))
                .build()).build(df);
        io.createDataFlowBuilder(io.createSpecBuilder().avroOutput("Ann", PERSON, dir + "/out/ann/").build()).build(df);
        io.createDataFlowBuilder(io.createSpecBuilder().avroOutput("Other", PERSON, dir + "/out/other/").build()).build(df);

        // The count of 2 is summed over both folders: one record in ann and one in other.
        run(df, 2, "ann", "other");
        assertEquals(List.of("{\"id\": 1, \"name\": \"ann\"}"), read("ann"));
        assertEquals(List.of("{\"id\": 2, \"name\": \"bob\"}"), read("other"));
    }

    private SparkStreamingDataFlow flow(String job) {
        return new SparkStreamingDataFlow(new SparkStreamingDataFlowContext.Builder().withJobName(job).withMaster("local[*]")
                .withBatchInterval(Durations.seconds(1)).build());
    }

    private String input(String name, String lines) throws IOException {
        // Returns the folder, not the file, because flatInput is handed a directory to watch.
        return Files.writeString(Files.createDirectories(dir.resolve(name)).resolve(name + ".csv"), lines).getParent().toString();
    }

    /**
     * Dates the input files a little ahead, so that the first batch after that date reads them all at once, runs the flow
     * until the expected number of records is written, then stops it.
     */
    private void run(SparkStreamingDataFlow df, int expected, String... outs) throws Exception {
        // One second ahead is exactly one batch interval as set in flow.
        long inputTime = System.currentTimeMillis() + 1000;
        // Depth 2 reaches files such as dir/p/p.csv. Output folders hold no .csv files, so they
        // are left alone.
        try (Stream<Path> files = Files.find(dir, 2, (f, a) -> f.toString().endsWith(".csv"))) {
            files.forEach(f -> f.toFile().setLastModified(inputTime));
        }
        // execute blocks while the stream runs, so it gets its own thread and this one can poll
        // the output.
        Thread execute = new Thread(df::execute);
        execute.start();
        try {
            // The loop also ends if the thread dies, for example on a failure, so the assertions
            // run instead of the test waiting out the timeout.
            while (execute.isAlive() && read(outs).size() < expected) {
                Thread.sleep(200);
            }
        } finally {
            // Passing true also stops the SparkContext, and passing false skips waiting for
            // in-flight batches. The join then makes sure execute has returned before the temp
            // directory is deleted.
            df.ssc().stop(true, false);
            execute.join();
        }
    }

    /** The records of the outputs, from the batch folders that were written in full. */
    private List<String> read(String... outs) throws IOException {
        List<String> records = new ArrayList<>();
        for (String out : outs) {
            // listFiles returns null while the output folder does not exist yet. The _SUCCESS
            // filter skips batches that are still being written.
            File[] batches = dir.resolve("out").resolve(out).toFile().listFiles(b -> new File(b, "_SUCCESS").exists());
            for (File batch : batches == null ? new File[0] : batches) {
                for (File f : batch.listFiles((d, n) -> n.endsWith(".avro"))) {
                    try (DataFileReader<GenericRecord> r = new DataFileReader<>(f, new GenericDatumReader<>())) {
                        r.forEach(rec -> records.add(rec.toString()));
                    }
                }
            }
        }
        // A natural-order sort of the strings: "{\"id\": 1..." sorts before "{\"id\": 3...", which
        // matches the expected lists.
        records.sort(null);
        return records;
    }
}
