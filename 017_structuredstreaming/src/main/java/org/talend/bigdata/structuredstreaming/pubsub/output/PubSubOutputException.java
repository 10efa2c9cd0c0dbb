package org.talend.bigdata.structuredstreaming.pubsub.output;

/**
 * A failure to create a Pub/Sub topic or to publish to it.
 */
public class PubSubOutputException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PubSubOutputException(String message, Throwable cause) {
        super(message, cause);
    }
}
