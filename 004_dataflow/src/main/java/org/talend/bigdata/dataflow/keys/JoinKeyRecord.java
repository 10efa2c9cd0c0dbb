/*
 * Minimal Avro IndexedRecord used as a join key, holding field values in a fixed-size array.
 * Equality and hashing depend only on those values, never on the schema. Both schema fields are
 * transient, so getSchema returns null after deserialization. A record built from a size alone
 * never has a schema.
 */
package org.talend.bigdata.dataflow.keys;

import java.io.Serializable;
import java.util.Arrays;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;

public class JoinKeyRecord implements Serializable, IndexedRecord {
   
   private static final long serialVersionUID = 1L;
   
   private transient String mJsSchema;
   private transient Schema mSchema;
   
   private final Object[] mContents;
   
   public JoinKeyRecord(Schema schema) {
      mJsSchema = schema.toString();
      mSchema = schema;
      mContents = new Object[schema.getFields().size()];
   }

   public JoinKeyRecord(int size) {
      mJsSchema = null;
      mSchema = null;
      mContents = new Object[size];
    }

   @Override
   public Schema getSchema() {
      return mSchema;
   }

   @Override
   public Object get(int i) {
      // An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
      return mContents[i];
   }

   @Override
   public void put(int i, Object v) {
      mContents[i] = v;
   }
   
   @Override
   public int hashCode() {
      return Arrays.hashCode(mContents);
   }

   @Override
   public boolean equals(Object obj) {
      if (obj instanceof JoinKeyRecord) {
         // Compares element by element. Two keys holding {1, "a"} are equal even if only one of
         // them carries a schema.
         return Arrays.equals(mContents, ((JoinKeyRecord)obj).mContents);
      }
      return false;
   }

}
