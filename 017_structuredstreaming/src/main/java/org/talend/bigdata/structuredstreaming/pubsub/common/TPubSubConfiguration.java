/*
 * Holds the settings for one Pub/Sub read as an immutable value: the Google Cloud settings, an
 * optional topic and subscription, extra free-form options, and the limits for pulled messages and
 * the acknowledgement deadline.
 */
package org.talend.bigdata.structuredstreaming.pubsub.common;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.googlecloud.TGoogleCloudConfiguration;

@Value.Immutable
public interface TPubSubConfiguration extends Serializable {

    /**
     * This has no default, so it must be set when the value is built.
     */
    TGoogleCloudConfiguration tGoogleCloudConfiguration();
    @Value.Default
    default String topic() {
        return "";
    }
    @Value.Default
    default String subscription() {
        return "";
    }

    @Value.Default
    default Map<String, String> options() {
        return Collections.emptyMap();
    }

    @Value.Default
    default int maxMessages() {
        return 1000;
    }

    @Value.Default
    default int ackDeadlineSeconds() {
        return 60;
    }

}
