/*
 * Base playback session that tracks the single current session in a static field. start makes this
 * session current, registers a receiver for the audio-becoming-noisy broadcast and notifies the
 * listener. stop clears current, unregisters the receiver and reports the elapsed whole seconds.
 * Subclasses call super.start only after playback has begun, and super.stop after releasing their
 * player.
 */
package com.zenvivel.strong.f;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.AudioManager;

public class AudioSession {

    private static AudioSession current;
    private static boolean suppressed = false;

    protected SessionListener listener = null;
    protected boolean playing = false;
    protected boolean ended = false;
    private long startTime = 0;

    protected int volume = 0;

    // Registered for ACTION_AUDIO_BECOMING_NOISY while a session runs
    private BroadcastReceiver noisyReceiver = new BecomingNoisyReceiver(
            this);

    public static void stopAll() {
        stopCurrent(false);
    }

    public static void stopCurrent(boolean override) {
        // With override false, nothing happens while suppressed is set. Passing true stops the
        // current session regardless.
        if (current != null && (suppressed == false || override == true)) {
            current.stop();
        }
    }

    public boolean start(String path) {
        current = this;
        onStart();
        return true;
    }

    public void stop() {
        current = null;
        onStop();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean hasEnded() {
        return ended;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setListener(SessionListener l) {
        listener = l;
    }


    protected void onStart() {
        playing = true;
        ended = false;
        startTime = System.currentTimeMillis();
        AudioHub.getContext().registerReceiver(noisyReceiver,
                new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        if (listener != null) {
            listener.onSessionStart(this);
        }
    }

    protected void onStop() {
        // Integer division drops the fraction before 0.5 is added, so the result is whole seconds
        // plus one: 2700 ms becomes 2 + 0.5, rounded to 3, and 300 ms gives 1.
        int seconds = Math.round((System.currentTimeMillis() - startTime)
                / 1000L + 0.5f);
        playing = false;
        // Needs the receiver registered in onStart. On a session that never started,
        // unregisterReceiver throws IllegalArgumentException.
        AudioHub.getContext().unregisterReceiver(noisyReceiver);
        if (listener != null) {
            listener.onSessionStop(this, seconds);
        }
        // A listener serves one session only and must be set again before each start.
        listener = null;
    }
}
