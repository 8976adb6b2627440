/*
 * Callback reporting an image load's outcome: success flag, bitmap, width and height.
 */
package com.zenvivel.strong.ui.board.chat;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
	public abstract void onResult(boolean success, Bitmap bitmap, int width, int height);
}
