/*
 * Expression node for an Avro array; isArray makes it count in cardinality levels and container
 * lookups.
 */
package org.talend.bigdata.dataflow.hexpr;

import org.apache.avro.Schema;

public class HExprArray extends HExpr {

    public HExprArray(HExpr parent, String tag, Schema s, boolean nullable) {
        super(parent, tag, s, nullable);
    }

    @Override
    public boolean isArray() {
        return true;
    }
}
