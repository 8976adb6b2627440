package com.zenvivel.strong.ui.setting;

import android.view.View;

/**
 * Copies the state of the "all messages" box onto every single notification box. Checking it turns
 * every type on, and unchecking turns them all off.
 */
class SelectAllListener implements View.OnClickListener {
    final MessageSetActivity activity;

    SelectAllListener(MessageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isChecked = activity.allMsgBox.isChecked();
        activity.privateBox.setChecked(isChecked);
        activity.classAtBox.setChecked(isChecked);
        activity.groupAtBox.setChecked(isChecked);
        activity.sysMsgBox.setChecked(isChecked);
        activity.commentBox.setChecked(isChecked);
        activity.likeBox.setChecked(isChecked);
    }
}
