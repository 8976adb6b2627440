package com.zenvivel.strong;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finding views on a screen for the tests.
 */
public final class Views {

    private Views() {
    }

    /** The first view of the type in view and below it, depth first; null if there is none. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether no view from this one up to its window still runs an animation (a fade-in has ended). */
    public static boolean drawnInFull(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getAnimation() != null) {
                return false;
            }
        }
        return true;
    }
}
