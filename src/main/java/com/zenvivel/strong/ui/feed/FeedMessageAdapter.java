/*
 * List adapter for the message inbox. Each row is a FeedMessageItemView cached in the row view's
 * tag, and getView fills it from one UserMsginbox entry. It first sets the sender's portrait,
 * nickname, level and time. The row then switches between a like icon and comment text, and
 * between a post thumbnail and a text summary.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.Common.UserMsginbox;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

/**
 * 消息列表
 * 
 */
class FeedMessageAdapter extends ItemBase<UserMsginbox> {

	final FeedMessageActivity activity;

	FeedMessageAdapter(FeedMessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        FeedMessageItemView itemView;
		// A new row is inflated only when the list has no view to recycle. The holder is stored as
		// the tag so a recycled view can be refilled without inflating again.
		if (convertView == null) {
			itemView = new FeedMessageItemView(activity, activity);
			convertView = itemView.view;
            convertView.setTag(itemView);
		} else {
            itemView = (FeedMessageItemView) convertView.getTag();
        }

		UserMsginbox item = getItem(position);

		// 头像
		itemView.portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(
				item.getSender().getAccountid(), item.getSender().getAtype(),
				item.getSender().getV()), item.getSender().getAccountid());

		// 昵称、等级
		itemView.nicknameView.setNickname(item.getSender().getNickname());
		itemView.nicknameView.setLevel(item.getSender().getLevel());
		itemView.nicknameView.setAccountId(item.getSender().getAccountid());

		// 时间
		itemView.timeView.setText(CommonUtils.formatTimeString(item.getCreatedtime()));

		// 类型为2时显示赞，否则显示评论内容
		if (item.getType() == 2) {
			// Each show method sets the visibility of both views in its pair. A recycled row
			// therefore never keeps the like icon or thumbnail left from the entry it showed
			// before.
			itemView.showLike();
		} else {
			itemView.showContent(item.getContent());
		}

		// 有图片时显示图片，否则显示摘要
		if (!TextUtils.isEmpty(item.getPostimage())) {
            itemView.showImage(item.getPostimage());
		} else {
            itemView.showSummary(item.getPostsummary());
		}
		return convertView;
	}

}
