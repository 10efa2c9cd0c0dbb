package org.talend.bigdata.structuredstreaming.avro;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.talend.bigdata.common.Component;

/**
 * Builds an Avro record schema from decoded schema descriptions.
 */
public class AvroSchemaBuilder {

    private static final String DEFAULT_RECORD_NAME = "TalendRecord";

    private static final String JAVA_SQL_DATE = "java.sql.Date";

    private static final String JAVA_SQL_TIMESTAMP = "java.sql.Timestamp";

    /**
     * Builds an Avro {@link Schema} from a list of {@link Component.SchemaFieldDescription}.
     *
     * @param schemaFieldDescriptions A non-null, non-empty list of column declarations.
     * @return The built Avro writer schema.
     * @throws IllegalArgumentException If the list is null/empty or contains colliding column names.
     */
    public Schema buildSchema(List<? extends Component.SchemaFieldDescription> schemaFieldDescriptions) {
        // An empty list is rejected because a record needs at least one column here.
        if (schemaFieldDescriptions == null || schemaFieldDescriptions.isEmpty()) {
            throw new IllegalArgumentException("schemaFieldDescriptions must not be null or empty");
        }
        // Every schema gets the same record name and no namespace.
        SchemaBuilder.FieldAssembler<Schema> fields = SchemaBuilder.record(DEFAULT_RECORD_NAME).fields();
        Map<String, String> seenNames = new HashMap<>();
        for (Component.SchemaFieldDescription description : schemaFieldDescriptions) {
            String avroFieldName = sanitizeName(description.name());
            // put returns the earlier original name for the same sanitized key, so collisions are
            // caught after sanitizing; for example "a b" and "a-b" both become "a_b" and fail
            // here, as do two null or blank names that both become "field".
            String previousOriginal = seenNames.put(avroFieldName, description.name());
            if (previousOriginal != null) {
                throw new IllegalArgumentException(
                        "Sanitized Avro name collision: fields '%s' and '%s' both map to '%s'"
                                .formatted(previousOriginal, description.name(), avroFieldName));
            }
            Schema fieldSchema = mapToAvroSchema(description.type());
            // The non-null branch is listed first in the union, and noDefault leaves every field
            // without a default value in either case.
            fields = description.isNullable()
                    ? fields.name(avroFieldName).type(nullable(fieldSchema)).noDefault()
                    : fields.name(avroFieldName).type(fieldSchema).noDefault();
        }
        return fields.endRecord();
    }

    /**
     * Maps a Java class name (optionally namespaced to Spark's {@code DataTypes} factory style) to an Avro primitive
     * schema. Unknown types fall back to a string wrapper tagged with {@code java-class=java.lang.Object}.
     *
     * @param javaType The bare or namespaced Java class name of the value
     */
    private Schema mapToAvroSchema(String javaType) {
        // A switch on a null String throws NullPointerException, so a description with a null type
        // fails here.
        return switch (javaType) {
            case "java.lang.String", "org.apache.spark.sql.types.DataTypes.StringType",
                    "org.apache.spark.sql.types.StringType" -> stringWithJavaClass("java.lang.String");
            case "java.lang.Character" -> stringWithJavaClass("java.lang.Character");
            case "java.lang.Byte", "org.apache.spark.sql.types.DataTypes.ByteType",
                     "org.apache.spark.sql.types.ByteType" -> stringWithJavaClass("java.lang.Byte");
            case "java.lang.Short", "org.apache.spark.sql.types.DataTypes.ShortType",
                     "org.apache.spark.sql.types.ShortType" -> stringWithJavaClass("java.lang.Short");
            case "java.math.BigDecimal", "org.apache.spark.sql.types.DecimalType",
                     "org.apache.spark.sql.types.DataTypes.DecimalType" -> stringWithJavaClass("java.math.BigDecimal");
            case "java.lang.Integer", "org.apache.spark.sql.types.DataTypes.IntegerType",
                     "org.apache.spark.sql.types.IntegerType" -> Schema.create(Schema.Type.INT);
            case "java.lang.Long", "org.apache.spark.sql.types.DataTypes.LongType",
                     "org.apache.spark.sql.types.LongType" -> Schema.create(Schema.Type.LONG);
            case "java.lang.Float", "org.apache.spark.sql.types.DataTypes.FloatType",
                     "org.apache.spark.sql.types.FloatType" -> Schema.create(Schema.Type.FLOAT);
            case "java.lang.Double", "org.apache.spark.sql.types.DataTypes.DoubleType",
                     "org.apache.spark.sql.types.DoubleType" -> Schema.create(Schema.Type.DOUBLE);
            case "java.lang.Boolean", "org.apache.spark.sql.types.DataTypes.BooleanType",
                     "org.apache.spark.sql.types.BooleanType" -> Schema.create(Schema.Type.BOOLEAN);
            // A byte[] is carried as a tagged string, while ByteBuffer and Spark BinaryType map to
            // Avro BYTES.
            case "byte[]" -> stringWithJavaClass("byte[]");
            case "java.nio.ByteBuffer", "org.apache.spark.sql.types.DataTypes.BinaryType",
                     "org.apache.spark.sql.types.BinaryType" -> Schema.create(Schema.Type.BYTES);
            case "java.sql.Date" -> stringWithJavaClass(JAVA_SQL_DATE);
            case "java.sql.Timestamp" -> stringWithJavaClass(JAVA_SQL_TIMESTAMP);
            case "java.util.Date" -> stringWithJavaClass("java.util.Date");
            // Spark date and timestamp types get the same java-class tags as the java.sql classes,
            // so both read back the same way.
            case "org.apache.spark.sql.types.DataTypes.DateType",
                    "org.apache.spark.sql.types.DateType" -> stringWithJavaClass(JAVA_SQL_DATE);
            case "org.apache.spark.sql.types.DataTypes.TimestampType",
                    "org.apache.spark.sql.types.TimestampType" -> stringWithJavaClass(JAVA_SQL_TIMESTAMP);
            // Unknown names, including other Spark types, still produce a field, as a string
            // tagged java.lang.Object, instead of failing.
            default -> stringWithJavaClass("java.lang.Object");
        };
    }

    /**
     * Creates an Avro {@code STRING} schema tagged with the {@code java-class} prop, so the runtime class can be
     * recovered on read.
     *
     * <p>The {@code avro.java.string} prop tells Avro to decode this field as {@link String} rather than
     * {@link org.apache.avro.util.Utf8} in GenericRecord.
     */
    private Schema stringWithJavaClass(String javaClass) {
        Schema schema = Schema.create(Schema.Type.STRING);
        schema.addProp("java-class", javaClass);
        schema.addProp("avro.java.string", "String");
        return schema;
    }

    /**
     * Makes the given Avro schema nullable by wrapping it in a union with {@code null}.
     */
    private Schema nullable(Schema fieldSchema) {
        return Schema.createUnion(fieldSchema, Schema.create(Schema.Type.NULL));
    }

    /**
     * Convert a raw input field name to a sanitized Avro-valid name.
     */
    public static String sanitizeName(String rawName) {
        if (rawName == null || rawName.isBlank()) {
            return "field";
        }
        // Replace non-word characters with underscores
        String normalized = rawName.trim().replaceAll("\\W", "_");
        // An Avro name must start with a letter or an underscore.
        char firstChar = normalized.charAt(0);
        if ((firstChar >= 'A' && firstChar <= 'Z') || (firstChar >= 'a' && firstChar <= 'z') || firstChar == '_') {
            return normalized;
        } else {
            // A leading digit gets an underscore prefix; for example "1st" becomes "_1st".
            return '_' + normalized;
        }
    }

}
