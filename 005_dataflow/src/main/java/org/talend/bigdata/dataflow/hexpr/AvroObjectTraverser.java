/*
 * Resolves the nodes of an expression tree against one Avro root record, caching each resolved
 * value in one of three maps chosen by node kind: arrays, records or other data. get() climbs to
 * the parent recursively and reads record fields by their position in the parent's schema, so each
 * node is computed once until its cache entry is cleared. Values whose parent is an array can't be
 * read from that parent; they have to be pushed in through setInternalNext(). Subclasses decide
 * through the three handleUnknown hooks what a null value becomes. Installing a new root clears
 * all three caches first, so no value from a previous record carries over.
 */
package org.talend.bigdata.dataflow.hexpr;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.generic.IndexedRecord;
import org.apache.commons.collections.IteratorUtils;

public abstract class AvroObjectTraverser implements Iterable<HExpr> {

    /**
     * Expression tree built from the tag and schema; iterating this traverser walks its
     * expressions.
     */
    protected final HTree mTree;

    private final HashMap<HExpr, Object> mData = new HashMap<>();

    private final HashMap<HExpr, IndexedRecord> mRecords = new HashMap<>();

    private final HashMap<HExpr, List<?>> mArrays = new HashMap<>();

    public AvroObjectTraverser(String tag, Schema schema) {
        mTree = new HTree(tag, schema);
    }

    @Override
    public Iterator<HExpr> iterator() {
        return mTree.iterator();
    }

    public void reset() {
        mArrays.clear();
        mData.clear();
        mRecords.clear();
    }

    /**
     * Clear all the nodes rooted at the argument expression (but the argument itself).
     * 
     * @param expr
     */
    protected void reset(HExpr expr) {
        // One pass over the three chained key sets removes every entry whose fully qualified name
        // starts with that of expr, except expr itself; remove() on the chained iterator deletes
        // from the map that supplied the key.
        String fq = expr.getFullyQualifiedName();
        Iterator<HExpr> i = IteratorUtils.chainedIterator(Arrays.asList(mArrays.keySet().iterator(), mRecords.keySet()
                .iterator(), mData.keySet().iterator()));
        while (i.hasNext()) {
            HExpr cached = i.next();
            if (cached.getFullyQualifiedName().startsWith(fq) && cached != expr) {
                i.remove();
            }
        }
    }

    public Schema getRootSchema() {
        return mTree.getRootSchema();
    }

    public HExpr getRootHExpr() {
        return mTree.getExpression(mTree.getRootTag());
    }

    public Object get(String accessor) {
        return get(mTree.getExpression(accessor));
    }

    public HExpr getHExpr(String accessor) {
        return mTree.getExpression(accessor);
    }

    public IndexedRecord getRootValue() {
        return mRecords.get(getRootHExpr());
    }

    /**
     * Resets the tree with a new root value.
     * 
     * @param record
     */
    protected void setRootValueInternal(IndexedRecord record) {
        reset();
        // The root record lives in the record cache under the root expression, which is where
        // getRootValue() reads it.
        mRecords.put(getRootHExpr(), record);
    }

    protected void setInternalNext(HExpr expr, Object value) {
        // The element is stored under the array expression's first child, which stands for the
        // array item. Records go to the record cache and anything else to the data cache, matching
        // the map get() checks for that child's kind.
        HExpr child = mTree.getChildren(expr).get(0);
        if (value instanceof IndexedRecord) {
            mRecords.put(child, (IndexedRecord) value); // Safe cast
        } else {
            mData.put(child, value);
        }
    }

    public Object get(HExpr expr) {
        HExpr exprParent = expr.getParent();
        // The root has no parent and is answered from the record cache, giving null if no root
        // value was set.
        if (exprParent == null) {
            return getRootValue();
        }
        if (expr.isArray()) {
            List<?> array = mArrays.get(expr);
            if (array != null) {
                return array;
            }
            String fieldName = expr.getName();
            if (exprParent.isRecord() && fieldName != null) {
                IndexedRecord container = (IndexedRecord) get(exprParent);
                // Recursion resolves the containing record first; the field is then read by its
                // position in the parent's schema.
                array = (List) container.get(exprParent.getSchema().getField(fieldName).pos()); // should not throw
            } else {
                // Arrays can only be fetched as named fields of a record.
                throw new UnsupportedOperationException("TODO: can't fetch " + expr.getClass().getSimpleName() + "["
                        + expr.getName() + "] from parent " + exprParent.getClass().getSimpleName());
            }
            // A null field goes to the subclass hook, and whatever the hook returns is cached.
            if (array == null) {
                array = handleUnknownArray(exprParent, expr);
            }
            mArrays.put(expr, array);
            return array;
        } else if (expr.isRecord()) {
            IndexedRecord record = mRecords.get(expr);
            if (record != null) {
                return record;
            }
            String fieldName = expr.getName();
            if (exprParent.isRecord() && fieldName != null) {
                IndexedRecord container = (IndexedRecord) get(exprParent);
                record = (IndexedRecord) container.get(exprParent.getSchema().getField(expr.getName()).pos()); // should
                                                                                                               // not
                // throw
            } else if (exprParent.isArray()) {
                // can get wrapped records through iterator.
            } else {
                throw new UnsupportedOperationException("TODO: can't fetch " + expr.getClass().getSimpleName() + "["
                        + expr.getName() + "] from parent " + exprParent.getClass().getSimpleName());
            }
            // Under an array parent nothing is read here, because a cached element would already
            // have been returned, so record is null and the hook decides.
            if (record == null) {
                record = handleUnknownRecord(exprParent, expr);
            }
            mRecords.put(expr, record);
            return record;
        }
        // Any expression that is neither an array nor a record is handled as plain data.
        Object data = mData.get(expr);
        if (data != null) {
            return data;
        }
        String fieldName = expr.getName();
        if (exprParent.isRecord() && fieldName != null) {
            IndexedRecord container = (IndexedRecord) get(exprParent);
            data = container.get(exprParent.getSchema().getField(fieldName).pos()); // should not throw
        } else if (exprParent.isArray()) {
            // for arrays, data are set from calls to next()
        } else {
            throw new UnsupportedOperationException("TODO: can't fetch " + expr.getClass().getSimpleName() + "["
                    + expr.getName() + "] from parent " + exprParent.getClass().getSimpleName());
        }
        if (data == null) {
            data = handleUnknownData(exprParent, expr);
        }
        // A null result is stored, but on the next call it looks like a miss and is computed
        // again.
        mData.put(expr, data);
        return data;
    }

    protected abstract List<?> handleUnknownArray(HExpr exprParent, HExpr expr);

    protected abstract IndexedRecord handleUnknownRecord(HExpr exprParent, HExpr expr);

    protected abstract Object handleUnknownData(HExpr exprParent, HExpr expr);

    @Override
    public String toString() {
        return getRootHExpr() + ": " + String.valueOf(getRootValue());
    }
}
