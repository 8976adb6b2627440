package com.zenvivel.strong.widget;

import android.view.ViewGroup;

/**
 * Layout params of an HDHorizontalScrollView item: a fixed width and height, plus the adapter
 * view type and position that the scroller's recycler keeps with the view.
 */
public class FixedSizeLayoutParams extends ViewGroup.LayoutParams {

    /**
     * The adapter view type of the item, which selects its scrap pile.
     */
    int viewType;

    /**
     * The adapter position the view showed last.
     */
    int position;

    /**
     * Set on a view that was measured but never added to the scroller, so it is added rather
     * than attached when it is next used.
     */
    boolean forceAdd;

    public FixedSizeLayoutParams(int width, int height) {
        super(width, height);
    }

    FixedSizeLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
