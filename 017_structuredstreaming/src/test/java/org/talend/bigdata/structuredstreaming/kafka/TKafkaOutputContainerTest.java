package org.talend.bigdata.structuredstreaming.kafka;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.kafka.clients.admin.AdminClient;
import org.apache.kafka.clients.admin.AdminClientConfig;
import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.spark.SparkConf;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQueryException;
import org.apache.spark.sql.streaming.Trigger;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.TestData;
import org.testcontainers.containers.Network;
import org.testcontainers.kafka.ConfluentKafkaContainer;

/**
 * Integration test exercising {@link TKafkaOutput} against a real Kafka broker hosted in a
 * Testcontainers {@link ConfluentKafkaContainer}.
 *
 * <p>A single binary payload is staged as Parquet, streamed back into the writer with
 * {@link Trigger#AvailableNow()}, and then consumed from the broker to assert that the record
 * landed on the topic with the expected value, and with the configured key or partition where
 * one is set.
 */
@Tag("kafka-integration")
class TKafkaOutputContainerTest {

    private static final String KAFKA_IMAGE = "confluentinc/cp-kafka:7.8.0";

    /**
     * The "kafka" alias only matters for containers on this network; the tests themselves reach
     * the broker through getBootstrapServers().
     */
    private static final Network KAFKA_NETWORK = Network.newNetwork();
    private static final ConfluentKafkaContainer KAFKA = new ConfluentKafkaContainer(KAFKA_IMAGE)
            .withNetwork(KAFKA_NETWORK)
            .withNetworkAliases("kafka");

    // Topic / record field values. We deliberately use more than 1 partition on the topic that
    // receives the partition-targeted write so that a partition assignment outside partition 0
    // is observable.
    /** Number of partitions on every topic touched by the tests (anything >1 makes partition assertions meaningful). */
    private static final int PARTITIONS = 3;
    /**
     * Kafka cannot replicate a topic beyond the number of brokers, and this container runs a
     * single broker.
     */
    private static final int REPLICATION_FACTOR = 1;
    /** The number of records staged as input, hence expected on the topic. */
    private static final int EXPECTED_RECORD_COUNT = 1;
    private static final String TOPIC_NO_KEY = "output-no-key";
    private static final String TOPIC_WITH_KEY = "output-with-key";
    private static final String TOPIC_WITH_PARTITION = "output-with-partition";
    private static final String FIXED_KEY = "my-test-key";
    private static final String PAYLOAD = "hello";

    /** Target partition for the partition-write test; valid because {@link #PARTITIONS} > 1. */
    private static final int TARGET_PARTITION = 1;

    /** Hard upper bound on consuming from a topic before we give up and fail the test. */
    private static final long CONSUME_TIMEOUT_MILLIS = 15_000L;
    private static final Duration POLL_TIMEOUT = Duration.ofMillis(500);

    private static SparkSession sparkSession;

    /**
     * Static, so one directory serves the whole class as the Spark warehouse; the per-test
     * checkpointDir below is a fresh directory for each test.
     */
    @TempDir
    static Path warehouseDir;

    @TempDir
    Path checkpointDir;

    @BeforeAll
    static void startAll() {
        // Start the broker before the Spark session is created.
        KAFKA.start();

        // Passing true also loads any spark.* JVM system properties into this configuration.
        final SparkConf conf = new SparkConf(true)
                .setMaster("local[*]")
                .set("spark.log.level", "WARN")
                .set("spark.sql.warehouse.dir", warehouseDir.toAbsolutePath().toString());
        sparkSession = TestData.SPARK.sparkSession(conf);
    }

    @AfterAll
    static void stopAll() {
        // The session is null if startAll failed before creating it.
        if (sparkSession != null) {
            sparkSession.stop();
        }
        if (KAFKA.isRunning()) {
            KAFKA.stop();
        }
        // Closed last, after the container attached to it has been stopped.
        KAFKA_NETWORK.close();
    }

