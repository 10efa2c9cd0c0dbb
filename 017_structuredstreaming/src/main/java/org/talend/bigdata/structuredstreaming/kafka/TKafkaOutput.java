/*
 * Streams a Spark Dataset into a Kafka topic through Structured Streaming. Settings come from
 * Immutables default methods (topic, optional fixed partition, constant key, compression,
 * checkpoint, trigger, output mode, extra Kafka properties). Dataframe.start() first checks, when
 * a fixed partition is enabled, that the partition exists, using a short-lived AdminClient. It
 * then renames the payload column to "value", adds constant key and partition columns, applies the
 * options from buildKafkaOptions and starts the query. Security settings from TKafkaConfiguration
 * go both to the admin client, with the "kafka." prefix stripped, and to the writer options.
 */
package org.talend.bigdata.structuredstreaming.kafka;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.kafka.clients.admin.AdminClient;
import org.apache.kafka.clients.admin.TopicDescription;
import org.apache.kafka.common.errors.UnknownTopicOrPartitionException;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.streaming.DataStreamWriter;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.apache.spark.sql.streaming.Trigger;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;

/**
 * Groups the generated immutable implementation of the nested Dataframe class under one generated
 * enclosing type.
 */
@Value.Enclosing
public interface TKafkaOutput extends Component {

    /**
     * The constant name, lowercased, is the value of kafka.compression.type, e.g. GZIP becomes
     * "gzip".
     */
    enum Compression {
        GZIP,
        SNAPPY
    }

    interface WithAdvanceComponentConfiguration {

        /**
         * Merged into the writer options after bootstrap servers and topic, so same-named keys
         * here replace them, while compression, checkpoint, SASL and Kerberos entries added later
         * replace these.
         */
        @Value.Default
        default Map<String, String> kafKaPropertiesMap() {
            return new HashMap<>();
        }
    }

    interface WithComponentConfiguration extends WithAdvanceComponentConfiguration {

        @Value.Default
        default String topic() {
            // Used both as the writer's "topic" option and as the topic described during partition
            // validation.
            return "";
        }

        // when partition is enabled
        @Value.Default
        default int partition() {
            // Read only when isPartitionEnabled() is true, then written as a constant partition
            // column on every row.
            return 0;
        }

        @Value.Default
        default boolean isPartitionEnabled() {
            return false;
        }

        @Value.Default
        default String key() {
            // Empty means no key column; otherwise every record carries this same key as UTF-8
            // bytes.
            return "";
        }

        // Advance property
        @Value.Default
        default boolean isCompressDataSelected() {
            return false;
        }

        @Value.Default
        default Compression compression() {
            // Ignored unless isCompressDataSelected() is true.
            return Compression.GZIP;
        }

        @Value.Default
        default Optional<String> checkpointLocationOptional() {
            return Optional.empty();
        }

        @Value.Default
        default Optional<Trigger> trigger() {
            // When empty the writer keeps Spark's default trigger.
            return Optional.empty();
        }

        @Value.Default
        default OutputMode outputMode() {
            return OutputMode.Append();
        }
    }

    @Value.Immutable
    abstract class Dataframe implements WithComponentConfiguration, Serializable {

        /**
         * Takes precedence over messageContent as the payload column when both exist.
         */
        private static final String SERIALIZED_VALUE_COLUMN = "serializedValue";

        private static final String MESSAGE_CONTENT_COLUMN = "messageContent";

        private static final String KAFKA_VALUE_COLUMN = "value";

        public abstract Dataset<Row> inputDataset();

        public abstract TKafkaConfiguration tKafkaConfiguration();

        public abstract SparkSession sparkSession();

        /**
         * Validation runs before any column changes, so an out-of-range partition throws
         * IllegalArgumentException and no query is started.
         */
        public StreamingQuery start() throws TimeoutException {
            validatePartitionExists();
            Dataset<Row> tmpDataset = datasetWithKafkaValue();
            if (!key().isEmpty()) {
                // The literal of a byte array gives a binary column, matching the Kafka sink's key
                // column.
                tmpDataset = tmpDataset.withColumn("key", functions.lit(key().getBytes(StandardCharsets.UTF_8)));
            }

            if (isPartitionEnabled()) {
                // Cast keeps the partition column as int, the type the Kafka sink reads it as.
                tmpDataset = tmpDataset.withColumn("partition", functions.lit(partition()).cast("int"));
            }

            DataStreamWriter<Row> dataStreamWriter = tmpDataset.writeStream().outputMode(outputMode()).format("kafka");

            final Map<String, String> kafkaOptions = buildKafkaOptions();
            for (Map.Entry<String, String> entry : kafkaOptions.entrySet()) {
                dataStreamWriter = dataStreamWriter.option(entry.getKey(), entry.getValue());
            }

            final Optional<Trigger> selectedTrigger = trigger();
            // Optional.map applies the trigger only when present; otherwise the writer is used
            // unchanged.
            final DataStreamWriter<Row> configuredWriter = selectedTrigger//
                    .map(dataStreamWriter::trigger)//
                    .orElse(dataStreamWriter);

            return configuredWriter.start();
        }

