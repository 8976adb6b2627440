/*
 * Handles the reply to the photo/add request that PhotoUploadCallback sends after a file upload.
 * On success the returned photos go to the front of the list activity's photo data, are added to
 * the list and are counted. On failure the server message is shown as a toast. Both onSuccess
 * overloads cast the reply and pass it to handleAdd, so the reply must be a PhotoAdd.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoAdd;
import com.zenvivel.strong.util.CommonUtils;

class PhotoAddCallback extends SignedRequest {

    final PhotoUploadCallback uploadCallback;

    PhotoAddCallback(PhotoUploadCallback uploadCallback, Context context) {
        super(context);
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        handleAdd((PhotoAdd) apiResponse);
    }

    @Override
    public void onSuccess(Object response) {
        handleAdd((PhotoAdd) response);
    }

    public void handleAdd(PhotoAdd addResponse) {
        super.onSuccess(addResponse);

        // The list is hidden while its data and views change, and it is shown again once both are
        // updated.
        uploadCallback.activity.listFragment.setListShown(false);
        uploadCallback.activity.photoChanged = true;
        // Each photo is inserted at index 0 in reply order, so the last returned photo ends up
        // first: a reply of [a, b] makes the data [b, a, ...older photos].
        for (int i=0;i<addResponse.data.photos.size();i++){
            //add to list data
            uploadCallback.activity.photoData.photos.add(0, addResponse.data.photos.get(i));
        }
        //add photos to list
        uploadCallback.activity.addPhotos(addResponse.data.photos, false, true);
        uploadCallback.activity.listFragment.setListShown(true);
        // addedCount grows by the number of photos in this reply, for example by 3 after a
        // three-photo add; photoChanged also marks the activity's photo data as modified.
        uploadCallback.activity.addedCount += addResponse.data.photos.size();
    }

    @Override
    public void onFail(Exception exception, int statusCode, String msg) {
        super.onFail(exception, statusCode, msg);
        CommonUtils.showToast(uploadCallback.activity, msg);
    }
}
