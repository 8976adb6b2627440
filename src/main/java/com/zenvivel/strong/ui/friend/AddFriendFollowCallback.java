/*
 * Follow callback for AddFriendActivity. After the superclass's onFollowed handling, it gives the
 * button the gray selector background, sets its label to "已关注", removes its click listener and
 * shows a "关注成功！" toast on the activity.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.util.FriendFollower;

class AddFriendFollowCallback extends FriendFollower {

	final AddFriendActivity activity;
	final TextView button;
	
	AddFriendFollowCallback(AddFriendActivity activity, Context c, TextView textbutton) {
		super(c);
		this.activity = activity;
		this.button = textbutton;
	}
	
	@Override
	protected void onFollowed(FriendFollow friendFollow) {
		super.onFollowed(friendFollow);
		button.setBackgroundResource(R.drawable.com_btn_gray_selector);
		button.setText("已关注");
		// Dropping the listener stops the same button from sending a second follow request.
		button.setOnClickListener(null);
		Toast.makeText(activity, "关注成功！", Toast.LENGTH_SHORT).show();
	}
}
