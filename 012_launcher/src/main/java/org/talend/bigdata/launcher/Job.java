/*
 * Base of launchable jobs: executeJob runs a job and returns an exit code, and cancelJob stops it.
 * Subclasses may set mCredentials for their requests.
 */
package org.talend.bigdata.launcher;

import org.talend.bigdata.launcher.security.Credentials;

public abstract class Job {

    protected Credentials mCredentials;

    public abstract int executeJob() throws Exception;

    public abstract void cancelJob() throws Exception;
}
