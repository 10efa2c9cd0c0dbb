/*
 * Tests whether any element reached by a looping expression satisfies a child condition. On first
 * evaluation one getter, built from the record's schema, is pushed down the whole condition tree,
 * so the child reads through the same getter this loop advances. Each evaluation binds the record,
 * restarts the loop and calls next before every child test, returning at the first success.
 */
package org.talend.bigdata.dataflow.hmap.filter.impl;

import java.util.Arrays;
import java.util.Iterator;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hexpr.AvroGetter;
import org.talend.bigdata.dataflow.hexpr.HExpr;
import org.talend.bigdata.dataflow.hmap.filter.Condition;
import org.talend.bigdata.dataflow.hmap.filter.WithAvroGetter;
import org.talend.bigdata.dataflow.hmap.filter.WithChildConditions;

public class HExprLoopAny<RECORD extends IndexedRecord> implements
		Condition<RECORD>, WithChildConditions<RECORD>, WithAvroGetter {

	private static final long serialVersionUID = 1L;

	private final String mExprLoop;
	private final Condition<RECORD> mCondition;

	// Not serialized; rebuilt lazily on first evaluation
	private transient AvroGetter mGetter;
	private transient HExpr mHExprLoop;

	public HExprLoopAny(String exprLoop, Condition<RECORD> condition) {
		mExprLoop = exprLoop;
		mCondition = condition;
	}

	@Override
	public boolean evaluate(RECORD record) {

		if (mGetter == null) {
			setAvroGetterOnAllChildConditions(this, new AvroGetter("X", record
					.getSchema()));
		}
		if (mHExprLoop == null) {
			mHExprLoop = mGetter.getHExpr(mGetter.getRootHExpr().getName()
					+ '.' + mExprLoop);
		}
		if (mGetter.getRootValue() != record) {
			mGetter.setRootValue(record);
		}
		mGetter.restart(mHExprLoop);

		while (mGetter.hasNext(mHExprLoop)) {
			mGetter.next(mHExprLoop);
			if (mCondition.evaluate(record)) {
				return true;
			}
		}

		// An empty loop, or one where no element matches, yields false.
		return false;

	}

	@Override
	public Iterator<Condition<RECORD>> getChildConditions() {
		return Arrays.asList(mCondition).iterator();
	}

	@Override
	public AvroGetter getAvroGetter() {
		return mGetter;
	}

	@Override
	public void setAvroGetter(AvroGetter getter) {
		mGetter = getter;
	}

	/**
	 * Recursively sets the getter on toSet and on every descendant reachable through
	 * getChildConditions; the raw Iterator lets it walk children of any type.
	 */
	public static void setAvroGetterOnAllChildConditions(Object toSet,
			AvroGetter getter) {
		if (toSet instanceof WithAvroGetter) {
			((WithAvroGetter) toSet).setAvroGetter(getter);
		}
		if (toSet instanceof WithChildConditions) {
			Iterator<Object> i = ((WithChildConditions) toSet)
					.getChildConditions();
			while (i.hasNext()) {
				setAvroGetterOnAllChildConditions(i.next(), getter);
			}
		}
	}

}
