/*
 * Produces one value of type T and may fail with the checked exception EX.
 */
package org.talend.bigdata.dataflow;

public interface Builder<T, EX extends Exception> {

    T build() throws EX;
}
