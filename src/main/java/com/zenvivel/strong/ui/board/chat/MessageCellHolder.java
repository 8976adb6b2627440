/*
 * Binds one inbox message to one list row, with the layout chosen by the owning fragment's
 * pageIndex. The constructor inflates the row once, and createView returns that same view.
 * bindItem fills in the sender header and then calls bindContent, bindImage and bindAction in that
 * order. Page 1 shows the content in the like view, while pages 0 and 2 use the description view.
 * Only page 2 hides the post preview and shows a follow or agree button; the click listeners on
 * that button update the row when their request succeeds.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.friend.FriendInviteUtil;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;

class MessageCellHolder implements AdapterHelper<Common.UserMsginbox> {
	
	final MessageInboxFragment fragment;
	public View rootView;

	HDPortrait portrait;
	TextView nicknameView;
	TextView timeView;
	TextView descriptionView;
	TextView actionView;
	TextView contentTextView;
	HDNetworkImageView imageView;
	TextView likeView;

	MessageCellHolder(MessageInboxFragment fragment, Context context) {
		this.fragment = fragment;
		// 初始化view
		LayoutInflater inflater = LayoutInflater.from(context);
		// The row is inflated without a parent and is not attached; the list attaches the view
		// that createView returns.
		this.rootView = inflater.inflate(R.layout.my_message_list_cell, null,
				false);
		this.portrait = (HDPortrait) rootView
				.findViewById(R.id.my_message_cell_icon);
		this.nicknameView = (TextView) rootView
				.findViewById(R.id.my_message_cell_user_nickname);
		this.timeView = (TextView) rootView
				.findViewById(R.id.my_message_cell_create_time);
		this.descriptionView = (TextView) rootView
				.findViewById(R.id.my_message_cell_description);
		this.actionView = (TextView) rootView
				.findViewById(R.id.my_message_cell_action);
		this.contentTextView = (TextView) rootView
				.findViewById(R.id.my_message_cell_text_content);
		this.imageView = (HDNetworkImageView) rootView
				.findViewById(R.id.my_message_cell_image_content);
		this.likeView = (TextView) rootView
				.findViewById(R.id.my_message_cell_like);

	}

	@Override
	public View createView(int position) {
		return rootView;
	}

	@Override
	public void bindItem(Common.UserMsginbox message, int position, int viewType) {
		// The portrait URL is built by formatCountWithUnit from the sender's account id, the value
		// 1 and the sender's v field; the account id is also passed on to the portrait.
		portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(message.getSender()
				.getAccountid(), 1, message.getSender().getV()), message.getSender().getAccountid());
		nicknameView.setText(message.getSender().getNickname());
		timeView.setText(CommonUtils.formatTimeString(message.getCreatedtime(), true, true, true));
		// For pages 0 to 2, each of these helpers sets the visibility of its own views, because a
		// row can be bound more than once with different messages.
		this.bindContent(message);
		this.bindImage(message);
		this.bindAction(message);
	}

	private void bindImage(Common.UserMsginbox message) {
		// Page 2 never shows a post preview. On other pages a non-empty post image takes priority
		// over the text summary, and exactly one of the two views is left visible.
		if (fragment.pageIndex == 2) {
			// 关注
			contentTextView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(message.getPostimage())) {
				contentTextView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				// The cast requires the fragment to be hosted by a BaseActivity, which supplies
				// the image loader.
				imageView.loadImageScaled(CommonUtils.getSizedImageUrl(
						message.getPostimage(), ImageSize.SMALL),
						((BaseActivity) fragment.getActivity()).getImageLoader(), ImageView.ScaleType.CENTER, ImageView.ScaleType.FIT_XY);
			} else {
				imageView.setVisibility(View.GONE);
				contentTextView.setVisibility(View.VISIBLE);
				contentTextView.setText(message.getPostsummary());
			}
		}
	}

	private void bindContent(Common.UserMsginbox message) {
		if (fragment.pageIndex == 1) {
			likeView.setVisibility(View.VISIBLE);
			likeView.setText(message.getContent());
			descriptionView.setVisibility(View.GONE);
		} else if (fragment.pageIndex == 0) {
			likeView.setVisibility(View.GONE);
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(message.getContent());
		} else if (fragment.pageIndex == 2) {
			likeView.setVisibility(View.GONE);
			descriptionView.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(message.getContent())) {
				// On the follow page, empty content falls back to fixed text: type 7 reads as a
				// request to join your class and type 6 as a new follower. Other types leave the
				// text unchanged.
				if (message.getType() == 7) {
					descriptionView.setText("申请加入您的班级");
				} else if (message.getType() == 6) {
					descriptionView.setText("已经关注了你");
				}
			} else {
				descriptionView.setText(message.getContent());
			}
		}
	}

	private void bindAction(final Common.UserMsginbox message) {
		// Only page 2 has an action button; other pages hide it and return before any listener is
		// changed.
		if (fragment.pageIndex != 2) {
			this.actionView.setVisibility(View.GONE);
			return;
		}

		this.actionView.setVisibility(View.VISIBLE);
		final TextView view = this.actionView;
		int flag = message.getFlag();
		// The old listener is cleared first, so a row bound again never keeps a handler that
		// belongs to an earlier message.
		view.setOnClickListener(null);
		// Type 6 shows a follow button that is clickable only while the flag is 0 or 3; type 7
		// shows an agree button that is clickable unless the flag is 1. For example, a type 7
		// message with flag 0 gets a GroupAgreeClickListener; after approval the flag becomes 1,
		// and the next bind leaves the button unclickable.
		if (message.getType() == 6) {
			FriendInviteUtil.setFriendButton(view, message.getFlag());
			if (message.getFlag() == 0 || message.getFlag() == 3) {
				view.setOnClickListener(new FriendFollowClickListener(this, message, view));
			}
		} else if (message.getType() == 7) {
			FriendInviteUtil.setAgreeButton(view, message.getFlag());
			if (flag != 1) {
				view.setOnClickListener(new GroupAgreeClickListener(this, message, view));
			}
		}
	}

}
