package org.talend.bigdata.structuredstreaming.pubsub.common;

import com.google.api.gax.grpc.InstantiatingGrpcChannelProvider;
import com.google.api.gax.rpc.TransportChannelProvider;

import io.grpc.ManagedChannelBuilder;

import java.util.Optional;

/**
 * The Pub/Sub emulator that the clients reach instead of Google when {@value #HOST} (host:port) is set, as Google's
 * clients conventionally do: over plain text, without credentials. A system property of that name wins over the
 * environment variable.
 */
public final class PubSubEmulator {

    public static final String HOST = "PUBSUB_EMULATOR_HOST";

    private PubSubEmulator() {
    }

    public static Optional<TransportChannelProvider> channelProvider() {
        String host = System.getProperty(HOST, System.getenv(HOST));
        return host == null || host.isBlank() ? Optional.empty()
                : Optional.of(InstantiatingGrpcChannelProvider.newBuilder().setEndpoint(host)
                        .setChannelConfigurator(ManagedChannelBuilder::usePlaintext).build());
    }
}
