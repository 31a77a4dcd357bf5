package com.obrovio.measure.library.core.walking;

/**
 * How a view takes part in a walk.
 */
public final class ViewKind {
    /** The top of the walk: the root views of the windows. */
    public static final int ROOT = 0;
    /** A view on the way to an ad view, or the ad view itself: its state is collected. */
    public static final int CHILD = 1;
    /** A view that neither is nor holds a visible ad view: skipped with its subtree. */
    public static final int IGNORED = 2;

    /**
     * Constants only; the private constructor keeps the class from being created.
     */
    private ViewKind() {
    }
}
