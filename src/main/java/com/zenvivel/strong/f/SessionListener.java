/*
 * Callback pair told when a playback session starts and stops.
 */
package com.zenvivel.strong.f;

public interface SessionListener {

    void onSessionStart(AudioSession session);

    void onSessionStop(AudioSession session, int recordValue);

}