    @BeforeEach
    void createTopics() throws ExecutionException, InterruptedException {
        try (AdminClient admin = AdminClient.create(Map.of(
                AdminClientConfig.BOOTSTRAP_SERVERS_CONFIG,
                KAFKA.getBootstrapServers()))) {
            final List<NewTopic> topics = List.of(
                    new NewTopic(TOPIC_NO_KEY, PARTITIONS, (short) REPLICATION_FACTOR),
                    new NewTopic(TOPIC_WITH_KEY, PARTITIONS, (short) REPLICATION_FACTOR),
                    new NewTopic(TOPIC_WITH_PARTITION, PARTITIONS, (short) REPLICATION_FACTOR));
            // Blocks until the broker has created all three topics, so no write starts before its
            // topic exists.
            admin.createTopics(topics).all().get();
        }
    }

    @AfterEach
    void deleteTopics() throws ExecutionException, InterruptedException {
        try (AdminClient admin = AdminClient.create(Map.of(
                AdminClientConfig.BOOTSTRAP_SERVERS_CONFIG,
                KAFKA.getBootstrapServers()))) {
            // Topics are dropped after every test because createTopics fails with
            // TopicExistsException if the next test's setup finds them still there.
            admin.deleteTopics(List.of(TOPIC_NO_KEY, TOPIC_WITH_KEY, TOPIC_WITH_PARTITION))
                    .all()
                    .get();
        }
    }

    /**
     * Builds a streaming {@link Dataset Dataset&lt;Row&gt;} with exactly one
     * {@link org.apache.spark.sql.types.BinaryType} column holding the payload.
     *
     * <p>The payload is first written as Parquet under the checkpoint directory, then read back
     * with the streaming Parquet source using the same schema.
     */
    private Dataset<Row> buildStreamingInput() {
        // Build a batch dataset with a single binary column representing the source data
        final StructType schema = new StructType().add("serializedValue", DataTypes.BinaryType);
        // checkpointDir is new for each test, so this path is empty; the default save mode would
        // fail if Parquet output already existed here.
        final String inputPath = checkpointDir.resolve("input").toAbsolutePath().toString();
        sparkSession.createDataFrame(
                        List.of(RowFactory.create(PAYLOAD.getBytes(StandardCharsets.UTF_8))),
                        schema)
                .write()
                .parquet(inputPath);

        // Streaming file sources need the schema given up front; reusing the batch schema keeps
        // the single binary column.
        return sparkSession.readStream().schema(schema).parquet(inputPath);
    }

    /**
     * Only the broker list is set, so every other setting keeps the builder's default.
     */
    private ImmutableTKafkaConfiguration buildKafkaConfig() {
        return ImmutableTKafkaConfiguration.builder()
                .brokerList(KAFKA.getBootstrapServers())
                .build();
    }

    /**
     * Suffixes must differ from "input", which holds the staged Parquet under the same directory.
     */
    private String checkpointPath(final String suffix) {
        return checkpointDir.resolve(suffix).toAbsolutePath().toString();
    }

