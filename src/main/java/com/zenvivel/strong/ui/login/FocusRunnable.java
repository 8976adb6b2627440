/*
 * Runnable that moves input focus to the LoginActivity's password field when it runs.
 */
package com.zenvivel.strong.ui.login;

class FocusRunnable implements Runnable {
    final LoginActivity activity;

    FocusRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.passwordEdit.requestFocus();
    }
}
