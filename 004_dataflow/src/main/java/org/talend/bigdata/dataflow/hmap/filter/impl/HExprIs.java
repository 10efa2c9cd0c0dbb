/*
 * Tests whether the value an expression path reads from a record equals a fixed object. On first
 * use it installs a getter built from the record's schema and resolves the expression under the
 * getter's root name, then reuses both.
 */
package org.talend.bigdata.dataflow.hmap.filter.impl;

import java.io.Serializable;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hexpr.AvroGetter;
import org.talend.bigdata.dataflow.hexpr.HExpr;
import org.talend.bigdata.dataflow.hmap.filter.Condition;
import org.talend.bigdata.dataflow.hmap.filter.WithAvroGetter;

public class HExprIs<RECORD extends IndexedRecord> implements
		Condition<RECORD>, WithAvroGetter {

	private static final long serialVersionUID = 1L;

	private final String mExpr;
	private final Serializable mToMatch;

	// Not serialized; rebuilt lazily on first evaluation
	private transient AvroGetter mGetter;
	private transient HExpr mHExpr;

	public HExprIs(String expr, Serializable toMatch) {
		mExpr = expr;
		mToMatch = toMatch;
	}

	@Override
	public boolean evaluate(RECORD record) {

		if (mGetter == null) {
			// Runs only when no parent has set a getter; inside HExprLoopAny the parent installs
			// one before calling this.
			HExprLoopAny.setAvroGetterOnAllChildConditions(this, new AvroGetter(
					"X", record.getSchema()));
		}
		if (mHExpr == null) {
			mHExpr = mGetter.getHExpr(mGetter.getRootHExpr().getName() + '.'
					+ mExpr);
		}
		if (mGetter.getRootValue() != record) {
			mGetter.setRootValue(record);
		}
		// mToMatch is the receiver, so a null read value gives false instead of throwing.
		return mToMatch.equals(mGetter.get(mHExpr));
	}

	@Override
	public AvroGetter getAvroGetter() {
		return mGetter;
	}

	@Override
	public void setAvroGetter(AvroGetter getter) {
		mGetter = getter;
	}

}
