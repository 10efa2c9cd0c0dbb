/*
 * Converts a text value into the Java object for an Avro schema's type, recursing into union
 * branches; types without a case, such as records or bytes, yield null.
 */
package org.talend.bigdata.dataflow.serializer;

import org.apache.avro.Schema;

/**
 * This class provide methods in order to convert {@link String} into a specific {@link Object} type defined by an
 * {@link Schema}.
 */
public class AvroCoercionHelper {

    public static Object coerce(Schema schema, String value) {
        Object result = null;
        switch (schema.getType()) {
        case BOOLEAN:
            result = Boolean.parseBoolean(value);
            break;
        case DOUBLE:
            result = Double.parseDouble(value);
            break;
        case FLOAT:
            result = Float.parseFloat(value);
            break;
        case INT:
            result = Integer.parseInt(value);
            break;
        case LONG:
            result = Long.parseLong(value);
            break;
        case STRING:
            result = value;
            break;
        // A null value stays null; otherwise each non-NULL branch is tried in order and the last
        // one wins, so ["int","string"] with "5" returns the String "5", and a failing parse in
        // any branch throws.
        case UNION:
            if (value != null) {
                for (Schema currentSchema : schema.getTypes()) {
                    if (!currentSchema.getType().equals(Schema.Type.NULL)) {
                        result = coerce(currentSchema, value);
                    }
                }
            }
        default:
            break;
        }
        return result;
    }

    public static Object coerce(String avroTypeName, String value) {
        // The name is upper-cased, so "int" maps to Schema.Type.INT; an unknown name makes valueOf
        // throw IllegalArgumentException.
        return coerce(Schema.create(Schema.Type.valueOf(avroTypeName.toUpperCase())), value);
    }

}
