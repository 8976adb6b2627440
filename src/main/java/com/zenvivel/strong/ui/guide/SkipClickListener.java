package com.zenvivel.strong.ui.guide;

import android.view.View;

/**
 * Skips the rest of the tour before its last step.
 */
class SkipClickListener implements View.OnClickListener {
    final GuideActivity activity;

    SkipClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
