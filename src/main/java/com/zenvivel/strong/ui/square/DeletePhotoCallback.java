/*
 * Handles the response to a photo-delete request for PhotoViewActivity. Both onSuccess overloads
 * cast the response to GameDeletephoto and pass it to onDeleteSuccess. That method runs the base
 * handling, removes the photo in the activity and confirms with a toast. On failure the server
 * message is shown.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameDeletephoto;
import com.zenvivel.strong.util.CommonUtils;

 class DeletePhotoCallback extends SignedRequest {

     final PhotoViewActivity activity;

     DeletePhotoCallback(PhotoViewActivity activity, Context context) {
        super(context);
         this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onDeleteSuccess((GameDeletephoto) response);
    }

    @Override
    public void onSuccess(Object response) {
        onDeleteSuccess((GameDeletephoto) response);
    }

    /**
     * A response of any other type fails the cast in either overload with a ClassCastException
     * before it reaches this method.
     */
    public void onDeleteSuccess(GameDeletephoto data) {
        super.onSuccess(data);
        activity.deletePhoto();
        CommonUtils.showToast(activity, "删除成功");
    }

    @Override
    public void onFail(Exception e, int code, String msg) {
        super.onFail(e, code, msg);
        CommonUtils.showToast(activity, msg);
    }
}
