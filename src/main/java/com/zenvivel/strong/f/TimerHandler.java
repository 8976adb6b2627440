/*
 * Handler that maps timer messages back to a TimerType and forwards them to the owning session's
 * TimerListener, skipping the call when none is set.
 */
package com.zenvivel.strong.f;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    final RecordSession owner;

    TimerHandler(RecordSession owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what value other than 1 is read as MAX_TIME.
        TimerType type = msg.what == 1 ? TimerType.MIN_TIME : TimerType.MAX_TIME;
        if (owner.timerListener != null) {
            owner.timerListener.onTimer(type);
        }
    }

}
