/*
 * Tests that the builder-built Dataframe turns a Spark row dataset into a one-column
 * `serializedValue` dataset of binary Avro records. One test stubs a mocked dataset so its calls
 * return the mock and checks only for a non-null result. Another runs a real Spark session,
 * decodes each byte array with the schema derived from the same field descriptions, and matches
 * ids to names. The last two check that an empty field list is rejected and that a failing
 * serializer, injected by reflection into a private field, is wrapped in the component's own
 * exception.
 */
package org.talend.bigdata.structuredstreaming.processing.fields;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.io.DecoderFactory;
import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentMatchers;
import org.mockito.Mockito;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;
import org.talend.bigdata.structuredstreaming.avro.AvroSerializationHelper;

class TWriteAvroFieldsTest {

    @Test
    void getBinaryRecordFromAvroWithMocksTest() {
        Dataset<Row> ds = Mockito.mock(Dataset.class);
        Column col = Mockito.mock(Column.class);

        // Each stub hands back the same mock, so any chain of map, col, as and select calls stays
        // on the mock and never hits Mockito's default null return.
        Mockito.when(col.as(ArgumentMatchers.anyString())).thenReturn(col);
        Mockito.when(ds.map(ArgumentMatchers.any(MapFunction.class), ArgumentMatchers.any(Encoder.class)))
                .thenReturn(ds);
        Mockito.when(ds.col(ArgumentMatchers.anyString())).thenReturn(col);
        Mockito.when(ds.select(ArgumentMatchers.any(Column.class))).thenReturn(ds);

        List<ImmutableSchemaFieldDescription> schemaFieldDescriptions = List.of(
                ImmutableSchemaFieldDescription.builder().name("id").type("java.lang.String").build(),
                ImmutableSchemaFieldDescription.builder().name("name").type("java.lang.String").build());

        ImmutableTWriteAvroFields.Dataframe tWriteAvroFields = ImmutableTWriteAvroFields.Dataframe.builder()
                .inputDataset(ds)
                .addAllSchemaFieldDescriptions(schemaFieldDescriptions)
                .build();

        // Nothing about the content is checked here; the mocks only prove the method completes and
        // returns the stubbed dataset.
        Dataset<Row> result = tWriteAvroFields.getBinaryRecordFromAvro();

        Assertions.assertNotNull(result);
    }

    @Test
    void getBinaryRecordFromAvroTest() throws IOException {
        SparkSession ss = TestData.SPARK.sparkSession();
        // Only `name` is declared non-nullable; both columns match the two `java.lang.String`
        // descriptions below by name.
        Dataset<Row> ds = ss.createDataFrame(Arrays.asList(
                        RowFactory.create("id1", "name1"),
                        RowFactory.create("id2", "name2")),
                new StructType(new StructField[] {
                        new StructField("id", DataTypes.StringType, true, Metadata.empty()),
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()) }));

        List<ImmutableSchemaFieldDescription> schemaFieldDescriptions = List.of(
                ImmutableSchemaFieldDescription.builder().name("id").type("java.lang.String").build(),
                ImmutableSchemaFieldDescription.builder().name("name").type("java.lang.String").build());

        ImmutableTWriteAvroFields.Dataframe tWriteAvroFields = ImmutableTWriteAvroFields.Dataframe.builder()
                .inputDataset(ds)
                .addAllSchemaFieldDescriptions(schemaFieldDescriptions)
                .build();

        Dataset<Row> r = tWriteAvroFields.getBinaryRecordFromAvro();
        // The output must keep no input columns: exactly one binary field holding the encoded
        // record.
        Assertions.assertEquals(1, r.schema().fields().length);
        Assertions.assertEquals("serializedValue", r.schema().fields()[0].name());
        Assertions.assertEquals(DataTypes.BinaryType, r.schema().fields()[0].dataType());

        List<Row> rows = r.collectAsList();
        Assertions.assertEquals(2, rows.size());

        // Avro binary encoding carries no schema, so the reader must use the one this helper
        // derives from the same descriptions the writer got; a different field order would misread
        // the bytes.
        Schema avroSchema = new AvroSerializationHelper(schemaFieldDescriptions).schema();
        // The ids are keyed to names because `collectAsList` gives no guaranteed row order, so
        // each decoded record is checked by lookup rather than position.
        Map<String, String> expectedNamesById = Map.of(
                "id1", "name1",
                "id2", "name2");
        Set<String> actualIds = new HashSet<>();

