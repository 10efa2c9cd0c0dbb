package org.talend.bigdata.dataflow;

/**
 * A dataflow component: its spec is made with the spec builder, then built into a data flow with the data flow builder.
 */
public abstract class DataFlowComponent<SPEC, EX extends Exception> {

    public abstract Builder<SPEC, EX> createSpecBuilder();

    public abstract DataFlowBuilder createDataFlowBuilder(SPEC spec);
}
