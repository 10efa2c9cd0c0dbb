/*
 * Lets a condition receive the AvroGetter shared across its condition tree.
 */
package org.talend.bigdata.dataflow.hmap.filter;

import org.talend.bigdata.dataflow.hexpr.AvroGetter;

public interface WithAvroGetter {

	AvroGetter getAvroGetter();

	void setAvroGetter(AvroGetter getter);

}
