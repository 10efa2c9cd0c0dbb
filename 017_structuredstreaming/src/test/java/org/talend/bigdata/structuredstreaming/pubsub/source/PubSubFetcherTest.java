/*
 * Unit tests for PubSubFetcher, which pulls and acknowledges Pub/Sub messages through a
 * SubscriberStub and builds its credentials from a string options map. The pull, acknowledge and
 * close tests hand the fetcher an in-memory FakeSubscriberStub. That stub records every request it
 * receives, so the assertions read back what the fetcher actually sent. The credential tests call
 * the static createCredentials with JSON, P12 or no authentication settings. For the P12 cases, a
 * real PKCS12 keystore is generated with the JDK keytool into a per-test temporary directory.
 * Private parsing helpers are reached by reflection, so renaming them or changing their parameter
 * types breaks these tests at run time rather than at compile time.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import com.google.api.core.ApiFuture;
import com.google.api.core.ApiFutures;
import com.google.api.gax.rpc.ApiCallContext;
import com.google.api.gax.rpc.UnaryCallable;
import com.google.auth.oauth2.ServiceAccountCredentials;
import com.google.cloud.pubsub.v1.stub.SubscriberStub;
import com.google.protobuf.Empty;
import com.google.pubsub.v1.AcknowledgeRequest;
import com.google.pubsub.v1.ProjectSubscriptionName;
import com.google.pubsub.v1.PullRequest;
import com.google.pubsub.v1.PullResponse;
import com.google.pubsub.v1.ReceivedMessage;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PubSubFetcherTest {

    /**
     * The fallback max-messages value the fetcher is expected to use when the configured value is
     * zero, blank or unparsable.
     */
    private static final int DEFAULT_MAX_MESSAGES = 1000;
    private static final String PROJECT_ID = "my-project";
    private static final String SUBSCRIPTION_ID = "my-subscription";
    /**
     * The fully qualified subscription resource name built from the project and subscription ids;
     * the fetcher is expected to put exactly this string into each pull and acknowledge request.
     */
    private static final String FULL_SUBSCRIPTION = ProjectSubscriptionName.format(PROJECT_ID, SUBSCRIPTION_ID);
    /**
     * A relative path that must not resolve to a real file, so loading credentials from it fails
     * with an IOException.
     */
    private static final String INVALID_SERVICE_ACCOUNT_PATH = "this/path/does/not/exist.json";
    // P12 test constants
    private static final String TEST_SERVICE_ACCOUNT_EMAIL = "test-sa@my-project.iam.gserviceaccount.com";
    /**
     * The same passphrase protects both the keystore and the key entry in the generated P12 file,
     * so the loader needs only one password to read it.
     */
    private static final String P12_KEY_PASSPHRASE = "notasecret";
    /**
     * Upper bound on how long keytool may run before the generated-keystore helper kills it and
     * fails the test.
     */
    private static final long KEYTOOL_TIMEOUT_SECONDS = 30L;

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards, so the fixed
     * keystore file name never collides between tests.
     */
    @TempDir
    Path tempDir;

    @Test
    void pullShouldUseConfiguredSubscriptionAndMaxMessages() {
        FakeSubscriberStub stub = new FakeSubscriberStub(Collections.emptyList());
        List<ReceivedMessage> messages;
        // try-with-resources closes the fetcher and therefore the stub; the request is read only
        // after close, because the stub keeps its recorded requests after close.
        try (PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 7)) {
            messages = fetcher.pull();
        }

        assertTrue(messages.isEmpty());
        assertNotNull(stub.lastPullRequest);
        assertEquals(FULL_SUBSCRIPTION, stub.lastPullRequest.getSubscription());
        // A max-messages value of 7 must reach the PullRequest unchanged, not be replaced by the
        // default.
        assertEquals(7, stub.lastPullRequest.getMaxMessages());
    }

    @Test
    void pullShouldFallbackToDefaultMaxMessagesWhenConfiguredWithZero() {
        FakeSubscriberStub stub = new FakeSubscriberStub(Collections.emptyList());
        // A configured value of 0 is treated as "not set", so the request is expected to carry
        // 1000 instead.
        try (PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 0)) {
            fetcher.pull();
        }

        assertEquals(DEFAULT_MAX_MESSAGES, stub.lastPullRequest.getMaxMessages());
    }

    @Test
    void acknowledgeShouldNoOpWhenAckIdsListIsEmpty() {
        FakeSubscriberStub stub = new FakeSubscriberStub(Collections.emptyList());
        try (PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 3)) {
            fetcher.acknowledge(Collections.emptyList());
        }

        // An empty ack list must not produce an AcknowledgeRequest at all; sending an empty
        // request is what this test rules out.
        assertTrue(stub.acknowledgeRequests.isEmpty());
    }

    @Test
    void acknowledgeShouldForwardAckIdsToSubscriberStub() {
        FakeSubscriberStub stub = new FakeSubscriberStub(Collections.emptyList());
        try (PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 3)) {
            fetcher.acknowledge(List.of("ack-1", "ack-2"));
        }

        // Both ack ids must travel in a single request, in the order they were given.
        assertEquals(1, stub.acknowledgeRequests.size());
        AcknowledgeRequest request = stub.acknowledgeRequests.get(0);
        assertEquals(FULL_SUBSCRIPTION, request.getSubscription());
        assertEquals(2, request.getAckIdsCount());
        assertEquals("ack-1", request.getAckIds(0));
        assertEquals("ack-2", request.getAckIds(1));
    }

    @Test
    void closeShouldSuppressSubscriberStubCloseFailures() {
        FakeSubscriberStub stub = new FakeSubscriberStub(Collections.emptyList());
        // Makes the stub's close throw, to check that the fetcher's close swallows the failure
        // instead of propagating it.
        stub.closeFailure = new RuntimeException("close failed");
        PubSubFetcher fetcher = new PubSubFetcher(stub, FULL_SUBSCRIPTION, 3);

        // Called outside try-with-resources so that any exception escaping close would fail the
        // test directly.
        fetcher.close();

        // Confirms that the stub's close was actually reached exactly once, so the exception was
        // suppressed and not simply avoided.
        assertEquals(1, stub.closeCallCount);
    }

    /**
     * Validates that a non-existent service account file path passed to the options constructor
     * triggers IOException.
     */
    @Test
    void optionsConstructorShouldFailWhenServiceAccountPathDoesNotExist() {
        Map<String, String> options = Map.of(
                "gcp.project.id", PROJECT_ID,
                "pubsub.subscription", SUBSCRIPTION_ID,
                "gcp.auth.service.account.path", INVALID_SERVICE_ACCOUNT_PATH
        );

        // With an explicit service account path, the options constructor loads credentials
        // eagerly, so a missing file fails at construction time.
        assertThrows(IOException.class, () -> new PubSubFetcher(options));
    }

    @Test
    void createCredentialsShouldReturnEmptyWhenNoAuthPathConfigured() throws IOException {
        Map<String, String> options = Map.of(
                "gcp.project.id", PROJECT_ID,
                "pubsub.subscription", SUBSCRIPTION_ID
        );

        Optional<?> credentials = PubSubFetcher.createCredentials(options);
        // Without an auth path the result is an empty Optional; the assertion message calls this
        // the ADC (application default credentials) path.
        assertFalse(credentials.isPresent(), "ADC path: credentials should be empty when no auth path is set");
    }

    /**
     * Tests that P12 credentials load correctly through createCredentials().
     */
    @Test
    void createCredentialsShouldLoadP12WhenAuthTypeIsP12() throws Exception {
        // Uses a real keystore, because loading a P12 file needs a parseable PKCS12 key entry.
        Path p12File = generateTestP12File(TEST_SERVICE_ACCOUNT_EMAIL);
        Map<String, String> options = buildP12Options(p12File.toString(), TEST_SERVICE_ACCOUNT_EMAIL);

        Optional<?> result = PubSubFetcher.createCredentials(options);

        assertTrue(result.isPresent(), "Credentials should be present for a valid P12 file");
        assertInstanceOf(ServiceAccountCredentials.class, result.get());
        ServiceAccountCredentials loaded = (ServiceAccountCredentials) result.get();
        assertEquals(TEST_SERVICE_ACCOUNT_EMAIL, loaded.getClientEmail());
        // Loaded P12 credentials are expected to come back with scopes already attached; an empty
        // scope set fails this test.
        assertFalse(loaded.getScopes().isEmpty(), "Scopes should be populated for P12 credentials");
    }

    @Test
    void createCredentialsShouldRejectP12WhenAccountIdIsMissing() throws Exception {
        Path p12File = generateTestP12File(TEST_SERVICE_ACCOUNT_EMAIL);
        Map<String, String> options = new HashMap<>();
        options.put("gcp.project.id", PROJECT_ID);
        options.put("pubsub.subscription", SUBSCRIPTION_ID);
        options.put("gcp.auth.service.account.path", p12File.toString());
        // The account id option is deliberately left out; P12 loading needs it as the client
        // email, so an IllegalArgumentException is expected.
        options.put("gcp.auth.service.account.type", "SERVICE_ACCOUNT_P12");

        assertThrows(IllegalArgumentException.class, () -> PubSubFetcher.createCredentials(options));
    }

    @Test
    void createCredentialsShouldFailWhenP12PathDoesNotExist() {
        Map<String, String> options = buildP12Options("nonexistent/path/key.p12", TEST_SERVICE_ACCOUNT_EMAIL);

        // A missing P12 file must surface as an IOException, the same failure type as the JSON
        // branch.
        assertThrows(IOException.class, () -> PubSubFetcher.createCredentials(options));
    }

    /**
     * Tests the JSON branch in createCredentials() when no auth type is set:
     * loading fails at file-not-found, not at P12 parsing.
     */
    @Test
    void createCredentialsShouldLoadJsonWhenAuthTypeIsJsonOrAbsent() {
        Map<String, String> options = Map.of(
                "gcp.project.id", PROJECT_ID,
                "pubsub.subscription", SUBSCRIPTION_ID,
                "gcp.auth.service.account.path", INVALID_SERVICE_ACCOUNT_PATH
        );

        IOException ex = assertThrows(IOException.class, () -> PubSubFetcher.createCredentials(options));

        // The exception message can be null; it is replaced with an empty string so that
        // contains() cannot throw.
        String msg = ex.getMessage() != null ? ex.getMessage() : "";
        // Tells the branches apart by message: only the P12 branch is expected to mention "P12
        // keystore", so its absence shows the JSON branch ran.
        assertFalse(msg.contains("P12 keystore"),
                "JSON path should be taken, not P12 branch");
    }

    /**
     * Validates parseMaxMessages edge-case branches (blank, invalid, zero and positive values)
     * and the require/requireNonBlank helpers.
     * Uses reflection to test the private static methods directly.
     */
    @Test
    void helperMethodsShouldHandleEdgeOptionValues() throws Exception {
        Method parseMaxMessages = PubSubFetcher.class.getDeclaredMethod("parseMaxMessages", Map.class);
        parseMaxMessages.setAccessible(true);

        // The receiver is null because the helpers are static; each call passes a one-entry
        // options map holding just the max-messages key.
        int blankValue = (int) parseMaxMessages.invoke(null, Map.of("pubsub.max.messages", "   "));
        int invalidValue = (int) parseMaxMessages.invoke(null, Map.of("pubsub.max.messages", "abc"));
        // An explicit "0" maps to the default, the same as blank and non-numeric input, while "25"
        // passes through.
        int zeroValue = (int) parseMaxMessages.invoke(null, Map.of("pubsub.max.messages", "0"));
        int validValue = (int) parseMaxMessages.invoke(null, Map.of("pubsub.max.messages", "25"));

        assertEquals(DEFAULT_MAX_MESSAGES, blankValue);
        assertEquals(DEFAULT_MAX_MESSAGES, invalidValue);
        assertEquals(DEFAULT_MAX_MESSAGES, zeroValue);
        assertEquals(25, validValue);

        Method require = PubSubFetcher.class.getDeclaredMethod("require", Map.class, String.class);
        require.setAccessible(true);

        // require trims the value it returns, so " value " comes back as "value".
        assertEquals("value", require.invoke(null, Map.of("k", " value "), "k"));

        // Method.invoke wraps whatever the target method throws in an InvocationTargetException,
        // so the IllegalArgumentException is checked as its cause.
        InvocationTargetException requireException = assertThrows(
                InvocationTargetException.class,
                () -> require.invoke(null, Map.of(), "missing")
        );
        assertInstanceOf(IllegalArgumentException.class, requireException.getCause());

        Method requireNonBlank = PubSubFetcher.class.getDeclaredMethod("requireNonBlank", String.class, String.class);
        requireNonBlank.setAccessible(true);

        assertEquals("ok", requireNonBlank.invoke(null, "ok", "field"));
        InvocationTargetException nonBlankException = assertThrows(
                InvocationTargetException.class,
                () -> requireNonBlank.invoke(null, "   ", "field")
        );
        assertInstanceOf(IllegalArgumentException.class, nonBlankException.getCause());
    }

    /**
     * Generates a test P12 keystore using keytool with the given service account email as CN.
     */
    private Path generateTestP12File(String serviceAccountEmail) throws IOException {
        Path p12File = tempDir.resolve("test-service-account.p12");
        // Builds a self-signed RSA 2048 key pair under the alias "serviceaccount", with the email
        // as the certificate CN; -noprompt keeps keytool from waiting for console input.
        ProcessBuilder processBuilder = new ProcessBuilder(
                keytoolCommand(),
                "-genkeypair",
                "-alias", "serviceaccount",
                "-keyalg", "RSA",
                "-keysize", "2048",
                "-storetype", "PKCS12",
                "-keystore", p12File.toString(),
                "-storepass", P12_KEY_PASSPHRASE,
                "-keypass", P12_KEY_PASSPHRASE,
                "-dname", "CN=" + serviceAccountEmail,
                "-validity", "365",
                "-noprompt"
        );
        Path keytoolLog = p12File.resolveSibling("keytool-output.log");
        // Merges stderr into stdout and sends both to a log file. This keeps an unread pipe from
        // blocking keytool, and it leaves the output available for the failure message.
        processBuilder.redirectErrorStream(true);
        processBuilder.redirectOutput(keytoolLog.toFile());

        Process process;
        try {
            process = processBuilder.start();
        } catch (IOException e) {
            throw new IOException("Failed to start keytool to generate test P12 file. Ensure keytool is available under java.home or on PATH.", e);
        }

        try {
            // Bounded wait: if keytool hangs, the test fails after 30 seconds instead of blocking
            // the build.
            boolean finished = process.waitFor(KEYTOOL_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (!finished) {
                // Kills the still-running process so it does not outlive the test.
                process.destroyForcibly();
                throw new IOException("keytool timed out while generating test P12 file");
            }

            int exitCode = process.exitValue();
            if (exitCode != 0) {
                // The log is read only on a non-zero exit, so the exception carries keytool's own
                // error text.
                String output = Files.readString(keytoolLog, StandardCharsets.UTF_8);
                throw new IOException("keytool failed to generate test P12 file: " + output);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that waitFor cleared before rethrowing the failure as an
            // IOException.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while generating test P12 file", e);
        }

        return p12File;
    }

    /**
     * Returns the command to execute keytool, preferring the one from java.home and
     * falling back to the executable name on PATH.
     */
    private static String keytoolCommand() {
        // Windows needs the .exe suffix, both for the executability check and for the bare command
        // name.
        String executableName = System.getProperty("os.name", "").startsWith("Windows")
                ? "keytool.exe"
                : "keytool";
        String javaHome = System.getProperty("java.home", "");
        if (!javaHome.isBlank()) {
            Path keytool = Path.of(javaHome, "bin", executableName);
            // Uses the JDK's own keytool only if it exists and is executable; otherwise the bare
            // name is left for the operating system to resolve on PATH.
            if (Files.isExecutable(keytool)) {
                return keytool.toString();
            }
        }
        return executableName;
    }

    /**
     * Builds a minimal options map for P12 authentication tests using the public option keys.
     */
    private static Map<String, String> buildP12Options(String p12Path, String serviceAccountEmail) {
        Map<String, String> options = new HashMap<>();
        options.put("gcp.project.id", PROJECT_ID);
        options.put("pubsub.subscription", SUBSCRIPTION_ID);
        options.put("gcp.auth.service.account.path", p12Path);
        options.put("gcp.auth.service.account.type", "SERVICE_ACCOUNT_P12");
        // The account id is the same email that was used as the certificate CN, and the loaded
        // credentials must report it as the client email.
        options.put("gcp.auth.service.account.id", serviceAccountEmail);
        return options;
    }

    /**
     * In-memory SubscriberStub that makes no network calls. Each pull answers with the fixed
     * message list, and each acknowledge or pull request is recorded for the assertions. The
     * fields are plain and unsynchronized, so the fake assumes calls on one thread.
     */
    private static final class FakeSubscriberStub extends SubscriberStub {
        private final List<ReceivedMessage> messages;
        private final List<AcknowledgeRequest> acknowledgeRequests = new ArrayList<>();
        private PullRequest lastPullRequest;
        private int closeCallCount;
        /**
         * When set, close() throws this exception after counting the call; when null, close() only
         * counts.
         */
        private RuntimeException closeFailure;

        private FakeSubscriberStub(List<ReceivedMessage> messages) {
            this.messages = messages;
        }

        @Override
        public UnaryCallable<PullRequest, PullResponse> pullCallable() {
            // A new callable is returned on every call, but it writes into the stub's fields, so
            // the recorded state is shared across calls.
            return new UnaryCallable<PullRequest, PullResponse>() {
                @Override
                public PullResponse call(PullRequest request) {
                    lastPullRequest = request;
                    return PullResponse.newBuilder().addAllReceivedMessages(messages).build();
                }

                @Override
                public ApiFuture<PullResponse> futureCall(PullRequest request, ApiCallContext context) {
                    // The async path delegates to call(), so it records the request the same way
                    // and completes at once.
                    return ApiFutures.immediateFuture(call(request));
                }
            };
        }

        @Override
        public UnaryCallable<AcknowledgeRequest, Empty> acknowledgeCallable() {
            return new UnaryCallable<AcknowledgeRequest, Empty>() {
                @Override
                public Empty call(AcknowledgeRequest request) {
                    // Every request is kept, including any empty one, which is what lets the
                    // empty-ack test detect an unwanted call.
                    acknowledgeRequests.add(request);
                    return Empty.getDefaultInstance();
                }

                @Override
                public ApiFuture<Empty> futureCall(AcknowledgeRequest request, ApiCallContext context) {
                    return ApiFutures.immediateFuture(call(request));
                }
            };
        }

        @Override
        public void close() {
            // The counter is incremented before the optional throw, so a failing close is still
            // counted.
            closeCallCount++;
            if (closeFailure != null) {
                throw closeFailure;
            }
        }

        /**
         * Lifecycle methods are no-ops: the stub never reports itself as shut down, and
         * awaitTermination returns true immediately.
         */
        @Override
        public void shutdown() {
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public void shutdownNow() {
        }

        @Override
        public boolean awaitTermination(long duration, TimeUnit unit) {
            return true;
        }
    }
}
