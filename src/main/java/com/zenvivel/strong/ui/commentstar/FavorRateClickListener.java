/*
 * On click, passes the activity's starsData to the activity's AdjustType method.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;

class FavorRateClickListener implements View.OnClickListener {
    final GameHeaderSection section;

    FavorRateClickListener(final GameHeaderSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        section.activity.AdjustType(section.activity.starsData);
    }
}
