/*
 * Supplies JavaBeans introspection metadata for DS_row1AvroRecord, so bean-based tools see its
 * twelve record fields as properties mapped onto the getTX/setTX accessor pairs rather than onto
 * the public fields. getPropertyDescriptors builds a new descriptor array on each call, and
 * getBeanDescriptor describes the record class itself.
 */
package org.talend.bigdata.common.testutils;

public class DS_row1AvroRecordBeanInfo extends java.beans.SimpleBeanInfo  implements java.io.Serializable {

    public static final int serialVersionUID = 1;
    /**
     * Every descriptor below resolves its getter and setter names against this class.
     */
    private static final java.lang.Class<DS_row1AvroRecord> currentClass = org.talend.bigdata.common.testutils.DS_row1AvroRecord.class;

    @Override
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each descriptor pairs a property name with accessor names looked up by reflection; a
            // name with no matching public method makes the constructor throw
            // IntrospectionException. The order follows the record's field indexes 0 to 11.
            java.beans.PropertyDescriptor[] list = { 
                    new java.beans.PropertyDescriptor("t_Boolean", currentClass, "getTBoolean", "setTBoolean"), 
                    new java.beans.PropertyDescriptor("t_Byte", currentClass, "getTByte", "setTByte"), 
                    new java.beans.PropertyDescriptor("t_byteArray", currentClass, "getTByteArray", "setTByteArray"), 
                    new java.beans.PropertyDescriptor("t_Date", currentClass, "getTDate", "setTDate"), 
                    new java.beans.PropertyDescriptor("t_TimeStamp", currentClass, "getTTimeStamp", "setTTimeStamp"), 
                    new java.beans.PropertyDescriptor("t_Double", currentClass, "getTDouble", "setTDouble"), 
                    new java.beans.PropertyDescriptor("t_Float", currentClass, "getTFloat", "setTFloat"), 
                    new java.beans.PropertyDescriptor("t_Integer", currentClass, "getTInteger", "setTInteger"), 
                    new java.beans.PropertyDescriptor("t_Long", currentClass, "getTLong", "setTLong"), 
                    new java.beans.PropertyDescriptor("t_Short", currentClass, "getTShort", "setTShort"), 
                    new java.beans.PropertyDescriptor("t_String", currentClass, "getTString", "setTString"), 
                    new java.beans.PropertyDescriptor("t_Char", currentClass, "getTChar", "setTChar"),  
            };
            return list;
        } catch (java.beans.IntrospectionException iexErr) {
            // Rethrown as an Error, so a mismatch between these names and the record's methods
            // fails the caller at once instead of yielding a partial list.
            throw new Error(iexErr.toString());
        }
    }

    @Override
    public java.beans.BeanDescriptor getBeanDescriptor() {
        java.beans.BeanDescriptor desc = new java.beans.BeanDescriptor(currentClass);
        return desc;
    }

}
