/*
 * Receives the downloaded bytes of the photo shown in PhotoViewActivity and saves them as a .jpg
 * under DCIM/Strong on external storage, named from the activity's currentUrl. It then asks the
 * media scanner to index the file and shows its full path in a toast.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.android.volley.Response;
import com.zenvivel.strong.util.CommonUtils;

import java.io.File;

class PhotoSaveCallback implements Response.Listener<byte[]> {

    final PhotoViewActivity activity;

    PhotoSaveCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(byte[] response) {
        // Nothing is saved if the activity is already finishing when the bytes arrive.
        if (activity.isFinishing())
            return;
        File file = CommonUtils.saveBytesToCache(response, Environment.getExternalStorageDirectory().getPath() + "/DCIM/Strong/", activity.currentUrl,".jpg");

        Uri uriFile = Uri.fromFile(file);

        // The scan broadcast lets gallery apps see the new file without waiting for a full rescan
        // of storage.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriFile);

        activity.sendBroadcast(mediaScanIntent);
        CommonUtils.showToast(activity, "保存成功: " + file.getAbsolutePath());
    }

}
