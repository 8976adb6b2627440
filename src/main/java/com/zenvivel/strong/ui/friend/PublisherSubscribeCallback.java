/*
 * Finishes a subscription started from the public-account search list. The activity's pendingId,
 * set by the row when it was clicked, selects the adapter item. That item's thread and avatar are
 * saved locally. A FollowStateEvent with followed set to true is then posted on the default
 * EventBus. On failure only the base handling runs.
 */
package com.zenvivel.strong.ui.friend;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.Common.PubList;
import com.zenvivel.strong.model.PubSubscribe;

class PublisherSubscribeCallback extends SignedRequest {
    final AddPublisherActivity activity;

    PublisherSubscribeCallback(AddPublisherActivity activity, Fragment fragment) {
        super(fragment);

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        PubSubscribe pubSubscribe = (PubSubscribe) response;

        handleSubscribeResult(pubSubscribe);
    }

    @Override
    public void onSuccess(Object response) {
        PubSubscribe pubSubscribe = (PubSubscribe) response;

        handleSubscribeResult(pubSubscribe);
    }

    public void handleSubscribeResult(PubSubscribe response) {
        super.onSuccess(response);

        // Skips saving when pendingId is no longer below the adapter's count. For example, if a
        // new page-0 search left 3 items, a pendingId of 3 saves nothing.
        if (activity.pendingId < activity.adapter.getCount()) {
            PubList item = activity.adapter.getItem(activity.pendingId);
            FriendTable.saveFriend(item.getThread(), item.getType(), item.getAtype(),
                    item.getTargetid());
            AvatarTable.saveAvatar(item.getAtype(), item.getTargetid(), item.getFlag(),
                    item.getNickname(), item.getV(), System.currentTimeMillis());
            
            // Posted only after both local saves, so any receiver sees the tables already updated.
            FollowStateEvent e = new FollowStateEvent();
            e.targetId = item.getTargetid();
            e.followed = true;
            de.greenrobot.event.EventBus.getDefault().post(e);
        }
    }
}
