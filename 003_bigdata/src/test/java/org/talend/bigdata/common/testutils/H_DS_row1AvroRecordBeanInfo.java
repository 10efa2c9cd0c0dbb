/*
 * Describes H_DS_row1AvroRecord to JavaBeans introspection as having exactly two properties, key
 * and value, read and written through getKey/getValue and setKey/setValue.
 */
package org.talend.bigdata.common.testutils;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class H_DS_row1AvroRecordBeanInfo extends SimpleBeanInfo implements java.io.Serializable  {

    public static final int serialVersionUID = 1;

    private static final Class<H_DS_row1AvroRecord> currentClass = H_DS_row1AvroRecord.class;

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The PropertyDescriptor constructor throws IntrospectionException when a named
            // accessor cannot be found on the class. That exception is rethrown as an Error, so
            // introspection fails at once.
            PropertyDescriptor[] list = { new PropertyDescriptor("key", currentClass,"getKey", "setKey"),
                                          new PropertyDescriptor("value", currentClass,"getValue", "setValue")
            };

            return list;
        } catch (IntrospectionException iexErr) {
            throw new Error(iexErr.toString());
        }
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor desc = new BeanDescriptor(currentClass);
        return desc;
    }

}
