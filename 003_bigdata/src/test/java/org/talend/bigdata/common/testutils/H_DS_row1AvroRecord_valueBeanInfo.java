/*
 * Supplies JavaBeans introspection data for the Avro record class, so tools see properties named
 * exactly like the schema fields, such as "t_Boolean", each bound to its getter and setter instead
 * of names derived from the accessor methods.
 */
package org.talend.bigdata.common.testutils;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

public class H_DS_row1AvroRecord_valueBeanInfo extends SimpleBeanInfo implements Serializable {

  public static final int serialVersionUID = 1;

  private static final Class<H_DS_row1AvroRecord_value> currentClass = H_DS_row1AvroRecord_value.class;

  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor list[] = null;
    try {

      // The order matches the record's field indices 0 to 12; a getter or setter name the record
      // class lacks, or whose types disagree, makes the constructor throw IntrospectionException.
      list = new PropertyDescriptor[] {

        new PropertyDescriptor("t_Boolean", currentClass, "getTBoolean", "setTBoolean"),

        new PropertyDescriptor("t_Byte", currentClass, "getTByte", "setTByte"),

        new PropertyDescriptor("t_byteArray", currentClass, "getTByteArray", "setTByteArray"),

        new PropertyDescriptor("t_Date", currentClass, "getTDate", "setTDate"),

        new PropertyDescriptor("t_TimeStamp", currentClass, "getTTimeStamp", "setTTimeStamp"),

        new PropertyDescriptor("t_Double", currentClass, "getTDouble", "setTDouble"),

        new PropertyDescriptor("t_Float", currentClass, "getTFloat", "setTFloat"),

        new PropertyDescriptor("t_BigDecimal", currentClass, "getTBigDecimal", "setTBigDecimal"),

        new PropertyDescriptor("t_Integer", currentClass, "getTInteger", "setTInteger"),

        new PropertyDescriptor("t_Long", currentClass, "getTLong", "setTLong"),

        new PropertyDescriptor("t_Short", currentClass, "getTShort", "setTShort"),

        new PropertyDescriptor("t_String", currentClass, "getTString", "setTString"),

        new PropertyDescriptor("t_Char", currentClass, "getTChar", "setTChar") };
    } catch (IntrospectionException iexErr) {
      // Rethrown as an unchecked Error, so a mismatch fails the introspection call instead of
      // returning the still-null list.
      throw new Error(iexErr.toString());
    }
    return list;
  }

  @Override
  public BeanDescriptor getBeanDescriptor() {

    // No customizer class is given, so the descriptor holds only the bean class.
    BeanDescriptor desc = new BeanDescriptor(currentClass);
    return desc;
  }
}
