/*
 * A hand-written SpecificRecord whose schema has the fields int a1, string a2 and double a3. get
 * and put map positions 0, 1 and 2 to the three members, and any other index throws.
 */
package org.talend.test.specific;

import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificRecordBase;

/**
 * A SpecificRecord test output, shaped like GenericTestDataResource.schemaSimpleFlat (as Avro generates it).
 */
public class out1Struct extends SpecificRecordBase {

    /**
     * The schema's namespace and name equal this class's full name, which lets Avro's SpecificData
     * resolve the class from the schema and create instances of it.
     */
    public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"out1Struct\","
            + "\"namespace\":\"org.talend.test.specific\",\"fields\":[{\"name\":\"a1\",\"type\":\"int\"},"
            + "{\"name\":\"a2\",\"type\":\"string\"},{\"name\":\"a3\",\"type\":\"double\"}]}");

    private int a1;

    private CharSequence a2;

    private double a3;

    public static Schema getClassSchema() {
        return SCHEMA$;
    }

    @Override
    public Schema getSchema() {
        return SCHEMA$;
    }

    @Override
    public Object get(int field) {
        switch (field) {
        case 0:
            return a1;
        case 1:
            return a2;
        case 2:
            return a3;
        default:
            throw new IndexOutOfBoundsException("Invalid index: " + field);
        }
    }

    @Override
    public void put(int field, Object value) {
        switch (field) {
        case 0:
            // put unboxes with a cast, so a null a1 or a3 throws NullPointerException, and a value
            // of another type throws ClassCastException.
            a1 = (Integer) value;
            break;
        case 1:
            a2 = (CharSequence) value;
            break;
        case 2:
            a3 = (Double) value;
            break;
        default:
            throw new IndexOutOfBoundsException("Invalid index: " + field);
        }
    }
}
