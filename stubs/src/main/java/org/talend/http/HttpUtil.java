// Stand-in for Talend's org.talend.http.HttpUtil (not served by any registry): the status check dataprep ServerImpl calls.
package org.talend.http;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;

public class HttpUtil {

    /** Throws when the response's status is outside 2xx. */
    public static void handHttpResponse(HttpResponse response) throws HttpResponseException {
        StatusLine status = response.getStatusLine();
        if (status.getStatusCode() < 200 || status.getStatusCode() >= 300) {
            throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase());
        }
    }
}
