/*
 * Immutable spec of a Parquet file input. It adds a time-zone flag for dates, off by default, and
 * a derived list of the input paths, each prefixed with the storage URI prefix resolved for the
 * job's context and Spark session.
 */
package org.talend.bigdata.common.tfileinput.parquet;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.spark.sql.Row;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.common.input.FileReader;

/**
 * Base of the Parquet file inputs: the paths to read, prefixed with the URI of the configured storage.
 */
@Value.Immutable
public interface tFileInputParquetBase extends FileReader<Row>, Component.WithUriBuildPrefix,
        Component.WithSchemaDescription {

    @Value.Default
    default boolean readDatesInLocalTimeZone() {
        return false;
    }

    @Value.Derived
    default List<String> pathsWithPrefix() {
        return paths().stream().map(path -> {
            try {
                // The second element of the returned pair is the prefix; checked failures are
                // rethrown unchecked because the stream lambda cannot throw them.
                return setUriPrefix(context(), sparkSession(), path)._2() + path;
            } catch (URISyntaxException | IOException e) {
                throw new IllegalStateException("Cannot resolve the storage URI of " + path, e);
            }
        }).collect(Collectors.toList());
    }
}
