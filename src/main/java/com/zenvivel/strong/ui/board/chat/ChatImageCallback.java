/*
 * Volley listener for a downloaded chat image. It stores the received bytes as a file and passes
 * that file's path back to the owning chat bubble, which shows it in the image view captured here.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import com.android.lib.image.FileDownloadRequest;
import com.android.volley.Response;
import com.zenvivel.strong.StrongConfig;

class ChatImageCallback implements Response.Listener<byte[]> {
    final BaseChatBubble owner;
    final Context context;
    final String url;
    final ImageView imageView;

    ChatImageCallback(BaseChatBubble owner, View view, Context context, String url, ImageView iv) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.imageView = iv;
    }

    @Override
    public void onResponse(byte[] responseBytes) {
        // The file name is the URL's hash code as text, so the same URL always maps to the same
        // file; a hash of -12, for example, gives "-12".
        File file = FileDownloadRequest.saveToFile(responseBytes, StrongConfig.getGifDir(context), String.valueOf(url.hashCode()));
        owner.setFileSmiley(context, file.toString(), imageView);
    }
}
