/*
 * Reads values from an Avro record tree through the cached lookups of its parent class, and adds
 * one iterator per array expression so callers can step through array elements. next() on an array
 * first drops every cached value and iterator below that array, then advances the array's iterator
 * and stores the element as the array's item, so later get() calls on descendants resolve against
 * the new element. A null array field reads as an empty array and a null scalar stays null. A
 * record that resolves to null raises IllegalStateException, so next() has to be called on the
 * enclosing array before its element record is read.
 */
package org.talend.bigdata.dataflow.hexpr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericArray;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.IndexedRecord;

/**
 * Generic wrapper around a traversable Avro object (nested IndexedRecord and Arrays). Supports iterators for Avro
 * Arrays. Calling next() on an iterator clears the cached values and iterators below it.
 */
public class AvroGetter extends AvroObjectTraverser {

    /**
     * One live iterator per array expression, created lazily and kept until reset(), restart(), or
     * a next() on an enclosing array removes it.
     */
    private final HashMap<HExpr, Iterator<?>> mIterators = new HashMap<>();

    public AvroGetter(String tag, Schema schema) {
        super(tag, schema);
    }

    @Override
    public void reset() {
        super.reset();
        mIterators.clear();
    }

    @Override
    protected void reset(HExpr expr) {
        super.reset(expr);
        String fq = expr.getFullyQualifiedName();
        Iterator<HExpr> i = mIterators.keySet().iterator();
        while (i.hasNext()) {
            HExpr toTest = i.next();
            // Only strict descendants lose their iterator, matched by fully qualified name prefix;
            // the argument's own iterator survives, so its loop keeps advancing.
            if (expr != toTest && toTest.getFullyQualifiedName().startsWith(fq)) {
                i.remove();
            }
        }
    }

    private Iterator<?> getCurrentIterator(HExpr expr) {
        Iterator<?> i = mIterators.get(expr);
        if (i == null) {
            // The array is fetched through the cached get() only when no iterator exists yet; the
            // cast relies on the expression being an array.
            GenericArray<?> container = (GenericArray) get(expr);
            i = container.iterator();
            mIterators.put(expr, i);
        }
        return i;
    }

    public boolean hasNext(HExpr expr) {
        if (!expr.isArray()) {
            return false;
        }
        return getCurrentIterator(expr).hasNext();
    }

    public Object next(HExpr expr) {
        if (!expr.isArray()) {
            return false;
        }
        // Clearing the descendants first means values read below this array come from the new
        // element, not the previous one.
        reset(expr);
        Object current = getCurrentIterator(expr).next();
        setInternalNext(expr, current);
        return current;
    }

    /** Restarts the loop over the array from its first element. */
    public void restart(HExpr expr) {
        // With the iterator gone, the next hasNext() or next() builds a fresh one from the cached
        // array, starting at index 0.
        mIterators.remove(expr);
    }

    /**
     * Reset the tree with a new root.
     * 
     * @param record
     */
    public void setRootValue(IndexedRecord record) {
        setRootValueInternal(record);
    }

    @Override
    protected List<?> handleUnknownArray(HExpr exprParent, HExpr expr) {
        // A null array field becomes an empty array of the expression's schema, so hasNext() on it
        // returns false.
        return new GenericData.Array<>(0, expr.getSchema());
    }

    @Override
    protected IndexedRecord handleUnknownRecord(HExpr exprParent, HExpr expr) {
        throw new IllegalStateException("Missing next() call on parent iterator :" + exprParent);
    }

    @Override
    protected Object handleUnknownData(HExpr exprParent, HExpr expr) {
        return null;
    }
}
