/*
 * Builds authenticated Google Cloud Storage and Dataproc clients. Each public factory picks a
 * credential source (a service-account JSON key scoped to cloud-platform, that key used as the
 * source for impersonating another service account, or a bare access token) and hands it to one of
 * two private builders. The builders read their system property on each call and, when it is set,
 * point the client at that endpoint instead of the library default. No state is kept between
 * calls: every factory call reads the key file again and builds a new client.
 */
package org.talend.bigdata.launcher.google.dataproc;

import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.dataproc.Dataproc;
import com.google.api.services.dataproc.DataprocScopes;
import com.google.auth.http.HttpCredentialsAdapter;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.ImpersonatedCredentials;
import com.google.auth.oauth2.ServiceAccountCredentials;
import com.google.cloud.storage.Storage;
import com.google.cloud.storage.StorageOptions;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;

/**
 * Creates the Google Cloud Storage and Dataproc clients, from a service-account key file (optionally impersonating
 * another service account) or from an OAuth access token.
 */
public class DataprocDriver {

    /** System property: Dataproc root URL to use instead of Google's (e.g. a local stand-in). */
    public static final String DATAPROC_ROOT_URL_PROPERTY = "google.dataproc.rootUrl";

    /** System property: Cloud Storage host to use instead of Google's (e.g. a local stand-in). */
    public static final String STORAGE_HOST_PROPERTY = "google.storage.host";

    /**
     * The one scope requested by both the key-file credentials and the impersonated credentials.
     */
    private static final List<String> SCOPES = Collections.singletonList(DataprocScopes.CLOUD_PLATFORM);

    /**
     * Requested lifetime of each impersonated access token, in seconds: 3600 is one hour.
     */
    private static final int IMPERSONATION_LIFETIME_SECONDS = 3600;

    public static Storage createStorageService(String credentialsPath, String projectId) throws IOException {
        return createStorage(serviceAccount(credentialsPath), projectId);
    }

    public static Storage createStorageService(String credentialsPath, String serviceAccountId, String projectId)
            throws IOException {
        // The key file's account is only the source identity; requests run as serviceAccountId.
        return createStorage(impersonate(serviceAccount(credentialsPath), serviceAccountId), projectId);
    }

    public static Storage createStorageToken(String accessToken, String projectId) {
        // The token is wrapped with no expiry and no way to renew it, so the client works only
        // while the token stays valid.
        return createStorage(token(accessToken), projectId);
    }

    public static Dataproc createDataprocClient(String applicationName, String credentialsPath)
            throws IOException, GeneralSecurityException {
        return createDataproc(applicationName, serviceAccount(credentialsPath));
    }

    public static Dataproc createDataprocClient(String applicationName, String credentialsPath, String serviceAccountId)
            throws IOException, GeneralSecurityException {
        return createDataproc(applicationName, impersonate(serviceAccount(credentialsPath), serviceAccountId));
    }

    public static Dataproc createDataprocClientWithToken(String applicationName, String accessToken)
            throws IOException, GeneralSecurityException {
        return createDataproc(applicationName, token(accessToken));
    }

    private static GoogleCredentials serviceAccount(String credentialsPath) throws IOException {
        // try-with-resources closes the key file once it is parsed; a missing file surfaces as
        // FileNotFoundException, which is an IOException.
        try (InputStream in = new FileInputStream(credentialsPath)) {
            return ServiceAccountCredentials.fromStream(in).createScoped(SCOPES);
        }
    }

    private static GoogleCredentials impersonate(GoogleCredentials source, String serviceAccountId) {
        // The null delegate list means the source account impersonates serviceAccountId directly,
        // with no chain of intermediate accounts.
        return ImpersonatedCredentials.create(source, serviceAccountId, null, SCOPES, IMPERSONATION_LIFETIME_SECONDS);
    }

    private static GoogleCredentials token(String accessToken) {
        return GoogleCredentials.create(new AccessToken(accessToken, null));
    }

    private static Storage createStorage(GoogleCredentials credentials, String projectId) {
        StorageOptions.Builder options = StorageOptions.newBuilder().setProjectId(projectId).setCredentials(credentials);
        String host = System.getProperty(STORAGE_HOST_PROPERTY);
        // With the property unset, the default Storage host is kept.
        return (host == null ? options : options.setHost(host)).build().getService();
    }

    private static Dataproc createDataproc(String applicationName, GoogleCredentials credentials)
            throws IOException, GeneralSecurityException {
        // Each client gets a new trusted HTTP transport; creating it may throw
        // GeneralSecurityException.
        Dataproc.Builder builder = new Dataproc.Builder(GoogleNetHttpTransport.newTrustedTransport(),
                GsonFactory.getDefaultInstance(), new HttpCredentialsAdapter(credentials)).setApplicationName(applicationName);
        String rootUrl = System.getProperty(DATAPROC_ROOT_URL_PROPERTY);
        return (rootUrl == null ? builder : builder.setRootUrl(rootUrl)).build();
    }
}
