/*
 * Shared base for Pub/Sub stream readers. It fixes the source format to the Pub/Sub source
 * provider class, leaves the schema empty and builds the read options from the held configuration.
 * Subclasses supply load and decoding and read the message payload from the column named by
 * DATA_COLUMN.
 */
package org.talend.bigdata.structuredstreaming.pubsub.input;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.spark.sql.types.StructType;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;
import org.talend.bigdata.structuredstreaming.pubsub.common.TPubSubConfiguration;

abstract class TPubSubInputBase implements StreamReader {

    static final String DATA_COLUMN = "message_data";
    private static final String PUBSUB_SOURCE_FORMAT = "org.talend.bigdata.structuredstreaming.pubsub.source.PubSubSourceProvider";

    @Value.Parameter
    public abstract TPubSubConfiguration tPubSubConfiguration();

    @Value.Default
    @Override
    public List<Component.SchemaFieldDescription> schemaFieldDescriptions() {
        return Collections.emptyList();
    }

    @Override
    public Optional<String> format() {
        return Optional.of(PUBSUB_SOURCE_FORMAT);
    }

    @Override
    public Optional<StructType> schema() {
        return Optional.empty();
    }

    /**
     * This defaults to the configuration's value but can be overridden on the built reader.
     * options passes this value, not the configuration's, to the option builder, and
     * ackDeadlineSeconds below works the same way.
     */
    @Value.Default
    public int maxMessages() {
        return tPubSubConfiguration().maxMessages();
    }

    @Value.Default
    public int ackDeadlineSeconds() {
        return tPubSubConfiguration().ackDeadlineSeconds();
    }

    @Override
    public Map<String, String> options() {
        return TPubSubOptions.buildReadOptions(tPubSubConfiguration(), maxMessages(), ackDeadlineSeconds());
    }

}
