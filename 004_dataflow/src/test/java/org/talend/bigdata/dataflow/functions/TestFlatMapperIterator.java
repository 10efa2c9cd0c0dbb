/*
 * Tests FlatMapperIterator through anonymous subclasses that either record every callback in an
 * events list or throw from flatMap. The first test checks call order, laziness and the single
 * cleanup; the second checks how a checked exception reaches the caller.
 */
package org.talend.bigdata.dataflow.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

public class TestFlatMapperIterator {

    /** Prepares once, flat maps lazily into a reused list (empty results skipped), cleans up once at the end. */
    @Test
    public void testIteratesLazilyBetweenPrepareAndCleanup() {
        List<String> events = new ArrayList<>();
        // Input 2, 0, 1: flatMap 2 gives x2 twice, flatMap 0 gives nothing so hasNext moves
        // straight on to 1, flatMap 1 gives x1, and then cleanup runs.
        FlatMapperIterator<Integer, String> it = new FlatMapperIterator<Integer, String>(List.of(2, 0, 1).iterator()) {
            private static final long serialVersionUID = 1L;
            private final List<String> mReused = new ArrayList<>();

            @Override
            public void prepare() {
                events.add("prepare");
            }

            @Override
            public Iterable<String> flatMap(Integer next) {
                events.add("flatMap " + next);
                // Clearing and refilling one list is allowed because the iterator finishes reading
                // a result before it calls flatMap again.
                mReused.clear();
                mReused.addAll(Collections.nCopies(next, "x" + next));
                return mReused;
            }

            @Override
            public void cleanup() {
                events.add("cleanup");
            }
        };
        while (it.hasNext()) {
            events.add(it.next());
        }
        // This extra call after the input is exhausted must not call cleanup a second time; the
        // expected list has a single cleanup.
        it.hasNext();

        assertEquals(List.of("prepare", "flatMap 2", "x2", "x2", "flatMap 0", "flatMap 1", "x1", "cleanup"), events);
    }

    @Test
    public void testWrapsCheckedExceptions() {
        FlatMapperIterator<Integer, String> it = new FlatMapperIterator<Integer, String>(List.of(1).iterator()) {
            private static final long serialVersionUID = 1L;

            @Override
            public void prepare() {
            }

            @Override
            public Iterable<String> flatMap(Integer next) throws IOException {
                throw new IOException("unreadable " + next);
            }

            @Override
            public void cleanup() {
            }
        };
        // IOException is checked, so hasNext wraps it in a RuntimeException whose cause carries
        // the original message for input 1.
        assertEquals("unreadable 1", assertThrows(RuntimeException.class, it::hasNext).getCause().getMessage());
    }
}
