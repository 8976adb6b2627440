/*
 * Callback pair told when a recording session starts and stops.
 */
package com.zenvivel.strong.f;

public interface RecordListener {

    void onSessionStart(RecordSession session);

    void onSessionStop(RecordSession session, int recordValue);

}
