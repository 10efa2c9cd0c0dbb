package org.talend.bigdata.dataflow;

/**
 * A backend data flow (Spark, ...) that components build themselves into, then run with {@link #execute()}.
 */
public interface DataFlow<CTX extends DataFlowContext> {

    CTX getContext();

    void execute();
}
