/*
 * Rebuilds an Avro schema tree by recursing through records, unions, arrays and maps, creating a
 * new schema at each of these levels and at every STRING leaf. All other types, such as enums,
 * fixed or numeric types, are returned as the same instance. stripStringableJavaClass is the
 * single dispatch point: each container helper calls it back on its children and then copies its
 * own props through copyProps, so the output mirrors the input except for the dropped prop.
 */
package org.talend.bigdata.structuredstreaming.avro;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.avro.Schema;

/**
 * Copies an Avro schema, removing the {@code java-class} prop from every STRING schema.
 *
 * <p>All other props, as well as aliases and docs, are kept on records, unions, arrays, maps and fields.
 */
public final class AvroReadSchemaSanitizer {

    private static final String JAVA_CLASS_PROP = "java-class";

    private AvroReadSchemaSanitizer() {
    }

    /**
     * Throws IllegalArgumentException on null; for example a map of strings yields a new map whose
     * value schema is a new string carrying every prop except java-class.
     */
    public static Schema stripStringableJavaClass(Schema schema) {
        if (schema == null) {
            throw new IllegalArgumentException("schema must not be null");
        }
        return switch (schema.getType()) {
            case RECORD -> sanitizeRecord(schema);
            case UNION -> sanitizeUnion(schema);
            case ARRAY -> sanitizeArray(schema);
            case MAP -> sanitizeMap(schema);
            case STRING -> sanitizeString(schema);
            default -> schema;
        };
    }

    private static Schema sanitizeRecord(Schema schema) {
        List<Schema.Field> sanitizedFields = new ArrayList<>(schema.getFields().size());
        for (Schema.Field field : schema.getFields()) {
            // Avro reports an explicit JSON null default as a sentinel object rather than Java
            // null, so passing null here only when there is no default keeps such fields without
            // one.
            Object defaultValue = field.hasDefaultValue()
                    ? field.defaultVal()
                    : null;
            Schema.Field sanitizedField = new Schema.Field(
                    field.name(),
                    stripStringableJavaClass(field.schema()),
                    field.doc(),
                    defaultValue,
                    field.order());
            // The new field starts with no aliases or props, so both are copied over one by one.
            field.aliases().forEach(sanitizedField::addAlias);
            copyProps(field.getObjectProps(), sanitizedField::addProp);
            sanitizedFields.add(sanitizedField);
        }

        // Name, namespace, doc and error flag are taken unchanged, so the copy keeps the same full
        // name as the input record.
        Schema sanitized = Schema.createRecord(
                schema.getName(),
                schema.getDoc(),
                schema.getNamespace(),
                schema.isError(),
                sanitizedFields);
        schema.getAliases().forEach(sanitized::addAlias);
        copyProps(schema.getObjectProps(), sanitized::addProp);
        return sanitized;
    }

    private static Schema sanitizeUnion(Schema schema) {
        List<Schema> sanitizedTypes = new ArrayList<>(schema.getTypes().size());
        for (Schema type : schema.getTypes()) {
            sanitizedTypes.add(stripStringableJavaClass(type));
        }

        // Member order is kept, which matters because union branches are selected by index in the
        // binary encoding.
        Schema sanitized = Schema.createUnion(sanitizedTypes);
        copyProps(schema.getObjectProps(), sanitized::addProp);
        return sanitized;
    }

    private static Schema sanitizeArray(Schema schema) {
        Schema sanitized = Schema.createArray(stripStringableJavaClass(schema.getElementType()));
        copyProps(schema.getObjectProps(), sanitized::addProp);
        return sanitized;
    }

    private static Schema sanitizeMap(Schema schema) {
        // Avro map keys are always strings with no schema of their own, so only the value type
        // needs sanitizing.
        Schema sanitized = Schema.createMap(stripStringableJavaClass(schema.getValueType()));
        copyProps(schema.getObjectProps(), sanitized::addProp);
        return sanitized;
    }

    private static Schema sanitizeString(Schema schema) {
        // A fresh string schema is built and every prop except java-class is copied onto it,
        // leaving the input schema untouched.
        Schema sanitized = Schema.create(Schema.Type.STRING);
        schema.getObjectProps().forEach((key, value) -> {
            if (!JAVA_CLASS_PROP.equals(key)) {
                sanitized.addProp(key, value);
            }
        });
        return sanitized;
    }

    /**
     * Adapts Schema.addProp and Field.addProp through method references so one loop serves both;
     * the targets are newly built, so no prop is set twice.
     */
    private static void copyProps(Map<String, Object> props, PropSetter setter) {
        props.forEach(setter::set);
    }

    @FunctionalInterface
    private interface PropSetter {
        void set(String key, Object value);
    }
}
