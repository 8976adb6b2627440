/*
 * Gives the name editor focus and opens the soft keyboard for it. SettingNameActivity posts it to
 * the edit text, so it runs after that setup has returned.
 */
package com.zenvivel.strong.ui.board.group;

import com.zenvivel.strong.util.CommonUtils;

class FocusRunnable implements Runnable {
    final SettingNameActivity activity;

    FocusRunnable(SettingNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity. editText.requestFocus();
        CommonUtils.showKeyboard(activity, activity. editText);
    }
}
