/*
 * Callback told which recording time limit, minimum or maximum, has elapsed.
 */
package com.zenvivel.strong.f;

public interface TimerListener {

    public abstract void onTimer(TimerType type);
}
