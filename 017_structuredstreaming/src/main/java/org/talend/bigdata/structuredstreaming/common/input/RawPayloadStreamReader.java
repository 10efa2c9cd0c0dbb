package org.talend.bigdata.structuredstreaming.common.input;

import org.immutables.value.Value;

/**
 * A stream whose message payload is read as one column, as a string or as bytes.
 */
public interface RawPayloadStreamReader extends StreamReader {

    enum PayloadType {
        STRING,
        BYTES
    }

    @Value.Default
    default String payloadFieldName() {
        return "payload";
    }

    @Value.Default
    default PayloadType payloadType() {
        return PayloadType.STRING;
    }
}
