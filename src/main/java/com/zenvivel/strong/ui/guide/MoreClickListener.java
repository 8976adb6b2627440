package com.zenvivel.strong.ui.guide;

import android.view.View;

/**
 * Moves the tour on from step to the one after it.
 */
class MoreClickListener implements View.OnClickListener {
    final GuideActivity activity;
    final int step;

    MoreClickListener(GuideActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        activity.showStep(step + 1);
    }
}
