/*
 * A click listener that finishes the GuideActivity it was built with, ending the tour from
 * whatever page is showing.
 */
package com.zenvivel.strong.ui.guide;

import android.view.View;

/**
 * Leaves the tour.
 */
class ExitClickListener implements View.OnClickListener {
    final GuideActivity activity;

    ExitClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
