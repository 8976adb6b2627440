/*
 * Base recording session with optional minimum and maximum time alarms. onStart posts a delayed
 * TimerRunnable on the session's TimerHandler for each positive timeout. When one fires, onTimer
 * turns it into message 1 or 2 on the same handler, and TimerHandler passes the type to the
 * TimerListener. stop cancels pending timers, clears both timeouts and both listeners, and reports
 * whole seconds, so all of these must be set again before each start.
 */
package com.zenvivel.strong.f;

import android.os.Handler;

public class RecordSession {

    private static RecordSession current;

    protected RecordListener listener;
    protected TimerListener timerListener;
    protected boolean recording;
    protected String path;
    protected int flags;
    private long startTime;
    private int minTimeout;
    private int maxTimeout;
    private TimerRunnable minTimer;
    private TimerRunnable maxTimer;

    private Handler handler;

    public RecordSession() {
        listener = null;
        timerListener = null;
        recording = false;
        flags = 0;
        startTime = 0;
        minTimeout = 0;
        maxTimeout = 0;
        minTimer = null;
        maxTimer = null;

        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // timer callbacks run on that thread.
        handler = new TimerHandler(this);
    }

    public static void stopCurrent() {
        if (current != null) {
            current.stop();
        }
    }

    public boolean start(String path, int format, int sampleRate, int channels) {
        current = this;
        this.path = path;
        onStart();
        return true;
    }

    public void stop() {
        current = null;
        onStop();
    }

    public void setMinTimeout(int timeout) {
        minTimeout = timeout;
    }

    public void setMaxTimeout(int timeout) {
        maxTimeout = timeout;
    }

    public boolean isRecording() {
        return recording;
    }

    public String getPath() {
        return path;
    }

    public void setListener(RecordListener l) {
        listener = l;
    }

    public void setTimerListener(TimerListener l) {
        timerListener = l;
    }

    protected void onStart() {
        recording = true;
        startTime = System.currentTimeMillis();
        // Timeouts are in milliseconds, as postDelayed expects. A value of 0 or less arms no
        // timer.
        if (minTimeout > 0) {
            minTimer = new TimerRunnable(this,
                    RecordSession.this, TimerType.MIN_TIME);
            handler.postDelayed(minTimer, minTimeout);
        }
        if (maxTimeout > 0) {
            maxTimer = new TimerRunnable(this,
                    RecordSession.this, TimerType.MAX_TIME);
            handler.postDelayed(maxTimer, maxTimeout);
        }

        if (listener != null) {
            listener.onSessionStart(this);
        }
    }

    protected void onStop() {
        // Uses the same rounding as playback: 2700 ms gives 3, and 300 ms gives 1.
        int seconds = Math.round(((System.currentTimeMillis() - startTime)
                / 1000L + 0.5f));
        recording = false;
        // removeCallbacks cancels only timers that have not yet run. A message onTimer has already
        // queued is still delivered, but timerListener is nulled below, so TimerHandler skips it.
        if (minTimer != null) {
            handler.removeCallbacks(minTimer);
        }
        if (maxTimer != null) {
            handler.removeCallbacks(maxTimer);
        }
        minTimeout = 0;
        maxTimeout = 0;
        minTimer = null;
        maxTimer = null;

        if (listener != null) {
            listener.onSessionStop(this, seconds);
        }
        listener = null;
        timerListener = null;
    }

    public void onTimer(TimerType type) {
        // Goes back through the handler as a message: what 1 means MIN_TIME and 2 means MAX_TIME.
        handler.sendMessage(handler.obtainMessage(type == TimerType.MIN_TIME ? 1
                : 2));
    }
}
