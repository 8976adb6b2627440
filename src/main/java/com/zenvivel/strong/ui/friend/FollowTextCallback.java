/*
 * Follow callback for SearchFriendActivity. After the superclass's onFollowed handling, it only
 * relabels the given button "已关注" and toasts success, so the button keeps its background and click
 * listener.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.util.FriendFollower;

class FollowTextCallback extends FriendFollower {

	final SearchFriendActivity activity;
	final TextView followButton;
	
	FollowTextCallback(SearchFriendActivity activity, Context c, TextView textButton) {
		super(c);
		this.activity = activity;
		this.followButton = textButton;
	}
	
	@Override
	protected void onFollowed(FriendFollow friendFollow) {
		super.onFollowed(friendFollow);
		followButton.setText("已关注");
		Toast.makeText(activity, "关注成功！", Toast.LENGTH_SHORT).show();
	}
}
