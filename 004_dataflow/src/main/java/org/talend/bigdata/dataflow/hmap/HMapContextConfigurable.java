/*
 * Contract for objects that are handed the HMapSpec they run under through setHMapContext.
 */
package org.talend.bigdata.dataflow.hmap;

public interface HMapContextConfigurable {

    public void setHMapContext(HMapSpec spec);

}
