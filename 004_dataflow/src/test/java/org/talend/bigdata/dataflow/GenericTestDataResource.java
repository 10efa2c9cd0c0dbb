/*
 * Builds Avro schemas and generic records from nested Java arrays, so dataflow tests can describe
 * their data as literals. createSchemaFromObject walks a sample value and maps each shape to a
 * schema: a two-dimensional array becomes an Avro array typed from its first row, a
 * one-dimensional array becomes a record, and a boxed scalar becomes a primitive, with names taken
 * from a letter counter shared across the recursion. createRecord and createArray then walk a
 * schema alongside matching literal arrays and fill GenericData records and arrays, reducing each
 * nullable union to its non-null branch. The static block derives one schema per sample object at
 * class load, so each sample and its schema are both ready before any test runs.
 */
package org.talend.bigdata.dataflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.avro.Schema;
import org.apache.avro.Schema.Field;
import org.apache.avro.Schema.Type;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.IndexedRecord;
import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

public class GenericTestDataResource extends ExternalResource {

    /**
     * Method name of the test this rule wraps, captured in apply before the test body runs.
     */
    String mName;

    @Override
    public Statement apply(Statement base, Description description) {
        mName = description.getMethodName();
        return super.apply(base, description);
    }

    @Override
    protected void before() throws Throwable {
    }

    @Override
    protected void after() {
    }

    // Different sets of test data:
    
    public static final Schema schemaSimpleFlat;
    /**
     * Three scalars give InRecord fields a1 (int), a2 (string) and a3 (double).
     */
    public static final Object[] objectSimpleFlat = {
        1,
        "a2",
        1.0
    };
    
    public static final Schema schemaSimpleFlatReject;
    /**
     * Same as the flat sample plus a fourth string, giving field a4 in a schema named RejRecord.
     */
    public static final Object[] objectSimpleFlatReject = {
        1,
        "a2",
        1.0,
        "reject"
    };


    public static final Schema schemaSimpleNested;
    /**
     * The two-dimensional tail becomes field B, an array of BRecord whose fields b1..b3 are typed
     * from the first row only; the second row serves only as data for createRecord.
     */
    public static final Object[] objectSimpleNested = {
        1,
        2,
        3,
        new Object[][]{
            {4, 5, 6},
            {7, 8, 9}
        }
    };

    public static final Schema schema2Nested;
    public static final Schema schema2NestedWithUnions;
    public static final Object[] object2Nested = {
        1,
        2,
        3,
        new Object[][] {
            {4, 5, 6},
            {7, 8, 9}
        },
        new Object[][] {
            {"a", "b", "c"},
            {"d", "e", "f"}
        }
    };
    
    public static final Schema schemaNested3Levels;
    /**
     * The array inside each B row becomes field C of BRecord, because the letter counter is shared
     * by the whole recursion instead of restarting at each level.
     */
    public static final Object[] objectNested3Levels = {
        1,
        2,
        3,
        new Object[][] {
            {4, 5, 6, new Object[][]{
                {"a", "b", "c"},
                {"d", "e", "f"}
            }},
            {7, 8, 9, new Object[][]{
                {"g", "h", "i"},
                {"j", "k", "m"}
            }}
        }
    };
    
    public static final Schema schemaNested3Levels_1B;
    /**
     * A one-dimensional nested array gives a single nested record B instead of an array of
     * records.
     */
    public static final Object[] objectNested3Levels_1B = {
        1,
        2,
        3,
        new Object[] {4, 5, 6, new Object[][]{
            {"a", "b", "c"},
            {"d", "e", "f"}
        }}
    };
    
    public static final Schema schemaNested3Levels_1C;
    /**
     * The innermost one-dimensional array becomes a record C inside each BRecord element.
     */
    public static final Object[] objectNested3Levels_1C = {
        1,
        2,
        3,
        new Object[][] {
            {4, 5, 6, new Object[]{"a", "b", "c"}},
            {7, 8, 9, new Object[]{"g", "h", "i"}}
        }
    };


