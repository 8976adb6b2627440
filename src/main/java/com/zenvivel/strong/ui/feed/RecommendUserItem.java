/*
 * Controls one recommended-user slot inside FeedRecommendHeader. bind shows a user's portrait and
 * nickname and resets the button to unfollowed. Tapping the button sends a follow request each
 * time until one succeeds. setFollowed is the only place that sets the button's background, text
 * and padding, using the style recorded by setStyle for the unfollowed color.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common.UserRecommended;
import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.model.FriendFollow.Input;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class RecommendUserItem implements View.OnClickListener {

	final FeedRecommendHeader owner;
	Context context;
	/**
	 * 1 selects the red button and any other value green. It is read only when setFollowed draws
	 * the unfollowed state.
	 */
	int styleType;

	public View itemView;
	public HDPortrait portrait;
	public TextView nicknameView;
	public TextView followButton;

	public UserRecommended recommendedUser;
	/**
	 * Copied from the bound user so that markAdded can find this slot by id.
	 */
	int targetId;
	private boolean followed;

	public RecommendUserItem(FeedRecommendHeader owner, Context context, View itemView) {
		this.owner = owner;
		this.context = context;
		this.itemView = itemView;
		this.portrait = (HDPortrait) this.itemView.findViewById(R.id.item_portrait);
		portrait.setDefaultResId(R.drawable.pic_person01);
		portrait.setBackgroundResource(R.drawable.com_headbg_cir);
		portrait.setCornerRadius(-1);
		nicknameView = (TextView) this.itemView.findViewById(R.id.item_nickname_view);
		followButton = (TextView) this.itemView.findViewById(R.id.item_follow_view);
		followButton.setOnClickListener(this);
	}

	void setStyle(int style) {
		this.styleType = style;
	}

	public void setVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the slot's space, so the remaining slots stay in place.
		itemView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void bind(UserRecommended recommendedUser) {
		this.recommendedUser = recommendedUser;
		targetId = this.recommendedUser.getTargetid();
		portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(
				this.recommendedUser.getTargetid(), this.recommendedUser.getAtype(),
				this.recommendedUser.getV()), this.recommendedUser.getTargetid());
		nicknameView.setText(this.recommendedUser.getNickname());
		// 初始化为未关注
		setFollowed(false);
	}

	void setFollowed(boolean followed) {
		this.followed = followed;
		int followButtonBg;
		if (followed) {
			followButtonBg = R.drawable.com_btn_gray_selector;
		} else {
			if (styleType == 1) {
				followButtonBg = R.drawable.com_btn_red_selector;
			} else {
				followButtonBg = R.drawable.com_btn_green_selector;
			}
		}
		followButton.setBackgroundResource(followButtonBg);
		// The padding is reapplied after the background change, as in
		// FeedRecommendHeader.applyTheme.
		followButton.setPadding(CommonUtils.dpToPx(10, context), 0,
				CommonUtils.dpToPx(10, context), 0);
		if (followed) {
			followButton.setText("已添加");
		} else {
			followButton.setText("添加");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_follow_view: {
			// 未添加时才发送请求
			if (!followed) {
				// While followed is false, each tap sends another request. FollowCallback sets it
				// to true on success, after which taps do nothing.
				sendFollow(recommendedUser.targetid);
			}
			break;
		}
		}
	}

	private void sendFollow(int followId) {
		SignedRequest<FriendFollow> request = new FollowCallback(this, context);
		Input input = new Input();
		// The input carries the target user's id, with isfollow set below.
		input.setFollowid(followId);
		// 添加推荐用户
		input.setIsfollow(1);
		request.callApi("friend/follow", input, FriendFollow.class,
				context.getString(R.string.sending));
	}
}
