/*
 * Unit tests for the option map that the Dataframe writer builds, using Mockito mocks for the
 * session, dataset and configuration so that no broker or running Spark job is needed. The first
 * test switches Kerberos on, turns the static Kerberos setup call into a no-op, and checks where
 * the service name and kinit path land. The second test checks that a caller's property map and
 * the compression choice reach the options.
 */
package org.talend.bigdata.structuredstreaming.kafka;

import java.util.Map;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

class TKafkaOutputTest {

    private static final String BROKER_LIST = "brokerlist:9092";

    private static final String TOPIC = "my-topic";

    private static final String KERBEROS_SERVICE_NAME = "kafka";

    private static final String KINIT_PATH = "/usr/bin/kinit";

    @Test
    void kerberosOptionsUseKafkaPrefixedKeys() {
        final SparkSession sparkSession = Mockito.mock(SparkSession.class);
        final Dataset<Row> inputDataset = Mockito.mock(Dataset.class);

        final TKafkaConfiguration configuration = Mockito.mock(TKafkaConfiguration.class);
        Mockito.when(configuration.brokerList()).thenReturn(BROKER_LIST);
        Mockito.when(configuration.isUseSSLTLS()).thenReturn(false);
        // Kerberos is enabled while SSL stays off, so the test looks only at Kerberos keys.
        Mockito.when(configuration.isUseKerberos()).thenReturn(true);
        Mockito.when(configuration.kerberosServiceName()).thenReturn(KERBEROS_SERVICE_NAME);
        Mockito.when(configuration.isSetKinitCommandPath()).thenReturn(true);
        Mockito.when(configuration.kerberosKinitCommandPath()).thenReturn(KINIT_PATH);

        // No trigger or checkpoint is set because the query is never started; only
        // buildKafkaOptions is called.
        final ImmutableTKafkaOutput.Dataframe kafkaOutput = ImmutableTKafkaOutput.Dataframe.builder()
                .sparkSession(sparkSession)
                .inputDataset(inputDataset)
                .tKafkaConfiguration(configuration)
                .topic(TOPIC)
                .build();

        // The static mock lasts only inside this try block, and the real method comes back when it
        // closes; answering null keeps the real setup from running against the mocked session.
        try (final MockedStatic<TKafkaSLLKerberosUtils> utils = Mockito.mockStatic(TKafkaSLLKerberosUtils.class)) {
            utils.when(
                            () -> TKafkaSLLKerberosUtils.setKerberosSecurityConfiguration(
                                    configuration, sparkSession))
                    .thenAnswer(invocation -> null);

            final Map<String, String> options = kafkaOutput.buildKafkaOptions();

            Assertions.assertEquals(
                    KERBEROS_SERVICE_NAME,
                    options.get("kafka.sasl.kerberos.service.name"));
            Assertions.assertEquals(KINIT_PATH, options.get("kafka.sasl.kerberos.kinit.cmd"));
            // The unprefixed keys must be absent, which proves the settings appear only under the
            // "kafka." prefix.
            Assertions.assertFalse(options.containsKey("sasl.kerberos.service.name"));
            Assertions.assertFalse(options.containsKey("sasl.kerberos.kinit.cmd"));
        }
    }

    @Test
    void propertiesMapAndCompressionReachTheWriterOptions() {
        final TKafkaConfiguration configuration = Mockito.mock(TKafkaConfiguration.class);
        // Only brokerList is stubbed; Mockito returns false for the other boolean getters, so
        // Kerberos and SSL stay off.
        Mockito.when(configuration.brokerList()).thenReturn(BROKER_LIST);

        final Map<String, String> options = ImmutableTKafkaOutput.Dataframe.builder()
                .sparkSession(Mockito.mock(SparkSession.class))
                .inputDataset(Mockito.mock(Dataset.class))
                .tKafkaConfiguration(configuration)
                .topic(TOPIC)
                .kafKaPropertiesMap(Map.of("kafka.client.id", "my-client"))
                .isCompressDataSelected(true)
                .compression(TKafkaOutput.Compression.SNAPPY)
                .build()
                .buildKafkaOptions();

        Assertions.assertEquals("my-client", options.get("kafka.client.id"));
        // The SNAPPY enum is expected as lower-case "snappy" under the prefixed compression key.
        Assertions.assertEquals("snappy", options.get("kafka.compression.type"));
    }
}
