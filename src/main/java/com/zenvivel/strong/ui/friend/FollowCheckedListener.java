/*
 * Forwards each change of the new-message checkbox on PublicDetailsActivity to
 * activity.setNotification. PublicDetailsCallback installs it only after setting the saved state.
 */
package com.zenvivel.strong.ui.friend;

import android.widget.CompoundButton;

class FollowCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PublicDetailsActivity activity;

    FollowCheckedListener(PublicDetailsActivity ac) {
        this.activity = ac;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setNotification(isChecked);
    }
}
