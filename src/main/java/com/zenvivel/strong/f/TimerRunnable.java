/*
 * Runnable that RecordSession posts with a delay. When run, it calls onTimer on the stored session
 * with the stored timer type.
 */
package com.zenvivel.strong.f;

public class TimerRunnable implements Runnable {
    final RecordSession outer;

    private RecordSession session;
    private TimerType type;

    public TimerRunnable(RecordSession outer, RecordSession o, TimerType t) {
        this.outer = outer;
        session = o;
        type = t;
    }

    @Override
    public void run() {
        session.onTimer(type);
    }
}
