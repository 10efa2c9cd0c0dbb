/*
 * Builds the shared Kafka streaming source for input readers: subclasses call
 * buildKafkaDataStreamReader and then load the returned reader. Options are applied in a fixed
 * order: broker, topic subscription, starting offsets and group id, then the optional
 * failOnDataLoss and rate limit, then user properties, then TLS and SASL, then Kerberos. A later
 * option with the same key replaces an earlier one, so this order decides which value wins.
 */
package org.talend.bigdata.structuredstreaming.kafka;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.spark.sql.streaming.DataStreamReader;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

abstract class TKafkaInputBase implements StreamReader {

    /**
     * Name of the message value column produced by Spark's Kafka source; subclasses read the
     * payload from it.
     */
    static final String VALUE = "value";

    static final String KEY = "key";

    static final String TOPIC = "topic";

    static final String PARTITION = "partition";

    @Value.Parameter
    public abstract TKafkaConfiguration tKafkaConfiguration();

    @Value.Default
    public String topic() {
        return "";
    }

    @Value.Default
    public String groupId() {
        return "";
    }

    @Value.Default
    public String startingOffset() {
        // With this default the query reads from the end of each partition, so only messages that
        // arrive after it starts are read.
        return "latest";
    }

    @Value.Default
    public boolean isSetNumberOfRecordsPerSecond() {
        return false;
    }

    @Value.Default
    public int numberOfRecordsPerSecond() {
        // Used only when isSetNumberOfRecordsPerSecond is true, so this zero default is never sent
        // to Kafka on its own.
        return 0;
    }

    @Value.Default
    public Map<String, String> kafKaPropertiesMap() {
        return new HashMap<>();
    }

    @Value.Default
    public boolean failOnDataLoss() {
        return true;
    }

    private static final String KAFKA_FORMAT = "kafka";

    @Override
    public Optional<String> format() {
        return Optional.of(KAFKA_FORMAT);
    }

    // --------------------------------------------------------------------------
    // Kafka stream reader builder
    // --------------------------------------------------------------------------

    protected DataStreamReader buildKafkaDataStreamReader() {
        DataStreamReader dataStreamReader = sparkSession().readStream()//
                .format(KAFKA_FORMAT)//
                .option("kafka.bootstrap.servers", tKafkaConfiguration().brokerList())//
                .option("subscribe", topic())//
                .option("startingOffsets", startingOffset())//
                .option("group.id", groupId());

        // The option is written only when false; otherwise the Kafka source keeps its own default.
        if (!failOnDataLoss()) {
            dataStreamReader = dataStreamReader.option("failOnDataLoss", "false");
        }

        if (isSetNumberOfRecordsPerSecond()) {
            // Caps the offsets one micro-batch reads; with 500, a trigger reads at most 500
            // records in total across all partitions.
            dataStreamReader = dataStreamReader.option("maxOffsetsPerTrigger", numberOfRecordsPerSecond());
        }

        if (!kafKaPropertiesMap().isEmpty()) {
            // User properties come after the base options, so a key such as startingOffsets here
            // replaces the value set above, while security options added next can replace user
            // values.
            dataStreamReader = dataStreamReader.options(kafKaPropertiesMap());
        }

        dataStreamReader = setSASLOptions(dataStreamReader);
        dataStreamReader = setKerberosSecurityConfiguration(dataStreamReader);

        return dataStreamReader;
    }

    private DataStreamReader setSASLOptions(final DataStreamReader dataStreamReader) {
        DataStreamReader reader = dataStreamReader;
        if (tKafkaConfiguration().isUseSSLTLS()) {
            // The helper gets the Spark session as well as the configuration; the truststore
            // settings also reach the Kafka client through the kafka.-prefixed options below.
            TKafkaSLLKerberosUtils.setSASLTrustStoreConfiguration(tKafkaConfiguration(), sparkSession());
            reader = reader.option("kafka.security.protocol", tKafkaConfiguration().securityProtocol())
                    .option("kafka.ssl.truststore.type", tKafkaConfiguration().sslTruststoreType())
                    .option("kafka.ssl.truststore.location", tKafkaConfiguration().sslTruststoreLocation())
                    .option("kafka.ssl.truststore.password", tKafkaConfiguration().sslTruststorePassword());
        }
        final Map<String, String> saslOptionsMap = TKafkaSLLKerberosUtils.buildSASLOptions(tKafkaConfiguration());
        // An empty map adds nothing, leaving only the TLS options above, if any.
        if (!saslOptionsMap.isEmpty()) {
            return reader.options(saslOptionsMap);
        }
        return reader;
    }

    private DataStreamReader setKerberosSecurityConfiguration(final DataStreamReader dataStreamReader) {
        DataStreamReader reader = dataStreamReader;
        if (tKafkaConfiguration().isUseKerberos()) {
            reader = reader.option("kafka.sasl.kerberos.service.name", tKafkaConfiguration().kerberosServiceName());
            if (tKafkaConfiguration().isSetKinitCommandPath()) {
                // The kinit path is sent only when it is flagged as set.
                reader = reader.option("kafka.sasl.kerberos.kinit.cmd", tKafkaConfiguration().kerberosKinitCommandPath());
            }
            TKafkaSLLKerberosUtils.setKerberosSecurityConfiguration(tKafkaConfiguration(), sparkSession());
        }
        return reader;
    }

}
