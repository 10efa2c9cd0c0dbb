/*
 * Holds the optional settings shared by Qubole job types and strips S3 credentials from command
 * text.
 */
package org.talend.bigdata.launcher.qubole;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class QuboleJob {

    protected Optional<String> clusterLabel = Optional.empty();

    protected Optional<String> jobName = Optional.empty();

    protected Optional<String> userAgent = Optional.empty();

    /**
     * Null clears the setting, since ofNullable yields empty.
     */
    public void setClusterLabel(String clusterLabel) {
        this.clusterLabel = Optional.ofNullable(clusterLabel);
    }

    @Deprecated
    public void setAppName(String jobName) {
        this.jobName = Optional.ofNullable(jobName);
    }

    public void setJobName(String jobName) {
        this.jobName = Optional.ofNullable(jobName);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = Optional.ofNullable(userAgent);
    }

    protected String wipeS3Credentials(String command) {
        Matcher matcher = Pattern.compile("(.*s3[an]?://)(.*:.*)@(.*)").matcher(command);
        // drop the "key:secret@" part after an s3 scheme, repeating until none is left
        return matcher.matches() ? wipeS3Credentials(matcher.group(1) + matcher.group(3)) : command;
    }
}
