package org.talend.bigdata.structuredstreaming.common.output;

import java.util.concurrent.TimeoutException;

import org.apache.spark.sql.streaming.StreamingQuery;
import org.immutables.value.Value;

/**
 * A stream written into a table of the session's catalog.
 */
public interface TableWriter extends StreamWriter {

    @Value.Parameter
    String table();

    default StreamingQuery toTable() throws TimeoutException {
        return writer().toTable(table());
    }
}
