/*
 * Each page's albums are appended after the earlier ones, and the reply's seq is stored in the
 * adapter's lastSeq. While lastpage is not 1, the activity stays the fragment's load-more
 * listener; success and failure both refresh the empty state.
 */
package com.zenvivel.strong.ui.album;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.AlbumIndex;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Handles one album/index page. seq 0 is a first page, which replaces the list.
 */
class AlbumIndexCallback extends SignedRequest<AlbumIndex> {
    final UserAlbumListActivity activity;
    final long seq;

    AlbumIndexCallback(UserAlbumListActivity activity, Context context, long seq) {
        super(context);
        this.activity = activity;
        this.seq = seq;
    }

    @Override
    public void onSuccess(AlbumIndex response) {
        super.onSuccess(response);
        AlbumIndex.AlbumIndexData data = response.getData();
        // Clearing only here keeps earlier pages when a later one arrives: for example, seq 0
        // empties the list first, while seq 20 adds to it.
        if (seq == 0) {
            activity.adapter.clearItems();
        }
        activity.adapter.addItems(data.getAlbums());
        activity.adapter.lastSeq = data.getSeq();
        // The last page ends paging.
        activity.listFragment.setOnLoadMoreListener(data.getLastpage() == 1 ? null : activity);
        activity.listFragment.updateEmptyState();
    }

    @Override
    public void onFail(Exception e, int statusCode, String message) {
        super.onFail(e, statusCode, message);
        CommonUtils.showToast(activity, message);
        activity.listFragment.updateEmptyState();
    }
}
