package org.talend.bigdata.dataflow.spark;

import org.talend.bigdata.dataflow.DataFlow;
import org.talend.bigdata.dataflow.DataFlowContext;

/** A data flow run on Spark, with the context that holds its Spark handles. */
public abstract class SparkDataFlow<CTX extends DataFlowContext> implements DataFlow<CTX> {

    protected final CTX mContext;

    protected SparkDataFlow(CTX context) {
        mContext = context;
    }

    @Override
    public CTX getContext() {
        return mContext;
    }
}