    static {
        schemaSimpleFlat = createSchemaFromObject("In", objectSimpleFlat);
        schemaSimpleFlatReject = createSchemaFromObject("Rej", objectSimpleFlatReject);
        schemaSimpleNested = createSchemaFromObject("In", objectSimpleNested);
        schema2Nested = createSchemaFromObject("In", object2Nested);
        // Marks a2, C and b2 nullable. C is wrapped twice, because both the array call and its
        // row-record call receive the name C, so the field is a nullable array of nullable
        // CRecord.
        schema2NestedWithUnions = createSchemaFromObject("In", object2Nested, "a2", "C", "b2");
        schemaNested3Levels = createSchemaFromObject("In", objectNested3Levels);
        schemaNested3Levels_1B = createSchemaFromObject("In", objectNested3Levels_1B);
        schemaNested3Levels_1C = createSchemaFromObject("In", objectNested3Levels_1C);
    }

    /**
     * Recursively create an Avro schema from a data object.
     * <p>
     * Primitive types are determined from the data types.
     * Every field whose name is in the unionFields set is made
     * nullable by wrapping its schema in a union with <code>null</code>.
     * <p>
     * Use recommended names for the record types. It works for the
     * purpose of this dataflow tests.
     *
     * <pre>
     * Field |Primitive          |Nested (record or array)
     * ----- |---------          |------------------------
     * Name  | [a..z] + position | [B..Z]
     * </pre>
     * @param name nullable
     * @param unionFields nullable
     * @param values object samples
     * @return the generated schema
     */
    public static Schema createSchemaFromObject(String name, Object values, String...unionFields) {
        // With no union names the set is null, and the nullable check at the end of the recursion
        // is skipped.
        return createSchemaFromObject(name, unionFields.length == 0 ? null : new HashSet<>(Arrays.asList(unionFields)), values);
    }

    /**
     * Recursive worker. nextChar is empty only on the outermost call, which creates a one-element
     * counter starting at B; each recursive call passes that same array, so letters used deep in
     * the tree are not reused by later siblings. A two-dimensional array with no rows throws
     * ArrayIndexOutOfBoundsException, because its first row is read.
     */
    public static Schema createSchemaFromObject(String name, Set<String> nullableFields, Object values, char... nextChar) {
        char[] nextRecordName = nextChar.length != 0 ? nextChar : new char[]{'B'};
        Schema schema;
        // Tested before Object[] because every Object[][] is also an Object[].
        if (values instanceof Object[][]) {
            Schema subItem = createSchemaFromObject(name, nullableFields, ((Object[][]) values)[0], nextRecordName);
            schema = Schema.createArray(subItem);
        } else if (values instanceof Object[]) {
            // Top-level scalars use prefix a; a nested record uses its own letter in lower case,
            // so record B gets b1, b2, b3.
            String fieldName = nextChar.length != 0 ? name.toLowerCase() : "a";
            // Counts scalar fields only, so a nested field leaves no gap: {4, 5, 6, {...}} gives
            // b1, b2, b3 and C.
            int currentSubRecordIndice = 1;
            List<Schema.Field> fields = new ArrayList<>();
            for (Object object : (Object[]) values) {
                if (object instanceof Object[]) {
                    String subItemName = String.valueOf(nextRecordName[0]);
                    // Advanced before recursing so the child's own nested records take the
                    // following letters.
                    nextRecordName[0]++;
                    Schema.Field field = new Schema.Field(subItemName, createSchemaFromObject(subItemName, nullableFields, object, nextRecordName), null, null);
                    fields.add(field);
                } else {
                    // Scalars recurse without the counter; that call ends in the primitive branch
                    // and uses the name only for the nullable check.
                    Schema.Field field = new Schema.Field(fieldName + currentSubRecordIndice,
                            createSchemaFromObject(fieldName + currentSubRecordIndice, nullableFields, object), null, null);
                    fields.add(field);
                    currentSubRecordIndice++;
                }
            }
            // The record name is the given name plus Record, e.g. InRecord or BRecord.
            schema = Schema.createRecord(name + "Record", null, null, false);
            schema.setFields(fields);
        } else {
            if (values instanceof Boolean) {
                schema = Schema.create(Type.BOOLEAN);
            } else if (values instanceof Long) {
                schema = Schema.create(Type.LONG);
            } else if (values instanceof Integer) {
                schema = Schema.create(Type.INT);
            } else if (values instanceof Double) {
                schema = Schema.create(Type.DOUBLE);
            } else if (values instanceof Float) {
                schema = Schema.create(Type.FLOAT);
            } else {
                // Any other value, strings included, maps to STRING.
                schema = Schema.create(Type.STRING);
            }
        }
        // Applied after the type is built, so arrays, records and primitives are wrapped the same
        // way, with null as the first branch.
        if (name != null && nullableFields != null && nullableFields.contains(name)) {
            schema = Schema.createUnion(Arrays.asList(Schema.create(Type.NULL), schema));
        }
        return schema;
    }

