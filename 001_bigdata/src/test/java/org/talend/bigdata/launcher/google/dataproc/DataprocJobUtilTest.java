package org.talend.bigdata.launcher.google.dataproc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.api.services.dataproc.model.JobStatus;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DataprocJobUtilTest {

    @ParameterizedTest
    @CsvSource({ "PENDING, false", "RUNNING, false", "CANCEL_PENDING, false", "ATTEMPT_FAILURE, false", "DONE, true",
            "ERROR, true", "CANCELLED, true" })
    void pollingStopsOnlyOnAnEndState(String state, boolean done) {
        assertEquals(done, DataprocJobUtil.isJobDone(new JobStatus().setState(state)));
    }

    @ParameterizedTest
    @CsvSource({ "DONE, 0", "ERROR, 1", "CANCELLED, 1" })
    void onlyDoneGivesZero(String state, int returnCode) {
        assertEquals(returnCode, DataprocJobUtil.convertToReturnCode(new JobStatus().setState(state)));
    }
}
