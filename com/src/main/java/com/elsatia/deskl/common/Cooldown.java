/*
 * Wall-clock countdown that starts on construction; any thread can call reset to restart it, and
 * callers poll left() or update() to see the time remaining.
 */
package com.elsatia.deskl.common;

/**
 * Counts a fixed time down from the last reset; it is read and reset from different threads.
 */
public class Cooldown {
    private final long durationMillis;
    /**
     * Volatile, so that a reset on one thread is seen by reads on another; the long is written in
     * a single assignment.
     */
    private volatile long resetAt;

    public Cooldown(long durationMillis) {
        this.durationMillis = durationMillis;
        reset();
    }

    public void reset() {
        resetAt = System.currentTimeMillis();
    }

    /**
     * Milliseconds left until the time runs out, 0 once it has.
     */
    public long left() {
        // Example: duration 200, last reset 50 ms ago gives 150; after 250 ms, 200 - 250 = -50 is
        // clamped to 0.
        return Math.max(0, durationMillis - (System.currentTimeMillis() - resetAt));
    }

    /**
     * True from the moment the time has run out until the next reset.
     */
    public boolean update() {
        // Reading does not reset, so this keeps returning true until reset is called.
        return left() == 0;
    }
}
