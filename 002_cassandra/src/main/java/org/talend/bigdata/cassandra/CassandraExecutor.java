/*
 * Contract for passing bound CQL statements one by one, then ending the batch.
 */
package org.talend.bigdata.cassandra;

import com.datastax.oss.driver.api.core.cql.BoundStatement;

public interface CassandraExecutor {

    public void addOrExecBatch(BoundStatement boundStatement) throws Exception;

    public void endBatch() throws Exception;
}
