package org.talend.bigdata.structuredstreaming.pubsub.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.apache.spark.sql.connector.catalog.SupportsRead;
import org.apache.spark.sql.connector.catalog.Table;
import org.apache.spark.sql.connector.catalog.TableCapability;
import org.apache.spark.sql.connector.expressions.Transform;
import org.apache.spark.sql.connector.read.Scan;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.apache.spark.sql.util.CaseInsensitiveStringMap;
import org.junit.jupiter.api.Test;

/**
 * Unit tests for {@link PubSubSourceProvider} (the streaming-only Spark V2 entry point).
 *
 * <p>Verifies:
 * <ul>
 *   <li>the registered short-name,</li>
 *   <li>the streaming-only Spark V2 contract: {@link PubSubSourceProvider#getTable} returns a {@link Table} that
 *       advertises {@link TableCapability#MICRO_BATCH_READ} but not {@link TableCapability#BATCH_READ},</li>
 *   <li>the fixed connector schema is always returned (user-supplied schemas are intentionally ignored).</li>
 * </ul>
 */
class PubSubSourceProviderTest {

    /**
     * These keys go into the plain properties map given to getTable, not into a
     * CaseInsensitiveStringMap.
     */
    private static final String GCP_PROJECT_ID     = "gcp.project.id";
    private static final String PUBSUB_SUBSCRIPTION = "pubsub.subscription";
    /**
     * The source is always built without partition transforms, so an empty array is passed.
     */
    private static final Transform[] NO_PARTITIONING = new Transform[0];

    /**
     * JUnit 5 creates a new test instance per method by default, so each test gets its own
     * provider.
     */
    private final PubSubSourceProvider provider = new PubSubSourceProvider();

    // ------------------------------------------------------------------
    // shortName()
    // ------------------------------------------------------------------

    @Test
    void shortNameShouldBeGcpPubSub() {
        // Spark resolves format("gcp-pubsub") through this name, so changing it breaks every job
        // that refers to the connector by name.
        assertEquals("gcp-pubsub", provider.shortName());
    }

    // ------------------------------------------------------------------
    // inferSchema(Map<...>)
    // ------------------------------------------------------------------

    @Test
    void inferSchemaShouldReturnFixedSchema() {
        // Passing null shows that inferSchema never reads its options and always returns the fixed
        // schema.
        StructType schema = provider.inferSchema(null);
        assertEquals(PubSubSchema.SCHEMA, schema);
    }

    // ------------------------------------------------------------------
    // getTable(...)
    // ------------------------------------------------------------------

    @Test
    void getTableShouldReturnSourceWithCorrectCapabilities() {
        Map<String, String> properties = Map.of(GCP_PROJECT_ID, "my-project", PUBSUB_SUBSCRIPTION, "my-sub");

        // When: a table handle is requested with the fixed Pub-Sub schema
        Table table = provider.getTable(PubSubSchema.SCHEMA, NO_PARTITIONING, properties);

        // Then: the table advertises micro-batch read but not batch read
        assertNotNull(table);
        // Spark checks this capability before starting a streaming query on the table.
        assertTrue(table.capabilities().contains(TableCapability.MICRO_BATCH_READ),
                "Source must support MICRO_BATCH_READ");
        // Without BATCH_READ, Spark refuses a batch read of this table.
        assertFalse(table.capabilities().contains(TableCapability.BATCH_READ),
                "Source must not advertise BATCH_READ");
    }

    @Test
    void getTableShouldAlwaysUseConnectorSchema() {
        // Given: an irrelevant user-supplied schema
        StructType externalSchema = new StructType()
                .add("unexpected", DataTypes.StringType, true);

        // When: Spark still provides this schema to the connector
        Table table = provider.getTable(externalSchema, NO_PARTITIONING,
                Map.of(GCP_PROJECT_ID, "p", PUBSUB_SUBSCRIPTION, "s"));

        // Then: the connector exposes the fixed Pub-Sub schema only
        assertInstanceOf(SupportsRead.class, table, "Source table must implement SupportsRead");

        SupportsRead readable = (SupportsRead) table;
        Scan scan = readable.newScanBuilder(new CaseInsensitiveStringMap(Map.of()))
                .build();
        // The expected value is the connector schema, not externalSchema, so a provider that
        // forwards Spark's schema fails here.
        assertEquals(PubSubSchema.SCHEMA, scan.readSchema());
    }

    // ------------------------------------------------------------------
    // supportsExternalMetadata()
    // ------------------------------------------------------------------

    @Test
    void supportsExternalMetadataShouldBeFalse() {
        // Returning false makes Spark reject a user-specified schema. The getTable test above
        // covers callers that pass one directly.
        assertFalse(provider.supportsExternalMetadata());
    }
}
