/*
 * Tests PubSubCredentials. The create tests expect an empty Optional when authentication is off or
 * the key path is empty or only whitespace, and ServiceAccountCredentials when the type is
 * SERVICE_ACCOUNT_P12. The loader tests expect an IOException for a missing file or a keystore
 * with no aliases. P12 fixtures are built at run time in a per-test JUnit temp dir:
 * generateTestP12File makes a 2048-bit RSA key pair, self-signs a certificate by reflection on JDK
 * x509 classes, and stores the key under a single alias.
 */
package org.talend.bigdata.structuredstreaming.pubsub.common;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.ServiceAccountCredentials;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Optional;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talend.bigdata.structuredstreaming.googlecloud.ImmutableTGoogleCloudConfiguration;
import org.talend.bigdata.structuredstreaming.googlecloud.TGoogleCloudConfiguration;

/**
 * Unit tests for {@link PubSubCredentials}.
 */
class PubSubCredentialsTest {

    /**
     * The email is used twice: as the certificate subject (CN) and as the service account id
     * passed to the loader. The valid-keystore test expects it back from getClientEmail.
     */
    private static final String TEST_SERVICE_ACCOUNT_EMAIL = "sa@project.iam.gserviceaccount.com";
    /** Password protecting the generated P12 keystores and their key entries. */
    private static final String P12_KEY_PASSPHRASE = "notasecret";

    // --- create() ---

    @Test
    void createShouldReturnEmptyWhenAuthDisabled() throws IOException {
        // The path is set and not blank, so the empty result can only come from
        // useGcpAuthentication being false.
        TGoogleCloudConfiguration config = ImmutableTGoogleCloudConfiguration.builder().googleProjectId("project-a")
                .useGcpAuthentication(false).gcpAuthenticationPath("/any/path.json").build();

        Assertions.assertTrue(PubSubCredentials.create(config).isEmpty());
    }

    @Test
    void createShouldReturnEmptyWhenAuthPathBlank() throws IOException {
        // Authentication is on but the path is empty; with the whitespace case below, create is
        // expected to treat a blank path as unset rather than try to read a file.
        TGoogleCloudConfiguration config = ImmutableTGoogleCloudConfiguration.builder().googleProjectId("project-a")
                .useGcpAuthentication(true).gcpAuthenticationPath("").build();

        Assertions.assertTrue(PubSubCredentials.create(config).isEmpty());
    }

    @Test
    void createShouldReturnEmptyWhenAuthPathWhitespace() throws IOException {
        TGoogleCloudConfiguration config = ImmutableTGoogleCloudConfiguration.builder().googleProjectId("project-a")
                .useGcpAuthentication(true).gcpAuthenticationPath("   ").build();

        Assertions.assertTrue(PubSubCredentials.create(config).isEmpty());
    }

    @Test
    void createShouldLoadP12CredentialsWhenP12AuthTypeConfigured(@TempDir Path tempDir) throws Exception {
        // given
        Path p12File = generateTestP12File(tempDir);
        // The service account id travels with the path because the generated file holds only a key
        // entry and its certificate, and the loader takes the email as a separate argument.
        TGoogleCloudConfiguration config = ImmutableTGoogleCloudConfiguration.builder().googleProjectId("project-a")
                .useGcpAuthentication(true).gcpAuthenticationType("SERVICE_ACCOUNT_P12")
                .gcpAuthenticationPath(p12File.toString()).gcpServiceAccountId(TEST_SERVICE_ACCOUNT_EMAIL).build();

        // when
        Optional<GoogleCredentials> result = PubSubCredentials.create(config);

        // then
        Assertions.assertTrue(result.isPresent());
        Assertions.assertInstanceOf(ServiceAccountCredentials.class, result.get());
    }

    // --- loadJsonCredentials() ---

    @Test
    void loadJsonCredentialsShouldThrowForNonExistentPath() {
        // A missing file must surface as the checked IOException, so callers' IOException handling
        // covers it.
        Assertions.assertThrows(IOException.class,
                () -> PubSubCredentials.loadJsonCredentials("/nonexistent/path/key.json"));
    }

    // --- loadP12Credentials() ---

