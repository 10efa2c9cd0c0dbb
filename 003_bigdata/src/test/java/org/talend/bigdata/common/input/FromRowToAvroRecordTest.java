/*
 * Checks that FromRowToAvroRecord turns a Spark Row into an instance of a given Avro record class,
 * copying values by position, and that a record class it cannot instantiate is reported as
 * AvroRecordInstanceCreationException. setUp builds a fresh mapper and Mockito Row before each
 * test. The first test stubs the row's schema, values and null checks and targets MockAvroRecord;
 * the second targets InvalidAvroRecord, which cannot be built.
 */
package org.talend.bigdata.common.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Arrays;

import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.junit.Before;
import org.junit.Test;

public class FromRowToAvroRecordTest {

  private FromRowToAvroRecord<MockAvroRecord> fromRowToAvroRecord;

  private Row mockRow;

  @Before
  public void setUp() {
    // The boolean argument is passed as true in both mappers of this class.
    fromRowToAvroRecord = new FromRowToAvroRecord<>(MockAvroRecord.class, true);
    mockRow = mock(Row.class);
  }

  @Test
  public void testCallWithValidRow() {
    // Position 0 is the long id and position 1 the string name, the same order as MockAvroRecord's
    // Avro fields, so values line up by index.
    StructField[] fields = {
        new StructField("id", DataTypes.LongType, false, null),
        new StructField("name", DataTypes.StringType, true, null)
    };
    StructType schema = new StructType(fields);

    when(mockRow.schema()).thenReturn(schema);

    when(mockRow.get(0)).thenReturn(100L);
    when(mockRow.get(1)).thenReturn("John Doe");

    // Unstubbed Mockito boolean calls already return false; stubbing them states outright that
    // neither value is null.
    when(mockRow.isNullAt(0)).thenReturn(false);
    when(mockRow.isNullAt(1)).thenReturn(false);

    MockAvroRecord avroRecord = fromRowToAvroRecord.call(mockRow);

    assertNotNull(avroRecord);
    // The long comes back boxed, as stored in the record's Object array.
    assertEquals(Long.valueOf(100L), avroRecord.get(0));
    assertEquals("John Doe", avroRecord.get(1));
  }

  @Test
  public void testCallWithException() {
    FromRowToAvroRecord<InvalidAvroRecord> invalidMapper =
        new FromRowToAvroRecord<>(InvalidAvroRecord.class, true);

    // The mock row carries no stubs here; the test only requires that building the record fails
    // with this exception type.
    Exception exception = assertThrows(AvroRecordInstanceCreationException.class, () -> {
      invalidMapper.call(mockRow);
    });

    // Checking the message as well as the type means another failure wrapped in the same exception
    // would still fail the test.
    assertTrue(exception.getMessage().contains("Constructor threw an exception"));
  }

  public static class MockAvroRecord extends SpecificRecordBase {
    private static final Schema SCHEMA = Schema.createRecord("MockAvroRecord", "", "org.test", false);

    static {
      SCHEMA.setFields(Arrays.asList(
          new Schema.Field("id", Schema.create(Schema.Type.LONG), null, null),
          new Schema.Field("name", Schema.create(Schema.Type.STRING), null, null)
      ));
    }

    /**
     * Backing store for the two schema fields, indexed in the order of SCHEMA's field list.
     */
    private final Object[] values = new Object[2];

    @Override
    public Schema getSchema() {
      return SCHEMA;
    }

    @Override
    public Object get(int i) {
      return values[i];
    }

    @Override
    public void put(int i, Object v) {
      values[i] = v;
    }
  }

  public static class InvalidAvroRecord extends SpecificRecordBase {

    // No accessible no-arg constructor, so reflective instantiation fails
    private InvalidAvroRecord(String invalidParam) {
    }

    @Override public Schema getSchema() {
      return null;
    }

    @Override public Object get(int i) {
      return null;
    }

    @Override public void put(int i, Object v) {
    }
  }
}
