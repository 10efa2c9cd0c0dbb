/*
 * Builds a single IoSpec. The caller picks one of four configuration methods (flat or Avro, input
 * or output) and then calls build. Each configuration method throws SpecException if a spec is
 * already set, so a second configuration call fails rather than overwriting the first. build
 * returns the stored instance without clearing it, so repeated calls return the same IoSpec.
 */
package org.talend.bigdata.dataflow.io;

import org.apache.avro.Schema;
import org.talend.bigdata.dataflow.Builder;
import org.talend.bigdata.dataflow.SpecException;

public class IoSpecBuilder implements Builder<IoSpec, SpecException> {
   private IoSpec mSpec;
   
   public IoSpecBuilder() {
      
   }

   public IoSpecBuilder flatInput(String tag, Schema s, String path, String fieldDelimiter, String lineDelimiter) throws SpecException {
      if (mSpec != null) {
         throw new SpecException("The IoSpec is already configured.");
      }
      // Only the flat variants carry delimiters. The Avro variants pass nulls through the shorter
      // constructor.
      mSpec = new IoSpec(tag, s, path, fieldDelimiter, lineDelimiter, true);
      
      return this;
   }

   public IoSpecBuilder flatOutput(String tag, Schema s, String path, String fieldDelimiter, String lineDelimiter) throws SpecException {
      if (mSpec != null) {
         throw new SpecException("The IoSpec is already configured.");
      }
      mSpec = new IoSpec(tag, s, path, fieldDelimiter, lineDelimiter, false);
      
      return this;
   }

   public IoSpecBuilder avroInput(String tag, Schema s, String path) throws SpecException {
      if (mSpec != null) {
         throw new SpecException("The IoSpec is already configured.");
      }
      mSpec = new IoSpec(tag, s, path, true);
      
      return this;
   }
   
   public IoSpecBuilder avroOutput(String tag, Schema s, String path) throws SpecException {
      if (mSpec != null) {
         throw new SpecException("The IoSpec is already configured.");
      }
      mSpec = new IoSpec(tag, s, path, false);
      
      return this;
   }
   
   @Override
   public IoSpec build() throws SpecException {
      // Calling build before any configuration method fails here.
      if (mSpec == null) {
         throw new SpecException("The IoSpec hasn't been configured.");
      }
      
      return mSpec;
   }

}