        /**
         * If neither column exists, withColumnRenamed is a no-op and the dataset passes through as
         * is.
         */
        private Dataset<Row> datasetWithKafkaValue() {
            final List<String> inputColumns = List.of(inputDataset().columns());
            if (inputColumns.contains(SERIALIZED_VALUE_COLUMN)) {
                return inputDataset().withColumnRenamed(SERIALIZED_VALUE_COLUMN, KAFKA_VALUE_COLUMN);
            }
            return inputDataset().withColumnRenamed(MESSAGE_CONTENT_COLUMN, KAFKA_VALUE_COLUMN);
        }

        void validatePartitionExists() {
            if (!isPartitionEnabled()) {
                return;
            }

            // Try-with-resources closes the admin client once the check finishes or throws.
            try (AdminClient adminClient = AdminClient.create(buildAdminClientProperties())) {
                validatePartitionInRange(adminClient);
            }
        }

        void validatePartitionInRange(final AdminClient adminClient) {
            try {
                // Blocks until the broker answers.
                final Map<String, TopicDescription> descriptions = adminClient.describeTopics(List.of(topic())).allTopicNames()
                        .get();
                final TopicDescription topicDescription = descriptions.get(topic());
                if (topicDescription == null) {
                    throw new IllegalArgumentException("Topic '" + topic() + "' not found.");
                }
                final int numPartitions = topicDescription.partitions().size();
                // Partitions are zero-based: a topic with 3 partitions accepts 0 to 2, so
                // partition 3 fails here.
                if (partition() >= numPartitions) {
                    throw new IllegalArgumentException("Partition " + partition() + " does not exist in topic '" + topic()
                            + "'. Topic has " + numPartitions + " partition(s).");
                }
            } catch (final InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into an unchecked
                // exception.
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while validating topic '" + topic() + "'.", e);
            } catch (final ExecutionException e) {
                final Throwable cause = e.getCause();
                if (cause instanceof UnknownTopicOrPartitionException) {
                    // Unknown topic: skip the partition check.
                    return;
                }
                // Prefers the cause's message, falling back to the wrapper's message when the
                // cause or its message is null.
                final String msg = cause != null && cause.getMessage() != null ? cause.getMessage() : e.getMessage();
                throw new IllegalArgumentException("Could not describe topic '" + topic() + "': " + msg,
                        cause != null ? cause : e);
            }
        }

        Properties buildAdminClientProperties() {
            final Properties props = new Properties();
            props.put("bootstrap.servers", tKafkaConfiguration().brokerList());
            final Map<String, String> saslOptions = TKafkaSLLKerberosUtils.buildSASLOptions(tKafkaConfiguration());
            saslOptions.forEach((key, value) -> {
                // Spark's Kafka options need the "kafka." prefix but AdminClient takes plain
                // names, so a key written as kafka.security.protocol becomes security.protocol.
                final String adminKey = key.startsWith("kafka.") ? key.substring("kafka.".length()) : key;
                props.put(adminKey, value);
            });
            return props;
        }

        /**
         * Builds Kafka write options as a map.
         */
        Map<String, String> buildKafkaOptions() {
            final Map<String, String> options = new HashMap<>();
            // The "kafka." prefix makes Spark hand this setting to the Kafka producer.
            options.put("kafka.bootstrap.servers", tKafkaConfiguration().brokerList());
            options.put("topic", topic());
            options.putAll(kafKaPropertiesMap());
            if (isCompressDataSelected()) {
                options.put("kafka.compression.type", compression().name().toLowerCase(Locale.ROOT));
            }

            checkpointLocationOptional().ifPresent(loc -> options.put("checkpointLocation", loc));

            // SASL and Kerberos entries go in last, so they replace same-named keys from the extra
            // properties map.
            addSASLOptions(options);
            addKerberosOptions(options);

            return options;
        }

        private void addSASLOptions(final Map<String, String> options) {
            options.putAll(TKafkaSLLKerberosUtils.buildSASLOptions(tKafkaConfiguration()));
            if (tKafkaConfiguration().isUseSSLTLS()) {
                // Only when SSL/TLS is on is the SparkSession passed to the trust store helper, a
                // side effect of building options.
                TKafkaSLLKerberosUtils.setSASLTrustStoreConfiguration(tKafkaConfiguration(), sparkSession());
            }
        }

        private void addKerberosOptions(final Map<String, String> options) {
            if (tKafkaConfiguration().isUseKerberos()) {
                options.put("kafka.sasl.kerberos.service.name", tKafkaConfiguration().kerberosServiceName());
                // The kinit command option is set only when a custom path is configured.
                if (tKafkaConfiguration().isSetKinitCommandPath()) {
                    options.put("kafka.sasl.kerberos.kinit.cmd", tKafkaConfiguration().kerberosKinitCommandPath());
                }
                TKafkaSLLKerberosUtils.setKerberosSecurityConfiguration(tKafkaConfiguration(), sparkSession());
            }
        }
    }

}
