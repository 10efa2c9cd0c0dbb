/*
 * Converts field values between raw text, Avro values and Spark SQL types, and supplies the shared
 * configuration contracts that Spark components build on as immutable, serializable value objects.
 * A component lists its fields as SchemaFieldDescription values. WithSchemaDescription turns that
 * list into Spark StructTypes and casts or formats decimal columns. Each description parses one
 * raw value by its declared Java type name, and Conversions maps those names to Spark DataTypes
 * and narrows values to them. SparkConfigurationAwareComponentsManager keeps a per-thread list of
 * components that write into a SparkConf when publish is called. WithUriBuildPrefix picks and
 * installs the default Hadoop file system URI before output paths are built.
 */
package org.talend.bigdata.common;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.apache.avro.LogicalType;
import org.apache.avro.LogicalTypes;
import org.apache.avro.Schema;
import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.api.java.UDF1;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.ArrayType;
import org.apache.spark.sql.types.BinaryType;
import org.apache.spark.sql.types.BooleanType;
import org.apache.spark.sql.types.ByteType;
import org.apache.spark.sql.types.DataType;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.DateType;
import org.apache.spark.sql.types.DecimalType;
import org.apache.spark.sql.types.DoubleType;
import org.apache.spark.sql.types.FloatType;
import org.apache.spark.sql.types.IntegerType;
import org.apache.spark.sql.types.LongType;
import org.apache.spark.sql.types.MapType;
import org.apache.spark.sql.types.ShortType;
import org.apache.spark.sql.types.StringType;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.apache.spark.sql.types.TimestampType;
import org.immutables.value.Value;
import org.talend.bigdata.common.storage.GoogleStorage;

import routines.system.BigDataParserUtils;
import routines.system.ParserUtils;

import scala.Tuple2;

/**
 * Interface for Spark components (and suite of components).
 * <p>
 * This should be used in order to mark Spark components as (immutable) value objects. They must have a constructor that
 * don't execute any Spark instruction. They can be manipulated as any (serializable) object.
 *
 * @see org.talend.bigdata.common
 */
public interface Component extends Serializable {

    /**
     * Fully qualified type names that the switch statements below compare with
     * SchemaFieldDescription.type() by exact string equality, so a type string must be spelled
     * exactly like one of these to reach its case; anything else falls to the default branches.
     */
    String JAVA_MATH_BIG_DECIMAL = "java.math.BigDecimal";
    String JAVA_LANG_STRING = "java.lang.String";
    String JAVA_LANG_INTEGER = "java.lang.Integer";
    String JAVA_LANG_LONG = "java.lang.Long";
    String JAVA_LANG_DOUBLE = "java.lang.Double";
    String JAVA_LANG_FLOAT = "java.lang.Float";
    String JAVA_LANG_BOOLEAN = "java.lang.Boolean";
    String JAVA_LANG_SHORT = "java.lang.Short";
    String JAVA_LANG_BYTE = "java.lang.Byte";
    /**
     * Besides being a declared type, this name is also matched against the Avro "java-class"
     * schema property by isJavaClass, which lets a String-typed field carry Character values.
     */
    String JAVA_LANG_CHARACTER = "java.lang.Character";
    String JAVA_NIO_BYTE_BUFFER = "java.nio.ByteBuffer";
    String JAVA_UTIL_DATE = "java.util.Date";
    String JAVA_SQL_DATE = "java.sql.Date";
    /**
     * Timestamp is only named as a declared type here; castRDDField has no case for it and returns
     * the text unchanged, while castDSField and parseObject convert it.
     */
    String JAVA_SQL_TIMESTAMP = "java.sql.Timestamp";

    /**
     * Per-thread registry of components that push settings into the Spark configuration.
     */
    class SparkConfigurationAwareComponentsManager {

        /**
         * Components are kept in registration order, and publish replays them in that order;
         * nothing in this class removes an entry, and duplicates are kept.
         */
        private final List<SparkConfigurationAware> registeredComponents = new ArrayList<>();

        /**
         * One manager per thread: components registered on one thread are invisible to publish
         * calls made on another thread.
         */
        private static final ThreadLocal<SparkConfigurationAwareComponentsManager> instance = new ThreadLocal<>();

        private SparkConfigurationAwareComponentsManager() {
            // private default constructor
        }

        /**
         * Lazily creates the calling thread's manager on first use and returns the same one for
         * every later call from that thread.
         */
        public static SparkConfigurationAwareComponentsManager getInstance() {
            if (instance.get() == null) {
                instance.set(new SparkConfigurationAwareComponentsManager());
            }
            return instance.get();
        }

        /**
         * No duplicate check: registering the same component twice makes publish call its push
         * twice.
         */
        public void register(SparkConfigurationAware component) {
            registeredComponents.add(component);
        }

        /**
         * Must run after every component of interest has registered, since only the entries
         * present at call time get push(conf); where two components touch the same key, the later
         * registration's push runs last.
         */
        public void publish(final SparkConf conf) {
            registeredComponents.forEach(component -> component.push(conf));
        }

    }

    /**
     * Static, non-instantiable helpers that map type names to Spark DataTypes and turn raw or
     * typed values into text or Spark-compatible objects.
     */
    class Conversions {

        private Conversions() {
            super();
        }

        /**
         * Charset.decode reads the given buffer itself, so its position ends at its limit and a
         * second call on the same buffer yields an empty string; the other helpers below read from
         * a duplicate instead.
         */
        public static String asString(final ByteBuffer buffer) {
            return StandardCharsets.UTF_8.decode(buffer).toString();
        }

