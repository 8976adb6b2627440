/*
 * Holds the views of one group_list_cell row and hides each optional part when it has nothing to
 * show. The constructor starts title, count and introduction hidden. The adapter then sets the
 * title from getTypeLabel, plus the portrait URL, nickname and introduction on each bind.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

class GroupContactsItemHolder {

	final GroupContactsFragment fragment;

	public View rootView;

	public TextView titleView;

	public HDPortrait portrait;

	public TextView nicknameView;

	public TextView countView;

	public TextView introductionView;

	public GroupContactsItemHolder(GroupContactsFragment fragment, Context context) {
		this.fragment = fragment;
		// Inflated without a parent; the adapter returns this view as the row itself.
		rootView = LayoutInflater.from(context).inflate(R.layout.group_list_cell, null, false);
		titleView = (TextView) rootView.findViewById(R.id.item_title_view);
		portrait = (HDPortrait) rootView.findViewById(R.id.item_portrait);
		nicknameView = (TextView) rootView.findViewById(R.id.item_nickname_view);
		countView = (TextView) rootView.findViewById(R.id.item_count_view);
		introductionView = (TextView) rootView.findViewById(R.id.item_introduction_view);

		// The portrait is made non-clickable, so tapping it does not trigger any click handling of
		// its own.
		portrait.setOnClickListener(null);
		portrait.setClickable(false);

		setTitle(null);
		setCount(0);
		setIntroduction(null);
	}

	public String getTypeLabel(int threadType) {
		// Only 210 and 230 get a label; any other value, 220 included, returns null, which
		// setTitle treats as hidden.
		return threadType == 210 ? "讨论组" : threadType == 230 ? "游戏班" : null;
	}

	public void setTitle(String title) {
		// Null or empty hides the view and leaves its old text untouched.
		boolean visible = !TextUtils.isEmpty(title);
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			titleView.setText(title);
		}
	}

	public void setCount(int count) {
		// Zero or a negative count hides the view; 12 shows as "12人".
		boolean visible = count > 0;
		countView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			countView.setText(count + "人");
		}
	}

	public void setIntroduction(String introduction) {
		boolean visible = !TextUtils.isEmpty(introduction);
		introductionView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			introductionView.setText(introduction);
		}
	}
}
