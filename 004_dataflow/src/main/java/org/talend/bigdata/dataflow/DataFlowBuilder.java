package org.talend.bigdata.dataflow;

/**
 * Builds a component into a data flow.
 */
public abstract class DataFlowBuilder {

    public abstract void build(DataFlow<?> df);

    /** The backend part of a data flow builder, loaded by name for a kind of data flow. */
    public interface DataFlowWithSpecBuilder<SPEC> {

        void build(DataFlow<?> df, SPEC spec);
    }
}
