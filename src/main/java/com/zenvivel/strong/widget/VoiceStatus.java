/*
 * Playback states of VoicePlayView: idle, fetching audio, and playing.
 */
package com.zenvivel.strong.widget;

public enum VoiceStatus {
    NORMAL, DOWNLOADING, PLAYING
}
