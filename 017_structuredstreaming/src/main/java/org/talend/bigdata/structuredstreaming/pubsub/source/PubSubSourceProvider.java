/*
 * Entry point that Spark finds under the short name gcp-pubsub. The schema is always the fixed
 * PubSubSchema.SCHEMA, both when inferred and when building the table, whatever schema or
 * partitioning Spark passes in.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import java.util.Map;

import org.apache.spark.sql.connector.catalog.Table;
import org.apache.spark.sql.connector.catalog.TableProvider;
import org.apache.spark.sql.connector.expressions.Transform;
import org.apache.spark.sql.sources.DataSourceRegister;
import org.apache.spark.sql.types.StructType;
import org.apache.spark.sql.util.CaseInsensitiveStringMap;

public final class PubSubSourceProvider implements TableProvider, DataSourceRegister {

    @Override
    public String shortName() {
        return "gcp-pubsub";
    }

    @Override
    public StructType inferSchema(CaseInsensitiveStringMap options) {
        return PubSubSchema.SCHEMA;
    }

    @Override
    public Table getTable(StructType schema, Transform[] partitioning, Map<String, String> properties) {
        CaseInsensitiveStringMap opts = new CaseInsensitiveStringMap(properties);
        return new PubSubSource(PubSubSchema.SCHEMA, opts);
    }

    @Override
    public boolean supportsExternalMetadata() {
        return false;
    }
}
