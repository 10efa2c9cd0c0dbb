/*
 * Stores the spec given to setHMapContext and lets subclasses read it, or fetch its input and
 * output records by tag.
 */
package org.talend.bigdata.dataflow.hmap;

import org.apache.avro.generic.IndexedRecord;

public class HMapContextConfigurableBase implements HMapContextConfigurable {

    /**
     * Transient, so Java serialization drops it and setHMapContext must run again before the
     * getters are used.
     */
    private transient HMapSpec mSpec;

    @Override
    public void setHMapContext(HMapSpec spec) {
        mSpec = spec;
    }

    protected HMapSpec getHMapContext() {
        return mSpec;
    }

    protected <X extends IndexedRecord> X getInputRecord(String tag) {
        return mSpec.getInputRecord(tag);
    }

    protected <X extends IndexedRecord> X getOutputRecord(String tag) {
        return mSpec.getOutputRecord(tag);
    }

}
