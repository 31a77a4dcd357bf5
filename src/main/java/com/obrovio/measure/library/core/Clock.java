package com.obrovio.measure.library.core;

/**
 * The time that walks are measured and stamped with.
 */
public final class Clock {

    private Clock() {
    }

    /** A monotonic time in milliseconds. */
    public static double now() {
        // Fractional: 1,500,000 ns gives 1.5 ms. Only differences between two calls mean anything.
        return System.nanoTime() / 1000000.0;
    }
}
