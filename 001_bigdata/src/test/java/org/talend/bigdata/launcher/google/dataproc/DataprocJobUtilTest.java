/*
 * Checks isJobDone against two Dataproc states: ATTEMPT_FAILURE must keep the polling going
 * because it is not an end state, while CANCELLED must stop it.
 */
package org.talend.bigdata.launcher.google.dataproc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.services.dataproc.model.JobStatus;

import org.junit.jupiter.api.Test;

class DataprocJobUtilTest {

    @Test
    void pollingStopsOnlyOnAnEndState() {
        assertFalse(DataprocJobUtil.isJobDone(new JobStatus().setState("ATTEMPT_FAILURE")));
        assertTrue(DataprocJobUtil.isJobDone(new JobStatus().setState("CANCELLED")));
    }
}
