/*
 * Round-trips two strings through a local Kafka broker: TKafkaOutput writes them to a topic and
 * TKafkaInputRaw reads them back with their metadata. The static write helper is also used by
 * TKafkaInputAvroTest.
 */
package org.talend.bigdata.structuredstreaming.kafka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.field;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.fixedStream;
import static org.talend.bigdata.structuredstreaming.utils.TestUtil.readAll;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.Trigger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.TestData;

class TKafkaInputRawTest {

    private static SparkSession spark;

    private static LocalKafkaBroker broker;

    @TempDir
    static Path dir;

    @BeforeAll
    static void setUp() throws Exception {
        broker = LocalKafkaBroker.start(dir.resolve("kafka"));
        spark = TestData.SPARK.sparkSession();
    }

    @AfterAll
    static void tearDown() {
        // Stops in the reverse of the start order.
        spark.stop();
        broker.close();
    }

    /**
     * The AvailableNow trigger processes what the input holds and then ends the query, so
     * awaitTermination returns once every row is written.
     */
    static void write(ImmutableTKafkaOutput.Dataframe.Builder output, Path checkpoint) throws Exception {
        output.trigger(Optional.of(Trigger.AvailableNow())).checkpointLocationOptional(Optional.of(checkpoint.toString()))
                .build().start().awaitTermination();
    }

    @Test
    void loadReadsBackThePayloadsThatTKafkaOutputWrote() throws Exception {
        TKafkaConfiguration kafka = ImmutableTKafkaConfiguration.builder().brokerList(broker.bootstrapServers()).build();
        Dataset<Row> messages = fixedStream(spark, List.of(RowFactory.create("hello"), RowFactory.create("world")),
                field("messageContent", "java.lang.String"));
        // Every message gets the same key "k".
        write(ImmutableTKafkaOutput.Dataframe.builder().sparkSession(spark).inputDataset(messages)
                .tKafkaConfiguration(kafka).topic("messages").key("k"), dir.resolve("checkpoint"));

        Dataset<Row> read = readAll(ImmutableTKafkaInputRaw.builder().sparkSession(spark).tKafkaConfiguration(kafka)
                .topic("messages").startingOffset("earliest").build().load(), "messages");

        // Each row holds the payload, the topic, partition 0 and the key; sorting by payload fixes
        // the order to compare.
        assertEquals(List.of(RowFactory.create("hello", "messages", 0, "k"), RowFactory.create("world", "messages", 0, "k")),
                read.orderBy("payload").collectAsList());
    }
}
