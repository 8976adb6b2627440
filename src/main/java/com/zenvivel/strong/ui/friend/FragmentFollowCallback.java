/*
 * Follow callback used by SearchFriendFragment. After the superclass's onFollowed handling, it
 * sets the button to "已关注" with the gray selector background and toasts success through the
 * fragment's host activity. The button's click listener is left in place.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.util.FriendFollower;

class FragmentFollowCallback extends FriendFollower {

	final SearchFriendFragment fragment;
	final TextView button;
	
	FragmentFollowCallback(SearchFriendFragment fragment, Context c, TextView textButton) {
		super(c);
		this.fragment = fragment;
		this.button = textButton;
	}
	
	@Override
	protected void onFollowed(FriendFollow friendFollow) {
		super.onFollowed(friendFollow);
		button.setText("已关注");
		button.setBackgroundResource(R.drawable.com_btn_gray_selector);
		Toast.makeText(fragment.getActivity(), "关注成功！", Toast.LENGTH_SHORT).show();
	}
}