        public static String asString(final byte[] bytes) {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        /**
         * Byte arrays and ByteBuffers are decoded as UTF-8; a ByteBuffer is read through a
         * duplicate so the caller's position is unchanged. A null argument becomes the
         * four-character text "null" through String.valueOf, not an empty string.
         */
        public static String normalizeRawFieldValue(Object fieldValue) {
            if (fieldValue instanceof byte[]) {
                return new String((byte[]) fieldValue, StandardCharsets.UTF_8);
            }
            if (fieldValue instanceof ByteBuffer) {
                ByteBuffer duplicatedBuffer = ((ByteBuffer) fieldValue).duplicate();
                byte[] bytes = new byte[duplicatedBuffer.remaining()];
                duplicatedBuffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            return String.valueOf(fieldValue);
        }

        /**
         * Blank input (null, empty or whitespace only) yields null without calling the parser; any
         * exception the parser throws propagates, e.g. "12a" with Integer::valueOf throws
         * NumberFormatException while " " returns null.
         */
        public static <T> T parseBlankable(String value, Function<String, T> parser) {
            return StringUtils.isBlank(value) ? null : parser.apply(value);
        }

        /**
         * Same decoding as normalizeRawFieldValue, except null renders as an empty string;
         * renderFieldValue relies on this so missing values print as empty cells.
         */
        public static String renderTypedValue(Object typedValue) {
            if (typedValue == null) {
                return "";
            }
            if (typedValue instanceof byte[]) {
                return new String((byte[]) typedValue, StandardCharsets.UTF_8);
            }
            if (typedValue instanceof ByteBuffer) {
                ByteBuffer duplicatedBuffer = ((ByteBuffer) typedValue).duplicate();
                byte[] bytes = new byte[duplicatedBuffer.remaining()];
                duplicatedBuffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            return String.valueOf(typedValue);
        }

        /**
         * An explicit decimal type is built only when precision is positive and scale is zero or
         * more; e.g. (12, 2) gives DecimalType(12,2), while (0, 2) or a null scale falls back to
         * the one-argument overload and its default decimal.
         */
        public static DataType asSparkDataType(final String typeString, final Integer precision, final Integer scale) {
            if (typeString.equals("org.apache.spark.sql.types.DecimalType") || typeString.equals("java.math.BigDecimal")) {
                if (precision != null && precision > 0 && scale != null && scale >= 0) {
                    return DataTypes.createDecimalType(precision, scale);
                }
            }
            return asSparkDataType(typeString);
        }

        /**
         * typeString must not be null, since startsWith is called on it directly.
         */
        public static DataType asSparkDataType(final String typeString) {
            String canonicalTypeString = typeString;
            // Accepts the DataTypes-constant spelling too:
            // "org.apache.spark.sql.types.DataTypes.LongType" becomes
            // "org.apache.spark.sql.types.LongType" before the switch.
            if (canonicalTypeString.startsWith("org.apache.spark.sql.types.DataTypes.")) {
                canonicalTypeString = "org.apache.spark.sql.types."
                        + canonicalTypeString.substring("org.apache.spark.sql.types.DataTypes.".length());
            }

            switch (canonicalTypeString) {
                case "java.lang.Integer":
                case "org.apache.spark.sql.types.IntegerType":
                    return DataTypes.IntegerType;

                case "java.lang.Long":
                case "org.apache.spark.sql.types.LongType":
                    return DataTypes.LongType;

                case "java.lang.Double":
                case "org.apache.spark.sql.types.DoubleType":
                    return DataTypes.DoubleType;

                case "java.lang.Float":
                case "org.apache.spark.sql.types.FloatType":
                    return DataTypes.FloatType;

                case "java.lang.Boolean":
                case "org.apache.spark.sql.types.BooleanType":
                    return DataTypes.BooleanType;

                case "java.lang.Byte":
                case "org.apache.spark.sql.types.ByteType":
                    return DataTypes.ByteType;

                case "java.lang.Short":
                case "org.apache.spark.sql.types.ShortType":
                    return DataTypes.ShortType;

                case "java.math.BigDecimal":
                case "org.apache.spark.sql.types.DecimalType":
                    // Without precision and scale, DataTypes.createDecimalType() gives Spark's
                    // default decimal type of precision 10 and scale 0.
                    return DataTypes.createDecimalType();

                // java.util.Date maps to DateType rather than TimestampType, so any time of day
                // carried by such a value is not represented in the Spark column.
                case "java.util.Date":
                case "java.sql.Date":
                case "org.apache.spark.sql.types.DateType":
                    return DataTypes.DateType;

                case "java.sql.Timestamp":
                case "org.apache.spark.sql.types.TimestampType":
                    return DataTypes.TimestampType;

                case "byte[]":
                case "org.apache.spark.sql.types.BinaryType":
                    return DataTypes.BinaryType;

                // String and every unrecognised name, including java.lang.Character and
                // java.nio.ByteBuffer, become StringType.
                case "java.lang.String":
                default:
                    return DataTypes.StringType;
            }
        }

        /**
         * Applies Avro logical-type conversion first, then unwraps ByteBuffers for binary columns,
         * then narrows Numbers to the target primitive with Number's conversions, which truncate
         * or wrap: a Long 300 sent to ByteType becomes 44, and a Double 3.9 sent to IntegerType
         * becomes 3.
         */
        public static Object coerceToSparkDataType(final Object value, final DataType dataType, final Schema.Field field) {
            final Object coercedValue = coerceAvroLogicalType(value, dataType, field);
            // Spark's BinaryType holds byte[]; the buffer is duplicated so copying the remaining
            // bytes leaves the caller's position untouched.
            if (DataTypes.BinaryType.equals(dataType) && coercedValue instanceof ByteBuffer) {
                final ByteBuffer buffer = ((ByteBuffer) coercedValue).duplicate();
                final byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                return bytes;
            }
            // Non-numeric values such as strings, dates and byte arrays pass through unchanged; so
            // does any Number bound for a type with no branch below, such as DecimalType.
            if (!(coercedValue instanceof Number)) {
                return coercedValue;
            }
            if (DataTypes.ByteType.equals(dataType)) {
                return ((Number) coercedValue).byteValue();
            }
            if (DataTypes.ShortType.equals(dataType)) {
                return ((Number) coercedValue).shortValue();
            }
            if (DataTypes.IntegerType.equals(dataType)) {
                return ((Number) coercedValue).intValue();
            }
            if (DataTypes.LongType.equals(dataType)) {
                return ((Number) coercedValue).longValue();
            }
            if (DataTypes.FloatType.equals(dataType)) {
                return ((Number) coercedValue).floatValue();
            }
            if (DataTypes.DoubleType.equals(dataType)) {
                return ((Number) coercedValue).doubleValue();
            }
            return coercedValue;
        }

        /**
         * Without an Avro field there is no logical type to consult, so null values and field-less
         * calls are returned as they are.
         */
        private static Object coerceAvroLogicalType(final Object value, final DataType dataType, final Schema.Field field) {
            if (value == null || field == null) {
                return value;
            }
            // A nullable union such as ["null","int"] is unwrapped so the logical type of the
            // non-null branch is read.
            final Schema fieldSchema = SchemaFieldDescription.unwrapNullableSchema(field.schema());
            final LogicalType logicalType = fieldSchema.getLogicalType();
            if (DataTypes.DateType.equals(dataType)) {
                return coerceAvroDate(value, logicalType);
            }
            if (DataTypes.TimestampType.equals(dataType)) {
                return coerceAvroTimestamp(value, logicalType);
            }
            return value;
        }

        /**
         * Only fields whose schema declares the Avro date logical type are converted; other values
         * are left for the caller.
         */
        private static Object coerceAvroDate(final Object value, final LogicalType logicalType) {
            if (!(logicalType instanceof LogicalTypes.Date)) {
                return value;
            }
            if (value instanceof Integer) {
                // The Avro date logical type counts days since the epoch, e.g. 1 becomes the day
                // after the epoch; Date.valueOf(LocalDate) places it at midnight in the JVM
                // default zone.
                return Date.valueOf(LocalDate.ofEpochDay(((Integer) value).longValue()));
            }
            if (value instanceof java.util.Date) {
                return new Date(((java.util.Date) value).getTime());
            }
            return value;
        }

        private static Object coerceAvroTimestamp(final Object value, final LogicalType logicalType) {
            // timestamp-millis longs are epoch milliseconds and map directly onto Timestamp.
            if (value instanceof Long && logicalType instanceof LogicalTypes.TimestampMillis) {
                return new Timestamp((Long) value);
            }
            if (value instanceof Long && logicalType instanceof LogicalTypes.TimestampMicros) {
                // timestamp-micros longs are divided by 1000 with integer division, dropping
                // sub-millisecond digits: 1,500,999 microseconds becomes 1,500 milliseconds.
                return new Timestamp((Long) value / 1000L);
            }
            // A Date that a reader already produced for either timestamp logical type is
            // re-wrapped as a java.sql.Timestamp with the same instant.
            if (value instanceof java.util.Date && (logicalType instanceof LogicalTypes.TimestampMillis
                    || logicalType instanceof LogicalTypes.TimestampMicros)) {
                return new Timestamp(((java.util.Date) value).getTime());
            }
            return value;
        }
    }

    /**
     * Interface for components with structured records.
     */
    interface WithSchemaDescription extends Serializable {

        /**
         * The list order becomes the column order of the StructTypes built below.
         */
        List<SchemaFieldDescription> schemaFieldDescriptions();

        /**
         * True for Double, Float, Short, Long, Integer and BigDecimal names only; Byte and
         * Character names return false.
         */
        static boolean isNumberType(String type) {
            return JAVA_LANG_DOUBLE.equals(type)
                    || JAVA_LANG_FLOAT.equals(type)
                    || JAVA_LANG_SHORT.equals(type)
                    || JAVA_LANG_LONG.equals(type)
                    || JAVA_LANG_INTEGER.equals(type)
                    || JAVA_MATH_BIG_DECIMAL.equals(type);
        }

        /**
         * Builds the typed Spark schema, one column per description in list order. Precision and
         * scale are passed on only when both flags are set; for BigDecimal with 12 and 2 this
         * yields DecimalType(12,2), while precision alone leaves the column at the default decimal
         * type.
         */
        @Value.Derived
        default StructType getOutputRowStruct() {
            StructType structType = new StructType();
            for (SchemaFieldDescription schemaFieldDescription : schemaFieldDescriptions()) {
                DataType dataType;
                if (schemaFieldDescription.isPrecisionSet() && schemaFieldDescription.isScaleSet()) {
                    dataType = Conversions.asSparkDataType(schemaFieldDescription.type(), schemaFieldDescription.precision(),
                            schemaFieldDescription.scale());
                } else {
                    dataType = Conversions.asSparkDataType(schemaFieldDescription.type());
                }
                structType = structType.add(schemaFieldDescription.name(), dataType, schemaFieldDescription.isNullable());
            }
            return structType;
        }

        /**
         * Same column names and nullability as getOutputRowStruct but every column is StringType,
         * so raw text can be loaded before values are cast per field.
         */
        @Value.Derived
        default StructType getStringTypedOutputRowStruct() {
            StructType structType = new StructType();
            for (SchemaFieldDescription schemaFieldDescription : schemaFieldDescriptions()) {
                structType = structType.add(schemaFieldDescription.name(), DataTypes.StringType, schemaFieldDescription.isNullable());
            }
            return structType;
        }

        /**
         * Casts each declared BigDecimal column to a decimal of explicit size, filling a missing
         * precision with 10 and a missing scale with 0: precision 5 alone gives Decimal(5,0),
         * scale 3 alone gives Decimal(10,3), neither gives Decimal(10,0).
         */
        default Dataset<Row> castBigDecimal(Dataset<?> input) {
            Dataset<Row> castedDataset = input.toDF();
            // Only the exact name java.math.BigDecimal is matched here, unlike
            // formatBigDecimalFields, which also accepts the short name "BigDecimal".
            List<SchemaFieldDescription> bigDecimalFields = schemaFieldDescriptions().stream().filter((schemaFieldDescription -> schemaFieldDescription.type().equals(JAVA_MATH_BIG_DECIMAL))).collect(Collectors.toList());
            for (SchemaFieldDescription schemaFieldDescription : bigDecimalFields) {
                int precision, scale;
                if (schemaFieldDescription.isPrecisionSet() && schemaFieldDescription.isScaleSet()) {
                    precision = schemaFieldDescription.precision();
                    scale = schemaFieldDescription.scale();
                } else {
                    if (schemaFieldDescription.isPrecisionSet()) {
                        precision = schemaFieldDescription.precision();
                        scale = 0;
                    } else if (schemaFieldDescription.isScaleSet()) {
                        precision = 10;
                        scale = schemaFieldDescription.scale();
                    } else {
                        precision = 10;
                        scale = 0;
                    }
                }
                castedDataset = castedDataset.withColumn(schemaFieldDescription.name(), functions.col(schemaFieldDescription.name()).cast("Decimal(" + precision + "," + scale + ")"));
            }
            return castedDataset;
        }

        /**
         * Formats BigDecimal fields in the dataset for correct TSV/CSV output.
         * 
         * Values are rendered as plain strings, so that values like 1E+2 are written
         * as 100 in the output file.
         * 
         * @param dataset The dataset to format
         * @param sparkSession The SparkSession for UDF registration
         * @return A new Dataset with formatted BigDecimal fields
         */
        default Dataset<Row> formatBigDecimalFields(Dataset<Row> dataset, SparkSession sparkSession) {
            // Find BigDecimal fields in the schema
            List<SchemaFieldDescription> bigDecimalFields = schemaFieldDescriptions()
                    .stream()
                    .filter((descriptor) -> {
                        // Accepts both the fully qualified and the short spelling of the type.
                        String type = descriptor.type();
                        return JAVA_MATH_BIG_DECIMAL.equals(type) || "BigDecimal".equals(type);
                    })
                    .collect(Collectors.toList());
            
            // Returns the input untouched when there is nothing to format, so no UDF is
            // registered.
            if (bigDecimalFields.isEmpty()) {
                return dataset;
            }
            
            Dataset<Row> result = dataset;
            for (SchemaFieldDescription field : bigDecimalFields) {
                // The nanoTime suffix gives each registration a distinct name, so a later call for
                // the same column does not replace a UDF that an earlier plan still refers to;
                // each registration stays in the session's function registry.
                String udfName = "formatBigDecimal_" + field.name() + "_" + System.nanoTime();
                
                // Get the scale for this field (-1 when not set)
                final int scale = field.isScaleSet() ? field.scale() : -1;
                
                // Register a UDF to format BigDecimal values
                sparkSession.udf().register(udfName, (UDF1<Object, String> & Serializable) (value) -> {
                    if (value == null) return null;
                    
                    // The cell goes through String.valueOf, so decimal, double and string columns
                    // are all accepted; a string that is not a number makes the BigDecimal
                    // constructor throw NumberFormatException inside the Spark task.
                    BigDecimal bd = new BigDecimal(String.valueOf(value));
                    // With scale 2, a cell holding 1E+2 renders as "100.00" and 2.345 as "2.35"
                    // (HALF_UP); without a scale, 1.500 renders as "1.5" and 1E+2 as "100",
                    // because toPlainString never uses exponent notation.
                    if (scale >= 0) {
                        // If scale is specified, format consistently with that scale
                        return bd.setScale(scale, java.math.RoundingMode.HALF_UP).toPlainString();
                    } else {
                        // Otherwise, remove trailing zeros and output as plain string
                        return bd.stripTrailingZeros().toPlainString();
                    }
                }, DataTypes.StringType);
                
                // Apply the UDF to the field
                result = result.withColumn(field.name(), functions.callUDF(udfName, functions.col(field.name())));
            }
            
            // Each formatted column is now StringType; unformatted columns keep their types.
            return result;
        }

        /**
         * Keyed by field name; Collectors.toMap throws IllegalStateException if two descriptions
         * share a name.
         */
        @Value.Derived
        default Map<String, SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
            return schemaFieldDescriptions().stream().collect(Collectors.toMap(SchemaFieldDescription::name, schemaFieldDescription -> schemaFieldDescription));
        }

    }

    /**
     * Immutable data object that describe expected data to load in Spark component.
     */
    @Value.Immutable
    interface SchemaFieldDescription extends Serializable {

        /**
         * True when any branch of the field's schema list carries the given "java-class" property
         * value; a plain schema is passed as a one-element list.
         */
        static boolean isJavaClass(final List<Schema> fieldTypes, final String className) {
            return fieldTypes.stream().anyMatch(type -> className.equals(type.getProp("java-class")));
        }

        /**
         * Exact match against five day-month-year layouts; a pattern with time fields, other
         * separators or surrounding spaces returns false.
         */
        static boolean isDatePattern(final String pattern) {
            return Arrays.asList("dd-MM-yyyy", "MM-dd-yyyy", "yyyy-MM-dd", "dd/MM/yyyy", "MM/dd/yyyy").contains(pattern);
        }

        /**
         * Double quotes are removed before matching, so a quoted pattern still matches; a null
         * description returns false.
         */
        static boolean isBasicDatePattern(final SchemaFieldDescription schemaFieldDescription) {
            return (schemaFieldDescription != null && isDatePattern(schemaFieldDescription.pattern().replace("\"", "")));
        }


        /**
         * Membership test against a fixed set of boxed Java type names; String, Timestamp,
         * java.sql.Date and byte[] are not in it.
         */
        static boolean isNullableType(final String type) {
            return NullableTypesHolder.NULLABLE_TYPES.contains(type);
        }

        /**
         * Holder class so the set is built when isNullableType first touches it; the set is
         * unmodifiable and shared by all descriptions.
         */
        final class NullableTypesHolder {
            private static final Set<String> NULLABLE_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                    JAVA_LANG_INTEGER,
                    JAVA_LANG_BYTE,
                    JAVA_NIO_BYTE_BUFFER,
                    JAVA_LANG_CHARACTER,
                    JAVA_LANG_LONG,
                    JAVA_LANG_FLOAT,
                    JAVA_MATH_BIG_DECIMAL,
                    JAVA_LANG_DOUBLE,
                    JAVA_LANG_BOOLEAN,
                    JAVA_LANG_SHORT,
                    JAVA_UTIL_DATE
            )));

