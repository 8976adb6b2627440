/*
 * Saves a downloaded bubble background image into the bubble background directory and applies it
 * to the target view as a nine-patch drawable. The bytes are written to disk first, and then the
 * file is decoded. Its nine-patch chunk is parsed for padding, and the drawable is built from the
 * bitmap, the raw chunk and that padding.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.android.lib.image.FileDownloadRequest;
import com.android.lib.image.ViewImageListener;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.ui.board.chat.NinePatchChunk;

import java.io.File;

final class NinePatchCallback extends ViewImageListener {
    final Context context;
    final String path;
    final File file;

    NinePatchCallback(View view, Context context, String path, File file) {
        super(view);
        this.context = context;
        this.path = path;
        this.file = file;
    }

    @Override
    public void onResponse(byte[] data) {
        // Saved under the bubble background dir by its file name, the location file points at
        // and loadBubbleDrawable looks in; the saved file is decoded rather than data.
        FileDownloadRequest.saveToFile(data, StrongConfig.getBubbleBgDir(context),
                path);
        Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
        // A failed decode returns null and leaves the view unchanged.
        if (bitmap != null) {
            NinePatchChunk chunk = NinePatchChunk.parse(bitmap
                    .getNinePatchChunk());
            // imageView comes from ViewImageListener; when it is null the file is still saved, but
            // nothing is drawn.
            if (imageView != null) {
                NinePatchDrawable d = new NinePatchDrawable(context
                        .getResources(), bitmap, bitmap.getNinePatchChunk(),
                        chunk.getPadding(), null);
                imageView.setBackgroundDrawable(d);
            }
        }
    }
}