    @Test
    void loadP12CredentialsShouldThrowForNonExistentPath() {
        Assertions.assertThrows(IOException.class, () -> PubSubCredentials
                .loadP12Credentials("/nonexistent/key.p12", TEST_SERVICE_ACCOUNT_EMAIL));
    }

    @Test
    void loadP12CredentialsShouldThrowWhenKeystoreHasNoAliases(@TempDir Path tempDir) throws Exception {
        // given: empty P12 keystore
        Path emptyP12 = tempDir.resolve("empty.p12");
        // load(null, null) initialises an empty in-memory store; KeyStore.store throws
        // KeyStoreException on a store that was never loaded.
        KeyStore emptyStore = KeyStore.getInstance("PKCS12");
        emptyStore.load(null, null);
        try (OutputStream out = Files.newOutputStream(emptyP12)) {
            emptyStore.store(out, P12_KEY_PASSPHRASE.toCharArray());
        }

        // when / then
        IOException ex = Assertions.assertThrows(IOException.class,
                () -> PubSubCredentials.loadP12Credentials(emptyP12.toString(), TEST_SERVICE_ACCOUNT_EMAIL));
        // The null check makes a message-less exception fail the assertion instead of throwing
        // NullPointerException inside the test.
        Assertions.assertTrue(ex.getMessage() != null && ex.getMessage().contains("contains no aliases"));
    }

    @Test
    void loadP12CredentialsShouldLoadValidKeystore(@TempDir Path tempDir) throws Exception {
        // given
        Path p12File = generateTestP12File(tempDir);

        // when
        GoogleCredentials credentials = PubSubCredentials.loadP12Credentials(p12File.toString(),
                TEST_SERVICE_ACCOUNT_EMAIL);

        // then
        Assertions.assertInstanceOf(ServiceAccountCredentials.class, credentials);
        ServiceAccountCredentials sac = (ServiceAccountCredentials) credentials;
        // The email passed as the second argument is what the loaded credentials report as client
        // email.
        Assertions.assertEquals(TEST_SERVICE_ACCOUNT_EMAIL, sac.getClientEmail());
    }

    // --- Helpers ---

    private static Path generateTestP12File(Path tempDir) throws Exception {
        // The steps run in order: key pair, then a certificate over its public key, then a
        // keystore entry pairing the private key with that certificate.
        KeyPair keyPair = generateRsaKeyPair();
        X509Certificate cert = generateSelfSignedCertificate(keyPair, TEST_SERVICE_ACCOUNT_EMAIL);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        // A private-key entry needs a certificate chain, and a one-element chain with the
        // self-signed certificate is enough. The entry password equals the store password, and
        // "serviceaccount" is the store's only alias.
        keyStore.setKeyEntry("serviceaccount", keyPair.getPrivate(), P12_KEY_PASSPHRASE.toCharArray(),
                new Certificate[] { cert });

        // The file sits under the JUnit temp dir, which is removed after each test.
        Path p12File = tempDir.resolve("test-sa.p12");
        try (OutputStream out = Files.newOutputStream(p12File)) {
            keyStore.store(out, P12_KEY_PASSPHRASE.toCharArray());
        }
        return p12File;
    }

