/*
 * Click listener for the header's follow button: each click calls the activity's
 * changeRelationship with action 1 and the relationship status that updateFollowButton bound to
 * it.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

class FollowButtonClickListener implements View.OnClickListener {
	final UsercenterHeadHolder holder;
	final int relation;

	FollowButtonClickListener(UsercenterHeadHolder usercenterHeadHolder,
			int relation) {
		holder = usercenterHeadHolder;
		this.relation = relation;
	}

	@Override
	public void onClick(View v) {
		holder.activity.changeRelationship(1, relation);
	}
}
