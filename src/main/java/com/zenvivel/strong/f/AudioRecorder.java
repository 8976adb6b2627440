/*
 * Singleton recorder that captures audio from the default source into a 3GPP file through
 * MediaRecorder. start stops playback and any recording, sets source, rate, channels, format,
 * encoder and output file, then prepares and starts. After that, RecordSession.start stores the
 * path, arms the timers and notifies. stop finishes the file and releases the recorder.
 */
package com.zenvivel.strong.f;

import android.media.MediaRecorder;

import java.io.IOException;

public class AudioRecorder extends RecordSession {

    private MediaRecorder recorder = null;
    
    private static AudioRecorder instance = null;
    
    public static AudioRecorder getInstance() {
        if (null == instance) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    @Override
    public boolean start(String path, int flags, int sampleRate, int channels) {
        AudioHub.stopSessions(true);

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setAudioSamplingRate(sampleRate);
        recorder.setAudioChannels(channels);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        recorder.setOutputFile(path);

        try {
            recorder.prepare();
            recorder.start();
            // The caller's flags are not passed on; THREE_GPP goes in the format slot.
            return super.start(path, MediaRecorder.OutputFormat.THREE_GPP, sampleRate, channels);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On failure the configured recorder is released and no session state changes.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        return false;
    }

    @Override
    public void stop() {
        if (recorder == null) {
            return;
        }
        if (isRecording() == false) {
            return;
        }

        try {
            // MediaRecorder.stop throws a RuntimeException when nothing usable was recorded, for
            // example on an immediate stop. Both catches swallow it, so release and
            // RecordSession.stop still run.
            recorder.stop();
        } catch (IllegalStateException e) {

        } catch (RuntimeException e) {

        }
        recorder.release();
        recorder = null;
        super.stop();
    }
}
