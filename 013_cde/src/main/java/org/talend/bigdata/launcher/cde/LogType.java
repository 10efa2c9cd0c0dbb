/*
 * Two driver log kinds, each holding its relative log path, such as driver/stdout.
 */
package org.talend.bigdata.launcher.cde;

public enum LogType {
    DRIVER_STDOUT("driver/stdout"), DRIVER_STDERR("driver/stderr");

    private final String value;

    LogType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
