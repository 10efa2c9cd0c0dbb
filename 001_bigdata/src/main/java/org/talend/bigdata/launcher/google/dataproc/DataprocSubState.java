/*
 * Names the finer Dataproc job substates: unspecified, submitted, queued, stale status.
 */
package org.talend.bigdata.launcher.google.dataproc;

public enum DataprocSubState {

    UNSPECIFIED,
    SUBMITTED,
    QUEUED,
    STALE_STATUS

}
