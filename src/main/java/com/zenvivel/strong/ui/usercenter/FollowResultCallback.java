/*
 * Applies the server reply to a follow or unfollow request to the profile screen. The constructor
 * fixes the action (1 follows, anything else unfollows) and the relationship status from before
 * the request. onFollowed redraws the header button from the status in the reply, writes a local
 * relationship into the activity's profile data, and updates the add bar and the remove menu item.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;

import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.util.FriendFollower;
import com.zenvivel.strong.db.tables.ConversationTable;
import com.zenvivel.strong.db.tables.FriendTable;
import de.greenrobot.event.EventBus;

/**
 * 关注回调
 */
class FollowResultCallback extends FriendFollower {
	final int actionType;
	final int relationState;
	/*
	 * actionType: 1: 关注, 其他: 取消关注
	 */
	FollowResultCallback(UsercenterActivity activity, Context ctx,
			int actionType, int relationState) {
		super(ctx);
		this.activity = activity;
		this.actionType = actionType;
		this.relationState = relationState;
	}

	@Override
	protected void onFollowed(FriendFollow result) {
		// Superclass handling runs before any screen changes.
		super.onFollowed(result);
		final int status = result.getData().getRelationship();
		activity.headerHelper.updateFollowButton(status);
		if (actionType == 1) {
			// Following back from status 3 stores 4 and turns the bar into a chat prompt; no event
			// is posted in this case.
			if (relationState == 3) {
				activity.homeData.profile.setRelationship(4);
				activity.addTextView.setText("开始聊天");
			} else {
				// Any other prior status stores 2 and hides the bar. The posted event carries the
				// account id and the relationship the server reported.
				activity.homeData.profile.setRelationship(2);
				activity.addTextView.setText("已关注");
				activity.addLayout.setVisibility(View.GONE);
				final RelationshipChangedEvent evt = new RelationshipChangedEvent();
				evt.accountId = activity.accountId;
				evt.relationship = result.getData().getRelationship();
				EventBus.getDefault().post(evt);
			}
			if (activity.removeMenuItem != null)
				activity.removeMenuItem.setVisible(true);
		} else {
			// Unfollowing from 4 drops to 3 and deletes the local friend row and conversation for
			// the profile's thread. Unfollowing from 2 drops to 0. Other statuses keep the stored
			// value.
			if (relationState == 4){
				activity.homeData.profile.setRelationship(3);
				FriendTable.deleteFriend(activity.homeData.getProfile()
						.getThread());
				ConversationTable.getInstance().deleteByThread(activity, activity.homeData.getProfile().getThread());
			}else if (relationState == 2){
				activity.homeData.profile.setRelationship(0);
			}
			if (activity.removeMenuItem != null)
				activity.removeMenuItem.setVisible(false);
			activity.addTextView.setText("关注小伙伴");
			activity.addLayout.setVisibility(View.VISIBLE);
			// Unlike the follow branch, this event is posted with no account id or relationship
			// set.
			EventBus.getDefault().post(new RelationshipChangedEvent());
		}
	}
	final UsercenterActivity activity;
}
