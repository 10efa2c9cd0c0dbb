/*
 * Defines an immutable stream reader whose format is fixed to Spark's "rate" source.
 */
package org.talend.bigdata.structuredstreaming.misc.rate;

import java.util.Optional;

import org.immutables.value.Value;
import org.talend.bigdata.structuredstreaming.common.input.StreamReader;

/**
 * tRateInput Spark component.
 */
@Value.Immutable
public abstract class TRateInput implements StreamReader {

    @Override
    public Optional<String> format() {
        // The format is always present for this reader, never empty.
        return Optional.of("rate");
    }

}
