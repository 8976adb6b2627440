/*
 * Turns a single-photo PhotoView reply into a one-item photo list for PhotoDetailsActivity, then
 * has the activity build its comment fragment. The reply's PhotoViewData is copied field by field
 * into a new Common.PhotoItem, so this photo has the same shape as an entry of a photo list. A
 * failure only shows the server message as a toast.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PhotoList;
import com.zenvivel.strong.model.PhotoView;
import com.zenvivel.strong.util.CommonUtils;

class PhotoDetailsCallback extends SignedRequest {

    final PhotoDetailsActivity activity;

    PhotoDetailsCallback(PhotoDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        handlePhotoView((PhotoView) apiResponse);
    }

    @Override
    public void onSuccess(Object response) {
        handlePhotoView((PhotoView) response);
    }


    public void handlePhotoView(PhotoView photoView) {
        super.onSuccess(photoView);
        PhotoView.PhotoViewData photo = photoView.data;
        // The activity's photoListData is replaced, not appended to, so any earlier list is
        // dropped, and it is filled before setupCommentFragment is called.
        activity.photoListData = new PhotoList.PhotoListData();
        Common.PhotoItem photoItem = new Common.PhotoItem();
        photoItem.setId_(photo.id_);
        photoItem.setCountcomments(photo.countcomments);
        photoItem.setCountlikes(photo.countlikes);
        photoItem.setCreatedtime(photo.createdtime);
        photoItem.setIsliked(photo.isliked);
        photoItem.setPhoto(photo.photo);
        photoItem.setVoice(photo.voice);
        photoItem.setUnread(photo.unread);

        activity.photoListData.photos.add(photoItem);
        activity.setupCommentFragment();
    }

    @Override
    public void onFail(Exception exception, int statusCode, String msg) {
        super.onFail(exception, statusCode, msg);
        CommonUtils.showToast(activity, msg);
    }


}
