/*
 * Checks the builder-made Google Cloud configuration: its defaults, how the raw authentication
 * type string is normalized, how the JSON and P12 flags follow that normalized value, and that
 * explicitly set fields come back unchanged. Every case builds a fresh immutable instance through
 * the generated builder and reads it back through accessors, so no state is shared between tests.
 */
package org.talend.bigdata.structuredstreaming.googlecloud;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class TGoogleCloudConfigurationTest {

    /**
     * With nothing set, the string fields default to empty, authentication is off and the type is
     * SERVICE_ACCOUNT_JSON, which is why isServiceAccountJson is already true here.
     */
    @Test
    void defaultValuesShouldMatchExpected() {
        // GIVEN
        TGoogleCloudConfiguration config = ImmutableTGoogleCloudConfiguration.builder()
                .build();

        // WHEN / THEN
        assertAll(
                () -> assertEquals("", config.googleProjectId()),
                () -> assertFalse(config.useGcpAuthentication()),
                () -> assertEquals("SERVICE_ACCOUNT_JSON", config.gcpAuthenticationType()),
                () -> assertEquals("", config.gcpAuthenticationPath()),
                () -> assertEquals("", config.gcpServiceAccountId()),
                () -> assertTrue(config.isServiceAccountJson()),
                () -> assertFalse(config.isServiceAccountP12()));
    }

    /**
     * The cases expect matching that ignores case after trimming: "  SERVICE_ACCOUNT_P12  " and
     * "Service_Account_P12" both give SERVICE_ACCOUNT_P12. Anything unrecognised falls back to
     * SERVICE_ACCOUNT_JSON, including the quoted empty string, which CsvSource passes as "" rather
     * than null.
     */
    @ParameterizedTest(name = "[{index}] ''{0}'' => ''{1}''")
    @CsvSource({
            "SERVICE_ACCOUNT_JSON, SERVICE_ACCOUNT_JSON",
            "SERVICE_ACCOUNT_P12, SERVICE_ACCOUNT_P12",
            "service_account_json, SERVICE_ACCOUNT_JSON",
            "service_account_p12, SERVICE_ACCOUNT_P12",
            "Service_Account_P12, SERVICE_ACCOUNT_P12",
            "'  SERVICE_ACCOUNT_P12  ', SERVICE_ACCOUNT_P12",
            "UNKNOWN_TYPE, SERVICE_ACCOUNT_JSON",
            "'', SERVICE_ACCOUNT_JSON"
    })
    void normalizedAuthTypeShouldMapInputToExpected(String rawType, String expectedNormalized) {
        // GIVEN
        TGoogleCloudConfiguration config = ImmutableTGoogleCloudConfiguration.builder()
                .gcpAuthenticationType(rawType)
                .build();

        // WHEN / THEN
        assertEquals(expectedNormalized, config.normalizedGcpAuthenticationType());
    }

    /**
     * The P12 flag must follow the normalized type, so lower-case p12 counts as P12 and OAUTH2
     * goes through the JSON fallback.
     */
    @ParameterizedTest(name = "[{index}] ''{0}'' => isP12={1}")
    @CsvSource({
            "SERVICE_ACCOUNT_P12, true",
            "SERVICE_ACCOUNT_JSON, false",
            "service_account_p12, true",
            "OAUTH2, false"
    })
    void isServiceAccountP12ShouldReflectNormalizedType(String rawType, boolean expectedIsP12) {
        // GIVEN
        TGoogleCloudConfiguration config = ImmutableTGoogleCloudConfiguration.builder()
                .gcpAuthenticationType(rawType)
                .build();

        // WHEN / THEN
        assertEquals(expectedIsP12, config.isServiceAccountP12());
        // The two flags must be exact opposites for every input, so no type leaves both false or
        // both true.
        assertEquals(!expectedIsP12, config.isServiceAccountJson());
    }

    /**
     * Every field gets a non-default value, so a builder that dropped or defaulted any one of them
     * fails an assertion.
     */
    @Test
    void explicitFieldValuesShouldBeRetained() {
        // GIVEN
        TGoogleCloudConfiguration config = ImmutableTGoogleCloudConfiguration.builder()
                .googleProjectId("my-project")
                .useGcpAuthentication(true)
                .gcpAuthenticationType("SERVICE_ACCOUNT_P12")
                .gcpAuthenticationPath("/credentials/key.p12")
                .gcpServiceAccountId("sa@my-project.iam.gserviceaccount.com")
                .build();

        // WHEN / THEN
        assertEquals("my-project", config.googleProjectId());
        assertTrue(config.useGcpAuthentication());
        // Read through the raw accessor, not normalizedGcpAuthenticationType.
        assertEquals("SERVICE_ACCOUNT_P12", config.gcpAuthenticationType());
        assertEquals("/credentials/key.p12", config.gcpAuthenticationPath());
        assertEquals("sa@my-project.iam.gserviceaccount.com", config.gcpServiceAccountId());
    }
}
