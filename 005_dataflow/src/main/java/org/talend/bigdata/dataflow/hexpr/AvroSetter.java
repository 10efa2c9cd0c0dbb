package org.talend.bigdata.dataflow.hexpr;

import java.util.HashMap;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hmap.aggregate.AggregateValue;

/**
 * Writes values into a traversable Avro object, creating the missing records and arrays on the way. The current element of
 * an array is its last one: create() on an array level appends a new element. Records are created with SpecificData, so a
 * schema with a generated class gives an instance of that class.
 * <p>
 * An aggregate set on an expression is kept beside the record (and returned by get) until the setter is reset or an array
 * that holds the expression gets a new element; an aggregate set on that array itself is kept, as it belongs to the level
 * above. A second aggregate set on an expression does not replace the first, so the inputs of several transforms into one
 * output add up.
 */
public class AvroSetter extends AvroObjectTraverser {

    private final HashMap<HExpr, Object> mAggregates = new HashMap<>();

    public AvroSetter(String tag, Schema schema) {
        super(tag, schema);
    }

    @Override
    public void reset() {
        super.reset();
        mAggregates.clear();
    }

    @Override
    protected void reset(HExpr expr) {
        super.reset(expr);
        String fq = expr.getFullyQualifiedName();
        // Drops the aggregates of expressions under this one by name prefix, but keeps the
        // aggregate on expr itself, which belongs to the level above.
        mAggregates.keySet().removeIf(e -> e != expr && e.getFullyQualifiedName().startsWith(fq));
    }

    /** Creates the root record if it is missing, or a new element at an array level. */
    @SuppressWarnings("unchecked")
    public void create(HExpr expr) {
        // An existing root is kept, so create on the root only fills a missing one.
        if (expr.getParent() == null) {
            if (getRootValue() == null) {
                setRootValueInternal(((HExprRecord) expr).createEmptyRecord());
            }
        } else if (expr.isArray()) {
            // get creates the array through handleUnknownArray if the parent record has none yet.
            List<Object> array = (List<Object>) get(expr);
            // Resetting before the append drops the previous element's aggregates, so later gets
            // address only the new last element.
            reset(expr);
            HExpr element = mTree.getChildren(expr).get(0);
            // Only record elements are appended. For an array of primitives nothing is added here.
            if (element.isRecord()) {
                array.add(((HExprRecord) element).createEmptyRecord());
            }
        }
    }

    public void set(HExpr expr, Object value) {
        if (value instanceof AggregateValue) {
            // putIfAbsent keeps the first aggregate, so later transforms add into it instead of
            // replacing it.
            mAggregates.putIfAbsent(expr, value);
        } else {
            // get(parent) inside setInternal creates any missing parent records and arrays first.
            setInternal(expr, value);
        }
    }

    protected void setInternal(HExpr expr, Object value) {
        HExpr parent = expr.getParent();
        ((IndexedRecord) get(parent)).put(parent.getSchema().getField(expr.getName()).pos(), value);
    }

    @Override
    public Object get(HExpr expr) {
        // Reading the root creates it, so callers never receive a null root.
        if (expr.getParent() == null && getRootValue() == null) {
            create(expr);
        }
        // A kept aggregate shadows any value stored in the record.
        Object aggregate = mAggregates.get(expr);
        if (aggregate != null) {
            return aggregate;
        }
        if (expr.isPrimitive() && expr.getName() != null) {
            // read through: values set are not cached
            HExpr parent = expr.getParent();
            return ((IndexedRecord) get(parent)).get(parent.getSchema().getField(expr.getName()).pos());
        }
        return super.get(expr);
    }

    @Override
    protected List<?> handleUnknownArray(HExpr exprParent, HExpr expr) {
        List<?> array = new GenericData.Array<>(0, expr.getSchema());
        // The empty array is stored in the parent at once, so the next get finds this same list.
        setInternal(expr, array);
        return array;
    }

    @Override
    protected IndexedRecord handleUnknownRecord(HExpr exprParent, HExpr expr) {
        if (exprParent.isArray()) {
            List<?> array = (List<?>) get(exprParent);
            // An empty array gets one element, so there is a last element to return.
            if (array.isEmpty()) {
                create(exprParent);
            }
            return (IndexedRecord) array.get(array.size() - 1);
        }
        IndexedRecord record = ((HExprRecord) expr).createEmptyRecord();
        setInternal(expr, record);
        return record;
    }

    @Override
    protected Object handleUnknownData(HExpr exprParent, HExpr expr) {
        // Missing primitive data reads as null and nothing is created.
        return null;
    }
}
