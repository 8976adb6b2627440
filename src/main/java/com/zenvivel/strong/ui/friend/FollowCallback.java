/*
 * Handles the reply to a subscribe or unsubscribe request on PublicDetailsActivity. It flips
 * activity.subscribed, redraws the follow button and stores or removes the local friend record. It
 * then posts a FollowStateEvent so other listeners can update. On failure only the error message
 * is shown.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.widget.TextView;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.PubSubscribe;
import com.zenvivel.strong.util.CommonUtils;

class FollowCallback extends SignedRequest {

    final PublicDetailsActivity activity;

    FollowCallback(PublicDetailsActivity ac, Context context) {
        super(context);
        this.activity = ac;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleSubscribeResult((PubSubscribe) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleSubscribeResult((PubSubscribe) response);
    }

    public void handleSubscribeResult(PubSubscribe response) {
        super.onSuccess(response);
        // The notification checkbox is enabled after any successful toggle, including an
        // unsubscribe; PublicDetailsCallback is where it gets disabled.
        activity.findViewById(R.id.newmsg_notice_view).setEnabled(true);

        // The new state comes from flipping the local flag, not from the reply, so
        // activity.subscribed must match the server state before the request: 1 becomes 0, and 0
        // or any other value becomes 1.
        activity.subscribed = activity.subscribed == 1 ? 0 : 1;
        activity.findViewById(R.id.public_follow_view).setBackgroundResource(activity.subscribed == 1 ? R.drawable.com_btn_red_selector : R.drawable.com_btn_green_selector);
        ((TextView) activity.findViewById(R.id.public_follow_view)).setText(activity.subscribed == 1 ? "取消关注" : "关注");

        if (activity.subscribed == 1) {
			// Without loaded details there is nothing to save, so a subscribe before
			// PublicDetailsCallback has run leaves the local tables unchanged.
			if (activity.pubData != null) {
                AvatarTable.saveAvatar(activity.pubData.getAtype(),
                        activity.pubData.getTargetid(), activity.pubData.getFlag(),
                        activity.pubData.getNickname(), activity.pubData.getV(),
                        System.currentTimeMillis());
                FriendTable.saveFriend(activity.pubData.getThread(),
                        activity.pubData.getType(), activity.pubData.getAtype(),
                        activity.pubId);
            }
		} else {
            // Removal is keyed by activity.thread, while saving uses the thread from pubData.
            FriendTable.deleteFriend(activity.thread);
		}
        // Lets subscribers outside this activity learn the change; targetId carries pubId and
        // followed carries the state after the flip.
        FollowStateEvent event = new FollowStateEvent();
        event.targetId = activity.pubId;
        event.followed = activity.subscribed == 1;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    @Override
    public void onFail(Exception e, int statusCode, String err) {
        super.onFail(e, statusCode, err);
        CommonUtils.showToast(activity, err);
    }
}
