package org.talend.bigdata.structuredstreaming.common.output;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.hadoop.fs.Path;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.OutputMode;
import org.immutables.value.Value;

/**
 * A stream appended as files of one format into a folder.
 */
public interface FileWriter extends StreamWriter {

    String CHECKPOINT_LOCATION = "checkpointLocation";

    enum FileFormat {
        PARQUET("parquet"),
        AVRO("avro");

        private final String formatName;

        FileFormat(String formatName) {
            this.formatName = formatName;
        }

        public String getFormatName() {
            return formatName;
        }
    }

    @Value.Parameter
    SparkSession sparkSession();

    @Value.Parameter
    String path();

    @Value.Default
    default boolean isOverride() {
        return false;
    }

    /** File sinks only append. */
    @Override
    @Value.Derived
    default OutputMode outputMode() {
        return OutputMode.Append();
    }

    /** The output folder, qualified with the default file system of the session. */
    default String resolveOutputPath() {
        Path output = new Path(path());
        try {
            return output.getFileSystem(sparkSession().sparkContext().hadoopConfiguration()).makeQualified(output)
                    .toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Deletes the output folder and the checkpoint, so that an overriding run starts from nothing. */
    default void cleanupOutputDirectoryAndCheckpoint() {
        delete(path());
        if (options().containsKey(CHECKPOINT_LOCATION)) {
            delete(options().get(CHECKPOINT_LOCATION));
        }
    }

    private void delete(String location) {
        Path folder = new Path(location);
        try {
            folder.getFileSystem(sparkSession().sparkContext().hadoopConfiguration()).delete(folder, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
