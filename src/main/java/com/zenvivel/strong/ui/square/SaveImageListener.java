/*
 * Writes the downloaded photo bytes under DCIM/Strong/ on external storage, asks the media scanner
 * to index the file, and shows the saved path. It returns early when the fragment is detached or
 * its activity is finishing.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zenvivel.strong.util.CommonUtils;

import java.io.File;

class SaveImageListener implements com.android.volley.Response.Listener<byte[]> {
    final PhotoMenuListener menu;
    SaveImageListener(PhotoMenuListener menu) {
        this.menu = menu;
    }
    @Override
    public void onResponse(final byte[] data) {
        if (menu.photoFragment.getActivity() == null || menu.photoFragment.getActivity().isFinishing()) {
            return;
        }
        final File file = CommonUtils.saveBytesToCache(data, Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Strong/", menu.photoFragment.photo.photo, ".jpg");
        final Uri uri = Uri.fromFile(file);
        // The scan broadcast makes the new file appear in gallery apps without waiting for a full
        // media scan.
        final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
        menu.photoFragment.getActivity().sendBroadcast(intent);
        CommonUtils.showToast(menu.photoFragment.getActivity(), "保存成功: " + file.getAbsolutePath());
    }
}
