package org.talend.bigdata.dataflow.hexpr;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.apache.avro.specific.SpecificData;

public class HExprRecord extends HExpr {

    public HExprRecord(HExpr parent, String tag, Schema s, boolean nullable) {
        super(parent, tag, s, nullable);
    }

    @Override
    public boolean isRecord() {
        return true;
    }

    /** A new record of this schema: an instance of its SpecificRecord class if there is one, else a generic record. */
    public IndexedRecord createEmptyRecord() {
        return (IndexedRecord) SpecificData.get().newRecord(null, getSchema());
    }
}
