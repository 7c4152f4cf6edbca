/*
 * Checks Deque as a blocking queue: putFirst goes ahead of entries added by putLast,
 * blockingGetFirst waits on an empty queue until an entry arrives, and close wakes a waiting
 * consumer with null, after which puts throw IllegalStateException and gets return null at once.
 */
package com.novell.utility;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DequeTest
{
    @Test
    void aConsumerWaitsForEntriesAndCloseReleasesIt() throws Exception
    {
        Deque queue = new Deque(4, "test");
        queue.putLast("b");
        queue.putFirst("a");
        assertEquals("a", queue.blockingGetFirst());
        assertEquals("b", queue.blockingGetFirst());

        CompletableFuture taken = CompletableFuture.supplyAsync(queue::blockingGetFirst);
        // The pause gives the supplier thread time to block on the empty queue, so isDone must
        // still be false.
        Thread.sleep(200);
        assertFalse(taken.isDone());
        queue.putLast("c");
        assertEquals("c", taken.get(2, TimeUnit.SECONDS));

        CompletableFuture released = CompletableFuture.supplyAsync(queue::blockingGetFirst);
        Thread.sleep(200);
        queue.close();
        assertNull(released.get(2, TimeUnit.SECONDS));
        assertTrue(queue.isClosed());
        assertThrows(IllegalStateException.class, () -> queue.putLast("d"));
        assertNull(queue.blockingGetFirst());
    }
}