    private static KeyPair generateRsaKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * Generates a self-signed X.509 certificate using reflection to access Sun's
     * internal X.509 classes.
     */
    private static X509Certificate generateSelfSignedCertificate(KeyPair keyPair, String subjectEmail)
            throws Exception {
        // The same X500Name becomes both subject and issuer further down, which is what makes the
        // certificate self-signed.
        Class<?> x500NameClass = Class.forName("sun.security.x509.X500Name");
        Object x500Name = x500NameClass.getConstructor(String.class).newInstance("CN=" + subjectEmail);

        Class<?> certInfoClass = Class.forName("sun.security.x509.X509CertInfo");
        Object certInfo = certInfoClass.getConstructor().newInstance();

        long nowMs = System.currentTimeMillis();
        Class<?> validityClass = Class.forName("sun.security.x509.CertificateValidity");
        // The validity runs from now to now plus 31,536,000,000 ms, which is 365 × 24 × 3600 ×
        // 1000, that is 365 days.
        Object validity = validityClass.getConstructor(Date.class, Date.class).newInstance(new Date(nowMs),
                new Date(nowMs + 31_536_000_000L));

        Class<?> certSerialNumberClass = Class.forName("sun.security.x509.CertificateSerialNumber");
        // The serial number is fixed at 1; each certificate lives only in one test's keystore.
        Object serialNumber = certSerialNumberClass.getConstructor(BigInteger.class).newInstance(BigInteger.valueOf(1));

        Class<?> algorithmIdClass = Class.forName("sun.security.x509.AlgorithmId");
        // AlgorithmId.get is static, so invoke is given null as its target.
        Object algorithmId = algorithmIdClass.getMethod("get", String.class).invoke(null, "SHA256withRSA");

        Class<?> certAlgIdClass = Class.forName("sun.security.x509.CertificateAlgorithmId");
        Object certAlgorithmId = certAlgIdClass.getConstructor(algorithmIdClass).newInstance(algorithmId);

        Class<?> pubKeyInfoClass = Class.forName("sun.security.x509.CertificateX509Key");
        Object certPubKeyInfo = pubKeyInfoClass.getConstructor(PublicKey.class).newInstance(keyPair.getPublic());

        Class<?> certVersionClass = Class.forName("sun.security.x509.CertificateVersion");
        Object certVersion = certVersionClass.getConstructor().newInstance();

        Class<?> x509CertImplClass = Class.forName("sun.security.x509.X509CertImpl");

        // If any typed setter or newSigned is absent, NoSuchMethodException jumps to the fallback,
        // which sets every field again on the same certInfo. Other reflection failures are not
        // caught and propagate.
        try {
            // Typed setters and X509CertImpl.newSigned, where the JDK provides them
            certInfoClass.getMethod("setVersion", certVersionClass).invoke(certInfo, certVersion);
            certInfoClass.getMethod("setSerialNumber", certSerialNumberClass).invoke(certInfo, serialNumber);
            certInfoClass.getMethod("setAlgorithmId", certAlgIdClass).invoke(certInfo, certAlgorithmId);
            certInfoClass.getMethod("setValidity", validityClass).invoke(certInfo, validity);
            certInfoClass.getMethod("setSubject", x500NameClass).invoke(certInfo, x500Name);
            certInfoClass.getMethod("setIssuer", x500NameClass).invoke(certInfo, x500Name);
            certInfoClass.getMethod("setKey", pubKeyInfoClass).invoke(certInfo, certPubKeyInfo);
            // newSigned is static and builds and signs in one call, using the private key that
            // matches the public key set into certInfo.
            return (X509Certificate) x509CertImplClass.getMethod("newSigned", certInfoClass, PrivateKey.class, String.class)
                    .invoke(null, certInfo, keyPair.getPrivate(), "SHA256withRSA");
        } catch (NoSuchMethodException e) {
            // Fallback: generic set(String, Object) and sign on the certificate instance
            Method setMethod = certInfoClass.getDeclaredMethod("set", String.class, Object.class);
            // getDeclaredMethod also finds non-public methods, and setAccessible lets them be
            // invoked.
            setMethod.setAccessible(true);
            // set takes its field as a string key, so names such as algorithmID must be spelled
            // exactly.
            setMethod.invoke(certInfo, "validity", validity);
            setMethod.invoke(certInfo, "serialNumber", serialNumber);
            setMethod.invoke(certInfo, "algorithmID", certAlgorithmId);
            setMethod.invoke(certInfo, "subject", x500Name);
            setMethod.invoke(certInfo, "issuer", x500Name);
            setMethod.invoke(certInfo, "key", certPubKeyInfo);
            setMethod.invoke(certInfo, "version", certVersion);

            // The fallback constructs the certificate from certInfo, then sign changes that same
            // instance, which is returned after the cast.
            Constructor<?> ctor = x509CertImplClass.getDeclaredConstructor(certInfoClass);
            ctor.setAccessible(true);
            Object cert = ctor.newInstance(certInfo);

            Method signMethod = x509CertImplClass.getDeclaredMethod("sign", PrivateKey.class, String.class);
            signMethod.setAccessible(true);
            signMethod.invoke(cert, keyPair.getPrivate(), "SHA256withRSA");
            return (X509Certificate) cert;
        }
    }
}
