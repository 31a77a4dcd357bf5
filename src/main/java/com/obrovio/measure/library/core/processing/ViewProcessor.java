package com.obrovio.measure.library.core.processing;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the state of views and hands their children to a visitor. The walk's top is the root
 * views of the windows that hold the ad views.
 */
public class ViewProcessor {

    private final Collection<View> rootViews;

    public ViewProcessor(Collection<View> rootViews) {
        this.rootViews = rootViews;
    }

    /** The view's rectangle on the screen; for a null view, an empty root state at the origin. */
    public JSONObject getState(View view) {
        int[] location = new int[2];
        int width = 0;
        int height = 0;
        if (view != null) {
            view.getLocationOnScreen(location);
            width = view.getWidth();
            height = view.getHeight();
        }
        try {
            // Keys go in as x, y, width, height; sent states are compared as text, so this order
            // is part of the output.
            return new JSONObject().put("x", location[0]).put("y", location[1])
                    .put("width", width).put("height", height);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * With root set, view is ignored and each window's root view is visited with the same parent
     * state; otherwise only a ViewGroup has children, so a leaf visits nothing.
     */
    public void visitChildren(View view, JSONObject state, Visitor visitor, boolean root) {
        if (root) {
            for (View rootView : rootViews) {
                visitor.visitView(rootView, this, state);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visitor.visitView(group.getChildAt(i), this, state);
            }
        }
    }

    public interface Visitor {
        void visitView(View view, ViewProcessor processor, JSONObject state);
    }
}