        for (Row row : rows) {
            GenericRecord avroRecord = deserialize((byte[]) row.get(0), avroSchema);
            // The generic reader may return Avro's `Utf8` instead of `String` for string fields,
            // so `toString` is needed before comparing.
            String id = avroRecord.get("id").toString();
            String name = avroRecord.get("name").toString();

            Assertions.assertTrue(expectedNamesById.containsKey(id), "Unexpected id in serialized record: " + id);
            Assertions.assertEquals(expectedNamesById.get(id), name);
            actualIds.add(id);
        }

        // Set equality catches a duplicated record: two rows decoding to `id1` would pass the
        // per-row checks but leave `id2` missing here.
        Assertions.assertEquals(expectedNamesById.keySet(), actualIds);
    }

    @Test
    void getBinaryRecordFromAvroShouldFailWhenSchemaFieldDescriptionsIsEmpty() {
        SparkSession ss = TestData.SPARK.sparkSession();
        Dataset<Row> ds = ss.createDataFrame(
                List.of(RowFactory.create("value1", "value1")),
                new StructType(new StructField[] {
                        new StructField("id", DataTypes.StringType, true, Metadata.empty()),
                        new StructField("name", DataTypes.StringType, false, Metadata.empty()) }));

        // No descriptions are added, so the built instance holds an empty list, which is the case
        // under test.
        ImmutableTWriteAvroFields.Dataframe tWriteAvroFields = ImmutableTWriteAvroFields.Dataframe.builder()
                .inputDataset(ds)
                .build();

        IllegalArgumentException exception = Assertions.assertThrows(IllegalArgumentException.class,
                tWriteAvroFields::getBinaryRecordFromAvro);
        // A null message is mapped to an empty string so `contains` fails the assertion instead of
        // throwing a NullPointerException.
        String message = exception.getMessage() == null ? "" : exception.getMessage();
        Assertions.assertTrue(
                message.contains("schemaFieldDescriptions must not be empty when converting Spark rows to Avro"));
    }

    @Test
    void convertShouldWrapSerializationExceptionWhenSerializeFails() throws Exception {
        SparkSession ss = TestData.SPARK.sparkSession();
        Dataset<Row> ds = ss.createDataFrame(
                List.of(RowFactory.create("id1", "name1")),
                new StructType(new StructField[] {
                        new StructField("id", DataTypes.StringType, true, Metadata.empty()),
                        new StructField("name", DataTypes.StringType, true, Metadata.empty()) }));

        ImmutableTWriteAvroFields.Dataframe tWriteAvroFields = ImmutableTWriteAvroFields.Dataframe.builder()
                .inputDataset(ds)
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                        .name("id")
                        .type("java.lang.String")
                        .build())
                .addSchemaFieldDescriptions(ImmutableSchemaFieldDescription.builder()
                        .name("name")
                        .type("java.lang.String")
                        .build())
                .build();

        // The mocked helper throws on every row, which forces the error path inside `convert`
        // without needing bad data.
        AvroSerializationHelper helper = Mockito.mock(AvroSerializationHelper.class);
        Mockito.when(helper.serialize(ArgumentMatchers.any(Row.class)))
                .thenThrow(new AvroSerializationHelper.AvroSerializationException("serialization failed",
                        new RuntimeException("cause")));

        // The field is looked up on `TWriteAvroFields.Dataframe`, where it is declared, and set on
        // the immutable subclass instance, replacing the helper the builder created.
        Field helperField = TWriteAvroFields.Dataframe.class.getDeclaredField("avroSerializationHelper");
        helperField.setAccessible(true);
        helperField.set(tWriteAvroFields, helper);

        // `convert` is not public, so it is called reflectively. Anything it throws therefore
        // arrives wrapped in `InvocationTargetException`, and the real exception is its cause.
        Method convertMethod = TWriteAvroFields.Dataframe.class.getDeclaredMethod("convert", Row.class);
        convertMethod.setAccessible(true);

        InvocationTargetException exception = Assertions.assertThrows(InvocationTargetException.class,
                () -> convertMethod.invoke(tWriteAvroFields, RowFactory.create("id1", "name1")));
        Assertions.assertTrue(
                exception.getCause() instanceof TWriteAvroFields.WriteAvroFieldsException);
        Assertions.assertEquals("Failed to convert row to Avro",
                exception.getCause().getMessage());
    }

    /**
     * Passing null as the reuse argument gives a fresh record and a fresh decoder on each call, so
     * records from different rows never share state.
     */
    private static GenericRecord deserialize(byte[] bytes, Schema schema) throws IOException {
        return new GenericDatumReader<GenericRecord>(schema)
                .read(null, DecoderFactory.get().binaryDecoder(bytes, null));
    }
}
