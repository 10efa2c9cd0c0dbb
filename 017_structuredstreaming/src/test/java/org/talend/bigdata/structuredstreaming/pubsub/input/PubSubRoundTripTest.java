/*
 * Round-trips three strings through a local Pub/Sub server on a free port: the output query
 * creates the topic, a subscription is attached before any data is published, then the input query
 * drains the messages into a memory table. The emulator property is cleared even when the test
 * fails.
 */
package org.talend.bigdata.structuredstreaming.pubsub.input;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.api.gax.core.NoCredentialsProvider;
import com.google.cloud.pubsub.v1.SubscriptionAdminClient;
import com.google.cloud.pubsub.v1.SubscriptionAdminSettings;
import com.google.pubsub.v1.PushConfig;
import com.google.pubsub.v1.SubscriptionName;
import com.google.pubsub.v1.TopicName;

import java.nio.file.Path;
import java.util.List;

import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.execution.datasources.DataSource;
import org.apache.spark.sql.execution.streaming.MemoryStream;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.googlecloud.ImmutableTGoogleCloudConfiguration;
import org.talend.bigdata.structuredstreaming.googlecloud.TGoogleCloudConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.ImmutableTPubSubConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.PubSubEmulator;
import org.talend.bigdata.structuredstreaming.pubsub.output.ImmutableTPubSubOutput;
import org.talend.bigdata.structuredstreaming.pubsub.source.PubSubSourceProvider;

import scala.Option;
import scala.collection.JavaConverters;
import stubs.pubsub.PubSubServer;

/**
 * TPubSubOutput publishes rows to a topic it creates, and TPubSubRawInput reads them back, through the stubs.pubsub
 * stand-in named by the PUBSUB_EMULATOR_HOST system property.
 */
class PubSubRoundTripTest {

    private static final String PROJECT = "project-a";

    /**
     * An instance field, so the checkpoint folder is new for each test.
     */
    @TempDir
    Path checkpoint;

    @Test
    void rowsPublishedByTPubSubOutputAreReadBackByTPubSubRawInput() throws Exception {
        SparkSession spark = TestData.SPARK.sparkSession();
        try (PubSubServer server = new PubSubServer(0).start()) {
            // PubSubEmulator reads this property before the environment variable, so the output,
            // the admin client and the input all reach this server over plain text.
            System.setProperty(PubSubEmulator.HOST, "127.0.0.1:" + server.port());
            TGoogleCloudConfiguration gcp = ImmutableTGoogleCloudConfiguration.builder().googleProjectId(PROJECT).build();
            // An in-memory stream with one string column named value; rows are added later with
            // addData.
            MemoryStream<String> rows = new MemoryStream<>(1, spark.sqlContext(), Option.empty(), Encoders.STRING());
            // createTopicIfNotExists makes start() create the orders topic before the query runs,
            // so the subscription below can be attached to it.
            StreamingQuery output = ImmutableTPubSubOutput.builder()
                    .input(rows.toDF().withColumnRenamed("value", "serializedValue"))
                    .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder().tGoogleCloudConfiguration(gcp)
                            .topic("orders").build())
                    .createTopicIfNotExists(true).checkpointLocation(checkpoint.toString()).build().start();
            // channelProvider() is present here because the property is set.
            try (SubscriptionAdminClient admin = SubscriptionAdminClient.create(SubscriptionAdminSettings.newBuilder()
                    .setTransportChannelProvider(PubSubEmulator.channelProvider().get())
                    .setCredentialsProvider(NoCredentialsProvider.create()).build())) {
                // Created before addData, as Pub/Sub delivers to a subscription only messages
                // published after it exists; 60 is the ack deadline in seconds.
                admin.createSubscription(SubscriptionName.of(PROJECT, "orders-sub"), TopicName.of(PROJECT, "orders"),
                        PushConfig.getDefaultInstance(), 60);
            }
            rows.addData(JavaConverters.asScalaBuffer(List.of("a", "b", "c")).toSeq());
            // Blocks until the three added rows are processed, so they are published before the
            // output stops.
            output.processAllAvailable();
            output.stop();

            StreamingQuery input = ImmutableTPubSubRawInput.builder().sparkSession(spark)
                    .tPubSubConfiguration(ImmutableTPubSubConfiguration.builder().tGoogleCloudConfiguration(gcp)
                            .subscription("orders-sub").build())
                    .build().load().writeStream().format("memory").queryName("payloads").start();
            // Blocks until the messages available to the subscription are in the payloads table.
            input.processAllAvailable();
            input.stop();

            // Sorting by payload makes the check independent of delivery order.
            assertEquals(List.of("a", "b", "c"),
                    spark.table("payloads").sort("payload").as(Encoders.STRING()).collectAsList());
        } finally {
            // Cleared in finally so later tests in the same JVM are not sent to a stopped server.
            System.clearProperty(PubSubEmulator.HOST);
        }
    }

    @Test
    void shortNameGcpPubSubIsRegistered() {
        // lookupDataSource resolves the short name through Spark's registered data source
        // providers.
        assertEquals(PubSubSourceProvider.class,
                DataSource.lookupDataSource("gcp-pubsub", TestData.SPARK.sparkSession().sessionState().conf()));
    }
}
