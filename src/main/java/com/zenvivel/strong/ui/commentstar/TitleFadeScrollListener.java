package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.android.lib.util.DeviceUtils;
import com.android.lib.util.UiUtils;
import com.android.lib.widget.list.ScrollChangeListener;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Fades the title bar in as a list or scroll view moves past its header. The constructor fixes the
 * bar's height to minHeight and registers TitleFadeLayoutListener, which sets scrollRange to the
 * header height after the first layout. List scrolls and view scroll changes both end in
 * updateTitleAlpha, which maps a scroll distance to an alpha value between 0 and 1. List scroll
 * events are also forwarded to an optional delegate set with setDelegate.
 */
public class TitleFadeScrollListener implements AbsListView.OnScrollListener, ScrollChangeListener {

    int titleColor;

    /**
     * An optional second listener that receives every list scroll event; it may be null.
     */
    AbsListView.OnScrollListener delegate;

    View titleBar;

    View scrollView;

    View headerView;

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new TitleFadeLayoutListener(this);

    /**
     * The header height in pixels; it stays 0 until the first layout, and alpha updates are
     * skipped while it is 0.
     */
    int scrollRange;

    /**
     * The title bar height: the action bar height, or 48dp when that is reported as 0.
     */
    int minHeight;

    public TitleFadeScrollListener(final Context context, final View titleBar, final View scrollView,
            final View headerView) {
        this.titleBar = titleBar;
        this.scrollView = scrollView;
        this.headerView = headerView;

        // Used only by the background-color fade path on older platforms.
        this.titleColor = Color.BLACK;
        this.minHeight = UiUtils.getActionBarHeight(context);
        if (this.minHeight == 0) {
            this.minHeight = CommonUtils.dpToPx(48.0F, context);
        }

        // The bar's height is forced only when it already has layout params.
        final ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null) {
            params.height = this.minHeight;
            titleBar.setLayoutParams(params);
        }

        // The listener stays registered only until it has run once.
        final ViewTreeObserver observer = scrollView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(this.layoutListener);
        }
    }

    @Override
    public void onScrollChanged(final int x, final int y) {
        // Reads the scroll view's own scroll offset; the x and y arguments are passed on to
        // updateTitleAlpha.
        final int scrollY = this.scrollView.getScrollY();
        updateTitleAlpha(scrollY, x, y);
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        // The delegate is called first, whatever this listener does next.
        if (this.delegate != null) {
            this.delegate.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (firstVisibleItem <= 1) {
            // Within the first two items, the absolute top of the first child is used as the
            // scroll distance, e.g. a top of -300 gives 300.
            final View child = absListView.getChildAt(0);
            if (child != null) {
                updateTitleAlpha(Math.abs(child.getTop()), 0, 0);
            }
        } else if (firstVisibleItem > 1) {
            // Beyond the first two items, the distance passed is the top of the fade range, so the
            // alpha comes from that fixed point.
            updateTitleAlpha(this.scrollRange - minHeight, 0, 0);
        }
    }

    protected void updateTitleAlpha(final int scrollY, final int l, final int t) {

        float alpha = 0;
        // Skipped until the layout listener has set scrollRange.
        if (this.scrollRange != 0) {
            // The fade range runs from scrollRange minus twice minHeight up to scrollRange minus
            // minHeight; with a 600px header and a 144px bar, that is 312 to 456.
            alpha = UiUtils.fraction(scrollY, this.scrollRange
                    - this.minHeight * 2, this.scrollRange - this.minHeight);
            // The result is clamped so that distances outside the range still give a value between
            // 0 and 1.
            alpha = Math.max(alpha, 0.0F);
            alpha = Math.min(alpha, 1.0F);
            if (DeviceUtils.hasHoneycombMr1()) {
                android.support.v4.view.ViewCompat.setAlpha(this.titleBar, alpha);
            } else {
                // On older platforms the alpha is applied to black as the bar's background color.
                this.titleBar.setBackgroundColor(UiUtils.colorWithAlpha(this.titleColor, alpha));
            }
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // Scroll state changes are only forwarded; the fade does not depend on them.
        if (this.delegate != null) {
            this.delegate.onScrollStateChanged(absListView, scrollState);
        }
    }

    void setDelegate(final AbsListView.OnScrollListener delegate) {
        this.delegate = delegate;
    }
}
