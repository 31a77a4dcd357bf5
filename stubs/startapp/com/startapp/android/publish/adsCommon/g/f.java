package com.startapp.android.publish.adsCommon.g;

import com.obrovio.measure.library.core.processing.ViewProcessor;
import com.startapp.android.publish.adsCommon.j.a_2;

/**
 * Stand-in for the ad SDK's provider of the view processor (the SDK is not served anywhere
 * reachable): a processor over the windows that hold the registered ad views.
 */
public class f {

    public ViewProcessor a() {
        return new ViewProcessor(a_2.rootViews());
    }
}
