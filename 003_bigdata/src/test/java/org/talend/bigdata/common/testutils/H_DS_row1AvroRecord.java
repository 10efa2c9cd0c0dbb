/*
 * A serializable bean that pairs a key object with a value object, each reached through its own
 * getter and setter. Both start null until set, and the class keeps no other state.
 */
package org.talend.bigdata.common.testutils;

/**
 * A keyed row: the bean that H_DS_row1AvroRecordBeanInfo describes.
 */
public class H_DS_row1AvroRecord implements java.io.Serializable {

    public static final int serialVersionUID = 1;

    private H_DS_row1AvroRecord_key key;

    private H_DS_row1AvroRecord_value value;

    public H_DS_row1AvroRecord_key getKey() {
        return key;
    }

    public void setKey(H_DS_row1AvroRecord_key key) {
        this.key = key;
    }

    public H_DS_row1AvroRecord_value getValue() {
        return value;
    }

    public void setValue(H_DS_row1AvroRecord_value value) {
        this.value = value;
    }
}
