/*
 * Click handler for the group list's empty view: a tap starts AddGroupActivity from the fragment
 * held by the owning GroupEmptyViewFactory.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {

	final GroupEmptyViewFactory owner;
	
	EmptyViewClickListener(GroupEmptyViewFactory owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.fragment.getActivity(), AddGroupActivity.class);
		owner.fragment.startActivity(intent);
	}
	
}
