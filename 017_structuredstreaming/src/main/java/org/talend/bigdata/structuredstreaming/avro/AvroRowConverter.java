package org.talend.bigdata.structuredstreaming.avro;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericRecord;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructType;
import org.talend.bigdata.common.Component;

/**
 * Converts a Spark {@link Row} into an Avro {@link GenericRecord} using the target Avro writer schema.
 *
 * <p>Matching order per Avro field:
 * <ol>
 *   <li>Resolve the corresponding {@link Component.SchemaFieldDescription} by Avro-safe name.</li>
 *   <li>Read the raw value via a name-indexed {@link Row} lookup:
 *       first by the original (unsanitized) field name, then by the Avro name as a fallback.</li>
 *   <li>Delegate type conversion to {@link Component.SchemaFieldDescription}.</li>
 * </ol>
 */
public class AvroRowConverter implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Cache {StructType -> {fieldName -> fieldIndex}} is lazily initialised in a not serializable field */
    private transient Map<StructType, Map<String, Integer>> rowFieldIndexCache;

    /**
     * Builds a {@link GenericRecord} from {@code row} following the structure of {@code schema}. Each Avro field is
     * matched to its corresponding {@link Component.SchemaFieldDescription} (via {@code fieldsByAvroName}), its raw
     * value is extracted from the row, optionally decoded via
     * {@link Component.SchemaFieldDescription#parseObject(Object, Schema.Field)}, then converted to the Avro
     * representation by {@link Component.SchemaFieldDescription#coerceToAvroType(Object, Schema)}.
     *
     * @param row Source Spark row
     * @param schema Destination Avro writer schema
     * @param fieldsByAvroName Field declarations indexed by their sanitized Avro name
     * @return A {@link GenericRecord} ready to be serialized by a {@code GenericDatumWriter}
     */
    public GenericRecord toGenericRecord(Row row,
                                         Schema schema,
                                         Map<String, Component.SchemaFieldDescription> fieldsByAvroName) {
        GenericData.Record record = new GenericData.Record(schema);
        Map<String, Integer> rowFieldIndices = rowFieldIndices(row.schema());
        for (Schema.Field field : schema.getFields()) {
            Component.SchemaFieldDescription description = fieldsByAvroName.get(field.name());
            Object rawValue = findRawValue(row, rowFieldIndices, field.name(), description);
            Object parsedValue = description == null ? rawValue : description.parseObject(rawValue, field);
            record.put(field.name(), Component.SchemaFieldDescription.coerceToAvroType(parsedValue, field.schema()));
        }
        return record;
    }

    /**
     * Indexes a list of {@link Component.SchemaFieldDescription} by their sanitized Avro name, ensuring uniqueness
     * across fields. An exception is thrown if two distinct original column names map to an already sanitized name,
     * rather than silently overwriting.
     *
     * @param schemaFieldDescriptions Field declarations to index
     * @return A map {sanitized Avro name -> SchemaFieldDescription}
     * @throws IllegalArgumentException If two fields share the same sanitized Avro name
     */
    public static Map<String, Component.SchemaFieldDescription> indexByAvroName(List<? extends Component.SchemaFieldDescription> schemaFieldDescriptions) {
        Map<String, Component.SchemaFieldDescription> byName = new HashMap<>();
        for (Component.SchemaFieldDescription description : schemaFieldDescriptions) {
            String sanitized = AvroSchemaBuilder.sanitizeName(description.name());
            Component.SchemaFieldDescription existing = byName.put(sanitized, description);
            if (existing != null) {
                throw new IllegalArgumentException(
                        "Sanitized Avro name collision: fields '%s' and '%s' both map to '%s'".formatted(existing.name(),
                                description.name(), sanitized));
            }
        }
        return byName;
    }

    /**
     * Returns (then caches) a map dedicated to the {@link Row} field's indices
     *
     * @param rowSchema the {@link StructType} representing the row.
     * @return a Map<String, Integer> {fieldName->index}
     */
    private Map<String, Integer> rowFieldIndices(StructType rowSchema) {
        if (rowFieldIndexCache == null) {
            rowFieldIndexCache = new ConcurrentHashMap<>();
        }
        return rowFieldIndexCache.computeIfAbsent(rowSchema, this::indexRowFieldIndices);
    }

    /**
     * Indexes every field of {@code rowSchema} by its exact name.
     */
    private Map<String, Integer> indexRowFieldIndices(StructType rowSchema) {
        String[] fieldNames = rowSchema.fieldNames();
        Map<String, Integer> fieldIndices = new HashMap<>(fieldNames.length);
        for (int index = 0; index < fieldNames.length; index++) {
            fieldIndices.put(fieldNames[index], index);
        }
        return Collections.unmodifiableMap(fieldIndices);
    }

    /**
     * Resolve the raw value of a field by name, with a unified fail-fast strategy.
     *
     * <ol>
     *   <li>Exact match on {@code description.name()} (when a description is present).</li>
     *   <li>Exact match on the Avro field name ({@code avroFieldName}).</li>
     *   <li>Otherwise, throw with a clear message listing the expected names and available names.</li>
     * </ol>
     */
    private Object findRawValue(Row row,
                                Map<String, Integer> rowFieldIndices,
                                String avroFieldName,
                                Component.SchemaFieldDescription description) {
        // Exact match on the description.
        if (description != null) {
            Integer descriptionFieldIndex = rowFieldIndices.get(description.name());
            if (descriptionFieldIndex != null) {
                return row.get(descriptionFieldIndex);
            }
        }

        // Sanitized match (only relevant if avroFieldName != description.name()).
        Integer avroFieldIndex = rowFieldIndices.get(avroFieldName);
        if (avroFieldIndex != null) {
            return row.get(avroFieldIndex);
        }

        // Message (mapping schema -> row)
        String sourceFieldName = (description == null) ? avroFieldName : description.name();
        throw new IllegalArgumentException(
                "Missing input field for Avro field '%s'. Expected source field '%s' or Avro field '%s' in row schema. Available row fields: [%s]".formatted(
                        avroFieldName, sourceFieldName, avroFieldName, String.join(", ", row.schema().fieldNames())));
    }

}
