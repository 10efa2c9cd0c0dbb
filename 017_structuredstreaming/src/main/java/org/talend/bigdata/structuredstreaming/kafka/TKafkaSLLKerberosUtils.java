package org.talend.bigdata.structuredstreaming.kafka;

import java.util.HashMap;
import java.util.Map;

import org.apache.spark.sql.SparkSession;

/**
 * Security settings of the Kafka components: the {@code kafka.}-prefixed SASL/SSL options of the Kafka source and sink,
 * and the files (trust store, JAAS, krb5) the Kafka clients of the driver and of the executors rely on.
 */
public final class TKafkaSLLKerberosUtils {

    private TKafkaSLLKerberosUtils() {
    }

    /**
     * The security protocol (the configured one, else SSL, SASL_PLAINTEXT or SASL_SSL as SSL/TLS and Kerberos are used),
     * the GSSAPI mechanism with Kerberos and the SSL trust store; empty when neither SSL/TLS nor Kerberos is used.
     */
    public static Map<String, String> buildSASLOptions(final TKafkaConfiguration configuration) {
        final Map<String, String> options = new HashMap<>();
        if (!configuration.isUseSSLTLS() && !configuration.isUseKerberos()) {
            return options;
        }
        final String protocol = configuration.isUseKerberos() ? "SASL_" + (configuration.isUseSSLTLS() ? "SSL" : "PLAINTEXT")
                : "SSL";
        options.put("kafka.security.protocol",
                configuration.securityProtocol().isEmpty() ? protocol : configuration.securityProtocol());
        if (configuration.isUseKerberos()) {
            options.put("kafka.sasl.mechanism", "GSSAPI");
        }
        if (configuration.isUseSSLTLS()) {
            putIfSet(options, "kafka.ssl.truststore.type", configuration.sslTruststoreType());
            putIfSet(options, "kafka.ssl.truststore.location", configuration.sslTruststoreLocation());
            putIfSet(options, "kafka.ssl.truststore.password", configuration.sslTruststorePassword());
        }
        return options;
    }

    /** Ships the SSL trust store to the executors. */
    public static void setSASLTrustStoreConfiguration(final TKafkaConfiguration configuration,
            final SparkSession sparkSession) {
        if (!configuration.sslTruststoreLocation().isEmpty()) {
            sparkSession.sparkContext().addFile(configuration.sslTruststoreLocation());
        }
    }

    /** Points this JVM's JAAS and krb5 settings at the configured files, and ships these files to the executors. */
    public static void setKerberosSecurityConfiguration(final TKafkaConfiguration configuration,
            final SparkSession sparkSession) {
        if (!configuration.kerberosJaasConfigurationPath().isEmpty()) {
            System.setProperty("java.security.auth.login.config", configuration.kerberosJaasConfigurationPath());
            sparkSession.sparkContext().addFile(configuration.kerberosJaasConfigurationPath());
        }
        if (configuration.isSetKerberosConfigurationPath() && !configuration.kerberosConfigurationPath().isEmpty()) {
            System.setProperty("java.security.krb5.conf", configuration.kerberosConfigurationPath());
            sparkSession.sparkContext().addFile(configuration.kerberosConfigurationPath());
        }
    }

    private static void putIfSet(final Map<String, String> options, final String key, final String value) {
        if (!value.isEmpty()) {
            options.put(key, value);
        }
    }
}
