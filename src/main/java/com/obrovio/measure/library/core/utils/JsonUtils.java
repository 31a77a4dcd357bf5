package com.obrovio.measure.library.core.utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the state tree: each state is a rectangle (x, y, width, height) with its children, and
 * the id of the ad view it is, or the ids of the ad views it holds.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static void addChild(JSONObject parent, JSONObject child) {
        // The array is made on the first child, so a state with no children has no "children" key.
        JSONArray children = parent.optJSONArray("children");
        if (children == null) {
            children = new JSONArray();
            put(parent, "children", children);
        }
        children.put(child);
    }

    public static void putId(JSONObject state, String id) {
        put(state, "id", id);
    }

    public static void putIds(JSONObject state, List<String> ids) {
        put(state, "ids", new JSONArray(ids));
    }

    /** Makes the root state's rectangle cover its children's. */
    public static void finalizeTree(JSONObject root) {
        JSONArray children = root.optJSONArray("children");
        int width = 0;
        int height = 0;
        // The root's own x and y are not read: children at x 20, width 100 and x 0, width 50 give
        // width 120. No children gives 0 by 0.
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            width = Math.max(width, child.optInt("x") + child.optInt("width"));
            height = Math.max(height, child.optInt("y") + child.optInt("height"));
        }
        put(root, "width", width);
        put(root, "height", height);
    }

    private static void put(JSONObject state, String name, Object value) {
        try {
            state.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
