/*
 * Wires the Io component to a new IoSpecBuilder and to an IoDataFlowBuilder created from a given
 * IoSpec.
 */
package org.talend.bigdata.dataflow.io;

import org.talend.bigdata.dataflow.DataFlowComponent;
import org.talend.bigdata.dataflow.SpecException;

public class Io extends DataFlowComponent<IoSpec, SpecException> {
   
   @Override
   public IoSpecBuilder createSpecBuilder() {
      return new IoSpecBuilder();
   }

   @Override
   public IoDataFlowBuilder createDataFlowBuilder(IoSpec ioSpec) {
      return new IoDataFlowBuilder(ioSpec);
   }
}
