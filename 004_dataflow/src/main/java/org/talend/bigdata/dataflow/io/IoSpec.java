/*
 * Describes one IO endpoint: a tag, an Avro schema, a path, optional field and line delimiters,
 * and a flag for input or output. The Schema is transient and its JSON text is stored beside it.
 * After deserialization, getSchema reparses that text once and caches the result.
 */
package org.talend.bigdata.dataflow.io;

import java.io.Serializable;

import org.apache.avro.Schema;

public class IoSpec implements Serializable {
   private static final long serialVersionUID = 1L;
   
   private final String mTag;
   private transient Schema mSchema;
   private final String mJsSchema;
   private final String mPath;
   private final String mFieldDelimiter;
   private final String mLineDelimiter;
   private final boolean mIsInput;
   
   IoSpec(String tag, Schema s, String path, String fieldDelimiter, String lineDelimiter, boolean isInput) {
      mTag = tag;
      mSchema = s;
      // s must not be null. Its JSON text is the part that survives serialization.
      mJsSchema = s.toString();
      mPath = path;
      mFieldDelimiter = fieldDelimiter;
      mLineDelimiter = lineDelimiter;
      mIsInput = isInput;
   }

   IoSpec(String tag, Schema s, String path, boolean isInput) {
      // The Avro form leaves both delimiters null.
      this(tag, s, path, null, null, isInput);
   }
   
   public String getTag() {
      return mTag;
   }

   public Schema getSchema() {
      // Rebuilds the schema after deserialization, when the transient field comes back null.
      if (mSchema == null) mSchema = new Schema.Parser().parse(mJsSchema);
      return mSchema;
   }
   
   public String getPath() {
      return mPath;
   }

   public String getFieldDelimiter() {
      return mFieldDelimiter;
   }

   public String getLineDelimiter() {
      return mLineDelimiter;
   }

   public boolean isInput() {
      return mIsInput;
   }
}
