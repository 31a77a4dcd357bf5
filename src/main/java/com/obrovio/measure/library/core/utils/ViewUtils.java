package com.obrovio.measure.library.core.utils;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Whether the view and all its ancestors are visible, in a shown window. */
    public static boolean isVisible(View view) {
        // Also false for a view whose parent chain does not reach a window.
        return view.isShown();
    }
}
