package com.startapp.android.publish.adsCommon.j;

import android.view.View;
import android.view.ViewParent;

import com.obrovio.measure.library.core.utils.ViewUtils;
import com.obrovio.measure.library.core.walking.ViewKind;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ad SDK's view cache (the SDK is not served anywhere reachable): the ad views
 * that the SDK registers for measurement, and what one walk of ViewTracker knows of them.
 */
public class a_2 {

    private static final Map<String, View> registered = new LinkedHashMap<>();

    private final ArrayList<String> visibleIds = new ArrayList<>();
    private final ArrayList<String> hiddenIds = new ArrayList<>();

    /** The host's part: measure this ad view under this id, in place of any view before it. */
    public static void register(String id, View view) {
        registered.put(id, view);
    }

    /** The root views of the windows that hold registered views. */
    public static Set<View> rootViews() {
        Set<View> roots = new LinkedHashSet<>();
        for (View view : registered.values()) {
            roots.add(view.getRootView());
        }
        return roots;
    }

    /** Takes the registered views for a walk, visible and hidden. */
    public void d() {
        for (String id : registered.keySet()) {
            (ViewUtils.isVisible(registered.get(id)) ? visibleIds : hiddenIds).add(id);
        }
    }

    public ArrayList<String> b() {
        return visibleIds;
    }

    public ArrayList<String> c() {
        return hiddenIds;
    }

    public int c(View view) {
        return a(view) != null || b(view) != null ? ViewKind.CHILD : ViewKind.IGNORED;
    }

    /** The id of a visible registered view, or null. */
    public String a(View view) {
        for (String id : visibleIds) {
            if (registered.get(id) == view) {
                return id;
            }
        }
        return null;
    }

    /** The ids of the visible registered views that the view holds, or null. */
    public ArrayList<String> b(View view) {
        ArrayList<String> ids = new ArrayList<>();
        for (String id : visibleIds) {
            for (ViewParent parent = registered.get(id).getParent(); parent != null; parent = parent.getParent()) {
                if (parent == view) {
                    ids.add(id);
                }
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    /** Notes that the walk reached an ad view; nothing here reads it. */
    public void f() {
    }

    /** Forgets what the walk took. */
    public void e() {
        visibleIds.clear();
        hiddenIds.clear();
    }
}
