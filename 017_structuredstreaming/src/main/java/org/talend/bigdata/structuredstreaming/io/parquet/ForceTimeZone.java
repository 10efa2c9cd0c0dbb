package org.talend.bigdata.structuredstreaming.io.parquet;

import java.sql.Timestamp;
import java.time.ZoneId;

import org.apache.spark.sql.api.java.UDF2;

/**
 * Keeps the local wall-clock time of a timestamp and places it in the given time zone (the session's), so that dates
 * read from Parquet show as they were written in the local time zone.
 */
public class ForceTimeZone implements UDF2<Timestamp, String, Timestamp> {

    @Override
    public Timestamp call(Timestamp value, String timeZone) {
        return value == null ? null
                : Timestamp.from(value.toLocalDateTime().atZone(ZoneId.of(timeZone)).toInstant());
    }
}
