/*
 * Download listener that, when a download stops, loads a bubble background image from the bubble
 * background directory and makes it the background of the given view. Only onStop does any work;
 * the start, progress and fail callbacks are empty.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.api.DownloadDatacenter;
import com.zenvivel.strong.api.DownloadItem;
import com.zenvivel.strong.api.DownloadListener;

import java.io.File;

class ChatBackgroundLoader implements DownloadListener {

  public ChatBackgroundLoader(BaseChatBubble owner, String fileName,
      View targetView) {
    this.owner = owner;
    this.targetView = targetView;
    this.fileName = fileName;
  }

  String fileName;
  View targetView;
  final BaseChatBubble owner;

  @Override
  public void onStart(DownloadItem item) {
  }

  @Override
  public void onProgress(DownloadItem item, int percentage) {
  }

  @Override
  public void onStop(DownloadItem item) {
    DownloadDatacenter.getInstance().removeListener(this);

    Context context = StrongApplication.getInstance();
    // The constructor's file name is resolved inside the bubble background directory, so a name
    // such as b.png becomes that directory followed by /b.png.
    File file = new File(StrongConfig.getBubbleBgDir(context) + "/" + fileName);
    // If the file is missing or BitmapFactory cannot decode it, the view keeps whatever background
    // it already had.
    if (file.exists()) {
      Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
      if (bmp != null) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bmp);
        if (targetView != null) {
          targetView.setBackgroundDrawable(drawable);
        }
      }
    }

  }

  @Override
  public void onFail(DownloadItem item) {
  }
}
