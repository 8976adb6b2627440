/*
 * View holder for one signer row in SpitDetailsAdapter. It caches the avatar, nickname, comment,
 * time and container views so that recycled rows skip findViewById.
 */
package com.zenvivel.strong.ui.board.vote;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.widget.HDPortrait;

class SpitCommentHolder {
	final SpitDetailsActivity activity;
	public HDPortrait avatar;
	public TextView content;
	public LinearLayout layout;
	public TextView nickname;
	public TextView time;
	SpitCommentHolder(
			SpitDetailsActivity spitdetailsactivity) {
		super();
		activity = spitdetailsactivity;

	}
}
