package org.talend.bigdata.launcher.google.dataproc;

import com.google.api.services.dataproc.model.JobStatus;
import com.google.cloud.storage.Blob;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public class DataprocJobUtil {

    /** gs://bucket/path: group 1 is the bucket, group 2 the path inside it (may be empty). */
    public static final Pattern GS_URI_PATTERN = Pattern.compile("^gs://([^/]+)/?(.*)$");

    // ATTEMPT_FAILURE is not an end: a restartable job goes on with another attempt.
    private static final Set<DataprocState> END_STATES = EnumSet.of(DataprocState.DONE, DataprocState.ERROR,
            DataprocState.CANCELLED);

    /** The driver arguments to send: the given ones without nulls (none when there are none). */
    public static List<String> prepareArgs(List<String> args) {
        List<String> remoteArgs = new ArrayList<>();
        if (args != null) {
            args.stream().filter(Objects::nonNull).forEach(remoteArgs::add);
        }
        return remoteArgs;
    }

    /** The Spark properties to send: the given conf without entries that have no value. */
    public static Map<String, String> prepareProperties(Map<String, String> conf) {
        Map<String, String> properties = new HashMap<>();
        if (conf != null) {
            conf.forEach((key, value) -> {
                if (key != null && value != null) {
                    properties.put(key, value);
                }
            });
        }
        return properties;
    }

    public static boolean isJobDone(JobStatus status) {
        return END_STATES.contains(DataprocState.valueOf(status.getState()));
    }

    /** 0 for a job that ended DONE, 1 for one that ended otherwise (ERROR, CANCELLED). */
    public static int convertToReturnCode(JobStatus status) {
        return DataprocState.DONE == DataprocState.valueOf(status.getState()) ? 0 : 1;
    }

    public static String getGoogleStorageUri(Blob blob) {
        return "gs://" + blob.getBucket() + "/" + blob.getName();
    }
}
