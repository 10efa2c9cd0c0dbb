/*
 * The Spark table for this source. It declares micro-batch reading as its only capability, so
 * Spark plans only micro-batch streaming reads against it. Each scan builder receives the options
 * of that scan rather than the table's stored options, which serve only to build the display name.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import java.util.EnumSet;
import java.util.Set;

import org.apache.spark.sql.connector.catalog.SupportsRead;
import org.apache.spark.sql.connector.catalog.Table;
import org.apache.spark.sql.connector.catalog.TableCapability;
import org.apache.spark.sql.connector.read.ScanBuilder;
import org.apache.spark.sql.types.StructType;
import org.apache.spark.sql.util.CaseInsensitiveStringMap;

final class PubSubSource implements Table, SupportsRead {

    private final StructType schema;
    private final CaseInsensitiveStringMap options;

    PubSubSource(StructType schema, CaseInsensitiveStringMap options) {
        this.schema = schema;
        this.options = options;
    }

    @Override
    public String name() {
        // The case-insensitive lookup matches any casing of the key, and "?" is shown when the
        // subscription is absent.
        return "PubSubSource[" + options.getOrDefault("pubsub.subscription", "?") + "]";
    }

    @Override
    public StructType schema() {
        return schema;
    }

    @Override
    public Set<TableCapability> capabilities() {
        return EnumSet.of(TableCapability.MICRO_BATCH_READ);
    }

    @Override
    public ScanBuilder newScanBuilder(CaseInsensitiveStringMap scanOptions) {
        return new PubSubScanBuilder(schema, scanOptions);
    }
}
