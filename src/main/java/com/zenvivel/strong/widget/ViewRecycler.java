package com.zenvivel.strong.widget;

import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;

/**
 * The view recycler keeps track of all views. Views are organized by type and
 * also by active/scrap status. Views can be added and removed to the recycler
 * as needed. The class does its best to avoid the creation and destruction of
 * views for each layout pass by efficiently re-using views.
 * 
 */
class ViewRecycler {

    /**
     * Owning view. Every detached view the recycler drops is removed through it.
     */
    final HDHorizontalScrollView scrollView;

    /** The number of distinct view types specified by the consuming adapter. */
    private int viewTypeCount;

    /** The first position that has backing views in {@link #activeViews}. */
    private int firstPosition;

    /**
     * The views that have been dissociated from any particular layout cycle.
     * This array can be used freely until {@code #clearScrap()} is called.
     * 
     * @see #viewTypeCount
     * @see #currentScrapViews
     * @see #typedScrapViews
     */
    private ArrayList<View>[] typedScrapViews;

    /**
     * Our view data is stored in two parts. First {@link #activeViews} stores
     * the {@link View}s and their associated layout parameters. Afterwards we
     * sometimes need to move the views into {@link #currentScrapViews} or
     * {@link #typedScrapViews} so that they can be used as scrap views.
     * <p>
     * {@link #currentScrapViews} is only used if the consuming adapter only has
     * one view type. If more than one view type is used, the
     * {@link #typedScrapViews} will be used.
     */
    private ArrayList<View> currentScrapViews;

    /**
     * The views that are used to back the current layout and their associated
     * layout parameters.
     * 
     * @see FixedSizeLayoutParams
     */
    private View[] activeViews;

    /**
     * Views that still had transient state when they were moved out of
     * {@link #activeViews}, keyed by their position.
     */
    private SparseArrayCompat<View> transientStateViews;

    /**
     * A listener to be notified as the scroll view adds or removes views from
     * its recycler.
     * 
     * @see ScrapListener
     */
    ScrapListener listener;

    /**
     * activeViews starts empty, so getActiveView and moveToScrap do nothing before the first
     * fillActiveViews. setViewTypeCount must run before any scrap method, because the scrap lists
     * stay null until then.
     */
    ViewRecycler(HDHorizontalScrollView sv) {
        scrollView = sv;
        activeViews = new View[0];
    }

