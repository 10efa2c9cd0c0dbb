/*
 * Shared contract that lets callers read any endpoint's REST path the same way.
 */
package org.talend.bigdata.launcher.databricks.api.common;

public interface Endpoints {

    String getAPIPath();
}
