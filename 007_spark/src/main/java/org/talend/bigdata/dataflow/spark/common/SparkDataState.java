/*
 * Keeps each tag's data in two forms, a pair form and a plain form. Both put methods write both
 * maps, so any tag put here has an entry in each, even when one of the two values is null.
 */
package org.talend.bigdata.dataflow.spark.common;

import java.util.HashMap;
import java.util.Map;

/** The data of each tag, kept both as pairs (P) and as values (N). */
public class SparkDataState<P, N> {

    private final Map<String, P> mPairData = new HashMap<>();

    private final Map<String, N> mNonPairData = new HashMap<>();

    /**
     * Returns null when nothing was put under the tag.
     */
    public P getPairData(String tag) {
        return mPairData.get(tag);
    }

    public N getNonPairData(String tag) {
        return mNonPairData.get(tag);
    }

    public void putPairData(String tag, P pairData, N nonPairData) {
        mPairData.put(tag, pairData);
        mNonPairData.put(tag, nonPairData);
    }

    /**
     * Same as putPairData with the two data arguments in the other order; a second put under the
     * same tag replaces both entries.
     */
    public void putNonPairData(String tag, N nonPairData, P pairData) {
        putPairData(tag, pairData, nonPairData);
    }
}
