/*
 * Click handler that hides the activity-centre tip and records false under "activecenter_show" in
 * the activity's preferences; it does nothing while those preferences are null.
 */
package com.zenvivel.strong.ui.board.vote;

import android.view.View;
import android.widget.LinearLayout;

class ActiveCenterTipListener implements View.OnClickListener {
    final ActiveCenterActivity activity;
    final LinearLayout tipLayout;

    ActiveCenterTipListener(ActiveCenterActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.tipLayout = layout;
    }

    @Override
    public void onClick(View v) {
        if (activity.preferences != null) {
            tipLayout.setVisibility(View.GONE);
            activity.preferences.edit().putBoolean("activecenter_show", false).commit();
        }
    }
}
