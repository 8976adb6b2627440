/*
 * Runnable that gives an EditText focus and then opens the soft keyboard for it, so it can be
 * posted to run once the view is ready.
 */
package com.zenvivel.strong.ui.board.vote;

import android.widget.EditText;

import com.zenvivel.strong.util.CommonUtils;

class FocusKeyboardRunnable implements Runnable {
    final CreateVoteActivity activity;
    final EditText editText;

    FocusKeyboardRunnable(CreateVoteActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
        CommonUtils.showKeyboard(activity, editText);
    }
}
