/*
 * Chains an image upload into a comment. After the upload succeeds, the path of the first returned
 * file is sent through PhotoDetailsActivity.sendComment as a comment with empty text. Upload
 * failures only show the server message. The response must hold at least one file, or get(0)
 * throws.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.util.CommonUtils;

class PhotoUploadCallback2 extends SignedRequest {

    final PhotoDetailsActivity activity;

    PhotoUploadCallback2(PhotoDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.android.lib.api.ApiResponse resp) {
        onFileUploaded((FileUpload) resp);
    }

    @Override
    public void onSuccess(Object resp) {
        onFileUploaded((FileUpload) resp);
    }

    public void onFileUploaded(FileUpload fileUpload) {
        super.onSuccess(fileUpload);
        activity.sendComment("", fileUpload.getData().files.get(0).path);
    }

    @Override
    public void onFail(Exception ex, int code, String msg) {
        super.onFail(ex, code, msg);
        CommonUtils.showToast(activity, msg);
    }
}
