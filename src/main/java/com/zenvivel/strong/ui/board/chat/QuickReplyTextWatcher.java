/*
 * Keeps the quick-reply send button's enabled state in step with the input's contents by calling
 * back into the fragment after every edit.
 */
package com.zenvivel.strong.ui.board.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the quick-reply send button as enabled while the input holds text.
 */
class QuickReplyTextWatcher implements TextWatcher {

    final QuickReplyFragment fragment;

    QuickReplyTextWatcher(QuickReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, so deleting the last character gives length 0 and disables the
        // button again.
        fragment.setSendEnabled(s.length() > 0);
    }
}
