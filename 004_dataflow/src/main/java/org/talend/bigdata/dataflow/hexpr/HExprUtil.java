/*
 * Builds anonymous Avro record schemas whose fields are named by a prefix plus a zero-based index,
 * typed from the given expressions or all as strings.
 */
package org.talend.bigdata.dataflow.hexpr;

import java.util.ArrayList;
import java.util.List;

import org.apache.avro.Schema;

public class HExprUtil {

	public static Schema createRecordSchema(String fieldPrefix, HExpr... hexprs){
		List<Schema.Field> fields = new ArrayList<>();
		for(int i = 0; i < hexprs.length; i++){
			// With prefix "c" and three expressions, the fields are c0, c1 and c2, each taking its
			// expression's schema, with no doc and no default.
			fields.add(new Schema.Field(fieldPrefix + i, hexprs[i].getSchema(), (String) null, (Object) null));
		}
		return Schema.createRecord(fields);
	}
	
	public static Schema createGenericStringRecordSchema(String fieldPrefix, int size){
		List<Schema.Field> fields = new ArrayList<>();
		for(int i = 0; i < size; i++){
			fields.add(new Schema.Field(fieldPrefix + i, Schema.create(Schema.Type.STRING), (String) null, (Object) null));
		}
		return Schema.createRecord(fields);
	}
}