            private NullableTypesHolder() {
            }
        }

        /**
         * Maps a Spark column type to the Java class its values take in a Row; nested arrays, maps
         * and structs become List, Map and Row, and any other type falls back to Object.
         */
        static Class<?> structFieldToJavaType(final StructField field) {
            final DataType dataType = field.dataType();
            if (dataType instanceof StringType) {
                return String.class;
            }
            if (dataType instanceof IntegerType) {
                return Integer.class;
            }
            if (dataType instanceof LongType) {
                return Long.class;
            }
            if (dataType instanceof DoubleType) {
                return Double.class;
            }
            if (dataType instanceof BooleanType) {
                return Boolean.class;
            }
            if (dataType instanceof TimestampType) {
                return Timestamp.class;
            }
            if (dataType instanceof DateType) {
                return java.sql.Date.class;
            }
            if (dataType instanceof FloatType) {
                return Float.class;
            }
            if (dataType instanceof ShortType) {
                return Short.class;
            }
            if (dataType instanceof ByteType) {
                return Byte.class;
            }
            if (dataType instanceof BinaryType) {
                return byte[].class;
            }
            // Any precision and scale maps to BigDecimal.
            if (dataType instanceof DecimalType) {
                return java.math.BigDecimal.class;
            }
            if (dataType instanceof ArrayType) {
                return java.util.List.class;
            }
            if (dataType instanceof MapType) {
                return java.util.Map.class;
            }
            if (dataType instanceof StructType) {
                return Row.class;
            }
            return Object.class;
        }

        /**
         * Column name used for StructType fields, withColumn targets and the map returned by
         * getSchemaFieldDescriptionsMap.
         */
        String name();

        /**
         * Fully qualified Java type name, such as java.lang.Integer, that selects the branch in
         * every parse and cast switch below.
         */
        String type();

        Optional<String> comment();

        /**
         * When false, blank input may be replaced by defaultValue(), and castDSField returns false
         * for a blank Boolean.
         */
        @Value.Default
        default boolean isNullable() {
            return true;
        }

        /**
         * Date pattern for parsing and rendering; empty means parseDate falls back to dd-MM-yyyy
         * and renderFieldValue skips date formatting.
         */
        @Value.Default
        default String pattern() {
            return "";
        }

        /**
         * Chooses the zone parseDate uses to turn a parsed local date or time into an instant: JVM
         * default when true, UTC when false.
         */
        @Value.Default
        default boolean useLocalTimezone() {
            return false;
        }

        /**
         * When true, parseDateDataset hands every parsed date to toDatasetCompliantType, even for
         * the basic date patterns.
         */
        @Value.Default
        default boolean useGlobalTimestamp() {
            return false;
        }

        /**
         * Whitespace is trimmed only when this is true and the value is not blank.
         */
        @Value.Default
        default boolean trim() {
            return false;
        }

        /**
         * Precision is applied only when this flag is true; precision() alone is ignored, so a
         * default 0 never reaches MathContext.
         */
        @Value.Default
        default boolean isPrecisionSet() {
            return false;
        }

        @Value.Default
        default Integer precision() {
            return 0;
        }

        @Value.Default
        default boolean isScaleSet() {
            return false;
        }

        /**
         * Like precision, the scale value takes effect only together with isScaleSet.
         */
        @Value.Default
        default Integer scale() {
            return 0;
        }