    /**
     * Fills a record from values given in schema field order. Nested records and arrays each take
     * one Object[]; scalars are stored as given, with no conversion, so the record holds whatever
     * boxed type the literal has. Fewer values than fields throws ArrayIndexOutOfBoundsException;
     * extra values are ignored.
     */
    public static IndexedRecord createRecord(Schema recordSchema, Object... values){
        GenericData.Record record = new GenericData.Record(recordSchema);

        int i = 0;
        for (Field field : recordSchema.getFields()) {
            Schema fieldSchema = field.schema();
            // For a nullable field the first non-null branch decides how the value is built; a
            // union holding only null throws.
            if (fieldSchema.getType() == Type.UNION) {
                for (Schema type : fieldSchema.getTypes()) {
                    if (type.getType() != Type.NULL) {
                        fieldSchema = type;
                        break;
                    }
                }
                if (fieldSchema.getType() == Type.UNION) {
                    throw new RuntimeException("No non-null type found in union.");
                }
            }

            if (fieldSchema.getType() == Type.RECORD) {
                record.put(field.pos(), createRecord(fieldSchema, (Object[]) values[i++]));
            } else if (fieldSchema.getType() == Type.ARRAY) {
                record.put(field.pos(), createArray(fieldSchema, (Object[]) values[i++]));
            } else {
                record.put(field.pos(), values[i++]);
            }
        }
        return record;
    }
    
    public static List<Object> createArray(Schema arraySchema, Object[] value) {
        
        // A null array value stays null, so a nullable array field can hold null.
        if (value ==  null){
            return null;
        }
        // The length only sets the initial capacity; the array starts empty and is filled below.
        final GenericData.Array array = new GenericData.Array(
                value.length, arraySchema);
        Schema elementSchema = arraySchema.getElementType();
        // Unwraps nullable elements as createRecord does, e.g. the nullable CRecord elements of
        // schema2NestedWithUnions.
        if (elementSchema.getType() == Type.UNION) {
            for (Schema type : elementSchema.getTypes()) {
                if (type.getType() != Type.NULL) {
                    elementSchema = type;
                    break;
                }
            }
            if (elementSchema.getType() == Type.UNION) {
                throw new RuntimeException("No non-null type found in union.");
            }
        }
        if (elementSchema.getType() == Type.RECORD) {
            for (Object val : value) {
                array.add(createRecord(elementSchema, (Object[]) val));
            }
        } else if (elementSchema.getType() == Type.ARRAY) {
            for (Object val : value) {
                array.add(createArray(elementSchema, (Object[]) val));
            }
        } else {
            for (Object val : value) {
                array.add(val);
            }
        }
        return array;
    }

}
