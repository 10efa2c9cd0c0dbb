package org.talend.bigdata.structuredstreaming.googlecloud;

import java.io.Serializable;
import java.util.Locale;

import org.immutables.value.Value;

@Value.Immutable
public interface TGoogleCloudConfiguration extends Serializable {
    String AUTH_TYPE_SERVICE_ACCOUNT_JSON = "SERVICE_ACCOUNT_JSON";
    String AUTH_TYPE_SERVICE_ACCOUNT_P12 = "SERVICE_ACCOUNT_P12";

    /**
     * Google Project Id
     */
    @Value.Default
    default String googleProjectId() {
        return "";
    }

    /**
     * Whether to use Google Cloud authentication or not.
     */
    @Value.Default
    default boolean useGcpAuthentication() {
        return false;
    }

    /**
     * Google Cloud Key Type (JSON, P12, ...)
     */
    @Value.Default
    default String gcpAuthenticationType() {
        return AUTH_TYPE_SERVICE_ACCOUNT_JSON;
    }

    /**
     * Google Cloud Key Type trimmed and normalized in uppercase.
     * <p>Also defaults to JSON if set to an invalid type.</p>
     */
    @Value.Derived
    default String normalizedGcpAuthenticationType() {
        String type = gcpAuthenticationType();
        if (type == null)
            return AUTH_TYPE_SERVICE_ACCOUNT_JSON;

        String normalized = type.trim().toUpperCase(Locale.ROOT);
        if (AUTH_TYPE_SERVICE_ACCOUNT_P12.equals(normalized)) {
            return AUTH_TYPE_SERVICE_ACCOUNT_P12;
        } else {
            return AUTH_TYPE_SERVICE_ACCOUNT_JSON;
        }
    }

    /**
     * Path to Google Cloud authentication file
     */
    @Value.Default
    default String gcpAuthenticationPath() {
        return "";
    }

    /**
     * Google Cloud Service Account Id
     */
    @Value.Default
    default String gcpServiceAccountId() {
        return "";
    }

    @Value.Derived
    default boolean isServiceAccountP12() {
        return AUTH_TYPE_SERVICE_ACCOUNT_P12.equals(normalizedGcpAuthenticationType());
    }

    @Value.Derived
    default boolean isServiceAccountJson() {
        return AUTH_TYPE_SERVICE_ACCOUNT_JSON.equals(normalizedGcpAuthenticationType());
    }

}
