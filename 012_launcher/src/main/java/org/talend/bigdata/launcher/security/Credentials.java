/*
 * Username and password pair, passed unchanged to the Apache HttpClient credentials class it
 * extends.
 */
package org.talend.bigdata.launcher.security;

import org.apache.http.auth.UsernamePasswordCredentials;

public class Credentials extends UsernamePasswordCredentials {

    public Credentials(String username, String password) {
        super(username, password);
    }
}
