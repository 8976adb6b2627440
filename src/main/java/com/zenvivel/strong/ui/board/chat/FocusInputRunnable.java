/*
 * Posted by MentionLongClickListener to focus the listener's input field and, only when that field
 * accepts focus, show the soft keyboard for it.
 */
package com.zenvivel.strong.ui.board.chat;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

class FocusInputRunnable implements Runnable {
    final MentionLongClickListener listener;

    FocusInputRunnable(MentionLongClickListener m) {
        listener = m;
    }

    @Override
    public void run() {
        if (listener.editText.requestFocus()) {
            ((InputMethodManager) listener.context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .showSoftInput(listener.editText, 1);
        }
    }
}
