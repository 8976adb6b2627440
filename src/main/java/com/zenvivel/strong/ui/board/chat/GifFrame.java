/*
 * Node in the decoder's singly linked frame list. It holds either a decoded bitmap or the path of
 * its cached PNG, plus its display time in milliseconds.
 */
package com.zenvivel.strong.ui.board.chat;

import android.graphics.Bitmap;

public class GifFrame {
    public Bitmap bitmap;
    public String filePath = null;
    public int duration;
    public GifFrame next = null;

    public GifFrame(Bitmap bitmap, int duration) {
        this.bitmap = bitmap;
        this.duration = duration;
    }

    public GifFrame(String filePath, int duration) {
        this.filePath = filePath;
        this.duration = duration;
    }
}
