/*
 * Drives ViewTracker with one registered ad view on Robolectric's paused main looper and reads
 * what StateDispatcher logs. idleFor moves the looper clock forward and runs whatever is due by
 * then. TaskQueue writes the states on its worker thread, so they are collected by polling
 * ShadowLog after the walks stop.
 */
package com.obrovio.measure.library.core.walking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.android.publish.adsCommon.j.a_2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViewTrackerTest {

    private View ad;

    @Before
    public void registerAShownAdView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ad = new View(activity);
        activity.addContentView(ad, new ViewGroup.LayoutParams(100, 50));
        // Lets the pending layout run, so the ad has its 100 by 50 size and a screen position
        // before it is registered.
        shadowOf(getMainLooper()).idle();
        a_2.register("ad-1", ad);
        // ViewTracker is a shared instance, so each test starts from one with no remembered state.
        ViewTracker.getInstance().reset();
    }

    /** Waits for the first count states delivered, in order: "ids time JSON". */
    private static List<String> delivered(int count) throws InterruptedException {
        // Polls every 10 ms for up to 500 tries, about five seconds, because the log lines come
        // from TaskQueue's worker thread.
        for (int wait = 0; wait < 500 && ShadowLog.getLogsForTag("StateDispatcher").size() < count; wait++) {
            Thread.sleep(10);
        }
        List<String> states = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StateDispatcher")) {
            assertTrue(item.msg.startsWith("ad-1 "));
            // Drops the "ad-1 time " prefix and keeps the JSON from its first brace.
            states.add(item.msg.substring(item.msg.indexOf('{')));
        }
        assertEquals(count, states.size());
        return states;
    }

    private String tagged() {
        int[] location = new int[2];
        ad.getLocationOnScreen(location);
        // The ad view's own state: its current screen position, its 100 by 50 size and the id
        // ad-1. Callers match it as a substring of the whole tree.
        return String.format("{\"x\":%d,\"y\":%d,\"width\":100,\"height\":50,\"id\":\"ad-1\"}", location[0], location[1]);
    }

    @Test
    public void startWalksAtOnceThenEvery200msAndSendsOnlyChangedStates() throws Exception {
        ViewTracker.start();
        shadowOf(getMainLooper()).idle();
        String first = tagged();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // Translation moves the view on screen, so the next walk gets a different x and its state
        // is sent.
        ad.setTranslationX(10);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewTracker.stop();

        List<String> states = delivered(2);
        assertTrue(states.get(0).contains(first));
        // The unchanged walk at 200 ms sent nothing: the second state is the moved view's.
        assertTrue(states.get(1).contains(tagged()));
    }

    @Test
    public void hiddenAdGetsTheEmptyStateStopEndsTheWalksAndResetSendsAgain() throws Exception {
        ViewTracker.start();
        shadowOf(getMainLooper()).idle();
        // With the ad gone, the expected state is the empty root state: the origin with no size,
        // as the second assertion below checks.
        ad.setVisibility(View.GONE);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewTracker.stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        ad.setVisibility(View.VISIBLE);
        ViewTracker.start();
        shadowOf(getMainLooper()).idle();
        ViewTracker.getInstance().reset();
        ViewTracker.start();
        shadowOf(getMainLooper()).idle();
        ViewTracker.stop();

        List<String> states = delivered(4);
        assertEquals("{\"x\":0,\"y\":0,\"width\":0,\"height\":0}", states.get(1));
        // Walks after stop() would have sent more empty states before these two.
        assertEquals(states.get(0), states.get(2));
        assertEquals(states.get(0), states.get(3));
    }
}
