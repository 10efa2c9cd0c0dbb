/*
 * Tests PubSubOffset, the single-field offset keyed by batch ID. The tests cover JSON
 * serialisation under a "batchId" key and its round-trip through fromJson, the strict ordering
 * given by isAfter, and equality, hashCode and toString derived from the batch ID. Malformed JSON,
 * a missing key or a non-numeric value must all raise IllegalArgumentException.
 */
package org.talend.bigdata.structuredstreaming.pubsub.source;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class PubSubOffsetTest {

    @Test
    void jsonRoundTripShouldPreserveBatchId() {
        PubSubOffset original = new PubSubOffset(42L);
        String json = original.json();
        PubSubOffset restored = PubSubOffset.fromJson(json);
        Assertions.assertEquals(original.batchId(), restored.batchId());
    }

    @Test
    void initialOffsetShouldHaveNegativeBatchId() {
        // INITIAL_OFFSET uses batch -1, so the first batch allocated is after it.
        Assertions.assertEquals(-1L, PubSubMicroBatchStream.INITIAL_OFFSET.batchId());
    }

    @Test
    void jsonShouldContainBatchIdKey() {
        PubSubOffset offset = new PubSubOffset(7L);
        Assertions.assertTrue(offset.json().contains("batchId"),
                "JSON must contain 'batchId' key");
        Assertions.assertTrue(offset.json().contains("7"),
                "JSON must contain the batch ID value");
    }

    @Test
    void isAfterShouldReturnTrueForHigherBatchId() {
        PubSubOffset lower = new PubSubOffset(1L);
        PubSubOffset higher = new PubSubOffset(2L);
        Assertions.assertTrue(higher.isAfter(lower));
        Assertions.assertFalse(lower.isAfter(higher));
        // isAfter is strict: an offset is not after itself.
        Assertions.assertFalse(lower.isAfter(lower));
    }

    @Test
    void equalsBatchIdsShouldBeEqual() {
        Assertions.assertEquals(new PubSubOffset(5L), new PubSubOffset(5L));
        Assertions.assertNotEquals(new PubSubOffset(5L), new PubSubOffset(6L));
    }

    @Test
    void fromJsonShouldThrowOnMalformedInput() {
        Assertions.assertThrows(IllegalArgumentException.class,
                () -> PubSubOffset.fromJson("not-json"));
    }

    @Test
    void fromJsonShouldHandleNegativeIds() {
        // -1 must round-trip, because INITIAL_OFFSET is serialised with that value.
        PubSubOffset offset = PubSubOffset.fromJson("{\"batchId\":-1}");
        Assertions.assertEquals(-1L, offset.batchId());
    }

    @Test
    void fromJsonShouldThrowWhenBatchIdIsMissing() {
        // An empty object has no batchId and is rejected, not defaulted.
        Assertions.assertThrows(IllegalArgumentException.class, () -> PubSubOffset.fromJson("{}"));
    }

    @Test
    void fromJsonShouldThrowWhenBatchIdIsNotNumeric() {
        // A quoted string value is rejected even though the key is present.
        Assertions.assertThrows(IllegalArgumentException.class,
                () -> PubSubOffset.fromJson("{\"batchId\":\"abc\"}"));
    }

    @Test
    void toStringAndHashCodeShouldUseBatchId() {
        PubSubOffset offset = new PubSubOffset(9L);
        Assertions.assertEquals("PubSubOffset{batchId=9}", offset.toString());
        // hashCode must equal Long.hashCode of the batch ID, which keeps it consistent with
        // batchId-based equality.
        Assertions.assertEquals(Long.hashCode(9L), offset.hashCode());
    }
}
