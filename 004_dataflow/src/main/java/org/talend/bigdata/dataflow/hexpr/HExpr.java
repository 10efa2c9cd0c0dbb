package org.talend.bigdata.dataflow.hexpr;

import java.util.Comparator;

import org.apache.avro.Schema;

/**
 * A node of the expression tree of an Avro schema. The element of an array has no tag: it shares the fully qualified name
 * of its array. A nullable union is represented by its non-null branch.
 */
public abstract class HExpr {

    private final HExpr mParent;

    private final String mName;

    private final Schema mSchema;

    private final String mFqName;

    public HExpr(HExpr parent, String tag, Schema s, boolean nullable) {
        mParent = parent;
        mName = tag;
        mSchema = s;
        mFqName = parent == null ? tag : tag == null ? parent.mFqName : parent.mFqName + '.' + tag;
    }

    public HExpr getParent() {
        return mParent;
    }

    public String getName() {
        return mName;
    }

    public Schema getSchema() {
        return mSchema;
    }

    public boolean isArray() {
        return false;
    }

    public boolean isRecord() {
        return false;
    }

    public boolean isPrimitive() {
        return false;
    }

    public String getFullyQualifiedName() {
        return mFqName;
    }

    /** The nearest enclosing array, or the root; null for the root. */
    public HExpr getContainerParent() {
        for (HExpr p = mParent; p != null; p = p.mParent) {
            if (p.isArray() || p.mParent == null) {
                return p;
            }
        }
        return null;
    }

    /** The number of arrays among this expression and its ancestors. */
    public int getCardinalityLevel() {
        return (isArray() ? 1 : 0) + (mParent == null ? 0 : mParent.getCardinalityLevel());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + mFqName + "]";
    }

    public static class FqNameComparable implements Comparator<HExpr> {

        @Override
        public int compare(HExpr o1, HExpr o2) {
            return o1.getFullyQualifiedName().compareTo(o2.getFullyQualifiedName());
        }
    }
}
