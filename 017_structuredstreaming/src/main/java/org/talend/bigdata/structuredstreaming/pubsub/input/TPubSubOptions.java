/*
 * Turns a Pub/Sub configuration into the flat string map of read options for the stream source. It
 * starts from a copy of the configuration's free-form options. It then adds project, subscription,
 * topic and, when enabled, authentication keys, skipping blank values. The two limits are always
 * written last.
 */
package org.talend.bigdata.structuredstreaming.pubsub.input;

import java.util.HashMap;
import java.util.Map;

import org.talend.bigdata.structuredstreaming.googlecloud.TGoogleCloudConfiguration;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

final class TPubSubOptions {

    private static final String PROJECT_ID = "gcp.project.id";
    private static final String SUBSCRIPTION = "pubsub.subscription";
    private static final String TOPIC = "pubsub.topic";
    private static final String AUTH_PATH = "gcp.auth.service.account.path";
    private static final String AUTH_TYPE = "gcp.auth.service.account.type";
    private static final String AUTH_ACCOUNT_ID = "gcp.auth.service.account.id";
    private static final String MAX_MESSAGES = "pubsub.max.messages";
    private static final String ACK_DEADLINE_SECONDS = "pubsub.ack.deadline.seconds";


    private TPubSubOptions() {
    }

    /**
     * Uses the configuration's own limits, while the three-argument form lets a reader pass limits
     * it has overridden.
     */
    static Map<String, String> buildReadOptions(TPubSubConfiguration configuration) {
        return buildReadOptions(configuration, configuration.maxMessages(), configuration.ackDeadlineSeconds());
    }

    static Map<String, String> buildReadOptions(TPubSubConfiguration configuration, int maxMessages, int ackDeadlineSeconds) {
        // Copying into a new HashMap leaves the configuration's map unchanged. A non-blank setting
        // below replaces the same key given in options, but a user-supplied key stays when the
        // matching setting is blank.
        final Map<String, String> options = new HashMap<>(configuration.options());

        final TGoogleCloudConfiguration googleCloudConfiguration = configuration.tGoogleCloudConfiguration();

        putIfNotBlank(options, PROJECT_ID, googleCloudConfiguration.googleProjectId());

        putIfNotBlank(options, SUBSCRIPTION, configuration.subscription());

        putIfNotBlank(options, TOPIC, configuration.topic());

        if (googleCloudConfiguration.useGcpAuthentication()) {
            putIfNotBlank(options, AUTH_PATH, googleCloudConfiguration.gcpAuthenticationPath());

            putIfNotBlank(options, AUTH_TYPE, googleCloudConfiguration.gcpAuthenticationType());

            // The account id is added only for a P12 service account.
            if (googleCloudConfiguration.isServiceAccountP12()) {
                putIfNotBlank(options, AUTH_ACCOUNT_ID, googleCloudConfiguration.gcpServiceAccountId());
            }
        }

        // These are written unconditionally, so defaults of 1000 and 60 become "1000" and "60"
        // even if options held other values for these keys.
        options.put(MAX_MESSAGES, String.valueOf(maxMessages));
        options.put(ACK_DEADLINE_SECONDS, String.valueOf(ackDeadlineSeconds));

        return options;
    }

    private static void putIfNotBlank(Map<String, String> options, String key, String value) {
        if (value != null && !value.isBlank()) {
            options.put(key, value);
        }
    }

}
