/*
 * Holds the views of one row in the friend picker. It inflates the row layout once and caches the
 * portrait, the index letter and the name views for binding. The content, check and action views
 * are hidden, so a row shows only a portrait, a name and an optional letter. The name colour is a
 * two-colour state list, so it changes with the row's view state.
 */
package com.zenvivel.strong.ui.share;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

public class FriendListCell {

	public View view;
	public HDPortrait icon;
	public TextView letterView;
	public TextView titleView;

	final ShareToFriendActivity activity;

	public FriendListCell(ShareToFriendActivity activity) {
		this.activity = activity;
		this.view = LayoutInflater.from(activity).inflate(R.layout.friend_list_cell,
				null, false);
		icon = (HDPortrait) view.findViewById(R.id.friend_icon_view);
		letterView = (TextView) view.findViewById(R.id.friend_letter_view);
		titleView = (TextView) view.findViewById(R.id.friend_title_view);
		// GONE rather than INVISIBLE, so these hidden parts take no space in the row.
		view.findViewById(R.id.friend_content_view).setVisibility(View.GONE);
		view.findViewById(R.id.friend_check_view).setVisibility(View.GONE);
		view.findViewById(R.id.firend_action_btn).setVisibility(View.GONE);
		final int colorA = (activity.getResources()
				.getColor(R.color.color_g3));
		final int colorB = (activity.getResources()
				.getColor(R.color.color_white));
		// Grey and white are combined into one ColorStateList, so the title colour comes from the
		// row's state rather than one fixed colour.
		final ColorStateList list = CommonUtils.createColorStateList(colorA,
				colorB);
		titleView.setTextColor(list);
	}

	public void setLetter(final String letter) {
		// A null or empty letter hides the letter view; any other string, even one character long,
		// shows it as given.
		if (letter != null && letter.length() > 0) {
			letterView.setVisibility(View.VISIBLE);
			letterView.setText(letter);
		} else {
			letterView.setVisibility(View.GONE);
		}
	}

}
