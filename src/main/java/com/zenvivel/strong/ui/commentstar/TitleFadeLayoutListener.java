/*
 * Runs once after the scroll view's first layout pass. It records the header's height as the
 * owner's scroll range, makes the title bar fully transparent and visible, and then unregisters
 * itself.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;
import android.view.ViewTreeObserver;

import com.android.lib.util.DeviceUtils;

class TitleFadeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TitleFadeScrollListener owner;

    TitleFadeLayoutListener(final TitleFadeScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Before this runs, scrollRange is 0 and updateTitleAlpha does nothing.
        this.owner.scrollRange = this.owner.headerView.getHeight();
        // On newer platforms the whole view is faded; on older ones only the background color can
        // be set, and 0 makes it transparent.
        if (DeviceUtils.hasHoneycombMr1()) {
            android.support.v4.view.ViewCompat.setAlpha(this.owner.titleBar, 0.0F);
        } else {
            this.owner.titleBar.setBackgroundColor(0);
        }
        this.owner.titleBar.setVisibility(View.VISIBLE);

        // The observer is fetched again rather than reusing the one from registration, because a
        // view's ViewTreeObserver can be replaced and a dead one must not be used.
        final ViewTreeObserver observer = this.owner.scrollView.getViewTreeObserver();
        if (observer.isAlive()) {
            // Removes the owner's layoutListener field, which is this same instance, so the
            // callback does not repeat on later layouts.
            observer.removeGlobalOnLayoutListener(this.owner.layoutListener);
        }
    }
}
