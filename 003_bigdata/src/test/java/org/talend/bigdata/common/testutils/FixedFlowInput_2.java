/*
 * Builds one fixed test row of six numeric values and hands it out as a pair with a null key. The
 * value table is turned into lists once, when the instance is created. getPairList then copies
 * each list position into a fresh Row11Struct by cast, so the table order must match the order of
 * the field assignments.
 */
package org.talend.bigdata.common.testutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.hadoop.io.NullWritable;

import scala.Tuple2;

public class FixedFlowInput_2 {
    private final List<List<Object>> data = init(
    new Object[][]{
    { 12312, Short.valueOf("1"), new java.math.BigDecimal("12312"), new java.lang.Float("12312"), Long.valueOf("12312"), new java.lang.Double("12312")}
    });

    private List<List<Object>> init(Object[][] fixedValuesAsArray) {
        final List<List<Object>> fixedValues = new ArrayList<List<Object>>();
        for (Object[] tuple : fixedValuesAsArray) {
            fixedValues.add(Arrays.asList(tuple));
        }
      return fixedValues;
    }

    public List<Tuple2<NullWritable,Row11Struct>> getPairList() {
        final List<Tuple2<NullWritable,Row11Struct>> list = new ArrayList<>(data.size());

  // The outer loop makes a single pass, so each table row appears exactly once; every pair gets a
  // null key.
  for (int n=0; n < 1; n++ ) {
      for (int i=0; i < data.size(); i++) {
            Row11Struct row = new Row11Struct();
            row.integer = (Integer)data.get(i).get(0);
            row.shortValue = (Short)data.get(i).get(1);
            row.bigDecimal = (java.math.BigDecimal)data.get(i).get(2);
            row.floatValue = (Float)data.get(i).get(3);
            row.longValue = (Long)data.get(i).get(4);
            row.doubleValue = (Double)data.get(i).get(5);

            list.add(new Tuple2<>(null, row));
        }
    }
    return list;
    }
}
