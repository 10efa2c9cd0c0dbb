/*
 * Supplies two fixed rows covering thirteen column types as null-keyed Row13Struct pairs: boolean,
 * byte, byte array, date, timestamp, numbers, text and character. init wraps each table row in a
 * list once, at construction. getPairList casts each position into the matching field, so
 * reordering the table without reordering the assignments causes a ClassCastException.
 */
package org.talend.bigdata.common.testutils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.hadoop.io.NullWritable;

import scala.Tuple2;

@SuppressWarnings({"unused", "unchecked"})
public class FixedFlowInput_4 implements Serializable{
    private final List<List<Object>> data = init(
      new Object[][]{
      {true, (byte)1, "123".getBytes(), routines.TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00"), routines.TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-05 12:00:00"), new java.lang.Double("1"), new java.lang.Float("1"), new java.math.BigDecimal("1"), (int) 1, Long.valueOf("1"), Short.valueOf("1"), "abc", 'a'},
      {false, (byte)9, "789".getBytes(), routines.TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-06 12:00:00"), routines.TalendDate.parseDateInUTC("yyyy-MM-dd HH:mm:ss", "2020-06-06 12:00:00"), new java.lang.Double("9"), new java.lang.Float("9"), new java.math.BigDecimal("9"), (int) 9, Long.valueOf("9"), Short.valueOf("9"), "xyz", 'z'}    });

    private List<List<Object>> init(Object[][] fixedValuesAsArray) {
        final List<List<Object>> fixedValues = new ArrayList<List<Object>>();
        for (Object[] tuple : fixedValuesAsArray) {
            fixedValues.add(Arrays.asList(tuple));
        }
      return fixedValues;
    }

    public List<Tuple2<NullWritable,Row13Struct>> getPairList() {
        final List<Tuple2<NullWritable,Row13Struct>> list = new ArrayList<>(data.size());

  // A single pass, so each of the two rows yields exactly one pair.
  for (int n=0; n < 1; n++ ) {
      for (List<Object> datum : data) {
        Row13Struct row = new Row13Struct();
        row.t_Boolean = (java.lang.Boolean)datum.get(0);
        row.t_Byte = (java.lang.Byte)datum.get(1);
        final Object o_2 = datum.get(2);
        // A null array leaves t_byteArray unset. Otherwise ByteBuffer.wrap gives a buffer backed
        // by the array itself, not a copy.
        if (o_2 != null) {
            row.t_byteArray = java.nio.ByteBuffer.wrap((byte[])o_2);
        }
        row.t_Date = (java.util.Date)datum.get(3);
        row.t_TimeStamp = (java.util.Date)datum.get(4);
        row.t_Double = (java.lang.Double)datum.get(5);
        row.t_Float = (java.lang.Float)datum.get(6);
        row.t_BigDecimal = (java.math.BigDecimal)datum.get(7);
        row.t_Integer = (java.lang.Integer)datum.get(8);
        row.t_Long = (java.lang.Long)datum.get(9);
        row.t_Short = (java.lang.Short)datum.get(10);
        row.t_String = (java.lang.String)datum.get(11);
        row.t_Char = (java.lang.Character)datum.get(12);

        list.add(new Tuple2<>(null, row));
    }
}
    return list;
    }
}
