/*
 * Starts a Spark streaming query writing in Iceberg format; Immutables generates the concrete
 * immutable class.
 */
package org.talend.bigdata.structuredstreaming.iceberg;

import org.apache.spark.sql.streaming.StreamingQuery;
import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.output.TableWriter;

@Value.Immutable
public abstract class TIcebergOutput implements TableWriter {

    @Override
    public StreamingQuery start() {
        // table() is passed to start as the target the streaming query writes to.
        return writer().format("iceberg").start(table());
    }

}
