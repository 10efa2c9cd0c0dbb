package org.talend.bigdata.dataflow;

/**
 * Thrown when a component spec is invalid.
 */
public class SpecException extends Exception {

    private static final long serialVersionUID = 1L;

    public SpecException(String message) {
        super(message);
    }
}
