/*
 * Follow handler for one list row: when onFollowed is called, it updates the row's model item with
 * the returned relationship and turns the tapped button into a gray, inert "互相关注" label.
 * FollowClickListener creates one per click and supplies the row position and the tapped view.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.util.FriendFollower;

class FollowCallback extends FriendFollower {
	final FollowClickListener holder;
	final View view;

	FollowCallback(FollowClickListener holder, Context context, View v) {
		super(context);
		this.holder = holder;
		this.view = v;
	}

	@Override
	protected void onFollowed(FriendFollow data) {
		// The superclass runs first. Then holder.accountId, which UserListItemHolder fills with
		// the row position, plus the header count gives the list index: for example, one header
		// and row 3 read item 4.
		super.onFollowed(data);
		// 重置 该项的 状态。
		Object item = holder.holder.parent.getListView().getAdapter()
				.getItem(holder.holder.parent.getListView().getHeaderViewsCount() + holder.accountId);
		int status = data.getData().getRelationship();
		// Relationship 4 maps to isfriend 1 and any other value to 0 for friend items, while
		// search items store the raw value; other item types are left unchanged.
		if (item instanceof Common.FriendListFriendsItem) {
			((Common.FriendListFriendsItem) item).setIsfriend(status == 4 ? 1 : 0);
		} else if (item instanceof FriendSearch.FriendSearchDataResultsItem) {
			((FriendSearch.FriendSearchDataResultsItem) item).setRelationship(status);
		}
		((TextView) view).setText("互相关注");
		view.setBackgroundResource(R.drawable.com_btn_gray_selector);
		// Removing the listener stops the same button from sending a second follow request.
		view.setOnClickListener(null);
	}
}
