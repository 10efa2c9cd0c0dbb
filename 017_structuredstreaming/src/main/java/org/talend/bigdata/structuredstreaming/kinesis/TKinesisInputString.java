package org.talend.bigdata.structuredstreaming.kinesis;

import static org.apache.spark.sql.functions.col;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.types.DataTypes;
import org.immutables.value.Value;

/**
 * Kinesis input with the record payload read as a string.
 */
@Value.Immutable
public abstract class TKinesisInputString extends TKinesisInput {

    @Override
    Column payload() {
        return col(DATA).cast(DataTypes.StringType).alias(DATA);
    }
}
