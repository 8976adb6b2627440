/*
 * AnimationDrawable that plays a GIF while it is still being decoded. The constructor adds the
 * given first bitmap as a placeholder frame and sets up a GifDecoder on the stream. A playback
 * value of 0 starts the decoder thread once. Each decoded frame comes back through onResult, is
 * posted to the main looper and is appended by FrameUpdater, and the end-of-decode signal restarts
 * the animation.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;

import com.zenvivel.strong.util.CommonUtils;

public class GifDrawable extends AnimationDrawable implements ImageLoadCallback {
    boolean started;
    GifDecoder decoder;
    ArrayList<GifFrame> frames;
    Resources resources;

    public GifDrawable(Resources resources, InputStream inputstream, Bitmap first, int isPlaying) {
        addFrame(new BitmapDrawable(resources, first), 0);
        init(resources, inputstream, isPlaying);
    }

    private void init(Resources resources, InputStream inputstream, int isPlaying) {
        this.resources = resources;
        this.frames = new ArrayList<GifFrame>();
        setOneShot(false);
        decoder = new GifDecoder(this);
        decoder.setInput(inputstream);
        CommonUtils.log("gifdrawable init state:" + decoder.getStatus() + ", first frame:" + decoder.getFrameNode(0));
        controlPlayback(isPlaying);
        if (isPlaying == 0 && !isRunning()) {
            start();
        }
    }

    @Override
    public void onResult(boolean success, Bitmap frame, int delay, int status) {
        // Decoder callbacks arrive on the decoder thread; posting moves every drawable change to
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new FrameUpdater(this, frame, delay, status));
    }

    public void controlPlayback(int play) {
        if (play == 0) {
            // The decoder thread is started only while its status is still the initial -1, and
            // only once. Later calls with 0 just resume the animation, and any other value stops
            // it.
            if (decoder.getStatus() == -1 && !started) {
                started = true;
                decoder.start();
            } else if (started) {
                start();
            }
        } else {
            stop();
        }
    }
}
