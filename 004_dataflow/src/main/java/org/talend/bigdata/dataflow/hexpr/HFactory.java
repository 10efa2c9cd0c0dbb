/*
 * Turns an Avro schema into a tree of HExpr nodes by recursive descent. create dispatches on the
 * schema type: records recurse into each field, using the field name as tag, and arrays recurse
 * into their element type. Unions collapse to a single branch. Each child is built with its new
 * parent node, and only the union path passes nullable as true.
 */
package org.talend.bigdata.dataflow.hexpr;

import java.util.List;

import org.apache.avro.Schema;

public class HFactory {

	HExpr create(HExpr parent, String tag, Schema schema, boolean nullable) {

		switch (schema.getType()) {
		case ARRAY:
			return createArray(parent, tag, schema, nullable);
		case MAP:
			throw new UnsupportedOperationException("MAP not supported ...");
		case RECORD:
			return createRecord(parent, tag, schema, nullable);
		case BOOLEAN:
		case BYTES:
		case DOUBLE:
		case FIXED:
		case FLOAT:
		case INT:
		case LONG:
		case NULL:
		case STRING:
			return createPrimitive(parent, tag, schema, nullable);
		case ENUM:
			throw new UnsupportedOperationException("ENUM not supported ...");
		case UNION:
			return createUnion(parent, tag, schema);
		default:
			return null;
		}
	}

	HExprArray createArray(HExpr parent, String tag, Schema schema, boolean nullable) {

		HExprArray hexp = new HExprArray(parent, tag, schema, nullable);
		// The element node has no tag and gets the array node as its parent; it is nullable only
		// if its own schema is a union.
		create(hexp, null, schema.getElementType(), false);
		return hexp;
	}

	HExprPrimitive createPrimitive(HExpr parent, String tag, Schema schema, boolean nullable) {
		return new HExprPrimitive(parent, tag, schema, nullable);
	}

	HExprRecord createRecord(HExpr parent, String tag, Schema schema, boolean nullable) {
		HExprRecord hexp = new HExprRecord(parent, tag, schema, nullable);
		// iterate each field creating sub-expr
		for (Schema.Field f : schema.getFields())
			create(hexp, f.name(), f.schema(), false);
		return hexp;
	}

	HExpr createUnion(HExpr parent, String tag, Schema schema) {
		// follows the first non-null branch, marked as nullable
		List<Schema> possible = schema.getTypes();
		// For [null, string] this picks string, and for [string, null] it also picks string. Only
		// the first two branches are looked at, and the chosen one is built as nullable.
		return create(parent, tag, possible.get(0).getType() == Schema.Type.NULL ? possible.get(1) : possible.get(0), true);
	}
}
