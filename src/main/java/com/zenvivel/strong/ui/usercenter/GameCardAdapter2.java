/*
 * List adapter that shows Common.Content items as post views made by the detail activity's item
 * factory. Each PostItemView is kept in its root view's tag, so a recycled row is rebound rather
 * than rebuilt.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.post.PostItemView;
import com.zenvivel.strong.util.ItemBase;

/**
 * Game card adapter
 */
class GameCardAdapter2 extends ItemBase<Common.Content> {
	final GameIdCardDetailActivity activity;

	GameCardAdapter2(GameIdCardDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostItemView itemView;
		if (convertView == null) {
			// A new row takes the factory's view and stores it in the tag; the else branch relies
			// on that tag being a PostItemView.
			itemView = activity.itemFactory.newCommentDialog();
			convertView = itemView.getRootView();
			convertView.setTag(itemView);
		} else {
			itemView = (PostItemView) convertView.getTag();
		}
		itemView.bindContent(getItem(position));
		return convertView;
	}
}
