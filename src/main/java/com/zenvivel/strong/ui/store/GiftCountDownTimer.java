/*
 * Drives the countdown on the store detail screen: each tick passes the remaining milliseconds to
 * the fragment, and the finish passes -1.
 */
package com.zenvivel.strong.ui.store;

import android.os.CountDownTimer;

class GiftCountDownTimer extends CountDownTimer {

    final StoreDetailFragment detailFragment;

    public GiftCountDownTimer(StoreDetailFragment detailFragment, long millisInFuture,
                              long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.detailFragment = detailFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Any exception from a tick is swallowed here, so it does not escape the timer callback.
        try {
            detailFragment.updateCountdown(millisUntilFinished);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFinish() {
        // -1 takes updateCountdown's non-positive branch, which shows 已下架 in place of a countdown.
        detailFragment.updateCountdown(-1);
    }
}
