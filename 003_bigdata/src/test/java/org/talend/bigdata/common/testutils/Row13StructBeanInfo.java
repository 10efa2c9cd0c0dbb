/*
 * Describes Row13Struct to JavaBeans introspection by binding each of its thirteen properties to
 * an explicitly named getter and setter, so bean tools read and write the record through its
 * accessors.
 */
package org.talend.bigdata.common.testutils;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/**
 * BeanInfo for {@link Row13Struct}.
 */
public class Row13StructBeanInfo extends SimpleBeanInfo implements Serializable {

    public static final int serialVersionUID = 1;

    /**
     * Every descriptor is resolved against this class, so renaming an accessor in Row13Struct must
     * be matched in the method-name strings below.
     */
    private static final Class<Row13Struct> currentClass = Row13Struct.class;

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each constructor finds the named getter and setter by reflection and fails if either
            // is missing or their types disagree; a fresh array is built on every call.
            PropertyDescriptor[] list = new PropertyDescriptor[] {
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
                    new PropertyDescriptor("t_Char", currentClass, "getTChar", "setTChar"),
            };
            return list;
        } catch (IntrospectionException iexErr) {
            // A lookup failure becomes an unchecked Error holding only the exception's text, so
            // the original stack trace is lost.
            throw new Error(iexErr.toString());
        }
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Carries only the bean class, with no customizer.
        BeanDescriptor desc = new BeanDescriptor(currentClass);
        return desc;
    }
}
