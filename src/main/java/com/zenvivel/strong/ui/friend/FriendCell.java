/*
 * Builds one friend-list row from the friend_list_cell layout and exposes its views as public
 * fields that callers fill through the setters. A new cell has the action button gone and the
 * check view hidden and unselected. setTitle may attach a TitleClickListener that opens a profile.
 * onClick starts a chat through MessageSender from a FriendChatInfo tag on the go_chat view.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.board.chat.MessageSender;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

public class FriendCell implements View.OnClickListener {
	Context context;
	public View cellView;
	public ImageView checkView;
	public HDPortrait iconView;
	public TextView letterView;
	public TextView titleView;
	public TextView contentView;
	public TextView actionButton;
	public TextView chatButton;

	public FriendCell(Context context_) {
		context = context_;
		LayoutInflater inflater = LayoutInflater.from(context_);
		// Inflated with no parent, so the caller must attach getView() to its list or container
		// itself.
		cellView = inflater.inflate(R.layout.friend_list_cell, null, false);
		checkView = (ImageView) cellView.findViewById(R.id.friend_check_view);
		iconView = (HDPortrait) cellView.findViewById(R.id.friend_icon_view);
		letterView = (TextView) cellView.findViewById(R.id.friend_letter_view);
		titleView = (TextView) cellView.findViewById(R.id.friend_title_view);
		contentView = (TextView) cellView.findViewById(R.id.friend_content_view);
		actionButton = (TextView) cellView.findViewById(R.id.firend_action_btn);
		chatButton = (TextView) cellView.findViewById(R.id.go_chat);

		// Gives the check view a drawable built from the off and on check images; setCheck sets
		// its selected state.
		checkView.setImageDrawable(CommonUtils.createSelector(context_, R.drawable.com_check_off, R.drawable.com_check_on));
		actionButton.setVisibility(View.GONE);
		setCheck(true, false);
	}

	public View getView() {
		return cellView;
	}

	public void setLetter(String letter) {
		// A null or empty letter hides the letter view, so the row takes no space for it.
		if (letter != null && letter.length() > 0) {
			letterView.setVisibility(View.VISIBLE);
			letterView.setText(letter);
		} else {
			letterView.setVisibility(View.GONE);
		}
	}

	public void setCheck(boolean hide, boolean check) {
		checkView.setVisibility(hide ? View.GONE : View.VISIBLE);
		checkView.setSelected(check);
	}

	public void setTitle(String title, int userId) {
		titleView.setText(title);
		// Only positive ids get a click listener, and nothing here clears a listener set by an
		// earlier call on the same cell.
		if (userId > 0) {
			titleView.setOnClickListener(new TitleClickListener(this, userId));
		}
	}

	public void setHighlightTitle(String title, String keyword) {
		// With no keyword the title is set plain through setTitle with -1, which adds no click
		// listener.
		if (TextUtils.isEmpty(keyword)) {
			setTitle(title, -1);
			return;
		}

		// Case-insensitive search for the first match only: for title "Alice" and keyword "li" the
		// index is 1, and the span covers 1 up to 3, the letters "li".
		int index = title.toLowerCase().indexOf(keyword.toLowerCase());
		if (index != -1) {
			SpannableStringBuilder style = new SpannableStringBuilder(title);
			style.setSpan(new ForegroundColorSpan(Color.RED), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(style);
		} else {
			titleView.setText(title);
		}
	}

	public void setContent(String content) {
		if (content != null && content.length() > 0) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		} else {
			contentView.setVisibility(View.GONE);
		}
	}

	/**
	 * normal true shows the gray button with the done label for the type, and false the green
	 * button with the action label; type 1 is invite, 2 is join, and any other value is follow.
	 */
	public void setActionState(boolean normal, int type) {
		actionButton.setBackgroundResource(normal ? R.drawable.com_btn_gray_selector : R.drawable.com_btn_green_selector);
		if (type == 1) {
			actionButton.setText(normal ? "已邀请" : "邀请");
		} else if (type == 2) {
			actionButton.setText(normal ? "已加入" : "加入");
		} else {
			actionButton.setText(normal ? "已关注" : "关注");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_chat:
			Object tag = v.getTag();
			// Only the go_chat view reaches this branch, and a missing tag or one that is not a
			// FriendChatInfo does nothing.
			if (tag != null && tag instanceof FriendChatInfo) {
				FriendChatInfo chat = (FriendChatInfo) tag;
				MessageSender.send(context, chat.chatType, chat.userId, chat.nickname);
			}
			break;
		}
	}
}
