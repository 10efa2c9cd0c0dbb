package org.talend.bigdata.structuredstreaming.pubsub.source;

import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;

/**
 * Fixed Spark SQL schema for the GCP Pub/Sub streaming source.
 *
 * <p>Every Pub/Sub message is mapped to exactly one row with four columns:
 *
 * <pre>
 *  Column               | Spark type                    | Source
 * ----------------------+-------------------------------+-------------------------------------
 *  event_id             | StringType (non-nullable)     | Pub/Sub messageId
 *  message_data         | BinaryType                    | Raw message bytes
 *  message_attributes   | MapType(String, String)       | Pub/Sub message attributes
 *  publish_time         | TimestampType                 | Pub/Sub publish timestamp
 * </pre>
 */
public final class PubSubSchema {

    public static final String EVENT_ID_FIELD = "event_id";
    public static final String MESSAGE_DATA_FIELD = "message_data";
    public static final String MESSAGE_ATTRIBUTES_FIELD = "message_attributes";
    public static final String PUBLISH_TIME_FIELD = "publish_time";

    public static final StructType SCHEMA = DataTypes.createStructType(new StructField[] {
            DataTypes.createStructField(EVENT_ID_FIELD, DataTypes.StringType, false),
            DataTypes.createStructField(MESSAGE_DATA_FIELD, DataTypes.BinaryType, true),
            DataTypes.createStructField(MESSAGE_ATTRIBUTES_FIELD,
                    DataTypes.createMapType(DataTypes.StringType, DataTypes.StringType, true),
                    true),
            DataTypes.createStructField(PUBLISH_TIME_FIELD, DataTypes.TimestampType, true) });

    private PubSubSchema() {
        // constants holder
    }
}
