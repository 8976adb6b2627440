/*
 * Applies a successful photo deletion to PhotoDetailsActivity. It raises the deleted count, drops
 * the photo's preference entry and removes the photo from the shared list. It then either rebuilds
 * the pager or, when nothing is left, finishes with RESULT_OK. Failures only show the server
 * message.
 */
package com.zenvivel.strong.ui.square;

import android.app.Activity;
import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoRemove;
import com.zenvivel.strong.util.CommonUtils;

class PhotoRemoveCallback extends SignedRequest {

    final PhotoDetailsActivity activity;

    PhotoRemoveCallback(PhotoDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.android.lib.api.ApiResponse resp) {
        onPhotoRemoved((PhotoRemove) resp);
    }

    @Override
    public void onSuccess(Object resp) {
        onPhotoRemoved((PhotoRemove) resp);
    }

    public void onPhotoRemoved(PhotoRemove photoremove) {
        super.onSuccess(photoremove);
        activity.photoChanged = true;
        activity.deletedCount++;
        // Must run before the list removal below, because it reads the id of the photo that is
        // still at activity.position.
        activity.prefs.edit().remove(String.valueOf(activity.photoListData.photos.get(activity.position).id_)).commit();
        CommonUtils.showToast(activity, "删除成功");
        // With 5 photos at position 2, the photo is removed and position 2 now shows the former
        // fourth photo. At position 4, the last one, the index moves back to 3 so that it stays in
        // range. A lone photo at position 0 empties the list and closes the screen.
        if (activity.position != activity.photoListData.photos.size() - 1) {
            activity.photoListData.photos.remove(activity.position);
            activity.setupPhotoPager();
        } else if (activity.position == activity.photoListData.photos.size() - 1) {
            if (activity.position == 0 && activity.photoListData.photos.size() - 1 == 0) {
                activity.photoListData.photos.clear();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                activity.photoListData.photos.remove(activity.position);
                activity.position--;
                activity.setupPhotoPager();
            }
        }
    }

    @Override
    public void onFail(Exception ex, int code, String msg) {
        super.onFail(ex, code, msg);
        CommonUtils.showToast(activity, msg);
    }
}
