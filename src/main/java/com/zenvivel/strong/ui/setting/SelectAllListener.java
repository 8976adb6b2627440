/*
 * Copies the current allMsg state onto the six other notification checkboxes, so all of them end
 * up checked or all unchecked together.
 */
package com.zenvivel.strong.ui.setting;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
    final MessageSetActivity activity;

    SelectAllListener(MessageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isChecked = activity.allMsg.isChecked();
        activity.privateMsg.setChecked(isChecked);
        activity.classMsg.setChecked(isChecked);
        activity.groupMsg.setChecked(isChecked);
        activity.systemMsg.setChecked(isChecked);
        activity.strangerComment.setChecked(isChecked);
        activity.strangerLike.setChecked(isChecked);
    }
}
