/*
 * Builds a Spark SQL StructType from field descriptions by mapping each Java type name to a Spark
 * data type, keeping the name and nullability, with empty metadata. Any unrecognised type name
 * aborts the whole conversion.
 */
package org.talend.bigdata.structuredstreaming.common;

import java.util.List;

import org.apache.spark.sql.types.DataType;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.talend.bigdata.common.Component;

public class SchemaUtil {

    public static StructType generateStructType(List<Component.SchemaFieldDescription> schemaFieldDescriptions) {
        // Field order follows the input list, and an empty list yields a schema with no fields.
        StructField[] fields = schemaFieldDescriptions.stream().map(l -> new StructField(l.name(),
                mapToSparkType(l.type(), l.precision(), l.scale()), l.isNullable(), Metadata.empty()))
                .toArray(StructField[]::new);

        return new StructType(fields);
    }

    private static DataType mapToSparkType(String type, int precision, int scale) {

        // Names must match exactly, and a null type makes the switch throw NullPointerException.
        return switch (type) {
            case "java.lang.String" -> DataTypes.StringType;
            // Integer is widened to LongType, so Integer columns carry long values.
            case "java.lang.Integer", "java.lang.Long" -> DataTypes.LongType;
            case "java.lang.Float" -> DataTypes.FloatType;
            case "java.lang.Double" -> DataTypes.DoubleType;
            case "java.lang.Boolean" -> DataTypes.BooleanType;
            case "java.sql.Timestamp" -> DataTypes.TimestampType;
            case "byte[]" -> DataTypes.BinaryType;
            case "java.lang.Byte" -> DataTypes.ByteType;
            case "java.lang.Short" -> DataTypes.ShortType;
            // Precision and scale matter only here; for example, 10 and 2 give DecimalType(10,2).
            case "java.math.BigDecimal" -> DataTypes.createDecimalType(precision, scale);
            default -> throw new IllegalArgumentException("Unsupported field type: " + type);
        };
    }

}