        Optional<String> newName();

        @Value.Default
        default boolean first() {
            return false;
        }

        Optional<String> after();

        /**
         * May be any object: a String default is parsed like input, any other default is returned
         * as is by the cast methods.
         */
        @Nullable
        Object defaultValue();

        /**
         * Enables parseNumberWithSeparators on numeric text before it is parsed.
         */
        @Value.Default
        default boolean advancedSeparator() {
            return false;
        }

        /**
         * Characters here, while WithNumericSeparatorConfiguration exposes its separators as
         * Strings.
         */
        @Value.Default
        default Character thousandsSeparator() {
            return ',';
        }

        @Value.Default
        default Character decimalSeparator() {
            return '.';
        }

        /**
         * Parse object depending on the type declared.
         * Type detection and conversion based on string value if the real type mismatch.
         *
         * @param value The raw value
         * @param field The Avro field describing the target type
         * @return The parsed value
         */
        @Value.Derived
        default Object parseObject(Object value, final Schema.Field field) {
            // Gets the Avro schema branches of the field and dispatches on the declared type();
            // e.g. type Integer with the String "42" goes through parseInteger and parse and comes
            // back as the Integer 42. A null field with a non-null value throws
            // NullPointerException in getFieldTypes.
            if (value == null) return null;

            final List<Schema> fieldTypes = getFieldTypes(field);

            return parseValueByType(value, fieldTypes, type());
        }

        /**
         * Coerces the given parsed value to match the Avro-declared field type of {@code schema}.
         *
         * @param value  The parsed value (may be a loose Java type resulting from type detection).
         * @param schema The Avro field schema (may be a union or a direct type).
         * @return The value coerced to match the Avro type, or the original value if no coercion is needed.
         */
        static Object coerceToAvroType(Object value, Schema schema) {
            // Unwraps a nullable union and converts by the Avro primitive type: with
            // ["null","int"], the String "7" or the Long 7 both become Integer 7, while
            // "3000000000" throws NumberFormatException because it overflows int.
            if (value == null) {
                return null;
            }
            final Schema targetSchema = unwrapNullableSchema(schema);
            switch (targetSchema.getType()) {
                case STRING:
                    if (value instanceof byte[]) {
                        return new String((byte[]) value, StandardCharsets.UTF_8);
                    }
                    // The buffer is read through a duplicate so the caller's position is not
                    // moved.
                    if (value instanceof ByteBuffer) {
                        final ByteBuffer buffer = (ByteBuffer) value;
                        final byte[] arr = new byte[buffer.remaining()];
                        buffer.duplicate().get(arr);
                        return new String(arr, StandardCharsets.UTF_8);
                    }
                    return value.toString();
                case INT:
                    return toInt(value);
                case LONG:
                    return toLong(value);
                case FLOAT:
                    return toFloat(value);
                case DOUBLE:
                    return toDouble(value);
                case BOOLEAN:
                    return toBoolean(value);
                case BYTES:
                    return toBytes(value);
                // Records, enums, arrays, maps, fixed values and unions that are not a simple
                // nullable pair are returned without conversion.
                default:
                    return value;
            }
        }

        /**
         * Unwraps only a two-branch union with exactly one null branch, in either order;
         * ["null","string","int"] or ["null","null"] is returned unchanged.
         */
        static Schema unwrapNullableSchema(final Schema schema) {
            if (schema.getType() != Schema.Type.UNION) {
                return schema;
            }
            final List<Schema> types = schema.getTypes();
            if (types.size() != 2) {
                return schema;
            }
            final Schema firstType = types.get(0);
            final Schema secondType = types.get(1);
            if (firstType.getType() == Schema.Type.NULL && secondType.getType() != Schema.Type.NULL) {
                return secondType;
            }
            if (secondType.getType() == Schema.Type.NULL && firstType.getType() != Schema.Type.NULL) {
                return firstType;
            }
            return schema;
        }

        static Integer toInt(final Object value) {
            if (value instanceof Integer) {
                return (Integer) value;
            }
            // Parses the decimal text of any non-Integer, so a Long 5 becomes 5 but "010" becomes
            // 10, unlike toLong.
            return Integer.valueOf(value.toString());
        }

        static Long toLong(final Object value) {
            if (value instanceof Long) {
                return (Long) value;
            }
            // Long.decode reads hexadecimal and octal forms: "0x1F" becomes 31 and "010" becomes
            // 8.
            return Long.decode(value.toString());
        }

        static Float toFloat(final Object value) {
            if (value instanceof Float) {
                return (Float) value;
            }
            return Float.valueOf(value.toString());
        }

        static Double toDouble(final Object value) {
            if (value instanceof Double) {
                return (Double) value;
            }
            // Double.valueOf accepts exponent notation, so "1e3" becomes 1000.0.
            return Double.valueOf(value.toString());
        }

        static Boolean toBoolean(final Object value) {
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            // Any text other than a case-insensitive "true" gives false, e.g. "yes" becomes false
            // rather than failing.
            return Boolean.parseBoolean(value.toString());
        }

