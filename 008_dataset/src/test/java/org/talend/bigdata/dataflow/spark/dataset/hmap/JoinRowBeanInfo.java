/*
 * Lists exactly id, name and city as JoinRow's properties. Java bean introspection picks this
 * class up by its name, and these descriptors replace the ones derived from every getter.
 */
package org.talend.bigdata.dataflow.spark.dataset.hmap;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** Keeps the bean encoder to the Avro fields of JoinRow (not getSchema). */
public class JoinRowBeanInfo extends SimpleBeanInfo {

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            return new PropertyDescriptor[] { new PropertyDescriptor("id", JoinRow.class),
                    new PropertyDescriptor("name", JoinRow.class), new PropertyDescriptor("city", JoinRow.class) };
        } catch (IntrospectionException e) {
            // PropertyDescriptor throws if the named getter or setter is missing on JoinRow. The
            // error is rethrown unchecked because this override cannot declare it.
            throw new IllegalStateException(e);
        }
    }
}
