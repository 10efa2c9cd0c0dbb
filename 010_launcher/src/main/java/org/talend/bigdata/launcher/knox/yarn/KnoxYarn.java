/*
 * Logs in to a Knox gateway once in the constructor and keeps that session, so each checkService
 * call runs a CheckService request over it.
 */
package org.talend.bigdata.launcher.knox.yarn;

import java.net.URISyntaxException;

import org.apache.knox.gateway.shell.BasicResponse;
import org.apache.knox.gateway.shell.KnoxSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.bigdata.launcher.utils.Utils;

public class KnoxYarn {

    private static final Logger LOGGER = LoggerFactory.getLogger(KnoxYarn.class);

    private KnoxSession session;

    private String user;

    private String password;

    private String endpoint;

    public KnoxYarn(String user, String password, String endpoint) throws URISyntaxException {
        this.user = user;
        this.password = password;
        // The endpoint is passed through Utils.removeLastSlash, then Utils.removeAPIend, then
        // removeLastSlash again, so the login URL is the result of all three steps.
        endpoint = Utils.removeLastSlash(endpoint);
        endpoint = Utils.removeAPIend(endpoint);
        this.endpoint = Utils.removeLastSlash(endpoint);
        // The login happens eagerly, so building this object needs the gateway credentials up
        // front.
        session = KnoxSession.login(this.endpoint, this.user, this.password);
    }

    // a simple test that does a list in yarn
    public BasicResponse checkService() {
        // Each call builds a new request on the shared session and runs it at once with now().
        return new CheckService.Request(session).now();
    }
}