        static ByteBuffer toBytes(final Object value) {
            if (value instanceof byte[]) {
                // ByteBuffer.wrap shares the array instead of copying it, so later changes to the
                // array show through the buffer.
                return ByteBuffer.wrap((byte[]) value);
            }
            if (value instanceof ByteBuffer) {
                return (ByteBuffer) value;
            }
            return ByteBuffer.wrap(value.toString().getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Prepares a value for a Spark column: Byte, String, Short, Timestamp and Date columns
         * yield text, while the other number types and Boolean are parsed from the value's
         * toString. A Byte column expects a Byte value, since the cast below throws
         * ClassCastException otherwise.
         */
        @Value.Derived
        default Object parseObject(Object value, final StructField field) {
            if (value == null) return null;

            Class<?> javaType = structFieldToJavaType(field);

            if (javaType.equals(Byte.class)) {
                return Byte.toString((Byte) value);
            }

            if (javaType == String.class) {
                return value.toString();
            }

            if (javaType == Integer.class) {
                return Integer.valueOf(value.toString());
            }

            if (javaType == Long.class) {
                return Long.valueOf(value.toString());
            }

            if (javaType == Double.class) {
                return Double.valueOf(value.toString());
            }

            if (javaType == Boolean.class) {
                return Boolean.valueOf(value.toString());
            }

            if (javaType == java.sql.Timestamp.class && value instanceof java.util.Date) {
                // Timestamp.toString renders yyyy-mm-dd hh:mm:ss.f with up to nine fraction
                // digits; java.sql.Date.toString below renders yyyy-mm-dd, both in the JVM default
                // zone.
                return new Timestamp(((java.util.Date) value).getTime()).toString();
            }

            if (javaType == java.sql.Date.class && value instanceof java.util.Date) {
                return new java.sql.Date(((java.util.Date) value).getTime()).toString();
            }

            if (javaType == Float.class) {
                return Float.valueOf(value.toString());
            }

            if (javaType == BigDecimal.class) {
                // Decimal columns get separator handling and the optional precision and scale of
                // parseStructFieldBigDecimal.
                return parseStructFieldBigDecimal(value);
            }

            if (javaType == Short.class) {
                return value.toString();
            }

            // Timestamp or Date columns holding non-Date values, and arrays, maps, structs or
            // unknown types, come back unchanged from both remaining returns.
            if (javaType.isInstance(value)) {
                return value;
            }

            return value;
        }

        /**
         * A union schema yields its branches, any other schema a one-element list, so isJavaClass
         * can check every branch.
         */
        default List<Schema> getFieldTypes(final Schema.Field field) {
            if (field.schema().getType().equals(Schema.Type.UNION)) {
                return field.schema().getTypes();
            } else {
                return Collections.singletonList(field.schema());
            }
        }

        /**
         * Routes a value by the declared Java type name; a String field whose schema carries the
         * Character "java-class" is handled as a Character.
         */
        default Object parseValueByType(Object value, List<Schema> fieldTypes, String type) {
            switch (type) {
                case JAVA_LANG_STRING:
                    if (isJavaClass(fieldTypes, JAVA_LANG_CHARACTER)) {
                        return parseCharacter(value, fieldTypes);
                    }
                    return parseString(value);
                case JAVA_LANG_INTEGER:
                    return parseInteger(value);
                case JAVA_LANG_DOUBLE:
                    return parseDouble(value);
                case JAVA_LANG_FLOAT:
                    return parseFloat(value);
                case JAVA_LANG_LONG:
                    return parseLong(value);
                case JAVA_UTIL_DATE:
                case JAVA_SQL_DATE:
                case JAVA_SQL_TIMESTAMP:
                    return parseDate(value, fieldTypes);
                case JAVA_MATH_BIG_DECIMAL:
                    return parseBigDecimal(value);
                case JAVA_LANG_BYTE:
                case "org.apache.spark.sql.types.ByteType":
                    return parseByte(value);
                case JAVA_LANG_SHORT:
                case "org.apache.spark.sql.types.ShortType":
                    return parseShort(value);
                case JAVA_NIO_BYTE_BUFFER:
                case "byte[]":
                    return parseByteBuffer(value, fieldTypes);
                case JAVA_LANG_CHARACTER:
                    return parseCharacter(value, fieldTypes);
                default:
                    return parseDefault(value);
            }
        }

        /**
         * Picks the representation by the schema's "java-class": the Integer 65 becomes the char
         * 'A' for a Character class, the text "A" for a String class, and the text "65" otherwise.
         * Strings go through parse, which returns them unchanged when type() is String.
         */
        default Object parseCharacter(Object value, List<Schema> fieldTypes) {
            if (isJavaClass(fieldTypes, JAVA_LANG_CHARACTER)) {
                if (value instanceof Integer) {
                    return (char) (int) value;
                }
                if (value instanceof String) {
                    return parse((String) value);
                }
                return value;
            }
            if (isJavaClass(fieldTypes, JAVA_LANG_STRING)) {
                if (value instanceof Integer) {
                    return Character.toString((char) (int) value);
                }
                return value;
            }
            if (value instanceof Integer) {
                return value.toString();
            }
            if (value instanceof String) {
                return parse((String) value);
            }
            return value;
        }

        /**
         * With a byte[] "java-class", text is encoded as UTF-8 and a ByteBuffer is copied out from
         * its current position, reading the given buffer itself so its position ends at its limit.
         */
        default Object parseByteBuffer(Object value, List<Schema> fieldTypes) {
            if (isJavaClass(fieldTypes, "byte[]")) {
                if (value instanceof byte[]) {
                    return value;
                }
                if (value instanceof String) {
                    final ByteBuffer buffer = ByteBuffer.wrap(((String) value).getBytes(StandardCharsets.UTF_8));
                    final byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    return bytes;
                }
                if (value instanceof ByteBuffer) {
                    final ByteBuffer buffer = (ByteBuffer) value;
                    final byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    return bytes;
                }
                return value;
            }
            // Without that property, byte arrays are wrapped; strings go through parse, which
            // yields a ByteBuffer for type java.nio.ByteBuffer but keeps the text for type
            // "byte[]", since parse has no case for it.
            if (value instanceof byte[]) {
                return ByteBuffer.wrap((byte[]) value);
            }
            if (value instanceof String) {
                return parse((String) value);
            }
            return value;
        }

        /**
         * Longs and Integers are narrowed by byteValue, so 300 becomes 44; strings go through
         * parse, and any other value is decoded from its text, e.g. a Short 5 becomes the Byte 5.
         */
        default Object parseByte(Object value) {
            if (value instanceof Long) {
                return ((Long) value).byteValue();
            }
            if (value instanceof Integer) {
                return ((Integer) value).byteValue();
            }
            if (value instanceof String) {
                return parse((String) value);
            }
            return Optional
                    .ofNullable(value)
                    .map(v -> Byte.decode(v.toString()))
                    .orElse(null);
        }

        /**
         * Dispatches on the runtime class: epoch-millisecond longs, formatted strings and existing
         * Date objects; anything else is returned unchanged.
         */
        default Object parseDate(Object value, List<Schema> fieldTypes) {
            if (value instanceof Long) {
                return parseDateFromLong((Long) value, fieldTypes);
            }
            if (value instanceof String) {
                return parseDateFromString((String) value, fieldTypes);
            }
            if (value instanceof java.util.Date) {
                return parseDateFromDate((java.util.Date) value, fieldTypes);
            }

            return value;
        }

        /**
         * Treats the long as epoch milliseconds and picks the class from the schema's
         * "java-class": java.sql.Date, then Timestamp, otherwise java.util.Date.
         */
        default Object parseDateFromLong(Long value, List<Schema> fieldTypes) {
            if (isJavaClass(fieldTypes, JAVA_SQL_DATE)) {
                return new java.sql.Date(value);
            }
            if (isJavaClass(fieldTypes, JAVA_SQL_TIMESTAMP)) {
                return new Timestamp(value);
            }

            return new java.util.Date(value);
        }

        /**
         * Parses with pattern() through parseDate; a blank string gives null. A java.sql.Date
         * target gets a PatternFormattedSqlDate so that its toString shows the value in the same
         * pattern.
         */
        default Object parseDateFromString(String value, List<Schema> fieldTypes) {
            final java.util.Date date = parseDate(trim() ? value.trim() : value);
            if (date == null) {
                return null;
            }
            if (isJavaClass(fieldTypes, JAVA_SQL_DATE)) {
                return new PatternFormattedSqlDate(date.getTime(), pattern());
            }
            if (isJavaClass(fieldTypes, JAVA_SQL_TIMESTAMP)) {
                return new Timestamp(date.getTime());
            }

            return date;
        }

        default Object parseDateFromDate(java.util.Date value, List<Schema> fieldTypes) {
            if (isJavaClass(fieldTypes, JAVA_SQL_DATE)) {
                return new java.sql.Date(value.getTime());
            }
            if (isJavaClass(fieldTypes, JAVA_SQL_TIMESTAMP)) {
                return new Timestamp(value.getTime());
            }

            return value;
        }

        /**
         * A string goes through optional separator cleanup and parse and is returned as parsed, so
         * precision and scale rounding here apply only to non-string inputs; e.g. "1.234,5" with
         * '.' thousands and ',' decimal separators becomes 1234.5.
         */
        default Object parseBigDecimal(Object value) {
            if (value instanceof String) {
                String stringValue = (String) value;
                if (advancedSeparator()) {
                    stringValue = parseNumberWithSeparators(stringValue, thousandsSeparator(), decimalSeparator());
                }
                return parse(stringValue);
            }
            BigDecimal result;
            if (value instanceof BigDecimal) {
                result = (BigDecimal) value;
            } else {
                // Other numbers are converted through their text, so the Double 0.1 becomes
                // exactly 0.1 rather than its binary expansion.
                result = Optional
                        .ofNullable(value)
                        .map(v -> new BigDecimal(v.toString()))
                        .orElse(null);
            }
            return applyBigDecimalPrecisionAndScale(result);
        }

        /**
         * Unlike parseBigDecimal, applies precision and scale to strings as well; a blank string
         * after trimming gives null instead of throwing.
         */
        default BigDecimal parseStructFieldBigDecimal(Object value) {
            BigDecimal result;
            if (value instanceof String) {
                String stringValue = (String) value;
                if (advancedSeparator()) {
                    stringValue = parseNumberWithSeparators(stringValue, thousandsSeparator(), decimalSeparator());
                }
                result = Optional.ofNullable(stringValue)
                        .map(String::trim)
                        .filter(s -> !s.isEmpty())
                        .map(BigDecimal::new)
                        .orElse(null);
            } else if (value instanceof BigDecimal) {
                result = (BigDecimal) value;
            } else {
                result = Optional
                        .ofNullable(value)
                        .map(v -> new BigDecimal(v.toString()))
                        .orElse(null);
            }
            return applyBigDecimalPrecisionAndScale(result);
        }

        /**
         * Rounds to precision significant digits first, then sets the scale, both HALF_UP: with
         * precision 3 and scale 2, 123.456 becomes 123 and then 123.00, so the result can carry
         * more digits than the precision.
         */
        default BigDecimal applyBigDecimalPrecisionAndScale(final BigDecimal value) {
            BigDecimal result = value;
            if (result != null && isPrecisionSet()) {
                result = result.round(new MathContext(precision(), RoundingMode.HALF_UP));
            }
            if (result != null && isScaleSet()) {
                result = result.setScale(scale(), RoundingMode.HALF_UP);
            }
            return result;
        }

        /**
         * Longs and Integers are narrowed by shortValue, wrapping on overflow; strings are cleaned
         * of separators and decoded by parse, so "0x10" becomes 16 when type() is Short.
         */
        default Object parseShort(Object value) {
            if (value instanceof Long) {
                return ((Long) value).shortValue();
            }
            if (value instanceof Integer) {
                return ((Integer) value).shortValue();
            }
            if (value instanceof String) {
                String stringValue = (String) value;
                if (advancedSeparator()) {
                    stringValue = parseNumberWithSeparators(stringValue, thousandsSeparator(), decimalSeparator());
                }
                return parse(stringValue);
            }

            return value;
        }

        /**
         * A Long is narrowed by intValue, so 4294967297 becomes 1; strings go through separator
         * cleanup and parse, where Integer.valueOf rejects hexadecimal.
         */
        default Object parseInteger(Object value) {
            if (value instanceof Long) {
                return ((Long) value).intValue();
            }
            if (value instanceof Integer) {
                return value;
            }
            if (value instanceof String) {
                String stringValue = (String) value;
                if (advancedSeparator()) {
                    stringValue = parseNumberWithSeparators(stringValue, thousandsSeparator(), decimalSeparator());
                }
                return parse(stringValue);
            }

            return value;
        }

        /**
         * A Double is converted through its decimal text, so 0.1 becomes the float nearest 0.1
         * rather than a narrowed binary value; Floats and other numbers are returned unchanged.
         */
        default Object parseFloat(Object value) {
            if (value instanceof Double) {
                return Optional
                        .of(value)
                        .map(v -> Float.parseFloat(Double.toString((Double) v)))
                        .orElse(null);
            }
            if (value instanceof String) {
                String stringValue = (String) value;
                if (advancedSeparator()) {
                    stringValue = parseNumberWithSeparators(stringValue, thousandsSeparator(), decimalSeparator());
                }
                return parse(stringValue);
            }

            return value;
        }

        /**
         * Doubles pass through, Floats widen, strings are cleaned and parsed; Integers and Longs
         * are returned unchanged.
         */
        default Object parseDouble(Object value) {
            if (value instanceof Double) {
                return value;
            }
            if (value instanceof Float) {
                return ((Float) value).doubleValue();
            }
            if (value instanceof String) {
                String stringValue = (String) value;
                if (advancedSeparator()) {
                    stringValue = parseNumberWithSeparators(stringValue, thousandsSeparator(), decimalSeparator());
                }
                return parse(stringValue);
            }
            return value;
        }

        /**
         * Any non-null value becomes its toString text; Strings are returned as the same object.
         */
        default Object parseString(final Object value) {
            if (value == null) {
                return null;
            }
            if (value instanceof String) {
                return value;
            }
            if (value instanceof Character) {
                return value.toString();
            }
            return value.toString();
        }

        /**
         * Integers are widened through their text, e.g. 5 becomes 5L; strings are cleaned and
         * parsed with Long.decode, which also reads hexadecimal.
         */
        default Object parseLong(Object value) {
            if (value instanceof Long) {
                return value;
            }
            if (value instanceof Integer) {
                return Optional
                        .of(value)
                        .map(v -> Long.valueOf(Integer.toString((Integer) v)))
                        .orElse(null);
            }
            if (value instanceof String) {
                String stringValue = (String) value;
                if (advancedSeparator()) {
                    stringValue = parseNumberWithSeparators(stringValue, thousandsSeparator(), decimalSeparator());
                }
                return parse(stringValue);
            }
            return value;
        }

        /**
         * Strings fall back to parse, which keys on type() again; other objects pass through.
         */
        default Object parseDefault(final Object value) {
            if (value instanceof String) {
                return parse((String) value);
            }

            return value;
        }

        /**
         * Returns the configured default only when the field is not nullable, the prepared value
         * is blank according to BigDataParserUtils.isBlank, and a default exists; otherwise null,
         * meaning "parse the input".
         */
        default Object resolveDefaultValue(final String preparedValue) {
            final Object defaultVal = defaultValue();
            if (!isNullable() && (BigDataParserUtils.isBlank(preparedValue)) && defaultVal != null) {
                return defaultVal;
            }
            return null;
        }

        /**
         * Converts one text cell for an RDD row: optional trim, then default substitution, then a
         * switch on type(). A non-nullable Integer field with default "0" and empty input parses
         * "0"; a non-String default such as an Integer is returned without parsing.
         */
        @Value.Derived
        default Object castRDDField(final String value) {
            String preparedValue = (trim() && StringUtils.isNoneBlank(value)) ? StringUtils.trim(value) : value;
            final Object resolved = resolveDefaultValue(preparedValue);
            if (resolved instanceof String) {
                preparedValue = (String) resolved;
            } else if (resolved != null) {
                return resolved;
            }

            // No thousands or decimal separator handling happens here; java.sql.Date and Timestamp
            // types are not listed and come back as the unparsed text.
            switch (type()) {
                case JAVA_LANG_STRING:
                    return preparedValue;
                case JAVA_LANG_INTEGER:
                    return BigDataParserUtils.parseTo_Integer(preparedValue);
                case JAVA_LANG_BYTE:
                    return BigDataParserUtils.parseTo_Byte(preparedValue);
                case JAVA_NIO_BYTE_BUFFER:
                    return preparedValue != null ? ByteBuffer.wrap(preparedValue.getBytes(StandardCharsets.UTF_8)) : null;
                case JAVA_LANG_CHARACTER:
                    return BigDataParserUtils.parseTo_Character(preparedValue);
                case JAVA_LANG_LONG:
                    // Long.parseLong does not trim, so " 12 " throws NumberFormatException when
                    // trim() is false; a blank value gives null.
                    return StringUtils.isNotBlank(preparedValue) ? Long.parseLong(preparedValue) : null;
                case JAVA_LANG_FLOAT:
                    return BigDataParserUtils.parseTo_Float(preparedValue);
                case JAVA_MATH_BIG_DECIMAL:
                    return BigDataParserUtils.parseTo_BigDecimal(preparedValue);
                case JAVA_LANG_DOUBLE:
                    return BigDataParserUtils.parseTo_Double(preparedValue);
                case JAVA_LANG_BOOLEAN:
                    return BigDataParserUtils.parseTo_Boolean(preparedValue);
                case JAVA_LANG_SHORT:
                    return BigDataParserUtils.parseTo_Short(preparedValue);
                case JAVA_UTIL_DATE:
                    return BigDataParserUtils.parseTo_Date(preparedValue, pattern().trim());
                default:
                    return preparedValue;
            }
        }

        /**
         * Converts one text cell for a Dataset row. Numeric types use the separator-cleaned text,
         * dates use the uncleaned text: with separators enabled, ' ' for thousands and ',' for
         * decimals, a Double field turns "1 234,5" into 1234.5.
         */
        @Value.Derived
        default Object castDSField(final String value) {
            String preparedValue = (trim() && StringUtils.isNoneBlank(value)) ? StringUtils.trim(value) : value;
            final Object resolved = resolveDefaultValue(preparedValue);
            if (resolved instanceof String) {
                preparedValue = (String) resolved;
            } else if (resolved != null) {
                return resolved;
            }
            final String preparedNumericValue = prepareNumericValue(preparedValue);
            switch (type()) {
                case JAVA_MATH_BIG_DECIMAL:
                    return BigDataParserUtils.parseTo_BigDecimal(preparedNumericValue);
                case JAVA_LANG_LONG:
                    return StringUtils.isNotBlank(preparedNumericValue) ? Long.parseLong(preparedNumericValue) : null;
                case JAVA_SQL_DATE:
                    return parseDateDataset(preparedValue);
                case JAVA_UTIL_DATE:
                    return parseDateDataset(preparedValue);
                case JAVA_SQL_TIMESTAMP:
                    return parseTimestampDataset(preparedValue);
                case JAVA_LANG_BOOLEAN:
                    // This check runs after resolveDefaultValue, so a non-null default wins; only
                    // without one does a blank non-nullable Boolean become false instead of going
                    // to the parser.
                    if (!isNullable() && BigDataParserUtils.isBlank(preparedValue)) {
                        return false;
                    }
                    return BigDataParserUtils.parseTo_Boolean(preparedValue);
                case JAVA_LANG_DOUBLE:
                    return BigDataParserUtils.parseTo_Double(preparedNumericValue);
                case JAVA_LANG_FLOAT:
                    return BigDataParserUtils.parseTo_Float(preparedNumericValue);
                case "byte[]":
                    // getBytes() without an argument uses the platform default charset, whereas
                    // the ByteBuffer case uses UTF-8.
                    return preparedValue != null ? preparedValue.getBytes() : null;
                case JAVA_LANG_INTEGER:
                    return BigDataParserUtils.parseTo_Integer(preparedNumericValue);
                case JAVA_LANG_BYTE:
                    return BigDataParserUtils.parseTo_Byte(preparedNumericValue);
                case JAVA_LANG_SHORT:
                    return BigDataParserUtils.parseTo_Short(preparedNumericValue);
                case JAVA_LANG_STRING:
                    return preparedValue;
                case JAVA_LANG_CHARACTER:
                    return ParserUtils.parseTo_String(preparedValue);
                case JAVA_NIO_BYTE_BUFFER:
                    return parseByteBuffer(preparedValue);
                default:
                    return preparedValue;
            }
        }

        /**
         * Returns the text unchanged unless advancedSeparator() is on.
         */
        default String prepareNumericValue(final String value) {
            if (!advancedSeparator()) {
                return value;
            }
            return parseNumberWithSeparators(value, thousandsSeparator(), decimalSeparator());
        }

        /**
         * Encodes text as UTF-8 and passes the wrapped buffer to toDatasetCompliantType; null
         * stays null.
         */
        default Object parseByteBuffer(final String preparedValue) {
            if (preparedValue != null) {
                return BigDataParserUtils.toDatasetCompliantType(ByteBuffer.wrap(preparedValue.getBytes(StandardCharsets.UTF_8)));
            }
            return null;
        }

        /**
         * Parses with the trimmed pattern. With useGlobalTimestamp the result goes to
         * toDatasetCompliantType; otherwise one of the five basic date patterns gives a
         * java.sql.Date, compared without trimming, so a pattern with surrounding spaces takes the
         * last branch.
         */
        default Object parseDateDataset(final String preparedValue) {
            if (preparedValue != null) {
                final java.util.Date date = BigDataParserUtils.parseTo_Date(preparedValue, pattern().trim());
                if (useGlobalTimestamp()) {
                    return BigDataParserUtils.toDatasetCompliantType(date);
                }
                if (isDatePattern(pattern())) {
                    return date != null ? new java.sql.Date(date.getTime()) : null;
                }
                return BigDataParserUtils.toDatasetCompliantType(date);
            }
            return null;
        }

        /**
         * Parses with the trimmed pattern and hands the result to toDatasetCompliantType; null
         * text gives null without parsing.
         */
        default Object parseTimestampDataset(final String preparedValue) {
            if (preparedValue != null) {
                final java.util.Date date = BigDataParserUtils.parseTo_Date(preparedValue, pattern().trim());
                return BigDataParserUtils.toDatasetCompliantType(date);
            }
            return null;
        }

        /**
         * Null renders as empty. A Date with a pattern is formatted in the given zone, or the JVM
         * default when the zone is blank. Anything else is turned into text, cast by castDSField
         * and printed, so an Integer field holding the Long 5 renders "5", and "1,234" with
         * separators enabled renders "1234".
         */
        default String renderFieldValue(final Object fieldValue, final String timeZoneId) {
            if (fieldValue == null) {
                return "";
            }

            if ((fieldValue instanceof java.util.Date) && !pattern().isEmpty()) {
                // A new SimpleDateFormat per call, since that class keeps mutable state and must
                // not be shared between threads; the pattern is used untrimmed here.
                final SimpleDateFormat formatter = new SimpleDateFormat(pattern(), Locale.ROOT);
                final String resolvedTimeZoneId = StringUtils.isBlank(timeZoneId) ? TimeZone.getDefault().getID() : timeZoneId;
                formatter.setTimeZone(TimeZone.getTimeZone(resolvedTimeZoneId));
                return formatter.format((java.util.Date) fieldValue);
            }

            final String normalizedValue = Conversions.normalizeRawFieldValue(fieldValue);
            final Object typedValue = castDSField(normalizedValue);
            return Conversions.renderTypedValue(typedValue);
        }

        /**
         * Uses the JVM default time zone for dates.
         */
        default String renderFieldValue(final Object fieldValue) {
            return renderFieldValue(fieldValue, null);
        }

        /**
         * Normalizes numeric text to a '.' decimal point. Thousands separators are removed before
         * the decimal separator is replaced, because the reverse order would erase it: with '.'
         * and ',', "1.234,56" becomes "1234,56" and then "1234.56", whereas replacing first would
         * give "123456".
         */
        default String parseNumberWithSeparators(String value, Character thousandsSep, Character decimalSep) {
            if (value == null || value.trim().isEmpty()) {
                return value;
            }

            String result = value.trim();

            // When both separators are the same character, it is taken as the decimal point and
            // nothing is removed: with ',' for both, "1,5" becomes "1.5".
            if (thousandsSep != null && thousandsSep.equals(decimalSep)) {
                if (decimalSep != '.') {
                    result = result.replace(decimalSep.toString(), ".");
                }
                return result;
            }

            // A '\0' separator counts as unset and is skipped, as is null.
            if (thousandsSep != null && thousandsSep != '\0') {
                result = result.replace(thousandsSep.toString(), "");
            }

            if (decimalSep != null && decimalSep != '\0' && decimalSep != '.') {
                result = result.replace(decimalSep.toString(), ".");
            }

            return result;
        }

        /**
         * Central text parser keyed on type(): blank input gives null for every boxed type, and
         * String returns the text as is. Byte, Long and Short use decode and read hexadecimal,
         * Integer does not; Character keeps the first character, so "abc" gives 'a'; Boolean turns
         * "yes" into false. Unlisted types return the text.
         */
        default Object parse(String value) {
            final String preparedValue = (trim() && StringUtils.isNoneBlank(value)) ? StringUtils.trim(value) : value;
            switch (type()) {
                case JAVA_LANG_STRING:
                    return preparedValue;
                case JAVA_LANG_INTEGER:
                    return Conversions.parseBlankable(preparedValue, Integer::valueOf);
                case JAVA_LANG_BYTE:
                    return Conversions.parseBlankable(preparedValue, Byte::decode);
                case JAVA_NIO_BYTE_BUFFER:
                    return (StringUtils.isNotBlank(preparedValue)) ? ByteBuffer.wrap(preparedValue.getBytes(StandardCharsets.UTF_8)) : null;
                case JAVA_LANG_CHARACTER:
                    return Conversions.parseBlankable(preparedValue, s -> s.charAt(0));
                case JAVA_LANG_LONG:
                    return Conversions.parseBlankable(preparedValue, Long::decode);
                case JAVA_LANG_FLOAT:
                    return Conversions.parseBlankable(preparedValue, Float::parseFloat);
                case JAVA_MATH_BIG_DECIMAL:
                    return Conversions.parseBlankable(preparedValue, BigDecimal::new);
                case JAVA_LANG_DOUBLE:
                    return Conversions.parseBlankable(preparedValue, Double::parseDouble);
                case JAVA_LANG_BOOLEAN:
                    return Conversions.parseBlankable(preparedValue, Boolean::parseBoolean);
                case JAVA_LANG_SHORT:
                    return Conversions.parseBlankable(preparedValue, Short::decode);
                case JAVA_UTIL_DATE:
                    return parseDate(preparedValue);
                default:
                    return preparedValue;
            }
        }

        /**
         * Parses text with pattern() into a Date: the pattern defaults to dd-MM-yyyy, the value is
         * cut to the pattern's length without quote characters, and the result is placed at UTC or
         * in the JVM default zone. Blank text gives null; text that does not match throws
         * DateTimeParseException.
         */
        @Value.Derived
        default java.util.Date parseDate(String value) {
            if (StringUtils.isBlank(value)) return null;

            String pat = pattern().trim();

            if (StringUtils.isBlank(pat)) {
                pat = "dd-MM-yyyy";
            } else {
                // This pattern drops its trailing quoted literal, so only the first 19 characters
                // of the value are parsed and anything after the seconds is ignored.
                if (pat.equals("yyyy-MM-dd'T'HH:mm:ss'000Z'")) {
                    pat = "yyyy-MM-dd'T'HH:mm:ss";
                }
            }

            String patternWithoutQuote = pat.replace("\'", "");
            // The length check counts pattern letters, not field widths: "yyyy-MM-dd'T'HH:mm:ss"
            // counts 19 without its two quotes, so shorter text throws IllegalArgumentException,
            // and with a pattern like d-M-yyyy (8 characters) a 10-character value loses its last
            // two characters before parsing.
            if (value.length() < patternWithoutQuote.length()) {
                throw new IllegalArgumentException("Unable to parse date " + value + " for pattern " + pat);
            }
            final TemporalAccessor parsedDate = DateTimeFormatter.ofPattern(pat).parse(value.substring(0, patternWithoutQuote.length()));
            // No time-of-day fields in the parsed result means a date-only pattern, so the date is
            // taken at the start of its day in the chosen zone.
            if (parsedDate.query(TemporalQueries.localTime()) == null) {
                return useLocalTimezone() ?
                        java.util.Date.from(LocalDate.from(parsedDate).atStartOfDay(ZoneId.systemDefault()).toInstant()) :
                        java.util.Date.from(LocalDate.from(parsedDate).atStartOfDay(ZoneOffset.UTC).toInstant());
            } else {
                return useLocalTimezone() ?
                        java.util.Date.from(LocalDateTime.from(parsedDate).atZone(ZoneId.systemDefault()).toInstant()) :
                        java.util.Date.from(LocalDateTime.from(parsedDate).atOffset(ZoneOffset.UTC).toInstant());
            }
        }
    }

    /**
     * Interface for components with optional rejects from container
     * components.
     *
     * @param <DT> Type of rejects
     */
    interface WithRejects<DT> {

        /**
         * Get rejects produced by the component.
         *
         * @return Rejects, if any.
         */
        DT rejects();

    }

    /**
     * Interface for components with output file generation.
     */
    interface WithOutputFileGeneration extends Serializable {

        /**
         * Save the required data to the file system.
         *
         * @throws IOException Something goes wrong during the file creation
         */
        void save() throws IOException, URISyntaxException;
    }

    /**
     * Components that write settings into a SparkConf; they are collected by
     * SparkConfigurationAwareComponentsManager, whose publish calls push on each of them.
     */
    interface SparkConfigurationAware extends Component {

        void push(SparkConf conf);
    }

    /**
     * Interface for components with URI prefix build.
     */
    interface WithUriBuildPrefix {
        /**
         * Flags and values read only by setUriPrefix to choose the default file system URI; each
         * defaults to off or empty, so without overrides the Hadoop configuration's current
         * default URI is kept.
         */
        @Value.Default
        default boolean isS3StorageWithBucketNameSpecified() {
            return false;
        }

        @Value.Default
        default boolean isNotEmptyHadoopPrefixWithDefineStorageConfiguration() {
            return false;
        }

        @Value.Default
        default boolean isGSSparkStorageWithDBKSparkMode() {
            return false;
        }

        @Value.Default
        default boolean isHdfsStorageClass() {
            return false;
        }

        @Value.Default
        default boolean useCDPKnox() {
            return false;
        }

        @Value.Default
        default boolean isSetHadoopConf() {
            return false;
        }

        /**
         * Passed with gSClass to GoogleStorage.credentials when isGSSparkStorageWithDBKSparkMode
         * is true.
         */
        @Value.Default
        default String gSStorageName() {
            return "";
        }

        /**
         * Must be a valid URI string when isS3StorageWithBucketNameSpecified is true, because new
         * URI throws URISyntaxException on malformed input, including this empty default.
         */
        @Value.Default
        default String s3UriExtractedFromPath() {
            return "";
        }

        @Value.Default
        default String uriPrefixHadoopConf() {
            return "";
        }

        @Value.Default
        default Class<?> gSClass() {
            return Object.class;
        }

        /**
         * Chooses the default URI in priority order: the S3 URI, else the prefix setting, which
         * for the HDFS storage class is replaced by the current default URI or by the
         * spark.hadoop.fs.defaultFS value. The choice is written into the context's Hadoop
         * configuration, so later relative paths resolve against it; folderPath must not be null.
         */
        @Value.Derived
        default Tuple2<URI, String> setUriPrefix(JavaSparkContext context, SparkSession sparkSession, String folderPath) throws URISyntaxException, IOException {
            URI currentURI = FileSystem.getDefaultUri(context.hadoopConfiguration());
            if (isS3StorageWithBucketNameSpecified()) {
                currentURI = new URI(s3UriExtractedFromPath());
            } else {
                if (isNotEmptyHadoopPrefixWithDefineStorageConfiguration()) {
                    currentURI = new URI(uriPrefixHadoopConf());
                    if (isHdfsStorageClass()) {
                        if (useCDPKnox()) {
                            currentURI = FileSystem.getDefaultUri(context.hadoopConfiguration());
                        } else if (isSetHadoopConf()) {
                            // If the key is absent, get returns null and the URI constructor
                            // throws NullPointerException.
                            currentURI = new URI(context.hadoopConfiguration().get("spark.hadoop.fs.defaultFS"));
                        }
                    }
                }
            }
            // Credentials are written into the Hadoop configuration before FileSystem.get below,
            // so the file system created there can read the fs.gs.* keys.
            if (isGSSparkStorageWithDBKSparkMode()) {
                GoogleStorage.GoogleCredentials googleCredentials =
                        GoogleStorage.credentials(gSStorageName(), sparkSession, gSClass());
                Configuration hadoopConfiguration = context.hadoopConfiguration();
                hadoopConfiguration.set("fs.gs.auth.service.account.email", googleCredentials.clientEmail());
                hadoopConfiguration.set("fs.gs.project.id", googleCredentials.projectId());
                hadoopConfiguration.set("fs.gs.auth.service.account.private.key", googleCredentials.privateKey());
                hadoopConfiguration.set("fs.gs.auth.service.account.private.key.id", googleCredentials.privateKeyId());
            }
            // This mutates the shared Hadoop configuration of the JavaSparkContext, not a copy, so
            // other code using the same context sees the new default.
            FileSystem.setDefaultUri(context.hadoopConfiguration(), currentURI);
            // Creates the file system for the new default URI and discards it, so a scheme with no
            // file system implementation fails here with an IOException.
            FileSystem.get(context.hadoopConfiguration());
            String currentURIPrefix = currentURI.toString();
            if (Stream.of(folderPath).anyMatch((path) -> path.contains(":/"))) {
                currentURIPrefix = "";
            }
            // Returns the chosen URI and the prefix string to prepend to relative output paths.
            return new Tuple2(currentURI, currentURIPrefix);
        }
    }

    /**
     * Common component's parameters for text-based output configuration
     */
    interface WithOutputTextLayoutConfiguration {

        /**
         * Path to the output folder (can contain the output file name)
         *
         * @return The output folder
         */
        @Value.Default
        default String folder() {
            // An empty default means no folder is configured.
            return "";
        }

        /**
         * Line separator for the text file, by default \n.
         *
         * @return The output row separator
         */
        @Value.Default
        default String rowSeparator() {
            // Rows are separated by a newline unless configured otherwise.
            return "\n";
        }

        /**
         * Field separator for the text file. For text tables, a field, sometimes called a column, is a section
         * of a row having a particular value.
         *
         * @return The output field separator
         */
        @Value.Default
        default String fieldSeparator() {
            // The field separator defaults to the empty string, so fields are written back to back
            // unless one is configured.
            return "";
        }

    }

    /**
     * Common parameters for file compression
     */
    interface WithCompressionConfiguration {

        /**
         * Compress output file
         *
         * @return True output needs to be compressed
         */
        @Value.Default
        default boolean compress() {
            // Compression settings below take effect only when this is true.
            return false;
        }

        /**
         * Compression (gzip by default)
         */
        @Value.Default
        default String compression() {
            // The codec name defaults to gzip.
            return "gzip";
        }

        /**
         * Text-based file coding of characters
         *
         * @return The encoding (UTF-8 by default)
         */
        @Value.Default
        default String encoding() {
            // Character encoding for text output, UTF-8 by default; isCustomEncoding below
            // defaults to false.
            return "UTF-8";
        }
        @Value.Default
        default boolean isCustomEncoding() {
            return false;
        }
    }

    /**
     * Numeric thousands and decimal separator configuration
     */
    interface WithNumericSeparatorConfiguration {

        /**
         * Separators here are Strings, while SchemaFieldDescription keeps them as Characters; both
         * default to ',' for thousands and '.' for decimals.
         */
        @Value.Default
        default boolean useAdvanceSeparator() {
            return false;
        }

        @Value.Default
        default String thousandsSeparator() {
            return ",";
        }

        @Value.Default
        default String decimalSeparator() {
            return ".";
        }
    }

    /**
     * Include header into output files configuration
     */
    interface WithHeaderConfiguration {

        /**
         * Include a header with column names into the output file
         *
         * @return true the output file includes a header with column names
         */
        @Value.Default
        default boolean includeHeader() {
            // The header text below is independent of this flag and defaults to empty.
            return false;
        }

        /**
         * Header of the output file
         *
         * @return The header, empty by default
         */
        @Value.Default
        default String header() {
            return "";
        }
    }

    /**
     * Use local timezone for dates/timestamps configuration
     */
    interface WithLocalTimezoneConfiguration {

        /**
         * False by default, meaning dates and timestamps are not interpreted in the local time
         * zone.
         */
        @Value.Default
        default boolean useLocalTimeZone() {
            return false;
        }
    }

    /**
     * Save result in a single file configuration
     */
    interface WithMergeConfiguration {

        /**
         * Merge settings default to off, with no source removal, no overwrite and an empty target
         * path.
         */
        @Value.Default
        default boolean mergeResultToSingleFile() {return false;}

        @Value.Default
        default boolean removeSourceDirectory() {return false;}

        @Value.Default
        default boolean overwriteTargetFile() {return false;}

        @Value.Default
        default String mergeFilePath() {return "";}
    }

    /**
     * A java.sql.Date whose toString returns text computed once at construction, so rendering
     * follows the parse pattern instead of yyyy-mm-dd; the value remains an ordinary date for
     * comparison and arithmetic.
     */
    class PatternFormattedSqlDate extends java.sql.Date {
        private static final long serialVersionUID = 1L;

        private final String formattedValue;

        public PatternFormattedSqlDate() {
            super(0L);
            // Epoch day 0 in ISO form, matching the millisecond value 0 passed to super.
            this.formattedValue = LocalDate.ofEpochDay(0L).toString();
        }

        public PatternFormattedSqlDate(final long epochMillis) {
            super(epochMillis);
            // toLocalDate reads the day in the JVM default zone, and the text is that day in ISO
            // yyyy-MM-dd form.
            this.formattedValue = LocalDate.ofEpochDay(toLocalDate().toEpochDay()).toString();
        }

        public PatternFormattedSqlDate(final long epochMillis, final String pattern) {
            super(epochMillis);
            // A blank pattern falls back to dd-MM-yyyy, the same default parseDate uses; the
            // pattern may contain only date fields, since formatting a LocalDate with HH throws
            // UnsupportedTemporalTypeException.
            final String effectivePattern = (pattern == null || pattern.trim().isEmpty()) ? "dd-MM-yyyy" : pattern.trim();
            this.formattedValue = DateTimeFormatter.ofPattern(effectivePattern).format(LocalDate.ofEpochDay(toLocalDate().toEpochDay()));
        }

        @Override
        public String toString() {
            return formattedValue;
        }

        @Override
        public boolean equals(Object other) {
            // Equality and hashing stay those of java.sql.Date, based on the millisecond value
            // only, so two instances with the same value but different patterns are equal.
            return super.equals(other);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    interface WithSparkSessionConf {
        String SPARK_SQL_SESSION_TIME_ZONE = "spark.sql.session.timeZone";

        SparkSession sparkSession();

        /**
         * RuntimeConfig.get throws NoSuchElementException when the key is unset, which is caught
         * to fall back to the JVM default zone ID.
         */
        default String getLocalTimeZone() {
            try {
                return sparkSession().conf().get("spark.hadoop.talendStudioTimeZone");
            } catch (NoSuchElementException ex) {
                return TimeZone.getDefault().getID();
            }
        }
    }

}
