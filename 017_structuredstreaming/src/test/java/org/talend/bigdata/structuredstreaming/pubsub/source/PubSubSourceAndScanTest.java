package org.talend.bigdata.structuredstreaming.pubsub.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import org.apache.spark.sql.connector.catalog.TableCapability;
import org.apache.spark.sql.connector.read.Scan;
import org.apache.spark.sql.connector.read.ScanBuilder;
import org.apache.spark.sql.connector.read.streaming.MicroBatchStream;
import org.apache.spark.sql.types.StructType;
import org.apache.spark.sql.util.CaseInsensitiveStringMap;
import org.junit.jupiter.api.Test;

/**
 * Unit tests for {@link PubSubSource} (the streaming-only Spark V2 read entry point).
 *
 * <p>Verifies the central invariants of this connector:
 * <ul>
 *   <li>{@code capabilities()} returns only {@link TableCapability#MICRO_BATCH_READ} —
 *       the connector advertises no batch capability,</li>
 *   <li>{@code schema()} always returns {@link PubSubSchema#SCHEMA},</li>
 *   <li>{@code newScanBuilder(...)} returns a streaming-only scan whose
 *       {@link Scan#toMicroBatchStream(String)} yields a {@link PubSubMicroBatchStream}.</li>
 * </ul>
 */
class PubSubSourceAndScanTest {

    /**
     * The source reads this option to build its name. The options map is case-insensitive, so only
     * the spelling matters, not the case.
     */
    private static final String SUBSCRIPTION_KEY = "pubsub.subscription";

    // ------------------------------------------------------------------
    // name()
    // ------------------------------------------------------------------

    @Test
    void nameShouldIncludeSubscriptionWhenPresent() {
        PubSubSource source = new PubSubSource(
                PubSubSchema.SCHEMA,
                new CaseInsensitiveStringMap(Map.of(SUBSCRIPTION_KEY, "my-subscription")));

        assertEquals("PubSubSource[my-subscription]", source.name());
    }

    @Test
    void nameShouldUseFallbackWhenSubscriptionIsMissing() {
        PubSubSource source = new PubSubSource(
                PubSubSchema.SCHEMA,
                new CaseInsensitiveStringMap(Map.of()));

        // With no subscription option, the name falls back to "?" instead of failing.
        assertEquals("PubSubSource[?]", source.name());
    }

    // ------------------------------------------------------------------
    // schema() + capabilities()
    // ------------------------------------------------------------------

    @Test
    void sourceShouldExposeFixedSchemaAndOnlyMicroBatchCapability() {
        PubSubSource source = new PubSubSource(
                PubSubSchema.SCHEMA,
                new CaseInsensitiveStringMap(Map.of()));

        assertEquals(PubSubSchema.SCHEMA, source.schema());

        Set<TableCapability> capabilities = source.capabilities();
        // The size check and contains together pin the set to exactly MICRO_BATCH_READ, so any
        // extra capability such as BATCH_READ fails the test.
        assertEquals(1, capabilities.size());
        assertTrue(capabilities.contains(TableCapability.MICRO_BATCH_READ));
    }

    // ------------------------------------------------------------------
    // newScanBuilder(...)
    // ------------------------------------------------------------------

    @Test
    void scanBuilderShouldCreateScanWithExpectedSchemaAndStreamType() {
        // Given: a source backed by the fixed Pub-Sub schema
        StructType schema = PubSubSchema.SCHEMA;
        PubSubSource source = new PubSubSource(
                schema,
                new CaseInsensitiveStringMap(Map.of(SUBSCRIPTION_KEY, "my-subscription")));

        // When: a scan builder is requested with arbitrary scan options
        ScanBuilder scanBuilder = source.newScanBuilder(new CaseInsensitiveStringMap(Map.of("k", "v")));
        // The scan options passed to newScanBuilder are arbitrary. The schema and stream type must
        // not depend on them.
        Scan scan = scanBuilder.build();

        // Then: the scan exposes the fixed schema and creates a Pub-Sub micro-batch stream
        assertEquals(schema, scan.readSchema());

        // The argument is the checkpoint location Spark passes in. Only the stream's type and
        // starting offset are checked.
        MicroBatchStream stream = scan.toMicroBatchStream("checkpoint");
        assertInstanceOf(PubSubMicroBatchStream.class, stream);
        // A newly created stream must report INITIAL_OFFSET as its starting point.
        assertEquals(PubSubMicroBatchStream.INITIAL_OFFSET, stream.initialOffset());

        // The stream is stopped so that whatever it opened is released before the next test.
        stream.stop();
    }
}
