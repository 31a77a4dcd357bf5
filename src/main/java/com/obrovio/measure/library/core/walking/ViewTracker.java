/*
 * Singleton that, once started, walks views on the main looper and sends the collected state as
 * JSON through a StateDispatcher. start creates a main-looper handler, posts one walk at once and
 * schedules scheduleRunnable, which re-posts the walk and itself every 200 ms until cancelTimer
 * clears timerHandler. Each walk resets its counters, builds a root JSON state, and visitView
 * recurses through visible views via the processor, adding each child state under its parent. stop
 * only cancels the timer; reset also clears observers and posts a dispatcher clear to the main
 * thread.
 */
package com.obrovio.measure.library.core.walking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obrovio.measure.library.core.Clock;
import com.obrovio.measure.library.core.processing.ViewProcessor;
import com.obrovio.measure.library.core.utils.JsonUtils;
import com.obrovio.measure.library.core.utils.ViewUtils;
import com.obrovio.measure.library.core.walking.tasks.TaskQueue;
import com.startapp.android.publish.adsCommon.g.f;
import com.startapp.android.publish.adsCommon.j.a_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ViewTracker implements ViewProcessor.Visitor
{
    private static ViewTracker instance = new ViewTracker();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while the timer runs; start checks it to avoid double scheduling and
     * scheduleRunnable checks it to end the loop.
     */
    private static Handler timerHandler = null;
    private List<Object> observers = new ArrayList<>();
    private a_2 viewCache = new a_2();
    private f processorProvider = new f();
    private StateDispatcher dispatcher = new StateDispatcher(new TaskQueue());
    private double startTime;
    private int viewCount;

    // Walks the tracked view hierarchy once and dispatches the collected state.
    private static final Runnable walkRunnable = new Runnable() {
            @Override
            public final void run() {
                ViewTracker tracker = ViewTracker.getInstance();
                // viewCount counts views added during this walk only, so it starts at zero each
                // time.
                tracker.viewCount = 0;
                tracker.startTime = Clock.now();
                tracker.viewCache.d();
                // One timestamp is shared by both dispatches of the same walk.
                double time = Clock.now();
                ViewProcessor processor = tracker.processorProvider.a();
                if (tracker.viewCache.c().size() > 0) {
                    JSONObject emptyState = processor.getState(null);
                    tracker.dispatcher.sendEmptyState(emptyState, tracker.viewCache.c(), time);
                }
                if (tracker.viewCache.b().size() > 0) {
                    JSONObject state = processor.getState(null);
                    // A null view with ROOT kind starts the walk at the processor's root, with the
                    // root flag set.
                    tracker.collectView(null, processor, state, ViewKind.ROOT);
                    JsonUtils.finalizeTree(state);
                    tracker.dispatcher.sendState(state, tracker.viewCache.b(), time);
                } else {
                    tracker.dispatcher.clear();
                }
                tracker.viewCache.e();
            }
        };

    // Re-posts the walk every 200 ms while the timer is running.
    private static final Runnable scheduleRunnable = new Runnable() {
            @Override
            public final void run() {
                if (ViewTracker.timerHandler != null) {
                    ViewTracker.timerHandler.post(ViewTracker.walkRunnable);
                    // The chain continues only while timerHandler stays set, since each run
                    // re-posts itself.
                    ViewTracker.timerHandler.postDelayed(ViewTracker.scheduleRunnable, 200);
                }
            }
        };

    ViewTracker() {
    }

    private static void cancelTimer() {
        if (timerHandler != null) {
            // Pending reschedules are removed, but a walk already posted may still run once.
            timerHandler.removeCallbacks(scheduleRunnable);
            timerHandler = null;
        }
    }

    public static ViewTracker getInstance() {
        return instance;
    }

    private void collectView(View view, ViewProcessor processor, JSONObject state, int kind) {
        processor.visitChildren(view, state, this, kind == ViewKind.ROOT);
    }

    public static void stop() {
        cancelTimer();
    }

    @Override
    public final void visitView(View view, ViewProcessor processor, JSONObject parentState) {
        // An invisible view is skipped along with its whole subtree.
        if (ViewUtils.isVisible(view)) {
            int kind = this.viewCache.c(view);
            if (kind != ViewKind.IGNORED) {
                JSONObject state = processor.getState(view);
                JsonUtils.addChild(parentState, state);
                String id = this.viewCache.a(view);
                // A view with an id is recorded without walking its children; otherwise the walk
                // descends into it.
                if (id != null) {
                    JsonUtils.putId(state, id);
                    this.viewCache.f();
                } else {
                    ArrayList<String> ids = this.viewCache.b(view);
                    if (ids != null) {
                        JsonUtils.putIds(state, ids);
                    }
                    collectView(view, processor, state, kind);
                }
                // Counts only views whose state was added to the tree.
                this.viewCount++;
            }
        }
    }

    public final void reset() {
        cancelTimer();
        this.observers.clear();
        // The clear is posted to the main looper, the same thread the walks run on.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                dispatcher.clear();
            }
        });
    }

    public static void start() {
        // Calling start while already running does nothing.
        if (timerHandler == null) {
            timerHandler = new Handler(Looper.getMainLooper());
            timerHandler.post(walkRunnable);
            timerHandler.postDelayed(scheduleRunnable, 200);
        }
    }
}
