/*
 * Copies the scan options into a HashMap and hands the schema and that map to each scan it builds.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import java.util.HashMap;
import java.util.Map;

import org.apache.spark.sql.connector.read.Scan;
import org.apache.spark.sql.connector.read.ScanBuilder;
import org.apache.spark.sql.types.StructType;
import org.apache.spark.sql.util.CaseInsensitiveStringMap;

final class PubSubScanBuilder implements ScanBuilder {

    private final StructType schema;
    private final Map<String, String> options;

    PubSubScanBuilder(StructType schema, CaseInsensitiveStringMap options) {
        this.schema = schema;
        // asCaseSensitiveMap keeps the keys as the caller wrote them, so exact-key lookups such as
        // gcp.project.id downstream match only that casing.
        this.options = new HashMap<>(options.asCaseSensitiveMap());
    }

    @Override
    public Scan build() {
        return new PubSubScan(schema, options);
    }
}