    /**
     * Set the number of view types used by the consuming adapter.
     * 
     * @param typeCount The count.
     */
    public void setViewTypeCount(int typeCount) {

        // Each view type gets its own scrap pile, so at least one is required.
        if (typeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        // noinspection unchecked
        ArrayList<View>[] scrapViews = new ArrayList[typeCount];

        for (int i = 0; i < typeCount; i++) {
            scrapViews[i] = new ArrayList<View>();
        }

        viewTypeCount = typeCount;
        // currentScrapViews is the same list as pile 0. Single-type mode and pruneScrapViews,
        // which walks typedScrapViews, therefore see the same views.
        currentScrapViews = scrapViews[0];
        typedScrapViews = scrapViews;
    }

    /**
     * Forces every scrapped view and every kept transient view to measure and lay out again when
     * it is next reused.
     */
    public void markChildrenDirty() {

        if (viewTypeCount == 1) {
            final ArrayList<View> scrap = currentScrapViews;
            final int scrapCount = scrap.size();

            for (int i = 0; i < scrapCount; i++) {
                scrap.get(i).forceLayout();
            }
        }
        else {
            final int typeCount = viewTypeCount;

            for (int i = 0; i < typeCount; i++) {
                final ArrayList<View> scrap = typedScrapViews[i];
                final int scrapCount = scrap.size();

                for (int j = 0; j < scrapCount; j++) {
                    scrap.get(j).forceLayout();
                }
            }
        }

        if (transientStateViews != null) {
            final int count = transientStateViews.size();

            for (int i = 0; i < count; i++) {
                transientStateViews.valueAt(i).forceLayout();
            }
        }
    }

    /**
     * Removes every scrap view from the scroll view and forgets the kept transient views. Those
     * were already removed from the scroll view in moveToScrap.
     */
    void clearScrap() {
        if (viewTypeCount == 1) {
            final ArrayList<View> scrap = currentScrapViews;
            final int scrapCount = scrap.size();
            for (int i = 0; i < scrapCount; i++) {
                // Removing from the end keeps indices valid while scrapCount stays fixed. A pile
                // of 3 removes indices 2, 1, 0.
                scrollView.removeDetachedView(scrap.remove(scrapCount - 1 - i),
                        false);
            }
        }
        else {
            final int typeCount = viewTypeCount;
            for (int i = 0; i < typeCount; i++) {
                final ArrayList<View> scrap = typedScrapViews[i];
                final int scrapCount = scrap.size();
                for (int j = 0; j < scrapCount; j++) {
                    scrollView.removeDetachedView(
                            scrap.remove(scrapCount - 1 - j), false);
                }
            }
        }

        if (transientStateViews != null) {
            transientStateViews.clear();
        }
    }

    /**
     * Stores the first childCount children as positions firstActivePosition onward. The array only
     * grows and never shrinks.
     */
    void fillActiveViews(int childCount, int firstActivePosition) {
        if (activeViews.length < childCount) {
            activeViews = new View[childCount];
        }
        firstPosition = firstActivePosition;

        final View[] activeViews = this.activeViews;
        for (int i = 0; i < childCount; i++) {
            final View child = scrollView.getChildAt(i);
            activeViews[i] = child;
        }
    }

    /**
     * Each active view is handed out at most once: its slot is cleared so moveToScrap skips it.
     * With firstPosition 10, position 12 reads slot 2. Positions outside the array give null.
     */
    View getActiveView(int position) {
        final int index = position - firstPosition;
        final View[] activeViews = this.activeViews;
        if (index >= 0 && index < activeViews.length) {
            final View match = activeViews[index];
            activeViews[index] = null;
            return match;
        }
        return null;
    }

    /**
     * @return A view displayed by the scroll view's adapter that's in a
     *         transient state if one is available for the given position or
     *         null.
     */
    View getTransientStateView(int position) {
        if (transientStateViews != null) {
            final int index = transientStateViews.indexOfKey(position);
            if (index >= 0) {
                final View result = transientStateViews.valueAt(index);
                // A kept view is returned once and then forgotten.
                transientStateViews.removeAt(index);
                return result;
            }
        }
        return null;
    }

    /**
     * Clear all transient state views cached by the recycler.
     */
    void clearTransientStateViews() {
        if (transientStateViews != null) {
            transientStateViews.clear();
        }
    }

    View getScrapView(int position) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(currentScrapViews, position);
        }
        else {
            // In multi-type mode, a type outside 0..viewTypeCount-1 gives null instead of an index
            // error.
            final int itemViewType = scrollView.adapter.getItemViewType(position);
            if (itemViewType >= 0 && itemViewType < typedScrapViews.length) {
                return retrieveFromScrap(typedScrapViews[itemViewType],
                        position);
            }
        }
        return null;
    }

    void addScrapView(View scrap, int position) {
        FixedSizeLayoutParams lp = (FixedSizeLayoutParams) scrap
                .getLayoutParams();
        if (lp == null) {
            // Can't recycle, but we don't know anything about the view.
            return;
        }

        // The stored position lets retrieveFromScrap prefer a view that last showed the same
        // position.
        lp.position = position;

        if (viewTypeCount == 1) {
            currentScrapViews.add(scrap);
        }
        else {
            // lp.viewType must be a valid pile index here.
            typedScrapViews[lp.viewType].add(scrap);
        }

        if (listener != null) {
            listener.onMovedToScrapHeap(scrap);
        }
    }

    /**
     * Move all views remaining in {@link #activeViews} to
     * {@link #currentScrapViews}.
     */
    void moveToScrap() {
        final View[] activeViews = this.activeViews;
        final boolean multipleScraps = viewTypeCount > 1;
        final ArrayList<View> currentScrap = currentScrapViews;
        final int count = activeViews.length;

        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                FixedSizeLayoutParams lp = (FixedSizeLayoutParams) victim
                        .getLayoutParams();
                int whichScrap = lp.viewType;

                // Clearing the slot first means no view stays both active and scrapped or kept.
                activeViews[i] = null;

                // A view with transient state is detached and kept by its position instead of
                // being scrapped. The listener is not told about it.
                final boolean hasTransientState = ViewCompat.hasTransientState(victim);

                if (hasTransientState) {
                    // Views with transient state are kept aside by position
                    // instead of being recycled.
                    scrollView.removeDetachedView(victim, false);

                    if (transientStateViews == null) {
                        transientStateViews = new SparseArrayCompat<View>();
                    }
                    transientStateViews.put(firstPosition + i, victim);
                    continue;
                }

                lp.position = firstPosition + i;

                final ArrayList<View> scrap = multipleScraps ? typedScrapViews[whichScrap]
                        : currentScrap;
                scrap.add(victim);

                if (listener != null) {
                    listener.onMovedToScrapHeap(victim);
                }
            }
        }

        // Trims every pile after each move, so scrap never outgrows the number of active slots.
        pruneScrapViews();
    }

    /**
     * Makes sure that the size of {@link #currentScrapViews} and
     * {@link #typedScrapViews} is no larger than the size of
     * {@link #activeViews}.
     */
    private void pruneScrapViews() {
        final int maxViews = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final ArrayList<View>[] scrapViews = this.typedScrapViews;

        for (int i = 0; i < viewTypeCount; ++i) {
            final ArrayList<View> scrapPile = scrapViews[i];
            int size = scrapPile.size();
            // With 6 active slots and a pile of 9, extras is 3 and indices 8, 7 and 6 are removed.
            // Zero or negative extras removes nothing.
            final int extras = size - maxViews;
            // Turns the pile size into the last index.
            size--;
            for (int j = 0; j < extras; j++) {
                scrollView.removeDetachedView(scrapPile.remove(size--), false);
            }
        }

        // Drop kept views whose transient state has ended.
        if (transientStateViews != null) {
            for (int i = 0; i < transientStateViews.size(); i++) {
                final View v = transientStateViews.valueAt(i);
                if (!ViewCompat.hasTransientState(v)) {
                    // removeAt shifts later entries down, so the same index is checked again.
                    // size() is re-read on every pass.
                    transientStateViews.removeAt(i);
                    i--;
                }
            }
        }
    }

    /**
     * Prefers the view that last showed this position. Otherwise it takes the last view, which is
     * the cheapest to remove. Returns null on an empty pile.
     */
    View retrieveFromScrap(ArrayList<View> scrapViews, int position) {
        final int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                final View view = scrapViews.get(i);
                final FixedSizeLayoutParams params = (FixedSizeLayoutParams) view
                        .getLayoutParams();

                if (params.position == position) {
                    scrapViews.remove(i);
                    return view;
                }
            }
            return scrapViews.remove(size - 1);
        }
        else {
            return null;
        }
    }
}
