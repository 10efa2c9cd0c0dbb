package org.talend.bigdata.structuredstreaming.pubsub.common;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.ServiceAccountCredentials;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Collections;
import java.util.Optional;

import org.talend.bigdata.structuredstreaming.googlecloud.TGoogleCloudConfiguration;

/**
 * Pub/Sub-specific credential resolution: builds {@link GoogleCredentials}
 * from a {@link TGoogleCloudConfiguration}.
 */
public final class PubSubCredentials
{

  private static final String P12_KEYSTORE_TYPE = "PKCS12";
  private static final String P12_KEY_PASSPHRASE = "notasecret";
  private static final String PUBSUB_SCOPE = "https://www.googleapis.com/auth/pubsub";

  private PubSubCredentials()
  {
  }

  /**
   * Loads and returns the {@link GoogleCredentials} from the given
   * {@link TGoogleCloudConfiguration}.
   *
   * @param googleCloudConfiguration the Google Cloud configuration
   *
   * @return the credentials, or empty when GCP authentication is disabled
   *         or no authentication path is set
   */
  public static Optional<GoogleCredentials> create(
      TGoogleCloudConfiguration googleCloudConfiguration)
      throws IOException
  {
    if (!googleCloudConfiguration.useGcpAuthentication()) {
      return Optional.empty();
    }

    var authPath = googleCloudConfiguration.gcpAuthenticationPath();
    if (authPath == null || authPath.isBlank()) {
      return Optional.empty();
    }

    if (googleCloudConfiguration.isServiceAccountP12()) {
      return Optional.of(loadP12Credentials(authPath,
          googleCloudConfiguration.gcpServiceAccountId()));
    }
    return Optional.of(loadJsonCredentials(authPath));
  }

  /**
   * Load service-account credentials from a local JSON file.
   *
   * @param pathToJson path to the service-account JSON file
   *
   * @return service-account credentials loaded from {@code pathToJson}
   */
  public static GoogleCredentials loadJsonCredentials(String pathToJson)
      throws IOException
  {
    try (var in = Files.newInputStream(Paths.get(pathToJson))) {
      return ServiceAccountCredentials.fromStream(in);
    }
  }

  /**
   * Load a PKCS12 service-account credential, using the first alias of
   * the keystore.
   *
   * @param pathToP12 path to the P12 keystore
   * @param serviceAccountEmail the service-account email
   *
   * @return the loaded and parsed credential.
   */
  public static GoogleCredentials loadP12Credentials(String pathToP12,
      String serviceAccountEmail) throws IOException
  {
    try {
      var keyStore = KeyStore.getInstance(P12_KEYSTORE_TYPE);
      try (var in = Files.newInputStream(Paths.get(pathToP12))) {
        keyStore.load(in, P12_KEY_PASSPHRASE.toCharArray());
      }

      // Use the first alias in the keystore.
      var aliases = keyStore.aliases();
      if (!aliases.hasMoreElements()) {
        throw new IOException("P12 keystore at \"" + pathToP12
            + "\" contains no aliases");
      }
      var alias = aliases.nextElement();
      var key = keyStore.getKey(alias, P12_KEY_PASSPHRASE.toCharArray());
      if (!(key instanceof PrivateKey privateKey)) {
        throw new IOException("KeyStore entry \"" + alias
            + "\" is not a PrivateKey");
      }

      return ServiceAccountCredentials.newBuilder()
          .setClientEmail(serviceAccountEmail)
          .setPrivateKey(privateKey)
          .setScopes(Collections.singletonList(PUBSUB_SCOPE))
          .build();
    } catch (GeneralSecurityException e) {
      throw new IOException("Failed to load P12 credentials from \""
          + pathToP12 + "\": " + e.getMessage(), e);
    }
  }
}
