// Stands in for the AWS Labs Kinesis connector's "aws-kinesis" source and sink (spark-streaming-sql-kinesis-connector,
// not served by any registry; Kinesis is not reachable). A stream is a local folder <folder>/<kinesis.streamName>
// holding one file per record, named by its sequence number; <folder> is the file: URL given as kinesis.endpointUrl
// (else <java.io.tmpdir>/aws-kinesis).
package stubs.kinesis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.catalyst.InternalRow;
import org.apache.spark.sql.catalyst.expressions.GenericInternalRow;
import org.apache.spark.sql.execution.streaming.LongOffset;
import org.apache.spark.sql.execution.streaming.Offset;
import org.apache.spark.sql.execution.streaming.Sink;
import org.apache.spark.sql.execution.streaming.Source;
import org.apache.spark.sql.sources.DataSourceRegister;
import org.apache.spark.sql.sources.StreamSinkProvider;
import org.apache.spark.sql.sources.StreamSourceProvider;
import org.apache.spark.sql.streaming.OutputMode;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructType;
import org.apache.spark.unsafe.types.UTF8String;

import scala.Option;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.Map;

public class KinesisSourceProvider implements DataSourceRegister, StreamSourceProvider, StreamSinkProvider {

    static final StructType SCHEMA = new StructType().add("data", DataTypes.BinaryType)
            .add("streamName", DataTypes.StringType).add("partitionKey", DataTypes.StringType)
            .add("sequenceNumber", DataTypes.StringType).add("approximateArrivalTimestamp", DataTypes.TimestampType);

    @Override
    public String shortName() {
        return "aws-kinesis";
    }

    @Override
    public Tuple2<String, StructType> sourceSchema(SQLContext context, Option<StructType> schema, String provider,
            Map<String, String> options) {
        return new Tuple2<>(shortName(), SCHEMA);
    }

    @Override
    public Source createSource(SQLContext context, String metadataPath, Option<StructType> schema, String provider,
            Map<String, String> options) {
        Path stream = stream(options);
        // Any starting position other than LATEST reads from the first stored record, while the
        // real connector tells TRIM_HORIZON, AT_TIMESTAMP and others apart.
        boolean latest = options.get("kinesis.startingPosition").getOrElse(() -> "LATEST").equalsIgnoreCase("LATEST");
        long start = latest ? count(stream) : 0;
        return new Source() {

            @Override
            public StructType schema() {
                return SCHEMA;
            }

            @Override
            public Option<Offset> getOffset() {
                return Option.<Offset>apply(new LongOffset(count(stream)));
            }

            @Override
            public Dataset<Row> getBatch(Option<Offset> from, Offset to) {
                long first = from.isDefined() ? Long.parseLong(from.get().json()) : start;
                List<InternalRow> rows = new ArrayList<>();
                for (long sequence = first + 1; sequence <= Long.parseLong(to.json()); sequence++) {
                    rows.add(read(stream, sequence));
                }
                JavaSparkContext spark = JavaSparkContext.fromSparkContext(context.sparkContext());
                return context.internalCreateDataFrame(spark.parallelize(rows).rdd(), SCHEMA, true);
            }

            @Override
            public void stop() {
            }
        };
    }

    @Override
    public Sink createSink(SQLContext context, Map<String, String> options, Seq<String> partitionColumns,
            OutputMode outputMode) {
        Path stream = stream(options);
        return (batchId, data) -> data.collectAsList().forEach(row -> append(stream, row));
    }

    private static Path stream(Map<String, String> options) {
        String endpoint = options.get("kinesis.endpointUrl").getOrElse(() -> "");
        Path folder = endpoint.startsWith("file:") ? Paths.get(URI.create(endpoint))
                : Paths.get(System.getProperty("java.io.tmpdir"), "aws-kinesis");
        if (options.get("kinesis.streamName").isEmpty()) {
            throw new IllegalArgumentException("kinesis.streamName is required");
        }
        try {
            return Files.createDirectories(folder.resolve(options.get("kinesis.streamName").get()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static long count(Path stream) {
        try (Stream<Path> records = Files.list(stream)) {
            return records.filter(record -> !record.getFileName().toString().startsWith(".")).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static synchronized void append(Path stream, Row row) {
        Object data = row.getAs("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(row.getAs("partitionKey"));
            out.writeLong(System.currentTimeMillis());
            out.write(data instanceof String ? ((String) data).getBytes(StandardCharsets.UTF_8) : (byte[]) data);
            Path temporary = Files.write(stream.resolve(".record"), bytes.toByteArray());
            Files.move(temporary, stream.resolve(String.format("%020d", count(stream) + 1)),
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InternalRow read(Path stream, long sequence) {
        // Sequence numbers here count from 1 in one shard and are zero-padded to 20 digits, while
        // real Kinesis sequence numbers are large, not consecutive and kept per shard.
        String sequenceNumber = String.format("%020d", sequence);
        try (DataInputStream in = new DataInputStream(
                new ByteArrayInputStream(Files.readAllBytes(stream.resolve(sequenceNumber))))) {
            String partitionKey = in.readUTF();
            long arrivalMillis = in.readLong();
            return new GenericInternalRow(new Object[] { in.readAllBytes(),
                    UTF8String.fromString(stream.getFileName().toString()), UTF8String.fromString(partitionKey),
                    UTF8String.fromString(sequenceNumber), arrivalMillis * 1000 });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
