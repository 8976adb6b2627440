package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GamePhoto;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Handles one page of a game's photo sets. Seq 0 is a fresh load that replaces the list.
 */
class PhotosRequest extends SignedRequest<GamePhoto> {
    final GamePhotosActivity activity;
    final long seq;

    PhotosRequest(GamePhotosActivity activity, Context context, long seq) {
        super(context);
        this.activity = activity;
        this.seq = seq;
    }

    @Override
    public void onSuccess(GamePhoto response) {
        super.onSuccess(response);
        GamePhoto.GamePhotoData data = response.data;
        if (seq == 0) {
            activity.adapter.clearItems();
        }
        activity.adapter.addItems(data.photos);
        activity.adapter.setSeq(data.seq);
        // On the last page the load-more listener is removed, so no further page is asked for.
        activity.listFragment.setOnLoadMoreListener(data.lastpage == 1 ? null : activity);
        activity.listFragment.updateEmptyState();
        activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception e, int code, String msg) {
        super.onFail(e, code, msg);
        CommonUtils.showToast(activity, msg);
        activity.listFragment.updateEmptyState();
        activity.listFragment.setListShown(true);
    }
}
