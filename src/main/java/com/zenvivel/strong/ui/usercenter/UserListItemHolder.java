/*
 * Row view holder for user lists. It inflates simple_list_item once, keeps the portrait, title,
 * subtitle and action views, and rebinds them for each row. bind fills in the identity fields.
 * bindAction picks the action button from the list type and follow state, and attaches mail or
 * follow handlers that refer back to this holder.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class UserListItemHolder {
	final FriendListFragment parent;
	/**
	 * Passed to the follow and mail handlers and used for the dp conversions.
	 */
	Context context;
	View itemView;
	HDPortrait portrait;
	TextView titleView;
	TextView subTitleView;
	TextView actionView;

	UserListItemHolder(FriendListFragment parent, Context context) {
		this.parent = parent;
		this.context = context;
		this.itemView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, null, false);

		this.portrait = (HDPortrait) itemView.findViewById(R.id.portrait);
		this.titleView = (TextView) itemView.findViewById(R.id.title);
		this.subTitleView = (TextView) itemView.findViewById(R.id.sub_title);
		this.actionView = (TextView) itemView.findViewById(R.id.action);
	}

	public void bind(int id, String avatar, String title, String subTitle) {
		portrait.setAccountId(id);
		portrait.setUrl(avatar);
		titleView.setText(title);
		subTitleView.setText(subTitle);
	}

	public void bindAction(int position, boolean showAction, int listType, int followType, int accountId, String nickname,
			String thread) {
		// The listener is cleared first because a reused holder could otherwise keep the previous
		// row's handler.
		actionView.setOnClickListener(null);
		if (!showAction)
			actionView.setVisibility(View.GONE);
		else {
			actionView.setVisibility(View.VISIBLE);
			// The size is reset to wrap content each time, so the 30dp mail-icon size does not
			// carry over to text buttons.
			actionView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			actionView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (listType == 0) {
				actionView.setText("");
				actionView.setBackgroundResource(R.drawable.com_icon_mail);
				// List type 0 shows a 30x30dp mail icon with no text.
				actionView.getLayoutParams().width = CommonUtils.dpToPx(30, context);
				actionView.getLayoutParams().height = CommonUtils.dpToPx(30, context);
				// 私信好友
				actionView.setOnClickListener(new MailClickListener(this, accountId, thread, nickname));
			} else if (listType == 1) {
				// List type 1 only displays a label and attaches no listener.
				if (followType == 0) {
					actionView.setText("已关注");
				} else {
					actionView.setText("互相关注");
				}
				actionView.setBackgroundResource(R.drawable.com_btn_gray_selector);
			} else if (listType == 2) {
				if (followType == 0) {
					actionView.setText("加关注");
					// Follows with type 1 and passes the row position, which FollowCallback uses
					// to find this row's item.
					actionView.setOnClickListener(new FollowClickListener(this, context, accountId, 1, position));
					actionView.setBackgroundResource(R.drawable.com_btn_green_selector);
				} else {
					actionView.setText("互相关注");
					actionView.setBackgroundResource(R.drawable.com_btn_gray_selector);
				}
			} else if (listType == 3) {
				// List type 3 handles follow states 0, 2, 3 and 4. Any other value leaves the text
				// and background as the previous binding set them.
				if (followType == 0) {
					actionView.setText("加关注");
					actionView.setOnClickListener(new FollowClickListener(this, context, accountId, 1, position));
					actionView.setBackgroundResource(R.drawable.com_btn_green_selector);
				} else if (followType == 2) {
					actionView.setText("已关注");
					actionView.setBackgroundResource(R.drawable.com_btn_gray_selector);
				} else if (followType == 3) {
					actionView.setText("被关注");
					actionView.setBackgroundResource(R.drawable.com_btn_gray_selector);
				} else if (followType == 4) {
					actionView.setBackgroundResource(R.drawable.com_btn_gray_selector);
					actionView.setText("互相关注");
				}
			}
		}
	}

}
