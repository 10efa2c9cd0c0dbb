/*
 * Checks that TKafkaInputAvro decodes records framed with a schema-registry header, using one
 * local Kafka broker, one schema registry server and one Spark session shared by every test of the
 * class. Each test works on its own topic: the first registers schemas over HTTP, writes framed
 * Avro with TKafkaOutput and reads it back, the second reads a record with a null value.
 */
package org.talend.bigdata.structuredstreaming.kafka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.talend.bigdata.structuredstreaming.kafka.TKafkaInputRawTest.write;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.field;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.fixedStream;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.readAll;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.functions;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.Component.SchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.avro.AvroSchemaBuilder;
import org.talend.bigdata.structuredstreaming.processing.fields.ImmutableTWriteAvroFields;

import stubs.schemaregistry.SchemaRegistryServer;

class TKafkaInputAvroTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static SparkSession spark;

    private static LocalKafkaBroker broker;

    private static SchemaRegistryServer registry;

    /**
     * Static, so one temporary folder per class holds both the broker logs and the streaming
     * checkpoint.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void setUp() throws Exception {
        broker = LocalKafkaBroker.start(dir.resolve("kafka"));
        // Port 0 makes the registry choose a free port, read back later through registry.port().
        registry = new SchemaRegistryServer(0);
        spark = TestData.SPARK.sparkSession();
    }

    @AfterAll
    static void tearDown() {
        // Stops in the reverse of the start order.
        spark.stop();
        registry.stop();
        broker.close();
    }

    /** Registers the schema as a Confluent serializer would, and returns its id. */
    static int register(String subject, String schema) throws Exception {
        // POSTs {"schema": ...} to the subject's versions path; the schema text travels as a JSON
        // string, so it is escaped inside the body.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + registry.port() + "/subjects/"
                + subject + "/versions")).header("Content-Type", "application/vnd.schemaregistry.v1+json")
                .POST(HttpRequest.BodyPublishers.ofString(MAPPER.writeValueAsString(Map.of("schema", schema)))).build();
        String answer = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        // Jackson's path gives a missing node when the reply has no id, and asInt then returns 0.
        return MAPPER.readTree(answer).path("id").asInt();
    }

    @Test
    void loadDecodesConfluentFramedRecordsWithTheSchemaOfTheRegistry() throws Exception {
        List<SchemaFieldDescription> person = List.of(field("id", "java.lang.String"),
                field("name", "java.lang.String"), field("age", "java.lang.Integer"));
        List<Row> rows = List.of(RowFactory.create("1", "Ann", 30), RowFactory.create("2", "Bob", 40));
        // Registering another subject first means the people schema is not the first one the
        // registry holds.
        register("other-value", "\"string\"");
        // "people-value" is the topic name plus "-value", the registry's usual subject for a
        // topic's values.
        int id = register("people-value", new AvroSchemaBuilder().buildSchema(person).toString());
        // Five bytes: a zero byte, then the schema id as a big-endian 4-byte int.
        byte[] header = ByteBuffer.allocate(5).put((byte) 0).putInt(id).array();
        // The header is prepended to each Avro payload in serializedValue, giving framed bytes for
        // TKafkaOutput to write.
        Dataset<Row> framed = ImmutableTWriteAvroFields.Dataframe.builder()
                .inputDataset(fixedStream(spark, rows, person.toArray(new SchemaFieldDescription[0])))
                .addAllSchemaFieldDescriptions(person).build().getBinaryRecordFromAvro()
                .withColumn("serializedValue", functions.concat(functions.lit(header), functions.col("serializedValue")));
        TKafkaConfiguration kafka = ImmutableTKafkaConfiguration.builder().brokerList(broker.bootstrapServers())
                .isSchemaRegistry(true).schemaRegistryUrl("localhost:" + registry.port()).build();
        // write runs the output with an AvailableNow trigger and waits for it to end, so both
        // records are in the topic before the read starts.
        write(ImmutableTKafkaOutput.Dataframe.builder().sparkSession(spark).inputDataset(framed)
                .tKafkaConfiguration(kafka).topic("people"), dir.resolve("checkpoint"));

        // startingOffset earliest lets the read see records written before it began.
        Dataset<Row> read = readAll(ImmutableTKafkaInputAvro.builder().sparkSession(spark).tKafkaConfiguration(kafka)
                .topic("people").startingOffset("earliest").addAllSchemaFieldDescriptions(person).build().load(),
                "people");

        // Sorting by id makes the comparison independent of the order in which records arrive.
        assertEquals(rows, read.orderBy("id").collectAsList());
    }

    @Test
    void loadGivesARowOfNullsForATombstone() throws Exception {
        List<SchemaFieldDescription> person = List.of(field("id", "java.lang.String"), field("age", "java.lang.Integer"));
        try (KafkaProducer<byte[], byte[]> producer = new KafkaProducer<>(Map.of("bootstrap.servers", broker.bootstrapServers()),
                new ByteArraySerializer(), new ByteArraySerializer())) {
            // A record with a null key and a null value; get() waits for the broker to acknowledge
            // it before the read.
            producer.send(new ProducerRecord<>("deleted", null)).get();
        }
        TKafkaConfiguration kafka = ImmutableTKafkaConfiguration.builder().brokerList(broker.bootstrapServers())
                .isSchemaRegistry(true).schemaRegistryUrl("localhost:" + registry.port()).build();

        Dataset<Row> read = readAll(ImmutableTKafkaInputAvro.builder().sparkSession(spark).tKafkaConfiguration(kafka)
                .topic("deleted").startingOffset("earliest").addAllSchemaFieldDescriptions(person).build().load(),
                "deleted");

        // The tombstone gives one row with null in each of the two schema fields.
        assertEquals(List.of(RowFactory.create(null, null)), read.collectAsList());
    }
}
