package org.talend.bigdata.dataflow.hmap;

import java.io.Serializable;

import org.apache.avro.generic.IndexedRecord;

/**
 * A callback that is handed a record to perform some complementary work to the dataflow itself.
 */
public interface PostProcessor<RECORD extends IndexedRecord> extends Serializable {

    void postProcess(RECORD input);

}
