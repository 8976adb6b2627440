/*
 * Handles the reply to a photo file upload for PhotoListActivity and starts the second step. The
 * returned file paths are joined into one comma-separated string and sent to photo/add, and
 * PhotoAddCallback handles that reply. The activity's menu item is enabled again on both success
 * and failure, and a failure also toasts the server message.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.PhotoAdd;
import com.zenvivel.strong.util.CommonUtils;

class PhotoUploadCallback extends SignedRequest {

    final PhotoListActivity activity;

    PhotoUploadCallback(PhotoListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        handleUpload((FileUpload) apiResponse);
    }

    @Override
    public void onSuccess(Object response) {
        handleUpload((FileUpload) response);
    }

    public void handleUpload(FileUpload fileResponse) {
        super.onSuccess(fileResponse);
        // Paths are joined with commas and no trailing comma: paths a, b and c give "a,b,c", and
        // an empty file list gives an empty string.
        String photoStr = "";
        for (int i = 0; i < fileResponse.data.files.size(); i++) {
            if (i == fileResponse.data.files.size() - 1) {
                photoStr += fileResponse.data.files.get(i).path;
            }else{
                photoStr += fileResponse.data.files.get(i).path + ",";
            }
        }
        // The menu item is enabled again before photo/add is sent; the null check covers an
        // activity with no menu item set.
        if (activity.menuItem != null){
            activity.menuItem.setEnabled(true);
        }

        // PhotoAddCallback receives this callback and reaches the list activity through its
        // activity field.
        SignedRequest<PhotoAdd> callback = new PhotoAddCallback(this, activity);
        PhotoAdd.Input input = new PhotoAdd.Input();
        input.setPhotos(photoStr);
        callback.callApi("photo/add", input, PhotoAdd.class, "上传中...");
    }

    @Override
    public void onFail(Exception exception, int statusCode, String msg) {
        super.onFail(exception, statusCode, msg);
        CommonUtils.showToast(activity, msg);
        if (activity.menuItem != null){
            activity.menuItem.setEnabled(true);
        }
    }
}
