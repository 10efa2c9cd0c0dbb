/*
 * Probes a YARN ResourceManager through a Knox gateway session: Request issues a GET to the
 * ResourceManager's cluster apps endpoint via the Knox shell request framework and wraps the reply
 * in Response. Response.check reports success only for HTTP status 200.
 */
package org.talend.bigdata.launcher.knox.yarn;

import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.knox.gateway.shell.AbstractRequest;
import org.apache.knox.gateway.shell.BasicResponse;
import org.apache.knox.gateway.shell.KnoxSession;

public class CheckService {
    public static class Response extends BasicResponse {

        Response(HttpResponse response) {
            super(response);
        }

        public boolean check() {
            // Any other status, including other 2xx codes such as 204, yields false.
            return getStatusCode() == 200;
        }
    }

    public static class Request extends AbstractRequest<Response> {

        Request(KnoxSession session) {
            super(session);
        }

        @Override
        protected Callable<Response> callable() {
            return new Callable<Response>() {
                @Override
                public Response call() throws Exception {
                    // Service path and resource path go to the inherited uri helper as separate
                    // arguments.
                    URIBuilder uri = uri("/resourcemanager", "/v1/cluster/apps");
                    HttpGet request = new HttpGet(uri.build());
                    return new Response(execute(request));
                }
            };
        }
    }
}
