/*
 * Runnable that calls checkVersion() on the LauncherActivity it holds, so the version check can be
 * scheduled as a task.
 */
package com.zenvivel.strong.ui.login;

class DelayedStartRunnable implements Runnable {
    final LauncherActivity activity;

    DelayedStartRunnable(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkVersion();
    }
}
