/*
 * Names the Dataproc job states, from pending through running, cancellation and completion.
 */
package org.talend.bigdata.launcher.google.dataproc;

public enum DataprocState {

    STATE_UNSPECIFIED,
    PENDING,
    SETUP_DONE,
    RUNNING,
    CANCEL_PENDING,
    CANCEL_STARTED,
    CANCELLED,
    DONE,
    ERROR,
    ATTEMPT_FAILURE;

}
