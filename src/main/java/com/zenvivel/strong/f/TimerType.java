/*
 * Names the two recording alarms: minimum time reached and maximum time reached.
 */
package com.zenvivel.strong.f;

public enum TimerType {
    MIN_TIME, MAX_TIME
}
