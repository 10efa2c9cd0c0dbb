/*
 * Indexes an Avro schema as a tree of HExpr nodes, which a factory subclass builds during
 * construction. Each expression that factory creates is recorded in three places: by fully
 * qualified name, in a creation-ordered list that backs iteration, and under its parent in a child
 * map. Field queries read the child map and step through an array to its first child.
 */
package org.talend.bigdata.dataflow.hexpr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avro.Schema;

public class HTree implements Iterable<HExpr> {

	private final String mBaseTag;
	private final Schema mBaseSchema;
	/**
	 * Keyed by fully qualified name, so a later expression with the same name replaces the earlier
	 * one.
	 */
	private final HashMap<String, HExpr> mAllExpressions = new HashMap<>();
	/**
	 * Keeps creation order: each expression sits before any expression created while its own
	 * create call was running.
	 */
	private final ArrayList<HExpr> mDfAllExpressions = new ArrayList<>();
	private final HashMap<HExpr, ArrayList<HExpr>> mChildren = new HashMap<>();

	public HTree(String tag, Schema schema) {
		mBaseTag = tag;
		mBaseSchema = schema;
		// The factory's return value is dropped, because construction matters only for filling the
		// three collections.
		new HTreeFactory().create(null, tag, schema, false);
	}

	public String getRootTag() {
		return mBaseTag;
	}

	public Schema getRootSchema() {
		return mBaseSchema;
	}

	/**
	 * For an array, the fields are those of its first child, so an array of records yields the
	 * record's fields; an array with no children throws from get(0). An expression that is neither
	 * array nor record has no fields.
	 */
	public List<HExpr> getFields(HExpr expr) {
		if (expr.isArray()) {
			return getFields(getChildren(expr).get(0));
		}
		if (!expr.isRecord()) {
			return Collections.emptyList();
		}
		return getChildren(expr);
	}

	public List<HExpr> getFieldsPrimitive(HExpr expr) {

		List<HExpr> fields = getFields(expr);
		if (fields.size() == 0) {
			return fields;
		}
		ArrayList<HExpr> results = new ArrayList<>();

		for (HExpr child : fields) {
			if (child.isPrimitive()) {
				results.add(child);
			}
		}
		return results;
	}

	public Iterable<HExpr> getChildrenRecord(HExpr expr) {

		List<HExpr> fields = getFields(expr);
		if (fields.size() == 0) {
			return fields;
		}
		ArrayList<HExpr> results = new ArrayList<>();

		for (HExpr child : fields) {
			if (child.isRecord()) {
				results.add(child);
			}
		}
		return results;
	}

	public Iterable<HExpr> getChildrenArray(HExpr expr) {
		List<HExpr> fields = getFields(expr);
		if (fields.size() == 0) {
			return fields;
		}
		ArrayList<HExpr> results = new ArrayList<>();

		for (HExpr child : fields) {
			if (child.isArray()) {
				results.add(child);
			}
		}
		return results;
	}

	public HExpr getExpression(String fqName) {
		return mAllExpressions.get(fqName);
	}

	public List<HExpr> getChildren(HExpr hexpr) {
		ArrayList<HExpr> children = mChildren.get(hexpr);
		// Returns the stored list itself, so a caller's changes reach the tree; a node with no
		// children gets an immutable empty list.
		return children != null ? children : Collections.<HExpr> emptyList();
	}

	// allows to iterate over all the expressions in the tree
	@Override
	public Iterator<HExpr> iterator() {
		return mDfAllExpressions.iterator();
	}

	private class HTreeFactory extends HFactory {

		@Override
		HExpr create(HExpr parent, String tag, Schema schema, boolean nullable) {
			// The slot is reserved before super.create, which keeps an expression ahead of
			// anything created during that call. For example, a record lands at 0 and fields
			// created inside its call land at 1 and 2.
			int pos = mDfAllExpressions.size();
			// reserve the place in the list
			mDfAllExpressions.add(null);
			// create it
			HExpr hexpr = super.create(parent, tag, schema, nullable);
			// tracks it
			mAllExpressions.put(hexpr.getFullyQualifiedName(), hexpr);
			mDfAllExpressions.set(pos, hexpr);
			if (parent != null) {
				ArrayList<HExpr> children = mChildren.get(parent);
				if (children == null) {
					mChildren.put(parent, children = new ArrayList<>());
				}
				children.add(hexpr);
			}
			return hexpr;
		}
	}

}
