/*
 * Handles the reply to a stars request started by loadComments. Both onSuccess overloads cast the
 * reply to GameStars and run handleStars. handleStars stores the data on the activity, updates the
 * star totals and then fills the comment adapter. A seq of 0 replaces the rows; any other seq
 * appends them.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common.GameUserstar;
import com.zenvivel.strong.model.GameStars;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

class StarsCallback extends SignedRequest {
    final CommentStarController owner;
    /**
     * Sequence of the request; 0 marks a reload rather than a further page.
     */
    final long seq;

    StarsCallback(CommentStarController owner, Context context, long seq) {
        super(context);
        this.owner = owner;
        this.seq = seq;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleStars((GameStars)response);
    }

    @Override
    public void onSuccess(Object o) {
        handleStars((GameStars)o);
    }

    public void handleStars(GameStars response) {
        super.onSuccess(response);
        GameStars.GameStarsData data = response.getData();
        owner.activity.starsData = data;
        owner.bindStarCounts(data);

        ArrayList<CommentItemData> list = new ArrayList<CommentItemData>();

        // On reload, the old rows are cleared and the ad and activity rows, when present, go in
        // after the first comment: comments A, B and C with both present give A, ad, activity, B,
        // C. With no comments nothing is added, so the ad and activity rows are left out as well.
        if (seq == 0) {
            owner.adapter.clearItems();

            if (data.getComments().size() != 0) {
                CommentItemData adItem = null;
                if (!TextUtils.isEmpty(owner.activity.gameViewData.getAd().getImgurl())) {
                    adItem = new CommentItemData(owner.activity ,1);
                    adItem.adData = owner.activity.gameViewData.getAd();
                }

                CommentItemData activityItem = null;
                if (owner.activity.gameViewData.getActivity().size() > 0) {
                    activityItem = new CommentItemData(owner.activity ,0);
                    activityItem.activities = owner.activity.gameViewData.getActivity();
                }

                for (GameUserstar star : data.getComments()) {
                    int index = data.getComments().indexOf(star);

                    CommentItemData newItem = new CommentItemData(owner.activity ,2);
                    newItem.star = star;

                    list.add(newItem);
                    // The ad and activity rows follow the first comment
                    if (index == 0) {
                        if (adItem != null) {
                            list.add(adItem);
                        }

                        if (activityItem != null) {
                            list.add(activityItem);
                        }
                    }
                }
            }

            // The footer shows only when the first page has comments; later pages always show it.
            owner.setFooterVisible(data.getComments().size() != 0);
        } else {
            for (GameUserstar star : data.getComments()) {
                CommentItemData newItem = new CommentItemData(owner.activity ,2);
                newItem.star = star;
                list.add(newItem);
            }
            owner.setFooterVisible(true);
        }

        owner.adapter.addItems(list);
        // The adapter keeps the paging state for the next request, the last page and seq, taken
        // from this response.
        owner.adapter.setCurrentIndex(data.getLastpage());
        owner.adapter.setTimeStamp(data.getSeq());
        // Refreshed after the rows are added, so an empty first page shows the empty view.
        owner.hotCommentList.refreshEmptyState();
    }

    @Override
    public void onFail(Exception error, int type, String message) {
        super.onFail(error, type, message);
        CommonUtils.showToast(owner.activity, message);
    }
}
