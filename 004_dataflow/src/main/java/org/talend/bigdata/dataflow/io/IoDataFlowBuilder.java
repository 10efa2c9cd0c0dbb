/*
 * Picks a run-time backend for an IO step from the prefix of the data flow's simple class name
 * (Cascading, SparkBatch, SparkStreaming or Di). It loads that backend builder by reflection and
 * passes it the data flow along with the IoSpec given at construction. The backends are named only
 * as strings, so this class has no compile-time reference to them.
 */
package org.talend.bigdata.dataflow.io;

import org.talend.bigdata.dataflow.DataFlow;
import org.talend.bigdata.dataflow.DataFlowBuilder;

public class IoDataFlowBuilder extends DataFlowBuilder {

   private final IoSpec mSpec;
   
   public IoDataFlowBuilder(IoSpec spec) {
      mSpec = spec;
   }
   
   @SuppressWarnings("unchecked")
   @Override
   public void build(DataFlow<?> df) {
      DataFlowWithSpecBuilder<IoSpec> backend = null;

      String className = null;
      // Matching is by prefix. A class named CascadingFooFlow picks the Cascading backend, and any
      // name with no matching prefix throws here, before any reflection.
      if (df.getClass().getSimpleName().startsWith("Cascading")) {
         className = "org.talend.bigdata.dataflow.cascading.io.CascadingIoDataFlowBuilder";
      } else if (df.getClass().getSimpleName().startsWith("SparkBatch")) {
         className = "org.talend.bigdata.dataflow.spark.batch.io.SparkIoDataFlowBuilder";
      } else if (df.getClass().getSimpleName().startsWith("SparkStreaming")) {
         className = "org.talend.bigdata.dataflow.spark.streaming.io.SparkIoDataFlowBuilder";
      } else if (df.getClass().getSimpleName().startsWith("Di")) {
         className = "org.talend.bigdata.dataflow.di.io.DiIoDataFlowBuilder";
      } else {
         throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support data flows of type " + df.getClass().getSimpleName());
      }
         
      try {
         final Class<?> builderClass = Class.forName(className);
         // newInstance needs an accessible no-argument constructor. The generic part of the cast
         // is unchecked, so only the raw DataFlowWithSpecBuilder type is verified here.
         backend = (DataFlowWithSpecBuilder<IoSpec>) builderClass.newInstance();
      } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | SecurityException e) {
         throw new RuntimeException("Cannot instantiate " + className, e);
      }

      backend.build(df, mSpec);
   }   
}
