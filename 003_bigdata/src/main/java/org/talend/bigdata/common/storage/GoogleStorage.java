package org.talend.bigdata.common.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;

import org.apache.hadoop.fs.Path;
import org.apache.spark.sql.SparkSession;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Google Cloud Storage access for jobs that read or write "gs://" paths.
 */
public final class GoogleStorage {

    private GoogleStorage() {
    }

    /**
     * The service-account key of a Google storage.
     */
    public static final class GoogleCredentials implements Serializable {

        private final String clientEmail;
        private final String projectId;
        private final String privateKey;
        private final String privateKeyId;

        GoogleCredentials(String clientEmail, String projectId, String privateKey, String privateKeyId) {
            this.clientEmail = clientEmail;
            this.projectId = projectId;
            this.privateKey = privateKey;
            this.privateKeyId = privateKeyId;
        }

        public String clientEmail() {
            return clientEmail;
        }

        public String projectId() {
            return projectId;
        }

        public String privateKey() {
            return privateKey;
        }

        public String privateKeyId() {
            return privateKeyId;
        }
    }

    /**
     * Reads the service-account JSON key named storageName: a resource shipped with the job class, or else a file
     * read through the Hadoop file system of the Spark session (for instance on DBFS).
     */
    public static GoogleCredentials credentials(String storageName, SparkSession sparkSession, Class<?> jobClass) {
        try (InputStream key = openKey(storageName, sparkSession, jobClass)) {
            JsonNode json = new ObjectMapper().readTree(key);
            return new GoogleCredentials(json.path("client_email").asText(), json.path("project_id").asText(),
                    json.path("private_key").asText(), json.path("private_key_id").asText());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the Google credentials of " + storageName, e);
        }
    }

    private static InputStream openKey(String storageName, SparkSession sparkSession, Class<?> jobClass)
            throws IOException {
        InputStream resource = jobClass.getResourceAsStream(storageName);
        if (resource != null) {
            return resource;
        }
        Path path = new Path(storageName);
        return path.getFileSystem(sparkSession.sparkContext().hadoopConfiguration()).open(path);
    }
}
