/*
 * Static access point for the audio layer. It holds the Context used to open assets and register
 * receivers, returns the singleton player and recorder, and stops running sessions. setContext
 * must be called before any session starts.
 */
package com.zenvivel.strong.f;

import android.content.Context;

public class AudioHub {

    private static Context context = null;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void stopAll() {
        stopSessions(false);
    }

    /**
     * With forRecord set, playback stops with override, ignoring the suppressed flag. In either
     * case any recording is stopped too.
     */
    public static void stopSessions(boolean forRecord) {
        if (forRecord) {
            AudioSession.stopCurrent(true);
        } else {
            AudioSession.stopAll();
        }
        RecordSession.stopCurrent();
    }

    public static Context getContext() {
        return context;
    }

    public static AudioSession getAudioPlayer() {
        return AudioPlayer.getInstance();
    }

    public static RecordSession getRecorder() {
        return AudioRecorder.getInstance();
    }

}
