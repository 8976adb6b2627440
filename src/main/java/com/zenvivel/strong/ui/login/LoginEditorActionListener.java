/*
 * Editor action listener that logs in with the current username and password text on every editor
 * action, whatever the actionId. It returns false, so the event is not marked as handled and the
 * editor's own handling still runs.
 */
package com.zenvivel.strong.ui.login;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.login(activity.usernameEdit.getText().toString(), activity.passwordEdit.getText().toString());
        return false;
    }
}
