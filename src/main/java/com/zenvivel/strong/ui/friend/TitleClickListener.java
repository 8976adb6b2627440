/*
 * Opens the user profile for the id that FriendCell.setTitle stored in position, passing -1 as the
 * third argument.
 */
package com.zenvivel.strong.ui.friend;

import android.view.View;

import com.zenvivel.strong.util.Navigator;

class TitleClickListener implements View.OnClickListener {
	final FriendCell cell;
	final int position;

	TitleClickListener(FriendCell cell, int position) {
		this.cell = cell;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Navigator.openUserProfile(cell.context, position,-1);
	}
}
