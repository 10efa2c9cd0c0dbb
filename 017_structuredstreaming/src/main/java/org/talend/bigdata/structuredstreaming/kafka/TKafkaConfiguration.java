/*
 * Immutable, serializable settings of one Kafka connection, built through the Immutables builder,
 * with every attribute defaulting to false or an empty string. TKafkaSLLKerberosUtils reads the
 * Kerberos and SSL attributes and treats an empty string as not set, so an unset path or password
 * drops the matching option or file instead of passing an empty value.
 */
package org.talend.bigdata.structuredstreaming.kafka;

import java.io.Serializable;

import org.immutables.value.Value;

/**
 * Connection to a Kafka cluster shared by the Kafka inputs and output: brokers, Schema Registry, Kerberos and SSL/TLS.
 */
@Value.Immutable
public interface TKafkaConfiguration extends Serializable {

    @Value.Default
    default String brokerList() {
        return "";
    }

    @Value.Default
    default Boolean isSchemaRegistry() {
        return false;
    }

    @Value.Default
    default String schemaRegistryUrl() {
        return "";
    }

    @Value.Default
    default String schemaRegistryUsername() {
        return "";
    }

    @Value.Default
    default String schemaRegistryPassword() {
        return "";
    }

    @Value.Default
    default Boolean isSchemaRegistryKeystoreSet() {
        return false;
    }

    @Value.Default
    default String schemaRegistryTruststoreLocation() {
        return "";
    }

    @Value.Default
    default String schemaRegistryTruststoreType() {
        return "";
    }

    @Value.Default
    default String schemaRegistryTruststorePassword() {
        return "";
    }

    @Value.Default
    default boolean isUseKerberos() {
        return false;
    }

    @Value.Default
    default String kerberosServiceName() {
        return "";
    }

    /**
     * When non-empty, becomes java.security.auth.login.config of this JVM and is shipped with
     * SparkContext.addFile; setKerberosSecurityConfiguration does not check isUseKerberos itself.
     */
    @Value.Default
    default String kerberosJaasConfigurationPath() {
        return "";
    }

    @Value.Default
    default boolean isSetKinitCommandPath() {
        return false;
    }

    @Value.Default
    default String kerberosKinitCommandPath() {
        return "";
    }

    @Value.Default
    default boolean isSetKerberosConfigurationPath() {
        return false;
    }

    /**
     * Used only when isSetKerberosConfigurationPath is true and this is non-empty; it then becomes
     * java.security.krb5.conf and is shipped to the executors.
     */
    @Value.Default
    default String kerberosConfigurationPath() {
        return "";
    }

    @Value.Default
    default boolean isUseSSLTLS() {
        return false;
    }

    /**
     * Empty lets buildSASLOptions derive SSL, SASL_PLAINTEXT or SASL_SSL from the two flags; a
     * non-empty value is passed as is, but only when isUseSSLTLS or isUseKerberos is set, since
     * otherwise no option is built.
     */
    @Value.Default
    default String securityProtocol() {
        return "";
    }

    @Value.Default
    default String sslTruststoreType() {
        return "";
    }

    @Value.Default
    default String sslTruststorePassword() {
        return "";
    }

    /**
     * Empty skips both the kafka.ssl.truststore.location option and shipping the file to the
     * executors.
     */
    @Value.Default
    default String sslTruststoreLocation() {
        return "";
    }
}
