/*
 * Starts a single-node Kafka broker in KRaft mode, acting as both broker and controller, inside
 * the test JVM. The constructor picks two free localhost ports, formats the log folder and then
 * starts the server; close shuts it down and waits for it. Tests pass bootstrapServers to their
 * clients to reach it.
 */
package org.talend.bigdata.structuredstreaming.kafka;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import kafka.server.KafkaConfig;
import kafka.server.KafkaRaftServer;
import kafka.server.MetaProperties;
import kafka.tools.StorageTool;

import org.apache.kafka.common.Uuid;
import org.apache.kafka.common.utils.Time;
import org.apache.kafka.server.common.MetadataVersion;

import scala.Option;
import scala.collection.JavaConverters;

/**
 * A real single-node Kafka broker (KRaft, broker and controller in one), run in this JVM on free localhost ports with
 * its logs in the given folder.
 */
final class LocalKafkaBroker implements AutoCloseable {

    private final KafkaRaftServer server;

    private final String bootstrapServers;

    private LocalKafkaBroker(Path logDir) throws IOException {
        int port = freePort();
        int controllerPort = freePort();
        bootstrapServers = "localhost:" + port;
        Properties props = new Properties();
        props.put("process.roles", "broker,controller");
        props.put("node.id", "1");
        // The voter id 1 must match node.id, since this node is the only controller.
        props.put("controller.quorum.voters", "1@localhost:" + controllerPort);
        props.put("listeners", "PLAINTEXT://" + bootstrapServers + ",CONTROLLER://localhost:" + controllerPort);
        props.put("controller.listener.names", "CONTROLLER");
        props.put("log.dirs", logDir.toString());
        // Internal topics need replication factor 1 on a single broker; the defaults ask for more
        // brokers than exist here.
        props.put("offsets.topic.replication.factor", "1");
        props.put("transaction.state.log.replication.factor", "1");
        props.put("group.initial.rebalance.delay.ms", "0");
        KafkaConfig config = KafkaConfig.fromProps(props);
        // The log folder is formatted with a random cluster id and node id 1 before startup, since
        // a KRaft server needs formatted storage; the tool's console output is discarded.
        StorageTool.formatCommand(new PrintStream(OutputStream.nullOutputStream()),
                JavaConverters.asScalaBuffer(List.of(logDir.toString())),
                new MetaProperties(Uuid.randomUuid().toString(), 1), MetadataVersion.latest(), false);
        server = new KafkaRaftServer(config, Time.SYSTEM, Option.empty());
        server.startup();
    }

    static LocalKafkaBroker start(Path logDir) throws IOException {
        return new LocalKafkaBroker(logDir);
    }

    String bootstrapServers() {
        return bootstrapServers;
    }

    @Override
    public void close() {
        server.shutdown();
        server.awaitShutdown();
    }

    private static int freePort() throws IOException {
        // Port 0 lets the OS pick a free port; the socket is closed before returning so Kafka can
        // bind to it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
