/*
 * Unchecked exception the launcher raises on failures, such as a rejected job submission, with an
 * optional cause.
 */
package org.talend.bigdata.launcher.utils;

public class BigDataLauncherException extends RuntimeException {

    public BigDataLauncherException(String message) {
        super(message);
    }

    public BigDataLauncherException(String message, Throwable cause) {
        super(message, cause);
    }
}
