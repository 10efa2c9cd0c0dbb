/*
 * String helpers for building endpoint URLs and paths: adding a leading slash, dropping one
 * trailing slash, and cutting a known service path off the end of an endpoint.
 */
package org.talend.bigdata.launcher.utils;

public class Utils {

    // service paths a user may leave at the end of a Knox gateway endpoint
    private static final String[] API_ENDS = { "/webhdfs/v1", "/livy", "/resourcemanager/v1" };

    public static String appendFirstSlash(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    public static String removeLastSlash(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    public static String removeAPIend(String endpoint) {
        for (String end : API_ENDS) {
            if (endpoint.endsWith(end)) {
                return endpoint.substring(0, endpoint.length() - end.length());
            }
        }
        return endpoint;
    }
}
