/*
 * Builds a CXF JAX-RS web client for a base address, then prepares it for a call by appending an
 * API path and setting bearer-token, accept and user-agent headers on that same client, which is
 * returned.
 */
package org.talend.bigdata.launcher.databricks;

import org.apache.cxf.jaxrs.client.JAXRSClientFactoryBean;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

public class Utils {

    public static WebClient resetClientForEndpoint(WebClient client, String token, String apiEndpoint, String userAgent) {

        client.path(apiEndpoint);
        final HTTPConduit conduit = WebClient.getConfig(client).getHttpConduit();
        final HTTPClientPolicy clientPolicy = conduit.getClient();
        // Chunking is turned off on the client's HTTP conduit policy, so request bodies are sent
        // with a fixed length rather than chunked.
        clientPolicy.setAllowChunking(false);
        client.accept("*/*");
        client.header("Authorization", "Bearer " + token);
        client.header("User-Agent", userAgent);
        return client;
    }


    public static WebClient createClient(String endpoint) {

        final JAXRSClientFactoryBean factory = new JAXRSClientFactoryBean();
        factory.setAddress(endpoint);
        return factory.createWebClient();
    }
}
