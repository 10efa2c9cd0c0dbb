/*
 * Holds the schema and options passed on from the scan builder. Spark reads the schema from
 * readSchema and, for a streaming query, receives a micro-batch stream built only from the
 * options.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import java.util.Map;

import org.apache.spark.sql.connector.read.Scan;
import org.apache.spark.sql.connector.read.streaming.MicroBatchStream;
import org.apache.spark.sql.types.StructType;

final class PubSubScan implements Scan {

    private final StructType schema;
    private final Map<String, String> options;

    PubSubScan(StructType schema, Map<String, String> options) {
        this.schema = schema;
        this.options = options;
    }

    @Override
    public StructType readSchema() {
        return schema;
    }

    @Override
    public MicroBatchStream toMicroBatchStream(String checkpointLocation) {
        return new PubSubMicroBatchStream(options);
    }
}
