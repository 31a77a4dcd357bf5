package com.obrovio.measure.library.core.walking;

import android.text.TextUtils;
import android.util.Log;

import com.obrovio.measure.library.core.walking.tasks.TaskQueue;

import java.util.Collection;

import org.json.JSONObject;

/**
 * Hands the states of the walks to the task queue, for the ad views with the given ids. The
 * receiving ad SDK is not here, so a delivered state is one log line: ids, time and JSON.
 */
public class StateDispatcher {

    private static final String TAG = "StateDispatcher";

    private final TaskQueue taskQueue;
    private String lastState;

    public StateDispatcher(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    /**
     * Neither compared nor recorded: every empty state goes out, and lastState keeps the last full
     * one.
     */
    public void sendEmptyState(JSONObject state, Collection<String> ids, double time) {
        send(state.toString(), ids, time);
    }

    /** Sends a full state unless it equals the last one sent. */
    public void sendState(JSONObject state, Collection<String> ids, double time) {
        String json = state.toString();
        // Compared as JSON text, so a change of key order counts as a change.
        if (!json.equals(lastState)) {
            lastState = json;
            send(json, ids, time);
        }
    }

    /** Forgets the last state, so that the next full state is sent whatever it is. */
    public void clear() {
        lastState = null;
    }

    private void send(final String json, Collection<String> ids, final double time) {
        // Joined now, so later changes to the collection don't reach the queued log line.
        final String to = TextUtils.join(",", ids);
        taskQueue.add(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, to + " " + time + " " + json);
            }
        });
    }
}
