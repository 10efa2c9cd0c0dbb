/*
 * Checks the defaults and setters of the immutable TReplicate value built through
 * ImmutableTReplicate.builder(). The trigger flag starts false and the trigger duration starts as
 * an empty string. Each can be set on its own, and the built object is Serializable.
 */
package org.talend.bigdata.structuredstreaming.processing.replicate;

import java.io.Serializable;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * Unit-tests for the TReplicate component.
 */
class TReplicateTest {

    @Test
    void testDefaultTriggerSetIsFalse() {
        // With no setter called, the builder shows the defaults, so build() must succeed with
        // every attribute left unset.
        TReplicate replicate = ImmutableTReplicate.builder().build();

        Assertions.assertFalse(replicate.isTriggerSet(),
                "Default isTriggerSet() should be false");
    }

    @Test
    void testDefaultTriggerIsEmptyString() {
        TReplicate replicate = ImmutableTReplicate.builder().build();

        Assertions.assertEquals("", replicate.triggerDuration(),
                "Default trigger() should be empty string");
    }

    @Test
    void testTriggerSetCustom() {
        TReplicate replicate = ImmutableTReplicate.builder()
                .isTriggerSet(true)
                .build();

        Assertions.assertTrue(replicate.isTriggerSet(),
                "Custom isTriggerSet(true) should return true");
    }

    @Test
    void testTriggerCustomValue() {
        // Any string is accepted here; the test only checks that it is returned unchanged, not
        // that it reads as a duration.
        String customTrigger = "onTimeout";

        TReplicate replicate = ImmutableTReplicate.builder()
                .triggerDuration(customTrigger)
                .build();

        Assertions.assertEquals(customTrigger, replicate.triggerDuration(),
                "Custom trigger value should be returned");
    }

    @Test
    void testSerializable() {
        TReplicate replicate = ImmutableTReplicate.builder().build();
        Assertions.assertTrue(replicate instanceof Serializable,
                "TReplicate should be Serializable");
    }

}
