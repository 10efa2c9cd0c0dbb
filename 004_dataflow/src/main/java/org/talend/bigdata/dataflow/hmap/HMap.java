/*
 * Supplies the two builders a DataFlowComponent needs: a fresh builder for assembling an HMapSpec,
 * and a dataflow builder tied to a given spec.
 */
package org.talend.bigdata.dataflow.hmap;

import org.talend.bigdata.dataflow.DataFlowComponent;
import org.talend.bigdata.dataflow.SpecException;

/**
 * The dataflow component that does the work. Its spec is built via the HMapSpecBuilder.
 */
public class HMap extends DataFlowComponent<HMapSpec, SpecException> {

    /**********************************************************************************************************************************************
     * Interface - Component
     *********************************************************************************************************************************************/

    @Override
    public HMapSpecBuilder createSpecBuilder() {
        // Each call returns a new builder, so separate callers never share builder state.
        return new HMapSpecBuilder();
    }

    @Override
    public HMapDataFlowBuilder createDataFlowBuilder(HMapSpec hmapSpec) {
        // The spec passes straight to the builder constructor, with no checks at this point.
        return new HMapDataFlowBuilder(hmapSpec);
    }

}
