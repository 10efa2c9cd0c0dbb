package org.talend.bigdata.dataflow.hmap.filter.impl;

import org.apache.avro.generic.IndexedRecord;
import org.talend.bigdata.dataflow.hmap.filter.Condition;

/**
 * Since the HExpr Loop matches a sequence of values in the AVRO tree,
 * this condition will return true if all these values matched.
 * For the exact semantics of the loop see: HExprLoopAny 
 *
 */
public class HExprLoopAll<RECORD extends IndexedRecord> extends HExprLoopAny<RECORD> {

	private static final long serialVersionUID = 1L;

	public HExprLoopAll(String exprLoop, Condition<RECORD> condition) {
		super(exprLoop, new Not<RECORD>(condition));
	}

	@Override
	public boolean evaluate(RECORD record) {
		return !super.evaluate(record);
	}

}
