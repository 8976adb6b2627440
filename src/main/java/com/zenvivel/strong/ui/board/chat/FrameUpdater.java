/*
 * Runnable that GifDrawable.onResult posts to the main thread to apply one decoder result to the
 * drawable. A decoded frame is appended as an animation frame, and the end-of-decode signal
 * restarts the animation.
 */
package com.zenvivel.strong.ui.board.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class FrameUpdater implements Runnable {
    final GifDrawable drawable;
    final Bitmap frame;
    final int duration;
    final int status;

    FrameUpdater(GifDrawable drawable, Bitmap frame, int delay, int status) {
        this.drawable = drawable;
        this.frame = frame;
        this.duration = delay;
        this.status = status;
    }

    @Override
    public void run() {
        if (frame != null) {
            // A delay of zero becomes 100 ms.
            drawable.addFrame(new BitmapDrawable(drawable.resources, frame), duration == 0 ? 100 : duration);
        } else if (status == -2) {
            drawable.stop();
            drawable.start();
        }
    }
}