    /**
     * Polls the given topic until at least one poll returns records or the timeout elapses.
     * Returns the records consumed so far, possibly none.
     */
    private List<ConsumerRecord<byte[], byte[]>> consumeAll(final String topic) {
        final Properties props = new Properties();
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, KAFKA.getBootstrapServers());
        // Each topic gets its own group, so no committed offset from another test affects where
        // reading starts.
        props.put(ConsumerConfig.GROUP_ID_CONFIG, "test-consumer-" + topic);
        // The write finishes before this consumer subscribes, so reading must start at the
        // earliest offset to see the record.
        props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG,
                ByteArrayDeserializer.class.getName());
        props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG,
                ByteArrayDeserializer.class.getName());

        final List<ConsumerRecord<byte[], byte[]>> records = new ArrayList<>();
        try (KafkaConsumer<byte[], byte[]> consumer = new KafkaConsumer<>(props)) {
            consumer.subscribe(Collections.singletonList(topic));
            // With a 500 ms poll and a 15 s bound, this allows about 30 polls before returning.
            final long deadline = System.currentTimeMillis() + CONSUME_TIMEOUT_MILLIS;
            // The loop stops at the first poll that returns anything, so the count reflects only
            // that poll; one staged record makes this enough.
            while (records.isEmpty() && System.currentTimeMillis() < deadline) {
                final var polled = consumer.poll(POLL_TIMEOUT);
                for (ConsumerRecord<byte[], byte[]> record : polled) {
                    records.add(record);
                }
            }
        }
        return records;
    }

    private void assertPayload(final ConsumerRecord<byte[], byte[]> record) {
        Assertions.assertEquals(PAYLOAD, new String(record.value(), StandardCharsets.UTF_8));
    }

    @Test
    void testWriteWithNoKeyNoPartition() throws TimeoutException, StreamingQueryException {
        final ImmutableTKafkaOutput.Dataframe writer = ImmutableTKafkaOutput.Dataframe.builder()
                .sparkSession(sparkSession)
                .inputDataset(buildStreamingInput())
                .tKafkaConfiguration(buildKafkaConfig())
                .topic(TOPIC_NO_KEY)
                .trigger(Optional.of(Trigger.AvailableNow()))
                .checkpointLocationOptional(Optional.of(checkpointPath("no-key")))
                .build();

        // Trigger.AvailableNow processes the staged input and then lets the query terminate.
        writer.start().awaitTermination();

        final List<ConsumerRecord<byte[], byte[]>> records = consumeAll(TOPIC_NO_KEY);
        final ConsumerRecord<byte[], byte[]> record = records.get(0);
        Assertions.assertEquals(EXPECTED_RECORD_COUNT, records.size());
        assertPayload(record);
        // No key was configured, so the record must carry a null key rather than an empty array.
        Assertions.assertNull(record.key());
    }

    @Test
    void testWriteWithKey() throws TimeoutException, StreamingQueryException {
        final ImmutableTKafkaOutput.Dataframe writer = ImmutableTKafkaOutput.Dataframe.builder()
                .sparkSession(sparkSession)
                .inputDataset(buildStreamingInput())
                .tKafkaConfiguration(buildKafkaConfig())
                .topic(TOPIC_WITH_KEY)
                .key(FIXED_KEY)
                .trigger(Optional.of(Trigger.AvailableNow()))
                .checkpointLocationOptional(Optional.of(checkpointPath("with-key")))
                .build();

        // Trigger.AvailableNow processes the staged input and then lets the query terminate.
        writer.start().awaitTermination();

        final List<ConsumerRecord<byte[], byte[]>> records = consumeAll(TOPIC_WITH_KEY);
        final ConsumerRecord<byte[], byte[]> record = records.get(0);
        Assertions.assertEquals(EXPECTED_RECORD_COUNT, records.size());
        assertPayload(record);
        Assertions.assertEquals(FIXED_KEY, new String(record.key(), StandardCharsets.UTF_8));
    }

    @Test
    void testWriteWithPartitionEnabled() throws TimeoutException, StreamingQueryException {
        final ImmutableTKafkaOutput.Dataframe writer = ImmutableTKafkaOutput.Dataframe.builder()
                .sparkSession(sparkSession)
                .inputDataset(buildStreamingInput())
                .tKafkaConfiguration(buildKafkaConfig())
                .topic(TOPIC_WITH_PARTITION)
                .isPartitionEnabled(true)
                .partition(TARGET_PARTITION)
                .trigger(Optional.of(Trigger.AvailableNow()))
                .checkpointLocationOptional(Optional.of(checkpointPath("with-partition")))
                .build();

        // Trigger.AvailableNow processes the staged input and then lets the query terminate.
        writer.start().awaitTermination();

        final List<ConsumerRecord<byte[], byte[]>> records = consumeAll(TOPIC_WITH_PARTITION);
        final ConsumerRecord<byte[], byte[]> record = records.get(0);
        Assertions.assertEquals(EXPECTED_RECORD_COUNT, records.size());
        assertPayload(record);
        // TARGET_PARTITION is 1, so a match shows the configured partition was used rather than
        // partition 0.
        Assertions.assertEquals(TARGET_PARTITION, record.partition());
    }
}
