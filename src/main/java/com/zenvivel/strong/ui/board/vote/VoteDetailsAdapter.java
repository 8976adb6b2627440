/*
 * String list adapter for VoteDetailsActivity that only adds a reference to the activity on top of
 * ItemBase.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;

import com.zenvivel.strong.util.ItemBase;

class VoteDetailsAdapter extends ItemBase<String> {
	final VoteDetailsActivity activity;
	VoteDetailsAdapter(VoteDetailsActivity votedetailsactivity,
			Context context) {
		super(context);
		activity=votedetailsactivity;
	}
}
