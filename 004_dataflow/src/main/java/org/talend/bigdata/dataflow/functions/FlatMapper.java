package org.talend.bigdata.dataflow.functions;

import java.io.Serializable;

/**
 * Maps one input to any number of outputs, between a prepare() and a cleanup() call.
 */
public interface FlatMapper<IN, OUT> extends Serializable {

    void prepare() throws Exception;

    Iterable<OUT> flatMap(IN next) throws Exception;

    void cleanup() throws Exception;
}
