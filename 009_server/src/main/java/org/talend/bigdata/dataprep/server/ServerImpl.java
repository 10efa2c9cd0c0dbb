/*
 * Fetches a data preparation's details as text from a remote server. The API root is found by
 * reading the server's config.json and pulling out its "serverUrl" value with a regex. Credentials
 * are then posted as a form to the login endpoint, and the returned Authorization header is copied
 * onto a GET to the preparation details endpoint. Each built URL fetches the config again, so one
 * call reads it twice.
 */
package org.talend.bigdata.dataprep.server;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.fluent.Form;
import org.apache.http.client.fluent.Request;
import org.talend.http.HttpUtil;

public class ServerImpl implements Server {

    private String _url;
    private String _username;
    private String _password;
    /**
     * Appended to the base URL with no separator added.
     */
    private static final String CONFIG = "/assets/config/config.json";
    private static final String SERVER_KEY = "serverUrl";

    public ServerImpl(String url, String username, String password) {
        this._url = url;
        this._username = username;
        this._password = password;
    }

    @Override
    public String getPreparation(String dataprepId, String encoding) throws Exception {
        URL connectionUrl = new URL(getPreparationUrl(dataprepId));

        HttpURLConnection urlConnection = (HttpURLConnection) connectionUrl.openConnection();
        urlConnection.setRequestMethod("GET");

        // The login request is sent only after the details connection is set up, but the details
        // request waits until its header is set.
        Request request = Request.Post(getLoginUrl()).bodyForm(
                Form.form().add("username", _username).add("password", _password).add("client-app", "studio").build(),
                Charset.forName("UTF-8"));

        HttpResponse response = request.execute().returnResponse();
        HttpUtil.handHttpResponse(response);

        // Null if login returns no Authorization header, and then the next line throws
        // NullPointerException.
        Header authorizationHeader = response.getFirstHeader("Authorization");

        urlConnection.setRequestProperty(authorizationHeader.getName(), authorizationHeader.getValue());
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept", "application/json, text/plain");
        urlConnection.setDoOutput(true);

        // Opening the input stream is what actually sends the GET. An unknown charset name makes
        // forName throw.
        return IOUtils.toString(urlConnection.getInputStream(), Charset.forName(encoding));
    }

    private String getLoginUrl() throws Exception {
        return getApiUrl() + "/login";
    }

    private String getApiUrl() throws Exception {

        String apiInfoJson = Request.Get(_url + CONFIG).execute().returnContent().asString();

        // Captures the first quoted value after "serverUrl" and allows spaces around the colon, so
        // "serverUrl" : "abc" yields abc.
        Pattern pattern = Pattern.compile("\"" + SERVER_KEY + "\"\\s*?:\\s*?\"([^\"]+)\"");
        Matcher matcher = pattern.matcher(apiInfoJson);

        if (matcher.find()) {
            return matcher.group(1);
        } else {
            throw new RuntimeException("Can't fetch the api url from : " + _url + CONFIG);
        }
    }

    private String getPreparationUrl(String id) {
        try {
            return getApiUrl() + "/api/preparations/" + id + "/details";
        } catch (Exception e) {
            // The cause, including the regex-miss message, is dropped from this exception.
            throw new RuntimeException("Can't find out the data preparation API URL.");
        }
    }
}
