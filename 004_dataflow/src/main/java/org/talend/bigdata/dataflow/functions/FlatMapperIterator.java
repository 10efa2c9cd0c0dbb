package org.talend.bigdata.dataflow.functions;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Lazily iterates over the flatMap results of every input: prepare() is called before the first input, cleanup() once the
 * input is exhausted. A flatMap result is only read before the next flatMap call, so it may be reused.
 */
public abstract class FlatMapperIterator<IN, OUT> implements Iterator<OUT>, FlatMapper<IN, OUT> {

    private static final long serialVersionUID = 1L;

    private final transient Iterator<IN> mInput;

    private transient Iterator<OUT> mCurrent;

    private boolean mPrepared;

    private boolean mCleaned;

    public FlatMapperIterator(Iterator<IN> input) {
        mInput = input;
    }

    @Override
    public boolean hasNext() {
        try {
            if (!mPrepared) {
                mPrepared = true;
                prepare();
            }
            while (mCurrent == null || !mCurrent.hasNext()) {
                if (!mInput.hasNext()) {
                    if (!mCleaned) {
                        mCleaned = true;
                        cleanup();
                    }
                    return false;
                }
                mCurrent = flatMap(mInput.next()).iterator();
            }
            return true;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public OUT next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return mCurrent.next();
    }
}
