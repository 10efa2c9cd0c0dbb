/*
 * Immutable, serializable settings value saying whether a trigger is set and its duration,
 * defaulting to false and "".
 */
package org.talend.bigdata.structuredstreaming.processing.replicate;

import java.io.Serializable;

import org.immutables.value.Value;

@Value.Immutable
public interface TReplicate extends Serializable {

    @Value.Default
    default Boolean isTriggerSet() {
        return false;
    }

    @Value.Default
    default String triggerDuration() {
        return "";
    }

}
