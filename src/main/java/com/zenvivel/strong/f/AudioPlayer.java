/*
 * Singleton player that plays one file or bundled asset at a time through MediaPlayer. start stops
 * every other session, builds a new MediaPlayer, and prepares and starts it synchronously. It then
 * hands over to AudioSession.start to become current, register the receiver and notify the
 * listener. Playback ends through stop or onCompletion; both release the MediaPlayer and call
 * AudioSession.stop.
 */
package com.zenvivel.strong.f;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;

import com.zenvivel.strong.util.CommonUtils;

import java.io.File;
import java.io.IOException;

public class AudioPlayer extends AudioSession implements MediaPlayer.OnCompletionListener {

    private MediaPlayer mediaPlayer;

    private static AudioPlayer instance = null;

    public static AudioPlayer getInstance() {
        if (null == instance) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    @Override
    public boolean start(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        // Stops the current player, which may be this instance, and any recording before a new
        // MediaPlayer replaces the field.
        AudioHub.stopAll();
        boolean isAsset = path.indexOf("asset://") == 0;

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        try {
            if (isAsset) {
                AssetFileDescriptor afd = AudioHub.getContext().getResources()
                        .getAssets().openFd(path.substring(8));
                mediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mediaPlayer.setDataSource(path);
            }
            File fileNotice = new File(path);
            CommonUtils.log("play file filename:" + path + ", can read:"
                    + fileNotice.canRead() + ", can write:"
                    + fileNotice.canWrite());

            String state = Environment.getExternalStorageState();
            // Sets mode 604 (owner read-write, others read-only) on the path only while external
            // storage is not mounted.
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                Runtime.getRuntime().exec(new String[] {"chmod", "604", path});
            }

            // prepare blocks until the source is ready. Any exception falls through to the release
            // below, and start returns false without changing the current session.
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            return super.start(path);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return false;
    }

    @Override
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        // If playback has already stopped, nothing is released and no listener is told.
        if (isPlaying() == false) {
            return;
        }

        // ended is true only after an explicit stop. A natural finish in onCompletion leaves it
        // false.
        ended = true;
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        super.stop();

    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // MediaPlayer calls this at the natural end of the track. It releases the player and still
        // runs AudioSession.stop, so the receiver is unregistered and the listener receives the
        // duration.
        mediaPlayer.release();
        mediaPlayer = null;
        ended = false;
        super.stop();
    }
}
