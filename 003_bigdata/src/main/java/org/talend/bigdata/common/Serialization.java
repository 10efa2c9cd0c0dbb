/*
 * Pairs the standard Supplier and ThreadLocal types with Serializable so that they can form part
 * of serialized objects.
 */
package org.talend.bigdata.common;

import java.io.Serializable;

public interface Serialization {

	public static interface Supplier<T> extends java.util.function.Supplier<T>, Serializable {}

	public static class ThreadLocal<T> extends java.lang.ThreadLocal<T> implements Serializable {
	}
}
