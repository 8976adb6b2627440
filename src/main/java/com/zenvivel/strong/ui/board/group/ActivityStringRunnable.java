/*
 * Wraps one call to BanjiActivity.showText with a text fixed at construction, so the call can run
 * later as a Runnable.
 */
package com.zenvivel.strong.ui.board.group;

class ActivityStringRunnable implements Runnable {
    final BanjiActivity activity;
    final String text;

    ActivityStringRunnable(BanjiActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.showText(text);
    }
}
