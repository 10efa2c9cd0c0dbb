/*
 * Expression node for a leaf value; HMapSpec transforms map only between nodes whose isPrimitive
 * returns true, unless the transform is a hint.
 */
package org.talend.bigdata.dataflow.hexpr;

import org.apache.avro.Schema;

public class HExprPrimitive extends HExpr {

    public HExprPrimitive(HExpr parent, String tag, Schema s, boolean nullable) {
        super(parent, tag, s, nullable);
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }
}
