package com.zenvivel.strong.widget;

import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

/**
 * A set of views that the GridView keeps on behalf of an Adapter to be able
 * to reuse them.
 * 
 * When asked, it will either return a view with transient state kept for a
 * position, or a view from the scrap list of the requested view type.
 * 
 * 
 */
class ViewRecycler2 {

    /**
     * The GridView for which we are managing Views.
     */
    StaggeredGridView grid;

    /**
     * Views with transient state, keyed by position. These are not reused
     * for other positions.
     */
    private SparseArray<View> transientViews;

    /**
     * Recycled views, one list per view type.
     */
    private ArrayList<View>[] scrapViews;

    /**
     * Number of view types, one scrap list each.
     */
    private int viewTypeCount;

    /**
     * Largest child count seen; caps the size of each scrap list.
     */
    private int maxScrap;

    /**
     * Clear all scrap and transient views.
     */
    public void clear() {
        // Transient views are cleared along with every scrap list.
        final int typeCount = viewTypeCount;
        for (int i = 0; i < typeCount; i++) {
            scrapViews[i].clear();
        }
        if (transientViews != null) {
            transientViews.clear();
        }
    }

    /**
     * Drops only the position-keyed views; scrap lists are kept.
     */
    public void clearTransient() {
        if (transientViews != null) {
            transientViews.clear();
        }
    }

    /**
     * Sets the type count to the indicated level. When the count changes,
     * existing scrap views are discarded.
     * 
     * @param typeCount Number of types of scrap heaps to maintain
     */
    public void setViewTypeCount(int typeCount) {
        if (typeCount < 1) {
            throw new IllegalArgumentException("Must have at least one view type (" +
                    typeCount + " types reported)");
        }
        if (typeCount == viewTypeCount) {
            return;
        }

        @SuppressWarnings("unchecked")
        ArrayList<View>[] scrapViews = new ArrayList[typeCount];
        for (int i = 0; i < typeCount; i++) {
            scrapViews[i] = new ArrayList<View>();
        }
        viewTypeCount = typeCount;
        this.scrapViews = scrapViews;
    }

    /**
     * Put a view into the ScapViews list. These views are unordered.
     * 
     * @param view The view to add
     */
    public void addScrapView(View view) {
        final GridLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
        // Views with transient state are only handed back for the same position. A later view at
        // that position replaces the earlier one.
        if (ViewCompat.hasTransientState(view)) {
            if (transientViews == null) {
                transientViews = new SparseArray<View>();
            }
            transientViews.put(lp.position, view);
        } else {
            // maxScrap only grows, tracking the largest child count seen. For example, after 12
            // children each type's list holds at most 12, and extra views are not kept.
            final int childCount = grid.getChildCount();
            if (childCount > maxScrap) {
                maxScrap = childCount;
            }

            // lp.viewType must be in 0..viewTypeCount-1, so setViewTypeCount must run first.
            final ArrayList<View> scrap = scrapViews[lp.viewType];
            if (scrap.size() < maxScrap) {
                scrap.add(view);
            }
        }
    }

    /**
     * @return A view with transient state kept for the given position, or
     *         null if none is available.
     */
    public View getTransientView(int position) {
        if (transientViews == null) {
            return null;
        }
        // The returned view is removed so it is handed out only once.
        final View result = transientViews.get(position);
        if (result != null) {
            transientViews.remove(position);
        }
        return result;
    }

    /**
     * @return A scrap view for the view type specified, or null if none is
     *         available.
     */
    public View getScrapView(int viewType) {
        final ArrayList<View> scrap = scrapViews[viewType];
        if (scrap.isEmpty()) {
            return null;
        }
        // Takes from the end so removal is cheap; scrap order carries no meaning.
        final int index = scrap.size() - 1;
        final View result = scrap.get(index);
        scrap.remove(index);
        return result;
    }
}
