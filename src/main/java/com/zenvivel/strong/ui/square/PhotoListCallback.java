/*
 * Appends one page of photos returned by the server to the list held by PhotoDetailsActivity, then
 * refreshes the pager and title. The paging fields seq and lastpage are overwritten with the
 * response's values, while photos are added to the end rather than replaced.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoList;

class PhotoListCallback extends SignedRequest {

    final PhotoDetailsActivity activity;

    PhotoListCallback(PhotoDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.android.lib.api.ApiResponse resp) {
        onPhotoListLoaded((PhotoList) resp);
    }

    @Override
    public void onSuccess(Object resp) {
        onPhotoListLoaded((PhotoList) resp);
    }

    public void onPhotoListLoaded(PhotoList photolist) {
        super.onSuccess(photolist);
        PhotoList.PhotoListData photoListData = photolist.data;
        activity.photoListData.setSeq(photoListData.seq);
        activity.photoListData.setLastpage(photoListData.lastpage);
        activity.photoListData.photos.addAll(photoListData.photos);
        // Counts every photo loaded so far, so position 0 with 20 photos gives "1 / 20".
        activity.getSupportActionBar().setTitle((activity.position + 1) + " / " + activity.photoListData.photos.size());
        activity.viewPager.getAdapter().notifyDataSetChanged();
        activity.photoChanged = true;
    }
}
