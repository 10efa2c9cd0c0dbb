/*
 * Tests TKinesisOutput: one test writes Avro-encoded rows to a stream kept in a temporary folder
 * and reads them back with TKinesisInputAvro, with and without metadata; the other checks how
 * kinesisRecords picks partition keys without writing anything. The static streamOptions and write
 * helpers are shared with the Kinesis input tests.
 */
package org.talend.bigdata.structuredstreaming.kinesis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.field;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.fixedStream;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.readAll;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.avro.Schema;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.Trigger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.Component.SchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.avro.AvroSchemaBuilder;
import org.talend.bigdata.structuredstreaming.processing.fields.ImmutableTWriteAvroFields;

public class TKinesisOutputTest {

    private static SparkSession spark;

    @TempDir
    static Path streams;

    @BeforeAll
    static void setUp() {
        spark = TestData.SPARK.sparkSession();
    }

    @AfterAll
    static void tearDown() {
        spark.stop();
    }

    /** Options naming a stream of the local "aws-kinesis" stand-in, read from its first record. */
    static Map<String, String> streamOptions(Path folder, String stream) {
        // The endpoint is the file URI of the given folder rather than a network address, and the
        // region is a fixed value.
        return Map.of("kinesis.streamName", stream, "kinesis.region", "us-east-1", "kinesis.endpointUrl",
                folder.toUri().toString(), "kinesis.startingPosition", "TRIM_HORIZON");
    }

    static void write(ImmutableTKinesisOutput.Builder output, Path folder, String stream) throws Exception {
        // Each stream gets its own checkpoint folder beside it, so writes to different streams do
        // not share progress; AvailableNow plus awaitTermination returns once every input row is
        // written.
        output.putAllOptions(streamOptions(folder, stream))
                .putOptions("checkpointLocation", folder.resolve(stream + "-checkpoint").toString())
                .trigger(Trigger.AvailableNow()).build().start().awaitTermination();
    }

    @Test
    void startWritesRecordsThatTKinesisInputAvroReadsBack() throws Exception {
        List<SchemaFieldDescription> person = List.of(field("id", "java.lang.String"),
                field("name", "java.lang.String"), field("age", "java.lang.Integer"));
        List<Row> rows = List.of(RowFactory.create("1", "Ann", 30), RowFactory.create("2", "Bob", 40));
        // partitionKeyColumn("id") carries each row's id beside its Avro bytes, which
        // useDatasetPartitionKey then makes the record's partition key.
        Dataset<Row> avro = ImmutableTWriteAvroFields.Dataframe.builder()
                .inputDataset(fixedStream(spark, rows, person.toArray(new SchemaFieldDescription[0])))
                .addAllSchemaFieldDescriptions(person).partitionKeyColumn("id").build().getBinaryRecordFromAvro();
        write(ImmutableTKinesisOutput.builder().input(avro).useDatasetPartitionKey(true), streams, "people");

        // The reader decodes with a schema built from the same field list the writer used.
        Schema schema = new AvroSchemaBuilder().buildSchema(person);
        Dataset<Row> decoded = readAll(ImmutableTKinesisInputAvro.builder().sparkSession(spark).avroSchema(schema)
                .putAllOptions(streamOptions(streams, "people")).build().load(), "people");
        // Without metadata the columns are exactly the schema fields, in schema order.
        assertEquals(List.of("id", "name", "age"), Arrays.asList(decoded.columns()));
        assertEquals(rows, decoded.orderBy("id").collectAsList());

        // A second read of the same stream from its oldest record, this time with metadata.
        Dataset<Row> withMetadata = readAll(ImmutableTKinesisInputAvro.builder().sparkSession(spark).avroSchema(schema)
                .includeMetadata(true).putAllOptions(streamOptions(streams, "people")).build().load(), "with_metadata");
        assertEquals(List.of("id", "name", "age", "streamName", "partitionKey", "sequenceNumber",
                "approximateArrivalTimestamp"), Arrays.asList(withMetadata.columns()));
        // Columns 3 and 4 are the stream name and partition key, so the first row gives "1 Ann
        // people 1": the key equals the id.
        assertEquals(List.of("1 Ann people 1", "2 Bob people 2"), withMetadata.orderBy("id").collectAsList().stream()
                .map(row -> "%s %s %s %s".formatted(row.get(0), row.get(1), row.get(3), row.get(4))).toList());
    }

    @Test
    void partitionKeyComesFromTheDatasetAStaticKeyOrTheShards() {
        // Twenty rows: messageContent m0 to m19 and partitionKey k0 to k19.
        Dataset<Row> input = spark.sql("SELECT 'm' || id AS messageContent, 'k' || id AS partitionKey FROM range(20)");

        // kinesisRecords builds the records as a batch dataset without writing; the fourth
        // record's key comes from the partitionKey column, "k3".
        assertEquals("k3", ImmutableTKinesisOutput.builder().input(input).useDatasetPartitionKey(true).build()
                .kinesisRecords().collectAsList().get(3).getAs("partitionKey"));
        // With a static key every record carries "static", even though the input has a
        // partitionKey column.
        assertEquals(Set.of("static"), Set.copyOf(ImmutableTKinesisOutput.builder().input(input)
                .useStaticPartitionKey(Optional.of("static")).build().kinesisRecords().select("partitionKey")
                .as(Encoders.STRING()).collectAsList()));
        // With neither option, keys come from the three shards and must be among "0", "1" and "2";
        // the list is shown if the check fails.
        List<String> shardKeys = ImmutableTKinesisOutput.builder().input(input).numberOfShards(3).build()
                .kinesisRecords().select("partitionKey").as(Encoders.STRING()).collectAsList();
        assertTrue(Set.of("0", "1", "2").containsAll(shardKeys), shardKeys.toString());
    }
}
